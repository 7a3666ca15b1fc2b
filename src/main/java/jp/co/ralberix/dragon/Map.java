/*
 * Shows the areas as a horizontal strip of area images in a scroll view, each carrying four spot
 * panels with a name, level and experience bar, and opens a spot battle when an unlocked spot's
 * button is tapped. initWithNibName picks the starting area, sizes the scroll content and calls
 * redraw_scroll_map, which builds the images, panels and hints and registers each panel's tap
 * rectangle. When a drag, deceleration or cancelled touch ends, redraw_block_scroll picks the area
 * nearest the offset, and a repeating timer steps the offset toward it until it lands. A new touch
 * stops that timer, and closing stops it and removes the area images.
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
import framework.ios.UIKit.UIColor;
import framework.ios.UIKit.UIEvent;
import framework.ios.UIKit.UIImageView;
import framework.ios.UIKit.UILabel;
import framework.ios.UIKit.UIScrollView;
import framework.ios.UIKit.UITextAlignment;
import framework.ios.UIKit.UITouch;
import framework.ios.UIKit.UIView;

@SuppressWarnings("serial")
public class Map extends WinCtrl
{
	static final int LIMITVIEWMAP = 3;

	/**
	 * Scroll view frame in layout units; it goes through PngImage.wrap_iPad_rect before use.
	 */
	final static int MAPSCROLL_X = 17;
	final static int MAPSCROLL_Y = 40;
	final static int MAPSCROLL_W = 446;
	final static int MAPSCROLL_H = 240;

	/**
	 * Top and left margin of the first area image inside the scroll content; the left margin is
	 * also counted again at the right end of the content width.
	 */
	static final int MAPCURRENTVIEW_Y = 4;
	static final int MAPCURRENTVIEW_X = 40;

	/**
	 * Each area takes MAPVIEWSIZE plus a MAPVIEWYOHAKU gap, so area w starts at w*400 units, which
	 * is also its snap target.
	 */
	static final int MAPVIEWSIZE  = 384;
	static final int MAPVIEWYOHAKU = 16;
	static final int MAPRIGHTVIEW_X = 443;
	static final int MAPLEFTVIEW_X  = -367;

	/**
	 * Hint messages, one of which is drawn at random under each area.
	 */
	static final df_Types.SYSMSGID[] map_hints = {
		df_Types.SYSMSGID.SYSMSG_MAP_HINT001,
		df_Types.SYSMSGID.SYSMSG_MAP_HINT002,
		df_Types.SYSMSGID.SYSMSG_MAP_HINT003,
		df_Types.SYSMSGID.SYSMSG_MAP_HINT004,
		df_Types.SYSMSGID.SYSMSG_MAP_HINT005,
		df_Types.SYSMSGID.SYSMSG_MAP_HINT006,
		df_Types.SYSMSGID.SYSMSG_MAP_HINT007,
	};
	
	/**
	 * Number of areas laid out; zero leaves the window with no scroll view, and redraw_scroll_map
	 * then builds nothing.
	 */
	int m_limit_map;
	/**
	 * Index of the area the strip is snapped to; set at init, updated by redraw_block_scroll and
	 * read by onTimer as its target.
	 */
	int m_current_map;
	/**
	 * Area image views from the last redraw, kept so redraw_scroll_map and onClosed can remove
	 * them; set to null after each removal.
	 */
	NSMutableArray m_map_view;

	NSString get_Area_Name(int id)
	{
		DragonAppDelegate app = (DragonAppDelegate)UIApplication.sharedApplication().delegate;
		return app.get_Area_Name(id);
	}
	NSString get_Area_PNG(int id)
	{
		DragonAppDelegate app = (DragonAppDelegate)UIApplication.sharedApplication().delegate;
		return app.get_Area_PNG(id);
	}
	/**
	 * Picks the hint at the index getRandomValue returns for a table length of seven.
	 */
	NSString get_random_hint()
	{
		int r = getRandomValue(map_hints.length);
		return SysMsg.Str(map_hints[r]);
	}

	// クラスメソッド
	public static NSObject alloc() { return Map.alloc_2(); }
	public static Map alloc_2()
	{
		return new Map();
	}
	
	public Map()
	{
	}
	public NSObject initWithNibName()
	{
		super.initWithNibName();
		if( this != null )		// super.initの復帰値が自分自身ならば処理を行う。
		{
			m_limit_map = get_limit_map();
			m_current_map = 0;
			UIView v;
			
			init_subWindow_basic(df_Types.WINCODE.MAP, true);

			// update current map
			for( int id = 5; id < 1000; id+=4 )
			{
				// Scans the top spots 5, 9, 13… of areas 1, 2, 3…; the first locked one makes the
				// area before it current, e.g. id 9 gives (9-2)/4 = 1. If none below 1000 is
				// locked, area 0 stays current.
				if( test_locked_spot(id) )
				{
					m_current_map = (id - 2)/4;
					break;
				}
			}
	        
			v = TextView.CreateButton(652);
			view.addSubview(v);

			// close
			add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_CLOSE, 653, 730);

			// scroll map
			UIView.removeFromSuperview(m_scrollView);
			// The scroll view set up before this point is replaced by a ScrView whose m_owner
			// points back to this window; with no areas it stays null.
			m_scrollView = null;
			int max = m_limit_map;
			if( max > 0 ) {
				CGRect rect = CGRect.Make(MAPSCROLL_X,MAPSCROLL_Y,MAPSCROLL_W,MAPSCROLL_H);
				rect = PngImage.wrap_iPad_rect(rect);
				m_scrollView = ScrView.alloc().initWithFrame(rect);
				m_scrollView.setDelegate(this);
				((ScrView)m_scrollView).m_owner = this;
				view.addSubview(m_scrollView);
				// Content width is every area stride minus the trailing gap plus the left margin
				// on both ends; with 3 areas, 3*400 + 80 - 16 = 1264 units before cv_iPad_double.
				rect.size.width = (max * (MAPVIEWSIZE+MAPVIEWYOHAKU) + MAPCURRENTVIEW_X*2 - MAPVIEWYOHAKU);
				rect.size.width = PngImage.cv_iPad_double(rect.size.width);
				m_scrollView.setContentSize(rect.size);
				m_scrollView.setBounces(false);
			}
			
			redraw_scroll_map();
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

	/**
	 * Builds the map window and links it under owner while holding owner's lock, then starts the
	 * battle BGM and calls test_finish_quest(true); the open effect runs only if the map has no
	 * child window after that call.
	 */
	public static Map CreateChild(WinCtrl owner)
	{
		Map win = (Map)Map.alloc_2().initWithNibName();

		if(owner != null) {
			synchronized (owner) {
				owner.setM_child(win);
				win.setM_owner(owner);
				owner.view.addSubview(win.view);
			}
		}
		
		Debug.NSLog1("@Map make child");
		win.PlayBGM(df_Types.SND_ID.SND_BGM_BATTLE);
		win.test_finish_quest(true);
		if(win.m_child == null) {
			win.win_open_effect(df_Types.WINOPENEFFECT.DEFAULT);
		}
		
		return win;
	}

	/**
	 * Area map holds spots 4*map+1 to 4*map+4, so the top spot of area 2 is 9.
	 */
	int get_top_spot_on_map(int map)
	{
		return (4*map+1);
	}

	/**
	 * Panel positions, as x,y pairs, for the four spot slots of an area, relative to the area's
	 * stride offset.
	 */
	static final int[] bg_point = {
		60,35,		260,35,
		60,131,		260,131,
	};
	void draw_spot_panel(int id, int pos_x)
	{
		UIView panel;
		UILabel txt;
		UIView btn;
		
		// Slot within the area: spot 6 gives (6-1)%4 = 1, so its panel sits at 260+pos_x, 35.
		int bg_id = (id-1)%4;
		int x = bg_point[bg_id*2+0] + pos_x;
		int y = bg_point[bg_id*2+1];
		
		CGRect rect = CGRect.Make(x,y,144,64);
		rect = PngImage.wrap_iPad_rect(rect);
		panel = UIView.alloc_2().initWithFrame(rect);
		m_scrollView.addSubview(panel);
		
		// name
		int lang = getLanguage();
		// Spot names are stored two per spot, indexed by id*2 plus the language index.
		txt = TextView.CreateOnlyString(get_Spot_Name(id*2+lang), 907, UITextAlignment.Center);
		txt.setTextColor(UIColor.blackColor());
		panel.addSubview(txt);
		
		boolean locked = test_locked_spot(id); //  not yet
		if(locked){
			// not yet
			panel.addSubview(TextView.CreateButton(279));
		}else{
			int level = analyze_spot_level(id);
			// level
			NSString str;
			// Levels of 10 and above show as Lv.Max.
			if( level < 10 )
				str = NSString.stringWithFormat("Lv.%d",level);
			else
				str = NSString.fromString("Lv.Max");
			panel.addSubview(TextView.CreateOnlyString(str, 908, UITextAlignment.Center));
			// exp
			DragonAppDelegate app = (DragonAppDelegate)UIApplication.sharedApplication().delegate;

			int limit_exp = app.get_limit_exp_on_spot(level);
			int old_limit = app.get_limit_exp_on_spot(level-1);
			int exp = analyze_spot_exp(id);
			// Bar shows progress within the current level: with thresholds 100 for level-1 and 250
			// for level and total exp 180, it draws 80 of 150. The clamps keep the filled part
			// from going negative or past the full bar.
			int now_exp = exp - old_limit;
			limit_exp -= old_limit;
			if(now_exp < 0)		now_exp = 0;
			if(limit_exp < 0)	limit_exp = 0;
			if(limit_exp<now_exp) now_exp = limit_exp;
			panel.addSubview(TextView.CreateOnlyBar(1158, now_exp, limit_exp));

			btn = TextView.CreateButton(561);
			panel.addSubview(btn);
			// The button frame is relative to the panel, so the panel origin is added to register
			// the rect in scroll-content coordinates, the space touchesEnded tests it in; its key
			// code is TAPKEY_SCRBLK00 offset by the spot id.
			CGRect b_rec = CGRect.Copy(btn.frame);
	        b_rec.origin.x += panel.frame.origin.x;
	        b_rec.origin.y += panel.frame.origin.y;
			addRectList(df_Types.TAPKEYCODE.values()[df_Types.TAPKEYCODE.TAPKEY_SCRBLK00.ordinal()+id], b_rec, 562, true);
		}
    }

	/**
	 * Lets the base touch handler and the help overlay consume the touch first and ignores touches
	 * while a child window is open; otherwise it stops any auto-scroll and stores the start point
	 * for touchesEnded.
	 */
	public void touchesBegan(NSSet touches, UIEvent event)
	{
		if(touchesBeganProc(touches, event))  return;
		if( update_ss_help(true) ) {
			return;
		}
		
		UITouch touch = (UITouch)touches.anyObject();
		CGPoint pos = touch.locationInView(view);
		Debug.NSLog3("Map::touchesBegan=(%d,%d)", (int)pos.x, (int)pos.y);
		if( m_child != null ) {
			Debug.NSLog1("skip Map (already child)");
			return;
		}

		clean_touch();
		stop_auto_scroll();

		m_tap_pos = pos;
		super.touchesBegan(touches, event);
	}

	void redraw_scroll_map()
	{
		int i,w,x;
		int spot_id,spot_index;

		// Removes the area images of any previous build before making new ones.
		for(i=0;i<NSArray.count(m_map_view);i++){
			UIView v = (UIView)m_map_view.objectAtIndex(i);
			UIView.removeFromSuperview(v);
		}
		NSMutableArray.removeAllObjects(m_map_view);
		m_map_view = null;

		int count = m_limit_map;
		if( count > 0 ) {
			int map = m_current_map;
			int lang = getLanguage();

			Debug.NSLog4("current map[%d] = %@, count=%d",map,get_Area_PNG(map),count);
			
			x = MAPCURRENTVIEW_X;
	        m_map_view = NSMutableArray.array();
	        for(w=0;w<count;w++){
				UIImageView block = (UIImageView)PngImage.add_face_img(m_scrollView, get_Area_PNG(w),x,MAPCURRENTVIEW_Y);

		        // Only the current area's name is drawn, and it goes on the window rather than
		        // into the scroll content, so it stays put while scrolling.
		        if(w == map) {
					// add area name
			        NSString areaname = NSString.stringWithFormat(SysMsg.Str(df_Types.SYSMSGID.SYSMSG_MAP_AREANAME), get_Area_Name(map*2+lang));
					view.addSubview(TextView.CreateOnlyString(areaname, 906, UITextAlignment.Center));
		        }
		        
		        // re-register
		        m_map_view.addObject(block);
		        
		        spot_index = 0;
		        // Four panels per area, spot ids w*4+1 to w*4+4, shifted by the area's stride
		        // w*400.
		        spot_id = w*4+1;
		        while( spot_index < 4 ) {
					draw_spot_panel(spot_id, w*(MAPVIEWSIZE+MAPVIEWYOHAKU) );
		        	spot_index++;
		        	spot_id++;
		        }

		        // hint
				UILabel hint = TextView.CreateOnlyString(get_random_hint(), 1084, UITextAlignment.Left);
		        CGRect hr = hint.frame;
		        // The hint label is moved right by this area's x, converted the same way as the
		        // image positions.
		        hr.origin.x += PngImage.cv_iPad_double(x);
		        hint.setFrame(hr);
		        m_scrollView.addSubview(hint);
		        
		        x += (MAPVIEWSIZE+MAPVIEWYOHAKU);
	        }
	        // scroll pos update
	        x = PngImage.cv_iPad_double(map*(MAPVIEWSIZE+MAPVIEWYOHAKU));
	        m_scrollView.setContentOffset(CGPoint.Make(x,0));
		}
		return;
	}

	public void touchesCancelled(NSSet touches, UIEvent event)
	{
		Debug.NSLog1("Map::touchesCancelled");
		// scroll限界調査
		redraw_block_scroll();
		start_auto_scroll();
	}

	public void touchesEnded(NSSet touches, UIEvent event)
	{
		if( touchesEndedProc(touches, event) )  return;
		Debug.NSLog1("Map::touchesEnded");
		if( update_ss_help(false) ) {
			return;
		}
		
		// Key under the start point; it is compared below with the key under the end point, so a
		// button fires only when press and release hit the same key.
		df_Types.TAPKEYCODE rect_id = testHitRectList(m_tap_pos, false);
		UITouch touch = (UITouch)touches.anyObject();
		CGPoint pos = touch.locationInView(view);
		
		// clear
		clean_touch();
		stop_auto_scroll();

		if( m_child != null || isWaitBackground() ) {
			return;
		}
        
		CGRect frm = m_scrollView.frame;
		if(frm.origin.x <= pos.x && pos.x < frm.origin.x+frm.size.width
		&& frm.origin.y <= pos.y && pos.y < frm.origin.y+frm.size.height) {
			// scroll view内のポイント判定
			pos.x -= frm.origin.x;
			pos.y -= frm.origin.y;
			// スクロールポジションの反映
			pos.x += m_scrollView.contentOffset.x;
			pos.y += m_scrollView.contentOffset.y;
			
			// The end point, now in scroll-content coordinates, is tested against the spot rects
			// registered there; n is the spot id for spot keys and negative for other keys.
			df_Types.TAPKEYCODE atk_id = testHitRectList(pos, true);
			int n;
			if( (n=(atk_id.ordinal() - df_Types.TAPKEYCODE.TAPKEY_SCRBLK00.ordinal())) >= 0 ) {
				// Spot rects are registered only for unlocked spots, and the lock is checked again
				// before opening the battle.
				if( !test_locked_spot(n) ) {
					PlaySE(df_Types.SND_ID.SND_SE_OK);
					open_SpotBattle(n, -1,-1, false);
				}
			}
		}else{
        
			df_Types.TAPKEYCODE end_id = testHitRectList(pos, false);
	        if( rect_id == end_id && end_id != df_Types.TAPKEYCODE.TAPKEY_NONE ) {
	        	switch(rect_id) {
	        		case TAPKEY_CLOSE:
						PlaySE(df_Types.SND_ID.SND_SE_OK);
						PlayBGM(df_Types.SND_ID.SND_BGM_MAIN);
						// close
						win_close_effect(df_Types.WINCLOSEEFFECT.DEFAULT);
						break;
	        	}
	        }
		}
		return;
	}

	/**
	 * Walks from m_current_map one step at a time, at most 20 steps, toward whichever neighbour
	 * position 384 units to either side is nearer the offset than the current block. E.g. from
	 * area 0 with offset 500, n2=116 beats n3=500 so it moves to 1; at 400, n3=100 beats 484 and
	 * 284, so it stops.
	 */
	void redraw_block_scroll()
	{
		Debug.NSLog1("Map::redraw_block_scroll");
		int next_index = m_current_map;
		int next_pos_x;
		int limit_index = m_limit_map;
		int safe;
		int n1,n2,n3;
		CGPoint offset = m_scrollView.contentOffset;

		offset.x = PngImage.cv_iPad_half(offset.x);
		for( safe = 0; safe < 20; safe++ ) {
			next_pos_x = next_index*(MAPVIEWSIZE+MAPVIEWYOHAKU);
			n1 = next_pos_x - MAPVIEWSIZE;
			n2 = next_pos_x + MAPVIEWSIZE;
			n1 = Math.abs((int)offset.x - n1);
			n2 = Math.abs((int)offset.x - n2);
			n3 = Math.abs((int)offset.x - next_pos_x);
			if( n1 < n3 && next_index > 0 ) {
				next_index--;
			}else if( n2 < n3 && next_index < limit_index ) {
				next_index++;
			}else{
				break;
			}
		}
		// The loop may step as far as limit_index itself, so the result is clamped to a valid area
		// index.
		if( next_index < 0 )
			next_index = 0;
		else if( next_index >= limit_index )
			next_index = limit_index - 1;
		
		if( next_index != m_current_map ) {
			m_current_map = next_index;
		}
	}
	/**
	 * When the drag ends without momentum the snap starts now; otherwise
	 * scrollViewDidEndDecelerating starts it once scrolling stops.
	 */
	public void scrollViewDidEndDragging(UIScrollView scrollView, boolean decelerate)
	{
		Debug.NSLog1("Map::scrollViewDidEndDragging");

		if( scrollView == m_scrollView ) {
			if( !decelerate ) {
				redraw_block_scroll();
				start_auto_scroll();
			}
		}
	}
	public void scrollViewDidEndDecelerating(UIScrollView scrollView)
	{
		Debug.NSLog1("Map::scrollViewDidEndDecelerating");

		if( scrollView == m_scrollView ) {
			redraw_block_scroll();
			start_auto_scroll();
		}
	}
	
	//===== 自動スクロール
	void stop_auto_scroll()
	{
		stopTimer();
	}

	/**
	 * Each tick moves the offset 4 units, after cv_iPad_double, toward the current area's start.
	 * Once it is within one step, it sets the exact position, clears touch state and stops the
	 * timer.
	 */
	void onTimer()
	{
		if( m_interval != null ) {
			int add = 4;
			int map = m_current_map;
			int bx = map * (MAPVIEWSIZE+MAPVIEWYOHAKU);
			bx = PngImage.cv_iPad_double(bx);
			add = PngImage.cv_iPad_double(add);
			CGPoint offset = m_scrollView.contentOffset;
			Debug.NSLog4("offset(%d,%d) bx=%d",(int)offset.x, (int)offset.y, bx);
			if( bx+add < offset.x ) {
				Debug.NSLog2("-%d", add);
				offset.x -= add;
			}else if( offset.x < bx-add ) {
				Debug.NSLog2("+%d", add);
				offset.x += add;
			}else{
				Debug.NSLog1("end");
				offset.x = bx;
				clean_touch();
			    m_scrollView.setContentOffset(offset);
				stop_auto_scroll();
				return;
			}
			m_scrollView.setContentOffset(offset);
		}
	}
	void start_auto_scroll()
	{
		Debug.NSLog1("start auto scroll");
		// Repeats every 0.005 seconds until onTimer or a new touch stops it.
		startTimer(0.005f, true);
	}

	/**
	 * Stops the snap timer before the base close handling, then removes the area images.
	 */
	void onClosed(int result)
	{
		Debug.NSLog2("Map:onClosed=%d", result);
		stop_auto_scroll();
		super.onClosed(result);
		int i;
		for(i=0;i<NSArray.count(m_map_view);i++){
			UIView v = (UIView)m_map_view.objectAtIndex(i);
			UIView.removeFromSuperview(v);
		}
		NSMutableArray.removeAllObjects(m_map_view);
		m_map_view = null;
	}

	//==========
	boolean test_now_quest(int spot_id)
	{
		DragonAppDelegate app = (DragonAppDelegate)UIApplication.sharedApplication().delegate;

		return app.test_spot_now_quest(spot_id, false);
	}
	/**
	 * Same app query as test_now_quest, with the flag set to true.
	 */
	boolean test_new_quest(int spot_id)
	{
		DragonAppDelegate app = (DragonAppDelegate)UIApplication.sharedApplication().delegate;

		return app.test_spot_now_quest(spot_id, true);
	}

	/**
	 * A spot counts as locked when its level is zero or less; only unlocked spots get a level
	 * label, bar and tap rect.
	 */
	boolean test_locked_spot(int spot_id)
	{
		return (analyze_spot_level(spot_id) <= 0);
	}
}
