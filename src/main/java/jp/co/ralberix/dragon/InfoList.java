/*
 * Builds and runs an info screen, either for the player's own home (INFO_ME) or for another player
 * seen as a rival or ally. It shows stats, gauges and counts, plus a four-tab carousel of unit
 * images that can be dragged sideways. initWithNibName builds every view and registers tap
 * rectangles. The touch handlers then move the carousel and send taps to the action matching each
 * TAPKEYCODE. On the own screen a one-second onTimer rotates a parameter display and refreshes
 * gauges, while a background thread adds notice and request buttons once the title fade ends.
 * onClosed stops the boss timers, tells that thread to abort and releases the views.
 */
package jp.co.ralberix.dragon;

import framework.ios.CoreGraphics.CGPoint;
import framework.ios.CoreGraphics.CGRect;
import framework.ios.Foundation.NSArray;
import framework.ios.Foundation.NSMutableArray;
import framework.ios.Foundation.NSNull;
import framework.ios.Foundation.NSObject;
import framework.ios.Foundation.NSSet;
import framework.ios.Foundation.NSString;
import framework.ios.Foundation.NSThread;
import framework.ios.Foundation.NSTimer;
import framework.ios.Gree.iOS_GreePlatform;
import framework.ios.Gree.iOS_GreeUser;
import framework.ios.UIKit.UIApplication;
import framework.ios.UIKit.UIColor;
import framework.ios.UIKit.UIEvent;
import framework.ios.UIKit.UIImageView;
import framework.ios.UIKit.UILabel;
import framework.ios.UIKit.UITextAlignment;
import framework.ios.UIKit.UITouch;
import framework.ios.UIKit.UIView;

import java.util.TimerTask;

public class InfoList extends WinCtrl {
	static final int UNITBASE_X = 176;
	static final int UNITBASE_Y = 46;
	static final int DRAGRANGE = 80;
	/**
	 * Distance from the center for the unit N places away: 0, 80, 144, 192, 224. These match the
	 * magnitudes of bas_P, so a unit built at UNITBASE_X ± unit_offset_x[n] sits exactly on its
	 * slot's base position.
	 */
	static final int [] unit_offset_x = {0,DRAGRANGE,DRAGRANGE*9/5,DRAGRANGE*12/5,DRAGRANGE*14/5};
	static final int DEFAULT_ICON_LOOP_COUNT = 5;
	/**
	 * Button image ids for the four tabs, indexed by m_current_tab: normal state here, then the
	 * selected state in tab_sel and the highlight given to addRectList in tab_over.
	 */
	static final int [] tab_def = {
		11, 12, 13, 14
	};
	static final int [] tab_sel = {
		35, 36, 37, 38
	};
	static final int [] tab_over = {
		28, 29, 30, 31
	};
	// slots of m_current_views: left/right pairs from the outside in, the center unit last
	static final int LIMITCUV = 9;
	/**
	 * The center unit is appended last by make_monster_view, after four left/right pairs, so it
	 * always lands at index 8.
	 */
	static final int CUV_BASE = 8;
	static final int CUV_LEFT1 = 6;
	static final int CUV_LEFT2 = 4;
	static final int CUV_LEFT3 = 2;
	static final int CUV_LEFT4 = 0;
	static final int CUV_RIGHT1 = 7;
	static final int CUV_RIGHT2 = 5;
	static final int CUV_RIGHT3 = 3;
	static final int CUV_RIGHT4 = 1;

	// offset of each slot from UNITBASE_X
	static final int [] bas_P = {
		-224, 224,
		-192, 192,
		-144, 144,
		-80, 80,
		0
	};
	/**
	 * Per-slot drag rates used by touchesMoved, indexed like bas_P. R applies while a unit is at
	 * or right of its base position, L while it is left of it. The center slot moves 1:1 with the
	 * finger (R = 80 = DRAGRANGE), and outer slots move more slowly.
	 */
	static final int [] mvx_R = {
		DRAGRANGE*2/5,DRAGRANGE/5,DRAGRANGE*3/5,DRAGRANGE*2/5,
		DRAGRANGE*4/5,DRAGRANGE*3/5,DRAGRANGE,DRAGRANGE*4/5,DRAGRANGE
	};
	/**
	 * Negative rates; touchesMoved subtracts dx * L / delta, so a negative L still moves the unit
	 * in the direction of the drag.
	 */
	static final int [] mvx_L = {
		-DRAGRANGE/5,-DRAGRANGE*2/5,-DRAGRANGE*2/5,-DRAGRANGE*3/5,-DRAGRANGE*3/5,-DRAGRANGE*4/5,-DRAGRANGE*4/5,-DRAGRANGE,-DRAGRANGE
	};

	/**
	 * Unit ids of the current tab, loaded lazily by make_monster_view and cleared when the tab
	 * changes so the next build reloads it.
	 */
	NSMutableArray m_current_list;
	/**
	 * Always nine entries after make_monster_view, each an image view or NSNull, in the slot order
	 * given by the CUV_ constants.
	 */
	NSMutableArray m_current_views;
	NSTimer m_boss_left_interval;
	/**
	 * Seconds left, decremented by one on each 1-second tick of m_boss_left_interval.
	 */
	int m_boss_left_value;
	UILabel m_boss_left_time;
	NSTimer m_boss_fever_interval;
	/**
	 * Seconds left, decremented by five on each 5-second tick of m_boss_fever_interval.
	 */
	int m_boss_fever_value;
	UILabel m_boss_fever_time;

	UILabel m_count_alliance;
	UILabel m_count_units;

	public static NSObject alloc() {
		return alloc_2();
	}
	
	private InfoList() {
	}

	/**
	 * The constructor is private, so instances come only from here or from alloc; they still need
	 * initWithNibName before use.
	 */
	public static InfoList alloc_2() {
		return new InfoList();
	}

	/**
	 * Builds the window, attaches it to the owner under the owner's lock, then adds the entry
	 * decoration. Rival and ally screens get a telop icon. Every other code plays the main BGM and
	 * starts the telop once the tutorial end date is set. m_from_notice is set after init has run;
	 * it is read later by go_Home and the raid boss tap.
	 */
	public static InfoList CreateChild(WinCtrl owner, df_Types.WINCODE code, int who, boolean notice, boolean title) {
		InfoList win = (InfoList)alloc_2().initWithNibName(code, who, title);
		win.m_from_notice = notice;
		
		if (owner != null) {
			synchronized (owner) {
				owner.setM_child(win);
				win.setM_owner(owner);
				owner.view.addSubview(win.view);
			}
		}
		if (Debug.isDebug()) {
			((DragonAppDelegate)UIApplication.sharedApplication().delegate).print_version(win.view);
		}
        Debug.NSLog1("@infolist make child");

		win.test_finish_quest(true);
		
		String png = null;
		switch (code) {
		case INFO_RIVAL:
			png = "Telop_Rival.png";
			break;
		case INFO_ALLIANCE:
			png = "Telop_Ally.png";
			break;
		default:
			win.PlayBGM(df_Types.SND_ID.SND_BGM_MAIN);
			// the telop is shown only once the tutorial is finished
	        if (((DragonAppDelegate)UIApplication.sharedApplication().delegate).m_tuto_end_date != 0) {
				win.telop_start();
			}
			break;
		}
		if (png != null) {
			// Centers the icon at (160, 132).
			CGPoint pos = CGPoint.Make(320 / 2, 264 / 2);
			win.m_visit_mark = AnimeIcon.SetupIcon(NSString.fromString(png), 3, pos);
			win.view.addSubview(win.m_visit_mark);
		}

		return win;
	}

