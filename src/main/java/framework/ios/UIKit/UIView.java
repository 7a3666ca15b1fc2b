package framework.ios.UIKit;

import java.util.ArrayList;

import framework.base.Graphics;
import framework.ios.CoreGraphics.CGAffineTransform;
import framework.ios.CoreGraphics.CGPoint;
import framework.ios.CoreGraphics.CGRect;
import framework.ios.Foundation.NSArray;
import framework.ios.Foundation.NSSet;
import framework.ios.Foundation.NSThread;

/**
 * Frames are in points, relative to the superview. Nothing lays the tree out: every frame reads
 * the fields as they are, and timer and animation threads change them while frames are drawn.
 */
public class UIView extends UIResponder {
	/**
	 * Both run, one after the other, on a new thread: animations does the stepping itself (it
	 * sleeps for the delay and loops), then completion follows.
	 */
	public interface AnimateWithDurationListener {
		public void animations(float duration, float delay, int options);
		public void completion(boolean finished);
	}

	public	CGRect				frame		= CGRect.Make(0, 0, 0, 0);
	public	CGRect				bounds		= CGRect.Make(0, 0, 0, 0);
	/** Writing a new center moves the frame when the view is next drawn or touched. */
	public	CGPoint				center		= CGPoint.Make(0, 0);
	public	float				alpha		= 1.0f;
	public	boolean				hidden;
	public	CGAffineTransform	transform	= new CGAffineTransform();
	public	UIView				superview;
	public	boolean				clipsToBounds;
	public	boolean				multipleTouchEnabled;

	/** Bottom first. Every access locks it, and drawing works on a copy. */
	private final ArrayList<UIView>	subviewList = new ArrayList<UIView>();
	/** center as it was when last matched with frame; a caller's write makes them differ. */
	private CGPoint					centerSynced = CGPoint.Make(0, 0);
	/** Set on a controller's root view, which the controller draws, not its superview. */
	UIViewController				viewController;

	public static UIView alloc_2(){
		return UIView.alloc_3();
	}
	protected UIView(){
	}
	public static UIView alloc_3(){
		return new UIView();
	}
	@Override public UIView init(){
		return this;
	}
	/**
	 * Copies the rect: callers go on changing the one they pass.
	 */
	public UIView initWithFrame(CGRect frm){
		setFrame(frm);
		return this;
	}

	public void setFrame(CGRect frm){
		CGRect f = CGRect.Copy(frm);
		frame  = f;
		bounds = CGRect.Make(0, 0, f.size.width, f.size.height);
		center = CGPoint.Make(f.origin.x + f.size.width/2.0f, f.origin.y + f.size.height/2.0f);
		centerSynced = CGPoint.Copy(center);
	}
	public void setCenter(CGPoint pos){
		center = CGPoint.Copy(pos);
		syncCenter();
	}
	public void setAlpha(float a){
		alpha = a;
	}
	public void setHidden(boolean h){
		hidden = h;
	}
	public void setClipsToBounds(boolean b){
		clipsToBounds = b;
	}
	public void setMultipleTouchEnabled(boolean b){
		multipleTouchEnabled = b;
	}

	/**
	 * Moves the frame to a center that a caller has written since the last match.
	 */
	private void syncCenter(){
		CGPoint c = center;
		if(c.x != centerSynced.x || c.y != centerSynced.y){
			CGRect f = frame;
			f.origin.x = c.x - f.size.width /2.0f;
			f.origin.y = c.y - f.size.height/2.0f;
			centerSynced = CGPoint.Copy(c);
		}
	}

