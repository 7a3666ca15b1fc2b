/*
 * A friend-search window that shows a title, a guide line, a name label styled like a text field,
 * and close, input and find buttons. Tapping input opens an Android dialog to edit the name.
 * Tapping find runs the search through the app delegate. m_now_input is set when the dialog opens
 * and cleared when either dialog button passes its value through enter_find_name. While it is set,
 * new touches are not started and the find button does nothing. A search result opens a result
 * view or a not-found warning, unless open_ConnectionFailed returns true.
 */
package jp.co.ralberix.dragon;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import framework.ios.CoreGraphics.CGPoint;
import framework.ios.Foundation.NSArray;
import framework.ios.Foundation.NSDictionary;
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

public class Find extends WinCtrl {

	//テキストフィールド風の入力表示
	UILabel		m_input_name;
	
	//入力中
	boolean		m_now_input;

	//入力保護ボタン
	TextView 	m_disable_button;

	/**
	 * alloc_2 only builds a bare Find, so initWithNibName must still be called before use, as
	 * CreateChild does.
	 */
	static public NSObject alloc(){ return alloc_2(); }
	static public Find alloc_2(){ return new Find(); }
	
	@Override
	public NSObject initWithNibName()
	{
		super.initWithNibName();		
		if( this != null ){
			m_now_input = false;

			//ボタンを抑制しない
			m_disable_button = null;

			init_subWindow_basic( df_Types.WINCODE.FIND, true );

			this.view.addSubview( TextView.CreateButton(479) );

			//close
			this.add_button_and_rect( df_Types.TAPKEYCODE.TAPKEY_CLOSE, 480, 725 );

			//タイトル
			UILabel text = TextView.CreateOnlyString( SysMsg.Str(df_Types.SYSMSGID.SYSMSG_FIND_FRIEND_TITLE), 
				997,
				UITextAlignment.Center );
			this.view.addSubview( text );

			//ガイド
			text = TextView.CreateOnlyString( SysMsg.Str(df_Types.SYSMSGID.SYSMSG_FIND_FRIEND_GUIDE), 
					1098,
					UITextAlignment.Left );
			this.view.addSubview( text );

			//入力用
			m_input_name = TextView.CreateOnlyString( SysMsg.Str(df_Types.SYSMSGID.SYSMSG_FIND_DEFAULT_NAME), 
					1099,
					UITextAlignment.Center );
			// The label's text is the name the search uses and also the starting text of the edit
			// dialog.
			m_input_name.setTextColor(UIColor.blackColor());
			
			//入力ボタン
			this.add_button_and_rect( df_Types.TAPKEYCODE.TAPKEY_INPUT, 684, -1 );

			//入力テキストフィールド
			this.view.addSubview( m_input_name );

			//探すボタン
			this.add_button_and_rect( df_Types.TAPKEYCODE.TAPKEY_FIND, 685, 686 );
		}
		return this;
	}

	@Override
	public void viewDidLoad() { super.viewDidLoad(); }

	@Override
	void onClosed(int close_code)
	{
		Debug.NSLog2("Alliances:onClosed=%d", close_code);
		super.onClosed(close_code);
		
		//入力保護ボタンを外す
		UIView.removeFromSuperview(m_disable_button);
		m_disable_button = null;
	}
	
	//入力終了
	void enter_find_name(final NSDictionary userInfo)
	{
    	Debug.NSLog1("enter_find_name");
    	
    	// The "input" key must match the key both dialog buttons use when they build userInfo.
    	NSString input = (NSString)userInfo.objectForKey( NSString.fromString("input") );

    	// An empty entry leaves the label unchanged, so the previous name stays.
    	if(NSString.length(input)>0){
    		//対象の名前を更新
    		m_input_name.setText(input);
    	}

    	// Clearing the flag lets touches begin again and lets the find button respond.
    	m_now_input = false;
    }

