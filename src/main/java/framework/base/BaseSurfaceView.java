/*
 * A drawing surface that is its own SurfaceHolder callback. It gives its holder to the main
 * screen, and when the surface size is reported it asks the screen to build itself at that size.
 * Each touch becomes a UITouch that is queued and handed to UIApplication.onTouch after TOUCH_WAIT
 * milliseconds on its own thread.
 */
package framework.base;

import android.content.Context;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import framework.ios.Foundation.NSMutableArray;
import framework.ios.UIKit.UIApplication;
import framework.ios.UIKit.UIScreen;
import framework.ios.UIKit.UITouch;

/**
 * タッチイベントを少し遅らせてUIApplicationへ渡すSurfaceView.
 */
public class BaseSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

	private static final int TOUCH_WAIT = 30;

	// for TouchEvent
	private NSMutableArray touch_event_list = NSMutableArray.array();

	/**
	 * コンストラクタ.
	 * @param context コンテキスト
	 */
	public BaseSurfaceView(final Context context) {
		super(context);
		getHolder().addCallback(this);
		UIScreen.mainScreen().screen.setHolder(getHolder());
	}
	
	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		super.onTouchEvent(event);
		final UITouch touch = UITouch.alloc_2().init(event);
		if (touch != null) {
			// touchCount goes up before the touch is queued and down only after delivery, so it
			// counts the touches still waiting.
			UIApplication.sharedApplication().touchCount++;
			synchronized (touch_event_list) {
				touch_event_list.addObject(touch);
			}
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					try {
						Thread.sleep(TOUCH_WAIT);
					} catch (InterruptedException ex) {
					}
					synchronized (touch_event_list) {
						// A worker takes the head of the queue, not necessarily its own touch.
						// Because this happens under the lock, touches are still delivered one at
						// a time in arrival order.
						UITouch tch = (UITouch)touch_event_list.objectAtIndex(0);
						touch_event_list.removeObjectAtIndex(0);						
						UIApplication.sharedApplication().onTouch(tch);
					}
					UIApplication.sharedApplication().touchCount--;
				}
			}).start();
		}
		// The method always returns true, so every touch event is consumed.
		return true;
	}
	
	@Override
	public void surfaceChanged(final SurfaceHolder holder, final int format, final int width, final int height) {
		// Screen.create acts only the first time it is called, so later size changes leave the
		// screen as it is.
		UIScreen.mainScreen().screen.create(width, height);
	}

	@Override
	public void surfaceCreated(final SurfaceHolder holder) {
	}

	@Override
	public void surfaceDestroyed(final SurfaceHolder holder) {
	}

}
