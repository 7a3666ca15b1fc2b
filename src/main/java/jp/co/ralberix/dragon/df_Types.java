package jp.co.ralberix.dragon;

//
//	ゲーム全体で使う型（列挙・完了通知インタフェース）
//
//	Tables in the code and the server's data files use the ordinals below (the number after each
//	constant), so keep the order: add a constant only at the end of an enum.
//
public interface df_Types {
	// encoding argument for NSString, as NSString.NSUTF8StringEncoding
	int NSUTF8StringEncoding = 4;

	// called when an AnimeView has played to its end
	interface COMPLETEANIMEVIEW
	{
		void completed();
	}

	// called with the item when a UseWin is answered yes
	interface COMPLETEBLOCKUSE
	{
		void completed(int what);
	}

	/**
	 * Columns of the weapon table armdata.txt (arm_access), one constant per column in this order.
	 */
	enum ARMARG
	{
		ID,		// 0	index into armtext.txt (name, help)
		KIND,	// 1	ARMKIND
		LEVEL,	// 2	player level needed
		SPOT,	// 3	spot that unlocks it
		QUEST,	// 4	quest that unlocks it
		COIN,	// 5	COINTYPE
		PRICE,	// 6
		ATK,	// 7	attack (heal %, speed-up minutes, BOOST2 boss id)
		MAG,	// 8	magic (special items: first day YYMMDD)
		DEF;	// 9	defence (special items: day YYMMDD it ends)
	}

	/**
	 * Item kinds (ARMARG.KIND). Kinds 1 to 3 are the ARMTAB tabs in order (kind == tab + 1);
	 * scan_special_item accepts only ordinals 6 to 11, the special items.
	 */
	enum ARMKIND
	{
		NONE,		// 0
		WEAPON,		// 1
		ARMOR,		// 2
		SIEGE,		// 3
		BOOST,		// 4	宝玉
		ARMKIND_5,	// 5
		HEAL_A,		// 6
		HEAL_B,		// 7
		SPEEDUP,	// 8
		BOOST2,		// 9	raid boss item
		ARMKIND_10,	// 10
		ARMKIND_11;	// 11

		// returns the constant whose ordinal equals id, or null if there is none
		public static ARMKIND valueOf(int id)
		{
			for (ARMKIND ret : ARMKIND.values())
			{
				if (ret.ordinal() == id) return ret;
			}
			return null;
		}
	}

	/**
	 * Armaments tabs; the tab image tables and ARMKIND (kind == ordinal + 1) follow this order.
	 */
	enum ARMTAB
	{
		WEAPONRY,	// 0
		ARMORY,		// 1
		SIEGE;		// 2
	}

	/**
	 * Text drawn on a bar (TextView).
	 */
	enum BARTXT
	{
		NONE,	// 0	文字なし
		NOW,	// 1	現在値
		NOWMAX,	// 2	現在値/最大値
		TIME;	// 3	残り時間
	}

	/**
	 * Columns of the building table blddata.txt (bld_access), one constant per column in this order.
	 */
	enum BLDINDEX
	{
		BLD_ARG_ID,		// 0	index into bldtext.txt (name, help)
		BLD_ARG_KIND,	// 1	BLDKIND
		BLD_ARG_GRP,	// 2	image in bldgrp.txt
		BLD_ARG_LEVEL,	// 3	player level needed
		BLD_ARG_SPOT,	// 4	spot that unlocks it
		BLD_ARG_QUEST,	// 5	quest that unlocks it
		BLD_ARG_COIN,	// 6	COINTYPE
		BLD_ARG_PRICE,	// 7
		BLD_ARG_TIME,	// 8	minutes to build, income period
		BLD_ARG_EFFECT;	// 9	income, unlock target or defence per level
	}

	/**
	 * Building kinds (BLD_ARG_KIND). Finance's tabs and the build shop's tabs are kinds 1 to 4 in this order
	 * (tab == ordinal - 1).
	 */
	enum BLDKIND
	{
		NONE,		// 0
		FINANCE,	// 1
		UNLOCK,		// 2
		STRONGHOLD,	// 3
		BOOST;		// 4

		// returns the constant whose ordinal equals id, or null if there is none
		public static BLDKIND valueOf(int id)
		{
			for (BLDKIND ret : BLDKIND.values())
			{
				if (ret.ordinal() == id) return ret;
			}
			return null;
		}
	}

	/**
	 * Treasure windows; the ordinal is sent with KPI_TREASURE.
	 */
	enum BONUSFREE
	{
		BONUS_FREE_ENTRY,		// 0
		BONUS_FREE_DETAIL,		// 1
		BONUS_FREE_REPORT,		// 2
		BONUS_CHARGE_ENTRY,		// 3
		BONUS_CHARGE_DETAIL,	// 4
		BONUS_MULTI_DETAIL,		// 5
		BONUS_CHARGE_REPORT,	// 6
		BONUS_MULTI_REPORT,		// 7
		BONUS_STAMP_REPORT,		// 8
		BONUS_SINGLE_REPORT,	// 9
		BONUS_GOLD_REPORT,		// 10
		BONUS_BOSS_DETAIL,		// 11
		BONUS_BOSS_REPORT,		// 12
		BONUS_INVITE_REPORT,	// 13
		BONUS_RANKING_ITEM;		// 14
	}

	/**
	 * Gacha row type (GACHA_TYPE).
	 */
	enum BONUSTYPE
	{
		FREE,	// 0
		SINGLE,	// 1
		REPEAT,	// 2
		BOSS;	// 3

		// returns the constant whose ordinal equals id, or null if there is none
		public static BONUSTYPE valueOf(int id)
		{
			for (BONUSTYPE ret : BONUSTYPE.values())
			{
				if (ret.ordinal() == id) return ret;
			}
			return null;
		}
	}

	/**
	 * Raid boss windows.
	 */
	enum BOSSWIN
	{
		INFO,		// 0
		RANKING,	// 1
		HIDE,		// 2
		BOOST,		// 3
		VICTORY,	// 4
		PRIZE;		// 5
	}

	/**
	 * Currency of a price. WinCtrl.coin_id and Effects.effect_png are indexed by the ordinal; UNKNOWN means
	 * not for sale.
	 */
	enum COINTYPE
	{
		UNKNOWN,	// 0
		GOLD,		// 1
		HONOR,		// 2
		GEM;		// 3

		// returns the constant whose ordinal equals id, or null if there is none
		public static COINTYPE valueOf(int id)
		{
			for (COINTYPE ret : COINTYPE.values())
			{
				if (ret.ordinal() == id) return ret;
			}
			return null;
		}
	}

	/**
	 * Energy refill windows; BuyWin's energy tables are indexed by the ordinal.
	 */
	enum ENERGYWIN
	{
		ENERGY_WIN_ACTION,	// 0
		ENERGY_WIN_BATTLE;	// 1
	}

