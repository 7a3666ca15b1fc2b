/*
 * Shows a rotating list of notices as a ticker in a footer view. load_telop_data reads a cached
 * text file and keeps only the rows for the current language as [display name, link] pairs.
 * Check_and_Create builds the footer, the icon, the telop and a clipping move zone, loads the
 * notices, and starts a 20 Hz timer. Each on_timer tick moves the current banner or label through
 * SCROLL_IN, PAUSE, SCROLL_OUT and BLANK, then loads the next entry. A tap opens either the
 * dashboard or the launcher with the current entry's link. The static g_telop_loaded flag is
 * shared by all instances and decides whether the file is loaded again.
 */
package jp.co.ralberix.dragon;

import framework.base.Util;
import framework.ios.CoreGraphics.CGPoint;
import framework.ios.CoreGraphics.CGRect;
import framework.ios.Foundation.NSArray;
import framework.ios.Foundation.NSCharacterSet;
import framework.ios.Foundation.NSData;
import framework.ios.Foundation.NSMutableArray;
import framework.ios.Foundation.NSSet;
import framework.ios.Foundation.NSString;
import framework.ios.Foundation.NSTimer;
import framework.ios.UIKit.UIApplication;
import framework.ios.UIKit.UIColor;
import framework.ios.UIKit.UIEvent;
import framework.ios.UIKit.UIFont;
import framework.ios.UIKit.UILabel;
import framework.ios.UIKit.UITextAlignment;
import framework.ios.UIKit.UITouch;
import framework.ios.UIKit.UIView;

import java.util.TimerTask;

public class Telop extends UIView implements df_Types {
	/**
	 * Index into m_list_notice of the entry now on screen. It is advanced before each new banner
	 * is built.
	 */
	private int						m_current;		// 今の db_row
    private NSMutableArray			m_list_notice;	// お知らせデータ

