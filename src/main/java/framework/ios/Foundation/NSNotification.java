/*
 * Observer record that pairs a notification name with the Runnable to run when that name is
 * posted, together with a sender object and userInfo. runnable is package-private, and
 * NSNotificationCenter reads it when a post matches.
 */
package framework.ios.Foundation;

public class NSNotification extends NSObject {
	static public NSObject alloc() {
		return alloc_2();
	}
	
	static public NSNotification alloc_2() {
		return new NSNotification();
	}

	public NSString		name;
	public NSObject		object;
	public NSDictionary	userInfo;
	Runnable runnable;
	// コンストラクタ
	private NSNotification() {
		super();
	}

	public NSNotification init(NSString aName, NSObject anObject, NSDictionary aUserInfo, Runnable runnable){
		name = aName;
		object = anObject;
		userInfo = aUserInfo;
		this.runnable = runnable;
		return this;
	}
	
	/**
	 * Creates and fills a new notification; the three-argument overload passes null userInfo.
	 */
	static public NSNotification notificationWithName(NSString aName, NSObject anObject, NSDictionary aUserInfo, Runnable runnable) {
		NSNotification ret = alloc_2();
		if (ret != null) {
			ret.init(aName, anObject, aUserInfo, runnable);
		}
		return ret;
	}

	static public NSNotification notificationWithName(NSString aName, NSObject anObject, Runnable runnable) {
		return notificationWithName(aName, anObject, null, runnable);
	}

}
