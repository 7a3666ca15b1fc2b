/*
 * Shows the player's alliances in a scrolling window. Each alliance gets one row with a friend
 * icon, name, level, alliance count, an optional raid-boss marker, and visit and remove buttons.
 * initWithNibName sizes the window for every row up front, then make_window adds the rows in
 * batches as the scroll callbacks fire. Once every row exists it appends two option rows, for
 * rivals and invite. Each button records a hit rect in scroll-content coordinates, and
 * touchesEnded turns a touch into those coordinates and a row index to choose the action. A
 * removal stores its target in m_remove_who, asks for confirmation, and execute_remove_button
 * carries it out.
 */
package jp.co.ralberix.dragon;

import framework.ios.CoreGraphics.CGPoint;
import framework.ios.CoreGraphics.CGRect;
import framework.ios.Foundation.NSArray;
import framework.ios.Foundation.NSMutableArray;
import framework.ios.Foundation.NSObject;
import framework.ios.Foundation.NSSet;
import framework.ios.Foundation.NSString;
import framework.ios.UIKit.UIApplication;
import framework.ios.UIKit.UIEvent;
import framework.ios.UIKit.UIScrollView;
import framework.ios.UIKit.UITextAlignment;
import framework.ios.UIKit.UITouch;
import jp.co.ralberix.dragon.df_Types.SND_ID;
import jp.co.ralberix.dragon.df_Types.SYSMSGID;
import jp.co.ralberix.dragon.df_Types.TAPKEYCODE;

public class Alliances extends WinCtrl {
	
	/**
	 * Row height in base units: rows are laid out with its cv_iPad_double value, while
	 * touchesEnded divides a cv_iPad_half-converted offset by it to get a row index.
	 */
	final static int ALLIANCE_LINE_H = 44;
	final static int ALLIANCE_SCROLL_X = 81;
	final static int ALLIANCE_SCROLL_Y = 65;
	final static int ALLIANCE_SCROLL_W = 318;
	final static int ALLIANCE_SCROLL_H = 185;
	final static int ALLIANCE_ICON_X = 4;
	final static int ALLIANCE_ICON_Y = 7;
	
	static String[] alliance_title = {"同盟","Alliances"};
	static String[] form_alliances_level = {"レベル:%d","Level:%d"};
	
	/**
	 * Each element is a per-alliance array of strings whose columns follow the ALLIANCEARG
	 * ordinals.
	 */
	NSMutableArray m_alliance_list;
	/**
	 * Friend ids, compared by intValue against alliance ids in test_friends.
	 */
	NSArray m_friends_list;
	/**
	 * Count of alliance rows already built, which is also the index of the next row to build.
	 */
	int m_printed_index;
	/**
	 * Alliance id picked for removal, set before the confirmation warning opens and read back by
	 * execute_remove_button.
	 */
	int m_remove_who;
	/**
	 * Set once the two option rows are appended, so later make_window calls return at once.
	 */
	boolean m_option_added;
	
	/**
	 * Ordinals are column positions in each alliance array (ID 0, LEVEL 1, ALLIANCE 2, RAIDBOSS 3,
	 * NAME 4), so reordering changes which column every getter reads.
	 */
	enum ALLIANCEARG {
	    ID,
	    LEVEL,
	    ALLIANCE,
	    RAIDBOSS,
	    NAME,
	};
	
	public static NSObject alloc() {
		return alloc_2();
	}
	private Alliances() {}
	public static Alliances alloc_2() {
		return new Alliances();
	}

