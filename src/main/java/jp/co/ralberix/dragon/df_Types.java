package jp.co.ralberix.dragon;

//
//	ゲーム全体で使う型（列挙・完了通知インタフェース）
//
//	Many tables are indexed by ordinal(), and many ordinals are stored in data or sent to the
//	server, so add a constant only where its ordinal is free and never reorder one. The number
//	after each constant is its ordinal. valueOf(int) returns the constant whose ordinal equals
//	the argument, or null if there is none.
//
public interface df_Types {
	// encoding argument for NSString (same value as NSString.NSUTF8StringEncoding)
	int NSUTF8StringEncoding = 4;

	// called when an AnimeView finishes its animation
	interface COMPLETEANIMEVIEW
	{
		void completed();
	}

	// called with the item in use when a UseWin is answered yes
	interface COMPLETEBLOCKUSE
	{
		void completed(int what);
	}

	enum ARMARG
	{
		ID,		// 0
		KIND,	// 1
		LEVEL,	// 2
		SPOT,	// 3
		QUEST,	// 4
		COIN,	// 5
		PRICE,	// 6
		ATK,	// 7
		MAG,	// 8
		DEF;	// 9
	}

	enum ARMKIND
	{
		NONE,		// 0
		WEAPON,		// 1
		ARMOR,		// 2
		SIEGE,		// 3
		BOOST,		// 4
		ARMKIND_5,	// 5
		HEAL_A,		// 6
		HEAL_B,		// 7
		SPEEDUP,	// 8
		BOOST2,		// 9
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

	enum ARMTAB
	{
		WEAPONRY,	// 0
		ARMORY,		// 1
		SIEGE;		// 2
	}

	enum BARTXT
	{
		NONE,	// 0
		NOW,	// 1
		NOWMAX,	// 2
		TIME;	// 3
	}

	enum BLDINDEX
	{
		BLD_ARG_ID,		// 0
		BLD_ARG_KIND,	// 1
		BLD_ARG_GRP,	// 2
		BLD_ARG_LEVEL,	// 3
		BLD_ARG_SPOT,	// 4
		BLD_ARG_QUEST,	// 5
		BLD_ARG_COIN,	// 6
		BLD_ARG_PRICE,	// 7
		BLD_ARG_TIME,	// 8
		BLD_ARG_EFFECT;	// 9
	}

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

	enum BOSSWIN
	{
		INFO,		// 0
		RANKING,	// 1
		HIDE,		// 2
		BOOST,		// 3
		VICTORY,	// 4
		PRIZE;		// 5
	}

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

	enum ENERGYWIN
	{
		ENERGY_WIN_ACTION,	// 0
		ENERGY_WIN_BATTLE;	// 1
	}

	enum FACEID
	{
		FACE_UNKNOWN,	// 0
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

	enum GACHAINDEX
	{
		GACHA_BEG_DAY,	// 0
		GACHA_END_DAY,	// 1
		GACHA_WHAT,		// 2
		GACHA_KIND,		// 3
		GACHA_TYPE,		// 4
		GACHA_RATE;		// 5
	}

	enum GEMITEM
	{
		SPEEDUP,		// 0
		TREASURE,		// 1
		UNIT,			// 2
		ITEM,			// 3
		BOOST,			// 4
		BUILD,			// 5
		UPGRADE,		// 6
		AG_HEAL,		// 7
		VS_HEAL,		// 8
		BOSS_REVEAL;	// 9
	}

	enum INCOME_COND_STATE
	{
		INCOME_COND_IDLE,		// 0
		INCOME_COND_RUNNING,	// 1
		INCOME_COND_ABORT;		// 2
	}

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

	enum KPI_COND_STATE
	{
		KPI_COND_IDLE,		// 0
		KPI_COND_RUNNING,	// 1
		KPI_COND_ABORT;		// 2
	}

	enum LOCMSG
	{
		TEST,		// 0
		INCOME,		// 1
		BUILD,		// 2
		UPGRADE,	// 3
		DEVELOP,	// 4
		BOSS,		// 5
		FREEBOX,	// 6
		ACTION,		// 7
		BATTLE;		// 8
	}

	enum LUPWIN
	{
		PLAYER,	// 0
		SPOT,	// 1
		WIN,	// 2
		LOSE;	// 3
	}

	enum MISSION
	{
		ARG_TYPE,	// 0
		ARG_TARGET,	// 1
		ARG_COUNT,	// 2
		ARG_BASE,	// 3
		ARG_ICON,	// 4
		ARG_BUTTON;	// 5
	}

