/*
 * Shows a web page over the game in an Android WebView with a row of reload, back, forward and
 * close buttons, and holds static helpers that decide when such a page opens. A URLCODE ordinal
 * indexes the parallel tables url_codes and cache_codes. A null cache name gives a page without
 * buttons that is marked as maintenance, which stops the telop until the page closes. Closing has
 * two stages: closePage arms a short timer, then onTimer calls kill_child and may continue into
 * the game start flow. The static helpers walk the owner-to-child chain, deal with any launcher
 * found there, and open the new one through open_Launcher.
 */
package jp.co.ralberix.dragon;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import framework.base.BaseActivity;
import framework.ios.Foundation.NSObject;
import framework.ios.Foundation.NSString;
import framework.ios.Foundation.NSURL;
import framework.ios.UIKit.UIApplication;

public class Launcher extends WinCtrl
{
	/**
	 * Button indexes into web_buttons; only reload and close take their label from it, while back
	 * and forward use arrows.
	 */
	final static int WEBBUTTON_HOME   = 0;

	final static int WEBBUTTON_BACK   = 1;
	final static int WEBBUTTON_NEXT   = 2;
	final static int WEBBUTTON_RELOAD = 3;

	final static int WEBBUTTON_CLOSE  = 4;

	/**
	 * Holds two labels per button, Japanese then English, so a label is web_buttons[button * 2 +
	 * lang]; for English close, 4 * 2 + 1 = 9 gives "Close".
	 */
	static String[] web_buttons = {
        "ホーム",                // JP
        "Home",                  // EN
        "戻る",                  // JP
        "Back",                  // EN
        "進む",                  // JP
        "Next",                  // EN
        "更新",                  // JP
        "Reload",                // EN
        "閉じる",                // JP
        "Close",                 // EN
	};

	/*
	 * !!!!注意!!!!ここの順序を変更した場合、df_Types(URLCODE)を変更<すべき>
	 */
	final static String[] url_codes = {
        "http://www.gamestudio.example/",                                     //  0.公式ホームページ
        "http://www.gamestudio.example/tdf/jp/faq_android.html",              //  1.よくある質問
        "http://www.gamestudio.example/tdf/us/faq_android.html",              //  2.よくある質問
        "http://www.gamestudio.example/launcher/android/jpop_tdf.html",       //  3.お知らせ
        "http://www.gamestudio.example/launcher/android/pop_tdf.html",        //  4.お知らせ
        "http://sns.gamestudio.example/sns02/pops/maintenance_jp.html",       //  5.メンテナンス
        "http://sns.gamestudio.example/sns02/pops/maintenance_en.html",       //  6.メンテナンス
   	    "market://details?id=net.talveren.android.pf.greeappAPP_ID",             //  7.ダウンロード
   	    "market://details?id=net.talveren.android.pf.greeappAPP_ID",             //  8.ダウンロード
        "http://id.talveren.net/?action=misc_tos_generic&page=terms&app_id=APP_ID",//  9.greeal termsurl
        "http://www.gamestudio.example/tdf/jp/event.html",                    // 10.JPイベント
        "http://www.gamestudio.example/tdf/us/event.html",                    // 11.ENイベント
        "http://www.gamestudio.example/tdf/jp/loginbonus.html",               // 12.JPログインボーナス
        "http://www.gamestudio.example/tdf/us/loginbonus.html",               // 13.ENログインボーナス
	};


	/*
	 * キャッシュするHTML名（url_codesと同じ順序）。
	 * nullのものはボタンなしで表示し、メンテナンス扱いとなります。
	 */
	final static String[] cache_codes = {
        "ralberix.html",    // 0.公式ホームページ
        "jp_faq.html",   // 1.よくある質問
        "en_faq.html",   // 2.よくある質問
        "jp_notice.html",// 3.お知らせ
        "en_notive.html",// 4.お知らせ
        null,            // 5.メンテナンス
        null,            // 6.メンテナンス
        null,            // 7.ダウンロード
        null,            // 8.ダウンロード
        "greeterm.html", // 9.greealterms
        "jp_event.html", //10.JPイベント
        "en_event.html", //11.ENイベント
        "jp_logbon.html",//12.JPログインボーナス
        "en_logbon.html",//13.ENログインボーナス
	};

	//	定期的に参照するwebサイトと言語の関係
	final static df_Types.URLCODE[]	campaigns = {
		df_Types.URLCODE.URL_NOTICE_JP,
		df_Types.URLCODE.URL_NOTICE_EN,
	};

