package jp.co.ralberix.dragon;
import framework.ios.Foundation.NSArray;
import framework.ios.Foundation.NSMutableArray;
import framework.ios.Foundation.NSNumber;
import framework.ios.Foundation.NSString;
import framework.ios.Foundation.NSThread;
import framework.ios.Foundation.NSURL;
import framework.ios.Gree.iOS_GreePlatform;
import framework.ios.Gree.iOS_GreePlatformDelegate;
import framework.ios.Gree.iOS_GreeUser;
import framework.ios.UIKit.UIApplication;
import framework.ios.UIKit.UIApplicationDelegate;
import framework.ios.UIKit.UIResponder;
import framework.ios.UIKit.UIView;
import framework.ios.UIKit.UIWindow;

import java.util.ArrayList;
import java.util.HashMap;

import net.talveren.asdk.api.GreeUser;
import net.talveren.asdk.api.alarm.ScheduledNotification;
import net.talveren.asdk.api.alarm.ScheduledNotificationListener;
import net.talveren.asdk.api.auth.Authorizer;
import net.talveren.asdk.api.wallet.Balance;

import org.apache.http.HeaderIterator;

public class DragonAppDelegate extends UIResponder implements UIApplicationDelegate, iOS_GreePlatformDelegate, df_Types {
    /**
     * Ids of the quests at which the review prompt may be shown, checked by check_review.
     */
    static final int[] quest_review = {49, 50, 65, 66, 77, 78, 87, 88, 101, 102, };

    boolean m_change_review;
    int m_finished_review;
    boolean m_Login;

    UIWindow window;

    NSMutableArray m_list_friends;
    NSMutableArray m_ignores_list;

    boolean m_friends_finished;
    boolean m_ignores_finished;

    int m_boost_item;
    int m_val_level;
    int m_val_exp;

    NSMutableArray m_list_quest;
    NSMutableArray m_list_build;

    int m_val_action;
    int m_val_vs_gage;

    NSMutableArray m_rivals_cache;
    public boolean m_search_cache_enable;

    public int m_count_doubleup;

    public int m_start_game;

    public boolean m_stamp_enable;

    volatile boolean m_now_loading_init_data;
    boolean m_disable_finish_build_for_battle;

    int m_language;
    NetStrings m_area_names;

    int m_setting_notifications;

    public int m_tuto_end_date;

    NetTxtBin m_set_enemys;

    public long m_wallet_balance;

    LoadBar m_load_bar;

    ArrayList<ScheduledNotification> notificationList;
    ArrayList<NSNumber> notificationIdList;

    boolean m_greeIgnoredIsLoading;
    int m_greeIgnoredLoadOffset;

    boolean m_greeFriendIsLoading;
    int m_greeFriendLoadOffset;

    iOS_GreeUser m_user;

    int get_player_level_cap() {
        if (m_area_names != null) {
            // Two area names per 20 levels, e.g. 8 names give 80. A result of 0 or less, or of 99
            // and above, falls back to the cap of 99.
            int result = (m_area_names.Count() / 2) * 20;
            if (0 < result && result < 99) {
                return result;
            }
        }
        return 99;
    }

    void reset_doubleup_count() {
        m_count_doubleup = 0;
    }

    public void inc_doubleup_count() {
        m_count_doubleup++;
    }

