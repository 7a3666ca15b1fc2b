/*
 * Builds a scrollable window that lists rival players, one row for each record in the list passed
 * in. Each row shows a name, a level and an alliance count, with a visit button and, for rivals
 * outside the alliance, an attack button. Row fields are read by position through the RIVALARG
 * ordinals. Touches inside the scroll view are mapped back to a row and a tap key: visit opens the
 * player's own, an ally's or a rival's info, and attack starts a free battle. CreateChild builds
 * the window and attaches it to its owner, and onClosed drops the list.
 */
package jp.co.ralberix.dragon;

import framework.ios.CoreGraphics.CGPoint;
import framework.ios.CoreGraphics.CGRect;
import framework.ios.Foundation.NSArray;
import framework.ios.Foundation.NSMutableArray;
import framework.ios.Foundation.NSObject;
import framework.ios.Foundation.NSSet;
import framework.ios.Foundation.NSString;
import framework.ios.UIKit.UIEvent;
import framework.ios.UIKit.UITextAlignment;
import framework.ios.UIKit.UITouch;

/** 対戦
 */
public class Rivals extends WinCtrl
{
	/** ライバルのリストを保持します。
	 */
	NSMutableArray m_list_rivals;
	/**
	 * Unscaled row height. touchesEnded divides the un-scaled touch y by it to find the row, so it
	 * must agree with the scaled height used when the rows are built.
	 */
	static final int RIVAL_LINE_H  =(44);
	/**
	 * The text tables are indexed by WinCtrl.getLanguage(), so each needs one entry for every
	 * language value.
	 */
	static final String[] rivals_title = new String[] { "ライバルから対戦相手を選ぶ",
		/** エネミーから対戦相手を選ぶ */	
		"Rivals",
	};
	static final String[] finds_title = new String[] { "検索結果",
		/** 検索 */
		"Search",
	};
	static final String[] form_rivals_level = new String[] {
		"レベル:%d",
		"Level:%d",
	};
	/**
	 * Each ordinal is a field's position inside one rival record. analyze_raivals_data indexes by
	 * ordinal(), so reordering the constants changes which field is read.
	 */
	enum RIVALARG {
		/** ID（ローカル内ユーザ自身も含む) */
		ID,
		/** レベル */
		LEVEL,
		/** 同盟人数 */
		ALLIANCE,
		/** 名前 */
		NAME,
	}

	public static NSObject alloc() {
		return alloc_2();
	}

	public static Rivals alloc_2() {
		return new Rivals();
	}

