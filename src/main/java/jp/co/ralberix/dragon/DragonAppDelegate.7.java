package jp.co.ralberix.dragon;

import framework.ios.Foundation.NSArray;
import framework.ios.Foundation.NSMutableArray;
import framework.ios.Foundation.NSNull;
import framework.ios.Foundation.NSNumber;
import framework.ios.Foundation.NSObject;
import framework.ios.Foundation.NSRange;
import framework.ios.Foundation.NSString;
import framework.ios.Gree.iOS_GreePlatformDelegate;
import framework.ios.UIKit.UIApplicationDelegate;
import framework.ios.UIKit.UIResponder;

public class DragonAppDelegate extends UIResponder implements UIApplicationDelegate, iOS_GreePlatformDelegate, df_Types{

	//-------- ローカル型　--------
	enum QGROUPARG{
		QGARG_DATE_BEG,	// (int)開始可能日
		QGARG_ID,		// (int)ID
		QGARG_FACE,		// (txt)画像ファイル名
		QGARG_LEVEL,	// (int)開放レベル(開始条件。プレイヤーレベルがこれ以上が条件)
		QGARG_BASE,		// (int)開始元クエスト
		QGARG_END,		// (int)終了条件
		QGARG_EXP,		// (int)終了時経験値
		QGARG_GOLD,		// (int)終了時ゴールド
		QGARG_POINT,	// (int)終了時ポイント(名声値)
		QGARG_MISSIONS,	// (int array)サブクエスト
		QGARG_ICON,		// (txt)敵アイコン画像ファイル名(クエスト開始マップ★無しの場合)
		QGARG_NEWSPOT,	// (txt)新しいスポット(クエストクリアで)
		QGARG_ITEM,		// (txt)ドロップアイテム
		QGARG_UNIT,		// (txt)ドロップユニット
	};

	//-------- ローカルメンバ --------
	NSMutableArray m_list_build;
	NSMutableArray m_list_weapon;
	NSMutableArray m_list_unit;
	NSMutableArray m_list_quest;
	NSArray m_list_alliance;	// 王女様リスト
	NetTxtBin m_spot_data;
	NetTxtBin m_arm_datas;
	NetTxtBin m_unit_datas;
	// 通信処理のロック
	NSObject m_com_lock;
	// 攻撃力修正
	int m_val_atk_minus;	// 攻城用修正
	int m_val_mag_minus;	// 魔道用修正
	// プレイヤー能力値
	int m_val_level;		// レベル
	int m_val_exp;			// 経験値
	int m_val_atk_uni;		// 通常攻撃
	int m_val_atk_cas;		// 攻城戦攻撃力
	int m_val_def;			// 防御力
	int m_val_magic;		// 魔道値
	// プレイヤー名
	NSString m_players_name;
	// アクションゲージ
	int m_val_action;
	int m_date_action;
	boolean m_update_action;
	// バトルゲージ
	int m_val_vs_gage;
	int m_val_vs_date;
	boolean m_update_battle;
	// 王女リミット上限値
	int m_limit_alliance;
	// 所持ゴールド
	int m_val_gold;
	// 経験値リセットチェック
	int m_boost_exp_reset_save;

	//-------- ローカルメソッド --------

	// 金融タブリスト作成
	NSMutableArray make_finance_list_build(int tab){
		NSMutableArray list = NSMutableArray.array();
		int index;
	
		int count = count_my_buildings();
		for(index=0; index<count; ++index){
			int what = analyze_build_id(index);
			int level = analyze_build_level(index);
			boolean test = false;
			// Entries with level 0 or below are listed on every tab. Other entries need a known
			// coin type and a kind equal to tab. The list holds indices, not building ids.
			if( 0>=level )test=true;
			else if(COINTYPE.UNKNOWN.ordinal() != bld_access(what, BLDINDEX.BLD_ARG_COIN)
					&& bld_access(what, BLDINDEX.BLD_ARG_KIND) == tab)test=true;
			if( test == true ){
				list.addObject(NSNumber.numberWithInt(index));
			}
		}
		return( list );
	}

