package jp.co.ralberix.dragon;

import framework.base.Graphics;
import framework.ios.CoreGraphics.CGPoint;
import framework.ios.CoreGraphics.CGRect;
import framework.ios.CoreGraphics.CGSize;
import framework.ios.Foundation.NSString;
import framework.ios.Foundation.NSTimer;
import framework.ios.UIKit.UIColor;
import framework.ios.UIKit.UIFont;
import framework.ios.UIKit.UIImage;
import framework.ios.UIKit.UIImageView;
import framework.ios.UIKit.UILabel;
import framework.ios.UIKit.UITextAlignment;
import framework.ios.UIKit.UIView;

import java.util.TimerTask;

/// テキスト表示
public class TextView extends UIView implements df_Types
{
	// pngファイル
	static final String[] png_list;

	// 画像の構成表 (pngインデックス, x, y)
	static final short[][] bg_pos;

	// フォント名
	static final String[] fnt_family;

	// png画像内の文字表示領域 (揃え, x, y, w, h, フォントサイズ, フォント)
	public static final int[][] text_area;

	// バー表示領域 (pngインデックス, x, y, w, h)
	static final int[][] bar_zone;

	public static UIView alloc_2() { return alloc(); }

	public static TextView alloc()
	{
		return new TextView();
	}

	////////////////////////////////////////////
	// 	初期化処理
	////////////////////////////////////////////
	public TextView initWithFrame(CGRect frame)
	{
		super.initWithFrame(frame);
		if (this != null)
		{
			m_bar_index = 0;
			m_time_left = 0;
			m_after_id  = -1;

			m_img_view = null;
			m_bar_view = null;
			m_txt_view = null;
		}
		return this;
	}

	public void onDraw(Graphics g)
	{
		super.onDraw(g);
	}

	public static int FontSize(int txt_id)
	{
		int fnt_size = text_area[txt_id][5];
		// Font 0 in language 0 is enlarged by a sixth, using integer division. For example, 12
		// becomes 12 + 2 = 14.
		if (text_area[txt_id][6] == 0 && WinCtrl.getLanguage() == 0)
		{
			fnt_size = fnt_size + (fnt_size/6) ;
		}
		return PngImage.cv_iPad_double(fnt_size);
	}

	/// 画像の矩形を返す
	public CGRect get_img_rect()
	{
		return CGRect.Copy(m_img_view.frame);
	}

	/// ラベルだけを生成する
	public static UILabel CreateOnlyString(NSString str, int txt_id, UITextAlignment align)
	{
		// Text ids are offset by 846, so id 846 maps to text_area row 0. Ids outside the table, a
		// null string or a non-positive font size give null.
		final int text_idx = txt_id - 846;
		if (str == null || text_idx < 0 || text_idx >= text_area.length) return null;
		UILabel label = null;
		final int fontsize = FontSize(text_idx);
		if (fontsize > 0)
		{
			int x = 0 + text_area[text_idx][1];
			int y = 0 + text_area[text_idx][2];
			int w = 0 + text_area[text_idx][3];
			int h = 0 + text_area[text_idx][4];
			CGRect rect = CGRect.Make(x, y, w, h);
			rect = PngImage.wrap_iPad_rect(rect);
			label = UILabel.alloc_3().initWithFrame(rect);
			// Column 6 of text_area selects the font family.
			UIFont font = UIFont.fontWithName(fnt_family[text_area[text_idx][6]], fontsize);
			label.setFont(font);
	        label.setAdjustsFontSizeToFitWidth(true);
	        label.setMinimumFontSize(8);
			label.setTextAlignment(align);
			// The background is fully transparent. The text shrinks to fit down to size 8, and
			// lines are unlimited.
			label.setBackgroundColor(UIColor.blueColor().colorWithAlphaComponent(0.0f));
			label.setTextColor(UIColor.whiteColor());
			label.setText(str);
			label.setNumberOfLines(0);
		}
		return label;
	}


	/// ラベルだけを生成する
	public static UILabel CreateOnlyString(String str, int txt_id, UITextAlignment align)
	{
		return CreateOnlyString(NSString.fromString(str), txt_id, align); 
	}

	UILabel setup_text_string(int txt_id, NSString str)
	{
		UITextAlignment align = UITextAlignment.Center;
		if (txt_id >= 0 && txt_id < text_area.length)
		{
			align = UITextAlignment.valueOf(text_area[txt_id][0]);
		}
		// The offset is added back because CreateOnlyString subtracts it. An index outside the
		// table falls back to centred alignment, but CreateOnlyString then returns null.
		UILabel text = CreateOnlyString(str, txt_id + 846, align);
		m_txt_view = text;
		m_txt_index = txt_id;
		return text;
	}

