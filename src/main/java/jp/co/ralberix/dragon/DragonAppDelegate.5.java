package jp.co.ralberix.dragon;

import framework.base.Util;
import framework.ios.Foundation.NSArray;
import framework.ios.Foundation.NSMutableArray;
import framework.ios.Foundation.NSNumber;
import framework.ios.Foundation.NSObject;
import framework.ios.Foundation.NSString;
import framework.ios.Gree.iOS_GreePlatformDelegate;
import framework.ios.Gree.iOS_GreeUser;
import framework.ios.UIKit.UIApplicationDelegate;
import framework.ios.UIKit.UIResponder;

/**
 * Delegate that owns the master tables (names, units, arms, buildings, quests) and the player's
 * lists, and applies purchases and gifts both locally and to the DB.
 */
public class DragonAppDelegate extends UIResponder implements UIApplicationDelegate, iOS_GreePlatformDelegate, df_Types {
    /**
     * Per-COINTYPE case table used by test_pay_money: case 2 reads m_val_gold, case 3 reads
     * m_val_honer, case 4 passes at once, and any other case leaves the balance at -1, so the
     * check fails.
     */
    private static int[] $SWITCH_TABLE$jp$co$ralberix$dragon$df_Types$COINTYPE;

    enum QGROUPARG {
        QGARG_DATE_BEG,
        QGARG_ID,
        QGARG_FACE,
        QGARG_LEVEL,
        QGARG_BASE,
        QGARG_END,
        QGARG_EXP,
        QGARG_GOLD,
        QGARG_POINT,
        QGARG_MISSIONS,
        QGARG_ICON,
        QGARG_NEWSPOT,
        QGARG_ITEM,
        QGARG_UNIT,
    }
    public int m_stamp_bit;

    NetTxtBin m_quest_groups;			// クエストグループリスト
    NetStrings m_unit_names;
    NetStrings m_mark_grps;
	NetTxtBin m_quest_mission;
    NetTxtBin m_arm_datas;
    NetStrings m_arm_names;
    NetStrings m_bld_grps;
    NetStrings m_bld_names;

    int m_boost_item;
    NSObject m_com_lock;
    int m_db_id;
    int m_old_db;
    int m_language;
    iOS_GreeUser m_user;

    NSArray m_list_alliance;
    NSMutableArray m_list_build;
    NSMutableArray m_list_unit;
    NSMutableArray m_list_weapon;

    int m_val_atk_uni;
    int m_val_atk_cas;
    int m_val_magic;
    int m_val_def;
    int m_val_gard;
    int m_val_gold;
    int m_val_honer;
    int m_val_level;

    boolean m_connection_failed;	// 接続失敗した
	
    
    // string管理テーブルアクセス
    public NSString get_grp_build(int what) {
        return (test_safe_bld_range(what) && m_bld_grps != null) ? m_bld_grps.String(bld_access(what, BLDINDEX.BLD_ARG_GRP)) : null;
    }
    
    public NSString get_name_unit(int who, int count) {
        // Each unit has five string slots: NAME*5 + language gives the name, +2+language gives the
        // help, and +4 gives the plural. The plural is used only when count > 1 and m_language is
        // not 0. Example: NAME 3, language 1, count 2 gives 3*5+4 = 19.
        return (test_safe_unit_range(who) && m_unit_names != null) ? m_unit_names.String(unit_access(who, UNITARG.NAME) * 5 + ((count > 1 && m_language != 0) ? 4 : m_language)) : null;
    }

    public NSString get_help_unit(int who) {
        return (test_safe_unit_range(who) && m_unit_names != null) ? m_unit_names.String(unit_access(who, UNITARG.NAME) * 5 + 2 + m_language) : null;
    }
    public NSString get_name_weapon(int what) {
        // Arms and buildings have four slots each: id*4 + language gives the name and id*4 + 2 +
        // language gives the help. m_language must be 0 or 1 here, because 2 would land on the
        // help slot.
        return (test_safe_arm_range(what) && m_arm_names != null) ? m_arm_names.String(arm_access(what, ARMARG.ID) * 4 + m_language) : null;
    }
    public NSString get_help_weapon(int what) {
        return (test_safe_arm_range(what) && m_arm_names != null) ? m_arm_names.String(arm_access(what, ARMARG.ID) * 4 + 2 + m_language) : null;
    }
    
