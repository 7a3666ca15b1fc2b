/*
 * Checks UIView rules without a drawing surface. It covers scroll-view dragging (a start
 * threshold, a content limit, following half the distance past the end and snapping back on
 * release), subview order and reparenting, and how writing center moves the frame. Each test
 * builds on a fresh 480 by 320 root view.
 */
package framework.ios.UIKit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import framework.ios.CoreGraphics.CGPoint;
import framework.ios.CoreGraphics.CGRect;
import framework.ios.CoreGraphics.CGSize;
import framework.ios.Foundation.NSArray;
import framework.ios.Foundation.NSSet;

@RunWith(RobolectricTestRunner.class)
public class UIViewRulesTest {
	UIView root;

	@Before
	public void setUp() {
		// No surface yet, so a surface pixel is a point.
		UIScreen.createInstance();
		root = UIView.alloc_2().initWithFrame(CGRect.Make(0, 0, 480, 320));
	}

	/**
	 * Wraps a MotionEvent at x,y into a one-touch set; the time and meta arguments are 0 because
	 * only the action and position are used here.
	 */
	static NSSet touch(int action, float x, float y) {
		return NSSet.setWithObject(UITouch.alloc_2().init(MotionEvent.obtain(0, 0, action, x, y, 0)));
	}

	@Test
	public void dragScrollsWithinContentAndBouncesBack() {
		UIScrollView scroll = new UIScrollView();
		scroll.initWithFrame(CGRect.Make(0, 0, 100, 100));
		scroll.setContentSize(CGSize.Make(100, 300));
		root.addSubview(scroll);

		scroll.touchesBegan(touch(MotionEvent.ACTION_DOWN, 50, 90), null);
		scroll.touchesMoved(touch(MotionEvent.ACTION_MOVE, 50, 85), null);
		// Five points of travel from y 90 is not yet a drag, while the next move, twenty points,
		// is.
		assertFalse(scroll.dragging);
		scroll.touchesMoved(touch(MotionEvent.ACTION_MOVE, 50, 70), null);
		assertTrue(scroll.dragging);
		scroll.touchesMoved(touch(MotionEvent.ACTION_MOVE, 50, 20), null);
		// The offset counts from y 70, where dragging began: 70 - 20 = 50, within the limit of 300
		// - 100 = 200.
		assertEquals(50, scroll.contentOffset.y, 0.01f);
		// 320 points up against a limit of 200: half of the 120 past the end is followed.
		scroll.touchesMoved(touch(MotionEvent.ACTION_MOVE, 50, -250), null);
		assertEquals(260, scroll.contentOffset.y, 0.01f);
		// The content is no wider than the frame, so a vertical drag never moves x.
		assertEquals(0, scroll.contentOffset.x, 0.01f);
		scroll.touchesEnded(touch(MotionEvent.ACTION_UP, 50, -250), null);
		assertFalse(scroll.dragging);
		// On release the offset returns from 260 to the 200 limit at once, with no time passing in
		// the test.
		assertEquals(200, scroll.contentOffset.y, 0.01f);

		scroll.setBounces(false);
		scroll.touchesBegan(touch(MotionEvent.ACTION_DOWN, 50, 10), null);
		scroll.touchesMoved(touch(MotionEvent.ACTION_MOVE, 50, 30), null);
		scroll.touchesMoved(touch(MotionEvent.ACTION_MOVE, 50, 300), null);
		// With bounces off, a downward drag that would push the offset below 0 is held at 0.
		assertEquals(0, scroll.contentOffset.y, 0.01f);
	}

	@Test
	public void subviewsKeepTheirOrder() {
		UIView a = UIView.alloc_2().init(), b = UIView.alloc_2().init(), c = UIView.alloc_2().init();
		root.addSubview(a);
		root.addSubview(b);
		root.addSubview(c);
		// Order goes a,b,c, then b,c,a after bringing a to front, then c,b,a after sending c to
		// back.
		root.bringSubviewToFront(a);
		root.sendSubviewToBack(c);
		NSArray subs = UIView.subviews(root);
		assertEquals(3, NSArray.count(subs));
		assertSame(c, subs.objectAtIndex(0));
		assertSame(b, subs.objectAtIndex(1));
		assertSame(a, subs.objectAtIndex(2));

		UIView other = UIView.alloc_2().init();
		// Adding b to another view takes it out of root, so root drops from three subviews to two.
		other.addSubview(b);
		assertSame(other, b.superview);
		assertEquals(2, NSArray.count(UIView.subviews(root)));
		UIView.removeFromSuperview(a);
		assertNull(a.superview);
		assertEquals(1, NSArray.count(UIView.subviews(root)));
	}

	@Test
	public void writingCenterMovesTheFrame() {
		UIView v = UIView.alloc_2().initWithFrame(CGRect.Make(0, 0, 40, 20));
		root.addSubview(v);
		v.center = CGPoint.Make(100, 100);
		// Center (100,100) with size 40 by 20 puts the origin at (80,90); root sits at 0,0, so
		// that touch is v's own (0,0).
		CGPoint p = ((UITouch)touch(MotionEvent.ACTION_DOWN, 80, 90).anyObject()).locationInView(v);
		assertEquals(0, p.x, 0.01f);
		assertEquals(0, p.y, 0.01f);
		assertEquals(80, v.frame.origin.x, 0.01f);
	}
}
