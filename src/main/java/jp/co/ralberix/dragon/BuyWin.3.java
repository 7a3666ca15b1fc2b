package jp.co.ralberix.dragon;

import framework.ios.Foundation.NSArray;
import framework.ios.Foundation.NSNumber;
import framework.ios.Foundation.NSString;
import framework.ios.UIKit.UIApplication;
import framework.ios.UIKit.UIColor;
import framework.ios.UIKit.UILabel;
import framework.ios.UIKit.UITextAlignment;
import framework.ios.UIKit.UIView;
import jp.co.ralberix.dragon.df_Types.ARMKIND;
import jp.co.ralberix.dragon.df_Types.BARTXT;
import jp.co.ralberix.dragon.df_Types.ENERGYWIN;
import jp.co.ralberix.dragon.df_Types.SND_ID;
import jp.co.ralberix.dragon.df_Types.SYSMSGID;
import jp.co.ralberix.dragon.df_Types.TAPKEYCODE;
import jp.co.ralberix.dragon.df_Types.WARNTYPE;
import jp.co.ralberix.dragon.df_Types.WINOPENEFFECT;

public class BuyWin extends WinCtrl {

	public enum BUYMODE {		// modal target
		CONNECTFAILED,			//  0
		QUEST,
		ENERGY_ACTION,
		ENERGY_BATTLE,			//  3
		NEXT_LEVEL,
		WARNING,
		UNIT,
		WEAPON,
		BOOST,
		BUILD,			// 9
		EXPAND,
		UPGRADE,		// 11
		SELL,			// 12
		SELECTOR,		// 13
		SPEEDUP,		// 14
		BOSSDAMAGE,		// 15
	};

	BUYMODE m_target_mode;
	
	int m_target_id;

	NSArray m_list_potions;
	int m_quest_completed_item;
	int m_quest_completed_unit;

	NSString get_warning_msg(int idx) {
		DragonAppDelegate ad = (DragonAppDelegate)UIApplication.sharedApplication().delegate;		
		return ad.get_Warning_msg(idx);
	}

	//=== サーバーに繋がらない時の画面 ========================================

	public static BuyWin alloc_2() {
		return new BuyWin();
	}
	
	/**
	 * Indexed by the icon value from the warning table. Index 0 holds -1, and indexes 3 and 4 are
	 * the icons that get energy bars.
	 */
	static final int[] warning_icon = {
		//------------------ index = 0
			-1,
		//------------------ index = 1
			217,
			218,
			219,		//  3
			220,		//  4
			221,
			222,
			223,
			224,
			225,
			487,
	};
	static final String[] conerr_title = 
	{
		"通信に失敗しました",
		"Transmission failed",
	};
	static final String[] vererr_title = 
	{
		"新しいアプリがあります",
		"New version is ready",
	};
	/**
	 * The illegal-version flag selects between a new-version prompt and a retry prompt. Both
	 * prompts use the same icon but different keys and button images.
	 */
	static BuyWin CreateConnectFailed(WinCtrl parent) {
		NSString msg_title;
		NSString msg_caption;
		int icon;
		TAPKEYCODE keycode;
		int on_btn;
		int ovr_btn;
		
		{	DragonAppDelegate ad; ad = (DragonAppDelegate)UIApplication.sharedApplication().delegate;
			int lang;
			// lang indexes two-entry title tables, so it must be 0 or 1.
			lang = getLanguage();
			if (ad.m_illigal_version) {
				msg_title = NSString.fromString(vererr_title[lang]);
				msg_caption = NSString.fromString(vererr_caption[lang]);
				icon = 217;
				keycode = TAPKEYCODE.TAPKEY_ILLIGAL_VER_OK;
				on_btn = 713;
				ovr_btn = 714;
			} else {
				msg_title = NSString.fromString(conerr_title[lang]);
				msg_caption = NSString.fromString(conerr_caption[lang]);
				icon = 217;
				keycode = TAPKEYCODE.TAPKEY_ERROR_RETRY;
				on_btn = 422;
				ovr_btn = 423;
			}
        }

		BuyWin win;
		win = CreateSmall(parent, TAPKEYCODE.TAPKEY_NONE, false);
        win.m_target_mode = BuyWin.BUYMODE.CONNECTFAILED;
        
        // サーバーに繋がらない!
        win.view.addSubview(TextView.CreateOnlyString(msg_title, 1041, UITextAlignment.Left));
        
        win.view.addSubview(TextView.CreateButton(icon));
    	win.view.addSubview(TextView.CreateOnlyString(msg_caption, 1101, UITextAlignment.Left));
        win.add_button_and_rect(keycode, on_btn, ovr_btn);

		// メンテナンス画面がひらける状況の場合
        if (!((DragonAppDelegate)UIApplication.sharedApplication().delegate).m_illigal_version) {
			Launcher.popup_maintenance_page(win, true);
		}
		return win;
	}

