/*
 * Draws one UIImage scaled to the view's absolute frame. onDraw computes a pixel position from the
 * absolute coordinates minus the scroll offset. It then derives scale factors from the frame size
 * and the bitmap's pixel size, applies a scale or offset transform, and draws through a Matrix at
 * the view's absolute alpha. The superclass draw always runs afterwards, whether or not an image
 * was drawn.
 */
package framework.ios.UIKit;

import android.graphics.Matrix;

import framework.base.Graphics;
import framework.ios.CoreGraphics.CGAffineTransform;
import framework.ios.CoreGraphics.CGPoint;

public class UIImageView extends UIView {
	public UIImage image;

	public static UIView alloc_2(){
		return UIImageView.alloc_3();
	}
	protected UIImageView(){ 	
	}
	public static UIImageView alloc_3(){
		return new UIImageView();
	}
	@Override public UIImageView init(){
		super.init();
		return this;
	}
	/**
	 * Sizes the frame to the image's logical size; a null image leaves the image and frame
	 * unchanged.
	 */
	public UIImageView initWithImage(UIImage image){
		super.init();
		
		if(image != null){
			this.image = image;
			this.frame.size.width  = image.getWidth();
			this.frame.size.height = image.getHeight();
		}
		return this;
	}
	
	/**
	 * Calls dealloc on the image, which drops that UIImage's bitmap for every holder of the same
	 * object.
	 */
	@Override	public void dealloc(){
		if(image != null){
			image.dealloc();
			image = null;
		}
	}
	
    @Override protected void	removeFromSuperview(){
		super.removeFromSuperview();
    }
	
	
	// --------------------------------------------------
	//! 表示パート
	// --------------------------------------------------
    public void	setImage(UIImage image){
    	this.image = image;
    }
    public UIImage getImage(){
		return image;
    }
	/**
	 * Requires both an image and a bitmap, so onDraw never reaches the bitmap size division with a
	 * null bitmap.
	 */
	@Override protected boolean isDraw(){
		return super.isDraw()
				&& this.image != null
				&& this.image.bitmap != null;
	}
	
	
    @Override public void onDraw(Graphics graphics){
		if(isDraw()){
			int x = (int)this.getAbsoluteX();
			int y = (int)this.getAbsoluteY();
			float w = (float)this.getAbsoluteWidth();
			float h = (float)this.getAbsoluteHeight();
			
			CGPoint scroll = this.getContentOffset();
			if(scroll != null){
				// The content offset is in points, so it is multiplied by the screen scale before
				// being taken from pixel positions.
				x -= scroll.x * UIScreen.mainScreen().scale;
				y -= scroll.y * UIScreen.mainScreen().scale;
			}
			
			// Ratio of frame size to bitmap pixels: a 200-wide frame over a 100-pixel bitmap gives
			// bw = 2.
			float bw = (float)(w/image.getBitmap().getWidth());
			float bh = (float)(h/image.getBitmap().getHeight());
			CGAffineTransform transform = this.getTransform();
			if(transform != null){
				switch(transform.mode){
				// Mode 1 scales about the centre: with tx = 0.5 and w = 200, bw is halved and x
				// moves right by (200 - 100) / 2 = 50.
				case 1:
					// 伸び率を考慮しないと、センタリングがずれる
					bw *= transform.tx;
					bh *= transform.ty;
					x += (w - (transform.tx * w)) /2.0f;
					y += (h - (transform.ty * h)) /2.0f;
					break;
				case 2:
					// Mode 2 shifts the image by tx and ty pixels without scaling; any other mode
					// leaves position and scale unchanged.
					x += transform.tx;
					y += transform.ty;
					break;
				}
			}
			
			// Absolute alpha is 0 to 1 and becomes 0 to 255, so 0.5 gives 127.
			graphics.setAlpha( (int)(255 * this.getAbsoluteAlpha()));
			{
				Matrix matrix = new Matrix();
				{
					matrix.reset();
					matrix.setScale(bw, bh);
					
					// The translation is applied after scaling, so x and y stay in screen pixels
					// rather than being scaled.
					matrix.postTranslate(x,  y);
					
				}
				graphics.drawBitmap(image.getBitmap(), matrix);
			}
		}
    	super.onDraw(graphics);
    }

}
