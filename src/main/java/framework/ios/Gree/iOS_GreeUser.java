/*
 * Wraps an SDK GreeUser with iOS-style fields. The id and nickname are converted to NSString once,
 * in the constructor, and the numeric grade is mapped to the Grade enum. The two boolean queries
 * read the wrapped user live.
 */
package framework.ios.Gree;

import framework.ios.Foundation.NSObject;
import framework.ios.Foundation.NSString;

import net.talveren.asdk.api.GreeUser;

public class iOS_GreeUser extends NSObject{
	public	 iOS_GreeUser(GreeUser user)
	{
		this.user = user;
		userId = NSString.fromString(user.getId());
		nickname = NSString.fromString(user.getNickname());
		
		// Grade 1 maps to Lite and 2 to Limited; any other value, such as 0 or 3, becomes
		// Standard.
		switch(this.user.getUserGrade())
		{
			case 1:
				userGrade = Grade.Lite;
				break;
			case 2:
				userGrade = Grade.Limited;
				break;
			default:
				userGrade = Grade.Standard;
				break;
				
				
		}
	}
	
	public enum Grade{
		Lite,
		Limited,
		Standard,
	}
	
	public				GreeUser		user;
	public 				NSString		userId;
	public				NSString		nickname;
	public 				Grade 			userGrade;
	
	public boolean		hasThisApplication()
	{
		return user.getHasApp();
	}
	
	public boolean		isNicknameRegistered()
	{
		return user.isNicknameRegistered();
	}
	
}
