/*
 * Builds and runs a login stamp card window. initWithNibName lays out at most 28 stamps, in 4 rows
 * of 7, from the stamp table held by the app delegate. Each stamp's image depends on whether its
 * bit in m_stamp_bit is set and whether its index is below m_login_count. Each stamp also gets a
 * tap rect keyed TAPKEY_SCRBLK00+index. read_stamp_table fills the shared m_tmp_* fields, which
 * the layout loop and the touch handler read straight after calling it. touchesEnded acts only
 * when press and release land on the same rect.
 */
package jp.co.ralberix.dragon;

import framework.ios.CoreGraphics.CGPoint;
import framework.ios.CoreGraphics.CGRect;
import framework.ios.Foundation.NSArray;
import framework.ios.Foundation.NSObject;
import framework.ios.Foundation.NSSet;
import framework.ios.Foundation.NSString;
import framework.ios.UIKit.UIApplication;
import framework.ios.UIKit.UIEvent;
import framework.ios.UIKit.UIImageView;
import framework.ios.UIKit.UITextAlignment;
import framework.ios.UIKit.UITouch;
import framework.ios.UIKit.UIView;
import jp.co.ralberix.dragon.df_Types.SND_ID;
import jp.co.ralberix.dragon.df_Types.SYSMSGID;
import jp.co.ralberix.dragon.df_Types.TAPKEYCODE;
import jp.co.ralberix.dragon.df_Types.WINCODE;

////////////////////////////////////////////////////////////////////////////////
//!
//!	@brief	スタンプ
//!
public class Stamp extends WinCtrl {
	////////////////////////////////////////////////////////////////////////////////
	//	インターフェイス

	public static NSObject alloc() { return alloc_2(); }
	private Stamp() {}
	public static Stamp alloc_2() { return new Stamp(); }

	////////////////////////////////////////////////////////////////////////////////
	//	変数

	//	ボタン種別ごとに 未到達/受け取り可能/受け取り可能(重ね) の3枚ずつ
	static final int[] stamp_images = {465, 466, 467, 468, 469, 470, 471, 472, 473, 474, 475, 476, 791, 792, 793, 794,
			795, 796, 797, 798, 799, 800, 801, 802};

	/**
	 * Row scratch written by read_stamp_table; every reader must call it first, and the fields are
	 * zeroed when the row is unusable.
	 */
	byte m_tmp_type;
	byte m_tmp_button;
	short m_tmp_value;

	/**
	 * Tutorial arrow, created only while stamp 0 is unclaimed and released in onClosed.
	 */
	MoveIcon m_tap_here;

	//////////////////////////////////////////////////////////////////////////
	///	受け取っていないスタンプがあるか
	public static boolean test_stamp_enabled(){
		// Checks bits 0..m_login_count-1; for example count 3 with bits 0b011 leaves bit 2 clear,
		// so the result is true.
		int st=((DragonAppDelegate)UIApplication.sharedApplication().delegate).m_stamp_bit;
		int lc=((DragonAppDelegate)UIApplication.sharedApplication().delegate).m_login_count;
		for(int i=0;i<lc;++i){
			if((st&(1<<i))==0){
				return true;
			}
		}
		return false;
	}

	////////////////////////////////////////////////////////////////////////////////
	//	コールバック

	static Stamp CreateChild(WinCtrl owner) { Stamp win=null; win = (Stamp)Stamp.alloc_2().initWithNibName(); if(owner!=null)synchronized(owner){owner.setM_child(win); win.setM_owner(owner); owner.view.addSubview(win.view);} return win; }

