package framework.ios.UIKit;

/**
 * Called on the UI thread when the keyboard's return key is pressed.
 */
public interface UITextFieldDelegate {
	public boolean textFieldShouldReturn(UITextField textField);
}
