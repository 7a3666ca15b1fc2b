package jp.co.ralberix.dragon;

import framework.ios.CoreGraphics.CGPoint;
import framework.ios.CoreGraphics.CGRect;
import framework.ios.Foundation.NSArray;
import framework.ios.Foundation.NSMutableArray;
import framework.ios.Foundation.NSNull;
import framework.ios.Foundation.NSNumber;
import framework.ios.Foundation.NSObject;
import framework.ios.Foundation.NSRange;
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
import jp.co.ralberix.dragon.df_Types.BARTXT;
import jp.co.ralberix.dragon.df_Types.BLDKIND;
import jp.co.ralberix.dragon.df_Types.COINTYPE;
import jp.co.ralberix.dragon.df_Types.FSORT;
import jp.co.ralberix.dragon.df_Types.POPDISP;
import jp.co.ralberix.dragon.df_Types.SHOPID;
import jp.co.ralberix.dragon.df_Types.SND_ID;
import jp.co.ralberix.dragon.df_Types.TAPKEYCODE;
import jp.co.ralberix.dragon.df_Types.WARNTYPE;
import jp.co.ralberix.dragon.df_Types.WINCODE;

public class Finance extends WinCtrl{
	/**
	 * Bounds of the block scroll area in base points, before print_block_area scales them with
	 * wrap_iPad_rect; each slot in it is FINANCE_BLOCKDOTWIDTH by FINANCE_BLOCKDOTHEIGHT.
	 */
	static final int FINANCE_BLOCKAREA_X = 4;
	static final int FINANCE_BLOCKAREA_Y = 28;
	static final int FINANCE_BLOCKAREA_W = 476;
	static final int FINANCE_BLOCKAREA_H = 204;
	static final int FINANCE_BLOCKDOTWIDTH = 80;
	static final int FINANCE_BLOCKDOTHEIGHT = 102;
	static final int FINANCE_HEIGHTBLOCKCOUNT = 2; //ここ固定にする(ここを変えてもpngを修正するなら他の箇所も変わるので)
	static final int FINANCE_LIMITBLOCKCOUNT = (FINANCE_HEIGHTBLOCKCOUNT*6); //12
	/**
	 * Cap on the extra columns the scroll content may grow by, and the column jump
	 * redraw_block_scroll makes at either edge; print_block_area loops over 47*2+12 = 106 slots.
	 */
	static final int FINANCE_LIMITBLOCKSCROLL = 47;
	
	/**
	 * Each two-entry string table is indexed by getLanguage(): entry 0 is the Japanese text, entry
	 * 1 the English.
	 */
	static String[] str_finance_title = {"施設と資金","Buildings & Finances"};
	static String[] str_title_empty_land = {"空き地","An empty lot"};
	static String[] str_title_undevelopped_land = {"未開拓地","Undeveloped land"};
	static String[] block_guide_free = {"施設を\n買う","Building\nShop"};
	static String[] block_guide_undev = {"拡張","Develop"};
	static String[] bank_effect = {"資金保護\n増額","Protect\nMoney"};
	static String[] arena_effect = {"対戦回数\n増加","Battle\nEnergy"};
	static String[] block_guide_collect = {"徴収","Collect"};
	
	static final int FINANCE_GARD_CMD_COUNT = 10;
	
	/**
	 * Location codes ("where") of the buildings in the current tab, in display order;
	 * analyze_build_* decode each one.
	 */
	NSMutableArray m_list_id;
	
	/**
	 * Triples of key code, normal image id and pressed image id; repaint_Finance reads them three
	 * at a time and passes the normal image through tab_pict_select.
	 */
	final static int[] btn_pict_list = {
		TAPKEYCODE.TAPKEY_SORT.ordinal(),179,183
		,TAPKEYCODE.TAPKEY_MENU.ordinal(),181,185
		,TAPKEYCODE.TAPKEY_HOME.ordinal(),182,186
	};
	/**
	 * Block background image ids, indexed by BLOCKBUTTON ordinal.
	 */
	final static int[] bg_block_off = {
		581
		,582
		,583
		,584
	};
	/**
	 * Highlight image id for each BLOCKBUTTON ordinal, passed to addRectList together with the
	 * block frame; -1 for both black kinds.
	 */
	final static int[] bg_block_on = {
		-1
		,-1
		,585
		,586
	};
	
	/**
	 * Chosen by get_block_button_index: the RED kinds mark a block with income waiting and no job
	 * running, and the *_GREE kinds a building whose coin type is GEM.
	 */
	enum BLOCKBUTTON{
		BLKBTN_BLACK_DEFAULT,
		BLKBTN_BLACK_GREE,
		BLKBTN_RED_DEFAULT,
		BLKBTN_RED_GREE,
	}
	
	/**
	 * Views made by print_build_panels; each call swaps out the whole set.
	 */
	NSMutableArray m_page_view;
	/**
	 * Category shown; print_tab treats tab slot t as selected when t+1 equals this ordinal.
	 */
	BLDKIND m_current_tab;
	/**
	 * Key for the next on_SortKey; the TAPKEY_SORT handler advances it after each sort.
	 */
	FSORT m_key_sort;
	NSMutableArray m_tab_view;
	TextView m_mask_black;
	
	/**
	 * Stays null from initWithNibName; while it is null, print_finance_block keeps no per-slot
	 * view list.
	 */
	NSMutableArray m_list_block_views;
	/**
	 * List index of the building drawn in slot 0; set to 0 by reflesh_list(init) and
	 * print_block_area(true), and moved in steps of 94 by redraw_block_scroll.
	 */
	int m_block_index;
	
	/**
	 * Locations of the expanding and making jobs as last seen by onTimer; a negative value means
	 * no job.
	 */
	int m_old_expand;
	int m_old_making;
	/**
	 * One record per drawn slot, in drawing order: [where as NSNumber, block view, mark view or
	 * NSNull]; sig_finish_income_wait indexes it by slot.
	 */
	NSMutableArray m_incomes;
	UILabel m_info_value_income;
	UILabel m_info_value_bank;
	UILabel m_info_value_def;
	UILabel m_info_value_build;
	
	//Income スレッド
	Income m_thread_incomes;
	/**
	 * Locations whose collection is in flight; call_income adds and notice_end_finish_incomes
	 * removes, both inside synchronized(this), and a location already present is refused.
	 */
	NSMutableArray m_end_incomes;
	/**
	 * Collections started but not yet finished; while nonzero, touchesEnded skips most actions.
	 */
	int m_count_incomes_queue;
	
	PopCtrl m_popup;
	
	/**
	 * Returns a bare instance; initWithNibName must run before any drawing.
	 */
	public static NSObject alloc(){
		return alloc_2();
	}
	
	/**
	 * Construction goes only through alloc and alloc_2.
	 */
	private Finance(){}
	
	public static Finance alloc_2(){
		return new Finance();
	}
	
	/**
	 * Swaps a default tab image for its selected image when it belongs to the current tab, e.g.
	 * 168 becomes 176 on UNLOCK; any other value is returned unchanged.
	 */
	int tab_pict_select(int tab_img){
		switch(m_current_tab){
		case FINANCE: if (tab_img==167) tab_img=175; break;
		case UNLOCK: if (tab_img==168) tab_img=176; break;
		case STRONGHOLD: if (tab_img==169) tab_img=177; break;
		case BOOST: if (tab_img==170) tab_img=178; break;
		default: break;
		}
		return tab_img;
	}
	
