/*
 * Shows a sub-window asking the user to write a review, with a title, a message, a close button
 * and buttons to review now or later. Construction goes through alloc_2 and initWithNibName, which
 * builds the views and registers each button's tap key; CreateChild then links the window to an
 * owner. On touch release the keys under the start and end points must match, and the chosen key
 * is passed to the application delegate before the window closes.
 */
package jp.co.ralberix.dragon;

import framework.ios.CoreGraphics.CGPoint;
import framework.ios.Foundation.NSObject;
import framework.ios.Foundation.NSSet;
import framework.ios.UIKit.UIApplication;
import framework.ios.UIKit.UIEvent;
import framework.ios.UIKit.UILabel;
import framework.ios.UIKit.UITextAlignment;
import framework.ios.UIKit.UITouch;

public class Review extends WinCtrl implements df_Types {
	//----------------------------------------------------------------------------
	//コンストラクタ
	public static NSObject alloc(){
		return alloc_2();
	}
	public static Review alloc_2() {
        return new Review();
    }
	protected Review() {
	}
	//初期化
	public Review initWithNibName (){
		super.initWithNibName();
		if(this==null) return this;
		
		init_subWindow_basic(WINCODE.REVIEW, true);
		
		//背景用のボタンを生成
		view.addSubview(TextView.CreateButton(479));

		//閉じるボタン
		add_button_and_rect(TAPKEYCODE.TAPKEY_CLOSE, 480, 725);

		//メッセージ背景の生成
		{
			TextView sub = TextView.CreateButton(718);
			view.addSubview(sub);
		}
		
		//レビューを促すタイトルを表示
		{
			UILabel sub = TextView.CreateOnlyString(SysMsg.Str(SYSMSGID.SYSMSG_REVIEW_TITLE), 1106, UITextAlignment.Center);
			view.addSubview(sub);
		}

		//レビューを促すメッセージを表示
		{
			UILabel sub = TextView.CreateOnlyString(SysMsg.Str(SYSMSGID.SYSMSG_REVIEW_MESSAGE), 1107, UITextAlignment.Left);
			view.addSubview(sub);
		}
		
		//今すぐレビューをするボタンを表示
		add_button_and_rect(TAPKEYCODE.TAPKEY_REVIEW_NOW, 721, 722);

		//後でするボタンを表示
		add_button_and_rect(TAPKEYCODE.TAPKEY_REVIEW_LATER, 719, 720);

		return this;
	}
	
	public void viewDidLoad() {
		super.viewDidLoad();
	}
	
	public void touchesEnded (NSSet /* UITouch */ touches, UIEvent event){
		Boolean consume = touchesEndedProc( touches, event );
		if(consume) return;
		//タッチが終了したときの処理
		Debug.NSLog1("Review::touchesEnded");
		Boolean cmn=false;
		if(update_ss_help(cmn)) return;
		// The key hit at the stored touch-start position is compared with the key under the
		// release point, so a tap counts only when both land on the same key.
		TAPKEYCODE beg_index = testHitRectList(m_tap_pos, cmn);
		CGPoint tap_pos = ((UITouch)touches.anyObject()).locationInView(view);
		TAPKEYCODE end_index = testHitRectList( tap_pos, cmn);
		
		clean_touch();	//可能な限り早くリセット
		
		if(m_child!=null||isWaitBackground()) return;	//子ウインドウ表示中、バックグラウンド待ち中は無視
		if(beg_index!=end_index) return;					//タッチ開始時に違うものにタッチしてた場合
		switch(end_index){
		case TAPKEY_REVIEW_NOW:
			((DragonAppDelegate)UIApplication.sharedApplication().delegate).open_Review();
			break;
		case TAPKEY_REVIEW_LATER:
			((DragonAppDelegate)UIApplication.sharedApplication().delegate).skip_Review();
			break;
		// Closing is handled the same as choosing to review later.
		case TAPKEY_CLOSE:
			((DragonAppDelegate)UIApplication.sharedApplication().delegate).skip_Review();
			break;
		default:
			// Taps on no key or on any other key return before the close effect, so the window
			// stays open.
			return;
		}
		win_close_effect(WINCLOSEEFFECT.DEFAULT);
	}
	//----------------------------------------------------------------------------------------


	//----------------------------------------------------------------------------
	//本体
	//----------------------------------------------------------------------------
	//ウインドウを繰り出す
	static Review CreateChild( WinCtrl owner ) {
		Debug.NSLog1("Review::Create");
		Review win = alloc_2().initWithNibName();
		// With a null owner the window is built but attached to no parent view; it is returned
		// either way.
		if( owner != null ) {
			// Holding the owner's lock sets the parent link, child link and view attachment
			// together for other code synchronizing on that owner.
			synchronized (owner) {
				owner.setM_child(win);
				win.setM_owner(owner);
				owner.view.addSubview(win.view);
			}
		}
		return win;
	}
}
