package jp.co.ralberix.dragon;

import framework.ios.CoreGraphics.CGPoint;
import framework.ios.CoreGraphics.CGRect;
import framework.ios.Foundation.NSArray;
import framework.ios.Foundation.NSMutableArray;
import framework.ios.Foundation.NSNumber;
import framework.ios.Foundation.NSObject;
import framework.ios.Foundation.NSThread;
import framework.ios.UIKit.UIApplication;
import framework.ios.UIKit.UIView;

/**
 * Battle window. The outcome is worked out on a worker thread while LoadBattle shows the units;
 * then the units' battle animations play, EndBattle closes the fight, and the window that fits the
 * kind of battle opens as this window's child (Report, Boss) or replaces it (Tutorial).
 */
public class Battle extends WinCtrl {

	enum BATTLEKIND
	{
		TUTORIAL,
		RIVAL,
		SPOT,
		RAIDBOSS,
	}

	/**
	 * Enemy label per BATTLEKIND ordinal: Btl_Enemy, Btl_Rival, Btl_Enemy, Btl_Raidboss.
	 */
	static final int[] enemy_labels = {691, 692, 691, 693};

	/**
	 * The tutorial shows the first enemy set; set 0 means "no set" (see get_random_enemy_set).
	 */
	static final int TUTORIAL_ENEMY_SET = 1;
	static final int LIMIT_ANIME_UNITS = 4;
	static final float BATTLE_TIME = 3.0f;

	BATTLEKIND m_kind;
	/** Honor at stake in a rival battle; WinCtrl.open_FreeBattle doubles it for the next one. */
	int m_doubleup;
	/** Rival id, spot id, raid-boss unit id, or the tutorial's enemy set. */
	int m_enemy;
	int m_boss_owner;
	/** e_set as open_SpotBattle passed it: a quest's enemy set, or -1. */
	int m_e_set;
	NSMutableArray m_rivals;
	NSMutableArray m_atk;
	NSMutableArray m_def;
	NSMutableArray m_equip;
	NSMutableArray m_msgs;
	boolean m_win;
	boolean m_levelup;
	int m_exp;
	LoadBattle m_load;
	EndBattle m_end;
	/** The units' animations: over the field, under its foreground layer and the labels. */
	UIView m_units_view;

	public static NSObject alloc() {
		return alloc_2();
	}

	public static Battle alloc_2() {
		return new Battle();
	}

	public NSObject initWithNibName(BATTLEKIND kind, int enemy) {
		super.initWithNibName();
		if (this != null) {
			m_kind = kind;
			m_enemy = enemy;
			m_doubleup = 0;
			m_boss_owner = -1;
			m_e_set = -1;
			m_win = false;
			m_levelup = false;
			m_exp = 0;
			m_end = null;
			m_msgs = NSMutableArray.array();

			init_subWindow_basic(df_Types.WINCODE.BATTLE, false);

			add_fixed_img(get_field_bg_name(field_index()), PngImage.wrap_iPad_rect(CGRect.Make(0, 0, 480, 320)));
			m_units_view = UIView.alloc_2().initWithFrame(PngImage.wrap_iPad_rect(CGRect.Make(0, 0, 480, 320)));
			view.addSubview(m_units_view);
			add_fixed_img(get_field_layer_name(field_index()), PngImage.wrap_iPad_rect(CGRect.Make(0, 0, 480, 320)));
			view.addSubview(TextView.CreateButton(690));
			view.addSubview(TextView.CreateButton(enemy_labels[kind.ordinal()]));

			// The player's own data is loaded when a battle opens, so this is the player's army.
			m_atk = make_battle_unit();

			m_load = LoadBattle.alloc().initWithFrame(PngImage.wrap_iPad_rect(CGRect.Make(0, 0, 480, 320)));
			view.addSubview(m_load);
		}
		return this;
	}

	@Override
	void onClosed(int result) {
		Debug.NSLog2("Battle:onClosed=%d", result);
		super.onClosed(result);
		if (m_end != null) {
			m_end.DestroyBattleEffectView();
			m_end = null;
		}
	}

