/*
 * A scroll view whose content size is set to its initial frame size, so the content area starts
 * exactly as large as the visible area. Its touch handlers only forward to UIScrollView.
 */
package jp.co.ralberix.dragon;

import framework.ios.CoreGraphics.CGRect;
import framework.ios.Foundation.NSSet;
import framework.ios.UIKit.UIEvent;
import framework.ios.UIKit.UIScrollView;
import framework.ios.UIKit.UIView;
import framework.ios.UIKit.UIViewController;

//
// スクロールビュー
// 
public class ScrView extends	UIScrollView		// 画面
{
	// public関数
	public static UIView alloc_2()	{return(alloc());}
    protected ScrView()	{}
    public	static	ScrView alloc()			{return (new ScrView());}
	
    public ScrView initWithFrame(CGRect rect)
	{
		super.initWithFrame(rect);
		if (null != this)
		{
			setContentSize(rect.size);
		}
        return (this);
	}
	
	/**
	 * Owning view controller; nothing in this class assigns it.
	 */
	UIViewController	m_owner;		// オーナー
	
	// public override
	
	public void touchesBegan(NSSet touches, UIEvent event)
	{
		super.touchesBegan(touches, event);
	}
	public void touchesMoved(NSSet touches, UIEvent event)
	{
		super.touchesMoved(touches, event);
	}
	public void touchesEnded(NSSet touches, UIEvent event)
	{
		super.touchesEnded(touches, event);
	}
	public void touchesCancelled(NSSet touches, UIEvent event)
	{
		super.touchesCancelled(touches, event);
	}
}
