package framework.ios.UIKit;

import android.graphics.Color;

import java.util.ArrayList;

import framework.base.Graphics;
import framework.ios.CoreGraphics.CGPoint;
import framework.ios.CoreGraphics.CGRect;
import framework.ios.Foundation.NSString;

/**
 * Text in a frame, centred vertically as in iOS. With numberOfLines 0 the text breaks at line
 * feeds and wraps to the frame width (at a space where there is one, else between characters).
 * With adjustsFontSizeToFitWidth the size shrinks, not below minimumFontSize, until the text fits
 * the lines the frame height holds (at least one).
 */
public class UILabel extends UIView {
	/** The iOS system font size, used while no font is set. */
	private static final float	DEFAULT_FONT_SIZE = 17.0f;

	public		NSString		text;
	public		UITextAlignment	textAlignment = UITextAlignment.Left;
	protected	UIFont			font;
	protected	UIColor			textColor = UIColor.blackColor();
	protected	UIColor			backgroundColor;
	protected	int				numberOfLines = 1;
	protected	boolean			adjustsFontSizeToFitWidth;
	protected	float			minimumFontSize;

	/** The last layout, its text size in pixels and what it was made from (drawing thread only). */
	private		ArrayList<String>	layoutLines;
	private		int					layoutSize;
	private		String				layoutKey;

	public static UIView alloc_2(){
		return UILabel.alloc_3();
	}
	protected UILabel(){
	}
	public static UILabel alloc_3(){
		return new UILabel();
	}
	@Override public UILabel initWithFrame(CGRect frm){
		super.initWithFrame(frm);
		return this;
	}

	public void setText(NSString s){
		text = s;
	}
	public void setTextAlignment(UITextAlignment a){
		textAlignment = a;
	}
	public void setTextColor(UIColor c){
		textColor = c;
	}
	public void setBackgroundColor(UIColor c){
		backgroundColor = c;
	}
	public void setFont(UIFont f){
		font = f;
	}
	public void setNumberOfLines(int n){
		numberOfLines = n;
	}
	public void setAdjustsFontSizeToFitWidth(boolean b){
		adjustsFontSizeToFitWidth = b;
	}
	public void setMinimumFontSize(float s){
		minimumFontSize = s;
	}

	@Override public void onDraw(Graphics graphics){
		if(isDraw()){
			float scale = UIScreen.mainScreen().scale;
			// The transforms above this label (and its own) scale the text too.
			float[] r = getRectInWindow(true);
			CGPoint scroll = getContentOffset();
			if(scroll != null){
				r[0] -= scroll.x;
				r[1] -= scroll.y;
			}
			int x = (int)(r[0] * scale);
			int y = (int)(r[1] * scale);
			int w = (int)(r[2] * scale);
			int h = (int)(r[3] * scale);
			float alpha = getAbsoluteAlpha();

			UIColor bg = backgroundColor;
			if(bg != null && bg.a > 0.0f){
				graphics.setAlpha((int)(255 * alpha * bg.a));
				graphics.fillRect(x, y, w, h, argb(bg));
			}

			NSString str = text;
			UIColor color = textColor;
			if(NSString.length(str) > 0 && color != null){
				float size = (font != null ? font.pointSize : DEFAULT_FONT_SIZE) * scale * r[4];
				float min  = minimumFontSize * scale * r[4];
				// The layout is kept while nothing it depends on changes, since it is asked for
				// every frame.
				String key = str.toString() + "\n" + w + "," + h + "," + size + "," + min + "," + numberOfLines + "," + adjustsFontSizeToFitWidth;
				if(!key.equals(layoutKey)){
					while(true){
						graphics.setTextSize((int)size);
						layoutLines = layout(graphics, str.toString(), w);
						if(!adjustsFontSizeToFitWidth || size - 1 < Math.max(1.0f, min)) break;
						int maxLines = numberOfLines == 1 ? 1 : Math.max(1, h / Math.max(1, graphics.getTextHeight(str.toString())));
						if(layoutLines.size() <= maxLines && widest(graphics, layoutLines) <= w) break;
						size -= 1;
					}
					layoutSize = (int)size;
					layoutKey = key;
				}

				graphics.setTextSize(layoutSize);
				int lineHeight = graphics.getTextHeight(str.toString());
				graphics.setAlpha((int)(255 * alpha * color.a));
				int ly = y + (h - lineHeight * layoutLines.size())/2;
				for(String line : layoutLines){
					int lw = graphics.getTextWidth(line);
					int lx = x;
					if(textAlignment == UITextAlignment.Center){
						lx += (w - lw)/2;
					}else if(textAlignment == UITextAlignment.Right){
						lx += w - lw;
					}
					graphics.drawText(line, lx, ly, argb(color), 0);
					ly += lineHeight;
				}
			}
		}
		super.onDraw(graphics);
	}

	/**
	 * The lines to draw at the current text size.
	 */
	private ArrayList<String> layout(Graphics graphics, String str, int width){
		ArrayList<String> lines = new ArrayList<String>();
		if(numberOfLines == 1){
			lines.add(str);
			return lines;
		}
		for(String para : str.split("\n", -1)){
			int start = 0;
			int len = para.length();
			while(true){
				if(graphics.getTextWidth(para.substring(start)) <= width){
					lines.add(para.substring(start));
					break;
				}
				int end = start;
				while(end < len && graphics.getTextWidth(para.substring(start, end + 1)) <= width){
					end++;
				}
				int space = para.lastIndexOf(' ', end);
				if(space > start){
					end = space;
				}else if(end == start){
					end = start + 1;
				}
				lines.add(para.substring(start, end));
				start = end;
				while(start < len && para.charAt(start) == ' '){
					start++;
				}
				if(start == len) break;
			}
		}
		return lines;
	}
	private static int widest(Graphics graphics, ArrayList<String> lines){
		int w = 0;
		for(String line : lines){
			w = Math.max(w, graphics.getTextWidth(line));
		}
		return w;
	}
	private static int argb(UIColor c){
		return Color.argb((int)(255 * c.a), (int)(255 * c.r), (int)(255 * c.g), (int)(255 * c.b));
	}
}
