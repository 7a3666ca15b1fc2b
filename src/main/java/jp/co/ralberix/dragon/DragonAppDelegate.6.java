package jp.co.ralberix.dragon;
import framework.ios.Foundation.NSArray;
import framework.ios.Foundation.NSMutableArray;
import framework.ios.Foundation.NSNumber;
import framework.ios.Foundation.NSObject;
import framework.ios.Foundation.NSString;
import framework.ios.Gree.iOS_GreePlatformDelegate;
import framework.ios.UIKit.UIApplicationDelegate;
import framework.ios.UIKit.UIColor;
import framework.ios.UIKit.UILabel;
import framework.ios.UIKit.UIResponder;
import framework.ios.UIKit.UITextAlignment;

public class DragonAppDelegate extends UIResponder implements UIApplicationDelegate, iOS_GreePlatformDelegate, df_Types
{
	private static int[] $SWITCH_TABLE$jp$co$ralberix$dragon$df_Types$MSNPARAM;
	private static int[] $SWITCH_TABLE$jp$co$ralberix$dragon$df_Types$TYPEQUEST;

	enum QGROUPARG {
		QGARG_DATE_BEG,		//  0 開始時間
		QGARG_ID,			//  1 識別ID
		QGARG_FACE,			//  2 顔アイコンID
		QGARG_LEVEL,		//  3 需要Lv
		QGARG_BASE,			//  4 必要拠点数
		QGARG_END,			//  5 完了条件
		QGARG_EXP,			//  6 報酬経験値
		QGARG_GOLD,			//  7 報酬ゴールド
		QGARG_POINT,		//  8
		QGARG_MISSIONS,		//  9 ミッション

		QGARG_ICON,			// 10 ミッションアイコン
		QGARG_NEWSPOT,		// 11 新スポット
		QGARG_ITEM,			// 12 アイテム報酬
		QGARG_UNIT,			// 13 ユニット報酬
	}

	static final String str_progress[] = {"進行中", "Progress"};		
	static final String str_new[] = {"新着", "NEW"};				

	NetTxtBin	m_arm_datas;
	NetTxtBin	m_bld_datas;
	NetTxtBin	m_unit_datas;
	NSMutableArray	m_list_completed;
	NSMutableArray	m_list_quest;

	public NSString get_face_name(FACEID face_id)
	{
		// Returns null until the face icon list has been loaded.
		return (m_face_grps == null) ? null : m_face_grps.String(face_id.ordinal());
	}

	public NSString get_quest_face_name(int quest_id)
	{
		return test_safe_quest_id(quest_id) ? get_face_name(FACEID.valueOf(quest_value(quest_id, QGROUPARG.QGARG_FACE))) : null;
	}
	
	public NSString get_quest_title_str(int quest_id)
	{
		NSString str = null;
		
		if(test_safe_quest_id(quest_id) && m_quest_texts != null) {
			// Each quest owns 6 strings: title, voice and finish text, each in two languages. For
			// quest 3 with m_language 1, the title is at 3*6+1 = 19, the voice at 21 and the
			// finish text at 23.
			int index = quest_id * 6 + m_language;	// ２言語 * ３種類
			str= m_quest_texts.String(index);
		}
		
		return str;
	}
	
	public NSString get_quest_voice_str(int quest_id)
	{
		NSString str = null;
		
		if(test_safe_quest_id(quest_id) && m_quest_texts != null) {
			int index = quest_id * 6 + (2+m_language);	// ２言語 * ３種類
			str= m_quest_texts.String(index);
		}
		
		return str;
	}
	
	public NSString get_quest_finish_str(int quest_id)
	{
		NSString str = null;
		
		if(test_safe_quest_id(quest_id) && m_quest_texts != null) {
			int index = quest_id * 6 + (4+m_language);	// ２言語 * ３種類
			str= m_quest_texts.String(index);
		}
		
		return str;
	}
	
