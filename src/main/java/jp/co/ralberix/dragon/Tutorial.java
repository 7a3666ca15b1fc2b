/*
 * Runs the game's step-by-step tutorial as a chain of windows, one Tutorial per TUTOLEVEL, each
 * attached as the child of some game window. StartTutorial or ContinueTutorial creates a step
 * through CreateChild, and initWithNibName builds its content from the tuto_data row at the
 * level's ordinal: a faded-in character message, the scrolling prologue, a battle, a report, a
 * speed-up panel, a treasure reward or a pointing arrow over a tap area. A tap or the end of a
 * fade reaches go_next_tutorial, which opens the game window named by the current row's disp and
 * creates the next step under it. m_fade_mode and a repeating timer are shared state: onTimer
 * animates by it, and touchesEnded ignores taps unless it is idle. The last row starts the real
 * game.
 */
package jp.co.ralberix.dragon;

import framework.ios.CoreGraphics.CGPoint;
import framework.ios.CoreGraphics.CGRect;
import framework.ios.Foundation.NSObject;
import framework.ios.Foundation.NSSet;
import framework.ios.Foundation.NSString;
import framework.ios.UIKit.UIApplication;
import framework.ios.UIKit.UIColor;
import framework.ios.UIKit.UIEvent;
import framework.ios.UIKit.UIFont;
import framework.ios.UIKit.UILabel;
import framework.ios.UIKit.UITextAlignment;
import framework.ios.UIKit.UITouch;
import framework.ios.UIKit.UIView;

public class Tutorial extends WinCtrl
{
	/**
	 * Report text label; it stays transparent until the report animation completes, which sets it
	 * opaque and clears this field.
	 */
	private UILabel	m_text;
	private df_Types.TUTOLEVEL m_tutorial_level;
	/**
	 * Drives onTimer and gates input: touchesEnded acts only while this is TUTO_FADER_UNKNOWN.
	 */
	private df_Types.TUTOFADE m_fade_mode;
	/**
	 * Arrow icon added by print_arrow; onClosed calls Exit on it and drops it.
	 */
	private MoveIcon m_icon_arrow;
	/**
	 * Set false when the battle report starts and true when its animation completes; until then a
	 * tap on the report does not advance.
	 */
	private boolean m_lost_msg_end;
	
	/**
	 * Chosen per row and read by go_next_tutorial: it names the game window to open before the
	 * next step is created, not the window of the current step.
	 */
	enum TUTODISP
	{
		DEFAULT,
		MAIN,
		MENU,
		SHOP_U,
		SHOP_B,
		FINANCE_DEF,
		UNLOCK_FIN,
		UNLOCK_SHOP,
		
		FINISH
	}
	
	/**
	 * One row of per-step settings. mask goes to init_subWindow_basic, face other than
	 * FACE_UNKNOWN selects the message window, and arrow_img with arrow_x and arrow_y place the
	 * pointing arrow.
	 */
	static class TUTODATA
	{
		TUTODISP disp;
		boolean mask;
		df_Types.FACEID face;
		int arrow_img;
		int arrow_x;
		int arrow_y;
		
		public TUTODATA(TUTODISP p_disp, boolean p_mask, df_Types.FACEID p_face, int p_img, int p_x, int p_y){
			disp = p_disp;
			mask = p_mask;
			face = p_face;
			arrow_img = p_img;
			arrow_x = p_x;
			arrow_y = p_y;
		}
	};
	