    /**
     * Returns null rather than an empty array when no row matches the language, so m_list_notice
     * is either null or non-empty.
     */
    NSMutableArray load_telop_data() {
    	NSMutableArray array = NSMutableArray.array();
    	// Set before loading so that a failed or empty load still counts as tried. on_timer
    	// retries only after initWithFrame, cleanup_file or destroy clears the flag.
    	g_telop_loaded = true;
    	
		String lang = "jp";
		if (WinCtrl.getLanguage() != 0) {
			lang = "en";
		}
    	// Blocks the calling thread until the background read has finished.
    	NSData data = background_load_for_android();
    	if (data != null) {
    		NSString str = NSString.alloc_2().initWithData(data, 4);
    		if (NSString.length(str) > 0) {
    			NSArray lines = str.componentsSeparatedByCharactersInSet(NSCharacterSet.newlineCharacterSet());
    			for (int i = 0; i < NSArray.count(lines); i++) {
    	    		NSString line = (NSString)lines.objectAtIndex(i);
    	    		line = line.stringByTrimmingCharactersInSet(NSCharacterSet.whitespaceAndNewlineCharacterSet());
    	    		// Lines starting with # are skipped. The other lines need at least three comma
    	    		// fields: language code, display name and link. For example,
    	    		// "en,News,info.php" becomes [News, info.php?uid=...&lang=en].
    	    		if (line.hasPrefix("#") == false) {
    	    			NSArray ary = line.componentsSeparatedByString(",");
    	    			if (NSArray.count(ary) >= 3) {
    	    				NSString code = (NSString)ary.objectAtIndex(0);
    	    				if (code.isEqualToString(lang)) {
    	    					NSString url_link = (NSString)ary.objectAtIndex(2);		// リンク先
    	        				int uid = ((DragonAppDelegate)UIApplication.sharedApplication().
    	        						delegate).m_db_id;
    	    					// Appends the delegate's m_db_id and the language to .php links.
    	    					// With uid 7 and lang en, "a.php" becomes "a.php?uid=7&lang=en"
    	    					// and "a.php?x=1" becomes "a.php?x=1&uid=7&lang=en". A query that
    	    					// already has lang= gets only &uid=7.
    	    					if (url_link.hasSuffix(".php")) {
    	    						url_link = NSString.stringWithFormat("%@?uid=%d&lang=%s", url_link, uid, lang);
    	    					} else if (url_link.toString().indexOf(".php?") != -1) {
    	    						if (url_link.toString().indexOf("lang=") == -1) {
    	    							url_link = NSString.stringWithFormat("%@&uid=%d&lang=%@", url_link, uid, lang);
    	    						} else {
    	    							url_link = NSString.stringWithFormat("%@&uid=%d", url_link, uid);
    	    						}
    	    					}
    	    					NSArray form = NSArray.arrayWithObjects(ary.objectAtIndex(1), url_link, null);
    	    					array.addObject(form);
    	    				}
    					}
    	    		}
    			}
    		}
    	}
    	if (NSMutableArray.count(array) <= 0) {
    		array = null;
    	}
    	return array;
    }
    static final String telop_file = "telop_android.txt";
	static final String telop_base = "txt/";
	static boolean g_telop_loaded = false;			// 一度トライして駄目だったら、もうロードしない
    static Telop Check_and_Create(WinCtrl win) {
    	CGRect rect;

        TextView footer = TextView.CreateButton(24);
		footer.hidden = true;
		win.view.addSubview(footer);

		TextView bottun = TextView.CreateButton(790);
		bottun.hidden = true;
		footer.addSubview(bottun);

        // The telop covers the whole footer, starting at the footer's own origin.
        rect = CGRect.Make(0, 0, footer.frame.size.width, footer.frame.size.height);
        
		Telop telop = Telop.alloc().initWithFrame(rect);
    	if (telop != null) {
    		telop.m_footer = footer;
    		telop.m_gree_icon = bottun;
    		telop.m_owner = win;

    		// テロップ移動ゾーン
    		telop.m_move_zone = UIView.alloc_2().initWithFrame(CGRect.Make(
    				PngImage.cv_iPad_double(Telop.TELOP_POINT_X),	// テロップ移動ゾーンの開始左位置 
    				0.0f, 
    				rect.size.width, 
    				rect.size.height));
    		if (telop.m_move_zone != null) {
    			telop.m_move_zone.setClipsToBounds(true);
    			telop.addSubview(telop.m_move_zone);
    		}
    		
    		telop.refresh_telop();

    		telop.setClipsToBounds(false);
    		footer.addSubview(telop);
			
			// Runs one tick at once so the first state is handled before the timer's first
			// interval passes.
			telop.on_timer();
			telop.m_interval = NSTimer.scheduledTimerWithTimeInterval(TELOP_TIMER, new TimerTask() {
					 public void run() { telop.on_timer(); } },
				true);
    	}
    	return telop;
    }
    
    /**
     * Removes whichever banner view exists, so that at most one of m_banner and m_info is on
     * screen. It is synchronized because on_timer, refresh_telop and destroy all call it.
     */
    void clr_banner() {
		synchronized (this) {
			if (m_banner != null) {
				m_banner.Cancel();
				UIView.removeFromSuperview(m_banner);
				m_banner = null;
			}
			if (m_info != null) {
				UIView.removeFromSuperview(m_info);
				m_info = null;
			}
		}
    }
    void refresh_telop() {
		NSMutableArray.removeAllObjects(m_list_notice);
		m_list_notice = null;
		m_list_notice = load_telop_data();
		// Starts at a random entry. on_timer increments m_current before showing anything, so with
		// 3 entries and a random value of 2, index 0 is shown first.
		if (NSMutableArray.count(m_list_notice) > 0) {
			m_current = Util.arc4random() % NSMutableArray.count(m_list_notice);
		} else {
			m_current = 0;
		}
		// SCROLL_OUT with no banner makes the next tick reload and build a view for the next
		// entry.
		m_telop_mode = TELOPMODE.SCROLL_OUT;
		clr_banner();
    }
    
    UIView get_banner_view() {
    	if (m_banner != null) {
    		return m_banner;
    	}
    	if (m_info != null) {
    		return m_info;
    	}
    	return null;
    }