    public NSString get_name_build(int what) {
        if (test_safe_bld_range(what) && m_bld_names != null) {
            int idx = bld_access(what, BLDINDEX.BLD_ARG_ID);
            idx = idx * 4 + m_language;
            return m_bld_names.String(idx);
        }
        return null;		
    }
    
    public NSString get_help_build(int what) {
        if (test_safe_bld_range(what) && m_bld_names != null) {
            int idx = bld_access(what, BLDINDEX.BLD_ARG_ID);
            idx = idx * 4 + 2 + m_language;
            return m_bld_names.String(idx);
        }
        return null;		
    }
    
    
    NSString get_nickname() {
        return m_user.nickname;       
    }
    
    public int get_val_atk_cas() {
        return m_val_atk_cas;
    }
    public int get_val_atk_unit() {
        return m_val_atk_uni;
    }
    public int get_val_magic() {
        return m_val_magic;
    }
    public int get_val_def_unit() {
        return m_val_def;
    }
    public int get_val_gard() {
        return m_val_gard;
    }
    
    
    /**
     * Four alliance slots per player level, for example level 3 gives 12.
     */
    public int get_limit_count_alliance() {
        return m_val_level * 4;
    }
    
    /**
     * Returns 0 when there is no list, and never more than the level-based limit.
     */
    public int get_val_count_alliance() {
        int count = 0;
        if (m_list_alliance != null) {
            count = NSArray.count(m_list_alliance);
            int limit = get_limit_count_alliance();
            if (limit < count)
                count = limit;
        }
        return count; 	 
    }
    
    public int get_limit_build() {
        return 40;
    }
    
    /**
     * A limit <= 0 means no cap. Otherwise the sum is clamped after each entry, so the result
     * never exceeds limit.
     */
    public int get_count_total_units(int limit) {
        int count = 0;
        int total = NSArray.count(m_list_unit);
        for (int idx = 0; idx < total; idx++) {
            count += m_list_unit.objectAtIndex(idx).intValue();
            if (limit > 0 && limit < count)
                count = limit;
        }
        return count; 	 
    }
    
    int get_count_total_items(int limit, ARMKIND kind) {
        int count = 0;
        int total = NSArray.count(m_list_weapon);
        for (int idx = 0; idx < total; idx++) {
            if (m_list_weapon.objectAtIndex(idx).intValue() != 0) {
                // The index in m_list_weapon is also the arm id passed to arm_access. Only entries
                // of the given kind are summed, and the cap is applied once at the end.
                if (arm_access(idx, ARMARG.KIND) == kind.ordinal()) {
                    count += m_list_weapon.objectAtIndex(idx).intValue();
                }
            }
        }
        if (limit > 0 && limit < count)
            return limit;
        return count; 	 
    }
    
    public int get_count_total_weapons(int limit) {
        return get_count_total_items(limit, ARMKIND.WEAPON);
    }
    
    public int get_count_total_armors(int limit) {
        return get_count_total_items(limit, ARMKIND.ARMOR);
    }
    
    public int get_count_total_siege(int limit) {
        return get_count_total_items(limit, ARMKIND.SIEGE);
    }
    
    public int get_count_total_builds() {
        int limit = count_my_buildings();
        int count = 0;
        for (int idx = 0; idx < limit; idx++) {
            if (analyze_build_id(idx) > 0)
                count++;
        }
        return count; 	 
    }
    
    int get_count_free_zone() {
        int limit = count_my_buildings();
        int count = 0;
        for (int idx = 0; idx < limit; idx++) {
            // A zone is free only when id, level and finish time are all 0.
            if (analyze_build_id(idx) == 0)
                if ((analyze_build_level(idx) == 0) && (analyze_build_finishtime(idx) == 0))
                    count++;
        }
        return count;
    }
    
    
    /////////////////////////////////////////////////
    //	購入処理関係
    
    boolean db_pay_gold(int price) {
        int gold = m_val_gold;
        Debug.NSLog1("db_pay_gold: gold=" + gold + ", price=" + price);
        // price must be positive and covered. Otherwise nothing is charged and m_connection_failed
        // is set. Local gold changes before the DB change is queued.
        if (price > 0 && gold >= price) {
            change_gold(-price);
            net_add_value(DBKEYINDEX.DBKEY_GOLD, -price, 0);
        } else {
            Debug.NSLog1("所持金不足で支払い要求を実施した!?");
            m_connection_failed = true;
            return false;
        }
        return true;
    }