	/**
	 * Indexed by TUTOLEVEL ordinal, so rows must stay in enum order. In the rows shown, arrow_img
	 * 571 selects the right-pointing arrow, other values the left one, and -1 appears only on rows
	 * whose step draws no arrow.
	 */
	static final TUTODATA[] tuto_data = {
		new TUTODATA(TUTODISP.MAIN,		true,  df_Types.FACEID.FACE_UNKNOWN, -1,  0,   0),		//TUTO_PROLOGUE
		new TUTODATA(TUTODISP.DEFAULT,	true,  df_Types.FACEID.FACE_NIGHT,   -1,  0,   0),		//TUTO_MSG_ENCOUNT
		new TUTODATA(TUTODISP.DEFAULT,	false, df_Types.FACEID.FACE_UNKNOWN, -1,  0,   0),		//TUTO_BATTLE_ACTION
		new TUTODATA(TUTODISP.MAIN,	true,  df_Types.FACEID.FACE_UNKNOWN, -1,  0,   0),		//TUTO_BATTLE_REPORT
		new TUTODATA(TUTODISP.DEFAULT,	true,  df_Types.FACEID.FACE_NIGHT, -1,  0,   0),		//TUTO_MSG_BEGIN
		new TUTODATA(TUTODISP.DEFAULT,	true,  df_Types.FACEID.FACE_BUTLER,-1,  0,   0),		//TUTO_MSG_BUILDHOUSE
		
		new TUTODATA(TUTODISP.MENU,		false, df_Types.FACEID.FACE_UNKNOWN, 571, 370, 256),	//TUTO_NAVI_MENU1
		new TUTODATA(TUTODISP.SHOP_U,	false, df_Types.FACEID.FACE_UNKNOWN, 571,  80, 105),	//TUTO_NAVI_SHOP1
		new TUTODATA(TUTODISP.SHOP_B,	false, df_Types.FACEID.FACE_UNKNOWN, 570,  40, 180),	//TUTO_NAVI_BUILDMENU1
		new TUTODATA(TUTODISP.FINANCE_DEF,	false, df_Types.FACEID.FACE_UNKNOWN, 570, 110,  70),	//TUTO_NAVI_BUYHOUSE
		new TUTODATA(TUTODISP.DEFAULT,	true,  df_Types.FACEID.FACE_BUTLER,-1,  0,   0),		//TUTO_MSG_SHORTCUT1
		new TUTODATA(TUTODISP.DEFAULT,	false, df_Types.FACEID.FACE_UNKNOWN, 570,  60,  86),	//TUTO_NAVI_SHORTCUT1
		
		new TUTODATA(TUTODISP.FINANCE_DEF,	true, df_Types.FACEID.FACE_UNKNOWN, 570, 330, 245),	//TUTO_WIN_SHORTCUT1
		new TUTODATA(TUTODISP.DEFAULT,	true,  df_Types.FACEID.FACE_BUTLER,-1,  0,   0),		//TUTO_MSG_BEG_INCOME
		
		new TUTODATA(TUTODISP.FINANCE_DEF,	false, df_Types.FACEID.FACE_UNKNOWN, 570,  60,  70),	//TUTO_NAVI_INCOME
		new TUTODATA(TUTODISP.DEFAULT,	true,  df_Types.FACEID.FACE_BUTLER,-1,   0,   0),		//TUTO_MSG_END_INCOME
		new TUTODATA(TUTODISP.MAIN,	true,  df_Types.FACEID.FACE_NIGHT,   -1,   0,   0),		//TUTO_MSG_BARRACK
		new TUTODATA(TUTODISP.MENU,		false, df_Types.FACEID.FACE_UNKNOWN, 571, 370, 256),	//TUTO_NAVI_MENU2
		new TUTODATA(TUTODISP.SHOP_U,	false, df_Types.FACEID.FACE_UNKNOWN, 571,  80, 105),	//TUTO_NAVI_SHOP2
		new TUTODATA(TUTODISP.SHOP_B,	false, df_Types.FACEID.FACE_UNKNOWN, 570,  40, 180),	//TUTO_NAVI_BUILDMENU2
		new TUTODATA(TUTODISP.UNLOCK_SHOP,	false, df_Types.FACEID.FACE_UNKNOWN, 571, 120, 240),	//TUTO_NAVI_TAB_UNLOCK
		new TUTODATA(TUTODISP.UNLOCK_FIN,	false, df_Types.FACEID.FACE_UNKNOWN, 570, 110,  70),	//TUTO_NAVI_BUYBARRACK
		new TUTODATA(TUTODISP.DEFAULT,	true,  df_Types.FACEID.FACE_BUTLER,-1,  0,   0),		//TUTO_MSG_SHORTCUT2
		new TUTODATA(TUTODISP.DEFAULT,	false, df_Types.FACEID.FACE_UNKNOWN, 570,  60,  86),	//TUTO_NAVI_SHORTCUT2
		new TUTODATA(TUTODISP.DEFAULT,	true,  df_Types.FACEID.FACE_UNKNOWN, 570, 330, 245),	//TUTO_WIN_SHORTCUT2
		new TUTODATA(TUTODISP.DEFAULT,	true,  df_Types.FACEID.FACE_NIGHT,   -1,   0,   0),		//TUTO_MSG_FINISH
		
		new TUTODATA(TUTODISP.DEFAULT,	true,  df_Types.FACEID.FACE_NIGHT,   -1,   0,   0),		//TUTO_MSG_GIFT_DRAGON
		new TUTODATA(TUTODISP.FINISH,   true,  df_Types.FACEID.FACE_UNKNOWN, -1,  0,   0),		//TUTO_GET_GIFT_DRAGON
	};
	
	/**
	 * Passed to make_treasure_report by the final gift step.
	 */
	static final int INITGIFT_HILLDRAGON = 83;

	public static NSObject alloc()
	{
		return alloc_2();
	}
	/**
	 * Private, so instances come only from alloc_2, and through it alloc and CreateChild.
	 */
	private Tutorial(){}
	
	public static Tutorial alloc_2()
	{
		return new Tutorial();
	}

	/**
	 * Returns null when initialisation fails. In that case nothing is attached. Otherwise the new
	 * step becomes the owner's child and its view is added over the owner's view, all under the
	 * owner's lock.
	 */
	static public Tutorial CreateChild(WinCtrl owner, df_Types.TUTOLEVEL level)
	{
		Tutorial win = (Tutorial)Tutorial.alloc_2().initWithNibName(level);
		
		if ( owner != null && win != null ){
			synchronized(owner){
				owner.setM_child(win);
				win.setM_owner(owner);
				owner.view.addSubview(win.view);
			}
		}
		return win;
	}
	
