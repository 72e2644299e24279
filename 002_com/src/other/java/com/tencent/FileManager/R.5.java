package com.tencent.FileManager;

public final class R {

  public static final class color {

    public static int accessibility_default_browser_text_color = 2131492864;

    public static int ad_download_btn_blue_color = 2131492865;

    public static int alert_blue_btn_text_color = 2131492866;

    public static int alert_blue_btn_text_color_pressed = 2131492867;

    public static int alert_color_back = 2131492868;

    public static int alert_grey_btn_text_color = 2131492869;

    public static int alert_grey_btn_text_color_pressed = 2131492870;

    public static int alert_prompt_edit_text_bg = 2131492871;

    public static int auth_download_wx_desc_color = 2131492872;

    public static int baidu_activity_bg = 2131492873;

    public static int barcode_result_view = 2131492874;

    public static int barcode_text_press = 2131492875;

    public static int barcode_viewfinder_frame = 2131492876;

    public static int barcode_viewfinder_frame_border = 2131492877;

    public static int barcode_viewfinder_mask = 2131492878;

    public static int barcode_viewfinder_text = 2131492879;

    public static int black = 2131492880;

    public static int black_back_ground_color = 2131492881;

    public static int bm_his_gap_item_view_bg = 2131492882;

    public static int bm_his_item_icon_mask_color = 2131492883;

    public static int checkbox_mask = 2131492884;

    public static int clipboard_input_list_bkg = 2131492885;

    public static int clipboard_list_empty_text_color = 2131492886;

    public static int clipboard_title_bkg = 2131492887;

    public static int cloud_backup_main_text = 2131492888;

    public static int cloud_backup_second_text = 2131492889;

    public static int color01 = 2131492890;

    public static int color02 = 2131492891;

    public static int color03 = 2131492892;

    public static int color04 = 2131492893;

    public static int color05 = 2131492894;

    public static int color06 = 2131492895;

    public static int color07 = 2131492896;

    public static int color08 = 2131492897;

    public static int color09 = 2131492898;

    public static int color10 = 2131492899;

    public static int color_10_percent_black = 2131492900;

    public static int color_toolbar_text = 2131492901;

    public static int comic_d2 = 2131492902;

    public static int comment_limit_tips_color = 2131492903;

    public static int comment_pic_toolbar_bg = 2131492904;

    public static int comment_pic_toolbar_btn_normal = 2131492905;

    public static int comment_pic_toolbar_btn_pressed = 2131492906;

    public static int comment_pic_toolbar_input_bg = 2131492907;

    public static int comment_pic_toolbar_input_text_color = 2131492908;

    public static int comment_pic_toolbar_item_ripple_bg = 2131492909;

    public static int comment_pic_toolbar_multi_window_number_color = 2131492910;

    public static int comment_pic_toolbar_multi_window_number_pressed_color = 2131492911;

    public static int comment_toolbar_comment_bg = 2131492912;

    public static int comment_toolbar_input_bg = 2131492913;

    public static int common_blue = 2131492914;

    public static int common_input_text_color = 2131492915;

    public static int compact_a3 = 2131492916;

    public static int cp_contnt_bg = 2131492917;

    public static int crop_mainview_title_text_hightlight_color = 2131492918;

    public static int crop_mainview_title_text_hightlight_color_night = 2131492919;

    public static int crop_mainview_titlebar_bgcolor = 2131492920;

    public static int crop_mainview_titlebar_night_bgcolor = 2131492921;

    public static int crop_select_bottom_bar_divider = 2131492922;

    public static int default_vr_img_bg_day = 2131492923;

    public static int default_vr_img_bg_night = 2131492924;

    public static int dialog_bottom_line = 2131492925;

    public static int dialog_button_text_color_gray = 2131492926;

    public static int dialog_title_red_text = 2131492927;

    public static int download_myfile_titlebar_text_black_normal = 2131492928;

    public static int download_myfile_titlebar_title = 2131492929;

    public static int download_tip_grey = 2131492930;

    public static int download_trans = 2131492931;

    public static int error_hint_text = 2131492932;

    public static int expression_navigation_normal = 2131492933;

    public static int expression_navigation_selected = 2131492934;

    public static int feeds_video_50_percent_white = 2131492935;

    public static int feeds_video_80_percent_white = 2131492936;

    public static int feeds_video_adv_dlg_title_bg_color = 2131492937;

    public static int feeds_video_back_btn_color = 2131492938;

    public static int feeds_video_blue_press_color = 2131492939;

