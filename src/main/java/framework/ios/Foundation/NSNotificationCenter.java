/*
 * Process-wide registry of NSNotification observers; defaultCenter returns null until
 * createInstance has run. Posting scans the registry in order, and for each entry whose name
 * matches, stores the given userInfo on it and hands its runnable to
 * NSThread.detachNewThreadSelector.
 */
package framework.ios.Foundation;

public class NSNotificationCenter extends NSObject {
	private static NSNotificationCenter instance;
	
	NSMutableArray notifications = NSMutableArray.array();
	
	static public NSNotificationCenter createInstance() {
		instance = new NSNotificationCenter();
		return instance;
	}
	
	static public NSNotificationCenter defaultCenter() {
		return instance;
	}

	private NSNotificationCenter() {
		super();
	}
    
	public void addObserver(NSNotification notification)
	{
		notifications.addObject(notification);
	}
	
	public void removeObserver(NSNotification notification)
	{
		// Removal uses equals, so the same notification object that was passed to addObserver has
		// to be passed here.
		notifications.removeObject(notification);
	}
	
	public void postNotificationName(NSString aName, NSObject anObject, NSDictionary aUserInfo)
	{
		for(int i=0;i<notifications.count();i++){
			NSNotification notification = (NSNotification)notifications.objectAtIndex(i);
			if(notification.name.isEqualToString(aName)){
				// userInfo is written onto the registered notification itself, replacing the value
				// left by any earlier post with the same name.
				notification.userInfo = aUserInfo;
				NSThread.detachNewThreadSelector(notification.runnable);
			}
		}
	}
}
