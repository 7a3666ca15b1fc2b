/*
 * Builds and drives the treasure-box reward windows: the free box, the paid single and eleven-draw
 * chests, boss drops, and stamp, gold and invite rewards. CreateBonus makes a window for one
 * BONUSFREE mode, and that mode picks the make_* layout. For draw modes it also runs
 * setup_treasure_box, pickup_rnd_rare_level and pickup_rnd_treasure, then saves the reward.
 * get_gacha_data loads one gacha row into the shared m_tmp_treasure_* fields, so each read
 * replaces the last. Taps pass through touchesBegan and touchesEnded to per-mode touch_end_*
 * handlers, which mostly replace the window through open_bonus. Purchases poll static wallet state
 * in onTimer until a callback sets it.
 */
package jp.co.ralberix.dragon;

import framework.ios.CoreGraphics.CGPoint;
import framework.ios.CoreGraphics.CGRect;
import framework.ios.Foundation.NSArray;
import framework.ios.Foundation.NSMutableArray;
import framework.ios.Foundation.NSNumber;
import framework.ios.Foundation.NSObject;
import framework.ios.Foundation.NSSet;
import framework.ios.Foundation.NSString;
import framework.ios.UIKit.UIApplication;
import framework.ios.UIKit.UIEvent;
import framework.ios.UIKit.UILabel;
import framework.ios.UIKit.UITextAlignment;
import framework.ios.UIKit.UITouch;
import framework.ios.UIKit.UIView;

/**
 * A window controller whose behaviour is fixed by m_treasure_mode, which is assigned only in
 * CreateBonus. Each instance shows one screen. Moving to another screen creates a new instance
 * through open_bonus or CreateBonus instead of changing the mode in place.
 */
public class Bonus extends WinCtrl
{

	/**
	 * Frame of the one-row chest scroll list in base layout units, converted by
	 * PngImage.wrap_iPad_rect in make_detail_scroll_chest. That frame takes its height from
	 * CHEST_BLOCK_W, one cell tall.
	 */
	final static	int CHEST_SCROLL_X = 21;
	final static	int CHEST_SCROLL_Y = 59;
	final static	int CHEST_SCROLL_W = 438;
	final static	int CHEST_SCROLL_H = 72;

	/**
	 * Pitch of one list cell in base units: a 64-unit icon inset by 4 on each side gives 4 + 64 +
	 * 4 = 72. Drawing, content width and hit testing all divide or multiply by this value after
	 * cv_iPad_double, so they stay aligned only while every one of them reads it from here.
	 */
	final static	int CHEST_BLOCK_W = 72;

	/**
	 * Prices shown on the chest screens. print_detail_window also compares its tag against these
	 * values to choose gacha table 1 or 2, so the two must stay different. onTimer charges count *
	 * 250 gems, which gives 250 for one box and 2500 for ten.
	 */
	final static	int PRICE_TREASURE_BOX = 250;
	final static	int PRICE_TREASURE_CHEST = 2500;

	
	/**
	 * Fills the header labels per language, with the Japanese text at index 0 and the English at
	 * index 1. print_detail_window indexes them with getLanguage(), so each array needs an entry
	 * for every language value.
	 */
	static
	{
		String[]	base;

		// 言語別ラベル
		base = new String[] { "レア度", "class"};
		chest_label_class = base;
		base = new String[] { "種類", "qty"};
		chest_label_qty = base;
		base = new String[] { "確率", "rate"};
		chest_label_rate = base;
	}

    /**
     * Day passed along with a saved gift. It is -1 from initWithNibName unless a stamp or gold
     * report supplies a day.
     */
    int			m_stamp_day;
    /**
     * Last single reward. For item draws it is an encoded id: bit 0x8000 marks a weapon and the
     * low 15 bits hold the id. For the gold report it holds the gold amount.
     */
    int			m_single_get;
    /**
     * When true, closing the charge entry plays the close effect instead of going to the main
     * screen. open_bonus copies this flag into the next window.
     */
    boolean		m_kill_enable;
    /**
     * Gacha row indices, stored as NSNumber, that are active today for the current bonus type.
     * setup_treasure_box builds this list, and layouts, hit tests and draws all index it.
     */
    NSMutableArray		m_treasure_box;
    /**
     * Selects the layout built in CreateBonus and which touch_end_* handler receives taps.
     */
    df_Types.BONUSFREE	m_treasure_mode;
    /**
     * The eleven encoded results of the last multi draw, in display order. Position n matches tap
     * key TAPKEY_SCRBLK00 + n and pair n of treasure11_pos.
     */
    NSMutableArray		m_get_list;

    static String[]		chest_label_class;
    static String[]		chest_label_qty;
    static String[]		chest_label_rate;

    /**
     * Eleven (x, y) pairs in base units for the multi-draw results: four cells on the top row,
     * three offset between, and four below. Pair n sits at offsets 2n and 2n + 1.
     */
    static	final	int[]	treasure11_pos =
    {
        90,  30,		166,  30,		242, 30,		318, 30,
        130,  104,		206, 104,		282, 104,
        90, 180,		166, 180,		242, 180,		318, 180
    };

    /**
     * Six triples of label ids for the rarity table. Triple k, at offsets 3k to 3k + 2, gives the
     * name, count and rate cells for rarity ordinal k + 1.
     */
    static	final	int[]	rare_labels =
    {
        990,
        991,
        992,

        987,
        988,
        989,

        984,
        985,
        986,

        981,
        982,
        983,

        978,
        979,
        980,

        975,
        976,
        977
    };

    /**
     * English month abbreviations, indexed 0 to 11 by get_date_str.
     */
    final static String[]	month =
    {
        "Jan", "Feb", "Mar", "Apr",
        "May", "Jun", "Jul", "Aug",
        "Sep", "Oct", "Nov", "Dec"
    };

    /**
     * English ordinal suffixes indexed by day number 0 to 31, which makes 32 entries to match day
     * % 32. A null entry falls back to th in get_date_str, so 22 gives 22nd and 11 gives 11th.
     */
    final static String[]	foot =
    {
        null,	// 0
        "st",
        "nd",
        "rd",
        null,	// 4
        null,
        null,
        null,
        null,	// 8
        null,
        null,
        null,
        null,	// 12
        null,
        null,
        null,
        null,	// 16
        null,
        null,
        null,
        null,	// 20
        "st",
        "nd",
        "rd",
        null,	// 24
        null,
        null,
        null,
        null,	// 28
        null,
        null,
        "st",
    };

    /**
     * Wallet handoff between the static purchase callbacks and onTimer. _g_wallet_next is the
     * report mode to open after buying. _g_wallet_count is 0 while waiting, the bought count on
     * success and its negative on failure. Both fields are static, so all Bonus instances share
     * them.
     */
    static df_Types.BONUSFREE	_g_wallet_next = df_Types.BONUSFREE.BONUS_CHARGE_REPORT;
    static int			_g_wallet_count = 0;

    /**
     * Instances are created only through alloc_2 followed by initWithNibName, as CreateBonus and
     * make_Boss_dead_items do. The private constructor blocks a direct new.
     */
    public	static NSObject alloc() { return alloc_2(); }
    public static Bonus alloc_2() { return new Bonus(); }
    private Bonus() {}

    /**
     * Runs the base setup, then detaches and drops any scroll view the base left, because each
     * layout builds its own. m_stamp_day starts at -1, so saved gifts carry no stamp day unless a
     * mode sets one.
     */
    @Override
    public NSObject initWithNibName()
    {
        super.initWithNibName();

        m_kill_enable = false;

        UIView.removeFromSuperview(m_scrollView);
        m_scrollView = null;
        m_stamp_day = -1;
        return this;
    }

    @Override
    public void viewDidLoad()
    {
        super.viewDidLoad();
    }

    @Override
    public void viewDidUnload()
    {
        super.viewDidUnload();
    }

    /**
     * Number of gacha rows in the app delegate's data, or 0 when that data is absent. Callers use
     * the result as the bound for row indices, and a 0 makes setup_treasure_box produce an empty
     * box.
     */
    int count_of_gacha_data()
    {
        int			count;
        DragonAppDelegate	_app = (DragonAppDelegate)UIApplication.sharedApplication().delegate;
        NetTxtBin		gacha_list = _app.m_gacha_datas;

        if (gacha_list != null)
        {
            count = gacha_list.Count();
        }
        else
        {
            count = 0;
        }
        return (count);
    }

    /**
     * Scratch copy of the last row read by get_gacha_data. Every call to get_gacha_data or
     * gacha_to_who overwrites these fields, so a caller must use them before the next read.
     */
    long			m_tmp_treasure_beg_date;
    long			m_tmp_treasure_end_date;
    short			m_tmp_treasure_what;
    byte			m_tmp_treasure_kind;
    byte			m_tmp_treasure_type;
    byte			m_tmp_treasure_rate;

    /**
     * Loads row index into the m_tmp_treasure_* fields and returns true when the row has at least
     * six columns. Otherwise it zeroes every field and returns false, so callers can test the
     * result alone.
     */
    boolean get_gacha_data(int index)
    {
        boolean		sts;
        NSArray		list;
        NetTxtBin	gacha_list;

        list = null;
        {
            DragonAppDelegate	_app = (DragonAppDelegate)UIApplication.sharedApplication().delegate;

            gacha_list = _app.m_gacha_datas;
        }
        if (gacha_list != null)
        {
            list = gacha_list.Data1(index);
        }
        // Each column is located by its GACHAINDEX ordinal. The casts keep only the low 16 or 8
        // bits, so a rate of 128 or more reads back negative and fails the rate >= 0 tests further
        // down.
        if (NSArray.count(list) >= 6)
        {
            m_tmp_treasure_beg_date = list.objectAtIndex(df_Types.GACHAINDEX.GACHA_BEG_DAY.ordinal()).longValue();
            m_tmp_treasure_end_date = list.objectAtIndex(df_Types.GACHAINDEX.GACHA_END_DAY.ordinal()).longValue();
            m_tmp_treasure_what = (short)list.objectAtIndex(df_Types.GACHAINDEX.GACHA_WHAT.ordinal()).intValue();
            m_tmp_treasure_kind = (byte)list.objectAtIndex(df_Types.GACHAINDEX.GACHA_KIND.ordinal()).intValue();
            m_tmp_treasure_type = (byte)list.objectAtIndex(df_Types.GACHAINDEX.GACHA_TYPE.ordinal()).intValue();
            m_tmp_treasure_rate = (byte)list.objectAtIndex(df_Types.GACHAINDEX.GACHA_RATE.ordinal()).intValue();
            sts = true;
        }
        else
        {
            m_tmp_treasure_beg_date = 0;
            m_tmp_treasure_end_date = 0;
            m_tmp_treasure_what = 0;
            m_tmp_treasure_kind = 0;
            m_tmp_treasure_type = 0;
            m_tmp_treasure_rate = 0;
            sts = false;
        }
        return (sts);
    }

