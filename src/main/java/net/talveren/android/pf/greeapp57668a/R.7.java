package net.talveren.android.pf.greeapp57668a;

public final class R {

    public static final class drawable {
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
}
