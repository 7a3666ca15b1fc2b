/*
 * Shows a PNG icon at a given position whose alpha pulses between 0 and 1 on a repeating timer.
 * SetupIcon builds and starts the icon, and onTimer steps the fade and counts each time it reaches
 * the bottom. Exit stops the timer and detaches the view once the requested number of loops is
 * done.
 */
package jp.co.ralberix.dragon;

import framework.ios.CoreGraphics.CGPoint;
import framework.ios.CoreGraphics.CGRect;
import framework.ios.Foundation.NSString;
import framework.ios.Foundation.NSTimer;
import framework.ios.UIKit.UIImage;
import framework.ios.UIKit.UIImageView;

import java.util.TimerTask;

public class AnimeIcon extends UIImageView {


	int m_loop_count;
	float m_df;
	NSTimer m_interval;


	final static float FADESPEED = (float)0.10;



	public static UIImageView alloc_3() {
		return  alloc();
	}
	public static AnimeIcon alloc() {
		return new AnimeIcon();
	}
	@Override
	public AnimeIcon initWithImage(UIImage image) {
		super.initWithImage(image);
		return this;
	}
	

	/**
	 * loop is the number of fade-outs before the icon removes itself. With zero or a negative
	 * value the countdown is never entered, so the icon pulses until Exit is called.
	 */
	public static AnimeIcon SetupIcon(final NSString pngname,int loop,CGPoint pos) {
		UIImage img = PngImage.getFile(pngname);
		final AnimeIcon icon = AnimeIcon.alloc().initWithImage(img);
		icon.m_loop_count = loop;
		icon.m_df = FADESPEED;
		final CGRect rect = icon.frame;
		rect.origin = PngImage.wrap_iPad_point(pos);
		icon.frame = rect;
		icon.alpha = (float)0.8;
		// The interval is 0.016666667 * 2.5, about 0.042 seconds per tick. Each tick moves alpha
		// by FADESPEED, so a full fade from 1 to 0 takes about ten ticks.
		icon.startTimer((float)(0.016666667 * 2.5), true);
		return icon;
	}
	void Exit(){
		stopTimer();
		removeFromSuperview();
	}

	void stopTimer() {
		NSTimer.invalidate(m_interval);
		m_interval = null;
	}
	void startTimer(double msec,boolean repeat) {
		// Stopping first means a repeated start does not leave an earlier timer still firing.
		stopTimer();
		m_interval = NSTimer.scheduledTimerWithTimeInterval(msec,new TimerTask() { public void run() { onTimer(); }},repeat);
	}
	void onTimer() {
		boolean turn = false;
		float to_alpha = this.alpha;
		to_alpha += m_df;
		// Dropping below 0 clamps alpha, reverses to fading in and marks one finished loop. For
		// example, with loop 2 the second bottom calls Exit.
		if( to_alpha < 0 ) {
			to_alpha = 0;
			m_df = FADESPEED;
			turn = true;
		}else if( 1 <= to_alpha ) {
			to_alpha = 1;
			m_df = -FADESPEED;
		}
		this.alpha = to_alpha;
		// count a loop each time the fade bottoms out
		if( turn ) {
			if( 0 < m_loop_count ) {
				m_loop_count --;
				if( m_loop_count == 0 ) {
					Exit();
				}
			}
		}
	}
}
