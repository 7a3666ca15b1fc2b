package jp.co.ralberix.dragon;
import framework.ios.Foundation.NSArray;
import framework.ios.Foundation.NSDictionary;
import framework.ios.Foundation.NSMutableArray;
import framework.ios.Foundation.NSMutableDictionary;
import framework.ios.Foundation.NSNumber;
import framework.ios.Foundation.NSObject;
import framework.ios.Foundation.NSString;
import framework.ios.Gree.iOS_GreePlatformDelegate;
import framework.ios.UIKit.UIApplicationDelegate;
import framework.ios.UIKit.UIImage;
import framework.ios.UIKit.UIResponder;
import framework.ios.UIKit.UIWindow;

/**
 * Most network calls build a request and send it while holding m_com_lock, so requests from
 * different threads cannot mix their arguments.
 */
public class DragonAppDelegate extends UIResponder implements UIApplicationDelegate, iOS_GreePlatformDelegate, df_Types {

	UIWindow window;

	NetTxtBin m_spot_data;
	NetTxtBin m_arm_datas;
	NetTxtBin m_quest_mission;

	NSArray m_list_alliance;
	NSMutableArray m_list_weapon;
	NSMutableArray m_list_completed;
	NSMutableArray m_list_quest;
	NSMutableArray m_list_build;
	NSMutableArray m_list_unit;
	NSArray m_list_notice_income;

	NSArray m_cache_bossmail;
	int m_last_bossmail_time;

	NSMutableDictionary m_view_cache;

	NSObject m_com_lock;

	int m_db_id;
	NSString m_players_name;
	int m_language;

	public int m_boss_id;
	int m_boost_item;
	int m_boost_exp_reset_save;

	int m_val_exp;
	int m_val_gard;
	int m_val_gold;
	int m_val_honer;
	int m_val_level;

	int m_making_finish;
	int m_expand_finish;
	int m_upgrade_finish;

	public int m_tuto_end_date;
	boolean m_quest_changed;

	void end_sign_connection() {
		// only the deepest child controller ends the connection
		for(WinCtrl view = (WinCtrl)window.rootViewController; view != null; view = view.m_child) {
			if(null == view.m_child) {
				view.end_sign_connection();
				break;
			}
		}
	}

	public boolean m_exec_tuto_this_time;
	boolean m_new_notice;

	boolean add_notice_gekitai(int to_user, int item_id) {
		return add_notice(to_user, m_db_id, m_players_name, NOTICEMODE.NOTICE_BATTLE_WIN, item_id);
	}
	boolean add_notice_haiboku(int to_user, int item_id) {
		return add_notice(to_user, m_db_id, m_players_name, NOTICEMODE.NOTICE_BATTLE_LOSE, item_id);
	}

	/**
	 * The notice is sent as "mode:sender:time:0:name" and appended to the server list, not saved
	 * over it.
	 */
	boolean add_notice_beg_boss() {
		other_user_info_load(m_db_id, true);
		int today = (int)get_local_time();
		NSString add = NSString.stringWithFormat("%d:%d:%d:%d:%@",
				Integer.valueOf(NOTICEMODE.NOTICE_BOSS_START.ordinal()), Integer.valueOf(m_db_id),
				Integer.valueOf(today), Integer.valueOf(0), m_players_name);
		synchronized(m_com_lock) {
			net_arg_clear(false);
			net_send_String(DBKEYINDEX.DBKEY_CTRL_BOSS_APPEAR, add);
			boolean result = db_append_access();
			return(result);
		}
	}

	boolean add_notice_attack_boss(int boss_id) {
		return add_notice(boss_id, m_db_id, m_players_name, NOTICEMODE.NOTICE_BOSS_REPORT, 0);
	}

	/**
	 * The result holds weapons, then armor, then siege items; the three picked lists are emptied
	 * once copied.
	 */
	public NSMutableArray make_battle_item() {
		NSMutableArray wep = pickup_wep_atk_list(ARMKIND.WEAPON.ordinal());
		NSMutableArray arm = pickup_wep_atk_list(ARMKIND.ARMOR.ordinal());
		NSMutableArray cas = pickup_wep_atk_list(ARMKIND.SIEGE.ordinal());
		NSMutableArray result = NSMutableArray.arrayWithArray_2(wep);
		result.addObjectsFromArray(arm);
		result.addObjectsFromArray(cas);
		NSMutableArray.removeAllObjects(wep);
		NSMutableArray.removeAllObjects(arm);
		NSMutableArray.removeAllObjects(cas);
		return(result);
	}

