/*
 * Base controller for the game's stacked windows. Each window links to the window beneath it
 * through m_owner and to the window above it through m_child. Most open_ methods walk that chain,
 * hand any window being replaced to kill_child, attach a new child, and then call the delegate's
 * execute_del_win; the teardown itself is in execute_kill_child. A touch given to a window is
 * passed up its m_child links, so the frontmost window hit-tests its own TouchArea list, in window
 * coordinates or in scroll-view content coordinates. Game values are not stored here: the many
 * one-line accessors read the shared DragonAppDelegate on every call. Each window also owns an
 * activity indicator, an idle timer that raises a help overlay, and open, close and shake effects
 * that run as timed loops inside animation listeners.
 */
package jp.co.ralberix.dragon;

import framework.base.Graphics;
import framework.base.Util;
import framework.ios.CoreGraphics.CGAffineTransform;
import framework.ios.CoreGraphics.CGPoint;
import framework.ios.CoreGraphics.CGRect;
import framework.ios.Foundation.NSArray;
import framework.ios.Foundation.NSMutableArray;
import framework.ios.Foundation.NSObject;
import framework.ios.Foundation.NSSet;
import framework.ios.Foundation.NSString;
import framework.ios.Foundation.NSThread;
import framework.ios.Foundation.NSTimer;
import framework.ios.UIKit.UIActivityIndicatorView;
import framework.ios.UIKit.UIApplication;
import framework.ios.UIKit.UIColor;
import framework.ios.UIKit.UIEvent;
import framework.ios.UIKit.UIImageView;
import framework.ios.UIKit.UILabel;
import framework.ios.UIKit.UIScreen;
import framework.ios.UIKit.UIScrollView;
import framework.ios.UIKit.UIScrollViewDelegate;
import framework.ios.UIKit.UITextAlignment;
import framework.ios.UIKit.UITouch;
import framework.ios.UIKit.UIView;
import framework.ios.UIKit.UIViewController;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.TimerTask;