	public NSString get_mission_text(int mission_id)
	{
		NSString str = null;
		if(test_safe_mission_id(mission_id) && m_mission_texts != null) {
			// Each mission owns two strings, one per language. For mission 5 with m_language 1,
			// the index is 5*2+1 = 11.
			int index = mission_id*2 + m_language; 
			str = m_mission_texts.String(index);
		}
		return str;
	}
	
	public int get_quest_limit_mission(int quest_id)
	{
		int count = 0;

		if(test_safe_quest_id(quest_id)) {
			NSArray md = quest_get_missions(quest_id);
			// A quest with fewer than 4 mission entries counts as having no missions.
			if(4 <= NSArray.count(md)) {
				for(int dx=0; dx<4; dx++) {
					if(md.objectAtIndex(dx).intValue() != 0) {
						count++;
					}
				}
			}
		}
		
		return count;
	}
	

	
	UILabel get_quest_progress_str(int quest_id)
	{
		if(test_safe_quest_id(quest_id)) {
			int qc = 0;
			
			// A quest id with no entry in m_list_completed counts as 0, which shows the NEW label.
			if(quest_id < NSArray.count(m_list_completed))
				qc = m_list_completed.objectAtIndex(quest_id).intValue();
			
			if(qc == 0) {
				// 新着
				UILabel label = TextView.CreateOnlyString(str_new[m_language], 910, UITextAlignment.Center);
				label.setTextColor(UIColor.redColor());
				return label;
			}

			// 進行状況の確認
			int dx;
			for(dx=0; dx<NSArray.count(m_list_quest); dx++) {
				// Each quest entry must split into at least 5 fields. Field 0 is the quest id, and
				// fields 1 to 4 hold the progress of the four mission slots returned by
				// quest_get_missions, in the same order.
				NSArray ar = pickup_double_array_data(m_list_quest, dx);

				if(5<=NSArray.count(ar)) {
					int id = ar.objectAtIndex(0).intValue();
					if(id == quest_id) {
						
						// ミッション調査
						NSArray md = quest_get_missions(quest_id);
						int mx;
						// The Progress label appears only when a slot has both a mission and a
						// nonzero count. Otherwise the loop falls through and null is returned.
						for(mx=0; mx<4; mx++) {
							if(md.objectAtIndex(mx).intValue() != 0 && ar.objectAtIndex(mx+1).intValue() != 0) {
								UILabel label = TextView.CreateOnlyString(str_progress[m_language], 910, UITextAlignment.Center); 
								label.setTextColor(UIColor.alloc_2().initWithRed(1.0f, 0.8f, 0.0f, 1.0f));
								return label;
							}
						}
						
						break;
					}
				}
			}
		}
		
		return null;
	}


	UILabel get_mission_progress_str(int quest_id, int mission_id, int finished)
	{
		final String str_progress[] = {"進行中", "Progress"};		
		final String str_complete[] = {"完了", "Completed"};				


		if(test_safe_quest_id(quest_id)) {
			// 進行状況の確認
			int dx;
			for(dx=0; dx<NSArray.count(m_list_quest); dx++) {
				NSArray ar = pickup_double_array_data(m_list_quest, dx);

				if(5<=NSArray.count(ar)) {
					int id = ar.objectAtIndex(0).intValue();
					if(id == quest_id) {
						
						// ミッション調査
						NSArray md = quest_get_missions(quest_id);
						int mx;

						for(mx=0; mx<4; mx++) {
							if(md.objectAtIndex(mx).intValue() == mission_id) {
								int count = ar.objectAtIndex(mx+1).intValue();
								
								// A stored count of 0 falls back to the caller's finished value.
								// If that is also 0, no label is shown for this mission.
								if(count==0)
									count = finished;
								
								if(count != 0) {
									NSString progress;
									if(test_finished_mission(mission_id, count)) 
										progress= NSString.fromString(str_complete[m_language]);
									else
										progress= NSString.fromString(str_progress[m_language]);
									
									UILabel label = TextView.CreateOnlyString(progress, 910, UITextAlignment.Center); 
									label.setTextColor(UIColor.alloc_2().initWithRed(1.0f, 0.8f, 0.0f, 1.0f));
									return label;
								}
								
								break;
							}
						}
					}
				}
			}
		}
		
		return null;
	}
	