	/**
	 * A non-positive building id always gives BLKBTN_BLACK_DEFAULT. Otherwise red needs both a
	 * negative mark and positive income: coin GEM, income 30, mark -1 gives BLKBTN_RED_GREE, while
	 * the same with mark 197 gives BLKBTN_BLACK_GREE.
	 */
	BLOCKBUTTON get_block_button_index(int what,COINTYPE coin,int income,int mark){
		BLOCKBUTTON btn_index;
		if (what<=0){
			btn_index = BLOCKBUTTON.BLKBTN_BLACK_DEFAULT;
		}else{
			if (mark<0 && income>0){
				if (coin==COINTYPE.GEM){
					btn_index = BLOCKBUTTON.BLKBTN_RED_GREE;
				}else{
					btn_index = BLOCKBUTTON.BLKBTN_RED_DEFAULT;
				}
			}else{
				if (coin==COINTYPE.GEM){
					btn_index = BLOCKBUTTON.BLKBTN_BLACK_GREE;
				}else{
					btn_index = BLOCKBUTTON.BLKBTN_BLACK_DEFAULT;
				}
			}
		}
		return btn_index;
	}
	
	/**
	 * Adds a right-aligned value label plus an icon view to the block; a null msg adds neither.
	 * The numeric arguments are ids handed straight to TextView.
	 */
	void print_small_info(UIView block_bg,NSString msg,int icon){
		if (msg != null){
			UILabel str_util = TextView.CreateOnlyString(msg,900,UITextAlignment.Right);
			block_bg.addSubview(str_util);
			{
				TextView ctrl = TextView.CreateButton(icon);
				block_bg.addSubview(ctrl);
			}
		}
	}
	
	/**
	 * Draws slot index (counted from m_block_index) into m_scrollView and appends its record to
	 * m_incomes. Returns two booleans: whether the slot is an undeveloped lot being expanded, and
	 * whether it carries a job mark. A slot past the end of the list draws nothing and returns
	 * false, false.
	 */
	NSArray print_finance_block(int index,NSMutableArray list_quest_items){
		boolean zone_expanding_now = false;
		boolean enable_undevelop = false;
		
		final int size = NSArray.count(m_list_id);
		int n = m_block_index+index;
		if (n < size){
			final int lang = getLanguage();
			final int now_making = get_making_build_now();
			final int now_expanding = get_expanding_build_now();
			final int now_updating = get_updating_build_now();
			final int where = m_list_id.objectAtIndex(n).intValue();
			final int what = analyze_build_id(where);
			// Column-major placement: slot 5 goes to column 2, row 1, giving (160,102) before
			// scaling.
			final int x = (index/FINANCE_HEIGHTBLOCKCOUNT)*FINANCE_BLOCKDOTWIDTH;
			final int y = (index%FINANCE_HEIGHTBLOCKCOUNT)*FINANCE_BLOCKDOTHEIGHT;
			CGPoint pos = CGPoint.Make(x,y);
			pos = PngImage.wrap_iPad_point(pos);
			
			final COINTYPE coin = get_coin_type_bld(what);
			final int effect_val = get_effect_build(what);
			int build_time = get_time_build(what);
			NSString png_name = get_grp_build(what);
			
			final int left = analyze_build_finishtime(where);
			final int level = analyze_build_level(where);
			
			// Image id of the job badge, or -1; the first matching job wins, and it may also
			// replace build_time for the progress bar.
			int mark = -1;
			if (now_making==where){
				mark = 197;
			}else if (now_expanding==where){
				mark = 199;
				// Expansion uses the fixed undeveloped-to-empty duration, not the building's own
				// build time.
				build_time = get_complete_undevelop2empty();
			}else if (now_updating==where){
				mark = 198;
				// The upgrade duration is looked up with level-1.
				build_time = get_finishtime_upgrade(level-1,what);
			}
			// Any running job sets the second result flag, which makes print_block_area start the
			// timer.
			if (mark>=0)enable_undevelop = true;
			
			// Income is effect × level and exists only once the finish time has reached 0 on a
			// FINANCE-kind building; effect 25 at level 3 gives 75.
			int income = 0;
			if (left==0){
				if (get_kind_build(what)==BLDKIND.FINANCE){
					income = effect_val*level;
				}
			}
			
			BLOCKBUTTON btn_index = get_block_button_index(what,coin,income,mark);
			
			TextView block_bg = TextView.CreateButton(bg_block_off[btn_index.ordinal()]);
			block_bg.move_frame(pos);
			m_scrollView.addSubview(block_bg);
			
			// Replaces an existing entry for this slot, removing the old view from its superview,
			// or appends when the list is still shorter than index+1.
			if (m_list_block_views != null){
				int block_limit = NSMutableArray.count(m_list_block_views);
				if (block_limit<=index){
					m_list_block_views.addObject(block_bg);
				}else{
					TextView old = (TextView)m_list_block_views.objectAtIndex(index);
					UIView.removeFromSuperview(old);
					m_list_block_views.replaceObjectAtIndex(index,block_bg);
				}
			}
			// The hit key is TAPKEY_SCRBLK00 plus the slot index, so these key codes must stay
			// consecutive in TAPKEYCODE.
			addRectList(TAPKEYCODE.valueOf(TAPKEYCODE.TAPKEY_SCRBLK00.ordinal()+index),block_bg.frame,bg_block_on[btn_index.ordinal()],true);

			// Undeveloped and empty lots show a fixed image in place of the building's own.
			if (test_analyze_build_undevelopped(where,true)){
				png_name = NSString.fromString("u_undeveloped.png");
			}else{
				if (test_analyze_build_empty(where)){
					png_name = NSString.fromString("u_emptylot.png");
				}
			}
			add_delay_image(block_bg,png_name,CGRect.Make(8,4,64,64));
			
			// Level 10 and above shows a red "MAX" instead of "Lv.n".
			if (level>0){
				UILabel str_level;
				if (level>=10){
					str_level = TextView.CreateOnlyString("MAX",1055,UITextAlignment.Right);
					str_level.setTextColor(UIColor.redColor());
				}else{
					NSString msg_level = NSString.stringWithFormat("Lv.%d",level);
					str_level = TextView.CreateOnlyString(msg_level,1055,UITextAlignment.Right);
				}
				block_bg.addSubview(str_level);
			}
			// The progress bar shows while time is left or a job runs; an undeveloped lot always
			// uses the expansion duration as the bar length.
			if (left>0 || mark>=0){
				int bar_limit;
				if (test_analyze_build_undevelopped(where,true)){
					bar_limit = get_complete_undevelop2empty();
				}else{
					bar_limit = build_time;
				}
				// During print_block_area, which empties m_incomes first, this count equals the
				// slot's position in m_incomes, because the slot's record is only appended at the
				// end of this method.
				TextView ctrl = TextView.CreateBar(200,1157,bar_limit,BARTXT.TIME,899,left,true,-1,NSArray.count(m_incomes),this);
				block_bg.addSubview(ctrl);
			}
			
			// The guide and price show only when no job runs; an expanding lot reports
			// zone_expanding_now instead, and print_block_area then stops drawing further slots.
			if (test_analyze_build_undevelopped(where,true)){
				if (mark < 0){
					UILabel str_util = TextView.CreateOnlyString(block_guide_undev[lang],1054,UITextAlignment.Center);
					block_bg.addSubview(str_util);
				
					int price = get_price_undevelop2empty();
					print_small_info(block_bg,TextView.cvt3dec(price),196);
				}else{
					zone_expanding_now = true;
				}
				// Undeveloped lots are checked against the quest list with building id 0.
				boolean in_quest = test_quest_item_and_unit(0,list_quest_items);
				if (in_quest)print_quest_mark_131(block_bg,CGPoint.Make(0,10),false);
			}else{
				if (test_analyze_build_empty(where)){
					UILabel str_util = TextView.CreateOnlyString(block_guide_free[lang],1053,UITextAlignment.Center);
					block_bg.addSubview(str_util);
				}else{
					final BLDKIND kind = get_kind_build(what);
					switch(kind){
					case FINANCE:
						if (mark<0){
							if (left==0){
								UILabel str_util = TextView.CreateOnlyString(block_guide_collect[lang],1054,UITextAlignment.Center);
								block_bg.addSubview(str_util);
							}
						}
						{
							// FINANCE blocks show effect × level as their value even while income
							// is not ready yet.
							int price = effect_val*level;
							print_small_info(block_bg,TextView.cvt3dec(price),196);
						}
						break;
					case UNLOCK:
						{
							final int zone_id = get_effect_build(what);
							NSString msg_util = get_unlock_target_string(zone_id,true);
							print_small_info(block_bg,msg_util,587);
						}
						break;
					case BOOST:
						if (mark < 0){
							if (left==0){
								// Only ids 47 and 46 get a guide label, and only when they are
								// finished and have no job.
								if (what==47){
									UILabel str_util = TextView.CreateOnlyString(bank_effect[lang],1056,UITextAlignment.Center);
									block_bg.addSubview(str_util);
								}else if (what==46){
									UILabel str_util = TextView.CreateOnlyString(arena_effect[lang],1056,UITextAlignment.Center);
									block_bg.addSubview(str_util);
								}
							}
						}
						break;
					case STRONGHOLD:
						break;
					default:
						break;
					}
					boolean in_quest = test_quest_item_and_unit(what,list_quest_items);
					if (in_quest)print_quest_mark_131(block_bg,CGPoint.Make(0,10),false);
				}
			}
			
			{
				// sig_finish_income_wait reads this three-entry layout back and ignores any record
				// of another length.
				NSMutableArray sigs = NSMutableArray.array();
				sigs.addObject(NSNumber.numberWithInt(where));
				sigs.addObject(block_bg);
				if (mark >= 0){
					TextView tv = TextView.CreateButton(mark);
					block_bg.addSubview(tv);
					sigs.addObject(tv);
				}else{
					sigs.addObject(NSNull._null());
				}
				m_incomes.addObject(sigs);
			}
		}
		
		// The trailing null ends the argument list, so the array holds just the two flags that
		// print_block_area checks for.
		NSArray result = NSArray.arrayWithObjects(
			NSNumber.numberWithBool(zone_expanding_now)
			,NSNumber.numberWithBool(enable_undevelop)
			,null);
		return result;
	}
	
