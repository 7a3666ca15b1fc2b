package jp.co.ralberix.dragon;
import framework.ios.CoreGraphics.CGRect;
import framework.ios.Foundation.NSArray;
import framework.ios.Foundation.NSNumber;
import framework.ios.Foundation.NSString;
import framework.ios.UIKit.UIApplication;
import framework.ios.UIKit.UITextAlignment;
import framework.ios.UIKit.UIView;
import jp.co.ralberix.dragon.df_Types.ARMKIND;
import jp.co.ralberix.dragon.df_Types.COINTYPE;
import jp.co.ralberix.dragon.df_Types.SYSMSGID;
import jp.co.ralberix.dragon.df_Types.TAPKEYCODE;
import jp.co.ralberix.dragon.df_Types.WINOPENEFFECT;

public class BuyWin extends WinCtrl {
	
	private static int[] $SWITCH_TABLE$jp$co$ralberix$dragon$df_Types$BLDKIND;
	private static int[] $SWITCH_TABLE$jp$co$ralberix$dragon$df_Types$COINTYPE;
	
	public static enum BUYMODE {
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
	};
	
	// UPGRADE const
	int m_target_index;
	int m_target_level;
	int m_target_id;
	
	// SPEEDUP
	NSArray m_list_potions;
	
	// 共通
	BUYMODE m_target_mode;
	
	static void make_speedup_body(WinCtrl win, int index, int what, int level, int left, int offset_x){
		
		UIView use_view;
		// With no offset the body is drawn straight into the window. Otherwise a same-sized
		// subview is shifted by offset_x and filled instead.
		if(offset_x == 0){
			use_view = win.view;
		}
		else{
			use_view = (UIView)UIView.alloc_2().initWithFrame(win.view.frame);
			CGRect frame = use_view.frame;
			use_view.frame = CGRect.Make(frame.origin.x+offset_x, frame.origin.y, frame.size.width, frame.size.height);
			win.view.addSubview(use_view);
		}
		
		NSString title;
		NSString target;
		
		// Level 1 is a new building and a higher level is an upgrade. Zero or below means
		// undeveloped land being expanded.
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
		// what == 0 uses the empty-lot graphic instead of a building graphic.
		if(what == 0){
			png = win.get_name_emptylot();
		}
		else{
			png = win.get_grp_build(what);
		}
		// offset_x is added here by hand because the image goes through win.add_fixed_img, not
		// through use_view.
		CGRect img_rect = CGRect.Make(144+offset_x,99,64,64);
		img_rect = PngImage.wrap_iPad_rect(img_rect);
		win.add_fixed_img(png, img_rect);
		
		use_view.addSubview(TextView.CreateButton(201));
		int price = win.analyze_build_finishtime(index);
		// Rounds the value up to whole hours of 3600 each, then shows ten per hour. For example,
		// 3601 gives (3601+3599)/3600 = 2, shown as 20; 3600 gives 1; 0 gives 0. The value must
		// stay at least 3600 below Integer.MAX_VALUE, or the sum wraps negative.
		int hour = ((price + (60*60)) - 1) / (60*60);
		NSString str_price = TextView.cvt3dec(hour*10);
		use_view.addSubview(TextView.CreateOnlyString(WinCtrl.get_str_time(left),902,UITextAlignment.Right));
		use_view.addSubview(TextView.CreateButton(202));
		use_view.addSubview(TextView.CreateString(137, 879, str_price));
		use_view.addSubview(TextView.CreateButton(140));
		
		// A shifted body registers the speed-up tap with a different rect pair than an unshifted
		// one.
		if(offset_x == 0){
			win.add_button_and_rect(TAPKEYCODE.TAPKEY_SPEEDUP, 215, 216);
		}
		else{
			win.add_button_and_rect(TAPKEYCODE.TAPKEY_SPEEDUP, 841, 842);
		}
	}
	
