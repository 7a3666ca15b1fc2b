package jp.co.ralberix.dragon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import framework.ios.CoreGraphics.CGPoint;
import framework.ios.Foundation.NSArray;

import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.talveren.asdk.api.GreePlatform;
import net.talveren.asdk.api.GreeUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.server.GameServer;

/**
 * Alliances, notices and the nickname, played through the start as the computer
 * players of the server stand-in (Ardan 1, Brenna 2, Corvin 3 allied with Dalia 4); a second
 * player is a second phone started after the first is closed. Real pixels (NATIVE), as the start
 * uses: with the legacy graphics a battle did not reach its report.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SocialJobsTest {
	GameRunner game;
	final Map<Integer, Map<String, String>> saved = new HashMap<>();

	@Before
	public void start() throws Exception {
		GameServer.start();
		synchronized (GameServer.class) {
			for (Map.Entry<Integer, Map<String, String>> e : records().entrySet()) saved.put(e.getKey(), new HashMap<>(e.getValue()));
		}
	}

	@After
	public void stop() throws Exception {
		if (game != null) game.close();
		GreeUser.friends.clear();
		System.clearProperty("asdk.user.id");
		// the computer players as they were, for the classes that run after this one
		synchronized (GameServer.class) {
			records().putAll(saved);
		}
	}

	@Test
	public void aRequestFromARivalsHomeReachesThePlayerWhoAcceptsIt() throws Exception {
		play("90001");				// Ardan
		game.tap(340, 261);			// Rivals: Brenna, nearest in level, comes first
		game.waitFor(10000, () -> game.top() instanceof Rivals);
		game.tap(355, 61);			// Visit
		game.waitFor(10000, () -> game.top() instanceof InfoList && ((InfoList) game.top()).m_code == df_Types.WINCODE.INFO_RIVAL);
		game.tap(343, 261);			// Request
		assertTrue(game.waitFor(10000, () -> game.top() instanceof BuyWin));
		assertTrue(record(2, "(arrayfield_request)").matches("1:2:\\d+:\\d+:Ardan"));
		game.tap(240, 253);			// OK
		assertTrue(game.waitFor(5000, () -> !(game.top() instanceof BuyWin)));

		play("90002");				// Brenna
		assertTrue(game.waitFor(10000, () -> button(20, 150) == df_Types.TAPKEYCODE.TAPKEY_REQUEST));
		game.tap(20, 150);
		assertTrue(game.waitFor(10000, () -> game.top() instanceof Request));
		game.tap(355, 61);			// Accept
		assertTrue(game.waitFor(10000, () -> !(game.top() instanceof Request)));
		assertEquals("2", record(1, "(alliance)"));
		assertEquals("1", record(2, "(alliance)"));
		assertNull(record(2, "(arrayfield_request)"));
		assertEquals(1, GameRunner.app().m_list_alliance.objectAtIndex(0).intValue());
	}

	@Test
	public void removingAnAllyEndsTheAllianceOnBothSides() throws Exception {
		play("90003");				// Corvin
		game.tap(82, 261);			// Alliance
		assertTrue(game.waitFor(10000, () -> game.top() instanceof Alliances));
		game.tap(424, 61);			// Remove Dalia
		assertTrue(game.waitFor(5000, () -> game.top() instanceof BuyWin));
		game.tap(240, 253);			// the warning's confirm button
		assertTrue(game.waitFor(10000, () -> game.top() instanceof Alliances && NSArray.count(((Alliances) game.top()).m_alliance_list) == 0));
		assertNull(record(3, "(alliance)"));
		assertNull(record(4, "(alliance)"));
		game.tap(390, 105);			// the emptied list still offers Invite, under Rivals
		assertTrue(game.waitFor(10000, () -> game.top() instanceof Invite));
	}

	@Test
	public void friendsWhoPlayEarnInviteGifts() throws Exception {
		GreeUser.friends.add(new GreeUser("90004", "Dalia", 2, true));
		GreeUser.friends.add(new GreeUser("90002", "Brenna", 2, true));
		play("90003");				// Corvin
		game.pauseResume();			// back in the game: the platform's friend list is read
		if (game.waitFor(5000, () -> game.top() instanceof Stamp)) game.tap(245, 293);	// the daily stamp card: OK
		assertTrue(game.waitFor(10000, () -> GameRunner.app().m_friends_finished && game.top() instanceof InfoList && ((InfoList) game.top()).m_end_of_title));
		game.tap(82, 261);			// Alliance: the friends who play are found
		assertTrue(game.waitFor(10000, () -> game.top() instanceof Alliances));
		assertEquals("4,2", record(3, "(unum_greeid)"));
		game.tap(355, 61);			// Visit Dalia, then back: Corvin's record is read again
		game.waitFor(10000, () -> game.top() instanceof InfoList);
		game.tap(455, 261);
		assertTrue(game.waitFor(10000, () -> game.top() instanceof Alliances));
		game.tap(390, 150);			// Invite
		assertTrue(game.waitFor(10000, () -> game.top() instanceof Bonus));
		assertEquals(2, GameRunner.app().m_friend_count);
		assertEquals("1", record(3, "invite_gift"));	// the gift for the first friend
		assertTrue(game.top().m_owner instanceof Invite);
	}

	@Test
	public void aBattleLeavesANoticeThatTheDefenderReads() throws Exception {
		synchronized (GameServer.class) {	// a sure win, over a Brenna who began long ago and can fight back
			records().get(1).put("atk1", "500");
			records().get(2).put("startdate", "1");
			records().get(2).put("vsleft", "3");
		}
		play("90001");				// Ardan attacks Brenna, once his battle gauge has filled
		assertTrue(game.waitFor(10000, () -> GameRunner.app().m_val_vs_gage > 0));
		game.tap(340, 261);
		game.waitFor(10000, () -> game.top() instanceof Rivals);
		game.tap(424, 61);			// Attack
		assertTrue(game.waitFor(30000, () -> game.top() instanceof Report));
		assertTrue(record(2, "(arrayfield_notice)").matches("[12]:1:\\d+:\\d+:Ardan"));

		play("90002");				// Brenna
		DragonAppDelegate app = GameRunner.app();
		assertTrue(game.waitFor(10000, () -> button(20, 98) == df_Types.TAPKEYCODE.TAPKEY_NOTICE));
		assertTrue(app.m_new_notice);
		game.tap(20, 98);
		assertTrue(game.waitFor(10000, () -> game.top() instanceof Notice));
		assertEquals(1, NSArray.count(((Notice) game.top()).m_notice_list));
		assertFalse(app.m_new_notice);
		game.tap(440, 23);			// Close, then Alliance and back: a new home screen
		assertTrue(game.waitFor(5000, () -> game.top() instanceof InfoList));
		game.tap(82, 261);
		assertTrue(game.waitFor(10000, () -> game.top() instanceof Alliances));
		game.tap(440, 23);
		// the notice is still listed but no longer new
		assertTrue(game.waitFor(10000, () -> game.top() instanceof InfoList && button(20, 98) == df_Types.TAPKEYCODE.TAPKEY_NOTICE));
		assertFalse(app.m_new_notice);
		game.tap(20, 98);			// Revenge on Ardan: a battle, not his home
		assertTrue(game.waitFor(10000, () -> game.top() instanceof Notice));
		game.tap(424, 61);
		assertTrue(game.waitFor(30000, () -> game.top() instanceof Report));
	}

	@Test
	public void aNewNicknameIsRegisteredAndSavedAsThePlayersName() throws Exception {
		play("90001");
		game.tap(450, 48);			// Name
		assertTrue(game.waitFor(5000, () -> game.top() instanceof Nickname));
		game.tap(240, 90);			// the input box opens the platform's text dialog
		assertTrue(game.waitFor(5000, () -> ShadowAlertDialog.getLatestAlertDialog() != null));
		AlertDialog dismissed = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		dismissed.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));	// Back leaves the dialog
		dismissed.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(game.waitFor(5000, () -> !((Nickname) game.top()).m_now_input));
		assertFalse(dismissed.isShowing());
		game.tap(240, 90);			// and the box opens it again
		assertTrue(game.waitFor(5000, () -> ShadowAlertDialog.getLatestAlertDialog() != dismissed));
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		((EditText) find(dialog.getWindow().getDecorView(), EditText.class)).setText("Ardan the Bold");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();	// Done
		game.waitMs(300);
		game.tap(240, 125);			// Change
		assertTrue(game.waitFor(5000, () -> ((Nickname) game.top()).m_rename_mode == Nickname.RENAMEMODE.SURE));
		game.tap(290, 253);			// Yes
		assertTrue(game.waitFor(10000, () -> ((Nickname) game.top()).m_rename_mode == Nickname.RENAMEMODE.FINISH));
		assertEquals("Ardan the Bold", GreePlatform.getLocalUser().getNickname());
		assertEquals("Ardan the Bold", record(1, "pname"));
		assertEquals("Ardan the Bold", GameRunner.app().m_players_name.toString());
	}

	/** Starts the game on a new phone as the given platform user, up to the home screen. */
	void play(String user) throws Exception {
		if (game != null) game.close();
		GreePlatform.setLocalUser(null);
		System.setProperty("asdk.user.id", user);
		game = new GameRunner(960, 640);
		assertTrue(game.waitFor(30000, () -> !GameRunner.app().m_now_loading_init_data && game.top() instanceof LoginGree));
		game.tap(320, 263);			// Play
		assertTrue(game.waitFor(30000, () -> game.top() instanceof InfoList));
		// the news page opens over the home screen on the first start of a day: its own Close button
		View screen = game.controller.get().getWindow().getDecorView();
		if (game.waitFor(3000, () -> find(screen, Button.class, "Close") != null)) {
			find(screen, Button.class, "Close").performClick();
		}
		assertTrue(game.waitFor(10000, () -> game.top() instanceof InfoList && ((InfoList) game.top()).m_end_of_title));
	}

	/** The key of the button at x,y on the window on top. */
	df_Types.TAPKEYCODE button(float x, float y) {
		return game.top().testHitRectList(CGPoint.Make(x, y), false);
	}

	static View find(View v, Class<?> kind, String... text) {
		if (kind.isInstance(v) && (text.length == 0 || ((android.widget.TextView) v).getText().toString().equals(text[0]))) return v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), kind, text);
				if (found != null) return found;
			}
		}
		return null;
	}

	/** A player's value on the server stand-in, decoded; null when the record has none. */
	static String record(int who, String key) {
		synchronized (GameServer.class) {
			try {
				String value = records().get(who).get(key);
				return value == null ? null : URLDecoder.decode(value, StandardCharsets.UTF_8);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
	}

	@SuppressWarnings("unchecked")
	static Map<Integer, Map<String, String>> records() throws Exception {
		Field field = GameServer.class.getDeclaredField("records");
		field.setAccessible(true);
		return (Map<Integer, Map<String, String>>) field.get(null);
	}
}