	/**
	 * Rebuilds the block area from scratch. All old subviews are removed, a new ScrView is made in
	 * the same frame, and the content is widened by the columns beyond the 12 visible slots; then
	 * slots are drawn. scr_init true resets to slot 0 at offset (0,0), while false keeps the
	 * previous content offset and m_block_index.
	 */
	void print_block_area(boolean scr_init){
		this.clr_delay_images();
		{
			NSArray subs = UIView.subviews(m_scrollView);
			for(int i=0;i<NSArray.count(subs);++i){
				UIView v = (UIView)subs.objectAtIndex(i);
				UIView.removeFromSuperview(v);
			}
		}
		
		CGRect rect = CGRect.Make(FINANCE_BLOCKAREA_X,FINANCE_BLOCKAREA_Y,FINANCE_BLOCKAREA_W,FINANCE_BLOCKAREA_H);
		rect = PngImage.wrap_iPad_rect(rect);
		
		CGPoint scr_top = CGPoint.Make(0,0);
		if (!scr_init){
			scr_top = m_scrollView.contentOffset;
		}
		// The old scroll view is dropped and a fresh one made; setDelegate(this) routes drag
		// events to scrollViewDidEndDragging and scrollViewDidEndDecelerating.
		UIView.removeFromSuperview(m_scrollView);
		m_scrollView = ScrView.alloc().initWithFrame(rect);
		m_scrollView.setDelegate(this);
		view.addSubview(m_scrollView);

		int count = NSArray.count(m_list_id);
		// Extra columns are (count-12) divided by 2 and rounded up, clamped to 0..47: 25 buildings
		// give (25-12+1)/2 = 7 columns, adding 560 base points of width, while 5 buildings give
		// -3, which clamps to 0.
		int w = ((count-FINANCE_LIMITBLOCKCOUNT+FINANCE_HEIGHTBLOCKCOUNT-1)/FINANCE_HEIGHTBLOCKCOUNT);
		if (w < 0){
			w = 0;
		}else if (w > FINANCE_LIMITBLOCKSCROLL){
			w = FINANCE_LIMITBLOCKSCROLL;
		}
		
		rect.size.width+=PngImage.cv_iPad_double(w*FINANCE_BLOCKDOTWIDTH);
		m_scrollView.setContentSize(rect.size);
		m_scrollView.setBounces(true);
		if (scr_init){
			m_block_index = 0;
		}else{
			m_scrollView.contentOffset = scr_top;
		}
		
		Debug.NSLog2("count=%d",count);
		
		{
			// Trims m_RectList to its first 10 entries, so that rects appended later, such as each
			// block's, do not pile up across redraws.
			int del = NSArray.count(m_RectList) - 10;
			if (del>0){
				NSRange range = NSRange.Make(10,del);
				m_RectList.removeObjectsInRange(range);
			}
		}
		// print_finance_block refills this in slot order below.
		NSMutableArray.removeAllObjects(m_incomes);
		
		boolean enable_undevelop = false;
		
		NSMutableArray list_quest_items = get_quest_item_and_unit(SHOPID.SHOP_ID_BUILD);
		// Visits all 106 slots, and slots past the list end draw nothing; the loop stops right
		// after a lot that is being expanded, so later slots stay undrawn.
		for(int index=0;index<FINANCE_LIMITBLOCKSCROLL*FINANCE_HEIGHTBLOCKCOUNT+FINANCE_LIMITBLOCKCOUNT;++index){
			NSArray result = print_finance_block(index,list_quest_items);
			if (NSArray.count(result)>=2){
				boolean zone_expanding_now = result.objectAtIndex(0).boolValue();
				boolean _tmp_enable_undevelop = result.objectAtIndex(1).boolValue();
				if (_tmp_enable_undevelop){
					enable_undevelop = true;
				}
				if (zone_expanding_now){
					break;
				}
			}
		}
		NSMutableArray.removeAllObjects(list_quest_items);
	
		add_ss_help_button(true);
		
		if (m_child != null){
			view.bringSubviewToFront(m_child.view);
		}
		
		// The timer runs only while some drawn slot has a job mark.
		if (enable_undevelop){
			startTimer(1.0,true);
		}else{
			stopTimer();
		}
	}
	
