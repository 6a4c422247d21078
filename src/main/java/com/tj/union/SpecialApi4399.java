/*
 * Wraps calls to the SsjjFNSpecial dispatcher and holds the function names, parameter keys and
 * result codes they use. Each static helper packs its arguments into an SsjjFNParams under the
 * PARAM_KEY strings, or passes null when there are none, then calls invoke with an API name,
 * leaving the result to the caller's listener. AssiFunc maps numeric feature ids to labels, and
 * ShareItem carries the fields that share reads.
 */
package com.tj.union;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;

import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.SsjjFNSpecial;

public class SpecialApi4399
{
	public static final String Ssjj_SDK_API_VERSION = "3.7.8.0";
	public static final String Ssjj_ASSI_API_VERSION = "3.7.6.0";
	
	/**
	 * Status codes; the same small integers are reused by CODE_4399_GET_ASSI_SUPPORT_LIST_*,
	 * CODE_PAY_* and the senseless bind codes, so a code has meaning only for the call whose
	 * listener received it.
	 */
	public static final int CODE_FAILED = 0;
	public static final int CODE_SUCCEED = 1;
	public static final int CODE_CANCLE = 2;
	public static final int CODE_LOADING = 3;
	
	/**
	 * The string value, not the constant's name, is what reaches invoke as the function name.
	 */
	public static final String API_4399ConfirmQRCodeLoginFunc = "4399ConfirmQRCodeLoginFunc";
	public static final String API_4399SenselssAccountSetFunc = "4399SenselessAccountSetFunc";
	public static final String API_4399SenselessGetBindInfo = "4399SenselessGetBindInfo";
	
	/**
	 * Keys naming entries in an SsjjFNParams, not functions.
	 */
	public static final String KEY_ASSI_FUNCS = "4399_api_assi_funcs";
    public static final String KEY_UPLOAD_LOADING_CURRENT_FUNCS = "4399_api_upload_loading_current_funcs";
    public static final String KEY_UPLOAD_LOADING_TOTAL_FUNCS = "4399_api_upload_loading_total_funcs";
    
    //qrcurl
    public static final String PARAM_KEY_QRC_URL = "4399_param_qrc_url";
    
    //share func and param
    public static final String API_4399Share = "4399Share";
    /**
     * Keys under which share stores each ShareItem field and the type argument.
     */
    public static final String PARAM_KEY_SHARE_ITEM_TITLE = "4399_param_share_item_title";
    public static final String PARAM_KEY_SHARE_ITEM_DESC = "4399_param_share_item_desc";
    public static final String PARAM_KEY_SHARE_ITEM_LINK = "4399_param_share_item_link";
    public static final String PARAM_KEY_SHARE_ITEM_IMAGE_PATH = "4399_param_share_item_image_path"; 
    public static final String PARAM_KEY_SHARE_TYPE = "4399_param_share_type";
    public static final String PARAM_KEY_SHARE_ITEM_IS_ADD_PARMS = "4399_param_share_item_is_add_params";
    
    //upload picture func and param
    public static final String API_4399UploadPictureFunc = "4399UploadPictureFunc";
    /**
     * Keys filled by uploadPicture with addObj, unlike the string keys filled by add elsewhere in
     * this class.
     */
    public static final String PARAM_KEY_UPLOAD_PICTURE = "4399_param_upload_picture";
    public static final String PARAM_KEY_UPLOAD_IS_SHRINK = "4399_param_upload_is_shrink";
    
    //check assi
    public static final String API_4399AssiSupportFunc = "4399AssiSupportFunc";
    public static final String API_4399CheckAssiSupportFunc = "4399CheckAssiFupportFunc";
    public static final int CODE_4399_GET_ASSI_SUPPORT_LIST_FAILED = 0;
    public static final int CODE_4399_GET_ASSI_SUPPORT_LIST_SUCCEED = 1;
    //login by qr code
    public static final String API_4399LoginByQRCodeFunc = "4399LoginByQRCodeFunc";
  //check sdk pay support
    public static final String API_4399SenselessIsSupportPay = "4399SenselessIsSupportPay";
    public static final int CODE_PAY_SUPPORT = 1;
    public static final int CODE_PAY_NOT_SUPPORT = 2;
    public static final String PARAM_KEY_SENSELESS_GET_BINDINFO = "4399_param_get_bindinfo";
    public static final int CODE_SUCCESS_SENSELESS_UNBIND = 4;
    public static final int CODE_SUCCESS_SENSELESS_BINDED = 5;
    
    
    /**
     * Feature ids, used as SparseArray keys in doForFuncList; getNameById turns one into a label.
     */
    public static class AssiFunc
    {
        //********************************************************
        // 功能列表
        //********************************************************

        public static final int SHARE_GAME = 1001;// 分享游戏
        public static final int SHARE_IMG = 1002;// 分享图片

        public static final int NOTICE = 2001;// 公告
        public static final int SHOW_PIC = 2002;// 图片
        public static final int SHOW_OCS = 2003;// 客服系统

        public static final int WEB_USER = 3001;// 个人中心
        public static final int WEB_BBS = 3002;// 论坛
        public static final int WEB_CHARGE = 3003;// 充值
        public static final int WEB_HOME = 3004;// 官网
        public static final int WEB_ACTIVITY = 3005;// 活动
        public static final int WEB_GIFT = 3006;// 礼包

