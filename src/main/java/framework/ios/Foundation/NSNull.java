/*
 * Type that cannot be instantiated; _null returns plain Java null.
 */
package framework.ios.Foundation;

public class NSNull extends NSObject{
	private NSNull()
	{
		super();
	}
	
	static public NSNull _null()
	{
		return null;
	}
}
