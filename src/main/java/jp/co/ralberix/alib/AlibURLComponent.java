package jp.co.ralberix.alib;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/*
 * Percent-encodes one request value. The result holds no ',', '"' or '\',
 * and AlibNet's URLDecoder.decode gives the value back.
 */
public class AlibURLComponent {
	public static String encode(String str) throws UnsupportedEncodingException {
		return URLEncoder.encode(str, "utf-8");
	}
}
