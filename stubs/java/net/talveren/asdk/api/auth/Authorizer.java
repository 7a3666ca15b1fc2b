// Stand-in for the platform SDK's Authorizer: sign-in and logout of the local user.
package net.talveren.asdk.api.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import net.talveren.asdk.api.GreePlatform;
import net.talveren.asdk.api.GreeUser;

public class Authorizer {
	public interface AuthorizeListener {
		void onAuthorized();
		void onCancel();
		void onError();
	}

	public interface LogoutListener {
		void onLogout();
		void onCancel();
		void onError();
	}

	public interface UpdatedLocalUserListener {
		void onUpdateLocalUser();
	}

	public static boolean isAuthorized()
	{
		return GreePlatform.getLocalUser() != null;
	}

	/**
	 * Answers onAuthorized on the main thread. The local user takes its id and nickname from the
	 * system properties asdk.user.id and asdk.user.nickname, and the grade asked for.
	 */
	public static void authorize(Activity activity, final AuthorizeListener listener,
			UpdatedLocalUserListener updatedListener, final int grade)
	{
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				GreePlatform.setLocalUser(new GreeUser(System.getProperty("asdk.user.id", "10001"),
						System.getProperty("asdk.user.nickname", "Player"), grade, true));
				listener.onAuthorized();
			}
		});
	}

	/**
	 * Answers onLogout on the main thread; the other listeners are not called.
	 */
	public static void logout(Activity activity, final LogoutListener listener,
			AuthorizeListener authorizeListener, UpdatedLocalUserListener updatedListener)
	{
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				GreePlatform.setLocalUser(null);
				listener.onLogout();
			}
		});
	}
}
