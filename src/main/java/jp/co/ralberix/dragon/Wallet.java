/*
 * Offers one in-game coin purchase from a fixed catalogue through the payment SDK, shown as a
 * child window of the calling screen. CreateChild builds and initialises the window, attaches it
 * to an owner, then calls Payment, which turns a catalogue row into a single-item payment request
 * on the UI thread. The SDK listener then runs the caller's reflective success or failure method
 * with the caller's int argument and tears the window down. m_paymentID holds the id from a
 * successful payment until the window closes.
 */
package jp.co.ralberix.dragon;

import framework.ios.Foundation.NSObject;
import framework.ios.Foundation.NSString;
import framework.ios.UIKit.UIApplication;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

import net.talveren.asdk.api.wallet.Payment;
import net.talveren.asdk.api.wallet.PaymentItem;

public class Wallet extends WinCtrl {
    
    // Each row is laid out by the GEMSTR_* indices below; the callback slot is empty.
    static String [][] gem_items = {
            { "001", "1", "加速", "Accelerate", "gem/gi_finish.png", "コインを使うと建設や改築、土地の拡張などを今すぐ完了できます。", "You can finish construction, upgrade or expansion immediately by coins.", "加速", "Accelerate", null},
            { "002", "250","宝箱", "Treasure box", "gem/gi_treasure.png", "貴重な兵が入っている宝箱です。", "In this treasure box, there is one valuable unit.", "宝箱", "Treasure box", null},
            { "003", "1","傭兵", "Unit", "gem/gi_unit.png", "強力な兵を雇います。", "Employ a strong unit.", "傭兵", "Unit", null},
            { "004", "1","軍備", "Armaments", "gem/gi_armt.png", "強力な武器や鎧を買います。", "Purchase powerful armaments.", "軍備", "Armaments", null},
            { "005", "1","特殊アイテム", "Special item", "gem/gi_special.png", "対戦やレイドボスバトルイベントで使う、強力な使い捨てアイテムです。", "This is a special item to be used in the battles.", "特殊アイテム", "Special item", null},
            { "006", "1","建設", "Building", "gem/gi_facility.png", "収益性の高い施設を建設します。", "Build a profitable facility.", "建設", "Building", null},
            { "007", "1","改築", "Upgrade", "gem/gi_facility.png", "施設を改築して収益力を向上させます。", "Upgrade the facility to improve profitability.", "改築", "Upgrade", null},
            { "008", "1","行動ゲージ回復", "Fill up active power", "gem/gi_active.png", "行動エネルギーを全回復します", "Fill up your active energy immediately.", "行動ゲージ回復", "Fill up active power", null},
            { "009", "1","対戦ゲージ回復", "Fill up battle power", "gem/gi_battle.png", "対戦エネルギーを全回復します", "Fill up your battle energy immediately.", "対戦ゲージ回復", "Fill up battle power", null},
            { "010", "1","ボスを探し出す", "Reveal the boss", "gem/gi_raidboss.png", "身を隠しているレイドボスを探し出して、今すぐ戦えます。", "Find the hidden raid boss and battle now", "ボスを探し出す", "Reveal the boss", null},
    };

    /**
     * Each Japanese column sits directly before its English twin, so adding the language value to
     * a _JP index picks the text: with language 1, GEMSTR_NAME_JP+1 is 3, giving "Accelerate" for
     * row "001".
     */
    static final int GEMSTR_ID          = 0;
    static final int GEMSTR_PRICE       = 1;
    static final int GEMSTR_NAME_JP     = 2;
    static final int GEMSTR_NAME_EN     = 3;
    static final int GEMSTR_IMAGE       = 4;
    static final int GEMSTR_DESCRIPTION_JP = 5;
    static final int GEMSTR_DESCRIPTION_EN = 6;
    static final int GEMSTR_MESSAGE_JP  = 7;
    static final int GEMSTR_MESSAGE_EN  = 8;
    static final int GEMSTR_CALLBACK    = 9;
    /**
     * Equals the row length; each row in gem_items has exactly this many entries.
     */
    static final int LIMITGEMSTR        = 10;
    
    /**
     * Set from the SDK's paymentId in onSuccess and cleared in onClosed, so it is non-null only
     * between a successful payment and the window closing.
     */
    NSString m_paymentID;
    
    public static NSObject alloc(){
        return alloc_2();
    }
    
    private Wallet() {
    }
    
    /**
     * The constructor is private, so instances come only through alloc or alloc_2.
     */
    public static Wallet alloc_2(){
        return new Wallet();
    }
    
