package framework.base;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;

import framework.ios.CoreGraphics.CGRect;

/**
 * SurfaceViewを使ったGraphicsクラスの基底クラス.
 */
public class Graphics {

	/** アルファ 最小値. */
	public static final int ALPHA_MIN = 0;
	/** アルファ 最大値. */
	public static final int ALPHA_MAX = 255;
	/** アルファ 半分の値. */
	public static final int ALPHA_HALF = 128;

	/** 文字描画のデフォルト サイズ. */
	public static final int TEXT_DEFAULT_SIZE = 12;

	/** Canvas. */
	protected Canvas canvas;

	/** Paint. */
	protected Paint paint;

	/** アルファ値. */
	protected int alpha;

	/** 文字描画のサイズ. */
	protected int textSize;

	/**
	 * コンストラクタ.
	 * 
	 * @param canvas_
	 *            Canvas
	 */
	public Graphics(final Canvas canvas_) {
		canvas = canvas_;
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// Anti-aliasing starts off for shapes and bitmaps. drawText turns it on only for its own
		// call.
		paint.setAntiAlias(false);
		paint.setColor(Color.BLACK);
		alpha = ALPHA_MAX;
		textSize = TEXT_DEFAULT_SIZE;
	}

	/**
	 * Canvasの取得.
	 * 
	 * @return Canvas
	 */
	public Canvas getCanvas() {
		return canvas;
	}

	/**
	 * アルファ値のセット.
	 * 
	 * @param alpha_ アルファ値
	 */
	public void setAlpha(final int alpha_) {
		// Clamps to 0..255, so -5 becomes 0 and 300 becomes 255.
		if (alpha_ < ALPHA_MIN) {
			alpha = ALPHA_MIN;
		} else if (ALPHA_MAX < alpha_) {
			alpha = ALPHA_MAX;
		} else {
			alpha = alpha_;
		}
	}

	/**
	 * アルファ値の取得.
	 * 
	 * @return アルファ値
	 */
	public int getAlpha() {
		return alpha;
	}

	/**
	 * 文字のサイズセット.
	 * 
	 * @param size サイズ
	 */
	public void setTextSize(final int size) {
		textSize = size;
	}

	/**
	 * 文字のサイズを取得する.
	 * 
	 * @return 文字サイズ
	 */
	public int getTextSize() {
		return textSize;
	}

	/**
	 * 指定文字幅を取得する.
	 * 
	 * @param text 文字列
	 * @return 文字幅
	 */
	public int getTextWidth(final String text) {
		int width = 0;
		// Null or empty text measures as 0 without touching the paint.
		if (text != null && !text.equals("")) {
			paint.setTextSize(textSize);
			width = (int) paint.measureText(text);
		}

		return width;
	}

	/**
	 * 指定文字高さを取得する
	 * 
	 * @param text 文字列
	 * @return 文字高さ
	 */
	public int getTextHeight(final String text) {
		int height = 0;
		if (text != null && !text.equals("")) {
			paint.setTextSize(textSize);
			Paint.FontMetrics m = paint.getFontMetrics();
			// Ascent is negative above the baseline, so for ascent -11.1 and descent 2.9 the
			// height is 14.
			height = (int) (Math.abs(m.ascent) + m.descent);
		}

		return height;
	}

	/**
	 * 文字列の描画.
	 * 
	 * @param text 文字
	 * @param x_ x
	 * @param y_ y
	 * @param color_ 色
	 * @param effect_ エフェクト
	 */
	public void drawText(final String text, final int x_, final int y_, final int color_, final int effect_) {
		if (canvas != null) {
			paint.setAntiAlias(true);		
			
			paint.setTextSize(textSize);
			
			Paint.FontMetrics fmtc = paint.getFontMetrics();
			// y_ is the top of the text. With ascent -11, y_ = 10 gives a baseline of 21.
			int y = (int) (y_ + Math.abs(fmtc.ascent));			


			// paintの値を設定
			paint.setStrokeWidth(0);
			paint.setColor(color_);
			// Alpha must be set after setColor, because setColor replaces the paint's alpha with
			// the color's own.
			paint.setAlpha(alpha);
			paint.setStyle(Paint.Style.FILL);

			canvas.drawText(text, x_, y, paint);
			
			paint.setAntiAlias(false);
		}
	}

