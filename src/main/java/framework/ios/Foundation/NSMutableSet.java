/*
 * Set stored in NSSet's array that rejects null and duplicate objects, with duplicates judged by
 * equals.
 */
package framework.ios.Foundation;

import android.util.Log;

import framework.ios.UIKit.UITouch;

public class NSMutableSet extends NSSet {

	static public NSMutableSet set() {
		return new NSMutableSet();
	}

	public void addObject(NSObject obj) {
		if (obj != null && !array.containsObject(obj)) {
			array.addObject(obj);
		}
	}

	/** タッチ情報をログ出力してから追加する */
	public void addObject2(NSObject obj) {
		// Expects obj to be an NSSet whose anyObject is a UITouch; logs the touch's phase and
		// location, then adds obj through addObject.
		UITouch t = (UITouch) ((NSSet) obj).anyObject();
		Log.i("AndroidRuntime", "addObject phase=" + t.phase + ": ("
				+ t.locationInView(null).x + "," + t.locationInView(null).y
				+ ")");
		addObject(obj);
	}

	public void removeObject(NSObject anObject) {
		array.removeObject(anObject);
	}

	public void removeAllObjects() {
		array.removeAllObjects();
	}
}
