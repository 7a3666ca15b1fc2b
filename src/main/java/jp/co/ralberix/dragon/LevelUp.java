/*
 * Builds and runs a popup for a level-up or a win/lose result, picking its title, guide text,
 * picture and action button from the mode. CreateChild refuses a second popup of the same mode
 * anywhere up the owner chain, then hangs the new window under the deepest living child.
 * initWithNibName lays out the view, and touchesEnded acts only when a press begins and ends on
 * the same registered button. The action button shares for spot level-ups and for player levels of
 * SHARE_LEVEL or more; otherwise it closes the popup.
 */
package jp.co.ralberix.dragon;

import framework.ios.CoreGraphics.CGPoint;
import framework.ios.Foundation.NSObject;
import framework.ios.Foundation.NSSet;
import framework.ios.Foundation.NSString;
import framework.ios.UIKit.UIApplication;
import framework.ios.UIKit.UIEvent;
import framework.ios.UIKit.UITextAlignment;
import framework.ios.UIKit.UITouch;

public class LevelUp extends WinCtrl {

	df_Types.LUPWIN	m_window_mode;		// 使い分け用
	int 	 		m_new_level;

	/**
	 * Player levels at or above this get the share button and share action instead of a plain
	 * close button.
	 */
	static final int SHARE_LEVEL = 10;

	/**
	 * All three tables are read by mode.ordinal(), so their four entries must follow the order of
	 * the LUPWIN constants.
	 */
	static final df_Types.SYSMSGID[] levelup_titles = {
		df_Types.SYSMSGID.SYSMSG_LVUP_PLY_TITLE ,
		df_Types.SYSMSGID.SYSMSG_LVUP_SPT_TITLE ,
		df_Types.SYSMSGID.SYSMSG_WIN_TITLE,
		df_Types.SYSMSGID.SYSMSG_LOSE_TITLE
	};

	static final df_Types.SYSMSGID[] levelup_guides = {
		df_Types.SYSMSGID.SYSMSG_LVUP_PLAYER,
		df_Types.SYSMSGID.SYSMSG_LVUP_SPOT,
		df_Types.SYSMSGID.SYSMSG_WIN_WINDOW,
		df_Types.SYSMSGID.SYSMSG_LOSE_WINDOW
	};

	static final String[] levelup_pngs = {
		new String("BG_Popup1.png" ),
		new String("BG_Popup2.png" ),
		new String("BG_Popup3.png" ),
		new String("BG_Popup4.png" ),
	};

    static public NSObject alloc() {
    	return alloc_2();
    }

    static public LevelUp alloc_2() {
    	return new LevelUp();
    }

