/*
 * Floating coin effect. CreateEffect builds a view with a coin icon, a money label (green for zero
 * or more, red when negative) and an optional green name line. It adds the view on top of the
 * owner and starts a repeating 15 Hz timer. Each tick moves the view up by EFFECTSPEED and scales
 * it up briefly, then down. Once the life count reaches EFFECTLIFE, the view fades in 0.2 steps
 * until Exit invalidates the timer and removes it.
 */
package jp.co.ralberix.dragon;

import framework.ios.CoreGraphics.CGAffineTransform;
import framework.ios.CoreGraphics.CGPoint;
import framework.ios.CoreGraphics.CGRect;
import framework.ios.Foundation.NSObject;
import framework.ios.Foundation.NSString;
import framework.ios.Foundation.NSTimer;
import framework.ios.UIKit.UIColor;
import framework.ios.UIKit.UIFont;
import framework.ios.UIKit.UIImageView;
import framework.ios.UIKit.UILabel;
import framework.ios.UIKit.UITextAlignment;
import framework.ios.UIKit.UIView;

import java.util.TimerTask;

//
//	effectクラス（ユーザ情報を取得した時のエフェクト）
//
public class Effects extends NSObject implements df_Types {
	static final int EFFECTSPEED	= 4;			// 移動速度（上に上がるスピード）
	static final int EFFECTWIDTH	= 128;			// ボックスサイズ
	static final int EFFECTHEIGHT	= 20;			// 同上縦
	static final int EFFECTLIFE		= 60;			// 表示時間
	static final float EFFECTFADEOUT = 0.2f;		// フェードアウト時の透過率
	static final int EFFECTFONTSIZE	= 12;			// フォントのサイズ
	static final int EFFECT1STBIG	= 6;			// はじめに大きく表示するsprのカウント
	static final int EFFECT2NDSML 	= 6;			// その次に小さくするカウント

	// １行目金額最大サイズ
	static final int EFFECT_STR1_X	= 18;
	static final int EFFECT_STR1_Y	= 3;
	static final int EFFECT_STR1_W	= 110;
	static final int EFFECT_STR1_H	= 16;
	// ２行目メッセージ最大サイズ
	static final int EFFECT_STR2_X	= 0;
	static final int EFFECT_STR2_Y	= 20;
	static final int EFFECT_STR2_W	= 128;
	static final int EFFECT_STR2_H	= 16;

	// start functions	------------------------------------
	public static NSObject alloc(){
		return alloc_2();
	}		// インスタンス作成
	public static Effects alloc_2(){
		return new Effects();
	}	// インスタンス作成
	public Effects init(){
		return (Effects) super.init();
	}

	UIView		m_Owner;			// 現在の所有者
	UIView		m_View;				// 自ビュー
	int			m_Life;				// 経過カウント
	float		m_Alpha;			// 透過率（0~1.0)
	NSTimer		m_Interval;			// タイマーのインスタンス
	static String	effect_font = "Futura-Medium";

	void Exit(){
		Debug.NSLog2("Exit Effect key=%s", this);
		NSTimer.invalidate(m_Interval);
		m_Interval = null;
		
		UIView.removeFromSuperview(m_View);
		m_View = null;
		m_Owner = null;
	}
	static void set_green_color(UILabel text){
		text.setTextColor(UIColor.alloc_2().initWithRed(0.18039216f, 0.7372549f, 0.0f, 1.0f));
	}
	// コイン種別のアイコンを作成して返す
	static UIImageView make_line_icon(COINTYPE coin){
		UIImageView view = null;
		// The file is taken from effect_png by coin ordinal, so the table order must match
		// COINTYPE; ordinal 0 has no name.
		NSString filename = NSString.fromString(effect_png[coin.ordinal()]);
		if (filename != null){
			view = UIImageView.alloc_3().initWithImage(PngImage.getFile(filename));
			if (view != null){
				// The icon keeps its image size and sits at the effect view's top-left.
				CGRect rect = PngImage.get_image_rect(CGPoint.Make(0, 0), view.image.size);
				view.setFrame(rect);
			}
		}
		return view;
	}
	static final String[] effect_png = {
		null,
		"ic24_Gold.png",
		"ic24_Honor.png",
		"ic24_Gem.png",
	};
	
