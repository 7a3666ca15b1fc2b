/*
 * Dictionary that makes setObject public and adds removal of keys; as in NSDictionary, keys match
 * by their toString text. dictionary() and alloc_2().init() both return an empty instance.
 */
package framework.ios.Foundation;

public class NSMutableDictionary extends NSDictionary {
	static public NSObject alloc() {
		return NSMutableDictionary.alloc_2();
	}

	static public NSMutableDictionary alloc_2() {
		return new NSMutableDictionary();
	}

	// コンストラクタ
	protected NSMutableDictionary() {
		super();
	}

	public NSMutableDictionary init() {
		return this;
	}

	static public NSMutableDictionary dictionary() {
		return NSMutableDictionary.alloc_2().init();
	}

	// super.setObject を公開する
	public void setObject(NSObject anObject, NSObject aKey) {
		super.setObject(anObject, aKey);
	}

	public void removeObjectForKey(NSObject aKey) {
		for (int i = 0; i < keys.size(); i++) {
			NSObject key = keys.get(i);
			if (key.toString().equals(aKey.toString())) {
				// Removes the value and the key at the same index so the parallel lists stay
				// aligned; only the first match is removed, and an absent key changes nothing.
				values.remove(i);
				keys.remove(i);
				return;
			}
		}
	}

	protected void removeAllObjects() {
		values.clear();
		keys.clear();
	}

	public static void removeAllObjects(NSMutableDictionary a) {
		// A null dictionary is ignored.
		if(a != null)
			a.removeAllObjects();
	}
}
