/*
 * Sends one HTTP request built from queued key/value parameters and returns the response body,
 * recording the Last-Modified time, content encoding and content type for later getters. Callers
 * queue parameters with setParam and may set a threshold with setUpdateCheckTime before calling
 * connect. connect puts the parameters in the query string, or for POST writes them as the request
 * body. It reads the body only for non-HEAD requests with a positive Content-Length, status 200
 * and a page time not older than the threshold. Parameters are cleared after every call.
 */
package jp.co.ralberix.alib;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;

public class AlibHttpConnect {
	/**
	 * Milliseconds: 5 * 1000 is a 5 second connect limit; the read limit below is 10 seconds.
	 */
	public static final int ALIB_HTTP_CONNECT_TIMEOUT = 5 * 1000;
	public static final int ALIB_HTTP_READ_TIMEOUT = 10 * 1000;
	private HashMap<String, String> kvdata = new HashMap<String, String>();
	/**
	 * Threshold for connect: the body is skipped when the page's time is earlier than this, and
	 * this value stands in for a missing Last-Modified header.
	 */
	private long updateTime = 0;
	private long pageTime = 0;
	private String contentEncoding = "";
	private String contentType = "";

	public AlibHttpConnect() {
		kvdata.clear();
	}

	public void setUpdateCheckTime(long time) {
		updateTime = time;
	}

	/*
	 * Returns the Last-Modified time of the last response, or the update
	 * check time when the server did not send one.
	 */
	public long getUpdateTime() {
		return pageTime;
	}

	public String getContentEncoding() {
		return contentEncoding;
	}

	public String getContentType() {
		return contentType;
	}

	public void setParam(String key, String value) {
		kvdata.put(key, value);
	}

	/*
	 * Joins the parameters as "key=value" pairs separated by "&".
	 */
	private String getUrlPara() {
		// Neither keys nor values are URL-encoded, and pair order follows HashMap iteration, so
		// "a"->"1" and "b"->"2" may give "a=1&b=2" or "b=2&a=1".
		String result = "";
		for (Iterator<String> itr = kvdata.keySet().iterator(); itr.hasNext();) {
			if (result.length() > 0) {
				result = result + "&";
			}
			String strKey = itr.next();
			result = result + strKey + "=" + kvdata.get(strKey);
		}
		return result;
	}

	/*
	 * Sends the request and returns the body, or null when nothing was read.
	 * The parameters are cleared afterwards.
	 */
	public byte[] connect(final String method, final String urlstr) {
		String paraData = "";
		byte[] buf = null;
		OutputStreamWriter os = null;
		BufferedInputStream is = null;
		HttpURLConnection conn = null;
		try {
			paraData = getUrlPara();
			String s = null;
			// POST, or an empty parameter string, leaves the URL as given; any other method gets
			// urlstr + "?" + paraData.
			if (method.equals("POST") || (paraData.length() <= 0)) {
				s = urlstr;
			} else {
				s = urlstr + "?" + paraData;
			}
			conn = (HttpURLConnection) (new URL(s))
					.openConnection();
			conn.setRequestMethod(method);
			conn.setConnectTimeout(ALIB_HTTP_CONNECT_TIMEOUT);
			conn.setReadTimeout(ALIB_HTTP_READ_TIMEOUT);
			if (method.equals("POST")) {
				if (paraData.length() > 0) {
					// Output must be enabled before getOutputStream; a POST with no parameters
					// sends no body.
					conn.setDoOutput(true);
					os = new OutputStreamWriter(conn.getOutputStream());
					os.write(paraData);
					os.flush();
					os.close();
					os = null;
				}
			} else {
				conn.setDoInput(true);
			}
			conn.connect();
			pageTime = conn.getLastModified();
			contentEncoding = conn.getContentEncoding();
			contentType = conn.getContentType();
			// getLastModified gives 0 when the header is absent; substituting updateTime makes the
			// pageTime >= updateTime check below pass.
			if (pageTime == 0) {
				pageTime = updateTime;
			}
			if (!method.equals("HEAD")) {
				if (conn.getContentLength() > 0) {
					// With updateTime 1000 and Last-Modified 900 the body is skipped and null is
					// returned.
					if (pageTime >= updateTime) {
						if (conn.getResponseCode() == 200) {
							ByteArrayOutputStream bout = new ByteArrayOutputStream();
							int size = 0;
							is = new BufferedInputStream(conn.getInputStream());
							int ch;
							// Copies byte by byte until end of stream or until clen bytes are
							// stored.
							for (int clen = conn.getContentLength(); ((ch = is
									.read()) != -1)
									&& (size < clen);) {
								bout.write(ch);
								size++;
							}
							buf = bout.toByteArray();
							if (size != conn.getContentLength()) {
								byte tempBuf[] = new byte[size];
								for (int i = 0; i < size; i++) {
									tempBuf[i] = buf[i];
								}
								buf = tempBuf;
								tempBuf = null;
							}
						}
					}
				}
			}
		} catch (IOException e) {
			// Any I/O failure, timeouts included, returns null; pageTime and the header fields
			// keep the previous call's values if the failure comes before they are assigned.
			buf = null;
		} finally {
			// Runs on success and failure alike, so queued parameters apply to exactly one
			// request.
			kvdata.clear();
			try {
				if (os != null)
					os.close();
				if (is != null)
					is.close();
				if (conn != null)
					conn.disconnect();
			} catch (IOException e) {
			}
		}
		return buf;
	}
}
