/*
 * Shows a web page in an overlay panel with a Close button above it, optionally only when a server
 * reports the page as changed since it was last shown. open reads the last shown Last-Modified
 * time from a private file and sends a HEAD request through AlibHttpConnect on the calling thread.
 * It returns without showing anything when the time is not newer; otherwise it saves the new time
 * and builds the views on the UI thread. baseLayout serves as the busy flag: the UI runnable sets
 * it and clean, called by the Close button, clears it.
 */
package jp.co.ralberix.alib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import framework.ios.UIKit.UIApplication;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

public class AlibLauncher {
	private int MP = ViewGroup.LayoutParams.MATCH_PARENT, WC = ViewGroup.LayoutParams.WRAP_CONTENT;
	private int width = 0, height = 0;
	private WebView webView = null;
	private LinearLayout baseLayout = null;
	private AlibHttpConnect ahttp = null;
	private String url;
	/**
	 * Private app file holding the last shown Last-Modified time as 8 bytes, least significant
	 * first.
	 */
	private String POPUP_UPDATE_TIME_FILE = "updtime.sav";
	private Activity act;
	private Button buttonGo;
	static final int SIZE_LONG = 8;

	public AlibLauncher() {
		baseLayout = null;
		webView = null;
		ahttp = null;
		System.gc();
		ahttp = new AlibHttpConnect();
	}

	/**
	 * True from when the UI runnable creates the panel until clean removes it; while true, open
	 * only overwrites its stored arguments.
	 */
	public boolean busy() {
		return (baseLayout != null);
	}

	public void clean() {
		try {
			if (baseLayout != null) {
				baseLayout.removeAllViews();
				// After children are removed the container is hidden, and nulling it makes busy
				// false so a later open can show the page again.
				baseLayout.setVisibility(LinearLayout.GONE);
				baseLayout = null;
				webView = null;
			}
		} catch (Exception e) {
		}
	}

	public void open(Activity activity, String pageUrl, String updCheckUrl,
			int viewWidth, int viewHeight) {
		url = pageUrl;
		width = viewWidth;
		height = viewHeight;
		act = activity;
		if (!busy()) {
			// Check for update information
			if (updCheckUrl != null) {
				long oldlmt = 0;
				if (UIApplication.getContext().getFileStreamPath(
						POPUP_UPDATE_TIME_FILE).exists()) {
					// If exist "updtime.sav"...Retrieve it.
					FileInputStream is = null;
					try {
						is = UIApplication.getContext().openFileInput(
								POPUP_UPDATE_TIME_FILE);
						// Sizes the buffer with available() and expects at least 8 bytes; each
						// byte is masked with 0xff and shifted by idx*8, so bytes
						// 0x10,0x27,0,0,0,0,0,0 give 0x2710 = 10000.
						byte[] tmpBuf = new byte[is.available()];
						is.read(tmpBuf);
						is.close();
						if (tmpBuf != null) {
							for (int idx = 0; idx < SIZE_LONG; idx++) {
								oldlmt = oldlmt
										| Integer.valueOf(
												(int) (tmpBuf[idx] & 0xff))
												.longValue() << (idx * 8);
							}
						}
					} catch (FileNotFoundException e) {
						if (is != null) {
							try {
								is.close();
							} catch (Exception e2) {
							}
						}
					} catch (IOException e) {
					}
				} else {
					// If does not exist "updtime.sav"...Set default date time.
					oldlmt = 0L;
				}
				// Retrieve header from online server.
				ahttp.setUpdateCheckTime(oldlmt);
				ahttp.connect("HEAD", updCheckUrl);
				// HEAD makes connect read no body, so only the time is used; because the threshold
				// is oldlmt, a response without Last-Modified yields lmt == oldlmt and the page is
				// not shown.
				long lmt = ahttp.getUpdateTime();

				// If not newer than the data shown last time, return without
				// displaying.
				if (lmt <= oldlmt) {
					baseLayout = null;
					webView = null;
					return;
				}
				// Otherwise update "updtime.sav".
				byte[] tmpBuf = new byte[SIZE_LONG];
				for (int idx = 0; idx < SIZE_LONG; idx++) {
					// Same byte order as the read loop, so 10000 is stored as 0x10,0x27 followed
					// by six zero bytes.
					tmpBuf[idx] = Long.valueOf(lmt >> (idx * 8)).byteValue();
				}
				FileOutputStream os = null;
				try {
					// MODE_PRIVATE replaces the file; a failed save is ignored, so the page would
					// be shown again on the next check.
					os = UIApplication.getContext().openFileOutput(
							POPUP_UPDATE_TIME_FILE, Context.MODE_PRIVATE); // save
					os.write(tmpBuf);
					os.close();
				} catch (FileNotFoundException e) {
					if (os != null) {
						try {
							os.close();
						} catch (Exception e2) {
						}
					}
				} catch (IOException e) {
				}
			}

			// Execute WebView
			UIApplication.getActivity().runOnUiThread(new Runnable() {
				// Views must be created on the UI thread; busy becomes true only once this runs.
				public void run() {
					baseLayout = new LinearLayout(act);
					baseLayout.setOrientation(LinearLayout.VERTICAL);
					baseLayout.setBackgroundColor(Color.TRANSPARENT);
					// Sized to the given width and height and layered over the activity's existing
					// content.
					act.addContentView(baseLayout, new LinearLayout.LayoutParams(width, height));

					LinearLayout topLayout = new LinearLayout(act);
					topLayout.setBackgroundColor(Color.BLACK);
					topLayout.setOrientation(LinearLayout.HORIZONTAL);
					baseLayout.addView(topLayout, new ViewGroup.LayoutParams(width, WC));

					buttonGo = new Button(act);
					// The Japanese label is used only when the default locale equals Locale.JAPAN
					// exactly.
					if (Locale.getDefault().equals(Locale.JAPAN)) {
						buttonGo.setText("閉じる");
					} else {
						buttonGo.setText("Close");
					}
					buttonGo.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							clean();
						}
					});
					topLayout.addView(buttonGo);

					webView = new WebView(act);
					webView.getSettings().setLoadWithOverviewMode(true);
					webView.getSettings().setUseWideViewPort(true);
					webView.getSettings().setBuiltInZoomControls(true); // enable zoom UI
					webView.setBackgroundColor(Color.BLACK);
					// With a WebViewClient set, link navigation stays inside this WebView instead
					// of opening another app.
					webView.setWebViewClient(new android.webkit.WebViewClient());
					webView.loadUrl(url);
					webView.setVerticalScrollbarOverlay(true);
					// Fills the height below the button row.
					baseLayout.addView(webView, new ViewGroup.LayoutParams(WC, MP));
				}
			});
		}
	}
}
