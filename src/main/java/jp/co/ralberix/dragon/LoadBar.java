/*
 * Shows a loading bar with a "Now Loading... NN%" label. init stores the step limit and builds two
 * equal bar images with the label on top. Each Update_Progress call advances one step, refreshes
 * the text and narrows the upper image from its left edge so that more of the lower image shows
 * through. Destroy detaches and drops the three subviews.
 */
package jp.co.ralberix.dragon;

import framework.ios.CoreGraphics.CGPoint;
import framework.ios.CoreGraphics.CGRect;
import framework.ios.Foundation.NSString;
import framework.ios.UIKit.UIColor;
import framework.ios.UIKit.UIFont;
import framework.ios.UIKit.UIImageView;
import framework.ios.UIKit.UILabel;
import framework.ios.UIKit.UITextAlignment;
import framework.ios.UIKit.UIView;

//ロード表示
public class LoadBar extends UIView
{
	/**
	 * Steps done so far; starts at 0 and is never raised past m_Limit.
	 */
	int m_Current;
	/**
	 * Total step count; at 0 or below, the label text stays null and Update_Progress never
	 * advances.
	 */
	int m_Limit;
	UILabel m_Label;
	/**
	 * m_bar_right is added after m_bar_left, so it covers it until its frame is narrowed.
	 */
	UIImageView m_bar_left, m_bar_right;

    public static UIView alloc_2() { return(alloc()); }
    protected LoadBar(){}
    public static LoadBar alloc()
    {
      LoadBar data;
      data = new LoadBar();
      return(data);
    }
    LoadBar init(int limit)
    {

    	CGRect rect = PngImage.make_iPad_rect(160, 172, 160, 24);
    	super.initWithFrame(rect);
    	if(this!=null)
    	{
    		m_Limit = limit;
    		m_Current = 0;
    		rect.origin.y = 0;
    		int fontsize = PngImage.cv_iPad_double(14);
    		// origin refers to rect's own point, so setting origin.x puts the label at (0,0)
    		// inside the bar with the same scaled size as the bar.
    		CGPoint origin = rect.origin;
    		rect.origin.y = 0;
    		origin.x = 0;
    		UILabel text = UILabel.alloc_3().initWithFrame(rect);
    		text.setFont(UIFont.fontWithName("Baskerville-Bold", fontsize));
    		text.setAdjustsFontSizeToFitWidth(true);
    		text.setMinimumFontSize(8);
    		text.setTextAlignment(UITextAlignment.Center);
    		// A zero alpha makes the label background transparent so the bars stay visible.
    		text.setBackgroundColor(UIColor.redColor().colorWithAlphaComponent(0.0f));
    		text.setTextColor(UIColor.whiteColor());
    		text.setText(make_string());
    		text.setNumberOfLines(0);
    		m_Label = text;

    		UIImageView box = UIImageView.alloc_3().initWithImage(PngImage.getFile("Bar_Act.png"));
            rect = CGRect.Make(0, 0, 160, 24);
            rect = PngImage.wrap_iPad_rect(rect);
            box.setFrame(rect);
            m_bar_left = box;
            addSubview(m_bar_left);

    		box = UIImageView.alloc_3().initWithImage(PngImage.getFile("Bar_Btl.png"));
            rect = CGRect.Make(0, 0, 160, 24);
            rect = PngImage.wrap_iPad_rect(rect);
            box.setFrame(rect);
            m_bar_right = box;
            addSubview(m_bar_right);

            // The label is added last so it draws above both bar images.
            addSubview(text);
    	}

    	return(this);
    }

    /**
     * The m_Limit check avoids a division by zero. For example, 3 of 8 steps gives 300/8 = 37,
     * padded by %3d to "Now Loading... 37%".
     */
    NSString make_string()
    {
    	NSString text = null;
    	if(m_Limit>0)
    	{
        	text = NSString.stringWithFormat("Now Loading...%3d%%", Integer.valueOf((m_Current*100)/m_Limit));
    	}
	    return(text);
    }

    void Update_Progress()
    {
    	if(m_Current<m_Limit)
    	{
    		++m_Current;

    		m_Label.setText(make_string());

    		// Worked case: 3 of 8 steps gives 37 percent, then 160*37/100 = 59, so the right image
    		// becomes x 59 with width 101 before iPad scaling.
    		int val = m_Current*100/m_Limit;
    		val = (160*val)/100;
    		// At 0 or 160 the frame is left as it was, so the last step (100 percent, which gives
    		// 160) keeps the previous width.
    		if(val>0 && val<160)
    		{
    			CGRect rect = CGRect.Make(val, 0, 160-val, 24);
    			rect = PngImage.wrap_iPad_rect(rect);
    			m_bar_right.setFrame(rect);
    		}
    	}
    }
    /**
     * Only the subviews are detached; the LoadBar itself stays in its superview.
     */
    void Destroy()
    {
    	UIView.removeFromSuperview(m_Label);
    	m_Label = null;

        UIImageView.removeFromSuperview(m_bar_left);
    	m_bar_left = null;

        UIImageView.removeFromSuperview(m_bar_right);
    	m_bar_right = null;
    }
}