	// --------------------------------------------------
	//! サブビュー
	// --------------------------------------------------
	/**
	 * Puts the view on top, taking it from its old superview first. null is ignored.
	 */
	public void addSubview(UIView view){
		if(view == null) return;
		view.detach();
		synchronized(subviewList){
			subviewList.add(view);
		}
		view.superview = this;
	}
	public void bringSubviewToFront(UIView view){
		synchronized(subviewList){
			if(subviewList.remove(view)){
				subviewList.add(view);
			}
		}
	}
	public void sendSubviewToBack(UIView view){
		synchronized(subviewList){
			if(subviewList.remove(view)){
				subviewList.add(0, view);
			}
		}
	}
	protected void removeFromSuperview(){
		detach();
	}
	public static void removeFromSuperview(UIView view){
		if(view != null){
			view.removeFromSuperview();
		}
	}
	private void detach(){
		UIView parent = superview;
		if(parent != null){
			synchronized(parent.subviewList){
				parent.subviewList.remove(this);
			}
			superview = null;
		}
	}
	private UIView[] subviewArray(){
		synchronized(subviewList){
			return subviewList.toArray(new UIView[subviewList.size()]);
		}
	}
	/**
	 * A copy, bottom first, so callers may remove the views while they walk it.
	 */
	protected NSArray subviews(){
		return NSArray.arrayWithObjects(subviewArray());
	}
	/**
	 * null for a null view.
	 */
	public static NSArray subviews(UIView view){
		return view != null ? view.subviews() : null;
	}

	// --------------------------------------------------
	//! 表示パート
	// --------------------------------------------------
	/**
	 * Draws the subviews in order. A hidden view leaves out its whole subtree. A controller's
	 * root view is skipped, because its controller draws it (WinCtrl draws its child window
	 * after itself).
	 */
	public void onDraw(Graphics graphics){
		if(hidden) return;
		UIView[] subs = subviewArray();
		boolean clip = clipsToBounds && subs.length > 0;
		if(clip){
			CGRect r = getWindowRect(true);
			float scale = UIScreen.mainScreen().scale;
			graphics.clipRect(CGRect.Make(r.origin.x * scale, r.origin.y * scale, r.size.width * scale, r.size.height * scale));
		}
		for(UIView v : subs){
			if(v.viewController == null){
				v.onDraw(graphics);
			}
		}
		if(clip){
			graphics.clipRestore();
		}
	}
	/**
	 * Whether the view's own content is drawn; its subviews are drawn either way.
	 */
	protected boolean isDraw(){
		return !hidden && getAbsoluteAlpha() > 0.0f;
	}

	/**
	 * The rect in window points: the frames added up along the superviews, with each superview's
	 * scale transform applied about its centre, and with own this view's as well. Element 4 is
	 * the vertical zoom those transforms give. Scroll offsets are left out.
	 */
	float[] getRectInWindow(boolean own){
		syncCenter();
		CGRect f = frame;
		float x = f.origin.x, y = f.origin.y, w = f.size.width, h = f.size.height, zoom = 1.0f;
		CGAffineTransform t = transform;
		if(own && t.mode == CGAffineTransform.MODE_SCALE){
			x += w * (1.0f - t.tx)/2.0f;
			y += h * (1.0f - t.ty)/2.0f;
			w *= t.tx;
			h *= t.ty;
			zoom *= t.ty;
		}
		for(UIView p = superview; p != null; p = p.superview){
			p.syncCenter();
			CGRect pf = p.frame;
			t = p.transform;
			if(t.mode == CGAffineTransform.MODE_SCALE){
				float cx = pf.size.width/2.0f, cy = pf.size.height/2.0f;
				x = cx + (x - cx) * t.tx;
				y = cy + (y - cy) * t.ty;
				w *= t.tx;
				h *= t.ty;
				zoom *= t.ty;
			}
			x += pf.origin.x;
			y += pf.origin.y;
		}
		return new float[]{x, y, w, h, zoom};
	}
	/**
	 * Where the view is seen in the window, in points, scroll offsets taken off.
	 */
	CGRect getWindowRect(boolean own){
		float[] r = getRectInWindow(own);
		CGRect rect = CGRect.Make(r[0], r[1], r[2], r[3]);
		CGPoint scroll = getContentOffset();
		if(scroll != null){
			rect.origin.x -= scroll.x;
			rect.origin.y -= scroll.y;
		}
		return rect;
	}
	// The absolute values are virtual-screen pixels (points x scale). They leave out scroll
	// offsets (see getContentOffset) and this view's own transform (see getTransform).
	protected float getAbsoluteX(){
		return getRectInWindow(false)[0] * UIScreen.mainScreen().scale;
	}
	protected float getAbsoluteY(){
		return getRectInWindow(false)[1] * UIScreen.mainScreen().scale;
	}
	protected float getAbsoluteWidth(){
		return getRectInWindow(false)[2] * UIScreen.mainScreen().scale;
	}
	protected float getAbsoluteHeight(){
		return getRectInWindow(false)[3] * UIScreen.mainScreen().scale;
	}
	/**
	 * The product of the alphas up the superviews, each taken within 0..1.
	 */
	protected float getAbsoluteAlpha(){
		float a = 1.0f;
		for(UIView v = this; v != null; v = v.superview){
			a *= Math.max(0.0f, Math.min(1.0f, v.alpha));
		}
		return a;
	}
	/**
	 * The sum of the content offsets of the scroll views above this view, in points, or null when
	 * there is none.
	 */
	protected CGPoint getContentOffset(){
		CGPoint sum = null;
		for(UIView p = superview; p != null; p = p.superview){
			if(p instanceof UIScrollView){
				CGPoint o = ((UIScrollView)p).contentOffset;
				if(sum == null){
					sum = CGPoint.Make(0, 0);
				}
				sum.x += o.x;
				sum.y += o.y;
			}
		}
		return sum;
	}
	/**
	 * This view's own transform; the superviews' scales are already in the absolute values.
	 */
	protected CGAffineTransform getTransform(){
		return transform;
	}

