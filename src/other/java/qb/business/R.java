package qb.business;

public final class R {
    public static final class style {
        public static final int ActivityBlackBg = 2131361793;
        public static final int ActivityMain = 2131361794;
        public static final int BrowserThemeDefault = 2131361798;
        public static final int FunctionActivityBg = 2131361809;
        public static final int NoDisplay = 2131361792;
        public static final int QBAlertDialogTheme = 2131361826;
        public static final int SplashDialog = 2131361829;
        public static final int SplashDialogAnimation = 2131361830;
        public static final int SplashDialog_NoAnim = 2131361831;
        public static final int ThrdCallActivityAnimationNone = 2131361837;
        public static final int Transparent = 2131361838;
        public static final int notifyAnimation = 2131361850;

        public style() {
        }
    }

    public static final class string {
        public static final int KEY_ACCEPT_QQ = 2131165185;
        public static final int KEY_ACCEPT_WX = 2131165186;
        public static final int PT_LOGIN_CALLBACK = 2131165192;
        public static final int PT_LOGIN_CALLBACK_SCEMA = 2131165193;
        public static final int add_hyperlink_to_favplus = 2131165248;
        public static final int add_pic_to_favplus = 2131165249;
        public static final int add_webpage_to_favplus = 2131165252;
        public static final int addressbar_baidu_search_hint = 2131165254;
        public static final int addressbar_baidu_title = 2131165255;
        public static final int addressbar_baidu_title_length = 2131165256;
        public static final int addressbar_content_description_site_danger = 2131165257;
        public static final int addressbar_content_description_site_safe = 2131165258;
        public static final int addressbar_yiya_nativepage_title = 2131165259;
        public static final int addressber_home_nav_searh_hint = 2131165260;
        public static final int adobe_non_support_msg = 2131165261;
        public static final int alert_current_is_not_x5 = 2131165269;
        public static final int app_authorities_AccountInfoProvider = 2131165271;
        public static final int app_authorities_AccountProvider = 2131165272;
        public static final int app_authorities_DataProvider = 2131165273;
        public static final int app_authorities_DownloadBroadcastProvider = 2131165274;
        public static final int app_authorities_DownloadProvider = 2131165275;
        public static final int app_authorities_MidProvider = 2131165276;
        public static final int app_authorities_OperationDataContentProvider = 2131165277;
        public static final int app_authorities_QBPedometerProvider = 2131165278;
        public static final int app_authorities_QBSettingsProvider = 2131165279;
        public static final int app_authorities_QQMarketContentProvider = 2131165280;
        public static final int app_authorities_SettingsContentProvider = 2131165281;
        public static final int app_authorities_StatServer = 2131165282;
        public static final int app_authorities_WiFiContentProvider = 2131165283;
        public static final int app_authorities_WiFiCooperateContentProvider = 2131165284;
        public static final int app_authorities_XGPushProvider = 2131165285;
        public static final int app_compact_text = 2131165288;
        public static final int app_external_schema = 2131165289;
        public static final int app_label = 2131165291;
        public static final int app_name = 2131165184;
        public static final int app_package_name = 2131165292;
        public static final int app_ua_name = 2131165293;
        public static final int back = 2131165303;
        public static final int beginner_page_button_text = 2131165313;
        public static final int block_app_call_dlg_cancel = 2131165314;
        public static final int block_app_call_dlg_interception = 2131165315;
        public static final int block_app_call_dlg_interception_content = 2131165316;
        public static final int block_app_call_dlg_interception_title = 2131165317;
        public static final int block_app_call_dlg_permit = 2131165318;
        public static final int block_app_call_hint = 2131165319;
        public static final int block_app_call_title = 2131165320;
        public static final int browser_update_common_title = 2131165398;
        public static final int browser_update_deal_next_time = 2131165403;
        public static final int browser_update_downloaded_install_info = 2131165404;
        public static final int browser_update_install_now = 2131165405;
        public static final int business_addressbar_sogou_title = 2131165415;
        public static final int business_file_subview_title_apk = 2131165416;
        public static final int business_file_subview_title_document = 2131165417;
        public static final int business_file_subview_title_music = 2131165418;
        public static final int business_file_subview_title_picture = 2131165419;
        public static final int business_file_subview_title_video = 2131165420;
        public static final int business_file_subview_title_zip = 2131165421;
        public static final int business_http_auth_title = 2131165422;
        public static final int business_notify_image_save_sucsess = 2131165423;
        public static final int business_search_or_input_url = 2131165424;
        public static final int can_not_execute_at_home = 2131165428;
        public static final int cancel = 2131165430;
        public static final int center_pop_menu_image_private_save = 2131165441;
        public static final int center_pop_menu_page_translate = 2131165448;
        public static final int center_pop_menu_scan_image = 2131165450;
        public static final int clear_all = 2131165462;
        public static final int comma = 2131165475;
        public static final int complete = 2131165488;
        public static final int copy = 2131165492;
        public static final int copyFailedPrompt = 2131165493;
        public static final int copy_sucsess = 2131165495;
        public static final int cut = 2131165504;
        public static final int date_format = 2131165507;
        public static final int debug_group_env = 2131165509;
        public static final int debug_group_info = 2131165510;
        public static final int debug_group_other = 2131165511;
        public static final int debug_group_pv = 2131165512;
        public static final int debug_statusbar_text = 2131165513;
        public static final int debug_statusbar_title = 2131165514;
        public static final int delete = 2131165524;
        public static final int done = 2131165558;
        public static final int download = 2131165560;
        public static final int download_dialog_immediately = 2131165579;
        public static final int download_error = 2131165581;
        public static final int download_now = 2131165611;
        public static final int download_url = 2131165648;
        public static final int downloading = 2131165660;
        public static final int error_sqllite_update_diskfull = 2131165670;
        public static final int find_within_not_support_homepage = 2131165838;
        public static final int flash_dlg_uninstall_item_cancel = 2131165840;
        public static final int flash_dlg_uninstall_item_uninstall = 2131165841;
        public static final int flash_dlg_uninstall_title = 2131165842;
        public static final int force_install = 2131165869;
        public static final int go = 2131165906;
        public static final int go_set = 2131165907;
        public static final int i_know = 2131165961;
        public static final int image_share = 2131165966;
        public static final int install = 2131165971;
        public static final int jump = 2131166075;
        public static final int loading = 2131166084;
        public static final int main_service_name = 2131166106;
        public static final int measure_text = 2131166107;
        public static final int no_download_force = 2131166185;
        public static final int no_sdcard_force = 2131166190;
        public static final int no_title = 2131166194;
        public static final int noti_link_click = 2131166198;
        public static final int null_copy = 2131166245;
        public static final int ok = 2131166246;
        public static final int open = 2131166248;
        public static final int pause = 2131166265;
        public static final int permission_core_tip = 2131166274;
        public static final int permission_reject_tip_fmt = 2131166279;
        public static final int permission_request_multi = 2131166281;
        public static final int plugin_download_fail = 2131166305;
        public static final int plugin_flash_player_download_msg = 2131166306;
        public static final int pnr_btn_restart = 2131166335;
        public static final int pnr_btn_wait = 2131166336;
        public static final int pnr_text = 2131166337;
        public static final int preview = 2131166338;
        public static final int progress_string_separator_symbol = 2131166339;
        public static final int prompt = 2131166340;
        public static final int quit_app = 2131166369;
        public static final int read_it_later_failure = 2131166372;
        public static final int reader_qmail_des = 2131166424;
        public static final int reader_qqmail = 2131166425;
        public static final int reader_sending_mail_to = 2131166435;
        public static final int remove = 2131166471;
        public static final int rename = 2131166472;
        public static final int save_failed = 2131166508;
        public static final int save_flow_note_without_wifi_light_app = 2131166512;
        public static final int save_image_failed = 2131166517;
        public static final int save_sucsess_to = 2131166523;
        public static final int schema_invoke_tencent_sim = 2131166526;
        public static final int scheme_invoke = 2131166527;
        public static final int scheme_invoke_allow = 2131166528;
        public static final int scheme_invoke_denial = 2131166529;
        public static final int sd_not_available = 2131166532;
        public static final int search = 2131166534;
        public static final int send = 2131166547;
        public static final int share = 2131166763;
        public static final int share_by_sms_failed = 2131166765;
        public static final int share_download_failed_cause_share_failed = 2131166771;
        public static final int share_failed = 2131166773;
        public static final int share_pic_desc = 2131166789;
        public static final int share_pic_not_exit = 2131166790;
        public static final int show_privacy = 2131166818;
        public static final int start_disable_auto_remove_ads_succ = 2131166831;
        public static final int start_enable_auto_remove_ads_succ = 2131166832;
        public static final int start_noimage_succ = 2131166833;
        public static final int start_proxy_succ = 2131166835;
        public static final int stop_proxy_succ = 2131166837;
        public static final int submit = 2131166939;
        public static final int super_flow_toast_one = 2131166952;
        public static final int super_flow_toast_two = 2131166953;
        public static final int support_video_splash = 2131166954;
        public static final int tencentsim_bound_tips_ok = 2131166958;
        public static final int tencentsim_title_def_txt = 2131166959;
        public static final int tencentsim_title_txt_qa = 2131166960;
        public static final int tencentsim_title_txt_verify = 2131166961;
        public static final int tmslite_clean_dl_btn_txt_dl = 2131166969;
        public static final int tmslite_close_dl_btn_txt_dl = 2131166970;
        public static final int tmslite_close_dl_tip = 2131166971;
        public static final int tmslite_dl_btn_txt_dling = 2131166972;
        public static final int tmslite_dl_btn_txt_inst = 2131166973;
        public static final int to_tencent_file_pic_tips_botton_download = 2131166974;
        public static final int to_tencent_file_pic_tips_botton_save = 2131166975;
        public static final int to_tencent_file_pic_tips_content = 2131166976;
        public static final int to_tencent_file_pic_tips_content_download = 2131166977;
        public static final int to_tencent_file_pic_tips_content_high_light = 2131166978;
        public static final int to_tencent_file_video_tips_botton_download = 2131166979;
        public static final int to_tencent_file_video_tips_botton_save = 2131166980;
        public static final int to_tencent_file_video_tips_content = 2131166981;
        public static final int to_tencent_file_video_tips_content_download = 2131166982;
        public static final int to_tencent_file_video_tips_content_high_light = 2131166983;
        public static final int translate = 2131167009;
        public static final int translate_close_setting_notify = 2131167010;
        public static final int unknown = 2131167039;
        public static final int unknown_date = 2131167040;
        public static final int update_avaible = 2131167044;
        public static final int use = 2131167064;
        public static final int video_splash_wifi_load_tips = 2131167295;
        public static final int webpage_tts_exit = 2131167311;
        public static final int webpage_tts_ok = 2131167312;
        public static final int wifi_open_toast = 2131167337;
        public static final int x5_add_favorite = 2131167352;
        public static final int x5_pop_menu_choose_text = 2131167361;
        public static final int x5_pop_menu_paste = 2131167362;
        public static final int x5_pop_menu_select_alltext = 2131167363;
        public static final int x5_pop_menu_switch_ime = 2131167364;

