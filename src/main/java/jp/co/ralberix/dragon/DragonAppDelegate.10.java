package jp.co.ralberix.dragon;
import framework.ios.CoreGraphics.CGRect;
import framework.ios.Foundation.NSArray;
import framework.ios.Foundation.NSMutableArray;
import framework.ios.Foundation.NSNumber;
import framework.ios.Foundation.NSObject;
import framework.ios.Foundation.NSString;
import framework.ios.Gree.iOS_GreePlatformDelegate;
import framework.ios.UIKit.UIApplicationDelegate;
import framework.ios.UIKit.UIResponder;
import framework.ios.UIKit.UIWindow;

public class DragonAppDelegate extends UIResponder implements UIApplicationDelegate, iOS_GreePlatformDelegate, df_Types
{
	int		m_old_db;
	UIWindow window;
	int		m_val_level;
	int		m_val_gold;
	int		m_val_honer;
	int		m_val_vs_gage;
	int		m_val_vs_date;
	public int		m_stamp_bit;
	NetTxtBin		m_unit_datas;
	NetTxtBin		m_arm_datas;
	NSMutableArray	m_list_build;
	NSMutableArray	m_list_unit;
	int		m_boost_exp_reset_save;
	NSMutableArray	m_list_quest;
	NetTxtBin		m_set_enemys;
	int		m_db_id;
	NSObject	m_com_lock;
	boolean	m_update_last_login;
	boolean	m_update_login_stamp;
	int		m_add_vs_win_point;
	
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
				// from now.
				if(gage){
					m_val_vs_gage--;
					net_add_value(DBKEYINDEX.DBKEY_VSLEFT, -1, 0);
					m_val_vs_date = (int)get_local_time() + (60*15);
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
				list = NSMutableArray.array();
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
				list = NSMutableArray.array();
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
	
	enum	QGROUPARG
	{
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
									case MISSION_BATTLE:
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

}
