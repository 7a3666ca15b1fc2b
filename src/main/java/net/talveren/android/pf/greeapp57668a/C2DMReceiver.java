/*
 * Reuses the library's C2DM receiver unchanged, under a class name in this app's package.
 */
package net.talveren.android.pf.greeapp57668a;

import net.talveren.asdk.api.notifications.c2dm.GreeC2DMReceiver;

public class C2DMReceiver extends GreeC2DMReceiver
{	
}