	enum MSNPARAM
	{
		MSNPARA_NONE,		// 0
		MSNPARA_ATK_UNI,	// 1
		MSNPARA_MAGIC,		// 2
		MSNPARA_DEF,		// 3
		MSNPARA_ATK_CAS,	// 4
		MSNPARA_GARD,		// 5
		MSNPARA_GOLD,		// 6
		MSNPARA_VS_GAGE,	// 7
		MSNPARA_FREE_ZONE,	// 8
		MSNPARA_LMT,		// 9
		MSNPARA_ALLIANCE,	// 10
		MSNPARA_LEVEL;		// 11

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

	enum NOTICEARG
	{
		WHAT,	// 0
		WHO,	// 1
		WHEN,	// 2
		GOLD,	// 3
		NAME;	// 4
	}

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

	enum RARELEVEL
	{
		RARE_UNKNOWN0,	// 0
		RARE_COMMON,	// 1
		RARE_UNCOMMON,	// 2
		RARE_NORMAL,	// 3
		RARE_S_LEVEL,	// 4
		RARE_SS_LEVEL,	// 5
		RARE_SSS_LEVEL,	// 6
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

	enum REPORTMODE
	{
		REPORT_RIVAL_BATTLE,	// 0
		REPORT_SPOT_BATTLE;		// 1
	}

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

	enum SHAREID
	{
		SHARE_PLAYER_LEVELUP,	// 0
		SHARE_SPOT_LEVELUP,		// 1
		SHARE_OPEN_CHEST;		// 2
	}

	enum SHOPID
	{
		SHOP_ID_UNIT,	// 0
		SHOP_ID_ARMOR,	// 1
		SHOP_ID_BUILD;	// 2
	}

	enum SND_ID
	{
		SND_BGM_MAIN,		// 0
		SND_SE_COIN,		// 1
		SND_SE_BATTLE,		// 2
		SND_SE_BUILD,		// 3
		SND_SE_V_ENERGY,	// 4
		SND_SE_A_ENERGY,	// 5
		SND_SE_LOST,		// 6
		SND_SE_LEVELUP,		// 7
		SND_SE_WON,			// 8
		SND_SE_QUEST,		// 9
		SND_SE_SET01,		// 10
		SND_SE_SETB01,		// 11
		SND_SE_UNITSELECT,	// 12
		SND_SE_OK,			// 13
		SND_SE_GEM,			// 14
		SND_BGM_HELP,		// 15
		SND_SE_BOSS,		// 16
		SND_SE_TBOX,		// 17
		SND_BGM_BATTLE,		// 18
		SND_BGM_RAID;		// 19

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

