/*
 * Holds a simplified transform that is either a scale or a translation. mode says which one, and
 * tx/ty carry the factors or the offsets. Each static helper overwrites mode, tx and ty on the
 * object it is given and returns that object, so successive calls replace each other rather than
 * compose.
 */
package framework.ios.CoreGraphics;

public class CGAffineTransform {
	// a, b, c, d: 縦と横の拡大縮小
	public float a, b, c, d;
	// tx, ty: 移動量、または拡大縮小率 (mode による)
	public float tx, ty;
	public int mode;
	public static final int MODE_NONE = 0;
	public static final int MODE_SCALE = 1;
	public static final int MODE_TRANSLATE = 2;

	// 変換行列を初期状態に戻す
	static public CGAffineTransform Identity(CGAffineTransform t) {
		// For example, after Scale(t, 2, 3), Identity(t) leaves mode 0, tx 0 and ty 0.
		t.mode = MODE_NONE;
		t.tx = t.ty = 0;
		return t;
	}

	// 拡大縮小を適用する変換行列を作成する。
	static public CGAffineTransform MakeScale(float sx, float sy) {
		// MakeScale(2, 0.5) returns a fresh transform with mode MODE_SCALE, tx 2 and ty 0.5.
		return Scale(new CGAffineTransform(), sx, sy);
	}

	// 変換行列を拡大縮小に設定する。既存の設定は上書きされる。
	static public CGAffineTransform Scale(CGAffineTransform t, float x, float y) {
		t.mode = MODE_SCALE;
		t.tx = x;
		t.ty = y;
		return t;
	}

	// 変換行列を移動に設定する。既存の設定は上書きされる。
	static public CGAffineTransform Translate(CGAffineTransform t, float x,
			float y) {
		t.mode = MODE_TRANSLATE;
		t.tx = x;
		t.ty = y;
		return t;
	}

}