	// クエストリスト作成
	public NSMutableArray make_quest_list(){
		Debug.NSLog1("make_quest_list");
		Object obj;
		NSArray sub;
		NSMutableArray list = NSMutableArray.array();
		NSNull nul_obj = NSNull._null();
		int index, quest_id;
		int count = NSArray.count(m_list_quest);
		for(index=0; index<count; ++index){
			obj = m_list_quest.objectAtIndex(index);
			// Empty slots hold the shared NSNull instance, compared by identity, and are skipped.
			if(nul_obj == obj){
				Debug.NSLog2("quest[%d]:null",index);
				continue;
			}
			Debug.NSLog3("quest[%d]:%@",index,m_list_quest.objectAtIndex(index));
			sub = pickup_double_array_data(m_list_quest, index);
			if( sub == null ) {
				continue;
			}
			quest_id = sub.objectAtIndex(0).intValue();
			// Quest id 0 marks an unused row and is left out.
			if( 0 == quest_id ) {
				continue;
			}
			list.addObject(NSNumber.numberWithInt(quest_id));
			Debug.NSLog2("quest_id=%d",quest_id);
		}
		return( list );
	}

	// ミッションリスト作成
	public NSMutableArray make_mission_list(int quest_id){
		// Returns null for an invalid id, unlike the empty list returned when every slot is 0.
		if( !test_safe_quest_id(quest_id) ) {
			return null;
		}
		NSMutableArray  list = NSMutableArray.array();
		NSArray missions = quest_get_missions(quest_id);
		int index, mid;
	
		// Reads exactly four slots, so the mission array must hold at least four entries; 0 marks
		// an empty slot.
		for( index=0; index < 4; ++index ) {
			mid = missions.objectAtIndex(index).intValue();
			if( 0 == mid ) {
				continue;
			}
			list.addObject(NSNumber.numberWithInt(mid));
		}
		return( list );
	}

	// 新マップの許可数を得る
	public int get_limit_map(){
		int list_count;
		int list_limit;	// 許可数
		if( null == m_spot_data ) {
			list_limit = 0;
		}else {
			list_count = m_spot_data.Count();
			// Leaves the first entry out and rounds the rest up in groups of four: 1 entry gives
			// 0, 2 to 5 give 1, and 6 gives 2.
			list_limit = ( ( ( list_count - 1 ) + 3 ) / 4);
		}
		return( list_limit );
	}

	// インカム後の付加処理
	public void after_income(int index){
		int bid;
		NSArray args;

		if( index < 0 || index >= count_my_buildings() ) {
			return;
		}

		// The row is read under the list's lock, but the index check above runs before it, outside
		// the lock.
		synchronized (m_list_build) {
			args = pickup_double_array_data(m_list_build,index);
		}
		if( NSArray.count(args) < 3) {
			return;
		}
		bid = args.objectAtIndex(0).intValue();
		if( get_kind_build(bid) == BLDKIND.FINANCE) update_end_income_mission(bid);
	}
	
	// インカム実施
	public boolean exec_income(int index){
		boolean indcome_ok = false;

		Debug.NSLog1("exec_income start");

		if( index<0 || index >= count_my_buildings() ) {
			return(indcome_ok);
		}

		NSArray args;
		synchronized (m_list_build) {
			args = pickup_double_array_data(m_list_build,index);
		}
		int f_NumElement = NSArray.count(args);
		if( f_NumElement < 3) {
			return(indcome_ok);
		}
		int bid	= args.objectAtIndex(0).intValue();
		if( get_kind_build(bid) != BLDKIND.FINANCE) {
			return(indcome_ok);
		}
		// Building row layout: [0] building id, [1] level, [2] time of next income. Rows with
		// fewer than three values were rejected above.
		int level = args.objectAtIndex(1).intValue();
		int count = args.objectAtIndex(2).intValue();
		long tim = get_local_time();
		// Local time is truncated to int to compare with the stored next-income time.
		int now = (int)tim;
		// Requires a strictly later time; at exactly the stored time no income is paid yet.
		if(now>count ) {										// 次のインカム時刻を過ぎた
			int value = get_effect_build(bid);				// 建物の効果値
			// For example, effect 50 at level 3 pays 150 gold.
			value *= level;									// レベル倍
			// A zero or negative value pays nothing and saves nothing. The method then returns
			// false and the next-income time stays unchanged.
			if( value > 0 ) {
				int inc_tim = get_time_build(bid);			// 次のインカムまでの時間
				count = now + inc_tim;
				// 本処理　ゴールドUP
				change_gold(value);
				upd_building_list(index,bid,level,count);

				Debug.NSLog3("income:%d (GOLD=%d)",value,m_val_gold);

				// The result reflects only the save, so gold and the row have already changed even
				// when this returns false.
				indcome_ok = db_save_build_list(true, COINTYPE.UNKNOWN, 0);
			}
		}
		return (indcome_ok);
	}

