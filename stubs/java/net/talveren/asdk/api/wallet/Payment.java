// Stand-in for the platform SDK's Payment: a purchase request, answered unpaid.
package net.talveren.asdk.api.wallet;

import java.util.ArrayList;

import org.apache.http.HeaderIterator;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Payment {
	public interface PaymentListener {
		void onSuccess(int responseCode, HeaderIterator headers, String paymentId);
		void onFailure(int responseCode, HeaderIterator headers, String paymentId, String response);
		void onCancel(int responseCode, HeaderIterator headers, String paymentId);
	}

	/**
	 * false: request answers onCancel. Only a test sets true, to have request answer onSuccess.
	 */
	public static volatile boolean paid = false;

	private static int lastPaymentId = 0;

	private final String message;
	private final ArrayList<PaymentItem> items;
	private String callbackUrl;

	public Payment(String message, ArrayList<PaymentItem> items)
	{
		this.message = message;
		this.items = items;
	}

	public void setCallbackUrl(String callbackUrl)
	{
		this.callbackUrl = callbackUrl;
	}

	/**
	 * Answers on the main thread, with a new payment id each request.
	 */
	public void request(Context context, final PaymentListener listener)
	{
		final String paymentId = String.valueOf(++lastPaymentId);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (paid) {
					listener.onSuccess(200, null, paymentId);
				} else {
					listener.onCancel(200, null, paymentId);
				}
			}
		});
	}
}
