/*
 * Wraps an Android Bitmap with a logical size in points. imageNamed maps an iOS "@2x" name to an
 * "_2x" resource name and reads it through ResourceManager. It copies the pixels into a new
 * mutable ARGB_8888 bitmap and, on screens with scale 2 or more, halves the logical size. Callers
 * such as UIImageView use the logical size for layout and the bitmap's pixel size for scaling.
 */
package framework.ios.UIKit;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import framework.base.Graphics;
import framework.base.ResourceManager;
import framework.ios.CoreGraphics.CGSize;
import framework.ios.Foundation.NSData;
import framework.ios.Foundation.NSObject;
import framework.ios.Foundation.NSString;

public class UIImage extends NSObject{
	/**
	 * Created lazily by imageNamed and then used to serialize every named image load.
	 */
	static NSObject g_img_lock = null;

	public CGSize			size;
	public Bitmap			bitmap;

	
	public static UIImage create(int width,int height){
		Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		return new UIImage(bmp);
	}
	
	/**
	 * createBitmap from a colour array gives an immutable bitmap; the copy makes it mutable so
	 * getGraphics can draw into it. A 4x3 request fills 12 pixels.
	 */
	public static UIImage create(int width,int height,int color){
		int[] color2 = new int[width * height];
		for(int i=0; i< width * height; i++){
			color2[i] = color;
		}
		
		Bitmap bmp = Bitmap.createBitmap(color2,width,height,Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, true);
		return new UIImage(bmp);
	}
	// "name@2x.ext" -> "name_2x.ext"
	private static NSString convertImageNamed(NSString file){
		NSString body = file.stringByDeletingPathExtension();
		NSString ext  = file.pathExtension();
		
		if(body.hasSuffix("@2x")){
			int n = NSString.length(body);
			if(n > 3){
				body  = body.substringToIndex(n - 3);
			}
			file = NSString.stringWithFormat("%@_2x.%@",body,ext);
		}
		return file;
	}
	public static UIImage imageNamed(NSString str){
		// The class lock only guards the one-time creation of the shared lock, so two threads
		// cannot create two different locks.
		synchronized(UIImage.class){
			if(g_img_lock == null){
				g_img_lock = NSObject.alloc().init();
			}
		}
		synchronized(g_img_lock){
			return __img_named__(str);
		}
	}
	public static UIImage __img_named__(NSString str){
		NSString file = convertImageNamed(str);
		
		UIImage obj = null;
		Bitmap bmp = ResourceManager.readBitmap(UIApplication.getContext(),file.toString());
		if(bmp != null){
			// Returns null if the resource cannot be read. Otherwise the decoded pixels are drawn
			// into a new ARGB_8888 bitmap, so the result's format is always the same.
			obj = UIImage.create(bmp.getWidth(), bmp.getHeight());
			
			{
				Canvas canvas = new Canvas(obj.getBitmap());
				if(canvas != null){
					canvas.drawBitmap(bmp, 0, 0, new Paint());
				}
			}
			// Only the logical size is halved, not the bitmap: a 200x100 "_2x" bitmap on a scale-2
			// screen reports size 100x50.
			if(UIScreen.mainScreen().scale >= 2.0f && file.stringByDeletingPathExtension().hasSuffix("_2x")){
				obj.size.width  = obj.size.width /2.0f;
				obj.size.height = obj.size.height/2.0f;
			}
		}
		return obj;
	}
	public static UIImage initWithData(NSData data){
		Bitmap bmp = ResourceManager.readBitmap(UIApplication.getContext(), data.bytes());
		return new UIImage(bmp);
	}
	
	/**
	 * With a null bitmap both fields stay null, and getWidth or getHeight on such an image would
	 * throw.
	 */
	protected UIImage(Bitmap bmp){
		if(bmp != null){
			this.bitmap = bmp;
			this.size   = CGSize.Make(bmp.getWidth(),bmp.getHeight());
		}
	}
	
	@Override public void dealloc(){
		if(bitmap != null){
			bitmap = null;
		}
	}
	
	/**
	 * Returns null when Bitmap.copy fails to allocate.
	 */
	public UIImage copy(){
		Bitmap bmp = bitmap.copy(Bitmap.Config.ARGB_8888, true);
		return bmp != null ? new UIImage(bmp) : null;
	}
	
	
	public Bitmap getBitmap(){
		return bitmap;
	}
	/**
	 * Logical width in points truncated to int, not the bitmap's pixel width.
	 */
	public int	getWidth(){
		return (int) this.size.width;
	}
	public int	getHeight(){
		return (int) this.size.height;
	}
	public Graphics	getGraphics(){
		return (bitmap != null) ? new Graphics(new Canvas(bitmap)) : null;
	}
}
