/*
 * Full-screen 480x320 view that plays a box-opening animation whose variant depends on a unit's
 * rarity, then fades to white and tears itself down. CreateAnimation picks the animation and
 * starts it; AnimeView calls back into white_out when the animation completes. white_out drives a
 * one-second alpha ramp on an overlay, and its completion posts on_finished to the main thread,
 * which stops the animation, runs the caller's callback and removes the view.
 */
package jp.co.ralberix.dragon;

import framework.base.Util;
import framework.ios.CoreGraphics.CGPoint;
import framework.ios.CoreGraphics.CGRect;
import framework.ios.CoreGraphics.CGSize;
import framework.ios.UIKit.UIApplication;
import framework.ios.UIKit.UIView;

// 箱を開けるアニメーション
public class OpenBox extends UIView implements df_Types {
	/**
	 * Caller's callback, run in on_finished before the view is removed.
	 */
	df_Types.COMPLETEANIMEVIEW m_complete_func;
	AnimeView m_anime;
	TextView m_white;

	public static UIView alloc_2() { return alloc(); }
	public static OpenBox alloc() {
		return new OpenBox();
	}
	@Override
	public OpenBox initWithFrame(CGRect frame) {
		super.initWithFrame(frame);
		if (this != null) {
			m_anime = null;
			m_complete_func = null;
			m_white = null;
		}
		return this;
	}
	// 確率表(%)から演出用のレア度を選ぶ.
	private static RARELEVEL pickup_rnd_rare(int index, int rv) {
		final int[][] rnd_rates = new int[][] {
			{  95,   5,   0,  0 },
			{   3,  90,   7,  0 },
			{   2,   8,  80, 10 },
			{   1,   2,  10, 87 },
		};
		final RARELEVEL[] animelist = {
			RARELEVEL.RARE_SSS_LEVEL,
			RARELEVEL.RARE_SS_LEVEL,
			RARELEVEL.RARE_S_LEVEL,
			RARELEVEL.RARE_NORMAL,
		};
		RARELEVEL rarelevel = RARELEVEL.RARE_NORMAL;
		for (int rr = 0; rr < 4; ++rr) {
			if (rv < rnd_rates[index][rr]) {
				rarelevel = animelist[rr];
				break;
			}
			rv -= rnd_rates[index][rr];
		}
		return rarelevel;
	}
	public static OpenBox CreateAnimation(final int what, boolean fixed, final COMPLETEANIMEVIEW complete) {
		OpenBox win = alloc().initWithFrame(CGRect.Make(0.0f, 0.0f, 480.0f, 320.0f));
		if (win != null) {
			CGPoint pos = CGPoint.Make(240.0f, 165.0f);
			int anime_id = 429;
			// what of zero or below, or with bit 0x8000 set, keeps the default animation 429;
			// otherwise its low 15 bits name the unit whose rarity is looked up.
			if (what > 0 && (0x8000 & what) == 0) {
				int who = 0x7fff & what;
				RARELEVEL rare = ((DragonAppDelegate)(UIApplication.sharedApplication().delegate)).get_unit_rare(who);
				// Unless fixed, the displayed rarity is re-rolled so the animation does not always
				// reveal the true tier.
				if (! fixed) {
					int rv = Util.arc4random() % 100;
					switch (rare) {
					default: rare = pickup_rnd_rare(3, rv); break;
					case RARE_S_LEVEL: rare = pickup_rnd_rare(2, rv); break;
					case RARE_SS_LEVEL: rare = pickup_rnd_rare(1, rv); break;
					case RARE_SSS_LEVEL: rare = pickup_rnd_rare(0, rv); break;
					}
				}
				switch (rare) {
				default: break;
				case RARE_S_LEVEL: anime_id = 426; break;
				case RARE_SS_LEVEL: anime_id = 430; break;
				case RARE_SSS_LEVEL: anime_id = 431; break;
				}
			}
			win.addSubview(TextView.CreateButton(97));
			win.m_complete_func = complete;
			AnimeView.pre_load_grp(anime_id);
			final OpenBox complete_win = win;
			class openbox_completed implements COMPLETEANIMEVIEW {
				@Override
				public void completed() {
					complete_win.white_out();
				}
			}
			win.m_anime = AnimeView.Setup(win, pos, anime_id, false, new openbox_completed());
		}
		return win;
	}
	private void white_out() {
		final TextView white_tmp = TextView.CreateButton(803);
		white_tmp.alpha = 0.0f;
		white_tmp.frame = PngImage.wrap_iPad_rect(CGRect.Make(0.0f, 0.0f, 480.0f, 320.0f));
		white_tmp.change_image_size(PngImage.wrap_iPad_size(CGSize.Make(480.0f, 320.0f)));
		addSubview(white_tmp);
		m_white = white_tmp;
		// 1秒で真っ白にする.
		final OpenBox box = this;
		// The animations callback blocks in a loop, setting alpha to elapsed/duration about every
		// 33 ms until the delay plus duration has passed.
		UIView.animateWithDuration(1.0f, 0.0f, 0, new AnimateWithDurationListener() {
			@Override
			public void animations(float duration, float delay, int option) {
				OpenBox strong_self = box;
				if (strong_self != null) {
					long start_msec = System.currentTimeMillis();
					long duration_msec = (long)(1000.0f * duration);
					long delay_msec = (long)(1000.0f * delay);
					while (true) {
						if (start_msec + duration_msec + delay_msec < System.currentTimeMillis()) {
							break;
						}
						long elapsed_msec = System.currentTimeMillis() - start_msec - delay_msec;
						if (elapsed_msec >= 0) {
							strong_self.m_white.alpha = (1.0f / duration_msec * elapsed_msec);
						}
						// 約30fpsで更新.
						try {
							Thread.sleep(33);
						} catch (InterruptedException e) {
						}
					}
				}
			}
			@Override
			public void completion(boolean finished) {
				OpenBox strong_self = box;
				if (strong_self != null) {
					strong_self.performSelectorOnMainThread(new Runnable() {
						@Override
						public void run() {
							// 完了しました.
							on_finished();
						}
					}, false, UIApplication.getActivity());
				}
			}
		});
	}
	/**
	 * Runs on the main thread after the fade; the callback is invoked before the view leaves its
	 * superview.
	 */
	private void on_finished() {
		if (m_anime != null) {
			m_anime.Exit();
			m_anime = null;
		}
		if (m_complete_func != null) {
			m_complete_func.completed();
		}
		UIView.removeFromSuperview(this);
	}

}
