/*
 * Wraps the SDK's screen-recording functions for Unity: recording control, settings, floating bar,
 * file choice and video upload. Every method first asks isSurportFunc for its SDK function name
 * and does nothing if it is unsupported; Unity then gets no message at all. Start, stop, pause,
 * resume, the float-bar calls and stopping an upload pass a null listener. Unity learns of
 * recording state changes only through the listener set by AddVedioEventListener, so that must be
 * registered before the controls are used.
 */
package com.tj.union;

import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.SsjjFNSDK;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class VedioMgr {
	protected UnityPlayerActivity mActivity = null ;

	public VedioMgr(UnityPlayerActivity activity){
		this.mActivity = activity ;
	}
	
	/**
	 * The one listener maps state 0 to 3 onto start, stop, pause and resume messages. Only the
	 * stop message carries data, the recorded file path; the others pass errMsg.
	 */
	public void AddVedioEventListener(){
		if(SsjjFNSDK.getInstance().isSurportFunc("ssjjrec_setRecordListener"))
		{
			SsjjFNParams params = new SsjjFNParams();
			SsjjFNSDK.getInstance().invoke(mActivity, "ssjjrec_setRecordListener", params, new SsjjFNListener() {

				@Override
				public void onCallback(int errCode, String errMsg, SsjjFNParams params) {
					// A failure carries no state and is ignored. Unknown state numbers are
					// ignored too.
					if(errCode != 0) return;
					// parseInt throws NumberFormatException if state is missing or not a number.
					switch (Integer.parseInt(params.get("state"))) {
						case 0: //开始录制
							UnityPlayer.UnitySendMessage(Config.UNITY_NAME, "OnVedioRecordStart", errMsg);
							break;
						case 1: //结束录制
							String vedioPath = params.get("recordPath");
							UnityPlayer.UnitySendMessage(Config.UNITY_NAME, "OnVedioRecordStop", vedioPath);
							break;
						case 2: //暂停录制
							UnityPlayer.UnitySendMessage(Config.UNITY_NAME, "OnVedioRecordPause", errMsg);
							break;

						case 3://继续录制
							UnityPlayer.UnitySendMessage(Config.UNITY_NAME, "OnVedioRecordResume", errMsg);
							break;
					}
					
				}
				
			});
		}
	}
	
	//选择路径
	public void chooseVedioPath(){
		// Only success is reported, so a cancelled or failed choice sends Unity nothing.
		if(SsjjFNSDK.getInstance().isSurportFunc("ssjjrec_chooseFile"))
		{
			SsjjFNParams params = new SsjjFNParams();
			SsjjFNSDK.getInstance().invoke(mActivity, "ssjjrec_chooseFile", params, new SsjjFNListener() {

				@Override
				public void onCallback(int errCode, String errMsg, SsjjFNParams params) {
					if(errCode == 0){
						String vedioPath = params.get("filePath");
						UnityPlayer.UnitySendMessage(Config.UNITY_NAME, "OnChooseVedioPath", vedioPath);
					}
				}
				
			});
		}
	}
	
	//设置开始录制
	public void startRecord(){
		// No listener here, so the start is only reported through the listener from
		// AddVedioEventListener.
		if(SsjjFNSDK.getInstance().isSurportFunc("ssjjrec_startRecord"))
		{
			SsjjFNParams params = new SsjjFNParams();
			SsjjFNSDK.getInstance().invoke(mActivity, "ssjjrec_startRecord", params, null);
		}
	}
	
	//设置结束录制
	public void stopRecord(){
		if(SsjjFNSDK.getInstance().isSurportFunc("ssjjrec_stopRecord"))
		{
			SsjjFNParams params = new SsjjFNParams();
			SsjjFNSDK.getInstance().invoke(mActivity, "ssjjrec_stopRecord", params, null);
		}
	}
	
	//设置暂停录制
	public void pauseRecord(){
		if(SsjjFNSDK.getInstance().isSurportFunc("ssjjrec_pauseRecord"))
		{
			SsjjFNParams params = new SsjjFNParams();
			SsjjFNSDK.getInstance().invoke(mActivity, "ssjjrec_pauseRecord", params, null);
		}
	}
		
	//设置继续录制
	public void resumeRecord(){
		if(SsjjFNSDK.getInstance().isSurportFunc("ssjjrec_resumeRecord"))
		{
			SsjjFNParams params = new SsjjFNParams();
			SsjjFNSDK.getInstance().invoke(mActivity, "ssjjrec_resumeRecord", params, null);
		}
	}
	
	//录制设置
	public void configVedioSettings(String openAudio,String orientation,String resolution,String watermark){
		// All four settings are passed as strings without checks; both result messages carry
		// errMsg.
		if(SsjjFNSDK.getInstance().isSurportFunc("ssjjrec_configRecord"))
		{
			SsjjFNParams params = new SsjjFNParams();
			params.put("openAudio", openAudio);
			params.put("orientation", orientation);
			params.put("resolution", resolution);
			params.put("watermark", watermark);
			
			SsjjFNSDK.getInstance().invoke(mActivity, "ssjjrec_configRecord", params, new SsjjFNListener() {

				@Override
				public void onCallback(int errCode, String errMsg, SsjjFNParams params) {
					if(errCode == 0){
						UnityPlayer.UnitySendMessage(Config.UNITY_NAME, "OnVedioSettingsSucc", errMsg);
					}else {
						UnityPlayer.UnitySendMessage(Config.UNITY_NAME, "OnVedioSettingsFailure", errMsg);
					}
					
				}
				
			});
		}
	}	
	
	//显示浮动窗口
	public void showVedioFloatBar(){
		if(SsjjFNSDK.getInstance().isSurportFunc("ssjjrec_showRecFloatBar"))
		{
			SsjjFNParams params = new SsjjFNParams();
			SsjjFNSDK.getInstance().invoke(mActivity, "ssjjrec_showRecFloatBar", params, null);
		}
	}
	
	//隐藏浮动窗口
	public void hideVedioFloatBar(){
		if(SsjjFNSDK.getInstance().isSurportFunc("ssjjrec_hideRecFloatBar"))
		{
			SsjjFNParams params = new SsjjFNParams();
			SsjjFNSDK.getInstance().invoke(mActivity, "ssjjrec_hideRecFloatBar", params, null);
		}
	}
	
	//上传视频
	public void uploadVedio(String tagId,String filePath,String uid,String userName,String vedioLength){
		// Progress and completion both arrive through this one listener. State 0 sends
		// "uploaded|total", e.g. "512|2048". State 1 sends an empty payload, other states send
		// nothing, and failure sends an empty payload.
		if(SsjjFNSDK.getInstance().isSurportFunc("ssjjrec_startUploadFile")){
			SsjjFNParams params = new SsjjFNParams();
			params.put("tagId", tagId);
			params.put("filePath", filePath);
			params.put("uid", uid);
			params.put("username", userName);
			params.put("interval", vedioLength);
			
			SsjjFNSDK.getInstance().invoke(mActivity, "ssjjrec_startUploadFile", params, new SsjjFNListener() {

				@Override
				public void onCallback(int errCode, String errMsg, SsjjFNParams params) {
					if(errCode == 0){
						String state = params.get("state"); 
						if(state.equals("0"))
						{
							String uploadedSize = params.get("uploadedSize");
							String totalFileSize = params.get("totalFileSize");	
							UnityPlayer.UnitySendMessage(Config.UNITY_NAME, "OnVedioUploading", uploadedSize + "|" + totalFileSize);
							
						}else if(state.equals("1")){
							params.get("url");
							UnityPlayer.UnitySendMessage(Config.UNITY_NAME, "OnVedioUploadSucc", "");							
						}
						
					}else {
						UnityPlayer.UnitySendMessage(Config.UNITY_NAME, "OnVedioUploadFailure", "");						
					}
				}
				
			});
		}
	}
	
	public void stopUploadVedio(){
		// Passes no listener, so Unity hears about the stopped upload only if the SDK calls the
		// upload listener.
		if(SsjjFNSDK.getInstance().isSurportFunc("ssjjrec_stopUploadFile")){
			SsjjFNParams params = new SsjjFNParams();
			SsjjFNSDK.getInstance().invoke(mActivity, "ssjjrec_stopUploadFile", params, null);
		}
	}
	
}
