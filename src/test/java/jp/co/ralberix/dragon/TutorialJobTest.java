package jp.co.ralberix.dragon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import framework.ios.UIKit.UILabel;

import java.lang.reflect.Field;
import java.util.Map;

import jp.co.ralberix.dragon.df_Types.TUTOLEVEL;
import net.talveren.asdk.api.GreePlatform;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.GameServer;

/** The first-time tutorial and the telop and the experience view, as a player meets them. */
@RunWith(RobolectricTestRunner.class)
public class TutorialJobTest {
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
		System.clearProperty("asdk.user.id");
	}

	// Each level of the tutorial and where a player taps on it: OK in the messages, the arrow's
	// target in the navigation, Finish in the speed-ups, anywhere on the battle report.
	static final Object[][] TAPS = {
		{TUTOLEVEL.TUTO_MSG_ENCOUNT, 240, 254}, {TUTOLEVEL.TUTO_BATTLE_REPORT, 240, 160},
		{TUTOLEVEL.TUTO_MSG_BEGIN, 240, 254}, {TUTOLEVEL.TUTO_MSG_BUILDHOUSE, 240, 254},
		{TUTOLEVEL.TUTO_NAVI_MENU1, 450, 266}, {TUTOLEVEL.TUTO_NAVI_SHOP1, 160, 115},
		{TUTOLEVEL.TUTO_NAVI_BUILDMENU1, 30, 190}, {TUTOLEVEL.TUTO_NAVI_BUYHOUSE, 100, 80},
		{TUTOLEVEL.TUTO_MSG_SHORTCUT1, 240, 254}, {TUTOLEVEL.TUTO_NAVI_SHORTCUT1, 50, 96},
		{TUTOLEVEL.TUTO_WIN_SHORTCUT1, 284, 254}, {TUTOLEVEL.TUTO_MSG_BEG_INCOME, 240, 254},
		{TUTOLEVEL.TUTO_NAVI_INCOME, 50, 80}, {TUTOLEVEL.TUTO_MSG_END_INCOME, 240, 254},
		{TUTOLEVEL.TUTO_MSG_BARRACK, 240, 254}, {TUTOLEVEL.TUTO_NAVI_MENU2, 450, 266},
		{TUTOLEVEL.TUTO_NAVI_SHOP2, 160, 115}, {TUTOLEVEL.TUTO_NAVI_BUILDMENU2, 30, 190},
		{TUTOLEVEL.TUTO_NAVI_TAB_UNLOCK, 200, 250}, {TUTOLEVEL.TUTO_NAVI_BUYBARRACK, 100, 80},
		{TUTOLEVEL.TUTO_MSG_SHORTCUT2, 240, 254}, {TUTOLEVEL.TUTO_NAVI_SHORTCUT2, 50, 96},
		{TUTOLEVEL.TUTO_WIN_SHORTCUT2, 284, 254}, {TUTOLEVEL.TUTO_MSG_FINISH, 240, 254},
		{TUTOLEVEL.TUTO_MSG_GIFT_DRAGON, 240, 254}, {TUTOLEVEL.TUTO_GET_GIFT_DRAGON, 240, 256},
	};

	@Test
	public void aNewPlayerPlaysTheTutorialToTheHomeScreen() throws Exception {
		System.setProperty("asdk.user.id", "10301");	// a new player of its own: 10001 stays new
		DragonAppDelegate app = play();
		for (Object[] t : TAPS) {
			// the prologue scrolls by itself; a level takes taps once its fade-in is over
			assertTrue(t[0].toString(), game.waitFor(90000, () -> ready((TUTOLEVEL) t[0])));
			if (t[0] == TUTOLEVEL.TUTO_NAVI_INCOME) {
				// the tax falls due a second after the speed-up, by a clock the server sets to the second
				game.waitMs(2000);
			}
			game.tap((Integer) t[1], (Integer) t[2]);
			assertTrue(game.waitFor(5000, () -> !ready((TUTOLEVEL) t[0])));
			if (t[0] == TUTOLEVEL.TUTO_MSG_ENCOUNT) {
				// the tutorial battle, whose end brings the report
				assertTrue(game.waitFor(5000, () -> game.top() instanceof Battle));
			}
		}
		// the second of the homes that the end opens: the first shows the title
		assertTrue(game.waitFor(10000, () -> game.top() instanceof InfoList && ((InfoList) game.top()).m_end_of_title));
		assertTrue(app.m_tuto_end_date != 0);
		// the cottage's income (60) and the tutorial's 60 gold; a cottage and barracks; the dragon
		assertEquals(120, app.m_val_gold);
		assertTrue(app.m_list_build.objectAtIndex(0).toString().startsWith("1:1:"));
		assertTrue(app.m_list_build.objectAtIndex(1).toString().startsWith("28:1:"));
		assertEquals(1, app.m_list_unit.objectAtIndex(Tutorial.INITGIFT_HILLDRAGON).intValue());
		Map<String, String> record = records().get(app.m_db_id);
		assertEquals("" + app.m_tuto_end_date, record.get("tuto_end"));
		assertEquals("1", record.get("list_units").split(",")[Tutorial.INITGIFT_HILLDRAGON]);
		assertEquals("120", record.get("gold"));
		game.close();	// a new launch: the same gold
		game = new GameRunner(960, 640);
		DragonAppDelegate again = play();
		assertTrue(game.waitFor(30000, () -> again.m_Login && again.m_tuto_end_date != 0));
		assertTrue(game.waitFor(10000, game::pageShown));	// the day's news over the home
		assertEquals(120, again.m_val_gold);
	}

	@Test
	public void theHomeScreenShowsTheTelopAndTheExperienceNeeded() {
		System.setProperty("asdk.user.id", "90001");	// past the tutorial: home at once
		DragonAppDelegate app = play();
		assertTrue(game.waitFor(30000, () -> game.top() instanceof Launcher));
		WinCtrl first = game.top().m_owner;
		// the campaign page first: its Close is an Android button over the game's surface
		String close = Launcher.web_buttons[1 + Launcher.WEBBUTTON_CLOSE * 2];
		assertTrue(game.waitFor(5000, () -> find(game.controller.get().getWindow().getDecorView(), close) != null));
		find(game.controller.get().getWindow().getDecorView(), close).performClick();
		// a new home, which takes taps once its title is over
		assertTrue(game.waitFor(5000, () -> game.top() instanceof InfoList && game.top() != first && ((InfoList) game.top()).m_end_of_title));
		// the ticker in the player's language
		Telop telop = ((DragonViewController) app.window.rootViewController).m_telop;
		assertTrue(game.waitFor(5000, () -> telop.get_banner_view() != null));
		assertEquals("Raid boss week is on", ((UILabel) telop.get_banner_view()).text.toString());
		game.tap(405, 12);	// the experience bar
		assertTrue(game.waitFor(5000, () -> game.top() instanceof BuyWin));
		assertEquals(BuyWin.BUYMODE.NEXT_LEVEL, ((BuyWin) game.top()).m_target_mode);
	}

	/** Play on the title screen, once the master data is loaded. */
	DragonAppDelegate play() {
		DragonAppDelegate app = GameRunner.app();
		game.waitFor(30000, () -> !app.m_now_loading_init_data);
		game.tap(320, 263);
		return app;
	}

	/** The tutorial on top is at this level and takes taps. */
	boolean ready(TUTOLEVEL level) {
		WinCtrl top = game.top();
		return top instanceof Tutorial && field(top, "m_tutorial_level") == level
				&& field(top, "m_fade_mode") == df_Types.TUTOFADE.TUTO_FADER_UNKNOWN
				&& (level != TUTOLEVEL.TUTO_BATTLE_REPORT || (Boolean) field(top, "m_lost_msg_end"));
	}

	static View find(View v, String text) {
		if (v instanceof Button && text.equals(((Button) v).getText().toString())) return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = find(((ViewGroup) v).getChildAt(i), text);
			if (found != null) return found;
		}
		return null;
	}

	static Object field(Object o, String name) {
		return field(o.getClass(), o, name);
	}

	static Object field(Class<?> c, Object o, String name) {
		try {
			Field f = c.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** The server stand-in's records, by player number. */
	@SuppressWarnings("unchecked")
	static Map<Integer, Map<String, String>> records() {
		return (Map<Integer, Map<String, String>>) field(GameServer.class, null, "records");
	}
}
