/*
 * Login screen added as a child window. It draws a background and two image buttons, shifted for
 * iPad or when testRetina(true) holds, and each button starts platform authorization with a
 * different user grade. A tap inside a text strip below the buttons opens a terms page through
 * Launcher. A repeating 0.1-second timer then watches that page until its view leaves the
 * hierarchy, drops it and stops. Touch events are passed on to both buttons, and a successful
 * authorization tears the screen down through viewDidUnload before telling the platform that the
 * user logged in.
 */
package jp.co.ralberix.dragon;

import framework.ios.CoreGraphics.CGPoint;
import framework.ios.CoreGraphics.CGRect;
import framework.ios.Foundation.NSObject;
import framework.ios.Foundation.NSSet;
import framework.ios.Foundation.NSString;
import framework.ios.Foundation.NSTimer;
import framework.ios.Gree.iOS_GreePlatform;
import framework.ios.Gree.iOS_GreeUser;
import framework.ios.UIKit.UIApplication;
import framework.ios.UIKit.UIButton;
import framework.ios.UIKit.UIControl;
import framework.ios.UIKit.UIEvent;
import framework.ios.UIKit.UIImage;
import framework.ios.UIKit.UIImageView;
import framework.ios.UIKit.UITouch;
import framework.ios.UIKit.UIView;

import java.util.TimerTask;

import net.talveren.asdk.api.auth.Authorizer;

public class LoginGree extends WinCtrl
{
	UIImageView m_bg;
	UIButton m_btn_start;
	UIButton m_btn_login;
	/**
	 * Terms page opened from the text strip; while it is non-null, touchesEnded checks for its
	 * closing instead of opening another.
	 */
	Launcher m_rules;
	/**
	 * Repeating check started in viewDidLoad; invalidated once the terms page closes or on unload.
	 */
	NSTimer m_interval;

    public static NSObject alloc() { return(alloc_2()); }

    protected LoginGree(){}

    public static LoginGree alloc_2()
    {
    	LoginGree data;
    	data = new LoginGree();
    	return(data);
    }
    /**
     * Links child and owner both ways and adds the child's view to the owner's view. It then calls
     * viewDidLoad directly, so the buttons and timer exist once this returns.
     */
    public static LoginGree CreateChild(WinCtrl win){
    	LoginGree child = alloc_2().initWithNibName();
		win.setM_child(child);
		child.setM_owner(win);
		win.view.addSubview(child.view);
		Debug.NSLog1("@LoginGree make child");
		child.viewDidLoad();
		return(child);
	}
    @Override
    public LoginGree initWithNibName()
    {

    	super.initWithNibName();
    	if(this!=null)
    	{
    		m_bg = null;
    		m_btn_start = null;
    		m_btn_login = null;
    		m_rules = null;
    		m_interval = null;
    	}

    	return(this);
    }
    @Override
    public void viewDidLoad() {
    	super.viewDidLoad();

    	m_bg = UIImageView.alloc_3().initWithImage(PngImage.getFile("BG_GLogin.png"));
        view.addSubview(m_bg);
        try {
	        m_btn_login = make_button(PngImage.wrap_iPad_point(CGPoint.Make(96,232)), NSString.fromString("Btn64_GLogin0.png"), NSString.fromString("Btn64_GLogin1.png"));
	        // The handlers are looked up by name with getMethod, which finds only public methods,
	        // so push_login and push_start must stay public and take no arguments.
	        m_btn_login.addTarget(this, getClass().getMethod("push_login"), UIControl.Event.TouchUpInside);
	        m_btn_start = make_button(PngImage.wrap_iPad_point(CGPoint.Make(256,232)), NSString.fromString("Btn64_GPlay0.png"), NSString.fromString("Btn64_GPlay1.png"));
	        m_btn_start.addTarget(this, getClass().getMethod("push_start"), UIControl.Event.TouchUpInside);
        } catch (NoSuchMethodException e) {
		}

        // Runs onInterval every 0.1 seconds to notice when the terms page has closed.
        m_interval = NSTimer.scheduledTimerWithTimeInterval(0.1f, new TimerTask()
        {
			@Override
			public void run()
			{
				onInterval();
			}
		}, true);

        // On iPad, the background and buttons move 32 right and 64 down; otherwise, when
        // testRetina(true) holds, they move 44 right.
        if(PngImage.test_iPad()) {
	        m_bg.frame = move_iPad(m_bg.frame);
	        m_btn_login.frame = move_iPad(m_btn_login.frame);
	        m_btn_start.frame = move_iPad(m_btn_start.frame);
        } else if (PngImage.testRetina(true)){
        	m_bg.frame = move_iPhone5(m_bg.frame);
        	m_btn_login.frame = move_iPhone5(m_btn_login.frame);
        	m_btn_start.frame = move_iPhone5(m_btn_start.frame);
        }
    }

