/*
 * Looks up a system message in the app delegate's string table, which holds two entries per
 * message id, and returns null when it cannot.
 */
package jp.co.ralberix.dragon;

import framework.ios.Foundation.NSString;
import framework.ios.UIKit.UIApplication;

public class SysMsg implements df_Types {

	public static NSString Str(SYSMSGID msg_id)
	{
		// Example: ordinal 3 with language 1 gives 7, which after subtracting 2 reads entry 5.
		int index = msg_id.ordinal() * 2 + WinCtrl.getLanguage();
		
		NetStrings sys_msg = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).m_system_msgs;
		if (sys_msg != null && msg_id != SYSMSGID.SYSMSG_NONE) {
			index -= 2;
			if (index < sys_msg.Count()) {
				return sys_msg.String(index);
			} else if (Debug.isDebug()) {
				return NSString.fromString("?(unknown)?");
			}
		}
		return null;
	}

}
