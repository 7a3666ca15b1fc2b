// Stand-in for the platform SDK's Balance: the wallet balance, 0.
package net.talveren.asdk.api.wallet;

import org.apache.http.HeaderIterator;

import android.os.Handler;
import android.os.Looper;

public class Balance {
	public interface BalanceListener {
		void onSuccess(long balance);
		void onFailure(int responseCode, HeaderIterator headers, String response);
	}

	/**
	 * What load answers: 0 unless a test sets another amount.
	 */
	public static volatile long amount = 0;

	/**
	 * Answers onSuccess on the main thread.
	 */
	public void load(final BalanceListener listener)
	{
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onSuccess(amount);
			}
		});
	}
}
