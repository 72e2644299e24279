/*
 * Table of string codes and map keys for Beacon reporting, plus a few int codes for the page a
 * search came from. It only declares public constants and holds no state or logic. Several
 * literals differ from their constant names, and some literals are shared by two constants, so
 * match records by the literal value.
 */
package com.tencent.mtt.external.beacon;

public class BeaconConst {
	//登陆方式key名称
	public static final String APPKEY_LOGIN_TYPE = "login_type";
	//登陆方式类型
	public static final String LOGIN_TYPE_KEY_TYPE = "loginType";
	//开始登陆时间
	public static final String LOGIN_TYPE_KEY_TIME = "loginTime";
	//对接的第三方ID 
	public static final String LOGIN_TYPE_KEY_PARTNER_ID = "ChannelID";
	//合作公司调用信息中的posId
	public static final String LOGIN_TYPE_KEY_PARTNER_CALL_POS = "PosID";
	//合作公司调用信息中的action
	public static final String LOGIN_TYPE_KEY_PARTNER_CALL_ACTION = "action";
	/**
	 * The literal has a _LOG suffix that the constant name lacks.
	 */
	public static final String MTT_TBS_LOAD_FAIL = "MTT_TBS_LOAD_FAIL_LOG";
	public static final String MTT_SQLITE_UPGRADE_EXCEPTION = "MTT_SQLITE_UPGRADE_EXCEPTION";
	/**
	 * The value contains EXECUTE, which the constant name leaves out.
	 */
	public static final String MTT_SQLITE_EXCEPTION = "MTT_SQLITE_EXECUTE_EXCEPTION";
	public static final String MTT_SQLITE_BM_EXCEPTION = "MTT_SQLITE_BM_EXCEPTION";
	public static final String MTT_SQLITE_OTHER_PROCESS_EXCEPTION = "MTT_SQLITE_OTHER_PROCESS_EXCEPTION";
	public static final String MTT_PAGE_EXCEPTION = "MTT_PAGE_EXCEPTION";
	public static final String MTT_SKIN_LOAD_ERROR = "MTT_SKIN_LOAD_ERROR";
	public static final String MTT_INTEGRAL_CENTER = "MTT_INTEGRAL_CENTER";
	public static final String MTT_SETTING_LOAD_ERROR = "MTT_SETTING_LOAD_ERROR";
	public static final String MTT_CORE_DIRECT_INFO = "MTT_CORE_DIRECT_INFO";
	public static final String MTT_ACCOUNT_CENTER_REFRESH_TOKEN = "MTT_ACCOUNT_CENTER_REFRESH_TOKEN";
	/**
	 * The GUID and WUP watch codes differ only in that middle word.
	 */
	public static final String MTT_GUID_WATCH = "MTT_GUID_WATCH";
	public static final String MTT_WUP_WATCH = "MTT_WUP_WATCH";

	// 天气
	public static final String MTT_WEATHER_INFO = "MTT_WEATHER_INFO";

	// 输入法自跳转
	public static final String SOGOU_INPUTMETHOD_THRD_CALL = "sogou_inputmethod_thrd_call";

	//页面卡顿
    public static final String MTT_UPLOAD_UI_WATCHER = "MTT_UPLOAD_UI_WATCHER";

    //消息卡顿
    public static final String MTT_UPLOAD_MSG_WATCHER = "MTT_UPLOAD_MSG_WATCHER";

    
    //首屏启动
    public static final String MTT_UPLOAD_BOOT_CONSUME = "mtt_upload_boot_consume";
    
	//推送相关上报信息
	//推送UT统计内容信息
	public static final String MTT_UPLOAD_PUSH = "MTT_UPLOAD_PUSH_V4";

	//下载相关上报信息
	public static final String MTT_UPLOAD_DOWNLOAD = "MTT_UPLOAD_DOWNLOAD";
	/**
	 * The literal MTT_ZZH2 does not follow the constant name; search records by the literal.
	 */
	public static final String MTT_DOWNLOAD_DOWNLOADCENTER_APK_DOWNLOAD_YYB = "MTT_ZZH2";
	