	/**
	 * Face images: the ordinal is the line in FaceList.txt (QGARG_FACE holds it).
	 */
	enum FACEID
	{
		FACE_UNKNOWN,	// 0	no face
		FACE_BUTLER,	// 1
		FACE_NIGHT;		// 2

		// returns the constant whose ordinal equals id, or null if there is none
		public static FACEID valueOf(int id)
		{
			for (FACEID ret : FACEID.values())
			{
				if (ret.ordinal() == id) return ret;
			}
			return null;
		}
	}

	/**
	 * Finance sort keys; LIMIT_FSORT is the count the sort key wraps at.
	 */
	enum FSORT
	{
		FSORT_INCOME,	// 0
		FSORT_LEVEL,	// 1
		FSORT_FREE,		// 2
		LIMIT_FSORT;	// 3

		// returns the constant whose ordinal equals id, or null if there is none
		public static FSORT valueOf(int id)
		{
			for (FSORT ret : FSORT.values())
			{
				if (ret.ordinal() == id) return ret;
			}
			return null;
		}
	}

	/**
	 * Columns of a row of GachaData.txt, one constant per column in this order (rows hold at least 6).
	 */
	enum GACHAINDEX
	{
		GACHA_BEG_DAY,	// 0	YYMMDD
		GACHA_END_DAY,	// 1	YYMMDD, not included
		GACHA_WHAT,		// 2	unit or item id
		GACHA_KIND,		// 3	0 unit, else item
		GACHA_TYPE,		// 4	BONUSTYPE
		GACHA_RATE;		// 5	RARELEVEL
	}

	/**
	 * Gem purchases; Wallet.gem_items has one row per constant in this order, and the ordinal is sent with
	 * KPI_GEM.
	 */
	enum GEMITEM
	{
		SPEEDUP,		// 0	001 加速
		TREASURE,		// 1	002 宝箱
		UNIT,			// 2	003 傭兵
		ITEM,			// 3	004 軍備
		BOOST,			// 4	005 特殊アイテム
		BUILD,			// 5	006 建設
		UPGRADE,		// 6	007 改築
		AG_HEAL,		// 7	008 行動ゲージ回復
		VS_HEAL,		// 8	009 対戦ゲージ回復
		BOSS_REVEAL;	// 9	010 ボスを探し出す
	}

	/**
	 * State of the income thread.
	 */
	enum INCOME_COND_STATE
	{
		INCOME_COND_IDLE,		// 0
		INCOME_COND_RUNNING,	// 1
		INCOME_COND_ABORT;		// 2
	}

	/**
	 * KPI record kinds; the ordinal is sent to the KPI server.
	 */
	enum KPICODE
	{
		KPI_LOGIN,		// 0
		KPI_TUTORIAL,	// 1
		KPI_GEM,		// 2
		KPI_TREASURE,	// 3
		KPI_SHOP,		// 4
		KPI_BUILD,		// 5
		KPI_QUEST,		// 6
		KPI_BATTLE,		// 7
		KPI_BOSS,		// 8
		KPI_GREE;		// 9
	}

	/**
	 * State of the KPI thread.
	 */
	enum KPI_COND_STATE
	{
		KPI_COND_IDLE,		// 0
		KPI_COND_RUNNING,	// 1
		KPI_COND_ABORT;		// 2
	}

	/**
	 * Local notifications; msg_notification is indexed by the ordinal, which also picks the setting bit.
	 */
	enum LOCMSG
	{
		TEST,		// 0
		INCOME,		// 1	TAX
		BUILD,		// 2
		UPGRADE,	// 3
		DEVELOP,	// 4	EXPAND
		BOSS,		// 5
		FREEBOX,	// 6
		ACTION,		// 7
		BATTLE;		// 8
	}

	/**
	 * LevelUp windows; LevelUp's title, guide and image tables are indexed by the ordinal.
	 */
	enum LUPWIN
	{
		PLAYER,	// 0
		SPOT,	// 1
		WIN,	// 2
		LOSE;	// 3
	}

	/**
	 * Columns of the mission table QstMission.txt (mission_data), one constant per column in this order.
	 */
	enum MISSION
	{
		ARG_TYPE,	// 0	TYPEQUEST
		ARG_TARGET,	// 1	enemy set, item, building, unit or MSNPARAM
		ARG_COUNT,	// 2
		ARG_BASE,	// 3	spot
		ARG_ICON,	// 4	icon in MarkList.txt
		ARG_BUTTON;	// 5
	}

	/**
	 * Power-up mission parameters (ARG_TARGET of QTYPE_POWERUP); get_powerup_mission_current_value reads
	 * ordinals 1 to 11.
	 */
	enum MSNPARAM
	{
		MSNPARA_NONE,		// 0
		MSNPARA_ATK_UNI,	// 1	m_val_atk_uni
		MSNPARA_MAGIC,		// 2	m_val_magic
		MSNPARA_DEF,		// 3	m_val_def
		MSNPARA_ATK_CAS,	// 4	m_val_atk_cas
		MSNPARA_GARD,		// 5	m_val_gard
		MSNPARA_GOLD,		// 6	m_val_gold
		MSNPARA_VS_GAGE,	// 7	m_val_vs_gage
		MSNPARA_FREE_ZONE,	// 8	get_count_free_zone
		MSNPARA_LMT,		// 9	count_developed_area
		MSNPARA_ALLIANCE,	// 10	m_list_alliance
		MSNPARA_LEVEL;		// 11	m_val_level

		// returns the constant whose ordinal equals id, or null if there is none
		public static MSNPARAM valueOf(int id)
		{
			for (MSNPARAM ret : MSNPARAM.values())
			{
				if (ret.ordinal() == id) return ret;
			}
			return null;
		}
	}

	/**
	 * Fields of a notice record "what:who:when:gold:name".
	 */
	enum NOTICEARG
	{
		WHAT,	// 0
		WHO,	// 1
		WHEN,	// 2
		GOLD,	// 3
		NAME;	// 4
	}

	/**
	 * Notice kinds; Notice's icon and title tables are indexed by the ordinal, which is stored in the
	 * notice records.
	 */
	enum NOTICEMODE
	{
		NOTICE_MODE_NONE,	// 0
		NOTICE_BATTLE_WIN,	// 1
		NOTICE_BATTLE_LOSE,	// 2
		NOTICE_BOSS_START,	// 3
		NOTICE_BOSS_REPORT,	// 4
		LIMIT_NOTICEMODE;	// 5

		// returns the constant whose ordinal equals id, or null if there is none
		public static NOTICEMODE valueOf(int id)
		{
			for (NOTICEMODE ret : NOTICEMODE.values())
			{
				if (ret.ordinal() == id) return ret;
			}
			return null;
		}
	}

