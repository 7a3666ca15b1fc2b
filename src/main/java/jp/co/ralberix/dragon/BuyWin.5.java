package jp.co.ralberix.dragon;

import framework.ios.CoreGraphics.CGPoint;
import framework.ios.CoreGraphics.CGRect;
import framework.ios.Foundation.NSArray;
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

/**
 * Popup controller for buying, selling, upgrading, speeding up and warnings. The meaning of
 * m_target_id depends on m_target_mode: in WARNING mode it holds a WARNTYPE ordinal.
 */
public class BuyWin extends WinCtrl {

    int m_target_id, m_target_level, m_target_index;

    BUYMODE m_target_mode;

    boolean m_disable_inc_buy;
    int m_buy_count;

    UILabel m_buy_view, m_count_view;

    /**
     * Declared volatile so writes are visible to other threads without locking.
     */
    volatile boolean m_finished_close_anime;

    int m_quest_completed_unit, m_quest_completed_item;

    NSArray m_list_potions;

    public enum BUYMODE {
        CONNECTFAILED,
        QUEST,
        ENERGY_ACTION,
        ENERGY_BATTLE,
        NEXT_LEVEL,
        WARNING,
        UNIT,
        WEAPON,
        BOOST,
        BUILD,
        EXPAND,
        UPGRADE,
        SELL,
        SELECTOR,
        SPEEDUP,
        BOSSDAMAGE
    }

    //Creates the popup that lets the player choose between selling and upgrading a building.
    static BuyWin CreateSelector_Sell_and_Upgrade( WinCtrl owner, int index, int what, int level )
    {
        // Created without the fade-in animation.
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

        // Level 10 and above counts as maximum, so the upgrade button is replaced by a plain
        // label.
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
        case EXPAND:
            win.view.addSubview( TextView.CreateButton( 134 ) );
            // The shown effect scales linearly with level, e.g. effect 50 at level 3 shows 150.
            win.view.addSubview( TextView.CreateOnlyString( TextView.cvt3dec( val_effect * level ), 877, UITextAlignment.Right ) );
            break;

        case MULTIPLE:
            win.view.addSubview( TextView.CreateButton( 135 ) );
            win.view.addSubview( TextView.CreateOnlyString( win.get_unlock_target_string( val_effect, false ), 877, UITextAlignment.Right ) );
            break;

        case INSTANT:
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

        case 1:
            win.add_button_and_rect( df_Types.TAPKEYCODE.TAPKEY_SELECT_SELL, 207, 208 );
            break;

        default:
            break;
        }

        // The open effect runs only when no child popup is already attached.
        if ( win.m_child == null ) {
            win.win_open_effect( df_Types.WINOPENEFFECT.DEFAULT );
        }

