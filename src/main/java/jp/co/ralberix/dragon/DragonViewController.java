/*
 * Main window controller. viewDidLoad builds a language-dependent background, registers one tap
 * key, creates the telop and shows the connecting sign. Each gem purchase method (action heal,
 * city heal, build speed-up) sends a KPI record, shows the sign, and starts a worker thread that
 * calls the app delegate, then shows a negative gem effect. The worker posts a main-thread notice
 * that clears m_Thread and hides the sign. Touches are passed to the telop or swallowed by its
 * rect list before falling back to the base handling.
 */
package jp.co.ralberix.dragon;

import framework.base.Util;
import framework.ios.CoreGraphics.CGPoint;
import framework.ios.Foundation.NSNumber;
import framework.ios.Foundation.NSObject;
import framework.ios.Foundation.NSSet;
import framework.ios.Foundation.NSString;
import framework.ios.Foundation.NSThread;
import framework.ios.UIKit.UIApplication;
import framework.ios.UIKit.UIEvent;
import framework.ios.UIKit.UIImage;
import framework.ios.UIKit.UIImageView;
import framework.ios.UIKit.UITouch;

public class DragonViewController extends WinCtrl {
	UIImageView	mainImg;
	Telop		m_telop;

	public static NSObject alloc(){
		return alloc_2();
	}		// インスタンス作成
	private DragonViewController(){
	}
	public static DragonViewController alloc_2(){
		return new DragonViewController();
	}
	public NSObject initWithNibName(){
		super.initWithNibName();
		return this;
	}
	public void viewDidLoad(){
		Debug.NSLog1("Dragon::viewDidLoad");
		super.viewDidLoad();
		// let's create the background image
		NSString fileName;
		if (Util.isJapaneseLanguage()){
			fileName = NSString.fromString("bgjp.png");
		}else{
			fileName = NSString.fromString("bg.png");
		}
		UIImage image = UIImage.imageNamed(fileName);
		mainImg = UIImageView.alloc_3().initWithImage(image);
		this.view.addSubview(mainImg);

		// メインWindowなのでmyCodeはCONTROLERのみ
		m_code = df_Types.WINCODE.CONTOROLLER;

		PngImage.testRetina(false);	// 最初の一回目は常に画像を無視する
		// Retinaルートの時
		if (!PngImage.test_iPad() && PngImage.testRetina(true)){
			NSString png;
			if (WinCtrl.getLanguage() == 0)
				png = NSString.fromString("bgjp-568h@2x.png");
			else
				png = NSString.fromString("bg-568h@2x.png");
			UIImage img = PngImage.getFile(png);
			if (img != null)
				mainImg.image = img;
		}

		// タップKEYの作成
		add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_GREE, 843,-1);
		// Telopの作成
		m_telop = Telop.Check_and_Create(this);
		// 接続中サイン
		start_sign_connection();
	}
	// Timer関数
	void onTimer(){
		// Polls login every 0.1 s while m_interval is set; once the delegate reports the login
		// complete, the tutorial starts and no new timer is scheduled.
		if (m_interval != null){
			if (((DragonAppDelegate) UIApplication.sharedApplication().delegate).test_complete_login()){
				// ログイン完了したのでチュートリアルへ
				Tutorial.StartTutorial(this);
			}else{
				// まだログインが完了していないので0.1秒後にTimerセット
				startTimer(0.1f, false);
			}
		}
	}
	public void viewDidUnload(){
		Debug.NSLog1("viewDidUnload");
		super.viewDidUnload();
	}
	// サブウインドウが閉じられた時の処理（コード別&子のコードは指定しない）
	void onHookKillChild(df_Types.WINCODE killCode){
		// メインコントローラから呼ばれるときは何もしない
	}
	// 終了処理
	void onClosed(int result){
		Debug.NSLog2("DragonViewController:onClosed=%d", result);
		// Telopの終了処理
		if (m_telop != null)
		{
			// The telop is torn down before super.onClosed, and the null check makes a second
			// close harmless.
			m_telop.destroy();
			m_telop = null;
		}
		super.onClosed(result);
	}
	/***********************************************
	 * HPゲージの回復サポート
	 ***********************************************/
	public void gem_heal_action_gage(int price){
		Debug.NSLog2("gem_heal_action_gage:%d", price);
		send_kpi(df_Types.KPICODE.KPI_GEM, df_Types.GEMITEM.AG_HEAL.ordinal(), price, -1);
		// 接続中サイン
		start_sign_connection();
		// m_Thread holds the worker until notice_end_Thread_heal, posted back to the main thread,
		// sets it to null and hides the sign.
		m_Thread = NSThread.alloc_2().initWithTarget(new Runnable(){
			public void run(){
				background_heal_action();
			}	});
		m_Thread.start();
		// 回復音
		PlaySE(df_Types.SND_ID.SND_SE_A_ENERGY);
		//　料金消費エフェクト
		fillup_price_effect(price);
	}
	void background_heal_action(){
		Debug.NSLog1("call background_heal_action");
		// アクションゲージの回復、サーバに反映を依頼する
		((DragonAppDelegate) UIApplication.sharedApplication().delegate).exec_heal_action_gage();
		Debug.NSLog1("finish background_heal_action");
		performSelectorOnMainThread(new Runnable(){
			public void run(){
				notice_end_Thread_heal();
			}	}, false, UIApplication.getActivity());
	}
	void notice_end_Thread_heal(){
		Debug.NSLog1("notice_end_Thread_heal");
		m_Thread = null;
		stop_sign_connection();
	}
	// 料金消費エフェクト
	void fillup_price_effect(int price){
		// Fixed point where the gem cost floats up; the value is negated so Effects draws it red
		// as a loss.
		CGPoint pos = CGPoint.Make(220, 232+2);
		AddEffect(pos, df_Types.COINTYPE.GEM, -price, null);
	}
	/***********************************************
	 * City Heal
	 ***********************************************/
	public void gem_heal_battle_gage(int price){
		Debug.NSLog2("gem_heal_battle_gage:%d", price);
		send_kpi(df_Types.KPICODE.KPI_GEM, df_Types.GEMITEM.VS_HEAL.ordinal(), price, -1);
		// 接続中サイン
		start_sign_connection();
		// The city heal shares notice_end_Thread_heal with the action heal, so both end the same
		// way.
		m_Thread = NSThread.alloc_2().initWithTarget(new Runnable(){
			public void run(){
				background_heal_battle();
			}	});
		m_Thread.start();
		PlaySE(df_Types.SND_ID.SND_SE_V_ENERGY);
		//　料金消費エフェクト
		fillup_price_effect(price);
	}
	void background_heal_battle(){
		Debug.NSLog1("call background_heal_battle");
		// CityHPゲージの回復、サーバに反映を依頼する
		((DragonAppDelegate) UIApplication.sharedApplication().delegate).exec_heal_battle_gage();
		Debug.NSLog1("finish background_heal_battle");
		performSelectorOnMainThread(new Runnable(){
			public void run(){
				notice_end_Thread_heal();
			}	}, false, UIApplication.getActivity());
	}
	/***********************************************
	 * Gemを使った建設時間短縮サポート
	 ***********************************************/
	public void gem_speedup_build(int index){
		Debug.NSLog2("gem_speedup_build:%d", index);
		// index packs the level in the upper 16 bits and the building id in the lower 16, e.g.
		// 0x00030005 gives level 3 and id 5 for analyze_build_id.
		int build_level = index >> 16;
		int build_what = analyze_build_id(index&0xffff);
		send_kpi(df_Types.KPICODE.KPI_GEM, df_Types.GEMITEM.SPEEDUP.ordinal(), build_what, build_level);
		// 接続中サイン
		start_sign_connection();
		m_Thread = NSThread.alloc_2().initWithTarget(new Runnable(){
			public void run(){
				background_speedup(NSNumber.numberWithInt(index));
			}	});
		m_Thread.start();
		// The price is the level masked to 15 bits times ten, so level 3 shows 30 gems; the worker
		// gets the whole packed index.
		int price = ((index>>16)&0x7fff) * 10;
		CGPoint pos = CGPoint.Make(242, 199+2);
		AddEffect(pos, df_Types.COINTYPE.GEM, -price, null);
	}
	void background_speedup(NSNumber index){
		Debug.NSLog2("call background_heal_speedup:%@", index);
		((DragonAppDelegate) UIApplication.sharedApplication().delegate).exec_speedup_build(index.intValue());
		Debug.NSLog2("finish background_heal_speedup:%@", index);
		performSelectorOnMainThread(new Runnable(){
			public void run(){
				notice_end_Thread_speedup();
			}	}, false, UIApplication.getActivity());
	}
	void notice_end_Thread_speedup(){
		Debug.NSLog1("notice_end_Thread_speedup");

		m_Thread = null;
		stop_sign_connection();

		// Financeの建設画面を更新
		Debug.NSLog1("@notice_end_Thread_speedup make child");
		// Walks the child chain from this controller and refreshes only the first FINANCE window;
		// if none is open, nothing is redrawn.
		for (WinCtrl win=this; win!=null; win=win.m_child){
			if (win.m_code == df_Types.WINCODE.FINANCE){
				Finance fp = (Finance)win;
				fp.print_build_panels();	// 建設パネルを更新
				break;
			}
		}
		
		// クエストの終了チェックを行う
		test_finish_quest(true);
	}

	/***********************************************
	 * touch系のイベント処理
	 ***********************************************/
	public void touchesBegan(NSSet touches, UIEvent event){
		// Telop内部の場合を先頭に飛ばす
		if (check_show_widget()){
			// While the widget is shown, a touch that hits any registered rect (result not -1) is
			// swallowed, so the base began-processing does not run.
			CGPoint pos = ((UITouch)touches.anyObject()).locationInView(view);
			if (testOverRectList(pos, false, false) != -1)
				return;
		}
		super.touchesBeganProc(touches, event);
	}
	public void touchesEnded(NSSet touches, UIEvent event){
		// Telop内部の場合を先頭に飛ばす
		if (check_show_widget()){
			CGPoint pos = ((UITouch)touches.anyObject()).locationInView(view);
			// Touches ending in the bottom 40 points of the 320-high screen (y >= 280) go to the
			// telop instead of the base handler.
			if (pos.y >= 320-40){	// telop下部
				m_telop.touchesEnded(touches, event);
				return;
			}
		}
		super.touchesEndedProc(touches, event);
	}
	public void enable_telop() {
		// These use m_telop directly, so they must not be called after onClosed has nulled it.
		m_telop.setEnable();
	}
	public void disable_telop() {
		m_telop.setDisable();
	}
}
