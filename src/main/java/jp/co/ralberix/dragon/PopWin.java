/*
 * A popup window: a button-shaped panel at a given position holding an icon and a text label. It
 * is attached as the child of an owning WinCtrl and closed by a tap when it has no child of its
 * own. Icons come from the delegate's m_popup_icons list. Messages come from m_popup_mesgs, which
 * holds two entries per message selected with WinCtrl.getLanguage. The warning factories skip the
 * message lookup and pass a ready string instead.
 */
package jp.co.ralberix.dragon;

import framework.ios.CoreGraphics.CGPoint;
import framework.ios.CoreGraphics.CGRect;
import framework.ios.Foundation.NSObject;
import framework.ios.Foundation.NSSet;
import framework.ios.Foundation.NSString;
import framework.ios.UIKit.UIApplication;
import framework.ios.UIKit.UIEvent;
import framework.ios.UIKit.UIImageView;
import framework.ios.UIKit.UILabel;
import framework.ios.UIKit.UITextAlignment;

// ポップアップウィンドウ
public class PopWin extends WinCtrl {
	
    public static NSObject alloc() {
    	return alloc_2();
    }
    
    public static PopWin alloc_2() {
    	return new PopWin();
    }
    
    private PopWin() {
    }
    
	/**
	 * Builds the popup from table indices. If parent is given, the two windows are linked both
	 * ways and the popup's view is added over the parent's, all under the parent's monitor.
	 */
	public static PopWin CreateChild(WinCtrl parent, CGPoint pos,
			int iconIndex, int msgIndex/*文字列*/) {
		PopWin win;
		
		win = PopWin.alloc_2().initPopData(pos, iconIndex, msgIndex);
		if (null != parent) {
			synchronized (parent) {
				parent.setM_child(win);
				win.setM_owner(parent);
                parent.view.addSubview(win.view);
			}
		}
		return (win);
	}
	
	/**
	 * Button 689 is moved to pos, and the icon sits at (4, 5) inside it, framed by get_image_rect;
	 * the message label is added last so it lies above the icon.
	 */
	PopWin initPopWindow(CGPoint pos, int iconIndex, NSString str_mesg) {
		super.init();
		if (this != null) {
            UIImageView pict;
            TextView button;
			init_subWindow_basic(WINCODE.POPUP, true);
			
			button = TextView.CreateButton(689);
			button.move_frame(pos);
			
		    view.addSubview(button);
		    
	        {
	        
	            CGRect rect;
	            
	            // An out-of-range index gives a null name, for which getFile returns null.
	            NSString iconname = get_popup_icons(iconIndex);
	            pict = UIImageView.alloc_3().initWithImage(PngImage.getFile(iconname));
	            rect = PngImage.get_image_rect(CGPoint.Make(4.0f, 5.0f),
	                                           pict.image.size);
	            pict.setFrame(rect);
	            button.addSubview(pict);
	        }
	        {
	        	UILabel label;
	            label = TextView.CreateOnlyString(str_mesg, 1100, UITextAlignment.Left);
	            button.addSubview(label);
	        }
		}
		return (this);
	}

	PopWin initPopData(CGPoint pos, int iconIndex, int msgIndex) {
		
		NSString str_mesg;
		str_mesg = get_popup_mesgs(msgIndex);
		return initPopWindow(pos, iconIndex, str_mesg);
	}

	public void viewDidLoad() {
		super.viewDidLoad();
	}

	// 画面タッチ終了
	public void touchesEnded(NSSet touches, UIEvent event) {
		{
			// The popup considers closing only when touchesEndedProc returns false, and closes
			// only if it has no child and isWaitBackground is false.
			if (!touchesEndedProc(touches, event)) {
				Debug.NSLog1("PopWin::touchesEnded");

				clean_touch();

				if (null == m_child) {
					if (!isWaitBackground()) {
						// ポップアップ状態を強制解除
						PlaySE(SND_ID.SND_SE_OK);
						win_close_effect(WINCLOSEEFFECT.DEFAULT);
					}
				}
			}
		}
	}

	NSString get_popup_icons(int iconIndex) {
		NetStrings icon_list;
		NSString ret = null;

		icon_list = ((DragonAppDelegate) UIApplication.sharedApplication()
				.delegate).m_popup_icons;
		// An index at or past the list size yields null instead of failing.
		if (null != icon_list && iconIndex < icon_list.Count()) {
			ret = icon_list.String(iconIndex);
		}
		return (ret);
	}
	
	NSString get_popup_mesgs(int msgIndex) {
		NetStrings icon_list;
		NSString ret = null;

		icon_list = ((DragonAppDelegate) UIApplication.sharedApplication()
				.delegate).m_popup_mesgs;
		if (null != icon_list) {
			int language = WinCtrl.getLanguage();
			// The list holds two entries per message: message 5 in language 1 is entry 11.
			int count = msgIndex * 2 + language; 
			if (count < icon_list.Count()) {
				ret = icon_list.String(count);
			}
		}
		return (ret);
	}

	/**
	 * Same linking as CreateChild, but the message string is supplied directly.
	 */
	static PopWin create_warning_window(WinCtrl parent, CGPoint pos,
			int iconIndex, NSString msg) {
		PopWin win;
		win = PopWin.alloc_2().initPopWindow(pos, iconIndex, msg);
		if (null != parent) {
			synchronized (parent) {
				parent.setM_child(win);
				win.setM_owner(parent);
                parent.view.addSubview(win.view);
			}
		}
		return (win);
	}
	
	public static PopWin make_warning_window(WinCtrl parent, CGPoint pos,
			NSString msg) {
		// Warnings at a caller-given position always use icon index 2.
		return (create_warning_window(parent, pos, 2, msg));
	}

	/**
	 * Shown at the fixed point (128, 100) with icon 16; pos is not passed through the iPad
	 * scaling.
	 */
	public static PopWin make_warning_empty_item(WinCtrl parent) {
		CGPoint pos = CGPoint.Make(128, 100);
		
		NSString msg = SysMsg.Str(SYSMSGID.SYSMSG_WARN_EMPTY_ITEM);
		return (create_warning_window(parent, pos, 16, msg));
	}

	/**
	 * Same as make_warning_empty_item except for the empty-enemy message.
	 */
	public static PopWin make_warning_empty_battle(WinCtrl parent) {
		CGPoint pos = CGPoint.Make(128, 100);
		NSString msg = SysMsg.Str(SYSMSGID.SYSMSG_WARN_EMPTY_ENEMY);
		return (create_warning_window(parent, pos, 16, msg));
	}

}
