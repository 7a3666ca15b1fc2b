/*
 * Builds and drives the game's small popups for quest reports, connection errors, energy refills,
 * warnings, buildings, weapons, boosts, land expansion, upgrades, sales, speed-ups and boss
 * damage. Each static factory attaches the window to its owner when one is given, draws its labels
 * and tap regions, and stores the mode and target in instance fields. touchesEnded dispatches the
 * tapped key according to those fields. Purchases that talk to the app delegate run on an NSThread
 * whose notice_end_* method is posted back to the main thread to clear m_Thread, stop the
 * connection indicator and close or repaint. Gem purchases go through open_Wallet with static
 * callbacks found by reflection; they write the shared static _g_wallet_count, which onTimer polls
 * every 0.2 s to finish the purchase.
 */
package jp.co.ralberix.dragon;
import framework.ios.Foundation.NSArray;
import framework.ios.Foundation.NSObject;
import framework.ios.UIKit.UILabel;
import framework.ios.Foundation.NSNumber;
import framework.ios.Foundation.NSString;
import framework.ios.UIKit.UIApplication;
import framework.ios.UIKit.UIColor;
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
import framework.ios.CoreGraphics.CGRect;
import jp.co.ralberix.dragon.df_Types.COINTYPE;
import framework.ios.CoreGraphics.CGPoint;
import framework.ios.Foundation.NSSet;
import framework.ios.UIKit.UIEvent;
import framework.ios.UIKit.UITouch;
import framework.ios.CoreGraphics.CGAffineTransform;
import framework.ios.Foundation.NSThread;
import framework.ios.UIKit.UIImageView;
import framework.ios.Foundation.NSTimer;
import java.util.TimerTask;

public class BuyWin extends WinCtrl
{
    /**
     * Same coordinates that CreateCompletedQuestReport passes literally to add_face_img for the
     * quest face.
     */
    static final int	COMPLETE_FACE_X			= 282;
    static final int	COMPLETE_FACE_Y			= 76;
    /**
     * Default item IDs that print_heal_buttons receives for the action-energy window; a tier shows
     * one of these, with its owned count, when the player's item list for that tier has no
     * entries.
     */
    static final int	ITEM_HEAL_ACT_020		= 146;
    static final int	ITEM_HEAL_ACT_050		= 147;
    static final int	ITEM_HEAL_ACT_100		= 148;				//応援１００％回復薬１個の部品ID
    /**
     * Battle-energy counterparts of the action defaults, passed by CreateEnergy when ENERGYWIN has
     * ordinal 1.
     */
    static final int	ITEM_HEAL_BTL_020		= 149;
    static final int	ITEM_HEAL_BTL_050		= 150;
    static final int	ITEM_HEAL_BTL_100		= 151;				//戦闘１００％回復薬１個の部品ID
    /**
     * Speed-up item defaults, passed by CreateSpeedUP through the same three-tier heal-button
     * layout.
     */
    static final int	ITEM_SPEEDUP_1H			= 152;
    static final int	ITEM_SPEEDUP_3H			= 153;
    static final int	ITEM_SPEEDUP_6H			= 154;
    // 警告ウインドウのオプション値の添字
    static final int	WARNOPT_MESSAGE			= 0;
    static final int	WARNOPT_TITLE			= 1;
    static final int	WARNOPT_ICON			= 2;
    static final int	WARNOPT_BUTTON			= 3;
    /**
     * Number of option slots, matching the four ints per warning entry (message, title, icon,
     * button) that CreateWarning reads at base+0 through base+3.
     */
    static final int	LIMITWARNOPT			= 4;
    /*********************************************************************************************/
    /// 購入モード
    public enum BUYMODE {
        CONNECTFAILED		,	// 通信失敗警告
        /**
         * Set by CreateCompletedQuestReport; the close, EXP_OK and BOSS_DAMAGE_OK keys check for
         * it and run the reward sequence instead of a plain close.
         */
        QUEST				,
        ENERGY_ACTION		,	// 応援アイテム購入確認
        ENERGY_BATTLE		,	// 戦闘アイテム購入確認
        NEXT_LEVEL			,	// （面クリアに伴う）次のレベル解放
        WARNING				,	// 警告ウインドウ
        UNIT				,	// 出撃ユニット購入
        WEAPON				,	// 装備武器購入
        BOOST				,	// 強化購入
        BUILD				,	// 建築購入
        EXPAND				,	// 作業員追加
        UPGRADE				,	// 建築のアップグレード購入
        SELL				,	// 建築の売却
        SELECTOR			,	// 宝箱の内容選択
        SPEEDUP				,	// 作業を早く終わらせる
        BOSSDAMAGE			,	// ボスユニットに最高でどれ位ダメージを与えたか
        
    }

    //-------------------------------------------------------------------------------------------------------------------------------------
    /*====================================================================================================================================*/
    int m_target_id;		// 宝箱の種類（選択肢の中身）に対応するID
    /**
     * Building level for UPGRADE, SELL and SELECTOR windows; the TAPKEY_UPGRADE handler prices the
     * upgrade from this stored value.
     */
    int m_target_level;
    BUYMODE m_target_mode;	// ウィンドウのモード設定
    /**
     * Holds the building slot for SPEEDUP, UPGRADE, SELL and SELECTOR, and the enemy index for
     * BOOST, which is later handed to Report.beg_Battle.
     */
    int		m_target_index;	//アンサンブルインデックスや、ボスダメージを表示させるマップメッシュインデックス

    /**
     * Only removed from its superview and cleared in onClosed.
     */
    UILabel m_buy_view;
    /**
     * Set by inc_buy_count once the item mission is met; after that, BUY taps return before the
     * effect and the counter, so the batch that is already being sent is not added to.
     */
    boolean m_disable_inc_buy;
    /**
     * Label that shows the owned-plus-pending weapon count; print_current_count swaps it for a new
     * label on each update.
     */
    UILabel m_count_view;
    /**
     * Weapons tapped but not yet sent. They are committed in one inc_buy_armor_normal call, either
     * when the window is closed or as soon as test_item_mission accepts the count.
     */
    int m_buy_count;
    /**
     * Holds one inner NSArray of item IDs per tier. Index 0, 1 and 2 match TAPKEY_HEAL020, 050 and
     * 100 and the three blocks drawn by print_heal_buttons.
     */
    NSArray m_list_potions ;	// 回復薬の種類アイコンの一覧

    int  m_val_option;

    /**
     * volatile so that background_buy_armor_normal, which polls it from a worker thread, sees a
     * write made on another thread.
     */
    volatile boolean m_finished_close_anime;
    /**
     * Reward IDs read when the quest report is created; close_completed_quest_window shows each
     * one in turn and resets it to 0, which moves the sequence on.
     */
    int m_quest_completed_item;
    int m_quest_completed_unit;

    /***********************************************************************************************************************************/
    /// ウインドウタイトルの表示内容
    static final df_Types.SYSMSGID[] warning_title = {	// WARNOPT_TITLE用
        df_Types.SYSMSGID.SYSMSG_NONE				,
        df_Types.SYSMSGID.SYSMSG_WARNING_TITLE_NOTICE		,
        df_Types.SYSMSGID.SYSMSG_WARNING_TITLE_WARNING		,
        df_Types.SYSMSGID.SYSMSG_WARNING_TITLE_CAUTION		,
        df_Types.SYSMSGID.SYSMSG_WARNING_TITLE_CONSTRUCT	,
        df_Types.SYSMSGID.SYSMSG_WARNING_TITLE_UPGRADE		,
        df_Types.SYSMSGID.SYSMSG_WARNING_TITLE_EXPAND		,
        df_Types.SYSMSGID.SYSMSG_WARNING_TITLE_SHORTAGE		,
        df_Types.SYSMSGID.SYSMSG_WARNING_TITLE_ALLIANCE		,
    };
    /// ウインドウタイトルの背景部品ID
    static final int[] warning_icon = {
        -1,		// 0
        217,
        218,
        219,	// 3
        220,
        221,
        222,
        223,
        224,	// 8
        225,	// 9
        487		// 10
    };
    /// ウインドウボタン部品ID
    static final int[] warning_button = {
        -1,			// 0
        -1,			// 1
        -1,			// 2
        df_Types.TAPKEYCODE.TAPKEY_WARNING_OK.ordinal(),			// 3
        226,		// 4
        227,		// 5
        df_Types.TAPKEYCODE.TAPKEY_WARNING_CANCEL.ordinal(),		// 6
        228,		// 7
        229,		// 8
        df_Types.TAPKEYCODE.TAPKEY_WARNING_CONFIRM.ordinal(),		// 9
        230,		// 10
        231,		// 11
        df_Types.TAPKEYCODE.TAPKEY_WARNING_OK.ordinal(),			// 12
        226,		// 13
        227,		// 14
        df_Types.TAPKEYCODE.TAPKEY_WARNING_PURCHASE.ordinal(),	// 15
        234,		// 16
        235,		// 17
        df_Types.TAPKEYCODE.TAPKEY_WARNING_TREASURE.ordinal(),	// 18
        236,		// 19
        237,		// 20
        df_Types.TAPKEYCODE.TAPKEY_WARNING_SELL.ordinal(),	// 21
        238,		// 22
        239,		// 23
        df_Types.TAPKEYCODE.TAPKEY_WARNING_UPGRADE.ordinal(),	// 24
        240,		// 25
        241,		// 26
        df_Types.TAPKEYCODE.TAPKEY_WARNING_FINISH.ordinal(),	// 27
        242,		// 28
        243,		// 29
        df_Types.TAPKEYCODE.TAPKEY_WARNING_COLLECT.ordinal(),	// 30
        244,		// 31
        245,		// 32
        df_Types.TAPKEYCODE.TAPKEY_WARNING_OK.ordinal(),			// 33
        226,		// 34
        227,		// 35
        df_Types.TAPKEYCODE.TAPKEY_WARNING_OK.ordinal(),			// 36
        226,		// 37
        227,		// 38
    };
    /// 通信エラー専用（再接続用）のキャプション類
    static final String[] conerr_title   = { "通信に失敗しました", "Transmission failed" };
    /**
     * Both string pairs are indexed by getLanguage(), and CreateConnectFailed takes the title and
     * caption from the same index so they stay in one language.
     */
    static final String[] conerr_caption = { "通信に失敗しました。通信状況をご確認のうえ「もう一度」をタップして下さい。",
                                                  "Check the connection status and tap “RETRY” button." };
    /// 通信エラー（バージョン違い）の説明文
    static final String[] vererr_title   = { "新しいアプリがあります", "New version is ready" };
    /**
     * Used instead of the connection-error texts when the delegate's m_illigal_version flag is
     * set; that variant's OK key leads to the store page instead of a retry.
     */
    static final String[] vererr_caption = { "AppStoreで最新のアプリにバージョンアップしてください。OKボタンをタップするとAppStoreを起動します。",
                                                  "Please update the app to the latest version in AppStore. Tap OK button to open AppStore." };



    /*====================================================================================================================================*/
    /// 回復薬の種類に対応する、回復スキル（アイテム）のID
    static final BUYMODE[] mode_energy = { BUYMODE.ENERGY_ACTION,  BUYMODE.ENERGY_BATTLE };		// 種別
    /**
     * Like mode_energy, these tables are indexed by the ENERGYWIN ordinal, so each needs an entry
     * at every ordinal that CreateEnergy can receive, in the same order.
     */
    static final int[] icon_energy		= { 481, 482 };		// アイコン類
    static final df_Types.SYSMSGID[] title_energy	= {
        df_Types.SYSMSGID.SYSMSG_TITLE_ENERGY_ACTION,
        df_Types.SYSMSGID.SYSMSG_TITLE_ENERGY_BATTLE,
    };	//　警告の中見出しの表示
    static final df_Types.SYSMSGID[] help_energy = {								// 確認内容の表示
        df_Types.SYSMSGID.SYSMSG_SURE_FILL_ENERGY_ACTION,
        df_Types.SYSMSGID.SYSMSG_SURE_FILL_ENERGY_BATTLE,
    };
    static final df_Types.SYSMSGID[] guide_energy = {									// 購入の手順表示
        df_Types.SYSMSGID.SYSMSG_GUIDE_ENERGY_ACTION,
        df_Types.SYSMSGID.SYSMSG_GUIDE_ENERGY_BATTLE,
    };
    // 宝石によるアイテム購入時に記憶されるアイテムとパケットによって個数は以下の変数で管理する

    static df_Types.GEMITEM _g_wallet_group  = df_Types.GEMITEM.SPEEDUP;	// 購入するアイテムの種類に対応した「Enum」値
    /**
     * The wallet group and this count are static, so one gem purchase is tracked across all BuyWin
     * instances. A group of SPEEDUP marks the tracker as idle. A count of 0 means no answer yet, a
     * positive count means success and a negative count means failure.
     */
    static int _g_wallet_count = 0;				// 購入するアイテムの種類の数