	/**
	 * Indexed by WinCtrl.getLanguage(), so that index has to be 0 or 1.
	 */
	static final String [] str_label_rivals = { "\u95a2\u4fc2:\u30e9\u30a4\u30d0\u30eb", "status:rival" };	//JA,EN
	static final String [] str_label_alliances = { "\u95a2\u4fc2:\u540c\u76df\u56fd", "status:alliance" };	//JA,EN
	/**
	 * Formats "now/limit" alliance counts and adds a word suffix only while both numbers are below
	 * 1000. For example, 12 of 50 gets the suffix, while 999 of 1000 drops it to keep the label
	 * short.
	 */
	NSString make_count_alliance() {
		int now_alliance = get_val_count_alliance();
		int limit_alliance = get_limit_count_alliance();
		NSString str_now = TextView.cvt3dec(now_alliance);
		NSString str_limit = TextView.cvt3dec(limit_alliance);
		NSString str_form;
		if (now_alliance < 1000 && limit_alliance < 1000) {
			str_form = NSString.fromString("%@/%@ allies");
		}
		else {
			str_form = NSString.fromString("%@/%@");
		}
		NSString str = NSString.stringWithFormat(str_form, str_now, str_limit);
		return str;
	}
	/**
	 * Keeps the label in m_count_alliance so repaint_informations can change its text in place
	 * rather than adding a new label.
	 */
	UILabel print_Units() {
		NSString str = make_count_alliance();
		m_count_alliance = TextView.CreateOnlyString(str, 856, UITextAlignment.Center);
		return m_count_alliance;
	}

	/**
	 * Same rule as make_count_alliance. The current total is computed by get_count_total_units,
	 * which is passed the unit limit.
	 */
	NSString make_count_units() {
		int limit_units = get_val_limit_unit();
		int now_units = get_count_total_units(limit_units);
		NSString str_now = TextView.cvt3dec(now_units);
		NSString str_limit = TextView.cvt3dec(limit_units);
		NSString str_form;
		if (now_units < 1000 && limit_units < 1000) {
			str_form = NSString.fromString("%@/%@ units");
		}
		else {
			str_form = NSString.fromString("%@/%@");
		}
		NSString str = NSString.stringWithFormat(str_form, str_now, str_limit);
		return str;
	}
	UILabel print_Armaments() {
		NSString str = make_count_units();
		m_count_units = TextView.CreateOnlyString(str, 858, UITextAlignment.Center);
		return m_count_units;
	}

	/**
	 * Creates a looping MoveIcon at pos, adds it to the window and returns it so the caller can
	 * keep it and Exit it later.
	 */
	MoveIcon set_icon(NSString fname, CGPoint pos, int loop) {
		MoveIcon icon = MoveIcon.SetupIcon(fname, loop, pos);
		view.addSubview(icon);
		return icon;
	}

	TextView m_monster_name;
	TextView m_honor_point;
	UIView m_unit_view;
	TextView m_unit_name;
	TextView m_action_gage;
	TextView m_battle_gage;
	int m_target_who;
	boolean m_scroll_monsters;
	int m_current_tab; // Tab ID
	int m_current_unit; // current list of Unit
	CGPoint m_scroll_pos;
	boolean m_from_notice;
	int m_notice_count;
	AnimeView m_ani_gem;
	AnimeIcon m_icon_finance;
	AnimeIcon m_icon_fever;
	MoveIcon m_icon_rename;
	MoveIcon m_icon_notice;
	MoveIcon m_icon_quest;
	MoveIcon m_icon_request;
	MoveIcon m_icon_raid;
	AnimeIcon m_visit_mark;
	PopCtrl m_popup;
	/**
	 * Written by the title fade's completion and read by onTimer and the background notice loader,
	 * hence volatile.
	 */
	volatile boolean m_end_of_title;

	/**
	 * Set in onClosed under this object's lock; the background notice loader checks it before
	 * adding any button.
	 */
	volatile boolean m_abort_loading_notice;
	
	// timer ticks between switching the parameter shown on the home screen
	static final int UPDATE_PARAM_COUNT = 3;

	/**
	 * The declaration order is the rotation order on the home screen and also indexes
	 * repaint_param_home_icons.
	 */
	enum	PARAMHOME
	{
		ATK,
		MAG,
		DEF,
		CAS,
		SLD,
		;
		/**
		 * Maps an ordinal back to its constant and returns null for an index outside 0..4; onTimer
		 * only passes 1..4.
		 */
		public static PARAMHOME valueOf( int index )
		{
			for(PARAMHOME e: values() ) {
				if( e . ordinal() == index ) {
					return e ;
				}
			}
			return null ;
		}
	}

	/**
	 * For another player's screen, loads that player's data inside a sign-connection pair before
	 * reading the unit list of the current tab from the app delegate.
	 */
	NSMutableArray get_current_list() {
		if (get_db_id() != m_target_who) {
			start_sign_connection();
			other_user_info_load(m_target_who);
			stop_sign_connection();
		}
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_units(m_current_tab);
	}

