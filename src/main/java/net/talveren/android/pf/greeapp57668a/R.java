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
        public static final int btn40n_allies1_2x=0x7f0202d4;
		public static final int btn40n_allies1jp=0x7f0202d5;
		public static final int btn40n_allies1jp_2x=0x7f0202d6;
		public static final int btn40n_attack0=0x7f0202d7;
		public static final int btn40n_attack0_2x=0x7f0202d8;
		public static final int btn40n_attack0jp=0x7f0202d9;
		public static final int btn40n_attack0jp_2x=0x7f0202da;
		public static final int btn40n_attack1=0x7f0202db;
		public static final int btn40n_attack1_2x=0x7f0202dc;
		public static final int btn40n_attack1jp=0x7f0202dd;
		public static final int btn40n_attack1jp_2x=0x7f0202de;
		public static final int btn40n_attention0=0x7f0202df;
		public static final int btn40n_attention0_2x=0x7f0202e0;
		public static final int btn40n_attention0jp=0x7f0202e1;
		public static final int btn40n_attention0jp_2x=0x7f0202e2;
		public static final int btn40n_attention1=0x7f0202e3;
		public static final int btn40n_attention1_2x=0x7f0202e4;
		public static final int btn40n_attention1jp=0x7f0202e5;
		public static final int btn40n_attention1jp_2x=0x7f0202e6;
		public static final int btn40n_avisit0=0x7f0202e7;
		public static final int btn40n_avisit0_2x=0x7f0202e8;
		public static final int btn40n_avisit0jp=0x7f0202e9;
		public static final int btn40n_avisit0jp_2x=0x7f0202ea;
		public static final int btn40n_avisit1=0x7f0202eb;
		public static final int btn40n_avisit1_2x=0x7f0202ec;
		public static final int btn40n_avisit1jp=0x7f0202ed;
		public static final int btn40n_avisit1jp_2x=0x7f0202ee;
		public static final int btn40n_buy0=0x7f0202ef;
		public static final int btn40n_buy0_2x=0x7f0202f0;
		public static final int btn40n_buy0jp=0x7f0202f1;
		public static final int btn40n_buy0jp_2x=0x7f0202f2;
		public static final int btn40n_buy1=0x7f0202f3;
		public static final int btn40n_buy1_2x=0x7f0202f4;
		public static final int btn40n_buy1jp=0x7f0202f5;
		public static final int btn40n_buy1jp_2x=0x7f0202f6;
		public static final int btn40n_confirm0=0x7f0202f7;
		public static final int btn40n_confirm0_2x=0x7f0202f8;
		public static final int btn40n_confirm0jp=0x7f0202f9;
		public static final int btn40n_confirm0jp_2x=0x7f0202fa;
		public static final int btn40n_confirm1=0x7f0202fb;
		public static final int btn40n_confirm1_2x=0x7f0202fc;
		public static final int btn40n_confirm1jp=0x7f0202fd;
		public static final int btn40n_confirm1jp_2x=0x7f0202fe;
		public static final int btn40n_deny0=0x7f0202ff;
		public static final int btn40n_deny0_2x=0x7f020300;
		public static final int btn40n_deny0jp=0x7f020301;
		public static final int btn40n_deny0jp_2x=0x7f020302;
		public static final int btn40n_deny1=0x7f020303;
		public static final int btn40n_deny1_2x=0x7f020304;
		public static final int btn40n_deny1jp=0x7f020305;
		public static final int btn40n_deny1jp_2x=0x7f020306;
		public static final int btn40n_detail0=0x7f020307;
		public static final int btn40n_detail0_2x=0x7f020308;
		public static final int btn40n_detail0jp=0x7f020309;
		public static final int btn40n_detail0jp_2x=0x7f02030a;
		public static final int btn40n_detail1=0x7f02030b;
		public static final int btn40n_detail1_2x=0x7f02030c;
		public static final int btn40n_detail1jp=0x7f02030d;
		public static final int btn40n_detail1jp_2x=0x7f02030e;
		public static final int btn40n_fief0=0x7f02030f;
		public static final int btn40n_fief0_2x=0x7f020310;
		public static final int btn40n_fief0jp=0x7f020311;
		public static final int btn40n_fief0jp_2x=0x7f020312;
		public static final int btn40n_fief1=0x7f020313;
		public static final int btn40n_fief1_2x=0x7f020314;
		public static final int btn40n_fief1jp=0x7f020315;
		public static final int btn40n_fief1jp_2x=0x7f020316;
		public static final int btn40n_later0=0x7f020317;
		public static final int btn40n_later0_2x=0x7f020318;
		public static final int btn40n_later0jp=0x7f020319;
		public static final int btn40n_later0jp_2x=0x7f02031a;
		public static final int btn40n_later1=0x7f02031b;
		public static final int btn40n_later1_2x=0x7f02031c;
		public static final int btn40n_later1jp=0x7f02031d;
		public static final int btn40n_later1jp_2x=0x7f02031e;
		public static final int btn40n_lockedna=0x7f02031f;
		public static final int btn40n_lockedna_2x=0x7f020320;
		public static final int btn40n_lockednajp=0x7f020321;
		public static final int btn40n_lockednajp_2x=0x7f020322;
		public static final int btn40n_ok0=0x7f020323;
		public static final int btn40n_ok0_2x=0x7f020324;
		public static final int btn40n_ok1=0x7f020325;
		public static final int btn40n_ok1_2x=0x7f020326;
		public static final int btn40n_rate0=0x7f020327;
		public static final int btn40n_rate0_2x=0x7f020328;
		public static final int btn40n_rate0jp=0x7f020329;
		public static final int btn40n_rate0jp_2x=0x7f02032a;
		public static final int btn40n_rate1=0x7f02032b;
		public static final int btn40n_rate1_2x=0x7f02032c;
		public static final int btn40n_rate1jp=0x7f02032d;
		public static final int btn40n_rate1jp_2x=0x7f02032e;
		public static final int btn40n_remove0=0x7f02032f;
		public static final int btn40n_remove0_2x=0x7f020330;
		public static final int btn40n_remove0jp=0x7f020331;
		public static final int btn40n_remove0jp_2x=0x7f020332;
		public static final int btn40n_remove1=0x7f020333;
		public static final int btn40n_remove1_2x=0x7f020334;
		public static final int btn40n_remove1jp=0x7f020335;
		public static final int btn40n_remove1jp_2x=0x7f020336;
		public static final int btn40n_rivals0=0x7f020337;
		public static final int btn40n_rivals0_2x=0x7f020338;
		public static final int btn40n_rivals0jp=0x7f020339;
		public static final int btn40n_rivals0jp_2x=0x7f02033a;
		public static final int btn40n_rivals1=0x7f02033b;
		public static final int btn40n_rivals1_2x=0x7f02033c;
		public static final int btn40n_rivals1jp=0x7f02033d;
		public static final int btn40n_rivals1jp_2x=0x7f02033e;
		public static final int btn40n_rvisit0=0x7f02033f;
		public static final int btn40n_rvisit0_2x=0x7f020340;
		public static final int btn40n_rvisit0jp=0x7f020341;
		public static final int btn40n_rvisit0jp_2x=0x7f020342;
		public static final int btn40n_rvisit1=0x7f020343;
		public static final int btn40n_rvisit1_2x=0x7f020344;
		public static final int btn40n_rvisit1jp=0x7f020345;
		public static final int btn40n_rvisit1jp_2x=0x7f020346;
		public static final int btn40n_shop0=0x7f020347;
		public static final int btn40n_shop0_2x=0x7f020348;
		public static final int btn40n_shop0jp=0x7f020349;
		public static final int btn40n_shop0jp_2x=0x7f02034a;
		public static final int btn40n_shop1=0x7f02034b;
		public static final int btn40n_shop1_2x=0x7f02034c;
		public static final int btn40n_shop1jp=0x7f02034d;
		public static final int btn40n_shop1jp_2x=0x7f02034e;
		public static final int btn40n_treasure0=0x7f02034f;
		public static final int btn40n_treasure0_2x=0x7f020350;
		public static final int btn40n_treasure0jp=0x7f020351;
		public static final int btn40n_treasure0jp_2x=0x7f020352;
		public static final int btn40n_treasure1=0x7f020353;
		public static final int btn40n_treasure1_2x=0x7f020354;
		public static final int btn40n_treasure1jp=0x7f020355;
		public static final int btn40n_treasure1jp_2x=0x7f020356;
		public static final int btn40n_visit0=0x7f020357;
		public static final int btn40n_visit0_2x=0x7f020358;
		public static final int btn40n_visit0jp=0x7f020359;
		public static final int btn40n_visit0jp_2x=0x7f02035a;
		public static final int btn40n_visit1=0x7f02035b;
		public static final int btn40n_visit1_2x=0x7f02035c;
		public static final int btn40n_visit1jp=0x7f02035d;
		public static final int btn40n_visit1jp_2x=0x7f02035e;
		public static final int btn40n_vol0=0x7f02035f;
		public static final int btn40n_vol0_2x=0x7f020360;
		public static final int btn40n_vol1=0x7f020361;
		public static final int btn40n_vol1_2x=0x7f020362;
		public static final int btn64_glogin0=0x7f020363;
		public static final int btn64_glogin0_2x=0x7f020364;
		public static final int btn64_glogin0jp=0x7f020365;
		public static final int btn64_glogin0jp_2x=0x7f020366;
		public static final int btn64_glogin1=0x7f020367;
		public static final int btn64_glogin1_2x=0x7f020368;
		public static final int btn64_glogin1jp=0x7f020369;
		public static final int btn64_glogin1jp_2x=0x7f02036a;
		public static final int btn64_gplay0=0x7f02036b;
		public static final int btn64_gplay0_2x=0x7f02036c;
		public static final int btn64_gplay0jp=0x7f02036d;
		public static final int btn64_gplay0jp_2x=0x7f02036e;
		public static final int btn64_gplay1=0x7f02036f;
		public static final int btn64_gplay1_2x=0x7f020370;
		public static final int btn64_gplay1jp=0x7f020371;
		public static final int btn64_gplay1jp_2x=0x7f020372;
		public static final int btn_ahome0=0x7f020373;
		public static final int btn_ahome0_2x=0x7f020374;
		public static final int btn_ahome0jp=0x7f020375;
		public static final int btn_ahome0jp_2x=0x7f020376;
		public static final int btn_ahome1=0x7f020377;
		public static final int btn_ahome1_2x=0x7f020378;
		public static final int btn_ahome1jp=0x7f020379;
		public static final int btn_ahome1jp_2x=0x7f02037a;
		public static final int btn_alliance0=0x7f02037b;
		public static final int btn_alliance0_2x=0x7f02037c;
		public static final int btn_alliance0jp=0x7f02037d;
		public static final int btn_alliance0jp_2x=0x7f02037e;
		public static final int btn_alliance1=0x7f02037f;
		public static final int btn_alliance1_2x=0x7f020380;
		public static final int btn_alliance1jp=0x7f020381;
		public static final int btn_alliance1jp_2x=0x7f020382;
		public static final int btn_alliances0=0x7f020383;
		public static final int btn_alliances0_2x=0x7f020384;
		public static final int btn_alliances0jp=0x7f020385;
		public static final int btn_alliances0jp_2x=0x7f020386;
		public static final int btn_alliances1=0x7f020387;
		public static final int btn_alliances1_2x=0x7f020388;
		public static final int btn_alliances1jp=0x7f020389;
		public static final int btn_alliances1jp_2x=0x7f02038a;
		public static final int btn_araid0=0x7f02038b;
		public static final int btn_araid0_2x=0x7f02038c;
		public static final int btn_araid0jp=0x7f02038d;
		public static final int btn_araid0jp_2x=0x7f02038e;
		public static final int btn_araid1=0x7f02038f;
		public static final int btn_araid1_2x=0x7f020390;
		public static final int btn_araid1jp=0x7f020391;
		public static final int btn_araid1jp_2x=0x7f020392;
		public static final int btn_aremove0=0x7f020393;
		public static final int btn_aremove0_2x=0x7f020394;
		public static final int btn_aremove0jp=0x7f020395;
		public static final int btn_aremove0jp_2x=0x7f020396;
		public static final int btn_aremove1=0x7f020397;
		public static final int btn_aremove1_2x=0x7f020398;
		public static final int btn_aremove1jp=0x7f020399;
		public static final int btn_aremove1jp_2x=0x7f02039a;
		public static final int btn_armament0=0x7f02039b;
		public static final int btn_armament0_2x=0x7f02039c;
		public static final int btn_armament0jp=0x7f02039d;
		public static final int btn_armament0jp_2x=0x7f02039e;
		public static final int btn_armament1=0x7f02039f;
		public static final int btn_armament1_2x=0x7f0203a0;
		public static final int btn_armament1jp=0x7f0203a1;
		public static final int btn_armament1jp_2x=0x7f0203a2;
		public static final int btn_buildings0=0x7f0203a3;
		public static final int btn_buildings0_2x=0x7f0203a4;
		public static final int btn_buildings0jp=0x7f0203a5;
		public static final int btn_buildings0jp_2x=0x7f0203a6;
		public static final int btn_buildings1=0x7f0203a7;
		public static final int btn_buildings1_2x=0x7f0203a8;
		public static final int btn_buildings1jp=0x7f0203a9;
		public static final int btn_buildings1jp_2x=0x7f0203aa;
		public static final int btn_closel=0x7f0203ab;
		public static final int btn_closel1=0x7f0203ac;
		public static final int btn_closel1_2x=0x7f0203ad;
		public static final int btn_closel_2x=0x7f0203ae;
		public static final int btn_help0=0x7f0203af;
		public static final int btn_help0_2x=0x7f0203b0;
		public static final int btn_help0jp=0x7f0203b1;
		public static final int btn_help0jp_2x=0x7f0203b2;
		public static final int btn_help1=0x7f0203b3;
		public static final int btn_help1_2x=0x7f0203b4;
		public static final int btn_help1jp=0x7f0203b5;
		public static final int btn_help1jp_2x=0x7f0203b6;
		public static final int btn_help_layer=0x7f0203b7;
		public static final int btn_help_layer1=0x7f0203b8;
		public static final int btn_help_layer1_2x=0x7f0203b9;
		public static final int btn_help_layer_2x=0x7f0203ba;
		public static final int btn_home0=0x7f0203bb;
		public static final int btn_home0_2x=0x7f0203bc;
		public static final int btn_home0jp=0x7f0203bd;
		public static final int btn_home0jp_2x=0x7f0203be;
		public static final int btn_home1=0x7f0203bf;
		public static final int btn_home1_2x=0x7f0203c0;
		public static final int btn_home1jp=0x7f0203c1;
		public static final int btn_home1jp_2x=0x7f0203c2;
		public static final int btn_hshop0=0x7f0203c3;
		public static final int btn_hshop0_2x=0x7f0203c4;
		public static final int btn_hshop0jp=0x7f0203c5;
		public static final int btn_hshop0jp_2x=0x7f0203c6;
		public static final int btn_hshop1=0x7f0203c7;
		public static final int btn_hshop1_2x=0x7f0203c8;
		public static final int btn_hshop1jp=0x7f0203c9;
		public static final int btn_hshop1jp_2x=0x7f0203ca;
		public static final int btn_invite0=0x7f0203cb;
		public static final int btn_invite0_2x=0x7f0203cc;
		public static final int btn_invite0jp=0x7f0203cd;
		public static final int btn_invite0jp_2x=0x7f0203ce;
		public static final int btn_invite1=0x7f0203cf;
		public static final int btn_invite1_2x=0x7f0203d0;
		public static final int btn_invite1jp=0x7f0203d1;
		public static final int btn_invite1jp_2x=0x7f0203d2;
		public static final int btn_logout0=0x7f0203d3;
		public static final int btn_logout0_2x=0x7f0203d4;
		public static final int btn_logout0jp=0x7f0203d5;
		public static final int btn_logout0jp_2x=0x7f0203d6;
		public static final int btn_logout1=0x7f0203d7;
		public static final int btn_logout1_2x=0x7f0203d8;
		public static final int btn_logout1jp=0x7f0203d9;
		public static final int btn_logout1jp_2x=0x7f0203da;
		public static final int btn_map0=0x7f0203db;
		public static final int btn_map0_2x=0x7f0203dc;
		public static final int btn_map0jp=0x7f0203dd;
		public static final int btn_map0jp_2x=0x7f0203de;
		public static final int btn_map1=0x7f0203df;
		public static final int btn_map1_2x=0x7f0203e0;
		public static final int btn_map1jp=0x7f0203e1;
		public static final int btn_map1jp_2x=0x7f0203e2;
		public static final int btn_menu0=0x7f0203e3;
		public static final int btn_menu0_2x=0x7f0203e4;
		public static final int btn_menu0jp=0x7f0203e5;
		public static final int btn_menu0jp_2x=0x7f0203e6;
		public static final int btn_menu1=0x7f0203e7;
		public static final int btn_menu1_2x=0x7f0203e8;
		public static final int btn_menu1jp=0x7f0203e9;
		public static final int btn_menu1jp_2x=0x7f0203ea;
		public static final int btn_notice0=0x7f0203eb;
		public static final int btn_notice0_2x=0x7f0203ec;
		public static final int btn_notice0jp=0x7f0203ed;
		public static final int btn_notice0jp_2x=0x7f0203ee;
		public static final int btn_notice1=0x7f0203ef;
		public static final int btn_notice1_2x=0x7f0203f0;
		public static final int btn_notice1jp=0x7f0203f1;
		public static final int btn_notice1jp_2x=0x7f0203f2;
		public static final int btn_noticena=0x7f0203f3;
		public static final int btn_noticena_2x=0x7f0203f4;
		public static final int btn_noticenajp=0x7f0203f5;
		public static final int btn_noticenajp_2x=0x7f0203f6;
		public static final int btn_pit=0x7f0203f7;
		public static final int btn_pit_2x=0x7f0203f8;
		public static final int btn_quests0=0x7f0203f9;
		public static final int btn_quests0_2x=0x7f0203fa;
		public static final int btn_quests0jp=0x7f0203fb;
		public static final int btn_quests0jp_2x=0x7f0203fc;
		public static final int btn_quests1=0x7f0203fd;
		public static final int btn_quests1_2x=0x7f0203fe;
		public static final int btn_quests1jp=0x7f0203ff;
		public static final int btn_quests1jp_2x=0x7f020400;
		public static final int btn_rivals0=0x7f020401;
		public static final int btn_rivals0_2x=0x7f020402;
		public static final int btn_rivals0jp=0x7f020403;
		public static final int btn_rivals0jp_2x=0x7f020404;
		public static final int btn_rivals1=0x7f020405;
		public static final int btn_rivals1_2x=0x7f020406;
		public static final int btn_rivals1jp=0x7f020407;
		public static final int btn_rivals1jp_2x=0x7f020408;
		public static final int btn_search0=0x7f020409;
		public static final int btn_search0_2x=0x7f02040a;
		public static final int btn_search0jp=0x7f02040b;
		public static final int btn_search0jp_2x=0x7f02040c;
		public static final int btn_search1=0x7f02040d;
		public static final int btn_search1_2x=0x7f02040e;
		public static final int btn_search1jp=0x7f02040f;
		public static final int btn_search1jp_2x=0x7f020410;
		public static final int btn_shop0=0x7f020411;
		public static final int btn_shop0_2x=0x7f020412;
		public static final int btn_shop0jp=0x7f020413;
		public static final int btn_shop0jp_2x=0x7f020414;
		public static final int btn_shop1=0x7f020415;
		public static final int btn_shop1_2x=0x7f020416;
		public static final int btn_shop1jp=0x7f020417;
		public static final int btn_shop1jp_2x=0x7f020418;
		public static final int btn_smallfind=0x7f020419;
		public static final int btn_smallfind0=0x7f02041a;
		public static final int btn_smallfind0_2x=0x7f02041b;
		public static final int btn_smallfind1=0x7f02041c;
		public static final int btn_smallfind1_2x=0x7f02041d;
		public static final int btn_smallfind_2x=0x7f02041e;
		public static final int btn_sort0=0x7f02041f;
		public static final int btn_sort0_2x=0x7f020420;
		public static final int btn_sort0jp=0x7f020421;
		public static final int btn_sort0jp_2x=0x7f020422;
		public static final int btn_sort1=0x7f020423;
		public static final int btn_sort1_2x=0x7f020424;
		public static final int btn_sort1jp=0x7f020425;
		public static final int btn_sort1jp_2x=0x7f020426;
		public static final int btn_trasure0=0x7f020427;
		public static final int btn_trasure0_2x=0x7f020428;
		public static final int btn_trasure1=0x7f020429;
		public static final int btn_trasure1_2x=0x7f02042a;
		public static final int btn_treasure0=0x7f02042b;
		public static final int btn_treasure0_2x=0x7f02042c;
		public static final int btn_treasure0jp=0x7f02042d;
		public static final int btn_treasure0jp_2x=0x7f02042e;
		public static final int btn_treasure1=0x7f02042f;
		public static final int btn_treasure1_2x=0x7f020430;
		public static final int btn_treasure1jp=0x7f020431;
		public static final int btn_treasure1jp_2x=0x7f020432;
		public static final int btn_vattack0=0x7f020433;
		public static final int btn_vattack0_2x=0x7f020434;
		public static final int btn_vattack0jp=0x7f020435;
		public static final int btn_vattack0jp_2x=0x7f020436;
		public static final int btn_vattack1=0x7f020437;
		public static final int btn_vattack1_2x=0x7f020438;
		public static final int btn_vattack1jp=0x7f020439;
		public static final int btn_vattack1jp_2x=0x7f02043a;
		public static final int btn_vhome0=0x7f02043b;
		public static final int btn_vhome0_2x=0x7f02043c;
		public static final int btn_vhome0jp=0x7f02043d;
		public static final int btn_vhome0jp_2x=0x7f02043e;
		public static final int btn_vhome1=0x7f02043f;
		public static final int btn_vhome1_2x=0x7f020440;
		public static final int btn_vhome1jp=0x7f020441;
		public static final int btn_vhome1jp_2x=0x7f020442;
		public static final int btn_vrequest0=0x7f020443;
		public static final int btn_vrequest0_2x=0x7f020444;
		public static final int btn_vrequest0jp=0x7f020445;
		public static final int btn_vrequest0jp_2x=0x7f020446;
		public static final int btn_vrequest1=0x7f020447;
		public static final int btn_vrequest1_2x=0x7f020448;
		public static final int btn_vrequest1jp=0x7f020449;
		public static final int btn_vrequest1jp_2x=0x7f02044a;
		public static final int btn_winclose=0x7f02044b;
		public static final int btn_winclose_2x=0x7f02044c;
		public static final int btnk_arm0=0x7f02044d;
		public static final int btnk_arm0_2x=0x7f02044e;
		public static final int btnk_gold0=0x7f02044f;
        public static final int btnk_gold0_2x=0x7F020450;
        public static final int btnk_unit0=0x7F020451;
        public static final int btnk_unit0_2x=0x7F020452;
        public static final int btnk_unitr0=0x7F020453;
        public static final int btnk_unitr0_2x=0x7F020454;
        public static final int btnk_unitr0jp=0x7F020455;
        public static final int btnk_unitr0jp_2x=0x7F020456;
        public static final int btnk_units0=0x7F020457;
        public static final int btnk_units0_2x=0x7F020458;
        public static final int btnk_unitss0=0x7F020459;
        public static final int btnk_unitss0_2x=0x7F02045A;
        public static final int btnk_unitsss0=0x7F02045B;
        public static final int btnk_unitsss0_2x=0x7F02045C;
        public static final int btnk_wp0=0x7F02045D;
        public static final int btnk_wp0_2x=0x7F02045E;
        public static final int btnr_arm0=0x7F02045F;
        public static final int btnr_arm0_2x=0x7F020460;
        public static final int btnr_arm1=0x7F020461;
        public static final int btnr_arm1_2x=0x7F020462;
        public static final int btnr_gold0=0x7F020463;
        public static final int btnr_gold0_2x=0x7F020464;
        public static final int btnr_gold1=0x7F020465;
        public static final int btnr_gold1_2x=0x7F020466;
        public static final int btnr_name0=0x7F020467;
        public static final int btnr_name0_2x=0x7F020468;
        public static final int btnr_name1=0x7F020469;
        public static final int btnr_name1_2x=0x7F02046A;
        public static final int btnr_notice0=0x7F02046B;
        public static final int btnr_notice0_2x=0x7F02046C;
        public static final int btnr_notice1=0x7F02046D;
        public static final int btnr_notice1_2x=0x7F02046E;
        public static final int btnr_raid0=0x7F02046F;
        public static final int btnr_raid0_2x=0x7F020470;
        public static final int btnr_raid1=0x7F020471;
        public static final int btnr_raid1_2x=0x7F020472;
        public static final int btnr_request0=0x7F020473;
        public static final int btnr_request0_2x=0x7F020474;
        public static final int btnr_request1=0x7F020475;
        public static final int btnr_request1_2x=0x7F020476;
        public static final int btnr_unit0=0x7F020477;
        public static final int btnr_unit0_2x=0x7F020478;
        public static final int btnr_unit1=0x7F020479;
        public static final int btnr_unit1_2x=0x7F02047A;
        public static final int btnr_unitr0=0x7F02047B;
        public static final int btnr_unitr0_2x=0x7F02047C;
        public static final int btnr_unitr0jp=0x7F02047D;
        public static final int btnr_unitr0jp_2x=0x7F02047E;
        public static final int btnr_unitr1=0x7F02047F;
        public static final int btnr_unitr1_2x=0x7F020480;
        public static final int btnr_unitr1jp=0x7F020481;
        public static final int btnr_unitr1jp_2x=0x7F020482;
        public static final int btnr_units0=0x7F020483;
        public static final int btnr_units0_2x=0x7F020484;
        public static final int btnr_units1=0x7F020485;
        public static final int btnr_units1_2x=0x7F020486;
        public static final int btnr_unitss0=0x7F020487;
        public static final int btnr_unitss0_2x=0x7F020488;
        public static final int btnr_unitss1=0x7F020489;
        public static final int btnr_unitss1_2x=0x7F02048A;
        public static final int btnr_unitsss0=0x7F02048B;
        public static final int btnr_unitsss0_2x=0x7F02048C;
        public static final int btnr_unitsss1=0x7F02048D;
        public static final int btnr_unitsss1_2x=0x7F02048E;
        public static final int btnr_wp0=0x7F02048F;
        public static final int btnr_wp0_2x=0x7F020490;
        public static final int btnr_wp1=0x7F020491;
        public static final int btnr_wp1_2x=0x7F020492;
        public static final int btnw_prize=0x7F020493;
        public static final int btnw_prize_2x=0x7F020494;
        public static final int btnw_prizejp=0x7F020495;
        public static final int btnw_prizejp_2x=0x7F020496;
        public static final int c_archerhigh_u_00=0x7F020497;
        public static final int c_archerhigh_u_00_2x=0x7F020498;
        public static final int c_archerhigh_u_01=0x7F020499;
        public static final int c_archerhigh_u_01_2x=0x7F02049A;
        public static final int c_archerhigh_u_02=0x7F02049B;
        public static final int c_archerhigh_u_02_2x=0x7F02049C;
        public static final int c_archerhigh_u_03=0x7F02049D;
        public static final int c_archerhigh_u_03_2x=0x7F02049E;
        public static final int c_archerhigh_u_04=0x7F02049F;
        public static final int c_archerhigh_u_04_2x=0x7F0204A0;
        public static final int c_archerhigh_u_05=0x7F0204A1;
        public static final int c_archerhigh_u_05_2x=0x7F0204A2;
        public static final int c_archerhigh_u_06=0x7F0204A3;
        public static final int c_archerhigh_u_06_2x=0x7F0204A4;
        public static final int c_archerhigh_u_07=0x7F0204A5;
        public static final int c_archerhigh_u_07_2x=0x7F0204A6;
        public static final int c_archerhigh_u_08=0x7F0204A7;
        public static final int c_archerhigh_u_08_2x=0x7F0204A8;
        public static final int c_archerhigh_u_09=0x7F0204A9;
        public static final int c_archerhigh_u_09_2x=0x7F0204AA;
        public static final int c_basilisk_u_00=0x7F0204AB;
        public static final int c_basilisk_u_00_2x=0x7F0204AC;
        public static final int c_basilisk_u_01=0x7F0204AD;
        public static final int c_basilisk_u_01_2x=0x7F0204AE;
        public static final int c_basilisk_u_02=0x7F0204AF;
        public static final int c_basilisk_u_02_2x=0x7F0204B0;
        public static final int c_basilisk_u_03=0x7F0204B1;
        public static final int c_basilisk_u_03_2x=0x7F0204B2;
        public static final int c_basilisk_u_04=0x7F0204B3;
        public static final int c_basilisk_u_04_2x=0x7F0204B4;
        public static final int c_basilisk_u_05=0x7F0204B5;
        public static final int c_basilisk_u_05_2x=0x7F0204B6;
        public static final int c_basilisk_u_06=0x7F0204B7;
        public static final int c_basilisk_u_06_2x=0x7F0204B8;
        public static final int c_bishop_u_00=0x7F0204B9;
        public static final int c_bishop_u_00_2x=0x7F0204BA;
        public static final int c_bishop_u_01=0x7F0204BB;
        public static final int c_bishop_u_01_2x=0x7F0204BC;
        public static final int c_bishop_u_02=0x7F0204BD;
        public static final int c_bishop_u_02_2x=0x7F0204BE;
        public static final int c_bishop_u_03=0x7F0204BF;
        public static final int c_bishop_u_03_2x=0x7F0204C0;
        public static final int c_bishop_u_04=0x7F0204C1;
        public static final int c_bishop_u_04_2x=0x7F0204C2;
        public static final int c_bishop_u_05=0x7F0204C3;
        public static final int c_bishop_u_05_2x=0x7F0204C4;
        public static final int c_bishop_u_06=0x7F0204C5;
        public static final int c_bishop_u_06_2x=0x7F0204C6;
        public static final int c_bishop_u_07=0x7F0204C7;
        public static final int c_bishop_u_07_2x=0x7F0204C8;
        public static final int c_blueknight_u_00=0x7F0204C9;
        public static final int c_blueknight_u_00_2x=0x7F0204CA;
        public static final int c_blueknight_u_01=0x7F0204CB;
        public static final int c_blueknight_u_01_2x=0x7F0204CC;
        public static final int c_blueknight_u_02=0x7F0204CD;
        public static final int c_blueknight_u_02_2x=0x7F0204CE;
        public static final int c_blueknight_u_03=0x7F0204CF;
        public static final int c_blueknight_u_03_2x=0x7F0204D0;
        public static final int c_blueknight_u_04=0x7F0204D1;
        public static final int c_blueknight_u_04_2x=0x7F0204D2;
        public static final int c_blueknight_u_05=0x7F0204D3;
        public static final int c_blueknight_u_05_2x=0x7F0204D4;
        public static final int c_blueknight_u_06=0x7F0204D5;
        public static final int c_blueknight_u_06_2x=0x7F0204D6;
        public static final int c_blueknight_u_07=0x7F0204D7;
        public static final int c_blueknight_u_07_2x=0x7F0204D8;
        public static final int c_demonload_d_00=0x7F0204D9;
        public static final int c_demonload_d_00_2x=0x7F0204DA;
        public static final int c_demonload_d_01=0x7F0204DB;
        public static final int c_demonload_d_01_2x=0x7F0204DC;
        public static final int c_demonload_d_02=0x7F0204DD;
        public static final int c_demonload_d_02_2x=0x7F0204DE;
        public static final int c_demonload_d_03=0x7F0204DF;
        public static final int c_demonload_d_03_2x=0x7F0204E0;
        public static final int c_demonload_d_04=0x7F0204E1;
        public static final int c_demonload_d_04_2x=0x7F0204E2;
        public static final int c_demonload_d_05=0x7F0204E3;
        public static final int c_demonload_d_05_2x=0x7F0204E4;
        public static final int c_demonload_d_06=0x7F0204E5;
        public static final int c_demonload_d_06_2x=0x7F0204E6;
        public static final int c_demonload_d_07=0x7F0204E7;
        public static final int c_demonload_d_07_2x=0x7F0204E8;
        public static final int c_devil_d_00=0x7F0204E9;
        public static final int c_devil_d_00_2x=0x7F0204EA;
        public static final int c_devil_d_01=0x7F0204EB;
        public static final int c_devil_d_01_2x=0x7F0204EC;
        public static final int c_devil_d_02=0x7F0204ED;
        public static final int c_devil_d_02_2x=0x7F0204EE;
        public static final int c_devil_d_03=0x7F0204EF;
        public static final int c_devil_d_03_2x=0x7F0204F0;
        public static final int c_devil_d_04=0x7F0204F1;
        public static final int c_devil_d_04_2x=0x7F0204F2;
        public static final int c_devil_d_05=0x7F0204F3;
        public static final int c_devil_d_05_2x=0x7F0204F4;
        public static final int c_devil_d_06=0x7F0204F5;
        public static final int c_devil_d_06_2x=0x7F0204F6;
        public static final int c_devil_d_07=0x7F0204F7;
        public static final int c_devil_d_07_2x=0x7F0204F8;
        public static final int c_elementarist_u_00=0x7F0204F9;
        public static final int c_elementarist_u_00_2x=0x7F0204FA;
        public static final int c_elementarist_u_01=0x7F0204FB;
        public static final int c_elementarist_u_01_2x=0x7F0204FC;
        public static final int c_elementarist_u_02=0x7F0204FD;
        public static final int c_elementarist_u_02_2x=0x7F0204FE;
        public static final int c_elementarist_u_03=0x7F0204FF;
        public static final int c_elementarist_u_03_2x=0x7F020500;
        public static final int c_elementarist_u_04=0x7F020501;
        public static final int c_elementarist_u_04_2x=0x7F020502;
        public static final int c_elementarist_u_05=0x7F020503;
        public static final int c_elementarist_u_05_2x=0x7F020504;
        public static final int c_elementarist_u_06=0x7F020505;
        public static final int c_elementarist_u_06_2x=0x7F020506;
        public static final int c_elementarist_u_07=0x7F020507;
        public static final int c_elementarist_u_07_2x=0x7F020508;
        public static final int c_fighterkobold_d_00=0x7F020509;
        public static final int c_fighterkobold_d_00_2x=0x7F02050A;
        public static final int c_fighterkobold_d_01=0x7F02050B;
        public static final int c_fighterkobold_d_01_2x=0x7F02050C;
        public static final int c_fighterkobold_d_02=0x7F02050D;
        public static final int c_fighterkobold_d_02_2x=0x7F02050E;
        public static final int c_fighterkobold_d_03=0x7F02050F;
        public static final int c_fighterkobold_d_03_2x=0x7F020510;
        public static final int c_fighterkobold_d_04=0x7F020511;
        public static final int c_fighterkobold_d_04_2x=0x7F020512;
        public static final int c_fighterkobold_d_05=0x7F020513;
        public static final int c_fighterkobold_d_05_2x=0x7F020514;
        public static final int c_fighterkobold_d_06=0x7F020515;
        public static final int c_fighterkobold_d_06_2x=0x7F020516;
        public static final int c_fighterkobold_d_07=0x7F020517;
        public static final int c_fighterkobold_d_07_2x=0x7F020518;
        public static final int c_fighterkobold_u_00=0x7F020519;
        public static final int c_fighterkobold_u_00_2x=0x7F02051A;
        public static final int c_fighterkobold_u_01=0x7F02051B;
        public static final int c_fighterkobold_u_01_2x=0x7F02051C;
        public static final int c_fighterkobold_u_02=0x7F02051D;
        public static final int c_fighterkobold_u_02_2x=0x7F02051E;
        public static final int c_fighterkobold_u_03=0x7F02051F;
        public static final int c_fighterkobold_u_03_2x=0x7F020520;
        public static final int c_fighterkobold_u_04=0x7F020521;
        public static final int c_fighterkobold_u_04_2x=0x7F020522;
        public static final int c_fighterkobold_u_05=0x7F020523;
        public static final int c_fighterkobold_u_05_2x=0x7F020524;
        public static final int c_fighterkobold_u_06=0x7F020525;
        public static final int c_fighterkobold_u_06_2x=0x7F020526;
        public static final int c_fighterkobold_u_07=0x7F020527;
        public static final int c_fighterkobold_u_07_2x=0x7F020528;
        public static final int c_footsldr_d_00=0x7F020529;
        public static final int c_footsldr_d_00_2x=0x7F02052A;
        public static final int c_footsldr_d_01=0x7F02052B;
        public static final int c_footsldr_d_01_2x=0x7F02052C;
        public static final int c_footsldr_d_02=0x7F02052D;
        public static final int c_footsldr_d_02_2x=0x7F02052E;
        public static final int c_footsldr_d_03=0x7F02052F;
        public static final int c_footsldr_d_03_2x=0x7F020530;
        public static final int c_footsldr_d_04=0x7F020531;
        public static final int c_footsldr_d_04_2x=0x7F020532;
        public static final int c_footsldr_d_05=0x7F020533;
        public static final int c_footsldr_d_05_2x=0x7F020534;
        public static final int c_footsldr_u_00=0x7F020535;
        public static final int c_footsldr_u_00_2x=0x7F020536;
        public static final int c_footsldr_u_01=0x7F020537;
        public static final int c_footsldr_u_01_2x=0x7F020538;
        public static final int c_footsldr_u_02=0x7F020539;
        public static final int c_footsldr_u_02_2x=0x7F02053A;
        public static final int c_footsldr_u_03=0x7F02053B;
        public static final int c_footsldr_u_03_2x=0x7F02053C;
        public static final int c_footsldr_u_04=0x7F02053D;
        public static final int c_footsldr_u_04_2x=0x7F02053E;
        public static final int c_footsldr_u_05=0x7F02053F;
        public static final int c_footsldr_u_05_2x=0x7F020540;
        public static final int c_goblin_d_00=0x7F020541;
        public static final int c_goblin_d_00_2x=0x7F020542;
        public static final int c_goblin_d_01=0x7F020543;
        public static final int c_goblin_d_01_2x=0x7F020544;
        public static final int c_goblin_d_02=0x7F020545;
        public static final int c_goblin_d_02_2x=0x7F020546;
        public static final int c_goblin_d_03=0x7F020547;
        public static final int c_goblin_d_03_2x=0x7F020548;
        public static final int c_goblin_d_04=0x7F020549;
        public static final int c_goblin_d_04_2x=0x7F02054A;
        public static final int c_goblin_d_05=0x7F02054B;
        public static final int c_goblin_d_05_2x=0x7F02054C;
        public static final int c_goblin_d_06=0x7F02054D;
        public static final int c_goblin_d_06_2x=0x7F02054E;
        public static final int c_goblin_u_00=0x7F02054F;
        public static final int c_goblin_u_00_2x=0x7F020550;
        public static final int c_goblin_u_01=0x7F020551;
        public static final int c_goblin_u_01_2x=0x7F020552;
        public static final int c_goblin_u_02=0x7F020553;
        public static final int c_goblin_u_02_2x=0x7F020554;
        public static final int c_goblin_u_03=0x7F020555;
        public static final int c_goblin_u_03_2x=0x7F020556;
        public static final int c_goblin_u_04=0x7F020557;
        public static final int c_goblin_u_04_2x=0x7F020558;
        public static final int c_goblin_u_05=0x7F020559;
        public static final int c_goblin_u_05_2x=0x7F02055A;
        public static final int c_goblin_u_06=0x7F02055B;
        public static final int c_goblin_u_06_2x=0x7F02055C;
        public static final int c_goblinshaman_d_00=0x7F02055D;
        public static final int c_goblinshaman_d_00_2x=0x7F02055E;
        public static final int c_goblinshaman_d_01=0x7F02055F;
        public static final int c_goblinshaman_d_01_2x=0x7F020560;
        public static final int c_goblinshaman_d_02=0x7F020561;
        public static final int c_goblinshaman_d_02_2x=0x7F020562;
        public static final int c_goblinshaman_d_03=0x7F020563;
        public static final int c_goblinshaman_d_03_2x=0x7F020564;
        public static final int c_goblinshaman_d_04=0x7F020565;
        public static final int c_goblinshaman_d_04_2x=0x7F020566;
        public static final int c_goblinshaman_d_05=0x7F020567;
        public static final int c_goblinshaman_d_05_2x=0x7F020568;
        public static final int c_goblinshaman_d_06=0x7F020569;
        public static final int c_goblinshaman_d_06_2x=0x7F02056A;
        public static final int c_goblinshaman_d_07=0x7F02056B;
        public static final int c_goblinshaman_d_07_2x=0x7F02056C;
        public static final int c_goblinshaman_u_00=0x7F02056D;
        public static final int c_goblinshaman_u_00_2x=0x7F02056E;
        public static final int c_goblinshaman_u_01=0x7F02056F;
        public static final int c_goblinshaman_u_01_2x=0x7F020570;
        public static final int c_goblinshaman_u_02=0x7F020571;
        public static final int c_goblinshaman_u_02_2x=0x7F020572;
        public static final int c_goblinshaman_u_03=0x7F020573;
        public static final int c_goblinshaman_u_03_2x=0x7F020574;
        public static final int c_goblinshaman_u_04=0x7F020575;
        public static final int c_goblinshaman_u_04_2x=0x7F020576;
        public static final int c_goblinshaman_u_05=0x7F020577;
        public static final int c_goblinshaman_u_05_2x=0x7F020578;
        public static final int c_goblinshaman_u_06=0x7F020579;
        public static final int c_goblinshaman_u_06_2x=0x7F02057A;
        public static final int c_goblinshaman_u_07=0x7F02057B;
        public static final int c_goblinshaman_u_07_2x=0x7F02057C;
        public static final int c_grant_d_00=0x7F02057D;
        public static final int c_grant_d_00_2x=0x7F02057E;
        public static final int c_grant_d_01=0x7F02057F;
        public static final int c_grant_d_01_2x=0x7F020580;
        public static final int c_grant_d_02=0x7F020581;
        public static final int c_grant_d_02_2x=0x7F020582;
        public static final int c_grant_d_03=0x7F020583;
        public static final int c_grant_d_03_2x=0x7F020584;
        public static final int c_grant_d_04=0x7F020585;
        public static final int c_grant_d_04_2x=0x7F020586;
        public static final int c_grant_d_05=0x7F020587;
        public static final int c_grant_d_05_2x=0x7F020588;
        public static final int c_grant_d_06=0x7F020589;
        public static final int c_grant_d_06_2x=0x7F02058A;
        public static final int c_grant_d_07=0x7F02058B;
        public static final int c_grant_d_07_2x=0x7F02058C;
        public static final int c_hilldragon_u_00=0x7F02058D;
        public static final int c_hilldragon_u_00_2x=0x7F02058E;
        public static final int c_hilldragon_u_01=0x7F02058F;
        public static final int c_hilldragon_u_01_2x=0x7F020590;
        public static final int c_hilldragon_u_02=0x7F020591;
        public static final int c_hilldragon_u_02_2x=0x7F020592;
        public static final int c_hilldragon_u_03=0x7F020593;
        public static final int c_hilldragon_u_03_2x=0x7F020594;
        public static final int c_hilldragon_u_04=0x7F020595;
        public static final int c_hilldragon_u_04_2x=0x7F020596;
        public static final int c_kobold_d_00=0x7F020597;
        public static final int c_kobold_d_00_2x=0x7F020598;
        public static final int c_kobold_d_01=0x7F020599;
        public static final int c_kobold_d_01_2x=0x7F02059A;
        public static final int c_kobold_d_02=0x7F02059B;
        public static final int c_kobold_d_02_2x=0x7F02059C;
        public static final int c_kobold_d_03=0x7F02059D;
        public static final int c_kobold_d_03_2x=0x7F02059E;
        public static final int c_kobold_d_04=0x7F02059F;
        public static final int c_kobold_d_04_2x=0x7F0205A0;
        public static final int c_kobold_d_05=0x7F0205A1;
        public static final int c_kobold_d_05_2x=0x7F0205A2;
        public static final int c_kobold_d_06=0x7F0205A3;
        public static final int c_kobold_d_06_2x=0x7F0205A4;
        public static final int c_kobold_d_07=0x7F0205A5;
        public static final int c_kobold_d_07_2x=0x7F0205A6;
        public static final int c_kobold_u_00=0x7F0205A7;
        public static final int c_kobold_u_00_2x=0x7F0205A8;
        public static final int c_kobold_u_01=0x7F0205A9;
        public static final int c_kobold_u_01_2x=0x7F0205AA;
        public static final int c_kobold_u_02=0x7F0205AB;
        public static final int c_kobold_u_02_2x=0x7F0205AC;
        public static final int c_kobold_u_03=0x7F0205AD;
        public static final int c_kobold_u_03_2x=0x7F0205AE;
        public static final int c_kobold_u_04=0x7F0205AF;
        public static final int c_kobold_u_04_2x=0x7F0205B0;
        public static final int c_kobold_u_05=0x7F0205B1;
        public static final int c_kobold_u_05_2x=0x7F0205B2;
        public static final int c_kobold_u_06 = 0x7f0205b3;
        public static final int c_kobold_u_06_2x = 0x7f0205b4;
        public static final int c_kobold_u_07 = 0x7f0205b5;
        public static final int c_kobold_u_07_2x = 0x7f0205b6;
        public static final int c_mage_d_00 = 0x7f0205b7;
        public static final int c_mage_d_00_2x = 0x7f0205b8;
        public static final int c_mage_d_01 = 0x7f0205b9;
        public static final int c_mage_d_01_2x = 0x7f0205ba;
        public static final int c_mage_d_02 = 0x7f0205bb;
        public static final int c_mage_d_02_2x = 0x7f0205bc;
        public static final int c_mage_d_03 = 0x7f0205bd;
        public static final int c_mage_d_03_2x = 0x7f0205be;
        public static final int c_mage_d_04 = 0x7f0205bf;
        public static final int c_mage_d_04_2x = 0x7f0205c0;
        public static final int c_mage_d_05 = 0x7f0205c1;
        public static final int c_mage_d_05_2x = 0x7f0205c2;
        public static final int c_mage_d_06 = 0x7f0205c3;
        public static final int c_mage_d_06_2x = 0x7f0205c4;
        public static final int c_mage_d_07 = 0x7f0205c5;
        public static final int c_mage_d_07_2x = 0x7f0205c6;
        public static final int c_mage_u_00 = 0x7f0205c7;
        public static final int c_mage_u_00_2x = 0x7f0205c8;
        public static final int c_mage_u_01 = 0x7f0205c9;
        public static final int c_mage_u_01_2x = 0x7f0205ca;
        public static final int c_mage_u_02 = 0x7f0205cb;
        public static final int c_mage_u_02_2x = 0x7f0205cc;
        public static final int c_mage_u_03 = 0x7f0205cd;
        public static final int c_mage_u_03_2x = 0x7f0205ce;
        public static final int c_mage_u_04 = 0x7f0205cf;
        public static final int c_mage_u_04_2x = 0x7f0205d0;
        public static final int c_mage_u_05 = 0x7f0205d1;
        public static final int c_mage_u_05_2x = 0x7f0205d2;
        public static final int c_mage_u_06 = 0x7f0205d3;
        public static final int c_mage_u_06_2x = 0x7f0205d4;
        public static final int c_mage_u_07 = 0x7f0205d5;
        public static final int c_mage_u_07_2x = 0x7f0205d6;
        public static final int c_manticore_d_00 = 0x7f0205d7;
        public static final int c_manticore_d_00_2x = 0x7f0205d8;
        public static final int c_manticore_d_01 = 0x7f0205d9;
        public static final int c_manticore_d_01_2x = 0x7f0205da;
        public static final int c_manticore_d_02 = 0x7f0205db;
        public static final int c_manticore_d_02_2x = 0x7f0205dc;
        public static final int c_manticore_d_03 = 0x7f0205dd;
        public static final int c_manticore_d_03_2x = 0x7f0205de;
        public static final int c_manticore_d_04 = 0x7f0205df;
        public static final int c_manticore_d_04_2x = 0x7f0205e0;
        public static final int c_manticore_d_05 = 0x7f0205e1;
        public static final int c_manticore_d_05_2x = 0x7f0205e2;
        public static final int c_manticore_d_06 = 0x7f0205e3;
        public static final int c_manticore_d_06_2x = 0x7f0205e4;
        public static final int c_manticore_d_07 = 0x7f0205e5;
        public static final int c_manticore_d_07_2x = 0x7f0205e6;
        public static final int c_soldier_d_00 = 0x7f0205e7;
        public static final int c_soldier_d_00_2x = 0x7f0205e8;
        public static final int c_soldier_d_01 = 0x7f0205e9;
        public static final int c_soldier_d_01_2x = 0x7f0205ea;
        public static final int c_soldier_d_02 = 0x7f0205eb;
        public static final int c_soldier_d_02_2x = 0x7f0205ec;
        public static final int c_soldier_d_03 = 0x7f0205ed;
        public static final int c_soldier_d_03_2x = 0x7f0205ee;
        public static final int c_soldier_d_04 = 0x7f0205ef;
        public static final int c_soldier_d_04_2x = 0x7f0205f0;
        public static final int c_soldier_d_05 = 0x7f0205f1;
        public static final int c_soldier_d_05_2x = 0x7f0205f2;
        public static final int c_soldier_u_00 = 0x7f0205f3;
        public static final int c_soldier_u_00_2x = 0x7f0205f4;
        public static final int c_soldier_u_01 = 0x7f0205f5;
        public static final int c_soldier_u_01_2x = 0x7f0205f6;
        public static final int c_soldier_u_02 = 0x7f0205f7;
        public static final int c_soldier_u_02_2x = 0x7f0205f8;
        public static final int c_soldier_u_03 = 0x7f0205f9;
        public static final int c_soldier_u_03_2x = 0x7f0205fa;
        public static final int c_soldier_u_04 = 0x7f0205fb;
        public static final int c_soldier_u_04_2x = 0x7f0205fc;
        public static final int c_soldier_u_05 = 0x7f0205fd;
        public static final int c_soldier_u_05_2x = 0x7f0205fe;
        public static final int e_bossappeared = 0x7f0205ff;
        public static final int e_bossappeared_2x = 0x7f020600;
        public static final int e_bossappearedjp = 0x7f020601;
        public static final int e_bossappearedjp_2x = 0x7f020602;
        public static final int f_00 = 0x7f020603;
        public static final int f_00_2x = 0x7f020604;
        public static final int f_01 = 0x7f020605;
        public static final int f_01_2x = 0x7f020606;
        public static final int f_02 = 0x7f020607;
        public static final int f_02_2x = 0x7f020608;
        public static final int f_03 = 0x7f020609;
        public static final int f_03_2x = 0x7f02060a;
        public static final int f_04 = 0x7f02060b;
        public static final int f_04_2x = 0x7f02060c;
        public static final int f_05 = 0x7f02060d;
        public static final int f_05_2x = 0x7f02060e;
        public static final int f_06 = 0x7f02060f;
        public static final int f_06_2x = 0x7f020610;
        public static final int fx_item116 = 0x7f020611;
        public static final int fx_item116_2x = 0x7f020612;
        public static final int fx_item117 = 0x7f020613;
        public static final int fx_item117_2x = 0x7f020614;
        public static final int fx_item118 = 0x7f020615;
        public static final int fx_item118_2x = 0x7f020616;
        public static final int fx_item119 = 0x7f020617;
        public static final int fx_item119_2x = 0x7f020618;
        public static final int fx_item127 = 0x7f020619;
        public static final int fx_item127_2x = 0x7f02061a;
        public static final int fx_item128 = 0x7f02061b;
        public static final int fx_item128_2x = 0x7f02061c;
        public static final int fx_item129 = 0x7f02061d;
        public static final int fx_item129_2x = 0x7f02061e;
        public static final int fx_item143 = 0x7f02061f;
        public static final int fx_item143_2x = 0x7f020620;
        public static final int fx_item144 = 0x7f020621;
        public static final int fx_item144_2x = 0x7f020622;
        public static final int fx_item145 = 0x7f020623;
        public static final int fx_item145_2x = 0x7f020624;
        public static final int fx_itemrecover = 0x7f020625;
        public static final int fx_itemrecover_2x = 0x7f020626;
        public static final int fx_itemtime = 0x7f020627;
        public static final int fx_itemtime_2x = 0x7f020628;
        public static final int gree_async_error_dialog_icon = 0x7f020629;
        public static final int gree_async_error_dialog_shape = 0x7f02062a;
        public static final int gree_badge_base = 0x7f02062b;
        public static final int gree_btn_arrow_left = 0x7f02062c;
        public static final int gree_btn_arrow_left_selected = 0x7f02062d;
        public static final int gree_btn_arrow_left_selector = 0x7f02062e;
        public static final int gree_btn_arrow_right = 0x7f02062f;
        public static final int gree_btn_arrow_right_selected = 0x7f020630;
        public static final int gree_btn_arrow_right_selector = 0x7f020631;
        public static final int gree_btn_close_default = 0x7f020632;
        public static final int gree_btn_close_highlight = 0x7f020633;
        public static final int gree_btn_close_selector = 0x7f020634;
        public static final int gree_btn_comment = 0x7f020635;
        public static final int gree_btn_comment_default = 0x7f020636;
        public static final int gree_btn_comment_highlight = 0x7f020637;
        public static final int gree_btn_common = 0x7f020638;
        public static final int gree_btn_common_highlight = 0x7f020639;
        public static final int gree_btn_common_primary = 0x7f02063a;
        public static final int gree_btn_common_primary_highlight = 0x7f02063b;
        public static final int gree_btn_common_primary_selector = 0x7f02063c;
        public static final int gree_btn_common_selector = 0x7f02063d;
        public static final int gree_btn_image_preview = 0x7f02063e;
        public static final int gree_btn_like = 0x7f02063f;
        public static final int gree_btn_like_default = 0x7f020640;
        public static final int gree_btn_like_highlight = 0x7f020641;
        public static final int gree_btn_like_on_default = 0x7f020642;
        public static final int gree_btn_like_on_highlight = 0x7f020643;
        public static final int gree_btn_navbar_notification_friends_default = 0x7f020644;
        public static final int gree_btn_navbar_notification_friends_on = 0x7f020645;
        public static final int gree_btn_navbar_notification_friends_press = 0x7f020646;
        public static final int gree_btn_navbar_notification_game_default = 0x7f020647;
        public static final int gree_btn_navbar_notification_game_on = 0x7f020648;
        public static final int gree_btn_navbar_notification_game_press = 0x7f020649;
        public static final int gree_btn_navbar_notification_selector_friends = 0x7f02064a;
        public static final int gree_btn_navbar_notification_selector_game = 0x7f02064b;
        public static final int gree_btn_navbar_notification_selector_sns = 0x7f02064c;
        public static final int gree_btn_navbar_notification_sns_default = 0x7f02064d;
        public static final int gree_btn_navbar_notification_sns_on = 0x7f02064e;
        public static final int gree_btn_navbar_notification_sns_press = 0x7f02064f;
        public static final int gree_btn_navbar_sns_default = 0x7f020650;
        public static final int gree_btn_navibar_common_bg_highlight = 0x7f020651;
        public static final int gree_btn_navibar_notifications_default = 0x7f020652;
        public static final int gree_btn_navibar_notifications_highlight = 0x7f020653;
        public static final int gree_btn_navibar_notifications_red_default = 0x7f020654;
        public static final int gree_btn_navibar_notifications_red_highlight = 0x7f020655;
        public static final int gree_btn_navibar_notifications_red_selector = 0x7f020656;
        public static final int gree_btn_navibar_notifications_selector = 0x7f020657;
        public static final int gree_btn_navibar_txtbtn_label_selector = 0x7f020658;
        public static final int gree_btn_navibar_txtbtn_left_emboss_bg_default = 0x7f020659;
        public static final int gree_btn_navibar_txtbtn_left_emboss_bg_highlight = 0x7f02065a;
        public static final int gree_btn_navibar_txtbtn_left_emboss_selector = 0x7f02065b;
        public static final int gree_btn_navibar_txtbtn_right_emboss_bg_default = 0x7f02065c;
        public static final int gree_btn_navibar_txtbtn_right_emboss_bg_highlight = 0x7f02065d;
        public static final int gree_btn_navibar_txtbtn_right_emboss_selector = 0x7f02065e;
        public static final int gree_btn_navibar_um_default = 0x7f02065f;
        public static final int gree_btn_navibar_um_highlight = 0x7f020660;
        public static final int gree_btn_navibar_um_selector = 0x7f020661;
        public static final int gree_btn_notification_fr_add = 0x7f020662;
        public static final int gree_btn_notification_fr_add_press = 0x7f020663;
        public static final int gree_btn_notification_fr_permit = 0x7f020664;
        public static final int gree_btn_notification_fr_permit_press = 0x7f020665;
        public static final int gree_btn_notification_read = 0x7f020666;
        public static final int gree_btn_notification_unread = 0x7f020667;
        public static final int gree_btn_popup_dialog_close_bg_highlight = 0x7f020668;
        public static final int gree_btn_popup_dialog_close_selector = 0x7f020669;
        public static final int gree_btn_post_emoji_default = 0x7f02066a;
        public static final int gree_btn_post_emoji_highlight = 0x7f02066b;
        public static final int gree_btn_post_emoji_selector = 0x7f02066c;
        public static final int gree_btn_post_photo_default = 0x7f02066d;
        public static final int gree_btn_post_photo_highlight = 0x7f02066e;
        public static final int gree_btn_post_photo_selector = 0x7f02066f;
        public static final int gree_btn_post_spot_default = 0x7f020670;
        public static final int gree_btn_post_spot_default_selector = 0x7f020671;
        public static final int gree_btn_post_spot_highlight = 0x7f020672;
        public static final int gree_btn_post_spot_selected = 0x7f020673;
        public static final int gree_btn_post_spot_selected_selector = 0x7f020674;
        public static final int gree_btn_preview_cancel_default = 0x7f020675;
        public static final int gree_btn_preview_ok_default = 0x7f020676;
        public static final int gree_btn_subnavi_achievements_default = 0x7f020677;
        public static final int gree_btn_subnavi_achievements_highlight = 0x7f020678;
        public static final int gree_btn_subnavi_avatar_category_default = 0x7f020679;
        public static final int gree_btn_subnavi_avatar_category_highlight = 0x7f02067a;
        public static final int gree_btn_subnavi_avatar_gatcha_default = 0x7f02067b;
        public static final int gree_btn_subnavi_avatar_gatcha_highlight = 0x7f02067c;
        public static final int gree_btn_subnavi_avatar_wardrobe_default = 0x7f02067d;
        public static final int gree_btn_subnavi_avatar_wardrobe_highlight = 0x7f02067e;
        public static final int gree_btn_subnavi_categories_default = 0x7f02067f;
        public static final int gree_btn_subnavi_categories_highlight = 0x7f020680;
        public static final int gree_btn_subnavi_coins_default = 0x7f020681;
        public static final int gree_btn_subnavi_coins_highlight = 0x7f020682;
        public static final int gree_btn_subnavi_community_updates_default = 0x7f020683;
        public static final int gree_btn_subnavi_community_updates_highlight = 0x7f020684;
        public static final int gree_btn_subnavi_dashboard_home_default = 0x7f020685;
        public static final int gree_btn_subnavi_dashboard_home_highlight = 0x7f020686;
        public static final int gree_btn_subnavi_featured_default = 0x7f020687;
        public static final int gree_btn_subnavi_featured_highlight = 0x7f020688;
        public static final int gree_btn_subnavi_find_friends_default = 0x7f020689;
        public static final int gree_btn_subnavi_find_friends_highlight = 0x7f02068a;
        public static final int gree_btn_subnavi_footprints_default = 0x7f02068b;
        public static final int gree_btn_subnavi_footprints_highlight = 0x7f02068c;
        public static final int gree_btn_subnavi_friends_list_default = 0x7f02068d;
        public static final int gree_btn_subnavi_friends_list_highlight = 0x7f02068e;
        public static final int gree_btn_subnavi_guest_book_default = 0x7f02068f;
        public static final int gree_btn_subnavi_guest_book_highlight = 0x7f020690;
        public static final int gree_btn_subnavi_home_default = 0x7f020691;
        public static final int gree_btn_subnavi_home_highlight = 0x7f020692;
        public static final int gree_btn_subnavi_info_default = 0x7f020693;
        public static final int gree_btn_subnavi_info_highlight = 0x7f020694;
        public static final int gree_btn_subnavi_mail_drafts_default = 0x7f020695;
        public static final int gree_btn_subnavi_mail_drafts_highlight = 0x7f020696;
        public static final int gree_btn_subnavi_mail_inbox_default = 0x7f020697;
        public static final int gree_btn_subnavi_mail_inbox_highlight = 0x7f020698;
        public static final int gree_btn_subnavi_mail_outbox_default = 0x7f020699;
        public static final int gree_btn_subnavi_mail_outbox_highlight = 0x7f02069a;
        public static final int gree_btn_subnavi_mail_trash_default = 0x7f02069b;
        public static final int gree_btn_subnavi_mail_trash_highlight = 0x7f02069c;
        public static final int gree_btn_subnavi_message_board_default = 0x7f02069d;
        public static final int gree_btn_subnavi_message_board_highlight = 0x7f02069e;
        public static final int gree_btn_subnavi_new_default = 0x7f02069f;
        public static final int gree_btn_subnavi_new_highlight = 0x7f0206a0;
        public static final int gree_btn_subnavi_profile_updates_default = 0x7f0206a1;
        public static final int gree_btn_subnavi_profile_updates_highlight = 0x7f0206a2;
        public static final int gree_btn_subnavi_ranking_default = 0x7f0206a3;
        public static final int gree_btn_subnavi_ranking_highlight = 0x7f0206a4;
        public static final int gree_btn_subnavi_requests_default = 0x7f0206a5;
        public static final int gree_btn_subnavi_requests_highlight = 0x7f0206a6;
        public static final int gree_btn_subnavi_search_default = 0x7f0206a7;
        public static final int gree_btn_subnavi_search_highlight = 0x7f0206a8;
        public static final int gree_btn_subnavi_updates_default = 0x7f0206a9;
        public static final int gree_btn_subnavi_updates_highlight = 0x7f0206aa;
        public static final int gree_btn_subnavi_users_default = 0x7f0206ab;
        public static final int gree_btn_subnavi_users_highlight = 0x7f0206ac;
        public static final int gree_btn_subnavi_weather_default = 0x7f0206ad;
        public static final int gree_btn_subnavi_weather_highlight = 0x7f0206ae;
        public static final int gree_caret_white = 0x7f0206af;
        public static final int gree_emoji_item_selector_bg = 0x7f0206b0;
        public static final int gree_emoji_palette_arrow_left = 0x7f0206b1;
        public static final int gree_emoji_palette_arrow_left_pressed = 0x7f0206b2;
        public static final int gree_emoji_palette_arrow_left_selector = 0x7f0206b3;
        public static final int gree_emoji_palette_arrow_right = 0x7f0206b4;
        public static final int gree_emoji_palette_arrow_right_pressed = 0x7f0206b5;
        public static final int gree_emoji_palette_arrow_right_selector = 0x7f0206b6;
        public static final int gree_emoji_palette_delete = 0x7f0206b7;
        public static final int gree_emoji_palette_delete_pressed = 0x7f0206b8;
        public static final int gree_emoji_palette_delete_selector = 0x7f0206b9;
        public static final int gree_emoji_palette_enter = 0x7f0206ba;
        public static final int gree_emoji_palette_enter_pressed = 0x7f0206bb;
        public static final int gree_emoji_palette_enter_selector = 0x7f0206bc;
        public static final int gree_emoji_palette_keyboard = 0x7f0206bd;
        public static final int gree_emoji_palette_page_indicator = 0x7f0206be;
        public static final int gree_emoji_palette_page_indicator_active = 0x7f0206bf;
        public static final int gree_ic_comment_default = 0x7f0206c0;
        public static final int gree_ic_like_default = 0x7f0206c1;
        public static final int gree_ic_menu_back = 0x7f0206c2;
        public static final int gree_ic_menu_close_clear_cancel = 0x7f0206c3;
        public static final int gree_ic_menu_edit = 0x7f0206c4;
        public static final int gree_ic_menu_forward = 0x7f0206c5;
        public static final int gree_ic_menu_preferences = 0x7f0206c6;
        public static final int gree_ic_menu_refresh = 0x7f0206c7;
        public static final int gree_ic_menu_save = 0x7f0206c8;
        public static final int gree_ic_post_spot_header = 0x7f0206c9;
        public static final int gree_image_stack = 0x7f0206ca;
        public static final int gree_image_view_btn_close = 0x7f0206cb;
        public static final int gree_image_view_btn_close_default = 0x7f0206cc;
        public static final int gree_image_view_btn_close_highlight = 0x7f0206cd;
        public static final int gree_loader = 0x7f0206ce;
        public static final int gree_loader_progress = 0x7f0206cf;
        public static final int gree_logo = 0x7f0206d0;
        public static final int gree_navigationbar_background = 0x7f0206d1;
        public static final int gree_notification_background = 0x7f0206d2;
        public static final int gree_notification_badge_base = 0x7f0206d3;
        public static final int gree_notification_game_default = 0x7f0206d4;
        public static final int gree_notification_link_friend_add = 0x7f0206d5;
        public static final int gree_notification_link_friend_permit = 0x7f0206d6;
        public static final int gree_notification_logo = 0x7f0206d7;
        public static final int gree_notification_popup_lower = 0x7f0206d8;
        public static final int gree_notification_popup_middle = 0x7f0206d9;
        public static final int gree_notification_popup_triangle = 0x7f0206da;
        public static final int gree_notification_popup_upper = 0x7f0206db;
        public static final int gree_notification_read = 0x7f0206dc;
        public static final int gree_notification_separator_bg = 0x7f0206dd;
        public static final int gree_notification_unread = 0x7f0206de;
        public static final int gree_notification_user_default = 0x7f0206df;
        public static final int gree_notification_window = 0x7f0206e0;
        public static final int gree_notification_window_arrow = 0x7f0206e1;
        public static final int gree_popup_dialog_background = 0x7f0206e2;
        public static final int gree_popup_dialog_logo = 0x7f0206e3;
        public static final int gree_popup_dialog_progress_bar = 0x7f0206e4;
        public static final int gree_posting_tool_bar_bg = 0x7f0206e5;
        public static final int gree_pulltorefresh_down_arrow = 0x7f0206e6;
        public static final int gree_pulltorefresh_up_arrow = 0x7f0206e7;
        public static final int gree_spinner = 0x7f0206e8;
        public static final int gree_stat_sys_download_anim0 = 0x7f0206e9;
        public static final int gree_stat_sys_download_anim1 = 0x7f0206ea;
        public static final int gree_stat_sys_download_anim2 = 0x7f0206eb;
        public static final int gree_stat_sys_download_anim3 = 0x7f0206ec;
        public static final int gree_stat_sys_download_anim4 = 0x7f0206ed;
        public static final int gree_stat_sys_download_anim5 = 0x7f0206ee;
        public static final int gree_status_background = 0x7f0206ef;
        public static final int gree_status_capture = 0x7f0206f0;
        public static final int gree_status_capture_selected = 0x7f0206f1;
        public static final int gree_status_capture_selector = 0x7f0206f2;
        public static final int gree_status_db = 0x7f0206f3;
        public static final int gree_status_db_selected = 0x7f0206f4;
        public static final int gree_status_db_selector = 0x7f0206f5;
        public static final int gree_status_game_notification = 0x7f0206f6;
        public static final int gree_status_game_notification_selected = 0x7f0206f7;
        public static final int gree_status_game_notification_selector = 0x7f0206f8;
        public static final int gree_status_game_notification_with_badge = 0x7f0206f9;
        public static final int gree_status_game_notification_with_badge_selector = 0x7f0206fa;
        public static final int gree_status_notification_badge_left = 0x7f0206fb;
        public static final int gree_status_notification_badge_left_selected = 0x7f0206fc;
        public static final int gree_status_notification_badge_left_selector = 0x7f0206fd;
        public static final int gree_status_notification_badge_right = 0x7f0206fe;
        public static final int gree_status_notification_badge_right_selected = 0x7f0206ff;
        public static final int gree_status_notification_badge_right_selector = 0x7f020700;
        public static final int gree_subnavi_background_default = 0x7f020701;
        public static final int gree_subnavi_background_highlighted = 0x7f020702;
        public static final int gree_tab_number_bg = 0x7f020703;
        public static final int gree_tab_number_bg_pressed = 0x7f020704;
        public static final int gree_tab_number_bg_right = 0x7f020705;
        public static final int gree_tab_number_bg_right_pressed=0x7f020706;
        public static final int gree_tabbutton=0x7f020707;
        public static final int gree_tabbutton_right=0x7f020708;
        public static final int gree_translucent_background=0x7f020abb;
        public static final int gree_tutorial_universalmenu=0x7f020709;
        public static final int gree_universalmenu_header_bg=0x7f02070a;
        public static final int gree_universalmenu_icon_arw_white=0x7f02070b;
        public static final int gree_universalmenu_icon_badge=0x7f02070c;
        public static final int gree_universalmenu_item_selector=0x7f02070d;
        public static final int gree_universalmenu_list_divider=0x7f02070e;
        public static final int head_bar_act=0x7f02070f;
        public static final int head_bar_act_2x=0x7f020710;
        public static final int head_bar_btl=0x7f020711;
        public static final int head_bar_btl_2x=0x7f020712;
        public static final int head_bar_exp=0x7f020713;
        public static final int head_bar_exp_2x=0x7f020714;
        public static final int head_gem=0x7f020715;
        public static final int head_gem_2x=0x7f020716;
        public static final int head_gold=0x7f020717;
        public static final int head_gold_2x=0x7f020718;
        public static final int head_honor=0x7f020719;
        public static final int head_honor_2x=0x7f02071a;
        public static final int head_lv=0x7f02071b;
        public static final int head_lv_2x=0x7f02071c;
        public static final int ic24_alliance=0x7f02071d;
        public static final int ic24_alliance_2x=0x7f02071e;
        public static final int ic24_armor=0x7f02071f;
        public static final int ic24_armor_2x=0x7f020720;
        public static final int ic24_atk=0x7f020721;
        public static final int ic24_atk_2x=0x7f020722;
        public static final int ic24_battle=0x7f020723;
        public static final int ic24_battle_2x=0x7f020724;
        public static final int ic24_bldg=0x7f020725;
        public static final int ic24_bldg_2x=0x7f020726;
        public static final int ic24_def=0x7f020727;
        public static final int ic24_def_2x=0x7f020728;
        public static final int ic24_exclamation=0x7f020729;
        public static final int ic24_exclamation_2x=0x7f02072a;
        public static final int ic24_finance=0x7f02072b;
        public static final int ic24_finance_2x=0x7f02072c;
        public static final int ic24_gem=0x7f02072d;
        public static final int ic24_gem_2x=0x7f02072e;
        public static final int ic24_gold=0x7f02072f;
        public static final int ic24_gold_2x=0x7f020730;
        public static final int ic24_honor=0x7f020731;
        public static final int ic24_honor_2x=0x7f020732;
        public static final int ic24_hourglass=0x7f020733;
        public static final int ic24_hourglass_2x=0x7f020734;
        public static final int ic24_invitept=0x7f020735;
        public static final int ic24_invitept_2x=0x7f020736;
        public static final int ic24_locked=0x7f020737;
        public static final int ic24_locked_2x=0x7f020738;
        public static final int ic24_mag=0x7f020739;
        public static final int ic24_mag_2x=0x7f02073a;
        public static final int ic24_raid=0x7f02073b;
        public static final int ic24_raid_2x=0x7f02073c;
        public static final int ic24_siege=0x7f02073d;
        public static final int ic24_siege_2x=0x7f02073e;
        public static final int ic24_star=0x7f02073f;
        public static final int ic24_star_2x=0x7f020740;
        public static final int ic24_stronghold=0x7f020741;
        public static final int ic24_stronghold_2x=0x7f020742;
        public static final int ic24_times=0x7f020743;
        public static final int ic24_times_2x=0x7f020744;
        public static final int ic24_unit=0x7f020745;
        public static final int ic24_unit_2x=0x7f020746;
        public static final int ic24_unlock=0x7f020747;
        public static final int ic24_unlock_2x=0x7f020748;
        public static final int ic24_vault=0x7f020749;
        public static final int ic24_vault_2x=0x7f02074a;
        public static final int ic24_weapon=0x7f02074b;
        public static final int ic24_weapon_2x=0x7f02074c;
        public static final int ic32_build=0x7f02074d;
        public static final int ic32_build_2x=0x7f02074e;
        public static final int ic32_buildjp=0x7f02074f;
        public static final int ic32_buildjp_2x=0x7f020750;
        public static final int ic32_expand=0x7f020751;
        public static final int ic32_expand_2x=0x7f020752;
        public static final int ic32_expandjp=0x7f020753;
        public static final int ic32_expandjp_2x=0x7f020754;
        public static final int ic32_limited=0x7f020755;
        public static final int ic32_limited_2x=0x7f020756;
        public static final int ic32_limitedjp=0x7f020757;
        public static final int ic32_limitedjp_2x=0x7f020758;
        public static final int ic32_locked=0x7f020759;
        public static final int ic32_locked_2x=0x7f02075a;
        public static final int ic32_lockedjp=0x7f02075b;
        public static final int ic32_lockedjp_2x=0x7f02075c;
        public static final int ic32_upgrade=0x7f02075d;
        public static final int ic32_upgrade_2x=0x7f02075e;
        public static final int ic32_upgradejp=0x7f02075f;
        public static final int ic32_upgradejp_2x=0x7f020760;
        public static final int ic48_armt=0x7f020761;
        public static final int ic48_armt_2x=0x7f020762;
        public static final int ic48_exp=0x7f020763;
        public static final int ic48_exp_2x=0x7f020764;
        public static final int ic48_gold=0x7f020765;
        public static final int ic48_gold_2x=0x7f020766;
        public static final int ic48_grown=0x7f020767;
        public static final int ic48_grown_2x=0x7f020768;
        public static final int ic48_honor=0x7f020769;
        public static final int ic48_honor_2x=0x7f02076a;
        public static final int ic48_lost=0x7f02076b;
        public static final int ic48_lost_2x=0x7f02076c;
        public static final int ic48_unit=0x7f02076d;
        public static final int ic48_unit_2x=0x7f02076e;
        public static final int ic64_alliance=0x7f02076f;
        public static final int ic64_alliance_2x=0x7f020770;
        public static final int ic64_battle=0x7f020771;
        public static final int ic64_battle_2x=0x7f020772;
        public static final int ic64_building=0x7f020773;
        public static final int ic64_building_2x=0x7f020774;
        public static final int ic64_energy=0x7f020775;
        public static final int ic64_energy_2x=0x7f020776;
        public static final int ic64_exclamation=0x7f020777;
        public static final int ic64_exclamation_2x=0x7f020778;
        public static final int ic64_exp=0x7f020779;
        public static final int ic64_exp_2x=0x7f02077a;
        public static final int ic64_gem=0x7f02077b;
        public static final int ic64_gem_2x=0x7f02077c;
        public static final int ic64_gold=0x7f02077d;
        public static final int ic64_gold_2x=0x7f02077e;
        public static final int ic64_honor=0x7f02077f;
        public static final int ic64_honor_2x=0x7f020780;
        public static final int ic64_name=0x7f020781;
        public static final int ic64_name_2x=0x7f020782;
        public static final int ic64_question=0x7f020783;
        public static final int ic64_question_2x=0x7f020784;
        public static final int ic64_raid=0x7f020785;
        public static final int ic64_raid_2x=0x7f020786;
        public static final int ic64_rate=0x7f020787;
        public static final int ic64_rate_2x=0x7f020788;
        public static final int ic64_unit=0x7f020789;
        public static final int ic64_unit_2x=0x7f02078a;
        public static final int ic64_useitem=0x7f02078b;
        public static final int ic64_useitem_2x=0x7f02078c;
        public static final int ic64_useitemjp=0x7f02078d;
        public static final int ic64_useitemjp_2x=0x7f02078e;
        public static final int ic_launcher=0x7f02078f;
        public static final int icon=0x7f020790;
        public static final int invbar=0x7f020791;
        public static final int invbar_2x=0x7f020792;
        public static final int invbarbg=0x7f020793;
        public static final int invbarbg_2x=0x7f020794;
        public static final int lamp0=0x7f020795;
        public static final int lamp0_2x=0x7f020796;
        public static final int lamp1=0x7f020797;
        public static final int lamp1_2x=0x7f020798;
        public static final int mark_quest=0x7f020799;
        public static final int mark_quest_2x=0x7f02079a;
        public static final int mi_alliance=0x7f02079b;
        public static final int mi_alliance_2x=0x7f02079c;
        public static final int mi_armor=0x7f02079d;
        public static final int mi_armor_2x=0x7f02079e;
        public static final int mi_armoury=0x7f02079f;
        public static final int mi_armoury_2x=0x7f0207a0;
        public static final int mi_atk=0x7f0207a1;
        public static final int mi_atk_2x=0x7f0207a2;
        public static final int mi_batteringram=0x7f0207a3;
        public static final int mi_batteringram_2x=0x7f0207a4;
        public static final int mi_battle=0x7f0207a5;
        public static final int mi_battle_2x=0x7f0207a6;
        public static final int mi_box=0x7f0207a7;
        public static final int mi_box_2x=0x7f0207a8;
        public static final int mi_buildings=0x7f0207a9;
        public static final int mi_buildings_2x=0x7f0207aa;
        public static final int mi_casualty=0x7f0207ab;
        public static final int mi_casualty_2x=0x7f0207ac;
        public static final int mi_def=0x7f0207ad;
        public static final int mi_def_2x=0x7f0207ae;
        public static final int mi_energy=0x7f0207af;
        public static final int mi_energy_2x=0x7f0207b0;
        public static final int mi_energya=0x7f0207b1;
        public static final int mi_energya_2x=0x7f0207b2;
        public static final int mi_energyb=0x7f0207b3;
        public static final int mi_energyb_2x=0x7f0207b4;
        public static final int mi_friends=0x7f0207b5;
        public static final int mi_friends_2x=0x7f0207b6;
        public static final int mi_gem=0x7f0207b7;
        public static final int mi_gem_2x=0x7f0207b8;
        public static final int mi_gold=0x7f0207b9;
        public static final int mi_gold_2x=0x7f0207ba;
        public static final int mi_honor=0x7f0207bb;
        public static final int mi_honor_2x=0x7f0207bc;
        public static final int mi_mag=0x7f0207bd;
        public static final int mi_mag_2x=0x7f0207be;
        public static final int mi_raid=0x7f0207bf;
        public static final int mi_raid_2x=0x7f0207c0;
        public static final int mi_raidboss=0x7f0207c1;
        public static final int mi_raidboss_2x=0x7f0207c2;
        public static final int mi_siege=0x7f0207c3;
        public static final int mi_siege_2x=0x7f0207c4;
        public static final int mi_speedup=0x7f0207c5;
        public static final int mi_speedup_2x=0x7f0207c6;
        public static final int mi_star=0x7f0207c7;
        public static final int mi_star_2x=0x7f0207c8;
        public static final int mi_stronghold=0x7f0207c9;
        public static final int mi_stronghold_2x=0x7f0207ca;
        public static final int mi_swords=0x7f0207cb;
        public static final int mi_swords_2x=0x7f0207cc;
        public static final int mi_unit=0x7f0207cd;
        public static final int mi_unit_2x=0x7f0207ce;
        public static final int npw_r1=0x7f0207cf;
        public static final int npw_r1_2x=0x7f0207d0;
        public static final int npw_r2=0x7f0207d1;
        public static final int npw_r2_2x=0x7f0207d2;
        public static final int npw_r3=0x7f0207d3;
        public static final int npw_r3_2x=0x7f0207d4;
        public static final int npw_r4=0x7f0207d5;
        public static final int npw_r4_2x=0x7f0207d6;
        public static final int npw_r5=0x7f0207d7;
        public static final int npw_r5_2x=0x7f0207d8;
        public static final int npw_r6=0x7f0207d9;
        public static final int npw_r6_2x=0x7f0207da;
        public static final int pricetag2=0x7f0207db;
        public static final int pricetag2_2x=0x7f0207dc;
        public static final int raid_boss=0x7f0207dd;
        public static final int raid_boss_2x=0x7f0207de;
        public static final int sep_h180=0x7f0207df;
        public static final int sep_h180_2x=0x7f0207e0;
        public static final int spacer_ipd=0x7f0207e1;
        public static final int spacer_ipd_2x=0x7f0207e2;
        public static final int spacer_ipdjp=0x7f0207e3;
        public static final int spacer_ipdjp_2x=0x7f0207e4;
        public static final int spacer_iph5=0x7f0207e5;
        public static final int spacer_iph5_2x=0x7f0207e6;
        public static final int spacer_iph5jp=0x7f0207e7;
        public static final int spacer_iph5jp_2x=0x7f0207e8;
        public static final int sw_transmit=0x7f0207e9;
        public static final int sw_transmit_2x=0x7f0207ea;
        public static final int sw_transmitjp=0x7f0207eb;
        public static final int sw_transmitjp_2x=0x7f0207ec;
        public static final int tab_beast0=0x7f0207ed;
        public static final int tab_beast0_2x=0x7f0207ee;
        public static final int tab_beast0jp=0x7f0207ef;
        public static final int tab_beast0jp_2x=0x7f0207f0;
        public static final int tab_beast1=0x7f0207f1;
        public static final int tab_beast1_2x=0x7f0207f2;
        public static final int tab_beast1jp=0x7f0207f3;
        public static final int tab_beast1jp_2x=0x7f0207f4;
        public static final int tab_beast2=0x7f0207f5;
        public static final int tab_beast2_2x=0x7f0207f6;
        public static final int tab_beast2jp=0x7f0207f7;
        public static final int tab_beast2jp_2x=0x7f0207f8;
        public static final int tab_dragon0=0x7f0207f9;
        public static final int tab_dragon0_2x=0x7f0207fa;
        public static final int tab_dragon0jp=0x7f0207fb;
        public static final int tab_dragon0jp_2x=0x7f0207fc;
        public static final int tab_dragon1=0x7f0207fd;
        public static final int tab_dragon1_2x=0x7f0207fe;
        public static final int tab_dragon1jp=0x7f0207ff;
        public static final int tab_dragon1jp_2x=0x7f020800;
        public static final int tab_dragon2=0x7f020801;
        public static final int tab_dragon2_2x=0x7f020802;
        public static final int tab_dragon2jp=0x7f020803;
        public static final int tab_dragon2jp_2x=0x7f020804;
        public static final int tab_equipna=0x7f020805;
        public static final int tab_equipna_2x=0x7f020806;
        public static final int tab_fighter0=0x7f020807;
        public static final int tab_fighter0_2x=0x7f020808;
        public static final int tab_fighter0jp=0x7f020809;
        public static final int tab_fighter0jp_2x=0x7f02080a;
        public static final int tab_fighter1=0x7f02080b;
        public static final int tab_fighter1_2x=0x7f02080c;
        public static final int tab_fighter1jp=0x7f02080d;
        public static final int tab_fighter1jp_2x=0x7f02080e;
        public static final int tab_fighter2=0x7f02080f;
        public static final int tab_fighter2_2x=0x7f020810;
        public static final int tab_fighter2jp=0x7f020811;
        public static final int tab_fighter2jp_2x=0x7f020812;
        public static final int tab_mage0=0x7f020813;
        public static final int tab_mage0_2x=0x7f020814;
        public static final int tab_mage0jp=0x7f020815;
        public static final int tab_mage0jp_2x=0x7f020816;
        public static final int tab_mage1=0x7f020817;
        public static final int tab_mage1_2x=0x7f020818;
        public static final int tab_mage1jp=0x7f020819;
        public static final int tab_mage1jp_2x=0x7f02081a;
        public static final int tab_mage2=0x7f02081b;
        public static final int tab_mage2_2x=0x7f02081c;
        public static final int tab_mage2jp=0x7f02081d;
        public static final int tab_mage2jp_2x=0x7f02081e;
        public static final int tab_shoparmory0=0x7f02081f;
        public static final int tab_shoparmory0_2x=0x7f020820;
        public static final int tab_shoparmory0jp=0x7f020821;
        public static final int tab_shoparmory0jp_2x=0x7f020822;
        public static final int tab_shoparmory1=0x7f020823;
        public static final int tab_shoparmory1_2x=0x7f020824;
        public static final int tab_shoparmory1jp=0x7f020825;
        public static final int tab_shoparmory1jp_2x=0x7f020826;
        public static final int tab_shoparmory2=0x7f020827;
        public static final int tab_shoparmory2_2x=0x7f020828;
        public static final int tab_shoparmory2jp=0x7f020829;
        public static final int tab_shoparmory2jp_2x=0x7f02082a;
        public static final int tab_shopbeast0=0x7f02082b;
        public static final int tab_shopbeast0_2x=0x7f02082c;
        public static final int tab_shopbeast0jp=0x7f02082d;
        public static final int tab_shopbeast0jp_2x=0x7f02082e;
        public static final int tab_shopbeast1=0x7f02082f;
        public static final int tab_shopbeast1_2x=0x7f020830;
        public static final int tab_shopbeast1jp=0x7f020831;
        public static final int tab_shopbeast1jp_2x=0x7f020832;
        public static final int tab_shopbeast2=0x7f020833;
        public static final int tab_shopbeast2_2x=0x7f020834;
        public static final int tab_shopbeast2jp=0x7f020835;
        public static final int tab_shopbeast2jp_2x=0x7f020836;
        public static final int tab_shopdragon0=0x7f020837;
        public static final int tab_shopdragon0_2x=0x7f020838;
        public static final int tab_shopdragon0jp=0x7f020839;
        public static final int tab_shopdragon0jp_2x=0x7f02083a;
        public static final int tab_shopdragon1=0x7f02083b;
        public static final int tab_shopdragon1_2x=0x7f02083c;
        public static final int tab_shopdragon1jp=0x7f02083d;
        public static final int tab_shopdragon1jp_2x=0x7f02083e;
        public static final int tab_shopdragon2=0x7f02083f;
        public static final int tab_shopdragon2_2x=0x7f020840;
        public static final int tab_shopdragon2jp=0x7f020841;
        public static final int tab_shopdragon2jp_2x=0x7f020842;
        public static final int tab_shopfighter0=0x7f020843;
        public static final int tab_shopfighter0_2x=0x7f020844;
        public static final int tab_shopfighter0jp=0x7f020845;
        public static final int tab_shopfighter0jp_2x=0x7f020846;
        public static final int tab_shopfighter1=0x7f020847;
        public static final int tab_shopfighter1_2x=0x7f020848;
        public static final int tab_shopfighter1jp=0x7f020849;
        public static final int tab_shopfighter1jp_2x=0x7f02084a;
        public static final int tab_shopfighter2=0x7f02084b;
        public static final int tab_shopfighter2_2x=0x7f02084c;
        public static final int tab_shopfighter2jp=0x7f02084d;
        public static final int tab_shopfighter2jp_2x=0x7f02084e;
        public static final int tab_shopfinance0=0x7f02084f;
        public static final int tab_shopfinance0_2x=0x7f020850;
        public static final int tab_shopfinance0jp=0x7f020851;
        public static final int tab_shopfinance0jp_2x=0x7f020852;
        public static final int tab_shopfinance1=0x7f020853;
        public static final int tab_shopfinance1_2x=0x7f020854;
        public static final int tab_shopfinance1jp=0x7f020855;
        public static final int tab_shopfinance1jp_2x=0x7f020856;
        public static final int tab_shopfinance2=0x7f020857;
        public static final int tab_shopfinance2_2x=0x7f020858;
        public static final int tab_shopfinance2jp=0x7f020859;
        public static final int tab_shopfinance2jp_2x=0x7f02085a;
        public static final int tab_shopmage0=0x7f02085b;
        public static final int tab_shopmage0_2x=0x7f02085c;
        public static final int tab_shopmage0jp=0x7f02085d;
        public static final int tab_shopmage0jp_2x=0x7f02085e;
        public static final int tab_shopmage1=0x7f02085f;
        public static final int tab_shopmage1_2x=0x7f020860;
        public static final int tab_shopmage1jp=0x7f020861;
        public static final int tab_shopmage1jp_2x=0x7f020862;
        public static final int tab_shopmage2=0x7f020863;
        public static final int tab_shopmage2_2x=0x7f020864;
        public static final int tab_shopmage2jp=0x7f020865;
        public static final int tab_shopmage2jp_2x=0x7f020866;
        public static final int tab_shopna=0x7f020867;
        public static final int tab_shopna_2x=0x7f020868;
        public static final int tab_shopsiege0=0x7f020869;
        public static final int tab_shopsiege0_2x=0x7f02086a;
        public static final int tab_shopsiege0jp=0x7f02086b;
        public static final int tab_shopsiege0jp_2x=0x7f02086c;
        public static final int tab_shopsiege1=0x7f02086d;
        public static final int tab_shopsiege1_2x=0x7f02086e;
        public static final int tab_shopsiege1jp=0x7f02086f;
        public static final int tab_shopsiege1jp_2x=0x7f020870;
        public static final int tab_shopsiege2=0x7f020871;
        public static final int tab_shopsiege2_2x=0x7f020872;
        public static final int tab_shopsiege2jp=0x7f020873;
        public static final int tab_shopsiege2jp_2x=0x7f020874;
        public static final int tab_shopspecial0=0x7f020875;
        public static final int tab_shopspecial0_2x=0x7f020876;
        public static final int tab_shopspecial0jp=0x7f020877;
        public static final int tab_shopspecial0jp_2x=0x7f020878;
        public static final int tab_shopspecial1=0x7f020879;
        public static final int tab_shopspecial1_2x=0x7f02087a;
        public static final int tab_shopspecial1jp=0x7f02087b;
        public static final int tab_shopspecial1jp_2x=0x7f02087c;
        public static final int tab_shopspecial2=0x7f02087d;
        public static final int tab_shopspecial2_2x=0x7f02087e;
        public static final int tab_shopspecial2jp=0x7f02087f;
        public static final int tab_shopspecial2jp_2x=0x7f020880;
        public static final int tab_shopstronghold0=0x7f020881;
        public static final int tab_shopstronghold0_2x=0x7f020882;
        public static final int tab_shopstronghold0jp=0x7f020883;
        public static final int tab_shopstronghold0jp_2x=0x7f020884;
        public static final int tab_shopstronghold1=0x7f020885;
        public static final int tab_shopstronghold1_2x=0x7f020886;
        public static final int tab_shopstronghold1jp=0x7f020887;
        public static final int tab_shopstronghold1jp_2x=0x7f020888;
        public static final int tab_shopstronghold2=0x7f020889;
        public static final int tab_shopstronghold2_2x=0x7f02088a;
        public static final int tab_shopstronghold2jp=0x7f02088b;
        public static final int tab_shopstronghold2jp_2x=0x7f02088c;
        public static final int tab_shopunlock0=0x7f02088d;
        public static final int tab_shopunlock0_2x=0x7f02088e;
		public static final int tab_shopunlock0jp=0x7f02088f;
		public static final int tab_shopunlock0jp_2x=0x7f020890;
		public static final int tab_shopunlock1=0x7f020891;
		public static final int tab_shopunlock1_2x=0x7f020892;
		public static final int tab_shopunlock1jp=0x7f020893;
		public static final int tab_shopunlock1jp_2x=0x7f020894;
		public static final int tab_shopunlock2=0x7f020895;
		public static final int tab_shopunlock2_2x=0x7f020896;
		public static final int tab_shopunlock2jp=0x7f020897;
		public static final int tab_shopunlock2jp_2x=0x7f020898;
		public static final int tab_shopweaponry0=0x7f020899;
		public static final int tab_shopweaponry0_2x=0x7f02089a;
		public static final int tab_shopweaponry0jp=0x7f02089b;
		public static final int tab_shopweaponry0jp_2x=0x7f02089c;
		public static final int tab_shopweaponry1=0x7f02089d;
		public static final int tab_shopweaponry1_2x=0x7f02089e;
		public static final int tab_shopweaponry1jp=0x7f02089f;
		public static final int tab_shopweaponry1jp_2x=0x7f0208a0;
		public static final int tab_shopweaponry2=0x7f0208a1;
		public static final int tab_shopweaponry2_2x=0x7f0208a2;
		public static final int tab_shopweaponry2jp=0x7f0208a3;
		public static final int tab_shopweaponry2jp_2x=0x7f0208a4;
		public static final int tabl_armshop0=0x7f0208a5;
		public static final int tabl_armshop0_2x=0x7f0208a6;
		public static final int tabl_armshop0jp=0x7f0208a7;
		public static final int tabl_armshop0jp_2x=0x7f0208a8;
		public static final int tabl_armshop1=0x7f0208a9;
		public static final int tabl_armshop1_2x=0x7f0208aa;
		public static final int tabl_armshop1jp=0x7f0208ab;
		public static final int tabl_armshop1jp_2x=0x7f0208ac;
		public static final int tabl_armshop2=0x7f0208ad;
		public static final int tabl_armshop2_2x=0x7f0208ae;
		public static final int tabl_armshop2jp=0x7f0208af;
		public static final int tabl_armshop2jp_2x=0x7f0208b0;
		public static final int tabl_bldshop0=0x7f0208b1;
		public static final int tabl_bldshop0_2x=0x7f0208b2;
		public static final int tabl_bldshop0jp=0x7f0208b3;
		public static final int tabl_bldshop0jp_2x=0x7f0208b4;
		public static final int tabl_bldshop1=0x7f0208b5;
		public static final int tabl_bldshop1_2x=0x7f0208b6;
		public static final int tabl_bldshop1jp=0x7f0208b7;
		public static final int tabl_bldshop1jp_2x=0x7f0208b8;
		public static final int tabl_bldshop2=0x7f0208b9;
		public static final int tabl_bldshop2_2x=0x7f0208ba;
		public static final int tabl_bldshop2jp=0x7f0208bb;
		public static final int tabl_bldshop2jp_2x=0x7f0208bc;
		public static final int tabl_unitshop0=0x7f0208bd;
		public static final int tabl_unitshop0_2x=0x7f0208be;
		public static final int tabl_unitshop0jp=0x7f0208bf;
		public static final int tabl_unitshop0jp_2x=0x7f0208c0;
		public static final int tabl_unitshop1=0x7f0208c1;
		public static final int tabl_unitshop1_2x=0x7f0208c2;
		public static final int tabl_unitshop1jp=0x7f0208c3;
		public static final int tabl_unitshop1jp_2x=0x7f0208c4;
		public static final int tabl_unitshop2=0x7f0208c5;
		public static final int tabl_unitshop2_2x=0x7f0208c6;
		public static final int tabl_unitshop2jp=0x7f0208c7;
		public static final int tabl_unitshop2jp_2x=0x7f0208c8;
		public static final int tc_free=0x7f0208c9;
		public static final int tc_free_2x=0x7f0208ca;
		public static final int tc_paid1=0x7f0208cb;
		public static final int tc_paid11=0x7f0208cc;
		public static final int tc_paid11_2x=0x7f0208cd;
		public static final int tc_paid1_2x=0x7f0208ce;
		public static final int telop_ally=0x7f0208cf;
		public static final int telop_ally_2x=0x7f0208d0;
		public static final int telop_allyjp=0x7f0208d1;
		public static final int telop_allyjp_2x=0x7f0208d2;
		public static final int telop_rival=0x7f0208d3;
		public static final int telop_rival_2x=0x7f0208d4;
		public static final int telop_rivaljp=0x7f0208d5;
		public static final int telop_rivaljp_2x=0x7f0208d6;
		public static final int timeguage=0x7f0208d7;
		public static final int timeguage_2x=0x7f0208d8;
		public static final int timeguagew=0x7f0208d9;
		public static final int timeguagew_2x=0x7f0208da;
		public static final int u_airelement_01=0x7f0208db;
		public static final int u_airelement_01_2x=0x7f0208dc;
		public static final int u_amazon_01=0x7f0208dd;
		public static final int u_amazon_01_2x=0x7f0208de;
		public static final int u_ancientgoat_01=0x7f0208df;
		public static final int u_ancientgoat_01_2x=0x7f0208e0;
		public static final int u_angelknight_01=0x7f0208e1;
		public static final int u_angelknight_01_2x=0x7f0208e2;
		public static final int u_angelleader=0x7f0208e3;
		public static final int u_angelleader_2x=0x7f0208e4;
		public static final int u_archer_01=0x7f0208e5;
		public static final int u_archer_01_2x=0x7f0208e6;
		public static final int u_archerhigh_01=0x7f0208e7;
		public static final int u_archerhigh_01_2x=0x7f0208e8;
		public static final int u_archerjungle_01=0x7f0208e9;
		public static final int u_archerjungle_01_2x=0x7f0208ea;
		public static final int u_arcsorcerer_01=0x7f0208eb;
		public static final int u_arcsorcerer_01_2x=0x7f0208ec;
		public static final int u_assassin_01=0x7f0208ed;
		public static final int u_assassin_01_2x=0x7f0208ee;
		public static final int u_bahamut_01=0x7f0208ef;
		public static final int u_bahamut_01_2x=0x7f0208f0;
		public static final int u_banshee_01=0x7f0208f1;
		public static final int u_banshee_01_2x=0x7f0208f2;
		public static final int u_barrier_01=0x7f0208f3;
		public static final int u_barrier_01_2x=0x7f0208f4;
		public static final int u_basilisk_01=0x7f0208f5;
		public static final int u_basilisk_01_2x=0x7f0208f6;
		public static final int u_battlemaster_01=0x7f0208f7;
		public static final int u_battlemaster_01_2x=0x7f0208f8;
		public static final int u_behemoth_01=0x7f0208f9;
		public static final int u_behemoth_01_2x=0x7f0208fa;
		public static final int u_berserker_01=0x7f0208fb;
		public static final int u_berserker_01_2x=0x7f0208fc;
		public static final int u_bigbird_01=0x7f0208fd;
		public static final int u_bigbird_01_2x=0x7f0208fe;
		public static final int u_bishop_01=0x7f0208ff;
		public static final int u_bishop_01_2x=0x7f020900;
		public static final int u_blackdragon_01=0x7f020901;
		public static final int u_blackdragon_01_2x=0x7f020902;
		public static final int u_blackknight_01=0x7f020903;
		public static final int u_blackknight_01_2x=0x7f020904;
		public static final int u_blacksalamander=0x7f020905;
		public static final int u_blacksalamander_2x=0x7f020906;
		public static final int u_blacksoldier=0x7f020907;
		public static final int u_blacksoldier_2x=0x7f020908;
		public static final int u_blackvalkyrie=0x7f020909;
		public static final int u_blackvalkyrie_2x=0x7f02090a;
		public static final int u_blackwizard_01=0x7f02090b;
		public static final int u_blackwizard_01_2x=0x7f02090c;
		public static final int u_blazedragon=0x7f02090d;
		public static final int u_blazedragon_2x=0x7f02090e;
		public static final int u_bluedragon=0x7f02090f;
		public static final int u_bluedragon_2x=0x7f020910;
		public static final int u_blueknight_01=0x7f020911;
		public static final int u_blueknight_01_2x=0x7f020912;
		public static final int u_boa_01=0x7f020913;
		public static final int u_boa_01_2x=0x7f020914;
		public static final int u_bonedragon_01=0x7f020915;
		public static final int u_bonedragon_01_2x=0x7f020916;
		public static final int u_bronzedragon_01=0x7f020917;
		public static final int u_bronzedragon_01_2x=0x7f020918;
		public static final int u_byakhee_01=0x7f020919;
		public static final int u_byakhee_01_2x=0x7f02091a;
		public static final int u_centaur_01=0x7f02091b;
		public static final int u_centaur_01_2x=0x7f02091c;
		public static final int u_centurion_01=0x7f02091d;
		public static final int u_centurion_01_2x=0x7f02091e;
		public static final int u_cerberus_01=0x7f02091f;
		public static final int u_cerberus_01_2x=0x7f020920;
		public static final int u_chaosdragon_01=0x7f020921;
		public static final int u_chaosdragon_01_2x=0x7f020922;
		public static final int u_chimera_01=0x7f020923;
		public static final int u_chimera_01_2x=0x7f020924;
		public static final int u_cleric_01=0x7f020925;
		public static final int u_cleric_01_2x=0x7f020926;
		public static final int u_cloudgiant_01=0x7f020927;
		public static final int u_cloudgiant_01_2x=0x7f020928;
		public static final int u_cockatrice_01=0x7f020929;
		public static final int u_cockatrice_01_2x=0x7f02092a;
		public static final int u_count_01=0x7f02092b;
		public static final int u_count_01_2x=0x7f02092c;
		public static final int u_crimsonbear=0x7f02092d;
		public static final int u_crimsonbear_2x=0x7f02092e;
		public static final int u_crystaldragon_01=0x7f02092f;
		public static final int u_crystaldragon_01_2x=0x7f020930;
		public static final int u_cyclops_01=0x7f020931;
		public static final int u_cyclops_01_2x=0x7f020932;
		public static final int u_darkknight=0x7f020933;
		public static final int u_darkknight_2x=0x7f020934;
		public static final int u_darkpriest_01=0x7f020935;
		public static final int u_darkpriest_01_2x=0x7f020936;
		public static final int u_deathmanticore=0x7f020937;
		public static final int u_deathmanticore_2x=0x7f020938;
		public static final int u_deathrowno4lilith_01=0x7f020939;
		public static final int u_deathrowno4lilith_01_2x=0x7f02093a;
		public static final int u_deathrowno5jack_01=0x7f02093b;
		public static final int u_deathrowno5jack_01_2x=0x7f02093c;
		public static final int u_deeperone_01=0x7f02093d;
		public static final int u_deeperone_01_2x=0x7f02093e;
		public static final int u_demon_01=0x7f02093f;
		public static final int u_demon_01_2x=0x7f020940;
		public static final int u_demonlord_01=0x7f020941;
		public static final int u_demonlord_01_2x=0x7f020942;
		public static final int u_devil_01=0x7f020943;
		public static final int u_devil_01_2x=0x7f020944;
		public static final int u_diablo_01=0x7f020945;
		public static final int u_diablo_01_2x=0x7f020946;
		public static final int u_direbear_01=0x7f020947;
		public static final int u_direbear_01_2x=0x7f020948;
		public static final int u_direlion_01=0x7f020949;
		public static final int u_direlion_01_2x=0x7f02094a;
		public static final int u_direwolf_01=0x7f02094b;
		public static final int u_direwolf_01_2x=0x7f02094c;
		public static final int u_dragon_01=0x7f02094d;
		public static final int u_dragon_01_2x=0x7f02094e;
		public static final int u_dreadbear=0x7f02094f;
		public static final int u_dreadbear_2x=0x7f020950;
		public static final int u_druid_01=0x7f020951;
		public static final int u_druid_01_2x=0x7f020952;
		public static final int u_dryad_01=0x7f020953;
		public static final int u_dryad_01_2x=0x7f020954;
		public static final int u_dryadsavage=0x7f020955;
		public static final int u_dryadsavage_2x=0x7f020956;
		public static final int u_dryder_01=0x7f020957;
		public static final int u_dryder_01_2x=0x7f020958;
		public static final int u_dryderdark=0x7f020959;
		public static final int u_dryderdark_2x=0x7f02095a;
		public static final int u_drydermimicy=0x7f02095b;
		public static final int u_drydermimicy_2x=0x7f02095c;
		public static final int u_dwarf_01=0x7f02095d;
		public static final int u_dwarf_01_2x=0x7f02095e;
		public static final int u_earthelement_01=0x7f02095f;
		public static final int u_earthelement_01_2x=0x7f020960;
		public static final int u_elementalist_01=0x7f020961;
		public static final int u_elementalist_01_2x=0x7f020962;
		public static final int u_elite4grant_01=0x7f020963;
		public static final int u_elite4grant_01_2x=0x7f020964;
		public static final int u_elvenarcher_01=0x7f020965;
		public static final int u_elvenarcher_01_2x=0x7f020966;
		public static final int u_elvenmage_01=0x7f020967;
		public static final int u_elvenmage_01_2x=0x7f020968;
		public static final int u_emeralddragon_01=0x7f020969;
		public static final int u_emeralddragon_01_2x=0x7f02096a;
		public static final int u_emptylot=0x7f02096b;
		public static final int u_emptylot_2x=0x7f02096c;
		public static final int u_envoyofevil=0x7f02096d;
		public static final int u_envoyofevil_2x=0x7f02096e;
		public static final int u_ettin_01=0x7f02096f;
		public static final int u_ettin_01_2x=0x7f020970;
		public static final int u_fighterkobold_01=0x7f020971;
		public static final int u_fighterkobold_01_2x=0x7f020972;
		public static final int u_firedrake_01=0x7f020973;
		public static final int u_firedrake_01_2x=0x7f020974;
		public static final int u_fireelement_01=0x7f020975;
		public static final int u_fireelement_01_2x=0x7f020976;
		public static final int u_firegiant_01=0x7f020977;
		public static final int u_firegiant_01_2x=0x7f020978;
		public static final int u_flyingpolyp_01=0x7f020979;
		public static final int u_flyingpolyp_01_2x=0x7f02097a;
		public static final int u_forgedgolem_01=0x7f02097b;
		public static final int u_forgedgolem_01_2x=0x7f02097c;
		public static final int u_fortuneteller_01=0x7f02097d;
		public static final int u_fortuneteller_01_2x=0x7f02097e;
		public static final int u_frostgiant_01=0x7f02097f;
		public static final int u_frostgiant_01_2x=0x7f020980;
		public static final int u_frostwyrm=0x7f020981;
		public static final int u_frostwyrm_2x=0x7f020982;
		public static final int u_gargoyle_01=0x7f020983;
		public static final int u_gargoyle_01_2x=0x7f020984;
		public static final int u_garuda_01=0x7f020985;
		public static final int u_garuda_01_2x=0x7f020986;
		public static final int u_gazer_01=0x7f020987;
		public static final int u_gazer_01_2x=0x7f020988;
		public static final int u_ghost_01=0x7f020989;
		public static final int u_ghost_01_2x=0x7f02098a;
		public static final int u_ghoul_01=0x7f02098b;
		public static final int u_ghoul_01_2x=0x7f02098c;
		public static final int u_gianbeetle_01=0x7f02098d;
		public static final int u_gianbeetle_01_2x=0x7f02098e;
		public static final int u_giantcentipede_01=0x7f02098f;
		public static final int u_giantcentipede_01_2x=0x7f020990;
		public static final int u_giantspider_01=0x7f020991;
		public static final int u_giantspider_01_2x=0x7f020992;
		public static final int u_giantwasp_01=0x7f020993;
		public static final int u_giantwasp_01_2x=0x7f020994;
		public static final int u_gladiator_01=0x7f020995;
		public static final int u_gladiator_01_2x=0x7f020996;
		public static final int u_gnole_01=0x7f020997;
		public static final int u_gnole_01_2x=0x7f020998;
		public static final int u_goblin_01=0x7f020999;
		public static final int u_goblin_01_2x=0x7f02099a;
		public static final int u_goblinshaman_01=0x7f02099b;
		public static final int u_goblinshaman_01_2x=0x7f02099c;
		public static final int u_golddragon_01=0x7f02099d;
		public static final int u_golddragon_01_2x=0x7f02099e;
		public static final int u_goldknight_01=0x7f02099f;
		public static final int u_goldknight_01_2x=0x7f0209a0;
		public static final int u_golem_01=0x7f0209a1;
		public static final int u_golem_01_2x=0x7f0209a2;
		public static final int u_gorgon_01=0x7f0209a3;
		public static final int u_gorgon_01_2x=0x7f0209a4;
		public static final int u_greaterdemon_01=0x7f0209a5;
		public static final int u_greaterdemon_01_2x=0x7f0209a6;
		public static final int u_greendragon=0x7f0209a7;
		public static final int u_greendragon_2x=0x7f0209a8;
		public static final int u_greengolem=0x7f0209a9;
		public static final int u_greengolem_2x=0x7f0209aa;
		public static final int u_greenknight=0x7f0209ab;
		public static final int u_greenknight_2x=0x7f0209ac;
		public static final int u_greenninja=0x7f0209ad;
		public static final int u_greenninja_2x=0x7f0209ae;
		public static final int u_griffon_01=0x7f0209af;
		public static final int u_griffon_01_2x=0x7f0209b0;
		public static final int u_guardianbug_01=0x7f0209b1;
		public static final int u_guardianbug_01_2x=0x7f0209b2;
		public static final int u_harpy_01=0x7f0209b3;
		public static final int u_harpy_01_2x=0x7f0209b4;
		public static final int u_haze=0x7f0209b5;
		public static final int u_haze_2x=0x7f0209b6;
		public static final int u_healer_01=0x7f0209b7;
		public static final int u_healer_01_2x=0x7f0209b8;
		public static final int u_hibishop_01=0x7f0209b9;
		public static final int u_hibishop_01_2x=0x7f0209ba;
		public static final int u_hillgiant_01=0x7f0209bb;
		public static final int u_hillgiant_01_2x=0x7f0209bc;
		public static final int u_hippogriff_01=0x7f0209bd;
		public static final int u_hippogriff_01_2x=0x7f0209be;
		public static final int u_hobgoblin_01=0x7f0209bf;
		public static final int u_hobgoblin_01_2x=0x7f0209c0;
		public static final int u_hydra_01=0x7f0209c1;
		public static final int u_hydra_01_2x=0x7f0209c2;
		public static final int u_illusionist_01=0x7f0209c3;
		public static final int u_illusionist_01_2x=0x7f0209c4;
		public static final int u_imp_01=0x7f0209c5;
		public static final int u_imp_01_2x=0x7f0209c6;
		public static final int u_invisibledragon_01=0x7f0209c7;
		public static final int u_invisibledragon_01_2x=0x7f0209c8;
		public static final int u_judgment_01=0x7f0209c9;
		public static final int u_judgment_01_2x=0x7f0209ca;
		public static final int u_kengo_01=0x7f0209cb;
		public static final int u_kengo_01_2x=0x7f0209cc;
		public static final int u_killermantis_01=0x7f0209cd;
		public static final int u_killermantis_01_2x=0x7f0209ce;
		public static final int u_kingbehemoth_01=0x7f0209cf;
		public static final int u_kingbehemoth_01_2x=0x7f0209d0;
		public static final int u_knight_01=0x7f0209d1;
		public static final int u_knight_01_2x=0x7f0209d2;
		public static final int u_kobold_01=0x7f0209d3;
		public static final int u_kobold_01_2x=0x7f0209d4;
		public static final int u_ladybug_01=0x7f0209d5;
		public static final int u_ladybug_01_2x=0x7f0209d6;
		public static final int u_lightningdragon_01=0x7f0209d7;
		public static final int u_lightningdragon_01_2x=0x7f0209d8;
		public static final int u_litch_01=0x7f0209d9;
		public static final int u_litch_01_2x=0x7f0209da;
		public static final int u_livingarmor_01=0x7f0209db;
		public static final int u_livingarmor_01_2x=0x7f0209dc;
		public static final int u_lizardcommander_01=0x7f0209dd;
		public static final int u_lizardcommander_01_2x=0x7f0209de;
		public static final int u_lizardking_01=0x7f0209df;
		public static final int u_lizardking_01_2x=0x7f0209e0;
		public static final int u_lizardman_01=0x7f0209e1;
		public static final int u_lizardman_01_2x=0x7f0209e2;
		public static final int u_lizardwarrior_01=0x7f0209e3;
		public static final int u_lizardwarrior_01_2x=0x7f0209e4;
		public static final int u_lloygor_01=0x7f0209e5;
		public static final int u_lloygor_01_2x=0x7f0209e6;
		public static final int u_mage_01=0x7f0209e7;
		public static final int u_mage_01_2x=0x7f0209e8;
		public static final int u_malvolentmind=0x7f0209e9;
		public static final int u_malvolentmind_2x=0x7f0209ea;
		public static final int u_manticore_01=0x7f0209eb;
		public static final int u_manticore_01_2x=0x7f0209ec;
		public static final int u_marshalmaster_01=0x7f0209ed;
		public static final int u_marshalmaster_01_2x=0x7f0209ee;
		public static final int u_metaldragon_01=0x7f0209ef;
		public static final int u_metaldragon_01_2x=0x7f0209f0;
		public static final int u_mimic_01=0x7f0209f1;
		public static final int u_mimic_01_2x=0x7f0209f2;
		public static final int u_minotauros_01=0x7f0209f3;
		public static final int u_minotauros_01_2x=0x7f0209f4;
		public static final int u_monk_01=0x7f0209f5;
		public static final int u_monk_01_2x=0x7f0209f6;
		public static final int u_mummy_01=0x7f0209f7;
		public static final int u_mummy_01_2x=0x7f0209f8;
		public static final int u_myconid_01=0x7f0209f9;
		public static final int u_myconid_01_2x=0x7f0209fa;
		public static final int u_necromancer_01=0x7f0209fb;
		public static final int u_necromancer_01_2x=0x7f0209fc;
		public static final int u_nightgaunts_01=0x7f0209fd;
		public static final int u_nightgaunts_01_2x=0x7f0209fe;
		public static final int u_nightmare_01=0x7f0209ff;
		public static final int u_nightmare_01_2x=0x7f020a00;
		public static final int u_ninja_01=0x7f020a01;
		public static final int u_ninja_01_2x=0x7f020a02;
		public static final int u_ninjyamiddle_01=0x7f020a03;
		public static final int u_ninjyamiddle_01_2x=0x7f020a04;
		public static final int u_ninjyaupper_01=0x7f020a05;
		public static final int u_ninjyaupper_01_2x=0x7f020a06;
        public static final int u_officercommanding_01=0x7f020a07;
        public static final int u_officercommanding_01_2x=0x7f020a08;
        public static final int u_ogre_01=0x7f020a09;
        public static final int u_ogre_01_2x=0x7f020a0a;
        public static final int u_orcfighter_01=0x7f020a0b;
        public static final int u_orcfighter_01_2x=0x7f020a0c;
        public static final int u_orclord_01=0x7f020a0d;
        public static final int u_orclord_01_2x=0x7f020a0e;
        public static final int u_orcmage_01=0x7f020a0f;
        public static final int u_orcmage_01_2x=0x7f020a10;
        public static final int u_orcwarrior_01=0x7f020a11;
        public static final int u_orcwarrior_01_2x=0x7f020a12;
        public static final int u_orochi=0x7f020a13;
        public static final int u_orochi_2x=0x7f020a14;
        public static final int u_outlawmonk_01=0x7f020a15;
        public static final int u_outlawmonk_01_2x=0x7f020a16;
        public static final int u_owlbear_01=0x7f020a17;
        public static final int u_owlbear_01_2x=0x7f020a18;
        public static final int u_owlbearsilver=0x7f020a19;
        public static final int u_owlbearsilver_2x=0x7f020a1a;
        public static final int u_pegasus_01=0x7f020a1b;
        public static final int u_pegasus_01_2x=0x7f020a1c;
        public static final int u_platinumknight=0x7f020a1d;
        public static final int u_platinumknight_2x=0x7f020a1e;
        public static final int u_priest_01=0x7f020a1f;
        public static final int u_priest_01_2x=0x7f020a20;
        public static final int u_queenbug_01=0x7f020a21;
        public static final int u_queenbug_01_2x=0x7f020a22;
        public static final int u_redarcher=0x7f020a23;
        public static final int u_redarcher_2x=0x7f020a24;
        public static final int u_redknight_01=0x7f020a25;
        public static final int u_redknight_01_2x=0x7f020a26;
        public static final int u_redkobold=0x7f020a27;
        public static final int u_redkobold_2x=0x7f020a28;
        public static final int u_redsoldier=0x7f020a29;
        public static final int u_redsoldier_2x=0x7f020a2a;
        public static final int u_redvalkyrie=0x7f020a2b;
        public static final int u_redvalkyrie_2x=0x7f020a2c;
        public static final int u_rogue_01=0x7f020a2d;
        public static final int u_rogue_01_2x=0x7f020a2e;
        public static final int u_roper_01=0x7f020a2f;
        public static final int u_roper_01_2x=0x7f020a30;
        public static final int u_salamander_01=0x7f020a31;
        public static final int u_salamander_01_2x=0x7f020a32;
        public static final int u_samurai_01=0x7f020a33;
        public static final int u_samurai_01_2x=0x7f020a34;
        public static final int u_sanddweller_01=0x7f020a35;
        public static final int u_sanddweller_01_2x=0x7f020a36;
        public static final int u_sasuke_01=0x7f020a37;
        public static final int u_sasuke_01_2x=0x7f020a38;
        public static final int u_satyr_01=0x7f020a39;
        public static final int u_satyr_01_2x=0x7f020a3a;
        public static final int u_serpent_01=0x7f020a3b;
        public static final int u_serpent_01_2x=0x7f020a3c;
        public static final int u_servantofevil=0x7f020a3d;
        public static final int u_servantofevil_2x=0x7f020a3e;
        public static final int u_shadowofevil=0x7f020a3f;
        public static final int u_shadowofevil_2x=0x7f020a40;
        public static final int u_shaman_01=0x7f020a41;
        public static final int u_shaman_01_2x=0x7f020a42;
        public static final int u_shoggoth_01=0x7f020a43;
        public static final int u_shoggoth_01_2x=0x7f020a44;
        public static final int u_silverdragon_01=0x7f020a45;
        public static final int u_silverdragon_01_2x=0x7f020a46;
        public static final int u_silverknight_01=0x7f020a47;
        public static final int u_silverknight_01_2x=0x7f020a48;
        public static final int u_silvervalkyrie=0x7f020a49;
        public static final int u_silvervalkyrie_2x=0x7f020a4a;
        public static final int u_skeleton_01=0x7f020a4b;
        public static final int u_skeleton_01_2x=0x7f020a4c;
        public static final int u_slime_01=0x7f020a4d;
        public static final int u_slime_01_2x=0x7f020a4e;
        public static final int u_slimecave=0x7f020a4f;
        public static final int u_slimecave_2x=0x7f020a50;
        public static final int u_slimeeater_01=0x7f020a51;
        public static final int u_slimeeater_01_2x=0x7f020a52;
        public static final int u_slimelava=0x7f020a53;
        public static final int u_slimelava_2x=0x7f020a54;
        public static final int u_slimeswamp=0x7f020a55;
        public static final int u_slimeswamp_2x=0x7f020a56;
        public static final int u_slimewater=0x7f020a57;
        public static final int u_slimewater_2x=0x7f020a58;
        public static final int u_soldier_01=0x7f020a59;
        public static final int u_soldier_01_2x=0x7f020a5a;
        public static final int u_soldierbug_01=0x7f020a5b;
        public static final int u_soldierbug_01_2x=0x7f020a5c;
        public static final int u_sphynx_01=0x7f020a5d;
        public static final int u_sphynx_01_2x=0x7f020a5e;
        public static final int u_succubu_01=0x7f020a5f;
        public static final int u_succubu_01_2x=0x7f020a60;
        public static final int u_swampgiant_01=0x7f020a61;
        public static final int u_swampgiant_01_2x=0x7f020a62;
        public static final int u_swordking_01=0x7f020a63;
        public static final int u_swordking_01_2x=0x7f020a64;
        public static final int u_sylph_01=0x7f020a65;
        public static final int u_sylph_01_2x=0x7f020a66;
        public static final int u_sylphsavage=0x7f020a67;
        public static final int u_sylphsavage_2x=0x7f020a68;
        public static final int u_thief_01=0x7f020a69;
        public static final int u_thief_01_2x=0x7f020a6a;
        public static final int u_tiamat_01=0x7f020a6b;
        public static final int u_tiamat_01_2x=0x7f020a6c;
        public static final int u_tiefling_01=0x7f020a6d;
        public static final int u_tiefling_01_2x=0x7f020a6e;
        public static final int u_tindalos_01=0x7f020a6f;
        public static final int u_tindalos_01_2x=0x7f020a70;
        public static final int u_titan_01=0x7f020a71;
        public static final int u_titan_01_2x=0x7f020a72;
        public static final int u_torrent_01=0x7f020a73;
        public static final int u_torrent_01_2x=0x7f020a74;
        public static final int u_troll_01=0x7f020a75;
        public static final int u_troll_01_2x=0x7f020a76;
        public static final int u_undeveloped=0x7f020a77;
        public static final int u_undeveloped_2x=0x7f020a78;
        public static final int u_undine_01=0x7f020a79;
        public static final int u_undine_01_2x=0x7f020a7a;
        public static final int u_unicorn_01=0x7f020a7b;
        public static final int u_unicorn_01_2x=0x7f020a7c;
        public static final int u_valkyrie_01=0x7f020a7d;
        public static final int u_valkyrie_01_2x=0x7f020a7e;
        public static final int u_vampire_01=0x7f020a7f;
        public static final int u_vampire_01_2x=0x7f020a80;
        public static final int u_vermguard=0x7f020a81;
        public static final int u_vermguard_2x=0x7f020a82;
        public static final int u_vermhero=0x7f020a83;
        public static final int u_vermhero_2x=0x7f020a84;
        public static final int u_vermleader=0x7f020a85;
        public static final int u_vermleader_2x=0x7f020a86;
        public static final int u_vermrush=0x7f020a87;
        public static final int u_vermrush_2x=0x7f020a88;
        public static final int u_vermwarrior=0x7f020a89;
        public static final int u_vermwarrior_2x=0x7f020a8a;
        public static final int u_vicebeetle=0x7f020a8b;
        public static final int u_vicebeetle_2x=0x7f020a8c;
        public static final int u_voormis_01=0x7f020a8d;
        public static final int u_voormis_01_2x=0x7f020a8e;
        public static final int u_warlock_01=0x7f020a8f;
        public static final int u_warlock_01_2x=0x7f020a90;
        public static final int u_warrior_01=0x7f020a91;
        public static final int u_warrior_01_2x=0x7f020a92;
        public static final int u_warriorbug_01=0x7f020a93;
        public static final int u_warriorbug_01_2x=0x7f020a94;
        public static final int u_waterelement_01=0x7f020a95;
        public static final int u_waterelement_01_2x=0x7f020a96;
        public static final int u_welesavage=0x7f020a97;
        public static final int u_welesavage_2x=0x7f020a98;
        public static final int u_werebat_01=0x7f020a99;
        public static final int u_werebat_01_2x=0x7f020a9a;
        public static final int u_werebear_01=0x7f020a9b;
        public static final int u_werebear_01_2x=0x7f020a9c;
        public static final int u_wererat_01=0x7f020a9d;
        public static final int u_wererat_01_2x=0x7f020a9e;
        public static final int u_werewolf_01=0x7f020a9f;
        public static final int u_werewolf_01_2x=0x7f020aa0;
        public static final int u_witch_01=0x7f020aa1;
        public static final int u_witch_01_2x=0x7f020aa2;
        public static final int u_witchdoctor_01=0x7f020aa3;
        public static final int u_witchdoctor_01_2x=0x7f020aa4;
        public static final int u_wyrm_01=0x7f020aa5;
        public static final int u_wyrm_01_2x=0x7f020aa6;
        public static final int u_wyvern_01=0x7f020aa7;
        public static final int u_wyvern_01_2x=0x7f020aa8;
        public static final int u_wyvernblue=0x7f020aa9;
        public static final int u_wyvernblue_2x=0x7f020aaa;
        public static final int u_wyverndark=0x7f020aab;
        public static final int u_wyverndark_2x=0x7f020aac;
        public static final int u_wyvernfire=0x7f020aad;
        public static final int u_wyvernfire_2x=0x7f020aae;
        public static final int u_yojinbo_01=0x7f020aaf;
        public static final int u_yojinbo_01_2x=0x7f020ab0;
        public static final int u_zombie_01=0x7f020ab1;
        public static final int u_zombie_01_2x=0x7f020ab2;
        public static final int z_darkcrystal=0x7f020ab3;
        public static final int z_darkcrystal_2x=0x7f020ab4;
        public static final int z_holygrenade=0x7f020ab5;
        public static final int z_holygrenade_2x=0x7f020ab6;
        public static final int z_markofacontract=0x7f020ab7;
        public static final int z_markofacontract_2x=0x7f020ab8;
        public static final int z_scrollofmegiddo=0x7f020ab9;
        public static final int z_scrollofmegiddo_2x=0x7f020aba;
    }

    public static final class id {

        public static final int both=0x7f080002;

        public static final int flipper=0x7f0800ae;

        public static final int gree_button_cancel=0x7f080040;

        public static final int gree_button_negative=0x7f08007a;

        public static final int gree_button_ok=0x7f080041;

        public static final int gree_button_positive=0x7f08007b;

        public static final int gree_cancelButton=0x7f080059;

        public static final int gree_dashboard_button=0x7f080005;

        public static final int gree_dashboard_content_container=0x7f080019;

        public static final int gree_dashboard_navigationbar=0x7f08001a;

        public static final int gree_dashboard_subbrowser_navigationbar=0x7f080013;

        public static final int gree_delete_key=0x7f08002f;

        public static final int gree_dialogContentLayout=0x7f080085;

        public static final int gree_dialogDismissButton=0x7f080083;

        public static final int gree_dialogDismissLayout=0x7f080082;

        public static final int gree_dialogHeaderLayout=0x7f08007e;

        public static final int gree_dialogLayout=0x7f08007c;

        public static final int gree_dialogLayoutOutside=0x7f08007d;

        public static final int gree_dialogTitleLayout=0x7f08007f;

        public static final int gree_dialogTitleLogo=0x7f080081;

        public static final int gree_dialogTitleText=0x7f080080;

        public static final int gree_dialog_contentFrameLayout=0x7f080084;

        public static final int gree_emojiButton=0x7f080097;

        public static final int gree_emoji_palette_view=0x7f08008d;

        public static final int gree_enter_key=0x7f08002e;

        public static final int gree_expandable_dasuboard_button_layout=0x7f080030;

        public static final int gree_expandable_status_bar_close_button=0x7f08003b;

        public static final int gree_expandable_status_bar_closed=0x7f080031;

        public static final int gree_expandable_status_bar_closed_contents=0x7f080032;

        public static final int gree_expandable_status_bar_closed_with_notification=0x7f080034;

        public static final int gree_expandable_status_bar_open_button=0x7f080033;

        public static final int gree_expandable_status_bar_open_with_notification_button=0x7f080035;

        public static final int gree_expandable_status_bar_opened=0x7f080039;

        public static final int gree_expandable_status_bar_opened_clip_area=0x7f080037;

        public static final int gree_expandable_status_bar_opened_reverse_area=0x7f080038;

        public static final int gree_flipper=0x7f080028;

        public static final int gree_footer=0x7f08008a;

        public static final int gree_form_text=0x7f080091;

        public static final int gree_form_title=0x7f080090;

        public static final int gree_form_title_label=0x7f08008f;

        public static final int gree_game_notification_button=0x7f08003a;

        public static final int gree_gridview=0x7f080003;

        public static final int gree_header=0x7f080087;

        public static final int gree_imageButton=0x7f080098;

        public static final int gree_image_flipper=0x7f080042;

        public static final int gree_image_preview=0x7f08003f;

        public static final int gree_image_preview_layout=0x7f08003e;

        public static final int gree_image_zoom_controlls=0x7f080050;

        public static final int gree_keyboard_button=0x7f08001e;

        public static final int gree_left_key=0x7f08002c;

        public static final int gree_line_image=0x7f0800be;

        public static final int gree_line_text=0x7f0800bf;

        public static final int gree_loading_indicator=0x7f080051;

        public static final int gree_location_no_more_confirm=0x7f080057;

        public static final int gree_main_message=0x7f080078;

        public static final int gree_modal_content_layout=0x7f08005d;

        public static final int gree_modal_float_main=0x7f08005e;

        public static final int gree_modal_float_sub=0x7f080060;

        public static final int gree_modal_loading_indicator=0x7f08005f;

        public static final int gree_modal_navigation_bar_layout=0x7f080058;

        public static final int gree_modalview_navigationbar=0x7f08005c;

        public static final int gree_mood=0x7f08008c;

        public static final int gree_mood_letter_count=0x7f08009f;

        public static final int gree_navigation_bar_frame=0x7f080006;

        public static final int gree_notificationBackground=0x7f08003c;

        public static final int gree_notificationBadge=0x7f0800b6;

        public static final int gree_notificationBoardCloseButton=0x7f080063;

        public static final int gree_notificationBoardTitle=0x7f080062;

        public static final int gree_notificationBoardWebView=0x7f080064;

        public static final int gree_notificationCaretImageView=0x7f080056;

        public static final int gree_notificationCount=0x7f08003d;

        public static final int gree_notificationCountApps=0x7f08000a;

        public static final int gree_notificationCountAppsBadge=0x7f080009;

        public static final int gree_notificationCountFriends=0x7f080010;

        public static final int gree_notificationCountFriendsBadge=0x7f08000f;

        public static final int gree_notificationCountImageView=0x7f080055;

        public static final int gree_notificationCountSns=0x7f08000d;

        public static final int gree_notificationCountSnsBadge=0x7f08000c;

        public static final int gree_notificationImageView=0x7f080053;

        public static final int gree_notificationLayout=0x7f080052;

        public static final int gree_notificationMessageTextView=0x7f080054;

        public static final int gree_notificationTitleBar=0x7f080061;

        public static final int gree_notification_all_count=0x7f080036;

        public static final int gree_notification_appsName=0x7f08006a;

        public static final int gree_notification_arrow=0x7f080074;

        public static final int gree_notification_autopaerizeSpinner=0x7f080066;

        public static final int gree_notification_cellNormal=0x7f080067;

        public static final int gree_notification_cellSeparator=0x7f080071;

        public static final int gree_notification_cell_SeeMore=0x7f08006e;

        public static final int gree_notification_cell_autopagerize=0x7f080065;

        public static final int gree_notification_cell_friendBtn=0x7f08006c;

        public static final int gree_notification_date=0x7f08006b;

        public static final int gree_notification_dialog_title=0x7f080075;

        public static final int gree_notification_icon=0x7f080068;

        public static final int gree_notification_list=0x7f080076;

        public static final int gree_notification_seeall_text=0x7f08006f;

        public static final int gree_notification_seemore_carret=0x7f080070;

        public static final int gree_notification_separateText=0x7f080072;

        public static final int gree_notification_text=0x7f080069;

        public static final int gree_notification_transparent_area=0x7f080073;

        public static final int gree_notification_unread=0x7f08006d;

        public static final int gree_overlay_bottom_layout=0x7f080046;

        public static final int gree_overlay_close=0x7f080045;

        public static final int gree_overlay_comment=0x7f08004e;

        public static final int gree_overlay_comment_count=0x7f08004d;

        public static final int gree_overlay_icon_comment=0x7f08004c;

        public static final int gree_overlay_icon_like=0x7f08004a;

        public static final int gree_overlay_index=0x7f080044;

        public static final int gree_overlay_like=0x7f08004f;

        public static final int gree_overlay_like_count=0x7f08004b;

        public static final int gree_overlay_text=0x7f080049;

        public static final int gree_overlay_title=0x7f080048;

        public static final int gree_overlay_title_layout=0x7f080047;

        public static final int gree_overlay_top_layout=0x7f080043;

        public static final int gree_page_indicator=0x7f08002b;

        public static final int gree_palette1=0x7f080029;

        public static final int gree_palette2=0x7f08002a;

        public static final int gree_palette_button0=0x7f08001f;

        public static final int gree_palette_button1=0x7f080020;

        public static final int gree_palette_button2=0x7f080021;

        public static final int gree_palette_button3=0x7f080022;

        public static final int gree_palette_button4=0x7f080023;

        public static final int gree_palette_button5=0x7f080024;

        public static final int gree_palette_button6=0x7f080025;

        public static final int gree_palette_button7=0x7f080026;

        public static final int gree_palette_button8=0x7f080027;

        public static final int gree_photo_stack_1=0x7f080099;

        public static final int gree_photo_stack_2=0x7f08009a;

        public static final int gree_photo_stack_3=0x7f08009b;

        public static final int gree_photo_stack_4=0x7f08009c;

        public static final int gree_photo_stack_5=0x7f08009d;

        public static final int gree_photo_stack_bar=0x7f080096;

        public static final int gree_popup_dialog_loading_indicator=0x7f080086;

        public static final int gree_popupdialog_content=0x7f080077;

        public static final int gree_postButton=0x7f08005b;

        public static final int gree_posting_layout_upper=0x7f080089;

        public static final int gree_posting_multiple_navigationbar=0x7f08008e;

        public static final int gree_posting_navigationbar=0x7f080088;

        public static final int gree_posting_toolbar=0x7f080095;

        public static final int gree_pull_to_refresh_image=0x7f0800a2;

        public static final int gree_pull_to_refresh_last_update=0x7f0800a1;

        public static final int gree_pull_to_refresh_text=0x7f0800a0;

        public static final int gree_right_key=0x7f08002d;

        public static final int gree_screenshot_button=0x7f0800a3;

        public static final int gree_spotButton=0x7f08009e;

        public static final int gree_spot_header=0x7f080093;

        public static final int gree_spot_text=0x7f080094;

        public static final int gree_sub_item_image=0x7f0800a4;

        public static final int gree_sub_item_text=0x7f0800a5;

        public static final int gree_sub_message=0x7f080079;

        public static final int gree_sub_webview=0x7f080015;

        public static final int gree_subbrowser_loading_indicator=0x7f080016;

        public static final int gree_subbrowser_menu_back=0x7f0800c4;

        public static final int gree_subbrowser_menu_close=0x7f0800c7;

        public static final int gree_subbrowser_menu_forward=0x7f0800c5;

        public static final int gree_subbrowser_menu_reload=0x7f0800c6;

        public static final int gree_subbrowser_url=0x7f080014;

        public static final int gree_tab_group=0x7f08001d;

        public static final int gree_text_letter_count=0x7f080092;

        public static final int gree_thumbnail=0x7f08008b;

        public static final int gree_title=0x7f08005a;

        public static final int gree_tutorial_content=0x7f0800a6;

        public static final int gree_u_close=0x7f080011;

        public static final int gree_u_content=0x7f080018;

        public static final int gree_u_dummy_view=0x7f08001c;

        public static final int gree_u_menu=0x7f080017;

        public static final int gree_u_navbar_dummy=0x7f080007;

        public static final int gree_u_notification_apps=0x7f080008;

        public static final int gree_u_notification_friends=0x7f08000e;

        public static final int gree_u_notification_sns=0x7f08000b;

        public static final int gree_u_touch_filter=0x7f08001b;

        public static final int gree_universal_menu_button=0x7f080012;

        public static final int gree_universalmenu_header_root=0x7f0800a8;

        public static final int gree_universalmenu_header_title=0x7f0800a9;

        public static final int gree_universalmenu_item_badge=0x7f0800ad;

        public static final int gree_universalmenu_item_image=0x7f0800ab;

        public static final int gree_universalmenu_item_root=0x7f0800aa;

        public static final int gree_universalmenu_item_title=0x7f0800ac;

        public static final int gree_universalmenu_primary_list=0x7f0800af;

        public static final int gree_universalmenu_profile_image=0x7f0800b2;

        public static final int gree_universalmenu_profile_nickname=0x7f0800b3;

        public static final int gree_universalmenu_profile_root=0x7f0800b1;

        public static final int gree_universalmenu_profile_username=0x7f0800b4;

        public static final int gree_universalmenu_secondary_list=0x7f0800b0;

        public static final int gree_universalmenu_seemore_root=0x7f0800b5;

        public static final int gree_webview=0x7f080004;

        public static final int gree_widget_custom_header=0x7f0800b7;

        public static final int gree_widget_filter_list=0x7f0800c2;

        public static final int gree_widget_header=0x7f0800b8;

        public static final int gree_widget_image_button=0x7f0800bd;

        public static final int gree_widget_image_view=0x7f0800b9;

        public static final int gree_widget_info=0x7f0800c3;

        public static final int gree_widget_list=0x7f0800c0;

        public static final int gree_widget_next_button=0x7f0800bb;

        public static final int gree_widget_prev_button=0x7f0800bc;

        public static final int gree_widget_setting=0x7f0800c1;

        public static final int gree_widget_text_view=0x7f0800ba;

        public static final int imageView1=0x7f0800a7;
        public static final int pullDownFromTop=0x7f080000;
        public static final int pullUpFromBottom=0x7f080001;
    }
    public static final class integer {
        public static final int gree_app_develop_app_id=0x7f090001;
        public static final int gree_app_production_app_id=0x7f090000;
        public static final int gree_heuristic_statusbar_height=0x7f090002;
        public static final int gree_loading_indicator_animation_duration=0x7f09000d;
        public static final int gree_max_image_edge=0x7f090004;
        public static final int gree_notification_id_downloaded=0x7f090010;
        public static final int gree_notification_id_downloading=0x7f09000f;
        public static final int gree_notification_window_long_side=0x7f090012;
        public static final int gree_notification_window_margin=0x7f090013;
        public static final int gree_notification_window_short_side=0x7f090011;
        public static final int gree_popup_dialog_animation_duration=0x7f090003;
        public static final int gree_post_thumbnail_image_size=0x7f09000e;
        public static final int gree_request_code_capture_image=0x7f090006;
        public static final int gree_request_code_capture_image_with_preview=0x7f09000c;
        public static final int gree_request_code_get_image=0x7f090005;
        public static final int gree_request_code_get_image_with_preview=0x7f09000b;
        public static final int gree_request_code_get_spot_info=0x7f090009;
        public static final int gree_request_show_modal_dialog=0x7f090007;
        public static final int gree_request_show_photo_view=0x7f09000a;
        public static final int gree_request_show_text_input_view=0x7f090008;
    }
    public static final class layout {
        public static final int gree_async_error_dialog=0x7f030000;
        public static final int gree_dashboard_button=0x7f030001;
        public static final int gree_dashboard_navigation_bar=0x7f030002;
        public static final int gree_dashboard_subbrowser_layout=0x7f030003;
        public static final int gree_dashboardview=0x7f030004;
        public static final int gree_emoji_palette=0x7f030005;
        public static final int gree_expandable_status_bar_left=0x7f030006;
        public static final int gree_expandable_status_bar_right=0x7f030007;
        public static final int gree_game_notification_button=0x7f030008;
        public static final int gree_image_preview=0x7f030009;
        public static final int gree_image_view=0x7f03000a;
        public static final int gree_internal_notification=0x7f03000b;
        public static final int gree_location_dialog_settings_both=0x7f03000c;
        public static final int gree_modal_navigation_bar=0x7f03000d;
        public static final int gree_modal_view=0x7f03000e;
        public static final int gree_notification_board_layout=0x7f03000f;
        public static final int gree_notification_cell_autopagerize=0x7f030010;
        public static final int gree_notification_cell_normal=0x7f030011;
        public static final int gree_notification_cell_seemore=0x7f030012;
        public static final int gree_notification_cell_separator=0x7f030013;
        public static final int gree_notification_popup=0x7f030014;
        public static final int gree_popup_dialog_content_common_2btn=0x7f030015;
        public static final int gree_popup_dialog_layout=0x7f030016;
        public static final int gree_posting_layout=0x7f030017;
        public static final int gree_posting_multiple_layout=0x7f030018;
        public static final int gree_posting_spot_header=0x7f030019;
        public static final int gree_posting_tool_bar=0x7f03001a;
        public static final int gree_pull_to_refresh_header=0x7f03001b;
        public static final int gree_screenshot_button=0x7f03001c;
        public static final int gree_status_bar=0x7f03001d;
        public static final int gree_subnavi_item=0x7f03001e;
        public static final int gree_tutorial_universalmenu=0x7f03001f;
        public static final int gree_universalmenu_header_layout=0x7f030020;
        public static final int gree_universalmenu_item_layout=0x7f030021;
        public static final int gree_universalmenu_layout=0x7f030022;
        public static final int gree_universalmenu_profile_layout=0x7f030023;
        public static final int gree_universalmenu_seemore_layout=0x7f030024;
        public static final int gree_user_notification_button=0x7f030025;
        public static final int gree_widget_custom_header=0x7f030026;
        public static final int gree_widget_default_layout=0x7f030027;
        public static final int gree_widget_init_layout=0x7f030028;
        public static final int gree_widget_line_item=0x7f030029;
        public static final int gree_widget_list_layout=0x7f03002a;
        public static final int gree_widget_setting_layout=0x7f03002b;
        public static final int main=0x7f03002c;
    }
    public static final class menu {
        public static final int gree_subbrowser=0x7f0d0000;
    }
    public static final class raw {
        public static final int df_battlea=0x7f060000;
        public static final int df_coines01=0x7f060001;
        public static final int df_help=0x7f060002;
        public static final int df_main=0x7f060003;
        public static final int df_raid=0x7f060004;
        public static final int dfse_battle02long=0x7f060005;
        public static final int dfse_boss01=0x7f060006;
        public static final int dfse_btlenergy01=0x7f060007;
        public static final int dfse_build01=0x7f060008;
        public static final int dfse_energy01=0x7f060009;
        public static final int dfse_gem07=0x7f06000a;
        public static final int dfse_lost01=0x7f06000b;
        public static final int dfse_lvup02=0x7f06000c;
        public static final int dfse_ok06=0x7f06000d;
        public static final int dfse_quest02=0x7f06000e;
        public static final int dfse_set01=0x7f06000f;
        public static final int dfse_setb01=0x7f060010;
        public static final int dfse_tbox01=0x7f060011;
        public static final int dfse_unitselect01=0x7f060012;
        public static final int dfse_won03=0x7f060013;
        public static final int gree_universal_menu_offline=0x7f060014;
        public static final int gree_webview_offline=0x7f060015;
    }
    public static final class string {
        public static final int app_name=0x7f070001;
        public static final int gree_alert_connection_error_message=0x7f070006;
        public static final int gree_alert_error_title=0x7f070005;
        public static final int gree_alert_resend_uncommitted_order_completed_message=0x7f07001b;
        public static final int gree_alert_resend_uncommitted_order_error_message=0x7f07001c;
        public static final int gree_alert_system_error_message=0x7f070009;
        public static final int gree_app_package_name=0x7f070003;
        public static final int gree_april=0x7f070087;
        public static final int gree_async_error_dialog_message=0x7f07006f;
        public static final int gree_august=0x7f07008b;
        public static final int gree_billing_contact_title=0x7f07001d;
        public static final int gree_billing_history_button_title=0x7f070013;
        public static final int gree_billing_history_description=0x7f070010;
        public static final int gree_billing_history_no_history=0x7f070016;
        public static final int gree_billing_history_see_more=0x7f070014;
        public static final int gree_billing_history_see_more_loading_message=0x7f070015;
        public static final int gree_billing_history_subtitle=0x7f070012;
        public static final int gree_billing_history_title=0x7f070011;
        public static final int gree_billing_not_supported_message=0x7f070008;
        public static final int gree_billing_progress_message=0x7f070017;
        public static final int gree_button_cancel=0x7f07002b;
        public static final int gree_button_install=0x7f07004c;
        public static final int gree_button_location_change=0x7f07006d;
        public static final int gree_button_location_delete=0x7f07006c;
        public static final int gree_button_no=0x7f07002d;
        public static final int gree_button_ok=0x7f07002a;
        public static final int gree_button_purchase_history=0x7f070018;
        public static final int gree_button_retry_commit_order=0x7f070019;
        public static final int gree_button_settings=0x7f07002f;
        public static final int gree_button_skip=0x7f07002e;
        public static final int gree_button_update=0x7f07004d;
        public static final int gree_button_yes=0x7f07002c;
        public static final int gree_cannot_connect_market_error_code=0x7f07000a;
        public static final int gree_cannot_connect_market_message=0x7f070007;
        public static final int gree_check_user_id_failed_message=0x7f070004;
        public static final int gree_confirm_androidmarket_open_for_iab_title=0x7f070049;
        public static final int gree_confirm_androidmarket_snsapp_open_for_iab_message=0x7f07004a;
        public static final int gree_confirm_androidmarket_snsapp_update_open_for_iab_message=0x7f07004b;
        public static final int gree_content_close=0x7f07005e;
        public static final int gree_content_greelogo=0x7f07005d;
        public static final int gree_content_notification_icon=0x7f07005f;
        public static final int gree_dashboard_menu_reload=0x7f07004e;
        public static final int gree_dashboard_menu_reload_universal_menu=0x7f07005b;
        public static final int gree_dashboard_menu_settings=0x7f07004f;
        public static final int gree_dashboard_path=0x7f07001e;
        public static final int gree_december=0x7f07008f;
        public static final int gree_dialog_title_invite=0x7f070038;
        public static final int gree_dialog_title_request=0x7f070037;
        public static final int gree_dialog_title_share=0x7f070036;
        public static final int gree_emoji_label0=0x7f070070;
        public static final int gree_emoji_label1=0x7f070071;
        public static final int gree_emoji_label2=0x7f070072;
        public static final int gree_emoji_label3=0x7f070073;
        public static final int gree_emoji_label4=0x7f070074;
        public static final int gree_emoji_label5=0x7f070075;
        public static final int gree_emoji_label6=0x7f070076;
        public static final int gree_emoji_label7=0x7f070077;
        public static final int gree_emoji_label8=0x7f070078;
        public static final int gree_empty_label=0x7f07007b;
        public static final int gree_error_oauth_auth_message=0x7f070032;
        public static final int gree_error_oauth_comm_message=0x7f070034;
        public static final int gree_error_oauth_expect_message=0x7f070033;
        public static final int gree_error_oauth_sign_message=0x7f070031;
        public static final int gree_error_oauth_title=0x7f070030;
        public static final int gree_february=0x7f070085;
        public static final int gree_friday=0x7f070095;
        public static final int gree_get_calendars_error_dialog_message=0x7f070023;
        public static final int gree_get_calendars_error_dialog_title=0x7f070022;
        public static final int gree_image_view_button_reload=0x7f070055;
        public static final int gree_image_view_download_complete_message=0x7f070053;
        public static final int gree_image_view_download_failure_message=0x7f070054;
        public static final int gree_image_view_failed_to_download_the_photo=0x7f070052;
        public static final int gree_image_view_failed_to_like_the_photo=0x7f070056;
        public static final int gree_image_view_failed_to_unlike_the_photo=0x7f070057;
        public static final int gree_image_view_menu_edit=0x7f070051;
        public static final int gree_image_view_menu_save=0x7f070050;
        public static final int gree_internet_connect_failure=0x7f070063;
        public static final int gree_january=0x7f070084;
        public static final int gree_july=0x7f07008a;
        public static final int gree_june=0x7f070089;
        public static final int gree_location_common_sub_message=0x7f07006b;
        public static final int gree_location_confirm_no_more=0x7f0700a0;
        public static final int gree_location_dialog_title=0x7f07006e;
        public static final int gree_location_may_take_seconds=0x7f0700a2;
        public static final int gree_location_permission_main_message=0x7f070069;
        public static final int gree_location_settings_main_message=0x7f07006a;
        public static final int gree_location_spot_list_title=0x7f070068;
        public static final int gree_location_taking_places=0x7f0700a3;
        public static final int gree_location_taking_position=0x7f0700a1;
        public static final int gree_location_turn_on_both_message=0x7f07009f;
        public static final int gree_march=0x7f070086;
        public static final int gree_may=0x7f070088;
        public static final int gree_message_please_wait=0x7f070026;
        public static final int gree_missing_sdcard_message=0x7f070046;
        public static final int gree_monday=0x7f070091;
        public static final int gree_mood_letter_count=0x7f07007a;
        public static final int gree_no_calendars_dialog_message=0x7f070021;
        public static final int gree_no_calendars_dialog_title=0x7f070020;
        public static final int gree_notification_board_title=0x7f070048;
        public static final int gree_notification_date=0x7f07009d;
        public static final int gree_notification_day_of_week=0x7f07009c;
        public static final int gree_notification_hours_ago=0x7f07009a;
        public static final int gree_notification_just_now=0x7f070098;
        public static final int gree_notification_loading=0x7f070097;
        public static final int gree_notification_logged=0x7f070035;
        public static final int gree_notification_minutes_ago=0x7f070099;
        public static final int gree_notification_no_notifications=0x7f070082;
        public static final int gree_notification_see_all=0x7f070083;
        public static final int gree_notification_title_app=0x7f07007e;
        public static final int gree_notification_title_app_news=0x7f070080;
        public static final int gree_notification_title_friends=0x7f07007d;
        public static final int gree_notification_title_invite=0x7f07007f;
        public static final int gree_notification_title_other=0x7f070081;
        public static final int gree_notification_title_sns=0x7f07007c;
        public static final int gree_notification_year_date=0x7f07009e;
        public static final int gree_notification_yesterday=0x7f07009b;
        public static final int gree_november=0x7f07008e;
        public static final int gree_october=0x7f07008d;
        public static final int gree_order_state_cancelled=0x7f07000f;
        public static final int gree_order_state_complete=0x7f07000d;
        public static final int gree_order_state_connection_error=0x7f07000c;
        public static final int gree_order_state_duplicated=0x7f07000e;
        public static final int gree_order_state_sending=0x7f07000b;
        public static final int gree_posting_cancel_dialog_message=0x7f07003b;
        public static final int gree_posting_discard_image_message=0x7f07003c;
        public static final int gree_posting_form_text_hint=0x7f070041;
        public static final int gree_posting_form_text_label=0x7f070040;
        public static final int gree_posting_form_text_letter_count=0x7f070079;
        public static final int gree_posting_form_title_hint=0x7f07003f;
        public static final int gree_posting_form_title_label=0x7f07003e;
        public static final int gree_posting_hint_message=0x7f070039;
        public static final int gree_posting_no_emoji_message=0x7f07003d;
        public static final int gree_posting_send_label=0x7f07003a;
        public static final int gree_pull_to_refresh_last_update=0x7f070062;
        public static final int gree_pull_to_refresh_pull_label=0x7f070002;
        public static final int gree_pull_to_refresh_refreshing_label=0x7f070061;
        public static final int gree_pull_to_refresh_release_label=0x7f070060;
        public static final int gree_resend_uncommitted_order_progress=0x7f07001a;
        public static final int gree_saturday=0x7f070096;
        public static final int gree_schedule_event_error_dialog_message=0x7f070025;
        public static final int gree_schedule_event_error_dialog_title=0x7f070024;
        public static final int gree_sdk_static_error_page_button=0x7f070066;
        public static final int gree_sdk_static_error_page_lang_tag=0x7f070065;
        public static final int gree_sdk_static_error_page_message_default=0x7f070064;
        public static final int gree_select_calendar_dialog_title=0x7f07001f;
        public static final int gree_september=0x7f07008c;
        public static final int gree_subbrowser_menu_back=0x7f070058;
        public static final int gree_subbrowser_menu_close=0x7f07005c;
        public static final int gree_subbrowser_menu_forward=0x7f070059;
        public static final int gree_subbrowser_menu_reload=0x7f07005a;
        public static final int gree_sunday=0x7f070090;
        public static final int gree_thumbnail_progress_message=0x7f070047;
        public static final int gree_thursday=0x7f070094;
        public static final int gree_tuesday=0x7f070092;
        public static final int gree_tutorial_universalmenu_message=0x7f070067;
        public static final int gree_universalmenu_seemore=0x7f0700a4;
        public static final int gree_uploader_camera=0x7f070042;
        public static final int gree_uploader_gallery=0x7f070043;
        public static final int gree_uploader_selection_dialog_title=0x7f070045;
        public static final int gree_uploader_unselect=0x7f070044;
        public static final int gree_wednesday=0x7f070093;
        public static final int gree_widget_not_login_msg=0x7f070027;
        public static final int gree_widget_set_label=0x7f070028;
        public static final int gree_widget_set_message=0x7f070029;
        public static final int hello=0x7f070000;
    }
    public static final class style {
        public static final int Animation_GreeDashboardActivity=0x7f0c0004;
        public static final int Animation_GreePopupDialog=0x7f0c0000;
        public static final int Animation_GreeWebViewDialog=0x7f0c0003;
        public static final int GreeActionBarStyle=0x7f0c000c;
        public static final int GreeCustomProgressDialog=0x7f0c0009;
        public static final int GreeDashboardViewTheme=0x7f0c000b;
        public static final int GreeImagePreviewButtonStyle=0x7f0c0006;
        public static final int GreeLikeCheckBoxStyle=0x7f0c0005;
        public static final int GreeNotificationDialog=0x7f0c0007;
        public static final int GreeRadioRightStyle=0x7f0c0002;
        public static final int GreeRadioStyle=0x7f0c0001;
        public static final int Theme_GreePopupDialog=0x7f0c0008;
        public static final int Theme_GreeWebViewDialog=0x7f0c000a;
    }
    public static final class styleable {
        public static final int[] PullToRefresh = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003
        };
        public static final int PullToRefresh_ptrAdapterViewBackground=0;
        public static final int PullToRefresh_ptrHeaderBackground=1;
        public static final int PullToRefresh_ptrHeaderTextColor=2;
        public static final int PullToRefresh_ptrMode=3;
    }
    public static final class xml {
        public static final int gree_platform_configuration=0x7f050000;
        public static final int gree_widget_info=0x7f050001;
    }
}
