/*
 * Mutable 2D point with float coordinates. Make and Copy build new instances, while Set copies
 * coordinates into an existing one.
 */
package framework.ios.CoreGraphics;

public class CGPoint {
	public float x;
	public float y;

	/**
	 * Returns a point with the specified coordinate values.
	 */
	public static CGPoint Make(float x, float y) {
		return new CGPoint(x, y);
	}

	public CGPoint(float x, float y) {
		super();
		this.x = x;
		this.y = y;
	}

	public static CGPoint Copy(CGPoint p) {
		return new CGPoint(p.x, p.y);
	}

	public void Set(CGPoint p) {
		// A null argument leaves the point unchanged.
		if (p != null) {
			x = p.x;
			y = p.y;
		}
	}

}
