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
	 * Blank final fields, so every constructor must assign both exactly once before it returns.
	 */
	private final int SEC2HOUR;	// 秒→時間ファクタ・除数
	private final int DAYOFHOUR;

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
	NSObject m_com_lock;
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
	ArrayList<ScheduledNotification> notificationList;
	ArrayList<NSNumber> notificationIdList;

boolean m_connection_failed;
boolean m_greeIgnoredIsLoading;
int m_greeIgnoredLoadOffset;
boolean m_greeFriendIsLoading;
int m_greeFriendLoadOffset;
}
