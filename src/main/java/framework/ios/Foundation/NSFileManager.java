/*
 * File helper over the app's private internal storage; each method takes a Context and resolves
 * the path as a bare file name there. Failures are logged and reported as false or null rather
 * than thrown. Streams are closed on both success and error paths. The class holds no state, so
 * defaultManager and alloc_2 give interchangeable fresh instances.
 */
package framework.ios.Foundation;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class NSFileManager extends NSObject {
	private static final String TAG = NSFileManager.class.getName();
	static public NSObject alloc() {
		return alloc_2();
	}

	// コンストラクタ
	private NSFileManager() {
		super();
	}

	static public NSFileManager alloc_2() {
		return new NSFileManager();
	}

	public NSFileManager init() {
		return this;
	}

	static public NSFileManager defaultManager() {
		return alloc_2().init();
	}

	public NSArray contentsOfDirectoryAtPath(Context context) {
		NSMutableArray ret = NSMutableArray.array();
		// Lists the file names in the Context's private files directory, each wrapped as an
		// NSString.
		for (String file : context.fileList()) {
			ret.addObject(NSString.fromString(file));
		}
		return ret;
	}

	public boolean createFileAtPath(NSString path, NSData contents,
			NSDictionary attributes, Context context) {
		boolean result = false;
		if (path != null && path.toString() != null && contents != null) {
			FileOutputStream os = null;
			try {
				// MODE_PRIVATE replaces an existing file; for example, writing 3 bytes over a
				// 10-byte file leaves a 3-byte file.
				os = context.openFileOutput(path.toString(), Context.MODE_PRIVATE);
				if (os != null) {
					byte list[] = contents.bytes();
					os.write(list);
					os.close();
					// Setting os to null after a successful close keeps the cleanup below from
					// closing it twice.
					os = null;
					result = true;
				}
			} catch (FileNotFoundException e) {
				Log.i(TAG, "create not found error: " + e);
			} catch (IOException e) {
				Log.i(TAG, "create error: " + e);
			}
			// os is still non-null only when write or close threw after the stream was opened.
			if (os != null)
				try {
					os.close();
				} catch (Exception e) {
					Log.i(TAG, "create close error: " + e);
				}
		}
		return result;
	}
	
	public NSData contentsAtPath(NSString file, Context context) {
		FileInputStream is = null;
		try {
			is = context.openFileInput(file.toString());
			if (is != null) {
				// The buffer is sized from available(), and the file is read with a single call.
				byte buf[] = new byte[is.available()];
				is.read(buf);
				is.close();
				is = null;
				return NSData.alloc_2().initWithBytes(buf);
			}
		} catch (FileNotFoundException e) {
			Log.i(TAG, "read not found error: " + e);
		} catch (IOException e) {
			Log.i(TAG, "read error: " + e);
		}
		if (is != null)
			try {
				is.close();
			} catch (Exception e) {
				Log.i(TAG, "read close error: " + e);
			}
		// Returned when the file is missing or cannot be read.
		return null;
	}

	public boolean fileExistsAtPath(NSString path, Context context) {
		try {
			// getFileStreamPath throws for a name containing a path separator; that exception is
			// logged and reported as false.
			File f = context.getFileStreamPath(path.toString());
			if (f != null)
				return f.exists();
		} catch (Exception e) {
			Log.i(TAG, "exist test error: " + e);
		}
		return false;
	}

	
	public boolean removeItemAtPath(NSString path, Context context) {
		try {
			File f = context.getFileStreamPath(path.toString());
			if (f != null)
				return f.delete();
		} catch (Exception e) {
			Log.i(TAG, "remove error: " + e);
		}
		return false;
	}
}
