/*
 * Bridges the Gree SDK's login and logout events to an iOS-style delegate. createInstance stores
 * the delegate and makes the object the process-wide instance. didLoginUser() loads the local user
 * from the SDK, wraps it in an iOS_GreeUser held in localUser, and then passes that wrapper to the
 * delegate. Logout only forwards the current localUser. No SDK state is kept here beyond that
 * wrapper.
 */
package framework.ios.Gree;

import framework.ios.Foundation.NSObject;

import net.talveren.asdk.api.GreePlatform;
import net.talveren.asdk.api.GreeUser;

import org.apache.http.HeaderIterator;

public class iOS_GreePlatform extends NSObject{
	/**
	 * Set only by createInstance; sharedInstance returns null until that has run.
	 */
	private static	iOS_GreePlatform 	instance;
	private 		iOS_GreePlatformDelegate	delegate;
	public			iOS_GreeUser				localUser;
	
	/**
	 * Each call builds a new object and replaces the shared instance, so earlier references stop
	 * receiving SDK callbacks routed through sharedInstance.
	 */
	public static iOS_GreePlatform	createInstance(iOS_GreePlatformDelegate di)
	{
		iOS_GreePlatform obj = new iOS_GreePlatform();
		obj.delegate = di;
		instance = obj;
		return obj;
	}
	
	public static iOS_GreePlatform	sharedInstance()
	{
		return instance;
	}
	
	public void		updateLocalUser(GreeUser user)
	{
		localUser = new iOS_GreeUser(user);
	}
	
	/**
	 * Sets localUser before notifying, so the delegate and later readers of localUser see the same
	 * wrapper.
	 */
	protected void	didLoginUser(GreeUser user)
	{
		updateLocalUser(user);
		delegate.didLoginUser(localUser);
	}

	/**
	 * Asynchronous: returns at once, and the delegate is notified later from the SDK listener.
	 * Without a delegate nothing is loaded.
	 */
	public void	didLoginUser()
	{
		if(delegate == null) return;
		
		// Whether the load succeeds or fails, the delegate gets a user; both fallbacks use
		// GreePlatform.getLocalUser().
		GreeUser.loadUserWithId(GreePlatform.getLocalUserId(), new GreeUser.GreeUserListener(){
			@Override
			public void onSuccess(int startIndex, int objectsPerPage, GreeUser[] entry) {
				GreeUser user = entry[0];
				if(user == null)
				{
					// 失敗した場合は、新しく user を生成
					user = GreePlatform.getLocalUser();
				}
				didLoginUser(user);
			}
			@Override
			public void onFailure(int statusCode, HeaderIterator headers, String response) {
				didLoginUser(GreePlatform.getLocalUser());
			}
		});
	}
	
	/**
	 * The user argument is not read; the delegate receives the stored localUser.
	 */
	protected void	didLogoutUser(iOS_GreeUser user)
	{
		if(delegate != null)
		{
			delegate.didLogoutUser(localUser);
		}
	}
	
	public void	didLogoutUser()
	{
		if(delegate != null)
		{
			delegate.didLogoutUser(localUser);
		}
	}
}