	/**
	 * Builds the whole screen while hidden and only shows it at the end. Own-home and other-player
	 * screens differ in the buttons, gauges and labels they add. Both end with the two count
	 * labels, an optional fading title and, for the own home only, the one-second timer.
	 */
	public NSObject initWithNibName(df_Types.WINCODE code, int who, boolean title_enable) {
		super.initWithNibName();
		if (this != null) {
			// Kept invisible until all subviews exist, so a half-built screen is never drawn.
			this.view.hidden = true;
			this.view.alpha = 0.0f;
			m_boss_left_interval = null;
			m_boss_left_value = 0;
			m_boss_left_time = null;
			m_boss_fever_interval = null;
			m_boss_fever_value = 0;
			m_boss_fever_time = null;

			this.init_subWindow_basic(code, false);
			m_current_tab = 0;
			m_current_unit = 0;
			m_target_who = who;
			m_scroll_monsters = false;
			m_icon_quest = null;
			m_icon_notice = null;
			m_icon_request = null;
			m_icon_raid = null;
			m_icon_finance = null;
			m_icon_fever = null;
			m_visit_mark = null;
			m_popup = null;
			m_icon_rename = null;
			m_param_home = PARAMHOME.ATK;
			m_param_count = 0;
			m_param_view = null;

			m_ani_gem = null;
			m_abort_loading_notice = false;

			this.view.addSubview(TextView.CreateButton(97));
			this.view.setMultipleTouchEnabled(false);
			this.view.setClipsToBounds(true);
			
			// The inherited scroll view is dropped; the carousel is scrolled by hand in
			// touchesMoved instead.
			UIView.removeFromSuperview(m_scrollView);
			m_scrollView = null;
			
			// zone=true registers the tab tap rectangles. Later rebuilds pass false, because the
			// rectangles are already registered.
			m_unit_view = make_monster_view(true);
			this.view.addSubview(m_unit_view);
			
			this.view.addSubview(UIView.alloc_2().initWithFrame(m_unit_view.frame));

			m_money_view = null;
			m_action_gage = null;
			m_battle_gage = null;
			// Created once here and placed later: as a tap target on the own screen, or as a plain
			// subview for other players.
			TextView view_level = TextView.CreateNumber(4, 848, get_val_level());

			this.view.addSubview(TextView.CreateButton(530));
			this.view.addSubview(TextView.CreateButton(531));

			if (code == df_Types.WINCODE.INFO_ME) {
				this.m_popup = PopCtrl.alloc_2().init(df_Types.POPDISP.HOME);
				this.view.addSubview(TextView.CreateButton(532));
				this.add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_FINANCE, 533, 534);
				this.add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_ALLIANCE, 535, 536);
				this.add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_ARMAMENTS, 537, 538);
				this.add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_BATTLE, 19, 32);
				this.add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_TREASURE, 20, 33);
				this.add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_MENU, 21, 34);

				m_gem_view = TextView.CreateNumber(717, 1105, get_wallet_balance());
				this.view.addSubview(m_gem_view);
				this.addRectList(df_Types.TAPKEYCODE.TAPKEY_BUY_GEM, m_gem_view.frame, -1, false);

				m_money_view = TextView.CreateNumber(2, 846, get_val_gold());
				this.view.addSubview(m_money_view);
				m_honor_point = TextView.CreateNumber(3, 847, get_val_honer());
				this.view.addSubview(m_honor_point);

				// The gauge field is cleared so repaint creates and adds a new bar, whose frame is
				// then registered as the tap area.
				m_action_gage = null;
				repaint_action_gage();
				addRectList(df_Types.TAPKEYCODE.TAPKEY_BAR_ACTION, m_action_gage.frame, -1, false);
				m_battle_gage = null;
				repaint_battle_gage();
				addRectList(df_Types.TAPKEYCODE.TAPKEY_BAR_HONOR, m_battle_gage.frame, -1, false);

				int exp_base = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_base_exp();
				int exp_limit = get_limit_exp();
				int exp_now = get_val_exp();
				// Experience is shown relative to the current level base and clamped to the bar.
				// For example, with base 1000 and limit 1500, a value of 1600 shows 500/500 and
				// 900 shows 0/500.
				int local_limit = exp_limit - exp_base;
				int local_now = exp_now - exp_base;
				if (local_limit < local_now) {
					local_now = local_limit;
				}
				if (local_now < 0) {
					local_now = 0;
				}
				TextView exp_bar = TextView.CreateBar(7, 1150, local_limit, df_Types.BARTXT.NONE, -1, local_now, false, -1, -1, null);
				if (exp_bar != null) {
					exp_bar.addSubview(TextView.CreateOnlyString(TextView.cvt3dec(exp_now), 851, UITextAlignment.Center));
					add_view_and_rect(df_Types.TAPKEYCODE.TAPKEY_BAR_EXP, exp_bar);
					if (test_over_boost()) {
						view_level.change_Text_Color(UIColor.redColor());
						print_bowabowa_exp();
					}
				}
				add_view_and_rect(df_Types.TAPKEYCODE.TAPKEY_BAR_LEVEL, view_level);

				// Reset first so the menu sees zero notices until the background loader fills in
				// the real count.
				m_notice_count = 0;
				// Fetching notices and requests runs off the main thread. The loader then waits
				// for the title to end before adding buttons.
				performSelectorInBackground(new Runnable() {
					@Override
					public void run() {
						InfoList.this.info_notice_and_request();
					}
				});

				this.add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_QUEST, 8, 25);
				NSString q_mark = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_quest_mark_file();
				if (q_mark != null) {
					m_icon_quest = set_icon(q_mark, CGPoint.Make(32, 38), 10);
				}

				// Rename, help and boss shortcuts appear only after the tutorial end date is set.
				if (((DragonAppDelegate)UIApplication.sharedApplication().delegate).m_tuto_end_date != 0) {
					// The rename button and arrow are offered only to a Lite-grade local user with
					// no registered nickname; every other user gets the help button.
					if (!iOS_GreePlatform.sharedInstance().localUser.isNicknameRegistered()
							&& iOS_GreePlatform.sharedInstance().localUser.userGrade == iOS_GreeUser.Grade.Lite) {
						this.add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_RENAME, 734, 735);
						m_icon_rename = set_icon(NSString.fromString("Arrow_Name.png"), CGPoint.Make(352, 32), DEFAULT_ICON_LOOP_COUNT);
					}
					else {
						add_ss_help_button(true);
					}
					if (((DragonAppDelegate)UIApplication.sharedApplication().delegate).boss_shortcut_test()) {
						this.add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_MISSION_BOSS1, 751, 752);
						if (((DragonAppDelegate)UIApplication.sharedApplication().delegate).test_boss_quest()) {
							m_icon_raid = set_icon(NSString.fromString("Arrow_Raid.png"), CGPoint.Make(352, 136), DEFAULT_ICON_LOOP_COUNT);
						}
						// Remaining boss time in seconds. The label and its 1-second countdown
						// exist only while this is positive.
						m_boss_left_value = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_boss_left_time();
						if (m_boss_left_value > 0) {
							m_boss_left_time = TextView.CreateOnlyString(WinCtrl.get_str_time(m_boss_left_value), 1123, UITextAlignment.Right);
							this.view.addSubview(m_boss_left_time);
							m_boss_left_interval = NSTimer.scheduledTimerWithTimeInterval(1.0, new TimerTask() {
								@Override
								public void run() {
									InfoList.this.on_boss_left_timer();
								}
							}, true);
						}
						int fever = check_left_fever();
						if (fever > 0) {
							// Minutes are turned into seconds for the 5-second countdown. The
							// handler is called once right away so the label is filled at once: 30
							// minutes gives 1800, which the first call reduces to 1795, shown as
							// 30 minutes.
							m_boss_fever_value = fever * 60;
							m_boss_fever_time = TextView.CreateOnlyString(" ", 1127, UITextAlignment.Center);
							this.view.addSubview(m_boss_fever_time);
							m_boss_fever_interval = NSTimer.scheduledTimerWithTimeInterval(5.0, new TimerTask() {
								@Override
								public void run() {
									InfoList.this.on_boss_fever_timer();
								}
							}, true);
							on_boss_fever_timer();
						}
						((DragonAppDelegate)UIApplication.sharedApplication().delegate).check_alliance_boss();
					}
					else {
						((DragonAppDelegate)UIApplication.sharedApplication().delegate).disable_alliance_boss();
					}
				}
			}
			else {
				// Other players' screens always show the title fade.
				title_enable = true;	//for other user
				
				int lang = WinCtrl.getLanguage();
				UIColor color;

				m_popup = PopCtrl.alloc_2().init(df_Types.POPDISP.OTHERS);
				this.view.addSubview(TextView.CreateButton(543));
				
				print_other_header(code);
				
				this.view.addSubview(view_level);

				this.view.addSubview(TextView.CreateButton(544));
				this.view.addSubview(TextView.CreateOnlyString(get_players_name(), 852, UITextAlignment.Left));
				String str_status;
				if (code == df_Types.WINCODE.INFO_RIVAL) {
					str_status = str_label_rivals[lang];
					color = UIColor.alloc_2().initWithRed(0x77/255.0f, 0x94/255.0f, 0xff/255.0f, 1.0f);

					this.add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_ATTACK, 549, 550);
					this.add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_ADD_ALLIANCE, 551, 552);
					this.add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_HOME, 545, 546);
				}
				else {
					str_status = str_label_alliances[lang];
					color = UIColor.alloc_2().initWithRed(0x29/255.0f, 0x9c/255.0f, 0x09/255.0f, 1.0f);
					
					this.add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_RAID_BOSS, 553, 554);
					this.add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_HOME, 547, 548);
				}
				UILabel txt_status = TextView.CreateOnlyString(str_status, 1038, UITextAlignment.Left);
				txt_status.setTextColor(color);
				this.view.addSubview(txt_status);
			}
			this.view.addSubview(print_Units());
			this.view.addSubview(print_Armaments());

			// Fades the title from alpha 1 to 0 over 0.6 s after a 1 s delay. The animation block
			// polls the clock every 33 ms, and the completion removes the title and sets
			// m_end_of_title, which releases onTimer and the notice loader.
			if (title_enable) {
				m_end_of_title = false;
				final HomeTitle effect = HomeTitle.MakeHomeTitle();
				this.view.addSubview(effect);
				final HomeTitle over = effect;
				final InfoList list = this;
				// fade the title out, then mark the title as finished
				UIView.animateWithDuration(0.6f, 1.0f, 0, new UIView.AnimateWithDurationListener() {
					@Override
					public void animations(float duration, float delay, int options) {
						HomeTitle strong_over = over;
						long start_msec = System.currentTimeMillis();
						long duration_msec = (long)(duration * 1000);
						long delay_msec = (long)(delay * 1000);
						for ( ; ; ) {
							// Stops once delay plus duration have passed; the completion then
							// runs.
							if (start_msec + duration_msec + delay_msec < System.currentTimeMillis()) {
								break;
							}
							long elapsed_msec = System.currentTimeMillis() - start_msec - delay_msec;
							if (elapsed_msec >= 0) {
								if (start_msec + delay_msec <= System.currentTimeMillis()) {
									if (strong_over != null) {
										// Alpha falls linearly with time after the delay. For
										// example, 300 ms into a 600 ms fade gives alpha 0.5.
										float a = (1.0f / duration_msec) * elapsed_msec;
										if (a >= 0.0f && a <= 1.0f) {
											strong_over.alpha = 1.0f - (1.0f / duration_msec) * elapsed_msec;
										}
									}
								}
							}
							try {
								Thread.sleep(33);
							} catch (InterruptedException e) {
							}
						}
					}

					@Override
					public void completion(boolean finished) {
						if (over != null) {
							UIView.removeFromSuperview(over);
						}
						if (list != null) {
							list.m_end_of_title = true;
						}
					}
				});
			}
			else {
				m_end_of_title = true;
			}
			this.view.hidden = false;
			this.view.alpha = 1.0f;
			// Starting the count at the threshold makes the first tick show the parameter display
			// at once. That tick moves from ATK to MAG, so MAG is the first one drawn.
			if (code == df_Types.WINCODE.INFO_ME) {
				m_param_count = UPDATE_PARAM_COUNT;
				this.startTimer(1.0f, true);
			}
		}
		return this;
	}

	/**
	 * Refreshes the gauges and count labels in place. It relies on the honor label and gauges that
	 * only the own-home branch of initWithNibName creates. The center unit's name is updated only
	 * when m_current_unit indexes the list.
	 */
	void repaint_informations() {
		repaint_action_gage();
		repaint_battle_gage();
		repaint_honor_point();
		NSString str = make_count_alliance();
		m_count_alliance.setText(str);
		str = make_count_units();
		m_count_units.setText(str);
		if (m_current_unit < NSArray.count(m_current_list)) {
			int unit_id = m_current_list.objectAtIndex(m_current_unit).intValue();
			str = NSString.stringWithFormat("%@x%d", get_name_unit(unit_id, 0), get_count_one_unit(unit_id));
			m_monster_name.change_Text_string(str);
		}
	}

	void repaint_honor_point() {
		m_honor_point.change_Text_number(get_val_honer());
	}

	/**
	 * Builds a new bar from the current values. If one already exists, its contents are
	 * overwritten, so the view object on screen and its field reference stay the same.
	 */
	void repaint_action_gage() {
		TextView	new_view = TextView.CreateBar(5, 1148, get_limit_action(), df_Types.BARTXT.NOWMAX, 849, get_val_action(), false, -1, -1, null);
		if (m_action_gage != null) {
			m_action_gage.overwrite_textview(new_view);
		}
		else {
			m_action_gage = new_view;
			this.view.addSubview(m_action_gage);
		}
	}

	void repaint_battle_gage() {
		TextView new_view = TextView.CreateBar(6, 1149, get_limit_battle(), df_Types.BARTXT.NOWMAX, 850, get_val_vs(), false, -1, -1, null);
		if (m_battle_gage != null) {
			m_battle_gage.overwrite_textview(new_view);
		}
		else {
			m_battle_gage = new_view;
			this.view.addSubview(m_battle_gage);
		}
	}
	
	@Override
	void onTimer() {
		if (m_interval != null) {
			if (m_child == null && m_owner != null) {
				if (m_end_of_title) {
					if (!test_ss_help_now()) {
						m_param_count++;
						if (m_param_count >= UPDATE_PARAM_COUNT) {
							m_param_count = 0;
							int r = m_param_home.ordinal();
							// Wraps at the end of the cycle. For example, SLD (4) returns to ATK,
							// and DEF (2) becomes CAS (3).
							if (r >= PARAMHOME.SLD.ordinal()) m_param_home = PARAMHOME.ATK;
							else m_param_home = PARAMHOME.valueOf(++r);
							repaint_param_home();
						}
					}
					if (update_action_gage()) {
						repaint_action_gage();
					}
					if (update_battle_gage()) {
						repaint_battle_gage();
					}
			        if (((DragonAppDelegate)UIApplication.sharedApplication().delegate).m_tuto_end_date != 0) {
						if (m_icon_finance == null) {
							if (((DragonAppDelegate)UIApplication.sharedApplication().delegate).check_finance_income()) {
								String png = "Btn_Buildings1.png";
								CGPoint pos = CGPoint.Make(2, 236);
								m_icon_finance = AnimeIcon.SetupIcon(NSString.fromString(png), -1, pos);
								view.addSubview(m_icon_finance);
							}
						}
						
						begin_treasure_free_bowabowa(CGPoint.Make(374, 236));
					}
				}
			}
		}
	}

	boolean update_action_gage() {
		boolean renew_info = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).update_action_gage();
		return renew_info;
	}

	boolean update_battle_gage() {
		boolean renew_info = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).update_battle_gage();
		return renew_info;
	}

	static final int [] repaint_param_home_icons = {
		357, 358, 360, 359, 361
	};
	PARAMHOME m_param_home;
	int m_param_count;
	UIView m_param_view;
	
	/**
	 * Builds a fresh container at the PARAHOME rectangle holding the icon and value for
	 * m_param_home. It then clears and removes the previous container before putting the new one
	 * in its place.
	 */
	void repaint_param_home() {
		CGRect rect = PngImage.wrap_iPad_rect(CGRect.Make(PARAHOME_X, PARAHOME_Y, PARAHOME_W, PARAHOME_H));
		UIView view = UIView.alloc_2().initWithFrame(rect);

		TextView icon = TextView.CreateButton(repaint_param_home_icons[m_param_home.ordinal()]);
		// Moves the icon to the container's origin. For example, an icon at (50, 24) is shifted by
		// (-50, -24) to (0, 0).
		icon.move_frame(CGPoint.Make(-icon.frame.origin.x, -icon.frame.origin.y));
		view.addSubview(icon);

		int val = 0;

		switch (m_param_home) {
		case ATK:
			val = get_val_atk_unit();
			break;
		case MAG:
			val = get_val_magic();
			break;
		case DEF:
			val = get_val_def_unit();
			break;
		case CAS:
			val = get_val_atk_cas();
			break;
		case SLD:
			val = get_val_gard();
			break;
		default:
			break;
		}
		view.addSubview(TextView.CreateOnlyString(TextView.cvt3dec(val), 1128, UITextAlignment.Left));

		if (m_param_view != null) {
			NSArray subs = UIView.subviews(m_param_view);
			int subc = NSArray.count(subs);
			for (int subi = 0;subi < subc;subi++) {
				UIView subv = (UIView)subs.objectAtIndex(subi);
				UIView.removeFromSuperview(subv);
			}
			UIView.removeFromSuperview(m_param_view);
		}
		m_param_view = view;
		this.view.addSubview(view);
	}
	
	// tap area of the home parameter display
	static final int PARAHOME_X = 50;
	static final int PARAHOME_Y = 24;
	static final int PARAHOME_W = 100;
	static final int PARAHOME_H = 48;

	/**
	 * Each call appends exactly one entry to m_current_views, either an image view or NSNull, so
	 * the slot indices stay aligned. It returns true only when an image was placed at (x,
	 * UNITBASE_Y) after the unit's own offset from cvt_unit_offset.
	 */
	boolean put_one_monster(UIView view, int index, int x) {
		if (index < NSArray.count(m_current_list)) {
			int who = m_current_list.objectAtIndex(index).intValue();
			NSString fname = get_grp_unit(who);
			if (fname != null) {
				UIImageView pict = UIImageView.alloc_3().initWithImage(PngImage.getFile(fname));
				CGRect rect = PngImage.get_image_rect(CGPoint.Make(x, UNITBASE_Y), pict.image.size);
				rect = cvt_unit_offset(who, rect);
				pict.setFrame(rect);
				view.addSubview(pict);
				m_current_views.addObject(pict);
				return true;
			}
			Debug.NSLog1("unknown pict who=" + who);
		}
		m_current_views.addObject(NSNull._null());
		return false;
	}

	/**
	 * Builds a new carousel around m_current_unit. It loads m_current_list only when it is null,
	 * resetting the selection to 0, and always replaces m_current_views with a new 9-entry array.
	 */
	UIView make_monster_view(boolean zone) {
		if (get_db_id() != m_target_who) {
			start_sign_connection();
			other_user_info_load(m_target_who);
			stop_sign_connection();
		}

		TextView uv = TextView.CreateButton(23);
		CGRect rect = CGRect.Make(0, 0, uv.frame.size.width, uv.frame.size.height+50);
		rect = PngImage.wrap_iPad_rect(rect);

		UIView view = UIView.alloc_2().initWithFrame(rect);
		view.addSubview(uv);

		if (m_current_list == null) {
			m_current_list = get_current_list();
			m_current_unit = 0;
		}
		NSMutableArray units = m_current_list;
		int current = m_current_unit;
		int limit = NSArray.count(units);
		m_current_views = NSMutableArray.array();

		// Goes from the farthest pair inward, appending left then right, which matches the CUV_
		// slot numbers. For example, current 1 in a 3-unit list leaves slots 0 to 5 null, puts
		// unit 0 at x 96 and unit 2 at x 256, and puts the center at 176.
		for (int index = LIMITCUV / 2; index > 0; index--) {
			if (index <= current) {
				put_one_monster(view, current-index, UNITBASE_X - unit_offset_x[index]);
			}
			else {
				m_current_views.addObject(NSNull._null());
			}
			if (current + index < limit) {
				put_one_monster(view, current+index, UNITBASE_X + unit_offset_x[index]);
			}
			else {
				m_current_views.addObject(NSNull._null());
			}
		}
		int center_badge = -1;
		// The name label and rarity badge are added only when the center unit actually has an
		// image.
		if (put_one_monster(view, current, UNITBASE_X)) {
			int unit_id = units.objectAtIndex(current).intValue();
			NSString u_name = get_name_unit(unit_id, 0);
			NSString fname = NSString.stringWithFormat("%@ x%d", u_name.toString(), get_count_one_unit(unit_id));
			m_monster_name = TextView.CreateString(39, 853, fname);
			view.addSubview(m_monster_name);

			switch (((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_unit_rare(unit_id)) {
			case RARE_S_LEVEL:
				center_badge = 807;
				break;
			case RARE_SS_LEVEL:
				center_badge = 806;
				break;
			case RARE_SSS_LEVEL:
				center_badge = 805;
				break;
			default:
				break;
			}
		}

		if (center_badge > 0) {
			UIView unit_flame = TextView.CreateButton(center_badge);
			view.addSubview(unit_flame);
		}
		// Four tabs; the current one uses the selected image. Tap rectangles are registered only
		// when zone is true.
		for (int s = 0; s < 4; s++) {
			TextView tv;
			if (s == m_current_tab) {
				tv = TextView.CreateButton(tab_sel[s]);
			}
			else {
				tv = TextView.CreateButton(tab_def[s]);
			}
			view.addSubview(tv);

			if (zone) {
				addRectList(df_Types.TAPKEYCODE.valueOf(df_Types.TAPKEYCODE.TAPKEY_TAB0.ordinal()+s), tv.frame, tab_over[s], false);
			}
		}

		return view;
	}

	@Override
	public void
	viewDidLoad ()
	{
		super.viewDidLoad();
	}
	
	
	@Override
	public void
	viewDidUnload ()
	{
		super.viewDidUnload();
	}


	/**
	 * Discards any drag offset by rebuilding the carousel at the current unit.
	 */
	@Override
	public void
	touchesCancelled (NSSet touches, UIEvent event)
	{
		Debug.NSLog1("InfoList::touchesCancelled");
		refresh_unit_view(m_current_tab, true);
		clean_touch();
	}

	/**
	 * Builds the new carousel inside m_unit_view before removing the subviews captured beforehand.
	 * Because that snapshot excludes the new view, only the old content is removed. The tab is set
	 * first so the build reads the right list and highlights the right tab.
	 */
	void refresh_unit_view(int tab, boolean sign) {
		Debug.NSLog1("InfoList::refresh_unit_view");
		if (sign) {
			start_sign_connection();
		}
		NSArray old_unit_views = UIView.subviews(m_unit_view);
		NSMutableArray old_current_views = m_current_views;
		m_current_views = null;
		m_current_tab = tab;
		
		m_unit_view.addSubview(make_monster_view(false));
		for (int i = 0; i < NSArray.count(old_unit_views); i++) {
			UIView v = (UIView)old_unit_views.objectAtIndex(i);
			UIView.removeFromSuperview(v);
		}

		NSMutableArray.removeAllObjects(old_current_views);
		if (sign) {
			stop_sign_connection();
		}
	}
	
	@Override
	public	void
	touchesEnded (NSSet touches, UIEvent event)
	{
		// The base-class handler may consume the touch, and the help overlay may take it next.
		if (touchesEndedProc(touches, event)) {
			return;
		}
		Debug.NSLog1("InfoList::touchesEnded");
		if (update_ss_help(false)) {
			return;
		}
		df_Types.TAPKEYCODE beg_index, end_index;	//begin and end
		// A tap counts only when the touch began and ended on the same registered rectangle.
		// Anything else is treated as a carousel drag or a tap on a free area.
		beg_index = testHitRectList(m_tap_pos, false);
		CGPoint end_pos = ((UITouch)touches.anyObject()).locationInView(this.view);
		end_index = testHitRectList(end_pos, false);
		// The drag flag is read and reset here, so the next touch starts clean whatever branch
		// follows.
		clean_touch();
		boolean scrolled = m_scroll_monsters;
		m_scroll_monsters = false;
		if (m_child != null || isWaitBackground()) {
			return;
		}
		if (beg_index == end_index && end_index != df_Types.TAPKEYCODE.TAPKEY_NONE) {
			switch (end_index) {
			// Switching tabs clears the list so make_monster_view reloads it for the new tab and
			// resets the selection to 0; tapping the active tab does nothing.
			case TAPKEY_TAB0:
				if (m_current_tab != 0) {
					PlaySE(df_Types.SND_ID.SND_SE_OK);
					NSMutableArray.removeAllObjects(m_current_list);
					m_current_list = null;
					refresh_unit_view(0, true);
				}
				break;
			case TAPKEY_TAB1:
				if (m_current_tab != 1) {
					PlaySE(df_Types.SND_ID.SND_SE_OK);
					NSMutableArray.removeAllObjects(m_current_list);
					m_current_list = null;
					refresh_unit_view(1, true);
				}
				break;
			case TAPKEY_TAB2:
				if (m_current_tab != 2) {
					PlaySE(df_Types.SND_ID.SND_SE_OK);
					NSMutableArray.removeAllObjects(m_current_list);
					m_current_list = null;
					refresh_unit_view(2, true);
				}
				break;
			case TAPKEY_TAB3:
				if (m_current_tab != 3) {
					PlaySE(df_Types.SND_ID.SND_SE_OK);
					NSMutableArray.removeAllObjects(m_current_list);
					m_current_list = null;
					refresh_unit_view(3, true);
				}
				break;
			case TAPKEY_QUEST:
				{
					PlaySE(df_Types.SND_ID.SND_SE_OK);
					// The own home opens the quest screen directly; other screens open the main
					// info first and open quests from there.
					if (m_code == df_Types.WINCODE.INFO_ME) {
						open_Quest();
						break;
					}
					InfoList info = open_MainInfo();
					if (info != null) {
						info.open_Quest();
					}
					break;
				}
			// Returning skips only the trailing clean_touch, which has already been called once
			// above.
			case TAPKEY_SHOP:
				PlaySE(df_Types.SND_ID.SND_SE_OK);
				start_sign_connection();
				open_Shop(df_Types.SHOPID.SHOP_ID_UNIT);
				return;
			case TAPKEY_MENU:
				PlaySE(df_Types.SND_ID.SND_SE_OK);
				open_Menu(m_notice_count);
				return;
			case TAPKEY_HOME:
				PlaySE(df_Types.SND_ID.SND_SE_OK);
				go_Home();
				return;
			case TAPKEY_BAR_LEVEL:
			case TAPKEY_BAR_EXP:
				PlaySE(df_Types.SND_ID.SND_SE_OK);
				open_ExpView();
				break;
			case TAPKEY_BAR_ACTION:
				{
					PlaySE(df_Types.SND_ID.SND_SE_OK);
					// Missing energy decides the action. For example, a limit of 100 with 70 left
					// opens recovery for 30, while a full gauge shows a warning.
					int value = get_limit_action() - get_val_action();
					if (value > 0) {
						open_EnergyAction(value);
						break;
					}
					BuyWin.CreateWarning(this, df_Types.WARNTYPE.WARNING_FULL_ENERGY_ACTION);
					break;
				}
			case TAPKEY_BAR_HONOR:
				{
					PlaySE(df_Types.SND_ID.SND_SE_OK);
					int value = get_limit_battle() - get_val_vs();
					if (value > 0) {
						open_EnergyBattle(value);
						break;
					}
					BuyWin.CreateWarning(this, df_Types.WARNTYPE.WARNING_FULL_ENERGY_BATTLE);
					break;
				}
			case TAPKEY_NOTICE:
				PlaySE(df_Types.SND_ID.SND_SE_OK);
				open_Notice();
				break;
			case TAPKEY_REQUEST:
				PlaySE(df_Types.SND_ID.SND_SE_OK);
				open_Request(false);
				break;
			case TAPKEY_RENAME:
				Nickname.CreateChild(this);
				break;
			case TAPKEY_FINANCE:
				PlaySE(df_Types.SND_ID.SND_SE_OK);
				open_Finance(df_Types.BLDKIND.FINANCE);
				return;
			case TAPKEY_ALLIANCE:
				cleanup_search_cache();
				PlaySE(df_Types.SND_ID.SND_SE_OK);
				open_Alliances();
				break;
			case TAPKEY_ARMAMENTS:
				PlaySE(df_Types.SND_ID.SND_SE_OK);
				open_Map();
				break;
			case TAPKEY_BATTLE:
				cleanup_search_cache();
				PlaySE(df_Types.SND_ID.SND_SE_OK);
				open_Rivals();
				break;
			case TAPKEY_TREASURE:
				PlaySE(df_Types.SND_ID.SND_SE_OK);
				open_Treasure();
				break;
			case TAPKEY_ADD_ALLIANCE:
				{
					PlaySE(df_Types.SND_ID.SND_SE_OK);
					df_Types.WARNTYPE warning = send_alliance_request(m_target_who);
					// WARNING_UNKNOWN means no warning is shown.
					if (warning != df_Types.WARNTYPE.WARNING_UNKNOWN) {
						BuyWin.CreateWarning(this, warning);
					}
					break;
				}
			case TAPKEY_RAID_BOSS:
				PlaySE(df_Types.SND_ID.SND_SE_OK);
				start_sign_connection();
				if (((DragonAppDelegate)UIApplication.sharedApplication().delegate).m_enable_alliance_boss) {
					Boss.CreateBossEntry(this, m_target_who, m_from_notice);
				}
				else {
					BuyWin.CreateWarning(this, df_Types.WARNTYPE.WARNING_NOT_BEG_BOSS);
				}
				stop_sign_connection();
				break;
			case TAPKEY_ATTACK:
				PlaySE(df_Types.SND_ID.SND_SE_OK);
				((DragonAppDelegate)UIApplication.sharedApplication().delegate).cleanup_rivals_cache();
				open_FreeBattle(m_target_who, null, true);
				break;
			case TAPKEY_MISSION_BOSS1:
				// Both paths end the sign connection before going on, including before the
				// connection-failed window.
				start_sign_connection();
				if (((DragonAppDelegate)UIApplication.sharedApplication().delegate).boss_shortcut_boot()) {
					Boss.CreateBossEntry(this, get_db_id(), false);
					stop_sign_connection();
				}
				else {
					stop_sign_connection();
					open_ConnectionFailed();
				}
				break;
			case TAPKEY_BUY_GEM:
				open_gree_wallet_buy_gem();
				break;
			case TAPKEY_SS_HELP:
				tap_ss_help_button();
				return;
			default:
				break;
			}
		}
		else {
			// On the own home, releasing inside the parameter area opens armaments instead of
			// handling the carousel.
			if (m_code == df_Types.WINCODE.INFO_ME) {
				CGRect param = PngImage.wrap_iPad_rect(CGRect.Make(PARAHOME_X, PARAHOME_Y, PARAHOME_W, PARAHOME_H));
				if (param.origin.x <= end_pos.x && end_pos.x < (param.origin.x+param.size.width) && param.origin.y <= end_pos.y && end_pos.y < (param.origin.y+param.size.height)) {
					PlaySE(df_Types.SND_ID.SND_SE_OK);
					start_sign_connection();
					open_Armaments();
					return;
				}
			}
			int cur = m_current_unit;
			UIView v = (UIView)m_current_views.objectAtIndex(CUV_BASE); // Get Current Item
			boolean snd = false;

			if (v != null) {
				float x = v.frame.origin.x; // Get source of Current item
				int limit = NSArray.count(m_current_list);

				// The snap decision uses how far the center image was dragged from UNITBASE_X.
				// Past 41 to the left moves to the next unit, and past 40 to the right moves to
				// the previous one. For example, a center image dragged to x 130 is below the left
				// edge of 135, so the next unit is selected when one exists.
				if (limit != 0) {
					int edge_left = PngImage.cv_iPad_double(UNITBASE_X - 41);
					int edge_right = PngImage.cv_iPad_double(UNITBASE_X + 40);

					if (x < edge_left) {
						if (cur + 1 < limit) {
							cur++;
						}
					}
					else if (edge_right < x) {
						if (cur != 0) {
							cur--;
						}
					}

					if (cur != m_current_unit) {
						m_current_unit = cur; // select new unit
						snd = true;
					}
				}
			}

			// Always rebuilt, even without a change, so partially dragged images snap back to
			// their slots.
			refresh_unit_view(m_current_tab, true);
			if (snd && NSArray.count(m_current_list) != 0 && !testPlaySND(df_Types.SND_ID.SND_SE_UNITSELECT)) {
				PlaySE(df_Types.SND_ID.SND_SE_UNITSELECT);
			}

			// a tap on the center unit opens its detail
			int edge_left = PngImage.cv_iPad_double(UNITBASE_X);
			int edge_right = PngImage.cv_iPad_double(UNITBASE_X + 128);
			int edge_up = PngImage.cv_iPad_double(UNITBASE_Y);
			int edge_down = PngImage.cv_iPad_double(UNITBASE_Y + 128);
			if (v != null && !scrolled && edge_left <= end_pos.x && edge_up <= end_pos.y && end_pos.x < edge_right && end_pos.y < edge_down) {
				BuyUnit.CreateUnits(this, m_current_list.objectAtIndex(cur).intValue());
			}
			if (m_popup != null) {
				m_popup.check(end_pos, this);
			}
		}
		clean_touch();
	}

	/**
	 * While the finger is inside the carousel frame, it either moves the unit images by small
	 * steps or switches unit once the total drag passes DRAGRANGE. At the first or last unit,
	 * dragging further that way is ignored.
	 */
	@Override
	public void
	touchesMoved (NSSet touches, UIEvent event)
	{
		if (touchesMovedProc(touches, event)) {
			return;
		}
		int delta = PngImage.cv_iPad_double(DRAGRANGE);
		if (m_active_button == null && m_current_list != null) {
			int limit = NSArray.count(m_current_list);
			if (limit != 0) {
				CGRect rect = m_unit_view.frame;
				CGPoint pos = ((UITouch)touches.anyObject()).locationInView(this.view);
				if (rect.origin.x <= pos.x && rect.origin.y <= pos.y && pos.x < (rect.origin.x+rect.size.width) && pos.y < (rect.origin.y+rect.size.height)) {
					int cur = m_current_unit;
					// The total drag is measured from m_tap_pos; that position is reset on every
					// unit change, so each further DRAGRANGE of travel advances one more unit.
					int dx = (int)(pos.x - m_tap_pos.x);
					m_scroll_monsters = true;
					if (dx < 0) {
						if (cur + 1 < limit) {
							if (dx < -delta) {
								cur++;
							}
						}
						else {
							return;
						}
					}
					else if (dx > 0) {
						if (cur != 0) {
							if (dx > delta) {
								cur--;
							}
						}
						else {
							return;
						}
					}
					if (cur == m_current_unit) {
						// drag the units along with the finger
						NSNull nullValue = NSNull._null();
						// Incremental movement since the previous move event, so each image only
						// shifts by the new distance.
						dx = (int)(pos.x - m_scroll_pos.x);
						int count = NSArray.count(m_current_views);
						for (int index = 0;index < count;index++) {
							if (m_current_views.objectAtIndex(index) != nullValue) {
								UIView v = (UIView)m_current_views.objectAtIndex(index);
								float x = v.frame.origin.x;

								// P is the slot's base x. An image at or right of P moves at rate
								// R per delta, and one left of it at rate L. For example, the
								// right neighbour at 256 has R 64, so a 10-pixel drag right moves
								// it 8 while the center moves 10.
								int P = PngImage.cv_iPad_double(bas_P[index] + UNITBASE_X);
								int R = PngImage.cv_iPad_double(mvx_R[index]);
								int L = PngImage.cv_iPad_double(mvx_L[index]);
								if (dx > 0) {
									if (x < P) {
										x -= (float)(dx * L) / delta;
									}
									else {
										x += (float)(dx * R) / delta;
									}
								} else if (dx < 0) {
									if (P <= x) {
										x += (float)(dx * R) / delta;
									}
									else {
										x -= (float)(dx * L) / delta;
									}
								}

								CGRect tmp_rect = CGRect.Make(x, v.frame.origin.y, v.frame.size.width, v.frame.size.height);
								v.setFrame(tmp_rect);
							}
						}
					
						m_scroll_pos = pos;
					}
					else {
						// Commits the new selection and rebuilds without a sign connection. The
						// sound is skipped while the same sound is still playing.
						m_current_unit = cur;
						refresh_unit_view(m_current_tab, false);
						m_tap_pos = pos;
						if (NSArray.count(m_current_list) != 0 && !testPlaySND(df_Types.SND_ID.SND_SE_UNITSELECT)) {
							PlaySE(df_Types.SND_ID.SND_SE_UNITSELECT);
						}
					}
				}
			}
		}
	}

	@Override
	public void
	touchesBegan (NSSet touches, UIEvent event)
	{
		if (touchesBeganProc(touches, event)) {
			return;
		}
		if (update_ss_help(true)) {
			return;
		}
		CGPoint pos = ((UITouch) touches.anyObject()).locationInView(view);
		Debug.NSLog3("InfoList:touchesBegan=(%d,%d)", (int)pos.x, (int)pos.y);
		// Touch positions are recorded only when no child window is open; touchesEnded also
		// ignores touches while a child exists.
		if (m_child == null) {
			clean_touch();
			m_tap_pos = pos;
			m_scroll_pos = pos;
			m_scroll_monsters = false;
			super.touchesBegan(touches, event);
		}
	}

	@Override
	void onClosed(int result) {
		Debug.NSLog2("InfoList:onClosed=%d", result);
		// Taken under the same lock the background loader holds while adding buttons, so after
		// this returns no notice or request buttons are added.
		synchronized (this) {
			m_abort_loading_notice = true;
		}
		// Both boss timers are stopped before the views they update are released.
		NSTimer.invalidate(m_boss_left_interval);
		m_boss_left_interval = null;
		m_boss_left_time = null;
		NSTimer.invalidate(m_boss_fever_interval);
		m_boss_fever_interval = null;
		m_boss_fever_time = null;

		super.onClosed(result);
		if (m_ani_gem != null) {
			m_ani_gem.Exit();
			m_ani_gem = null;
		}
		if (m_visit_mark != null) {
			m_visit_mark.Exit();
			m_visit_mark = null;
		}
		if (m_icon_fever != null) {
			m_icon_fever.Exit();
			m_icon_fever = null;
		}
		if (m_icon_finance != null) {
			m_icon_finance.Exit();
			m_icon_finance = null;
		}
		if (m_icon_quest != null) {
			m_icon_quest.Exit();
			m_icon_quest = null;
		}
		if (m_icon_notice != null) {
			m_icon_notice.Exit();
			m_icon_notice = null;
		}
		if (m_icon_request != null) {
			m_icon_request.Exit();
			m_icon_request = null;
		}
		if (m_icon_raid != null) {
			m_icon_raid.Exit();
			m_icon_raid = null;
		}
		if (m_popup != null) {
			m_popup.exit();
			m_popup = null;
		}
		if (m_icon_rename != null) {
			m_icon_rename.Exit();
			m_icon_rename = null;
		}
		
		end_treasure_free_bowabowa();

		UIView.removeFromSuperview(m_param_view);
		m_param_view = null;
		if (m_current_list != null) {
			NSMutableArray.removeAllObjects(m_current_list);
			m_current_list = null;
		}
		if (m_current_views != null) {
			NSMutableArray.removeAllObjects(m_current_views);
			m_current_views = null;
		}
		UIView.removeFromSuperview(m_unit_view);
		m_unit_view = null;

		UIView.removeFromSuperview(m_unit_name);
		m_unit_name = null;
		UIView.removeFromSuperview(m_action_gage);
		m_action_gage = null;
		UIView.removeFromSuperview(m_battle_gage);
		m_battle_gage = null;
		UIView.removeFromSuperview(m_monster_name);
		m_monster_name = null;
		UIView.removeFromSuperview(m_honor_point);
		m_honor_point = null;

		m_count_units = null;
		m_count_alliance = null;
	}

	/**
	 * Releases the same animated icons as onClosed, plus the experience effect, but leaves timers,
	 * popup and carousel in place.
	 */
	void cancel_icon_from_tutorial() {
    	if (m_bowabowa_exp != null) {
    		m_bowabowa_exp.Exit();
    		m_bowabowa_exp = null;
        }
		if (m_visit_mark != null) {
			m_visit_mark.Exit();
			m_visit_mark = null;
		}
		if (m_icon_fever != null) {
			m_icon_fever.Exit();
			m_icon_fever = null;
		}
		if (m_icon_finance != null) {
			m_icon_finance.Exit();
			m_icon_finance = null;
		}
		if (m_icon_quest != null) {
			m_icon_quest.Exit();
			m_icon_quest = null;
		}
		if (m_icon_notice != null) {
			m_icon_notice.Exit();
			m_icon_notice = null;
		}
		if (m_icon_request != null) {
			m_icon_request.Exit();
			m_icon_request = null;
		}
		if (m_icon_raid != null) {
			m_icon_raid.Exit();
			m_icon_raid = null;
		}
		if (m_icon_rename != null) {
			m_icon_rename.Exit();
			m_icon_rename = null;
		}
		end_treasure_free_bowabowa();
	}

	/**
	 * Opens the main info window, then a follow-up list according to where this screen came from.
	 * For an ally screen, rivals are opened while the search cache is enabled, and alliances are
	 * opened only if the cache is no longer enabled afterwards.
	 */
	void go_Home() {
		InfoList home = open_MainInfo();
		if (home != null) {
			if (m_from_notice) {
				home.open_Notice();
			}
			else if (m_code == df_Types.WINCODE.INFO_RIVAL) {
				home.open_Rivals();
			}
			else if (m_code == df_Types.WINCODE.INFO_ALLIANCE) {
				if (((DragonAppDelegate)UIApplication.sharedApplication().delegate).m_search_cache_enable) {
					home.open_Rivals();
					if (((DragonAppDelegate)UIApplication.sharedApplication().delegate).m_search_cache_enable) {
						return;
					}
				}
				home.open_Alliances();
			}
		}
	}

	void insert_bonus_window() {
		((DragonAppDelegate)UIApplication.sharedApplication().delegate).insert_bonus_window();
	}

	/**
	 * Shows three stat values for a rival. The ally screen also shows get_val_def_unit and
	 * get_val_gard under an extra header image.
	 */
	void print_other_header(df_Types.WINCODE code) {
		this.view.addSubview(TextView.CreateButton(760));
		this.view.addSubview(TextView.CreateOnlyString(TextView.cvt3dec(get_val_atk_unit()), 1115, UITextAlignment.Left));
		this.view.addSubview(TextView.CreateOnlyString(TextView.cvt3dec(get_val_magic()), 1116, UITextAlignment.Left));
		this.view.addSubview(TextView.CreateOnlyString(TextView.cvt3dec(get_val_atk_cas()), 1117, UITextAlignment.Left));

		if (code == df_Types.WINCODE.INFO_ALLIANCE) {
			this.view.addSubview(TextView.CreateButton(761));
			this.view.addSubview(TextView.CreateOnlyString(TextView.cvt3dec(get_val_def_unit()), 1118, UITextAlignment.Left));
			this.view.addSubview(TextView.CreateOnlyString(TextView.cvt3dec(get_val_gard()), 1119, UITextAlignment.Left));
		}
	}

	/**
	 * Counts down once per second. At 0 the label still shows for one more tick, after which it is
	 * removed and the timer stops.
	 */
	void on_boss_left_timer() {
		if (m_boss_left_value > 0) {
			m_boss_left_value--;
			m_boss_left_time.setText(WinCtrl.get_str_time(m_boss_left_value));
		}
		else {
			if (m_boss_left_time != null) {
				UIView.removeFromSuperview(m_boss_left_time);
				m_boss_left_time = null;
			}
			NSTimer.invalidate(m_boss_left_interval);
			m_boss_left_interval = null;
		}
	}

	// minutes left in the current fever period (12 o'clock hour, or 21 o'clock until midnight), -1 if none
	int check_left_fever() {
		// Worked values: 12:45 gives 15, 21:30 gives 60 - 30 + 2 × 60 = 150, and 23:59 gives 1.
		// The hour comes from the time in seconds modulo one day.
		int fever = (int)((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_local_time();
		int f_hour = (fever/3600) % 24;
		int f_left;
		if (f_hour == 12) {
			int min12 = (fever/60) % 60;
			f_left = 60 - min12;
		}
		else if (f_hour >= 21) {
			int min21 = (fever/60) % 60;
			f_left = 60 - min21 + (23 - f_hour) * 60;
		}
		else {
			f_left = -1;
		}
		return f_left;
	}
	
	/**
	 * Subtracts five seconds per 5-second tick and shows whole minutes rounded to the nearest one.
	 * For example, 1795 shows 30 and 1765 shows 29. The fever icon is added on the first tick, and
	 * below five seconds the icon, the label and the timer are all removed.
	 */
	void on_boss_fever_timer() {
		if (m_boss_fever_value >= 5) {
			m_boss_fever_value -= 5;
			int minutes = (m_boss_fever_value + 30) / 60;	// rounded to the nearest minute
			m_boss_fever_time.setText(NSString.stringWithFormat(SysMsg.Str(df_Types.SYSMSGID.SYSMSG_LEFT_FIVER_TIME), TextView.cvt3dec(minutes)));
			if (m_icon_fever == null) {
        		NSString png = NSString.fromString("Btn_Map1.png");
				CGPoint pos = CGPoint.Make(114, 236);
				m_icon_fever = AnimeIcon.SetupIcon(png, -1, pos);
				view.addSubview(m_icon_fever);
			}
		}
		else {
			if (m_icon_fever != null) {
				m_icon_fever.Exit();
				m_icon_fever = null;
			}
			if (m_boss_fever_time != null) {
				UIView.removeFromSuperview(m_boss_fever_time);
				m_boss_fever_time = null;
			}
			NSTimer.invalidate(m_boss_fever_interval);
			m_boss_fever_interval = null;
		}
	}

	// runs in the background; waits until the title is finished and no child window is open
	void info_notice_and_request() {
		// Fetched before waiting, so the data is ready when the title ends.
		NSMutableArray notice_and_request = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_notice_and_alliance_request();
		for (;;) {
			boolean abort = false;
			synchronized (this) {
				// Stops waiting when the screen was closed, or when the title has ended and no
				// child window is open; otherwise polls again after 0.1 s.
				if (!(!m_abort_loading_notice && (m_child != null || !m_end_of_title))) {
					abort = true;
				}
			}
			if (abort) {
				break;
			}
			NSThread.sleepForTimeInterval(0.1F);
		}
		synchronized (this) {
			if (!m_abort_loading_notice) {
				boolean btn_shop = true;
				// The shop button appears only when there are no pending requests, including when
				// fewer than two lists came back. The notice arrow also needs the delegate's
				// new-notice flag. Each list is emptied after being read.
				if (NSArray.count(notice_and_request) >= 2) {
					NSMutableArray notice_list = (NSMutableArray)notice_and_request.objectAtIndex(0);
					NSMutableArray request_list = (NSMutableArray)notice_and_request.objectAtIndex(1);
					if (notice_list != null) {
						m_notice_count = NSArray.count(notice_list);
						if (m_notice_count > 0) {
							add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_NOTICE, 539, 540);
							if (((DragonAppDelegate)UIApplication.sharedApplication().delegate).m_new_notice) {
								m_icon_notice = set_icon(NSString.fromString("Arrow_Notice.png"), CGPoint.Make(32, 90), DEFAULT_ICON_LOOP_COUNT);
							}
						}
						NSMutableArray.removeAllObjects(notice_list);
					}
					if (request_list != null) {
        				if (NSArray.count(request_list) > 0) {
        					btn_shop = false;
        					add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_REQUEST, 541, 542);
        					m_icon_request = set_icon(NSString.fromString("Arrow_Request.png"), CGPoint.Make(32,142), DEFAULT_ICON_LOOP_COUNT);
        				}
        				NSMutableArray.removeAllObjects(request_list);
        			}
				}
				if (btn_shop) {
        			add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_SHOP, 786, 787);
				}
				NSMutableArray.removeAllObjects(notice_and_request);
			}
		}
	}
}
