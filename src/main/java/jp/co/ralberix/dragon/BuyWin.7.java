package jp.co.ralberix.dragon;
import framework.ios.CoreGraphics.CGRect;
import framework.ios.Foundation.NSNumber;
import framework.ios.Foundation.NSString;
import framework.ios.Foundation.NSThread;
import framework.ios.Foundation.NSTimer;
import framework.ios.UIKit.UIApplication;
import framework.ios.UIKit.UIColor;
import framework.ios.UIKit.UILabel;
import framework.ios.UIKit.UITextAlignment;
import framework.ios.UIKit.UIView;

import java.util.TimerTask;

/**
 * Purchase and confirmation window. Each purchase runs the delegate call on a worker thread. A
 * main-thread handler then clears m_Thread, stops the connection sign and usually closes the
 * window.
 */
public class BuyWin extends WinCtrl {

	public enum BUYMODE {
		CONNECTFAILED,
		QUEST,		//!< クエスト購入
		ENERGY_ACTION,		//!< ユーザ行動用エネルギー購入
		ENERGY_BATTLE,		//!< バトル用エネルギー購入
		NEXT_LEVEL,			//!< 次のレベル
		WARNING,	// 警告メッセージ、ＯＫボタンだけ
		UNIT,
		WEAPON,		//!< 武器
		BOOST,		//!< ブースト
		BUILD,		//!< 施設の建設
		EXPAND,		//!< 土地の拡張
		UPGRADE,	//!< 土地のレベルアップ
		SELL,		//!< 施設を売却する
		SELECTOR,	//!< 選択リスト(汎用)
		SPEEDUP,	//!< スピードアップ
		BOSSDAMAGE,
		;
	};

	int			m_target_index;
	int			m_target_id;
	BUYMODE		m_target_mode;
	/**
	 * Units chosen so far in this window, not yet sent.
	 */
	int			m_buy_count;
	/**
	 * Set once the pending count has been sent, to block further increments in this window.
	 */
	boolean		m_disable_inc_buy;

	UILabel		m_count_view;

	int			m_quest_completed_item;
	int			m_quest_completed_unit;

	void notice_end_Thread_buy_armor_normal(NSNumber effect)
	{
		Debug.NSLog1("notice_end_Thread_buy_armor_normal");
		m_Thread = null;
		stop_sign_connection();
		boolean only_repaint = false;
		this.kill_and_repaint_parent(only_repaint);
	}