	// クエスト終了時のゴールド
	public int get_quest_finish_gold(int quest_id){
		int qval = quest_value(quest_id, QGROUPARG.QGARG_GOLD);
		return (qval);	
	}
	// クエスト終了時の経験値
	public int get_quest_finish_star(int quest_id){
		int qval = quest_value(quest_id, QGROUPARG.QGARG_EXP);
		return (qval);
	}
	// クエスト終了時のポイント
	public int get_quest_finish_honor(int quest_id) {
		int pval = quest_value(quest_id, QGROUPARG.QGARG_POINT);
		return( pval );
	}
	
	// 武器カテゴリーリスト作成
	public NSMutableArray make_armaments_list(ARMTAB tab){
		NSMutableArray	weps = NSMutableArray.array();
		int index;
		int count = NSArray.count(m_list_weapon);
		for(index=0; index<count; ++index){
			int kosuu = m_list_weapon.objectAtIndex(index).intValue();
			if(0==kosuu)continue;
			if(!test_safe_arm_range(index) )continue;
			// Weapon kinds start at 1 while tab ordinals start at 0, hence the +1.
			if( arm_access(index, ARMARG.KIND) == (tab.ordinal()+1) ){
				weps.addObject(NSNumber.numberWithInt(index));
			}
		}
		return (weps);
	}

	// ユニット上限数の取得
	public int get_val_limit_unit(){
		int lv = m_val_level;
		int ac = get_val_count_alliance();
		// For example, level 10 with 2 alliances allows (10+2)*3 = 36 units.
		int limit = (lv + ac)*3;
		return (limit);
	}

	// 攻撃力と魔力の合計順のユニットリストの取得
	NSMutableArray make_power_and_magic_units(int limit){
		NSMutableArray	units = NSMutableArray.array();

		int now_limit = NSArray.count(m_list_unit);
		if( m_unit_datas.Count() < now_limit )now_limit = m_unit_datas.Count();
		for(int uid= 0; uid <now_limit; ++uid){

			int kosuu = m_list_unit.objectAtIndex(uid).intValue();
			if(0==kosuu)continue;
	
			int index;
			boolean flg=false;
			int cntUnits= NSArray.count(units);
			for(index=0; index<cntUnits;++index) {
				int insno = units.objectAtIndex(index).intValue();
				int t_val = unit_access(uid, UNITARG.ATK);
				int t_mag = unit_access(uid, UNITARG.MAG);
				int a_val = unit_access(insno,UNITARG.ATK);
				int a_mag = unit_access(insno,UNITARG.MAG);
				t_val += t_mag;
				a_val += a_mag;
				// The list stays in descending order of attack plus magic. Because the test is
				// ">=", a newcomer goes ahead of equal values, so on a tie the higher uid comes
				// first.
				if(t_val>=a_val){
					units.insertObject(NSNumber.numberWithInt(uid),index);
					flg = true;
					break;
				}
			}
			if(flg==false) {
				// Appending stops at the limit, but the inserts above can still push the list past
				// it, so the tail is trimmed after the loop.
				if(cntUnits<limit) {
					units.addObject(NSNumber.numberWithInt(uid));
				}
			}
		}
		int cntUnits = NSArray.count(units);
		if(limit<cntUnits){
			cntUnits -= limit;
			// Keeps only the first limit entries, which are the strongest. For example, 7 entries
			// with limit 5 removes range (5, 2).
			units.removeObjectsInRange(NSRange.Make(limit,cntUnits));
		}
		return (units);
	}