    boolean db_pay_honer(int price) {
        int gold = m_val_honer;
        Debug.NSLog1("db_pay_honer: gold=" + gold + ", price=" + price);
        if (price > 0 && gold >= price) {
            // The DB gets the amount change_honor reports, which may differ from -price.
            int add = change_honor(-price);
            net_add_value(DBKEYINDEX.DBKEY_VSP_NOW, add, 0);
        } else {
            Debug.NSLog1("honor不足で支払い要求を実施した!?");
            m_connection_failed = true;
            return false;
        }
        return true;
    }
    
    boolean db_inc_array(DBKEYINDEX tid, int idx, int nid, int add) {
        set_friend_option(nid);
        net_add_value(tid, add, idx);
        return true;
    }
    
    /**
     * With flag true this only checks the balance, and nothing is charged. With flag false it
     * charges through db_pay_gold or db_pay_honer. A val of 0 passes the check but fails the
     * charge, because the pay methods need price > 0. Callers therefore only charge when price >
     * 0.
     */
    boolean test_pay_money(int val, COINTYPE ct, boolean flag) {
    	if (val >= 0) {
            int money = -1;
        	switch ($SWITCH_TABLE$jp$co$ralberix$dragon$df_Types$COINTYPE()[ct.ordinal()]) {
        	case 2:
        		money = m_val_gold;
            	break;
        	case 3:
        		money = m_val_honer;
        		break;
        	case 4:
        		return true;	// いきなり支払い
        	default:
        		break;
        	}
        	if (val <= money) {
        		if (flag)
        			return true;		// テストだけ
            	switch ($SWITCH_TABLE$jp$co$ralberix$dragon$df_Types$COINTYPE()[ct.ordinal()]) {
            	case 2:
                	if (db_pay_gold(val))
                		return true;
            		break;
            	case 3:
                	if (db_pay_honer(val))
                		return true;
                	break;
            	case 4:
            		return true;	// いきなり支払い
            	default:
            		break;
            	}
        	}
    	}
    	return false;
    }

    

    // ユニットギフト処理
    public int get_count_one_unit(int who) {
        // Returns 0 for ids beyond the current list, so a list that has not grown yet reads as
        // none owned.
        if (test_safe_unit_range(who) && who < NSArray.count(m_list_unit))
            return m_list_unit.objectAtIndex(who).intValue();
        return 0;
    }
    
    
    // ユニット譲渡
    public boolean inc_gift_unit_save(int who, int day, int count, COINTYPE coin, int price) { 
        if (test_safe_unit_range(who)) {
            if (store_local_unit_list(m_list_unit, who, count)) {
                synchronized (m_com_lock) {
                    // Everything from clearing the net args to db_update_access stays under
                    // m_com_lock so these queued changes go out as one update. The stock is added
                    // before the price is charged.
                    net_arg_clear(true);
                    if (db_inc_array(DBKEYINDEX.DBKEY_LISTUNITS, who, m_db_id, count)) {	// 誰に・何を・幾つ
                        // 成功した処理
                        if (day >= 0) {
                            // day must be 0..31: Java uses only the low five bits of the shift
                            // count, so 32 would set bit 0 again. A negative day means no stamp.
                            m_stamp_bit |= (1 << day);
                            db_save_stamp_info();
                        }
                        update_parametor(null, true);
                        if (coin != COINTYPE.UNKNOWN && price > 0) {
                            if (!test_pay_money(price, coin, false))	// 実際の消費
                                Debug.NSLog5("ユニット(%dx%d)代金支払い不能？coin=%d,price=%d", who, count, coin, price);
                        }
                        if (!db_update_access()) {
                            Debug.NSLog1("inc_gift_unit_saveのupdateでエラー発生!!");
                        }
                    }
                }
                // ミッション処理
                update_get_unit_mission(who, true, count);
            }
        } else {
        	return false;
        }
        return true;
    }

    // ユニット購入(試験して通れば)
    public boolean inc_buy_unit(int what, int count) {
        if (count > 0 && test_safe_unit_range(what)) {
            int val = unit_access(what, UNITARG.PRICE);	// 単価
            val *= count;	// 合計値段
            COINTYPE ct = COINTYPE.valueOf(unit_access(what, UNITARG.COIN));
            // Check only, with no charge yet. The real charge happens inside inc_gift_unit_save
            // after the DB increment, with day -1 so no stamp is set.
            if (test_pay_money(val, ct, true))	// テストだけ
                return inc_gift_unit_save(what, -1, count, ct, val);
        }
    	return false;
    }

    
    