	public int get_mission_need_limit(int mission_id)
	{return mission_data(mission_id, MISSION.ARG_COUNT);}
	
	
	public int get_mission_completed_count(int quest_id, int mission_id)
	{
		int count = 0;
		
		if(test_safe_quest_id(quest_id)) {
			// 進行状況の確認
			int dx;
			for(dx=0; dx<NSArray.count(m_list_quest); dx++) {
				NSArray ar = pickup_double_array_data(m_list_quest, dx);

				if(5<=NSArray.count(ar)) {
					int id = ar.objectAtIndex(0).intValue();
					if(id == quest_id) {
						
						// ミッション調査
						NSArray md = quest_get_missions(quest_id);
						for(int mx=0; mx<4; mx++) {
							if(md.objectAtIndex(mx).intValue() == mission_id) {
								count = ar.objectAtIndex(mx+1).intValue();
								// For mission types whose completion does not depend on the stored
								// count, a finished mission reports the full required count
								// instead of 0.
								if(count==0 && test_finished_mission(mission_id, count)) {
									count = mission_data(mission_id, MISSION.ARG_COUNT);
								}
								return count;
							}
						}
					}
				}
			}
		}

	
		return count;
	}
	
	boolean	m_quest_changed;					// クエストの進行状況変化を検知 自分自身のセッションのみ

	NSObject	m_com_lock = new NSObject();
	
	private void _sv_quest_setup(boolean param)
	{
		if(param)
			update_parametor(null, true);
		
		for(int dx=0; dx<8; dx++) {
			final DBKEYINDEX key = DBKEYINDEX.valueOf(DBKEYINDEX.DBKEY_QUEST1.ordinal()+dx);
			
			if(dx < NSArray.count(m_list_quest)) {
				NSString qs = (NSString)m_list_quest.objectAtIndex(dx);
				net_send_String(key, qs);
				
				Debug.NSLog3("quest save [%d] = %@", dx, qs);
			} else {
				// Unused slots are overwritten with an empty entry so that a slot freed on this
				// side does not keep its old quest on the server. Only the first 8 entries of
				// m_list_quest are ever sent, and DBKEY_QUEST1 and the seven keys after it must be
				// consecutive.
				net_send_String(key, "0:0:0:0:0");
				Debug.NSLog2("quest save [%d] = (clear)", dx);
			}
		}
	}
		
	boolean db_save_quest(boolean param, boolean single)
	{
		Debug.NSLog1("db_save_quest");
		
		// The flag is cleared even when single is false and nothing is sent yet.
		m_quest_changed = false;
		boolean	result = true;

		// With single set, the argument buffer is cleared, filled and sent while holding
		// m_com_lock, so concurrent sends cannot mix their arguments. Without it, the quest keys
		// are only staged; the caller must send them, and the result stays true.
		if(single) {
			synchronized (m_com_lock) { 
				net_arg_clear(true);
				_sv_quest_setup(param);
				result = db_update_access();
			}

		} else {
			_sv_quest_setup(param);
		}

		
		return result;
	}

	// 進行クエストの文字列 "quest_id:m1:m2:m3:m4" を差し替える
	void upd_quest_data(int index, int quest_id, int[] qbuf)
	{
		NSString upd = NSString.stringWithFormat("%d:%d:%d:%d:%d", Integer.valueOf(quest_id), Integer.valueOf(qbuf[0]),
				Integer.valueOf(qbuf[1]), Integer.valueOf(qbuf[2]), Integer.valueOf(qbuf[3]));
		// index must lie inside m_list_quest, and qbuf must hold at least 4 values.
		m_list_quest.replaceObjectAtIndex(index, upd);
	}

