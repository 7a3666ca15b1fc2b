/*
 * Hosts the game inside one Activity. onCreate builds the framework singletons in a fixed order
 * (application, bundle with version info, notification center, screen), then stacks the drawing
 * surface and a centered loading indicator in a FrameLayout, and finally hands control to the
 * delegate's launch callback. onResume, onPause and onDestroy become delegate calls, with
 * UIApplication.state making sure the foreground and background callbacks fire only on real
 * changes. The Back key opens a quit confirmation. The dialog and indicator helpers post their
 * work to the UI thread, so callers on other threads can use them.
 */
package framework.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import framework.ios.Foundation.NSBundle;
import framework.ios.Foundation.NSNotificationCenter;
import framework.ios.Foundation.NSString;
import framework.ios.UIKit.UIApplication;
import framework.ios.UIKit.UIApplicationState;
import framework.ios.UIKit.UIScreen;

import jp.co.ralberix.dragon.DragonAppDelegate;

public class BaseActivity extends Activity {
	
	public static final int MP = ViewGroup.LayoutParams.MATCH_PARENT;
	public static final int WC = ViewGroup.LayoutParams.WRAP_CONTENT;
	
	/** 描画管理するView */
	public FrameLayout frameLayout;
	/** IndicatorのView */
	public IndicatorView indicatorView;
	
	/** プログレスダイアログ */
	ProgressDialog progressDialog = null;
	
	/**
	 * Version情報セット.
	 */
	protected void setVersion() {
		// Both keys are written into the main bundle's infoDictionary, so this must run after
		// NSBundle.createInstance(). onCreate calls it in that order, and a subclass can override
		// it to report other values.
		NSBundle.mainBundle().infoDictionary.setObject(NSString.fromString("1.0.0"), NSString.fromString("CFBundleShortVersionString"));
		NSBundle.mainBundle().infoDictionary.setObject(NSString.fromString("0"), NSString.fromString("CFBundleVersion"));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The screen is kept awake for the whole session, and the hardware volume keys adjust the
		// music stream instead of the ringer.
		this.disableSleep();
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		// UIApplication生成
		UIApplication application = UIApplication.createInstance(this);
		
		// NSBundle生成
		NSBundle.createInstance();
		
		// Version情報セット
		setVersion();
		
		// NSNotificationCenter生成
		NSNotificationCenter.createInstance();
		
		// スクリーン生成
		UIScreen screen = UIScreen.createInstance();
		
		// 描画管理するView
		frameLayout = new FrameLayout(this);
		// FrameLayout draws later children on top, so the surface view added first sits under the
		// indicator layout added after it.
		this.setContentView(frameLayout);
		
		// ゲームの実行部
		BaseSurfaceView surfaceView = new BaseSurfaceView(this);
		frameLayout.addView(surfaceView);
		// The screen keeps this reference until onDestroy sets it back to null.
		screen.surfaceView = surfaceView;
		
		// ローディングIndicator
		LinearLayout linearLayout = new LinearLayout(this);
		// With CENTER gravity the wrap-content indicator sits in the middle of the full-screen
		// layout.
		linearLayout.setGravity(Gravity.CENTER);
		frameLayout.addView(linearLayout);
		
		// The indicator is built after UIScreen.createInstance(), because its init reads
		// mainScreen().scale to choose its image set.
		indicatorView = new IndicatorView(this);
		
		// Retina画面かどうか
		indicatorView.init(UIScreen.mainScreen().scale == 2.0f);	
		// A scale of exactly 2.0 loads the "_2x" frames; any other scale loads the plain ones.
		linearLayout.addView(indicatorView, new ViewGroup.LayoutParams(WC, WC));
				
		// ゲームのEntryPointはAppDelegate
		DragonAppDelegate delegate = new DragonAppDelegate();
		// The delegate must be assigned before any lifecycle callback, because onResume, onPause
		// and onDestroy call it without a null check.
		application.delegate = delegate;
		
		System.gc();
		// The launch callback comes last, so it finds every singleton and view in place. It
		// receives null options.
		application.delegate.didFinishLaunchingWithOptions(application, null);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		UIApplication application = UIApplication.sharedApplication();
		
		// Each resume starts the application thread, and onPause stops it again.
		application.startThread();
		
		// applicationWillEnterForeground fires only when the state is Background, a state that
		// only onPause sets here.
		if (application.state == UIApplicationState.Background) {
			application.delegate.applicationWillEnterForeground(application);
		}
		
		application.delegate.applicationDidBecomeActive(application);
		// The state becomes Active after the delegate has been told, so the next onPause will send
		// the resign callbacks.
		application.state = UIApplicationState.Active;
		
		super.onResume();
	}

