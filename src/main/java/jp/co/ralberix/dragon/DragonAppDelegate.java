package jp.co.ralberix.dragon;
import framework.ios.Foundation.NSArray;
import framework.ios.Foundation.NSMutableArray;
import framework.ios.Foundation.NSMutableDictionary;
import framework.ios.Foundation.NSNumber;
import framework.ios.Foundation.NSObject;
import framework.ios.Foundation.NSString;
import framework.ios.Foundation.NSTimer;
import framework.ios.Gree.iOS_GreePlatformDelegate;
import framework.ios.Gree.iOS_GreeUser;
import framework.ios.UIKit.UIApplicationDelegate;
import framework.ios.UIKit.UIResponder;
import framework.ios.UIKit.UIWindow;

import java.util.ArrayList;
import net.talveren.asdk.api.alarm.ScheduledNotification;
import net.talveren.asdk.api.ui.ShareDialog;
import framework.base.Graphics;
import framework.base.Util;
import framework.ios.Foundation.NSData;
import framework.ios.Foundation.NSSet;
import framework.ios.UIKit.UIEvent;
import jp.co.ralberix.alib.AlibNet;
import framework.ios.CoreGraphics.CGRect;
import framework.ios.Foundation.NSBundle;
import framework.ios.Foundation.NSDictionary;
import framework.ios.Gree.iOS_GreePlatform;
import framework.ios.UIKit.UIApplication;
import framework.ios.UIKit.UIColor;
import framework.ios.UIKit.UIFont;
import framework.ios.UIKit.UILabel;
import framework.ios.UIKit.UIScreen;
import framework.ios.UIKit.UITextAlignment;
import framework.ios.UIKit.UIView;
import java.util.TimerTask;
import com.flurry.android.FlurryAgent;
import framework.ios.Foundation.NSNull;
import framework.ios.Foundation.NSRange;
import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import java.util.TreeMap;
import net.talveren.asdk.api.ui.InviteDialog;
import framework.ios.UIKit.UIImage;
import android.graphics.Bitmap;
import framework.ios.Foundation.NSThread;
import framework.ios.Foundation.NSURL;
import java.util.HashMap;
import net.talveren.asdk.api.GreeUser;
import net.talveren.asdk.api.alarm.ScheduledNotificationListener;
import net.talveren.asdk.api.auth.Authorizer;
import net.talveren.asdk.api.wallet.Balance;
import net.talveren.asdk.api.wallet.BuyGem;
import org.apache.http.HeaderIterator;
import net.talveren.asdk.api.ui.Dashboard;

/**
 * The application delegate and the GREE platform delegate in one class. It holds the game's shared
 * state, master data tables and save keys.
 */
public class DragonAppDelegate extends UIResponder implements UIApplicationDelegate,iOS_GreePlatformDelegate, df_Types{

	/**
	 * Ids are matched against ordinal(), so the declaration order is the stored id. Reordering or
	 * inserting a value changes what every saved id means.
	 */
	enum ENEMYEFFECT
	{
		ENEMYEFFECT_NONE,			// 0	enemy normal
		ENEMYEFFECT_ATK_CUT90,		// 1	input data x0.1
		ENEMYEFFECT_ATK_CUT50,		// 2	input data x0.5
		ENEMYEFFECT_ATK_ZERO,		// 3	input data x0
		ENEMYEFFECT_MAG_CUT90,		// 4	input data x0.1
		ENEMYEFFECT_MAG_CUT50,		// 5	input data x0.5
		ENEMYEFFECT_MAG_ZERO;		// 6	input data x0
	
		// returns the effect whose ordinal equals id, or null if there is none
		public static ENEMYEFFECT valueOf(int id)
		{
			// values() returns a fresh copy on each call. For an id outside 0 to 6 the loop finds
			// nothing and the caller gets null.
			ENEMYEFFECT[] value = ENEMYEFFECT.values();
			for(ENEMYEFFECT ret : value)
			{
				if(ret.ordinal() == id) return ret; 
			}
			return null; 
	    }
	};

	/**
	 * Volatile so that a write on one thread is seen by reads on other threads.
	 */
	private static volatile boolean result_access;			// Gree チェック用
	static final String FLURRY_API_KEY = "YOUR_FLURRY_API_KEY";
	/**
	 * Both values are negative and different from each other. Keep them distinct from any real
	 * level value.
	 */
	static final int LEVEL_DEVELOP_NOW = -1;
	static final int LEVEL_UNDEVELOPED = -2;
	static final int			BASESPOTEXP = 100;
	static final int			BASIC_EXP	= 100;
	static final int			AUTO_RECOVER_TIME_ACTION = 30;		// 自動回復スピード
	/**
	 * The battle interval is 30 times the action interval: 900 against 30.
	 */
	static final int			AUTO_RECOVER_TIME_BATTLE = 900;		// 自動回復スピード
	static final int			BASEBATTLEGAGE			= 10;
	static final int			LIMITBUILDMIN			= 5;
	/**
	 * These double as indexes into config_values, so config_values[CONFIG_VALUE_ON] is "ON".
	 */
	static final int CONFIG_VALUE_OFF = 0;
	static final int CONFIG_VALUE_ON = 1;

	/**
	 * Nine nines, which stays below the int maximum of 2147483647.
	 */
	static final int LIMIT_GOLD = 999999999;
	static final int LIMIT_HONOR = 9999;

	static final int INITIALLOADCOUNT = 36;

	/**
	 * Each key's position in this table is its index, e.g. "atk2" sits at 6 as the note beside
	 * DBKEY_ATK2 says. Inserting or removing an entry shifts every later key, so only append. Some
	 * names appear twice, such as "(alliance)" at 0 and near the end, so a search by name finds
	 * only the first.
	 */
	static final String[]		db_key_tbl =			// db key名セット
		{
			"(alliance)",		// dummy
			"acount",			// action count
			"friend_count",		// Friends count　GREE
			"actnow",			// action 
			"actdate",			// action date
			"clevel",			// character level
			"atk2",				// atack extend point
			"atk1",				// atack base point
			"mag1",				// resistance
			"def1",				// defense point
			"cexp",				// current exp
			"pname",			// player name
			"power",			// Combat power 	
			"list_units",		// unit list
			"list_weapons",		// weapon list
			"list_buildings",	// texts of building list
			"list_spots",		// my spots list
			"gold",				// have gold
			"vsptmp",
			"vsleft",
			"expindex",			// index of expanding spot
			"expdate",			// date of expand finish
			"buildindex",		// index of building spot
			"builddate",		// date of building finish
			"lvupindex",		// index of letsup spot
			"lvupdate",			// date of letsup finsh
			"list_completed",	// quest completed list
			"request",
			"notice",
			"lastlogin",		// last login date
			"startdate",		// game starting date
			"laststamp",		// last stamp marked 
			"logincnt",			// login count
			"loginbit",
			"vspnow",			// battle point now
			"vspall",
			"vslast",
			"boss_date",
			"(boss_dmg)",
			"(boss_tdmg)",
			"boss_id",			// boss id
			"boss_gift",
			"boss_month",
			"boss_dmg",			// boss damage
			"quest1",			// quest1 now
			"quest2",			// quest2 now
			"quest3",			// quest3 now
			"quest4",			// quest4 now
			"quest5",			// quest5 now
			"quest6",			// quest6 now
			"quest7",			// quest7 now
			"quest8",			// quest8 now
			"add_gold",
			"boss_mail",
			"tuto_end",
			"invite_gift",
			"valid_acount",
			"kpi_income",		// KPI
			"kpi_finance",		// KPI
			"kpi_gard",			// KPI
			"start_stamp",
			"end_review",
			"boss_maxhp",		// maxhp boss
			"atk_minus",
			"mag_minus",
			"last_look_notice",
			"lost_count",
			"device_token",		// Push Notification
			"killboss",
			"loginext",			// extension login count
			"boss_limit",
			"vs_win_point",		// point of vs.
			"(others)",
			"(unum_greeid)",
			"(opps-dt)",
			"(allis-dt2)",
			"(arrayfield_request)",
			"(arrayfield_notice)",
			"(boss_mail_deli)",
			"(boss_mail_rcpt)",
			"<save_count>",
			"(alliance)",
			"(search_pname)",
			"(invitation_count)",	// allianceに招待されているユーザ数
			"(boss_appear)",
			"(ignore_list)"
		};											// end db_key_tbl_data

	/**
	 * Six command names. Each name's position is its index.
	 */
	static final String dbcmd_table[] =	{			// dbcmd文字列
			"load","save","add","append","delete","update"
		};

	static final DBKEYINDEX other_labels[] =			// db index名セット
	{
		DBKEYINDEX.DBKEY_CLEVEL,	
		DBKEYINDEX.DBKEY_ATK2,				//db_key_tbl[6]
		DBKEYINDEX.DBKEY_ATK1,
		DBKEYINDEX.DBKEY_MAG1,
		DBKEYINDEX.DBKEY_DEF1,
		DBKEYINDEX.DBKEY_POWER,
		DBKEYINDEX.DBKEY_ALLIANCE,
		DBKEYINDEX.DBKEY_LISTUNITS,
		DBKEYINDEX.DBKEY_LISTWEAPONS,
		DBKEYINDEX.DBKEY_BUILDINGS,
		DBKEYINDEX.DBKEY_SPOTS,
		DBKEYINDEX.DBKEY_PNAME,
		DBKEYINDEX.DBKEY_INVITEGIFT,
		
		DBKEYINDEX.DBKEY_CMD_INVITE_COUNT,

		DBKEYINDEX.DBKEY_ATK_MINUS,
		DBKEYINDEX.DBKEY_MAG_MINUS,

		DBKEYINDEX.DBKEY_COUNTLOST,
	};
  
	static final DBKEYINDEX labels[] =	{				// db index名セット
		 			DBKEYINDEX.DBKEY_GOLD,
					DBKEYINDEX.DBKEY_VSP_NOW,
					DBKEYINDEX.DBKEY_ACTNOW,
					DBKEYINDEX.DBKEY_VSLEFT,
					DBKEYINDEX.DBKEY_CEXP,
					DBKEYINDEX.DBKEY_EXPND_INDEX,
					DBKEYINDEX.DBKEY_EXPND_DATE,
					DBKEYINDEX.DBKEY_BUILD_INDEX,
					DBKEYINDEX.DBKEY_BUILD_DATE,
					DBKEYINDEX.DBKEY_UPGRD_INDEX,
					DBKEYINDEX.DBKEY_UPGRD_DATE,
					DBKEYINDEX.DBKEY_Q_COMPLETED,
					DBKEYINDEX.DBKEY_ACTDATE,
					DBKEYINDEX.DBKEY_ACOUNT,	
					DBKEYINDEX.DBKEY_LASTLOGIN,
					DBKEYINDEX.DBKEY_STARTGAME,
					DBKEYINDEX.DBKEY_LASTSTAMP,
					DBKEYINDEX.DBKEY_STAMPCOUNT,
					DBKEYINDEX.DBKEY_STAMPEND,
					DBKEYINDEX.DBKEY_VSDATE,
					DBKEYINDEX.DBKEY_QUEST1,
					DBKEYINDEX.DBKEY_QUEST2,
					DBKEYINDEX.DBKEY_QUEST3,
					DBKEYINDEX.DBKEY_QUEST4,
					DBKEYINDEX.DBKEY_QUEST5,
					DBKEYINDEX.DBKEY_QUEST6,
					DBKEYINDEX.DBKEY_QUEST7,
					DBKEYINDEX.DBKEY_QUEST8,
					DBKEYINDEX.DBKEY_ADDGOLD,
					DBKEYINDEX.DBKEY_TUTORIAL,
					DBKEYINDEX.DBKEY_KPI_INCOME,
					DBKEYINDEX.DBKEY_KPI_FINANCE,
					DBKEYINDEX.DBKEY_KPI_GARD,
					DBKEYINDEX.DBKEY_STARTSTAMP,
					DBKEYINDEX.DBKEY_END_REVIEW,
					DBKEYINDEX.DBKEY_BOSS_KILLED,
				};

	/**
	 * Index 0 holds the Japanese text and index 1 the English text. str_new uses the same order.
	 */
	static final String str_progress[]		={"進行中","Progress"};
	static final String str_new[] 			={"新着","NEW"};
	/**
	 * Three forms per unit, in the order minute, hour, day: Japanese, then English singular, then
	 * English plural. The index is unit * 3 + form, e.g. 5 hours in English plural is entry 1 * 3
	 * + 2 = 5, "%dhours ago". This array is not final, so its entries can be replaced at run time.
	 */
	static String before_form[] =	{"%d分前","%dminute ago","%dminutes ago",
									"%d時間前","%dhour ago","%dhours ago",
									"%d日前","%dday ago","%ddays ago"};
	static final DBKEYINDEX key_enemy[] =	// 敵パラメータセット
		{
			DBKEYINDEX.DBKEY_CLEVEL,	DBKEYINDEX.DBKEY_DEF1,	DBKEYINDEX.DBKEY_POWER,
			DBKEYINDEX.DBKEY_ALLIANCE,	DBKEYINDEX.DBKEY_ACOUNT,DBKEYINDEX.DBKEY_ATK_MINUS,	DBKEYINDEX.DBKEY_MAG_MINUS
			};

	/**
	 * Eight rates, roughly halving each step: 50000, 25000, then 12600 down to 400.
	 */
	static final int ratelist[]		= {50000,25000,12600,6400,3200,1600,800,400};	// Level別相手取得率
	/**
	 * 7200 seconds.
	 */
	private final int       SEC2HOUR  = 60 * 60 * 2;        // 60秒×60分×2時間
	/**
	 * 86400 seconds.
	 */
	private final int       DAYOFHOUR = 60 * 60 * 24;       // 60秒×60分×24時間

	static final String config_keys[]	= {"BGM","SE"};			// key文字列
	static final String config_values[] = {"OFF","ON"};			// 値文字列 ON/OFF

	static final SYSMSGID share_msgs[]				= {
														SYSMSGID.SYSMSG_SHARE_PLAYER_LEVELUP,
														SYSMSGID.SYSMSG_SHARE_SPOT_LEVELUP,
														SYSMSGID.SYSMSG_SHARE_11_TREASURE
													};
	/**
	 * Parallel to share_msgs: entry i belongs to share_msgs[i], so both arrays must keep the same
	 * length and order.
	 */
	static final boolean share_ss[]					= {		true, 	true, 	true 	};

	/**
	 * Nine message ids, one per notification kind. The position of each id is its lookup index.
	 */
	static final SYSMSGID msg_notification[]	= 
												{
													SYSMSGID.SYSMSG_LOCALNOTIFICATE_TEST,
													SYSMSGID.SYSMSG_LOCALNOTIFICATE_TAX,	
													SYSMSGID.SYSMSG_LOCALNOTIFICATE_BUILD,
													SYSMSGID.SYSMSG_LOCALNOTIFICATE_UPGRADE,
													SYSMSGID.SYSMSG_LOCALNOTIFICATE_EXPAND,
													SYSMSGID.SYSMSG_LOCALNOTIFICATE_BOSS,
													SYSMSGID.SYSMSG_LOCALNOTIFICATE_FREEBOX,
													SYSMSGID.SYSMSG_LOCALNOTIFICATE_ACTION,
													SYSMSGID.SYSMSG_LOCALNOTIFICATE_BATTLE
												};

	/**
	 * Five pairs of consecutive quest ids, in ascending order.
	 */
	static final int quest_review[] = {49,50,65,66,77,78,87,88,101,102};

	static final int PRICE_DEVELOP = 100;

	static final int COUNT_FIXED_DEVELOP = 3;

	static final int TIME_BASIC_DEVELOP = 600;
	static final int TIME_FIXED_DEVELOP = 300;

	static final int LIMITMULTIQUEST = 8;

	/**
	 * 86400 is 24 * 60 * 60, one day counted in seconds.
	 */
	static final int AFTERTUTO24H = 86400;	

	/**
	 * 72000 is 20 hours when counted in seconds, the unit AFTERTUTO24H uses.
	 */
	static final int LOGINBONUSTIME = 72000;
	
	static final int HEAL_ITEM_POWER_H = 100;
	static final int HEAL_ITEM_POWER_M = 50;
	static final int HEAL_ITEM_POWER_L = 20;

	/**
	 * 60 * 6 = 360, so the three powers are 360, 180 and 60.
	 */
	static final int SPEEDUP_ITEM_POWER_H = 60*6;
	static final int SPEEDUP_ITEM_POWER_M = 60*3;
	static final int SPEEDUP_ITEM_POWER_L = 60;

	public boolean m_illigal_version;					// 不正バージョンフラグ true=不正
	boolean m_mark_gree_widget = false;			// グリーウィジット起動フラグ
	boolean m_setup_flurry = false;
	boolean		m_change_killed;
	
	public int 		m_start_game;					// アプリ開始日時
	
	int m_last_bossmail_time;
	public 	int 		m_boss_month;				// 開催週
	public 	int 		m_boss_id;					// 開催Boss
	public 	int 		m_boss_date;				// ボス出現日時
	public 	int 		m_boss_limit;
	public 	int 		m_boss_killed;
	public 	int 		m_boss_total;
	int 		m_boss_maxhp;
	public 	NSArray 	m_boss_dmgs;
	public 	NSArray 	m_boss_gift;
	public 	boolean 	m_boss_help_looked;
	public 	int 		m_beginers_boss;
	public 	boolean 	m_enable_alliance_boss;
	NSArray 	m_cache_bossmail;

	boolean m_time_disable, m_others_access;
	int 		m_time_delay;
	
	int	 	m_db_count_save;
	int	 	m_db_id;
	int	 	m_old_db;
	boolean	 	m_db_update_mode;

	int		m_last_login;
	int		m_last_stamp;					// 本日スタンプの取得確認用 
	boolean m_Login;	// 起動時判定用
	public int 		m_login_count;

	int		m_start_stamp;
	boolean		m_change_review;
	int		m_finished_review;
	public int 		m_stamp_bit;				// スタンプＤＢ＋本日取得ビット情報=<b0>
	public boolean	m_stamp_enable;				// スタンプＤＢ＋本日取得ビット情報が有効
	public boolean	m_bonus_enable;
	public int 		m_tuto_end_date;
	public boolean	m_exec_tuto_this_time;
	public int 		m_invite_gift;
	public int 		m_friend_count;
	public int 		m_count_doubleup;
	int 		m_count_lost;
	int 		m_add_vs_win_point;
	int 		m_boost_exp_reset_save;
	int 		m_boost_item;
	int 		m_language;
	int 		m_setting_notifications;
	public long 	m_wallet_balance;

	boolean	m_friends_finished;
	boolean	m_ignores_finished;
	NSMutableArray	m_ignores_list;
	NSMutableArray	m_list_friends;
	
	public boolean m_search_cache_enable;
	int m_use_count_rival_cache;
	NSMutableArray m_rivals_cache;
	NetStrings		m_quest_texts;
	NetTxtBin		m_quest_groups;

	NetStrings	m_area_names;				// モード画面　エリア名
	NetStrings	m_area_pngs;

	NetStrings	m_spot_names;
	
	NetStrings	m_unit_names;
	NetStrings	m_warning_msgs;
	NetStrings	m_arm_names;
	NetStrings	m_bld_names;

	NetStrings	m_bld_grps;				// アニメーション画像名グループ
	NetStrings	m_unit_grps;				// アニメーション画像名グループ
	NetStrings	m_arm_grps;				// アニメーション画像名グループ
	NetStrings	m_face_grps;				// アニメーション画像名グループ
	NetStrings	m_mark_grps;
	NetStrings	m_field_grps;				// field tile texture

	NetStrings 	m_mission_texts;
	NetTxtBin		m_quest_mission;

	NetStrings	m_field_layers;				// map sheet texture

	NetTxtBin		m_arm_datas;
	NetTxtBin		m_rare_rate_list;

	NetTxtBin		m_unit_datas;
	NetTxtBin		m_bld_datas;
	NetTxtBin		m_spot_data;
	NetTxtBin		m_set_enemys;
	public	NetTxtBin		m_gacha_datas;
	NetStrings		m_anim_files;
	public	NSMutableArray	m_anime_table;
	NetTxtBin		m_warning_tables;

	public  NetStrings	m_system_msgs;

	public	NetTxtBin		m_gacha_tables;
	
	public NetTxtBin m_stamp_tables;
	NetTxtBin m_list_invite_unit;
	public NetTxtBin m_popup_datas;
	public NetStrings m_popup_mesgs;
	public NetStrings m_popup_icons;

	Sounds m_SoundsBGM;
	Sounds m_SoundsSE;
	Config m_config_SND;
	df_Types.SND_ID m_now_BGM;

	NSObject m_back_db_lock;
	NSObject	m_com_lock = NSObject.alloc().init();
	NSObject m_web_lock;

	NSString m_deviceToken;
	NSString m_players_name;
	iOS_GreeUser m_user;
	UIWindow window;
	NSTimer m_interval;
	LoadBar m_load_bar;
	KpiThread m_kpi;

	NSMutableDictionary m_file_not_found;
	NSMutableDictionary m_view_cache;

	/**
	 * Volatile, because these flags are read and written across threads.
	 */
	volatile boolean m_initialyzed;
	volatile boolean m_now_loading_init_data;

	boolean m_disable_finish_build_for_battle;
	int m_date_action;
	int m_expand_finish;
	int m_expand_index;
	int m_making_finish;
	int m_making_index;
	int m_upgrade_finish;
	int m_upgrade_index;

	int m_kpi_build_finance;
	int m_kpi_build_gard;
	int m_kpi_hour_income;
	boolean m_kpi_update_finance;
	boolean m_kpi_update_gard;

	int m_limit_alliance;
	NSArray m_list_alliance;
	NSMutableArray m_list_build;
	NSMutableArray m_list_completed;
	NSMutableArray m_list_delete;
	NSArray m_list_notice_income;
	NSMutableArray m_list_quest;
	NSMutableArray m_list_spot;
	NSMutableArray m_list_unit;
	NSMutableArray m_list_weapon;

	boolean m_new_notice;
	int m_old_notice;
	boolean m_quest_changed;

	boolean m_update_action;
	boolean m_update_battle;
	boolean m_update_complete;
	boolean m_update_friend;
	boolean m_update_last_login;
	boolean m_update_login_stamp;
	boolean m_update_look_notice_mark;

	int m_val_action;
	int m_val_atk_cas;
	int m_val_atk_minus;
	int m_val_atk_uni;
	int m_val_def;
	int m_val_exp;
	int m_val_gard;
	int m_val_gold;
	int m_val_honer;
	int m_val_level;
	int m_val_mag_minus;
	int m_val_magic;
	int m_val_vs_date;
	int m_val_vs_gage;

	int m_vs_my_opt;
	int m_vs_you_acount;
	int m_vs_you_def;
	int m_vs_you_gard;
	int m_vs_you_level;

	ShareDialog m_shareDialog;
	/// ローカル通知情報リスト
	ArrayList<ScheduledNotification> notificationList = new ArrayList<ScheduledNotification>();
	/// ローカル通知情報のID
	ArrayList<NSNumber>              notificationIdList = new ArrayList<NSNumber>();

boolean m_connection_failed;
boolean m_greeIgnoredIsLoading;
int m_greeIgnoredLoadOffset;
boolean m_greeFriendIsLoading;
int m_greeFriendLoadOffset;

	///描画処理
	public void onDraw(Graphics g)
	{
		window.rootViewController.onDraw(g);
	}
	///タッチ開始
	public void touchesBegan(NSSet touches, UIEvent event)
	{
		window.touchesBegan(touches, event);
	}

	///スライド
	public void touchesMoved(NSSet touches, UIEvent event)
	{
		window.touchesMoved(touches, event);
	}

	///タッチ終了
	public void touchesEnded(NSSet touches, UIEvent event)
	{
		window.touchesEnded(touches, event);
	}

	///タッチキャンセル
	public void touchesCancelled(NSSet touches, UIEvent event)
	{
		window.touchesCancelled(touches, event);
	}
	public DragonAppDelegate()
	{
	}

	void setM_Login(boolean f)
	{
		m_Login = f;
	}

	boolean net_receive_Request(DBKEYINDEX no)
	{
		boolean ret = true;
		// db_key_tbl is indexed by the enum ordinal, so the DBKEYINDEX order must match the table
		// order.
		if (!AlibNet.AlibNetReceiveRequest(db_key_tbl[no.ordinal()])) {
			Debug.NSLog2("AlibNetReceiveRequest FAILED key=%s", db_key_tbl[no.ordinal()]);
			ret = false;
		}
		return ret;
	}

	/// DB更新モード時、コマンド名を更新用に変換して取得する。
	/// @param	db_key	変換用テーブルのキー
	/// @param	orgcmd	DB更新モード時、先頭に付加するコマンド名
	/// @return	コマンド名
	String net_cnv_upd_cmd(DBKEYINDEX db_key, String orgcmd)
	{
		String cmd_str = db_key_tbl[db_key.ordinal()];	// コマンド名取得

		// コントロールカウントデータ以外
		if ( db_key != DBKEYINDEX.DBKEY_CTRL_COUNT_SAVE ) {
	        // DB更新モード
			if ( m_db_update_mode == true ) {
				NSString cmd_tmp = NSString.stringWithFormat("%s_%s", orgcmd, cmd_str);
				cmd_str = cmd_tmp.UTF8String();
			}
		}

		return cmd_str;
	}

	boolean net_send_Value(DBKEYINDEX NO, int val)
	{
		boolean ret = true;
		String cmdstr;
		cmdstr = net_cnv_upd_cmd(NO, "save");
		NSNumber nsval = NSNumber.numberWithInt(val);
		if (!AlibNet.AlibNetSendRequest(cmdstr, nsval)) {
			Debug.NSLog3("AlibNetSendRequest FAILED key=%s val=%d",
						   db_key_tbl[NO.ordinal()],
						   val);
			ret = false;
		}
		return ret;
	}

	boolean net_send_String(DBKEYINDEX NO, NSString p_val)
	{
		boolean ret = true;
		String cmdstr;

		cmdstr = net_cnv_upd_cmd(NO, "save");
		if (!AlibNet.AlibNetSendRequestString(cmdstr, p_val.toString())) {
			Debug.NSLog3("AlibNetSendRequestString FAILED key=%s str=%@",
						   db_key_tbl[NO.ordinal()],
						   p_val);
			ret = false;
		}
		return ret;
	}

	/**
	 * Converts the Java string and delegates, so both overloads share the same key conversion and
	 * failure logging.
	 */
	boolean net_send_String(DBKEYINDEX NO, String aptr)
	{
		boolean ret;
		NSString p_val;

		p_val = NSString.fromString(aptr);
		ret   = net_send_String(NO, p_val);
		return ret;
	}

	/**
	 * Every element of parray must be an NSString; any other type fails the cast with a
	 * ClassCastException.
	 */
	boolean net_send_Array(DBKEYINDEX nNO, NSMutableArray parray)
	{
		boolean ret;
		String cmdstr;
		String array[] = null;

		cmdstr = net_cnv_upd_cmd(nNO, "save");

		ArrayList<String> guests = new ArrayList<String>();

		for(int i=0;i<NSArray.count(parray);i++) {
			NSString str2 = (NSString)parray.objectAtIndex(i);
		    guests.add(str2.toString());
		} // for

		array = guests.toArray(new String[guests.size()]);

		// A failed send is only logged, so callers cannot detect it from the return value.
		if (!AlibNet.AlibNetSendRequestArray(cmdstr, array)) {
			Debug.NSLog3("AlibNetSendRequestArray FAILED key=%s array=%@",
						   db_key_tbl[nNO.ordinal()],
						   parray);
		}
		// 送信失敗時もtrueを返す
		ret = true;
		return ret;
	}

	boolean net_add_value(DBKEYINDEX nNO, int nValue, int nSlot)
	{
		boolean ret = true;
		String cmdstr;
		// Add requests use the "add" prefix in DB update mode, while the send methods use "save".
		// nSlot is passed through as the index.
		cmdstr = net_cnv_upd_cmd(nNO, "add");
		NSNumber val = new NSNumber(nValue);
		if (!AlibNet.AlibNetAddRequest(cmdstr, val, nSlot)) {
			Debug.NSLog4("AlibNetAddRequest FAILED key=%s index=%d add=%d",
						   db_key_tbl[nNO.ordinal()],
						   nSlot,
						   nValue);
			ret = false;
		} // if
		return ret;
	}

	NetStrings TEXTLOAD(String fname) {
		NetStrings data = new NetStrings(NSString.fromString(fname));
		// An empty table is treated as a load failure, so init_data aborts on it.
		if(data == null || data.Count() == 0) {
			data = null;
		}
		return data;
	}

	void TEXTDESTROY(NetStrings data) {
		if(data != null) {
			data.destroy();
		}
	}

	NetTxtBin TBINLOAD(String fname) {
		NetTxtBin data = new NetTxtBin(NSString.fromString(fname));
		// Same rule as TEXTLOAD: an empty table is returned as null.
		if(data == null || data.Count() == 0) {
			data = null;
		}
		return data;
	}

	void TBINDESTROY(NetTxtBin data) {
		if(data != null) {
			data.destroy();
		}
	}

	/**
	 * Returns false at the first file that is missing or empty. m_initialyzed then stays false, so
	 * the next call reloads every file from the start. Files already loaded stay assigned until
	 * they are overwritten.
	 */
	public boolean init_data()
	{

		if ( m_initialyzed == false ) {

			start_sign_connection();

			// アニメーションファイル文字列データ
			if ((m_anim_files = TEXTLOAD("anifile.txt")) == null) {
				return false;
			}
			progress_load_bar();
			// 兵種戦陣データ文字列
			if ((m_arm_grps = TEXTLOAD("armgrp.txt")) == null) {
				return false;
			}
			progress_load_bar();
			// 兵種名データ文字列
			if ((m_arm_names = TEXTLOAD("armtext.txt")) == null) {
				return false;
			}
			progress_load_bar();
			// 施設戦陣データ文字列
			if ((m_bld_grps = TEXTLOAD("bldgrp.txt")) == null) {
				return false;
			}
			progress_load_bar();
			// 施設名データ文字列
			if ((m_bld_names = TEXTLOAD("bldtext.txt")) == null) {
				return false;
			}
			progress_load_bar();
			// 顔グラフィックファイル文字列データ
			if ((m_face_grps = TEXTLOAD("FaceList.txt")) == null) {
				return false;
			}
			progress_load_bar();
			// フィールドグラフィックファイル文字列データ
			if ((m_field_grps = TEXTLOAD("FieldGrp.txt")) == null) {
				return false;
			}
			progress_load_bar();
			// フィールドレイヤーファイル文字列データ
			if ((m_field_layers = TEXTLOAD("FieldLayer.txt")) == null) {
				return false;
			}
			progress_load_bar();
			// クエストテキストデータ
			if ((m_quest_texts = TEXTLOAD("GroupText.txt")) == null) {
				return false;
			}
			progress_load_bar();
			// 地図マークグラフィックファイル文字列データ
			if ((m_mark_grps = TEXTLOAD("MarkList.txt")) == null) {
				return false;
			}
			progress_load_bar();
			// 任務達成条件文字列
			if ((m_mission_texts = TEXTLOAD("MissionText.txt")) == null) {
				return false;
			}
			progress_load_bar();
			// スポット名前文字列
			if ((m_spot_names = TEXTLOAD("SpotName.txt")) == null) {
				return false;
			}
			progress_load_bar();
			// 部隊戦陣データ文字列
			if ((m_unit_grps = TEXTLOAD("unitgrp.txt")) == null) {
				return false;
			}
			progress_load_bar();
			// ユニット名前文字列
			if ((m_unit_names = TEXTLOAD("unitname.txt")) == null) {
				return false;
			}
			progress_load_bar();
			// 警告文字列
			if ((m_warning_msgs = TEXTLOAD("SWMesText_android.txt")) == null) {	// android
				return false;
			}
			progress_load_bar();
			// エリア名
			if ((m_area_names = TEXTLOAD("AreaName.txt")) == null) {
				return false;
			}
			progress_load_bar();
			// エリア地図
			if ((m_area_pngs = TEXTLOAD("AreaImg.txt")) == null) {
				return false;
			}
			progress_load_bar();
			// ポップアップメッセージ用アイコン情報文字列データ
			if ((m_popup_icons = TEXTLOAD("popic.txt")) == null) {
				return false;
			}
			progress_load_bar();
			// ポップアップメッセージ情報文字列データ
			if ((m_popup_mesgs = TEXTLOAD("popmes.txt")) == null) {
				return false;
			}
			progress_load_bar();
			// システムメッセージ情報文字列データ
			if ((m_system_msgs = TEXTLOAD("msg_system_android.txt")) == null) {	// android
				return false;
			}
			progress_load_bar();
			// 施設データ
			if ((m_bld_datas = TBINLOAD("blddata.txt")) == null) {
				return false;
			}
			progress_load_bar();
			// ユニットデータ
			if ((m_unit_datas = TBINLOAD("unitdat.txt")) == null) {
				return false;
			}
			progress_load_bar();
			// 兵種データ
			if ((m_arm_datas = TBINLOAD("armdata.txt")) == null) {
				return false;
			}
			progress_load_bar();
			// エネミーデータ
			if ((m_set_enemys = TBINLOAD("EnemySet.txt")) == null) {
				return false;
			}
			progress_load_bar();
			// ガチャデータ
			if ((m_gacha_datas = TBINLOAD("GachaData.txt")) == null) {
				return false;
			}
			progress_load_bar();
			// ガチャテーブルデータ
			if ((m_gacha_tables = TBINLOAD("GachaTable.txt")) == null) {
				return false;
			}
			progress_load_bar();
			// スタンプテーブルデータ
			if ((m_stamp_tables = TBINLOAD("StampTable.txt")) == null) {
				return false;
			}
			progress_load_bar();
			// クエストグループデータ
			if ((m_quest_groups = TBINLOAD("QstGroup.txt")) == null) {
				return false;
			}
			progress_load_bar();
			// 基地警告用テーブル
			if ((m_warning_tables = TBINLOAD("SWMesDat.txt")) == null) {
				return false;
			}
			progress_load_bar();
			// クエストミッションデータ
			if ((m_quest_mission = TBINLOAD("QstMission.txt")) == null) {
				return false;
			}
			progress_load_bar();
			// スポットデータ
			if ((m_spot_data = TBINLOAD("SpotData.txt")) == null) {
				return false;
			}
			progress_load_bar();
			// ポップアップデータ
			if ((m_popup_datas = TBINLOAD("popdat.txt")) == null) {
				return false;
			}
			progress_load_bar();
			// レアレート
			if ((m_rare_rate_list = TBINLOAD("RareRate.txt")) == null) {
				return false;
			}
			progress_load_bar();
			// 部隊招待ロード
			if ((m_list_invite_unit = TBINLOAD("invite.txt")) == null) {
				return false;
			}
			progress_load_bar();

			// アニメーションデータ
			NSData anime_data = CacheFile.Load(NSString.fromString("anidat.bin"), NSString.fromString("bin/"));
			// The sign connection is closed after the last file load, before the animation data is
			// checked.
			end_sign_connection();
			if (anime_data == null) return false;

			m_anime_table = NSMutableArray.array();
			int buf_ofs = 0;
			short buf[] = Util.bytesToShorts(anime_data.bytes());
			int limit_buf = anime_data.length() / 2;
			Debug.NSLog2("アニメバッファサイズ=%d", limit_buf);
			// limit_buf is the number of shorts after the leading animation total. A file of 2
			// bytes or fewer holds no records and leaves m_anime_table empty.
			limit_buf--;
			if(limit_buf >= 0) {
				// 先頭はアニメ件数
				int total_anim = buf[buf_ofs++];
				Debug.NSLog2("アニメ件数=%d", total_anim);
				// Each record is 2 header shorts followed by cell_limit*4 shorts, and its second
				// short is the cell count. For example, cell_limit 3 gives 2 + 12 = 14 shorts.
				// buf_idx counts from just past the leading total, so reads from buf add buf_ofs
				// (1).
				for(int buf_idx = 0; buf_idx < limit_buf;) {
					int cell_limit = buf[buf_idx+1+1];
					int anim_len = 1 + 1 + (cell_limit*4);
					// A truncated last record is dropped, not copied partially, and parsing stops
					// there.
					if(limit_buf < buf_idx + anim_len) { // バッファ範囲チェック
						break;
					}
					NSData anime_rec = NSData.alloc_2().initWithBytes(Util.shortsToBytes(buf, buf_idx + buf_ofs, anim_len));
					m_anime_table.addObject(anime_rec);
					buf_idx += anim_len;
				}
			}

			// The flag is set together with the cache dictionary and the notice state under the
			// same lock.
			synchronized (this) {		// 排他制御
				m_initialyzed = true;

				// キャッシュ用辞書生成
				m_view_cache = NSMutableDictionary.alloc_2().init();

				//お知らせの同期
				m_old_notice           = 0;
				m_new_notice           = false;
				m_update_look_notice_mark = false;

				m_file_not_found = NSMutableDictionary.dictionary();

			}
			progress_load_bar();

		}

		return true;
	}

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
        // 0 selects Japanese, 1 any other language. Set before the root controller, whose
        // viewDidLoad loads the telop in this language.
        m_language = 0;
        if (!Util.isJapaneseLanguage()) {
            m_language = 1;
        }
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

