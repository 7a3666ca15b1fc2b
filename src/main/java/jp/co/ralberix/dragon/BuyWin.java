package jp.co.ralberix.dragon;
import framework.ios.Foundation.NSArray;
import framework.ios.Foundation.NSObject;
import framework.ios.UIKit.UILabel;

public class BuyWin extends WinCtrl
{
    static final int	COMPLETE_FACE_X			= 282;
    static final int	COMPLETE_FACE_Y			= 76;
    /**
     * The nine item part IDs run consecutively from 146 to 154 in three groups of three.
     */
    static final int	ITEM_HEAL_ACT_020		= 146;
    static final int	ITEM_HEAL_ACT_050		= 147;
    static final int	ITEM_HEAL_ACT_100		= 148;				//応援１００％回復薬１個の部品ID
    static final int	ITEM_HEAL_BTL_020		= 149;
    static final int	ITEM_HEAL_BTL_050		= 150;
    static final int	ITEM_HEAL_BTL_100		= 151;				//戦闘１００％回復薬１個の部品ID
    static final int	ITEM_SPEEDUP_1H			= 152;
    static final int	ITEM_SPEEDUP_3H			= 153;
    static final int	ITEM_SPEEDUP_6H			= 154;
    // 警告ウインドウのオプション値の添字
    static final int	WARNOPT_MESSAGE			= 0;
    /**
     * The value stored at this index selects an entry of warning_title, where 0 maps to
     * SYSMSG_NONE.
     */
    static final int	WARNOPT_TITLE			= 1;
    static final int	WARNOPT_ICON			= 2;
    static final int	WARNOPT_BUTTON			= 3;
    /**
     * One past the last index above, so an option array sized by it holds exactly four values.
     */
    static final int	LIMITWARNOPT			= 4;
    /*********************************************************************************************/
    /// 購入モード
    public enum BUYMODE {
        CONNECTFAILED		,	// 通信失敗警告
        QUEST				,
        ENERGY_ACTION		,	// 応援アイテム購入確認
        ENERGY_BATTLE		,	// 戦闘アイテム購入確認
        NEXT_LEVEL			,	// （面クリアに伴う）次のレベル解放
        WARNING				,	// 警告ウインドウ
        UNIT				,	// 出撃ユニット購入
        WEAPON				,	// 装備武器購入
        BOOST				,	// 強化購入
        BUILD				,	// 建築購入
        EXPAND				,	// 作業員追加
        UPGRADE				,	// 建築のアップグレード購入
        SELL				,	// 建築の売却
        SELECTOR			,	// 宝箱の内容選択
        SPEEDUP				,	// 作業を早く終わらせる
        BOSSDAMAGE			,	// ボスユニットに最高でどれ位ダメージを与えたか
        
    }

    //-------------------------------------------------------------------------------------------------------------------------------------
    /*====================================================================================================================================*/
    int m_target_id;		// 宝箱の種類（選択肢の中身）に対応するID
    int m_target_level;
    BUYMODE m_target_mode;	// ウィンドウのモード設定
    int		m_target_index;	//アンサンブルインデックスや、ボスダメージを表示させるマップメッシュインデックス

    UILabel m_buy_view;
    boolean m_disable_inc_buy;
    UILabel m_count_view;
    int m_buy_count;
    NSArray m_list_potions ;	// 回復薬の種類アイコンの一覧

    int  m_val_option;

    /**
     * Volatile so that a write from one thread is seen by another thread reading the flag without
     * a lock.
     */
    volatile boolean m_finished_close_anime;
    int m_quest_completed_item;
    int m_quest_completed_unit;