	@Override
	public NSObject initWithNibName() { super.initWithNibName(); if(this!=null){ {
		this.init_subWindow_basic(WINCODE.STAMP, false);
		// The stamps go into a fixed list view instead, so the basic window's scroll view is
		// dropped.
		UIView.removeFromSuperview(m_scrollView);
		m_scrollView = null;

		int st;
		int et;
		int lc;
		UIImageView pict;	//	イメージ
		TextView list;	//	リスト
		int index;
		int i,v,b,ovr_id,img_id;
		NSString title;
		CGRect tmp_rect;
		CGPoint tmp_pos;
		NSString png_name;

		this.view.addSubview(TextView.CreateButton(461));

		st=((DragonAppDelegate)UIApplication.sharedApplication().delegate).m_start_stamp;
		et=(int)((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_local_time();
		//	残り日数
		lc=(3600*24*38-(et-st));
		lc/=3600*24;

		Debug.NSLog2("start=%d",st);
		Debug.NSLog2("today=%d",et);
		Debug.NSLog2("left =%d",lc);

		m_tap_here=null;

		{
			// An expired period would give a negative count, so it is shown as 0.
			if(lc<0){
				lc=0;
			}
			title=NSString.stringWithFormat(SysMsg.Str(SYSMSGID.SYSMSG_STAMP_LEFT_DAY),Integer.valueOf(lc));

			this.view.addSubview(TextView.CreateOnlyString(title, 995, UITextAlignment.Center)); }

		this.add_button_and_rect(TAPKEYCODE.TAPKEY_CLOSE, 462, 724);
		list = TextView.CreateButton(463);

		index=0;
		// st, lc and et are reused here for claimed bits, login count and table size.
		st=((DragonAppDelegate)UIApplication.sharedApplication().delegate).m_stamp_bit;
		lc=((DragonAppDelegate)UIApplication.sharedApplication().delegate).m_login_count;
		et=count_of_stamp_table();
		for(v=0;v<4;++v){
			// index runs across rows, so row v column i is stamp 7*v+i; the loop stops once the
			// table runs out.
			for(i=0;i<7 && et>index;++i,++index){
				if(read_stamp_table(index)){

					b=(m_tmp_button-1)*3;
					// A set bit wins over the login count, so a claimed stamp never shows as
					// claimable.
					if((st&(1<<index))!=0)	///	チェック済み
					{ img_id=464; ovr_id=-1; }
					else if(index<lc)		///	受け取り可能
					{ img_id=stamp_images[b+1]; ovr_id=stamp_images[b+2]; }
					else					///	未来のスタンプ
					{ img_id=stamp_images[b+0]; ovr_id=-1; }
					{ TextView btn2=null; btn2=TextView.CreateButton(img_id);
					 tmp_rect = CGRect.Copy(btn2.frame);
					 // Cells are 56 apart across and 54 down before iPad scaling, added to the
					 // button's own frame origin.
					 tmp_pos=PngImage.make_iPad_point(56*i,54*v);
					 tmp_rect.origin.x+=tmp_pos.x;
					 tmp_rect.origin.y+=tmp_pos.y;
					 btn2.setFrame(tmp_rect);

					list.addSubview(btn2);
					}
					// The button sits inside list, so its rect is shifted by list's origin to give
					// a window-relative tap rect.
					tmp_rect.origin.x+=list.frame.origin.x;
					tmp_rect.origin.y+=list.frame.origin.y;
					if(i==6){
						// 右端の列はタップ範囲を横に広げる
						tmp_rect.size.width+=PngImage.cv_iPad_double(64);
					}

					// ovr_id is -1 for claimed and future stamps.
					addRectList(TAPKEYCODE.valueOf(TAPKEYCODE.TAPKEY_SCRBLK00.ordinal()+index), tmp_rect, ovr_id, false);

					//	Tutorial
					if(index==0 && (st&(1<<0))==0){
						CGPoint arrow_pos=CGPoint.Make(47.0F,77.0F);
						m_tap_here=MoveIcon.SetupIcon(NSString.fromString("Arrow_TutoL.png"),-1,arrow_pos);
					}

					// Type 0 is STAMPTYPE_UNIT; the last stamp of such a row gets a 64x64 unit
					// picture at x 378, y 54*v+12.
					if(i==6 && m_tmp_type==0){
						int _k=m_tmp_value;
						png_name=get_grp_unit(_k);
						pict=UIImageView.alloc_3().initWithImage(PngImage.getFile(png_name));

						tmp_rect=CGRect.Make(378.0F,54*v+36-24,64.0F,64.0F);
						tmp_rect=PngImage.wrap_iPad_rect(tmp_rect);
						pict.setFrame(tmp_rect);

						list.addSubview(pict);
					}
				}
			}
		}
		this.view.addSubview(list);
		if(m_tap_here!=null){
			this.view.addSubview(m_tap_here);
		}

		this.view.addSubview(TextView.CreateOnlyString(SysMsg.Str(SYSMSGID.SYSMSG_STAMP_HINT), 996, UITextAlignment.Center));
		this.add_button_and_rect(TAPKEYCODE.TAPKEY_EQUIP_OK, 477, 478);

	}} return this; }

	@Override
	public void viewDidLoad() {super.viewDidLoad();}

	@Override
	public void viewDidUnload() {super.viewDidUnload();}

	@Override
	public void touchesEnded(NSSet touches, UIEvent event) { if(!touchesEndedProc(touches, event)){Debug.NSLog1("Stamp::touchesEnded");if(!update_ss_help(false)){TAPKEYCODE i,j;CGPoint pos;
		// m_tap_pos holds the press point, and j comes from the release point; only a matching
		// pair acts.
		pos=m_tap_pos;      i = (TAPKEYCODE)this.testHitRectList(pos,false); // タッチされたボタンのＩＤを取得
		pos=((UITouch)touches.anyObject()).locationInView(this.view); j = (TAPKEYCODE)this.testHitRectList(pos,false);
		this.clean_touch();
		if(this.m_child==null && isWaitBackground()==false && i==j && i!=TAPKEYCODE.TAPKEY_NONE) {switch(i){
		case TAPKEY_CLOSE:
		case TAPKEY_EQUIP_OK:
			this.PlaySE(SND_ID.SND_SE_OK);

			// Close and OK share one path; when Boss.CreatePrize returns a window, main info is
			// not opened.
			start_sign_connection();
			if(Boss.CreatePrize(this)!=null){
				Debug.NSLog1("new start PRIZE");
				break;
			}
			Debug.NSLog1("new start GAME");
			Launcher.popup_campaign_page(this.open_MainInfo());
			break;
		default:
			// Only the 28 keys that the layout can register are treated as stamps.
			if(TAPKEYCODE.TAPKEY_SCRBLK00.ordinal()<=i.ordinal() && i.ordinal()<TAPKEYCODE.TAPKEY_SCRBLK00.ordinal()+28){
				int id = i.ordinal()-TAPKEYCODE.TAPKEY_SCRBLK00.ordinal();
				if(read_stamp_table(id)){
					int bit=((DragonAppDelegate)UIApplication.sharedApplication().delegate).m_stamp_bit;
					int k=((DragonAppDelegate)UIApplication.sharedApplication().delegate).m_login_count;

					// Same claimable test as the layout, checked against fresh delegate values.
					if((bit&(1<<id))==0 && id<k)	///	受け取り可能
					{ int value=m_tmp_value; switch(STAMPTYPE.valueOf(m_tmp_type)){
					case STAMPTYPE_UNIT:this.PlaySE(SND_ID.SND_SE_OK);this.open_ReportStamp(value, id); break;
					// Item values get bit 15 set before the report, so 12 is passed as 0x800C
					// while unit values pass unchanged.
					case STAMPTYPE_ITEM:this.PlaySE(SND_ID.SND_SE_OK);this.open_ReportStamp((value|(0x8000)), id); break;
					case STAMPTYPE_GOLD:this.PlaySE(SND_ID.SND_SE_OK);this.open_ReportGold(value, id); break;
					default: break;
					}}
					else				///	チェック済み、または未来のスタンプ
					{
						// Claimed or future stamps open the login bonus page for that index
						// instead of a report.
						Launcher.open_loginbonus_page(this, id);
					}
				}
			}
			break;
		}}
	}}}

	@Override
	void onClosed(int reason) {
		Debug.NSLog2("Stamp::onClosed=%d",reason);
		super.onClosed(reason);
		// The arrow is exited after the base close handling and nulled so a second close skips it.
		if(m_tap_here!=null){
			m_tap_here.Exit();
			m_tap_here=null;
		}
	}

	////////////////////////////////////////////////////////////////////////////////

	//////////////////////////////////////////////////////////////////////////
	///	スタンプ表の件数
	int count_of_stamp_table(){
		int val=0;
		NetTxtBin stamp=null;
		stamp=((DragonAppDelegate)UIApplication.sharedApplication().delegate).m_stamp_tables;

		// A missing table counts as zero rows, so the layout adds no stamps.
		val=(stamp!=null ? stamp.Count(): 0);
		return val;
	}

	//////////////////////////////////////////////////////////////////////////
	///	スタンプ表の1行を m_tmp_* に読み込む
	boolean read_stamp_table(int i){
		boolean match=false;
		NetTxtBin stamp=null;
		NSArray stamp2=null;
		stamp=((DragonAppDelegate)UIApplication.sharedApplication().delegate).m_stamp_tables;
		if(stamp!=null){
			stamp2=stamp.Data1(i);
		}

		// Rows with fewer than three columns return false, which makes callers skip that stamp.
		if(NSArray.count(stamp2)>=3){
			m_tmp_type=(byte)stamp2.objectAtIndex(STAMPARG.TYPE.ordinal()).intValue();
			m_tmp_button=(byte)stamp2.objectAtIndex(STAMPARG.BUTTON.ordinal()).intValue();
			m_tmp_value=(short)stamp2.objectAtIndex(STAMPARG.VALUE.ordinal()).intValue();
			match=true;
		}
		else{
			m_tmp_type=(int)0;
			m_tmp_button=(int)0;
			m_tmp_value=(int)0;
		}
		return match;
	}

	////////////////////////////////////////////////////////////////////////////////

	enum	STAMPARG	///	スタンプ表の各行の列インデックス
	{
		TYPE,
		BUTTON,
		VALUE;

		/**
		 * Looks up by ordinal, returning null when no constant matches.
		 */
		public static STAMPARG valueOf(int value){
			for(STAMPARG d : values()){
				if(d.ordinal()==value){
					return d;
				}
			}
			return null;
		}
	}

	enum	STAMPTYPE	///	スタンプの種類
	{
		STAMPTYPE_UNIT,	///	ユニット
		STAMPTYPE_ITEM,	///	アイテム
		STAMPTYPE_GOLD;	///	ゴールド

		/**
		 * Maps the table's type column by ordinal; values other than 0, 1 and 2 give null.
		 */
		public static STAMPTYPE valueOf(int value){
			for(STAMPTYPE d : values()){
				if(d.ordinal()==value){
					return d;
				}
			}
			return null;
		}
	}
}