        public string() {
        }
    }

    public static final class raw {
        public static final int version = 2131099648;

        public raw() {
        }
    }

    public static final class layout {
        public static final int view_report_debug = 2130903088;

        public layout() {
        }
    }

    public static final class id {
        public static final int et_filter = 2131558603;
        public static final int iv_clear = 2131558607;
        public static final int iv_close = 2131558608;
        public static final int iv_move = 2131558606;
        public static final int iv_switch = 2131558605;
        public static final int iv_type = 2131558604;
        public static final int sv_content = 2131558609;
        public static final int tv_content = 2131558610;

        public id() {
        }
    }

    public static final class drawable {
        public static final int adrbar_btn_danger_new = 2130837508;
        public static final int application_icon = 2130837514;
        public static final int bussiness_splash_default_button = 2130837541;
        public static final int button = 2130837542;
        public static final int common_btn_search = 2130837578;
        public static final int common_dialog_background = 2130837582;
        public static final int common_h1_button_normal = 2130837583;
        public static final int common_h1_button_press = 2130837584;
        public static final int common_loading_fg_normal = 2130837594;
        public static final int common_search_select_fill = 2130837619;
        public static final int common_select = 2130837620;
        public static final int common_star_empty = 2130837622;
        public static final int common_star_full = 2130837623;
        public static final int common_star_half = 2130837624;
        public static final int common_titlebar_btn_back = 2130837626;
        public static final int common_titlebar_btn_back_light = 2130837627;
        public static final int common_titlebar_btn_back_light_pressed = 2130837628;
        public static final int common_titlebar_logined = 2130837631;
        public static final int common_titlebar_logout = 2130837632;
        public static final int home_icon_link_open_back_thumbnail = 2130837799;
        public static final int ic_begin = 2130837819;
        public static final int ic_clear = 2130837820;
        public static final int ic_close = 2130837821;
        public static final int ic_move = 2130837822;
        public static final int ic_pause = 2130837823;
        public static final int new_title = 2130838014;
        public static final int qq_login = 2130838078;
        public static final int reader_mailto_qqmail_icon = 2130838116;
        public static final int redbag = 2130838134;
        public static final int seekbar_cursor_normal = 2130838165;
        public static final int seekbar_cursor_pressed = 2130838166;
        public static final int splash_agree_bg = 2130838200;
        public static final int splash_agree_cb = 2130838201;
        public static final int splash_bkg_lite = 2130838202;
        public static final int splash_button_bg = 2130838203;
        public static final int splash_button_press_bg = 2130838204;
        public static final int splash_button_skip_64 = 2130838205;
        public static final int splash_logo_small_black = 2130838206;
        public static final int splash_logo_small_white = 2130838207;
        public static final int splash_more_bg = 2130838208;
        public static final int splash_omg_logoview = 2130838209;
        public static final int splash_play_btn_bg = 2130838210;
        public static final int splash_unagree_bg = 2130838211;
        public static final int splash_unagree_cb = 2130838212;
        public static final int splash_v88_logo = 2130838213;
        public static final int tab_item_file_normal_arrow = 2130838230;
        public static final int tab_item_file_normal_folder = 2130838231;
        public static final int tab_item_file_select_arrow = 2130838232;
        public static final int tab_item_file_select_folder = 2130838233;
        public static final int tab_item_ucenter_enable = 2130838237;
        public static final int tab_item_ucenter_nomal_1 = 2130838238;
        public static final int tab_item_ucenter_nomal_2 = 2130838239;
        public static final int tab_item_ucenter_nomal_3 = 2130838240;
        public static final int tab_item_ucenter_nomal_r = 2130838241;
        public static final int tab_item_video = 2130838242;
        public static final int tab_item_video_enable = 2130838243;
        public static final int tencentsim_recharge_icon = 2130838245;
        public static final int tencentsim_welfare_icon = 2130838246;
        public static final int theme_item_arrow_normal = 2130838265;
        public static final int theme_progress_bkg_normal = 2130838282;
        public static final int theme_progress_fg_normal = 2130838284;
        public static final int theme_titlebar_bkg_normal = 2130838300;
        public static final int tool_image_text_bubble_bg = 2130838328;
        public static final int transparent = 2130838510;
        public static final int uifw_hollow_blue_button_bg = 2130838347;
        public static final int uifw_hollow_blue_button_press_bg = 2130838348;
        public static final int uifw_hollow_grey_button_bg = 2130838353;
        public static final int version_title = 2130838389;
        public static final int wifi_list_footer_gj_logo = 2130838491;
        public static final int wx_login = 2130838494;

