package com.tencent.FileManager;

public final class R {
    public static final class styleable {
        /**
         * LottieAnimationView 的属性数组
         * <p>
         * 包含自定义属性，如 Lottie 动画文件名、图片资源等
         */
        public static final int[] LottieAnimationView = {2130771968, 2130771969, 2130771970, 2130771971, 2130771972,
                2130771973, 2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979};

        /**
         * LottieAnimationView 的 auto play 属性
         */
        public static int LottieAnimationView_lottie_autoPlay = 3;

        /**
         * LottieAnimationView 的 color filter 属性
         */
        public static int LottieAnimationView_lottie_colorFilter = 10;

        /**
         * LottieAnimationView 的 enable merge paths for kitkat and above 属性
         */
        public static int LottieAnimationView_lottie_enableMergePathsForKitKatAndAbove = 9;

        /**
         * LottieAnimationView 的 file name 属性
         */
        public static int LottieAnimationView_lottie_fileName = 0;

        /**
         * LottieAnimationView 的 image assets folder 属性
         */
        public static int LottieAnimationView_lottie_imageAssetsFolder = 7;

        /**
         * LottieAnimationView 的 loop 属性
         */
        public static int LottieAnimationView_lottie_loop = 4;

        /**
         * LottieAnimationView 的 progress 属性
         */
        public static int LottieAnimationView_lottie_progress = 8;

        /**
         * LottieAnimationView 的 raw res 属性
         */
        public static int LottieAnimationView_lottie_rawRes = 1;

        /**
         * LottieAnimationView 的 repeat count 属性
         */
        public static int LottieAnimationView_lottie_repeatCount = 6;

        /**
         * LottieAnimationView 的 repeat mode 属性
         */
        public static int LottieAnimationView_lottie_repeatMode = 5;

        /**
         * LottieAnimationView 的 scale 属性
         */
        public static int LottieAnimationView_lottie_scale = 11;

        /**
         * LottieAnimationView 的 url 属性
         */
        public static int LottieAnimationView_lottie_url = 2;


    }

    public static final class xml {
        public static int authenticator = 2131034112;

        public static int filepaths = 2131034113;

        public static int syncadapter = 2131034114;
    }

    public static final class style {
        public static int ActivityBlackBg = 2131361793;

        public static int ActivityMain = 2131361794;

        /**
         * 应用基础主题
         * <p>
         * 用于定义应用的基础样式
         */
        public static int AppBaseTheme = 2131361795;

        /**
         * 应用主要主题
         * <p>
         * 用于定义应用的主要样式
         */
        public static int AppTheme = 2131361796;

        public static int BaiduActivity = 2131361797;

        /**
         * 浏览器默认主题
         * <p>
         * 用于定义浏览器的默认样式
         */
        public static int BrowserThemeDefault = 2131361798;

        /**
         * 浏览器夜间模式主题
         * <p>
         * 用于定义浏览器的夜间模式样式
         */
        public static int BrowserThemeNight = 2131361799;

        /**
         * 公共菜单对话框主题
         * <p>
         * 用于定义公共菜单对话框的样式
         */
        public static int CommonMenuDialogTheme = 2131361800;

        /**
         * DEX 活动主题
         * <p>
         * 用于定义 DEX 活动中用到的样式
         */
        public static int DexActivityTheme = 2131361801;

        /**
         * 淡入淡出动画对话框主题
         * <p>
         * 用于定义淡入淡出动画对话框的样式
         */
        public static int DialogAnimationFade = 2131361802;

        /**
         * 滑动动画对话框主题
         * <p>
         * 用于定义滑动动画对话框的样式
         */
        public static int DialogAnimationSlide = 2131361803;

        /**
         * 底部对话框主题
         * <p>
         * 用于定义底部对话框的样式
         */
        public static int DialogBottom = 2131361804;

        /**
         * 下载恢复活动主题
         * <p>
         * 用于定义下载恢复活动的样式
         */
        public static int DownloadResumeActivity = 2131361805;

        /**
         * 浮动对话框样式
         * <p>
         * 用于定义浮动对话框的样式
         */
        public static int FloatDlgStyle = 2131361806;

        /**
         * 频繁访问活动主题
         * <p>
         * 用于定义频繁访问活动的样式
         */
        public static int FrequentVisitActivity = 2131361807;