	/**
	 * Last upgrade location seen by onTimer; negative means none.
	 */
	int m_old_updating;
	@Override
	void onTimer(){
		if (m_interval != null){
			if (m_child == null){
				boolean repaint = false;
				int now_expanding = get_expanding_build_now();
				{
					int old_expanding = m_old_expand;
					if (old_expanding != now_expanding){
						m_old_expand = now_expanding;
						if (old_expanding>=0){
							int level = analyze_build_level(old_expanding);
							if (level==0){ //ゼロになった
								repaint = true;
							}
						}
					}
				}
				int now_making = get_making_build_now();
				{
					int old_making = m_old_making;
					if (old_making != now_making){
						m_old_making = now_making;
						if (old_making>=0){ //経過中だったものが消えた
							repaint = true;
						}
					}
				}
				int now_updating = get_updating_build_now();
				{
					int old_updating = m_old_updating;
					if (old_updating != now_updating){
						m_old_updating = now_updating;
						if (old_updating>=0){ //経過中だったものが消えた
							repaint = true;
						}
					}
				}
				
				if (repaint){
					Debug.NSLog1("repaint finance!!");
					if (now_expanding<0 && now_making<0 && now_updating<0){
						Debug.NSLog1("repaint finance!!(stop)");
						stopTimer();
					}
					Debug.NSLog1("(call repaint_Finance)");
					repaint_Finance(false); //強制全体
					Debug.NSLog1("(ret repaint_Finance)");
					Debug.NSLog1("(call test_finish_quest)");
					Debug.NSLog1("(ret test_finish_quest)");
				}
			}
		}
	}
	
	/**
	 * Pages through long lists. A drag ending at offset 0 moves the window back 94 slots, and one
	 * ending at or past 3760 moves it forward 94. limit is the count rounded down to even, so 131
	 * buildings give 130 and clamp the index to 0..118, and 12 or fewer buildings always give 0.
	 * Only when the index changes is the offset reset to 0 and the area redrawn.
	 */
	void redraw_block_scroll(){
		Debug.NSLog1("Finance::redraw_block_scroll");
		int next_index = m_block_index;
		final int limit = NSArray.count(m_list_id)/FINANCE_HEIGHTBLOCKCOUNT*FINANCE_HEIGHTBLOCKCOUNT;
		final CGPoint offset = m_scrollView.contentOffset;
		if (offset.x == 0){
			next_index -= FINANCE_LIMITBLOCKSCROLL*FINANCE_HEIGHTBLOCKCOUNT;
		}
		if (offset.x >= FINANCE_BLOCKDOTWIDTH*FINANCE_LIMITBLOCKSCROLL){
			next_index += FINANCE_LIMITBLOCKSCROLL*FINANCE_HEIGHTBLOCKCOUNT;
		}
		
		if (limit <= FINANCE_LIMITBLOCKCOUNT){
			next_index = 0;
		}else if (next_index < 0){
			next_index = 0;
		}else if (next_index > limit-FINANCE_LIMITBLOCKCOUNT){
			next_index = limit-FINANCE_LIMITBLOCKCOUNT;
		}
		
		if (next_index != m_block_index){
			m_block_index = next_index;
			m_scrollView.setContentOffset(CGPoint.Make(0,0));
			print_block_area(false);
		}
	}

	@Override
	public //(void)
	void
		scrollViewDidEndDragging
		//(UIScrollView *)
		(UIScrollView scrollView
		//decelerate:(BOOL)
		,boolean decelerate
		)
	{
		Debug.NSLog1("Finance::scrollViewDidEndDragging");
		// Only the block scroll view is handled; clean_touch cancels the pending tap so a drag
		// cannot fire a block action, and when the drag will decelerate, paging waits for
		// scrollViewDidEndDecelerating.
		if (scrollView == m_scrollView){
			clean_touch();
			if(!decelerate){
				redraw_block_scroll();
			}
		}
	}
	@Override
	public //(void)
	void
		scrollViewDidEndDecelerating
		//(UIScrollView *)
		(UIScrollView scrollView
		)
	{
		Debug.NSLog1("Finance::scrollViewDidEndDecelerating");
		if (scrollView == m_scrollView){
			clean_touch();
			redraw_block_scroll();
		}
	}
	/**
	 * Linear scan comparing intValue of each element with num; an empty list gives false.
	 */
	boolean search_number_list(NSArray list,int num){
		boolean found;
		int i;
		for(i=0;i<NSArray.count(list);++i){
			final NSObject val = list.objectAtIndex(i);
			if (val.intValue()==num){
				found = true;
				return found;
			}
		}
		found = false;
		return found;
	}
	/**
	 * Fetches the tab's building list from the app delegate. When the tab is unchanged and an old
	 * list exists, the old order is kept: entries missing from the new list are dropped and new
	 * entries are appended at the end, so a user sort survives a refresh. Switching tabs discards
	 * the old list and takes the new one in its own order; init resets the window to slot 0.
	 */
	void reflesh_list(BLDKIND tab,boolean init){
		int i;
		if (m_list_id != null){
			if (m_current_tab != tab){
				NSMutableArray.removeAllObjects(m_list_id);
				m_list_id = null;
			}
		}
		m_current_tab = tab;
		
		NSMutableArray list = ((DragonAppDelegate) UIApplication.sharedApplication().delegate).make_finance_list_build(tab.ordinal());
		if (m_list_id != null && list != null){
			NSMutableArray del = NSMutableArray.array();
			for(i=0;i<NSArray.count(m_list_id);++i){
				final NSObject src = m_list_id.objectAtIndex(i);
				boolean found = search_number_list(list,src.intValue());
				if (!found){
					del.addObject(src);
				}
			}
			// Removes one matching occurrence per collected entry, so each duplicate is removed
			// separately.
			for(i=0;i<NSArray.count(del);++i){
				final NSObject src = del.objectAtIndex(i);
				int limit = NSArray.count(m_list_id);
				final int dv = src.intValue(); 
				for(int index=0;index<limit;++index){
					final int val = m_list_id.objectAtIndex(index).intValue();
					if (dv == val){
						m_list_id.removeObjectAtIndex(index);
						break;
					}
				}
			}
			NSMutableArray.removeAllObjects(del);
			
			for(i=0;i<NSArray.count(list);++i){
				final NSObject src = list.objectAtIndex(i);
				boolean found = search_number_list(m_list_id,src.intValue());
				if (!found){
					m_list_id.addObject(src);
				}
			}
			NSMutableArray.removeAllObjects(list);
			// m_list_id becomes a copy of the merged order; the next step empties the array it
			// held.
			list = NSMutableArray.arrayWithArray_2(m_list_id);
		}
		NSMutableArray.removeAllObjects(m_list_id);
		m_list_id = list;
		if (init)m_block_index = 0;
	}
	