	// 金額を作成して返す（マイナスは赤）
	static UILabel make_line_money(int value){
		CGRect rect = CGRect.Make(EFFECT_STR1_X, EFFECT_STR1_Y, EFFECT_STR1_W, EFFECT_STR1_H);
		rect = PngImage.wrap_iPad_rect(rect);
		UILabel text = UILabel.alloc_3().initWithFrame(rect);
		text.setFont(UIFont.fontWithName(effect_font, PngImage.cv_iPad_double(EFFECTFONTSIZE)));
		text.setTextAlignment(UITextAlignment.Left);
		// The background colour's alpha is 0, so only the text shows over the owner.
		text.setBackgroundColor(UIColor.blueColor().colorWithAlphaComponent(0.0f));
		if (value >= 0)
			set_green_color(text);
		else
			text.setTextColor(UIColor.redColor());
		text.setText(TextView.cvt3dec(value));
		text.setNumberOfLines(0);
		return text;
	}
	// 緑色の説明文を作成して返す
	static UILabel make_line_name(NSString name){
		CGRect rect = CGRect.Make(EFFECT_STR2_X, EFFECT_STR2_Y, EFFECT_STR2_W, EFFECT_STR2_H);
		rect = PngImage.wrap_iPad_rect(rect);
		UILabel text = UILabel.alloc_3().initWithFrame(rect);
		text.setFont(UIFont.fontWithName(effect_font, PngImage.cv_iPad_double(EFFECTFONTSIZE)));
		text.setTextAlignment(UITextAlignment.Left);
		text.setBackgroundColor(UIColor.blueColor().colorWithAlphaComponent(0.0f));
		set_green_color(text);
		text.setText(name);
		text.setNumberOfLines(0);
		return text;
	}
	// Effectを作成する（coinの種類に応じたsprを表示する）
	static Effects CreateEffect(final UIView owner, CGPoint pos, final COINTYPE coin, int value, NSString name){
		final Effects effect = alloc_2().init();
		Debug.NSLog5("start Effect coin=%d,value=%d,name=%@,key=%s", coin.ordinal(), value, name, effect);
		if (effect != null){
			// The box is EFFECTWIDTH x EFFECTHEIGHT (128x20) at pos before the iPad adjustment.
			CGRect rect = CGRect.Make(pos.x, pos.y, EFFECTWIDTH, EFFECTHEIGHT);
			rect = PngImage.wrap_iPad_rect(rect);
			UIView view = UIView.alloc_2().initWithFrame(rect);
			view.addSubview(make_line_icon(coin));	// 凡例：左上に出る小アイコン
			// TextViewを張り付ける
			view.addSubview(make_line_money(value));	// 上段：マイナスの場合は赤
			if (name != null)
				view.addSubview(make_line_name(name));	// 下段：指定された場合のみ

			// The center is reset from the unadjusted pos and then converted, e.g. pos (220,234)
			// gives (284,244) before the iPad conversion.
			view.center = CGPoint.Make(pos.x+EFFECTWIDTH/2, pos.y+EFFECTHEIGHT/2);
			view.center = PngImage.wrap_iPad_point(view.center);
			owner.addSubview(view);
			owner.bringSubviewToFront(view);
			// member変数のセット
			effect.m_Owner = owner;
			effect.m_Life = 0;
			effect.m_Alpha = 1.0f;
			effect.m_View = view;
			// インターバルタイマーのセット（float/sec）
			effect.m_Interval = NSTimer.scheduledTimerWithTimeInterval(1.0f/15, new TimerTask(){

				public void run(){
					effect.onTimer();
				}}, true);
		}
		return effect;
	}
	// Effect TimerFunction
	void onTimer(){
		// Ticks arriving after Exit has cleared m_Interval do nothing.
		if (m_Interval != null){
			m_Life += EFFECTSPEED;
			// Life grows by 4 per tick, so the fade begins at the 15th tick (60); alpha steps 0.8,
			// 0.6, and so on, and Exit runs once it reaches 0 or below.
			if (EFFECTLIFE <= m_Life)
			{
				m_Alpha -= EFFECTFADEOUT;
				m_View.alpha = m_Alpha;
				if (m_Alpha <= 0)
				{
					Exit();	// 時間経過により終了
					return;
				}
			}
			m_Owner.bringSubviewToFront(m_View);
			CGRect rect = m_View.frame;
			rect.origin.y -= EFFECTSPEED;	// up rect
			// Ticks with life below 24 (the first six) use a scale of 1.2 and those below 48 use
			// 0.8; after that the transform is left at 0.8.
			if (m_Life < EFFECT1STBIG*EFFECTSPEED)
			{
		        m_View.transform = CGAffineTransform.MakeScale(1.2f, 1.2f);
			}else if (m_Life < (EFFECT1STBIG+EFFECT2NDSML)*EFFECTSPEED)
			{
		        m_View.transform = CGAffineTransform.MakeScale(0.8f, 0.8f);
			}
			m_View.frame = rect;
		}
	}
	// End functions	------------------------------------
}