	// switch の case 番号は TYPEQUEST の ordinal + 1
	void update_end_income_mission(int bld_id)
	{
		int cnt = NSArray.count(m_list_quest);
		boolean db_save = false;
		
		for(int dx=0; dx<cnt; dx++) {
			NSArray qdat = pickup_double_array_data(m_list_quest, dx);
			if(5<=NSArray.count(qdat)) {
				int quest_id = qdat.objectAtIndex(0).intValue();
				if(test_started_quest(quest_id)) {
					boolean changed = false;
					int[] push = new int[4];
					NSArray md = quest_get_missions(quest_id);
					
					for(int mx=0; mx<4; mx++) {
						push[mx] = qdat.objectAtIndex(mx+1).intValue();
						int mission_id = md.objectAtIndex(mx).intValue();
						
						if(mission_id != 0 && test_safe_mission_id(mission_id)) {
							switch($SWITCH_TABLE$jp$co$ralberix$dragon$df_Types$TYPEQUEST()[TYPEQUEST.valueOf(mission_data(mission_id, MISSION.ARG_TYPE)).ordinal()])
							{
							case 6:
								if(mission_data(mission_id, MISSION.ARG_TARGET) == bld_id) {
									// Each finished income adds exactly one to every matching
									// slot, in every started quest.
									push[mx]++;
									changed = true;
								}
								break;
							default:
								break;
							}
						}
					}
					
					if(changed) {
						upd_quest_data(dx, quest_id, push);
						db_save = true;
					}
				}
			}
		}
		
		if(db_save) {
			// Quest parameters are not resent here, unlike the other update paths. Completion is
			// checked right after the save.
			db_save_quest(false, true);
			Debug.NSLog1("update_end_income_mission make child");
			test_finish_quest(true);
		}
	}

	void update_end_build_mission(int build_id, int level)
	{
		int cnt = NSArray.count(m_list_quest);
		boolean db_save = false;
		
		Debug.NSLog3(">> update_end_build_mission build_id=%d,build_level=%d", build_id, level);
		for(int dx=0; dx<cnt; dx++) {
			NSArray qdat = pickup_double_array_data(m_list_quest, dx);
			if(5<=NSArray.count(qdat)) {
				int quest_id = qdat.objectAtIndex(0).intValue();
				if(test_started_quest(quest_id)) {
					Debug.NSLog2("    quest=%d", quest_id);
					boolean changed = false;
					int[] push = new int[4];
					NSArray md = quest_get_missions(quest_id);
					
					for(int mx=0; mx<4; mx++) {
						push[mx] = qdat.objectAtIndex(mx+1).intValue();
						int mission_id = md.objectAtIndex(mx).intValue();
						
						if(mission_id != 0 && test_safe_mission_id(mission_id)) {
							switch($SWITCH_TABLE$jp$co$ralberix$dragon$df_Types$TYPEQUEST()[TYPEQUEST.valueOf(mission_data(mission_id, MISSION.ARG_TYPE)).ordinal()])
							{
							case 5:
								if(mission_data(mission_id, MISSION.ARG_TARGET) == build_id) {
									// The building's level replaces the count rather than adding
									// to it.
									push[mx] = level;
									changed = true;
								}
								break;
							default:
								break;
							}
						}
					}
					
					if(changed) {
						upd_quest_data(dx, quest_id, push);
						db_save = true;
					}
				}
			}
		}
		
		if(db_save) {
			db_save_quest(true, true);
		}
	}