	/**
	 * Which image set PngImage loads.
	 */
	enum PNGLOADFILE
	{
		AUTOMATIC,	// 0
		RETINA35,	// 1
		RETINA40;	// 2

		// returns the constant whose ordinal equals id, or null if there is none
		public static PNGLOADFILE valueOf(int id)
		{
			for (PNGLOADFILE ret : PNGLOADFILE.values())
			{
				if (ret.ordinal() == id) return ret;
			}
			return null;
		}
	}

	/**
	 * Screens of the popup table popdat.txt (its DISP column holds the ordinal).
	 */
	enum POPDISP
	{
		HOME,		// 0
		OTHERS,		// 1
		FINANCE,	// 2
		UNITSHOP,	// 3
		WEAPONSHOP,	// 4
		BUILDSHOP,	// 5
		BATTLE;		// 6
	}

	/**
	 * Unit rarity, rarer upward; the rarity name tables start at ordinal 1, LIMITRARE is the count.
	 */
	enum RARELEVEL
	{
		RARE_UNKNOWN0,	// 0
		RARE_COMMON,	// 1	Common
		RARE_UNCOMMON,	// 2	Uncommon
		RARE_NORMAL,	// 3	Rare
		RARE_S_LEVEL,	// 4	S-Rare
		RARE_SS_LEVEL,	// 5	SS-Rare
		RARE_SSS_LEVEL,	// 6	SSS-Rare
		LIMITRARE;		// 7

		// returns the constant whose ordinal equals id, or null if there is none
		public static RARELEVEL valueOf(int id)
		{
			for (RARELEVEL ret : RARELEVEL.values())
			{
				if (ret.ordinal() == id) return ret;
			}
			return null;
		}
	}

	/**
	 * Battle report kinds.
	 */
	enum REPORTMODE
	{
		REPORT_RIVAL_BATTLE,	// 0
		REPORT_SPOT_BATTLE;		// 1
	}

	/**
	 * Battle log line kinds; the ordinal is packed into stored battle logs.
	 */
	enum RESULTFORM
	{
		VS_RESULT_FORM_GET_GOLD,	// 0
		VS_RESULT_FORM_LOST_GOLD,	// 1
		VS_RESULT_FORM_GET_HONOR,	// 2
		VS_RESULT_FORM_LOST_HONOR,	// 3
		VS_RESULT_FORM_GET_ITEM,	// 4
		VS_RESULT_FORM_GET_UNIT,	// 5
		VS_RESULT_FORM_GROWUP,		// 6
		VS_RESULT_FORM_LOST_UNIT;	// 7

		// returns the constant whose ordinal equals id, or null if there is none
		public static RESULTFORM valueOf(int id)
		{
			for (RESULTFORM ret : RESULTFORM.values())
			{
				if (ret.ordinal() == id) return ret;
			}
			return null;
		}
	}

	/**
	 * Share messages; share_msgs and share_ss are indexed by the ordinal.
	 */
	enum SHAREID
	{
		SHARE_PLAYER_LEVELUP,	// 0
		SHARE_SPOT_LEVELUP,		// 1
		SHARE_OPEN_CHEST;		// 2
	}

	/**
	 * Shops; Shop's tab tables hold four tabs per shop in this order.
	 */
	enum SHOPID
	{
		SHOP_ID_UNIT,	// 0
		SHOP_ID_ARMOR,	// 1
		SHOP_ID_BUILD;	// 2
	}

	/**
	 * Sounds; Sounds.snd_files is indexed by the ordinal.
	 */
	enum SND_ID
	{
		SND_BGM_MAIN,		// 0	DF_Main
		SND_SE_COIN,		// 1	DF_Coines01
		SND_SE_BATTLE,		// 2	DFSE_Battle02long
		SND_SE_BUILD,		// 3	DFSE_Build01
		SND_SE_V_ENERGY,	// 4	DFSE_BTLEnergy01
		SND_SE_A_ENERGY,	// 5	DFSE_Energy01
		SND_SE_LOST,		// 6	DFSE_Lost01
		SND_SE_LEVELUP,		// 7	DFSE_LvUp02
		SND_SE_WON,			// 8	DFSE_Won03
		SND_SE_QUEST,		// 9	DFSE_Quest02
		SND_SE_SET01,		// 10	DFSE_Set01
		SND_SE_SETB01,		// 11	DFSE_SetB01
		SND_SE_UNITSELECT,	// 12	DFSE_UnitSelect01
		SND_SE_OK,			// 13	DFSE_OK06
		SND_SE_GEM,			// 14	DFSE_Gem07
		SND_BGM_HELP,		// 15	DF_Help
		SND_SE_BOSS,		// 16	DFSE_Boss01
		SND_SE_TBOX,		// 17	DFSE_Tbox01
		SND_BGM_BATTLE,		// 18	DF_BattleA
		SND_BGM_RAID;		// 19	DF_Raid

		// returns the constant whose ordinal equals id, or null if there is none
		public static SND_ID valueOf(int id)
		{
			for (SND_ID ret : SND_ID.values())
			{
				if (ret.ordinal() == id) return ret;
			}
			return null;
		}
	}

	/**
	 * Columns of the spot table SpotData.txt, one constant per column in this order.
	 */
	enum SPOTDATA
	{
		SPOT_ARG_BG,		// 0	battle background in FieldGrp.txt
		SPOT_ARG_ENEMYS;	// 1	{enemy set ids}
	}