    // 武装ギフト処理
    public int get_count_one_weapon(int what) {
        if (test_safe_arm_range(what) && what < NSArray.count(m_list_weapon))
            return m_list_weapon.objectAtIndex(what).intValue();
        return 0;
    }
    

    
    // 武装譲渡
     public boolean inc_gift_armor(int what, int day, int count, COINTYPE coin, int price) {
        if (test_safe_arm_range(what)) {
            // ローカルデータ拡張
            if (m_list_weapon == null || NSArray.count(m_list_weapon) == 0) {
                m_list_weapon = NSMutableArray.array();
                if (m_arm_datas != null) {	// 全ゼロでつくる
                    int total = m_arm_datas.Count();
                    for (int idx = 0; idx < total; idx++) {
                        m_list_weapon.addObject(NSNumber.numberWithInt(0));
                    }
                }
            }
            if (NSArray.count(m_list_weapon) <= what)
                for (int idx = NSArray.count(m_list_weapon); idx <= what ; idx++) {
                    m_list_weapon.addObject(NSNumber.numberWithInt(0));
                }
            
            if (what < NSArray.count(m_list_weapon)) {
                // A boost item given with a negative day is only remembered in m_boost_item. No
                // count change, DB write, charge or mission update happens for it.
                if (day < 0 && arm_access(what, ARMARG.KIND) == ARMKIND.BOOST.ordinal()) {	// 宝玉だけ特別扱い
                    m_boost_item = what;
                } else {
                    // The local count changes only while m_db_id equals m_old_db. The DB increment
                    // below is sent either way.
                    if (m_db_id == m_old_db) {
                        int val = m_list_weapon.objectAtIndex(what).intValue();
                        val += count;
                        m_list_weapon.replaceObjectAtIndex(what, NSNumber.numberWithInt(val));
                    }
                    synchronized (m_com_lock) {
                        net_arg_clear(true);
                        if (db_inc_array(DBKEYINDEX.DBKEY_LISTWEAPONS, what, m_db_id, count)) {
                            if (day >= 0) {
                                m_stamp_bit |= (1 << day);
                                db_save_stamp_info();
                            }
                            update_parametor(null, true);
                            if (coin != COINTYPE.UNKNOWN && price > 0) {
                                if (!test_pay_money(price, coin, false))	// 実際の消費
                                    Debug.NSLog5("武装(%dx%d)代金支払い不能？coin=%d,price=%d", what, count, coin, price);
                            }
                            if (!db_update_access()) {
                                Debug.NSLog1("inc_gift_armorのupdateでエラー発生!!");
                            }
                            
                        }
                    }
                    // ミッション処理
                    update_get_item_mission(what, count);
                }
            }
        } else {
        	return false;
        }
        return true;
    }
     