    /**
     * Returns a fresh BuyWin that is not yet initialised; the factories call alloc_2 directly and
     * follow it with initWithNibName.
     */
    public static NSObject alloc() {
        return alloc_2();
    }

	/**
	 * idx is the flat message index that CreateWarning computes as message number × 4 + line
	 * offset + language.
	 */
	NSString get_warning_msg(int idx) {
		DragonAppDelegate ad = (DragonAppDelegate)UIApplication.sharedApplication().delegate;		
		return ad.get_Warning_msg(idx);
	}

	//=== サーバーに繋がらない時の画面 ========================================

	public static BuyWin alloc_2() {
		return new BuyWin();
	}
	/**
	 * Builds the error popup with no close button. Its only key is either a retry or, when the app
	 * version is rejected, an OK that opens the store page.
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
			lang = getLanguage();
			// The version flag picks the texts, the key and the button images together.
			// touchesEnded maps TAPKEY_ILLIGAL_VER_OK to the store page and TAPKEY_ERROR_RETRY to
			// error_retry_load on the owner.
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
		// Passing TAPKEY_NONE makes CreateSmall skip the close button, so the key added below is
		// the only way out.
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

	/**
	 * Lets callers tell a quest report apart from other BuyWin popups.
	 */
	boolean test_quest_complete_win() {
		return m_target_mode == BUYMODE.QUEST;
	}
	
	//--------------------------------------------------------------------------
	
	//=== クエスト達成画面 ========================================
	
