/*
 * Carries no data; UIApplication passes one shared instance with every touch callback.
 */
package framework.ios.UIKit;

import framework.ios.Foundation.NSObject;

public class UIEvent extends NSObject {
	// dummy class
	public UIEvent() {
	}
}
