/*
 * Holds a byte array that is filled in one of three ways: by copying a slice, by reading an
 * app-private file through NSFileManager, or by downloading a URL through Net. Both loaders return
 * null when no data could be obtained, so callers check for null before using bytes or length.
 */
package framework.ios.Foundation;

import android.content.Context;

import framework.base.Net;

import java.util.Arrays;

public class NSData extends NSObject {
	private byte bytes[];

	static public NSObject alloc() {
		return alloc_2();
	}

	static public NSData alloc_2() {
		return new NSData();
	}

	// コンストラクタ
	private NSData() {
		super();
	}

	public NSData initWithBytes(byte[] data, int position, int size) {
		bytes = new byte[size];
		// Copies size bytes starting at position. For example, with a 10-byte source, position 2
		// and size 4, indices 2 to 5 are copied; a range past the end makes arraycopy throw.
		System.arraycopy(data, position, bytes, 0, size);
		return this;
	}

	public NSData initWithBytes(byte[] data) {
		return initWithBytes(data, 0, data.length);
	}

	static public NSData dataWithContentsOfFile(NSString filename,
			Context context) {
		NSData ret = null;
		if (filename != null && filename.toString() != null) {
			NSFileManager fileManager = NSFileManager.alloc_2();
			ret = fileManager.contentsAtPath(filename, context);
		}
		return ret;
	}

	static public NSData dataWithContentsOfURL(NSURL url, Context context) {
		NSData ret = null;
		byte[] data = null;
		try {
			data = Net.getByteArrayFromURL(url.urlString.toString());
		} catch (Exception e) {
		}
		if (data != null) {
			ret = NSData.alloc_2();
			// The downloaded array is stored as it is, not copied.
			ret.bytes = data;
		}
		return ret;
	}

	public byte[] bytes() {
		return bytes;
	}

	public int length() {
		// Requires an initializer or loader to have set bytes first, because a fresh alloc_2
		// instance has none.
		return bytes.length;
	}

	public boolean isEqualToData(NSData data) {
		// A null argument compares as false; otherwise the arrays must match in length and
		// content.
		return data != null ? Arrays.equals(bytes(), data.bytes()) : false;
	}
}
