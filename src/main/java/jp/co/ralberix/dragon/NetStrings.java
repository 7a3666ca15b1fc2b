/*
 * Loads a list of strings from a file read through CacheFile under "str/". The bytes are scanned
 * for @"..." literals separated by whitespace and optional commas. Each literal becomes one entry
 * after its \n and \" sequences are turned into a newline and a quote, and an empty literal is
 * stored as NSNull. Scanning stops at the first byte that is neither whitespace nor the start of
 * such a literal. String returns null when nothing was loaded or the index is out of range.
 */
package jp.co.ralberix.dragon;

import framework.ios.Foundation.NSArray;
import framework.ios.Foundation.NSData;
import framework.ios.Foundation.NSMutableArray;
import framework.ios.Foundation.NSNull;
import framework.ios.Foundation.NSObject;
import framework.ios.Foundation.NSString;

public class NetStrings extends NSObject
{
    final static NSString base_str = NSString.fromString("str/");

	/**
	 * Entries in file order; null when the file is missing or yields no entries.
	 */
	NSMutableArray m_strings;
	public NetStrings(NSString fname)
	{
		init(fname);
	}
	void destroy()
	{
		m_strings = null;
	}
	boolean DEBUG_TRACE_VIEW = false ;
	//ネットじからのデータ読み込み
	void init(NSString fname)
	{
		super.init();
		if(this!=null)
		{
			if( DEBUG_TRACE_VIEW )Debug.NSLog("NetStrings::%@",fname);

	    	NSData data = CacheFile.Load(fname,base_str);
	    	if(data!=null)
	    	{
	    		int top,end;
	    		int bin_limit;
    			char ch;
    			byte[] bin_buf = data.bytes();
    			bin_limit = data.length();
    			m_strings = NSMutableArray.array();
    			top = 0;
    			// Skips a 3-byte UTF-8 byte order mark when the data has at least 4 bytes.
    			if(bin_limit>=4 && (bin_buf[0]&0xff)==0xef && (bin_buf[1]&0xff)==0xbb && (bin_buf[2]&0xff)==0xbf)
    			{
    				top += 3; //ファイル先頭の BOM対応
    			}
    			while(top<bin_limit)
    			{
    				ch = (char)(bin_buf[top]&0xff);
    				if(!(ch==' ' || ch=='\t' || ch=='\r' || ch=='\n'))
    				{
	    				// The bound requires at least one byte after the opening quote.
	    				if(ch=='@' && top+2<bin_limit && (bin_buf[top+1]&0xff)=='"')
	    				{
	    					top += 2;
	    					for(end=top;end<bin_limit;++end)
	    					{
	    						ch = (char)(bin_buf[end]&0xff);
	    						// A backslash followed by a quote is stepped over, so it does not
	    						// end the literal.
	    						if(ch=='\\' && end+1<bin_limit && (bin_buf[end+1]&0xff)=='"')
	    						{
	    							++end;
	    						}
	    						else
	    						if(ch=='"')
	    						{
	    							NSString str;
	    							int len = end-top;
									if(len>0)
									{
										str = NSString.alloc_2().initWithBytes(bin_buf, top, len, 4);
										if( DEBUG_TRACE_VIEW )Debug.NSLog(" %d:%d:%@",NSArray.count(m_strings),top,str);
										// The literal bytes a\"b become a"b, and a backslash
										// followed by n becomes a newline.
										str = str.stringByReplacingOccurrencesOfString("\\n", "\n");
										str = str.stringByReplacingOccurrencesOfString("\\\"", "\"");
										m_strings.addObject(str);
									}
									else
									{
										m_strings.addObject(NSNull._null());
									}
	    							// A comma right after the closing quote is skipped; the ++top
	    							// below then moves past the last byte used. For example,
	    							// @"ab",@"c" yields "ab" and "c".
	    							if(end+1<bin_limit && (bin_buf[end+1]&0xff)==',')
	    							{
	    								++end;
	    							}
	    							top = end;
	    							break;
	    						}
	    					}
	    				}
	    				else
	    				{
	    					// Entries read before this point are kept.
	    					break;//error
	    				}
    				}
    				++top;
    			}

	    		// No entries leaves m_strings null, the same as a missing file.
	    		if(NSArray.count(m_strings)<=0)
	    		{
	    			m_strings = null;
	    		}
	    	}
		}
	}
	public int Count()
	{
		return(NSArray.count(m_strings));
	}
	public NSString String(int index)
	{
		return(m_strings!=null && index>=0 && index<NSArray.count(m_strings)?(NSString)m_strings.objectAtIndex(index):null);
	}
}
