/*
 * Process-wide bundle whose info dictionary starts empty. mainBundle returns null until
 * createInstance has run, and each call to createInstance replaces the previous instance.
 */
package framework.ios.Foundation;

public class NSBundle extends NSObject {
	static private NSBundle instance;
	public NSMutableDictionary infoDictionary = NSMutableDictionary
			.dictionary();

	static public NSBundle createInstance() {
		instance = new NSBundle();
		return instance;
	}

	static public NSBundle mainBundle() {
		return instance;
	}

	// コンストラクタ
	private NSBundle() {
		super();
	}

}