    /***********************************************************************************************************************************/
    /// ウインドウタイトルの表示内容
    static final df_Types.SYSMSGID[] warning_title = {	// WARNOPT_TITLE用
        df_Types.SYSMSGID.SYSMSG_NONE				,
        df_Types.SYSMSGID.SYSMSG_WARNING_TITLE_NOTICE		,
        df_Types.SYSMSGID.SYSMSG_WARNING_TITLE_WARNING		,
        df_Types.SYSMSGID.SYSMSG_WARNING_TITLE_CAUTION		,
        df_Types.SYSMSGID.SYSMSG_WARNING_TITLE_CONSTRUCT	,
        df_Types.SYSMSGID.SYSMSG_WARNING_TITLE_UPGRADE		,
        df_Types.SYSMSGID.SYSMSG_WARNING_TITLE_EXPAND		,
        df_Types.SYSMSGID.SYSMSG_WARNING_TITLE_SHORTAGE		,
        df_Types.SYSMSGID.SYSMSG_WARNING_TITLE_ALLIANCE		,
    };
    /// ウインドウタイトルの背景部品ID
    static final int[] warning_icon = {
        -1,		// 0
        217,
        218,
        219,	// 3
        220,
        221,
        222,
        223,
        224,	// 8
        225,	// 9
        487		// 10
    };
    /// ウインドウボタン部品ID
    static final int[] warning_button = {
        -1,			// 0
        -1,			// 1
        -1,			// 2
        df_Types.TAPKEYCODE.TAPKEY_WARNING_OK.ordinal(),			// 3
        226,		// 4
        227,		// 5
        df_Types.TAPKEYCODE.TAPKEY_WARNING_CANCEL.ordinal(),		// 6
        228,		// 7
        229,		// 8
        df_Types.TAPKEYCODE.TAPKEY_WARNING_CONFIRM.ordinal(),		// 9
        230,		// 10
        231,		// 11
        df_Types.TAPKEYCODE.TAPKEY_WARNING_OK.ordinal(),			// 12
        226,		// 13
        227,		// 14
        df_Types.TAPKEYCODE.TAPKEY_WARNING_PURCHASE.ordinal(),	// 15
        234,		// 16
        235,		// 17
        df_Types.TAPKEYCODE.TAPKEY_WARNING_TREASURE.ordinal(),	// 18
        236,		// 19
        237,		// 20
        df_Types.TAPKEYCODE.TAPKEY_WARNING_SELL.ordinal(),	// 21
        238,		// 22
        239,		// 23
        df_Types.TAPKEYCODE.TAPKEY_WARNING_UPGRADE.ordinal(),	// 24
        240,		// 25
        241,		// 26
        df_Types.TAPKEYCODE.TAPKEY_WARNING_FINISH.ordinal(),	// 27
        242,		// 28
        243,		// 29
        df_Types.TAPKEYCODE.TAPKEY_WARNING_COLLECT.ordinal(),	// 30
        244,		// 31
        245,		// 32
        df_Types.TAPKEYCODE.TAPKEY_WARNING_OK.ordinal(),			// 33
        226,		// 34
        227,		// 35
        df_Types.TAPKEYCODE.TAPKEY_WARNING_OK.ordinal(),			// 36
        226,		// 37
        227,		// 38
    };
    /// 通信エラー専用（再接続用）のキャプション類
    static final String[] conerr_title   = { "通信に失敗しました", "Transmission failed" };
    /**
     * Each caption entry holds the Japanese text at index 0 and the English text at index 1, in
     * the same order as conerr_title.
     */
    static final String[] conerr_caption = { "通信に失敗しました。通信状況をご確認のうえ「もう一度」をタップして下さい。",
                                                  "Check the connection status and tap “RETRY” button." };
    /// 通信エラー（バージョン違い）の説明文
    static final String[] vererr_title   = { "新しいアプリがあります", "New version is ready" };
    /**
     * Kept in the same two-language order as vererr_title, so both arrays must gain or lose
     * entries together.
     */
    static final String[] vererr_caption = { "AppStoreで最新のアプリにバージョンアップしてください。OKボタンをタップするとAppStoreを起動します。",
                                                  "Please update the app to the latest version in AppStore. Tap OK button to open AppStore." };



    /*====================================================================================================================================*/
    /// 回復薬の種類に対応する、回復スキル（アイテム）のID
    static final BUYMODE[] mode_energy = { BUYMODE.ENERGY_ACTION,  BUYMODE.ENERGY_BATTLE };		// 種別
    /**
     * Index 0 is the action item and index 1 the battle item, matching mode_energy; title_energy,
     * help_energy and guide_energy follow the same order.
     */
    static final int[] icon_energy		= { 481, 482 };		// アイコン類
    /**
     * Must keep the same length and order as mode_energy, since all these arrays share one index.
     */
    static final df_Types.SYSMSGID[] title_energy	= {
        df_Types.SYSMSGID.SYSMSG_TITLE_ENERGY_ACTION,
        df_Types.SYSMSGID.SYSMSG_TITLE_ENERGY_BATTLE,
    };	//　警告の中見出しの表示
    static final df_Types.SYSMSGID[] help_energy = {								// 確認内容の表示
        df_Types.SYSMSGID.SYSMSG_SURE_FILL_ENERGY_ACTION,
        df_Types.SYSMSGID.SYSMSG_SURE_FILL_ENERGY_BATTLE,
    };
    static final df_Types.SYSMSGID[] guide_energy = {									// 購入の手順表示
        df_Types.SYSMSGID.SYSMSG_GUIDE_ENERGY_ACTION,
        df_Types.SYSMSGID.SYSMSG_GUIDE_ENERGY_BATTLE,
    };
    // 宝石によるアイテム購入時に記憶されるアイテムとパケットによって個数は以下の変数で管理する

    static df_Types.GEMITEM _g_wallet_group  = df_Types.GEMITEM.SPEEDUP;	// 購入するアイテムの種類に対応した「Enum」値
    /**
     * Static, so one count is shared by every window and pairs with _g_wallet_group.
     */
    static int _g_wallet_count = 0;				// 購入するアイテムの種類の数

    public static NSObject alloc() {
        return alloc_2();
    }

}
