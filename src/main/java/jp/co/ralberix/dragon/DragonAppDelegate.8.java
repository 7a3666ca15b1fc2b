package jp.co.ralberix.dragon;

import framework.ios.Foundation.NSArray;
import framework.ios.Foundation.NSMutableArray;
import framework.ios.Foundation.NSNumber;
import framework.ios.Foundation.NSObject;
import framework.ios.Foundation.NSString;
import framework.ios.Gree.iOS_GreePlatformDelegate;
import framework.ios.UIKit.UIApplicationDelegate;
import framework.ios.UIKit.UIResponder;
import framework.ios.UIKit.UIWindow;

public class DragonAppDelegate extends UIResponder implements UIApplicationDelegate, df_Types, iOS_GreePlatformDelegate
{
    UIWindow	window;
    NSMutableArray	m_list_weapon;
    NSMutableArray	m_list_unit;
    NSMutableArray	m_list_build;
    NSMutableArray	m_list_quest;
    NSMutableArray	m_list_completed;
    NSArray	m_list_alliance;
    int	m_limit_alliance;
    boolean m_quest_changed;
    boolean m_update_complete;
    boolean m_update_login_stamp;
    int	m_old_db;
    int m_db_id;
    boolean m_db_update_mode;
    NSObject m_com_lock;
    public int m_start_game;
    int m_start_stamp;
    public int m_login_count;
    public int m_stamp_bit;
    int m_last_stamp;
    boolean m_update_last_login;
    int	m_last_login;

    boolean	m_ignores_finished;
    NSMutableArray	m_ignores_list;
    boolean m_change_review;
    int m_finished_review;
    int m_old_notice;
    boolean m_update_look_notice_mark;
    NSString m_deviceToken;
    public int m_boss_killed;
    boolean m_change_killed;
    boolean m_others_access;
    public int	m_invite_gift;
    boolean m_update_friend;

    int m_expand_index;
    int m_expand_finish;

    int m_making_index;
    int m_making_finish;

    int m_upgrade_index;
    int m_upgrade_finish;

    int m_kpi_hour_income;
    int m_kpi_build_finance;
    int m_kpi_build_gard;
    boolean m_kpi_update_finance;
    boolean m_kpi_update_gard;

    boolean m_time_disable;
    int m_val_action;
    int m_date_action;
    boolean m_update_action;
    int m_val_vs_gage;
    int m_val_vs_date;
    boolean m_update_battle;

    int m_boost_exp_reset_save;

    int	m_val_level;
    int	m_val_exp;
    int	m_val_gold;
    int m_val_atk_uni;
    int m_val_magic;
    int m_val_def;
    int m_val_atk_cas;
    int m_val_atk_minus;
    int m_val_mag_minus;