	@Override
	public NSObject initWithNibName() {
		super.initWithNibName();
		if(this != null) {
			int lang = WinCtrl.getLanguage();
			m_printed_index = 0;
			m_alliance_list = get_init_alliance_list();
			m_friends_list = get_db_friends_list();
	        int ipad_height = PngImage.cv_iPad_double(ALLIANCE_LINE_H);
	        int scr_h = NSArray.count(m_alliance_list)*ipad_height;
	        Debug.NSLog3("[COUNT] alliance=%d,friend=%d", NSArray.count(m_alliance_list), NSArray.count(m_friends_list));
			make_default_window(df_Types.WINCODE.ALLIANCE, alliance_title[lang], ipad_height*2+scr_h);
			make_window();
		}
		return this;
	}
	// Adds up to 30 rows per call, only while the next row is close to the visible area
	private void make_window()
	{
		// Returns only when every row and both option rows exist; if all rows are built but the
		// options are not, execution falls through and the loop is skipped.
		if ( NSMutableArray.count(m_alliance_list) <= m_printed_index && m_option_added )
		{
			return;
		}
        int ipad_height = PngImage.cv_iPad_double(ALLIANCE_LINE_H);
        int beg_y = m_printed_index*ipad_height;
        // Stops when the next unbuilt row starts 30 or more rows below the top of the visible
        // offset. With offset 0 the first call builds rows 0 to 29 and then finds row 30 at
        // exactly 30 line heights.
        if ( beg_y >= (m_scrollView.contentOffset.y+ipad_height*30) )
        {
        	return;
        }
		int lang = WinCtrl.getLanguage();
        int left_print = 30;
        int scr_h = NSMutableArray.count(m_alliance_list)*ipad_height;
        int index = m_printed_index;
        int y;
        // y and index advance together, so y always holds the top of the row for index.
        for(y=beg_y;y<scr_h;y+=ipad_height,index++) {
            CGPoint offset = CGPoint.Make(0, y);
			TextView bg = TextView.CreateButton(346);
			bg.move_frame(offset);
            int icon = 393;
            // A row whose alliance id is in the friends list gets icon 394 instead of 393.
            if ( test_friends(index) )
            {
                icon = 394;
            }
			bg.addSubview( TextView.CreateButton(icon) );
			bg.addSubview( TextView.CreateButton(665) );
			bg.addSubview( TextView.CreateOnlyString(get_alliances_name(index),
											  923,
											  UITextAlignment.Left) );
			bg.addSubview( TextView.CreateOnlyString( NSString.stringWithFormat(form_alliances_level[lang], get_alliances_level(index)),
											  924,
											  UITextAlignment.Left) );
			bg.addSubview( TextView.CreateButton(348) );
			bg.addSubview( TextView.CreateOnlyString( NSString.stringWithFormat("%d", get_alliances_count_alliance(index)),
											  925,
											  UITextAlignment.Left) );
			if ( get_alliances_boss(index) )
			{
				bg.addSubview( TextView.CreateButton(789) );
			}
            TextView btn = TextView.CreateButton(626);
            bg.addSubview( btn );
            // The button frame is relative to its row, so adding the row's y offset gives the hit
            // rect in scroll-content coordinates, which touchesEnded compares against.
            CGRect rect = CGRect.Make(btn.frame.origin.x,
                                    btn.frame.origin.y+offset.y,
                                    btn.frame.size.width,
                                    btn.frame.size.height);
            addRectList( TAPKEYCODE.TAPKEY_RIVAL_VISIT,
                        rect,
                        627,
                        true );
            btn = TextView.CreateButton(391);
            bg.addSubview( btn );
            rect = CGRect.Make(btn.frame.origin.x,
                                    btn.frame.origin.y+offset.y,
                                    btn.frame.size.width,
                                    btn.frame.size.height);
            addRectList( TAPKEYCODE.TAPKEY_ALLIANCE_REMOVE,
                        rect,
                        392,
                        true );
			m_scrollView.addSubview(bg);
			m_printed_index++;
            // Breaking here skips the loop's y increment, so y stays below scr_h and the option
            // rows wait for a later call.
            if ((--left_print) <= 0 )
            {
                break;
            }
        }
        // Reached with y at or past scr_h only when the loop ran through the last alliance row, or
        // was skipped because all rows existed.
        if ( scr_h <= y )
        {
            y = add_option_button( y,
                                  TAPKEYCODE.TAPKEY_RIVALVISIT,
                                  706,
                                  707,
                                  SYSMSGID.SYSMSG_ALLIANCE_RIVALS );
            y = add_option_button( y,
                                  TAPKEYCODE.TAPKEY_INVITE,
                                  628,
                                  629,
                                  SYSMSGID.SYSMSG_ALLIANCE_INVITE );
            m_option_added = true;
        }
	}

