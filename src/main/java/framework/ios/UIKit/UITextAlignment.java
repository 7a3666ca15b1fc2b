package framework.ios.UIKit;

/**
 * The order follows iOS, so ordinal() gives Left 0, Center 1, Right 2.
 */
public enum UITextAlignment {
	Left,
	Center,
	Right;

	/**
	 * The inverse of ordinal().
	 */
	public static UITextAlignment valueOf(int ordinal){
		return values()[ordinal];
	}
}
