package net.talveren.android.pf.greeapp57668a;

/**
 * Constant resource IDs of the application, grouped by resource type.
 */
public final class R {
	
    public static final class anim {
        /**
         * @anim gree_activity_close_enter
         */
        public static final int gree_activity_close_enter = 0x7f040000;
        /**
         * @anim gree_activity_close_exit
         */
        public static final int gree_activity_close_exit = 0x7f040001;
        /**
         * @anim gree_activity_open_enter
         */
        public static final int gree_activity_open_enter = 0x7f040002;
        /**
         * @anim gree_activity_open_exit
         */
        public static final int gree_activity_open_exit = 0x7f040003;
        /**
         * @anim gree_dialog_enter
         */
        public static final int gree_dialog_enter = 0x7f040004;
        /**
         * @anim gree_dialog_exit
         */
        public static final int gree_dialog_exit = 0x7f040005;
        /**
         * @anim gree_image_view_slide_in_left
         */
        public static final int gree_image_view_slide_in_left = 0x7f040006;
        /**
         * @anim gree_image_view_slide_in_right
         */
        public static final int gree_image_view_slide_in_right = 0x7f040007;
        /**
         * @anim gree_image_view_slide_out_left
         */
        public static final int gree_image_view_slide_out_left = 0x7f040008;
        /**
         * @anim gree_image_view_slide_out_right
         */
        public static final int gree_image_view_slide_out_right = 0x7f040009;
        /**
         * @anim gree_notification_board_background
         */
        public static final int gree_notification_board_background = 0x7f04000a;
        /**
         * @anim gree_notification_board_close
         */
        public static final int gree_notification_board_close = 0x7f04000b;
        /**
         * @anim gree_notification_board_open
         */
        public static final int gree_notification_board_open = 0x7f04000c;
        /**
         * @anim gree_palette_in_from_left
         */
        public static final int gree_palette_in_from_left = 0x7f04000d;
        /**
         * @anim gree_palette_in_from_right
         */
        public static final int gree_palette_in_from_right = 0x7f04000e;
        /**
         * @anim gree_palette_out_to_left
         */
        public static final int gree_palette_out_to_left = 0x7f04000f;
        /**
         * @anim gree_palette_out_to_right
         */
        public static final int gree_palette_out_to_right = 0x7f040010;
        /**
         * @anim gree_popup_dialog_close
         */
        public static final int gree_popup_dialog_close = 0x7f040011;
        /**
         * @anim gree_popup_dialog_open
         */
        public static final int gree_popup_dialog_open = 0x7f040012;
        /**
         * @anim gree_rotate
         */
        public static final int gree_rotate = 0x7f040013;
        /**
         * @anim gree_status_bar_translate_in_left
         */
        public static final int gree_status_bar_translate_in_left = 0x7f040014;
        /**
         * @anim gree_status_bar_translate_in_right
         */
        public static final int gree_status_bar_translate_in_right = 0x7f040015;
        /**
         * @anim gree_status_bar_translate_out_left
         */
        public static final int gree_status_bar_translate_out_left = 0x7f040016;
        /**
         * @anim gree_status_bar_translate_out_right
         */
        public static final int gree_status_bar_translate_out_right = 0x7f040017;
        /**
         * @anim gree_universalmenu_in_from_left
         */
        public static final int gree_universalmenu_in_from_left = 0x7f040018;
        /**
         * @anim gree_universalmenu_in_from_right
         */
        public static final int gree_universalmenu_in_from_right = 0x7f040019;
        /**
         * @anim gree_universalmenu_out_to_left
         */
        public static final int gree_universalmenu_out_to_left = 0x7f04001a;
        /**
         * @anim gree_universalmenu_out_to_right
         */
        public static final int gree_universalmenu_out_to_right = 0x7f04001b;
    }
    public static final class array {
        /**
         * @array gree_sms_filter_array
         */
        public static final int gree_sms_filter_array = 0x7f0b0001;
        /**
         * @array gree_sms_sender_id_array
         */
        public static final int gree_sms_sender_id_array = 0x7f0b0000;
    }
    public static final class attr {
        /**
         * @attr ptrAdapterViewBackground
         */
        public static final int ptrAdapterViewBackground = 0x7f010000;
        /**
         * @attr ptrHeaderBackground
         */
        public static final int ptrHeaderBackground = 0x7f010001;
        /**
         * @attr ptrHeaderTextColor
         */
        public static final int ptrHeaderTextColor = 0x7f010002;
        /**
         * @attr ptrMode
         */
        public static final int ptrMode = 0x7f010003;
    }
    public static final class color {
        /**
         * @color gree_notification_board_titlebar_text
         */
        public static final int gree_notification_board_titlebar_text = 0x7f0a0001;
        /**
         * @color gree_notification_default
         */
        public static final int gree_notification_default = 0x7f0a0004;
        /**
         * @color gree_notification_gray
         */
        public static final int gree_notification_gray = 0x7f0a0005;
        /**
         * @color gree_notification_highlight
         */
        public static final int gree_notification_highlight = 0x7f0a0006;
        /**
         * @color gree_notification_unread_color
         */
        public static final int gree_notification_unread_color = 0x7f0a0003;
        /**
         * @color gree_popup_dialog_titlebar_text
         */
        public static final int gree_popup_dialog_titlebar_text = 0x7f0a0000;
        /**
         * @color gree_universalmenu_background
         */
        public static final int gree_universalmenu_background = 0x7f0a0007;
        /**
         * @color gree_universalmenu_cache_color_hint
         */
        public static final int gree_universalmenu_cache_color_hint = 0x7f0a0008;
        /**
         * @color gree_universalmenu_header_endcolor
         */
        public static final int gree_universalmenu_header_endcolor = 0x7f0a000F;
        /**
         * @color gree_universalmenu_header_startcolor
         */
        public static final int gree_universalmenu_header_startcolor = 0x7f0a000E;
        /**
         * @color gree_universalmenu_header_text
         */
        public static final int gree_universalmenu_header_text = 0x7f0a000D;
        /**
         * @color gree_universalmenu_item_badge
         */
        public static final int gree_universalmenu_item_badge = 0x7f0a000C;
        /**
         * @color gree_universalmenu_item_selected
         */
        public static final int gree_universalmenu_item_selected = 0x7f0a0009;
        /**
         * @color gree_universalmenu_item_text
         */
        public static final int gree_universalmenu_item_text = 0x7f0a000A;
        /**
         * @color gree_universalmenu_item_textshadow
         */
        public static final int gree_universalmenu_item_textshadow = 0x7f0a000B;
        /**
         * @color gree_universalmenu_list_divider_endcolor
         */
        public static final int gree_universalmenu_list_divider_endcolor = 0x7f0a0013;
        /**
         * @color gree_universalmenu_list_divider_startcolor
         */
        public static final int gree_universalmenu_list_divider_startcolor = 0x7f0a0012;
        /**
         * @color gree_universalmenu_profile_image_background
         */
        public static final int gree_universalmenu_profile_image_background = 0x7f0a0010;
        /**
         * @color gree_universalmenu_profile_name_text
         */
        public static final int gree_universalmenu_profile_name_text = 0x7f0a0011;
        /**
         * @color gree_webview_background
         */
        public static final int gree_webview_background = 0x7f0a0002;
    }
    public static final class drawable {
    	