	// 建物加速(終了まで)
	static BuyWin CreateSpeedUP(WinCtrl owner, int index, int what, int level, int left) {
		// This is the only factory here that checks for a failed init. The CreateSmall-based
		// factories use the result without a null check.
		BuyWin win = (BuyWin)BuyWin.alloc_2().initWithNibName();
		if(win==null){
			return null;
		}
		
		if(owner!=null){
			// Links owner and child both ways and attaches the view under the owner's lock, so the
			// pairing is set in one step.
			synchronized(owner){
				owner.setM_child(win); win.setM_owner(owner);
				owner.view.addSubview(win.view);
			}
		}
		
		win.view.addSubview(TextView.CreateButton(832));
		
		win.add_button_and_rect(TAPKEYCODE.TAPKEY_CLOSE, 837, 838);
		
		win.m_target_id = what;
		win.m_target_index = index;
		win.m_target_mode = BUYMODE.SPEEDUP;
		
		// The fixed -55 means this window always takes the shifted-subview branch of
		// make_speedup_body.
		make_speedup_body(win, index, what, level, left, -55);
		
		int price = win.analyze_build_finishtime(index);
		// Repeats the price calculation in make_speedup_body, so the help text and the price label
		// show the same figure. Change both together.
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
		// The help message is a format string, and str_price fills its placeholder.
		win.view.addSubview(TextView.CreateOnlyString(
				NSString.stringWithFormat(str_help,str_price), 1145, UITextAlignment.Left));
		
		// ポーションの開放と個数の表示
		win.m_list_potions = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).
				scan_heal_item_list(ARMKIND.SPEEDUP);
		// Three parallel arrays with one entry per potion slot, passed in the same order. The null
		// ends each arrayWithObjects list. Labels are passed as SYSMSGID ordinals.
		win.print_heal_buttons(
				NSArray.arrayWithObjects(
						NSNumber.numberWithInt(829), NSNumber.numberWithInt(830), NSNumber.numberWithInt(831),
						null
						),
				NSArray.arrayWithObjects(
						NSNumber.numberWithInt(152), NSNumber.numberWithInt(153), NSNumber.numberWithInt(154),
						null
						),
				NSArray.arrayWithObjects(
						NSNumber.numberWithInt(SYSMSGID.SYSMSG_LABEL_REDUCE1H.ordinal()),
						NSNumber.numberWithInt(SYSMSGID.SYSMSG_LABEL_REDUCE3H.ordinal()),
						NSNumber.numberWithInt(SYSMSGID.SYSMSG_LABEL_REDUCE6H.ordinal()),
						null)
				);
		
		// Plays the open effect only if nothing was opened as a child of this window during
		// construction.
		if(win.m_child == null){
			win.win_open_effect(WINOPENEFFECT.DEFAULT);
		}
		return win;
	}
	
	// 建物
	static BuyWin CreateBuilding(WinCtrl owner, int what) {
		BuyWin win = CreateSmall(owner, TAPKEYCODE.TAPKEY_CLOSE, false);
		
		win.m_target_id = what;
		win.m_target_mode = BUYMODE.BUILD;
		
		// 解放条件
		NSString str_locked = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).
				str_locked_build(what);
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
		// The case numbers come from the lookup table, not raw BLDKIND ordinals. Cases 2 and 4
		// allow building again; case 3 and the default block a second copy.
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
		
		// When a copy already exists there is no price or buy button, only an OK button.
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
		
		// This must be paired with stop_sign_connection below. Any early return or exception in
		// between leaves it running.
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
		// With COINTYPE.UNKNOWN no price is shown, but the switch below still runs and the button
		// is still added.
		if(coin_type != COINTYPE.UNKNOWN){
			int value = win.get_pay_value_weapon(what);
			NSString val_string;
			// A price of zero or less is shown as free. Language 0 gets the Japanese text.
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
		
		// Case 1 turns a plain buy into a not-buy OK button with other images. The boost key
		// passes through unchanged. Cases 2 to 4 add a coin icon.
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
		// The extra button and the current count are added after makeWeapons has already started
		// the open effect.
		BuyWin win = makeWeapons(owner, what, TAPKEYCODE.TAPKEY_BUY, 141, BUYMODE.WEAPON, 142);
		win.view.addSubview(TextView.CreateButton(785));
		win.print_current_count();
		return win;
	}

	
	static BuyWin CreateBoost(WinCtrl owner, int what, int enemy_idx) {
		BuyWin win = makeWeapons(owner, what, TAPKEYCODE.TAPKEY_BUY_AND_ATTACK, 385, BUYMODE.BOOST, 386);
		// For boosts, m_target_index holds the enemy index rather than a building index.
		win.m_target_index = enemy_idx;
		return win;
	}
	
	
	// 更地買収ウインドウ
	static BuyWin CreateExpand(WinCtrl owner) {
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
		
		// Expansion time and price come from static calls, not from any building.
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
			// Upgrade and sell fade in, while the other windows use the default effect.
			win.win_open_effect(WINOPENEFFECT.FADEIN);
		}
		return win;

	}
	// 建物販売ウインドウ
	static BuyWin CreateSell(WinCtrl owner, int what, int level, int index) {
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
		
		
		// Only coin case 2 gets a sell key. Cases 1, 3 and 4 get an OK button instead, and any
		// other type gets no action button besides close.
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
		
		// The sell price is looked up by placed index, not by building kind.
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
}