	enum SPOTDATA
	{
		SPOT_ARG_BG,		// 0
		SPOT_ARG_ENEMYS;	// 1
	}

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
		SYSMSG_LOCALNOTIFICATE_ACTION,		// 52
		SYSMSG_LOCALNOTIFICATE_BATTLE,		// 53
		SYSMSG_LOCALNOTIFICATE_BOSS,		// 54
		SYSMSG_LOCALNOTIFICATE_BUILD,		// 55
		SYSMSG_LOCALNOTIFICATE_EXPAND,		// 56
		SYSMSG_LOCALNOTIFICATE_FREEBOX,		// 57
		SYSMSG_LOCALNOTIFICATE_TAX,			// 58
		SYSMSG_LOCALNOTIFICATE_TEST,		// 59
		SYSMSG_LOCALNOTIFICATE_UPGRADE,		// 60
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
		SYSMSG_SHARE_11_TREASURE,			// 94
		SYSMSG_SHARE_PLAYER_LEVELUP,		// 95
		SYSMSG_SHARE_SPOT_LEVELUP,			// 96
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
		SYSMSG_WARNING_TITLE_ALLIANCE,		// 130
		SYSMSG_WARNING_TITLE_CAUTION,		// 131
		SYSMSG_WARNING_TITLE_CONSTRUCT,		// 132
		SYSMSG_WARNING_TITLE_EXPAND,		// 133
		SYSMSG_WARNING_TITLE_NOTICE,		// 134
		SYSMSG_WARNING_TITLE_SHORTAGE,		// 135
		SYSMSG_WARNING_TITLE_UPGRADE,		// 136
		SYSMSG_WARNING_TITLE_WARNING,		// 137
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
		TAPKEY_SCRBLK01,				// 163
		TAPKEY_SCRBLK02,				// 164
		TAPKEY_SCRBLK03,				// 165
		TAPKEY_SCRBLK04,				// 166
		TAPKEY_SCRBLK05,				// 167
		TAPKEY_SCRBLK06,				// 168
		TAPKEY_SCRBLK07,				// 169
		TAPKEY_SCRBLK08,				// 170
		TAPKEY_SCRBLK09,				// 171
		TAPKEY_SCRBLK10,				// 172
		TAPKEY_SCRBLK11,				// 173
		TAPKEY_SCRBLK12,				// 174
		TAPKEY_SCRBLK13,				// 175
		TAPKEY_SCRBLK14,				// 176
		TAPKEY_SCRBLK15,				// 177
		TAPKEY_SCRBLK16,				// 178
		TAPKEY_SCRBLK17,				// 179
		TAPKEY_SCRBLK18,				// 180
		TAPKEY_SCRBLK19,				// 181
		TAPKEY_SCRBLK20,				// 182
		TAPKEY_SCRBLK21,				// 183
		TAPKEY_SCRBLK22,				// 184
		TAPKEY_SCRBLK23,				// 185
		TAPKEY_SCRBLK24,				// 186
		TAPKEY_SCRBLK25,				// 187
		TAPKEY_SCRBLK26,				// 188
		TAPKEY_SCRBLK27,				// 189
		TAPKEY_SCRBLK28,				// 190
		TAPKEY_SCRBLK29,				// 191
		TAPKEY_SCRBLK30,				// 192
		TAPKEY_SCRBLK31,				// 193
		TAPKEY_SCRBLK32,				// 194
		TAPKEY_SCRBLK33,				// 195
		TAPKEY_SCRBLK34,				// 196
		TAPKEY_SCRBLK35,				// 197
		TAPKEY_SCRBLK36,				// 198
		TAPKEY_SCRBLK37,				// 199
		TAPKEY_SCRBLK38,				// 200
		TAPKEY_SCRBLK39,				// 201
		TAPKEY_SCRBLK40,				// 202
		TAPKEY_SCRBLK41,				// 203
		TAPKEY_SCRBLK42,				// 204
		TAPKEY_SCRBLK43,				// 205
		TAPKEY_SCRBLK44,				// 206
		TAPKEY_SCRBLK45,				// 207
		TAPKEY_SCRBLK46,				// 208
		TAPKEY_SCRBLK47,				// 209
		TAPKEY_SCRBLK48,				// 210
		TAPKEY_SCRBLK49,				// 211
		TAPKEY_SCRBLK50,				// 212
		TAPKEY_SCRBLK51,				// 213
		TAPKEY_SCRBLK52,				// 214
		TAPKEY_SCRBLK53,				// 215
		TAPKEY_SCRBLK54,				// 216
		TAPKEY_SCRBLK55,				// 217
		TAPKEY_SCRBLK56,				// 218
		TAPKEY_SCRBLK57,				// 219
		TAPKEY_SCRBLK58,				// 220
		TAPKEY_SCRBLK59,				// 221
		TAPKEY_SCRBLK60,				// 222
		TAPKEY_SCRBLK61,				// 223
		TAPKEY_SCRBLK62,				// 224
		TAPKEY_SCRBLK63,				// 225
		TAPKEY_SCRBLK64,				// 226
		TAPKEY_SCRBLK65,				// 227
		TAPKEY_SCRBLK66,				// 228
		TAPKEY_SCRBLK67,				// 229
		TAPKEY_SCRBLK68,				// 230
		TAPKEY_SCRBLK69,				// 231
		TAPKEY_SCRBLK70,				// 232
		TAPKEY_SCRBLK71,				// 233
		TAPKEY_SCRBLK72,				// 234
		TAPKEY_SCRBLK73,				// 235
		TAPKEY_SCRBLK74,				// 236
		TAPKEY_SCRBLK75,				// 237
		TAPKEY_SCRBLK76,				// 238
		TAPKEY_SCRBLK77,				// 239
		TAPKEY_SCRBLK78,				// 240
		TAPKEY_SCRBLK79,				// 241
		TAPKEY_SCRBLK80,				// 242
		TAPKEY_SCRBLK81,				// 243
		TAPKEY_SCRBLK82,				// 244
		TAPKEY_SCRBLK83,				// 245
		TAPKEY_SCRBLK84,				// 246
		TAPKEY_SCRBLK85,				// 247
		TAPKEY_SCRBLK86,				// 248
		TAPKEY_SCRBLK87,				// 249
		TAPKEY_SCRBLK88,				// 250
		TAPKEY_SCRBLK89,				// 251
		TAPKEY_SCRBLK90,				// 252
		TAPKEY_SCRBLK91,				// 253
		TAPKEY_SCRBLK92,				// 254
		TAPKEY_SCRBLK93,				// 255
		TAPKEY_SCRBLK94,				// 256
		TAPKEY_SCRBLK95,				// 257
		TAPKEY_SCRBLK96,				// 258
		TAPKEY_SCRBLK97,				// 259
		TAPKEY_SCRBLK98,				// 260
		TAPKEY_SCRBLK99,				// 261
		TAPKEY_SCRBLK100,				// 262
		TAPKEY_SCRBLK101,				// 263
		TAPKEY_SCRBLK102,				// 264
		TAPKEY_SCRBLK103,				// 265
		TAPKEY_SCRBLK104,				// 266
		TAPKEY_SCRBLK105,				// 267
		TAPKEY_SCRBLK106,				// 268
		TAPKEY_SCRBLK107,				// 269
		TAPKEY_SCRBLK108,				// 270
		TAPKEY_SCRBLK109,				// 271
		TAPKEY_SCRBLK110,				// 272
		TAPKEY_SCRBLK111,				// 273
		TAPKEY_SCRBLK112,				// 274
		TAPKEY_SCRBLK113,				// 275
		TAPKEY_SCRBLK114,				// 276
		TAPKEY_SCRBLK115,				// 277
		TAPKEY_SCRBLK116,				// 278
		TAPKEY_SCRBLK117,				// 279
		TAPKEY_SCRBLK118,				// 280
		TAPKEY_SCRBLK119,				// 281
		TAPKEY_SCRBLK120,				// 282
		TAPKEY_SCRBLK121,				// 283
		TAPKEY_SCRBLK122,				// 284
		TAPKEY_SCRBLK123,				// 285
		TAPKEY_SCRBLK124,				// 286
		TAPKEY_SCRBLK125,				// 287
		TAPKEY_SCRBLK126,				// 288
		TAPKEY_SCRBLK127;				// 289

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