        /**
         * 全屏对话框主题
         * <p>
         * 用于定义全屏对话框的样式
         */
        public static int FullScreenDialog = 2131361808;

        /**
         * 功能活动背景主题
         * <p>
         * 用于定义功能活动背景的样式
         */
        public static int FunctionActivityBg = 2131361809;

        /**
         * H5 视频活动主题
         * <p>
         * 用于定义 H5 视频活动的样式
         */
        public static int H5VideoActivity = 2131361810;

        public static int HippyQBModalThemeSlideFade = 2131361811;

        /**
         * 信息对话框主题
         * <p>
         * 用于定义信息对话框的样式
         */
        public static int InfoHippyDialogTheme = 2131361812;

        /**
         * 信息输入对话框主题
         * <p>
         * 用于定义信息输入对话框的样式
         */
        public static int InfoInputDialogTheme = 2131361813;

        /**
         * 输入窗口主题
         * <p>
         * 用于定义输入窗口的样式
         */
        public static int InputWindowTheme = 2131361814;

        /**
         * 长文本编辑框动画主题
         * <p>
         * 用于定义长文本编辑框动画的样式
         */
        public static int LongEditTextAnimationStyle = 2131361815;

        /**
         * 功能窗口主题
         * <p>
         * 用于定义功能窗口的样式
         */
        public static int MttFuncWindowTheme = 2131361816;

        /**
         * 自定义对话框样式
         * <p>
         * 用于定义自定义对话框的样式
         */
        public static int MyDialogStyle = 2131361817;

        public static int NoDisplay = 2131361792;

        public static int NotificationText = 2131361818;

        public static int NotificationTitle = 2131361819;

        public static int PermissionDialogTheme = 2131361820;

        public static int PicSaveDialog = 2131361821;

        public static int PluginPlayerTheme = 2131361822;

        public static int PopMenu = 2131361823;

        public static int PrivacyContentDialogTheme = 2131361824;

        public static int PullQBDlg = 2131361825;

        public static int QBAlertDialogTheme = 2131361826;

        public static int SkinSwitch = 2131361827;

        public static int SkinSwitchFullscreen = 2131361828;

        public static int SplashDialog = 2131361829;

        public static int SplashDialogAnimation = 2131361830;

        public static int SplashDialog_NoAnim = 2131361831;

        public static int TestDialog = 2131361832;

        public static int Theme = 2131361833;

        public static int Theme_FullScreenDialog = 2131361834;

        public static int Theme_FullScreenDialogAnimatedFade = 2131361835;

        public static int Theme_FullScreenDialogAnimatedSlide = 2131361836;

        public static int ThrdCallActivityAnimationNone = 2131361837;

        public static int Transparent = 2131361838;

        public static int VideoActivity = 2131361839;

        public static int alertdialogAnimation = 2131361840;

        public static int bottomToolsBar = 2131361841;

        public static int bottomToolsBarAnim = 2131361842;

        /**
         * 底部表格动画主题
         * <p>
         * 用于定义底部表格动画的样式
         */
        public static int bottomsheetAnimation = 2131361843;

        public static int bottomsheetAnimationNew = 2131361844;

        public static int clipBoradAnima = 2131361845;

        public static int commonmenusheetAnimation = 2131361846;

        /**
         * 弹出窗口动画主题
         * <p>
         * 用于定义弹出窗口动画的样式
         */
        public static int feedsVideoPopupWindowAnimationStyle = 2131361847;

        public static int hippy_qb_modal_slide_anim = 2131361848;

        public static int inputExtBarAnimation = 2131361849;

        public static int notifyAnimation = 2131361850;

        public static int plugin_dialog_style = 2131361851;

        public static int plugin_fullscreen_dialog_style = 2131361852;

        public static int popupWindowAnimationStyle = 2131361853;

        public static int upsdkDlDialog = 2131361854;

        public static int videoactivity_switch_animation = 2131361855;
    }

    public static final class string {

        public static int app_name = 2131165184;

        public static int KEY_ACCEPT_QQ = 2131165185;

        public static int KEY_ACCEPT_WX = 2131165186;

        public static int KEY_AUTH_ACCEPT_ACCOUNT_TYPE = 2131165187;

        public static int KEY_MSG_ID = 2131165188;

        public static int KEY_MSG_MESSAGE = 2131165189;