    /**
     * Changes the given rect in place and returns it.
     */
    CGRect move_iPhone5( CGRect rect)
    {
    	rect.origin.x += 44;
    	return(rect);
    }
    /**
     * Changes the given rect in place; callers scale with wrap_iPad_rect first where needed.
     */
    CGRect move_iPad( CGRect rect)
    {
    	rect.origin.x += 32;
    	rect.origin.y += 64;
    	return(rect);
    }
    @Override
    public void viewDidUnload()
    {
    	super.viewDidUnload();

    	m_rules = null;
    	// The timer is stopped before the buttons and background are removed, so onInterval does
    	// not fire on a torn-down screen.
    	NSTimer.invalidate(m_interval);
    	m_interval = null;

    	UIView.removeFromSuperview(m_btn_start);
    	m_btn_start = null;
    	UIView.removeFromSuperview(m_btn_login);
    	m_btn_login = null;
    	UIView.removeFromSuperview(m_bg);
    	m_bg = null;
    }
    /**
     * The button is sized to the normal image and uses the second image while highlighted; adding
     * it to the view is a side effect of this call.
     */
    UIButton make_button(CGPoint pos, NSString ok, NSString over)
    {
    	UIButton btn = UIButton.buttonWithType(UIButton.Type.RoundedRect);
    	UIImage png;

    	png = PngImage.getFile(ok);
    	btn.frame = CGRect.Make(pos.x, pos.y, png.size.width, png.size.height);
		btn.setBackgroundImage(png, UIControl.State.Normal);
		btn.setBackgroundImage(PngImage.getFile(over), UIControl.State.Highlighted);

		view.addSubview(btn);

    	return(btn);
    }
    /**
     * Passes the Lite grade, which becomes 1 in the authorize call.
     */
    public void push_start()
    {
        // G+ loginしないLite認証をおこなう
    	directAuthorizeWithDesiredGrade(iOS_GreeUser.Grade.Lite);
    }

    /**
     * Passes the Limited grade, which becomes 2 in the authorize call.
     */
    public void push_login()
    {
        // G+ loginするLimited認証をおこなう
    	directAuthorizeWithDesiredGrade(iOS_GreeUser.Grade.Limited);
    }