    // 武装購入
    public boolean inc_buy_armor(int what, int count) {
    	if (count > 0 && test_safe_arm_range(what)) {
    		int val = count * arm_access(what, ARMARG.PRICE);	// 合計値段
    		COINTYPE ct = COINTYPE.valueOf(arm_access(what, ARMARG.COIN));
    		if (test_pay_money(val, ct, true))	// テストだけ
    			return inc_gift_armor(what, -1, count, ct, val);
    	}
    	return false;
    }
     

    
    // 建設済みの数
    public int get_count_one_build(int what) {
        int count = 0;
        if (test_safe_bld_range(what)) {
            int limit = count_my_buildings();
            for (int idx = 0; idx < limit; idx++) {
                if (analyze_build_id(idx) == what)
                    count++;
            }
        }
        return count;
    }

    
    // 建設購入
    boolean inc_buy_build(int what) {
        if (test_safe_bld_range(what)) {
            // Fails before any price check when no free area is left.
            if (count_free_area() == 0)
                return false;
            int val = bld_access(what, BLDINDEX.BLD_ARG_PRICE);	// 単価
            COINTYPE ct = COINTYPE.valueOf(bld_access(what, BLDINDEX.BLD_ARG_COIN));
            if (test_pay_money(val, ct, true)) {
                    int target = -1;
                    int time;
                    if (m_list_build == null)
                        m_list_build = NSMutableArray.array();
                    int after = get_time_build(what);
                    time = (int)(get_local_time() + after);
                    // Entry format is "id:level:finish": a new building starts at level 1, and
                    // finish is local seconds plus the build time.
                    NSString str = NSString.stringWithFormat("%d:%d:%d", what, 1, time);
                    int limit = NSArray.count(m_list_build);
                    
                    Debug.NSLog2("count m_list_build=%d", NSArray.count(m_list_build));
                    int now = (int)get_local_time();
                    // 空き地が無ければ末尾に追加する
                    target = limit;
                    for (int idx = 0; idx < limit; idx++) {
                        NSArray line;
                        synchronized (m_list_build) {
                            line = pickup_double_array_data(m_list_build, idx);
                        }
                        // A slot is reused when it has fewer than three fields, or when id and
                        // level are 0 and its time has passed. This is looser than
                        // get_count_free_zone, which needs the time to be exactly 0.
                        if (NSArray.count(line) < 3 || (line.objectAtIndex(0).intValue() == 0 && line.objectAtIndex(1).intValue() == 0 && now > line.objectAtIndex(2).intValue())) {
                            Debug.NSLog2("%d番の空き地に建設！", idx);
                            target = idx;
                            synchronized (m_list_build) {
                                m_list_build.replaceObjectAtIndex(target, str);
                                str = null;
                            }
                            break;
                        }
                    }
                    if (str != null) {
                        Debug.NSLog2("空き地が無い？末尾に建設！");
                        synchronized (m_list_build) 
                        {
                            m_list_build.addObject(str);
                        }
                    }
                    
                    set_making_build_now(target, after);
                    db_save_build_list(false, ct, val);
                    setLocalNotification(LOCMSG.BUILD, after, target);
                    return true;
                }
        }
        return false;
    }
    

    public int get_rate_dead_unit(int who) {
        // Out-of-range units report 100.
        return test_safe_unit_range(who) ? unit_access(who, UNITARG.DEAD) : 100;
    }
    
    public COINTYPE get_coin_type_unit(int who) {
        return COINTYPE.valueOf(unit_access(who, UNITARG.COIN));
    }
    
    public COINTYPE get_coin_type_arm(int what) {
        return COINTYPE.valueOf(arm_access(what, ARMARG.COIN));
    }
    
    public COINTYPE get_coin_type_bld(int what) {
        return COINTYPE.valueOf(bld_access(what, BLDINDEX.BLD_ARG_COIN));
    }
    
    
    ///////////////////////////////////////////////
    //
    
    public int get_atk_value_unit(int what) {
        return unit_access(what, UNITARG.ATK);
    }
    
    public int get_atk_value_weapon(int what) {
        return arm_access(what, ARMARG.ATK);
    }
    
    public int get_mag_value_unit(int what) {
        return unit_access(what, UNITARG.MAG);
    }
    
    public int get_mag_value_weapon(int what) {
        return arm_access(what, ARMARG.MAG);
    }
    
    public int get_def_value_unit(int what) {
        return unit_access(what, UNITARG.DEF);
    }
    
    public int get_def_value_weapon(int what) {
        return arm_access(what, ARMARG.DEF);
    }
    
    
    
    
    public int get_pay_value_unit(int what) { 
        return unit_access(what, UNITARG.PRICE);
    }
    
    public int get_pay_value_weapon(int what) { 
        return arm_access(what, ARMARG.PRICE);
    }

    
    public int get_pay_value_build(int what) {
        return bld_access(what, BLDINDEX.BLD_ARG_PRICE);
    }
    
    public int get_time_build(int what) {
        int min = bld_access(what, BLDINDEX.BLD_ARG_TIME);
        // Example: 5 minutes gives 300 seconds, matching get_local_time.
        return min * 60;	// 分を秒へ
    }
    public int get_effect_build(int what) {
        return bld_access(what, BLDINDEX.BLD_ARG_EFFECT);
    }

    
    boolean checker_build_level(int what, int level) {
        int making = get_making_build_now();
        int upping = get_expanding_build_now();
        int updating = get_updating_build_now();
        int limit = count_my_buildings();
        for (int idx = 0; idx < limit; idx++) {
            NSArray line;
            synchronized (m_list_build) {
                line = pickup_double_array_data(m_list_build, idx);
            }
            if (NSArray.count(line) >= 3) {
                if (line.objectAtIndex(0).intValue() == what) {
                    int lev = line.objectAtIndex(1).intValue();
                    // A building being made, expanded or updated counts one level lower until it
                    // finishes. Example: a level-3 entry under upgrade counts as 2.
                    if (making == idx || upping == idx || updating == idx)
                        lev--;
                    if (level <= lev)
                        return true;
                }
            }
        }
        return false;
    }
    