        public static int KEY_MSG_OTHERINFO = 2131165190;

        public static int KEY_MSG_TITLE = 2131165191;

        public static int PT_LOGIN_CALLBACK = 2131165192;

        public static int PT_LOGIN_CALLBACK_SCEMA = 2131165193;

        public static int ablbum_web = 2131165194;

        public static int abnormal_recover_message = 2131165195;

        public static int abnormal_recover_ok = 2131165196;

        public static int abnormal_recover_recovered = 2131165197;

        public static int account_auth_fast_auth_tip_left = 2131165198;

        public static int account_clear_all_comment = 2131165199;

        public static int account_clear_all_letter = 2131165200;

        public static int account_clear_all_like = 2131165201;

        public static int account_exit = 2131165202;

        public static int account_forget_password_url = 2131165203;

        public static int account_login_beta_verify_error = 2131165204;

        public static int account_login_can_not_use_wx_tips = 2131165205;

        public static int account_login_choose_qq_fast = 2131165206;

        public static int account_login_choose_wx_fast = 2131165207;

        public static int account_login_common_error = 2131165208;

        public static int account_login_dialog_load = 2131165209;

        public static int account_login_dialog_login_error = 2131165210;

        public static int account_login_dialog_net_error = 2131165211;

        public static int account_login_dialog_reinput_password = 2131165212;

        public static int account_login_dialog_start_qq = 2131165213;

        public static int account_login_dialog_verify_error = 2131165214;

        public static int account_login_input_password_hint = 2131165215;

        public static int account_login_justify_error = 2131165216;

        public static int account_login_load_sdk_failed_tips = 2131165217;

        public static int account_login_onfast_longin_fail = 2131165218;

        public static int account_login_onfast_longin_fail_errcode = 2131165219;

        public static int account_login_save_data_error = 2131165220;

        public static int account_logout_button = 2131165221;

        public static int account_logout_confirm_button = 2131165222;

        public static int account_logout_content1 = 2131165223;

        public static int account_logout_content1_link = 2131165224;

        public static int account_logout_content2 = 2131165225;

        public static int account_logout_content3 = 2131165226;

        public static int account_logout_content5 = 2131165227;

        public static int account_logout_content6 = 2131165228;

        public static int account_logout_cool_dialog_content = 2131165229;

        public static int account_logout_dialog_content = 2131165230;

        public static int account_logout_dialog_title = 2131165231;

        public static int account_logout_giveup_button = 2131165232;

        public static int account_manager_btn_exit = 2131165233;

        public static int account_manager_login_out_dlg_title = 2131165234;

        public static int account_msgcenter_clear = 2131165235;

        public static int account_msgcenter_clear_fail = 2131165236;

        public static int account_msgcenter_cleared = 2131165237;

        public static int account_msgcenter_clearing = 2131165238;

        public static int account_msgcenter_copyed = 2131165239;

        public static int account_msgcenter_open_push = 2131165240;

        public static int account_msgcenter_open_push_desc = 2131165241;

        public static int account_msgcenter_push_open = 2131165242;

        public static int account_openplatform_https_error = 2131165243;

        public static int account_openplatform_pay_confirm_btn = 2131165244;

        public static int account_openplatform_pay_confirm_title = 2131165245;

        public static int account_openplatform_recharge_tiptext = 2131165246;

        public static int account_uin_center = 2131165247;

        public static int add_hyperlink_to_favplus = 2131165248;

        public static int add_pic_to_favplus = 2131165249;

        public static int add_to_fav_success_subtitle = 2131165250;

        public static int add_to_fav_success_toaster = 2131165251;

        public static int add_webpage_to_favplus = 2131165252;

        public static int add_window_item = 2131165253;

        public static int addressbar_baidu_search_hint = 2131165254;

        public static int addressbar_baidu_title = 2131165255;

        public static int addressbar_baidu_title_length = 2131165256;

        public static int addressbar_content_description_site_danger = 2131165257;

        public static int addressbar_content_description_site_safe = 2131165258;

        public static int addressbar_yiya_nativepage_title = 2131165259;

        public static int addressber_home_nav_searh_hint = 2131165260;

        public static int adobe_non_support_msg = 2131165261;

        public static int adrbar_back_to_game = 2131165262;

