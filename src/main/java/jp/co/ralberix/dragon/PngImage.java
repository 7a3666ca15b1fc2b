/*
 * Loads PNG images by name and computes the frames that place them, doubling coordinates when the
 * iPad flag is set. load_image resolves a name into a PngImage holding the image and its load
 * mode: it takes the @2x form on iPad, tries a jp-suffixed variant when the language is 0, then
 * the bundle, then CacheFile. getFile copies that mode into the shared static g_now_load_retina,
 * and get_image_rect reads it to decide whether to halve a size, so a frame must be computed after
 * the getFile call it belongs to. get_file_status and restore_file_status let callers save and put
 * back that state around other loads. testRetina probes the screen scale once and caches the
 * result in display_level.
 */
package jp.co.ralberix.dragon;

import framework.ios.CoreGraphics.CGPoint;
import framework.ios.CoreGraphics.CGRect;
import framework.ios.CoreGraphics.CGSize;
import framework.ios.Foundation.NSData;
import framework.ios.Foundation.NSObject;
import framework.ios.Foundation.NSString;
import framework.ios.UIKit.UIApplication;
import framework.ios.UIKit.UIImage;
import framework.ios.UIKit.UIImageView;
import framework.ios.UIKit.UIScreen;
import framework.ios.UIKit.UIView;

// 
// PngImage
// PNG画像の読み込みと、iPad/Retina用の座標変換
// 
public class PngImage extends UIImage implements df_Types
{
    /**
     * Returns the load mode left by the most recent getFile; pair it with restore_file_status so
     * an intermediate load does not change what get_image_rect sees.
     */
    public final static PNGLOADFILE get_file_status()
    {
    	return g_now_load_retina;
    }
    
    public static void restore_file_status(PNGLOADFILE status)
    {
        g_now_load_retina = status;
    }
    
    /* const */final static int IPAD_RATE_HEIGHT = 2;
	/* const */final static int IPAD_RATE_WIDTH = 2;

	/**
	 * Integer division truncates toward zero when the iPad flag is set, so 7 becomes 3 and -7
	 * becomes -3; otherwise x comes back unchanged.
	 */
	static int cv_iPad_half(final int x) {
		return (g_iPad_flag ? x / 2 : x);
	}

	public static int cv_iPad_double(final int x) {
		return (g_iPad_flag ? x * 2 : x);
	}

	/**
	 * The float is cut to int before halving, so 7.9f becomes 7 and then 3 on iPad.
	 */
	static int cv_iPad_half(final float x) {
		return cv_iPad_half((int) x);
	}

	/**
	 * Truncation happens before doubling, so 2.5f yields 4 on iPad, not 5.
	 */
	public static int cv_iPad_double(final float x) {
		return cv_iPad_double((int) x);
	}

    /**
     * Written by getFile and restore_file_status, read by get_image_rect; it starts as AUTOMATIC,
     * so sizes stay unhalved until a load records another mode.
     */
    static PNGLOADFILE g_now_load_retina = PNGLOADFILE.AUTOMATIC;

    public static boolean test_iPad()
    {
        return (g_iPad_flag);
    }

    /**
     * Scales the given point in place and returns the same object, so any other holder of that
     * CGPoint sees the change; on iPad (10, 20) becomes (20, 40).
     */
    public static CGPoint wrap_iPad_point(CGPoint pos)
    {
        if (g_iPad_flag)
        {
            pos.x *= IPAD_RATE_WIDTH;
            pos.y *= IPAD_RATE_HEIGHT;
        }
        return (pos);
    }
    
    public static CGPoint make_iPad_point(float x, float y)
    {
        return (wrap_iPad_point(CGPoint.Make(x, y)));
    }
    
    /**
     * Same in-place doubling as wrap_iPad_point, applied to width and height.
     */
    public static CGSize wrap_iPad_size(CGSize size)
    {
        if (g_iPad_flag)
        {
            size.width *= IPAD_RATE_WIDTH;
            size.height *= IPAD_RATE_HEIGHT;
        }
    	return (size);
    }
    
