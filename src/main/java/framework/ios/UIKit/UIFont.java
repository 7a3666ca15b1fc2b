/*
 * Holds a font name and point size; it loads or measures no font itself.
 */
package framework.ios.UIKit;

import framework.ios.Foundation.NSObject;
import framework.ios.Foundation.NSString;

public class UIFont extends NSObject {
	public float		pointSize;
	public NSString		fontName;
	
	private UIFont(){
	}
	public static UIFont fontWithName(NSString fontName,float fontSize){
		UIFont f = new UIFont();
		if(f != null){
			f.fontName = fontName;
			f.pointSize = fontSize;
		}
		return f;
	}
	
	/**
	 * Converts the plain String to NSString and delegates to the NSString overload.
	 */
	public static UIFont fontWithName(String fontName,float fontSize){
		return fontWithName(NSString.fromString(fontName), fontSize);
	}
}
