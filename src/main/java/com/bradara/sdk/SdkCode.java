package com.bradara.sdk;

/**
 * 返回码定义
 */
public class SdkCode {

	/* 公共基础返回码 */
	/** 登陆成功 */
	public static final int CODE_LOGIN_SUCCESS = 1;
	/** 登陆失败 */
	public static final int CODE_LOGIN_FAIL = 2;
	/** 取消登陆 */
	public static final int CODE_LOGIN_CANCEL = 4;



	/** 支付开始 */
	public static final int CODE_PAY_START = 5;
	/** 支付失败 */
	public static final int CODE_PAY_FAIL = 6;
	/** 支付成功 */
	public static final int CODE_PAY_SUCCESS = 10;
	/** 取消支付 */
	public static final int CODE_PAY_CANCEL = 8;

	/** 注册成功 */
	public static final int CODE_REGISTER_SUCCESS = 22;
	/** 注册失败 */
	public static final int CODE_REGISTER_FAIL = 20;
	/** 取消注册 */
	public static final int CODE_REGISTER_CANCEL = 18;

	/** 初始化成功 */
	public static final int CODE_INIT_SUCCESS = 13;
	/** 初始化失败 */
	public static final int CODE_INIT_FAIL = 12;
	/** 退出成功 */
	public static final int CODE_LOGOUT_SUCCESS = 15;
	/** 退出失败 */
	public static final int CODE_LOGOUT_FAIL = 14;
	/** 换帐号失败 */
	public static final int CODE_CHANGE_ACCOUNT_FAIL = 16;

}
