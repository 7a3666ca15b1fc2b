package jp.co.ralberix.dragon;

import framework.base.Graphics;
import framework.base.Util;
import framework.ios.Foundation.NSArray;
import framework.ios.Foundation.NSData;
import framework.ios.Foundation.NSMutableArray;
import framework.ios.Foundation.NSMutableDictionary;
import framework.ios.Foundation.NSNumber;
import framework.ios.Foundation.NSSet;
import framework.ios.Foundation.NSString;
import framework.ios.Gree.iOS_GreePlatformDelegate;
import framework.ios.UIKit.UIApplicationDelegate;
import framework.ios.UIKit.UIEvent;
import framework.ios.UIKit.UIResponder;
import framework.ios.UIKit.UIWindow;

import java.util.ArrayList;

import jp.co.ralberix.alib.AlibNet;
import net.talveren.asdk.api.alarm.ScheduledNotification;
import net.talveren.asdk.api.ui.ShareDialog;

public class DragonAppDelegate
extends UIResponder implements UIApplicationDelegate, iOS_GreePlatformDelegate, df_Types
{

	UIWindow window;

	// ゲーム内リソースデータ
	NetStrings m_anim_files;
	NetStrings m_arm_grps;
	NetStrings m_arm_names;
	public NetStrings m_popup_icons;
	public NetStrings m_popup_mesgs;
	NetStrings m_quest_texts;
	NetStrings m_spot_names;
	NetStrings m_unit_grps;
	NetStrings m_unit_names;
	NetStrings m_bld_grps;
	NetStrings m_bld_names;
	NetStrings m_mark_grps;
	NetStrings m_face_grps;
	public NetTxtBin m_gacha_datas;
	public NetTxtBin m_gacha_tables;
	public NetTxtBin m_popup_datas;
	NetTxtBin m_quest_groups;
	NetTxtBin m_quest_mission;
	NetTxtBin m_unit_datas;
	NetStrings m_mission_texts;

	public NetStrings m_system_msgs;
	NetStrings m_warning_msgs;
	NetTxtBin m_warning_tables;
	NetStrings m_field_grps;
	NetStrings m_field_layers;
	NetStrings m_area_names;
	NetStrings m_area_pngs;
	NetTxtBin m_spot_data;
	int m_old_notice;			// お知らせの既読数
	boolean m_new_notice;		// 新着お知らせ有り
	boolean m_update_look_notice_mark;
	public NetTxtBin m_stamp_tables;

	boolean m_db_update_mode;		// DB更新モード

	// ファイル未検出の記録用辞書
	NSMutableDictionary m_file_not_found;

	public NSMutableArray m_anime_table;
	volatile boolean m_initialyzed;
	// レアレート抽選用ＣＳＶ管理
	NetTxtBin m_rare_rate_list;

	NetTxtBin m_arm_datas;
	NetTxtBin m_bld_datas;
	// エネミーセット
	NetTxtBin m_set_enemys;
	NetTxtBin m_list_invite_unit;

	/**
	 * 7200 seconds.
	 */
	private final int       SEC2HOUR  = 60 * 60 * 2;        // 60秒×60分×2時間
	/**
	 * 86400 seconds.
	 */
	private final int       DAYOFHOUR = 60 * 60 * 24;       // 60秒×60分×24時間

	NSMutableDictionary	m_view_cache;

	/// シェアするダイアログ
	ShareDialog   m_shareDialog = null;

	/// ローカル通知情報リスト
	ArrayList<ScheduledNotification> notificationList = new ArrayList<ScheduledNotification>();
	/// ローカル通知情報のID
	ArrayList<NSNumber>              notificationIdList = new ArrayList<NSNumber>();

	/// 除外リスト読み込み中か
	boolean      m_greeIgnoredIsLoading           = false;
	/// 除外リストロードで利用するoffset値
	int          m_greeIgnoredLoadOffset          = 1;

	/// フレンドリスト読み込み中か
	boolean      m_greeFriendIsLoading           = false;
	/// フレンドリストロードで利用するoffset値
	int          m_greeFriendLoadOffset          = 1;

	///描画処理
	public void onDraw(Graphics g)
	{
		window.rootViewController.onDraw(g);
	}
	///タッチ開始
	public void touchesBegan(NSSet touches, UIEvent event)
	{
		window.touchesBegan(touches, event);
	}

	///スライド
	public void touchesMoved(NSSet touches, UIEvent event)
	{
		window.touchesMoved(touches, event);
	}

	///タッチ終了
	public void touchesEnded(NSSet touches, UIEvent event)
	{
		window.touchesEnded(touches, event);
	}

	///タッチキャンセル
	public void touchesCancelled(NSSet touches, UIEvent event)
	{
		window.touchesCancelled(touches, event);
	}

	boolean m_Login;
	public DragonAppDelegate()
	{
	}

	void setM_Login(boolean f)
	{
		m_Login = f;
	}

	boolean net_receive_Request(DBKEYINDEX no)
	{
		boolean ret = true;
		// db_key_tbl is indexed by the enum ordinal, so the DBKEYINDEX order must match the table
		// order.
		if (!AlibNet.AlibNetReceiveRequest(db_key_tbl[no.ordinal()])) {
			Debug.NSLog2("AlibNetReceiveRequest FAILED key=%s", db_key_tbl[no.ordinal()]);
			ret = false;
		}
		return ret;
	}

	/// DB更新モード時、コマンド名を更新用に変換して取得する。
	/// @param	db_key	変換用テーブルのキー
	/// @param	orgcmd	DB更新モード時、先頭に付加するコマンド名
	/// @return	コマンド名
	String net_cnv_upd_cmd(DBKEYINDEX db_key, String orgcmd)
	{
		String cmd_str = db_key_tbl[db_key.ordinal()];	// コマンド名取得

		// コントロールカウントデータ以外
		if ( db_key != DBKEYINDEX.DBKEY_CTRL_COUNT_SAVE ) {
	        // DB更新モード
			if ( m_db_update_mode == true ) {
				NSString cmd_tmp = NSString.stringWithFormat("%s_%s", orgcmd, cmd_str);
				cmd_str = cmd_tmp.UTF8String();
			}
		}

		return cmd_str;
	}

	boolean net_send_Value(DBKEYINDEX NO, int val)
	{
		boolean ret = true;
		String cmdstr;
		cmdstr = net_cnv_upd_cmd(NO, "save");
		NSNumber nsval = NSNumber.numberWithInt(val);
		if (!AlibNet.AlibNetSendRequest(cmdstr, nsval)) {
			Debug.NSLog3("AlibNetSendRequest FAILED key=%s val=%d",
						   db_key_tbl[NO.ordinal()],
						   val);
			ret = false;
		}
		return ret;
	}

	boolean net_send_String(DBKEYINDEX NO, NSString p_val)
	{
		boolean ret = true;
		String cmdstr;

		cmdstr = net_cnv_upd_cmd(NO, "save");
		if (!AlibNet.AlibNetSendRequestString(cmdstr, p_val.toString())) {
			Debug.NSLog3("AlibNetSendRequestString FAILED key=%s str=%@",
						   db_key_tbl[NO.ordinal()],
						   p_val);
			ret = false;
		}
		return ret;
	}

	/**
	 * Converts the Java string and delegates, so both overloads share the same key conversion and
	 * failure logging.
	 */
	boolean net_send_String(DBKEYINDEX NO, String aptr)
	{
		boolean ret;
		NSString p_val;

		p_val = NSString.fromString(aptr);
		ret   = net_send_String(NO, p_val);
		return ret;
	}

	/**
	 * Every element of parray must be an NSString; any other type fails the cast with a
	 * ClassCastException.
	 */
	boolean net_send_Array(DBKEYINDEX nNO, NSMutableArray parray)
	{
		boolean ret;
		String cmdstr;
		String array[] = null;

		cmdstr = net_cnv_upd_cmd(nNO, "save");

		ArrayList<String> guests = new ArrayList<String>();

		for(int i=0;i<NSArray.count(parray);i++) {
			NSString str2 = (NSString)parray.objectAtIndex(i);
		    guests.add(str2.toString());
		} // for

		array = guests.toArray(new String[guests.size()]);

		// A failed send is only logged, so callers cannot detect it from the return value.
		if (!AlibNet.AlibNetSendRequestArray(cmdstr, array)) {
			Debug.NSLog3("AlibNetSendRequestArray FAILED key=%s array=%@",
						   db_key_tbl[nNO.ordinal()],
						   parray);
		}
		// 送信失敗時もtrueを返す
		ret = true;
		return ret;
	}

	boolean net_add_value(DBKEYINDEX nNO, int nValue, int nSlot)
	{
		boolean ret = true;
		String cmdstr;
		// Add requests use the "add" prefix in DB update mode, while the send methods use "save".
		// nSlot is passed through as the index.
		cmdstr = net_cnv_upd_cmd(nNO, "add");
		NSNumber val = new NSNumber(nValue);
		if (!AlibNet.AlibNetAddRequest(cmdstr, val, nSlot)) {
			Debug.NSLog4("AlibNetAddRequest FAILED key=%s index=%d add=%d",
						   db_key_tbl[nNO.ordinal()],
						   nSlot,
						   nValue);
			ret = false;
		} // if
		return ret;
	}

	NetStrings TEXTLOAD(String fname) {
		NetStrings data = new NetStrings(NSString.fromString(fname));
		// An empty table is treated as a load failure, so init_data aborts on it.
		if(data == null || data.Count() == 0) {
			data = null;
		}
		return data;
	}

	void TEXTDESTROY(NetStrings data) {
		if(data != null) {
			data.destroy();
		}
	}

	NetTxtBin TBINLOAD(String fname) {
		NetTxtBin data = new NetTxtBin(NSString.fromString(fname));
		// Same rule as TEXTLOAD: an empty table is returned as null.
		if(data == null || data.Count() == 0) {
			data = null;
		}
		return data;
	}

	void TBINDESTROY(NetTxtBin data) {
		if(data != null) {
			data.destroy();
		}
	}

	/**
	 * Returns false at the first file that is missing or empty. m_initialyzed then stays false, so
	 * the next call reloads every file from the start. Files already loaded stay assigned until
	 * they are overwritten.
	 */
	public boolean init_data()
	{

		if ( m_initialyzed == false ) {

			start_sign_connection();

			// アニメーションファイル文字列データ
			if ((m_anim_files = TEXTLOAD("anifile.txt")) == null) {
				return false;
			}
			progress_load_bar();
			// 兵種戦陣データ文字列
			if ((m_arm_grps = TEXTLOAD("armgrp.txt")) == null) {
				return false;
			}
			progress_load_bar();
			// 兵種名データ文字列
			if ((m_arm_names = TEXTLOAD("armtext.txt")) == null) {
				return false;
			}
			progress_load_bar();
			// 施設戦陣データ文字列
			if ((m_bld_grps = TEXTLOAD("bldgrp.txt")) == null) {
				return false;
			}
			progress_load_bar();
			// 施設名データ文字列
			if ((m_bld_names = TEXTLOAD("bldtext.txt")) == null) {
				return false;
			}
			progress_load_bar();
			// 顔グラフィックファイル文字列データ
			if ((m_face_grps = TEXTLOAD("FaceList.txt")) == null) {
				return false;
			}
			progress_load_bar();
			// フィールドグラフィックファイル文字列データ
			if ((m_field_grps = TEXTLOAD("FieldGrp.txt")) == null) {
				return false;
			}
			progress_load_bar();
			// フィールドレイヤーファイル文字列データ
			if ((m_field_layers = TEXTLOAD("FieldLayer.txt")) == null) {
				return false;
			}
			progress_load_bar();
			// クエストテキストデータ
			if ((m_quest_texts = TEXTLOAD("GroupText.txt")) == null) {
				return false;
			}
			progress_load_bar();
			// 地図マークグラフィックファイル文字列データ
			if ((m_mark_grps = TEXTLOAD("MarkList.txt")) == null) {
				return false;
			}
			progress_load_bar();
			// 任務達成条件文字列
			if ((m_mission_texts = TEXTLOAD("MissionText.txt")) == null) {
				return false;
			}
			progress_load_bar();
			// スポット名前文字列
			if ((m_spot_names = TEXTLOAD("SpotName.txt")) == null) {
				return false;
			}
			progress_load_bar();
			// 部隊戦陣データ文字列
			if ((m_unit_grps = TEXTLOAD("unitgrp.txt")) == null) {
				return false;
			}
			progress_load_bar();
			// ユニット名前文字列
			if ((m_unit_names = TEXTLOAD("unitname.txt")) == null) {
				return false;
			}
			progress_load_bar();
			// 警告文字列
			if ((m_warning_msgs = TEXTLOAD("SWMesText_android.txt")) == null) {	// android
				return false;
			}
			progress_load_bar();
			// エリア名
			if ((m_area_names = TEXTLOAD("AreaName.txt")) == null) {
				return false;
			}
			progress_load_bar();
			// エリア地図
			if ((m_area_pngs = TEXTLOAD("AreaImg.txt")) == null) {
				return false;
			}
			progress_load_bar();
			// ポップアップメッセージ用アイコン情報文字列データ
			if ((m_popup_icons = TEXTLOAD("popic.txt")) == null) {
				return false;
			}
			progress_load_bar();
			// ポップアップメッセージ情報文字列データ
			if ((m_popup_mesgs = TEXTLOAD("popmes.txt")) == null) {
				return false;
			}
			progress_load_bar();
			// システムメッセージ情報文字列データ
			if ((m_system_msgs = TEXTLOAD("msg_system_android.txt")) == null) {	// android
				return false;
			}
			progress_load_bar();
			// 施設データ
			if ((m_bld_datas = TBINLOAD("blddata.txt")) == null) {
				return false;
			}
			progress_load_bar();
			// ユニットデータ
			if ((m_unit_datas = TBINLOAD("unitdat.txt")) == null) {
				return false;
			}
			progress_load_bar();
			// 兵種データ
			if ((m_arm_datas = TBINLOAD("armdata.txt")) == null) {
				return false;
			}
			progress_load_bar();
			// エネミーデータ
			if ((m_set_enemys = TBINLOAD("EnemySet.txt")) == null) {
				return false;
			}
			progress_load_bar();
			// ガチャデータ
			if ((m_gacha_datas = TBINLOAD("GachaData.txt")) == null) {
				return false;
			}
			progress_load_bar();
			// ガチャテーブルデータ
			if ((m_gacha_tables = TBINLOAD("GachaTable.txt")) == null) {
				return false;
			}
			progress_load_bar();
			// スタンプテーブルデータ
			if ((m_stamp_tables = TBINLOAD("StampTable.txt")) == null) {
				return false;
			}
			progress_load_bar();
			// クエストグループデータ
			if ((m_quest_groups = TBINLOAD("QstGroup.txt")) == null) {
				return false;
			}
			progress_load_bar();
			// 基地警告用テーブル
			if ((m_warning_tables = TBINLOAD("SWMesDat.txt")) == null) {
				return false;
			}
			progress_load_bar();
			// クエストミッションデータ
			if ((m_quest_mission = TBINLOAD("QstMission.txt")) == null) {
				return false;
			}
			progress_load_bar();
			// スポットデータ
			if ((m_spot_data = TBINLOAD("SpotData.txt")) == null) {
				return false;
			}
			progress_load_bar();
			// ポップアップデータ
			if ((m_popup_datas = TBINLOAD("popdat.txt")) == null) {
				return false;
			}
			progress_load_bar();
			// レアレート
			if ((m_rare_rate_list = TBINLOAD("RareRate.txt")) == null) {
				return false;
			}
			progress_load_bar();
			// 部隊招待ロード
			if ((m_list_invite_unit = TBINLOAD("invite.txt")) == null) {
				return false;
			}
			progress_load_bar();

			// アニメーションデータ
			NSData anime_data = CacheFile.Load(NSString.fromString("anidat.bin"), NSString.fromString("bin/"));
			// The sign connection is closed after the last file load, before the animation data is
			// checked.
			end_sign_connection();
			if (anime_data == null) return false;

			m_anime_table = NSMutableArray.array();
			int buf_ofs = 0;
			short buf[] = Util.bytesToShorts(anime_data.bytes());
			int limit_buf = anime_data.length() / 2;
			Debug.NSLog2("アニメバッファサイズ=%d", limit_buf);
			// limit_buf is the number of shorts after the leading animation total. A file of 2
			// bytes or fewer holds no records and leaves m_anime_table empty.
			limit_buf--;
			if(limit_buf >= 0) {
				// 先頭はアニメ件数
				int total_anim = buf[buf_ofs++];
				Debug.NSLog2("アニメ件数=%d", total_anim);
				// Each record is 2 header shorts followed by cell_limit*4 shorts, and its second
				// short is the cell count. For example, cell_limit 3 gives 2 + 12 = 14 shorts.
				// buf_idx counts from just past the leading total, so reads from buf add buf_ofs
				// (1).
				for(int buf_idx = 0; buf_idx < limit_buf;) {
					int cell_limit = buf[buf_idx+1+1];
					int anim_len = 1 + 1 + (cell_limit*4);
					// A truncated last record is dropped, not copied partially, and parsing stops
					// there.
					if(limit_buf < buf_idx + anim_len) { // バッファ範囲チェック
						break;
					}
					NSData anime_rec = NSData.alloc_2().initWithBytes(Util.shortsToBytes(buf, buf_idx + buf_ofs, anim_len));
					m_anime_table.addObject(anime_rec);
					buf_idx += anim_len;
				}
			}

			// The flag is set together with the cache dictionary and the notice state under the
			// same lock.
			synchronized (this) {		// 排他制御
				m_initialyzed = true;

				// キャッシュ用辞書生成
				m_view_cache = NSMutableDictionary.alloc_2().init();

				//お知らせの同期
				m_old_notice           = 0;
				m_new_notice           = false;
				m_update_look_notice_mark = false;

				m_file_not_found = NSMutableDictionary.dictionary();

			}
			progress_load_bar();

		}

		return true;
	}

}