	// 攻撃力ユニットリストの取得(攻撃力順)
	NSMutableArray make_power_units(int limit){
		NSMutableArray	units = NSMutableArray.array();

		// データなしの場合
		if( null == m_unit_datas || null==m_list_unit ) {	
			return( units );
		}
		int index;
		int now_limit = NSArray.count(m_list_unit);
		if( m_unit_datas.Count() < now_limit )now_limit = m_unit_datas.Count();
		for(int uid= 0; uid <now_limit; ++uid){

			int kosuu = m_list_unit.objectAtIndex(uid).intValue();
			if(0==kosuu)continue;
	
			boolean flg = false;
			int cntUnits= NSArray.count(units);
			for(index=0; index<cntUnits;++index){
				int insno = units.objectAtIndex(index).intValue();
				int t_val = unit_access(uid, UNITARG.ATK);
				int a_val = unit_access(insno,UNITARG.ATK);
				if(t_val>=a_val){
					units.insertObject(NSNumber.numberWithInt(uid),index);
					flg = true;
					break;
				}
			}
			if(flg==false){
				if(cntUnits<limit){
					units.addObject(NSNumber.numberWithInt(uid));
				}
			}
		}
		int cntUnits = NSArray.count(units);
		if(limit<cntUnits){
			cntUnits -= limit;
			units.removeObjectsInRange(NSRange.Make(limit,cntUnits));
		}
		return (units);
	}

	// 攻撃ユニットのリストアップ
	NSMutableArray list_atk_units(int limit){
		NSMutableArray list_units;

		// make_power_units already returns at most limit distinct uids, ranked by attack.
		NSMutableArray list = make_power_units(limit);
		list_units = NSMutableArray.array();
		int count = NSArray.count(list);
		// Expands each uid into one entry per owned piece until limit pieces are taken. With limit
		// 5 and counts 3 and 4, this gives three of the first uid and two of the second.
		for(int index=0; index<count && limit>0; ++index){
			int uid = list.objectAtIndex(index).intValue();
			int earth = m_list_unit.objectAtIndex(uid).intValue();
			if( limit < earth ) {
				earth = limit;
			}
			if( earth > 0 ){
				limit -= earth;
				while( earth-- > 0 ){
					list_units.addObject(NSNumber.numberWithInt(uid));
				}
			}
		}
		NSMutableArray.removeAllObjects(list);

		Debug.NSLog3("limit=%d,count=%d",limit,NSArray.count(list_units));

		return( list_units );
	}

	// 魔道ユニットのリストアップ
	NSMutableArray list_mag_units(int limit){
		NSMutableArray list_units = NSMutableArray.array();

		if( null == m_unit_datas || null ==m_list_unit ) {
			return ( list_units);
		}
		NSMutableArray list = NSMutableArray.array();
		int index;
		int count = NSMutableArray.count(m_list_unit);
		int now_limit = m_unit_datas.Count();
		if( now_limit < count ) {
			count = now_limit;
		}
		for(int uid=0; uid<count; ++uid){
			int kosuu = m_list_unit.objectAtIndex(uid).intValue();
			if(0==kosuu)continue;
	
			boolean flg = false;
			int cntUnits = NSArray.count(list);
			for(index=0; index<cntUnits;++index){
				int insno = list.objectAtIndex(index).intValue();
				int t_mag = unit_access(uid, UNITARG.MAG);
				int a_mag = unit_access(insno,UNITARG.MAG);
				if(t_mag>=a_mag){
					list.insertObject(NSNumber.numberWithInt(uid),index);
					flg = true;
					break;
				}
			}
			if(flg==false)
				list.addObject(NSNumber.numberWithInt(uid));
		}
		// The sorted list here is not cut to limit; the expansion loop below does the capping.
		count = NSArray.count(list);
		for(index=0; index<count && limit>0; ++index){
			int uid = list.objectAtIndex(index).intValue();
			int earth = m_list_unit.objectAtIndex(uid).intValue();
			if( limit < earth ) {
				earth = limit;
			}
			if( earth > 0 ){
				limit -= earth;
				while( earth-- > 0 ){
					list_units.addObject(NSNumber.numberWithInt(uid));
				}
			}
		}
		NSMutableArray.removeAllObjects(list);
		return( list_units );
	}
	
