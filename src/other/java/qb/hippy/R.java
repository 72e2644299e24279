package qb.hippy;

public final class R {

    public static final class anim {
        public static final int alertdialog_enter = 2130968581;
        public static final int alertdialog_exit = 2130968583;
        public static final int hippy_modal_anim_slide_down = 2130968606;
        public static final int hippy_modal_anim_slide_up = 2130968607;
    }

    public static final class bool {
        public static final int isQQBrowserApp = 2131296257;
        public static final int isTencentFileApp = 2131296258;
        public static final int novel_hardware = 2131296256;
    }

    public static final class color {
        public static final int black = 2131492880;
        public static final int search_activity_transparent = 2131493200;
        public static final int theme_common_color_a1 = 2131493269;
        public static final int theme_common_color_a2 = 2131493271;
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
        public static final int theme_common_color_d7 = 2131493305;
        public static final int theme_common_color_d8 = 2131493306;
        public static final int theme_func_content_bkg_normal = 2131493330;
        public static final int theme_popup_item_line_normal = 2131493361;
        public static final int transparent = 2131493377;
        public static final int uifw_theme_refresh_ball_loading = 2131493385;
        public static final int uifw_theme_refresh_tips_bg = 2131493391;
        public static final int uifw_theme_refresh_tips_bg_native = 2131493392;
        public static final int white = 2131493428;
        public static final int default_vr_img_bg_day = 2131492923;
        public static final int sports_page_status_bar_color = 2131493219;
        public static final int theme_common_color_a3 = 2131493272;
        public static final int theme_common_color_d6 = 2131493304;
        public static final int theme_home_color_bkg = 2131493334;
        public static final int theme_home_feeds_color_a1 = 2131493335;
        public static final int theme_home_feeds_color_a3 = 2131493336;
        public static final int theme_home_feeds_color_b1 = 2131493337;
        public static final int theme_home_feeds_item_divider_color = 2131493338;
        public static final int uifw_theme_refresh_ball_green = 2131493384;
        public static final int uifw_theme_refresh_ball_loading_header = 2131493386;
        public static final int uifw_theme_refresh_ball_red = 2131493387;
        public static final int uifw_theme_refresh_ball_yellow = 2131493388;
        public static final int uifw_theme_refresh_bg = 2131493389;
        public static final int uifw_theme_refresh_bg_native = 2131493390;
        public static final int webimg_default_day_bkg = 2131493426;
        public static final int poster_loading_bg = 2131493119;
        public static final int info_read_portal_top_bar_bg = 2131492984;
        public static final int webimg_default_night_bkg = 2131493427;
        public static final int default_vr_img_bg_night = 2131492924;
    }

    public static final class dimen {
        public static final int common_fontsize_t1 = 2131230817;
        public static final int common_fontsize_t2 = 2131230818;
        public static final int common_fontsize_t3 = 2131230819;
        public static final int common_fontsize_t4 = 2131230820;
        public static final int textsize_T0 = 2131231420;
        public static final int textsize_T1 = 2131231421;
        public static final int textsize_T2 = 2131231422;
        public static final int textsize_T2_5 = 2131231423;
        public static final int textsize_T3 = 2131231424;
        public static final int textsize_T4 = 2131231425;
        public static final int textsize_T5 = 2131231426;
    }

    public static final class drawable {
        public static final int application_icon = 2130837514;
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
        public static final int theme_progress_bkg_normal = 2130838282;
        public static final int theme_progress_fg_normal = 2130838284;
        public static final int theme_titlebar_bkg_normal = 2130838300;
        public static final int transparent = 2130838510;
        public static final int hippy_nice = 2130837779;
        public static final int hippy_nice_add = 2130837790;
        public static final int hippy_nice_first = 2130837791;
        public static final int hippy_nice_0 = 2130837780;
        public static final int hippy_nice_1 = 2130837781;
        public static final int hippy_nice_2 = 2130837782;
        public static final int hippy_nice_3 = 2130837783;
        public static final int hippy_nice_4 = 2130837784;
        public static final int hippy_nice_5 = 2130837785;
        public static final int hippy_nice_6 = 2130837786;
        public static final int hippy_nice_7 = 2130837787;
        public static final int hippy_nice_8 = 2130837788;
        public static final int hippy_nice_9 = 2130837789;
        public static final int hippy_like = 2130837778;
        public static final int map_navigation = 2130837956;
        public static final int home_feeds_garbage = 2130837796;
        public static final int home_feeds_item_btn_bg_press = 2130837797;
        public static final int home_feeds_feedback_button_normal = 2130837792;
        public static final int home_feeds_feedback_button_press = 2130837793;
        public static final int home_feeds_feedback_simple_dialog = 2130837795;
        public static final int home_feeds_feedback_dialog = 2130837794;
    }

    public static final class string {
        public static final int KEY_ACCEPT_QQ = 2131165185;
        public static final int KEY_ACCEPT_WX = 2131165186;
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
        public static final int app_external_schema = 2131165289;
        public static final int app_label = 2131165291;
        public static final int app_name = 2131165184;
        public static final int app_package_name = 2131165292;
        public static final int app_ua_name = 2131165293;
        public static final int back = 2131165303;
        public static final int cancel = 2131165430;
        public static final int clear_all = 2131165462;
        public static final int comma = 2131165475;
        public static final int complete = 2131165488;
        public static final int copy = 2131165492;
        public static final int copy_sucsess = 2131165495;
        public static final int cut = 2131165504;
        public static final int delete = 2131165524;
        public static final int done = 2131165558;
        public static final int download = 2131165560;
        public static final int download_url = 2131165648;
        public static final int go = 2131165906;
        public static final int loading = 2131166084;
        public static final int no_title = 2131166194;
        public static final int open = 2131166248;
        public static final int pause = 2131166265;
        public static final int permission_core_tip = 2131166274;
        public static final int permission_reject_tip_fmt = 2131166279;
        public static final int permission_request_multi = 2131166281;
        public static final int preview = 2131166338;
        public static final int prompt = 2131166340;
        public static final int remove = 2131166471;
        public static final int rename = 2131166472;
        public static final int search = 2131166534;
        public static final int send = 2131166547;
        public static final int share = 2131166763;
        public static final int share_failed = 2131166773;
        public static final int show_privacy = 2131166818;
        public static final int submit = 2131166939;
        public static final int support_video_splash = 2131166954;
        public static final int translate = 2131167009;
        public static final int unknown = 2131167039;
        public static final int use = 2131167064;
        public static final int hippy_feedback_dialog_button_default = 2131165917;
        public static final int hippy_feedback_dialog_title = 2131165919;
        public static final int hippy_feedback_dialog_button_ok = 2131165918;
        public static final int hippy_downloaded_file_deleted = 2131165916;
        public static final int ok = 2131166246;
        public static final int hippy_viewlistpager_loading = 2131165921;
        public static final int hippy_force_update_tips = 2131165920;
        public static final int i_know = 2131165961;
        public static final int install = 2131165971;
        public static final int jump = 2131166075;
    }

    public static final class style {
        public static final int ActivityBlackBg = 2131361793;
        public static final int ActivityMain = 2131361794;
        public static final int NoDisplay = 2131361792;
        public static final int ThrdCallActivityAnimationNone = 2131361837;
        public static final int Transparent = 2131361838;
        public static final int BrowserThemeDefault = 2131361798;
        public static final int FunctionActivityBg = 2131361809;
        public static final int HippyQBModalThemeSlideFade = 2131361811;
        public static final int MttFuncWindowTheme = 2131361816;
        public static final int hippy_qb_modal_slide_anim = 2131361848;
    }
}
