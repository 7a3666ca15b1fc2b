/*
 * Builds and runs a small attention dialog with no scroll view, holding a close button, a title,
 * an OK button and a message. CreateChild makes the window and, when given an owner, attaches it
 * beneath that owner. A tap counts only when the key under the touch-start position matches the
 * key under the release point. Either button plays the OK sound and starts the default close
 * effect, and onClosed logs the result before passing it on to the base class.
 */
package jp.co.ralberix.dragon;

import framework.ios.CoreGraphics.CGPoint;
import framework.ios.Foundation.NSObject;
import framework.ios.Foundation.NSSet;
import framework.ios.UIKit.UIEvent;
import framework.ios.UIKit.UITextAlignment;
import framework.ios.UIKit.UITouch;
import framework.ios.UIKit.UIView;

public class Attention extends WinCtrl {
	public static NSObject alloc() {
		return alloc_2();
	}
	// 動的な生成
	static Attention CreateChild(WinCtrl top_debug_owner) {
		Attention value = (Attention)Attention.alloc_2().initWithNibName();
		if (top_debug_owner != null)
		{
			// Locking the owner keeps the child registration, the owner link and the subview add
			// together; with a null owner the window is returned unattached.
			synchronized (top_debug_owner) {
				top_debug_owner.setM_child(value);
				value.setM_owner(top_debug_owner);					// 親を設定
				top_debug_owner.view.addSubview(value.view);
			}
		}
		return	value;
	}
	public static Attention alloc_2() {
		return new Attention();
	}

    @Override
    public NSObject initWithNibName() {
        super.initWithNibName();
        if (this != null) {
            init_subWindow_basic(df_Types.WINCODE.ATTENTION, true);
            //-------------------------------------------------------------------
            // スクロールバー無効.
            UIView.removeFromSuperview(m_scrollView);
            // The scroll view is detached and its field cleared, so this dialog has no scrolling
            // area.
            m_scrollView = null;
            //-------------------------------------------------------------------
            // ボタン(クローズ).
            view.addSubview(TextView.CreateButton(657));
            add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_CLOSE, 658, 731);
            //-------------------------------------------------------------------
            view.addSubview(TextView.CreateOnlyString(
                    SysMsg.Str(df_Types.SYSMSGID.SYSMSG_ATN_TITLE)
                    , 1088, UITextAlignment.Center));	// タイトル
            //-------------------------------------------------------------------
            // [OK]ボタン
            add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_EQUIP_OK, 659, 660);	// 閉じる
            //-------------------------------------------------------------------
            // メッセージ
            view.addSubview(TextView.CreateOnlyString(
                    SysMsg.Str(df_Types.SYSMSGID.SYSMSG_ATN_MSG)
                    , 994, UITextAlignment.Left));
        }
        //-------------------------------------------------------------------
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
	@Override
	void onClosed(int result) {
		Debug.NSLog2("Attention::onClosed=%d", result);
		super.onClosed(result);
	}
	@Override
	public void touchesMoved(NSSet touches, UIEvent event) {
		{
			// A true result means the shared handler already consumed the move, so no button test
			// runs.
			if (touchesMovedProc(touches, event)) return;
			UITouch touch = (UITouch)touches.anyObject();
			CGPoint pos = touch.locationInView(view);
			// 別のところに来たら、hightrackをOFFに
			if (!test_same_button(m_tap_pos, pos))
			{
				clean_touch();
			}
		}
	}
	@Override
	public  void touchesEnded(NSSet touches, UIEvent event) {
		{
			if (touchesEndedProc(touches, event)) return;
			Debug.NSLog1("Attention::touchesEnded");
			{
				// A true result from the help update consumes the release before any button is
				// checked.
				if (update_ss_help(false)) return;
			}
			{
				// Pressing CLOSE and releasing on OK gives two different keys, so nothing fires;
				// pressing and releasing on OK closes the window.
				df_Types.TAPKEYCODE beg_index = testHitRectList(m_tap_pos, false);
				CGPoint end_pos = ((UITouch)touches.anyObject()).locationInView(view);
				df_Types.TAPKEYCODE end_index = testHitRectList(end_pos, false);
				// Touch state is reset on every path from here, whether or not a button fires.
				clean_touch();
				// Taps are ignored while a child window is open or a background wait is active.
				if (m_child == null && !isWaitBackground())
				{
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
	}
}
