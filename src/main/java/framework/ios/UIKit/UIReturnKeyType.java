/*
 * The kind of return key; UITextField gives only Done the keyboard's done action.
 */
package framework.ios.UIKit;

public enum UIReturnKeyType {
	Default,
	Done,
}