        public static final int MENU_HIDE = 4001;// 隐藏
        public static final int SHOW_SOCIETY = 5001;// 圈子

        /**
         * Starts from a placeholder label, so an id not in the switch, such as 6001, returns that
         * placeholder instead of null; each case sets its label and breaks.
         */
        public static String getNameById(int id)
        {

            String name = "新东西?";
            switch (id)
            {

            case SHARE_GAME:
                name = "分享游戏";
                break;

            case SHARE_IMG:
                name = "分享图片";
                break;

            case NOTICE:
                name = "通知";
                break;

            case SHOW_PIC:
                name = "图片";
                break;

            case SHOW_OCS:
                name = "客服";
                break;

            case WEB_USER:
                name = "个人中心";
                break;

            case WEB_BBS:
                name = "论坛";
                break;

            case WEB_CHARGE:
                name = "充值";
                break;

            case WEB_HOME:
                name = "官网";
                break;

            case WEB_ACTIVITY:
                name = "活动";
                break;

            case WEB_GIFT:
                name = "礼包";
                break;

            case SHOW_SOCIETY:
                name = "圈子";
                break;

            case MENU_HIDE:
                name = "隐藏";
                break;
            }

            return name;
        }
    }
	
	public static class ShareItem
	{
        /**
         * Package-private, so only classes in com.tj.union can refer to these type strings.
         */
        static final String TYPE_WX_TIME_LINE = "wechat_time_line";// 微信朋友圈
        static final String TYPE_WX_FRIEND    = "wechat_friend";   // 微信好友

        /**
         * Public fields left null by the no-argument constructor; share sends whatever they hold.
         */
        public String title;
        public String desc;
        public String link;
        public String imgUrl;

        public ShareItem()
        {

        }

        public ShareItem(String title, String desc, String link, String imgUrl)
        {
            this.title = title;
            this.desc = desc;
            this.link = link;
            this.imgUrl = imgUrl;
        }

	}
	
    /**
     * Passes null params, so the call carries only the function name and the listener.
     */
    public static void confirmQRCodeLogin(Activity activity, SsjjFNListener listener)
    {
        SsjjFNSpecial.getInstance().invoke(activity, API_4399ConfirmQRCodeLoginFunc, null, listener);
    }

    public static void getAssiSupportFuncs(Activity activity, SsjjFNListener listener)
    {

        SsjjFNSpecial.getInstance().invoke(activity, API_4399CheckAssiSupportFunc, null, listener);

    }

    public static void uploadPicture(Activity activity, Object pictureInfo, boolean isShrink, SsjjFNListener listener)
    {
        SsjjFNParams params = new SsjjFNParams();
        params.addObj(PARAM_KEY_UPLOAD_PICTURE, pictureInfo);
        params.addObj(PARAM_KEY_UPLOAD_IS_SHRINK, isShrink);

        SsjjFNSpecial.getInstance().invoke(activity, API_4399UploadPictureFunc, params, listener);
    }
    
    public static void share(Activity activity, ShareItem shareItem, String type, SsjjFNListener listener)
    {
        SsjjFNParams params = new SsjjFNParams();
        // A null item is replaced with an empty one, so all four item keys are still added, each
        // with a null value.
        if (shareItem == null)
        {
            shareItem = new ShareItem();
        }
        params.add(PARAM_KEY_SHARE_ITEM_TITLE, shareItem.title);
        params.add(PARAM_KEY_SHARE_ITEM_DESC, shareItem.desc);
        params.add(PARAM_KEY_SHARE_ITEM_LINK, shareItem.link);
        params.add(PARAM_KEY_SHARE_ITEM_IMAGE_PATH, shareItem.imgUrl);
        params.add(PARAM_KEY_SHARE_TYPE, type);
        // This key is sent on every share, always with an empty string.
        params.add(PARAM_KEY_SHARE_ITEM_IS_ADD_PARMS, "");

        SsjjFNSpecial.getInstance().invoke(activity, API_4399Share, params, listener);
    }
    
    //扫二维码登录
    public static void loginByQRCode(Activity activity, String qrurl, SsjjFNListener listener)
    {

        SsjjFNParams params = new SsjjFNParams();
        params.add(SpecialApi4399.PARAM_KEY_QRC_URL, qrurl);
        SsjjFNSpecial.getInstance().invoke(activity, SpecialApi4399.API_4399LoginByQRCodeFunc, params, listener);

    }
    
	/**
	 * Reads a feature table passed as an untyped object: only a SparseArray is cast, anything else
	 * or an empty table returns early, then the listener for SHARE_GAME is looked up.
	 */
	private void doForFuncList(Object funcobj)
	{
		SparseArray<View.OnClickListener> array = null;
		
		if (funcobj instanceof SparseArray) 
		{
	    	// The cast is unchecked because generic types are erased at runtime; a SparseArray
	    	// holding other element types passes the instanceof test and fails only when an
	    	// element is used as a listener.
	    	@SuppressWarnings("unchecked")
			SparseArray<View.OnClickListener> a = (SparseArray<View.OnClickListener>) funcobj;
	    	array = a;
		}
		
		if (array == null || array.size() <= 0) 
		{
			return ;
		}
		
		int key = AssiFunc.SHARE_GAME;
		 
		// SparseArray.get returns null when the key is absent, so listener is null if the table
		// has no SHARE_GAME entry.
		View.OnClickListener listener = array.get(key);
		
	}
    
}
