/*
 * Builds an invitation-reward window. On init it reads six reward unit ids and the friend count
 * from the app delegate. It then draws a progress bar and grid marks lit up to the wrapped count,
 * and lays one present block per gift point in a horizontally scrolling view. CreateChild attaches
 * the window to an owner, then insert_gift_window opens a bonus popup for the first unclaimed
 * friend count that lands on a gift point. A tap in the grid is mapped to a present by dividing
 * its content x by the scaled block width: press shows the tapped response and release opens the
 * unit purchase window.
 */
package jp.co.ralberix.dragon;

import framework.ios.CoreGraphics.CGPoint;
import framework.ios.CoreGraphics.CGRect;
import framework.ios.Foundation.NSArray;
import framework.ios.Foundation.NSObject;
import framework.ios.Foundation.NSSet;
import framework.ios.Foundation.NSString;
import framework.ios.UIKit.UIApplication;
import framework.ios.UIKit.UIEvent;
import framework.ios.UIKit.UILabel;
import framework.ios.UIKit.UITextAlignment;
import framework.ios.UIKit.UITouch;
import framework.ios.UIKit.UIView;

public class Invite extends WinCtrl{
	/**
	 * Bar length per invite point; a wrapped point of 4 gives 176 for CreateBar.
	 */
	static final int GRID_PIXEL = 44; 					//44 pixel	1 block

	static final int INVITE_SCROLL_X = 21;
	static final int INVITE_SCROLL_Y = 86;
	static final int INVITE_SCROLL_W  = 438;
	static final int INVITE_SCROLL_H  = 102;
	
	/**
	 * Horizontal step between present blocks in unscaled content coordinates; the touch code
	 * divides by its iPad-scaled value to find the block index.
	 */
	static final int INVITE_BLOCK_W  = 144;		//spacing
	/**
	 * gift_point and gift_mark_x run parallel to the six entries of m_list_presents, so index j of
	 * a gift point selects present j.
	 */
	static final int[] gift_point = {1, 2, 4, 6, 8, 10};
	static final int[] gift_mark_x = {33, 77, 165, 253, 341, 429};		//X position
	/**
	 * Unit ids held as strings and read with intValue; set during init and cleared in onClosed.
	 */
	NSArray  m_list_presents;


	public static NSObject alloc()
	{
		return alloc_2();
	}

	public static Invite alloc_2()
	{
		return new Invite();
	}


	@Override
	public NSObject initWithNibName()
	{
		super.initWithNibName();
		if (this != null)
		{
			DragonAppDelegate dr= (DragonAppDelegate)UIApplication.sharedApplication().delegate;
			m_list_presents = dr.get_list_unit_for_invite();
			// Any list that does not hold exactly six entries is replaced by a fixed six-id list,
			// which keeps objectAtIndex in range for the loops over gift_point.
			if (NSArray.count(m_list_presents) != 6)
			{
				// The trailing null ends the argument list, as the arrayWithObjects convention
				// requires.
				m_list_presents = NSArray.arrayWithObjects(
					NSString.fromString("148"),
					NSString.fromString("149"),
					NSString.fromString("150"),
					NSString.fromString("151"),
					NSString.fromString("152"),
					NSString.fromString("153"),
					null
					);
			}

			init_subWindow_basic(df_Types.WINCODE.INVITE, true);

			view.addSubview(TextView.CreateButton(648));

			view.addSubview(
				TextView.CreateOnlyString(
					SysMsg.Str(df_Types.SYSMSGID.SYSMSG_INVITE_TITLE),
					1082,
					UITextAlignment.Center)
			);

			add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_CLOSE, 649, 729);

			
			// Wrapped so the bar and lit marks show progress within the current cycle of ten.
			int invite_point = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).m_friend_count;
			invite_point = wrap_invite_point(invite_point);


			// progress bar
			TextView tray = TextView.CreateButton(650);
			view.addSubview(tray);

