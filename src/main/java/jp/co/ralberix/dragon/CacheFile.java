/*
 * Keeps downloaded resource files in a local cache and decides which cached files are stale. Load
 * reads a file from the cache, and on a miss it fetches the file from the resource base URL and
 * saves it. The first Load call runs newChacheCheck, which downloads the control file
 * NewCache.txt, deletes cached files whose server stamp is newer than the saved copy's, and sets
 * the honor and vs-win counting date windows. Base URLs are read lazily from a text file of
 * NAME=URL lines. Every file read, write and delete here synchronizes on g_cache_lock, and a
 * per-day list of battled opponents lives in its own file.
 */
package jp.co.ralberix.dragon;

import framework.ios.Foundation.NSArray;
import framework.ios.Foundation.NSData;
import framework.ios.Foundation.NSDictionary;
import framework.ios.Foundation.NSFileManager;
import framework.ios.Foundation.NSMutableArray;
import framework.ios.Foundation.NSMutableDictionary;
import framework.ios.Foundation.NSNumber;
import framework.ios.Foundation.NSObject;
import framework.ios.Foundation.NSString;
import framework.ios.Foundation.NSURL;
import framework.ios.UIKit.UIApplication;

import java.util.Arrays;

public class CacheFile implements df_Types
{
	/**
	 * Defaults for the honor and vs-win counting windows. newChacheCheck restores them before each
	 * control-file pass, and they are compared directly with get_local_today().
	 */
	static final int DEFAULT_FROM_DATE	= 130101;
	static final int DEFAULT_LAST_DATE	= 991231;
	static final String g_new_cache_date_file = "NewCache.txt";
	/**
	 * Created when the class loads, so every accessor and update_cache_control share one lock.
	 */
	static NSObject g_cache_lock = NSObject.alloc().init();			// 複数アクセスによるファイル衝突対応
	static NSString g_base_http = null;				// リソースのベースURL
	static NSString g_base_DB = null;				// PHPのベースURL

	static String g_battle_today_list_file		= "btltodaydic.xml";	// 今日戦闘した者のキャッシュ
	/**
	 * These control-file keys name settings rather than cached files. update_cache_control stores
	 * the four count keys in the date-window fields and skips the point-rank key, which
	 * get_current_point_rank reads from the saved control file.
	 */
	static String current_point_rank_key		= "_Current_PointRank_";
	static String count_enable_from_honor_key	= "_CountTotalHonorFrom_";
	static String count_enable_last_honor_key	= "_CountTotalHonorLast_";
	static String count_enable_from_vswin_key	= "_CountVsWinFrom_";
	static String count_enable_last_vswin_key	= "_CountVsWinLast_";
	/**
	 * Cleared by the first Load call, so the control-file check runs only once.
	 */
	static boolean g_cache_first_access			= true;				// 最初のファイルアクセス
	static int g_count_honor_enable_from_day	= DEFAULT_FROM_DATE;
	static int g_count_honor_enable_last_day	= DEFAULT_LAST_DATE;
	static int g_count_vswin_enable_from_day	= DEFAULT_FROM_DATE;
	static int g_count_vswin_enable_last_day	= DEFAULT_LAST_DATE;

