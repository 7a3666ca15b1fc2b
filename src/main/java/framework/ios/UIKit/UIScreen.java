package framework.ios.UIKit;

import framework.base.BaseSurfaceView;
import framework.base.Screen;
import framework.ios.CoreGraphics.CGRect;
import framework.ios.Foundation.NSObject;

/**
 * The 480x320 point screen. It owns the virtual screen that every frame is drawn onto.
 */
public class UIScreen extends NSObject {
	private static	UIScreen		instance;

	public			Screen			screen;
	public			BaseSurfaceView	surfaceView;
	public			float			scale;
	public			CGRect			bounds;

	/**
	 * Must run before the surface view is made: BaseSurfaceView reads screen, and the virtual
	 * size has to be set before Screen.create.
	 */
	public static UIScreen createInstance(){
		instance = new UIScreen();
		return instance;
	}
	public static UIScreen mainScreen(){
		return instance;
	}

	private UIScreen(){
		// One pixel per point, so no _2x image is chosen.
		scale  = 1.0f;
		bounds = CGRect.Make(0, 0, 480, 320);
		screen = new Screen();
		screen.setSize((int)(bounds.size.width * scale), (int)(bounds.size.height * scale));
	}
}