	int arm_access(int which, df_Types.ARMARG type)
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).arm_access(which, type);
	}


	/**
	 * The worker thread starts first. Sound, sign and coin effect are shown at once, whatever the
	 * server result. The price is negated because the effect shows a deduction.
	 */
	void inc_buy_armor_attack(final int what)
	{
		Debug.NSLog2("inc_buy_armor_attack:%d", what);
		m_Thread = NSThread.alloc_2().initWithTarget(
				new Runnable() {
					public void run() { background_buy_armor_attack(NSNumber.numberWithInt(what)); }});
		m_Thread.start();
		PlaySE(df_Types.SND_ID.SND_SE_COIN);
		start_sign_connection();

		int price = arm_access(what, df_Types.ARMARG.PRICE);
		df_Types.COINTYPE coin = df_Types.COINTYPE.valueOf(arm_access(what, df_Types.ARMARG.COIN));
		buy_bg_effect(coin, -price, get_name_weapon(what));

		send_kpi(df_Types.KPICODE.KPI_SHOP, 3, what, 1);
	}

	void background_buy_armor_attack(NSNumber arg)
	{
		Debug.NSLog2("background_buy_armor_attack:%@", arg);
		// The result is only logged; the main-thread handler runs whether or not the purchase
		// succeeded.
		boolean result = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).inc_buy_armor(arg.intValue(), 1);
		Debug.NSLog3("background_buy_armor_attack:%@ -> result=%b", arg, result);
		performSelectorOnMainThread(
				new Runnable() {
					public void run() { notice_end_Thread_buy_armor_attack(); }},
				false, UIApplication.getActivity());
	}

	/**
	 * Runs on the main thread after the worker finishes. m_owner must be a DoubleUp whose own
	 * m_owner is a Report, or the casts throw. The owner chain and m_target_index are read before
	 * kill_and_repaint_parent, so beg_Battle does not rely on this window after it is closed.
	 */
	void notice_end_Thread_buy_armor_attack()
	{
		Debug.NSLog1("notice_end_Thread_buy_armor_attack");
		m_Thread = null;
		DoubleUp mama = (DoubleUp)m_owner;
		Report granma = (Report)mama.m_owner;
		int what = m_target_index;
		stop_sign_connection();
		this.kill_and_repaint_parent(false);
		granma.beg_Battle(what);
	}


	void inc_buy_armor_boss(final int what)
	{
		Debug.NSLog2("inc_buy_armor_boss:%d", what);
		m_Thread = NSThread.alloc_2().initWithTarget(
				new Runnable() {
					public void run() { background_buy_armor_boss(NSNumber.numberWithInt(what)); }});
		m_Thread.start();
		PlaySE(df_Types.SND_ID.SND_SE_COIN);
		start_sign_connection();

		int price = arm_access(what, df_Types.ARMARG.PRICE);
		df_Types.COINTYPE coin = df_Types.COINTYPE.valueOf(arm_access(what, df_Types.ARMARG.COIN));
		buy_bg_effect(coin, -price, get_name_weapon(what));

		send_kpi(df_Types.KPICODE.KPI_SHOP, 3, what, 1);
	}

	void background_buy_armor_boss(NSNumber arg)
	{
		Debug.NSLog2("background_buy_armor_boss:%@", arg);
		boolean result = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).inc_buy_armor(arg.intValue(), 1);
		Debug.NSLog3("background_buy_armor_boss:%@ -> result=%b", arg, result);
		performSelectorOnMainThread(
				new Runnable() {
					public void run() { notice_end_Thread_buy_armor_boss(); }},
				false, UIApplication.getActivity());
	}

	/**
	 * m_owner must be a Boss. Unlike the other handlers, this window is not killed here; the spot
	 * battle opens from it.
	 */
	void notice_end_Thread_buy_armor_boss()
	{
		Debug.NSLog1("notice_end_Thread_buy_armor_boss");
		m_Thread = null;
		stop_sign_connection();

		Boss papa = (Boss)m_owner;
		this.open_SpotBattle(papa.m_boss_id, papa.m_boss_owner, -1, false);
	}


	void inc_buy_build(final int what)
	{
		Debug.NSLog2("inc_buy_build:%d", what);
		m_Thread = NSThread.alloc_2().initWithTarget(
				new Runnable() {
					public void run() { background_buy_build(NSNumber.numberWithInt(what)); }});
		m_Thread.start();
		PlaySE(df_Types.SND_ID.SND_SE_COIN);
		PlaySE(df_Types.SND_ID.SND_SE_BUILD);
		start_sign_connection();

		int price = bld_access(what, df_Types.BLDINDEX.BLD_ARG_PRICE);
		df_Types.COINTYPE coin = df_Types.COINTYPE.valueOf(bld_access(what, df_Types.BLDINDEX.BLD_ARG_COIN));
		buy_bg_effect(coin, -price, get_name_build(what));

		send_kpi(df_Types.KPICODE.KPI_SHOP, 1, what, 1);
	}

	void background_buy_build(NSNumber arg)
	{
		Debug.NSLog2("background_buy_build:%@", arg);
		boolean result = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).inc_buy_build(arg.intValue());
		Debug.NSLog3("background_buy_build:%@ -> result=%b", arg, result);
		performSelectorOnMainThread(
				new Runnable() {
					public void run() { notice_end_Thread_buy_build(); }},
				false, UIApplication.getActivity());
	}

	void notice_end_Thread_buy_build()
	{
		Debug.NSLog1("notice_end_Thread_buy_build");
		// m_target_id and m_owner are taken before this window is killed; the finance window is
		// then opened on the owner.
		m_Thread = null;
		int what = m_target_id;
		WinCtrl own = m_owner;
		stop_sign_connection();
		this.kill_and_repaint_parent(false);
		own.open_Finance(own.get_kind_build(what));
	}

	int bld_access(int which, df_Types.BLDINDEX type)
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).bld_access(which, type);
	}


	/**
	 * Does nothing when the sell price is not positive. The effect shows a gold gain, not a cost.
	 */
	void Sell_Building(final int index)
	{
		Debug.NSLog2("Sell_Building:%d", index);
		int price = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_price_sell_build(index);
		if (price > 0) {
			PlaySE(df_Types.SND_ID.SND_SE_COIN);
			start_sign_connection();
			m_Thread = NSThread.alloc_2().initWithTarget(
					new Runnable() {
						public void run() { background_sell_build(NSNumber.numberWithInt(index)); }});
			m_Thread.start();

			buy_bg_effect(df_Types.COINTYPE.GOLD, price, null);
		}
	}

	void background_sell_build(final NSNumber arg)
	{
		Debug.NSLog2("call background_sell_build:%@", arg);
		((DragonAppDelegate)UIApplication.sharedApplication().delegate).Sell_Building(arg.intValue());
		Debug.NSLog2("finish background_sell_build:%@", arg);

		performSelectorOnMainThread(
				new Runnable() {
					public void run() { notice_end_Thread_sell_build(); }},
				false, UIApplication.getActivity());
	}

	void notice_end_Thread_sell_build()
	{
		Debug.NSLog1("notice_end_Thread_sell_build");
		m_Thread = null;
		stop_sign_connection();
		this.kill_and_repaint_parent(false);
	}

	boolean test_sell_build(int index)
	{
		return ((DragonAppDelegate)(UIApplication.sharedApplication().delegate)).test_sell_build(index);
	}

	
	/**
	 * Runs only when gold covers the price; otherwise nothing happens.
	 */
	void Undevelop_to_Empty()
	{
		Debug.NSLog1("Undevelop_to_Empty");
		int price = WinCtrl.get_price_undevelop2empty();
		if (price <= get_val_gold()) {
			PlaySE(df_Types.SND_ID.SND_SE_COIN);
			start_sign_connection();
			m_Thread = NSThread.alloc_2().initWithTarget(
					new Runnable() {
						public void run() { background_develop(); }});
			m_Thread.start();
			buy_bg_effect(df_Types.COINTYPE.GOLD, -price, null);
		}
	}


	void background_develop()
	{
		Debug.NSLog1("call background_develop");
		boolean result = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).Undevelop_to_Empty();
		Debug.NSLog2("finish background_develop:%b", result);
		performSelectorOnMainThread(
				new Runnable() {
					public void run() { notice_end_Thread_develop(); }},
				false, UIApplication.getActivity());
	}


	void notice_end_Thread_develop()
	{
		Debug.NSLog1("notice_end_Thread_develop");
		m_Thread = null;
		stop_sign_connection();
		this.kill_and_repaint_parent(false);
	}

	/**
	 * m_disable_inc_buy is not tested here. Once the mission test passes, the whole pending count
	 * is sent in one purchase.
	 */
	void inc_buy_count()
	{
		++m_buy_count;
		PlaySE(df_Types.SND_ID.SND_SE_COIN);
		print_current_count();

		DragonAppDelegate app_delegate = (DragonAppDelegate)UIApplication.sharedApplication().delegate;
		if (app_delegate.test_item_mission(m_target_id, m_buy_count)) {

			// このウィンドウでこれ以上の購入を禁止
			m_disable_inc_buy = true;

			// 購入、ＳＶへ送信開始
			inc_buy_armor_normal(m_target_id, m_buy_count, false);
		}
	}

	/**
	 * Returns null if the window cannot be created. The parent link and subview are set under the
	 * parent's lock.
	 */
	static BuyWin CreateBossDamageWindow(WinCtrl parent, final int boss_id, int damage, int maxhp, int now)
	{
		BuyWin win;

		win = (BuyWin) alloc_2().initWithNibName();
		if (win != null) {
			if (parent != null) {
				synchronized (parent) {
					parent.setM_child(win);
					win.setM_owner(parent);
					parent.view.addSubview(win.view); 
				}
			}

			win.view.addSubview(TextView.CreateButton(479));

			win.m_target_mode = BUYMODE.BOSSDAMAGE;

			win.view.addSubview(TextView.CreateOnlyString(SysMsg.Str(df_Types.SYSMSGID.SYSMSG_BOSS_DAMAGE_TITLE), 997,
					UITextAlignment.Center));

			CGRect rect = CGRect.Make(176.0f, 78.0f, 128.0f, 128.0f);
			PngImage.add_unit_img(win.view, boss_id, (int)rect.origin.x, (int)rect.origin.y, false);

			// 過去のダメージを表す　ＨＰバー
			int left_hp = maxhp - damage;
			if (left_hp < 0)
				left_hp = 0;
			TextView bar = TextView.CreateBar(710, 1164, maxhp, df_Types.BARTXT.NOWMAX, 1102, left_hp, false, -1, -1, null);
			win.view.addSubview(bar);

			// 過去のダメージからの変化を表すのバー
			TextView alphabar = TextView.CreateBar(788, 1164, maxhp, df_Types.BARTXT.NOWMAX, 1102, left_hp + now, false, -1, -1, null);
			if (alphabar != null) {
				win.view.addSubview(alphabar);

				final TextView target_bar = alphabar;
				// Fades the upper bar over 1 s after a 0.4 s delay, revealing the lower bar. Alpha
				// falls linearly: with alpha 1.0, msec 1000 and elapsed 500, alpha is 0.5. The
				// loop sleeps 33 ms per step.
				UIView.animateWithDuration(1.0f, 0.4f, 0,
						new UIView.AnimateWithDurationListener() {
							public void animations(float duration, float delay, int options) {
								TextView t = (TextView)target_bar;
								if (t != null) {
									long start_msec = System.currentTimeMillis();
									long msec = (long)(1000 * duration);
									long msec_delay = (long)(1000 * delay);
									float before_alpha = t.alpha;
									while (start_msec + msec + msec_delay >= System.currentTimeMillis()) {
										long elapsed_msec = System.currentTimeMillis() - start_msec - msec_delay;
										if (elapsed_msec >= 0) {
											t.alpha = before_alpha - (before_alpha / msec * elapsed_msec);
										}
										try {
											Thread.sleep(33);
										} catch (InterruptedException e) {}
									}
								}
							} 

							@Override
							public void completion(boolean finished) {
							}
						} );
			}

			win.PlaySE(df_Types.SND_ID.SND_SE_WON);

			final int begin_val = ((DragonAppDelegate)(UIApplication.sharedApplication().delegate)).m_beginers_boss;
			if (begin_val > 0) {
				NSString str = NSString.stringWithFormat("x%d", begin_val);
				final UILabel beginer = TextView.CreateOnlyString(str, 1130, UITextAlignment.Center);
				beginer.setTextColor(UIColor.yellowColor());
				win.view.addSubview(beginer);

				final BuyWin owner_win = win;
				final UILabel target_label = beginer;
				UIView.animateWithDuration(1.0f, 0.4f, 0,
						new UIView.AnimateWithDurationListener() {
							public void animations(float duration, float delay, int options) {
								UILabel t = (UILabel)target_label;
								if (t != null) {
									long start_msec = System.currentTimeMillis();
									long msec = (long)(1000 * duration);
									long msec_delay = (long)(1000 * delay);
									float before_alpha = t.alpha;
									while (start_msec + msec + msec_delay >= System.currentTimeMillis()) {
										long elapsed_msec = System.currentTimeMillis() - start_msec - msec_delay;
										if (elapsed_msec >= 0) {
											t.alpha = before_alpha - (before_alpha / msec * elapsed_msec);
										}
										try {
											Thread.sleep(33);
										} catch (InterruptedException e) {}
									}
								}
							} 
							
							// The close and OK buttons are added only after the bonus label has
							// faded, so the window cannot be dismissed mid-animation. The else
							// branch must add the same two buttons.
							@Override
							public void completion(boolean finished) {
								UILabel endanim = (UILabel)target_label;
								if (endanim != null) {
									UILabel.removeFromSuperview(endanim);

									BuyWin own_win = (BuyWin)owner_win;
									own_win.add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_CLOSE, 480, 725);
									own_win.add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_BOSS_DAMAGE_OK, 708, 709);
								}
							} 
						} );

			}
			else {
				win.add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_CLOSE, 480, 725);
				win.add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_BOSS_DAMAGE_OK, 708, 709);
			}
		}
		return win;
	}

	/**
	 * Only acts in WEAPON mode. It shows owned plus pending count, and the quest shortfall left
	 * after this purchase when it is positive. For example, owning 5, buying 2 with 4 needed gives
	 * "7(-2)". The new label is added before the old one is removed.
	 */
	void print_current_count()
	{
		if (m_target_mode == BUYMODE.WEAPON) {
			int what = this.m_target_id;
			int count = get_count_one_weapon(what);
			count += m_buy_count;
			NSString str = TextView.cvt3dec(count);

			DragonAppDelegate app_delegate = (DragonAppDelegate)UIApplication.sharedApplication().delegate;
			int q = app_delegate.left_quest_item_and_unit(df_Types.SHOPID.SHOP_ID_ARMOR, what);
			q -= m_buy_count;
			if (q > 0) {
				str = NSString.stringWithFormat("%@(-%@)", str, TextView.cvt3dec(q));
			}

			UILabel count_view = TextView.CreateOnlyString(str, 1121, UITextAlignment.Left);
			this.view.addSubview(count_view);

			if (m_count_view != null) {
				UILabel.removeFromSuperview(m_count_view);
			}
			m_count_view = count_view;
		}
	}

	/**
	 * Shows pending gifts one at a time, item before unit. Each field is zeroed before waiting, so
	 * the same gift is not shown twice. Only when both are zero is the quest finished.
	 */
	void close_completed_quest_window()
	{
		if (m_quest_completed_item > 0) {
			// 0x8000 はアイテムを示すフラグ
			int code = m_quest_completed_item | 0x8000;
			Boss.quest_completed_gift_window(this, code);
			m_quest_completed_item = 0;
			complete_quest_option_close_wait_timer();
		}
		else if (m_quest_completed_unit > 0) {
			Boss.quest_completed_gift_window(this, m_quest_completed_unit);
			m_quest_completed_unit = 0;
			complete_quest_option_close_wait_timer();
		}
		else {
			// The level is read after quest_finished and before quest_starter, so a level-up
			// window gets the level after finishing.
			boolean quest_level_up = quest_finished(m_target_id);
			int level = get_val_level();
			quest_starter();
			WinCtrl own = refresh_quest_window();
			if (quest_level_up) {
				LevelUp.CreateChild(own, df_Types.LUPWIN.PLAYER, level, null);
			}
		}
	}

	/**
	 * Polls every 0.1 s while a gift child window is open, rescheduling itself each tick. It then
	 * re-enters close_completed_quest_window to show the next gift or finish the quest.
	 */
	void complete_quest_option_close_wait_timer()
	{
		if (m_child != null) {
			// まだここは子ウィンドウのある状態です
			NSTimer.scheduledTimerWithTimeInterval(0.1f, 
					new TimerTask() { 
						public void run() { complete_quest_option_close_wait_timer(); } },
					false);
		}
		else {
			close_completed_quest_window();
		}
	}

	void set_free_boost(int minutes)
	{
		((DragonAppDelegate)UIApplication.sharedApplication().delegate).set_free_boost(minutes);
	}

}
