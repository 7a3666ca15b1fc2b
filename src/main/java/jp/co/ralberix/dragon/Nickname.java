/*
 * Runs the nickname-change window as three screens: entry, confirmation and completion. Each
 * create_window_* method sets m_rename_mode, calls cleanup_window to clear the previous screen,
 * and then adds labels and tap rectangles. touchesEnded maps a press/release pair to a tap key and
 * moves between screens by mode. Text is entered in an Android dialog whose result goes through
 * enter_find_name, which stores the name and recomputes m_change_enable. Confirming opens the sign
 * connection and a 0.1 s timer, whose tick registers the name with GREE, reloads the user and
 * shows the completion screen.
 */
package jp.co.ralberix.dragon;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import framework.ios.CoreGraphics.CGPoint;
import framework.ios.Foundation.NSArray;
import framework.ios.Foundation.NSCharacterSet;
import framework.ios.Foundation.NSDictionary;
import framework.ios.Foundation.NSMutableArray;
import framework.ios.Foundation.NSObject;
import framework.ios.Foundation.NSSet;
import framework.ios.Foundation.NSString;
import framework.ios.Gree.iOS_GreePlatform;
import framework.ios.UIKit.UIApplication;
import framework.ios.UIKit.UIColor;
import framework.ios.UIKit.UIEvent;
import framework.ios.UIKit.UILabel;
import framework.ios.UIKit.UITextAlignment;
import framework.ios.UIKit.UITouch;
import framework.ios.UIKit.UIView;

import net.talveren.asdk.api.GreePlatform;
import net.talveren.asdk.api.GreeUser;

import org.apache.http.HeaderIterator;

/**
 * Child window that owns the rename flow; the boolean fields below gate which taps and dialog
 * results are acted on in each screen.
 */
