package jp.co.ralberix.dragon;
import framework.base.Util;
import framework.ios.CoreGraphics.CGRect;
import framework.ios.Foundation.NSArray;
import framework.ios.Foundation.NSBundle;
import framework.ios.Foundation.NSDictionary;
import framework.ios.Foundation.NSMutableArray;
import framework.ios.Foundation.NSMutableDictionary;
import framework.ios.Foundation.NSNumber;
import framework.ios.Foundation.NSObject;
import framework.ios.Foundation.NSString;
import framework.ios.Foundation.NSTimer;
import framework.ios.Gree.iOS_GreePlatform;
import framework.ios.Gree.iOS_GreePlatformDelegate;
import framework.ios.Gree.iOS_GreeUser;
import framework.ios.UIKit.UIApplication;
import framework.ios.UIKit.UIApplicationDelegate;
import framework.ios.UIKit.UIColor;
import framework.ios.UIKit.UIFont;
import framework.ios.UIKit.UILabel;
import framework.ios.UIKit.UIResponder;
import framework.ios.UIKit.UIScreen;
import framework.ios.UIKit.UITextAlignment;
import framework.ios.UIKit.UIView;
import framework.ios.UIKit.UIWindow;
import java.util.TimerTask;

import jp.co.ralberix.alib.AlibNet;

/**
 * The application delegate and the GREE platform delegate, holding the loaded game tables and
 * player lists, server access and time, the building timer and sound.
 */
public class DragonAppDelegate extends UIResponder implements UIApplicationDelegate, iOS_GreePlatformDelegate, df_Types {

    /**
     * The order must match dbcmd_table, which is indexed by ordinal.
     */
    enum DBCMD {
        LOAD,
        SAVE,
        ADD,
        APPEND,
        DELETE,
        UPDATE
    }

    // Indexed by DBCMD ordinal
    static final String[] dbcmd_table = {"load", "save", "add", "append", "delete", "update"};

    UIWindow window;
    NetStrings m_area_names;
    NetStrings m_area_pngs;
    volatile boolean m_initialyzed;
    NetStrings m_bld_names;
    NetStrings m_arm_names;
    NetStrings m_spot_names;
    NetStrings m_mission_texts;
    NetStrings m_quest_texts;
    NetStrings m_unit_names;
    NetStrings m_unit_grps;
    NetStrings m_face_grps;
    NetStrings m_mark_grps;
    NetStrings m_arm_grps;
    NetStrings m_bld_grps;
    NetStrings m_field_grps;
    NetStrings m_field_layers;
    NetStrings m_anim_files;
    NetStrings m_warning_msgs;
    public NetStrings m_system_msgs;
    NSArray m_list_notice_income;
    int m_old_notice;
    boolean m_update_look_notice_mark;
    int m_finished_review;
    public NSMutableArray m_anime_table;
    NetTxtBin m_bld_datas;
    NetTxtBin m_unit_datas;
    NetTxtBin m_arm_datas;
    NetTxtBin m_set_enemys;
    NSMutableArray m_list_build;
    NSMutableArray m_list_spot;
    public NetTxtBin m_gacha_datas;
    public NetTxtBin m_gacha_tables;
    public NetTxtBin m_stamp_tables;
    NetTxtBin m_quest_groups;
    NetTxtBin m_warning_tables;
    NetTxtBin m_quest_mission;
    NetTxtBin m_spot_data;
    public NetTxtBin m_popup_datas;
    public NetStrings m_popup_icons;
    public NetStrings m_popup_mesgs;
    NetTxtBin m_rare_rate_list;
    NetTxtBin m_list_invite_unit;
    public boolean m_bonus_enable;
    public boolean m_enable_alliance_boss;
    private static volatile boolean result_access;
    boolean m_db_update_mode;
    boolean m_others_access;
    boolean m_update_friend;
    boolean m_update_battle;
    boolean m_update_action;
    NSString m_deviceToken;
    public boolean m_exec_tuto_this_time;
    public boolean m_illigal_version;
    boolean m_connection_failed;
    int m_boost_item;
    int m_db_count_save;
    NSObject m_back_db_lock;
    NSObject m_web_lock;
    NSMutableDictionary m_file_not_found;
    NSMutableDictionary m_view_cache;
    public int m_boss_killed;
    public boolean m_boss_help_looked;
    boolean m_time_disable;
    boolean m_change_review;
    boolean m_Login;
    Sounds m_SoundsBGM;
    Sounds m_SoundsSE;
    int m_boost_exp_reset_save;
    NSObject m_com_lock;
    Config m_config_SND;
    int m_expand_index;
    NSTimer m_interval;
    int m_language;
    NSMutableArray m_list_delete;
    int m_making_index;
    df_Types.SND_ID m_now_BGM;
    volatile boolean m_now_loading_init_data;
    NSMutableArray m_rivals_cache;
    int m_time_delay;
    int m_upgrade_index;
    iOS_GreeUser m_user;
    boolean m_mark_gree_widget = false;
    boolean m_setup_flurry = false;

