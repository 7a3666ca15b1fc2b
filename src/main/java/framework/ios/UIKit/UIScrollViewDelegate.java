package framework.ios.UIKit;

/**
 * Called by UIScrollView on the thread that delivers the touch.
 */
public interface UIScrollViewDelegate {
	public void scrollViewWillBeginDragging(UIScrollView scrollView);
	public void scrollViewDidScroll(UIScrollView scrollView);
	public void scrollViewDidEndDragging(UIScrollView scrollView, boolean willDecelerate);
	public void scrollViewDidEndDecelerating(UIScrollView scrollView);
}