    public static int feeds_video_color_a1 = 2131492940;

    public static int feeds_video_color_a5 = 2131492941;

    public static int file_desktop_dialog_color = 2131492942;

    public static int file_detail_btn_disable_color = 2131492943;

    public static int file_detail_btn_disable_color2 = 2131492944;

    public static int file_doc_tab_bkg = 2131492945;

    public static int file_doc_tab_under_line_color = 2131492946;

    public static int file_doc_tab_under_line_color_thin = 2131492947;

    public static int file_file_number_text = 2131492948;

    public static int file_item_icon = 2131492949;

    public static int file_item_main_text = 2131492950;

    public static int file_loading_txt_bg = 2131492951;

    public static int file_memu_item_normal_wechat = 2131492952;

    public static int file_memu_item_pressed = 2131492953;

    public static int file_memu_item_pressed_wechat = 2131492954;

    public static int file_publisher_line_color = 2131492955;

    public static int file_save_dialog_text_color_a3 = 2131492956;

    public static int file_select_next_step_bg_color = 2131492957;

    public static int file_select_next_step_text_color = 2131492958;

    public static int file_select_tag_select_text_color = 2131492959;

    public static int file_tab_anim_color = 2131492960;

    public static int file_theme_common_color_c7 = 2131492961;

    public static int filter_tab_host_text_color = 2131492962;

    public static int find_within_page_inputbox_count_disable = 2131492963;

    public static int flow_banner_coil_color = 2131492964;

    public static int frequent_visit_text_normal_wechat = 2131492965;

    public static int function_window_back_normal = 2131492966;

    public static int hotword_normal_color = 2131492967;

    public static int hotword_press_color = 2131492968;

    public static int hotword_switch_bt_normal_color = 2131492969;

    public static int hotword_switch_bt_press_color = 2131492970;

    public static int imagereader_color_gray_text = 2131492971;

    public static int imageviewer_color_text_content = 2131492972;

    public static int imageviewer_error_button_normal = 2131492973;

    public static int imageviewer_error_button_pressed = 2131492974;

    public static int imageviewer_title_textcolor = 2131492975;

    public static int imageviewer_toolbar_bkg = 2131492976;

    public static int imageviewer_toolbar_btn_normal = 2131492977;

    public static int info_content_bar_comment_color = 2131492978;

    public static int info_input_cancel_color = 2131492979;

    public static int info_input_post_default_color = 2131492980;

    public static int info_input_post_ready_color = 2131492981;

    public static int info_portal_tab_bar_bg = 2131492982;

    public static int info_portal_tab_bar_bottom_line_color = 2131492983;

    public static int info_read_portal_top_bar_bg = 2131492984;

    public static int info_tool_input_bg = 2131492985;

    public static int info_tool_input_hint_color = 2131492986;

    public static int input_box_text = 2131492987;

    public static int input_hint_text = 2131492988;

    public static int input_method_ext_bar_bkg = 2131492989;

    public static int input_method_ext_bar_bkg_pressed = 2131492990;

    public static int input_method_ext_bar_devider = 2131492991;

    public static int input_method_ext_bar_text = 2131492992;

    public static int input_method_ext_bar_top_line = 2131492993;

    public static int input_method_ext_bar_voice = 2131492994;

    public static int ipai_story_album_ai_creating = 2131492995;

    public static int ipai_story_barcode_text_press = 2131492996;

    public static int ipai_story_common_color_b3 = 2131492997;

    public static int ipai_story_common_color_c5 = 2131492998;

    public static int ipai_story_common_color_c6 = 2131492999;

    public static int ipai_story_create_input_cursor_color = 2131493000;

    public static int ipai_story_download_trans = 2131493001;

    public static int ipai_story_edit_createshare_txt_color = 2131493002;

    public static int ipai_story_edit_item_des_normal_color = 2131493003;

    public static int ipai_story_edit_item_normal_color = 2131493004;

    public static int ipai_story_edit_music_item_qq_support_tips = 2131493005;

    public static int ipai_story_file_loading_dialog_bg_color = 2131493006;

    public static int ipai_story_imagereader_color_gray_text = 2131493007;

    public static int ipai_story_imageviewer_color_text_content = 2131493008;

    public static int ipai_story_imageviewer_error_button_normal = 2131493009;

    public static int ipai_story_imageviewer_error_button_pressed = 2131493010;

    public static int ipai_story_imageviewer_title_textcolor = 2131493011;

    public static int ipai_story_imageviewer_toolbar_bkg = 2131493012;