        public static int adrbar_back_to_third = 2131165263;

        public static int adrbar_back_to_third_qq = 2131165264;

        public static int adrbar_back_to_third_qzone = 2131165265;

        public static int adrbar_back_to_third_wechat = 2131165266;

        public static int adrbar_tabtitle_opennewwindow = 2131165267;

        public static int ai_story_title = 2131165268;

        public static int alert_current_is_not_x5 = 2131165269;

        public static int already_praised = 2131165270;

        public static int app_authorities_AccountInfoProvider = 2131165271;

        public static int app_authorities_AccountProvider = 2131165272;

        public static int app_authorities_DataProvider = 2131165273;

        public static int app_authorities_DownloadBroadcastProvider = 2131165274;

        public static int app_authorities_DownloadProvider = 2131165275;

        public static int app_authorities_MidProvider = 2131165276;

        public static int app_authorities_OperationDataContentProvider = 2131165277;

        public static int app_authorities_QBPedometerProvider = 2131165278;

        public static int app_authorities_QBSettingsProvider = 2131165279;

        public static int app_authorities_QQMarketContentProvider = 2131165280;

        public static int app_authorities_SettingsContentProvider = 2131165281;

        public static int app_authorities_StatServer = 2131165282;

        public static int app_authorities_WiFiContentProvider = 2131165283;

        public static int app_authorities_WiFiCooperateContentProvider = 2131165284;

        public static int app_authorities_XGPushProvider = 2131165285;

        public static int app_center = 2131165286;

        public static int app_close = 2131165287;

        public static int app_compact_text = 2131165288;

        public static int app_external_schema = 2131165289;

        public static int app_filemgr = 2131165290;

        public static int app_label = 2131165291;

        public static int app_package_name = 2131165292;

        public static int app_ua_name = 2131165293;

        public static int auth_desc_text = 2131165294;

        public static int auth_download_wx_btn_text = 2131165295;

        public static int auth_download_wx_desc_text = 2131165296;

        public static int auth_login_text = 2131165297;

        public static int auth_other_login_choose_account_text = 2131165298;

        public static int auth_other_login_input_qq_text = 2131165299;

        public static int authorize_page_content = 2131165300;

        public static int authorize_page_title = 2131165301;

        public static int auto_install_accessibility_error_tips = 2131165302;

        public static int back = 2131165303;

        public static int baidu = 2131165304;

        public static int baidu_button = 2131165305;

        public static int baidu_desktop_tips = 2131165306;

        public static int baidu_hotword_panel_title = 2131165307;

        public static int baidu_url = 2131165308;

        public static int batch_download_dager_info_warning = 2131165309;

        public static int bd_dialog_not_notify = 2131165310;

        public static int bd_start_tip = 2131165311;

        public static int bd_tiptitle = 2131165312;

        public static int beginner_page_button_text = 2131165313;

        public static int block_app_call_dlg_cancel = 2131165314;

        public static int block_app_call_dlg_interception = 2131165315;

        public static int block_app_call_dlg_interception_content = 2131165316;

        public static int block_app_call_dlg_interception_title = 2131165317;

        public static int block_app_call_dlg_permit = 2131165318;

        public static int block_app_call_hint = 2131165319;

        public static int block_app_call_title = 2131165320;

        public static int block_app_message = 2131165321;

        public static int bookmark_add_bookmark_title = 2131165322;

        public static int bookmark_add_failed = 2131165323;

        public static int bookmark_add_failed_full = 2131165324;

        public static int bookmark_add_failed_serverfull = 2131165325;

        public static int bookmark_add_fastlink_already_exist = 2131165326;

        public static int bookmark_add_fastlink_fail = 2131165327;

        public static int bookmark_add_fastlink_sus = 2131165328;

        public static int bookmark_add_succeed = 2131165329;

        public static int bookmark_add_title_null = 2131165330;

        public static int bookmark_add_url_invalid = 2131165331;

        public static int bookmark_add_url_null = 2131165332;

        public static int bookmark_addto_fastlink = 2131165333;

        public static int bookmark_and_folder_move_fail = 2131165334;

        public static int bookmark_and_folder_move_no_change = 2131165335;

        public static int bookmark_and_folder_move_succeed = 2131165336;

        public static int bookmark_app_name = 2131165337;

        public static int bookmark_content_desc_title = 2131165338;

