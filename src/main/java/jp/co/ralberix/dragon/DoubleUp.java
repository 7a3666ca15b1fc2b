/*
 * A sub-window for a double-up battle: it picks one rival, shows both sides' stats and the bet,
 * and lists boost items in a horizontal scroll strip. CreateDoubleUp builds the window and filters
 * the rivals it is given, tops the list up from the app delegate, settles the bet and chooses
 * m_target_id, or returns null when no rival is left. Touches are handled in pairs: touchesBegan
 * highlights an item and records m_tap_pos, then touchesEnded opens a purchase window for the item
 * under the release point, or closes the window, or asks the owning Report to start the battle.
 * onClosed clears both lists.
 */
package jp.co.ralberix.dragon;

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
import framework.ios.UIKit.UILabel;
import framework.ios.UIKit.UITextAlignment;
import framework.ios.UIKit.UITouch;
import framework.ios.UIKit.UIView;
import jp.co.ralberix.dragon.df_Types.SHOPID;
import jp.co.ralberix.dragon.df_Types.SND_ID;
import jp.co.ralberix.dragon.df_Types.SYSMSGID;
import jp.co.ralberix.dragon.df_Types.TAPKEYCODE;
import jp.co.ralberix.dragon.df_Types.WINCLOSEEFFECT;
import jp.co.ralberix.dragon.df_Types.WINCODE;

//####################################################################
//#		DoubleUp
//#	Input | none
//#	Output| none
//#		this is Double-up Class.
//####################################################################
public class DoubleUp extends WinCtrl {
	/**
	 * Id of the rival the battle is fought against; CreateDoubleUp sets it, and it is passed to
	 * BuyWin.CreateBoost and to the owner's beg_Battle.
	 */
	int m_target_id;						//それを指定して、バトルだ
	/**
	 * Candidate rival ids, read back through intValue; entries may be NSNumber or NSString.
	 */
	NSMutableArray m_list_rivals;
	/**
	 * Boost item ids in strip order; the item at index i is drawn at x = i * BOOST_BLOCK_W in
	 * unscaled units.
	 */
	NSMutableArray m_boost_items;
	//########################################################
	//#定数
	//########################################################
	static final int BOOST_BLOCK_W   =144;
	/**
	 * Unscaled frame of the item strip; print_boost_items passes it through wrap_iPad_rect before
	 * use.
	 */
	static final int DOUBLEUP_SCROLL_X= 21;
	static final int DOUBLEUP_SCROLL_Y= 144;
	static final int DOUBLEUP_SCROLL_W= 438;
	static final int DOUBLEUP_SCROLL_H= 102;
	//########################################################
	//#alloc,init
	//########################################################
	public static NSObject alloc(){
		return alloc_2();
   	}
	public static DoubleUp alloc_2(){
		return new DoubleUp();
	}
	/**
	 * Builds the fixed labels and buttons; the numbers passed to TextView pick layout entries.
	 */
	public NSObject initWithNibName(){
		super.initWithNibName();
		if(this!=null){
			//親クラス
			init_subWindow_basic(WINCODE.DOUBLEUP,true);
			//タイトルバー
			view.addSubview(TextView.CreateButton(632));
			//文字
			view.addSubview(TextView.CreateOnlyString(SysMsg.Str(SYSMSGID.SYSMSG_DBLUP_LABEL_YOU),1072,UITextAlignment.Center));
			//LBL:攻
			view.addSubview(TextView.CreateButton(636));
			view.addSubview(TextView.CreateButton(637));
			view.addSubview(TextView.CreateButton(638));
			//入力LBL:攻
			view.addSubview(TextView.CreateButton(633));
			view.addSubview(TextView.CreateButton(634));
			view.addSubview(TextView.CreateButton(635));
			view.addSubview(TextView.CreateOnlyString(SysMsg.Str(SYSMSGID.SYSMSG_DBLUP_SURE_NO_ITEM),939,UITextAlignment.Left));
			//button
			TextView tray = TextView.CreateButton(380);
			tray.addSubview(TextView.CreateOnlyString(SysMsg.Str(SYSMSGID.SYSMSG_DBLUP_TITLE2),938,UITextAlignment.Left));
			view.addSubview(tray);
			// Registering the confirm button here is what lets testHitRectList return
			// TAPKEY_DOUBLEUP_CONFIRM in touchesEnded.
			add_button_and_rect(TAPKEYCODE.TAPKEY_DOUBLEUP_CONFIRM,378,379);
			//アイテム
			m_boost_items = make_boost_item_list();
			print_boost_items();
		}
		return this;
	}
	//########################################################
	//#	viewDidLoad
	//########################################################
	public void viewDidLoad() {
		super.viewDidLoad();
	}
	//########################################################
	//#	ViewDidUnload
	//########################################################
	public void viewDidUnload() {
		super.viewDidUnload();
	}
	//########################################################
	//#	onClosed
	//########################################################
	void onClosed(int result) {
		Debug.NSLog2("DoubleUp:onClosed=%d",result);
		// The base class closes first, then both lists are emptied and dropped.
		super.onClosed(result);
		NSMutableArray.removeAllObjects(m_list_rivals);
		m_list_rivals =null;
		NSMutableArray.removeAllObjects(m_boost_items);
		m_boost_items =null;
	}

