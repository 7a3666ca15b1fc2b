// Stand-in for the platform SDK's ScheduledNotification: keeps each request, as the alarm service would.
package net.talveren.asdk.api.alarm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ScheduledNotification {
	/**
	 * The parameters of every request set so far (title, message, interval, notifyId, ...).
	 */
	public static final List<Map<String, Object>> requests =
			Collections.synchronizedList(new ArrayList<Map<String, Object>>());

	public boolean set(Map<String, Object> params, ScheduledNotificationListener listener)
	{
		requests.add(params);
		return true;
	}
}