        public drawable() {
        }
    }

    public static final class dimen {
        public static final int beginner_page_button_height = 2131230789;
        public static final int beginner_page_button_width = 2131230790;
        public static final int common_fontsize_t1 = 2131230817;
        public static final int common_fontsize_t2 = 2131230818;
        public static final int common_fontsize_t3 = 2131230819;
        public static final int common_fontsize_t4 = 2131230820;
        public static final int list_file_icon_width_small = 2131231119;
        public static final int splash_bottom_button_height = 2131231345;
        public static final int splash_bottom_button_width = 2131231346;
        public static final int splash_bussiness_button_bottom = 2131230720;
        public static final int splash_bussiness_button_height = 2131230721;
        public static final int splash_bussiness_button_width = 2131230722;
        public static final int splash_compact_line_height = 2131231347;
        public static final int splash_compact_margin_bottom = 2131231348;
        public static final int splash_compact_margin_right = 2131231349;
        public static final int splash_compact_title_bar_height = 2131231350;
        public static final int splash_more_button_margin_bottom = 2131231351;
        public static final int splash_skip_button_height = 2131231352;
        public static final int splash_skip_button_margin_right = 2131231353;
        public static final int splash_skip_button_margin_top = 2131231354;
        public static final int splash_skip_button_padding = 2131231355;
        public static final int splash_useragreement_height = 2131231356;
        public static final int splash_useragreement_width = 2131231357;
        public static final int textsize_T0 = 2131231420;
        public static final int textsize_T1 = 2131231421;
        public static final int textsize_T2 = 2131231422;
        public static final int textsize_T2_5 = 2131231423;
        public static final int textsize_T3 = 2131231424;
        public static final int textsize_T4 = 2131231425;
        public static final int textsize_T5 = 2131231426;
        public static final int tmslite_act_btn_height = 2131231427;
        public static final int tmslite_banner_view_dl_icon_length = 2131231429;
        public static final int tmslite_dl_btn_top_margin = 2131231431;
        public static final int tmslite_dl_tip_hor_margin = 2131231432;
        public static final int tmslite_dl_tip_top_margin = 2131231433;

