/*
 * Connects the game-facing SsjjFNAdapter calls to the _65 channel SDK. init registers one
 * I65SDKListener whose callbacks turn channel init, login, logout, account-switch and exit results
 * into calls on the FN listeners, so init has to run before login, pay or the exit dialog. The
 * log* methods cache role and server values in fields, which submitData and pay read later. Exit
 * goes in two steps: showPlatformExitDialog stores the listener and asks the channel to exit, and
 * the answer comes back through onExit. Lifecycle methods call super and then forward to _65SDK.
 */
package com.lanvelor.fnsdk.platform;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com._65.sdk.I65SDKListener;
import com._65.sdk.UserExtraData;
import com._65.sdk.XYSDKAdapter;
import com._65.sdk._65SDK;
import com._65.sdk.plugin._65Pay;
import com._65.sdk.plugin._65User;
import com.bradara.sdk.bean.PayParams;
import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.SsjjFNAdapter;
import com.lanvelor.fnsdk.core.SsjjFNException;
import com.lanvelor.fnsdk.core.SsjjFNLogManager;
import com.lanvelor.fnsdk.core.SsjjFNSplashManager;
import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.entity.SsjjFNTag;
import com.lanvelor.fnsdk.core.entity.SsjjFNUser;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNOrderListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListenerImpl;

import org.json.JSONException;
import org.json.JSONObject;

public class FNAdapterHuoTun2 extends SsjjFNAdapter {

  /**
   * Assigned by init, login and pay; onExit's fallback dialog and the float bar shown after login
   * use it, so it is null until one of those has run.
   */
  private Activity mActivity;
  /**
   * Empty until a channel login succeeds or logLoginFinish gets a non-blank uid; passed to the log
   * manager calls as the user id.
   */
  private String mUid = "";
  /**
   * Starts as an SsjjFNUserListenerImpl so login and logout callbacks have a target before
   * setUserListener replaces it.
   */
  private SsjjFNUserListener mUserListener = new SsjjFNUserListenerImpl(null);
  /**
   * Holds "<orderId>_<uid>" as built in getOrderId's onCompleted; pay keeps only the text before
   * the first underscore.
   */
  private String mFNSDKOrderId = "";

  private String mRoleId = "";
  private String mRoleName = "";
  /**
   * Defaults to "1" so submitData has a level even when logCreateRole runs before any level is
   * reported.
   */
  private String mRoleLevel = "1";
  /**
   * Kept as text and parsed to an int only in submitData.
   */
  private String mServerId = "";
  private String mServerName = "";
  private SsjjFNExitDialogListener mExitDialogListener;

  /**
   * Copies this channel's constants into the shared FNConfig statics, which toUser later writes
   * into the user's ext JSON as fnpid and fngid.
   */
  FNAdapterHuoTun2() {
    FNConfig.fn_gameId = FNConfigHuoTun2.fn_gameId;
    FNConfig.fn_platformId = FNConfigHuoTun2.fn_platformId;
    FNConfig.fn_platformTag = FNConfigHuoTun2.fn_platformTag;
  }

  /**
   * Completes at once without calling the channel; the channel exit flow goes through
   * showPlatformExitDialog instead.
   */
  @Override
  public void exit(SsjjFNExitListener exitListener) {
    exitListener.onCompleted();
  }

  @Override
  public void hideFloatBar(Activity activity) {
    super.hideFloatBar(activity);
    _65User.getInstance().hideSdkFloatWindow();
  }

