/*
 * Collects the string keys, action values, numeric codes and endpoint addresses the SDK shares,
 * with no behaviour of its own. Top-level fields cover request keys, plugin type codes, view codes
 * and server endpoints. Nested classes group related names: SharedPreferences holds a storage file
 * name and its keys, ConfigMsg the field names of a menu configuration entry, and Even the
 * analytics event names. Only the block from CHANNEL_NAME to PLUGIN_TYPE_DOWNLOAD is final; the
 * view codes, URL_LOGIN, VERIFYCODE and VIEWFLAG are instance fields.
 */
package com.bradara.sdk;

public class ConstantValue {

    public static final String CHANNEL_NAME = "SDKchannel"; // 渠道名

    /**
     * Each constant here is the key name under which a value is sent or read, not the value
     * itself; ACTION, for instance, is the key that values such as CONFIG_ACTION and UPDATE_ACTION
     * below fill.
     */
    public static final String TYPE = "type"; // type
    public static final String GAMEID = "gid"; // 游戏id
    public static final String SERVICEID = "sid"; // 服务器id
    public static final String CHANNELID = "cid"; // 渠道id
    public static final String ACTION = "action"; // action
    public static final String MAC = "mac"; // mac

    public static final String UID = "uid"; // 用户uid
    /**
     * GAMEKEY and APPKEY hold identical text, so code using either name reads or writes the same
     * entry.
     */
    public static final String GAMEKEY = "app_key";
    public static final String DEVICENO = "deviceno";
    public static final String APPKEY = "app_key";
    public static final String PRIVATEKEY = "privatekey";
    public static final String DEVICETOKEN = "devicetoken";

    public static final String CONFIG_ACTION = "menuall"; // 配置文件的action
    public static final String UPDATE_ACTION = "getver";

    public static final String JSONDATA = "jsondata";
    public static final String CHANNEL_RESULT = "channel_result";

    /**
     * Plugin type codes are the consecutive ints 1 to 6, one per plugin kind; as static final
     * compile-time constants they are copied into the classes that use them, so changing one needs
     * those classes recompiled.
     */
    public static final int PLUGIN_TYPE_USER = 1; // 会员插件
    public static final int PLUGIN_TYPE_PAY = 2; // 支付插件
    public static final int PLUGIN_TYPE_PUSH = 3; // PUSH插件
    public static final int PLUGIN_TYPE_SHARE = 4; // share插件
    public static final int PLUGIN_TYPE_ANALYTICS = 5; // 统计插件
    public static final int PLUGIN_TYPE_DOWNLOAD = 6; // 下载插件

    /**
     * These view codes are neither static nor final, so they are read through a ConstantValue
     * object and each object carries its own changeable copy.
     */
    public int SPLASHVIEW = 1;
    public int LOGINVIEW = 2;

    public int WEBVIEW_BBS = 3;
    public int MSGVIEW = 4; // 消息中心
    public int MOREVIEW = 5;
    public int FINDPWD = 6;

    public int FINISH = 17;

    /** ******************服务器地址************** */
    public static String URL = "https://gamesdk.gameportal.example/sdk102/api.php";
    /**
     * Like URL above, these endpoints are static but not final, so they can be reassigned while
     * the app runs and later reads in the same process see the new value.
     */
    public static String ERROR_LOG_URL = "https://csdkelog.vendor.example/sdk_error_log.php"; // 记录报错日志
    /**
     * idCardURL and switchDialogURL hold the same address; both, like getMsgUrl, end with a
     * question mark so query parameters can be appended straight after.
     */
    public static String idCardURL = "https://capi.vendor.example/vendorapi/sdk_real_verification.php?"; // 实名制验证url
    public static String getBalanceUrl ="https://capi.pay.sdk.vendor.example/pay.php"; // 充值的url
    public static String switchDialogURL = "https://capi.vendor.example/vendorapi/sdk_real_verification.php?"; // 实名制验证完成后查换账号弹框url
	public static String getMsgUrl = "https://capi.vendor.example/vendorsdk/opinion_test.php?"; // 获取推送消息的url



    public String URL_LOGIN = "";

    public static class URL {

	}

    /**
     * Static, non-final names for local key-value storage; most keys come in pairs where a _FLAG
     * key sits beside the value key.
     */
    public static class SharedPreferences {
        public static String _65_SHAREDPREFERENCESFILE = "_65_SharedPreferences"; //公用的SharedPreferences文件名
        public static String PASSWORD = "password";		//密码本地存储键值
        public static String USERNAME = "username"; 		//用户名本地存储键值
        public static String TOURISTPASSWORD = "touristpassword"; //游客密码本地存储键值
        public static String TOURISTUSERNAME = "touristusername"; //游客用户名本地存储键值