    static final int LIMIT_ROUND			= 4;	// くるくるする上限
    /**
     * Called once every TELOP_TIMER seconds. Counts are in ticks: TELOP_PAUSETIME of 120 is 6
     * seconds and TELOP_BLANKTIME of 40 is 2 seconds at 20 ticks per second.
     */
    void on_timer() {
		UIView banner = get_banner_view();

    	if (m_enable) {
    		if (m_gree_icon != null) m_gree_icon.hidden = false;
			if (banner != null) {
				banner.hidden = false;
			}
			
			// Once a load has been tried and found nothing, the ticker stays idle until the flag
			// is cleared.
			if (g_telop_loaded == false || NSMutableArray.count(m_list_notice) > 0) {
				boolean reload = false;
				if (m_telop_mode == TELOPMODE.SCROLL_IN) {
					if (banner != null) {
						CGRect rect = banner.frame;
						// The banner stops when its centre reaches x 240 (scaled) inside the move
						// zone. For a 120-wide banner, that is when its left edge reaches 180.
						float left = PngImage.cv_iPad_double(240) - rect.size.width / 2;
						rect.origin.x -= PngImage.cv_iPad_double(TELOP_SPEED);			// テロップ流れろ〜
						if (rect.origin.x <= left) {
							m_telop_mode = TELOPMODE.PAUSE;
	    					m_telop_pause = Telop.TELOP_PAUSETIME;
						}
						banner.frame = rect;
					}
				} else if (m_telop_mode == TELOPMODE.PAUSE) {
					if (banner != null) {
						if (m_telop_pause > 0) {
							m_telop_pause--;
						}
						if (m_telop_pause <= 0) {
							m_telop_mode = TELOPMODE.SCROLL_OUT;
						}
					}
				} else if (m_telop_mode == TELOPMODE.SCROLL_OUT) {
					if (banner != null) {
						CGRect rect = banner.frame;
						float sx = 0; 
						rect.origin.x -= PngImage.cv_iPad_double(TELOP_SPEED);		// テロップ流れろ〜
						// The reload happens only after the right edge has passed the zone's left
						// edge, so the view is fully out of sight when it is cleared.
						if (rect.origin.x + rect.size.width <= sx) {
							reload = true;
						}
						banner.frame = rect;
					} else {
						reload = true;	// バナーなし
					}
				} else if (m_telop_mode == TELOPMODE.BLANK && banner != null) {
					if (m_telop_pause > 0) {
						m_telop_pause--;
					}
					if (m_telop_pause <= 0) {
						m_telop_mode = TELOPMODE.SCROLL_IN;
					}
				}
				if (reload) {
					clr_banner();
					// refresh_telop also clears the banner, picks a new random index and sets
					// SCROLL_OUT. The entry chosen just below then overrides that mode with BLANK.
					if (g_telop_loaded == false) {
						refresh_telop();	// リロード
					}
					if (NSMutableArray.count(m_list_notice) > 0) {
						m_current = (m_current + 1) % NSMutableArray.count(m_list_notice);
						NSArray data = (NSArray)m_list_notice.objectAtIndex(m_current);	// 今日のお知らせ
						if (NSArray.count(data) >= 2) {
							NSString notex = (NSString)data.objectAtIndex(0);	// お知らせ表示名
							NSString path = (NSString)notex;
							if (NSString.length(path) > 0) {				// お知らせ表示名
								// A name containing ".php" is treated as an image path for a
								// DelayImage. Any other name is shown as text.
								if (path.toString().indexOf(".php") != -1) {
									CGRect rect = CGRect.Make(480, 0, TELOP_BANNER_W, TELOP_BANNER_H);
									rect = PngImage.wrap_iPad_rect(rect);
									m_banner = DelayImage.allocWithPath(path, rect);
				    				m_move_zone.addSubview(m_banner);
								} else {
									// The label width is the number of characters times the font
									// size. For example, 10 characters at size 12 give 120, before
									// scaling. The label starts 480 (scaled) to the right, outside
									// the visible zone.
									int size = PngImage.cv_iPad_double(12);
									CGRect rect = CGRect.Make(TELOP_POINT_X, 4, NSString.length(notex) * size, TELOP_HEIGHT);
									rect.origin.x += PngImage.cv_iPad_double(480);
									UILabel text = UILabel.alloc_3().initWithFrame(rect);

									UIFont font = UIFont.fontWithName("ArialRoundedMTBold", size);	// フォント
									text.setFont(font);
									text.setAdjustsFontSizeToFitWidth(true);	// 文字サイズを自動調整する
									text.setMinimumFontSize(8);					// 自動調整の最小サイズ
									text.setTextAlignment(UITextAlignment.Left);
									text.setBackgroundColor(UIColor.blueColor().colorWithAlphaComponent(0));
									text.setTextColor(UIColor.whiteColor());
									text.setText(notex);			// 数字じゃなく、文字に
									text.setNumberOfLines(0);		// 文字があふれたら自動改行
									m_info = text;
									
				    				m_move_zone.addSubview(text);
								}
								// The new view waits off screen for TELOP_BLANKTIME ticks before
								// it starts scrolling in.
								m_telop_mode = TELOPMODE.BLANK;
		    					m_telop_pause = Telop.TELOP_BLANKTIME;
							}
						}
					}
				}
			}
		} else {
			// While disabled, the icon and the banner are hidden but the mode and position are
			// kept, so the ticker resumes where it was.
			if (m_gree_icon != null) m_gree_icon.hidden = true;
			if (banner != null) {
				banner.hidden = true;
			}
		}
    }
    @Override
    public void touchesEnded(NSSet touches, UIEvent event) {
    	if (m_enable) {
    		Debug.NSLog("(T_T)// touch telop zone");
    		UITouch touch = (UITouch)touches.anyObject();
			CGPoint pos = touch.locationInView(this);
    		// Taps left of the move zone go to the dashboard. Taps between the zone start and x
    		// 420 (scaled) open the current notice, but only when notices are loaded.
    		if (pos.x < PngImage.cv_iPad_double(TELOP_POINT_X)) {
    			// GREEのアイコンタッチ
    			(((DragonAppDelegate)UIApplication.sharedApplication().delegate)).open_gree_dashboard();
    			
    		} else if (NSMutableArray.count(m_list_notice) > 0 && 
    				pos.x < PngImage.cv_iPad_double(420)) {

        		// Walks the owner's m_child chain and does nothing if a launcher window is already
        		// open anywhere in it.
        		for (WinCtrl win = m_owner; win != null; win = win.m_child) {
        			Debug.NSLog("(T_T)//   wincode = %d", win.m_code.ordinal());
        			if (win.m_code == WINCODE.LAUNCHER) {
        				Debug.NSLog("(T_T)//       already opened ... skip");
        				return;
        			}
        		}
        		for (WinCtrl win = m_owner; win != null; win = win.m_child) {
            		// The link opens on top of the last window in the chain.
            		if (win.m_child == null) {
        				NSArray data = (NSArray)m_list_notice.objectAtIndex(m_current);	// 今日のお知らせ
        				if (NSArray.count(data) >= 2) {
        					NSString url = (NSString)data.objectAtIndex(1);				// リンク先
        					if (NSString.length(url) > 0) {
        						Debug.NSLog("(T_T)//       web=%s", url.toString());
    							Launcher.LookTelop(win, url);
        					}
        				}
        				break;
            		}
        		}
    		}
    	}
    }
    