        public static int bookmark_content_desc_url = 2131165339;

        public static int bookmark_delete_bookmark_and_folder_confirm_message = 2131165340;

        public static int bookmark_delete_bookmark_confirm_message = 2131165341;

        public static int bookmark_delete_bookmark_folder_confirm_message = 2131165342;

        public static int bookmark_edit_delete = 2131165343;

        public static int bookmark_edit_failed = 2131165344;

        public static int bookmark_edit_finish = 2131165345;

        public static int bookmark_edit_move = 2131165346;

        public static int bookmark_edit_null_failed = 2131165347;

        public static int bookmark_editbookmark_title = 2131165348;

        public static int bookmark_editfolder_title = 2131165349;

        public static int bookmark_folder_create_fail = 2131165350;

        public static int bookmark_folder_edit_fail = 2131165351;

        public static int bookmark_folder_exist_same_name = 2131165352;

        public static int bookmark_folder_move_fail = 2131165353;

        public static int bookmark_folder_move_no_change = 2131165354;

        public static int bookmark_folder_move_succeed = 2131165355;

        public static int bookmark_folder_name_create_failed = 2131165356;

        public static int bookmark_folder_name_edit_failed = 2131165357;

        public static int bookmark_folder_name_exist_same_name = 2131165358;

        public static int bookmark_home_name = 2131165359;

        public static int bookmark_location_name = 2131165360;

        public static int bookmark_login_add_success = 2131165361;

        public static int bookmark_login_dialog_descript_message = 2131165362;

        public static int bookmark_login_tips = 2131165363;

        public static int bookmark_move_fail = 2131165364;

        public static int bookmark_move_no_change = 2131165365;

        public static int bookmark_move_succeed = 2131165366;

        public static int bookmark_newfolder_title = 2131165367;

        public static int bookmark_open = 2131165368;

        public static int bookmark_pad_name = 2131165369;

        public static int bookmark_pc_name = 2131165370;

        public static int bookmark_save = 2131165371;

        public static int bookmark_sync_bar_no_network = 2131165372;

        public static int bookmark_sync_fail = 2131165373;

        public static int bookmark_sync_ongoing = 2131165374;

        public static int bookmark_sync_user = 2131165375;

        public static int bookmark_title_no_space = 2131165376;

        public static int bookmark_title_null_failed = 2131165377;

        public static int bookmark_toolbar_newfolder = 2131165378;

        public static int bookmark_toolbar_sync = 2131165379;

        public static int bookmark_type_desktop_already_exist = 2131165380;

        public static int bookmark_update_succeed = 2131165381;

        public static int bookmark_url_invalid_failed = 2131165382;

        public static int bookmark_watermark_sync_text = 2131165383;

        public static int bookmark_watermark_text = 2131165384;

        public static int boot_default_browser_failed = 2131165385;

        public static int boot_default_browser_only = 2131165386;

        public static int boot_default_browser_succes = 2131165387;

        public static int boot_video_loadingdex_failed = 2131165388;

        public static int browserFrameFormResubmitMessage = 2131165389;

        public static int browser_background_download = 2131165390;

        public static int browser_background_download_mobile_notify = 2131165391;

        public static int browser_background_download_stop = 2131165392;

        public static int browser_background_download_wifi_notify = 2131165393;

        public static int browser_resovle_help_url = 2131165394;

        public static int browser_resovle_help_url_lite = 2131165395;

        public static int browser_update_apk_size = 2131165396;

        public static int browser_update_ckecck_failed = 2131165397;

        public static int browser_update_common_title = 2131165398;

        public static int browser_update_continue_download = 2131165399;

        public static int browser_update_core_build_number = 2131165400;

        public static int browser_update_core_version_name = 2131165401;

        public static int browser_update_coreversion_title = 2131165402;

        public static int browser_update_deal_next_time = 2131165403;

        public static int browser_update_downloaded_install_info = 2131165404;

        public static int browser_update_install_now = 2131165405;

        public static int browser_update_new_feature = 2131165406;

        public static int browser_update_product_introduce = 2131165407;

        public static int browser_update_really_already_latest = 2131165408;

        public static int browser_update_release_time = 2131165409;

        public static int browser_update_share_browser = 2131165410;

        public static int browser_update_system_core = 2131165411;