	/**
	 * Returns null only for the prologue when the delegate cannot set up the tutorial building.
	 * Otherwise it returns this, with the step's content built and, for message steps, a fade-in
	 * started.
	 */
	public NSObject initWithNibName( df_Types.TUTOLEVEL level )
	{
		Tutorial	win = this;
		
		super.initWithNibName();
		if ( win != null ){
			win.m_text = null;
			win.m_tutorial_level = level;
			win.m_fade_mode = df_Types.TUTOFADE.TUTO_FADER_UNKNOWN;
			win.m_icon_arrow = null;
			
			// Reports the level reached as a KPI event before any content is built.
			send_kpi(df_Types.KPICODE.KPI_TUTORIAL, level.ordinal(), -1, -1);
			
			//勇者の仮拠点をはじめる
			if ( level == df_Types.TUTOLEVEL.TUTO_PROLOGUE && !((DragonAppDelegate) (UIApplication.sharedApplication().delegate)).init_tutorial_building()){
				// A null result makes CreateChild skip attaching, and StartTutorial then starts
				// the game directly.
				win = null;
				return win;
			}
			
			init_subWindow_basic(df_Types.WINCODE.TUTORIAL, tuto_data[level.ordinal()].mask);
						
			// Any step whose row has a face uses the common message window; the switch below is
			// reached only for faceless rows.
			if ( tuto_data[m_tutorial_level.ordinal()].face != df_Types.FACEID.FACE_UNKNOWN ){
				m_fade_mode = df_Types.TUTOFADE.TUTO_FADEIN;
				
				make_message_window();
			}
			else{
				switch(level){
				case TUTO_PROLOGUE:
					make_prologue_window();
					// Returns early, so the prologue never gets the half-transparent comment label
					// added below.
					return win;
					
				case TUTO_BATTLE_ACTION:	
					make_battle_window();
					break;
					
				case TUTO_BATTLE_REPORT:	
					make_report_window();
					break;
					
				case TUTO_WIN_SHORTCUT1:
					// The second argument matches TUTORIAL_1ST_HOUSE here and TUTORIAL_2ND_HOUSE
					// in the next case, and the first is the build index also passed to
					// tuto_finish_build.
					make_speedup_window(0, 1);
					break;
					
				case TUTO_WIN_SHORTCUT2:
					make_speedup_window(1, 28);
					break;
					
				case TUTO_GET_GIFT_DRAGON:
					PlaySE(df_Types.SND_ID.SND_SE_TBOX);
					make_treasure_window(INITGIFT_HILLDRAGON);
					break;
				
				// Every other faceless step is a navigation step that points an arrow at the real
				// UI underneath.
				default:
					make_arrow_window();
					break;
				}	
			}
						
			// By the row labels in tuto_data, this covers the steps up to TUTO_NAVI_MENU1, minus
			// the prologue, which returned above.
			if ( level.ordinal() < df_Types.TUTOLEVEL.TUTO_NAVI_SHOP1.ordinal() ){
				UILabel post_text = TextView.CreateOnlyString( SysMsg.Str(df_Types.SYSMSGID.SYSMSG_TUTO_COMMENT_DRAGON),
						1129, UITextAlignment.Center );
				
				post_text.alpha = 0.5f;
				view.addSubview(post_text);
			}
		}
		
		return win;
	}
	@Override
	public void viewDidLoad() {
		super.viewDidLoad();
	}

	@Override
	public void viewDidUnload() {
		super.viewDidUnload();
	}
	
	/**
	 * Releases the arrow icon on close, after the base class has handled the result.
	 */
	@Override
	void	onClosed(int result )
	{
		Debug.NSLog2("BuyWin:onClosed=%d", result );
		
		super.onClosed(result);
		if ( m_icon_arrow != null ){
			m_icon_arrow.Exit();
			m_icon_arrow = null;
		}
		m_text = null;
	}

	/**
	 * Type 0 is used for the first house and 1 for the barrack, each with its TUTORIAL_*_HOUSE
	 * value.
	 */
	void tuto_insert_house( int type, int need_time )
	{
		((DragonAppDelegate) (UIApplication.sharedApplication().delegate)).tuto_insert_house(type, need_time);
	}
	
	/**
	 * Completes build number index through the delegate, then repaints the owner when it is a
	 * finance window so the finished building shows at once.
	 */
	void tuto_finish_build( int index )
	{
		((DragonAppDelegate) (UIApplication.sharedApplication().delegate)).tuto_finish_build(index);
		
		Finance win = (Finance)m_owner;
		if ( win.m_code == df_Types.WINCODE.FINANCE ){
			win.repaint_Finance(false);
		}
	}

	@Override
	public void	touchesEnded(NSSet touches, UIEvent event)
	{
		// Touches the base class consumes are not handled again here.
		if ( touchesEndedProc(touches,event) ){
		}
		else{
			Debug.NSLog1("Tutorial::touchesEnded");
			
			UITouch touch = (UITouch)touches.anyObject();
			CGPoint end_pos = touch.locationInView(view);	
			df_Types.TAPKEYCODE end_index = testHitRectList(end_pos, false);
			// Clears touch state before branching, so every tap that reaches this point resets it,
			// even one that is then ignored.
			clean_touch();
			
			// Taps are ignored while a child window is open, while the background is busy, or
			// during any fade or scroll.
			if ( m_child == null && !isWaitBackground() && m_fade_mode == df_Types.TUTOFADE.TUTO_FADER_UNKNOWN )
			{
				switch(end_index){
				case TAPKEY_EQUIP_OK:
				case TAPKEY_CLOSE:										//クローズ終了
					PlaySE(df_Types.SND_ID.SND_SE_OK);
					
					// Advancing is left to onTimer, which calls go_next_tutorial after fading the
					// view out by 0.2 every 0.1 seconds, about five ticks.
					m_fade_mode = df_Types.TUTOFADE.TUTO_FADEOUT;
					startTimer(0.1f, true);
					break;
					
				// Taps on the arrow target or on the speed-up button advance at once, after the
				// game action the current level stands for.
				case TAPKEY_TUTORIAL:
				case TAPKEY_SPEEDUP:
					switch(m_tutorial_level){
					case TUTO_NAVI_BUYHOUSE:
						PlaySE(df_Types.SND_ID.SND_SE_BUILD);
						tuto_insert_house( 0, TUTORIAL_1ST_HOUSE );
						break;
						
					case TUTO_NAVI_BUYBARRACK:
						PlaySE(df_Types.SND_ID.SND_SE_BUILD);
						tuto_insert_house( 1, TUTORIAL_2ND_HOUSE );
						break;
						
					case TUTO_NAVI_INCOME:
						PlaySE(df_Types.SND_ID.SND_SE_COIN);
						
						// Shows gold coins flying from (80, 100), then lets the finance window
						// collect the tutorial income.
						AddEffect(CGPoint.Make(80, 100), df_Types.COINTYPE.GOLD, 60, null);
						if ( m_owner != null ){
							Finance win = (Finance)m_owner;
							if ( win.m_code == df_Types.WINCODE.FINANCE ){
								win.tuto_income();
							}
						}
						break;
				
					case TUTO_WIN_SHORTCUT1:
						PlaySE(df_Types.SND_ID.SND_SE_GEM);
						tuto_finish_build( 0 );
						break;
						
					case TUTO_WIN_SHORTCUT2:
						PlaySE(df_Types.SND_ID.SND_SE_GEM);
						tuto_finish_build( 1 );
						break;
						
					default:
						PlaySE(df_Types.SND_ID.SND_SE_OK);
						break;
					}
					// Stops any running fade timer so it cannot call go_next_tutorial a second
					// time.
					stopTimer();
					go_next_tutorial();
					break;
				default:
					// On the report step any tap advances, but only after m_lost_msg_end is set by
					// the report animation's completion.
					if ( m_tutorial_level == df_Types.TUTOLEVEL.TUTO_BATTLE_REPORT ){
						if ( m_lost_msg_end ){
							go_next_tutorial();
						}
					}
					
					break;
				}
			}
		}
	}
	