    public static int ipai_story_localsave_text_color = 2131493013;

    public static int ipai_story_music_picker_cover_default_color = 2131493014;

    public static int ipai_story_music_picker_light_divider_color = 2131493015;

    public static int ipai_story_music_picker_music_sub_text_color = 2131493016;

    public static int ipai_story_music_picker_music_tab_cancel_color = 2131493017;

    public static int ipai_story_music_picker_primary_color = 2131493018;

    public static int ipai_story_music_picker_search_hint_color = 2131493019;

    public static int ipai_story_music_picker_share_panel_mask_color = 2131493020;

    public static int ipai_story_panorama_scene_manager_bg_color = 2131493021;

    public static int ipai_story_pictureset_color_bg_main_background_color = 2131493022;

    public static int ipai_story_pictureset_color_bg_notes = 2131493023;

    public static int ipai_story_pictureset_color_menu_bg_color = 2131493024;

    public static int ipai_story_pictureset_comment_input_normal = 2131493025;

    public static int ipai_story_pictureset_comment_numberr_bg_pressed = 2131493026;

    public static int ipai_story_pictureset_creative_ad_lamp_color = 2131493027;

    public static int ipai_story_pictureset_topbar_accountinfo_color = 2131493028;

    public static int ipai_story_pictureset_topbar_avatar_press_mask = 2131493029;

    public static int ipai_story_qqmarket_btn_pressed_mask_color = 2131493030;

    public static int ipai_story_recent_video_camera_bg = 2131493031;

    public static int ipai_story_seek_bar_duration_text_color = 2131493032;

    public static int ipai_story_skin_white = 2131493033;

    public static int ipai_story_theme_common_color_b4 = 2131493034;

    public static int ipai_story_theme_common_color_c2 = 2131493035;

    public static int ipai_story_theme_common_color_c6 = 2131493036;

    public static int ipai_story_theme_common_color_c8 = 2131493037;

    public static int ipai_story_theme_common_color_disable = 2131493038;

    public static int ipai_story_theme_common_color_title_divider_line = 2131493039;

    public static int ipai_story_tool_bar_button_pressed_color = 2131493040;

    public static int ipai_stroy_album_edit_tab_bg = 2131493041;

    public static int ipai_stroy_album_edit_video_mask = 2131493042;

    public static int ipai_theme_common_color_c1 = 2131493043;

    public static int ipai_theme_common_color_c5 = 2131493044;

    public static int junk_clean_bg_color_blue = 2131493045;

    public static int junk_clean_bg_color_blue_dark = 2131493046;

    public static int junk_clean_bg_color_blue_dark_night = 2131493047;

    public static int junk_clean_bg_color_blue_night = 2131493048;

    public static int junk_clean_bg_color_orange = 2131493049;

    public static int junk_clean_bg_color_orange_dark = 2131493050;

    public static int junk_clean_bg_color_orange_dark_night = 2131493051;

    public static int junk_clean_bg_color_orange_night = 2131493052;

    public static int junk_clean_bg_color_red = 2131493053;

    public static int junk_clean_bg_color_red_dark = 2131493054;

    public static int junk_clean_bg_color_red_dark_night = 2131493055;

    public static int junk_clean_bg_color_red_night = 2131493056;

    public static int loading_dialog_bg_color = 2131493057;

    public static int long_edit_text_color = 2131493058;

    public static int mainbookmark_edit_bg = 2131493059;

    public static int menu_icon_press_mask = 2131493060;

    public static int menu_norm_icon_color = 2131493061;

    public static int messagecenter_more_item_sp_bg = 2131493062;

    public static int msg_tips_btn_text_normal = 2131493063;

    public static int msg_tips_hight_light_text_normal = 2131493064;

    public static int msg_tips_hight_light_text_pressed = 2131493065;

    public static int msg_tips_text_normal = 2131493066;

    public static int msg_tips_text_pressed = 2131493067;

    public static int multiwindow_create_btn_normal_color = 2131493068;

    public static int multiwindow_header_divider = 2131493069;

    public static int multiwindow_thumbnail_placeholder = 2131493070;

    public static int music_notification_btn_bg_normal = 2131493071;

    public static int music_notification_btn_bg_press = 2131493072;

    public static int music_player_author_color = 2131493073;

    public static int music_player_bg_color = 2131493074;

    public static int music_player_cover_bg_color = 2131493075;

    public static int music_player_loadingbar_bg_color = 2131493076;

    public static int music_player_loadingbar_cache_color = 2131493077;