    /**
     * Unlike wrap_iPad_size this scales the plain floats and builds a new CGSize.
     */
    public static CGSize make_iPad_size(float w, float h)
    {
        if (g_iPad_flag)
        {
            w *= IPAD_RATE_WIDTH;
            h *= IPAD_RATE_HEIGHT;
        }
        return CGSize.Make(w, h);
    }
    
    /**
     * On iPad the rect is modified and returned, so (10, 10, 30, 40) becomes (20, 20, 60, 80).
     */
    public static CGRect wrap_iPad_rect(CGRect rect)
    {
        if (g_iPad_flag)
        {
            rect.origin = wrap_iPad_point(rect.origin);
            rect.size = wrap_iPad_size(rect.size);
        }
    	return (rect);
    }
    
    static CGRect make_iPad_rect(float x, float y, float w, float h)
    {
        return(wrap_iPad_rect(CGRect.Make(x, y, w, h)));
    }

    /**
     * Recorded by testRetina together with display_level when the screen is first probed.
     */
    static boolean g_retina_display = false;
    static boolean g_iPad_flag = false;
    /**
     * Folder passed to CacheFile.Load when no bundled image matches.
     */
    static final NSString base_png = NSString.fromString("png/");
    
    
    // @2x読み込み
    public static CGRect get_image_rect(CGPoint pos, CGSize size)
    {
        // Returns null if either argument is missing. On iPad only the position doubles and the
        // size is kept. Otherwise the size is halved when the last recorded load mode is RETINA35
        // or RETINA40.
        if (null == pos || null == size)
        {
            return (null);
        }
        if (g_iPad_flag)
        {
        	// pos is scaled in place, so the caller's point changes too.
        	pos = wrap_iPad_point(pos);
        }
        else
        {
        	// 通常（非iPad）
        	switch (g_now_load_retina)
        	{
        	case RETINA35:
        	case RETINA40:
                // The caller's size object is halved in place, e.g. 200x100 becomes 100x50.
                size.width /= 2.0f;
                size.height /= 2.0f;
                break;
            default:
                break;
        	}
        }
        return (CGRect.Make(pos.x, pos.y, size.width, size.height));
    }

    /**
     * getFile runs before get_image_rect, so the face image's own load mode is already recorded
     * when its frame is sized.
     */
    public static UIView add_face_img(UIView parent, NSString png, int x, int y)
    {
        UIImageView pict = UIImageView.alloc_3().initWithImage(getFile(png));
        CGRect rect = get_image_rect(CGPoint.Make(x, y), pict.image.size);
        pict.setFrame(rect);
        parent.addSubview(pict);
        return (pict);
    }
    
    static UIImageView add_unit_img(UIView parent, int index, int x, int y, boolean rate2)
    {
        NSString grp	= ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_grp_unit(index);
		boolean fail	= false;
		
        // Without iPad or Retina, double size comes from loading the @2x file at its natural size;
        // fail later clears rate2 so the doubling branch is skipped.
        if (rate2 && !test_iPad() && !testRetina(false))
    	{
        	NSString name_only = grp.stringByDeletingPathExtension();
            if (!name_only.hasSuffix("@2x")) {
                NSString ext = grp.pathExtension();
                grp = NSString.stringWithFormat("%@@2x.%@", name_only, ext);
            }
    		fail = true;
    	}

		PngImage png = load_image(grp);
		if (fail) {
			rate2 = false;
		}
		CGRect	view_rect = CGRect.Make(x, y, png.m_img.size.width, png.m_img.size.height);
		
		if (rate2)
		{	// 2倍
			if (png.m_at2x && !test_iPad())
			{	// @2xは半分
				view_rect.size.width += 0;
			}
			else
			{
				// Non-@2x art, or any art on iPad, has its pixel size doubled, e.g. 40x30 becomes
				// 80x60.
				view_rect.size.width *= IPAD_RATE_WIDTH;
				view_rect.size.height *= IPAD_RATE_HEIGHT;
			}
		}
		else
		{	// 標準
			if (png.m_at2x && !test_iPad())
			{	// @2xは半分
				// @2x art off iPad is framed at half its pixel size, e.g. 80x60 becomes 40x30.
				view_rect.size.width /= 2.0f;
				view_rect.size.height /= 2.0f;
			}
			else
			{
				view_rect.size.width += 0;
			}
		}
		
		// 位置補正（xが右方向、yが下方向が正）
		view_rect = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).cvt_unit_offset(index, view_rect);
		