	/**
	 * System messages: the ordinal k (from 1) is line pair k of msg_system_android.txt (Japanese, then
	 * English).
	 */
	enum SYSMSGID
	{
		SYSMSG_NONE,						// 0
		SYSMSG_ALLIANCE_INVITE,				// 1
		SYSMSG_ALLIANCE_RIVALS,				// 2
		SYSMSG_ALREADY_BATTLE,				// 3
		SYSMSG_ALREADY_BUILD,				// 4
		SYSMSG_ATN_BOSS_TITLE,				// 5
		SYSMSG_ATN_MSG,						// 6
		SYSMSG_ATN_TITLE,					// 7
		SYSMSG_BOSS_2ND_TITLE,				// 8
		SYSMSG_BOSS_APPEARED,				// 9
		SYSMSG_BOSS_DAMAGE_TITLE,			// 10
		SYSMSG_BOSS_FIND_ATTACK,			// 11
		SYSMSG_BOSS_FINISHED,				// 12
		SYSMSG_BOSS_HIDE,					// 13
		SYSMSG_BOSS_HINT,					// 14
		SYSMSG_BOSS_KILL,					// 15
		SYSMSG_BOSS_LABEL_POINTS,			// 16
		SYSMSG_BOSS_LEFT_DAYS,				// 17
		SYSMSG_BOSS_LIMIT_MSG,				// 18
		SYSMSG_BOSS_POINT_LEADER,			// 19
		SYSMSG_BOSS_REWARD_DETAIL,			// 20
		SYSMSG_BOSS_REWARD_ITEMS,			// 21
		SYSMSG_BOSS_RULES,					// 22
		SYSMSG_BOSS_TIME_APPEAR,			// 23
		SYSMSG_BOSS_TITLE_ATTACK,			// 24
		SYSMSG_DAILY_BONUS_GOLD,			// 25
		SYSMSG_DBLUP_LABEL_BET,				// 26
		SYSMSG_DBLUP_LABEL_WIN,				// 27
		SYSMSG_DBLUP_LABEL_YOU,				// 28
		SYSMSG_DBLUP_SURE_NO_ITEM,			// 29
		SYSMSG_DBLUP_TITLE2,				// 30
		SYSMSG_EQUIP_TITLE,					// 31
		SYSMSG_FIND_DEFAULT_NAME,			// 32
		SYSMSG_FIND_FRIEND_GUIDE,			// 33
		SYSMSG_FIND_FRIEND_TITLE,			// 34
		SYSMSG_FINISHED_EXPERIENCE,			// 35
		SYSMSG_GIFT_ITEM_COMMENT,			// 36
		SYSMSG_GIFT_UNIT_COMMENT,			// 37
		SYSMSG_GUIDE_ENERGY_ACTION,			// 38
		SYSMSG_GUIDE_ENERGY_BATTLE,			// 39
		SYSMSG_GUIDE_EXP_NEXT_LEVEL,		// 40
		SYSMSG_HELP_EXP_NEXT_LEVEL,			// 41
		SYSMSG_INVITE_MESSAGE,				// 42
		SYSMSG_INVITE_SEND,					// 43
		SYSMSG_INVITE_TITLE,				// 44
		SYSMSG_LABEL_HEAL020,				// 45
		SYSMSG_LABEL_HEAL050,				// 46
		SYSMSG_LABEL_HEAL100,				// 47
		SYSMSG_LABEL_REDUCE1H,				// 48
		SYSMSG_LABEL_REDUCE3H,				// 49
		SYSMSG_LABEL_REDUCE6H,				// 50
		SYSMSG_LEFT_FIVER_TIME,				// 51
		SYSMSG_LOCALNOTIFICATE_TEST,		// 52
		SYSMSG_LOCALNOTIFICATE_TAX,			// 53
		SYSMSG_LOCALNOTIFICATE_BUILD,		// 54
		SYSMSG_LOCALNOTIFICATE_UPGRADE,		// 55
		SYSMSG_LOCALNOTIFICATE_EXPAND,		// 56
		SYSMSG_LOCALNOTIFICATE_BOSS,		// 57
		SYSMSG_LOCALNOTIFICATE_FREEBOX,		// 58
		SYSMSG_LOCALNOTIFICATE_ACTION,		// 59
		SYSMSG_LOCALNOTIFICATE_BATTLE,		// 60
		SYSMSG_LOSE_TITLE,					// 61
		SYSMSG_LOSE_WINDOW,					// 62
		SYSMSG_LVUP_PLAYER,					// 63
		SYSMSG_LVUP_PLY_DETAIL,				// 64
		SYSMSG_LVUP_PLY_TITLE,				// 65
		SYSMSG_LVUP_SPOT,					// 66
		SYSMSG_LVUP_SPT_DETAIL,				// 67
		SYSMSG_LVUP_SPT_TITLE,				// 68
		SYSMSG_MAP_AREANAME,				// 69
		SYSMSG_MAP_HINT001,					// 70
		SYSMSG_MAP_HINT002,					// 71
		SYSMSG_MAP_HINT003,					// 72
		SYSMSG_MAP_HINT004,					// 73
		SYSMSG_MAP_HINT005,					// 74
		SYSMSG_MAP_HINT006,					// 75
		SYSMSG_MAP_HINT007,					// 76
		SYSMSG_NAME_UNDEVELOPED_LAND,		// 77
		SYSMSG_RENAME_GUIDE1,				// 78
		SYSMSG_RENAME_INFO3,				// 79
		SYSMSG_RENAME_REPORT3,				// 80
		SYSMSG_RENAME_SURE2,				// 81
		SYSMSG_RENAME_TITLE1,				// 82
		SYSMSG_RENAME_TITLE2,				// 83
		SYSMSG_RENAME_TITLE3,				// 84
		SYSMSG_REPORT_LABEL_DETAIL_LOST,	// 85
		SYSMSG_REPORT_LABEL_DETAIL_WIN,		// 86
		SYSMSG_REPORT_LABEL_DOUBLEUP,		// 87
		SYSMSG_REPORT_LABEL_ENEMY,			// 88
		SYSMSG_REPORT_LABEL_EQUIP,			// 89
		SYSMSG_REPORT_LABEL_LOSE,			// 90
		SYSMSG_REPORT_LABEL_YOU,			// 91
		SYSMSG_REVIEW_MESSAGE,				// 92
		SYSMSG_REVIEW_TITLE,				// 93
		SYSMSG_SHARE_PLAYER_LEVELUP,		// 94
		SYSMSG_SHARE_SPOT_LEVELUP,			// 95
		SYSMSG_SHARE_11_TREASURE,			// 96
		SYSMSG_SPEEDUP_HELP_EXPAND,			// 97
		SYSMSG_SPEEDUP_HELP_NEW_BUILD,		// 98
		SYSMSG_SPEEDUP_HELP_UPGRADE,		// 99
		SYSMSG_SPEEDUP_TITLE_EXPAND,		// 100
		SYSMSG_SPEEDUP_TITLE_NEW_BUILD,		// 101
		SYSMSG_SPEEDUP_TITLE_UPGRADE,		// 102
		SYSMSG_STAMP_HINT,					// 103
		SYSMSG_STAMP_LEFT_DAY,				// 104
		SYSMSG_SURE_EXPAND,					// 105
		SYSMSG_SURE_FILL_ENERGY_ACTION,		// 106
		SYSMSG_SURE_FILL_ENERGY_BATTLE,		// 107
		SYSMSG_SURE_SALE_BUILD,				// 108
		SYSMSG_SURE_UPGRADE,				// 109
		SYSMSG_SURE_USE_ITEM,				// 110
		SYSMSG_TITLE_ENERGY_ACTION,			// 111
		SYSMSG_TITLE_ENERGY_BATTLE,			// 112
		SYSMSG_TITLE_EXPERIENCE,			// 113
		SYSMSG_TITLE_QUEST_COMPLETE,		// 114
		SYSMSG_TITLE_USE_ITEM,				// 115
		SYSMSG_TREASURE_11_DETAIL,			// 116
		SYSMSG_TREASURE_CHEST_DETAIL,		// 117
		SYSMSG_TREASURE_CHEST_HINT1,		// 118
		SYSMSG_TREASURE_CHEST_HINT2,		// 119
		SYSMSG_TREASURE_CHEST_MSG,			// 120
		SYSMSG_TREASURE_CHEST_TITLE,		// 121
		SYSMSG_TREASURE_FREE_HINT,			// 122
		SYSMSG_TREASURE_FREE_MSG,			// 123
		SYSMSG_TREASURE_FREE_REWARDS,		// 124
		SYSMSG_TREASURE_FREE_TITLE,			// 125
		SYSMSG_TREASURE_GUIDE_DATE,			// 126
		SYSMSG_TREASURE_GUIDE_REWARDS,		// 127
		SYSMSG_TUTO_COMMENT_DRAGON,			// 128
		SYSMSG_URL_REVIEW,					// 129
		SYSMSG_WARNING_TITLE_NOTICE,		// 130
		SYSMSG_WARNING_TITLE_WARNING,		// 131
		SYSMSG_WARNING_TITLE_CAUTION,		// 132
		SYSMSG_WARNING_TITLE_CONSTRUCT,		// 133
		SYSMSG_WARNING_TITLE_UPGRADE,		// 134
		SYSMSG_WARNING_TITLE_EXPAND,		// 135
		SYSMSG_WARNING_TITLE_SHORTAGE,		// 136
		SYSMSG_WARNING_TITLE_ALLIANCE,		// 137
		SYSMSG_WARN_EMPTY_ENEMY,			// 138
		SYSMSG_WARN_EMPTY_ITEM,				// 139
		SYSMSG_WIN_TITLE,					// 140
		SYSMSG_WIN_WINDOW;					// 141