	/**
	 * Dispatches on the current step's disp. Each branch opens the matching game window and
	 * creates the step built from ordinal + 1 beneath it.
	 */
	void go_next_tutorial()
	{
		switch(tuto_data[m_tutorial_level.ordinal()].disp){
		case DEFAULT:
			change_tutorial();
			break;
			
		case MAIN:
			main_tutorial();
			break;
			
		case MENU:
			menu_tutorial();
			break;
		
		case SHOP_U:
			shop_tutorial_open(df_Types.SHOPID.SHOP_ID_UNIT);
			break;
		
		case SHOP_B:
			shop_tutorial_open(df_Types.SHOPID.SHOP_ID_BUILD);
			break;
			
		case FINANCE_DEF:
			finance_tutorial(df_Types.BLDKIND.FINANCE);
			break;
			
		case UNLOCK_FIN:
			finance_tutorial(df_Types.BLDKIND.UNLOCK);
			break;
			
		case UNLOCK_SHOP:
			shop_tutorial_unlock();
			break;
			
		case FINISH:
			new_game_start();
			break;
		}
	}
	
	void change_tutorial()
	{
		// The owner is read before kill_child runs, so the next step is attached under the same
		// owner as this one.
		df_Types.TUTOLEVEL next = df_Types.TUTOLEVEL.valueOf( m_tutorial_level.ordinal()+1 );
		WinCtrl own = m_owner;
		
		kill_child();
		CreateChild( own, next );
		
		((DragonAppDelegate) (UIApplication.sharedApplication().delegate)).execute_del_win();
	}
	
	void main_tutorial()
	{
		df_Types.TUTOLEVEL next = df_Types.TUTOLEVEL.valueOf( m_tutorial_level.ordinal()+1 );
		InfoList own = open_MainInfo();	//チュートリアル用
		
		// Icon state is refreshed before the next step is placed over the main info view.
		own.cancel_icon_from_tutorial();//アイコン反映
		CreateChild( own, next );
	}
	
	void menu_tutorial()
	{
		df_Types.TUTOLEVEL next = df_Types.TUTOLEVEL.valueOf( m_tutorial_level.ordinal()+1 );
		WinCtrl win = open_MainInfo();	//チュートリアル用
		  
		((InfoList)win).cancel_icon_from_tutorial();//アイコン反映
		win.open_Menu(1);
		// When opening the menu produced a child window, the next step goes on that window so it
		// lies above the menu.
		if ( win.m_child != null )
			win = win.m_child;
		CreateChild( win, next );
	}
	
	
	void shop_tutorial_open( df_Types.SHOPID shop )
	{
		df_Types.TUTOLEVEL next = df_Types.TUTOLEVEL.valueOf( m_tutorial_level.ordinal()+1 );
		Shop win;
		
		win	= open_Shop(shop);
		CreateChild( win, next );
	}
	
	void shop_tutorial_unlock()
	{
		df_Types.TUTOLEVEL next = df_Types.TUTOLEVEL.valueOf( m_tutorial_level.ordinal()+1 );
		Shop win;
		
		win	= open_Shop(df_Types.SHOPID.SHOP_ID_BUILD);
		CreateChild( win, next );
		
		// The unlock tab is selected only after the next step is created and attached to the shop.
		win.tutorial_change_tab_unlock();
	}
	
	
	void finance_tutorial( df_Types.BLDKIND tab )
	{
		df_Types.TUTOLEVEL next = df_Types.TUTOLEVEL.valueOf( m_tutorial_level.ordinal()+1 );
		Finance win;
		
		win	= open_Finance(tab);
		CreateChild( win, next );
	}
	