    public static int music_player_loadingbar_progress_color = 2131493078;

    public static int music_player_pasttime_color = 2131493079;

    public static int music_player_title_color = 2131493080;

    public static int music_player_title_color_android_5 = 2131493081;

    public static int music_player_totaltime_color = 2131493082;

    public static int new_adr_bar_blue_bg_color = 2131493083;

    public static int new_icon_text_color = 2131493084;

    public static int news_content_bkg = 2131493085;

    public static int notification_bkg = 2131493086;

    public static int notification_content_4_0 = 2131493087;

    public static int notification_title_4_0 = 2131493088;

    public static int notification_title_vivo_s7 = 2131493089;

    public static int notify_text_white = 2131493090;

    public static int novel_common_d6 = 2131493091;

    public static int novel_common_d7 = 2131493092;

    public static int novel_common_i4 = 2131493093;

    public static int novel_content_auto_read_mode_btn_bkg_color = 2131493094;

    public static int novel_content_btn_yollow_bkg_pressed_color = 2131493095;

    public static int novel_nav_content_source_title_text = 2131493096;

    public static int novel_nav_personcenter_text_normarl = 2131493097;

    public static int other_app_black = 2131493098;

    public static int other_app_btn_green = 2131493099;

    public static int other_app_btn_txt_white = 2131493100;

    public static int other_app_grey = 2131493101;

    public static int page_font_size_win_bg = 2131493102;

    public static int page_tool_box_cancel_btn_text_normal_color = 2131493103;

    public static int page_tool_box_cancel_btn_text_pressed_color = 2131493104;

    public static int page_tool_box_edit_text_input_color = 2131493105;

    public static int panorama_scene_manager_bg_color = 2131493106;

    public static int picture_goods_text_color = 2131493107;

    public static int pictureset_color_bg_main_background_color = 2131493108;

    public static int pictureset_color_bg_notes = 2131493109;

    public static int pictureset_color_menu_bg_color = 2131493110;

    public static int pictureset_creative_ad_lamp_color = 2131493111;

    public static int pictureset_topbar_accountinfo_color = 2131493112;

    public static int pictureset_topbar_avatar_press_mask = 2131493113;

    public static int play_btn_beginer_color = 2131493114;

    public static int play_btn_click_color = 2131493115;

    public static int play_btn_color = 2131493116;

    public static int popup_item_bg_normal_color = 2131493117;

    public static int popup_item_bg_pressed_color = 2131493118;

    public static int poster_loading_bg = 2131493119;

    public static int protecteye_blue = 2131493120;

    public static int protecteye_blue_bkg = 2131493121;

    public static int protecteye_blue_text = 2131493122;

    public static int protecteye_cyan = 2131493123;

    public static int protecteye_cyan_bkg = 2131493124;

    public static int protecteye_cyan_text = 2131493125;

    public static int protecteye_default = 2131493126;

    public static int protecteye_default_bkg = 2131493127;

    public static int protecteye_default_text = 2131493128;

    public static int protecteye_dialog_bg_color = 2131493129;

    public static int protecteye_green = 2131493130;

    public static int protecteye_green_bkg = 2131493131;

    public static int protecteye_green_text = 2131493132;

    public static int protecteye_oriange = 2131493133;

    public static int protecteye_oriange_bkg = 2131493134;

    public static int protecteye_oriange_text = 2131493135;

    public static int protecteye_pink = 2131493136;

    public static int protecteye_pink_bkg = 2131493137;

    public static int protecteye_pink_text = 2131493138;

    public static int protecteye_select = 2131493139;

    public static int published_pop_menu_press_mask = 2131493140;

    public static int published_pop_menu_text_content = 2131493141;

    public static int publisher_camreView_title = 2131493142;

    public static int qqmarket_btn_pressed_mask_color = 2131493143;

    public static int radio_btn_bg_color_checked = 2131493144;

    public static int radio_btn_bg_color_checked_night = 2131493145;

    public static int radio_btn_bg_color_normal = 2131493146;

    public static int radio_btn_bg_color_normal_night = 2131493147;

    public static int radio_btn_text_color_checked = 2131493148;

    public static int radio_btn_text_color_checked_night = 2131493149;

    public static int radio_btn_text_color_normal = 2131493150;

    public static int radio_btn_text_color_normal_night = 2131493151;

    public static int radio_group_border_color = 2131493152;

    public static int radiobutton_textcolor_selector = 2131493438;

    public static int radiobutton_textcolor_selector_night = 2131493439;