    enum DBCMD {
        LOAD,
        SAVE,
        ADD,
        APPEND,
        DELETE,
        UPDATE
    }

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
        QGARG_UNIT
    }

    /**
     * Recomputes the attack, magic, defense and siege totals from the current equipment and units.
     * The values are saved only when the nickname is given, a total changed, or the alliance limit
     * changed. With upd true the values are only staged: quest_finished calls it that way while
     * holding m_com_lock, and they go out with its db_update_access.
     */
    void update_parametor(NSString nickname, boolean upd) {
        int	limit = get_val_limit_unit();
        NSMutableArray	wep = pickup_wep_atk_list(ARMKIND.WEAPON.ordinal());
        NSMutableArray	arm = pickup_wep_atk_list(ARMKIND.ARMOR.ordinal());
        NSMutableArray	cas = pickup_wep_atk_list(ARMKIND.SIEGE.ordinal());
        NSMutableArray	unit_list;
        int	old_atk_uni = m_val_atk_uni;
        int	old_mag = m_val_magic;
        int	old_def = m_val_def;
        int	old_atk_cas = m_val_atk_cas;
        int	old_atk_minus = m_val_atk_minus;
        int	old_mag_minus = m_val_mag_minus;
        unit_list = list_atk_units(limit);
        m_val_atk_uni = calc_atk1_value(limit, unit_list);
        // The third argument selects the stat: 0 for attack, 1 for magic and 2 for defense. The
        // same unit list is passed so the equipment bonus applies to the units just chosen.
        m_val_atk_uni += calc_atk_value_from_list(wep, limit, 0, unit_list);
        m_val_atk_uni += calc_atk_value_from_list(arm, limit, 0, unit_list);

        m_val_atk_minus = calc_def_minus_value(limit, unit_list, UNITEFFECT.U_ATKDOWN);

        NSMutableArray.removeAllObjects(unit_list);

        unit_list = list_mag_units(limit);
        m_val_magic = calc_mag_value(limit, unit_list);
        m_val_magic += calc_atk_value_from_list(wep, limit, 1, unit_list);
        m_val_magic += calc_atk_value_from_list(arm, limit, 1, unit_list);

        m_val_mag_minus = calc_def_minus_value(limit, unit_list, UNITEFFECT.U_MAGDOWN);

        NSMutableArray.removeAllObjects(unit_list);

        unit_list = list_def_units(limit);
        m_val_def = calc_def_value(limit, unit_list);
        m_val_def += calc_atk_value_from_list(wep, limit, 2, unit_list);
        m_val_def += calc_atk_value_from_list(arm, limit, 2, unit_list);

        NSMutableArray.removeAllObjects(unit_list);

        // Siege weapons are counted without a unit list.
        m_val_atk_cas = calc_atk_value_from_list(cas, limit, 0, null);

        NSMutableArray.removeAllObjects(wep);
        NSMutableArray.removeAllObjects(arm);
        NSMutableArray.removeAllObjects(cas);

        // save only when a parameter changed
        if (nickname != null
                || old_atk_uni != m_val_atk_uni
                || old_mag != m_val_magic
                || old_def != m_val_def
                || old_atk_cas != m_val_atk_cas
                || old_mag_minus != m_val_mag_minus
                || old_atk_minus != m_val_atk_minus
                || get_limit_count_alliance() != m_limit_alliance
                ) {
            if (!upd) {
                // The lock keeps other requests from interleaving between clearing the arguments
                // and sending the save.
                synchronized (m_com_lock) {
                    net_arg_clear(false);
                    _upd_prm_save_setup(nickname);
                    db_save_access();
                }
            } else {
                _upd_prm_save_setup(nickname);
            }
        }
    }

    int get_total_income(int count, NSMutableArray list_build) {
        int total = 0, finance = 0, gard = 0;
        for (int i = 0; i<count; i++) {
            NSArray dat = pickup_double_array_data(list_build, i);
            // Entries with fewer than 3 fields, or with an id of 0 or less, are skipped as empty
            // slots.
            if (NSArray.count(dat) >= 3) {
                int what = dat.objectAtIndex(0).intValue();
                if (what > 0) {
                    int level, inc;
                    BLDKIND kind = get_kind_build(what);
                    if (kind == BLDKIND.FINANCE) {
                        level = dat.objectAtIndex(1).intValue();
                        // a building under construction counts one level lower
                        if (m_making_index == i
                                || m_upgrade_index == i
                                || m_expand_index == i
                                ) {
                            level--;
                        }

                        // A level 1 building under construction drops to 0 here, so it adds no
                        // income and is not counted as a finance building.
                        if (level > 0) {
                            int tm = get_time_build(what);
                            inc = get_effect_build(what) * level;
                            if (tm != 0) {
                                // convert the income per period into income per hour
                                float km = 60 * 60.f / tm;
                                total = (int) (total + inc * km);
                            } else {
                                total += inc;
                            }
                            finance++;
                        }
                    } else if (kind == BLDKIND.STRONGHOLD) {
                        gard++;
                    }
                }
            }
        }

        // KPIs are sent only when the value changes. The update flags make db_access_option also
        // store the values at the next save.
        if (m_kpi_hour_income != total
                || m_kpi_build_finance != finance
                ) {
            m_kpi_build_finance = finance;
            m_kpi_hour_income = total;
            m_kpi_update_finance = true;

            send_kpi(KPICODE.KPI_BUILD, 0, m_kpi_build_finance, m_kpi_hour_income);
        }

        if (m_kpi_build_gard != gard) {
            m_kpi_build_gard = gard;

            m_kpi_update_gard = true;
            // -1 fills the income slot, which has no meaning for strongholds.
            send_kpi(KPICODE.KPI_BUILD, 1, m_kpi_build_gard, -1);
        }

        return total;
    }

    public int calc_total_income() {
        int count = NSArray.count(m_list_build);
        int total = get_total_income(count, m_list_build);
        return total;
    }

    boolean db_add_access() {
        return db_access(DBCMD.ADD);
    }

    boolean db_append_access() {
        return db_access(DBCMD.APPEND);
    }

    boolean db_delete_access() {
        return db_access(DBCMD.DELETE);
    }

    boolean db_load_access() {
        return db_access(DBCMD.LOAD);
    }

    boolean db_save_stamp_info() {
        m_update_login_stamp = false;
        net_send_Value(DBKEYINDEX.DBKEY_STARTGAME, m_start_game);
        net_send_Value(DBKEYINDEX.DBKEY_STARTSTAMP, m_start_stamp);
        net_send_Value(DBKEYINDEX.DBKEY_LASTSTAMP, m_last_stamp);
        net_send_Value(DBKEYINDEX.DBKEY_STAMPCOUNT, m_login_count);
        net_send_Value(DBKEYINDEX.DBKEY_STAMPEND, m_stamp_bit);
        return true;
    }

    /**
     * Dirty values are staged only while the player's own data is loaded (no others access, and
     * the current id equals m_old_db); otherwise every flag stays set and is sent at a later save.
     * Each flag is cleared before its value is staged, so a value is staged once per change.
     */
    void db_access_option() {
        if (!m_others_access
                && m_db_id == m_old_db
                ) {
            if (m_update_look_notice_mark) {
                m_update_look_notice_mark = false;

                if (m_old_notice != 0) {
                    Debug.NSLog2("save old=%d", m_old_notice);
                    net_send_Value(DBKEYINDEX.DBKEY_LASTLOOKNOTICE, m_old_notice);
                }
            }
            if (m_boost_exp_reset_save != 0) {
                m_boost_exp_reset_save = 0;
                net_send_Value(DBKEYINDEX.DBKEY_CEXP, m_val_exp);
            }
            if (m_update_battle) {
                m_update_battle = false;
                net_send_Value(DBKEYINDEX.DBKEY_VSLEFT, m_val_vs_gage);
                net_send_Value(DBKEYINDEX.DBKEY_VSDATE, m_val_vs_date);
            }
            if (m_update_action) {
                m_update_action = false;
                net_send_Value(DBKEYINDEX.DBKEY_ACTNOW, m_val_action);
                net_send_Value(DBKEYINDEX.DBKEY_ACTDATE, m_date_action);
            }
            if (m_update_friend) {
                m_update_friend = false;
                net_send_Value(DBKEYINDEX.DBKEY_INVITEGIFT, m_invite_gift);
            }

            if (m_update_login_stamp) {
                db_save_stamp_info();
            }

            if (m_update_last_login) {
                m_update_last_login = false;
                net_send_Value(DBKEYINDEX.DBKEY_LASTLOGIN, m_last_login);
            }

            if (m_update_complete) {
                m_update_complete = false;
                net_send_Array(DBKEYINDEX.DBKEY_Q_COMPLETED, m_list_completed);
            }

            if (m_kpi_update_finance) {
                m_kpi_update_finance = false;
                net_send_Value(DBKEYINDEX.DBKEY_KPI_INCOME, m_kpi_hour_income);
                net_send_Value(DBKEYINDEX.DBKEY_KPI_FINANCE, m_kpi_build_finance);
            }

            if (m_kpi_update_gard) {
                m_kpi_update_gard = false;
                net_send_Value(DBKEYINDEX.DBKEY_KPI_GARD, m_kpi_build_gard);
            }

            if (m_quest_changed) {
                m_quest_changed = false;
                db_save_quest(false, false);
            }

            if (m_ignores_finished) {
                m_ignores_finished = false;

                if (NSArray.count(m_ignores_list) > 0) {
                    net_send_Array(DBKEYINDEX.DBKEY_IGNORES, m_ignores_list);
                } else {
                    // An empty ignore list is sent as this fixed string rather than as an empty
                    // array.
                    net_send_String(DBKEYINDEX.DBKEY_IGNORES, "HogeNabeHogeHoge"); // dummy
                }
            }

            if (m_change_review) {
                m_change_review = false;
                net_send_Value(DBKEYINDEX.DBKEY_END_REVIEW, m_finished_review);
            }

            if (NSString.length(m_deviceToken) > 0) {
                net_send_String(DBKEYINDEX.DBKEY_DEVICETOKEN, m_deviceToken);
                // The token is sent once; clearing it stops later saves from resending it.
                m_deviceToken = null;
            }

            if (m_boss_killed > 0
                    && m_change_killed
                    ) {
                m_change_killed = false;
                net_send_Value(DBKEYINDEX.DBKEY_BOSS_KILLED, m_boss_killed);
            }
        }
    }

    /**
     * Option values are staged first so they travel in the same SAVE request. Callers hold
     * m_com_lock and have cleared the argument list, as update_parametor does.
     */
    boolean db_save_access() {
        boolean	result = false;
        db_access_option();
        result = db_access(DBCMD.SAVE);
        if (!result) {
            Debug.NSLog1("save error!!");
        }
        return result;
    }

    /**
     * m_db_update_mode allows a single UPDATE: it is cleared before the request, so a failed
     * update is not retried. When the mode is off, no option values are staged and the method logs
     * an error and returns false.
     */
    boolean db_update_access() {
        boolean result = false;
        if (m_db_update_mode) {
            db_access_option();
            m_db_update_mode = false;
            result = db_access(DBCMD.UPDATE);
            if (result) {
                return true;
            }
        }
        Debug.NSLog1("update error!");
        return result;
    }

    public int get_limit_action() {
        int level = m_val_level;
        // Level 1 gives 50 points and level 10 gives 275.
        int limit = 25 * level + 25;
        return limit;
    }

    public int get_limit_battle() {
        int level = get_battle_level(m_list_build);
        int limit = level + 10;
        return limit;
    }

    /**
     * On each tick after the due date, this adds 1 point plus 1 more for each full 30 seconds past
     * that date. For example, a due date of 1000 and a current time of 1095 add 1 + 3 = 4, and the
     * next point is due at 1125; the leftover seconds are dropped. The result is capped at the
     * limit, and a value already above the limit is lowered to it. Nothing changes while
     * m_time_disable is set.
     */
    public boolean update_action_gage() {
        synchronized (this) {
            if (!m_time_disable) {
                int t_now = (int) get_local_time();
                if (m_date_action <= t_now) {
                    int limit = get_limit_action();
                    // one point per 30 seconds elapsed
                    int now = m_val_action;
                    now += 1;
                    now += (t_now - m_date_action) / 30;
                    if (now >= limit) now = limit;
                    m_val_action = now;
                    m_date_action = t_now + 30;
                    m_update_action = true;
                    set_report_full_action_gage(false);
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Same scheme as the action gauge with a 900 second step, but the due date must be strictly
     * past. For example, a due date of 10000 and a current time of 11900 add 1 + 2 = 3.
     */
    public boolean update_battle_gage() {
        synchronized (this) {
            if (!m_time_disable) {
                int t_now = (int) get_local_time();

                if (m_val_vs_date < t_now) {
                    int limit = get_limit_battle();
                    // one point per 900 seconds elapsed
                    int now = m_val_vs_gage;
                    now++;
                    now += (t_now - m_val_vs_date) / 900;
                    if (now >= limit) {
                        now = limit;
                    }
                    m_val_vs_gage = now;
                    m_val_vs_date = t_now + 900;
                    m_update_battle = true;
                    set_report_full_battle_gage(false);
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * A building can be sold only if it is not being built, expanded or upgraded, its index is
     * within the list, and its price (pay value times level) is positive.
     */
    public boolean test_sell_build(int index) {
        int now_making = get_making_build_now();
        int now_expanding = get_expanding_build_now();
        int now_updating = get_updating_build_now();
        int limit = NSArray.count(m_list_build);
        if (index != now_making
                && index != now_expanding
                && index != now_updating
                && index >= 0
                && index < limit
                ) {
            int spot = analyze_build_id(index);
            int level = analyze_build_level(index);
            int pay = get_pay_value_build(spot);
            pay *= level;
            if (pay > 0) {
                return true;
            }
        }
        return false;
    }

    public int get_price_sell_build(int index) {
        int pay = 0;
        if (test_sell_build(index)) {
            int spot = analyze_build_id(index);
            int level = analyze_build_level(index);
            pay = get_pay_value_build(spot);
            pay *= level;
        }
        return pay;
    }

    public void Sell_Building(int index) {
        if (test_sell_build(index)) {
            int pay = get_price_sell_build(index);
            if (pay > 0) {
                // The slot is emptied before the gold is added, and both changes are then saved
                // together.
                upd_building_list(index, 0, 0, 0);
                change_gold(pay);
                Debug.NSLog3("\u5efa\u7269\u58f2\u5374(E)=%d, GOLD=%d", pay, m_val_gold);
                db_save_build_list(true, COINTYPE.UNKNOWN, 0);
            }
        }
    }

    void cancel_quest_list(int q_index) {
        // Five zero fields keep the entry at the length that clean_quest_list checks for.
        m_list_quest.replaceObjectAtIndex(q_index, NSString.fromString("0:0:0:0:0"));
    }

    void clean_quest_list(int quest_id) {
        if (quest_id > 0 && test_safe_quest_id(quest_id)) {
            for (int q = 0; q<NSArray.count(m_list_quest); q++) {
                NSArray ar = pickup_double_array_data(m_list_quest, q);
                int count = NSArray.count(ar);
                if (5 <= count) {
                    int val = ar.objectAtIndex(0).intValue();
                    if (val == quest_id) {
                        cancel_quest_list(q);
                    }
                }
            }
        }
    }

    /**
     * Returns true only when the quest reward caused a level-up. The quest must be marked 1 in
     * m_list_completed at the index equal to its id; anything else returns false before any change
     * is made.
     */
    public boolean quest_finished(int quest_id) {
        boolean levelup_result = false;
        Debug.NSLog2("quest_finished quest=%d", quest_id);
        if (quest_id > 0 && test_safe_quest_id(quest_id)) {
            other_user_info_load(m_db_id, true);

            if (quest_id >= NSArray.count(m_list_completed)) {
                return false;
            }

            int qc = m_list_completed.objectAtIndex(quest_id).intValue();
            if (qc != 1) {
                return false;
            }

            int q_date = 0, end_point = 0;
            q_date = quest_value(quest_id, QGROUPARG.QGARG_DATE_BEG);
            // A quest with no start date is passed an end point of 2; dated quests are passed 0.
            if (q_date == 0) {
                end_point = 2;
            }
            set_quest_control(quest_id, end_point);

            clean_quest_list(quest_id);
            m_update_complete = true;
            if (db_save_quest(true, true)) {
                int new_spot = quest_value(quest_id, QGROUPARG.QGARG_NEWSPOT);
                if (new_spot != 0) {
                    set_new_spot(new_spot, m_db_id);
                }

                boolean upd_result = false;
                synchronized (m_com_lock) {
                    net_arg_clear(true);
                    int economic = quest_value(quest_id, QGROUPARG.QGARG_GOLD);
                    if (economic > 0) {
                        change_gold(economic);
                        Debug.NSLog1("クエスト報酬(F)=" + economic + ", GOLD=" + m_val_gold);
                        net_add_value(DBKEYINDEX.DBKEY_GOLD, economic, 0);
                    }
                    int exper = quest_value(quest_id, QGROUPARG.QGARG_EXP);
                    if (exper > 0
                            || m_boost_exp_reset_save != 0
                            ) {
                        // Below level 10 the quest experience is doubled.
                        if (m_val_level < 10) {
                            exper *= 2;
                        }
                        if (m_val_level >= get_player_level_cap()
                                && ((get_player_level_cap() > m_val_level)
                                || m_val_exp >= get_limit_exp())) {
                            exper = 0;
                        } else {
                            // This condition holds only when the level is at or above the cap and
                            // the experience has already reached get_limit_exp(); only then is no
                            // experience granted for the quest.
                            m_val_exp += exper;
                            if (exper > 0) {
                                net_add_value(DBKEYINDEX.DBKEY_CEXP, exper, 0);
                            } else {
                                // With no quest experience, a pending boost reset is sent as the
                                // increment instead, and the flag is cleared below so
                                // db_access_option does not also send the absolute value.
                                net_add_value(DBKEYINDEX.DBKEY_CEXP, m_boost_exp_reset_save, 0);
                            }
                        }
                        m_boost_exp_reset_save = 0;
                    }
                    int honor = quest_value(quest_id, QGROUPARG.QGARG_POINT);
                    honor = change_honor(honor);
                    if (honor > 0) {
                        net_add_value(DBKEYINDEX.DBKEY_VSP_NOW, honor, 0);
                        // The total honor is raised only when the cache enables honor counting.
                        if (CacheFile.test_enabled_count_honor()) {
                            net_add_value(DBKEYINDEX.DBKEY_VSP_ALL, honor, 0);
                        }
                    }

                    int q_item = get_quest_completed_item(quest_id);
                    if (q_item > 0 && test_safe_arm_range(q_item)) {
                        int qi_count = 1;
                        boolean quntity = store_local_item_list(m_list_weapon, q_item, qi_count);
                        // The server is told about the item only if it was stored locally.
                        if (quntity) {
                            net_add_value(DBKEYINDEX.DBKEY_LISTWEAPONS, qi_count, q_item);
                        }
                    }

                    int q_unit = get_quest_completed_unit(quest_id);
                    if (q_unit > 0 && test_safe_unit_range(q_unit)) {
                        int qu_count = 1;
                        boolean quntity = store_local_unit_list(m_list_unit, q_unit, qu_count);
                        if (quntity) {
                            net_add_value(DBKEYINDEX.DBKEY_LISTUNITS, qu_count, q_unit);
                        }
                    }

                    if (economic > 0 || exper > 0 || honor > 0 || q_item > 0 || q_unit > 0) {
                        if (q_item > 0 || q_unit > 0) {
                            // The attack totals change only with a new item or unit; with upd true
                            // they are staged into the same update.
                            update_parametor(null, true);
                        }
                        if (db_update_access() && exper > 0) {
                            upd_result = true;
                        }
                    }
                }

                // The level-up check runs after the lock is released, and only when the update
                // succeeded and experience was actually granted.
                if (upd_result) {
                    int nxt = get_limit_exp();
                    if (nxt <= m_val_exp && m_val_level < get_player_level_cap()) {
                        Debug.NSLog1("\u2606\u2606\u2606\u2606\u2606\u2606\u2606\u2606\u2606\u2606\u2606\u2606\u2606\u2606\u2606\u2606\u2606\u2606\u2606\u2606");
                        Debug.NSLog1("\u30af\u30a8\u30b9\u30c8\u9054\u6210\u3067\u30ec\u30d9\u30eb\u30a2\u30c3\u30d7");
                        inc_level(0);
                        levelup_result = true;
                    }
                }
            }
        }
        return levelup_result;
    }

    public void call_speedup_build(int index) {
        DragonViewController _navi = (DragonViewController)window.rootViewController;
        _navi.gem_speedup_build(index);
    }

    public void exec_speedup_build(int index) {
        // the low 16 bits hold the building index
        int _index = index & 0xFFFF;
        int count = count_my_buildings();

        if (_index < count) {
            NSArray Q_dat;
            synchronized (m_list_build) {
                Q_dat = pickup_double_array_data(m_list_build, _index);
            }
            int dat_count = NSArray.count(Q_dat);
            if (dat_count >= 3) {
                int t_now = (int) get_local_time();
                int cancel_id;
                Debug.NSLog5("speedup_build=%d(%d:%d:%d)",
                        _index,
                        get_making_build_now(),
                        get_expanding_build_now(),
                        get_updating_build_now()
                );
                // A building that is not being built, expanded or upgraded is left unchanged.
                if (_index == get_making_build_now()) {
                    m_making_finish = t_now;
                    // The notification id packs the work kind into the upper 16 bits and the index
                    // into the lower 16 bits. For example, kind ordinal 2 and index 5 give 131077.
                    cancel_id = (LOCMSG.BUILD.ordinal() << 16) | _index;
                } else if (_index == get_expanding_build_now()) {
                    m_expand_finish = t_now;
                    cancel_id = (LOCMSG.DEVELOP.ordinal() << 16) | _index;
                } else if (_index == get_updating_build_now()) {
                    m_upgrade_finish = t_now;
                    cancel_id = (LOCMSG.UPGRADE.ordinal() << 16) | _index;
                } else {
                    return;
                }

                int	id = Q_dat.objectAtIndex(0).intValue();
                int	level = Q_dat.objectAtIndex(1).intValue();
                // The id and level are kept; only the time is moved to now, so the next update
                // finishes the work.
                upd_building_list(_index, id, level, t_now);

                Update_Buildings(true);

                NSNumber num = NSNumber.numberWithInt(cancel_id);
                cancel_localNotification_by_speedup(num);
            }
        }
    }

    /**
     * Rejects a non-positive id and the player's own id. After a successful append, the new ally
     * comes first, followed by the previous allies with non-positive entries and the same id
     * removed, so an id never appears twice. A removal rebuilds the list without that id. On
     * failure the list is left unchanged.
     */
    public boolean update_alliance_list(int who, boolean append) {
        boolean	result = false;
        Debug.NSLog1("update_alliance_list who=" + who);
        if (who > 0
                && m_db_id != who) {
            other_user_info_load(m_db_id, true);
            // The length is read before the request and used to walk the current list afterwards.
            int limit = NSArray.count(m_list_alliance);
            NSMutableArray list = NSMutableArray.array();
            synchronized (m_com_lock) {
                net_arg_clear(false);
                net_send_Value(DBKEYINDEX.DBKEY_CTRL_ALLIANCE, who);
                if (append) {
                    result = db_append_access();
                    list.addObject(NSNumber.numberWithInt(who));	// the new ally comes first
                } else {
                    result = db_delete_access();
                }
            }
            if (result) {
                for (int i = 0; i<limit; i++) {
                    int val = m_list_alliance.objectAtIndex(i).intValue();
                    if (val > 0 && val != who) {
                        list.addObject(NSNumber.numberWithInt(val));
                    }
                }
                m_list_alliance = list;
            }
        }
        return result;
    }

    public boolean remove_alliance(int who) {
        return update_alliance_list(who, false);
    }

    public boolean append_alliance(int who) {
        boolean	ret = false;
        if (update_alliance_list(who, true)) {
            ret = true;
            // Quest counts are refreshed only after a successful append.
            refresh_all_quest_count();
        }
        return ret;
    }

    public int get_unit_dispkind(int who) {
        // -1 is returned when the unit id is out of range.
        int disp = -1;
        if (test_safe_unit_range(who)) {
            disp = unit_access(who, UNITARG.DISP);
        }
        return disp;
    }


    public int get_unit_anime_id(int who) {
        // -1 is returned when the unit id is out of range.
        int disp = -1;
        if (test_safe_unit_range(who)) {
            disp = unit_access(who, UNITARG.BATTLE_ANIME);
        }
        return disp;
    }

}
