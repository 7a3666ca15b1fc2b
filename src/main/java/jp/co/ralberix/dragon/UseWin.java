/*
 * Confirmation window asking whether to use an item. CreateSureUse builds it through alloc_2 and
 * initWithNibName, then stores the item id and the yes/no callbacks, adds the item name label and
 * attaches the window as the owner's child. touchesEnded accepts a tap only when it starts and
 * ends on the same button. Yes or No runs the matching callback with the item id and asks the
 * owner to kill the child; if that callback is null, the window plays its own close effect.
 * onClosed drops both callbacks.
 */
package jp.co.ralberix.dragon;

import framework.ios.CoreGraphics.CGPoint;
import framework.ios.Foundation.NSObject;
import framework.ios.Foundation.NSSet;
import framework.ios.UIKit.UIEvent;
import framework.ios.UIKit.UITextAlignment;
import framework.ios.UIKit.UITouch;

//------------------------------------------------------------
// 使用確認用ウインドウ
//------------------------------------------------------------
public class UseWin extends WinCtrl {

	/**
	 * Item id handed to whichever callback fires; initWithNibName resets it to 0, so CreateSureUse
	 * sets it afterwards.
	 */
	private int m_what_item;
	private df_Types.COMPLETEBLOCKUSE m_func_yes;
	private df_Types.COMPLETEBLOCKUSE m_func_no;

	public static NSObject alloc()
	{
		return (alloc_2());
	}

	public static UseWin alloc_2()
	{
		return (new UseWin());
	}

	//-----------------------------------------------------------------------
	// viewDidLoad
	//-----------------------------------------------------------------------
	@Override
	public void viewDidLoad()
	{
		super.viewDidLoad();
	}

	//-----------------------------------------------------------------------
	// viewDidUnload
	//-----------------------------------------------------------------------
	@Override
	public void viewDidUnload()
	{
		super.viewDidUnload();
	}

	//-----------------------------------------------------------------------
	// initWithNibName
	//-----------------------------------------------------------------------
	@Override
	public NSObject initWithNibName()
	{
		super.initWithNibName();
		if (this != null) {
			m_what_item = 0;
			m_func_yes = null;
			m_func_no = null;
			init_subWindow_basic(df_Types.WINCODE.SURE_USE_ITEM, true);
			this.view.addSubview(TextView.CreateButton(479));
			// ウィンドウを閉じるボタン
			add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_CLOSE, 480, 725);
			// 使いますか？
			this.view.addSubview(TextView.CreateOnlyString(
		    		SysMsg.Str(df_Types.SYSMSGID.SYSMSG_TITLE_USE_ITEM),
		    		1133, UITextAlignment.Left));
			// はい、いいえボタン
			this.view.addSubview(TextView.CreateButton(812));
			this.view.addSubview(TextView.CreateOnlyString(
		    		SysMsg.Str(df_Types.SYSMSGID.SYSMSG_SURE_USE_ITEM),
		    		1135, UITextAlignment.Left));
			// These tap keys are what testHitRectList returns in touchesEnded to choose the
			// callback.
			add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_USE_YES, 813, 814);
			add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_USE_NO, 815, 816);
		}
		return (this);
	}

	public static UseWin CreateSureUse(
			WinCtrl owner,
			int what,
			df_Types.COMPLETEBLOCKUSE func_yes,
			df_Types.COMPLETEBLOCKUSE func_no)
	{
		UseWin ctrl;

		// initWithNibName nulls the fields, so the item and callbacks must be assigned after this
		// call.
		ctrl = (UseWin)UseWin.alloc_2().initWithNibName();
		if (ctrl != null) {
			ctrl.m_what_item = what;
			ctrl.m_func_yes = func_yes;
			ctrl.m_func_no = func_no;
			// アイテム名
			ctrl.view.addSubview(TextView.CreateOnlyString(
					ctrl.get_name_weapon(what),
					1134, UITextAlignment.Left));
			if (owner != null) {
				// Links owner and child both ways and shows the view while holding the owner's
				// lock.
				synchronized (owner) {
					owner.setM_child(ctrl);
					ctrl.setM_owner(owner);
					owner.view.addSubview(ctrl.view);
				}
			}
		}
		return (ctrl);
	}

	//-------------------------------------------------
	// onClosed
	//-------------------------------------------------
	@Override
	void onClosed(int result)
	{
		Debug.NSLog2("Menu::onClosed=%d", result);
		super.onClosed(result);
		// With both callbacks null, a later Yes or No tap falls through to the close effect
		// instead of calling back.
		m_func_yes = null;
		m_func_no = null;
	}

	//-------------------------------------------------
	// touchesEnded
	//-------------------------------------------------
	@Override
	public void touchesEnded(NSSet touches, UIEvent event)
	{
		if (touchesEndedProc(touches, event) == false) {
			Debug.NSLog1("UseWin::touchesEnded");
			if (update_ss_help(false) == false) {
				// The start key comes from the stored m_tap_pos and the end key from where the
				// touch lifted; a drag from Yes onto No gives two different keys and is ignored.
				df_Types.TAPKEYCODE beg_index = testHitRectList(m_tap_pos, false);
				UITouch t = (UITouch)touches.anyObject();
				CGPoint p = t.locationInView(view);
				df_Types.TAPKEYCODE end_index = testHitRectList(p, false);
				clean_touch();
				// Empty branch: the tap is ignored while a child window is open, while waiting on
				// the background, or when no button was hit.
				if (m_child != null || isWaitBackground() != false || beg_index != end_index || end_index == df_Types.TAPKEYCODE.TAPKEY_NONE) {
				} else {
					PlaySE(df_Types.SND_ID.SND_SE_OK);
					switch (end_index) {
					case TAPKEY_USE_YES:
						if (m_func_yes != null) {
							m_func_yes.completed(m_what_item);
							// Returns so the close effect below is not also run after the owner
							// removes this child.
							m_owner.kill_child();
							return;
						}
						break;
					case TAPKEY_USE_NO:
						if (m_func_no != null) {
							m_func_no.completed(m_what_item);
							m_owner.kill_child();
							return;
						}
						break;
					default:
						break;
					}
					// コールバックが無い場合はウィンドウを閉じる
					win_close_effect(df_Types.WINCLOSEEFFECT.DEFAULT);
				}
			}
		}
	}
}