	/**
	 * Returns 0 when there is no prize. Otherwise returns the gift code, with bit 0x10000 added
	 * when the sender field of the mail is 0.
	 */
	public int test_empty_boss_mail() {
		Debug.NSLog1("\u30dc\u30b9\u8a0e\u4f10\u8cde\u54c1\u78ba\u8a8d");
		boolean load_result = false;
		NSArray bossmail = null;
		// reload from the server at most every 15 seconds
		if(m_last_bossmail_time + 15 < get_local_time()) {
			synchronized(m_com_lock) {
				net_arg_clear(false);
				net_receive_Request(DBKEYINDEX.DBKEY_BOSS_MAIL);
				load_result = db_load_access();
				if(load_result) {
					m_last_bossmail_time = (int)get_local_time();
					bossmail = convert_receive_array(db_key_tbl[DBKEYINDEX.DBKEY_BOSS_MAIL.ordinal()]);
					m_cache_bossmail = bossmail;
				}
			}
		} else {
			bossmail = m_cache_bossmail;
		}
		if(load_result && 0 < NSArray.count(bossmail)) {
			NSString gift1st = (NSString)bossmail.objectAtIndex(0);
			if(0 < NSString.length(gift1st)) {
				NSArray gift_data = gift1st.componentsSeparatedByString(":");
				if(2 <= NSArray.count(gift_data)) {
					int gift = gift_data.objectAtIndex(1).intValue();
					if(0 != gift) {
						// Resetting the timestamp makes the next call reload from the server
						// instead of reusing this cache.
						m_last_bossmail_time = 0;
						boolean save_result;
						synchronized(m_com_lock) {
							net_arg_clear(false);
							net_send_String(DBKEYINDEX.DBKEY_CTRL_BOSSMAIL_RCPT, gift1st);
							save_result = db_save_access();
						}
						if(save_result) {
							// Bit 0x8000 marks an item and the low 15 bits hold its id; for
							// example 0x8005 is item 5, while 5 is unit 5.
							if(0 == (0x8000 & gift)) {
								// unit
								Debug.NSLog2("\u8a0e\u4f10\u8cde\u54c1(unit)=%d", gift);
								if(store_local_unit_list(m_list_unit, gift, 1)) {
									PlaySE(SND_ID.SND_SE_TBOX);
									send_kpi(KPICODE.KPI_TREASURE, BONUSFREE.BONUS_BOSS_REPORT.ordinal(), gift, -1);
								} else {
									Debug.NSLog2("unit local inc failed %d", gift);
								}
							} else {
								// item
								int item = gift & 0x7fff;
								Debug.NSLog2("\u8a0e\u4f10\u8cde\u54c1(item)=%d", item);
								if(store_local_item_list(m_list_weapon, item, 1)) {
									PlaySE(SND_ID.SND_SE_TBOX);
									send_kpi(KPICODE.KPI_TREASURE, BONUSFREE.BONUS_RANKING_ITEM.ordinal(), item, -1);
								} else {
									Debug.NSLog2("item local inc failed %d", item);
								}
							}
							int from = gift_data.objectAtIndex(0).intValue();
							if(0 == from) {
								gift |= 0x10000;
							}
							return(gift);
						}
					}
				}
				Debug.NSLog1("<<<gift failed>>>");
				Debug.NSLog2("  gift1st = %@", gift1st);
				Debug.NSLog2("  giftdata= %@", gift_data);
				Debug.NSLog2("  bossmail= %@", bossmail);
			}
		}
		Debug.NSLog1("\u8a0e\u4f10\u8cde\u54c1\u306a\u3057");
		return(0);
	}

	public boolean test_alliance_member(int you) {
		other_user_info_load(m_db_id, true);
		for(int index = 0; index < NSArray.count(m_list_alliance); index++) {
			NSString str_num = (NSString)m_list_alliance.objectAtIndex(index);
			int who = str_num.intValue();
			if(who == you) {
				return(true);
			}
		}
		return(false);
	}

