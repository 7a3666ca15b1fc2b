/*
 * Activity entry point: it overwrites the short version and build strings in the main bundle's
 * info dictionary, and after the base onCreate installs a StrictMode thread policy that logs every
 * detected violation.
 */
package jp.co.ralberix.dragon;

import android.os.Bundle;
import android.os.StrictMode;

import framework.base.BaseActivity;
import framework.ios.Foundation.NSBundle;
import framework.ios.Foundation.NSString;

public class Dragon extends BaseActivity {
	final static String VERSION_NO = "1.3.20";
	final static int BUILD_NO = 5180;

	@Override
	protected void setVersion(){
    	// 現在の設定を書き換える
		NSBundle.mainBundle().infoDictionary.setObject(NSString.fromString(VERSION_NO),
				NSString.fromString("CFBundleShortVersionString"));
		// The stored build number is BUILD_NO minus one, so CFBundleVersion reads 5179.
		NSBundle.mainBundle().infoDictionary.setObject(NSString.fromString(Integer.toString(BUILD_NO-1)),
				NSString.fromString("CFBundleVersion"));
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
	    // detect all allows all the detections to be enabled.
		StrictMode.setThreadPolicy(
				new StrictMode.ThreadPolicy.Builder()
				.detectAll()
	   			.penaltyLog()
	   			.build());
	}
}