	// 防御力ユニットリストの取得
	NSMutableArray list_def_units(int limit){
		NSMutableArray list_units = NSMutableArray.array();
		// データなしの場合
		if( null == m_unit_datas || null ==m_list_unit ) {
			return ( list_units);
		}
		NSMutableArray list = NSMutableArray.array();
		int index;
		int count = NSArray.count(m_list_unit);
		int now_limit = m_unit_datas.Count();
		if( now_limit < count ) {
			count = now_limit;
		}
		for(int uid=0; uid<count; ++uid){

			int kosuu = m_list_unit.objectAtIndex(uid).intValue();
			if(0==kosuu)continue;
	
			boolean flg = false;
			int cntUnits = NSArray.count(list);
			for(index=0; index<cntUnits;++index){
				int insno = list.objectAtIndex(index).intValue();
				int t_val = unit_access(uid, UNITARG.DEF);
				int a_val = unit_access(insno,UNITARG.DEF);
				if(t_val>=a_val){
					list.insertObject(NSNumber.numberWithInt(uid),index);
					flg = true;
					break;
				}
			}
			if(flg==false)
				list.addObject(NSNumber.numberWithInt(uid));
		}
		// 防御ユニットを個数分並べる
		count = NSArray.count(list);
		for(index=0; index<count && limit>0; ++index){
			int uid = list.objectAtIndex(index).intValue();
			int earth = m_list_unit.objectAtIndex(uid).intValue();
			if( limit < earth ) {
				earth = limit;
			}
			if( earth > 0 ){
				limit -= earth;
				while( earth-- > 0 ){
					list_units.addObject(NSNumber.numberWithInt(uid));
				}
			}
		}
		// 並べ替え用のリストはもう不要
		NSMutableArray.removeAllObjects(list);
		return( list_units );
	}
	
	// 防御側からの効果性を計算する
	int calc_def_minus_value(int limit, NSMutableArray units,UNITEFFECT def){
		int opt=0;
		int count = NSArray.count(units);
		for(int index=0; index< count ; ++index){
			NSNumber n = (NSNumber)units.objectAtIndex(index);
			int uid = n.intValue();	
			if( def.ordinal() == unit_access(uid, UNITARG.EFFECT) ) {
				++opt;
			}
		}
		if(opt>0){
			// Counts matching units, duplicates included, and caps the result at 10.
			if(opt>10) opt=10;
		}
		return( opt );
	}
	
	// 攻撃側ユニットの攻撃力を計算する
	int calc_atk1_value(int limit, NSMutableArray units){
		int opt=0, base=0;
		UNITEFFECT unieff;
		int count = NSArray.count(units);
		for(int index=0; index< count ; ++index){
			NSNumber n = (NSNumber)units.objectAtIndex(index);
			int uid = n.intValue();
			base+=unit_access(uid, UNITARG.ATK);
			unieff = UNITEFFECT.valueOf(unit_access(uid,UNITARG.EFFECT));
			if(unieff == UNITEFFECT.ATKUP)++opt;
		}
		if(opt>0){
			if(opt>10) opt=10;
			// 1体につき0.5%加算
			base = (int)(base + base * 0.005 * opt);
		}
		return (base);
	}	
	
	// 攻撃ユニットの攻撃力(魔術)を計算する
	int calc_mag_value(int limit, NSMutableArray units){
		int opt=0, base=0;
		UNITEFFECT unieff;
		int count = NSArray.count(units);
		for(int index=0; index< count ; ++index){
			NSNumber n = (NSNumber)units.objectAtIndex(index);
			int uid = n.intValue();
			base+=unit_access(uid, UNITARG.MAG);
			unieff = UNITEFFECT.valueOf(unit_access(uid,UNITARG.EFFECT));
			if(unieff == UNITEFFECT.MAGUP)++opt;
		}
		if(opt>0){
			if(opt>10) opt=10;
			base = (int)(base + base * 0.005 * opt);
		}
		return (base);
	}

