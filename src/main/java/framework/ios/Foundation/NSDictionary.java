/*
 * Keeps key/value pairs in two parallel lists in which index i of keys matches index i of values,
 * and keys are compared by their toString text. Lookups and updates scan the lists linearly.
 * Persistence uses a plain UTF-8 text file with keys and values on alternating lines: writeToFile
 * produces it, and initWithContentsOfFile reads it back, creating the file when it is absent.
 */
package framework.ios.Foundation;

import android.content.Context;

import java.util.ArrayList;

public class NSDictionary extends NSObject {
	protected ArrayList<NSObject> keys = new ArrayList<NSObject>();
	protected ArrayList<NSObject> values = new ArrayList<NSObject>();

	// コンストラクタ
	protected NSDictionary() {
		super();
	}

	static public NSDictionary dictionaryWithObject(NSObject object,
			NSObject key) {
		NSDictionary ret = new NSDictionary();
		if (ret != null) {
			ret.setObject(object, key);
		}
		return ret;
	}

	protected void setObject(NSObject anObject, NSObject aKey) {
		// If a key with the same text exists, its value is replaced in place and the order is
		// kept; otherwise the pair is appended, so keys stay unique by text.
		for (int i = 0; i < keys.size(); i++) {
			NSObject key = keys.get(i);
			if (key.toString().equals(aKey.toString())) {
				values.set(i, anObject);
				return;
			}
		}
		keys.add(aKey);
		values.add(anObject);
	}

	protected int count() {
		return values.size();
	}

	public static int count(NSDictionary a) {
		return a != null ? a.count() : 0;
	}

	public NSObject objectForKey(NSObject aKey) {
		for (int i = 0; i < keys.size(); i++) {
			NSObject key = keys.get(i);
			if (key.toString().equals(aKey.toString())) {
				return values.get(i);
			}
		}
		// Reached when no key's text matches.
		return null;
	}

	public boolean writeToFile(NSString file, boolean useAuxiliaryFile,
			Context context) {
		String string = "";
		for (int i = 0; i < keys.size(); i++) {
			// For example, {a→1, b→2} is written as "a\n1\nb\n2\n". Only text is stored, so
			// reading it back yields NSString values.
			string += keys.get(i).toString() + "\n";
			string += values.get(i).toString() + "\n";
		}
		// 4: UTF-8
		NSData data = NSString.alloc_2().initWithString(string)
				.dataUsingEncoding(4);
		NSFileManager fileManager = NSFileManager.defaultManager();
		fileManager.createFileAtPath(file, data, null, context);
		return true;
	}

	public NSDictionary initWithContentsOfFile(NSString path, Context context) {
		NSData data = NSFileManager.defaultManager().contentsAtPath(path,
				context);
		if (data != null) {
			// キーと値を1行ずつ交互に読み込む
			String string = NSString.alloc_2().initWithData(data,
					4).toString();
			int offset = 0;
			int nextLF = 0;
			boolean isValue = false;
			// Lines are appended to whatever keys and values the object already holds, without
			// checking for duplicates.
			do {
				nextLF = string.indexOf('\n', offset);
				// Text after the last newline has no terminator and is not read; writeToFile ends
				// every line with a newline.
				if (nextLF == -1)
					break;
				NSString str;
				if (nextLF != -1) {
					str = NSString.alloc_2().initWithString(
							string.substring(offset, nextLF));
					if (!isValue) {
						keys.add(str);
					} else {
						values.add(str);
					}
					// isValue flips on each line, so "a\n1\nb\n2\n" gives keys a, b and values 1,
					// 2.
					if (isValue) {
						isValue = false;
					} else {
						isValue = true;
					}
				}
				offset = nextLF + 1;
			} while (nextLF != -1);
		} else {
			// 辞書オブジェクトを新規に作成する場合
			this.writeToFile(path, false, context);
		}
		return this;
	}

	public NSArray allKeys() {
		// Returns a new mutable array of the keys in insertion order.
		NSMutableArray array = NSMutableArray.array();
		for (NSObject key : keys) {
			array.addObject(key);
		}
		return array;
	}
}
