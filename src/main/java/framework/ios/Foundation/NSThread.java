/*
 * Runs Runnables on new Java threads, either at once via detachNewThreadSelector or later via
 * initWithTarget followed by start.
 */
package framework.ios.Foundation;

public class NSThread extends NSObject {

	private Thread thread;

	public static NSObject alloc() {
		return alloc_2();
	}

	public static NSThread alloc_2()
	{
		return new NSThread();
	}

    private NSThread() {
        super();
    }

	public static void detachNewThreadSelector(Runnable runnable)
	{
		new Thread(runnable).start();
	}

	public static void sleepForTimeInterval(float interval) {
		// The interval is in seconds, so 0.25 sleeps 250 ms; an interrupt ends the sleep early
		// without notice.
		long msec = (long) (1000 * interval);
		try {
			Thread.sleep (msec);
		} catch (InterruptedException e) {

		}
	}

	public NSThread initWithTarget(Runnable runnable) {
		// Only the first target is kept, and start before initWithTarget does nothing.
		if (thread == null) {
			thread = new Thread(runnable);
		}
		return this;
	}

	public void start() {
		if (thread != null) {
			thread.start();
		}
	}
}