	// 守備ユニットの防御力を計算する
	int calc_def_value(int limit, NSMutableArray units){
		int opt=0, base=0;
		UNITEFFECT unieff;
		int count = NSArray.count(units);
		for(int index=0; index< count ; ++index){
			NSNumber n = (NSNumber)units.objectAtIndex(index);
			int uid = n.intValue();
			base+=unit_access(uid, UNITARG.DEF);
			unieff = UNITEFFECT.valueOf(unit_access(uid,UNITARG.EFFECT));
			if(unieff == UNITEFFECT.GARD)++opt;
		}
		if(opt>0){
			if(opt>10) opt=10;
			base = (int)(base + base * 0.005 * opt);
		}
		return (base);
	}

	// 武器の攻撃力リストを種類別に得る
	NSMutableArray pickup_wep_atk_list(int kind){
		int index;
		NSMutableArray list;
	
		list = NSMutableArray.array();
		if( null != m_arm_datas ) {
	
			int count = NSArray.count(m_list_weapon);
			int earth = m_arm_datas.Count();
			if( earth < count ) {
				count = earth;
			}
			for(int wno= 0;wno<count;++wno){
				if( kind != arm_access(wno, ARMARG.KIND) )continue;
				if(0==m_list_weapon.objectAtIndex(wno).intValue())continue;
				boolean flg = false;
				int cntWeps = NSArray.count(list);
				for(index=0; index<cntWeps; ++index){
					int t_val;
					int a_val;
					int insno = list.objectAtIndex(index).intValue();				
					// 武器種別の並び順で比較する値を切り替える
					switch(ARMKIND.valueOf(kind).ordinal()){
					case 1:
					case 3:		// 攻撃力+魔力
						t_val = arm_access(wno,ARMARG.ATK) + arm_access(wno,ARMARG.MAG);
						a_val = arm_access(insno,ARMARG.ATK) + arm_access(insno,ARMARG.MAG);
						break;
					case 2:		// 防御力
						t_val = arm_access(wno,ARMARG.DEF);
						a_val = arm_access(insno,ARMARG.DEF);
						break;
					default:	// 攻撃力
						t_val = arm_access(wno,ARMARG.ATK);
						a_val = arm_access(insno,ARMARG.ATK);
						break;
					}
					if(t_val>=a_val){
						list.insertObject(NSNumber.numberWithInt(wno),index);
						flg = true;
						break;
					}
				}
				if(flg==false)
					list.addObject(NSNumber.numberWithInt(wno));
			}
		}
		return( list );
	}
	
	// 攻撃力計算
	int calc_atk_value_from_list(NSMutableArray wlist,int limit,int mode,NSMutableArray ulist){
		int value=0;
		int count = NSArray.count(wlist);
		int opt_max = 10;
		int opt_atk = 0;
		int opt_mag = 0;
		int opt_def = 0;
		
		// 補正の取得
		if( NSArray.count(ulist) > 0 ){
			UNITEFFECT ueff;
			for(int index=0;index< NSArray.count(ulist); ++index) {
				NSNumber n = (NSNumber)ulist.objectAtIndex(index);
				int uid = n.intValue();
				ueff = UNITEFFECT.valueOf(unit_access(uid,UNITARG.EFFECT));
				// 効果種別の並び順で補正先を切り替える
				switch( ueff.ordinal() ) {
					case	10:	// 攻撃力補正
						if( opt_atk < opt_max){
							opt_atk += 1;
						}
						break;
					case	11:	// 魔法攻撃力補正
						if( opt_mag < opt_max){
							opt_mag += 1;
						}
						break;
					case	12:	// 防御力補正
						if( opt_def < opt_max){
							opt_def += 1;
						}
						break;
				}
			}
		}
	
		// 本計算
		int repeat;
		// Weapons are summed in list order, each up to its owned count, until limit pieces are
		// used. A mode other than 0 to 2 adds nothing but still uses up the limit.
		for(int index=0; index<count && limit>0; ++index){
			int wno = wlist.objectAtIndex(index).intValue();
			repeat = m_list_weapon.objectAtIndex(wno).intValue();	// 個数を取得
			if( repeat <= 0 ) {
				continue;
			}
			if( limit < repeat )repeat = limit;
			switch(mode){
				case 0:
					value += (arm_access(wno,ARMARG.ATK) * repeat);
					break;
				case 1:
					value += (arm_access(wno,ARMARG.MAG) * repeat);
					break;
				case 2:
					value += (arm_access(wno,ARMARG.DEF) * repeat);
					break;
			}
			limit-=repeat;
		}
		switch(mode){
			case 0:
				if( 0 < opt_atk ){
					// Same bonus as for units: 0.5% per unit with the matching effect, counting at
					// most ten units.
					value = (int)(value + value * 0.005 * opt_atk);
				}
				break;
			case 1:
				if( 0 < opt_mag ){
					value = (int)(value + value * 0.005 * opt_mag);
				}
				break;
			case 2:
				if( 0 < opt_def ){
					value = (int)(value + value * 0.005 * opt_def);
				}
				break;
		}
		return ( value );
	}

