/*
 * Plays a short run of unit images while data loads. begin drops consecutive repeats from a list
 * of unit numbers and shows the first unit. update places each image at a random offset and fades
 * and shrinks it over half a second, then queues itself on the main thread to show the next one.
 * When the list runs out, a unit has no file or image, or the view has no superview, it removes
 * itself and clears the list. abort clears the list early and removes the view at once only when
 * no animation is running.
 */
package jp.co.ralberix.dragon;

import framework.base.Util;
import framework.ios.CoreGraphics.CGAffineTransform;
import framework.ios.CoreGraphics.CGRect;
import framework.ios.Foundation.NSArray;
import framework.ios.Foundation.NSMutableArray;
import framework.ios.Foundation.NSObject;
import framework.ios.Foundation.NSSet;
import framework.ios.Foundation.NSString;
import framework.ios.UIKit.UIApplication;
import framework.ios.UIKit.UIEvent;
import framework.ios.UIKit.UIImage;
import framework.ios.UIKit.UIImageView;
import framework.ios.UIKit.UIView;

//データロード画面
public class LoadBattle extends UIImageView implements df_Types
{
	/**
	 * True from the start of a fade until its completion handler runs.
	 */
	boolean m_animation_now;
	/**
	 * Units still to show, without consecutive repeats; null when idle or after abort.
	 */
	NSMutableArray m_list_units;
	/**
	 * Position in m_list_units of the next unit to show.
	 */
	int m_list_index;

    public static UIImageView alloc_3() { return(alloc()); }
     private LoadBattle(){}
    public static LoadBattle alloc()
    {
      LoadBattle data;
      data = new LoadBattle();
      return(data);
    }
    @Override
    public LoadBattle initWithFrame(CGRect rect)
    {
    	super.initWithFrame(rect);
    	if(this!=null)
    	{
    		m_animation_now = false;
    		m_list_index = 0;
    		m_list_units = null;
    	}

    	return(this);
    }

    /**
     * While an animation runs, the view stays until that animation's completion calls update.
     */
    void abort()
    {
    	Debug.NSLog1("abort");
    	NSMutableArray.removeAllObjects(m_list_units); m_list_units = null;
    	
    	if(!m_animation_now)
    	{
    		UIView.removeFromSuperview(this);
    	}
    }
    /**
     * An empty list leaves every field as it was.
     */
    void begin(NSArray list)
    {
    	if(NSArray.count(list)>0)
    	{
    		m_list_index = 0;

    		m_list_units = NSMutableArray.array();
    		{
    			// Only neighbouring duplicates are dropped: [3,3,5,3] becomes [3,5,3].
    			int old = -1;
				for(int i = 0;i<NSArray.count(list);++i)
				{
					NSObject num = list.objectAtIndex(i);
					int who = num.intValue();
					if(who!=old)
					{
						m_list_units.addObject(num);
						old = who;
					}
				}
    		}
    		if(NSArray.count(m_list_units)==0)
    		{
    			m_list_units = null;
    		}
    		else
    		{
    			// Shows the first unit; each later step is started from the previous animation's
    			// completion.
    			update();
    		}
    	}
    }
	void update()
	{
		// Without a superview nothing is shown and only the list is cleared.
		if(superview!=null)
		{
			if(m_list_index<NSArray.count(m_list_units))
			{
				int who = m_list_units.objectAtIndex(m_list_index).intValue();
				// The index advances before the image is looked up, so a unit with no file or
				// image ends the whole sequence instead of moving on to the next unit.
				++m_list_index;

				NSString fname = ((DragonAppDelegate) UIApplication.sharedApplication().delegate).get_grp_unit(who);
				if(fname!=null)
				{
					UIImage img = PngImage.getFile(fname);
					if(img!=null)
					{
						final int MAXWIDTH = 224;
						final int MAXHEIGTH = 64;
						// The origin is arc4random modulo 224 for x and modulo 64 for y, in base
						// coordinates that are then scaled for iPad.
						CGRect rect = CGRect.Make(Util.arc4random()%MAXWIDTH ,Util.arc4random()%MAXHEIGTH, 256, 256);
						rect = PngImage.wrap_iPad_rect(rect);
						setImage(img);
						setFrame(rect);
						// Alpha goes back to 1 because the previous fade left the view faded out.
						setAlpha(1.0f);

						m_animation_now = true;
						final LoadBattle battle = this;
						UIView.animateWithDuration(0.5f, 0.0f, 0, new UIView.AnimateWithDurationListener()
						{
							@Override
							public void animations(float duration, float delay, int option)
							{
								UIView.fadeout_and_small(battle,duration,delay, option);
							}

							@Override
							public void completion(boolean finished)
							{
								LoadBattle strong_self = battle;
								if(strong_self!=null)
								{
									strong_self.m_animation_now = false;
									// Clears the shrink transform so that the next image starts at
									// full size.
									strong_self.transform = CGAffineTransform.Identity(strong_self.transform);

									// The next step is queued on the main thread instead of being
									// called directly from this handler.
									LoadBattle.this.performSelectorOnMainThread(new Runnable()
									{
										@Override
										public void run() {
											LoadBattle.this.update();
										}
									}, false, UIApplication.getActivity());
								}
							}
						});


						// to exit loop
						return;
					}
				}
			}
			// Reached when the list is used up or the unit has no file or image.
			UIView.removeFromSuperview(this);
		}
		// Runs on every path that does not return early, including when there is no superview.
		NSMutableArray.removeAllObjects(m_list_units); m_list_units = null;
	}
	/**
	 * Touches ending on this view trigger nothing.
	 */
	@Override
	public void touchesEnded(final NSSet touches, final UIEvent ev)
    {

    }

}
