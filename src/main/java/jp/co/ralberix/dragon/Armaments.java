/*
 * Shows the owned weapons of one category in a horizontally scrolling grid two cells high, with
 * three tabs that switch category and two panels of totals below. initWithNibName builds the whole
 * screen, and equip_repaint rebuilds the list, tabs, grid and panels after change_tab.
 * touchesBegan highlights the grid cell under the finger. touchesEnded maps the release point to a
 * list entry and opens BuyWin for that entry, or acts on the close and tab keys. The m_old_*
 * fields carry the last shown stat values from one print_armor_panels call to the next.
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
import framework.ios.UIKit.UITextAlignment;
import framework.ios.UIKit.UITouch;
import framework.ios.UIKit.UIView;

public class Armaments extends WinCtrl {

	/**
	 * Caps the grid's content width at 50 columns, which is 3600 base units at 72 per column.
	 */
	static final int EQUIP_LIMITBLOCKSCROLL = 50;
	/**
	 * Frame of the scroll view in base units, before wrap_iPad_rect scales it; a height of 144
	 * fits two rows of 72.
	 */
	static final int EQUIP_SCROLL_H = 144;
	static final int EQUIP_SCROLL_W = 416;
	static final int EQUIP_SCROLL_X = 32;
	static final int EQUIP_SCROLL_Y = 39;

	/**
	 * These three tables are indexed by tab position, which must match the ARMTAB ordinal.
	 * print_tab compares that position with m_current_tab.ordinal() and adds it to TAPKEY_TAB0. It
	 * loops over off_tabs.length, so the other two tables need at least as many entries.
	 */
	static final int[] off_tabs = {
		332,
		333,
		334,
	};
	static final int[] sel_tabs = {
		338,
		339,
		340,
	};
	static final int[] over_tabs = {
		335,
		336,
		337,
	};

	//////////////////////////////////////////////
	// 変数
	//////////////////////////////////////////////

	// リソース
	df_Types.ARMTAB m_current_tab;

	// Scrollview
	NSMutableArray m_arm_list;		// ListSeq(weapon kind)
	/**
	 * Keeps the current tab buttons so the next print_tab can take them off the view.
	 */
	NSMutableArray m_tab_view;		// NSMutableArray<TextView>

	// パラメータ変化
	int m_old_atk_val;
	/**
	 * Each m_old_* field stores the value returned by print_parameter and is passed back as the
	 * old value on the next repaint.
	 */
	int m_old_mag_val;
	int m_old_def_val;
	int m_old_cas_val;

	/**
	 * Holds the panels added through add_page_view so they can be removed later.
	 */
	NSMutableArray m_page_view;		// NSMutableArray<TextView>


	//////////////////////////////////////////////
	// constructor
	//////////////////////////////////////////////

	public static NSObject alloc() {
		return Armaments.alloc_2();
	}

	public static Armaments alloc_2() {
		return new Armaments();
	}

	// 子ウインドウ表示
	static Armaments CreateChild(WinCtrl owner) {
		// Under the owner's lock, the two windows are linked to each other and the child's view is
		// put inside the owner's view.
		Armaments win = (Armaments)alloc_2().initWithNibName();
		if (owner != null) {
			synchronized (owner) {
				owner.setM_child(win);
				win.setM_owner(owner);
				owner.view.addSubview(win.view);
			}
		}
		Debug.NSLog1("@Armaments make child");
		// If test_finish_quest leaves a child window set, the open effect is skipped.
		win.test_finish_quest(true);
		if (win.m_child == null) {
			win.win_open_effect(df_Types.WINOPENEFFECT.DEFAULT);
		}
		return win;
	}

	// override
	@Override
	public NSObject initWithNibName() {
		super.initWithNibName();
		
		if (this != null) {
			init_subWindow_basic(df_Types.WINCODE.ARMAMENTS, true);

			// リソース
			m_current_tab = df_Types.ARMTAB.WEAPONRY;

			// Scrollview
			m_arm_list = null;		// ListSeq(weapon kind)
			m_tab_view = null;

			// パラメータ変化
			m_old_atk_val = get_val_atk_unit();
			// Seeding the baselines before print_armor_panels makes the first display compare each
			// stat with itself.
			m_old_mag_val = get_val_magic();
			m_old_def_val = get_val_def_unit();
			m_old_cas_val = get_val_atk_cas();

			// タイトルバー
			this.view.addSubview(TextView.CreateButton(639));
			this.view.addSubview(TextView.CreateOnlyString(SysMsg.Str(df_Types.SYSMSGID.SYSMSG_EQUIP_TITLE), 1078,
												UITextAlignment.Center));

			// Registers the close key that touchesEnded handles as TAPKEY_CLOSE.
			add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_CLOSE, 640, 728);

			// 背景
			this.view.addSubview(TextView.CreateButton(641));

			// スクロールview
			CGRect rect = CGRect.Make(EQUIP_SCROLL_X, EQUIP_SCROLL_Y, EQUIP_SCROLL_W, EQUIP_SCROLL_H);
			rect = PngImage.wrap_iPad_rect(rect);
			// Any scroll view already on the window is removed before a new one replaces it.
			UIView.removeFromSuperview(m_scrollView);
			m_scrollView = ScrView.alloc().initWithFrame(rect);
			m_scrollView.setDelegate(this);
			this.view.addSubview(m_scrollView);
			// Must run before print_scroll_equip, because it fills m_arm_list and sets the content
			// size the grid is drawn into.
			refresh_list();

			// tabフレーム
			this.view.addSubview(TextView.CreateButton(645));

			// タブ
			print_tab(true);

			// scroll list
			print_scroll_equip(m_arm_list, true);

			// パラメータ表示追加
			m_page_view = NSMutableArray.array();
			// m_page_view has to exist first, because print_armor_panels copies and clears it.
			print_armor_panels();

		}
		
		return this;
	}

	// override
	@Override
	public void viewDidLoad() {
		super.viewDidLoad();
	}

	// override
	@Override
	public void viewDidUnload() {
		super.viewDidUnload();
	}

	// 武器リスト
	void refresh_list() {
		// Drops the previous list, then asks the app delegate for the list of the current tab.
		if (m_arm_list != null) {
			NSMutableArray.removeAllObjects(m_arm_list);
			m_arm_list = null;
		}
		DragonAppDelegate root = (DragonAppDelegate)UIApplication.sharedApplication().delegate;
		m_arm_list = root.make_armaments_list(m_current_tab);

		// ブロックをアサインしなおす
		NSArray subs = UIView.subviews(m_scrollView);
		// Empties the scroll view so print_scroll_equip can draw the grid again from scratch.
		for (int i = 0; i < NSArray.count(subs); i++) {
			UIView v = (UIView)subs.objectAtIndex(i);
			UIView.removeFromSuperview(v);
		}

		// 縦２段で並べる。横の長さを伸ばす
		int count = NSArray.count(m_arm_list);
		// Rounds up to whole columns: 5 items give (5+1)/2 = 3 columns, so the width is 216. An
		// empty list gives 0.
		int w = (count + 2 - 1) / 2;
		if (w > EQUIP_LIMITBLOCKSCROLL) {
			w = EQUIP_LIMITBLOCKSCROLL;
		}
		m_scrollView.setContentSize(PngImage.make_iPad_size((w * 72), 144.0F));

	}

	// 白兵タブ、魔法タブ、破城槌タブ
	void print_tab(boolean init) {

		// 切り替えで消す
		NSMutableArray old_tab_view = m_tab_view;

		// The new buttons are added before the old ones are removed.
		m_tab_view = NSMutableArray.array();
		for (int tab = 0; tab < off_tabs.length; tab++) {
			TextView tv;
			if (tab == m_current_tab.ordinal()) {
				tv = TextView.CreateButton(sel_tabs[tab]);
			} else {
				tv = TextView.CreateButton(off_tabs[tab]);
			}
			view.addSubview(tv);
			m_tab_view.addObject(tv);
			if (init) {
				// Tap areas are registered only on the first call, and repaints reuse them. The
				// key is found by adding the tab position to TAPKEY_TAB0, so TAB0 to TAB2 must be
				// consecutive in the enum.
				addRectList(df_Types.TAPKEYCODE.valueOf(df_Types.TAPKEYCODE.TAPKEY_TAB0.ordinal() + tab), tv.frame, over_tabs[tab], false);
			}
		}

		// 切り替えで消す
		if (old_tab_view != null) {
			for (int i = 0; i < NSArray.count(old_tab_view); i++) {
				TextView tv = (TextView)old_tab_view.objectAtIndex(i);
				UIView.removeFromSuperview(tv);
			}
			NSMutableArray.removeAllObjects(old_tab_view);
		}

	}

	// override
	@Override
	public void touchesBegan(NSSet touches, UIEvent event) {
		if (touchesBeganProc(touches, event) == false) {
			CGPoint pos = ((UITouch)touches.anyObject()).locationInView(view);
			Debug.NSLog3("Armaments::touchesBegan=(%d,%d)",(int)pos.x,(int)pos.y);

			// While the help display takes the touch, nothing else runs.
			if (update_ss_help(true)) {
				return;
			}

			// 子ウインドウ表示中はスキップ
			if (m_child != null) {
				Debug.NSLog1("skip Armaments (already child)");
				return;
			}
			clean_touch();

			// 位置保存
			m_tap_pos = pos;

			// 武器一覧
			CGRect rect = m_scrollView.frame;
			// Half-open hit test against the scroll view's frame.
			if (rect.origin.x <= pos.x && rect.origin.y <= pos.y &&
				pos.x < (rect.origin.x + rect.size.width) &&
				pos.y < (rect.origin.y + rect.size.height)) {

				CGPoint offset = m_scrollView.contentOffset;
				// Adds contentOffset to turn the touch into content coordinates. Each cell is 72
				// scaled units, and index = column*2 + row, the same layout print_scroll_equip
				// uses. At base scale, the point (150,80) gives column 2, row 1 and index 5.
				CGPoint current = CGPoint.Make(pos.x - rect.origin.x + offset.x,
											   pos.y - rect.origin.y + offset.y);
				int x = (int)(current.x / PngImage.cv_iPad_double(72));
				int y = (int)(current.y / PngImage.cv_iPad_double(72));
				int index = (x * 2) + y;
				// The empty bottom slot of an odd last column fails this test, so the touch falls
				// through to super.
				if (index < NSArray.count(m_arm_list)) {
					// 選択ハイライト
					set_active_scr_button(759, PngImage.wrap_iPad_point(CGPoint.Make(x * 72, y * 72)));
					return;
				}
			}
			super.touchesBegan(touches, event);
		}
	}

	/**
	 * refresh_list must come first, since it clears the scroll view and refills m_arm_list.
	 */
	void equip_repaint() {
		refresh_list();
		print_tab(false);
		print_scroll_equip(m_arm_list, true);
		print_armor_panels();
	}

	// 切り替え
	void change_tab(df_Types.ARMTAB tab) {
		if (m_current_tab != tab) {
			// The rebuild runs between start_sign_connection and stop_sign_connection, and only
			// when the tab actually changes.
			start_sign_connection();
			m_current_tab = tab;
			equip_repaint();
			stop_sign_connection();
		}
	}

	// override
	@Override
	public void touchesEnded(NSSet touches, UIEvent event) {

		if (touchesEndedProc(touches, event) == false) {
			Debug.NSLog1("Armaments::touchesEnded");
			if (update_ss_help(false)) {
				return;
			}
			// The press point saved in touchesBegan and the release point are both hit-tested
			// before clean_touch.
			df_Types.TAPKEYCODE beg_index = testHitRectList(m_tap_pos, false);
			CGPoint end_pos = ((UITouch)touches.anyObject()).locationInView(view);
			df_Types.TAPKEYCODE end_index = testHitRectList(end_pos, false);
			clean_touch();

			if (m_child != null) {
				return;
			}

			if (isWaitBackground() != false) {
				return;
			}

			// 武器一覧
			CGRect rect;
			if (m_scrollView != null) {
				rect = m_scrollView.frame;
			} else {
				rect = null;
			}
			// Any release inside the scroll view ends here, even over an empty cell, so keys are
			// not checked there. Only the release cell decides which entry BuyWin gets.
			if (m_scrollView != null && rect.origin.x <= end_pos.x && rect.origin.y <= end_pos.y &&
					end_pos.x < (rect.origin.x + rect.size.width) &&
					end_pos.y < (rect.origin.y + rect.size.height)) {

				CGPoint offset = m_scrollView.contentOffset;
				CGPoint current = CGPoint.Make(end_pos.x - rect.origin.x + offset.x,
											   end_pos.y - rect.origin.y + offset.y);
				int x = (int)(current.x / PngImage.cv_iPad_double(72));
				int y = (int)(current.y / PngImage.cv_iPad_double(72));
				int index = (x * 2) + y;
				if (index < NSArray.count(m_arm_list)) {
					PlaySE(df_Types.SND_ID.SND_SE_OK);
					int what = m_arm_list.objectAtIndex(index).intValue();
					// 購入ダイアログ
					BuyWin.CreateWeapons(this, what);
				}
				return;
			}

			// 項目ジャンプ
			if (beg_index == end_index && end_index != df_Types.TAPKEYCODE.TAPKEY_NONE) {
				PlaySE(df_Types.SND_ID.SND_SE_OK);
				switch (end_index) {
				case TAPKEY_CLOSE:
				case TAPKEY_EQUIP_OK:
					win_close_effect(df_Types.WINCLOSEEFFECT.DEFAULT);
					break;
				case TAPKEY_TAB0:		// 白兵
					change_tab(df_Types.ARMTAB.WEAPONRY);
					break;
				case TAPKEY_TAB1:		// 魔法
					change_tab(df_Types.ARMTAB.ARMORY);
					break;
				case TAPKEY_TAB2:		// 攻城
					change_tab(df_Types.ARMTAB.SIEGE);
					break;
				default:
					break;
				}
			}
		}
	}

	// override
	@Override
	void onClosed(int result) {
		Debug.NSLog2("Armaments:onClosed=%d", result);
		super.onClosed(result);

		// slide項目
		NSMutableArray.removeAllObjects(m_arm_list);
		m_arm_list = null;
		NSMutableArray.removeAllObjects(m_tab_view);
		m_tab_view = null;

		// 表組み
		clean_page_view();
		m_page_view = null;
	}

	// 表組み消す
	void clean_page_view() {
		// Removes each panel from its superview, then empties the array but keeps the array
		// itself.
		for (int i = 0; i < NSArray.count(m_page_view); i++) {
			UIView pv = (UIView)m_page_view.objectAtIndex(i);
			UIView.removeFromSuperview(pv);
		}
		NSMutableArray.removeAllObjects(m_page_view);
	}

	// 装備パラメータ表示
	void print_armor_panels() {

		// 古い表組み
		// for delay clean
		NSArray old_page_view = NSArray.arrayWithArray(m_page_view);

		NSMutableArray.removeAllObjects(m_page_view);

		// 装備表
		TextView panel = TextView.CreateButton(646);
		add_page_view(panel);
		int atk = get_val_atk_unit();
		m_old_atk_val = print_parameter(panel, TextView.CreateOnlyString(TextView.cvt3dec(atk),1044,
				UITextAlignment.Left),
				m_old_atk_val, atk);
		int mag = get_val_magic();
		m_old_mag_val = print_parameter(panel, TextView.CreateOnlyString(TextView.cvt3dec(mag),1045,
				UITextAlignment.Left),
				m_old_mag_val, mag);
		int def = get_val_def_unit();
		m_old_def_val = print_parameter(panel, TextView.CreateOnlyString(TextView.cvt3dec(def),1046,
				UITextAlignment.Left),
				m_old_def_val, def);
		int cas = get_val_atk_cas();
		m_old_cas_val = print_parameter(panel, TextView.CreateOnlyString(TextView.cvt3dec(cas),1048,
				UITextAlignment.Left),
				m_old_cas_val, cas);
		int limit_units = get_val_limit_unit();
		// The current unit count is the maximum for the weapon, armor and siege bars, while the
		// second panel measures it against the unit limit.
		int now_units = get_count_total_units(limit_units);
		int weapons = get_count_total_weapons(now_units);
		put_bar_and_now_max(panel, weapons, now_units, 1160, 1047);
		int armors = get_count_total_armors(now_units);
		put_bar_and_now_max(panel, armors, now_units, 1161, 1049);

		// 装備表
		panel = TextView.CreateButton(647);
		add_page_view(panel);
		put_bar_and_now_max(panel, now_units, limit_units, 1162, 1080);
		int siege = get_count_total_siege(now_units);
		put_bar_and_now_max(panel, siege, now_units, 1163, 1081);

		// 古い表組みを消す
		for (int i = 0; i < NSArray.count(old_page_view); i++) {
			UIView pv = (UIView)old_page_view.objectAtIndex(i);
			UIView.removeFromSuperview(pv);
		}

	}

	void add_page_view(UIView view) {
		m_page_view.addObject(view);
		this.view.addSubview(view);
	}

	// バーと現在値/最大値表示
	void put_bar_and_now_max(TextView panel, int nowval, int maxval,
							 int bar, int txt) {

		panel.addSubview(TextView.CreateOnlyBar(bar, nowval, maxval));

		// Joins the cvt3dec forms of the two values with a slash.
		NSString u_str = NSString.stringWithFormat("%@/%@",
				TextView.cvt3dec(nowval),
				TextView.cvt3dec(maxval));
		panel.addSubview(TextView.CreateOnlyString(u_str, txt,
												UITextAlignment.Center));

	}

	// 複数一覧表示
	void print_scroll_equip(NSArray list, boolean mark) {

		int size = NSArray.count(list);
		for (int index = 0; index < size; index++) {
			int what = list.objectAtIndex(index).intValue();

			// 縦横
			CGPoint pos = CGPoint.Make((index / 2) * 72, (index % 2) * 72);
			pos = PngImage.wrap_iPad_point(pos);

			// 枠
			TextView block = TextView.CreateButton(642);
			block.move_frame(pos);
			m_scrollView.addSubview(block);

			// 武器
			NSString png_name = get_grp_weapon(what);
			PngImage.add_face_img(block, png_name, 4, 4);

			// 所持数
			if (mark) {
				block.addSubview(TextView.CreateButton(644));
				int count = get_count_one_weapon(what);
				block.addSubview(TextView.CreateOnlyString(TextView.cvt3dec(count),
											1079, UITextAlignment.Left));
			}

		}
	}

}
