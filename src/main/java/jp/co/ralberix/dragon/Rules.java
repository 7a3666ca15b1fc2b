/*
 * Shows an attention sub-window with a title, a left-aligned rules text, and close and OK buttons,
 * and closes it when either button is tapped. CreateChild allocates and initialises the window. It
 * then makes it the owner's child under the owner's lock, adds its view to the owner's view, and
 * sets a help flag on the app delegate. Touch events go first to the shared base procedures, and a
 * button acts only if the touch began and ended on it.
 */
package jp.co.ralberix.dragon;

import framework.ios.CoreGraphics.CGPoint;
import framework.ios.Foundation.NSObject;
import framework.ios.Foundation.NSSet;
import framework.ios.UIKit.UIApplication;
import framework.ios.UIKit.UIEvent;
import framework.ios.UIKit.UITextAlignment;
import framework.ios.UIKit.UITouch;
import framework.ios.UIKit.UIView;

public class Rules extends WinCtrl {

	// !	コンストラクタ
	public static NSObject alloc()	{ return alloc_2(); }
	/**
	 * Private, so instances come only through alloc_2 or alloc.
	 */
	private Rules(){}
	public static Rules alloc_2()	{
		Rules win = new Rules();
		return win;	}

	//------------------------------------------------------------------------------
	// 子供の生成
	static Rules CreateChild(WinCtrl _owner) {
		Rules win = Rules.alloc_2();
		    // The cast holds because initWithNibName returns this.
		    win = (Rules) win.initWithNibName();
		if (null != _owner)	{
			synchronized (_owner) {
				_owner.setM_child(win);
				win.setM_owner(_owner);
				_owner.view.addSubview(win.view);
			}
		}
		((DragonAppDelegate) UIApplication.sharedApplication().delegate).set_boss_help_looked();
		return win;
	}
	
	// !	生成
	@Override
	public NSObject initWithNibName() {
		super.initWithNibName();
		if (null != this)	{
			// 共通初期化
			init_subWindow_basic(df_Types.WINCODE.ATTENTION, true);
			// スクロールビューは不要なので削除
			UIView.removeFromSuperview(m_scrollView);
			m_scrollView = null;
			// 閉じる
			this.view.addSubview( TextView.CreateButton(657) );
			add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_CLOSE, 658, 731);
			// タイトルの貼り付け
			this.view.addSubview( TextView.CreateOnlyString(SysMsg.Str(df_Types.SYSMSGID.SYSMSG_ATN_BOSS_TITLE), 1088, UITextAlignment.Center) );
			// OKボタン
			add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_EQUIP_OK, 659, 660);
			// 説明文貼り付け（左寄せ）
			this.view.addSubview( TextView.CreateOnlyString(SysMsg.Str(df_Types.SYSMSGID.SYSMSG_BOSS_RULES), 1003, UITextAlignment.Left) );
		}
		return this;
	}
	
	// !viewDidLoadでの処理
	@Override
	public void viewDidLoad() {
		super.viewDidLoad();
	}
	//------------------------------------------------------------------------------
	@Override
	void onClosed(int result) {
		Debug.NSLog2("Rules::onClosed=%d",result);
		super.onClosed(result);
	}
	
	//------------------------------------------------------------------------------
	// !	タッチ移動イベント
	@Override
	public void touchesMoved(NSSet touches, UIEvent event) {
		if (!touchesMovedProc(touches, event))	{
			// ------------------------------------------
			UITouch touch = (UITouch)touches.anyObject();
			CGPoint pos = touch.locationInView(view);
			// Moving off the button the touch started on clears touch state, so a later release
			// there no longer matches.
			if (!test_same_button(m_tap_pos, pos))	{
				clean_touch();
			}
		}
	}
	// !	タッチ終端イベント
	@Override
	public void touchesEnded(NSSet touches, UIEvent event) {
		if (!touchesEndedProc(touches, event))	{
			Debug.NSLog1("Rules::touchesEnded");
			// !	ヘルプリスト
			if (update_ss_help(false))	{
				return;
			}
			df_Types.TAPKEYCODE beg_index = testHitRectList(m_tap_pos, false);
			CGPoint end_pos = ((UITouch)touches.anyObject()).locationInView(view);
			df_Types.TAPKEYCODE end_index = testHitRectList(end_pos, false);
			// ------------------------------------------
			clean_touch();
			// While a child window is open or a background wait is running, the tap is discarded.
			if (null != m_child || isWaitBackground())	{ return; }
			// ボタンの始端と終端が同じ場合のみ
			if (beg_index == end_index && end_index != df_Types.TAPKEYCODE.TAPKEY_NONE) {
				switch (end_index) {
				case TAPKEY_CLOSE:
				case TAPKEY_EQUIP_OK:
					PlaySE(df_Types.SND_ID.SND_SE_OK);
					win_close_effect(df_Types.WINCLOSEEFFECT.DEFAULT);
					break;
				default:
					break;
				}
			}
		}
	}
	
	
}
