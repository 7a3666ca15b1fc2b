/*
 * Runs a shop window for the unit, weapon/armor and building shops, each split into tabs, and
 * shows the current tab's items as a two-row grid of blocks in a horizontally scrolling view.
 * refresh_list asks the app delegate for the item ids of the current shop and tab and stores them
 * in m_list_id, sorting the unit and weapon lists. print_block_area then rebuilds the scroll view,
 * and repaint_block_area draws the blocks starting at m_block_index. Scrolling to either edge
 * shifts m_block_index and redraws, so long lists are shown a window at a time. touchesBegan
 * records the tap and highlights the touched block or button, and touchesEnded acts only when the
 * touch starts and ends on the same key, or else opens a purchase window for the touched block.
 * m_popup, m_mask_black and m_page_view must exist before shop_change or the panel painters run,
 * which initWithNibName ensures.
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
import framework.ios.UIKit.UIImageView;
import framework.ios.UIKit.UIScrollView;
import framework.ios.UIKit.UITextAlignment;
import framework.ios.UIKit.UITouch;
import framework.ios.UIKit.UIView;

public class Shop extends WinCtrl {
		
	// ショップごとに4タブ分
	static final int[] tab_def = {
		48, 49, 50, 51,
		52, 53, 54, 55,
		56, 57, 58, 59,
	};
	
	/**
	 * Selected-state counterparts of tab_def, indexed the same way and used only for
	 * m_current_tab; the armor row's fourth entry is the same id as in tab_def, and touchesEnded
	 * never selects tab 3 in the armor shop.
	 */
	static final int[] tab_sel = {
	     72,  73,  74,  75,
	     76,  77,  78,  55,
	     80,  81,  82,  83,
     };
		
	/**
	 * Flat list of (TAPKEYCODE ordinal, button id) pairs that touchesBegan scans two entries at a
	 * time to find which button to highlight; the ids match the last argument given to
	 * add_button_and_rect for the same keys in initWithNibName.
	 */
	static final int[] cvt_touch_indexs = {
		df_Types.TAPKEYCODE.TAPKEY_UNTSHOP.ordinal(), 91,
		df_Types.TAPKEYCODE.TAPKEY_ARMSHOP.ordinal(), 92,
		df_Types.TAPKEYCODE.TAPKEY_BLDSHOP.ordinal(), 93,
		df_Types.TAPKEYCODE.TAPKEY_FINANCE.ordinal(), 94,
		df_Types.TAPKEYCODE.TAPKEY_TREASURE.ordinal(), 95,
		df_Types.TAPKEYCODE.TAPKEY_HOME.ordinal(), 96,
	};

	/**
	 * Number of tab slots each shop owns in tab_def and tab_sel, and the stride between shop rows
	 * in those tables.
	 */
	final int LIMITSHOPTAB = 4;
	
	/**
	 * Highlight ids for tabs 0 to 3, chosen in touchesBegan by shop; the weapon shop's -1 means
	 * its fourth tab highlights nothing, since it has only three tabs.
	 */
	static final int[] cvt_on_tab_unit = { 60, 61, 62, 63 };
	static final int[] cvt_on_tab_weapon = { 64, 65, 66, -1 };
	static final int[] cvt_on_tab_build= { 68, 69, 70, 71 };

	public Shop(){
	}

	public static NSObject alloc(){
		return alloc_2();
	}

	public static Shop alloc_2(){
		return new Shop();
	}
	
	/**
	 * Selects the row of the tab tables, which id list refresh_list requests, which block painter
	 * and panel are used, and which purchase window a block tap opens.
	 */
	df_Types.SHOPID m_shop_id;	// SHOP_ID
	/**
	 * Index of the selected tab, 0 to 3, passed to the app delegate's list builders; shop_change
	 * folds it into 0 to 2 for the armor shop.
	 */
	int m_current_tab;	// 現在のTAB
	
	/**
	 * Shop switch buttons; shop_change replaces the outgoing and incoming ones with unselected or
	 * selected images, and onClosed removes all three.
	 */
	TextView m_btn_unit_shop;
	TextView m_btn_armor_shop;
	TextView m_btn_build_shop;
	/**
	 * Lower status panel for the current shop; each print_*_panels call replaces it and removes
	 * the previous one from the view.
	 */
	TextView m_low_panel;	
	
	/**
	 * Last stat values shown in the lower panel, passed back to print_parameter as the previous
	 * value on the next repaint; they start from the current stats in initWithNibName.
	 */
	int m_old_atk_val;
	int m_old_mag_val;
	int m_old_def_val;
	int m_old_cas_val;

	AnimeIcon m_icon_finance;
	/**
	 * Item ids for the current shop and tab, in display order; a block at grid slot n shows entry
	 * m_block_index + n.
	 */
	NSMutableArray m_list_id;
	PopCtrl	m_popup;
	
	/**
	 * Views that belong to the current tab and panel state; redraw_tab_and_block copies this list,
	 * builds the new views, then removes the copied ones.
	 */
	NSMutableArray m_page_view;
	/**
	 * Backdrop view that repaint_panel_on_mask keeps at the very back, behind the lower panel.
	 */
	TextView m_mask_black;
		
	/**
	 * Draws the four tab buttons for the current shop, using the selected image for m_current_tab,
	 * and starts a fresh m_page_view holding them. With zone true the tab hit rects are registered
	 * for the first time with addRectList; with zone false the existing rects for TAPKEY_TAB0 to
	 * TAPKEY_TAB3 are updated through chgRectList. Callers that need the old tab views must copy
	 * m_page_view before calling, because this method replaces it.
	 */
	void print_tab(boolean zone){
		m_page_view = NSMutableArray.array();
		int top = m_shop_id.ordinal()*LIMITSHOPTAB;
		for(int tab = 0; tab < LIMITSHOPTAB; ++tab){
			TextView tv;
			if(tab==m_current_tab){
				tv = TextView.CreateButton(tab_sel[top+tab]);
			} else {
				tv = TextView.CreateButton(tab_def[top+tab]);
			}
			view.addSubview(tv);
			m_page_view.addObject(tv);
			if(zone){
				// The tab key is found by offset from TAPKEY_TAB0, so tab 2 maps to the key two
				// ordinals after TAPKEY_TAB0; the enum must keep the four tab keys consecutive.
				addRectList(df_Types.TAPKEYCODE.valueOf(df_Types.TAPKEYCODE.TAPKEY_TAB0.ordinal()+tab), tv.frame, -1, false);
			} else {
				// chg
				chgRectList(df_Types.TAPKEYCODE.valueOf(df_Types.TAPKEYCODE.TAPKEY_TAB0.ordinal()+tab), tv.frame, -1, tab);
			}
		}
	}
	
	/**
	 * Draws one finance building block: a shared shop background from make_bg_block_shop, then an
	 * owned-count bar, the income and the build time as formatted text, each at its own layout id,
	 * and finally attaches the block to the given view.
	 */
	void print_one_block_bld_finance(UIView view, CGPoint pos, int count, df_Types.COINTYPE coin, int pay, int time, int income, boolean locked, NSString png_name, NSString bld_name){
		UIImageView block = make_bg_block_shop(pos,locked, false, coin, pay, png_name, bld_name);
		block.addSubview(TextView.CreateButton(125)); // バー
		block.addSubview(TextView.CreateOnlyString(TextView.cvt3dec(count), 870, UITextAlignment.Left));
		block.addSubview(TextView.CreateButton(127));
		block.addSubview(TextView.CreateOnlyString(TextView.cvt3dec(income), 871, UITextAlignment.Right));
		block.addSubview(TextView.CreateButton(126));
		block.addSubview(TextView.CreateOnlyString(make_time_string(time), 872, UITextAlignment.Right));
		view.addSubview(block);
	}
	
	/**
	 * Draws one unlock building block, whose effect value kind is shown as the name of what it
	 * unlocks through get_unlock_target_string.
	 */
	void print_one_block_bld_unlock(UIView view, CGPoint pos, df_Types.COINTYPE coin, int pay, int kind, boolean locked, NSString png_name, NSString bld_name){
		UIImageView block = make_bg_block_shop(pos,locked, false, coin, pay, png_name, bld_name);
		block.addSubview(TextView.CreateButton(128));
		block.addSubview(TextView.CreateOnlyString(get_unlock_target_string(kind, false), 1042, UITextAlignment.Right));
		view.addSubview(block);
	}

	/**
	 * Draws one stronghold building block showing the owned count and the defense value.
	 */
	void print_one_block_bld_stronghold(UIView view, CGPoint pos, int count, df_Types.COINTYPE coin, int pay, int def, boolean locked, NSString png_name, NSString bld_name){
		UIImageView block = make_bg_block_shop(pos,locked, false, coin, pay, png_name, bld_name);
		block.addSubview(TextView.CreateButton(125)); // バー
		block.addSubview(TextView.CreateOnlyString(TextView.cvt3dec(count), 870, UITextAlignment.Left));
		block.addSubview(TextView.CreateButton(129));
		block.addSubview(TextView.CreateOnlyString(TextView.cvt3dec(def), 872, UITextAlignment.Right));
		view.addSubview(block);
	}
	
	/**
	 * Draws one boost building block showing only its boost value.
	 */
	void print_one_block_bld_boost(UIView view, CGPoint pos, df_Types.COINTYPE coin, int pay, int boost, boolean locked, NSString png_name, NSString bld_name){
		UIImageView block = make_bg_block_shop(pos,locked, false, coin, pay, png_name, bld_name);
		block.addSubview(TextView.CreateButton(130));
		block.addSubview(TextView.CreateOnlyString(TextView.cvt3dec(boost), 872, UITextAlignment.Right));
		view.addSubview(block);
	}
	
	/**
	 * Draws the unit blocks for the visible window of m_list_id into the given view, starting at
	 * m_block_index and stopping at the end of the list or after 100 blocks. Blocks fill a column
	 * top to bottom before moving right: block_index 5 gives column 5/2 = 2 and row 5%2 = 1, so it
	 * is placed at (288, 102) dots. Units that a running quest asks for get an extra mark, and the
	 * quest list is emptied once the loop ends.
	 */
	void print_unit_block(UIView view){
		// ショップ内のクエストアイテムを取得
		NSMutableArray list_quest_items = get_quest_item_and_unit(df_Types.SHOPID.SHOP_ID_UNIT);
		
		final int BLOCK_POSX_LMT = 2;
		final int BLOCK_POSY_LMT = 100;
		final int BLOCK_DOT_W = SHOP_BLOCKDOTWIDTH;
		final int BLOCK_DOT_H = SHOP_BLOCKDOTHEIGHT;
		
		// The end-of-list check inside the loop is what bounds the drawing when fewer than 100 ids
		// remain past m_block_index.
		int count = NSArray.count(m_list_id);
		for(int block_index = 0; block_index < BLOCK_POSY_LMT; ++block_index){
			// INDEX
			int index = m_block_index + block_index;
			if(count <= index){
				break;
			}
			int who = m_list_id.objectAtIndex(index).intValue();
			
			// 位置（DOT）
			int dot_x = block_index/BLOCK_POSX_LMT * BLOCK_DOT_W;
			int dot_y = (block_index%BLOCK_POSX_LMT) * BLOCK_DOT_H;
			
			// データ
			int count_am	= get_count_one_unit(who);
			int atk_value	= get_atk_value_unit(who);
			int mag_value	= get_mag_value_unit(who);
			int def_value	= get_def_value_unit(who);
			int pay_value	= get_pay_value_unit(who);
			df_Types.COINTYPE coin = get_coin_type_unit(who);	// 通貨種類
			NSString	png_name = get_grp_unit(who);
			NSString	name_str = get_name_unit(who, 0);
			
			boolean		locked = test_locked_unit(who);
			// Limited units get a marker on their block, and sort_unit_shop moves them to the
			// front of the list.
			boolean		limited_unit = get_limited_mark(who);
			
			print_one_block_unit(view, CGPoint.Make(dot_x, dot_y), count_am, coin, atk_value, mag_value, def_value, pay_value, locked, limited_unit, png_name, name_str, true);

			// クエスト中のアイテムなら表示する
			if(test_quest_item_and_unit(who, list_quest_items)) {
				print_quest_mark_131(view, CGPoint.Make(dot_x, dot_y), true);
			}
		}
		NSMutableArray.removeAllObjects(list_quest_items);
	}

	/**
	 * Weapon and armor counterpart of print_unit_block with the same windowing and column-first
	 * layout; weapons never carry the limited marker, so false is passed for it.
	 */
	void print_weapon_block(UIView view){
		// ショップ内のクエストアイテムを取得
		NSMutableArray list_quest_items = get_quest_item_and_unit(df_Types.SHOPID.SHOP_ID_ARMOR);

		final int BLOCK_POSX_LMT = 2;
		final int BLOCK_POSY_LMT = 100;
		final int BLOCK_DOT_W = SHOP_BLOCKDOTWIDTH;
		final int BLOCK_DOT_H = SHOP_BLOCKDOTHEIGHT;
		
		int count = NSArray.count(m_list_id);
		Debug.NSLog2("print_weapon_block(count=%d)", count);
		
		for(int block_index = 0; block_index < BLOCK_POSY_LMT; ++block_index){
			// INDEX
			int index = m_block_index + block_index;
			if(count <= index){
				break;
			}
			
			int what = m_list_id.objectAtIndex(index).intValue();
			
			// 位置（DOT）
			int dot_x = block_index/BLOCK_POSX_LMT * BLOCK_DOT_W;
			int dot_y = (block_index%BLOCK_POSX_LMT) * BLOCK_DOT_H;
			
			// データ
			int count_am	= get_count_one_weapon(what);
			int atk_value	= get_atk_value_weapon(what);
			int mag_value	= get_mag_value_weapon(what);
			int def_value	= get_def_value_weapon(what);
			int pay_value	= get_pay_value_weapon(what);
			df_Types.COINTYPE coin = get_coin_type_arm(what);	// 通貨種類
			NSString	png_name = get_grp_weapon(what);
			NSString	name_str = get_name_weapon(what);
			
			boolean		locked = test_locked_weapon(what);
				
			print_one_block_unit(view, CGPoint.Make(dot_x, dot_y), count_am, coin, atk_value, mag_value, def_value, pay_value, locked, false, png_name, name_str, true);
			
			// クエスト中のアイテムなら表示する
			if(test_quest_item_and_unit(what, list_quest_items)) {
				print_quest_mark_131(view, CGPoint.Make(dot_x, dot_y), true);
			}
		}
	}
	
	/**
	 * Building counterpart of the block painters: it reads the shared values once, then picks a
	 * layout by building kind. get_effect_build is shown as income for finance, unlock target for
	 * unlock, defense for stronghold, and boost for boost buildings; any other kind draws no block
	 * but can still get a quest mark.
	 */
	void print_build_block(UIView view){
		Debug.NSLog1("print_build_block");
		// ショップ内のクエストアイテムを取得
		NSMutableArray list_quest_items = get_quest_item_and_unit(df_Types.SHOPID.SHOP_ID_BUILD);
		final int BLOCK_POSX_LMT = 2;
		final int BLOCK_POSY_LMT = 100;
		final int BLOCK_DOT_W = SHOP_BLOCKDOTWIDTH;
		final int BLOCK_DOT_H = SHOP_BLOCKDOTHEIGHT;
		
		int count = NSArray.count(m_list_id);
		for(int block_index = 0; block_index < BLOCK_POSY_LMT; ++block_index){
			// INDEX
			int index = m_block_index + block_index;
			if(count <= index){
				break;
			}
			
			int what = m_list_id.objectAtIndex(index).intValue();
			
			// 位置（DOT）
			int dot_x = block_index/BLOCK_POSX_LMT * BLOCK_DOT_W;
			int dot_y = (block_index%BLOCK_POSX_LMT) * BLOCK_DOT_H;
			CGPoint pos = CGPoint.Make(dot_x, dot_y);
			
			// データ
			int count_am		= get_count_one_build(what);
			df_Types.COINTYPE 	coin = get_coin_type_bld(what);	// 通貨種類
			int pay_value		= get_pay_value_build(what);
			int effect_val		= get_effect_build(what);
			boolean			locked = test_locked_build(what);
			NSString		png_name = get_grp_build(what);
			NSString		bld_name = get_name_build(what);
			
			switch(get_kind_build(what)){
			case FINANCE:		// 金融
				print_one_block_bld_finance(view, pos, count_am, coin, pay_value, get_time_build(what), effect_val, locked, png_name, bld_name);
				break;
			case UNLOCK:		// 開拓
				print_one_block_bld_unlock(view, pos, coin, pay_value, effect_val, locked, png_name, bld_name);
				break;
			case STRONGHOLD:	// 城壁
				print_one_block_bld_stronghold(view, pos, count_am, coin, pay_value, effect_val, locked, png_name, bld_name);
				break;
			case BOOST:			// 兵舎
				print_one_block_bld_boost(view, pos, coin, pay_value, effect_val, locked, png_name, bld_name);
				break;
			default:
				break;
			}
			// クエスト中のアイテムなら表示する
			if(test_quest_item_and_unit(what, list_quest_items)) {
				print_quest_mark_131(view, pos, true);
			}
		}
		NSMutableArray.removeAllObjects(list_quest_items);
	}
		
	/**
	 * Draws the current shop's blocks into m_scrollView starting at m_block_index; it only adds
	 * views, and print_block_area is the caller that clears the scroll view first.
	 */
	void repaint_block_area(){
		switch(m_shop_id){
		case SHOP_ID_UNIT:	// ユニット
			print_unit_block(m_scrollView);
			break;
		case SHOP_ID_ARMOR:	// 武器・防具
			print_weapon_block(m_scrollView);
			break;
		case SHOP_ID_BUILD:	// 建物
			print_build_block(m_scrollView);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Block area rectangle in dot units; PngImage.wrap_iPad_rect converts it to view coordinates
	 * in print_block_area.
	 */
	final int BLOCKAREA_X = 58;
	final int BLOCKAREA_Y = 28;
	final int BLOCKAREA_W = 422;
	final int BLOCKAREA_H = 204;
	/**
	 * At most six blocks are treated as one screen (two rows of 144 by 102 dot blocks), and the
	 * scroll content is at most 47 extra columns wide.
	 */
	final int SHOP_LIMITBLOCKCOUNT = 6;
	final int SHOP_HEIGHTBLOCKCOUNT = 2;
	final int SHOP_BLOCKDOTWIDTH = 144;
	final int SHOP_BLOCKDOTHEIGHT = 102;
	final int SHOP_LIMITBLOCKSCROLL = 47;
	
	/**
	 * List index of the block drawn at the top-left of the scroll content; redraw_block_scroll
	 * shifts it by whole columns and print_block_area resets it to 0.
	 */
	int m_block_index;
	
	/**
	 * Moves the visible window of the list when scrolling stops at an edge of the content. At
	 * content offset x of 0 the window moves back 47 columns, 94 blocks; at or past 47*144 = 6768
	 * it moves forward 94 blocks. The result is clamped to 0 through count-6, where count is first
	 * rounded down to an even number so the window starts on a column. For a 120-item list
	 * scrolled to the right edge from index 0, index becomes 94, which is within 0 to 114, so the
	 * offset resets to 0 and the blocks are repainted. Stopping at the left edge with index 0
	 * gives -94, which clamps back to 0, so nothing changes.
	 */
	void redraw_block_scroll(){
		Debug.NSLog1("Shop::redraw_block_scroll");
		
		int index = m_block_index;	// 現在の位置
		int count = NSArray.count(m_list_id); 	// 最大数
		// Rounding down to a multiple of two keeps index on a column boundary: 11 items become 10.
		count = count/SHOP_HEIGHTBLOCKCOUNT*SHOP_HEIGHTBLOCKCOUNT;		// 丸め
		
		CGPoint pos = m_scrollView.contentOffset;
		if(pos.x == 0.0f){
			index -= SHOP_LIMITBLOCKSCROLL*SHOP_HEIGHTBLOCKCOUNT;
		}
		if(pos.x >= SHOP_LIMITBLOCKSCROLL*SHOP_BLOCKDOTWIDTH){
			index += SHOP_LIMITBLOCKSCROLL*SHOP_HEIGHTBLOCKCOUNT;
		}
		
		if(count <= SHOP_LIMITBLOCKCOUNT){
			index = 0;
		} else if(index < 0){
			index = 0;
		} else if(index > (count-SHOP_LIMITBLOCKCOUNT)){
			index = count-SHOP_LIMITBLOCKCOUNT;
		}
		
		// Repainting only on a change avoids redrawing every time a drag ends inside the content.
		if(index != m_block_index){	// インデックスが変化
			m_block_index = index;
			// スクロール位置をリセット
			m_scrollView.setContentOffset(CGPoint.Make(0,0));
			repaint_block_area();
		}
	}
	
	/*
	 * scrollViewDidEndDragging
	 * @scrollView	スクロールビュー
	 * @decelerate	減速したかどうか
	 * 	タッチイベント終了時
	 */
	public void scrollViewDidEndDragging(UIScrollView scrollView,boolean decelerate){
		// When the drag ends with momentum, the window shift waits for
		// scrollViewDidEndDecelerating so it is based on the final offset.
		Debug.NSLog1("Shop::scrollViewDidEndDragging");
		if(scrollView == m_scrollView){
			if(decelerate) return;
			redraw_block_scroll();
		}
	}
	
	/*
	 * scrollViewDidEndDecelerating
	 * @scrollView	スクロールビュー
	 * 	スクロール終了
	 */
	public void scrollViewDidEndDecelerating(UIScrollView scrollView){
		Debug.NSLog1("Shop::scrollViewDidEndDecelerating");
		if(scrollView == m_scrollView){
			redraw_block_scroll();
		}
	}


	/**
	 * Rebuilds the scroll area from scratch. It drops all blocks, replaces m_scrollView with a new
	 * ScrView in the iPad-adjusted block rectangle, sizes its content, resets m_block_index to 0
	 * and repaints. The extra content width is one column per two items beyond the first six,
	 * rounded up and clamped to 0 to 47 columns, plus 10 dots. With 11 items this gives (11-6+1)/2
	 * = 3 columns, or 3*144+10 = 442 dots; with 3 items it gives -1, clamped to 0, or 10 dots.
	 * Callers that want to keep the scroll position must read contentOffset before calling, as
	 * redraw_tab_and_block does.
	 */
	void print_block_area(){
		  clr_delay_images();
	      NSArray subs = UIView.subviews(m_scrollView);
	      for(int i = 0; i < NSArray.count(subs); ++i){
	          UIView	v = (UIView)subs.objectAtIndex(i);
	          UIView.removeFromSuperview(v);
	      }
	      
	    // コンテントビュー領域のサイズ取得
		CGRect rect = CGRect.Make(BLOCKAREA_X, BLOCKAREA_Y, BLOCKAREA_W, BLOCKAREA_H);
		rect  = PngImage.wrap_iPad_rect(rect);
		UIView.removeFromSuperview(m_scrollView);
		// The new scroll view needs this object as its delegate so the end-of-scroll callbacks
		// reach redraw_block_scroll.
		m_scrollView = ScrView.alloc().initWithFrame(rect);

		m_scrollView.setDelegate(this);
		view.addSubview(m_scrollView);

		// スクロールビューの設定
		int count = NSArray.count(m_list_id);
		int index = 0;
		
		index = (count - SHOP_LIMITBLOCKCOUNT + SHOP_HEIGHTBLOCKCOUNT -1) / SHOP_HEIGHTBLOCKCOUNT;
		if(index < 0){
			index = 0;
		} else if (index > SHOP_LIMITBLOCKSCROLL){
			index = SHOP_LIMITBLOCKSCROLL;
		}

		// リスト領域
		index = index * SHOP_BLOCKDOTWIDTH + 10;
		rect.size.width = rect.size.width + (float)PngImage.cv_iPad_double(index);
		m_scrollView.setContentSize(rect.size);
		m_scrollView.setBounces(true);
		m_block_index = 0;
		
		// 再描画
		repaint_block_area();
		
	      add_ss_help_button(true);
				
		// The new scroll view is added on top of existing subviews, so an open child window is
		// brought back above it.
		if(m_child != null) view.bringSubviewToFront(m_child.view);
	}
			
	
	/*
	 * initWithNibName
	 */
	public NSObject initWithNibName(){
		// Builds the whole window once. The black mask comes before any panel because
		// repaint_panel_on_mask pushes it to the back, and m_popup exists before shop_change calls
		// exit on it. m_page_view exists before print_panels adds to it. The shop always starts as
		// the unit shop, on tab 2 once the tutorial has ended and tab 0 otherwise; CreateChild
		// then switches to the requested shop. The repeating one-second timer drives onTimer.
		super.initWithNibName();
		if(this != null){
			init_subWindow_basic(df_Types.WINCODE.SHOP, false);
			m_icon_finance		= null;
			m_old_atk_val		= get_val_atk_unit();
			m_old_mag_val		= get_val_magic();
			m_old_def_val		= get_val_def_unit();
			m_old_cas_val		= get_val_atk_cas();
			
			m_mask_black = TextView.CreateButton(97);
			view.addSubview(m_mask_black);
			
			m_popup = PopCtrl.alloc_2().init(df_Types.POPDISP.UNITSHOP);
			
			m_shop_id = df_Types.SHOPID.SHOP_ID_UNIT;	// SHOP_ID
			
			if(((DragonAppDelegate)UIApplication.sharedApplication().delegate).m_tuto_end_date != 0){
				m_current_tab = 2;
			} else {
				m_current_tab = 0;
			}
			
			// 最低限変数だけ初期化してから店を開く
			m_page_view = NSMutableArray.array();
			// base
			view.addSubview(TextView.CreateButton(543));
			// footer
			view.addSubview(TextView.CreateButton(572));			
			
			refresh_list();
			
			print_tab(true);
			print_header_on_shop_and_finance();
			// 王券
			view.addSubview(TextView.CreateButton(576));			
	    	// ショップ
			print_block_area();
			// Each shop button gets its selected image when it matches m_shop_id, and its hit rect
			// is registered under its tap key with the highlight id that cvt_touch_indexs also
			// maps to.
			m_btn_unit_shop = add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_UNTSHOP, m_shop_id == df_Types.SHOPID.SHOP_ID_UNIT ? 577:85 , 91);
			m_btn_armor_shop = add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_ARMSHOP, m_shop_id == df_Types.SHOPID.SHOP_ID_ARMOR ? 578:86 , 92);
			m_btn_build_shop = add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_BLDSHOP, m_shop_id == df_Types.SHOPID.SHOP_ID_BUILD ? 579:87 , 93);
			add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_FINANCE, 88, 94);
			add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_TREASURE, 89, 95);
			add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_HOME, 90, 96);
			print_panels();
			
			startTimer(1.0, true);
		}
		return this;
	}
	
	/**
	 * Picks the lower panel painter for m_shop_id; each painter replaces m_low_panel.
	 */
	void print_panels(){
		switch(m_shop_id){
		case SHOP_ID_UNIT:
			print_unit_panels();
			break;
		case SHOP_ID_ARMOR:
			print_armor_panels();
			break;
		case SHOP_ID_BUILD:
			print_build_panels();
			break;
		default:
			break;
		}
	}
	
	/*
	 * viewDidLoad
	 */
	public void viewDidLoad(){
		super.viewDidLoad();
	}
	
	/*
	 * viewDidUnload
	 */
	public void viewDidUnload(){
		super.viewDidUnload();
	}
	
	
	/**
	 * Creates a shop window, attaches it as the owner's child while holding the owner's lock, then
	 * switches to shop_id. The switch redraws only when shop_id is not the unit shop. A null owner
	 * gives a window that is not attached to any view. Quest completion is checked after the shop
	 * is set up.
	 */
	public static Shop CreateChild(WinCtrl owner, df_Types.SHOPID shop_id){
		Shop win = (Shop)alloc_2().initWithNibName();
		if(owner != null){
			synchronized (owner) {
				owner.setM_child(win);
				win.setM_owner(owner);
				owner.view.addSubview(win.view);
			}
		}
		// ショップを切り替える
		win.shop_change(shop_id);
		Debug.NSLog2("@Shop make child:%d", shop_id.ordinal());
		win.test_finish_quest(true);	//クエスト達成チェック
		return win;
	}

	
	/*
	 * sort_unit_shop
	 * ソート
	 */
	void sort_unit_shop(){
		int count = NSArray.count(m_list_id);
		for(int fst_index = 0; fst_index < count-1; ++fst_index){
			int fst_who = m_list_id.objectAtIndex(fst_index).intValue();
			boolean fst_locked = test_locked_unit(fst_who);
			boolean fst_limited_unit = get_limited_mark(fst_who);
			int fst_atk = get_atk_value_unit(fst_who);
			int fst_mag = get_mag_value_unit(fst_who);
			int fst_def = get_def_value_unit(fst_who);
			int fst_value = fst_atk+fst_mag+fst_def;
			for(int scd_index = fst_index+1; scd_index < count; ++scd_index){
				int scd_who = m_list_id.objectAtIndex(scd_index).intValue();
				boolean scd_locked = test_locked_unit(scd_who);
				boolean scd_limited_unit = get_limited_mark(scd_who);
				int scd_atk = get_atk_value_unit(scd_who);
				int scd_mag = get_mag_value_unit(scd_who);
				int scd_def = get_def_value_unit(scd_who);
				int scd_value = scd_atk+scd_mag+scd_def;
				
				// 大小判定
				boolean exchange = false;
				// 限定ユニットかどうか
				if(fst_limited_unit){
					// 限定ユニット同士のみ判定
					if(scd_limited_unit) {
						// ロック判定
						if(!fst_locked){
							// 強さ判定
							if(!scd_locked){
								if(fst_value > scd_value){
									// pos swap
									exchange = true;
								}
							}
						} else {
							// 未 > 所 or 未 < 未 + 強さ判式
							if(!scd_locked || fst_value > scd_value){
								// pos swap
								exchange = true;
							}
						}
					}
				}
				else{
					if(scd_limited_unit) {
						// 限定を前へ
						exchange = true;
					}
					else {
						// ロック判定
						if(!fst_locked){
							if(!scd_locked){
								if(fst_value > scd_value){
									// pos swap
									exchange = true;
								}
							}
						} else {
							// 未 > 所 or 未 < 未 + 強さ判式
							if(!scd_locked || fst_value > scd_value){
										// pos swap
									exchange = true;
							}
						}
					}
				}
				// After an exchange, the cached first-slot values are updated to the item now at
				// fst_index, so later comparisons in this pass use the new occupant.
				if(exchange){
					m_list_id.exchangeObjectAtIndex(fst_index, scd_index);
					fst_value = scd_value;
					fst_locked = scd_locked;
					fst_limited_unit = scd_limited_unit;
				}
			}
		}
	}

	
	/*
	 * sort_armor_shop
	 * ソート
	 */
	void sort_armor_shop(){
		int count = NSArray.count(m_list_id);
		for(int fst_index = 0; fst_index < count-1; ++fst_index){
			int fst_what = m_list_id.objectAtIndex(fst_index).intValue();
			boolean fst_locked = test_locked_weapon(fst_what);
			int fst_atk = get_atk_value_weapon(fst_what);
			int fst_mag = get_mag_value_weapon(fst_what);
			int fst_def = get_def_value_weapon(fst_what);
			int fst_value = fst_atk+fst_mag+fst_def;
			for(int scd_index = fst_index+1; scd_index < count; ++scd_index){
				int scd_what = m_list_id.objectAtIndex(scd_index).intValue();
				boolean scd_locked = test_locked_weapon(scd_what);
				int scd_atk = get_atk_value_weapon(scd_what);
				int scd_mag = get_mag_value_weapon(scd_what);
				int scd_def = get_def_value_weapon(scd_what);
				int scd_value = scd_atk+scd_mag+scd_def;
				// 大小判定
				boolean exchange = false;
				// ロック判定
				if(!fst_locked){
					// 強さ判定
					if(!scd_locked){
						if(fst_value > scd_value){
						// pos swap
						exchange = true;
						}
					}
				} else {
					// 未 > 所 or 未 < 未 + 強さ判式
					if(!scd_locked || fst_value > scd_value){
						// pos swap
						exchange = true;
					}
				}
				if(exchange){
					m_list_id.exchangeObjectAtIndex(fst_index, scd_index);
					fst_value = scd_value;
					fst_locked = scd_locked;
				}
			}
		}
	}


	/*
	 * sort_build_shop
	 * ソート
	 */
	void sort_build_shop(){
		int count = NSArray.count(m_list_id);
		for(int fst_index = 0; fst_index < count-1; ++fst_index){
			int fst_what = m_list_id.objectAtIndex(fst_index).intValue();
			boolean fst_locked = test_locked_build(fst_what);
			int fst_effect_val = get_effect_build(fst_what);
			int fst_build_time = get_time_build(fst_what);
			for(int scd_index = fst_index+1; scd_index < count; ++scd_index){
				int scd_what = m_list_id.objectAtIndex(scd_index).intValue();
				boolean scd_locked = test_locked_build(scd_what);
				int scd_effect_val = get_effect_build(scd_what);
				int scd_build_time = get_time_build(scd_what);
				// 大小判定
				boolean exchange = false;
				// ロック判定
				if(!fst_locked){
					// 強さ判定
					if(!scd_locked){
						if(fst_effect_val > scd_effect_val){
							if(fst_effect_val != scd_effect_val || fst_build_time > scd_build_time){
								// pos swap
								exchange = true;
							}
						}
					}
				} else {
					// 未 > 所 or 未 < 未 + 強さ判式
					if(!scd_locked){
						// pos swap
						exchange = true;
					} else if(fst_effect_val > scd_effect_val){
						if(fst_effect_val != scd_effect_val || fst_build_time > scd_build_time){
							exchange = true;
						}
					}
				}
				if(exchange){
					m_list_id.exchangeObjectAtIndex(fst_index, scd_index);
					fst_effect_val = scd_effect_val;
					fst_build_time = scd_build_time;
					fst_locked = scd_locked;
				}
			}
		}
	}
	
	/**
	 * Replaces m_list_id with the app delegate's list for m_shop_id and m_current_tab. Unit and
	 * weapon lists are sorted before use; the building list is kept in the order the delegate
	 * returns. For a shop id outside the three cases, m_list_id is left null.
	 */
	void refresh_list(){
		if(m_list_id != null){
			NSMutableArray.removeAllObjects(m_list_id);
			m_list_id = null;
		}
		switch(m_shop_id){
		case SHOP_ID_UNIT:	// ユニット
			m_list_id = ((DragonAppDelegate)(UIApplication.sharedApplication().delegate)).make_shop_list_unit(m_current_tab);
			sort_unit_shop();
			break;
		case SHOP_ID_ARMOR:	// 武器・防具
			m_list_id = ((DragonAppDelegate)(UIApplication.sharedApplication().delegate)).make_shop_list_weapon(m_current_tab);
			sort_armor_shop();
			break;
		case SHOP_ID_BUILD:	// 建物
			m_list_id = ((DragonAppDelegate)(UIApplication.sharedApplication().delegate)).make_shop_list_build(m_current_tab);
			break;
		default:
			break;
		}
	}
	
	/*
	 * touchesBegan
	 * @touches	タッチ
	 * @event	イベント
	 * 	タッチイベント開始時
	 * 
	 */
	public void touchesBegan(NSSet touches, UIEvent event) {
		// The shared touch handling and the help overlay can consume the touch first, and nothing
		// is recorded while a child window is open.
		if(touchesBeganProc(touches, event)) return;
		if(update_ss_help(true)) return;
		CGPoint pos = ((UITouch)(touches.anyObject())).locationInView(view);
		Debug.NSLog3("Shop::touchesBegan=(%d,%d)", (int)pos.x, (int)pos.y);
		if(m_child != null) {
			Debug.NSLog1("skip Shop (already child)");
			return;
		}
		
		clean_touch();
		// タップ登録
		m_tap_pos = pos;
		CGRect rect = null;
		if(m_scrollView != null){
			rect = m_scrollView.frame;
		}
		// m_scrollView is tested before rect is read, so the short-circuit keeps a null rect from
		// being dereferenced.
		if(m_scrollView != null && rect.origin.x <= pos.x && rect.origin.y <= pos.y
			&& pos.x <  rect.origin.x + rect.size.width 
			&& pos.y < rect.origin.y + rect.size.height
			){
				// Converts the touch to content coordinates, then to dot units, then to a list
				// index of m_block_index + column*2 + row. A content point of (300, 150) dots gives
				// column 2, row 1, index m_block_index+5. Touches past the end of the list do nothing.
				CGPoint contentOffset = m_scrollView.contentOffset;
				CGPoint add = CGPoint.Make(pos.x-rect.origin.x+contentOffset.x, pos.y-rect.origin.y+contentOffset.y);
				add.x = PngImage.cv_iPad_half(add.x);
				add.y = PngImage.cv_iPad_half(add.y);
				int x = (int)(add.x/SHOP_BLOCKDOTWIDTH);
				int y = (int)(add.y/SHOP_BLOCKDOTHEIGHT);
				int index = m_block_index + x*SHOP_HEIGHTBLOCKCOUNT+y;
				int count = NSArray.count(m_list_id);
				if(index < count){
					int tap_what = m_list_id.objectAtIndex(index).intValue();
					// The block origin is passed back in dots, column*144 and row*102, so the
					// highlight lines up with the block drawn at that slot.
					on_tap_black_button(CGPoint.Make(x*SHOP_BLOCKDOTWIDTH, y*SHOP_BLOCKDOTHEIGHT), tap_what, m_shop_id, 753, 754, 755);
				}
		} else {
			df_Types.TAPKEYCODE tap_index = testHitRectList(pos, false);
			if(tap_index != df_Types.TAPKEYCODE.TAPKEY_NONE){
				int cv_index = -1;
				// Tab keys get their highlight from the current shop's per-tab table; any other
				// key is looked up in the pairs table, and an unmatched key leaves cv_index at -1.
				if(df_Types.TAPKEYCODE.TAPKEY_TAB0.ordinal() <= tap_index.ordinal() && tap_index.ordinal() <= df_Types.TAPKEYCODE.TAPKEY_TAB3.ordinal()){
					int current_tab = tap_index.ordinal() - df_Types.TAPKEYCODE.TAPKEY_TAB0.ordinal();
					switch(m_shop_id){
					case SHOP_ID_UNIT:
						cv_index = cvt_on_tab_unit[current_tab];
						break;
					case SHOP_ID_ARMOR:
						cv_index = cvt_on_tab_weapon[current_tab];
						break;
					case SHOP_ID_BUILD:
						cv_index = cvt_on_tab_build[current_tab];
						break;
					default:
						break;
					}
				}else{
					for(int i = 0; i < cvt_touch_indexs.length; i+=2){
						df_Types.TAPKEYCODE key = df_Types.TAPKEYCODE.valueOf(cvt_touch_indexs[i+0]);
						if(tap_index == key){
							cv_index = cvt_touch_indexs[i+1];
							break;
						}
					}
				}
				set_active_button(cv_index);
			}
		}
	}

	/**
	 * Redraws the tabs, block area, money display and lower panel, fetching a new list unless
	 * reUse is true. With reUse, the list is kept and the scroll offset read before
	 * print_block_area replaces the scroll view is restored afterwards. The old tab and panel
	 * views are copied before m_page_view is cleared and removed only after the new ones are
	 * added, so the old views stay on screen until the replacements are in place.
	 */
	void redraw_tab_and_block(boolean reUse){
		// 通信マーク表示開始
		start_sign_connection();
		
		CGPoint pos = m_scrollView.contentOffset;
		if(!reUse) refresh_list();
		
		Debug.NSLog1("Shop::redraw_tab_and_block:A");
		NSMutableArray old_page_view = NSMutableArray.arrayWithArray_2(m_page_view);
		NSMutableArray.removeAllObjects(m_page_view);	
		
		Debug.NSLog1("Shop::redraw_tab_and_block:B");
		print_tab(false);
		
		Debug.NSLog1("Shop::redraw_tab_and_block:C");
		print_block_area();
		
		Debug.NSLog1("Shop::redraw_tab_and_block:D");
		if(reUse)	m_scrollView.setContentOffset(pos);
		
		Debug.NSLog1("Shop::redraw_tab_and_block:E");
		update_money_view();

		Debug.NSLog1("Shop::redraw_tab_and_block:F");
		print_panels();
		
		Debug.NSLog1("Shop::redraw_tab_and_block:G");
		int count = NSArray.count(old_page_view);
		for(int index = 0; index < count; ++index){
			UIView view = (UIView)old_page_view.objectAtIndex(index);
			UIView.removeFromSuperview(view);
		}
		Debug.NSLog1("Shop::redraw_tab_and_block:H");
		
		NSMutableArray.removeAllObjects(old_page_view);
		Debug.NSLog1("Shop::redraw_tab_and_block:I");
		stop_sign_connection();
		
	}
	
	/**
	 * Switches to another shop; the same shop does nothing. The outgoing shop's button gets its
	 * unselected image, the incoming one its selected image, and the popup is replaced by the one
	 * for the new shop. The armor shop has only three tabs, so the tab index is reduced modulo 3:
	 * tab 3 becomes 0, while tabs 0 to 2 stay. Finally the whole view is redrawn with a freshly
	 * fetched list.
	 */
	void shop_change(df_Types.SHOPID shop_id){
		// ID同一判定
		if(m_shop_id != shop_id) {
			// 元のボタンを非選択状態に変更
			switch(m_shop_id){
			case SHOP_ID_UNIT:
				UIView.removeFromSuperview(m_btn_unit_shop);
				m_btn_unit_shop =  TextView.CreateButton(85);
				view.addSubview(m_btn_unit_shop);
				break;
			case SHOP_ID_ARMOR:
				UIView.removeFromSuperview(m_btn_armor_shop);
				m_btn_armor_shop = TextView.CreateButton(86);
				view.addSubview(m_btn_armor_shop);
				break;
			case SHOP_ID_BUILD:
				UIView.removeFromSuperview(m_btn_build_shop);
				m_btn_build_shop =  TextView.CreateButton(87);
				view.addSubview(m_btn_build_shop);
				break;
			default:
				break;
			}
			// 各種変数更新
			m_shop_id	 	= shop_id;
			
			// 選択状態に変更
			switch(m_shop_id){
			case SHOP_ID_UNIT:
				UIView.removeFromSuperview(m_btn_unit_shop);
				m_btn_unit_shop =  TextView.CreateButton(577);
				view.addSubview(m_btn_unit_shop);
				m_popup.exit();
				m_popup = PopCtrl.alloc_2().init(df_Types.POPDISP.UNITSHOP);
					break;
			case SHOP_ID_ARMOR:
				UIView.removeFromSuperview(m_btn_armor_shop);
				m_btn_armor_shop = TextView.CreateButton(578);
				view.addSubview(m_btn_armor_shop);
				m_popup.exit();
				m_popup = PopCtrl.alloc_2().init(df_Types.POPDISP.WEAPONSHOP);
				break;
			case SHOP_ID_BUILD:
				UIView.removeFromSuperview(m_btn_build_shop);
				m_btn_build_shop =  TextView.CreateButton(579);
				view.addSubview(m_btn_build_shop);
				m_popup.exit();
				m_popup = PopCtrl.alloc_2().init(df_Types.POPDISP.BUILDSHOP);
				break;
			default:
				break;
			}
			
			// The modulo only runs for the armor shop, so switching back to the unit or building
			// shop keeps the tab reached here.
			if(shop_id == df_Types.SHOPID.SHOP_ID_ARMOR){
				m_current_tab %= 3;
			}
			redraw_tab_and_block(false);
		}
	}
	
	
	/*
	 * touchesEnded
	 * @touches	タッチ
	 * @event	イベント
	 * 	タッチイベント終了時
	 * 
	 */
	public void touchesEnded(NSSet touches, UIEvent event) {
		// Acts on a tap only when the keys under the start and end points match and are not
		// TAPKEY_NONE, so sliding off a button cancels it. Any other touch is offered to the popup
		// and, if it ends inside the scroll area, opens the purchase window for the block under
		// it. Nothing happens while a child window is open or the app is waiting in the
		// background.
		if(touchesEndedProc(touches,  event)) return;
		
		Debug.NSLog1("Shop::touchesEnded");
		if(update_ss_help(false)) return;
		
		// The start key is computed from the position saved in touchesBegan before clean_touch
		// runs.
		df_Types.TAPKEYCODE beg_index = testHitRectList(m_tap_pos, false);
		CGPoint pos = ((UITouch)(touches.anyObject())).locationInView(view);
		df_Types.TAPKEYCODE end_index = testHitRectList(pos, false);
		
		clean_touch();
		
		if(m_child != null || isWaitBackground()) return;	// 子がいる場合は何もしない（処理停止）
		if(beg_index == df_Types.TAPKEYCODE.TAPKEY_SS_HELP || end_index == df_Types.TAPKEYCODE.TAPKEY_SS_HELP) {
			tap_ss_help_button();
			return;
		}
		if(beg_index == end_index && end_index != df_Types.TAPKEYCODE.TAPKEY_NONE){
			switch(end_index){
				case TAPKEY_TAB0:
					// Each tab case returns early when the tab is already selected, so no sound
					// plays and nothing is redrawn.
					if(m_current_tab == 0)	break;
					PlaySE(df_Types.SND_ID.SND_SE_OK);
					m_current_tab = 0;
					redraw_tab_and_block(false);
					break;
				case TAPKEY_TAB1:
					if(m_current_tab == 1)	break;
					PlaySE(df_Types.SND_ID.SND_SE_OK);
					m_current_tab = 1;
					redraw_tab_and_block(false);
					break;
				case TAPKEY_TAB2:
					if(m_current_tab == 2)	break;
					PlaySE(df_Types.SND_ID.SND_SE_OK);
					m_current_tab = 2;
					redraw_tab_and_block(false);
					break;
				case TAPKEY_TAB3:
					// Only the unit and building shops accept the fourth tab; in the armor shop it
					// is ignored.
					switch(m_shop_id){
					case SHOP_ID_UNIT:
					case SHOP_ID_BUILD:
						if(m_current_tab == 3)	break;
						PlaySE(df_Types.SND_ID.SND_SE_OK);
						m_current_tab = 3;
						redraw_tab_and_block(false);
						break;
					default:
						break;
					}
					break;
				case TAPKEY_HOME:
				{
					PlaySE(df_Types.SND_ID.SND_SE_OK);
					InfoList info = open_MainInfo();	//帰宅ボタンでMainInfoを起動
					if(info != null)info.insert_bonus_window();
				}
					break;
				case TAPKEY_BAR_LEVEL:
				case TAPKEY_BAR_EXP:
					PlaySE(df_Types.SND_ID.SND_SE_OK);
					open_ExpView();
					break;
				case TAPKEY_FINANCE:
				{
					PlaySE(df_Types.SND_ID.SND_SE_OK);
					open_Finance(df_Types.BLDKIND.FINANCE);
				}
					break;
				case TAPKEY_TREASURE:
					PlaySE(df_Types.SND_ID.SND_SE_OK);
					open_Treasure();
					break;
					
				// ショップ切り替え
				case TAPKEY_UNTSHOP:	// ユニット
					PlaySE(df_Types.SND_ID.SND_SE_OK);
					shop_change(df_Types.SHOPID.SHOP_ID_UNIT);
					break;
				case TAPKEY_ARMSHOP:	// 武器・防具
					PlaySE(df_Types.SND_ID.SND_SE_OK);
					shop_change(df_Types.SHOPID.SHOP_ID_ARMOR);
					break;
				case TAPKEY_BLDSHOP:	// 建物
					PlaySE(df_Types.SND_ID.SND_SE_OK);
					shop_change(df_Types.SHOPID.SHOP_ID_BUILD);
					break;
                case TAPKEY_BUY_GEM:
					open_gree_wallet_buy_gem();
					break;
				case TAPKEY_SS_HELP:
					tap_ss_help_button();
					break;
				default:
					break;
			}
		} else {
			// ポップアップの押下
			// check popups
			m_popup.check(pos, this);
			
			CGRect rect = m_scrollView.frame;
			// Same point-to-dot-to-index mapping as in touchesBegan, so the block highlighted on
			// touch down is the one bought here; an index past the list end does nothing.
			if(rect.origin.x <= pos.x && rect.origin.y <= pos.y){
				if(pos.x <  rect.origin.x + rect.size.width 
				&& pos.y < rect.origin.y + rect.size.height
				){
					CGPoint contentOffset = m_scrollView.contentOffset;
					CGPoint add = CGPoint.Make(pos.x-rect.origin.x+contentOffset.x, pos.y-rect.origin.y+contentOffset.y);
					add.x = PngImage.cv_iPad_half(add.x);
					add.y = PngImage.cv_iPad_half(add.y);
					int x = (int)(add.x/SHOP_BLOCKDOTWIDTH);
					int y = (int)(add.y/SHOP_BLOCKDOTHEIGHT);
					int index = m_block_index + x*SHOP_HEIGHTBLOCKCOUNT+y;
					int count = NSArray.count(m_list_id);
					if(index < count){
						int value = m_list_id.objectAtIndex(index).intValue();
						switch(m_shop_id){
						case SHOP_ID_UNIT:	// ユニット
							BuyUnit.CreateUnits(this, value);
							break;
						case SHOP_ID_ARMOR:	// 武器・防具
							BuyWin.CreateWeapons(this, value);
							break;
						case SHOP_ID_BUILD:	// 建物
							BuyWin.CreateBuilding(this, value);
							break;
						default:
							break;
						}
					}
				}
			}
		}
	}
	
	
	/*
	 * onClosed
	 * @result	クローズ戻り値
	 * 	クローズ処理
	 */
	void onClosed(int result){
		Debug.NSLog2("Shop::onClosed=%d", result);
		super.onClosed(result);
		
		// ポップアップ削除
		if(m_popup != null){
			m_popup.exit();
			m_popup = null;
		}
		if(m_icon_finance != null){
			m_icon_finance.Exit();
			m_icon_finance = null;
		}

		end_treasure_free_bowabowa();

		UIView.removeFromSuperview(m_btn_unit_shop);
		m_btn_unit_shop =  null;
		UIView.removeFromSuperview(m_btn_armor_shop);
		m_btn_armor_shop = null;
		UIView.removeFromSuperview(m_btn_build_shop);
		m_btn_build_shop =  null;
		
		// ショップリスト削除
		if(m_list_id != null){
			NSMutableArray.removeAllObjects(m_list_id);
			m_list_id = null;
		}
		
		if(m_page_view != null){
			NSMutableArray.removeAllObjects(m_page_view);
			m_page_view = null;
		}
		
		UIView.removeFromSuperview(m_low_panel);
		m_low_panel = null;
		
		UIView.removeFromSuperview(m_mask_black);
		m_mask_black = null;
	}

	/**
	 * Moves the tutorial to the building shop's tab 1; shop_change already redraws, and a second
	 * redraw happens only if the tab then differs from 1.
	 */
	void tutorial_change_tab_unlock(){

		// 現在の表示と異なる場合は切り替え
		if( m_shop_id != df_Types.SHOPID.SHOP_ID_BUILD){	// 拡張工事に切り替え
			shop_change(df_Types.SHOPID.SHOP_ID_BUILD);
		}
		if(m_current_tab != 1){	// 城郭に切り替え
			m_current_tab = 1;
			redraw_tab_and_block(false);
		}
	}
	
	/**
	 * Builds a new unit status panel before removing the old one so the area is never empty. It
	 * shows attack, magic and defense through print_parameter and keeps each returned value for
	 * the next comparison. It also shows the unit count against the unit limit as a bar and as
	 * "now/limit" text.
	 */
	void print_unit_panels(){
		TextView old_low_panel = m_low_panel;
		TextView panel =  TextView.CreateButton(573);
		m_low_panel = panel;
		add_page_view(panel);
		
		repaint_panel_on_mask(panel);
		// 設定
		{
			int atk = get_val_atk_unit();
			m_old_atk_val = print_parameter(panel, TextView.CreateOnlyString(TextView.cvt3dec(atk), 1044, UITextAlignment.Left), m_old_atk_val, atk);
			int mag = get_val_magic();
			m_old_mag_val = print_parameter(panel, TextView.CreateOnlyString(TextView.cvt3dec(mag), 1045, UITextAlignment.Left), m_old_mag_val, mag);
			int def = get_val_def_unit();
			m_old_def_val = print_parameter(panel, TextView.CreateOnlyString(TextView.cvt3dec(def), 1046, UITextAlignment.Left), m_old_def_val, def);

			// ユニット上限数
			int limit_units = get_val_limit_unit();
			int now_units = get_count_total_units(limit_units);
			panel.addSubview(TextView.CreateOnlyBar(1160, now_units, limit_units));
			NSString u_str = NSString.stringWithFormat("%@/%@", TextView.cvt3dec(now_units), TextView.cvt3dec(limit_units));
			panel.addSubview(TextView.CreateOnlyString(u_str, 1047, UITextAlignment.Center));
			
		}

		UIView.removeFromSuperview(old_low_panel);
	}

	/**
	 * Armor status panel: the same three stats plus the castle attack value, then weapon and armor
	 * counts, each as a bar and text measured against the current unit count rather than the unit
	 * limit. For 12 units and 8 weapons the text reads "8/12".
	 */
	void print_armor_panels(){
		TextView old_low_panel = m_low_panel;
		TextView panel =  TextView.CreateButton(574);
		m_low_panel = panel;
		add_page_view(panel);
		
		repaint_panel_on_mask(panel);
		// 設定
		{
			int atk = get_val_atk_unit();
			m_old_atk_val = print_parameter(panel, TextView.CreateOnlyString(TextView.cvt3dec(atk), 1044, UITextAlignment.Left), m_old_atk_val, atk);
			int mag = get_val_magic();
			m_old_mag_val = print_parameter(panel, TextView.CreateOnlyString(TextView.cvt3dec(mag), 1045, UITextAlignment.Left), m_old_mag_val, mag);
			int def = get_val_def_unit();
			m_old_def_val = print_parameter(panel, TextView.CreateOnlyString(TextView.cvt3dec(def), 1046, UITextAlignment.Left), m_old_def_val, def);
			int cas = get_val_atk_cas();
			m_old_cas_val = print_parameter(panel, TextView.CreateOnlyString(TextView.cvt3dec(cas), 1048, UITextAlignment.Left), m_old_cas_val, cas);

			// 武器上限数
			// ユニット上限数
			int limit_units = get_val_limit_unit();
			int now_units = get_count_total_units(limit_units);
			int weapons = get_count_total_weapons(now_units);
			panel.addSubview(TextView.CreateOnlyBar(1160, weapons, now_units));
			NSString u_str = NSString.stringWithFormat("%@/%@", TextView.cvt3dec(weapons), TextView.cvt3dec(now_units));
			panel.addSubview(TextView.CreateOnlyString(u_str, 1047, UITextAlignment.Center));

			// 防具上限数
			int armors = get_count_total_armors(now_units);
			panel.addSubview(TextView.CreateOnlyBar(1161, armors, now_units));
			u_str = NSString.stringWithFormat("%@/%@", TextView.cvt3dec(armors), TextView.cvt3dec(now_units));
			panel.addSubview(TextView.CreateOnlyString(u_str, 1049, UITextAlignment.Center));
			
		}

		UIView.removeFromSuperview(old_low_panel);
	}
	
	/**
	 * Building status panel showing total income, stored gold, defense, and the building count
	 * against a fixed limit of 40; with 7 buildings the text reads "7/40".
	 */
	void print_build_panels(){
		// 設定
		TextView old_low_panel = m_low_panel;
		TextView panel =  TextView.CreateButton(575);
		m_low_panel = panel;
		add_page_view(panel);
		
		repaint_panel_on_mask(panel);
		// ゴールド収入
		int income = calc_total_income();
		panel.addSubview(TextView.CreateOnlyString(TextView.cvt3dec(income), 1044, UITextAlignment.Left));
		// 宝庫ゴールド
		int bank = get_my_gard_bank();
		panel.addSubview(TextView.CreateOnlyString(TextView.cvt3dec(bank), 1045, UITextAlignment.Left));
		
		// 防御力
		int def = get_val_gard();
		panel.addSubview(TextView.CreateOnlyString(TextView.cvt3dec(def), 1046, UITextAlignment.Left));
		// 建物所有数
		int count_build = get_count_total_builds();
		int limit_build = 40;
		panel.addSubview(TextView.CreateOnlyBar(1160, count_build, limit_build));
		NSString u_str = NSString.stringWithFormat("%@/%d", TextView.cvt3dec(count_build), limit_build);
		panel.addSubview(TextView.CreateOnlyString(u_str, 1047, UITextAlignment.Center));
		UIView.removeFromSuperview(old_low_panel);
	}
	
	
	/**
	 * Registers a view in m_page_view as well as adding it, so redraw_tab_and_block removes it on
	 * the next redraw.
	 */
	void add_page_view(UIView view){
		m_page_view.addObject(view);
		this.view.addSubview(view);
	}
	
	
	// 特殊
	void open_from_finance(df_Types.BLDKIND kind){
		if(kind != df_Types.BLDKIND.NONE){
			open_from_mission(df_Types.SHOPID.SHOP_ID_BUILD, kind.ordinal()-1);
		} else {
			// ショップチェンジ
			if( m_shop_id != df_Types.SHOPID.SHOP_ID_BUILD){	// 拡張工事に切り替え
				shop_change(df_Types.SHOPID.SHOP_ID_BUILD);
			}
		}
	}
	
	/**
	 * Switches shop and tab as needed. A changed tab triggers its own redraw after any redraw from
	 * shop_change, so a tab index of 3 in the armor shop is set here without the modulo that
	 * shop_change applies.
	 */
	void open_from_mission(df_Types.SHOPID shop_id, int tab){
		// ショップチェンジ
		if( m_shop_id != shop_id){
			shop_change(shop_id);
		}
		// タブの変更
		if(m_current_tab != tab){
			m_current_tab = tab;
			redraw_tab_and_block(false);
		}
	}
	
	/*
	 * onTimer
	 */
	void onTimer() {
		// Runs each second only while the timer is active, the tutorial has ended and no child
		// window is open. The finance icon is created at most once while m_icon_finance is null
		// and finance income is available. The treasure effect is requested on every qualifying
		// tick.
		if(m_interval != null && ((DragonAppDelegate)(UIApplication.sharedApplication().delegate)).m_tuto_end_date != 0 && m_child == null){
			if(m_icon_finance == null && ((DragonAppDelegate)(UIApplication.sharedApplication().delegate)).check_finance_income())
			{
				NSString png = NSString.fromString("Btn_Buildings1.png");
				CGPoint ofs = CGPoint.Make(318, 268);
				m_icon_finance = AnimeIcon.SetupIcon(png, -1,  ofs);
				view.addSubview(m_icon_finance);
			}
			begin_treasure_free_bowabowa(CGPoint.Make(374, 268));
		}
	}
	
	/**
	 * Pushes the panel to the back and then the mask, so the mask ends up behind the panel and
	 * both stay behind the rest of the window.
	 */
	void repaint_panel_on_mask(TextView panel){
		view.sendSubviewToBack(panel);
		view.sendSubviewToBack(m_mask_black);
	}

}
