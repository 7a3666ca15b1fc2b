package jp.co.ralberix.dragon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import framework.base.BaseActivity;
import framework.ios.Foundation.NSArray;
import framework.ios.Foundation.NSString;
import framework.ios.UIKit.UIApplication;
import framework.ios.UIKit.UILabel;
import framework.ios.UIKit.UIView;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.talveren.asdk.api.GreePlatform;
import net.talveren.asdk.api.alarm.ScheduledNotification;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.GameServer;

/**
 * Start routing, daily stamp card and maintenance page, homes and the footer ticker,
 * menu switches, timers and notifications, web pages, connection failure,
 * review prompt: as the computer player 90001 (Ardan, record 1 of players.txt; Dalia, 90004, for
 * the review prompt), whose tutorial ended long ago.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
	GameRunner game;
	DragonAppDelegate app;
	String port;
	Map<Integer, Map<String, String>> records;
	final Map<Integer, Map<String, String>> saved = new TreeMap<>();

	@Before
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		GreePlatform.setLocalUser(null);
		System.setProperty("asdk.user.id", "90001");
		ScheduledNotification.requests.clear();
		// as in a new process: the first file access checks the server's cache list, and the
		// maintenance page may be checked at once
		CacheFile.g_cache_first_access = true;
		Launcher.old_maintenance_check = 0;
		game = new GameRunner(960, 640);
		app = GameRunner.app();
		port = System.getProperty("http.proxyPort");
		// the server's records outlive this class: they are put back as they were after each test
		Field field = GameServer.class.getDeclaredField("records");
		field.setAccessible(true);
		records = (Map<Integer, Map<String, String>>) field.get(null);
		records.forEach((n, rec) -> saved.put(n, new HashMap<>(rec)));
	}

	@After
	public void stop() {
		try {
			game.close();
		} finally {
			GameServer.maintenance = false;
			System.setProperty("http.proxyPort", port);
			System.clearProperty("asdk.user.id");
			synchronized (GameServer.class) {
				records.clear();
				records.putAll(saved);
			}
		}
	}

	/** From the start past the day's news page (Close) to the home screen. */
	InfoList home() {
		game.waitFor(30000, () -> !app.m_now_loading_init_data);
		game.tap(320, 263);	// Play: the home, and the news over it
		assertTrue(game.waitFor(30000, () -> webView() != null));
		closeWebPage();
		assertTrue(game.waitFor(10000, () -> game.top() instanceof InfoList && ((InfoList) game.top()).m_end_of_title));
		assertNull(webView());
		return (InfoList) game.top();
	}

	static <T extends View> T find(ViewGroup group, Class<T> kind) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View v = group.getChildAt(i);
			if (kind.isInstance(v)) return kind.cast(v);
			T found = v instanceof ViewGroup ? find((ViewGroup) v, kind) : null;
			if (found != null) return found;
		}
		return null;
	}

	/** The page a Launcher put over the game, or null. */
	static WebView webView() {
		return find(((BaseActivity) UIApplication.getActivity()).frameLayout, WebView.class);
	}

	void closeWebPage() {
		ViewGroup bar = (ViewGroup) find(((BaseActivity) UIApplication.getActivity()).frameLayout, Button.class).getParent();
		for (int i = 0; i < bar.getChildCount(); i++) {
			if (((Button) bar.getChildAt(i)).getText().toString().equals("Close")) bar.getChildAt(i).performClick();
		}
		game.waitMs(1000);
	}

	/** Every text the labels under view show. */
	static List<String> texts(UIView view) {
		List<String> all = new ArrayList<>();
		if (view instanceof UILabel && ((UILabel) view).text != null) all.add(((UILabel) view).text.toString());
		NSArray subs = UIView.subviews(view);
		for (int i = 0; i < NSArray.count(subs); i++) all.addAll(texts((UIView) subs.objectAtIndex(i)));
		return all;
	}

	@Test
	public void aDayAfterTheTutorialAReturnShowsTheStampCardAndItsStampPays() {
		home();
		game.pauseResume();	// back in the game: the day's login is counted
		assertTrue(game.waitFor(10000, () -> game.top() instanceof Stamp));
		assertEquals(1, app.m_login_count);	// today counted, and saved
		assertEquals("1", records.get(1).get("logincnt"));
		game.waitMs(1000);
		game.tap(48, 85);	// the first stamp: 100 gold
		assertTrue(game.waitFor(5000, () -> game.top() instanceof Bonus));
		assertEquals(900, app.m_val_gold);
		assertEquals("900", records.get(1).get("gold"));
		assertEquals("1", records.get(1).get("loginbit"));
	}

	@Test
	public void aReturnDuringMaintenanceShowsTheMaintenancePage() {
		home();
		GameServer.maintenance = true;
		game.pauseResume();
		assertTrue(game.waitFor(10000, () -> game.top() instanceof Launcher && ((Launcher) game.top()).m_maintenance));
		assertEquals("http://sns.gamestudio.example/sns02/pops/maintenance_en.html", shadowOf(webView()).getLastLoadedUrl());
	}

	@Test
	public void aReturnDuringMaintenanceReplacesAnOpenPage() {
		game.waitFor(30000, () -> !app.m_now_loading_init_data);
		game.tap(320, 263);	// Play: the home, and the news over it, left open
		assertTrue(game.waitFor(30000, () -> webView() != null));
		GameServer.maintenance = true;
		game.pauseResume();
		assertTrue(game.waitFor(10000, () -> game.top() instanceof Launcher && ((Launcher) game.top()).m_maintenance));
		// the news page and its buttons are gone: only the maintenance page is left
		assertTrue(game.waitFor(10000, () -> shadowOf(webView()).getLastLoadedUrl().endsWith("/maintenance_en.html")
				&& find(((BaseActivity) UIApplication.getActivity()).frameLayout, Button.class) == null));
	}

	@Test
	public void theHomeShowsTheUnitsOfEachKindTheGoldAndAnEnglishTicker() {
		InfoList home = home();
		assertEquals(0, NSArray.count(home.m_current_list));	// the first tab, dragons: Ardan has none
		assertTrue(texts(home.view).contains("800"));
		// both gauges as full as the game holds them, whichever home took the refill
		assertTrue(game.waitFor(5000, () -> texts(home.view).containsAll(List.of(" 75/ 75", " 10/ 10"))));
		game.tap(300, 212);	// FIGHTER
		assertEquals(2, home.m_current_tab);
		assertTrue(texts(home.view).contains("Soldier x3"));
		assertTrue(texts(((DragonViewController) app.window.rootViewController).m_telop).contains("Raid boss week is on"));
	}

	@Test
	public void aRivalsHomeShowsTheRivalsUnitsAndHomeLeadsBack() {
		home();
		game.tap(340, 260);	// RIVALS
		assertTrue(game.waitFor(10000, () -> game.top() instanceof Rivals));
		game.waitMs(500);
		game.tap(355, 60);	// VISIT the first: Brenna
		assertTrue(game.waitFor(10000, () -> game.top().m_code == df_Types.WINCODE.INFO_RIVAL));
		InfoList rival = (InfoList) game.top();
		assertTrue(texts(rival.view).contains("Brenna"));
		game.tap(180, 212);	// BEAST
		assertTrue(texts(rival.view).contains("Wolf x3"));
		game.tap(455, 260);	// HOME: back where the visit began
		assertTrue(game.waitFor(10000, () -> game.top() instanceof Rivals));
	}

	@Test
	public void theMenuSwitchesMusicAndSoundOffAndTheConfigKeepsIt() {
		home();
		assertTrue(app.m_SoundsBGM.testPlaySND(df_Types.SND_ID.SND_BGM_MAIN));
		game.tap(450, 260);	// MENU
		assertTrue(game.waitFor(5000, () -> game.top() instanceof Menu));
		game.waitMs(500);
		game.tap(190, 250);	// BGM
		game.tap(300, 250);	// sound effects
		assertFalse(app.m_SoundsBGM.testPlaySND(df_Types.SND_ID.SND_BGM_MAIN));
		Config config = Config.alloc_2().initWithFile(NSString.fromString("config.plist"));
		assertEquals("OFF", config.Value(NSString.fromString("BGM")).toString());
		assertEquals("OFF", config.Value(NSString.fromString("SE")).toString());
	}

	@Test
	public void collectedTaxesAreAnnouncedWhenTheGameGoesToTheBackground() {
		home();
		game.tap(28, 260);	// BUILDING
		assertTrue(game.waitFor(5000, () -> game.top() instanceof Finance));
		game.waitMs(1000);
		game.tap(42, 70);	// the cottage: its taxes, next due in a minute
		assertTrue(game.waitFor(5000, () -> app.m_val_gold == 920));
		assertTrue(game.waitFor(5000, () -> "920".equals(records.get(1).get("gold"))));	// saved, with the next due time
		int due = Integer.parseInt(app.m_list_notice_income.objectAtIndex(0).toString().split(":")[2]);
		int before = (int) app.get_local_time();
		game.pauseResume();
		Map<String, Object> income = null;
		for (Map<String, Object> request : ScheduledNotification.requests) {
			if (request.get("notifyId").equals("" + (df_Types.LOCMSG.INCOME.ordinal() << 16))) income = request;
		}
		assertNotNull(income);
		int after = Integer.parseInt((String) income.get("interval"));
		assertTrue(after > 0 && after <= due - before);	// by the game's own clock, however slow the machine
		assertTrue(game.waitFor(5000, () -> !app.m_time_disable));	// back: the time is the server's again
	}

	@Test
	public void helpOpensTheFaqPageAndCloseReturnsToTheMenu() {
		home();
		game.tap(450, 260);	// MENU
		assertTrue(game.waitFor(5000, () -> game.top() instanceof Menu));
		game.waitMs(500);
		game.tap(316, 110);	// HELP
		assertTrue(game.waitFor(5000, () -> webView() != null));
		assertEquals("http://www.gamestudio.example/tdf/us/faq_android.html", shadowOf(webView()).getLastLoadedUrl());
		closeWebPage();
		assertNull(webView());
		assertTrue(game.top() instanceof Menu);
	}

	@Test
	public void whenTheServerIsOutOfReachRetryBringsTheGameBack() throws Exception {
		home();
		try (ServerSocket nowhere = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", "" + nowhere.getLocalPort());
		}
		game.tap(340, 260);	// RIVALS: the list cannot be had
		assertTrue(game.waitFor(10000, () -> app.m_connection_failed));
		game.waitMs(500);
		game.tap(440, 22);	// its CLOSE: the home cannot open either
		assertTrue(game.waitFor(10000, () -> game.top() instanceof BuyWin));
		assertEquals(BuyWin.BUYMODE.CONNECTFAILED, ((BuyWin) game.top()).m_target_mode);
		System.setProperty("http.proxyPort", port);
		game.tap(240, 254);	// RETRY
		assertTrue(game.waitFor(10000, () -> game.top() instanceof InfoList));
		assertFalse(app.m_connection_failed);
	}

	@Test
	public void aFinishedReviewQuestAsksForAReviewAndRateOpensTheStore() {
		System.setProperty("asdk.user.id", "90004");	// Dalia: level 8, a Cottage at level 4
		home();
		game.tap(22, 48);	// QUESTS
		assertTrue(game.waitFor(5000, () -> game.top() instanceof Quest));
		game.waitMs(500);
		game.tap(425, 149);	// DETAIL of quest 49: its one mission, a Cottage at level 3, is done
		assertTrue(game.waitFor(5000, () -> game.top() instanceof Mission));
		game.waitMs(500);
		game.tap(440, 22);	// CLOSE: the quest is reported, and a review asked for
		assertTrue(game.waitFor(10000, () -> game.top() instanceof Review));
		game.waitMs(500);
		game.tap(290, 254);	// RATE
		Intent store = shadowOf(game.controller.get()).getNextStartedActivity();
		assertEquals("market://details?id=net.talveren.android.pf.greeapp57668a", store.getDataString());
		assertTrue(game.waitFor(5000, () -> game.top() instanceof BuyWin));
		game.waitMs(500);
		game.tap(327, 58);	// the report's CLOSE: the reward, and no more asking, are saved
		assertTrue(game.waitFor(10000, () -> "255".equals(records.get(4).get("end_review"))));
	}
}
