/*
 * Builds a menu window and handles taps on it. On creation it adds a close button, shortcut
 * buttons, a title and labels in the chosen language, and BGM and SE toggle buttons. Each tappable
 * area is registered under a tap key. A tap counts only when the touch starts and ends inside the
 * same registered area. It then plays a confirm sound and, by key, opens another screen, switches
 * audio, logs out or closes the window.
 */
package jp.co.ralberix.dragon;

import framework.ios.CoreGraphics.CGPoint;
import framework.ios.Foundation.NSObject;
import framework.ios.Foundation.NSSet;
import framework.ios.UIKit.UIApplication;
import framework.ios.UIKit.UIEvent;
import framework.ios.UIKit.UITextAlignment;
import framework.ios.UIKit.UITouch;
import framework.ios.UIKit.UIView;

public class Menu extends WinCtrl {

    /* Menu画面の実装 */

    static String[] menu_titles = { "メニュー","Menu" };
    static String menu_label_BGM = "BGM";
    static String[] menu_label_SE = { "効果音","Sound\nEffect" };
    
    /**
     * open_help uses the same language index to pick the FAQ URL code it passes to open_Launcher.
     */
    static final df_Types.URLCODE[] faq_file = { df_Types.URLCODE.URL_FAQ_JP,df_Types.URLCODE.URL_FAQ_EN };
    /**
     * The two toggle buttons are kept in fields so update_bgm_button and update_se_button can swap
     * them out. onClosed removes them and sets the fields to null.
     */
    TextView m_btn_bgm,
    m_btn_se;
    
    public static NSObject alloc() {
        return alloc_2();
    }

    public static Menu alloc_2() {
        return new Menu();
    }

    /**
     * init_subWindow_basic runs first because every later step adds subviews to view.
     */
    public NSObject initWithNibName(int notice_count) {
        super.initWithNibName();
        if (this != null) {
            /* ベースウィンドウの実装 */
            init_subWindow_basic(df_Types.WINCODE.MENU,true);

            view.addSubview(TextView.CreateButton(98));
            
            /* タイトル */
            int lang = WinCtrl.getLanguage();
            view.addSubview(TextView.CreateOnlyString(menu_titles[lang],1029,UITextAlignment.Center));

            /* BGMラベル */
            view.addSubview(TextView.CreateOnlyString(menu_label_BGM,1030,UITextAlignment.Left));
            
            /* SEラベル */
            view.addSubview(TextView.CreateOnlyString(menu_label_SE[lang],1031,UITextAlignment.Left));

            // Each call pairs a tap key with two numeric ids. The rect registered here is what
            // testHitRectList matches in touchesEnded.
            add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_CLOSE, 99,732);

            add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_INVITE, 101,109);