	// --------------------------------------------------
	//! タッチ
	// --------------------------------------------------
	/**
	 * Whether the touch lies inside this view as it is seen in the window.
	 */
	protected boolean isTouch(NSSet touches){
		UITouch touch = (UITouch)touches.anyObject();
		if(touch == null) return false;
		CGPoint p = touch.locationInView(null);
		CGRect r = getWindowRect(false);
		return r.origin.x <= p.x && p.x < r.origin.x + r.size.width
			&& r.origin.y <= p.y && p.y < r.origin.y + r.size.height;
	}

	// --------------------------------------------------
	//! アニメーション
	// --------------------------------------------------
	/**
	 * Returns at once; the listener runs on a new thread, so the caller (often the touch thread,
	 * which holds the drawing lock) is not blocked.
	 */
	public static void animateWithDuration(final float duration, final float delay, final int options, final AnimateWithDurationListener listener){
		NSThread.detachNewThreadSelector(new Runnable(){
			@Override
			public void run() {
				listener.animations(duration, delay, options);
				listener.completion(true);
			}
		});
	}
	/**
	 * Blocks for delay + duration while alpha goes from 1 to 0 and the scale from 1 to 0.
	 */
	public static void fadeout_and_small(UIView view, float duration, float delay, int options){
		step_alpha_and_scale(view, duration, delay, 1.0f, 0.0f, 1.0f, 0.0f);
	}
	/**
	 * Blocks for delay + duration while alpha goes from 0 to 1 and the scale from 0 to scale.
	 */
	public static void fadein_and_large(UIView view, float duration, float delay, int options, float scale){
		step_alpha_and_scale(view, duration, delay, 0.0f, 1.0f, 0.0f, scale);
	}
	/**
	 * Steps linearly about every 33 ms, as the game's own animation loops do, and ends on the
	 * exact final values.
	 */
	private static void step_alpha_and_scale(UIView view, float duration, float delay, float alpha0, float alpha1, float scale0, float scale1){
		if(view == null) return;
		long start_msec = System.currentTimeMillis();
		long duration_msec = (long)(duration * 1000);
		long delay_msec = (long)(delay * 1000);
		while((start_msec + duration_msec + delay_msec) >= System.currentTimeMillis()){
			long value = System.currentTimeMillis() - start_msec - delay_msec;
			if(value >= 0 && duration_msec > 0){
				float f = Math.min(1.0f, (float)value / duration_msec);
				float s = scale0 + (scale1 - scale0) * f;
				view.alpha = alpha0 + (alpha1 - alpha0) * f;
				view.transform = CGAffineTransform.Scale(view.transform, s, s);
			}
			try{Thread.sleep(33);}catch(InterruptedException e){}
		}
		view.alpha = alpha1;
		view.transform = CGAffineTransform.Scale(view.transform, scale1, scale1);
	}
}
