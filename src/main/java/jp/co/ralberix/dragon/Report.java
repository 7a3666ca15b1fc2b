/*
 * Builds and runs the result screen shown after a rival battle or a spot battle. A static factory
 * (CreateRivalReport or CreateSpotReport) calls initWithNibName, which decodes the packed result
 * messages through analyze_log_value and builds the base window, the lower scroll strip and the
 * upper info bars. The factory then adds the labels and buttons for its mode and starts a chain of
 * slide-in banners. Touch handlers turn a tap into a block index by dividing the scrolled x
 * position by the block width, or match it against registered tap rectangles that drive
 * navigation. A detail strip is shown or hidden by rebuilding m_scrollView and m_BG_detail, and
 * onClosed sets m_abort_slide so the banner chain stops.
 */
package jp.co.ralberix.dragon;

import framework.ios.CoreGraphics.CGAffineTransform;
import framework.ios.CoreGraphics.CGPoint;
import framework.ios.CoreGraphics.CGRect;
import framework.ios.Foundation.NSArray;
import framework.ios.Foundation.NSMutableArray;
import framework.ios.Foundation.NSNumber;
import framework.ios.Foundation.NSObject;
import framework.ios.Foundation.NSSet;
import framework.ios.Foundation.NSString;
import framework.ios.UIKit.UIApplication;
import framework.ios.UIKit.UIColor;
import framework.ios.UIKit.UIEvent;
import framework.ios.UIKit.UIImageView;
import framework.ios.UIKit.UILabel;
import framework.ios.UIKit.UITextAlignment;
import framework.ios.UIKit.UITouch;
import framework.ios.UIKit.UIView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Report extends WinCtrl {

	static final int REPORT_SCROLL1_X = 17;
	static final int REPORT_SCROLL1_Y = 62;
	static final int REPORT_SCROLL1_W = 327;
	static final int REPORT_SCROLL1_H = 86;

	static final int REPORT_SCROLL2_X = 17;
	static final int REPORT_SCROLL2_Y = 174;
	static final int REPORT_SCROLL2_W = 327;
	static final int REPORT_SCROLL2_H = 104;

	/**
	 * Cap on entries that diet_enemys_list keeps for the lower strip; any further distinct ids are
	 * dropped.
	 */
	static final int LIMIT_EQUIP_VIEW_COUNT = 100;

	/**
	 * Block size in unscaled layout units; content sizes go through PngImage.wrap_iPad_rect and
	 * hit-testing uses PngImage.cv_iPad_double, so both stay in the same scale.
	 */
	static final int REPORT_BLOCK_W = 72;
	static final int REPORT_BLOCK_H = 72;
	static final int REPORT_LINE_H = 16;

	/**
	 * Packed result ints: low 8 bits select a RESULTFORM, bits 8..23 are the id or amount, and
	 * bits 24..31 are a count (see analyze_log_value).
	 */
	NSArray m_msgs;

	/**
	 * Set by the factory after initWithNibName; touchesEnded uses it to decide whether a
	 * lower-strip tap opens a shop view or shows a floating name.
	 */
	df_Types.REPORTMODE m_report_mode;
	int m_enemy_id;
	int m_doubleup;
	/**
	 * Rival ids handed on to DoubleUp and rewritten by beg_Battle; onClosed empties the array it
	 * holds.
	 */
	NSMutableArray m_list_rivals;
	boolean m_win_or_lose_flag;

	ScrView m_scrollLow;
	/**
	 * Deduplicated ids drawn in m_scrollLow; their positions match the strip's block slots.
	 */
	NSMutableArray m_enemy_equip;
	/**
	 * Ids for the detail strip; an entry with bit 0x8000 set is a weapon whose id is in the low 15
	 * bits. Null when the messages produced no entries.
	 */
	NSMutableArray m_detail_list;

	AnimeIcon m_home_anime;
	AnimeIcon m_quest_anime;
	AnimeIcon m_icon_detail;

	TextView m_BG_detail;
	TextView m_btn_detail;

	PopCtrl m_popup;
	UILabel m_enemys_float_name;

	TextView m_base_window;
	TextView m_base_reward;
	TextView m_bar_action;
	TextView m_bar_battle;
	TextView m_base_equip_win;

	/**
	 * Taps are ignored until get_local_time() reaches this value, which initWithNibName sets 1.0
	 * past the time of construction.
	 */
	double m_disable_button_time;

	int m_result_gold;
	int m_result_honor;
	int m_result_unit;
	int m_result_count_item;
	int m_result_count_unit;
	int m_result_count_growup;
	int m_result_count_lost;

	/**
	 * -1 when the battle did not start from a quest; a value of 0 or more enables the
	 * quest-related buttons and icons.
	 */
	int m_from_quest;
	boolean m_finished_mission;

	/**
	 * True while a banner from beg_slide is on screen; touchesEnded ignores button and block taps
	 * while it is set.
	 */
	boolean m_active_slide;
	/**
	 * Once set, by a processed tap or by onClosed, each slide step ends the chain instead of
	 * starting the next banner.
	 */
	boolean m_abort_slide;

	/**
	 * Instantiate a new Report instance.
	 *
	 * @return the instance of the new Report
	 */
	public static NSObject alloc() {
		return Report.alloc_2();
	}

	/**
	 * Instantiate a new Report instance.
	 *
	 * @return the instance of the new Report
	 */
	public static Report alloc_2() {
		return new Report();
	}

	// /////////////////////////////////////////////////////////////////

	void disable_detail_env() {

	    UIView.removeFromSuperview(m_btn_detail);
		m_btn_detail = TextView.CreateButton(608);
	    view.addSubview(m_btn_detail);

		UIView.removeFromSuperview(m_scrollView);
		m_scrollView = null;
		UIView.removeFromSuperview(m_BG_detail);
		m_BG_detail = null;

		if (NSArray.count(m_detail_list) > 0) {
			// print report detail mark
			NSString png = NSString.fromString("Btn40_MDetail1.png");
			CGPoint pos = CGPoint.Make(385.0f, 116.0f);
			m_icon_detail = AnimeIcon.SetupIcon(png, -1, pos);
			view.addSubview(m_icon_detail);
		}
	};

	/**
	 * Switches to the detail state. It assumes disable_detail_env ran first with a non-empty list,
	 * because it calls Exit on m_icon_detail without a null check.
	 */
	void enable_detail_env() {

		if (NSArray.count(m_detail_list) > 0) {
			m_icon_detail.Exit();
			m_icon_detail = null;

		    UIView.removeFromSuperview(m_btn_detail);
			m_btn_detail = TextView.CreateButton(609);
		    view.addSubview(m_btn_detail);

			// print scroll view
			UIView.removeFromSuperview(m_scrollView);
			m_scrollView = null;

			// The detail scroll is placed inside m_BG_detail, so its frame is relative to that
			// background; the touch handlers add m_BG_detail's origin before hit-testing.
			CGRect rect = CGRect.Make(4.0f, 24.0f, 438.0f, 72.0f);
			rect = PngImage.wrap_iPad_rect(rect);
			m_scrollView = ScrView.alloc().initWithFrame(rect);
			m_scrollView.setDelegate(this);
			m_scrollView.setBounces(true);

			// print string
			UIView.removeFromSuperview(m_BG_detail);
			m_BG_detail = TextView.CreateButton(611);
			m_BG_detail.addSubview(m_scrollView);

			df_Types.SYSMSGID msg_id;
			if (m_win_or_lose_flag) {
				msg_id = df_Types.SYSMSGID.SYSMSG_REPORT_LABEL_DETAIL_WIN;
			} else {
				msg_id = df_Types.SYSMSGID.SYSMSG_REPORT_LABEL_DETAIL_LOST;
			}
			m_BG_detail.addSubview(TextView.CreateOnlyString(SysMsg.Str(msg_id), 1058, UITextAlignment.Left));

			view.addSubview(m_BG_detail);

			// draw block
			draw_scroll_block(true, true);
		}
	};

	/**
	 * Builds the shared top panel. analyze_log_value must run first because the reward numbers and
	 * m_detail_list come from it. m_base_reward has to be assigned before print_green_number or
	 * print_red_number run, since both add their label to that field.
	 */
	TextView make_base_report_window(boolean win_lose_flag)
	{
		// analyze msg
		analyze_log_value();

		TextView bg = TextView.CreateButton(597);

		int picts;
		if (win_lose_flag) {
			picts = 598;
		} else {
			picts = 599;
		}
		bg.addSubview(TextView.CreateButton(picts));
		bg.addSubview(TextView.CreateOnlyString(SysMsg.Str(df_Types.SYSMSGID.SYSMSG_REPORT_LABEL_YOU), 927, UITextAlignment.Left));

		bg.addSubview(TextView.CreateButton(357));
		bg.addSubview(TextView.CreateOnlyString(TextView.cvt3dec(get_val_atk_unit()), 928, UITextAlignment.Left));
		bg.addSubview(TextView.CreateButton(358));
		bg.addSubview(TextView.CreateOnlyString(TextView.cvt3dec(get_val_magic()), 929, UITextAlignment.Left));

	    m_base_reward = TextView.CreateButton(600);
	    bg.addSubview(m_base_reward);

	    if (win_lose_flag) {
			m_base_reward.addSubview(TextView.CreateButton(604));
			print_green_number(m_result_count_growup, 1064);
		} else {
			m_base_reward.addSubview(TextView.CreateButton(605));
			print_red_number(m_result_count_lost, 1065);
	    }

	    return bg;
	};

	/**
	 * Shared construction for both report kinds. m_msgs must be saved before
	 * make_base_report_window, which decodes it. The detail tap rectangle is registered only when
	 * detail entries exist; otherwise the button is swapped for the layout 610 version and no
	 * rectangle is added, so the tap has no effect.
	 */
	public NSObject initWithNibName(df_Types.WINCODE wincode,
			               boolean win_lose_flag,
			               NSArray msgs) {
		Debug.NSLog1("Report::initWithNibName");
		super.initWithNibName();
		if (this != null) {
			m_detail_list = null;
			m_btn_detail = null;
			m_BG_detail = null;

			m_from_quest = -1;
			m_finished_mission = false;

			m_active_slide = false;
			m_abort_slide = false;

			// save messages
			m_msgs = msgs;

			m_popup = null;

			m_enemys_float_name = null;
			m_bar_action = null;
			m_bar_battle = null;

			// init basic env
			init_subWindow_basic(wincode, true);

			// make base window
			m_base_window = make_base_report_window(win_lose_flag);
			view.addSubview(m_base_window);

			m_base_equip_win = TextView.CreateButton(621);
			view.addSubview(m_base_equip_win);

			// print detail button
			disable_detail_env();

			if (NSArray.count(m_detail_list) > 0) {
			    addRectList(df_Types.TAPKEYCODE.TAPKEY_REPORT_DETAIL,
			    		    m_btn_detail.frame,
			    		    -1,
			    		    false);
			} else {
				UIView.removeFromSuperview(m_btn_detail);
				m_btn_detail = TextView.CreateButton(610);
			    view.addSubview(m_btn_detail);
			}

			UIView.removeFromSuperview(m_scrollLow);
			m_scrollLow = null;
			// The lower strip frame uses the same 72-unit height as a block; draw_scroll_block
			// sets its content width later, once the factory has filled m_enemy_equip.
			CGRect rect = CGRect.Make(21.0f,
					                174.0f,
					                438.0f,
					                72.0f);
			rect = PngImage.wrap_iPad_rect(rect);
			m_scrollLow = ScrView.alloc().initWithFrame(rect);
			m_scrollLow.setDelegate(this);
			view.addSubview(m_scrollLow);
			m_scrollLow.setBounces(true);

			// other
		    add_upper_info_bar();

			m_popup = PopCtrl.alloc_2().init(df_Types.POPDISP.BATTLE);

		    // Blocks taps for the first 1.0 of local time so a touch still in progress from the
		    // battle screen does not press a button here.
		    m_disable_button_time = get_local_time() + 1.0;
		}

		return this;
	};

	@Override
	public void viewDidLoad() {
		super.viewDidLoad();
	};

	@Override
	public void viewDidUnload() {
		super.viewDidUnload();
	};

	@Override
	void onClosed(int errcode) {

		Debug.NSLog2("Report:onClosed=%d", errcode);

		super.onClosed(errcode);

		m_abort_slide = true;

		if( m_home_anime != null ) {
			m_home_anime.Exit();
			m_home_anime = null;
		}

		if( m_quest_anime != null ) {
			m_quest_anime.Exit();
			m_quest_anime = null;
		}

		if( m_icon_detail != null ) {
			m_icon_detail.Exit();
			m_icon_detail = null;
		}

		UIView.removeFromSuperview(m_btn_detail);
		m_btn_detail = null;

		UIView.removeFromSuperview(m_BG_detail);
		m_BG_detail = null;

		if (m_popup != null) {
			m_popup.exit();
			m_popup = null;
		}

		UIView.removeFromSuperview(m_enemys_float_name);
		m_enemys_float_name = null;

		NSArray subviews = UIView.subviews(m_scrollLow);
		for (int i = 0; i < NSArray.count(subviews); ++i) {
			UIView v = (UIView)subviews.objectAtIndex(i);
			UIView.removeFromSuperview(v);
		}
		UIView.removeFromSuperview(m_scrollLow);
		m_scrollLow = null;

		m_msgs = null;

		NSMutableArray.removeAllObjects(m_enemy_equip);
		m_enemy_equip = null;

		NSMutableArray.removeAllObjects(m_list_rivals);
		m_list_rivals = null;

		UIView.removeFromSuperview(m_base_window);
		m_base_window = null;

		NSMutableArray.removeAllObjects(m_detail_list);
		m_detail_list = null;

		m_bar_action = null;
		m_bar_battle = null;
	};

	/**
	 * Opens a shop-style view for a block id. With bit 0x8000 clear the id is a unit; with it set,
	 * the low 15 bits are a weapon id, e.g. 0x8012 opens weapon 18.
	 */
	void tap_scroll_block(int what) {
		Debug.NSLog2("equip index what = %d", what);

		PlaySE(df_Types.SND_ID.SND_SE_OK);

		if ((what & 0x8000) == 0) {
			BuyUnit.CreateUnits(this, what);
		} else {
			BuyWin.CreateWeapons(this, what &0x7fff);
		}
	};

	/**
	 * Highlights the block under the finger; the action itself runs in touchesEnded. The lower
	 * strip gets the touch first and can claim it as a scroll, and any open child window or the
	 * initial lock makes the method return before hit-testing.
	 */
	@Override
	public void touchesBegan(NSSet touches, UIEvent event) { // UITouch

		if (touchesBeganProc(touches, event)) return;

	    if (m_scrollLow != null) {
	    	m_scrollLow.touchesBegan(touches, event);
		    if (!m_scrollLow.touchesShouldBegin(touches, event, view)) return;
		}

		if (update_ss_help(true)) return;

		UITouch anyTouch = (UITouch)touches.anyObject();
		CGPoint pos = anyTouch.locationInView(view);
		Debug.NSLog3("Report::touchesBegan=(%d,%d)", (int)pos.x, (int)pos.y);

		// hit view list check
		if (m_child != null) {
			Debug.NSLog1("skip Report (already child)");
			return;
		}

		if (get_local_time() < m_disable_button_time) return;

		clean_touch();
		m_tap_pos = pos;

		int width = PngImage.cv_iPad_double(REPORT_BLOCK_W);

		CGRect rect_low;
		CGPoint offset;
		int index;

		rect_low = m_scrollLow.frame;
		if (rect_low.origin.x <= pos.x && rect_low.origin.y <= pos.y &&
				pos.x < rect_low.origin.x + rect_low.size.width &&
				pos.y < rect_low.origin.y + rect_low.size.height) {
			offset = m_scrollLow.contentOffset;
			// Block index = (touch x + scroll offset - strip origin x) / block width. For example,
			// origin 21, offset 100, touch at 60 and width 72 gives 139 / 72 = 1, so the second
			// block.
			int cx = (int)((pos.x + offset.x - rect_low.origin.x)/ width);
			index = cx;
			if (index < NSArray.count(m_enemy_equip)) {
				if (m_active_button != null) {
					UIView.removeFromSuperview(m_active_button);
					m_active_button = null;
				}
				TextView tv = TextView.CreateButton(759);
				// The highlight sits in the strip's content coordinates, at slot cx * width, so it
				// scrolls along with the block.
				tv.move_frame(CGPoint.Make(cx * width, 0.0f));
				m_scrollLow.addSubview(tv);
				m_active_button = tv;
				m_scrollLow.bringSubviewToFront(tv);
				return;
			}
		} else if (m_scrollView != null) {
			CGRect rect = CGRect.Copy(m_scrollView.frame);
			rect.origin.x += m_BG_detail.frame.origin.x;
			rect.origin.y += m_BG_detail.frame.origin.y;
			if (rect.origin.x <= pos.x && rect.origin.y <= pos.y &&
					pos.x < rect.origin.x + rect.size.width &&
					pos.y < rect.origin.y + rect.size.height) {
				offset = m_scrollView.contentOffset;
				int cx = (int)((pos.x + offset.x - rect.origin.x) / width);
				index = cx;
				if (index < NSArray.count(m_detail_list)) {
					set_active_scr_button(759, CGPoint.Make(cx * width, 0.0f));
					return;
				}
			}
		}

		super.touchesBegan(touches, event);
	};

	@Override
	void clean_touch() {
		super.clean_touch();

		UIView.removeFromSuperview(m_enemys_float_name);
		m_enemys_float_name = null;
	};

	/**
	 * Shows the unit name over block index in the lower strip. The x position is index * 72 + 4 in
	 * unscaled units before wrap_iPad_rect; index 2 gives 148, which lines up with that block.
	 */
	void set_float_enemys_name(int index) {
		int what = m_enemy_equip.objectAtIndex(index).intValue();
		NSString name = get_name_unit(what, 1);
		UILabel label = TextView.CreateOnlyString(name, 1103, UITextAlignment.Left);

		CGRect rect = CGRect.Make(index * REPORT_BLOCK_W + 4,
		                        4.0f,
				                label.frame.size.width,
				                label.frame.size.height);
		rect = PngImage.wrap_iPad_rect(rect);
		label.setFrame(rect);

		// set
		UIView.removeFromSuperview(m_enemys_float_name);
		m_enemys_float_name = label;
		m_scrollLow.addSubview(label);
	};

	@Override
	public void touchesMoved(NSSet touches, UIEvent event) { // UITouch

		super.touchesMoved(touches, event);

		if (m_scrollLow != null) m_scrollLow.touchesMoved(touches, event);
	};

	double get_local_time() {
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_local_time();
	};

	/**
	 * Runs the tap action. A touch that ended a drag of the lower strip counts as a scroll and
	 * does nothing. A tap rectangle acts only when the key under the start point matches the key
	 * under the end point.
	 */
	@Override
	public void touchesEnded(NSSet touches, UIEvent event) { // UITouch

		if (touchesEndedProc(touches, event)) return;

	    boolean isScrolled = false;
	    if (m_scrollLow != null) {
	    	isScrolled = m_scrollLow.dragging;
	    	m_scrollLow.touchesEnded(touches, event);
	    	if (isScrolled) return;
	    }

		Debug.NSLog1("Report::touchesEnded");

		if (update_ss_help(false)) return;

		// Both keys are read before clean_touch, because m_tap_pos is the start point recorded in
		// touchesBegan.
		df_Types.TAPKEYCODE beg_index = testHitRectList(m_tap_pos, false);
		UITouch anyTouch = (UITouch)touches.anyObject();
		CGPoint end_pos = anyTouch.locationInView(view);
		df_Types.TAPKEYCODE end_index = testHitRectList(end_pos, false);

		clean_touch();

		if (m_child != null) return;

		if (isWaitBackground()) return;

		// Any tap that gets this far cancels the banner chain at its next step.
		m_abort_slide = true;

		if (!m_active_slide && !(get_local_time() < m_disable_button_time)) {

			CGRect rect1; // detail scroll
			if (m_scrollView != null) {
				rect1 = CGRect.Copy(m_scrollView.frame);
				rect1.origin.x += m_BG_detail.frame.origin.x;
				rect1.origin.y += m_BG_detail.frame.origin.y;
			} else {
				rect1 = null;
			}

			CGRect rect2; // low scroll (enemy list)
			if (m_scrollLow != null) {
				rect2 = m_scrollLow.frame;
			} else {
				rect2 = null;
			}

			CGPoint offset; // scroll offset
			int index;

			// The detail strip is tested first here, the reverse of touchesBegan; the two frames
			// are expected not to overlap.
			if (m_scrollView != null &&
				rect1.origin.x <= end_pos.x && rect1.origin.y <= end_pos.y &&
				end_pos.x < rect1.origin.x + rect1.size.width &&
				end_pos.y < rect1.origin.y + rect1.size.height) {

				offset = m_scrollView.contentOffset;
				int cx = (int)((end_pos.x + offset.x - rect1.origin.x) / PngImage.cv_iPad_double(REPORT_BLOCK_W));
				index = cx;
				if (index < NSArray.count(m_detail_list)) {
					int what = m_detail_list.objectAtIndex(index).intValue();
					tap_scroll_block(what);
				}

			} else if (m_scrollLow != null &&
					   rect2.origin.x <= end_pos.x && rect2.origin.y <= end_pos.y &&
					   end_pos.x < rect2.origin.x + rect2.size.width &&
					   end_pos.y < rect2.origin.y + rect2.size.height) {

				offset = m_scrollLow.contentOffset;
				int cx = (int)((end_pos.x + offset.x - rect2.origin.x) / PngImage.cv_iPad_double(REPORT_BLOCK_W));
				index = cx;
				if (index < NSArray.count(m_enemy_equip)) {
					// Rival reports open the unit or weapon view for the tapped id, and spot
					// reports only show the enemy's name.
					if (m_report_mode == df_Types.REPORTMODE.REPORT_RIVAL_BATTLE) {
						int what = m_enemy_equip.objectAtIndex(index).intValue();
						tap_scroll_block(what);
					} else if (m_report_mode == df_Types.REPORTMODE.REPORT_SPOT_BATTLE) {
						set_float_enemys_name(index);
					}
				}

			} else if (beg_index == end_index && end_index != df_Types.TAPKEYCODE.TAPKEY_NONE) {
				PlaySE(df_Types.SND_ID.SND_SE_OK);

				switch (end_index) {
				case TAPKEY_CLOSE:
				case TAPKEY_SPOT_GIVEUP:
					{
						Debug.NSLog2("end!! = %d", m_enemy_id);
						DragonAppDelegate app = (DragonAppDelegate) UIApplication.sharedApplication().delegate;
						app.clean_cache_view();

						// A spot report goes back to the main info screen and then opens the map
						// from it; other codes go to main info and run execute_del_win.
						if (m_code == df_Types.WINCODE.SPOT) {
							InfoList info = open_MainInfo();
							if (info != null) {
								info.open_Map();
							}
						} else {
							open_MainInfo();
							app.execute_del_win();
						}
					}
					break;
				case TAPKEY_BAR_ACTION: // action pt
					{
						// Remaining capacity = limit - current. Only a positive gap opens the
						// refill view; at full, a warning is shown instead.
						int value = get_limit_action() - get_val_action();
						if (value > 0) {
							open_EnergyAction(value);
						} else {
							BuyWin.CreateWarning(this, df_Types.WARNTYPE.WARNING_FULL_ENERGY_ACTION);
						}
					}
					break;
				case TAPKEY_BAR_HONOR: // honor
					{
						int value = get_limit_battle() - get_val_vs();
						if (value > 0) {
							open_EnergyBattle(value);
						} else {
							BuyWin.CreateWarning(this, df_Types.WARNTYPE.WARNING_FULL_ENERGY_BATTLE);
						}
					}
					break;
				case TAPKEY_SPOT_ATK_OK:
					open_SpotBattle(m_enemy_id, -1, m_from_quest, true);
					break;
				case TAPKEY_REPORT_DETAIL:
					// m_scrollView being non-null marks detail mode, so this toggles between the
					// two states.
					if (m_scrollView != null) {
						// detail => normal report view
						disable_detail_env();
					} else {
						if (NSArray.count(m_detail_list) > 0) {
							// normal report => detail report view
							enable_detail_env();
						}
					}
					break;
				case TAPKEY_RIVAL_NEXT:
					// A further battle needs at least one battle point; DoubleUp returning null
					// means no opponent was found, so the empty-battle warning is shown.
					if (get_val_vs() > 0) {
						Debug.NSLog3("go next!! = %d(%d)", m_enemy_id, NSArray.count(m_list_rivals));
						WinCtrl wc = DoubleUp.CreateDoubleUp(this, m_list_rivals, m_enemy_id, m_doubleup);
						if (wc == null) {
							PopWin.make_warning_empty_battle(this);
						}
					} else {
						int value = get_limit_battle() - get_val_vs();
						if (value > 0) {
							open_EnergyBattle(value);
						}
					}
					break;
				case TAPKEY_RIVAL_OK:
				case TAPKEY_RIVAL_GIVEUP:
					{
						DragonAppDelegate app = (DragonAppDelegate) UIApplication.sharedApplication().delegate;
						// Leaving after a rival battle records the mission as a lost battle before
						// going back to the rivals list.
						app.update_lose_battle_mission_vs();
						app.clean_cache_view();
						app.cleanup_rivals_cache();

						InfoList info = open_MainInfo();
						if (info != null) {
							info.open_Rivals();
						}
					}
					break;
				case TAPKEY_SPOT_BACKHOME:
					{
						DragonAppDelegate app = (DragonAppDelegate) UIApplication.sharedApplication().delegate;
						app.clean_cache_view();
						open_MainInfo();
					}
					break;
				case TAPKEY_TREASURE: // quick open treasure
					open_Treasure();
					break;
				case TAPKEY_SPOT_QUEST_OK:
					{
						InfoList info = open_MainInfo();
						if (info != null) {
							info.open_Quest();
						}
					}
					break;
				case TAPKEY_BUY_GEM:
					open_gree_wallet_buy_gem();
					break;
				case TAPKEY_BAR_EXP:
				case TAPKEY_BAR_LEVEL:
					open_ExpView();
					break;
				default:
					break;
				}

		    } else {
		    	// A tap that hits no strip and no matching key pair goes to the popup.
		    	m_popup.check(end_pos, this);
		    }
		}
	};

	/**
	 * Decodes m_msgs into the result fields and m_detail_list. For example, 0x03001207 gives form
	 * code 0x07, value 0x030012, what 0x12 = 18 and count 3. Gold, honor and item count keep the
	 * last matching entry, while unit, grow and lost counts add up. A grow entry adds two ids, the
	 * unit and get_growup_next of it. An empty result leaves m_detail_list null.
	 */
	void analyze_log_value() {
		int limit = NSArray.count(m_msgs);
		int index;

		m_result_gold = 0;
		m_result_honor = 0;
		m_result_unit = 0;

		m_result_count_item = 0;
		m_result_count_unit = 0;
		m_result_count_growup = 0;
		m_result_count_lost = 0;

		m_detail_list = NSMutableArray.array();

		for (index = 0; index < limit; ++index) {
			int num = m_msgs.objectAtIndex(index).intValue();
			df_Types.RESULTFORM form = df_Types.RESULTFORM.valueOf(num & 0xff);

			int value = (num >> 8) & 0xffffff; // max 0xff ffff = 16,777,215
			int what = value & 0xffff;
			int count = (value >> 16) & 0xff;

			switch (form) {
			case VS_RESULT_FORM_GET_GOLD:	// get gold
				m_result_gold = what;
				break;
			case VS_RESULT_FORM_LOST_GOLD:
				m_result_gold = -what;
				break;
			case VS_RESULT_FORM_GET_HONOR:
				m_result_honor = what;
				break;
			case VS_RESULT_FORM_LOST_HONOR:
				m_result_honor = -what;
				break;
			case VS_RESULT_FORM_GET_ITEM:
				m_result_count_item = count;
				// Items get bit 0x8000 so that draw_scroll_block and tap_scroll_block can tell
				// them from units in the same list.
				m_detail_list.addObject(NSNumber.numberWithInt(what | 0x8000));
				break;
			case VS_RESULT_FORM_GET_UNIT:
				m_result_unit = what;
				m_result_count_unit += count;
				m_detail_list.addObject(NSNumber.numberWithInt(what));
				break;
			case VS_RESULT_FORM_GROWUP:
				m_result_count_growup += count;
				m_detail_list.addObject(NSNumber.numberWithInt(what));
				m_detail_list.addObject(NSNumber.numberWithInt(get_growup_next(what)));
				break;
			case VS_RESULT_FORM_LOST_UNIT:
				m_result_count_lost += count;
				m_detail_list.addObject(NSNumber.numberWithInt(what));
				break;
			default:
				break;
			}
		}

		if (NSArray.count(m_detail_list) == 0) {
			m_detail_list = null;
		}
	};

	// ////////////////////////////////////////////

	NSMutableArray diet_enemys_list(NSMutableArray org)
	{
		int i, j;

		NSMutableArray diet = NSMutableArray.array();

		for (i = 0; i < NSArray.count(org); ++i) {
			NSObject num = org.objectAtIndex(i);
			int o_val = num.intValue();
			if (o_val != 0) {
				for (j = 0; j < NSArray.count(diet); ++j) {
					NSObject chk = diet.objectAtIndex(j);
					int c_val = chk.intValue();
					if (o_val == c_val) break;
				}
				// j reaches the list size only when the inner loop found no match, so a duplicate
				// is skipped here.
				if (j == NSArray.count(diet)) {
					diet.addObject(num);
					if (NSArray.count(diet) >= LIMIT_EQUIP_VIEW_COUNT) break;
				}
			}
		}

		return diet;
	};

	/**
	 * Builds a rival battle report and attaches it as owner's child. The mode fields and
	 * m_enemy_equip have to be set before draw_scroll_block, which reads them.
	 */
	static Report CreateRivalReport(WinCtrl owner, 
			                        int enemy,
			                        boolean win_lose_flag,
			                        NSArray msgs,
			                        NSMutableArray rivals,
			                        int doubleup,
			                        NSMutableArray u_solders) {

		int you_def;
		int you_gard;
		NSString enemy_name;

		Debug.NSLog1("Report:CreateRival");

		Report window = (Report) alloc_2().initWithNibName(df_Types.WINCODE.VS_RIVALS, win_lose_flag, msgs);

		if (owner != null) {
			synchronized (owner) {
				owner.setM_child(window);
				window.setM_owner(owner);
				owner.view.addSubview(window.view);
			}
		}

		window.m_report_mode = df_Types.REPORTMODE.REPORT_RIVAL_BATTLE;
		window.m_enemy_id = enemy;
		window.m_doubleup = doubleup;
		window.m_list_rivals = rivals;
		window.m_win_or_lose_flag = win_lose_flag;

		window.m_enemy_equip = window.diet_enemys_list(u_solders);

		window.m_from_quest = -1;
		window.m_finished_mission = false;

		NSMutableArray you_arg = window.db_load_def_pow_name(enemy);
		// The defender record is used only when it has at least four entries: defence at index 1,
		// guard at index 2, name at index 3. Otherwise zeros and a null name are shown.
		if (NSArray.count(you_arg) >= 4) {
			you_def = you_arg.objectAtIndex(1).intValue();
			you_gard = you_arg.objectAtIndex(2).intValue(); // save value
			enemy_name = (NSString)you_arg.objectAtIndex(3);
		} else {
			you_def = 0;
			you_gard = 0;
			enemy_name = null;
		}
		NSMutableArray.removeAllObjects(you_arg);

		window.draw_scroll_block(true, false);

		window.m_base_equip_win.addSubview(TextView.CreateOnlyString(NSString.stringWithFormat(SysMsg.Str(df_Types.SYSMSGID.SYSMSG_REPORT_LABEL_EQUIP), enemy_name), 1066, UITextAlignment.Center));

		// enemy_str
		window.m_base_window.addSubview(TextView.CreateButton(359));
		window.m_base_window.addSubview(TextView.CreateOnlyString(TextView.cvt3dec(window.get_val_atk_cas()), 930, UITextAlignment.Left));
		window.m_base_window.addSubview(TextView.CreateOnlyString(enemy_name, 935, UITextAlignment.Right));
		window.m_base_window.addSubview(TextView.CreateButton(389));
		window.m_base_window.addSubview(TextView.CreateOnlyString(TextView.cvt3dec(you_def), 948, UITextAlignment.Left));
		window.m_base_window.addSubview(TextView.CreateButton(361));
		window.m_base_window.addSubview(TextView.CreateOnlyString(TextView.cvt3dec(you_gard), 949, UITextAlignment.Left));

		// get data
		window.m_base_reward.addSubview(TextView.CreateButton(601));
		window.m_base_reward.addSubview(TextView.CreateOnlyString(NSString.stringWithFormat("%d", window.m_result_honor), 1059, UITextAlignment.Left));

		// Gold is shown only when it changed; a loss is negative and drawn in red.
		if (window.m_result_gold != 0) {
			window.m_base_reward.addSubview(TextView.CreateButton(603));
			if (window.m_result_gold < 0) {
				window.print_red_number(window.m_result_gold, 1061);
			} else {
				window.m_base_reward.addSubview(TextView.CreateOnlyString(TextView.cvt3dec(window.m_result_gold), 1061, UITextAlignment.Left));
			}
		}

		// buttons
		if (win_lose_flag) {
		    CacheFile.append_battle_today(window.m_enemy_id);
		    window.send_kpi(df_Types.KPICODE.KPI_BATTLE, 0, window.get_db_id(), doubleup);

		    DragonAppDelegate app = (DragonAppDelegate) UIApplication.sharedApplication().delegate;
		    // While app.m_count_doubleup is below 6 a win offers give-up and next; after that only
		    // OK is offered.
		    if (app.m_count_doubleup < 6) {
				window.view.addSubview(TextView.CreateOnlyString(SysMsg.Str(df_Types.SYSMSGID.SYSMSG_REPORT_LABEL_DOUBLEUP), 936, UITextAlignment.Left));
				window.add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_RIVAL_GIVEUP, 374, 375);
				window.add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_RIVAL_NEXT, 376, 377);
		    } else {
				window.add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_RIVAL_OK, 372, 373);
			}
		} else {
			window.send_kpi(df_Types.KPICODE.KPI_BATTLE, 1, window.get_db_id(), doubleup);

			window.view.addSubview(TextView.CreateOnlyString(SysMsg.Str(df_Types.SYSMSGID.SYSMSG_REPORT_LABEL_LOSE), 936, UITextAlignment.Left));
			window.add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_RIVAL_GIVEUP, 679, 680);
			window.add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_TREASURE, 711, 712);
		}

		// others
		window.stop_sign_connection();

		Debug.NSLog2("doubleup = %d", window.m_doubleup);

		if (win_lose_flag) {
			((DragonAppDelegate)UIApplication.sharedApplication().delegate).update_win_battle_mission_vs();
		} else {
			((DragonAppDelegate)UIApplication.sharedApplication().delegate).update_lose_battle_mission_vs();
		}

		window.start_all_slide();

		return window;
	};

	/**
	 * Builds a spot battle report. m_from_quest must be set before draw_scroll_block, because that
	 * method may mark the mission finished when no block is a quest target.
	 */
	static Report CreateSpotReport(WinCtrl owner,
			                       int spot_id,
			                       boolean win_lose_flag,
			                       NSArray msgs,
			                       NSMutableArray enemys,
			                       int exp,
			                       int from_quest) {

		Debug.NSLog1("Report:CreateSpot");

		Report window = (Report) alloc_2().initWithNibName(df_Types.WINCODE.SPOT, win_lose_flag, msgs);

		if (owner != null) {
			synchronized (owner) {
				owner.setM_child(window);
				window.setM_owner(owner);
				owner.view.addSubview(window.view);
			}
		}

		window.m_report_mode = df_Types.REPORTMODE.REPORT_SPOT_BATTLE;
		window.m_enemy_id = spot_id;
		window.m_win_or_lose_flag = win_lose_flag;

		window.m_enemy_equip = window.diet_enemys_list(enemys);

		window.m_from_quest = from_quest;
		window.m_finished_mission = false;

		window.draw_scroll_block(false, false);

		window.m_base_reward.addSubview(TextView.CreateButton(602));
		NSString str_exp = TextView.cvt3dec(exp);
		// Below level 10 the exp text gets an "x2" suffix, matching the existing note that gained
		// exp is doubled.
		if (window.get_val_level() < 10) {
		    str_exp = NSString.stringWithFormat("%sx2", str_exp.toString()); // get exp is double
		}
		window.m_base_reward.addSubview(TextView.CreateOnlyString(str_exp, 1060, UITextAlignment.Left));

		window.m_base_equip_win.addSubview(TextView.CreateOnlyString(SysMsg.Str(df_Types.SYSMSGID.SYSMSG_REPORT_LABEL_ENEMY), 1066, UITextAlignment.Center));

		// enemy_str
		window.m_base_window.addSubview(TextView.CreateButton(390));
		window.m_base_window.addSubview(TextView.CreateOnlyString(TextView.cvt3dec(window.get_val_def_unit()), 930, UITextAlignment.Left));

		if (win_lose_flag) {
			window.m_base_reward.addSubview(TextView.CreateButton(603));
			window.m_base_reward.addSubview(TextView.CreateOnlyString(TextView.cvt3dec(window.m_result_gold), 1061, UITextAlignment.Left));
			window.m_base_reward.addSubview(TextView.CreateButton(606));
			window.print_green_number(window.m_result_count_unit, 1062);
			window.m_base_reward.addSubview(TextView.CreateButton(607));
			window.print_green_number(window.m_result_count_item, 1063);
		}

		window.add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_SPOT_GIVEUP, 666, 667);
		window.add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_SPOT_BACKHOME, 762, 763);

		if (window.m_from_quest < 0) {
			window.m_home_anime = AnimeIcon.SetupIcon(NSString.fromString("Btn40_MHome1.png"), 3, CGPoint.Make(193.0f, 252.0f));
			window.view.addSubview(window.m_home_anime);
		}

		if (win_lose_flag) {
			if (NSArray.count(enemys) > 0) {
				((DragonAppDelegate)UIApplication.sharedApplication().delegate).update_win_battle_mission_spot(enemys);
			}

			// Update quest status if exist quest
			int fq = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).test_finish_quest(true);
			// The mission also counts as finished when the app reports a finished quest and this
			// report came from a quest; either route shows the quest OK button instead of attack
			// again.
			if (fq >= 0 && window.m_from_quest >= 0) window.m_finished_mission = true;
		}

		if (window.m_finished_mission) {
			window.add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_SPOT_QUEST_OK, 702, 703);
			window.m_quest_anime = AnimeIcon.SetupIcon(NSString.fromString("Btn40M_Quest1.png"), 5, CGPoint.Make(365.0f, 252.0f));
			window.view.addSubview(window.m_quest_anime);
		} else {
			window.add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_SPOT_ATK_OK, 619, 620);
			if (window.m_from_quest >= 0) {
				window.m_quest_anime = AnimeIcon.SetupIcon(NSString.fromString("Btn40_MAttack1.png"), 4, CGPoint.Make(365.0f, 252.0f));
				window.view.addSubview(window.m_quest_anime);
			}
		}

		// others
		boolean levelup_result = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).add_spot_exp(spot_id, 1);
		window.stop_sign_connection();

		if (levelup_result) {
			// SPOT only
		    window.PlaySE(df_Types.SND_ID.SND_SE_LEVELUP);
		    int spot_level = window.analyze_spot_level(spot_id);
		    int lang = WinCtrl.getLanguage();
		    // Spot names are stored two per spot, one per language, so spot 5 with language 1
		    // reads entry 11.
		    NSString spot_name = window.get_Spot_Name(spot_id * 2 + lang); // because multi language (Japanese and English)
		    LevelUp.CreateChild(window, df_Types.LUPWIN.SPOT, spot_level, spot_name);
		} else if (window.m_child == null) {
			// No LEVEL UP
			window.win_open_effect(df_Types.WINOPENEFFECT.DROP);
		}

		window.start_all_slide();

		return window;
	};

	/**
	 * Adds a green number label to m_base_reward at the given layout area; the caller must have
	 * created m_base_reward.
	 */
	void print_green_number(int num, int area) {
		UILabel txt = TextView.CreateOnlyString(TextView.cvt3dec(num), area, UITextAlignment.Left);
        UIColor naturalColor;
        naturalColor = UIColor.alloc_2().initWithRed(0.24313725490196078f, 0.7372549019607844f, 0.0f, 1.0f);
        txt.setTextColor(naturalColor);
		m_base_reward.addSubview(txt);
	};

	/**
	 * Same as print_green_number but in red; negative values are passed unchanged to cvt3dec.
	 */
	void print_red_number(int num, int area) {
		UILabel txt = TextView.CreateOnlyString(TextView.cvt3dec(num), area, UITextAlignment.Left);
        UIColor naturalColor;
        naturalColor = UIColor.redColor();
        txt.setTextColor(naturalColor);
		m_base_reward.addSubview(txt);
	};

	/**
	 * Removes enemy_id from the rival list before opening the battle, but keeps it as the only
	 * entry if nothing else is left. For example, [3, 5, 3] with 3 gives [5], and [3] with 3 stays
	 * [3].
	 */
	void beg_Battle(int enemy_id) {
		int i;

		NSMutableArray list = NSMutableArray.array();
		for (i = 0; i < NSArray.count(m_list_rivals); ++i) {
			NSObject num = m_list_rivals.objectAtIndex(i);
	        if (num.intValue() != enemy_id) list.addObject(num);
		}

		if (NSArray.count(list) == 0) list.addObject(NSNumber.numberWithInt(enemy_id));

        NSMutableArray.removeAllObjects(m_list_rivals);
        m_list_rivals = list;

	    open_FreeBattle(enemy_id, list, false);
	};

	NSMutableArray db_load_def_pow_name(int who) {
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).db_load_def_pow_name(who);
	};

	/**
	 * Scans the raw messages for an entry of the target form whose 16-bit id equals who, using the
	 * same bit layout as analyze_log_value.
	 */
	boolean check_msgs_unit(int who, df_Types.RESULTFORM target) {
		int limit = NSArray.count(m_msgs);
		int index;
		for (index = 0; index < limit; ++index) {
			NSObject num = m_msgs.objectAtIndex(index);
			df_Types.RESULTFORM form = df_Types.RESULTFORM.valueOf(num.intValue() & 0xff);
			int what = (num.intValue() >> 8) & 0xffffff & 0xffff;
			if (target == form && what == who) return true;
		}
		return false;
	};

	boolean test_grow_unit(int who) {
		return check_msgs_unit(who, df_Types.RESULTFORM.VS_RESULT_FORM_GROWUP);
	};

	boolean test_lost_unit(int who) {
		return check_msgs_unit(who, df_Types.RESULTFORM.VS_RESULT_FORM_LOST_UNIT);
	};

	NSString check_quest_target(int who) {
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).test_quest_target(who);
	};

	/**
	 * Fills a strip with one 72-unit block per list entry, from the last index to the first, so
	 * block i sits at x = i * width. With 3 entries the blocks go at 144, 72 and 0 in unscaled
	 * units. Non-tappable (spot) blocks look up quest targets and add a label for them.
	 */
	void draw_scroll_block(boolean tap, boolean detail_mode) {
		int index, limit;
		NSArray list;
		ScrView scr;

		if (detail_mode) {
			list = m_detail_list;
			scr = m_scrollView;
		} else {
		    list = m_enemy_equip;
		    scr = m_scrollLow;
		}

		// set window limit size
		CGRect rect = CGRect.Copy(scr.frame);
		limit = NSArray.count(list);
		rect.size.width = limit * REPORT_BLOCK_W;
		rect.size.height = REPORT_BLOCK_H;
		rect = PngImage.wrap_iPad_rect(rect);
		scr.setContentSize(rect.size);

		int ipad_one_width = PngImage.cv_iPad_double(REPORT_BLOCK_W);
		CGPoint pos = CGPoint.Make((limit - 1) * ipad_one_width, 0.0f);

		boolean quest_target = false;

		int new_get_unit = -1; // get unit -1 => invalid
		// The newly gained unit keeps its id only when at least one unit was gained; -1 cannot
		// match any id.
		if (m_result_count_unit != 0) new_get_unit = m_result_unit;

		for (index = limit - 1; index >= 0; --index) {
			NSString qc = null;
			int what = list.objectAtIndex(index).intValue();
		    int bg_id;

		    if (tap) {
		    	bg_id = 612;
		    } else {
		    	// case SPOT
		    	bg_id = 613;

		    	qc = check_quest_target(what);
		    	if (qc != null) {
		    		bg_id = 614;
		    		quest_target = true;
		    	}
		    }

		    TextView block = TextView.CreateButton(bg_id);
		    block.move_frame(pos);

		    // WEAPON or UNIT(small)
		    if ((what &0x8000) == 0) {
				PngImage.add_half_img(block,
				                      what,
				                      4,
				                      4,
				                      df_Types.SHOPID.SHOP_ID_UNIT);
		    } else {
		    	what &= 0x7fff;	/* weapon */
		    	NSString fname = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_grp_weapon(what);
		        PngImage.add_face_img(block, fname, 4, 4);
		    }

		    // quest target label
		    if (qc != null) {
		    	UILabel target_label = TextView.CreateOnlyString(qc, 1122, UITextAlignment.Right);
		        target_label.frame = CGRect.Make(target_label.frame.origin.x,
		        		           target_label.frame.origin.y,
		        		           target_label.frame.size.width,
		        		           REPORT_LINE_H);
		        block.addSubview(target_label);
		    }

		    // addon get Unit_ID || GROW UP || LOST
		    if (detail_mode) {
			    if (m_win_or_lose_flag) {
			    	// The first block found for the new unit, scanning from the end, gets no grow
			    	// badge, and the marker is cleared so later matches are checked normally.
			    	if (new_get_unit == what) {
						new_get_unit = -1;
					} else {
				        if (test_grow_unit(what)) block.addSubview(TextView.CreateButton(615));
					}
			    } else {
			    	if (test_lost_unit(what)) block.addSubview(TextView.CreateButton(616));
			    }
		    }

		    scr.addSubview(block);

		    pos.x -= ipad_one_width;
		}

	    // When the battle came from a quest and no drawn block is a quest target, the mission is
	    // treated as finished.
	    if (!quest_target && m_from_quest >= 0) {
	    	m_finished_mission = true;
	    }
	};

	/**
	 * Adds the wallet, gold and honor numbers, the action and battle bars, the exp bar and the
	 * level, each with a tap rectangle where a tap key is given.
	 */
	void add_upper_info_bar() {
		// gree social gem
		add_view_and_rect(df_Types.TAPKEYCODE.TAPKEY_BUY_GEM, TextView.CreateNumber(717, 1105, get_wallet_balance()));
		// gold and honer
		view.addSubview(TextView.CreateNumber(2, 846, get_val_gold()));
		view.addSubview(TextView.CreateNumber(3, 847, get_val_honer()));

		// bar: action and honor
        repaint_bar();

		int exp_base = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_base_exp();
		int exp_limit = get_limit_exp();
		int exp_now = get_val_exp();
		// The exp bar shows progress within the current level. For example, base 1000, limit 1500
		// and now 1700 give limit 500 and now 700, clamped to 500; now 900 gives -100, clamped to
		// 0.
		int local_limit = exp_limit - exp_base;
		int local_now = exp_now - exp_base;

		if (local_limit < local_now) { local_now = local_limit; } // for over max
		if (local_now < 0) local_now = 0;

		TextView exp_bar = TextView.CreateBar(7, 1150, local_limit, df_Types.BARTXT.NONE, -1, local_now, false, -1, -1, null);
        exp_bar.addSubview(TextView.CreateOnlyString(TextView.cvt3dec(exp_now), 851, UITextAlignment.Center));
		add_view_and_rect(df_Types.TAPKEYCODE.TAPKEY_BAR_EXP, exp_bar);

		// level
		TextView view_level = TextView.CreateNumber(4, 848, get_val_level());
		if (test_over_boost()) {
	        UIColor naturalColor;
	        naturalColor = UIColor.redColor();
			view_level.change_Text_Color(naturalColor);
			print_bowabowa_exp();
		}
		add_view_and_rect(df_Types.TAPKEYCODE.TAPKEY_BAR_LEVEL, view_level);
	};

	/**
	 * The first call creates both bars and registers their tap rectangles; later calls overwrite
	 * the existing views in place, so the rectangles are not added twice.
	 */
	void repaint_bar() {
		TextView act_view = TextView.CreateBar(5, 1148, get_limit_action(), df_Types.BARTXT.NOWMAX,
                                             849, get_val_action(), false, -1, -1, null);
		if (m_bar_action != null) {
			m_bar_action.overwrite_textview(act_view);
		} else {
			m_bar_action = act_view;
			add_view_and_rect(df_Types.TAPKEYCODE.TAPKEY_BAR_ACTION, act_view);
		}

		TextView vs_view = TextView.CreateBar(6, 1149, get_limit_battle(), df_Types.BARTXT.NOWMAX,
                                              850, get_val_vs(), false, -1, -1, null);
		if (m_bar_battle != null) {
			m_bar_battle.overwrite_textview(vs_view);
		} else {
			m_bar_battle = vs_view;
			add_view_and_rect(df_Types.TAPKEYCODE.TAPKEY_BAR_HONOR, vs_view);
		}
	};

	/**
	 * Shows a full-width banner with an optional picture and then calls complete on this report.
	 * The banner starts one screen width to the right. The first phase moves it left by left over
	 * 0.5 to x 0, and after a 0.5 delay the second phase moves it the same distance off the left
	 * edge while the picture grows and fades. Each animations loop redraws about every 33 ms and
	 * computes x = start_x + left * elapsed / duration; at 250 of 500 ms the offset is half of
	 * left.
	 */
	void beg_slide(int msg_id, UIImageView pict, final Method complete) {
		CGRect rect = PngImage.wrap_iPad_rect(CGRect.Make(480.0f, 0.0f, 480.0f, 320.0f));

		UIView uv = UIView.alloc_2().initWithFrame(rect);
		uv.addSubview(TextView.CreateButton(msg_id));
		view.addSubview(uv);
		view.bringSubviewToFront(uv);

		if (pict != null) {
			// float effect
			view.addSubview(pict);
			view.bringSubviewToFront(pict);
		}

		// disable tap view
		m_active_slide = true;

		// add UIView slide LISTENER
		final Report report = this;
		final UIView selfView = view;
		final UIView slideView = uv;
		final UIImageView slidePict = pict;
		final int left = -PngImage.cv_iPad_double(480);
		UIView.animateWithDuration(0.5f, 0.0f, 1,
				new UIView.AnimateWithDurationListener() {
			@Override
			public void animations(float duration, float delay, int options) {
				UIView strong_selfview = selfView;
				UIView strong_view = slideView;
				UIImageView strong_pict = slidePict;
				long start_msec = System.currentTimeMillis();
				long duration_msec = (long)(duration * 1000.0f);
				long delay_msec = (long)(delay * 1000.0f);
				long elapsed_msec;
				float start_x;
				start_x = strong_view.frame.origin.x;
				// The loop runs until delay plus duration has passed; frames during the delay have
				// negative elapsed time and are skipped.
				while ((start_msec + duration_msec + delay_msec) >= System.currentTimeMillis()) {
					elapsed_msec = System.currentTimeMillis() - start_msec - delay_msec;
					if (elapsed_msec >= 0) {
						if (strong_view != null) {
							if (strong_selfview != null) {
								strong_selfview.bringSubviewToFront(strong_view);
							}
							strong_view.frame.origin.x = (int)((float) left / duration_msec * elapsed_msec) + start_x;
						}
						if (strong_pict != null) {
							if (strong_selfview != null) {
								strong_selfview.bringSubviewToFront(strong_pict);
							}
							strong_pict.center = CGPoint.Make(strong_pict.frame.origin.x + strong_pict.frame.size.width / 2,
									                          strong_pict.frame.origin.y + strong_pict.frame.size.height / 2);
							strong_pict.transform = CGAffineTransform.Scale(strong_pict.transform, 2.0f / duration_msec * elapsed_msec, 2.0f / duration_msec * elapsed_msec);
						}
					}
					try {
						Thread.sleep(33);
					} catch (InterruptedException e) {
					}
				}
			}
		    @Override
		    public void completion(boolean finished) {
				UIView.animateWithDuration(0.5f, 0.5f, 1,
						new UIView.AnimateWithDurationListener() {
					@Override
					public void animations(float duration, float delay, int options) {
						UIView strong_selfview = selfView;
						UIView strong_view = slideView;
						UIImageView strong_pict = slidePict;
						long start_msec = System.currentTimeMillis();
						long duration_msec = (long)(duration * 1000.0f);
						long delay_msec = (long)(delay * 1000.0f);
						long elapsed_msec;
						float start_x, before_alpha;
						if (strong_pict != null) {
							before_alpha = strong_pict.alpha;
						} else {
							before_alpha = 0.0f;
						}
						start_x = strong_view.frame.origin.x;
						while ((start_msec + duration_msec + delay_msec) >= System.currentTimeMillis()) {
							elapsed_msec = System.currentTimeMillis() - start_msec - delay_msec;
							if (elapsed_msec >= 0) {
								if (strong_view != null) {
									if (strong_selfview != null) {
										strong_selfview.bringSubviewToFront(strong_view);
									}
									strong_view.frame.origin.x = (int)((float) left / duration_msec * elapsed_msec) + start_x;
								}
								if (strong_pict != null) {
									if (strong_selfview != null) {
										strong_selfview.bringSubviewToFront(strong_pict);
									}
									strong_pict.transform = CGAffineTransform.Scale(strong_pict.transform, 10.0f / duration_msec * elapsed_msec, 10.0f / duration_msec * elapsed_msec);
									// Alpha falls linearly from its value at the start of the
									// phase toward 0 at the end of the duration.
									strong_pict.alpha = before_alpha - before_alpha / duration_msec * elapsed_msec;
								}
							}
							try {
								Thread.sleep(33);
							} catch (InterruptedException e) {
							}
						}
					}
				    @Override
				    public void completion(boolean finished) {
				    	// Removes the banner and picture before calling complete, so the next
				    	// banner in the chain does not stack on this one.
				    	Report strong_self = report;
						UIView strong_view = slideView;
						UIImageView strong_pict = slidePict;
						if (strong_view != null) {
							UIView.removeFromSuperview(strong_view);
						}
						if (strong_pict != null) {
							UIView.removeFromSuperview(strong_pict);
						}
				    	if (complete != null) {
				    		try {
				    			// complete comes from getClass().getMethod, which finds only
				    			// public methods, which is why the *_complete callbacks are
				    			// public.
				    			complete.invoke(strong_self);
				    		} catch (IllegalArgumentException e) {
					    		Debug.NSLog("error: %s", e);
							} catch (IllegalAccessException e) {
					    		Debug.NSLog("error: %s", e);
							} catch (InvocationTargetException e) {
					    		Debug.NSLog("error: %s", e);
							}
				    	}
					}
				});
		    }
		});
	};

	/**
	 * First step of the chain: shows the unit-gained banner with the unit's image when a file name
	 * exists, or without a picture otherwise.
	 */
	void print_unit_get_slide() {
		if (!m_abort_slide) {
			UIImageView pict = null;
			NSString fname = get_grp_unit(m_result_unit);
			if (fname != null) {
				pict = UIImageView.alloc_3().initWithImage(PngImage.getFile(fname));
				CGRect rect = PngImage.wrap_iPad_rect(CGRect.Make(176.0f, 40.0f, 64.0f, 64.0f));
				pict.setFrame(rect);
			}
			try {
				beg_slide(777, pict, getClass().getMethod("print_unit_get_slide_complete"));
			} catch (NoSuchMethodException e) {
				Debug.NSLog("error: %s", e);
			}
		} else {
			m_active_slide = false;
		}
	};

	/**
	 * Moves to the grow banner, else the item banner; m_active_slide is cleared only when no
	 * further banner starts.
	 */
	public void print_unit_get_slide_complete() {
		if (this == null) return;

		if (!m_abort_slide) {
			if (m_result_count_growup > 0) {
				print_unit_grow_slide();
				return;
			}

			if (m_result_count_item > 0) {
				print_item_get_slide();
				return;
			}
		}

		m_active_slide = false;
	};

	void print_unit_grow_slide() {
		if (!m_abort_slide) {
			try {
				beg_slide(778, null, getClass().getMethod("print_unit_grow_slide_complete"));
			} catch (NoSuchMethodException e) {
				Debug.NSLog("error: %s", e);
			}
		} else {
			m_active_slide = false;
		}
	};

	/**
	 * Last branch point of the chain; only the item banner can follow.
	 */
	public void print_unit_grow_slide_complete() {
		if (this == null) return;

		if (!m_abort_slide && m_result_count_item > 0) {
			print_item_get_slide();
		} else {
			m_active_slide = false;
		}
	};

	void print_item_get_slide()
	{
		if (!m_abort_slide) {
			try {
				beg_slide(779, null, getClass().getMethod("print_item_get_slide_complete"));
			} catch (NoSuchMethodException e) {
				Debug.NSLog("error: %s", e);
			}
		} else {
			m_active_slide = false;
		}
	};

	public void print_item_get_slide_complete() {
		if (this == null) return;
		m_active_slide = false;
	};

	/**
	 * Starts the banner chain at its first applicable step: a gained unit, then growth, then
	 * items. Nothing starts when there are no detail entries, and m_active_slide then stays false.
	 */
	void start_all_slide() {
		if (NSArray.count(m_detail_list) > 0) {
			if (m_result_unit != 0) {
				print_unit_get_slide();
			} else if (m_result_count_growup > 0) {
				print_unit_grow_slide();
			} else if (m_result_count_item > 0) {
				print_item_get_slide();
			}
		}
	};
}
