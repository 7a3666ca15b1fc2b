package jp.co.ralberix.dragon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import framework.base.BaseActivity;
import framework.ios.CoreGraphics.CGRect;
import framework.ios.Foundation.NSArray;
import framework.ios.UIKit.UIApplication;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.talveren.asdk.api.GreePlatform;
import net.talveren.asdk.api.wallet.Balance;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.GameServer;

/**
 * Energy, shop, buildings and finances, gems and armaments, played as the
 * computer player 90001 (Ardan: 800 gold, a Cottage at level 2, a Wooden Wall, an empty lot).
 * Each test puts Ardan's server record back as it found it.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {
	static final int ARDAN = 1;	// the server's number for 90001
	GameRunner game;
	HashMap<String, String> saved;

	@Before
	public void start() throws Exception {
		GameServer.start();
		saved = new HashMap<>(record());
		record().remove("(arrayfield_request)");	// no ally asking: the home screen shows its shop button
	}

	@After
	public void stop() {
		Balance.amount = 0;
		if (game != null) game.close();
		synchronized (GameServer.class) {
			record().clear();
			record().putAll(saved);
		}
		System.clearProperty("asdk.user.id");
	}

	@Test
	public void shopBuysUnitsAndABuildingForGold() throws Exception {
		DragonAppDelegate app = play();
		tap(24, 155, Shop.class);		// home: the unit shop
		tap(130, 80, BuyUnit.class);	// Soldier, 80 gold, 3 owned
		game.tap(415, 268);
		game.tap(415, 268);				// Buy twice
		tap(441, 24, Shop.class);		// Close pays for both
		assertEquals(640, app.m_val_gold);
		assertEquals("640", record().get("gold"));
		assertEquals("5", list("list_units")[85]);
		tap(28, 194, Shop.class);		// the building shop
		tap(115, 248, Shop.class);		// its Finance tab
		tap(130, 80, BuyWin.class);		// Cottage, 100 gold
		tap(284, 254, Finance.class);	// Buy: built on the empty lot, then the lots are shown
		assertEquals(540, app.m_val_gold);
		assertTrue(list("list_buildings")[2].startsWith("1:1:"));
		app = relaunch();
		assertEquals(540, app.m_val_gold);
		assertEquals(5, app.get_count_one_unit(85));
		assertEquals(1, app.analyze_build_id(2));
		assertEquals(1, app.analyze_build_level(2));
	}

	@Test
	public void financeCollectsExpandsUpgradesAndSells() throws Exception {
		DragonAppDelegate app = play();
		tap(27, 262, Finance.class);	// home: BUILDING
		game.tap(45, 70);				// the Cottage's income: 60 a level
		assertTrue(game.waitFor(5000, () -> "920".equals(record().get("gold"))));
		tap(125, 70, BuyWin.class);		// the undeveloped lot
		tap(284, 254, Finance.class);	// Confirm: 400 gold
		assertTrue(list("list_buildings")[3].startsWith("0:-1:"));
		tap(45, 70, BuyWin.class);		// the Cottage, collected: sell or upgrade
		tap(298, 254, BuyWin.class);	// Upgrade
		tap(284, 254, Finance.class);	// Upgrade: 300 gold for level 3
		assertTrue(list("list_buildings")[0].startsWith("1:3:"));
		tap(262, 248, Finance.class);	// the Stronghold tab
		tap(45, 70, BuyWin.class);		// the Wooden Wall
		tap(182, 254, BuyWin.class);	// Sell
		tap(284, 254, Finance.class);	// Sell: 200 gold back
		assertEquals("0:0:0", list("list_buildings")[1]);
		assertEquals(420, app.m_val_gold);
		app = relaunch();
		assertEquals(420, app.m_val_gold);
		assertEquals(3, app.analyze_build_level(0));
		assertEquals(0, app.analyze_build_id(1));
		assertEquals(3, app.get_expanding_build_now());
	}

	@Test
	public void aPotionRefillsTheActionGauge() throws Exception {
		record().put("actnow", "10");
		record().put("actdate", "" + (serverNow() + 3600));	// no refill by time during the test
		record().put("list_weapons", "0,2,0,0,0,0,0,0,0,1");	// a Potion (+20%)
		DragonAppDelegate app = play();
		assertEquals(10, app.m_val_action);
		tap(250, 12, BuyWin.class);		// the action gauge
		tap(372, 131, UseWin.class);	// Heal 20 percent
		tap(182, 254, InfoList.class);	// Yes
		assertEquals(25, app.m_val_action);
		assertEquals("0", list("list_weapons")[9]);
		assertTrue(game.waitFor(5000, () -> "25".equals(record().get("actnow"))));
	}

	@Test
	public void gemPurchasesStayUnpaidAndChangeNothing() throws Exception {
		int finish = serverNow() + 3600;
		record().put("actnow", "10");
		record().put("actdate", "" + finish);
		record().put("list_buildings", "1%3A2%3A0,7%3A1%3A0,1%3A1%3A" + finish);	// a Cottage going up
		record().put("buildindex", "2");
		record().put("builddate", "" + finish);
		DragonAppDelegate app = play();
		tap(250, 12, BuyWin.class);		// the action gauge
		tap(229, 254, InfoList.class);	// Fill up with gems: the wallet answers cancel
		assertEquals(10, app.m_val_action);
		tap(27, 262, Finance.class);
		tap(45, 170, BuyWin.class);		// the Cottage going up
		tap(229, 254, Finance.class);	// Finish with gems: cancelled as well
		assertEquals(2, app.get_making_build_now());
		assertEquals(finish, Integer.parseInt(list("list_buildings")[2].split(":")[2]));
		assertEquals(800, app.m_val_gold);
		assertEquals(0, app.m_wallet_balance);
		Balance.amount = 300;			// gems bought on the platform's own page
		WinCtrl finance = game.top();
		CGRect gems = finance.m_gem_view.frame;
		game.tap(gems.origin.x + gems.size.width / 2, gems.origin.y + gems.size.height / 2);	// the gem count: that page, and back
		assertTrue(game.waitFor(5000, () -> HomeJobsTest.texts(finance.m_gem_view).contains("300")));
	}

	@Test
	public void armamentsListOwnedArmsAndBuyMore() throws Exception {
		DragonAppDelegate app = play();
		Armaments arms = (Armaments) tap(100, 48, Armaments.class);	// the home parameters
		assertEquals(1, NSArray.count(arms.m_arm_list));
		assertEquals(1, arms.m_arm_list.objectAtIndex(0).intValue());	// Short Sword, 2 owned
		tap(68, 75, BuyWin.class);		// Short Sword, 50 gold
		game.tap(284, 254);				// Buy
		tap(328, 60, Armaments.class);	// Close pays
		assertEquals(3, app.get_count_one_weapon(1));
		assertEquals("3", list("list_weapons")[1]);
		assertEquals("750", record().get("gold"));
	}

	/** Starts the game, logs in as 90001 and closes the day's notice: the home screen. */
	DragonAppDelegate play() throws IOException {
		GreePlatform.setLocalUser(null);
		System.setProperty("asdk.user.id", "90001");
		game = new GameRunner(960, 640);
		DragonAppDelegate app = GameRunner.app();
		game.waitFor(30000, () -> !app.m_now_loading_init_data);
		game.tap(320, 263);	// Play
		assertTrue(game.waitFor(30000, () -> game.top() instanceof Launcher));	// the day's notice
		WinCtrl home = game.top().m_owner;
		game.waitMs(500);
		closeButton(((BaseActivity) UIApplication.getActivity()).frameLayout).performClick();
		// closing it starts the game afresh, on a new home screen
		assertTrue(game.waitFor(10000, () -> game.top() instanceof InfoList && game.top() != home));
		game.waitMs(1000);
		return app;
	}

	DragonAppDelegate relaunch() throws IOException {
		game.close();
		return play();
	}

	/** A tap, then the window that it should bring on top, given time to open. */
	WinCtrl tap(float x, float y, Class<?> next) {
		game.tap(x, y);
		assertTrue(next.getSimpleName(), game.waitFor(10000, () -> next.isInstance(game.top())));
		game.waitMs(500);
		return game.top();
	}

	static Button closeButton(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View v = group.getChildAt(i);
			if (v instanceof Button && ((Button) v).getText().toString().equals("Close")) return (Button) v;
			Button b = v instanceof ViewGroup ? closeButton((ViewGroup) v) : null;
			if (b != null) return b;
		}
		return null;
	}

	static Map<String, String> record() {
		return GameServer.records.get(ARDAN);
	}

	/** A list of Ardan's record, each element decoded. */
	static String[] list(String key) {
		String[] l = record().get(key).split(",");
		for (int i = 0; i < l.length; i++) l[i] = URLDecoder.decode(l[i], StandardCharsets.UTF_8);
		return l;
	}

	/** The server's clock: seconds since 2001-01-01 UTC plus 32400. */
	static int serverNow() {
		return (int) (System.currentTimeMillis() / 1000 - 978307200L + 32400);
	}
}