			// Bar length is wrapped point times GRID_PIXEL; a wrapped point of 10 gives 440.
			view.addSubview(
				TextView.CreateBar(
					419, 1159,  440, df_Types.BARTXT.NONE, -1,
					invite_point * GRID_PIXEL ,
					false, -1, -1, null)
				);


			//  Grid
			UIView.removeFromSuperview(m_scrollView);
			// The base scroll view is dropped so a new one sized for the grid can take its place.
			m_scrollView = null;

			// The frame is given in base coordinates and then scaled for iPad.
			CGRect rect = CGRect.Make(INVITE_SCROLL_X, INVITE_SCROLL_Y,
				INVITE_SCROLL_W, INVITE_SCROLL_H);
			rect = PngImage.wrap_iPad_rect(rect);

			m_scrollView = ScrView.alloc().initWithFrame(rect);
			
			m_scrollView.setDelegate(this);  

			view.addSubview(m_scrollView);

			// Content width is six blocks times 144, which is 864 before scaling and wider than
			// the 438 frame, so the view scrolls.
			rect.size.width = NSArray.count(m_list_presents) * INVITE_BLOCK_W;
			rect.size.width = PngImage.cv_iPad_double(rect.size.width);
			m_scrollView.setContentSize(rect.size);
			m_scrollView.setBounces(true);

			// The loop still runs over all six gift points; limit only gates the point labels.
			int limit = NSArray.count(m_list_presents);

			Debug.NSLog2("invite gift count = %d", limit);


			// one grid mark and one present block per gift point
			for (int i = 0; i < gift_point.length; ++i)
			{
				put_grid_bar(i, invite_point);

				int who = m_list_presents.objectAtIndex(i).intValue();
				// Block i starts at x = i * 144, so i = 2 gives 288; the block printer receives
				// this unscaled position.
				CGPoint pos = CGPoint.Make(i * INVITE_BLOCK_W, 0);		//block position

				//  present Unit  allocation on Grid
				print_one_block_unit(
					m_scrollView, pos,
					get_count_one_unit(who),
					get_coin_type_unit(who),
					get_atk_value_unit(who),
					get_mag_value_unit(who),
					get_def_value_unit(who),
					get_pay_value_unit(who),
					test_locked_unit(who),
					get_limited_mark(who),
					get_grp_unit(who),
					get_name_unit(who, 0),		// name
					true
				);

				
				// The labels below use the scaled position, unlike the block printer above.
				pos = PngImage.wrap_iPad_point(pos);
				if (i < limit)
				{
					TextView bg = TextView.CreateButton(418);  

					UILabel val = TextView.CreateOnlyString(
						NSString.stringWithFormat("%d", gift_point[i]),
						1083,
						UITextAlignment.Right);

					bg.move_frame(pos);

					m_scrollView.addSubview(bg);      

					CGRect vrec = val.frame;
					// The label's own frame is shifted by the block position so the label lands on
					// its block.
					vrec.origin.x += pos.x;
					vrec.origin.y += pos.y;
					val.frame = vrec;

					m_scrollView.addSubview(val);
				}
			}

			//Invite message
			view.addSubview(
				TextView.CreateOnlyString(
					SysMsg.Str(df_Types.SYSMSGID.SYSMSG_INVITE_MESSAGE), 952,
					UITextAlignment.Left)
				);

			// invitation button
			add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_INVITE, 424, 425);
		}
		return this;
	}


	@Override
	public void viewDidLoad()
	{
		super.viewDidLoad();
	}

	@Override
	public void viewDidUnload()
	{
		super.viewDidUnload();
	}