	void update_get_item_mission(int what, int count)
	{
		Debug.NSLog3(" update_get_item_mission what=%d, count=%d", what, count);
		int cnt = NSArray.count(m_list_quest);
		boolean db_save = false;
		
		for(int dx=0; dx<cnt; dx++) {
			NSArray qdat = pickup_double_array_data(m_list_quest, dx);
			if(5<=NSArray.count(qdat)) {
				int quest_id = qdat.objectAtIndex(0).intValue();
				if(test_started_quest(quest_id)) {
					boolean changed = false;
					int[] push = new int[4];
					NSArray md = quest_get_missions(quest_id);
					
					for(int mx=0; mx<4; mx++) {
						push[mx] = qdat.objectAtIndex(mx+1).intValue();
						int mission_id = md.objectAtIndex(mx).intValue();
						
						if(mission_id != 0 && test_safe_mission_id(mission_id)) {
							switch($SWITCH_TABLE$jp$co$ralberix$dragon$df_Types$TYPEQUEST()[TYPEQUEST.valueOf(mission_data(mission_id, MISSION.ARG_TYPE)).ordinal()])
							{
							case 3:
							case 4:
							{
								int target = mission_data(mission_id, MISSION.ARG_TARGET);
								// The corrected value is computed for every item-type slot. The
								// entry is replaced only when some slot's target equals what.
								push[mx] = hosei_quest_item(target, push[mx]);
								if(target == what) {
									changed = true;
								}
								break;
							}
							default:
								break;
							}
						}
					}
					
					if(changed) {
						upd_quest_data(dx, quest_id, push);
						db_save = true;
					}
				}
			}
		}
		
		if(db_save) {
			db_save_quest(true, true);
		}
	}

	boolean update_get_unit_mission(int who, boolean save_enable, int count)
	{
		int cnt = NSArray.count(m_list_quest);
		boolean db_save = false;
		
		for(int dx=0; dx<cnt; dx++) {
			NSArray qdat = pickup_double_array_data(m_list_quest, dx);
			if(5<=NSArray.count(qdat)) {
				int quest_id = qdat.objectAtIndex(0).intValue();
				if(test_started_quest(quest_id)) {
					boolean changed = false;
					int[] push = new int[4];
					NSArray md = quest_get_missions(quest_id);
					
					for(int mx=0; mx<4; mx++) {
						push[mx] = qdat.objectAtIndex(mx+1).intValue();
						int mission_id = md.objectAtIndex(mx).intValue();
						
						if(mission_id != 0 && test_safe_mission_id(mission_id)) {
							switch($SWITCH_TABLE$jp$co$ralberix$dragon$df_Types$TYPEQUEST()[TYPEQUEST.valueOf(mission_data(mission_id, MISSION.ARG_TYPE)).ordinal()])
							{
							case 9:
							{
								int target = mission_data(mission_id, MISSION.ARG_TARGET);
								if(target == who) {
									push[mx] = hosei_quest_unit(target, push[mx]);
									changed = true;
								}
								break;
							}
							default:
								break;
							}
						}
					}
					
					if(changed) {
						upd_quest_data(dx, quest_id, push);
						db_save = true;
					}
				}
			}
		}
		
		// When save_enable is false, the list is changed but not saved. The return value tells the
		// caller whether it still needs to save.
		if(save_enable && db_save) {
			db_save_quest(true, true);
		}
		
		return db_save;
	}

	/**
	 * Used both as the string offset (0 or 1) and as the index into the two-entry label arrays, so
	 * it must never exceed 1.
	 */
	int			m_language;						// 現在の言語オフセット


	///// クエスト処理計算 /////////////////////////////////////////////////////////////////////////
	int			m_val_gold;						// 所持ゴールド
	int			m_val_atk_uni;					// 攻撃ユニット員数
	int			m_val_magic;					// 魔法レベル
	int			m_val_def;						// 拠点防衛力
	int			m_val_atk_cas;					// 拠点落しLV 
	int			m_val_gard;						// 城の守備兵 
	int			m_val_vs_gage;					// AI対戦ゲージ
	int			m_val_level;					// 提督レベル
	NetStrings	m_quest_texts;					// クエスト台詞
	NetStrings	m_mission_texts;				// ミッション文章
	NetStrings	m_face_grps;					// 顔アイコン一覧
	NSArray		m_list_alliance;				// フレンドと盟友のリスト
	
