package jp.co.ralberix.dragon;

import framework.ios.CoreGraphics.CGAffineTransform;
import framework.ios.CoreGraphics.CGPoint;
import framework.ios.CoreGraphics.CGRect;
import framework.ios.Foundation.NSArray;
import framework.ios.Foundation.NSNumber;
import framework.ios.Foundation.NSString;
import framework.ios.Foundation.NSThread;
import framework.ios.UIKit.UIApplication;
import framework.ios.UIKit.UIImageView;
import framework.ios.UIKit.UIView;

public class BuyWin extends WinCtrl  {
	 /**
	  * SPEEDUP doubles as the idle marker here: buy_wallet starts a purchase only while the group
	  * is SPEEDUP, and onTimer puts it back afterwards.
	  */
	 static df_Types.GEMITEM _g_wallet_group = df_Types.GEMITEM.SPEEDUP;
	 /**
	  * Zero means no wallet result yet. A positive value is the count from buy_success, and a
	  * negative value is the negated argument from buy_failed.
	  */
	 static int _g_wallet_count = 0;
	
	public enum BUYMODE{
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
		BOSSDAMAGE,
	}
	
	BUYMODE m_target_mode;
	int m_target_id;
	int m_target_index;
	
	void print_empty_item_msg(){
		PopWin.make_warning_empty_item(this);
	}
	
	void push_heal_button_action(final int index){
		// An index outside the potion list is ignored. An empty entry or zero owned count shows
		// the empty-item warning instead.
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
					final df_Types.COMPLETEBLOCKUSE usewin_yes = new df_Types.COMPLETEBLOCKUSE() {
						@Override
						public void completed(int _w) {
							final BuyWin strong_self = buy_win;
							final WinCtrl owner = buy_win.m_owner;
							final int use_item_what = _w;
							
							// Only these three modes consume an item. Every other mode still plays
							// the closing animation.
							if(strong_self.m_target_mode == BUYMODE.ENERGY_ACTION){
								((DragonAppDelegate)UIApplication.sharedApplication().delegate).use_item_heal_action(_w);
							} else if(strong_self.m_target_mode == BUYMODE.ENERGY_BATTLE){
								((DragonAppDelegate)UIApplication.sharedApplication().delegate).use_item_heal_battle(_w);
							} else if(strong_self.m_target_mode == BUYMODE.SPEEDUP){
								((DragonAppDelegate)UIApplication.sharedApplication().delegate).use_item_build_finish(strong_self.m_target_index, _w);
							}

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
										// This centres the image on a 480×320 layout before
										// mapping the origin for iPad. For example, w=100 and h=60
										// give an origin of (190,130).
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
								        				// The owner's code decides which repaint applies,
								        				// and the cast depends on it. SPOT and VS_RIVALS
								        				// both use Report.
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
								        			// The child window is killed before the app delegate
								        			// deletes windows.
								        			win.kill_child();
								        			((DragonAppDelegate)UIApplication.sharedApplication().delegate).execute_del_win();
								        		}
								            }
								        });
									}
								}
							});
						}} ;
						// The confirm block receives the chosen item id. No block is run on
						// cancel.
						UseWin.CreateSureUse(this, use_item_what, usewin_yes, null);
				}
			}
		}
	}
	
	public static void buy_success(int arg) {
		_g_wallet_count = arg;
		Debug.NSLog2("buy_success(%d)", arg);
	}

	public static void buy_failed(int arg) {
		_g_wallet_count = -arg;
		Debug.NSLog2("buy_failed(%d)", arg);
	}
	
	void buy_wallet(df_Types.GEMITEM group, int count){
		Debug.NSLog1("buy_wallet");
		if(_g_wallet_group == df_Types.GEMITEM.SPEEDUP){
			_g_wallet_group = group;
			_g_wallet_count = 0;
			
			// This polls the wallet result every 0.2 s until a callback sets a non-zero count.
			startTimer(0.20f,/* repeat:*/true);

			try {
				// The callbacks are looked up by name and int parameter, so buy_success and
				// buy_failed must keep exactly these names and signatures.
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
	
		// This waits until a callback has written a non-zero result, then stops polling so the
		// purchase is handled once.
		if(m_interval != null && _g_wallet_count != 0){
			stopTimer();
			
			Debug.NSLog1("BuyWin::onTimer");

			// A failure (negative count) grants nothing and only resets the state below.
			if(_g_wallet_count > 0){
				switch(_g_wallet_group){
				case ITEM:
					// The enum ordinal is what gets sent, so reordering GEMITEM changes the
					// reported values.
					send_kpi(df_Types.KPICODE.KPI_GEM, df_Types.GEMITEM.ITEM.ordinal(), m_target_id, -1);
					inc_buy_armor_normal(m_target_id, 1, true);
					break;
					
				case BOOST:
					send_kpi(df_Types.KPICODE.KPI_GEM, df_Types.GEMITEM.BOOST.ordinal(), m_target_id, -1);
					// Which boost is applied depends on the owner window. Any other owner only
					// logs and grants nothing.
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
			// This returns to idle so the next buy_wallet call can start.
			_g_wallet_group = df_Types.GEMITEM.SPEEDUP;
			_g_wallet_count = 0;
		}
	}

	void buy_bg_effect(df_Types.COINTYPE coin, int price, NSString name){
		CGPoint pos = CGPoint.Make(242,199);
		AddEffect(pos, coin, price, name);
	}
	
	//---------------------------------------------------------------------------------------------------------
	NSArray m_list_potions;
	
	/**
	 * This flag is read by the background buy thread while another thread sets it, hence volatile.
	 */
	volatile boolean m_finished_close_anime;
	
	void start_upgrade(final int index){
		Debug.NSLog2("start_upgrade:%d",index);
		int level = analyze_build_level(index);
		// Upgrades stop at level 10. At or above that, nothing happens.
		if(level < 10){
			int what = analyze_build_id(index);
			int price = WinCtrl.get_price_upgrade(level, what);
			// Sounds, the thread and the effect run only when the gold price is accepted. The
			// effect shows the price as negative.
			if(pay_checker(true, df_Types.COINTYPE.GOLD, price)){
				PlaySE(df_Types.SND_ID.SND_SE_COIN);
				PlaySE(df_Types.SND_ID.SND_SE_BUILD);
				start_sign_connection();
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
		// The finishing work is handed back to the main thread, which clears m_Thread and
		// repaints.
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
		// The background thread reads this array by position: 0 = what, 1 = count, 2 = effect
		// flag.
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
		
		send_kpi(df_Types.KPICODE.KPI_SHOP, 2, what, count);
	}
	
	void background_buy_armor_normal(final NSArray arg){
		Debug.NSLog2("background_buy_armor_normal:%@",arg);
		int what = arg.objectAtIndex(0).intValue();
		int count = arg.objectAtIndex(1).intValue();
		boolean result = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).inc_buy_armor(what,count);
		// wait (at most about 1 second) for the close animation to finish
		for(int retry=0; retry < 10; retry++){
			if(m_finished_close_anime){
				break;
			} else{
				NSThread.sleepForTimeInterval(0.10f);
			}
		}
		// After about 10 × 0.1 s this continues even if the close animation never reported
		// finished.
		Debug.NSLog3("background_buy_armor_normal:%@ -> result=%b",arg,result);
		performSelectorOnMainThread(new Runnable() {
			@Override
			public void run() {
				notice_end_Thread_buy_armor_normal((NSNumber)arg.objectAtIndex(2));
		}}, false,
				UIApplication.getActivity());
	}

}
