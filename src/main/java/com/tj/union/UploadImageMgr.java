/*
 * Connects Unity to the SDK's image functions: taking a photo, picking a local image, cropping,
 * uploading, reporting and checking review state. Each method builds an SsjjFNParams, invokes an
 * SDK function by name and gives it a listener that reports to the Unity object Config.UNITY_NAME
 * through UnitySendMessage. Success and cancel or failure use separate message names. When cropper
 * is true, a camera or local pick flows into PickImageFromCrop, and Unity then gets the crop
 * messages instead of the pick messages.
 */
package com.tj.union;

import android.os.Environment;

import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.SsjjFNSDK;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class UploadImageMgr {

	protected UnityPlayerActivity mActivity;

	/**
	 * Maps each pending upload's listener object to its image path, so a result can be matched to
	 * its request. An entry is added before invoke and removed when its callback runs.
	 */
	public HashMap<SsjjFNListener, String> mUrlMaps = new HashMap<SsjjFNListener, String>();
	/**
	 * Set by the constructor; upload callbacks reach mUrlMaps through this static field.
	 */
	public static UploadImageMgr instance;

	public UploadImageMgr(UnityPlayerActivity activity) {
		instance = this;
		this.mActivity = activity;
	}

	// 从摄像头获取图片
	public void PickImageFromCamera(final boolean cropper) {

		// Photos go to DCIM/Camera under public external storage, created if missing, with a file
		// name in local time formatted as yyyyMMdd_HHmmss.jpg.
		File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/Camera");

		if (!file.exists()) {
			file.mkdirs();
		}

		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss");
		String outputPath = file + "/" + formatter.format(new Date()) + ".jpg";
		SsjjFNParams params = new SsjjFNParams();
		params.add("outputPath", outputPath);

		SsjjFNSDK.getInstance().invoke(mActivity, "pickImageFromCamera", params, new SsjjFNListener() {

			@Override
			public void onCallback(int errCode, String errMsg, SsjjFNParams params) {
				// Uses the outputPath the SDK returns rather than the one requested; with cropper,
				// the crop result replaces the camera message.
				if (errCode == 0) {
					String url = params.get("outputPath");
					if (cropper) {
						PickImageFromCrop(url);
					} else {
						UnityPlayer.UnitySendMessage(Config.UNITY_NAME, "OnPickImageFromCamera", url);
					}
				} else {
					UnityPlayer.UnitySendMessage(Config.UNITY_NAME, "OnPickImageFromCameraCancel", errMsg);
				}
			}
		});
	}

	// 图片裁剪
	public void PickImageFromCrop(String url) {
		// The crop output sits next to the input with _crop.jpg added to the full name, e.g. a.jpg
		// becomes a.jpg_crop.jpg. Aspect 1 by 1 asks for a square crop.
		String outputPath = url + "_crop.jpg";
		SsjjFNParams params = new SsjjFNParams();
		params.add("inputPath", url);
		params.add("outputPath", outputPath);
		params.add("aspectW", "1");
		params.add("aspectH", "1");

		SsjjFNSDK.getInstance().invoke(mActivity, "pickImageFromCrop", params, new SsjjFNListener() {
			@Override
			public void onCallback(int errCode, String errMsg, SsjjFNParams params) {
				if (errCode == 0) {
					String url = params.get("outputPath");
					UnityPlayer.UnitySendMessage(Config.UNITY_NAME, "OnPickImageFromCrop", url);
				} else {
					UnityPlayer.UnitySendMessage(Config.UNITY_NAME, "OnPickImageFromCropCancel", errMsg);
				}
			}
		});
	}

	// 从本地获取图片
	public void PickImageFromLocal(final boolean cropper) {
		// No parameters are sent; the chosen image's path comes back as outputPath in the
		// callback.
		SsjjFNParams params = new SsjjFNParams();
		SsjjFNSDK.getInstance().invoke(mActivity, "pickImageFromLocal", params, new SsjjFNListener() {

			@Override
			public void onCallback(int errCode, String errMsg, SsjjFNParams params) {
				if (errCode == 0) {
					String url = params.get("outputPath");
					if (cropper) {
						PickImageFromCrop(url);
					} else {
						UnityPlayer.UnitySendMessage(Config.UNITY_NAME, "OnPickImageFromLocal", url);
					}
				} else {
					UnityPlayer.UnitySendMessage(Config.UNITY_NAME, "OnPickImageFromLocalCancel", errMsg);
				}
			}
		});
	}

	// 图片举报
	public void ReportImage(String uid, String type, String imageUrl, String reason) {
		SsjjFNParams params = new SsjjFNParams();
		params.put("uid", uid);
		params.put("imageUrl", imageUrl);
		params.put("type", type);
		params.put("reason", reason);

		SsjjFNSDK.getInstance().invoke(mActivity, "reportIllegalImage", params, new SsjjFNListener() {
			@Override
			public void onCallback(int errCode, String errMsg, SsjjFNParams params) {

				// Sends "true" or "false" under OnCheckImageState, the same message name that
				// CheckImageState uses for its "url,state" payload, so the Unity handler receives
				// both formats.
				if (errCode == 0) {
					UnityPlayer.UnitySendMessage(Config.UNITY_NAME, "OnCheckImageState", "true");
				} else {
					UnityPlayer.UnitySendMessage(Config.UNITY_NAME, "OnCheckImageState", "false");
				}
			}
		});
	}

	/**
	 * When handle is not null it is sent as imageType. The result message adds a comma and the
	 * image path to the returned url or error, e.g. "url,imagePath".
	 */
	public void UpLoadImage(String imagePath, String handle) {

		SsjjFNParams params = new SsjjFNParams();
		params.add("imagePath", imagePath);

		if (handle != null) {
			params.add("imageType", handle);
		}
		SsjjFNListener listener = new SsjjFNListener() {
			@Override
			public void onCallback(int errCode, String errMsg, SsjjFNParams params) {
				// The listener looks itself up by identity; if no entry is found, the path is
				// appended as the text null.
				String target_key = instance.mUrlMaps.get(this);

				if (errCode == 0) {
					String url = params.get("url");
					url += ",";
					url += target_key;
					UnityPlayer.UnitySendMessage(Config.UNITY_NAME, "OnUploadImageSucc", url);
				} else {
					errMsg += ",";
					errMsg += target_key;
					UnityPlayer.UnitySendMessage(Config.UNITY_NAME, "OnUploadImageFailure", errMsg);
				}
				instance.mUrlMaps.remove(this);
			}
		};
		// Stored before invoke so that a callback delivered during invoke still finds its path.
		mUrlMaps.put(listener, imagePath);

		SsjjFNSDK.getInstance().invoke(mActivity, "uploadImage", params, listener);
	}

	public void SetOauthData(String oauthData) {
		SsjjFNSDK.getInstance().setOauthData(mActivity, oauthData);
	}

	public void CheckImageState(String imageUrl) {
		SsjjFNParams params = new SsjjFNParams();
		params.add("imageUrl", imageUrl);

		SsjjFNSDK.getInstance().invoke(mActivity, "checkImage", params, new SsjjFNListener() {
			@Override
			public void onCallback(int errCode, String errMsg, SsjjFNParams params) {
				// Whatever errCode is, Unity receives "imageUrl,state" as the SDK returned them,
				// and missing values are written as null.
				String state = params.get("state");
				String url = params.get("imageUrl");
				if (state != null) {
					if (state.equals("1")) {
						// 通过
					} else if (state.equals("0")) {
						// 未提交审核
					} else if (state.equals("-1")) {
						// 处于审核中
					} else if (state.equals("-2")) {
						// 未通过审核
					} else if (state.equals("-3")) {
						// 没有检测成功
					}
				}
				UnityPlayer.UnitySendMessage(Config.UNITY_NAME, "OnCheckImageState", url + "," + state);
			}
		});
	}

}
