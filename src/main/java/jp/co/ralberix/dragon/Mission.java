/*
 * Builds and drives the mission window for one quest. CreateChild attaches the window under an
 * owner, or opens the completed-quest view straight away when enough missions are finished.
 * Otherwise it fills a scroll view with up to four mission rows, each with an icon, text, progress
 * and count, plus an optional action button whose rect goes into the tap rect list. touchesEnded
 * turns a tap into a tap key, using scroll content coordinates or the window's own rects, then
 * opens the matching shop, finance, map, rival, battle or boss screen. m_quest_id and
 * m_mission_list are set in CreateChild, read by touchesEnded and released in onClosed, and all
 * mission data comes from the app delegate.
 */
package jp.co.ralberix.dragon;

import framework.ios.CoreGraphics.CGPoint;
import framework.ios.CoreGraphics.CGRect;
import framework.ios.Foundation.NSArray;
import framework.ios.Foundation.NSMutableArray;
import framework.ios.Foundation.NSObject;
import framework.ios.Foundation.NSSet;
import framework.ios.Foundation.NSString;
import framework.ios.UIKit.UIApplication;
import framework.ios.UIKit.UIEvent;
import framework.ios.UIKit.UILabel;
import framework.ios.UIKit.UITextAlignment;
import framework.ios.UIKit.UITouch;
import framework.ios.UIKit.UIView;

//=============================================================================
//	Mission ミッションウィンドウ
//=============================================================================
public class Mission extends WinCtrl {

	/**
	 * Offset of the mission icon inside each row background, passed to add_face_img.
	 */
	final static int MISSION_ICON_X = 4;
	final static int MISSION_ICON_Y = 10;

	final static int QUEST_FACE_X = 395;
	final static int QUEST_FACE_Y = 38;

	/**
	 * Scroll area before wrap_iPad_rect scales it for the device.
	 */
	final static int MISSION_SCROLL_X = 16 + 3;
	final static int MISSION_SCROLL_Y = 124;
	final static int MISSION_SCROLL_W = 442;
	final static int MISSION_SCROLL_H = 160;

	/**
	 * Indexed by WinCtrl.getLanguage(), so that value must be 0 or 1.
	 */
	final static String[] mission_title = { "クエスト", "Quests",	};
	
	/**
	 * Button images for the four row backgrounds; the row loop in CreateChild reads indexes 0 to
	 * 3, so at most four missions are shown.
	 */
	final static int bg_list[] = { 
		318, 319, 320, 321, 
	};

	/**
	 * Mission ids for the quest, filled in CreateChild; touchesEnded turns a row index into an id
	 * through it, and onClosed empties it.
	 */
	NSMutableArray m_mission_list;
	int m_quest_id;

	//---------------------------------------------------------------------------
	public static NSObject alloc() { return alloc_2(); }
	public static Mission alloc_2() { return new Mission(); }
	public Mission() {
	}