	static Battle CreateFreeBattle(WinCtrl owner, NSArray rivals, int enemy, int up) {
		Battle win = (Battle)alloc_2().initWithNibName(BATTLEKIND.RIVAL, enemy);
		win.m_rivals = NSMutableArray.arrayWithArray_2(rivals);
		win.m_doubleup = up;
		win.start_battle(owner);
		return win;
	}

	static Battle CreateSpotBattle(WinCtrl owner, int spot, int boss_owner, int e_set) {
		// A non-negative boss_owner makes it a raid, and spot is then the boss's unit id.
		Battle win = (Battle)alloc_2().initWithNibName(boss_owner >= 0 ? BATTLEKIND.RAIDBOSS : BATTLEKIND.SPOT, spot);
		win.m_boss_owner = boss_owner;
		win.m_e_set = e_set;
		win.start_battle(owner);
		return win;
	}

	static Battle CreateTutorialBattle(WinCtrl owner) {
		Battle win = (Battle)alloc_2().initWithNibName(BATTLEKIND.TUTORIAL, TUTORIAL_ENEMY_SET);
		win.start_battle(owner);
		return win;
	}

	int field_index() {
		return (m_kind == BATTLEKIND.SPOT) ? m_enemy : 0;
	}

	/**
	 * Links the window to its owner, starts the loading view and the worker thread.
	 */
	void start_battle(WinCtrl owner) {
		if (owner != null) {
			synchronized (owner) {
				owner.setM_child(this);
				setM_owner(owner);
				owner.view.addSubview(view);
			}
		}
		m_load.begin(m_atk);
		m_Thread = NSThread.alloc_2().initWithTarget(new Runnable() {
			public void run() { background_battle(); }});
		m_Thread.start();
	}

	void background_battle() {
		DragonAppDelegate app = (DragonAppDelegate)UIApplication.sharedApplication().delegate;
		int my_id = get_db_id();
		switch (m_kind) {
		case RIVAL:
			{
				// A double-up battle has had its gauge point and bet taken by DoubleUp already.
				// A fresh battle (up 1) spends its gauge point here, with no bet.
				if (m_doubleup == 1) {
					app.before_battle(my_id, 0);
				}
				// The rival's army and equipment, for the battle and for the report's lower strip
				// (items carry bit 0x8000). Then the player's own data is loaded back.
				other_user_info_load(m_enemy);
				m_def = make_battle_unit();
				m_equip = NSMutableArray.arrayWithArray_2(m_def);
				NSMutableArray items = make_battle_item();
				for (int i = 0; i < NSArray.count(items); ++i) {
					m_equip.addObject(NSNumber.numberWithInt(items.objectAtIndex(i).intValue() | 0x8000));
				}
				NSMutableArray.removeAllObjects(items);
				other_user_info_load(my_id);

				// vs_battle_calc must run first: move_vs_money's guard check reads what it stored.
				// The gold demanded is the margin of the fight; move_vs_money caps it.
				int power = app.vs_battle_calc(m_enemy);
				m_win = (power > 0);
				int money = Math.abs(power);
				if (m_win) {
					// The honor actually won is the stake DoubleUp offers to double.
					m_doubleup = app.move_vs_money(money, my_id, m_enemy, m_msgs, m_doubleup);
					app.growup_units_by_win(m_msgs, m_atk, -1, 0);
				} else {
					app.move_vs_money(money, m_enemy, my_id, m_msgs, m_doubleup);
					app.lost_units_by_lose(m_msgs, m_atk);
				}
			}
			break;
		case SPOT:
			{
				// The cost is the one open_SpotBattle checked, so it takes the e_set it was given.
				dec_action_gage(m_e_set, m_enemy);
				int e_set = (m_e_set > 0) ? m_e_set : get_random_enemy_set(m_enemy);
				int level = analyze_spot_level(m_enemy);
				m_def = make_enemy_list(e_set);
				m_win = (app.spot_battle_calc(e_set, level) > 0);
				if (m_win) {
					m_levelup = app.growup_units_by_win(m_msgs, m_atk, e_set, level);
					m_exp = app.get_spot_eset_exp(e_set, level);
				} else {
					app.lost_units_by_lose(m_msgs, m_atk);
				}
			}
			break;
		case RAIDBOSS:
			// Boss.CreateBossFinished works out and saves the damage.
			m_def = NSMutableArray.array();
			m_def.addObject(NSNumber.numberWithInt(m_enemy));
			break;
		case TUTORIAL:
			// Only shown: the tutorial battle is lost and changes nothing.
			m_def = make_enemy_list(m_enemy);
			break;
		}
		performSelectorOnMainThread(new Runnable() {
			public void run() { notice_end_Thread_battle(); }}, false, UIApplication.getActivity());
	}

