/*
 * Holds a location and length pair for search results.
 */
package framework.ios.Foundation;

public class NSRange extends NSObject
{
	public static final int NSNotFound = -1;
	
	public int location;
	public int length;
	
	/**
	 * A location of NSNotFound forces length to 0, so a failed search yields {-1, 0}.
	 */
	private NSRange(int loc, int len) {
		this.location = loc;
		if (loc != NSNotFound){
			this.length = len;
		} else {
			this.length = 0;
		}
	}
	
	public static NSRange Make(int loc, int len) {
		return new NSRange(loc, len);
	}
}