	/**
	 * Sets up the base sub-window, two button images, the close key and the title. The inherited
	 * scroll view is removed and nulled, so one exists only when CreateChild builds it, and
	 * touchesEnded treats null as having no rows.
	 */
	public NSObject initWithNibName() {
		super.initWithNibName();
		if( this != null ) {
			int lang = WinCtrl.getLanguage();

			m_mission_list = null;
			init_subWindow_basic(df_Types.WINCODE.MISSION, true);
	
			this.view.addSubview(TextView.CreateButton(635-13));

			this.view.addSubview(TextView.CreateButton(655));
	
			// Registers the close key's rect so that testHitRectList can return TAPKEY_CLOSE for
			// taps outside the scroll view.
			add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_CLOSE, 636-13, 727);
	
			// ウィンドウのタイトル
			this.view.addSubview(TextView.CreateOnlyString(
				mission_title[ lang ], 1067, 
				UITextAlignment.Center) );
	
			UIView.removeFromSuperview( m_scrollView );
			m_scrollView = null;
		}
		return this;
	}

	public void viewDidLoad() {
		super.viewDidLoad();
	}

	public void viewDidUnload() {
		super.viewDidUnload();
	}

	//---------------------------------------------------------------------------
	//	出現処理
	//---------------------------------------------------------------------------
	public static Mission CreateChild(WinCtrl owner, int quest_id) {
		// The window is fully initialised before it is linked; child and owner pointers are set
		// together while holding the owner's lock.
		Mission win = (Mission)Mission.alloc_2().initWithNibName();
		if( owner != null ) {
			synchronized( owner ) {
				owner.setM_child(win);
				win.setM_owner( owner );

				owner.view.addSubview( win.view );

			}
		}
	
		// Quest id and mission list must be set before the rows are built, because both are read
		// below and later by touchesEnded.
		win.m_quest_id = quest_id;
		win.m_mission_list = win.make_mission_list( quest_id );

		PngImage.add_face_img(win.view, win.get_quest_face_name(quest_id), QUEST_FACE_X, QUEST_FACE_Y);

		win.view.addSubview(TextView.CreateOnlyString(
			win.get_quest_voice_str(quest_id), 1018 - 106, 
			UITextAlignment.Left) );

		// クエスト達成済み判定
		{
			int limit_mission = win.get_quest_limit_mission( quest_id );
			int finish_mission = win.count_quest_finished_mission( quest_id );

			// When the finished count reaches the limit, only the completed view opens and no
			// scroll view is made, so m_scrollView stays null.
			if( limit_mission <= finish_mission ) {
				Debug.NSLog2("quest=%d 達成済み!", quest_id);
				win.open_CompletedQuest(quest_id);
			} else {
				((DragonAppDelegate)UIApplication.sharedApplication().delegate).beg_quest_mark(quest_id);

				int i;
				int ipad_height;
				CGRect mv_rect;
				CGRect wrect;
				TextView bg_img;

				// ScrollView
				mv_rect = CGRect.Make(
					MISSION_SCROLL_X, MISSION_SCROLL_Y,
					MISSION_SCROLL_W, MISSION_SCROLL_H);
				mv_rect = PngImage.wrap_iPad_rect(mv_rect);

				win.m_scrollView = ScrView.alloc().initWithFrame(mv_rect);
				win.m_scrollView.setDelegate(win);
				win.view.addSubview(win.m_scrollView);

				// Row height is 44 scaled by cv_iPad_double, and content height is rows times
				// height, e.g. 3 missions give 3 × 44 = 132 before scaling.
				ipad_height = PngImage.cv_iPad_double( 44 );
				mv_rect.size.height = NSArray.count(win.m_mission_list) * ipad_height;
				win.m_scrollView.setContentSize(mv_rect.size);
				win.m_scrollView.setBounces(true);

				// Creates all four backgrounds, but only those with a list entry get filled and
				// added to the scroll view.
				for( i = 0; i < 4; i++ ) {
					// ミッション
					bg_img = TextView.CreateButton( bg_list[ i ] );
					if( i < NSArray.count(win.m_mission_list) ) {
						final TextView bg_view = bg_img;
						int mission_id;
						int limit, finish;
						int over;
						int button_id;
						NSString string;
						TextView lb_view;
						UILabel str_view;
						df_Types.TAPKEYCODE key;

						mission_id = win.m_mission_list.objectAtIndex(i).intValue();
						Debug.NSLog2("mission=%d", mission_id);

						limit = win.get_mission_need_limit( mission_id );
						finish = win.get_mission_completed_count(quest_id, mission_id);
						string = win.get_mission_text( mission_id );
						str_view = win.get_mission_progress_str(
							quest_id, mission_id, finish );

						// アイコン画像
						PngImage.add_face_img(
							bg_view, win.get_mission_icon_name(mission_id),
							( MISSION_ICON_X ), MISSION_ICON_Y );

						// ミッション内容
						bg_view.addSubview(TextView.CreateOnlyString( 
							string,	913, UITextAlignment.Left) );

						// ミッション達成状態
						if( str_view != null ) {
							bg_view.addSubview( str_view );
						}

						// Clamp for display only: finish 7 with limit 5 shows "5/5". The progress
						// label above was built from the unclamped count.
						if( finish > limit ) {
							finish = limit;
						}

						// ミッション回数
						bg_view.addSubview( TextView.CreateOnlyString(
							NSString.stringWithFormat("%d/%d", finish, limit),
							911,
							UITextAlignment.Center ) );

						// A button is added only for a non-negative button image with a real tap
						// key; over is the highlight image passed to addRectList.
						button_id = win.get_mission_button(false, mission_id);
						key = win.get_mission_key(mission_id);
						if( button_id >= 0 && key != df_Types.TAPKEYCODE.TAPKEY_NONE ) {
							over = win.get_mission_button(true, mission_id);
							Debug.NSLog2("over=%d", over);

							lb_view = TextView.CreateButton( button_id );
							bg_view.addSubview(lb_view);

							// Shifts the image rect by the button and row origins, putting it in
							// scroll content coordinates to match scrpos in touchesEnded.
							wrect = lb_view.get_img_rect();
							wrect.origin.x += lb_view.frame.origin.x + bg_view.frame.origin.x;
							wrect.origin.y += lb_view.frame.origin.y + bg_view.frame.origin.y;

							// ボスは行ごとに別のキーを割り当てる
							if( key == df_Types.TAPKEYCODE.TAPKEY_MISSION_BOSS1 ) {
								// Each boss row gets its own key: the key whose ordinal is BOSS1's
								// plus the row index, so row 2 gets the key two places after
								// BOSS1.
								key = df_Types.TAPKEYCODE.valueOf(key.ordinal()+(int)i);
							}

							win.addRectList(key, wrect, over, true);

							Debug.NSLog5("button view=(%d,%d)-[%d,%d]",
								(int)(wrect.origin.x), (int)(wrect.origin.y),
								(int)(wrect.size.width), (int)(wrect.size.height) );
						}

						win.m_scrollView.addSubview(bg_view);
					}
				}
			}
		}

		return win;
	}

	//============================================================================
	//	通常の表示状態のタッチ終了
	//============================================================================
	public void touchesEnded(
		NSSet touches,		// touches
		UIEvent event) {	// event
		// Handles the tap only when touchesEndedProc has not consumed it.
		if( touchesEndedProc(touches, event) == false ) {
			Debug.NSLog1("Mission::touchesEnded");

			// 特殊な状態をキャンセル
			if( update_ss_help(false) ) {
				return;
			}

			// The start key is read from the stored m_tap_pos before clean_touch resets the touch
			// state.
			df_Types.TAPKEYCODE beg_index = testHitRectList(m_tap_pos, false);
			CGPoint end_pos = ((UITouch)touches.anyObject()).locationInView(view);

			clean_touch();

			if( m_child != null ) {
				// 他ウィンドウチェック中にはタッチ操作は受け付けない
				return;
			}

			if( isWaitBackground() ) {
				return;
			}

			{
				CGRect rect;

				if( m_scrollView != null ) {
					rect = m_scrollView.frame;
				} else {
					rect = null;
				}

				df_Types.TAPKEYCODE end_index;
				int mission_id = 0;

				// Half-open bounds test against the scroll frame. A hit is converted to content
				// coordinates by subtracting the frame origin and adding contentOffset.
				if( m_scrollView != null 
					&& rect.origin.x <= end_pos.x 
					&& end_pos.x < rect.origin.x + rect.size.width 
					&& rect.origin.y <= end_pos.y 
					&& end_pos.y < rect.origin.y + rect.size.height ) {
					// スクロール範囲内
					int s_y = (int)(end_pos.y - rect.origin.y + m_scrollView.contentOffset.y);

					CGPoint scrpos = CGPoint.Make(
						end_pos.x - rect.origin.x + m_scrollView.contentOffset.x,
						s_y );

					end_index = testHitRectList(scrpos, true);

					// Row index is s_y divided by the scaled row height, e.g. s_y 100 with height
					// 44 gives row 2. A battle mission with positive target, base and spot level
					// starts a battle instead of opening the map.
					if( end_index == df_Types.TAPKEYCODE.TAPKEY_MISSION_MAP ) {
						int m_index = s_y / PngImage.cv_iPad_double(44);

						if( m_index >= 0 && m_index < NSArray.count(m_mission_list) ) {
							Debug.NSLog2("(tap mission index=%d)", m_index);
							mission_id = m_mission_list.objectAtIndex(m_index).intValue();
							Debug.NSLog2("(tap mission id=%d)", mission_id);

							if( get_mission_type(mission_id) == df_Types.TYPEQUEST.QTYPE_BATTLE ) {
								int e_set = get_mission_target(mission_id);
								int spot_id = get_misson_base(mission_id);

								if( e_set > 0 && spot_id > 0 && analyze_spot_level(spot_id) > 0 ) {
									// バトル
									PlaySE(df_Types.SND_ID.SND_SE_OK);

									Debug.NSLog1("@@@@@@@@@@@@@@");
									Debug.NSLog3("  quest battle spot=%d,e_set=%d", spot_id, e_set);

									open_SpotBattle(spot_id, -1, e_set, false);
									return;
								}
							}
						}
					} else {
						// Other keys find their row by halving y and dividing by 44; mission_id
						// stays 0 if the index is past the list.
						int mission_index = (int)(PngImage.cv_iPad_half(scrpos.y)) / 44;
						if( mission_index < NSArray.count(m_mission_list) ) {
							mission_id = m_mission_list.objectAtIndex(mission_index).intValue();
						}
					}
				} else {
					// Outside the scroll view, the tap must start and end on the same key, so
					// dragging off a button cancels it.
					end_index = testHitRectList(end_pos, false);
					if( beg_index != end_index ) {
						return;
					}
				}
				if( end_index != df_Types.TAPKEYCODE.TAPKEY_NONE ) {
					PlaySE(df_Types.SND_ID.SND_SE_OK);

					switch( end_index ) {
					case TAPKEY_CLOSE:
						repaint_owner_quest_and_close_me();
						break;
					case TAPKEY_MISSION_HOME:
						{
							InfoList info = open_MainInfo();
							if(info != null) {
								info.insert_bonus_window();
							}
						}
						break;
					case TAPKEY_MISSION_FINANCE:
						open_Finance_by_mission(mission_id);
						break;
					case TAPKEY_MISSION_UNITSHOP_D:		// fall-thru
					case TAPKEY_MISSION_UNITSHOP_B:		// fall-thru
					case TAPKEY_MISSION_UNITSHOP_A:		// fall-thru
					case TAPKEY_MISSION_UNITSHOP_M:
						// The tab is the key's ordinal minus UNITSHOP_D's, so UNITSHOP_D gives tab
						// 0; the armor shop below works the same from ARMORSHOP_W.
						open_shop_unit((int)(end_index.ordinal()-df_Types.TAPKEYCODE.TAPKEY_MISSION_UNITSHOP_D.ordinal()), mission_id);
						break;
					case TAPKEY_MISSION_ARMORSHOP_W:	// fall-thru
					case TAPKEY_MISSION_ARMORSHOP_A:	// fall-thru
					case TAPKEY_MISSION_ARMORSHOP_S:
						open_shop_weapon((int)(end_index.ordinal() - df_Types.TAPKEYCODE.TAPKEY_MISSION_ARMORSHOP_W.ordinal()), mission_id);
						break;
					case TAPKEY_MISSION_BUILDSHOP_F:
						open_shop_build(df_Types.BLDKIND.FINANCE, mission_id);
						break;
					case TAPKEY_MISSION_BUILDSHOP_U:
						open_shop_build(df_Types.BLDKIND.UNLOCK, mission_id);
						break;
					case TAPKEY_MISSION_BUILDSHOP_D:
						open_shop_build(df_Types.BLDKIND.STRONGHOLD, mission_id);
						break;
					case TAPKEY_MISSION_BUILDSHOP_S:
						open_shop_build(df_Types.BLDKIND.BOOST, mission_id);
						break;
					case TAPKEY_MISSION_MAP:
						open_Map();
						break;
					case TAPKEY_MISSION_RIVAL:
						open_Rivals();
						break;
					case TAPKEY_MISSION_BOSS1:
					case TAPKEY_MISSION_BOSS2:
					case TAPKEY_MISSION_BOSS3:
					case TAPKEY_MISSION_BOSS4:
						// Boss
						Debug.NSLog1("Boss!!!!");
						
						// Boss creation is bracketed by start and stop sign connection. Stop runs
						// whether or not make_new_boss succeeds, and the failure dialog opens only
						// after it.
						start_sign_connection();
						
						DragonAppDelegate app = (DragonAppDelegate)UIApplication.sharedApplication().delegate;
						boolean boss_made = app.make_new_boss(mission_id, m_quest_id);
						if(boss_made) {
							Boss.CreateBossEntry(this, get_db_id(), false);
						}
						
						stop_sign_connection();
						if(!boss_made) {
							open_ConnectionFailed();
						}
						break;
					default:
						break;	// NOP
					}
				}
			}
		}
	}

	@Override
	void onClosed(int result) {
		Debug.NSLog2("Mission:onClosed=%d", result);

		super.onClosed(result);
		
		// After the base close handling, empties and drops the mission ids that CreateChild set.
		NSMutableArray.removeAllObjects(m_mission_list);
		m_mission_list = null;
	}

	//----
	df_Types.TYPEQUEST get_mission_type(int mission_id) {
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_mission_type(mission_id);
	}

	int get_mission_target(int mission_id) {
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_mission_target(mission_id);
	}
	
	int get_misson_base(int mission_id) {
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_misson_base(mission_id);
	}
	
	/**
	 * Casts the owner to Quest and rebuilds a Quest window under the Quest's own owner, then has
	 * the delegate run its pending window deletions. Nothing happens unless both owners exist.
	 */
	void repaint_owner_quest_and_close_me() {
		WinCtrl owner = m_owner;
		if( owner != null ) {
			Quest quest = (Quest)owner;
			owner = quest.m_owner;
			if( owner != null ) {
				quest.kill_child();
				Quest.CreateChild(owner);

				((DragonAppDelegate)UIApplication.sharedApplication().delegate).execute_del_win();
			}
		}
	}

	void open_shop_unit(int tab, int mission_id) {
		Shop shop;

		// The shop opens only when test_finish_quest(true) returns zero or less; the same check
		// guards the other shop openers.
		if( test_finish_quest(true) <= 0 ) {
			shop = open_Shop(df_Types.SHOPID.SHOP_ID_UNIT);
			shop.open_from_mission(df_Types.SHOPID.SHOP_ID_UNIT, tab);
		}
	}

	void open_shop_weapon(int tab, int mission_id) {
		Shop shop;

		if( test_finish_quest(true) <= 0 ) {
			shop = open_Shop(df_Types.SHOPID.SHOP_ID_ARMOR);
			shop.open_from_mission(df_Types.SHOPID.SHOP_ID_ARMOR, tab);
		}
	}

	void open_shop_build(df_Types.BLDKIND tab, int mission_id) {
		Shop shop;

		if( test_finish_quest(true) <= 0 ) {
			shop = open_Shop(df_Types.SHOPID.SHOP_ID_BUILD);
			// The build shop is opened with a building kind through open_from_finance rather than
			// with a tab number.
			shop.open_from_finance(tab);
		}
	}

	void open_Finance_by_mission(int mission_id) {
		// Defaults to the FINANCE tab. Build and income missions with a nonzero target take the
		// kind from get_kind_build, falling back to FINANCE for any kind outside the four tabs.
		df_Types.BLDKIND kind = df_Types.BLDKIND.FINANCE;

		switch( get_mission_type(mission_id) ) {
		case QTYPE_BUILD:				// fall-thru
		case QTYPE_INCOME:
			{
				int what = get_mission_target( mission_id );

				if( what != 0 ) {
					// タブの場所を推測する
					kind = get_kind_build( what );
					switch( kind ) {
					case FINANCE:
					case UNLOCK:
					case STRONGHOLD:
					case BOOST:
						break;
					default:
						kind = df_Types.BLDKIND.FINANCE;
						break;
					}
				}
			}
			break;
		default:
			break;
		}

		open_Finance(kind);
	}
}