            add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_SHOP, 102,110);

            add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_MAP, 103,111);
            add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_NOTICE, 104,112);
            add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_HELP, 107,115);
            add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_LOGOUT, 519,520);

            /* BGM */
            update_bgm_button(true);

            /* SE */
            update_se_button(true);
        }
        return this;
    }


    @Override
    public void viewDidLoad() {
        super.viewDidLoad();
    }


    @Override
    public void viewDidUnload() {
        super.viewDidUnload();
	}

    
    public static Menu CreateChild(WinCtrl owner,int notice_count) {
        // The cast holds because alloc_2 builds a Menu and initWithNibName returns this.
        Menu win = (Menu) alloc_2().initWithNibName(notice_count);
        if (owner != null) {
            // The parent and child links and the view nesting are set while holding the owner's
            // lock.
            synchronized (owner) {
                owner.setM_child(win);
                win.setM_owner(owner);
                owner.view.addSubview(win.view);
            }
        }
        Debug.NSLog1("@Menu make child");
        // This runs before the open effect, so the m_child check below also sees any window this
        // call created.
        win.test_finish_quest(true);
        if (win.m_child == null) { // createChild で即別の画面へ移った場合にはエフェクトしない
            win.win_open_effect(df_Types.WINOPENEFFECT.DEFAULT);
        }
        return win;
    }

    void open_help() {
        int lang = WinCtrl.getLanguage();
        open_Launcher(faq_file[lang], true);
    }

    @Override
    void onClosed(int result) {
        Debug.NSLog2("Menu::onClosed=%d",result);
        // The toggle buttons live in their own fields and are rebuilt on every switch, so they are
        // removed here after the base close work.
        super.onClosed(result);
        /* メニュー画面を閉じるタイミングで後始末 */
        UIView.removeFromSuperview(m_btn_bgm);
        m_btn_bgm = null;
        UIView.removeFromSuperview(m_btn_se);
        m_btn_se = null;
    }

    void update_bgm_button(boolean init) {
        // 522 is used while BGM is enabled and 521 while it is disabled. For example, with BGM off
        // the button is built from 521.
        int bgm = 522;

        DragonAppDelegate app = (DragonAppDelegate) UIApplication.sharedApplication().delegate;
        if (!app.test_BGM_enable()) {
            bgm = 521;
        }
        /* 一旦削除してから作り直す */
        UIView.removeFromSuperview(m_btn_bgm);
        m_btn_bgm = TextView.CreateButton(bgm);
        view.addSubview(m_btn_bgm);
        // Only the first build registers the tap rect. Later rebuilds from toggle_bgm keep the
        // rect from that first frame and don't add a duplicate entry.
        if (init) {
            addRectList(df_Types.TAPKEYCODE.TAPKEY_SW_BGM,m_btn_bgm.frame, -1,false);
        }
    }
    
    void update_se_button(boolean init) {
        int se = 524;

        DragonAppDelegate app = (DragonAppDelegate) UIApplication.sharedApplication().delegate;
        if (!app.test_SE_enable()) {
            se = 523;
        }
        UIView.removeFromSuperview(m_btn_se);
        m_btn_se = TextView.CreateButton(se);
        view.addSubview(m_btn_se);
        if (init) {
            addRectList(df_Types.TAPKEYCODE.TAPKEY_SW_SE,m_btn_se.frame, -1,false);
        }
    }
    
    void toggle_bgm() {
        DragonAppDelegate app = (DragonAppDelegate) UIApplication.sharedApplication().delegate;
        // The button and playback are changed only when toggle_BGM_config returns true. After
        // that, playback is restarted or stopped to match the new setting.
        if (app.toggle_BGM_config()) {
            update_bgm_button(false);
            
            if (app.test_BGM_enable()) {
                ReplayBGM();
            } else {
                StopBGM();
            } 
        }
    }
    
    void toggle_se() {
        DragonAppDelegate app = (DragonAppDelegate) UIApplication.sharedApplication().delegate;
        if (app.toggle_SE_config()) {
            update_se_button(false);
            
            // Turning SE on needs no playback step, so only the disabled case stops sound.
            if (!app.test_SE_enable()) {
                StopSE();
            } 
        }
    }
    
    @Override
    public void touchesEnded(NSSet touches, UIEvent event) {
        // The base handler may consume the touch entirely, and then no menu action runs.
        if (touchesEndedProc(touches, event)) {
            return;
        }
        
        Debug.NSLog1("Menu::touchesEnded");

        if (update_ss_help(false)) {
            return;
        }

        // m_tap_pos, recorded when the touch began, is compared with the release point. Pressing
        // SHOP and releasing on MAP gives two different keys, so nothing fires.
        df_Types.TAPKEYCODE beg_index = testHitRectList(m_tap_pos,false);

        CGPoint end_pos = ((UITouch) touches.anyObject()).locationInView(view);
        df_Types.TAPKEYCODE end_index = testHitRectList(end_pos,false);
        // Touch state is cleared before the early returns below, so an ignored tap doesn't leave
        // stale state.
        clean_touch();

        /* 直前に生成された画面があればなにもしない */
        if (m_child != null) {
            return;
        }

        if (isWaitBackground()) {
            return;
        }
        
        if (beg_index == end_index && end_index != df_Types.TAPKEYCODE.TAPKEY_NONE) {
            PlaySE(df_Types.SND_ID.SND_SE_OK);

            switch (end_index) {
                case TAPKEY_SHOP:
                    // The sign connection starts before the shop opens and is not stopped here.
                    // For NOTICE it is stopped right after Find.CreateChild returns.
                    start_sign_connection();
                    open_Shop(df_Types.SHOPID.SHOP_ID_UNIT);
                    break;
                case TAPKEY_MAP: {
                    open_Armaments();
                } break;
                case TAPKEY_NOTICE: {
                    start_sign_connection();
                    Find.CreateChild(this);
                    stop_sign_connection();
                } break;
                case TAPKEY_HELP: {
                    open_help();
                } break;
                case TAPKEY_LOGOUT: {
                    DragonAppDelegate app = (DragonAppDelegate) UIApplication.sharedApplication().delegate;
                    app.revokeAuthorizationWithBlock();
                } break;

                case TAPKEY_INVITE: {
                    open_Invite();
                } break;

                /* BGM/SE */
                case TAPKEY_SW_BGM:
                    toggle_bgm();
                    break;
                case TAPKEY_SW_SE:
                    toggle_se();
                    break;
                case TAPKEY_CLOSE:
                    // Runs the close effect instead of closing at once.
                    win_close_effect(df_Types.WINCLOSEEFFECT.DEFAULT);
                    break;
                default:
                    break;
            }
        }
    }
}
