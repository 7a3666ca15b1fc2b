/*
 * Every NSLog variant goes to NSLog, which turns Objective-C %@ placeholders into %s for
 * String.format and logs to Android's info log only when isDebug is true. isDebug returns false,
 * so nothing is logged.
 */
package jp.co.ralberix.dragon;

import android.util.Log;

public class Debug implements df_Types
{
	public static String TAG = "Debug";
	public static void NSLog1(String s) { NSLog("%s", s); }
	public static void NSLog2(String s, Object... args) { NSLog(s, args); }
	public static void NSLog3(String s, Object... args) { NSLog(s, args); }
	public static void NSLog4(String s, Object... args) { NSLog(s, args); }
	public static void NSLog5(String s, Object... args) { NSLog(s, args); }
	public static boolean isDebug() { return false; }
	public static void NSLog(String format, Object... args)
	{
		if (isDebug()) {
			String s = format.replaceAll("%@", "%s");
			Log.i(TAG, String.format(s, args));
		}
	}
}
