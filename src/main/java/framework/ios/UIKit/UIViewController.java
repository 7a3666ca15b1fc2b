package framework.ios.UIKit;

import framework.base.Graphics;
import framework.ios.Foundation.NSObject;

/**
 * A screen of the game: WinCtrl and the windows built on it.
 */
public class UIViewController extends UIResponder {
	public UIView view;

	protected UIViewController(){
	}
	/** As in iOS, init is initWithNibName without a nib, so a subclass's override builds the view. */
	@Override
	public NSObject init(){
		return initWithNibName();
	}
	/**
	 * Makes the screen-sized root view. viewDidLoad is not called here: WinCtrl calls it itself,
	 * once its own fields are reset.
	 */
	public NSObject initWithNibName(){
		view = UIView.alloc_2().initWithFrame(UIScreen.mainScreen().bounds);
		view.viewController = this;
		return this;
	}

	/**
	 * Draws the root view and its subviews. A child window's root view, though it is a subview
	 * of its owner's, is drawn only here, when the owner's controller calls the child's onDraw.
	 */
	public void onDraw(Graphics g){
		UIView v = view;
		if(v != null){
			v.onDraw(g);
		}
	}

	public void viewDidLoad(){
	}
	public void viewDidUnload(){
	}
}
