/*
 * Only RoundedRect keeps the text field's background; None removes it.
 */
package framework.ios.UIKit;

public enum UITextBorderStyle {
	None,
	RoundedRect,
}
