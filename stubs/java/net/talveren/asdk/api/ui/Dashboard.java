// Stand-in for the platform SDK's Dashboard: launching it shows nothing.
package net.talveren.asdk.api.ui;

import java.util.TreeMap;

import android.content.Context;

public class Dashboard {
	public static void launch(Context context, int mode, TreeMap<String, Object> params)
	{
	}
}