    /**
     * Percent chance for rarity rate in table kind, read from m_gacha_tables. It returns 0 when
     * the tables are absent, and then pickup_rnd_rare_level falls through to LIMITRARE.
     */
    int get_gacha_table(int kind, df_Types.RARELEVEL rate)
    {
        int			table;
        NetTxtBin	gacha_list;

        table = 0;
        {
            DragonAppDelegate	_app = (DragonAppDelegate)UIApplication.sharedApplication().delegate;

            gacha_list = _app.m_gacha_tables;
        }
        if (gacha_list != null)
        {
            table = gacha_list.Value(kind, rate.ordinal());
        }
        return (table);
    }

    /**
     * Fills m_treasure_box with the rows of the given bonus type whose date range contains today.
     * It then orders the unit rows by rarity, highest first.
     */
    void setup_treasure_box(df_Types.BONUSTYPE single)
    {
        NSArray		src;
        NSArray		dst;
        int			src_index;
        int			dst_index;
        int			limit;
        int			src_kind;
        int			dst_kind;
        int			src_who;
        int			dst_who;
        int			count;
        long			today;
        NetTxtBin	gacha_list;
        df_Types.RARELEVEL	src_rare;
        df_Types.RARELEVEL	dst_rare;

        today = get_local_today();
        count = count_of_gacha_data();
        m_treasure_box = NSMutableArray.array();
        for (limit = 0; limit < count; limit++)
        {
            if ((get_gacha_data(limit)) == true)
            {
                // The range is half-open: a row counts from its begin date and stops counting on
                // its end date, so begin <= today < end.
                if (m_tmp_treasure_beg_date <= today)
                {
                    if (today < m_tmp_treasure_end_date)
                    {
                        // Rows are matched by comparing the BONUSTYPE ordinal with the row's type
                        // column.
                        if (m_tmp_treasure_type == single.ordinal())
                        {
                            m_treasure_box.addObject(NSNumber.numberWithInt(limit));
                        }
                    }
                }
            }
        }

        // ソートする
        {
            DragonAppDelegate	_app = (DragonAppDelegate)UIApplication.sharedApplication().delegate;

            gacha_list = _app.m_gacha_datas;
        }
        // Selection pass over unit rows only (kind 0). Weapon rows keep their positions, and swaps
        // happen only between two unit rows, so units fill their own slots in descending rarity.
        // For example, [1, w, 3, 2] becomes [3, w, 1, 2] and then [3, w, 2, 1]. With an empty box,
        // limit - 1 is -1, so the pass never reads gacha_list.
        limit = NSArray.count(m_treasure_box);
        for (src_index = 0; src_index < limit-1; src_index++)
        {
            src = gacha_list.Data1(m_treasure_box.objectAtIndex(src_index).intValue());
            if (NSArray.count(src) >= 6)
            {
                src_kind = src.objectAtIndex(df_Types.GACHAINDEX.GACHA_KIND.ordinal()).intValue();
                if (src_kind == 0)
                {
                    src_who = src.objectAtIndex(df_Types.GACHAINDEX.GACHA_WHAT.ordinal()).intValue();
                    {
                        DragonAppDelegate	_app = (DragonAppDelegate)UIApplication.sharedApplication().delegate;

                        src_rare = _app.get_unit_rare(src_who);
                    }
                    for (dst_index = src_index+1; dst_index < limit; dst_index++)
                    {
                        dst = gacha_list.Data1(m_treasure_box.objectAtIndex(dst_index).intValue());
                        if (NSArray.count(dst) >= 6)
                        {
                            dst_kind = dst.objectAtIndex(df_Types.GACHAINDEX.GACHA_KIND.ordinal()).intValue();
                            if (src_kind == dst_kind)
                            {
                                dst_who = dst.objectAtIndex(df_Types.GACHAINDEX.GACHA_WHAT.ordinal()).intValue();
                                {
                                    DragonAppDelegate	_app = (DragonAppDelegate)UIApplication.sharedApplication().delegate;

                                    dst_rare = _app.get_unit_rare(dst_who);
                                }
                                // After a swap the higher rarity sits at src_index, so src_rare is
                                // updated and the remaining rows are compared against it.
                                if (src_rare.ordinal() < dst_rare.ordinal())
                                {
                                    m_treasure_box.exchangeObjectAtIndex(src_index, dst_index);
                                    src_kind = dst_kind;
                                    src_rare = dst_rare;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Picks a rarity from table table_id by stacking the table's percentages in ordinal order,
     * starting at RARE_COMMON. With 60, 30 and 10, a roll of 75 is not below 60 and leaves 15,
     * which is below 30, so the second level wins. A roll the percentages do not cover returns
     * LIMITRARE. Tables used in this class: 0 free, 1 single chest, 2 eleven-draw, 3 to 6 boss.
     */
    df_Types.RARELEVEL pickup_rnd_rare_level(int table_id)
    {
        int			limit;
        int			range;
        int			prob;
        int			value;

        limit = df_Types.RARELEVEL.LIMITRARE.ordinal();
        prob = getRandomValue(100);
        for (range = df_Types.RARELEVEL.RARE_COMMON.ordinal(); range < limit; range++)
        {
            value = get_gacha_table(table_id, df_Types.RARELEVEL.valueOf(range));
            if (prob < value)
            {
                return (df_Types.RARELEVEL.valueOf(range));
            }
            prob = prob - value;
        }
        return (df_Types.RARELEVEL.LIMITRARE);
    }

    /**
     * Draws one reward of the given rarity from m_treasure_box. The result is the row's item id,
     * plus 0x8000 when the row's kind is not 0, so weapon 12 gives 0x800C. Returns 0 when the box
     * is null or empty, or when no row has that rarity.
     */
    int pickup_rnd_treasure(df_Types.RARELEVEL rare)
    {
        int	index;
        int	limit;
        int	limit_gatha;
        int	ans;
        int	treasure;
        int	r_ans;
        NSMutableArray	list;

        ans = 0;
        if (m_treasure_box != null)
        {
            int count = NSArray.count(m_treasure_box);
            if (count > 0)
            {
                list = NSMutableArray.array();

                limit_gatha = count_of_gacha_data();
                for (index = 0; index < count; index++)
                {
                    treasure = m_treasure_box.objectAtIndex(index).intValue();
                    // Indices at or past the current row count are skipped before any read.
                    if (treasure < limit_gatha)
                    {
                        if ((get_gacha_data(treasure)) == true)
                        {
                            if (m_tmp_treasure_rate == rare.ordinal())
                            {
                                list.addObject(NSNumber.numberWithInt(treasure));
                            }
                        }
                    }
                }
                limit = NSArray.count(list);
                if (limit > 0)
                {
                    // The result of getRandomValue(limit) is used as a position in list, which
                    // selects one of the matching rows.
                    limit = getRandomValue(limit);
                    treasure = list.objectAtIndex(limit).intValue();
                    // The chosen row is read again because the filter loop left the m_tmp fields
                    // holding whichever row it checked last.
                    if (treasure < limit_gatha)
                    {
                        if ((get_gacha_data(treasure)) == true)
                        {
                            r_ans = m_tmp_treasure_what;
                            if (m_tmp_treasure_kind != 0)
                            {
                                r_ans = r_ans | 0x8000;
                            }
                            ans = r_ans;
                        }
                    }
                }
                NSMutableArray.removeAllObjects(list);
            }
        }
        return (ans);
    }

//
// MARK: - ボスの宝箱
//

    static public NSArray make_Boss_dead_items()
    {
        // Returns ten boss drops as NSNumber codes, or null when no boss row is active today. The
        // Bonus created here is never added to a view; it only holds the box and the scratch
        // fields. Draws 0 to 2 use tables 3, 4 and 5, and draws 3 to 9 all use table 6. A draw
        // whose rarity has no row adds 0.
        df_Types.RARELEVEL	rare;
        Bonus	win;
        NSMutableArray	list;
        int				result;
        int				i;
        int				r;

        list = null;
        win = (Bonus)alloc_2().initWithNibName();
        win.setup_treasure_box(df_Types.BONUSTYPE.BOSS);
        if (NSArray.count(win.m_treasure_box) > 0)
        {
            list = NSMutableArray.array();
            for (i = 0; i < 10; i++)
            {
                if (i < 3)
                {
                    r = i;
                }
                else
                {
                    r = 3;
                }
                rare = win.pickup_rnd_rare_level(r+3);
                result = win.pickup_rnd_treasure(rare);
                list.addObject(NSNumber.numberWithInt(result));
            }
            if (NSArray.count(list) <= 0)
            {
                list = null;
            }
        }
        return (list);
    }

//
// MARK: - プレゼント
//

    static public df_Types.WINCODE mode2wincode(df_Types.BONUSFREE mode)
    {
        // Window code passed to init_subWindow_basic. The listed chest, boss, stamp, single,
        // invite and ranking modes get TREASURE. The free box modes, the gold report and any other
        // mode get BONUS.
        df_Types.WINCODE	code;

        switch (mode)
        {
            case BONUS_CHARGE_DETAIL:
            case BONUS_CHARGE_ENTRY:
            case BONUS_MULTI_DETAIL:
            case BONUS_CHARGE_REPORT:
            case BONUS_MULTI_REPORT:
            case BONUS_STAMP_REPORT:
            case BONUS_SINGLE_REPORT:
            case BONUS_BOSS_DETAIL:
            case BONUS_BOSS_REPORT:
            case BONUS_INVITE_REPORT:
            case BONUS_RANKING_ITEM:
                code = df_Types.WINCODE.TREASURE;
                break;
            default:
                code = df_Types.WINCODE.BONUS;
                break;
        }
        return (code);
    }

    /**
     * Creates, attaches and fills a Bonus window for mode. what and day are inputs for the stamp,
     * gold, boss, invite and single-report modes. The free and paid draws replace what with their
     * own result. The window is returned even for modes that build nothing.
     */
    static public Bonus CreateBonus(WinCtrl owner, df_Types.BONUSFREE mode, int what, int day)
    {
        df_Types.WINOPENEFFECT	open_effect;
        Bonus			win;

        win = (Bonus)alloc_2().initWithNibName();
        // The window starts hidden. Non-animated modes make it visible in the switch below, while
        // the report modes do not set visibility in this method.
        win.view.hidden = true;
        if (owner != null)
        {
            // The parent and child links and the view attachment are made together while holding
            // the owner's lock.
            synchronized (owner)
            {
                owner.setM_child(win);
                win.setM_owner(owner);
                owner.view.addSubview(win.view);
            }
        }
        // The mode is set before any layout because the touch and scroll helpers branch on it.
        win.m_treasure_mode = mode;
        win.init_subWindow_basic(mode2wincode(mode), true);
        // Any scroll view left by init_subWindow_basic is detached, because the detail layouts
        // create their own.
        UIView.removeFromSuperview(win.m_scrollView);
        win.m_scrollView = null;
        open_effect = df_Types.WINOPENEFFECT.NONE;
        // Each draw mode builds m_treasure_box before drawing or laying out. It also sets
        // m_single_get and m_stamp_day before save_single_get reads them.
        switch (mode)
        {
            case BONUS_FREE_ENTRY:
                win.make_free_entry();
                win.view.hidden = false;
                break;
            case BONUS_FREE_DETAIL:
                win.setup_treasure_box(df_Types.BONUSTYPE.FREE);
                win.make_free_detail(df_Types.SYSMSGID.SYSMSG_TREASURE_FREE_TITLE, df_Types.SYSMSGID.SYSMSG_TREASURE_FREE_REWARDS);
                open_effect = df_Types.WINOPENEFFECT.FADEIN;
                win.view.hidden = false;
                break;
            case BONUS_FREE_REPORT:
            {
                df_Types.RARELEVEL	rare;

                win.setup_treasure_box(df_Types.BONUSTYPE.FREE);
                // The free draw uses rate table 0.
                rare = win.pickup_rnd_rare_level(0);
                what = win.pickup_rnd_treasure(rare);
                win.m_single_get = what;
                win.make_free_report(what);
                win.save_single_get();
                win.PlaySE(df_Types.SND_ID.SND_SE_TBOX);
                win.send_kpi(df_Types.KPICODE.KPI_TREASURE, df_Types.BONUSFREE.BONUS_FREE_REPORT.ordinal(), what, -1);
                open_effect = df_Types.WINOPENEFFECT.NONE;
                win.open_treasure_box_animation(what, false);
            }
            break;
            case BONUS_CHARGE_ENTRY:
                win.make_charge_entry();
                open_effect = df_Types.WINOPENEFFECT.DROP;
                win.view.hidden = false;
                break;
            case BONUS_CHARGE_DETAIL:
                win.setup_treasure_box(df_Types.BONUSTYPE.SINGLE);
                win.make_charge_detail();
                open_effect = df_Types.WINOPENEFFECT.FADEIN;
                win.view.hidden = false;
                break;
            case BONUS_MULTI_DETAIL:
                win.setup_treasure_box(df_Types.BONUSTYPE.REPEAT);
                win.make_multi_detail();
                open_effect = df_Types.WINOPENEFFECT.FADEIN;
                win.view.hidden = false;
                break;
            case BONUS_CHARGE_REPORT:
            {
                df_Types.RARELEVEL	rare;

                win.setup_treasure_box(df_Types.BONUSTYPE.SINGLE);
                // The single paid chest uses rate table 1.
                rare = win.pickup_rnd_rare_level(1);
                what = win.pickup_rnd_treasure(rare);
                win.m_single_get = what;
                win.make_charge_report(what);
                win.save_single_get();
                win.PlaySE(df_Types.SND_ID.SND_SE_TBOX);
                win.send_kpi(df_Types.KPICODE.KPI_TREASURE, df_Types.BONUSFREE.BONUS_CHARGE_REPORT.ordinal(), what, -1);
                open_effect = df_Types.WINOPENEFFECT.NONE;
                win.open_treasure_box_animation(what, false);
            }
            break;
            case BONUS_MULTI_REPORT:
                // The eleven draws happen inside make_multi_report, which fills m_get_list before
                // save_multi_get stores it.
                win.setup_treasure_box(df_Types.BONUSTYPE.REPEAT);
                win.make_multi_report();
                win.save_multi_get();
                win.PlaySE(df_Types.SND_ID.SND_SE_TBOX);
                win.send_kpi(df_Types.KPICODE.KPI_TREASURE, df_Types.BONUSFREE.BONUS_MULTI_REPORT.ordinal(), -1, -1);
                open_effect = df_Types.WINOPENEFFECT.NONE;
                // Receives the caller's what, which is 0 when the window is opened through
                // open_bonus.
                win.open_treasure_box_animation(what, false);
                break;
            case BONUS_STAMP_REPORT:
                // The stamp, boss and invite reports save the caller's what as given and set
                // m_kill_enable, so they make no draw of their own.
                win.m_stamp_day = day;
                win.m_single_get = what;
                win.make_charge_report(what);
                win.m_kill_enable = true;
                win.save_single_get();
                win.PlaySE(df_Types.SND_ID.SND_SE_TBOX);
                win.send_kpi(df_Types.KPICODE.KPI_TREASURE, df_Types.BONUSFREE.BONUS_STAMP_REPORT.ordinal(), what, day);
                open_effect = df_Types.WINOPENEFFECT.NONE;
                win.open_treasure_box_animation(what, true);
                break;
            case BONUS_SINGLE_REPORT:
                // Shows a result that the eleven-draw has already saved, so nothing is saved again
                // here.
                win.make_single_report(what);
                open_effect = df_Types.WINOPENEFFECT.FADEIN;
                win.view.hidden = false;
                break;
            case BONUS_GOLD_REPORT:
                win.m_stamp_day = day;
                win.m_single_get = what;
                // In this mode what is a gold amount, not an item code, and save_gold_get stores
                // it.
                win.make_gold_report(what);
                win.m_kill_enable = true;
                win.save_gold_get();
                win.PlaySE(df_Types.SND_ID.SND_SE_TBOX);
                win.send_kpi(df_Types.KPICODE.KPI_TREASURE, df_Types.BONUSFREE.BONUS_GOLD_REPORT.ordinal(), what, day);
                open_effect = df_Types.WINOPENEFFECT.NONE;
                // -1 is passed in place of an item code.
                win.open_treasure_box_animation(-1, false);
                break;
            case BONUS_BOSS_DETAIL:
                win.setup_treasure_box(df_Types.BONUSTYPE.BOSS);
                win.make_free_detail(df_Types.SYSMSGID.SYSMSG_BOSS_REWARD_ITEMS, df_Types.SYSMSGID.SYSMSG_BOSS_REWARD_DETAIL);
                open_effect = df_Types.WINOPENEFFECT.FADEIN;
                win.view.hidden = false;
                break;
            case BONUS_BOSS_REPORT:
            {
                df_Types.RARELEVEL	rare;

                // A nonzero what is shown as given, while 0 triggers a boss draw whose table
                // depends on day. day is capped at 3, so day 0 uses table 3 and day 5 uses table
                // 6.
                if (what == 0)
                {
                    win.setup_treasure_box(df_Types.BONUSTYPE.BOSS);
                    if (day >= 3)
                    {
                        day = 3;
                    }
                    rare = win.pickup_rnd_rare_level(day+3);
                    what = win.pickup_rnd_treasure(rare);
                }
                // -1 makes the saved gift carry no stamp day.
                win.m_stamp_day = -1;
                win.m_single_get = what;
                win.make_charge_report(what);
                win.m_kill_enable = true;
                win.save_single_get();
                win.PlaySE(df_Types.SND_ID.SND_SE_TBOX);
                win.send_kpi(df_Types.KPICODE.KPI_TREASURE, df_Types.BONUSFREE.BONUS_BOSS_REPORT.ordinal(), what, day);
                open_effect = df_Types.WINOPENEFFECT.NONE;
                win.open_treasure_box_animation(what, false);
            }
            break;
            case BONUS_INVITE_REPORT:
                win.m_stamp_day = -1;
                win.m_single_get = what;
                win.make_charge_report(what);
                win.m_kill_enable = true;
                win.save_single_get();
                win.PlaySE(df_Types.SND_ID.SND_SE_TBOX);
                win.send_kpi(df_Types.KPICODE.KPI_TREASURE, df_Types.BONUSFREE.BONUS_INVITE_REPORT.ordinal(), what, day);
                open_effect = df_Types.WINOPENEFFECT.NONE;
                win.open_treasure_box_animation(what, true);
                break;
            case BONUS_RANKING_ITEM:
                win.view.hidden = false;
                break;
            default:
                break;
        }
        win.stop_sign_connection();
        // An open effect runs only for modes that set one, and only if no child window was opened
        // in the meantime.
        if (open_effect != df_Types.WINOPENEFFECT.NONE)
        {
            if (win.m_child == null)
            {
                win.win_open_effect(open_effect);
            }
        }
        return (win);
    }

    /**
     * Replaces this window with a new one in mode under the same owner, passing what 0 and day -1.
     * The owner and m_kill_enable are read before kill_child. The flag is then copied to the new
     * window, so the charge entry's close behaviour survives a chain of screens.
     */
    Bonus open_bonus(df_Types.BONUSFREE mode)
    {
        WinCtrl		owner;
        boolean		kill_enable;
        Bonus		win;

        owner = m_owner;
        kill_enable = m_kill_enable;
        kill_child();
        win = CreateBonus(owner, mode, 0, -1);
        win.m_kill_enable = kill_enable;
        {
            DragonAppDelegate	_app = (DragonAppDelegate)UIApplication.sharedApplication().delegate;

            _app.execute_del_win();
        }
        return (win);
    }

    /**
     * Opens result index of the eleven-draw as a child single report of this window, and returns
     * null when index is past m_get_list. While the child exists, touchesEnded ignores taps here.
     * The child's own close only plays the close effect.
     */
    Bonus open_single_report11(int index)
    {
        int		get_unit;
        Bonus	single;

        single = null;
        if (index < NSArray.count(m_get_list))
        {
            get_unit = m_get_list.objectAtIndex(index).intValue();
            single = CreateBonus(this, df_Types.BONUSFREE.BONUS_SINGLE_REPORT, get_unit, -1);
            single.m_kill_enable = true;
        }
        return (single);
    }

    /**
     * Lays out the free box entry screen and registers close, box, loupe and OK as tap keys.
     * touch_end_free_entry sends close and OK to the free draw, and box and loupe to the free
     * detail.
     */
    void make_free_entry()
    {
        UILabel			tv;

        // 背景画像
        this.view.addSubview(TextView.CreateButton(479));
        add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_CLOSE, 480, 725);
        add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_TREASUREBOX, 426, -1);
        add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_TREASURELOUPE, 429, -1);
        tv = TextView.CreateOnlyString(SysMsg.Str(df_Types.SYSMSGID.SYSMSG_TREASURE_FREE_TITLE),
                1086, UITextAlignment.Center);
        this.view.addSubview(tv);
        // 吹きだし
        tv = TextView.CreateOnlyString(SysMsg.Str(df_Types.SYSMSGID.SYSMSG_TREASURE_FREE_MSG),
                1087, UITextAlignment.Left);
        this.view.addSubview(tv);
        tv = TextView.CreateOnlyString(SysMsg.Str(df_Types.SYSMSGID.SYSMSG_TREASURE_FREE_HINT),
                954, UITextAlignment.Left);
        this.view.addSubview(tv);
        // OKボタン
        add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_BONUS_OPEN, 427, 428);
    }

    /**
     * Builds a two-row scrolling grid of the box items at top, for the free and boss detail
     * screens. Item i goes to column i / 2 and row i % 2, the same column-major numbering the
     * touch code uses.
     */
    void make_detail_scroll_free(CGPoint top)
    {
        CGRect				rect;
        int					limit;
        int					index;
        int					size;
        int					what;
        boolean				self_is_weapon;

        this.view.addSubview(TextView.CreateButton(641));
        // スクロールのベース
        rect = CGRect.Make(top.x, top.y, 416, 72*2);
        // The frame is two cells (72 * 2) tall in base units before the device conversion.
        rect = PngImage.wrap_iPad_rect(rect);
        m_scrollView = ScrView.alloc().initWithFrame(rect);
        m_scrollView.setDelegate(this);
        this.view.addSubview(m_scrollView);
        m_scrollView.setBounces(true);

        // 要素数
        limit = NSArray.count(m_treasure_box);
        // 幅を求める（2段組み）
        rect.size.width = ((limit+1)/2) * PngImage.cv_iPad_double(CHEST_BLOCK_W);
        // Content width is the column count times one cell, so 5 items give (5 + 1) / 2 = 3
        // columns.
        m_scrollView.setContentSize(rect.size);
        // 要素の配置
        size = NSArray.count(m_treasure_box);
        for (index = 0; index < size; index++)
        {
            limit = m_treasure_box.objectAtIndex(index).intValue();
            // A row that fails to read leaves its slot empty, but later items keep their
            // positions, so tap indexes stay aligned with m_treasure_box.
            if (get_gacha_data(limit))
            {
                what = m_tmp_treasure_what;
                self_is_weapon = m_tmp_treasure_kind == 0 ? false : true;
                // Item 3 lands in column 1, row 1, which is (72, 72) in base units before
                // wrap_iPad_point.
                CGPoint pos = CGPoint.Make(index/2 * CHEST_BLOCK_W, (index%2) * CHEST_BLOCK_W);
                pos = PngImage.wrap_iPad_point(pos);
                TextView cell = TextView.CreateButton(695);
                cell.move_frame(pos);
                m_scrollView.addSubview(cell);

                // Rows of kind 0 show a unit image and all other kinds show a weapon image.
                NSString pngName;
                if (self_is_weapon) {
                    pngName = get_grp_weapon(what);
                } else {
                    pngName = get_grp_unit(what);
                }

                add_delay_image(cell, pngName, CGRect.Make(4, 4, 64, 64));
                m_scrollView.addSubview(cell);
            }
        }
    }

    /**
     * Inserts get_date_str(date) into the localized message msg_id.
     */
    NSString make_reward_date_string(df_Types.SYSMSGID msg_id, int date)
    {
        NSString	ans;

        ans = NSString.stringWithFormat(SysMsg.Str(msg_id), get_date_str(date));
        return (ans);
    }

    /**
     * Detail screen shared by the free box and the boss box; only the title and reward messages
     * differ. The reward line shows the earliest end date found among the box rows.
     */
    void make_free_detail(df_Types.SYSMSGID title, df_Types.SYSMSGID rewards)
    {
        UILabel			tv;
        int				modify;

        this.view.addSubview(TextView.CreateButton(639));
        // タイトル
        tv = TextView.CreateOnlyString(SysMsg.Str(title), 1089, UITextAlignment.Center);
        this.view.addSubview(tv);
        // 閉じる
        add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_CLOSE, 640, 728);
        modify = get_treasure_changed_day();

        tv = TextView.CreateOnlyString(make_reward_date_string(rewards, modify), 966, UITextAlignment.Left);
        this.view.addSubview(tv);

        // 決定
        add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_EQUIP_OK, 330, 331);
        make_detail_scroll_free(CGPoint.Make(32, 39));
    }

    /**
     * Shows the drawn reward. Beginners, as judged by test_beginner, get the OK button ids used on
     * the free detail screen, and other players get a different pair. finish_free_bonus runs after
     * the layout.
     */
    void make_free_report(int target)
    {
        make_treasure_report(target);
        if (test_beginner()) {
            add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_EQUIP_OK, 330, 331);
        } else
            add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_EQUIP_OK, 435, 436);
        finish_free_bonus();
    }

