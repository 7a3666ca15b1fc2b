/*
 * Holds an RGBA colour as four floats, with factories for common colours. Each factory builds a
 * new instance through colorWithRed, so callers can change one without affecting others.
 */
package framework.ios.UIKit;

import framework.ios.Foundation.NSObject;

public class UIColor extends NSObject {
	/**
	 * Typed as NSObject to match the generic alloc pattern; alloc_2 returns the concrete type.
	 */
	public static NSObject alloc(){
		return UIColor.alloc_2();
	}
	private UIColor(){
	}
	public static UIColor alloc_2(){
		return new UIColor();
	}
	public static UIColor colorWithRed(float r,float g,float b,float a){
		return alloc_2().initWithRed(r, g, b, a);
	}
	public static UIColor blackColor(){
		// Components are floats where 1.0 is full intensity, so black is (0, 0, 0, 1) and gray is
		// 0.5 on every channel.
		return UIColor.colorWithRed(0, 0, 0, 1.0f);
	}
	public static UIColor whiteColor(){
		return UIColor.colorWithRed(1, 1, 1, 1.0f);
	}
	public static UIColor grayColor(){
		return UIColor.colorWithRed(0.5f, 0.5f, 0.5f, 1.0f);
	}
	public static UIColor redColor(){
		return UIColor.colorWithRed(1.0f, 0.0f, 0.0f, 1.0f);
	}
	public static UIColor greenColor(){
		return UIColor.colorWithRed(0.0f, 1.0f, 0.0f, 1.0f);
	}
	public static UIColor blueColor(){
		return UIColor.colorWithRed(0.0f, 0.0f, 1.0f, 1.0f);
	}
	public static UIColor yellowColor(){
		return UIColor.colorWithRed(1.0f, 1.0f, 0.0f, 1.0f);
	}
	public static UIColor cyanColor(){
		return UIColor.colorWithRed(0.0f, 1.0f, 1.0f, 1.0f);
	}

	
	public UIColor initWithRed(float r,float g,float b,float a){
		this.r = r;
		this.g = g;
		this.b = b;
		this.a = a;
		return this;
	}
	/**
	 * Changes the alpha of this instance and returns it, rather than returning a new colour.
	 */
	public UIColor colorWithAlphaComponent(float a){
		this.a = a;
		return this;
	}

	public float	r,g,b,a;

}
