package jp.co.ralberix.dragon;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import framework.ios.Foundation.NSArray;
import framework.ios.Foundation.NSMutableArray;
import framework.ios.Foundation.NSMutableDictionary;
import framework.ios.Foundation.NSNull;
import framework.ios.Foundation.NSNumber;
import framework.ios.Foundation.NSObject;
import framework.ios.Foundation.NSString;
import framework.ios.Gree.iOS_GreePlatformDelegate;
import framework.ios.UIKit.UIApplication;
import framework.ios.UIKit.UIApplicationDelegate;
import framework.ios.UIKit.UIResponder;
import framework.ios.UIKit.UIScreen;
import framework.ios.UIKit.UIWindow;
import java.util.TreeMap;
import net.talveren.asdk.api.ui.ShareDialog;

public class DragonAppDelegate extends UIResponder
	implements UIApplicationDelegate,
		iOS_GreePlatformDelegate,
		df_Types
{
	/**
	 * メインウィンドウ;
	 */
	UIWindow window;
	
	/**
	 * ログイン済みか?
	 */
	boolean m_Login;

	/*
	 * ランキング関係
	 */
	int m_vs_you_level;
	int m_vs_you_def;
	int m_vs_you_gard;
	int m_vs_you_acount;
	int m_vs_my_opt;

	public void update_invite_gift_count(int invite_gift)
	{
		// Marks friend data as changed along with the new gift count.
		m_update_friend = true;
		m_invite_gift = invite_gift;
	}

	/**
	 * 招待・招待ギフト管理
	 */
	public int m_invite_gift = 0;		// 招待ギフト発行数
	
	public boolean m_boss_help_looked;	// ボス救援を見た?
	
	/*
	 * パラメータ
	 */
	boolean m_update_friend;
	boolean m_update_battle;
	int m_val_gold;
	int m_val_level;
	int m_val_vs_gage;
	int m_val_vs_date;
	int m_val_atk_uni;	// 最強部隊攻撃力(ランキング)
	int m_val_atk_cas;	// 城の攻撃耐久(ランキング)
	int m_val_magic;
	boolean m_update_look_notice_mark;
	
	static final SYSMSGID[] share_msgs =
	{
		SYSMSGID.SYSMSG_SHARE_PLAYER_LEVELUP,
		SYSMSGID.SYSMSG_SHARE_SPOT_LEVELUP,
		SYSMSGID.SYSMSG_SHARE_11_TREASURE,
	};
	static final boolean[] share_ss =
	{
		true,
		true,
		true,
	};

	/**
	 *	Gree share dialog
	 */
	ShareDialog m_shareDialog;
		
	/**
	 * 広場の情報
	 */
	NSArray m_list_alliance;
	
	NSMutableArray m_list_quest;
	NSMutableArray m_list_unit;
	NSMutableArray m_list_weapon;
	
	NSObject m_com_lock;	// 同期ロック
	
	boolean m_connection_failed;
	
	KpiThread m_kpi;
	
	volatile boolean m_now_loading_init_data;
	
	NetTxtBin m_set_enemys;
	
	enum QGROUPARG
	{
		QGARG_DATE_BEG,
		QGARG_ID,
		QGARG_FACE,
		QGARG_LEVEL,
		QGARG_BASE,
		QGARG_END,

		QGARG_EXP,
		QGARG_GOLD,
		QGARG_POINT,
		QGARG_MISSIONS,
		
		QGARG_ICON,
		QGARG_NEWSPOT,
		QGARG_ITEM,
		QGARG_UNIT
	}

	boolean m_quest_changed;
	
	// 以下の switch の case 値は TYPEQUEST の ordinal
	public boolean test_unit_mission(int unit, int count)
	{
		int size = NSArray.count(m_list_quest);
		for (int i = 0; i < size; i++)
		{
			NSArray qdat = pickup_double_array_data(m_list_quest, i);
			// A quest record is the quest id followed by four mission counts. Count k sits at
			// index k + 1, so at least 5 fields are needed.
			if (5 <= NSArray.count(qdat))
			{
				int qid = qdat.objectAtIndex(0).intValue();
				if (test_started_quest(qid))
				{
					NSArray ml = quest_get_missions(qid);
					for (int k = 0; k < 4; k++)
					{
						int mid = ml.objectAtIndex(k).intValue();
						if (mid != 0 && test_safe_mission_id(mid))
						{
							// The case labels are TYPEQUEST ordinals, so reordering that enum
							// changes which missions match.
							switch (TYPEQUEST.valueOf(mission_data(mid, MISSION.ARG_TYPE)).ordinal())
							{
							case 8:		// ユニットN個以上生成
								{
									int what = mission_data(mid, MISSION.ARG_TARGET);
									if (what == unit)
									{
										int num = qdat.objectAtIndex(k + 1).intValue();
										// The larger of the stored count and the current unit
										// count is used, plus count. For example, stored 3, owned
										// 5 and count 2 give 7, so this asks whether making count
										// more would finish the mission.
										int n = hosei_quest_unit(what, num) + count;
										if (test_finished_mission(mid, n))
										{
											return true;
										}
									}
								}
								break;
							default:
								break;
							}
						}
					}
				}
			}
		}
		
		return false;
	}

	public boolean test_item_mission(int kind, int count)
	{
		Debug.NSLog3("test_item_mission what=%d,count=%d", kind, count);
		int size = NSArray.count(m_list_quest);
		for (int i = 0; i < size; i++)
		{
			NSArray qdat = pickup_double_array_data(m_list_quest, i);
			if (5 <= NSArray.count(qdat))
			{
				int qid = qdat.objectAtIndex(0).intValue();
				if (test_started_quest(qid))
				{
					NSArray ml = quest_get_missions(qid);
					for (int k = 0; k < 4; k++)
					{
						int mid = ml.objectAtIndex(k).intValue();
						if (mid != 0 && test_safe_mission_id(mid))
						{
							switch (TYPEQUEST.valueOf(mission_data(mid, MISSION.ARG_TYPE)).ordinal())
							{
							case 2:
							case 3:			// アイテムN個以上生成
								{
									int what = mission_data(mid, MISSION.ARG_TARGET);
									if (what == kind)
									{
										int num = qdat.objectAtIndex(k + 1).intValue();
										// Same rule as for units: for example, stored 4, owned 2
										// and count 1 give 5.
										int n = hosei_quest_item(what, num) + count;
										if (test_finished_mission(mid, n))
										{
											return true;
										}
									}
								}
								break;
							default:
								break;
							}
						}
					}
				}
			}
		}

		return false;
	}

	public void send_kpi(KPICODE kpi_code, int p1, int p2, int p3)
	{
		if (m_kpi != null)
		{
			Debug.NSLog4(" +++>> KPI:%d,%d,%d,%d", kpi_code.ordinal(), p1, p2, p3);
			m_kpi.start(get_local_time(), kpi_code, p1, p2, p3);
		}
	}

	/**
	 * The flag is set before the background job starts, so a second call during loading does
	 * nothing. Only finish_init_data clears it, on the main thread.
	 */
	void start_init_data()
	{
		if (!m_now_loading_init_data)
		{
			beg_load_bar();
			start_sign_connection();
			m_now_loading_init_data = true;
			performSelectorInBackground(new Runnable()
			{
				public void run()
				{
					background_init_data();
				}
			});
		}
	}

	/**
	 * Any exception from init_data becomes a false result, so finish_init_data always runs and the
	 * loading flag is always cleared.
	 */
	void background_init_data()
	{
		boolean d = false;
		try
		{
			d = init_data();
		} catch (Exception e)
		{
			Debug.NSLog1("background_init_data failed");
		}
		final boolean f_result = d;
		performSelectorOnMainThread(new Runnable()
		{
			public void run()
			{
				finish_init_data(NSNumber.numberWithBool(f_result));
			}
		}, false, UIApplication.getActivity());
	}
	
	void finished_login()
	{
		error_retry_load();
		if (!m_connection_failed)	// retry?  or   error quit?
		{
			send_kpi(KPICODE.KPI_LOGIN, m_val_gold, m_val_level, NSArray.count(m_list_alliance));
			start_timer();
			WinCtrl dv = (WinCtrl)window.rootViewController;
			if (dv.m_child == null)
			{
				dv.startTimer(0.1f, false);
			}
			end_load_bar();
		}
	}
	
	/**
	 * A false result marks the connection as failed and releases the data. finished_login then
	 * skips the timer, KPI and load-bar close.
	 */
	void finish_init_data(NSNumber iparam)
	{
		end_sign_connection();
		if (!iparam.boolValue())
		{
			m_connection_failed = true;
			release_data();
		}
		m_now_loading_init_data = false;
		if (m_Login)
		{
			Debug.NSLog1("ログイン済んでたよ");
			finished_login();
		}
	}
	
	/**
	 * The rival cache is replaced only on success, and an empty result leaves it null. On failure
	 * null is returned and the cache is untouched.
	 */
	public NSArray exec_search_friend(NSString name)
	{
		Debug.NSLog2("search:%@", name);
		NSArray idlist = null;
		boolean ret = false;
		synchronized(m_com_lock)
		{
			net_arg_clear(false);
			net_send_String(DBKEYINDEX.DBKEY_SEARCH, name);
			ret = db_load_access();
			if (ret)
			{
				idlist = separate_receive_string(db_key_tbl[DBKEYINDEX.DBKEY_SEARCH.ordinal()]);
			}
		}
		
		if (ret)
		{
			NSMutableArray.removeAllObjects(m_rivals_cache);
			if (NSArray.count(idlist) > 0)
			{
				m_rivals_cache = NSMutableArray.arrayWithArray_2(idlist);
			}
			else
			{
				m_rivals_cache = null;
			}
			m_use_count_rival_cache = 0;
			m_search_cache_enable = true;
		}
		else
		{
			idlist = null;
		}
		
		return idlist;
	}

	/**
	 * Returns null before the tutorial ends or when server access fails. Otherwise it returns two
	 * slots: notices, then alliance requests, each NSNull when empty. m_list_alliance is refreshed
	 * as a side effect.
	 */
	public NSMutableArray get_notice_and_alliance_request()
	{
		Debug.NSLog1("get_notice_and_alliance_request");
		NSMutableArray answer = null;
		if (m_tuto_end_date != 0)
		{
			boolean ret = false;
			synchronized(m_com_lock)
			{
				net_arg_clear(false);
				net_receive_Request(DBKEYINDEX.DBKEY_CTRL_NOTICE);
				net_receive_Request(DBKEYINDEX.DBKEY_LASTLOOKNOTICE);
				net_receive_Request(DBKEYINDEX.DBKEY_CTRL_REQUEST);
				net_receive_Request(DBKEYINDEX.DBKEY_ALLIANCE);
				ret = db_load_access();			// server access !!
				
				if (ret)
				{
					answer = NSMutableArray.array();
					NSArray notice = separate_receive_string(db_key_tbl[DBKEYINDEX.DBKEY_CTRL_NOTICE.ordinal()]);
					// While m_update_look_notice_mark is set, the locally kept m_old_notice wins
					// over the server's last-looked value.
					int llook = m_update_look_notice_mark ? m_old_notice : convert_receive_int(db_key_tbl[DBKEYINDEX.DBKEY_LASTLOOKNOTICE.ordinal()], 0, 0);
					boolean new_notice = false;
					if (notice != null)
					{
						if (NSArray.count(notice) > 0)
						{
							new_notice = true;
							NSArray nobj = pickup_double_array_data(notice, 0);
							// Only the first notice's WHEN value is compared. If it equals the
							// last-looked value, there is nothing new.
							if (NOTICEARG.WHEN.ordinal() < NSArray.count(nobj))
							{
								int date = nobj.objectAtIndex(NOTICEARG.WHEN.ordinal()).intValue();
								if (date == llook)
								{
									new_notice = false;
								}
							}
						}
					}
					if (new_notice)
					{
						m_new_notice = true;	// 広場のお知らせ表示用
					}
					if (NSArray.count(notice) > 0)
					{
						answer.addObject(NSMutableArray.arrayWithArray_2(notice));	// お知らせリスト
					}
					else
					{
						answer.addObject(NSNull._null());
					}

					NSArray treaty = separate_receive_string(db_key_tbl[DBKEYINDEX.DBKEY_CTRL_REQUEST.ordinal()]);
					if (NSArray.count(treaty) > 0)
					{
						answer.addObject(NSMutableArray.arrayWithArray_2(treaty));	// 同盟申請リスト
					}
					else
					{
						answer.addObject(NSNull._null());
					}


					m_list_alliance = separate_receive_string(db_key_tbl[DBKEYINDEX.DBKEY_ALLIANCE.ordinal()]);
				}
			}

			if (!ret)
			{
				answer = null;
			}
		}
		
		return answer;
	}

	NSMutableDictionary m_file_not_found;
	
	void set_file_not_found(NSString fn)
	{
		int count;
		if (m_file_not_found != null)
		{
			synchronized (m_file_not_found)
			{
				NSObject co = m_file_not_found.objectForKey(fn);
				if (co != null)
				{
					count = co.intValue();
				}
				else
				{
					count = 0;
				}
				m_file_not_found.setObject(NSNumber.numberWithInt(count + 1), fn);
			}
		}
	}

	boolean test_file_not_found(NSString fn)
	{
		int count = 0;
		if (m_file_not_found != null)
		{
			synchronized (m_file_not_found)
			{
				NSObject co = m_file_not_found.objectForKey(fn);
				if (co != null)
				{
					count = co.intValue();
				}
			}
			// A file counts as not found only after two recorded misses. Nothing is recorded while
			// m_file_not_found is null.
			if (count >= 2)
			{
				return true;
			}
		}
		return false;
	}
	
	/*
	** 進行中のクエストで狙っているミッションTYPEがあれば、その進行度を返す
	**	for メインメニュー
	*/
	public NSString test_quest_target(int kind)
	{
		int size = NSArray.count(m_list_quest);
		for (int i = 0; i < size; i++)
		{
			NSArray qdat = pickup_double_array_data(m_list_quest, i);
			if (5 <= NSArray.count(qdat))
			{
				int qid = qdat.objectAtIndex(0).intValue();
				if (test_started_quest(qid))
				{
					NSArray ml = quest_get_missions(qid);
					for (int k = 0; k < 4; k++)
					{
						int mid = ml.objectAtIndex(k).intValue();
						if (mid != 0 && test_safe_mission_id(mid))
						{
							int what = mission_data(mid, MISSION.ARG_TARGET);

							switch (TYPEQUEST.valueOf(mission_data(mid, MISSION.ARG_TYPE)).ordinal())
							{
							case 1:
								if (m_set_enemys != null && what < m_set_enemys.Count())
								{
									int num = qdat.objectAtIndex(k + 1).intValue();

									Debug.NSLog3("  need e_set=%d in mission=%d", what, mid);
									for (int c = 0; c < 8; c++)
									{
										if (value_eset_who(what, c) != kind)
										{
											break;
										}
										if (!test_finished_mission(mid, num))
										{
											Debug.NSLog2("    quest battle !! who=%d", kind);
											// The text shows the count including the coming
											// battle. For example, 2 done of 5 gives "3/5".
											return NSString.stringWithFormat("%d/%d", num + 1, mission_data(mid, MISSION.ARG_COUNT));
										}
									}
								}
								break;
							default:
								break;
							}
						}
					}
				}
			}
		}

		return null;
	}
	
	/**
	 * 日付でクエストの有効性をテスト
	 * @param id
	 * @return true=有効 , false=無効
	 */
	boolean test_quest_enable_date(int id)
	{
		// A start of 0 means never valid. Otherwise the quest is valid for 7 units of
		// get_local_today: a start of 100 is valid from 100 to 106.
		int bases = quest_value(id, QGROUPARG.QGARG_DATE_BEG);
		
		if (bases != 0)
		{
			int now = (int)get_local_today();
			if ((bases <= now && now < bases + 7))
			{
				return true;
			}
		}
		
		return false;
	}

	
	/*
	** for siege gard score
	*/
	int vs_gard_check()
	{
		int ms_score;
		// A positive result means our side outscores the rival. Defence counts double on the rival
		// side, and level and alliance count are weighted 16 and 8.
		ms_score = m_val_atk_uni + m_val_magic + m_val_atk_cas + m_vs_my_opt + 16 * m_val_level + 8 * get_val_count_alliance();
		int rv_score;
		rv_score = 2 * m_vs_you_def + m_vs_you_gard + 16 * m_vs_you_level + 8 * m_vs_you_acount;
		return ms_score - rv_score;
	}

	void dec_battle_gage()
	{
		// The gauge never goes below 0. The next date is get_local_time() + 900.
		if (m_val_vs_gage > 0)
		{
			m_update_battle = true;
			m_val_vs_gage--;
			m_val_vs_date = (int)get_local_time() + 900;
			set_report_full_battle_gage(false);
		}
	}

	public void before_battle(int qno, int battle_gage)
	{
		Debug.NSLog1("????????????");
		Debug.NSLog2("honor=%d", battle_gage);
		// Only a non-positive gauge settles the fight at once, with zero win points.
		if (battle_gage <= 0)
		{
			m_add_vs_win_point = 0;
			upd_end_fight_money(qno, 0, battle_gage, true);
		}
	}
	
	@SuppressLint("HandlerLeak")
	public void exec_Gree_share(final WinCtrl owner, final SHAREID share_id)
	{
		// The lock only covers posting the runnable; the dialog is built on the UI thread. The
		// null check there stops a second dialog until message 2 clears m_shareDialog.
		synchronized(this)
		{
			UIApplication.getActivity().runOnUiThread(new Runnable()
			{
				@Override
				public void run() {
					if(m_shareDialog == null){
						Debug.NSLog1("exec_Gree_share");
						m_shareDialog = new ShareDialog(UIApplication.getContext());
						
						TreeMap<String,Object> params = new TreeMap<String,Object>();
						// 文言に SHAREID を対応させる
						String message = SysMsg.Str(share_msgs[share_id.ordinal()]).toString();
						params.put("message", message);
						
						// share_ss が TRUE の時だけ、画面キャプチャを共有対象に入れる
						if(share_ss[share_id.ordinal()])
						{
							Bitmap bitmap = UIScreen.mainScreen().screen.getBitmap();
							// The dialog gets its own immutable ARGB_8888 copy rather than the
							// live screen bitmap.
							params.put("image", bitmap.copy(Bitmap.Config.ARGB_8888, false));
						}
						
						m_shareDialog.setParams(params);
						
						m_shareDialog.setHandler(new Handler()
						{
							@Override
							public void handleMessage(Message msg)
							{
								switch (msg.what)
								{
								default:
									break;
								case 2: // 終了後処理
									Debug.NSLog1("share popup did dismiss.");
									if(owner != null)
									{
										// For SHARE_OPEN_CHEST the owner must be a Bonus, or the
										// cast throws ClassCastException.
										if(share_id == SHAREID.SHARE_OPEN_CHEST)
										{
											((Bonus)owner).end_from_share_11();
										}
										else
										{
											owner.kill_child();
											execute_del_win();
										}
									}

									send_kpi(KPICODE.KPI_GREE, 1, -1, -1);
									
									m_shareDialog = null;
									break;
								}
							}
						});
						System.gc();
						m_shareDialog.show();
					}
				}
			});
		}
	}

	public int get_mission_target(int index)
	{
		return mission_data(index, MISSION.ARG_TARGET);
	}

	public int get_misson_base(int index)
	{
		return mission_data(index, MISSION.ARG_BASE);
	}
	
	public TYPEQUEST get_mission_type(int index)
	{
		return TYPEQUEST.valueOf(mission_data(index, MISSION.ARG_TYPE));
	}

	void update_mission_count(int qno, NSArray active)
	{
		final int MAX = 4;
		NSArray ml = quest_get_missions(qno);
		if (NSArray.count(ml) >= MAX)
		{
			int[] ofs = new int[MAX];
			for (int i = 0; i < MAX; i++)
			{
				// If the active record has fewer than 5 fields, every stored count starts at 0.
				if (5 <= NSArray.count(active))
				{
					ofs[i] = active.objectAtIndex(i + 1).intValue();
				}
				else
				{
					ofs[i] = 0;
				}
				
				int mid = ml.objectAtIndex(i).intValue();
				if (mid != 0 && test_safe_mission_id(mid))
				{
					int bitm = mission_data(mid, MISSION.ARG_TARGET);
					
					int x = ofs[i];	// 今のカウント
					// Item, building and unit missions take their count from current holdings.
					// Power-up missions are recomputed, and other types keep the stored count.
					switch (TYPEQUEST.valueOf(mission_data(mid, MISSION.ARG_TYPE)).ordinal())
					{
					default:
						break;
					case 2:
					case 3:			// アイテムN個以上生成
						if (test_safe_arm_range(bitm) && bitm < NSArray.count(m_list_weapon))
						{
							x = m_list_weapon.objectAtIndex(bitm).intValue();
						}
						else
						{
							Debug.NSLog2("illigal target item=%d", bitm);
						}
						break;
					case 4:			// 施設をNレベル以上
						if (test_safe_bld_range(bitm))
						{
							x = scan_build_level(bitm);
						}
						else
						{
							Debug.NSLog2("illigal target build=%d", bitm);
						}
						break;
					case 6:			// パワーアップ
						x = get_powerup_mission_current_value(mid, ofs[i]);
						break;
					case 8:		// ユニットN個以上生成
						if (test_safe_unit_range(bitm) && bitm < NSArray.count(m_list_unit))
						{
							x = m_list_unit.objectAtIndex(bitm).intValue();
						}
						break;
					}
					// m_quest_changed is only ever set here, never cleared.
					if (x != ofs[i])
					{
						Debug.NSLog5("change quest count=%d/%d (mission=%d[%d])", x, ofs[i], mid, i);
						m_quest_changed = true;
					}
					ofs[i] = x;
				}
			}
			// The record is always rewritten, even when no count changed.
			overwrite_quest_list(qno, ofs);
		}
		else
		{
			// With fewer than 4 missions listed, all four counts are reset to zero.
			Debug.NSLog2("illigal mission data! (quest=%d)", qno);
			int[] ofs = new int[4];
			ofs[3] = 0;
			ofs[2] = 0;
			ofs[1] = 0;
			ofs[0] = 0;
			overwrite_quest_list(qno, ofs);
		}
	}
	
	/**
	 * The record is matched on the id before the first ":" and updated in place. If there is no
	 * match, a new "q:a:b:c:d" string is appended, e.g. "12:0:3:0:0".
	 */
	void overwrite_quest_list(int q, int[] ofs)
	{
		int size = NSArray.count(m_list_quest);
		for (int i = 0; i < size; i++)
		{
			NSString qt = (NSString)m_list_quest.objectAtIndex(i);
			NSArray sv = qt.componentsSeparatedByString(":");
			if (NSArray.count(sv) != 0 && sv.objectAtIndex(0).intValue() == q)
			{
				upd_quest_data(i, q, ofs);
				return;
			}
		}

		NSString na = NSString.stringWithFormat("%d:%d:%d:%d:%d", q, ofs[0], ofs[1], ofs[2], ofs[3]);
		m_list_quest.addObject(na);
	}
	
	// クエストの進行度を更新する
    public void refresh_all_quest_count()
    {
		int size = NSArray.count(m_list_quest);
		NSNull ns = NSNull._null();
		for (int i = 0; i < size; i++)
		{
			// NSNull slots and quest id 0 are skipped.
			if (ns != m_list_quest.objectAtIndex(i))
			{
				NSArray q = pickup_double_array_data(m_list_quest, i);
				if (5 <= NSArray.count(q))
				{
					int qno = q.objectAtIndex(0).intValue();
					if (qno != 0)
					{
						update_mission_count(qno, q);
					}
				}
			}
		}
    }
	
    public int m_tuto_end_date;
	
	int m_add_vs_win_point;
	
	/**
	 * 過去の相手を記憶するリスト / 対人で
	 */
	NSMutableArray m_rivals_cache;
	
	public boolean m_search_cache_enable;
	
	int m_use_count_rival_cache;
	
	/**
	 * お知らせチェック用
	 */
	int m_old_notice;
	boolean m_new_notice;
	
	public boolean check_finance_income()
	{
		int make = get_making_build_now();
		int upgd = get_expanding_build_now();
		int update = get_updating_build_now();
		
		BLDKIND kind = BLDKIND.FINANCE;
		int size = count_my_buildings();
		for (int i = 0; i < size; i++)
		{
			// Buildings being made, expanded or updated are excluded. Any other finance building
			// with a coin type and a finish time of 0 or less counts as ready.
			if (i != make && i != upgd && i != update)
			{
				int idx = analyze_build_id(i);
				int level = analyze_build_level(i);
				if (idx != 0 && level > 0 && COINTYPE.valueOf(bld_access(idx, BLDINDEX.BLD_ARG_COIN)) != COINTYPE.UNKNOWN)
				{
					if (BLDKIND.valueOf(bld_access(idx, BLDINDEX.BLD_ARG_KIND)) == kind)
					{
						int timeUp = analyze_build_finishtime(i);
						if (timeUp <= 0)
						{
							return true;
						}
					}
				}
			}
		}
		
		return false;
	}
	
	// トップレベルのウィンドウがコントローラで、子が無いか指定コードの子だけかをテストする
	boolean test_top_level_window_make(WINCODE code)
	{
		WinCtrl dv = (WinCtrl)window.rootViewController;
		// True only when the root is the controller and it has no child or only a child with this
		// code.
		if (dv.m_code == WINCODE.CONTOROLLER && (dv.m_child == null || dv.m_child.m_code == code))
		{
			return true;
		}

		return false;
	}

	public void set_boss_help_looked()
	{
		m_boss_help_looked = true;
	}
	
	int hosei_quest_item(int what, int num)
	{
		// Returns the larger of num and the current weapon count when the target is in range. For
		// example, num 3 and owned 5 give 5.
		if (test_safe_arm_range(what) && what < NSArray.count(m_list_weapon))
		{
			int x = m_list_weapon.objectAtIndex(what).intValue();
			if (num < x)
			{
				return x;
			}
		}
		return num;
	}
	
	int hosei_quest_unit(int what, int num)
	{
		// Same rule for units: the stored count is raised to the current unit count, never
		// lowered.
		if (test_safe_unit_range(what) && what < NSArray.count(m_list_unit))
		{
			int x = m_list_unit.objectAtIndex(what).intValue();
			if (num < x)
			{
				return x;
			}
		}
		return num;
	}
}