	public NSMutableArray make_boost_item_list() {
		NSMutableArray list = NSMutableArray.array();
		if(null != m_arm_datas) {
			int limit = m_arm_datas.Count();
			for(int index = 0; index < limit; index++) {
				if(arm_access(index, ARMARG.KIND) == ARMKIND.BOOST.ordinal()
						&& arm_access(index, ARMARG.COIN) != COINTYPE.UNKNOWN.ordinal()) {
					list.addObject(NSNumber.numberWithInt(index));
				}
			}
		}
		return(list);
	}

	/**
	 * Units start at index 1, so slot 0 is never checked. A unit counts when its target equals the
	 * boss id or is one below it.
	 */
	int get_vs_raidboss_boost() {
		int result = 0;
		if(0 != m_boss_id) {
			int limit = NSArray.count(m_list_unit);
			for(int uh = 1; uh < limit; uh++) {
				if(0 != m_list_unit.objectAtIndex(uh).intValue()) {
					int opt_target = unit_access(uh, UNITARG.OPT_TARGET);
					if(opt_target == m_boss_id || opt_target + 1 == m_boss_id) {
						int what = unit_access(uh, UNITARG.OPT_BOOSTITEM);
						if(0 != what) {
							if(0 != result) {
								// keep the stronger item
								int old_val = arm_access(result, ARMARG.ATK) + arm_access(result, ARMARG.MAG);
								int new_val = arm_access(what, ARMARG.ATK) + arm_access(what, ARMARG.MAG);
								// On equal ATK+MAG the later unit's item replaces the earlier one.
								if(old_val > new_val) {
									continue;
								}
							}
							result = what;
						}
					}
				}
			}
		}
		return(result);
	}

	/**
	 * The pending m_boost_item is used up by every call, even when it is not returned.
	 */
	int get_boost_item(boolean vs_boss) {
		int what = m_boost_item;
		if(0 == what && test_over_boost()) {
			if(99 <= m_val_level) {
				what = 129;
			} else if(80 <= m_val_level) {
				what = 128;
			} else if(60 <= m_val_level) {
				what = 127;
			}
			if(0 != what) {
				int base = get_base_exp();
				if(base < m_val_exp) {
					// The removed experience is kept as a negative amount; for example base 1000
					// and exp 1200 store -200 and set exp to 1000.
					m_boost_exp_reset_save = base - m_val_exp;
					m_val_exp = base;
				}
			}
		}
		if(vs_boss && 0 == what) {
			what = get_vs_raidboss_boost();
		}
		m_boost_item = 0;
		return(what);
	}

	public int calc_boss_damage() {
		int a = get_val_atk_unit() + get_val_magic();
		int b = get_val_def_unit();

		// b/2 is integer division. For example a=300 and b=100 give sqrt(35000), about 187.08, and
		// a boost item with ATK+MAG 50 then adds 5.0.
		double r = Math.sqrt((a + b / 2) * 100.0);

		int item_id = get_boost_item(true);
		if(0 < item_id) {
			int vi = arm_access(item_id, ARMARG.ATK) + arm_access(item_id, ARMARG.MAG);
			r += vi / 10.0;
		}

		int now = (int)r + rand(200 + 1);
		// A result of zero or less is replaced by a small random value of at least 1.
		if(now <= 0) {
			now = rand(9 + 1) + 1;
		}
		return now;
	}

	/**
	 * Gold is clamped to the range 0 to 999,999,999.
	 */
	void change_gold(int add_value) {
		if(add_value != 0) {
			int gold = m_val_gold + add_value;
			if(gold < 0) gold = 0;
			else if(999999999 < gold) gold = 999999999;
			m_val_gold = gold;
		}
	}

	/**
	 * Returns the change actually applied after clamping to 0..9999; for example 9990 plus 20
	 * stores 9999 and returns 9.
	 */
	int change_honor(int add_value) {
		if(add_value != 0) {
			int honor = m_val_honer + add_value;
			if(honor < 0) {
				honor = 0;
				add_value = -m_val_honer;
			} else if(9999 < honor) {
				add_value = 9999 - m_val_honer;
				honor = 9999;
			}
			m_val_honer = honor;
		}
		return add_value;
	}

	public void clean_cache_view() {
		NSMutableDictionary.removeAllObjects(m_view_cache);
	}

	public synchronized void add_local_cache_view(NSString fname, UIImage image) {
		// Each cache entry pairs the image with the PNG file status at the time it was stored;
		// scan_local_cache_view puts that status back on a hit.
		NSArray list = NSArray.arrayWithObjects(image, NSNumber.numberWithInt(PngImage.get_file_status().ordinal()), null);
		m_view_cache.setObject(list, fname);
	}

