package jp.co.ralberix.dragon;

import com.flurry.android.FlurryAgent;
import framework.ios.Foundation.NSArray;
import framework.ios.Foundation.NSMutableArray;
import framework.ios.Foundation.NSNumber;
import framework.ios.Foundation.NSObject;
import framework.ios.Foundation.NSString;
import framework.ios.Gree.iOS_GreePlatformDelegate;
import framework.ios.UIKit.UIApplication;
import framework.ios.UIKit.UIApplicationDelegate;
import framework.ios.UIKit.UIResponder;

import jp.co.ralberix.alib.AlibNet;

public class DragonAppDelegate extends UIResponder implements UIApplicationDelegate,iOS_GreePlatformDelegate,df_Types {

    boolean m_disable_finish_build_for_battle = false;
    boolean m_time_disable;

    boolean m_ignores_finished;
    NSMutableArray m_ignores_list;

    boolean m_setup_flurry = false;

	NSMutableArray m_list_unit;

	NSMutableArray m_list_weapon;
	NSArray m_list_alliance;

	NSMutableArray m_list_build;
	NSArray m_list_notice_income;

	int m_count_lost;
	int m_val_level,m_val_atk_cas,m_val_atk_uni,m_val_magic,m_val_def,m_val_mag_minus,m_val_atk_minus,m_val_gard,m_val_gold;
	
	NSString m_players_name;		// ユーザー国名

    boolean m_others_access;

	public int get_price_upgrade(int level, int what) {
		int pay = get_pay_value_build(what);
		return (level + 1) * pay;
	}

	public int get_finishtime_upgrade(int level,int what) {
		int build_time = get_time_build(what);
		return (level + 1) * build_time;
	}
	NSMutableArray m_list_spot;
	int		m_last_bossmail_time;
	NSArray m_cache_bossmail;
	
	public int     m_friend_count;
    
    public int m_invite_gift;
    
    NSObject m_com_lock;
    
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


	//============================================


	int m_making_index,m_making_finish;
	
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
	//改築
    int m_upgrade_index,m_upgrade_finish;
    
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
	//開拓
	int m_expand_index,m_expand_finish;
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
    
	int		m_old_db,m_db_id;
    
    boolean m_connection_failed;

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
    

}