		// returns the constant whose ordinal equals id, or null if there is none
		public static SYSMSGID valueOf(int id)
		{
			for (SYSMSGID ret : SYSMSGID.values())
			{
				if (ret.ordinal() == id) return ret;
			}
			return null;
		}
	}

	/**
	 * Tap keys. TAB0-3, QUEST_DETAIL1-8, MISSION_BOSS1-4, MISSION_UNITSHOP_D/B/A/M and
	 * MISSION_ARMORSHOP_W/A/S are used as ranges and stay consecutive. TAPKEY_SCRBLK00 comes after
	 * every named key; the keys from it on are block n = ordinal - TAPKEY_SCRBLK00 (building lots,
	 * spots, popup rows, chests, stamps).
	 */
	enum TAPKEYCODE
	{
		TAPKEY_NONE,					// 0
		TAPKEY_ACCEPT,					// 1
		TAPKEY_ACTION_GAGE_EMPTY,		// 2
		TAPKEY_ACTION_GAGE_KANERU,		// 3
		TAPKEY_ADD_ALLIANCE,			// 4
		TAPKEY_ALLIANCE,				// 5
		TAPKEY_ALLIANCE_REMOVE,			// 6
		TAPKEY_ARMAMENTS,				// 7
		TAPKEY_ARMSHOP,					// 8
		TAPKEY_ATTACK,					// 9
		TAPKEY_ATTENTION,				// 10
		TAPKEY_BAR_ACTION,				// 11
		TAPKEY_BAR_EXP,					// 12
		TAPKEY_BAR_HONOR,				// 13
		TAPKEY_BAR_LEVEL,				// 14
		TAPKEY_BATTLE,					// 15
		TAPKEY_BATTLE_GAGE_EMPTY,		// 16
		TAPKEY_BLDSHOP,					// 17
		TAPKEY_BONUS_OPEN,				// 18
		TAPKEY_BOOST_KANERU,			// 19
		TAPKEY_BOSSGIFT_OK,				// 20
		TAPKEY_BOSS_ATTACK,				// 21
		TAPKEY_BOSS_DAMAGE_OK,			// 22
		TAPKEY_BOSS_MORE,				// 23
		TAPKEY_BOSS_OK,					// 24
		TAPKEY_BOSS_REVEAL,				// 25
		TAPKEY_BOSS_RULES,				// 26
		TAPKEY_BUY,						// 27
		TAPKEY_BUY_AND_ATTACK,			// 28
		TAPKEY_BUY_GEM,					// 29
		TAPKEY_CANCEL,					// 30
		TAPKEY_CLOSE,					// 31
		TAPKEY_CLOSE_GIFT,				// 32
		TAPKEY_COMPLETE_OK,				// 33
		TAPKEY_CONFIRM,					// 34
		TAPKEY_DENY,					// 35
		TAPKEY_DETAIL,					// 36
		TAPKEY_DOUBLEUP_CONFIRM,		// 37
		TAPKEY_EQUIP_OK,				// 38
		TAPKEY_ERROR_RETRY,				// 39
		TAPKEY_EXP_OK,					// 40
		TAPKEY_FILLUP,					// 41
		TAPKEY_FINANCE,					// 42
		TAPKEY_FIND,					// 43
		TAPKEY_GREE,					// 44
		TAPKEY_HEAL020,					// 45
		TAPKEY_HEAL050,					// 46
		TAPKEY_HEAL100,					// 47
		TAPKEY_HEAL_ARMOR,				// 48
		TAPKEY_HEAL_SWORD,				// 49
		TAPKEY_HEAL_WEAPON,				// 50
		TAPKEY_HELP,					// 51
		TAPKEY_HOME,					// 52
		TAPKEY_ILLIGAL_VER_OK,			// 53
		TAPKEY_INPUT,					// 54
		TAPKEY_INVITE,					// 55
		TAPKEY_LEFT_BUY,				// 56
		TAPKEY_LEFT_CHEST,				// 57
		TAPKEY_LEFT_LOUPE,				// 58
		TAPKEY_LOGOUT,					// 59
		TAPKEY_MAP,						// 60
		TAPKEY_MENU,					// 61
		TAPKEY_MISSION_ALLIANCE,		// 62
		TAPKEY_MISSION_ARMORSHOP_W,		// 63
		TAPKEY_MISSION_ARMORSHOP_A,		// 64
		TAPKEY_MISSION_ARMORSHOP_S,		// 65
		TAPKEY_MISSION_BOSS1,			// 66
		TAPKEY_MISSION_BOSS2,			// 67
		TAPKEY_MISSION_BOSS3,			// 68
		TAPKEY_MISSION_BOSS4,			// 69
		TAPKEY_MISSION_BUILDSHOP_D,		// 70
		TAPKEY_MISSION_BUILDSHOP_F,		// 71
		TAPKEY_MISSION_BUILDSHOP_S,		// 72
		TAPKEY_MISSION_BUILDSHOP_U,		// 73
		TAPKEY_MISSION_FINANCE,			// 74
		TAPKEY_MISSION_HOME,			// 75
		TAPKEY_MISSION_MAP,				// 76
		TAPKEY_MISSION_RIVAL,			// 77
		TAPKEY_MISSION_TREASURE,		// 78
		TAPKEY_MISSION_UNITSHOP_D,		// 79
		TAPKEY_MISSION_UNITSHOP_B,		// 80
		TAPKEY_MISSION_UNITSHOP_A,		// 81
		TAPKEY_MISSION_UNITSHOP_M,		// 82
		TAPKEY_NG_RENAME,				// 83
		TAPKEY_NOTICE,					// 84
		TAPKEY_NOT_BUY_OK,				// 85
		TAPKEY_OK,						// 86
		TAPKEY_OK_RENAME,				// 87
		TAPKEY_OPEN_APPLE_STORE,		// 88
		TAPKEY_QUEST,					// 89
		TAPKEY_QUEST_COMPLETED_CLOSE,	// 90
		TAPKEY_QUEST_DETAIL1,			// 91
		TAPKEY_QUEST_DETAIL2,			// 92
		TAPKEY_QUEST_DETAIL3,			// 93
		TAPKEY_QUEST_DETAIL4,			// 94
		TAPKEY_QUEST_DETAIL5,			// 95
		TAPKEY_QUEST_DETAIL6,			// 96
		TAPKEY_QUEST_DETAIL7,			// 97
		TAPKEY_QUEST_DETAIL8,			// 98
		TAPKEY_QUEST_GIFT_OK,			// 99
		TAPKEY_RAID_BOSS,				// 100
		TAPKEY_RANK2NOTICE,				// 101
		TAPKEY_RANK2POINT,				// 102
		TAPKEY_RANK_OK,					// 103
		TAPKEY_RENAME,					// 104
		TAPKEY_REPORT_DETAIL,			// 105
		TAPKEY_REQUEST,					// 106
		TAPKEY_REVENGE,					// 107
		TAPKEY_REVIEW_LATER,			// 108
		TAPKEY_REVIEW_NOW,				// 109
		TAPKEY_RIGHT_BUY,				// 110
		TAPKEY_RIGHT_CHEST,				// 111
		TAPKEY_RIGHT_LOUPE,				// 112
		TAPKEY_RIVALVISIT,				// 113
		TAPKEY_RIVAL_ATTACK,			// 114
		TAPKEY_RIVAL_GIVEUP,			// 115
		TAPKEY_RIVAL_NEXT,				// 116
		TAPKEY_RIVAL_OK,				// 117
		TAPKEY_RIVAL_VISIT,				// 118
		TAPKEY_SELECT_OK,				// 119
		TAPKEY_SELECT_SELL,				// 120
		TAPKEY_SELECT_UNDEVELOP2EMPTY,	// 121
		TAPKEY_SELECT_UPGRADE,			// 122
		TAPKEY_SELL,					// 123
		TAPKEY_SELL_OK,					// 124
		TAPKEY_SHARE,					// 125
		TAPKEY_SHOP,					// 126
		TAPKEY_SORT,					// 127
		TAPKEY_SPEEDUP,					// 128
		TAPKEY_SPEEDUP_KANERU,			// 129
		TAPKEY_SPOT_ATK_OK,				// 130
		TAPKEY_SPOT_BACKHOME,			// 131
		TAPKEY_SPOT_GIVEUP,				// 132
		TAPKEY_SPOT_QUEST_OK,			// 133
		TAPKEY_SS_HELP,					// 134
		TAPKEY_SW_BGM,					// 135
		TAPKEY_SW_SE,					// 136
		TAPKEY_TAB0,					// 137
		TAPKEY_TAB1,					// 138
		TAPKEY_TAB2,					// 139
		TAPKEY_TAB3,					// 140
		TAPKEY_TREASURE,				// 141
		TAPKEY_TREASUREBOX,				// 142
		TAPKEY_TREASURELOUPE,			// 143
		TAPKEY_TUTORIAL,				// 144
		TAPKEY_UNTSHOP,					// 145
		TAPKEY_UPGRADE,					// 146
		TAPKEY_UPGRADE_OK,				// 147
		TAPKEY_USE_NO,					// 148
		TAPKEY_USE_POTION,				// 149
		TAPKEY_USE_YES,					// 150
		TAPKEY_VISIT,					// 151
		TAPKEY_WARNING_CANCEL,			// 152
		TAPKEY_WARNING_COLLECT,			// 153
		TAPKEY_WARNING_CONFIRM,			// 154
		TAPKEY_WARNING_FINISH,			// 155
		TAPKEY_WARNING_OK,				// 156
		TAPKEY_WARNING_PURCHASE,		// 157
		TAPKEY_WARNING_SELL,			// 158
		TAPKEY_WARNING_SPEEDUP,			// 159
		TAPKEY_WARNING_TREASURE,		// 160
		TAPKEY_WARNING_UPGRADE,			// 161
		TAPKEY_SCRBLK00,				// 162
		TAPKEY_SCRBLK01, TAPKEY_SCRBLK02, TAPKEY_SCRBLK03, TAPKEY_SCRBLK04,	// 163-166
		TAPKEY_SCRBLK05, TAPKEY_SCRBLK06, TAPKEY_SCRBLK07, TAPKEY_SCRBLK08,	// 167-170
		TAPKEY_SCRBLK09, TAPKEY_SCRBLK10, TAPKEY_SCRBLK11, TAPKEY_SCRBLK12,	// 171-174
		TAPKEY_SCRBLK13, TAPKEY_SCRBLK14, TAPKEY_SCRBLK15, TAPKEY_SCRBLK16,	// 175-178
		TAPKEY_SCRBLK17, TAPKEY_SCRBLK18, TAPKEY_SCRBLK19, TAPKEY_SCRBLK20,	// 179-182
		TAPKEY_SCRBLK21, TAPKEY_SCRBLK22, TAPKEY_SCRBLK23, TAPKEY_SCRBLK24,	// 183-186
		TAPKEY_SCRBLK25, TAPKEY_SCRBLK26, TAPKEY_SCRBLK27, TAPKEY_SCRBLK28,	// 187-190
		TAPKEY_SCRBLK29, TAPKEY_SCRBLK30, TAPKEY_SCRBLK31, TAPKEY_SCRBLK32,	// 191-194
		TAPKEY_SCRBLK33, TAPKEY_SCRBLK34, TAPKEY_SCRBLK35, TAPKEY_SCRBLK36,	// 195-198
		TAPKEY_SCRBLK37, TAPKEY_SCRBLK38, TAPKEY_SCRBLK39, TAPKEY_SCRBLK40,	// 199-202
		TAPKEY_SCRBLK41, TAPKEY_SCRBLK42, TAPKEY_SCRBLK43, TAPKEY_SCRBLK44,	// 203-206
		TAPKEY_SCRBLK45, TAPKEY_SCRBLK46, TAPKEY_SCRBLK47, TAPKEY_SCRBLK48,	// 207-210
		TAPKEY_SCRBLK49, TAPKEY_SCRBLK50, TAPKEY_SCRBLK51, TAPKEY_SCRBLK52,	// 211-214
		TAPKEY_SCRBLK53, TAPKEY_SCRBLK54, TAPKEY_SCRBLK55, TAPKEY_SCRBLK56,	// 215-218
		TAPKEY_SCRBLK57, TAPKEY_SCRBLK58, TAPKEY_SCRBLK59, TAPKEY_SCRBLK60,	// 219-222
		TAPKEY_SCRBLK61, TAPKEY_SCRBLK62, TAPKEY_SCRBLK63, TAPKEY_SCRBLK64,	// 223-226
		TAPKEY_SCRBLK65, TAPKEY_SCRBLK66, TAPKEY_SCRBLK67, TAPKEY_SCRBLK68,	// 227-230
		TAPKEY_SCRBLK69, TAPKEY_SCRBLK70, TAPKEY_SCRBLK71, TAPKEY_SCRBLK72,	// 231-234
		TAPKEY_SCRBLK73, TAPKEY_SCRBLK74, TAPKEY_SCRBLK75, TAPKEY_SCRBLK76,	// 235-238
		TAPKEY_SCRBLK77, TAPKEY_SCRBLK78, TAPKEY_SCRBLK79, TAPKEY_SCRBLK80,	// 239-242
		TAPKEY_SCRBLK81, TAPKEY_SCRBLK82, TAPKEY_SCRBLK83, TAPKEY_SCRBLK84,	// 243-246
		TAPKEY_SCRBLK85, TAPKEY_SCRBLK86, TAPKEY_SCRBLK87, TAPKEY_SCRBLK88,	// 247-250
		TAPKEY_SCRBLK89, TAPKEY_SCRBLK90, TAPKEY_SCRBLK91, TAPKEY_SCRBLK92,	// 251-254
		TAPKEY_SCRBLK93, TAPKEY_SCRBLK94, TAPKEY_SCRBLK95, TAPKEY_SCRBLK96,	// 255-258
		TAPKEY_SCRBLK97, TAPKEY_SCRBLK98, TAPKEY_SCRBLK99, TAPKEY_SCRBLK100,	// 259-262
		TAPKEY_SCRBLK101, TAPKEY_SCRBLK102, TAPKEY_SCRBLK103, TAPKEY_SCRBLK104,	// 263-266
		TAPKEY_SCRBLK105, TAPKEY_SCRBLK106, TAPKEY_SCRBLK107, TAPKEY_SCRBLK108,	// 267-270
		TAPKEY_SCRBLK109, TAPKEY_SCRBLK110, TAPKEY_SCRBLK111, TAPKEY_SCRBLK112,	// 271-274
		TAPKEY_SCRBLK113, TAPKEY_SCRBLK114, TAPKEY_SCRBLK115, TAPKEY_SCRBLK116,	// 275-278
		TAPKEY_SCRBLK117, TAPKEY_SCRBLK118, TAPKEY_SCRBLK119, TAPKEY_SCRBLK120,	// 279-282
		TAPKEY_SCRBLK121, TAPKEY_SCRBLK122, TAPKEY_SCRBLK123, TAPKEY_SCRBLK124,	// 283-286
		TAPKEY_SCRBLK125, TAPKEY_SCRBLK126, TAPKEY_SCRBLK127;	// 287-289