    /**
     * Holds the instance lock, the same one applicationDidBecomeActive uses to clear
     * m_file_not_found. Clears m_initialyzed before the tables are destroyed, and leaves every
     * table field null afterwards.
     */
    void release_data() {
        synchronized (this) {
            NSMutableDictionary.removeAllObjects(m_file_not_found);
            m_file_not_found = null;
            NSMutableDictionary.removeAllObjects(m_view_cache);
            m_view_cache = null;
            m_initialyzed = false;
            TEXTDESTROY(m_bld_names);
            m_bld_names = null;
            TEXTDESTROY(m_arm_names);
            m_arm_names = null;
            TEXTDESTROY(m_spot_names);
            m_spot_names = null;
            TEXTDESTROY(m_mission_texts);
            m_mission_texts = null;
            TEXTDESTROY(m_quest_texts);
            m_quest_texts = null;
            TEXTDESTROY(m_unit_names);
            m_unit_names = null;
            TEXTDESTROY(m_unit_grps);
            m_unit_grps = null;
            TEXTDESTROY(m_face_grps);
            m_face_grps = null;
            TEXTDESTROY(m_mark_grps);
            m_mark_grps = null;
            TEXTDESTROY(m_arm_grps);
            m_arm_grps = null;
            TEXTDESTROY(m_bld_grps);
            m_bld_grps = null;
            TEXTDESTROY(m_field_grps);
            m_field_grps = null;
            TEXTDESTROY(m_field_layers);
            m_field_layers = null;
            TEXTDESTROY(m_anim_files);
            m_anim_files = null;
            TEXTDESTROY(m_warning_msgs);
            m_warning_msgs = null;
            TEXTDESTROY(m_area_names);
            m_area_names = null;
            TEXTDESTROY(m_area_pngs);
            m_area_pngs = null;
            TEXTDESTROY(m_popup_icons);
            m_popup_icons = null;
            TEXTDESTROY(m_popup_mesgs);
            m_popup_mesgs = null;
            TEXTDESTROY(m_system_msgs);
            m_system_msgs = null;
            TBINDESTROY(m_bld_datas);
            m_bld_datas = null;
            TBINDESTROY(m_unit_datas);
            m_unit_datas = null;
            TBINDESTROY(m_arm_datas);
            m_arm_datas = null;
            TBINDESTROY(m_set_enemys);
            m_set_enemys = null;
            TBINDESTROY(m_gacha_datas);
            m_gacha_datas = null;
            TBINDESTROY(m_gacha_tables);
            m_gacha_tables = null;
            TBINDESTROY(m_stamp_tables);
            m_stamp_tables = null;
            TBINDESTROY(m_quest_groups);
            m_quest_groups = null;
            TBINDESTROY(m_warning_tables);
            m_warning_tables = null;
            TBINDESTROY(m_quest_mission);
            m_quest_mission = null;
            TBINDESTROY(m_spot_data);
            m_spot_data = null;
            TBINDESTROY(m_popup_datas);
            m_popup_datas = null;
            TBINDESTROY(m_rare_rate_list);
            m_rare_rate_list = null;
            TBINDESTROY(m_list_invite_unit);
            m_list_invite_unit = null;
            m_old_notice = 0;
            m_update_look_notice_mark = false;
            NSMutableArray.removeAllObjects(m_anime_table);
            m_anime_table = null;
            return;
        }
    }