	public int get_price_upgrade(int level, int what) {
		int pay = get_pay_value_build(what);
		return (level + 1) * pay;
	}

	public int get_finishtime_upgrade(int level,int what) {
		int build_time = get_time_build(what);
		return (level + 1) * build_time;
	}
    
	public boolean db_save_build_list(boolean gold_save,COINTYPE coin_kind,int coin_price) {

		Debug.NSLog1("db_save_build_list");
		other_user_info_load( m_db_id, true );
		
		NSMutableArray bld = NSMutableArray.array();
		
		boolean result = false;
		synchronized ( m_com_lock ) {
			net_arg_clear(true);
			if ( gold_save ) {
				net_send_Value(DBKEYINDEX.DBKEY_GOLD,m_val_gold);
			} else {
				//コイン支払い
				if (		coin_kind != COINTYPE.UNKNOWN &&
							coin_price > 0 &&
							test_pay_money(coin_price,coin_kind,false) == false ) {
					Debug.NSLog3( "施設代金支払い不能？coin=%d,price=%d", coin_kind,coin_price);
				}
			}
			update_gard_param();
		
			net_send_Value(DBKEYINDEX.DBKEY_EXPND_INDEX,m_expand_index);
			net_send_Value(DBKEYINDEX.DBKEY_EXPND_DATE,m_expand_finish);
			net_send_Value(DBKEYINDEX.DBKEY_BUILD_INDEX,m_making_index);
			net_send_Value(DBKEYINDEX.DBKEY_BUILD_DATE,m_making_finish);
			net_send_Value(DBKEYINDEX.DBKEY_UPGRD_INDEX,m_upgrade_index);
			net_send_Value(DBKEYINDEX.DBKEY_UPGRD_DATE,m_upgrade_finish);
			int em = NSArray.count(m_list_build);
			for ( int l = 0;l < em;++l ) {
				NSString str = (NSString) m_list_build.objectAtIndex(l);
				NSArray sv = str.componentsSeparatedByString(":");
				if ( 3 <= NSArray.count(sv) ) {
					int build_id = sv.objectAtIndex(0).intValue();
					int level = sv.objectAtIndex(1).intValue();
					// undeveloped placeholder entries (0:-2) are not saved
					if ( build_id == 0 && level == -2 ) {
				
					} else {
						bld.addObject(str);
						Debug.NSLog2( "[SAVE] build %@", str );
					}
				}
			}
					
			if ( NSArray.count(bld) > 0 ) {
				net_send_Array(DBKEYINDEX.DBKEY_BUILDINGS,bld);				
				m_list_notice_income = NSArray.arrayWithArray(bld);
			} else {
				m_list_notice_income = null;
			}
			NSMutableArray.removeAllObjects(bld);
			result = db_update_access();
		}
		if ( result ) {
            if (Debug.isDebug()) {
			for ( int s = 0;s < NSArray.count(bld);++s ) {
                NSString bs = (NSString) bld.objectAtIndex(s);
				Debug.NSLog2( "[SAVE]build list =%@",bs );
			}
			if ( m_expand_index >= 0 ) {
				Debug.NSLog2( "%d\u304c\u62e1\u5f35\u4e2d", m_expand_index );
			}
			if ( m_making_index >= 0 ) {
				Debug.NSLog2( "%d\u304c\u5efa\u8a2d\u4e2d", m_making_index );
			}
			if ( m_upgrade_index >= 0 ) {
				Debug.NSLog2( "%d\u304c\u6539\u7bc9\u4e2d", m_upgrade_index );
			}

            } // isDebug
			add_undevelopped_area();
		} else {
			Debug.NSLog1( "db_save_build_list failed" );
		}
		return result;
	}

	void		upd_building_list(int index,int kind,int level,int finish) {
		NSString upd = NSString.stringWithFormat("%d:%d:%d",kind,level,finish);
		synchronized (m_list_build) {
			m_list_build.replaceObjectAtIndex( index, upd );
		}
	}

	void check_Buildings()
	{
		if ( test_complete_login() && !m_disable_finish_build_for_battle && !m_time_disable && m_db_id == m_old_db
				&& Update_Buildings(true) ) {
			test_finish_quest(true);
		}
	}

	boolean Update_Buildings(boolean save_enable)
	{
		boolean result = false;
		synchronized ( this ) {
			int index = get_making_build_now();
			if ( index >= 0 && analyze_build_finishtime(index) <= 0 ) {
				int bld_id = analyze_build_id(index);
				int bld_lv = analyze_build_level(index);
				if ( del_making_build_now() ) {
					if ( bld_id == 0 && bld_lv == -1 ) {
						bld_lv = 0;
						upd_building_list(index,bld_id,bld_lv,0);
					}
					update_end_build_mission(bld_id,bld_lv);
					result = true;
				}
			}
			index = get_updating_build_now();
			if ( index >= 0 && analyze_build_finishtime(index) <= 0 ) {
				int bld_id = analyze_build_id(index);
				int bld_lv = analyze_build_level(index);
				if ( del_updating_build_now() ) {
					update_end_build_mission(bld_id,bld_lv);
					result = true;
				}
			}
			// restore the expansion slot from an entry still marked as expanding (0:-1)
			if ( get_expanding_build_now() < 0 ) {
				int bld_count = NSArray.count(m_list_build);
				for ( index = 0;index < bld_count;index++ ) {
					if ( analyze_build_id(index) == 0 && analyze_build_level(index) == -1 ) {
						int finish = analyze_build_finishtime(index);
						if ( finish < 0 ) {
							finish = 0;
						}
						m_expand_index = index;
						m_expand_finish = (int) get_local_time() + finish;
						break;
					}
				}
			}
			index = get_expanding_build_now();
			if ( index >= 0 && analyze_build_finishtime(index) <= 0 && del_expanding_build_now() ) {
				result = true;
				NSString empty = NSString.stringWithFormat("0:%d:0",0);
				synchronized ( m_list_build ) {
					m_list_build.replaceObjectAtIndex( index, empty );
				}
			}
			if ( result ) {
				db_save_build_list(false,COINTYPE.UNKNOWN,0);
			} else if ( m_ignores_finished ) {
				synchronized ( m_com_lock ) {
					net_arg_clear( false );
					if ( m_ignores_finished ) {
						m_ignores_finished = false;
						if ( NSArray.count(m_ignores_list) > 0 ) {
							net_send_Array(DBKEYINDEX.DBKEY_IGNORES,m_ignores_list);
						} else {
							net_send_String(DBKEYINDEX.DBKEY_IGNORES,"HogeNabeHogeHoge");
						}
						db_save_access();
					}
				}
			} else if ( m_setup_flurry ) {
				m_setup_flurry = false;
				performSelectorInBackground(new Runnable() {
					@Override
					public void run() {
						FlurryAgent.onStartSession(UIApplication.getContext(), "YOUR_FLURRY_API_KEY");
					}
				});
			}
			return result;
		}
	}

	public boolean other_user_info_load( int who, boolean disable_info )
	{
		Debug.NSLog2("load request who=%d",who);
		if ( m_connection_failed == false ) {
			if ( disable_info && m_old_db == who ) {
				return true;
			}
			boolean result;
			if ( disable_info == true ) {
				synchronized ( m_com_lock ) {
					net_arg_clear( false );
					result = _other_user_info_load_setup( who );
				}
			} else {
				result = _other_user_info_load_setup( who );
			}
			if ( result ) {
				if ( disable_info && m_db_id == who ) {
					update_add_gold();
				}
				return true;
			}
		}
		return false;
	}// other_user_info_load

	// appends one undeveloped area (0:-2) when there is room and none exists yet
	void add_undevelopped_area()
	{
		int used = NSArray.count(m_list_build);
		int left = get_limit_build() - used;
		if ( left > 0 ) {
			int em = NSArray.count(m_list_build);
			for ( int l = 0;l < em;++l ) {
				int what = analyze_build_id(l);
				int level = analyze_build_level(l);
				if ( what == 0 && level == -2 ) {
					return;
				}
			}
			int t = get_finish_undevelop2empty();
			NSString add_bld = NSString.stringWithFormat("0:%d:%d",-2,t);
			synchronized ( m_list_build ) {
				m_list_build.addObject( add_bld );
			}
		}
	}

	//============================================
	
	public boolean test_analyze_build_undevelopped(int index,boolean allow_wait) {
		boolean result = false;
		NSArray data;
		synchronized ( m_list_build ) {
			data = pickup_double_array_data(m_list_build,index);
		}
		if ( 3 <= NSArray.count(data) ) {
			int level = data.objectAtIndex(1).intValue();
			if ( allow_wait ) {
				if ( level < 0 ) {
					result = true;
				}
			} else {
				if ( level == -2 ) {
					result = true;
				}
			}
		}
		return result;
	}

	public boolean test_analyze_build_empty(int index) {
		boolean result = false;
		NSArray data;
        synchronized ( m_list_build ) {
			data = pickup_double_array_data(m_list_build,index);
        }
		if ( 3 <= NSArray.count(data) ) {
			int level = data.objectAtIndex(1).intValue();
			if ( level == 0 ) {
				result = true;
			}
		}
		return result;
	}
	
	public int get_making_build_now()
	{
		return m_making_index;
	}

    boolean del_making_build_now()
    {
        m_making_index = -1;
        m_making_finish = 0;
        return true;
    }
    boolean set_making_build_now(int index,final int finish)
    {
        m_making_index = index;
        m_making_finish = (int) get_local_time() + finish;
        return true;
    }
    
    public int get_updating_build_now()
	{
		return m_upgrade_index;
	}

    boolean del_updating_build_now()
    {
        m_upgrade_index = -1;
        m_upgrade_finish = 0;
        return true;
    }
	
    boolean set_updating_build_now(int index,final int finish)
    {
        m_upgrade_index = index;
        m_upgrade_finish = (int) get_local_time() + finish;
        return true;
    }
	public int get_expanding_build_now()
	{
		return m_expand_index;
	}

    boolean del_expanding_build_now()
    {
        m_expand_index = -1;
        m_expand_finish = 0;
        return true;
    }
	
    boolean set_expanding_build_now(int index,final int finish)
    {
		m_expand_index = index;
		m_expand_finish = (int) get_local_time() + finish;
		return true;
    }

	//============================================

	public int count_free_area() {
		int result = 0;
		int em = count_my_buildings();
		for ( int l = 0;l < em;++l ) {
			if ( test_analyze_build_empty(l) ) {
				result += 1;
			}
		}
		return result;
	}
	
	public int count_developed_area() {
		int result = 0;
		int em = count_my_buildings();
		for ( int l = 0;l < em;++l ) {
			if ( false == test_analyze_build_undevelopped(l,false) ) {
				result += 1;
			}
		}
		return result;
	}

	public int get_complete_undevelop2empty() {
		int count = count_developed_area();
		return count <= 5 ? 300 : (count - 2) * 600;
	}

	public int get_finish_undevelop2empty() {
		int count = count_developed_area() + 1;
		return count <= 5 ? 300 : (count - 2) * 600;
	}

	public int get_price_undevelop2empty() {
		int count = count_developed_area();
		return (count + 1) * 100;
	}

	public boolean Undevelop_to_Empty() {
		if ( get_expanding_build_now() < 0 ) {
			int count = count_my_buildings();
			int what = 0;
			int level = -1;
			int after = get_finish_undevelop2empty();
			int price = get_price_undevelop2empty();
			if ( price <= m_val_gold ) {
				int finish = (int) get_local_time() + after;
				NSString add = NSString.stringWithFormat("%d:%d:%d",what,level,finish);
				for ( int l = 0;l < count;++l ) {
					if ( test_analyze_build_undevelopped(l,false) ) {
						synchronized ( m_list_build ) {
							m_list_build.replaceObjectAtIndex( l, add );
						}
						set_expanding_build_now(l,after);
						change_gold( -price );
						Debug.NSLog2( "開拓支払い(A)=%d, GOLD=%d", price,m_val_gold );
						db_save_build_list(true,COINTYPE.UNKNOWN,0);
						setLocalNotification(LOCMSG.DEVELOP,after,l);
						return true;
					}
				}
				if ( count < get_limit_build() ) {
					synchronized ( m_list_build ) {
						m_list_build.addObject( add );
					}
					set_expanding_build_now(count,after);
					change_gold( -price );
					Debug.NSLog2( "開拓支払い(B)=%d, GOLD=%d", price,m_val_gold );
					db_save_build_list(true,COINTYPE.UNKNOWN,0);
					setLocalNotification(LOCMSG.DEVELOP,after,count);
					return true;
				}
			}
		}
		return false;
	}

	public boolean start_upgrade(int index) {
		if ( get_updating_build_now() < 0 && index < count_my_buildings() ) {
			int what = analyze_build_id(index);
			int level = analyze_build_level(index);
			int after = get_finishtime_upgrade(level,what);
			int finish = (int) get_local_time() + after;
			int price = get_price_upgrade(level,what);
			if ( price <= m_val_gold ) {
				change_gold( -price );
				Debug.NSLog2( "改築支払い(C)=%d, GOLD=%d", price,m_val_gold );
				upd_building_list(index,what,level + 1,finish);
				set_updating_build_now(index,after);
				db_save_build_list(true,COINTYPE.UNKNOWN,0);
				setLocalNotification(LOCMSG.UPGRADE,after,index);
				return true;
			}
		}
		return false;
	}
	//============================================
	
	 // ADDGOLD
    void update_add_gold() {
        int get_add_gold = convert_receive_int( db_key_tbl[DBKEYINDEX.DBKEY_ADDGOLD.ordinal()] ,0,-99999);
        if ( get_add_gold != 0 ) {
			int clr_gold = -get_add_gold;
			Debug.NSLog3( "所持金変動=%d(GOLD=%d)", get_add_gold,m_val_gold );
			if ( get_add_gold < 0 && m_val_gold < -get_add_gold && m_val_gold >= 0 ) {
				get_add_gold = - m_val_gold;
			}
			// ここにきたら、受信済み。
			change_gold( get_add_gold );
            synchronized ( m_com_lock ) {
                net_arg_clear( false );
                net_add_value(DBKEYINDEX.DBKEY_GOLD,get_add_gold,0 );
                net_add_value(DBKEYINDEX.DBKEY_ADDGOLD,clr_gold,0);
                db_add_access();
            }
            Debug.NSLog1( " GOLD=" + m_val_gold );
        }

    }

	int convert_receive_int(final String key,final int defvalue,final int minvalue) {
		int result = defvalue;
		NSNumber num = AlibNet.AlibNetGetReceive(key);
		if ( num != null ) {
			result = num.intValue();
			if ( result < minvalue ) {
				result = minvalue;
			}
		} else {
			Debug.NSLog2( "AlibNetGetReceive(%s) FAILED!", key );
		}
		return result;
	}
	NSString convert_receive_string(final String key) {
		String str = AlibNet.AlibNetGetReceiveString(key);
		if ( str != null ) {
			return NSString.fromString(str);
		} else {
			Debug.NSLog2( "AlibNetGetReceiveString(%s) FAILED!", key );
			return null;
		}
	}
	NSMutableArray convert_receive_array(final String key) {
		String[] value = AlibNet.AlibNetGetReceiveArray(key);
		if ( value != null ) {
			NSMutableArray array = NSMutableArray.array();
			for ( String s : value ) {
				array.addObject( NSString.alloc_2().initWithString(s) );
			}
			return array;
		} else {
			Debug.NSLog2( "AlibNetGetReceiveArray(%s) FAILED!", key );
			return null;
		}
	}
	NSArray separate_receive_string(final String key)
	{
		NSArray array = null;
		NSString str = convert_receive_string(key);
		if ( NSString.length(str) != 0 ) {
			array = str.componentsSeparatedByString(",");
		}
		return array;
	}
    

	void set_friend_option(int who)
	{
		if ( m_db_id != who ) {
			Debug.NSLog2( "friend access who=%d",who );
			m_others_access = true;
			net_send_Value(DBKEYINDEX.DBKEY_CMD_OTHERS,who);
		} else {
			Debug.NSLog2( "my access who=%d",who );
		}
	}
	private boolean _other_user_info_load_setup( int who )
	{
		set_friend_option( who );
		int em = other_labels.length;
		for ( int p = 0;p < em;p++ ) {
			DBKEYINDEX key = other_labels[p];
			net_receive_Request(key);
		}
		if ( m_db_id == who ) {
			net_receive_Request( DBKEYINDEX.DBKEY_ADDGOLD );
			net_receive_Request( DBKEYINDEX.DBKEY_BOSS_MAIL );
		}
		boolean result;
		result = db_load_access();
		if ( result ) {
			m_old_db = who;
			m_val_level = convert_receive_int( db_key_tbl[DBKEYINDEX.DBKEY_CLEVEL.ordinal()] ,0,0);
			if ( m_val_level <= 0 ) { m_val_level = 1; }
			m_val_atk_cas = convert_receive_int( db_key_tbl[DBKEYINDEX.DBKEY_ATK2.ordinal()] ,0,0);
			m_val_atk_uni = convert_receive_int( db_key_tbl[DBKEYINDEX.DBKEY_ATK1.ordinal()] ,0,0);
			m_val_magic = convert_receive_int( db_key_tbl[DBKEYINDEX.DBKEY_MAG1.ordinal()] ,0,0);
			m_val_def = convert_receive_int( db_key_tbl[DBKEYINDEX.DBKEY_DEF1.ordinal()] ,0,0);
			m_val_gard = convert_receive_int( db_key_tbl[DBKEYINDEX.DBKEY_POWER.ordinal()] ,0,0);
			m_val_atk_minus = convert_receive_int( db_key_tbl[DBKEYINDEX.DBKEY_ATK_MINUS.ordinal()] ,0,0);
			m_val_mag_minus = convert_receive_int( db_key_tbl[DBKEYINDEX.DBKEY_MAG_MINUS.ordinal()] ,0,0);
			m_count_lost = convert_receive_int( db_key_tbl[DBKEYINDEX.DBKEY_COUNTLOST.ordinal()] ,0,0);
					
			m_list_alliance =  separate_receive_string( db_key_tbl[DBKEYINDEX.DBKEY_ALLIANCE.ordinal()] );

			m_list_unit =  convert_receive_array( db_key_tbl[DBKEYINDEX.DBKEY_LISTUNITS.ordinal()] );
			m_list_weapon =  convert_receive_array( db_key_tbl[DBKEYINDEX.DBKEY_LISTWEAPONS.ordinal()] );
			m_list_build =  convert_receive_array( db_key_tbl[DBKEYINDEX.DBKEY_BUILDINGS.ordinal()] );
			if ( who == m_db_id ) {
				if ( NSArray.count(m_list_build) > 0 ) {
					m_list_notice_income = NSArray.arrayWithArray(m_list_build);
				} else {
					m_list_notice_income = null;
				}
				m_last_bossmail_time = (int) get_local_time();
				m_cache_bossmail = null;
				NSArray bossmail =  convert_receive_array( db_key_tbl[DBKEYINDEX.DBKEY_BOSS_MAIL.ordinal()] );
				if ( bossmail != null ) {
					NSString gift1st = (NSString) bossmail.objectAtIndex(0);
					if ( NSString.length(gift1st) > 0 ) {
						NSArray gift_data = gift1st.componentsSeparatedByString(":");
						if ( 2 <= NSArray.count( gift_data ) ) {
							int what = gift_data.objectAtIndex(1).intValue();
							if ( what != 0 ) {
								m_cache_bossmail = bossmail;
							}
						}
					}
				}
			}
			if ( Debug.isDebug() ) {
				int end = NSArray.count(m_list_build);
				if ( end > 8 ) {
					end = 8;
				}
				for ( int chk = 0;chk < end;++chk ) {
					Debug.NSLog3( "build %d = %@", chk,m_list_build.objectAtIndex(chk) );
				}
			}
			add_undevelopped_area();
			m_list_spot =  convert_receive_array( db_key_tbl[DBKEYINDEX.DBKEY_SPOTS.ordinal()] );
			if ( Debug.isDebug() ) {
				for ( int i = 0;i < NSArray.count(m_list_spot);++i ) {
					NSString str = (NSString) m_list_spot.objectAtIndex(i);
					Debug.NSLog2( "spot=%@",str );
				}
			}
			
			m_players_name = convert_receive_string( db_key_tbl[DBKEYINDEX.DBKEY_PNAME.ordinal()] );
			m_friend_count = convert_receive_int( db_key_tbl[DBKEYINDEX.DBKEY_CMD_INVITE_COUNT.ordinal()] ,0,0);
			m_invite_gift = convert_receive_int( db_key_tbl[DBKEYINDEX.DBKEY_INVITEGIFT.ordinal()] ,0,0);
			
			Debug.NSLog3("who=%d,国名読み込み=(player=%@)",who,m_players_name);
			
			
		}
		return result;
	}
	
	/**
	 * Loads the player's own record: the profile of other_user_info_load plus the keys of labels[].
	 * m_connection_failed is cleared only when this load and the master data load both succeeded.
	 * After a failed login there is no session to load through: the login is tried again.
	 */
	public void error_retry_load()
	{
		Debug.NSLog2("error_retry_load who=%d", m_db_id);
		if ( !m_Login && m_user != null ) {
			didLoginUser( m_user );
			return;
		}
		boolean result;
		synchronized ( m_com_lock ) {
			net_arg_clear( false );
			for ( int p = 0;p < INITIALLOADCOUNT;p++ ) {
				net_receive_Request( labels[p] );
			}
			result = _other_user_info_load_setup( m_db_id );
			m_connection_failed = !( result && m_initialyzed );
			if ( result ) {
				m_val_gold = convert_receive_int( db_key_tbl[DBKEYINDEX.DBKEY_GOLD.ordinal()] ,0,0);
				m_val_honer = convert_receive_int( db_key_tbl[DBKEYINDEX.DBKEY_VSP_NOW.ordinal()] ,0,0);
				m_val_action = convert_receive_int( db_key_tbl[DBKEYINDEX.DBKEY_ACTNOW.ordinal()] ,0,0);
				m_date_action = convert_receive_int( db_key_tbl[DBKEYINDEX.DBKEY_ACTDATE.ordinal()] ,0,0);
				m_val_vs_gage = convert_receive_int( db_key_tbl[DBKEYINDEX.DBKEY_VSLEFT.ordinal()] ,0,0);
				m_val_vs_date = convert_receive_int( db_key_tbl[DBKEYINDEX.DBKEY_VSDATE.ordinal()] ,0,0);
				m_val_exp = convert_receive_int( db_key_tbl[DBKEYINDEX.DBKEY_CEXP.ordinal()] ,0,0);
				// -1 = nothing under way
				m_expand_index = convert_receive_int( db_key_tbl[DBKEYINDEX.DBKEY_EXPND_INDEX.ordinal()] ,-1,-1);
				m_expand_finish = convert_receive_int( db_key_tbl[DBKEYINDEX.DBKEY_EXPND_DATE.ordinal()] ,0,0);
				m_making_index = convert_receive_int( db_key_tbl[DBKEYINDEX.DBKEY_BUILD_INDEX.ordinal()] ,-1,-1);
				m_making_finish = convert_receive_int( db_key_tbl[DBKEYINDEX.DBKEY_BUILD_DATE.ordinal()] ,0,0);
				m_upgrade_index = convert_receive_int( db_key_tbl[DBKEYINDEX.DBKEY_UPGRD_INDEX.ordinal()] ,-1,-1);
				m_upgrade_finish = convert_receive_int( db_key_tbl[DBKEYINDEX.DBKEY_UPGRD_DATE.ordinal()] ,0,0);
				m_limit_alliance = convert_receive_int( db_key_tbl[DBKEYINDEX.DBKEY_ACOUNT.ordinal()] ,0,0);
				m_last_login = convert_receive_int( db_key_tbl[DBKEYINDEX.DBKEY_LASTLOGIN.ordinal()] ,0,0);
				m_start_game = convert_receive_int( db_key_tbl[DBKEYINDEX.DBKEY_STARTGAME.ordinal()] ,0,0);
				m_start_stamp = convert_receive_int( db_key_tbl[DBKEYINDEX.DBKEY_STARTSTAMP.ordinal()] ,0,0);
				m_last_stamp = convert_receive_int( db_key_tbl[DBKEYINDEX.DBKEY_LASTSTAMP.ordinal()] ,0,0);
				m_login_count = convert_receive_int( db_key_tbl[DBKEYINDEX.DBKEY_STAMPCOUNT.ordinal()] ,0,0);
				m_stamp_bit = convert_receive_int( db_key_tbl[DBKEYINDEX.DBKEY_STAMPEND.ordinal()] ,0,0);
				m_tuto_end_date = convert_receive_int( db_key_tbl[DBKEYINDEX.DBKEY_TUTORIAL.ordinal()] ,0,0);
				m_kpi_hour_income = convert_receive_int( db_key_tbl[DBKEYINDEX.DBKEY_KPI_INCOME.ordinal()] ,0,0);
				m_kpi_build_finance = convert_receive_int( db_key_tbl[DBKEYINDEX.DBKEY_KPI_FINANCE.ordinal()] ,0,0);
				m_kpi_build_gard = convert_receive_int( db_key_tbl[DBKEYINDEX.DBKEY_KPI_GARD.ordinal()] ,0,0);
				m_finished_review = convert_receive_int( db_key_tbl[DBKEYINDEX.DBKEY_END_REVIEW.ordinal()] ,0,0);
				m_boss_killed = convert_receive_int( db_key_tbl[DBKEYINDEX.DBKEY_BOSS_KILLED.ordinal()] ,0,0);

				// per quest id: 0 new, 1 started, 2 finished; one entry for every quest of the table
				m_list_completed = convert_receive_array( db_key_tbl[DBKEYINDEX.DBKEY_Q_COMPLETED.ordinal()] );
				if ( m_list_completed == null ) {
					m_list_completed = NSMutableArray.array();
				}
				int limit = ( m_quest_groups != null ) ? m_quest_groups.Count() : 0;
				for ( int q = NSArray.count(m_list_completed);q < limit;q++ ) {
					m_list_completed.addObject( NSString.fromString("0") );
				}
				// quest1..quest8 "qid:c1:c2:c3:c4", an empty slot as the save side clears it
				m_list_quest = NSMutableArray.array();
				for ( int dx = 0;dx < LIMITMULTIQUEST;dx++ ) {
					NSString qs = convert_receive_string( db_key_tbl[DBKEYINDEX.DBKEY_QUEST1.ordinal() + dx] );
					if ( NSString.length(qs) == 0 ) {
						qs = NSString.fromString("0:0:0:0:0");
					}
					m_list_quest.addObject( qs );
				}
				// first play: the start date goes out with the next save
				if ( m_start_game == 0 ) {
					m_start_game = (int)get_local_time();
					m_update_login_stamp = true;
				}
				update_add_gold();
			}
		}
		if ( !m_connection_failed ) {
			quest_starter();
		}
	}
    /**
     * Per-COINTYPE case table used by test_pay_money: case 2 reads m_val_gold, case 3 reads
     * m_val_honer, case 4 passes at once, and any other case leaves the balance at -1, so the
     * check fails.
     */
    private static int[] $SWITCH_TABLE$jp$co$ralberix$dragon$df_Types$COINTYPE;

    /**
     * The case table of an Eclipse-style enum switch: case k stands for the constant of ordinal k-1.
     */
    static int[] case_table(Enum<?>[] values) {
        int[] table = new int[values.length];
        for (Enum<?> value : values) {
            table[value.ordinal()] = value.ordinal() + 1;
        }
        return table;
    }

    // case k of a switch over COINTYPE stands for the constant of ordinal k-1
    static int[] $SWITCH_TABLE$jp$co$ralberix$dragon$df_Types$COINTYPE() {
        if ($SWITCH_TABLE$jp$co$ralberix$dragon$df_Types$COINTYPE == null) {
            $SWITCH_TABLE$jp$co$ralberix$dragon$df_Types$COINTYPE = case_table(COINTYPE.values());
        }
        return $SWITCH_TABLE$jp$co$ralberix$dragon$df_Types$COINTYPE;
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
        QGARG_UNIT,
    }
	
    
    // string管理テーブルアクセス
    public NSString get_grp_build(int what) {
        return (test_safe_bld_range(what) && m_bld_grps != null) ? m_bld_grps.String(bld_access(what, BLDINDEX.BLD_ARG_GRP)) : null;
    }
    
    // unitgrp.txt and armgrp.txt hold one file name per name index, as unitname and armtext hold
    // their texts
    public NSString get_grp_unit(int who) {
        return (test_safe_unit_range(who) && m_unit_grps != null) ? m_unit_grps.String(unit_access(who, UNITARG.NAME)) : null;
    }
    
