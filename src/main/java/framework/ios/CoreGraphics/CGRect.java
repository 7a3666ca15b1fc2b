/*
 * Mutable rectangle made of an origin point and a size; it is built only through Make or Copy,
 * because the constructor is private.
 */
package framework.ios.CoreGraphics;

public class CGRect {
	public CGPoint	origin;
	public CGSize	size;
	
	private CGRect(float x, float y, float width, float height)
	{
		super();
		origin = new CGPoint(x, y);
		size = new CGSize(width, height);
	}
	
	public static CGRect Make(float x, float y, float width, float height)
	{
		return new CGRect(x, y, width, height);
	}

	public static CGRect Copy(CGRect r)
	{
		// Copy allocates new origin and size objects, so changing the copy does not affect r.
		return new CGRect(r.origin.x, r.origin.y, r.size.width, r.size.height);
	}
	
	public void  Set(CGRect  rect)
	{
		// Copies the four values into this rectangle's own origin and size objects instead of
		// sharing rect's objects; a null rect is ignored.
		if(rect != null){
			origin.x = rect.origin.x;
			origin.y = rect.origin.y;
			size.width = rect.size.width;
			size.height = rect.size.height;
		}
	}
}
