/*
 * Plays a short end-of-battle effect in a 480×320 view, which PngImage scales for iPad.
 * CreateEndBattleEffectView builds the layered subviews, fills an attacker strip (starting
 * off-screen left) and a defender strip (starting off-screen right) with unit images in descending
 * attack-plus-magic order, and starts two animations. move_unit slides both strips toward the
 * centre and then calls final_out, which drifts them apart, enlarges them and fades them out.
 * bg_fadeout_color fades the colour layer in and, when it finishes, invokes the caller's method on
 * its target. DestroyBattleEffectView sets m_abort and detaches every subview.
 */
package jp.co.ralberix.dragon;

import framework.ios.CoreGraphics.CGAffineTransform;
import framework.ios.CoreGraphics.CGPoint;
import framework.ios.CoreGraphics.CGRect;
import framework.ios.CoreGraphics.CGSize;
import framework.ios.Foundation.NSArray;
import framework.ios.Foundation.NSMutableArray;
import framework.ios.Foundation.NSObject;
import framework.ios.Foundation.NSString;
import framework.ios.Foundation.NSThread;
import framework.ios.UIKit.UIApplication;
import framework.ios.UIKit.UIImage;
import framework.ios.UIKit.UIImageView;
import framework.ios.UIKit.UIView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class EndBattle extends UIView implements df_Types {
	/**
	 * Set only by DestroyBattleEffectView; final_out and its animation check it so that the exit
	 * motion is not started once teardown has begun.
	 */
	boolean m_abort;
	UIView m_unit_view_atk, m_unit_view_def, m_atk_view, m_def_view;
	TextView m_color_view;
	TextView m_black_view1, m_black_view2;
	/**
	 * Total width of the images actually placed in each strip, written by make_my_solders_view and
	 * make_you_solders_view and read by move_unit to centre each strip.
	 */
	int m_atk_width, m_def_width;
	static final int FINISH_SEPARATE = 1;

	public static UIView alloc_2() { return alloc(); }
	private EndBattle() { }
	public static EndBattle alloc() { return new EndBattle(); }

	public EndBattle initWithFrame(CGRect frame) {
		super.initWithFrame(frame);
		if (this != null) {
			m_abort = false;
			m_unit_view_atk = null;
			m_unit_view_def = null;
			m_atk_view = null;
			m_def_view = null;
			m_color_view = null;
			m_black_view1 = null;
			m_black_view2 = null;
		}
		return this;
	}

	/**
	 * Teardown raises the abort flag first, waits 0.2 s, then removes each owned subview and nulls
	 * its field before detaching this view itself.
	 */
	void DestroyBattleEffectView() {
		m_abort = true;
		NSThread.sleepForTimeInterval(0.2f);
		UIView.removeFromSuperview(m_atk_view); m_atk_view = null;
		UIView.removeFromSuperview(m_def_view); m_def_view = null;
		UIView.removeFromSuperview(m_color_view); m_color_view = null;
		UIView.removeFromSuperview(m_black_view1); m_black_view1 = null;
		UIView.removeFromSuperview(m_black_view2); m_black_view2 = null;
		UIView.removeFromSuperview(m_unit_view_atk); m_unit_view_atk = null;
		UIView.removeFromSuperview(m_unit_view_def); m_unit_view_def = null;
		UIView.removeFromSuperview(this);
	}

	/**
	 * Returns a copy of list in which the unit ids without bit 0x8000 are ordered by atk+mag,
	 * highest first; flagged ids are never compared or moved, so they keep their slots. For each
	 * position it scans the later entries and swaps in any entry stronger than the current holder,
	 * then carries the new power forward; equal powers do not swap. Example: powers 3, 7, 5 become
	 * 7, 3, 5 after the first pass and 7, 5, 3 after the second.
	 */
	NSArray sort_unit(NSArray list)
	{
		NSMutableArray result = NSMutableArray.arrayWithArray_2(list);

		for (int old_index = 0, limit = NSArray.count(list); old_index < limit; ++old_index) {
			int old_who = result.objectAtIndex(old_index).intValue();
			if ((old_who & 0x8000) != 0) { continue; }
			int old_atk = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_atk_value_unit(old_who);
			int old_mag = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_mag_value_unit(old_who);
			int old_power = old_atk + old_mag;
			for (int now_index = old_index + 1; now_index < limit; ++now_index) {
				int now_who = result.objectAtIndex(now_index).intValue();
				if ((now_who & 0x8000) != 0) { continue; }
				int now_atk = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_atk_value_unit(now_who);
				int now_mag = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_mag_value_unit(now_who);
				int now_power = now_atk + now_mag;
				if (old_power >= now_power) { continue; }
				result.exchangeObjectAtIndex(now_index, old_index);
				old_power = now_power;
			}
		}

		return result;
	}

	/**
	 * Builds the attacker strip. Images are placed right to left from x=480 with their bottoms on
	 * y=260, and the strip is then moved to x=-480 so it starts fully off-screen to the left.
	 * Flagged ids, units without a loadable image and an id equal to the one just before it are
	 * skipped. Example: two 100-wide images land at x=380 and x=280, which gives m_atk_width 200.
	 */
	UIView make_my_solders_view(NSArray atk)
	{
		UIView view = UIView.alloc_2().initWithFrame(PngImage.wrap_iPad_rect(CGRect.Make(0.0f, 0.0f, 480.0f, 320.0f)));
		CGPoint pos = PngImage.wrap_iPad_point(CGPoint.Make(480.0f, 260.0f));
		int old_who = -1; m_atk_width = 0;
		for (int i = 0, limit = NSArray.count(atk); i < limit; ++i) {
			NSObject num = atk.objectAtIndex(i);
			int who = num.intValue();
			if (who == old_who) { continue; }
			old_who = who;
			if ((0x8000 & who) != 0) { continue; }
		
			NSString fname = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_grp_unit(who);
			if (fname == null) { continue; }
			PngImage png_image = PngImage.load_image(fname);
			UIImage img = null;
			if (png_image != null) { img = png_image.m_img; }
			if (img == null) { continue; }

			UIImageView iv;
			iv = UIImageView.alloc_3().initWithImage(img);
			CGSize imgsize = iv.image.size;
			// Off iPad an @2x image is shown at half its pixel size, and the layout uses that
			// halved size.
			if (!PngImage.test_iPad() && png_image.m_at2x) {
				CGRect frm = iv.frame;
				frm.size.width = imgsize.width / 2.0f;
				frm.size.height = imgsize.height / 2.0f;
				iv.frame = frm;
				imgsize = frm.size;
			}
			// The step left is taken before the check; if the image would cross the left edge, the
			// step is undone and placement stops, so no partial image is placed.
			pos.x -= imgsize.width;
			if (pos.x < 0.0f) {
				pos.x += imgsize.width;
				break;
			}
		
			// Setting y to pos.y minus the image height puts every image on the same baseline.
			iv.setFrame(CGRect.Make(pos.x, pos.y - imgsize.height, imgsize.width, imgsize.height));
			view.addSubview(iv);
			m_atk_width += imgsize.width;
		}
		CGRect rect = view.frame;
		rect.origin.x = -PngImage.cv_iPad_double(480);
		view.frame = rect;
		return view;
	}

	/**
	 * Builds the defender strip. Images go left to right from x=0 with their bottoms on y=140, and
	 * the strip is then moved to x=480, off-screen to the right. Skipping rules match the attacker
	 * strip, and placement stops at the first image whose right edge would pass the strip width.
	 */
	UIView make_you_solders_view(NSArray def)
	{
		UIView view = UIView.alloc_2().initWithFrame(PngImage.wrap_iPad_rect(CGRect.Make(0.0f, 0.0f, 480.0f, 320.0f)));
		CGPoint pos = PngImage.wrap_iPad_point(CGPoint.Make(0.0f, 140.0f));
		int old_who = -1; m_def_width = 0;
		int width = PngImage.cv_iPad_double(480);
		for (int i = 0, limit = NSArray.count(def); i < limit; ++i) {
			NSObject num = def.objectAtIndex(i);
			int who = num.intValue();
			if (who == old_who) { continue; }
			old_who = who;
			if ((0x8000 & who) != 0) { continue; }
		
			NSString fname = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_grp_unit(who);
			if (fname == null) { continue; }
			PngImage png_image = PngImage.load_image(fname);
			UIImage img = null;
			if (png_image != null) { img = png_image.m_img; }
			if (img == null) { continue; }

			UIImageView iv;
			iv= UIImageView.alloc_3().initWithImage(img);
			CGSize imgsize = iv.image.size;
			// Uses the same @2x halving as the attacker strip.
			if (!PngImage.test_iPad() && png_image.m_at2x) {
				CGRect frm = iv.frame;
				frm.size.width = imgsize.width / 2.0f;
				frm.size.height = imgsize.height / 2.0f;
				iv.frame = frm;
				imgsize = frm.size;
			}
			if (pos.x + imgsize.width <= width) {
				iv.setFrame(CGRect.Make(pos.x, pos.y - imgsize.height, imgsize.width, imgsize.height));
				view.addSubview(iv);
				m_def_width += imgsize.width;
				pos.x += imgsize.width;
			} else {
				break;
			}
		}
		CGRect rect = view.frame;
		rect.origin.x = PngImage.cv_iPad_double(480);
		view.frame = rect;
		return view;
	}

	/**
	 * Builds and starts the whole effect. Subviews are added from back to front: a black layer,
	 * the colour layer, the attacker container, the defender container and a second black layer.
	 * Returns null if either list is empty or allocation fails. When the colour fade ends,
	 * complete is invoked reflectively on target with no arguments.
	 */
	static EndBattle CreateEndBattleEffectView(NSArray atk, NSArray def, int color, final Method complete, final NSObject target)
	{
		if (NSArray.count(atk) <= 0) { return null; }
		if (NSArray.count(def) <= 0) { return null; }

		final EndBattle battle = EndBattle.alloc().initWithFrame(PngImage.wrap_iPad_rect(CGRect.Make(0.0f, 0.0f, 480.0f, 320.0f)));
		if (battle == null) { return null; }

		// Both black layers start transparent; in this code only m_black_view1 becomes opaque, in
		// the completion of the colour fade.
		battle.m_black_view1 = TextView.CreateButton(97);
		battle.m_black_view1.alpha = 0.0f;
		battle.addSubview(battle.m_black_view1);

		battle.m_color_view = TextView.CreateButton(color);
		battle.m_color_view.alpha = 0.0f;
		battle.m_color_view.frame = PngImage.wrap_iPad_rect(CGRect.Make(0.0f, 0.0f, 480.0f, 320.0f));
		battle.m_color_view.change_image_size(PngImage.wrap_iPad_size(CGSize.Make(480.0f, 320.0f)));
		battle.addSubview(battle.m_color_view);
	
		battle.m_unit_view_atk = UIView.alloc_2().initWithFrame(PngImage.wrap_iPad_rect(CGRect.Make(0.0f, 0.0f, 480.0f, 320.0f)));
		battle.m_unit_view_def = UIView.alloc_2().initWithFrame(PngImage.wrap_iPad_rect(CGRect.Make(0.0f, 0.0f, 480.0f, 320.0f)));
		battle.addSubview(battle.m_unit_view_atk);
		battle.addSubview(battle.m_unit_view_def);

		// Each strip sits inside its own full-screen container, so final_out can move, scale and
		// fade the containers while move_unit slides the strips inside them.
		battle.m_atk_view = battle.make_my_solders_view(battle.sort_unit(atk));
		battle.m_def_view = battle.make_you_solders_view(battle.sort_unit(def));
		battle.m_unit_view_atk.addSubview(battle.m_atk_view);
		battle.m_unit_view_def.addSubview(battle.m_def_view);
	
		battle.m_black_view2 = TextView.CreateButton(97);
		battle.m_black_view2.alpha = 0.0f;
		battle.addSubview(battle.m_black_view2);
	
		// Colours 771 to 775 select an offset that is passed to move_unit; any other colour passes
		// 0.
		int dot = 0;
		if (color == 771) {
			dot = 16;
		} else if (color == 772) {
			dot = 8;
		} else if (color == 773) {
			dot = 2;
		} else if (color == 774) {
			dot = -4;
		} else if (color == 775) {
			dot = -10;
		}
		// move_unit is started before the colour fade, and both are 0.8 s animations.
		battle.move_unit(PngImage.cv_iPad_double(dot));
		battle.bg_fadeout_color(complete, target);
		return battle;
	}

	/**
	 * Fades the colour layer from alpha 0 to 1 over 0.8 s by polling the clock about 30 times a
	 * second (33 ms sleeps), with alpha set to elapsed time over duration, so 400 ms in gives 0.5.
	 * The completion makes m_black_view1 opaque and invokes complete on target, and any reflection
	 * exception is dropped.
	 */
	void bg_fadeout_color(final Method complete, final NSObject target)
	{
		final EndBattle battle = this;
		UIView.animateWithDuration(0.8f, 0.0f, 0, new UIView.AnimateWithDurationListener(){
		public void animations(float duration, float delay, int option) {
			EndBattle eb = battle;
			long start_msec = System.currentTimeMillis();
			long duration_msec = (long)(1000 * duration), delay_msec = (long)(1000 * delay);
			while (start_msec + duration_msec + delay_msec >= System.currentTimeMillis()) {
				long elapsed_msec = System.currentTimeMillis() - start_msec - delay_msec;
				if (elapsed_msec >= 0 && eb != null && eb.m_color_view != null) {
					eb.m_color_view.alpha = 1.0f / duration_msec * elapsed_msec;
				}
				try { Thread.sleep(1000 / 30); } catch (InterruptedException ex) {}
			}
		}
		public void completion(boolean finished) {
			EndBattle eb = battle;
			if (eb != null && eb.m_black_view1 != null) {
				eb.m_black_view1.alpha = 1.0f;
			}
			if (complete != null) {
				try { complete.invoke(target); } catch (IllegalArgumentException e) { } catch (IllegalAccessException e) { } catch (InvocationTargetException e) { }
			}
		}});
	}

	/**
	 * Over 0.8 s each strip slides by the centre (240) plus half its placed width, so its images
	 * end centred on screen. Example: the attacker strip at x=-480 with m_atk_width 200 moves 340
	 * to x=-140, so its images, which sit at 280..480 inside the strip, end at 140..340. The
	 * defender strip mirrors this, moving left from x=480.
	 */
	void move_unit(int dot)
	{
		final int center = PngImage.cv_iPad_double(240);
		final EndBattle strong_self = this;
		UIView.animateWithDuration(0.8f, 0.0f, 0, new UIView.AnimateWithDurationListener(){
		public void animations(float duration, float delay, int option) {
			long start_msec = System.currentTimeMillis();
			long duration_msec = (long)(1000 * duration), delay_msec = (long)(1000 * delay);
			final UIView atk_view = strong_self.m_atk_view;
			final UIView def_view = strong_self.m_def_view;
			// If either strip is missing, the timed loop is skipped entirely.
			if (atk_view == null || def_view == null) { return; }
			final float start_x_atk = atk_view.frame.origin.x;
			final float start_x_def = def_view.frame.origin.x;
			while (start_msec + duration_msec + delay_msec >= System.currentTimeMillis()) {
				long elapsed_msec = System.currentTimeMillis() - start_msec - delay_msec;
				if (elapsed_msec >= 0 && strong_self != null) {
					// Each frame recomputes the offset from the captured start x instead of adding
					// to the current x, and the offset is truncated to whole points.
					atk_view.frame.origin.x = start_x_atk + (int)((float)(center + strong_self.m_atk_width / 2) / duration_msec * elapsed_msec);
					def_view.frame.origin.x = start_x_def - (int)((float)(center + strong_self.m_def_width / 2) / duration_msec * elapsed_msec);
				}
				try { Thread.sleep(1000 / 30); } catch (InterruptedException ex) {}
			}
		}
		public void completion(boolean finished) {
			if (strong_self != null) {
				strong_self.final_out();
			}
		}});
	}

	/**
	 * Exit phase, skipped once m_abort is set. Over 1 s the attacker container rises and the
	 * defender container sinks by 30 points (scaled), while both grow and fade from their current
	 * alpha to 0. The completion does nothing further.
	 */
	void final_out()
	{
		int move = PngImage.cv_iPad_double(30);
	
		if (!m_abort) {
			final EndBattle battle = this;
			UIView.animateWithDuration(1.0f, 0.0f, 0, new UIView.AnimateWithDurationListener(){
			public void animations(float duration, float delay, int option) {
				EndBattle strong_self = battle;
				if (strong_self != null && !strong_self.m_abort) {
					long start_msec = System.currentTimeMillis();
					long duration_msec = (long)(1000 * duration), delay_msec = (long)(1000 * delay);
					// Start values are captured once, so each frame interpolates from the same
					// base.
					float before_alpha_atk = strong_self.m_unit_view_atk.alpha;
					float before_alpha_def = strong_self.m_unit_view_def.alpha;
					float before_y_atk = strong_self.m_unit_view_atk.frame.origin.y;
					float before_y_def = strong_self.m_unit_view_def.frame.origin.y;
					while (start_msec + duration_msec + delay_msec >= System.currentTimeMillis()) {
						long elapsed_msec = System.currentTimeMillis() - start_msec - delay_msec;
						if (elapsed_msec >= 0) {
							UIView v = strong_self.m_unit_view_atk;
							if (v != null) {
								v.center = CGPoint.Make(v.frame.origin.x + v.frame.size.width / 2.0f, v.frame.origin.y + v.frame.size.height / 2.0f);
								v.frame.origin.y = before_y_atk - (float)move / duration_msec * elapsed_msec;
								v.transform = CGAffineTransform.Scale(v.transform, 1.0f + (2.0f / duration_msec * elapsed_msec), 1.0f + (2.0f / duration_msec * elapsed_msec));
								// Alpha falls linearly, so at half the duration it is half the
								// starting alpha.
								v.alpha = before_alpha_atk - (float)before_alpha_atk / duration_msec * elapsed_msec;
							}
							v = strong_self.m_unit_view_def;
							if (v != null) {
								v.frame.origin.y = before_y_def + (float)move / duration_msec * elapsed_msec;
								v.transform = CGAffineTransform.Scale(v.transform, 1.0f + (2.0f / duration_msec * elapsed_msec), 1.0f + (2.0f / duration_msec * elapsed_msec));
								v.alpha = before_alpha_def - (float)before_alpha_def / duration_msec * elapsed_msec;
							}
						}
						try { Thread.sleep(1000 / 30); } catch (InterruptedException ex) {}
					}
				}
			}
			public void completion(boolean finished) {
			}});
		}
			
	}
}
