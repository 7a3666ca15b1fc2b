/*
 * Builds the framework the way BaseActivity does, then checks both directions through it. One test
 * draws a frame via UIApplication.onDraw and samples pixels of the screen bitmap. The other feeds
 * a MotionEvent to the surface view and waits for the root controller to record where the touch
 * landed. setUp's order matters: the application and screen exist before the surface is sized, and
 * the window takes the screen's bounds before it gets the root controller and becomes the
 * delegate's.
 */
package framework.ios.UIKit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import framework.base.BaseActivity;
import framework.base.BaseSurfaceView;
import framework.base.Graphics;
import framework.ios.CoreGraphics.CGPoint;
import framework.ios.CoreGraphics.CGRect;
import framework.ios.Foundation.NSDictionary;
import framework.ios.Foundation.NSSet;

/**
 * The framework as BaseActivity sets it up, with a delegate that draws and forwards touches the
 * way the game's app delegate does, on a 960x640 surface (2 surface pixels per point).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UIKitFrameTest {
	/**
	 * The application calls into this delegate; drawing goes to the root controller and the four
	 * touch calls go to the window, which is how a surface touch reaches Root.
	 */
	static class Delegate extends UIResponder implements UIApplicationDelegate {
		UIWindow window;
		public boolean didFinishLaunchingWithOptions(UIApplication application, NSDictionary launchOptions) { return true; }
		public void applicationWillResignActive(UIApplication application) {}
		public void applicationDidEnterBackground(UIApplication application) {}
		public void applicationDidBecomeActive(UIApplication application) {}
		public void applicationWillEnterForeground(UIApplication application) {}
		public void applicationWillTerminate(UIApplication application) {}
		public void onDraw(Graphics g) { window.rootViewController.onDraw(g); }
		@Override public void touchesBegan(NSSet touches, UIEvent event) { window.touchesBegan(touches, event); }
		@Override public void touchesMoved(NSSet touches, UIEvent event) { window.touchesMoved(touches, event); }
		@Override public void touchesEnded(NSSet touches, UIEvent event) { window.touchesEnded(touches, event); }
		@Override public void touchesCancelled(NSSet touches, UIEvent event) { window.touchesCancelled(touches, event); }
	}
	static class Root extends UIViewController {
		/**
		 * Written by whatever delivers the touch and polled by the test thread, so volatile makes
		 * the write visible; null until a touch ends.
		 */
		volatile CGPoint ended;
		@Override public void touchesEnded(NSSet touches, UIEvent event) {
			// Converts the touch into root-view coordinates, so moving the view's origin shifts
			// the recorded point.
			ended = ((UITouch)touches.anyObject()).locationInView(view);
		}
	}

	BaseSurfaceView surfaceView;
	Root root;

	@Before
	public void setUp() {
		BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).get();
		UIApplication application = UIApplication.createInstance(activity);
		UIScreen.createInstance();
		surfaceView = new BaseSurfaceView(activity);
		// Sizes the surface before the window is created below, which reads the screen's bounds.
		surfaceView.surfaceChanged(surfaceView.getHolder(), 0, 960, 640);

		Delegate delegate = new Delegate();
		delegate.window = UIWindow.alloc().initWithFrame(UIScreen.mainScreen().bounds);
		root = new Root();
		// The tests rely on root.view existing after this call: they add subviews to it and move
		// it.
		root.initWithNibName();
		delegate.window.setRootViewController(root);
		// Set last, so draws and touches only reach the delegate once its window and root
		// controller are in place.
		application.delegate = delegate;
	}

	@Test
	public void frameShowsLabelAndImageButNotHiddenSubtree() {
		UILabel label = UILabel.alloc_3().initWithFrame(CGRect.Make(10, 10, 200, 40));
		label.setFont(UIFont.fontWithName("ArialRoundedMTBold", 30));
		label.setTextColor(UIColor.blackColor());
		label.setText(framework.ios.Foundation.NSString.fromString("WWWWWW"));
		root.view.addSubview(label);

		// The bitmap is read in the same numbers as the frames: this image covers 300..320 by
		// 100..120, so pixel (310,110) is red.
		UIImageView image = UIImageView.alloc_3().initWithImage(UIImage.create(20, 20, Color.RED));
		image.frame.origin.x = 300;
		image.frame.origin.y = 100;
		root.view.addSubview(image);

		UIView hidden = UIView.alloc_2().initWithFrame(CGRect.Make(300, 200, 50, 50));
		hidden.addSubview(UIImageView.alloc_3().initWithImage(UIImage.create(20, 20, Color.BLUE)));
		// The blue child sits at 300..320 by 200..220 inside this view, so (310,210) stays white
		// only if the hidden view's whole subtree is skipped.
		hidden.hidden = true;
		root.view.addSubview(hidden);

		UIApplication.sharedApplication().onDraw();
		Bitmap frame = UIScreen.mainScreen().screen.getBitmap();

		// Counts pixels in the label's frame whose red channel is below 128; black text on white
		// makes them. The loose threshold of 100 allows for font rendering.
		int dark = 0;
		for (int x = 10; x < 210; x++) {
			for (int y = 10; y < 50; y++) {
				if (Color.red(frame.getPixel(x, y)) < 128) dark++;
			}
		}
		assertTrue("label text drawn", dark > 100);
		assertEquals(Color.RED, frame.getPixel(310, 110));
		assertEquals(Color.WHITE, frame.getPixel(310, 210));
	}

	@Test
	public void touchReachesRootControllerInItsViewPoints() throws InterruptedException {
		root.view.frame.origin.x = 20;
		root.view.frame.origin.y = 10;
		long now = SystemClock.uptimeMillis();
		// Surface (200,100) is window point (100,50), which is (80,40) in the root view.
		surfaceView.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 200, 100, 0));
		// Polls up to 100 times at 10 ms, about a second, since the touch may be handled after
		// onTouchEvent returns.
		for (int i = 0; i < 100 && root.ended == null; i++) {
			Thread.sleep(10);
		}
		assertNotNull(root.ended);
		// The 0.01 tolerance covers float rounding in the pixel-to-point conversion.
		assertEquals(80, root.ended.x, 0.01f);
		assertEquals(40, root.ended.y, 0.01f);
	}
}
