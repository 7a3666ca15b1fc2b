/*
 * Shows a PNG loaded off the main thread inside a view. allocWithPath sizes the view to the
 * iPad-adjusted rect, stores the name and rect, and starts a detached thread that runs readImage.
 * readImage loads the image and posts end_read to the main thread. Unless Cancel has set the abort
 * flag first, end_read removes the existing subviews and adds one image view that fills the
 * bounds.
 */
package jp.co.ralberix.dragon;

import framework.ios.CoreGraphics.CGPoint;
import framework.ios.CoreGraphics.CGRect;
import framework.ios.Foundation.NSArray;
import framework.ios.Foundation.NSString;
import framework.ios.Foundation.NSThread;
import framework.ios.UIKit.UIApplication;
import framework.ios.UIKit.UIImage;
import framework.ios.UIKit.UIImageView;
import framework.ios.UIKit.UIView;

/// 遅延ロード画像ビュー
public class DelayImage extends UIView {
	NSString m_imgName;		// 画像ファイル名
	CGRect	 m_rect;		// 表示位置
	boolean	 m_abort;		// 画像ロード中止フラグ

	public static UIView alloc_2(){
		return alloc();
	}
	private DelayImage(){
	}
	public static DelayImage alloc(){
		return new DelayImage();
	}
	public DelayImage initWithFrame(CGRect frame){
		super.initWithFrame(frame);
		return this;
	}
    // 画像ファイル名とrectを指定して指定位置に表示する画像ビューとロードスレッドを作成
	public static DelayImage allocWithPath(NSString fname, CGRect rect){
		// The rect is adjusted before anything else, so m_rect and the frame both hold the
		// adjusted rect.
		rect = PngImage.wrap_iPad_rect(rect);
		final DelayImage delayImageView = alloc().initWithFrame(rect);
		delayImageView.m_imgName = fname;
		delayImageView.m_rect	 = rect;
		delayImageView.m_abort   = false;
		delayImageView.frame = rect;
		NSThread.detachNewThreadSelector(new Runnable(){
			public void run() {
				delayImageView.readImage();
			}
		});
		return delayImageView;
	}
	// 画像ロードスレッド本体（完了後メインスレッドへ通知）
	void readImage(){
		Debug.NSLog("(image read thread start)...%@", m_imgName);
		// The load runs on the detached thread; only the result is handed to the main thread
		// below.
		final PngImage png = PngImage.load_image(m_imgName);
		performSelectorOnMainThread(new Runnable(){
			public void run() {
				end_read(png.m_img);
			}
		}, false, UIApplication.getActivity());
	}
	// ロード中止要求
	void Cancel(){
		m_abort = true;
	}
	// メインスレッドから呼ばれる画面表示
	void end_read(UIImage img){
		// Cancel only sets this flag, so a load already running still finishes and its image is
		// then dropped here; m_imgName is cleared in both cases.
		if (!m_abort){
			CGRect rect = CGRect.Copy(m_rect);
			// The origin is zeroed because the image view sits in this view's own coordinates,
			// e.g. m_rect (100,50,200,80) becomes (0,0,200,80).
			rect.origin.y = rect.origin.x = 0;
			UIImageView imgView = UIImageView.alloc_3().initWithImage(img);
			imgView.frame = rect;
			// 既存のサブビューを消す
			NSArray views = subviews();
			for (int i = 0; i < NSArray.count(views); ++i)
			{
				UIView sub = (UIView) views.objectAtIndex(i);
				UIView.removeFromSuperview(sub);
			}
			addSubview(imgView);
		}
		m_imgName = null;
	}
}