		// returns the constant whose ordinal equals id, or null if there is none
		public static TAPKEYCODE valueOf(int id)
		{
			for (TAPKEYCODE ret : TAPKEYCODE.values())
			{
				if (ret.ordinal() == id) return ret;
			}
			return null;
		}
	}

	/**
	 * Tutorial fade states.
	 */
	enum TUTOFADE
	{
		TUTO_FADER_UNKNOWN,	// 0
		TUTO_FADEIN,		// 1
		TUTO_FADEOUT,		// 2
		TUTO_SCROLLUP,		// 3
		TUTO_WAIT_CHILD;	// 4
	}

	/**
	 * Tutorial steps; Tutorial.tuto_data and str_tutorial have one row per step in this order.
	 */
	enum TUTOLEVEL
	{
		TUTO_PROLOGUE,			// 0
		TUTO_MSG_ENCOUNT,		// 1
		TUTO_BATTLE_ACTION,		// 2
		TUTO_BATTLE_REPORT,		// 3
		TUTO_MSG_BEGIN,			// 4
		TUTO_MSG_BUILDHOUSE,	// 5
		TUTO_NAVI_MENU1,		// 6
		TUTO_NAVI_SHOP1,		// 7
		TUTO_NAVI_BUILDMENU1,	// 8
		TUTO_NAVI_BUYHOUSE,		// 9
		TUTO_MSG_SHORTCUT1,		// 10
		TUTO_NAVI_SHORTCUT1,	// 11
		TUTO_WIN_SHORTCUT1,		// 12
		TUTO_MSG_BEG_INCOME,	// 13
		TUTO_NAVI_INCOME,		// 14
		TUTO_MSG_END_INCOME,	// 15
		TUTO_MSG_BARRACK,		// 16
		TUTO_NAVI_MENU2,		// 17
		TUTO_NAVI_SHOP2,		// 18
		TUTO_NAVI_BUILDMENU2,	// 19
		TUTO_NAVI_TAB_UNLOCK,	// 20
		TUTO_NAVI_BUYBARRACK,	// 21
		TUTO_MSG_SHORTCUT2,		// 22
		TUTO_NAVI_SHORTCUT2,	// 23
		TUTO_WIN_SHORTCUT2,		// 24
		TUTO_MSG_FINISH,		// 25
		TUTO_MSG_GIFT_DRAGON,	// 26
		TUTO_GET_GIFT_DRAGON;	// 27

