/*
 * Image view that sways sideways by one unit per tick at 24 ticks per second, reversing every 8
 * ticks. After the given number of 16-tick swings it stops its timer and removes itself; a loop
 * count of 0 or less keeps it swaying until Exit is called.
 */
package jp.co.ralberix.dragon;

import framework.ios.CoreGraphics.CGPoint;
import framework.ios.CoreGraphics.CGRect;
import framework.ios.Foundation.NSString;
import framework.ios.Foundation.NSTimer;
import framework.ios.UIKit.UIImage;
import framework.ios.UIKit.UIImageView;

import java.util.TimerTask;

//左右に揺れるアイコン
public class MoveIcon extends UIImageView
{
	NSTimer m_interval;
	int m_loop_count;
	int m_move;
	/**
	 * One swing is 16 ticks, and the direction flips halfway, at tick 8.
	 */
	static final int FULL_RANGE = 16;
	static final int HALF_TURN = FULL_RANGE>>1;
	int m_dx;

    public static UIImageView alloc_3() { return(alloc()); }
    private MoveIcon(){}
    public static MoveIcon alloc()
    {
      MoveIcon data;
      data = new MoveIcon();
      return(data);
    }
    @Override
    public MoveIcon initWithImage(UIImage png) //イメージを表示
    {
    	super.initWithImage(png);
    	return(this);
    }

    /**
     * pos is scaled by wrap_iPad_point, and the timer starts at once.
     */
    public static MoveIcon SetupIcon(NSString pngname, int loop, CGPoint pos)
    {
    	UIImage img = PngImage.getFile(pngname);
    	MoveIcon icon = alloc().initWithImage(img);
    	icon.m_loop_count = loop;
    	icon.m_dx = 1;
    	icon.m_move = 0;

    	final float FPS = 24.0f;
    	CGRect rect = icon.frame;
    	rect.origin = PngImage.wrap_iPad_point(pos);
    	icon.frame = rect;
    	icon.startTimer(1.0f/FPS, true);
    	return(icon);
    }
    void Exit()
    {
    	stopTimer();
    	removeFromSuperview();
    }
    void stopTimer() {
		NSTimer.invalidate(m_interval);
		m_interval = null;
	}
	/**
	 * Stopping first keeps a single timer active on this icon.
	 */
	void startTimer(double seconds, boolean repeat) {
		stopTimer();
		m_interval = NSTimer.scheduledTimerWithTimeInterval(seconds, new TimerTask()
		{
			@Override
			public void run()
			{
				onTimer();
			}
		}, repeat);
	}
    void onTimer()
    {
    	// Ticks that arrive after stopTimer do nothing.
    	if(m_interval!=null)
    	{
    		CGRect frame = this.frame;
    		frame.origin.x += m_dx;
    		this.frame = frame;

    		// The direction flips only at the half turn, so swings alternate right-then-left and
    		// left-then-right, and each ends back at the start x. With loop 2, Exit runs at tick
    		// 32.
    		m_move = (m_move+1)%FULL_RANGE;
    		if(m_move==HALF_TURN)
    		{
    			m_dx *= -1;
    		}
    		else
    		if(m_move==0)
    		{
    			if(m_loop_count>0)
    			{
    				--m_loop_count;
    				if(m_loop_count==0)
    				{
    					Exit();
    				}
    			}
    		}
    	}
    }
}