  	static BuyWin CreateCompletedQuestReport(WinCtrl parent, int questid) 
  	{
  		Debug.NSLog2( "quest=%d達成画面" , questid );
  		
  		// A quest ID of 0 is only logged; the window is still built and rewards are still read for
  		// it.
  		if (questid == 0) {
  			Debug.NSLog1("クエスト番号が不正!!");	
  		}
  		// anim true makes CreateSmall start at alpha 0 and fade in. In QUEST mode the close key
  		// runs the reward sequence rather than a plain close.
  		BuyWin win = CreateSmall(parent, TAPKEYCODE.TAPKEY_CLOSE, true);
	  	win.m_target_mode = BUYMODE.QUEST;
	  	win.m_target_id = questid;
	
	  	DragonAppDelegate ad;
		ad = (DragonAppDelegate)UIApplication.sharedApplication().delegate;
  		// The rewards are fetched now so that closing can show the item gift first, then the unit
  		// gift, before the quest is marked finished.
  		win.m_quest_completed_item = ad.get_quest_completed_item(questid);
  		win.m_quest_completed_unit = ad.get_quest_completed_unit(questid);
  		{
  			win.view.addSubview(TextView.CreateButton(625));	
  					
  			win.view.addSubview(TextView.CreateOnlyString(SysMsg.Str(SYSMSGID.SYSMSG_TITLE_QUEST_COMPLETE), 1041, UITextAlignment.Left));
  			
		    PngImage.add_face_img(win.view, win.get_quest_face_name(questid), 282, 76);
  			
            // Gold, star and honour rewards go right-aligned into their slots after formatting by
            // cvt3dec; the finish text is left-aligned.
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
		// Players below level 10 get an extra yellow "x2" label on the report.
		if (win.get_val_level() < 10) {
			UILabel beginer = TextView.CreateOnlyString("x2", 1131, UITextAlignment.Left);
			beginer.setTextColor(UIColor.yellowColor());
	     	win.view.addSubview(beginer);
			
		}
  		return win;
  	}

	/**
	 * Adds two bars to pict, both scaled to the action limit: one filled to the current action
	 * value and one filled to the limit.
	 */
	void print_heal_action_bar_picture(UIView pict)
	{
		int limit = get_limit_action();
        pict.addSubview(TextView.CreateBar(780, 1148, limit, BARTXT.NOWMAX, 849,  get_val_action(), false, -1, -1, null));
        pict.addSubview(TextView.CreateBar(781, 1148, limit, BARTXT.NOWMAX, 849,  limit, false, -1, -1, null));
        return;
	}
	/**
	 * Battle counterpart of the action version, using the battle limit and the current battle
	 * value.
	 */
	void print_heal_battle_bar_picture(UIView pict)
	{
		int limit = get_limit_battle();
        pict.addSubview(TextView.CreateBar(782, 1149, limit, BARTXT.NOWMAX, 850,  get_val_vs(), false, -1, -1, null));
        pict.addSubview(TextView.CreateBar(783, 1149, limit, BARTXT.NOWMAX, 850,  limit, false, -1, -1, null));
        return;
	}

    /**
     * Builds the refill window for one energy gauge. need is turned into the displayed price, and
     * the three heal-item tiers are drawn below it.
     */
    static BuyWin CreateEnergy(WinCtrl parent, ENERGYWIN which, int need)
    {
    	BuyWin win;
    	win = (BuyWin)BuyWin.alloc_2().initWithNibName();
    	int forceCost;
    	
    	if (win != null) {
    		if (parent != null) {
		       	// The owner is locked while both parent-child links and the subview are set, so a
		       	// thread that also synchronises on the owner sees either all three or none.
		       	synchronized (parent) {
    				parent.setM_child(win);
    				win.setM_owner(parent);
    				parent.view.addSubview(win.view);
				}
    		}
	        {
	            win.view.addSubview(TextView.CreateButton(832));
	        	win.add_button_and_rect(TAPKEYCODE.TAPKEY_CLOSE, 837, 838);
	        	// mode_energy maps ENERGYWIN ordinal 0 to ENERGY_ACTION and 1 to ENERGY_BATTLE.
	        	// TAPKEY_FILLUP and the item completion block use this mode to choose which gauge
	        	// to refill.
	        	win.m_target_mode = mode_energy[which.ordinal()];
	            	
	        	UIView energy_bg;
	        	energy_bg = TextView.CreateButton(icon_energy[which.ordinal()]);
	        	win.view.addSubview(energy_bg);
	
	            win.view.addSubview(TextView.CreateButton(839));
	            win.view.addSubview(TextView.CreateButton(840));
                // Ordinal 0 draws the action bars on the energy icon; every other ordinal draws
                // the battle bars.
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

                // Action energy is priced at one unit per ten points, rounded up, so need 25 gives
                // (25+9)/10 = 3 and need 30 also gives 3. Battle energy keeps need unchanged.
                // TAPKEY_FILLUP recomputes the same figures from the live gauge at tap time.
                switch ( which.ordinal() ) {
                case 0 :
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
            	// scan_heal_item_list supplies the owned item IDs for each tier;
            	// print_heal_buttons falls back to the ITEM_HEAL constants for a tier whose list
            	// has no entries.
            	win.m_list_potions = ad.scan_heal_item_list(ARMKIND.HEAL_A);
            	// The three parallel arrays give, per tier, the icon part, the default item ID and
            	// the SYSMSGID ordinal of the label; the trailing null ends each arrayWithObjects
            	// list.
            	win.print_heal_buttons(
            	   NSArray.arrayWithObjects(
            		  NSNumber.numberWithInt(823), 
            		  NSNumber.numberWithInt(824), 
            		  NSNumber.numberWithInt(825), null),
            	   NSArray.arrayWithObjects(NSNumber.numberWithInt(ITEM_HEAL_ACT_020),NSNumber.numberWithInt(ITEM_HEAL_ACT_050),NSNumber.numberWithInt(ITEM_HEAL_ACT_100), null), 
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
              	   NSArray.arrayWithObjects(NSNumber.numberWithInt(ITEM_HEAL_BTL_020),NSNumber.numberWithInt(ITEM_HEAL_BTL_050),NSNumber.numberWithInt(ITEM_HEAL_BTL_100), null),
              	   NSArray.arrayWithObjects(NSNumber.numberWithInt(SYSMSGID.SYSMSG_LABEL_HEAL020.ordinal()),NSNumber.numberWithInt(SYSMSGID.SYSMSG_LABEL_HEAL050.ordinal()),NSNumber.numberWithInt(SYSMSGID.SYSMSG_LABEL_HEAL100.ordinal()), null)
                  	   );
          		   break;
            default:
            	break;
            }
	    	// The open effect is skipped when a child is already attached to win, the same rule
	    	// every factory here follows.
	    	if (win.m_child == null) {
				win.win_open_effect(WINOPENEFFECT.DEFAULT);
		    }
    	}
    	return win;
    }
    /**
     * Draws three item tiers, each with its tap region and info block. For each tier it shows the
     * first ID of the matching m_list_potions entry, or the default from items when that entry has
     * no elements. m_list_potions must be set before the call, and icons, items and labels must
     * each hold at least three entries.
     */
    void	print_heal_buttons(NSArray icons, NSArray items, NSArray labels)
    {
    	NSArray heal020 = null;
    	NSArray heal050 = null;
    	NSArray heal100 = null;
    	// The tier lists are read only when at least three are present; otherwise heal020, heal050
    	// and heal100 all stay null.
    	if ( NSArray.count(m_list_potions) >= 3) {
    		heal020 = (NSArray)m_list_potions.objectAtIndex(0);
    		heal050 = (NSArray)m_list_potions.objectAtIndex(1);
    		heal100 = (NSArray)m_list_potions.objectAtIndex(2);
    	}
    	view.addSubview(TextView.CreateButton(833));
    	int what ;
    	if (NSArray.count(heal020) > 0) {
    		what = heal020.objectAtIndex(0).intValue();
    	} else {
    		what = items.objectAtIndex(0).intValue();
    	}
    	add_button_and_rect(TAPKEYCODE.TAPKEY_HEAL020, 817, 818);
    	// labels carry SYSMSGID ordinals, which valueOf turns back into constants; title, icon and
    	// the two coordinates are part IDs for this tier's block.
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
    
    /**
     * Draws one tier block: the label at title, the mark part, the owned count of item what at
     * left_c and then the icon part. The count is read from the delegate when the block is drawn.
     */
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
	        // At level 99 or above the finished message replaces the formatted hint, so value is
	        // not used.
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
	        // TAPKEY_EXP_OK is handled like the close key in touchesEnded and ends in the default
	        // close effect.
	        win.add_button_and_rect(TAPKEYCODE.TAPKEY_EXP_OK, 489, 490);
	        if (win.m_child == null) {
		        win.win_open_effect(WINOPENEFFECT.DEFAULT);
	        }
		}
		return win;
	}

	//---------------- 注意書き画面 ------------------------------------------------

	static int get_warning_table_count() {
		// Total number of ints in the delegate's warning table; CreateWarning reads four per
		// WARNTYPE entry.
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
  		// The language index is added into the message number below, so it must be 0 or 1 to stay
  		// inside that message's block of four.
  		int language = getLanguage();
	   	BuyWin win = null;
  		
  		// 1件あたり4要素(メッセージ番号, タイトル, アイコン, ボタン)
  		int base = iniMode.ordinal() * 4;
  		// Ordinal 0 gives base 0 and is rejected, as is any entry whose last slot base+3 lies
  		// outside the table. With a 40-int table, ordinal 9 (base 36, last slot 39) is accepted,
  		// while ordinal 10 (last slot 43) returns null.
  		if (base <= 0 || base+4-1 >= get_warning_table_count()) {
  			return win;
  		}
		win = CreateSmall(parent, TAPKEYCODE.TAPKEY_CLOSE, false);
		win.m_target_mode = BUYMODE.WARNING;
  		// The WARNTYPE ordinal is kept so that touchesEnded can tell which warning a CANCEL or
  		// FINISH tap belongs to.
  		win.m_target_id = iniMode.ordinal();
  		{
  			int title = get_warning_table_value(base + 1);
  			// Each message number owns four consecutive messages: the first line and then the
  			// second line, each in two languages. Message number 5 with language 1 gives msga 21
  			// and msgb 23.
  			int msga = get_warning_table_value(base + 0) * 4 + 0 + language;
  			int msgb = get_warning_table_value(base + 0) * 4 + 2 + language;
  			int icon = get_warning_table_value(base + 2);
  			// warning_button holds triples of a key ordinal and two button images, so a button
  			// value of 1 selects entries 3 to 5: TAPKEY_WARNING_OK with parts 226 and 227.
  			int button = get_warning_table_value(base + 3) * 3;
  			
  	 		win.view.addSubview(TextView.CreateOnlyString(SysMsg.Str(warning_title[title]),
  	 				1041,
  	 				UITextAlignment.Left));

  	 		UIView pict = TextView.CreateButton(warning_icon[icon]);
  	 		win.view.addSubview(pict);
            // Icon values 3 and 4 also draw the action or battle gauge on the picture, the same
            // bars that CreateEnergy shows.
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
	
	private static int[] $SWITCH_TABLE$jp$co$ralberix$dragon$df_Types$BLDKIND;
	private static int[] $SWITCH_TABLE$jp$co$ralberix$dragon$df_Types$COINTYPE;

	// case k of a switch over BLDKIND stands for the constant of ordinal k-1
	static int[] $SWITCH_TABLE$jp$co$ralberix$dragon$df_Types$BLDKIND() {
		// Built on first use from BLDKIND.values() and then cached in the static field for every
		// later switch.
		if ($SWITCH_TABLE$jp$co$ralberix$dragon$df_Types$BLDKIND == null) {
			$SWITCH_TABLE$jp$co$ralberix$dragon$df_Types$BLDKIND = DragonAppDelegate.case_table(BLDKIND.values());
		}
		return $SWITCH_TABLE$jp$co$ralberix$dragon$df_Types$BLDKIND;
	}

	// case k of a switch over COINTYPE stands for the constant of ordinal k-1
	static int[] $SWITCH_TABLE$jp$co$ralberix$dragon$df_Types$COINTYPE() {
		if ($SWITCH_TABLE$jp$co$ralberix$dragon$df_Types$COINTYPE == null) {
			$SWITCH_TABLE$jp$co$ralberix$dragon$df_Types$COINTYPE = DragonAppDelegate.case_table(COINTYPE.values());
		}
		return $SWITCH_TABLE$jp$co$ralberix$dragon$df_Types$COINTYPE;
	}
	
	/**
	 * Draws the speed-up details for building slot index into win. It shows a title and name
	 * chosen by level, the building or empty-lot image, the remaining time left, and a gem price
	 * of ten per started hour of the slot's finish time.
	 */
	static void make_speedup_body(WinCtrl win, int index, int what, int level, int left, int offset_x){
		
		UIView use_view;
		// With no offset the parts go straight onto win.view; otherwise a container the size of
		// win.view, shifted by offset_x, holds them.
		if(offset_x == 0){
			use_view = win.view;
		}
		else{
			use_view = UIView.alloc_2().initWithFrame(win.view.frame);
			CGRect frame = use_view.frame;
			use_view.frame = CGRect.Make(frame.origin.x+offset_x, frame.origin.y, frame.size.width, frame.size.height);
			win.view.addSubview(use_view);
		}
		
		NSString title;
		NSString target;
		
		// A level of 0 or below means land expansion, 1 means a new building and higher values
		// mean an upgrade; CreateSpeedUP uses the same split to pick the help text.
		if(level > 0){
			target = win.get_name_build(what);
			if(level == 1){
				title = SysMsg.Str(SYSMSGID.SYSMSG_SPEEDUP_TITLE_NEW_BUILD);
			}
			else{
				title = SysMsg.Str(SYSMSGID.SYSMSG_SPEEDUP_TITLE_UPGRADE);
			}
		}
		else{
			target = SysMsg.Str(SYSMSGID.SYSMSG_NAME_UNDEVELOPED_LAND);
			title = SysMsg.Str(SYSMSGID.SYSMSG_SPEEDUP_TITLE_EXPAND);
		}
		use_view.addSubview(TextView.CreateOnlyString(title, 1041, UITextAlignment.Left));
		
		use_view.addSubview(TextView.CreateOnlyString(target,875,UITextAlignment.Left));
		
		NSString png;
		// A class ID of 0 draws the empty-lot image instead of a building image.
		if(what == 0){
			png = win.get_name_emptylot();
		}
		else{
			png = win.get_grp_build(what);
		}
		// The image is added to win itself through add_fixed_img, not to use_view, so offset_x has
		// to be added to its x here.
		CGRect img_rect = CGRect.Make(144+offset_x,99,64,64);
		img_rect = PngImage.wrap_iPad_rect(img_rect);
		win.add_fixed_img(png, img_rect);
		
		use_view.addSubview(TextView.CreateButton(201));
		int price = win.analyze_build_finishtime(index);
		// Rounds the finish time up to whole hours: 3,600 gives 1, and 3,601 gives
		// (3,601+3,599)/3,600 = 2, which is shown as 20.
		int hour = ((price + (60*60)) - 1) / (60*60);
		NSString str_price = TextView.cvt3dec(hour*10);
		use_view.addSubview(TextView.CreateOnlyString(WinCtrl.get_str_time(left),902,UITextAlignment.Right));
		use_view.addSubview(TextView.CreateButton(202));
		use_view.addSubview(TextView.CreateString(137, 879, str_price));
		use_view.addSubview(TextView.CreateButton(140));
		
		// The two offset cases use different tap images for the same TAPKEY_SPEEDUP key.
		if(offset_x == 0){
			win.add_button_and_rect(TAPKEYCODE.TAPKEY_SPEEDUP, 215, 216);
		}
		else{
			win.add_button_and_rect(TAPKEYCODE.TAPKEY_SPEEDUP, 841, 842);
		}
	}
	
	// 建物加速(終了まで)
	static BuyWin CreateSpeedUP(WinCtrl owner, int index, int what, int level, int left) {
		// Returns null when initialisation fails, before anything is attached to the owner.
		BuyWin win = (BuyWin)BuyWin.alloc_2().initWithNibName();
		if(win==null){
			return null;
		}
		
		if(owner!=null){
			synchronized(owner){
				owner.setM_child(win); win.setM_owner(owner);
				owner.view.addSubview(win.view);
			}
		}
		
		win.view.addSubview(TextView.CreateButton(832));
		
		win.add_button_and_rect(TAPKEYCODE.TAPKEY_CLOSE, 837, 838);
		
		// SPEEDUP mode keeps the slot, which the TAPKEY_SPEEDUP handler reprices and the item
		// completion block passes to use_item_build_finish.
		win.m_target_id = what;
		win.m_target_index = index;
		win.m_target_mode = BUYMODE.SPEEDUP;
		
		// The body is drawn on its own container 55 points left of the usual position.
		make_speedup_body(win, index, what, level, left, -55);
		
		// The price is recomputed with the same rounding so the help sentence matches the body's
		// figure. Both read the finish time when the window is created, while the TAPKEY_SPEEDUP
		// handler reads it again at tap time.
		int price = win.analyze_build_finishtime(index);
		int hour = ((price + (60*60)) - 1) / (60*60);
		NSString str_price = TextView.cvt3dec(hour*10);
		NSString str_help;
		if(level > 0){
			if(level == 1){
				str_help = SysMsg.Str(SYSMSGID.SYSMSG_SPEEDUP_HELP_NEW_BUILD);
			}
			else{
				str_help = SysMsg.Str(SYSMSGID.SYSMSG_SPEEDUP_HELP_UPGRADE);
			}
		}
		else{
			str_help = SysMsg.Str(SYSMSGID.SYSMSG_SPEEDUP_HELP_EXPAND);
		}
		win.view.addSubview(TextView.CreateOnlyString(
				NSString.stringWithFormat(str_help,str_price), 1145, UITextAlignment.Left));
		
		// ポーションの開放と個数の表示
		win.m_list_potions = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).
				scan_heal_item_list(ARMKIND.SPEEDUP);
		// Speed-up items reuse the heal-button layout, with the 1h, 3h and 6h item IDs as defaults
		// and the reduce labels as titles.
		win.print_heal_buttons(
				NSArray.arrayWithObjects(
						NSNumber.numberWithInt(829), NSNumber.numberWithInt(830), NSNumber.numberWithInt(831),
						null
						),
				NSArray.arrayWithObjects(
						NSNumber.numberWithInt(ITEM_SPEEDUP_1H), NSNumber.numberWithInt(ITEM_SPEEDUP_3H), NSNumber.numberWithInt(ITEM_SPEEDUP_6H),
						null
						),
				NSArray.arrayWithObjects(
						NSNumber.numberWithInt(SYSMSGID.SYSMSG_LABEL_REDUCE1H.ordinal()),
						NSNumber.numberWithInt(SYSMSGID.SYSMSG_LABEL_REDUCE3H.ordinal()),
						NSNumber.numberWithInt(SYSMSGID.SYSMSG_LABEL_REDUCE6H.ordinal()),
						null)
				);
		
		if(win.m_child == null){
			win.win_open_effect(WINOPENEFFECT.DEFAULT);
		}
		return win;
	}
	
	// 建物
	static BuyWin CreateBuilding(WinCtrl owner, int what) {
		// The close key and the shared background come from CreateSmall; this window has no
		// fade-in.
		BuyWin win = CreateSmall(owner, TAPKEYCODE.TAPKEY_CLOSE, false);
		
		win.m_target_id = what;
		win.m_target_mode = BUYMODE.BUILD;
		
		// 解放条件
		NSString str_locked = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).
				str_locked_build(what);
		// A non-null lock text is shown as a notice, but the buy key is still added; the lock is
		// enforced at tap time by test_locked_build.
		if(str_locked != null){
			win.view.addSubview(TextView.CreateButton(569));
			win.view.addSubview(TextView.CreateOnlyString(
					str_locked,1041,UITextAlignment.Left));
		}
		// 物品の名前
		win.view.addSubview(TextView.CreateOnlyString(
				win.get_name_build(what),875,UITextAlignment.Left));
		// 物品の画像
		CGRect img_rect = CGRect.Make(144,99,64,64);
		img_rect = PngImage.wrap_iPad_rect(img_rect);
		win.add_fixed_img(win.get_grp_build(what), img_rect);
		// 建築時間
		win.view.addSubview(TextView.CreateButton(133));
		win.view.addSubview(TextView.CreateOnlyString(
				win.make_time_string(win.get_time_build(what)),876,UITextAlignment.Right));

		// 影響
		boolean buy_button = true;
		int val_effect = win.get_effect_build(what);
		// Kinds that map to cases 2 and 4 show the effect value as a number, and case 3 shows the
		// unlock target. Case 3 and any unlisted kind also refuse a second copy through
		// check_already_build.
		switch($SWITCH_TABLE$jp$co$ralberix$dragon$df_Types$BLDKIND()[win.get_kind_build(what).ordinal()]) {
		case 2:
			win.view.addSubview(TextView.CreateButton(134));
			win.view.addSubview(TextView.CreateOnlyString(
					TextView.cvt3dec(val_effect),877,UITextAlignment.Right));
			break;
		case 3:
			win.view.addSubview(TextView.CreateButton(135));
			win.view.addSubview(TextView.CreateOnlyString(
					win.get_unlock_target_string(val_effect, false),877,UITextAlignment.Right));
			
			// 重複セルはアウト
			if(win.check_already_build(what)){
				buy_button = false;
			}
			break;
		case 4:
			win.view.addSubview(TextView.CreateButton(136));
			win.view.addSubview(TextView.CreateOnlyString(
					TextView.cvt3dec(val_effect),877,UITextAlignment.Right));
			break;
		default:
			// 重複セルはアウト
			if(win.check_already_build(what)){
				buy_button = false;
			}
			break;
		}
		
		// Without the buy key the window offers only TAPKEY_WARNING_OK, which touchesEnded treats
		// as a plain close.
		if(buy_button){ // 重複以外のセル
			// ヘルプ文章
			win.view.addSubview(TextView.CreateOnlyString(
					win.get_help_build(what),878,UITextAlignment.Left));
			// ゴールドとコイン数
			win.draw_icon_gold(win.get_coin_type_bld(what), win.get_pay_value_build(what),
					137,879,138,139,140);
			// 購入
			win.add_button_and_rect(TAPKEYCODE.TAPKEY_BUY, 141,142);
		}
		else{ // 重複セル
			win.view.addSubview(TextView.CreateOnlyString(
					SysMsg.Str(SYSMSGID.SYSMSG_ALREADY_BUILD),878,UITextAlignment.Left));
			// OKボタン
			win.add_button_and_rect(TAPKEYCODE.TAPKEY_WARNING_OK, 226,227);
		}
		
		if(win.m_child == null) {
			win.win_open_effect(WINOPENEFFECT.DEFAULT);
		}
		return win;
	}

	// 部隊
	static BuyWin makeWeapons(WinCtrl owner, int what, TAPKEYCODE key, int img_id, BUYMODE mode, int over) {
		
		// The connection indicator runs while the window is built from weapon data and is stopped
		// before the open effect.
		owner.start_sign_connection();

		BuyWin win = CreateSmall(owner, TAPKEYCODE.TAPKEY_CLOSE, false);
		win.m_target_id = what;
		win.m_target_mode = mode;

		// 評価に対する解放条件
		NSString str_locked = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).
				str_locked_weapon(what);
		if(str_locked != null){
			win.view.addSubview(TextView.CreateButton(569));
			win.view.addSubview(TextView.CreateOnlyString(
					str_locked,1041,UITextAlignment.Left));
		}
		// 武器の名前
		win.view.addSubview(TextView.CreateOnlyString(
				win.get_name_weapon(what),875,UITextAlignment.Left));
		// 武器の画像
		CGRect img_rect = CGRect.Make(144,99,64,64);
		img_rect = PngImage.wrap_iPad_rect(img_rect);
		win.add_fixed_img(win.get_grp_weapon(what), img_rect);
		// 攻撃力
		win.view.addSubview(TextView.CreateButton(143));
		win.view.addSubview(TextView.CreateOnlyString(
				TextView.cvt3dec(win.get_atk_value_weapon(what)),880,UITextAlignment.Right));
		// 魔力
		win.view.addSubview(TextView.CreateButton(144));
		win.view.addSubview(TextView.CreateOnlyString(
				TextView.cvt3dec(win.get_mag_value_weapon(what)),881,UITextAlignment.Right));
		// 防御力
		win.view.addSubview(TextView.CreateButton(145));
		win.view.addSubview(TextView.CreateOnlyString(
				TextView.cvt3dec(win.get_def_value_weapon(what)),882,UITextAlignment.Right));
		// ヘルプ文章
		win.view.addSubview(TextView.CreateOnlyString(
				win.get_help_weapon(what),878,UITextAlignment.Left));
		// ゴールドとコイン数
		COINTYPE coin_type = win.get_coin_type_arm(what);
		// The UNKNOWN coin type shows no price; a price of 0 or less shows the word for free in
		// the current language.
		if(coin_type != COINTYPE.UNKNOWN){
			int value = win.get_pay_value_weapon(what);
			NSString val_string;
			if(value <= 0){
				if(WinCtrl.getLanguage() == 0){
					val_string = NSString.stringWithFormat("無料");
				}
				else{
					val_string = NSString.stringWithFormat("Free");
				}
			}
			else{
				val_string = TextView.cvt3dec(value);
			}
			if(val_string != null){
				win.view.addSubview(TextView.CreateString(137, 879, val_string));
			}
		}
		
		// Case 1 turns a plain buy key into TAPKEY_NOT_BUY_OK with its own images, so that coin
		// type cannot be bought here; cases 2 to 4 add the coin icon. A boost window keeps its key
		// in every case, because its key is not TAPKEY_BUY.
		switch($SWITCH_TABLE$jp$co$ralberix$dragon$df_Types$COINTYPE()[coin_type.ordinal()]) {
			case 1:
				if(key == TAPKEYCODE.TAPKEY_BUY) {
					key = TAPKEYCODE.TAPKEY_NOT_BUY_OK;
					img_id = 557;
					over = 558;
				}
				break;
			case 2:
				win.view.addSubview(TextView.CreateButton(138));
				break;
			case 3:
				win.view.addSubview(TextView.CreateButton(139));
				break;
			case 4:
				win.view.addSubview(TextView.CreateButton(140));
				break;
			default:
				break;
		}
		// 購入
		win.add_button_and_rect(key, img_id,over);
		
		owner.stop_sign_connection();

		if(win.m_child == null) {
			win.win_open_effect(WINOPENEFFECT.DEFAULT);
		}
		return win;
	}

