/*
 * Drives AlibNet against a local GameServer by routing plain HTTP through a proxy on the port
 * GameServer.start returns. One test inits with an accepted version and then saves fields, loads
 * them back and sends two appends. The other shows a lower version refused at init.
 */
package jp.co.ralberix.alib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import framework.ios.Foundation.NSNumber;

import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.GameServer;

@RunWith(RobolectricTestRunner.class)
public class AlibNetTest {
	/**
	 * Requests to this base URL go through the proxy set below, so its host is never looked up
	 * directly.
	 */
	static final String PHP = "http://sns.gamestudio.example/sns02/";

	@Before
	public void useServer() throws IOException {
		// These are the standard Java proxy properties for http connections; they are set before
		// every test so each init reaches GameServer.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(GameServer.start()));
	}

	static int init(String version) {
		return AlibNet.AlibNetInit(PHP, AlibNet.ALIB_NET_GAME_ID, "alibnet-test", AlibNet.ALIB_NET_AES_KEY, version, AlibNet.ALIB_NET_CRYPTBAS);
	}

	@Test
	public void savedRecordLoadsBackAndAppendAnswersResult() {
		assertEquals(AlibNet.ALIB_NET_ERROR_NON, init("1.3.20"));
		// A successful init leaves the user's id among the received values; it is used below as
		// the alliance entry's owner.
		int me = AlibNet.AlibNetGetReceive("userId").intValue();

		// Clear before each request group, so fields from the previous send do not travel with the
		// next one.
		AlibNet.AlibNetClear();
		AlibNet.AlibNetSendRequest("gold", new NSNumber(1234));
		AlibNet.AlibNetSendRequestString("pname", "Sir Test");
		assertTrue(AlibNet.AlibNetSend("save"));
		AlibNet.AlibNetClear();
		// On load, only the names asked for here come back.
		AlibNet.AlibNetReceiveRequest("gold");
		AlibNet.AlibNetReceiveRequest("pname");
		assertTrue(AlibNet.AlibNetSend("load"));
		assertEquals(1234, AlibNet.AlibNetGetReceive("gold").intValue());
		assertEquals("Sir Test", AlibNet.AlibNetGetReceiveString("pname"));

		// an alliance request added to a record: new, then already there
		AlibNet.AlibNetClear();
		AlibNet.AlibNetSendRequest("(others)", new NSNumber(me));
		AlibNet.AlibNetSendRequestString("(arrayfield_request)", me + ":1:0:0:Sir Test");
		assertTrue(AlibNet.AlibNetSend("append"));
		assertEquals(0, AlibNet.AlibNetGetReceive("<RESULT>").intValue());
		// No Clear between the two appends, so the same fields go again and the server answers 1,
		// already there.
		assertTrue(AlibNet.AlibNetSend("append"));
		assertEquals(1, AlibNet.AlibNetGetReceive("<RESULT>").intValue());
	}

	@Test
	public void olderVersionIsRefused() {
		// 1.3.20 is accepted above and 1.3.19 is refused here.
		assertEquals(AlibNet.ALIB_NET_ERROR_OLD_VERSION, init("1.3.19"));
	}
}
