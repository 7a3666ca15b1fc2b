package jp.co.ralberix.dragon;
import framework.ios.Foundation.NSArray;
import framework.ios.Foundation.NSMutableArray;
import framework.ios.Foundation.NSNumber;
import framework.ios.Foundation.NSObject;
import framework.ios.Foundation.NSString;
import framework.ios.Gree.iOS_GreePlatformDelegate;
import framework.ios.UIKit.UIApplicationDelegate;
import framework.ios.UIKit.UIResponder;
import framework.ios.UIKit.UIWindow;

public class DragonAppDelegate extends UIResponder implements
		UIApplicationDelegate, iOS_GreePlatformDelegate, df_Types
{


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
		ENEMYSET_ACTION,
	};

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
			this.m_val_vs_date = (int)this.get_local_time()+(15*60);
			this.m_update_battle = true;
			this.set_report_full_battle_gage(true );
			return this.db_save_access();
		}
	}


	NSObject m_com_lock;

	Sounds m_SoundsBGM;
	Sounds m_SoundsSE;

	SND_ID m_now_BGM;

	boolean m_time_disable;

	UIWindow window;


	// 戦闘用レート
	static final int ratelist[] = new int[]{50000, 25000, 12600, 6400, 3200, 1600, 800, 400};
			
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


	NetStrings m_anim_files;
	NetStrings m_spot_names;
	NetStrings m_area_names;
	NetStrings m_area_pngs;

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

	NetStrings m_warning_msgs;
	NetTxtBin  m_unit_datas;
	NetTxtBin  m_rare_rate_list;
	NetTxtBin m_set_enemys;
	NetTxtBin m_warning_tables;

	int m_db_id;

	int m_boost_exp_reset_save;
	int m_val_level, m_val_exp, m_val_gold, m_val_action, m_date_action, m_val_vs_gage, m_val_vs_date;
	NSMutableArray m_list_unit;
	NSMutableArray m_list_quest;
	boolean  m_update_action, m_update_battle;

	int m_count_lost;//戦闘時連敗カウンタ
	public int m_count_doubleup;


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

}
