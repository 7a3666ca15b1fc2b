/*
 * Array of NSObject backed by an ArrayList, which subclasses fill directly through the protected
 * list field.
 */
package framework.ios.Foundation;

import java.util.ArrayList;

public class NSArray extends NSObject {
	protected ArrayList<NSObject> list = new ArrayList<NSObject>();

	static public NSArray arrayWithArray(NSArray array) {
		NSArray ret = new NSArray();
		if (array != null) {
			for (int i = 0; i < array.count(); i++) {
				ret.list.add(array.objectAtIndex(i));
			}
		}
		return ret;
	}

	static public NSArray arrayWithObjects(NSObject... objects) {
		NSArray ret = new NSArray();
		// Copying stops at the first null, so arrayWithObjects(a, null, b) holds only a.
		// NSMutableArray.arrayWithObjects_2 keeps nulls instead.
		if (ret != null) {
			for (NSObject obj : objects) {
				if (obj != null) {
					ret.list.add(obj);
				} else {
					break;
				}
			}
		}
		return ret;
	}

	static public NSArray arrayWithObject(NSObject obj) {
		return NSArray.arrayWithObjects(obj);
	}

	// コンストラクタ
	protected NSArray() {
		super();
	}

	protected int count() {
		return list.size();
	}

	public static int count(NSArray a) {
		// Null-safe count: a null array counts as 0.
		return a != null ? a.count() : 0;
	}

	public NSObject objectAtIndex(int index) {
		NSObject ret = null;
		// An out-of-range index returns null instead of throwing; for example, index 3 on a
		// 3-element array gives null.
		if (index >= 0 && index < count()) {
			try {
				ret = list.get(index);
			} catch (Exception ex) {

			}
		}
		return ret;
	}

	public boolean containsObject(NSObject object) {
		// Membership is decided by equals, through indexOf.
		return (list.indexOf(object) > -1);
	}
}