    static final int TELOP_POINT_X			= 40;
    static final int TELOP_POINT_Y			= 290;
    static final int TELOP_WIDTH				= 440;
	static final int TELOP_HEIGHT			= 30;
	static final int TELOP_BANNER_W			= 120;
	static final int TELOP_BANNER_H			= 30;
	static final int TELOP_PAUSETIME		= 120;		// テロップ停止時間
	static final int TELOP_BLANKTIME		= 40;		// テロップ非表示時間
	/**
	 * At 20 ticks per second, 16 units per tick is 320 units per second before scaling.
	 */
	static final int TELOP_SPEED			= 16;		// 1 フレームあたり、ピクセル/秒
    static final float TELOP_TIMER			= (float)(1.0 / 20.0);	// 20

    public static UIView alloc_2() {
    	return alloc();
    }
    public static Telop alloc() {
    	return new Telop();
    }
    protected Telop() {
    	super();
    }
    @Override
    public Telop initWithFrame(CGRect frame) {
        super.initWithFrame(frame);	// 親
        if (this != null) {
        	m_telop_mode = TELOPMODE.SCROLL_IN;
    		m_telop_pause = 0;
    		m_current = 0;
    		m_list_notice = null;
        	m_interval = null;
        	m_owner = null;
        	m_info = null;
    		m_enable = false;
    		m_gree_icon = null;
    		m_footer = null;
    		m_banner = null;
    		m_move_zone = null;
    		// Clearing the shared flag makes every new telop try to load the file again.
    		Telop.g_telop_loaded = false;
        }
        return this;
    }
    
