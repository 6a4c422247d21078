package com.tj.union;

import static com.tj.union.SpecialApi4399.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.graphics.*;
import android.hardware.Camera;
import android.media.*;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.*;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.view.View;

import com.bradara.sdk.bean.UserBean;
import com.bradara.sdk.db.UserDao;
import com.bradara.sdk.model.UserModel;
import com.bradara.sdk.utils.EventUtil;
import com.bradara.sdk.utils.SharedPreferencesHelper;
import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.platform.FNConfigHuoTun2;
import com.tj.union.utils.BitmapData;
import com.tj.union.utils.BitmapUtil;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class UnityMainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void voiceRecordsOverTheLastRecordingAndPlaysBack() throws Exception {
        UnityMainActivity a = UnityHost.start();
        // A stale one-byte file is left at the recording path so the test can see
        // startVoiceMessage delete it before a new recording begins.
        File recording = new File(Environment.getExternalStorageDirectory(),
                "Android/data/" + a.getPackageName() + "/voice/wavaudio.arm");
        recording.getParentFile().mkdirs();
        Files.write(recording.toPath(), new byte[] {9});
        UnityHost.run(a, "startVoiceMessage");
        assertFalse(recording.exists());
        // The test writes the recording's bytes itself, and stopVoiceMessage must hand back
        // exactly these two bytes.
        Files.write(recording.toPath(), new byte[] {1, 2});
        UnityHost.run(a, "stopVoiceMessage");
        assertArrayEquals(new byte[] {1, 2}, a.getVoiceBytes());

        // ok.amr plays for 100 ms; bad.amr fails with an IOException when it is opened.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("ok.amr"), new ShadowMediaPlayer.MediaInfo(100, 0));
        ShadowMediaPlayer.addException(DataSource.toDataSource("bad.amr"), new IOException());
        UnityHost.run(a, "playVoice ok.amr");
        // Idling a second lets the 100 ms clip finish, which sends "success".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        UnityHost.run(a, "playVoice ok.amr");
        // This second playback is stopped before it ends, and the expected list shows that a
        // stopped playback reports nothing.
        UnityHost.run(a, "stopVoice");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        UnityHost.run(a, "playVoice bad.amr");
        assertEquals(asList("success", "error"), UnityHost.sent("OnPlayVoiceFinish"));
        // A failed playback is reported only through OnPlayVoiceFinish, never as a voice input
        // error.
        assertEquals(asList(), UnityHost.sent("VoiceInputError"));
    }

    @Test
    @org.robolectric.annotation.Config(shadows = UnityHost.DeviceMediaRecorder.class)
    public void voiceInputWithoutTheMicrophonePermissionReportsAnError() throws Exception {
        UnityMainActivity a = UnityHost.start();
        shadowOf(app).denyPermissions(android.Manifest.permission.RECORD_AUDIO);
        UnityHost.run(a, "startVoiceMessage");
        // The recorder's exception message is sent to the game unchanged as the error content.
        assertEquals(asList("setAudioSource failed."), UnityHost.sent("VoiceInputError"));
    }

    @Test
    public void copyingAssetsTwiceCountsEachFileOnce() throws Exception {
        UnityMainActivity a = UnityHost.start();
        File images = new File(a.getFilesDir(), "images"), root = new File(a.getFilesDir(), "root");
        long[] rootCounts = new long[2];
        for (int i = 0; i < 2; i++) {
            // Both copy requests are made inside one block while the first copy is still running,
            // and the checks after settle show the second request is dropped: its target directory
            // never appears.
            synchronized (a.getAssets()) {
                a.copyFile("images", images.getPath());
                assertTrue(a.isCopying());
                a.copyFile("", root.getPath() + i);
            }
            UnityHost.settle();
            assertFalse(a.isCopying() || new File(root.getPath() + i).exists());
            // getCurrentCount reports the number of files the last completed copy handled.
            assertEquals(images.list().length, a.getCurrentCount());
            // The whole asset tree ("" as the source) is copied into the same directory on both
            // rounds; equal counts show that a rerun over existing files counts each file once
            // rather than adding up.
            a.copyFile("", root.getPath());
            UnityHost.settle();
            rootCounts[i] = a.getCurrentCount();
        }
        assertEquals(4, images.list().length);
        assertEquals(rootCounts[0], rootCounts[1]);
        String config = "_65_developer_config.properties";
        // A copied file must match its asset byte for byte.
        assertArrayEquals(a.getAssets().open(config).readAllBytes(), Files.readAllBytes(new File(root, config).toPath()));
    }

    @Test
    public void deviceInfo() throws Exception {
        UnityMainActivity a = UnityHost.start();
        TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
        shadowOf(telephony).setDeviceId("860000000000001");
        shadowOf(telephony).setSimOperator("46000");
        Settings.System.putInt(a.getContentResolver(), "screen_brightness", 120);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // The only camera registered faces front, so hasCamera takes a facing constant: front (1)
        // is found and back (0) is not, even though the camera sits at index 0.
        ShadowCamera.addCameraInfo(0, front);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

        assertEquals(asList(String.valueOf(Build.VERSION.SDK_INT), Build.MODEL, "860000000000001", "46000", "1001&7",
                        FNConfigHuoTun2.fn_gameId, FNConfigHuoTun2.fn_platformId, FNConfigHuoTun2.fn_platformTag),
                asList(a.getAndroidVersion(), a.getModelName(), a.getIMEI(), a.getSimOperator(),
                        a.GetAppMetaData("_65_LOGIC_CHANNEL"), a.getFNGid(), a.getPlatformId(), a.getPlatformTag()));
        assertTrue(a.isSDCardExist() && a.hasCamera(1) && !a.hasCamera(0));
        assertEquals(120, a.getBrightness());
        // 51 on the 0–255 setting scale maps to 51 / 255 = 0.2 in the window's 0–1 brightness.
        UnityHost.run(a, "setBrightness 51");
        assertEquals(0.2f, a.getWindow().getAttributes().screenBrightness, 1e-6);
        // A negative value sets -1, the window's value for following the system brightness.
        UnityHost.run(a, "setBrightness -3");
        assertEquals(-1f, a.getWindow().getAttributes().screenBrightness, 0);
    }

    @Test
    public void systemInfoComputesPercentSizesAndNetwork() throws Exception {
        UnityMainActivity a = UnityHost.start();
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 45).putExtra("scale", 50);
        // Level 45 of scale 50 gives 45 / 50 × 100 = 90 percent.
        app.sendBroadcast(battery);
        UnityHost.settle();
        assertEquals(90f, a.getPower(), 0);
        // A scale of zero yields -1 instead of a division by zero.
        app.sendBroadcast(battery.putExtra("scale", 0));
        UnityHost.settle();
        assertEquals(-1f, a.getPower(), 0);

        // Sizes are whole megabytes from 4096-byte blocks, and free sizes use the available
        // blocks, not the free ones: 1000000 × 4096 / 1048576 = 3906, 262144 blocks = 1024, 2048
        // blocks = 8, and 300 blocks = 1.17, truncated to 1.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000000, 0, 262144);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 2048, 0, 300);
        ShadowStatFs.registerStats(Environment.getRootDirectory(), 4096, 0, 0);
        assertEquals(asList(3906L, 1024L, 8L, 1L), asList(a.getSDCardTotleSize(), a.getSDCardFreeSize(),
                a.getInternalStorageTotalSize(), a.getInternalStorageFreeSize()));

        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // getNetType reports the type name for Wi-Fi, so the name the shadow leaves unset is
        // filled in here.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        // Strength is cached and starts at 0; only an RSSI_CHANGED broadcast refreshes it.
        assertEquals(0, a.getWifiStrength());
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        app.sendBroadcast(new Intent(WifiManager.RSSI_CHANGED_ACTION));
        UnityHost.settle();
        // With no Wi-Fi network info, a broadcast still leaves the strength at 0.
        assertEquals(0, a.getWifiStrength());
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        android.net.wifi.WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setRssi(-50);
        shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(info);
        // New connection info alone changes nothing until the next broadcast.
        assertEquals(0, a.getWifiStrength());
        app.sendBroadcast(new Intent(WifiManager.RSSI_CHANGED_ACTION));
        UnityHost.settle();
        // After the broadcast the strength is a 0–4 level worked out from the RSSI.
        assertEquals(WifiManager.calculateSignalLevel(-50, 5), a.getWifiStrength());
        NetworkInfo lte = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED);
        shadowOf(lte).setExtraInfo("cmnet");
        shadowOf(connectivity).setActiveNetworkInfo(lte);
        // For a mobile network the name is the extra info, not the type name.
        assertEquals("cmnet", a.getNetType());
        // Connected LTE maps to index 4, roaming overrides that with 2, Wi-Fi gives 1 and no
        // active network gives 0.
        assertEquals(4, a.GetNetTypeIndex());
        shadowOf(app.getSystemService(TelephonyManager.class)).setIsNetworkRoaming(true);
        assertEquals(2, a.GetNetTypeIndex());
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        assertEquals("WIFI", a.getNetType());
        assertEquals(1, a.GetNetTypeIndex());
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(0, a.GetNetTypeIndex());
    }

    @Test
    public void loggingToLogCatFollowsTheSwitchAndToFileAppends() throws Exception {
        UnityMainActivity a = UnityHost.start();
        File log = new File(a.getFilesDir(), "game.log");
        try {
            // Sent before logging is switched on, so it must not reach LogCat.
            UnityHost.run(a, "logToLogCat hidden");
            UnityHost.run(a, "setLogEnabled true");
            UnityHost.run(a, "logToLogCat shown");
            UnityHost.run(a, "setLogPathInAndroid " + log);
            // Each file line ends in \r\n, and later lines are appended rather than overwriting.
            UnityHost.run(a, "gameLogToFileInAndroid one");
            UnityHost.run(a, "gameLogToFileInAndroid two");
        } finally {
            // Restored here because these static settings would otherwise carry into later tests.
            Config.isLogEnabled = false;
            com.tj.union.logger.Logger.setLogPath(null);
        }
        assertEquals("one\r\ntwo\r\n", new String(Files.readAllBytes(log.toPath()), "UTF-8"));
        List<String> lines = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Config.LOG_TAG)) {
            lines.add(item.msg);
        }
        // "two" appearing shows that file logging also writes to LogCat once logging is on.
        assertTrue(lines.contains("shown") && lines.contains("two") && !lines.contains("hidden"));
    }

    @Test
    public void smallCalls() throws Exception {
        UnityMainActivity a = UnityHost.start();
        UnityHost.run(a, "androidToast hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        // Called from another thread, as a Unity script would call it; settle then lets the main
        // looper finish before the clipboard and toast are checked.
        Thread unityScript = new Thread(() -> a.copyToClipboard("abc"));
        unityScript.start();
        unityScript.join();
        UnityHost.settle();
        assertEquals("abc", app.getSystemService(ClipboardManager.class).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        // Flags are parsed with Boolean.valueOf, so "TRUE" turns the logout toast on and "no"
        // turns it off; LoginOutSuccess is sent both times either way.
        UnityHost.run(a, "setDebug TRUE");
        UnityHost.run(a, "logout");
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
        UnityHost.run(a, "setDebug no");
        ShadowToast.reset();
        UnityHost.run(a, "logout");
        assertEquals(2, UnityHost.sent("LoginOutSuccess").size());
        assertEquals(0, ShadowToast.shownToastCount());

        long before = System.currentTimeMillis();
        a.openEvent("{\"e\":1}");
        // The event JSON and a login time are stored in preferences named after the package.
        SharedPreferences events = a.getSharedPreferences(a.getPackageName(), Context.MODE_PRIVATE);
        assertEquals("{\"e\":1}", events.getString("eventPath", null));
        assertTrue(events.getLong("loginTime", 0) >= before);
        UnityHost.run(a, "scanFile a.jpg");
        // A bare file name is resolved under DCIM/Camera before it is scanned.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/Camera/a.jpg"));
        UnityHost.run(a, "setMicEnabled false");
        assertTrue(app.getSystemService(AudioManager.class).isMicrophoneMute());
        UnityHost.run(a, "setMicEnabled true");
        assertFalse(app.getSystemService(AudioManager.class).isMicrophoneMute());
        UnityHost.run(a, "vibrate");
        assertEquals(200, shadowOf(app.getSystemService(Vibrator.class)).getMilliseconds());

        // The page URL is the API URL with its script path swapped for the server's test page.
        String page = UnityHost.server().apiUrl().replace("/sdk102/api.php", "/page/user");
        assertEquals("<html><body><h1>user</h1></body></html>\n", a.httpGet(page));
        // The server is shared by all tests, so its failing flag is reset in finally; while it
        // fails, httpGet returns an empty string.
        UnityHost.server().failing = true;
        try {
            assertEquals("", a.httpGet(page));
        } finally {
            UnityHost.server().failing = false;
        }

        // Cleared so the list below holds only the scan callbacks.
        UnityPlayer.messages.clear();
        Intent scan = new Intent().putExtra("result", "qr-text");
        // Only request 101 with RESULT_OK forwards the scan result; request 100 and the cancelled
        // result send nothing.
        a.onActivityResult(100, Activity.RESULT_OK, scan);
        a.onActivityResult(101, Activity.RESULT_CANCELED, scan);
        a.onActivityResult(101, Activity.RESULT_OK, scan);
        // Results then go to the named object until Init restores the default name.
        UnityHost.run(a, "setAndroidCallbackUnityObjectName Scanner");
        try {
            a.onActivityResult(101, Activity.RESULT_OK, scan);
        } finally {
            UnityCallBack.getInstance().Init(Config.UNITY_NAME);
        }
        assertEquals(asList("GameStarter OnCameraScanBack qr-text", "Scanner OnCameraScanBack qr-text"),
                UnityPlayer.messages);

        // reStartApp sets a wall-clock alarm about 1.5 s ahead that relaunches UnityMainActivity,
        // then finishes the activity.
        UnityHost.run(a, "reStartApp");
        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC, alarm.type);
        assertTrue(alarm.triggerAtTime >= before + 1500 && alarm.triggerAtTime <= System.currentTimeMillis() + 1500);
        assertEquals(UnityMainActivity.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void showDialogHasACancelButtonOnlyWhenLabelled() throws Exception {
        UnityMainActivity a = UnityHost.start();
        UnityHost.run(a, "showDialog Title Message OK No");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Title", shadowOf(dialog).getTitle());
        assertEquals("Message", shadowOf(dialog).getMessage());
        // button2 is Android's id for the negative button, so tap finds it through the android
        // package ids.
        UnityHost.run(a, "tap button2");
        UnityHost.run(a, "showDialog Title Message OK No");
        UnityHost.run(a, "tap button1");
        // An empty cancel label hides the negative button.
        UnityHost.run(a, "showDialog Title Message OK \"\"");
        assertEquals(View.GONE, ShadowAlertDialog.getLatestAlertDialog()
                .getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        UnityHost.run(a, "tap button1");
        // Each OK tap sends an empty message, and the one cancel tap sends one.
        assertEquals(asList("", ""), UnityHost.sent("OnDialogOK"));
        assertEquals(asList(""), UnityHost.sent("OnDialogCancel"));
    }

    @Test
    public void libraryCalls() throws Exception {
        UnityMainActivity a = UnityHost.start();
        final List<String> answers = new ArrayList<String>();
        SsjjFNListener listener = (code, msg, params) -> answers.add(code + " " + msg);
        SpecialApi4399.confirmQRCodeLogin(a, listener);
        SpecialApi4399.getAssiSupportFuncs(a, listener);
        SpecialApi4399.uploadPicture(a, "picture", true, listener);
        SpecialApi4399.share(a, null, "wechat_friend", listener);
        SpecialApi4399.loginByQRCode(a, "http://qr", listener);
        String no = "-1 not supported: ";
        // Each SpecialApi4399 call answers its listener at once with -1 and "not supported: " plus
        // the API name.
        assertEquals(asList(no + API_4399ConfirmQRCodeLoginFunc, no + API_4399CheckAssiSupportFunc,
                no + API_4399UploadPictureFunc, no + API_4399Share, no + API_4399LoginByQRCodeFunc), answers);
        assertEquals("礼包", AssiFunc.getNameById(AssiFunc.WEB_GIFT));
        // An unknown id gets the fallback name.
        assertEquals("新东西?", AssiFunc.getNameById(9999));

        Bitmap code = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888), icon = Bitmap.createBitmap(4, 4, code.getConfig());
        code.eraseColor(Color.RED);
        // A 40×20 code gets the icon scaled to a quarter of each side, 10×5, centred at
        // ((40−10)/2, (20−5)/2) = (15, 7).
        assertTrue(shadowOf(BitmapUtil.addQRCodeIcon(code, icon)).getDescription()
                .endsWith(" at (15,7) with height=5 and width=10 taken from Rect(0, 0 - 4, 4)"));
        // The icon is drawn on a copy, and the input bitmap is left untouched.
        assertFalse(shadowOf(code).getDescription().contains(" at "));
        assertNull(BitmapUtil.addQRCodeIcon(null, icon));
        // With the extra argument 2, the same bitmap object comes back.
        assertSame(code, BitmapUtil.addQRCodeIcon(code, icon, 2));
        File photo = new File(a.getFilesDir(), "photo.jpg");
        Files.write(photo.toPath(), BitmapUtil.Bitmap2Bytes(code));
        ExifInterface exif = new ExifInterface(photo.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        BitmapData data = BitmapUtil.GetBitmapByte(photo.getPath(), 10, 10, 1);
        Bitmap upright = BitmapUtil.base64ToBitmap(Base64.encodeToString(data.data, Base64.DEFAULT));
        // Width and height report the stored 40×20 image, while the returned data is turned
        // upright by the EXIF rotation and scaled to 10×20.
        assertEquals(asList(40, 20, 10, 20), asList(data.width, data.height, upright.getWidth(), upright.getHeight()));
        assertTrue(data.data.length <= 1024);
        assertTrue(BitmapUtil.GetBitmapByte(photo.getPath(), 10, 10, 0).data.length > 0);
        byte[] small = BitmapUtil.bmpToByteArray(code, true, Bitmap.CompressFormat.JPEG, 10);
        // Passing true recycles the source bitmap after it is compressed.
        assertTrue(code.isRecycled() && BitmapFactory.decodeByteArray(small, 0, small.length) != null);

        SharedPreferencesHelper prefs = SharedPreferencesHelper.getInstance();
        String idfv = prefs.getActiveIdfv(a);
        // The id is 36 characters long and stays the same on later calls.
        assertEquals(36, idfv.length());
        assertEquals(idfv, prefs.getActiveIdfv(a));

        JSONObject user = new JSONObject().put("uid", "77").put("token", "t77").put("login_account", "eve");
        // A login result sets the current uid, saves the account and password, and shows a welcome
        // toast.
        EventUtil.loginResult(a, "eve", "pw-eve", 77, user, "0");
        UnityHost.settle();
        assertEquals("77", UserModel.getInstance().getUid());
        UserBean kept = new UserDao().query("_ACCOUNT", "eve");
        assertEquals(asList("pw-eve", 77), asList(kept.getPwd(), kept.getId()));
        assertEquals("eve，欢迎回来", ShadowToast.getTextOfLatestToast());
    }
}