//Invite ===================================================

	// friend counts of 10 and above cycle through 1..10
	int wrap_invite_point(int pt)
	{
		// For example, 23 gives 3, 20 gives 10 and 9 is unchanged; zero and negative counts pass
		// through.
		if (pt >= 10)
		{
			pt %= 10;
			if (pt == 0){
				pt = 10;
			}
		}
		return pt;
	}


	static Invite CreateChild(WinCtrl owner)
	{  
		// The window is fully built before it is linked to the owner.
		Invite win = (Invite)(alloc_2().initWithNibName());
		
		if (owner != null)
		{
			// The owner's lock is held while parent and child are linked and the view is added.
			synchronized (owner){
				owner.setM_child(win);
				win.setM_owner(owner);
				owner.view.addSubview(win.view);
			}
		}

		Debug.NSLog1("@Invite make child");

		win.insert_gift_window();

		win.test_finish_quest(true);

		// This check follows the gift and quest steps, and the open effect runs only if m_child is
		// still null after them.
		if (win.m_child == null)
		{
			win.win_open_effect(df_Types.WINOPENEFFECT.DEFAULT);
		}

		return win;
	}


	// opens the bonus popup for the first unclaimed gift; returns true when a popup was opened
	boolean insert_gift_window()
	{
		int finished_gift = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).m_invite_gift;
		int friend_count = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).m_friend_count;

		// Example: with 3 claimed and 5 friends, i = 4 matches gift_point[2] and opens present 2,
		// and the method returns before i = 5. Counts that match no gift point, such as 3, 5, 7
		// and 9, are passed over without being recorded.
		if (finished_gift < friend_count)
		{
			// loop from finished gift +1 ~ friend count
			for (int i = finished_gift + 1; i <= friend_count; ++i)
			{
				int invite_point = wrap_invite_point(i);
				for (int j = 0; j < gift_point.length; ++j)
				{
					if (gift_point[j] == invite_point)
					{
						// The claimed count is stored as i rather than the wrapped point, so the
						// next call resumes after it.
						int what = m_list_presents.objectAtIndex(j).intValue();
						((DragonAppDelegate)UIApplication.sharedApplication().delegate).update_invite_gift_count(i);

						Bonus.CreateBonus(this, df_Types.BONUSFREE.BONUS_INVITE_REPORT, what, -1);
						return true;   // popup
					}
				}
			}
		}
		return false;
	}


	@Override
	void onClosed(int result)
	{
		Debug.NSLog2("Invite:onClosed=%d", result);

		super.onClosed(result);

		// The list is released only after the base close handling has run.
		m_list_presents = null;
	}


	@Override
	public void touchesBegan(NSSet touches, UIEvent event)
	{
		// Each guard yields the touch to an earlier consumer: the base handler, help, an open
		// child, or a background wait.
		if (!touchesBeganProc(touches, event))
		{
			if (!update_ss_help(true))
			{
				if (m_child == null)
				{
					if (!isWaitBackground())
					{
						UITouch touch = (UITouch)touches.anyObject();
						CGPoint pos = touch.locationInView(view);

						// test  invitation grid
						{
							CGRect rect = m_scrollView.frame;

							if ((rect.origin.x <= pos.x) &&
								(rect.origin.y <= pos.y) &&
								(pos.x < rect.origin.x + rect.size.width) &&
								(pos.y < rect.origin.y + rect.size.height))
							{
								CGPoint p = m_scrollView.contentOffset;
								// The touch is converted to content coordinates. Unscaled, a frame
								// x of 21, an offset of 200 and a touch at 100 give 279, and 279 /
								// 144 gives index 1.
								CGPoint tp = CGPoint.Make(pos.x - rect.origin.x + p.x, pos.y - rect.origin.y + p.y);

								int width = PngImage.cv_iPad_double(INVITE_BLOCK_W);
								int index = (int) (tp.x / width);

								if ((index >= 0) && (index < NSArray.count(m_list_presents)))
								{
									int who = m_list_presents.objectAtIndex(index).intValue();
									clean_touch();
									m_tap_pos = pos;
									// The press response uses the unscaled block position, and the
									// return keeps the base handler from also seeing this touch.
									on_tap_black_button(CGPoint.Make(index * INVITE_BLOCK_W, 0),
										who, df_Types.SHOPID.SHOP_ID_UNIT, 753, 754, 755);
									return ;
								}
							}
						}

						// Touches outside the grid or past the last block fall through to the base
						// handler.
						super.touchesBegan(touches, event);					
					}
				}
			}
		}
	}




	@Override
	public void touchesEnded(NSSet touches, UIEvent event)
	{
		if(!touchesEndedProc(touches, event)){
			Debug.NSLog1("Invite::touchesEnded");
			if (!update_ss_help(false))
			{
				// This is the key under the press position, read before clean_touch. The close and
				// invite keys fire only when press and release hit the same key.
				df_Types.TAPKEYCODE lidx = testHitRectList(m_tap_pos, false);

				UITouch touch = (UITouch)touches.anyObject();
				CGPoint pos = touch.locationInView(view);

				df_Types.TAPKEYCODE idx = testHitRectList(pos, false);
				clean_touch();

				// child window existing?
				if (m_child == null)
				{
					if (!isWaitBackground())
					{
						CGRect rect = (m_scrollView != null) ? m_scrollView.frame : null;

						// A release inside the grid opens the purchase window for the block under
						// the finger, wherever the press began.
						if ((m_scrollView != null) &&
							(rect.origin.x <= pos.x) &&
							(rect.origin.y <= pos.y) &&
							(pos.x < rect.origin.x + rect.size.width) &&
							(pos.y < rect.origin.y + rect.size.height))
						{
							CGPoint p = m_scrollView.contentOffset;
							CGPoint tp = CGPoint.Make(pos.x - rect.origin.x + p.x, pos.y - rect.origin.y + p.y);

							int index = (int) (tp.x / PngImage.cv_iPad_double(INVITE_BLOCK_W));
							if ((index >= 0) && (index < NSArray.count(m_list_presents)))
							{
								int who = m_list_presents.objectAtIndex(index).intValue();

								PlaySE(df_Types.SND_ID.SND_SE_OK);

								BuyUnit.CreateUnits(this, who);
							}
						}
						else if (lidx == idx && idx != df_Types.TAPKEYCODE.TAPKEY_NONE){
							switch (idx){
								case TAPKEY_CLOSE:
									PlaySE(df_Types.SND_ID.SND_SE_OK);
									win_close_effect(df_Types.WINCLOSEEFFECT.DEFAULT);
									break;

								case TAPKEY_INVITE:
									Debug.NSLog1("invite");

									PlaySE(df_Types.SND_ID.SND_SE_OK);
									exec_Gree_invite();
									break;

								default:
									break;
							}
						}
					}
				}
			}
		}
	}


	/*
	 * grid mark for one gift point, lit when the point is reached
	 */
	void put_grid_bar(int index, int invite_count)
	{
		int bs = 420;

		// A mark is lit once the wrapped count reaches its point; a count of 6 lights the marks
		// for 1, 2, 4 and 6.
		if (gift_point[index] <= invite_count){
			bs = 421;
		}

		TextView bar = TextView.CreateButton(bs);
		CGRect rect = bar.frame;

		// X comes from the parallel gift_mark_x table and y is fixed, and both are scaled together
		// below.
		rect.origin.x = gift_mark_x[index];
		rect.origin.y = 38;

		rect.origin = PngImage.wrap_iPad_point(rect.origin);
		bar.setFrame(rect);

		bar.addSubview(
			TextView.CreateOnlyString(
				NSString.stringWithFormat("%d", gift_point[index]),
				951,
				UITextAlignment.Center)
			);

		view.addSubview(bar);
	}

	/*
	 * execute invitation
	 */
	void exec_Gree_invite()
	{
		((DragonAppDelegate)UIApplication.sharedApplication().delegate).exec_Gree_invite();
	}

}
