/*
 * A render target of fixed virtual size. The game draws into the virtualScreen bitmap, and unlock
 * scales that bitmap, centered, onto the SurfaceHolder's canvas. setHolder and setSize must come
 * before create, which runs only once and derives the density and the letterbox offsets. lock and
 * unlock work as a pair: lock points the inherited canvas at the bitmap and returns this screen,
 * and unlock posts the frame and clears canvas so the next lock can succeed.
 */
package framework.base;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.SurfaceHolder;

import framework.ios.UIKit.UIApplication;
import framework.ios.UIKit.UIImage;

/**
 * 画面.
 */
public class Screen extends Graphics {

	/** 背景カラー. */
	public int color;

	/** 背景画像. */
	public UIImage backGroundImage;

	/** 仮想画面. */
	public UIImage virtualScreen;

	/** SurfaceHolder. */
	protected SurfaceHolder holder;

	/** 密度. */
	protected float density;
	
	/** 仮想画面のX位置. */
	protected int virtualX;
	
	/** 仮想画面のY位置. */
	protected int virtualY;	

	/** 作成済みフラグ. */
	protected boolean created;

	/** 画面のサイズ WIDTH. */
	protected int screenWidth;

	/** 画面のサイズ HEIGHT. */
	protected int screenHeight;

	/** 仮想画面のサイズ WIDTH. */
	protected int virtualWidth;

	/** 仮想画面のサイズ HEIGHT. */
	protected int virtualHeight;

	/**
	 * コンストラクタ.
	 */
	public Screen() {
		// There is no canvas until lock() supplies one, so Graphics calls made before that do
		// nothing.
		super(null);
		color = Color.BLACK;
		density = 1.0f;
		created = false;
	}

	/**
	 * Holderのセット.
	 * 
	 * @param holder_ SurfaceHolder
	 */
	public void setHolder(final SurfaceHolder holder_) {
		// Only the first holder is kept; any later one is ignored.
		if (holder == null) {
			holder = holder_;
		}
	}

	/**
	 * 仮想画面のサイズセット.
	 * 
	 * @param width 幅
	 * @param height 高さ
	 */
	public void setSize(final int width, final int height) {
		virtualWidth = width;
		virtualHeight = height;
	}

	/**
	 * 密度を取得する.
	 * 
	 * @return 密度
	 */
	public float getDensity() {

		return density;
	}

	/**
	 * 作成済みチェック.
	 * 
	 * @return 作成済みの場合true
	 */
	public boolean isCreated() {
		return created;
	}

	/**
	 * 画面の生成.
	 * 
	 * @param screenWidth_ スクリーン 幅
	 * @param screenHeight_ スクリーン 高さ
	 */
	public void create(final int screenWidth_, final int screenHeight_) {
		if (!created) {

			screenWidth = screenWidth_;
			screenHeight = screenHeight_;

			// Density comes from the shorter screen side. For example, a virtual 320x480 on a
			// 720x1280 portrait screen gives 720/320 = 2.25.
			if (screenWidth_ > screenHeight_) {
				density = (float) screenHeight_ / (float) virtualHeight;
			} else {
				density = (float) screenWidth_ / (float) virtualWidth;
			}

			createVirtualScreen();
			created = true;
		}
	}

	/**
	 * 仮想画面の生成.
	 */
	protected void createVirtualScreen() {
		float density = getDensity();

		virtualScreen = UIImage.create(virtualWidth, virtualHeight);

		// The offsets center the scaled image. With 2.25: x = (720 - 720)/2 = 0 and y = (1280 -
		// 1080)/2 = 100.
		int x = (screenWidth - (int) (virtualWidth * density)) / 2;
		int y = (screenHeight - (int) (virtualHeight * density)) / 2;

		virtualX = x;
		virtualY = y;
	}

	/**
	 * 仮想画面の座標からスクリーンの座標X取得.
	 * 
	 * @param x 仮想画面の座標X
	 * @return スクリーンの座標X
	 */
	public int virtualToScreenX(final int x) {
		return (int) (x * getDensity()) + virtualX;
	}

	/**
	 * 仮想画面の座標からスクリーンの座標Y取得.
	 * 
	 * @param y 仮想画面の座標Y
	 * @return スクリーンの座標Y
	 */
	public int virtualToScreenY(final int y) {
		return (int) (y * getDensity()) + virtualY;
	}

	/**
	 * スクリーンの座標X取得.
	 * 
	 * @param x スクリーンの座標X
	 * @return 仮想画面の座標X
	 */
	public int screenToVirtualX(final int x) {
		// This is the inverse of virtualToScreenY. With the example above, screen y 325 gives (325
		// - 100)/2.25 = 100.
		return (int) ((x - virtualX) / getDensity());
	}

	/**
	 * スクリーンの座標Y取得.
	 * 
	 * @param y スクリーンの座標Y
	 * @return 仮想画面の座標Y
	 */
	public int screenToVirtualY(final int y) {
		return (int) ((y - virtualY) / getDensity());
	}

	/**
	 * 仮想画面のBitmap取得
	 * @return Bitmap
	 */
	public Bitmap getBitmap() {
		return virtualScreen.getBitmap();
	}
	
	/**
	 * ロック.
	 * 
	 * @return Graphics
	 */
	public Graphics lock() {

		Graphics g = null;

		// The method returns null when the screen is already locked, has no holder yet, or create
		// hasn't run yet, so callers must check for null.
		if ((canvas == null) && (holder != null) && (virtualScreen != null)) {
			Canvas offCanvas = new Canvas(virtualScreen.getBitmap());

			canvas = offCanvas;
			g = this;
		}

		return g;
	}

	/**
	 * ロック解除.
	 */
	public void unlock() {
		if (canvas != null) {

			if ((holder != null) && (virtualScreen != null)) {
				Canvas surfaceCanvas = holder.lockCanvas();
				// If the surface canvas isn't available, the frame is skipped, but canvas is still
				// cleared below.
				if (surfaceCanvas != null) {
					int left, top, right, bottom;

					int uiLeft, uiTop, uiRight, uiBottom;
					uiLeft = 0;
					uiTop = 0;
					uiRight = uiLeft + virtualWidth;
					uiBottom = uiTop + virtualHeight;

					left = virtualToScreenX(uiLeft);
					top = virtualToScreenY(uiTop);
					right = virtualToScreenX(uiRight);
					bottom = virtualToScreenY(uiBottom);

					BitmapDrawable drawable = new BitmapDrawable(UIApplication.getContext().getResources(),
							virtualScreen.bitmap);
					// Bounds come from the virtual corners. In the example they are (0,100) to
					// (720,1180), so the bitmap is stretched to fill them.
					drawable.setBounds(left, top, right, bottom);
					drawable.draw(surfaceCanvas);

					holder.unlockCanvasAndPost(surfaceCanvas);
				}
			}

			// Clearing canvas is what lets the next lock() succeed.
			canvas = null;
		}
	}
}