	@Override
	public void viewDidLoad() {
		super.viewDidLoad();
	}
	@Override
	public void viewDidUnload() {
		super.viewDidUnload();
	}
	public static Alliances CreateChild(WinCtrl owner)
	{
		Alliances win = (Alliances) Alliances.alloc_2().initWithNibName();
		if ( owner != null )
		{
			synchronized (owner) {
				owner.setM_child(win);
				win.setM_owner(owner);
				owner.view.addSubview( win.view );
			}
		}
		Debug.NSLog1("@Alliance make child");
		win.test_finish_quest(true);
		return win;
	}
	@Override
	void onClosed(int result) {
		Debug.NSLog2("Alliances:onClosed=%d", result);
		super.onClosed(result);
		// Empties the list after the base close handling and drops both references.
		NSMutableArray.removeAllObjects(m_alliance_list);
		m_alliance_list = null;
		m_friends_list = null;
	}

	@Override
	public void scrollViewDidScroll(UIScrollView scrollView) {
		// All scroll callbacks build more rows only for this window's own scroll view.
		if ( scrollView == m_scrollView )
		{
			make_window();
		}
	}
	@Override
	public void scrollViewDidEndDragging(UIScrollView scrollView,
										 boolean decelerate)
	{
		if ( scrollView == m_scrollView )
		{
			// While the view is still decelerating, building waits for
			// scrollViewDidEndDecelerating, which also calls make_window.
			if ( !decelerate )
			{
				make_window();
			}
		}
	}
	
	@Override
	public void scrollViewDidEndDecelerating(UIScrollView scrollView) {
		Debug.NSLog1("Alliances::scrollViewDidEndDecelerating");
		if ( scrollView == m_scrollView )
		{
			make_window();
			clean_touch();
		}
	}
	
	
	@Override
	public void touchesEnded(NSSet touches, UIEvent event)
	{
		// Touches already handled by the shared handler stop here.
		if ( touchesEndedProc(touches, event) )
		{
			return;
		}
		Debug.NSLog1("Alliances::touchesEnded");
		
		if ( this.update_ss_help(false) )
		{
			return;
		}
		// The start key is looked up from m_tap_pos before clean_touch runs.
		TAPKEYCODE beg_index = this.testHitRectList( m_tap_pos, false );
		UITouch touch = (UITouch) touches.anyObject();
		CGPoint end_pos = touch.locationInView(this.view);
		TAPKEYCODE end_index = this.testHitRectList( end_pos, false );
		this.clean_touch();
		
		// Taps are ignored while a child window is open or a background wait is in progress.
		if ( m_child == null && !this.isWaitBackground() )
		{
			CGRect rect = null;
			if ( m_scrollView != null )
			{
				rect = m_scrollView.frame;
			}
			if ( m_scrollView != null &&
				 rect.origin.x <= end_pos.x &&
				 rect.origin.y <= end_pos.y &&
				 end_pos.x < rect.origin.x+rect.size.width &&
				 end_pos.y < rect.origin.y+rect.size.height )
			{
                CGPoint offset = m_scrollView.contentOffset;
                // Shifts the view point into scroll-content coordinates so it matches the rects
                // registered by make_window and add_option_button.
                CGPoint current = CGPoint.Make( end_pos.x - rect.origin.x + offset.x,
                                              end_pos.y - rect.origin.y + offset.y );
                TAPKEYCODE keycode = this.testHitRectList( current, true );
                // Row index from the content y: for example, a converted value of 100 gives 100 /
                // 44 = row 2.
                int index = PngImage.cv_iPad_half(end_pos.y + offset.y - rect.origin.y);
                index /= ALLIANCE_LINE_H;
                // A who of 0 is treated as no alliance in the visit and remove branches below.
                int who = this.get_alliances_id(index);
                if ( keycode == TAPKEYCODE.TAPKEY_RIVAL_VISIT )
                {
                    Debug.NSLog2( "visit index = %d", index );
                    if ( who != 0 )
                    {
                        this.PlaySE( SND_ID.SND_SE_OK );
                        this.open_AllianceInfo(who, false);
                    }
                }
                else if ( keycode == TAPKEYCODE.TAPKEY_ALLIANCE_REMOVE )
                {
                    Debug.NSLog3( "remove index = %d, who=%d", index, who );
                    if ( who != 0 )
                    {
                        m_remove_who = who;
                        this.PlaySE( SND_ID.SND_SE_OK );
                        BuyWin.CreateWarning(this, df_Types.WARNTYPE.WARNING_SURE_REMOVE_ALLIANCE);
                    }
                }
                else if ( keycode == TAPKEYCODE.TAPKEY_INVITE )
                {
                    this.PlaySE( SND_ID.SND_SE_OK );
                    this.open_Invite();
                }
                else if ( keycode == TAPKEYCODE.TAPKEY_RIVALVISIT )
                {
                    this.PlaySE( SND_ID.SND_SE_OK );
                    this.open_Rivals();
                }
			}
			else if ( beg_index == end_index && end_index != TAPKEYCODE.TAPKEY_NONE )
			{
				switch ( end_index )
				{
					case TAPKEY_CLOSE:
                        this.PlaySE( SND_ID.SND_SE_OK );
						this.open_MainInfo();
						return;
					default: break;
				}
			}
		}
	}