    /**
     * Resetting m_others_access means the next non-LOAD request sends the save counter.
     */
    void net_arg_clear(boolean upd) {
        m_db_update_mode = upd;
        m_others_access = false;
        AlibNet.AlibNetClear();
    }

    void start_timer() {
        Debug.NSLog1("start_timer");
        // A timer that is still valid is kept, because foreground and become-active can both call
        // this and a second repeating timer would run check_Buildings twice per second. stop_timer
        // leaves an invalidated reference, which is replaced here.
        if (m_interval != null) {
            if (m_interval.isValid()) {
                return;
            }
            m_interval = null;
        }
        Debug.NSLog1("start_timer[new]");
        m_interval = NSTimer.scheduledTimerWithTimeInterval(1.0, new TimerTask() {
            @Override
            public void run() {
                DragonAppDelegate.this.check_Buildings();
            }
        }, true);
        Debug.NSLog1("start_timer[ok]");
    }

    void stop_timer() {
        NSTimer.invalidate(m_interval);
    }

    /**
     * Unlike stop_timer, this also drops the reference, so the next start_timer always creates a
     * new timer.
     */
    void end_timer() {
        NSTimer.invalidate(m_interval);
        m_interval = null;
    }

    public void print_version(UIView view) {
        NSString versionNum = (NSString) NSBundle.mainBundle().infoDictionary
                .objectForKey(NSString.fromString("CFBundleShortVersionString"));
        NSString buildNum = (NSString) NSBundle.mainBundle().infoDictionary
                .objectForKey(NSString.fromString("CFBundleVersion"));
        // The displayed build is CFBundleVersion plus one, so "41" shows "Build 42".
        int build_number = buildNum.intValue() + 1;
        NSString strVersion = NSString.stringWithFormat("Version %@ Build %d", versionNum,
                Integer.valueOf(build_number));
        Debug.NSLog("%@", strVersion);
        // The label is added only in debug builds with a view. Launch passes null, so at launch
        // the version is only logged.
        if (Debug.isDebug() && view != null) {
            CGRect rect = CGRect.Make(8.0F, 24.0F, 400.0F, 16.0F);
            rect = PngImage.wrap_iPad_rect(rect);
            UILabel text = UILabel.alloc_3().initWithFrame(rect);
            text.setFont(UIFont.fontWithName("Baskerville-Bold", 16.0F));
            text.setTextAlignment(UITextAlignment.Right);
            text.setBackgroundColor(UIColor.blueColor().colorWithAlphaComponent(0.0F));
            text.setTextColor(UIColor.whiteColor());
            text.setText(strVersion);
            text.setNumberOfLines(0);
            view.addSubview(text);
        }
    }

