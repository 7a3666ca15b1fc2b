/*
 * Runs the raid-boss screens: static factories create a Boss window as the child of an owner
 * WinCtrl, copy the boss state that DragonAppDelegate.load_boss filled in, pick a screen mode in
 * m_boss_window, and build that screen's subviews. Modes INFO, RANKING, HIDE, BOOST, VICTORY and
 * PRIZE each have a builder, and touchesEnded sends taps to actions based on the tapped key and
 * the current mode. Participant damage arrives as strings split on ":" with the player id, points,
 * last attack time and name, and many helpers parse them the same way. Gift ids carry flag bits:
 * 0x8000 marks an item rather than a unit and 0x10000 marks a system gift. Paying to reveal a
 * hidden boss goes through wallet callbacks that set the static _g_wallet_count, which onTimer
 * polls before it rebuilds the window.
 */
package jp.co.ralberix.dragon;

import framework.ios.CoreGraphics.CGPoint;
import framework.ios.CoreGraphics.CGRect;
import framework.ios.Foundation.NSArray;
import framework.ios.Foundation.NSMutableArray;
import framework.ios.Foundation.NSNumber;
import framework.ios.Foundation.NSObject;
import framework.ios.Foundation.NSSet;
import framework.ios.Foundation.NSString;
import framework.ios.UIKit.UIApplication;
import framework.ios.UIKit.UIColor;
import framework.ios.UIKit.UIEvent;
import framework.ios.UIKit.UIImageView;
import framework.ios.UIKit.UILabel;
import framework.ios.UIKit.UITextAlignment;
import framework.ios.UIKit.UITouch;
import framework.ios.UIKit.UIView;

/**
 * Each instance holds its own snapshot of the boss fields, so a window keeps showing the values
 * from when it was built until dup_boss_info is called again.
 */
public class Boss extends WinCtrl {
	/**
	 * Background block ids for the first three ranking rows; those rows show no rank number, while
	 * lower rows use block 513 plus a printed number.
	 */
	static final int[] rankblocks = {676, 677, 678};

	int m_boss_id;
	/**
	 * Boss appearance time; 0 means no boss, and in HIDE mode it is overwritten with the player's
	 * next allowed attack time, which the countdown and reveal price read.
	 */
	int m_boss_date;
	/**
	 * Current time as returned by load_boss, in the same units as m_boss_date and m_boss_limit;
	 * scan_boss_time adds 3600 for one hour.
	 */
	int m_today;
	/**
	 * Database id of the player whose boss this is; compared with get_db_id to tell the owner from
	 * helpers.
	 */
	int m_boss_owner;
	/**
	 * Joining deadline: once it is less than or equal to m_today, players other than the owner are
	 * turned away.
	 */
	int m_boss_limit;
	/**
	 * Damage dealt so far; the boss counts as defeated once this reaches m_boss_maxhp.
	 */
	int m_boss_total;
	int m_boss_maxhp;
	/**
	 * Start day for the seven-day countdown in get_boss_left_days; 0 disables the countdown.
	 */
	int m_boss_month;
	/**
	 * Current screen mode; it selects the builder and decides what TAPKEY_CLOSE does.
	 */
	df_Types.BOSSWIN m_boss_window;
	/**
	 * Damage entries as "who:points:time:name" strings; entry 0 is read as the leader and index n
	 * as rank n+1.
	 */
	public NSArray m_boss_dmgs;

	/**
	 * Size of one ranking cell; ten cells fill two columns by five rows.
	 */
	static final int RANKWIDTH = 222;
	static final int RANKHEIGHT = 34;

	/**
	 * Reveal cost is 10 per started block of 900 time units left, so 1000 units left costs
	 * (1000+899)/900 = 2 blocks, or 20.
	 */
	static final int BOSS_SHORTCUT_PRICE = 10;
	static final int BOSS_REVEAL_PRICE_TIME = 15 * 60;
	/**
	 * Rectangle of the boost item strip in base coordinates, passed through wrap_iPad_rect before
	 * use.
	 */
	static final int BOOST_SCR_X = (43 - 22) * 1;
	static final int BOOST_SCR_Y = 142;
	static final int BOOST_SCR_W = 438;
	static final int BOOST_SCR_H = (51*2) * 1;
	/**
	 * Width of one item block; print_boost_items lays out blocks at this step and touchesEnded
	 * divides by it to find the tapped item.
	 */
	static final int BOOST_BLOCK_W = 72 * 2;
	/**
	 * Item ids shown in the boost strip, in display order; the tap index from touchesEnded is used
	 * as an index into this list.
	 */
	NSMutableArray m_boost_items;
	NSArray m_boss_gift;
	/**
	 * Passed to open_AllianceInfo when a non-owner closes the ranking.
	 */
	boolean m_from_notice;

	/**
	 * Gift ids of the SSS and SS boss rewards found by scan_boss_treasure, with 0x8000 set for
	 * items; they keep their previous value (0 at start) if no match is found.
	 */
	int m_item_3S, m_item_2S;
	
	/**
	 * Both allocators return an uninitialized Boss; callers chain one of the initWithNibName
	 * overloads.
	 */
	public static NSObject alloc() {
		return alloc_2();
	}

	public static Boss alloc_2() {
		Boss window = new Boss();
		return window;
	}