	/// 数値３桁カンマ
	public static NSString cvt3dec(int number)
	{
		// This groups digits by three. For example, 1234567 becomes 1,234,567.
		return NSString.stringWithFormat("%1$,3d", new Object[] {number});
	}

	/// 数値付き画像を生成する
	public static TextView CreateNumber(int img_id, int txt_id, int num)
	{
		return Create(img_id, -1, 0, 0, txt_id, cvt3dec(num));
	}

	/// バーチャート付き画像を生成する
	//	txt_mode:
	//		NONE   文字なし
	//		NOW    現在値
	//		NOWMAX 現在値/最大値
	//		TIME   残り時間
	public static TextView CreateBar(int img_id, int bar_id, int bar_limit, BARTXT txt_mode,
										int txt_id, int num, boolean countdown,
										int next, int after_id, WinCtrl after_self)
	{
		TextView ret = null;
		// A negative limit is treated as 0. num is capped at the limit, and a negative num or a
		// zero limit returns null.
		if (bar_limit < 0) bar_limit = 0;
		if (bar_limit < num) num = bar_limit;
		if (num >= 0 && bar_limit > 0)
		{
			NSString str = null;
			switch (txt_mode)
			{
			case NOW:
				str = cvt3dec(num);
				break;
			case NOWMAX:
				str = NSString.stringWithFormat("%@/%@", cvt3dec(num), cvt3dec(bar_limit));
				break;
			case TIME:
				if (bar_limit < num) num = bar_limit;
				str = WinCtrl.get_str_time(num);
				// In TIME mode the label shows the remaining time, but the bar is given the
				// elapsed part. For example, with limit 60 and num 45 the label reads 45 and the
				// bar is drawn at 15 of 60, so it fills up as time runs out.
				num = bar_limit - num;
				break;
			default:
				break;
			}
			ret = Create(img_id, bar_id, bar_limit, num, txt_id, str);

			if (countdown)
			{
				ret.m_bar_limit  = bar_limit;
				// This equals the original remaining count in TIME mode. When it is already 0,
				// onTimer finishes the countdown at once instead of arming a timer.
				ret.m_time_left  = bar_limit - num;
				ret.m_time_zero  = next;
				ret.m_after_id   = after_id;
				ret.m_after_self = after_self;

                if (ret.m_time_left > 0)
                {
					scheduledTimerWithTimeInterval(1.0f, ret, false);
                }
                else
                {
                	ret.onTimer();
                }
			}
		}
		return ret;
	}

	private static NSTimer scheduledTimerWithTimeInterval(float interval, final TextView target, boolean repeat)
	{
		return NSTimer.scheduledTimerWithTimeInterval(interval, new TimerTask(){
			public void run()
			{
				target.onTimer();
			}
		}, repeat);
	}

	/// 1秒ごとのカウントダウン処理
    void onTimer()
    {
		if (m_time_left > 0) m_time_left--;
		final int left = m_time_left;
		final int limit = m_bar_limit;
		if (left == 0)
		{
			m_bar_view.hidden = true;
			UIView.removeFromSuperview(m_bar_view);
			m_txt_view.hidden = true;
			UIView.removeFromSuperview(m_txt_view);
			// A non-negative m_time_zero is an image id, offset by 2 like img_id in Create, that
			// replaces the background when the countdown ends. A negative value hides the image
			// instead and fires the after_id callback.
			if (m_time_zero >= 0)
			{
				int img_id = (m_time_zero - 2);
				if (img_id >= 0 && img_id < bg_pos.length)
				{
					UIImage next_img = PngImage.getFile(png_list[bg_pos[img_id][0]]);
					CGPoint pos = CGPoint.Make(bg_pos[img_id][1], bg_pos[img_id][2]);
					CGRect rect = PngImage.get_image_rect(pos, next_img.size);
					setFrame(rect);
					rect.origin.y = rect.origin.x = 0.0f;
					m_img_view.setFrame(rect);
					m_img_view.setImage(next_img);
				}
			}
			else
			{
				m_img_view.hidden = true;
				UIView.removeFromSuperview(m_img_view);
				// m_after_id of -1, the value initWithFrame sets, means no callback. Only a
				// FINANCE owner is notified.
				if (m_after_id >= 0 && m_after_self != null)
				{
					switch (m_after_self.m_code)
					{
					case FINANCE:
						((Finance)m_after_self).sig_finish_income_wait(m_after_id);
						break;
					default:
						break;
					}
				}
			}
		}
        else
        {
			// The bar shows the elapsed part of the limit.
			change_image_Bar(limit-left, limit);
			NSString str = WinCtrl.get_str_time(left);
			change_Text_string(str);

            // reset timer
            if (m_time_left > 0 && superview != null)
            {
				scheduledTimerWithTimeInterval(1.0f, this, false);
            }
        }
    }



