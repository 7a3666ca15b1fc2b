package framework.ios.UIKit;

import android.view.MotionEvent;

import framework.base.Screen;
import framework.ios.CoreGraphics.CGPoint;
import framework.ios.CoreGraphics.CGRect;
import framework.ios.Foundation.NSObject;

/**
 * One finger; a second finger's events are not turned into touches.
 */
public class UITouch extends NSObject {
	public enum Phase{
		Began,
		Moved,
		Ended,
		Cancelled,
	}

	public	Phase	phase;
	/** The position in window points. */
	private	float	x, y;

	public static UITouch alloc_2(){
		return new UITouch();
	}
	private UITouch(){
	}
	/**
	 * Copies the action and the position at once: the touch is handled about 30 ms later on
	 * another thread, when Android has reused the event. Returns null for any action but down,
	 * move, up and cancel.
	 */
	public UITouch init(MotionEvent event){
		switch(event.getActionMasked()){
			case MotionEvent.ACTION_DOWN:
				phase = Phase.Began;
				break;
			case MotionEvent.ACTION_MOVE:
				phase = Phase.Moved;
				break;
			case MotionEvent.ACTION_UP:
				phase = Phase.Ended;
				break;
			case MotionEvent.ACTION_CANCEL:
				phase = Phase.Cancelled;
				break;
			default:
				return null;
		}
		// Surface pixels to virtual-screen pixels, then to points.
		Screen screen = UIScreen.mainScreen().screen;
		float scale = UIScreen.mainScreen().scale;
		x = screen.screenToVirtualX((int)event.getX()) / scale;
		y = screen.screenToVirtualY((int)event.getY()) / scale;
		return this;
	}

	/**
	 * The position relative to the view's top-left as it is seen in the window; null gives window
	 * points. The view's own content offset is not added: callers add it themselves.
	 */
	public CGPoint locationInView(UIView view){
		CGPoint pos = CGPoint.Make(x, y);
		if(view != null){
			CGRect r = view.getWindowRect(false);
			pos.x -= r.origin.x;
			pos.y -= r.origin.y;
		}
		return pos;
	}
}
