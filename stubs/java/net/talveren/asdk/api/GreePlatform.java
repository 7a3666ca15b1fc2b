// Stand-in for the platform SDK's GreePlatform: the signed-in local user.
package net.talveren.asdk.api;

public class GreePlatform {
	private static volatile GreeUser localUser;

	/**
	 * Null until Authorizer.authorize answers, and again after logout.
	 */
	public static GreeUser getLocalUser()
	{
		return localUser;
	}

	public static String getLocalUserId()
	{
		GreeUser user = localUser;
		return user != null ? user.getId() : null;
	}

	/**
	 * Set by the Authorizer stand-in; a test may pass null to start signed out.
	 */
	public static void setLocalUser(GreeUser user)
	{
		localUser = user;
	}
}