	public UIImage scan_local_cache_view(NSString fname) {
		UIImage image;
		NSArray list = (NSArray)m_view_cache.objectForKey(fname);
		if(2 == NSArray.count(list)) {
			image = (UIImage)list.objectAtIndex(0);
			PNGLOADFILE status = PNGLOADFILE.valueOf(list.objectAtIndex(1).intValue());
			PngImage.restore_file_status(status);
		} else image = null;
		return(image);
	}

	/**
	 * The whole cache is dropped once it reaches 120 entries, not just the oldest ones.
	 */
	public void check_cache_view() {
		if(120 <= NSDictionary.count(m_view_cache)) {
			NSMutableDictionary.removeAllObjects(m_view_cache);
		}
	}

	/**
	 * Row or spot id 0, or a table that is not loaded, gives 0.
	 */
	int mission_data(int row, MISSION col) {
		return 0 != row && null != m_quest_mission ? m_quest_mission.Value(row, col.ordinal()) : 0;
	}
	int get_spot_data(int spotid, SPOTDATA col) {
		return 0 != spotid && null != m_spot_data ? m_spot_data.Value(spotid, col.ordinal()) : 0;
	}

	/**
	 * Returns 0 when the spot, index or table is not valid.
	 */
	int get_spot_enemy(int spotid, int dex) {
		if(0 < spotid && 0 <= dex && null != m_spot_data) {
			NSArray enemy = m_spot_data.Data2(spotid, SPOTDATA.SPOT_ARG_ENEMYS.ordinal());
			if(dex < NSArray.count(enemy)) {
				int id = enemy.objectAtIndex(dex).intValue();
				if(0 == id) Debug.NSLog1("[ZERO] illigal enemy set?! spot=" + spotid + ",arg=" + dex + ",list=" + enemy);
				return(id);
			} else Debug.NSLog1("[NULL?] illigal enemy set?! spot=" + spotid + ",arg=" + dex + ",list=" + enemy);
		}
		return(0);
	}

	/**
	 * m_language indexes these label arrays, so it must be 0 for Japanese or 1 for English.
	 */
	NSString need_level_string(int need_level) {
		String[] label_need_level = {
				"必要レベル%d",
				"Need lv.%d",
		};
		return(NSString.stringWithFormat(label_need_level[m_language], need_level));
	}

	NSString need_quest_string() {
		String[] label_need_quest = {
				"クエストで解放",
				"Need more quest",
		};
		return(NSString.fromString(label_need_quest[m_language]));
	}

	NSString need_build_string(int need_level, int building) {
		String[] label_need_build = {
				"Lv.%dの%@",
				"Need Lv.%d %@",
		};
		return(NSString.stringWithFormat(label_need_build[m_language], need_level, get_name_build(building)));
	}

	/**
	 * Returns the first unmet condition, checked in this order: level, then spot, then quest.
	 * Returns null when the index is out of range or the building is unlocked.
	 */
	public NSString str_locked_build(int index) {
		if(test_safe_bld_range(index)) {
			int need_level = bld_access(index, BLDINDEX.BLD_ARG_LEVEL);
			if(m_val_level < need_level) {
				return(need_level_string(need_level));
			}
			int spotid = bld_access(index, BLDINDEX.BLD_ARG_SPOT);
			if(0 != spotid) {
				if(analyze_spot_level(spotid) <= 0) {
					return(need_quest_string());
				}
			}
			int quest = bld_access(index, BLDINDEX.BLD_ARG_QUEST);
			if(0 != quest && !quest_check_already_finished(quest)) {
				return(need_quest_string());
			}
		}
		return(null);
	}

	NSString str_locked_weapon(int index) {
		if(test_safe_arm_range(index)) {
			int need_level = arm_access(index, ARMARG.LEVEL);
			if(m_val_level < need_level) {
				return(need_level_string(need_level));
			}
			int spotid = arm_access(index, ARMARG.SPOT);
			if(0 != spotid) {
				if(analyze_spot_level(spotid) <= 0) {
					return(need_quest_string());
				}
			}
			int quest = arm_access(index, ARMARG.QUEST);
			if(0 != quest && !quest_check_already_finished(quest)) {
				return(need_quest_string());
			}
		}
		return(null);
	}