	//入力開始(UIを使わずに入力)
	void start_input() {
		// The flag is set before the dialog is posted, so taps that arrive before the dialog
		// appears are already blocked.
		m_now_input = true;

		// The EditText and dialog are built on the Android UI thread.
		UIApplication.getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				final EditText textField;
				String ok;
				// Language 0 gives Japanese button labels and any other value gives English.
				if( WinCtrl.getLanguage() == 0 ){
					ok = "完了";
				}
				else{ ok = "Done"; }

				String cancel;
				if( WinCtrl.getLanguage() == 0 ){
					cancel = "キャンセル";
				}
				else{ cancel = "Cancel"; }
				
				textField = new EditText(UIApplication.getContext());
				textField.setText(m_input_name.text.toString());
				// The cursor is placed at the end of the current name.
				textField.setSelection(NSString.length(m_input_name.text));
					
				//submit button
				AlertDialog dialog = new AlertDialog.Builder(UIApplication.getContext()).setIcon(android.R.drawable.ic_dialog_info)
					.setView(textField).setPositiveButton(ok, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int whichButton) {
							NSString value = NSString.fromString(textField.getText().toString());
							//長さ制限
							if(NSString.length(value)>20){
								value = value.substringToIndex(20);
							}
							//結果を登録
							NSDictionary userInfo = NSDictionary.dictionaryWithObject(value, NSString.fromString("input"));
							enter_find_name(userInfo);
						}
					})
					
					//cancel button
					.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
					
						@Override
						public void onClick(DialogInterface dialog,int whichButton) {
						    //先ほどの名前で実行
							NSDictionary userInfo = NSDictionary.dictionaryWithObject(m_input_name.text, NSString.fromString("input"));
							enter_find_name(userInfo);
						}
					})
					
					// キャンセルダイアログのリスナ
					.setOnCancelListener(new DialogInterface.OnCancelListener() {
					
						@Override
						public void onCancel(DialogInterface dialog) {
							// This runs when the dialog is dismissed without a button, for example
							// with the back key. It closes the whole window and does not go
							// through enter_find_name.
							Debug.NSLog("cancel dialog");															
							
							//ボタンをタッチ状態を解除
							clean_touch();

							//ウィンドウを閉じる
							win_close_effect(df_Types.WINCLOSEEFFECT.DEFAULT);
						}
					})
					
				.create();
				dialog.show();
			}			
		});
    	
    }

	//Create 呼ばれるのは子供の時だけ
    static Find CreateChild( WinCtrl owner ){
		//作成
		Find win = (Find) alloc_2().initWithNibName();
		// Without an owner the window is created but never attached to any view.
		if( owner != null ){
			//オキュパイ解除のときにシーケンス中のオーナーがnullになるのを防ぐ
			synchronized(owner) {
				owner.setM_child(win);
				win.setM_owner(owner);

				//ウィンドウを追加
				owner.view.addSubview( win.view );
			}
		}
		//オーナーが含まれていない場合だけエフェクトを実行
		if( win.m_child == null ){
			win.win_open_effect( df_Types.WINOPENEFFECT.DEFAULT );
		}
		Debug.NSLog1("Find make child");
		return win;
    }

	@Override
	public void touchesBegan( NSSet touches, UIEvent event )
    {
    	//入力中は受け付けない
    	if( !m_now_input ){
    		super.touchesBegan(touches,event);
    	}
    }

    @Override
    public void touchesEnded(NSSet touches, UIEvent event)
    {
    	//共通のタッチ終了処理
    	if(touchesEndedProc(touches,event)){ return; }

		Debug.NSLog1("Find::touchesEnded");
		df_Types.TAPKEYCODE beg_index;
		df_Types.TAPKEYCODE end_index;
		
		//移動前のポジション
		beg_index = testHitRectList(m_tap_pos,false);

		//UITouchを取り出す 移動中のポジション
        UITouch touch = (UITouch)touches.anyObject();
        CGPoint pos = touch.locationInView(this.view);
		end_index = testHitRectList(pos,false);

		//ボタンをタッチ状態を解除
		clean_touch();

		//子供がいる場合は動作しない
		if( m_child != null ) return;

		//非同期APIチェック
    	if( isWaitBackground() ){
    		return;
    	}

		//ボタンが異なる場合は無視
    	if( (beg_index==end_index) && (end_index != df_Types.TAPKEYCODE.TAPKEY_NONE) ){
    		
    		switch( end_index ){
    		case TAPKEY_CLOSE:
    			PlaySE( df_Types.SND_ID.SND_SE_OK );
    			//終了
    			win_close_effect( df_Types.WINCLOSEEFFECT.DEFAULT );
				break;
    		case TAPKEY_INPUT:
    			//入力ダイアログを作成
    			start_input();
    			break;
    		case TAPKEY_FIND:
    			//入力中の場合は反応しない
    			if( !m_now_input ){
    				PlaySE( df_Types.SND_ID.SND_SE_OK );
    				// The connection indicator wraps the search call, and stop runs whether or not
    				// anything was found.
    				start_sign_connection();
    				//フレンド検索を実行
    				exec_search_friend();
    				//成功してもしなくても通信完了
    				stop_sign_connection();
    			}
    			break;
			default:
				break;
    		}
    	}
    }
    
    void exec_search_friend()
    {
    	NSString name = m_input_name.text;
    	// An empty label skips the search without any message.
    	if( NSString.length(name) > 0 ){
			DragonAppDelegate level_win =(DragonAppDelegate)((UIApplication.sharedApplication()).delegate);
			NSArray result = level_win.exec_search_friend(name);
			// The result is shown only when open_ConnectionFailed returns false. An empty array
			// leads to the not-found warning instead.
			if( !open_ConnectionFailed() ){
				if( NSArray.count(result) != 0 ){
					//フレンド検索結果の表示
					open_FindResult(result);
				}
				else{
					//見つからなかったことを表す警告のみ表示
					BuyWin.CreateWarning( this, df_Types.WARNTYPE.WARNING_NOT_FOUND );
				}
			}
		}
    }

}