    public NSString get_grp_weapon(int what) {
        return (test_safe_arm_range(what) && m_arm_grps != null) ? m_arm_grps.String(arm_access(what, ARMARG.ID)) : null;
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
        int expanding = get_expanding_build_now();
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
                    if (making == idx || expanding == idx || updating == idx)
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
    
    boolean test_safe_unit_range(int index) {
        return m_unit_datas != null && index >= 0 && index < m_unit_datas.Count();
    }
    
    boolean test_safe_arm_range(int index) {
        return m_arm_datas != null && index >= 0 && index < m_arm_datas.Count();
    }
    
    boolean test_safe_bld_range(int index) {
        return m_bld_datas != null && index >= 0 && index < m_bld_datas.Count();
    }

    // アイコン参照
    public NSString get_quest_icon_name(int id) {
        return (test_safe_quest_id(id) && m_mark_grps != null) ? m_mark_grps.String(quest_value(id, QGROUPARG.QGARG_ICON)) : null;
    }
    
    public NSString get_mission_icon_name(int id) {
        return (test_safe_mission_id(id) && m_mark_grps != null) ? m_mark_grps.String(mission_data(id, MISSION.ARG_ICON)) : null;
    }
	private static int[] $SWITCH_TABLE$jp$co$ralberix$dragon$df_Types$MSNPARAM;
	private static int[] $SWITCH_TABLE$jp$co$ralberix$dragon$df_Types$TYPEQUEST;
	private static int[] $SWITCH_TABLE$jp$co$ralberix$dragon$df_Types$ARMKIND;

	// case k of a switch over MSNPARAM stands for the constant of ordinal k-1
	static int[] $SWITCH_TABLE$jp$co$ralberix$dragon$df_Types$MSNPARAM() {
		if ($SWITCH_TABLE$jp$co$ralberix$dragon$df_Types$MSNPARAM == null) {
			$SWITCH_TABLE$jp$co$ralberix$dragon$df_Types$MSNPARAM = case_table(MSNPARAM.values());
		}
		return $SWITCH_TABLE$jp$co$ralberix$dragon$df_Types$MSNPARAM;
	}

	// case k of a switch over TYPEQUEST stands for the constant of ordinal k-1
	static int[] $SWITCH_TABLE$jp$co$ralberix$dragon$df_Types$TYPEQUEST() {
		if ($SWITCH_TABLE$jp$co$ralberix$dragon$df_Types$TYPEQUEST == null) {
			$SWITCH_TABLE$jp$co$ralberix$dragon$df_Types$TYPEQUEST = case_table(TYPEQUEST.values());
		}
		return $SWITCH_TABLE$jp$co$ralberix$dragon$df_Types$TYPEQUEST;
	}

	// case k of a switch over ARMKIND stands for the constant of ordinal k-1
	static int[] $SWITCH_TABLE$jp$co$ralberix$dragon$df_Types$ARMKIND() {
		if ($SWITCH_TABLE$jp$co$ralberix$dragon$df_Types$ARMKIND == null) {
			$SWITCH_TABLE$jp$co$ralberix$dragon$df_Types$ARMKIND = case_table(ARMKIND.values());
		}
		return $SWITCH_TABLE$jp$co$ralberix$dragon$df_Types$ARMKIND;
	}

	public NSString get_face_name(FACEID face_id)
	{
		// Returns null until the face icon list has been loaded.
		return (m_face_grps == null) ? null : m_face_grps.String(face_id.ordinal());
	}

	public NSString get_quest_face_name(int quest_id)
	{
		return test_safe_quest_id(quest_id) ? get_face_name(FACEID.valueOf(quest_value(quest_id, QGROUPARG.QGARG_FACE))) : null;
	}
	
	public NSString get_quest_title_str(int quest_id)
	{
		NSString str = null;
		
		if(test_safe_quest_id(quest_id) && m_quest_texts != null) {
			// Each quest owns 6 strings: title, voice and finish text, each in two languages. For
			// quest 3 with m_language 1, the title is at 3*6+1 = 19, the voice at 21 and the
			// finish text at 23.
			int index = quest_id * 6 + m_language;	// ２言語 * ３種類
			str= m_quest_texts.String(index);
		}
		
		return str;
	}
	
	public NSString get_quest_voice_str(int quest_id)
	{
		NSString str = null;
		
		if(test_safe_quest_id(quest_id) && m_quest_texts != null) {
			int index = quest_id * 6 + (2+m_language);	// ２言語 * ３種類
			str= m_quest_texts.String(index);
		}
		
		return str;
	}
	
	public NSString get_quest_finish_str(int quest_id)
	{
		NSString str = null;
		
		if(test_safe_quest_id(quest_id) && m_quest_texts != null) {
			int index = quest_id * 6 + (4+m_language);	// ２言語 * ３種類
			str= m_quest_texts.String(index);
		}
		
		return str;
	}
	
	public NSString get_mission_text(int mission_id)
	{
		NSString str = null;
		if(test_safe_mission_id(mission_id) && m_mission_texts != null) {
			// Each mission owns two strings, one per language. For mission 5 with m_language 1,
			// the index is 5*2+1 = 11.
			int index = mission_id*2 + m_language; 
			str = m_mission_texts.String(index);
		}
		return str;
	}
	
	public int get_quest_limit_mission(int quest_id)
	{
		int count = 0;

		if(test_safe_quest_id(quest_id)) {
			NSArray md = quest_get_missions(quest_id);
			// A quest with fewer than 4 mission entries counts as having no missions.
			if(4 <= NSArray.count(md)) {
				for(int dx=0; dx<4; dx++) {
					if(md.objectAtIndex(dx).intValue() != 0) {
						count++;
					}
				}
			}
		}
		
		return count;
	}
	

	
	UILabel get_quest_progress_str(int quest_id)
	{
		if(test_safe_quest_id(quest_id)) {
			int qc = 0;
			
			// A quest id with no entry in m_list_completed counts as 0, which shows the NEW label.
			if(quest_id < NSArray.count(m_list_completed))
				qc = m_list_completed.objectAtIndex(quest_id).intValue();
			
			if(qc == 0) {
				// 新着
				UILabel label = TextView.CreateOnlyString(str_new[m_language], 910, UITextAlignment.Center);
				label.setTextColor(UIColor.redColor());
				return label;
			}

			// 進行状況の確認
			int dx;
			for(dx=0; dx<NSArray.count(m_list_quest); dx++) {
				// Each quest entry must split into at least 5 fields. Field 0 is the quest id, and
				// fields 1 to 4 hold the progress of the four mission slots returned by
				// quest_get_missions, in the same order.
				NSArray ar = pickup_double_array_data(m_list_quest, dx);

				if(5<=NSArray.count(ar)) {
					int id = ar.objectAtIndex(0).intValue();
					if(id == quest_id) {
						
						// ミッション調査
						NSArray md = quest_get_missions(quest_id);
						int mx;
						// The Progress label appears only when a slot has both a mission and a
						// nonzero count. Otherwise the loop falls through and null is returned.
						for(mx=0; mx<4; mx++) {
							if(md.objectAtIndex(mx).intValue() != 0 && ar.objectAtIndex(mx+1).intValue() != 0) {
								UILabel label = TextView.CreateOnlyString(str_progress[m_language], 910, UITextAlignment.Center); 
								label.setTextColor(UIColor.alloc_2().initWithRed(1.0f, 0.8f, 0.0f, 1.0f));
								return label;
							}
						}
						
						break;
					}
				}
			}
		}
		
		return null;
	}


	UILabel get_mission_progress_str(int quest_id, int mission_id, int finished)
	{
		final String str_progress[] = {"進行中", "Progress"};		
		final String str_complete[] = {"完了", "Completed"};				


		if(test_safe_quest_id(quest_id)) {
			// 進行状況の確認
			int dx;
			for(dx=0; dx<NSArray.count(m_list_quest); dx++) {
				NSArray ar = pickup_double_array_data(m_list_quest, dx);

				if(5<=NSArray.count(ar)) {
					int id = ar.objectAtIndex(0).intValue();
					if(id == quest_id) {
						
						// ミッション調査
						NSArray md = quest_get_missions(quest_id);
						int mx;

						for(mx=0; mx<4; mx++) {
							if(md.objectAtIndex(mx).intValue() == mission_id) {
								int count = ar.objectAtIndex(mx+1).intValue();
								
								// A stored count of 0 falls back to the caller's finished value.
								// If that is also 0, no label is shown for this mission.
								if(count==0)
									count = finished;
								
								if(count != 0) {
									NSString progress;
									if(test_finished_mission(mission_id, count)) 
										progress= NSString.fromString(str_complete[m_language]);
									else
										progress= NSString.fromString(str_progress[m_language]);
									
									UILabel label = TextView.CreateOnlyString(progress, 910, UITextAlignment.Center); 
									label.setTextColor(UIColor.alloc_2().initWithRed(1.0f, 0.8f, 0.0f, 1.0f));
									return label;
								}
								
								break;
							}
						}
					}
				}
			}
		}
		
		return null;
	}
	
	public int get_mission_need_limit(int mission_id)
	{return mission_data(mission_id, MISSION.ARG_COUNT);}
	
	
	public int get_mission_completed_count(int quest_id, int mission_id)
	{
		int count = 0;
		
		if(test_safe_quest_id(quest_id)) {
			// 進行状況の確認
			int dx;
			for(dx=0; dx<NSArray.count(m_list_quest); dx++) {
				NSArray ar = pickup_double_array_data(m_list_quest, dx);

				if(5<=NSArray.count(ar)) {
					int id = ar.objectAtIndex(0).intValue();
					if(id == quest_id) {
						
						// ミッション調査
						NSArray md = quest_get_missions(quest_id);
						for(int mx=0; mx<4; mx++) {
							if(md.objectAtIndex(mx).intValue() == mission_id) {
								count = ar.objectAtIndex(mx+1).intValue();
								// For mission types whose completion does not depend on the stored
								// count, a finished mission reports the full required count
								// instead of 0.
								if(count==0 && test_finished_mission(mission_id, count)) {
									count = mission_data(mission_id, MISSION.ARG_COUNT);
								}
								return count;
							}
						}
					}
				}
			}
		}

	
		return count;
	}
	
	private void _sv_quest_setup(boolean param)
	{
		if(param)
			update_parametor(null, true);
		
		for(int dx=0; dx<8; dx++) {
			final DBKEYINDEX key = DBKEYINDEX.valueOf(DBKEYINDEX.DBKEY_QUEST1.ordinal()+dx);
			
			if(dx < NSArray.count(m_list_quest)) {
				NSString qs = (NSString)m_list_quest.objectAtIndex(dx);
				net_send_String(key, qs);
				
				Debug.NSLog3("quest save [%d] = %@", dx, qs);
			} else {
				// Unused slots are overwritten with an empty entry so that a slot freed on this
				// side does not keep its old quest on the server. Only the first 8 entries of
				// m_list_quest are ever sent, and DBKEY_QUEST1 and the seven keys after it must be
				// consecutive.
				net_send_String(key, "0:0:0:0:0");
				Debug.NSLog2("quest save [%d] = (clear)", dx);
			}
		}
	}
		
	boolean db_save_quest(boolean param, boolean single)
	{
		Debug.NSLog1("db_save_quest");
		
		// The flag is cleared even when single is false and nothing is sent yet.
		m_quest_changed = false;
		boolean	result = true;

		// With single set, the argument buffer is cleared, filled and sent while holding
		// m_com_lock, so concurrent sends cannot mix their arguments. Without it, the quest keys
		// are only staged; the caller must send them, and the result stays true.
		if(single) {
			synchronized (m_com_lock) { 
				net_arg_clear(true);
				_sv_quest_setup(param);
				result = db_update_access();
			}

		} else {
			_sv_quest_setup(param);
		}

		
		return result;
	}

	// 進行クエストの文字列 "quest_id:m1:m2:m3:m4" を差し替える
	void upd_quest_data(int index, int quest_id, int[] qbuf)
	{
		NSString upd = NSString.stringWithFormat("%d:%d:%d:%d:%d", Integer.valueOf(quest_id), Integer.valueOf(qbuf[0]),
				Integer.valueOf(qbuf[1]), Integer.valueOf(qbuf[2]), Integer.valueOf(qbuf[3]));
		// index must lie inside m_list_quest, and qbuf must hold at least 4 values.
		m_list_quest.replaceObjectAtIndex(index, upd);
	}

	// switch の case 番号は TYPEQUEST の ordinal + 1
	void update_end_income_mission(int bld_id)
	{
		int cnt = NSArray.count(m_list_quest);
		boolean db_save = false;
		
		for(int dx=0; dx<cnt; dx++) {
			NSArray qdat = pickup_double_array_data(m_list_quest, dx);
			if(5<=NSArray.count(qdat)) {
				int quest_id = qdat.objectAtIndex(0).intValue();
				if(test_started_quest(quest_id)) {
					boolean changed = false;
					int[] push = new int[4];
					NSArray md = quest_get_missions(quest_id);
					
					for(int mx=0; mx<4; mx++) {
						push[mx] = qdat.objectAtIndex(mx+1).intValue();
						int mission_id = md.objectAtIndex(mx).intValue();
						
						if(mission_id != 0 && test_safe_mission_id(mission_id)) {
							switch($SWITCH_TABLE$jp$co$ralberix$dragon$df_Types$TYPEQUEST()[TYPEQUEST.valueOf(mission_data(mission_id, MISSION.ARG_TYPE)).ordinal()])
							{
							case 6:
								if(mission_data(mission_id, MISSION.ARG_TARGET) == bld_id) {
									// Each finished income adds exactly one to every matching
									// slot, in every started quest.
									push[mx]++;
									changed = true;
								}
								break;
							default:
								break;
							}
						}
					}
					
					if(changed) {
						upd_quest_data(dx, quest_id, push);
						db_save = true;
					}
				}
			}
		}
		
		if(db_save) {
			// Quest parameters are not resent here, unlike the other update paths. Completion is
			// checked right after the save.
			db_save_quest(false, true);
			Debug.NSLog1("update_end_income_mission make child");
			test_finish_quest(true);
		}
	}

	void update_end_build_mission(int build_id, int level)
	{
		int cnt = NSArray.count(m_list_quest);
		boolean db_save = false;
		
		Debug.NSLog3(">> update_end_build_mission build_id=%d,build_level=%d", build_id, level);
		for(int dx=0; dx<cnt; dx++) {
			NSArray qdat = pickup_double_array_data(m_list_quest, dx);
			if(5<=NSArray.count(qdat)) {
				int quest_id = qdat.objectAtIndex(0).intValue();
				if(test_started_quest(quest_id)) {
					Debug.NSLog2("    quest=%d", quest_id);
					boolean changed = false;
					int[] push = new int[4];
					NSArray md = quest_get_missions(quest_id);
					
					for(int mx=0; mx<4; mx++) {
						push[mx] = qdat.objectAtIndex(mx+1).intValue();
						int mission_id = md.objectAtIndex(mx).intValue();
						
						if(mission_id != 0 && test_safe_mission_id(mission_id)) {
							switch($SWITCH_TABLE$jp$co$ralberix$dragon$df_Types$TYPEQUEST()[TYPEQUEST.valueOf(mission_data(mission_id, MISSION.ARG_TYPE)).ordinal()])
							{
							case 5:
								if(mission_data(mission_id, MISSION.ARG_TARGET) == build_id) {
									// The building's level replaces the count rather than adding
									// to it.
									push[mx] = level;
									changed = true;
								}
								break;
							default:
								break;
							}
						}
					}
					
					if(changed) {
						upd_quest_data(dx, quest_id, push);
						db_save = true;
					}
				}
			}
		}
		
		if(db_save) {
			db_save_quest(true, true);
		}
	}

	void update_get_item_mission(int what, int count)
	{
		Debug.NSLog3(" update_get_item_mission what=%d, count=%d", what, count);
		int cnt = NSArray.count(m_list_quest);
		boolean db_save = false;
		
		for(int dx=0; dx<cnt; dx++) {
			NSArray qdat = pickup_double_array_data(m_list_quest, dx);
			if(5<=NSArray.count(qdat)) {
				int quest_id = qdat.objectAtIndex(0).intValue();
				if(test_started_quest(quest_id)) {
					boolean changed = false;
					int[] push = new int[4];
					NSArray md = quest_get_missions(quest_id);
					
					for(int mx=0; mx<4; mx++) {
						push[mx] = qdat.objectAtIndex(mx+1).intValue();
						int mission_id = md.objectAtIndex(mx).intValue();
						
						if(mission_id != 0 && test_safe_mission_id(mission_id)) {
							switch($SWITCH_TABLE$jp$co$ralberix$dragon$df_Types$TYPEQUEST()[TYPEQUEST.valueOf(mission_data(mission_id, MISSION.ARG_TYPE)).ordinal()])
							{
							case 3:
							case 4:
							{
								int target = mission_data(mission_id, MISSION.ARG_TARGET);
								// The corrected value is computed for every item-type slot. The
								// entry is replaced only when some slot's target equals what.
								push[mx] = hosei_quest_item(target, push[mx]);
								if(target == what) {
									changed = true;
								}
								break;
							}
							default:
								break;
							}
						}
					}
					
					if(changed) {
						upd_quest_data(dx, quest_id, push);
						db_save = true;
					}
				}
			}
		}
		
		if(db_save) {
			db_save_quest(true, true);
		}
	}

	boolean update_get_unit_mission(int who, boolean save_enable, int count)
	{
		int cnt = NSArray.count(m_list_quest);
		boolean db_save = false;
		
		for(int dx=0; dx<cnt; dx++) {
			NSArray qdat = pickup_double_array_data(m_list_quest, dx);
			if(5<=NSArray.count(qdat)) {
				int quest_id = qdat.objectAtIndex(0).intValue();
				if(test_started_quest(quest_id)) {
					boolean changed = false;
					int[] push = new int[4];
					NSArray md = quest_get_missions(quest_id);
					
					for(int mx=0; mx<4; mx++) {
						push[mx] = qdat.objectAtIndex(mx+1).intValue();
						int mission_id = md.objectAtIndex(mx).intValue();
						
						if(mission_id != 0 && test_safe_mission_id(mission_id)) {
							switch($SWITCH_TABLE$jp$co$ralberix$dragon$df_Types$TYPEQUEST()[TYPEQUEST.valueOf(mission_data(mission_id, MISSION.ARG_TYPE)).ordinal()])
							{
							case 9:
							{
								int target = mission_data(mission_id, MISSION.ARG_TARGET);
								if(target == who) {
									push[mx] = hosei_quest_unit(target, push[mx]);
									changed = true;
								}
								break;
							}
							default:
								break;
							}
						}
					}
					
					if(changed) {
						upd_quest_data(dx, quest_id, push);
						db_save = true;
					}
				}
			}
		}
		
		// When save_enable is false, the list is changed but not saved. The return value tells the
		// caller whether it still needs to save.
		if(save_enable && db_save) {
			db_save_quest(true, true);
		}
		
		return db_save;
	}
	
	// switch の case 番号は MSNPARAM の ordinal + 1
	int get_powerup_mission_current_value(int mission_id, int material)
	{
		int ret_value = 0;
		
		switch($SWITCH_TABLE$jp$co$ralberix$dragon$df_Types$MSNPARAM()[MSNPARAM.valueOf(mission_data(mission_id,  MISSION.ARG_TARGET)).ordinal()])
		{
		case 2:
			ret_value = m_val_atk_uni;
			break;
		case 3:
			ret_value = m_val_magic;
			break;
		case 4:
			ret_value = m_val_def;
			break;
		case 5:
			ret_value = m_val_atk_cas;
			break;
		case 6:
			ret_value = m_val_gard;
			break;
		case 7:
			ret_value = m_val_gold;
			break;
		case 8:
			ret_value = m_val_vs_gage;
			break;
		case 9:
			ret_value = get_count_free_zone();
			// The larger of the free zone count and the stored progress is used, so the value
			// cannot fall below what was already recorded.
			if(material >= ret_value) {
				ret_value = material;
			}
			break;
		case 10:
			ret_value = count_developed_area();
			break;
		case 11:
			ret_value = NSArray.count(m_list_alliance);
			break;
		case 12:				
			ret_value = m_val_level;
			break;				
		default:
			ret_value = 0;
			break;
		}
		
		return ret_value;
	}
	
	
	boolean test_finished_param(int mission_id,	// クエストのミッションＩＤを参照できること
			int material)	// クエストの進行状況の数値
	{
		int min_value	= get_powerup_mission_current_value(mission_id, material);
		int need_value	= mission_data(mission_id, MISSION.ARG_COUNT);
		
		// The mission is complete once the current value reaches ARG_COUNT.
		return (need_value <= min_value);
	}
	
	
	boolean test_quest_item_complete(int mission_id, int hand_c)
	{
		int arm_id		= mission_data(mission_id, MISSION.ARG_TARGET);
		int need_c		= mission_data(mission_id, MISSION.ARG_COUNT);
		
		// 対象がアーミーだけとは限らないので修正必要
		return (test_safe_arm_range(arm_id) && need_c <= hand_c);
	}
	
	
	boolean test_quest_unit_complete(int mission_id, int hand_c)
	{
		int unit_id		= mission_data(mission_id, MISSION.ARG_TARGET);
		int need_c		= mission_data(mission_id, MISSION.ARG_COUNT);
		
		return (test_safe_unit_range(unit_id) && need_c <= hand_c);
	}
	
	
	// switch の case 番号は TYPEQUEST の ordinal + 1
	boolean test_finished_mission(int mission_id, int count)
	{
		// Mission id 0 marks an empty slot and is never finished.
		if(mission_id==0 || test_safe_mission_id(mission_id)==false)
			return false;
		
		switch($SWITCH_TABLE$jp$co$ralberix$dragon$df_Types$TYPEQUEST()[TYPEQUEST.valueOf(mission_data(mission_id, MISSION.ARG_TYPE)).ordinal()])
		{
		case 2:
			if(mission_data(mission_id, MISSION.ARG_COUNT) <= count)
				return true;
			break;
					
		case 3:
			return test_quest_item_complete(mission_id, count);
					
		case 4:
			return test_quest_item_complete(mission_id, count);
					
		case 5:
			// This check ignores count and asks the building state directly.
			return checker_build_level(mission_data(mission_id, MISSION.ARG_TARGET), mission_data(mission_id, MISSION.ARG_COUNT));
					
		case 6:
			if(mission_data(mission_id, MISSION.ARG_COUNT) <= count)
				return true;
			break;
					
		case 7:
			return test_finished_param(mission_id, count);
						
		case 9:
			return test_quest_unit_complete(mission_id, count);
					
		case 12:
			if(mission_data(mission_id, MISSION.ARG_COUNT) <= count)
				return true;
			break;
				
		case 13:
			if(mission_data(mission_id, MISSION.ARG_COUNT) <= count)
				return true;
			break;

		default:
			break;
		}
		
		return false;
	}
	
	
	boolean test_started_quest(int quest_id)
	{
		// Quest 0 is never started. Only a completion value of exactly 1 counts as started.
		if(quest_id != 0 && test_safe_quest_id(quest_id) && quest_id < NSArray.count(m_list_completed)) {
			int qc = m_list_completed.objectAtIndex(quest_id).intValue();
			if(qc==1) {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Finished means 2 in m_list_completed; a dated quest goes back to 0 when it is finished.
	 */
	boolean quest_check_already_finished(int quest)
	{
		return test_safe_quest_id(quest) && quest < NSArray.count(m_list_completed)
				&& m_list_completed.objectAtIndex(quest).intValue() == 2;
	}
	
	/**
	 * Sets the state of a quest (0 new, 1 started, 2 finished); the list goes out with the next
	 * save.
	 */
	void set_quest_control(int quest, int value)
	{
		if(0 < quest && quest < NSArray.count(m_list_completed)) {
			m_list_completed.replaceObjectAtIndex(quest, NSString.stringWithFormat("%d", value));
			m_update_complete = true;
		}
	}
	
	/**
	 * Adds each quest that has become available (still new, player level, finished base quest,
	 * date) to a free slot of m_list_quest, at most LIMITMULTIQUEST slots, and saves the list.
	 * Returns the number of quests added.
	 */
	int quest_starter()
	{
		int count = 0;
		int limit = (m_quest_groups != null) ? m_quest_groups.Count() : 0;
		for(int quest_id=1; quest_id<limit; quest_id++) {
			if(quest_id < NSArray.count(m_list_completed) && m_list_completed.objectAtIndex(quest_id).intValue() != 0)
				continue;
			if(m_val_level < quest_value(quest_id, QGROUPARG.QGARG_LEVEL))
				continue;
			int base = quest_value(quest_id, QGROUPARG.QGARG_BASE);
			if(base != 0 && !quest_check_already_finished(base))
				continue;
			if(quest_value(quest_id, QGROUPARG.QGARG_DATE_BEG) != 0 && !test_quest_enable_date(quest_id))
				continue;
			
			boolean listed = false;
			int free = -1;
			int rows = NSArray.count(m_list_quest);
			for(int dx=0; dx<rows; dx++) {
				NSArray ar = pickup_double_array_data(m_list_quest, dx);
				int id = (ar != null) ? ar.objectAtIndex(0).intValue() : 0;
				if(id == quest_id)
					listed = true;
				else if(id == 0 && free < 0)
					free = dx;
			}
			if(listed)
				continue;
			NSString add = NSString.stringWithFormat("%d:0:0:0:0", quest_id);
			if(free >= 0)
				m_list_quest.replaceObjectAtIndex(free, add);
			else if(rows < LIMITMULTIQUEST)
				m_list_quest.addObject(add);
			else
				break;
			count++;
		}
		if(count > 0)
			db_save_quest(false, true);
		return count;
	}
	
	
	
	public int count_quest_finished_mission(int quest_id)
	{
		int count = 0;
		if(test_started_quest(quest_id)) {
			int dx;
			
			// 進行状況の確認
			for(dx=0; dx<NSArray.count(m_list_quest); dx++) {
				NSArray ar = pickup_double_array_data(m_list_quest, dx);
				if(5<=NSArray.count(ar) && ar.objectAtIndex(0).intValue()==quest_id) {

					// ミッション調査
					NSArray md = quest_get_missions(quest_id);
					int mx;
					
					// Only the first entry whose id matches the quest is counted.
					count = 0;

					// 必要ミッション達成状況を調べる
					for(mx=0; mx<4; mx++) {
						int mission_id = md.objectAtIndex(mx).intValue();

						if(mission_id != 0 && test_safe_mission_id(mission_id)) {
							int end = ar.objectAtIndex(mx+1).intValue();
							// ミッション達成の判定
							if(test_finished_mission(mission_id, end))
								count++;
						}
					}
					break;
				}
			}
		}
		
		return count;
	}
	
	

	public int get_mission_button(int mission_id)
	{return mission_data(mission_id, MISSION.ARG_BUTTON);}


	public NSMutableArray make_shop_list_unit(int tab)
	{
		// Holds row indexes as NSNumber. Rows with an UNKNOWN coin type are left out, and the list
		// is empty rather than null when the data is not loaded.
		NSMutableArray list = NSMutableArray.array();
		
		if(m_unit_datas!=null) {
			int cnt = m_unit_datas.Count();	
			
			for(int dx=0; dx<cnt; dx++) {
				int coin =COINTYPE.valueOf(unit_access(dx, UNITARG.COIN)).ordinal(); 
			
				if(coin != COINTYPE.UNKNOWN.ordinal()) {
					int kind = unit_access(dx, UNITARG.KIND);
			
					// Unlike the weapon and building lists, the unit tab matches the kind
					// directly. A unit must also pass one of the two availability tests.
					if(kind == tab) {
						if(test_unlimited_unit(dx) || test_limited_unit(dx)) {
							list.addObject(NSNumber.numberWithInt(dx));
						}
					}
				}
			}
		}
		
		return list;
	}

	
	
	public NSMutableArray make_shop_list_weapon(int tab)
	{
		NSMutableArray list = NSMutableArray.array();
		
		if(m_arm_datas!=null) {
			int cnt = m_arm_datas.Count();	
			
			for(int dx=0; dx<cnt; dx++) {
				int coin = COINTYPE.valueOf(arm_access(dx, ARMARG.COIN)).ordinal(); 

				if(coin != COINTYPE.UNKNOWN.ordinal()) {
					int kind = arm_access(dx, ARMARG.KIND);
			
					// Weapon kinds start at 1, so tab 0 lists kind 1.
					if(kind == tab+1) {
						list.addObject(NSNumber.numberWithInt(dx));
					}
				}
			}
		}
		
		return list;
	}

	
	public NSMutableArray make_shop_list_build(int tab)
	{
		NSMutableArray list = NSMutableArray.array();
		
		if(m_bld_datas!=null) {
			int cnt = m_bld_datas.Count();	
			
			for(int dx=0; dx<cnt; dx++) {
				COINTYPE coin = COINTYPE.valueOf(bld_access(dx, BLDINDEX.BLD_ARG_COIN));

				if(coin != COINTYPE.UNKNOWN) {
					BLDKIND kind = BLDKIND.valueOf(bld_access(dx, BLDINDEX.BLD_ARG_KIND));
					
					// Building kinds start at 1, so tab 0 lists kind 1.
					if(kind.ordinal() == tab + 1) {
						list.addObject(NSNumber.numberWithInt(dx));
					}
				}
			}
		}
		
		return list;
	}

	//-------- ローカルメソッド --------

	// 金融タブリスト作成
	NSMutableArray make_finance_list_build(int tab){
		NSMutableArray list = NSMutableArray.array();
		int index;
	
		int count = count_my_buildings();
		for(index=0; index<count; ++index){
			int what = analyze_build_id(index);
			int level = analyze_build_level(index);
			boolean test = false;
			// Entries with level 0 or below are listed on every tab. Other entries need a known
			// coin type and a kind equal to tab. The list holds indices, not building ids.
			if( 0>=level )test=true;
			else if(COINTYPE.UNKNOWN.ordinal() != bld_access(what, BLDINDEX.BLD_ARG_COIN)
					&& bld_access(what, BLDINDEX.BLD_ARG_KIND) == tab)test=true;
			if( test == true ){
				list.addObject(NSNumber.numberWithInt(index));
			}
		}
		return( list );
	}

	// クエストリスト作成
	public NSMutableArray make_quest_list(){
		Debug.NSLog1("make_quest_list");
		Object obj;
		NSArray sub;
		NSMutableArray list = NSMutableArray.array();
		NSNull nul_obj = NSNull._null();
		int index, quest_id;
		int count = NSArray.count(m_list_quest);
		for(index=0; index<count; ++index){
			obj = m_list_quest.objectAtIndex(index);
			// Empty slots hold the shared NSNull instance, compared by identity, and are skipped.
			if(nul_obj == obj){
				Debug.NSLog2("quest[%d]:null",index);
				continue;
			}
			Debug.NSLog3("quest[%d]:%@",index,m_list_quest.objectAtIndex(index));
			sub = pickup_double_array_data(m_list_quest, index);
			if( sub == null ) {
				continue;
			}
			quest_id = sub.objectAtIndex(0).intValue();
			// Quest id 0 marks an unused row and is left out.
			if( 0 == quest_id ) {
				continue;
			}
			list.addObject(NSNumber.numberWithInt(quest_id));
			Debug.NSLog2("quest_id=%d",quest_id);
		}
		return( list );
	}

	// ミッションリスト作成
	public NSMutableArray make_mission_list(int quest_id){
		// Returns null for an invalid id, unlike the empty list returned when every slot is 0.
		if( !test_safe_quest_id(quest_id) ) {
			return null;
		}
		NSMutableArray  list = NSMutableArray.array();
		NSArray missions = quest_get_missions(quest_id);
		int index, mid;
	
		// Reads exactly four slots, so the mission array must hold at least four entries; 0 marks
		// an empty slot.
		for( index=0; index < 4; ++index ) {
			mid = missions.objectAtIndex(index).intValue();
			if( 0 == mid ) {
				continue;
			}
			list.addObject(NSNumber.numberWithInt(mid));
		}
		return( list );
	}

	// 新マップの許可数を得る
	public int get_limit_map(){
		int list_count;
		int list_limit;	// 許可数
		if( null == m_spot_data ) {
			list_limit = 0;
		}else {
			list_count = m_spot_data.Count();
			// Leaves the first entry out and rounds the rest up in groups of four: 1 entry gives
			// 0, 2 to 5 give 1, and 6 gives 2.
			list_limit = ( ( ( list_count - 1 ) + 3 ) / 4);
		}
		return( list_limit );
	}

	// インカム後の付加処理
	public void after_income(int index){
		int bid;
		NSArray args;

		if( index < 0 || index >= count_my_buildings() ) {
			return;
		}

		// The row is read under the list's lock, but the index check above runs before it, outside
		// the lock.
		synchronized (m_list_build) {
			args = pickup_double_array_data(m_list_build,index);
		}
		if( NSArray.count(args) < 3) {
			return;
		}
		bid = args.objectAtIndex(0).intValue();
		if( get_kind_build(bid) == BLDKIND.FINANCE) update_end_income_mission(bid);
	}
	
	// インカム実施
	public boolean exec_income(int index){
		boolean indcome_ok = false;

		Debug.NSLog1("exec_income start");

		if( index<0 || index >= count_my_buildings() ) {
			return(indcome_ok);
		}

		NSArray args;
		synchronized (m_list_build) {
			args = pickup_double_array_data(m_list_build,index);
		}
		int f_NumElement = NSArray.count(args);
		if( f_NumElement < 3) {
			return(indcome_ok);
		}
		int bid	= args.objectAtIndex(0).intValue();
		if( get_kind_build(bid) != BLDKIND.FINANCE) {
			return(indcome_ok);
		}
		// Building row layout: [0] building id, [1] level, [2] time of next income. Rows with
		// fewer than three values were rejected above.
		int level = args.objectAtIndex(1).intValue();
		int count = args.objectAtIndex(2).intValue();
		long tim = get_local_time();
		// Local time is truncated to int to compare with the stored next-income time.
		int now = (int)tim;
		// Requires a strictly later time; at exactly the stored time no income is paid yet.
		if(now>count ) {										// 次のインカム時刻を過ぎた
			int value = get_effect_build(bid);				// 建物の効果値
			// For example, effect 50 at level 3 pays 150 gold.
			value *= level;									// レベル倍
			// A zero or negative value pays nothing and saves nothing. The method then returns
			// false and the next-income time stays unchanged.
			if( value > 0 ) {
				int inc_tim = get_time_build(bid);			// 次のインカムまでの時間
				count = now + inc_tim;
				// 本処理　ゴールドUP
				change_gold(value);
				upd_building_list(index,bid,level,count);

				Debug.NSLog3("income:%d (GOLD=%d)",value,m_val_gold);

				// The result reflects only the save, so gold and the row have already changed even
				// when this returns false.
				indcome_ok = db_save_build_list(true, COINTYPE.UNKNOWN, 0);
			}
		}
		return (indcome_ok);
	}

	// クエスト終了時のゴールド
	public int get_quest_finish_gold(int quest_id){
		int qval = quest_value(quest_id, QGROUPARG.QGARG_GOLD);
		return (qval);	
	}
	// クエスト終了時の経験値
	public int get_quest_finish_star(int quest_id){
		int qval = quest_value(quest_id, QGROUPARG.QGARG_EXP);
		return (qval);
	}
	// クエスト終了時のポイント
	public int get_quest_finish_honor(int quest_id) {
		int pval = quest_value(quest_id, QGROUPARG.QGARG_POINT);
		return( pval );
	}
	
	// 武器カテゴリーリスト作成
	public NSMutableArray make_armaments_list(ARMTAB tab){
		NSMutableArray	weps = NSMutableArray.array();
		int index;
		int count = NSArray.count(m_list_weapon);
		for(index=0; index<count; ++index){
			int kosuu = m_list_weapon.objectAtIndex(index).intValue();
			if(0==kosuu)continue;
			if(!test_safe_arm_range(index) )continue;
			// Weapon kinds start at 1 while tab ordinals start at 0, hence the +1.
			if( arm_access(index, ARMARG.KIND) == (tab.ordinal()+1) ){
				weps.addObject(NSNumber.numberWithInt(index));
			}
		}
		return (weps);
	}

	// ユニット上限数の取得
	public int get_val_limit_unit(){
		int lv = m_val_level;
		int ac = get_val_count_alliance();
		// For example, level 10 with 2 alliances allows (10+2)*3 = 36 units.
		int limit = (lv + ac)*3;
		return (limit);
	}

	// 攻撃力と魔力の合計順のユニットリストの取得
	NSMutableArray make_power_and_magic_units(int limit){
		NSMutableArray	units = NSMutableArray.array();

		int now_limit = NSArray.count(m_list_unit);
		if( m_unit_datas.Count() < now_limit )now_limit = m_unit_datas.Count();
		for(int uid= 0; uid <now_limit; ++uid){

			int kosuu = m_list_unit.objectAtIndex(uid).intValue();
			if(0==kosuu)continue;
	
			int index;
			boolean flg=false;
			int cntUnits= NSArray.count(units);
			for(index=0; index<cntUnits;++index) {
				int insno = units.objectAtIndex(index).intValue();
				int t_val = unit_access(uid, UNITARG.ATK);
				int t_mag = unit_access(uid, UNITARG.MAG);
				int a_val = unit_access(insno,UNITARG.ATK);
				int a_mag = unit_access(insno,UNITARG.MAG);
				t_val += t_mag;
				a_val += a_mag;
				// The list stays in descending order of attack plus magic. Because the test is
				// ">=", a newcomer goes ahead of equal values, so on a tie the higher uid comes
				// first.
				if(t_val>=a_val){
					units.insertObject(NSNumber.numberWithInt(uid),index);
					flg = true;
					break;
				}
			}
			if(flg==false) {
				// Appending stops at the limit, but the inserts above can still push the list past
				// it, so the tail is trimmed after the loop.
				if(cntUnits<limit) {
					units.addObject(NSNumber.numberWithInt(uid));
				}
			}
		}
		int cntUnits = NSArray.count(units);
		if(limit<cntUnits){
			cntUnits -= limit;
			// Keeps only the first limit entries, which are the strongest. For example, 7 entries
			// with limit 5 removes range (5, 2).
			units.removeObjectsInRange(NSRange.Make(limit,cntUnits));
		}
		return (units);
	}

	// 攻撃力ユニットリストの取得(攻撃力順)
	NSMutableArray make_power_units(int limit){
		NSMutableArray	units = NSMutableArray.array();

		// データなしの場合
		if( null == m_unit_datas || null==m_list_unit ) {	
			return( units );
		}
		int index;
		int now_limit = NSArray.count(m_list_unit);
		if( m_unit_datas.Count() < now_limit )now_limit = m_unit_datas.Count();
		for(int uid= 0; uid <now_limit; ++uid){

			int kosuu = m_list_unit.objectAtIndex(uid).intValue();
			if(0==kosuu)continue;
	
			boolean flg = false;
			int cntUnits= NSArray.count(units);
			for(index=0; index<cntUnits;++index){
				int insno = units.objectAtIndex(index).intValue();
				int t_val = unit_access(uid, UNITARG.ATK);
				int a_val = unit_access(insno,UNITARG.ATK);
				if(t_val>=a_val){
					units.insertObject(NSNumber.numberWithInt(uid),index);
					flg = true;
					break;
				}
			}
			if(flg==false){
				if(cntUnits<limit){
					units.addObject(NSNumber.numberWithInt(uid));
				}
			}
		}
		int cntUnits = NSArray.count(units);
		if(limit<cntUnits){
			cntUnits -= limit;
			units.removeObjectsInRange(NSRange.Make(limit,cntUnits));
		}
		return (units);
	}

	// 攻撃ユニットのリストアップ
	NSMutableArray list_atk_units(int limit){
		NSMutableArray list_units;

		// make_power_units already returns at most limit distinct uids, ranked by attack.
		NSMutableArray list = make_power_units(limit);
		list_units = NSMutableArray.array();
		int count = NSArray.count(list);
		// Expands each uid into one entry per owned piece until limit pieces are taken. With limit
		// 5 and counts 3 and 4, this gives three of the first uid and two of the second.
		for(int index=0; index<count && limit>0; ++index){
			int uid = list.objectAtIndex(index).intValue();
			int kosuu = m_list_unit.objectAtIndex(uid).intValue();
			if( limit < kosuu ) {
				kosuu = limit;
			}
			if( kosuu > 0 ){
				limit -= kosuu;
				while( kosuu-- > 0 ){
					list_units.addObject(NSNumber.numberWithInt(uid));
				}
			}
		}
		NSMutableArray.removeAllObjects(list);

		Debug.NSLog3("limit=%d,count=%d",limit,NSArray.count(list_units));

		return( list_units );
	}

	// 魔道ユニットのリストアップ
	NSMutableArray list_mag_units(int limit){
		NSMutableArray list_units = NSMutableArray.array();

		if( null == m_unit_datas || null ==m_list_unit ) {
			return ( list_units);
		}
		NSMutableArray list = NSMutableArray.array();
		int index;
		int count = NSMutableArray.count(m_list_unit);
		int now_limit = m_unit_datas.Count();
		if( now_limit < count ) {
			count = now_limit;
		}
		for(int uid=0; uid<count; ++uid){
			int kosuu = m_list_unit.objectAtIndex(uid).intValue();
			if(0==kosuu)continue;
	
			boolean flg = false;
			int cntUnits = NSArray.count(list);
			for(index=0; index<cntUnits;++index){
				int insno = list.objectAtIndex(index).intValue();
				int t_mag = unit_access(uid, UNITARG.MAG);
				int a_mag = unit_access(insno,UNITARG.MAG);
				if(t_mag>=a_mag){
					list.insertObject(NSNumber.numberWithInt(uid),index);
					flg = true;
					break;
				}
			}
			if(flg==false)
				list.addObject(NSNumber.numberWithInt(uid));
		}
		// The sorted list here is not cut to limit; the expansion loop below does the capping.
		count = NSArray.count(list);
		for(index=0; index<count && limit>0; ++index){
			int uid = list.objectAtIndex(index).intValue();
			int kosuu = m_list_unit.objectAtIndex(uid).intValue();
			if( limit < kosuu ) {
				kosuu = limit;
			}
			if( kosuu > 0 ){
				limit -= kosuu;
				while( kosuu-- > 0 ){
					list_units.addObject(NSNumber.numberWithInt(uid));
				}
			}
		}
		NSMutableArray.removeAllObjects(list);
		return( list_units );
	}
	
	// 防御力ユニットリストの取得
	NSMutableArray list_def_units(int limit){
		NSMutableArray list_units = NSMutableArray.array();
		// データなしの場合
		if( null == m_unit_datas || null ==m_list_unit ) {
			return ( list_units);
		}
		NSMutableArray list = NSMutableArray.array();
		int index;
		int count = NSArray.count(m_list_unit);
		int now_limit = m_unit_datas.Count();
		if( now_limit < count ) {
			count = now_limit;
		}
		for(int uid=0; uid<count; ++uid){

			int kosuu = m_list_unit.objectAtIndex(uid).intValue();
			if(0==kosuu)continue;
	
			boolean flg = false;
			int cntUnits = NSArray.count(list);
			for(index=0; index<cntUnits;++index){
				int insno = list.objectAtIndex(index).intValue();
				int t_val = unit_access(uid, UNITARG.DEF);
				int a_val = unit_access(insno,UNITARG.DEF);
				if(t_val>=a_val){
					list.insertObject(NSNumber.numberWithInt(uid),index);
					flg = true;
					break;
				}
			}
			if(flg==false)
				list.addObject(NSNumber.numberWithInt(uid));
		}
		// 防御ユニットを個数分並べる
		count = NSArray.count(list);
		for(index=0; index<count && limit>0; ++index){
			int uid = list.objectAtIndex(index).intValue();
			int kosuu = m_list_unit.objectAtIndex(uid).intValue();
			if( limit < kosuu ) {
				kosuu = limit;
			}
			if( kosuu > 0 ){
				limit -= kosuu;
				while( kosuu-- > 0 ){
					list_units.addObject(NSNumber.numberWithInt(uid));
				}
			}
		}
		// 並べ替え用のリストはもう不要
		NSMutableArray.removeAllObjects(list);
		return( list_units );
	}
	
	// 防御側からの効果性を計算する
	int calc_def_minus_value(int limit, NSMutableArray units,UNITEFFECT def){
		int opt=0;
		int count = NSArray.count(units);
		for(int index=0; index< count ; ++index){
			NSNumber n = (NSNumber)units.objectAtIndex(index);
			int uid = n.intValue();	
			if( def.ordinal() == unit_access(uid, UNITARG.EFFECT) ) {
				++opt;
			}
		}
		if(opt>0){
			// Counts matching units, duplicates included, and caps the result at 10.
			if(opt>10) opt=10;
		}
		return( opt );
	}
	
	// 攻撃側ユニットの攻撃力を計算する
	int calc_atk1_value(int limit, NSMutableArray units){
		int opt=0, base=0;
		UNITEFFECT unieff;
		int count = NSArray.count(units);
		for(int index=0; index< count ; ++index){
			NSNumber n = (NSNumber)units.objectAtIndex(index);
			int uid = n.intValue();
			base+=unit_access(uid, UNITARG.ATK);
			unieff = UNITEFFECT.valueOf(unit_access(uid,UNITARG.EFFECT));
			if(unieff == UNITEFFECT.ATKUP)++opt;
		}
		if(opt>0){
			if(opt>10) opt=10;
			// 1体につき0.5%加算
			base = (int)(base + base * 0.005 * opt);
		}
		return (base);
	}	
	
	// 攻撃ユニットの攻撃力(魔術)を計算する
	int calc_mag_value(int limit, NSMutableArray units){
		int opt=0, base=0;
		UNITEFFECT unieff;
		int count = NSArray.count(units);
		for(int index=0; index< count ; ++index){
			NSNumber n = (NSNumber)units.objectAtIndex(index);
			int uid = n.intValue();
			base+=unit_access(uid, UNITARG.MAG);
			unieff = UNITEFFECT.valueOf(unit_access(uid,UNITARG.EFFECT));
			if(unieff == UNITEFFECT.MAGUP)++opt;
		}
		if(opt>0){
			if(opt>10) opt=10;
			base = (int)(base + base * 0.005 * opt);
		}
		return (base);
	}

	// 守備ユニットの防御力を計算する
	int calc_def_value(int limit, NSMutableArray units){
		int opt=0, base=0;
		UNITEFFECT unieff;
		int count = NSArray.count(units);
		for(int index=0; index< count ; ++index){
			NSNumber n = (NSNumber)units.objectAtIndex(index);
			int uid = n.intValue();
			base+=unit_access(uid, UNITARG.DEF);
			unieff = UNITEFFECT.valueOf(unit_access(uid,UNITARG.EFFECT));
			if(unieff == UNITEFFECT.GARD)++opt;
		}
		if(opt>0){
			if(opt>10) opt=10;
			base = (int)(base + base * 0.005 * opt);
		}
		return (base);
	}

	// 武器の攻撃力リストを種類別に得る
	NSMutableArray pickup_wep_atk_list(int kind){
		int index;
		NSMutableArray list;
	
		list = NSMutableArray.array();
		if( null != m_arm_datas ) {
	
			int count = NSArray.count(m_list_weapon);
			int data_count = m_arm_datas.Count();
			if( data_count < count ) {
				count = data_count;
			}
			for(int wno= 0;wno<count;++wno){
				if( kind != arm_access(wno, ARMARG.KIND) )continue;
				if(0==m_list_weapon.objectAtIndex(wno).intValue())continue;
				boolean flg = false;
				int cntWeps = NSArray.count(list);
				for(index=0; index<cntWeps; ++index){
					int t_val;
					int a_val;
					int insno = list.objectAtIndex(index).intValue();				
					// 武器種別の並び順で比較する値を切り替える
					switch(ARMKIND.valueOf(kind).ordinal()){
					case 1:
					case 3:		// 攻撃力+魔力
						t_val = arm_access(wno,ARMARG.ATK) + arm_access(wno,ARMARG.MAG);
						a_val = arm_access(insno,ARMARG.ATK) + arm_access(insno,ARMARG.MAG);
						break;
					case 2:		// 防御力
						t_val = arm_access(wno,ARMARG.DEF);
						a_val = arm_access(insno,ARMARG.DEF);
						break;
					default:	// 攻撃力
						t_val = arm_access(wno,ARMARG.ATK);
						a_val = arm_access(insno,ARMARG.ATK);
						break;
					}
					if(t_val>=a_val){
						list.insertObject(NSNumber.numberWithInt(wno),index);
						flg = true;
						break;
					}
				}
				if(flg==false)
					list.addObject(NSNumber.numberWithInt(wno));
			}
		}
		return( list );
	}
	
	// 攻撃力計算
	int calc_atk_value_from_list(NSMutableArray wlist,int limit,int mode,NSMutableArray ulist){
		int value=0;
		int count = NSArray.count(wlist);
		int opt_max = 10;
		int opt_atk = 0;
		int opt_mag = 0;
		int opt_def = 0;
		
		// 補正の取得
		if( NSArray.count(ulist) > 0 ){
			UNITEFFECT ueff;
			for(int index=0;index< NSArray.count(ulist); ++index) {
				NSNumber n = (NSNumber)ulist.objectAtIndex(index);
				int uid = n.intValue();
				ueff = UNITEFFECT.valueOf(unit_access(uid,UNITARG.EFFECT));
				// 効果種別の並び順で補正先を切り替える
				switch( ueff.ordinal() ) {
					case	10:	// 攻撃力補正
						if( opt_atk < opt_max){
							opt_atk += 1;
						}
						break;
					case	11:	// 魔法攻撃力補正
						if( opt_mag < opt_max){
							opt_mag += 1;
						}
						break;
					case	12:	// 防御力補正
						if( opt_def < opt_max){
							opt_def += 1;
						}
						break;
				}
			}
		}
	
		// 本計算
		int repeat;
		// Weapons are summed in list order, each up to its owned count, until limit pieces are
		// used. A mode other than 0 to 2 adds nothing but still uses up the limit.
		for(int index=0; index<count && limit>0; ++index){
			int wno = wlist.objectAtIndex(index).intValue();
			repeat = m_list_weapon.objectAtIndex(wno).intValue();	// 個数を取得
			if( repeat <= 0 ) {
				continue;
			}
			if( limit < repeat )repeat = limit;
			switch(mode){
				case 0:
					value += (arm_access(wno,ARMARG.ATK) * repeat);
					break;
				case 1:
					value += (arm_access(wno,ARMARG.MAG) * repeat);
					break;
				case 2:
					value += (arm_access(wno,ARMARG.DEF) * repeat);
					break;
			}
			limit-=repeat;
		}
		switch(mode){
			case 0:
				if( 0 < opt_atk ){
					// Same bonus as for units: 0.5% per unit with the matching effect, counting at
					// most ten units.
					value = (int)(value + value * 0.005 * opt_atk);
				}
				break;
			case 1:
				if( 0 < opt_mag ){
					value = (int)(value + value * 0.005 * opt_mag);
				}
				break;
			case 2:
				if( 0 < opt_def ){
					value = (int)(value + value * 0.005 * opt_def);
				}
				break;
		}
		return ( value );
	}

	// レベルアップ
	void inc_level(int exp){
		// Below the cap, each call raises the level by one, then refills both gauges and stamps
		// them with the current time.
		if( m_val_level < get_player_level_cap() ){
			m_val_exp += exp;
			++m_val_level;
			// アクションゲージを全回復
			m_val_action = get_limit_action();
			m_date_action = (int)get_local_time();
			m_update_action = true;
			set_report_full_action_gage(true);
			// バトルゲージを全回復
			m_val_vs_gage = get_limit_battle();
			m_val_vs_date = (int)get_local_time();
			m_update_battle = true;
			set_report_full_battle_gage(true);
			update_parametor(null, false);
			quest_starter();
		}else if( m_val_level == get_player_level_cap() && m_val_exp < get_limit_exp() ){
			// レベル上限では経験値のみ加算して保存
			m_boost_exp_reset_save = 0;
			// At the cap, experience is only added while still below get_limit_exp, so the last
			// gain may overshoot it. Once experience is at or above the limit, nothing changes.
			m_val_exp += exp;
			// Clearing, setting and saving the network arguments happen under m_com_lock so other
			// senders cannot interleave.
			synchronized (m_com_lock) {
				net_arg_clear(false);
				net_send_Value(DBKEYINDEX.DBKEY_CEXP,m_val_exp);
				db_save_access();
			}
		}
	}

	private void _upd_prm_save_setup(NSString nam){

		m_boost_exp_reset_save = 0;
		// 全更新値の保存
		net_send_Value(DBKEYINDEX.DBKEY_CEXP,m_val_exp);
		net_send_Value(DBKEYINDEX.DBKEY_CLEVEL,m_val_level);

		net_send_Value(DBKEYINDEX.DBKEY_ATK2,m_val_atk_cas);
		net_send_Value(DBKEYINDEX.DBKEY_ATK1,m_val_atk_uni);
		net_send_Value(DBKEYINDEX.DBKEY_MAG1,m_val_magic);
		net_send_Value(DBKEYINDEX.DBKEY_DEF1,m_val_def);
		net_send_Value(DBKEYINDEX.DBKEY_ATK_MINUS,m_val_atk_minus);
		net_send_Value(DBKEYINDEX.DBKEY_MAG_MINUS,m_val_mag_minus);

		int lval;
		// A null name leaves both the stored name and the sent values without a name.
		if( null != nam ) {
			net_send_String(DBKEYINDEX.DBKEY_PNAME,nam);
			m_players_name = nam;
		}
		// The stored limit is refreshed before it is sent.
		lval = get_limit_count_alliance();
		if( m_limit_alliance != lval ) {
			m_limit_alliance = lval;
		}
		net_send_Value(DBKEYINDEX.DBKEY_ACOUNT,m_limit_alliance);
		// The valid alliance count sent is the list size capped at the limit.
		lval = NSArray.count(m_list_alliance);
		if( m_limit_alliance < lval ) {
			lval = m_limit_alliance;
		}
		net_send_Value(DBKEYINDEX.DBKEY_VALID_AC,lval);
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
        return 25 * level + 25;
    }

    public int get_limit_battle() {
        int level = get_battle_level(m_list_build);
        return level + 10;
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
                    now += (t_now - m_date_action) / AUTO_RECOVER_TIME_ACTION;
                    if (now >= limit) now = limit;
                    m_val_action = now;
                    m_date_action = t_now + AUTO_RECOVER_TIME_ACTION;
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
                    now += (t_now - m_val_vs_date) / AUTO_RECOVER_TIME_BATTLE;
                    if (now >= limit) {
                        now = limit;
                    }
                    m_val_vs_gage = now;
                    m_val_vs_date = t_now + AUTO_RECOVER_TIME_BATTLE;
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
                    int gold = quest_value(quest_id, QGROUPARG.QGARG_GOLD);
                    if (gold > 0) {
                        change_gold(gold);
                        Debug.NSLog1("クエスト報酬(F)=" + gold + ", GOLD=" + m_val_gold);
                        net_add_value(DBKEYINDEX.DBKEY_GOLD, gold, 0);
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

                    if (gold > 0 || exper > 0 || honor > 0 || q_item > 0 || q_unit > 0) {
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
	/**
	 * Packs a battle report into one int: bits 0-7 hold how's ordinal, bits 8-23 hold what and
	 * bits 24-31 hold count. For example, ordinal 1, what 300 and count 2 give 1 + (300 << 8) + (2
	 * << 24) = 33631233. A count above 127 sets the sign bit.
	 */
	int MK_BTL_REP(RESULTFORM how, int what, int count) { return( (how.ordinal() & 0x00ff) | ((what & 0xffff) << 8) | ((count & 0xff) << 24) ); }
	enum ENEMYSETINDEX
	{
		ENEMYSET_ATK,
		ENEMYSET_MAG,
		ENEMYSET_DEF,
		ENEMYSET_LEVEL,
		ENEMYSET_EFFECT,
		
		ENEMYSET_ITEM,
		ENEMYSET_UNIT,
		ENEMYSET_RATE_I,
		ENEMYSET_RATE_U,
		
		ENEMYSET_EXP,
		ENEMYSET_GOLD,
		
		ENEMYSET_WHOS,
		ENEMYSET_COUNTS,
		
		ENEMYSET_ACTION,
		
	}
	
	public NSString get_str_rare_rate(int rare)
	{
		// rare level 0 has no label
		final String[] str_table =
		{
			null, null,
			"コモン", "Common",
			"アンコモン", "Uncommon",
			"レア", "Rare",
			"Sレア", "S-Rare",
			"SSレア", "SS-Rare",
			"SSSレア", "SSS-Rare"
		};
		NSString ns_str = null;
		if(rare >= 0 && rare < RARELEVEL.LIMITRARE.ordinal()) {
			ns_str = NSString.fromString(str_table[rare * 2 + m_language]);
		}
		return( ns_str );
	}
	public NSString get_unit_str_rare(int who)
	{
		return( test_safe_unit_range(who) ? get_str_rare_rate( unit_access(who, UNITARG.RARE_LEVEL) ) : null );
	}
	public RARELEVEL get_unit_rare(int who)
	{
		if(test_safe_unit_range(who)) {
			int rare = unit_access(who, UNITARG.RARE_LEVEL);
			if(rare >= 0 && rare < RARELEVEL.LIMITRARE.ordinal()) {
				return( RARELEVEL.valueOf(rare) );
			}
		}
		// LIMITRARE doubles as the result for an out-of-range unit or an unknown rarity.
		return( RARELEVEL.LIMITRARE );
	}
	
	public void delete_alliance_request(NSString del)
	{
		other_user_info_load(m_db_id, true);
		int value = -1;
		boolean result;
		synchronized(m_com_lock) {
			net_arg_clear(false);
			net_send_String(DBKEYINDEX.DBKEY_CTRL_REQUEST, del);
			result = db_delete_access();
			if(result) {
				value = convert_receive_int("<RESULT>", 0, 0);
			}
		}
		if(result) {
			Debug.NSLog3("delete done : %@ (result=%d)", del, value);
			if(value != 0 && value == 2) {
				Debug.NSLog2("(not found ? %@)", del);
			}
		} else {
			Debug.NSLog2("delete failed %@\n\n", del);
		}
	}
	
	public WARNTYPE send_alliance_request(int who)
	{
		int limit = NSArray.count(m_list_alliance);
		for(int index = 0; index < limit; ++index) {
			if(who == m_list_alliance.objectAtIndex(index).intValue()) {
				return( WARNTYPE.WARNING_ALREADY_ALLIANCE );
			}
		}
		int me = m_db_id;
		other_user_info_load(me, true);
		int level = m_val_level;
		int acount = get_val_count_alliance();
		int today = (int)get_local_time();
		// The record is id:level:alliance count:time:name. For example, 12:5:3:<time>:name.
		NSString add = NSString.stringWithFormat("%d:%d:%d:%d:%@", me, level, acount, today, m_players_name);
		int value = -1;
		boolean result;
		// The clear, the sends, the access and the reads share one argument set, so they must stay
		// together under m_com_lock.
		synchronized(m_com_lock) {
			net_arg_clear(false);
			set_friend_option(who);
			net_send_String(DBKEYINDEX.DBKEY_CTRL_REQUEST, add);
			result = db_append_access();
			if(result) {
				value = convert_receive_int("<RESULT>", 0, 0);
			}
		}
		if(result) {
			Debug.NSLog5("append ok [me:%d,you=%d] => %@ result=%d", me, who, add, value);
			// Only result 0 counts as a new request and 1 as an existing one. Any other result, or
			// a failed access, also reports WARNING_ALREADY_SEND.
			if(value == 0) {
				return( WARNTYPE.WARNING_SEND_ALLIANCE );
			}
			if(value == 1) {
				return( WARNTYPE.WARNING_ALREADY_SEND );
			}
		}
		Debug.NSLog4("append FAILED! [me:%d,you=%d] => %@\n\n", me, who, add);
		return( WARNTYPE.WARNING_ALREADY_SEND );
	}
	
	public NSMutableArray get_list_alliances_request()
	{
		Debug.NSLog1("get_list_alliances_request");
		NSArray request = null;
		synchronized(m_com_lock) {
			net_arg_clear(false);
			net_receive_Request(DBKEYINDEX.DBKEY_CTRL_REQUEST);
			if(db_load_access()) {
				request = separate_receive_string(db_key_tbl[DBKEYINDEX.DBKEY_CTRL_REQUEST.ordinal()]);
			}
		}
		return( request != null ? NSMutableArray.arrayWithArray_2(request) : null );
	}
	
	public boolean del_notice(NSString del)
	{
		int value = -1;
		boolean result;
		synchronized(m_com_lock) {
			net_arg_clear(false);
			net_send_String(DBKEYINDEX.DBKEY_CTRL_NOTICE, del);
			result = db_delete_access();
			if(result) {
				value = convert_receive_int("<RESULT>", 0, 0);
			}
		}
		if(result) {
			Debug.NSLog3("notice delete ok => %@ result=%d", del, value);
		} else {
			Debug.NSLog2("notice delete FAILED! => %@\n\n", del);
		}
		return( result );
	}
	
	boolean add_notice(int target, int who, NSString name, NOTICEMODE what, int gold)
	{
		int today = (int)get_local_time();
		// The record is mode ordinal:who:time:gold:name.
		NSString add = NSString.stringWithFormat("%d:%d:%d:%d:%@", what.ordinal(), who, today, gold, name);
		int value = -1;
		boolean result;
		synchronized(m_com_lock) {
			net_arg_clear(false);
			set_friend_option(target);
			net_send_String(DBKEYINDEX.DBKEY_CTRL_NOTICE, add);
			result = db_append_access();
			if(result) {
				value = convert_receive_int("<RESULT>", 0, 0);
			}
		}
		if(result) {
			Debug.NSLog("notice append ok target=%d,[who=%d] => %@ result=%d", target, who, add, value);
		} else {
			Debug.NSLog("notice append FAILED! target=%d,[who=%d] => %@\n\n", target, who, add);
		}
		return( result );
	}
	
	public NSMutableArray get_list_notice()
	{
		Debug.NSLog1("get_list_notice");
		NSArray notice = null;
		synchronized(m_com_lock) {
			net_arg_clear(false);
			net_receive_Request(DBKEYINDEX.DBKEY_CTRL_NOTICE);
			net_receive_Request(DBKEYINDEX.DBKEY_LASTLOOKNOTICE);
			if(db_load_access()) {
				notice = separate_receive_string(db_key_tbl[DBKEYINDEX.DBKEY_CTRL_NOTICE.ordinal()]);
				m_old_notice = convert_receive_int(db_key_tbl[DBKEYINDEX.DBKEY_LASTLOOKNOTICE.ordinal()], 0, 0);
			}
		}
		// A failed load or an empty list gives null. Only the first notice is compared with the
		// stored one.
		if(NSArray.count(notice) > 0) {
			// a newer top notice than the last looked one raises the mark
			NSArray top = pickup_double_array_data(notice, 0);
			if(NOTICEARG.WHEN.ordinal() < NSArray.count(top)) {
				int when_last_look = top.objectAtIndex(NOTICEARG.WHEN.ordinal()).intValue();
				if(when_last_look != m_old_notice) {
					m_old_notice = when_last_look;
					m_update_look_notice_mark = true;
				}
			}
			return( NSMutableArray.arrayWithArray_2(notice) );
		}
		return( null );
	}
	
	public NSString get_str_before_date(int when)
	{
		long today = get_local_time();
		// A time later than now gives null rather than a negative age.
		if(when > today) {
			return( null );
		}
		// For example, 7200 seconds is under 86400, so index 3 and t = 2: Japanese gives "2時間前"
		// and English gives index 5, "2hours ago".
		long t = today - when;
		int index;
		if(t < 3600L) {
			index = 0;
			t /= 60L;
		} else if(t < 86400L) {
			index = 3;
			t /= 3600L;
		} else {
			index = 6;
			t /= 86400L;
		}
		// English forms follow the Japanese one: singular, then plural
		if(m_language != 0) {
			// A t of 0 or 1 takes the singular English form.
			if(t > 1L) {
				index += 2;
			} else {
				++index;
			}
		}
		return( NSString.stringWithFormat(before_form[index], t) );
	}
	
	public NSString get_field_bg_name(int index)
	{
		NSString ns_str = null;
		if(m_field_grps != null) {
			int bg_id = get_spot_data(index, SPOTDATA.SPOT_ARG_BG);
			ns_str = m_field_grps.String(bg_id);
		}
		return( ns_str );
	}
	
	public NSString get_field_layer_name(int index)
	{
		NSString ns_str = null;
		if(m_field_layers != null) {
			int bg_id = get_spot_data(index, SPOTDATA.SPOT_ARG_BG);
			ns_str = m_field_layers.String(bg_id);
		}
		return( ns_str );
	}
	
	int rand(int n) { return( Util.getRandom(n) ); }
	
	
	/**
	 * Fills up to the unit limit in the order make_power_and_magic_units returns. Each unit is
	 * repeated by its owned count. For example, limit 5 with counts 3 and 4 adds three of the
	 * first unit and two of the second.
	 */
	public NSMutableArray make_battle_unit()
	{
		int limit = get_val_limit_unit();
		NSMutableArray list = make_power_and_magic_units(limit);
		NSMutableArray one = NSMutableArray.array();
		int count = NSArray.count(list);
		
		for(int i = 0; i < count && limit > 0; ++i) {
			int who = list.objectAtIndex(i).intValue();
			int cnt = m_list_unit.objectAtIndex(who).intValue();
			if(limit < cnt) {
				cnt = limit;
			}
			for(int k = 0; k < cnt; ++k) {
				one.addObject( NSNumber.numberWithInt(who) );
			}
			limit -= cnt;
		}
		NSMutableArray.removeAllObjects( list );
		return( one );
	}
	
	public NSMutableArray make_enemy_list(int kind) {
		Debug.NSLog2("make spot enemy list...(set=%d)", kind);

		NSMutableArray enemy_list = null;
		if (m_set_enemys != null) {
			if (kind < m_set_enemys.Count()) {
				// Each enemy set has eight slots. Each slot adds its enemy once per count.
				for (int index = 0; index < 8; index++) {
					int count = value_eset_count(kind, index);
					if (count != 0) {
						if (enemy_list == null) {
							enemy_list = NSMutableArray.array();
						}
						while (count-- > 0) {
							enemy_list.addObject( NSNumber.numberWithInt( value_eset_who( kind, index ) ) );
						}
					}
				}
			}
			// A kind outside the sets, or one whose counts are all zero, gives null instead of an
			// empty list.
			if (NSArray.count(enemy_list) == 0) {
				NSMutableArray.removeAllObjects(enemy_list);
				enemy_list = null;
			}
		}
		return (enemy_list);
	}
	
	public NSMutableArray get_db_rivals_list(boolean cache)
	{
		Debug.NSLog1("get_db_rivals_list");
		// The cache serves at most 10 requests between refetches. With the search cache on, it is
		// returned without counting a use. Otherwise each use counts, and the cache is returned
		// only when it holds at least 8 rivals.
		if(cache && m_use_count_rival_cache < 10) {
			if(m_search_cache_enable && NSArray.count(m_rivals_cache) > 0) {
				return( m_rivals_cache );
			}
			++m_use_count_rival_cache;
			if(NSArray.count(m_rivals_cache) >= 8) {
				return( m_rivals_cache );
			}
		}
		// A refetch resets the counter and turns off the search cache. A failed load leaves
		// m_rivals_cache null.
		m_search_cache_enable = false;
		m_use_count_rival_cache = 0;
		NSMutableArray.removeAllObjects(m_rivals_cache);
		m_rivals_cache = null;
		synchronized(m_com_lock) {
			net_arg_clear(false);
			net_send_Value(DBKEYINDEX.DBKEY_CMD_RIVALLIST, 0);
			if(db_load_access()) {
				NSArray rivals = separate_receive_string(db_key_tbl[DBKEYINDEX.DBKEY_CMD_RIVALLIST.ordinal()]);
				m_rivals_cache = NSMutableArray.arrayWithArray_2(rivals);
			}
		}
		return( m_rivals_cache );
	}
	
	public NSMutableArray get_db_alliance_list()
	{
		Debug.NSLog1("get_db_alliance_list");
		NSMutableArray list = null;
		synchronized(m_com_lock) {
			net_arg_clear(false);
			net_send_Value(DBKEYINDEX.DBKEY_CMD_ALLISLIST, 0);
			net_receive_Request(DBKEYINDEX.DBKEY_ALLIANCE);
			if(db_load_access()) {
				NSArray alliance = separate_receive_string(db_key_tbl[DBKEYINDEX.DBKEY_CMD_ALLISLIST.ordinal()]);
				list = NSMutableArray.arrayWithArray_2(alliance);
				// Also refreshes m_list_alliance, which send_alliance_request checks before
				// sending.
				m_list_alliance = separate_receive_string(db_key_tbl[DBKEYINDEX.DBKEY_ALLIANCE.ordinal()]);
			}
			return( list );
		}
	}
	
	public NSMutableArray get_db_friends_list()
	{
		Debug.NSLog1("get_db_friends_list");
		NSMutableArray gree_friends = m_list_friends;
		// once the GREE friends have been fetched, they are resolved by the server a single time
		if(m_friends_finished) {
			if(gree_friends != null && NSArray.count(gree_friends) > 0) {
				boolean load_result;
				synchronized(m_com_lock) {
					net_arg_clear(false);
					net_send_Array(DBKEYINDEX.DBKEY_CMD_FRIENDLIST, gree_friends);
					load_result = db_load_access();
					if(load_result) {
						NSArray friends = separate_receive_string(db_key_tbl[DBKEYINDEX.DBKEY_CMD_FRIENDLIST.ordinal()]);
						m_friends_finished = false;
						m_list_friends = NSMutableArray.arrayWithArray_2(friends);
					}
				}
				if(load_result) {
					return( m_list_friends );
				}
			}
			gree_friends = null;
		}
		return( gree_friends );
	}
	
	@SuppressLint("HandlerLeak")
	public void exec_Gree_invite()
	{
		final NSString ns_message = SysMsg.Str(SYSMSGID.SYSMSG_INVITE_SEND);
		// The dialog and its Handler are created on the UI thread, so the Handler runs on the main
		// looper.
		UIApplication.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				InviteDialog dialog = new InviteDialog(UIApplication.getContext());
				dialog.setHandler(new Handler() {
					@Override
					public void handleMessage(Message message) {
						switch(message.what) {
						// Message code 2 records a KPI. Every other code is ignored.
						case 2:
							DragonAppDelegate.this.send_kpi(KPICODE.KPI_GREE, 0, -1, -1);
							break;
						default:
							break;
						}
					}
				});
				TreeMap<String, Object> map = new TreeMap<>();
				map.put("body", ns_message.toString());
				dialog.setParams(map);
				dialog.show();
			}
		});
	}
	
	/**
	 * Gives 0 when no enemy sets are loaded or who is past the last set.
	 */
	public float spot_battle_calc(int who, int level)
	{
		float atk, mag;
		int myLv, def, vsLv;
		int hosei = 1;
		float power = 0;
		
		if(m_set_enemys != null && who < m_set_enemys.Count()) {
			atk = m_val_atk_uni;
			mag = m_val_magic;
			myLv = m_val_level;
			
			def = eset_access(who, ENEMYSETINDEX.ENEMYSET_DEF);
			vsLv = level + eset_access(who, ENEMYSETINDEX.ENEMYSET_LEVEL); 
			
			// The effect code must be a valid ordinal, because switching on the null from valueOf
			// throws.
			ENEMYEFFECT effect = ENEMYEFFECT.valueOf( eset_access(who, ENEMYSETINDEX.ENEMYSET_EFFECT) );
			switch(effect) {
			case ENEMYEFFECT_ATK_CUT90:
				atk *= 0.1f;
				break;
			case ENEMYEFFECT_ATK_CUT50:
				atk *= 0.5f;
				break;
			case ENEMYEFFECT_ATK_ZERO:
				atk = 0;
				break;
			case ENEMYEFFECT_MAG_CUT90:
				mag *= 0.1f;
				break;
			case ENEMYEFFECT_MAG_CUT50:
				mag *= 0.5f;
				break;
			case ENEMYEFFECT_MAG_ZERO:
				mag = 0;
				break;
			default:
				break;
			}
			// For example, atk 100 halved to 50, mag 50, def 30, level 10 against 12: 50 + 50 - 60
			// - 32 = 8, before the random term.
			power = atk + mag - def * 2.0f * hosei + ((myLv - vsLv) * 16) + (rand(255) - 127);
		}
		return( power );
	}
	
	/**
	 * Gives -1 when the opponent's data cannot be loaded.
	 */
	public int vs_battle_calc(int vs_who)
	{
		int atk, mag, cas, my_level;
		int my_alli;
		int opt;
		int vs_level = 1;
		int vs_def = 1;
		int vs_gard = 0;
		int atk_minus = 0;
		int mag_minus = 0;
		int maxvs_alli = 0;
		NSArray list_alliances = null;
		boolean result;
		int power;
		
		my_level = m_val_level;
		atk = m_val_atk_uni;
		mag = m_val_magic;
		cas = m_val_atk_cas;
		my_alli = get_val_count_alliance();
		// A boost item id above 0 is replaced by that item's ATK plus MAG. The result is kept in
		// m_vs_my_opt.
		opt = get_boost_item(false);
		if(opt > 0) {
			opt = arm_access(opt, ARMARG.ATK) + arm_access(opt, ARMARG.MAG);
		} else {
			opt = 0;
		}
		this.m_vs_my_opt = opt;
		
		synchronized(m_com_lock) {
			net_arg_clear(false);
			set_friend_option(vs_who);
			for(DBKEYINDEX db_index : key_enemy) {
				net_receive_Request(db_index);
			}
			result = db_load_access();
			if(result) {
				vs_level = this.convert_receive_int(db_key_tbl[DBKEYINDEX.DBKEY_CLEVEL.ordinal()], 1, 1);
				vs_def = this.convert_receive_int(db_key_tbl[DBKEYINDEX.DBKEY_DEF1.ordinal()], 1, 1);
				vs_gard = this.convert_receive_int(db_key_tbl[DBKEYINDEX.DBKEY_POWER.ordinal()], 0, 0);
				atk_minus = this.convert_receive_int(db_key_tbl[DBKEYINDEX.DBKEY_ATK_MINUS.ordinal()], 0, 0);
				mag_minus = this.convert_receive_int(db_key_tbl[DBKEYINDEX.DBKEY_MAG_MINUS.ordinal()], 0, 0);
				maxvs_alli = this.convert_receive_int(db_key_tbl[DBKEYINDEX.DBKEY_ACOUNT.ordinal()], 0, 0);
				list_alliances = this.separate_receive_string(db_key_tbl[DBKEYINDEX.DBKEY_ALLIANCE.ordinal()]);
			}
		}
		if(result) {
			int size_alli = NSArray.count(list_alliances);
			// Only as many of the opponent's alliances count as their alliance count allows.
			if(maxvs_alli < size_alli) {
				size_alli = maxvs_alli;
			}
			
			m_vs_you_level = vs_level;
			m_vs_you_def = vs_def;
			m_vs_you_gard = vs_gard;
			m_vs_you_acount = size_alli;
			
			if(atk_minus > 0) {
				// Each minus point cuts 0.5%. For example, atk 200 with 10 points gives 200 - 10 =
				// 190.
				atk = (int)(atk - atk * 0.005 * atk_minus);
			}
			if(mag_minus > 0) {
				mag = (int)(mag - mag * 0.005 * mag_minus);
			}
			
			// Defense counts twice. Each level of difference is worth 16 and each alliance of
			// difference 8. The random term scales with my level.
			power = atk + mag + cas + opt - (vs_def * 2 + vs_gard) + (my_level - vs_level) * 16
					+ (my_alli - size_alli) * 8 + ((rand(50) - 25) * my_level);
		} else {
			power = -1;
		}
		return( power );
	}
	
	/**
	 * Settles gold and honor after a versus battle. The loser's loss is capped by a protected
	 * amount (exp + bank), the winner gets what the loser loses, and the honor actually awarded is
	 * returned.
	 */
	public int move_vs_money(int money,int win,int lose,NSMutableArray log,int honor)
	{
		int ret_honor = honor;
		
		m_add_vs_win_point = 0;
		
		int your_old_gold;
		int your_exp;
		int your_bank;
		int your_start_time = 0;

		// The local player lost, so their own cached values are used instead of a server load.
		if(lose == m_db_id){
			your_exp = m_val_level * m_val_level * 100;
			your_bank = get_bank_level(m_list_build);
			your_old_gold = m_val_gold;
		}
		else{
			synchronized(m_com_lock){
				net_arg_clear(false);
				set_friend_option(lose);
				net_receive_Request(DBKEYINDEX.DBKEY_BUILDINGS);
				net_receive_Request(DBKEYINDEX.DBKEY_GOLD);
				net_receive_Request(DBKEYINDEX.DBKEY_ADDGOLD);
				net_receive_Request(DBKEYINDEX.DBKEY_CLEVEL);
				net_receive_Request(DBKEYINDEX.DBKEY_STARTGAME);
			
				// A failed load leaves everything at 0, so up_gold is 0 and no gold moves.
				if(db_load_access()){
					NSMutableArray list_build = convert_receive_array(db_key_tbl[DBKEYINDEX.DBKEY_BUILDINGS.ordinal()]);
					int you_lose_level = convert_receive_int( db_key_tbl[DBKEYINDEX.DBKEY_CLEVEL.ordinal()],0,0);
					// Stores the loser's level as the winner's win points. It is written and
					// cleared only by the next upd_end_fight_money call for m_db_id with gage
					// false.
					m_add_vs_win_point = you_lose_level;
					your_exp = you_lose_level * you_lose_level * 100;
					your_bank = get_bank_level(list_build);

					your_old_gold = convert_receive_int( db_key_tbl[DBKEYINDEX.DBKEY_GOLD.ordinal()],0,0);
					// ADDGOLD holds the loser's pending gold change. Only a negative value is
					// applied here, so pending losses count but pending gains do not. For example,
					// gold 500 with ADDGOLD -200 gives 300, floored at 0.
					int tmp_gold = convert_receive_int( db_key_tbl[DBKEYINDEX.DBKEY_ADDGOLD.ordinal()],0,-your_old_gold);
					
					Debug.NSLog3("loser %d add_gold=%d",lose,tmp_gold);
					
					if(tmp_gold < 0)
						your_old_gold += tmp_gold;
					if(your_old_gold < 0)
						your_old_gold = 0;
					NSMutableArray.removeAllObjects(list_build);
					your_start_time = convert_receive_int(db_key_tbl[DBKEYINDEX.DBKEY_STARTGAME.ordinal()],0,0);
				}
				else{
					your_old_gold = your_exp = your_bank = 0;
				}
			}
		}
		// Only gold above level*level*100 plus the bank amount can be taken. For example, level 5
		// (2500) with bank 48 and gold 4000 gives up_gold 1452, so a 2000 demand becomes 1452. The
		// value is capped at 0xffff.
		int up_gold = your_old_gold - (your_exp + your_bank);
		
		if(up_gold > 0xffff)
			up_gold = 0xffff;
		if(up_gold <= 0)
			money = 0;
		else if(up_gold < money)
			money = up_gold;
		
		int add_honor = honor;
		int add_gold = money;
		int del_gold = -money;
		// local
		if(lose == m_db_id){
			add_notice_gekitai(win,money);
			// A loser never gains honor from its own defeat.
			add_honor = 0; // 0 & queue
			if(money > 0){
				Debug.NSLog2("戦闘ログ(%dゴールドの損害を受けた)",money);
				log.addObject(NSNumber.numberWithInt(MK_BTL_REP(RESULTFORM.VS_RESULT_FORM_LOST_GOLD,money,0)));
			}
		}
		else{
			boolean lose_log = true; // 開始から30日以内は報告しない
			
			int level25 = m_val_level * 25;
			int beginer = vs_gard_check();
			
			// The guard check at or above level*25 cancels all gold transfer. The 30-day window is
			// 24*60*60*30 = 2592000 seconds measured from the loser's STARTGAME value.
			if(beginer >= level25){
				del_gold = 0;
				add_gold = del_gold;
				money = del_gold;
				if(((int)get_local_time() - your_start_time) < (24*60*60*30))
					lose_log = false;
			}
			else if(beginer <= (-level25)){
				
				// Only a base honor of 1 is upgraded: to a fixed 10 here, or to a random value
				// below.
				if(honor == 1){
					honor = 10;
					add_honor = honor;
					ret_honor = honor;
				}
			}
			else{
				if(honor == 1){
					// fr is in [0, 0.999], so 2 + 8*fr*fr truncates to 2..9 and is skewed toward
					// 2.
					float fr = ((float)rand(1000))/1000.0f;
					honor = (int)(2 + 8 * fr * fr);
					add_honor = honor;
					ret_honor = honor;
				}
			}
			if(lose_log)
				add_notice_haiboku(lose,money);
			if(money > 0){
				Debug.NSLog2("戦闘ログ(%dゴールドを獲得した！)",money);
				log.addObject(NSNumber.numberWithInt(MK_BTL_REP(RESULTFORM.VS_RESULT_FORM_GET_GOLD,money,0)));
			}
			Debug.NSLog2("戦闘ログ(%dの名誉を得た)",honor);
			log.addObject(NSNumber.numberWithInt(MK_BTL_REP(RESULTFORM.VS_RESULT_FORM_GET_HONOR,honor,0)));
		}

		// remote
		upd_end_fight_money(win,add_gold,add_honor,false);
		upd_end_fight_money(lose,del_gold,0,false);
		
		return ret_honor;
	}
	/**
	 * Applies one side's battle result to the server. Nothing is sent when money is 0 for another
	 * player. The server write happens only if some field changed, and the result is true only
	 * when it succeeds.
	 */
	boolean upd_end_fight_money(int who,int money,int honor,boolean gage)
	{
		Debug.NSLog4("upd_end_fight_money who=%d,money=%d,honor=%d",who,money,honor);

		boolean end_result = false;

		if(money != 0 || m_db_id == who){
			synchronized(m_com_lock){
				boolean done = false;
				net_arg_clear(true);
				set_friend_option(who);
				
				// Win points are cleared even when counting is disabled, so they are never carried
				// into a later call.
				if(gage == false && who == m_db_id && m_add_vs_win_point > 0){
					if(CacheFile.test_enabled_count_vswin()){
						net_add_value(DBKEYINDEX.DBKEY_VS_WIN_POINT, m_add_vs_win_point, 0);
						done = true;
					}
					m_add_vs_win_point = 0;
				}
				
				if(money != 0){
					// The local player's gold is changed directly, both locally and in GOLD. Other
					// players get the change queued in ADDGOLD, which move_vs_money reads back as
					// pending gold.
					if(m_db_id == who){
						Debug.NSLog3("my money update old=%d,add=%d",m_val_gold,money);
						change_gold(money);
						net_add_value(DBKEYINDEX.DBKEY_GOLD, money, 0);
						done = true;
					}
					else{
						Debug.NSLog3("other(who=%d) money(%d) update",who,money);
						net_add_value(DBKEYINDEX.DBKEY_ADDGOLD, money, 0);
						done = true;
					}
				}
				// Spending a battle gauge point sets the next VSDATE to 900 seconds (15 minutes)
				// from now; db_access_option sends the lowered gauge, as for dec_battle_gage.
				if(gage){
					m_val_vs_gage--;
					m_update_battle = true;
					m_val_vs_date = (int)get_local_time() + AUTO_RECOVER_TIME_BATTLE;
					net_send_Value(DBKEYINDEX.DBKEY_VSDATE, m_val_vs_date);
					done = true;
					set_report_full_battle_gage(false);
				}
				if(honor != 0){
					done = true;
					// The value stored on the server is whatever change_honor returns, not the
					// requested honor.
					honor = change_honor(honor);
					net_add_value(DBKEYINDEX.DBKEY_VSP_NOW, honor, 0);
					if(CacheFile.test_enabled_count_honor())
						net_add_value(DBKEYINDEX.DBKEY_VSP_ALL, honor, 0);
				}
				if(m_db_id == who){
					// Only a negative saved boost-exp adjustment is flushed, and it is then reset
					// to 0.
					if( m_boost_exp_reset_save < 0){
						net_add_value(DBKEYINDEX.DBKEY_CEXP, m_boost_exp_reset_save, 0);
						m_boost_exp_reset_save = 0;
					}
				}
				if(done){
					Debug.NSLog3("honor=%d => %d",honor,m_val_honer);
					if(db_update_access())
						end_result = true;
				}
			}
		}
		return end_result;
	}
	
	/**
	 * Entries are "kind:level:finish_time". A bank still under construction (now < finish_time)
	 * counts one level lower. The result is effect << max_level, or max_level*6 without an effect.
	 * For example, effect 3 at level 4 gives 48, and no effect at level 4 gives 24.
	 */
	int get_bank_level(NSMutableArray buildings)
	{
		int bank = 0;
		int	max_lv = 0;
		int	level;
		int	count = NSArray.count(buildings);
		int	t_now;
		
		t_now= (int)get_local_time();
		
		for(int i = 0;i < count;i++){
			NSArray data = pickup_double_array_data(buildings, i);
			
			// 47 = bank
			if(NSArray.count(data) >= 3 && data.objectAtIndex(0).intValue() == 47){
				level = data.objectAtIndex(1).intValue();
				
				int f_date = data.objectAtIndex(2).intValue();
				
				if(t_now < f_date)
					level--;
				
				if(max_lv < level)
					max_lv = level;
			}
		}
		
		if( max_lv > 0 ){
			int x = get_effect_build(47);
			
			if(x > 0){
				bank = x;
				bank <<= max_lv;
			}
			else{
				bank = max_lv * 6;
			}
		}
		
		return bank;
	}

	/**
	 * This is the same level rule as get_bank_level, but for kind 46, and it returns the raw
	 * highest level.
	 */
	int get_battle_level(NSMutableArray buildings)
	{
		int max_lv = 0;
		int	level;
		int	count = NSArray.count(buildings);
		int	t_now= (int)get_local_time();
		
		for(int i = 0;i < count;i++){
			NSArray data = pickup_double_array_data(buildings, i);
			// 46 = battle building
			if(NSArray.count(data) >= 3 && data.objectAtIndex(0).intValue() == 46){
				level = data.objectAtIndex(1).intValue();
				int f_date = data.objectAtIndex(2).intValue();
				if(t_now < f_date)
					level--;
				if(max_lv < level)
					max_lv = level;
			}
		}
		return max_lv;
	}
	
	public boolean check_already_build(int kind)
	{
		return checker_build_level(kind,1);
	}

	void append_request_alliance(int who)
	{
	}
	
	public void finish_free_bonus()
	{
		other_user_info_load(m_db_id,true);
		synchronized(m_com_lock){
			net_arg_clear(false);
			m_update_last_login = true;
			db_save_access();
		}
	}
	
	public CGRect cvt_unit_offset(int num,CGRect rect) {
		if(test_safe_unit_range(num)){
			int x,y;
			x = unit_access(num,UNITARG.OFF_X);
			y = unit_access(num,UNITARG.OFF_Y);
			int w,h;
			w = (int)rect.size.width;
			h = (int)rect.size.height;
			// The offsets are in 1/128 of the rect size. For example, x=64 with width 100 shifts
			// by 50, using integer division. The passed rect is modified and returned.
			rect.origin.x += x * w / 128;
			rect.origin.y += y * h / 128;
		}
		return rect;
	}
	public boolean add_gift_gold(int money,int week)
	{
		other_user_info_load(m_db_id,true);
		synchronized(m_com_lock){
			net_arg_clear(false);
		
			change_gold(money);
			Debug.NSLog1("ログインボーナス(G)="+money + "GOLD="+m_val_gold);
			
			// A negative week skips the stamp. The shift uses week mod 32 in Java.
			if(week >= 0){
				m_stamp_bit |= 1 << week;
				m_update_login_stamp = true;
			}
			net_send_Value(DBKEYINDEX.DBKEY_GOLD, m_val_gold);
			return db_save_access();
		}
	}
	
	/**
	 * Each entry packs id<<8 | count. For example, a first gift of id 12 stores 3073 and a second
	 * stores 3074. This always returns true.
	 */
	boolean make_inc_list_for_gift(int id,NSMutableArray inc)
	{
		int count = NSArray.count(inc);
		for(int i = 0;i < count;i++){
			int v = inc.objectAtIndex(i).intValue();
			int post_id = v >> 8;
			if(post_id == id){
				inc.replaceObjectAtIndex(i,NSNumber.numberWithInt(v + 1));
				return true;
			}
		}
		inc.addObject(NSNumber.numberWithInt(id << 8 | 1));
		return true;
	}

	boolean store_local_unit_list(NSMutableArray list,int id,int num)
	{
		if(test_safe_unit_range(id)){
			// When another player's data is loaded, the list is left untouched but success is
			// reported.
			if(m_db_id != m_old_db)
				return true;
			
			if(list == null || NSArray.count(list) == 0){
				list = m_list_unit = NSMutableArray.array();
				if(m_unit_datas != null){
					int atbl = m_unit_datas.Count();
					for(int i = 0;i < atbl;i++)
						list.addObject(NSNumber.numberWithInt(0));
				}
			}
			// Pads with zeros so that index id exists.
			if(NSArray.count(list) <= id){
				for(int i = NSArray.count(list);i <= id;i++)
					list.addObject(NSNumber.numberWithInt(0));
			}
			
			if(id < NSArray.count(list)){
				int new_count = list.objectAtIndex(id).intValue();
				new_count += num;
				// A change that would make a count negative is rejected and returns false.
				if(new_count >= 0){
					list.replaceObjectAtIndex(id,NSNumber.numberWithInt(new_count));
					return true;
				}
			}
		}
		return false;
	}
	
	boolean store_local_item_list(NSMutableArray list,int id,int count)
	{
		if(test_safe_arm_range(id)){
			if(m_db_id != m_old_db)
				return true;
			
			if(list == null || NSArray.count(list) == 0){
				list = m_list_weapon = NSMutableArray.array();
				if(m_arm_datas != null){
					int atbl = m_arm_datas.Count();
					for(int i = 0;i < atbl;i++)
						list.addObject(NSNumber.numberWithInt(0));
				}
			}
			if(NSArray.count(list) <= id){
				for(int i = NSArray.count(list);i <= id;i++)
					list.addObject(NSNumber.numberWithInt(0));
			}
			
			if(id < NSArray.count(list)){
				int new_count = list.objectAtIndex(id).intValue();
				new_count += count;
				if(new_count >= 0){
					list.replaceObjectAtIndex(id,NSNumber.numberWithInt(new_count));
					return true;
				}
			}
		}
		return false;
	}
	
	boolean inc_multi_gift_units(NSArray list)
	{
		int atbl = NSArray.count(list);
		
		boolean up = false;
		NSMutableArray inc = NSMutableArray.array();
		
		// 本体を更新
		int id;
		for(int i = 0;i < atbl;i++){
			id = list.objectAtIndex(i).intValue();
			
			if(store_local_unit_list(m_list_unit,id,1)){
				update_get_unit_mission(id,false,1);
				make_inc_list_for_gift(id,inc);
			}
			// An item (bit 0x8000) goes to the weapon list, as save_single_get gives it.
			else if((id & 0x8000) != 0){
				inc_gift_armor(id & 0x7fff,-1,1,COINTYPE.UNKNOWN,0);
			}
		}

		// サーバーを更新
		atbl = NSArray.count(inc);
		if(atbl > 0){
			synchronized(m_com_lock){
				net_arg_clear(true);
				
				for(int i = 0;i < atbl;i++){
					int v = inc.objectAtIndex(i).intValue();
					// Unpacks the id<<8 | count entries built by make_inc_list_for_gift.
					int unit = (v >> 8) & 0xffff;
					int c = v & 0xff;
					net_add_value(DBKEYINDEX.DBKEY_LISTUNITS, c, unit);
				}
				update_parametor(null,true);
				up = db_update_access();
			}
		}
		NSMutableArray.removeAllObjects(inc);
		return up;
	}
	
	/**
	 * Splits entry kind on ':'. Returns null for an index past the end, an empty string, or fewer
	 * than 2 fields.
	 */
	public NSArray pickup_double_array_data(NSArray dbin,int kind)
	{
		NSArray data = null;
		if(kind < NSArray.count(dbin)){
			NSString str = (NSString)dbin.objectAtIndex(kind);
			if(NSString.length(str) != 0){
				data = str.componentsSeparatedByString(":");
				if(NSArray.count(data) < 2)
					data = null;
			}
		}
		return data;
	}

	public NSMutableArray db_load_def_pow_name(int id)
	{
		NSMutableArray ret = null;
		
		synchronized(m_com_lock){
			net_arg_clear(false);
			set_friend_option(id);
			net_receive_Request(DBKEYINDEX.DBKEY_DEF1);
			net_receive_Request(DBKEYINDEX.DBKEY_POWER);
			net_receive_Request(DBKEYINDEX.DBKEY_PNAME);
			
			if(db_load_access()){
				ret = NSMutableArray.array();
				ret.addObject(NSNumber.numberWithInt(id));
				ret.addObject(NSNumber.numberWithInt(convert_receive_int(db_key_tbl[DBKEYINDEX.DBKEY_DEF1.ordinal()],0,0)));
				ret.addObject(NSNumber.numberWithInt(convert_receive_int(db_key_tbl[DBKEYINDEX.DBKEY_POWER.ordinal()],0,0)));
				ret.addObject(convert_receive_string(db_key_tbl[DBKEYINDEX.DBKEY_PNAME.ordinal()]));
			}
		}
		return ret;
	}
	/**
	 * The field order differs from db_load_def_pow_name: [id, name, def1, power] here versus [id,
	 * def1, power, name] there.
	 */
	public NSMutableArray db_load_level_alli_name(int id)
	{
		NSMutableArray ret = null;

		synchronized(m_com_lock){
			net_arg_clear(false);
			set_friend_option(id);
			net_receive_Request(DBKEYINDEX.DBKEY_PNAME);
			net_receive_Request(DBKEYINDEX.DBKEY_DEF1);
			net_receive_Request(DBKEYINDEX.DBKEY_POWER);
			
			if(db_load_access()){
				ret = NSMutableArray.array();
				ret.addObject(NSNumber.numberWithInt(id));
				ret.addObject(convert_receive_string(db_key_tbl[DBKEYINDEX.DBKEY_PNAME.ordinal()]));
				ret.addObject(NSNumber.numberWithInt(convert_receive_int(db_key_tbl[DBKEYINDEX.DBKEY_DEF1.ordinal()],0,0)));
				ret.addObject(NSNumber.numberWithInt(convert_receive_int(db_key_tbl[DBKEYINDEX.DBKEY_POWER.ordinal()],0,0)));
			}
		}
		return ret;
	}

	/**
	 * For example, level 3 gives 1200.
	 */
	public int get_limit_exp()
	{
		// (lv + 1) * lv * 100
		return ( (m_val_level+1) * 100) * m_val_level;
	}
	
	/**
	 * This equals get_limit_exp for the previous level. For example, level 3 gives 600, and level
	 * 1 or lower gives 0.
	 */
	public int get_base_exp()
	{
		int lvl = m_val_level - 1;
		return lvl <= 0 ? 0 : ( (lvl+1) * 100) * lvl;
	}

	boolean check_quest_over_limit(int qid,int index)
	{
		int beg_time = quest_value(qid,QGROUPARG.QGARG_DATE_BEG);
					
		// A start day of 0 means no limit. Otherwise the quest lasts 7 days, and it is cancelled
		// when today is before the start or 7 or more days after it.
		if(beg_time != 0){
			int today = (int)get_local_today();
		
			if(beg_time > today || today >= (beg_time + 7)){
				cancel_quest_list(index);
				return true;
			}
		}
		return false;
	}
	
	public int test_finish_quest(boolean push_view)
	{
		int fin_qid = -1;
		// Quests are only checked while the player's own data is loaded.
		if(m_db_id == m_old_db){
			boolean more = false;
			
			// cancel_quest_list may shrink the list, so the count is read each time
			for(int i = 0;i < NSArray.count(m_list_quest);i++){
				NSArray ar = pickup_double_array_data(m_list_quest,i);
				
				if(5 <= NSArray.count(ar)){
					int qid = ar.objectAtIndex(0).intValue();
					
					boolean finished = false;
					if(test_started_quest(qid)){
						
						if( false == test_safe_quest_id(qid) )
							continue;

						if(check_quest_over_limit(qid,i)){
							more = true;
							continue;
						}

						NSArray qlist = quest_get_missions(qid);
						
						for(int m = 0;m < 4;m++){
							int end = ar.objectAtIndex(1 + m).intValue();
							int mID = qlist.objectAtIndex(m).intValue();
							
							Debug.NSLog5("[%d]quest=%d,mission=%d,count=%d",m,qid,mID,end);
						
							if(mID == 0 || test_finished_mission(mID,end)){
								finished = true;
							}
							else{
								finished = false;
								break;
							}
						}
					}
					else{
						if(check_quest_over_limit(qid,i)){
							more = true;
							continue;
						}
					}
					if(finished){
						// Only the first finished quest is reported and returned.
						fin_qid = qid;
						if(push_view){
							WinCtrl ctrl = (WinCtrl)window.rootViewController;
							if(ctrl.m_child != null){
								// Descends to the deepest child controller and stops if a
								// controller is its own child.
								while(ctrl.m_child != null && ctrl != ctrl.m_child)
									ctrl = ctrl.m_child;
								ctrl.open_CompletedQuest(fin_qid);
							}
						}
						return fin_qid;
					}
				}
			}
			if(more)
				db_save_quest(false,true);
		}
		return fin_qid;
	}
	
	public void update_win_battle_mission_spot(NSArray enemy_list)
	{
		int qLines = NSArray.count(m_list_quest);
		
		boolean can_update = false;
		Debug.NSLog1("update_win_battle_mission");

		// コンボ、複数体を除外
		NSMutableArray tmp_buff = NSMutableArray.array();
		// Enemy ids are deduplicated so each enemy counts once per battle. The -1 marker also
		// drops negative ids.
		for(int e = 0;e < NSArray.count(enemy_list);e++){
			NSObject v0 = enemy_list.objectAtIndex(e);
			int who = v0.intValue();
			for(int f = 0;f < NSArray.count(tmp_buff);f++){
				NSObject v1 = tmp_buff.objectAtIndex(f);
				int old_who = v1.intValue();
				if(who == old_who){
					who = -1;
					break;
				}
			}
			if(who >= 0)
				tmp_buff.addObject(v0);
		}
		
		for(int e = 0;e < NSArray.count(tmp_buff);e++){
			NSObject v0 = tmp_buff.objectAtIndex(e);
			int who = v0.intValue();
			
			Debug.NSLog2("enemy=%d",who);
			
			for(int i = 0;i < qLines;i++){
				NSArray qdat = pickup_double_array_data(m_list_quest,i);
				
				if(5 <= NSArray.count(qdat)){
					int qid = qdat.objectAtIndex(0).intValue();
					
					if(test_started_quest(qid)){
						boolean qup = false;
						int[] qbase = new int[4];
						Debug.NSLog2("  check quest = %d",qid);
						NSArray qlist = quest_get_missions(qid);
						for(int m = 0;m < 4;m++){
							int end = qdat.objectAtIndex(1 + m).intValue();
							qbase[m] = end;
							
							int mID = qlist.objectAtIndex(m).intValue();
							
							if( mID != 0 && test_safe_mission_id(mID) ){
								int e_set = mission_data(mID,MISSION.ARG_TARGET);
								
								if(m_set_enemys != null && e_set < m_set_enemys.Count()){
									switch(TYPEQUEST.valueOf(mission_data(mID,MISSION.ARG_TYPE))){
									case QTYPE_BATTLE:
										{
											Debug.NSLog2("  need e_set=%d in mission=%d",e_set,mID);
											
											int e_n = 0;
											// Only the first member (index 0) of the mission's
											// enemy set is matched.
											int rtg = value_eset_who(e_set,e_n);
											
											if(rtg == who){
												Debug.NSLog2("    count up!! who=%d",who);
												qbase[m] = end+1;
												qup = true;
											}
										}
										break;
									default:
										break;
									}
								}
							}
						}
						if(qup){
							upd_quest_data(i,qid,qbase);
							can_update = true;
						}
					}
				}
			}
		}
		NSMutableArray.removeAllObjects(tmp_buff);
		if(can_update){
			db_save_quest(true,true);
			Debug.NSLog1("@update win battle mission make child");
		}
	}

	public void update_win_battle_mission_vs()
	{
		int limit = NSArray.count(m_list_quest);
		int val;
		boolean db_save = false;
		Debug.NSLog1("update_win_battle_mission_vs");

		for (int quest_list_index = 0; quest_list_index < limit; quest_list_index++)
		{
			NSArray qdat = this.pickup_double_array_data(m_list_quest, quest_list_index );
			// Each quest row holds the quest id followed by four mission progress values.
			if (5 <= NSArray.count(qdat))
			{
				int i, quest_id = qdat.objectAtIndex( 0 ).intValue();
				if (this.test_started_quest(quest_id))
				{
					boolean changed = false;
					int[] push = new int[4];
					Debug.NSLog2("  check quest = %d", quest_id );
					NSArray missions = this.quest_get_missions(quest_id);

					for ( i = 0; i < 4; i++ )
					{
						// Every slot starts with its current value, so upd_quest_data always
						// receives all four, changed or not.
						val = qdat.objectAtIndex(1+i).intValue();
						push[i] = val;
						int mission_id = missions.objectAtIndex(i).intValue();
						if ( mission_id != 0 && test_safe_mission_id( mission_id ) )
						{
							int e_set = mission_data(mission_id, MISSION.ARG_TARGET );
							if ( m_set_enemys != null && e_set < m_set_enemys.Count() )//マスターと整合性が取れなくなったらチェックに引っ掛かる
							{
								TYPEQUEST quest_type = TYPEQUEST.valueOf(mission_data(mission_id, MISSION.ARG_TYPE));
								switch ( quest_type )
								{
									default: break;

									case TYPE_BATTLE_MISSION_VS://拠点戦クエスト
										push[i]  = val + 1;
										changed = true;
										break;

									case TYPE_BATTLE_MISSION_LAND://攻城戦クエスト
										// Land missions advance only while m_count_doubleup is at
										// least 1.
										if ( m_count_doubleup >= 1 )
										{
											push[i]  = val + 1;
											changed = true;
										}
										break;
								}

							}
						}
					}


					if ( changed )
					{
						upd_quest_data(quest_list_index, quest_id, push );
						db_save = true;
					}
				}
			}
		}

		// The quests are saved once after all of them are scanned, and the finish check runs only
		// after that save.
		if ( db_save )
		{
			this.db_save_quest(true, true );
			this.test_finish_quest(true );//クエスト全てクリアーのフラグ立て
		}
	}

	public void call_heal_action_gage(int price)
	{

		DragonViewController _navi = (DragonViewController)this.window.rootViewController;
        _navi.gem_heal_action_gage(price );

	}

	public void call_heal_battle_gage(int price)
	{

		DragonViewController _navi = (DragonViewController)this.window.rootViewController;

        _navi.gem_heal_battle_gage(price );

	}

	public boolean exec_heal_action_gage()
	{
		// The user info is loaded before the lock is taken, and the gauge fields are then set
		// under the lock.
		this.other_user_info_load( this.m_db_id, true );

		synchronized (this.m_com_lock)
		{
			this.net_arg_clear(false );
			this.m_val_action = this.get_limit_action();
			this.m_date_action = (int)this.get_local_time();
			this.m_update_action = true;
			this.set_report_full_action_gage(true );
			return this.db_save_access();
		}
	}

	public boolean exec_heal_battle_gage()
	{
		this.other_user_info_load( this.m_db_id, true );

		synchronized (this.m_com_lock)
		{
			this.net_arg_clear(false );
			this.m_val_vs_gage = this.get_limit_battle();
			// The battle gauge date is set 15*60 = 900 ahead of the current local time.
			this.m_val_vs_date = (int)this.get_local_time()+AUTO_RECOVER_TIME_BATTLE;
			this.m_update_battle = true;
			this.set_report_full_battle_gage(true );
			return this.db_save_access();
		}
	}
			
	int calc_unit_luck_rnd( int spot_level )
	{
		int r_value = 0;
		int tmp_val;
		int limit_list;

		int r_index = 0;

		if ( spot_level > 0 )
		{
			// Below level 10 the roll can return 8 before any rate is drawn. The pass chance is
			// 1/(2 - level/10). At level 5 that is 10000/1.5 = 6666 out of 10000, so about one
			// roll in three returns 8. At level 10 the value is 10000, so 8 is never returned.
			int r = (int)( 1.0f / (2.0f-(spot_level/10.0f)) * 10000.0f );
			if (rand(10000 ) >= r ) return 8;
		}

		r_value = rand(100000 );

		if ( m_rare_rate_list != null )
			limit_list = m_rare_rate_list.Count();
		else
			limit_list = 0;


		// The ratelist defaults add up to 100000, which covers the whole rand(100000) range. A
		// positive entry in m_rare_rate_list replaces the default at its index. Example with
		// defaults: 80000 - 50000 = 30000, then 30000 - 25000 = 5000, which is below 12600, so the
		// result is index 2.
		for (r_index = 0; r_index < ratelist.length; r_index++)
		{
			if ( r_index < limit_list )
			{
				tmp_val = m_rare_rate_list.Data0(r_index);
				if ( tmp_val <= 0 )
					tmp_val = ratelist[r_index];
			}
			else
				tmp_val = ratelist[r_index];

			if(r_value < tmp_val)
				break;
			else
				r_value -= tmp_val;
		}

		// no rate matched: fall back to the first rank
		if ( r_index >= ratelist.length )
			r_index = 0;

		return r_index;
	}

	public int get_growup_next( int who )
	{
		int msp_index = unit_access( who, UNITARG.DUDA );

		return msp_index;
	}

	/**
	 * The scan covers only indexes present in both the unit list and the unit data. Units with a
	 * hand count of 0 are ignored. It returns the death sum, or the growth sum when growup_flag is
	 * set, and callers use only its sign.
	 */
	int scan_unit_hosei_dead_or_growup_count( boolean growup_flag )
	{
		int c_dead = 0, c_growup = 0, count = 0;
		if ( m_unit_datas != null )
		{
			count = NSArray.count(m_list_unit);
			if ( m_unit_datas.Count() < count ) count = m_unit_datas.Count();
			// The index i is used as the unit id for unit_access.
			for ( int i = 0; i < count; i++ )
			{

				int hand = m_list_unit.objectAtIndex(i).intValue();
				if ( hand == 0 ) continue;

				UNITEFFECT eff = UNITEFFECT.valueOf(unit_access( i, UNITARG.EFFECT ));

				switch ( eff )
				{
				case EFFECT_HOSEI_DEAD_MINUS://ユニット死亡期待値補正
					c_dead -= 1;
					break;
				case EFFECT_HOSEI_DEAD_PLUS:
					c_dead += 1;
					break;

				case EFFECT_HOSEI_UPDATE_PLUS://ユニット成長期待値補正
					c_growup += 1;
					break;

				case EFFECT_HOSEI_UPDATE_MINUS:
					c_growup -= 1;
					break;

				default:
					break;
				}
			}
		}

		if ( growup_flag ) c_dead = c_growup;
		return c_dead;
	}

	public void lost_units_by_lose( NSMutableArray log_list, NSMutableArray soders )
	{
		int i, j, r, s_who, d_who, limit = NSArray.count(soders), rs, ds;
		// With fewer than two soldiers nothing is lost, and the loss streak is not counted.
		if ( limit < 2 )
		{
			return;
		}

		NSMutableArray lost = NSMutableArray.array();

		r = this.calc_unit_luck_rnd(0 );
		rs = this.scan_unit_hosei_dead_or_growup_count(false );
		if ( rs < 0 )
		{
			if ( r > 0 ) r -= 1;
		}
		else if ( rs > 0 )
		{
			if ( r < 7 ) r += 1;
		}

		m_count_lost++;

		for ( i = 0; i < limit-1; i++ )
		{
			s_who = soders.objectAtIndex(i).intValue();
			if( test_safe_unit_range(s_who) == false ) continue;
			for ( j = i+1; j < limit; j++ )
			{
				d_who = soders.objectAtIndex(j).intValue();
				if( test_safe_unit_range(d_who) == false ) continue;

				// The sort direction depends on the loss streak. Once m_count_lost reaches r,
				// units with the highest DEAD cost come first. Before that, the cheapest come
				// first. The swap also updates s_who so later comparisons use the new holder of
				// slot i.
				if ( m_count_lost >= r )
				{
					rs = this.unit_access(s_who, UNITARG.DEAD );
					ds = this.unit_access(d_who, UNITARG.DEAD );
					if ( rs < ds )
					{
						soders.exchangeObjectAtIndex( i, j );
						s_who = d_who;
					}
				}
				else
				{
					rs = this.unit_access(s_who, UNITARG.DEAD );
					ds = this.unit_access(d_who, UNITARG.DEAD );
					if ( rs > ds )
					{
						soders.exchangeObjectAtIndex( i, j );
						s_who = d_who;
					}
				}
			}
		}

		// This spends the budget r greedily in sorted order and skips units whose DEAD cost is 0.
		// At most limit-1 entries are taken, so one soldier is always left.
		for ( i = 0; i < limit; i++ )
		{
			if ( r <= 0 ) break;
			s_who = soders.objectAtIndex(i).intValue();
			if( test_safe_unit_range(s_who) == false ) continue;
			rs = this.unit_access(s_who, UNITARG.DEAD );
			if ( rs == 0 ) continue;
			if ( rs <= r )
			{
				lost.addObject(NSNumber.numberWithInt(s_who ) );
				r -= rs;
				if ( NSArray.count(lost) >= limit-1 ) break;
			}
		}

		synchronized (m_com_lock)
		{

			this.net_arg_clear(false );

			//集計をリセット
			if ( m_count_lost >= 7 )
			{
				// Instead of adding 1, this adds -(m_count_lost-1). A stored count that matched
				// the local one before this loss therefore ends at zero, the same as the local
				// reset.
				this.net_add_value(DBKEYINDEX.DBKEY_COUNTLOST, -(m_count_lost-1), 0);
				m_count_lost = 0;
			}
			else
				this.net_add_value(DBKEYINDEX.DBKEY_COUNTLOST, 1, 0);

			limit = NSArray.count(lost);
			if ( limit > 0 )
			{
				int who;

				for ( i = 0; i < limit; i++ )
				{
					NSObject num = lost.objectAtIndex(i);
					who = num.intValue();
					boolean ok = true;
					// The same unit id can appear several times in the list. Only its first
					// occurrence is processed, and it removes all occurrences at once as count.
					for ( j = 0; j < i; j++ )
					{
						if ( who == lost.objectAtIndex(j).intValue() )
						{
							ok = false;
							break;
						}
					}
					if ( ok == false ) continue;
					int count = 1;
					for ( j = i+1; j < limit; j++ )
					{
						if ( who == lost.objectAtIndex(j).intValue() ) count++;
					}

					Debug.NSLog4("\u6226\u95d8\u30ed\u30b0([%d]%@\u3092%d\u5931\u3063\u305f)", who, this.get_name_unit(who, count ), count );

					log_list.addObject(NSNumber.numberWithInt(MK_BTL_REP(RESULTFORM.VS_RESULT_FORM_LOST_UNIT, who, count ) ) );

					// The stored unit count is reduced only when the local list was actually
					// changed.
					if ( this.store_local_unit_list( m_list_unit, who, -count ) )
					{
						this.net_add_value(DBKEYINDEX.DBKEY_LISTUNITS, -count, who);
					}
				}
			}

			this.db_add_access();
		}

		NSMutableArray.removeAllObjects(lost);
	}

	public int get_spot_eset_exp( int e_set,int spot_level )
	{
		int val = this.eset_access(e_set, ENEMYSETINDEX.ENEMYSET_EXP );
		if ( val > 0 )
		{
			if ( spot_level > 0 )
				val = (int)( val * ( 1.0+( (spot_level-1) / 10.0 ) ) );
		}
		return val;
	}

	int get_spot_eset_gold( int e_set, int spot_level )
	{
		int val = this.eset_access( e_set, ENEMYSETINDEX.ENEMYSET_GOLD );
		if ( val > 0 )
		{
			if ( spot_level > 0 )
				val = (int)( val * ( 1.0+( (spot_level-1) / 10.0 ) ) );
		}
		return val;
	}

	boolean test_unit_get_rate( int e_set, ENEMYSETINDEX data_index, int spot_level )
	{
		boolean result = false;
		int temp = this.eset_access(e_set, data_index);
		if ( temp > 0 )
		{
			int rnd = this.calc_unit_luck_rnd( spot_level );
			// Results 0 and 8 never grant anything. A stored rate of t succeeds only when the roll
			// lands between t and 7, so a higher t makes the drop rarer.
			if ( rnd > 0 && rnd < 8 && temp <= rnd )
			{
				result = true;
			}
		}
		return result;
	}

	public boolean growup_units_by_win( NSMutableArray battle_log, NSMutableArray one_soders, int e_set,  int spot_level )
	{

		int i, j, r, rs, who, uc, s_who, d_who, next, limit = NSArray.count(one_soders);
		NSMutableArray update = NSMutableArray.array();

		for ( i = 0; i < limit-1; i++ )
		{
			s_who = one_soders.objectAtIndex(i).intValue();
			if( test_safe_unit_range(s_who) == false ) continue;
			for ( j = i+1; j < limit; j++ )
			{
				d_who = one_soders.objectAtIndex(j).intValue();

				if( test_safe_unit_range(d_who) == false ) continue;

				if ( this.unit_access(s_who, UNITARG.UPD) < this.unit_access(d_who, UNITARG.UPD) )
				{
					one_soders.exchangeObjectAtIndex( i, j );
					s_who = d_who;
				}
			}
		}

		// The growth budget comes from the same rarity roll. The unit's correction effects shift
		// it by one, and it stays within 0..7.
		r = this.calc_unit_luck_rnd(0 );
		rs = this.scan_unit_hosei_dead_or_growup_count( true );
		if ( rs < 0 )
		{
			if ( r > 0 ) r--;
		}
		else if ( rs > 0 )
		{
			if ( r < 7 ) r++;
		}

		for ( i = 0; i < limit; i++ )
		{
			if ( r <= 0 ) break;
			who = one_soders.objectAtIndex(i).intValue();
			if( test_safe_unit_range(who) == false ) continue;
			uc = this.unit_access(who, UNITARG.UPD);//ユニット個別のUDP

			if ( uc <= r )
			{
				update.addObject(NSNumber.numberWithInt(who ) );
				r -= uc;
			}
		}

		limit = NSArray.count(update);
		if ( limit > 0 )
		{
			int old;
			boolean save = false;

			synchronized (m_com_lock)
			{

				this.net_arg_clear(false );

				for ( i = 0; i < limit; i++ )
				{
					NSObject num = update.objectAtIndex(i);
					old = num.intValue();
					boolean ok = true;
					next = get_growup_next(old );
					// A unit that grows into itself, or whose current or next id is out of range,
					// is skipped. Its later duplicates are skipped too, because they match this
					// id.
					if ( old == next || test_safe_unit_range(old) == false || test_safe_unit_range(next) == false)
						ok = false;
					else
					{
						for ( j = 0; j < i; j++ )
						{
							if ( old == update.objectAtIndex(j).intValue() )
							{
								ok = false;
								break;
							}
						}
					}
					if ( ok == false ) continue;

					int count = 1;
					for ( j = i+1; j < limit; j++ )
					{
						if ( old == update.objectAtIndex(j).intValue() ) count++;
					}

					Debug.NSLog5("\u6226\u95d8\u30ed\u30b0(\u6210\u9577[%d]%@->%d:%@)", old, this.get_name_unit(old, count ), next, this.get_name_unit(next, 1 ) );

					battle_log.addObject(NSNumber.numberWithInt(MK_BTL_REP( RESULTFORM.VS_RESULT_FORM_GROWUP, old, count ) ) );

					store_local_unit_list( m_list_unit, old, -count );
					store_local_unit_list( m_list_unit, next, count );

					this.net_add_value(DBKEYINDEX.DBKEY_LISTUNITS, -count, old);
					this.net_add_value(DBKEYINDEX.DBKEY_LISTUNITS, count, next);

					save = true;

					this.update_get_unit_mission( next, false, 1 );
				}
				if ( save )
				{
					this.db_add_access();
				}
			}

		}


		NSMutableArray.removeAllObjects(update);

		// Unit growth has already been saved by this point. A missing enemy table only skips the
		// rewards and the level check.
		if ( m_set_enemys == null ) return false;

		boolean levelup_result = false;

		int temp;

		if ( e_set >= 0 && e_set < m_set_enemys.Count() )
		{

			boolean add_result = false;
			int exp;

			int item_id = eset_access(e_set, ENEMYSETINDEX.ENEMYSET_ITEM);//HLウェポン
			if ( item_id != 0 && test_unit_get_rate(e_set, ENEMYSETINDEX.ENEMYSET_RATE_I, spot_level) )
			{
				if ( this.test_safe_arm_range( item_id ) )
				{
					Debug.NSLog4("\u6226\u95d8\u30ed\u30b0([%d]%@\u3092%d\u624b\u306b\u5165\u308c\u305f)", item_id, this.get_name_weapon(item_id), 1 );
					battle_log.addObject(NSNumber.numberWithInt(MK_BTL_REP( RESULTFORM.VS_RESULT_FORM_GET_ITEM, item_id, 1 ) ) );
					this.inc_gift_armor( item_id, -1, 1, COINTYPE.UNKNOWN, 0 );
				}
			}

			who = eset_access(e_set, ENEMYSETINDEX.ENEMYSET_UNIT);//HLのユニット
			if ( who != 0 && test_unit_get_rate(e_set, ENEMYSETINDEX.ENEMYSET_RATE_U, spot_level) )
			{
				if ( this.test_safe_unit_range(who) )
				{
					Debug.NSLog4("\u6226\u95d8\u30ed\u30b0([%d]%@\u3092%d\u7372\u5f97\u3057\u305f)", who, this.get_name_unit(who, 1 ), 1 );
					battle_log.addObject(NSNumber.numberWithInt(MK_BTL_REP( RESULTFORM.VS_RESULT_FORM_GET_UNIT, who, 1 ) ) );
					this.inc_gift_unit_save( who, -1, 1, COINTYPE.UNKNOWN, 0 );
				}
			}

			synchronized (m_com_lock)
			{
				this.net_arg_clear(false );

				exp = get_spot_eset_exp( e_set, spot_level );
				// A pending boost value is sent to the server even when the spot gives no exp. It
				// is cleared whether or not it was applied.
				if ( exp > 0 || m_boost_exp_reset_save != 0 )
				{
					// Players below level 10 get double exp. The exp is added only while the
					// player is under the level cap, or at the cap but under the exp limit.
					// Otherwise exp is zeroed, so no level-up check runs.
					if ( m_val_level < 10 ) exp *= 2;
					if ( m_val_level < this.get_player_level_cap() || (this.get_player_level_cap() <= m_val_level && m_val_exp < this.get_limit_exp()) )
					{
						m_val_exp += exp;
						if ( exp > 0 )
							this.net_add_value(DBKEYINDEX.DBKEY_CEXP, exp, 0);
						else
							this.net_add_value(DBKEYINDEX.DBKEY_CEXP, m_boost_exp_reset_save, 0);
					}
					else
						exp = 0;

					m_boost_exp_reset_save = 0;
				}

				temp = get_spot_eset_gold( e_set, spot_level );
				if ( temp > 0 )
				{
					this.change_gold(temp );
					Debug.NSLog3("\u62e0\u70b9\u6226\u95d8\u5831\u916c(H)=%d, GOLD=%d", temp, m_val_gold );
					this.net_add_value(DBKEYINDEX.DBKEY_GOLD, temp, 0);
					battle_log.addObject(NSNumber.numberWithInt(MK_BTL_REP( RESULTFORM.VS_RESULT_FORM_GET_GOLD, temp, 0 ) ) );
				}

				if ( exp > 0 || temp > 0 )
				{
					add_result = this.db_add_access();
				}
			}

			// The level goes up only after the server write succeeded.
			if ( add_result )
			{
				if ( exp > 0 )
				{
					temp = this.get_limit_exp();
					if ( temp <= m_val_exp && m_val_level < this.get_player_level_cap() )
					{
						Debug.NSLog1("\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605");
						Debug.NSLog1("\u62e0\u70b9\u6226\u95d8\u3067\u30ec\u30d9\u30eb\u30a2\u30c3\u30d7");
						this.inc_level(0 );
						levelup_result = true;
					}
				}
			}
		}

		return levelup_result;
	}

	void exitSND()
	{
		if (m_SoundsBGM != null )
		{
			m_SoundsBGM.exit();
			m_SoundsBGM = null;
		}
		if (m_SoundsSE != null )
		{
			m_SoundsSE.exit();
			m_SoundsSE = null;
		}
	}

	public void PlaySE(SND_ID snd_id)
	{
		if (m_SoundsSE != null)
		{
			if (this.test_SE_enable() )
				m_SoundsSE.PlaySND(snd_id, 0, false );
			else
				this.StopSE();
		}
	}

	public void ReplayBGM()
	{
		if (m_SoundsBGM != null)
		{
			if (this.test_BGM_enable() )
			{
				m_SoundsBGM.StopSND();
				m_SoundsBGM.PlaySND(m_now_BGM, -1, true );
			}
			else this.StopBGM();
		}
	}


	public boolean CheckBGM(SND_ID snd_id)
	{
		// This returns false while BGM is disabled, even when the id matches.
		return this.test_BGM_enable() && m_now_BGM == snd_id;
	}


	public void PlayBGM(SND_ID snd_id)
	{
		if (m_SoundsBGM != null)
		{
			if (this.test_BGM_enable() )
			{
				// Asking for the track already set does not restart it.
				if ( m_now_BGM != snd_id )
				{
					m_SoundsBGM.FadeoutSND(m_now_BGM );
					if (!m_time_disable) m_SoundsBGM.PlaySND(snd_id, -1, false );
				}
			}
			else
				this.StopBGM();

			// m_now_BGM is recorded even when BGM is disabled or playback is suppressed, so
			// ReplayBGM can start it later.
			m_now_BGM = snd_id;
		}
	}

	public void StopSE()
	{
		if(m_SoundsSE!= null)
			m_SoundsSE.StopSND();
	}

	public void StopBGM()
	{
		if (m_SoundsBGM!= null)
			m_SoundsBGM.StopSND();
	}

	public void FadeoutSE(SND_ID fo_snd)
	{
		if (m_SoundsSE != null)
			m_SoundsSE.FadeoutSND(fo_snd);
	}

	boolean testPlaySND(SND_ID test_snd )
	{
		return (m_SoundsSE != null ?  m_SoundsSE.testPlaySND(test_snd ) : false );
	}

	public int Count_Anime_Grp()
	{
		return ( m_anim_files != null ? m_anim_files.Count() : 0 );
	}

	public NSString Name_Anime_Grp(int index)
	{
		return ( m_anim_files != null ? m_anim_files.String(index ) : null );
	}

	public NSString get_Warning_msg(int index)
	{
		return ( m_warning_msgs != null ? m_warning_msgs.String(index ) : null );
	}

	public int get_Warning_tables_value(int index)
	{
		return ( m_warning_tables != null ? m_warning_tables.Data0(index ) : 0 );
	}

	public int get_Warning_tables_limit() {
		return ( m_warning_tables != null ? m_warning_tables.Count() : 0 );
	}


	public NSString get_Area_Name(int index)
	{
		return ( m_area_names != null ? m_area_names.String(index ) : null );
	}

	public NSString get_Spot_Name(int index)
	{
		return ( m_spot_names != null ? m_spot_names.String(index ) : null );
	}

	public NSString get_Area_PNG(int index)
	{
		return ( m_area_pngs != null ? m_area_pngs.String(index ) : null );
	}
	
	/**
	 * The ordinal indexes config_keys, so both must keep the same order.
	 */
	enum CONFIGKEYS {
		CONFIG_KEY_BGM,
		CONFIG_KEY_SE
	}
	
	
	
	/**
	 * Each quest log row is [quest id, four mission end flags]. With zero set, this looks for an
	 * unfinished mission at the spot; without it, a finished one.
	 */
	boolean	test_spot_now_quest( int spot_id,boolean zero )
	{
	    int	limit=NSArray.count(m_list_quest);
	    for( int index=0; index<limit; index++ ) {
            NSArray	qdat=pickup_double_array_data(m_list_quest,index);
            if( 5<=NSArray.count(qdat) ) {
            	int	quest_id;
            	if( (quest_id=qdat.objectAtIndex(0).intValue())>0 ) {
            		NSArray missions=quest_get_missions(quest_id);
            		// Reads exactly four missions, so every quest's mission array must hold at
            		// least four entries.
            		for( int m_index=0; m_index<4; m_index++ ) {
            			{
            				int	mission_id=missions.objectAtIndex(m_index).intValue();
            				if( mission_id!=0 && test_safe_mission_id(mission_id) ) {
            					if( mission_data(mission_id, MISSION.ARG_BASE)==spot_id ) {
            						int	end2=qdat.objectAtIndex(m_index+1).intValue();
            						if( zero ? end2==0 : end2!=0 ) return true;
            					}
            				}
            			}
            		}
            	}
            }
	    }
	    return false;
	}

	public void dec_action_gage( int e_set, int used ) {
		// The gauge is spent only when the loaded data is your own and the gauge is above zero. It
		// is floored at 0, but the next-update time always moves 30 s ahead.
		if( m_db_id==m_old_db && m_val_action>0 ) {
		    m_update_action=true;
		    if( m_val_action<used ) {
			    m_val_action=0;
		    } else {
			    m_val_action-=used;
		    }
		}
		m_date_action=(int)get_local_time()+AUTO_RECOVER_TIME_ACTION;
		set_report_full_action_gage(false);
	}
	
	
	/**
	 * The missions column holds an array, so it reads as 0 here. Use quest_get_missions for it.
	 */
	int quest_value(int quest,QGROUPARG arg) {
		if( arg!=QGROUPARG.QGARG_MISSIONS ) {
			return m_quest_groups!=null ? m_quest_groups.Value(quest,arg.ordinal()) : 0;
		} else {
			return 0;
		}
	}
	NSArray quest_get_missions( int quest ) {
		return m_quest_groups!=null ? m_quest_groups.Data2(quest,QGROUPARG.QGARG_MISSIONS.ordinal()) : null;
	}	

	int arm_access( int what,ARMARG arg ) {
		return m_arm_datas!=null ? m_arm_datas.Value(what,arg.ordinal()) : 0;
	}
	public int unit_access( int who,UNITARG arg ) {
		return m_unit_datas!=null ? m_unit_datas.Value(who,arg.ordinal()) : 0;
	}
	int bld_access( int what,BLDINDEX arg ) {
		return m_bld_datas!=null ? m_bld_datas.Value(what,arg.ordinal()) : 0;
	}

	int eset_access( int set,ENEMYSETINDEX arg ) {
		return m_set_enemys!=null ? m_set_enemys.Value(set,arg.ordinal()) : 0;
	}
	
	/**
	 * Returns 0 when there is no table or the index is out of range.
	 */
	int value_eset_count( int set,int index ) {
		NSArray data;
		if( m_set_enemys!=null && 
		    index>=0 && index<NSArray.count((data=m_set_enemys.Data2(set,ENEMYSETINDEX.ENEMYSET_COUNTS.ordinal()))) ) {
			return data.objectAtIndex(index).intValue();
		}
		return 0;
	}
	int value_eset_who( int set,int index ) {
		NSArray data;
		if( m_set_enemys!=null &&
		    index>=0 && index<NSArray.count((data=m_set_enemys.Data2(set,ENEMYSETINDEX.ENEMYSET_WHOS.ordinal()))) ) {
			return data.objectAtIndex(index).intValue();
		}
		return 0;
	}

	/**
	 * The keys are requested and read under m_com_lock so that another exchange cannot clear the
	 * arguments in between. The current local time is returned even when the load fails.
	 */
	public int load_boss(int who )
	{
	    Debug.NSLog2("load boss who=%d", who);
	    boolean	result=false;
	    synchronized (m_com_lock) {
	    	net_arg_clear( false );
	    	set_friend_option(who);
	    	net_receive_Request(DBKEYINDEX.DBKEY_BOSS_DATE);
	    	net_receive_Request(DBKEYINDEX.DBKEY_BOSS_TDMG);
	    	net_receive_Request(DBKEYINDEX.DBKEY_BOSS_ID);
	    	net_receive_Request(DBKEYINDEX.DBKEY_BOSS_DMGS);
	    	net_receive_Request(DBKEYINDEX.DBKEY_BOSS_MAXHP);
	    	net_receive_Request(DBKEYINDEX.DBKEY_BOSS_MONTH);
	    	net_receive_Request(DBKEYINDEX.DBKEY_BOSS_LIMIT);
	    	if( result=db_load_access() ) {
	    		m_boss_date=convert_receive_int(db_key_tbl[DBKEYINDEX.DBKEY_BOSS_DATE.ordinal()],0,0);
	    		m_boss_total=convert_receive_int(db_key_tbl[DBKEYINDEX.DBKEY_BOSS_TDMG.ordinal()],0,0);
	    		m_boss_maxhp=convert_receive_int(db_key_tbl[DBKEYINDEX.DBKEY_BOSS_MAXHP.ordinal()],6500,6500);
	    		m_boss_id=convert_receive_int(db_key_tbl[DBKEYINDEX.DBKEY_BOSS_ID.ordinal()],0,0);
	    		m_boss_dmgs=separate_receive_string(db_key_tbl[DBKEYINDEX.DBKEY_BOSS_DMGS.ordinal()]);
	    		Debug.NSLog2("load dmg = %@",m_boss_dmgs);
	    		m_boss_month=convert_receive_int(db_key_tbl[DBKEYINDEX.DBKEY_BOSS_MONTH.ordinal()],0,0);
	    		m_boss_limit=convert_receive_int(db_key_tbl[DBKEYINDEX.DBKEY_BOSS_LIMIT.ordinal()],0,0);
	    	}
	    }
	    if( result ) {
	    	boolean	valid=false;

	    	// This is set before the validity check, so even a stale total marks the help as seen.
	    	if( 0!=m_boss_total ) m_boss_help_looked=true;
	    	if( 0!=m_boss_month ) {
	    		int	now_day=(int)get_local_today();
	    		// The boss is valid only from m_boss_month through the six days that follow.
	    		// Otherwise all boss state is cleared.
	    		if( m_boss_month<=now_day && now_day<m_boss_month+7 ) {
	    			valid=true;
	    		}
	    	}
	    	if( !valid ) {
	    		m_boss_date=0;
	    		m_boss_total=0;
	    		m_boss_id=0;
	    		m_boss_dmgs=null;
	    		m_boss_maxhp=65000;	// 次に挑戦専用処理で再設定される
	    		m_boss_limit=0;
	    	}
	    }
		return (int)get_local_time();
	}

	
	/**
	 * Gift i goes to the player at row i of the damage list, so the pair count is the smaller of
	 * the two lists.
	 */
	void send_boss_gift( int who ) {
		NSArray	gifts=Bonus.make_Boss_dead_items();
		NSMutableArray send=NSMutableArray.array();
		int limit=NSArray.count(m_boss_dmgs);
		if( NSArray.count(gifts)<limit ) limit=NSArray.count(gifts);
		for( int index=0; index<limit; index++ ) {
			int what=gifts.objectAtIndex(index).intValue();
			if( 0!=(what) ) {
				NSArray data=((NSString)m_boss_dmgs.objectAtIndex(index)).componentsSeparatedByString(":");
				if( 1<=NSArray.count(data) ) {
					int to=data.objectAtIndex(0).intValue();
					// A boss owner who is not in first place has a 50% chance of getting gift 0
					// instead.
					if( who==to && 0!=index && rand(1000)<500 ) {
						int top_gift = gifts.objectAtIndex(0).intValue();
						if( top_gift!=0 ) what=top_gift;	// ボスの持ち主は半分の確率で1位の賞品に差し替え
					}
					send.addObject(NSString.stringWithFormat("%d:%d",to,what));
				}
			}
		};
		net_send_Array(DBKEYINDEX.DBKEY_CTRL_BOSSMAIL_DELI, send);
		NSMutableArray.removeAllObjects(send);
	}

	
	public boolean add_boss_damage(int who,int damage )
	{
	    int	ext_time=0;
	    boolean	dead_attack=false;
	    boolean result;
	    synchronized (m_com_lock) {
	    	net_arg_clear( false );
	    	set_friend_option(who);
	    	
	    	// The raw damage is counted before the level multiplier below is applied.
	    	m_boss_killed+=damage;
	    	m_change_killed=true;

	        m_beginers_boss=0;
	    	if( who==m_db_id ) {
	    		// Your own boss takes extra damage at low levels: below 10 it is x8, below 20 x4,
	    		// below 30 x2, otherwise x1.
	    		if( m_val_level<10 ) {
	    			m_beginers_boss=8;
	    		} else if( m_val_level<20 ) {
	    			m_beginers_boss=4;
	    		} else if( m_val_level<30 ) {
	    			m_beginers_boss=2;
	    		}
	    		if( 0<m_beginers_boss ) {
	    			damage*=m_beginers_boss;
	    		}
	    	}
	    	
	    	int today=(int) (get_local_time());
	    	NSString str_dmg=NSString.stringWithFormat("%d:%d:%d:%@",m_db_id,damage,today,m_players_name);
	    	// Your own boss is restarted instead of hit when its time limit has passed or its
	    	// total already reached max HP.
	    	if( who==m_db_id && ( m_boss_limit<=today || m_boss_maxhp<=m_boss_total ) ) {
	    		Debug.NSLog1("既に死んでいるボスへの追加攻撃でリセット発生！");
	    		send_kpi(KPICODE.KPI_BOSS,2,who,damage);
	    		// Each restart after a kill adds 6500 to max HP, capped at 65000: 6500 becomes
	    		// 13000, then 19500, and so on.
	    		if( m_boss_maxhp<=m_boss_total ) {
		    		m_boss_maxhp+=6500; // 配布制御を一人分追加
		    		if( m_boss_maxhp>65000 ) m_boss_maxhp=65000; // 上限制限
	    			net_send_Value(DBKEYINDEX.DBKEY_BOSS_MAXHP,m_boss_maxhp);
	    		}
	    		// After a restart the damage list holds only this hit, so send_boss_gift below
	    		// pays out to this player alone.
	    		m_boss_total=damage;
	    		m_boss_dmgs=NSArray.arrayWithObject(str_dmg);
	    		m_boss_gift=null;	// 未贈与
	    		int next_limit=0;
	    		if( m_boss_maxhp<=m_boss_total ) {
	    			Debug.NSLog1("ボスを倒した!!(一撃)");
	    			send_kpi(KPICODE.KPI_BOSS,1,who,NSArray.count(m_boss_dmgs));
	    			// A kill moves the boss date one day ahead (86400 s); otherwise it moves one
	    			// hour ahead (3600 s), and the new limit is six hours out.
	    			today+=86400;
	    			ext_time=86400;
	    			// ここでギフト配信
	    			send_boss_gift(who);
	    		} else {
	    			send_kpi(KPICODE.KPI_BOSS,0,who,damage);
	    			next_limit=today+21600;
	    			today+=3600;
	    			ext_time=3600;
	    		}
	    		m_boss_date=today;
	    		net_send_Value(DBKEYINDEX.DBKEY_BOSS_DATE,m_boss_date);
	    		Debug.NSLog2("new damage = %@",str_dmg);
	    		net_send_String(DBKEYINDEX.DBKEY_BOSS_DMG_,str_dmg);
	    		net_send_String(DBKEYINDEX.DBKEY_BOSS_GIFT,"0");
	    		if( m_boss_limit!=next_limit ) {
	    			net_send_Value(DBKEYINDEX.DBKEY_BOSS_LIMIT,next_limit);
	    			m_boss_limit=next_limit;
	    		}
	    	} else {
	    		// A hit on someone else's boss that is already dead is still added to the list,
	    		// but it sends no gift and starts no kill.
	    		if( who!=m_db_id && m_boss_maxhp<=m_boss_total ) {
	    			// 他人のボスは既に倒されている
	    			dead_attack=true;
	    		}
		    	// 他人でもリスト更新
	    		update_local_boss_dmg_list(damage);
	    		if( !dead_attack && m_boss_maxhp<=m_boss_total ) {
	    			Debug.NSLog1("ボスを倒した!!");
	    			send_kpi(KPICODE.KPI_BOSS,1,who,NSArray.count(m_boss_dmgs));
	    			today+=86400;
		    		ext_time=86400;
	    			// ここでギフト配信
	    			send_boss_gift(who);
	    			// 倒されたらもうない
	    			net_send_Value(DBKEYINDEX.DBKEY_BOSS_LIMIT,0);
	    			m_boss_limit=0;
	    		} else {
		    		send_kpi(KPICODE.KPI_BOSS,0,who,damage);
	    			today+=3600;
	    			ext_time=3600;
	    		}
		    	m_boss_date=today;
		    	net_send_Value(DBKEYINDEX.DBKEY_BOSS_DATE,m_boss_date);
		    	Debug.NSLog3("add boss dmg = %@, player=%@",str_dmg,m_players_name);
		    	net_send_String(DBKEYINDEX.DBKEY_BOSS_DMGS,str_dmg);
	    	}
	    	dec_battle_gage();
	    	result=db_save_access();
	    }
	    if( result ) {
	    	if( who!=m_db_id ) {
	    		add_notice_attack_boss(who);
	    	} else 
	    	if( 0<ext_time ) {
	    		// ローカルプッシュ
	    		int ymd=Util.getYear(),month_day=Util.getMonth()*100+Util.getDay();
	    		ymd-=2000;
	    		ymd*=10000;
	    		ymd+=month_day;
	    		if( m_boss_month<=ymd && ymd<m_boss_month+7 ) {
	    			setLocalNotification(LOCMSG.BOSS,ext_time,0);
	    		}
	    	}
	    	
	    	// Runs only after the save, so the zeroed total stays local and is not written back.
	    	if( dead_attack ) {
	    		// 倒されたボスへの攻撃なので合計をリセット
	    		m_boss_total=0;
	    	}
	    }
	    return result;
	}

	// 自分のダメージをリストに加算し、ダメージの多い順に並べ替える
	void update_local_boss_dmg_list(int damage ) {
        m_boss_total+=damage;
        NSMutableArray dmgs=NSMutableArray.arrayWithArray_2(m_boss_dmgs);
        int limit=NSArray.count(dmgs);
		int me=m_db_id;
		NSString player=m_players_name;
        int today=(int)get_local_time();
		NSString str_dmg=NSString.stringWithFormat("%d:%d:%d:%@",me,damage,today,player);
        for( int index=0; index<limit; index++ ) {
            // リストに同じIDがあればそこに加算
            NSString lst_dmg=(NSString)dmgs.objectAtIndex(index);
            NSArray ary_dmg=lst_dmg.componentsSeparatedByString(":");
            Debug.NSLog2("damage list = %@",lst_dmg);
            if( 3<=NSArray.count(ary_dmg) ) {
                int id=ary_dmg.objectAtIndex(0).intValue();
                if( id==me ) {
                    int val=ary_dmg.objectAtIndex(1).intValue();
                    val+=damage;
                    str_dmg=NSString.stringWithFormat("%d:%d:%d:%@",id,val,today,player);
                    dmgs.replaceObjectAtIndex(index,str_dmg);
                    Debug.NSLog2("update damage %@",str_dmg);
                    str_dmg=null;
                    break;
                }
            }
        }
        if( str_dmg!=null ) {
            dmgs.addObject(str_dmg);
            Debug.NSLog2("new damage %@",str_dmg);
            limit++;
        }
        // ダメージの多い順に並び替え
        for( int index=0; index<limit; index++ ) {
            NSString lst_dmg=(NSString)dmgs.objectAtIndex(index);
            NSArray ary_dmg=lst_dmg.componentsSeparatedByString(":");
            if( 3<=NSArray.count(ary_dmg) ) {
                int from=ary_dmg.objectAtIndex(1).intValue();
                for( int scan=index+1; scan<limit; scan++ ) {
                    lst_dmg=(NSString)dmgs.objectAtIndex(scan);
                    ary_dmg=lst_dmg.componentsSeparatedByString(":");
                    if( 3<=NSArray.count(ary_dmg) ) {
                        int too=ary_dmg.objectAtIndex(1).intValue();
                        if( from<too ) {
                            dmgs.exchangeObjectAtIndex(index,scan);
                            from=too;
                        }
                    }
                }
            }
        }
        m_boss_dmgs=dmgs;
	}
	
	
	public int get_limit_exp_on_spot( int level ) {
		return level*100;
	}

	/**
	 * A spot at level 0 is not owned and gains nothing. Exp is cumulative across levels: level 1
	 * at 90 exp +20 gives level 2 at 110 exp, and level 2 needs 200.
	 */
	boolean add_spot_exp( int spot,int add )
	{
		Debug.NSLog1("add_spot_exp spot="+spot);
	    boolean	result=false;
	    if( test_safe_spot(spot) ) {
	    	int	to_lvl=0,lv_exp=0;
	    	NSArray data;
	    	if( 2<=NSArray.count((data=pickup_double_array_data(m_list_spot,spot))) ) {
	    		to_lvl=data.objectAtIndex(0).intValue();
	    		lv_exp=data.objectAtIndex(1).intValue();
	    	}
	    	if( 0!=to_lvl ) {
		    	lv_exp+=add;
			    if( get_limit_exp_on_spot(to_lvl)<=lv_exp ) {
		    		// At level 10, a gain that reaches the limit is dropped without saving.
		    		if( to_lvl>=10 ) {
		    			return false;
		    		} else {
		    			to_lvl++;
		    		}
	    			result=true;
	    		};
	    		update_spot_list(spot,NSString.stringWithFormat("%d:%d",to_lvl,lv_exp),m_db_id);
	    	}
	    }
	    return result;
	}
	
	void set_new_spot( int spot,int who ) {
		Debug.NSLog1("set_new_spot spot="+spot+"who="+who);
		if( test_safe_spot(spot) ) {
	    	int	to_lvl=0;
	    	NSArray data;
	    	if( 2<=NSArray.count((data=pickup_double_array_data(m_list_spot,spot))) ) {
	    		to_lvl=data.objectAtIndex(0).intValue();
	    	}
	    	if( 0==to_lvl ) {
	    		// 初めて占領(レベルもセット)
	    		update_spot_list(spot,NSString.fromString("1:0"),who);
	    	}
		}
	}
	
	/**
	 * Pads the list with "0:0" so that index spot_id exists, then saves the whole list.
	 */
	boolean update_spot_list(int spot_id,NSString str,int who) {
		if( NSArray.count(m_list_spot)<=spot_id ) {
			for( int index=NSArray.count(m_list_spot); index<spot_id; index++ ) {
				m_list_spot.addObject(NSString.fromString("0:0"));
			}
			m_list_spot.addObject(str);
		} else {
			m_list_spot.replaceObjectAtIndex(spot_id,str);
		}
	    boolean saved;
	    synchronized (m_com_lock) {
	    	net_arg_clear( false );
	    	set_friend_option(who);
	    	net_send_Array(DBKEYINDEX.DBKEY_SPOTS,m_list_spot);
	    	saved=db_save_access();
	    }
	    return saved;
	}
	
	/**
	 * The boss is the first enemy of the mission's target set. No boss is made when the quest is
	 * outside its date range.
	 */
	public boolean make_new_boss(int mis_id,int qtid) {
	   boolean result=false;
	// ボスを作成
	   int enemy_set=mission_data(mis_id,MISSION.ARG_TARGET);
	   int who=value_eset_who(enemy_set,0);
	   if( !test_quest_enable_date(qtid) ) who=0;
	   if( 0!=who ) {
		   Debug.NSLog1("create new boss "+who);
		   int today=load_boss(m_db_id);	// ロードを・・・
		   if( !m_connection_failed ) {
			   // If the same boss is still alive, it is kept and not recreated.
			   if( 0!=m_boss_date && m_boss_id==who ) {
				   // すでにボスが存在中で、同じボスを出そうとしている
				   result=true;
			   } else {
				   // 新しく作り直し
				   m_boss_date=today;
				   m_boss_limit=today+21600;
				   m_boss_total=0;
				   m_boss_id=who;
				   m_boss_dmgs=null;
				   m_boss_month=// 日づけ
						   quest_value(qtid,QGROUPARG.QGARG_DATE_BEG);
				   m_boss_gift=null;
				   m_boss_killed=0;
				   
				   // The clearing entry is stamped one hour in the past.
				   int clr_time=(int)(get_local_time())-3600;
			       boolean save_result;
			        synchronized (m_com_lock) {
			        	net_arg_clear( false );
			        	net_send_Value(DBKEYINDEX.DBKEY_BOSS_LIMIT,m_boss_limit);
			        	net_send_Value(DBKEYINDEX.DBKEY_BOSS_DATE,m_boss_date);
			        	net_send_Value(DBKEYINDEX.DBKEY_BOSS_ID,m_boss_id);
						NSString	clr=NSString.stringWithFormat("%d:0:%d:%@",m_db_id,clr_time,m_players_name);
			        	Debug.NSLog3(" clr boss = %@ (me=%@)",clr,m_players_name);
			        	net_send_String(DBKEYINDEX.DBKEY_BOSS_DMG_,clr);	// クリアだけ
			        	net_send_String(DBKEYINDEX.DBKEY_BOSS_GIFT,"0");
			        	net_send_Value(DBKEYINDEX.DBKEY_BOSS_MONTH,m_boss_month);
			        	m_boss_maxhp=6500;
			        	net_send_Value(DBKEYINDEX.DBKEY_BOSS_MAXHP,m_boss_maxhp);
			        	net_send_Value(DBKEYINDEX.DBKEY_BOSS_KILLED,m_boss_killed);
			        	save_result=db_save_access();
			        }
			        if( save_result ) {
	          			if( !add_notice_beg_boss() ) {
		    				Debug.NSLog1("boss notice failed!");
	          			}
			        	result=true;
			        }
			   }
		   }
	   }
	   return result;
	}

	boolean test_sound_setting( CONFIGKEYS key_id )
	{
	    // Only an exact "OFF" disables the sound. A missing key counts as on.
	    NSString	value=m_config_SND.Value(NSString.fromString(config_keys[key_id.ordinal()]));
	    return null==value || value.compare(config_values[0])!=0;
	}
	boolean toggle_turn_switch_in_config( CONFIGKEYS key_id ) {
		return test_sound_setting(key_id) ? 
				m_config_SND.setValue(NSString.fromString(config_keys[key_id.ordinal()]),
							NSString.fromString(config_values[0])) : 
				m_config_SND.setValue(NSString.fromString(config_keys[key_id.ordinal()]),
							NSString.fromString(config_values[1]));
	}
	boolean test_BGM_enable() {
		return test_sound_setting(CONFIGKEYS.CONFIG_KEY_BGM);
	}
	boolean test_SE_enable() {
		return test_sound_setting(CONFIGKEYS.CONFIG_KEY_SE);
	}
	public boolean toggle_BGM_config() {
		return toggle_turn_switch_in_config(CONFIGKEYS.CONFIG_KEY_BGM);
	}
	public boolean toggle_SE_config() {
		return toggle_turn_switch_in_config(CONFIGKEYS.CONFIG_KEY_SE);
	}

	
	/**
	 * Walks the m_child chain and starts the connection on the innermost controller.
	 */
	void start_sign_connection() {
		WinCtrl	win=(WinCtrl)window.rootViewController;
		while( null!=win ) {
			if( null==win.m_child ) {
				win.start_sign_connection();
				break;
			}
			win=win.m_child;
		}
	}

	void end_sign_connection() {
		// only the deepest child controller ends the connection
		for(WinCtrl view = (WinCtrl)window.rootViewController; view != null; view = view.m_child) {
			if(null == view.m_child) {
				view.end_sign_connection();
				break;
			}
		}
	}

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
		if(0 < NSArray.count(bossmail)) {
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
			NSObject str_num = m_list_alliance.objectAtIndex(index);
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
			else if(LIMIT_GOLD < gold) gold = LIMIT_GOLD;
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
			} else if(LIMIT_HONOR < honor) {
				add_value = LIMIT_HONOR - m_val_honer;
				honor = LIMIT_HONOR;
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
						int id = mission.objectAtIndex(dex).intValue();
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

	public void update_invite_gift_count(int invite_gift)
	{
		// Marks friend data as changed along with the new gift count.
		m_update_friend = true;
		m_invite_gift = invite_gift;
	}
	
	// 以下の switch の case 値は TYPEQUEST の ordinal
	public boolean test_unit_mission(int unit, int count)
	{
		int size = NSArray.count(m_list_quest);
		for (int i = 0; i < size; i++)
		{
			NSArray qdat = pickup_double_array_data(m_list_quest, i);
			// A quest record is the quest id followed by four mission counts. Count k sits at
			// index k + 1, so at least 5 fields are needed.
			if (5 <= NSArray.count(qdat))
			{
				int qid = qdat.objectAtIndex(0).intValue();
				if (test_started_quest(qid))
				{
					NSArray ml = quest_get_missions(qid);
					for (int k = 0; k < 4; k++)
					{
						int mid = ml.objectAtIndex(k).intValue();
						if (mid != 0 && test_safe_mission_id(mid))
						{
							// The case labels are TYPEQUEST ordinals, so reordering that enum
							// changes which missions match.
							switch (TYPEQUEST.valueOf(mission_data(mid, MISSION.ARG_TYPE)).ordinal())
							{
							case 8:		// ユニットN個以上生成
								{
									int what = mission_data(mid, MISSION.ARG_TARGET);
									if (what == unit)
									{
										int num = qdat.objectAtIndex(k + 1).intValue();
										// The larger of the stored count and the current unit
										// count is used, plus count. For example, stored 3, owned
										// 5 and count 2 give 7, so this asks whether making count
										// more would finish the mission.
										int n = hosei_quest_unit(what, num) + count;
										if (test_finished_mission(mid, n))
										{
											return true;
										}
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
		}
		
		return false;
	}

	public boolean test_item_mission(int kind, int count)
	{
		Debug.NSLog3("test_item_mission what=%d,count=%d", kind, count);
		int size = NSArray.count(m_list_quest);
		for (int i = 0; i < size; i++)
		{
			NSArray qdat = pickup_double_array_data(m_list_quest, i);
			if (5 <= NSArray.count(qdat))
			{
				int qid = qdat.objectAtIndex(0).intValue();
				if (test_started_quest(qid))
				{
					NSArray ml = quest_get_missions(qid);
					for (int k = 0; k < 4; k++)
					{
						int mid = ml.objectAtIndex(k).intValue();
						if (mid != 0 && test_safe_mission_id(mid))
						{
							switch (TYPEQUEST.valueOf(mission_data(mid, MISSION.ARG_TYPE)).ordinal())
							{
							case 2:
							case 3:			// アイテムN個以上生成
								{
									int what = mission_data(mid, MISSION.ARG_TARGET);
									if (what == kind)
									{
										int num = qdat.objectAtIndex(k + 1).intValue();
										// Same rule as for units: for example, stored 4, owned 2
										// and count 1 give 5.
										int n = hosei_quest_item(what, num) + count;
										if (test_finished_mission(mid, n))
										{
											return true;
										}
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
		}

		return false;
	}

	public void send_kpi(KPICODE kpi_code, int p1, int p2, int p3)
	{
		if (m_kpi != null)
		{
			Debug.NSLog4(" +++>> KPI:%d,%d,%d,%d", kpi_code.ordinal(), p1, p2, p3);
			m_kpi.start(get_local_time(), kpi_code, p1, p2, p3);
		}
	}

	/**
	 * The flag is set before the background job starts, so a second call during loading does
	 * nothing. Only finish_init_data clears it, on the main thread.
	 */
	void start_init_data()
	{
		if (!m_now_loading_init_data)
		{
			beg_load_bar();
			start_sign_connection();
			m_now_loading_init_data = true;
			performSelectorInBackground(new Runnable()
			{
				public void run()
				{
					background_init_data();
				}
			});
		}
	}

	/**
	 * Any exception from init_data becomes a false result, so finish_init_data always runs and the
	 * loading flag is always cleared.
	 */
	void background_init_data()
	{
		boolean d = false;
		try
		{
			d = init_data();
		} catch (Exception e)
		{
			Debug.NSLog1("background_init_data failed");
		}
		final boolean f_result = d;
		performSelectorOnMainThread(new Runnable()
		{
			public void run()
			{
				finish_init_data(NSNumber.numberWithBool(f_result));
			}
		}, false, UIApplication.getActivity());
	}
	
	void finished_login()
	{
		error_retry_load();
		if (!m_connection_failed)	// retry?  or   error quit?
		{
			send_kpi(KPICODE.KPI_LOGIN, m_val_gold, m_val_level, NSArray.count(m_list_alliance));
			start_timer();
			WinCtrl dv = (WinCtrl)window.rootViewController;
			if (dv.m_child == null)
			{
				dv.startTimer(0.1f, false);
			}
			end_load_bar();
		}
	}
	
	/**
	 * A false result marks the connection as failed and releases the data. finished_login then
	 * skips the timer, KPI and load-bar close.
	 */
	void finish_init_data(NSNumber iparam)
	{
		end_sign_connection();
		if (!iparam.boolValue())
		{
			m_connection_failed = true;
			release_data();
		}
		m_now_loading_init_data = false;
		if (m_Login)
		{
			Debug.NSLog1("ログイン済んでたよ");
			finished_login();
		}
	}
	
	/**
	 * GREE has logged the player in. The game server is reached in the background, like
	 * start_init_data, and the result is applied on the main thread.
	 */
	@Override
	public void didLoginUser(iOS_GreeUser user)
	{
		Debug.NSLog1("didLoginUser");
		m_user = user;
		performSelectorInBackground(new Runnable()
		{
			public void run()
			{
				background_login();
			}
		});
	}
	
	/**
	 * AlibNetInit returns the game user id (m_db_id) on success. An error answer leaves
	 * m_connection_failed set, with m_illigal_version for an old version, and opens that dialog.
	 * On success the login meets start_init_data in finished_login.
	 */
	void background_login()
	{
		NSString url = CacheFile.get_url_base_DB();
		NSString version = (NSString)NSBundle.mainBundle().infoDictionary.objectForKey(NSString.fromString("CFBundleShortVersionString"));
		int err;
		synchronized(m_com_lock)
		{
			err = AlibNet.AlibNetInit(url != null ? url.toString() : null, AlibNet.ALIB_NET_GAME_ID, m_user.userId.toString(),
					AlibNet.ALIB_NET_AES_KEY, version.toString(), AlibNet.ALIB_NET_CRYPTBAS);
			if (err == AlibNet.ALIB_NET_ERROR_NON)
			{
				m_db_id = convert_receive_int("userId", 0, 0);
			}
		}
		final boolean f_result = (err == AlibNet.ALIB_NET_ERROR_NON);
		if (f_result)
		{
			m_kpi = KpiThread.alloc_2().init(m_user.userId);
		}
		else
		{
			Debug.NSLog2("AlibNetInit failed err=%d", err);
			m_connection_failed = true;
			if (err == AlibNet.ALIB_NET_ERROR_OLD_VERSION)
			{
				m_illigal_version = true;
			}
		}
		performSelectorOnMainThread(new Runnable()
		{
			public void run()
			{
				// the login window is done with
				WinCtrl root = (WinCtrl)window.rootViewController;
				root.remove_all_window();
				execute_del_win();
				if (f_result)
				{
					setM_Login(true);
					if (!m_now_loading_init_data)
					{
						finished_login();
					}
				}
				else
				{
					root.open_ConnectionFailed();
				}
			}
		}, false, UIApplication.getActivity());
	}
	
	@Override
	public void didLogoutUser(iOS_GreeUser user)
	{
		Debug.NSLog1("didLogoutUser");
		setM_Login(false);
		end_timer();
		WinCtrl root = (WinCtrl)window.rootViewController;
		root.remove_all_window();
		execute_del_win();
		if (m_kpi != null)
		{
			m_kpi.quit();
			m_kpi = null;
		}
		synchronized(m_com_lock)
		{
			AlibNet.AlibNetExit();
		}
		m_db_id = 0;
		m_user = null;
		start_Login();
	}
	
	/**
	 * The rival cache is replaced only on success, and an empty result leaves it null. On failure
	 * null is returned and the cache is untouched.
	 */
	public NSArray exec_search_friend(NSString name)
	{
		Debug.NSLog2("search:%@", name);
		NSArray idlist = null;
		boolean ret = false;
		synchronized(m_com_lock)
		{
			net_arg_clear(false);
			net_send_String(DBKEYINDEX.DBKEY_SEARCH, name);
			ret = db_load_access();
			if (ret)
			{
				idlist = separate_receive_string(db_key_tbl[DBKEYINDEX.DBKEY_SEARCH.ordinal()]);
			}
		}
		
		if (ret)
		{
			NSMutableArray.removeAllObjects(m_rivals_cache);
			if (NSArray.count(idlist) > 0)
			{
				m_rivals_cache = NSMutableArray.arrayWithArray_2(idlist);
			}
			else
			{
				m_rivals_cache = null;
			}
			m_use_count_rival_cache = 0;
			m_search_cache_enable = true;
		}
		else
		{
			idlist = null;
		}
		
		return idlist;
	}

	/**
	 * Returns null before the tutorial ends or when server access fails. Otherwise it returns two
	 * slots: notices, then alliance requests, each NSNull when empty. m_list_alliance is refreshed
	 * as a side effect.
	 */
	public NSMutableArray get_notice_and_alliance_request()
	{
		Debug.NSLog1("get_notice_and_alliance_request");
		NSMutableArray answer = null;
		if (m_tuto_end_date != 0)
		{
			boolean ret = false;
			synchronized(m_com_lock)
			{
				net_arg_clear(false);
				net_receive_Request(DBKEYINDEX.DBKEY_CTRL_NOTICE);
				net_receive_Request(DBKEYINDEX.DBKEY_LASTLOOKNOTICE);
				net_receive_Request(DBKEYINDEX.DBKEY_CTRL_REQUEST);
				net_receive_Request(DBKEYINDEX.DBKEY_ALLIANCE);
				ret = db_load_access();			// server access !!
				
				if (ret)
				{
					answer = NSMutableArray.array();
					NSArray notice = separate_receive_string(db_key_tbl[DBKEYINDEX.DBKEY_CTRL_NOTICE.ordinal()]);
					// While m_update_look_notice_mark is set, the locally kept m_old_notice wins
					// over the server's last-looked value.
					int last_look = m_update_look_notice_mark ? m_old_notice : convert_receive_int(db_key_tbl[DBKEYINDEX.DBKEY_LASTLOOKNOTICE.ordinal()], 0, 0);
					boolean new_notice = false;
					if (notice != null)
					{
						if (NSArray.count(notice) > 0)
						{
							new_notice = true;
							NSArray nobj = pickup_double_array_data(notice, 0);
							// Only the first notice's WHEN value is compared. If it equals the
							// last-looked value, there is nothing new.
							if (NOTICEARG.WHEN.ordinal() < NSArray.count(nobj))
							{
								int date = nobj.objectAtIndex(NOTICEARG.WHEN.ordinal()).intValue();
								if (date == last_look)
								{
									new_notice = false;
								}
							}
						}
					}
					if (new_notice)
					{
						m_new_notice = true;	// 広場のお知らせ表示用
					}
					if (NSArray.count(notice) > 0)
					{
						answer.addObject(NSMutableArray.arrayWithArray_2(notice));	// お知らせリスト
					}
					else
					{
						answer.addObject(NSNull._null());
					}

					NSArray requests = separate_receive_string(db_key_tbl[DBKEYINDEX.DBKEY_CTRL_REQUEST.ordinal()]);
					if (NSArray.count(requests) > 0)
					{
						answer.addObject(NSMutableArray.arrayWithArray_2(requests));	// 同盟申請リスト
					}
					else
					{
						answer.addObject(NSNull._null());
					}


					m_list_alliance = separate_receive_string(db_key_tbl[DBKEYINDEX.DBKEY_ALLIANCE.ordinal()]);
				}
			}

			if (!ret)
			{
				answer = null;
			}
		}
		
		return answer;
	}
	
	void set_file_not_found(NSString fn)
	{
		int count;
		if (m_file_not_found != null)
		{
			synchronized (m_file_not_found)
			{
				NSObject co = m_file_not_found.objectForKey(fn);
				if (co != null)
				{
					count = co.intValue();
				}
				else
				{
					count = 0;
				}
				m_file_not_found.setObject(NSNumber.numberWithInt(count + 1), fn);
			}
		}
	}

	boolean test_file_not_found(NSString fn)
	{
		int count = 0;
		if (m_file_not_found != null)
		{
			synchronized (m_file_not_found)
			{
				NSObject co = m_file_not_found.objectForKey(fn);
				if (co != null)
				{
					count = co.intValue();
				}
			}
			// A file counts as not found only after two recorded misses. Nothing is recorded while
			// m_file_not_found is null.
			if (count >= 2)
			{
				return true;
			}
		}
		return false;
	}
	
	/*
	** 進行中のクエストで狙っているミッションTYPEがあれば、その進行度を返す
	**	for メインメニュー
	*/
	public NSString test_quest_target(int kind)
	{
		int size = NSArray.count(m_list_quest);
		for (int i = 0; i < size; i++)
		{
			NSArray qdat = pickup_double_array_data(m_list_quest, i);
			if (5 <= NSArray.count(qdat))
			{
				int qid = qdat.objectAtIndex(0).intValue();
				if (test_started_quest(qid))
				{
					NSArray ml = quest_get_missions(qid);
					for (int k = 0; k < 4; k++)
					{
						int mid = ml.objectAtIndex(k).intValue();
						if (mid != 0 && test_safe_mission_id(mid))
						{
							int what = mission_data(mid, MISSION.ARG_TARGET);

							switch (TYPEQUEST.valueOf(mission_data(mid, MISSION.ARG_TYPE)).ordinal())
							{
							case 1:
								if (m_set_enemys != null && what < m_set_enemys.Count())
								{
									int num = qdat.objectAtIndex(k + 1).intValue();

									Debug.NSLog3("  need e_set=%d in mission=%d", what, mid);
									for (int c = 0; c < 8; c++)
									{
										if (value_eset_who(what, c) != kind)
										{
											break;
										}
										if (!test_finished_mission(mid, num))
										{
											Debug.NSLog2("    quest battle !! who=%d", kind);
											// The text shows the count including the coming
											// battle. For example, 2 done of 5 gives "3/5".
											return NSString.stringWithFormat("%d/%d", num + 1, mission_data(mid, MISSION.ARG_COUNT));
										}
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
		}

		return null;
	}
	
	/**
	 * 日付でクエストの有効性をテスト
	 * @param id
	 * @return true=有効 , false=無効
	 */
	boolean test_quest_enable_date(int id)
	{
		// A start of 0 means never valid. Otherwise the quest is valid for 7 units of
		// get_local_today: a start of 100 is valid from 100 to 106.
		int bases = quest_value(id, QGROUPARG.QGARG_DATE_BEG);
		
		if (bases != 0)
		{
			int now = (int)get_local_today();
			if ((bases <= now && now < bases + 7))
			{
				return true;
			}
		}
		
		return false;
	}

	
	/*
	** for siege gard score
	*/
	int vs_gard_check()
	{
		int ms_score;
		// A positive result means our side outscores the rival. Defence counts double on the rival
		// side, and level and alliance count are weighted 16 and 8.
		ms_score = m_val_atk_uni + m_val_magic + m_val_atk_cas + m_vs_my_opt + 16 * m_val_level + 8 * get_val_count_alliance();
		int rv_score;
		rv_score = 2 * m_vs_you_def + m_vs_you_gard + 16 * m_vs_you_level + 8 * m_vs_you_acount;
		return ms_score - rv_score;
	}

	void dec_battle_gage()
	{
		// The gauge never goes below 0. The next date is get_local_time() + 900.
		if (m_val_vs_gage > 0)
		{
			m_update_battle = true;
			m_val_vs_gage--;
			m_val_vs_date = (int)get_local_time() + AUTO_RECOVER_TIME_BATTLE;
			set_report_full_battle_gage(false);
		}
	}

	public void before_battle(int qno, int battle_gage)
	{
		Debug.NSLog1("????????????");
		Debug.NSLog2("honor=%d", battle_gage);
		// Only a non-positive gauge settles the fight at once, with zero win points.
		if (battle_gage <= 0)
		{
			m_add_vs_win_point = 0;
			upd_end_fight_money(qno, 0, battle_gage, true);
		}
	}
	
	@SuppressLint("HandlerLeak")
	public void exec_Gree_share(final WinCtrl owner, final SHAREID share_id)
	{
		// The lock only covers posting the runnable; the dialog is built on the UI thread. The
		// null check there stops a second dialog until message 2 clears m_shareDialog.
		synchronized(this)
		{
			UIApplication.getActivity().runOnUiThread(new Runnable()
			{
				@Override
				public void run() {
					if(m_shareDialog == null){
						Debug.NSLog1("exec_Gree_share");
						m_shareDialog = new ShareDialog(UIApplication.getContext());
						
						TreeMap<String,Object> params = new TreeMap<String,Object>();
						// 文言に SHAREID を対応させる
						String message = SysMsg.Str(share_msgs[share_id.ordinal()]).toString();
						params.put("message", message);
						
						// share_ss が TRUE の時だけ、画面キャプチャを共有対象に入れる
						if(share_ss[share_id.ordinal()])
						{
							Bitmap bitmap = UIScreen.mainScreen().screen.getBitmap();
							// The dialog gets its own immutable ARGB_8888 copy rather than the
							// live screen bitmap.
							params.put("image", bitmap.copy(Bitmap.Config.ARGB_8888, false));
						}
						
						m_shareDialog.setParams(params);
						
						m_shareDialog.setHandler(new Handler()
						{
							@Override
							public void handleMessage(Message msg)
							{
								switch (msg.what)
								{
								default:
									break;
								case 2: // 終了後処理
									Debug.NSLog1("share popup did dismiss.");
									if(owner != null)
									{
										// For SHARE_OPEN_CHEST the owner must be a Bonus, or the
										// cast throws ClassCastException.
										if(share_id == SHAREID.SHARE_OPEN_CHEST)
										{
											((Bonus)owner).end_from_share_11();
										}
										else
										{
											owner.kill_child();
											execute_del_win();
										}
									}

									send_kpi(KPICODE.KPI_GREE, 1, -1, -1);
									
									m_shareDialog = null;
									break;
								}
							}
						});
						System.gc();
						m_shareDialog.show();
					}
				}
			});
		}
	}

	public int get_mission_target(int index)
	{
		return mission_data(index, MISSION.ARG_TARGET);
	}

	public int get_misson_base(int index)
	{
		return mission_data(index, MISSION.ARG_BASE);
	}
	
	public TYPEQUEST get_mission_type(int index)
	{
		return TYPEQUEST.valueOf(mission_data(index, MISSION.ARG_TYPE));
	}

	void update_mission_count(int qno, NSArray active)
	{
		final int MAX = 4;
		NSArray ml = quest_get_missions(qno);
		if (NSArray.count(ml) >= MAX)
		{
			int[] ofs = new int[MAX];
			for (int i = 0; i < MAX; i++)
			{
				// If the active record has fewer than 5 fields, every stored count starts at 0.
				if (5 <= NSArray.count(active))
				{
					ofs[i] = active.objectAtIndex(i + 1).intValue();
				}
				else
				{
					ofs[i] = 0;
				}
				
				int mid = ml.objectAtIndex(i).intValue();
				if (mid != 0 && test_safe_mission_id(mid))
				{
					int bitm = mission_data(mid, MISSION.ARG_TARGET);
					
					int x = ofs[i];	// 今のカウント
					// Item, building and unit missions take their count from current holdings.
					// Power-up missions are recomputed, and other types keep the stored count.
					switch (TYPEQUEST.valueOf(mission_data(mid, MISSION.ARG_TYPE)).ordinal())
					{
					default:
						break;
					case 2:
					case 3:			// アイテムN個以上生成
						if (test_safe_arm_range(bitm) && bitm < NSArray.count(m_list_weapon))
						{
							x = m_list_weapon.objectAtIndex(bitm).intValue();
						}
						else
						{
							Debug.NSLog2("illigal target item=%d", bitm);
						}
						break;
					case 4:			// 施設をNレベル以上
						if (test_safe_bld_range(bitm))
						{
							x = scan_build_level(bitm);
						}
						else
						{
							Debug.NSLog2("illigal target build=%d", bitm);
						}
						break;
					case 6:			// パワーアップ
						x = get_powerup_mission_current_value(mid, ofs[i]);
						break;
					case 8:		// ユニットN個以上生成
						if (test_safe_unit_range(bitm) && bitm < NSArray.count(m_list_unit))
						{
							x = m_list_unit.objectAtIndex(bitm).intValue();
						}
						break;
					}
					// m_quest_changed is only ever set here, never cleared.
					if (x != ofs[i])
					{
						Debug.NSLog5("change quest count=%d/%d (mission=%d[%d])", x, ofs[i], mid, i);
						m_quest_changed = true;
					}
					ofs[i] = x;
				}
			}
			// The record is always rewritten, even when no count changed.
			overwrite_quest_list(qno, ofs);
		}
		else
		{
			// With fewer than 4 missions listed, all four counts are reset to zero.
			Debug.NSLog2("illigal mission data! (quest=%d)", qno);
			int[] ofs = new int[4];
			ofs[3] = 0;
			ofs[2] = 0;
			ofs[1] = 0;
			ofs[0] = 0;
			overwrite_quest_list(qno, ofs);
		}
	}
	
	/**
	 * The record is matched on the id before the first ":" and updated in place. If there is no
	 * match, a new "q:a:b:c:d" string is appended, e.g. "12:0:3:0:0".
	 */
	void overwrite_quest_list(int q, int[] ofs)
	{
		int size = NSArray.count(m_list_quest);
		for (int i = 0; i < size; i++)
		{
			NSString qt = (NSString)m_list_quest.objectAtIndex(i);
			NSArray sv = qt.componentsSeparatedByString(":");
			if (NSArray.count(sv) != 0 && sv.objectAtIndex(0).intValue() == q)
			{
				upd_quest_data(i, q, ofs);
				return;
			}
		}

		NSString na = NSString.stringWithFormat("%d:%d:%d:%d:%d", q, ofs[0], ofs[1], ofs[2], ofs[3]);
		m_list_quest.addObject(na);
	}
	
	// クエストの進行度を更新する
    public void refresh_all_quest_count()
    {
		int size = NSArray.count(m_list_quest);
		NSNull ns = NSNull._null();
		for (int i = 0; i < size; i++)
		{
			// NSNull slots and quest id 0 are skipped.
			if (ns != m_list_quest.objectAtIndex(i))
			{
				NSArray q = pickup_double_array_data(m_list_quest, i);
				if (5 <= NSArray.count(q))
				{
					int qno = q.objectAtIndex(0).intValue();
					if (qno != 0)
					{
						update_mission_count(qno, q);
					}
				}
			}
		}
    }
	
	public boolean check_finance_income()
	{
		int make = get_making_build_now();
		int upgd = get_expanding_build_now();
		int update = get_updating_build_now();
		
		BLDKIND kind = BLDKIND.FINANCE;
		int size = count_my_buildings();
		for (int i = 0; i < size; i++)
		{
			// Buildings being made, expanded or updated are excluded. Any other finance building
			// with a coin type and a finish time of 0 or less counts as ready.
			if (i != make && i != upgd && i != update)
			{
				int idx = analyze_build_id(i);
				int level = analyze_build_level(i);
				if (idx != 0 && level > 0 && COINTYPE.valueOf(bld_access(idx, BLDINDEX.BLD_ARG_COIN)) != COINTYPE.UNKNOWN)
				{
					if (BLDKIND.valueOf(bld_access(idx, BLDINDEX.BLD_ARG_KIND)) == kind)
					{
						int timeUp = analyze_build_finishtime(i);
						if (timeUp <= 0)
						{
							return true;
						}
					}
				}
			}
		}
		
		return false;
	}
	
	// トップレベルのウィンドウがコントローラで、子が無いか指定コードの子だけかをテストする
	boolean test_top_level_window_make(WINCODE code)
	{
		WinCtrl dv = (WinCtrl)window.rootViewController;
		// True only when the root is the controller and it has no child or only a child with this
		// code.
		if (dv.m_code == WINCODE.CONTOROLLER && (dv.m_child == null || dv.m_child.m_code == code))
		{
			return true;
		}

		return false;
	}

	public void set_boss_help_looked()
	{
		m_boss_help_looked = true;
	}
	
	int hosei_quest_item(int what, int num)
	{
		// Returns the larger of num and the current weapon count when the target is in range. For
		// example, num 3 and owned 5 give 5.
		if (test_safe_arm_range(what) && what < NSArray.count(m_list_weapon))
		{
			int x = m_list_weapon.objectAtIndex(what).intValue();
			if (num < x)
			{
				return x;
			}
		}
		return num;
	}
	
	int hosei_quest_unit(int what, int num)
	{
		// Same rule for units: the stored count is raised to the current unit count, never
		// lowered.
		if (test_safe_unit_range(what) && what < NSArray.count(m_list_unit))
		{
			int x = m_list_unit.objectAtIndex(what).intValue();
			if (num < x)
			{
				return x;
			}
		}
		return num;
	}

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

    /**
     * The daily login. Once LOGINBONUSTIME has passed, the free chest is enabled (m_last_login is
     * saved by finish_free_bonus when it is opened), and the stamp card counts one more login day;
     * a card runs 38 days from its first day, as Stamp shows.
     */
    void login_bonus() {
        int today = (int) get_local_time();
        m_stamp_enable = false;
        if (today - m_last_login >= LOGINBONUSTIME) {
            m_last_login = today;
            m_bonus_enable = true;
        }
        if (today - m_last_stamp >= LOGINBONUSTIME) {
            if (m_start_stamp == 0 || today - m_start_stamp >= DAYOFHOUR * 38) {
                m_start_stamp = today;
                m_login_count = 0;
                m_stamp_bit = 0;
            }
            m_last_stamp = today;
            if (m_stamp_tables != null && m_login_count < m_stamp_tables.Count()) {
                m_login_count++;
                m_stamp_enable = true;
            }
            other_user_info_load(m_db_id, true);
            synchronized (m_com_lock) {
                net_arg_clear(false);
                db_save_stamp_info();
                db_save_access();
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
                // the counters of the window on top and of the windows under it show it
                WinCtrl top = (WinCtrl)window.rootViewController;
                while (top.m_child != null) top = top.m_child;
                top.update_money_view();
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
                int after = left * AUTO_RECOVER_TIME_ACTION;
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
                int after = left * AUTO_RECOVER_TIME_BATTLE;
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
                            db_save_build_list(true, COINTYPE.UNKNOWN, 0);
                        }
                    }
                }
            }
        }
    }

    int left_quest_item_and_unit(df_Types.SHOPID shop_id, int what) {
		int tmp_quest = 0;
		if(m_list_quest != null)
			tmp_quest = NSArray.count(m_list_quest);
        
		for(int quest_index=0;quest_index<tmp_quest;++quest_index) {
			NSArray qdat = pickup_double_array_data(m_list_quest, quest_index);
			// A quest row needs its id plus four mission counts, so rows shorter than 5 are
			// skipped.
			if(qdat == null || NSArray.count(qdat) < 5)
				continue;
			
			int quest_id = qdat.objectAtIndex(0).intValue();
			if(!test_started_quest(quest_id))
				continue;
			
			NSArray missions = quest_get_missions(quest_id);
			for(int mi=0;mi<4;++mi) {
				int mission_id = missions.objectAtIndex(mi).intValue();
				if(mission_id == 0 || !test_safe_mission_id(mission_id))
					continue;
				
				int finished_count = qdat.objectAtIndex(mi+1).intValue();
				if(finished_count != 0 && test_finished_mission(mission_id,finished_count))
					continue;
				
				int target = mission_data(mission_id,MISSION.ARG_TARGET);

				switch($SWITCH_TABLE$jp$co$ralberix$dragon$df_Types$TYPEQUEST()[TYPEQUEST.valueOf(mission_data(mission_id,MISSION.ARG_TYPE)).ordinal()]) {
				case 3:
				case 4:
					if(shop_id == SHOPID.SHOP_ID_ARMOR && target == what && test_safe_arm_range(target)) {
						int cc = 0;
						if(target < NSArray.count(m_list_weapon))
							cc = m_list_weapon.objectAtIndex(target).intValue();
						int need_c = mission_data(mission_id,MISSION.ARG_COUNT);
						// Returns the first matching mission's shortfall; it can be zero or
						// negative when enough is already owned.
						return need_c - cc;
					}
					break;
				case 9:	
					if(shop_id == SHOPID.SHOP_ID_UNIT && target == what && test_safe_unit_range(target)) {
						int cc = 0;
						if(target < NSArray.count(m_list_unit))
							cc = m_list_unit.objectAtIndex(target).intValue();
						int need_c = mission_data(mission_id,MISSION.ARG_COUNT);
						return need_c - cc;
					}
					break;
				default:
					break;
				}
			}
		}
		
		// 0 means no started, unfinished mission asks for this item or unit.
		return 0;
	}
    
    public void open_gree_dashboard() {
        // Marks that the dashboard was opened before it is launched.
        m_mark_gree_widget = true;
        TreeMap<String,Object> map = new TreeMap<String,Object>();
        map.put("app_id", "YOUR_APP_ID");
        map.put("user_id", m_user.userId.toString());
        Dashboard.launch(UIApplication.getContext(), 1, map);
    }

    /**
     * The platform wallet's gem purchase. When the player is back, the balance is read again.
     */
    public void open_gree_wallet_buy_gem() {
        BuyGem.launch(UIApplication.getContext(), new BuyGem.BuyGemListener() {
            public void onClose() {
                beg_get_Balance();
            }
        });
    }
    
    public void enable_telop() {
        // Walks the child chain from the root and acts only on the first controller window found.
        WinCtrl view = (WinCtrl)window.rootViewController;
        if(view != null) {
        	do {
        		if(view.m_code == df_Types.WINCODE.CONTOROLLER) {
        			DragonViewController dvc = (DragonViewController)view;
        			dvc.enable_telop();
        			break;
        		}
        		view = view.m_child;
        	} while(view != null);
        }
    }
    
    public void disable_telop() {
        // Same walk as enable_telop; nothing happens when no controller window is in the chain.
        WinCtrl view = (WinCtrl)window.rootViewController;
        if(view != null) {
        	do {
        		if(view.m_code == df_Types.WINCODE.CONTOROLLER) {
        			DragonViewController dvc = (DragonViewController)view;
        			dvc.disable_telop();
        			break;
        		}
        		view = view.m_child;
        	} while(view != null);
        }
    }
    
    public int get_quest_completed_item(int quest_id) {
        if(test_safe_quest_id(quest_id)) {
            return quest_value(quest_id, QGROUPARG.QGARG_ITEM);
        }
        return 0;
    }
    
    public int get_quest_completed_unit(int quest_id) {
        if(test_safe_quest_id(quest_id)) {
            return quest_value(quest_id, QGROUPARG.QGARG_UNIT);
        }
        return 0;
    }


    public int get_boss_left_time() {
        int today = (int)get_local_time();
        // Boss data is reloaded when it belongs to another db id or its limit has passed; the
        // reload's return value is used as the current time.
        if(m_boss_id != m_db_id || today >= m_boss_limit) {
            today = load_boss(m_db_id);
            // On a failed load the time left is reported as 0.
            if(m_connection_failed)
            	return 0;
        }
        return m_boss_limit - today;
    }
    
    public void set_free_boost(int what) {
        // Only items of BOOST kind are accepted; any other id leaves the current boost unchanged.
        if(arm_access(what, ARMARG.KIND) == ARMKIND.BOOST.ordinal())
            m_boost_item = what;
    }
    
    
	public boolean restart_checker() {
		Debug.NSLog1("restart_checker");
		// Returning true means the restart check is handled or deferred; false only when the cache
		// check reports nothing new.
		if( m_Login == false ) {
			Debug.NSLog1("... wait login ...");
			return true;
		}
		
		if( m_now_loading_init_data ) {
			Debug.NSLog1("... now loading ...");
			return true;
		}
		
		if( CacheFile.newChacheCheck() )
			return false;
		
		Debug.NSLog1("... start reload ...");
		// The timer is stopped before data is released so it does not run against released lists.
		stop_timer();
		release_data();
		
	    WinCtrl view = (WinCtrl)window.rootViewController;
	    // Child windows are killed before reloading so none keep showing the old data.
	    if(view.m_child != null) {
	    	WinCtrl child = view.m_child;
	    	child.kill_child();
	    	view.m_child = null;
	    }
		start_init_data();
		return true;
	}
	
    
    
    NSArray scan_special_item(ARMKIND kind) {
        if(m_arm_datas != null) {
	    	NSMutableArray result = NSMutableArray.array();
	    	int total = NSArray.count(m_list_weapon);
	    	int arm_limit = m_arm_datas.Count();
	    	// Indices are bounded by both the owned list and the item table, so either one being
	    	// shorter is safe.
	    	if(arm_limit < total)
	    		total = arm_limit;
	    	int now_date = (int)get_local_today();
	    	for(int what=0;what<total;++what) {
				if(arm_access(what, ARMARG.KIND) != kind.ordinal())
					continue;
				if(m_list_weapon.objectAtIndex(what).intValue() == 0)
					continue;
				int mag = arm_access(what, ARMARG.MAG);
				int def = arm_access(what, ARMARG.DEF);
				// Non-zero MAG and DEF form a date window: the item is offered only from MAG
				// onward and before DEF.
				if(mag != 0 && now_date < mag)
					continue;
				if(def != 0 && now_date >= def)
					continue;

				// If kind falls outside these table cases, the whole scan returns null at the
				// first owned match rather than skipping it.
				switch($SWITCH_TABLE$jp$co$ralberix$dragon$df_Types$ARMKIND()[kind.ordinal()]) {
				case 7:
				case 8:
				case 9:
				case 10:
				case 11:
				case 12:
					result.addObject(NSNumber.numberWithInt(what));
					break;
				default:
					return null;
				}
	    	}
	    	// An empty result is reported as null, so callers test for null rather than an empty
	    	// array.
	    	if(NSMutableArray.count(result) == 0)
	    		result = null;
	    	return result;
        }
        return null;
    }
     
	NSArray scan_raidboss_boost(int boss_id) {
		// Keeps only BOOST2 items whose ATK value equals the given boss id; returns null when none
		// match.
		NSArray list = scan_special_item(ARMKIND.BOOST2);
		int limit = NSArray.count(list);
		if(limit > 0) {
			NSMutableArray array = NSMutableArray.array();
			for(int index=0;index<limit;++index) {
				int what = list.objectAtIndex(index).intValue();
				int atk = arm_access(what, ARMARG.ATK);
				if(atk == boss_id)
					array.addObject(NSNumber.numberWithInt(what));
			}
			if(NSMutableArray.count(array) > 0)
				return array;
		}
		return null;
	}
	
	
    public void revokeAuthorizationWithBlock() {
        Authorizer.logout(UIApplication.getActivity(), new Authorizer.LogoutListener() {
			@Override
			public void onLogout() {
				Debug.NSLog("logout.LogoutListener.onError");
				iOS_GreePlatform.sharedInstance().didLogoutUser();
			}

			@Override
			public void onCancel() {
				Debug.NSLog("logout.LogoutListener.onCancel");
			}

			@Override
			public void onError() {
				Debug.NSLog("logout.LogoutListener.onError");
			}
        }, new Authorizer.AuthorizeListener() {

			@Override
			public void onAuthorized() {
				Debug.NSLog("logout.AuthorizeListener.onAuthorized");
				iOS_GreePlatform.sharedInstance().didLoginUser();
			}

			@Override
			public void onError() {
				Debug.NSLog("logout.AuthorizeListener.onError");
			}

			@Override
			public void onCancel() {
				Debug.NSLog("logout.AuthorizeListener.onCancel");
			}
        }, new Authorizer.UpdatedLocalUserListener() {

			@Override
			public void onUpdateLocalUser() {
				Debug.NSLog("logout.UpdatedLocalUserListener.onUpdateLocalUser");
			}
        });
    }

    //---------------------------------------------------------------------

    public NSMutableArray get_all_unit_list() {
        int total = NSArray.count(m_list_unit);
        int tmp_uc = 0;
        if(m_unit_datas != null)
            tmp_uc = m_unit_datas.Count();
        if(tmp_uc < total)
            total = tmp_uc;

        NSMutableArray list = NSMutableArray.array();
        for(int who=0;who<total;++who) {
            if(m_list_unit.objectAtIndex(who).intValue() != 0)
            	list.addObject(NSNumber.numberWithInt(who));
        }
        
        int count = NSMutableArray.count(list);
		for(int src=0;src<count-1;++src) {
			int who_src = list.objectAtIndex(src).intValue();
			RARELEVEL rare_src = get_unit_rare(who_src);
			for(int dst=src+1;dst<count;++dst) {
				int who_dst = list.objectAtIndex(dst).intValue();
				RARELEVEL rare_dst = get_unit_rare(who_dst);
				if(rare_src == rare_dst) {
					int atk_src = get_atk_value_unit(who_src);
					int mag_src = get_mag_value_unit(who_src);
					int def_src = get_def_value_unit(who_src);
					int atk_dst = get_atk_value_unit(who_dst);
					int mag_dst = get_mag_value_unit(who_dst);
					int def_dst = get_def_value_unit(who_dst);
					// Units are ordered by rarity ordinal, highest first, and within one rarity by
					// larger atk+mag+def first; equal sums keep their current order.
					if((atk_dst + mag_dst + def_dst) <= (atk_src + mag_src + def_src)) {
						continue;
					}
					
				} else if(rare_dst.ordinal() < rare_src.ordinal())
					continue;

				// After the swap the src slot holds dst, so later comparisons in this pass are
				// made against the new occupant.
				list.exchangeObjectAtIndex(src, dst);
				rare_src = rare_dst;
				who_src = who_dst;
			}
		}
        return list;
    }
    
    /**
     * Units of the loaded player whose kind is the tab (InfoList), in the order of
     * get_all_unit_list.
     */
    public NSMutableArray get_units(int tab) {
		NSMutableArray all = get_all_unit_list();
		NSMutableArray list = NSMutableArray.array();
		int count = NSMutableArray.count(all);
		for(int i=0;i<count;++i) {
			if(unit_access(all.objectAtIndex(i).intValue(), UNITARG.KIND) == tab)
				list.addObject(all.objectAtIndex(i));
		}
		NSMutableArray.removeAllObjects(all);
		return list;
    }
    
    public NSArray get_list_unit_for_invite() {
		if(m_list_invite_unit != null) {
			int limit_list = m_list_invite_unit.Count(); // 全部チェックする
			if(limit_list > 0) {
				NSMutableArray array = NSMutableArray.array();
				for(int index_list=0;index_list<limit_list;++index_list) {
					int num = m_list_invite_unit.Data0(index_list);
					// A single zero entry makes the whole invite list null.
					if(num == 0)
						return null;
					array.addObject(NSNumber.numberWithInt(num));
				}
				if(NSMutableArray.count(array) > 0)
					return array;
				
				NSMutableArray.removeAllObjects(array);
			}
		}
		return null;
	}

	public boolean WebCheck(NSString cache_name, NSString url) {
		// Web cache checks are serialised on m_web_lock.
		synchronized(m_web_lock) {
			return CacheFile.WebCheck(cache_name, url);
		}
	}
    
    public void delete_window(WinCtrl win) {
        if(win != null) {
			// The window is queued and detached from its owner at once, which keeps a child opened
			// during the close effect (the next prize); the real kill waits for execute_del_win.
			synchronized (m_list_delete) {
				m_list_delete.addObject(win);

				if(win.m_owner != null) {
					if(win.m_owner.m_child == win) win.m_owner.m_child = null;
					win.m_owner = null;
				}
			}
        }
    }
    
    public void execute_del_win() {
        synchronized (m_list_delete) {
			// Entries are removed before each kill, under the same lock that delete_window uses.
			while(NSMutableArray.count(m_list_delete) > 0) {
				WinCtrl del = (WinCtrl)m_list_delete.objectAtIndex(0);
				m_list_delete.removeObjectAtIndex(0);
				del.execute_kill_child();
			}
        }
    }
    
    
    //---------------------------------------------------------------------
	public boolean test_raidboss_food() {
		if(m_boss_id != 0) {
			int limit = NSArray.count(m_list_unit);
			int total = 0;
			// Index 0 is skipped, so that unit never counts as food.
			for(int uh=1;uh<limit;++uh) {
				int count = m_list_unit.objectAtIndex(uh).intValue();
				if(count == 0)
					continue;
				
				int opt_food = unit_access(uh, UNITARG.OPT_FOOD);
				
				// A unit counts as food when its OPT_FOOD equals the boss id or the boss id minus
				// one.
				if(opt_food == m_boss_id || opt_food + 1 == m_boss_id) {

					total += count;
					// A hundred or more food units always pass; fewer give a chance, e.g. 30 units
					// pass when rand(100) returns below 30.
					if(total >= 100) {
						return true;
					}
				}
			}
			if(total > 0) {
				if(rand(100) < total)
					return true; // 確率
			}
		}
		return false;
	}

	//---------------------------------------------------------------------
	// フルログインボーナスはマークだけ
	public void clear_free_login_bonus_mark() {
		m_bonus_enable = false;
	}


	//---------------------------------------------------------------------
	// 回復アイテムの収集
	public NSArray scan_heal_item_list(ARMKIND kind)
	{
		NSMutableArray result020 = NSMutableArray.array();
		NSMutableArray result050 = NSMutableArray.array();
		NSMutableArray result100 = NSMutableArray.array();
		
		NSArray list = scan_special_item(kind);
		int limit_list = NSArray.count(list);
		if(limit_list > 0) {
			for(int index_list=0;index_list<limit_list;++index_list) {
				NSNumber num = (NSNumber)list.objectAtIndex(index_list);
				if(num == null)
					continue;
				
				int what = num.intValue();
				if(kind.ordinal() != arm_access(what, ARMARG.KIND))
					continue;
				
				int atk = arm_access(what, ARMARG.ATK);

				// 回復量
				switch(atk) {
				case 20:
				case 60:
					result020.addObject(num);
					break;
				case 50:
				case 180:
					result050.addObject(num);
					break;
				case 100:
				case 360:
					result100.addObject(num);
					break;
				}
			}
		}
		// Always three arrays in fixed order (20/60, 50/180, 100/360 heal values); empty ones stay
		// present, and other values are dropped.
		NSArray result = NSArray.arrayWithObjects(result020, result050, result100, null);
		return result;
	}
	
	public NSArray scan_speedup_item_list()
	{
		int kind = ARMKIND.SPEEDUP.ordinal();
		NSArray list = scan_special_item(ARMKIND.valueOf(kind));
		int count_list = NSArray.count(list);
		if(count_list > 0) {
			NSMutableArray result_1H = NSMutableArray.array();
			NSMutableArray result_3H = NSMutableArray.array();
			NSMutableArray result_6H = NSMutableArray.array();
			for(int index_list=0;index_list<count_list;++index_list) {
				NSNumber num = (NSNumber)list.objectAtIndex(index_list);
				if(num == null)
					continue;
				int what = num.intValue();
				if(kind != arm_access(what, ARMARG.KIND))
					continue;
				
				int atk = arm_access(what, ARMARG.ATK);
				
				// 短縮時間(分)
				if(atk == 60)
					result_1H.addObject(num);
				else if(atk == 180)
					result_3H.addObject(num);
				else if(atk == 360)
					result_6H.addObject(num);
			}
			// Unlike the heal scan, this returns null when no speedup item is owned.
			return NSArray.arrayWithObjects(result_1H, result_3H, result_6H, null);
		}
		return null;
	}
	public boolean use_item_heal_action(int item_what) {
		// Heal items restore the action gauge; only ATK values from 1 to 100 percent are applied.
		return use_special_item_1_3_17(item_what, 0, ARMKIND.HEAL_A);
	}

	public boolean use_item_heal_battle(int item_what) {
		// Same as the action heal, applied to the battle gauge.
		return use_special_item_1_3_17(item_what, 0, ARMKIND.HEAL_B);
	}

	public boolean use_item_build_finish(int index, int item_what) {
		// The index must be a build currently being made, upgraded or expanded; otherwise no item
		// is used.
		if(index != get_making_build_now() && index != get_updating_build_now() && index != get_expanding_build_now())
			return false;
		
		return use_special_item_1_3_17(item_what, index, ARMKIND.SPEEDUP);
	}


	boolean use_special_item_1_3_17(int what, int option, ARMKIND safe) {
		boolean result = false;
		
		do {
			if(!store_local_item_list(m_list_weapon, what, -1))
				break;
			
			if(safe.ordinal() != arm_access(what, ARMARG.KIND))
				break;
			
			int atk = arm_access(what, ARMARG.ATK);
			
            switch(safe) {
            case HEAL_A:
				{
					if(atk <= 0 || atk > 100) // 1-100%しか認められない
						break;
	                int heal_max = get_limit_action();
	                // Adds atk percent of the gauge maximum, e.g. max 50 and atk 20 adds 10, then
	                // caps at the maximum.
	                int heal_val = m_val_action + (heal_max * atk / 100);
	                if(heal_val > heal_max)
	                    heal_val = heal_max;

	                synchronized(m_com_lock) {
		        		net_arg_clear(true);

		                m_val_action = heal_val;
	                	m_date_action = (int)get_local_time() + AUTO_RECOVER_TIME_ACTION;
	                	m_update_action = true;
	                	set_report_full_action_gage(true);
	                	
	                	net_add_value(DBKEYINDEX.DBKEY_LISTWEAPONS, -1, what);
	        			result = db_update_access();
	                }
				}
				break;
            case HEAL_B:
				{
					if(atk <= 0 || atk > 100) // 1-100%しか認められない
						break;
	                int heal_max = get_limit_battle();
	                int heal_val = m_val_vs_gage + (heal_max * atk / 100);
	                if(heal_val > heal_max)
	                    heal_val = heal_max;

	                synchronized(m_com_lock) {
		    			net_arg_clear(true);

		    			m_val_vs_gage = heal_val;
	                	// Battle gauge heal sets its date 900 seconds ahead, where the action
	                	// gauge uses 30.
	                	m_val_vs_date = (int)get_local_time() + AUTO_RECOVER_TIME_BATTLE;
	                	m_update_battle = true;
	                	set_report_full_battle_gage(true);
	                	
	                	net_add_value(DBKEYINDEX.DBKEY_LISTWEAPONS, -1, what);
	        			result = db_update_access();
                    }
				}
				break;
            case SPEEDUP:
            	if(atk <= 0) // 0もダメ
            		break;

				final int speedup_build_index = option;
				boolean speedup_replaced = false;

				synchronized(m_list_build) {
					if(speedup_build_index < NSArray.count(m_list_build))
					{
	                    NSString str = (NSString)m_list_build.objectAtIndex(speedup_build_index);
	                    if(NSString.length(str) != 0)
	                    {
	                        NSArray data = str.componentsSeparatedByString(":");
	                        if(NSArray.count(data) >= 2)
	                        {
	                        	int bld_id = data.objectAtIndex(0).intValue();
	                        	int bld_lvl = data.objectAtIndex(1).intValue();
	                        	int finish = data.objectAtIndex(2).intValue();
	                        	
		                        int now = (int)get_local_time();
		                        // atk is in minutes, e.g. 180 moves the finish time 10800 seconds
		                        // earlier, but never before now.
		                        int sec = atk * 60;
		                        finish -= sec;
		                        if(finish < now)
		                            finish = now;
	                        	
	                        	str = NSString.stringWithFormat("%d:%d:%d", 
	                        			bld_id,
	                        			bld_lvl,
	                        			finish);
	                        	m_list_build.replaceObjectAtIndex(speedup_build_index, str);
	                        	speedup_replaced = true;
	                        }
	                    }
					}
				}
				if(speedup_replaced) {
					synchronized(m_com_lock) {
						net_arg_clear(false);
						net_add_value(DBKEYINDEX.DBKEY_LISTWEAPONS, -1, what);
						result = db_add_access();
					}
				}
            	break;
			default:
				break;
            }

		} while(false);
		
		return result;
	}
	
	//---------------------------------------------------------------------
	// ボスの餌になるユニットを消費
	public void eat_boss_unit() {
		// Only the first matching food unit is handed to the background; one call consumes at most
		// one unit.
		if(m_boss_id != 0) {
			int limit = NSArray.count(m_list_unit);
			for(int uh=1;uh<limit;++uh) {
				int count = m_list_unit.objectAtIndex(uh).intValue();
				if(count == 0)
					continue;
				
				int opt_food = unit_access(uh, UNITARG.OPT_FOOD);
				
				if(opt_food == m_boss_id || opt_food + 1 == m_boss_id)
				{
					final int food = uh;
					performSelectorInBackground(new Runnable() {
						@Override
						public void run() {
							eat_boss_unit_background(food);
						}
					});
					return;
				}
			}
		}
	}
	
	void eat_boss_unit_background(int food) {
		// The count is checked again here because the list may change before the background run
		// starts.
		if(food > 0 && food < NSArray.count(m_list_unit))
		{
			if(m_list_unit.objectAtIndex(food).intValue() == 0)
				return;
			
			synchronized(m_com_lock) {
				
				// The local count drops before the server update is built, all under the
				// communication lock.
				store_local_unit_list(m_list_unit, food, -1);

				net_arg_clear(true);

				net_add_value(DBKEYINDEX.DBKEY_LISTUNITS,	-1, food);

				update_parametor(null,true);
				
        		db_update_access();
            }
		}
	}

	
	//---------------------------------------------------------------------
	public ARMKIND get_kind_item(int what) {
		// Out-of-range item ids give NONE instead of reading the item table.
		return test_safe_arm_range(what) ? ARMKIND.valueOf(arm_access(what, ARMARG.KIND)) : ARMKIND.NONE; 
	}

	/**
	 * Draws one enemy set for a safe spot, or returns 0 if the spot is not safe or has no sets.
	 * nums and nums_sw are parallel: each pick in nums carries in nums_sw the unit index that
	 * contributed it, or 0 for the spot's own sets. Both must always be appended together to stay
	 * aligned.
	 */
	public int get_random_enemy_set(int spot_id)
	{
		int value = 0;
		int eset,exist,spot_e;
		int u,unit;
		int adm_sw;
		NSNumber num;
		if (test_safe_spot(spot_id))
		{
			u = NSArray.count(m_list_unit);
			NSMutableArray nums = NSMutableArray.array();
			NSMutableArray nums_sw = NSMutableArray.array();
			for (int _eset = 0;_eset<16;_eset++)
			{
				eset = get_spot_enemy(spot_id, _eset);
				if (eset != 0)
				{
					num = NSNumber.numberWithInt(eset);
					nums.addObject(num);
					nums_sw.addObject(NSNumber.numberWithInt(0));
				}
			}
			// Starts at 1 because a tag of 0 in nums_sw means "no unit", so index 0 could not be
			// told apart.
			for(int _u = 1; _u < u; _u++)
			{
				unit = m_list_unit.objectAtIndex(_u).intValue();
				if(unit == 0)
				{
					continue;
				}
				eset = unit_access(_u, UNITARG.OPT_SPOTENEMY);
				if(eset == 0)
				{
					continue;
				}
				num = NSNumber.numberWithInt(_u);
				// A unit adds entries once for every spot slot holding its set. For example, a
				// spot with sets A and B plus unit 3 (count 5, set A) gives a pool of 7, and unit
				// 3's A is drawn with chance 5/7.
				for(spot_e = 0;spot_e < 16;spot_e++)
				{
					exist = get_spot_enemy(spot_id, spot_e);
					if((exist == 0) || (exist != eset))
					{	
						continue;
					}
					NSNumber nume = NSNumber.numberWithInt(exist);
					/* one entry per owned unit, at most 16 */
					adm_sw = unit;
					if (adm_sw >= 16)
					{
						adm_sw = 16;
					}
					for (int _s=0; _s < adm_sw; _s++)
					{
						nums.addObject(nume);
						nums_sw.addObject(num);
					}
				}
			}
			int count = NSMutableArray.count(nums);
			if (count > 0)
			{
				final int r = rand(count);
				value = nums.objectAtIndex(r).intValue();
				final int del = nums_sw.objectAtIndex(r).intValue();
				// Checks the unit again before consuming it, so a stale or out-of-range tag
				// triggers nothing.
				if(del > 0 && del < NSArray.count(m_list_unit))
				{
					if(m_list_unit.objectAtIndex(del).intValue() != 0 && unit_access(del, UNITARG.OPT_SPOTENEMY) != 0)
					{
						// Runs without waiting, so the value is returned before the unit is
						// consumed.
						performSelectorInBackground(new Runnable() {
							
							@Override
							public void run() {
								eat_boss_unit_background(del);
							}
						});
					}
				}
			}
			NSMutableArray.removeAllObjects(nums);
			NSMutableArray.removeAllObjects(nums_sw);
		}
		return value;
	}

	public int eset_value_action(int e_set)
	{
		return eset_access(e_set, ENEMYSETINDEX.ENEMYSET_ACTION);
	}

	/**
	 * Active for seven consecutive values of get_local_today starting at m_boss_month. For
	 * example, a month of 100 covers days 100 to 106. A boss id of 0 never activates. The flag is
	 * rewritten on every call.
	 */
	public boolean check_alliance_boss()
	{
		int day = (int)get_local_today();
	
		if (m_boss_id != 0 && (m_boss_month <= day && day < (m_boss_month + 7)))
		{
			m_enable_alliance_boss = true;
			return true;
		}
		m_enable_alliance_boss = false;
		return false;
	}

	public void disable_alliance_boss()
	{
		m_enable_alliance_boss = false;
	}

	/**
	 * Ordinals must match the numbers in the comments. Add new keys only at the end, since an
	 * insertion shifts every later key.
	 */
	enum DBKEYINDEX
	{
		DBKEY_ALLIANCE,		/* 0:alliance join flag */
		DBKEY_ACOUNT,		/* 1:total count */
		DBKEY_FCOUNT,		/* 2:free count */
		DBKEY_ACTNOW,		/* 3:now val of act */
		DBKEY_ACTDATE,		/* 4:action recover dt */
		DBKEY_CLEVEL,		/* 5:log king level */
		DBKEY_ATK2,			/* 6:real power */
		DBKEY_ATK1,			/* 7:base power */
		DBKEY_MAG1,			/* 8:base magic */
		DBKEY_DEF1,			/* 9:base defence */
		DBKEY_CEXP,			/*10:current experience */
		DBKEY_PNAME,		/*11:log king name */
		DBKEY_POWER,		/*12:the number of own dragons */
		DBKEY_LISTUNITS,	/*13:units */
		DBKEY_LISTWEAPONS,	/*14:weapons */
		DBKEY_BUILDINGS,	/*15:buildings */
		DBKEY_SPOTS,		/*16:clear spots */
		DBKEY_GOLD,			/*17:user gold */
		_x_DBKEY_VSP_TMP,	/*18*/
		DBKEY_VSLEFT,		/*19:left vs point */
		DBKEY_EXPND_INDEX,	/*20:expand building id */
		DBKEY_EXPND_DATE,	/*21:date of expand */
		DBKEY_BUILD_INDEX,	/*22:building building id */
		DBKEY_BUILD_DATE,	/*23:date of building */
		DBKEY_UPGRD_INDEX,	/*24:upgrade building id */
		DBKEY_UPGRD_DATE,	/*25:date of upgrade building */
		DBKEY_Q_COMPLETED,	/*26:num of completed quests */
		DBKEY_A_REQUEST,	/*27:num of apply received */
		DBKEY_NOTICE,		/*28:notice flags */
		DBKEY_LASTLOGIN,	/*29:last login date */
		DBKEY_STARTGAME,	/*30:first playgame date */
		DBKEY_LASTSTAMP,	/*31:last acquisition date of stamp card */
		DBKEY_STAMPCOUNT,	/*32:number of acquired stamp cards */
		DBKEY_STAMPEND,		/*33:end dt of stamp campaign */
		DBKEY_VSP_NOW,		/*34*/
		DBKEY_VSP_ALL,		/*35*/
		DBKEY_VSDATE,		/*36:VS count of one day */
		DBKEY_BOSS_DATE,	/*37:lastBattleDate */
		DBKEY_BOSS_DMGS,	/*38:lastBattle local boss damage */
		DBKEY_BOSS_TDMG,	/*39:alliance boss damage(total) */
		DBKEY_BOSS_ID,		/*40:boss id */
		DBKEY_BOSS_GIFT,	/*41:data of reward(id+reward) */
		DBKEY_BOSS_MONTH,	/*42*/
		DBKEY_BOSS_DMG_,	/*43*/
		DBKEY_QUEST1,		/*44*/
		DBKEY_QUEST2,		/*45*/
		DBKEY_QUEST3,		/*46*/
		DBKEY_QUEST4,		/*47*/
		DBKEY_QUEST5,		/*48*/
		DBKEY_QUEST6,		/*49*/
		DBKEY_QUEST7,		/*50*/
		DBKEY_QUEST8,		/*51*/
		DBKEY_ADDGOLD,		/*52*/
		DBKEY_BOSS_MAIL,	/*53*/
		DBKEY_TUTORIAL,		/*54:check game resume*/
		DBKEY_INVITEGIFT,	/*55:check invite gift*/
		DBKEY_VALID_AC,		/*56*/
		DBKEY_KPI_INCOME,	/*57:get the income*/
		DBKEY_KPI_FINANCE,	/*58:get the number of finance at stamp acquisition*/
		DBKEY_KPI_GARD,		/*59:get the total item in garden at stamp acquisition*/
		DBKEY_STARTSTAMP,	/*60:get the date when user get the first stamp in the current campaign*/
		DBKEY_END_REVIEW,	/*61:number of end review*/
		DBKEY_BOSS_MAXHP,	/*62:boss max hp that be got*/
		DBKEY_ATK_MINUS,	/*63:drop atk*/
		DBKEY_MAG_MINUS,	/*64:drop mag*/
		DBKEY_LASTLOOKNOTICE,/*65:check last time*/
		DBKEY_COUNTLOST,	/*66:get count lost*/
		DBKEY_DEVICETOKEN,	/*67:deviceToken*/
		
		DBKEY_BOSS_KILLED,	/*68:alliance boss killed check*/
		DBKEY_EXT_LOGIN,	/*69:When moved large items successfully flag.*/
		DBKEY_BOSS_LIMIT,
		DBKEY_VS_WIN_POINT,
		DBKEY_CMD_OTHERS,
		DBKEY_CMD_FRIENDLIST,
		DBKEY_CMD_RIVALLIST,
		DBKEY_CMD_ALLISLIST,
		DBKEY_CTRL_REQUEST,
		DBKEY_CTRL_NOTICE,
		DBKEY_CTRL_BOSSMAIL_DELI,
		DBKEY_CTRL_BOSSMAIL_RCPT,
		DBKEY_CTRL_COUNT_SAVE,
		DBKEY_CTRL_ALLIANCE,

		DBKEY_SEARCH,
		DBKEY_CMD_INVITE_COUNT,
		DBKEY_CTRL_BOSS_APPEAR,
		DBKEY_IGNORES;
		
		/**
		 * Returns null for an ordinal with no constant, so callers must check it.
		 */
		public static DBKEYINDEX valueOf(int value)
		{
			for (DBKEYINDEX enObj :values())
			{
				if (enObj.ordinal() == value)
				{
					return enObj;
				}
			}
			return null;
		}
	};
}
