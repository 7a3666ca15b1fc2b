package jp.co.ralberix.dragon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;

import net.talveren.asdk.api.GreePlatform;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Launch, login and a login that found no server, through the start as a player meets them. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
	GameRunner game;

	@Before
	public void start() throws Exception {
		GreePlatform.setLocalUser(null);
		System.clearProperty("asdk.user.id");
		game = new GameRunner(960, 640);
	}

	@After
	public void stop() {
		game.close();
	}

	@Test
	public void launchShowsTheTitleAndLoadsTheMasterData() {
		DragonAppDelegate app = GameRunner.app();
		assertTrue(game.waitFor(30000, () -> !app.m_now_loading_init_data));
		// init_data is done only when every str/, txt/ and bin/ file was read and parsed
		assertTrue(app.m_initialyzed);
		assertEquals("Soldier", app.get_name_unit(85, 1).toString());
		assertEquals(df_Types.ARMKIND.BOOST.ordinal(), app.arm_access(127, df_Types.ARMARG.KIND));
		// not signed in: the title screen with its login buttons
		assertTrue(game.top() instanceof LoginGree);
		assertFalse(app.m_Login);
	}

	@Test
	public void playLogsInLoadsTheRecordAndStartsTheTutorial() {
		DragonAppDelegate app = GameRunner.app();
		game.waitFor(30000, () -> !app.m_now_loading_init_data);
		game.tap(320, 263);	// Play
		assertTrue(game.waitFor(30000, () -> game.top() instanceof Tutorial));
		assertTrue(app.m_Login);
		assertFalse(app.m_connection_failed);
		assertTrue(app.m_db_id > 0);
		assertEquals(0, app.m_tuto_end_date);
	}

	@Test
	public void aPlayerPastTheTutorialReachesTheHomeScreen() {
		System.setProperty("asdk.user.id", "90001");
		DragonAppDelegate app = GameRunner.app();
		game.waitFor(30000, () -> !app.m_now_loading_init_data);
		game.tap(320, 263);
		assertTrue(game.waitFor(30000, () -> app.m_Login && app.m_tuto_end_date != 0));
		assertTrue(game.waitFor(10000, () -> find(InfoList.class) != null));
		assertTrue(game.waitFor(10000, () -> game.top() instanceof Launcher && game.pageShown()));	// the day's news over it
		assertEquals(800, app.m_val_gold);	// the record the server holds for this player
	}

	@Test
	public void aLoginThatFoundNoServerIsRetriedOnceTheServerAnswers() throws Exception {
		DragonAppDelegate app = GameRunner.app();
		game.waitFor(30000, () -> !app.m_now_loading_init_data);
		String port = System.getProperty("http.proxyPort");
		try (ServerSocket nowhere = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", "" + nowhere.getLocalPort());
		}
		try {
			game.tap(320, 263);	// Play: the server is out of reach
			assertTrue(game.waitFor(30000, () -> game.top() instanceof BuyWin));
			assertEquals(BuyWin.BUYMODE.CONNECTFAILED, ((BuyWin) game.top()).m_target_mode);
			assertFalse(app.m_Login);
		} finally {
			System.setProperty("http.proxyPort", port);
		}
		game.waitMs(500);
		game.tap(240, 254);	// RETRY, with the server back
		assertTrue(game.waitFor(30000, () -> game.top() instanceof Tutorial));
		assertTrue(app.m_Login);
		assertFalse(app.m_connection_failed);
	}

	static WinCtrl find(Class<?> kind) {
		for (WinCtrl win = (WinCtrl) GameRunner.app().window.rootViewController; win != null; win = win.m_child) {
			if (kind.isInstance(win)) return win;
		}
		return null;
	}
}