    @Override
    public boolean didFinishLaunchingWithOptions(UIApplication application, NSDictionary launchOptions) {
        iOS_GreePlatform.createInstance(this);
        window = UIWindow.alloc().initWithFrame(UIScreen.mainScreen().bounds);
        window.setRootViewController((DragonViewController) DragonViewController.alloc_2().initWithNibName());
        Debug.NSLog1("EnterFinishLaunchingWithOptions");
        if (Debug.isDebug()) {
            Debug.NSLog1("(DEBUG)");
        } else {
            Debug.NSLog1("(RELEASE)");
        }
        setM_Login(false);
        m_user = null;
        m_time_delay = 0;
        end_timer();
        // The locks are created before start_init_data and start_Login run.
        m_com_lock = NSObject.alloc().init();
        m_web_lock = NSObject.alloc().init();
        m_back_db_lock = NSObject.alloc().init();
        m_boost_exp_reset_save = 0;
        // -1 means no build is being expanded, upgraded or made.
        m_expand_index = -1;
        m_upgrade_index = -1;
        m_making_index = -1;
        m_boost_item = 0;
        m_now_loading_init_data = false;
        m_exec_tuto_this_time = false;
        m_update_friend = false;
        m_update_battle = false;
        m_update_action = false;
        m_deviceToken = null;
        m_boss_killed = 0;
        m_time_disable = false;
        m_bonus_enable = false;
        m_list_delete = NSMutableArray.array();
        enable_finish_build();
        // 0 selects Japanese, 1 any other language.
        m_language = 0;
        if (!Util.isJapaneseLanguage()) {
            m_language = 1;
        }
        m_finished_review = 0;
        m_change_review = false;
        m_now_BGM = df_Types.SND_ID.SND_SE_COIN;
        m_config_SND = Config.alloc_2().initWithFile(NSString.fromString("config.plist"));
        m_SoundsSE = Sounds.alloc().init();
        m_SoundsBGM = Sounds.alloc().init();
        PlayBGM(df_Types.SND_ID.SND_BGM_MAIN);
        print_version(null);
        PngImage.testRetina(false);
        m_boss_help_looked = false;
        m_rivals_cache = null;
        m_enable_alliance_boss = false;
        Launcher.cleanup_campaign_cache();
        start_init_data();
        start_Login();
        m_setup_flurry = true;
        return true;
    }

    @Override
    public void applicationWillResignActive(UIApplication application) {
        Debug.NSLog1("EnterResignActive");
        stop_timer();
        int t_now = (int) get_local_time();
        int now_making = get_making_build_now();
        int now_expanding = get_expanding_build_now();
        int now_updating = get_updating_build_now();
        int bld_index = 0;
        int income_time = 0;
        // Each entry is "what:level:when"; find the earliest pending finance income
        for (int i = 0; i < NSArray.count(m_list_notice_income); i++) {
            NSArray dat = ((NSString) m_list_notice_income.objectAtIndex(i)).componentsSeparatedByString(":");
            if (NSArray.count(dat) >= 3) {
                int what = dat.objectAtIndex(0).intValue();
                int level = dat.objectAtIndex(1).intValue();
                int when = dat.objectAtIndex(2).intValue();
                // Entries due within 3 seconds are skipped. The notification fires after
                // income_time - t_now seconds: with t_now 1000 and when 1600 it fires in 600
                // seconds.
                if (what != 0 && level != 0 && when > t_now + 3 && now_making != bld_index && now_expanding != bld_index
                        && now_updating != bld_index && get_kind_build(what) == df_Types.BLDKIND.FINANCE) {
                    if (income_time == 0 || income_time > when) {
                        income_time = when;
                    }
                }
            }
            bld_index++;
        }
        if (income_time != 0 && income_time > t_now) {
            setLocalNotification(df_Types.LOCMSG.INCOME, income_time - t_now, 0);
        }
        StopBGM();
    }

    @Override
    public void applicationDidEnterBackground(UIApplication application) {
        Debug.NSLog1("EnterBackground");
        stop_timer();
        // Local time stays flagged unreliable until a server round trip succeeds after returning
        // to the foreground.
        m_time_disable = true;
    }

    @Override
    public void applicationWillEnterForeground(UIApplication application) {
        Debug.NSLog1("EnterForeground");
        // The identifier puts the LOCMSG ordinal in the upper 16 bits with zero below, so an
        // ordinal of 2 gives 131072.
        NSNumber cancel_id = NSNumber.numberWithInt(df_Types.LOCMSG.INCOME.ordinal() << 16);
        cancelNotification(cancel_id);
        start_foreground_time_enable();
        insert_bonus_window();
        update_gree_list();
        start_timer();
        ReplayBGM();
    }