	public NSObject initWithNibName(NSMutableArray list, df_Types.WINCODE wincode) {
		super.initWithNibName();
		if ( this != null ) {
			int lang =WinCtrl.getLanguage();
			m_list_rivals =list;
			int ipad_height =PngImage.cv_iPad_double(RIVAL_LINE_H);
			// Content height is the row count times the scaled row height; with a scaled height of
			// 88 and 3 rivals, scr_h is 264.
			int scr_h =NSArray.count(m_list_rivals) * ipad_height;
			CGPoint offset;
			NSString title =null;
			TextView bg;
			TextView btn;
			CGRect rect;
			
			// For any other wincode the title stays null.
			if ( wincode ==df_Types.WINCODE.RIVALS ) {
				title =NSString.fromString(rivals_title[lang]);
			} else
			if ( wincode ==df_Types.WINCODE.SEARCH ) {
				title =NSString.fromString(finds_title[lang]);
			}
			make_default_window(wincode, title, scr_h);
			{
				int y,index,you;
				// y is the top of the current row in content space, and index is the matching
				// record index.
				for ( y=index=0; y<scr_h; y+=ipad_height,++index ){
					offset =CGPoint.Make(0,y);
					{
						bg =TextView.CreateButton(346);
						bg.move_frame(offset);
						bg.addSubview( TextView.CreateButton(347) );
						bg.addSubview( TextView.CreateButton(665) );
						bg.addSubview( TextView.CreateOnlyString(get_rivals_name(index),923,UITextAlignment.Left) );
						bg.addSubview( TextView.CreateOnlyString((NSString.stringWithFormat(form_rivals_level[lang],(get_raivals_level(index)))),924,UITextAlignment.Left) );
						bg.addSubview( TextView.CreateButton(348) );
						bg.addSubview( TextView.CreateOnlyString((NSString.stringWithFormat("%d",(get_rivals_count_alliance(index)))),925,UITextAlignment.Left) );
					}
					you =get_raivals_id(index);
					if ( is_alliance_member(you) ) {
						btn =TextView.CreateButton(687);
						bg.addSubview(btn);
						// Button frames are relative to their row, so the row's y offset is added
						// to register the tap rect in scroll-content coordinates, the space
						// touchesEnded converts into before its hit test.
						rect =CGRect.Make(btn.frame.origin.x,(btn.frame.origin.y+offset.y),btn.frame.size.width,btn.frame.size.height);
						addRectList(df_Types.TAPKEYCODE.TAPKEY_RIVAL_VISIT,rect,688,true);
					} else {
						btn =TextView.CreateButton(349);
						bg.addSubview(btn);
						rect =CGRect.Make(btn.frame.origin.x,(btn.frame.origin.y+offset.y),btn.frame.size.width,btn.frame.size.height);
						addRectList(df_Types.TAPKEYCODE.TAPKEY_RIVAL_VISIT,rect,350,true);
						btn =TextView.CreateButton(351);
						bg.addSubview(btn);
						rect =CGRect.Make(btn.frame.origin.x,(btn.frame.origin.y+offset.y),btn.frame.size.width,btn.frame.size.height);
						addRectList(df_Types.TAPKEYCODE.TAPKEY_RIVAL_ATTACK,rect,352,true);
					}
					m_scrollView.addSubview(bg);
				}
			}
		}
		return this;
	}

	@Override
	public void viewDidLoad(){
		super.viewDidLoad();
	}
	@Override
	public void viewDidUnload() {
		super.viewDidUnload();
	}

	public static Rivals CreateChild(WinCtrl owner, NSMutableArray list, df_Types.WINCODE wincode) {
		Rivals	win =(Rivals)alloc_2().initWithNibName(list, wincode);
		if ( owner != null ) {
			synchronized(owner) {
				owner.setM_child(win);
				win.setM_owner(owner);
				owner.view.addSubview(win.view);
			}
		}
		Debug.NSLog1("@Rivals make child");
		if ( wincode ==df_Types.WINCODE.RIVALS ) {
			win.PlayBGM(df_Types.SND_ID.SND_BGM_BATTLE);
		}
		win.test_finish_quest(true);
		return win;
	}

	@Override
	void onClosed(int result)
	{
		Debug.NSLog2("Rivals:onClosed=%d",result);
		super.onClosed(result);
		m_list_rivals =null;
	}