    public void insert_bonus_window() {
        // A tutorial end date of 0 means the tutorial is not finished, so no bonus window is
        // shown.
        if (m_tuto_end_date != 0) {
            // 86400 seconds, so get_local_time and m_tuto_end_date are compared in seconds.
            final int DAY = 24 * 60 * 60;
            WinCtrl view = (WinCtrl) this.window.rootViewController;
            if (!Launcher.popup_maintenance_page(view, false)) {
                if (test_complete_login()) {
                    if (!restart_checker()) {
                        int today = (int) get_local_time();
                        // The bonus is given only once more than a full day has passed since the
                        // tutorial ended.
                        if ((m_tuto_end_date + DAY) < today) {
                            login_bonus();
                            // Walk down to the deepest child window so the popup opens on top. A
                            // window that is its own child ends the walk instead of looping
                            // forever.
                            while (view.m_child != null) {
                                if (view == view.m_child) {
                                    break;
                                }
                                view = view.m_child;
                            }
                            // Only one follow-up is shown, the first that applies: stamp, then
                            // prize, then the campaign page.
                            if (m_stamp_enable) {
                                Debug.NSLog1("new start STAMP");
                                view.open_Stamp();
                                return;
                            }
                            if (Boss.CreatePrize(view) != null) {
                                Debug.NSLog1("new start PRIZE");
                                return;
                            }
                            Debug.NSLog1("new start GAME");
                            Launcher.recover_campaign_page(view);
                        }
                    }
                }
            }
        }
    }

    public void cleanup_rivals_cache() {
        m_search_cache_enable = false;
        NSMutableArray.removeAllObjects(m_rivals_cache);
        m_rivals_cache = null;
    }

    public void disable_finish_build() {
        m_disable_finish_build_for_battle = true;
    }

    public void enable_finish_build() {
        m_disable_finish_build_for_battle = false;
    }

    public void update_lose_battle_mission_vs() {
        int limit = NSArray.count(m_list_quest);
        boolean db_save = false;
        Debug.NSLog1("update_lose_battle_mission_vs");
        for (int index = 0; index < limit; index++) {
            NSArray qdat = pickup_double_array_data(m_list_quest, index);
            // Quest rows hold the quest id at [0] and one count per mission at [1] to [4], so
            // shorter rows are skipped.
            if (5 <= NSArray.count(qdat)) {
                int quest_id = qdat.objectAtIndex(0).intValue();
                if (test_started_quest(quest_id)) {
                    boolean changed = false;
                    // push starts as a copy of the current counts, so only the reset missions
                    // change when the row is written back.
                    int[] push = new int[4];
                    Debug.NSLog2("  check quest = %d", quest_id);
                    NSArray missions = quest_get_missions(quest_id);
                    for (int m = 0; m < 4; m++) {
                        int end = qdat.objectAtIndex(1 + m).intValue();
                        push[m] = end;
                        int mission_id = missions.objectAtIndex(m).intValue();
                        if (mission_id == 0) {
                            continue;
                        }
                        if (!test_safe_mission_id(mission_id)) {
                            continue;
                        }
                        int e_set = mission_data(mission_id, MISSION.ARG_TARGET);
                        // Missions are skipped if there is no enemy set table or their target is
                        // outside it.
                        if (m_set_enemys == null) {
                            continue;
                        }
                        if (m_set_enemys.Count() <= e_set) {
                            continue;
                        }
                        switch ($SWITCH_TABLE$jp$co$ralberix$dragon$df_Types$TYPEQUEST()[TYPEQUEST.valueOf(mission_data(mission_id,
                                MISSION.ARG_TYPE)).ordinal()]) {
                            // Only missions whose type falls in this slot lose their progress when
                            // a battle is lost.
                            case 13:
                                push[m] = 0;
                                changed = true;
                                break;
                            default:
                                break;
                        }
                    }
                    if (changed) {
                        upd_quest_data(index, quest_id, push);
                        db_save = true;
                    }
                }
            }
        }
        // The save and the finish check run only when at least one mission was reset.
        if (db_save) {
            db_save_quest(true, true);
            test_finish_quest(true);
        }
    }

    void cancelNotification(final NSNumber cancel_id) {
        // notificationList and notificationIdList are parallel lists, so an entry must be removed
        // from both at the same index. Every entry with a matching id is removed, not just the
        // first.
        for (int i = 0; i < notificationIdList.size(); i++) {
            final NSNumber notify_id = notificationIdList.get(i);
            if (notify_id.intValue() == cancel_id.intValue()) {
                notificationList.remove(i);
                notificationIdList.remove(i);
                // the next entry has moved into slot i
                i--;
            }
        }
    }

