/*
 * Shows a purchase window for one unit and carries the purchase through to a background commit.
 * CreateUnits lays out the unit's stats and adds either a buy button or a plain OK button. Each
 * buy tap in touchesEnded raises m_buy_count, which is committed through inc_buy_unit when the
 * window closes or when the mission check is met. Gem units go through open_Wallet instead, whose
 * static callbacks write _g_wallet_count for onTimer to poll. background_buy_unit commits on a
 * worker thread, waits briefly for m_finished_close_anime, then hands the result to
 * notice_end_Thread_buy_unit on the main thread, which repaints the owner and calls
 * execute_del_win.
 */
package jp.co.ralberix.dragon;

import framework.ios.CoreGraphics.CGPoint;
import framework.ios.Foundation.NSArray;
import framework.ios.Foundation.NSNumber;
import framework.ios.Foundation.NSObject;
import framework.ios.Foundation.NSSet;
import framework.ios.Foundation.NSString;
import framework.ios.Foundation.NSThread;
import framework.ios.UIKit.UIApplication;
import framework.ios.UIKit.UIColor;
import framework.ios.UIKit.UIEvent;
import framework.ios.UIKit.UILabel;
import framework.ios.UIKit.UITextAlignment;
import framework.ios.UIKit.UITouch;
import framework.ios.UIKit.UIView;

 public class BuyUnit extends WinCtrl {

	public static NSObject alloc() {
		return alloc_2();
	}

	public static BuyUnit alloc_2() {
		return new BuyUnit();
	}

	@Override
	public NSObject initWithNibName() {
		super.initWithNibName();
		if (this != null) {
			m_disable_inc_buy = false;
			m_buy_count = 0;
			m_count_view = null;
			m_finished_close_anime = false;
			init_subWindow_basic(df_Types.WINCODE.UNIT_BUY, true);
		}
		return this;
	}

	/**
	 * Unit id shown by this window, used as the key for every get_* lookup and for the commit.
	 */
	int m_target_id;
	/**
	 * Set once test_unit_mission is met, so later buy taps stop adding to the count.
	 */
	boolean m_disable_inc_buy;
	/**
	 * Purchases tapped but not yet committed; it is added to the owned count on screen and used in
	 * the affordability check.
	 */
	int m_buy_count;
	UILabel m_count_view;
	/**
	 * Volatile because the worker thread in background_buy_unit polls it while the main thread
	 * runs.
	 */
	volatile boolean m_finished_close_anime;

	public void viewDidLoad() {
		super.viewDidLoad();
	}

	public void viewDidUnload() {
		super.viewDidUnload();
	}

	/**
	 * The owner's connection sign is started here and stopped near the end, and the new window is
	 * attached as the owner's child under a lock on the owner.
	 */
	static BuyUnit CreateUnits(WinCtrl own, int who) {
		own.start_sign_connection();
		own.other_user_info_load(own.get_db_id());
		BuyUnit win = (BuyUnit) alloc_2().initWithNibName();
		if (own != null) {
			synchronized(own) {
				own.setM_child(win);
				win.setM_owner(own);
				own.view.addSubview(win.view);
			}
		}
		win.view.addSubview(TextView.CreateButton(146));
		win.add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_CLOSE, 147, 733);
		win.view.addSubview(TextView.CreateButton(596));

		win.m_target_id = who;
		final int L = win.getLanguage();
		
		//レア度設定の特殊処理
		//bg_rare画像レア度表示
		df_Types.RARELEVEL rare_level = win.get_unit_rare(who);
		// Table lookup by rarity ordinal: ordinal 0 gives -1, so no background is added, and
		// ordinal 1 gives 590.
		int rare_bg = bg_rare_index[rare_level.ordinal()];
		if (rare_bg >= 0) {
			win.view.addSubview(TextView.CreateButton(rare_bg));
		}
		
		//ラベル名設定
		UILabel unit_name = TextView.CreateOnlyString(win.get_name_unit(who,0), 883, UITextAlignment.Center);
		
		//文字色設定
		switch(rare_level){
		case RARE_COMMON:	//白
		case RARE_UNCOMMON:
		case RARE_NORMAL:
			unit_name.setTextColor(UIColor.whiteColor());
			break;
		case RARE_S_LEVEL:	//黒
		case RARE_SS_LEVEL:
		case RARE_SSS_LEVEL:
			unit_name.setTextColor(UIColor.blackColor());
			break;
		default:
			break;
		}
		
		win.view.addSubview(unit_name);

		PngImage.add_unit_img(win.view, who, 21, 22, true);
		
		df_Types.COINTYPE cointype = win.get_coin_type_unit(who);
		int _price_init_value = win.get_pay_value_unit(who);

		win.view.addSubview(TextView.CreateButton(156));
		win.view.addSubview(TextView.CreateButton(157));
		win.view.addSubview(TextView.CreateButton(158));
		win.view.addSubview(TextView.CreateButton(589));
		
		//points setting
		win.view.addSubview(TextView.CreateOnlyString(TextView.cvt3dec(win.get_atk_value_unit(who)), 888, UITextAlignment.Left));
		win.view.addSubview(TextView.CreateOnlyString(TextView.cvt3dec(win.get_mag_value_unit(who)), 889, UITextAlignment.Left));
		win.view.addSubview(TextView.CreateOnlyString(TextView.cvt3dec(win.get_def_value_unit(who)), 890, UITextAlignment.Left));
						
		// str_casualty stores one pair per rate, with L picking the column, so rate 3 with L 1
		// gives index 7, the entry "High".
		final int irate = L+win.get_rate_dead_unit(who)*2;
		win.view.addSubview(TextView.CreateOnlyString(NSString.stringWithFormat("%@%@",  label_casualty[L],str_casualty[irate]), 891, UITextAlignment.Center));
		win.view.addSubview(TextView.CreateOnlyString(win.get_help_unit(who), 893, UITextAlignment.Left));
		
		//レア度の文字化
		win.view.addSubview(TextView.CreateOnlyString(NSString.stringWithFormat("%@%@",label_rare[L], win.get_unit_str_rare(who)),1057, UITextAlignment.Left));

		
		DragonAppDelegate myApp = (DragonAppDelegate)(UIApplication.sharedApplication().delegate);
		NSString locked_str = myApp.str_locked_unit(who);
		if (locked_str != null) {
			win.view.addSubview(TextView.CreateButton(656));
			UILabel txt_lock = TextView.CreateOnlyString(locked_str, 1085, UITextAlignment.Left);
			txt_lock.setTextColor(UIColor.colorWithRed(255.0f, 0.8f, 0.0f, 1.0f));
			win.view.addSubview(txt_lock);
		}
		// A unit that passes neither the unlimited nor the limited test is treated as UNKNOWN
		// coin, which turns off buying below.
		if (!win.test_unlimited_unit(who) && !win.test_limited_unit(who)) {
			cointype = df_Types.COINTYPE.UNKNOWN;
		}
		// If any of the three conditions fails, only the OK button is added, and tapping it closes
		// the window.
		if (cointype != df_Types.COINTYPE.UNKNOWN &&	//無課金か限定の場合は課金不能
			_price_init_value > 0 &&	//値段はプラスの時のみ有効
			locked_str == null) {	//ロックがかかっていない
			win.draw_icon_gold(cointype, _price_init_value, 152, 884, 153, 154, 155);
			win.add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_BUY, 150, 151);
			win.view.addSubview(TextView.CreateButton(784));
			
			win.print_current_count();
			
		} else {
			//不能な場合
			win.add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_NOT_BUY_OK, 555, 556);
		}
		own.stop_sign_connection();

		// The open effect plays only when no child window was attached while the window was being
		// built.
		if (win.m_child == null) {
			win.win_open_effect(df_Types.WINOPENEFFECT.DEFAULT);
		}

		return win;
	}

	void onClosed(int tap_cmd) {
		Debug.NSLog2("BuyUnit:onClosed=%d", tap_cmd);

		super.onClosed(tap_cmd);
		
		// The count label is removed after the base close handling and the reference is cleared,
		// so print_current_count does not reuse it.
		UIView.removeFromSuperview(m_count_view);
		m_count_view = null;
	}

	/**
	 * Casts the owner by its window code to refresh the matching list, then refreshes money and
	 * quest state for every owner.
	 */
	void repaint_parent(WinCtrl own) {
		switch (own.m_code) {
		case INFO_ME:
			((InfoList)own).repaint_informations();
			break;
		case SHOP:
			((Shop)own).redraw_tab_and_block(true);
			break;
		default:
			break;
		}
		own.update_money_view();

		Debug.NSLog1("@BuyUnit repaint make child");

		own.test_finish_quest(true);
	}

	public void touchesEnded(NSSet touches, UIEvent event)  
	{
		if (touchesEndedProc(touches, event)) {
			return;
		}

		Debug.NSLog1("BuyUnit::touchesEnded");

		if (update_ss_help(false)) {
			return;
		}

		// A tap counts only when its start point and end point hit the same key; otherwise the
		// loop below exits early.
		df_Types.TAPKEYCODE beg_index = testHitRectList(m_tap_pos, false);

		UITouch touch = (UITouch)touches.anyObject();
		CGPoint _pos = touch.locationInView(view);
		df_Types.TAPKEYCODE end_index = testHitRectList(_pos, false);
		clean_touch();
		
		// do/while(false) lets each guard break straight to the end.
		do {
			if (m_child != null) {
				break;
			}
			if (isWaitBackground()) {
				break;
			}

			if (beg_index != end_index) {
				break;
			}

			df_Types.COINTYPE cointype;
			cointype = get_coin_type_unit(m_target_id);

			final int _price_init_value = get_pay_value_unit(m_target_id);

			if (end_index != df_Types.TAPKEYCODE.TAPKEY_NONE) {
				PlaySE(df_Types.SND_ID.SND_SE_OK);
			}
			switch (end_index) {
			case TAPKEY_CLOSE:
				// With pending purchases, close commits them instead of closing here; with none,
				// control falls through to the close effect.
				if (m_buy_count > 0) {
					inc_buy_unit(m_target_id, m_buy_count, false);
					break;
				}
				/* no break */
			case TAPKEY_NOT_BUY_OK:
				//破棄
				win_close_effect(df_Types.WINCLOSEEFFECT.DEFAULT);
				break;
			case TAPKEY_BUY:
			{
				if (test_locked_unit(m_target_id)) {
					BuyWin.CreateWarning(this, df_Types.WARNTYPE.WARNING_NOT_UNLOCKED);
					break;
				}
				// Gem units open the wallet for a single unit's price. Other coin types check the
				// cost including this tap, so 2 pending at price 100 checks 300.
				if (cointype == df_Types.COINTYPE.GEM) {
					buy_unit_wallet(_price_init_value);
				} else if (pay_checker(true, cointype, (m_buy_count + 1) * _price_init_value)) {
					if (!m_disable_inc_buy) {
						// The coin type for the floating effect is read again through unit_access,
						// not taken from get_coin_type_unit.
						cointype = df_Types.COINTYPE.valueOf(unit_access(m_target_id, df_Types.UNITARG.COIN));
						CGPoint pos = CGPoint.Make(343, 206);
						AddEffect(pos, cointype, -_price_init_value, get_name_unit(m_target_id,1));
						inc_buy_count();
					}
				}
				break;
			}
			default:
				break;
			}

		}while (false);
	}

	/**
	 * Static so the static wallet callbacks can write it: 0 means waiting, a positive value means
	 * success, a negative value means failure.
	 */
	static int _g_wallet_count = 0;

	public static void buy_unit_success(int count)
	{
		_g_wallet_count = count;

		Debug.NSLog2("buy_unit_success(%d)", count);
	}

	public static void buy_unit_failed(int count)
	{
		_g_wallet_count = -count;

		Debug.NSLog2("buy_unit_failed(%d)", count);
	}

	void buy_unit_wallet(final int k)
	{
		Debug.NSLog1("buy_unit::treasure_wallet");
		// Cleared before the 0.2 s repeating timer starts, so onTimer waits for a fresh callback.
		_g_wallet_count = 0;
		startTimer(0.2f, true);

		try {
			// Each callback is looked up by name with one int parameter; if lookup fails it is
			// only logged and the timer keeps polling.
			open_Wallet(df_Types.GEMITEM.UNIT, k, BuyUnit.class.getMethod("buy_unit_success", Integer.TYPE), BuyUnit.class.getMethod("buy_unit_failed", Integer.TYPE), k, false);
		} catch (NoSuchMethodException e) {
			Debug.NSLog("error: %s", e);
		}
	}

	void onTimer()
	{
		do {
			if (m_interval == null) {
				break;
			}
			// The timer stops on either outcome, but only a success commits one unit with mission
			// set.
			if (_g_wallet_count == 0) {
				break;
			}
			stopTimer();

			Debug.NSLog1("buy_unit::onTimer");
			if (_g_wallet_count > 0) {
				int who = m_target_id;

				send_kpi(df_Types.KPICODE.KPI_GEM, df_Types.GEMITEM.UNIT.ordinal(), who, -1);

				inc_buy_unit(who, 1, true);
			}
		} while (false);
	}

	/**
	 * A count of zero or less does nothing. Otherwise the work starts a thread, and the connection
	 * sign started here is stopped in notice_end_Thread_buy_unit.
	 */
	void inc_buy_unit(int who, int count, boolean mission) 
	{
		Debug.NSLog3("inc_buy_unit:who=%d,count=%d", who, count);
		do {
			if (count <= 0) {
				break;
			}
			final NSArray arg;
			arg = NSArray.arrayWithObjects(NSNumber.numberWithInt(who),	NSNumber.numberWithInt(count), NSNumber.numberWithBool(mission), null);
			m_Thread = NSThread.alloc_2().initWithTarget(new Runnable() {
					public void run() {
						background_buy_unit(arg);
					}
				});
			m_Thread.start();

			PlaySE(df_Types.SND_ID.SND_SE_SETB01);

			start_sign_connection();

			// Only the wallet path passes mission true; it shows its price effect here because the
			// gem tap showed none.
			if (mission) {
				final int price = count * unit_access(who, df_Types.UNITARG.PRICE);
				df_Types.COINTYPE ct1 = df_Types.COINTYPE.valueOf(unit_access(who, df_Types.UNITARG.COIN));
				CGPoint pos = CGPoint.Make(343, 206);
				AddEffect(pos, ct1, -price, get_name_unit(who,1));
			}
			
			//KPIログ記録
			send_kpi(df_Types.KPICODE.KPI_SHOP, 0, who, count);
		} while (false);
	}

	void background_buy_unit(NSArray arg)
	{
		Debug.NSLog2("background_buy_unit:%@", arg);
		boolean result = false;

		do {
			// With fewer than two items, result stays false and nothing is committed.
			if (NSArray.count(arg) < 2) {
				break;
			}
			int who = arg.objectAtIndex(0).intValue();
			int count = arg.objectAtIndex(1).intValue();
			DragonAppDelegate myApp = (DragonAppDelegate)(UIApplication.sharedApplication().delegate);
			result = myApp.inc_buy_unit(who, count);
		} while (false);

		boolean mission = false;
		do {
			if (NSArray.count(arg) < 3) {
				break;
			}
			mission = arg.objectAtIndex(2).boolValue();
		} while (false);

		final NSArray finish;
		finish = NSArray.arrayWithObjects(NSNumber.numberWithBool(result), NSNumber.numberWithBool(mission), null);
			
		// Waits at most 10 × 0.1 s, about one second, for the close animation flag, then goes on
		// whether or not it was set.
		for (int i = 0; i < 10*1; i++) {
			if (m_finished_close_anime) {
				break;
			}
			NSThread.sleepForTimeInterval(0.1f);
		}

		Debug.NSLog3("background_buy_unit:%@ -> result=%b", arg, result);
		// Finishing is sent to the main thread because it changes views.
		performSelectorOnMainThread(new Runnable() {
				public void run() {
					notice_end_Thread_buy_unit(finish);
				}
			}, false, UIApplication.getActivity());
	}

	void notice_end_Thread_buy_unit(NSArray arg)
	{
		do {
			Debug.NSLog1("notice_end_Thread");

			stop_sign_connection();
			
			boolean result = false;
			do {
				if (NSArray.count(arg) < 2) {
					break;
				}
				result = (boolean)arg.objectAtIndex(0).boolValue();
			} while (false);
			
			// The owner is read before kill_child and is used afterwards for the repaint.
			WinCtrl own = m_owner;
			
			kill_child();
			
			if (result) {
				repaint_parent(own);
			}
		} while (false);
		{
			// Runs after the result handling whether the purchase succeeded or not.
			DragonAppDelegate myApp = (DragonAppDelegate)(UIApplication.sharedApplication().delegate);
			
			myApp.execute_del_win();
		}
	}

	int unit_access(int who, df_Types.UNITARG t)
	{
		DragonAppDelegate myApp = (DragonAppDelegate)(UIApplication.sharedApplication().delegate);
		return myApp.unit_access(who, t);
	}

	void inc_buy_count()
	{
		m_buy_count++;

		PlaySE(df_Types.SND_ID.SND_SE_COIN);

		print_current_count();

		DragonAppDelegate myApp = (DragonAppDelegate)(UIApplication.sharedApplication().delegate);
		int count = m_buy_count;
		// Once the mission check passes for the running total, further taps are blocked and the
		// pending count is committed at once.
		if (myApp.test_unit_mission(m_target_id, count)) {
			m_disable_inc_buy = true;
			inc_buy_unit(m_target_id, count, false);
		}
	}

	/**
	 * Indexed by rarity ordinal; -1 means no background image for that rarity.
	 */
	static final int[] bg_rare_index = {
		-1,
		590,
		591,
		592,
		593,
		594,
		595,
		-1,
	};
	
	/**
	 * One entry per language, indexed by L.
	 */
	static String[] label_casualty = {
		"\u6557\u5317\u6642\u6b7b\u4ea1\u7387:", "Casualty rate:",
	};
	
	static String[] label_rare = {
		"\u30ec\u30a2\u5ea6:", "Rarelity:",
	};

	/**
	 * Eight rates, each a pair of two language strings, read at L + rate*2.
	 */
	static String[] str_casualty = {
			"\u4e0d\u6b7b\u8eab", "Immortal",
			"\u6975\u3081\u3066\u9ad8\u3044", "Extremely high",
			"\u9ad8\u3044", "Very high",
			"\u3084\u3084\u9ad8\u3044", "High",
			"\u6a19\u6e96\u7684", "Medium",
			"\u3084\u3084\u4f4e\u3044", "Low",
			"\u4f4e\u3044", "Very low",
			"\u6975\u3081\u3066\u4f4e\u3044", "Extremely low",
	};

	void print_current_count()
	{
		//今の所持数/クエストであと何体必要か
		int who = m_target_id;
		// Owned plus pending. left is the quest figure minus pending, so 3 owned, 2 pending and a
		// quest figure of 4 shows "5(-2)".
		int num = get_count_one_unit(who) + m_buy_count;
		NSString str = TextView.cvt3dec(num);
		DragonAppDelegate myApp = (DragonAppDelegate)(UIApplication.sharedApplication().delegate);
		int left = myApp.left_quest_item_and_unit(df_Types.SHOPID.SHOP_ID_UNIT, who) - m_buy_count;
		if (left > 0) {
			str = NSString.stringWithFormat("%@(-%@)", str, TextView.cvt3dec(left));
		}
		UILabel new_count = TextView.CreateOnlyString(str, 1120, UITextAlignment.Left);

		// The new label is added before the old one is removed, so a count label is always on
		// screen.
		view.addSubview(new_count);

		if (m_count_view != null) {
			UIView.removeFromSuperview(m_count_view);
		}

		m_count_view = new_count;
	}
}
