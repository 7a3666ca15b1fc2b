package framework.base;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 * リソースの読み込みを行うクラス.
 */
public class ResourceManager {

	/**
	 * リソースIDの取得.
	 * 
	 * @param context コンテキスト
	 * @param fileName ファイル名
	 * @param type リソースの種類
	 * @return リソースID
	 */
	public static int getIdentifier(final Context context, final String fileName, final String type) {
		int resId = 0;

		if ((context != null) && (fileName != null) && (type != null)) {
			int extIndex = 0;

			// The name is lowercased and its extension dropped, so "Title.PNG" looks up "title". A
			// name whose only dot is at index 0 keeps the dot.
			String name = fileName.toLowerCase(Locale.getDefault());

			extIndex = name.lastIndexOf(".");
			if (0 < extIndex) {
				name = name.substring(0, extIndex);
			}

			Resources res = context.getResources();
			resId = res.getIdentifier(name, type, context.getPackageName());
		}

		// 0 when any argument is null or no resource matches.
		return resId;

	}

	/**
	 * ファイルをバイナリで読み込み.
	 * 
	 * @param context コンテキスト
	 * @param fileName ファイル名
	 * @return コンテントのバイナリ
	 */
	public static byte[] readBinary(final Context context, final String fileName) {
		byte binary[] = null;

		if (context != null) {
			int resId = getIdentifier(context, fileName, "raw");
			try {
				// A missing resource has id 0, which throws here. The exception is caught and null
				// is returned.
				InputStream is = context.getResources().openRawResource(resId);

				if (is != null) {
					binary = new byte[is.available()];
					is.read(binary);
					is.close();
				}
			} catch (Exception e) {
				binary = null;
			}
		}

		return binary;
	}

	/**
	 * テキストデータの取得.
	 * 
	 * @param context コンテキスト
	 * @param fileName ファイル名
	 * @return テキスト データ１行ずつの文字列配列
	 */
	public static String[] readText(final Context context, final String fileName) {

		String[] textArray = null;

		byte binary[] = readBinary(context, fileName);
		if (binary != null) {
			// Decoded with the platform default charset.
			String text = new String(binary);
			if (text != null) {

				// 改行コード(\r\n)で行毎に分離
				textArray = text.split("\r\n");
			}
		}

		return textArray;

	}

	/**
	 * ビットマップの取得.
	 * 
	 * @param context コンテキスト
	 * @param fileName ファイル名
	 * @return ビットマップ
	 */
	public static Bitmap readBitmap(final Context context, final String fileName) {

		Bitmap bmp = null;

		if (context != null) {
			int resID = getIdentifier(context, fileName, "drawable");

			// Returns null for a missing resource, or when the stream cannot be decoded.
			if (0 < resID) {
				InputStream istr = null; // InputStream
				try {

					istr = context.getResources().openRawResource(resID);
					bmp = BitmapFactory.decodeStream(istr);

				} finally {
					// InputStream は必ずクローズ
					if (istr != null) {
						try {
							istr.close();
						} catch (IOException e) {
							// クローズ実行中のエラーは無視
						}
					}
				}
			}

		}

		return bmp;
	}

	/**
	 * ビットマップの作成.
	 * 
	 * @param context コンテキスト
	 * @param binary バイナリ
	 * @return ビットマップ
	 */
	public static Bitmap readBitmap(final Context context, final byte binary[]) {
		Bitmap bmp = null;

		if ((context != null) && (binary != null)) {
			bmp = BitmapFactory.decodeByteArray(binary, 0, binary.length);
		}

		return bmp;
	}

	/**
	 * MediaPlayerの取得.
	 * 
	 * @param context コンテキスト
	 * @param fileName ファイル名
	 * @return MediaPlayer
	 */
	public static MediaPlayer readMediaPlayer(final Context context, final String fileName) {

		MediaPlayer mp = null;

		if (context != null) {
			int resId = getIdentifier(context, fileName, "raw");

			if (0 < resId) {
				// MediaPlayer.create gives null if the player cannot be created.
				mp = MediaPlayer.create(context, resId);
			}
		}

		return mp;
	}
}
