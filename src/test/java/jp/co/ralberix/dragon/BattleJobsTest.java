package jp.co.ralberix.dragon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import framework.ios.CoreGraphics.CGPoint;
import framework.ios.Foundation.NSBundle;
import framework.ios.Foundation.NSString;
import framework.ios.UIKit.UIApplication;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import net.talveren.asdk.api.GreePlatform;
import net.talveren.asdk.api.wallet.Balance;
import net.talveren.asdk.api.wallet.Payment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.GameServer;

/**
 * Quests, spot battles, rival battles and double-up, raid boss, treasure
 * chests, played through the start by a computer player past the tutorial, and the windows of
 * those jobs answering their buttons. Each test puts the server stand-in's records back as it
 * found them.
 */
@RunWith(RobolectricTestRunner.class)
public class BattleJobsTest {
	GameRunner game;
	Map<Integer, Map<String, String>> saved = new TreeMap<>();

	@Before
	public void start() throws Exception {
		GreePlatform.setLocalUser(null);
		System.setProperty("asdk.user.id", "90001");
		game = new GameRunner(960, 640);
		synchronized (GameServer.class) {
			for (Map.Entry<Integer, Map<String, String>> e : records().entrySet()) saved.put(e.getKey(), new HashMap<>(e.getValue()));
		}
	}

	@After
	public void stop() throws Exception {
		game.close();
		System.clearProperty("asdk.user.id");
		Payment.paid = false;
		Balance.amount = 0;
		synchronized (GameServer.class) {
			records().clear();
			records().putAll(saved);
		}
	}

	@SuppressWarnings("unchecked")
	static Map<Integer, Map<String, String>> records() throws Exception {
		Field f = GameServer.class.getDeclaredField("records");
		f.setAccessible(true);
		return (Map<Integer, Map<String, String>>) f.get(null);
	}

	static String rec(int who, String key) throws Exception {
		synchronized (GameServer.class) {
			return records().get(who).get(key);
		}
	}

	static void set(int who, String key, String value) throws Exception {
		synchronized (GameServer.class) {
			records().get(who).put(key, value);
		}
	}

	/** Play, then the campaign page's Close: the home screen. */
	void login() {
		DragonAppDelegate app = GameRunner.app();
		game.waitFor(30000, () -> !app.m_now_loading_init_data);
		game.tap(320, 263);
		assertTrue(game.waitFor(30000, () -> game.top() instanceof Launcher));	// the day's news page
		WinCtrl first = game.top().m_owner;
		closePage();
		// closing it starts the game afresh, on a new home, which takes taps once its title is over
		assertTrue(game.waitFor(10000, () -> game.top() instanceof InfoList && game.top() != first && ((InfoList) game.top()).m_end_of_title));
	}

	/** The web page's own Close button (an Android button over the game), as a player taps it. */
	void closePage() {
		View root = game.controller.get().getWindow().getDecorView();
		assertTrue(game.waitFor(30000, () -> find(root, "Close") != null));
		find(root, "Close").performClick();
		game.waitMs(500);
	}

