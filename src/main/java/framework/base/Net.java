/*
 * Downloads a URL's whole body into memory with one blocking GET, giving up if connecting takes
 * over 5 seconds or a read stalls for 10.
 */
package framework.base;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * ネットワークからの読み込みを行うクラス.
 */
public class Net {
	public static final int CONNECT_TIMEOUT = 5 * 1000;
	public static final int READ_TIMEOUT = 10 * 1000;

	/**
	 * URLの内容をバイナリで取得.
	 *
	 * @param url URL
	 * @return コンテントのバイナリ (HTTP 200 以外は null)
	 */
	public static byte[] getByteArrayFromURL(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setRequestMethod("GET");
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			conn.setDoInput(true);
			conn.connect();
			// Any status but 200, even another 2xx, gives null instead of an exception, so callers
			// must check for null.
			if (conn.getResponseCode() != 200) {
				return null;
			}
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = is.read(buf)) != -1) {
				bout.write(buf, 0, n);
			}
			is.close();
			return bout.toByteArray();
		} finally {
			// Runs on every exit, including the early null return and any IOException.
			conn.disconnect();
		}
	}
}