	/**
	 * Marks the tutorial finished through the delegate and closes this step's windows. If the
	 * owner has its own owner, the start moves up a level and that window's child is closed too,
	 * so the real game starts from the higher window.
	 */
	void new_game_start()
	{
		WinCtrl strong_self = m_owner;
		
		((DragonAppDelegate) (UIApplication.sharedApplication().delegate)).finish_tutorial();
		
		kill_child();
		if ( strong_self.m_owner != null ){
			strong_self = strong_self.m_owner;
			
			strong_self.m_child.kill_child();
		}
		Launcher.new_start_game(strong_self);
		((DragonAppDelegate) (UIApplication.sharedApplication().delegate)).execute_del_win();
	}
	
	/**
	 * A zero m_tuto_end_date is taken as "tutorial not done" and begins the prologue. If it is
	 * nonzero, or the prologue cannot be created, the game starts directly and null is returned.
	 */
	static public Tutorial StartTutorial( WinCtrl owner )
	{
		if ( ((DragonAppDelegate) (UIApplication.sharedApplication().delegate)).m_tuto_end_date == 0 ){
			Tutorial tuto = CreateChild( owner, df_Types.TUTOLEVEL.TUTO_PROLOGUE );
			if ( tuto != null )
				return tuto;
		}
		Launcher.new_start_game(owner);
		
		return null;
	}
	
	static public Tutorial ContinueTutorial( WinCtrl owner )
	{
		// When called from a battle window, the battle is closed and the report step is attached
		// to the window that owned it.
		if ( owner.m_code == df_Types.WINCODE.BATTLE ){
			WinCtrl save = owner.m_owner;
			owner.kill_child();
			owner = save;
		}
		
		Tutorial tuto = CreateChild( owner, df_Types.TUTOLEVEL.TUTO_BATTLE_REPORT );
		((DragonAppDelegate) (UIApplication.sharedApplication().delegate)).execute_del_win();
		// If the report step could not be created, this falls back to the normal start path.
		if ( tuto == null )
			tuto = StartTutorial( owner );
		
		return tuto;
	}
	