	/**
	 * Rebuilds the four tab views, removing the previous ones first; with zone true it also
	 * registers each tab's hit rect with its over image, which repaint_Finance requests only on
	 * the first draw.
	 */
	void print_tab(boolean zone){
		final int[] tab_def = {
				167
				,168
				,169
				,170
		};
		final int[] tab_sel = {
				175
				,176
				,177
				,178
		};
		final int[] tab_over = {
				171
				,172
				,173
				,174
		};
		
		if (m_tab_view != null){
			for(int i=0;i<NSArray.count(m_tab_view);++i){
				UIView.removeFromSuperview((UIView)m_tab_view.objectAtIndex(i));
			}
		}
		m_tab_view = NSMutableArray.array();
		for(int tab=0;tab<tab_def.length;++tab){
			TextView tv;
			if (tab+1==m_current_tab.ordinal()){
				tv = TextView.CreateButton(tab_sel[tab]);
			}else{
				tv = TextView.CreateButton(tab_def[tab]);
			}
			view.addSubview(tv);
			m_tab_view.addObject(tv);
			if (zone){
				addRectList(TAPKEYCODE.valueOf(TAPKEYCODE.TAPKEY_TAB0.ordinal()+tab),tv.frame,tab_over[tab],false);
			}
		}
	}
	
	/**
	 * Full redraw in a fixed order, with the list refreshed before the block area that reads it;
	 * init is true only from initWithNibName, where it registers the tab rects and resets the
	 * scroll position.
	 */
	void repaint_Finance(boolean init){
		print_tab(init);
		
		reflesh_list(m_current_tab,init);
		
		for(int index=0;index<btn_pict_list.length;index+=3){
			final TAPKEYCODE keycode = TAPKEYCODE.valueOf(btn_pict_list[index+0]);
			final int img_id = btn_pict_list[index+1];
			add_button_and_rect(keycode,tab_pict_select(img_id),btn_pict_list[index+2]);
		}
		print_header_on_shop_and_finance();
		print_build_panels();
		print_block_area(init);
	}
	
    /**
     * State is set before the first repaint_Finance(true), which reads m_incomes, m_page_view and
     * m_mask_black; the Income worker is created after that draw, with the queue count at 0.
     */
    public NSObject initWithNibName(BLDKIND tab) {		
        super.initWithNibName();
        
        if (this != null) {
        	init_subWindow_basic(WINCODE.FINANCE,false);
        	
			// The mask is added first so repaint_panel_on_mask can later send it behind the panel.
			m_mask_black = TextView.CreateButton(97);
			view.addSubview(m_mask_black);
        	
			m_current_tab = tab;
			m_key_sort = FSORT.FSORT_INCOME;
			
			// Seeding these with the jobs running at open lets onTimer notice when one of them
			// finishes.
			m_old_expand = get_expanding_build_now();
			m_old_making = get_making_build_now();
			m_old_updating = get_updating_build_now();
			m_incomes = NSMutableArray.array();
			m_end_incomes = NSMutableArray.array();
			m_page_view = NSMutableArray.array();
			m_popup = PopCtrl.alloc_2().init(POPDISP.FINANCE);
			m_list_block_views = null;
			
			{
				TextView ctrl = TextView.CreateButton(543);
				view.addSubview(ctrl);
			}
			{
				TextView ctrl = TextView.CreateButton(187);
				view.addSubview(ctrl);
			}
			{
				TextView ctrl = TextView.CreateButton(576);
				view.addSubview(ctrl);
			}
			
			//初回作成
			repaint_Finance(true);
			
			//Income スレッド
			m_count_incomes_queue = 0;
			m_thread_incomes = Income.alloc_2().init(this);
		}

        return this;
	}

	@Override
	public // (void)
	void
		viewDidLoad
		() 
	{
		super.viewDidLoad();
	}

	@Override 
	public // (void)
	void
		viewDidUnload
		() 
	{
		super.viewDidUnload();
	}

	/**
	 * Creates and fully draws the window, then, holding the owner's lock, links owner and child
	 * both ways and adds the child's view; a null owner leaves it detached. The quest check runs
	 * after attaching.
	 */
	public static 
	Finance CreateChild(WinCtrl owner,BLDKIND tab){
		Finance win = (Finance) alloc_2().initWithNibName(tab);
		if (owner != null){
			synchronized(owner){
				owner.setM_child(win);
				win.setM_owner(owner);
				owner.view.addSubview(win.view);
			}
		}
		Debug.NSLog1("@Finance make child");
		win.test_finish_quest(true);
		return win;
	}

	@Override 
	public // (void)
	void
		touchesBegan
		//touches:(NSSet *)touches 
		(NSSet touches
		//withEvent:(UIEvent *)event
		,UIEvent event
		)
	{
		// A touch starting inside the scroll area on an existing slot records m_tap_pos and shows
		// the pressed state through on_tap_black_button at the slot's base-point origin; any other
		// touch goes to WinCtrl. Skipped while the help overlay takes the touch or a child window
		// is open.
		if (!touchesBeganProc(touches,event)){
			final CGPoint pos = ((UITouch)touches.anyObject()).locationInView(view);
			Debug.NSLog3("Finance::touchesBegan=(%d,%d)",(int)pos.x,(int)pos.y);
			
			if (update_ss_help(true)){
				return;
			}
			if (m_child != null){
				Debug.NSLog1("skip Finance (already child)");
			}else{
				clean_touch();
				m_tap_pos = pos;
				
				ScrView scroll = m_scrollView;
				if (scroll.frame.origin.x<=pos.x && scroll.frame.origin.y<=pos.y){
					if (pos.x<scroll.frame.origin.x+scroll.frame.size.width && pos.y<scroll.frame.origin.y+scroll.frame.size.height){
						// Converts the touch into content coordinates and halves them on iPad. The
						// result is a column-major slot from m_block_index: content (250,130) gives
						// u=3, v=1, index m_block_index+7.
						CGPoint scrpos = CGPoint.Make(pos.x+scroll.contentOffset.x-scroll.frame.origin.x,pos.y+scroll.contentOffset.y-scroll.frame.origin.y);
						scrpos.x = PngImage.cv_iPad_half(scrpos.x);
						scrpos.y = PngImage.cv_iPad_half(scrpos.y);
						int u = (int) (scrpos.x/FINANCE_BLOCKDOTWIDTH);
						int v = (int) (scrpos.y/FINANCE_BLOCKDOTHEIGHT);
						int index = m_block_index + u*FINANCE_HEIGHTBLOCKCOUNT+v;
						if (index < NSArray.count(m_list_id)){
							final int where = m_list_id.objectAtIndex(index).intValue();
							final int what = analyze_build_id(where);
							
							on_tap_black_button(CGPoint.Make(u*FINANCE_BLOCKDOTWIDTH,v*FINANCE_BLOCKDOTHEIGHT),what,SHOPID.SHOP_ID_BUILD,756,757,758);
							return;
						}
					}
				}
				super.touchesBegan(touches,event);
			}
		}
	}