	// switch の case 番号は MSNPARAM の ordinal + 1
	int get_powerup_mission_current_value(int mission_id, int material)
	{
		int ret_value = 0;
		
		switch($SWITCH_TABLE$jp$co$ralberix$dragon$df_Types$MSNPARAM()[MSNPARAM.valueOf(mission_data(mission_id,  MISSION.ARG_TARGET)).ordinal()])
		{
		case 2:
			ret_value = m_val_atk_uni;
			break;
		case 3:
			ret_value = m_val_magic;
			break;
		case 4:
			ret_value = m_val_def;
			break;
		case 5:
			ret_value = m_val_atk_cas;
			break;
		case 6:
			ret_value = m_val_gard;
			break;
		case 7:
			ret_value = m_val_gold;
			break;
		case 8:
			ret_value = m_val_vs_gage;
			break;
		case 9:
			ret_value = get_count_free_zone();
			// The larger of the free zone count and the stored progress is used, so the value
			// cannot fall below what was already recorded.
			if(material >= ret_value) {
				ret_value = material;
			}
			break;
		case 10:
			ret_value = count_developed_area();
			break;
		case 11:
			ret_value = NSArray.count(m_list_alliance);
			break;
		case 12:				
			ret_value = m_val_level;
			break;				
		default:
			ret_value = 0;
			break;
		}
		
		return ret_value;
	}
	
	
	boolean test_finished_param(int mission_id,	// クエストのミッションＩＤを参照できること
			int material)	// クエストの進行状況の数値
	{
		int min_value	= get_powerup_mission_current_value(mission_id, material);
		int need_value	= mission_data(mission_id, MISSION.ARG_COUNT);
		
		// The mission is complete once the current value reaches ARG_COUNT.
		return (need_value <= min_value);
	}
	
	
	boolean test_quest_item_complete(int mission_id, int hand_c)
	{
		int arm_id		= mission_data(mission_id, MISSION.ARG_TARGET);
		int need_c		= mission_data(mission_id, MISSION.ARG_COUNT);
		
		// 対象がアーミーだけとは限らないので修正必要
		return (test_safe_arm_range(arm_id) && need_c <= hand_c);
	}
	
	
	boolean test_quest_unit_complete(int mission_id, int hand_c)
	{
		int unit_id		= mission_data(mission_id, MISSION.ARG_TARGET);
		int need_c		= mission_data(mission_id, MISSION.ARG_COUNT);
		
		return (test_safe_unit_range(unit_id) && need_c <= hand_c);
	}
	
	
	// switch の case 番号は TYPEQUEST の ordinal + 1
	boolean test_finished_mission(int mission_id, int count)
	{
		// Mission id 0 marks an empty slot and is never finished.
		if(mission_id==0 || test_safe_mission_id(mission_id)==false)
			return false;
		
		switch($SWITCH_TABLE$jp$co$ralberix$dragon$df_Types$TYPEQUEST()[TYPEQUEST.valueOf(mission_data(mission_id, MISSION.ARG_TYPE)).ordinal()])
		{
		case 2:
			if(mission_data(mission_id, MISSION.ARG_COUNT) <= count)
				return true;
			break;
					
		case 3:
			return test_quest_item_complete(mission_id, count);
					
		case 4:
			return test_quest_item_complete(mission_id, count);
					
		case 5:
			// This check ignores count and asks the building state directly.
			return checker_build_level(mission_data(mission_id, MISSION.ARG_TARGET), mission_data(mission_id, MISSION.ARG_COUNT));
					
		case 6:
			if(mission_data(mission_id, MISSION.ARG_COUNT) <= count)
				return true;
			break;
					
		case 7:
			return test_finished_param(mission_id, count);
						
		case 9:
			return test_quest_unit_complete(mission_id, count);
					
		case 12:
			if(mission_data(mission_id, MISSION.ARG_COUNT) <= count)
				return true;
			break;
				
		case 13:
			if(mission_data(mission_id, MISSION.ARG_COUNT) <= count)
				return true;
			break;

		default:
			break;
		}
		
		return false;
	}
	
	
	boolean test_started_quest(int quest_id)
	{
		// Quest 0 is never started. Only a completion value of exactly 1 counts as started.
		if(quest_id != 0 && test_safe_quest_id(quest_id) && quest_id < NSArray.count(m_list_completed)) {
			int qc = m_list_completed.objectAtIndex(quest_id).intValue();
			if(qc==1) {
				return true;
			}
		}
		
		return false;
	}
	
	
	
