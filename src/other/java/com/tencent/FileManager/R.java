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

    public static final class drawable {
        public static int filesystem_grid_icon_less=0x7f0200de;
		public static int filesystem_grid_icon_more=0x7f0200df;
		public static int filesystem_grid_icon_movie=0x7f0200e0;
		public static int filesystem_grid_icon_music=0x7f0200e1;
		public static int filesystem_grid_icon_other=0x7f0200e2;
		public static int filesystem_grid_icon_photo=0x7f0200e3;
		public static int filesystem_grid_icon_qq=0x7f0200e4;
		public static int filesystem_grid_icon_storage=0x7f0200e5;
		public static int filesystem_grid_icon_text=0x7f0200e6;
		public static int filesystem_grid_icon_web=0x7f0200e7;
		public static int filesystem_grid_icon_wechat=0x7f0200e8;
		public static int filesystem_grid_icon_zip=0x7f0200e9;
		public static int filesystem_icon_apk=0x7f0200ea;
		public static int filesystem_icon_bt=0x7f0200eb;
		public static int filesystem_icon_chm=0x7f0200ec;
		public static int filesystem_icon_default=0x7f0200ed;
		public static int filesystem_icon_epub=0x7f0200ee;
		public static int filesystem_icon_excel=0x7f0200ef;
		public static int filesystem_icon_folder=0x7f0200f0;
		public static int filesystem_icon_history=0x7f0200f1;
		public static int filesystem_icon_link=0x7f0200f2;
		public static int filesystem_icon_movie=0x7f0200f3;
		public static int filesystem_icon_music=0x7f0200f4;
		public static int filesystem_icon_offline_web=0x7f0200f5;
		public static int filesystem_icon_pdf=0x7f0200f6;
		public static int filesystem_icon_photo=0x7f0200f7;
		public static int filesystem_icon_ppt=0x7f0200f8;
		public static int filesystem_icon_rar=0x7f0200f9;
		public static int filesystem_icon_text=0x7f0200fa;
		public static int filesystem_icon_web=0x7f0200fb;
		public static int filesystem_icon_word=0x7f0200fc;
		public static int filesystem_topbar_more_icon=0x7f0200fd;
		public static int filesystem_topbar_search_icon=0x7f0200fe;
		public static int filesystem_watermark_default=0x7f0200ff;
		public static int float_activity_icon=0x7f020100;
		public static int float_view_bg=0x7f020101;
		public static int fm_album_default_cover_big=0x7f020102;
		public static int focus_bg=0x7f020103;
		public static int follow_btn_bg=0x7f020104;
		public static int fullscreen_btn_bg_normal=0x7f020105;
		public static int function_window_for_pad_mask=0x7f020106;
		public static int goods_close_btn=0x7f020107;
		public static int goods_go_btn=0x7f020108;
		public static int gray_download=0x7f020109;
		public static int gray_more=0x7f02010a;
		public static int gray_qq=0x7f02010b;
		public static int gray_qzone=0x7f02010c;
		public static int gray_timeline=0x7f02010d;
		public static int gray_wechat=0x7f02010e;
		public static int group_emoji=0x7f02010f;
		public static int guide=0x7f020110;
		public static int heads_up_bg=0x7f0203e3;
		public static int headsup_ticker_logo=0x7f020111;
		public static int hippy_like=0x7f020112;
		public static int hippy_nice=0x7f020113;
		public static int hippy_nice_0=0x7f020114;
		public static int hippy_nice_1=0x7f020115;
		public static int hippy_nice_2=0x7f020116;
		public static int hippy_nice_3=0x7f020117;
		public static int hippy_nice_4=0x7f020118;
		public static int hippy_nice_5=0x7f020119;
		public static int hippy_nice_6=0x7f02011a;
		public static int hippy_nice_7=0x7f02011b;
		public static int hippy_nice_8=0x7f02011c;
		public static int hippy_nice_9=0x7f02011d;
		public static int hippy_nice_add=0x7f02011e;
		public static int hippy_nice_first=0x7f02011f;
		public static int home_feeds_feedback_button_normal=0x7f020120;
		public static int home_feeds_feedback_button_press=0x7f020121;
		public static int home_feeds_feedback_dialog=0x7f020122;
		public static int home_feeds_feedback_simple_dialog=0x7f020123;
		public static int home_feeds_garbage=0x7f020124;
		public static int home_feeds_item_btn_bg_press=0x7f020125;
		public static int home_feeds_item_image_video_play=0x7f020126;
		public static int home_icon_link_open_back_thumbnail=0x7f020127;
		public static int home_nav_frequent_market_icon=0x7f0203e4;
		public static int home_nav_frequent_read_icon=0x7f0203e5;
		public static int home_nav_weather_celsius=0x7f020128;
		public static int home_nav_weather_num_0=0x7f020129;
		public static int home_nav_weather_num_1=0x7f02012a;
		public static int home_nav_weather_num_2=0x7f02012b;
		public static int home_nav_weather_num_3=0x7f02012c;
		public static int home_nav_weather_num_4=0x7f02012d;
		public static int home_nav_weather_num_5=0x7f02012e;
		public static int home_nav_weather_num_6=0x7f02012f;
		public static int home_nav_weather_num_7=0x7f020130;
		public static int home_nav_weather_num_8=0x7f020131;
		public static int home_nav_weather_num_9=0x7f020132;
		public static int home_nav_weather_num_negative=0x7f020133;
		public static int home_tab_mul_icon_file=0x7f020134;
		public static int home_tab_mul_icon_home=0x7f020135;
		public static int home_tab_mul_icon_ucenter=0x7f020136;
		public static int home_tab_mul_icon_video=0x7f020137;
		public static int homepage_cleandone_icon=0x7f020138;
		public static int homepage_user_center=0x7f020139;
		public static int hovertoolbar_btn_bk=0x7f02013a;
		public static int ic_begin=0x7f02013b;
		public static int ic_clear=0x7f02013c;
		public static int ic_close=0x7f02013d;
		public static int ic_move=0x7f02013e;
		public static int ic_pause=0x7f02013f;
		public static int icon_ai_scan=0x7f020140;
		public static int icon_arrow=0x7f020141;
		public static int icon_back_white=0x7f020142;
		public static int icon_bar_download_body=0x7f020143;
		public static int icon_bar_download_head=0x7f020144;
		public static int icon_bar_download_outter=0x7f020145;
		public static int icon_begin_download=0x7f020146;
		public static int icon_clean_notify=0x7f020147;
		public static int icon_download_delete=0x7f020148;
		public static int icon_download_encrypt=0x7f020149;
		public static int icon_download_more=0x7f02014a;
		public static int icon_download_setting=0x7f02014b;
		public static int icon_download_share=0x7f02014c;
		public static int icon_edit_people=0x7f02014d;
		public static int icon_file_download_orange=0x7f02014e;
		public static int icon_file_uploading_cloud_black=0x7f02014f;
		public static int icon_filter_none=0x7f020150;
		public static int icon_junk_loading=0x7f020151;
		public static int icon_pause_download=0x7f020152;
		public static int icon_play_download=0x7f020153;
		public static int icon_private_download_task=0x7f020154;
		public static int icon_private_save=0x7f020155;
		public static int icon_qq_clean=0x7f020156;
		public static int icon_save=0x7f020157;
		public static int icon_share=0x7f020158;
		public static int icon_usage_auth=0x7f020159;
		public static int icon_wx_audio_people_sm=0x7f02015a;
		public static int icon_wx_clean=0x7f02015b;
		public static int image_set_ai_scan=0x7f02015c;
		public static int image_set_back=0x7f02015d;
		public static int image_set_comment=0x7f02015e;
		public static int image_set_error_view=0x7f02015f;
		public static int image_set_has_comment=0x7f020160;
		public static int image_set_menu_collection=0x7f020161;
		public static int image_set_menu_origin=0x7f020162;
		public static int image_set_menu_private_save=0x7f020163;
		public static int image_set_menu_report=0x7f020164;
		public static int image_set_menu_save=0x7f020165;
		public static int image_set_no_comment=0x7f020166;
		public static int image_set_no_more=0x7f020167;
		public static int image_set_share=0x7f020168;
		public static int info_toolbar_icon_comment_btn=0x7f020169;
		public static int info_toolbar_icon_comment_num_btn=0x7f02016a;
		public static int info_toolbar_icon_input_btn=0x7f02016b;
		public static int input_method_voice_icon=0x7f02016c;
		public static int inside_loading=0x7f02016d;
		public static int install_notify_appoint_tips=0x7f02016e;
		public static int install_tips_downloaded=0x7f02016f;
		public static int install_tips_gift=0x7f020170;
		public static int ipai_back_black=0x7f020171;
		public static int ipai_back_black_night=0x7f020172;
		public static int ipai_back_white=0x7f020173;
		public static int ipai_story_album_edit_controller_bg=0x7f020174;
		public static int ipai_story_album_item_bottom_bg=0x7f020175;
		public static int ipai_story_album_progress_separator=0x7f020176;
		public static int ipai_story_banner_indicator_normal=0x7f020177;
		public static int ipai_story_banner_indicator_select=0x7f020178;
		public static int ipai_story_comment_expand_close=0x7f020179;
		public static int ipai_story_comment_expand_icon=0x7f02017a;
		public static int ipai_story_commet_cont_bg=0x7f02017b;
		public static int ipai_story_commet_input_bg=0x7f02017c;
		public static int ipai_story_commet_input_bg_night=0x7f02017d;
		public static int ipai_story_create_change_cover_btn_bg=0x7f02017e;
		public static int ipai_story_create_from_photo_folder=0x7f02017f;
		public static int ipai_story_create_private_btn_bg=0x7f020180;
		public static int ipai_story_create_private_ion=0x7f020181;
		public static int ipai_story_edit_btn_pause=0x7f020182;
		public static int ipai_story_edit_createshare_btn_bg=0x7f020183;
		public static int ipai_story_edit_image_add=0x7f020184;
		public static int ipai_story_edit_image_del=0x7f020185;
		public static int ipai_story_edit_img_left_mask=0x7f020186;
		public static int ipai_story_edit_music_edit=0x7f020187;
		public static int ipai_story_edit_new_icon=0x7f020188;
		public static int ipai_story_edit_play_btn=0x7f020189;
		public static int ipai_story_image_rotate_btn=0x7f02018a;
		public static int ipai_story_imagereader_toolbar_fav=0x7f02018b;
		public static int ipai_story_imagereader_toolbar_in_fav=0x7f02018c;
		public static int ipai_story_left_slide=0x7f02018d;
		public static int ipai_story_loading=0x7f02018e;
		public static int ipai_story_local_music_icon=0x7f02018f;
		public static int ipai_story_music_download=0x7f020190;
		public static int ipai_story_music_downloading=0x7f020191;
		public static int ipai_story_music_edit_rencent_use=0x7f020192;
		public static int ipai_story_music_picker_confirm_use_bg=0x7f020193;
		public static int ipai_story_music_picker_cut_btn_bg=0x7f020194;
		public static int ipai_story_music_picker_loading=0x7f020195;
		public static int ipai_story_music_picker_pause=0x7f020196;
		public static int ipai_story_music_picker_play=0x7f020197;
		public static int ipai_story_music_picker_search=0x7f020198;
		public static int ipai_story_music_picker_search_bg=0x7f020199;
		public static int ipai_story_music_picker_tab_line_bg=0x7f02019a;
		public static int ipai_story_music_search_icon=0x7f02019b;
		public static int ipai_story_music_volume_bar_icon=0x7f02019c;
		public static int ipai_story_music_volume_bar_icon_disable=0x7f02019d;
		public static int ipai_story_player_fullscreen=0x7f02019e;
		public static int ipai_story_player_nonfullscreen=0x7f02019f;
		public static int ipai_story_private_selected=0x7f0201a0;
		public static int ipai_story_private_unselected=0x7f0201a1;
		public static int ipai_story_progress_bg_color=0x7f0201a2;
		public static int ipai_story_progress_color=0x7f0201a3;
		public static int ipai_story_publish_save_icon=0x7f0201a4;
		public static int ipai_story_publish_share_btn=0x7f0201a5;
		public static int ipai_story_read_img_icon_save=0x7f0201a6;
		public static int ipai_story_read_img_icon_share=0x7f0201a7;
		public static int ipai_story_search_input_cancel=0x7f0201a8;
		public static int ipai_story_seek_bar_thumb=0x7f0201a9;
		public static int ipai_story_selector_bg_pictureset_commentinput=0x7f0201aa;
		public static int ipai_story_shape_bg_pictureset_notes=0x7f0201ab;
		public static int ipai_story_video_comment_icon=0x7f0201ac;
		public static int ipai_story_video_detail_download=0x7f0201ad;
		public static int ipai_story_video_detail_pause_icon=0x7f0201ae;
		public static int ipai_story_video_detail_play_icon=0x7f0201af;
		public static int ipai_story_video_detail_seekbar=0x7f0201b0;
		public static int ipai_story_video_detail_seekbar_bg_color=0x7f0201b1;
		public static int ipai_story_video_praise_icon=0x7f0201b2;
		public static int ipai_story_video_praised_icon=0x7f0201b3;
		public static int ipai_story_video_pv_hint=0x7f0201b4;
		public static int ipai_story_video_share_icon=0x7f0201b5;
		public static int ipai_story_volume_changed_bar_bg=0x7f0201b6;
		public static int ipai_story_volume_changed_bar_fg=0x7f0201b7;
		public static int ipai_story_webview_titlebar_share=0x7f0201b8;
		public static int ipai_story_webview_titlebar_share_night=0x7f0201b9;
		public static int junk_clean_icon=0x7f0201ba;
		public static int junk_cover_confirm_bg=0x7f0201bb;
		public static int junk_part_check=0x7f0201bc;
		public static int junk_scan_rotate_circle=0x7f0201bd;
		public static int lightwindow_more=0x7f0201be;
		public static int lightwindow_titlebar_mask_bg=0x7f0201bf;
		public static int ligtwindow_ad=0x7f0201c0;
		public static int loading_story_album=0x7f0201c1;
		public static int longpictureset_index_tips=0x7f0201c2;
		public static int mainview_item_tips=0x7f0201c3;
		public static int map_navigation=0x7f0201c4;
		public static int mc_change_expression_btn_normal=0x7f0201c5;
		public static int mc_change_expression_btn_pressed=0x7f0201c6;
		public static int mc_commen_content_text_bg=0x7f0201c7;
		public static int mc_commen_content_text_bg_night=0x7f0201c8;
		public static int mc_expression_delete=0x7f0201c9;
		public static int mc_reply_send_btn_bg_clickable=0x7f0201ca;
		public static int mc_reply_send_btn_bg_clickable_night=0x7f0201cb;
		public static int mc_reply_text_bg=0x7f0201cc;
		public static int mc_title_tight_setting=0x7f0201cd;
		public static int menu_day_mode_normal=0x7f0201ce;
		public static int menu_lock_screen_normal=0x7f0201cf;
		public static int menu_lock_screen_pressed=0x7f0201d0;
		public static int menu_message_bubble=0x7f0201d1;
		public static int menu_night_mode_normal=0x7f0201d2;
		public static int menu_night_mode_pad_normal=0x7f0201d3;
		public static int menu_night_mode_pad_pressed=0x7f0201d4;
		public static int menu_no_history_do=0x7f0201d5;
		public static int menu_no_history_normal=0x7f0201d6;
		public static int menu_no_history_pressed=0x7f0201d7;
		public static int menu_wangka=0x7f0201d8;
		public static int menu_wangka_top_tips_icon=0x7f0201d9;
		public static int menu_welfare=0x7f0201da;
		public static int menu_wifi=0x7f0201db;
		public static int message_cener_video_play=0x7f0201dc;
		public static int message_center_icon=0x7f0201dd;
		public static int message_center_item_comment=0x7f0201de;
		public static int message_center_item_like=0x7f0201df;
		public static int message_center_item_system=0x7f0201e0;
		public static int message_center_round_corner_bg=0x7f0201e1;
		public static int message_center_round_point=0x7f0201e2;
		public static int month_suffix=0x7f0201e3;
		public static int move_normal=0x7f0201e4;
		public static int msg_center_article_bg=0x7f0201e5;
		public static int msg_icon=0x7f0201e6;
		public static int msg_tips_bg=0x7f0201e7;
		public static int msgbubble_bkg=0x7f0201e8;
		public static int msgbubble_content=0x7f0201e9;
		public static int msgbubble_title=0x7f0201ea;
		public static int multi_window_background=0x7f0201eb;
		public static int multi_window_homepage=0x7f0201ec;
		public static int multi_window_webpage=0x7f0201ed;
		public static int multiwindow_create_btn_normal=0x7f0201ee;
		public static int multiwindow_create_btn_press=0x7f0201ef;
		public static int music_icon=0x7f0201f0;
		public static int music_mht_icon=0x7f0201f1;
		public static int music_notify_close_normal=0x7f0201f2;
		public static int music_notify_pause_normal=0x7f0201f3;
		public static int music_notify_play_normal=0x7f0201f4;
		public static int music_play_seek_thumb=0x7f0201f5;
		public static int music_player_btn_bg=0x7f0201f6;
		public static int music_player_image=0x7f0201f7;
		public static int music_player_next=0x7f0201f8;
		public static int music_player_next_pressed=0x7f0201f9;
		public static int music_player_play=0x7f0201fa;
		public static int music_player_play_pressed=0x7f0201fb;
		public static int music_player_stop=0x7f0201fc;
		public static int music_player_stop_pressed=0x7f0201fd;
		public static int new_title=0x7f0201fe;
		public static int new_toolbar_home_favorite=0x7f0201ff;
		public static int new_toolbar_home_video=0x7f020200;
		public static int no_msg_icon=0x7f020201;
		public static int normal_mht_icon=0x7f020202;
		public static int notification_large_icon_lollipop=0x7f020203;
		public static int notification_large_icon_url=0x7f020204;
		public static int notification_oprations_msg_icon=0x7f020205;
		public static int novel_content_auto_read_mode_btn_bkg=0x7f020206;
		public static int novel_content_btn_yollow_bkg_pressed=0x7f020207;
		public static int offical_label=0x7f020208;
		public static int openplatform_recharge_activity_text_bkg=0x7f020209;
		public static int operation_coverview_close_btn=0x7f02020a;
		public static int outside_loading=0x7f02020b;
		public static int oval_normal=0x7f02020c;
		public static int overscroll_tencent_sim_logo=0x7f02020d;
		public static int overscroll_tencent_sim_logo_night=0x7f02020e;
		public static int panorama_loading=0x7f02020f;
		public static int panorama_scene_choose=0x7f020210;
		public static int panorama_welcome=0x7f020211;
		public static int pen_normal=0x7f020212;
		public static int permission_geopermisson_dialog_top_bg_normal=0x7f020213;
		public static int permission_info=0x7f020214;
		public static int permission_lbs=0x7f020215;
		public static int permission_sdcard=0x7f020216;
		public static int permission_sdcardpermisson_dialog_top_bg_normal=0x7f020217;
		public static int permssion_btn_bg=0x7f020218;
		public static int pic_thumbnails_save=0x7f020219;
		public static int pic_thumbnails_share=0x7f02021a;
		public static int picset_bigv=0x7f02021b;
		public static int picset_close=0x7f02021c;
		public static int picset_filemanager_btn_bg=0x7f02021d;
		public static int picture_set_ad_price=0x7f02021e;
		public static int picture_set_creative_ad=0x7f02021f;
		public static int placeholder_ad=0x7f020220;
		public static int placeholder_app=0x7f020221;
		public static int play_icon=0x7f020222;
		public static int plugin_default_bg=0x7f020223;
		public static int plugin_fullscreen_icon=0x7f020224;
		public static int plugin_fullscreen_icon_enable=0x7f020225;
		public static int plugin_nohistory_icon=0x7f020226;
		public static int plugin_noimage_icon=0x7f020227;
		public static int plugin_noimage_icon_enable=0x7f020228;
		public static int plugin_refresh_appp_icon_small=0x7f020229;
		public static int plugin_refresh_logo=0x7f02022a;
		public static int plugin_refresh_more=0x7f02022b;
		public static int plugin_refresh_multi_support=0x7f02022c;
		public static int plugin_refresh_mutil_icon=0x7f02022d;
		public static int plugin_refresh_quto=0x7f02022e;
		public static int plugin_refresh_save_icon=0x7f02022f;
		public static int plugin_refresh_share=0x7f020230;
		public static int plugin_refresh_share_icon=0x7f020231;
		public static int plugin_refresh_slogan=0x7f020232;
		public static int popup_arrow_fg_normal=0x7f020233;
		public static int private_icon=0x7f020234;
		public static int published_video_item_menu_bg=0x7f020235;
		public static int push_headsupbg=0x7f020236;
		public static int push_headsupbg_press=0x7f020237;
		public static int push_lock_screen_big_logo=0x7f020238;
		public static int push_lock_screen_close_btn_big=0x7f020239;
		public static int push_noti_btn_bg=0x7f02023a;
		public static int pushtips_btn_close=0x7f02023b;
		public static int qb_save_web_water_mask=0x7f02023c;
		public static int qbbrowser_logo=0x7f02023d;
		public static int qq_login=0x7f02023e;
		public static int qqface=0x7f02023f;
		public static int qqmarket_update_item_open=0x7f020240;
		public static int qqsecure_transparent_logo=0x7f020241;
		public static int qrcode_app_icon=0x7f020242;
		public static int qrcode_btn_addaccount=0x7f020243;
		public static int qrcode_shadow=0x7f020244;
		public static int radiobutton_bg_center=0x7f020245;
		public static int radiobutton_bg_center_night=0x7f020246;
		public static int radiobutton_bg_left=0x7f020247;
		public static int radiobutton_bg_left_night=0x7f020248;
		public static int radiobutton_bg_lf_checked=0x7f020249;
		public static int radiobutton_bg_lf_checked_night=0x7f02024a;
		public static int radiobutton_bg_lf_unchecked=0x7f02024b;
		public static int radiobutton_bg_lf_unchecked_night=0x7f02024c;
		public static int radiobutton_bg_rg_checked=0x7f02024d;
		public static int radiobutton_bg_rg_checked_night=0x7f02024e;
		public static int radiobutton_bg_rg_unchecked=0x7f02024f;
		public static int radiobutton_bg_rg_unchecked_night=0x7f020250;
		public static int radiobutton_bg_right=0x7f020251;
		public static int radiobutton_bg_right_night=0x7f020252;
		public static int radiogroup_bg=0x7f020253;
		public static int read_img_icon_i=0x7f020254;
		public static int reader_back_btn_normal=0x7f020255;
		public static int reader_btn_display=0x7f020256;
		public static int reader_btn_fitscreen=0x7f020257;
		public static int reader_btn_fitscreen_press=0x7f020258;
		public static int reader_btn_qqbrowser=0x7f020259;
		public static int reader_btn_rotation=0x7f02025a;
		public static int reader_btn_sav=0x7f02025b;
		public static int reader_btn_unzip_all=0x7f02025c;
		public static int reader_chm_back_btn_normal=0x7f02025d;
		public static int reader_chm_next_btn_normal=0x7f02025e;
		public static int reader_edit_revert=0x7f02025f;
		public static int reader_image_bottom_back_img=0x7f020260;
		public static int reader_image_btn_delete=0x7f020261;
		public static int reader_image_btn_encrypt=0x7f020262;
		public static int reader_keybord=0x7f020263;
		public static int reader_mailto_qqmail_icon=0x7f020264;

        public static int reader_pdf_toast_bg=0x7f020265;
        public static int reader_popup_add_to_novel=0x7f020266;
        public static int reader_popup_feedback=0x7f020267;
        public static int reader_popup_pdf_outline=0x7f020268;
        public static int reader_pre_btn_normal=0x7f020269;
        public static int reader_thirdparty_checkbox_checked_wechat=0x7f02026a;
        public static int reader_thirdparty_checkbox_unchecked_wechat=0x7f02026b;
        public static int reader_toolbar_bkg_normal=0x7f02026c;
        public static int reader_topbar_more_pressed_wechat=0x7f02026d;
        public static int reader_topbar_more_wechat=0x7f02026e;
        public static int readercontent_select_bg_normal_left=0x7f02026f;
        public static int readercontent_select_bg_normal_left_bottom=0x7f020270;
        public static int readercontent_select_bg_normal_right=0x7f020271;
        public static int readercontent_select_bg_normal_right_bottom=0x7f020272;
        public static int rec_result_all_arrows=0x7f020273;
        public static int rect_normal=0x7f020274;
        public static int red_dot_icon=0x7f020275;
        public static int redbag=0x7f020276;
        public static int refresh_btn_num_10=0x7f020277;
        public static int refresh_btn_num_15=0x7f020278;
        public static int refresh_btn_num_30=0x7f020279;
        public static int refresh_btn_num_5=0x7f02027a;
        public static int refresh_btn_num_60=0x7f02027b;
        public static int refresh_btn_unit_minute=0x7f02027c;
        public static int refresh_btn_unit_second=0x7f02027d;
        public static int refresh_dialog_score_corner=0x7f02027e;
        public static int refresh_float_corner=0x7f02027f;
        public static int resident_notification_hotword_bg=0x7f020280;
        public static int resident_notification_rank_black=0x7f020281;
        public static int resident_notification_rank_white=0x7f020282;
        public static int resident_notification_weather_space=0x7f020283;
        public static int resident_notification_weather_warning_blue=0x7f020284;
        public static int resident_notification_weather_warning_deep_red=0x7f020285;
        public static int resident_notification_weather_warning_green=0x7f020286;
        public static int resident_notification_weather_warning_orange=0x7f020287;
        public static int resident_notification_weather_warning_yellow=0x7f020288;
        public static int resize_h=0x7f020289;
        public static int resize_v=0x7f02028a;
        public static int round_corner_bg=0x7f02028b;
        public static int round_edittext=0x7f02028c;
        public static int safe_clean_btn_bg=0x7f02028d;
        public static int save_pic_list_btn=0x7f02028e;
        public static int scanning_anim_bg=0x7f02028f;
        public static int scrollview_scrollbar_day=0x7f020290;
        public static int scrollview_scrollbar_night=0x7f020291;
        public static int search_input_cancel_label=0x7f020292;
        public static int secret_setting_icon=0x7f020293;
        public static int see_hotpot=0x7f020294;
        public static int seekbar_cursor_normal=0x7f020295;
        public static int seekbar_cursor_pressed=0x7f020296;
        public static int selector_bg_pictureset_commentinput=0x7f020297;
        public static int setting_default_browser_auto=0x7f020298;
        public static int setting_icon=0x7f020299;
        public static int setting_junk_push_switch=0x7f02029a;
        public static int setting_no_default_browser_sdk_16=0x7f02029b;
        public static int setting_update_version_comment_line=0x7f02029c;
        public static int setting_wifi_push_switch=0x7f02029d;
        public static int shadow_feeds=0x7f02029e;
        public static int shadow_preview_item=0x7f02029f;
        public static int shape_bg_pictureset_notes=0x7f0202a0;
        public static int shape_bg_recognize_image_mask_placeholder=0x7f0202a1;
        public static int share_btn_copylink=0x7f0202a2;
        public static int share_btn_more=0x7f0202a3;
        public static int share_btn_qq=0x7f0202a4;
        public static int share_btn_qrcode=0x7f0202a5;
        public static int share_btn_sinawb=0x7f0202a6;
        public static int share_btn_timeline=0x7f0202a7;
        public static int share_btn_wechat=0x7f0202a8;
        public static int share_btn_wx_favourite=0x7f0202a9;
        public static int share_button_qzone=0x7f0202aa;
        public static int share_icon_wxwork=0x7f0202ab;
        public static int share_snapshot_logo=0x7f0202ac;
        public static int shortcut_bookmark=0x7f0202ad;
        public static int shortcut_scan=0x7f0202ae;
        public static int shortcut_search=0x7f0202af;
        public static int skin_preview_homepage=0x7f0202b0;
        public static int skin_thumb=0x7f0202b1;
        public static int skinswitch_light=0x7f0202b2;
        public static int skinswitch_moon=0x7f0202b3;
        public static int skinswitch_star1=0x7f0202b4;
        public static int skinswitch_star2=0x7f0202b5;
        public static int skinswitch_star3=0x7f0202b6;
        public static int skinswitch_sun=0x7f0202b7;
        public static int splash_agree_bg=0x7f0202b8;
        public static int splash_agree_cb=0x7f0202b9;
        public static int splash_bkg_lite=0x7f0202ba;
        public static int splash_button_bg=0x7f0202bb;
        public static int splash_button_press_bg=0x7f0202bc;
        public static int splash_button_skip_64=0x7f0202bd;
        public static int splash_logo_small_black=0x7f0202be;
        public static int splash_logo_small_white=0x7f0202bf;
        public static int splash_more_bg=0x7f0202c0;
        public static int splash_omg_logoview=0x7f0202c1;
        public static int splash_play_btn_bg=0x7f0202c2;
        public static int splash_unagree_bg=0x7f0202c3;
        public static int splash_unagree_cb=0x7f0202c4;
        public static int splash_v88_logo=0x7f0202c5;
        public static int star = 0x7f0203e6;
        public static int story_create_from_draft=0x7f0202c6;
        public static int story_draft_item_delete=0x7f0202c7;
        public static int story_draft_no_data=0x7f0202c8;
        public static int story_edit_input_bg=0x7f0202c9;
        public static int story_file_item_arrow_normal_new=0x7f0202ca;
        public static int story_file_movie_btn_play=0x7f0202cb;
        public static int story_more_albums_icon=0x7f0202cc;
        public static int story_more_albums_icon_night=0x7f0202cd;
        public static int story_new_icon=0x7f0202ce;
        public static int story_theme_thumb_original=0x7f0202cf;
        public static int story_uifw_theme_file_checkbox_off_fg_normal=0x7f0202d0;
        public static int story_uifw_theme_file_checkbox_on_fg_normal=0x7f0202d1;
        public static int story_uifw_theme_file_checkbox_on_fg_normal_blank=0x7f0202d2;
        public static int subpage_guid_arrow=0x7f0202d3;
        public static int subpage_guid_icon=0x7f0202d4;
        public static int subpage_guid_view_bg=0x7f0202d5;
        public static int tab_item_file_normal_arrow=0x7f0202d6;
        public static int tab_item_file_normal_folder=0x7f0202d7;
        public static int tab_item_file_select_arrow=0x7f0202d8;
        public static int tab_item_file_select_folder=0x7f0202d9;
        public static int tab_item_home=0x7f0202da;
        public static int tab_item_home_enable=0x7f0202db;
        public static int tab_item_multi=0x7f0202dc;
        public static int tab_item_ucenter_enable=0x7f0202dd;
        public static int tab_item_ucenter_nomal_1=0x7f0202de;
        public static int tab_item_ucenter_nomal_2=0x7f0202df;
        public static int tab_item_ucenter_nomal_3=0x7f0202e0;
        public static int tab_item_ucenter_nomal_r=0x7f0202e1;
        public static int tab_item_video=0x7f0202e2;
        public static int tab_item_video_enable=0x7f0202e3;
        public static int tencent_file_cleaner_logo=0x7f0202e4;
        public static int tencentsim_recharge_icon=0x7f0202e5;
        public static int tencentsim_welfare_icon=0x7f0202e6;
        public static int text_normal=0x7f0202e7;
        public static int theme_about_error_icon=0x7f0202e8;
        public static int theme_addressbar_addbookmark_icon=0x7f0202e9;
        public static int theme_adrbar_btn_qrcode_icon=0x7f0202ea;
        public static int theme_adrbar_input_bkg=0x7f0202eb;
        public static int theme_adrbar_inputbox_bkg_normal=0x7f0202ec;
        public static int theme_adrbar_normal_bkg=0x7f0202ed;
        public static int theme_adrbar_search_btn_bg_normal=0x7f0202ee;
        public static int theme_browser_content_image_bkg_normal=0x7f0203e7;
        public static int theme_browser_content_image_bkg_normal_land=0x7f0203e8;
        public static int theme_browser_content_image_bkg_normal_tile=0x7f0203e9;
        public static int theme_browser_menu_bg_drawable=0x7f0202ef;
        public static int theme_common_btn_white=0x7f0202f0;
        public static int theme_dialog_file_picker_camre=0x7f0202f1;
        public static int theme_erroricon_network=0x7f0202f2;
        public static int theme_erroricon_unkown=0x7f0202f3;
        public static int theme_find_within_page_backforward=0x7f0202f4;
        public static int theme_find_within_page_forward=0x7f0202f5;
        public static int theme_func_content_image_bkg_normal=0x7f0203ea;
        public static int theme_func_content_image_bkg_normal_land=0x7f0203eb;
        public static int theme_func_content_image_bkg_normal_tile=0x7f0203ec;
        public static int theme_home_fastlink_add_icon=0x7f0202f6;
        public static int theme_icon_new_bkg_normal=0x7f0202f7;
        public static int theme_icon_new_small_bkg_normal=0x7f0202f8;
        public static int theme_item_arrow_normal=0x7f0202f9;
        public static int theme_item_bg_normal=0x7f0202fa;
        public static int theme_loading_fg_normal=0x7f0202fb;
        public static int theme_menu_btn_add_bookmark_normal=0x7f0202fc;
        public static int theme_menu_btn_bookmark_normal=0x7f0202fd;
        public static int theme_menu_btn_bookmarkfav=0x7f0202fe;
        public static int theme_menu_btn_download_fg_normal=0x7f0202ff;
        public static int theme_menu_btn_download_fg_normal_hint=0x7f020300;
        public static int theme_menu_btn_quit_fg_normal=0x7f020301;
        public static int theme_menu_btn_setting_fg_normal=0x7f020302;
        public static int theme_menu_btn_share_fg_normal=0x7f020303;
        public static int theme_menu_btn_tools_default_icon_fg_normal=0x7f020304;
        public static int theme_menu_btn_weixin_fg_normal=0x7f020305;
        public static int theme_menu_refresh_fg_normal=0x7f020306;
        public static int theme_menu_toolbox_fg_normal=0x7f020307;
        public static int theme_notification_toast_bkg_normal=0x7f020308;
        public static int theme_plugin_default_icon_fg_normal=0x7f020309;
        public static int theme_progress_bkg_normal=0x7f02030a;
        public static int theme_progress_blue_fg_normal=0x7f02030b;
        public static int theme_progress_fg_normal=0x7f02030c;
        public static int theme_pushtips_btn_close=0x7f02030d;
        public static int theme_scrollbar_horizontal_fg_normal=0x7f02030e;
        public static int theme_search_bar_float_bkg=0x7f02030f;
        public static int theme_search_result_adrbar_input_bkg=0x7f020310;
        public static int theme_setting_item_left_fast_page_normal=0x7f020311;
        public static int theme_setting_item_volume_fast_page_normal=0x7f020312;
        public static int theme_setting_skin_custom_preview_image=0x7f0203ed;
        public static int theme_switch_pad_normal=0x7f020313;
        public static int theme_switch_phone_normal=0x7f020314;
        public static int theme_tabbar_btn_add_normal=0x7f020315;
        public static int theme_tabbar_btn_add_pressed=0x7f020316;
        public static int theme_tabbar_btn_close_normal=0x7f020317;
        public static int theme_tabbar_icon_default_bg_normal=0x7f020318;
        public static int theme_tabbar_tab_bg_normal=0x7f020319;
        public static int theme_tabbar_tab_bg_selected=0x7f02031a;
        public static int theme_tabbar_tab_fg_normal=0x7f02031b;
        public static int theme_titlebar_bkg_normal=0x7f02031c;
        public static int theme_toolbar_bkg_normal=0x7f02031d;
        public static int theme_toolbar_btn_account_fg_normal=0x7f02031e;
        public static int theme_toolbar_btn_back_fg_normal=0x7f02031f;
        public static int theme_toolbar_btn_forward_fg_normal=0x7f020320;
        public static int theme_toolbar_btn_menu_fg_normal=0x7f020321;
        public static int theme_toolbar_btn_prefetch_fg_normal=0x7f020322;
        public static int theme_toolbar_btn_refresh_fg_normal=0x7f020323;
        public static int theme_toolbar_incognito_bkg_normal=0x7f020324;
        public static int theme_update_success_normal=0x7f020325;
        public static int thirdcall_icon_common=0x7f020326;
        public static int thirdcall_icon_doc=0x7f020327;
        public static int thirdcall_icon_epub=0x7f020328;
        public static int thirdcall_icon_file_picker=0x7f020329;
        public static int thirdcall_icon_img=0x7f02032a;
        public static int thirdcall_icon_music=0x7f02032b;
        public static int thirdcall_icon_pdf=0x7f02032c;
        public static int thirdcall_icon_ppt=0x7f02032d;
        public static int thirdcall_icon_txt=0x7f02032e;
        public static int thirdcall_icon_xls=0x7f02032f;
        public static int thirdcall_icon_zip=0x7f020330;
        public static int thirdparty_moreview_feedback=0x7f020331;
        public static int thirdparty_moreview_open_recentfile=0x7f020332;
        public static int thirdparty_moreview_openbyother=0x7f020333;
        public static int thirdparty_moreview_save_desktop=0x7f020334;
        public static int thirdparty_moreview_send=0x7f020335;
        public static int tips_bg=0x7f020336;
        public static int title_btn_close=0x7f020337;
        public static int tool_image_text_bubble_bg=0x7f020338;
        public static int toolbar_icon_comment_btn=0x7f020339;
        public static int topbar_back=0x7f02033a;
        public static int topbar_more=0x7f02033b;
        public static int transparent=0x7f0203ee;
        public static int tts_feedback=0x7f02033c;
        public static int tts_player_close=0x7f02033d;
        public static int tts_player_control_pause=0x7f02033e;
        public static int tts_player_control_play=0x7f02033f;
        public static int tts_player_unbind=0x7f020340;
        public static int tts_setting=0x7f020341;
        public static int uifw_card_recycler_item_bottom_bg=0x7f020342;
        public static int uifw_card_recycler_item_bottom_bg_press=0x7f020343;
        public static int uifw_card_recycler_item_full_bg=0x7f020344;
        public static int uifw_card_recycler_item_full_bg_press=0x7f020345;
        public static int uifw_card_recycler_item_mid_bg=0x7f020346;
        public static int uifw_card_recycler_item_mid_bg_press=0x7f020347;
        public static int uifw_card_recycler_item_top_bg=0x7f020348;
        public static int uifw_card_recycler_item_top_bg_press=0x7f020349;
        public static int uifw_fast_scroller=0x7f02034a;
        public static int uifw_hollow_blue_button_bg=0x7f02034b;
        public static int uifw_hollow_blue_button_press_bg=0x7f02034c;
        public static int uifw_hollow_blue_button_progress_fg=0x7f02034d;
        public static int uifw_hollow_blue_button_progress_pause_fg=0x7f02034e;
        public static int uifw_hollow_green_button_bg=0x7f02034f;
        public static int uifw_hollow_green_button_press_bg=0x7f020350;
        public static int uifw_hollow_grey_button_bg=0x7f020351;
        public static int uifw_hollow_grey_button_press_bg=0x7f020352;
        public static int uifw_hollow_red_button_bg=0x7f020353;
        public static int uifw_hollow_red_button_press=0x7f020354;
        public static int uifw_hollow_white_button_bg=0x7f020355;
        public static int uifw_hollow_white_button_press_bg=0x7f020356;
        public static int uifw_hollow_yellow_button_bg=0x7f020357;
        public static int uifw_hollow_yellow_button_press_bg=0x7f020358;
        public static int uifw_menu_intercalate_right_prompt=0x7f020359;
        public static int uifw_menu_intercalate_right_prompt_stroke=0x7f02035a;
        public static int uifw_recycler_refresh_fail=0x7f02035b;
        public static int uifw_recycler_refresh_suc=0x7f02035c;
        public static int uifw_tabhost_tab_bkg=0x7f02035d;
        public static int uifw_theme_checkbox_off_fg_normal=0x7f02035e;
        public static int uifw_theme_checkbox_on_fg_normal=0x7f02035f;
        public static int uifw_theme_file_checkbox_off_fg_normal=0x7f020360;
        public static int uifw_theme_file_checkbox_on_fg_normal_blank=0x7f020361;
        public static int uifw_theme_icon_new_bkg_normal_stroke=0x7f020362;
        public static int uifw_theme_indicator_checked_fg_normal=0x7f020363;
        public static int uifw_theme_indicator_unchecked_fg_normal=0x7f020364;
        public static int uifw_theme_radiobutton_on_fg=0x7f020365;
        public static int uifw_theme_scrollbar_vertical_fg_normal=0x7f020366;
        public static int uifw_theme_setting_switch_bkg_normal=0x7f020367;
        public static int uifw_theme_setting_switch_btn_normal=0x7f020368;
        public static int uifw_theme_setting_switch_front_normal=0x7f020369;
        public static int uifw_theme_styledbtn_bg_pressed=0x7f02036a;
        public static int undo_normal=0x7f02036b;
        public static int upsdk_btn_emphasis_normal_layer=0x7f02036c;
        public static int upsdk_cancel_normal=0x7f02036d;
        public static int upsdk_cancel_pressed=0x7f02036e;
        public static int upsdk_third_download_bg=0x7f02036f;
        public static int upsdk_update_all_button=0x7f020370;
        public static int user_center_default_fav_icon=0x7f020371;
        public static int user_login_pre_type_bg=0x7f020372;
        public static int usercenter_noble_v=0x7f020373;
        public static int vdieo_icon=0x7f020374;
        public static int version_title=0x7f020375;
        public static int video_episode_hint_icon=0x7f020376;
        public static int video_for_user_center=0x7f020377;
        public static int video_history_item_default_icon=0x7f020378;
        public static int video_icon=0x7f020379;
        public static int video_live_up_arrow=0x7f02037a;
        public static int video_play=0x7f02037b;
        public static int video_play_tencent_sim=0x7f02037c;
        public static int video_record_comment_close_icon=0x7f02037d;
        public static int video_record_cut_drag=0x7f02037e;
        public static int video_record_margin_mask=0x7f02037f;
        public static int video_record_qqbrowser_logo=0x7f020380;
        public static int video_sdk_back=0x7f020381;
        public static int video_sdk_battery_bg_charging=0x7f020382;
        public static int video_sdk_battery_border=0x7f020383;
        public static int video_sdk_bottombar_icon_qb=0x7f020384;
        public static int video_sdk_brightness_hint=0x7f020385;
        public static int video_sdk_bubble_bg=0x7f020386;
        public static int video_sdk_cache_lite=0x7f020387;
        public static int video_sdk_close=0x7f020388;
        public static int video_sdk_collect_def=0x7f020389;
        public static int video_sdk_collect_sel=0x7f02038a;
        public static int video_sdk_control_lite=0x7f02038b;
        public static int video_sdk_danmu_input_bg=0x7f02038c;
        public static int video_sdk_dlna_def=0x7f02038d;
        public static int video_sdk_dlna_progress_bar=0x7f02038e;
        public static int video_sdk_dlna_sel=0x7f02038f;
        public static int video_sdk_download=0x7f020390;
        public static int video_sdk_fast_back=0x7f020391;
        public static int video_sdk_fast_forward=0x7f020392;
        public static int video_sdk_feedback_def=0x7f020393;
        public static int video_sdk_feedsvideotitle=0x7f020394;
        public static int video_sdk_float_window=0x7f020395;
        public static int video_sdk_fullscreen_view_bg=0x7f020396;
        public static int video_sdk_hint_bkg=0x7f020397;
        public static int video_sdk_lite_pause_wide=0x7f020398;
        public static int video_sdk_lite_play_wide=0x7f020399;
        public static int video_sdk_lite_seek_bar_icon=0x7f02039a;
        public static int video_sdk_lite_wnd=0x7f02039b;
        public static int video_sdk_load_so_fialed=0x7f02039c;
        public static int video_sdk_loading_bkg_normal=0x7f02039d;
        public static int video_sdk_lock=0x7f02039e;
        public static int video_sdk_menu_btn_fg=0x7f02039f;
        public static int video_sdk_mid_pause_fullscreen=0x7f0203a0;
        public static int video_sdk_mid_play_fullscreen=0x7f0203a1;
        public static int video_sdk_mute=0x7f0203a2;
        public static int video_sdk_network_mobile=0x7f0203a3;
        public static int video_sdk_network_wifi=0x7f0203a4;
        public static int video_sdk_op_close=0x7f0203a5;
        public static int video_sdk_pause_wide=0x7f0203a6;
        public static int video_sdk_play_wide=0x7f0203a7;
        public static int video_sdk_queen_play_fullscreen=0x7f0203a8;
        public static int video_sdk_rotate_land_btn_fg=0x7f0203a9;
        public static int video_sdk_rotate_protrait_btn_fg=0x7f0203aa;
        public static int video_sdk_same_bottom_bg=0x7f0203ab;
        public static int video_sdk_same_top_bg=0x7f0203ac;
        public static int video_sdk_setting_bg=0x7f0203ad;
        public static int video_sdk_settingview_select=0x7f0203ae;
        public static int video_sdk_share_btn=0x7f0203af;
        public static int video_sdk_small_tofullscreen=0x7f0203b0;
        public static int video_sdk_small_tofullscreen_lite=0x7f0203b1;
        public static int video_sdk_small_window_bg=0x7f0203b2;
        public static int video_sdk_small_window_close=0x7f0203b3;
        public static int video_sdk_small_window_close_lite=0x7f0203b4;
        public static int video_sdk_sound_hint=0x7f0203b5;
        public static int video_sdk_sound_mute_hint=0x7f0203b6;
        public static int video_sdk_transparent=0x7f0203b7;
        public static int video_sdk_unlock=0x7f0203b8;
        public static int video_sdk_unmute=0x7f0203b9;
        public static int video_sdk_view_bg=0x7f0203ba;
        public static int video_sdk_view_feeds_bg=0x7f0203bb;
        public static int video_sdk_zoom_hint=0x7f0203bc;
        public static int video_transparent=0x7f0203bd;
        public static int video_wifi_play_confirm_dialog_wk=0x7f0203be;
        public static int viewflipper_mask=0x7f0203bf;
        public static int voice_bubble_bg=0x7f0203c0;
        public static int voice_explorer_icon=0x7f0203c1;
        public static int weather_icon_0=0x7f0203c2;
        public static int weather_icon_1=0x7f0203c3;
        public static int weather_icon_10=0x7f0203c4;
        public static int weather_icon_11=0x7f0203c5;
        public static int weather_icon_12=0x7f0203c6;
        public static int weather_icon_13=0x7f0203c7;
        public static int weather_icon_14=0x7f0203c8;

        public static int weather_icon_15 = 0x7f0203c9;
        public static int weather_icon_16 = 0x7f0203ca;
        public static int weather_icon_17 = 0x7f0203cb;
        public static int weather_icon_18 = 0x7f0203cc;
        public static int weather_icon_19 = 0x7f0203cd;
        public static int weather_icon_2 = 0x7f0203ce;
        public static int weather_icon_3 = 0x7f0203cf;
        public static int weather_icon_4 = 0x7f0203d0;
        public static int weather_icon_5 = 0x7f0203d1;
        public static int weather_icon_6 = 0x7f0203d2;
        public static int weather_icon_7 = 0x7f0203d3;
        public static int weather_icon_8 = 0x7f0203d4;
        public static int weather_icon_9 = 0x7f0203d5;
        public static int weather_icon_error_notification = 0x7f0203d6;
        public static int webresourcesniff_btn_bg_normal = 0x7f0203d7;
        public static int webresourcesniff_icon_download = 0x7f0203d8;
        public static int white_download = 0x7f0203d9;
        public static int wifi_desktop_icon = 0x7f0203da;
        public static int wifi_list_footer_gj_logo = 0x7f0203db;
        public static int window_header_dismiss = 0x7f0203dc;
        public static int window_toolbar_back = 0x7f0203dd;
        public static int wx_login = 0x7f0203de;
        public static int x5_logo_day = 0x7f0203df;
        public static int x5_logo_night = 0x7f0203e0;
        public static int x5_text_select_holder = 0x7f0203e1;
        public static int x5_text_select_holder_night = 0x7f0203e2;
    }

    public static final class dimen {
        public static int menu_grid_type_norm_img_length = 0x7f080003;
        public static int menu_grid_type_norm_img_txt_margin = 0x7f080004;
        public static int menu_grid_type_norm_only_img_length = 0x7f080005;
        public static int menu_head_left_padding = 0x7f080006;
        public static int menu_head_length = 0x7f080007;
        public static int menu_head_top_padding = 0x7f080008;
        public static int menu_head_view_height = 0x7f080009;
        public static int menu_head_view_height_new = 0x7f08000a;
        public static int account_center_text_margin_top = 0x7f080014;
        public static int account_choose_top_tips_bottom_margin = 0x7f080015;
        public static int account_device_logout_padding = 0x7f080016;
        public static int account_hor_padding = 0x7f080017;
        public static int account_item_height = 0x7f080018;
        public static int account_item_icon_size = 0x7f080019;
        public static int account_item_left_padding = 0x7f08001a;
        public static int account_item_line_padding = 0x7f08001b;
        public static int account_item_right_padding = 0x7f08001c;
        public static int account_item_text_left_margin = 0x7f08001d;
        public static int account_login_top_margin_bottom = 0x7f08001e;
        public static int account_login_top_margin_top = 0x7f08001f;
        public static int account_main_view_margin_bottom = 0x7f080020;
        public static int account_manager_head_icon_round = 0x7f080021;
        public static int account_manager_head_icon_size = 0x7f080022;
        public static int account_title_text_hor_padding = 0x7f080023;
        public static int account_ver_padding = 0x7f080024;
        public static int addressbar_height = 0x7f080025;
        public static int addressbar_input_bkg_ver_margin = 0x7f080026;
        public static int addressbar_input_height = 0x7f080027;
        public static int addressbar_input_internal_margin_top = 0x7f080028;
        public static int addressbar_input_list_item_icon_width = 0x7f080029;
        public static int addressbar_input_text_margin_top = 0x7f08002a;
        public static int addressbar_tab_add_width = 0x7f08002b;
        public static int addressbar_tab_height = 0x7f08002c;
        public static int addressbar_tab_icon_right_margin = 0x7f08002d;
        public static int addressbar_tab_icon_size = 0x7f08002e;
        public static int addressbar_tab_item_begin_overlap = 0x7f08002f;
        public static int addressbar_tab_item_bettwen_overlap = 0x7f080030;
        public static int addressbar_tab_item_width = 0x7f080031;
        public static int addressbar_tab_remove_right_margin = 0x7f080032;
        public static int addressbar_tab_remove_width = 0x7f080033;
        public static int addressbar_tab_shadow_height = 0x7f080034;
        public static int auth_businiss_logo_margin_top = 0x7f080035;
        public static int auth_businiss_logo_size = 0x7f080036;
        public static int auth_businiss_name_font_size = 0x7f080037;
        public static int auth_businiss_name_margin_top = 0x7f080038;
        public static int auth_desc_height = 0x7f080039;
        public static int auth_desc_text_font_size = 0x7f08003a;
        public static int auth_desc_text_margin_bottom = 0x7f08003b;
        public static int auth_download_wx_btn_margin_top = 0x7f08003c;
        public static int auth_download_wx_desc_font_size = 0x7f08003d;
        public static int auth_download_wx_desc_margin_top = 0x7f08003e;
        public static int auth_download_wx_logo_margin_top = 0x7f08003f;
        public static int auth_main_auth_view_center_margin_top = 0x7f080040;
        public static int auth_user_info_item_height = 0x7f080041;
        public static int auth_user_info_item_icon_size = 0x7f080042;
        public static int b_size = 0x7f080043;
        public static int baidu_hotword_panel = 0x7f080044;
        public static int beginner_page_button_height = 0x7f080045;
        public static int beginner_page_button_width = 0x7f080046;
        public static int bm_edit_page_gap_height = 0x7f080047;
        public static int bm_his_list_item_icon_length = 0x7f080048;
        public static int bm_his_list_item_view_icon_length = 0x7f080049;
        public static int bm_his_list_item_view_left_padding = 0x7f08004a;
        public static int bm_his_list_plat_folder_item_view_icon_length = 0x7f08004b;
        public static int bm_his_tap_height = 0x7f08004c;
        public static int bm_his_tap_icon_length = 0x7f08004d;
        public static int bm_his_tap_scroller_height = 0x7f08004e;
        public static int bm_syn_bar_progress_height = 0x7f08004f;
        public static int bookmark_addto_fastlink_item_height = 0x7f080050;
        public static int bookmark_addto_fastlink_item_width = 0x7f080051;
        public static int bookmark_icon_margin_right = 0x7f080052;
        public static int bookmark_input_text_hor_padding = 0x7f080053;
        public static int bookmark_loc_choice_icon_len = 0x7f080054;
        public static int bookmark_loca_chioce_item_check_title_margin_right = 0x7f080055;
        public static int bookmark_loca_chioce_item_margin = 0x7f080056;
        public static int bookmark_loca_chioce_item_title_margin_left = 0x7f080057;
        public static int bookmark_sync_bar_progress_margin = 0x7f080058;
        public static int bookmark_synced_time_margin = 0x7f080059;
        public static int bottom_bar_height = 0x7f08005a;
        public static int clipboard_list_item_height = 0x7f08005b;
        public static int clipboard_list_item_text_offset = 0x7f08005c;
        public static int clipboard_margin_24dp = 0x7f08005d;
        public static int clipboard_title_height = 0x7f08005e;
        public static int clipboard_title_hor_margin = 0x7f08005f;
        public static int clipboard_title_ver_line_height = 0x7f080060;
        public static int common_fontsize_t1 = 0x7f080061;
        public static int common_fontsize_t2 = 0x7f080062;
        public static int common_fontsize_t3 = 0x7f080063;
        public static int common_fontsize_t4 = 0x7f080064;
        public static int common_function_window_titlebar_height = 0x7f080065;
        public static int common_item_margin_left = 0x7f080066;
        public static int common_item_margin_right = 0x7f080067;
        public static int content_text_top_margin = 0x7f080068;
        public static int content_top_margin = 0x7f080069;
        public static int control_edittext_popup_vertically_offset = 0x7f08006a;
        public static int control_loading_default = 0x7f08006b;
        public static int control_scrollbar_left_offset = 0x7f08006c;
        public static int control_scrollbar_min_height = 0x7f08006d;
        public static int control_scrollbar_width = 0x7f08006e;
        public static int crop_view_back_button_leftmargin = 0x7f08006f;
        public static int crop_view_bottom_bar_button_width = 0x7f080070;
        public static int crop_view_titlebar_subtitle_hor_margin = 0x7f080071;
        public static int desktop_bookmark_width = 0x7f080072;
        public static int desktop_bookmark_width_on_pad = 0x7f080073;
        public static int dialog_checkbox_right_margin = 0x7f080074;
        public static int dialog_content_margin_bottom = 0x7f080075;
        public static int dialog_content_top_space_height = 0x7f080076;
        public static int dialog_loading_height = 0x7f080077;
        public static int dialog_title_content_margin_top = 0x7f080078;
        public static int dip_88 = 0x7f080079;
        public static int distance_between_fastpagebtn = 0x7f08007a;
        public static int dl_btn_item_height = 0x7f08007b;
        public static int dl_file_icon_left_margin = 0x7f08007c;
        public static int dl_file_icon_right_margin = 0x7f08007d;
        public static int dl_file_listitem_right_margin = 0x7f08007e;
        public static int dl_item_left_gap = 0x7f08007f;
        public static int dl_item_right_margin = 0x7f080080;
        public static int dl_list_item_height = 0x7f080081;
        public static int dl_list_item_height_plus = 0x7f080082;
        public static int dl_op_icon_width = 0x7f080083;
        public static int doc_tab_height = 0x7f080084;
        public static int doc_tab_width = 0x7f080085;
        public static int download_safe_icon_left_margin = 0x7f080086;
        public static int download_safe_icon_right_margin = 0x7f080087;
        public static int dp_05 = 0x7f080088;
        public static int dp_1 = 0x7f080089;
        public static int dp_10 = 0x7f08008a;
        public static int dp_100 = 0x7f08008b;
        public static int dp_101 = 0x7f08008c;
        public static int dp_103 = 0x7f08008d;
        public static int dp_104 = 0x7f08008e;
        public static int dp_108 = 0x7f08008f;
        public static int dp_109 = 0x7f080090;
        public static int dp_11 = 0x7f080091;
        public static int dp_110 = 0x7f080092;
        public static int dp_112 = 0x7f080093;
        public static int dp_113 = 0x7f080094;
        public static int dp_115 = 0x7f080095;
        public static int dp_116 = 0x7f080096;
        public static int dp_12 = 0x7f080097;
        public static int dp_120 = 0x7f080098;
        public static int dp_123 = 0x7f080099;
        public static int dp_124 = 0x7f08009a;
        public static int dp_126 = 0x7f08009b;
        public static int dp_128 = 0x7f08009c;
        public static int dp_13 = 0x7f08009d;
        public static int dp_130 = 0x7f08009e;
        public static int dp_132 = 0x7f08009f;
        public static int dp_134 = 0x7f0800a0;
        public static int dp_136 = 0x7f0800a1;
        public static int dp_137 = 0x7f0800a2;
        public static int dp_138 = 0x7f0800a3;
        public static int dp_14 = 0x7f0800a4;
        public static int dp_140 = 0x7f0800a5;
        public static int dp_142 = 0x7f0800a6;
        public static int dp_144 = 0x7f0800a7;
        public static int dp_145 = 0x7f0800a8;
        public static int dp_146 = 0x7f0800a9;
        public static int dp_148 = 0x7f0800aa;
        public static int dp_15 = 0x7f0800ab;
        public static int dp_150 = 0x7f0800ac;
        public static int dp_151 = 0x7f0800ad;
        public static int dp_152 = 0x7f0800ae;
        public static int dp_153 = 0x7f0800af;
        public static int dp_154 = 0x7f0800b0;
        public static int dp_156 = 0x7f0800b1;
        public static int dp_157 = 0x7f0800b2;
        public static int dp_16 = 0x7f0800b3;
        public static int dp_160 = 0x7f0800b4;
        public static int dp_164 = 0x7f0800b5;
        public static int dp_168 = 0x7f0800b6;
        public static int dp_17 = 0x7f0800b7;
        public static int dp_170 = 0x7f0800b8;
        public static int dp_172 = 0x7f0800b9;
        public static int dp_174 = 0x7f0800ba;
        public static int dp_176 = 0x7f0800bb;
        public static int dp_178 = 0x7f0800bc;
        public static int dp_18 = 0x7f0800bd;
        public static int dp_184 = 0x7f0800be;
        public static int dp_19 = 0x7f0800bf;
        public static int dp_192 = 0x7f0800c0;
        public static int dp_196 = 0x7f0800c1;
        public static int dp_198 = 0x7f0800c2;
        public static int dp_2 = 0x7f0800c3;
        public static int dp_20 = 0x7f0800c4;
        public static int dp_200 = 0x7f0800c5;
        public static int dp_204 = 0x7f0800c6;
        public static int dp_206 = 0x7f0800c7;
        public static int dp_208 = 0x7f0800c8;
        public static int dp_21 = 0x7f0800c9;
        public static int dp_212 = 0x7f0800ca;
        public static int dp_215 = 0x7f0800cb;
        public static int dp_22 = 0x7f0800cc;
        public static int dp_220 = 0x7f0800cd;
        public static int dp_226 = 0x7f0800ce;
        public static int dp_228 = 0x7f0800cf;
        public static int dp_23 = 0x7f0800d0;
        public static int dp_231 = 0x7f0800d1;
        public static int dp_232 = 0x7f0800d2;
        public static int dp_235 = 0x7f0800d3;
        public static int dp_24 = 0x7f0800d4;
        public static int dp_240 = 0x7f0800d5;
        public static int dp_244 = 0x7f0800d6;
        public static int dp_246 = 0x7f0800d7;
        public static int dp_248 = 0x7f0800d8;
        public static int dp_25 = 0x7f0800d9;
        public static int dp_253 = 0x7f0800da;
        public static int dp_26 = 0x7f0800db;
        public static int dp_266 = 0x7f0800dc;
        public static int dp_27 = 0x7f0800dd;
        public static int dp_272 = 0x7f0800de;
        public static int dp_27_5 = 0x7f0800df;
        public static int dp_28 = 0x7f0800e0;
        public static int dp_280 = 0x7f0800e1;
        public static int dp_288 = 0x7f0800e2;
        public static int dp_29 = 0x7f0800e3;
        public static int dp_292 = 0x7f0800e4;
        public static int dp_3 = 0x7f0800e5;
        public static int dp_30 = 0x7f0800e6;
        public static int dp_300 = 0x7f0800e7;
        public static int dp_31 = 0x7f0800e8;
        public static int dp_310 = 0x7f0800e9;
        public static int dp_32 = 0x7f0800ea;
        public static int dp_320 = 0x7f0800eb;
        public static int dp_33 = 0x7f0800ec;
        public static int dp_330 = 0x7f0800ed;
        public static int dp_332 = 0x7f0800ee;
        public static int dp_34 = 0x7f0800ef;
        public static int dp_344 = 0x7f0800f0;
        public static int dp_35 = 0x7f0800f1;
        public static int dp_36 = 0x7f0800f2;
        public static int dp_360 = 0x7f0800f3;
        public static int dp_37 = 0x7f0800f4;
        public static int dp_372 = 0x7f0800f5;
        public static int dp_38 = 0x7f0800f6;
        public static int dp_39 = 0x7f0800f7;
        public static int dp_4 = 0x7f0800f8;
        public static int dp_40 = 0x7f0800f9;
        public static int dp_41 = 0x7f0800fa;
        public static int dp_42 = 0x7f0800fb;
        public static int dp_43 = 0x7f0800fc;
        public static int dp_44 = 0x7f0800fd;
        public static int dp_45 = 0x7f0800fe;
        public static int dp_46 = 0x7f0800ff;
        public static int dp_47 = 0x7f080100;
        public static int dp_48 = 0x7f080101;
        public static int dp_49 = 0x7f080102;
        public static int dp_5 = 0x7f080103;
        public static int dp_50 = 0x7f080104;
        public static int dp_51 = 0x7f080105;
        public static int dp_52 = 0x7f080106;
        public static int dp_53 = 0x7f080107;
        public static int dp_54 = 0x7f080108;
        public static int dp_55 = 0x7f080109;
        public static int dp_56 = 0x7f08010a;
        public static int dp_57 = 0x7f08010b;
        public static int dp_58 = 0x7f08010c;
        public static int dp_59 = 0x7f08010d;
        public static int dp_6 = 0x7f08010e;
        public static int dp_60 = 0x7f08010f;
        public static int dp_61 = 0x7f080110;
        public static int dp_62 = 0x7f080111;
        public static int dp_63 = 0x7f080112;
        public static int dp_64 = 0x7f080113;
        public static int dp_65 = 0x7f080114;
        public static int dp_66 = 0x7f080115;
        public static int dp_67 = 0x7f080116;
        public static int dp_68 = 0x7f080117;
        public static int dp_69 = 0x7f080118;
        public static int dp_7 = 0x7f080119;
        public static int dp_70 = 0x7f08011a;
        public static int dp_71 = 0x7f08011b;
        public static int dp_72 = 0x7f08011c;
        public static int dp_73 = 0x7f08011d;
        public static int dp_74 = 0x7f08011e;
        public static int dp_75 = 0x7f08011f;
        public static int dp_76 = 0x7f080120;
        public static int dp_77 = 0x7f080121;
        public static int dp_78 = 0x7f080122;
        public static int dp_79 = 0x7f080123;
        public static int dp_7_5 = 0x7f080124;
        public static int dp_8 = 0x7f080125;
        public static int dp_80 = 0x7f080126;
        public static int dp_81 = 0x7f080127;
        public static int dp_82 = 0x7f080128;
        public static int dp_83 = 0x7f080129;
        public static int dp_84 = 0x7f08012a;
        public static int dp_85 = 0x7f08012b;
        public static int dp_86 = 0x7f08012c;
        public static int dp_87 = 0x7f08012d;
        public static int dp_88 = 0x7f08012e;
        public static int dp_89 = 0x7f08012f;
        public static int dp_9 = 0x7f080130;
        public static int dp_90 = 0x7f080131;
        public static int dp_91 = 0x7f080132;
        public static int dp_92 = 0x7f080133;
        public static int dp_93 = 0x7f080134;
        public static int dp_94 = 0x7f080135;
        public static int dp_95 = 0x7f080136;
        public static int dp_96 = 0x7f080137;
        public static int dp_97 = 0x7f080138;
        public static int dp_98 = 0x7f080139;
        public static int dp_99 = 0x7f08013a;
        public static int fastlink_bookmark_listitem_height = 0x7f08013b;
        public static int file_category_grid_content_margin_top = 0x7f08013c;
        public static int file_category_grid_item_height = 0x7f08013d;
        public static int file_category_grid_item_icon_text_space = 0x7f08013e;
        public static int file_category_grid_margin_bottom = 0x7f08013f;
        public static int file_category_grid_margin_top = 0x7f080140;
        public static int file_category_gridcontent_margin_bottom = 0x7f080141;
        public static int file_category_gridcontent_margin_top = 0x7f080142;
        public static int file_category_tipsbar_margin_top = 0x7f080143;
        public static int file_details_frame_left_margin = 0x7f080144;
        public static int file_details_frame_left_padding = 0x7f080145;
        public static int file_details_frame_top_margin = 0x7f080146;
        public static int file_details_frame_top_padding = 0x7f080147;
        public static int file_details_property_line_margin = 0x7f080148;
        public static int file_details_text_line_margin = 0x7f080149;
        public static int file_divider_height = 0x7f08014a;
        public static int file_folder_indecator_gap = 0x7f08014b;
        public static int file_folder_indecator_height = 0x7f08014c;
        public static int file_list_icon_height = 0x7f08014d;
        public static int file_list_icon_height_higher = 0x7f08014e;
        public static int file_list_icon_margin_left_small = 0x7f08014f;
        public static int file_list_icon_margin_right = 0x7f080150;
        public static int file_list_icon_width = 0x7f080151;
        public static int file_list_icon_width_higher = 0x7f080152;
        public static int file_list_icon_width_small = 0x7f080153;
        public static int file_list_item_height = 0x7f080154;
        public static int file_list_item_height_higher = 0x7f080155;
        public static int file_list_item_margin_right = 0x7f080156;
        public static int file_list_item_name_info_horizon_margin = 0x7f080157;
        public static int file_picture_wall_icon_margin = 0x7f080158;
        public static int file_picture_wall_icon_margin2dp = 0x7f080159;
        public static int file_picture_wall_pic_area_margin = 0x7f08015a;
        public static int file_publisher_camre_view_height = 0x7f08015b;
        public static int file_saved_title_item_height = 0x7f08015c;
        public static int file_sub_file_dir_height = 0x7f08015d;
        public static int find_within_page_backforward_margin_left = 0x7f08015e;
        public static int find_within_page_cancel_height = 0x7f08015f;
        public static int find_within_page_cancel_width = 0x7f080160;
        public static int find_within_page_current_find_hint_width_offset = 0x7f080161;
        public static int find_within_page_current_index_margin_right = 0x7f080162;
        public static int find_within_page_editor_margin_left = 0x7f080163;
        public static int find_within_page_edtitor_margin_top = 0x7f080164;
        public static int find_within_page_forward_margin_left = 0x7f080165;
        public static int find_within_page_forward_width = 0x7f080166;
        public static int find_within_page_input_margin_left = 0x7f080167;
        public static int find_within_page_margin_left = 0x7f080168;
        public static int find_within_page_search_index_padding_right = 0x7f080169;
        public static int float_view_height = 0x7f08016a;
        public static int float_view_right_margin = 0x7f08016b;
        public static int float_view_top_margin = 0x7f08016c;
        public static int float_view_width = 0x7f08016d;
        public static int fullscreen_button_size = 0x7f08016e;
        public static int func_btn_click_width_title_reader = 0x7f08016f;
        public static int func_btn_click_width_tool = 0x7f080170;
        public static int func_page_margin_top = 0x7f080171;
        public static int headsup_velocity = 0x7f080172;
        public static int his_subheader_item_view_height = 0x7f080173;
        public static int history_group_item_height = 0x7f080174;
        public static int history_item_height = 0x7f080175;
        public static int history_item_weapp_tag = 0x7f080176;
        public static int history_item_weapp_tagw = 0x7f080177;
        public static int home_fastlink_item_min_horizontal_space = 0x7f080178;
        public static int home_fastlink_item_update_text_margin = 0x7f080179;
        public static int home_fastlink_item_update_text_margin_2 = 0x7f08017a;
        public static int home_fastlink_item_update_text_offset = 0x7f08017b;
        public static int home_fastlink_textsize = 0x7f08017c;
        public static int home_nav_foldler_loading_item_cardpool_width = 0x7f08017d;
        public static int home_nav_foldler_loading_text_margin_top = 0x7f08017e;
        public static int homepage_bm_his_list_item_view_icon_length = 0x7f08017f;
        public static int hotword_panel_row_height = 0x7f080180;
        public static int hover_tool_button_gap = 0x7f080181;
        public static int hover_tool_button_landscape_margin = 0x7f080182;
        public static int hover_tool_button_portrait_margin = 0x7f080183;
        public static int input_method_ext_bar_height = 0x7f080184;
        public static int input_method_view_min_height = 0x7f080185;
        public static int input_window_inputbar_extra_press_margin = 0x7f080186;
        public static int input_window_inputbar_input_height = 0x7f080187;
        public static int input_window_inputbar_input_hint_text_margin = 0x7f080188;
        public static int input_window_inputbar_inter_height = 0x7f080189;
        public static int ipai_story_common_function_window_titlebar_height = 0x7f08018a;
        public static int list_bottom_sheet_item_height = 0x7f08018b;
        public static int list_file_icon_height = 0x7f08018c;
        public static int list_file_icon_margin_right = 0x7f08018d;
        public static int list_file_icon_width = 0x7f08018e;
        public static int list_file_icon_width_small = 0x7f08018f;
        public static int list_item_edit_icon_length = 0x7f080190;
        public static int list_item_icon_width = 0x7f080191;
        public static int list_item_righttips_width = 0x7f080192;
        public static int list_item_view_hor_padding = 0x7f080193;
        public static int list_item_view_icon_right_margin = 0x7f080194;
        public static int list_item_view_one_line_height = 0x7f080195;
        public static int list_item_view_two_line_height = 0x7f080196;
        public static int long_edit_text_line_spacing = 0x7f080197;
        public static int long_edit_text_min_height = 0x7f080198;
        public static int long_edit_text_ver_margin = 0x7f080199;
        public static int longtext_content_hor_margin = 0x7f08019a;
        public static int longtext_titlebar_height = 0x7f08019b;
        public static int m_size = 0x7f08019c;
        public static int margin_fastpagebtn = 0x7f08019d;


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


		public static int reader_select_text_color = 2131493172;
		public static int reader_statusbar_default = 2131493173;
		public static int reader_theme_popup_item_line_normal = 2131493174;
		public static int reader_theme_popup_item_line_normal_wechat = 2131493175;
		public static int reader_titlebar_back_mask = 2131493176;
		public static int reader_titlebar_back_mask_pressed = 2131493177;
		public static int reader_titlebar_bg = 2131493178;
		public static int reader_titlebar_bottom_line_wechat = 2131493179;
		public static int reader_titlebar_title = 2131493180;
		public static int reader_titlebar_title_disable = 2131493181;
		public static int reader_titlebar_title_wechat = 2131493182;
		public static int recognize_button_rec_press_bg_color = 2131493183;
		public static int recognize_entity_result_alia_color = 2131493184;
		public static int recognize_entity_result_header_line = 2131493185;
		public static int recognize_image_mask_color = 2131493186;
		public static int recognize_image_paint_color = 2131493187;
		public static int refrash_blue = 2131493188;
		public static int refrash_white = 2131493189;
		public static int rubbish_clean_blue = 2131493190;
		public static int rubbish_clean_orange = 2131493191;
		public static int rubbish_clean_red = 2131493192;
		public static int safety_alliance_span_color = 2131493193;
		public static int safety_download_dialog_text_color_a1 = 2131493194;
		public static int safety_setting_banner_coil_color = 2131493195;
		public static int safety_tip_bg_color = 2131493196;
		public static int safety_tmslite_banner_icon_bg_color_green = 2131493197;
		public static int safety_tmslite_banner_icon_bg_color_red = 2131493198;
		public static int screenshot_tips = 2131493199;
		public static int search_activity_transparent = 2131493200;
		public static int search_input_label_color = 2131493201;
		public static int select_copy_text = 2131493202;
		public static int setting_browser_update_copyright_text = 2131493203;
		public static int setting_browser_update_dialog_about_label_text = 2131493204;
		public static int setting_browser_update_dialog_line_alpha = 2131493205;
		public static int setting_browser_update_dialog_title_text = 2131493206;
		public static int setting_browser_update_dialog_wifi_text = 2131493207;
		public static int share_box_bg_color = 2131493208;
		public static int share_menu_pressed_for_game = 2131493209;
		public static int skin_center_title_bar_bg_color = 2131493210;
		public static int skin_custom_background = 2131493211;
		public static int skin_custom_btn_text_color_normal = 2131493212;
		public static int skin_custom_shadow = 2131493213;
		public static int skin_status_text = 2131493214;
		public static int skin_white = 2131493215;
		public static int splash_skip_bt_bg_white = 2131493216;
		public static int splash_skip_bt_storke_white = 2131493217;
		public static int splash_skip_bt_text_white = 2131493218;
		public static int sports_page_status_bar_color = 2131493219;
		public static int story_album_animation_trip_des = 2131493220;
		public static int story_album_image_picker_checked_text = 2131493221;
		public static int story_album_image_picker_transparent_bg = 2131493222;
		public static int story_album_music_bg = 2131493223;
		public static int story_album_music_item_bg_color = 2131493224;
		public static int story_album_music_tip_color = 2131493225;
		public static int story_album_select_list_item_text_color = 2131493226;
		public static int story_file_detail_btn_disable_color2 = 2131493227;
		public static int story_file_item_icon = 2131493228;
		public static int story_file_item_main_text = 2131493229;
		public static int story_file_publisher_line_color = 2131493230;
		public static int story_file_theme_common_color_c7 = 2131493231;
		public static int story_function_window_back_normal = 2131493232;
		public static int story_new_icon_text_color = 2131493233;
		public static int story_publisher_camreView_title = 2131493234;
		public static int story_publisher_grid_item_mask_color = 2131493235;
		public static int story_reader_theme_popup_item_line_normal = 2131493236;
		public static int story_reader_titlebar_title = 2131493237;
		public static int story_theme_download_item_icon_color_pressed = 2131493238;
		public static int story_theme_edit_title_ok_button_disable = 2131493239;
		public static int story_theme_history_title_text_normal = 2131493240;
		public static int story_theme_history_url_text_normal = 2131493241;
		public static int story_theme_home_nav_link_bkg_pressed = 2131493242;
		public static int story_theme_thumbnail_bg = 2131493243;
		public static int story_toolbar_item_ripple_bg = 2131493244;
		public static int tab_host_normal_color = 2131493245;
		public static int text_view_suffix_frame_color = 2131493246;
		public static int text_view_suffix_text_color = 2131493247;
		public static int theme_adrbar_btn_cancel_text_normal = 2131493248;
		public static int theme_adrbar_btn_cancel_text_pressed = 2131493249;
		public static int theme_adrbar_btn_qrcode_pressed = 2131493250;
		public static int theme_adrbar_text_input_normal = 2131493251;
		public static int theme_adrbar_text_url_normal = 2131493252;
		public static int theme_alert_dialog_background_color = 2131493253;
		public static int theme_bookmark_item_checked_image_color = 2131493254;
		public static int theme_bookmark_item_text_disable = 2131493255;
		public static int theme_bookmark_item_text_normal = 2131493256;
		public static int theme_bookmark_item_unchecked_image_color = 2131493257;
		public static int theme_bookmark_sync_text_pressded = 2131493258;
		public static int theme_bookmark_sync_text_tips_normal = 2131493259;
		public static int theme_color_adrbar_btn_normal = 2131493260;
		public static int theme_color_adrbar_search_btn_normal = 2131493261;
		public static int theme_color_adrbar_search_btn_pressed = 2131493262;
		public static int theme_color_func_titlebar_back = 2131493263;
		public static int theme_color_functionwindow_bar_button_text_black_normal = 2131493264;
		public static int theme_color_functionwindow_bar_button_text_disable = 2131493265;
		public static int theme_color_setting_container_line = 2131493266;
		public static int theme_color_setting_item_explain_text = 2131493267;
		public static int theme_common_128_alpha = 2131493268;
		public static int theme_common_color_a1 = 2131493269;
		public static int theme_common_color_a1_night = 2131493270;
		public static int theme_common_color_a2 = 2131493271;
		public static int theme_common_color_a3 = 2131493272;
		public static int theme_common_color_a4 = 2131493273;
		public static int theme_common_color_a4_dialog = 2131493274;
		public static int theme_common_color_a5 = 2131493275;
		public static int theme_common_color_b1 = 2131493276;
		public static int theme_common_color_b2 = 2131493277;
		public static int theme_common_color_b3 = 2131493278;
		public static int theme_common_color_b4 = 2131493279;
		public static int theme_common_color_b5 = 2131493280;
		public static int theme_common_color_b6 = 2131493281;
		public static int theme_common_color_b7 = 2131493282;
		public static int theme_common_color_b8 = 2131493283;
		public static int theme_common_color_bg = 2131493284;
		public static int theme_common_color_c1 = 2131493285;
		public static int theme_common_color_c11 = 2131493286;
		public static int theme_common_color_c16 = 2131493287;
		public static int theme_common_color_c17 = 2131493288;
		public static int theme_common_color_c18 = 2131493289;
		public static int theme_common_color_c2 = 2131493290;
		public static int theme_common_color_c21 = 2131493291;
		public static int theme_common_color_c22 = 2131493292;
		public static int theme_common_color_c23 = 2131493293;
		public static int theme_common_color_c3 = 2131493294;
		public static int theme_common_color_c4 = 2131493295;
		public static int theme_common_color_c5 = 2131493296;
		public static int theme_common_color_c7 = 2131493297;
		public static int theme_common_color_c8 = 2131493298;
		public static int theme_common_color_d1 = 2131493299;
		public static int theme_common_color_d2 = 2131493300;
		public static int theme_common_color_d3 = 2131493301;
		public static int theme_common_color_d4 = 2131493302;
		public static int theme_common_color_d5 = 2131493303;
		public static int theme_common_color_d6 = 2131493304;
		public static int theme_common_color_d7 = 2131493305;
		public static int theme_common_color_d8 = 2131493306;
		public static int theme_common_color_item_bg = 2131493307;
		public static int theme_common_color_item_line = 2131493308;
		public static int theme_common_color_item_pressed_bg = 2131493309;
		public static int theme_common_color_item_text = 2131493310;
		public static int theme_common_color_no_skin_a3 = 2131493311;
		public static int theme_common_color_no_skin_b5 = 2131493312;
		public static int theme_common_color_no_skin_c3 = 2131493313;
		public static int theme_common_color_no_skin_c5 = 2131493314;
		public static int theme_common_color_push_text_normal = 2131493315;
		public static int theme_common_color_tips_text = 2131493316;
		public static int theme_common_logo_bkg = 2131493317;
		public static int theme_dialog_btn_pressed = 2131493318;
		public static int theme_dialog_content_text = 2131493319;
		public static int theme_dialog_exit_checkbox_text = 2131493320;
		public static int theme_dialog_seperate_line_color = 2131493321;
		public static int theme_dialog_text_normal = 2131493322;
		public static int theme_dialog_title_text_color = 2131493323;
		public static int theme_download_failed_text = 2131493324;
		public static int theme_download_item_icon_color_pressed = 2131493325;
		public static int theme_edit_title_ok_button_disable = 2131493326;
		public static int theme_edit_title_ok_button_enable = 2131493327;
		public static int theme_edittext = 2131493328;
		public static int theme_edittext_selected_bkg = 2131493329;
		public static int theme_func_content_bkg_normal = 2131493330;
		public static int theme_history_title_text_normal = 2131493331;
		public static int theme_history_url_text_normal = 2131493332;
		public static int theme_home_adrbar_normal_bg_color = 2131493333;
		public static int theme_home_color_bkg = 2131493334;
		public static int theme_home_feeds_color_a1 = 2131493335;
		public static int theme_home_feeds_color_a3 = 2131493336;
		public static int theme_home_feeds_color_b1 = 2131493337;
		public static int theme_home_feeds_item_divider_color = 2131493338;
		public static int theme_home_nav_fold_operate_text_normal = 2131493339;
		public static int theme_home_nav_link_bkg_pressed = 2131493340;
		public static int theme_home_nav_loading_bkg_normal = 2131493341;
		public static int theme_home_nav_loading_text_normal = 2131493342;
		public static int theme_home_wallpaper_mask_bkg = 2131493343;
		public static int theme_home_weather_bkg_color = 2131493344;
		public static int theme_home_weather_status_bar_bg = 2131493345;
		public static int theme_home_weather_status_bar_vivo_6_x = 2131493346;
		public static int theme_image_pressed_color = 2131493347;
		public static int theme_item_arrow_normal = 2131493348;
		public static int theme_list_item_bg_normal = 2131493349;
		public static int theme_list_item_bg_pressed = 2131493350;
		public static int theme_list_item_bottom_line_color = 2131493351;
		public static int theme_list_item_pressed_color = 2131493352;
		public static int theme_menu_bg = 2131493353;
		public static int theme_menu_item_text_normal = 2131493354;
		public static int theme_menu_item_text_pressed = 2131493355;
		public static int theme_menu_start_bg = 2131493356;
		public static int theme_multi_window_header_bkg = 2131493357;
		public static int theme_multi_window_header_tint = 2131493358;
		public static int theme_multi_window_view_bkg = 2131493359;
		public static int theme_page_bkg_normal = 2131493360;
		public static int theme_popup_item_line_normal = 2131493361;
		public static int theme_popup_item_text_normal = 2131493362;
		public static int theme_suggest_edittext_bg = 2131493363;
		public static int theme_tabbar_btn_close_normal_press = 2131493364;
		public static int theme_tabview_bg_color = 2131493365;
		public static int theme_tabview_incognito_bg_color = 2131493366;
		public static int theme_thumbnail_bg = 2131493367;
		public static int theme_toolbar_common_shadow_text = 2131493368;
		public static int theme_toolbar_item_pressed = 2131493369;
		public static int theme_toolbar_multi_windows_number_text_normal = 2131493370;
		public static int theme_toolbar_multi_windows_number_text_pressed = 2131493371;
		public static int tmslite_banner_icon_bg_color_red = 2131493372;
		public static int tmslite_banner_icon_ring_color = 2131493373;
		public static int tool_bar_button_pressed_color = 2131493374;
		public static int tool_select_bg = 2131493375;
		public static int toolbar_item_ripple_bg = 2131493376;
		public static int transparent = 2131493377;
		public static int transparent_night_mode_mask_color = 2131493378;
		public static int uifw_annulus_progress_button_bg = 2131493379;
		public static int uifw_annulus_progress_button_ongong_fg = 2131493380;
		public static int uifw_annulus_progress_button_paused_fg = 2131493381;
		public static int uifw_hollow_yellow_button_text_color_normal = 2131493382;
		public static int uifw_progress_button_paused_color = 2131493383;
		public static int uifw_theme_refresh_ball_green = 2131493384;
		public static int uifw_theme_refresh_ball_loading = 2131493385;
		public static int uifw_theme_refresh_ball_loading_header = 2131493386;
		public static int uifw_theme_refresh_ball_red = 2131493387;
		public static int uifw_theme_refresh_ball_yellow = 2131493388;
		public static int uifw_theme_refresh_bg = 2131493389;
		public static int uifw_theme_refresh_bg_native = 2131493390;
		public static int uifw_theme_refresh_tips_bg = 2131493391;
		public static int uifw_theme_refresh_tips_bg_native = 2131493392;
		public static int update_dialog_second = 2131493393;
		public static int upsdk_black = 2131493394;
		public static int upsdk_blue_text_007dff = 2131493395;
		public static int upsdk_category_button_select_pressed = 2131493396;
		public static int upsdk_white = 2131493397;
		public static int video_battery_color = 2131493398;
		public static int video_download_dialog_text_color = 2131493399;
		public static int video_item_text_disable = 2131493400;
		public static int video_menu_divider = 2131493401;
		public static int video_pop_line_color1 = 2131493402;
		public static int video_pop_line_color2 = 2131493403;
		public static int video_pop_menu_item_press = 2131493404;
		public static int video_sdk_bar_bg = 2131493405;
		public static int video_sdk_battery_color = 2131493406;
		public static int video_sdk_bottom_text_time_normal = 2131493407;
		public static int video_sdk_btn_pressed = 2131493408;
		public static int video_sdk_loading_error_tips_second_text_normal = 2131493409;
		public static int video_sdk_loading_text_normal = 2131493410;
		public static int video_sdk_menu_text_color = 2131493411;
		public static int video_sdk_pop_line_color1 = 2131493412;
		public static int video_sdk_pop_line_color2 = 2131493413;
		public static int video_sdk_pop_menu_item_press = 2131493414;
		public static int video_sdk_radar_btn_color = 2131493415;
		public static int video_sdk_recomm_bg = 2131493416;
		public static int video_sdk_recomm_error = 2131493417;
		public static int video_sdk_recomm_error_remen = 2131493418;
		public static int video_sdk_setting_root_text_color = 2131493419;
		public static int video_sdk_topbar_text_normal = 2131493420;
		public static int video_sdk_transparent = 2131493421;
		public static int video_system_status_bar_bg = 2131493422;
		public static int web_resource_guide_mask_color = 2131493423;
		public static int web_resource_halo_end_color = 2131493424;
		public static int web_resource_halo_start_color = 2131493425;
		public static int webimg_default_day_bkg = 2131493426;
		public static int webimg_default_night_bkg = 2131493427;
		public static int white = 2131493428;
		public static int window_tool_back_tint = 2131493429;
		public static int wxread_follow_sys_default = 2131493430;
		public static int wxread_setting_pressed = 2131493431;
		public static int x5_overscroll_logo_day_bgcolor = 2131493432;
		public static int x5_overscroll_logo_day_font_color = 2131493433;
		public static int x5_overscroll_logo_night_bgcolor = 2131493434;
		public static int x5_overscroll_logo_night_font_color = 2131493435;
		public static int x5_overscroll_tencent_sim_color = 2131493436;
		public static int x5_overscroll_tencent_sim_color_night = 2131493437;
    }

    public static final class bool {

		public static int novel_hardware = 2131296256;
		public static int isQQBrowserApp = 2131296257;
        public static int isTencentFileApp = 2131296258;
    }

    public static final class attr {

		public static int lottie_autoPlay = 2130771971;
		public static int lottie_colorFilter = 2130771978;
		public static int lottie_enableMergePathsForKitKatAndAbove = 2130771977;
		public static int lottie_fileName = 2130771968;
		public static int lottie_imageAssetsFolder = 2130771975;
		public static int lottie_loop = 2130771972;
		public static int lottie_progress = 2130771976;
		public static int lottie_rawRes = 2130771969;
		public static int lottie_repeatCount = 2130771974;
		public static int lottie_repeatMode = 2130771973;
		public static int lottie_scale = 2130771979;
		public static int lottie_url = 2130771970;
    }

    public static final class array {

		public static int app_block_btn = 2131427328;
		public static int auth_app_name_list = 2131427329;
		public static int default_tools_iconpath = 2131427330;
		public static int default_tools_location = 2131427331;
		public static int default_tools_order = 2131427332;
		public static int default_tools_packagename = 2131427333;
		public static int default_tools_packagesize = 2131427334;
		public static int default_tools_subtype = 2131427335;
		public static int default_tools_title = 2131427336;
		public static int default_tools_url = 2131427337;
		public static int default_tools_version = 2131427338;
		public static int download_chooser_options = 2131427339;
		public static int download_error_desc = 2131427340;
		public static int frequent_title_white_list = 2131427341;
        public static int image_load_dialog_options = 2131427342;
        public static int login_desc = 2131427343;
		public static int ringtone_setting_types = 2131427344;
		public static int safety_scanning_items = 2131427345;
		public static int skin_bmp_download_names = 2131427346;
		public static int skin_bmp_download_names_pad = 2131427347;
		public static int skin_bmp_names = 2131427348;
		public static int skin_download_names = 2131427349;
		public static int skin_download_names_pad = 2131427350;
		public static int skin_download_path = 2131427351;
		public static int skin_download_path_pad = 2131427352;
		public static int skin_download_size = 2131427353;
		public static int skin_download_size_pad = 2131427354;
		public static int skin_names = 2131427355;
		public static int skin_thumb_bmp_download_names = 2131427356;
		public static int skin_thumb_bmp_download_names_pad = 2131427357;
		public static int skin_thumb_bmp_names = 2131427358;
		public static int theme_channel_id_k12 = 2131427359;
		public static int theme_channel_id_novel = 2131427360;
		public static int theme_channel_id_old = 2131427361;
		public static int theme_mode_name = 2131427362;
		public static int theme_mode_name_setting = 2131427363;
		public static int transalte_language_list = 2131427364;
    }

    public static final class anim {

		public static int activity_enter_top_to_bottom = 2130968576;
		public static int activity_in = 2130968577;
		public static int activity_out = 2130968578;
		public static int activity_page_enter = 2130968579;
		public static int activity_page_exit = 2130968580;
		public static int alertdialog_enter = 2130968581;
		public static int alertdialog_enter_new = 2130968582;
		public static int alertdialog_exit = 2130968583;
		public static int anim_round_rotate2 = 2130968584;
		public static int animation_enter = 2130968585;
		public static int animation_exit = 2130968586;
		public static int anto_set_default_anim = 2130968587;
		public static int arrow_rotate = 2130968588;
		public static int bottom_bar_window_enter = 2130968589;
		public static int bottom_bar_window_exit = 2130968590;
		public static int clip_board_enter = 2130968591;
		public static int clip_board_exit = 2130968592;
		public static int fade_in = 2130968593;
		public static int fade_out = 2130968594;
		public static int fake_bg_dialog_enter = 2130968595;
		public static int fake_bg_dialog_exit = 2130968596;
		public static int function_dialog_alpha_enter = 2130968597;
		public static int function_dialog_alpha_exit = 2130968598;
		public static int function_dialog_enter = 2130968599;
		public static int function_dialog_enter_obj = 2130968600;
		public static int function_dialog_exit = 2130968601;
		public static int function_dialog_exit_obj = 2130968602;
		public static int function_no_anim = 2130968603;
		public static int function_window_enter_pad_obj = 2130968604;
		public static int function_window_exit_pad_obj = 2130968605;
		public static int hippy_modal_anim_slide_down = 2130968606;
		public static int hippy_modal_anim_slide_up = 2130968607;
		public static int inputextbar_enter = 2130968608;
		public static int inputextbar_exit = 2130968609;
		public static int list_view_enter = 2130968610;
		public static int list_view_exit = 2130968611;
		public static int long_text_edit_dialog_enter = 2130968612;
		public static int long_text_edit_dialog_exit = 2130968613;
		public static int popup_window_enter = 2130968614;
		public static int popup_window_exit = 2130968615;
		public static int scale_exit = 2130968616;
		public static int share_window_anim_enter = 2130968617;
		public static int share_window_anim_exit = 2130968618;
		public static int slide_down = 2130968619;
		public static int slide_up = 2130968620;
		public static int splashdialog_exit = 2130968621;
		public static int video_function_dialog_enter = 2130968622;
		public static int video_function_dialog_exit = 2130968623;
        public static int video_sdk_clarity_showing_enter_anim = 2130968624;
        public static int video_sdk_clarity_showing_exit_anim = 2130968625;
        public static int video_sdk_menu_showing_enter_anim = 2130968626;
        public static int video_sdk_menu_showing_exit_anim = 2130968627;
        public static int video_sdk_static_recommend_enter_anim = 2130968628;
        public static int video_sdk_static_recommend_exit_anim = 2130968629;
        public static int video_sdk_sub_menu_showing_enter_anim = 2130968630;
        public static int video_sdk_sub_menu_showing_exit_anim = 2130968631;
    }
}
