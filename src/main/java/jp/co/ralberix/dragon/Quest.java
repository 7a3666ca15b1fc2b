/*
 * Builds and runs a scrollable quest list window. initWithNibName gathers quest ids, sizes the
 * scroll area at one row per quest, and for up to eight quests adds a background, icon, title,
 * progress label, finished/limit count and a detail button whose frame is registered as a tap
 * rect. CreateChild attaches the window under an owner, then calls test_finish_quest. touchesEnded
 * maps a release inside the scroll view to content coordinates, finds the detail key and opens
 * that quest's missions; elsewhere, a press and release on close closes the window.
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

public class Quest extends WinCtrl {
	static String quest_title[] = {"クエスト","Quests"};
	/**
	 * Image ids indexed by row; with eight entries, at most eight quests get a row.
	 */
	static final int bg_list[] = {
		280,		283,
		286,		289,
		292,		295,
		298,		301,
	};
	
	static final int detail_buttons_off[] = {
		281,	284,
		287,	290,
		293,	296,
		299,	302,
	};
	
	static final int detail_buttons_on[] = {
		282,		285,
		288,		291,
		294,		297,
		300,		303,
	};

	/**
	 * Pairs of (tap key ordinal, pressed image id); touchesEnded scans the even positions for a
	 * key and uses position/2 as the row, so TAPKEY_QUEST_DETAIL3 at position 4 selects
	 * m_quest_list element 2.
	 */
	static final int cvt_touch_indexs[] = {
			df_Types.TAPKEYCODE.TAPKEY_QUEST_DETAIL1.ordinal(),	282,
			df_Types.TAPKEYCODE.TAPKEY_QUEST_DETAIL2.ordinal(),	285,
			df_Types.TAPKEYCODE.TAPKEY_QUEST_DETAIL3.ordinal(),	288,
			df_Types.TAPKEYCODE.TAPKEY_QUEST_DETAIL4.ordinal(),	291,
			df_Types.TAPKEYCODE.TAPKEY_QUEST_DETAIL5.ordinal(),	294,
			df_Types.TAPKEYCODE.TAPKEY_QUEST_DETAIL6.ordinal(),	297,
			df_Types.TAPKEYCODE.TAPKEY_QUEST_DETAIL7.ordinal(),	300,
			df_Types.TAPKEYCODE.TAPKEY_QUEST_DETAIL8.ordinal(),	303,
	};

	
	// -- 以下はクエストスクロールの座標
	static final int QUEST_SCROLL_W = 442;
	static final int QUEST_SCROLL_X = 19;
	static final int QUEST_SCROLL_H = 248;
	static final int QUEST_SCROLL_Y = 36;
	
	/**
	 * Icon offset inside each row background, passed to add_face_img.
	 */
	static final int QUEST_ICON_X = 4;
	static final int QUEST_ICON_Y = 10;
	/**
	 * Quest ids in display order, where element i is shown in row i; emptied and set to null in
	 * onClosed.
	 */
	NSMutableArray m_quest_list;
	
	public static NSObject alloc() { return alloc_2(); }
	@SuppressWarnings("all")
	public static Quest alloc_2() { return new Quest(); }
	
	// XIBファイルを必要としない初期化メソッド
	public NSObject initWithNibName() {
		super.initWithNibName();
		if (this != null) {
			final int lang = getLanguage();
			m_quest_list = make_quest_list();

			DragonAppDelegate app_delegate = (DragonAppDelegate)UIApplication.sharedApplication().delegate;
			app_delegate.refresh_all_quest_count();
			
			// iPadは倍角なので、特別な配慮が必要
			final int ipad_height = PngImage.cv_iPad_double(44);
			// One row per quest, so three quests give a scroll height of three doubled 44-point
			// rows.
			final int scr_h = NSArray.count(m_quest_list) * ipad_height;			
			make_default_window(df_Types.WINCODE.QUEST, quest_title[lang], scr_h);
			
			// y only counts rows; the loop ends at whichever comes first, the eighth row or the
			// end of the list.
			for (int y = 0, index = 0; y < scr_h; y += ipad_height, index++) {
				if (index >= bg_list.length)
					break;
				if (index >= NSArray.count(m_quest_list))
					break;
				
				final int quest_id = m_quest_list.objectAtIndex(index).intValue();
				Debug.NSLog3("quest=%d 進行中 (index=%d)", quest_id, index);

				// クリア状況を取得しておく
				final int limit = get_quest_limit_mission(quest_id);
				final int finished = count_quest_finished_mission(quest_id);
				UILabel progress = get_quest_progress_str(quest_id);
				
				TextView bg_img = TextView.CreateButton(bg_list[index]);
				m_scrollView.addSubview(bg_img);
				{
					NSString icon_png_name = get_quest_icon_name(quest_id);
					// A quest without an icon or title gets only its background, with no button
					// and no tap rect, so that row cannot be tapped.
					if (icon_png_name != null) {
						PngImage.add_face_img(bg_img, icon_png_name, QUEST_ICON_X, QUEST_ICON_Y);
						
						// クエストのタイトル等も追加
						{
							NSString icon_str_title = get_quest_title_str(quest_id);
							if (icon_str_title != null) {
								bg_img.addSubview(TextView.CreateOnlyString(icon_str_title, 909,
										UITextAlignment.Left));
								if (progress != null) 
									bg_img.addSubview(progress);
								bg_img.addSubview(TextView.CreateOnlyString(NSString.stringWithFormat("%d/%d", finished, limit),
										911, UITextAlignment.Center));
								
								{
									// 選択ボタンをスクロールに追加
									// 追加次の選択ボタンのサイズから当たり判定を追加
									TextView btn = TextView.CreateButton(detail_buttons_off[index]);
									m_scrollView.addSubview(btn);
									Debug.NSLog5("btn=(%d,%d)-[%d,%d]", (int)btn.frame.origin.x, (int)btn.frame.origin.y,
											(int)btn.frame.size.width, (int)btn.frame.size.height);
									// The key is DETAIL1's ordinal plus the row index, which
									// relies on DETAIL1 to DETAIL8 having consecutive ordinals,
									// matching cvt_touch_indexs.
									addRectList(df_Types.TAPKEYCODE.valueOf(df_Types.TAPKEYCODE.TAPKEY_QUEST_DETAIL1.ordinal() + index),
											btn.frame, detail_buttons_on[index], true);
								}
							}
						}
					}
				}				
			}
		}
		return this;
	}
	
	// ビューがロードされた後に呼び出されます
	public void viewDidLoad() { super.viewDidLoad(); }

	// ビューがアンロードされた後に呼び出されます
	public void viewDidUnload() { super.viewDidUnload(); }
	
	
	
	// 子ウィンドウを作成
	static Quest CreateChild(final WinCtrl owner) {
		Quest win = (Quest)alloc_2().initWithNibName();
		if (owner != null)
			synchronized (owner) {
				owner.setM_child(win);
				win.setM_owner(owner);
				// SUBVIEWの下位に追加
				owner.view.addSubview(win.view);
			}
		
		win.test_finish_quest(true);
		return win;
	}

	// 指が画面から離れた時に呼び出されます
	public void touchesEnded(final NSSet touches, final UIEvent event) {
		do {
			if (touchesEndedProc(touches, event))
				break;
			Debug.NSLog1("Quest::touchesEnded");
			if (update_ss_help(false))
				break;
			
			// Start and end keys are both resolved so that close fires only when the press and the
			// release land on the same rect.
			df_Types.TAPKEYCODE beg_index = testHitRectList(m_tap_pos, false);
			
			CGPoint end_pos = ((UITouch)touches.anyObject()).locationInView(view);
			df_Types.TAPKEYCODE end_index = testHitRectList(end_pos, false);
			
			// Touch state is cleared before the child and background checks, so it resets even
			// when the touch is ignored.
			clean_touch();
			if (m_child != null)
				break;
			if (isWaitBackground())
				break;
			
			CGRect rect = m_scrollView != null ? m_scrollView.frame : null;
			// Half-open containment test against the scroll view frame in window coordinates.
			if (m_scrollView != null &&
					rect.origin.x <= end_pos.x && rect.origin.y <= end_pos.y &&
					end_pos.x < rect.origin.x + rect.size.width &&
					end_pos.y < rect.origin.y + rect.size.height) {
				CGPoint offset = m_scrollView.contentOffset;
				// Converts to scroll content coordinates: with the frame origin at (20,40), a
				// content offset y of 88 and a touch at (100,200), the result is (80,248).
				CGPoint current = CGPoint.Make(end_pos.x - rect.origin.x + offset.x,
						end_pos.y - rect.origin.y + offset.y);
				Debug.NSLog3("scroll touch (%d,%d)", (int)current.x, (int)current.y);
				end_index = testHitRectList(current, true);
				do {
					// Only keys from DETAIL1 onward are looked up; any release inside the scroll
					// area ends handling at the break below, even when nothing matched.
					if (end_index.ordinal() >= df_Types.TAPKEYCODE.TAPKEY_QUEST_DETAIL1.ordinal()) {
						for (int index = 0; index < cvt_touch_indexs.length; index += 2)
							if (cvt_touch_indexs[index] == end_index.ordinal()) {
								final int quest_id = m_quest_list.objectAtIndex(index / 2).intValue();
								PlaySE(df_Types.SND_ID.SND_SE_OK);
								open_Mission(quest_id);
								break;
							}
						break;
					}
				} while (false);
				break;
			}
			
			// Releases outside the scroll view act only when start and end hit the same key.
			if (beg_index == end_index && end_index != df_Types.TAPKEYCODE.TAPKEY_NONE) {
				switch (end_index) {
					case TAPKEY_CLOSE:
						PlaySE(df_Types.SND_ID.SND_SE_OK);
						win_close_effect(df_Types.WINCLOSEEFFECT.DEFAULT);
						break;
					default:
						break;
				}

			}
		} while (false);
	}

	
	// 閉じる時の処理
	void onClosed(int result) {
		Debug.NSLog2("Quest:onClosed=%d", result);
		super.onClosed(result);
		// The list is cleared after the base class has run its close handling.
		NSMutableArray.removeAllObjects(m_quest_list);
		m_quest_list = null;
	}
}