	// 部隊
	static BuyWin CreateWeapons(WinCtrl owner, int what) {
		// makeWeapons sets WEAPON mode, which print_current_count needs before it draws anything.
		BuyWin win = makeWeapons(owner, what, TAPKEYCODE.TAPKEY_BUY, 141, BUYMODE.WEAPON, 142);
		win.view.addSubview(TextView.CreateButton(785));
		win.print_current_count();
		return win;
	}

	
	/**
	 * Same layout as a weapon window but with the buy-and-attack key. enemy_idx is stored for the
	 * battle that starts after a free or gem-paid boost.
	 */
	static BuyWin CreateBoost(WinCtrl owner, int what, int enemy_idx) {
		BuyWin win = makeWeapons(owner, what, TAPKEYCODE.TAPKEY_BUY_AND_ATTACK, 385, BUYMODE.BOOST, 386);
		win.m_target_index = enemy_idx;
		return win;
	}
	
	
	// 更地買収ウインドウ
	static BuyWin CreateExpand(WinCtrl owner) {
		// Land expansion has no target ID; its price and time come from WinCtrl's fixed values.
		BuyWin win = CreateSmall(owner, TAPKEYCODE.TAPKEY_CLOSE, false);
		win.m_target_mode = BUYMODE.EXPAND;

		// 物品の名前
		win.view.addSubview(TextView.CreateOnlyString(
				SysMsg.Str(SYSMSGID.SYSMSG_NAME_UNDEVELOPED_LAND),875,UITextAlignment.Left));
		// 物品の画像
		CGRect img_rect = CGRect.Make(144,99,64,64);
		img_rect = PngImage.wrap_iPad_rect(img_rect);
		win.add_fixed_img(win.get_name_emptylot(), img_rect);
		// 建築時間
		win.view.addSubview(TextView.CreateButton(201));
		
		// TAPKEY_CONFIRM reads the price again at tap time, and Undevelop_to_Empty checks it
		// against the player's gold a third time.
		int left = WinCtrl.get_finish_undevelop2empty();
		int price = WinCtrl.get_price_undevelop2empty();
		win.view.addSubview(TextView.CreateOnlyString(WinCtrl.get_str_time(left),902,UITextAlignment.Right));
		win.view.addSubview(TextView.CreateButton(202));
		
		// ヘルプ文章
		win.view.addSubview(TextView.CreateOnlyString(
				SysMsg.Str(SYSMSGID.SYSMSG_SURE_EXPAND),878,UITextAlignment.Left));
		win.view.addSubview(TextView.CreateString(
				137,879,
				
				
				TextView.cvt3dec(price)
				
				
				));
		// 購入
		win.view.addSubview(TextView.CreateButton(138));
		
		
		win.add_button_and_rect(TAPKEYCODE.TAPKEY_CONFIRM, 205,206);
		
		if(win.m_child == null) {
			win.win_open_effect(WINOPENEFFECT.DEFAULT);
		}
		return win;
	}

	// 建物アップグレードウインドウ
	static BuyWin CreateUpgrade(WinCtrl owner, int what, int level, int index) {
		// All four targets are stored because the TAPKEY_UPGRADE handler prices the upgrade from
		// level and class, then starts it on the slot.
		BuyWin win = CreateSmall(owner, TAPKEYCODE.TAPKEY_CLOSE, false);
		
		win.m_target_id = what;
		win.m_target_index = index;
		win.m_target_mode = BUYMODE.UPGRADE;
		win.m_target_level = level;

		// 物品の名前
		win.view.addSubview(TextView.CreateOnlyString(
				win.get_name_build(what),875,UITextAlignment.Left));
		// 物品の画像
		CGRect img_rect = CGRect.Make(144,99,64,64);
		img_rect = PngImage.wrap_iPad_rect(img_rect);
		win.add_fixed_img(win.get_grp_build(what), img_rect);
		// 建築時間
		win.view.addSubview(TextView.CreateButton(201));
		
		// Time and price depend on the current level and the class; start_upgrade later reads the
		// level again from the slot itself.
		int left = WinCtrl.get_finishtime_upgrade(level, what);
		int price = WinCtrl.get_price_upgrade(level, what);
		win.view.addSubview(TextView.CreateOnlyString(WinCtrl.get_str_time(left),902,UITextAlignment.Right));		
		win.view.addSubview(TextView.CreateButton(202));
		
		// ヘルプ文章
		win.view.addSubview(TextView.CreateOnlyString(
				SysMsg.Str(SYSMSGID.SYSMSG_SURE_UPGRADE),878,UITextAlignment.Left));
		win.view.addSubview(TextView.CreateString(
				137,879,
				
				TextView.cvt3dec(price)
				
				
				));
		// 購入
		win.view.addSubview(TextView.CreateButton(138));
		
		
		win.add_button_and_rect(TAPKEYCODE.TAPKEY_UPGRADE, 203,204);
		
		if(win.m_child == null) {
			// The upgrade and sell windows fade in; the other windows use the default open effect.
			win.win_open_effect(WINOPENEFFECT.FADEIN);
		}
		return win;

	}
	// 建物販売ウインドウ
	static BuyWin CreateSell(WinCtrl owner, int what, int level, int index) {
		// Shows a building's details and sale price; whether it offers a sell key depends on the
		// coin type the building was bought with.
		BuyWin win = CreateSmall(owner, TAPKEYCODE.TAPKEY_CLOSE, false);
		
		win.m_target_id = what;
		win.m_target_level = level;
		win.m_target_index = index;
		win.m_target_mode = BUYMODE.SELL;

		// 物品の名前
		win.view.addSubview(TextView.CreateOnlyString(
				win.get_name_build(what),875,UITextAlignment.Left));
		// 物品の画像
		CGRect img_rect = CGRect.Make(144,99,64,64);
		img_rect = PngImage.wrap_iPad_rect(img_rect);
		win.add_fixed_img(win.get_grp_build(what), img_rect);
		// 建築時間
		win.view.addSubview(TextView.CreateButton(133));
		win.view.addSubview(TextView.CreateOnlyString(
				win.make_time_string(win.get_time_build(what)),876,UITextAlignment.Right));
		
		
		// ヘルプ文章
		win.view.addSubview(TextView.CreateOnlyString(
				SysMsg.Str(SYSMSGID.SYSMSG_SURE_SALE_BUILD),878,UITextAlignment.Left));
		
		
		// 影響
		int val_effect = win.get_effect_build(what);
		// Effect values scale with level here, so a kind in case 2 with effect 50 at level 3 shows
		// 150.
		switch($SWITCH_TABLE$jp$co$ralberix$dragon$df_Types$BLDKIND()[win.get_kind_build(what).ordinal()]) {
		case 2:
			win.view.addSubview(TextView.CreateButton(134));
			win.view.addSubview(TextView.CreateOnlyString(
					TextView.cvt3dec(val_effect * level),877,UITextAlignment.Right));
			break;
		case 3:
			win.view.addSubview(TextView.CreateButton(135));
			win.view.addSubview(TextView.CreateOnlyString(
					win.get_unlock_target_string(val_effect, false),877,UITextAlignment.Right));
			
			break;
		case 4:
			win.view.addSubview(TextView.CreateButton(136));
			win.view.addSubview(TextView.CreateOnlyString(
					TextView.cvt3dec(val_effect * level),877,UITextAlignment.Right));
			break;
		default:
			break;
		}
		
		
		// Only case 2 gets a working sell key. Cases 1, 3 and 4 get SELECT_OK, which closes the
		// window, and other coin types get no key.
		switch($SWITCH_TABLE$jp$co$ralberix$dragon$df_Types$COINTYPE()[win.get_coin_type_bld(what).ordinal()]) {
		case 1:
		case 3:
		case 4:
			win.add_button_and_rect(TAPKEYCODE.TAPKEY_SELECT_OK, 209,210);
			break;
		case 2:
			// 売却
			win.add_button_and_rect(TAPKEYCODE.TAPKEY_SELL, 213,214);
			break;
		default:
			break;
		}
		
		// The sale price is looked up by slot rather than by class, and Sell_Building looks it up
		// again at tap time.
		int price = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_price_sell_build(index);
		
		win.view.addSubview(TextView.CreateString(
				137,879,
				
				
				TextView.cvt3dec(price)
				
				
				));
		
		win.view.addSubview(TextView.CreateButton(138));
		
		if(win.m_child == null) {
			win.win_open_effect(WINOPENEFFECT.FADEIN);
		}
		return win;
	}

    //Creates the popup that lets the player choose between selling and upgrading a building.
    static BuyWin CreateSelector_Sell_and_Upgrade( WinCtrl owner, int index, int what, int level )
    {
        BuyWin win = CreateSmall( owner, df_Types.TAPKEYCODE.TAPKEY_CLOSE, false );

        win.m_target_id = what;
        win.m_target_level = level;
        win.m_target_index = index;
        win.m_target_mode = BUYMODE.SELECTOR;

        win.view.addSubview( TextView.CreateOnlyString( win.get_name_build( what ), 875, UITextAlignment.Left ) );

        CGRect rect = CGRect.Make( 144.0F, 99.0F, 64.0F, 64.0F );
        rect = PngImage.wrap_iPad_rect( rect );
        win.add_fixed_img( win.get_grp_build( what ), rect );

        win.view.addSubview( TextView.CreateButton( 133 ) );
        win.view.addSubview( TextView.CreateOnlyString( win.make_time_string( win.get_time_build( what ) ), 876, UITextAlignment.Right ) );
        win.view.addSubview( TextView.CreateOnlyString( win.get_help_build( what ), 878, UITextAlignment.Left ) );

        UILabel str_level;

        // Level 10 is the cap: start_upgrade also refuses level 10 or more, so no upgrade key is
        // offered and the level is shown in red.
        if ( level >= 10 ) {
            // no further upgrade possible
            win.view.addSubview( TextView.CreateButton( 580 ) );
            str_level = TextView.CreateOnlyString( "Level MAX", 1052, UITextAlignment.Right );
            str_level.setTextColor( UIColor.redColor() );
        }
        else {
            win.add_button_and_rect( df_Types.TAPKEYCODE.TAPKEY_SELECT_UPGRADE, 211, 212 );
            str_level = TextView.CreateOnlyString( NSString.stringWithFormat( "Level %d", Integer.valueOf( level ) ), 1052, UITextAlignment.Right );
        }

        win.view.addSubview( str_level );

        int val_effect = win.get_effect_build( what );

        switch ( win.get_kind_build( what ) )
        {
        case FINANCE:
            win.view.addSubview( TextView.CreateButton( 134 ) );
            win.view.addSubview( TextView.CreateOnlyString( TextView.cvt3dec( val_effect * level ), 877, UITextAlignment.Right ) );
            break;

        case UNLOCK:
            win.view.addSubview( TextView.CreateButton( 135 ) );
            win.view.addSubview( TextView.CreateOnlyString( win.get_unlock_target_string( val_effect, false ), 877, UITextAlignment.Right ) );
            break;

        case STRONGHOLD:
            win.view.addSubview( TextView.CreateButton( 136 ) );
            win.view.addSubview( TextView.CreateOnlyString( TextView.cvt3dec( val_effect * level ), 877, UITextAlignment.Right ) );
            break;

        default:
            break;
        }

        // only the coin type with ordinal 1 gets a sell button, the others a plain OK button
        switch ( win.get_coin_type_bld( what ).ordinal() )
        {
        case 0:
        case 2:
        case 3:
            win.add_button_and_rect( df_Types.TAPKEYCODE.TAPKEY_SELECT_OK, 209, 210 );
            break;

        // SELECT_SELL and SELECT_UPGRADE detach this selector and open the sell or upgrade window
        // on the same owner, with the same class, level and slot.
        case 1:
            win.add_button_and_rect( df_Types.TAPKEYCODE.TAPKEY_SELECT_SELL, 207, 208 );
            break;

        default:
            break;
        }

        if ( win.m_child == null ) {
            win.win_open_effect( df_Types.WINOPENEFFECT.DEFAULT );
        }

        return win;
    }

