/*
 * Stores a number or boolean as its decimal text and converts that text back on every accessor
 * call. Each accessor tries a fixed order of parsers on the stored text and returns the first that
 * succeeds. Failing all of them, text equal to "true" gives 1 or true. Anything else gives 0 or
 * false. Nothing is cached, so the same text always converts the same way.
 */
package framework.ios.Foundation;

public class NSNumber extends NSObject
{
	/**
	 * The only state; every constructor stores String.valueOf of its argument, so 2.5 becomes
	 * "2.5" and true becomes "true".
	 */
	private String value;

	public static NSNumber numberWithInt(int intValue) {
		return new NSNumber(intValue);
	}
	
	public static NSNumber numberWithDouble(double doubleValue) {
		return new NSNumber(doubleValue);
	}

	public static NSNumber numberWithBool(boolean boolValue) {
		return new NSNumber(boolValue);
	}
	
	public NSNumber(int value)
	{
		this.value = String.valueOf(value);
	}
	
	public NSNumber(long value)
	{
		this.value = String.valueOf(value);
	}
	
	public NSNumber(float value)
	{
		this.value = String.valueOf(value);
	}

	public NSNumber(double value)
	{
		this.value = String.valueOf(value);
	}

	public NSNumber(boolean value)
	{
		this.value = String.valueOf(value);
	}

	public NSNumber(String str) {
		value = new String(str);
	}

	@Override
	public int intValue()
	{
		if (value != null) {
			try {
				// Order matters: "3000000000" fails here and is cut down by the long cast below,
				// while "2.9" reaches the double parse and gives 2.
				return Integer.parseInt(value);
			} catch (Exception e) {

			}
			try {
				return (int) Long.parseLong(value);
			} catch (Exception e0) {

			}
			try {
				return (int) Double.parseDouble(value);
			} catch (Exception e1) {

			}
			try {
				return (int) Float.parseFloat(value);
			} catch (Exception e2) {

			}
			try {
				// Only non-numeric text gets here; "true" in any letter case gives 1, and anything
				// else drops to the final 0.
				if (Boolean.parseBoolean(value)) {
					return 1;
				}
			} catch (Exception e3) {

			}
		}
		return 0;
	}
	
	@Override
	public long longValue()
	{
		if (value != null) {
			try {
				return Long.parseLong(value);
			} catch (Exception e) {

			}
			try {
				return Integer.parseInt(value);
			} catch (Exception e0) {

			}
			try {
				// Text with a fraction or exponent, such as "7.8", lands here and is truncated
				// toward zero to 7.
				return (long) Double.parseDouble(value);
			} catch (Exception e1) {

			}
			try {
				return (long) Float.parseFloat(value);
			} catch (Exception e2) {

			}
			try {
				if (Boolean.parseBoolean(value)) {
					return 1;
				}
			} catch (Exception e3) {

			}
		}
		return 0;
	}

	@Override
	public float floatValue()
	{
		if (value != null) {
			try {
				// Integer text like "5" already parses here as 5.0f, so the later integer parses
				// serve only text the float parser rejected.
				return Float.parseFloat(value);
			} catch (Exception e) {

			}
			try {
				return (float) Double.parseDouble(value);
			} catch (Exception e1) {

			}
			try {
				return Integer.parseInt(value);
			} catch (Exception e0) {

			}
			try {
				return Long.parseLong(value);
			} catch (Exception e2) {

			}
			try {
				if (Boolean.parseBoolean(value)) {
					return 1;
				}
			} catch (Exception e3) {

			}
		}
		return 0;
	}
	

	@Override
	public double doubleValue()
	{
		if (value != null) {
			try {
				// Handles both integer and decimal text, e.g. "1e3" gives 1000.0.
				return Double.parseDouble(value);
			} catch (Exception e) {

			}

			try {
				return Float.parseFloat(value);
			} catch (Exception e1) {

			}
			try {
				return Integer.parseInt(value);
			} catch (Exception e0) {

			}
			try {
				return Long.parseLong(value);
			} catch (Exception e2) {

			}
			try {
				if (Boolean.parseBoolean(value)) {
					return 1;
				}
			} catch (Exception e3) {

			}
		}
		return 0;
	}

	@Override
	public boolean boolValue()
	{
		if (value != null) {
			try {
				// only "true" answers directly; anything else falls through to the numeric checks
				if (Boolean.parseBoolean(value)) {
					return true;
				}
			} catch (Exception e) {

			}
			try {
				// Any value above zero counts as true, so "0.5" is true while "0" and "-3" are
				// not.
				if (Double.parseDouble(value) > 0) {
					return true;
				}
			} catch (Exception e1) {

			}
			try {
				if (Float.parseFloat(value) > 0) {
					return true;
				}
			} catch (Exception e2) {

			}
			try {
				if (Long.parseLong(value) > 0) {
					return true;
				}
			} catch (Exception e3) {

			}
			try {
				if (Integer.parseInt(value) > 0) {
					return true;
				}
			} catch (Exception e0) {

			}
		}
	// Null, zero, negative and non-numeric text other than "true" all end here.
	return false;
	}
	
	public NSString stringValue()
	{
		return NSString.fromString(value);
	}
	
	public String toString() {
		return value;
	}

}
