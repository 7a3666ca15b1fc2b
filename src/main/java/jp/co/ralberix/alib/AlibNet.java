/*
 * Sends commands to a server as AES-encrypted JSON over HTTP POST and exposes the decrypted reply
 * through static getters. AlibNetInit stores the URL, ids and base key, then sends "getkey" to
 * obtain a session key and user id. Callers then fill the request map with the request setters,
 * call AlibNetSend, and read the reply with the AlibNetGetReceive getters. All state is held in
 * static fields shared by every caller, so calls must not interleave: request entries stay until
 * AlibNetClear, and each send clears the previous result. AlibNetKpi builds a separate report with
 * fixed keys and does not touch the shared maps.
 */
package jp.co.ralberix.alib;

import android.util.Base64;

import framework.ios.Foundation.NSNumber;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public final class AlibNet {

	public static final byte ALIBNET_DATATYPE_NUMBER_CHAR = 0;
	public static final int ALIBNET_DATATYPE_NUMBER_INT = 0;
	public static final short ALIBNET_DATATYPE_NUMBER_SHOT = 0;
	public static final long ALIBNET_DATATYPE_NUMBER_LONG = 0;
	public static final float ALIBNET_DATATYPE_NUMBER_FLOAT = 0.0f;
	public static final double ALIBNET_DATATYPE_NUMBER_DOUBLE = 0.0;
	public static final String ALIBNET_DATATYPE_STRING = "";

	public static final String ALIB_NET_ERRORCODE_OLD_VERSION = "2";		// サーバから受信したエラーコード（バージョンアップ）
	public static final String ALIB_NET_ERRORCODE_DB_OPEN = "4";			// サーバから受信したエラーコード（その他エラー）
	public static final String ALIB_NET_ERRORCODE_SYSTEM = "3";			// サーバから受信したエラーコード（その他エラー）
	public static final String ALIB_NET_ERRORCODE_USER_DOES_NOT_EXIST = "14";	// サーバから受信したエラーコード（該当ユーザが存在しない）

	public static final int ALIB_NET_ERROR_NON = 0;				// エラーなし
	public static final int ALIB_NET_ERROR_SYSTEM = 1;			// サーバから受信したエラーコード（その他エラー）
	public static final int ALIB_NET_ERROR_DB_OPEN = 2;			// サーバから受信したエラーコード（その他エラー）
	public static final int ALIB_NET_ERROR_USER_DOES_NOT_EXIST = 3;// サーバから受信したエラーコード（該当ユーザが存在しない）
	public static final int ALIB_NET_ERROR_OLD_VERSION = 4;		// サーバから受信したエラーコード（バージョンアップ）

	public static final byte[] ALIBNET_DATATYPE_DATA = new byte[1];	// データ型NSData
	public final static int ALIB_NET_CONNECT_TIMEOUT = 5*1000;			// サーバ接続タイムアウト（接続時）
	public final static int ALIB_NET_READ_TIMEOUT = 10*1000;			// サーバ接続タイムアウト（受信時）
	public final static int ALIB_NET_RETRY = 3;						// 接続失敗時の再接続数
	public final static int ALIB_NET_RETRY_WAITTIME = 1000;			// 接続失敗時の再接続時間

	/**
	 * Connection state set by AlibNetInit and cleared by AlibNetExit; genKey and gree_id are
	 * replaced whenever a reply carries cryptKey or userId.
	 */
	private static String version_number = null;
	private static String game_id = null;
	private static String gree_id = null;
	private static String aesKey = null;
	private static String genKey = null;
	private static String URLstring = null;
	/**
	 * Suffix for the "getkey" key only; AlibNetExit leaves it set.
	 */
	private static String s_cryptbas = null;

	public final static String ALIB_NET_KPI_CRYPT1 = "KPI_CRYPT_KEY_1_PLACEHOLDER_0000";
	public final static String ALIB_NET_KPI_CRYPT2 = "KPI_CRYPT_KEY_2_PLACEHOLDER_0000";
	public final static String ALIB_NET_KPI_CRYPT3 = "KPI_CRYPT_KEY_3_PLACEHOLDER_0000";
	// AlibNetInit's game id, AES key and cryptbas: held by no file, so placeholders. The key with
	// cryptbas, or with the server's 8-byte cryptKey, makes a 32-byte AES key.
	public final static String ALIB_NET_GAME_ID = "GAME_ID_PLACEHOLDER";
	public final static String ALIB_NET_AES_KEY = "AES_KEY_PLACEHOLDER_0000";
	public final static String ALIB_NET_CRYPTBAS = "BAS_0000";

	/**
	 * kvdata holds the outgoing request and is never cleared by a send; resultData holds the
	 * latest reply; resultDataTmp keeps a reply aside while the nested "syncend" request runs.
	 */
	private static HashMap<String, String> kvdata = new HashMap<String, String>();
	private static HashMap<String, String> resultData = new HashMap<String, String>();
	private static HashMap<String, String> resultDataTmp = new HashMap<String, String>();

	private static boolean kpiStopFlag = false;

	/**
	 * Encrypts with AES/ECB/PKCS5Padding and returns Base64 text. Base64.DEFAULT inserts line
	 * breaks, which AlibNetKpi strips. Any exception, such as a key whose bytes are not 16, 24 or
	 * 32 long, yields null.
	 */
	private static String encode(String data, String key) {
		String ret = null;
		try {
			SecretKey secret_key = new SecretKeySpec(key.getBytes(), "AES");
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, secret_key);
			byte[] tmp = data.getBytes("UTF-8");
			byte[] tmp1 = cipher.doFinal(tmp, 0, tmp.length);
			if(tmp1 != null) {
				ret = Base64.encodeToString(tmp1, Base64.DEFAULT);
			}
		} catch (Exception e) {
		}
		return ret;
	}

	/**
	 * Reverses encode: Base64 decode (line breaks are ignored), AES decrypt, then bytes to a
	 * String in the platform charset; any failure yields null.
	 */
	private static String decode(String data, String key) {
		String ret = null;
		try {
			SecretKey secret_key = new SecretKeySpec(key.getBytes(), "AES");
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, secret_key);
			byte[] tmp1 = Base64.decode(data.getBytes("UTF-8"), Base64.NO_WRAP);
			if(tmp1 != null) {
				byte[] tmp2 = cipher.doFinal(tmp1);
				if(tmp2 != null) {
					ret = new String(tmp2);
				}
			}
		} catch (Exception e) {
		}
		return ret;
	}

	/**
	 * Builds JSON text by plain concatenation, without escaping, in HashMap iteration order. For
	 * example, kvdata {"<command>"="getkey"} gives {"<command>" : "getkey"}. An empty map returns
	 * null, not "{}".
	 */
	private static String MapToJson() {
		String ret = null;
		Iterator<String> it = kvdata.keySet().iterator();
		try {
			while(it.hasNext()) {
				if(ret == null)
					ret = "{";
				else
					ret = ret + ",";
				String strKey = it.next();
				String strVal = kvdata.get(strKey);
				ret = ret + "\"" + strKey + "\" : \"" + strVal + "\"";
			}
			if(ret != null)
				ret = ret + "}";
		} catch (Exception e) {
		}
		return ret;
	}

	/**
	 * Adds the reply's keys to resultData without clearing it first. A parse error returns false,
	 * and entries added before the error stay.
	 */
	private static boolean JsonToResultData(String json) {
		boolean ret = false;
		try {
			JSONObject jo = new JSONObject(json);
			if(jo != null) {
				Iterator<String> it = jo.keys();
				while(it.hasNext()) {
					String n = it.next();
					resultData.put(n, jo.getString(n));
				}
				ret = true;
			}
		} catch (Exception e) {
		}
		return ret;
	}

	private static String UrlEncode(String str) {
		String ret = null;
		try {
			ret = URLEncoder.encode(str, "UTF-8");
		} catch (Exception e) {
		}
		return ret;
	}

	/**
	 * Posts param as the request body and returns the body lines joined with their line breaks
	 * removed. An IOException or any status other than 200 returns null.
	 */
	private static String HttpConnect(String urlstr, String param, int connectTimeout, int readTimeout) {
		URL url = null;
		OutputStreamWriter os = null;
		InputStreamReader is = null;
		BufferedReader br = null;
		StringBuffer bufStr = null;
		HttpURLConnection conn = null;
		try {
			url = new URL(urlstr);
			conn = (HttpURLConnection)url.openConnection();
			conn.setConnectTimeout(connectTimeout);
			conn.setReadTimeout(readTimeout);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			os = new OutputStreamWriter(conn.getOutputStream());
			os.write(param);
			os.flush();
			os.close();
			os = null;
			is = new InputStreamReader(conn.getInputStream());
			br = new BufferedReader(is);
			bufStr = new StringBuffer();
			String temp = "";
			while (( temp = br.readLine()) != null) {
				bufStr.append(temp);
			}
			// Checked after reading, so a non-200 reply that still has a readable body is also
			// discarded.
			if(conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				bufStr = null;
			}
		} catch(IOException e) {
		} finally {
			try {
				if(os != null)
					os.close();
				if(is != null)
					is.close();
				if(br != null)
					br.close();
				if(conn != null)
					conn.disconnect();
			} catch(IOException e) {
			}
		}
		return (bufStr != null)?(bufStr.toString()):null;
	}

	private static void SetUserID(String userid) {
		gree_id = userid;
	}

	private static void SetCryptKey(String key) {
		genKey = key;
	}

	private static void ClearRequest() {
		kvdata.clear();
	}

	private static void ClearResult() {
		resultData.clear();
	}

	/**
	 * Moves the reply into resultDataTmp and empties resultData, so the nested "syncend" reply
	 * does not mix with the first reply.
	 */
	private static void PushResult() {
		Iterator<String> it = resultData.keySet().iterator();
		resultDataTmp.clear();
		while(it.hasNext()) {
			String strKey = it.next();
			String strVal = resultData.get(strKey);
			resultDataTmp.put(strKey, strVal);
		}
		resultData.clear();
	}

	private static void PopResult() {
		Iterator<String> it = resultDataTmp.keySet().iterator();
		resultData.clear();
		while(it.hasNext()) {
			String strKey = it.next();
			String strVal = resultDataTmp.get(strKey);
			resultData.put(strKey, strVal);
		}
		resultDataTmp.clear();
	}

	/**
	 * Restores the saved reply but blanks every key containing "<ERROR>" or "<date", so callers
	 * see empty strings for them when "syncend" failed.
	 */
	private static void PopResultError() {
		Iterator<String> it = resultDataTmp.keySet().iterator();
		resultData.clear();
		while(it.hasNext()) {
			String strKey = it.next();
			String strVal = resultDataTmp.get(strKey);
			if((strKey.indexOf("<ERROR>") < 0) && (strKey.indexOf("<date") < 0))resultData.put(strKey, strVal);
			else resultData.put(strKey, "");
		}
		resultDataTmp.clear();
	}

	/**
	 * Adds the four reserved keys to kvdata, encrypts the JSON and posts it to URLstring + command
	 * + ".php". For example, "getkey" goes to ".../getkey.php". It returns true when a reply was
	 * parsed; the caller still has to check <ERROR>.
	 */
	private static boolean _RequestSend(String command) {
		boolean ret = false;
		ClearResult();
		kvdata.put("<command>", command);
		kvdata.put("<gameid>", game_id);
		kvdata.put("<greeid>", gree_id);
		kvdata.put("<version>", version_number);
		String jsondata = MapToJson();
		if(jsondata != null) {
			String cryptKey;
			// "getkey" runs before any session key exists, so it uses aesKey + s_cryptbas; every
			// later command uses the genKey that "getkey" returned.
			if(command.equals("getkey")) {
				cryptKey = aesKey + s_cryptbas;
			}
			else {
				cryptKey = aesKey + genKey;
			}
			String enc = encode(jsondata, cryptKey);
			if(enc != null) {
				String urlenc = UrlEncode(enc);
				if(urlenc != null) {
					String postdata;
					if(command.equals("getkey")) {
						postdata = "data=" + urlenc + "&gameid=" + game_id + "&greeid=0";
					}
					else {
						postdata = "data=" + urlenc + "&gameid=" + game_id + "&greeid=" + gree_id;
					}
					postdata = postdata + "&dev=android";
					String urlString = URLstring + command + ".php";
					String result = null;
					// Makes up to three attempts and waits one second after each failed attempt,
					// including the last.
					for(int rep=0;rep < ALIB_NET_RETRY;rep++) {
						result = HttpConnect(urlString, postdata, ALIB_NET_CONNECT_TIMEOUT, ALIB_NET_READ_TIMEOUT);
						if(result != null)break;
						try {Thread.sleep(ALIB_NET_RETRY_WAITTIME);} catch(InterruptedException e) {}
					}
					// A reply of two characters or fewer, or no reply at all, leaves ret false.
					if((result != null) && (result.length() > 2)) {
						// 平文のJSONはエラー応答として扱う
						if(result.indexOf("{") != -1) {
							JsonToResultData(result);
							// A plaintext reply cannot count as success: an "OK" in it is changed
							// to "SYSTEM".
							if("OK".equals(resultData.get("<ERROR>"))) {
								resultData.put("<ERROR>", "SYSTEM");
							}
						}
						else {
							String decStr = decode(result, cryptKey);
							if(decStr != null) {
								JsonToResultData(decStr);
							}
							else {
								return false;
							}
						}
						ret = true;
					}
				}
			}
		}
		return ret;
	}

	private static boolean RequestSend(String command) {
		return _RequestSend(command);
	}

	/**
	 * cryptbas is the only argument that may be null. On success the state stays set and the
	 * method returns ALIB_NET_ERROR_NON. Every other outcome clears the state through AlibNetExit.
	 * A failed send, or an unrecognised code such as "3", returns ALIB_NET_ERROR_SYSTEM.
	 */
	public static int AlibNetInit(String url, String gameid, String greeid, String crypykey, String ver, String cryptbas) {
		int ret = ALIB_NET_ERROR_SYSTEM;
		if((url != null) && (gameid != null) && (greeid != null) && (crypykey != null) && (ver != null)) {
			// Clears data left by an earlier session so it does not leak into the "getkey"
			// request.
			AlibNetExit();
			URLstring = url;
			game_id = gameid;
			gree_id = greeid;
			aesKey = crypykey;
			version_number = ver;
			s_cryptbas = cryptbas;
			if(RequestSend("getkey")) {
				String k = resultData.get("cryptKey");
				String id = resultData.get("userId");
				String err = resultData.get("<ERROR>");
				if(k != null)SetCryptKey(k);
				if(id != null)SetUserID(id);
				if(err != null) {
					if(err.equals("OK")) {
						ret = ALIB_NET_ERROR_NON;
						return ret;
					}
					else if(err.equals(ALIB_NET_ERRORCODE_DB_OPEN)) {
						ret = ALIB_NET_ERROR_DB_OPEN;
					}
					else if(err.equals(ALIB_NET_ERRORCODE_USER_DOES_NOT_EXIST)) {
						ret = ALIB_NET_ERROR_USER_DOES_NOT_EXIST;
					}
					else if(err.equals(ALIB_NET_ERRORCODE_OLD_VERSION)) {
						ret = ALIB_NET_ERROR_OLD_VERSION;
					}
				}
			}
			AlibNetExit();
		}
		return ret;
	}

	public static void AlibNetClear() {
		ClearRequest();
		ClearResult();
	}

	/**
	 * Sends the key with an empty value, to name a field the reply should contain.
	 */
	public static boolean AlibNetReceiveRequest(String key) {
		kvdata.put(key, "");
		return true;
	}

	public static boolean AlibNetSendRequest(String key, NSNumber value) {
		kvdata.put(key, value.toString());
		return true;
	}

	/**
	 * Elements are encoded one by one and joined with commas, so ["a","b"] is stored as
	 * encode("a") + "," + encode("b"). A null array is caught and returns false.
	 */
	public static boolean AlibNetSendRequestArray(String key, String arr[]) {
		boolean ret = false;
		try {
			String tmp = "";
			for(int i=0;i < arr.length;i++) {
				if(i > 0)tmp = tmp + ",";
				tmp = tmp + AlibURLComponent.encode(arr[i]);
			}
			kvdata.put(key, tmp);
			ret = true;
		} catch (Exception e) {
		}
		return ret;
	}

	/**
	 * Stores an indexed key: key "item" with index 2 becomes "item[2]".
	 */
	public static boolean AlibNetAddRequest(String key, NSNumber value, int index) {
		String s = key + "[" + index + "]";
		kvdata.put(s, value.toString());
		return true;
	}

	public static boolean AlibNetSendRequestString(String key, String str) {
		boolean ret = false;
		try {
			kvdata.put(key, AlibURLComponent.encode(str));
			ret = true;
		} catch (Exception e) {
		}
		return ret;
	}

	/**
	 * Any successful reply can replace the session key and user id. When reentry is set and the
	 * reply contains <SYNCEND>, "syncend" is sent once with reentry false, so it cannot repeat.
	 * That request carries the same kvdata entries. The result is true whether or not "syncend"
	 * succeeds.
	 */
	private static boolean SubNetSend(String command, boolean reentry) {
		boolean ret = false;
		if(command != null) {
			if(RequestSend(command)) {
				String k = resultData.get("cryptKey");
				String id = resultData.get("userId");
				String err = resultData.get("<ERROR>");
				if(k != null)SetCryptKey(k);
				if(id != null)SetUserID(id);
				if(err != null) {
					if(err.equals("OK")) {
						if(reentry) {
							String sy = resultData.get("<SYNCEND>");
							if(sy != null) {
								PushResult();
								if(SubNetSend("syncend", false)) {
									PopResult();
								}
								else {
									PopResultError();
								}
							}
						}
						ret = true;
					}
				}
			}
		}
		return ret;
	}

	public static boolean AlibNetSend(String command) {
		return SubNetSend(command, true);
	}

	/**
	 * Spaces are removed before conversion, so "1 000" becomes "1000". A missing key returns null.
	 */
	public static NSNumber AlibNetGetReceive(String key) {
		NSNumber ret = null;
		String str = resultData.get(key);
		if(str != null) {
			str = str.replaceAll(" ", "");
			ret = new NSNumber(str);
		}
		return ret;
	}

	public static String[] AlibNetGetReceiveArray(String key) {
		String[] ret = null;
		try {
			// "[,]+" treats runs of commas as one separator, so "a,,b" gives ["a","b"]. A missing
			// key makes split throw, and the method returns null.
			String[] array = Pattern.compile("[,]+").split(resultData.get(key));
			ret = array;
			for(int i=0;i < ret.length;i++) {
				ret[i] = URLDecoder.decode(ret[i], "utf-8");
			}
		} catch (Exception e) {
			ret = null;
		}
		return ret;
	}

	public static String AlibNetGetReceiveString(String key) {
		String ret = null;
		try {
			// A missing key or undecodable text returns null.
			ret = URLDecoder.decode(resultData.get(key), "utf-8");
		} catch (Exception e) {
		}
		return ret;
	}

	/**
	 * Leaves s_cryptbas and kpiStopFlag unchanged.
	 */
	public static void AlibNetExit() {
		version_number = null;
		game_id = null;
		gree_id = null;
		aesKey = null;
		genKey = null;
		URLstring = null;
		kvdata.clear();
		resultData.clear();
		resultDataTmp.clear();
	}

	public static void AlibNetKpi(String kpiUrl, String greeid, long time, int act, int p1, int p2, int p3) {
		if(kpiStopFlag)return;
		String uid = greeid;
		String enc;
		// 時刻に応じて暗号キーを切り替える
		if(time % 3 == 0) {
			enc = AlibNet.encode(uid, ALIB_NET_KPI_CRYPT1);
		}
		else if(time % 3 == 1) {
			enc = AlibNet.encode(uid, ALIB_NET_KPI_CRYPT2);
		}
		else {
			enc = AlibNet.encode(uid, ALIB_NET_KPI_CRYPT3);
		}
		// Removes the line breaks that Base64.DEFAULT inserts before the value is URL-encoded as
		// the uid parameter.
		String esc0 = enc.replaceAll(Pattern.quote("\n"), "");
		String esc1 = esc0.replaceAll(Pattern.quote("\r"), "");
		String esc2 = AlibNet.UrlEncode(esc1);
		AlibHttpConnect ahc = new AlibHttpConnect();
		ahc.setParam("uid", esc2);
		ahc.setParam("time", Long.toString(time));
		ahc.setParam("act", Integer.toString(act));
		ahc.setParam("p1", Integer.toString(p1));
		ahc.setParam("p2", Integer.toString(p2));
		ahc.setParam("p3", Integer.toString(p3));
		ahc.connect("GET", kpiUrl);
	}
}
