package framework.ios.UIKit;

import framework.ios.Foundation.NSObject;
import framework.ios.Foundation.NSSet;

/**
 * Base of views, view controllers and the app delegate. The touch methods do nothing until a
 * subclass overrides them.
 */
public class UIResponder extends NSObject {
	protected UIResponder(){
	}

	public void touchesBegan(NSSet touches, UIEvent event){
	}
	public void touchesMoved(NSSet touches, UIEvent event){
	}
	public void touchesEnded(NSSet touches, UIEvent event){
	}
	public void touchesCancelled(NSSet touches, UIEvent event){
	}
}
