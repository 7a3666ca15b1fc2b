/*
 * Loads a cached text file from the "txt/" area and parses brace-delimited, comma-separated
 * integer lists into nested NSMutableArray objects of NSNumber, then serves them through
 * bounds-checked index accessors. Parsing happens once in the constructor: the small tokenizer
 * methods share the cursor m_cur_index over the bytes in m_work, each skipping trailing whitespace
 * so the next test starts at a token. m_work is only alive during init and is cleared afterwards,
 * so the parse methods must not be called later. Out-of-range reads return 0 or null instead of
 * failing.
 */
package jp.co.ralberix.dragon;

import framework.ios.Foundation.NSArray;
import framework.ios.Foundation.NSData;
import framework.ios.Foundation.NSMutableArray;
import framework.ios.Foundation.NSNumber;
import framework.ios.Foundation.NSObject;
import framework.ios.Foundation.NSString;

// DLコンテンツ
// テキストデータのバイナリキャッシュ
public class NetTxtBin extends NSObject {
	static private final NSString base_str = NSString.fromString("txt/");
	private NSMutableArray m_bin;
	private NSData m_work;
	/**
	 * Read cursor into m_work shared by every tokenizer method; each of them leaves it on the next
	 * non-space byte or past the data.
	 */
	private int m_cur_index;
	// スペース分読み飛ばし.
	private boolean skip_space() {
		byte[] bin_buf = m_work.bytes();
		int top = m_cur_index;
		int bin_limit = m_work.length();
		while (top < bin_limit) {
			char ch = (char)( 0xff & bin_buf[top] );
			switch (ch) {
			case ' ':
			case '\t':
			case '\r':
			case '\n': top += 1; continue;
			default: m_cur_index = top; return true;
			}
		}
		return false;
	}
	// 数字分読み飛ばし.
	private boolean skip_number() {
		byte[] bin_buf = m_work.bytes();
		int bin_limit = m_work.length();
		if (skip_space()) {
			if ((0xff & bin_buf[m_cur_index]) == '-') {
				m_cur_index += 1;
				skip_space();
			}
			int top = m_cur_index;
			while (top < bin_limit ) {
				char ch = (char)( 0xff & bin_buf[top] );
				if ('0' <= ch && ch <= '9') {
					top += 1;
					continue;
				}
				m_cur_index = top;
				return true;
			}
			m_cur_index = top;
			return true;
		}
		return false;
	}
	// { の読み取り.
	private boolean test_beg() {
		byte[] bin_buf = m_work.bytes();
		if (skip_space()) {
			if ((0xff & bin_buf[m_cur_index]) == '{') {
				m_cur_index += 1;
				skip_space();
				return true;
			}
		}
		return false;
	}
	// } の読み取り.
	private boolean test_end() {
		byte[] bin_buf = m_work.bytes();
		if (skip_space()) {
			if ((0xff & bin_buf[m_cur_index]) == '}') {
				m_cur_index += 1;
				skip_space();
				return true;
			}
		}
		return false;
	}
	// , の読み取り.
	private boolean test_comma() {
		byte[] bin_buf = m_work.bytes();
		if (skip_space()) {
			if ((0xff & bin_buf[m_cur_index]) == ',') {
				m_cur_index += 1;
				skip_space();
				return true;
			}
		}
		return false;
	}
	// 配列の構築.
	private NSMutableArray make_array() {
		byte[] bin_buf = m_work.bytes();
		NSMutableArray output = NSMutableArray.array();
		for (;;) {
			int top;
			if (test_beg()) {
				output.addObject( make_array() );
			} else {
				// Captured after test_beg skipped spaces, so the parsed span includes any leading
				// '-'.
				top = m_cur_index;
				if (skip_number()) {
					int end = m_cur_index;
					// An empty span adds no element; the following end or comma test then decides
					// whether parsing continues.
					if (top < end) {
						int len = end-top;
						// 4: UTF-8
						NSString text = NSString.alloc_2().initWithBytes(bin_buf, top, len, 4);
						output.addObject( NSNumber.numberWithInt(text.intValue()) );
					}
				} else {
					break;
				}
			}
			if (test_end()) {
				break;
			}
			if (! test_comma()) {
				break;
			}
		}
		return output;
	}
	public void destroy() {
		m_bin = null;
	}

	// UTF-8のBOMを読み飛ばす.
	private void skip_utf8_sign() {
		byte[] bin_buf = m_work.bytes();
		// The three BOM bytes are only checked when the data has at least four bytes.
		if (m_work.length() >= 4) {
			if ((0xff & bin_buf[0]) == 0xef) {
				if ((0xff & bin_buf[1]) == 0xbb) {
					if ((0xff & bin_buf[2]) == 0xbf) {
						m_cur_index = 3;
					}
				}
			}
		}
	}

	private void init(NSString fname) {
		m_cur_index = 0;
		m_work = CacheFile.Load(fname, base_str);
		if (m_work != null) {
			skip_utf8_sign();
			// 1次元配列?
			if (test_beg()) {
				// 2次元配列...
				m_bin = NSMutableArray.array();
				for (;;) {
					NSObject obj = make_array();
					m_bin.addObject(obj);
					if (test_comma() && test_beg()) {
						continue;
					}
					break;
				}
			} else {
				// 1次元配列...
				m_bin = make_array();
			}
			// An empty parse result is stored as null, so the accessors take their fallback path.
			if (NSArray.count(m_bin) <= 0) {
				m_bin = null;
			}
		}
		m_work = null;
		{
			Debug.NSLog1("<<<" + fname + ">>> count=" + NSArray.count(m_bin));
		}
	}
	public NetTxtBin(NSString fname) {
		init(fname);
	}
	
	public int Count() {
		return NSArray.count(m_bin);
	}
	/**
	 * Reads element arg of row index in a two-dimensional table, returning 0 when either index is
	 * out of range.
	 */
	public int Value(int index, int arg) {
		if (m_bin != null && index >= 0 && index < NSArray.count(m_bin)) {
			NSArray obj = Data1(index);
			if (obj != null && arg >= 0 && arg < NSArray.count(obj)) {
				return obj.objectAtIndex(arg).intValue();
			}
		}
		return 0;
	}
	/**
	 * For flat tables: returns the number at index, or 0 when out of range.
	 */
	public int Data0(int index) {
		if (m_bin != null && index >= 0 && index < NSArray.count(m_bin)) {
			NSObject obj = m_bin.objectAtIndex(index);
			if (obj != null) {
				return obj.intValue();
			}
		}
		return 0;
	}
	/**
	 * Casts the entry to NSArray, so it applies only to tables whose rows are arrays.
	 */
	public NSArray Data1(int index) {
		if (m_bin != null && index >= 0 && index < NSArray.count(m_bin)) {
			NSObject obj = m_bin.objectAtIndex(index);
			if (obj != null) {
				return (NSArray)obj;
			}
		}
		return null;
	}
	/**
	 * Returns the inner array at next2 inside row index1, for tables nested three levels deep.
	 */
	public NSArray Data2(int index1, int next2) {
		if (m_bin != null && index1 >= 0 && index1 < NSArray.count(m_bin)) {
			NSObject obj1 = m_bin.objectAtIndex(index1);
			if (obj1 != null) {
				NSArray obj1_2 = (NSArray)(obj1);
				if (next2 >= 0 && next2 < NSArray.count(obj1_2)) {
					return (NSArray)obj1_2.objectAtIndex(next2);
				}
			}
		}
		return null;
	}
};