	boolean test_quest_complete_win() {
		return m_target_mode == BUYMODE.QUEST;
	}
	
	//--------------------------------------------------------------------------
	
	//=== クエスト達成画面 ========================================
	
  	static BuyWin CreateCompletedQuestReport(WinCtrl parent, int questid) 
  	{
  		Debug.NSLog2( "quest=%d達成画面" , questid );
  		
  		// A quest id of 0 is only logged, and the window is still built for it.
  		if (questid == 0) {
  			Debug.NSLog1("クエスト番号が不正!!");	
  		}
  		BuyWin win = CreateSmall(parent, TAPKEYCODE.TAPKEY_CLOSE, true);
	  	win.m_target_mode = BUYMODE.QUEST;
	  	win.m_target_id = questid;
	
	  	DragonAppDelegate ad;
		ad = (DragonAppDelegate)UIApplication.sharedApplication().delegate;
  		win.m_quest_completed_item = ad.get_quest_completed_item(questid);
  		win.m_quest_completed_unit = ad.get_quest_completed_unit(questid);
  		{
  			win.view.addSubview(TextView.CreateButton(625));	
  					
  			win.view.addSubview(TextView.CreateOnlyString(SysMsg.Str(SYSMSGID.SYSMSG_TITLE_QUEST_COMPLETE), 1041, UITextAlignment.Left));
  			
		    PngImage.add_face_img(win.view, win.get_quest_face_name(questid), 282, 76);
  			
            win.view.addSubview(TextView.CreateOnlyString(TextView.cvt3dec(win.get_quest_finish_gold(questid)), 914, UITextAlignment.Right));
            win.view.addSubview(TextView.CreateOnlyString(TextView.cvt3dec(win.get_quest_finish_star(questid)), 915, UITextAlignment.Right));
            win.view.addSubview(TextView.CreateOnlyString(TextView.cvt3dec(win.get_quest_finish_honor(questid)), 916, UITextAlignment.Right));
            win.view.addSubview(TextView.CreateOnlyString(win.get_quest_finish_str(questid), 917, UITextAlignment.Left));
			
            win.add_button_and_rect(TAPKEYCODE.TAPKEY_COMPLETE_OK, 325, 326);
		}

		win.PlaySE(SND_ID.SND_SE_QUEST);

		// レビュー画面が出ない場合のみ開く演出
		if (!ad.check_review(questid, win) && win.m_child == null) { 
			win.win_open_effect(WINOPENEFFECT.DEFAULT);
		}
		// Players below level 10 get an extra "x2" label on the report.
		if (win.get_val_level() < 10) {
			UILabel beginer = TextView.CreateOnlyString("x2", 1131, UITextAlignment.Left);
			beginer.setTextColor(UIColor.yellowColor());
	     	win.view.addSubview(beginer);
			
		}
  		return win;
  	}

	/**
	 * Both bars share the same maximum. The first shows the current action energy and the second
	 * is drawn full at the limit.
	 */
	void print_heal_action_bar_picture(UIView pict)
	{
		int limit = get_limit_action();
        pict.addSubview(TextView.CreateBar(780, 1148, limit, BARTXT.NOWMAX, 849,  get_val_action(), false, -1, -1, null));
        pict.addSubview(TextView.CreateBar(781, 1148, limit, BARTXT.NOWMAX, 849,  limit, false, -1, -1, null));
        return;
	}
	/**
	 * Same layout as the action bars, using battle energy and its limit.
	 */
	void print_heal_battle_bar_picture(UIView pict)
	{
		int limit = get_limit_battle();
        pict.addSubview(TextView.CreateBar(782, 1149, limit, BARTXT.NOWMAX, 850,  get_val_vs(), false, -1, -1, null));
        pict.addSubview(TextView.CreateBar(783, 1149, limit, BARTXT.NOWMAX, 850,  limit, false, -1, -1, null));
        return;
	}
	
	final static BUYMODE[] mode_energy = {
		BUYMODE.ENERGY_ACTION,
		BUYMODE.ENERGY_BATTLE,
	};
	final static int[] icon_energy = {
		481,
		482,
	};
	final static SYSMSGID[] title_energy = {
		SYSMSGID.SYSMSG_TITLE_ENERGY_ACTION,
		SYSMSGID.SYSMSG_TITLE_ENERGY_BATTLE,
	};
	final static SYSMSGID[] help_energy = {
		SYSMSGID.SYSMSG_SURE_FILL_ENERGY_ACTION,
		SYSMSGID.SYSMSG_SURE_FILL_ENERGY_BATTLE,
	};
	final static SYSMSGID[] guide_energy = {
		SYSMSGID.SYSMSG_GUIDE_ENERGY_ACTION,
		SYSMSGID.SYSMSG_GUIDE_ENERGY_BATTLE,
	};