	/**
	 * canvasのクリア.
	 * 
	 * @param color_ 描画色
	 */
	public void clear(final int color_) {
		if (canvas != null) {
			canvas.drawColor(color_);
		}
	}

	/**
	 * canvasのクリア.
	 */
	public void clear() {
		clear(Color.WHITE);
	}

	/**
	 * 透明にクリア.
	 */
	public void clearTransparent() {
		if (canvas != null) {
			canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		}
	}

	/**
	 * 四角形の描画.
	 * 
	 * @param x_ x
	 * @param y_ y
	 * @param width_ 幅
	 * @param height_ 高さ
	 * @param color_ 描画色
	 */
	public void drawRect(final int x_, final int y_, final int width_, final int height_, final int color_) {
		if (canvas != null) {
			paint.setColor(color_);
			paint.setAlpha(alpha);
			paint.setStyle(Paint.Style.STROKE);

			// Width and height become right and bottom: (10, 20, 30, 40) gives Rect(10, 20, 40,
			// 60).
			Rect rect = new Rect(x_, y_, x_ + width_, y_ + height_);
			canvas.drawRect(rect, paint);
		}
	}

	/**
	 * 四角形の描画(塗りつぶし）.
	 * 
	 * @param x_ x
	 * @param y_ y
	 * @param width_ 幅
	 * @param height_ 高さ
	 * @param color_ 描画色
	 */
	public void fillRect(final int x_, final int y_, final int width_, final int height_, final int color_) {
		if (canvas != null) {
			paint.setColor(color_);
			paint.setAlpha(alpha);
			paint.setStyle(Paint.Style.FILL);

			Rect rect = new Rect(x_, y_, x_ + width_, y_ + height_);
			canvas.drawRect(rect, paint);
		}
	}

	public void clipRect(CGRect rect) {
		// Every clipRect must be paired with a clipRestore. The canvas must be set, which is only
		// true between Screen.lock and unlock.
		canvas.save();
		
		Rect r = new Rect((int)rect.origin.x, (int)rect.origin.y, (int)(rect.origin.x + rect.size.width), (int)(rect.origin.y + rect.size.height));
		canvas.clipRect(r);
	}
	
	public void clipRestore() {
		canvas.restore();
	}
	

	/**
	 * ビットマップの描画.
	 * 
	 * @param bitmap ビットマップ
	 * @param targetX 描画先 x
	 * @param targetY 描画先 y
	 * @param targetWidth 描画先 幅
	 * @param targetHeight 描画先 高さ
	 * @param sourceX 描画元 x
	 * @param sourceY 描画元 y
	 * @param sourceWidth 描画元 幅
	 * @param sourceHeight 描画元 高さ
	 */
	public void drawBitmap(final Bitmap bitmap, final int targetX, final int targetY, final int targetWidth,
			final int targetHeight, final int sourceX, final int sourceY, final int sourceWidth, final int sourceHeight) {
		if ((canvas != null) && (bitmap != null)) {
			// Nothing is drawn when targetWidth, targetHeight or sourceWidth is not positive.
			if ((0 < targetWidth) && (0 < targetHeight) && (0 < sourceWidth)) {

				// bitmapを転送
				paint.setAlpha(alpha);

				Rect src = new Rect(sourceX, sourceY, sourceX + sourceWidth, sourceY + sourceHeight);
				Rect dst = new Rect(targetX, targetY, targetX + targetWidth, targetY + targetHeight);

				canvas.drawBitmap(bitmap, src, dst, paint);
			}
		}
	}

	/**
	 * ビットマップの描画.
	 * 
	 * @param bitmap ビットマップ
	 * @param targetX 描画先 x
	 * @param targetY 描画先 y
	 */
	public void drawBitmap(final Bitmap bitmap, final float targetX, final float targetY) {
		if ((canvas != null) && (bitmap != null)) {

			// bitmapを転送
			paint.setAlpha(alpha);
			canvas.drawBitmap(bitmap, targetX, targetY, paint);
		}
	}

	/**
	 * ビットマップの描画.
	 * 
	 * @param bitmap ビットマップ
	 * @param matrix マトリックス
	 */
	public void drawBitmap(final Bitmap bitmap, final Matrix matrix) {
		if ((canvas != null) && (bitmap != null)) {

			// bitmapを転送
			paint.setAlpha(alpha);
			canvas.drawBitmap(bitmap, matrix, paint);
		}
	}
}
