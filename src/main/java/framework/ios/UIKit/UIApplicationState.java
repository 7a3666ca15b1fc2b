/*
 * Lifecycle states; UIApplication starts in Inactive.
 */
package framework.ios.UIKit;

public enum UIApplicationState{
	Active,
	Inactive,
	Background,
}
