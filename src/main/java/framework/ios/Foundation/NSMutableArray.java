/*
 * Growable array that adds mutators to NSArray, plus saving to and loading from an app-private
 * text file with one element per line. The static arrayWithArray and arrayWithObjects redirect to
 * the _2 versions, so callers get NSMutableArray instances, and the _2 versions keep null entries.
 * The file helpers fetch the Context from UIApplication themselves.
 */
package framework.ios.Foundation;

import android.content.Context;

import framework.ios.UIKit.UIApplication;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import jp.co.ralberix.dragon.Debug;

public class NSMutableArray extends NSArray {
	static public NSArray arrayWithArray(NSArray array) {
		// Hides NSArray's static method so that the result is an NSMutableArray, typed as NSArray.
		return arrayWithArray_2(array);
	}

	static public NSArray arrayWithObjects(NSObject... objects) {
		return arrayWithObjects_2(objects);
	}
	
	static public NSMutableArray array() {
		return new NSMutableArray();
	}

	static public NSMutableArray arrayWithArray_2(NSArray array) {
		NSMutableArray ret = new NSMutableArray();
		if (array != null) {
			for (int i = 0; i < array.count(); i++) {
				ret.list.add(array.objectAtIndex(i));
			}
		}
		return ret;
	}

	static public NSMutableArray arrayWithObjects_2(NSObject... objects) {
		NSMutableArray ret = new NSMutableArray();
		if (ret != null) {
			// Unlike NSArray.arrayWithObjects, nulls are kept, so (a, null, b) gives three
			// entries.
			for (NSObject obj : objects) {
				ret.list.add(obj);
			}
		}
		return ret;
	}

	static public NSMutableArray initWithContentsOfFile(NSString file) {
		// Returns null for a null path or an unreadable file; otherwise the UTF-8 text is split on
		// "\n" and each piece becomes an element.
		if (file != null && file.toString() != null){
			Context context = UIApplication.getContext();
			NSFileManager fileManager = NSFileManager.alloc_2();
			NSData data = fileManager.contentsAtPath(file, context);
			if (data != null) {
				// 4: UTF-8
				NSString str = NSString.alloc_2().initWithData(data, 4);
				NSArray lines = str.componentsSeparatedByString("\n");
				NSMutableArray ret = NSMutableArray.arrayWithArray_2(lines);
				return ret;
			}
		}
		return null;
	}

	// コンストラクタ
	private NSMutableArray() {
		super();
	}

	public void addObject(NSObject anObject) {
		list.add(anObject);
	}

	public void removeObject(NSObject anObject) {
		list.remove(anObject);
	}

	protected void removeAllObjects()
	{
		list.clear();
	}
	
	public static void removeAllObjects(NSMutableArray a)
	{
		// Null-safe wrapper; a null array is ignored.
		if(a != null)
			a.removeAllObjects();
	}
	
	public void removeObjectsInRange(NSRange range) {
		// Clears the half-open range from location up to location + length; for example, location
		// 1 and length 2 on [a, b, c, d] leaves [a, d]. A range that runs past the end makes
		// subList throw.
		list.subList(range.location, range.location + range.length).clear();
	}

	public void removeObjectAtIndex(int index) {
		// An out-of-range index is ignored.
		if(index >= 0 && index < list.size())
			list.remove(index);
	}

	public void replaceObjectAtIndex(int index, NSObject anObject) {
		if (index >= 0 && index < list.size()) {
			list.set(index, anObject);
		}
	}

	public void exchangeObjectAtIndex(int index1, int index2) {
		// Both indices must be valid or nothing happens; equal indices leave the array unchanged.
		if (index1 >= 0 && index1 < list.size() && index2 >= 0
				&& index2 < list.size()) {
			NSObject obj1 = list.get(index1);
			NSObject obj2 = list.get(index2);
			list.set(index1, obj2);
			list.set(index2, obj1);
		}
	}

	public void insertObject(NSObject anObject, int index) {
		// This method has no bounds check: index must lie between 0 and count inclusive, or
		// ArrayList throws.
		list.add(index, anObject);
	}
	
	public void addObjectsFromArray(NSArray array)
	{
		if(array != null){
			for(int i=0; i<array.count(); i++){
				list.add(array.objectAtIndex(i));
			}
		}
	}
	
	public boolean writeToFile(NSString path, boolean automaticaly) {
		boolean result = false;
		// Returns false for a null path or an empty array, and in that case an existing file is
		// not touched.
		if (path != null && path.toString() != null 
				&& list != null && count() > 0) {
			FileOutputStream	os = null;
			try {
				Context context = UIApplication.getContext();
				int index, len;
				byte[] data;
                final String crlf = "\n";
                // String.getBytes uses the platform default charset, which is UTF-8 on Android and
                // matches what initWithContentsOfFile decodes.
                final byte[] end_of_line = crlf.getBytes();
				os = context.openFileOutput(path.toString(), Context.MODE_PRIVATE);
				if (os != null) {
					final int limit = count();
					for (index = 0; index < limit; index++) {
						String str = objectAtIndex(index).toString();
						len = str.length();
						// An empty element writes only the newline, so [a, "", b] becomes
						// "a\n\nb\n".
						if (len > 0) {
							data = str.getBytes();
							os.write(data);
						}
						os.write(end_of_line);
						result = true;
					}
					os.close();
					// Setting os to null after closing keeps the cleanup below from closing the
					// stream again.
					os = null;
				}
			} catch (FileNotFoundException e) {
				result = false;
				Debug.NSLog("cannot create file error: " + e);
			} catch (IOException e) {
				result = false;
				Debug.NSLog("create file error: " + e);
			}
			if (os != null)
				try {
					os.close();
				} catch (Exception e) {
					Debug.NSLog("cannot close file error: " + e);
				}
		}
		return result;
	}
}