    @Override
    public NSObject initWithNibName() {
        super.initWithNibName();
        if ( this!=null ) {
            // Tags the window with the WALLET code and starts with no payment id.
            m_code = df_Types.WINCODE.WALLET;
            m_paymentID = null;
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
    
    /**
     * Creates the wallet window and starts the payment at once; success and failed are invoked
     * with a null target, so they must be static methods taking the int arg.
     */
    static Wallet CreateChild(WinCtrl owner,
                                 df_Types.GEMITEM what,
                                 int count,
                                 java.lang.reflect.Method success,
                                 java.lang.reflect.Method failed,
                                 int arg
                                 ){
        Wallet win = (Wallet)Wallet.alloc_2().initWithNibName();
        // With a null owner the window is not attached to any parent view, yet the payment still
        // starts.
        if ( owner!=null ) {
            // Child link, owner link and subview are set while holding the owner's lock, so other
            // code synchronising on the owner sees all three together.
            synchronized(owner){
                owner.setM_child(win);
                win.setM_owner(owner);
                owner.view.addSubview(win.view);
            }
        }
        win.Payment(what, count, success, failed, arg);
        return win;
    }
    
    @Override
    void onClosed(int result) {
        Debug.NSLog2("Wallet:onClosed=%d", result);
        super.onClosed(result);
        // Cleared after the base close logic runs.
        m_paymentID = null;
    }
    
    void Payment(
                       final df_Types.GEMITEM what,
                       final int count,
                       final java.lang.reflect.Method success,
                       final java.lang.reflect.Method failed,
                       final int arg
                       ) {
        // A count of zero or less does nothing: no request is sent and the window stays as it is.
        if ( count>0 ) {
            
            final int lang = WinCtrl.getLanguage();
            // The image path in the row is relative, so it is appended to the resource base, e.g.
            // base plus "gem/gi_finish.png".
            NSString gem_base_url = CacheFile.get_resource_base_http();
            final NSString url_image = gem_base_url.stringByAppendingString(gem_items[what.ordinal()][GEMSTR_IMAGE]);
            NSString url_callback = NSString.alloc_2().initWithString("http://payment.example/sns02/payment.php");
            
            // A row with a non-null callback slot swaps the default callback address for one under
            // the resource base.
            if( gem_items[what.ordinal()][GEMSTR_CALLBACK] != null )
                url_callback = gem_base_url.stringByAppendingString(gem_items[what.ordinal()][GEMSTR_CALLBACK]);
            
            final String cb_url = url_callback!=null ? url_callback.toString() : null;
            final String opt_msg = null;
            // The PaymentItem and the SDK request are built on the activity's UI thread; values
            // used inside are captured as finals first.
            UIApplication.getActivity().runOnUiThread(
                  new Runnable(){
                @Override
                public void run() {
                    final PaymentItem pItem = new PaymentItem(gem_items[what.ordinal()][GEMSTR_ID],
                                                            gem_items[what.ordinal()][GEMSTR_NAME_JP+lang],
                                                            Integer.valueOf(gem_items[what.ordinal()][GEMSTR_PRICE]).intValue(),
                                                            count);
                    
                    pItem.setImageUrl(url_image.toString());
                    pItem.setDescription(gem_items[what.ordinal()][GEMSTR_DESCRIPTION_JP+lang]);
                    
                    final ArrayList<PaymentItem> items = new ArrayList<PaymentItem>();  
                    items.add(pItem);                    
                    final Payment payment = new Payment(opt_msg, items);
                    payment.setCallbackUrl(cb_url);

                    payment.request(
                        UIApplication.getContext(),
                        new Payment.PaymentListener(){
                            @Override
                            public void onSuccess(final int status, final org.apache.http.HeaderIterator iterator, final String paymentId){
                                // The payment id is stored before any other step.
                                m_paymentID = NSString.fromString(paymentId);//まず返り値のpaymentIdを保存...
                                Debug.NSLog2("success! %@",paymentId);
                                PlaySE(df_Types.SND_ID.SND_SE_GEM);
                                ((DragonAppDelegate) UIApplication.sharedApplication().delegate).beg_get_Balance();
                                if ( success!=null){
                                    try {
                                        // Any reflection error is only logged, so the window still
                                        // closes on the next step.
                                        success.invoke(null, arg);
                                    } catch (IllegalArgumentException e) {
                                        Debug.NSLog("error: %s", e);
                                    } catch (IllegalAccessException e) {
                                        Debug.NSLog("error: %s", e);
                                    } catch (InvocationTargetException e) {
                                        Debug.NSLog("error: %s", e);
                                    }
                                }
                                // Success closes this window and repaints the parent; failure and
                                // cancel take a different teardown.
                                kill_and_repaint_parent(false);
                            }
                            @Override
                            public void onFailure(final int status, final org.apache.http.HeaderIterator iterator, final String paymentId, final String response){
                                Debug.NSLog2("failure! %@",paymentId);
                                if ( failed!=null){
                                    try {
                                        failed.invoke(null, arg);
                                    } catch (IllegalArgumentException e) {
                                        Debug.NSLog("error: %s", e);
                                    } catch (IllegalAccessException e) {
                                        Debug.NSLog("error: %s", e);
                                    } catch (InvocationTargetException e) {
                                        Debug.NSLog("error: %s", e);
                                    }
                                }
                                // On failure the child is removed and the delegate's pending
                                // window deletion runs.
                                kill_child();
                                DragonAppDelegate delegate = (DragonAppDelegate)UIApplication.sharedApplication().delegate;
                                delegate.execute_del_win();
                            }
                            @Override
                            public void onCancel(final int status, final org.apache.http.HeaderIterator iterator, final String paymentId){
                                // Cancel is handled as a failure with no response body, so the
                                // failed method runs here too.
                                onFailure(status, iterator, paymentId, null);
                            }
                        }
                        );
                }
            }
            );
        }
    }
}