	/** 購入条件表示 */
	public NSString str_locked_unit(int index) {
		if(test_safe_unit_range(index)) {
			int building = unit_access(index, UNITARG.BLD_ID);
			int level = unit_access(index, UNITARG.BLD_LEVEL);
			if(0 < building && 0 <= level && !checker_build_level(building, level)) {
				return(need_build_string(level, building));
			}
			int quest = unit_access(index, UNITARG.QUEST);
			if(0 != quest && !quest_check_already_finished(quest)) {
				return(need_quest_string());
			}
		}
		return(null);
	}

	/** 強制チュートリアル終了 */
	boolean finish_tutorial() {

		// unit id, count
		final int[] init_unit = new int[]{
			85, 2,
			86, 2,
			94, 2,
			106, 2,107, 1,108, 1,
			127, 1,
			83, 1,
		};

		m_exec_tuto_this_time = true;

		synchronized(m_com_lock) {
			net_arg_clear(true);

			// The table holds (unit id, count) pairs. A pair is added to the request only if the
			// local store succeeded, so local and server counts stay matched.
			for(int index = 0; index < init_unit.length; index += 2) {
				int uid = init_unit[index + 0];
				int num = init_unit[index + 1];
				if(store_local_unit_list(m_list_unit, uid, num)) {
					net_add_value(DBKEYINDEX.DBKEY_LISTUNITS, num, uid);
				}
			}

			m_tuto_end_date = (int)get_local_time();
			net_send_Value(DBKEYINDEX.DBKEY_TUTORIAL, m_tuto_end_date);

			// The 60 gold is added locally and sent as a delta in the same update.
			m_val_gold += 60;
			net_add_value(DBKEYINDEX.DBKEY_GOLD, 60, 0);

			boolean result = db_update_access();
			return(result);
		}
	}

	public boolean init_tutorial_building() {
		del_expanding_build_now();
		del_making_build_now();
		del_updating_build_now();

		// 初期家配置
		NSMutableArray.removeAllObjects(m_list_build);

		final NSString init_dat = NSString.fromString("0:0:0");

		// Building id 0 in the first field marks a slot as empty, which tuto_insert_house relies
		// on.
		for(int index = 0; index < 10; index++) {
			m_list_build.addObject(init_dat);
		}

		m_list_notice_income = null;

		// 初期家配置
		return(db_save_build_list(false, COINTYPE.UNKNOWN, 0));
	}

	/**
	 * New records read "building:1:finish", level 1 with the finish time. An occupied slot gets
	 * the record inserted before it, which shifts later slots; an empty slot is replaced; an index
	 * past the end appends.
	 */
	public void tuto_insert_house(int index, int building) {
		if(0 == NSArray.count(m_list_build)) {
			m_list_build = NSMutableArray.array();
			m_list_notice_income = null;
		}

		int delta_time = get_time_build(building);
		int finish = (int)get_local_time() + delta_time;
		NSString newdat = NSString.stringWithFormat("%d:1:%d", building, finish);
		if(index < NSArray.count(m_list_build)) {
			NSString olddat = (NSString)m_list_build.objectAtIndex(index);
			NSArray blddat = olddat.componentsSeparatedByString(":");
			if(0 < NSArray.count(blddat) && 0 != blddat.objectAtIndex(0).intValue()) {
				// 上書き禁止 既に存在しているので挿入へ
				synchronized(m_list_build) {
					m_list_build.insertObject(newdat, index);
					newdat = null;
				}
			}
			if(null != newdat) {
				// 未使用スロットに建築
				synchronized(m_list_build) {
					m_list_build.replaceObjectAtIndex(index, newdat);
				}
			}
		} else {
			// スロットの後ろに追記
			synchronized(m_list_build) {
				m_list_build.addObject(newdat);
			}
		}

		set_making_build_now(index, delta_time);

		// The income notice works from a snapshot copy of the build list.
		m_list_notice_income = NSArray.arrayWithArray(m_list_build);
	}

