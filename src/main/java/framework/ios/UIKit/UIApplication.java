/*
 * Holds the app-wide state of an iOS-style application on Android: the host BaseActivity, the
 * delegate, and a drawing thread. startThread runs a loop that calls onDraw about every 33 ms.
 * onDraw locks the main screen, clears it, and lets the delegate paint. onTouch turns one UITouch
 * into the delegate's touchesBegan, Moved, Ended or Cancelled call. Both are synchronized on this
 * object, so a frame and a touch dispatch never overlap. createInstance must run before any static
 * accessor, because each of them reads the shared instance.
 */
package framework.ios.UIKit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import framework.base.BaseActivity;
import framework.base.Graphics;
import framework.base.Screen;
import framework.ios.Foundation.NSObject;
import framework.ios.Foundation.NSSet;
import framework.ios.Foundation.NSURL;

public class UIApplication extends NSObject{
	private static	UIApplication				instance;
	private	  		BaseActivity				activity;
	public			UIApplicationDelegate		delegate;
	public			UIApplicationState			state = UIApplicationState.Inactive;

	/**
	 * Volatile so the loop sees the null written by stopThread and leaves on its next check.
	 */
	private volatile	Thread						drawThread;


	public static UIApplication	createInstance(BaseActivity activity)
	{
		instance = new UIApplication();
		instance.activity = activity;
		return instance;
	}
	
	/**
	 * Returns null before createInstance has run.
	 */
	public static BaseActivity getActivity(){
		return sharedApplication().activity;
	}
	public static Context getContext(){
		return sharedApplication().activity;
	}
	
	private UIApplication()
	{
	}
	
	// --------------------------------------------------------------------------------
	//! スレッド管理
	// --------------------------------------------------------------------------------
	public static final int			FPS			 = 33;		// 30FPS

	/**
	 * Does nothing if a loop is already running, so repeated calls never start a second thread.
	 */
	public void	startThread()
	{
		if(drawThread == null)
		{
			drawThread = new Thread(new Runnable(){
				@Override
				public void run() {
					// The loop runs only while it is still the registered thread. After
					// stopThread, or after a later startThread replaces it, an old thread exits.
					while(drawThread == Thread.currentThread())
					{
						long t1 = System.currentTimeMillis();
						onDraw();
						long t2 = System.currentTimeMillis();
						// Sleeps for whatever is left of the frame. A 10 ms draw sleeps 23 ms; a
						// 40 ms draw gets 33 - 40 = -7, which is raised to 1.
						int sec = (int)FPS - (int)(t2-t1);
						if(sec <= 0) sec = 1;
						
						try{
							Thread.sleep(sec);
						}catch(InterruptedException e){
							
						}
					}
				}
			});
			drawThread.start();
		}
	}
	public void	stopThread()
	{
		if(drawThread != null)
		{
			// The interrupt ends a sleep early; clearing the field then makes the loop condition
			// false.
			drawThread.interrupt();
			drawThread = null;
		}
	}
			
	
	// --------------------------------------------------------------------------------
	//! iOS風メソッド
	// --------------------------------------------------------------------------------
	public synchronized void onDraw()
	{
		Screen canvas = UIScreen.mainScreen().screen;
		// Skips the frame until the screen surface exists, so frames before the surface is created
		// are silently dropped.
		if(!(canvas!=null && canvas.isCreated())) return;
		if(canvas != null )
		{
			Graphics g = canvas.lock();
			if(g != null)
			{
				// Clears the screen before the delegate draws, so every frame is painted from
				// empty.
				g.clear();
				if(delegate != null)
				{
					delegate.onDraw(g);
				}
				// Only reached when lock returned a Graphics, so unlock is paired with a
				// successful lock.
				canvas.unlock();
			}
		}
		
	}
	
	/**
	 * Handler() binds to the Looper of the thread that constructs the object, which is the thread
	 * calling createInstance.
	 */
	public Handler			handler		 = new Handler();
	/**
	 * One shared event object is passed with every touch callback.
	 */
	public	UIEvent			touchEvent	 = new UIEvent();
	public 	int				touchCount	 = 0;
	
	public int	getTouchCount()
	{
		return touchCount;
	}
	public synchronized void		onTouch(UITouch touch)
	{
		if(delegate == null) return;
		// Wraps the single touch in a one-element set to match the iOS-style signatures.
		NSSet data = NSSet.setWithObject(touch);
		{
			switch(touch.phase)
			{
				case Began:
					delegate.touchesBegan(data, touchEvent);
					break;
				case Moved:
					delegate.touchesMoved(data, touchEvent);
					break;
				case Ended:
					delegate.touchesEnded(data, touchEvent);
					break;
				case Cancelled:
					delegate.touchesCancelled(data, touchEvent);
					break;
			}
		}
	}
	
	
    public static UIApplication sharedApplication() {
    	return instance;
    }
	
	/**
	 * Opens the URL with an ACTION_VIEW intent from the host activity. Returns true for any
	 * non-null URL and false for null.
	 */
	public boolean openURL(NSURL url){
		if(url != null){
			Uri uri = Uri.parse(url.urlString.toString());
			
			activity.startActivity(new Intent(Intent.ACTION_VIEW,uri));
			
			return true;
		}
		return false;
	}

}