    /**
     * Runs on the activity's UI thread and shows a progress dialog that each of the three outcomes
     * hides. Only onAuthorized unloads this screen, and it does so before notifying the platform.
     * The last argument is 1 for Lite and 2 for any other grade.
     */
    public void directAuthorizeWithDesiredGrade(iOS_GreeUser.Grade userGrade)
    {
    	UIApplication.getActivity().runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				UIApplication.getActivity().showProgressDialog();
		        Authorizer.authorize( UIApplication.getActivity(), new Authorizer.AuthorizeListener()
	            {
	                @Override
	                public void onAuthorized()
	                {
	                    // 認証終了
	                    UIApplication.getActivity().hideProgressDialog();
	                    LoginGree.this.viewDidUnload();
	                    iOS_GreePlatform.sharedInstance().didLoginUser();
	                }
	                @Override
	                public void onCancel()
	                {
	                    // 認証キャンセル
	                	 UIApplication.getActivity().hideProgressDialog();
	                }
	                @Override
	                public void onError()
	                {
	                    // 認証エラー
	                	 UIApplication.getActivity().hideProgressDialog();
	                }
	            },
	            new Authorizer.UpdatedLocalUserListener()
	            {
	                @Override
	                public void onUpdateLocalUser()
	                {
	                    // gree_local_user情報更新完了
	                }},
	                userGrade == iOS_GreeUser.Grade.Lite
	                    ? 1
	                    : 2
	        );

			}
		});

    }


    /**
     * Each touch phase goes to the start button first, then the login button; the null checks
     * cover the time after viewDidUnload.
     */
    @Override
    public void touchesBegan(NSSet touches, UIEvent event)
    {
    	Debug.NSLog("login touch begin");

    	if(m_btn_start != null){
    		m_btn_start.touchesBegan(touches, event);
    	}

    	if(m_btn_login != null){
    		m_btn_login.touchesBegan(touches, event);
    	}
    }

    @Override
    public void touchesMoved(NSSet touches, UIEvent event)
    {
    	Debug.NSLog("login touch move");

    	if(m_btn_start != null){
    		m_btn_start.touchesMoved(touches, event);
    	}

    	if(m_btn_login != null){
    		m_btn_login.touchesMoved(touches, event);
    	}
    }

    @Override
    public void touchesCancelled(NSSet touches, UIEvent event)
    {
    	Debug.NSLog("login touch cancel");

    	if(m_btn_start != null){
    		m_btn_start.touchesCancelled(touches, event);
    	}
    	if(m_btn_login != null){
    		m_btn_login.touchesCancelled(touches, event);
    	}
    }

    @Override
    public void touchesEnded(NSSet touches, UIEvent event)
    {
    	Debug.NSLog("login touch end");

    	if(m_btn_start != null){
    		m_btn_start.touchesEnded(touches, event);
    	}
    	if(m_btn_login != null){
    		m_btn_login.touchesEnded(touches, event);
    	}
    	// With no terms page open, a touch ending inside the strip opens one. With a page open,
    	// any touch end runs the same close check as the timer.
    	if(m_rules==null)
    	{
    		UITouch touch = (UITouch)touches.anyObject();
    		CGPoint pos = touch.locationInView(view);
    		// The strip is at 54,272 with size 374x36 in base coordinates. On the unshifted
    		// layout, a touch at (100,280) hits it because 54<=100<428 and 272<=280<308.
    		CGRect rect = CGRect.Make(54,272, 374, 36);
			if(PngImage.test_iPad())
			{
				rect = PngImage.wrap_iPad_rect(rect);
				rect = move_iPad(rect);
			}
			else
			{
					if(PngImage.testRetina(true))
					{
						rect = move_iPhone5(rect);
					}
			}
    		// Left and top edges count as inside; right and bottom edges do not.
    		if(rect.origin.x<=pos.x && rect.origin.y<=pos.y &&
    			pos.x<rect.origin.x+rect.size.width && pos.y<rect.origin.y+rect.size.height)
    		{
    			Launcher rules = Launcher.CreateLauncher(this,df_Types.URLCODE.URL_GREETERM,true);
    			m_rules = rules;
    		}
    	}
    	else
    	{
    		onInterval();
    	}
    }
    /**
     * The timer is not restarted afterwards, so a terms page opened later is checked only from
     * touchesEnded.
     */
    void onInterval()
    {
    	if(m_rules!=null)
    	{
    		if(m_rules.view.superview==null)
    		{
    			m_rules = null; //destroy
    			NSTimer.invalidate(m_interval);
    		}
    	}
    }
}