	@Override 
	public // (void)
	void
		touchesMoved
		//touches:(NSSet *)touches 
		(NSSet touches
		//withEvent:(UIEvent *)event
		,UIEvent event
		)
	{
		// Any movement inside the scroll area cancels the pending tap, so dragging blocks never
		// fires a block action.
		if (!touchesMovedProc(touches,event)){
		final CGPoint pos = ((UITouch)touches.anyObject()).locationInView(view);
		Debug.NSLog3("Finance::touchesMoved=(%d,%d)",(int)pos.x,(int)pos.y);
		
		if (m_child != null){
			Debug.NSLog1("skip Finance (already child)");
		}else{
			ScrView scroll = m_scrollView;
			if (scroll.frame.origin.x<=pos.x && scroll.frame.origin.y<=pos.y){
				if (pos.x<scroll.frame.origin.x+scroll.frame.size.width && pos.y<scroll.frame.origin.y+scroll.frame.size.height){
					clean_touch();
				}
			}
		}
		}
	}
	
	/**
	 * Like repaint_Finance(false), but without the header: the user's order, m_block_index and the
	 * scroll offset all stay.
	 */
	public void redraw_from_shop(){
		reflesh_list(m_current_tab,false);
		print_tab(false);
		print_build_panels();
		print_block_area(false);
	}
	
	@Override 
	public
	void
		touchesEnded
		(NSSet touches
		,UIEvent event
		)
	{
		// Acts on release. A touch ending in the scroll area is dispatched by what its slot holds,
		// using the same content-to-slot mapping as touchesBegan; elsewhere a hit rect acts only
		// if the touch began and ended on the same key. Nothing happens while a child window is
		// open or isWaitBackground() is true.
		if (!touchesEndedProc(touches,event)){
		Debug.NSLog1("Finance::touchesEnded");
		
		if (update_ss_help(false)){
			return;
		}
		
		// m_tap_pos is read here, before clean_touch runs.
		final TAPKEYCODE beg_index = testHitRectList(m_tap_pos,false);
		final CGPoint end_pos = ((UITouch)touches.anyObject()).locationInView(view);
		final TAPKEYCODE end_index = testHitRectList(end_pos,false);
		
		clean_touch();
		
		if (m_child != null){
		}else if (isWaitBackground()){
		}else if (end_index == TAPKEYCODE.TAPKEY_SS_HELP){
			tap_ss_help_button();
		}else if (m_scrollView.frame.origin.x<=end_pos.x && m_scrollView.frame.origin.y<=end_pos.y
				&& end_pos.x<m_scrollView.frame.origin.x+m_scrollView.frame.size.width
				&& end_pos.y<m_scrollView.frame.origin.y+m_scrollView.frame.size.height){
			Debug.NSLog("in scroll");
			
			{
				ScrView scroll = m_scrollView;
				CGPoint scrpos = CGPoint.Make(end_pos.x+scroll.contentOffset.x-scroll.frame.origin.x,end_pos.y+scroll.contentOffset.y-scroll.frame.origin.y);
				scrpos.x = PngImage.cv_iPad_half(scrpos.x);
				scrpos.y = PngImage.cv_iPad_half(scrpos.y);
				int u = (int) (scrpos.x/FINANCE_BLOCKDOTWIDTH);
				int v = (int) (scrpos.y/FINANCE_BLOCKDOTHEIGHT);
				int index = m_block_index + u*FINANCE_HEIGHTBLOCKCOUNT+v;
				if (index < NSArray.count(m_list_id)){
					final int where = m_list_id.objectAtIndex(index).intValue();
					final int what = analyze_build_id(where);
					final int level = analyze_build_level(where);
					final int left = analyze_build_finishtime(where);
					
					Debug.NSLog5("(%d,%d),index=%d,where=%d",u,v,index,where);
					// A slot passing the false-flag test leads to expansion, or to a warning while
					// another expansion runs; one passing only the true-flag test gets the
					// speed-up dialog with building id 0.
					if (test_analyze_build_undevelopped(where,false)){
						if (m_count_incomes_queue==0){
							PlaySE(SND_ID.SND_SE_OK);
							// 拡張
							if (get_expanding_build_now()<0){
								BuyWin.CreateExpand(this);
							}else{
								BuyWin.CreateWarning(this,WARNTYPE.WARNING_NOW_EXPANDING);
							}
						}
					}else if (test_analyze_build_undevelopped(where,true)){
						if (m_count_incomes_queue==0){
							PlaySE(SND_ID.SND_SE_OK);
							BuyWin.CreateSpeedUP(this,where,0,level,left);
						}
					}else{
						final int now_making = get_making_build_now();
						final int now_expanding = get_expanding_build_now();
						final int now_updating = get_updating_build_now();
						// A running job on this slot opens the speed-up dialog.
						if (now_making==where || now_expanding==where || now_updating==where){
							if (m_count_incomes_queue==0){
								PlaySE(SND_ID.SND_SE_OK);
								BuyWin.CreateSpeedUP(this,where,what,level,left);
							}
						}else{
							// A level-0 slot opens the build shop filtered by the current tab.
							if (level==0){
								if (m_count_incomes_queue==0){
									final BLDKIND kind = m_current_tab;
									Shop shop = open_Shop(SHOPID.SHOP_ID_BUILD);
									shop.open_from_finance(kind);
								}
							}else{
								PlaySE(SND_ID.SND_SE_OK);
								// On the FINANCE tab with no time left a tap collects; this path
								// does not wait for the queue, so several blocks can be collected
								// in a row, and call_income refuses a location already queued.
								if (m_current_tab==BLDKIND.FINANCE && left<=0){
									call_income(where,scrpos);
									// The block turns black at once, before the worker finishes.
									change_income_block_bg(index);
								}else{
									if (m_count_incomes_queue==0){
										BuyWin.CreateSelector_Sell_and_Upgrade(this,where,what,level);
									}
								}
							}
						}
					}
				}
			}
		}else if (beg_index == end_index){
			Debug.NSLog("index=%d",end_index.ordinal());
			if (end_index == TAPKEYCODE.TAPKEY_NONE){
				// A release outside every hit rect is passed to the popup.
				m_popup.check(end_pos,this);
			}else if (m_count_incomes_queue == 0){
				
				switch(end_index){
				case TAPKEY_TAB0:
					// 資金
					if (m_current_tab != BLDKIND.FINANCE){
						PlaySE(SND_ID.SND_SE_OK);
						reflesh_list(BLDKIND.FINANCE,true);
						print_tab(false);
						print_block_area(true);
					}
					break;
				case TAPKEY_TAB1:
					// 開拓
					if (m_current_tab != BLDKIND.UNLOCK){
						PlaySE(SND_ID.SND_SE_OK);
						reflesh_list(BLDKIND.UNLOCK,true);
						print_tab(false);
						print_block_area(true);
					}
					break;
				case TAPKEY_TAB2:
					// 防衛
					if (m_current_tab != BLDKIND.STRONGHOLD){
						PlaySE(SND_ID.SND_SE_OK);
						reflesh_list(BLDKIND.STRONGHOLD,true);
						print_tab(false);
						print_block_area(true);
					}
					break;
				case TAPKEY_TAB3:
					// ブースト
					if (m_current_tab != BLDKIND.BOOST){
						PlaySE(SND_ID.SND_SE_OK);
						reflesh_list(BLDKIND.BOOST,true);
						print_tab(false);
						print_block_area(true);
					}
					break;
				case TAPKEY_QUEST:
					{
						PlaySE(SND_ID.SND_SE_OK);
						open_Quest();
					}
					break;
				case TAPKEY_SHOP:
					{
						PlaySE(SND_ID.SND_SE_OK);
						open_Shop(SHOPID.SHOP_ID_UNIT);
					}
					break;
				case TAPKEY_MENU:
					{
						PlaySE(SND_ID.SND_SE_OK);
						open_Menu(-1);
					}
					break;
				case TAPKEY_HOME:
					{
						PlaySE(SND_ID.SND_SE_OK);
						InfoList info = open_MainInfo();
						if (info != null){
							info.insert_bonus_window();
						}
					}
					break;
				case TAPKEY_SORT:
					PlaySE(SND_ID.SND_SE_OK);
					// The sort uses the current key, which can become FSORT_LEVEL off the FINANCE
					// tab; the key then moves to the next ordinal, wrapping before LIMIT_FSORT,
					// and the redraw keeps m_block_index and the offset.
					on_SortKey();
					print_tab(false);
					print_block_area(false);
					m_key_sort = FSORT.valueOf((m_key_sort.ordinal()+1)%FSORT.LIMIT_FSORT.ordinal());
					break;
                case TAPKEY_BAR_LEVEL:
                case TAPKEY_BAR_EXP:
                    PlaySE(SND_ID.SND_SE_OK);
                    open_ExpView();
                    break;
				case TAPKEY_BUY_GEM:
					open_gree_wallet_buy_gem();
					break;
				default:
					break;
				}
			}
		}
		}
	}
	