public class Nickname extends WinCtrl implements
        df_Types {
    // 画面モード
    enum RENAMEMODE {
        /**
         * Entry screen with the input field and rename button.
         */
        DEFAULT, // デフォルト
        SURE, // 確認
        FINISH // 完了
    };

    // ----------------------------
    //	変数
    // 変更可能かどうか
    boolean m_change_enable;

    // 変更不可ボタン
    TextView m_disable_button;

    // 名前入力
    UILabel m_input_name;
    /**
     * Last non-empty text returned by the input dialog; the confirmation text and the registration
     * request both read it, and it is not cleared when returning to the entry screen.
     */
    NSString m_new_nickname;

    // 入力中
    boolean m_now_input;

    // rename処理中に連打を弾くフラグ
    boolean m_now_rename;

    // モード
    RENAMEMODE m_rename_mode;

    public static NSObject alloc() {
        return alloc_2();
    }

    public static Nickname alloc_2() {
        return new Nickname();
    }

    // 配置
    void cleanup_window() {
        // Dropped first because the old label is removed with the other subviews just below.
        m_input_name = null;

        // 登録されているViewをリリース
        for (int i = NSArray.count(UIView.subviews(view)) - 1; i >= 0; i--) {
            UIView tmp = (UIView) UIView.subviews(view).objectAtIndex(i);
            UIView.removeFromSuperview(tmp);
        }
        // 登録されている矩形をリリース
        if (m_RectList != null) {
            // The previous screen's tap rectangles are emptied and released so its buttons can no
            // longer be hit after the rebuild.
            NSMutableArray.removeAllObjects(m_RectList);
            m_RectList = null;
        }

        // Rebuilds the base window after the teardown, so each screen starts from the same frame
        // before adding its own parts.
        init_subWindow_basic(WINCODE.RENAME, true);

        // Every screen gets this element; its close rectangle is added next.
        view.addSubview(TextView.CreateButton(479));

        // 閉じるボタン
        add_button_and_rect(TAPKEYCODE.TAPKEY_CLOSE, 480, 725);
    }

    void create_window_default() {
        // Returning here from confirmation also resets m_now_rename, so a later OK tap is accepted
        // again.
        m_rename_mode = RENAMEMODE.DEFAULT;
        m_now_rename = false;
        cleanup_window();

        view.addSubview(TextView.CreateOnlyString(
                SysMsg.Str(SYSMSGID.SYSMSG_RENAME_TITLE1), 1108, UITextAlignment.Center));
        view.addSubview(TextView.CreateOnlyString(
                SysMsg.Str(SYSMSGID.SYSMSG_RENAME_GUIDE1), 1112, UITextAlignment.Left));

        // テキストフィールド設定
        NSString orig_nick = ((DragonAppDelegate) UIApplication
                .sharedApplication().delegate).get_nickname();
        // The field shows the stored nickname, not m_new_nickname, so coming back from
        // confirmation discards the typed name on screen.
        m_input_name = TextView.CreateOnlyString(orig_nick, 1099,
                UITextAlignment.Center);

        m_input_name.setTextColor(UIColor.blackColor());

        // Registers the field's area so tapping it opens the input dialog through start_input.
        add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_INPUT, 684, -1);

        view.addSubview(m_input_name);

        //変更ボタン
        add_button_and_rect(TAPKEYCODE.TAPKEY_RENAME, 736, 737);

        // 変更不能描画
        update_change_disable(orig_nick);
    }

    void create_window_sure() {
        // m_now_rename is left as is so a repeated OK tap is still blocked.
        m_rename_mode = RENAMEMODE.SURE;
        cleanup_window();

        view.addSubview(TextView.CreateButton(743));

        view.addSubview(TextView.CreateOnlyString(
                SysMsg.Str(SYSMSGID.SYSMSG_RENAME_TITLE2), 1108, UITextAlignment.Center));

        // テキスト
        NSString curStr = ((DragonAppDelegate) UIApplication
                .sharedApplication().delegate).get_nickname();
        // The format receives the current nickname first and the pending new one second.
        NSString resultStr = NSString.stringWithFormat(
                SysMsg.Str(SYSMSGID.SYSMSG_RENAME_SURE2), curStr, m_new_nickname);
        view.addSubview(TextView.CreateOnlyString(resultStr, 1109,
                UITextAlignment.Left));

        // ボタンと座標取得
        add_button_and_rect(TAPKEYCODE.TAPKEY_NG_RENAME, 739, 740);
        add_button_and_rect(TAPKEYCODE.TAPKEY_OK_RENAME, 741, 742);
    }

    // 完了画面
    void create_window_finish(NSString newNickName) {
        // newNickName comes from the registration callback, so the screen shows the name the
        // server returned rather than the local input.
        m_rename_mode = RENAMEMODE.FINISH;
        cleanup_window();

        view.addSubview(TextView.CreateButton(743));

        view.addSubview(TextView.CreateOnlyString(
                SysMsg.Str(SYSMSGID.SYSMSG_RENAME_TITLE3), 1108, UITextAlignment.Center));

        view.addSubview(TextView.CreateOnlyString(
                SysMsg.Str(SYSMSGID.SYSMSG_RENAME_REPORT3), 1110, UITextAlignment.Left));

        // The completion message is filled from the same callback value.
        NSString infoStr = NSString.stringWithFormat(
                SysMsg.Str(SYSMSGID.SYSMSG_RENAME_INFO3), newNickName);
        view.addSubview(TextView.CreateOnlyString(infoStr, 1111,
                UITextAlignment.Left));

        // 閉じるボタン
        add_button_and_rect(TAPKEYCODE.TAPKEY_CLOSE, 744, 745);
    }

    @Override
    public Nickname initWithNibName() {
        // super:initWithNibName
        super.initWithNibName();
        if (this != null) {
            // 初期化
            m_now_input = false;
            m_change_enable = false;
            m_now_rename = false;
            m_disable_button = null;

            // Flags are set before the first screen is built, since create_window_default may add
            // the disable overlay and reads no input state.
            create_window_default();
        }
        return this;
    }

    @Override
    public void viewDidLoad() {
        super.viewDidLoad();
    }

    @Override
    void onClosed(int ret) {
        Debug.NSLog2("Alliances:onClosed=%d", ret);

        super.onClosed(ret);

        // メモリ開放

        // 変更不可ボタン開放
        UIView.removeFromSuperview(m_disable_button);
        // Cleared after removal so no later call works on a detached overlay.
        m_disable_button = null;

        // Pending name and label are released with the window.
        m_new_nickname = null;
        m_input_name = null;
    }

    // 変更不能か変更可能かのボタンを設定
    void update_change_disable(NSString input) {
        // Compared against the current stored nickname on each call, so the rule follows later
        // updates to that record.
        NSString orig_nick = ((DragonAppDelegate) UIApplication
                .sharedApplication().delegate).get_nickname();

        // 空白を削除
        NSCharacterSet set = NSCharacterSet.whitespaceCharacterSet();
        // Only the trimmed copy is checked; the caller's text is not changed.
        NSString trimmed = input.stringByTrimmingCharactersInSet(set);

        // 空でなく、元のニックネームと違う場合のみ変更可
        if ((NSString.length(trimmed) > 0) && (!orig_nick.isEqualToString(trimmed))) {
            // Example with stored name "Taro": input "Jiro" enables; " Taro " trims to "Taro" and
            // disables; "   " trims to empty and disables.
            m_change_enable = true;
        } else {
            m_change_enable = false;

            // disableを描画
            m_disable_button = TextView.CreateButton(738);
            view.addSubview(m_disable_button);
        }
    }

    // text入力処理
    void enter_find_name(NSDictionary info) {
        Debug.NSLog1("enter_find_name");
        // The dialog handlers pass the text under the key "input".
        NSString input = (NSString) info.objectForKey(NSString
                .fromString("input"));

        // Empty text keeps the previous pending name, yet it still reaches update_change_disable
        // below and disables renaming.
        if (NSString.length(input) > 0) {
            m_new_nickname = input;
        }
        // Cleared before the check so touches and the rename key work again once the dialog
        // returns.
        m_now_input = false;

        // 変更不能を消す
        UIView.removeFromSuperview(m_disable_button);
        // Removed before rechecking so at most one disable overlay is on screen.
        m_disable_button = null;

        // 変更可不可処理
        update_change_disable(input);
    }

    void clean_find_text_field() {
    }

    void start_input() {
        // 入力中にする
        m_now_input = true;

        // 入力ダイアログを表示
        UIApplication.getActivity().runOnUiThread(new Runnable() {

            // Android dialogs and views must be built on the UI thread, so the work is posted
            // there.
            @Override
            public void run() {
                String str_ok, str_cancel;
                // Language 0 selects Japanese button captions; any other value gives English.
                if (getLanguage() == 0) {
                    str_ok = "完了";
                } else {
                    str_ok = "Done";
                }
                if (getLanguage() == 0) {
                    str_cancel = "キャンセル";
                } else {
                    str_cancel = "Cancel";
                }
                final EditText textField = new EditText(
                        UIApplication.getContext());

                // The dialog starts with the label's current text, which is the stored nickname on
                // a fresh entry screen.
                textField.setText(m_input_name.text.toString());
                // Places the cursor at the end of the pre-filled text.
                textField.setSelection(NSString.length(m_input_name.text));

                AlertDialog alert = new AlertDialog.Builder(
                        UIApplication.getContext())
                        .setIcon(android.R.drawable.ic_dialog_info)
                        .setView(textField)
                        .setPositiveButton(str_ok,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                            int whichButton) {
                                        NSString input = NSString
                                                .fromString(textField
                                                        .getText().toString());
                                        // 最大20文字
                                        if (NSString.length(input) > 20) {
                                            // Longer input is cut to its first 20 characters; a
                                            // 25-character entry keeps characters 1 to 20.
                                            input = input
                                                    .substringToIndex(20);
                                        }
                                        // The label shows the truncated text, so the next dialog
                                        // opens with it.
                                        m_input_name.setText(input);
                                        NSDictionary info = NSDictionary
                                                .dictionaryWithObject(
                                                        input,
                                                        NSString.fromString("input"));
                                        enter_find_name(info);
                                    }
                                })
                        .setNegativeButton(str_cancel,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                            int whichButton) {
                                        // Cancelling resubmits the unchanged label text so
                                        // enter_find_name still clears m_now_input and reapplies
                                        // the enable rule.
                                        NSDictionary info = NSDictionary
                                                .dictionaryWithObject(
                                                        m_input_name.text,
                                                        NSString.fromString("input"));
                                        enter_find_name(info);
                                    }
                                })
                        .setOnCancelListener(
                                new DialogInterface.OnCancelListener() {
                                    // Dismissing the dialog without a button takes the same path
                                    // as Cancel, so input mode is never left set.
                                    public void onCancel(DialogInterface dialog) {
                                        NSDictionary info = NSDictionary
                                                .dictionaryWithObject(
                                                        m_input_name.text,
                                                        NSString.fromString("input"));
                                        enter_find_name(info);
                                    }
                                }).create();
                alert.show();
            }

        });
    }

    /**
     * Builds the window and links it to its owner in both directions before attaching its view to
     * the owner's view.
     */
    static Nickname CreateChild(WinCtrl owner) {
        WinCtrl child = null;

        // 生成
        child = Nickname.alloc_2().initWithNibName();

        // オーナーをセット
        if (owner != null) {
            // Locks on the owner so setting the child, setting the owner and adding the view
            // happen as one step with respect to other code locking the same owner.
            synchronized (owner) {
                owner.setM_child(child);
                child.setM_owner(owner);

                // 子供のviewを登録
                owner.view.addSubview(child.view);

            }
        }
        Debug.NSLog1("Nickname make child");
        return (Nickname) child;
    }

    @Override
    public void touchesBegan(NSSet touches, UIEvent event) {
        // A true result from update_ss_help ends handling here; otherwise the touch reaches the
        // base class unless the input dialog is open.
        if (!update_ss_help(true)) {
            // 入力中は無視
            if (!m_now_input) {
                super.touchesBegan(touches, event);
            }
        }
    }

    @Override
    public void touchesEnded(NSSet touches, UIEvent event) {
        // A true result means the touch was handled already, so no tap key is dispatched.
        if (touchesEndedProc(touches, event)) {
            return;
        }
        Debug.NSLog1("Nickname::touchesEnded");
        if (update_ss_help(false)) {
            // ヘルプから戻った
            return;
        }

        // 座標から判断して差分のある処理を振り分け
        TAPKEYCODE firstTapKeyCode = testHitRectList(m_tap_pos, false);
        // 離した位置
        CGPoint pt = ((UITouch) touches.anyObject()).locationInView(view);
        TAPKEYCODE secondTapKeyCode = testHitRectList(pt, false);

        // Touch state is cleared before dispatch so screen changes below start with no pending
        // touch.
        clean_touch();
        // Acts only when no child window is open, no background wait is in progress, and press and
        // release hit the same key. Pressing rename and releasing on close does nothing.
        if (m_child == null && !isWaitBackground()
                && firstTapKeyCode == secondTapKeyCode
                && secondTapKeyCode != TAPKEYCODE.TAPKEY_NONE) {
            switch (secondTapKeyCode) {
            // 閉じる
            case TAPKEY_CLOSE:
                PlaySE(SND_ID.SND_SE_OK);

                // The close key depends on the mode: confirmation returns to entry, completion
                // opens the main info screen, and the entry screen closes the window.
                if (m_rename_mode == RENAMEMODE.SURE) {
                    // デフォルトに戻す
                    create_window_default();
                } else if (m_rename_mode == RENAMEMODE.FINISH) {
                    open_MainInfo();
                } else {
                    win_close_effect(WINCLOSEEFFECT.DEFAULT);
                }
                break;
            case TAPKEY_RENAME:
                // 名前変更する
                if (m_now_input == false) {
                    // Requires valid, changed text as set by update_change_disable; a disabled tap
                    // plays no sound.
                    if (m_change_enable == true) {
                        PlaySE(SND_ID.SND_SE_OK);
                        create_window_sure();
                    }
                }
                break;

            case TAPKEY_INPUT:
                start_input();
                break;

            case TAPKEY_OK_RENAME:
                // The flag stays set until create_window_default runs, so repeated OK taps start
                // only one connection and timer.
                if (m_now_rename == false) {
                    m_now_rename = true;
                    begin_gree_moderate();
                }
                break;

            case TAPKEY_NG_RENAME:
                // Going back rebuilds the entry screen, which also resets m_now_rename.
                create_window_default();
                break;

            default:
                break;

            }
        }
    }

    // GREEに接続開始
    void begin_gree_moderate() {
        // GREEに接続
        start_sign_connection();

        // 0.1秒後に処理開始
        startTimer((float) 0.1, true);

    }

    void change_nickname() {
        // The GREE user calls are made from the UI thread.
        UIApplication.getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                GreeUser nowUser = iOS_GreePlatform.sharedInstance().localUser.user;
                // Sends the untrimmed pending name as a plain Java string.
                nowUser.registerNickname(m_new_nickname.toString(),
                        new GreeUser.RegisterNicknameListener() {

                            // The name passed here is the one used for the stored record and the
                            // completion screen.
                            @Override
                            public void onSuccess(final String newNickname) {
                                // ユーザーデータをリロード
                                GreeUser
                                        .loadUserWithId(
                                                GreePlatform.getLocalUserId(),
                                                new GreeUser.GreeUserListener() {

                                                    @Override
                                                    public void onSuccess(
                                                            int startIndex,
                                                            int totalItems,
                                                            GreeUser[] entry) {

                                                        // The cached local user is replaced only when the
                                                        // reload returned a first entry.
                                                        if (entry[0] != null) {
                                                            iOS_GreePlatform
                                                                    .sharedInstance()
                                                                    .updateLocalUser(
                                                                            entry[0]);
                                                        }

                                                        // the game's own record takes the new name
                                                        ((DragonAppDelegate) UIApplication.sharedApplication().delegate)
                                                                .update_parametor(NSString.fromString(newNickname), false);
                                                        // GREEから接続終了
                                                        end_sign_connection();
                                                        // 次の画面へ

                                                        // 完了画面
                                                        create_window_finish(NSString
                                                                .fromString(newNickname));
                                                    }

                                                    // A failed reload still records the new name and
                                                    // shows completion, because the registration itself
                                                    // already succeeded.
                                                    @Override
                                                    public void onFailure(
                                                            int statusCode,
                                                            HeaderIterator headers,
                                                            String body) {
                                                        // the game's own record takes the new name
                                                        ((DragonAppDelegate) UIApplication.sharedApplication().delegate)
                                                                .update_parametor(NSString.fromString(newNickname), false);
                                                        // GREEから接続終了
                                                        end_sign_connection();
                                                        // 完了画面
                                                        create_window_finish(NSString
                                                                .fromString(newNickname));
                                                    }

                                                });

                            }

                            // On registration failure the connection is closed and the
                            // confirmation screen stays up with m_now_rename still set.
                            @Override
                            public void onFailure(int statusCode,
                                    HeaderIterator headers, String body) {
                                end_sign_connection();
                                Debug.NSLog("nickname change failed! %@",
                                        m_new_nickname);
                            }

                        });
            }

        });

    }

    // タイマー後に名前変更開始
    void finish_gree_moderate() {
        // タイマー停止
        stopTimer();

        // Stopping the timer first keeps further ticks from issuing another registration request.
        change_nickname();
    }

    // 自身のタイマーが切れた
    @Override
    void onTimer() {
        // Timer ticks are only started by begin_gree_moderate, so each tick here follows a
        // confirmed rename.
        finish_gree_moderate();
    }
}