	/**
	 * Builds the common character message: a frame, close areas, the title, the speaker's face and
	 * the level's text, then fades it in from alpha 0 at 0.2 every 0.05 seconds.
	 */
	void make_message_window()
	{
		int lang = getLanguage();
		df_Types.FACEID face_id;
		NSString fname;
		
		view.addSubview( TextView.CreateButton(479) );
		add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_CLOSE, 480, 725);
		add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_CLOSE, 480, 725);

		view.addSubview(TextView.CreateOnlyString(tuto_title[lang], 997, UITextAlignment.Center) );
		face_id = tuto_data[m_tutorial_level.ordinal()].face;
		fname = ((DragonAppDelegate) (UIApplication.sharedApplication().delegate)).get_face_name(face_id);
		PngImage.add_face_img( view, fname, 208, 76);
		
		// Text index is ordinal * 2 + language; for example TUTO_MSG_ENCOUNT, at ordinal 1 with
		// language 1, reads entry 3, its English line.
		view.addSubview(TextView.CreateOnlyString(str_tutorial[m_tutorial_level.ordinal()*2+lang], 1040, UITextAlignment.Left) );
		
		add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_EQUIP_OK, 559, 560);
		
		view.alpha = 0;
		m_fade_mode = df_Types.TUTOFADE.TUTO_FADEIN;
		startTimer( 0.05f, true );
	}
	

	/**
	 * Runs only while the repeating timer is set; the fade mode chosen by the builders and
	 * touchesEnded decides how the alpha changes.
	 */
	@Override
	void onTimer()
	{
		if (m_interval != null) {
			float f = view.alpha;
			switch (m_fade_mode) {
			case TUTO_FADER_UNKNOWN:
				stopTimer();
				return;

			case TUTO_FADEIN:
				// Five steps of 0.2 reach full opacity; the clamp absorbs float rounding, and the
				// mode returns to idle so taps are accepted again.
				f += 0.2f;
				if (f >= 1.0f) {
					f = 1.0f;
					stopTimer();
					m_fade_mode = df_Types.TUTOFADE.TUTO_FADER_UNKNOWN;
				}
				break;

			case TUTO_FADEOUT:
				f -= 0.2f;
				if (f <= 0.0f) {
					// While a child window exists the alpha stays where it is and the fade waits;
					// it advances only once the child is gone.
					if (m_child == null) {
						f = 0.0f;
						stopTimer();
						m_fade_mode = df_Types.TUTOFADE.TUTO_FADER_UNKNOWN;
						view.alpha = f;
						go_next_tutorial();
					}
					return;
				}
				break;

			case TUTO_SCROLLUP: {
				// The view fades in at 0.1 per tick while the prologue text scrolls up by
				// TUTORIAL_SCROLL_SPEED points each tick.
				f += 0.1f;
				if (f >= 1.0f) {
					f = 1.0f;
				}

				// Scrolling ends when the offset plus the scaled value of 480 - 160 - 159 = 161
				// reaches the content height; the step then advances on its own with no tap.
				if (m_scrollView.contentOffset.y + PngImage.cv_iPad_double(480 - 160 - 159) < m_scrollView.contentSize.height) {
					CGPoint pos = CGPoint.Copy(m_scrollView.contentOffset);
					pos.y += TUTORIAL_SCROLL_SPEED;
					m_scrollView.contentOffset = pos;
				} else {
					stopTimer();
					m_fade_mode = df_Types.TUTOFADE.TUTO_FADER_UNKNOWN;

					view.alpha = f;
					go_next_tutorial();

					telop_stop();
					return;
				}
				break;
			}
			case TUTO_WAIT_CHILD:
				// The alpha is not touched while waiting; once the child closes, later ticks run
				// the fade-out.
				if (m_child == null)
					m_fade_mode = df_Types.TUTOFADE.TUTO_FADEOUT;
				return;
			}

			view.alpha = f;
		}
	}

	/**
	 * Language 0 reads the Japanese table and any other value the English one. Null is returned
	 * past the table's end and for the null entries that stand for blank lines.
	 */
	NSString get_prologue_str(int index)
	{
		if (getLanguage() == 0) {
			if (index < tuto_prologue_jp.length
					&& tuto_prologue_jp[index] != null)
				return NSString.fromString(tuto_prologue_jp[index]);
		} else {
			if (index < tuto_prologue_en.length
					&& tuto_prologue_en[index] != null)
				return NSString.fromString(tuto_prologue_en[index]);
		}
		return null;
	}

	/**
	 * Sets up the auto-scrolling prologue: a 160-high scroll view with the story lines stacked
	 * below its visible area, with onTimer scrolling them up while the view fades in.
	 */
	void make_prologue_window() {
		int dy;
		int fontsize = PngImage.cv_iPad_double(18);
		NSString str;
		CGRect frame;
		UILabel text;
		int limit_prologue_count;
		int prologue_count;
		CGRect rect;
		m_fade_mode = df_Types.TUTOFADE.TUTO_SCROLLUP;
		view.setAlpha(0.0f);
		startTimer(0.05f, true);

		// テキスト窓
		{
			UIView.removeFromSuperview(m_scrollView);
			m_scrollView = null;
			rect = CGRect.Make(0, 80, 480, 160);
			rect = PngImage.wrap_iPad_rect(rect);

			m_scrollView = ScrView.alloc().initWithFrame(rect);
			m_scrollView.setDelegate(this);
			view.addSubview(m_scrollView);

			if (getLanguage() == 0) {
				limit_prologue_count = tuto_prologue_jp.length;
			} else {
				limit_prologue_count = tuto_prologue_en.length;
			}

			// Each row takes fontsize + 8 points, so with fontsize 18 the 31 English entries need
			// 806 points, plus the scaled 320 of room.
			rect.size.height = PngImage.cv_iPad_double(320) + (fontsize + 8)
					* limit_prologue_count;
			m_scrollView.setContentSize(rect.size);
			m_scrollView.setBounces(false);

			// Lines begin one scaled view height down, so the text starts hidden and scrolls into
			// view.
			dy = PngImage.cv_iPad_double(160);
			for (prologue_count = 0; prologue_count < limit_prologue_count; prologue_count++) {
				str = get_prologue_str(prologue_count);
				if (str != null) {
					frame = CGRect.Make(0, dy, rect.size.width, fontsize);
					text = UILabel.alloc_3().initWithFrame(frame);
					text.setFont(UIFont.fontWithName("ArialRoundedMTBold",
							fontsize));
					text.setAdjustsFontSizeToFitWidth(true);
					text.setMinimumFontSize(8);
					text.setTextAlignment(UITextAlignment.Center);
					text.setBackgroundColor(UIColor.blueColor()
							.colorWithAlphaComponent(0.0f));
					text.setTextColor(UIColor.whiteColor());
					text.setText(str);
					text.setNumberOfLines(0);
					text.setAlpha(1.0f);
					m_scrollView.addSubview(text);
				}
				// dy advances even for null entries, so each null leaves an empty row between
				// paragraphs.
				dy += fontsize + 8;
			}
		}
	}

	/**
	 * Places the row's arrow at its arrow_x and arrow_y, right-pointing for image 571 and
	 * left-pointing otherwise.
	 */
	void print_arrow()
	{
		NSString png = NSString.fromString("Arrow_TutoL.png");
		if ( tuto_data[m_tutorial_level.ordinal()].arrow_img == 571 )
			png = NSString.fromString("Arrow_TutoR.png");
		CGPoint pos = CGPoint.Make( tuto_data[m_tutorial_level.ordinal()].arrow_x, tuto_data[m_tutorial_level.ordinal()].arrow_y );
		
		
		m_icon_arrow = MoveIcon.SetupIcon( png, -1, pos);
		view.addSubview( m_icon_arrow );
	}
	

	void make_arrow_window()
	{
		m_fade_mode = df_Types.TUTOFADE.TUTO_FADER_UNKNOWN;
		
		print_arrow();
		// The tap area is 80 by 60 from the arrow position, shifted right 40 for a right arrow or
		// left 50 otherwise, and up 20. For example TUTO_NAVI_MENU1 at (370, 256) gets the area
		// (410, 236).
		CGRect rect = CGRect.Make( tuto_data[m_tutorial_level.ordinal()].arrow_x, tuto_data[m_tutorial_level.ordinal()].arrow_y, 80, 60 );
		if ( tuto_data[m_tutorial_level.ordinal()].arrow_img == 571 )
			rect.origin.x += 40;
		else
			rect.origin.x -= 50;
		rect.origin.y -= 20;
		
		addRectList( df_Types.TAPKEYCODE.TAPKEY_TUTORIAL, rect , -1, false );
	}
	
	void make_battle_window()
	{
		Battle.CreateTutorialBattle(this);
	}

	/**
	 * Shows the report text over the whole screen and fades the view in over one second. Taps
	 * advance the step only after the fade finishes.
	 */
	void make_report_window() {
		int dy;
		int fontsize = PngImage.cv_iPad_double(18);
		int lang = getLanguage();
		NSString str;
		CGRect frame;
		UILabel text;

		//メッセージウィンドウ(吹き出し付き)
		view.addSubview( TextView.CreateButton(97) );
		
		dy = 0;
		str = NSString.stringWithFormat(str_tutorial[m_tutorial_level.ordinal()*2+lang]);
		{
			frame = CGRect.Make(0, dy, 480, 320);
			frame = PngImage.wrap_iPad_rect(frame);
			text = UILabel.alloc_3().initWithFrame(frame);

			text.setFont(UIFont.fontWithName("ArialRoundedMTBold", fontsize));
			text.setAdjustsFontSizeToFitWidth(true);
			text.setMinimumFontSize(8);
			text.setTextAlignment(UITextAlignment.Center);
			text.setBackgroundColor(UIColor.blueColor().colorWithAlphaComponent(0.0f));
			text.setTextColor(UIColor.whiteColor());
			text.setText(str);
			text.setNumberOfLines(0);
			text.setAlpha(0.0f);
			m_text = text;

			view.addSubview(text);
		}
		
		m_lost_msg_end = false;
		UIView.animateWithDuration(1.0f, 0.0f, 0, new UIView.AnimateWithDurationListener(){

			@Override
			public void animations(float duration,float delay,int options) {
				Tutorial strong_self;

				strong_self = Tutorial.this;
				if (strong_self != null) {
					long start_msec = System.currentTimeMillis();
					long duration_msec = (long)(1000 * duration);
					long delay_msec = (long)(1000 * delay);
					long elapsed_msec;
					
					// Loops until the one-second duration plus delay has passed, setting the view
					// alpha to elapsed / duration about every 33 ms; for example after 500 ms the
					// alpha is 0.5.
					while( start_msec+duration_msec+delay_msec >= System.currentTimeMillis() ){
						elapsed_msec = System.currentTimeMillis() - start_msec - delay_msec;
						if ( elapsed_msec >= 0 ){
							strong_self.view.alpha = 1.0f/duration_msec*elapsed_msec;
						}
						// スレッドを休ませる
						try {
							Thread.sleep(33);
						} catch (InterruptedException e) {
						}
					}
				}
			}
			@Override
			public void completion(boolean finished) {
				Tutorial strong_self;
				
				strong_self = Tutorial.this;
				if (strong_self != null) {
					// The label was kept at alpha 0 during the view fade; it is shown only now,
					// and the flag lets the next tap advance the step.
					if ( strong_self.m_text != null ){
						strong_self.m_text.alpha = 1.0f;
						strong_self.m_text = null;
					}
					strong_self.m_lost_msg_end = true;
				}
			}
			
		});
	}
	
	/**
	 * Builds the speed-up panel with BuyWin's shared body, using the real remaining time of build
	 * index, plus a guide line and the row's arrow.
	 */
	void make_speedup_window( int index, int place )
	{
		int lang = getLanguage();
		
		view.addSubview( TextView.CreateButton(479) );
		int need_time = analyze_build_finishtime( index );
		BuyWin.make_speedup_body(this, index, place, 1, need_time, 0 );
		view.addSubview( TextView.CreateOnlyString(tuto_speedup_guide[lang], 878, UITextAlignment.Left) );
		
		print_arrow();
	}
	
	/**
	 * True only on the prologue step, whose scroll view is owned by this window.
	 */
	boolean is_scroll_now()
	{
		if ( m_tutorial_level == df_Types.TUTOLEVEL.TUTO_PROLOGUE )
			return true;
		
		return false;
	}
	
	/**
	 * Shows the reward report for target and adds the OK button whose tap advances to the final
	 * step.
	 */
	void    make_treasure_window( int target )
	{
		make_treasure_report(target);
		add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_EQUIP_OK, 430, 431);
	}

	/**
	 * Indexed by language: 0 is Japanese, 1 is English.
	 */
	static final String[] tuto_title = {
		"チュートリアル", "Tutorial",
	};

	// Two entries (Japanese, English) per tutorial level; null where the level has no message
	static final String str_tutorial[] = {
		/*TUTO_PROLOGUE*/
		null,
		null,
		
		/*TUTO_MSG_ENCOUNT*/
		"あなたまで戦死されては陛下のお気持ちが無駄になります！早くお逃げください！さぁ、早く！",
		"Please escape now! Your life must be saved! Quick!",

		/*TUTO_BATTLE_ACTION*/
		"戦闘",
		"Battle",
		
		/*TUTO_BATTLE_REPORT*/
		"名君と仰がれた王は、\n領民と王国の未来をあなたに託し、\n戦場で命を落とした…",
		"One of the greatest kings passed away in the battle,\nwith the hope that the people of the kingdom and you\nmake the better future of the kingdom...",
		
		/*TUTO_MSG_BEGIN*/
		"悲しんでいる時ではありません。今これよりあなたは国王となり、王国を建て直すという使命があるのです！さぁ、行きましょう！",
		"There is no time for sorrow. As a king, you have a mission to revive the kingdom! Let's go!",
		
		/*TUTO_MSG_BUILDHOUSE*/
		"陛下、逃げ延びた人々が安心して暮らせる住居が必要です。まずは「民家」を１軒建てましょう。",
		"Your Majesty, we need a place for people to live safely. Lets' build a cottage.",
		
		/*TUTO_NAVI_MENU1*/
		null,
		null,
		/*TUTO_NAVI_SHOP1*/
		null,
		null,
		/*TUTO_NAVI_BUILDMENU1*/
		null,
		null,
		/*TUTO_NAVI_BUYHOUSE*/
		null,
		null,
		
		/*TUTO_MSG_SHORTCUT1*/
		"魔力を使えば建設時間を短縮できます。やってみましょう。",
		"Construction time can be shortened by using the magic. Let's try it.",
		
		/*TUTO_NAVI_SHORTCUT1*/
		null,
		null,
		
		/*TUTO_WIN_SHORTCUT1*/
		"今回は無条件で時間を短縮します。チュートリアル終了後はコインが必要になります。",
		"This time, construction time will be shortened without any condition. You will need \"coins\" after tutorial.",
		
		/*TUTO_MSG_BEG_INCOME*/
		"完成した民家からは一定時間ごとに税金を徴収できます。国を建て直すには資金が必要です。早速徴収しましょう。",
		"We can collect tax from the cottages. We need money to rebuild our kingdom. Let's collect them.",
		
		/*TUTO_NAVI_INCOME*/
		null,
		null,
		
		/*TUTO_MSG_END_INCOME*/
		"おめでとうございます。歳入が増えれば施設や軍勢を増やし、国を豊かにすることができます。頑張りましょう。",
		"Congratulations!! We can enrich our country by strengthening the military and improve the facilities. Let's do our best!",
		
		/*TUTO_MSG_BARRACK*/
		"陛下、人々が安心して暮らすためには国を護る兵士が必要です。生き延びた兵や竜だけでは足りません。兵舎を建設しましょう。",
		"Your Majesty, we need soldiers to protect the country. Let's build a barrack.",
		
		/*TUTO_NAVI_MENU2*/
		null,
		null,
		/*TUTO_NAVI_SHOP2*/
		null,
		null,
		/*TUTO_NAVI_BUILDMENU2*/
		null,
		null,
		/*TUTO_NAVI_TAB_UNLOCK*/
		null,
		null,
		/*TUTO_NAVI_BUYBARRACK*/
		null,
		null,

		/*TUTO_MSG_SHORTCUT2*/
		"陛下、あまりゆっくりしている暇はありません。魔力を使って建設時間を早めましょう。",
		"Your Majesty, we don't have much time. Let's use the magic to shorten the construction time.",
		
		/*TUTO_NAVI_SHORTCUT2*/
		null,
		null,
		
		/*TUTO_WIN_SHORTCUT2*/
		"おめでとうございます！これで兵士の養成ができます！今後改築を行えば、さらに強靱な兵士を養成できるようになるでしょう。",
		"Congratulations!! We can now train our soldiers! Improve the level of the facility to make our soldiers stronger.",
		
		/*TUTO_MSG_FINISH*/
		"さぁ、この調子で王国を再興し、邪悪な魔物たちを打ち倒して先王の無念を晴らしましょう！",
		"Let's revive the kingdom and beat vicious demons to revenge for the previous king's death!",
		
		/*TUTO_MSG_GIFT_DRAGON*/
		"陛下、プレーンドラゴンが一頭、我々の味方に加わってくれました！これは幸先が良いですな！",
		"Your Majesty, we have a plain dragon on our side now! What a great start!",
		
		/*TUTO_GET_GIFT_DRAGON*/
		null,
		null,
	};
	
	/**
	 * Prologue lines by row; null entries are drawn as blank rows between paragraphs.
	 */
	static final String[]  tuto_prologue_jp = {
		"邪悪な魔物たちの大軍勢が",
        "平和な王国に襲いかかったのは",
        "秋の収穫が近づいてきた頃だった。",
        null,
        "名君と讃えられた国王も戦には不慣れで",
        "圧倒的な戦力を誇る敵を前にして、",
        "王国の壊滅は時間の問題だった。",
        null,
        "国王は少数の精鋭と共に城に籠もり、",
        "我が身を盾に領民たちを逃がすための",
        "時間を稼ぐ決断を下した。",
        
	};

	static final String[] tuto_prologue_en = {
		"It was an ordinary autumn day,",
        "an ominous news has been brought",
        "to the kingdom.",
        null,
        "A huge group of notorious army",
        "appeared from the east and heading",
        "to attack the kingdom.",
        null,
        "Although the king had a good name and",
        "reputation, he was not particularly",
        "good at battling.",
        null,
        "The kingdom suffered a lot from the",
        "attack of the enemies.",
        "The military of the kingdom barely",
        "survived with the help of the allied",
        "countries.",
        null,
        "However, the battle was not ended.",
        "The enemy was planning to finish up the",
        "battle before the winter comes and",
        "called powerful beasts.",
        null,
        "The difference of the military power",
        "was overwhelming.",
        "It was obvious that the kingdom",
        "will be easily destroyed.",
        null,
        "The king made a decision to stay in the",
        "castle with a few elite forces and make",
        "time for people to escape to the west.",
	};
	
	static final String[] tuto_speedup_guide =
    {
        "「加速」ボタンを押すと、すぐに完成します。チュートリアル終了後はコインが必要になります。",
        "Press Finish Now button, and finish construction. It requires coins by time after tutorial.",
    };
	
	/**
	 * Passed to tuto_insert_house for the tutorial's first house and barrack; the speed-up steps
	 * use the same values as their place argument.
	 */
	static final int TUTORIAL_1ST_HOUSE = 1;
    static final int TUTORIAL_2ND_HOUSE = 28;

    static final int TUTORIAL_SCROLL_FONTSIZE = 18;
    /**
     * Points added to the prologue scroll offset on each timer tick.
     */
    static final int TUTORIAL_SCROLL_SPEED = 1;

    static final int TUTORIAL_SCROLL_HEIGHT = 160;
}
