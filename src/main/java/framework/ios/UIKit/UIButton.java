/*
 * Implements a push button as a small state machine on top of UIView touch handling. A touch that
 * isTouch accepts moves it from Normal to Highlighted. A move that isTouch rejects, or a cancel,
 * returns it to Normal. An accepted end while Highlighted calls the registered target method and
 * then returns to Normal. Each state change swaps the background image for that state into a child
 * UIImageView created by initWithType, so initWithType must run before any touch or image call.
 */
package framework.ios.UIKit;

import framework.ios.CoreGraphics.CGRect;
import framework.ios.CoreGraphics.CGSize;
import framework.ios.Foundation.NSObject;
import framework.ios.Foundation.NSSet;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import jp.co.ralberix.dragon.Debug;

public class UIButton extends UIControl {
	public enum Type{
		Custom,
		RoundedRect,
		DetailDisclosure,
		InfoLight,
		InfoDark,
		ContactAdd,
	}
	
	public Type			buttonType;
	public State		state;
	/**
	 * State.Max.ordinal() is 2, so only Normal (0) and Highlighted (1) have slots; passing Max as
	 * a state index throws ArrayIndexOutOfBoundsException.
	 */
	public UIImage[]	backgroundImage = new UIImage[ State.Max.ordinal()];
	public UIImageView	backgroundView;
	
	/**
	 * Receiver for the reflective call on release; null means a release does nothing besides the
	 * state change.
	 */
	public NSObject target;
	public Method	targetMethod;
	
	public static UIView alloc_2(){
		return UIButton.alloc_3();
	}
	private UIButton(){
	}
	public static UIButton alloc_3(){
		return new UIButton();
	}
	/**
	 * Starts in Normal and adds the background view as a child. updateBackgroundView dereferences
	 * that view, so this must run before setState or setBackgroundImage.
	 */
	public UIButton initWithType(Type type){
		super.init();
		this.buttonType = type;
		this.state = State.Normal;
		
		{
			backgroundView = UIImageView.alloc_3().init();
			this.addSubview(backgroundView);
		}
		
		return this;
	}
	public static UIButton buttonWithType(Type type){
		return UIButton.alloc_3().initWithType(type);
	}
	
	/**
	 * Every state change re-selects the background image, so the shown image always follows the
	 * state.
	 */
	protected void setState(State st){
		this.state = st;
		this.updateBackgroundView();
	}
	protected void updateBackgroundView(){
		UIImage img = backgroundImage[state.ordinal()];
		if(img != null){
			backgroundView.setImage(img);
			// Resizes the background view to the image's logical size. That is half the bitmap's
			// pixel size for an @2x image on a screen of scale 2 or more.
			CGRect frm = backgroundView.frame;
			{
				frm.size.width  = img.getWidth();
				frm.size.height = img.getHeight();
			}
		}
		else{
			backgroundView.setImage(null);
			CGSize size = this.frame.size;
			this.frame.size.height = size.width= 0;
		}
	}
	public void setBackgroundImage(UIImage image,State forState){
		backgroundImage[forState.ordinal()] = image;
		updateBackgroundView();
	}
	
	/**
	 * The event argument is not stored; the method fires on any accepted release from Highlighted.
	 */
	public void addTarget(NSObject target,Method method,Event event){
		this.target = target;
		this.targetMethod = method;
	}
	
	@Override public void touchesBegan(NSSet touches, UIEvent event) {
		Debug.NSLog("button touch begin");
		if(isTouch(touches)){
			// Highlights only from Normal, so an already highlighted button is not re-triggered.
			if(state == State.Normal){
				setState(State.Highlighted);
			}
		}
		super.touchesBegan(touches, event);
	}
	@Override public void touchesMoved(NSSet touches, UIEvent event) {
		Debug.NSLog("button touch move");
		// A drag that isTouch no longer accepts clears the highlight, so a later release will not
		// fire the target.
		if(!isTouch(touches)){
			if(state == State.Highlighted){
				setState(State.Normal);
			}
		}
		super.touchesMoved(touches, event);
	}
	@Override public void touchesEnded(NSSet touches, UIEvent event) {
		Debug.NSLog("button touch end");
		if(isTouch(touches)){
			// Fires only when the press began on the button and stayed accepted; a release without
			// a prior highlight does nothing.
			if(state == State.Highlighted){
				if(target != null && targetMethod != null){
					try {
						// The method is invoked with no arguments. Reflection failures are
						// logged, and the state still returns to Normal.
						targetMethod.invoke(target);
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					} catch (InvocationTargetException e) {
						e.printStackTrace();
					}
				}
				setState(State.Normal);
			}
		}
		// Each handler calls the superclass afterwards, so UIView touch handling still runs after
		// the button's own.
		super.touchesEnded(touches, event);
	}
	@Override public void touchesCancelled(NSSet touches, UIEvent event) {
		if(isTouch(touches)){
			if(state == State.Highlighted){
				setState(State.Normal);
			}
		}
		super.touchesCancelled(touches, event);
	}

}