	@Override
	void onClosed(int result){
		Debug.NSLog2("Finance:onClosed=%d",result);
		super.onClosed(result);
		m_popup.exit();
		m_popup = null;
		if (m_list_id != null){
			NSMutableArray.removeAllObjects(m_list_id);
			m_list_id = null;
		}
		if (m_tab_view != null){
			NSMutableArray.removeAllObjects(m_tab_view);
			m_tab_view = null;
		}
		if (m_incomes != null){
			NSMutableArray.removeAllObjects(m_incomes);
			m_incomes = null;
		}
		if (m_list_block_views != null){
			NSMutableArray.removeAllObjects(m_list_block_views);
			m_list_block_views = NSMutableArray.array();
		}
		NSMutableArray.removeAllObjects(m_page_view);
		m_page_view = null;
		m_thread_incomes.quit();
		m_thread_incomes = null;
		NSMutableArray.removeAllObjects(m_end_incomes);
		m_end_incomes = null;
		UIView.removeFromSuperview(m_mask_black);
		m_mask_black = null;
	}
	
	// Sorts m_list_id in place by the current sort key
	void on_SortKey(){
		// Outside the FINANCE tab the income key is replaced by level, and the stored key changes
		// with it.
		if (m_current_tab != BLDKIND.FINANCE && m_key_sort==FSORT.FSORT_INCOME){
			m_key_sort = FSORT.FSORT_LEVEL;
		}
		
		Debug.NSLog2("sort key = %d",m_key_sort.ordinal());
		int src_where,src_what,src_value;
		int dst_where,dst_what,dst_value;
		final int count = NSArray.count(m_list_id);
		// Exchange sort: each later entry that beats src_value is swapped into src_index and
		// becomes the value to beat. INCOME sorts finish time ascending, LEVEL descending and FREE
		// building id ascending. Levels [2,5,3] under LEVEL: 2 vs 5 swaps to [5,2,3], 5 vs 3
		// stays, then 2 vs 3 swaps to [5,3,2]. Equal keys may change order.
		for(int src_index=0;src_index<count;++src_index){
			src_where = m_list_id.objectAtIndex(src_index).intValue();
			src_what = analyze_build_id(src_where);
			switch(m_key_sort){
			case FSORT_INCOME:
				src_value = analyze_build_finishtime(src_where);
				break;
			case FSORT_LEVEL:
				src_value = analyze_build_level(src_where);
				break;
			case FSORT_FREE:
				src_value = src_what;
				break;
			default:
				// Any other key leaves the list as it is.
				continue;
			}
			for(int dst_index=src_index+1;dst_index<count;++dst_index){
				dst_where = m_list_id.objectAtIndex(dst_index).intValue();
				dst_what = analyze_build_id(dst_where);
				boolean exchange = false;
				
				switch(m_key_sort){
				case FSORT_INCOME:
					dst_value = analyze_build_finishtime(dst_where);
					if (src_value<=dst_value){
					}else{
						exchange = true;
					}
					break;
				case FSORT_LEVEL:
					dst_value = analyze_build_level(dst_where);
					if (src_value<dst_value){
						exchange = true;
					}
					break;
				case FSORT_FREE:
					dst_value = dst_what;
					if (src_value>dst_value){
						exchange = true;
					}
					break;
				default:
					continue;
				}
				if (exchange){
					m_list_id.exchangeObjectAtIndex(src_index,dst_index);
					src_value = dst_value;
				}
			}
		}
	}
	