    static BuyWin CreateEnergy(WinCtrl parent, ENERGYWIN which, int need)
    {
    	BuyWin win;
    	win = (BuyWin)BuyWin.alloc_2().initWithNibName();
    	int forceCost;
    	
    	if (win != null) {
    		if (parent != null) {
		       	// Parent and child are linked and the view is attached before any content is
		       	// added, so the window is already in the parent's hierarchy while it is being
		       	// filled.
		       	synchronized (parent) {
    				parent.setM_child(win);
    				win.setM_owner(parent);
    				parent.view.addSubview(win.view);
				}
    		}
	        {
	            win.view.addSubview(TextView.CreateButton(832));
	        	win.add_button_and_rect(TAPKEYCODE.TAPKEY_CLOSE, 837, 838);
	        	// The mode, icon, title, help and guide tables are indexed by the ENERGYWIN
	        	// ordinal, and ordinal 0 is always the action variant, so all five tables must
	        	// keep that order.
	        	win.m_target_mode = mode_energy[which.ordinal()];
	            	
	        	UIView energy_bg;
	        	energy_bg = TextView.CreateButton(icon_energy[which.ordinal()]);
	        	win.view.addSubview(energy_bg);
	
	            win.view.addSubview(TextView.CreateButton(839));
	            win.view.addSubview(TextView.CreateButton(840));
                switch ( which.ordinal() ) {
                case 0 :
                	win.print_heal_action_bar_picture(energy_bg);
                	break;
                default:
                	win.print_heal_battle_bar_picture(energy_bg);
                	break;
                }
	           	// タイトルを貼り付け
                win.view.addSubview(TextView.CreateOnlyString(SysMsg.Str(title_energy[which.ordinal()]), 997, UITextAlignment.Center));
 
                //字幕を貼り付け
                win.view.addSubview(TextView.CreateOnlyString(SysMsg.Str(help_energy[which.ordinal()]), 1142, UITextAlignment.Left));
                win.view.addSubview(TextView.CreateOnlyString(SysMsg.Str(guide_energy[which.ordinal()]), 1143, UITextAlignment.Left));
                // 価格を貼り付け
                forceCost = need;

                switch ( which.ordinal() ) {
                case 0 :
                	// Action energy is priced at a tenth of the amount needed, rounded up. For
                	// example, need 25 costs 3, and need 30 also costs 3. Battle energy is priced
                	// at need unchanged.
                	forceCost = (need+9)/10;
                	break;
               
                default:
                	break;                	
                }
                win.view.addSubview(TextView.CreateOnlyString(NSNumber.numberWithInt(forceCost).stringValue(), 1144, UITextAlignment.Right));

                // フィルアップボタンを貼り付け
                win.add_button_and_rect(TAPKEYCODE.TAPKEY_FILLUP, 485, 486);
	        }
	        // 回復アイテムを貼り付け
	        DragonAppDelegate ad = (DragonAppDelegate)UIApplication.sharedApplication().delegate;
	        switch ( which.ordinal() ) {
            case 0 :
            	win.m_list_potions = ad.scan_heal_item_list(ARMKIND.HEAL_A);
            	win.print_heal_buttons(
            	   NSArray.arrayWithObjects(
            		  NSNumber.numberWithInt(823), 
            		  NSNumber.numberWithInt(824), 
            		  NSNumber.numberWithInt(825), null),
            	   NSArray.arrayWithObjects(NSNumber.numberWithInt(146),NSNumber.numberWithInt(147),NSNumber.numberWithInt(148), null), 
            	   NSArray.arrayWithObjects(NSNumber.numberWithInt(SYSMSGID.SYSMSG_LABEL_HEAL020.ordinal()),NSNumber.numberWithInt(SYSMSGID.SYSMSG_LABEL_HEAL050.ordinal()),NSNumber.numberWithInt(SYSMSGID.SYSMSG_LABEL_HEAL100.ordinal()), null)
            	   );
       		   break;
            case 1 :
            	win.m_list_potions = ad.scan_heal_item_list(ARMKIND.HEAL_B);
            	win.print_heal_buttons(
                    NSArray.arrayWithObjects(
                  	  NSNumber.numberWithInt(826), 
                  	  NSNumber.numberWithInt(827), 
                  	  NSNumber.numberWithInt(828), null),
              	   NSArray.arrayWithObjects(NSNumber.numberWithInt(149),NSNumber.numberWithInt(150),NSNumber.numberWithInt(151), null),
              	   NSArray.arrayWithObjects(NSNumber.numberWithInt(SYSMSGID.SYSMSG_LABEL_HEAL020.ordinal()),NSNumber.numberWithInt(SYSMSGID.SYSMSG_LABEL_HEAL050.ordinal()),NSNumber.numberWithInt(SYSMSGID.SYSMSG_LABEL_HEAL100.ordinal()), null)
                  	   );
          		   break;
            default:
            	break;
            }
	    	// If a child window was opened on this one while it was being built, the open effect
	    	// is skipped.
	    	if (win.m_child == null) {
				win.win_open_effect(WINOPENEFFECT.DEFAULT);
		    }
    	}
    	return win;
    }
    /**
     * icons, items and labels each need at least three entries, in the order 020, 050, 100. labels
     * holds SYSMSGID ordinals, which are turned back into constants by valueOf.
     */
    void	print_heal_buttons(NSArray icons, NSArray items, NSArray labels)
    {
    	NSArray heal020 = null;
    	NSArray heal050 = null;
    	NSArray heal100 = null;
    	// With fewer than three potion lists, all three slots fall back to the default items.
    	if ( NSArray.count(m_list_potions) >= 3) {
    		heal020 = (NSArray)m_list_potions.objectAtIndex(0);
    		heal050 = (NSArray)m_list_potions.objectAtIndex(1);
    		heal100 = (NSArray)m_list_potions.objectAtIndex(2);
    	}
    	view.addSubview(TextView.CreateButton(833));
    	int what ;
    	// When this slot's list has no entries, the default item id from items is shown instead.
    	// The first element of a slot's list is the item whose count is displayed.
    	if (NSArray.count(heal020) > 0) {
    		what = heal020.objectAtIndex(0).intValue();
    	} else {
    		what = items.objectAtIndex(0).intValue();
    	}
    	add_button_and_rect(TAPKEYCODE.TAPKEY_HEAL020, 817, 818);
    	print_use_item_block_info(what, SYSMSGID.valueOf(labels.objectAtIndex(0).intValue()), 1136,
    			icons.objectAtIndex(0).intValue(), 834, 1139);

    	if (NSArray.count(heal050) > 0) {
    		what = heal050.objectAtIndex(0).intValue();
    	} else {
    		what = items.objectAtIndex(1).intValue();
    	}
		add_button_and_rect(TAPKEYCODE.TAPKEY_HEAL050, 819, 820);
		print_use_item_block_info(what, SYSMSGID.valueOf(labels.objectAtIndex(1).intValue()), 1137,
    			icons.objectAtIndex(1).intValue(), 835, 1140);

    	if (NSArray.count(heal100) > 0) {
    		what = heal100.objectAtIndex(0).intValue();
    	} else {
    		what = items.objectAtIndex(2).intValue();
    	}
		add_button_and_rect(TAPKEYCODE.TAPKEY_HEAL100, 821, 822);
		print_use_item_block_info(what, SYSMSGID.valueOf(labels.objectAtIndex(2).intValue()), 1138,
    			icons.objectAtIndex(2).intValue(), 836, 1141);
    }
    