	// レベルアップ
	void inc_level(int exp){
		// Below the cap, each call raises the level by one, then refills both gauges and stamps
		// them with the current time.
		if( m_val_level < get_player_level_cap() ){
			m_val_exp += exp;
			++m_val_level;
			// アクションゲージを全回復
			m_val_action = get_limit_action();
			m_date_action = (int)get_local_time();
			m_update_action = true;
			set_report_full_action_gage(true);
			// バトルゲージを全回復
			m_val_vs_gage = get_limit_battle();
			m_val_vs_date = (int)get_local_time();
			m_update_battle = true;
			set_report_full_battle_gage(true);
			update_parametor(null, false);
			quest_starter();
		}else if( m_val_level == get_player_level_cap() && m_val_exp < get_limit_exp() ){
			// レベル上限では経験値のみ加算して保存
			m_boost_exp_reset_save = 0;
			// At the cap, experience is only added while still below get_limit_exp, so the last
			// gain may overshoot it. Once experience is at or above the limit, nothing changes.
			m_val_exp += exp;
			// Clearing, setting and saving the network arguments happen under m_com_lock so other
			// senders cannot interleave.
			synchronized (m_com_lock) {
				net_arg_clear(false);
				net_send_Value(DBKEYINDEX.DBKEY_CEXP,m_val_exp);
				db_save_access();
			}
		}
	}

	private void _upd_prm_save_setup(NSString nam){

		m_boost_exp_reset_save = 0;
		// 全更新値の保存
		net_send_Value(DBKEYINDEX.DBKEY_CEXP,m_val_exp);
		net_send_Value(DBKEYINDEX.DBKEY_CLEVEL,m_val_level);

		net_send_Value(DBKEYINDEX.DBKEY_ATK2,m_val_atk_cas);
		net_send_Value(DBKEYINDEX.DBKEY_ATK1,m_val_atk_uni);
		net_send_Value(DBKEYINDEX.DBKEY_MAG1,m_val_magic);
		net_send_Value(DBKEYINDEX.DBKEY_DEF1,m_val_def);
		net_send_Value(DBKEYINDEX.DBKEY_ATK_MINUS,m_val_atk_minus);
		net_send_Value(DBKEYINDEX.DBKEY_MAG_MINUS,m_val_mag_minus);

		int lval;
		// A null name leaves both the stored name and the sent values without a name.
		if( null != nam ) {
			net_send_String(DBKEYINDEX.DBKEY_PNAME,nam);
			m_players_name = nam;
		}
		// The stored limit is refreshed before it is sent.
		lval = get_limit_count_alliance();
		if( m_limit_alliance != lval ) {
			m_limit_alliance = lval;
		}
		net_send_Value(DBKEYINDEX.DBKEY_ACOUNT,m_limit_alliance);
		// The valid alliance count sent is the list size capped at the limit.
		lval = NSArray.count(m_list_alliance);
		if( m_limit_alliance < lval ) {
			lval = m_limit_alliance;
		}
		net_send_Value(DBKEYINDEX.DBKEY_VALID_AC,lval);
	}

}
