// Stand-in for the platform SDK's gem purchase page of the wallet: it shows nothing, sells
// nothing and is closed at once, so the balance stays what Balance answers.
package net.talveren.asdk.api.wallet;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class BuyGem {
	public interface BuyGemListener {
		void onClose();
	}

	/**
	 * Answers onClose on the main thread.
	 */
	public static void launch(Context context, final BuyGemListener listener)
	{
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onClose();
			}
		});
	}
}