    void print_use_item_block_info(int what, SYSMSGID msg_id, int title,
        int icon, int mark_x, int left_c )
    {
    	view.addSubview(TextView.CreateOnlyString(SysMsg.Str(msg_id), title, UITextAlignment.Center));
		view.addSubview(TextView.CreateButton(mark_x));
        DragonAppDelegate ad = (DragonAppDelegate)UIApplication.sharedApplication().delegate;
		int count = ad.get_count_one_weapon(what);
		view.addSubview(TextView.CreateOnlyString(TextView.cvt3dec(count), left_c, UITextAlignment.Left));	
        view.addSubview(TextView.CreateButton(icon));
    }
	
	//=== 経験値がもう一段階必要↓ ===
	static BuyWin CreateViewExp(WinCtrl parent, int value) {
		BuyWin win;
		win = (BuyWin)BuyWin.alloc_2().initWithNibName();
		if (win != null) {
			if (parent != null) {
		       	synchronized (parent) {
	    			parent.setM_child(win);
	    			win.setM_owner(parent);
	    			parent.view.addSubview(win.view);
				}
			}
	        //背景画像を貼り付け
	        win.view.addSubview(TextView.CreateButton(479));
	        win.add_button_and_rect(TAPKEYCODE.TAPKEY_CLOSE, 480, 725);
	        win.m_target_mode = BUYMODE.NEXT_LEVEL;
	
	        win.view.addSubview(TextView.CreateOnlyString(SysMsg.Str(SYSMSGID.SYSMSG_TITLE_EXPERIENCE), 997, UITextAlignment.Center));
	        // At level 99 or above there is no next level, so the finished message replaces the
	        // hint showing how much experience is needed.
	        if (win.get_val_level() >= 99) {
	        	win.view.addSubview(TextView.CreateOnlyString(SysMsg.Str(SYSMSGID.SYSMSG_FINISHED_EXPERIENCE), 998, UITextAlignment.Left));
	        } else {
	            NSString msg_hint = NSString.stringWithFormat(
		       		SysMsg.Str(SYSMSGID.SYSMSG_HELP_EXP_NEXT_LEVEL), 
		       		TextView.cvt3dec(value));
	            win.view.addSubview(TextView.CreateOnlyString(msg_hint, 998, UITextAlignment.Left));
	        }
	       	win.view.addSubview(TextView.CreateOnlyString(SysMsg.Str(SYSMSGID.SYSMSG_GUIDE_EXP_NEXT_LEVEL), 999, UITextAlignment.Left));
	
	    	win.view.addSubview(TextView.CreateButton(488));
	        win.add_button_and_rect(TAPKEYCODE.TAPKEY_EXP_OK, 489, 490);
	        if (win.m_child == null) {
		        win.win_open_effect(WINOPENEFFECT.DEFAULT);
	        }
		}
		return win;
	}