    boolean execute_remove_button()
    {
        remove_alliance(m_remove_who);
		InfoList view = this.open_MainInfo();
		if ( view != null )
		{
			view.open_Alliances();
		}
		else
		{
			this.open_Alliances();
		}
        return true;
    }
    
    boolean test_friends(int a_index)
    {
        int a_id = get_alliances_id(a_index);
        int f_id;
        boolean b = false;
        for ( int i = 0; i < NSArray.count(m_friends_list); i+=1 )
        {
            f_id = m_friends_list.objectAtIndex(i).intValue();
            if ( f_id == a_id )
            {
                b = true;
                break;
            }
        }
        return b;
    }
    NSMutableArray get_init_alliance_list()
    {
        return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_db_alliance_list();
    }
    NSString analyze_alliances_data(int alliance_index, ALLIANCEARG arg)
    {
        NSArray data = pickup_double_array_data(m_alliance_list, alliance_index);
        return (arg.ordinal() < NSArray.count(data) ? (NSString)data.objectAtIndex(arg.ordinal()) : null);
    }
    NSString get_alliances_name(int index)
    {
        return analyze_alliances_data(index, ALLIANCEARG.NAME);
    }
    int get_alliances_level(int index)
    {
        return NSString.intValue(analyze_alliances_data(index, ALLIANCEARG.LEVEL));
    }
    int get_alliances_count_alliance(int index)
    {
        return NSString.intValue(analyze_alliances_data(index, ALLIANCEARG.ALLIANCE));
    }
    int get_alliances_id(int index)
    {
        return NSString.intValue(analyze_alliances_data(index, ALLIANCEARG.ID));
    }
    boolean get_alliances_boss(int index)
    {
        return NSString.intValue(analyze_alliances_data(index, ALLIANCEARG.RAIDBOSS)) != 0;
    }
    int add_option_button(int y, TAPKEYCODE key, int button_pict, int button_over, SYSMSGID msg_id)
    {
        CGPoint offset = CGPoint.Make(0, y);
        TextView bg = TextView.CreateButton(346);
        bg.move_frame(offset);
        TextView btn = TextView.CreateButton(button_pict);
        bg.addSubview( btn );
        CGRect rect = CGRect.Make(btn.frame.origin.x,
                                btn.frame.origin.y+offset.y,
                                btn.frame.size.width,
                                btn.frame.size.height);
        addRectList( key,
                    rect,
                    button_over,
                    true );
        bg.addSubview( TextView.CreateOnlyString( SysMsg.Str(msg_id),
                                             1068,
                                             UITextAlignment.Left) );
        m_scrollView.addSubview(bg);
        y += PngImage.cv_iPad_double(ALLIANCE_LINE_H);
        return y;
    }
}
