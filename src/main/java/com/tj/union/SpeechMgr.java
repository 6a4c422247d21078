/*
 * Records short microphone clips to one fixed file and plays audio files back, reporting outcomes
 * to Unity as messages to Config.UNITY_NAME. StartRecord rebuilds the recorder each time, deletes
 * the last clip and records to mAudioPath until StopRecord or the duration limit; audioPath tells
 * callers where the clip is. PlayVoice reuses one MediaPlayer, resetting it for each file, and
 * StopVoice only halts it.
 */
package com.tj.union;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.IOException;

public class SpeechMgr {
	private Context mContext;

	private MediaRecorder mMediaRecorder;
	private MediaPlayer mMediaPlayer;
	private String mAudioPath;

	public SpeechMgr(Context context) {
		mContext = context;

		initMediaRecorder();
		initMediaplayer();

		// Built once from the package name, so every recording overwrites the same file under the
		// app's folder on external storage.
		mAudioPath = Environment.getExternalStorageDirectory() + "/Android/data/" + mContext.getPackageName() + "/voice/" + "wavaudio.arm";
	}

	private int maxDuration = 10;
	public void PlayVoice(String filePath) {
		try {

			// reset returns the player to the idle state, the only state in which setDataSource is
			// allowed, so playing a second file after the first works.
			mMediaPlayer.reset();
			mMediaPlayer.setDataSource(filePath);
			mMediaPlayer.prepare();
			mMediaPlayer.setVolume(100, 100);
			mMediaPlayer.start();
			mMediaPlayer.setLooping(false);
			mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer player) {
					UnityPlayer.UnitySendMessage(Config.UNITY_NAME, "OnPlayVoiceFinish", "success");
				}
			});

		} catch (IOException e) {
			// Only IOException is turned into an error message here; the success message comes
			// later from the completion listener.
			UnityPlayer.UnitySendMessage(Config.UNITY_NAME, "OnPlayVoiceFinish", "error");
		}
	}

	public void StartRecord() {
		File audioFile = new File(mAudioPath);

		if (!audioFile.getParentFile().exists()) {
			audioFile.getParentFile().mkdirs();
		}

		// 如果文件存在就删除
		if (audioFile.exists()) {
			audioFile.delete();
		}

		// A released recorder cannot be reused, and StopRecord leaves the field null, so a new one
		// is made before each recording.
		initMediaRecorder();
		try {
			// 设置通道数
			mMediaRecorder.setAudioChannels(1);

			// MediaRecorder needs the source, then the format, then the encoder, then the output
			// file and prepare, all before start.
			mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_WB);
			mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_WB);
			mMediaRecorder.setAudioEncodingBitRate(16);
			mMediaRecorder.setAudioSamplingRate(16000);// 16000
			// maxDuration is in seconds. When it is reached, the info listener sends VoiceInputEnd.
			mMediaRecorder.setMaxDuration(maxDuration * 1000);
			mMediaRecorder.setOutputFile(mAudioPath);

			mMediaRecorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {

				@Override
				public void onError(MediaRecorder mr, int what, int extra) {
					String infostr = String.format("code:%d, extra:%d", what, extra);
					UnityPlayer.UnitySendMessage(Config.UNITY_NAME, "VoiceInputError", infostr);
				}

			});
			mMediaRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {

				@Override
				public void onInfo(MediaRecorder mr, int what, int extra) {
					if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
						UnityPlayer.UnitySendMessage(Config.UNITY_NAME, "VoiceInputEnd", "");
					}
				}

			});

			mMediaRecorder.prepare();
			mMediaRecorder.start();

		} catch (RuntimeException e) {
			// Setup failures and errors reported later through the error listener both reach Unity
			// as VoiceInputError.
			UnityPlayer.UnitySendMessage(Config.UNITY_NAME, "VoiceInputError", e.getMessage());
		} catch (IOException e) {
			UnityPlayer.UnitySendMessage(Config.UNITY_NAME, "VoiceInputError", e.getMessage());
		}
	}

	public void StopRecord() {
		if (mMediaRecorder != null) {
			try {
				// stop throws a RuntimeException when no data was recorded yet; the catch still
				// resets and releases, so the recorder's resources are freed either way.
				mMediaRecorder.stop();
				mMediaRecorder.reset();
				mMediaRecorder.release();
				mMediaRecorder = null;
			} catch (RuntimeException e) {
				mMediaRecorder.reset();
				mMediaRecorder.release();
				mMediaRecorder = null;
			}
		}

	}

	public void StopVoice() {
		if (mMediaPlayer != null) {
			// The player is kept, not released; the next PlayVoice resets it.
			if (mMediaPlayer.isPlaying()) {
				mMediaPlayer.stop();
			}

		}
	}

	public String audioPath() {
		return this.mAudioPath;
	}

	public void initMediaRecorder() {
		if (mMediaRecorder != null) {
			try {
				// On a recorder that was never started, stop throws IllegalStateException, a
				// RuntimeException, so this path falls into the catch and still releases it.
				mMediaRecorder.stop();

				mMediaRecorder.reset();
				mMediaRecorder.release();
				mMediaRecorder = null;
			} catch (RuntimeException e) {
				mMediaRecorder.reset();
				mMediaRecorder.release();
				mMediaRecorder = null;
			}
		}

		mMediaRecorder = new MediaRecorder();
	}

	public void initMediaplayer() {
		if (mMediaPlayer != null) {
			mMediaPlayer.stop();
			mMediaPlayer.reset();
			mMediaPlayer.release();
			mMediaPlayer = null;
		}

		mMediaPlayer = new MediaPlayer();
	}

}