	//---------------- 注意書き画面 ------------------------------------------------

	static int get_warning_table_count() {
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate)
				.get_Warning_tables_limit();
	}
	static int get_warning_table_value(int index) {
		DragonAppDelegate ad = (DragonAppDelegate)(UIApplication.sharedApplication().delegate);		
		return ad.get_Warning_tables_value(index);
	}

	//--------------------------------------------------------------------------

	// サポート外の値指定があった場合は null を返す
  	static BuyWin CreateWarning(WinCtrl parent, WARNTYPE iniMode)
  	{
  		int language = getLanguage();
	   	BuyWin win = null;
  		
  		// 1件あたり4要素(メッセージ番号, タイトル, アイコン, ボタン)
  		int base = iniMode.ordinal() * 4;
  		if (base <= 0 || base+4-1 >= get_warning_table_count()) {
  			return win;
  		}
		win = CreateSmall(parent, TAPKEYCODE.TAPKEY_CLOSE, false);
		win.m_target_mode = BUYMODE.WARNING;
  		win.m_target_id = iniMode.ordinal();
  		{
  			int title = get_warning_table_value(base + 1);
  			// Each message number owns four strings, two per line, with the language added last.
  			// For example, message 5 in language 1 gives msga 21 and msgb 23.
  			int msga = get_warning_table_value(base + 0) * 4 + 0 + language;
  			int msgb = get_warning_table_value(base + 0) * 4 + 2 + language;
  			int icon = get_warning_table_value(base + 2);
  			// Warning buttons are stored as triples of key code ordinal, normal image and pressed
  			// image, so button number 2 starts at index 6.
  			int button = get_warning_table_value(base + 3) * 3;
  			
  	 		win.view.addSubview(TextView.CreateOnlyString(SysMsg.Str(warning_title[title]),
  	 				1041,
  	 				UITextAlignment.Left));

  	 		UIView pict = TextView.CreateButton(warning_icon[icon]);
  	 		win.view.addSubview(pict);
            // Only icons 3 and 4 carry energy bars, drawn inside the icon view, so the bars move
            // with it.
            switch ( icon) {
            case 3:
            	win.print_heal_action_bar_picture(pict);
              	break;
            case 4:
                win.print_heal_battle_bar_picture(pict);
                break;
            default:
                break;
            }
  	 		
  	 		win.view.addSubview(
  	 				TextView.CreateOnlyString(win.get_warning_msg(msga), 
  	 						903, 
  	 						UITextAlignment.Left));
  	 		win.view.addSubview(
  	 				TextView.CreateOnlyString(win.get_warning_msg(msgb), 
  	 						904, 
  	 						UITextAlignment.Left));
            
		 	win.add_button_and_rect(
		 		TAPKEYCODE.valueOf(warning_button[button+0]),
		 			warning_button[button+1], warning_button[button+2]);
	       	if (win.m_child == null) {
		        win.win_open_effect(WINOPENEFFECT.DEFAULT);
	        }
  	  	}
  		return win;
  	}
	
};