    public void update_gree_list() {
        if (m_Login) {
            m_mark_gree_widget = false;
            beg_get_friend_list();
            beg_get_ignored_list();
            beg_get_Balance();
        }
    }

    void start_foreground_time_enable() {
        performSelectorInBackground(new Runnable() {
            @Override
            public void run() {
                DragonAppDelegate.this.enter_foreground_time_enabler();
            }
        });
    }

    /**
     * Only runs while logged in. A successful gold load clears m_time_disable, which
     * applicationDidEnterBackground set.
     */
    void enter_foreground_time_enabler() {
        if (m_Login) {
            synchronized (m_com_lock) {
                net_arg_clear(false);
                net_receive_Request(DBKEYINDEX.DBKEY_GOLD);
                if (db_load_access()) {
                    convert_receive_int(db_key_tbl[DBKEYINDEX.DBKEY_GOLD.ordinal()], 0, 0);
                    m_time_disable = false;
                }
            }
            // Retry every second until the server time is obtained
            if (m_time_disable) {
                // The one-shot timer calls start_foreground_time_enable again, which queues
                // another background attempt. The retries stop once the time is re-enabled or the
                // user is logged out.
                NSTimer.scheduledTimerWithTimeInterval(1.0, new TimerTask() {
                    @Override
                    public void run() {
                        DragonAppDelegate.this.start_foreground_time_enable();
                    }
                }, false);
            }
        }
    }

    @Override
    public void applicationDidBecomeActive(UIApplication application) {
        Debug.NSLog1("BecomeActive");
        synchronized (this) {
            NSMutableDictionary.removeAllObjects(m_file_not_found);
        }
        load_settings();
        if (m_Login) {
            Telop.cleanup_file();
            start_timer();
        }
    }

    @Override
    public void applicationWillTerminate(UIApplication application) {
        Debug.NSLog1("Terminate");
        exitSND();
        stop_timer();
        m_user = null;
        release_data();
        // Background sound and the timer are stopped and the data released before the child
        // windows are torn down.
        WinCtrl ctrl = (WinCtrl) window.rootViewController;
        ctrl.kill_child();
        execute_del_win();
    }

    // Seconds since 2001 shifted by the JST offset (+9h)
    long get_current_time_japan_2001() {
        long from2001 = Util.getSecondsSince2001();
        return 32400L + from2001;
    }

    public long get_local_time() {
        long from2001 = get_current_time_japan_2001();
        return m_time_delay + from2001;
    }

    /**
     * Runs the request on a worker thread but joins it at once, so callers block until it
     * finishes. The static result_access carries the worker's result back, and the lock keeps two
     * callers from starting requests that overlap.
     */
    boolean db_access(DBCMD arg) {
        synchronized (m_back_db_lock) {
            DBCMD cmd = arg;
            Thread bg_tid = new Thread(new Runnable() {
                @Override
                public void run() {
                    DragonAppDelegate.result_access = DragonAppDelegate.this._background_db_access(cmd);
                }
            });
            bg_tid.start();
            try {
                bg_tid.join();
            } catch (Exception e) {}
            if (result_access && m_mark_gree_widget) {
                update_gree_list();
            }
        }
        return result_access;
    }

