package framework.ios.UIKit;

import framework.ios.CoreGraphics.CGPoint;
import framework.ios.CoreGraphics.CGSize;
import framework.ios.Foundation.NSSet;

/**
 * Scrolls its subviews by dragging. A touch that begins inside the view and then moves further
 * than DRAG_START points becomes a drag; the content follows the finger within contentSize.
 * Subviews are drawn with the offset taken off (see UIView.getContentOffset), clipped to the
 * frame.
 */
public class UIScrollView extends UIView {
	/** Points a finger must move before the touch becomes a drag. */
	private static final float	DRAG_START = 10.0f;

	public	CGPoint					contentOffset	= CGPoint.Make(0, 0);
	public	CGSize					contentSize		= CGSize.Make(0, 0);
	public	boolean					dragging;
	public	boolean					bounces			= true;
	public	UIScrollViewDelegate	delegate;

	private	boolean		tracking;
	private	CGPoint		touchStart;
	private	CGPoint		offsetStart;

	protected UIScrollView(){
		clipsToBounds = true;
	}

	public void setContentSize(CGSize size){
		contentSize = CGSize.Make(size.width, size.height);
	}
	public void setContentOffset(CGPoint offset){
		contentOffset = CGPoint.Copy(offset);
	}
	public void setBounces(boolean b){
		bounces = b;
	}
	public void setDelegate(UIScrollViewDelegate d){
		delegate = d;
	}

	/**
	 * As in iOS: true lets the touch go on to the content. This scroll view keeps no touch back.
	 */
	public boolean touchesShouldBegin(NSSet touches, UIEvent event, UIView view){
		return true;
	}

	@Override public void touchesBegan(NSSet touches, UIEvent event){
		dragging = false;
		tracking = isTouch(touches);
		if(tracking){
			touchStart  = ((UITouch)touches.anyObject()).locationInView(null);
			offsetStart = CGPoint.Copy(contentOffset);
		}
	}
	@Override public void touchesMoved(NSSet touches, UIEvent event){
		if(!tracking) return;
		CGPoint pos = ((UITouch)touches.anyObject()).locationInView(null);
		float maxX = contentSize.width  - frame.size.width;
		float maxY = contentSize.height - frame.size.height;
		if(!dragging){
			// Content that fits the frame does not scroll.
			if(maxX <= 0 && maxY <= 0) return;
			if(Math.abs(pos.x - touchStart.x) < DRAG_START && Math.abs(pos.y - touchStart.y) < DRAG_START) return;
			dragging = true;
			// The content follows the finger from here on, without a jump.
			touchStart  = pos;
			offsetStart = CGPoint.Copy(contentOffset);
			if(delegate != null){
				delegate.scrollViewWillBeginDragging(this);
			}
		}
		setOffsetAndNotify(drag(offsetStart.x, touchStart.x - pos.x, maxX), drag(offsetStart.y, touchStart.y - pos.y, maxY));
	}
	@Override public void touchesEnded(NSSet touches, UIEvent event){
		endDrag();
	}
	@Override public void touchesCancelled(NSSet touches, UIEvent event){
		endDrag();
	}

	/**
	 * The offset after the finger has moved by move: kept within 0..max; with bounces half of the
	 * way past an end is followed. An axis whose content fits stays where it was.
	 */
	private float drag(float start, float move, float max){
		if(max <= 0) return start;
		float offset = start + move;
		float kept = Math.max(0.0f, Math.min(max, offset));
		return bounces ? kept + (offset - kept)/2.0f : kept;
	}
	/**
	 * A bounced offset springs back at once on release, so there is no deceleration to report.
	 */
	private void endDrag(){
		tracking = false;
		if(dragging){
			dragging = false;
			float maxX = contentSize.width  - frame.size.width;
			float maxY = contentSize.height - frame.size.height;
			CGPoint o = contentOffset;
			setOffsetAndNotify(maxX > 0 ? Math.max(0.0f, Math.min(maxX, o.x)) : o.x, maxY > 0 ? Math.max(0.0f, Math.min(maxY, o.y)) : o.y);
			if(delegate != null){
				delegate.scrollViewDidEndDragging(this, false);
			}
		}
	}
	private void setOffsetAndNotify(float x, float y){
		if(x != contentOffset.x || y != contentOffset.y){
			contentOffset = CGPoint.Make(x, y);
			if(delegate != null){
				delegate.scrollViewDidScroll(this);
			}
		}
	}
}