	/**
	 * index is a location code, not a slot. Nothing happens when effect × level is 0, and a
	 * location already queued returns without starting the worker again. Otherwise the location is
	 * queued and the worker started, and a coin effect for the amount appears at pos, mapped from
	 * half-scaled content coordinates back into view coordinates.
	 */
	void call_income(int index,CGPoint pos){
		int what = analyze_build_id(index);
		int level = analyze_build_level(index);
		int income = get_effect_build(what)*level;
		if (income > 0){
			Debug.NSLog4("call_income:%d pos:%f,%f",index,pos.x,pos.y);
			PlaySE(SND_ID.SND_SE_COIN);
			start_sign_connection();
			
			synchronized(this){
				int limit = NSArray.count(m_end_incomes);
				for(int chk=0;chk<limit;++chk){
					int val = m_end_incomes.objectAtIndex(chk).intValue();
					if (val == index){
						return;
					}
				}
				m_end_incomes.addObject(NSNumber.numberWithInt(index));
				m_count_incomes_queue++;
			}
			PlaySE(SND_ID.SND_SE_COIN);
			start_sign_connection();
			m_thread_incomes.start(index);
			AddEffect(CGPoint.Make(pos.x+PngImage.cv_iPad_half(m_scrollView.frame.origin.x-m_scrollView.contentOffset.x),pos.y+PngImage.cv_iPad_half(m_scrollView.frame.origin.y-m_scrollView.contentOffset.y)),COINTYPE.GOLD,income,null);
		}
	}
	/**
	 * Posts notice_end_finish_incomes to the main thread without waiting for it (the false
	 * argument), so all view work happens there.
	 */
	void notice_end_all_incomes(final NSArray list){
		Debug.NSLog1("notice_end_all_incomes");
		performSelectorOnMainThread(new Runnable() {
			@Override
			public void run() {
				notice_end_finish_incomes(list);
			}
		},false,UIApplication.getActivity());
	}
	/**
	 * Stops the connection indicator; when no failure dialog opens, it updates the money view and
	 * the list, keeping its order, and then handles each finished location.
	 */
	void notice_end_finish_incomes(NSArray list){
		Debug.NSLog1("notice_end_finish_incomes");
		stop_sign_connection();
		if (open_ConnectionFailed()){
		}else{
			update_money_view();
			reflesh_list(m_current_tab,false);
			NSMutableArray list_quest_items = get_quest_item_and_unit(SHOPID.SHOP_ID_BUILD);
			for(int i=0;i<NSArray.count(list);++i){
				NSObject num = list.objectAtIndex(i);
				int index = num.intValue();
				after_income(index);
				int t_limit = NSArray.count(m_list_id);
				for(int t_indx=0;t_indx<t_limit;++t_indx){
					int where = m_list_id.objectAtIndex(t_indx).intValue();
					if (where==index){
						// The slot is the list position minus m_block_index, and this redraw
						// appends one more record to m_incomes.
						print_finance_block(t_indx-m_block_index,list_quest_items);
						break;
					}
				}
				synchronized(this){
					m_count_incomes_queue--;
					int limit = NSArray.count(m_end_incomes);
					for(int chk=0;chk<limit;++chk){
						int val = m_end_incomes.objectAtIndex(chk).intValue();
						if (val == index){
							m_end_incomes.removeObjectAtIndex(chk);
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * Builds the new summary panel before removing the old one: the old views are copied into
	 * old_page_view first and leave the screen only after the new panel exists. It shows
	 * calc_total_income, get_my_gard_bank and get_val_gard, plus a bar and a "count/40" label for
	 * buildings against the cap of 40.
	 */
	void print_build_panels(){
		Debug.NSLog1("print_build_panels");
		final NSArray old_page_view = NSMutableArray.arrayWithArray_2(m_page_view);
		NSMutableArray.removeAllObjects(m_page_view);
	
		TextView panel = TextView.CreateButton(575);
		add_page_view(panel);
		repaint_panel_on_mask(panel);
		
		int val_income = calc_total_income();
		NSString str_income = TextView.cvt3dec(val_income);
		UILabel gold_info = TextView.CreateOnlyString(str_income,1044,UITextAlignment.Left);
		panel.addSubview(gold_info);
		
		NSString bank = TextView.cvt3dec(get_my_gard_bank());
		gold_info = TextView.CreateOnlyString(bank,1045,UITextAlignment.Left);
		panel.addSubview(gold_info);
		
		NSString def = TextView.cvt3dec(get_val_gard());
		gold_info = TextView.CreateOnlyString(def,1046,UITextAlignment.Left);
		panel.addSubview(gold_info);

		int count_build = get_count_total_builds();
		final int limit_build = 40;
		{
			UIImageView ctrl = TextView.CreateOnlyBar(1160,count_build,limit_build);
			panel.addSubview(ctrl);
			NSString u_str = NSString.stringWithFormat("%@/%d",TextView.cvt3dec(count_build),limit_build);
			UILabel gold_info2 = TextView.CreateOnlyString(u_str,1047,UITextAlignment.Center);
			panel.addSubview(gold_info2);
		}
		
		for(int i=0;i<NSArray.count(old_page_view);++i){
			UIView pv = (UIView)old_page_view.objectAtIndex(i);
			UIView.removeFromSuperview(pv);
		}
	}
	/**
	 * Tracks the view so the next print_build_panels removes it.
	 */
	void add_page_view(UIView view){
		m_page_view.addObject(view);
		this.view.addSubview(view);
	}
	
	/**
	 * Takes a slot index into m_incomes and returns silently off the FINANCE tab, for an
	 * out-of-range index, or for a record not of length 3. For a slot with no mark view holding a
	 * finished building that is neither undeveloped nor empty, it swaps in the background chosen
	 * with effect_val as income and mark -1, and adds the Collect label.
	 */
	void sig_finish_income_wait(int index){
		if (m_current_tab != BLDKIND.FINANCE)return;
		if (index<0)return;
		if (index>=NSArray.count(m_incomes))return;
		
		NSMutableArray sigs = (NSMutableArray)m_incomes.objectAtIndex(index);
		if (NSArray.count(sigs) != 3)return;
		{
			int where = sigs.objectAtIndex(0).intValue();
			TextView block_bg = (TextView) sigs.objectAtIndex(1);
			TextView mark_icon = (TextView) sigs.objectAtIndex(2);
			
			if (mark_icon == null){
				if (!test_analyze_build_undevelopped(where,true)){
					if (!test_analyze_build_empty(where)){
						final int left = analyze_build_finishtime(where);
						if (left == 0){
							int what = analyze_build_id(where);
							final COINTYPE coin = get_coin_type_bld(what);
							final int effect_val = get_effect_build(what);
							BLOCKBUTTON btn_index = get_block_button_index(what,coin,effect_val,-1);
							TextView new_bg = TextView.CreateButton(bg_block_off[btn_index.ordinal()]);
							block_bg.swap_image_BG(new_bg);
							
							final int lang = getLanguage();
							UILabel str_util = TextView.CreateOnlyString(block_guide_collect[lang],1054,UITextAlignment.Center);
							block_bg.addSubview(str_util);
						}
					}
				}
			}
		}
	}
	/**
	 * Finds the block by the frame origin of its slot, index less m_block_index (slot 3 gives 80,102
	 * before iPad scaling).
	 * Passing income 0 always yields a black background, which shows the block was just collected.
	 */
	void change_income_block_bg(int index){
		if (index>=NSArray.count(m_list_id))return;
		int x = ((index-m_block_index)/FINANCE_HEIGHTBLOCKCOUNT)*FINANCE_BLOCKDOTWIDTH;
		int y = ((index-m_block_index)%FINANCE_HEIGHTBLOCKCOUNT)*FINANCE_BLOCKDOTHEIGHT;
		CGPoint pos = CGPoint.Make(x,y);
		pos = PngImage.wrap_iPad_point(pos);
		{
			NSArray subs = UIView.subviews(m_scrollView);
			// Stops at the first subview whose frame origin matches the slot.
			for(int i=0;i<NSArray.count(subs);++i){
				TextView blk = (TextView) subs.objectAtIndex(i);
				if (blk.frame.origin.x == pos.x && blk.frame.origin.y == pos.y){
					int where = m_list_id.objectAtIndex(index).intValue();
					int what = analyze_build_id(where);
					final COINTYPE coin = get_coin_type_bld(what);
					final int income = 0;
					BLOCKBUTTON btn_index = get_block_button_index(what,coin,income,-1);
					
					TextView block_bg = TextView.CreateButton(bg_block_off[btn_index.ordinal()]);
					blk.swap_image_BG(block_bg);
					break;
				}
			}
		}
	}
	/**
	 * Runs the app delegate's income tutorial step, then repaints, keeping the scroll window.
	 */
	void tuto_income(){
		((DragonAppDelegate) UIApplication.sharedApplication().delegate).tuto_income();
		repaint_Finance(false);
	}
	
	/**
	 * Sends the panel to the back, then the mask behind it, leaving the mask lowest and the panel
	 * just above it.
	 */
	void repaint_panel_on_mask(TextView panel){
		view.sendSubviewToBack(panel);
		view.sendSubviewToBack(m_mask_black);
	}
}
