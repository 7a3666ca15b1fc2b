// Stand-in for the platform SDK's ScheduledNotificationListener: told when a scheduled notification fires.
package net.talveren.asdk.api.alarm;

public interface ScheduledNotificationListener {
	void onNotified(String callbackParam);
}