  @Override
  public void init(final Activity activity, final SsjjFNInitListener initListener) {

    activity.runOnUiThread(new Runnable() {

      @Override
      public void run() {
        mActivity = activity;

        SsjjFNLogManager.getInstance().logAppOpen(activity);

        SsjjFNSplashManager.showSplash(activity);
        _65SDK
            .getInstance()
            .setSDKListener(
                new I65SDKListener() {
                  @Override
                  public void onResult(int i, String s) {
                    LogUtil.i("回调 code:" + i + "  msg :" + s);
                  }

                  // 渠道初始化结果回调
                  @Override
                  public void onInitResult(int code, String msg) {
                    // Only CODE_INIT_SUCCESS counts as success; any other code reports failure.
                    if (code == XYSDKAdapter.CODE_INIT_SUCCESS) {
                      // 初始化成功
                      if (initListener != null) {
                        initListener.onSucceed();
                      }
                    } else {
                      // 初始化失败
                      if (initListener != null) {
                        initListener.onFailed("初始化失败");
                      }
                    }
                  }

                  // 渠道登录结果回调
                  @Override
                  public void onLoginResult(int code, String msg) {

                    LogUtil.i("登录回调 code:" + code + "  msg :" + msg);

                    // CODE_LOGIN_SUCCESS is the only login success. msg must be JSON with s_token
                    // and s_uid, and a missing key lands in the catch as a login failure.
                    if (code == XYSDKAdapter.CODE_LOGIN_SUCCESS) {

                      // 登录成功
                      try {
                        // A missing s_token or s_uid makes getString throw, so the user listener
                        // is never given a half-filled user.
                        JSONObject jsonObject = new JSONObject(msg);
                        String token = jsonObject.getString("s_token");
                        String uid = jsonObject.getString("s_uid");
                        SsjjFNUser user = toUser(uid, token);

                        // mUid is stored before the user listener is called, so log calls made
                        // from inside onLoginSucceed already see the new uid; afterwards the
                        // channel float window is shown.
                        mUid = user.uid;
                        // 登录回调
                        mUserListener.onLoginSucceed(user);

                        // 显示悬浮窗
                        showFloatBar(mActivity);

                      } catch (JSONException e) {
                        e.printStackTrace();
                          // Both failure paths call mUserListener without a null check, unlike the
                          // logout branches.
                          mUserListener.onLoginFailed("登录失败：解析失败");
                      }

                    } else {
                      // 登录失败
                        mUserListener.onLoginFailed("登录失败：" + msg);
                    }
                  }

                  // 渠道注销结果回调
                  @Override
                  public void onLogoutResult(int code, String msg) {
                    // Only CODE_LOGOUT_SUCCESS is treated as a logout; other codes are dropped.
                    if (code == XYSDKAdapter.CODE_LOGOUT_SUCCESS) {
                      // 注销成功
                        if (mUserListener != null) {
                            // Any other logout code gives no callback to the game.
                            mUserListener.onLogout();
                        }
                    }
                  }

                  // 渠道支付结果回调
                  @Override
                  public void onPayResult(int code, String msg) {
                  }

                  // 切换账号回调
                  @Override
                  public void onSwitchAccount(int code, String msg) {
                    LogUtil.i("切换帐号回调code:" + code + "  msg :" + msg);

                    // A successful switch (CODE_SWITCH_ACCOUNT) is reported to the game as a
                    // logout.
                    if (code == XYSDKAdapter.CODE_SWITCH_ACCOUNT) {
                      // 切换登录成功
                        if (mUserListener != null) {
                            mUserListener.onLogout();
                        }
                    }
                  }

                  // 渠道防沉迷回调
                  @Override
                  public void onAntiAddiction(int i, String s) {
                  }

                  // 渠道退出结果回调
                  @Override
                  public void onExit(int code, String msg) {
                    LogUtil.i("=======退出游戏处理=========" + code + msg);

                    // Exit codes: 8 or 34 confirm exit, CODE_EXIT_GAME_DIALOG means the game
                    // shows its own dialog, 9 or 44 cancel. Any other code is ignored.
                    // mExitDialogListener is set only by showPlatformExitDialog, so that call
                    // must come before this callback.
                    if (code == 8 || code == 34) {
                      // Codes 8 and 34 call onExit directly with no dialog.
                      mExitDialogListener.onExit();
                    } else if (code == XYSDKAdapter.CODE_EXIT_GAME_DIALOG) {
                      // 渠道不提供退出界面，游戏调用自己的退出界面
                      AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                      // The dialog needs mActivity, which init set earlier in this same runnable.
                      builder.setMessage("确定退出吗？");
                      builder.setPositiveButton(
                          "退出",
                          new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                              dialog.dismiss();
                              // The positive button dismisses the dialog first, then reports the
                              // exit.
                              mExitDialogListener.onExit();
                            }
                          });
                      builder.setNegativeButton(
                          "取消",
                          new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                              dialog.dismiss();
                              // The negative button reports a cancel, and the game keeps running.
                              mExitDialogListener.onCancel();
                            }
                          });
                      builder.show();
                    } else if (code == 9 || code == 44) {
                      mExitDialogListener.onCancel();
                    }
                  }
                });
        // 调用渠道初始化接口
        _65SDK.getInstance().init(mActivity);
      }
    });
  }

  /**
   * Builds a UserExtraData from the cached role and server fields; type is the value passed by
   * logCreateRole, logEnterGame or logRoleLevel.
   */
  private void submitData(int type) {
    // 上传角色数据
    int tempServerId = 0;
    try {
      // A non-numeric server id such as "s12" prints a stack trace and leaves the id at 0, while
      // "12" gives 12.
      tempServerId = Integer.parseInt(mServerId);
    } catch (Exception e) {
      e.printStackTrace();
    }

    UserExtraData userExtraData = new UserExtraData();
    userExtraData.setRoleLevel(mRoleLevel);
    userExtraData.setRoleName(mRoleName);
    userExtraData.setServerID(tempServerId);
    userExtraData.setRoleID(mRoleId);
    userExtraData.setServerName(mServerName);
    userExtraData.setRolePartyName("wu");
    userExtraData.setDataType(type); // 2:创建角色，3:进入游戏， 4:等级升级
    // Seconds since the epoch, for example 1700000000123 ms becomes 1700000000; it is sent as the
    // create time for every data type, not only for type 2.
    long dataline = System.currentTimeMillis() / 1000;
    userExtraData.setCreateRoleTime(dataline);

    _65User.getInstance().submitExtraData(userExtraData);
  }

  @Override
  public boolean isSurportFunc(String funcName) {
    // Passes funcName to the inherited isIn together with the two tags this adapter handles,
    // logout and showPlatformExitDialog.
    return isIn(funcName, SsjjFNTag.FUNC_logout, SsjjFNTag.FUNC_showPlatformExitDialog);
  }

  @Override
  public void logCreateRole(String roleId, String roleName, String serverId, String serverName) {
    // The role level is not updated here, so submitData(2) sends the cached level, which is "1"
    // unless an earlier call changed it.
    mRoleId = roleId;
    mRoleName = roleName;
    mServerId = serverId;
    mServerName = serverName;

    SsjjFNLogManager.getInstance().logCreateRole(roleName, mUid, serverId);
    submitData(2);
  }

  @Override
  public void logEnterGame(
      String roleId, String roleName, String roleLevel, String serverId, String serverName) {
    // Caches all five values and reports only to the channel; nothing is sent to SsjjFNLogManager
    // here.
    mRoleId = roleId;
    mRoleName = roleName;
    mRoleLevel = roleLevel;
    mServerId = serverId;
    mServerName = serverName;
      submitData(3);
  }

  @Override
  public void logLoginFinish(String uid) {
    // A null or blank uid keeps the previous mUid, but it is still passed to the log manager
    // unchanged.
    if (uid != null && uid.trim().length() > 0) {
      mUid = uid;
    }
    SsjjFNLogManager.getInstance().logLoginFinish(uid);
  }

  @Override
  public void logRoleLevel(String roleLevel, String serverId) {
    // Only level and server id change; role id, role name and server name keep the values from
    // earlier calls.
    mRoleLevel = roleLevel;
    mServerId = serverId;

      SsjjFNLogManager.getInstance().logRoleLevel(roleLevel, mUid, serverId);
      submitData(4);
  }

  @Override
  public void logSelectServer(String roleLv, String serverName, String serverId) {
    // serverName is logged but not stored, so mServerName stays whatever logCreateRole or
    // logEnterGame set last.
    mRoleLevel = roleLv;
    mServerId = serverId;
    SsjjFNLogManager.getInstance().logSelectServer(roleLv, mUid, serverName, serverId);
  }

  @Override
  public void login(final Activity activity) {
    // The login result arrives through onLoginResult in the listener set up by init.
    activity.runOnUiThread(
            new Runnable() {
        @Override
        public void run() {
          SsjjFNLogManager.getInstance().logBeforeLogin();
          mActivity = activity;
          // 登录
          _65User.getInstance().login();
        }
    });
  }

  @Override
  public void logout(Activity activity) {
    // 注销接口
    _65User.getInstance().logout();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    _65SDK.getInstance().onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    _65SDK.getInstance().onDestroy();
  }

  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    _65SDK.getInstance().onNewIntent(intent);
  }

  @Override
  public void onPause() {
    super.onPause();
    _65SDK.getInstance().onPause();
  }

  @Override
  public void onRestart() {
    super.onRestart();

    _65SDK.getInstance().onRestart();
  }

  @Override
  public void onResume() {
    super.onResume();

    _65SDK.getInstance().onResume();
  }

  /**
   * Unlike the other lifecycle methods, this one does not forward to _65SDK.
   */
  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

  }

  @Override
  public void onStart() {
    super.onStart();

    _65SDK.getInstance().onStart();
  }

  @Override
  public void onStop() {
    super.onStop();

    _65SDK.getInstance().onStop();
  }

  @Override
  public void pay(final Activity activity, final SsjjFNProduct productInfo, final SsjjFNPayListener payListener) {
    activity.runOnUiThread(
            new Runnable() {
        @Override
        public void run() {
          mActivity = activity;

          // 准备付费

          SsjjFNLogManager.getInstance()
                  .getOrderId(
                          productInfo.uid,
                          productInfo.serverId,
                          productInfo.price,
                          productInfo.callbackInfo,
                          new SsjjFNOrderListener() {

                              @Override
                              public void onException(SsjjFNException e) {
                                  Log.d("mFNSDKOrderId", e.getMessage());
                              }

                              @Override
                              public void onCompleted(Bundle data) {

                                  // The uid is appended after an underscore, for example order
                                  // "1001" and uid "u7" give "1001_u7".
                                  mFNSDKOrderId = data.getString("orderId") + "_" + productInfo.uid;
                              }
                          });

          // Reads the field as it is at this point; if it is still empty, split gives [""] and
          // orderId is "".
          String orderId = mFNSDKOrderId.split("_")[0];

          // With orderId "1001", callbackInfo "cb", serverId "5" and uid "u7" this yields
          // "1001c__cbs__5u__u7".
          String extension =
                  orderId
                          + "c__"+ productInfo.callbackInfo
                          + "s__"+ productInfo.serverId
                          + "u__"+productInfo.uid;

          // Both price and level must parse as integers; a level such as "10.5" also takes the
          // failure path, and the message names only the price.
          int price = 0;
          int roleLv = 0;
          try {
            price = Integer.parseInt(productInfo.price);
            roleLv = Integer.parseInt(productInfo.level);
          } catch (NumberFormatException e) {
            e.printStackTrace();

            payListener.onFailed("金额格式不正确，price=" + productInfo.price);

            return;
          }

          PayParams payParams = new PayParams();
          payParams.setAppName(productInfo.gameName);
          payParams.setBuyNum(1);
          // Coin count is rate times price, for example rate 10 and price 6 give 60.
          payParams.setCoinNum(productInfo.rate * price);
          payParams.setExtension(extension);
          payParams.setPrice(price);
          payParams.setProductDesc(productInfo.productDesc);
          payParams.setProductName(productInfo.productName);
          payParams.setRoleId(productInfo.roleId);
          payParams.setRoleLevel(roleLv);
          payParams.setRoleName(productInfo.roleName);
          payParams.setServerId(productInfo.serverId);
          // Uses the cached server name from the role logs, not a value from productInfo.
          payParams.setServerName(mServerName);
          payParams.setVip("vip1");
          payParams.setProductId(productInfo.productId);
          payParams.setRatio(productInfo.rate);
          payParams.setOrderID(orderId);

          // 调用sdk支付
          _65Pay.getInstance().pay(payParams);
        }
    });
  }

  @Override
  public void setUserListener(SsjjFNUserListener userListener) {
    // Replaces the default listener; every later login and logout callback goes to this instance.
    mUserListener = userListener;
  }

  @Override
  public void showFloatBar(Activity activity) {
    super.showFloatBar(activity);
    _65User.getInstance().showSdkFloatWindow();
  }

  @Override
  public void showPlatformExitDialog(final SsjjFNExitDialogListener dialogListener) {
    // The listener must be stored before exit() is called, because the onExit branches call it
    // without a null check.
    mExitDialogListener = dialogListener;
    _65User.getInstance().exit();
  }

  @Override
  public void switchUser(Activity activity) {
    // 切换账号接口
    _65User.getInstance().switchLogin();
  }

  /**
   * Builds the ext JSON with uid, empty name, a fixed sdkVersion, the FNConfig platform and game
   * ids, and the channel token; the user's name is always empty.
   */
  private SsjjFNUser toUser(String uid, String token) {
    JSONObject object = new JSONObject();
    try {
      object.put("uid", uid);
      object.put("name", "");
      object.put("sdkVersion", "1.0.0");
      object.put("fnpid", FNConfig.fn_platformId);
      object.put("fngid", FNConfig.fn_gameId);
      object.put("s_token", token);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    SsjjFNUser user = new SsjjFNUser();
    user.uid = uid;
    user.name = "";
    user.ext = object.toString();

    return user;
  }
}