    //Creates a small popup attached to the owner, optionally fading in.
    static BuyWin CreateSmall( WinCtrl owner, df_Types.TAPKEYCODE closebutton, boolean anim )
    {
        BuyWin win = (BuyWin)alloc_2().initWithNibName();

        // With anim set the view starts transparent and is faded in below; callers that pass false
        // run win_open_effect themselves.
        if ( anim ) {
            win.view.alpha = 0.0F;
        }

        if ( owner != null ) {
            synchronized ( owner ) {
                owner.setM_child( win );
                win.setM_owner( owner );
                owner.view.addSubview( win.view );
            }
        }

        // CreateViewExp and CreateBossDamageWindow draw this same background part and close images
        // directly instead of calling CreateSmall.
        win.view.addSubview( TextView.CreateButton( 479 ) );

        if ( closebutton != df_Types.TAPKEYCODE.TAPKEY_NONE ) {
            win.add_button_and_rect( closebutton, 480, 725 );
        }

        if ( anim ) {
            BuyWin __self = win;

            // The fade lasts 1 s and starts after a 0.5 s delay.
            UIView.animateWithDuration( 1.0F, 0.5F, 0, new UIView.AnimateWithDurationListener() {

                @Override
                public void animations( float duration, float delay, int option )
                {
                    BuyWin strong_self = __self;

                    if ( strong_self != null ) {
                        long start_msec = System.currentTimeMillis();
                        long duration_msec = (long)( 1000.0F * duration );
                        long delay_msec = (long)( 1000.0F * delay );

                        // fade the alpha in over the duration, after the delay
                        while ( start_msec + duration_msec + delay_msec >= System.currentTimeMillis() ) {
                            long elapsed_msec = System.currentTimeMillis() - start_msec - delay_msec;

                            if ( elapsed_msec >= 0L ) {
                                strong_self.view.alpha = 1.0F / duration_msec * elapsed_msec;
                            }

                            try {
                                Thread.sleep( 33L );
                            }
                            catch ( InterruptedException e ) {}
                        }
                    }
                }

                @Override
                public void completion( boolean finished )
                {
                    BuyWin strong_self = __self;

                    if ( strong_self != null ) {
                        // Forces full opacity, because the loop's last step can stop just short of
                        // 1.
                        strong_self.view.alpha = 1.0F;
                    }
                }
            });
        }

        return win;
    }

    //Initializes a newly allocated BuyWin.
    @Override
    public NSObject initWithNibName() {
        // Resets all per-window state, so each factory starts with no pending count, no labels and
        // no potion list, then registers the window as WINCODE.BUY.
        super.initWithNibName();

        // Custom initialization
        m_disable_inc_buy = false;
        m_buy_count  = 0;
        m_buy_view = null;
        m_count_view = null;
        m_finished_close_anime = false;

        m_quest_completed_unit = 0;
        m_quest_completed_item = 0;
        m_list_potions = null;

        init_subWindow_basic( df_Types.WINCODE.BUY, true );

        return this;
    }

    //Called after the controller's view is loaded into memory.
    @Override
    public void viewDidLoad()
    {
        super.viewDidLoad();
    }


    //Called when the controller's view is released from memory.
    @Override
    public void viewDidUnload()
    {
        super.viewDidUnload();
    }



    @Override
    void onClosed( int result )
    {
        Debug.NSLog2( "BuyWin:onClosed=%d", result );

        // The base class runs its close work first; this window's own labels and potion list are
        // dropped afterwards.
        super.onClosed( result );

        UIView.removeFromSuperview( m_buy_view );
        m_buy_view = null;

        UIView.removeFromSuperview( m_count_view );
        m_count_view = null;

        m_list_potions = null;
    }


    /**
     * True means the building cannot be built again. FINANCE and STRONGHOLD kinds can always be built
     * again, UNLOCK and BOOST depend on check_already_build, and any other kind counts as
     * already built.
     */
    boolean test_already_build( int id )
    {
        switch( get_kind_build( id ) )
        {
        default:
            return true;

        case FINANCE:
        case STRONGHOLD:
            break;

        case UNLOCK:
        case BOOST:
            if( check_already_build( id ) ) {
                return true;
            }
        }

        return false;
    }

	
	/**
	 * open_Wallet calls these back through reflection, finding them by name with getMethod. Each
	 * must stay a public static method taking one int, or the lookup throws NoSuchMethodException,
	 * which touchesEnded only logs.
	 */
	public static void speedup_success( int arg )
	{
		((DragonAppDelegate)UIApplication.sharedApplication().delegate).call_speedup_build( arg );
	}
	
	public static void ag_heal_success( int arg )
	{
		((DragonAppDelegate)UIApplication.sharedApplication().delegate).call_heal_action_gage( arg );
	}

	public static void vs_heal_success( int arg )
	{
		((DragonAppDelegate)UIApplication.sharedApplication().delegate).call_heal_battle_gage( arg );
	}