	//小说预缓存相关上报信息
	//小说预缓存上报内容信息
	public static final String MTT_UPLOAD_NOVEL_CACHE="MTT_UPLOAD_NOVEL_CACHE"; //新增,删除,更新预缓存
	/**
	 * Each novel pre-cache code equals its own constant name, so these can be matched by name.
	 */
	public static final String MTT_UPLOAD_NOVEL_DIFF="MTT_UPLOAD_NOVEL_DIFF"; //发现不同章节
	public static final String MTT_UPLOAD_NOVEL_CHAPTERS="MTT_UPLOAD_NOVEL_CHAPTERS"; //缓存章节数目
	public static final String MTT_UPLOAD_NOVEL_CON_ERR="MTT_UPLOAD_NOVEL_CON_ERR";		//章节内容错误
	public static final String MTT_UPLOAD_NOVEL_GET_CON ="MTT_UPLOAD_NOVEL_GET_CON"; //获取章节内容
	public static final String MTT_UPLOAD_NOVEL_OFF_STATUS ="MTT_UPLOAD_NOVEL_OFF_STATUS"; //在离线模式下获取状态下上报预缓存
	public static final String MTT_UPLOAD_NOVEL_DELETE ="MTT_UPLOAD_NOVEL_DELETE"; //直接剔除预缓存
	public static final String MTT_UPLOAD_NOVEL_SAVE_CON ="MTT_UPLOAD_NOVEL_SAVE_CON"; //章节内容保存失败
	public static final String MTT_UPLOAD_NOVEL_REQ_CONTENT ="MTT_UPLOAD_NOVEL_REQ_CONTENT"; //章节内容请求失败
	/**
	 * The literal repeats the name's spelling exactly; match it as written.
	 */
	public static final String MTT_UPLOAD_NOVEL_HEARDER ="MTT_UPLOAD_NOVEL_HEARDER";	 //章节内容HEADER异常
	
	//Plugin 离在线上报信息
	//插件离在线上报内容信息
	public static final String MTT_UPLOAD_PLUGIN="MTT_UPLOAD_PLUGIN";  //插件集中上报日志
	/**
	 * Declared in the plugin group but written as its own code, separate from MTT_UPLOAD_PLUGIN.
	 */
	public static final String MTT_UPLOAD_PAD_INFO="MTT_UPLOAD_PAD_INFO";  //pad插件日志
	//新模块上报加载插件的信息
	public static final String MTT_STAT_FILE="MTT_STAT_FILE";

	
	public static final String MTT_PLUGIN_MUTI="MTT_PLUGIN_MUTI";
	
	
	//page 日志
	public static final String MTT_URL_PARAMS_LINK_TO="linkto";
	
	/**
	 * Paired with linkto above; both are lower-case URL parameter names rather than event codes.
	 */
	public static final String MTT_URL_PARAMS_LINK_TYPE="linktype";
	public static final String MTT_FASTLINK = "MTT_FASTLINK";
	//页面互动数据上报dkey
	public static final String MTT_INFO_QCUP = "MTT_INFO_QCUP";
	/**
	 * The INFO, FEEDS and plugin QCUP-style codes are three distinct literals.
	 */
	public static final String MTT_FEEDS_QCUP = "MTT_FEEDS_QCUP";
	public static final String MTT_FEEDS_PLUGIN = "MTT_FEEDS_PLUGIN";
	//UT统计信息
	public static final String MTT_STAT_NATIVE_USE_TIME = "MTT_STAT_NATIVE_USE_TIME";
	// 统计列表耗时
	public static final String MTT_STAT_UNIT_TIME_NEW = "MTT_STAT_UNIT_TIME_NEW";
	/**
	 * home and feeds are lower-case unit labels, not event codes; they follow the list-timing
	 * code.
	 */
	public static final String USE_TIME_UNIT_HOME = "home";
	public static final String USE_TIME_UNIT_FEEDS = "feeds";
	//ut一般点击
	public static final String MTT_STAT_COMM_CONTENT = "MTT_STAT_NATIVE_CONTENT";
	/**
	 * MTT_STAT_COMM_CONTENT above is stored as MTT_STAT_NATIVE_CONTENT; the two COMMON_EVENT codes
	 * differ only by the _S suffix.
	 */
	public static final String MTT_STAT_COMMON_EVENT = "MTT_STAT_COMMON_EVENT";
	public static final String MTT_STAT_COMMON_EVENT_S = "MTT_STAT_COMMON_EVENT_S";
	
	//漫画下载速度统计
	public static final String MTT_COMIC_CONTENT = "MTT_COMIC_CONTENT";
	
	//x5 webview 内核监控
	public static final String X5_WEBVIEW_META_DATA = "MTT_X5_WEBVIEW_META_DATA";

    //beacon ut平台
    //页面编号的key
    public static final String KEY_CURRENT_PAGE = "current_page";
    //来源页面对应的数字
    public static final int CURRENT_PAGE_SEARCH = 0;//搜索页面
    /**
     * The source-page codes run 0 to 3, with 3 as the catch-all. They are ints, so they must be
     * turned into strings before going into a Map<String, String> for the report methods.
     */
    public static final int CURRENT_PAGE_SOGOU = 1;//搜狗页面
    public static final int CURRENT_PAGE_BAIDU = 2;//百度页面
    public static final int CURRENT_PAGE_OTHER = 3;//其他页面
    public static final String KEY_CURRENT_SEARCHENGINE = "current_searchengine";
    public static final String KEY_URL = "url";
    public static final String KEY_META_INFO = "meta_info";
    /**
     * REF is the only upper-case key in this group; qua2 is lower-case. Keep both exactly as
     * written.
     */
    public static final String BEACON_COMMON_PARAM_REF = "REF";
    public static final String BEACON_COMMON_PARAM_QUA2 = "qua2";
    //navigation boot
    public static final String KEY_BOOT_TIME = "key_boot_time";
    /**
     * The boot keys share the key_boot_ prefix; time, type and login are three separate entries.
     */
    public static final String KEY_BOOT_TYPE = "key_boot_type";
    public static final String KEY_BOOT_LOGIN = "key_boot_login";

