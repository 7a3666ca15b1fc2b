/*
 * Builds the title-screen view: a background created with TextView.CreateButton(97) and up to
 * eleven unit images from the app's full unit list, arranged in three staggered rows. make_line
 * lays out one row into a shared output array and moves the caller's point as it goes.
 * MakeHomeTitle calls it for each row and then adds the collected image views to the view.
 */
package jp.co.ralberix.dragon;

import framework.ios.CoreGraphics.CGPoint;
import framework.ios.CoreGraphics.CGRect;
import framework.ios.Foundation.NSArray;
import framework.ios.Foundation.NSMutableArray;
import framework.ios.Foundation.NSString;
import framework.ios.UIKit.UIApplication;
import framework.ios.UIKit.UIImageView;
import framework.ios.UIKit.UIView;

public class HomeTitle extends UIView implements df_Types {
	/**
	 * Layout values in unscaled points: cell width, row height, origin of the first row, and units
	 * per outer row (C) and per middle row (L).
	 */
	static final int HOME_UNIT_W = 110;
	static final int HOME_UNIT_H = 66;
	static final int HOME_UNIT_X = 15;
	static final int HOME_UNIT_Y = 160;
	static final int HOME_UNIT_C = 4;
	static final int HOME_UNIT_L = 3;

	public static UIView alloc_2() { return alloc(); }
	private HomeTitle() { }
	public static HomeTitle alloc() { return new HomeTitle(); }

	public HomeTitle initWithFrame(CGRect frame) {
		super.initWithFrame(frame);
		return this;
	}

	/**
	 * Adds image views for up to count list entries starting at index, stepping pos.x one cell per
	 * unit; pos belongs to the caller and is changed. Returns true only when the list holds a full
	 * row. A short row is shifted right by half the width of its missing cells so it stays
	 * centred, e.g. count 4 with 2 entries left shifts it by 110. An index outside the list adds
	 * nothing and returns false.
	 */
	static boolean make_line(NSArray list, int index, CGPoint pos, int count, NSMutableArray output)
	{
		boolean result = false;

		int limit = NSArray.count(list);
		if (!(index >= 0 && index < limit)) { return result; }
		if (count <= limit - index) {
			limit = index + count;
			result = true;
		} else {
			pos.x += (float)((count - (limit - index)) * PngImage.cv_iPad_double(HomeTitle.HOME_UNIT_W) / 2);
		}
		for (; index < limit; ++index) {
			int who = list.objectAtIndex(index).intValue();
			NSString png = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_grp_unit(who);
			PngImage png_pict = PngImage.load_image(png);
			CGRect rect = CGRect.Make(pos.x, pos.y, png_pict.m_img.size.width, png_pict.m_img.size.height);
			// @2x images are halved here without any device check.
			if (png_pict.m_at2x) {
				rect.size.width /= 2.0f; rect.size.height /= 2.0f;
			} else {
				rect.size.width += 0.0f;
			}
			rect = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).cvt_unit_offset(who, rect);
			UIImageView img = UIImageView.alloc_3().initWithImage(png_pict.m_img);
			img.setFrame(rect);
			output.addObject(img);
			pos.x += (float)PngImage.cv_iPad_double(HomeTitle.HOME_UNIT_W);
		}

		return result;
	}

	/**
	 * Returns null when the unit list is empty. The middle and top rows are drawn only if the
	 * bottom row (entries 0–3) is full: the middle row takes entries 8–10 and is offset by half a
	 * cell, and the top row takes entries 4–7. The loop body runs at most once.
	 */
	public static HomeTitle MakeHomeTitle()
	{
		NSMutableArray input = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_all_unit_list();
		HomeTitle title = null;
		for (int limit = NSMutableArray.count(input); limit > 0; ) {
			CGRect rect = PngImage.wrap_iPad_rect(CGRect.Make(0.0f, 0.0f, 480.0f, 320.0f));
			title = HomeTitle.alloc().initWithFrame(rect);
			title.addSubview(TextView.CreateButton(97));

			NSMutableArray output = NSMutableArray.array();
			CGPoint pos = PngImage.wrap_iPad_point(CGPoint.Make(HomeTitle.HOME_UNIT_X, HomeTitle.HOME_UNIT_Y));
			if (HomeTitle.make_line(input, HomeTitle.HOME_UNIT_C * 0, pos, HomeTitle.HOME_UNIT_C, output)) {
				pos = PngImage.wrap_iPad_point(CGPoint.Make(HomeTitle.HOME_UNIT_X + HomeTitle.HOME_UNIT_W / 2, HomeTitle.HOME_UNIT_Y - HomeTitle.HOME_UNIT_H));
				HomeTitle.make_line(input, HomeTitle.HOME_UNIT_C * 2, pos, HomeTitle.HOME_UNIT_L, output);
				pos = PngImage.wrap_iPad_point(CGPoint.Make(HomeTitle.HOME_UNIT_X, HomeTitle.HOME_UNIT_Y - HomeTitle.HOME_UNIT_H * 2));
				HomeTitle.make_line(input, HomeTitle.HOME_UNIT_C * 1, pos, HomeTitle.HOME_UNIT_C, output);
			}

			// Empties the list object returned by the delegate.
			NSMutableArray.removeAllObjects(input);

			if ((limit = NSArray.count(output)) > 0) {
				// Image views are added from last to first, so the top row lies behind and the
				// bottom row in front where images overlap.
				for (int put = limit - 1; put >= 0; --put) {
					UIImageView img_put = (UIImageView)output.objectAtIndex(put);
					title.addSubview(img_put);
				}
				NSMutableArray.removeAllObjects(output);
				break;
			}

			break;
		}

		return title;
	}
}
