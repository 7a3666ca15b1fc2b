package jp.co.ralberix.dragon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import framework.ios.UIKit.UIApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.GameServer;

@RunWith(RobolectricTestRunner.class)
public class ServerDataTest {
	@Test
	public void startLoadsEveryTableFromTheServer() throws Exception {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(GameServer.start()));
		Robolectric.buildActivity(Dragon.class).setup();
		DragonAppDelegate app = (DragonAppDelegate)UIApplication.sharedApplication().delegate;
		for (int i = 0; i < 300 && app.m_now_loading_init_data; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(100);
		}
		// init_data is done only when every str/, txt/ and bin/ file was read and parsed
		assertTrue(app.m_initialyzed);
		assertEquals("http://sns.gamestudio.example/sns02/", CacheFile.get_url_base_DB().toString());
		assertEquals("Soldier", app.get_name_unit(85, 1).toString());
		assertEquals(df_Types.ARMKIND.BOOST.ordinal(), app.arm_access(127, df_Types.ARMARG.KIND));
	}
}
