// Stand-in for the platform SDK's GreeUser: user data, friends, ignored ids and nickname registration.
package net.talveren.asdk.api;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HeaderIterator;

import android.os.Handler;
import android.os.Looper;

public class GreeUser {
	public interface GreeUserListener {
		void onSuccess(int startIndex, int count, GreeUser[] entry);
		void onFailure(int statusCode, HeaderIterator headers, String response);
	}

	public interface GreeIgnoredUserListener {
		void onSuccess(int startIndex, int count, String[] ignoredUsers);
		void onFailure(int statusCode, HeaderIterator headers, String response);
	}

	public interface RegisterNicknameListener {
		void onSuccess(String newNickname);
		void onFailure(int statusCode, HeaderIterator headers, String response);
	}

	/**
	 * The local user's friends and ignored user ids, paged by loadFriends and loadIgnoredUserIds;
	 * empty unless a test adds some.
	 */
	public static final List<GreeUser> friends = new ArrayList<GreeUser>();
	public static final List<String> ignoredUserIds = new ArrayList<String>();

	private final String id;
	private String nickname;
	private final int grade;
	private final boolean hasApp;
	private boolean nicknameRegistered;

	public GreeUser(String id, String nickname, int grade, boolean hasApp)
	{
		this.id = id;
		this.nickname = nickname;
		this.grade = grade;
		this.hasApp = hasApp;
	}

	public String getId()
	{
		return id;
	}

	public String getNickname()
	{
		return nickname;
	}

	public int getUserGrade()
	{
		return grade;
	}

	public boolean getHasApp()
	{
		return hasApp;
	}

	public boolean isNicknameRegistered()
	{
		return nicknameRegistered;
	}

	/**
	 * Answers on the main thread with one entry: the local user if the id is its id, else null.
	 */
	public static void loadUserWithId(final String id, final GreeUserListener listener)
	{
		post(new Runnable() {
			@Override
			public void run() {
				GreeUser user = GreePlatform.getLocalUser();
				GreeUser[] entry = { user != null && user.id.equals(id) ? user : null };
				listener.onSuccess(1, entry.length, entry);
			}
		});
	}

	/**
	 * Pages are 1-based like the callers' offsets; past the end the count is 0.
	 */
	public void loadFriends(final int startIndex, final int count, final GreeUserListener listener)
	{
		post(new Runnable() {
			@Override
			public void run() {
				GreeUser[] page = page(friends, startIndex, count).toArray(new GreeUser[0]);
				listener.onSuccess(startIndex, page.length, page);
			}
		});
	}

	public void loadIgnoredUserIds(final int startIndex, final int count, final GreeIgnoredUserListener listener)
	{
		post(new Runnable() {
			@Override
			public void run() {
				String[] page = page(ignoredUserIds, startIndex, count).toArray(new String[0]);
				listener.onSuccess(startIndex, page.length, page);
			}
		});
	}

	/**
	 * Always succeeds: the user takes the new nickname and counts as registered.
	 */
	public void registerNickname(final String newNickname, final RegisterNicknameListener listener)
	{
		post(new Runnable() {
			@Override
			public void run() {
				nickname = newNickname;
				nicknameRegistered = true;
				listener.onSuccess(newNickname);
			}
		});
	}

	private static <T> List<T> page(List<T> list, int startIndex, int count)
	{
		int from = Math.min(startIndex - 1, list.size());
		return list.subList(from, Math.min(from + count, list.size()));
	}

	private static void post(Runnable r)
	{
		new Handler(Looper.getMainLooper()).post(r);
	}
}