    //Notifies the object that one or more fingers were lifted from the receiver's view.
    @Override
    public void touchesEnded( NSSet touches, UIEvent event )
    {
        // touchesEndedProc and update_ss_help may use up the touch first; if either returns true,
        // handling ends here.
        if( touchesEndedProc( touches, event ) ) {
            return;
        }

        Debug.NSLog1( "BuyWin::touchesEnded" );

        if( update_ss_help( false ) ) {
            return;
        }

        // A key fires only when the touch began and ended over the same region: code1 comes from
        // the stored start point and code2 from the release point.
        df_Types.TAPKEYCODE code1 = testHitRectList( m_tap_pos, false );

        UITouch touch = (UITouch)touches.anyObject();
        CGPoint tap_pos = touch.locationInView( this.view );
        df_Types.TAPKEYCODE code2 = testHitRectList( tap_pos, false );

        clean_touch();

        // Taps are ignored while a child window is open, while waiting for background work, or
        // when the start and end regions differ.
        if( m_child != null || isWaitBackground() || code1 != code2 ) { return; }

        if( code2 != df_Types.TAPKEYCODE.TAPKEY_NONE ) {
            PlaySE( df_Types.SND_ID.SND_SE_OK );
        }

        int class_id, level, value;
        df_Types.COINTYPE coin_type;
        WinCtrl own;

        // Cases that break fall through to the close effect at the end; cases that return leave
        // the window open or have already replaced it.
        switch ( code2 )
        {
            case TAPKEY_SELECT_OK:
            case TAPKEY_WARNING_OK:
            case TAPKEY_NOT_BUY_OK:
            case TAPKEY_ACTION_GAGE_EMPTY:
            case TAPKEY_BATTLE_GAGE_EMPTY:
            case TAPKEY_USE_POTION:
                break;

            case TAPKEY_EXP_OK:
            case TAPKEY_BOSS_DAMAGE_OK:
            case TAPKEY_CLOSE:
                if ( m_target_mode == BUYMODE.QUEST ) {
                    close_completed_quest_window();
                    return;
                }

                // Closing a weapon window with pending taps commits them only if pay_checker
                // accepts the full total, for example 3 × 120 = 360. A gem price or a failed check
                // falls through to a plain close, and nothing is sent.
                if ( m_target_mode == BUYMODE.WEAPON && 0 < m_buy_count ) {
                    df_Types.COINTYPE ct = get_coin_type_arm( m_target_id );
                    int pay_value = m_buy_count * get_pay_value_weapon( m_target_id );

                    if ( ct == df_Types.COINTYPE.GEM ) { break; }
                    if ( pay_checker( true, ct, pay_value ) == false ) { break; }

                    inc_buy_armor_normal( m_target_id, m_buy_count, false );

                    return;
                }

                break;

            case TAPKEY_BUY:

                switch ( m_target_mode )
                {

                case WEAPON:

                    // A locked weapon opens the not-unlocked warning as a child of this window
                    // instead of buying.
                    if ( test_locked_weapon( m_target_id ) ) {
                        CreateWarning( this, df_Types.WARNTYPE.WARNING_NOT_UNLOCKED );
                        return;
                    }

                    coin_type = get_coin_type_arm( m_target_id );

                    value = get_pay_value_weapon( m_target_id );

                    // A gem-priced weapon bypasses the counter and goes straight to the wallet for
                    // one unit; onTimer buys it once the wallet reports success.
                    if ( coin_type == df_Types.COINTYPE.GEM ) {
                        buy_wallet( df_Types.GEMITEM.ITEM, value );
                    }
                    else if ( pay_checker( true, coin_type, ( m_buy_count + 1 ) * value ) != false ) {
						
						// simultaneous purchase
						if(m_disable_inc_buy)
							return;
						
						// buy effect
                        buy_bg_effect( coin_type, -value, get_name_weapon( m_target_id ) );

						inc_buy_count();
                    }

                    return;

                case BUILD:

                    // The checks run in this order: locked, another build in progress, no free
                    // lot, already built. The first one that fails opens its warning as a child
                    // and stops.
                    class_id = m_target_id;

                    if ( test_locked_build( class_id ) ) {
                        CreateWarning( this, df_Types.WARNTYPE.WARNING_NOT_UNLOCKED );
                        return;
                    }

                    // A slot index of 0 or more from get_making_build_now means a build is already
                    // running.
                    if ( 0 <= get_making_build_now() ) {
                        CreateWarning( this, df_Types.WARNTYPE.WARNING_NOW_BUILDING );
                        return;
                    }

                    if ( count_free_area() == 0 ) {
                        CreateWarning( this, df_Types.WARNTYPE.WARNING_NOT_EMPTYLOT );
                        return;
                    }

                    if ( test_already_build( class_id ) ) {
                        CreateWarning( this, df_Types.WARNTYPE.WARNING_NOT_UNLOCKED );
                        return;
                    }

                    coin_type = get_coin_type_bld( m_target_id );

                    value = get_pay_value_build( m_target_id );

                    if ( coin_type == df_Types.COINTYPE.GEM ) {
                        buy_wallet( df_Types.GEMITEM.BUILD, value );
                    }
                    else if ( pay_checker( true, coin_type, value ) != false ) {
                        inc_buy_build( m_target_id );
                    }

                    return;

                default:
                    return;
                }

            case TAPKEY_WARNING_CANCEL:
            case TAPKEY_CANCEL:

                // For the two alliance warnings the cancel key carries out the owner's remove or
                // deny action. The owner is cast to Alliances or Request, so those warnings have
                // to be opened from such owners, and it is read before kill_child.
                if ( m_target_mode == BUYMODE.WARNING ) {

                    if ( m_target_id == df_Types.WARNTYPE.WARNING_SURE_REMOVE_ALLIANCE.ordinal()) {

                        Alliances own_p = (Alliances)m_owner;

                        kill_child();

                        own_p.execute_remove_button();

                    }
                    else if ( m_target_id == df_Types.WARNTYPE.WARNING_SURE_DENY_ALLIANCE.ordinal()) {

                        Request own_p = (Request)m_owner;

                        kill_child();

                        own_p.execute_deny_request();

                    }

                    ((DragonAppDelegate)UIApplication.sharedApplication().delegate).execute_del_win();

                }

                return;

            case TAPKEY_SELL:

                // Sells only when the delegate allows it for the slot; otherwise the window stays
                // open.
                if ( test_sell_build( m_target_index ) == false ) {
                    return; }

                Sell_Building( m_target_index );

                return;

            case TAPKEY_CONFIRM:

                // Only one expansion may run at a time; a negative index means none is in
                // progress.
                if ( get_expanding_build_now() >= 0 ) {
                    CreateWarning( this, df_Types.WARNTYPE.WARNING_NOW_EXPANDING );
                    return;
                }

                value = WinCtrl.get_price_undevelop2empty();

                if ( pay_checker( true, df_Types.COINTYPE.GOLD, value ) != false ) {
                    Undevelop_to_Empty();
                }

                return;

            case TAPKEY_UPGRADE:

                if ( get_updating_build_now() >= 0 ) {
                    CreateWarning( this, df_Types.WARNTYPE.WARNING_NOW_UPGRADING );
                    return;
                }

                coin_type = df_Types.COINTYPE.GOLD;

                value = WinCtrl.get_price_upgrade( m_target_level, m_target_id );

                if ( pay_checker( true, coin_type, value ) != false ) {
                    start_upgrade( m_target_index );
                }

                return;

            case TAPKEY_SELECT_SELL:

                // The owner and targets are copied before kill_child, so the sell window can be
                // built on the owner once this one is detached.
                own = m_owner;
                class_id = m_target_id;
                level = m_target_level;

                kill_child();

                // open Sell popup
                CreateSell( own, class_id, level, m_target_index );

                ((DragonAppDelegate)UIApplication.sharedApplication().delegate).execute_del_win();

                return;

            case TAPKEY_SELECT_UPGRADE:

                // Checked before the switch so that the warning opens over this selector instead
                // of over a half-replaced window.
                if ( get_updating_build_now() >= 0 ) {
                    CreateWarning( this, df_Types.WARNTYPE.WARNING_NOW_UPGRADING );
                    return;
                }

                own = m_owner;
                class_id = m_target_id;
                level = m_target_level;

                kill_child();

                // open Upgrade popup
                CreateUpgrade( own, class_id, level, m_target_index );

                ((DragonAppDelegate)UIApplication.sharedApplication().delegate).execute_del_win();

                return;

            case TAPKEY_WARNING_FINISH:

                // Only the now-upgrading and now-building warnings lead to the speed-up window,
                // for the slot being worked on. Any other warning, a missing owner or a class ID
                // of 0 or less just closes.
                int where;

                // find the building the warning refers to
                if ( m_target_id == df_Types.WARNTYPE.WARNING_NOW_UPGRADING.ordinal() ) {
                    where = get_updating_build_now();
                }
                else if ( m_target_id == df_Types.WARNTYPE.WARNING_NOW_BUILDING.ordinal() ) {
                    where = get_making_build_now();
                }
                else {
                    where = -1;
                }

                if ( where >= 0 ) {

                    own = m_owner;

                    if ( own != null ) {

                        class_id = analyze_build_id( where );

                        if ( class_id > 0 ) {

                            int left = analyze_build_finishtime( where );
                            level = analyze_build_level( where );

                            kill_child();

                            // The slot's live finish time and level are passed so that the
                            // speed-up window prices the work that remains.
                            CreateSpeedUP( own, where, class_id, level, left );

                            ((DragonAppDelegate)UIApplication.sharedApplication().delegate).execute_del_win();

                            return;
                        }
                    }
                }

                win_close_effect( df_Types.WINCLOSEEFFECT.DEFAULT );

                return;

            case TAPKEY_COMPLETE_OK:
            case TAPKEY_QUEST_COMPLETED_CLOSE:

                close_completed_quest_window();

                return;

            case TAPKEY_FILLUP:

                // Refill cost follows CreateEnergy: an action shortfall of 45 gives (45+9)/10 = 5,
                // while battle uses the shortfall itself. Nothing opens when the gauge is already
                // full.
                if ( m_target_mode == BUYMODE.ENERGY_ACTION ) {

                    int ag_shortfall = get_limit_action() - get_val_action();

                    if ( 0 < ag_shortfall ) {

                        int num = ( ag_shortfall + 9 ) / 10;

                        try {

                            // open_Wallet gets only a success callback here, found by reflection;
                            // no failure callback is passed.
                            open_Wallet( df_Types.GEMITEM.AG_HEAL, num, BuyWin.class.getMethod( "ag_heal_success", Integer.TYPE ), null, num, true );

                        }
                        catch ( NoSuchMethodException e ) {

                            Debug.NSLog("error: %s", e );

                        }
                    }

                    return;

                } else if ( m_target_mode == BUYMODE.ENERGY_BATTLE ) {

                    int vs_shortfall = get_limit_battle() - get_val_vs();

                    if ( 0 < vs_shortfall ) {

                        try {

                            open_Wallet( df_Types.GEMITEM.VS_HEAL, vs_shortfall, BuyWin.class.getMethod( "vs_heal_success", Integer.TYPE ), null, vs_shortfall, true );

                        }
                        catch ( NoSuchMethodException e ) {

                            Debug.NSLog("error: %s", e );

                        }
                    }
                }

                return;

            case TAPKEY_SPEEDUP:

                // remaining time rounded up to whole hours
                int timer = ( analyze_build_finishtime( m_target_index ) + 60 * 60 - 1 ) / ( 60 * 60 );

                // A remaining time of 0 or less rounds to no hours, and nothing is offered.
                if ( 0 < timer ) {

                    try {

                        // Packs the slot into the low 16 bits and the hour count above them, so
                        // slot 7 with 2 hours gives 7 | (2 << 16) = 131079 for speedup_success.
                        // This assumes slot indexes below 65,536.
                        open_Wallet( df_Types.GEMITEM.SPEEDUP, timer * 10, BuyWin.class.getMethod( "speedup_success", Integer.TYPE ), null, m_target_index | ( timer << 16 ), true );

                    }
                    catch ( NoSuchMethodException e ) {

                        Debug.NSLog("error: %s", e );

                    }
                }

                return;

            case TAPKEY_ERROR_RETRY:

                // error_retry_load and open_MainInfo run on the owner after this popup has been
                // detached from it.
                own = m_owner;

                kill_child();

                own.error_retry_load();
                own.open_MainInfo();

                ((DragonAppDelegate)UIApplication.sharedApplication().delegate).execute_del_win();

                return;

            case TAPKEY_ILLIGAL_VER_OK:
            case TAPKEY_OPEN_APPLE_STORE:

                own = m_owner;

                kill_child();

                Launcher.popup_apple_store_download_page( own );

                ((DragonAppDelegate)UIApplication.sharedApplication().delegate).execute_del_win();

                return;

            case TAPKEY_BUY_AND_ATTACK:
            case TAPKEY_BOOST_KANERU:

                // Only BOOST windows act on this key. A price of 0 or less is a free boost: after
                // the KPI is logged, the boost is set and the fight starts at once through the
                // DoubleUp's Report or the Boss owner; other owner codes are only logged.
                if ( m_target_mode == BUYMODE.BOOST ) {

                    if ( test_locked_weapon( m_target_id ) ) {
                        CreateWarning( this, df_Types.WARNTYPE.WARNING_NOT_UNLOCKED );
                        return;
                    }

                    coin_type = get_coin_type_arm( m_target_id );

                    value = get_pay_value_weapon( m_target_id );

                    if ( value <= 0 ) {

                        send_kpi( df_Types.KPICODE.KPI_GEM, df_Types.GEMITEM.BOOST.ordinal(), m_target_id, -1 );

                        if ( m_owner.m_code == df_Types.WINCODE.DOUBLEUP ) {

                            set_free_boost( m_target_id );

                            DoubleUp double_up = (DoubleUp)m_owner;

                            Report report = (Report)double_up.m_owner;

                            report.beg_Battle( m_target_index );

                        }
                        else if ( m_owner.m_code == df_Types.WINCODE.BOSS ) {

                            set_free_boost( m_target_id );

                            Boss boss = (Boss)m_owner;

                            open_SpotBattle( boss.m_boss_id, boss.m_boss_owner, -1, false );

                        }
                        else {

                            Debug.NSLog2( "\n**** unknown parent [BOOST] code=%d ****\n", m_owner.m_code );

                        }

                    }
                    else if ( coin_type == df_Types.COINTYPE.GEM ) {
                        // A paid boost goes through the wallet only when it is priced in gems;
                        // other coin types do nothing here.
                        buy_wallet( df_Types.GEMITEM.BOOST, value );
                    }
                }

                return;

            case TAPKEY_HEAL020:

                // The three heal keys select tiers 0, 1 and 2 of m_list_potions.
                push_heal_button_action( 0 );

                return;

            case TAPKEY_HEAL050:

                push_heal_button_action( 1 );

                return;

            case TAPKEY_HEAL100:

                push_heal_button_action( 2 );

                return;

            default:
                return;
        }

        // Reached only by the cases that break.
        win_close_effect( df_Types.WINCLOSEEFFECT.DEFAULT );
    }
	
	void print_empty_item_msg(){
		PopWin.make_warning_empty_item(this);
	}
	
	/**
	 * Uses the first item of the chosen tier after the player confirms it in a UseWin dialog. An
	 * index out of range does nothing; a tier with no entries, or an item count of zero or less,
	 * shows the empty-item warning instead.
	 */
	void push_heal_button_action(final int index){
		if(index >= 0 && index < NSArray.count(m_list_potions)){
			NSArray heal_list = (NSArray) m_list_potions.objectAtIndex(index);
			if(NSArray.count(heal_list) <= 0){
				print_empty_item_msg();
			} else if(NSArray.count(heal_list) > 0){
				final int use_item_what = heal_list.objectAtIndex(0).intValue();
				int count = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_count_one_weapon(use_item_what);
				if(count <= 0){
					print_empty_item_msg();
				} else{
					final BuyWin buy_win = this;
					// Runs once the player confirms in UseWin. _w is the item ID the dialog
					// reports; it is applied to the gauge or building that matches the mode, then
					// the window shrinks away, shows the item image growing, repaints the owner
					// and closes.
					final df_Types.COMPLETEBLOCKUSE usewin_yes = new df_Types.COMPLETEBLOCKUSE() {
						@Override
						public void completed(int _w) {
							final BuyWin strong_self = buy_win;
							final WinCtrl owner = buy_win.m_owner;
							final int use_item_what = _w;
							
							if(strong_self.m_target_mode == BUYMODE.ENERGY_ACTION){
								((DragonAppDelegate)UIApplication.sharedApplication().delegate).use_item_heal_action(_w);
							} else if(strong_self.m_target_mode == BUYMODE.ENERGY_BATTLE){
								((DragonAppDelegate)UIApplication.sharedApplication().delegate).use_item_heal_battle(_w);
							} else if(strong_self.m_target_mode == BUYMODE.SPEEDUP){
								((DragonAppDelegate)UIApplication.sharedApplication().delegate).use_item_build_finish(strong_self.m_target_index, _w);
							}

							// Sets center from the current frame before the shrink, so
							// fadeout_and_small works from the window's middle.
							strong_self.view.center = CGPoint.Make(strong_self.view.frame.origin.x + strong_self.view.frame.size.width/2.0f, strong_self.view.frame.origin.y + strong_self.view.frame.size.height/2.0f);
							UIView.animateWithDuration(0.20f, 0.0f, 0,  new UIView.AnimateWithDurationListener() {
								@Override
								public void animations(float duration, float delay, int option){
									UIView.fadeout_and_small(buy_win.view, duration, delay, option);
								}

								@Override
								public void completion(boolean finished){
									BuyWin end_win = buy_win;
									if(end_win != null){
										end_win.view.alpha = 0.0f;
										// Resets the scale and removes every subview so that only
										// the item image is shown in the reused window.
										end_win.view.transform = CGAffineTransform.Identity(end_win.view.transform);
										// clear the window's contents before showing the used item
										NSArray subv = UIView.subviews(end_win.view);
										int count_subview = NSArray.count(subv);
										for(int index_subv=0; index_subv < count_subview; index_subv++){
											UIView.removeFromSuperview((UIView)subv.objectAtIndex(index_subv));
										}
										end_win.view.alpha = 1.0f;

										NSString png_name = get_grp_weapon(use_item_what);
										final UIImageView pic = UIImageView.alloc_3().initWithImage(PngImage.getFile(png_name));
										pic.alpha = 0.0f;
										int w = (int) pic.image.size.width;
										int h = (int) pic.image.size.height;
										// Centres the image in a 480 × 320 layout, so a 64-point
										// image lands at (208, 128), and then maps the origin for
										// iPad.
										CGRect rect = CGRect.Make((480-w)/2,(320-h)/2,w,h);
										rect.origin = PngImage.wrap_iPad_point(rect.origin);
										pic.frame = rect;
										end_win.view.addSubview(pic);

										final UIImageView final_pic = pic;
								        UIView.animateWithDuration(0.8f, 0.0f, 0, new UIView.AnimateWithDurationListener() {
								            @Override
								            public void animations(float duration, float delay, int option){
								            	UIView.fadein_and_large(final_pic, duration, delay, option, 10.0f);
								            }

								            @Override
								            public void completion(boolean finished){
								        		UIImageView img = final_pic;
								        		if(img != null){
								        			img.alpha = 0.0f;
								        			img.transform = CGAffineTransform.Identity(img.transform);
								        			UIView.removeFromSuperview(img);
								        		}
								        		BuyWin win = buy_win;
								        		if(win != null){
								        			WinCtrl own_win = owner;
								        			if(own_win != null){
								        				// Repaints whichever owner shows the affected value;
								        				// other owner codes are not repainted.
								        				switch (own_win.m_code){
								        				case SPOT:
								        				case VS_RIVALS:
								        					((Report)own_win).repaint_bar();
								        					break;
								        				case FINANCE:
								        					((Finance)own_win).repaint_Finance(false);
								        					break;
														case INFO_ME:
															((InfoList) own_win).repaint_informations();
															break;
														default:
															break;
								        				}
								        			}
								        			// kill_child runs after the repaint, so the owner is
								        			// redrawn before this window goes away.
								        			win.kill_child();
								        			((DragonAppDelegate)UIApplication.sharedApplication().delegate).execute_del_win();
								        		}
								            }
								        });
									}
								}
							});
						}} ;
						UseWin.CreateSureUse(this, use_item_what, usewin_yes, null);
				}
			}
		}
	}
	