	public int count_quest_finished_mission(int quest_id)
	{
		int count = 0;
		if(test_started_quest(quest_id)) {
			int dx;
			
			// 進行状況の確認
			for(dx=0; dx<NSArray.count(m_list_quest); dx++) {
				NSArray ar = pickup_double_array_data(m_list_quest, dx);
				if(5<=NSArray.count(ar) && ar.objectAtIndex(0).intValue()==quest_id) {

					// ミッション調査
					NSArray md = quest_get_missions(quest_id);
					int mx;
					
					// Only the first entry whose id matches the quest is counted.
					count = 0;

					// 必要ミッション達成状況を調べる
					for(mx=0; mx<4; mx++) {
						int mission_id = md.objectAtIndex(mx).intValue();

						if(mission_id != 0 && test_safe_mission_id(mission_id)) {
							int end = ar.objectAtIndex(mx+1).intValue();
							// ミッション達成の判定
							if(test_finished_mission(mission_id, end))
								count++;
						}
					}
					break;
				}
			}
		}
		
		return count;
	}
	
	

	public int get_mission_button(int mission_id)
	{return mission_data(mission_id, MISSION.ARG_BUTTON);}


	public NSMutableArray make_shop_list_unit(int tab)
	{
		// Holds row indexes as NSNumber. Rows with an UNKNOWN coin type are left out, and the list
		// is empty rather than null when the data is not loaded.
		NSMutableArray list = NSMutableArray.array();
		
		if(m_unit_datas!=null) {
			int cnt = m_unit_datas.Count();	
			
			for(int dx=0; dx<cnt; dx++) {
				int coin =COINTYPE.valueOf(unit_access(dx, UNITARG.COIN)).ordinal(); 
			
				if(coin != COINTYPE.UNKNOWN.ordinal()) {
					int kind = unit_access(dx, UNITARG.KIND);
			
					// Unlike the weapon and building lists, the unit tab matches the kind
					// directly. A unit must also pass one of the two availability tests.
					if(kind == tab) {
						if(test_unlimited_unit(dx) || test_limited_unit(dx)) {
							list.addObject(NSNumber.numberWithInt(dx));
						}
					}
				}
			}
		}
		
		return list;
	}

	
	
	public NSMutableArray make_shop_list_weapon(int tab)
	{
		NSMutableArray list = NSMutableArray.array();
		
		if(m_arm_datas!=null) {
			int cnt = m_arm_datas.Count();	
			
			for(int dx=0; dx<cnt; dx++) {
				int coin = COINTYPE.valueOf(arm_access(dx, ARMARG.COIN)).ordinal(); 

				if(coin != COINTYPE.UNKNOWN.ordinal()) {
					int kind = arm_access(dx, ARMARG.KIND);
			
					// Weapon kinds start at 1, so tab 0 lists kind 1.
					if(kind == tab+1) {
						list.addObject(NSNumber.numberWithInt(dx));
					}
				}
			}
		}
		
		return list;
	}

	
	public NSMutableArray make_shop_list_build(int tab)
	{
		NSMutableArray list = NSMutableArray.array();
		
		if(m_bld_datas!=null) {
			int cnt = m_bld_datas.Count();	
			
			for(int dx=0; dx<cnt; dx++) {
				COINTYPE coin = COINTYPE.valueOf(bld_access(dx, BLDINDEX.BLD_ARG_COIN));

				if(coin != COINTYPE.UNKNOWN) {
					BLDKIND kind = BLDKIND.valueOf(bld_access(dx, BLDINDEX.BLD_ARG_KIND));
					
					// Building kinds start at 1, so tab 0 lists kind 1.
					if(kind.ordinal() == tab + 1) {
						list.addObject(NSNumber.numberWithInt(dx));
					}
				}
			}
		}
		
		return list;
	}

}