	/**
	 * Reads the whole file at the given path under the shared lock. Load and WebCheck treat a null
	 * result as a missing cache entry.
	 */
	static NSData load_cache_data(NSString cache_name)
	{
		synchronized(g_cache_lock) {
			NSString cache_file = cache_name;
			NSData local_data	= NSData.dataWithContentsOfFile(cache_file, UIApplication.getContext());
			return local_data;
		}
	}
	/**
	 * Writes the data to the path through NSFileManager, replacing any cached copy. Callers get no
	 * success or failure status.
	 */
	static void save_cache_data(NSString cache_name, NSData data)
	{
		synchronized(g_cache_lock) {
			NSString cache_file = cache_name;
			NSFileManager.defaultManager().createFileAtPath(cache_file, data, null, UIApplication.getContext());
		}
	}
	/**
	 * Reads a property-list array from the file; the battled-today list uses it.
	 */
	static NSMutableArray load_cache_array(NSString cache_name)
	{
		synchronized(g_cache_lock) {
			NSString cache_file = cache_name;
			NSMutableArray list = NSMutableArray.initWithContentsOfFile(cache_file);
			return list;
		}
	}
	/**
	 * Writes the array and only logs the outcome; callers get no status.
	 */
	static void save_cache_array(NSString cache_name, NSMutableArray data)
	{
		synchronized(g_cache_lock) {
			NSString cache_file = cache_name;
			if (data.writeToFile(cache_file, true)) {
				Debug.NSLog2("save done %s", cache_file.toString());
			} else {
				Debug.NSLog2("save failed %s", cache_file.toString());
			}
		}
	}
	/**
	 * Loads the dictionary file that Config uses for its settings; Config.Value copes with a null
	 * result.
	 */
	public static NSMutableDictionary load_doc_dic(NSString doc_name)
	{
		synchronized(g_cache_lock) {
			NSString doc_file = doc_name;
			NSMutableDictionary dict = (NSMutableDictionary)NSMutableDictionary.alloc_2().initWithContentsOfFile(doc_file, UIApplication.getContext());
			return dict;
		}
	}
	public static void save_doc_dic(NSString doc_name, NSMutableDictionary dict)
	{
		synchronized(g_cache_lock) {
			NSString doc_file = doc_name;
			if (dict.writeToFile(doc_file, true, UIApplication.getContext())) {
				Debug.NSLog2("save done %s", doc_file.toString());
			} else {
				Debug.NSLog2("save failed %s", doc_file.toString());
			}
		}
	}
	/**
	 * Scans the raw bytes for NAME=VALUE lines. A RES line sets g_base_http and a PHP line sets
	 * g_base_DB; other names are ignored.
	 */
	static void analyze_base_resource_url(NSData data)
	{
		if (data != null) {
			Debug.NSLog1("analyze_base_resource_url");
			byte[] bin_buf = data.bytes();
			int bin_len	= data.length();
			int index;
			int top_name = 0;
			// Skips a leading UTF-8 byte-order mark. The check needs at least four bytes, so a
			// three-byte input keeps its mark.
			if (bin_len >= 4
			&&	(bin_buf[0]&0xff) == 0xef
			&&	(bin_buf[1]&0xff) == 0xbb
			&&	(bin_buf[2]&0xff) == 0xbf) {
				top_name = index = 3;
			} else {
				top_name = index = 0;
			}
			// top_name marks where the current line's name starts, and each newline or carriage
			// return moves it past the break.
			while (index < bin_len) {
				if ((bin_buf[index]&0xff) == '\n'
				||	(bin_buf[index]&0xff) == '\r') {
					top_name = index + 1;
				} else if ((bin_buf[index]&0xff) == '=') {
					int end_name = index;
					// 変数名
					int len_name = end_name - top_name;
					// An '=' at the start of a line gives an empty name and is passed over. For
					// "RES=abc\n", top_name is 0 and '=' sits at index 3, so the name spans 0..2
					// and the value starts at 4.
					if (len_name > 0) {
						int top_url = index+1;
						// The value runs until a newline, carriage return or zero byte. A value at
						// the very end of the data with no such byte is not stored, because the
						// loop runs out before reaching the break.
						while (index < bin_len) {
							if ((bin_buf[index]&0xff) == '\n'
							||	(bin_buf[index]&0xff) == '\r'
							||	(bin_buf[index]&0xff) == 0) {
								int end_url = index;
								int len_url = end_url - top_url;
								if (len_url > 0) {
									NSString str_name = NSString.alloc_2().initWithBytes(bin_buf, top_name, len_name, NSUTF8StringEncoding);
									if (str_name.isEqualToString("RES")) {
										g_base_http = NSString.alloc_2().initWithBytes(bin_buf, top_url, len_url, NSUTF8StringEncoding);
										Debug.NSLog2("RES URL=%@", g_base_http);
									} else if (str_name.isEqualToString("PHP")) {
										g_base_DB = NSString.alloc_2().initWithBytes(bin_buf, top_url, len_url, NSUTF8StringEncoding);
										Debug.NSLog2("PHP URL=%@", g_base_DB);
									}
								}
								break;
							}
							index++;
						}
					}
					// The next name starts after the value's terminator; when that terminator was
					// a newline, the outer loop sets the same point again.
					top_name = index + 1;
				}//end if
				index++;
			}//end while
		}
	}
	/**
	 * Fetches and parses the resource-URL file only while g_base_DB is null. One fetch also fills
	 * g_base_http when the file has both lines, and a failed fetch leaves the field null, so the
	 * next call retries.
	 */
	static NSString get_url_base_DB()
	{
		if (g_base_DB == null) {
			NSData data = load_from_url(NSString.fromString("http://sns.example/sns02/txt/resuri.txt"));
			analyze_base_resource_url(data);
		}
		return g_base_DB;
	}
	/**
	 * Same lazy fetch as get_url_base_DB, keyed on g_base_http. Load and newChacheCheck put this
	 * value in front of file names.
	 */
	static NSString get_resource_base_http()
	{
		if (g_base_http == null) {
			NSData data = load_from_url(NSString.fromString("http://sns.example/sns02/txt/resuri.txt"));
			analyze_base_resource_url(data);
		}
		return g_base_http;
	}
	/**
	 * Downloads the URL synchronously; callers treat a null result as a failed download.
	 */
	public static NSData load_from_url(NSString url)
	{
		return NSData.dataWithContentsOfURL(NSURL.URLWithString(url), UIApplication.getContext());
	}
	/**
	 * Downloads url and saves it over the cache file only when no cached copy exists or its bytes
	 * differ, and returns true when it saved. A failed download returns false and keeps the cached
	 * copy.
	 */
	static boolean WebCheck(NSString cache_name, NSString url)
	{
		boolean result = false;
		NSData web_data = load_from_url(url);
		if (web_data != null) {
			NSString cache_file = cache_name;
			NSData local_data = load_cache_data(cache_file);
			// Comparing lengths first avoids a full byte comparison when the sizes differ.
			if (local_data == null
			|| web_data.length() != local_data.length()
			|| Arrays.equals(web_data.bytes(), local_data.bytes()) == false) {
				save_cache_data(cache_file, web_data);
				result = true;
			}
		}
		return result;
	}
	/**
	 * Parses text made of a decimal number followed by a lowercase name and stores name→number
	 * pairs. For "12 abc\n", it reads 12, the space switches to name mode, "abc" is collected, and
	 * the newline stores abc=12 and resets for the next pair.
	 */
	static NSMutableDictionary analyze_cache(NSData data)
	{
		byte[] bin_buf	= data.bytes();
		int bin_len	= data.length();
		// Holds at most 16 letters plus a terminating zero; a 17th letter ends the name as any
		// other character would.
		char[] name_buf = new char[ 17 ];
		boolean name_mode = false;
		boolean number_mode = false;
		NSMutableDictionary mdic = NSMutableDictionary.dictionary();
		int value = 0;
		int index = 0, name_len = 0;		// 処理値
		if (bin_len >= 4
		&&	(bin_buf[0]&0xff) == 0xef
		&&	(bin_buf[1]&0xff) == 0xbb
		&&	(bin_buf[2]&0xff) == 0xbf) {
			index = 3;
		}
		while (index < bin_len) {
			char ch = (char)(bin_buf[index]&0xff);
			// Before the first letter, name mode skips blanks; after it, any non-letter or a full
			// buffer finishes the pair.
			if (name_mode) {
				if (name_len == 0) {
					if (ch == ' ' || ch == '\t' || ch == '\r') {
						;		// スペース、タブ、改行を読み飛ばし
					} else if (ch == '\n') {
						name_len = 0;
					} else if ('a' <= ch && ch <= 'z') {
						name_buf[name_len++] = ch;
						name_buf[name_len] = 0;
					} else {
						; // 無視
					}
				} else if ('a' <= ch && ch <= 'z' && name_len+1 < name_buf.length) {
					name_buf[name_len++] = ch;
					name_buf[name_len] = 0;
				} else {
					if (name_len != 0) {
						Debug.NSLog3("dic=(%d:%@)", value, String.valueOf(name_buf, 0, name_len));
						mdic.setObject(NSNumber.numberWithInt(value), NSString.stringWithCString(name_buf, name_len, NSUTF8StringEncoding));
						name_mode = false;
						number_mode = false;
						value = 0;
						name_len = 0;
					}
				}
			} else {
				if ('0' <= ch && ch <= '9') {
					number_mode = true;
					value = value * 10 + (ch - '0');
				} else if (number_mode) {
					name_mode = true;
					name_len = 0;
				} else {
					; // 無視
				}
			}
			index++;
		}//end while
		// A number whose name never finished is stored under "unknown"; for example, "12 abc" at
		// the end of the data with no terminator.
		if (number_mode) {
			mdic.setObject(NSNumber.numberWithInt(value), NSString.fromString("unknown"));
			Debug.NSLog2("DIC=(%d:unknown)", value);
		}
		return mdic;
	}
	/**
	 * Returns the value stored for key, falling back to the "unknown" entry when that value is
	 * zero.
	 */
	static int read_dic_date(NSString key, NSMutableDictionary mdic)
	{
		int value = mdic.objectForKey(key).intValue();
		if (value == 0) {
			value = mdic.objectForKey(NSString.fromString("unknown")).intValue();
		}
		return value;
	}
	static int read_dic_date(String key, NSMutableDictionary mdic)
	{
		return read_dic_date(NSString.fromString(key), mdic);
	}
	/**
	 * Turns control-file text into a dictionary of name→value strings. Lines are split on '\n',
	 * carriage returns and spaces are removed, and empty or '#' lines are skipped. Returns null
	 * instead of an empty dictionary.
	 */
	static NSMutableDictionary data2dic(NSData data)
	{
		NSMutableArray lines = NSMutableArray.arrayWithArray_2(NSString.alloc_2().initWithData(data, NSUTF8StringEncoding).componentsSeparatedByString("\n"));
		NSMutableDictionary mdic = NSMutableDictionary.dictionary();
		for (int i = 0, limit = NSArray.count(lines); i < limit; i++) {
			NSString str = (NSString)lines.objectAtIndex(i);
			if (NSString.length(str) == 0) continue;
			str = str.stringByReplacingOccurrencesOfString("\r", "");
			str = str.stringByReplacingOccurrencesOfString(" ", "");//半角スペースを除去
			if (NSString.length(str) == 0) continue;
			if (str.hasPrefix("#")) continue;
			NSArray key_and_value = str.componentsSeparatedByString("=");
			// Skips lines with no '=' or more than one, and lines with an empty name or value.
			if (NSArray.count(key_and_value) != 2) continue;
			NSString fname = (NSString)key_and_value.objectAtIndex(0);
			if (NSString.length(fname) == 0) continue;
			NSString daycode = (NSString)key_and_value.objectAtIndex(1);
			if (NSString.length(daycode) == 0) continue;
			// For a name that appears twice, the larger integer value wins, so "a=3" then "a=5"
			// and "a=5" then "a=3" both keep 5.
			NSString oldcode = (NSString)mdic.objectForKey(fname);
			if (NSString.length(oldcode) != 0) {
				if (oldcode.intValue() >= daycode.intValue()) continue;
				mdic.removeObjectForKey(fname);
			}
			mdic.setObject(daycode, fname);
		}
		if (NSDictionary.count(mdic) == 0) mdic = null;
		return mdic;
	}
	/**
	 * Applies a freshly downloaded control file against the saved copy, and returns true only when
	 * a saved copy exists and matches byte for byte. Setting keys always update the date windows.
	 * File keys lead to deletions only when the file manager was created, that is when the saved
	 * copy is absent or differs.
	 */
	static boolean update_cache_control(NSData data, NSData local)
	{
		boolean result_cache = false;	// キャッシュをそのまま利用する場合
		NSMutableDictionary server_dic	= data2dic(data);
		if (server_dic == null) server_dic = NSMutableDictionary.dictionary();
		NSMutableDictionary local_dic	= null;
		NSArray server_keys				= server_dic.allKeys();
		NSFileManager fm				= null;
		if (local != null) {
			local_dic = data2dic(local);
			// 最新のキャッシュ情報が既に配布されている場合
			if (local.isEqualToData(data)) {
				result_cache = true;
			} else {
				fm = NSFileManager.alloc_2().init();
			}
		} else {
			fm = NSFileManager.alloc_2().init();
		}
		for (int i = 0; i < NSArray.count(server_keys); i++) {
			NSString sk = (NSString)server_keys.objectAtIndex(i);
			if (sk.isEqualToString(current_point_rank_key)) continue;
			NSString sv = (NSString)server_dic.objectForKey(sk);
			int sv_int = sv.intValue();
			if (sk.isEqualToString(count_enable_from_honor_key)) {
				g_count_honor_enable_from_day = sv_int;
			} else if (sk.isEqualToString(count_enable_last_honor_key)) {
				g_count_honor_enable_last_day = sv_int;
			} else if (sk.isEqualToString(count_enable_from_vswin_key)) {
				g_count_vswin_enable_from_day = sv_int;
			} else if (sk.isEqualToString(count_enable_last_vswin_key)) {
				g_count_vswin_enable_last_day = sv_int;
			} else if (fm != null) {
				//ローカルの方が新しいか同じならキャッシュを残す
				if (local_dic != null) {
					NSString lv = (NSString)local_dic.objectForKey(sk);
					if (NSString.length(lv) != 0) {
						if (sv_int <= lv.intValue()) {
							Debug.NSLog4("skip %@ (%d,%d)", sk, sv_int, lv.intValue());
							continue;
						}
						Debug.NSLog4("[0925] old local %@ (%d,%d)", sk, sv_int, lv.intValue());
					}
				}
				// Names become file paths for deletion, so absolute paths and '..' segments are
				// refused.
				if (!is_relative_cache_name(sk)) {
					Debug.NSLog2("skip %@", sk);
					continue;
				}
				// 再配布版で更新されているのでキャッシュを削除する
				synchronized(g_cache_lock) {
					NSString del = sk;
					fm.removeItemAtPath(del, UIApplication.getContext());
					Debug.NSLog2("delete %@", del);
				}//end synchronize
			}
		}
		// Both dictionaries are emptied before returning. local_dic can be null here when no saved
		// copy existed or it parsed to nothing.
		NSMutableDictionary.removeAllObjects(server_dic);
		NSMutableDictionary.removeAllObjects(local_dic);
		return result_cache;
	}
	/**
	 * Accepts only non-empty names that don't start with '/' or '\\' and have no '..' segment.
	 * "img/a.png" passes, while "img/../a.png" and "/a.png" fail.
	 */
	private static boolean is_relative_cache_name(NSString name)
	{
		String s = name.toString();
		if (s.length() == 0 || s.startsWith("/") || s.startsWith("\\")) return false;
		for (String part : s.split("[/\\\\]")) {
			if (part.equals("..")) return false;
		}
		return true;
	}
	/**
	 * Downloads the control file from the resource base. On success, it resets the date windows,
	 * lets update_cache_control apply new values and deletions, and saves the download when it
	 * differs from the saved copy. Returns true when the cache is used unchanged, including when
	 * the download fails, which leaves the windows and files as they are.
	 */
	static boolean newChacheCheck()
	{
		boolean result_cache = false;
		Debug.NSLog1("[newChacheCheck]");
		NSData data = load_from_url(NSString.stringWithFormat("%@%@", get_resource_base_http(), g_new_cache_date_file));
		if (data != null) {
			NSString cache_file = NSString.fromString(g_new_cache_date_file);
			NSData local	= load_cache_data(cache_file);
			// Resetting first makes a setting key missing from the new file fall back to its
			// default instead of keeping an older value.
			g_count_honor_enable_from_day	= DEFAULT_FROM_DATE;
			g_count_honor_enable_last_day	= DEFAULT_LAST_DATE;
			g_count_vswin_enable_from_day	= DEFAULT_FROM_DATE;
			g_count_vswin_enable_last_day	= DEFAULT_LAST_DATE;
			result_cache = update_cache_control(data, local);
			if (result_cache) {
				Debug.NSLog("[0925]no changed cache");
			} else {
				save_cache_data(cache_file, data);
				Debug.NSLog2("save %@", cache_file);
			}
		} else {
			result_cache = true;	// ローカルキャッシュ優先
		}
		return result_cache;
	}
	/**
	 * Returns the cached bytes for fname. On a miss it downloads from base URL + http_folder +
	 * fname and caches the result. Returns null for an empty name or when the file can't be
	 * obtained.
	 */
	public static NSData Load(NSString fname, NSString http_folder)
	{
		// キャッシュ管理情報(=)
		if (g_cache_first_access) {
			g_cache_first_access = false;
			newChacheCheck();
		}
		// キャッシュを読み込み
		NSData data = null;
		if (NSString.length(fname) != 0) {
			NSString cache_file = fname;
			data = load_cache_data(cache_file);
			if (data == null) {
				int save_cache_flag = 0;
				// test_file_not_found is checked before any download, and a failed download marks
				// the name through set_file_not_found.
				if (((DragonAppDelegate)UIApplication.sharedApplication().delegate).test_file_not_found(fname)) {
				} else {
					// キャッシュ無しの場合 HTTPアクセス
					data = load_from_url(NSString.stringWithFormat("%@%@%@", get_resource_base_http(), http_folder, fname));
					Debug.NSLog3("CacheFile::new HTTP %@%@", http_folder, fname);
					// HTTPデータをキャッシュに書き込み
					if (data != null) {
						save_cache_flag = 1;
					} else {
						Debug.NSLog2("file not found %@", fname);
						((DragonAppDelegate)UIApplication.sharedApplication().delegate).set_file_not_found(fname);
					}
				}
				if (save_cache_flag != 0) {
					save_cache_data(cache_file, data);
				}
			}
		}
		return data;
	}