        public static int browser_update_the_x5core_updated = 2131165412;

        public static int browser_update_update_now = 2131165413;

        public static int browser_update_version_name = 2131165414;

        public static int business_addressbar_sogou_title = 2131165415;

        public static int business_file_subview_title_apk = 2131165416;

        public static int business_file_subview_title_document = 2131165417;

        public static int business_file_subview_title_music = 2131165418;

        public static int business_file_subview_title_picture = 2131165419;

        public static int business_file_subview_title_video = 2131165420;

        public static int business_file_subview_title_zip = 2131165421;

        public static int business_http_auth_title = 2131165422;

        public static int business_notify_image_save_sucsess = 2131165423;

        public static int business_search_or_input_url = 2131165424;

        public static int camera_saving_loading_text = 2131165425;

        public static int camera_share_save_img_file = 2131165426;

        public static int camera_share_save_suc = 2131165427;

        public static int can_not_execute_at_home = 2131165428;

        public static int can_not_find_camera = 2131165429;

        public static int cancel = 2131165430;

        public static int cancel_dlg_tips_04 = 2131165431;

        public static int cancel_dlg_tips_05 = 2131165432;

        public static int cancel_dlg_tips_06 = 2131165433;

        public static int center_pop_menu_copy_link = 2131165434;

        public static int center_pop_menu_copy_page_link = 2131165435;

        public static int center_pop_menu_email_copy_email = 2131165436;

        public static int center_pop_menu_email_save_contact = 2131165437;

        public static int center_pop_menu_email_send = 2131165438;

        public static int center_pop_menu_image_block_normal = 2131165439;

        public static int center_pop_menu_image_check_normal = 2131165440;

        public static int center_pop_menu_image_private_save = 2131165441;

        public static int center_pop_menu_image_qrcode = 2131165442;

        public static int center_pop_menu_image_save = 2131165443;

        public static int center_pop_menu_image_show_normal = 2131165444;

        public static int center_pop_menu_open_back = 2131165445;

        public static int center_pop_menu_open_cloaking = 2131165446;

        public static int center_pop_menu_open_new = 2131165447;

        public static int center_pop_menu_page_translate = 2131165448;

        public static int center_pop_menu_save_offline_page = 2131165449;

        public static int center_pop_menu_scan_image = 2131165450;

        public static int center_pop_menu_select_copy = 2131165451;

        public static int center_pop_menu_set_font = 2131165452;

        public static int center_pop_menu_share = 2131165453;

        public static int center_pop_menu_tel_call = 2131165454;

        public static int center_pop_menu_tel_copy_phonenumber = 2131165455;

        public static int center_pop_menu_tel_save_contact = 2131165456;

        public static int center_pop_menu_tel_sms = 2131165457;

        public static int center_pop_menu_x5readmode_translate = 2131165458;

        public static int choose_sd_card_root_path = 2131165459;

        public static int circle_publisher_sending = 2131165460;

        public static int clean_space_button = 2131165461;

        public static int clear_all = 2131165462;

        public static int clear_download_task = 2131165463;

        public static int clipboard_clear = 2131165464;

        public static int clipboard_close = 2131165465;

        public static int clipboard_draft = 2131165466;

        public static int clipboard_draft_tips = 2131165467;

        public static int clipboard_next = 2131165468;

        public static int clipboard_no_content = 2131165469;

        public static int clipboard_previous = 2131165470;

        public static int clipboard_title = 2131165471;

        public static int close = 2131165472;

        public static int close_window_item = 2131165473;

        public static int collect_add_wechate_disable = 2131165474;

        public static int comma = 2131165475;

        public static int common_find_app_fail = 2131165476;

        public static int common_homepage_url = 2131165477;

        public static int common_load_pic_error = 2131165478;

        public static int common_menu_daymode = 2131165479;

        public static int common_menu_favorite = 2131165480;

        public static int common_menu_fontsize = 2131165481;

        public static int common_menu_home = 2131165482;

        public static int common_menu_multiwindow = 2131165483;

        public static int common_menu_nightmode = 2131165484;

        public static int common_menu_refresh = 2131165485;

        public static int common_menu_share = 2131165486;

        public static int common_share_pic_hint_body = 2131165487;

        public static int complete = 2131165488;

        public static int connect_server_fail_prompt_toast = 2131165489;

    }
}
