/*
 * Tags a character set with a type code rather than holding any characters. Each factory method
 * builds a fresh instance through alloc_2 and init, using code 0, 1 or 2.
 */
package framework.ios.Foundation;

public class NSCharacterSet extends NSObject {
	final static public int TYPE_WHITE_SPACE = 0;
	final static public int TYPE_NEWLINE = 1;
	final static public int TYPE_SPACE_NEWLINE = 2;

	static public NSObject alloc() {
		return alloc_2();
	}

	// コンストラクタ
	private NSCharacterSet() {
		super();
	}

	static public NSCharacterSet alloc_2() {
		return new NSCharacterSet();
	}

	public NSCharacterSet init(int type) {
		super.init();
		// Any int is stored as given; only the factory methods limit it to the three constants.
		this.type = type;
		return this;
	}

	static public NSCharacterSet whitespaceCharacterSet() {
		return NSCharacterSet.alloc_2().init(TYPE_WHITE_SPACE);
	}

	static public NSCharacterSet newlineCharacterSet() {
		return NSCharacterSet.alloc_2().init(TYPE_NEWLINE);
	}

	static public NSCharacterSet whitespaceAndNewlineCharacterSet() {
		return NSCharacterSet.alloc_2().init(TYPE_SPACE_NEWLINE);
	}

	public int type;
}