	static Button find(View v, String text) {
		if (v instanceof Button && text.equals(String.valueOf(((Button) v).getText()))) return (Button) v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				Button b = find(((ViewGroup) v).getChildAt(i), text);
				if (b != null) return b;
			}
		}
		return null;
	}

	/** Lets the window on top settle (opening effects, loads), taps, and waits for the next one. */
	void tapTo(float x, float y, Class<?> next) {
		game.waitMs(1000);
		game.tap(x, y);
		assertTrue(next.getSimpleName() + " " + game.top(), game.waitFor(20000, () -> next.isInstance(game.top())));
	}

	@Test
	public void aFinishedQuestPaysItsRewardAndStartsTheNext() throws Exception {
		DragonAppDelegate app = GameRunner.app();
		login();
		tapTo(24, 48, Quest.class);
		tapTo(424, 61, Mission.class);		// the first quest: its last mission is to collect from a cottage
		tapTo(424, 239, Finance.class);
		tapTo(44, 70, BuyWin.class);		// collect 120 gold: the quest-complete report
		tapTo(240, 253, Finance.class);		// OK
		assertTrue(app.quest_check_already_finished(1));
		assertEquals("1020", rec(1, "gold"));	// 800 + 120 + the quest's 100
		assertTrue(rec(1, "quest1").startsWith("2%3A"));	// the next quest is listed
	}

	@Test
	public void aWonSpotBattleReportsAndLevelsTheSpot() throws Exception {
		set(1, "atk1", "5000");
		set(1, "list_spots", "0%3A0,2%3A199");	// Village Edge one point short of level 3
		login();
		tapTo(138, 262, jp.co.ralberix.dragon.Map.class);	// the world map
		tapTo(183, 120, Battle.class);
		assertTrue(game.waitFor(20000, () -> game.top() instanceof LevelUp));
		Report report = (Report) game.top().m_owner;
		assertEquals(df_Types.REPORTMODE.REPORT_SPOT_BATTLE, report.m_report_mode);
		assertTrue(report.m_win_or_lose_flag);
		assertEquals("0%3A0,3%3A200", rec(1, "list_spots"));
		assertEquals("60", rec(1, "actnow"));	// 75 less the spot's 15
		assertTrue(Integer.parseInt(rec(1, "gold")) > 800);
	}

	@Test
	public void aQuestBattleAgainstAnAttackCutSetIsLost() throws Exception {
		set(1, "atk1", "500");
		set(1, "clevel", "5");
		set(1, "actnow", "150");			// full: the Crag at level 15 costs 60 + 14 * 5, and the set 5 more
		set(1, "list_completed", "0,2,2,2,2,2,2");	// quests 1-6 done: quest 7, whose battle is enemy set 3 at the Crag
		set(1, "list_spots", "0%3A0,2%3A50,1%3A0,1%3A0,1%3A0,1%3A0,15%3A0");
		synchronized (GameServer.class) {	// no quest under way from an earlier start
			for (int q = 1; q <= 8; q++) records().get(1).remove("quest" + q);
		}
		login();
		tapTo(24, 48, Quest.class);
		tapTo(424, 61, Mission.class);
		tapTo(424, 151, Battle.class);		// its battle
		// its report (a won battle would finish the quest, its report over this one)
		assertTrue(game.waitFor(20000, () -> game.top() instanceof Report || game.top().m_owner instanceof Report));
		Report report = (Report) (game.top() instanceof Report ? game.top() : game.top().m_owner);
		assertEquals(df_Types.REPORTMODE.REPORT_SPOT_BATTLE, report.m_report_mode);
		// set 3 cuts the attack to a tenth: 50 - 6 * 2 - (15 + 2 - 5) * 16 = -154, lost whatever the
		// roll (-127 to 127); nine tenths, 450, would win
		assertFalse(report.m_win_or_lose_flag);
	}

	@Test
	public void aWonRivalBattleDoublesUp() throws Exception {
		set(1, "atk1", "5000");
		login();
		tapTo(340, 262, Rivals.class);
		tapTo(424, 61, Battle.class);		// attack the first rival
		assertTrue(game.waitFor(20000, () -> game.top() instanceof Report));
		Report first = (Report) game.top();
		assertTrue(first.m_win_or_lose_flag);
		assertEquals(1, first.m_doubleup);
		tapTo(412, 271, DoubleUp.class);	// double up: bet the honor won
		tapTo(412, 271, Battle.class);
		assertTrue(game.waitFor(20000, () -> game.top() instanceof Report && game.top() != first));
		assertTrue(first.m_enemy_id != ((Report) game.top()).m_enemy_id);	// the next rival
		assertEquals(2, ((Report) game.top()).m_doubleup);
		assertEquals("2", rec(1, "vspnow"));	// 1, less the bet, plus twice the bet
		assertEquals("8", rec(1, "vsleft"));	// 10, less a point a battle
	}

	@Test
	public void anAllyHitsCorvinsRaidBoss() throws Exception {
		attackCorvinsBoss();
		assertTrue(game.waitFor(20000, () -> game.top() instanceof BuyWin));	// the damage dealt
		assertEquals(3, ((Boss) game.top().m_owner).m_boss_owner);
		assertTrue(Integer.parseInt(rec(3, "(boss_tdmg)")) > 800);
		assertTrue(("," + rec(3, "(boss_dmg)")).contains(",4%3A"));	// her hit in his damage list
	}

	@Test
	public void anAllyDefeatsCorvinsRaidBossAndSeesHerPrize() throws Exception {
		DragonAppDelegate app = GameRunner.app();
		set(3, "(boss_tdmg)", "6499");		// one point short of his boss's 6500
		set(3, "(boss_dmg)", "3%3A6499%3A0%3ACorvin");
		attackCorvinsBoss();
		assertTrue(game.waitFor(20000, () -> game.top() instanceof Boss));	// "Ogre King is defeated"
		WinCtrl victory = game.top();
		// the prize list loaded with her record before the kill counts for 15 s
		assertTrue(game.waitFor(30000, () -> app.m_last_bossmail_time + 15 < app.get_local_time()));
		game.tap(240, 254);					// OK: the prize her hit won
		assertTrue(game.waitFor(20000, () -> game.top() instanceof Boss && game.top() != victory));
		assertTrue(rec(4, "boss_mail") == null);	// taken
		tapTo(240, 256, InfoList.class);	// its OK: the home
	}

	@Test
	public void aWaitingRaidPrizeShowsOnStart() throws Exception {
		DragonAppDelegate app = GameRunner.app();
		set(1, "boss_mail", "3%3A127");		// Corvin's prize: unit 127
		game.waitFor(30000, () -> !app.m_now_loading_init_data);
		game.tap(320, 263);					// Play
		assertTrue(game.waitFor(20000, () -> game.top() instanceof Boss));
		tapTo(240, 256, InfoList.class);	// its OK: the home
		assertTrue(rec(1, "boss_mail") == null);
		assertEquals("1", rec(1, "list_units").split(",")[127]);
	}

	/** Dalia, Corvin's ally, sees her own boss through the raid quest, then attacks his. */
	void attackCorvinsBoss() {
		System.setProperty("asdk.user.id", "90004");
		login();
		tapTo(24, 48, Quest.class);
		tapTo(424, 105, Mission.class);		// the raid quest
		game.tap(424, 151);					// its boss mission: her own boss, and the rules page
		closePage();
		assertTrue(game.waitFor(10000, () -> game.top() instanceof Boss));
		tapTo(440, 10, Mission.class);
		tapTo(440, 22, Quest.class);
		tapTo(440, 22, InfoList.class);
		tapTo(82, 262, Alliances.class);
		tapTo(357, 61, InfoList.class);		// Corvin's home
		tapTo(452, 258, Alliances.class);	// home and back: the raid week is seen there
		tapTo(357, 61, InfoList.class);
		tapTo(397, 258, Boss.class);		// his raid boss
		game.tap(386, 270);					// attack, then without a boost item
		tapTo(410, 270, Battle.class);
	}

	@Test
	public void aPaidPackOfChestsGivesElevenUnitsAndItems() throws Exception {
		Payment.paid = true;
		Balance.amount = 5000;
		int before = owned();
		login();
		tapTo(395, 262, Bonus.class);
		game.tap(365, 271);					// buy ten chests, and one more comes free
		assertTrue(game.waitFor(20000, () -> { try { return owned() == before + 11; } catch (Exception e) { return false; } }));
	}

	@Test
	public void aPressFromTheFreeChestsListReleasedOnOkOpensNothing() throws Exception {
		DragonAppDelegate app = GameRunner.app();
		set(1, "laststamp", "" + ShopJobsTest.serverNow());	// today's stamp is had: no stamp card
		int before = owned();
		login();
		game.pauseResume();					// back in the game: the day's free chest
		assertTrue(game.waitFor(10000, () -> app.m_bonus_enable));
		tapTo(395, 262, Bonus.class);
		game.waitMs(1000);
		game.tap(240, 140);					// the chest: what it may give
		assertTrue(game.waitFor(10000, () -> game.top() instanceof Bonus && ((Bonus) game.top()).m_treasure_mode == df_Types.BONUSFREE.BONUS_FREE_DETAIL));
		Bonus detail = (Bonus) game.top();
		game.waitMs(1000);
		game.drag(60, 70, 240, 258);		// from the first reward (the list fits: no scrolling) to OK
		assertTrue(game.waitFor(10000, () -> UIApplication.sharedApplication().touchCount == 0));	// handled
		assertTrue(game.top() == detail);
		assertEquals(before, owned());		// no reward drawn
	}

	@Test
	public void windowsAnswerTheirButtons() throws Exception {
		DragonAppDelegate app = GameRunner.app();
		game.waitFor(30000, () -> !app.m_now_loading_init_data);
		// a client older than the server's version: the server refuses it, the game asks for the new version
		NSBundle.mainBundle().infoDictionary.setObject(NSString.fromString("1.3.19"), NSString.fromString("CFBundleShortVersionString"));
		game.tap(320, 263);
		tapKey(240, 254, df_Types.TAPKEYCODE.TAPKEY_ILLIGAL_VER_OK);	// OK opens the store page
		String store = Launcher.url_codes[Launcher.appstores[WinCtrl.getLanguage()].ordinal()];
		assertTrue(game.waitFor(10000, () -> shadowOf(game.controller.get()).peekNextStartedActivity() != null));
		Intent page = shadowOf(game.controller.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals(store, page.getDataString());
		game.close();
		System.setProperty("asdk.user.id", "90004");	// Dalia: no empty lot, no potion, a raid boss
		set(4, "actnow", "10");
		set(4, "actdate", "" + (ShopJobsTest.serverNow() + 3600));
		GreePlatform.setLocalUser(null);
		game = new GameRunner(960, 640);
		login();
		tapTo(470, 12, BuyWin.class);		// the level: experience to the next
		closes(240, 254, df_Types.TAPKEYCODE.TAPKEY_EXP_OK);
		tapTo(250, 12, BuyWin.class);		// the action gauge
		tapTo(372, 131, PopWin.class);		// Heal 20 percent, not owned: the empty-potion warning
		closes(240, 160, df_Types.TAPKEYCODE.TAPKEY_NONE);	// a tap anywhere
		tapTo(382, 60, InfoList.class);
		Payment.paid = true;
		Balance.amount = 5000;
		tapTo(24, 48, Quest.class);
		tapTo(424, 105, Mission.class);		// the raid quest
		game.tap(424, 151);					// its boss mission: her own boss, and the rules page
		closePage();
		assertTrue(game.waitFor(10000, () -> game.top() instanceof Boss));
		game.tap(386, 270);					// attack: the boosts
		tapTo(80, 190, BuyWin.class);		// War Horn, 3 gems
		tapKey(284, 254, df_Types.TAPKEYCODE.TAPKEY_BUY_AND_ATTACK);	// the wallet pays, then the battle
		assertTrue(game.waitFor(20000, () -> game.top() instanceof Battle));
		assertTrue(game.waitFor(20000, () -> game.top() instanceof BuyWin));	// the damage dealt
		closes(240, 256, df_Types.TAPKEYCODE.TAPKEY_BOSS_DAMAGE_OK);
		game.tap(440, 10);					// the boss window closes to the home screen, its title shown
		assertTrue(game.waitFor(20000, () -> game.top() instanceof InfoList && ((InfoList) game.top()).m_end_of_title));
		tapTo(24, 155, Shop.class);
		tapTo(28, 194, Shop.class);			// the building shop
		tapTo(115, 248, Shop.class);		// its Finance tab
		tapTo(130, 80, BuyWin.class);		// Cottage
		game.tap(284, 254);					// Buy: no empty lot
		closes(240, 254, df_Types.TAPKEYCODE.TAPKEY_WARNING_OK);
	}

	/** Waits for the window on top to offer the key's button at x,y, and taps it. */
	void tapKey(float x, float y, df_Types.TAPKEYCODE key) {
		assertTrue(key.name(), game.waitFor(30000, () -> game.top().testHitRectList(CGPoint.Make(x, y), false) == key));
		game.tap(x, y);
	}

	/** Taps the key's button on the window on top, which closes it: its owner is on top again. */
	void closes(float x, float y, df_Types.TAPKEYCODE key) {
		WinCtrl owner = game.top().m_owner;
		tapKey(x, y, key);
		assertTrue(key.name(), game.waitFor(10000, () -> game.top() == owner));
	}

	/** Units and items the first player owns, on the server. */
	static int owned() throws Exception {
		int n = 0;
		for (String key : new String[] {"list_units", "list_weapons"}) {
			for (String c : rec(1, key).split(",")) n += c.isEmpty() ? 0 : Integer.parseInt(c);
		}
		return n;
	}
}
