package jp.co.ralberix.dragon;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import framework.base.Util;
import framework.ios.Foundation.NSArray;
import framework.ios.Foundation.NSMutableArray;
import framework.ios.Foundation.NSNumber;
import framework.ios.Foundation.NSObject;
import framework.ios.Foundation.NSString;
import framework.ios.Gree.iOS_GreePlatformDelegate;
import framework.ios.UIKit.UIApplication;
import framework.ios.UIKit.UIApplicationDelegate;
import framework.ios.UIKit.UIResponder;
import java.util.TreeMap;
import net.talveren.asdk.api.ui.InviteDialog;

public class DragonAppDelegate extends UIResponder implements UIApplicationDelegate, iOS_GreePlatformDelegate, df_Types
{
	/**
	 * Packs a battle report into one int: bits 0-7 hold how's ordinal, bits 8-23 hold what and
	 * bits 24-31 hold count. For example, ordinal 1, what 300 and count 2 give 1 + (300 << 8) + (2
	 * << 24) = 33631233. A count above 127 sets the sign bit.
	 */
	int MK_BTL_REP(RESULTFORM how, int what, int count) { return( (how.ordinal() & 0x00ff) | ((what & 0xffff) << 8) | ((count & 0xff) << 24) ); }
	
	/**
	 * Each unit has three forms: Japanese, English singular, English plural. The minute, hour and
	 * day groups start at index 0, 3 and 6.
	 */
	static String[] before_form =
	{
		"%d分前", "%dminute ago", "%dminutes ago",
		"%d時間前", "%dhour ago", "%dhours ago",
		"%d日前", "%dday ago", "%ddays ago"
	};
	
	int m_db_id;
	int m_old_notice;
	boolean m_friends_finished;
	NSMutableArray	m_rivals_cache;
	public boolean m_search_cache_enable;
	int m_use_count_rival_cache;
	boolean m_update_look_notice_mark;
	
	NetTxtBin m_set_enemys;
	
	NSObject m_com_lock;
	NSArray m_list_alliance;
	int m_val_level;
	
	NSString m_players_name;
	int m_val_atk_uni;
	int m_val_magic;
	int m_val_atk_cas;
	
	NSMutableArray	m_list_friends;
	NSMutableArray	m_list_unit;
	NetStrings	m_field_grps;
	NetStrings	m_field_layers;
	int m_language;
	
	int m_vs_my_opt;
	int m_vs_you_level;
	int m_vs_you_def;
	int m_vs_you_gard;
	int m_vs_you_acount;
	
	
	enum ENEMYEFFECT
	{
		ENEMYEFFECT_NONE,
		ENEMYEFFECT_ATK_CUT90,
		ENEMYEFFECT_ATK_CUT50,
		ENEMYEFFECT_ATK_ZERO,
		
		ENEMYEFFECT_MAG_CUT90,
		ENEMYEFFECT_MAG_CUT50,
		ENEMYEFFECT_MAG_ZERO,
		;
		
		/**
		 * Gives null for an ordinal with no constant.
		 */
		public static ENEMYEFFECT valueOf(int val)
		{
			ENEMYEFFECT mycode = null;
			for (ENEMYEFFECT code : values()) {
				if (code.ordinal() == val) {
					mycode = code;
					break;
				}
			}
			return mycode;
		};
	}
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
				atk *= 0.9f;
				break;
			case ENEMYEFFECT_ATK_CUT50:
				atk *= 0.5f;
				break;
			case ENEMYEFFECT_ATK_ZERO:
				atk = 0;
				break;
			case ENEMYEFFECT_MAG_CUT90:
				mag *= 0.9f;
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
}
