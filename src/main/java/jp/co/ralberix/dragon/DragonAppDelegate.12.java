package jp.co.ralberix.dragon;
import framework.base.Util;
import framework.ios.Foundation.NSArray;
import framework.ios.Foundation.NSMutableArray;
import framework.ios.Foundation.NSObject;
import framework.ios.Foundation.NSString;
import framework.ios.Gree.iOS_GreePlatformDelegate;
import framework.ios.UIKit.UIApplicationDelegate;
import framework.ios.UIKit.UIResponder;
import framework.ios.UIKit.UIWindow;

public class DragonAppDelegate extends UIResponder implements UIApplicationDelegate, iOS_GreePlatformDelegate, df_Types {

	UIWindow window;
	
	/**
	 * The ordinal indexes config_keys, so both must keep the same order.
	 */
	enum CONFIGKEYS {
		CONFIG_KEY_BGM,
		CONFIG_KEY_SE
	}
	static final String config_keys[]={ "BGM","SE"};
	static final String config_values[]={"OFF","ON"};
	

	
    /**
     * Ordinals are used as column indexes into m_set_enemys, so the order must match the data
     * columns.
     */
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

	int m_db_id;
	int m_old_db;
	int m_date_action;
	boolean m_update_action;
	int m_val_action;
	int m_val_level;

	boolean m_connection_failed;

	
	public int m_boss_id;
	public int m_boss_date;
	public int m_boss_total;
	public int m_boss_limit;
	public int m_boss_month;
	int m_boss_maxhp;
	public NSArray m_boss_gift;
	public NSArray m_boss_dmgs;
	public boolean m_boss_help_looked;
	
	public int		m_beginers_boss;
	public int		m_boss_killed;
	boolean			m_change_killed;
	
	Config	m_config_SND;
	
	
	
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
		m_date_action=(int)get_local_time()+30;
		set_report_full_action_gage(false);
	}
	
	
	
	/**
	 * Ordinals are used as column indexes into m_quest_groups, so the order must match the data
	 * columns.
	 */
	enum QGROUPARG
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
		QGARG_UNIT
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


	
	
	NSMutableArray	m_list_spot;
	NSMutableArray	m_list_quest;	// クエストのログ(進行度)
	NSObject	m_com_lock;
	
	NetTxtBin	m_bld_datas;
	NetTxtBin	m_unit_datas;
	NetTxtBin	m_arm_datas;
	NetTxtBin	m_set_enemys;
	NetTxtBin	m_quest_groups;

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
		

	
	
	NSString	m_players_name;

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
						int muff = gifts.objectAtIndex(0).intValue();
						if( muff!=0 ) what=muff;	// ボスの持ち主は半分の確率で1位の賞品に差し替え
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
	    		int ymd=Util.getYear(),dmy=Util.getMonth()*100+Util.getDay();
	    		ymd-=2000;
	    		ymd*=10000;
	    		ymd+=dmy;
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
                int man=ary_dmg.objectAtIndex(0).intValue();
                if( man==me ) {
                    int val=ary_dmg.objectAtIndex(1).intValue();
                    val+=damage;
                    str_dmg=NSString.stringWithFormat("%d:%d:%d:%@",man,val,today,player);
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
	    boolean sinc;
	    synchronized (m_com_lock) {
	    	net_arg_clear( false );
	    	set_friend_option(who);
	    	net_send_Array(DBKEYINDEX.DBKEY_SPOTS,m_list_spot);
	    	sinc=db_save_access();
	    }
	    return sinc;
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

}
