// Stand-in for the Flurry analytics library's FlurryAgent: records nothing.
package com.flurry.android;

import android.content.Context;

public class FlurryAgent {
	public static void onStartSession(Context context, String apiKey)
	{
	}
}