        return win;
    }

    //Creates a small popup attached to the owner, optionally fading in.
    static BuyWin CreateSmall( WinCtrl owner, df_Types.TAPKEYCODE closebutton, boolean anim )
    {
        BuyWin win = (BuyWin)alloc_2().initWithNibName();

        if ( anim ) {
            // Starts fully transparent so the fade below begins from invisible.
            win.view.alpha = 0.0F;
        }

        if ( owner != null ) {
            // Linking child and owner and adding the view happen under the owner's lock, so other
            // code synchronizing on the owner never sees a half-linked pair.
            synchronized ( owner ) {
                owner.setM_child( win );
                win.setM_owner( owner );
                owner.view.addSubview( win.view );
            }
        }

        win.view.addSubview( TextView.CreateButton( 479 ) );

        if ( closebutton != df_Types.TAPKEYCODE.TAPKEY_NONE ) {
            win.add_button_and_rect( closebutton, 480, 725 );
        }

        if ( anim ) {
            BuyWin __self = win;

            // One second of fade after a half-second delay.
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
                        // Forces exactly 1.0, since the polling loop can stop slightly short of or
                        // past full opacity.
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
        // The superclass is set up before this class's fields are reset.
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

        // The superclass close runs before this window's own views are detached.
        super.onClosed( result );

        UIView.removeFromSuperview( m_buy_view );
        m_buy_view = null;

        UIView.removeFromSuperview( m_count_view );
        m_count_view = null;

        m_list_potions = null;
    }


    /**
     * True means the building cannot be built again. EXPAND and INSTANT kinds can always be built
     * again, MULTIPLE and UNIQUE depend on check_already_build, and any other kind counts as
     * already built.
     */
    boolean test_already_build( int id )
    {
        switch( get_kind_build( id ) )
        {
        default:
            return true;

        case EXPAND:
        case INSTANT:
            break;

        case MULTIPLE:
        case UNIQUE:
            if( check_already_build( id ) ) {
                return true;
            }
        }

        return false;
    }

	
	/**
	 * Looked up by name through reflection in touchesEnded, so the name, public static modifier
	 * and single int parameter must stay as they are. The same applies to ag_heal_success and
	 * vs_heal_success.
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
        // The shared base handling gets the first chance to consume the touch.
        if( touchesEndedProc( touches, event ) ) {
            return;
        }

        Debug.NSLog1( "BuyWin::touchesEnded" );

        // A tap while the help overlay is shown only advances the help.
        if( update_ss_help( false ) ) {
            return;
        }

        // m_tap_pos is where the touch began; it is compared with where it ended.
        df_Types.TAPKEYCODE code1 = testHitRectList( m_tap_pos, false );

        UITouch touch = (UITouch)touches.anyObject();
        CGPoint tap_pos = touch.locationInView( this.view );
        df_Types.TAPKEYCODE code2 = testHitRectList( tap_pos, false );

        // Touch state is cleared before the early return, so an ignored tap leaves nothing behind.
        clean_touch();

        // A button fires only if press and release hit the same rect and no child popup is open.
        if( m_child != null || isWaitBackground() || code1 != code2 ) { return; }

        if( code2 != df_Types.TAPKEYCODE.TAPKEY_NONE ) {
            // The sound plays for any hit button, even if the action below is then refused.
            PlaySE( df_Types.SND_ID.SND_SE_OK );
        }

        int class_id, level, value;
        df_Types.COINTYPE ram;
        WinCtrl own;

        switch ( code2 )
        {
            // These codes only close the window through the close effect after the switch.
            case TAPKEY_SELECT_OK:
            case TAPKEY_ACTION_GAGE_EMPTY:
            case TAPKEY_BATTLE_GAGE_EMPTY:
            case TAPKEY_USE_POTION:
                break;

            case TAPKEY_CLOSE:
                if ( m_target_mode == BUYMODE.QUEST ) {
                    close_completed_quest_window();
                    return;
                }

                // Closing the weapon window commits the quantity gathered by repeated OK taps.
                // GEM-priced weapons, or a failed payment check, fall through to a plain close
                // with nothing bought.
                if ( m_target_mode == BUYMODE.WEAPON && 0 < m_buy_count ) {
                    df_Types.COINTYPE ct = get_coin_type_arm( m_target_id );
                    int pay_value = m_buy_count * get_pay_value_weapon( m_target_id );

                    if ( ct == df_Types.COINTYPE.GEM ) { break; }
                    if ( pay_checker( true, ct, pay_value ) == false ) { break; }

                    inc_buy_armor_normal( m_target_id, m_buy_count, false );

                    return;
                }

                break;

            case TAPKEY_OK:

                switch ( m_target_mode )
                {

                case WEAPON:

                    if ( test_locked_weapon( m_target_id ) ) {
                        CreateWarning( this, df_Types.WARNTYPE.WARNING_NOT_UNLOCKED );
                        return;
                    }

                    ram = get_coin_type_arm( m_target_id );

                    value = get_pay_value_weapon( m_target_id );

                    // GEM purchases go through the wallet. Other coins are checked against the
                    // price of all pending units plus the new one, e.g. value 50 with 2 pending
                    // checks 150.
                    if ( ram == df_Types.COINTYPE.GEM ) {
                        buy_wallet( df_Types.GEMITEM.ITEM, value );
                    }
                    else if ( pay_checker( true, ram, ( m_buy_count + 1 ) * value ) != false ) {
						
						// simultaneous purchase
						if(m_disable_inc_buy)
							return;
						
						// buy effect
                        buy_bg_effect( ram, -value, get_name_weapon( m_target_id ) );

						// Only the pending count grows here; the purchase with that count is
						// committed in the TAPKEY_CLOSE branch.
						inc_buy_count();
                    }

                    return;

                case BUILD:

                    // The checks run in this order, so a locked building reports NOT_UNLOCKED
                    // before any build-in-progress or empty-lot warning.
                    class_id = m_target_id;

                    if ( test_locked_build( class_id ) ) {
                        CreateWarning( this, df_Types.WARNTYPE.WARNING_NOT_UNLOCKED );
                        return;
                    }

                    // A non-negative result is the slot of a build in progress; only one build may
                    // run at a time.
                    if ( 0 <= get_making_build_now() ) {
                        CreateWarning( this, df_Types.WARNTYPE.WARNING_NOW_BUILDING );
                        return;
                    }

                    if ( count_free_area() == 0 ) {
                        CreateWarning( this, df_Types.WARNTYPE.WARNING_NOT_EMPTYLOT );
                        return;
                    }

                    // An already built building reuses the NOT_UNLOCKED warning.
                    if ( test_already_build( class_id ) ) {
                        CreateWarning( this, df_Types.WARNTYPE.WARNING_NOT_UNLOCKED );
                        return;
                    }

                    ram = get_coin_type_bld( m_target_id );

                    value = get_pay_value_build( m_target_id );

                    if ( ram == df_Types.COINTYPE.GEM ) {
                        buy_wallet( df_Types.GEMITEM.BUILD, value );
                    }
                    else if ( pay_checker( true, ram, value ) != false ) {
                        inc_buy_build( m_target_id );
                    }

                    return;

                default:
                    return;
                }

            case TAPKEY_CANCEL:

                // Cancel acts only in WARNING mode. For the two alliance warnings, the owner is
                // cast to the type expected for that warning before kill_child is called.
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

            case TAPKEY_SELL_OK:

                if ( test_sell_build( m_target_index ) == false ) {
                    return; }

                Sell_Building( m_target_index );

                return;

            case TAPKEY_SELECT_UNDEVELOP2EMPTY:

                if ( get_expanding_build_now() >= 0 ) {
                    CreateWarning( this, df_Types.WARNTYPE.WARNING_NOW_EXPANDING );
                    return;
                }

                value = WinCtrl.get_price_undevelop2empty();

                if ( pay_checker( true, df_Types.COINTYPE.GOLD, value ) != false ) {
                    Undevelop_to_Empty();
                }

                return;

            case TAPKEY_UPGRADE_OK:

                if ( get_updating_build_now() >= 0 ) {
                    CreateWarning( this, df_Types.WARNTYPE.WARNING_NOW_UPGRADING );
                    return;
                }

                // Upgrades are always checked in GOLD, whatever coin type the building uses.
                ram = df_Types.COINTYPE.GOLD;

                value = get_pay_value_build( m_target_id );

                if ( pay_checker( true, ram, value ) != false ) {
                    start_upgrade( m_target_index );
                }

                return;

            case TAPKEY_SELECT_SELL:

                // Owner and target are copied to locals before kill_child, and the new popup is
                // attached to the copied owner.
                own = m_owner;
                class_id = m_target_id;
                level = m_target_level;

                kill_child();

                // open Sell popup
                CreateSell( own, class_id, level, m_target_index );

                ((DragonAppDelegate)UIApplication.sharedApplication().delegate).execute_del_win();

                return;

            case TAPKEY_SELECT_UPGRADE:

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

            case TAPKEY_WARNING_SPEEDUP:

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

                // If no building in progress is found, or its id is not positive, the window just
                // closes.
                if ( where >= 0 ) {

                    own = m_owner;

                    if ( own != null ) {

                        class_id = analyze_build_id( where );

                        if ( class_id > 0 ) {

                            int left = analyze_build_finishtime( where );
                            level = analyze_build_level( where );

                            kill_child();

                            CreateSpeedUP( own, where, class_id, level, left );

                            ((DragonAppDelegate)UIApplication.sharedApplication().delegate).execute_del_win();

                            return;
                        }
                    }
                }

                win_close_effect( df_Types.WINCLOSEEFFECT.DEFAULT );

                return;

            case TAPKEY_QUEST_COMPLETED_CLOSE:

                close_completed_quest_window();

                return;

            case TAPKEY_ACTION_GAGE_KANERU:

                if ( m_target_mode == BUYMODE.ENERGY_ACTION ) {

                    int ag_ram = get_limit_action() - get_val_action();

                    if ( 0 < ag_ram ) {

                        // The missing amount is charged per started ten points, e.g. 23 missing
                        // gives 3.
                        int num = ( ag_ram + 9 ) / 10;

                        try {

                            open_Wallet( df_Types.GEMITEM.AG_HEAL, num, BuyWin.class.getMethod( "ag_heal_success", Integer.TYPE ), null, num, true );

                        }
                        catch ( NoSuchMethodException e ) {

                            Debug.NSLog("error: %s", e );

                        }
                    }

                    return;

                } else if ( m_target_mode == BUYMODE.ENERGY_BATTLE ) {

                    // Unlike the action gauge, the battle shortfall is passed on without rounding.
                    int vs_ram = get_limit_battle() - get_val_vs();

                    if ( 0 < vs_ram ) {

                        try {

                            open_Wallet( df_Types.GEMITEM.VS_HEAL, vs_ram, BuyWin.class.getMethod( "vs_heal_success", Integer.TYPE ), null, vs_ram, true );

                        }
                        catch ( NoSuchMethodException e ) {

                            Debug.NSLog("error: %s", e );

                        }
                    }
                }

                return;

            case TAPKEY_SPEEDUP_KANERU:

                // remaining time rounded up to whole hours
                int timer = ( analyze_build_finishtime( m_target_index ) + 60 * 60 - 1 ) / ( 60 * 60 );

                // A finish time of zero or less gives timer 0, and nothing is opened.
                if ( 0 < timer ) {

                    try {

                        // The amount is ten per started hour. The callback argument packs the slot
                        // in the low 16 bits and the hours above, e.g. slot 5 and 2 hours give
                        // 131077, so the slot must stay below 65536.
                        open_Wallet( df_Types.GEMITEM.SPEEDUP, timer * 10, BuyWin.class.getMethod( "speedup_success", Integer.TYPE ), null, m_target_index | ( timer << 16 ), true );

                    }
                    catch ( NoSuchMethodException e ) {

                        Debug.NSLog("error: %s", e );

                    }
                }

                return;

            case TAPKEY_ERROR_RETRY:

                // The owner is dereferenced after kill_child, so this path assumes a non-null
                // owner.
                own = m_owner;

                kill_child();

                own.error_retry_load();
                own.open_MainInfo();

                ((DragonAppDelegate)UIApplication.sharedApplication().delegate).execute_del_win();

                return;

            case TAPKEY_OPEN_APPLE_STORE:

                own = m_owner;

                kill_child();

                Launcher.popup_apple_store_download_page( own );

                ((DragonAppDelegate)UIApplication.sharedApplication().delegate).execute_del_win();

                return;

            case TAPKEY_BOOST_KANERU:

                if ( m_target_mode == BUYMODE.BOOST ) {

                    if ( test_locked_weapon( m_target_id ) ) {
                        CreateWarning( this, df_Types.WARNTYPE.WARNING_NOT_UNLOCKED );
                        return;
                    }

                    ram = get_coin_type_arm( m_target_id );

                    value = get_pay_value_weapon( m_target_id );

                    // A price of zero or less is a free boost. Only DOUBLEUP and BOSS parents are
                    // handled, and DOUBLEUP's own owner is expected to be a Report.
                    if ( value <= 0 ) {

                        send_kpi( df_Types.KPICODE.KPI_GEM, df_Types.GEMITEM.BOOST.ordinal(), m_target_id, -1 );

                        if ( m_owner.m_code == df_Types.WINCODE.DOUBLEUP ) {

                            set_free_boost( m_target_id );

                            DoubleUp mama = (DoubleUp)m_owner;

                            Report granma = (Report)mama.m_owner;

                            granma.beg_Battle( m_target_index );

                        }
                        else if ( m_owner.m_code == df_Types.WINCODE.BOSS ) {

                            set_free_boost( m_target_id );

                            Boss papa = (Boss)m_owner;

                            open_SpotBattle( papa.m_boss_id, papa.m_boss_owner, -1, false );

                        }
                        else {

                            Debug.NSLog2( "\n**** unknown parent [BOOST] code=%d ****\n", m_owner.m_code );

                        }

                    }
                    else if ( ram == df_Types.COINTYPE.GEM ) {
                        buy_wallet( df_Types.GEMITEM.BOOST, value );
                    }
                }

                return;

            case TAPKEY_HEAL_SWORD:

                push_heal_button_action( 0 );

                return;

            case TAPKEY_HEAL_WEAPON:

                push_heal_button_action( 1 );

                return;

            case TAPKEY_HEAL_ARMOR:

                push_heal_button_action( 2 );

                return;

            default:
                return;
        }

        // Reached only by the cases that break out of the switch.
        win_close_effect( df_Types.WINCLOSEEFFECT.DEFAULT );
    }

}
