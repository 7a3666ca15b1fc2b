/*
 * Callbacks an app implements to receive lifecycle, per-frame drawing and touch events from
 * UIApplication.
 */
package framework.ios.UIKit;

import framework.base.Graphics;
import framework.ios.Foundation.NSDictionary;
import framework.ios.Foundation.NSSet;

public interface UIApplicationDelegate {
	public boolean didFinishLaunchingWithOptions(UIApplication application, NSDictionary launchOptions);
	public void	applicationWillResignActive(UIApplication application);
	public void	applicationDidEnterBackground(UIApplication application);
	public void	applicationDidBecomeActive(UIApplication application);
	public void	applicationWillEnterForeground(UIApplication application);
	public void	applicationWillTerminate(UIApplication application);
	
	/**
	 * Called from the drawing thread with a cleared screen Graphics, inside the screen's lock.
	 */
	public void onDraw(Graphics g);
	
	/**
	 * Each touch call receives a one-element set holding the UITouch, plus the shared UIEvent.
	 */
	public void touchesBegan(NSSet touches, UIEvent event);
	public void touchesMoved(NSSet touches, UIEvent event);
	public void touchesEnded(NSSet touches, UIEvent event);
	public void touchesCancelled(NSSet touches, UIEvent event);
}
