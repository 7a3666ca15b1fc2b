/*
 * Receives Gree login and logout notifications from iOS_GreePlatform as wrapped users.
 */
package framework.ios.Gree;

public interface iOS_GreePlatformDelegate {
	public void	didLoginUser(iOS_GreeUser user);
	public void	didLogoutUser(iOS_GreeUser user);
}