    //默认上报队列和Key
    public final static String BEACON_DEFAULT_KEY = "BEACON_DKEY";
    //文件异常上报名称
    public final static String FILE_EXCEPTION = "FILE_EXCEPTION";
    /**
     * Lower-case event code, unlike most upper-case codes around it.
     */
    public final static String MTT_H5_GAME_EVENT = "mtt_h5game_event";
    //调试
    public final static String BEACON_DEBUG_STAT_ACTION = "DEBUG_ACTION";

    //h5宿主START回调事件上报
    public final static String MTT_STAT_H5_START = "MTT_STAT_H5_START";
    //h5登录耗时统计
    public static final String MTT_STAT_H5_LOGIN_TIME = "MTT_STAT_H5_LOGIN_TIME";
    //登录状态及耗时
    public static final String MTT_STAT_LOGIN_TIME = "MTT_STAT_LOGIN_TIME";
    //阅读时长
    public static final String MTT_READ_TIME = "MTT_READ_TIME";

	/**
	 * Upper-case event code declared apart from the search keys that follow.
	 */
	public static final String MTT_HEADSUP_QUICKSEARCH = "MTT_HEADSUP_QUICKSEARCH";

	/**
	 * kepler is lower-case, like the search keys below it.
	 */
	public static final String MTT_JD_KEPLER = "kepler";

	//搜索的上报内容
	//搜索请求
	public static final String SEARCH_REQUEST_ENTRY = "entry";
	/**
	 * Search request keys; entry here is the same literal as SEARCH_EVENT_KEY_ENTRY, so both
	 * constants write to one map key.
	 */
	public static final String SEARCH_REQUEST_EVENT_NAME = "event_name";
	public static final String SEARCH_REQUEST_KEYWORD = "query";
	public static final String SEARCH_REQUEST_TIME = "request_time";
	public static final String SEARCH_REQUEST_EXTRA_MSG = "msg";
	/**
	 * The constant names end in J and W, but the literals are gps1 and gps2.
	 */
	public static final String SEARCH_REQUEST_GPSJ = "gps1";
	public static final String SEARCH_REQUEST_GPSW = "gps2";
	public static final String SEARCH_REQUEST_NETWORK_STATUS = "network";
	public static final String SEARCH_REQUEST_SEARVER_IP = "server_ip";
	public static final String SEARCH_REQUEST_STATE = "state";
	public static final String SEARCH_RESPONSE_TIME = "return_time";
	public static final String SEARCH_RESPONSE_KEYWORD = "keyword";
	/**
	 * click2 is declared before click1; the digit in the literal, not the order, tells the two
	 * buttons apart.
	 */
	public static final String SEARCH_BOTTOM_BTN_CLICK = "click2";
	public static final String SEARCH_SKIP_BTN_CLICK = "click1";

	public static final String SEARCH_EGG_ID = "id";
	public static final String SEARCH_EGG_EXPOSE = "expose";
	/**
	 * tp is also SEARCH_HOTWORD_USER_EVENT_TYPE, so egg and hotword data share that key literal.
	 */
	public static final String SEARCH_EGG_OPERATOR_TYPE = "tp";

    //入口标识
	public static final String SEARCH_EVENT_KEY_ENTRY = "entry";

	//热词上报
	public static final String SEARCH_HOTWORD_EVENT = "hotword";
	/**
	 * wdtype and wd are parameter keys that go with the hotword code above.
	 */
	public static final String SEARCH_HOTWORD_TYPE = "wdtype";
	public static final String SEARCH_HOTWORD_WORD = "wd";
	public static final String SEARCH_HOTWORD_USER_EVENT_TYPE = "tp";

	//搜索框
	public static  final  String SERACH_EVENT = "v_search";
	/**
	 * Keys for the search-box code SERACH_EVENT; action is the same literal as
	 * LOGIN_TYPE_KEY_PARTNER_CALL_ACTION.
	 */
	public static final String SEARCH_EVENT_KEY_ACTION = "action";
	public static final String SEARCH_EVENT_KEY_RWORD = "r_word";
	public static final String SEARCH_EVENT_KEY_SOURCE = "source";
	public static final String SEARCH_EVENT_KEY_UTYPE = "u_type";
	public static final String SEARCH_EVENT_KEY_CTYPE = "c_type";
	public static final String SEARCH_EVENT_KEY_TARGET = "target";

	/**
	 * websearch is a separate code from v_search, and kw is its keyword key.
	 */
	public static final String SEARCH_PATH_EVENT = "websearch";
	public static final String SEARCH_PATH_WORD = "kw";



}
