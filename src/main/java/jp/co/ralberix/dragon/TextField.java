/*
 * Wraps a single rounded text field in a view. The field has a placeholder and a Done key, and it
 * takes input focus as soon as it is built. When Return is pressed, the entered text is logged and
 * the wrapper removes itself, taking the field with it.
 */
package jp.co.ralberix.dragon;

import framework.ios.CoreGraphics.CGRect;
import framework.ios.Foundation.NSString;
import framework.ios.UIKit.UIFont;
import framework.ios.UIKit.UIReturnKeyType;
import framework.ios.UIKit.UIScreen;
import framework.ios.UIKit.UITextBorderStyle;
import framework.ios.UIKit.UITextField;
import framework.ios.UIKit.UITextFieldDelegate;
import framework.ios.UIKit.UIView;

public class TextField extends UIView implements UITextFieldDelegate {
    public static UIView alloc_2() {
    	return alloc();
    }

    public static TextField alloc() {
    	return new TextField();
    }

	public UIView initWithFrame(CGRect frame, NSString placeholder) {
        super.initWithFrame(frame);
        if (this != null) {
        	// The field keeps a fixed size of 208 by 20 (scaled), placed at the wrapper's origin,
        	// whatever frame is passed in.
        	CGRect rect = CGRect.Make(0, 0, 208, 20);
        	rect = PngImage.wrap_iPad_rect(rect);
        	UITextField text_field = (UITextField)UITextField.alloc_3().initWithFrame(rect);

    		UIFont font = UIFont.fontWithName("ArialRoundedMTBold", 12.0F);
    		text_field.font = font;
    		text_field.borderStyle = UITextBorderStyle.RoundedRect;
    		text_field.placeholder = placeholder; 
    		addSubview(text_field);

            // Setting itself as delegate routes the Return key to textFieldShouldReturn below.
            text_field.delegate = this;	// バトンタッチ！
    		text_field.returnKeyType = UIReturnKeyType.Done;	// 最後ボタンをDONEにしとく
    		text_field.becomeFirstResponder(UIScreen.mainScreen().surfaceView); 
        }
        return this;
	}

	@Override
	public boolean textFieldShouldReturn(UITextField textField) {
		Debug.NSLog2("text=%@", textField.text);
		// Focus is released before the view is removed, so focus is not left on a detached field.
		textField.resignFirstResponder();
		
		removeFromSuperview();
		return true;
	}
}