	/**
	 * Deletes one cached file under the lock; an empty name does nothing.
	 */
	public static void clean_cache_file(NSString file)
	{
		if (NSString.length(file) > 0) {
			synchronized(g_cache_lock) {
				NSString del = file;
				if (NSString.length(del) > 0) {
					NSFileManager fm = NSFileManager.alloc_2().init();
					if (fm != null) {
						fm.removeItemAtPath(del, UIApplication.getContext());
					}
				}
			}//end synchronize
		}
	}
	/**
	 * Wraps both strings through stringWithFormat and passes them to the NSString Load.
	 */
	public static NSData Load(String file, String base) {
		return CacheFile.Load(NSString.stringWithFormat(file), NSString.stringWithFormat(base));
	}

	/**
	 * Returns the point-rank value from the saved control file. When the file or the key is
	 * absent, it builds "pt" + year digits + month digits + "01" from today; for example, a today
	 * of 987654 gives year 98, month 76 and "pt987601".
	 */
	public static NSString get_current_point_rank()
	{
		NSString cache_file = NSString.fromString(g_new_cache_date_file);
		NSData local = load_cache_data(cache_file);
		if (local != null) {
			NSMutableDictionary local_dic = data2dic(local);
			if (local_dic == null) local_dic = NSMutableDictionary.dictionary();
			NSArray local_keys = local_dic.allKeys();
			NSString key;
			int i;
			for (i = 0; i < NSArray.count(local_keys); i++) {
				key = (NSString)local_keys.objectAtIndex(i);
				if (key.isEqualToString(current_point_rank_key)) {
					return (NSString)local_dic.objectForKey(key);
				}
			}
			NSMutableDictionary.removeAllObjects(local_dic);
		}
		long today = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_local_today();
		int year = (int)(today / 10000 % 100);
		int month = (int)(today / 100 % 100);
		return NSString.stringWithFormat("pt%02d%02d01", year, month);
	}
	/**
	 * True when today falls inside the honor counting window, both ends included. The window comes
	 * from the last control-file pass or the defaults.
	 */
	public static boolean test_enabled_count_honor()
	{
		long today = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_local_today();
		if (g_count_honor_enable_from_day <= today && today <= g_count_honor_enable_last_day) {
			return true;
		} else {
			return false;
		}
	}
	/**
	 * Same inclusive check for the vs-win window.
	 */
	public static boolean test_enabled_count_vswin()
	{
		long today = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_local_today();
		if (g_count_vswin_enable_from_day <= today && today <= g_count_vswin_enable_last_day) {
			return true;
		} else {
			return false;
		}
	}
	/**
	 * The saved list holds the day stamp at index 0, followed by opponent ids. Returns null when
	 * the file is missing or empty, the stamp is not today, or nothing would remain. With del_time
	 * true the stamp is removed so only ids are returned; with false, a stamp-only list is still
	 * returned.
	 */
	public static NSMutableArray load_battle_today(boolean del_time)
	{
		NSString cache_file = NSString.fromString(g_battle_today_list_file);
		Debug.NSLog2("today battle file = %s", cache_file.toString());
		NSMutableArray list = load_cache_array(cache_file);
		if (NSMutableArray.count(list) > 0) {
			long today = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_local_today();
			if (today == list.objectAtIndex(0).intValue()) {	//日付が同じ場合
				if (del_time) {
					list.removeObjectAtIndex(0);
				}
				if (NSMutableArray.count(list) > 0) {
					return list;
				}
			}
		}
		return null;
	}
	/**
	 * Loads with the stamp removed, so every element compared is an opponent id; no list gives
	 * false.
	 */
	public static boolean test_already_battle_today(int who)
	{
		NSMutableArray list = load_battle_today(true);
		boolean result = false;
		for (int i = 0, limit = NSMutableArray.count(list); i < limit; i++) {
			if (list.objectAtIndex(i).intValue() == who) {
				result = true;
				break;
			}
		}
		return result;
	}
	/**
	 * Scans from index 0, so list must be one loaded with del_time true.
	 */
	public static boolean test_already_battle_array_today(NSMutableArray list, int who)
	{
		boolean result = false;
		for (int i = 0, limit = NSMutableArray.count(list); i < limit; i++) {
			if (list.objectAtIndex(i).intValue() == who) {
				result = true;
				break;
			}
		}
		return result;
	}
	/**
	 * Adds who to today's list and saves it, returning false when who is already there. A missing,
	 * outdated or stamp-only list is replaced by a fresh one holding only today's stamp.
	 */
	public static boolean append_battle_today(int who)
	{
		boolean result = false;
		NSMutableArray list = load_battle_today(false);
		if (NSMutableArray.count(list) <= 1) {
			long today = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_local_today();
			list = NSMutableArray.array();
			list.addObject(NSNumber.numberWithInt((int)today));
		}
		boolean ok = true;
		// Starts at 1 to skip the day stamp.
		for (int i = 1, limit = NSMutableArray.count(list); i < limit; i++) {
			if (list.objectAtIndex(i).intValue() == who) {
				ok = false;
				break;
			}
		}
		if (ok) {
			list.addObject(NSNumber.numberWithInt(who));
			NSString list_file = NSString.fromString(g_battle_today_list_file);
			save_cache_array(list_file, list);
			result = true;
		}
		return result;
	}
}
