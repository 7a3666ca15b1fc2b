/*
 * Encounter cut-in window. Construction registers it as an ENCOUNTER sub-window, adds a background
 * image with a full-screen white cover on top, and plays the quest sound. CreateWindow links it
 * under the owner and starts fade_out, which takes the view's alpha from 1 to 0 over 0.3 s; its
 * completion posts fade_in. fade_in removes the cover, adds a scaled text image while the view
 * fades back in over 0.6 s, then resets the transforms, waits another 0.6 s and posts finished.
 * finished kills the window and starts a random boss battle with the stored day value.
 */
package jp.co.ralberix.dragon;

import framework.ios.CoreGraphics.CGAffineTransform;
import framework.ios.CoreGraphics.CGPoint;
import framework.ios.CoreGraphics.CGRect;
import framework.ios.CoreGraphics.CGSize;
import framework.ios.Foundation.NSObject;
import framework.ios.Foundation.NSThread;
import framework.ios.UIKit.UIApplication;
import framework.ios.UIKit.UIView;

//
// エンカウント演出ウインドウ
//
public class Encounter extends WinCtrl {
	int			m_today;
	TextView	m_white;
	TextView	m_str_view;
	public static NSObject alloc(){ return alloc_2(); }
	public static Encounter alloc_2(){
		return new Encounter();
	}
	public NSObject initWithNibName(int today){
		super.initWithNibName();
		if (this != null){
			m_today = today;
			init_subWindow_basic(df_Types.WINCODE.ENCOUNTER, false);
			
			view.addSubview(TextView.CreateButton(97));
			m_white = TextView.CreateButton(803);		// 白イメージの追加

			m_white.alpha = 1.0f;						// 透過率は初期状態は100%
			// The white cover spans the full 480x320 logical screen, adjusted for iPad.
			m_white.frame = PngImage.wrap_iPad_rect(CGRect.Make(0,0,480,320));
			m_white.change_image_size(PngImage.wrap_iPad_size(CGSize.Make(480,320)));
			view.addSubview(m_white);					// ロード中は最初のイメージは邪魔なので白画像を上にかぶせる

			PlaySE(df_Types.SND_ID.SND_SE_QUEST);
		}
		return this;
	}
	public void viewDidLoad(){
 		super.viewDidLoad();
	}
	// 表示
	public static Encounter CreateWindow(WinCtrl owner, int today){
		Encounter win = (Encounter) alloc_2().initWithNibName(today);
		if (owner != null){
			// Linking and attaching happen under the owner's lock; with no owner the window is
			// never attached, but fade_out still runs.
			synchronized(owner){
				owner.setM_child(win);
				win.setM_owner(owner);
				owner.view.addSubview(win.view);
			}
		}
		win.fade_out();
		return win;
	}

	// encounter開始
	private void fade_out(){
        Encounter encounter = this;

        // 0.3秒で画面をフェードアウトする
        UIView.animateWithDuration(0.3f,0,0, new UIView.AnimateWithDurationListener() {
            @Override
            public void animations(float duration,float delay,int options) {
                Encounter strong_self = encounter;
                if (strong_self != null) {
                    long start_msec = System.currentTimeMillis();
                    // The animation block runs its own loop, updating about every 33 ms (1000/30
                    // in integer math) until the duration plus the delay have passed.
                    long duration_msec = (long) (1000.0f*duration);
                    long delay_msec = (long) (1000.0f*delay);

                    // アニメーション
                    while (start_msec+duration_msec+delay_msec >= System.currentTimeMillis()) {
                        long elapsed_msec = System.currentTimeMillis()-start_msec-delay_msec;
                        if (elapsed_msec >= 0) {
                            // Alpha is 1 - elapsed/duration, e.g. 150 ms into 300 ms gives 0.5.
                            strong_self.view.alpha = 1.0f-(1.0f/duration_msec)*elapsed_msec;
                        }

                        try { Thread.sleep(1000/30); } catch (InterruptedException e) {}
                    }
                }
            }

            @Override
            public void completion(boolean finished) {
                final Encounter strong_self = encounter;
                if (strong_self != null) {
                    // fade_in is posted to the main thread rather than called directly, so its
                    // view changes run there.
                    strong_self.performSelectorOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            strong_self.fade_in();
                        }
                    }, false, UIApplication.getActivity());
                }
            }
        });
    }

    // 0.6秒で画面を戻す(拡大効果)
    private void fade_in(){
		// The white cover is removed first; m_white is null from here on.
		UIView.removeFromSuperview(m_white);
		m_white = null;

        m_str_view = TextView.CreateButton(804);
        // The text image is centred at (240,160), the middle of the 480x320 screen, and starts
        // fully transparent.
        m_str_view.center = PngImage.wrap_iPad_point(CGPoint.Make(240,160));
        m_str_view.alpha = 0.0f;
        m_str_view.transform = CGAffineTransform.Scale(m_str_view.transform,2.5f,2.5f);
        view.addSubview(m_str_view);

        final Encounter encounter = this;
        UIView.animateWithDuration(0.6f,0,0, new UIView.AnimateWithDurationListener() {
            @Override
            public void animations(float duration, float delay, int options) {
                Encounter strong_self = encounter;
                if (strong_self != null) {
                    long start_msec = System.currentTimeMillis();
                    long duration_msec = (long) (1000.0f*duration);
                    long delay_msec = (long) (1000.0f*delay);

                    // アニメーション
                    while (start_msec+duration_msec+delay_msec >= System.currentTimeMillis()) {
                        long elapsed_msec = System.currentTimeMillis()-start_msec-delay_msec;
                        if (elapsed_msec >= 0) {
                            // Alpha rises as elapsed/duration, e.g. 300 ms of 600 gives 0.5.
                            strong_self.view.alpha = (1.0f/duration_msec)*elapsed_msec;
                            // The factor goes from 2.5 at the start to 1.0 once elapsed reaches
                            // the duration; min keeps late frames at 1.0, e.g. 300 ms gives 1.75.
                            float scale = 2.5f-1.5f*Math.min(1.0f,(float)elapsed_msec/duration_msec);
                            strong_self.m_str_view.transform = CGAffineTransform.Scale(strong_self.m_str_view.transform,scale,scale);
                        }

                        try { Thread.sleep(1000/30); } catch (InterruptedException e) {}
                    }
                }
            }

            @Override
            public void completion(boolean finished) {
                final Encounter strong_self = encounter;
                if (strong_self != null) {
                    // Completion sets the final state: the text is fully opaque and both the text
                    // and view transforms are reset to identity.
                    strong_self.m_str_view.alpha = 1.0f;                    // 透過度を戻す
                    strong_self.m_str_view.transform = CGAffineTransform.Identity(strong_self.m_str_view.transform);
                    strong_self.view.transform = CGAffineTransform.Identity(strong_self.view.transform);
                    // 0.6秒待って終了
                    NSThread.sleepForTimeInterval(0.6f);

                    // finished is posted only after the 0.6 s pause, so the text stays on screen
                    // for that time.
                    strong_self.performSelectorOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            strong_self.finished();
                        }
                    }, false, UIApplication.getActivity());
                }
            }
        });
    }

	private void finished(){
		// The owner is read before kill_child so the boss battle can still be started on it.
		WinCtrl owner = m_owner;
		kill_child();
		Boss.StartRandomBoss(owner, m_today);		// Boss戦開始
		((DragonAppDelegate)UIApplication.sharedApplication().delegate).execute_del_win();	// 削除されているwindowsがある場合は削除する
	}
}
