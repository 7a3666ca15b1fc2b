/*
 * A window view that draws nothing itself and passes each of the four touch phases, unchanged, to
 * its root view controller, dropping them while none is set.
 */
package framework.ios.UIKit;

import framework.ios.CoreGraphics.CGRect;
import framework.ios.Foundation.NSSet;

/**
 * Nothing draws the window: the app delegate draws the root view controller. Every touch goes on
 * to the root view controller.
 */
public class UIWindow extends UIView {
	public UIViewController rootViewController;

	public static UIWindow alloc(){
		return new UIWindow();
	}
	protected UIWindow(){
	}
	/**
	 * Narrows the return type so chained calls keep UIWindow; UIView.initWithFrame copies the
	 * frame.
	 */
	@Override public UIWindow initWithFrame(CGRect frm){
		super.initWithFrame(frm);
		return this;
	}
	public void setRootViewController(UIViewController controller){
		rootViewController = controller;
	}

	/**
	 * Overrides UIResponder's empty handler with no hit test, so touches outside the frame still
	 * reach the controller.
	 */
	@Override public void touchesBegan(NSSet touches, UIEvent event){
		if(rootViewController != null){
			rootViewController.touchesBegan(touches, event);
		}
	}
	@Override public void touchesMoved(NSSet touches, UIEvent event){
		if(rootViewController != null){
			rootViewController.touchesMoved(touches, event);
		}
	}
	@Override public void touchesEnded(NSSet touches, UIEvent event){
		if(rootViewController != null){
			rootViewController.touchesEnded(touches, event);
		}
	}
	@Override public void touchesCancelled(NSSet touches, UIEvent event){
		if(rootViewController != null){
			rootViewController.touchesCancelled(touches, event);
		}
	}
}