    /**
     * Locked while the required building is below the needed level (only when BLD_ID > 0 and level
     * >= 0), or while the required quest is unfinished.
     */
    public boolean test_locked_unit(int who) {
        if (test_safe_unit_range(who)) {
            int what = unit_access(who, UNITARG.BLD_ID);
            int level = unit_access(who, UNITARG.BLD_LEVEL);
            if (what > 0 && level >= 0) {
                if (!checker_build_level(what, level))
                    return true;
            }
            what = unit_access(who, UNITARG.QUEST);
            if (what != 0) {
                if (!quest_check_already_finished(what))	// 未達成のクエストが存在？
                    return true;
            }
        }
        return false;
    }
    
    public boolean test_locked_weapon(int what) {
        if (test_safe_arm_range(what)) {
            if (m_val_level < arm_access(what, ARMARG.LEVEL))
                return true;
            int spot = arm_access(what, ARMARG.SPOT);
            if (spot != 0)
            {
                if (analyze_spot_level(spot) <= 0)
                    return true;
            }
            int quest = arm_access(what, ARMARG.QUEST);
            if (quest != 0) {
                if (!quest_check_already_finished(quest))	// 未達成のクエストが存在？
                    return true;
            }
        }
        return false;
    }

    public boolean test_locked_build(int what) {
        if (test_safe_bld_range(what)) {
            if (m_val_level < bld_access(what, BLDINDEX.BLD_ARG_LEVEL))
                return true;
            int spot = bld_access(what, BLDINDEX.BLD_ARG_SPOT);
            if (spot != 0) {
                if (analyze_spot_level(spot) <= 0)
                    return true;
            }
            int quest = bld_access(what, BLDINDEX.BLD_ARG_QUEST);
            if (quest != 0) {
                if (!quest_check_already_finished(quest))	// 未達成のクエストが存在？
                    return true;
            }
        }
        return false;
    }

    long get_local_today() {
        int y = Util.getYear();
        int m = Util.getMonth();
        int d = Util.getDay();
        // Two decimal digits each for the year since 2000, the month and the day, so the values
        // order like the calendar. BEG_DAY and END_DAY use the same form.
        int today = ((y - 2000) * 10000 + m * 100 + d);
        return today;
    }
    
    public boolean test_unlimited_unit(int who) {
        if (test_safe_unit_range(who)) {
            long eday = unit_access(who, UNITARG.BEG_DAY);
            // A BEG_DAY at or below 100101 marks the unit as always available.
            if (eday <= 100101L)
                return true;
        }
        return false;
    }

    public boolean test_limited_unit(int who) {
        if (test_safe_unit_range(who)) {
            long today = get_local_today();
            long bday = unit_access(who, UNITARG.BEG_DAY);
            if (bday <= today) {
                long eday = unit_access(who, UNITARG.END_DAY);
                if (today <= eday) {
                    return true;
                }
            }
        }
        return false;
    }

    public BLDKIND get_kind_build(int what) {
        return BLDKIND.valueOf(bld_access(what, BLDINDEX.BLD_ARG_KIND));
    }

    
    /**
     * Valid ids are 0 up to Count()-1, and nothing is valid before the table is loaded.
     */
    boolean test_safe_quest_id(int index) {
        return m_quest_groups != null && index >= 0 && index < m_quest_groups.Count();
    }
    
    boolean test_safe_mission_id(int index) {
        return m_quest_mission != null && index >= 0 && index < m_quest_mission.Count();
    }

    // アイコン参照
    public NSString get_quest_icon_name(int id) {
        return (test_safe_quest_id(id) && m_mark_grps != null) ? m_mark_grps.String(quest_value(id, QGROUPARG.QGARG_ICON)) : null;
    }
    
    public NSString get_mission_icon_name(int id) {
        return (test_safe_mission_id(id) && m_mark_grps != null) ? m_mark_grps.String(mission_data(id, MISSION.ARG_ICON)) : null;
    }
    
    
    
    
}