		// returns the constant whose ordinal equals id, or null if there is none
		public static TUTOLEVEL valueOf(int id)
		{
			for (TUTOLEVEL ret : TUTOLEVEL.values())
			{
				if (ret.ordinal() == id) return ret;
			}
			return null;
		}
	}

	/**
	 * Mission types (ARG_TYPE); the mission code switches on these ordinals.
	 */
	enum TYPEQUEST
	{
		QTYPE_NONE,					// 0
		QTYPE_BATTLE,				// 1	win against enemy set ARG_TARGET
		QTYPE_ITEM,					// 2	own ARG_COUNT of item ARG_TARGET
		QTYPE_ITEM2,				// 3	own ARG_COUNT of item ARG_TARGET
		QTYPE_BUILD,				// 4	building ARG_TARGET at level ARG_COUNT
		QTYPE_INCOME,				// 5	collect income from building ARG_TARGET
		QTYPE_POWERUP,				// 6	MSNPARAM ARG_TARGET reaches ARG_COUNT
		QTYPE_7,					// 7
		QTYPE_UNIT,					// 8	own ARG_COUNT of unit ARG_TARGET
		QTYPE_9,					// 9
		QTYPE_10,					// 10
		TYPE_BATTLE_MISSION_LAND,	// 11	攻城戦クエスト
		TYPE_BATTLE_MISSION_VS;		// 12	拠点戦クエスト, reset by a lost battle