	/// ボタンだけ生成する
	public static TextView CreateButton(int img_id)
	{
		return Create(img_id, -1, 0, 0, -1, null);
	}

	/// 文字列だけ付けて画像を生成する
	public static TextView CreateString(int img_id, int txt_id, NSString str)
	{
		return Create(img_id, -1, 0, 0, txt_id, str);
	}

	/// バーチャート付きテキスト画像を生成する（全部付ける）
	public static TextView Create(int img_id, int bar_id,
									int bar_limit, int bar_now,
									int txt_id, NSString str)
	{
		TextView		win = null;
		final int img_idx = img_id - 2;
		final int bar_idx = bar_id - 1148;
		final int text_idx = txt_id - 846;
		if (img_idx >= 0 && img_idx < bg_pos.length)
		{
			UIImageView pict = UIImageView.alloc_3().initWithImage(PngImage.getFile(png_list[bg_pos[img_idx][0]]));
			CGRect rect = PngImage.get_image_rect(CGPoint.Make(bg_pos[img_idx][1], bg_pos[img_idx][2]), pict.image.size);

			win = alloc().initWithFrame(rect);
			// The window frame holds the screen position, and the image sits at the window's
			// origin.
			rect.origin.y = rect.origin.x = 0.0f;
			pict.setFrame(rect);
			win.m_img_view = pict;
			if (bar_idx >= 0 && bar_limit > 0 && bar_idx < bar_zone.length)
			{
				// The bar length is scaled to the zone width and the product is computed in int.
				// For example, 30 of 60 in a 200-wide zone gives 100. A negative bar_now adds no
				// bar.
				int len = bar_now * bar_zone[bar_idx][3] / bar_limit;
				if (Debug.isDebug() && bar_idx == 0)
				{
					Debug.NSLog("now=%d,max=%d,len=%d,w=%d", bar_now, bar_limit, len, bar_zone[bar_idx][3]);
				}
				if (len >= 0)
				{
					UIImageView box = UIImageView.alloc_3().initWithImage(PngImage.getFile(png_list[bar_zone[bar_idx][0]]));
					// An empty bar is kept at width 1 but hidden.
					if (len == 0)
					{
						box.hidden = true;
						len = 1;
					}
					rect = PngImage.wrap_iPad_rect(CGRect.Make(bar_zone[bar_idx][1], bar_zone[bar_idx][2], len, bar_zone[bar_idx][4]));
					box.setFrame(rect);
					pict.addSubview(box);
					win.m_bar_view = box;
				}
				win.m_bar_index = bar_idx;
			}
			if (str != null && text_idx >= 0 && text_idx < text_area.length)
			{
				UILabel text = win.setup_text_string(text_idx, str);
				if (text != null)
				{
					text.setNumberOfLines(0);
					// The label is added to the image view, not to the window.
					pict.addSubview(text);
				}
			}

			win.addSubview(pict);
		}
		return win;
	}

	/// 枠ごと移動する
	void move_frame(CGPoint pos)
	{
		// The offset is relative to the current frame.
		CGRect rect = frame;
		rect.origin.x += pos.x;
		rect.origin.y += pos.y;
		setFrame(rect);
	}

	/// 背景イメージだけ動す
	void move_BG_point(CGPoint pos)
	{
		CGRect rect = m_img_view.frame;
		rect.origin.x += pos.x;
		rect.origin.y += pos.y;
		m_img_view.setFrame(rect);
	}

	/// 背景イメージの大きさを変える
	public void change_image_size(CGSize size)
	{
		CGRect rect = m_img_view.frame;
		rect.size = size;
		m_img_view.setFrame(rect);
	}

	/// 背景だけ差し換える
	public void change_image_BG(UIImage img)
	{
		m_img_view.setImage(img);
	}