        public static final int _gree = 0x7f020000;
        public static final int _gree_2x = 0x7f020001;
        public static final int _indicator_1 = 0x7f020002;
        public static final int _indicator_10 = 0x7f020003;
        public static final int _indicator_10_2x = 0x7f020004;
        public static final int _indicator_11 = 0x7f020005;
        public static final int _indicator_11_2x = 0x7f020006;
        public static final int _indicator_12 = 0x7f020007;
        public static final int _indicator_12_2x = 0x7f020008;
        public static final int _indicator_1_2x = 0x7f020009;
        public static final int _indicator_2 = 0x7f02000a;
        public static final int _indicator_2_2x = 0x7f02000b;
        public static final int _indicator_3 = 0x7f02000c;
        public static final int _indicator_3_2x = 0x7f02000d;
        public static final int _indicator_4 = 0x7f02000e;
        public static final int _indicator_4_2x = 0x7f02000f;
        public static final int _indicator_5 = 0x7f020010;
        public static final int _indicator_5_2x = 0x7f020011;
        public static final int _indicator_6 = 0x7f020012;
        public static final int _indicator_6_2x = 0x7f020013;
        public static final int _indicator_7 = 0x7f020014;
        public static final int _indicator_7_2x = 0x7f020015;
        public static final int _indicator_8 = 0x7f020016;
        public static final int _indicator_8_2x = 0x7f020017;
        public static final int _indicator_9 = 0x7f020018;
        public static final int _indicator_9_2x = 0x7f020019;
        public static final int app_notification_logo = 0x7f02001a;
        public static final int arrow_completed = 0x7f02001b;
        public static final int arrow_completed_2x = 0x7f02001c;
        public static final int arrow_event = 0x7f02001d;
        public static final int arrow_event_2x = 0x7f02001e;
        public static final int arrow_name = 0x7f02001f;
        public static final int arrow_name_2x = 0x7f020020;
        public static final int arrow_namejp = 0x7f020021;
        public static final int arrow_namejp_2x = 0x7f020022;
        public static final int arrow_new = 0x7f020023;
        public static final int arrow_new_2x = 0x7f020024;
        public static final int arrow_notice = 0x7f020025;
        public static final int arrow_notice_2x = 0x7f020026;
        public static final int arrow_progress = 0x7f020027;
        public static final int arrow_progress_2x = 0x7f020028;
        public static final int arrow_raid = 0x7f020029;
        public static final int arrow_raid_2x = 0x7f02002a;
        public static final int arrow_raidjp = 0x7f02002b;
        public static final int arrow_raidjp_2x = 0x7f02002c;
        public static final int arrow_request = 0x7f02002d;
        public static final int arrow_request_2x = 0x7f02002e;
        public static final int arrow_tutol = 0x7f02002f;
        public static final int arrow_tutol_2x = 0x7f020030;
        public static final int arrow_tutor = 0x7f020031;
        public static final int arrow_tutor_2x = 0x7f020032;
        public static final int b_amusementplc = 0x7f020033;
        public static final int b_amusementplc_2x = 0x7f020034;
        public static final int b_apothecary = 0x7f020035;
        public static final int b_apothecary_2x = 0x7f020036;
        public static final int b_arsenal = 0x7f020037;
        public static final int b_arsenal_2x = 0x7f020038;
        public static final int b_bakery = 0x7f020039;
        public static final int b_bakery_2x = 0x7f02003a;
        public static final int b_bank = 0x7f02003b;
        public static final int b_bank_2x = 0x7f02003c;
        public static final int b_barracks = 0x7f02003d;
        public static final int b_barracks_2x = 0x7f02003e;
        public static final int b_blksmith = 0x7f02003f;
        public static final int b_blksmith_2x = 0x7f020040;
        public static final int b_blsttower = 0x7f020041;
        public static final int b_blsttower_2x = 0x7f020042;
        public static final int b_cartographer = 0x7f020043;
        public static final int b_cartographer_2x = 0x7f020044;
        public static final int b_cottage = 0x7f020045;
        public static final int b_cottage_2x = 0x7f020046;
        public static final int b_darktower = 0x7f020047;
        public static final int b_darktower_2x = 0x7f020048;
        public static final int b_estate = 0x7f020049;
        public static final int b_estate_2x = 0x7f02004a;
        public static final int b_farm = 0x7f02004b;
        public static final int b_farm_2x = 0x7f02004c;
        public static final int b_fishmarket = 0x7f02004d;
        public static final int b_fishmarket_2x = 0x7f02004e;
        public static final int b_fortress = 0x7f02004f;
        public static final int b_fortress_2x = 0x7f020050;
        public static final int b_goldmine = 0x7f020051;
        public static final int b_goldmine_2x = 0x7f020052;
        public static final int b_grdtower = 0x7f020053;
        public static final int b_grdtower_2x = 0x7f020054;
        public static final int b_inn = 0x7f020055;
        public static final int b_inn_2x = 0x7f020056;
        public static final int b_jwlcrafter = 0x7f020057;
        public static final int b_jwlcrafter_2x = 0x7f020058;
        public static final int b_library = 0x7f020059;
        public static final int b_library_2x = 0x7f02005a;
        public static final int b_lowerbarracks = 0x7f02005b;
        public static final int b_lowerbarracks_2x = 0x7f02005c;
        public static final int b_ltrworker = 0x7f02005d;
        public static final int b_ltrworker_2x = 0x7f02005e;
        public static final int b_mctcaravan = 0x7f02005f;
        public static final int b_mctcaravan_2x = 0x7f020060;
        public static final int b_mgcacademy = 0x7f020061;
        public static final int b_mgcacademy_2x = 0x7f020062;
        public static final int b_mgcbunker = 0x7f020063;
        public static final int b_mgcbunker_2x = 0x7f020064;
        public static final int b_mgccircle = 0x7f020065;
        public static final int b_mgccircle_2x = 0x7f020066;
        public static final int b_mgctower = 0x7f020067;
        public static final int b_mgctower_2x = 0x7f020068;
        public static final int b_mgrdtower = 0x7f020069;
        public static final int b_mgrdtower_2x = 0x7f02006a;
        public static final int b_mstlabo = 0x7f02006b;
        public static final int b_mstlabo_2x = 0x7f02006c;
        public static final int b_mstwarren = 0x7f02006d;
        public static final int b_mstwarren_2x = 0x7f02006e;
        public static final int b_pittrap = 0x7f02006f;
        public static final int b_pittrap_2x = 0x7f020070;
        public static final int b_playhouse = 0x7f020071;
        public static final int b_playhouse_2x = 0x7f020072;
        public static final int b_potteries = 0x7f020073;
        public static final int b_potteries_2x = 0x7f020074;
        public static final int b_prtpress = 0x7f020075;
        public static final int b_prtpress_2x = 0x7f020076;
        public static final int b_shelter = 0x7f020077;
        public static final int b_shelter_2x = 0x7f020078;
        public static final int b_shipyard = 0x7f020079;
        public static final int b_shipyard_2x = 0x7f02007a;
        public static final int b_shop = 0x7f02007b;
        public static final int b_shop_2x = 0x7f02007c;
        public static final int b_silo = 0x7f02007d;
        public static final int b_silo_2x = 0x7f02007e;
        public static final int b_stable = 0x7f02007f;
        public static final int b_stable_2x = 0x7f020080;
        public static final int b_stadium = 0x7f020081;
        public static final int b_stadium_2x = 0x7f020082;
        public static final int b_stockade = 0x7f020083;
        public static final int b_stockade_2x = 0x7f020084;
        public static final int b_tailor = 0x7f020085;
        public static final int b_tailor_2x = 0x7f020086;
        public static final int b_tavern = 0x7f020087;
        public static final int b_tavern_2x = 0x7f020088;
        public static final int b_tradingpost = 0x7f020089;
        public static final int b_tradingpost_2x = 0x7f02008a;
        public static final int b_windmill = 0x7f02008b;
        public static final int b_windmill_2x = 0x7f02008c;
        public static final int b_winemaker = 0x7f02008d;
        public static final int b_winemaker_2x = 0x7f02008e;
        public static final int b_workshop = 0x7f02008f;
        public static final int b_workshop_2x = 0x7f020090;
        public static final int badge_bronze = 0x7f020091;
        public static final int badge_bronze_2x = 0x7f020092;
        public static final int badge_gold = 0x7f020093;
        public static final int badge_gold_2x = 0x7f020094;
        public static final int badge_s = 0x7f020095;
        public static final int badge_s_2x = 0x7f020096;
        public static final int badge_silver = 0x7f020097;
        public static final int badge_silver_2x = 0x7f020098;
        public static final int badge_ss = 0x7f020099;
        public static final int badge_ss_2x = 0x7f02009a;
        public static final int badge_sss = 0x7f02009b;
        public static final int badge_sss_2x = 0x7f02009c;
        public static final int bar_act = 0x7f02009d;
        public static final int bar_act_2x = 0x7f02009e;
        public static final int bar_bld = 0x7f02009f;
        public static final int bar_bld_2x = 0x7f0200a0;
        public static final int bar_btl = 0x7f0200a1;
        public static final int bar_btl_2x = 0x7f0200a2;
        public static final int bar_exp = 0x7f0200a3;
        public static final int bar_exp1 = 0x7f0200a4;
        public static final int bar_exp1_2x = 0x7f0200a5;
        public static final int bar_exp_2x = 0x7f0200a6;
        public static final int bar_maplv = 0x7f0200a7;
        public static final int bar_maplv_2x = 0x7f0200a8;
        public static final int bar_time = 0x7f0200a9;
        public static final int bar_time_2x = 0x7f0200aa;
        public static final int bar_unit = 0x7f0200ab;
        public static final int bar_unit_2x = 0x7f0200ac;
        public static final int bbg_grass = 0x7f0200ad;
        public static final int bbg_grass_2x = 0x7f0200ae;
        public static final int bbg_grove = 0x7f0200af;
        public static final int bbg_grove_2x = 0x7f0200b0;
        public static final int bbg_grove_lay = 0x7f0200b1;
        public static final int bbg_grove_lay_2x = 0x7f0200b2;
        public static final int bbg_plain = 0x7f0200b3;
        public static final int bbg_plain_2x = 0x7f0200b4;
        public static final int bg = 0x7f0200b5;
        public static final int bg_2x = 0x7f0200b6;
        public static final int bg_area = 0x7f0200b7;
        public static final int bg_area_2x = 0x7f0200b8;
        public static final int bg_barbosshp = 0x7f0200b9;
        public static final int bg_barbosshp_2x = 0x7f0200ba;
        public static final int bg_blue = 0x7f0200bb;
        public static final int bg_blue_2x = 0x7f0200bc;
        public static final int bg_bossblock = 0x7f0200bd;
        public static final int bg_bossblock_2x = 0x7f0200be;
        public static final int bg_equipsc = 0x7f0200bf;
        public static final int bg_equipsc_2x = 0x7f0200c0;
        public static final int bg_footer = 0x7f0200c1;
        public static final int bg_footer_2x = 0x7f0200c2;
        public static final int bg_frame1 = 0x7f0200c3;
        public static final int bg_frame11 = 0x7f0200c4;
        public static final int bg_frame11_2x = 0x7f0200c5;
        public static final int bg_frame1_2x = 0x7f0200c6;
        public static final int bg_frame2 = 0x7f0200c7;
        public static final int bg_frame21 = 0x7f0200c8;
        public static final int bg_frame21_2x = 0x7f0200c9;
        public static final int bg_frame2_2x = 0x7f0200ca;
        public static final int bg_frame3 = 0x7f0200cb;
        public static final int bg_frame31 = 0x7f0200cc;
        public static final int bg_frame31_2x = 0x7f0200cd;
        public static final int bg_frame3_2x = 0x7f0200ce;
        public static final int bg_framefb10 = 0x7f0200cf;
        public static final int bg_framefb10_2x = 0x7f0200d0;
        public static final int bg_framefb11 = 0x7f0200d1;
        public static final int bg_framefb11_2x = 0x7f0200d2;
        public static final int bg_framefb20 = 0x7f0200d3;
        public static final int bg_framefb20_2x = 0x7f0200d4;
        public static final int bg_framefb21 = 0x7f0200d5;
        public static final int bg_framefb21_2x = 0x7f0200d6;
        public static final int bg_framefb31 = 0x7f0200d7;
        public static final int bg_framefb31_2x = 0x7f0200d8;
        public static final int bg_framefr10 = 0x7f0200d9;
        public static final int bg_framefr10_2x = 0x7f0200da;
        public static final int bg_framefr11 = 0x7f0200db;
        public static final int bg_framefr11_2x = 0x7f0200dc;
        public static final int bg_framefr20 = 0x7f0200dd;
        public static final int bg_framefr20_2x = 0x7f0200de;
        public static final int bg_framefr21 = 0x7f0200df;
        public static final int bg_framefr21_2x = 0x7f0200e0;
        public static final int bg_frameitem0 = 0x7f0200e1;
        public static final int bg_frameitem0_2x = 0x7f0200e2;
        public static final int bg_frameitem1 = 0x7f0200e3;
        public static final int bg_frameitem1_2x = 0x7f0200e4;
        public static final int bg_frms_e0 = 0x7f0200e5;
        public static final int bg_frms_e0_2x = 0x7f0200e6;
        public static final int bg_frms_e1 = 0x7f0200e7;
        public static final int bg_frms_e1_2x = 0x7f0200e8;
        public static final int bg_frms_r0 = 0x7f0200e9;
        public static final int bg_frms_r0_2x = 0x7f0200ea;
        public static final int bg_frms_r1 = 0x7f0200eb;
        public static final int bg_frms_r1_2x = 0x7f0200ec;
        public static final int bg_glogin = 0x7f0200ed;
        public static final int bg_glogin_2x = 0x7f0200ee;
        public static final int bg_gloginjp = 0x7f0200ef;
        public static final int bg_gloginjp_2x = 0x7f0200f0;
        public static final int bg_green = 0x7f0200f1;
        public static final int bg_green_2x = 0x7f0200f2;
        public static final int bg_headatk = 0x7f0200f3;
        public static final int bg_headatk_2x = 0x7f0200f4;
        public static final int bg_headdef = 0x7f0200f5;
        public static final int bg_headdef_2x = 0x7f0200f6;
        public static final int bg_header = 0x7f0200f7;
        public static final int bg_header_2x = 0x7f0200f8;
        public static final int bg_inframe = 0x7f0200f9;
        public static final int bg_inframe_2x = 0x7f0200fa;
        public static final int bg_inputbox = 0x7f0200fb;
        public static final int bg_inputbox_2x = 0x7f0200fc;
        public static final int bg_leftbase = 0x7f0200fd;
        public static final int bg_leftbase_2x = 0x7f0200fe;
        public static final int bg_leftplate = 0x7f0200ff;
        public static final int bg_leftplate_2x = 0x7f020100;
        public static final int bg_list = 0x7f020101;
        public static final int bg_list_2x = 0x7f020102;
        public static final int bg_listscl = 0x7f020103;
        public static final int bg_listscl_2x = 0x7f020104;
        public static final int bg_listscq = 0x7f020105;
        public static final int bg_listscq_2x = 0x7f020106;
        public static final int bg_maincenter = 0x7f020107;
        public static final int bg_maincenter_2x = 0x7f020108;
        public static final int bg_map00 = 0x7f020109;
        public static final int bg_map00_2x = 0x7f02010a;
        public static final int bg_map01 = 0x7f02010b;
        public static final int bg_map01_2x = 0x7f02010c;
        public static final int bg_map02 = 0x7f02010d;
        public static final int bg_map02_2x = 0x7f02010e;
        public static final int bg_map03 = 0x7f02010f;
        public static final int bg_map03_2x = 0x7f020110;
        public static final int bg_map04 = 0x7f020111;
        public static final int bg_map04_2x = 0x7f020112;
        public static final int bg_mask = 0x7f020113;
        public static final int bg_mask_2x = 0x7f020114;
        public static final int bg_nextbet = 0x7f020115;
        public static final int bg_nextbet_2x = 0x7f020116;
        public static final int bg_nextbetjp = 0x7f020117;
        public static final int bg_nextbetjp_2x = 0x7f020118;
        public static final int bg_orange = 0x7f020119;
        public static final int bg_orange_2x = 0x7f02011a;
        public static final int bg_pnlbldg = 0x7f02011b;
        public static final int bg_pnlbldg_2x = 0x7f02011c;
        public static final int bg_pnlequip = 0x7f02011d;
        public static final int bg_pnlequip_2x = 0x7f02011e;
        public static final int bg_pnlunit = 0x7f02011f;
        public static final int bg_pnlunit_2x = 0x7f020120;
        public static final int bg_pnlweapon = 0x7f020121;
        public static final int bg_pnlweapon_2x = 0x7f020122;
        public static final int bg_popup1 = 0x7f020123;
        public static final int bg_popup1_2x = 0x7f020124;
        public static final int bg_popup2 = 0x7f020125;
        public static final int bg_popup2_2x = 0x7f020126;
        public static final int bg_popup3 = 0x7f020127;
        public static final int bg_popup3_2x = 0x7f020128;
        public static final int bg_popup4 = 0x7f020129;
        public static final int bg_popup4_2x = 0x7f02012a;
        public static final int bg_popup5 = 0x7f02012b;
        public static final int bg_popup5_2x = 0x7f02012c;
        public static final int bg_popup5jp = 0x7f02012d;
        public static final int bg_popup5jp_2x = 0x7f02012e;
        public static final int bg_popup6 = 0x7f02012f;
        public static final int bg_popup6_2x = 0x7f020130;
        public static final int bg_popup6jp = 0x7f020131;
        public static final int bg_popup6jp_2x = 0x7f020132;
        public static final int bg_popup7 = 0x7f020133;
        public static final int bg_popup7_2x = 0x7f020134;
        public static final int bg_popup7jp = 0x7f020135;
        public static final int bg_popup7jp_2x = 0x7f020136;
        public static final int bg_popuphelp = 0x7f020137;
        public static final int bg_popuphelp_2x = 0x7f020138;
        public static final int bg_questreward = 0x7f020139;
        public static final int bg_questreward_2x = 0x7f02013a;
        public static final int bg_raidbosstitle = 0x7f02013b;
        public static final int bg_raidbosstitle_2x = 0x7f02013c;
        public static final int bg_raidbosstitlejp = 0x7f02013d;
        public static final int bg_raidbosstitlejp_2x = 0x7f02013e;
        public static final int bg_raidlisttitle = 0x7f02013f;
        public static final int bg_raidlisttitle_2x = 0x7f020140;
        public static final int bg_raidlisttitlejp = 0x7f020141;
        public static final int bg_raidlisttitlejp_2x = 0x7f020142;
        public static final int bg_rankblock = 0x7f020143;
        public static final int bg_rankblock1 = 0x7f020144;
        public static final int bg_rankblock1_2x = 0x7f020145;
        public static final int bg_rankblock2 = 0x7f020146;
        public static final int bg_rankblock2_2x = 0x7f020147;
        public static final int bg_rankblock3 = 0x7f020148;
        public static final int bg_rankblock3_2x = 0x7f020149;
        public static final int bg_rankblock_2x = 0x7f02014a;
        public static final int bg_red = 0x7f02014b;
        public static final int bg_red_2x = 0x7f02014c;
        public static final int bg_rewardbar = 0x7f02014d;
        public static final int bg_rewardbar_2x = 0x7f02014e;
        public static final int bg_rightbase = 0x7f02014f;
        public static final int bg_rightbase_2x = 0x7f020150;
        public static final int bg_sblock = 0x7f020151;
        public static final int bg_sblock_2x = 0x7f020152;
        public static final int bg_shoparea = 0x7f020153;
        public static final int bg_shoparea_2x = 0x7f020154;
        public static final int bg_smallwin = 0x7f020155;
        public static final int bg_smallwin2 = 0x7f020156;
        public static final int bg_smallwin2_2x = 0x7f020157;
        public static final int bg_smallwin_2x = 0x7f020158;
        public static final int bg_spitemtitle = 0x7f020159;
        public static final int bg_spitemtitle_2x = 0x7f02015a;
        public static final int bg_spitemtitlejp = 0x7f02015b;
        public static final int bg_spitemtitlejp_2x = 0x7f02015c;
    }
}
