package jp.co.ralberix.dragon;
import framework.ios.Foundation.NSArray;
import framework.ios.Foundation.NSMutableArray;
import framework.ios.Foundation.NSNumber;
import framework.ios.Foundation.NSObject;
import framework.ios.Foundation.NSString;
import framework.ios.Gree.iOS_GreePlatform;
import framework.ios.Gree.iOS_GreePlatformDelegate;
import framework.ios.Gree.iOS_GreeUser;
import framework.ios.UIKit.UIApplication;
import framework.ios.UIKit.UIApplicationDelegate;
import framework.ios.UIKit.UIResponder;
import framework.ios.UIKit.UIWindow;
import java.util.TreeMap;
import net.talveren.asdk.api.auth.Authorizer;
import net.talveren.asdk.api.ui.Dashboard;

public class DragonAppDelegate extends UIResponder implements UIApplicationDelegate, iOS_GreePlatformDelegate, df_Types {
	NetTxtBin m_list_invite_unit;
	
	NetTxtBin m_unit_datas;
	
	NetTxtBin m_arm_datas;
	
	boolean m_Login;
	NSObject m_com_lock;
	boolean m_connection_failed;
	int m_db_id;
	NSMutableArray m_list_build;
	NSMutableArray m_list_quest;
	NSMutableArray m_list_unit;
	NSMutableArray m_list_weapon;
	volatile boolean m_now_loading_init_data;
	iOS_GreeUser m_user;
	UIWindow window;
	    
    public boolean m_bonus_enable;

    
    int m_date_action;
    int m_val_action;
    boolean m_update_action;
    
    int m_val_vs_date;
    int m_val_vs_gage;
    boolean m_update_battle;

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



    
    public int m_boss_id;
    public int m_boss_limit;
    int m_boost_item;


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

    
	//---------------------------------------------------------------------
	NSObject m_web_lock;

	public boolean WebCheck(NSString cache_name, NSString url) {
		// Web cache checks are serialised on m_web_lock.
		synchronized(m_web_lock) {
			return CacheFile.WebCheck(cache_name, url);
		}
	}


	//---------------------------------------------------------------------
	// ウインドウの削除依頼
    NSMutableArray m_list_delete;
    
    public void delete_window(WinCtrl win) {
    	if(win != null) {
			// The window is queued and detached from its owner at once; the real kill waits for
			// execute_del_win.
			synchronized (m_list_delete) {
				m_list_delete.addObject(win);

				if(win.m_owner != null) {
					win.m_owner.m_child = null;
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
	                	m_date_action = (int)get_local_time() + 30;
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
	                	m_val_vs_date = (int)get_local_time() + 900;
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

	                    		synchronized(m_com_lock) {
	                				net_arg_clear(false);
	                				net_add_value(DBKEYINDEX.DBKEY_LISTWEAPONS, -1, what);
	            					result = db_add_access();
	                            }
	                        }
	                    }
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

	
    
	//---------------------------------------------------------------------
	boolean m_mark_gree_widget = false;
}