    public void setLocalNotification(final LOCMSG locmsg_id, float after_sec, int opt) {
        Debug.NSLog2("setLocalNotification:%d start", locmsg_id.ordinal());
        int index = locmsg_id.ordinal();
        // Ordinals at or beyond the msg_notification table have no text and are ignored.
        if (index < msg_notification.length) {
            // A message is scheduled only if its ordinal's bit is on in m_setting_notifications.
            // load_settings turns on bits 0 to 30.
            if ((m_setting_notifications & (1 << locmsg_id.ordinal())) != 0) {
                final NSString sysmsg = SysMsg.Str(msg_notification[index]);
                if (sysmsg != null) {
                    // The id packs the message ordinal in the upper 16 bits and the low 16 bits of
                    // opt below it, e.g. ordinal 2 with opt 5 gives 0x20005. The cancel helpers
                    // build ordinal << 16, so they only match entries scheduled with opt 0.
                    final NSNumber notify_id = NSNumber.numberWithInt((locmsg_id.ordinal() << 16) | (0xffff & opt));
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    String message = sysmsg.toString();
                    // Language 0 picks the Japanese title and any other value the English one.
                    map.put("title", (m_language == 0) ? "ダークファンタジー" : "THE DARK FANTASY");
                    map.put("message", message);
                    map.put("barMessage", message);
                    map.put("interval", String.valueOf((int) after_sec));
                    map.put("notifyId", notify_id.toString());
                    map.put("callbackParam", "");
                    final ScheduledNotification notification = new ScheduledNotification();
                    // The entry is recorded in both lists before set is called, whatever set
                    // returns, which keeps the two lists the same length.
                    notificationList.add(notification);
                    notificationIdList.add(notify_id);
                    boolean ret = notification.set(map, new ScheduledNotificationListener() {
                        public void onNotified(String callbackParam) {
                            // Once the notification fires, its entries are removed by id, so a
                            // fired id is no longer cancelled later.
                            cancelNotification(notify_id);
                        }
                    });
                    if (ret) {
                        Debug.NSLog2("setLocalNotification:%d done", locmsg_id.ordinal());
                    }
                }
            }
        }
    }

    void cancel_localNotification_by_speedup(NSNumber cancel_id) {
        cancelNotification(cancel_id);
    }