	@Override
	public void touchesEnded(NSSet touches, UIEvent event) {
		if ( touchesEndedProc(touches, event) ) return ;
		Debug.NSLog1("Rivals::touchesEnded");
		if ( update_ss_help(false) ) return ;
		{
			// The key under the press position is only used further down, for buttons outside the
			// scroll view.
			df_Types.TAPKEYCODE beg_index =testHitRectList(m_tap_pos,false);
			CGPoint end_pos =((UITouch)(touches.anyObject())).locationInView(view);
			df_Types.TAPKEYCODE end_index =testHitRectList(end_pos,false);
			clean_touch();
			// Taps are ignored while a child window is open or a background wait is running.
			if ( m_child != null || isWaitBackground() ) return ;
			{
				CGRect rect =( m_scrollView != null ) ? m_scrollView.frame : null;
				if ( m_scrollView != null && rect.origin.x <= end_pos.x && rect.origin.y <= end_pos.y && end_pos.x < rect.origin.x + rect.size.width && end_pos.y < rect.origin.y + rect.size.height ) {
					CGPoint offset =m_scrollView.contentOffset;
					// Turns the view point into content coordinates by removing the scroll frame
					// origin and adding the scroll offset.
					CGPoint current =CGPoint.Make((end_pos.x - rect.origin.x + offset.x), (end_pos.y - rect.origin.y + offset.y));
					{
						int index;
						df_Types.TAPKEYCODE keycode =testHitRectList(current,true);
						int enemy_id,atk_index,atk_limit,you;
						// タッチ位置から行番号を求める
						index =PngImage.cv_iPad_half((end_pos.y + offset.y - rect.origin.y));
						// Example: with no offset and the frame at y 0, a touch y that un-scales
						// to 50 gives 50 / 44 = 1, the second row.
						index /= RIVAL_LINE_H;
						enemy_id =get_raivals_id(index);
						// Rows whose id reads as 0 are ignored.
						if ( enemy_id == 0 ) return ;
						if ( keycode ==df_Types.TAPKEYCODE.TAPKEY_RIVAL_VISIT ) {
							Debug.NSLog3("visit index = %d, enemy_id = %d", index, enemy_id);
							PlaySE(df_Types.SND_ID.SND_SE_OK);
							// The player's own id opens the main info window instead of a rival
							// view.
							if ( enemy_id == get_db_id() ) {
								open_MainInfo();
							 } else
							if ( is_alliance_member(enemy_id) ) {
								open_AllianceInfo(enemy_id,false);
							 } else {
								open_RivalInfo(enemy_id,false);
							}
						} else
						if ( keycode ==df_Types.TAPKEYCODE.TAPKEY_RIVAL_ATTACK ) {
							Debug.NSLog2("attack index = %d", index);
							PlaySE(df_Types.SND_ID.SND_SE_OK);
							NSMutableArray attack =NSMutableArray.array();
							// The battle list holds every other rival with a nonzero id that is
							// not an alliance member; the chosen rival is passed separately as
							// enemy_id.
							for ( atk_index=0,atk_limit=NSArray.count(m_list_rivals); atk_index<atk_limit; atk_index++ ){
								you =get_raivals_id(atk_index);
								if ( you != enemy_id && you != 0 && ! is_alliance_member(you) ) {
									attack.addObject(m_list_rivals.objectAtIndex(atk_index));
								}
							}
							open_FreeBattle(enemy_id,attack,true);
						}
						// Any touch inside the scroll view ends here, even one that hit no key, so
						// the close button is handled only for touches outside it.
						return ;
					}
				}
			}
			// The close key fires only when the press and the release hit the same key.
			if ( beg_index != end_index || end_index ==df_Types.TAPKEYCODE.TAPKEY_NONE ) return ;
			switch ( end_index ) {
			case TAPKEY_CLOSE:
				PlaySE(df_Types.SND_ID.SND_SE_OK);
				PlayBGM(df_Types.SND_ID.SND_BGM_MAIN);
				open_MainInfo();
				break;
			}
		}
	}

	NSString analyze_raivals_data(int rival_index,RIVALARG rivalarg) {
		NSArray  data =pickup_double_array_data(m_list_rivals, rival_index);
		// Returns null when the record has fewer fields than the ordinal needs.
		return (( rivalarg.ordinal() < NSArray.count(data) ) ? (NSString)(data.objectAtIndex(rivalarg.ordinal())) : null);
	}
	int get_raivals_id(int index) {
		return (NSString.intValue(analyze_raivals_data(index,RIVALARG.ID)));
	}
	int get_raivals_level(int index) {
		return (NSString.intValue(analyze_raivals_data(index,RIVALARG.LEVEL)));
	}
	int get_rivals_count_alliance(int index) {
		return (NSString.intValue(analyze_raivals_data(index,RIVALARG.ALLIANCE)));
	}
	NSString get_rivals_name(int index) {
		return (analyze_raivals_data(index,RIVALARG.NAME));
	}
}
