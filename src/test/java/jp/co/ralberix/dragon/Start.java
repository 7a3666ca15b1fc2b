package jp.co.ralberix.dragon;

import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: runs the game in Robolectric with the stand-ins and plays the steps of -Dsteps,
 * separated by ';': "tap:x,y" and "drag:x0,y0,x1,y1" in 480x320 points, "wait:ms", "pause"
 * (to the background and back), "button:Label" (clicks the Android button with that text, in the
 * open dialog if one shows, else over the game) and "type:text" (into the shown text box, the
 * dialog's first). After each step the virtual screen goes to target/screens, and the printed line
 * tells what Android shows over the game and in a dialog.
 * Run it as the README says; it is not part of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		GameRunner game = new GameRunner(960, 640);
		String steps = System.getProperty("steps", "wait:5000");
		int n = 0;
		for (String step : steps.split(";")) {
			step = step.trim();
			if (step.isEmpty()) continue;
			String[] a = step.split(":", 2);
			String[] v = a.length > 1 ? a[1].split(",") : new String[0];
			switch (a[0]) {
			case "tap":
				game.tap(Float.parseFloat(v[0]), Float.parseFloat(v[1]));
				break;
			case "drag":
				game.drag(Float.parseFloat(v[0]), Float.parseFloat(v[1]), Float.parseFloat(v[2]), Float.parseFloat(v[3]));
				break;
			case "wait":
				game.waitMs(Long.parseLong(v[0]));
				break;
			case "pause":
				game.pauseResume();
				break;
			case "button":
				game.android(Button.class, a[1]).performClick();
				game.waitMs(300);
				break;
			case "type":
				game.android(EditText.class, null).setText(a[1]);
				break;
			default:
				throw new IllegalArgumentException("unknown step " + step);
			}
			String name = String.format("%02d-%s", ++n, step.replaceAll("[^A-Za-z0-9]+", "_"));
			System.out.println("screen: " + game.shot(name) + " (top window: " + game.top().getClass().getSimpleName() + ")"
					+ " android:" + game.shown());
		}
	}
}
