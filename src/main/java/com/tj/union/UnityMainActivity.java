/*
 * Bridges a Unity game to the Android platform, a channel SDK (SsjjFNSDK, SsjjFNSpecial, FNShare)
 * and a set of device helpers. Unity calls the public methods on this activity. The methods either
 * forward to the SDK singletons, usually posted to the UI thread, or delegate to manager objects
 * created in initOthers. Results go back to Unity as named messages through the UnityCallBack
 * singleton. Shared state includes the logged-in uid used by pay, the switching flag that turns a
 * logout into a new login, and the share fields filled by SDK callbacks and read by Unity through
 * getters.
 */
package com.tj.union;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.text.ClipboardManager;
import android.util.Base64;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import com.htsy.jrhh.R;
import com.lanvelor.fnsdk.core.FNInfo;
import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.SsjjFNSDK;
import com.lanvelor.fnsdk.core.SsjjFNSpecial;
import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.entity.SsjjFNTag;
import com.lanvelor.fnsdk.core.entity.SsjjFNUser;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;
import com.lanvelor.fnsdk.core.share.FNShare;
import com.lanvelor.fnsdk.core.share.FNShareFactory;
import com.lanvelor.fnsdk.core.share.FNShareItem;
import com.lanvelor.fnsdk.core.share.FNShareListener;
import com.tj.union.logger.Logger;
import com.tj.union.utils.BitmapUtil;
import com.tj.union.utils.CPUHelper;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityMainActivity extends UnityPlayerActivity {
	private static final String TAG = "Unity";
	/**
	 * The character with code 1, used to join fields in strings sent to Unity so that names and
	 * values containing commas or spaces still split cleanly.
	 */
	private static final String Separator = Character.toString((char) 1);
	/**
	 * Gates debug-only behaviour: toast() shows nothing unless this is true, and login
	 * verification runs after a normal login only in debug mode. It is changed only through
	 * setDebug.
	 */
	private Boolean mIsDebug = false;
	/**
	 * Uid of the last user reported by the SDK user listener (login or switch), or by a successful
	 * verification reply; pay() copies it into every product, so it stays null until a login has
	 * completed.
	 */
	private String mUid;
	/**
	 * Set only by the SDK init listener and exposed to Unity through GetSdkInitSucc, so Unity can
	 * poll it instead of waiting for the init message.
	 */
	private boolean sdkInitSucc = false;

	private int width = 0;

	private int height = 0;

	/**
	 * Helper objects are all constructed in initOthers during onCreate; the wrapper methods below
	 * dereference most of them without null checks, so they must not be called before onCreate has
	 * run.
	 */
	private SpeechMgr mSpeech;
	private SystemInfoMgr systemInfo;
	private LocationMgr tenlocation;
	private VedioMgr vedioManager;
	private AssetsMgr assetsManager;
	private ClipboardManager clip;
	private String photoDir;
	private UploadImageMgr imageUploader;

	/**
	 * Runs initOthers before initFNSDK, so the helpers, photo directory and clipboard are ready
	 * before any SDK callback can reach code that uses them.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		log("调用OnCreate");

		initOthers();

		initFNSDK();
	}

	/**
	 * Each lifecycle override calls the superclass first and then forwards the same event to the
	 * SDK singleton, which the channel SDK needs in order to track the activity state.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		SsjjFNSDK.getInstance().onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		SsjjFNSDK.getInstance().onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		SsjjFNSDK.getInstance().onRestart();
	}

	@Override
	protected void onDestroy() {
		// systemInfo is released before the SDK is told about destruction. It was created in
		// initOthers, so it is non-null whenever onCreate completed.
		super.onDestroy();
		systemInfo.destroy();
		SsjjFNSDK.getInstance().onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		SsjjFNSDK.getInstance().onNewIntent(intent);
	}

	@Override
	protected void onStart() {
		super.onStart();
		SsjjFNSDK.getInstance().onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		SsjjFNSDK.getInstance().onStop();
	}

	/**
	 * State-related and configuration callbacks are forwarded only when the SDK reports support
	 * for the named function; the object travels in an SsjjFNParams under the key the SDK expects
	 * ("bundle" here, "configuration" below).
	 */
	@Override
	protected void onRestoreInstanceState(Bundle state) {
		super.onRestoreInstanceState(state);
		if (SsjjFNSDK.getInstance().isSurportFunc("onRestoreInstanceState")) {
			SsjjFNParams p = new SsjjFNParams();
			p.putObj("bundle", state);
			SsjjFNSDK.getInstance().invoke(this, "onRestoreInstanceState", p, null);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (SsjjFNSDK.getInstance().isSurportFunc("onSaveInstanceState")) {
			SsjjFNParams p = new SsjjFNParams();
			p.putObj("bundle", outState);
			SsjjFNSDK.getInstance().invoke(this, "onSaveInstanceState", p, null);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (SsjjFNSDK.getInstance().isSurportFunc("onConfigurationChanged")) {
			SsjjFNParams p = new SsjjFNParams();
			p.putObj("configuration", newConfig);
			SsjjFNSDK.getInstance().invoke(this, "onConfigurationChanged", p, null);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		SsjjFNSDK.getInstance().onActivityResult(requestCode, resultCode, data);

		// The scanner's "result" extra is passed to Unity as OnCameraScanBack, and other request
		// codes are handled only by the SDK.
		if (requestCode == SCANNIN_GREQUEST_CODE && resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();
			Logger.logToFile("进入处理完成回调，返回结果：" + bundle.getString("result"));
			UnityCallBack.getInstance().Callback("OnCameraScanBack", bundle.getString("result"));
		}

	}

	/**
	 * Permission results are handed to the SDK with all three values under their own keys when it
	 * supports this function; otherwise nothing further happens with them.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (SsjjFNSDK.getInstance().isSurportFunc("onRequestPermissionsResult")) {
			SsjjFNParams p = new SsjjFNParams();
			p.putObj("requestCode", requestCode);
			p.putObj("permissions", permissions);
			p.putObj("grantResults", grantResults);
			SsjjFNSDK.getInstance().invoke(this, "onRequestPermissionsResult", p, null);
		}
	}

	/**
	 * Replaces the default back behaviour, which would finish the activity, with the exit
	 * confirmation, so the SDK is always released before the process ends.
	 */
	@Override
	public void onBackPressed() {
		showExitDialog();
	}

	/**
	 * Returns an empty prefix, so the verification summary built in verifyLogin0 starts with the
	 * blank lines followed directly by its text.
	 */
	private String getCurMsg() {
		return "";
	}

	/**
	 * Prefixes every line of a multi-line message, not just the first: "a\nb" is logged as "fnsdk:
	 * [demo]: a" and "fnsdk: [demo]: b" on separate lines. A null message is logged as the text
	 * "null".
	 */
	private void log(String msg) {
		msg = (msg == null ? "null" : msg.replace("\n", "\nfnsdk: [demo]: "));
		Log.i(TAG, "fnsdk: [demo]: " + msg);
	}

	private void setMsgText(final String msg) {
		Logger.logToLogCat(msg);
	}

	/**
	 * Uses the platform's own exit dialog when the SDK supports one, otherwise a local two-button
	 * AlertDialog. In both cases only the confirm action reaches releaseSDKAndExitApp, and
	 * cancelling leaves the game running.
	 */
	private void showExitDialog() {
		if (SsjjFNSDK.getInstance().isSurportFunc(SsjjFNTag.FUNC_showPlatformExitDialog)) {
			SsjjFNSDK.getInstance().showPlatformExitDialog(new SsjjFNExitDialogListener() {
				@Override
				public void onExit() {
					releaseSDKAndExitApp();
				}

				@Override
				public void onCancel() {
				}
			});
		} else {
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
			dialogBuilder.setMessage("确定退出吗？");
			dialogBuilder.setPositiveButton("退出", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					releaseSDKAndExitApp();
				}
			});
			dialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			dialogBuilder.show();
		}
	}

	/**
	 * 测试登录验证
	 *
	 * @param user
	 */
	private void testVerifyLogin(final SsjjFNUser user) {
		// The verification is started from the UI thread because verifyLogin0 creates and executes
		// an AsyncTask, whose onPostExecute then also runs on the UI thread.
		runOnUiThread(new Thread() {
			@Override
			public void run() {
				verifyLogin0(user);
			}
		});
	}

	/**
	 * mIsDebug is read when the runnable runs, not when toast is called, so a setDebug call in
	 * between decides whether the text appears.
	 */
	private void toast(final String msg) {
		runOnUiThread(new Thread() {
			@Override
			public void run() {
				if (mIsDebug) {
					Toast.makeText(UnityMainActivity.this, msg, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Builds a GET URL from the user's name, uid and ext, each URL-encoded, and logs it in the
	 * background step. onPostExecute expects JSON with an integer "code". When it is 1, "content"
	 * holds a second JSON document given as a string, which is parsed again for uid and name, and
	 * the uid replaces mUid.
	 */
	private void verifyLogin0(final SsjjFNUser user) {
		new AsyncTask<String, String, String>() {
			@Override
			protected String doInBackground(String... params) {
				String url = "http://fnsdk.4399sy.com/sdk/api/login.php";
				url += "?";
				url += "name=" + URLEncoder.encode(user.name);
				url += "&uid=" + URLEncoder.encode(user.uid);
				url += "&ext=" + URLEncoder.encode(user.ext);

				log("ext = " + user.ext);
				log(url);

				return "";
			}

			@Override
			protected void onPostExecute(String result) {
				log("" + result);
				boolean ok = false;
				String msg = "";
				// An empty or blank result skips parsing, and a JSONException leaves ok false.
				// Both cases end in the failure summary with whatever msg was built so far,
				// possibly empty.
				if (result != null && result.trim().length() > 0) {
					try {
						JSONObject jsonObj = new JSONObject(result);
						int code = jsonObj.getInt("code");
						if (code == 1) {
							JSONObject content = new JSONObject(jsonObj.getString("content"));
							String uid = content.getString("uid");
							mUid = uid;
							String name = content.getString("name");
							msg = "\nname = " + name;
							msg += "\nuid = " + uid;
							ok = true;
						} else {
							msg = "code = " + code + "\n" + jsonObj.getString("msg");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
				String old = (ok ? getCurMsg() + "\n\n登录验证成功！\n" + msg : getCurMsg() + "\n\n登录验证失败！\n" + msg);
				setMsgText(old);
				log(msg);
			}
		}.execute();
	}

	// 退出SDK
	public void releaseSDKAndExitApp() {
		this.runOnUiThread(new Runnable() {
			public void run() {
				SsjjFNSDK.getInstance().exit(new SsjjFNExitListener() {
					@Override
					public void onCompleted() {
						log("SDK释放完资源，游戏可以退出");
						UnityMainActivity.this.finish();
						android.os.Process.killProcess(android.os.Process.myPid());
					}
				});
				FNShare.getInstance().release(UnityPlayer.currentActivity);
			}
		});
	}

	/**
	 * 设置是否是调试模式
	 */
	public void setDebug(String str) {
		if (str.equalsIgnoreCase("true")) {
			mIsDebug = true;
		} else {
			mIsDebug = false;
		}
	}

	/**
	 * Unlike the private toast helper, this always shows the text regardless of mIsDebug.
	 */
	public void androidToast(final String msg) {
		this.runOnUiThread(
				new Thread() {
				   @Override
				   public void run() {
					   Toast.makeText(UnityMainActivity.this, msg,
							   Toast.LENGTH_SHORT).show();
				   }
			   }
				);
	}

	// 初始化FNSDK
	public void initFNSDK() {
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SsjjFNInitListener listener = new SsjjFNInitListener() {
					@Override
					public void onSucceed() {
						setUserListener();
						UnityMainActivity.this.sdkInitSucc = true;
						UnityCallBack.getInstance().Callback("FnSdkInitSuccess", "");
						log("初始化成功");
					}

					@Override
					public void onFailed(String msg) {
						UnityMainActivity.this.sdkInitSucc = false;
						UnityCallBack.getInstance().Callback("FnSdkInitFailed", msg);
						log("初始化失败");
					}
				};

				SsjjFNSDK.getInstance().init(UnityMainActivity.this, listener);
				FNShare.getInstance().init(UnityMainActivity.this);
			}
		});
		
	}

	/**
	 * 提供给Unity端的接口 ***********************************************************
	 */

	/**
	 * 获取android端的版本
	 */
	public String getAndroidVersion() {
		// Build.VERSION.SDK is the API level as a string, for example "28", not the release name.
		return android.os.Build.VERSION.SDK;
	}

	/**
	 * 获取android端的机器型号
	 */
	public String getModelName() {
		return android.os.Build.MODEL;
	}

	/**
	 * 显示游戏论坛
	 */
	public void showBBS() {
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SsjjFNSDK.getInstance().showBBS(UnityPlayer.currentActivity);
			}
		});
	}

	/**
	 * 显示游戏中心
	 */
	public void showGameCenter() {
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SsjjFNSDK.getInstance()
						.showGameCenter(UnityPlayer.currentActivity);
			}
		});
	}

	/**
	 * 显示浮标
	 */
	public void showFloatBar() {
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SsjjFNSDK.getInstance().showFloatBar(UnityPlayer.currentActivity);
			}
		});
	}

	/**
	 * 隐藏浮点
	 */
	public void hideFloatBar() {
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SsjjFNSDK.getInstance().hideFloatBar(UnityPlayer.currentActivity);
			}
		});
	}

	/**
	 * Unlike showBBS and the other panel methods, this call runs on the caller's thread instead of
	 * being posted to the UI thread.
	 */
	public void showWebkefu() {
		SsjjFNSpecial.getInstance().invoke(UnityPlayer.currentActivity,
				"api_showWebKefu", new SsjjFNParams(), null);
	}

	/**
	 * Opens the SDK web view of the given type, always windowed, since fullScreen is passed as the
	 * string "false".
	 */
	public void showWebView(String type) {
		SsjjFNSDK.getInstance().isSurportFunc("showWebView");
		SsjjFNParams params = new SsjjFNParams();
		params.put("webType", type);
		params.put("fullScreen", "false");
		SsjjFNSDK.getInstance().invoke(this, "showWebView", params,
				null);
	}

	/**
	 * 支付接口
	 */
	public void pay(final String productName, final String productDesc,
			final String price, final String productCount, final String rate,
			final String productId, final String coinName,
			final String serverId, final String roleName, final String roleId,
			final String level, final String callbackInfo) {
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SsjjFNProduct product = new SsjjFNProduct();
				product.uid = mUid;
				product.productName = productName;
				product.productDesc = productDesc;
				product.price = price;
				product.productCount = productCount;
				product.rate = Integer.parseInt(rate); // recharge rate
				product.productId = productId;
				product.coinName = coinName;
				product.callbackInfo = callbackInfo;
				product.serverId = serverId;
				product.roleName = roleName;
				product.roleId = roleId;
				product.level = level;
				SsjjFNSDK.getInstance().pay(UnityPlayer.currentActivity, product,
						new SsjjFNPayListener() {

							@Override
							public void onSucceed() {
								// order succeed 支付成功
								UnityCallBack.getInstance().Callback(
										"FnSdkPaySuccess", callbackInfo);
								toast("订单成功");
							}

							@Override
							public void onFailed(String msg) {
								// order failed 支付失败
								toast("订单失败 " + msg);
							}

							@Override
							public void onCancel() {
								// order cancel 支付取消
								toast("订单取消 ");
							}
						});
			}
		});
	}

	/**
	 * Same flow as pay, except that the uid comes from the caller instead of mUid, so it also
	 * works when Unity tracks the account itself.
	 */
	public void payNew(final String uid, final String productName,
			final String productDesc, final String price,
			final String productCount, final String rate,
			final String productId, final String coinName,
			final String serverId, final String roleName, final String roleId,
			final String level, final String callbackInfo) {
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SsjjFNProduct product = new SsjjFNProduct();
				product.uid = uid;
				product.productName = productName;
				product.productDesc = productDesc;
				product.price = price;
				product.productCount = productCount;
				product.rate = Integer.parseInt(rate); // recharge rate
				product.productId = productId;
				product.coinName = coinName;
				product.callbackInfo = callbackInfo;
				product.serverId = serverId;
				product.roleName = roleName;
				product.roleId = roleId;
				product.level = level;
				SsjjFNSDK.getInstance().pay(UnityPlayer.currentActivity, product,
						new SsjjFNPayListener() {

							@Override
							public void onSucceed() {
								// order succeed 支付成功
								UnityCallBack.getInstance().Callback(
										"FnSdkPaySuccess", callbackInfo);

								toast("订单成功");

							}

							@Override
							public void onFailed(String msg) {
								// order failed 支付失败
								toast("订单失败 " + msg);
							}

							@Override
							public void onCancel() {
								// order cancel 支付取消
								toast("订单取消 ");
							}
						});
			}
		});
	}

	/**
	 * Runs synchronously on the caller's thread and does nothing when the SDK lacks
	 * func_logPayFinish. The filled product is passed as a single object under
	 * "param_pay_productinfo", and rate is parsed the same way as in pay.
	 */
	public void logPayFinish(String uid, String productName,
			String productDesc, String price, String productCount,
			String rate, String productId, String coinName, String serverId,
			String roleName, String roleId, String level, String callbackInfo) {
		if (SsjjFNSDK.getInstance().isSurportFunc("func_logPayFinish")) {
			SsjjFNProduct product = new SsjjFNProduct();
			product.uid = uid;
			product.productName = productName;
			product.productDesc = productDesc;
			product.price = price;
			product.productCount = productCount;
			product.rate = Integer.parseInt(rate);
			product.productId = productId;
			product.coinName = coinName;
			product.callbackInfo = callbackInfo;
			product.serverId = serverId;
			product.roleName = roleName;
			product.roleId = roleId;
			product.level = level;
			SsjjFNParams params = new SsjjFNParams();
			params.putObj("param_pay_productinfo", product);
			SsjjFNSDK.getInstance().invoke(this, "func_logPayFinish", params, null);
		}
	}

	/**
	 * The log* methods below pass game events (role creation, entering the game, login, level,
	 * server choice) straight to the SDK on the UI thread and return no result to Unity.
	 */
	public void logCreateRole(final String roleId, final String roleName,
			final String serverId, final String serverName) {
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SsjjFNSDK.getInstance().logCreateRole(roleId, roleName, serverId, serverName);
			}
		});
	}

	public void logEnterGame(final String roleId, final String roleName,
			final String roleLevel, final String serverId, final String serverName) {
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SsjjFNSDK.getInstance().logEnterGame(roleId, roleName, roleLevel, serverId, serverName);
			}
		});
	}

	public void logLoginFinish(final String uid) {
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SsjjFNSDK.getInstance().logLoginFinish(uid);
			}
		});
	}

	public void logRoleLevel(final String roleLevel, final String serverId) {
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SsjjFNSDK.getInstance().logRoleLevel(roleLevel, serverId);
			}
		});
	}

	public void logSelectServer(final String roleLevel, final String userName,
			final String serverId) {
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SsjjFNSDK.getInstance().logSelectServer(roleLevel, userName, serverId);
			}
		});
	}

	/**
	 * Prefers the SDK's native account switch. If only logout exists, it sets isSwitching so that
	 * onLogout in the user listener immediately opens a new login. If neither is supported,
	 * nothing happens.
	 */
	public void switchUser() {
		if (SsjjFNSDK.getInstance().isSurportFunc(SsjjFNTag.FUNC_switchUser)) {
			SsjjFNSDK.getInstance().switchUser(UnityMainActivity.this);
		} else if (SsjjFNSDK.getInstance().isSurportFunc(SsjjFNTag.FUNC_logout)) {
			isSwitching = true;
			SsjjFNSDK.getInstance().logout(UnityMainActivity.this);
		}
	}

	/**
	 * Package-private flag, set only by switchUser and cleared in onLogout after it has started
	 * the new login, so a plain logout does not trigger a login.
	 */
	boolean isSwitching = false; // 是否需要重新登录（针对一些需要退出后重新登录来实现切换用户的渠道）

	/**
	 * Returns true exactly when switchUser would act, that is when the SDK supports switchUser or
	 * logout, so Unity can hide its switch button otherwise.
	 */
	public boolean hasSwitchUserApi() {
		boolean has = false;
		if (SsjjFNSDK.getInstance().isSurportFunc(SsjjFNTag.FUNC_switchUser)) {
			has = true;
		} else if (SsjjFNSDK.getInstance().isSurportFunc(SsjjFNTag.FUNC_logout)) {

			has = true;
		}

		return has;
	}

	/**
	 * Schedules the activity to start again 1.5 s from now using a wall-clock alarm, then finishes
	 * the current instance. FLAG_CANCEL_CURRENT replaces any restart still pending from an earlier
	 * call. The process itself is not killed here.
	 */
	public void reStartApp() {
		Intent intent = new Intent(getApplicationContext(),
				UnityMainActivity.class);
		PendingIntent restartIntent = PendingIntent.getActivity(
				getBaseContext(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1500,
				restartIntent); // 1.5秒后重启应用
		finish();
	}

	/**
	 * 登录接口
	 */
	public void login() {
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SsjjFNSDK.getInstance().login(UnityPlayer.currentActivity);
			}
		});
	}

	/**
	 * 注销接口
	 */
	public void logout() {

		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SsjjFNSDK.getInstance().logout(UnityPlayer.currentActivity);
			}
		});
	}

	/**
	 * 设置用户监听器:设置用户监听器
	 */
	public void setUserListener() {
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SsjjFNSDK.getInstance().setUserListener(new SsjjFNUserListener() {
					@Override
					public void onSwitchUser(SsjjFNUser user) {
						log("切换账号成功");
						String msg = "";
						msg += "name = " + user.name;
						msg += Separator + "uid = " + user.uid;
						msg += Separator + "ext = " + user.ext;
						mUid = user.uid;
						UnityCallBack.getInstance().Callback("LoginComplete",
								msg);
						setMsgText(msg);
						log(msg);
						testVerifyLogin(user);
					}

					@Override
					public void onLoginSucceed(SsjjFNUser user) {
						String msg = "";
						msg += "name = " + user.name;
						msg += Separator + "uid = " + user.uid;
						msg += Separator + "ext = " + user.ext;
						mUid = user.uid;
						setMsgText(msg);
						UnityCallBack.getInstance().Callback("LoginComplete",
								msg);
						log(msg);
						// 验证远程接口
						if (mIsDebug) {
							testVerifyLogin(user);
						}
					}

					@Override
					public void onLoginFailed(String msg) {
						UnityCallBack.getInstance().Callback("LoginError", msg);
						setMsgText("登录失败");
					}

					@Override
					public void onLoginCancel() {

						UnityCallBack.getInstance().Callback("LoginCancel",
								"登录取消");
						setMsgText("登录取消");
						if (mIsDebug) {
							toast("登录取消");
						}
					}

					@Override
					public void onLogoutException(String msg) {
						UnityCallBack.getInstance().Callback("LoginException",
								msg);
						log("注销异常");
					}

					@Override
					public void onLogout() {
						if (isSwitching) {
							SsjjFNSDK.getInstance().login(
									UnityPlayer.currentActivity);
							isSwitching = false;
						}

						UnityCallBack.getInstance().Callback("LoginOutSuccess",
								"注销成功");
						setMsgText("注销成功");
						if (mIsDebug)
							toast("注销成功");
					}
				});
			}	
		});
	}

	/**
	 * 检查更新:检查更新
	 */
	public void checkUpdate() {
		SsjjFNSDK.getInstance().invoke(this, "checkUpdate", null,
				new SsjjFNListener() {
					@Override
					public void onCallback(int code, String msg,
										   SsjjFNParams params) {
						switch (code) {
							case 8:
								releaseSDKAndExitApp();
								break;
							case 1:
								UnityCallBack.getInstance().Callback("FnSdkNotNewVersion", "未发现新版本");
								break;
							case 4:
								UnityCallBack.getInstance().Callback("AppNeedUpdate", "弹出强更页面");
								break;
						}
					}
				});
	}

	/**
	 * Reports the bound account through OnGetBindInfo, the string taken from
	 * "4399_param_get_bindinfo" when bound or "0" when unbound, and a failure message through
	 * OnGetBindInfoError. Other codes send nothing to Unity.
	 */
	public void senselessGetBindInfo() {
		SsjjFNSpecial.getInstance().invoke(UnityPlayer.currentActivity, "4399SenselessGetBindInfo", null,
				new SsjjFNListener() {
					public void onCallback(int code, String msg, SsjjFNParams params) {
						// 获取了绑定信息
						if (code == SpecialApi4399.CODE_SUCCESS_SENSELESS_BINDED) {
							String gmail = (String)params.getObj("4399_param_get_bindinfo");
							UnityCallBack.getInstance().Callback("OnGetBindInfo", gmail);
						}
						// 没有绑定
						else if (code == SpecialApi4399.CODE_SUCCESS_SENSELESS_UNBIND) {
							UnityCallBack.getInstance().Callback("OnGetBindInfo", "0");
						}
						// 获取绑定信息失败
						else if (code == SpecialApi4399.CODE_FAILED) {
							UnityCallBack.getInstance().Callback("OnGetBindInfoError", msg);
						}
					}
				});
	}

	/**
	 * Opens the account settings flow and reports only the bound outcome, in the same
	 * OnGetBindInfo format as senselessGetBindInfo. Other result codes are dropped.
	 */
	public void senseLessAccountSet() {
		SsjjFNSpecial.getInstance().invoke(UnityPlayer.currentActivity, "4399SenselessAccountSetFunc", null,
			new SsjjFNListener() {
					public void onCallback(int code, String msg, SsjjFNParams params) {
						// 获取了绑定信息
						if(code == SpecialApi4399.CODE_SUCCESS_SENSELESS_BINDED) {
							String gmail = (String)params.getObj("4399_param_get_bindinfo");
							UnityCallBack.getInstance().Callback("OnGetBindInfo", gmail);
						}
					}
			});
	}

	/**
	 * The image methods below pass their arguments straight to the UploadImageMgr created in
	 * initOthers, which does the picking, cropping, checking and uploading itself.
	 */
	public void pickImageFromLocal(boolean crop) {
		imageUploader.PickImageFromLocal(crop);
	}

	public void pickImageFromCamera(boolean crop) {
		imageUploader.PickImageFromCamera(crop);
	}

	public void pickImageFromCrop(String assetPath) {
		imageUploader.PickImageFromCrop(assetPath);
	}

	public void CheckImageState(String filePath) {
		imageUploader.CheckImageState(filePath);
	}

	public void ReportImage(String filePath, String module, String appId,
			String gameId) {
		imageUploader.ReportImage(filePath, module, appId, gameId);
	}

	public void upLoadImage(String filePath, String fileName) {
		imageUploader.UpLoadImage(filePath, fileName);
	}

	public void setOauthData(String oauthData) {
		imageUploader.SetOauthData(oauthData);
	}

	/**
	 * Two separate registries are queried: this one covers the SDK's standard functions, and the
	 * next covers the special API set.
	 */
	public boolean isSurportFunc(String tag) {
		return SsjjFNSDK.getInstance().isSurportFunc(tag);
	}

	public boolean isSupportSpecailApi(String tag) {
		return SsjjFNSpecial.getInstance().isSurportApi(tag);
	}

	/**
	 * Sends Unity one string of tag/value pairs joined by Separator, for example "tagA", "true",
	 * "tagB", "false" in that order. The loop writes every tag except the last with a trailing
	 * separator, and the last is appended without one, so the eight tags give sixteen fields with
	 * fifteen separators and no empty trailing field.
	 */
	public void initSupportFuncCallBackUnity() {
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				String[] specFunc = {
						SsjjFNTag.FUNC_hideFloatBar,
						SsjjFNTag.FUNC_logout,
						SsjjFNTag.FUNC_showBBS,
						SsjjFNTag.FUNC_showFloatBar,
						SsjjFNTag.FUNC_showGameCenter,
						SsjjFNTag.FUNC_showPlatformExitDialog,
						SsjjFNTag.FUNC_showUserCenter,
						SsjjFNTag.FUNC_switchUser
				};
				String s = "";
				for (int i = 0; i < specFunc.length - 1; i++) {
					if (isSurportFunc(specFunc[i])) {
						s += specFunc[i] + Separator + "true" + Separator;
					} else {
						s += specFunc[i] + Separator + "false" + Separator;
					}
				}
				if (isSurportFunc(specFunc[specFunc.length - 1])) {
					s += specFunc[specFunc.length - 1] + Separator + "true";
				} else {
					s += specFunc[specFunc.length - 1] + Separator + "false";
				}
				UnityCallBack.getInstance().Callback(
						"FnSdkInitSupprotFunction", s);
				log(s);
			}
		});
	}

	/**
	 * Base64.decode throws IllegalArgumentException on malformed input, and
	 * BitmapFactory.decodeByteArray returns null when the bytes are not a decodable image.
	 */
	public static Bitmap base64ToBitmap(String base64Data) {
		byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}

	/**
	 * Share data written by the getShareUrl and getSharePuzzleUrl callbacks and read back by the
	 * getShare* getters. Each success overwrites these fields, and the URL and QR bytes are set
	 * only by getShareUrl.
	 */
	private String url;
	private byte[] qrData;
	private String title;
	private String desc;
	private String iconurl;
	private String fullurl;

	/**
	 * Uses the legacy text-only android.text.ClipboardManager. setText runs on the calling thread,
	 * and only the confirmation toast is posted to the UI thread.
	 */
	@SuppressWarnings("deprecation")
	public void copyToClipboard(String cstring) {
		if(clip == null) {
			Logger.logToLogCat("clip == null");
			clip = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		}
		ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		cmb.setText(cstring);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(UnityMainActivity.this,"复制成功", Toast.LENGTH_LONG).show();
			}
		});

	}

	/**
	 * The callbackInfo sent to the SDK is the role name and level joined by a comma, for example
	 * "Hero,30". On code 0 the QR link is sent to Unity directly and the full URL, icon, title and
	 * description are stored for the getters. The url and qrData fields are left unchanged.
	 * Failure uses the same OnGetShareUrlFailed message as getShareUrl.
	 */
	public void getSharePuzzleUrl(String uid, String roleid, String rolename,
								  String rolelevel, String serverid, String servername,
								  String puzzle) {
		SsjjFNParams param = new SsjjFNParams();
		param.add("uid", uid);
		param.add("roleId", roleid);
		param.add("roleName", rolename);
		param.add("roleLevel", rolelevel);
		param.add("serverId", serverid);
		param.add("serverName", servername);
		String info = rolename + "," + rolelevel;
		param.add("callbackInfo", info);
		param.add("puzzleType", puzzle);
		SsjjFNSDK.getInstance().invoke(this, "getPuzzleUrl", param,
				new SsjjFNListener() {
					@Override
					public void onCallback(int code, String msg,
										   SsjjFNParams params) {
						if (code == 0) {
							String rqurl = params
									.get("url");
							String base64data = params
									.get("qrdata");
							fullurl = params.get("fullurl");
							iconurl = params.get("iconurl");
							title = params.get("title");
							desc = params.get("desc");
							base64ToBitmap(base64data);
							UnityCallBack.getInstance().Callback(
									"OnGetSharePuzzleUrl", rqurl);
						} else {
							Logger.logToLogCat("获取拼图推广链接失败 " + msg);

							UnityCallBack.getInstance().Callback(
									"OnGetShareUrlFailed", msg);
						}
					}
				});
	}

	/**
	 * On code 0 it stores every share field and decodes the base64 QR image into qrData for
	 * getShareQRData, then sends the link to Unity as OnGetShareUrl. Any non-zero code sends the
	 * SDK's message as OnGetShareUrlFailed.
	 */
	public void getShareUrl(String uid, String roleid, String rolename,
							String rolelevel, String serverid, String servername) {
		SsjjFNParams param = new SsjjFNParams();
		param.add("uid", uid);
		param.add("roleId", roleid);
		param.add("roleName", rolename);
		param.add("roleLevel", rolelevel);
		param.add("serverId", serverid);
		param.add("serverName", servername);
		String info = rolename + "," + rolelevel;
		param.add("callbackInfo", info);
		SsjjFNSDK.getInstance().invoke(this, "getShareUrl", param,
				new SsjjFNListener() {
					@Override
					public void onCallback(int code, String msg,
										   SsjjFNParams params) {
						if (code == 0) {
							fullurl = params.get("fullurl");
							iconurl = params.get("iconurl");
							title = params.get("title");
							desc = params.get("desc");
							url = params.get("url");
							String base64data = params.get("qrdata");
							qrData = Base64.decode(base64data,
									Base64.DEFAULT);
							UnityCallBack.getInstance().Callback(
									"OnGetShareUrl", url);
						} else {
							Logger.logToLogCat("获取推广链接失败 " + msg);

							UnityCallBack.getInstance().Callback(
									"OnGetShareUrlFailed", msg);
						}
					}
				});

	}

	/**
	 * Hands out the QR bytes once: the first call after a successful getShareUrl returns them and
	 * clears the field, and later calls return an empty array, never null, until getShareUrl
	 * succeeds again.
	 */
	public byte[] getShareQRData() {
		byte[] data = qrData;
		if (qrData == null) {
			data = new byte[0];
		} else {
			qrData = null;
		}
		return data;
	}

	public String getShareUrl() {
		return url;
	}

	public String getShareTitle() {
		return title;
	}

	public String getShareDesc() {
		return desc;
	}

	public String getShareFullUrl() {
		return fullurl;
	}

	public String getShareIconUrl() {
		return iconurl;
	}

	/**
	 * The negative button is added only when cancelBtn is non-null and non-empty; otherwise the
	 * dialog shows just the OK button. Button presses reach Unity as OnDialogOK or OnDialogCancel
	 * with an empty payload.
	 */
	public void showDialog(final String title, final String message,
			final String okBtn, final String cancelBtn) {
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (cancelBtn != null && !"".equals(cancelBtn)) {
					new AlertDialog.Builder(UnityMainActivity.this)
							.setTitle(title)
							.setMessage(message)
							.setPositiveButton(okBtn,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
											UnityCallBack.getInstance()
													.Callback("OnDialogOK", "");
										}
									})
							.setNegativeButton(cancelBtn,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
											UnityCallBack.getInstance()
													.Callback("OnDialogCancel",
															"");
										}
									}).show();
				} else {
					new AlertDialog.Builder(UnityMainActivity.this)
							.setTitle(title)
							.setMessage(message)
							.setPositiveButton(okBtn,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
											UnityCallBack.getInstance()
													.Callback("OnDialogOK", "");
										}
									}).show();
				}
			}
		});
	}

	public void setAndroidCallbackUnityObjectName(String gameObjectName) {
		UnityCallBack.getInstance().Init(gameObjectName);
	}

	/**
	 * Asks the SDK to render a share image to a fixed path on external storage. Only code 0
	 * reports back, with the saved path from the result params. Other codes send nothing.
	 */
	public void shareCombineImage() {
		String path = Environment.getExternalStorageDirectory()+"/fnshare/testshare.jpg";
		SsjjFNParams param = new SsjjFNParams();
		param.add("action", "xxxxxx");
		param.add("savePath", path);
		// [元素名]: [元素值]
		param.add("[元素名]", "[元素值]");
		SsjjFNSDK.getInstance().invoke(this, "createShareImage", param, new SsjjFNListener() {
			@Override
			public void onCallback(int code, String msg, SsjjFNParams params) {
				if(code == 0) {
					String out = params.get("savePath");
					UnityCallBack.getInstance().Callback("OnShareCombineImage", out);
				}

			}
		});
	}

	/**
	 * Combines a foreground image and text over a background image, both read from fixed paths on
	 * external storage, with at most 6 characters per line and layout type 0. Only a successful
	 * result reports its saved path to Unity.
	 */
	public void shareCombineImageText() {
		SsjjFNParams param = new SsjjFNParams();
		// SD卡根目录
		String sd = Environment.getExternalStorageDirectory().toString();
		// 要输出图片的地址
		String out = sd + "/test/testshare.jpg";
		// 拼图之后保存的图片路径
		param.add("savePath", out);
		// 拼图用的背景图路径
		String bg = sd+"/test/test_2.jpg";
		param.add("shareBgPath", bg);
		// 拼图用的前景图
		String fore = sd+"/test/test_1.jpg";
		param.add("shareImagePath", fore);
		// 最大横向显示汉字数
		param.add("maxTextCount", "6");
		// 拼图排列模式
		param.add("type", "0");
		param.add("action", "xxxxxx");
		SsjjFNSDK.getInstance().invoke(this, "mergeTextToImage", param, new SsjjFNListener() {
			@Override
			public void onCallback(int code, String msg, SsjjFNParams params) {
				if(code == 0) {
					String out = params.get("savePath");
					UnityCallBack.getInstance().Callback("OnShareCombineImageText", out);
				}

			}
		});
	}

	/**
	 * The icon file is written from the app banner only when it does not exist yet, so later calls
	 * reuse the cached file. The link is offered on every share platform the SDK lists. All three
	 * outcomes send their text as OnShareError, and success also sends OnShareBack.
	 */
	public void shareURLToWeiXin(String url, String title, String desc) {
		// 把icon写到本地临时文件夹
		File pathIcon = new File(Environment.getExternalStorageDirectory()
				+ "/XSZTShare/icon.png");
		if (!pathIcon.exists()) {
			if (!pathIcon.getParentFile().exists()) {
				pathIcon.getParentFile().mkdirs();
			}
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.app_banner);

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
			try {
				// A write failure is only printed; the share still goes ahead and points at the
				// icon path whether or not the file was written.
				FileOutputStream fos = new FileOutputStream(pathIcon);
				fos.write(baos.toByteArray());
				fos.close();
				baos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		FNShareItem item = FNShareFactory.createLink(title, desc, url,
				Environment.getExternalStorageDirectory()
						+ "/XSZTShare/icon.png");
		List<String> surportList = FNShare.getInstance().getSurportList();
		FNShareListener fnShareListener = new FNShareListener() {
			@Override
			public void onSucceed(FNShareItem i) {
				UnityCallBack.getInstance().Callback("OnShareError", "分享成功");
				UnityCallBack.getInstance().Callback("OnShareBack", "");
			}

			@Override
			public void onFail(FNShareItem i, String msg) {
				UnityCallBack.getInstance().Callback("OnShareError",
						"分享失败 " + msg);
			}

			@Override
			public void onCancel(FNShareItem i) {
				UnityCallBack.getInstance().Callback("OnShareError", "分享取消");
			}
		};
		FNShare.getInstance().share(UnityPlayer.currentActivity, surportList,
				item, fnShareListener);
	}

	/**
	 * Re-encodes the picture as JPEG into a fixed file, deleting any earlier copy first so the
	 * file never holds stale content. It then offers it on every supported platform. Any exception
	 * while writing or sharing is logged with both paths, and Unity gets no message in that case.
	 */
	public void sharePhotoToWeiXin(String picPath) {
		Bitmap src = BitmapFactory.decodeFile(picPath);
		File shareFile = new File(Environment.getExternalStorageDirectory()
				+ "/XianWuShare/screenShot.png");
		if (!shareFile.getParentFile().exists()) {
			shareFile.getParentFile().mkdirs();
		}
		if (shareFile.exists()) {
			shareFile.delete();
		}
		try {
			try (FileOutputStream fos = new FileOutputStream(shareFile)) {
				byte[] bs = BitmapUtil.bmpToByteArray(src, true, Bitmap.CompressFormat.JPEG,
						900000);
				fos.write(bs);
				fos.flush();
			}

			FNShareItem item = FNShareFactory
					.createImage(shareFile.getAbsolutePath());
			List<String> surportList = FNShare.getInstance().getSurportList();
			FNShareListener fnShareListener = new FNShareListener() {
				@Override
				public void onSucceed(FNShareItem i) {
					UnityCallBack.getInstance().Callback("OnShareError", "分享成功");
					UnityCallBack.getInstance().Callback("OnShareBack", "");
				}

				@Override
				public void onFail(FNShareItem i, String msg) {
					UnityCallBack.getInstance().Callback("OnShareError",
							"分享失败 " + msg);
				}

				@Override
				public void onCancel(FNShareItem i) {
					UnityCallBack.getInstance()
							.Callback("OnShareError", "分享取消");
				}
			};
			FNShare.getInstance().share(UnityPlayer.currentActivity,
					surportList, item, fnShareListener);
		} catch (Exception e) {
			Logger.logToLogCat("error2:" + picPath + " \n" + shareFile.getAbsolutePath());
			e.printStackTrace();
		}
	}

	/**
	 * Shares an existing image file to one named platform. Unlike the helpers above, the outcome
	 * reaches Unity as the separate messages OnShareSucceed, OnShareFailed (with the SDK message)
	 * and OnShareCancel.
	 */
	public void sharePhotoUseFN(String platform, String picPath) {
		FNShareItem item = FNShareFactory.createImage(picPath);
		FNShareListener fnShareListener = new FNShareListener() {
			@Override
			public void onSucceed(FNShareItem i) {
				Logger.logToLogCat("分享成功");
				UnityCallBack.getInstance().Callback("OnShareSucceed", "");
			}

			@Override
			public void onFail(FNShareItem i, String msg) {
				Logger.logToLogCat("分享失败");
				UnityCallBack.getInstance().Callback("OnShareFailed", msg);
			}

			@Override
			public void onCancel(FNShareItem i) {
				Logger.logToLogCat("分享取消");
				UnityCallBack.getInstance().Callback("OnShareCancel", "");
			}
		};
		FNShare.getInstance().share(this, platform, item,
				fnShareListener);
	}

	/**
	 * Here url is the image to download as the share icon, while appUrl is the link that gets
	 * shared. The download is synchronous on the caller's thread, in 4 KB chunks, replacing the
	 * previous icon file. A download failure is only logged, and sharing continues with whatever
	 * file is at logoPath.
	 */
	public void shareLinkUseFN(String uid, String roleid, String rolename,
							   String serverid, String shareToScene, String actionId, String fightmode,
							   String appUrl, String title, String desc, String url, String platform) {
		String logoPath = Environment.getExternalStorageDirectory()
				+ "/CheCheXiaShare/shareIcon.png";

		try {
			// 下载图片
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			try (InputStream input = conn.getInputStream()) {
				File logoFile = new File(logoPath);
				// 父目录不存在先创建父目录
				if (!logoFile.getParentFile().exists()) {
					logoFile.getParentFile().mkdirs();
				}
				if (logoFile.exists()) {
					logoFile.delete();
				}
				logoFile.createNewFile();
				try (OutputStream out = new FileOutputStream(logoFile)) {
					byte[] bf = new byte[1024 * 4];
					while (true) {
						int len = input.read(bf);
						if (len == -1) {
							break;
						}
						out.write(bf, 0, len);
					}
				}
			} finally {
				conn.disconnect();
			}

		} catch (Exception e) {
			Logger.logToLogCat(e.getMessage());
		}

		FNShareItem item = FNShareFactory.createLink(title, desc, appUrl,
				logoPath);
		item.uid = uid;
		item.roleId = roleid;
		item.roleName = rolename;
		item.serverId = serverid;
		item.shareScene = shareToScene;
		item.action = actionId;
		item.add("fightmode", fightmode);
		FNShareListener fnShareListener = new FNShareListener() {

			@Override
			public void onSucceed(FNShareItem i) {
				Logger.logToLogCat("分享成功");
				UnityCallBack.getInstance().Callback("OnShareSucceed", "");
			}

			@Override
			public void onFail(FNShareItem i, String msg) {
				Logger.logToLogCat("分享失败");
				UnityCallBack.getInstance().Callback("OnShareFailed", msg);
			}

			@Override
			public void onCancel(FNShareItem i) {
				Logger.logToLogCat("分享取消");
				UnityCallBack.getInstance().Callback("OnShareCancel", "");
			}
		};
		FNShare.getInstance().share(this, platform, item,
				fnShareListener);
	}

	/**
	 * Sends "true" to Unity as OnLoadShareCfg when the SDK returns code 0, and "false" for any
	 * other code.
	 */
	public void loadShareConfig(String uid, String roleid, String rolename,
								String rolelevel, String serverid, String servername) {
		SsjjFNParams param = new SsjjFNParams();
		param.add("uid", uid);
		param.add("roleId", roleid);
		param.add("roleName", rolename);
		param.add("roleLevel", rolelevel);
		param.add("serverId", serverid);
		param.add("serverName", servername);
		SsjjFNSDK.getInstance().invoke(this, "loadShareConfig", param, new SsjjFNListener() {
			@Override
			public void onCallback(int code, String msg, SsjjFNParams extra) {
				if(code == 0) {
					UnityCallBack.getInstance().Callback("OnLoadShareCfg", "true");
				} else {
					UnityCallBack.getInstance().Callback("OnLoadShareCfg", "false");
				}
			}
		});
	}

	/**
	 * The voice wrappers do nothing while mSpeech is null, so calls made before initOthers are
	 * ignored instead of failing.
	 */
	public void playVoice(String voiceBase64) {
		if (mSpeech != null) {
			mSpeech.PlayVoice(voiceBase64);
		}
	}

	public void startVoiceMessage() {
		if (mSpeech != null) {
			mSpeech.StartRecord();
		}
	}

	public void stopVoiceMessage() {
		if (mSpeech != null) {
			mSpeech.StopRecord();
		}
	}

	public void stopVoice() {
		if (mSpeech != null) {
			mSpeech.StopVoice();
		}
	}

	/**
	 * Reads the whole recording into memory. The file path is the speech manager's audio path with
	 * ".pcm" replaced by ".amr", so "/x/rec.pcm" is read as "/x/rec.amr". A missing or unreadable
	 * file is logged and null is returned instead of an empty array.
	 */
	public byte[] getVoiceBytes() {

		byte[] buffer = null;

		try {

			FileInputStream fis = new FileInputStream(
					mSpeech.audioPath().replace(".pcm", ".amr"));

			ByteArrayOutputStream bos = new ByteArrayOutputStream(
					 1024);
			byte[] b = new byte[1024];
			int n;
			while ((n = fis.read(b)) != -1) {

				bos.write(b, 0, n);
			}
			fis.close();
			bos.close();

			buffer = bos.toByteArray();
		} catch (FileNotFoundException e) {

			Logger.logToLogCat("IOException:" + e.getMessage());
		} catch (IOException e) {

			Logger.logToLogCat("IOException:" + e.getMessage());
		}

		return buffer;
	}

	//设置游戏资源
	public void copyFile(String assetName, String filePath) {
		assetsManager.copyAssetToSDCard(assetName, filePath);
	}

	public long getCurrentCount() {
		return assetsManager.getCopyedCount();
	}

	public boolean isCopying() {
		return assetsManager.isCopying();
	}

	//麦克风
	public void setMicEnabled(boolean value) {
		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		audioManager.setMicrophoneMute(!value);
		Logger.logToLogCat("SetMicEnabled:" + value);
	}

	//log
	public void logToLogCat(String msg) {
		Logger.logToLogCat(msg);
	}

	public void gameLogToFileInAndroid(String msg) {
		Logger.logToFile(msg);
	}

	public void setLogPathInAndroid(String path) {
		Logger.setLogPath(path);
	}

	/**
	 * Writes a static flag on Config, so the setting affects every user of that flag, not only
	 * this activity.
	 */
	public void setLogEnabled(boolean isLogEnabled) {
		Config.isLogEnabled = isLogEnabled;
	}

	//系统信息
	public String getDeviceType() {
		return FNInfo.getDeviceType();
	}

	public String getRawFNPid() {
		return FNInfo.getRawFNPid();
	}

	public String getDeviceId_2() {
		return FNInfo.getDeviceId(this);
	}

	public String getIMEI() {
		return systemInfo.getIMEI();
	}

	public int getWifiStrength() {
		return systemInfo.getWifiStrength();
	}

	public boolean isSDCardExist() {
		return systemInfo.isSDCardExist();
	}

	public long getSDCardTotleSize() {
		return systemInfo.getSDCardTotleSize();
	}

	public long getSDCardFreeSize() {
		return systemInfo.getSDCardFreeSize();
	}

	/**
	 * Returns the SIM's MCC+MNC string, which the platform reports as empty when no SIM is
	 * available.
	 */
	public String getSimOperator() {
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		return telephonyManager.getSimOperator();
	}

	/**
	 * filename is relative to the photo album directory set in initOthers, for example "a.jpg" is
	 * scanned as the DCIM Camera folder plus "/a.jpg", so that it appears in the gallery.
	 */
	public void scanFile(String filename) {
		MediaScannerConnection.scanFile(this,
				new String[] { getAlbumDir() + "/" + filename }, null, null);
	}

	public int getBrightness() {
		return systemInfo.getBrightness();
	}

	/**
	 * The string is parsed on the UI thread, so a non-numeric value throws NumberFormatException
	 * there instead of in the caller.
	 */
	public void setBrightness(final String value) {
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				systemInfo.setBrightness(Integer.parseInt(value));
			}
		});
	}

	/**
	 * Returns an empty string when the package lookup fails, and null when the key is absent from
	 * the manifest metadata, since Bundle.getString yields null for a missing key.
	 */
	public String GetAppMetaData(String key) {
		String value = "";
		try {
			ApplicationInfo appInfo = this.getPackageManager()
					.getApplicationInfo(this.getPackageName(),
							PackageManager.GET_META_DATA);
			value = appInfo.metaData.getString(key);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return value;
	}

	public boolean GetSdkInitSucc() {
		return sdkInitSucc;
	}

	/**
	 * Stores the event JSON together with the current time in milliseconds in the package-named
	 * preferences. commit writes synchronously, and its success flag is ignored.
	 */
	public void openEvent(String eventJson) {
		SharedPreferences sp = getSharedPreferences(getPackageName(),
				MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("eventPath", eventJson);
		editor.putLong("loginTime", System.currentTimeMillis());
		editor.commit();
	}

	public void vibrate() {
		Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(200);
	}

	public void setOnceEvent(int passid, int gamecountryid, int zoneid,
			int partnerid, int packageid, int channelid, String arg0,
			String arg1) {

	}

	/**
	 * The assistant panels below all go through the same special function and differ only in the
	 * AssiFunc value; their callbacks are empty, so Unity receives no result.
	 */
	public void showSociety() {
		SsjjFNParams param = new SsjjFNParams();
		param.addObj("4399_api_assi_funcs", SpecialApi4399.AssiFunc.SHOW_SOCIETY);
		SsjjFNSpecial.getInstance().invoke(UnityPlayer.currentActivity,
				"4399AssiSupportFunc", param, new SsjjFNListener() {
					@Override
					public void onCallback(int code, String msg,
							SsjjFNParams params) {

					}
				});
	}

	public void showOCS() {
		SsjjFNParams param = new SsjjFNParams();
		param.addObj("4399_api_assi_funcs", SpecialApi4399.AssiFunc.SHOW_OCS);
		SsjjFNSpecial.getInstance().invoke(UnityPlayer.currentActivity,
				"4399AssiSupportFunc", param, new SsjjFNListener() {
					@Override
					public void onCallback(int code, String msg,
							SsjjFNParams params) {

					}
				});
	}

	public void showUserCenter() {
		SsjjFNParams param = new SsjjFNParams();
		param.addObj("4399_api_assi_funcs", SpecialApi4399.AssiFunc.WEB_USER);
		SsjjFNSpecial.getInstance().invoke(UnityPlayer.currentActivity,
				"4399AssiSupportFunc", param, new SsjjFNListener() {
					@Override
					public void onCallback(int code, String msg,
							SsjjFNParams params) {

					}
				});
	}

	public void showGift() {
		SsjjFNParams param = new SsjjFNParams();
		param.addObj("4399_api_assi_funcs", SpecialApi4399.AssiFunc.WEB_GIFT);
		SsjjFNSpecial.getInstance().invoke(UnityPlayer.currentActivity,
				"4399AssiSupportFunc", param, new SsjjFNListener() {
					@Override
					public void onCallback(int code, String msg,
							SsjjFNParams params) {
					}
				});
	}

	public void showSpecialBBS() {
		SsjjFNParams param = new SsjjFNParams();
		param.addObj("4399_api_assi_funcs", SpecialApi4399.AssiFunc.WEB_BBS);
		SsjjFNSpecial.getInstance().invoke(UnityPlayer.currentActivity,
				"4399AssiSupportFunc", param, new SsjjFNListener() {
					@Override
					public void onCallback(int code, String msg,
							SsjjFNParams params) {
					}
				});
	}

	public void showWebHome() {
		SsjjFNParams param = new SsjjFNParams();
		param.addObj("4399_api_assi_funcs", SpecialApi4399.AssiFunc.WEB_HOME);
		SsjjFNSpecial.getInstance().invoke(UnityPlayer.currentActivity,
				"4399AssiSupportFunc", param, new SsjjFNListener() {
					@Override
					public void onCallback(int code, String msg,
							SsjjFNParams params) {
					}
				});
	}

	public void checkIsSupportPay() {
		SsjjFNSpecial.getInstance().invoke(UnityPlayer.currentActivity,
				"4399SenselessIsSupportPay", null, new SsjjFNListener() {
					@Override
					public void onCallback(int code, String msg,
							SsjjFNParams params) {
						// Only CODE_PAY_SUPPORT and CODE_PAY_NOT_SUPPORT reach Unity, as "true" and
						// "false". Other codes produce no OnCheckIsSupportPay message.
						if (code == SpecialApi4399.CODE_PAY_SUPPORT) {
							UnityCallBack.getInstance().Callback(
									"OnCheckIsSupportPay", "true");
						} else if (code == SpecialApi4399.CODE_PAY_NOT_SUPPORT) {
							UnityCallBack.getInstance().Callback(
									"OnCheckIsSupportPay", "false");
						}
					}
				});
	}

	/**
	 * Reports the player's remaining coin count to the special API as the string given; no result
	 * is returned.
	 */
	public void logLeftCoin(String leftCoin) {
		SsjjFNParams p = new SsjjFNParams();
		p.put("coinNum", leftCoin);
		SsjjFNSpecial.getInstance().invoke(UnityPlayer.currentActivity,
				"xk_setCoinNum", p, null);
	}

	// for camera scan qr code
	public void openScannerQrCode() {
		Logger.logToFile("进入调用摄像头接口");
	}

	/**
	 * Request code matched in onActivityResult to pick out scanner results.
	 */
	public static final int SCANNIN_GREQUEST_CODE = 101;
	public static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 100;

	public String getAlbumDir() {
		return photoDir;
	}

	/**
	 * Creates every helper with this activity as its context. The photo directory is the public
	 * DCIM folder plus "/Camera", and it is the base path used by getAlbumDir and scanFile.
	 */
	public void initOthers() {
		mSpeech = new SpeechMgr(this);
		systemInfo = new SystemInfoMgr(this);
		tenlocation = new LocationMgr(this);
		vedioManager = new VedioMgr(this);
		assetsManager = new AssetsMgr(this);
		imageUploader = new UploadImageMgr(this);
		photoDir = Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_DCIM).getPath()
				+ "/Camera";
		clip = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
	}

	// 获取CPU最大频率
	public int getCPUMaxFreq() {
		return CPUHelper.getMaxCpuFreq();
	}

	// 获取CPU最小频率
	public int getCPUMinFreq() {
		return CPUHelper.getMinCpuFreq();
	}

	// 获取CPU型号
	public String getCPUName() {
		return CPUHelper.getCpuName();
	}

	// 返回CPU当前频率
	public int getCPUCurrentFreq() {
		return CPUHelper.getCurCpuFreq();
	}

	public float getPower() {
		return systemInfo.getPower();
	}

	public long getInternalStorageTotalSize() {
		return systemInfo.GetInternalStorageTotalSize();
	}

	public long getInternalStorageFreeSize() {
		return systemInfo.GetInternalStorageFreeSize();
	}

	//网络
	public String getNetType() {
		return systemInfo.GetNetType();
	}

	public int GetNetTypeIndex() {
		return systemInfo.GetNetTypeIndex();
	}

	/**
	 * facingCamera is compared with Camera.CameraInfo.facing, so pass CAMERA_FACING_BACK or
	 * CAMERA_FACING_FRONT. The method returns true at the first match and false when no camera has
	 * that facing or the device has none.
	 */
	public boolean hasCamera(int facingCamera) {
		int cameraCount = 0;
		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		cameraCount = Camera.getNumberOfCameras();
		for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
			Camera.getCameraInfo(camIdx, cameraInfo);
			if (cameraInfo.facing == facingCamera) {
				return true;
			}
		}
		return false;
	}

	public String getFNPTag() {
		return FNInfo.getFNPTag();
	}

	public String getRawFNPTag() {
		return FNInfo.getRawFNPTag();
	}

	/**
	 * getPlatformId and getPlatformTag return the same raw values as getRawFNPid and getRawFNPTag.
	 */
	public String getPlatformId() {
		return FNInfo.getRawFNPid();
	}

	public String getPlatformTag() {
		return FNInfo.getRawFNPTag();
	}

	public String getFNGid() {
		return FNInfo.getFNGid();
	}

	public String getFnPid() {
		return FNInfo.getFNPid();
	}

	public String getFNChannel() {
		return FNInfo.getFNChannel();
	}

	public String getSYChannel() {
		return FNInfo.getSYChannel();
	}

	public String getDeviceName() {
		return FNInfo.getDeviceName();
	}

	public void startLocation() {
		tenlocation.startLocation();
	}

	public void stopLocation() {
		tenlocation.stopLocation();
	}

	/**
	 * Blocking GET on the caller's thread. Each response line is appended with "\n", so "a" and
	 * "b" come back as "a\nb\n". A malformed URL or I/O failure is printed and the text read so
	 * far is returned, which is "" if nothing was read.
	 */
	public String httpGet(String url) {
		String resultData = "";
		try {
			Logger.logToLogCat("HttpGet in Android");
			HttpURLConnection urlConnection = (HttpURLConnection) new URL(url)
					.openConnection();
			try (InputStreamReader in = new InputStreamReader(
					urlConnection.getInputStream());
				 BufferedReader buffer = new BufferedReader(in)) {
				String inputLine = null;
				while (((inputLine = buffer.readLine()) != null)) {
					Logger.logToLogCat("HttpGet inputLine" + inputLine);
					resultData += inputLine + "\n";
				}
			} finally {
				urlConnection.disconnect();
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		Logger.logToLogCat("HttpGet resultData" + resultData);
		return resultData;
	}

	/**
	 * The video recording and upload methods below delegate directly to VedioMgr, which holds the
	 * recording state between calls.
	 */
	public void startRecord() {
		vedioManager.startRecord();
	}

	public void AddVedioEventListener() {
		vedioManager.AddVedioEventListener();
	}

	public void chooseVedioPath() {
		vedioManager.chooseVedioPath();
	}

	public void configVedioSettings(String localPath, String targetPath,
			String videoId, String videoSecret) {
		vedioManager.configVedioSettings(localPath, targetPath, videoId,
				videoSecret);
	}

	public void resumeRecord() {
		vedioManager.resumeRecord();
	}

	public void stopRecord() {
		vedioManager.stopRecord();
	}

	public void stopUploadVedio() {
		vedioManager.stopUploadVedio();
	}

	public void uploadVedio(String userId, String videoFileName,
			String orderId, String originVideoTitle, String uploadVideoPath) {
		vedioManager.uploadVedio(userId, videoFileName, orderId,
				originVideoTitle, uploadVideoPath);
	}

	public void pauseRecord() {
		vedioManager.pauseRecord();
	}

	public void showVedioFloatBar() {
		vedioManager.showVedioFloatBar();
	}

	public void hideVedioFloatBar() {
		vedioManager.hideVedioFloatBar();
	}
}