	@Override
	public void onPause() {
		UIApplication application = UIApplication.sharedApplication();
		application.stopThread();
		// The resign and background callbacks fire only when leaving Active, so two pauses in a
		// row don't repeat them. The state becomes Background in either case.
		if (application.state == UIApplicationState.Active) {
			application.delegate.applicationWillResignActive(application);
			application.delegate.applicationDidEnterBackground(application);
		}
		application.state = UIApplicationState.Background;
		
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onRestart() {
		super.onRestart();
	}

	@Override
	public void onDestroy() {
		UIApplication application = UIApplication.sharedApplication();
		// The delegate hears about termination before the views are removed and the surface
		// reference is dropped.
		application.delegate.applicationWillTerminate(application);
		
		if (frameLayout != null) {
			frameLayout.removeAllViews();
			frameLayout = null;
		}
		
		UIScreen.mainScreen().surfaceView = null;
		
		super.onDestroy();
	}
	
	/**
	 * 戻るボタンで終了確認ダイアログを表示する.
	 */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
    	
        // Only the down press of Back is consumed here. Every other key, and every other action,
        // goes to the default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
			
        	switch (event.getKeyCode()) {
        	case KeyEvent.KEYCODE_BACK:
				exitDialog();
		        return true;

            default:
        		break;
        	}
        }
		return super.dispatchKeyEvent(event);
    }

	/** スクリーンがスリープにならないようにする */
	public void disableSleep() {
		getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
	
	/** スクリーンがスリープになるようにする */
	public void enableSleep() {
		getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
	
	/** 終了確認ダイアログを表示する. */
	protected void exitDialog() {
	
		// AlertDialog起動.
		String message;
		String yes;
		String no;
		// Japanese text is chosen only when the default locale equals Locale.JAPAN; any other
		// locale gets English.
		if (Util.isJapaneseLanguage()) {
			message = "アプリを終了しますか？";
			yes = "はい";
			no = "いいえ";
		}
		else {
			message = "Are you sure to quit this app?";
			yes = "Yes";
			no = "No";
		}
		
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setMessage(message);
		alertDialog.setPositiveButton(yes, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// finish() ends the activity, and Android then runs onPause and onDestroy, which
				// notify the delegate.
				finish(); // アプリを終了する
			}
		});
		alertDialog.setNegativeButton(no, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// 何もしない。
			}
		});
		alertDialog.show();
	}
	
	public void showProgressDialog() {
		UIApplication.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The null check means repeated calls show only one dialog. It can't be cancelled,
				// so it stays until hideProgressDialog runs.
				if (progressDialog == null) {
					progressDialog = new ProgressDialog(UIApplication.getContext());
	
					progressDialog.setIndeterminate(true);
					progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					progressDialog.setMessage("Now loading...");
					progressDialog.setCancelable(false);
					progressDialog.show();		
				}
	
			}
		});
	}
	
	public void hideProgressDialog() {
		UIApplication.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (progressDialog != null) {
					progressDialog.dismiss();
					// The field is reset so that the next show call builds a fresh dialog.
					progressDialog = null;		
				}
	
			}
		});		
	}

	public synchronized void showImageView() {
	    
		UIApplication.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The indicator is shown by raising its alpha and restarting its frame animation
				// (see IndicatorView).
				indicatorView.show();
			}
		});
	}

	public synchronized void hideImageView() {
	    
		UIApplication.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				indicatorView.hide();
			}
		});
	}	
	
	/**
	 * バージョン表示取得.
	 */
	public String getVersionNumber() {
		PackageManager packageManager = getPackageManager();
		// The method returns null if the package lookup fails.
		String version = null;
		try {
			PackageInfo pinfo = packageManager.getPackageInfo(getPackageName(),
					PackageManager.GET_META_DATA);
			version = pinfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			
		}
		return version;
	}	

}