	/**
	 * Success stores the positive count and failure its negation, so onTimer sees a non-zero value
	 * either way; an arg of 0 would leave onTimer still waiting.
	 */
	public static void buy_success(int arg) {
		_g_wallet_count = arg;
		Debug.NSLog2("buy_success(%d)", arg);
	}

	public static void buy_failed(int arg) {
		_g_wallet_count = -arg;
		Debug.NSLog2("buy_failed(%d)", arg);
	}
	
	/**
	 * Starts a gem purchase only when none is pending, that is, when the group is SPEEDUP;
	 * otherwise the tap is ignored. The 0.2 s repeating timer then polls for the wallet's answer
	 * in onTimer.
	 */
	void buy_wallet(df_Types.GEMITEM group, int count){
		Debug.NSLog1("buy_wallet");
		if(_g_wallet_group == df_Types.GEMITEM.SPEEDUP){
			_g_wallet_group = group;
			_g_wallet_count = 0;
			
			startTimer(0.20f,/* repeat:*/true);

			try {
				open_Wallet(group, count, BuyWin.class.getMethod(
						"buy_success", int.class), BuyWin.class.getMethod(
						"buy_failed", int.class), count, false);
			} catch (NoSuchMethodException e) {
				Debug.NSLog("error: %s", e);
			}
		}
	}
	
	@Override
	void onTimer(){
	
		// Acts only while this window's timer is set and a wallet callback has written a non-zero
		// count. Only a positive count completes the stored group's purchase, and either way the
		// shared state is reset to idle.
		if(m_interval != null && _g_wallet_count != 0){
			stopTimer();
			
			Debug.NSLog1("BuyWin::onTimer");

			if(_g_wallet_count > 0){
				switch(_g_wallet_group){
				case ITEM:
					send_kpi(df_Types.KPICODE.KPI_GEM, df_Types.GEMITEM.ITEM.ordinal(), m_target_id, -1);
					// A gem item purchase buys exactly one unit, with the coin effect turned on.
					inc_buy_armor_normal(m_target_id, 1, true);
					break;
					
				case BOOST:
					send_kpi(df_Types.KPICODE.KPI_GEM, df_Types.GEMITEM.BOOST.ordinal(), m_target_id, -1);
					// The owner code decides whether the boost leads into a rival battle through
					// DoubleUp or into a boss battle.
					if(m_owner.m_code == df_Types.WINCODE.DOUBLEUP){
						inc_buy_armor_attack(m_target_id);
					} else if(m_owner.m_code == df_Types.WINCODE.BOSS){
						inc_buy_armor_boss(m_target_id);
					} else{
						Debug.NSLog("\n**** unknown parent [BOOST] ****\n");
					}
					break;
				case BUILD:
					send_kpi(df_Types.KPICODE.KPI_GEM, df_Types.GEMITEM.BUILD.ordinal(), m_target_id, -1);
					inc_buy_build(m_target_id);
					break;
				default:
					break;
				}
			}
			_g_wallet_group = df_Types.GEMITEM.SPEEDUP;
			_g_wallet_count = 0;
		}
	}

	/**
	 * Shows the price change at a fixed point. Callers pass a negative price when spending and a
	 * positive one for a sale.
	 */
	void buy_bg_effect(df_Types.COINTYPE coin, int price, NSString name){
		CGPoint pos = CGPoint.Make(242,199);
		AddEffect(pos, coin, price, name);
	}
	
	/**
	 * Reads the level and class again from the slot instead of using the window's fields, refuses
	 * level 10 or more, and starts the worker only if pay_checker accepts the gold price.
	 */
	void start_upgrade(final int index){
		Debug.NSLog2("start_upgrade:%d",index);
		int level = analyze_build_level(index);
		if(level < 10){
			int what = analyze_build_id(index);
			int price = WinCtrl.get_price_upgrade(level, what);
			if(pay_checker(true, df_Types.COINTYPE.GOLD, price)){
				PlaySE(df_Types.SND_ID.SND_SE_COIN);
				PlaySE(df_Types.SND_ID.SND_SE_BUILD);
				start_sign_connection();
				// The server call runs on m_Thread. background_upgrade posts
				// notice_end_Thread_upgrade back to the main thread, where it clears m_Thread,
				// stops the indicator started above and closes this window.
				m_Thread = NSThread.alloc_2().initWithTarget(new Runnable() {
					@Override
					public void run() {
						background_upgrade(NSNumber.numberWithInt(index));
					}});
				m_Thread.start();
				buy_bg_effect(df_Types.COINTYPE.GOLD, -price, /*none*/null);
			}
		}
	}
	
	void background_upgrade(NSNumber arg){
		Debug.NSLog2("background_upgrade:%@",arg);
		int index = arg.intValue();
		boolean result = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).start_upgrade(index);
		