	/// バー差し替える
	void change_image_Bar(int val, int limit)
	{
		if (limit > 0)
		{
			int len = val * bar_zone[m_bar_index][3] / limit;
			if (len >= 0)
			{
				// The bar view is created on first use.
				if (m_bar_view == null)
				{
					UIImageView box = (UIImageView)PngImage.add_face_img(m_img_view, NSString.fromString(png_list[bar_zone[m_bar_index][0]]), 0, 0);
					m_bar_view = box;
				}

				if (len == 0)
				{
					m_bar_view.hidden = true;
					len = 1;
				}
				else
				{
					m_bar_view.hidden = false;
				}
				CGRect rect = CGRect.Make(bar_zone[m_bar_index][1], bar_zone[m_bar_index][2], len, bar_zone[m_bar_index][4]);
				rect = PngImage.wrap_iPad_rect(rect);
				m_bar_view.setFrame(rect);
			}
			else
			{
				// A negative length removes the bar.
				UIView.removeFromSuperview(m_bar_view);
				m_bar_view = null;
			}
		}
	}


	/// 数値部分（textview）を差し替える
	public void change_Text_string(NSString str)
	{
		// The label is created on first use, so m_txt_index must already be a valid text_area
		// index.
		if (m_txt_view == null)
		{
			UILabel text = setup_text_string(m_txt_index, str);
			if (text != null)
			{
				text.setNumberOfLines(0);
				m_img_view.addSubview(text);
				m_txt_view = text;
			}			
		}
		else
		{
			m_txt_view.setText(str);
		}
	}


	/// 数値部分だけを差し換える
	public void change_Text_number(int num)
	{
		change_Text_string(cvt3dec(num));
	}


	/// バーだけを生成する
	public static UIImageView CreateOnlyBar(int bar_id, int bar_now, int bar_limit)
	{
		final int bar_idx = bar_id - 1148;
		if (bar_idx >= 0 && bar_idx < bar_zone.length && bar_limit > 0)
		{
			int len = bar_now * bar_zone[bar_idx][3] / bar_limit;
			if (len >= 0)
			{
				UIImageView view = UIImageView.alloc_3().initWithImage(PngImage.getFile(png_list[bar_zone[bar_idx][0]]));
				if (len == 0)
				{
					view.hidden = true;
					len = 1;
				}
				CGRect rect = CGRect.Make(bar_zone[bar_idx][1], bar_zone[bar_idx][2], len, bar_zone[bar_idx][4]);
				rect = PngImage.wrap_iPad_rect(rect);
				view.setFrame(rect);
				return view;
			}
		}
		return null;
	}

	public void swap_image_BG(TextView img)
	{
		// Only the images are swapped; the frames stay.
		UIImage tmp = m_img_view.image;
		m_img_view.setImage(img.m_img_view.image);
		img.m_img_view.setImage(tmp);
	}

	public void overwrite_textview(TextView new_view)
	{
		m_bar_index = new_view.m_bar_index;
		m_txt_index = new_view.m_txt_index;
		m_time_left = new_view.m_time_left;
		m_bar_limit = new_view.m_bar_limit;
		m_time_zero = new_view.m_time_zero;
		m_after_id  = new_view.m_after_id;
		m_after_self = new_view.m_after_self;

		// Existing views are updated in place from new_view. Missing image and bar views adopt
		// new_view's, while a missing label stays null.
		if (m_img_view != null)
		{
			m_img_view.setFrame(new_view.m_img_view.frame);
			m_img_view.setImage(new_view.m_img_view.image);
			m_img_view.setHidden(new_view.m_img_view.hidden);
		}
		else
		{
			m_img_view = new_view.m_img_view;
		}

		if (m_bar_view != null)
		{
			m_bar_view.setFrame(new_view.m_bar_view.frame);
			m_bar_view.setImage(new_view.m_bar_view.image);
			m_bar_view.setHidden(new_view.m_bar_view.hidden);
		}
		else
		{
			m_bar_view = new_view.m_bar_view;
		}

		if (m_txt_view != null)
		{
			m_txt_view.setFrame(new_view.m_txt_view.frame);
			m_txt_view.setText(new_view.m_txt_view.text);
			m_txt_view.setHidden(new_view.m_txt_view.hidden);
		}
	}

	void change_Text_Color(UIColor color)
	{
		if (m_txt_view != null)
		{
			m_txt_view.setTextColor(color);
		}
	}

	////////////////////////////////////////
	// プロパティ
	////////////////////////////////////////
	int 			m_bar_index;// 表示しているバーのインデックス
	int 			m_txt_index;// 表示しているテキストのインデックス
	int 			m_time_left;// 残りカウントダウン
	int 			m_bar_limit;// バー最大値
	int 			m_time_zero;// カウントダウン終了後に変更するイメージデータ
	int 			m_after_id;
	WinCtrl 		m_after_self;


	////////////////////////////////////////
	// データ分ける
	////////////////////////////////////////
	UIImageView			m_img_view;

	UILabel				m_txt_view;

	UIImageView			m_bar_view;

}
