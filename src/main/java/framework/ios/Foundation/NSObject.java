/*
 * Base class giving every wrapper Objective-C style alloc and init, thread-dispatch helpers and
 * numeric accessors. The accessors return 0 or false here, and subclasses such as the number and
 * string wrappers override them.
 */
package framework.ios.Foundation;

import android.app.Activity;

public class NSObject {

    protected NSObject() {
        super();
    }

    public NSObject init() {
        return this;
    }

    public static NSObject alloc() {
        return new NSObject();
    }

    public void dealloc() {
    }

    public void performSelectorInBackground(Runnable runnable) {
        NSThread.detachNewThreadSelector(runnable);
    }

    public void performSelectorOnMainThread(Runnable runnable, boolean wait, Activity activity) {
        // The wait flag is not used; the runnable is only queued on the activity's UI thread.
        activity.runOnUiThread(runnable);
    }

    public long longValue() {
        return 0;
    }

    public int intValue() {
        return 0;
    }

    public double doubleValue() {
        return 0;
    }

    public float floatValue() {
        return 0;
    }

    public boolean boolValue() {
        return false;
    }
}