	//	定期的に参照するwebサイトと言語の関係
	final static df_Types.URLCODE[]	maintenances = {
		df_Types.URLCODE.URL_MAINTENANCE_JP,
		df_Types.URLCODE.URL_MAINTENANCE_EN,
	};

	/**
	 * Indexed by language like maintenances; popup_maintenance_page appends one of these to the
	 * cache URL base when that base is known.
	 */
	static String[] filenames = {
		"pops/maintenance_jp.html",
		"pops/maintenance_en.html",
	};

	/*
	 *  定期チェック時刻
	 */
	
	static int	old_maintenance_check = 0;

	/**
	 * Indexed by language; initWithNibName(URLCODE, boolean) opens these codes outside the app
	 * instead of in a WebView.
	 */
	final static URLCODE[] appstores = {
		URLCODE.URL_APPSTORE_DL_JP,
		URLCODE.URL_APPSTORE_DL_EN,
	};

	public static NSObject alloc()
	{
		return alloc_2();
	}

	public static Launcher alloc_2()
	{
		return new Launcher();
	}

	private Launcher()
	{
	}

	/**
	 * The boolean comes from the application delegate's WebCheck, and each caller opens a launcher
	 * only when it returns true.
	 */
	static private boolean web_check(NSString cache_name, NSString url)
    {
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).WebCheck(cache_name, url);
    }

	/**
	 * Set on the UI thread when the page has no cache name; onClosed then restarts the telop.
	 */
	boolean			m_maintenance;
	/**
	 * When true, closing skips new_start_game.
	 */
	boolean			m_help;
	/**
	 * Makes closePage act only once, and switches onTimer from the reload branch to the close
	 * branch.
	 */
	boolean         m_close_request;
	/**
	 * While this is set, onTimer calls reloadPage on each tick.
	 */
	boolean         m_now_loading;
	NSURL           m_url;
	WebView         m_web_view;
	LinearLayout    m_button_bar;

	/**
	 * Only plays the confirm sound; the reload button's listener does the actual WebView reload.
	 */
	void reloadPage()
	{
		PlaySE(SND_ID.SND_SE_OK);
	}

	/**
	 * Later calls are ignored once a close is pending; the rest of the close happens in onTimer
	 * when the 0.2 s timer fires.
	 */
	void closePage()
	{
		if (!m_close_request) {
			PlaySE(SND_ID.SND_SE_OK);

			m_close_request = true;
			startTimer(0.2f, false);
		}
	}
	/**
	 * The views are built in a runnable posted to the UI thread, so m_web_view, m_button_bar and
	 * m_maintenance may still be unset when this returns. code.ordinal() must be a valid index
	 * into url_codes and cache_codes.
	 */
	public NSObject initWithNibName(URLCODE code, boolean help)
	{
		super.initWithNibName();
		if (this != null) {
			Debug.NSLog2("check launcher site...%@", url_codes[code.ordinal()]);
			m_help          = help;

			m_close_request = false;
			m_now_loading   = false;
			m_maintenance   = false;
			// 1 親クラスの initWindowBasic を呼び出す。
			init_subWindow_basic(WINCODE.LAUNCHER, false);
			// Read on the calling thread and captured by the runnable for the label lookups.
			int lang = getLanguage();
			m_url = NSURL.URLWithString(NSString.fromString(url_codes[code.ordinal()]));
			//------- ストアのURLは外部で開く -------
			if (code == URLCODE.URL_APPSTORE_DL_EN || code == URLCODE.URL_APPSTORE_DL_JP) {
				UIApplication.sharedApplication().openURL(NSURL.URLWithString(NSString.fromString(url_codes[code.ordinal()])));
				closePage();
				return this;
			}

			// 2.ウェブビューを起動する。
			UIApplication.getActivity().runOnUiThread(new Runnable() {
				public void run()
				{
			        String url = url_codes[code.ordinal()];

					BaseActivity activity = (BaseActivity) UIApplication.getActivity();
					final WebView webView = new WebView(activity);
					// With false, only the in-memory cache is cleared, not the disk files.
					webView.clearCache(false);
					webView.loadUrl(url);
					activity.frameLayout.addView(webView, FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
					m_web_view = webView;
					
					// A null cache name skips the whole button bar and leaves only the page.
					if (cache_codes[code.ordinal()] != null) {
						final LinearLayout linearLayout = new LinearLayout(activity);
						linearLayout.setOrientation(LinearLayout.HORIZONTAL);
						activity.frameLayout.addView(linearLayout);
						m_button_bar = linearLayout;

			            final Button reloadButton = new Button(activity);
			            // Label index is lang + 6, so English gets entry 7, "Reload".
			            reloadButton.setText(web_buttons[lang + WEBBUTTON_RELOAD * 2]);
			            reloadButton.setTextColor(0xFFFFFFFF);
			            reloadButton.setBackgroundColor(0x80333333);
			            reloadButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v)
							{
	                            webView.reload();
							}
						});
			            linearLayout.addView(reloadButton, new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.WRAP_CONTENT));

						final Button backButton = new Button(activity);
			            backButton.setText("←");
						backButton.setTextColor(0xFFFFFFFF);
						backButton.setBackgroundColor(0x80333333);
						backButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v)
							{
								// Navigation is guarded, so presses with no history do nothing.
								if (webView.canGoBack()) {
									webView.goBack();
								}
							}
						});
						linearLayout.addView(backButton, new ViewGroup.LayoutParams(
													ViewGroup.LayoutParams.WRAP_CONTENT,
													ViewGroup.LayoutParams.WRAP_CONTENT));
		
						final Button forwardButton = new Button(activity);
						forwardButton.setText("→");
						forwardButton.setTextColor(0xFFFFFFFF);
						forwardButton.setBackgroundColor(0x80333333);
						forwardButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v)
							{
								if (webView.canGoForward()) {
									webView.goForward();
								}
							}
						});
						linearLayout.addView(forwardButton, new ViewGroup.LayoutParams(
													ViewGroup.LayoutParams.WRAP_CONTENT,
													ViewGroup.LayoutParams.WRAP_CONTENT));

						final Button closeButton = new Button(activity);
			            closeButton.setText(web_buttons[lang + WEBBUTTON_CLOSE * 2]);
						closeButton.setTextColor(0xFFFFFFFF);
						closeButton.setBackgroundColor(0x80333333);
						closeButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v)
							{
								// closePage runs first so the timer is armed; the views are then
								// detached right away instead of waiting for onClosed. Removing
								// linearLayout also takes the reload button off the screen.
								closePage();
								activity.frameLayout.removeView(webView);
								linearLayout.removeView(backButton);
								linearLayout.removeView(forwardButton);
								linearLayout.removeView(closeButton);
								activity.frameLayout.removeView(linearLayout);
								webView.clearCache(false);
							}
						});
						linearLayout.addView(closeButton, new ViewGroup.LayoutParams(
													ViewGroup.LayoutParams.WRAP_CONTENT,
													ViewGroup.LayoutParams.WRAP_CONTENT));
		
						webView.setWebViewClient(new WebViewClient() {
							@Override
							public void onPageFinished(WebView view, String url)
							{
								// White text marks a direction that has history and black text one
								// that has none; this refreshes after each page finishes loading.
								backButton.setTextColor(webView.canGoBack() ? 0xFFFFFFFF : 0xFF000000);
								forwardButton.setTextColor(webView.canGoForward() ? 0xFFFFFFFF : 0xFF000000);
							}
						});
						webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
						webView.getSettings().setBuiltInZoomControls(true);
					} else {
						// Pairs with telop_start in onClosed.
						m_maintenance = true;
						telop_stop();
					}
				}
			});
		}
		return this;
	}

	public void viewDidLoad()
	{
		super.viewDidLoad();
	}

	public void viewDidUnload()
	{
		super.viewDidUnload();
	}
	//---------- 閉じ検出 ----------
	void onClosed(int result)
	{
		Debug.NSLog2("Launcher::onClose=%d", result);
		super.onClosed(result);
				
		// The views are removed in a runnable on the UI thread, the same thread that added them.
		m_url = null;
		// However the launcher closes (its Close, or killed to make way for another page), its
		// page and buttons leave the screen; after Close they are already gone.
		UIApplication.getActivity().runOnUiThread(new Runnable() {
			public void run()
			{
				BaseActivity activity = (BaseActivity) UIApplication.getActivity();
				activity.frameLayout.removeView(m_web_view);
				activity.frameLayout.removeView(m_button_bar);
				// m_web_view stays null on the store path, where no WebView is made, so destroy is
				// guarded.
				if (m_web_view != null) {
					m_web_view.destroy();
				}
			}
		});
		// Restarts the telop that initWithNibName stopped for a page without a cache name.
		if (m_maintenance) {
			telop_start();
		}
	}

	//------------------------------------------------
	// LaunchPage
	//------------------------------------------------
	public static Launcher CreateLauncher(WinCtrl owner, URLCODE code, boolean help)
	{
		final Launcher win;
		
		// Builds the launcher, then under the owner's lock makes it the owner's child and adds its
		// view; with a null owner the window is returned unattached.
		win = (Launcher)Launcher.alloc_2().initWithNibName(code, help);		
		if (owner != null) {
			synchronized (owner) {
				owner.setM_child(win);
				win.setM_owner(owner);
				owner.view.addSubview(win.view);
			}
		}
		return win;
	}

	//--------- タイマー管理 ----------
	void onTimer()
	{
		if (m_interval != null) {
			if (m_close_request) {
				final boolean	del_reg;
				// The owner and the help flag are copied to locals before kill_child, and that
				// owner is where new_start_game starts.
				WinCtrl own = m_owner;
	
				del_reg = m_help;
	
				kill_child();
	
				// Help launchers, and those from initWithNibName(NSString), which sets m_help,
				// skip the game start flow.
				if (del_reg == false) {
					new_start_game(own);
				}
	
				((DragonAppDelegate)UIApplication.sharedApplication().delegate).execute_del_win();
	
			} else {
			
				// Auto reload happens only while m_now_loading is set, and reloadPage itself only
				// plays a sound.
				if (m_now_loading) {
					Debug.NSLog1("auto reload...");
					reloadPage();
				}
			}
		}
	}
	//--------- ゲーム起動時の処理 ----------

	public static void new_start_game(WinCtrl own)
	{
		//	復帰チェッカー
		if (((DragonAppDelegate)UIApplication.sharedApplication().delegate).restart_checker()) {

			//------- 復帰処理ルーチン -------
		} else {
			// Chosen in order: a true restart_checker does nothing here; otherwise the stamp opens
			// if enabled, else a prize if CreatePrize returns a window, else the main info window
			// followed by the campaign page.
			if (((DragonAppDelegate)UIApplication.sharedApplication().delegate).m_stamp_enable) {
				Debug.NSLog1("new start STAMP");
				own.open_Stamp();
			} else if (Boss.CreatePrize(own) != null) {
				Debug.NSLog1("new start PRIZE");
			} else {
				Debug.NSLog1("new start GAME");
				InfoList info = own.open_MainInfo();
				popup_campaign_page(info);
			}			
		}
	}

	/**
	 * Picks the notice code for the current language and opens it only when web_check reports true
	 * for its cache name and URL.
	 */
	static void recover_campaign_page(WinCtrl own)
	{
		int lang = getLanguage();
		URLCODE code = campaigns[lang];

		if (web_check(NSString.fromString(cache_codes[code.ordinal()]), NSString.fromString(url_codes[code.ordinal()]))) {

			// Walks to the last window in the child chain so the launcher opens on top; a window
			// that is its own child ends the walk.
			while (own.m_child != null) {
				if (own == own.m_child) {
					break;
				}
				own = own.m_child;
			}
			own.open_Launcher(code, false);
			return;
		}
	}

	/**
	 * During a tutorial run this time, the info is dropped, so no campaign page opens.
	 * recover_campaign_page takes a WinCtrl, so the InfoList is the window where the walk starts.
	 */
	public static void popup_campaign_page(InfoList info)
    {
		if (((DragonAppDelegate)UIApplication.sharedApplication().delegate).m_exec_tuto_this_time) {
			info = null;
        }
        if (info != null) {
            recover_campaign_page(info);
        }
    }
	
	/*
	 * own     :起点となるウィンドウ
	 * timeskip:trueなら前回チェックからの経過時間を無視する
	 * return:実際にポップアップしたか？
	 */
	public static boolean	popup_maintenance_page(WinCtrl own, boolean timeskip)
	{
		boolean result = false;

		if (own != null) {
			int	now_time = (int)((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_local_time();
			
			// Without timeskip, a check runs only when at least 900 units of get_local_time have
			// passed. With the last check at 1000, a call at 1899 returns false and a call at 1900
			// proceeds.
			if ((timeskip == false) && (now_time < (old_maintenance_check + 900) )) {
				return result;
			}
			
			// The time is recorded before the web check, so a check that finds nothing still waits
			// out the full interval.
			old_maintenance_check = now_time;
			
			Debug.NSLog1("popup_maintenance_page:start");

			int lang = getLanguage();
		    NSString str_url;
			URLCODE code = maintenances[lang];
	        // With a known base, the URL is the base plus filenames[lang], e.g. base +
	        // "pops/maintenance_jp.html" for lang 0; without one, the fixed table entry is used.
	        NSString str_bas = CacheFile.get_url_base_DB();
	        if (str_bas != null) {
	            str_url = NSString.stringWithFormat("%@%@", str_bas, filenames[lang]);
	        } else {
	            str_url = NSString.fromString(url_codes[code.ordinal()]);
	        }

			// Walks toward the last child; if a launcher is found on the way, kill_child is called
			// on it and the walk stops at its parent, which then opens the new page.
			while (own.m_child != null) {
			    if (own.m_child.m_code == WINCODE.LAUNCHER) {
		            own.m_child.kill_child();
		            break;
                }
				if (own == own.m_child) {
					break;
				}
				own = own.m_child;
			}
            
			// Logs the table URL even when str_url was built from the cache base.
			Debug.NSLog2("popup_maintenance_page:web check:%@", url_codes[code.ordinal()]);
			
			if (web_check(NSString.fromString(cache_codes[code.ordinal()]), str_url)) {
				Debug.NSLog1("popup_maintenance_page:changed!");
	    		// Returns true only when a launcher actually opened, and execute_del_win runs
	    		// right after.
	    		if (own.open_Launcher(code, false) != null) {
					((DragonAppDelegate)UIApplication.sharedApplication().delegate).execute_del_win();
					Debug.NSLog1("popup_maintenance_page:view");
					return true;
	    		}
			}
			Debug.NSLog1("popup_maintenance_page:NO!");
		}
		
		return result;
	}

	//----------- アップルストアダウンロード ---------
	static boolean	popup_apple_store_download_page(WinCtrl own)
	{
		// Uses the same walk as popup_maintenance_page but with no throttle or web_check; the
		// store code makes the new launcher hand the URL to the system and request its own close.
		boolean result = false;

		if (own != null) {

	        int lang = getLanguage();
			URLCODE code = appstores[lang];

			while (own.m_child != null) {
			    if (own.m_child.m_code == WINCODE.LAUNCHER) {
		            own.m_child.kill_child();
		            break;
                }
				if (own == own.m_child) {
					break;
				}
				own = own.m_child;
			}

			if (own.open_Launcher(code, false) != null) {
				result = true;
			}
		}

		return result;
	}
    
	//------------------------------------------------
	// urlを受け取り、LaunchPageを起動するだけ。
	//------------------------------------------------
	public NSObject initWithNibName(final NSString url)
	{
		super.initWithNibName();
		if (this != null) {
			// A launcher made from a raw URL always gets the button bar and is never a maintenance
			// page; m_help being true means its close skips new_start_game.
			m_help          = true;
			m_close_request = false;
			m_now_loading   = false;
			m_maintenance   = false;
			// 1 親クラスの initWindowBasic を呼び出す。
			init_subWindow_basic(WINCODE.LAUNCHER, false);
			m_url = NSURL.URLWithString(url);
			// 2.ウェブビューを起動する。
			UIApplication.getActivity().runOnUiThread(new Runnable() {
				public void run()
				{
					// The language is read on the UI thread here, unlike in the URLCODE variant.
					int lang = getLanguage();

					BaseActivity activity = (BaseActivity) UIApplication.getActivity();
					final WebView webView = new WebView(activity);
					webView.clearCache(false);
					webView.loadUrl(url.toString());
					activity.frameLayout.addView(webView, FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
					m_web_view = webView;
					
					final LinearLayout linearLayout = new LinearLayout(activity);
					linearLayout.setOrientation(LinearLayout.HORIZONTAL);
					activity.frameLayout.addView(linearLayout);
					m_button_bar = linearLayout;

		            final Button reloadButton = new Button(activity);
		            reloadButton.setText(web_buttons[lang + WEBBUTTON_RELOAD * 2]);
		            reloadButton.setTextColor(0xFFFFFFFF);
		            reloadButton.setBackgroundColor(0x80333333);
		            reloadButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v)
						{
                            webView.reload();
						}
					});
		            linearLayout.addView(reloadButton, new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));

					final Button backButton = new Button(activity);
		            backButton.setText("←");
					backButton.setTextColor(0xFFFFFFFF);
					backButton.setBackgroundColor(0x80333333);
					backButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v)
						{
							if (webView.canGoBack()) {
								webView.goBack();
							}
						}
					});
					linearLayout.addView(backButton, new ViewGroup.LayoutParams(
												ViewGroup.LayoutParams.WRAP_CONTENT,
												ViewGroup.LayoutParams.WRAP_CONTENT));
	
					final Button forwardButton = new Button(activity);
					forwardButton.setText("→");
					forwardButton.setTextColor(0xFFFFFFFF);
					forwardButton.setBackgroundColor(0x80333333);
					forwardButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v)
						{
							if (webView.canGoForward()) {
								webView.goForward();
							}
						}
					});
					linearLayout.addView(forwardButton, new ViewGroup.LayoutParams(
												ViewGroup.LayoutParams.WRAP_CONTENT,
												ViewGroup.LayoutParams.WRAP_CONTENT));

					final Button closeButton = new Button(activity);
		            closeButton.setText(web_buttons[lang + WEBBUTTON_CLOSE * 2]);
					closeButton.setTextColor(0xFFFFFFFF);
					closeButton.setBackgroundColor(0x80333333);
					closeButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v)
						{
							// Same order as the other close button: arm the timer first, then
							// detach the views right away.
							closePage();

							activity.frameLayout.removeView(webView);
							linearLayout.removeView(backButton);
							linearLayout.removeView(forwardButton);
							linearLayout.removeView(closeButton);
							activity.frameLayout.removeView(linearLayout);
							webView.clearCache(false);
						}
					});
					linearLayout.addView(closeButton, new ViewGroup.LayoutParams(
												ViewGroup.LayoutParams.WRAP_CONTENT,
												ViewGroup.LayoutParams.WRAP_CONTENT));
	
					webView.setWebViewClient(new WebViewClient() {
						@Override
						public void onPageFinished(WebView view, String url)
						{
							backButton.setTextColor(webView.canGoBack() ? 0xFFFFFFFF : 0xFF000000);
							forwardButton.setTextColor(webView.canGoForward() ? 0xFFFFFFFF : 0xFF000000);
						}
					});
					webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
					webView.getSettings().setBuiltInZoomControls(true);
				}
			});
		}
		return this;
	}

	public static Launcher LookTelop(WinCtrl owner, NSString url)
	{
		final Launcher win;
		
		// Same wiring as CreateLauncher, but for a raw URL.
		win = (Launcher)Launcher.alloc_2().initWithNibName(url);		
		if (owner != null) {
			synchronized (owner) {
				owner.setM_child(win);
				win.setM_owner(owner);
				owner.view.addSubview(win.view);
			}
		}
		return win;
	}

	public static void cleanup_campaign_cache()
	{
	    // Deletes the cached files for the Japanese and English notice pages by their cache_codes
	    // names.
	    CacheFile.clean_cache_file(NSString.stringWithFormat("%s", cache_codes[URLCODE.URL_NOTICE_JP.ordinal()]));
	    CacheFile.clean_cache_file(NSString.stringWithFormat("%s", cache_codes[URLCODE.URL_NOTICE_EN.ordinal()]));
	}
	
	//------------------------------------------------
	// ログインボーナスページ起動用
	//------------------------------------------------
	public static void open_loginbonus_page(WinCtrl own, int stamp_day)
	{
		final URLCODE[] loginbonus = {
				URLCODE.URL_LOGINBONUS_JP,
				URLCODE.URL_LOGINBONUS_EN,
			};

		int lang = getLanguage();
		// Same walk as popup_maintenance_page: any launcher met in the chain has kill_child called
		// on it first.
		while (own.m_child != null) {
		    if (own.m_child.m_code == WinCtrl.WINCODE.LAUNCHER) {
	            own.m_child.kill_child();
	            break;
            }
			if (own == own.m_child) {
				break;
			}
			own = own.m_child;
		}
		// The anchor is the 1-based day with two digits, so stamp_day 4 gives "#day05"; the new
		// window is attached but not returned.
		NSString url = NSString.stringWithFormat("%s#day%02d", url_codes[loginbonus[lang].ordinal()], stamp_day + 1);
		final Launcher win = (Launcher)alloc_2().initWithNibName(url);
		if (own != null) {
			synchronized (own) {
				own.setM_child(win);
				win.setM_owner(own);
				own.view.addSubview(win.view);
			}
		}
	}
}