		Debug.NSLog3("background_upgrade:%@ -> result=%b",arg,result);
		// Always posted whatever result the delegate returns; the result is only logged.
		performSelectorOnMainThread(new Runnable() {
			@Override
			public void run() {
				notice_end_Thread_upgrade();
			}}, false,
				UIApplication.getActivity());
	}
	
	void notice_end_Thread_upgrade(){
		Debug.NSLog1("notice_end_Thread_upgrade");
		m_Thread = null;
		stop_sign_connection();
		kill_and_repaint_parent(false);
	}
	
	//---------------------------------------------------------------------------------------------------------
	void inc_buy_armor_normal(final int what, final int count, final boolean effect){
		Debug.NSLog3("inc_buy_armor_normal:what=%d,count=%d", what, count);
		// The arguments are boxed into one NSArray (ID, count, effect flag), and the worker reads
		// them back by position.
		final NSArray arg = NSArray.arrayWithObjects(NSNumber.numberWithInt(what),NSNumber.numberWithInt(count),
				NSNumber.numberWithBool(effect),null);
		m_Thread = NSThread.alloc_2().initWithTarget(new Runnable() {
			@Override
			public void run() {
				background_buy_armor_normal(arg);
		}});
		m_Thread.start();
		start_sign_connection();
		
		PlaySE(df_Types.SND_ID.SND_SE_SET01);
		
		if(effect){
			int price = arm_access(what,df_Types.ARMARG.PRICE);
			df_Types.COINTYPE coin = df_Types.COINTYPE.valueOf(arm_access(what,df_Types.ARMARG.COIN));
			buy_bg_effect(coin, -price, get_name_weapon(what));
		}
		
		// The shop KPI tag is 2 here, 3 for boost purchases and 1 for buildings.
		send_kpi(df_Types.KPICODE.KPI_SHOP, 2, what, count);
	}
	
	void background_buy_armor_normal(final NSArray arg){
		Debug.NSLog2("background_buy_armor_normal:%@",arg);
		int what = arg.objectAtIndex(0).intValue();
		int count = arg.objectAtIndex(1).intValue();
		boolean result = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).inc_buy_armor(what,count);
		// wait (at most about 1 second) for the close animation to finish
		for(int retry=0; retry < 10; retry++){
			// Waits at most 10 × 0.1 s after the server call; if the flag is never set, the
			// completion is posted anyway.
			if(m_finished_close_anime){
				break;
			} else{
				NSThread.sleepForTimeInterval(0.10f);
			}
		}
		Debug.NSLog3("background_buy_armor_normal:%@ -> result=%b",arg,result);
		performSelectorOnMainThread(new Runnable() {
			@Override
			public void run() {
				notice_end_Thread_buy_armor_normal((NSNumber)arg.objectAtIndex(2));
		}}, false,
				UIApplication.getActivity());
	}

	void notice_end_Thread_buy_armor_normal(NSNumber effect)
	{
		Debug.NSLog1("notice_end_Thread_buy_armor_normal");
		m_Thread = null;
		stop_sign_connection();
		boolean only_repaint = false;
		// kill_and_repaint_parent gets false, the same value every completion in this class
		// passes.
		this.kill_and_repaint_parent(only_repaint);
	}

	int arm_access(int which, df_Types.ARMARG type)
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).arm_access(which, type);
	}


	void inc_buy_armor_attack(final int what)
	{
		Debug.NSLog2("inc_buy_armor_attack:%d", what);
		m_Thread = NSThread.alloc_2().initWithTarget(
				new Runnable() {
					public void run() { background_buy_armor_attack(NSNumber.numberWithInt(what)); }});
		m_Thread.start();
		PlaySE(df_Types.SND_ID.SND_SE_COIN);
		start_sign_connection();

		int price = arm_access(what, df_Types.ARMARG.PRICE);
		df_Types.COINTYPE coin = df_Types.COINTYPE.valueOf(arm_access(what, df_Types.ARMARG.COIN));
		buy_bg_effect(coin, -price, get_name_weapon(what));

		send_kpi(df_Types.KPICODE.KPI_SHOP, 3, what, 1);
	}

	void background_buy_armor_attack(NSNumber arg)
	{
		Debug.NSLog2("background_buy_armor_attack:%@", arg);
		boolean result = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).inc_buy_armor(arg.intValue(), 1);
		Debug.NSLog3("background_buy_armor_attack:%@ -> result=%b", arg, result);
		performSelectorOnMainThread(
				new Runnable() {
					public void run() { notice_end_Thread_buy_armor_attack(); }},
				false, UIApplication.getActivity());
	}

	/**
	 * Reads the Report through the DoubleUp owner, and the enemy index, before
	 * kill_and_repaint_parent, then starts the battle with them. This needs the owner to be a
	 * DoubleUp whose own owner is a Report.
	 */
	void notice_end_Thread_buy_armor_attack()
	{
		Debug.NSLog1("notice_end_Thread_buy_armor_attack");
		m_Thread = null;
		DoubleUp double_up = (DoubleUp)m_owner;
		Report report = (Report)double_up.m_owner;
		int what = m_target_index;
		stop_sign_connection();
		this.kill_and_repaint_parent(false);
		report.beg_Battle(what);
	}


	void inc_buy_armor_boss(final int what)
	{
		Debug.NSLog2("inc_buy_armor_boss:%d", what);
		m_Thread = NSThread.alloc_2().initWithTarget(
				new Runnable() {
					public void run() { background_buy_armor_boss(NSNumber.numberWithInt(what)); }});
		m_Thread.start();
		PlaySE(df_Types.SND_ID.SND_SE_COIN);
		start_sign_connection();

		int price = arm_access(what, df_Types.ARMARG.PRICE);
		df_Types.COINTYPE coin = df_Types.COINTYPE.valueOf(arm_access(what, df_Types.ARMARG.COIN));
		buy_bg_effect(coin, -price, get_name_weapon(what));

		send_kpi(df_Types.KPICODE.KPI_SHOP, 3, what, 1);
	}

	void background_buy_armor_boss(NSNumber arg)
	{
		Debug.NSLog2("background_buy_armor_boss:%@", arg);
		boolean result = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).inc_buy_armor(arg.intValue(), 1);
		Debug.NSLog3("background_buy_armor_boss:%@ -> result=%b", arg, result);
		performSelectorOnMainThread(
				new Runnable() {
					public void run() { notice_end_Thread_buy_armor_boss(); }},
				false, UIApplication.getActivity());
	}

	/**
	 * Unlike the other completions, this one does not close the window; it opens the boss battle
	 * straight from here using the Boss owner's IDs.
	 */
	void notice_end_Thread_buy_armor_boss()
	{
		Debug.NSLog1("notice_end_Thread_buy_armor_boss");
		m_Thread = null;
		stop_sign_connection();

		Boss boss = (Boss)m_owner;
		this.open_SpotBattle(boss.m_boss_id, boss.m_boss_owner, -1, false);
	}


	void inc_buy_build(final int what)
	{
		Debug.NSLog2("inc_buy_build:%d", what);
		m_Thread = NSThread.alloc_2().initWithTarget(
				new Runnable() {
					public void run() { background_buy_build(NSNumber.numberWithInt(what)); }});
		m_Thread.start();
		PlaySE(df_Types.SND_ID.SND_SE_COIN);
		PlaySE(df_Types.SND_ID.SND_SE_BUILD);
		start_sign_connection();

		// The effect takes its price and coin type from the building table rather than from the
		// window.
		int price = bld_access(what, df_Types.BLDINDEX.BLD_ARG_PRICE);
		df_Types.COINTYPE coin = df_Types.COINTYPE.valueOf(bld_access(what, df_Types.BLDINDEX.BLD_ARG_COIN));
		buy_bg_effect(coin, -price, get_name_build(what));

		send_kpi(df_Types.KPICODE.KPI_SHOP, 1, what, 1);
	}

	void background_buy_build(NSNumber arg)
	{
		Debug.NSLog2("background_buy_build:%@", arg);
		boolean result = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).inc_buy_build(arg.intValue());
		Debug.NSLog3("background_buy_build:%@ -> result=%b", arg, result);
		performSelectorOnMainThread(
				new Runnable() {
					public void run() { notice_end_Thread_buy_build(); }},
				false, UIApplication.getActivity());
	}

	/**
	 * After this window closes, the owner opens the Finance view for the kind of building just
	 * bought.
	 */
	void notice_end_Thread_buy_build()
	{
		Debug.NSLog1("notice_end_Thread_buy_build");
		m_Thread = null;
		int what = m_target_id;
		WinCtrl own = m_owner;
		stop_sign_connection();
		this.kill_and_repaint_parent(false);
		own.open_Finance(own.get_kind_build(what));
	}

	int bld_access(int which, df_Types.BLDINDEX type)
	{
		return ((DragonAppDelegate)UIApplication.sharedApplication().delegate).bld_access(which, type);
	}


	/**
	 * Nothing happens for a sale price of 0 or less. Otherwise the sale runs on a worker, and the
	 * effect shows the gain as a positive amount.
	 */
	void Sell_Building(final int index)
	{
		Debug.NSLog2("Sell_Building:%d", index);
		int price = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_price_sell_build(index);
		if (price > 0) {
			PlaySE(df_Types.SND_ID.SND_SE_COIN);
			start_sign_connection();
			m_Thread = NSThread.alloc_2().initWithTarget(
					new Runnable() {
						public void run() { background_sell_build(NSNumber.numberWithInt(index)); }});
			m_Thread.start();

			buy_bg_effect(df_Types.COINTYPE.GOLD, price, null);
		}
	}

	void background_sell_build(final NSNumber arg)
	{
		Debug.NSLog2("call background_sell_build:%@", arg);
		((DragonAppDelegate)UIApplication.sharedApplication().delegate).Sell_Building(arg.intValue());
		Debug.NSLog2("finish background_sell_build:%@", arg);

		performSelectorOnMainThread(
				new Runnable() {
					public void run() { notice_end_Thread_sell_build(); }},
				false, UIApplication.getActivity());
	}

	void notice_end_Thread_sell_build()
	{
		Debug.NSLog1("notice_end_Thread_sell_build");
		m_Thread = null;
		stop_sign_connection();
		this.kill_and_repaint_parent(false);
	}

	boolean test_sell_build(int index)
	{
		return ((DragonAppDelegate)(UIApplication.sharedApplication().delegate)).test_sell_build(index);
	}

	
	void Undevelop_to_Empty()
	{
		Debug.NSLog1("Undevelop_to_Empty");
		int price = WinCtrl.get_price_undevelop2empty();
		// The worker starts only when the player's gold covers the expansion price.
		if (price <= get_val_gold()) {
			PlaySE(df_Types.SND_ID.SND_SE_COIN);
			start_sign_connection();
			m_Thread = NSThread.alloc_2().initWithTarget(
					new Runnable() {
						public void run() { background_develop(); }});
			m_Thread.start();
			buy_bg_effect(df_Types.COINTYPE.GOLD, -price, null);
		}
	}


	void background_develop()
	{
		Debug.NSLog1("call background_develop");
		boolean result = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).Undevelop_to_Empty();
		Debug.NSLog2("finish background_develop:%b", result);
		performSelectorOnMainThread(
				new Runnable() {
					public void run() { notice_end_Thread_develop(); }},
				false, UIApplication.getActivity());
	}


	void notice_end_Thread_develop()
	{
		Debug.NSLog1("notice_end_Thread_develop");
		m_Thread = null;
		stop_sign_connection();
		this.kill_and_repaint_parent(false);
	}

	/**
	 * Adds one pending weapon and redraws the total. Once test_item_mission accepts the new count,
	 * the whole batch is sent at once and further taps are blocked.
	 */
	void inc_buy_count()
	{
		++m_buy_count;
		PlaySE(df_Types.SND_ID.SND_SE_COIN);
		print_current_count();

		DragonAppDelegate app_delegate = (DragonAppDelegate)UIApplication.sharedApplication().delegate;
		if (app_delegate.test_item_mission(m_target_id, m_buy_count)) {

			// このウィンドウでこれ以上の購入を禁止
			m_disable_inc_buy = true;

			// 購入、ＳＶへ送信開始
			inc_buy_armor_normal(m_target_id, m_buy_count, false);
		}
	}

	/**
	 * Shows a boss's HP as two bars scaled to maxhp. The lower bar sits at maxhp − damage, with a
	 * floor of 0; the upper bar sits at that plus now and fades out.
	 */
	static BuyWin CreateBossDamageWindow(WinCtrl parent, final int boss_id, int damage, int maxhp, int now)
	{
		BuyWin win;

		win = (BuyWin) alloc_2().initWithNibName();
		if (win != null) {
			if (parent != null) {
				synchronized (parent) {
					parent.setM_child(win);
					win.setM_owner(parent);
					parent.view.addSubview(win.view); 
				}
			}

			win.view.addSubview(TextView.CreateButton(479));

			win.m_target_mode = BUYMODE.BOSSDAMAGE;

			win.view.addSubview(TextView.CreateOnlyString(SysMsg.Str(df_Types.SYSMSGID.SYSMSG_BOSS_DAMAGE_TITLE), 997,
					UITextAlignment.Center));

			CGRect rect = CGRect.Make(176.0f, 78.0f, 128.0f, 128.0f);
			PngImage.add_unit_img(win.view, boss_id, (int)rect.origin.x, (int)rect.origin.y, false);

			// 過去のダメージを表す　ＨＰバー
			int left_hp = maxhp - damage;
			if (left_hp < 0)
				left_hp = 0;
			TextView bar = TextView.CreateBar(710, 1164, maxhp, df_Types.BARTXT.NOWMAX, 1102, left_hp, false, -1, -1, null);
			win.view.addSubview(bar);

			// 過去のダメージからの変化を表すのバー
			TextView alphabar = TextView.CreateBar(788, 1164, maxhp, df_Types.BARTXT.NOWMAX, 1102, left_hp + now, false, -1, -1, null);
			if (alphabar != null) {
				win.view.addSubview(alphabar);

				final TextView target_bar = alphabar;
				UIView.animateWithDuration(1.0f, 0.4f, 0,
						new UIView.AnimateWithDurationListener() {
							public void animations(float duration, float delay, int options) {
								TextView t = (TextView)target_bar;
								if (t != null) {
									long start_msec = System.currentTimeMillis();
									long msec = (long)(1000 * duration);
									long msec_delay = (long)(1000 * delay);
									float before_alpha = t.alpha;
									while (start_msec + msec + msec_delay >= System.currentTimeMillis()) {
										long elapsed_msec = System.currentTimeMillis() - start_msec - msec_delay;
										if (elapsed_msec >= 0) {
											// Alpha falls linearly from its starting value:
											// starting at 1 over 1,000 ms, it is 0.75 after 250
											// ms.
											t.alpha = before_alpha - (before_alpha / msec * elapsed_msec);
										}
										try {
											Thread.sleep(33);
										} catch (InterruptedException e) {}
									}
								}
							} 

							@Override
							public void completion(boolean finished) {
							}
						} );
			}

			win.PlaySE(df_Types.SND_ID.SND_SE_WON);

			final int begin_val = ((DragonAppDelegate)(UIApplication.sharedApplication().delegate)).m_beginers_boss;
			// With a beginner bonus, the close and OK keys are added only when the bonus label's
			// fade completes, so the window has no tap regions until then. Without a bonus, they
			// are added at once.
			if (begin_val > 0) {
				NSString str = NSString.stringWithFormat("x%d", begin_val);
				final UILabel beginer = TextView.CreateOnlyString(str, 1130, UITextAlignment.Center);
				beginer.setTextColor(UIColor.yellowColor());
				win.view.addSubview(beginer);

				final BuyWin owner_win = win;
				final UILabel target_label = beginer;
				UIView.animateWithDuration(1.0f, 0.4f, 0,
						new UIView.AnimateWithDurationListener() {
							public void animations(float duration, float delay, int options) {
								UILabel t = (UILabel)target_label;
								if (t != null) {
									long start_msec = System.currentTimeMillis();
									long msec = (long)(1000 * duration);
									long msec_delay = (long)(1000 * delay);
									float before_alpha = t.alpha;
									while (start_msec + msec + msec_delay >= System.currentTimeMillis()) {
										long elapsed_msec = System.currentTimeMillis() - start_msec - msec_delay;
										if (elapsed_msec >= 0) {
											t.alpha = before_alpha - (before_alpha / msec * elapsed_msec);
										}
										try {
											Thread.sleep(33);
										} catch (InterruptedException e) {}
									}
								}
							} 
							
							@Override
							public void completion(boolean finished) {
								UILabel endanim = (UILabel)target_label;
								if (endanim != null) {
									UILabel.removeFromSuperview(endanim);

									BuyWin own_win = (BuyWin)owner_win;
									own_win.add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_CLOSE, 480, 725);
									own_win.add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_BOSS_DAMAGE_OK, 708, 709);
								}
							} 
						} );

			}
			else {
				win.add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_CLOSE, 480, 725);
				win.add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_BOSS_DAMAGE_OK, 708, 709);
			}
		}
		return win;
	}

	void print_current_count()
	{
		// Only weapon windows show a count: owned plus pending, followed in brackets by the quest
		// need still left. Owning 3, with 2 pending and 4 still needed, shows 5(-2).
		if (m_target_mode == BUYMODE.WEAPON) {
			int what = this.m_target_id;
			int count = get_count_one_weapon(what);
			count += m_buy_count;
			NSString str = TextView.cvt3dec(count);

			DragonAppDelegate app_delegate = (DragonAppDelegate)UIApplication.sharedApplication().delegate;
			int q = app_delegate.left_quest_item_and_unit(df_Types.SHOPID.SHOP_ID_ARMOR, what);
			q -= m_buy_count;
			if (q > 0) {
				str = NSString.stringWithFormat("%@(-%@)", str, TextView.cvt3dec(q));
			}

			// The new label is added before the old one is removed, so a count stays on screen
			// throughout the swap.
			UILabel count_view = TextView.CreateOnlyString(str, 1121, UITextAlignment.Left);
			this.view.addSubview(count_view);

			if (m_count_view != null) {
				UILabel.removeFromSuperview(m_count_view);
			}
			m_count_view = count_view;
		}
	}

	/**
	 * Each call shows one reward step: the item gift first, then the unit gift, each cleared once
	 * shown, with a wait timer calling back here after the gift window closes. With nothing left,
	 * it finishes the quest, restarts quests, refreshes the quest window and shows a level-up if
	 * finishing raised the level.
	 */
	void close_completed_quest_window()
	{
		if (m_quest_completed_item > 0) {
			// 0x8000 はアイテムを示すフラグ
			int code = m_quest_completed_item | 0x8000;
			Boss.quest_completed_gift_window(this, code);
			m_quest_completed_item = 0;
			complete_quest_option_close_wait_timer();
		}
		else if (m_quest_completed_unit > 0) {
			Boss.quest_completed_gift_window(this, m_quest_completed_unit);
			m_quest_completed_unit = 0;
			complete_quest_option_close_wait_timer();
		}
		else {
			boolean quest_level_up = quest_finished(m_target_id);
			// The level is read after quest_finished, so it includes any change made by finishing
			// the quest.
			int level = get_val_level();
			quest_starter();
			WinCtrl own = refresh_quest_window();
			if (quest_level_up) {
				LevelUp.CreateChild(own, df_Types.LUPWIN.PLAYER, level, null);
			}
		}
	}

	void complete_quest_option_close_wait_timer()
	{
		// Polls every 0.1 s while a child is attached, then continues the reward sequence.
		if (m_child != null) {
			// まだここは子ウィンドウのある状態です
			NSTimer.scheduledTimerWithTimeInterval(0.1f, 
					new TimerTask() { 
						public void run() { complete_quest_option_close_wait_timer(); } },
					false);
		}
		else {
			close_completed_quest_window();
		}
	}

	void set_free_boost(int minutes)
	{
		((DragonAppDelegate)UIApplication.sharedApplication().delegate).set_free_boost(minutes);
	}

}