	enum TUTOFADE
	{
		TUTO_FADER_UNKNOWN,	// 0
		TUTO_FADEIN,		// 1
		TUTO_FADEOUT,		// 2
		TUTO_SCROLLUP,		// 3
		TUTO_WAIT_CHILD;	// 4
	}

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

	enum TYPEQUEST
	{
		QTYPE_NONE,					// 0
		QTYPE_BATTLE,				// 1
		QTYPE_ITEM,					// 2
		QTYPE_ITEM2,				// 3
		QTYPE_BUILD,				// 4
		QTYPE_INCOME,				// 5
		QTYPE_PARAM,				// 6
		QTYPE_7,					// 7
		QTYPE_UNIT,					// 8
		QTYPE_9,					// 9
		QTYPE_10,					// 10
		TYPE_BATTLE_MISSION_LAND,	// 11
		TYPE_BATTLE_MISSION_VS;		// 12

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

	enum UNITARG
	{
		NAME,			// 0
		KIND,			// 1
		RARE_LEVEL,		// 2
		COIN,			// 3
		PRICE,			// 4
		ATK,			// 5
		MAG,			// 6
		DEF,			// 7
		EFFECT,			// 8
		UPD,			// 9
		DEAD,			// 10
		DUDA,			// 11
		DISP,			// 12
		OFF_X,			// 13
		OFF_Y,			// 14
		BATTLE_ANIME,	// 15
		BLD_ID,			// 16
		BLD_LEVEL,		// 17
		QUEST,			// 18
		BEG_DAY,		// 19
		END_DAY,		// 20
		OPT_TARGET,		// 21
		OPT_FOOD,		// 22
		OPT_BOOSTITEM,	// 23
		OPT_SPOTENEMY;	// 24
	}

	enum UNITEFFECT
	{
		NONE,						// 0
		EFFECT_HOSEI_DEAD_MINUS,	// 1
		EFFECT_HOSEI_DEAD_PLUS,		// 2
		EFFECT_HOSEI_UPDATE_PLUS,	// 3
		EFFECT_HOSEI_UPDATE_MINUS,	// 4
		U_ATKDOWN,					// 5
		U_MAGDOWN,					// 6
		UNITEFFECT_7,				// 7
		UNITEFFECT_8,				// 8
		UNITEFFECT_9,				// 9
		ATKUP,						// 10
		MAGUP,						// 11
		GARD;						// 12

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

	enum URLCODE
	{
		URL_HOMEPAGE,		// 0
		URL_FAQ_JP,			// 1
		URL_FAQ_EN,			// 2
		URL_NOTICE_JP,		// 3
		URL_NOTICE_EN,		// 4
		URL_MAINTENANCE_JP,	// 5
		URL_MAINTENANCE_EN,	// 6
		URL_APPSTORE_DL_JP,	// 7
		URL_APPSTORE_DL_EN,	// 8
		URL_GREETERM,		// 9
		URL_EVENT_JP,		// 10
		URL_EVENT_EN,		// 11
		URL_LOGINBONUS_JP,	// 12
		URL_LOGINBONUS_EN;	// 13
	}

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

	enum WINCLOSEEFFECT
	{
		NONE,		// 0
		DEFAULT;	// 1
	}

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

	enum WINOPENEFFECT
	{
		NONE,		// 0
		DEFAULT,	// 1
		FADEIN,		// 2
		DROP;		// 3
	}
}
