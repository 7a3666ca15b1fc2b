// Stand-in for the platform SDK's InviteDialog: shows nothing and reports itself dismissed.
package net.talveren.asdk.api.ui;

import java.util.TreeMap;

import android.content.Context;
import android.os.Handler;

public class InviteDialog {
	private TreeMap<String, Object> params;
	private Handler handler;

	public InviteDialog(Context context)
	{
	}

	public void setParams(TreeMap<String, Object> params)
	{
		this.params = params;
	}

	public void setHandler(Handler handler)
	{
		this.handler = handler;
	}

	/**
	 * Sends the dismissed message (what == 2) to the handler.
	 */
	public void show()
	{
		handler.sendEmptyMessage(2);
	}
}
