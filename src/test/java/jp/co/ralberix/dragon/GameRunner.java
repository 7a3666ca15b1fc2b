package jp.co.ralberix.dragon;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import framework.base.BaseSurfaceView;
import framework.base.Screen;
import framework.ios.UIKit.UIApplication;
import framework.ios.UIKit.UIScreen;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import stubs.server.GameServer;

/**
 * Plays the phone's part for the start and the job tests: the game-server stand-in on loopback
 * behind the JVM's proxy settings, the Dragon activity with its surface, the main looper kept
 * idling while the game's threads run, taps in 480x320 points, and the virtual screen as PNG.
 */
public class GameRunner {
	public final ActivityController<Dragon> controller;
	public final BaseSurfaceView surfaceView;
	public final Screen screen;

	public GameRunner(int width, int height) throws IOException {
		// The phone plays the game's sounds: each raw resource is taken as a one-minute clip.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		int port = GameServer.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", Integer.toString(port));
		// Each start is a new process on a phone: the cache check runs at the first file read.
		CacheFile.g_cache_first_access = true;
		controller = Robolectric.buildActivity(Dragon.class).setup();
		surfaceView = UIScreen.mainScreen().surfaceView;
		screen = UIScreen.mainScreen().screen;
		SurfaceHolder holder = surfaceView.getHolder();
		for (SurfaceHolder.Callback callback : shadowOf(surfaceView).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(holder);
			callback.surfaceChanged(holder, PixelFormat.RGBA_8888, width, height);
		}
	}

	/** Lets the game's threads and the main looper run for ms milliseconds. */
	public void waitMs(long ms) {
		long end = System.currentTimeMillis() + ms;
		do {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return;
			}
		} while (System.currentTimeMillis() < end);
	}

	/**
	 * Waits for the condition; true once it holds. ms is what a quick machine needs: a slow, busy
	 * one is given a minute at least.
	 */
	public boolean waitFor(long ms, java.util.function.BooleanSupplier condition) {
		long end = System.currentTimeMillis() + Math.max(ms, 60000);
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) return false;
			waitMs(50);
		}
		return true;
	}

	private void touch(int action, float x, float y, long down) {
		MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action,
				screen.virtualToScreenX((int) x), screen.virtualToScreenY((int) y), 0);
		surfaceView.dispatchTouchEvent(event);
		event.recycle();
	}

	/** A tap at x,y in points: a down, then an up. */
	public void tap(float x, float y) {
		long down = SystemClock.uptimeMillis();
		touch(MotionEvent.ACTION_DOWN, x, y, down);
		waitMs(80);
		touch(MotionEvent.ACTION_UP, x, y, down);
		waitMs(300);
	}

	/** A drag from x0,y0 to x1,y1 in points, in ten moves. */
	public void drag(float x0, float y0, float x1, float y1) {
		long down = SystemClock.uptimeMillis();
		touch(MotionEvent.ACTION_DOWN, x0, y0, down);
		for (int i = 1; i <= 10; i++) {
			waitMs(40);
			touch(MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, down);
		}
		waitMs(40);
		touch(MotionEvent.ACTION_UP, x1, y1, down);
		waitMs(300);
	}

	/** To the background and back, as the home key and a return do. */
	public void pauseResume() {
		controller.pause().stop();
		waitMs(300);
		controller.restart().start().resume();
		waitMs(300);
	}

	/** A copy of the last whole frame drawn on the virtual screen. */
	public Bitmap frame() {
		synchronized (UIApplication.sharedApplication()) {
			return screen.getBitmap().copy(Bitmap.Config.ARGB_8888, false);
		}
	}

	public File shot(String name) throws IOException {
		File file = new File("target/screens", name + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			frame().compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	/** The window on top: the deepest child of the root controller. */
	public WinCtrl top() {
		WinCtrl win = (WinCtrl) app().window.rootViewController;
		while (win.m_child != null) win = win.m_child;
		return win;
	}

	/**
	 * Sends the activity to the background, which stops the draw thread and the game's timers. It
	 * is not destroyed: a page the game is still opening would then find no layout to join.
	 */
	public void close() {
		// a page the game is opening goes up first: its post would otherwise reach the next test
		if (top() instanceof Launcher) waitFor(5000, this::pageShown);
		controller.pause().stop();
	}

	/** A web page shows over the game. */
	public boolean pageShown() {
		return views(controller.get().findViewById(android.R.id.content)).stream().anyMatch(v -> v instanceof WebView);
	}

	/** The Android dialog that shows, or null. */
	public static Dialog dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() ? d : null;
	}

	/** Android's views: the open dialog's if one shows, else those over the game. */
	View androidRoot() {
		Dialog d = dialog();
		return d != null ? d.getWindow().getDecorView() : controller.get().findViewById(android.R.id.content);
	}

	/** The first shown view of that kind with that text (any text for null). */
	public <T extends TextView> T android(Class<T> kind, String text) {
		for (View v : views(androidRoot())) {
			if (kind.isInstance(v) && (text == null || ((TextView) v).getText().toString().equals(text))) return kind.cast(v);
		}
		throw new IllegalStateException("no " + kind.getSimpleName() + (text != null ? " " + text : "") + " shows");
	}

	/** What Android shows over the game, then " DIALOG:" and what the open dialog shows. */
	public String shown() {
		String over = describe(controller.get().findViewById(android.R.id.content));
		return dialog() != null ? over + " DIALOG:" + describe(androidRoot()) : over;
	}

	/** " [<Class>: <text>]" for each shown text view, " [WebView: <last loaded URL>]" for a page. */
	static String describe(View root) {
		StringBuilder b = new StringBuilder();
		for (View v : views(root)) {
			if (v instanceof TextView) b.append(" [").append(v.getClass().getSimpleName()).append(": ").append(((TextView) v).getText()).append(']');
			if (v instanceof WebView) b.append(" [WebView: ").append(shadowOf((WebView) v).getLastLoadedUrl()).append(']');
		}
		return b.toString();
	}

	/** The shown views from root down, in drawing order. */
	static List<View> views(View root) {
		List<View> all = new ArrayList<>();
		if (!root.isShown()) return all;
		all.add(root);
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			all.addAll(views(((ViewGroup) root).getChildAt(i)));
		}
		return all;
	}

	public static DragonAppDelegate app() {
		return (DragonAppDelegate) UIApplication.sharedApplication().delegate;
	}
}
