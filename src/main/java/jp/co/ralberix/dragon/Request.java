/*
 * Builds and handles an alliance-request window. Each entry of the request list passed in becomes
 * one fixed-height row in the scroll view, showing a friend mark, the player's name, level,
 * alliance count and request date, plus deny and accept buttons; a single invite row follows the
 * last request. Because every row has the same height, a tap's vertical position in the scroll
 * content maps back to a request index. Accept acts at once and deletes the request through the
 * app delegate. Deny only saves the index in m_sure_index and opens a confirmation warning, and
 * execute_deny_request deletes the row at that saved index.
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
import framework.ios.UIKit.UITextAlignment;
import framework.ios.UIKit.UITouch;
import framework.ios.UIKit.UIView;

public class Request extends WinCtrl {
	/**
	 * Request records passed to initWithNibName. Each entry is split into fields by
	 * pickup_double_array_data and cast to NSString when it is deleted; onClosed empties this list
	 * and drops it.
	 */
	NSMutableArray m_request_list;
	NSArray m_friends_list;	/* 現在のフレンド */
	/**
	 * Row index waiting for deny confirmation; touchesEnded sets it and execute_deny_request reads
	 * it.
	 */
	int m_sure_index;

	public static NSObject alloc() {
		return allocRequest();
	}
	public static Request allocRequest() {
		return new Request();
	}
	static String[] requests_title = {"同盟リクエスト", "Requests"};
	static String[] form_requests_level = {"レベル:%d", "Level:%d"};
	/**
	 * Row height in base units. Layout scales it with PngImage.cv_iPad_double, while touchesEnded
	 * divides by this unscaled value after cv_iPad_half, so both paths depend on the same
	 * constant.
	 */
	final static int REQUEST_LINE_H = 44;
	public NSObject initWithNibName(NSMutableArray list) {
		super.initWithNibName();
		if(this != null) {
			int i;
			int lang = getLanguage();
			m_request_list = list;
			int scr_h;
			CGPoint offset;
			CGRect  rect;

			/* フレンド id取得 */
			m_friends_list = get_db_friends_list();

			int line_h = PngImage.cv_iPad_double(REQUEST_LINE_H);
			// Height of all request rows, e.g. 3 requests with a line_h of 44 give 132; the window
			// gets one extra line_h for the invite row.
			scr_h = NSArray.count(m_request_list)*line_h;

			make_default_window(df_Types.WINCODE.REQUESTS, requests_title[lang], scr_h+line_h);
			// i steps in pixels, so i/line_h is the request index; the loop exits with i equal to
			// scr_h, and the invite row below reuses that value.
			for(i=0; i< scr_h; i+=line_h) {
				offset = CGPoint.Make(0.0f, (float)i);
				TextView view = TextView.CreateButton(346);
				view.move_frame(offset);

				/* フレンドかどうかのマーク */
				int main_id;
				// Image 394 marks a player already in the friend list, and 393 marks any other
				// player.
				if(test_friends(get_requests_id(i/line_h))) {
					main_id = 394;
				} else {
					main_id = 393;
				}
				UIView subview = TextView.CreateButton(main_id);
				view.addSubview(subview);

				subview = TextView.CreateButton(665);
				view.addSubview(subview);
				/* プレイヤー名 */
				subview = TextView.CreateOnlyString(get_requests_name(i/line_h), 923, UITextAlignment.Left);
				view.addSubview(subview);
				/* プレイヤーレベル */
				subview = TextView.CreateOnlyString(NSString.stringWithFormat(form_requests_level[lang], get_requests_level(i/line_h)), 924, UITextAlignment.Left);
				view.addSubview(subview);
				TextView backcount = TextView.CreateButton(348);
				view.addSubview(backcount);
				/* 同盟勢力数 */
				NSString str = NSString.stringWithFormat("%d", get_requests_count_alliance(i/line_h));
				subview = TextView.CreateOnlyString(str, 925, UITextAlignment.Left);
				view.addSubview(subview);
				/* リクエスト日** (空ならオブジェクトなし) */
				NSString date_string = get_str_before_date(get_requests_date(i/line_h));
				// The date label is skipped when get_str_before_date returns null.
				if(date_string != null) {
					subview = TextView.CreateOnlyString(date_string, 950, UITextAlignment.Right);
					view.addSubview(subview);
				}
				/* 否認ボタン */
				subview = TextView.CreateButton(404);
				view.addSubview(subview);
				// Tap rects are stored in scroll-content coordinates by adding the row's offset to
				// the button frame, which matches tap_point in touchesEnded.
				rect = CGRect.Make(subview.frame.origin.x,
								   subview.frame.origin.y+offset.y,
								   subview.frame.size.width,
								   subview.frame.size.height);
				addRectList(df_Types.TAPKEYCODE.TAPKEY_DENY, rect, 405, true);
				/* 承認ボタン */
				subview = TextView.CreateButton(406);
				view.addSubview(subview);
				rect = CGRect.Make(subview.frame.origin.x,
								   subview.frame.origin.y+offset.y,
								   subview.frame.size.width,
								   subview.frame.size.height);
				addRectList(df_Types.TAPKEYCODE.TAPKEY_ACCEPT, rect, 407, true);
				/* ==== 最後 ==== */
				m_scrollView.addSubview(view);
			} /* requests */

			/* 同盟勧誘欄 (リクエスト行の直後) */
			offset = CGPoint.Make(0.0f, (float)i);
			TextView view = TextView.CreateButton(346);
			view.move_frame(offset);
			UIView subview;
			/* 勧誘ボタン */
			subview = TextView.CreateButton(628);
			view.addSubview(subview);
			rect = CGRect.Make(subview.frame.origin.x,
							   subview.frame.origin.y+offset.y,
							   subview.frame.size.width,
							   subview.frame.size.height);
			addRectList(df_Types.TAPKEYCODE.TAPKEY_INVITE, rect, 629, true);
			/* 勧誘メッセージ */
			subview = TextView.CreateOnlyString(SysMsg.Str(df_Types.SYSMSGID.SYSMSG_ALLIANCE_INVITE), 1068, UITextAlignment.Left);
			view.addSubview(subview);
			/* ==== 最後 ==== */
			m_scrollView.addSubview(view);
		}
		return this;
	}

	public void viewDidLoad()
	{
		super.viewDidLoad();
	}

	public void viewDidUnload()
	{
		super.viewDidUnload();
	}


	/* ================================================== */
	/**
	 * 同盟リクエストウインドウを開く
	 */
	static Request CreateChild(WinCtrl owner)
	{
		// No window is built and null is returned when the list is null or empty.
		NSMutableArray request_list = get_list_alliances_request();
		Request win = null;
		if(request_list != null && NSArray.count(request_list) > 0) {
			win = (Request)allocRequest().initWithNibName(request_list);
			if(owner != null) {
				// Holds the owner's lock while linking parent and child and attaching the view.
				synchronized(owner) {
					owner.setM_child(win);
					win.setM_owner(owner);
					owner.view.addSubview(win.view);
				}
			}
			Debug.NSLog1("@Request make child");
			win.test_finish_quest(true);
		}
		return win;
	}

	void onClosed(int win_code) {
		Debug.NSLog2("Request:onClosed=%d", win_code);

		// Runs the base close first, then releases the request and friend data this window holds.
		super.onClosed(win_code);

		/* ==== リクエスト * nをクリア ==== */
		NSMutableArray.removeAllObjects(m_request_list);
		m_request_list = null;

		/* フレンド情報を解放 */
		m_friends_list = null;
	}
	public void touchesEnded(NSSet touches, UIEvent event) {
		// Leaves early if the shared touch handling consumed the touch or a help window was
		// dismissed.
		if(touchesEndedProc(touches, event)) return;
		Debug.NSLog1("Request::touchesEnded");

		/* ヘルプウィンドウが開いている場合の解除処理 */
		if(update_ss_help(false)) return;

		// Compares the key under the touch-down position with the key under the release point; the
		// close action fires only if both are the same.
		df_Types.TAPKEYCODE begin_index = testHitRectList(m_tap_pos, false);
		UITouch touch = (UITouch)touches.anyObject();
		CGPoint point = touch.locationInView(view);
		df_Types.TAPKEYCODE end_index = testHitRectList(point, false);

		clean_touch();
		// clean_touch runs before this return, so touch state is reset even while a child window
		// is open or the window is waiting in the background.
		if(m_child != null || isWaitBackground()) {
			return;
		}

		/* スクロール領域内のヒットテスト */
		CGRect  frame = null;
		if(m_scrollView != null) {
			frame = m_scrollView.frame;
		}
		if(m_scrollView != null && 
			 ((frame.origin.x <= point.x) &&
			  (frame.origin.y <= point.y) &&
			  (point.x < frame.origin.x+frame.size.width) &&
			  (point.y < frame.origin.y+frame.size.height))
			) {
			/* -------- 勧誘の承認リクエスト -------- */
			CGPoint base = m_scrollView.contentOffset;
			// Converts the view point into scroll-content coordinates, e.g. frame origin y 100,
			// content offset y 200 and tap y 150 give 250.
			CGPoint tap_point = CGPoint.Make(point.x - frame.origin.x+base.x,
											 point.y - frame.origin.y+base.y);
			df_Types.TAPKEYCODE keycode = testHitRectList(tap_point, true);
			// Row index from the content y, e.g. if cv_iPad_half yields 125, then 125 / 44 gives
			// row 2.
			int index = PngImage.cv_iPad_half(point.y + base.y - frame.origin.y);
			index = index / REQUEST_LINE_H;

			/* 対応するplayerのidを取得 */
			int enemy_id = get_requests_id(index);

			if(keycode == df_Types.TAPKEYCODE.TAPKEY_DENY) {
				/* ==== 拒否 ==== */
				Debug.NSLog3("deny index = %d, enemy_id = %d", index, enemy_id);
				// The index is saved instead of acted on, because the deletion waits for the
				// warning dialog to be confirmed.
				if(index < NSArray.count(m_request_list)) {
					/* 確認ダイアログの後で処理するためインデックスを保存 */
					m_sure_index = index;

					PlaySE(df_Types.SND_ID.SND_SE_OK);
					BuyWin.CreateWarning(this, df_Types.WARNTYPE.WARNING_SURE_DENY_ALLIANCE);
				}
			} else if(keycode == df_Types.TAPKEYCODE.TAPKEY_ACCEPT) {
				/* ==== 承認 ==== */
				Debug.NSLog3("accept index = %d, enemy_id = %d", index, enemy_id);
				if(index < NSArray.count(m_request_list)) {
					PlaySE(df_Types.SND_ID.SND_SE_OK);
					/* 同盟に追加できたら、そのリクエストを削除する */
					if(append_alliance(enemy_id)) {
						/* 選択したmessageを削除 */
						NSString recv_string = (NSString)m_request_list.objectAtIndex(index);
						((DragonAppDelegate)UIApplication.sharedApplication().delegate).delete_alliance_request(recv_string);

						/* リクエスト一覧を開き直す */
						InfoList mainInfo = open_MainInfo();
						// The list is reopened through the main info window when one exists, and
						// directly otherwise.
						if(mainInfo != null) {
							mainInfo.open_Request(false);
						} else {
							open_Request(false);
						}
					} else {
						Debug.NSLog2("cannot append alliance (who=%d)",
									 enemy_id);
					}
				} else {
					Debug.NSLog2("(append alliance)illigal index = %d", index);
				}
			} else if(keycode == df_Types.TAPKEYCODE.TAPKEY_INVITE) {
				/* ==== 同盟勧誘 ==== */
				PlaySE(df_Types.SND_ID.SND_SE_OK);
				open_Invite();
			}

		} else if(begin_index == end_index && end_index != df_Types.TAPKEYCODE.TAPKEY_NONE) {
			// Outside the scroll area only the close key is handled; any other key is ignored.
			switch(end_index) {
			case TAPKEY_CLOSE:
				PlaySE(df_Types.SND_ID.SND_SE_OK);
				win_close_effect(df_Types.WINCLOSEEFFECT.DEFAULT);
				break;
			default:
				break;
			}
		}
	}

	static NSMutableArray get_list_alliances_request() {
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_list_alliances_request();
	}

	/**
	 * フレンドかどうかを判定
	 * @param who	プレイヤーID
	 * @return		true..フレンドである
	 */
	boolean test_friends(int who) {
		/* フレンドリストに同じIDがあればtrue */
		int i;
		int friend_id;
		// Linear scan that converts each stored friend entry with intValue and compares it with
		// who.
		for(i=0; i<NSArray.count(m_friends_list); i++) {
			NSObject ref = m_friends_list.objectAtIndex(i);
			friend_id = ref.intValue();
			if(friend_id == who) {
				return true;
			}
		}
		return false;
	}
	
	boolean execute_deny_request() {
		boolean ret;
		int index = m_sure_index;
		// Returns false without deleting if the saved index is past the end of the current list.
		if(index < NSArray.count(m_request_list)) {
			NSString recv_string = (NSString)m_request_list.objectAtIndex(index);
			((DragonAppDelegate)UIApplication.sharedApplication().delegate).delete_alliance_request(recv_string);

			/* リクエスト一覧を開き直す */
			open_Request(true);
		
			ret = true;
		} else {
			ret = false;
		}
		return ret;
	}

	/**
	 * The ordinal of each constant is the field's position in a split record: ID 0, LEVEL 1,
	 * ALLIANCE 2, DATE 3, NAME 4.
	 */
	enum REQARG {
		ID, LEVEL, ALLIANCE, DATE, NAME;
	}
	
	NSString analyze_requests_data(final int index, final REQARG arg) {
		NSArray splitter = pickup_double_array_data(m_request_list, index);
		NSString ret;
		// A record with fewer fields than the requested position yields null rather than an
		// out-of-range read.
		if(arg.ordinal() < NSArray.count(splitter)) {
			ret = (NSString)splitter.objectAtIndex(arg.ordinal());
		} else {
			ret = null;
		}
		return ret;
	}

	int get_requests_id(final int index) {
		return NSString.intValue(analyze_requests_data(index, REQARG.ID));
	}
	int get_requests_level(final int index) {
		return NSString.intValue(analyze_requests_data(index, REQARG.LEVEL));
	}

	int get_requests_count_alliance(final int index) {
		return NSString.intValue(analyze_requests_data(index, REQARG.ALLIANCE));
	}
	
	NSString get_requests_name(final int index) {
		return analyze_requests_data(index, REQARG.NAME);
	}

	/**
	 * リクエストされた日時を返す。
	 * @param index インデックス
	 * @return リクエスト日時
	 */
	int get_requests_date(final int index) {
		// The date is read as an int, which initWithNibName passes to get_str_before_date.
		return NSString.intValue(analyze_requests_data(index, REQARG.DATE));
	}
	
}