	/**
	 * Deletes the cached file and clears the flag, so the next tick or refresh loads the file
	 * again.
	 */
	public static void cleanup_file() {
		NSString path = NSString.stringWithFormat(telop_file);
		CacheFile.clean_cache_file(path);
		g_telop_loaded = false;
	}

    /**
     * Both fields are volatile so that the waiting thread sees the worker's writes.
     */
    private volatile boolean exec = false;
    private volatile NSData data = null;
    private NSData background_load_for_android() {
    	// exec is set before the worker starts so that the wait loop cannot exit before the worker
    	// has run.
    	this.exec = true;
    	this.data = null;
    	Telop telop = this;
    	
    	this.performSelectorInBackground(new java.lang.Runnable() {
    		public void run() {
    			telop.exec = true;
    			telop.data = CacheFile.Load(telop_file, telop_base);
    			telop.exec = false;
    		}
	   });
    	
    	// Polls every 15 ms until the worker clears exec. An interrupt ends the wait at once, and
    	// data may still be null at that point.
    	while (this.exec) {
    		try {
    			java.lang.Thread.sleep(15);
    		} catch (Exception e) {
    			this.exec = false;	// すぐに抜ける
    		}
    	}
    	return this.data;
    }

    public void destroy() {
    	// The timer is stopped first so that on_timer does not run while the views are being
    	// removed.
    	NSTimer.invalidate(m_interval);
		m_interval = null;

		clr_banner();
		
		UIView.removeFromSuperview(m_info);
    	m_info = null;

		UIView.removeFromSuperview(m_gree_icon);
		m_gree_icon = null;

		UIView.removeFromSuperview(m_footer);
		m_footer = null;

		UIView.removeFromSuperview(m_move_zone);
		m_move_zone = null;

		UIView.removeFromSuperview(this);
		NSMutableArray.removeAllObjects(m_list_notice);
    	m_list_notice = null;
    	
    	m_owner = null;

		// Lets a telop created later load the file again.
		Telop.g_telop_loaded = false;	// 再読み込みトライ
    }

    // 変数群
	private NSTimer					m_interval;
	private WinCtrl					m_owner;			// オーナーな windows
	private UILabel					m_info;
	/**
	 * Starts false after initWithFrame. Until setEnable is called, on_timer only hides the icon
	 * and the banner.
	 */
	private boolean					m_enable;
    
    enum TELOPMODE {
    	SCROLL_IN,		// スクロールin
    	PAUSE,			// ストップ
    	SCROLL_OUT,		// スクロールout
    	BLANK,			// 次のファイルまで待機
    };

	private TextView				m_gree_icon;
	private TELOPMODE				m_telop_mode;
	/**
	 * Countdown in ticks, used by both the PAUSE and BLANK modes.
	 */
	private int						m_telop_pause;

	private TextView    			m_footer;		// 第4の背景(テロップ・GREE・通信アイコン)
	private DelayImage				m_banner;		// GREE・テロップ バナー
	private UIView					m_move_zone;	// テロップ移動ゾーン

	// ------------- Public Method -------------
	public void setEnable() {
		m_enable = true;
		// m_footer is set only by Check_and_Create, so this must not be called on a telop created
		// any other way.
		m_footer.hidden = false;
	}
	public void setDisable() {
		m_enable = false;
		m_footer.hidden = false;
	}
}