    /**
     * Lays out the paid chest menu. The left chest is the single box at PRICE_TREASURE_BOX and the
     * right chest is the eleven-draw at PRICE_TREASURE_CHEST. Chests and loupes open their
     * details, and the buy buttons start a purchase.
     */
    void make_charge_entry()
    {
        UILabel			tv;

        // 背景画像
        this.view.addSubview(TextView.CreateButton(657));
        // 閉じる
        add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_CLOSE, 658, 731);
        // タイトル
        tv = TextView.CreateOnlyString(SysMsg.Str(df_Types.SYSMSGID.SYSMSG_TREASURE_CHEST_TITLE), 1088, UITextAlignment.Center);
        this.view.addSubview(tv);
        // 吹きだし
        tv = TextView.CreateOnlyString(SysMsg.Str(df_Types.SYSMSGID.SYSMSG_TREASURE_CHEST_MSG),
                960, UITextAlignment.Left);
        this.view.addSubview(tv);
        // 宝箱、宝箱詳細
        add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_LEFT_CHEST, 437, -1);
        add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_RIGHT_CHEST, 438, -1);
        // Draws sample unit images over the chests from the rows active today.
        print_treasure_box_sample4();
        add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_LEFT_LOUPE, 715, -1);
        add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_RIGHT_LOUPE, 716, -1);
        this.view.addSubview(TextView.CreateButton(441));
        this.view.addSubview(TextView.CreateButton(442));
        this.view.addSubview(TextView.CreateButton(443));
        this.view.addSubview(TextView.CreateButton(444));
        tv = TextView.CreateOnlyString(NSNumber.numberWithInt(PRICE_TREASURE_BOX).stringValue(),
                961, UITextAlignment.Right);
        this.view.addSubview(tv);
        tv = TextView.CreateOnlyString(NSNumber.numberWithInt(PRICE_TREASURE_CHEST).stringValue(),
                962, UITextAlignment.Right);
        this.view.addSubview(tv);
        tv = TextView.CreateOnlyString(SysMsg.Str(df_Types.SYSMSGID.SYSMSG_TREASURE_CHEST_HINT1),
                963, UITextAlignment.Left);
        this.view.addSubview(tv);
        tv = TextView.CreateOnlyString(SysMsg.Str(df_Types.SYSMSGID.SYSMSG_TREASURE_CHEST_HINT2),
                964, UITextAlignment.Left);
        this.view.addSubview(tv);
        add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_LEFT_BUY, 445, 446);
        add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_RIGHT_BUY, 447, 448);
    }

    /**
     * Earliest end date over box rows whose rate lies in 0 to LIMITRARE - 1, or 999999 when no row
     * qualifies. The long date is narrowed to int.
     */
    int get_treasure_changed_day()
    {
        int		gacha_count;
        int		index;
        int		index2;
        int		modify;

        modify = 999999;
        gacha_count = NSArray.count(m_treasure_box);
        for (index = 0; index < gacha_count; index++)
        {
            index2 = m_treasure_box.objectAtIndex(index).intValue();
            if (get_gacha_data(index2))
            {
                // Negative rates, which come from byte values of 128 or more, are excluded here.
                if (m_tmp_treasure_rate >= 0)
                {
                    if (m_tmp_treasure_rate < df_Types.RARELEVEL.LIMITRARE.ordinal())
                    {
                        if (m_tmp_treasure_end_date < modify)
                        {
                            modify = (int)m_tmp_treasure_end_date;
                        }
                    }
                }
            }
        }
        return (modify);
    }

    /**
     * Lays out the chest detail screen for one price. tag selects the rate table (250 uses table
     * 1, 2500 uses table 2, and any other value shows 0%) and is also printed as the price. Box
     * rows are counted per rarity, and their earliest end date is shown.
     */
    void print_detail_window(int tag, NSString footer)
    {
        NSString			str;
        int					i;
        int					a;
        int					index;
        UILabel				tv;
        int					lang;
        int					gacha_count;
        int					acc;
        int					value;
        int					limit;
        int					index2;
        int[]			count;

        lang = getLanguage();
        // 背景
        this.view.addSubview(TextView.CreateButton(622));
        // タイトル
        tv = TextView.CreateOnlyString(SysMsg.Str(df_Types.SYSMSGID.SYSMSG_TREASURE_CHEST_DETAIL),
                968, UITextAlignment.Center);
        this.view.addSubview(tv);
        // 戻る
        add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_CLOSE, 456, 723);
        // スクロールベース
        this.view.addSubview(TextView.CreateButton(457));

        // 一覧リストのヘッダ（タイトル）
        this.view.addSubview(TextView.CreateOnlyString(
                chest_label_class[lang], 969, UITextAlignment.Center));
        this.view.addSubview(TextView.CreateOnlyString(
                chest_label_qty[lang], 970, UITextAlignment.Center));
        this.view.addSubview(TextView.CreateOnlyString(
                chest_label_rate[lang], 971, UITextAlignment.Center));
        this.view.addSubview(TextView.CreateOnlyString(
                chest_label_class[lang], 972, UITextAlignment.Center));
        this.view.addSubview(TextView.CreateOnlyString(
                chest_label_qty[lang], 973, UITextAlignment.Center));
        this.view.addSubview(TextView.CreateOnlyString(
                chest_label_rate[lang], 974, UITextAlignment.Center));

        // レア度ごとの種類数と最も早い終了日を集計
        limit = df_Types.RARELEVEL.LIMITRARE.ordinal();
        // One counter per rarity ordinal below LIMITRARE. Rows whose rate falls outside 0 to
        // count.length - 1, negative bytes included, are ignored.
        count = new int[limit];
        for (i = 0; i < limit; i++)
        {
            count[i] = 0;
        }
        gacha_count = NSArray.count(m_treasure_box);
        // 999999 is the no-row value. It stays when no row qualifies and is still passed to
        // get_date_str.
        acc = 999999;
        for (index = 0; index < gacha_count; index++)
        {
            index2 = m_treasure_box.objectAtIndex(index).intValue();

            if (get_gacha_data(index2))
            {
                if (m_tmp_treasure_rate >= 0)
                {
                    if (m_tmp_treasure_rate < count.length)
                    {
                        a = m_tmp_treasure_rate;
                        count[a] = count[a] + 1;
                        if (m_tmp_treasure_end_date < acc)
                        {
                            acc = (int)m_tmp_treasure_end_date;
                        }
                    }
                }
            }
        }

        // Walks rare_labels in triples. Triple k shows rarity ordinal a = k + 1, so the six
        // triples cover ordinals 1 to 6. The count cell is skipped when a has no counter.
        for (limit = 0; limit < rare_labels.length; limit += 3)
        {
            a = limit/3 + 1;
            tv = TextView.CreateOnlyString(get_str_rare_rate(a), rare_labels[limit + 0], UITextAlignment.Center);
            this.view.addSubview(tv);
            if (a < count.length)
            {
                tv = TextView.CreateOnlyString(NSNumber.numberWithInt(count[a]).stringValue(), rare_labels[limit+1], UITextAlignment.Center);
                this.view.addSubview(tv);
            }
            if (tag == PRICE_TREASURE_BOX)
            {
                value = get_gacha_table(1, df_Types.RARELEVEL.valueOf(a));
            }
            else if (tag == PRICE_TREASURE_CHEST)
            {
                value = get_gacha_table(2, df_Types.RARELEVEL.valueOf(a));
            }
            else
            {
                value = 0;
            }
            // The table value is a percent, so 25 prints as 25%.
            str = NSString.stringWithFormat("%d%%", Integer.valueOf(value));
            tv = TextView.CreateOnlyString(str, rare_labels[limit + 2], UITextAlignment.Center);
            this.view.addSubview(tv);
        }

        // 指定日
        str = NSString.stringWithFormat(SysMsg.Str(df_Types.SYSMSGID.SYSMSG_TREASURE_GUIDE_DATE), get_date_str(acc));
        // Guide date line showing the earliest end date counted above.
        tv = TextView.CreateOnlyString(str, 993, UITextAlignment.Left);
        this.view.addSubview(tv);

        // 決まり文句
        tv = TextView.CreateOnlyString(footer, 967, UITextAlignment.Left);
        this.view.addSubview(tv);

        // スクロールリスト
        make_detail_scroll_chest();

        this.view.addSubview(TextView.CreateButton(449));
        this.view.addSubview(TextView.CreateButton(450));
        // 価格
        tv = TextView.CreateOnlyString(NSNumber.numberWithInt(tag).stringValue(),
                965, UITextAlignment.Right);
        this.view.addSubview(tv);
        add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_BUY, 451, 452);
        add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_ATTENTION, 459, 460);
    }

    /**
     * Formats a packed decimal date. The last two digits are the day, the two before them the
     * month, and the two before those the year, placed in 2000 to 2099. Language 0 prints year,
     * month and day with kanji; the other languages print the day with its suffix, the month
     * abbreviation and the year.
     */
    NSString get_date_str(int date)
    {
        NSString		str;
        int				year;
        int				mon;
        int				day;
        String		fs;
        int				lang;

        year = date;
        year = (year / 10000) % 100;
        year += 2000;
        // Month becomes 0-based to index the month table. % 32 keeps the day inside the 32 entries
        // of foot.
        mon = ((date / 100) % 100) - 1;
        mon = mon % 12;
        day = (date % 100) % 32;
        lang = getLanguage();
        if (lang == 0)
        {
            str = NSString.stringWithFormat("%d年%d月%d日", year, mon+1, day);
        }
        else
        {
            fs = foot[day];
            if (fs == null)
            {
                // nil対策
                fs = "th";
            }
            str = NSString.stringWithFormat("%d%@ %@,%d", day, fs, month[mon], year);
        }
        return (str);
    }

    /**
     * PRICE_TREASURE_BOX makes print_detail_window read rate table 1.
     */
    void make_charge_detail()
    {
        print_detail_window(PRICE_TREASURE_BOX, SysMsg.Str(df_Types.SYSMSGID.SYSMSG_TREASURE_GUIDE_REWARDS));
    }

    /**
     * PRICE_TREASURE_CHEST makes print_detail_window read rate table 2.
     */
    void make_multi_detail()
    {
        print_detail_window(PRICE_TREASURE_CHEST, SysMsg.Str(df_Types.SYSMSGID.SYSMSG_TREASURE_GUIDE_REWARDS));
    }

    /**
     * Report screen that the stamp, boss and invite modes also use.
     */
    void make_charge_report(int target)
    {
        make_treasure_report(target);
        add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_EQUIP_OK, 430, 431);
    }

    /**
     * Runs eleven draws from table 2, stores them in m_get_list and lays out one cell per result.
     * It returns the code of the earliest draw with the highest rarity, or 0 when no draw beats
     * RARE_UNKNOWN0.
     */
    int make_multi_report()
    {
        df_Types.RARELEVEL	table_id;
        df_Types.RARELEVEL	rare;
        int			i;
        int			result;
        int			ans;
        int			table_id_major;

        table_id = df_Types.RARELEVEL.RARE_UNKNOWN0;
        ans = 0;
        table_id_major = 2;
        m_get_list = NSMutableArray.array();
        for (i = 0; i < 11; i++)
        {
            rare = pickup_rnd_rare_level(table_id_major);
            result = pickup_rnd_treasure(rare);
            m_get_list.addObject(NSNumber.numberWithInt(result));
            // The strict comparison keeps the earliest of several draws with equal rarity.
            if (table_id.ordinal() < rare.ordinal())
            {
                table_id = rare;
                ans = result;
            }
        }

        // 背景画像
        this.view.addSubview(TextView.CreateButton(657));
        // 閉じる
        add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_CLOSE, 658, 731);
        // タイトル
        UILabel tv = TextView.CreateOnlyString(SysMsg.Str(df_Types.SYSMSGID.SYSMSG_TREASURE_11_DETAIL), 1088, UITextAlignment.Center);
        this.view.addSubview(tv);
        // 宝箱
        for (i = 0; i < treasure11_pos.length; i+=2)
        {
            int x = treasure11_pos[i + 0];
            int y = treasure11_pos[i + 1];

            int n = i / 2;
            int get_unit;

            // The loop stops if the result list is shorter than the position table.
            if (NSArray.count(m_get_list) <= n) {
                break;
            }

            // 宝結果
            get_unit = m_get_list.objectAtIndex(n).intValue();
            TextView cell1 = TextView.CreateButton(642);
            cell1.move_frame(PngImage.wrap_iPad_point(CGPoint.Make(x, y)));
            this.view.addSubview(cell1);

            // Each cell registers tap key TAPKEY_SCRBLK00 + n. touchesBegan and
            // touch_end_multi_report turn that key back into result index n.
            this.addRectList(df_Types.TAPKEYCODE.valueOf(df_Types.TAPKEYCODE.TAPKEY_SCRBLK00.ordinal() + n), cell1.frame, -1, false);
            NSString icon;
            // Bit 0x8000 marks a weapon code, and it is masked off before the weapon image is
            // looked up.
            if ((get_unit & 0x8000) == 0) {
                icon = get_grp_unit(get_unit);
            } else {
                icon = get_grp_weapon(get_unit & 0x7fff);
            }

            this.add_fixed_img(icon, PngImage.wrap_iPad_rect(CGRect.Make(x + 4, y + 4, 64, 64)));
        }
        add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_SHARE, 453, 454);
        return ans;
    }

    void make_single_report(int target)
    {
        make_treasure_report(target);
        add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_EQUIP_OK, 430, 431);
    }

    /**
     * Gold reward screen with a butler face image at (208, 76) and the amount formatted by
     * TextView.cvt3dec.
     */
    void make_gold_report(int gold)
    {
        UILabel			tv;
        df_Types.FACEID		face;
        NSString		fname;
        int					x;
        int					y;
        NSString		footer;

        // 背景画像
        this.view.addSubview(TextView.CreateButton(479));
        // 閉じる
        add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_CLOSE, 480, 725);
        add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_CLOSE, 480, 725);
        // 画像
        {
            DragonAppDelegate	_app = (DragonAppDelegate)UIApplication.sharedApplication().delegate;

            face = df_Types.FACEID.FACE_BUTLER;

            fname = _app.get_face_name(face);
        }
        x = 208;
        y = 76;
        PngImage.add_face_img(this.view, fname, x, y);
        // 獲得金額
        footer = NSString.stringWithFormat(SysMsg.Str(df_Types.SYSMSGID.SYSMSG_DAILY_BONUS_GOLD), TextView.cvt3dec(gold));
        tv = TextView.CreateOnlyString(footer, 1040, UITextAlignment.Left);
        this.view.addSubview(tv);

        add_button_and_rect(df_Types.TAPKEYCODE.TAPKEY_EQUIP_OK, 559, 560);
    }

    /**
     * Stops any wallet polling timer before the base close runs. It then empties and drops both
     * lists, so a closed window holds no gacha indices.
     */
    @Override
    void onClosed(int result)
    {
        stopTimer();
        Debug.NSLog2("Bonus:onClosed=%d", result);
        super.onClosed(result);

        if (m_get_list != null)
        {
            NSMutableArray.removeAllObjects(m_get_list);
        }
        m_get_list = null;
        if (m_treasure_box != null)
        {
            NSMutableArray.removeAllObjects(m_treasure_box);
        }
        m_treasure_box = null;
    }

    //
    // MARK: - touch for item
    //
    void touch_end_free_entry(df_Types.TAPKEYCODE tag)
    {
        // Close and OK both lead to the free draw, so closing the entry still draws the free box.
        switch (tag)
        {
            case TAPKEY_CLOSE:
            case TAPKEY_BONUS_OPEN:
                open_bonus(df_Types.BONUSFREE.BONUS_FREE_REPORT);
                break;
            case TAPKEY_TREASUREBOX:
            case TAPKEY_TREASURELOUPE:
                open_bonus(df_Types.BONUSFREE.BONUS_FREE_DETAIL);
                break;
            default:
                break;
        }
    }

    /**
     * Any other key, including TAPKEY_NONE from touchesEnded, goes to the scroll list hit test.
     */
    void touch_end_free_detail(df_Types.TAPKEYCODE tag, CGPoint pos)
    {
        switch (tag)
        {
            case TAPKEY_CLOSE:
                open_bonus(df_Types.BONUSFREE.BONUS_FREE_ENTRY);
                break;
            case TAPKEY_EQUIP_OK:
                open_bonus(df_Types.BONUSFREE.BONUS_FREE_REPORT);
                break;
            default:
                touch_scroll_detail_list(pos);
                break;
        }
    }

    /**
     * Both keys clear the free login bonus mark first. Close then returns to the main screen, and
     * OK moves on to the paid chest menu.
     */
    void touch_end_free_report(df_Types.TAPKEYCODE tag)
    {
        switch (tag)
        {
            case TAPKEY_CLOSE:
                {
                    DragonAppDelegate	_app = (DragonAppDelegate)UIApplication.sharedApplication().delegate;

                    _app.clear_free_login_bonus_mark();
                }
                open_MainInfo();
                break;
            case TAPKEY_EQUIP_OK:
                {
                    DragonAppDelegate	_app = (DragonAppDelegate)UIApplication.sharedApplication().delegate;
                    _app.clear_free_login_bonus_mark();
                }
                open_bonus(df_Types.BONUSFREE.BONUS_CHARGE_ENTRY);
                break;
            default:
                break;
        }
    }

    void touch_end_charge_entry(df_Types.TAPKEYCODE tag)
    {
        switch (tag)
        {
            case TAPKEY_CLOSE:
                // With m_kill_enable set, the window closes with an effect; otherwise it goes to
                // the main screen.
                if (m_kill_enable)
                {
                    win_close_effect(df_Types.WINCLOSEEFFECT.DEFAULT);
                }
                else
                {
                    open_MainInfo();
                }
                break;
            case TAPKEY_LEFT_CHEST:
            case TAPKEY_LEFT_LOUPE:
                open_bonus(df_Types.BONUSFREE.BONUS_CHARGE_DETAIL);
                break;
            case TAPKEY_RIGHT_CHEST:
            case TAPKEY_RIGHT_LOUPE:
                open_bonus(df_Types.BONUSFREE.BONUS_MULTI_DETAIL);
                break;
            // Count 1 buys the single box and opens BONUS_CHARGE_REPORT. Count 10 buys the
            // eleven-draw and opens BONUS_MULTI_REPORT once the wallet reports success.
            case TAPKEY_LEFT_BUY:
                treasure_wallet(1, df_Types.BONUSFREE.BONUS_CHARGE_REPORT);
                break;
            case TAPKEY_RIGHT_BUY:
                treasure_wallet(10, df_Types.BONUSFREE.BONUS_MULTI_REPORT);
                break;
            default:
                break;
        }
    }

    /**
     * Maps a point in view coordinates to an entry of m_treasure_box under the scroll view, then
     * opens the shop view for that entry's item.
     */
    void touch_scroll_detail_list(CGPoint pos)
    {
        CGRect			r;
        int				xx;
        int				yy;
        int				block_width;
        int				index;
        int				what;
        boolean			self_is_weapon;

        // Taps outside the scroll view frame do nothing.
        if (m_scrollView != null)
        {
            r = m_scrollView.frame;
            if ((r.origin.x <= pos.x) && (r.origin.y <= pos.y))
            {
                if (pos.x < r.origin.x+r.size.width)
                {
                    if (pos.y < r.origin.y+r.size.height)
                    {
                        CGPoint contentOffset = m_scrollView.contentOffset;
                        // Example with a cell width of 72: a tap 100 units into the frame with a
                        // content offset of 50 gives 150 / 72 = column 2.
                        xx = (int) (pos.x - r.origin.x + contentOffset.x);
                        block_width = PngImage.cv_iPad_double(CHEST_BLOCK_W);
                        index = xx / block_width;
                        if (m_treasure_mode == df_Types.BONUSFREE.BONUS_BOSS_DETAIL || m_treasure_mode == df_Types.BONUSFREE.BONUS_FREE_DETAIL)
                        {
                            // 2段組みのリスト
                            yy = (int) (pos.y - r.origin.y + contentOffset.y);
                            block_width = PngImage.cv_iPad_double(CHEST_BLOCK_W);
                            yy = yy / block_width;
                            // In a two-row list a y of 80 gives row 1, so column 2 becomes index 2
                            // * 2 + 1 = 5.
                            index = (index * 2) + yy;
                        }
                        // Cells at or beyond the box size do nothing.
                        if (index < NSArray.count(m_treasure_box))
                        {
                            // Only the free detail uses the row's kind to choose a weapon or unit
                            // shop view. The chest and boss details pass the row's item id to
                            // BuyUnit whatever the kind.
                            if (m_treasure_mode == df_Types.BONUSFREE.BONUS_FREE_DETAIL)
                            {
                                if (get_gacha_data(m_treasure_box.objectAtIndex(index).intValue()))
                                {
                                    what = m_tmp_treasure_what;
                                    // A row whose item id is 0 opens nothing.
                                    if (what != 0)
                                    {
                                        self_is_weapon = m_tmp_treasure_kind == 0 ? false : true;
                                        if (self_is_weapon)
                                        {
                                            BuyWin.CreateWeapons(this, what);
                                        }
                                        else
                                        {
                                            BuyUnit.CreateUnits(this, what);
                                        }
                                    }
                                }
                            }
                            else
                            {
                                xx = gacha_to_who(m_treasure_box.objectAtIndex(index).intValue());
                                if (xx != 0)
                                {
                                    BuyUnit.CreateUnits(this, xx);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Close returns to the chest menu, buy starts a one-box purchase, and other keys go to the
     * list.
     */
    void touch_end_charge_detail(df_Types.TAPKEYCODE tag, CGPoint pos)
    {
        switch (tag)
        {
            case TAPKEY_CLOSE:
                open_bonus(df_Types.BONUSFREE.BONUS_CHARGE_ENTRY);
                break;
            case TAPKEY_BUY:
                treasure_wallet(1, df_Types.BONUSFREE.BONUS_CHARGE_REPORT);
                break;
            case TAPKEY_ATTENTION:
                open_Attention();
                break;
            default:
                touch_scroll_detail_list(pos);
                break;
        }
    }

    /**
     * Same as the single-box detail, except that buying takes ten and leads to the multi report.
     */
    void touch_end_multi_detail(df_Types.TAPKEYCODE tag, CGPoint pos)
    {
        switch (tag)
        {
            case TAPKEY_CLOSE:
                open_bonus(df_Types.BONUSFREE.BONUS_CHARGE_ENTRY);
                break;
            case TAPKEY_BUY:
                treasure_wallet(10, df_Types.BONUSFREE.BONUS_MULTI_REPORT);
                break;
            case TAPKEY_ATTENTION:
                open_Attention();
                break;
            default:
                touch_scroll_detail_list(pos);
                break;
        }
    }

    /**
     * Both keys refresh the parent, then reopen the chest menu in place of this window.
     */
    void touch_end_charge_report(df_Types.TAPKEYCODE tag)
    {
        switch (tag)
        {
            case TAPKEY_CLOSE:
            case TAPKEY_EQUIP_OK:
                kill_and_repaint_parent(true);
                open_bonus(df_Types.BONUSFREE.BONUS_CHARGE_ENTRY);
                break;
            default:
                break;
        }
    }

    /**
     * Same exit path as closing the eleven-draw report.
     */
    void end_from_share_11()
    {
        kill_and_repaint_parent(true);
        open_bonus(df_Types.BONUSFREE.BONUS_CHARGE_ENTRY);
    }

    /**
     * Close leaves the same way as the single-box report. Share hands this window to the app
     * delegate's share call. A result-cell key opens that result as a child single report.
     */
    void touch_end_multi_report(df_Types.TAPKEYCODE tag)
    {
        int		index;

        switch (tag)
        {
            case TAPKEY_CLOSE:
                kill_and_repaint_parent(true);
                open_bonus(df_Types.BONUSFREE.BONUS_CHARGE_ENTRY);
                break;
            case TAPKEY_SHARE:
                {
                    DragonAppDelegate	_app = (DragonAppDelegate)UIApplication.sharedApplication().delegate;

                    _app.exec_Gree_share(this, df_Types.SHAREID.SHARE_OPEN_CHEST);
                }
                break;
            default:
                // Accepts only the eleven keys from TAPKEY_SCRBLK00 to TAPKEY_SCRBLK00 + 10.
                if (df_Types.TAPKEYCODE.TAPKEY_SCRBLK00.ordinal() <= tag.ordinal()) {
                    if (tag.ordinal() < (df_Types.TAPKEYCODE.TAPKEY_SCRBLK00.ordinal()+11)) {
                        index = tag.ordinal() - df_Types.TAPKEYCODE.TAPKEY_SCRBLK00.ordinal();
                        open_single_report11(index);
                    }
                }
                break;
        }
    }

    /**
     * Both keys return to the stamp screen.
     */
    void touch_end_stamp_report(df_Types.TAPKEYCODE tag)
    {
        switch (tag)
        {
            case TAPKEY_CLOSE:
            case TAPKEY_EQUIP_OK:
                open_Stamp();
                break;
            default:
                break;
        }
    }

    /**
     * Single reports opened from the eleven-draw are child windows, so they only play the close
     * effect.
     */
    void touch_end_single_report(df_Types.TAPKEYCODE tag)
    {
        switch (tag)
        {
            case TAPKEY_CLOSE:
            case TAPKEY_EQUIP_OK:
                win_close_effect(df_Types.WINCLOSEEFFECT.DEFAULT);
                break;
            default:
                break;
        }
    }

    /**
     * Ignores tag and also runs for mismatched taps from touchesEnded. It returns to the stamp
     * screen when the owner has the STAMP code, and otherwise closes.
     */
    void touch_end_gold_report(df_Types.TAPKEYCODE tag)
    {
        if ((m_owner != null) && (m_owner.m_code == df_Types.WINCODE.STAMP))
        {
            open_Stamp();
        }
        else
        {
            win_close_effect(df_Types.WINCLOSEEFFECT.DEFAULT);
        }
    }

    /**
     * The boss detail closes on close or OK, and other taps go to the list.
     */
    void touch_end_boss_detail(df_Types.TAPKEYCODE tag, CGPoint pos)
    {
        switch (tag)
        {
            case TAPKEY_CLOSE:
            case TAPKEY_EQUIP_OK:
                win_close_effect(df_Types.WINCLOSEEFFECT.DEFAULT);
                break;
            default:
                touch_scroll_detail_list(pos);
                break;
        }
    }

    /**
     * Both keys return to the main screen.
     */
    void touch_end_boss_report(df_Types.TAPKEYCODE tag)
    {
        switch (tag)
        {
            case TAPKEY_CLOSE:
            case TAPKEY_EQUIP_OK:
                open_MainInfo();
                break;
            default:
                break;
        }
    }

    /**
     * Both keys return to the invite screen.
     */
    void touch_end_invite_report(df_Types.TAPKEYCODE tag)
    {
        switch (tag)
        {
            case TAPKEY_CLOSE:
            case TAPKEY_EQUIP_OK:
                open_Invite();
                break;
            default:
                break;
        }
    }

    @Override
    public void touchesEnded(NSSet touches, UIEvent event)
    {
        CGPoint			p;
        df_Types.TAPKEYCODE			tag;
        df_Types.TAPKEYCODE			tag2;
        df_Types.TAPKEYCODE			i;

        // Any guard that fires swallows the tap: first the base handler, then a pending animation,
        // then an open help screen.
        if (touchesEndedProc(touches, event)!= false)
        {
        }
        else if (m_wait_animation == true)
        {
        }
        else
        {
            Debug.NSLog1("Bonus::touchesEnded");
            if ((update_ss_help(false)) == true)
            {
            }
            else
            {
                // tag is the key under the touch-down point saved in m_tap_pos, and tag2 is the
                // key under the lift point. An action runs only when the two match, so dragging
                // off a button cancels it.
                tag = testHitRectList(m_tap_pos, false);

                p = ((UITouch)touches.anyObject()).locationInView(view);
                tag2 = testHitRectList(p, false);
                clean_touch();
                // Taps are ignored while a child window is open, such as a single report from the
                // eleven-draw, and while the background is busy.
                if (m_child == null)
                {
                    if (isWaitBackground() == false)
                    {
                        if (tag == tag2)
                        {
                            i = tag2;
                            if (i != df_Types.TAPKEYCODE.TAPKEY_NONE)
                            {
                                PlaySE(df_Types.SND_ID.SND_SE_OK);
                                switch (m_treasure_mode)
                                {
                                    case BONUS_FREE_ENTRY:
                                        touch_end_free_entry(tag2);
                                        break;
                                    case BONUS_FREE_DETAIL:
                                        touch_end_free_detail(tag2, p);
                                        break;
                                    case BONUS_FREE_REPORT:
                                        touch_end_free_report(tag2);
                                        break;
                                    case BONUS_CHARGE_ENTRY:
                                        touch_end_charge_entry(tag2);
                                        break;
                                    case BONUS_CHARGE_DETAIL:
                                        touch_end_charge_detail(tag2, p);
                                        break;
                                    case BONUS_MULTI_DETAIL:
                                        touch_end_multi_detail(tag2, p);
                                        break;
                                    case BONUS_CHARGE_REPORT:
                                        touch_end_charge_report(tag2);
                                        break;
                                    case BONUS_MULTI_REPORT:
                                        touch_end_multi_report(tag2);
                                        break;
                                    case BONUS_STAMP_REPORT:
                                        touch_end_stamp_report(tag2);
                                        break;
                                    case BONUS_SINGLE_REPORT:
                                        touch_end_single_report(tag2);
                                        break;
                                    case BONUS_GOLD_REPORT:
                                        touch_end_gold_report(tag2);
                                        break;
                                    case BONUS_BOSS_DETAIL:
                                        touch_end_boss_detail(tag2, p);
                                        break;
                                    case BONUS_BOSS_REPORT:
                                        touch_end_boss_report(tag2);
                                        break;
                                    case BONUS_INVITE_REPORT:
                                        touch_end_invite_report(tag2);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                        else
                        {
                            // Keys that do not match: the detail modes pass the lift point to
                            // their scroll list through the default branch, and the gold report
                            // leaves on any such tap.
                            switch (m_treasure_mode)
                            {
                                case BONUS_FREE_DETAIL:
                                    touch_end_free_detail(df_Types.TAPKEYCODE.TAPKEY_NONE, p);
                                    break;
                                case BONUS_CHARGE_DETAIL:
                                    touch_end_charge_detail(df_Types.TAPKEYCODE.TAPKEY_NONE, p);
                                    break;
                                case BONUS_MULTI_DETAIL:
                                    touch_end_multi_detail(df_Types.TAPKEYCODE.TAPKEY_NONE, p);
                                    break;
                                case BONUS_GOLD_REPORT:
                                    touch_end_gold_report(df_Types.TAPKEYCODE.TAPKEY_NONE);
                                    break;
                                case BONUS_BOSS_DETAIL:
                                    touch_end_boss_detail(df_Types.TAPKEYCODE.TAPKEY_NONE, p);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Saves m_single_get as a gift and returns the save status.
     */
    boolean save_single_get()
    {
        int		what;
        boolean	is_weapon;
        boolean	sts;

        what = m_single_get;
        // With bit 0x8000 set, the low 15 bits name a weapon, so 0x800C saves weapon 12; otherwise
        // the value is a unit id. The saved count is 1 and the day is m_stamp_day.
        if ((what & 0x8000) == 0)
        {
            is_weapon = false;
        }
        else
        {
            what = what & 0x7fff;
            is_weapon = true;
        }
        if (is_weapon)
        {
            sts = inc_gift_armor(what, m_stamp_day, 1);
        }
        else
        {
            sts = inc_gift_unit_save(what, m_stamp_day, 1);
        }
        return (sts);
    }

    /**
     * In gold mode m_single_get holds the amount.
     */
    boolean save_gold_get()
    {
        return add_gift_gold(m_single_get, m_stamp_day);
    }

    /**
     * Hands the whole list of eleven codes to the app delegate in one save.
     */
    boolean save_multi_get()
    {
        DragonAppDelegate	_app = (DragonAppDelegate)UIApplication.sharedApplication().delegate;

        return _app.inc_multi_gift_units(m_get_list);
    }

//
// MARK: - 宝箱購入
//
	
	public static void bonus_treasure_success(int count)
	{
		// Called through reflection by the wallet on success with the bought count, which onTimer
		// then picks up.
		_g_wallet_count = count;
		Debug.NSLog2("bonus_treasure_success(%d)", count);
	}
	public static void bonus_treasure_failed(int count)
	{
		// The count is negated so that a failure is still nonzero and ends the polling.
		_g_wallet_count = -count;
		Debug.NSLog2("bonus_treasure_failed(%d)", count);
	}
	
	 /**
	  * Starts a chest purchase of count units and records next, the report mode to open once the
	  * wallet succeeds.
	  */
	 void treasure_wallet(int count, df_Types.BONUSFREE next)
	{
		Debug.NSLog2("bonus::treasure_wallet:next=%d", next.ordinal());
		// The next mode and a zeroed count are set before the timer starts, so onTimer cannot act
		// on the result of an earlier purchase.
		_g_wallet_next = next;
		_g_wallet_count = 0;
		// onTimer runs at a 0.2 interval until a callback sets _g_wallet_count.
		startTimer(0.2f, true);
		try
		{
			// The callbacks are found by reflection, so bonus_treasure_success and
			// bonus_treasure_failed must keep these names and a single int parameter. A failed
			// lookup is only logged, and the timer keeps running.
			open_Wallet(df_Types.GEMITEM.TREASURE, count,
						Bonus.class.getMethod("bonus_treasure_success", int.class),
						Bonus.class.getMethod("bonus_treasure_failed", int.class),
						count,
						false);
		}
		catch (NoSuchMethodException e)
		{
			Debug.NSLog("error: %s", e);
		}
	}

    /**
     * Polling step for a pending purchase, active only while m_interval is set.
     */
    @Override
	 void onTimer()
	{
		// 購入結果が届くまで待つ
		if (m_interval != null)
		{
			// Zero means the wallet has not reported yet, so the timer keeps firing.
			if (_g_wallet_count != 0)
			{
				stopTimer();
				Debug.NSLog1("bonus::onTimer");
				// A negative count (a failure) only stops the polling, and the current window
				// stays.
				if (_g_wallet_count > 0)
				{
                    CGPoint pos;
                    // The effect appears at (162, 228) for a count of 1 and at (322, 228) for any
                    // other count.
                    if ( _g_wallet_count == 1 )
                    {
                        pos = CGPoint.Make(162.0F, 228.0F);
                    }
                    else
                    {
                        pos = CGPoint.Make(322.0F, 228.0F);
                    }
					
					// Gems are charged as count * 250: one box gives -250 and ten give -2500,
					// equal to PRICE_TREASURE_BOX and PRICE_TREASURE_CHEST.
					AddEffect(pos, df_Types.COINTYPE.GEM, -(_g_wallet_count * 250), null);
					
					// Replaces this window with the stored report mode, and that mode's
					// CreateBonus branch makes the draw and saves it.
					open_bonus(_g_wallet_next);
				}
			}
		}
	}

//
// MARK: - 宝箱表示サンプル
//


    void make_detail_scroll_chest()
    {
        // Builds the one-row scroll list of box units for the chest detail screens, replacing any
        // previous scroll view.
        CGRect				rect;
        int					limit;
        int					index;
        int					block_width;
        int					size;
        CGPoint				pos;

        // 背景画像
        this.view.addSubview(TextView.CreateButton(701));
        UIView.removeFromSuperview(m_scrollView);
        // スクロールのベース
        rect = CGRect.Make((float)CHEST_SCROLL_X, (float)CHEST_SCROLL_Y, (float)CHEST_SCROLL_W, (float)CHEST_BLOCK_W);
        rect = PngImage.wrap_iPad_rect(rect);
        m_scrollView = ScrView.alloc().initWithFrame(rect);
        m_scrollView.setDelegate(this);
        this.view.addSubview(m_scrollView);
        // 要素の幅
        block_width = PngImage.cv_iPad_double(CHEST_BLOCK_W);
        // 要素数
        limit = NSArray.count(m_treasure_box);
        // 幅を求める
        rect.size.width = (float)(limit * block_width);

        // Content width is one cell per box entry, limit * block_width.
        m_scrollView.setContentSize(rect.size);
        m_scrollView.setBounces(true);

        // 要素の配置
        pos = CGPoint.Make(0, 0);
        size = count_of_gacha_data();
        for (index = 0; index < limit; index++)
        {
            int work = m_treasure_box.objectAtIndex(index).intValue();
            // Entries at or past the current row count, and rows that fail to read, get no cell.
            // The cell position advances only after a cell is drawn.
            if (work >= size) {
                continue;
            }
            if ((get_gacha_data(work)) == true)
            {
                work = m_tmp_treasure_what;

                TextView cell = TextView.CreateButton(695);
                cell.move_frame(pos);

                int w = 4;
                int h = 4;
                // Draws a half-size image inset 4 units inside the cell, always looked up as a
                // unit.
                PngImage.add_half_img(cell, work, w, h, df_Types.SHOPID.SHOP_ID_UNIT);

                m_scrollView.addSubview(cell);

                pos.x += (float)PngImage.cv_iPad_double(CHEST_BLOCK_W);
            }
        }
    }

    /**
     * Shows up to two sample units over each chest of the charge entry screen. Rows active today
     * are split by type into single and repeat lists in row order, and the last two of each list
     * are drawn at fixed points. Single samples go at x 84 and 172, repeat samples at 244 and 332,
     * all at y 83.
     */
    void print_treasure_box_sample4()
    {
        int				index;
        int				size;
        int				who;
        long				today;
        NSMutableArray		imp01;
        NSMutableArray		imp11;

        today = get_local_today();
        size = count_of_gacha_data();
        imp01 = NSMutableArray.array();
        imp11 = NSMutableArray.array();
        for (index = 0; index < size; index++)
        {
            if ((get_gacha_data(index)) == true)
            {
                if (m_tmp_treasure_beg_date <= today)
                {
                    if (today < m_tmp_treasure_end_date)
                    {
                        switch (df_Types.BONUSTYPE.valueOf(m_tmp_treasure_type))
                        {
                            case SINGLE:
                                imp01.addObject(NSNumber.numberWithInt(index));
                                break;
                            case REPEAT:
                                imp11.addObject(NSNumber.numberWithInt(index));
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        }
        size = NSArray.count(imp01);
        if (size >= 1)
        {
            index = imp01.objectAtIndex(size-1).intValue();
            who = gacha_to_who(index);
            if (who != 0)
            {
                PngImage.add_half_img(this.view, who, 84, 83, df_Types.SHOPID.SHOP_ID_UNIT);
                // The second image is drawn only when the first had a nonzero id.
                if (size >= 2)
                {
                    index = imp01.objectAtIndex(size-2).intValue();
                    who = gacha_to_who(index);
                    if (who != 0)
                    {
                        PngImage.add_half_img(this.view, who, 172, 83, df_Types.SHOPID.SHOP_ID_UNIT);
                    }
                }
            }
        }
        size = NSArray.count(imp11);
        if (size >= 1)
        {
            index = imp11.objectAtIndex(size-1).intValue();
            who = gacha_to_who(index);
            if (who != 0)
            {
                PngImage.add_half_img(this.view, who, 244, 83, df_Types.SHOPID.SHOP_ID_UNIT);
                if (size >= 2)
                {
                    index = imp11.objectAtIndex(size-2).intValue();
                    who = gacha_to_who(index);
                    if (who != 0)
                    {
                        PngImage.add_half_img(this.view, who, 332, 83, df_Types.SHOPID.SHOP_ID_UNIT);
                    }
                }
            }
        }
        NSMutableArray.removeAllObjects(imp01);
        NSMutableArray.removeAllObjects(imp11);
    }

    /**
     * Returns the item id of row index, or 0 when the row cannot be read. As a side effect it
     * overwrites the m_tmp_treasure_* fields.
     */
    int gacha_to_who(int index)
    {
        int who;

        who = 0;
        if ((get_gacha_data(index)) == true)
        {
            who = (int)m_tmp_treasure_what;
        }
        return (who);
    }

    @Override
    public void touchesBegan(NSSet touches, UIEvent event)
    {
        CGRect				r;
        CGPoint				p2;
        df_Types.TAPKEYCODE	p;
        int					index;
        int					block_width;
        int					tap_y;
        TextView				m2;

        if ((touchesBeganProc(touches, event))!= false)
        {
        }
        else if ((update_ss_help(true)) == true)
        {
        }
        else if (m_wait_animation == true)
        {
        }
        else
        {
            // In the detail modes a touch on a list cell gets a highlight here. In the multi
            // report a touch on a result cell gets one as well.
            p2 = ((UITouch)touches.anyObject()).locationInView(view);
            switch (m_treasure_mode)
            {
                case BONUS_FREE_DETAIL:
                case BONUS_CHARGE_DETAIL:
                case BONUS_MULTI_DETAIL:
                case BONUS_BOSS_DETAIL:
                    if (m_scrollView != null)
                    {
                        r = m_scrollView.frame;
                        if (r.origin.x <= p2.x)
                        {
                            if (r.origin.y <= p2.y)
                            {
                                if (p2.x < (r.origin.x + r.size.width))
                                {
                                    if (p2.y < (r.origin.y + r.size.height))
                                    {
                                        // ヒットしたところをセットアップ
                                        CGPoint contentOffset = m_scrollView.contentOffset;
                                        // The touch point is converted to content coordinates: its
                                        // offset within the frame plus the scroll offset.
                                        CGPoint xy = CGPoint.Make(p2.x - r.origin.x + contentOffset.x, p2.y - r.origin.y + contentOffset.y);
                                        block_width = PngImage.cv_iPad_double(CHEST_BLOCK_W);
                                        // x is snapped down to the cell's left edge: with a cell
                                        // width of 72, a content x of 150 gives 150 / 72 = 2 and x
                                        // = 144.
                                        xy.x = (int) (xy.x / block_width) * block_width;
                                        index = (int) (xy.x / block_width);
                                        // The one-row chest lists keep y at 0. The two-row free
                                        // and boss lists also snap y and number cells column-major
                                        // as index = column * 2 + row.
                                        if (m_treasure_mode != df_Types.BONUSFREE.BONUS_BOSS_DETAIL && m_treasure_mode != df_Types.BONUSFREE.BONUS_FREE_DETAIL)
                                        {
                                            xy.y = 0;
                                        }
                                        else
                                        {
                                            // 2段組みのリスト
                                            block_width = PngImage.cv_iPad_double(CHEST_BLOCK_W);
                                            tap_y = (int) (xy.y / block_width);
                                            xy.y = tap_y * block_width;
                                            index = (index * 2) + tap_y;
                                        }
                                        // Only a cell backed by a box entry is highlighted.
                                        // m_tap_pos keeps the raw point for touchesEnded to
                                        // re-test, and returning early skips super.touchesBegan.
                                        if (index < NSArray.count(m_treasure_box))
                                        {
                                            clean_touch();
                                            m_tap_pos = p2;
                                            set_active_scr_button(759, xy);
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    break;
                case BONUS_MULTI_REPORT:
                    // Highlight for an eleven-draw result: the key's offset n from TAPKEY_SCRBLK00
                    // selects pair n of treasure11_pos.
                    p = testHitRectList(p2, false);
                    if (df_Types.TAPKEYCODE.TAPKEY_SCRBLK00.ordinal() <= p.ordinal()) {
                        if (p.ordinal() < (df_Types.TAPKEYCODE.TAPKEY_SCRBLK00.ordinal()+11)) {
                            index = p.ordinal() - df_Types.TAPKEYCODE.TAPKEY_SCRBLK00.ordinal();

                            index = (index * 2);
                            // Pair n starts at offset 2n, and this bound keeps both coordinates
                            // inside the 22-entry table.
                            if (index+1 < treasure11_pos.length) {
                                int xx = treasure11_pos[index + 0];
                                int yy = treasure11_pos[index + 1];
                                clean_touch();
                                m_tap_pos = p2;
                                m2 = TextView.CreateButton(759);
                                m2.move_frame(PngImage.wrap_iPad_point(CGPoint.Make(xx, yy)));
                                this.view.addSubview(m2);
                                this.m_active_button = m2;
                                return;
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
            // Reached when no list cell or result cell was hit, which leaves ordinary buttons to
            // the base class.
            super.touchesBegan(touches, event);
        }
    }
    
    /**
     * True while the app's playing time is at most 86400 (24 * 60 * 60).
     */
    boolean test_beginner()
    {
        DragonAppDelegate	_app = (DragonAppDelegate)UIApplication.sharedApplication().delegate;
        return (_app.get_playing_time() <= (24 * 60 * 60));
    }

}