    public static int range_select_bar_border_color = 2131493153;

    public static int reader_apk_install_color = 2131493154;

    public static int reader_bartitle_text_color_disable = 2131493155;

    public static int reader_bg_color = 2131493156;

    public static int reader_btn_mask = 2131493157;

    public static int reader_font_color = 2131493158;

    public static int reader_item_divider_line_color = 2131493159;

    public static int reader_loadfailed_bg = 2131493160;

    public static int reader_loadfailed_descript = 2131493161;

    public static int reader_loadfailed_maintext = 2131493162;

    public static int reader_nav_bookchapter_title_text_pressed = 2131493163;

    public static int reader_nav_chapter_intro_author_text_normal = 2131493164;

    public static int reader_nav_chapter_intro_text_normal = 2131493165;

    public static int reader_nav_content_item_line = 2131493166;

    public static int reader_nav_content_source_cur_item_text = 2131493167;

    public static int reader_nav_content_source_item_text = 2131493168;

    public static int reader_nav_personcenter_text_normarl = 2131493169;

    public static int reader_pdf_bottombar = 2131493170;

    public static int reader_select_color = 2131493171;

  }


  public static final class dimen {

    public static int video_sdk_dp_3_5 = 2131231480;

    public static int video_sdk_dp_4 = 2131231481;

    public static int video_sdk_dp_40 = 2131231482;

    public static int video_sdk_dp_42 = 2131231483;

    public static int video_sdk_dp_43 = 2131231484;

    public static int video_sdk_dp_45 = 2131231485;

    public static int video_sdk_dp_46 = 2131231486;

    public static int video_sdk_dp_48 = 2131231487;

    public static int video_sdk_dp_5 = 2131231488;

    public static int video_sdk_dp_50 = 2131231489;

    public static int video_sdk_dp_56 = 2131231490;

    public static int video_sdk_dp_6 = 2131231491;

    public static int video_sdk_dp_63 = 2131231492;

    public static int video_sdk_dp_64 = 2131231493;

    public static int video_sdk_dp_67 = 2131231494;

    public static int video_sdk_dp_69 = 2131231495;

    public static int video_sdk_dp_7 = 2131231496;

    public static int video_sdk_dp_70 = 2131231497;

    public static int video_sdk_dp_73 = 2131231498;

    public static int video_sdk_dp_74 = 2131231499;

    public static int video_sdk_dp_75 = 2131231500;

    public static int video_sdk_dp_76 = 2131231501;

    public static int video_sdk_dp_8 = 2131231502;

    public static int video_sdk_dp_80 = 2131231503;

    public static int video_sdk_dp_88 = 2131231504;

    public static int video_sdk_dp_9 = 2131231505;

    public static int web_resource_hover_btn_height = 2131231506;

    public static int web_resource_hover_btn_margin = 2131231507;

    public static int web_resource_hover_btn_width = 2131231508;

    public static int web_resource_item_padding = 2131231509;

    public static int weiyun_category_red_bubble_margin_right = 2131231510;

    public static int window_container_padding_lr_l = 2131231511;

    public static int window_container_padding_lr_p = 2131231512;

    public static int window_container_padding_top_l = 2131231513;

    public static int window_container_padding_top_p = 2131231514;

    public static int window_header_desc_left_margin = 2131231515;

    public static int window_header_desc_right_margin = 2131231516;

    public static int window_header_dismiss_left_margin = 2131231517;

    public static int window_header_dismiss_right_margin = 2131231518;

    public static int window_header_dismiss_size = 2131231519;

    public static int window_header_icon_left_margin = 2131231520;

    public static int window_header_icon_left_margin_land = 2131231521;

    public static int window_header_icon_size = 2131231522;

    public static int window_item_rounded_cornor_radius = 2131231523;

    public static int window_thumbnail_titlebar_height = 2131231524;

    public static int window_thumbnail_titlebar_landscape = 2131231525;

    public static int x5_control_edittext_holder_height = 2131231526;

    public static int x5_overscroll_logo_margin_between_icon_and_text = 2131231527;

    public static int x5_overscroll_logo_margin_between_text = 2131231528;

    public static int x5_overscroll_logo_margin_hborder = 2131231529;

    public static int x5_overscroll_logo_margin_vborder = 2131231530;

    public static int x5_overscroll_logo_text_size = 2131231531;

    public static int x5_overscroll_tencent_sim_logo_height = 2131231532;

    public static int x5_overscroll_tencent_sim_logo_width = 2131231533;

  }

}