		// returns the constant whose ordinal equals id, or null if there is none
		public static TYPEQUEST valueOf(int id)
		{
			for (TYPEQUEST ret : TYPEQUEST.values())
			{
				if (ret.ordinal() == id) return ret;
			}
			return null;
		}
	}

	/**
	 * Columns of the unit table unitdat.txt (unit_access), one constant per column in this order.
	 */
	enum UNITARG
	{
		NAME,			// 0	index into unitname.txt
		KIND,			// 1	unit shop tab
		RARE_LEVEL,		// 2	RARELEVEL
		COIN,			// 3	COINTYPE
		PRICE,			// 4	単価
		ATK,			// 5
		MAG,			// 6
		DEF,			// 7
		EFFECT,			// 8	UNITEFFECT
		UPD,			// 9
		DEAD,			// 10
		DUDA,			// 11	unit it grows into
		DISP,			// 12
		OFF_X,			// 13
		OFF_Y,			// 14
		BATTLE_ANIME,	// 15
		BLD_ID,			// 16	building needed, at level BLD_LEVEL
		BLD_LEVEL,		// 17
		QUEST,			// 18	quest that unlocks it
		BEG_DAY,		// 19	YYMMDD
		END_DAY,		// 20	YYMMDD
		OPT_TARGET,		// 21
		OPT_FOOD,		// 22
		OPT_BOOSTITEM,	// 23
		OPT_SPOTENEMY;	// 24
	}

	/**
	 * Unit effects (UNITARG.EFFECT); the attack, magic and defence bonuses are ordinals 10 to 12.
	 */
	enum UNITEFFECT
	{
		NONE,						// 0
		EFFECT_HOSEI_DEAD_MINUS,	// 1	ユニット死亡期待値補正
		EFFECT_HOSEI_DEAD_PLUS,		// 2
		EFFECT_HOSEI_UPDATE_PLUS,	// 3	ユニット成長期待値補正
		EFFECT_HOSEI_UPDATE_MINUS,	// 4
		U_ATKDOWN,					// 5
		U_MAGDOWN,					// 6
		UNITEFFECT_7,				// 7
		UNITEFFECT_8,				// 8
		UNITEFFECT_9,				// 9
		ATKUP,						// 10	攻撃力補正
		MAGUP,						// 11	魔法攻撃力補正
		GARD;						// 12	防御力補正

		// returns the constant whose ordinal equals id, or null if there is none
		public static UNITEFFECT valueOf(int id)
		{
			for (UNITEFFECT ret : UNITEFFECT.values())
			{
				if (ret.ordinal() == id) return ret;
			}
			return null;
		}
	}

	/**
	 * Web pages; Launcher.url_codes and cache_codes are indexed by the ordinal.
	 */
	enum URLCODE
	{
		URL_HOMEPAGE,		// 0	公式ホームページ
		URL_FAQ_JP,			// 1	よくある質問
		URL_FAQ_EN,			// 2	よくある質問
		URL_NOTICE_JP,		// 3	お知らせ
		URL_NOTICE_EN,		// 4	お知らせ
		URL_MAINTENANCE_JP,	// 5	メンテナンス
		URL_MAINTENANCE_EN,	// 6	メンテナンス
		URL_APPSTORE_DL_JP,	// 7	ダウンロード
		URL_APPSTORE_DL_EN,	// 8	ダウンロード
		URL_GREETERM,		// 9	greeal terms
		URL_EVENT_JP,		// 10	JPイベント
		URL_EVENT_EN,		// 11	ENイベント
		URL_LOGINBONUS_JP,	// 12	JPログインボーナス
		URL_LOGINBONUS_EN;	// 13	ENログインボーナス
	}

	/**
	 * Warnings: SWMesDat.txt holds four values per ordinal; ordinal 0 is no warning.
	 */
	enum WARNTYPE
	{
		WARNING_UNKNOWN,				// 0
		WARNING_ALREADY_ALLIANCE,		// 1
		WARNING_ALREADY_SEND,			// 2
		WARNING_FULL_ENERGY_ACTION,		// 3
		WARNING_FULL_ENERGY_BATTLE,		// 4
		WARNING_NOT_BEG_BOSS,			// 5
		WARNING_NOT_EMPTYLOT,			// 6
		WARNING_NOT_FOUND,				// 7
		WARNING_NOT_UNLOCKED,			// 8
		WARNING_NOW_BUILDING,			// 9
		WARNING_NOW_EXPANDING,			// 10
		WARNING_NOW_UPGRADING,			// 11
		WARNING_NO_GEM,					// 12
		WARNING_NO_GOLD,				// 13
		WARNING_NO_HONOR,				// 14
		WARNING_SEND_ALLIANCE,			// 15
		WARNING_SURE_DENY_ALLIANCE,		// 16
		WARNING_SURE_REMOVE_ALLIANCE;	// 17
	}

	/**
	 * How a window closes.
	 */
	enum WINCLOSEEFFECT
	{
		DEFAULT;	// 0
	}

	/**
	 * Window codes.
	 */
	enum WINCODE
	{
		NONE,			// 0
		ALLIANCE,		// 1
		ARMAMENTS,		// 2
		ATTENTION,		// 3
		BATTLE,			// 4
		BONUS,			// 5
		BOSS,			// 6
		BUY,			// 7
		CONTOROLLER,	// 8
		DOUBLEUP,		// 9
		ENCOUNTER,		// 10
		FINANCE,		// 11
		FIND,			// 12
		INFO_ALLIANCE,	// 13
		INFO_ME,		// 14
		INFO_RIVAL,		// 15
		INVITE,			// 16
		LAUNCHER,		// 17
		LEVELUP,		// 18
		MAP,			// 19
		MENU,			// 20
		MISSION,		// 21
		NOTICE,			// 22
		OPT_QUEST,		// 23
		POPUP,			// 24
		QUEST,			// 25
		RENAME,			// 26
		REQUESTS,		// 27
		REVIEW,			// 28
		RIVALS,			// 29
		RULES,			// 30
		SEARCH,			// 31
		SHOP,			// 32
		SPOT,			// 33
		STAMP,			// 34
		SURE_USE_ITEM,	// 35
		TREASURE,		// 36
		TUTORIAL,		// 37
		UNIT_BUY,		// 38
		VS_RIVALS,		// 39
		WALLET;			// 40
	}

	/**
	 * How a window opens.
	 */
	enum WINOPENEFFECT
	{
		NONE,		// 0
		DEFAULT,	// 1
		FADEIN,		// 2
		DROP;		// 3
	}
}