    boolean _background_db_access(DBCMD cmd) {
        boolean z = true;
        String mode = dbcmd_table[cmd.ordinal()];
        long from2001 = get_current_time_japan_2001();
        Debug.NSLog2("--- db access %s ---(%d)", mode, m_db_count_save);
        // Every command except LOAD sends the save counter unless m_others_access is set. The
        // counter is post-incremented, so a count of 5 sends 5 and leaves 6 for the next save.
        if (cmd != DBCMD.LOAD && !m_others_access) {
            int save_count = m_db_count_save;
            m_db_count_save = save_count + 1;
            net_send_Value(DBKEYINDEX.DBKEY_CTRL_COUNT_SAVE, save_count);
        }
        boolean result = AlibNet.AlibNetSend(mode);
        if (result) {
            // The server time is the "<date>" field. With server 1000 and local 990, m_time_delay
            // becomes 10, and get_local_time adds that back. A missing or non-positive date resets
            // the offset to 0.
            int val = convert_receive_int("<date>", 0, 0);
            if (val > 0) {
                m_time_delay = val - (int) from2001;
            } else {
                m_time_delay = 0;
            }
            Debug.NSLog2("\u30ed\u30fc\u30ab\u30eb=%d\u79d2", (int) from2001);
            Debug.NSLog2("\u30b5\u30fc\u30d0\u30fc=%d\u79d2", val);
            Debug.NSLog2("\u6642\u9593\u8aa4\u5dee=%d\u79d2", m_time_delay);
            m_time_disable = false;
        } else {
            m_connection_failed = true;
            int err = convert_receive_int("<ERROR>", 0, 0);
            if (err == 2) {
                m_illigal_version = true;
            }
            Debug.NSLog("access(%s) failed, err=%d,msg=%@", mode, err, convert_receive_string("<ERRMSG>"));
            if (Debug.isDebug() && err == 8) {
                Debug.NSLog2("\u30bb\u30fc\u30d6\u30ab\u30a6\u30f3\u30c8\u306e\u4e0d\u6574\u5408\uff01(save_count=%d)",
                        m_db_count_save);
            }
            z = false;
        }
        return z;
    }

    boolean test_safe_spot(final int spot_id) {
        if (m_spot_data == null) return false;
        // Valid ids run from 0 to Count()-1. The result is also false while spot data is not
        // loaded.
        if (spot_id < 0 || spot_id >= m_spot_data.Count()) return false;
        return true;
    }

    public int analyze_spot_level(final int spot) {
        // -1 means an unknown spot; 0 means a record with fewer than two fields.
        if (test_safe_spot(spot) == false) return -1;
        NSArray data = pickup_double_array_data(m_list_spot, spot);
        if (NSArray.count(data) < 2) return 0;
        return data.objectAtIndex(0).intValue();
    }

    public int analyze_spot_exp(final int spot) {
        if (test_safe_spot(spot) == false) return -1;
        NSArray data = pickup_double_array_data(m_list_spot, spot);
        if (NSArray.count(data) < 2) return 0;
        return data.objectAtIndex(1).intValue();
    }

    int count_my_buildings() {
        return NSArray.count(m_list_build);
    }

    /**
     * Build records need at least three fields (id, level, finish time); shorter ones give 0.
     */
    public int analyze_build_id(final int index) {
        NSArray data;
        synchronized (m_list_build) {
            data = pickup_double_array_data(m_list_build, index);
        }
        if (NSArray.count(data) < 3) return 0;
        return data.objectAtIndex(0).intValue();
    }

    public int analyze_build_level(final int index) {
        NSArray data;
        synchronized (m_list_build) {
            data = pickup_double_array_data(m_list_build, index);
        }
        if (NSArray.count(data) < 3) return 0;
        return data.objectAtIndex(1).intValue();
    }

    /**
     * Returns the remaining seconds against server-corrected time, never negative: finish 5000 at
     * now 4900 gives 100, and anything already past gives 0.
     */
    public int analyze_build_finishtime(final int index) {
        NSArray data;
        synchronized (m_list_build) {
            data = pickup_double_array_data(m_list_build, index);
        }
        if (NSArray.count(data) < 3) return 0;
        int t_now = (int) get_local_time();
        int t_val = data.objectAtIndex(2).intValue();
        if (t_now > t_val) return 0;
        return (t_val - t_now);
    }
}
