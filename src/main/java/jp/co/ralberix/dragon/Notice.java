/*
 * Builds a scrollable notice window from the notice list that the app delegate holds, and reacts
 * to taps on it. CreateChild fetches that list, returns null when it is empty, and otherwise
 * builds the window and attaches it to the owner. initWithNibName lays out one row per notice,
 * reading each field through the get_notice_* accessors. It registers each row's action button as
 * a hit rectangle in scroll-content coordinates. touchesEnded maps a release back to a row index
 * and button, and onClosed empties the list.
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
import framework.ios.UIKit.UIColor;
import framework.ios.UIKit.UIEvent;
import framework.ios.UIKit.UILabel;
import framework.ios.UIKit.UITextAlignment;
import framework.ios.UIKit.UITouch;

public class Notice extends WinCtrl {
	/** お知らせ */
	static String notices_title[] = { "お知らせ","Notice", };

	/** レベル表示書式 */
	static String form_notices_level[] = { "レベル:%d","Level:%d", };
	/** 1行毎の高さ */
	static final int NOTICE_LINE_H = 44;

	/** 通知アイコン */
	static final int notice_icons[] = {
		-1,
		408, 408, 409, 409,
	};
	/** 記事題名 */
	static String notice_titles[] = {
		null,null,
		"勝利！","You won!",
		"敗北！","You lose!",	
		"レイドボス","A raid boss appears",
		"援軍","Reinforcement",
	};
	/** 説明 */
	static String notice_form_description[] = {
		null,null,
		"%@による攻撃","%@ attacked you",
		"%@による攻撃","%@ attacked you",
		"%@に出現","in %@",
		"%@より","from %@",
	};

	/** 通知一覧 */
	NSMutableArray m_notice_list;

	static public NSObject alloc() { return Notice.alloc_2(); }
	private Notice() {}
	public static Notice alloc_2() {
		Notice obj = new Notice();
		return obj;
	}

	/**
	 * コンストラクタ
	 * @param list 通知一覧
	 */
	public NSObject initWithNibName(NSMutableArray list) {
		super.initWithNibName();
		if (this != null) {
			int lang = WinCtrl.getLanguage();	//言語
			
			m_notice_list = list;
			
			//呼び出し時に赤ボタンを消す
			((DragonAppDelegate)UIApplication.sharedApplication().delegate).look_end_notice_mark();

			// Rows are laid out in scaled pixels, but tap handling divides by the unscaled
			// NOTICE_LINE_H after converting back with cv_iPad_half.
			int notice_height = PngImage.cv_iPad_double(NOTICE_LINE_H);	//行の高さ
			int scr_h = NSArray.count(m_notice_list) * notice_height;
			make_default_window(df_Types.WINCODE.NOTICE, notices_title[lang], scr_h);
			// With 3 notices and no scaling, scr_h is 132 and rows sit at y 0, 44 and 88, giving
			// notice_index 0, 1 and 2.
			for (int y = 0; y < scr_h; y += notice_height) {
				CGPoint pos1 = CGPoint.Make(0, y);
				int notice_index = y / notice_height;
				TextView view1 = TextView.CreateButton(346);			// 背景行
				view1.move_frame(pos1);

				df_Types.NOTICEMODE notice_mode = get_notice_what( notice_index );
				view1.addSubview(TextView.CreateButton(notice_icons[ notice_mode.ordinal() ]));
				// With ordinal 2 and language 1, this reads index 5 of both notice_titles and
				// notice_form_description.
				int mode_pos = notice_mode.ordinal() * 2 + lang;
				view1.addSubview(TextView.CreateOnlyString(notice_titles[ mode_pos ], 923, UITextAlignment.Left));
				view1.addSubview(TextView.CreateOnlyString(NSString.stringWithFormat( notice_form_description[mode_pos], 
					get_notice_name(notice_index)
				), 1069, UITextAlignment.Left));
				// A zero value adds neither the value background nor the label.
				int notice_value = get_notice_gold( notice_index );
				if (notice_value != 0) {
					// A loss is always shown as a deduction, so a positive amount is flipped to
					// negative.
					if (notice_mode == df_Types.NOTICEMODE.NOTICE_BATTLE_LOSE && notice_value > 0) {
						notice_value = -notice_value;
					}
					NSString str_value;
					// cvt3dec is given the absolute value and the minus sign is prefixed
					// separately; for example -1500 becomes "-" followed by cvt3dec(1500).
					if (notice_value < 0) {
						str_value = NSString.stringWithFormat("-%@", TextView.cvt3dec(-notice_value));
					} else {
						str_value = NSString.stringWithFormat("%@", TextView.cvt3dec(notice_value));
					}
					UILabel label_sub = TextView.CreateOnlyString( str_value, 1071, UITextAlignment.Left);
					if (notice_value < 0) {
						label_sub.setTextColor(UIColor.redColor() );
					}
					view1.addSubview(TextView.CreateButton(696));
					view1.addSubview(label_sub);
				}
				
				// get_str_before_date may return null, and then the row gets no date label.
				NSString str_date = get_str_before_date( get_notice_date(notice_index) );
				if (str_date != null) {
                    view1.addSubview( TextView.CreateOnlyString(NSString.stringWithFormat("%@", str_date),
													 	1070, UITextAlignment.Right));
				}
				int enemy_id = get_notice_who( notice_index );
				// For a win or a loss, an alliance member gets a visit button in place of attack
				// or revenge. Modes not listed get no button and so no hit rectangle.
				switch (notice_mode) {
				case NOTICE_BATTLE_WIN:
					// 攻撃
					if (is_alliance_member(enemy_id)) {
						add_scroll_button(view1, df_Types.TAPKEYCODE.TAPKEY_VISIT, 630, (int)pos1.y, 631);		// 接触
					} else {
						add_scroll_button(view1, df_Types.TAPKEYCODE.TAPKEY_ATTACK, 412, (int)pos1.y, 413);		// 攻撃
					}
					break;
				case NOTICE_BATTLE_LOSE:
					// 報復
					if (is_alliance_member(enemy_id)) {
						add_scroll_button(view1, df_Types.TAPKEYCODE.TAPKEY_VISIT, 630, (int)pos1.y, 631);		// 接触
					} else {
						add_scroll_button(view1, df_Types.TAPKEYCODE.TAPKEY_REVENGE, 416, (int)pos1.y, 417);		// 報復
					}
					break;
				case NOTICE_BOSS_START:
					// 接触
					add_scroll_button(view1, df_Types.TAPKEYCODE.TAPKEY_VISIT, 630, (int)pos1.y, 631);		// 接触
				break;
				case NOTICE_BOSS_REPORT:
					// 詳細
					add_scroll_button(view1, df_Types.TAPKEYCODE.TAPKEY_DETAIL, 410, (int)pos1.y, 411);		// 詳細
					break;
				default:
					break;
				}
				
				m_scrollView.addSubview(view1);
			}
		}
		return this;
	}
	@Override
	public void viewDidLoad() {
		super.viewDidLoad();
	}
	@Override
	public void viewDidUnload() {
		super.viewDidUnload();
	}
	/**
	 * 通知一覧
	 */
	 static Notice CreateChild(WinCtrl owner) {
		// Returning null here means callers must handle the case where no window is created.
		NSMutableArray list = get_list_notice();
		if (list == null || NSArray.count(list) <= 0) {
			return null;
		}
		Notice child = (Notice) Notice.alloc_2().initWithNibName(list);
		
		// The parent and child links and the view attachment are made together while the parent is
		// locked.
		WinCtrl parent = owner;
		if (parent != null) {
			synchronized (parent) {
				parent.setM_child( child );
				child.setM_owner( parent );
				parent.view.addSubview( child.view );
			}
		}
		Debug.NSLog1( "@Notice make child" );
		child.test_finish_quest(true);
		return child;	 
	}
	
	//[ operator part ]
	/**
	 * 終端ハンドラ
	 * @param ret_code 終了コード
	 */
	@Override
	void onClosed(int ret_code) {
		Debug.NSLog2("Notice:onClosed=%d", ret_code);
		super.onClosed( ret_code );
		// This clears the list object that CreateChild fetched and handed to initWithNibName, not
		// a copy made here.
		NSMutableArray.removeAllObjects(m_notice_list);
		m_notice_list = null;
	}
	//[ Touch processig ]
	@Override
	public void touchesEnded(NSSet touches, UIEvent event) {
		if (touchesEndedProc(touches, event)) { return; }
		Debug.NSLog1("Notice::touchesEnded");
		if (update_ss_help(false)) { return; }
		// The begin hit is read from m_tap_pos before clean_touch runs.
		df_Types.TAPKEYCODE index_begin = testHitRectList(m_tap_pos, false);
		UITouch touch = (UITouch) touches.anyObject();
		CGPoint pos_end = touch.locationInView(view);
		df_Types.TAPKEYCODE index_end = testHitRectList(pos_end, false);

		clean_touch();
		// Taps are ignored while another child window is open or while isWaitBackground() reports
		// true.
		if (m_child != null || isWaitBackground()) { return; }
		CGRect rect = (m_scrollView != null) ? m_scrollView.frame : null;
		// A release outside the scroll view only counts when it ends on the same key it began on.
		// Only TAPKEY_CLOSE acts.
		if (m_scrollView == null || pos_end.x < rect.origin.x || pos_end.y < rect.origin.y ||
				pos_end.x >= rect.origin.x+rect.size.width || pos_end.y >= rect.origin.y+rect.size.height) {
			if (index_begin != index_end) {
				return;
			}
			switch (index_end) {
			case TAPKEY_CLOSE:
				// 閉じる
				PlaySE(df_Types.SND_ID.SND_SE_OK);
				win_close_effect( df_Types.WINCLOSEEFFECT.DEFAULT );
				break;				
			case TAPKEY_NONE:
			default:
				return;
			}
			return;
		}
		CGPoint offset = m_scrollView.contentOffset;
		// Converts the release point to scroll-content coordinates, the space the row buttons were
		// registered in by add_scroll_button.
		CGPoint pos = CGPoint.Make(pos_end.x - rect.origin.x + offset.x, pos_end.y - rect.origin.y + offset.y);
		df_Types.TAPKEYCODE index = testHitRectList(pos, true);

		// 各ボタンに対する処理
		int pos_y = PngImage.cv_iPad_half( pos_end.y + offset.y - rect.origin.y );
		int notice_index = pos_y / NOTICE_LINE_H;
		int enemy_id = get_notice_who( notice_index );
		switch (index) {
		case TAPKEY_ATTACK:
			// 攻撃
			Debug.NSLog3("notice:attack button [index=%d,enemy=%d]", notice_index, enemy_id);
			// An enemy id of 0 is skipped, so no battle opens.
			if (enemy_id != 0) {
				PlaySE( df_Types.SND_ID.SND_SE_OK );
				open_FreeBattle(enemy_id, null, true);
			}
			break;
		case TAPKEY_REVENGE:
			// リベンジ
			Debug.NSLog3("notice:revenge button [index=%d,enemy=%d]", notice_index, enemy_id);
			if (enemy_id != 0) {
				PlaySE( df_Types.SND_ID.SND_SE_OK );
				open_FreeBattle(enemy_id, null, true);
			}
			break;
		case TAPKEY_VISIT:
			// 接触
			Debug.NSLog3("notice:visit button [index=%d,enemy=%d]", notice_index, enemy_id);
			if (enemy_id != 0) {
				PlaySE(df_Types.SND_ID.SND_SE_OK);
				if (is_alliance_member(enemy_id)) {
					open_AllianceInfo(enemy_id, true);
				} else {
					open_RivalInfo(enemy_id, true);
				}
			}
			break;
		case TAPKEY_DETAIL:
			// 詳細
			Debug.NSLog3("notice:detail button [index=%d,enemy=%d]", notice_index, enemy_id);
			// The row's mode is checked again, so a detail hit only opens the boss ranking for a
			// boss report.
			if (get_notice_what( notice_index ) == df_Types.NOTICEMODE.NOTICE_BOSS_REPORT) {
				PlaySE(df_Types.SND_ID.SND_SE_OK);
				Boss.CreateBossRankFromNotice(this);
			}
			break; 
		default:
		}
	}
	/////////////////////////////////////////////////////////////////////////////////////////////////
	//[ internal part ]
	/**
	 * 記事行ボタン作成
	 * @param view1 [io]入れ物となるView
	 * @param key_id [in] タップ値
	 * @param button_id [in] ボタンID
	 * @param pos_y [in]Y座標
	 * @param over [in]オーバレイ
	 */
	void add_scroll_button(TextView view1, df_Types.TAPKEYCODE key_id, int button_id, int pos_y, int over) {
		TextView button = TextView.CreateButton(button_id);
		view1.addSubview(button);
		// The button frame is shifted by the row's y so that its hit rectangle lines up with
		// scrolled content coordinates.
		CGRect button_rect = CGRect.Make(button.frame.origin.x, button.frame.origin.y + pos_y,
										button.frame.size.width, button.frame.size.height);
		addRectList( key_id, button_rect, over, true);
	}

	//[ safe procedure part ]
	/**
	 *  獲得済みの通知リストを取得する
	 */
	static NSMutableArray get_list_notice() {
		DragonAppDelegate delegate = (DragonAppDelegate)UIApplication.sharedApplication().delegate;
		return delegate.get_list_notice();
	}
	NSString analyze_requests_data(int index, df_Types.NOTICEARG arg_index) {
		// Returns the field at the enum's ordinal position, or null when the row array is shorter
		// than that.
		NSArray data1 = pickup_double_array_data(m_notice_list, index);
		if (arg_index.ordinal() < NSArray.count(data1)) {
			return (NSString) data1.objectAtIndex(arg_index.ordinal());
		}
		return null;
	}
	df_Types.NOTICEMODE get_notice_what(int index) {
		int num = NSString.intValue( analyze_requests_data(index, df_Types.NOTICEARG.WHAT) );
		// Values outside 1 to LIMIT_NOTICEMODE-1, including 0 from a missing field, fall back to
		// NOTICE_MODE_NONE.
		return (num > 0 && num < df_Types.NOTICEMODE.LIMIT_NOTICEMODE.ordinal()) ? df_Types.NOTICEMODE.valueOf(num) : df_Types.NOTICEMODE.NOTICE_MODE_NONE;
	}
	int get_notice_who(int index) {
		return NSString.intValue( analyze_requests_data(index, df_Types.NOTICEARG.WHO) );
	}
	int get_notice_date(int index) {
		return NSString.intValue( analyze_requests_data(index, df_Types.NOTICEARG.WHEN) );
	}
	int get_notice_gold(int index) {
		return NSString.intValue( analyze_requests_data(index, df_Types.NOTICEARG.GOLD) );
	}
	/**
	 * May return null when the row has no NAME field.
	 */
	NSString get_notice_name(int index) {
		return analyze_requests_data( index, df_Types.NOTICEARG.NAME );
	}
}
