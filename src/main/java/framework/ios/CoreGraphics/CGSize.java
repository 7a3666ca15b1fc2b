/*
 * Mutable pair of float width and height; Make is shorthand for the constructor.
 */
package framework.ios.CoreGraphics;

public class CGSize {
	public	float	width;
	public	float	height;
	
	static public CGSize Make(float width, float height)
	{
		return new CGSize(width, height);
	}

	// コンストラクタ
	public CGSize(float width, float height) {
		super();
		this.width = width;
		this.height = height;
	}
};
