/*
 * Wraps a Java String in the public string field and reimplements common NSString operations over
 * it. Most operations build a fresh NSString through alloc_2 with init or initWithString, then set
 * its field, leaving the receiver unchanged. initWithBytes and initWithData fill in the receiver
 * instead. Encoding arguments are accepted but not used, so byte conversions use the platform
 * default charset.
 */
package framework.ios.Foundation;

import java.util.regex.Pattern;

public class NSString extends NSObject {

	public static final int NSUTF8StringEncoding = 4;
	public static final int NSOrderedAscending = -1;
	public static final int NSOrderedSame = 0;
	public static final int NSOrderedDescending = 1;

	public static NSObject alloc() {
		return alloc_2();
	}

	public static NSString alloc_2()
	{
		return new NSString();
	}
	
	public static NSString stringWithFormat(String format, Object... args)
	{
		// %@ becomes %s so any argument formats through toString, e.g. "%@ has %d" with "x" and 3
		// gives "x has 3".
		String s = format.replaceAll("%@", "%s");
		return new NSString(String.format(s, args));
	}

	public static NSString stringWithFormat(NSString format, Object... args) {
		return stringWithFormat(format.toString(), args);
	}

	public static NSString stringWithCString(char[] cString, int length, int encoding) {
		// Copies only the first length characters of the array.
		return new NSString(String.valueOf(cString, 0, length));
	}

	public static NSString fromString(String aString) {
		return new NSString(aString);
	}

	public String string;

	@Override
	public String toString() {
		return string != null ? new String(string) : null;
	}

	private NSString() {
		super();
	}

	private NSString(String string) {
		this.string = string;
	}

	@Override
	public NSString init() {
		// Discards the receiver and returns a new instance with a null string, so callers must use
		// the returned object.
		return new NSString(null);
	}

	public NSString initWithString(NSString aString) {
		String str = null;
		// A null argument, or one holding null, yields an NSString whose string is null; otherwise
		// the text is copied.
		if (aString != null && aString.string != null) {
			str = new String(aString.string);
		}
		return new NSString(str);
	}

	public NSString initWithString(String aString) {
		return NSString.fromString(aString);
	}

	public NSString initWithBytes(byte[] bytes, int index, int length, int encoding) {
		this.string = new String(bytes, index, length);
		return this;
	}

	public NSString initWithData(NSData data, int encoding) {
		this.string = new String(data.bytes());
		return this;
	}

	public NSData dataUsingEncoding(int encoding) {
		return NSData.alloc_2().initWithBytes(string.getBytes());
	}

	protected int length() {
		return string.length();
	}

	public static int length(NSString string) {
		// Null-tolerant form that counts a null NSString as length 0.
		return string != null ? string.length() : 0;
	}

	public boolean isEqualToString(String aString) {
		return string.equals(aString);
	}

	public boolean isEqualToString(NSString aString) {
		return isEqualToString(aString.toString());
	}

	public int compare(String aString) {
		int result = string.compareTo(aString);
		// Collapses compareTo's magnitude to -1, 0 or 1, e.g. "b" against "a" gives
		// NSOrderedDescending.
		return result == 0 ? NSOrderedSame : (result > 0 ? NSOrderedDescending : NSOrderedAscending);
	}

	public int compare(NSString aString) {
		return compare(aString.toString());
	}

	public NSString stringByReplacingOccurrencesOfString(String target, String replacement) {
		NSString ret = alloc_2().initWithString(this);
		ret.string = ret.string.replace(target, replacement);
		return ret;
	}

	public NSArray componentsSeparatedByString(String separator) {
		// The separator is taken literally, and trailing empty parts are dropped, so "a,b,,"
		// gives ["a","b"].
		String[] listStr = string.split(Pattern.quote(separator));
		NSMutableArray array = NSMutableArray.array();
		for (String str : listStr) {
			array.addObject(new NSString(str));
		}
		return array;
	}

	public NSArray componentsSeparatedByCharactersInSet(NSCharacterSet set) {
		// Types 0, 1 and 2 pick blanks, line breaks or both as a regex class; any other type
		// splits on commas, and adjacent separators give empty parts.
		String key = ",";
		if (set.type == 0) {
			key = "[ \t]";
		} else if (set.type == 1) {
			key = "[\r\n]";
		} else if (set.type == 2) {
			key = "[ \t\r\n]";
		}
		NSMutableArray array = NSMutableArray.array();
		for (String str : string.split(key)) {
			array.addObject(new NSString(str));
		}
		return array;
	}

	@Override
	public int intValue(){
		String num = "";

		// Collects leading digits and stops at the first non-digit; a zero is kept only after a
		// nonzero digit, so "-12ab" gives -12 and "007" gives 7.
		for (int i = 0; i < string.length(); i++){
			String tmp = string.substring(i, i + 1);
			try {
				int n;

				if (i == 0 && tmp.equals("-")){
					num = "-";
				} else {
					n = Integer.valueOf(tmp).intValue();
					if (n > 0 || (n == 0 && num.length() > 0)){
						num += tmp;
					}
				}
			} catch (NumberFormatException e){
				break;
			}
		}

		try {
			// A lone "-" or digits beyond int range fail to parse and give 0.
			return !num.equals("") ? Integer.valueOf(num).intValue() : 0;
		} catch (NumberFormatException e){
			return 0;
		}
	}

	public static int intValue(NSString str){
		return str != null ? str.intValue() : 0;
	}

	public NSString stringByDeletingPathExtension(){
		int index = string.lastIndexOf(".");
		NSString string;
		// Requires index > 0, so ".profile" and names without a dot give null, while "a.b.c" gives
		// "a.b".
		if (index > 0){
			string = alloc_2().init();
			string.string = this.string.substring(0, index);
		} else {
			string = null;
		}
		return string;
	}

	public NSString pathExtension(){
		int index = string.lastIndexOf(".");

		NSString string;
		// Unlike the method above, a leading dot counts: ".profile" gives "profile" and "file."
		// gives an empty string.
		if (index != -1){
			string = alloc_2().init();
			string.string = this.string.substring(index + 1);
		} else {
			string = null;
		}
		return string;
	}

	public boolean hasPrefix(String aString){
		return string.startsWith(aString);
	}

	public boolean hasSuffix(String aString){
		return string.endsWith(aString);
	}

	public NSString substringToIndex(int index){
		NSString ret = alloc_2().init();
		// Indexes outside the text throw StringIndexOutOfBoundsException from substring.
		ret.string = string.substring(0, index);
		return ret;
	}

	public NSString substringFromIndex(int index){
		NSString ret = alloc_2().init();
		ret.string = string.substring(index);
		return ret;
	}

	public String UTF8String(){
		return new String(string);
	}

	public NSString stringByAppendingString(String aString){
		NSString ret = alloc_2().init();
		ret.string = this.string.concat(aString);
		return ret;
	}

	public NSString stringByAppendingString(NSString aString){
		return stringByAppendingString(aString.string);
	}

	public NSRange rangeOfString(String aString){
		// indexOf returns -1 when absent, which NSRange turns into {NSNotFound, 0}; otherwise
		// length is the searched text's length.
		return NSRange.Make(string.indexOf(aString), aString.length());
	}

	public NSString stringByTrimmingCharactersInSet(NSCharacterSet set){
		NSString ret = alloc_2().initWithString(this);

		// trim() strips every character up to U+0020, line breaks included, at both ends; type 1
		// and other types return an unchanged copy.
		if (set.type == 0){
			ret.string = ret.string.trim();
		} else if (set.type == 2){
			ret.string = ret.string.trim();
		}

		return ret;
	}
}
