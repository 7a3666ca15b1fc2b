/*
 * Keeps string settings in a dictionary loaded from one file and writes the whole dictionary back
 * after each change. initWithFile stores the path and loads the file. setValue creates the
 * dictionary if loading gave none, stores the pair and saves. Value reads only from memory.
 */
package jp.co.ralberix.dragon;

import framework.ios.Foundation.NSArray;
import framework.ios.Foundation.NSDictionary;
import framework.ios.Foundation.NSMutableDictionary;
import framework.ios.Foundation.NSObject;
import framework.ios.Foundation.NSString;

//----------------------------------------------------------------------------------------------------------------
public class Config extends NSObject implements df_Types
{
	public static NSObject alloc() { return alloc_2(); }
	NSString m_config_file;//設定ファイル名
	NSMutableDictionary m_dic;//設定情報
	private Config()
	{
	}
	public static Config alloc_2() { return new Config(); }
	// Config のメモリ割り当て済インスタンスを引数のファイル名で初期化する
	Config initWithFile(NSString filename)
	{
		super.init();
		if (this != null) {
			m_config_file = filename;
			load_config();
		}
		return this;
	}
	/**
	 * Empties and drops the dictionary; Value then returns null until setValue creates a new one.
	 */
	void destroy()
	{
		m_config_file = null;
		NSMutableDictionary.removeAllObjects(m_dic);
		m_dic = null;
	}
	/**
	 * Writes only when the dictionary has entries and always returns true, so setValue's result
	 * carries no write status.
	 */
	boolean save_config()
	{
		if (NSDictionary.count(m_dic) > 0) {
			NSString doc_file = m_config_file;
			CacheFile.save_doc_dic(doc_file, m_dic);
		}
		if (Debug.isDebug()) {
			Debug.NSLog1("((config))");
			NSArray keys = m_dic.allKeys();
			for (int i = 0; i < NSArray.count(keys); i++) {
				NSString k = (NSString)keys.objectAtIndex(i);
				NSString value = (NSString)m_dic.objectForKey(k);
				Debug.NSLog("key[%@]=val[%@]", k, value);
			}
		}
		return true;
	}
	void load_config()
	{
		NSString doc_file = m_config_file;
		m_dic = CacheFile.load_doc_dic(doc_file);
	}
	NSString Value(NSString key)
	{
		return m_dic == null ? null : (NSString)m_dic.objectForKey(key);
	}
	boolean setValue(NSString key, NSString value)
	{
		if (m_dic == null) m_dic = NSMutableDictionary.alloc_2().init();
		m_dic.setObject(value, key);
		return save_config();
	}
}
