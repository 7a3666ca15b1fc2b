package framework.base;

import java.util.Calendar;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

public class Util {
	/**
	 * 
	 * System.currentTimeMillis() returns the current time in milliseconds. Note that while the 
	 * unit of time of the return value is a millisecond, the granularity of the value depends 
	 * on the underlying operating system and may be larger. For example, many operating systems 
	 * measure time in units of tens of milliseconds.
	 * 「現在時刻を1970年1月1日(UTC)からの経過時間をミリ秒単位」にしたもの
	 *  millisecondを1000で割ったもの→秒単位
	 */
	//***************************************
	//	1970年を基準とした計算
	//***************************************
	public static long getSecondsSince1970() {
		// 1970年1月1日0時0分0秒からの経過秒数を返す
		return (System.currentTimeMillis() / 1000);
	}
	
	//***************************************
	//２　２００１年を基準とした計算
	//***************************************
		

	/**
	 * 1970年1月1日から2001年1月1日(UTC)までの秒数を求める.
	 */
	public static long getScconds_1970_2001() {
		//総秒数を格納する変数．
		long seconds = 0;
		
		// UTCフォーマット指定の Calendarオブジェクトを生成
		Calendar calener = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		// 明示的に当該オブジェクトに特定日時を設定
		calener.set(2001, 0, 1, 0, 0, 0);   // 2001-01-01 00:00:00
		// ミリ秒の項目をセット
		calener.set(Calendar.MILLISECOND, 0);

		// For 2001-01-01 00:00:00 UTC this is 978307200.
		seconds = calener.getTimeInMillis()/1000;
		
		return seconds;
	}
	
	/**
	 *　2001.1.1を起算日とした、経過秒数を求める
	 */
	public static long getSecondsSince2001() {
		long seconds_aft_2001 = Util.getSecondsSince1970() - Util.getScconds_1970_2001();
	
		return seconds_aft_2001;
	}



	public static int getYear() {
		// Calendarオブジェクトを生成
		Calendar calener = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		//カレンダーから何年かを取得
		return	calener.get(Calendar.YEAR);		
	}


	public static int getMonth() {
		// Calendarオブジェクトを生成
		Calendar calener = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		//カレンダーから何月かを取得
		return	calener.get(Calendar.MONTH)+1;			
	}
	
	public static int getDay() {
		// Calendarオブジェクトを生成
		Calendar calener = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		//カレンダーから何日かを取得
		return	calener.get(Calendar.DATE);		
	}
	
	public static byte[] shortsToBytes(short[] shorts, int shorts_index, int shorts_length)
	{
		byte[] bytes = new byte[shorts_length*2];
		
		for(int i=0; i<shorts_length; i++)
		{
			// Little-endian: 0x1234 becomes the bytes 0x34, 0x12.
			bytes[i*2+0] = (byte)((shorts[shorts_index + i] & 0x00FF) >>  0);
			bytes[i*2+1] = (byte)((shorts[shorts_index + i] & 0xFF00) >>  8);
		}
		
		return bytes;
	}
	
	public static byte[] shortsToBytes(short[] shorts)
	{
		return shortsToBytes(shorts, 0, shorts.length);
	}

	public static short[] bytesToShorts(byte[] bytes, int bytes_index, int bytes_length)
	{
		short[] shorts = new short[bytes_length/2];
		
		// An odd length drops the last byte. bytes_index is an offset into the source.
		for(int i=0; i<bytes_length/2; i++)
		{
			shorts[i] = (short)(	
								((bytes[i*2 + 0 + bytes_index] & 0x00FF) <<  0) | 
								((bytes[i*2 + 1 + bytes_index] & 0x00FF) <<  8) ); 
		}
		return shorts;
	}
	
	public static short[] bytesToShorts(byte[] bytes)
	{
		return bytesToShorts(bytes, 0, bytes.length);
	}
	
	public static boolean isJapaneseLanguage() {
		// Matches ja_JP exactly. "ja" with another country, or with none, reads as not Japanese.
		return Locale.JAPAN.equals(Locale.getDefault());
	}
	
	public static int makeARGB(byte alpha, byte red, byte green, byte blue)
	{
		return ((alpha & 0xFF) << 24 | (red & 0xFF) << 16 | (green & 0xFF) << 8 | (blue & 0xFF));
	}
	
	public static int getRandom(final int max) {
		Random rnd = new Random();
		
		// max must be positive, or nextInt throws IllegalArgumentException. The result lies in
		// 0..max-1.
		return rnd.nextInt(max);
	}
	
	public static int random() {
		return getRandom(Integer.MAX_VALUE);
	}
	
	public static int arc4random() {
		return random();
	}
}