        public dimen() {
        }
    }

    public static final class color {
        public static final int black = 2131492880;
        public static final int common_blue = 2131492914;
        public static final int flow_banner_coil_color = 2131492964;
        public static final int page_font_size_win_bg = 2131493102;
        public static final int play_btn_beginer_color = 2131493114;
        public static final int play_btn_click_color = 2131493115;
        public static final int play_btn_color = 2131493116;
        public static final int search_activity_transparent = 2131493200;
        public static final int setting_browser_update_dialog_wifi_text = 2131493207;
        public static final int splash_skip_bt_bg_white = 2131493216;
        public static final int splash_skip_bt_storke_white = 2131493217;
        public static final int splash_skip_bt_text_white = 2131493218;
        public static final int theme_adrbar_btn_qrcode_pressed = 2131493250;
        public static final int theme_color_adrbar_btn_normal = 2131493260;
        public static final int theme_color_func_titlebar_back = 2131493263;
        public static final int theme_common_color_a1 = 2131493269;
        public static final int theme_common_color_a2 = 2131493271;
        public static final int theme_common_color_a3 = 2131493272;
        public static final int theme_common_color_a4 = 2131493273;
        public static final int theme_common_color_a4_dialog = 2131493274;
        public static final int theme_common_color_a5 = 2131493275;
        public static final int theme_common_color_b1 = 2131493276;
        public static final int theme_common_color_b2 = 2131493277;
        public static final int theme_common_color_b3 = 2131493278;
        public static final int theme_common_color_b4 = 2131493279;
        public static final int theme_common_color_b5 = 2131493280;
        public static final int theme_common_color_b6 = 2131493281;
        public static final int theme_common_color_b7 = 2131493282;
        public static final int theme_common_color_b8 = 2131493283;
        public static final int theme_common_color_c1 = 2131493285;
        public static final int theme_common_color_c11 = 2131493286;
        public static final int theme_common_color_c16 = 2131493287;
        public static final int theme_common_color_c17 = 2131493288;
        public static final int theme_common_color_c18 = 2131493289;
        public static final int theme_common_color_c2 = 2131493290;
        public static final int theme_common_color_c21 = 2131493291;
        public static final int theme_common_color_c22 = 2131493292;
        public static final int theme_common_color_c23 = 2131493293;
        public static final int theme_common_color_c3 = 2131493294;
        public static final int theme_common_color_c4 = 2131493295;
        public static final int theme_common_color_c5 = 2131493296;
        public static final int theme_common_color_c7 = 2131493297;
        public static final int theme_common_color_c8 = 2131493298;
        public static final int theme_common_color_d1 = 2131493299;
        public static final int theme_common_color_d2 = 2131493300;
        public static final int theme_common_color_d3 = 2131493301;
        public static final int theme_common_color_d4 = 2131493302;
        public static final int theme_common_color_d5 = 2131493303;
        public static final int theme_common_color_d6 = 2131493304;
        public static final int theme_common_color_d7 = 2131493305;
        public static final int theme_common_color_d8 = 2131493306;
        public static final int theme_common_color_item_bg = 2131493307;
        public static final int theme_func_content_bkg_normal = 2131493330;
        public static final int theme_home_color_bkg = 2131493334;
        public static final int theme_home_feeds_item_divider_color = 2131493338;
        public static final int theme_home_wallpaper_mask_bkg = 2131493343;
        public static final int theme_popup_item_line_normal = 2131493361;
        public static final int tmslite_banner_icon_bg_color_red = 2131493372;
        public static final int tmslite_banner_icon_ring_color = 2131493373;
        public static final int toolbar_item_ripple_bg = 2131493376;
        public static final int transparent = 2131493377;
        public static final int update_dialog_second = 2131493393;
        public static final int white = 2131493428;

        public color() {
        }
    }

    public static final class bool {
        public static final int isQQBrowserApp = 2131296257;
        public static final int isTencentFileApp = 2131296258;
        public static final int novel_hardware = 2131296256;

        public bool() {
        }
    }

    public static final class array {
        public static final int app_block_btn = 2131427328;
        public static final int frequent_title_white_list = 2131427341;

        public array() {
        }
    }

    public static final class anim {
        public static final int activity_page_enter = 2130968579;
        public static final int alertdialog_enter = 2130968581;
        public static final int alertdialog_exit = 2130968583;
        public static final int function_dialog_enter = 2130968599;
        public static final int function_dialog_enter_obj = 2130968600;
        public static final int function_dialog_exit = 2130968601;
        public static final int function_dialog_exit_obj = 2130968602;
        public static final int function_no_anim = 2130968603;
        public static final int splashdialog_exit = 2130968621;

        public anim() {
        }
    }

}