//=========================================
//=========================================
public class WinCtrl extends UIViewController implements
    UIScrollViewDelegate, df_Types
{
	/**
	 * Draws this window first and then its child, which draws its own child in turn. Each window
	 * in the chain above this one is therefore painted over the window beneath it.
	 */
	@Override
	public void onDraw(Graphics g)
	{
		super.onDraw(g);
		
		if (m_child != null)
		{
			m_child.onDraw(g);
		}
	}
	/**
	 * Sets only this window's side of the link. The child's m_owner is not touched here, so
	 * setM_owner has to be called on the child as well for the chain to be walkable in both
	 * directions.
	 */
	public void setM_child(WinCtrl m_child)
	{
		this.m_child = m_child;
	}
	public void setM_owner(WinCtrl m_owner)
	{
		this.m_owner = m_owner;
	}
	//=========================================
	static final NSString name_emptylot = NSString.fromString("u_emptylot.png");
	public NSString get_name_emptylot(){return name_emptylot;}
	//=========================================
	static final int SS_HELP_BG_CODE = 0;
	static final int SS_HELP_BG_PICT = 1;
	static final int SS_HELP_BG_PIC_JP = 2;
	/**
	 * Only INFO_ME, SHOP and FINANCE windows have a row here. Those are therefore the only codes
	 * for which init_subWindow_basic starts the idle help timer.
	 */
	static final int ss_help_bg[][] = {
		{WINCODE.INFO_ME.ordinal()		,765	,768},
		{WINCODE.SHOP.ordinal()			,766	,769},
		{WINCODE.FINANCE.ordinal()		,767	,770},
	};
	//=========================================
	boolean open_ConnectionFailed()
	{
		DragonAppDelegate delegate = (DragonAppDelegate)UIApplication.sharedApplication().delegate;
		if(delegate.m_connection_failed)
		{
			BuyWin.CreateConnectFailed(this);
			return true;
		}
		return false;
	}
	//=========================================
	final int dot = PngImage.cv_iPad_double(2);
	//=========================================
	static final URLCODE event_file[] = {URLCODE.URL_EVENT_JP,URLCODE.URL_EVENT_EN};
	/**
	 * Background frames for shop blocks. basic_bg_block picks index 2 for limited items, index 1
	 * for GEM-priced items and index 0 otherwise.
	 */
	static final String bg_block[] = {"BG_Frame1.png","BG_Frame2.png","BG_Frame3.png"};
	/**
	 * Indexed by COINTYPE ordinal in make_bg_block_shop. There must be an entry for every coin
	 * type that can reach that call; the entry for ordinal 0 is -1.
	 */
	static final int coin_id[] = {-1,120,121,122};
	/**
	 * Parallel to buttons below: both tables have 18 entries and are indexed by the delegate's
	 * mission button number minus one. get_mission_button adds 1 to an entry here to get the
	 * pushed image, so each id is paired with the id after it.
	 */
	static final int img_buttons[] = {
		304,
		306,
		308,
		308,
		308,
		310,
		312,
		314,
		316,
		412,
		308,
		308,
		308,
		308,
		308,
		308,
		308,
		308,
		};
	/**
	 * Tap keys matching img_buttons row for row. get_mission_key bounds-checks against this
	 * array's own length, so the two tables must keep the same order and length to stay aligned.
	 */
	static final TAPKEYCODE buttons[] = {
		TAPKEYCODE.TAPKEY_MISSION_HOME,
		TAPKEYCODE.TAPKEY_MISSION_FINANCE,
		TAPKEYCODE.TAPKEY_MISSION_UNITSHOP_D,
		TAPKEYCODE.TAPKEY_MISSION_ARMORSHOP_W,
		TAPKEYCODE.TAPKEY_MISSION_BUILDSHOP_F,
		TAPKEYCODE.TAPKEY_MISSION_MAP,
		TAPKEYCODE.TAPKEY_MISSION_RIVAL,
		TAPKEYCODE.TAPKEY_MISSION_ALLIANCE,
		TAPKEYCODE.TAPKEY_MISSION_TREASURE,
		TAPKEYCODE.TAPKEY_MISSION_BOSS1,
		TAPKEYCODE.TAPKEY_MISSION_UNITSHOP_B,
		TAPKEYCODE.TAPKEY_MISSION_UNITSHOP_A,
		TAPKEYCODE.TAPKEY_MISSION_UNITSHOP_M,
		TAPKEYCODE.TAPKEY_MISSION_ARMORSHOP_A,
		TAPKEYCODE.TAPKEY_MISSION_ARMORSHOP_S,
		TAPKEYCODE.TAPKEY_MISSION_BUILDSHOP_U,
		TAPKEYCODE.TAPKEY_MISSION_BUILDSHOP_D,
		TAPKEYCODE.TAPKEY_MISSION_BUILDSHOP_S,
		};
	//=========================================
	//=========================================
	static final float SCREENSAVER_ALPHA = 0.67f;
	/**
	 * Number of one-second ss-help timer ticks without a touch or scroll before the overlay
	 * appears, which is 15 seconds.
	 */
	static final int SCREENSAVER_BOOT_TIME = (15* 1);
	//=========================================
	//=========================================
	AnimeIcon m_icon_treasure;
	/**
	 * m_child and m_owner form the window chain. A window with m_child null is frontmost, and
	 * remove_all_window climbs m_owner until it reaches a CONTOROLLER window.
	 */
	WinCtrl m_child;
	WinCtrl m_owner;
	/**
	 * Timer set by startTimer. Its task calls onTimer, and stopTimer clears it before any new one
	 * starts.
	 */
	NSTimer m_interval;
	/**
	 * One-second timer driving on_ss_help_timer. It is restarted by update_ss_help on each touch
	 * that is not swallowed.
	 */
	NSTimer m_ss_help_timer;
	/**
	 * Only invalidated and cleared, in stop_sign_connection.
	 */
	NSTimer m_end_sign_interval;
	TextView m_ss_help_view;
	/**
	 * Seconds counted toward SCREENSAVER_BOOT_TIME. It is reset by touches, scrolling, a child
	 * window, or a visible overlay.
	 */
	int m_ss_help_count;
	/**
	 * Picture id for the help overlay. 0 means this window has none, and update_ss_help then does
	 * not restart the timer.
	 */
	int m_ss_help_pict;
	/**
	 * Passed to onClosed when execute_kill_child tears the window down.
	 */
	int m_result;
	/**
	 * The single highlight image for the button under the finger. Every setter removes the old one
	 * before adding a new one.
	 */
	TextView m_active_button;
	NSMutableArray m_animes_view;
	/**
	 * TouchArea entries in insertion order. It is created lazily by addRectList, and earlier
	 * entries win when areas overlap.
	 */
	NSMutableArray m_RectList;
	/**
	 * DelayImage views to cancel and remove in clr_delay_images.
	 */
	NSMutableArray m_delay_picts;
	AnimeIcon m_bowabowa_exp;
	AnimeIcon m_mark_quest_131;
	AnimeIcon m_ani_help;
	/**
	 * Non-null while a background thread is running; isWaitBackground reports it.
	 */
	NSThread m_Thread;
	df_Types.WINCODE m_code;
	/**
	 * Set by open_treasure_box_animation and cleared by its completion callback. While it is true,
	 * touchesBegan ignores taps.
	 */
	boolean m_wait_animation;
	/**
	 * Guards against adding the indicator twice. It is set in exe_activityIndicator and cleared in
	 * stop_sign_connection.
	 */
	boolean m_active_sign;
	boolean m_is_show_widget;
	ScrView m_scrollView;
	/**
	 * Window-coordinate position of the last non-scroll tap. clean_touch sets it to (-1,-1).
	 */
	CGPoint m_tap_pos;
	UIActivityIndicatorView m_indicator;
	TextView m_money_view;
	TextView m_gem_view;
	TextView m_honor_view;
	Effects m_Effect;
	/**
	 * Mask alpha saved by scan_mask_in_subviews(true), used as the target when
	 * win_open_move_left_end fades the mask back in.
	 */
	float m_save_alpha;
	//=========================================
	//=========================================
	WinCtrl open_Launcher(URLCODE url, boolean help)
	{
		WinCtrl root;
		WinCtrl own = this;
		while(own != null)
		{
			if(own.m_code != WINCODE.LAUNCHER){own = own.m_owner;continue;}
			Debug.NSLog1("remake launcher");
			root = own.m_owner;
			own.kill_child();
			Launcher.CreateLauncher(root, url, help);
			((DragonAppDelegate)UIApplication.sharedApplication().delegate).execute_del_win();
			return root.m_child;
		}
		
		Debug.NSLog1("new make launcher");
		Launcher.CreateLauncher(this, url, help);
		return this.m_child;
	}
	//=========================================
	//=========================================
	void open_EnergyAction(int need)
	{
		WinCtrl root;
		
		if (open_ConnectionFailed() == true)
		{
			return;
		}
		
		root = this;
		WinCtrl own = this;
		while(own != null)
		{
			if(own.m_code == WINCODE.BUY)
			{
				root = own.m_owner;
				own.kill_child();
				break;
			}
			own = own.m_owner;
		}

		root.start_sign_connection();
		BuyWin.CreateEnergy(root,ENERGYWIN.ENERGY_WIN_ACTION,need);
		root.stop_sign_connection();
		((DragonAppDelegate)UIApplication.sharedApplication().delegate).execute_del_win();
	}
	//=========================================
	void open_EnergyBattle(int need)
	{
		WinCtrl root;
		
		if (open_ConnectionFailed() == true)
		{
			return;
		}
		
		root = this;
		WinCtrl own = this;
		while(own != null)
		{
			if(own.m_code == WINCODE.BUY)
			{
				root = own.m_owner;
				own.kill_child();
				break;
			}
			own = own.m_owner;
		}

		root.start_sign_connection();
		BuyWin.CreateEnergy(root,ENERGYWIN.ENERGY_WIN_BATTLE,need);
		root.stop_sign_connection();
		((DragonAppDelegate)UIApplication.sharedApplication().delegate).execute_del_win();
	}
	//=========================================
	//=========================================
	void open_ExpView()
	{
		int need;
		WinCtrl root;
		
		if (open_ConnectionFailed() == true)
		{
			return;
		}
		
		int exp = get_val_exp();
		int nxt = get_limit_exp();
		if(nxt <= exp)
		{
			return;
		}
		
		need = nxt - exp;
		root = this;
		WinCtrl own = this;
		while(own != null)
		{
			if(own.m_code == WINCODE.BUY)
			{
				root = own.m_owner;
				own.kill_child();
				break;
			}
			own = own.m_owner;
		}

		root.start_sign_connection();
		BuyWin.CreateViewExp(root,need);
		root.stop_sign_connection();
		((DragonAppDelegate)UIApplication.sharedApplication().delegate).execute_del_win();
	}
	//=========================================
	//=========================================
	void open_Stamp()
	{
		if (open_ConnectionFailed() == true)
		{
			return;
		}
		
		if(Stamp.test_stamp_enabled())
		{
			WinCtrl root = remove_all_window();
			if(root != null)
			{
				Stamp.CreateChild(root);
			}
			((DragonAppDelegate)UIApplication.sharedApplication().delegate).execute_del_win();
		}
		else
		{
			PlaySE(df_Types.SND_ID.SND_SE_OK);
			start_sign_connection();
			if(Boss.CreatePrize(this) != null)
			{
				Debug.NSLog1("new start PRIZE");
			}
			else
			{
				Debug.NSLog1("new start GAME");
				Launcher.popup_campaign_page(open_MainInfo());
			}
		}
	}
	//=========================================
	//=========================================
	void open_Attention()
	{
		WinCtrl root;
		
		if (open_ConnectionFailed() == true)
		{
			return;
		}
		
		root = this;
		WinCtrl own = this;
		while(own != null)
		{
			if(own.m_code == WINCODE.ATTENTION)
			{
				root = own.m_owner;
				own.kill_child();
				break;
			}
			own = own.m_owner;
		}

		root.start_sign_connection();
		Attention.CreateChild(root);
		root.stop_sign_connection();
		((DragonAppDelegate)UIApplication.sharedApplication().delegate).execute_del_win();
	}
	//=========================================
	//=========================================
	void open_BossRules()
	{
		WinCtrl root;
		
		if (open_ConnectionFailed() == true)
		{
			return;
		}
		
		root = this;
		WinCtrl own = this;
		while(own != null)
		{
			if(own.m_code == WINCODE.RULES)
			{
				root = own.m_owner;
				own.kill_child();
				break;
			}
			own = own.m_owner;
		}

		root.start_sign_connection();
		int lang = getLanguage();
		root.open_Launcher(event_file[lang], true);
		((DragonAppDelegate)UIApplication.sharedApplication().delegate).set_boss_help_looked();
		root.stop_sign_connection();
		((DragonAppDelegate)UIApplication.sharedApplication().delegate).execute_del_win();
	}
	//=========================================
	//=========================================
	void open_Bonus()
	{
		WinCtrl root;
		
		if (open_ConnectionFailed() == true)
		{
			return;
		}
		
		root = remove_all_window();
		if(root != null)
		{
			root.start_sign_connection();
			Bonus.CreateBonus(root,BONUSFREE.BONUS_FREE_ENTRY,0,-1);
			root.stop_sign_connection();
		}

		((DragonAppDelegate)UIApplication.sharedApplication().delegate).execute_del_win();
	}
	//=========================================
	//=========================================
	void open_Treasure()
	{
		start_sign_connection();
		other_user_info_load(get_db_id());
		stop_sign_connection();
		
		if (open_ConnectionFailed() == true)
		{
			return;
		}
		
		end_treasure_free_bowabowa();

		if(((DragonAppDelegate)UIApplication.sharedApplication().delegate).m_bonus_enable)
		{
			open_Bonus();
		}
		else
		{
			start_sign_connection();
			Bonus win = Bonus.CreateBonus(this, BONUSFREE.BONUS_CHARGE_ENTRY, 0, -1);
			win.m_kill_enable = true;
			stop_sign_connection();
		}
	}
	//=========================================
	//=========================================
	void open_ReportStamp(int round, int lastday)
	{
		start_sign_connection();
		other_user_info_load(get_db_id());
		stop_sign_connection();
		
		if (open_ConnectionFailed() == true)
		{
			return;
		}
		
		start_sign_connection();
		Bonus win = Bonus.CreateBonus(this,BONUSFREE.BONUS_STAMP_REPORT,round,lastday);
		win.m_kill_enable = true;
		stop_sign_connection();
	}
	//=========================================
	void open_ReportGold(int gold, int day)
	{
		start_sign_connection();
		other_user_info_load(get_db_id());
		stop_sign_connection();
		
		if (open_ConnectionFailed() == true)
		{
			return;
		}
		
		start_sign_connection();
		Bonus win = Bonus.CreateBonus(this,BONUSFREE.BONUS_GOLD_REPORT,gold,day);
		win.m_kill_enable = true;
		stop_sign_connection();
	}
	//=========================================
	void open_ViewBossItems()
	{
		if (open_ConnectionFailed() == true)
		{
			return;
		}
		
		start_sign_connection();
		Bonus win = Bonus.CreateBonus(this,BONUSFREE.BONUS_BOSS_DETAIL,0,-1);
		win.m_kill_enable = true;
		stop_sign_connection();
	}
	//=========================================
	//=========================================
	void open_Invite()
	{
		WinCtrl root;
		
		start_sign_connection();
		other_user_info_load(get_db_id());
		stop_sign_connection();
		
		if (open_ConnectionFailed() == true)
		{
			return;
		}
		
		root = find_make_root(WINCODE.INVITE);

		root.start_sign_connection();
		Invite.CreateChild(root);
		root.stop_sign_connection();
		((DragonAppDelegate)UIApplication.sharedApplication().delegate).execute_del_win();
	}
	//=========================================
	//=========================================
	void open_Notice()
	{
		WinCtrl root;
		
		start_sign_connection();
		other_user_info_load(get_db_id());
		stop_sign_connection();
		
		if (open_ConnectionFailed() == true)
		{
			return;
		}
		
		root = find_make_root(WINCODE.NOTICE);

		root.start_sign_connection();
		Notice.CreateChild(root);
		root.stop_sign_connection();
		((DragonAppDelegate)UIApplication.sharedApplication().delegate).execute_del_win();
	}
	//=========================================
	//=========================================
	boolean open_Request(boolean redraw_main)
	{
		WinCtrl root;
		boolean result = false;
		
		start_sign_connection();
		other_user_info_load(get_db_id());
		stop_sign_connection();
		
		if (open_ConnectionFailed() == true)
		{
			return false;
		}
		
		root = find_make_root(WINCODE.REQUESTS);

		root.start_sign_connection();
		Request.CreateChild(root);
		root.stop_sign_connection();
		
		if(root.m_child != null)
		{
			result = true;
		}
		else if(redraw_main)
		{
			root.open_MainInfo();
		}
		
		((DragonAppDelegate)UIApplication.sharedApplication().delegate).execute_del_win();
		
		return result;
	}
	//=========================================
	//=========================================
	WinCtrl remove_all_window()
	{
		WinCtrl root;
		WinCtrl own = this;
	
		root = null;
		while(own != null)
		{
			if(own.m_code != WINCODE.CONTOROLLER){own = own.m_owner;continue;}
			if(own.m_child != null){own.m_child.kill_child();}
			root = own;
			break;
		}
		return root;
	}
	//=========================================
	//=========================================
	void open_FreeBattle(int enemy, NSArray rivals, boolean begflag)
	{
		WinCtrl own;
		
		if(enemy == 0){return;}
		
		if(CacheFile.test_already_battle_today(enemy))
		{
			PopWin.make_warning_window(this,CGPoint.Make(128,100),
				SysMsg.Str(SYSMSGID.SYSMSG_ALREADY_BATTLE));
			return;
		}
		
		disable_finish_build();
		
		int my_id = get_db_id();
		start_sign_connection();
		other_user_info_load(my_id);
		stop_sign_connection();
		
		if (open_ConnectionFailed() == true)
		{
			return;
		}
		
		// begflag marks a new battle start, which needs battle gauge and resets the double-up
		// count. A later battle started from inside a BATTLE window skips this block.
		if(begflag)
		{
			int val = get_val_vs();
		
			// Only an empty or negative gauge leads to the purchase window. For example, a limit
			// of 3 and a value of 0 give need 3. If need is not positive, the battle goes ahead.
			if(val <= 0)
			{
				int need = get_limit_battle() - val;
				if(need > 0)
				{
					open_EnergyBattle(need);
					return;
				}
			}
			
			((DragonAppDelegate)UIApplication.sharedApplication().delegate).reset_doubleup_count();
			
			// With the search cache enabled, the passed rival list is dropped and the delegate's
			// rival cache is cleaned.
			if(((DragonAppDelegate)UIApplication.sharedApplication().delegate).m_search_cache_enable)
			{
				rivals = null;
				((DragonAppDelegate)UIApplication.sharedApplication().delegate).cleanup_rivals_cache();
			}
		}
		
		start_sign_connection();
		// The list is copied before remove_all_window hands the current windows over, so the new
		// battle gets its own array.
		NSArray rivals_list = NSArray.arrayWithArray(rivals);
		int up = 1;
		own = this;
		// If a BATTLE window is among this window and its owners, the stake doubles from its
		// m_doubleup, for example 2 becomes 4, and the delegate counts the double-up. Otherwise up
		// stays 1.
		while(own != null)
		{
			if(own.m_code == WINCODE.BATTLE)
			{
				Battle btl = (Battle)own;
				up = btl.m_doubleup * 2;
				((DragonAppDelegate)UIApplication.sharedApplication().delegate).inc_doubleup_count();
				break;
			}
			own = own.m_owner;
		}
		
		own = remove_all_window();
		if(own != null)
		{
			own.PlayBGM(df_Types.SND_ID.SND_BGM_BATTLE);
			own.start_sign_connection();
			Battle.CreateFreeBattle(own,rivals_list,enemy,up);
			own.stop_sign_connection();
		}
		
		((DragonAppDelegate)UIApplication.sharedApplication().delegate).execute_del_win();
		return;
	}
	//=========================================
	//=========================================
	int get_need_spot_energy(int spot_id)
	{
		int need;
		int lv = analyze_spot_level(spot_id);
		need = spot_id * 10 + (lv-1) * 5;
		if(need <= 0){need = 1;}
		return need;
	}
	//=========================================
	//=========================================
	void open_SpotBattle(int spot_id, int boss_owner, int e_set, boolean spot2boss)
	{
		int ac;
		int limit;
		int need;
		WinCtrl own;
		
		disable_finish_build();
		
		int my_id = get_db_id();
		int val;
		start_sign_connection();
		other_user_info_load(my_id);
		stop_sign_connection();
		
		if (open_ConnectionFailed() == true)
		{
			return;
		}
		
		start_sign_connection();
		if(boss_owner >= 0)
		{
			limit = get_limit_battle();
			ac = get_val_vs();
			need = 1;
		}
		else
		{
			limit = get_limit_action();
			val = get_val_action();
			need = get_need_spot_energy(spot_id);
			// The random-boss branch checks the action gauge against the base spot cost plus any
			// positive e_set surcharge, as dec_action_gage charges it.
			if(spot2boss)
			{
				int vs = get_val_vs();
				int add = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).eset_value_action(e_set);
				if(vs>= 1 && val >= need + (add > 0 ? add : 0))
				{
					if(Boss.CreateRandomBoss(this, spot_id, need))
					{
						dec_action_gage(e_set, spot_id);
						return;
					}
				}
			}
			// The surcharge is added only for a positive e_set. For example, a spot cost of 35
			// with a surcharge of 10 needs 45 action points.
			if(e_set > 0)
			{
				int add = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).eset_value_action(e_set);
				if(add > 0)
				{
					need += add;
				}
			}
			ac = val;
		}
		
		// ac holds the battle gauge for raids and the action gauge otherwise, so one comparison
		// serves both kinds of battle.
		if(ac >= need)
		{
			own = remove_all_window();
			if(own != null)
			{
				if(boss_owner >= 0)
				{
					own.PlayBGM(df_Types.SND_ID.SND_BGM_RAID);
				}
				else
				{
					own.PlayBGM(df_Types.SND_ID.SND_BGM_BATTLE);
				}
				own.start_sign_connection();
				Battle.CreateSpotBattle(own,spot_id,boss_owner,e_set);
				own.stop_sign_connection();
			}
			((DragonAppDelegate)UIApplication.sharedApplication().delegate).execute_del_win();
		}
		else
		{
			// The purchase is sized to refill to the limit, not just to cover the cost. For
			// example, a limit of 100 and a gauge of 20 offer 80. If the gauge is already at or
			// above the limit, nothing opens.
			int lack = limit - ac;
			if(lack > 0)
			{
				if(boss_owner >= 0)
				{
					open_EnergyBattle(lack);
				}
				else
				{
					open_EnergyAction(lack);
				}
			}
		}
		return;
	}
	//=========================================
	//=========================================
	WinCtrl find_make_root(WINCODE wincode)
	{
		WinCtrl root = this;
		WinCtrl own = this;
		
		while(own != null)
		{
			if(own.m_code == wincode)
			{
				root = own.m_owner;
				own.kill_child();
				break;
			}
			own = own.m_owner;
		}
		
		// 一番手前の子ウィンドウまでたどる
		WinCtrl last = root;
		while(last != last.m_child)
		{
			if(last.m_child != null)
			{
				last = last.m_child;			
			}
			else
			{
				break;
			}
		}
		
		return last;
	}
	//=========================================
	//=========================================
	void open_Alliances()
	{
		Debug.NSLog1("同盟リストを開く");
		start_sign_connection();
		other_user_info_load(get_db_id());
		stop_sign_connection();
		
		if (open_ConnectionFailed() == true)
		{
			return;
		}
		
		WinCtrl root = remove_all_window();
		root.start_sign_connection();
		Alliances.CreateChild(root);
		root.stop_sign_connection();
		((DragonAppDelegate)UIApplication.sharedApplication().delegate).execute_del_win();
	}
	//=========================================
	//=========================================
	void open_Rivals()
	{
		int my_id = get_db_id();
		start_sign_connection();
		other_user_info_load(my_id);
		stop_sign_connection();
		
		if (open_ConnectionFailed() == true)
		{
			return;
		}
		
		start_sign_connection();
		NSMutableArray rival_list = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_db_rivals_list(true);
		
		WINCODE w_code = WINCODE.RIVALS;
		if(((DragonAppDelegate)UIApplication.sharedApplication().delegate).m_search_cache_enable)
		{
			w_code = WINCODE.SEARCH;
		}

		stop_sign_connection();
		
		WinCtrl root = remove_all_window();
		root.start_sign_connection();
		Rivals.CreateChild(root,rival_list,w_code);
		root.stop_sign_connection();
		((DragonAppDelegate)UIApplication.sharedApplication().delegate).execute_del_win();
	}
	//=========================================
	//=========================================
	void open_FindResult(NSArray list)
	{
		int my_id = get_db_id();
		start_sign_connection();
		other_user_info_load(my_id);
		stop_sign_connection();
		
		if (open_ConnectionFailed() == true)
		{
			return;
		}
		
		NSMutableArray result = NSMutableArray.arrayWithArray_2(list);

		WinCtrl root = remove_all_window();
		root.start_sign_connection();
		Rivals.CreateChild(root,result,WINCODE.SEARCH);
		root.stop_sign_connection();
		((DragonAppDelegate)UIApplication.sharedApplication().delegate).execute_del_win();
	}
	//=========================================
	//=========================================
	void open_Wallet(GEMITEM what, int cost, Method success, Method failed, int arg, boolean kill)
	{
		WinCtrl own;
		
		if (open_ConnectionFailed() == true)
		{
			return;
		}
		
		own = this;
		while(own != null)
		{
			if(own.m_code == WINCODE.WALLET)
			{
				WinCtrl root = own.m_owner;
				own.kill_child();
				Wallet.CreateChild(root, what, cost, success, failed, arg);
				((DragonAppDelegate)UIApplication.sharedApplication().delegate).execute_del_win();
				return;
			}
			own = own.m_owner;
		}
		
		if(kill)
		{
			WinCtrl root = m_owner;
			kill_child();
			Wallet.CreateChild(root, what, cost, success, failed, arg);
			((DragonAppDelegate)UIApplication.sharedApplication().delegate).execute_del_win();
		}
		else
		{
			Wallet.CreateChild(this, what, cost, success, failed, arg);
		}
	}
	//=========================================
	//=========================================
	void open_Armaments()
	{
		WinCtrl root;
		
		if (open_ConnectionFailed() == true)
		{
			return;
		}
		
		root = find_make_root(WINCODE.ARMAMENTS);

		root.start_sign_connection();
		Armaments.CreateChild(root);
		root.stop_sign_connection();
		((DragonAppDelegate)UIApplication.sharedApplication().delegate).execute_del_win();
	}
	//=========================================
	//=========================================
	void open_CompletedQuest(int index)
	{
		Debug.NSLog2("open_CompletedQuest:%d", index);
		
		if (open_ConnectionFailed() == true)
		{
			return;
		}
		
		WinCtrl owner = this;
		while(owner != null)
		{
			if(owner.m_code == WINCODE.BUY)
			{
				BuyWin buy = (BuyWin)owner;
				if(buy.test_quest_complete_win())
				{
					return;
				}
			}
			if(owner == owner.m_owner)
			{
				break;
			}
			owner = owner.m_owner;
		}
		
		owner = this;
		while(owner.m_child != null)
		{
			if(owner.m_code == WINCODE.BUY)
			{
				BuyWin buy = (BuyWin)owner;
				if(buy.test_quest_complete_win())
				{
					return;
				}
			}
			if(owner == owner.m_child)
			{
				break;
			}
			owner = owner.m_child;
		}
		
		// The report is attached only when the second walk ended on a window with no child. A walk
		// stopped by a self-link leaves a child in place and opens nothing.
		if(owner.m_child == null)
		{
			owner.start_sign_connection();
			BuyWin.CreateCompletedQuestReport(owner, index);
			owner.stop_sign_connection();
		}
	}
	//=========================================
	//=========================================
	WinCtrl refresh_quest_window()
	{
		WinCtrl own = this;
		
		while(own != null)
		{
			if(own.m_code == WINCODE.QUEST)
			{
				WinCtrl root = own.m_owner;
				own.kill_and_repaint_parent(false);
				Quest.CreateChild(root);
				return root.m_child;
			}
			own = own.m_owner;
		}

		return kill_and_repaint_parent(false);
	}
	//=========================================
	//=========================================
	void open_Mission(int mission_id)
	{
		start_sign_connection();
		other_user_info_load(get_db_id());
		stop_sign_connection();
		
		if (open_ConnectionFailed() == true)
		{
			return;
		}
		
		WinCtrl root = find_make_root(WINCODE.MISSION);

		root.start_sign_connection();
		Mission.CreateChild(root,mission_id);
		root.stop_sign_connection();
		((DragonAppDelegate)UIApplication.sharedApplication().delegate).execute_del_win();
	}
	//=========================================
	//=========================================
	void open_Quest()
	{
		start_sign_connection();
		other_user_info_load(get_db_id());
		stop_sign_connection();
		
		if (open_ConnectionFailed() == true)
		{
			return;
		}
		
		WinCtrl root = find_make_root(WINCODE.QUEST);

		root.start_sign_connection();
		Quest.CreateChild(root);
		root.stop_sign_connection();
		((DragonAppDelegate)UIApplication.sharedApplication().delegate).execute_del_win();
	}
	//=========================================
	//=========================================
	void open_Map()
	{
		int my_id = get_db_id();
		other_user_info_load(my_id);
		
		if (open_ConnectionFailed() == true)
		{
			return;
		}
		
		WinCtrl root = find_make_root(WINCODE.MAP);

		root.start_sign_connection();
		Map.CreateChild(root);
		root.stop_sign_connection();
		((DragonAppDelegate)UIApplication.sharedApplication().delegate).execute_del_win();
	}
	//=========================================
	//=========================================
	void open_Menu(int total_count)
	{
		if (open_ConnectionFailed() == true)
		{
			return;
		}
		
		WinCtrl root = find_make_root(WINCODE.MENU);

		root.start_sign_connection();
		Menu.CreateChild(root,total_count);
		root.stop_sign_connection();
		((DragonAppDelegate)UIApplication.sharedApplication().delegate).execute_del_win();
	}
	//=========================================
	//=========================================
	boolean home_title_checker()
	{
		boolean back;
		WinCtrl own = this;
		
		while(own != null)
		{
			if(own.m_code != WINCODE.INFO_ME){own = own.m_owner;continue;}
			back = own.m_child != null;
			return back;
		}
		
		own = this;
		while(own != null)
		{
			if(own.m_code != WINCODE.INFO_ME){own = own.m_child;continue;}
			back = own.m_child != null;
			return back;
		}
		
		return true;
	}
	//=========================================
	//=========================================
	InfoList open_main_window(int other, WINCODE wincode, boolean request)
	{
		start_sign_connection();
		other_user_info_load(other);
		
		if (open_ConnectionFailed() == true)
		{
			stop_sign_connection();
			return null;
		}
		
		InfoList child = null;
		
		boolean title_enable = true;
		int my_id = get_db_id();
		if(other == my_id)
		{
			title_enable = home_title_checker();
		}
		
		WinCtrl own = remove_all_window();
		if(own != null)
		{
			own.start_sign_connection();
			child = InfoList.CreateChild(own,wincode,other,request,title_enable);
			own.stop_sign_connection();
		}
		((DragonAppDelegate)UIApplication.sharedApplication().delegate).execute_del_win();
		
		return child;
	}
	//=========================================
	InfoList open_MainInfo()
	{
		InfoList child = open_main_window(get_db_id(),WINCODE.INFO_ME,false);
		enable_finish_build();
		return child;
	}
	//=========================================
	//=========================================
	void open_RivalInfo(int who, boolean request)
	{
		if(who == 0){return;}
		open_main_window(who,WINCODE.INFO_RIVAL,request);
		return;
	}
	//=========================================
	//=========================================
	void open_AllianceInfo(int who, boolean request)
	{
		if(who == 0){return;}
		open_main_window(who,WINCODE.INFO_ALLIANCE,request);
		return;
	}
	//=========================================
	//=========================================
	Finance open_Finance(BLDKIND tab)
	{
		WinCtrl root;
		Finance child = null;
		
		start_sign_connection();
		if (open_ConnectionFailed() == true)
		{
			stop_sign_connection();
			return null;
		}
		
		root = remove_all_window();
		if(root != null)
		{
			root.start_sign_connection();
			child = Finance.CreateChild(root, tab);
			root.stop_sign_connection();
		}
		
		((DragonAppDelegate)UIApplication.sharedApplication().delegate).execute_del_win();

		return child;
	}
	//=========================================
	//=========================================
	Shop open_Shop(SHOPID shop_id)
	{
		WinCtrl root;
		Shop child = null;
		
		start_sign_connection();
		if (open_ConnectionFailed() == true)
		{
			stop_sign_connection();
			return null;
		}
		
		root = remove_all_window();
		if(root != null)
		{
			root.start_sign_connection();
			child = Shop.CreateChild(root,shop_id);
			root.stop_sign_connection();
		}
		
		((DragonAppDelegate)UIApplication.sharedApplication().delegate).execute_del_win();

		return child;
	}
	//=========================================
	//=========================================
	void init_subWindow_basic(WINCODE code, boolean mask)
	{
		m_code = code;
		
	// スクリーンセーバーのヘルプ画像を設定
		m_ss_help_view = null;
		for(int i=0;i<ss_help_bg.length;i++)
		{
			if(code.ordinal() != ss_help_bg[i][SS_HELP_BG_CODE]){continue;}
			// Language 0 takes the picture in the JP column; any other language takes the other
			// one.
			if(getLanguage() == 0)
			{
				init_ss_help_view(ss_help_bg[i][SS_HELP_BG_PIC_JP]);
			}
			else
			{
				init_ss_help_view(ss_help_bg[i][SS_HELP_BG_PICT]);
			}
			break;
		}
		
		boolean widget = false;
		CGRect rect = CGRect.Make(0,0,480,320);
		rect = PngImage.wrap_iPad_rect(rect);
		// TUTORIAL shows the widget only without a mask. Codes not listed keep widget false, the
		// same as the STAMP, BUY, FINANCE, SHOP and POPUP group.
		switch(code)
		{
			case TUTORIAL	:if(!mask){widget = true;}break;
			case LAUNCHER	:
			case BATTLE		:
			case MAP		:
			case INFO_ME	:
			case INFO_RIVAL	:
			case INFO_ALLIANCE	:
			case CONTOROLLER:widget = true;break;
			case STAMP		:
			case BUY		:
			case FINANCE	:
			case SHOP		:
			case POPUP		:widget = false;break;
			default			:break;
		}
		// The owner can veto this: a window above one without the widget bar never shows it
		// either.
		set_show_widget(widget);
		if(is_show_widget())
		{
			rect.size.height -= 32;
		}
		Debug.NSLog("[code=%d]screen=(%d,%d)-[%d,%d]",code.ordinal(),(int)rect.origin.x,(int)rect.origin.y,(int)rect.size.width,(int)rect.size.height);
		view.setFrame(rect);

		// The full-screen scroll view made in initWithNibName is dropped here. A window that needs
		// scrolling builds its own, as make_default_window does. Until then m_scrollView is null,
		// and the touch handlers skip it.
		UIView.removeFromSuperview(m_scrollView);
		m_scrollView = null;
		
		view.setMultipleTouchEnabled(false);
		view.setClipsToBounds(true);
		
		// マスク表示の場合
		if(mask == true)
		{
			// The half-transparent mask is added before the other sub-views. That places it at
			// index 0, where scan_mask_in_subviews looks for it during open and close effects.
			TextView tv = TextView.CreateButton(97);
			tv.alpha = 0.5f;
			view.addSubview(tv);
			tv.frame = rect;
			tv.change_image_size(rect.size);
			Debug.NSLog3("mask size = %d,%d",(int)tv.frame.size.width,(int)tv.frame.size.height);
		}
		
		((DragonAppDelegate)UIApplication.sharedApplication().delegate).test_top_level_window_make(code);

		Debug.NSLog1("init indicator");
		CGRect indicator_rect = CGRect.Make(0,0,32,32);
		indicator_rect = PngImage.wrap_iPad_rect(indicator_rect);
		// The indicator is created but not added to the view; exe_activityIndicator adds it when a
		// connection starts.
		m_indicator = UIActivityIndicatorView.alloc_3().initWithFrame(indicator_rect);

		// The indicator is centred on is_show_widget() with +30. For example, 288 + 30 = 318,
		// which puts the centre at y 159. Without a widget the centre is at 160.
		if(is_show_widget())
		{
			rect.size.height += 30;
		}
		m_indicator.setCenter(CGPoint.Make(rect.size.width/2, rect.size.height/2));
		
		Debug.NSLog1("init_subWindow_basic ok");
	}
	//=========================================
	//=========================================
	void onTimer(){}
	//=========================================
	//=========================================
	void stopTimer()
	{
		NSTimer.invalidate(m_interval);
		m_interval = null;
	}
	//=========================================
	//=========================================
	void startTimer(double sec, boolean flag)
	{
		stopTimer();
		m_interval = NSTimer.scheduledTimerWithTimeInterval(sec,new TimerTask() {
			@Override
			public void run() {
				onTimer();
			}
		}, flag);
	}
	//=========================================
	//=========================================
	@Override
	public NSObject initWithNibName()
	{
  		super.initWithNibName();
  		if (this != null)
  		{
			view.setFrame(UIScreen.mainScreen().bounds);
			
			Debug.NSLog2("(gold=%d)",get_val_gold());
			
			m_code = WINCODE.NONE;
			m_owner = null;
			m_child = null;
			m_money_view = null;
			m_gem_view = null;
			m_honor_view = null;
			m_interval = null;
			m_Thread = null;
			m_bowabowa_exp = null;
			m_mark_quest_131 = null;
			m_ani_help = null;
			view.setMultipleTouchEnabled(true);
			view.setClipsToBounds(false);
			m_RectList = null;
			m_result = 0;
			// スクリーンセーバーの画像設定
			m_ss_help_view = null;
			m_ss_help_timer = null;
			m_ss_help_count = 0;
			m_ss_help_pict = 0;
			m_wait_animation = false;
			m_icon_treasure = null;
			m_scrollView = ScrView.alloc().initWithFrame(view.bounds);
			m_scrollView.setDelegate(this);
			view.addSubview(m_scrollView);

			
			clean_touch();
			viewDidLoad();
  		}
  		return this;
	}
	//=========================================
	//=========================================
	public void viewDidLoad()
	{
		super.viewDidLoad();
		return;
	}
	//=========================================
	//=========================================
	void kill_child()
	{
		Debug.NSLog1("kill_child");
		DragonAppDelegate delegate = (DragonAppDelegate)UIApplication.sharedApplication().delegate;
		delegate.delete_window(this);
	}
	//=========================================
	//=========================================
	void execute_kill_child()
	{
		Debug.NSLog1("execute_kill_child");
		view.hidden = true;
		
		if(m_owner != null)
		{
			m_owner.start_sign_connection();
		}
		
		// The owner is saved because m_owner is cleared below, and the hook call at the end still
		// needs it.
		WinCtrl save_owner = null;
		
		if(m_child != null)
		{
			m_child.execute_kill_child();
			m_child = null;
		}
		
		if(m_owner != null)
		{
			save_owner = m_owner;
			m_owner.m_child = null;
		}

		NSMutableArray.removeAllObjects(m_RectList);
		m_RectList = null;
		
		onClosed(m_result);
		
		// スクロールビューに追加している画像を、親から削除
		NSArray subs = UIView.subviews(m_scrollView);
		for(int i=0;i<NSArray.count(subs);i++)
		{
			UIView v = (UIView)subs.objectAtIndex(i);
			UIView.removeFromSuperview(v);
		}
		UIView.removeFromSuperview(m_scrollView);
		
		subs = UIView.subviews(view);
		for(int i=0;i<NSArray.count(subs);i++)
		{
			UIView v = (UIView)subs.objectAtIndex(i);
			UIView.removeFromSuperview(v);
		}
		UIView.removeFromSuperview(view);
		
		m_owner = null;
		if(save_owner != null)
		{
			save_owner.onHookKillChild(m_code);
			save_owner.stop_sign_connection();
		}
		
		// Requests a garbage collection once the views of the closed window have been released.
		System.gc();
	}
	//=========================================
	//=========================================
	void clean_touch()
	{
		if(m_active_button != null)
		{
			UIView.removeFromSuperview(m_active_button);
			m_active_button = null;
		}
		m_tap_pos = CGPoint.Make(-1, -1);
		return;
	}
	//=========================================
	//=========================================
	void set_active_button(int index)
	{
		if(m_active_button != null)
		{
			UIView.removeFromSuperview(m_active_button);
			m_active_button = null;
		}
		
		if(index != -1)
		{
			TextView tv = TextView.CreateButton(index);
			view.addSubview(tv);
			m_active_button = tv;
		}
		return;
	}
	//=========================================
	void set_active_scr_button(int index, CGPoint pos)
	{
		if(m_active_button != null)
		{
			UIView.removeFromSuperview(m_active_button);
			m_active_button = null;
		}
		
		if(index >= 0)
		{
			TextView tv = TextView.CreateButton(index);
			tv.move_frame(pos);
			m_scrollView.addSubview(tv);
			m_active_button = tv;
			
			m_scrollView.bringSubviewToFront(tv);
			Debug.NSLog3("button(%d,%d)",(int)tv.frame.origin.x,(int)tv.frame.origin.y);
		}
		return;
	}
	//=========================================
	//=========================================
	void onHookKillChild(WINCODE code){return;}
	//=========================================
	//=========================================
	public void viewDidUnload()
	{
		super.viewDidUnload();
		kill_child();
		((DragonAppDelegate)UIApplication.sharedApplication().delegate).execute_del_win();
	}
	//=========================================
	//=========================================
	int getRandomValue(int denom)
	{
		if (denom == 0)
		{
			return 0;
		}
		
		return Util.getRandom(denom);
	}
	//=========================================
	//=========================================
	protected boolean touchesBeganProc(NSSet touches, UIEvent event)
	{
		if(m_child != null)
		{
			m_child.touchesBegan(touches,event);
			return true;
		}
		
		if(m_scrollView != null)
		{
			m_scrollView.touchesBegan(touches,event);
			// Forwarding to the scroll view happens first. When it refuses the touch, this window
			// ignores it too; a touch it accepts goes on to this window's own handling.
			if(m_scrollView.touchesShouldBegin(touches, event, view) == false)
			{
				return true;
			}
		}
		
		return false;
	}
	//=========================================
	//=========================================
	protected boolean touchesMovedProc(NSSet touches, UIEvent event)
	{
		if(m_child != null)
		{
			m_child.touchesMoved(touches,event);
			return true;
		}
		
		if(m_scrollView != null)
		{
			m_scrollView.touchesMoved(touches,event);
			if(m_scrollView.dragging == true)
			{
				return true;
			}
		}
		return false;
	}
	//=========================================
	//=========================================
	protected boolean touchesEndedProc(NSSet touches, UIEvent event)
	{
		if(m_child != null)
		{
			m_child.touchesEnded(touches,event);
			return true;
		}
		
		if(m_scrollView != null)
		{
			boolean isScrolled = m_scrollView.dragging;

			m_scrollView.touchesEnded(touches,event);

			if (isScrolled == true)
			{
				Debug.NSLog1("touches scrolled");
				return true;
			}
		}
		
		return false;
	}
	//=========================================
	//=========================================
	public void touchesBegan(NSSet touches, UIEvent event)
	{
		if(touchesBeganProc(touches,event))
		{
			return;
		}
		
		if(update_ss_help(true))
		{
			return;
		}
		
		if(m_wait_animation)
		{
			return;
		}
		
		if(m_child != null)
		{
			return;
		}
		
		UITouch touch = (UITouch)touches.anyObject();
		CGPoint pos = touch.locationInView(view);
		CGPoint tap = CGPoint.Copy(pos);
		if(m_scrollView != null)
		{
			CGRect frm = m_scrollView.frame;
			
			// The nested ifs make a half-open box test on both axes. For example, with a frame at
			// (19,36) and a content offset of (0,120), a tap at (100,80) becomes (81,164) in
			// content coordinates.
			if(frm.origin.x <= pos.x && pos.x < frm.origin.x + frm.size.width)
			if(frm.origin.y <= pos.y && pos.y < frm.origin.y + frm.size.height)
			{
				Debug.NSLog3("スクロール領域をタップした(%d,%d)",(int)pos.x,(int)pos.y);
				pos.x -= frm.origin.x;
				pos.y -= frm.origin.y;
				CGPoint offset = m_scrollView.contentOffset;
				pos.x += offset.x;
				pos.y += offset.y;
				Debug.NSLog3("スクロール内(%d,%d)",(int)pos.x,(int)pos.y);
				// A scroll hit ends the tap. A miss still tests the fixed buttons with the
				// unconverted copy.
				if(testOverRectList(pos,true) >= 0)
				{
					return;
				}
			}
		}
		// Non-scroll areas are tested with the tap position in window coordinates.
		testOverRectList(tap,false);
	}
	//=========================================
	//=========================================
	void chgRectList(TAPKEYCODE anime_id, CGRect rect, int buttom_pos, int index)
	{
		if(m_RectList != null)
		{
			int pos = index;
			if(pos < NSArray.count(m_RectList))
			{
				TouchArea ta = TouchArea.alloc().init(anime_id,rect,buttom_pos,false);
				m_RectList.replaceObjectAtIndex(pos, ta);
			}
		}
		return;
	}
	//=========================================
	//=========================================
	void addRectList(TAPKEYCODE anime_id, CGRect rect, int buttom_pos, boolean scroll)
	{
		if(m_RectList == null)
		{
			m_RectList = NSMutableArray.array();
		}
		
		TouchArea ta = TouchArea.alloc().init(anime_id,rect,buttom_pos,scroll);
		
		m_RectList.addObject(ta);
		return;
	}
	//=========================================
	//=========================================
	TAPKEYCODE testHitRectList(CGPoint pos, boolean hit_scroll)
	{
		if(m_RectList != null)
		{
			int c = NSArray.count(m_RectList);
			for(int index = 0; index < c; index++)
			{
				TouchArea t = (TouchArea)m_RectList.objectAtIndex(index);
				if(hit_scroll)
				{
					if(!t.m_scroll){continue;}
				}
				else
				{
					if(t.m_scroll){continue;}
				}
				
				TAPKEYCODE result = t.hit_test(pos);
				if(result != TAPKEYCODE.TAPKEY_NONE)
				{
					return result;
				}
			}
		}
		return TAPKEYCODE.TAPKEY_NONE;
	}
	//=========================================
	//=========================================
	int testOverRectList(CGPoint pos, boolean to_scroll)
	{
		return testOverRectList(pos, to_scroll, true);
	}
	//=========================================
	//=========================================
	int testOverRectList(CGPoint pos, boolean to_scroll, boolean scan_child)
	{
		if (scan_child)
		{
			if (m_child != null)
			{
				return -1;
			}
		}
	
		if(!to_scroll)
		{
			clean_touch();
			m_tap_pos = pos;
		}

		if(m_RectList != null)
		{
			CGPoint test_pos = pos;
			int c = NSArray.count(m_RectList);
			for(int index = 0; index < c; index++)
			{
				TouchArea t = (TouchArea)m_RectList.objectAtIndex(index);
				if(t.m_scroll != to_scroll){continue;}
				int result = t.over_test(test_pos);
				if(result == -1){continue;}
				
				if(m_active_button != null)
				{
					UIView.removeFromSuperview(m_active_button);
					m_active_button = null;
				}
				
				TextView tv = TextView.CreateButton(result);
				tv.setFrame(t.m_rect);
				if(to_scroll)
				{
					m_scrollView.addSubview(tv);
				}
				else
				{
					view.addSubview(tv);
				}
				m_active_button = tv;
				return result;
			}
		}
		return -1;
	}
	//=========================================
	//=========================================
	void onClosed(int result)
	{
		stopTimer();
		
		end_ss_help_view();
		clr_delay_images();
		
		if(m_bowabowa_exp != null)
		{
			m_bowabowa_exp.Exit();
			m_bowabowa_exp = null;
		}
		
		if(m_ani_help != null)
		{
			m_ani_help.Exit();
			m_ani_help = null;
		}

		if(m_mark_quest_131 != null)
		{
			m_mark_quest_131.Exit();
			m_mark_quest_131 = null;
		}
		
		end_treasure_free_bowabowa();
		remove_Animations();
		stop_sign_connection();
		m_indicator = null;
		
		if(m_Effect != null)
		{
			m_Effect.Exit();
			m_Effect = null;
		}
		
		if(m_money_view != null)
		{
			UIView.removeFromSuperview(m_money_view);
			m_money_view = null;
		}
		
		if(m_gem_view != null)
		{
			UIView.removeFromSuperview(m_gem_view);
			m_gem_view = null;
		}
		
		if(m_honor_view != null)
		{
			UIView.removeFromSuperview(m_honor_view);
			m_honor_view = null;
		}

		if(m_RectList != null)
		{
			NSMutableArray.removeAllObjects(m_RectList);
			m_RectList = null;
		}
		
		UIView.removeFromSuperview(m_active_button);
		m_active_button = null;
		
		return;
	}
	//=========================================
	//=========================================
	void update_money_view()
	{
		// ドラコインの残量表示を更新
		if(m_gem_view != null)
		{
			int gem = get_wallet_balance();
			m_gem_view.change_Text_number(gem);
		}
		// Goldの残量表示を更新
		if(m_money_view != null)
		{
			int val = get_val_gold();
			m_money_view.change_Text_number(val);
		}
		
		// Honorの残量表示を更新
		if(m_honor_view != null)
		{
			int val = get_val_honer();
			m_honor_view.change_Text_number(val);
		}
		
		// 親の画面も更新する
		if(m_owner != null)
		{
			m_owner.update_money_view();
		}
	}
	//=========================================
	//=========================================
	public static NSString get_str_time(int time)
	{
		return NSString.stringWithFormat("%02d:%02d:%02d", time / 3600, time / 60 % 60, time % 60);
	}
	//=========================================
	//=========================================
	TextView add_button_and_rect(TAPKEYCODE anime_id, int img_id, int buttom_pos)
	{
		TextView btn = TextView.CreateButton(img_id);
		view.addSubview(btn);
		addRectList(anime_id, btn.frame	, buttom_pos, false);
		
		return btn;
	}
	//=========================================
	//=========================================
	void add_view_and_rect(TAPKEYCODE anime_id, TextView tv)
	{
		view.addSubview(tv);
		addRectList(anime_id, tv.frame, -1, false);
	}
	//=========================================
	//=========================================
	UIImageView basic_bg_block(CGPoint pos, boolean limit, COINTYPE coin, NSString pict, NSString name)
	{
		int png_file = 0;
		if(limit)				{png_file = 2;}
		else if(coin == COINTYPE.GEM)	{png_file = 1;}
		
		UIImageView block = UIImageView.alloc_3().initWithImage(PngImage.getFile(bg_block[png_file]));
		CGRect rect = PngImage.get_image_rect(pos,block.image.size);
		block.setFrame(rect);
		
		CGRect pict_rect = CGRect.Make(5,21,64,64);
		add_delay_image(block,pict,pict_rect);
		block.addSubview(TextView.CreateOnlyString(name,869,UITextAlignment.Left));
		
		return block;
	}
	//=========================================
	//=========================================
	UIImageView make_bg_block_shop(CGPoint pos, boolean lock, boolean limit, COINTYPE coin, int gold, NSString pict_name, NSString member_name)
	{
		UIImageView block = basic_bg_block(pos, limit, coin, pict_name, member_name);
		
		if(lock)
		{
			block.addSubview(TextView.CreateButton(123));
		}
		else if(limit)
		{
			block.addSubview(TextView.CreateButton(124));
		}

		if((coin != COINTYPE.UNKNOWN) || gold > 0)
		{
			block.addSubview(TextView.CreateButton(coin_id[coin.ordinal()]));
			block.addSubview(TextView.CreateOnlyString(TextView.cvt3dec(gold),874,UITextAlignment.Right));
		}
			
		return block;
	}
	//=========================================
	//=========================================
	void print_one_block_unit(UIView view, CGPoint pos, int count, COINTYPE coin, int attack, int magic, int defence, int gold, boolean not_made, boolean limit, NSString pict_name, NSString member_name, boolean force_count)
	{
		UIImageView block = make_bg_block_shop(pos, not_made, limit, coin, gold, pict_name, member_name);

		if(force_count)
		{
			block.addSubview(TextView.CreateButton(125));
			block.addSubview(TextView.CreateOnlyString(TextView.cvt3dec(count),870,UITextAlignment.Left));
		}
		
		block.addSubview(TextView.CreateButton(117));
		block.addSubview(TextView.CreateOnlyString(TextView.cvt3dec(attack),871,UITextAlignment.Right));

		block.addSubview(TextView.CreateButton(118));
		block.addSubview(TextView.CreateOnlyString(TextView.cvt3dec(magic),872,UITextAlignment.Right));

		block.addSubview(TextView.CreateButton(119));
		block.addSubview(TextView.CreateOnlyString(TextView.cvt3dec(defence),873,UITextAlignment.Right));
		
		view.addSubview(block);
	}
	//=========================================
	//=========================================
	void draw_icon_gold(COINTYPE coin, int gold, int coin_pos, int gold_txt_pos, int gold_pos, int honor_pos, int gem_pos)
	{
		NSString gold_str = TextView.cvt3dec(gold);
		
		if(coin_pos != -1)
		{
			view.addSubview(TextView.CreateString(coin_pos,gold_txt_pos,gold_str));
		}
		else
		{
			view.addSubview(TextView.CreateOnlyString(gold_str,gold_txt_pos,UITextAlignment.Right));
		}
		
		switch(coin)
		{
			case GOLD	:view.addSubview(TextView.CreateButton(gold_pos));break;
			case HONOR	:view.addSubview(TextView.CreateButton(honor_pos));break;
			case GEM	:view.addSubview(TextView.CreateButton(gem_pos));break;
			default		:break;
		}
	}
	//=========================================
	//=========================================
	boolean pay_checker(boolean error, COINTYPE coin, int gold)
	{
		// 所持金より高い場合は購入できない
		switch(coin)
		{
		case GOLD:
			if(get_val_gold() < gold)
			{
				if(error)
				{
					BuyWin.CreateWarning(this,WARNTYPE.WARNING_NO_GOLD);
				}
				return false;
			}
			return true;
		case HONOR:	
			if(get_val_honer() < gold)
			{
				if(error)
				{
					BuyWin.CreateWarning(this,WARNTYPE.WARNING_NO_HONOR);
				}
				return false;
			}
			return true;
		case GEM:
			if(get_val_gem() < gold)
			{
				if(error)
				{
					BuyWin.CreateWarning(this,WARNTYPE.WARNING_NO_GEM);
				}
				return false;
			}
			return true;
		default:
			break;
		}
		
		return false;
	}
	////=========================================
	////=========================================
	static int getLanguage()
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).m_language;
	}
	/**
	 * This accessor and the ones after it read the shared delegate on every call and keep no copy
	 * in the window. A value therefore changes as soon as the delegate's data is reloaded.
	 */
	int get_val_gold()
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).m_val_gold;
	}
	int get_val_honer()
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).m_val_honer;
	}
	int get_val_gem()
	{
		return 0;
	}
	int get_limit_exp()
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_limit_exp();
	}
	int get_db_id()
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).m_db_id;
	}
	int get_val_level()
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).m_val_level;
	}
	int get_val_exp()
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).m_val_exp;
	}
	int get_limit_action()
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_limit_action();
	}
	int get_val_action()
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).m_val_action;
	}
	int get_limit_battle()
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_limit_battle();
	}
	int get_val_vs()
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).m_val_vs_gage;
	}
	int get_count_total_units(int type_id)
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_count_total_units(type_id);
	}
	int get_count_total_weapons(int type_id)
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_count_total_weapons(type_id);
	}
	int get_count_total_armors(int type_id)
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_count_total_armors(type_id);
	}
	int get_count_total_siege(int type_id)
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_count_total_siege(type_id);
	}
	int get_count_total_builds()
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_count_total_builds();
	}
	int get_val_atk_cas()
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_val_atk_cas();
	}
	int get_val_atk_unit()
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_val_atk_unit();
	}
	int get_val_magic()
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_val_magic();
	}
	int get_val_def_unit()
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_val_def_unit();
	}
	int get_val_gard()
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_val_gard();
	}
	int get_limit_build()
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_limit_build();
	}
	int get_limit_count_alliance()
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_limit_count_alliance();
	}
	int get_val_count_alliance()
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_val_count_alliance();
	}
	int get_val_limit_unit()
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_val_limit_unit();
	}
	int get_friend_count()
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).m_friend_count;
	}
	NSString get_grp_unit(int index)
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_grp_unit(index);
	}
	NSString get_grp_weapon(int index)
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_grp_weapon(index);
	}
	NSString get_grp_build(int index)
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_grp_build(index);
	}
	NSString get_name_unit(int index, int nick)
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_name_unit(index,nick);
	}
	NSString get_help_unit(int index)
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_help_unit(index);
	}
	NSString get_name_weapon(int index)
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_name_weapon(index);
	}
	NSString get_help_weapon(int index)
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_help_weapon(index);
	}
	NSString get_name_build(int index)
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_name_build(index);
	}
	NSString get_help_build(int index)
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_help_build(index);
	}
	BLDKIND get_kind_build(int index)
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_kind_build(index);
	}
	int get_count_one_unit(int unitid)
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_count_one_unit(unitid);
	}
	int get_count_one_weapon(int weaponid)
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_count_one_weapon(weaponid);
	}
	int get_count_one_build(int buildid)
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_count_one_build(buildid);
	}
	int get_rate_dead_unit(int unitid)
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_rate_dead_unit(unitid);
	}
	COINTYPE get_coin_type_unit(int unitid)
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_coin_type_unit(unitid);
	}
	COINTYPE get_coin_type_arm(int armorid)
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_coin_type_arm(armorid);
	}
	COINTYPE get_coin_type_bld(int buildid)
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_coin_type_bld(buildid);
	}
	int get_atk_value_unit(int unitid)
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_atk_value_unit(unitid);
	}
	int get_atk_value_weapon(int weaponid)
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_atk_value_weapon(weaponid);
	}
	int get_mag_value_unit(int unitid)
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_mag_value_unit(unitid);
	}
	int get_mag_value_weapon(int weaponid)
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_mag_value_weapon(weaponid);
	}
	int get_def_value_unit(int unitid)
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_def_value_unit(unitid);
	}
	int get_def_value_weapon(int weaponid)
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_def_value_weapon(weaponid);
	}
	int get_pay_value_unit(int unitid)
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_pay_value_unit(unitid);
	}
	int get_pay_value_weapon(int weaponid)
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_pay_value_weapon(weaponid);
	}
	int get_pay_value_build(int buildid)
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_pay_value_build(buildid);
	}
	int get_time_build(int buildid)
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_time_build(buildid);
	}
	int get_effect_build(int buildid)
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_effect_build(buildid);
	}
	boolean test_locked_unit(int index)
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).test_locked_unit(index);
	}
	boolean test_locked_weapon(int index)
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).test_locked_weapon(index);
	}
	boolean test_locked_build(int index)
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).test_locked_build(index);
	}
	boolean test_unlimited_unit(int index)
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).test_unlimited_unit(index);
	}
	boolean test_limited_unit(int index)
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).test_limited_unit(index);
	}
	int analyze_spot_level(int spot_id)
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).analyze_spot_level(spot_id);
	}
	int analyze_spot_exp(int spot_id)
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).analyze_spot_exp(spot_id);
	}
	/**
	 * Returns the delegate's count of developed areas.
	 */
	int count_my_buildings()
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).count_developed_area();
	}
	int analyze_build_id(int index)
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).analyze_build_id(index);
	}
	int analyze_build_level(int index)
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).analyze_build_level(index);
	}
	int analyze_build_finishtime(int index)
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).analyze_build_finishtime(index);
	}
	boolean test_analyze_build_undevelopped(int index, boolean doing)
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).test_analyze_build_undevelopped(index,doing);
	}
	boolean test_analyze_build_empty(int index)
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).test_analyze_build_empty(index);
	}
	int get_making_build_now()
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_making_build_now();
	}
	int get_updating_build_now()
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_updating_build_now();
	}
	int get_expanding_build_now()
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_expanding_build_now();
	}
	int count_free_area()
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).count_free_area();
	}
	/**
	 * Static forwarders for build timing and prices, callable without a window instance.
	 */
	static int get_finishtime_upgrade(int level, int what)
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_finishtime_upgrade(level,what);
	}
	static int get_price_upgrade(int level, int what)
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_price_upgrade(level,what);
	}
	static int get_complete_undevelop2empty()
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_complete_undevelop2empty();
	}
	static int get_finish_undevelop2empty()
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_finish_undevelop2empty();
	}
	static int get_price_undevelop2empty()
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_price_undevelop2empty();
	}
	/**
	 * Gift grants pass COINTYPE.UNKNOWN and a price of 0 to the delegate, unlike a purchase.
	 */
	boolean inc_gift_unit_save(int unit_id, int red_code, int count)
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).inc_gift_unit_save(unit_id,red_code,count,COINTYPE.UNKNOWN,0);
	}
	boolean inc_gift_armor(int armor_id, int red_code, int count)
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).inc_gift_armor(armor_id,red_code,count,COINTYPE.UNKNOWN,0);
	}
	int get_limit_map()
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_limit_map();
	}
	long get_local_today()
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_local_today();
	}
	void finish_free_bonus()
	{
		((DragonAppDelegate)UIApplication.sharedApplication().delegate).finish_free_bonus();
	}
	void after_income(int kind)
	{
		((DragonAppDelegate)UIApplication.sharedApplication().delegate).after_income(kind);
	}
	NSString get_quest_icon_name(int quest_id)
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_quest_icon_name(quest_id);
	}
	NSString get_mission_icon_name(int mission_id)
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_mission_icon_name(mission_id);
	}
	NSString get_quest_face_name(int quest_id)
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_quest_face_name(quest_id);
	}
	NSString get_quest_title_str(int quest_id)
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_quest_title_str(quest_id);
	}
	NSString get_quest_voice_str(int quest_id)
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_quest_voice_str(quest_id);
	}
	NSString get_quest_finish_str(int quest_id)
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_quest_finish_str(quest_id);
	}
	NSString get_mission_text(int mission_id)
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_mission_text(mission_id);
	}
	NSMutableArray make_quest_list()
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).make_quest_list();
	}
	NSMutableArray make_mission_list(int quest_id)
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).make_mission_list(quest_id);
	}
	int get_quest_limit_mission(int quest_id)
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_quest_limit_mission(quest_id);
	}
	UILabel get_quest_progress_str(int quest_id)
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_quest_progress_str(quest_id);
	}
	UILabel get_mission_progress_str(int quest_id, int mission_id, int finished)
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_mission_progress_str(quest_id,mission_id,finished);
	}
	int get_mission_need_limit(int mission_id)
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_mission_need_limit(mission_id);
	}
	int get_mission_completed_count(int quest_id, int mission_id)
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_mission_completed_count(quest_id,mission_id);
	}
	int count_quest_finished_mission(int quest_id)
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).count_quest_finished_mission(quest_id);
	}
	/**
	 * Passes the request to the delegate's dashboard opener only when this window shows the widget
	 * bar.
	 */
	void open_gree_dashboard()
	{
		if(is_show_widget())
		{
			((DragonAppDelegate)UIApplication.sharedApplication().delegate).open_gree_dashboard();
		}
	}
	/**
	 * An owner without the widget bar forces show to false, so once a window in the chain hides
	 * the bar, every window stacked later on it hides it too.
	 */
	void set_show_widget(boolean show)
	{
		if(m_owner != null)
		{
			if(!m_owner.is_show_widget()){show = false;}
		}
		m_is_show_widget = show;
	}
	boolean is_show_widget()
	{
		return m_is_show_widget;
	}
	/**
	 * Answers for the frontmost window by following m_child to the end of the chain.
	 */
	boolean check_show_widget()
	{
		if(m_child != null)
		{
			return m_child.check_show_widget();
		}

		return is_show_widget();
	}

	/**
	 * The delegate numbers mission buttons from 1, and 0 or less means none. For example, number 3
	 * picks img_buttons[2], 308, or 309 when pushed. A number beyond the table gives -1.
	 */
	int get_mission_button(boolean pushed, int scene_id)
	{
		int mask = pushed ? 1 : 0;
		
		int index = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_mission_button(scene_id);
		if(index > 0)
		{
			index--;
			if(index < img_buttons.length)
			{
				return img_buttons[index] + mask;
			}
		}
		return -1;
	}
	
	/**
	 * Uses the same 1-based number as get_mission_button. It returns TAPKEY_NONE when there is no
	 * button or the number is beyond the table.
	 */
	public TAPKEYCODE get_mission_key(int scene_id)
	{
		int index = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_mission_button(scene_id);
		if(index > 0)
		{
			index--;
			if(index < buttons.length)
			{
				return buttons[index];
			}
		}
		return TAPKEYCODE.TAPKEY_NONE;
	}
	
	/**
	 * Shows only as many fields as the value needs. For example, 45 gives "45", 125 gives "2:05"
	 * and 3725 gives "1:02:05".
	 */
	NSString make_time_string(int time)
	{
		NSString str;
		
		if(time < 60)
		{
			str = NSString.stringWithFormat("%d", time);
		}
		else if(time < 60*60)
		{
			str = NSString.stringWithFormat("%d:%02d", time/60, time%60);
		}
		else
		{
			str = NSString.stringWithFormat("%d:%02d:%02d", time/3600, time/60%60, time%60);
		}
		
		return str;
	}

	NSString get_unlock_target_string(int type_id, boolean mini)
	{
		// 拡張時のメッセージ用ブロック毎の表記
		final String block_unlock_type_short[] = {"龍・魔獣","Drg/Bst","龍・魔獣","Drg/Bst","戦士","Attacker","魔術師","Mage","攻城兵器","Siege"};
		final String unlock_type_name[] = {"ドラゴンと魔獣","Dragon\nBeast","ドラゴンと魔獣","Dragon\nBeast","戦士","Attacker","魔術師","Mage","攻城兵器","Siege"};

		// Each type has two neighbouring entries, JP and other, at type_id * 2 + language. For
		// example, type 2 with language 1 reads index 5. A negative type or an index of 10 or more
		// returns null.
		if(type_id < 0){return null;}
		
		int index = type_id*2+getLanguage();
		if(index >= unlock_type_name.length)
		{
			return null;
		}

		if(mini)
		{
			return NSString.fromString(block_unlock_type_short[index]);
		}
		else
		{
			return NSString.fromString(unlock_type_name[index]);
		}
	}
	//=========================================
	//=========================================
	int get_quest_finish_gold(int quest_id)
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_quest_finish_gold(quest_id);
	}
	//=========================================
	//=========================================
	int get_quest_finish_star(int quest_id)
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_quest_finish_star(quest_id);
	}
	//=========================================
	//=========================================
	int get_quest_finish_honor(int quest_id)
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_quest_finish_honor(quest_id);
	}
	//=========================================
	//=========================================
	int calc_total_income()
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).calc_total_income();
	}
	//=========================================
	//=========================================
	int quest_starter()
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).quest_starter();
	}
	//=========================================
	//=========================================
	boolean quest_finished(int quest_id)
	{
		boolean lvup = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).quest_finished(quest_id);
		
		int my_id = get_db_id();
		send_kpi(KPICODE.KPI_QUEST,quest_id,my_id,-1);
		
		return lvup;
	}
	//=========================================
	//=========================================
	TextView make_scroll_block(boolean is_weapon, int pick_id, CGPoint pos)
	{
		NSString str;
		
		if((pick_id & 0x8000) != 0)
		{
			pick_id = pick_id & 0x7fff;
			is_weapon = true;
		}
		
		NSString face;
		int attack;
		int magic;
		int defence;
		if(is_weapon)
		{
			attack = this.get_atk_value_weapon(pick_id);
			magic = this.get_mag_value_weapon(pick_id);
			defence = this.get_def_value_weapon(pick_id);
			face = get_grp_weapon(pick_id);
			
			str = this.get_name_weapon(pick_id);
		}
		else
		{
			attack = this.get_atk_value_unit(pick_id);
			magic = this.get_mag_value_unit(pick_id);
			defence = this.get_def_value_unit(pick_id);
			face = this.get_grp_unit(pick_id);
			
			str = this.get_name_unit(pick_id,0);
		}
		
		TextView block = TextView.CreateButton(341);
		CGRect rect = CGRect.Make(pos.x,pos.y,block.frame.size.width,block.frame.size.height);
		rect = PngImage.wrap_iPad_rect(rect);
		block.setFrame(rect);
		
		block.addSubview(TextView.CreateOnlyString(str,919,UITextAlignment.Left));
		
		// The face image is forced to 32x32, scaled for iPad, whatever the source picture's size.
		UIView tv = TextView.CreateButton(345);
		((TextView)tv).change_image_BG(PngImage.getFile(face));
		((TextView)tv).change_image_size(PngImage.make_iPad_size(32, 32));
		block.addSubview(tv);
		
		tv = TextView.CreateButton(342);
		block.addSubview(tv);
		
		tv = TextView.CreateOnlyString(TextView.cvt3dec(attack),920,UITextAlignment.Right);
		block.addSubview(tv);
		
		tv = TextView.CreateButton(343);
		block.addSubview(tv);
		
		tv = TextView.CreateOnlyString(TextView.cvt3dec(magic),921,UITextAlignment.Right);
		block.addSubview(tv);
		
		tv = TextView.CreateButton(344);
		block.addSubview(tv);
		
		tv = TextView.CreateOnlyString(TextView.cvt3dec(defence),922,UITextAlignment.Right);
		block.addSubview(tv);
		
		return block;
	}
	//=========================================
	//=========================================
	boolean test_same_button(CGPoint old, CGPoint now)
	{
		TAPKEYCODE beg_index = testHitRectList(old, false);
		if(beg_index == TAPKEYCODE.TAPKEY_NONE)
		{
			return false;
		}
		TAPKEYCODE now_index = testHitRectList(now, false);
		if(beg_index == now_index)
		{
			return true;
		}
		return false;
	}
	//=========================================
	//=========================================
	boolean other_user_info_load(int user_id)
	{
		boolean result = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).other_user_info_load(user_id,true);
		return result;
	}
	//=========================================
	//=========================================
	boolean remove_alliance(int index)
	{
		boolean result;
		
		start_sign_connection();
		result = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).remove_alliance(index);
		stop_sign_connection();
		
		return result;
	}
	//=========================================
	//=========================================
	boolean append_alliance(int index)
	{
		start_sign_connection();
		boolean result = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).append_alliance(index);
		stop_sign_connection();

		return result;
	}
	//=========================================
	//=========================================
	int get_unit_dispkind(int unit_id)
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_unit_dispkind(unit_id);
	}
	//=========================================
	//=========================================
	int get_unit_anime_id(int unit_id)
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_unit_anime_id(unit_id);
	}
	//=========================================
	//=========================================
	NSString get_str_before_date(int passed_time)
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_str_before_date(passed_time);
	}
	//=========================================
	//=========================================
	NSString get_field_bg_name(int index)
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_field_bg_name(index);
	}
	//=========================================
	//=========================================
	NSString get_field_layer_name(int index)
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_field_layer_name(index);
	}
	//=========================================
	//=========================================
	void error_retry_load()
	{
		((DragonAppDelegate)UIApplication.sharedApplication().delegate).error_retry_load();
	}
	//=========================================
	//=========================================
	NSMutableArray make_battle_unit()
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).make_battle_unit();
	}
	NSMutableArray make_battle_item()
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).make_battle_item();
	}
	//=========================================
	//=========================================
	NSMutableArray make_enemy_list(int enemy_index)
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).make_enemy_list(enemy_index);
	}
	//=========================================
	//=========================================
	static int get_random_enemy_set(int spot_id)
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_random_enemy_set(spot_id);
	}
	//=========================================
	//=========================================
	NSMutableArray get_db_friends_list()
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_db_friends_list();
	}
	//=========================================
	//=========================================
	WARNTYPE send_alliance_request(int member_id)
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).send_alliance_request(member_id);
	}
	//=========================================
	//=========================================
	boolean check_already_build(int build_id)
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).check_already_build(build_id);
	}
	//=========================================
	//=========================================
	void add_fixed_img(NSString fname, CGRect rect)
	{
		UIImageView img = UIImageView.alloc_3().initWithImage(PngImage.getFile(fname));
		img.setFrame(rect);
		view.addSubview(img);
	}
	//=========================================
	//=========================================
	RARELEVEL get_unit_rare(int unit_id)
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_unit_rare(unit_id);
	}
	NSString get_str_rare_rate(int int_rare)
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_str_rare_rate(int_rare);
	}
	NSString get_unit_str_rare(int unit_id)
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_unit_str_rare(unit_id);
	}
	CGRect cvt_unit_offset(int unit_id, CGRect rect)
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).cvt_unit_offset(unit_id, rect);
	}
	//=========================================
	//=========================================
	boolean add_gift_gold(int add, int red_code)
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).add_gift_gold(add,red_code);
	}
	//=========================================
	//=========================================
	public void touchesMoved(NSSet touches, UIEvent event)
	{
		if(touchesMovedProc(touches,event))
		{
			return;
		}
		
		UITouch touch = (UITouch)touches.anyObject();
		CGPoint now = touch.locationInView(view);
		if(!test_same_button(m_tap_pos,now))
		{
			clean_touch();
		}
	}
	//=========================================
	//=========================================
	public void touchesEnded(NSSet touches, UIEvent event)
	{
		if(touchesEndedProc(touches,event))
		{
			return;
		}
	}
	//=========================================
	//=========================================
	public void scrollViewWillBeginDragging(UIScrollView scrollView)
	{
	}
	//=========================================
	//=========================================
	public void scrollViewDidScroll(UIScrollView scrollView)
	{
		// スクロール中はスクリーンセーバーのカウントを戻す
		m_ss_help_count = 0;
	}
	//=========================================
	//=========================================
	public void scrollViewDidEndDragging(UIScrollView scrollView, boolean willDecelerate)
	{
		Debug.NSLog1("scrollViewDidEndDragging");
		if((scrollView == m_scrollView) && (willDecelerate == false))
		{
			clean_touch();
		}
	}
	//=========================================
	//=========================================
	public void scrollViewDidEndDecelerating(UIScrollView scrollView)
	{
		Debug.NSLog1("scrollViewDidEndDecelerating");
		if(scrollView == m_scrollView)
		{
			clean_touch();
		}
	}
	//=========================================
	//=========================================
	NSArray pickup_double_array_data(NSArray dbin, int element_type)
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).pickup_double_array_data(dbin, element_type);
	}
	//=========================================
	//=========================================
	int get_growup_next(int gard_next)
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_growup_next(gard_next);
	}
	//=========================================
	//=========================================
	void add_Animation(UIView target, CGPoint pos, int anime_id, boolean loop, COMPLETEANIMEVIEW complete)
	{
		if(m_animes_view == null)
		{
			Debug.NSLog1("create m_animes_view");
			m_animes_view = NSMutableArray.array();
		}
		final AnimeView animation = AnimeView.Setup(target,pos,anime_id,loop,complete);
		m_animes_view.addObject(animation);
	}
	
	/**
	 * Calls Exit on each tracked animation, empties the list and sets it to null. add_Animation
	 * creates a new list on its next call.
	 */
	void remove_Animations()
	{
		for(int i=0;i<NSArray.count(m_animes_view);i++)
		{
			AnimeView v = (AnimeView)m_animes_view.objectAtIndex(i);
			v.Exit();
		}
		NSMutableArray.removeAllObjects(m_animes_view);
		m_animes_view = null;
	}
	//=========================================
	//=========================================
	void PlaySE(SND_ID snd_id)
	{
		((DragonAppDelegate)UIApplication.sharedApplication().delegate).PlaySE(snd_id);
	}
	//=========================================
	//=========================================
	void ReplayBGM()
	{
		((DragonAppDelegate)UIApplication.sharedApplication().delegate).ReplayBGM();
	}
	//=========================================
	//=========================================
	boolean CheckBGM(SND_ID mus_id)
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).CheckBGM(mus_id);
	}
	//=========================================
	//=========================================
	void PlayBGM(SND_ID mus_id)
	{
		((DragonAppDelegate)UIApplication.sharedApplication().delegate).PlayBGM(mus_id);
	}
	//=========================================
	//=========================================
	void StopSE()
	{
		((DragonAppDelegate)UIApplication.sharedApplication().delegate).StopSE();
	}
	//=========================================
	//=========================================
	void StopBGM()
	{
		((DragonAppDelegate)UIApplication.sharedApplication().delegate).StopBGM();
	}
	//=========================================
	//=========================================
	void FadeoutSE(SND_ID fo_snd)
	{
		((DragonAppDelegate)UIApplication.sharedApplication().delegate).FadeoutSE(fo_snd);
	}
	//=========================================
	//=========================================
	boolean testPlaySND(SND_ID id)
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).testPlaySND(id);
	}
	//=========================================
	//=========================================
	int test_finish_quest(boolean appear)
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).test_finish_quest(appear);
	}
	//=========================================
	//=========================================
	void dec_action_gage(int eset, int spot_id)
	{
		int need = get_need_spot_energy(spot_id);
		int add = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).eset_value_action(eset);
		if(add > 0)
		{
			need += add;
		}
		((DragonAppDelegate)UIApplication.sharedApplication().delegate).dec_action_gage(eset,need);
	}
	//=========================================
	//=========================================
	WinCtrl kill_and_repaint_parent(boolean only_repaint)
	{
		WinCtrl owner = null;
		
		if(m_owner != null)
		{
			switch(m_owner.m_code)
			{
				case SPOT:
				case VS_RIVALS:
					((Report)m_owner).repaint_bar();
					break;
				case INFO_ME:
					((InfoList)m_owner).repaint_informations();
					break;
				case FINANCE:
					((Finance)m_owner).redraw_from_shop();
					break;
				case SHOP:
					((Shop)m_owner).redraw_tab_and_block(true);
					break;
				case ARMAMENTS:
					((Armaments)m_owner).equip_repaint();
					break;
				default			:
					if(m_owner != null)
					{
						m_owner.kill_and_repaint_parent(true);
					}
					break;
			}
		}

	// お金の表示を更新
		update_money_view();
		
		{
			if(!only_repaint)
			{
				owner = m_owner;
				kill_child();
				
				if(owner != null)
				{
					owner.test_finish_quest(true);
				}
				
				((DragonAppDelegate)UIApplication.sharedApplication().delegate).execute_del_win();
			}
			else
			{
				test_finish_quest(true);
				owner = this;
			}
		}
		return owner;
	}
	//=========================================
	//=========================================
	void start_sign_connection()
	{
		Debug.NSLog1("start_sign_connection");
		
		synchronized(this)
		{
			if(m_indicator != null)
			{
				exe_activityIndicator();
			}
		}
	}

	/**
	 * Returns early when there is no indicator. Otherwise stop_sign_connection runs once inside
	 * the lock and once more after it.
	 */
	void end_sign_connection()
	{
		Debug.NSLog1("end_sign_connection");
		
		synchronized(this)
		{
			
			if(m_indicator == null){return;}
			
			stop_sign_connection();
		}
		stop_sign_connection();
	}
	
	/**
	 * The indicator is not counted: a single stop hides it however many starts came before.
	 * m_active_sign is cleared, so the next start shows it again.
	 */
	void stop_sign_connection()
	{
		Debug.NSLog1("stop_sign_connection");
		
		synchronized(this)
		{
			
			if(m_indicator != null)
			{
				m_active_sign = false;
				NSTimer.invalidate(m_end_sign_interval);
				m_end_sign_interval = null;
				
				m_indicator.stopAnimating();
				UIView.removeFromSuperview(m_indicator);
		        
				Debug.NSLog2("[END] indicator=%@",m_indicator);

			}
		}
	}

	/**
	 * m_active_sign keeps the indicator from being added twice when start_sign_connection is
	 * called again before a stop.
	 */
	void exe_activityIndicator()
	{
		Debug.NSLog1("exe_activityIndicator");
		
		synchronized(this)
		{
			if(m_indicator != null)
			{
				if(m_active_sign == false)
				{
					m_active_sign = true;
					view.addSubview(m_indicator);
					m_indicator.startAnimating();
					Debug.NSLog2("[EXE] indicator=%@",m_indicator);
				}
			}
		}
	}

	/**
	 * m_Effect holds only the latest effect, so onClosed calls Exit on that one alone.
	 */
	void AddEffect(CGPoint pos, COINTYPE coin, int value, NSString message)
	{
		_append_Effect(pos, coin, value, message);
	}

	public void _append_Effect(CGPoint pos, COINTYPE coin, int value, NSString message)
	{
		m_Effect = Effects.CreateEffect(view, pos, coin, value, message);
	}
	
	boolean isWaitBackground()
	{
		return m_Thread != null;
	}
	
	NSMutableArray make_boost_item_list()
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).make_boost_item_list();
	}
	
	NSString get_players_name()
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).m_players_name;
	}

	/**
	 * The experience bar covers only the current level. For example, a base of 1000, a limit of
	 * 1500 and 1200 experience show 200 of 500, and the value is clamped to between 0 and the
	 * span. The bar's text shows the full experience. The gem count, the bar and the level are
	 * touchable; gold and honor are display only.
	 */
	void print_header_on_shop_and_finance()
	{
		// Dragon表示
		m_gem_view = TextView.CreateNumber(717,1105,get_wallet_balance());
		add_view_and_rect(TAPKEYCODE.TAPKEY_BUY_GEM, m_gem_view);
		
		// Gold表示
		m_money_view = TextView.CreateNumber(41,846,get_val_gold());
		view.addSubview(m_money_view);
		
		// Honor表示
		m_honor_view = TextView.CreateNumber(42,847,get_val_honer());
		view.addSubview(m_honor_view);
		
		// 経験値表示
		int exp_base = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_base_exp();
		int exp_limit = get_limit_exp();
		int exp_now = get_val_exp();
		int local_limit = exp_limit - exp_base;
		int local_now = exp_now - exp_base;
		if(local_limit < local_now)
		{
			local_now = local_limit;
		}
		if(local_now < 0)
		{
			local_now = 0;
		}
		TextView exp_bar = TextView.CreateBar(7,1150,local_limit,BARTXT.NONE,-1,local_now,false,-1,-1,null);
		exp_bar.addSubview(TextView.CreateOnlyString(TextView.cvt3dec(exp_now),851,UITextAlignment.Center));
		add_view_and_rect(TAPKEYCODE.TAPKEY_BAR_EXP, exp_bar);
		
		// レベル表示
		int level = get_val_level();
		TextView view_level = TextView.CreateNumber(4,848,level);
		// Past the boost threshold, the level turns red and the bubbling experience icon is added.
		if(test_over_boost())
		{
			view_level.change_Text_Color(UIColor.redColor());
			print_bowabowa_exp();
		}
		add_view_and_rect(TAPKEYCODE.TAPKEY_BAR_LEVEL, view_level);
	}

	/**
	 * Every delay image is tracked so clr_delay_images can cancel its loading and remove it.
	 */
	void add_delay_image(UIView parent, NSString name, CGRect rect)
	{
		if(m_delay_picts == null)
		{
			m_delay_picts = NSMutableArray.array();
		}
		
		DelayImage pict = DelayImage.allocWithPath(name, rect);
		m_delay_picts.addObject(pict);
		parent.addSubview(pict);
	}

	/**
	 * Cancels each pending load before removing the image. The list is emptied but kept for later
	 * images.
	 */
	void clr_delay_images()
	{
		for(int i=0;i<NSArray.count(m_delay_picts);i++)
		{
			DelayImage img = (DelayImage)m_delay_picts.objectAtIndex(i);
			img.Cancel();
			UIView.removeFromSuperview(img);
		}
		
		NSMutableArray.removeAllObjects(m_delay_picts);
	}

	void send_kpi(KPICODE code, int param1, int param2, int param3)
	{
		((DragonAppDelegate)UIApplication.sharedApplication().delegate).send_kpi(code,param1,param2,param3);
		return;
	}
	
	/**
	 * Protected gold is level squared times 100 plus the delegate's bank amount. For example,
	 * level 12 with a bank of 500 gives 14400 + 500 = 14900.
	 */
	int get_my_gard_bank()
	{
		int level = get_val_level();
		int bank = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).gard_bank_money();
		return (level*level*100) + bank;
	}
	
	/**
	 * Builds a masked framed window with a close key and an optional title. The scroll view is
	 * replaced by a 442x248 area at (19,36), scaled for iPad. A positive sb_height sets the
	 * content height to that value without scaling and turns bouncing on.
	 */
	void make_default_window(WINCODE code, NSString title, int sb_height)
	{
		init_subWindow_basic(code,true);
		
		view.addSubview(TextView.CreateButton(622));
		add_button_and_rect(TAPKEYCODE.TAPKEY_CLOSE, 623, 727);

		if(title != null)
		{
			view.addSubview(TextView.CreateOnlyString(title,1067,UITextAlignment.Center));
		}
		
		view.addSubview(TextView.CreateButton(624));
		
		UIView.removeFromSuperview(m_scrollView);
		m_scrollView = null;
		
		CGRect rect = CGRect.Make(19,36,442,248);
		rect = PngImage.wrap_iPad_rect(rect);
		
		m_scrollView = ScrView.alloc().initWithFrame(rect);
		m_scrollView.setDelegate(this);
		
		view.addSubview(m_scrollView);
		
		if(sb_height > 0)
		{
			rect.size.height = sb_height;
			m_scrollView.setContentSize(rect.size);
			m_scrollView.setBounces(true);
		}
	}
	void make_default_window(WINCODE code, String title, int sb_height)
	{
		make_default_window(code,NSString.fromString(title),sb_height);
	}
	/**
	 * An unlimited unit never shows the limited mark, even when the limited test is also true.
	 */
	boolean get_limited_mark(int unit_id)
	{
		if (test_unlimited_unit(unit_id) == true)
		{
			return false;
		}
		
		if (test_limited_unit(unit_id) == true)
		{
			return true;
		}
		
		return false;
	}
	NSString get_Spot_Name(int chapter_id)
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_Spot_Name(chapter_id);
	}
	boolean is_alliance_member(int member_id)
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).test_alliance_member(member_id);
	}
	
	void disable_finish_build()
	{
		((DragonAppDelegate)UIApplication.sharedApplication().delegate).disable_finish_build();
	}
	
	void enable_finish_build()
	{
		((DragonAppDelegate)UIApplication.sharedApplication().delegate).enable_finish_build();
	}
	
	void setLocalNotification(LOCMSG id, float time, int count)
	{
		((DragonAppDelegate)UIApplication.sharedApplication().delegate).setLocalNotification(id,time,count);
	}
	
	int get_wallet_balance()
	{
		return (int)(((DragonAppDelegate)UIApplication.sharedApplication().delegate).m_wallet_balance);
	}
	
	void open_gree_wallet_buy_gem()
	{
		((DragonAppDelegate)UIApplication.sharedApplication().delegate).open_gree_wallet_buy_gem();
	}
	
	boolean test_over_boost()
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).test_over_boost();
	}
	
	void cleanup_search_cache()
	{
		((DragonAppDelegate)UIApplication.sharedApplication().delegate).cleanup_search_cache();
	}
	
	/**
	 * Creates the bubbling icon only once per window; onClosed calls Exit on it.
	 */
	void print_bowabowa_exp()
	{
		if(m_bowabowa_exp == null)
		{
			NSString name = NSString.fromString("Bar_Exp1.png");
			CGPoint pos = CGPoint.Make(376,4);
			m_bowabowa_exp = AnimeIcon.SetupIcon(name,-1,pos);
			view.addSubview(m_bowabowa_exp);
		}
	}
	
	/**
	 * Picks the pressed-button image from the item's coin type: the limited image for limited GEM
	 * units, the gem image for other GEM items, and normal otherwise. Only the unit shop checks
	 * the limited flag, and tap_pos is scaled for iPad before the image is placed in the scroll
	 * view.
	 */
	void on_tap_black_button(CGPoint tap_pos, int unit_id, SHOPID shop_id, int normal, int gem, int limited)
	{
		COINTYPE coin = COINTYPE.UNKNOWN;
		
		boolean is_limited = false;
		
		switch(shop_id)
		{
			case SHOP_ID_UNIT	:
				coin = get_coin_type_unit(unit_id);
				is_limited = get_limited_mark(unit_id);
				break;
			case SHOP_ID_ARMOR	:
				coin = get_coin_type_arm(unit_id);
				break;
			case SHOP_ID_BUILD	:
				coin = get_coin_type_bld(unit_id);
				break;
			default				:
				break;
		}
		
		int anime_id = normal;
		if(coin == COINTYPE.GEM)
		{
			if(is_limited)
			{
				anime_id = limited;
			}
			else
			{
				anime_id = gem;
			}
		}
		
		set_active_scr_button(anime_id, PngImage.wrap_iPad_point(tap_pos));
	}
	
	/**
	 * pos is shifted in place, so the caller's CGPoint changes too: by (+32,+40) toward the left
	 * layout or by +34 down otherwise. The field keeps only the latest mark.
	 */
	void print_quest_mark_131(UIView parent, CGPoint pos, boolean to_left)
	{
		final NSString name = NSString.fromString("Mark_Quest.png");
		if(to_left)
		{
			pos.x += 32;
			pos.y += 40;
		}
		else
		{
			pos.y += 34;
		}
		m_mark_quest_131 = AnimeIcon.SetupIcon(name,-1,pos);
		parent.addSubview(m_mark_quest_131);
	}
	
	boolean test_quest_item_and_unit(int arr_index, NSMutableArray array)
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).test_quest_item_and_unit(arr_index,array);
	}
	
	NSMutableArray get_quest_item_and_unit(SHOPID shop_id)
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_quest_item_and_unit(shop_id);
	}
	
	/**
	 * Stops the idle timer and removes any visible overlay.
	 */
	void end_ss_help_view()
	{
		NSTimer.invalidate(m_ss_help_timer);
		m_ss_help_timer = null;
		
		clear_ss_help();
	}
	/**
	 * Records the overlay picture and starts a repeating one-second tick, replacing any earlier
	 * timer.
	 */
	void init_ss_help_view(int pict)
	{
		if(m_ss_help_timer != null)
		{
			NSTimer.invalidate(m_ss_help_timer);
			m_ss_help_timer = null;
		}
		
		m_ss_help_pict = pict;
		m_ss_help_timer = NSTimer.scheduledTimerWithTimeInterval(1.0,new TimerTask() {
			@Override
			public void run() {
				on_ss_help_timer();
			}
		}, true);
	}
	/**
	 * Counts idle seconds only while no overlay is shown and no child covers the window; otherwise
	 * the count returns to 0. At 15 ticks the overlay appears.
	 */
	void on_ss_help_timer()
	{
		if(	m_ss_help_view == null && 
				m_child == null)
		{
			m_ss_help_count++;
			if(m_ss_help_count >= (SCREENSAVER_BOOT_TIME))
			{
				tap_ss_help_button();
			}
		}
		else
		{
			m_ss_help_count = 0;
		}
	}
	public boolean test_ss_help_now()
	{
		return m_ss_help_view != null;
	}
	/**
	 * Called on each touch. A visible overlay makes it return true so the touch is swallowed, and
	 * with clear set the overlay is removed. Otherwise the count is reset and the timer restarted,
	 * so the first tick falls a full second after the touch. Windows without a picture get no new
	 * timer.
	 */
	boolean update_ss_help(boolean clear)
	{
		if(m_ss_help_view != null)
		{
			if(clear)
			{
				clear_ss_help();
			}
			return true;
		}
		
		m_ss_help_count = 0;
		if(m_ss_help_timer != null)
		{
			NSTimer.invalidate(m_ss_help_timer);
			m_ss_help_timer = null;
		}
		if(m_ss_help_pict != 0)
		{
			m_ss_help_timer = NSTimer.scheduledTimerWithTimeInterval(1.0,new TimerTask() {
				@Override
				public void run() {
					on_ss_help_timer();
				}
			}, true);
		}
		
		return false;
	}
	/**
	 * Does nothing until the delegate has a nonzero tutorial end date. The first placement adds a
	 * touchable key and an animated icon; later placements add only the image.
	 */
	void add_ss_help_button(boolean first)
	{
		int time = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).m_tuto_end_date;
		if(time == 0){return;}
		
		if(first)
		{
			add_button_and_rect(TAPKEYCODE.TAPKEY_SS_HELP, 764, 776);

			final NSString name = NSString.fromString("Btn_Help_Layer1.png");
			final CGPoint pos = CGPoint.Make(432,24);
			m_ani_help = AnimeIcon.SetupIcon(name,1,pos);
			view.addSubview(m_ani_help);
		}
		else
		{
			view.addSubview(TextView.CreateButton(764));
		}
	}
	/**
	 * Shows the help picture at SCREENSAVER_ALPHA over the window and switches to the help music
	 * when the picture exists.
	 */
	void tap_ss_help_button()
	{
		m_ss_help_view = TextView.CreateButton(m_ss_help_pict);
		if(m_ss_help_view != null)
		{
			m_ss_help_view.alpha = SCREENSAVER_ALPHA;
			view.addSubview(m_ss_help_view);
			
			PlayBGM(df_Types.SND_ID.SND_BGM_HELP);
		}
	}
	/**
	 * Main music is restored only if the help music is still the one playing, so music started by
	 * another screen is left alone.
	 */
	void clear_ss_help()
	{
		if(m_ani_help != null)
		{
			m_ani_help.Exit();
			m_ani_help = null;
		}
		
		UIView.removeFromSuperview(m_ss_help_view);
		m_ss_help_view = null;
		m_ss_help_count = 0;

		if(CheckBGM(df_Types.SND_ID.SND_BGM_HELP))
		{
			PlayBGM(df_Types.SND_ID.SND_BGM_MAIN);
		}
	}
	/**
	 * Treats the first sub-view of the window as the mask, which init_subWindow_basic places first
	 * when mask is set. With update_alpha, the mask's alpha is saved for the later fade-in.
	 */
	UIView scan_mask_in_subviews(boolean update_alpha)
	{
		UIView view;
		if(this.view != null)
		{
			NSArray subs = UIView.subviews(this.view);
			if(NSArray.count(subs) > 0)
			{
				view = (UIView)subs.objectAtIndex(0);
				if(view instanceof UIView)
				{
					if(update_alpha)
					{
						m_save_alpha = view.alpha;
					}
					return view;
				}
			}
		}
		return null;
	}
	/**
	 * DEFAULT and DROP show the window at once with the mask hidden, and DROP also moves the frame
	 * to the origin. FADEIN raises the window alpha over 0.2 seconds. A mask hidden here stays
	 * hidden until win_open_move_left_end fades it back.
	 */
	void win_open_effect(WINOPENEFFECT type)
	{
		view.alpha = 0.0f;
		view.center = CGPoint.Make(view.frame.origin.x + (view.frame.size.width / 2),view.frame.origin.y + (view.frame.size.height / 2));

		if(type == WINOPENEFFECT.DEFAULT)
		{
			UIView mask = scan_mask_in_subviews(true);
			if(mask != null)
			{
				mask.alpha = 0.0f;
			}
			view.alpha = 1.0f;
		}
		else if(type == WINOPENEFFECT.FADEIN)
		{
			final WinCtrl ctrl = this;

			UIView.animateWithDuration(0.2f,0.0f,0,new UIView.AnimateWithDurationListener(){
				public void animations(float duration, float delay, int options) {
					if(ctrl != null){
						long start_msec = System.currentTimeMillis();
						long duration_msec = (long)(duration * 1000);
						long delay_msec = (long)(delay * 1000);
						while((start_msec + duration_msec + delay_msec) >= System.currentTimeMillis()){
							long value = System.currentTimeMillis() - start_msec - delay_msec;
							// The alpha grows linearly with elapsed time, for example 0.5 at 100
							// of 200 milliseconds, updated about every 33 milliseconds.
							if(value >= 0){ctrl.view.alpha = (1.0f / duration_msec) * value;}
							try{Thread.sleep(33);}catch(InterruptedException e){}
						}
					}
				}
				public void completion(boolean finished) {
					if(ctrl != null){
						ctrl.view.alpha = 1.0f;
						ctrl.view.transform = CGAffineTransform.Identity(ctrl.view.transform);
					}
				}
			});
		}
		else if(type == WINOPENEFFECT.DROP)
		{
			UIView mask = scan_mask_in_subviews(true);
			if(mask != null)
			{
				mask.alpha = 0.0f;
			}
			view.frame.origin.x = 0;
			view.frame.origin.y = 0;
			view.alpha = 1.0f;
		}
	}
	/**
	 * Only DEFAULT has an effect: the mask is hidden, the window fades from its current alpha to 0
	 * over 0.2 seconds, and then it is hidden, handed to kill_child and deleted.
	 */
	void win_close_effect(WINCLOSEEFFECT type)
	{
		view.center = CGPoint.Make(view.frame.origin.x + (view.frame.size.width / 2),view.frame.origin.y + (view.frame.size.height / 2));

		if(type == WINCLOSEEFFECT.DEFAULT)
		{
			UIView mask = scan_mask_in_subviews(false);
			if(mask != null)
			{
				mask.alpha = 0.0f;
			}
			
			final WinCtrl ctrl = this;
			UIView.animateWithDuration(0.2f, 0.0f, 0, new UIView.AnimateWithDurationListener(){
				public void animations(float duration, float delay, int options){
					if(ctrl != null){
						long start_msec = System.currentTimeMillis();
						long duration_msec = (long)(duration * 1000);
						long delay_msec = (long)(delay * 1000);
						float before_alpha = ctrl.view.alpha;
						while((start_msec + duration_msec + delay_msec) >= System.currentTimeMillis()){
							long value = System.currentTimeMillis() - start_msec - delay_msec;
							if(value >= 0){ctrl.view.alpha = before_alpha - (before_alpha / duration_msec) * value;}
							try{Thread.sleep(33);}catch(InterruptedException e){}
						}
					}
				}
				public void completion(boolean finished) {
					if(ctrl != null){
						ctrl.view.hidden = true;
						ctrl.view.alpha = 0.0f;
						ctrl.view.transform = CGAffineTransform.Identity(ctrl.view.transform);
						ctrl.kill_child();
					   ((DragonAppDelegate)UIApplication.sharedApplication().delegate).execute_del_win();
					}
				}
			});
		}
	}
	/**
	 * Moves the view by pos relative to where it starts, over 0.05 seconds. On completion endfunc
	 * is invoked on this window, and reflection errors are ignored. getMethod finds only public
	 * methods, so the follow-up steps have to be public.
	 */
	void win_open_move(final CGPoint pos, final Method endfunc)
	{
		WinCtrl ctrl = this;
		UIView.animateWithDuration(0.05f, 0.0f, 0, new UIView.AnimateWithDurationListener(){
			public void animations(float duration, float delay, int options){
				if(ctrl != null){
					long start_msec = System.currentTimeMillis();
					long duration_msec = (long)(duration * 1000);
					long delay_msec = (long)(delay * 1000);
					CGPoint start_pos = CGPoint.Copy(WinCtrl.this.view.frame.origin);
					while((start_msec + duration_msec + delay_msec) >= System.currentTimeMillis()){
						long value = System.currentTimeMillis() - start_msec - delay_msec;
						if(value >= 0){
							WinCtrl.this.view.frame.origin.x = start_pos.x + (int)((pos.x / duration_msec) * value);
							WinCtrl.this.view.frame.origin.y = start_pos.y + (int)((pos.y / duration_msec) * value);
						}
						try{Thread.sleep(33);}catch(InterruptedException e){}
					}
				}
			}
			public void completion(boolean finished) {
				if(endfunc != null){try {endfunc.invoke(ctrl);} catch (IllegalArgumentException e) {} catch (IllegalAccessException e) {} catch (InvocationTargetException e) {} }
			}
		});
	}
	//=========================================
	void win_open_finish_buruburu()
	{
		view.alpha = 1.0f;
		view.transform = CGAffineTransform.Identity(view.transform);
		try {
			win_open_move(CGPoint.Make(dot, 0.0f), getClass().getMethod("win_open_move_right_end"));
		} catch (NoSuchMethodException e) {}
	}
	/**
	 * Second step of the shake, invoked by reflection, which is why it is public.
	 */
	public void win_open_move_right_end()
	{
		if(this != null)
		{
			try {
				win_open_move(CGPoint.Make(-(dot * 2),0.0f), getClass().getMethod("win_open_move_left_end"));
			} catch (NoSuchMethodException e) {}
		}
	}
	/**
	 * Last step of the shake. The mask's alpha rises from 0 to the value saved by
	 * scan_mask_in_subviews over 0.2 seconds. Without a mask, the animation loop is skipped.
	 */
	public void win_open_move_left_end()
	{
		UIView mask = scan_mask_in_subviews(false);
		final UIView __mask = mask;
		if(this != null)
		{
			view.transform = CGAffineTransform.Identity(view.transform);
			final WinCtrl ctrl = this;
			UIView.animateWithDuration(0.2f,0.0f,0,new UIView.AnimateWithDurationListener(){
				public void animations(float duration, float delay, int options) {
					if(ctrl != null && __mask != null){
						long start_msec = System.currentTimeMillis();
						long duration_msec = (long)(duration * 1000);
						long delay_msec = (long)(delay * 1000);
						while((start_msec + duration_msec + delay_msec) >= System.currentTimeMillis()){
							long value = System.currentTimeMillis() - start_msec - delay_msec;
							if(value >= 0){__mask.alpha = (ctrl.m_save_alpha / duration_msec) * value;}
							try{Thread.sleep(33);}catch(InterruptedException e){}
						}
					}
				}
				public void completion(boolean finished) {}
			});
		}
	}
	//=========================================
	//=========================================
	void open_treasure_box_animation(int type, boolean fixed)
	{
		m_wait_animation = true;
		final WinCtrl ctrl = this;
		class treasure_complete implements COMPLETEANIMEVIEW
		{
			public void completed()
			{
				ctrl.m_wait_animation = false;
			}
		};
		final OpenBox box = OpenBox.CreateAnimation(type, fixed, new treasure_complete());
		view.addSubview(box);
		view.hidden = false;
	}
	//=========================================
	//=========================================
	void add_kirakira(CGPoint pos)
	{
		add_Animation(view, pos, 427, false, null);
	}
	//=========================================
	void make_treasure_report(int report)
	{
		NSString name, help, face, attack, magic, defence;
		NSString rare = null;
		
		boolean hide_param = false;

		if((report & 0x8000) != 0)
		{
			int pick_id = report & 0x7fff;
			name = get_name_weapon(pick_id);
			help = get_help_weapon(pick_id);
			face = get_grp_weapon(pick_id);
			attack = TextView.cvt3dec(get_atk_value_weapon(pick_id));
			magic = TextView.cvt3dec(get_mag_value_weapon(pick_id));
			defence = TextView.cvt3dec(get_def_value_weapon(pick_id));
			
			// 回復・スピードアップ系の道具はパラメータを表示しない
			switch(((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_kind_item(pick_id))
			{
				case HEAL_A:
				case HEAL_B:
				case SPEEDUP:
					hide_param = true;
					break;
				default:
					break;
			}
		}
		else
		{
			int pick_id = report;
			name = get_name_unit(pick_id,1);
			help = get_help_unit(pick_id);
			face = get_grp_unit(pick_id);
			attack = TextView.cvt3dec(get_atk_value_unit(pick_id));
			magic = TextView.cvt3dec(get_mag_value_unit(pick_id));
			defence = TextView.cvt3dec(get_def_value_unit(pick_id));
			rare = get_unit_str_rare(pick_id);
		}
		
		TextView tv = TextView.CreateButton(479);
		view.addSubview(tv);
		add_button_and_rect(TAPKEYCODE.TAPKEY_CLOSE, 480, 725);

		view.addSubview(TextView.CreateOnlyString(name,875,UITextAlignment.Left));
		CGRect rect = CGRect.Make(150,94,64,64);
		rect = PngImage.wrap_iPad_rect(rect);
		add_fixed_img(face,rect);
		
		add_kirakira(CGPoint.Make(150,94));
		
		if(!hide_param)
		{
			view.addSubview(TextView.CreateButton(661));
			view.addSubview(TextView.CreateOnlyString(attack,1090,UITextAlignment.Right));
			view.addSubview(TextView.CreateButton(662));
			view.addSubview(TextView.CreateOnlyString(magic,1091,UITextAlignment.Right));
			view.addSubview(TextView.CreateButton(663));
			view.addSubview(TextView.CreateOnlyString(defence,1092,UITextAlignment.Right));
		}
		view.addSubview(TextView.CreateOnlyString(help,1093,UITextAlignment.Left));
		if(rare != null)
		{
			view.addSubview(TextView.CreateOnlyString(rare,1094,UITextAlignment.Left));
		}
	}
	/**
	 * Adds the label, and when the new value is above current, six colored copies start 0.2
	 * seconds apart. The new value is returned so the caller can keep it as the next current.
	 */
	int print_parameter(TextView root, UILabel label, int current, int text)
	{
		root.addSubview(label);
		
		if(current < text)
		{
			one_shot_param_effect(root, label, 0.0, UIColor.blueColor(), Math.PI/2);
			one_shot_param_effect(root, label, 0.2, UIColor.cyanColor(), Math.PI/2);
			one_shot_param_effect(root, label, 0.4, UIColor.greenColor(), Math.PI/2);
			one_shot_param_effect(root, label, 0.6, UIColor.yellowColor(), Math.PI/2);
			one_shot_param_effect(root, label, 0.8, UIColor.whiteColor(), Math.PI/2);
			one_shot_param_effect(root, label, 1.0, UIColor.redColor(), Math.PI/2);
		}
		
		return text;
	}
	/**
	 * The copy slides 64 points right and fades out over one second after its delay. For example,
	 * at 500 milliseconds it is 32 points over at alpha 0.5. It is removed when the animation
	 * completes.
	 */
	void one_shot_param_effect(TextView root, UILabel effect, double delay, UIColor color, double rotate)
	{
		UILabel up = UILabel.alloc_3().initWithFrame(effect.frame);
		up.setText(effect.text);
		up.setTextAlignment(effect.textAlignment);
		up.setTextColor(color);
		up.setBackgroundColor(UIColor.blueColor().colorWithAlphaComponent(0.0f));

		root.addSubview(up);
		final UILabel __self = up;

		final float anime_time = 1.0f;
		final float anime_delay = (float)delay;
		UIView.animateWithDuration(anime_time, anime_delay, 1, new UIView.AnimateWithDurationListener(){
			public void animations(float duration, float delay, int options){
				UILabel strong_iv = __self;
				if(strong_iv != null)
				{
					long start_msec = System.currentTimeMillis();
					long duration_msec = (long)(duration * 1000);
					long delay_msec = (long)(delay * 1000);
					float base_x = strong_iv.frame.origin.x;

					while((start_msec + duration_msec + delay_msec) >= System.currentTimeMillis()){
						long value = System.currentTimeMillis() - start_msec - delay_msec;
						if(value >= 0){
							float offset = 64.0f;
							strong_iv.frame.origin.x = base_x + (offset / duration_msec) * value;
							strong_iv.alpha = 1.0f - (1.0f / duration_msec) * value;
							if(strong_iv.alpha < 0.0f)
							{
								strong_iv.alpha = 0.0f;
								break;
							}
						}
						try{Thread.sleep(33);}catch(InterruptedException e){}
					}
				}
			}
			public void completion(boolean finished) {
				UILabel strong_self = __self;
				if(strong_self != null)
				{
					UIView.removeFromSuperview(strong_self);
				}
			}
		});
	}
	//=========================================
	public void telop_start()
	{
		DragonAppDelegate app_delegate = (DragonAppDelegate)UIApplication.sharedApplication().delegate;
		app_delegate.enable_telop();
	}
	public void telop_stop()
	{
		DragonAppDelegate app_delegate = (DragonAppDelegate)UIApplication.sharedApplication().delegate;
		app_delegate.disable_telop();
	}
	/**
	 * Shows the treasure icon only while the delegate's bonus is enabled, and only once: a second
	 * call keeps the first icon.
	 */
	public void begin_treasure_free_bowabowa(CGPoint pos)
	{
		if(m_icon_treasure != null)
		{
			return;
		}
		
		DragonAppDelegate app_delegate = (DragonAppDelegate)UIApplication.sharedApplication().delegate;
		if(app_delegate.m_bonus_enable)
		{
			NSString name = NSString.alloc_2().initWithString("Btn_Treasure1.png");
			m_icon_treasure = AnimeIcon.SetupIcon(name,-1,pos);
			view.addSubview(m_icon_treasure);
		}
	}
	/**
	 * Called by open_Treasure and onClosed, so the icon is gone once the treasure is opened or the
	 * window closes.
	 */
	public void end_treasure_free_bowabowa()
	{
		if(m_icon_treasure != null)
		{
			m_icon_treasure.Exit();
			m_icon_treasure = null;
		}
	}
}