        public static String USERINFOJSON = "USERINFOJSON";//用户信息本地存储键值
        public static String CONFIG_VERSION_FILE = "config_version_file";//配置信息版本本地存储文件
        public static String CONFIG_VERSION = "configVersion";			//配置信息版本号本地存储文件
        public static String CONFIG_REMOTE_VERSION = "config_remote_version"; //配置信息版本号本地存储键值
        public static String CONFIG_REMOTE_VERSION_FLAG = "config_remote_version_flag";//配置信息版本远程false/true 本地false/true 存储标志
        public static String CONFIG_FIST_ENTER = "config_fist_enter";			
        public static String CONFIG_FIST_ENTER_FLAG = "config_fist_enter_flag";   //用户是否第一次登录标志
        public static String CONFIG_VERIFY_CODE = "config_verify_code";			
        public static String CONFIG_VERIFY_CODE_FLAG = "config_verify_code_flag";
        public static String CONFIG_PHONENUM_VERIFY_CODE = "config_phonenum_verify_code";
        public static String CONFIG_PHONENUM_VERIFY_CODE_FLAG = "config_phonenum_verify_code_flag";
        public static String CONFIG_VERIFY_CODE_LIMIT_TIME = "verify_code_limit_time";  //手机获取验证码的次数
        public static String CONFIG_VERIFY_CODE_LIMIT_TIME_FLAG = "verify_code_limit_time_flag";
        public static String CONFIG_VERIFY_CODE_EXPIRETIME = "config_verify_code_expiretime"; //验证码过期时间
        public static String CONFIG_VERIFY_CODE_EXPIRETIME_FLAG = "config_verify_code_expiretime_flag";
        public static String CONFIG_VERIFY_CODE_RESENDGAP = "config_verify_code_expiretime_resendgap"; //验证码重新发送时间间隔
        public static String CONFIG_VERIFY_CODE_RESENDGAP_FLAG = "config_verify_code_resendgap_flag";
        public static String CONFIG_USERNAME = "config_username";			//用户名
        public static String CONFIG_USERNAME_FLAG = "config_username_flag"; //用户名是否在本地保存
        public static String CONFIG_PHONE_CODE = "config_phone_code";			//手机国家对应国家码
        public static String CONFIG_PHONE_CODE_FLAG = "config_phone_code_flag";//手机国家码是否在本地保存
        public static String ACTIVE = "active";
        public static String ACTIVE_FLAG = "active_flag";
        public static String AUTO_LOGIN = "auto_login";
        public static String AUTO_LOGIN_FLAG = "auto_login_flag";
        public static String FIRST_ENTER_GAME = "first_enter_game";
        public static String FIRST_ENTER_GAME_FLAG = "first_enter_game_flag";
        public static String FIRST_CREATE_FB = "first_create_fb";
        public static String FIRST_CREATE_FB_FLAG = "first_create_fb_flag";
        public static String CHANGE_ACCOUNT = "change_account";
        public static String CHANGE_ACCOUNT_FLAG = "change_account_flag";
        public static String DEVICENO = "deviceno";
        public static String DEVICENO_FLAG = "deviceno_flag";
        
        
        public static String FIRSTENTER2 = "first_enter_2";
        public static String FIRSTENTERFLAG2 = "first_enter_game_2";
        
        public static String CONFIG_MSG_PROMPT_AMOUNT =  "config_msg_prompt_amount";
        public static String CONFIG_MSG_PROMPT_AMOUNT_FLAG =  "config_msg_prompt_amount_flag";
        
        public static String SAME_APP =  "same_app";
        public static String SAME_APP_FLAG =  "same_app_flag";
        
        public static String FIRST_INSTALL =  "first_install";
        public static String FIRST_INSTALL_FLAG =  "first_install_flag";
        
        public static String ACTIVE_IDFV =  "active_idfv";
        public static String ACTIVE_IDFV_FLAG =  "first_install_flag";
        
    }
    
    /**
     * Key names read from a menu configuration entry; TYPE and ACTION here hold the same text as
     * the outer TYPE and ACTION, while URL here is a plain key unrelated to the outer URL
     * endpoint.
     */
    public static class ConfigMsg {
    	public static String ID = "id";
    	public static String PID = "pid";
    	public static String NAME = "name";
    	public static String ACTION = "action";
    	public static String SRC = "src";
    	public static String TYPE = "type";
    	public static String URL = "url";
    	public static String POS = "pos";
    	public static String TOOLBAR = "toolbar";
    }
    /**处理统计事件常量类*/
    public static class Even{
    	/**
    	 * Each event string matches its constant name except the two close events, whose strings
    	 * differ, so searches for an event should use the string value.
    	 */
    	public static String even_phone_regist_1step="even_phone_regist_1step";
    	public static String even_phone_regist_2step="even_phone_regist_2step";
    	public static String even_phone_regist_3step="even_phone_regist_3step";
    	public static String closeeven_regist_meum_three_icon="closeeven_regist_meum_loginselect";//注册第一步关闭按钮
    	public static String closeeven_regist_meum_quick_login="closeeven_regist_meum_quicklogin";//注册第一步点击快速登陆
    	public static String even_phone_regist_codeSendSussec="even_phone_regist_codeSendSussec";//注册第二步验证码发送成功
    	public static String even_phone_regist_click_getCodeButton="even_phone_regist_click_getCodeButton";//注册第二步点击获取验证码
    }

    /**
     * Key names kept outside any nested class; they are static, unlike VERIFYCODE and VIEWFLAG
     * below, which are read through an object.
     */
    public static String WEBVIEWURL = "webviewUrl";
    public static String TITLENAME = "titleName";
    public static String SUBMENU = "submenu";
    public static String TOOLBARFLAG = "toolbarFlag";
    public String VERIFYCODE = "10690000000000000";

    public  String VIEWFLAG = "VIEWFLG";
}
