package jp.co.ralberix.dragon;

import framework.ios.Foundation.NSArray;
import framework.ios.Foundation.NSMutableArray;
import framework.ios.Foundation.NSNumber;
import framework.ios.Gree.iOS_GreePlatformDelegate;
import framework.ios.UIKit.UIApplicationDelegate;
import framework.ios.UIKit.UIResponder;

public class DragonAppDelegate extends UIResponder implements UIApplicationDelegate, iOS_GreePlatformDelegate, df_Types {

	enum ENEMYEFFECT		/* enemy effect */
	{
		ENEMYEFFECT_NONE,		/* NONE */
		ENEMYEFFECT_ATK_CUT90,	/* ATK CUT 90% */
		ENEMYEFFECT_ATK_CUT50,	/* ATK CUT 50% */
		ENEMYEFFECT_ATK_ZERO,	/* ATK CUT100% */
		ENEMYEFFECT_MAG_CUT90,	/* MAG CUT 90% */
		ENEMYEFFECT_MAG_CUT50,	/* MAG CUT 50% */
		ENEMYEFFECT_MAG_ZERO;	/* MAG CUT100% */

		/**
		 * Maps by ordinal, so reordering constants changes what stored numbers mean. Out-of-range
		 * values give null. This overloads, and does not replace, the String valueOf.
		 */
		public static ENEMYEFFECT valueOf(int value)
		{
			for (ENEMYEFFECT enObj :values())
			{
				if (enObj.ordinal() == value)
				{
					return enObj;
				}
			}
			return null;
		}
	}

	enum ENEMYSETINDEX {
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
		ENEMYSET_ACTION
	}

	enum CONFIGKEYS {
		CONFIG_KEY_BGM,
		CONFIG_KEY_SE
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
		int x = eset_access(e_set, ENEMYSETINDEX.ENEMYSET_ACTION);
		return x;
	}

	public int	m_boss_id;				/* alliance boss id */
	public int	m_boss_month;			/* alliance boss valid date */
	public boolean	m_enable_alliance_boss;	/* alliance boss valid status */
	NSMutableArray	m_list_unit;			/* unit list */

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
	
	enum DBCMD {
		LOAD,
		SAVE,
		ADD,
		APPEND,
		DELETE,
		UPDATE
	};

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
	/*qgroup args*/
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
}
