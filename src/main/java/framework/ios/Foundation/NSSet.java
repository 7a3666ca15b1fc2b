/*
 * Keeps objects in insertion order in a mutable array, with no duplicate check here.
 */
package framework.ios.Foundation;

public class NSSet extends NSObject
{
	NSMutableArray array;

	public static NSSet setWithObject(NSObject arg)
	{
		NSSet ret = new NSSet();
		ret.array.addObject(arg);
		return ret;
	}

	public static NSSet setWithObjects(NSObject... args){
		NSSet ret = new NSSet();
		for (NSObject obj : args){
			ret.array.addObject(obj);
		}
		return ret;
	}

	protected NSSet(){
		array = NSMutableArray.array();
	}

	public int count(){
		return array.count();
	}

	public NSArray allObjects(){
		// Returns the backing array itself, not a copy.
		return array;
	}

	public NSObject anyObject(){
		// Gives the first object added, or null when empty.
		return array.count() > 0 ? array.objectAtIndex(0) : null;
	}
}