	/**
	 * Only the slot currently being made, expanded or upgraded can be finished. Its finish time is
	 * moved to now; any other slot returns false.
	 */
	public boolean tuto_finish_build(int index) {
		boolean result = false;

		NSArray dat;
		synchronized(m_list_build) {
			dat = pickup_double_array_data(m_list_build, index);
		}
		if(3 <= NSArray.count(dat)) {
			int t_now = (int)get_local_time();

			if(index == get_making_build_now()) {
				m_making_finish = t_now;
			} else if(index == get_expanding_build_now()) {
				m_expand_finish = t_now;
			} else if(index == get_updating_build_now()) {
				m_upgrade_finish = t_now;
			} else {
				// ﾃﾞｰﾀ異常
				return(result);
			}

			int building = dat.objectAtIndex(0).intValue();
			int build_lv = dat.objectAtIndex(1).intValue();
			upd_building_list(index, building, build_lv, t_now);

			Update_Buildings(false);
			result = true;
		}
		return(result);
	}

	public int gard_bank_money() {
		return(get_bank_level(m_list_build));
	}

	public void look_end_notice_mark() {
		m_new_notice = false;
	}

	/**
	 * Quest index 0 is excluded, and only quests with a completion value of 0 are started.
	 */
	void beg_quest_mark(int questid) {
		if(0 < questid && questid < NSArray.count(m_list_completed)) {
			int qc = m_list_completed.objectAtIndex(questid).intValue();
			if(0 == qc) {
				update_mission_count(questid, null);
				set_quest_control(questid, 1);
				m_quest_changed = true;
			}
		}
	}

	boolean test_new_quest() {
		int last = NSArray.count(m_list_quest);
		for(int row = 0; row < last; row++) {
			NSArray param = pickup_double_array_data(m_list_quest, row);
			if(5 <= NSArray.count(param)) {
				int questid = param.objectAtIndex(0).intValue();
				if(0 != questid && !test_started_quest(questid)) {
					return(true);
				}
			}
		}
		return(false);
	}

	boolean test_boss_quest() {
		int last = NSArray.count(m_list_quest);
		for(int row = 0; row < last; row++) {
			NSArray param = pickup_double_array_data(m_list_quest, row);
			if(5 <= NSArray.count(param)) {
				int questid = param.objectAtIndex(0).intValue();
				if(test_safe_quest_id(questid)) {
					NSArray mission = quest_get_missions(questid);
					for(int dex = 0; dex < 4; dex++) {
						int id = mission.objectAtIndex(0).intValue();
						if(10 == get_mission_button(id) && !test_started_quest(questid)) {
							return(true);
						}
					}
				}
			}
		}
		return(false);
	}

	/**
	 * No mark is shown before the tutorial has ended. A new quest takes priority over a boss
	 * quest.
	 */
	public NSString get_quest_mark_file() {
		if(0 != m_tuto_end_date) {
			if(test_new_quest()) {
				return(NSString.fromString("Arrow_New.png"));
			} else if(test_boss_quest()) {
				return(NSString.fromString("Arrow_Event.png"));
			}
		}
		return(null);
	}

	void update_gard_param() {
		int building_max = NSArray.count(m_list_build);
		int total = 0;
		for(int index = 0; index < building_max; index++) {
			int buildindex = analyze_build_id(index);
			if(get_kind_build(buildindex) == BLDKIND.STRONGHOLD) {
				int level = analyze_build_level(index);
				// A building still under construction counts one level lower; for example level 3
				// with effect 50 adds 100.
				if(0 < analyze_build_finishtime(index)) {
					level--;
				}
				if(0 < level) {
					int gard = level * get_effect_build(buildindex);
					total += gard;
				}
			}
		}
		// The server is only sent the value when the total changed.
		if(m_val_gard != total) {
			m_val_gard = total;
			net_send_Value(DBKEYINDEX.DBKEY_POWER, total);
		}
	}

	/**
	 * Returns the highest level of the given building id, or 0 if it is not found; a slot still in
	 * progress counts one level lower.
	 */
	int scan_build_level(int find) {
		int building_max = count_my_buildings();
		int result = 0;

		int step;
		int making_index = get_making_build_now();
		int expanding_index = get_expanding_build_now();
		int updating_index = get_updating_build_now();

		for(int index = 0; index < building_max; index++) {
			NSArray dat;
			synchronized(m_list_build) {
				dat = pickup_double_array_data(m_list_build, index);
			}
			if(3 <= NSArray.count(dat) && dat.objectAtIndex(0).intValue() == find) {
				step = dat.objectAtIndex(1).intValue();

				if(making_index == index || expanding_index == index || updating_index == index) {
					// 建設中のﾃﾞｰﾀは補正する
					step -= 1;
				}

				if(result <= step) {
					result = step;
				}
			}
		}
		return(result);
	}
}