    public NSObject initWithNibName(df_Types.LUPWIN mode, int level, NSString name) {
		super.initWithNibName();
		if (this != null) {
        	m_window_mode = mode;
	    	m_new_level = level;
			init_subWindow_basic(df_Types.WINCODE.LEVELUP, true);
			view.addSubview(TextView.CreateButton(479));		// タイトル
			add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_CLOSE, 480, 725);	// ×
			view.addSubview(TextView.CreateOnlyString(SysMsg.Str(levelup_titles[mode.ordinal()]), 997, UITextAlignment.Center));		// タイトルの文字
			PngImage.add_face_img(view, NSString.fromString(levelup_pngs[mode.ordinal()]), 134, 78);		// 絵
			int btn;
			int ovr;
			// btn and ovr are the normal and overlaid images of the action button, and every
			// branch assigns both.
			switch (mode) {
				case PLAYER:	// レベルアップ :: プレイヤー
				{
					view.addSubview(TextView.CreateButton(681));		// 背景
					NSString msg = NSString.stringWithFormat(SysMsg.Str(df_Types.SYSMSGID.SYSMSG_LVUP_PLY_DETAIL), level);
					view.addSubview(TextView.CreateOnlyString(msg, 1097, UITextAlignment.Left));		// 内容
					// Level 9 gets the close-style pair 559/560, while level 10 gets the share
					// pair 682/683, matching the touch handling.
					if (level >= SHARE_LEVEL){
						ovr = 683;
						btn = 682;
					}
					else {
						btn = 559;
						ovr = 560;
					}
				}
				break;
				case SPOT:
				{
					btn = 682;
					ovr = 683;	//682 ← シェアボタン
					NSString msg = NSString.stringWithFormat(SysMsg.Str(df_Types.SYSMSGID.SYSMSG_LVUP_SPT_DETAIL), name, level);
					view.addSubview(TextView.CreateOnlyString(msg, 1096, UITextAlignment.Center));		// 内容
				}	
				break;
				default: btn = 559; ovr = 560;/*▼閉じる*/	break;
			}
			view.addSubview(TextView.CreateOnlyString(SysMsg.Str(levelup_guides[mode.ordinal()]), 1039, UITextAlignment.Left));		// 下部
			add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_EQUIP_OK, btn, ovr);
		}
		return this;
	}

	public void viewDidLoad() {
		super.viewDidLoad();
	}

	public void viewDidUnload() {
		super.viewDidUnload();
	}

    
	static LevelUp CreateChild(WinCtrl owner, df_Types.LUPWIN mode, int level, NSString name) {
		//同種が重複する場合はスキップ
		WinCtrl  chk = owner;
		// Walks up the owners from the caller; a self-owned window marks the root and stops the
		// walk.
		for (;;) {
			if (chk == null)	break;
			if ( (chk.m_code == df_Types.WINCODE.LEVELUP)
				&& (((LevelUp)chk).m_window_mode == mode))
				return null;		//同種が存在。

			if (chk == chk.m_owner)	break;	// 無限ループ防止
			chk = chk.m_owner;
		}

		// 子供が生きている人がリクエストされたら、子孫に対して

		// リクエストしてきたプレイヤーをオーナーとする
		if (owner != null) {
			// Descends to the newest descendant so the popup stacks on top of any window that is
			// already open.
			for (;;) {
				if ((owner.m_child == null) || (owner == owner.m_child))	break;
				owner = owner.m_child; 
			}
			if (mode == df_Types.LUPWIN.PLAYER) owner.PlaySE(df_Types.SND_ID.SND_SE_LEVELUP);
		}
		// 新規作成
		LevelUp	win = ((LevelUp)LevelUp.alloc_2().initWithNibName(mode, level, name));
		if (owner != null) {
			// Both links and the view are attached under the owner's lock, so the parent and child
			// references are set together.
			synchronized (owner) {
				owner.setM_child(win);
				win.setM_owner(owner);
				owner.view.addSubview(win.view);
			}
		}
		Debug.NSLog1("@LevelUp make child");

		win.test_finish_quest(true);
		return  win;
	}


	public void touchesEnded(NSSet touches, UIEvent event) {
		//共通処理
		if (touchesEndedProc(touches, event) != false)
			return;
		
		Debug.NSLog1("LevelUp::touchesEnded");
		if (update_ss_help(false) != false)
			return;

		df_Types.TAPKEYCODE  beg_index = testHitRectList(m_tap_pos, false);
		CGPoint  end_pos = ((UITouch)(touches.anyObject())).locationInView(view);
		df_Types.TAPKEYCODE  end_index = testHitRectList(end_pos, false);
		clean_touch();

		// Touches are ignored while a child window is open or a background task is pending.
		if ((m_child != null) || (isWaitBackground()))				return;	// ﾀｯﾁ不能
		// A press that begins on one button and ends on another, or on no button, does nothing.
		if ((beg_index != end_index) || (end_index == df_Types.TAPKEYCODE.TAPKEY_NONE))	return;	// ﾀｯﾁ不一致
		switch (end_index) {
		  case TAPKEY_CLOSE:	/*▼閉じる*/
			PlaySE(df_Types.SND_ID.SND_SE_OK);
			win_close_effect(df_Types.WINCLOSEEFFECT.DEFAULT);
			break;

		  case TAPKEY_EQUIP_OK:
			PlaySE(df_Types.SND_ID.SND_SE_OK);
			switch (m_window_mode) {
			  case PLAYER:
				// Uses the same threshold as the layout, so the button drawn as share really
				// shares.
				if (m_new_level >= SHARE_LEVEL){
					((DragonAppDelegate)UIApplication.sharedApplication().delegate).exec_Gree_share(this, df_Types.SHAREID.SHARE_PLAYER_LEVELUP);
				}
				else {
					win_close_effect(df_Types.WINCLOSEEFFECT.DEFAULT);
				}
				break;
			  case SPOT:
				((DragonAppDelegate)UIApplication.sharedApplication().delegate).exec_Gree_share(this, df_Types.SHAREID.SHARE_SPOT_LEVELUP);
				break;
			  default:
				win_close_effect(df_Types.WINCLOSEEFFECT.DEFAULT);
				break;
			}
			break;
		}
	}

}
