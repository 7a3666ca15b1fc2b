/*
 * Stands in for a spinner by asking the current BaseActivity to show or hide its image view.
 */
package framework.ios.UIKit;

import framework.ios.CoreGraphics.CGRect;

public class UIActivityIndicatorView extends UIView {
	/**
	 * Typed as UIView so callers can allocate through the common alloc_2 pattern.
	 */
	public static UIView alloc_2(){
		return UIActivityIndicatorView.alloc_3();
	}
	public static UIActivityIndicatorView alloc_3(){
		return new UIActivityIndicatorView();
	}
	
	@Override public UIActivityIndicatorView initWithFrame(CGRect frm) {
		super.initWithFrame(frm);
		return this;
	}
	
	/**
	 * Needs UIApplication.createInstance to have run, because getActivity reads the shared
	 * instance.
	 */
	public void		startAnimating(){
		UIApplication.getActivity().showImageView();
	}
	public void		stopAnimating(){
		UIApplication.getActivity().hideImageView();
	}

}