		// On iPad with rate2, half the shift that cvt_unit_offset added is taken back, e.g. x=100
		// moved to 110 ends at 105.
		if (rate2) {
			if (png.m_at2x && !test_iPad()) {
				view_rect.size.width += 0;
			} else if (test_iPad()) {
				view_rect.origin.x -= (view_rect.origin.x - x) / 2.0f;
				view_rect.origin.y -= (view_rect.origin.y - y) / 2.0f;
			}
		}
		UIImageView pict = UIImageView.alloc_3().initWithImage(png.m_img);
		// get_image_rect then doubles the origin on iPad, or halves the size when the recorded
		// mode is RETINA35 or RETINA40.
		view_rect = get_image_rect(view_rect.origin, view_rect.size);
		
		pict.setFrame(view_rect);
		parent.addSubview(pict);
		return (pict);
	}

	// 半分サイズの画像（ユニット・武器・建物）
    static UIImageView add_half_img(UIView parent,
                                    int index,
                                    int x, int y, SHOPID group)
    {
        PngImage png;
        NSString grp = null;
        
        // Only the three shop groups pick a name; any other group leaves grp null when it reaches
        // load_image.
        switch (group) {
        default:
            break;
        case SHOP_ID_UNIT:
            grp = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_grp_unit(index);
            break;
        case SHOP_ID_ARMOR:
            grp = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_grp_weapon(index);
       		break;
        case SHOP_ID_BUILD:
            grp = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).get_grp_build(index);
       		break;
        }
        png = PngImage.load_image(grp);
        
        // Every group starts at half the pixel size, e.g. 64x48 becomes 32x24; only units get
        // further scaling and the per-unit offset.
        CGRect view_rect = CGRect.Make(x, y, png.m_img.size.width / 2.0f, png.m_img.size.height / 2.0f);
        if (group == SHOPID.SHOP_ID_UNIT) {
            // @2x unit art is halved again, so 64x48 ends at 16x12 before the offset.
            if (png.m_at2x)
            {	// @2xは半分
                view_rect.size.width /= 2.0f;
                view_rect.size.height /= 2.0f;
            }
            // 位置補正（xが右方向、yが下方向が正）
            view_rect = ((DragonAppDelegate)UIApplication.sharedApplication().delegate).cvt_unit_offset(index, view_rect);
            // On iPad the @2x unit frame is doubled back after the offset, so 16x12 returns to
            // 32x24.
            if (png.m_at2x && test_iPad())
            {
                view_rect.size.width *= IPAD_RATE_WIDTH;
                view_rect.size.height *= IPAD_RATE_HEIGHT;
            }
        }
        
        UIImageView pict = UIImageView.alloc_3().initWithImage(png.m_img);
        view_rect = get_image_rect(view_rect.origin, view_rect.size);
        pict.setFrame(view_rect);
        parent.addSubview(pict);
        return (pict);
    }

    /**
     * A null name gives null. The image itself may also be null when neither the bundle nor
     * CacheFile has it; that case is logged only in debug builds. Either way the load mode is
     * still recorded.
     */
    public static UIImage getFile(NSString filename) 
    {
    	if (null == filename) {
    		return null;
    	}
        PngImage png = load_image(filename);
        UIImage ret_img = png.m_img;
        g_now_load_retina = png.m_retina;
        if (Debug.isDebug() && ret_img == null) {
	    	Debug.NSLog2("\n******************\nfile not found %@\n******************", filename);
        }
        return ret_img;
    }

    public static UIImage getFile(String filename) 
    {
    	final NSString fname = NSString.fromString(filename);
    	return getFile(fname);
    }

    NSString m_fname;
    public UIImage m_img;
    public boolean m_at2x;
    /**
     * Load mode that getFile copies into g_now_load_retina.
     */
    PNGLOADFILE m_retina;

    /**
     * Cached screen probe for testRetina: 0 means not probed yet, 1 Retina, -1 not Retina;
     * testRetina(true) accepts only 2.
     */
    static int display_level = 0;
    
    public static NSObject alloc() {
    	return alloc_2();
    }
    public static PngImage alloc_2() {
    	return new PngImage();
    }
    
    public PngImage()
    {
    	super(null);
    }

    /**
     * Resets the per-load fields, so each load starts in AUTOMATIC mode with the plain name.
     */
    public PngImage init(NSString str)
    {
        super.init();
        if (null != this)
        {
            this.m_fname = str;
            this.m_retina = PNGLOADFILE.AUTOMATIC;
            this.m_at2x = false;
        }
        return (this);
    }
    
    /**
     * The returned PngImage is never null, but its m_img stays null when no source yields an
     * image.
     */
    static PngImage load_image(NSString fname)
    {
    	PngImage temp;
    	UIImage img;
        
        temp = PngImage.alloc_2().init(fname);
        if (g_iPad_flag)
            temp.convert_name();
        img = temp.search_jp_png();
        if (null == img) {
        	NSData data;
            data = CacheFile.Load(temp.m_fname, base_png);
            if (null != data)
                img = UIImage.initWithData(data);
		}
        temp.m_img = img;
        return (temp);
    }
    
    UIImage search_jp_png()
    {
        UIImage img;
        if (((DragonAppDelegate)UIApplication.sharedApplication().delegate).m_language == 0) {
	    	NSString new_filename = m_fname;
	    	NSString name_only = m_fname.stringByDeletingPathExtension();
	        NSString ext = m_fname.pathExtension();
	        if (name_only.hasSuffix("@2x")) {
	        	int len = NSString.length(name_only);
	        	// A stem that is exactly @2x (length 3) has nothing before the suffix, so the name
	        	// is left as is.
	        	if (len > 3) {
	        		NSString no_prefix = name_only.substringToIndex(len - 3);
	        		new_filename = NSString.stringWithFormat("%@jp@2x.%@", no_prefix, ext);
	        	}
			}
	        else if (!name_only.hasSuffix("jp")) {
	        	new_filename = NSString.stringWithFormat("%@jp.%@", name_only, ext);
			}
	    	img = UIImage.imageNamed(new_filename);
	        if (null != img) {
				return (img);
			}
        }
        img = UIImage.imageNamed(m_fname);
        return (img);
    }
    
    void convert_name()
    {
        if (g_iPad_flag || testRetina(false))
        {	// ipad or retina
            m_retina = PNGLOADFILE.RETINA35;
            NSString name_only = m_fname.stringByDeletingPathExtension();
            if (!name_only.hasSuffix("@2x")) {
                NSString ext = m_fname.pathExtension();
                m_fname = NSString.stringWithFormat("%@@2x.%@", name_only, ext);
            }
            m_at2x = true;
        }
        else
        {
            m_retina = PNGLOADFILE.AUTOMATIC;
        }
    }
    
    /**
     * With iPhone5 true this only checks whether display_level is 2, without probing. Otherwise
     * the first call reads the UIScreen scale and caches 1 or -1 in display_level, so later calls
     * skip the probe.
     */
    static boolean testRetina(boolean iPhone5)
    {
        boolean result = true;
        if (iPhone5)
        {
            if (display_level == 2)
            {
                result = true;
            }
            else
                result = false;
        }
        else
        {
            if (display_level > 0)
            {
                result = true;
            }
            else if (display_level < 0)
            {
                result = false;
            }
            else
            {
                // The probe clears g_iPad_flag as a side effect, so the condition below reduces to
                // the scale check.
                g_iPad_flag = false;
                    // Only a scale of exactly 2 counts as Retina; any other scale, such as 1 or 3,
                    // caches -1.
                    if (!g_iPad_flag && ((UIScreen.mainScreen().scale) == 2))
                {
                    display_level = 1;
                    g_retina_display = true;
                    result = true;
                }
                else
                {
                    display_level = -1;
                    g_retina_display = false;
                    result = false;
                }
            }
        }
        return (result);
    }
}