	/*==============================================================================
	 * 	[UiTouch Begin/Move/End/Cancel]：エントリポイント！
	 * ============================================================================*/
	//####################################################################
	//#		touchesEnded?[UiTouch]
	//####################################################################
	public void touchesEnded(NSSet touches, UIEvent event) {
		// Runs only when the base touch handler and the help overlay leave the touch unhandled.
		if(touchesEndedProc(touches,event)==false){
			Debug.NSLog1("DoubleUp::touchesEnded");
			if(update_ss_help(false)==false){
				//タッチ判定対応表でテスト
				TAPKEYCODE beg_index = testHitRectList(m_tap_pos, false);
				CGPoint  end_pos =((UITouch)touches.anyObject()).locationInView(view);
				TAPKEYCODE end_index = testHitRectList(end_pos,false);
				// beg_index comes from m_tap_pos, so it must be read before clean_touch resets the
				// touch state.
				clean_touch();
				//小ウィンドウは？
				if(m_child!=null||isWaitBackground()){
				}else{
					// A release inside the item strip is checked before the buttons, so it never
					// counts as a button tap.
					CGRect ss_rect =(m_scrollView!=null)?m_scrollView.frame:null;
					//アイテム配置部分？
					if(m_scrollView!=null&&
						ss_rect.origin.x<=end_pos.x&&ss_rect.origin.y<=end_pos.y&&
						end_pos.x<ss_rect.origin.x+ss_rect.size.width&&end_pos.y<ss_rect.origin.y+ss_rect.size.height){
						//オフセット分を加味して、実際の位置を作る
						CGPoint offset = m_scrollView.contentOffset;
						// Converts the release point into strip content coordinates. For example,
						// if the conversion below leaves x unchanged, a release 100 points into
						// the strip with contentOffset.x of 200 gives 300, and 300 / 144 truncates
						// to index 2.
						CGPoint current = CGPoint.Make(
								end_pos.x-ss_rect.origin.x+offset.x,
								end_pos.y-ss_rect.origin.y+offset.y);
						//iPad座標を元に戻す
						current.x = PngImage.cv_iPad_half(current.x);
						int index = (int)(current.x/BOOST_BLOCK_W);
						//種類を取得
						if(index<NSArray.count(m_boost_items)){
							PlaySE(SND_ID.SND_SE_OK);
							int what = m_boost_items.objectAtIndex(index).intValue();
							Debug.NSLog4("Buy and Attack (index=%d,what=%d,enemy=%d)",index,what,m_target_id);
							BuyWin.CreateBoost(this,what,m_target_id);
						}
					}else if(beg_index==end_index&&end_index!=TAPKEYCODE.TAPKEY_NONE){
						// A button fires only when the press and the release land on the same key.
						PlaySE(SND_ID.SND_SE_OK);
						switch(end_index){
						case TAPKEY_CLOSE:
							win_close_effect(WINCLOSEEFFECT.DEFAULT);
							break;
						// The owner is cast to Report, so confirming in any other owner type
						// throws ClassCastException.
						case TAPKEY_DOUBLEUP_CONFIRM:
							((Report)m_owner).beg_Battle(m_target_id);
							break;
						default:
							break;
						}
					}
				}
			}
		}
	}
	//####################################################################
	//#	CreateDoubleUp
	//####################################################################
	//###
	//SAFE TEST
	//###
	boolean test_safe_target(int who, int end){
		// Returns true only for an id that is nonzero, is not end, is not the player's own id and
		// is not an alliance member.
		if(who==0)
			return false;
		if(who==end)
			return false;
		//自分ではない
		if(who == get_db_id())
			return false;
		return is_alliance_member(who)==false;
	}
	//###
	//make_next_rivals_list
	//###
	int make_next_rivals_list(int end,NSMutableArray b_list){
		// If the list already holds two or more entries it is returned unchanged, with no query.
		int members = NSArray.count(m_list_rivals);
		if(members<2){
			// Each id from the delegate's list that passes test_safe_target has its existing
			// copies removed, and is appended again only if it was not fought today. A kept id
			// therefore moves to the end of the list, and an id already fought today is dropped.
			NSMutableArray rivals = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_db_rivals_list(false);
			int limit_rivals = NSMutableArray.count(rivals);
			if(limit_rivals>0){
				for(int index_rivals= 0;index_rivals <limit_rivals;index_rivals ++){
					NSString count_num = (NSString)rivals.objectAtIndex(index_rivals);
					if(count_num!=null){
						int count_val = count_num.intValue();
						//チェックする
						if(test_safe_target(count_val,end)==false){
						}else{
							//重複除外
							for(int del= 0;del <NSArray.count(m_list_rivals);del++){
								int chk  = m_list_rivals.objectAtIndex(del).intValue();
								if(count_val==chk){
									// del is stepped back so the entry that shifts into the freed
									// slot is still checked, and members tracks the removal.
									m_list_rivals.removeObjectAtIndex(del);del--;members--;
								}
							}
							//対戦済みを除外
							if(CacheFile.test_already_battle_array_today(b_list,count_val)==false){
								m_list_rivals.addObject(count_num);members++;
							}
						}
					}
				}
			}
			NSMutableArray.removeAllObjects(rivals);
		}
		// The returned value is the list size after the removals and appends, which CreateDoubleUp
		// compares with 2.
		return members;
	}
	//###
	//CreateDoubleUp
	//###
	static DoubleUp CreateDoubleUp(WinCtrl owner,NSMutableArray rivals,int end,int doubleup){
		// The window is attached to the owner before the rival list exists, so on failure it is
		// removed through kill_and_repaint_parent.
		DoubleUp win=(DoubleUp)alloc_2().initWithNibName();
		//親ウィンドウと連結
		if(owner!=null){
			synchronized(owner){
				owner.setM_child(win);
				win.setM_owner(owner);
				owner.view.addSubview(win.view);
			}
		}
		//対戦リストのコピー
		win.m_list_rivals = NSMutableArray.array();
		NSMutableArray b_list = CacheFile.load_battle_today(true);
		for(int i=0;i<NSArray.count(rivals);i++){
			NSObject count_num = rivals.objectAtIndex(i);
			int count_val = count_num.intValue();
			//既に対戦したユーザとか排除
			if(win.test_safe_target(count_val,end)==false){
			}else if(CacheFile.test_already_battle_array_today(b_list,count_val)){
			}else{
				win.m_list_rivals.addObject(NSNumber.numberWithInt(count_val));
			}
		}
		//一覧を作成する（最大...5回だ！）
		for(int retry = 0;retry< 5;retry++){
			int members = win.make_next_rivals_list(end,b_list);
			if(members>=2){
				break;
			}
		}
		if(NSArray.count(win.m_list_rivals)>0){
			// The bet is settled only when a rival was found and the owner's get_val_vs is
			// positive; the amount is passed negated.
			if(owner.get_val_vs()>0){
				//賭け金を渡して対戦前処理
				((DragonAppDelegate)UIApplication.sharedApplication().delegate).before_battle(owner.get_db_id(),-doubleup);
			}
		}
		//対戦済みリスト解放
		NSMutableArray.removeAllObjects(b_list);
		//対戦する敵の名称・能力値
		if(NSArray.count(win.m_list_rivals)> 0){
			// Starts with the first entry and then takes the first one that passes
			// test_safe_target, so the first entry stays the target if none pass.
			win.m_target_id = win.m_list_rivals.objectAtIndex(0).intValue();
			for(int next_index=0,next_limit=NSArray.count(win.m_list_rivals);next_index<next_limit ;next_index++){
				int next_val = win.m_list_rivals.objectAtIndex(next_index).intValue();
				if(win.test_safe_target(next_val,end)==false){
				}else{
					win.m_target_id = next_val;break;
				}
			}
			NSMutableArray u_data = win.db_load_level_alli_name(win.m_target_id);
			int u_def=0		,u_gard=0;
			NSString u_name=null;
			// The name, defence and guard are read only when exactly four fields come back;
			// otherwise they stay null, 0 and 0.
			if(NSArray.count(u_data)==4){
				u_name=(NSString)u_data.objectAtIndex(1);
				u_def = u_data.objectAtIndex(2).intValue();
				u_gard= u_data.objectAtIndex(3).intValue();
			}
			NSMutableArray.removeAllObjects(u_data);
			//自分と相手の能力値
			win.view.addSubview(TextView.CreateOnlyString(TextView.cvt3dec(win.get_val_atk_unit()),1073,UITextAlignment.Left));
			win.view.addSubview(TextView.CreateOnlyString(TextView.cvt3dec(win.get_val_magic()),1074,UITextAlignment.Left));
			win.view.addSubview(TextView.CreateOnlyString(TextView.cvt3dec(win.get_val_atk_cas()),1075,UITextAlignment.Left));
			win.view.addSubview(TextView.CreateOnlyString(TextView.cvt3dec(u_def),1076,UITextAlignment.Left));
			win.view.addSubview(TextView.CreateOnlyString(TextView.cvt3dec(u_gard),1077,UITextAlignment.Left));
			win.view.addSubview(TextView.CreateOnlyString(u_name,940,UITextAlignment.Right));
			//掛け金・勝利配当
			win.view.addSubview(TextView.CreateOnlyString(SysMsg.Str(SYSMSGID.SYSMSG_DBLUP_LABEL_BET),943,UITextAlignment.Center));
			win.view.addSubview(TextView.CreateOnlyString(SysMsg.Str(SYSMSGID.SYSMSG_DBLUP_LABEL_WIN),945,UITextAlignment.Right));
			UILabel label = TextView.CreateOnlyString(TextView.cvt3dec(doubleup),944,UITextAlignment.Left);
			label.setTextColor(UIColor.colorWithRed(1.0f,0.8f,0.0f,1.0f));
			win.view.addSubview(label);
			// The win label shows twice the bet, so a bet of 1500 shows 3000.
			label = TextView.CreateOnlyString(TextView.cvt3dec(doubleup*2),946,UITextAlignment.Left);
			label.setTextColor(UIColor.colorWithRed(1.0f,0.8f,0.0f,1.0f));
			win.view.addSubview(label);
			win.stop_sign_connection();
			//完了
			return win;
		}
		// When no rival is left, end is put back into the list, the window is torn down and the
		// caller receives null.
		win.m_list_rivals.addObject(NSNumber.numberWithInt(end));
		win.kill_and_repaint_parent(false);
		return null;
	}
	//###
	//アイテムを出力する
	//###
	void  print_boost_items(){
		//後処理
		UIView.removeFromSuperview(m_scrollView);m_scrollView=null;
		//スクロールビューを作成する
		CGRect rect = CGRect.Make(DOUBLEUP_SCROLL_X,DOUBLEUP_SCROLL_Y,DOUBLEUP_SCROLL_W,DOUBLEUP_SCROLL_H);
		rect = PngImage.wrap_iPad_rect(rect);
		m_scrollView = ScrView.alloc().initWithFrame(rect);
		m_scrollView.setDelegate(this);
		view.addSubview(m_scrollView);
		m_scrollView.setBounces(true);
		//スクロール領域のサイズはここで計算
		int limit = NSArray.count(m_boost_items);
		// The content width uses the scaled block width, so three items give 3 *
		// cv_iPad_double(144).
		int ipad_width = PngImage.cv_iPad_double(BOOST_BLOCK_W);
		rect.size.width = (limit) * ipad_width;
		m_scrollView.setContentSize(rect.size);
		//１つ１つ配置する
		CGPoint pos = CGPoint.Make(0,0);
		for(int index = 0 ;index<limit;index++){
			int what = m_boost_items.objectAtIndex(index).intValue();
			boolean locked = test_locked_weapon(what);
			print_one_block_unit(m_scrollView,pos,get_count_one_weapon(what),get_coin_type_arm(what),get_atk_value_weapon(what),
				get_mag_value_weapon(what),get_def_value_weapon(what),get_pay_value_weapon(what),locked,false,get_grp_weapon(what),get_name_weapon(what),false);
			// Positions advance in unscaled units, giving 0, 144, 288 and so on, the same spacing
			// the touch handlers divide by.
			pos.x += BOOST_BLOCK_W;
		}
	}
	//########################################################
	//#	DB:レベル所属名を検索
	//########################################################
	NSMutableArray db_load_level_alli_name(int who){
	    // Forwards to the app delegate; CreateDoubleUp expects four fields, with the name at 1,
	    // defence at 2 and guard at 3.
	    return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).db_load_level_alli_name(who);
	}
	/*==============================================================================
	 * 	[UiTouch Begin/Move/End/Cancel]
	 * ============================================================================*/
	//###
	//[UiTouch Begin]
	//###
	public void touchesBegan(NSSet touches, UIEvent event) {
		// The same conditions as in touchesEnded gate this, and it is also skipped while a child
		// window is open or the window is waiting on background work.
		if(touchesBeganProc(touches,event)==false&&
			update_ss_help(true)==false&&
			m_child==null&&
			isWaitBackground()==false){
			CGPoint  pos = ((UITouch)touches.anyObject()).locationInView(view);
			CGRect ss_rect = m_scrollView.frame;
			if(ss_rect.origin.x<=pos.x&&ss_rect.origin.y<=pos.y&&
				pos.x<ss_rect.origin.x+ss_rect.size.width&&pos.y<ss_rect.origin.y+ss_rect.size.height){
				//オフセット分を加味して、実際の位置を作る
				CGPoint offset = m_scrollView.contentOffset;
				CGPoint current = CGPoint.Make(
					pos.x-ss_rect.origin.x+offset.x,
					pos.y-ss_rect.origin.y+offset.y);
				//iPad座標を元に戻す
				current.x = PngImage.cv_iPad_half(current.x);
				// The index is derived the same way as on release, so the highlighted block
				// matches the item that will be bought.
				int index = (int)(current.x/BOOST_BLOCK_W);
				if(index<NSArray.count(m_boost_items)){
					clean_touch();
					// Recording the press position here lets touchesEnded compare the press and
					// the release.
					m_tap_pos = pos;
					int what = m_boost_items.objectAtIndex(index).intValue();
					// A press on an item returns early, so the base class never sees that touch.
					on_tap_black_button(CGPoint.Make(index*BOOST_BLOCK_W,0),what,SHOPID.SHOP_ID_ARMOR,753,754,755);
					return;
				}
			}
			super.touchesBegan(touches,event);
		}
	}

}