	/**
	 * Shows the ranking for the owner's own boss: the window is attached first, then load_boss
	 * refreshes the delegate, dup_boss_info copies it and the ranking is built, all between start
	 * and stop sign-connection calls.
	 */
	static Boss CreateBossRankFromNotice(WinCtrl owner) {
		Boss window = (Boss)Boss.alloc_2().initWithNibName();
		if (window != null) {
			window.m_from_notice = true;
			window.m_boss_owner = owner.get_db_id();
			if (owner != null) synchronized (owner) {
				(owner).setM_child(window);
				window.setM_owner(owner);
				owner.view.addSubview(window.view);
			}
			owner.start_sign_connection();
			window.m_today = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).load_boss(owner.get_db_id());	// ターゲットボスと今日の時刻をロードする
			// Must follow load_boss, because it copies the delegate fields that load_boss has just
			// filled in.
			window.dup_boss_info();
			window.make_boss_window_ranking();
			window.stop_sign_connection();
			owner.stop_sign_connection();
		}
		return window;
	}

	/**
	 * Runs after a fight against the boss of who: it works out the damage, posts it, and then
	 * shows either the victory screen or the ranking with a damage report.
	 */
	static Boss CreateBossFinished(WinCtrl owner, int who) {
		Debug.NSLog2("CreateBossFinished who=%d", who);
		Boss window = (Boss)Boss.alloc_2().initWithNibName();
		if (window != null) {
			window.m_boss_owner = who;
			if (owner != null) synchronized (owner) {
				(owner).setM_child(window);
				window.setM_owner(owner);
				owner.view.addSubview(window.view);
			}
			window.m_today = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).load_boss(who);	// ターゲットボスと今日の時刻をロードする
			window.dup_boss_info();

			// Reloads the player's own info before calc_boss_damage reads it.
			window.other_user_info_load(window.get_db_id());
			int val_enemy = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).calc_boss_damage();
			// Damage drops by 6% for each full 6500 of max HP above 6500, using integer division;
			// with max HP 20000 and raw damage 1000, (20000-6500)/6500 = 2, so the result is
			// 1000*88/100 = 880. Max HP under 6500 is raised to 6500, so there is no reduction.
			int rand_base = window.m_boss_maxhp;
			if (rand_base < 6500) rand_base = 6500;
			rand_base = val_enemy * (100 - ((rand_base - 6500) / 6500 * 6)) / 100;
			// Clamps the scaled value to 0..val_enemy; with very large max HP the percentage goes
			// negative and the value becomes 0.
			if (rand_base > val_enemy) rand_base = val_enemy;
			else if (rand_base < 0) rand_base = 0;
			val_enemy = rand_base;
			// A damage of zero or less is replaced by getRandomValue(10) + 1, so a hit never
			// reports nothing.
			if (val_enemy <= 0) val_enemy = window.getRandomValue(10) + 1;	// ボスに与えるダメージの計算
			int damage;
			// When posting succeeds, the boss is re-copied, and if the total went up, the reported
			// damage is that rise rather than the computed value.
			if (((DragonAppDelegate)UIApplication.sharedApplication().delegate).add_boss_damage(who, val_enemy)) {	// ボスに与えるダメージの追加
				int now_total = window.m_boss_total;
				window.dup_boss_info();
				if (now_total < window.m_boss_total) val_enemy = window.m_boss_total - now_total;
			}
			damage = val_enemy;
			// Defeat is checked against the refreshed total, so the final blow goes straight to
			// the victory screen with no damage window.
			if (window.m_boss_maxhp <= window.m_boss_total) {
				window.make_boss_window_finish();
			} else {
				window.make_boss_window_ranking();
				BuyWin.CreateBossDamageWindow(window, window.m_boss_id, window.m_boss_total, window.m_boss_maxhp, damage);
			}
			window.stop_sign_connection();
		}
		return window;
	}

	/**
	 * Copies the boss fields from the delegate into this window; the two arrays are shared
	 * references, not copies.
	 */
	void dup_boss_info() {
		m_boss_date = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).m_boss_date;
		m_boss_limit = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).m_boss_limit;
		m_boss_total = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).m_boss_total;
		m_boss_maxhp = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).m_boss_maxhp;
		m_boss_id = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).m_boss_id;
		m_boss_dmgs = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).m_boss_dmgs;
		m_boss_month = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).m_boss_month;
		m_boss_gift = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).m_boss_gift;
	}

	/**
	 * Entry point for joining a boss fight. Checks run in this order: battle energy, server
	 * connection, deadline for non-owners, the ten-participant cap, then the mode rules in
	 * initWithNibName(who, today). Each refusal shows a warning, and the method returns null
	 * unless a window opened.
	 */
	static Boss CreateBossEntry(WinCtrl owner, int who, boolean notice) {
		Boss window = null;
		int vs = owner.get_val_vs();
		if (vs > 0) {
			int today = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).load_boss(who);
			if (((DragonAppDelegate)UIApplication.sharedApplication().delegate).m_connection_failed) {	// サーバー接続に失敗した
				BuyWin.CreateConnectFailed(owner);
			} else {
				// The deadline check applies only to other players' bosses; the owner can enter
				// after the limit.
				if (who != owner.get_db_id()) {
					int limit = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).m_boss_limit;
					if (limit <= today) {	// 時刻オーバー
						BuyWin.CreateWarning(owner, df_Types.WARNTYPE.WARNING_NOT_BEG_BOSS);
						return window;
					}
				}
				int boss_end = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).m_boss_date;
				NSArray dmg = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).m_boss_dmgs;
				if (NSArray.count(dmg) >= 10) {
					// 参加者が10人以上なら自分が参加済みの場合のみ入れる
					boolean date_ok = false;
					int my_id = owner.get_db_id();
					// Looks for the player's id in field 0 of each entry; entries with fewer than
					// three fields are skipped.
					for (int i = 0; i < NSArray.count(dmg); i++) {
						NSArray weps = ((NSString)dmg.objectAtIndex(i)).componentsSeparatedByString(":");
						if (NSArray.count(weps) >= 3) {
							int dmg_who = weps.objectAtIndex(0).intValue();
							if (dmg_who == my_id) {
								date_ok = true;
								break;
							}
						}
					}
					// Setting boss_end to 0 sends a full boss the player has not joined into the
					// same warning branch as a missing boss.
					if (!date_ok) boss_end = 0;
				}
				if (boss_end == 0) {
					BuyWin.CreateWarning(owner, df_Types.WARNTYPE.WARNING_NOT_BEG_BOSS);
				} else {
					// This initializer returns null for the refusals it checks itself, so the null
					// case shows the same warning.
					window = (Boss)Boss.alloc_2().initWithNibName(who, today);
					if (window == null) {
						BuyWin.CreateWarning(owner, df_Types.WARNTYPE.WARNING_NOT_BEG_BOSS);
					} else {
						window.m_boss_owner = who;
						window.m_from_notice = notice;
						if (owner != null) synchronized (owner) {
							(owner).setM_child(window);
							window.setM_owner(owner);
							owner.view.addSubview(window.view);
						}
						if (window != null) {
							// Any pending prize is opened as a child of the new boss window, on
							// top of it.
							CreatePrize(window);
						}
						// The rules are opened automatically only on the INFO screen, only if the
						// help has not been seen yet, and only when no prize window was just
						// opened.
						if (window.m_boss_window == df_Types.BOSSWIN.INFO && !((DragonAppDelegate)UIApplication.sharedApplication().delegate).m_boss_help_looked && window.m_child == null) {
							window.open_BossRules();
						}
						window.stop_sign_connection();
					}
				}
			}
		} else {
			// No battle energy: the shortfall is the battle limit minus the current value, and the
			// energy purchase opens only if it is positive.
			int val_need = owner.get_limit_battle() - vs;
			if (val_need > 0) owner.open_EnergyBattle(val_need);
		}
		return window;
	}

	/**
	 * Shows the next pending boss gift if test_empty_boss_mail reports one (id > 0) and returns
	 * that window; otherwise, when the owner is the controller window, it reopens the main info
	 * screen and returns null.
	 */
	static Boss CreatePrize(WinCtrl owner) {
		int gift_id = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).test_empty_boss_mail();
		if (gift_id > 0) {
			Boss window = (Boss)Boss.alloc_2().initWithNibName(gift_id, df_Types.WINCODE.BOSS, df_Types.TAPKEYCODE.TAPKEY_BOSSGIFT_OK);
			if (window != null) {
				window.m_boss_owner = owner.get_db_id();
				if (owner != null) synchronized (owner) {
					(owner).setM_child(window);
					window.setM_owner(owner);
					owner.view.addSubview(window.view);
				}
				Debug.NSLog1("@Boss make child");
				// test_finish_quest may open its own child window; the open effect runs only when
				// it did not.
				window.test_finish_quest(true);
				window.stop_sign_connection();
				if (window.m_child == null) {	// クエストも開かなかった場合
					window.win_open_effect(df_Types.WINOPENEFFECT.DEFAULT);
				}
				return window;
			}
		}
		if (owner != null) {
			Debug.NSLog2("owner.m_code=%d", owner.m_code.ordinal());
			if (owner.m_code == df_Types.WINCODE.CONTOROLLER) {
				owner.open_MainInfo();
			}
		}
		return null;
	}

	/**
	 * Builds a gift screen from a flagged gift id: 0x10000 marks a system gift and is stripped,
	 * 0x8000 marks an item whose id is the low 15 bits, and any other value is a unit id. For
	 * example, 0x18005 is a system gift of item 5. A BOSS wincode gives VICTORY mode and any other
	 * gives PRIZE.
	 */
	public NSObject initWithNibName(int gift_id, df_Types.WINCODE wincode, df_Types.TAPKEYCODE key_ok) {
		super.initWithNibName();
		if (this != null) {
			m_from_notice = false;
			init_subWindow_basic(wincode, true);
			if (wincode == df_Types.WINCODE.BOSS) {
				m_boss_window = df_Types.BOSSWIN.VICTORY;
			} else {
				m_boss_window = df_Types.BOSSWIN.PRIZE;
			}

			view.addSubview(TextView.CreateButton(479));
			add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_CLOSE_GIFT, 480, 725);

			// 0x10000: システムからの贈り物
			boolean from_sys = false;
			if ((gift_id & 0x10000) != 0) {
				from_sys = true;
				gift_id &= 0xffff;
			}
			
			// 0x8000: アイテム（立っていなければユニット）
			df_Types.SYSMSGID msgid_unit = df_Types.SYSMSGID.SYSMSG_BOSS_FINISHED;
			// Unit gifts keep the boss-finished message unless the system flag was set.
			if ((gift_id & 0x8000) == 0) {
				CGRect rect = CGRect.Make(150,94,64,64);
				rect = PngImage.wrap_iPad_rect(rect);
				NSString fname = get_grp_unit(gift_id);
				add_fixed_img(fname, rect);
				add_kirakira(CGPoint.Make(150,94));
				NSString uname = get_name_unit(gift_id, 1);
				view.addSubview(TextView.CreateOnlyString(uname, 1032, UITextAlignment.Left));
				view.addSubview(TextView.CreateOnlyString(get_unit_str_rare(gift_id), 1033, UITextAlignment.Center));
				view.addSubview(TextView.CreateButton(527));
				int atk = get_atk_value_unit(gift_id);
				view.addSubview(TextView.CreateOnlyString(TextView.cvt3dec(atk), 1034, UITextAlignment.Right));
				view.addSubview(TextView.CreateButton(528));
				int mag = get_mag_value_unit(gift_id);
				view.addSubview(TextView.CreateOnlyString(TextView.cvt3dec(mag), 1035, UITextAlignment.Right));
				view.addSubview(TextView.CreateButton(529));
				int def = get_def_value_unit(gift_id);
				view.addSubview(TextView.CreateOnlyString(TextView.cvt3dec(def), 1036, UITextAlignment.Right));
				if (from_sys) {
					msgid_unit = df_Types.SYSMSGID.SYSMSG_GIFT_UNIT_COMMENT;
				}
			} else {
				int item = gift_id & 0x7fff;
				CGRect rect = CGRect.Make(150,94,64,64);
				rect = PngImage.wrap_iPad_rect(rect);
				NSString fname = get_grp_weapon(item);
				add_fixed_img(fname, rect);
				add_kirakira(CGPoint.Make(150,94));
				NSString iName = get_name_weapon(item);
				view.addSubview(TextView.CreateOnlyString(iName, 1032, UITextAlignment.Left));
				df_Types.ARMKIND kind = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_kind_item(item);
				// Healing and speed-up items get no attack, magic or defense rows.
				switch (kind) {
				case HEAL_A:
				case HEAL_B:
				case SPEEDUP:
					break;
				default:
					view.addSubview(TextView.CreateButton(527));
					int atk = get_atk_value_weapon(item);
					view.addSubview(TextView.CreateOnlyString(TextView.cvt3dec(atk), 1034, UITextAlignment.Right));
					view.addSubview(TextView.CreateButton(528));
					int mag = get_mag_value_weapon(item);
					view.addSubview(TextView.CreateOnlyString(TextView.cvt3dec(mag), 1035, UITextAlignment.Right));
					view.addSubview(TextView.CreateButton(529));
					int def = get_def_value_weapon(item);
					view.addSubview(TextView.CreateOnlyString(TextView.cvt3dec(def), 1036, UITextAlignment.Right));
					break;
				}
				// Item gifts use the item comment whether or not the system flag was set.
				msgid_unit = df_Types.SYSMSGID.SYSMSG_GIFT_ITEM_COMMENT;
			}

			view.addSubview(TextView.CreateOnlyString(SysMsg.Str(msgid_unit), 1037, UITextAlignment.Left));


			// The OK key comes from the caller: TAPKEY_BOSSGIFT_OK chains to the next prize, and
			// TAPKEY_QUEST_GIFT_OK just closes.
			add_button_and_rect(key_ok, 525, 526);
		}
		return this;
	}
	/**
	 * Basic setup with no content; factories that call it build the screen themselves afterward.
	 */
	public NSObject initWithNibName() {
		super.initWithNibName();
		if (this != null) {
			m_from_notice = false;
			init_subWindow_basic(df_Types.WINCODE.BOSS, true);
		}
		return this;
	}
	/**
	 * Chooses the mode for a boss owned by who at time today. It returns null when there is no
	 * boss and who is someone else, when a live boss is past its limit for a non-owner, or when a
	 * defeated boss belongs to someone else.
	 */
	public NSObject initWithNibName(int who, int today) {
		super.initWithNibName();
		if (this != null) {
			m_from_notice = false;
			init_subWindow_basic(df_Types.WINCODE.BOSS, true);
			m_boss_owner = who;
			m_today = today;
			m_boss_date = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).m_boss_date;
			m_boss_limit = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).m_boss_limit;
			m_boss_total = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).m_boss_total;
			m_boss_maxhp = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).m_boss_maxhp;
			m_boss_id = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).m_boss_id;
			m_boss_dmgs = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).m_boss_dmgs;
			m_boss_month = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).m_boss_month;
			m_boss_gift = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).m_boss_gift;
			Debug.NSLog2("owner=%d", who);
			Debug.NSLog2("m_boss_id=%d", m_boss_id);
			Debug.NSLog4("boss_date=%d(today=%d[%d])", m_boss_date, m_today, ((m_today)-(m_boss_date)));
			Debug.NSLog2("boss_total=%d", m_boss_total);
			Debug.NSLog2("boss_maxhp=%d", m_boss_maxhp);
			Debug.NSLog2("boss_dmgs=%@", m_boss_dmgs);
			// No boss yet: only the owner gets the INFO screen.
			if (m_boss_date == 0) {
				if (get_db_id() != who) return null;
				m_boss_window = df_Types.BOSSWIN.INFO;
			} else if (m_boss_total < m_boss_maxhp) {
				// A live boss stays hidden until the player's next allowed attack time;
				// m_boss_date is replaced with that time so the hide screen counts down to it.
				int next_boss = scan_boss_time(get_db_id());
				if (m_today < next_boss) {
					m_boss_window = df_Types.BOSSWIN.HIDE;
					m_boss_date = next_boss;
				} else {
					if (m_boss_limit <= today && get_db_id() != who) {	// 時刻オーバー
						return null;
					}
					m_boss_window = df_Types.BOSSWIN.INFO;
				}
			} else {
				// Defeated boss: the owner sees INFO once its date has passed, or HIDE until then.
				if (get_db_id() != who) return null;
				if (m_boss_date <= m_today) m_boss_window = df_Types.BOSSWIN.INFO;
				else m_boss_window = df_Types.BOSSWIN.HIDE;
			}
			switch (m_boss_window) {
			case INFO:
				make_boss_window_info();
				break;
			case RANKING:
				make_boss_window_ranking();
				break;
			case HIDE:
				make_boss_window_hide();
				break;
			default:
				return null;
			}
		}
		return this;
	}

	public void viewDidLoad() {
		super.viewDidLoad();
	}

	public void viewDidUnload() {
		super.viewDidUnload();
	}

	/**
	 * Releases the boss arrays and boost items after the base class has handled the close.
	 */
	void onClosed(int result) {
		Debug.NSLog2("Battle::onClosed=%d", result);
		super.onClosed(result);
		m_boss_dmgs = null;
		m_boss_gift = null;
		NSMutableArray.removeAllObjects(m_boost_items);
		m_boost_items = null;
	}

	/**
	 * scan_boss_treasure runs first so m_item_3S and m_item_2S are set before the two reward
	 * panels read them.
	 */
	void make_boss_window_info() {
		scan_boss_treasure();

		view.addSubview(TextView.CreateButton(491));
		add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_CLOSE, 492, 726);

		view.addSubview(TextView.CreateButton(672));
		TextView target;
		target = TextView.CreateButton(494);
		boss_gift_view(target, m_item_3S);
		view.addSubview(target);

		target = TextView.CreateButton(495);
		boss_gift_view(target, m_item_2S);
		view.addSubview(target);

		view.addSubview(TextView.CreateButton(497));
		add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_BOSS_MORE, 496, -1);

		add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_BOSS_ATTACK, 498, 499);
		add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_BOSS_RULES, 668, 669);
		
		CGRect rect = CGRect.Make(323,57,128,128);
		int unit0id = m_boss_id;
		PngImage.add_unit_img(view, unit0id, (int)rect.origin.x, (int)rect.origin.y, false);

		view.addSubview(TextView.CreateOnlyString(SysMsg.Str(df_Types.SYSMSGID.SYSMSG_BOSS_APPEARED), 1002, UITextAlignment.Left));

		NSString boss_name = get_boss_name();
		view.addSubview(TextView.CreateOnlyString(boss_name, 1004, UITextAlignment.Center));

		// Remaining days from get_boss_left_days, inserted into the localized format.
		int left = get_boss_left_days();
		view.addSubview(TextView.CreateOnlyString(NSString.stringWithFormat(SysMsg.Str(df_Types.SYSMSGID.SYSMSG_BOSS_LEFT_DAYS), Integer.valueOf(left)), 1005, UITextAlignment.Center));
		view.addSubview(TextView.CreateOnlyString(SysMsg.Str(df_Types.SYSMSGID.SYSMSG_BOSS_POINT_LEADER), 1006, UITextAlignment.Left));

		// The leader name and points are shown only when get_leader_name returns a name.
		NSString leader = get_leader_name();
		if (leader != null) {
			view.addSubview(TextView.CreateOnlyString(NSString.stringWithFormat("%@", leader), 1007, UITextAlignment.Right));

			NSString point = TextView.cvt3dec(get_leader_point());
			view.addSubview(TextView.CreateOnlyString(NSString.stringWithFormat(SysMsg.Str(df_Types.SYSMSGID.SYSMSG_BOSS_LABEL_POINTS), point), 1008, UITextAlignment.Right));
		}
		view.addSubview(TextView.CreateOnlyString(SysMsg.Str(df_Types.SYSMSGID.SYSMSG_BOSS_LIMIT_MSG), 1124, UITextAlignment.Left));
		PlayBGM(df_Types.SND_ID.SND_BGM_RAID);
	}

	/**
	 * The leader is named only when the list has entries and the boss is either defeated or still
	 * before its limit; the entry needs four fields to include a name.
	 */
	NSString get_leader_name() {
		NSString leader = null;
		if ((m_boss_maxhp <= m_boss_total || m_boss_limit > m_today) && NSArray.count(m_boss_dmgs) > 0) {
			NSArray weps = ((NSString)m_boss_dmgs.objectAtIndex(0)).componentsSeparatedByString(":");
			if (NSArray.count(weps) >= 4) leader = (NSString)weps.objectAtIndex(3);
		}
		return leader;
	}
	/**
	 * Reads points from field 1 of the first entry; it needs only three fields, so a point can
	 * exist without a name.
	 */
	int get_leader_point() {
		int point = 0;
		if (NSArray.count(m_boss_dmgs) > 0) {
			NSArray weps = ((NSString)m_boss_dmgs.objectAtIndex(0)).componentsSeparatedByString(":");
			if (NSArray.count(weps) >= 3) point = weps.objectAtIndex(1).intValue();
		}
		return point;
	}

	NSString get_boss_name() {
		NSString boss_name = get_name_unit(m_boss_id, 1);
		return boss_name;
	}
	/**
	 * Counts down within the seven days that start at m_boss_month; with month 100 and today 102
	 * it returns 107-102-1 = 4, and it returns 0 outside that window or when m_boss_month is 0.
	 */
	int get_boss_left_days() {
		int left = 0;
		if (m_boss_month != 0) {
			int now = (int)get_local_today();
			if (m_boss_month <= now && now < (m_boss_month + 7)) {
				left = (m_boss_month + 7) - now - 1;
			}
		}
		return left;
	}
	/**
	 * Rank lookups return 0, or null for the name, when the rank is past the end of the list or
	 * the entry is too short.
	 */
	int get_rank_who(int rank) {
		if (rank < NSArray.count(m_boss_dmgs)) {
			NSArray weps = ((NSString)m_boss_dmgs.objectAtIndex(rank)).componentsSeparatedByString(":");
			if (NSArray.count(weps) >= 3) {
				int who = weps.objectAtIndex(0).intValue();
				return who;
			}
		}
		return 0;
	}
	int get_rank_point(int rank) {
		if (rank < NSArray.count(m_boss_dmgs)) {
			NSArray weps = ((NSString)m_boss_dmgs.objectAtIndex(rank)).componentsSeparatedByString(":");
			if (NSArray.count(weps) >= 3) {
				int point = weps.objectAtIndex(1).intValue();
				return point;
			}
		}
		return 0;
	}
	NSString get_rank_name(int rank) {
		if (rank < NSArray.count(m_boss_dmgs)) {
			NSArray weps = ((NSString)m_boss_dmgs.objectAtIndex(rank)).componentsSeparatedByString(":");
			if (NSArray.count(weps) >= 4) {
				NSString name = (NSString)weps.objectAtIndex(3);
				return name;
			}
		}
		return null;
	}

	/**
	 * Draws ten ranking cells: rank r goes to x = (r%2)*222, y = (r/2)*34, so rank 5 is at (222,
	 * 68). Only ranks from the fourth on get a printed number, and every text in the player's own
	 * row is yellow.
	 */
	void make_boss_window_ranking() {
		m_boss_window = df_Types.BOSSWIN.RANKING;
		view.addSubview(TextView.CreateButton(491));
		view.addSubview(TextView.CreateButton(704));
		add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_CLOSE, 492, 726);

		for (int rank = 0; rank < 10; rank++) {
			int x = (rank % 2) * RANKWIDTH;
			int y = (rank / 2) * RANKHEIGHT;
			int bg_block_id = 513;
			if (rank < rankblocks.length) {
				bg_block_id = rankblocks[rank];
			}
			TextView bg = TextView.CreateButton(bg_block_id);
			bg.move_frame(PngImage.make_iPad_point(x, y));
			
			// Empty slots give who 0, points 0 and a null name, so they are drawn as blank rows.
			int who = get_rank_who(rank);
			int me = get_db_id();
			UILabel txt;
			if (rank >= rankblocks.length) {
				NSString rank_str = NSNumber.numberWithInt(rank + 1).stringValue();
				txt = TextView.CreateOnlyString(rank_str, 1025, UITextAlignment.Center);
				if (me == who) {
					txt.setTextColor(UIColor.yellowColor());
				}
				bg.addSubview(txt);
			}

			int point = get_rank_point(rank);
			txt = TextView.CreateOnlyString(TextView.cvt3dec(point), 1026, UITextAlignment.Right);
			if (me == who) {
				txt.setTextColor(UIColor.yellowColor());
			}
			bg.addSubview(txt);

			NSString name = get_rank_name(rank);
			txt = TextView.CreateOnlyString(name, 1027, UITextAlignment.Left);
			if (me == who) {
				txt.setTextColor(UIColor.yellowColor());
			}
			bg.addSubview(txt);

			view.addSubview(bg);
		}
		view.addSubview(TextView.CreateOnlyString(SysMsg.Str(df_Types.SYSMSGID.SYSMSG_BOSS_HINT), 1028, UITextAlignment.Left));
		add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_RANK_OK, 517, 518);
		add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_RANK2NOTICE, 808, 809);
		add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_RANK2POINT, 810, 811);
	}

	/**
	 * Hide screen: shows the boss image, an HP bar only while the boss is alive and before its
	 * limit, the time until it appears, and the price to reveal it.
	 */
	void make_boss_window_hide() {
		view.addSubview(TextView.CreateButton(479));
		add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_CLOSE, 480, 725);

		view.addSubview(TextView.CreateOnlyString(SysMsg.Str(df_Types.SYSMSGID.SYSMSG_BOSS_HIDE), 997, UITextAlignment.Center));

		CGRect rect = CGRect.Make(176,78,128,128);
		PngImage.add_unit_img(view, m_boss_id, (int)rect.origin.x, (int)rect.origin.y, false);

		view.addSubview(TextView.CreateOnlyString(SysMsg.Str(df_Types.SYSMSGID.SYSMSG_BOSS_FIND_ATTACK), 1125, UITextAlignment.Center));
		if (m_boss_limit > m_today && m_boss_maxhp > m_boss_total) {
			int left_hp = m_boss_maxhp - m_boss_total;
			if (left_hp < 0) left_hp = 0;
			view.addSubview(TextView.CreateBar(710, 1164, m_boss_maxhp, df_Types.BARTXT.NOWMAX, 1102, left_hp, false, -1, -1, null));
		}

		int val_left = 0;
		if (m_boss_date > m_today) {
			val_left = m_boss_date - m_today;
		}
		NSString str_left = WinCtrl.get_str_time(val_left);
		view.addSubview(TextView.CreateOnlyString(NSString.stringWithFormat(SysMsg.Str(df_Types.SYSMSGID.SYSMSG_BOSS_TIME_APPEAR), str_left), 1014, UITextAlignment.Center));
		view.addSubview(TextView.CreateButton(483));
		view.addSubview(TextView.CreateButton(484));
		// Rounds up to whole 900-unit blocks at 10 each; 0 time left gives a price of 0.
		int val_price = (val_left + BOSS_REVEAL_PRICE_TIME - 1) / BOSS_REVEAL_PRICE_TIME * BOSS_SHORTCUT_PRICE;
		view.addSubview(TextView.CreateOnlyString(TextView.cvt3dec(val_price), 1000, UITextAlignment.Right));
		add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_BOSS_REVEAL, 503, 504);
	}

	/**
	 * Clears the current screen and builds the pre-attack screen with the player's stats, an
	 * attack button and the scrollable strip of boost items.
	 */
	void remake_boss_window_boost() {
		reset_window_env();
		m_boss_window = df_Types.BOSSWIN.BOOST;
		view.addSubview(TextView.CreateButton(491));

		view.addSubview(TextView.CreateButton(673));
		
		int atk = get_val_atk_unit();
		view.addSubview(TextView.CreateButton(507));
		view.addSubview(TextView.CreateOnlyString(TextView.cvt3dec(atk), 1015, UITextAlignment.Center));

		int mag = get_val_magic();
		view.addSubview(TextView.CreateButton(508));
		view.addSubview(TextView.CreateOnlyString(TextView.cvt3dec(mag), 1016, UITextAlignment.Center));

		int def = get_val_def_unit();
		view.addSubview(TextView.CreateButton(509));
		view.addSubview(TextView.CreateOnlyString(TextView.cvt3dec(def), 1017, UITextAlignment.Center));

		view.addSubview(TextView.CreateButton(674));

		view.addSubview(TextView.CreateOnlyString(SysMsg.Str(df_Types.SYSMSGID.SYSMSG_BOSS_2ND_TITLE), 1022, UITextAlignment.Center));
		view.addSubview(TextView.CreateOnlyString(SysMsg.Str(df_Types.SYSMSGID.SYSMSG_BOSS_TITLE_ATTACK), 1023, UITextAlignment.Left));
		add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_BOSS_ATTACK, 670, 671);
		
		// The item list is set before print_boost_items, which reads its count and ids.
		m_boost_items = make_boost_item_list();
		print_boost_items();
		PlayBGM(df_Types.SND_ID.SND_BGM_RAID);
	}
	void remake_boss_window_info() {
		reset_window_env();
		m_boss_window = df_Types.BOSSWIN.INFO;
		make_boss_window_info();
	}
	/**
	 * Victory screen; its OK and close buttons both go on to the prize report.
	 */
	void make_boss_window_finish() {
		m_boss_window = df_Types.BOSSWIN.VICTORY;
		view.addSubview(TextView.CreateButton(479));
		add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_CLOSE, 480, 725);

		view.addSubview(TextView.CreateButton(675));
		NSString boss_name = get_name_unit(m_boss_id, 1);
		view.addSubview(TextView.CreateOnlyString(NSString.stringWithFormat(SysMsg.Str(df_Types.SYSMSGID.SYSMSG_BOSS_KILL), boss_name), 1095, UITextAlignment.Center));

		add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_BOSS_OK, 505, 506);

		PlaySE(df_Types.SND_ID.SND_SE_BOSS);
	}

	/**
	 * Clears the tap rectangles and removes every subview of the main view and the scroll view, so
	 * a builder can redraw on the same window; the removal loops go over the subview arrays read
	 * before anything is removed.
	 */
	void reset_window_env() {
		if (m_RectList != null) {
			NSMutableArray.removeAllObjects(m_RectList);
			m_RectList = null;
		}
		NSArray tmp_procList = UIView.subviews(view);
		int i;
		for (i = 0; i < NSArray.count(tmp_procList); i++) {
			UIView procView = (UIView)tmp_procList.objectAtIndex(i);
			UIView.removeFromSuperview(procView);
		}
		tmp_procList = UIView.subviews(m_scrollView);
		for (i = 0; i < NSArray.count(tmp_procList); i++) {
			UIView procView = (UIView)tmp_procList.objectAtIndex(i);
			UIView.removeFromSuperview(procView);
		}
		UIView.removeFromSuperview(m_scrollView);
		m_scrollView = null;
	}
	/**
	 * Taps are handled only when they reach past the base handler, the help overlay and any
	 * running animation. A button fires only when the press position and the release position hit
	 * the same key. Taps inside the boost strip are checked first and buy the item under the
	 * finger.
	 */
	public void touchesEnded(NSSet touches, UIEvent event) {
		if (touchesEndedProc(touches, event)) {
			return;
		}
		Debug.NSLog1("Boss::touchesEnded");

		if (update_ss_help(false)) {
			return;
		}
		if (m_wait_animation) return;
		df_Types.TAPKEYCODE index = testHitRectList(m_tap_pos, false);
		UITouch touch = (UITouch)touches.anyObject();
		CGPoint pos = touch.locationInView(view);
		df_Types.TAPKEYCODE index2 = testHitRectList(pos, false);
		clean_touch();
		// clean_touch has already run, so a tap that arrives while a child window or background
		// task is active is dropped.
		if (m_child != null || isWaitBackground()) return;

		CGRect frame = null;
		if (m_scrollView != null) frame = m_scrollView.frame;
		if (m_scrollView != null
			&& frame.origin.x <= pos.x
			&& frame.origin.y <= pos.y
			&& pos.x < frame.origin.x + frame.size.width
			&& pos.y < frame.origin.y + frame.size.height) {
			CGPoint ofs = m_scrollView.contentOffset;
			// Converts the touch to strip content coordinates, including scroll offset, and then
			// to base units; a content x of 300 gives 300/144 = 2, which is the third item.
			CGPoint scr_pos =  CGPoint.Make(pos.x - frame.origin.x + ofs.x, pos.y - frame.origin.y + ofs.y);
			scr_pos.x = PngImage.cv_iPad_half(scr_pos.x);
			int index3 = (int)(scr_pos.x / (float)BOOST_BLOCK_W);
			if (index3 < NSArray.count(m_boost_items)) {
				PlaySE(df_Types.SND_ID.SND_SE_OK);
				int what = m_boost_items.objectAtIndex(index3).intValue();
				Debug.NSLog4("Buy and Attack (index=%d,what=%d,enemy=%d)", index3, what, m_boss_id);
				BuyWin.CreateBoost(this, what, m_boss_id);
			}
		} else if (index != index2 || index2 == df_Types.TAPKEYCODE.TAPKEY_NONE) {
		} else {
			PlaySE(df_Types.SND_ID.SND_SE_OK);
			switch (index2) {
			case TAPKEY_BOSS_ATTACK:
				// Attack from the boost screen starts the fight; from other screens it needs
				// battle energy and then moves to the boost screen.
				if (m_boss_window == df_Types.BOSSWIN.BOOST) {
					open_SpotBattle(m_boss_id, m_boss_owner, -1, false);
				} else {
					if (get_val_vs() == 0) {
						int need_value = get_limit_battle() - get_val_vs();
						if (need_value > 0) open_EnergyBattle(need_value);
					} else {
						other_user_info_load(get_db_id());
						remake_boss_window_boost();
					}
				}
				break;
			case TAPKEY_BOSS_MORE:
				open_ViewBossItems();
				break;
			// Outside quest windows this case falls through to TAPKEY_BOSSGIFT_OK and goes on to
			// the next prize.
			case TAPKEY_CLOSE_GIFT:
				if (m_code == df_Types.WINCODE.OPT_QUEST) {
					win_close_effect(df_Types.WINCLOSEEFFECT.DEFAULT);
					return;
				}
			case TAPKEY_BOSSGIFT_OK:
				go_boss_item_report();
				break;
			case TAPKEY_BOSS_REVEAL:
				if (m_boss_date > m_today) {
					// Same rounded-up price as the hide screen, computed from m_boss_date, which
					// holds the next allowed attack time in HIDE mode.
					int gem = (m_boss_date - m_today + BOSS_REVEAL_PRICE_TIME - 1) / BOSS_REVEAL_PRICE_TIME;
					boss_reveal_wallet(gem * BOSS_SHORTCUT_PRICE);
				}
				break;
			case TAPKEY_BOSS_OK:
				go_boss_item_report();
				break;
			// Close behaves by mode: boost goes back to info, victory goes to the prize report,
			// ranking goes to the owner's or ally's screen, hide switches to the ranking, prize
			// closes, and anything else restores the main music and closes.
			case TAPKEY_CLOSE:
				if (m_boss_window == df_Types.BOSSWIN.BOOST) remake_boss_window_info();
				else if (m_boss_window == df_Types.BOSSWIN.VICTORY) go_boss_item_report();
				else if (m_boss_window == df_Types.BOSSWIN.RANKING) close_ranking();
				else if (m_boss_window == df_Types.BOSSWIN.HIDE) {
					reset_window_env();
					m_boss_window = df_Types.BOSSWIN.RANKING;
					make_boss_window_ranking();
				}
				else if (m_boss_window == df_Types.BOSSWIN.PRIZE) {
					win_close_effect(df_Types.WINCLOSEEFFECT.DEFAULT);
				}
				else {
					PlayBGM(df_Types.SND_ID.SND_BGM_MAIN);
					win_close_effect(df_Types.WINCLOSEEFFECT.DEFAULT);
				}
				break;
			case TAPKEY_RANK_OK:
				close_ranking();
				break;
			case TAPKEY_RANK2NOTICE:
				open_web_notice();
				break;
			case TAPKEY_RANK2POINT:
				open_web_point_ranking();
				break;
			case TAPKEY_BOSS_RULES:
				open_BossRules();
				break;
			case TAPKEY_QUEST_GIFT_OK:
				win_close_effect(df_Types.WINCLOSEEFFECT.DEFAULT);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * The owner is read before win_close_effect and used afterward to open the next pending prize,
	 * or the main info screen if none is waiting.
	 */
	void go_boss_item_report() {
		WinCtrl own = m_owner;
		win_close_effect(df_Types.WINCLOSEEFFECT.DEFAULT);
		Boss new_window = CreatePrize(own);
		if (new_window == null) {
			own.open_MainInfo();
		}
	}

	
	/**
	 * Indexed by getLanguage: 0 selects the Japanese notice and 1 selects the English one.
	 */
	static final df_Types.URLCODE[] url_notice = {df_Types.URLCODE.URL_NOTICE_JP, df_Types.URLCODE.URL_NOTICE_EN};
	void open_web_notice() {
		df_Types.URLCODE urlcode = url_notice[WinCtrl.getLanguage()];
		open_Launcher(urlcode, true);
	}

	/**
	 * Builds the ranking page address with the language, player id and cached point-rank data, and
	 * opens it only when the player id is nonzero and the cache is not empty.
	 */
	void open_web_point_ranking() {
		int lang = WinCtrl.getLanguage();
		String lang_name = "en";
		if (lang == 0) lang_name = "jp";
		String url;
		url = "http://sns.example/sns02/rank/rank_view.php";
		url += NSString.stringWithFormat("?lang=%s", lang_name).toString();
		int my_id = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).m_db_id;
		if (my_id != 0) {
			url += NSString.stringWithFormat("&uid=%d", Integer.valueOf(my_id)).toString();
			NSString rank_data = CacheFile.get_current_point_rank();
			if (NSString.length(rank_data) > 0) {
				url += NSString.stringWithFormat("&opt=%s", rank_data.toString()).toString();
				Launcher.LookTelop(this, NSString.stringWithFormat("%s", url));
			}
		}
	}

	/**
	 * Looks through the gacha data for BOSS-type entries whose start is at or before today and
	 * whose end is after today. Item kinds get the 0x8000 flag; SSS and SS entries fill m_item_3S
	 * and m_item_2S, and a later match replaces an earlier one.
	 */
	void scan_boss_treasure() {
		long today = get_local_today();
		NetTxtBin gachas = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).m_gacha_datas;
		if (gachas == null) return;
		for (int index = 0, max = gachas.Count(); index < max; index++) {
			NSArray gacha = gachas.Data1(index);
			if (NSArray.count(gacha) >= 6) {
				long beg_date = gacha.objectAtIndex(df_Types.GACHAINDEX.GACHA_BEG_DAY.ordinal()).longValue();
				long end_date = gacha.objectAtIndex(df_Types.GACHAINDEX.GACHA_END_DAY.ordinal()).longValue();
				int type = gacha.objectAtIndex(df_Types.GACHAINDEX.GACHA_TYPE.ordinal()).intValue();
				if (beg_date <= today && today < end_date && type == df_Types.BONUSTYPE.BOSS.ordinal()) {
					int what = gacha.objectAtIndex(df_Types.GACHAINDEX.GACHA_WHAT.ordinal()).intValue();
					int kind = gacha.objectAtIndex(df_Types.GACHAINDEX.GACHA_KIND.ordinal()).intValue();
					int rate = gacha.objectAtIndex(df_Types.GACHAINDEX.GACHA_RATE.ordinal()).intValue();
					if (kind != 0) {
						what |= 0x8000;
					}
					if (rate == df_Types.RARELEVEL.RARE_SSS_LEVEL.ordinal()) {
						m_item_3S = what;
					} else if (rate == df_Types.RARELEVEL.RARE_SS_LEVEL.ordinal()) {
						m_item_2S = what;
					}
				}
			}
		}
	}

	/**
	 * Fills one reward panel with name, image and stats, using the 0x8000 flag to choose between
	 * unit and item lookups; unlike the gift screen, it ignores the 0x10000 flag.
	 */
	void boss_gift_view(UIView target, int gift_id) {
		NSString unit_name; 
		NSString unit_mst;
		NSString unit_atk;
		NSString unit_mag;
		NSString unit_def;

		if ((gift_id & 0x8000) == 0) {
			int who = gift_id;
			unit_name = get_name_unit(who, 1);
			unit_mst = get_grp_unit(who);
			unit_atk = TextView.cvt3dec(get_atk_value_unit(who));
			unit_mag = TextView.cvt3dec(get_mag_value_unit(who));
			unit_def = TextView.cvt3dec(get_def_value_unit(who));
		} else {
			int item = gift_id & 0x7fff;
			unit_name = get_name_weapon(item);
			unit_mst = get_grp_weapon(item);
			unit_atk = TextView.cvt3dec(get_atk_value_weapon(item));
			unit_mag = TextView.cvt3dec(get_mag_value_weapon(item));
			unit_def = TextView.cvt3dec(get_def_value_weapon(item));
		}
		target.addSubview(TextView.CreateOnlyString(unit_name, 1013, UITextAlignment.Center));
		UIImageView img = UIImageView.alloc_3().initWithImage(PngImage.getFile(unit_mst));
		CGRect rect = CGRect.Make(5,21,64,64);
		rect = PngImage.wrap_iPad_rect(rect);
		img.setFrame(rect);
		target.addSubview(img);
		target.addSubview(TextView.CreateButton(500));
		target.addSubview(TextView.CreateOnlyString(unit_atk, 1010, UITextAlignment.Right));
		target.addSubview(TextView.CreateButton(501));
		target.addSubview(TextView.CreateOnlyString(unit_mag, 1011, UITextAlignment.Right));
		target.addSubview(TextView.CreateButton(502));
		target.addSubview(TextView.CreateOnlyString(unit_def, 1012, UITextAlignment.Right));
	}

	/**
	 * Wallet handshake state: 0 while a purchase is pending, the price after a success, and minus
	 * the price after a failure.
	 */
	static int _g_wallet_count = 0;
	public static void boss_reveal_success(int price) {
		_g_wallet_count = price;
		Debug.NSLog2("boss_reveal_success(%d)", price);
	}
	public static void boss_reveal_failed(int price) {
		_g_wallet_count = -price;
		Debug.NSLog2("boss_reveal_failed(%d)", price);
	}

	/**
	 * Clears the handshake and starts a repeating 0.2 second timer before opening the wallet, so
	 * onTimer can pick up the static callback result.
	 */
	void boss_reveal_wallet(int price) {
		Debug.NSLog1("boss::boss_reveal_wallet");
		_g_wallet_count = 0;
		startTimer(0.2f, true);
		try {
			open_Wallet(df_Types.GEMITEM.BOSS_REVEAL, price,
				Boss.class.getMethod("boss_reveal_success", int.class),
				Boss.class.getMethod("boss_reveal_failed", int.class), price, false);
		} catch (NoSuchMethodException ex) {
			Debug.NSLog("error: %s", ex);
		}
	}

	/**
	 * Stops polling at the first nonzero result; only a success reveals the boss by moving its
	 * date to now, logs the gem use, reloads the player and opens the boost screen, while a
	 * failure just stops the timer.
	 */
	void onTimer() {
		if (m_interval != null && _g_wallet_count != 0) {
			stopTimer();
			Debug.NSLog1("boss::onTimer");
			if (_g_wallet_count > 0) {
				m_boss_date = m_today;
				// The local boss notification is cancelled only for the player's own boss.
				if (m_boss_owner == get_db_id()) { 
					((DragonAppDelegate)UIApplication.sharedApplication().delegate).cancel_localNotification_by_boss();
				}
				send_kpi(df_Types.KPICODE.KPI_GEM, df_Types.GEMITEM.BOSS_REVEAL.ordinal(), _g_wallet_count, -1);
				other_user_info_load(get_db_id());
				remake_boss_window_boost();
			}
		}
	}

	/**
	 * Replaces the scroll view with a new strip whose content width is the item count times 144,
	 * converted with cv_iPad_double; five items give 720 base units, and each block is placed 144
	 * units right of the one before.
	 */
	void print_boost_items() {
		UIView.removeFromSuperview(m_scrollView);
		m_scrollView = null;

		CGRect rect = CGRect.Make(BOOST_SCR_X, BOOST_SCR_Y, BOOST_SCR_W, BOOST_SCR_H);
		rect = PngImage.wrap_iPad_rect(rect);
		m_scrollView = ScrView.alloc().initWithFrame(rect);
		m_scrollView.setDelegate(this);
		view.addSubview(m_scrollView);
		m_scrollView.setBounces(true);
		int limit = NSArray.count(m_boost_items);
		int width = limit * BOOST_BLOCK_W;
		rect.size.width = PngImage.cv_iPad_double(width);
		m_scrollView.setContentSize(rect.size);

		CGPoint pos = CGPoint.Make(0, 0);
		for (int i = 0; i < limit; i++) {
			int what = m_boost_items.objectAtIndex(i).intValue();
			boolean lock = test_locked_weapon(what);
			print_one_block_unit(m_scrollView, pos,
				get_count_one_weapon(what), get_coin_type_arm(what),
				get_atk_value_weapon(what), get_mag_value_weapon(what), get_def_value_weapon(what),
				get_pay_value_weapon(what), lock,
				false, get_grp_weapon(what), get_name_weapon(what), false);
			pos.x += (float)BOOST_BLOCK_W;
		}
	}

	/**
	 * Returns when who may attack next. With no boss or a defeated boss this is m_boss_date; for a
	 * listed participant it is one hour after their last attack; for a non-owner who is not yet
	 * listed while one to nine entries exist, it is now; otherwise it is m_boss_date.
	 */
	int scan_boss_time(int who) {
		if (m_boss_date == 0 || m_boss_total >= m_boss_maxhp) {
			return m_boss_date;
		}
		int rank = 0;
		for (int index = 0, max = NSArray.count(m_boss_dmgs); index < max; index++) {
			NSArray weps = ((NSString)m_boss_dmgs.objectAtIndex(index)).componentsSeparatedByString(":");
			if (NSArray.count(weps) >= 4) {
				int dmg_who = weps.objectAtIndex(0).intValue();
				if (dmg_who == who) {
					// 最後に攻撃した時刻から1時間後
					int time = weps.objectAtIndex(2).intValue() + 3600;
					return time;
				}
				// Counts only well-formed entries before the match, which gives the current number
				// of participants when who is not in the list.
				rank++;
			}
		}
		if (rank > 0 && rank < 10 && who != m_boss_owner) {
			return m_today;
		}
		return m_boss_date;
	}

	/**
	 * Rolls for a random boss encounter: it goes on only if getRandomValue(100) is below 20, then
	 * makes a second roll that must fall under need. It returns true after opening an Encounter
	 * window.
	 */
	public static boolean CreateRandomBoss(WinCtrl owner, int spot_id, int need) {
		boolean ret = false;
		int rand = owner.getRandomValue(100);
		if (rand < 20) {
			int who = owner.get_db_id();
			int today = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).load_boss(who);	// ターゲットボスと今日の時刻をロードする
			int boss_date = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).m_boss_date;
			int boss_limit = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).m_boss_limit;
			int boss_total = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).m_boss_total;
			int boss_maxhp = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).m_boss_maxhp;
			int boss_id = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).m_boss_id;
			boolean quest = false;
			rand = owner.getRandomValue(412);
			// Makes the encounter less likely: the roll is multiplied by 4 for a live boss past
			// its limit and by 8 for a defeated one.
			if (boss_id != 0 && boss_date != 0) {
				if (boss_total < boss_maxhp) {
					if (boss_limit <= today) {
						rand *= 4;
					}
				} else {
					rand *= 8;
				}
			}
			int val_level = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).m_val_level;
			// Halves the roll, which makes the encounter more likely, when the spot id is above
			// level/4; at level 8 this applies to spots above 2.
			if ((val_level / 4) < (spot_id)) {
				rand /= 2;
			}
			// 12時台と21時以降は出やすくする
			int time0clock = (today/3600)%24;
			if (time0clock == 12 || time0clock >= 21) {
				rand /= 2;
			}

			// Needs an existing boss; then a roll under need or a true test_raidboss_food triggers
			// the encounter. For example, a roll of 300 on a defeated boss becomes 2400, halving
			// twice gives 600, and a need of 700 then opens it.
			if (boss_id != 0 && boss_date != 0
				&& (rand < need || ((DragonAppDelegate)UIApplication.sharedApplication().delegate).test_raidboss_food())
				) quest = true;

			if (quest) {
				Encounter.CreateWindow(owner, today);
				ret = true;
			}
		}
		return ret;
	}

	/**
	 * The owner goes back to main info; any other player goes to the owning player's alliance
	 * screen.
	 */
	void close_ranking() {
		if (m_boss_owner == get_db_id()) {
			open_MainInfo();
		} else {
			open_AllianceInfo(m_boss_owner, m_from_notice);
		}
	}

	/**
	 * Opens the INFO screen of the player's own boss with a drop effect, using the time passed in
	 * by the caller rather than reloading it.
	 */
	public static Boss StartRandomBoss(WinCtrl owner, int today) {
		Boss boss1 = (Boss)Boss.alloc_2().initWithNibName();
		if (boss1 != null) {
			int who = owner.get_db_id();
			if (owner != null) synchronized (owner) {
				(owner).setM_child(boss1);
				boss1.setM_owner(owner);
				owner.view.addSubview(boss1.view);
			}
			boss1.m_boss_owner = who;
			boss1.m_boss_date = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).m_boss_date;
			boss1.m_boss_limit = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).m_boss_limit;
			boss1.m_boss_window = df_Types.BOSSWIN.INFO;
			boss1.m_today = today;
			owner.start_sign_connection();
			boss1.dup_boss_info();
			boss1.make_boss_window_info();
			boss1.stop_sign_connection();
			owner.stop_sign_connection();
			boss1.win_open_effect(df_Types.WINOPENEFFECT.DROP);
		}
		return boss1;
	}

	/**
	 * Shows a quest reward as a system gift by setting 0x10000; the OPT_QUEST code selects PRIZE
	 * mode, and its OK key simply closes the window.
	 */
	public static Boss quest_completed_gift_window(WinCtrl owner, int gift_id) {
		if (gift_id > 0) {
			Boss window = (Boss)Boss.alloc_2().initWithNibName(gift_id | 0x10000, df_Types.WINCODE.OPT_QUEST, df_Types.TAPKEYCODE.TAPKEY_QUEST_GIFT_OK);
			if (window != null) {
				window.m_boss_owner = owner.get_db_id();
				if (owner != null) synchronized (owner) {
					(owner).setM_child(window);
					window.setM_owner(owner);
					owner.view.addSubview(window.view);
				}
				window.win_open_effect(df_Types.WINOPENEFFECT.DEFAULT);
				return window;
			}
		}
		return null;
	}
}