    void beg_get_ignored_list() {
        // A new fetch starts only while no page request is in flight. The list is replaced with a
        // fresh, empty array each time.
        if (!m_greeIgnoredIsLoading) {
            m_ignores_finished = false;
            NSMutableArray.removeAllObjects(m_ignores_list);
            m_ignores_list = NSMutableArray.array();
            // Paging starts at offset 1 and advances by one for each id received, in pages of 10.
            m_greeIgnoredLoadOffset = 1;
            NSThread.detachNewThreadSelector(new Runnable() {
                public void run() {
                    while (!m_ignores_finished) {
                        // The flag is set before each request and cleared by either callback. The
                        // wait loop below polls it every 100 ms, so the pages are fetched one at a
                        // time.
                        m_greeIgnoredIsLoading = true;
                        m_user.user.loadIgnoredUserIds(m_greeIgnoredLoadOffset, 10,
                                new GreeUser.GreeIgnoredUserListener() {
                            public void onSuccess(int index, int count, String[] ignoredUsers) {
                                if (count > 0) {
                                    int ignored_count = ignoredUsers.length;
                                    for (int ig = 0; ig < ignored_count; ig++) {
                                        // A null entry marks the end of the list, which stops both
                                        // this page and the outer loop.
                                        if (ignoredUsers[ig] == null) {
                                            m_ignores_finished = true;
                                            break;
                                        }
                                        m_greeIgnoredLoadOffset++;
                                        NSString g_userId = NSString.fromString(ignoredUsers[ig]);
                                        Debug.NSLog2("ignore = %@", g_userId);
                                        m_ignores_list.addObject(g_userId);
                                    }
                                } else {
                                    // no more ignored users
                                    m_ignores_finished = true;
                                }
                                m_greeIgnoredIsLoading = false;
                            }

                            public void onFailure(int responseCode, HeaderIterator headers, String response) {
                                // A failure ends the fetch and keeps whatever ids have already
                                // been collected.
                                m_ignores_finished = true;
                                m_greeIgnoredIsLoading = false;
                            }
                        });
                        do {
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                            }
                        } while (m_greeIgnoredIsLoading);
                    }
                    return;
                }
            });
        }
    }

    void beg_get_friend_list() {
        if (!m_greeFriendIsLoading) {
            m_friends_finished = false;
            NSMutableArray.removeAllObjects(m_list_friends);
            m_list_friends = NSMutableArray.array();
            // Friends are paged exactly like the ignored list: offset from 1, 10 per page, one
            // request at a time.
            m_greeFriendLoadOffset = 1;
            NSThread.detachNewThreadSelector(new Runnable() {
                public void run() {
                    while (!m_friends_finished) {
                        m_greeFriendIsLoading = true;
                        m_user.user.loadFriends(m_greeFriendLoadOffset, 10, new GreeUser.GreeUserListener() {
                            public void onSuccess(int index, int count, GreeUser[] users) {
                                if (count > 0) {
                                    int friend_count = users.length;
                                    for (int fr = 0; fr < friend_count; fr++) {
                                        if (users[fr] == null) {
                                            m_friends_finished = true;
                                            break;
                                        }
                                        m_greeFriendLoadOffset++;
                                        iOS_GreeUser f_user = new iOS_GreeUser(users[fr]);
                                        Debug.NSLog2("friend = %@", f_user.userId);
                                        // Only friends who have this application are kept,
                                        // although every friend still advances the offset.
                                        if (f_user.hasThisApplication()) {
                                            m_list_friends.addObject(f_user.userId);
                                        } else {
                                            Debug.NSLog2("skipped by not installed No.%@", f_user.userId);
                                        }
                                    }
                                } else {
                                    // no more friends
                                    m_friends_finished = true;
                                }
                                m_greeFriendIsLoading = false;
                            }

                            public void onFailure(int responseCode, HeaderIterator headers, String response) {
                                m_friends_finished = true;
                                m_greeFriendIsLoading = false;
                            }
                        });
                        do {
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                            }
                        } while (m_greeFriendIsLoading);
                    }
                    return;
                }
            });
        }
    }

    public void cancel_localNotification_by_boss() {
        NSNumber cancel_id = NSNumber.numberWithInt(LOCMSG.BOSS.ordinal() << 16);
        cancelNotification(cancel_id);
    }

    public void beg_get_Balance() {
        Balance balance = new Balance();
        balance.load(new Balance.BalanceListener() {
            public void onSuccess(long _balance) {
                m_wallet_balance = _balance;
                Debug.NSLog2("balance = %d", m_wallet_balance);
            }

            public void onFailure(int responseCode, HeaderIterator headers, String response) {
                // A failed load also leaves 0, so 0 can mean either an empty wallet or an unknown
                // balance. The value arrives later, not when this method returns.
                m_wallet_balance = 0;
                Debug.NSLog2("balance error = %@", response);
            }
        });
    }

    void open_Review() {
        NSString str_url = SysMsg.Str(SYSMSGID.SYSMSG_URL_REVIEW);
        NSURL review_url = NSURL.URLWithString(str_url);
        UIApplication.sharedApplication().openURL(review_url);
        // 127 * 2 + 1 = 255. This is the same ceiling that skip_Review and check_review test, so
        // opening the review page stops any further prompts.
        m_finished_review = Byte.MAX_VALUE * 2 + 1;
        m_change_review = true;
    }

    void set_report_full_action_gage(boolean cancel) {
        if (!cancel) {
            int limit = get_limit_action();
            int left = limit - m_val_action;
            if (left > 0) {
                // 30 seconds per missing action point, e.g. 4 points missing gives 120 seconds.
                int after = left * 30;
                setLocalNotification(LOCMSG.ACTION, after, 0);
                return;
            }
        }
        // Reached when cancelling or when the gauge is already full, and removes the pending opt-0
        // notification.
        NSNumber cancel_id = NSNumber.numberWithInt(LOCMSG.ACTION.ordinal() << 16);
        cancelNotification(cancel_id);
    }


    void set_report_full_battle_gage(boolean cancel) {
        if (!cancel) {
            int limit = get_limit_battle();
            int left = limit - m_val_vs_gage;
            if (left > 0) {
                // 15 minutes per missing battle point, e.g. 3 points missing gives 2700 seconds.
                int after = left * (15 * 60);
                setLocalNotification(LOCMSG.BATTLE, after, 0);
                return;
            }
        }
        NSNumber cancel_id = NSNumber.numberWithInt(LOCMSG.BATTLE.ordinal() << 16);
        cancelNotification(cancel_id);
    }

    void skip_Review() {
        // Each skip counts up toward 255. Once the count reaches that ceiling, check_review stops
        // offering the prompt, just as it does after the page has been opened.
        if (m_finished_review < (Byte.MAX_VALUE * 2 + 1)) {
            m_finished_review++;
            m_change_review = true;
        }
    }

    boolean check_review(int quest_id, WinCtrl owner) {
        if (m_finished_review < (Byte.MAX_VALUE * 2 + 1)) {
            for (int index = 0; index < quest_review.length; index++) {
                if (quest_id == quest_review[index]) {
                    Review.CreateChild(owner);
                    return true;
                }
            }
        }
        return false;
    }

    boolean test_complete_login() {
        // Login counts as complete only once the initial data load has also ended.
        return (m_Login) && (!m_now_loading_init_data);
    }

    void load_settings() {
        int flags = Integer.MAX_VALUE;
        Debug.NSLog2("(通知=%08x)", flags);
        m_setting_notifications = flags;
    }

    void beg_load_bar() {
        // Creation, update and teardown of the bar all hold this lock, so an update never touches
        // a bar that is being destroyed.
        synchronized (this) {
            m_load_bar = LoadBar.alloc().init(36);
            WinCtrl view = (WinCtrl) window.rootViewController;
            view.view.addSubview(m_load_bar);
        }
    }

    void end_load_bar() {
        synchronized (this) {
            if (m_load_bar != null) {
                // The bar is detached before it is destroyed and then nulled, so later updates
                // skip it.
                UIView.removeFromSuperview(m_load_bar);

                m_load_bar.Destroy();
                m_load_bar = null;
            }
        }
    }

    void progress_load_bar() {
        synchronized (this) {
            // The background update needs the same lock, so it can run only after this method
            // releases it. The 10 ms sleep paces the calls.
            performSelectorInBackground(new Runnable() {
                public void run() {
                    progress_update_load_bar();
                }
            });
            NSThread.sleepForTimeInterval(0.01f);
        }
    }

    void progress_update_load_bar() {
        synchronized (this) {
            if (m_load_bar != null) {
                m_load_bar.Update_Progress();
            }
        }
    }

    boolean test_over_boost() {
        int cap_level = get_player_level_cap();
        // Over-boost means the level is at the cap and the experience is at its limit too.
        if (cap_level <= m_val_level) {
            int cap_exp = get_limit_exp();
            if (cap_exp <= m_val_exp) {
                return true;
            }
        }
        return false;
    }

    void cleanup_search_cache() {
        // Unlike cleanup_rivals_cache, this leaves the cache alone unless searching has enabled
        // it.
        if (m_search_cache_enable) {
            m_search_cache_enable = false;
            NSMutableArray.removeAllObjects(m_rivals_cache);
            m_rivals_cache = null;
        }
    }

    void start_Login() {
        Debug.NSLog1("start Login");
        // Without an authorization the login screen is shown; otherwise the platform is told
        // directly that the user is logged in.
        if (!Authorizer.isAuthorized()) {
            LoginGree.CreateChild((DragonViewController) window.rootViewController);
        } else {
            iOS_GreePlatform.sharedInstance().didLoginUser();
        }
    }

    boolean boss_shortcut_boot()
    {
        int limit = NSArray.count(m_list_quest);
        for (int index = 0; index < limit; index++) {
            NSArray qdat = pickup_double_array_data(m_list_quest, index);
            if (5 <= NSArray.count(qdat)) {
                int quest_id = qdat.objectAtIndex(0).intValue();
                if (test_safe_quest_id(quest_id)) {
                    NSArray missions = quest_get_missions(quest_id);
                    for (int m = 0; m < 4; m++) {
                        int mission_id = missions.objectAtIndex(m).intValue();
                        int btn_id = get_mission_button(mission_id);
                        // Only missions with button id 10 lead to a boss.
                        if (10 != btn_id) {
                            continue;
                        }
                        // The quest mark is set before checking whether the quest has started,
                        // even when no boss gets created.
                        beg_quest_mark(quest_id);
                        if (test_started_quest(quest_id)) {
                            DragonAppDelegate appdele = (DragonAppDelegate) UIApplication.sharedApplication().delegate;
                            // A failed boss creation moves on to the next mission instead of
                            // giving up.
                            if (appdele.make_new_boss(mission_id, quest_id)) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    boolean boss_shortcut_test()
    {
        int limit = NSArray.count(m_list_quest);
        for (int index = 0; index < limit; index++) {
            NSArray qdat = pickup_double_array_data(m_list_quest, index);
            if (5 <= NSArray.count(qdat)) {
                int quest_id = qdat.objectAtIndex(0).intValue();
                if (test_safe_quest_id(quest_id)) {
                    NSArray missions = quest_get_missions(quest_id);
                    for (int m = 0; m < 4; m++) {
                        int mission_id = missions.objectAtIndex(m).intValue();
                        int btn_id = get_mission_button(mission_id);
                        if (10 != btn_id) {
                            continue;
                        }
                        if (test_started_quest(quest_id)) {
                            int e_set = mission_data(mission_id, MISSION.ARG_TARGET);
                            int boss_id = value_eset_who(e_set, 0);
                            if (!test_quest_enable_date(quest_id)) {
                                boss_id = 0;
                            }
                            // True for the first started quest that has a button-10 mission,
                            // regardless of the boss id or the date check.
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    NSString pict_boost_item(boolean vs_boss) {
        int what = m_boost_item;
        // An explicit boost item takes priority. Otherwise an over-boosted player gets an item
        // chosen by level band (99, 80, 60), and below level 60 gets none.
        if (what == 0) {
            if (test_over_boost()) {
                if (99 <= m_val_level) {
                    what = 129;
                } else if (80 <= m_val_level) {
                    what = 128;
                } else if (60 <= m_val_level) {
                    what = 127;
                }
            }
        }
        if (vs_boss) {
            if (what == 0) {
                // For boss fights with no other item, the raid boss boost is used.
                what = get_vs_raidboss_boost();
            }
        }
        if (what != 0) {
            // The id is padded to three digits, e.g. 7 gives "Fx_Item007.png".
            return NSString.stringWithFormat("Fx_Item%03d.png", what);
        } else {
            return null;
        }
    }

    boolean test_quest_item_and_unit(int what, NSMutableArray list) {
        boolean result = false;
        for (int i = 0; i < NSArray.count(list); i++) {
            NSNumber num = (NSNumber) list.objectAtIndex(i);
            if (num != null) {
                if (what == num.intValue()) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    NSMutableArray get_quest_item_and_unit(SHOPID shop_id) {
        NSMutableArray result = NSMutableArray.array();
        int limit = NSArray.count(m_list_quest);
        for (int index = 0; index < limit; index++) {
            NSArray qdat = pickup_double_array_data(m_list_quest, index);
            if (5 <= NSArray.count(qdat)) {
                int quest_id = qdat.objectAtIndex(0).intValue();
                if (test_started_quest(quest_id)) {
                    NSArray missions = quest_get_missions(quest_id);
                    for (int m = 0; m < 4; m++) {
                        int mission_id = missions.objectAtIndex(m).intValue();
                        if (mission_id == 0) {
                            continue;
                        }
                        if (!test_safe_mission_id(mission_id)) {
                            continue;
                        }
                        int finished_count = qdat.objectAtIndex(1 + m).intValue();
                        // A count of 0 means the mission was never progressed, so there is nothing
                        // finished to test.
                        if (finished_count != 0) {
                            if (test_finished_mission(mission_id, finished_count)) {
                                continue;
                            }
                        }
                        switch ($SWITCH_TABLE$jp$co$ralberix$dragon$df_Types$TYPEQUEST()[TYPEQUEST.valueOf(mission_data(mission_id,
                                MISSION.ARG_TYPE)).ordinal()]) {
                            case 3:
                            case 4:
                                if (shop_id == SHOPID.SHOP_ID_ARMOR) {
                                    int target = mission_data(mission_id, MISSION.ARG_TARGET);
                                    if (target != 0) {
                                        result.addObject(NSNumber.numberWithInt(target));
                                    }
                                }
                                break;
                            case 5:
                                if (shop_id == SHOPID.SHOP_ID_BUILD) {
                                    int target = mission_data(mission_id, MISSION.ARG_TARGET);
                                    if (target != 0) {
                                        result.addObject(NSNumber.numberWithInt(target));
                                    }
                                }
                                break;
                            case 7:
                                if (shop_id == SHOPID.SHOP_ID_BUILD) {
                                    int target = mission_data(mission_id, MISSION.ARG_TARGET);
                                    // This case adds 0 as a marker instead of a target id, and
                                    // only when the target is the MSNPARA_LMT parameter.
                                    if (target == MSNPARAM.MSNPARA_LMT.ordinal()) {
                                        result.addObject(NSNumber.numberWithInt(0));
                                    }
                                }
                                break;
                            case 9:
                                if (shop_id == SHOPID.SHOP_ID_UNIT) {
                                    int target = mission_data(mission_id, MISSION.ARG_TARGET);
                                    if (target != 0) {
                                        result.addObject(NSNumber.numberWithInt(target));
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        }
        // An empty result is returned as null, so callers must test for null, not for an empty
        // array.
        if (NSArray.count(result) == 0) {
            result = null;
        }
        return result;
    }

    int get_playing_time() {
        int today = (int)get_local_time();
        // Elapsed time on the same clock as get_local_time, measured from m_start_game.
        return today - m_start_game;
    }

    void tuto_income() {
        if (count_my_buildings() > 0) {
            NSArray data;
            synchronized (m_list_build) {
                // Only the first building row is read, under the list's lock. Its layout is [0]
                // kind, [1] level, [2] next income time.
                data = pickup_double_array_data(m_list_build, 0);
            }
            if (3 <= NSArray.count(data)) {
                int what = data.objectAtIndex(0).intValue();
                if (get_kind_build(what) == BLDKIND.FINANCE) {

                    int level = data.objectAtIndex(1).intValue();
                    int t_val = data.objectAtIndex(2).intValue();
                    int t_now = (int)get_local_time();
                    if (t_val < t_now) {
                        // Income scales with level, e.g. an effect of 50 at level 3 gives 150
                        // gold.
                        int income = get_effect_build(what) * level;
                        if (income > 0) {

                            int after_sec = get_time_build(what);

                            // The next payout is scheduled from now, not from the old due time.
                            t_val = t_now + after_sec;
                            change_gold(income);
                            upd_building_list(0, what, level, t_val);
                        }
                    }
                }
            }
        }
    }
}