	/**
	 * Main thread, once the outcome is known: the units' battle animations play for BATTLE_TIME.
	 */
	void notice_end_Thread_battle() {
		m_Thread = null;
		m_load.abort();
		m_load = null;
		add_unit_animations(m_atk, 0, 132, 110);
		add_unit_animations(m_def, 352, 12, -110);
		startTimer(BATTLE_TIME, false);
	}

	/**
	 * One looping animation per unit kind, at most LIMIT_ANIME_UNITS in a row from x at height y,
	 * step dx apart. The lists hold each kind's entries together. The player's row stands on the
	 * left, the enemy's on the right, in EndBattle's rows (feet at y 260 and 140 for 128-high cells).
	 */
	void add_unit_animations(NSArray list, int x, int y, int dx) {
		int old = -1;
		int count = 0;
		for (int i = 0; i < NSArray.count(list) && count < LIMIT_ANIME_UNITS; ++i) {
			int who = list.objectAtIndex(i).intValue();
			if (who == old) continue;
			old = who;
			int anime_id = get_unit_anime_id(who);
			if (anime_id < 0) continue;
			add_Animation(m_units_view, CGPoint.Make(x + count * dx, y), anime_id, true, null);
			++count;
		}
	}

	@Override
	void onTimer() {
		stopTimer();
		performSelectorOnMainThread(new Runnable() {
			public void run() { end_battle(); }}, false, UIApplication.getActivity());
	}

	/**
	 * Blue for a win, red for a loss, yellow for a raid. With an empty side EndBattle gives null
	 * and the result opens at once.
	 */
	void end_battle() {
		remove_Animations();
		int color = (m_kind == BATTLEKIND.RAIDBOSS) ? 773 : (m_win ? 771 : 775);
		try {
			m_end = EndBattle.CreateEndBattleEffectView(m_atk, m_def, color, Battle.class.getMethod("finish_battle"), this);
		} catch (NoSuchMethodException e) {
			Debug.NSLog("error: %s", e);
		}
		if (m_end != null) {
			view.addSubview(m_end);
		} else {
			finish_battle();
		}
	}

	/**
	 * Called by EndBattle (through reflection, on its animation thread) when the colour has faded
	 * in; the armies keep flying apart under the window that opens.
	 */
	public void finish_battle() {
		performSelectorOnMainThread(new Runnable() {
			public void run() { open_result(); }}, false, UIApplication.getActivity());
	}

	void open_result() {
		switch (m_kind) {
		case TUTORIAL:
			// ContinueTutorial closes this window itself.
			Tutorial.ContinueTutorial(this);
			break;
		case RIVAL:
			Report.CreateRivalReport(this, m_enemy, m_win, m_msgs, m_rivals, m_doubleup, m_equip);
			break;
		case SPOT:
			{
				Report report = Report.CreateSpotReport(this, m_enemy, m_win, m_msgs, m_def, m_exp, m_e_set);
				if (m_levelup) {
					LevelUp.CreateChild(report, df_Types.LUPWIN.PLAYER, get_val_level(), null);
				}
			}
			break;
		case RAIDBOSS:
			Boss.CreateBossFinished(this, m_boss_owner);
			break;
		}
	}
}
