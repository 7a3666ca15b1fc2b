/*
 * Runs a TimerTask on a daemon java.util.Timer after a delay in seconds, once or repeating at that
 * same period. The factory builds and schedules in one step. isValid only reports whether the
 * timer is still held, so it stays true after a one-shot task has run, until invalidate clears it.
 */
package framework.ios.Foundation;

import java.util.Timer;
import java.util.TimerTask;

import jp.co.ralberix.dragon.Debug;

public class NSTimer extends NSObject {
	private Timer timer;
	private TimerTask timerTask;
	private boolean repeats;
	private long interval;

	public static NSTimer scheduledTimerWithTimeInterval(double interval, TimerTask timerTask,
			boolean repeats) {
		NSTimer self = new NSTimer(interval, timerTask, repeats);
		if (self != null){
			self.fire();
		}
		return self;
	}


	private NSTimer(double interval, TimerTask timerTask, boolean repeats) {
		// Seconds to milliseconds, e.g. 1.5 becomes 1500.
		this.interval = (long) (1000 * interval);
		this.timerTask = timerTask;
		this.repeats = repeats;
	}
	
	private void fire() {
		// Schedules at most once per instance; a daemon timer thread does not keep the JVM alive.
		if (timer == null && timerTask != null){
			timer = new Timer(true);
			if(repeats) {
				timer.schedule(timerTask,interval,interval);
			} else {
				timer.schedule(timerTask, interval);
			}	
		}
	}
	
	protected void invalidate() {
		if (timer != null) {
			// Cancels the task, then the timer, then clears both fields, so isValid turns false
			// and later calls do nothing.
			synchronized(timer){
				if (timerTask != null) {
					timerTask.cancel();
				}
				if (timer != null) {
					timer.cancel();
					try {
						timer.purge();		
					} catch (Exception e) {
						Debug.NSLog1("timer error");
						e.printStackTrace();
					}
				}
				timer = null;
				timerTask = null;
			}
			System.gc();
		}
	}

	/**
	 * Null-tolerant static entry point.
	 */
	public static void invalidate(NSTimer timer) {
		if (timer != null) {
			timer.invalidate();
		}
	}
	
	public boolean isValid() {
		return timer != null ? true : false;
	}
}
