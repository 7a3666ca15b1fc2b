// Stand-in for the platform SDK's GreeC2DMReceiver: the push receiver base, receiving nothing.
package net.talveren.asdk.api.notifications.c2dm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GreeC2DMReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent)
	{
	}
}
