/*
 * Holds a URL or file path as an NSString without parsing or checking it; fileURLWithPath stores
 * the path exactly as URLWithString does.
 */
package framework.ios.Foundation;

public class NSURL extends NSObject {
	public NSString urlString;

	public static NSObject alloc() {
		return alloc_2();
	}

	private NSURL() {
		super();
	}

	public NSURL initWithString(NSString URLString) {
		// Keeps the caller's reference rather than a copy.
		urlString = URLString;
		return this;
	}
	public static NSURL alloc_2()
	{
		return new NSURL();
	}
	
	public static NSURL URLWithString(NSString URLString)
	{
		return alloc_2().initWithString(URLString);
	}

	public static NSURL fileURLWithPath(NSString path) {
		return URLWithString(path);
	}
}
