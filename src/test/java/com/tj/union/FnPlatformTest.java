/*
 * Checks how UnityMainActivity bridges FN platform calls for Unity: each command line runs through
 * UnityHost, SsjjFNSDK and SsjjFNSpecial answer with the code and params setAnswer gave them, and
 * the resulting messages are read from UnityPlayer.messages. With no answers, some calls send a
 * failure message and the rest send nothing; with answers, results become success messages, share
 * fields and update actions. Answers are cleared after each test because both SDK objects come
 * from getInstance and outlive a test.
 */
package com.tj.union;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Base64;

import com.htsy.jrhh.R;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.SsjjFNSDK;
import com.lanvelor.fnsdk.core.SsjjFNSpecial;
import com.tj.union.utils.BitmapUtil;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class FnPlatformTest {

    /**
     * One command per bridged call; both tests run the whole list and expect their messages in
     * this order.
     */
    private static final String[] CALLS = {"startLocation", "stopLocation", "upLoadImage /i.jpg avatar",
            "pickImageFromLocal true", "pickImageFromLocal false", "pickImageFromCamera true",
            "pickImageFromCamera false", "pickImageFromCrop /c.jpg", "CheckImageState /i.jpg", "ReportImage 1 2 3 4",
            "getShareUrl u r n 9 s sn", "getSharePuzzleUrl u r n 9 s sn 2", "loadShareConfig u r n 9 s sn",
            "checkIsSupportPay", "senselessGetBindInfo", "senseLessAccountSet", "shareCombineImage",
            "shareCombineImageText", "startRecord", "AddVedioEventListener", "chooseVedioPath",
            "configVedioSettings 1 2 3 4", "pauseRecord", "resumeRecord", "stopRecord", "showVedioFloatBar",
            "hideVedioFloatBar", "uploadVedio 1 2 3 4 5", "stopUploadVedio", "showBBS", "showGameCenter",
            "showWebkefu", "showWebView 1", "showSociety", "showOCS", "showUserCenter", "showGift",
            "showSpecialBBS", "showWebHome", "logLeftCoin 5", "setOauthData x"};

    @After
    public void clearAnswers() {
        SsjjFNSDK.getInstance().clearAnswers();
        SsjjFNSpecial.getInstance().clearAnswers();
    }

    private static List<String> play(UnityMainActivity a, String... lines) throws Exception {
        // messages is static and cleared first, so the result holds only the messages these lines
        // sent.
        UnityPlayer.messages.clear();
        for (String line : lines) {
            UnityHost.run(a, line);
        }
        List<String> sent = new ArrayList<String>();
        for (String message : UnityPlayer.messages) {
            // Each message starts with Config.UNITY_NAME and one separator character; dropping
            // them leaves the method name, a space and the argument.
            sent.add(message.substring(Config.UNITY_NAME.length() + 1));
        }
        return sent;
    }

    /**
     * Arguments are key, value pairs; an odd count makes the last pairs[i + 1] throw.
     */
    private static SsjjFNParams params(String... pairs) {
        SsjjFNParams params = new SsjjFNParams();
        for (int i = 0; i < pairs.length; i += 2) {
            params.put(pairs[i], pairs[i + 1]);
        }
        return params;
    }

    /**
     * Only logout and showPlatformExitDialog are supported; the callback sends one message of name
     * and flag pairs joined by character code 1, in alphabetical name order.
     */
    @Test
    public void supportedFunctionsListLogoutAndTheExitDialogOnly() throws Exception {
        UnityMainActivity a = UnityHost.start();
        assertTrue(a.isSurportFunc("logout") && a.isSurportFunc("showPlatformExitDialog"));
        assertFalse(a.isSurportFunc("switchUser") || a.isSupportSpecailApi("4399Share"));
        UnityHost.run(a, "initSupportFuncCallBackUnity");
        assertEquals(asList(String.join("\1", "hideFloatBar", "false", "logout", "true", "showBBS", "false",
                        "showFloatBar", "false", "showGameCenter", "false", "showPlatformExitDialog", "true",
                        "showUserCenter", "false", "switchUser", "false")),
                UnityHost.sent("FnSdkInitSupprotFunction"));
    }

    /**
     * With no answers, 41 calls give 12 messages: the pick calls send the same cancel with or
     * without crop, most others send nothing, and checkUpdate sends nothing at all.
     */
    @Test
    public void unsupportedFunctionsReportTheirFailureOrNothing() throws Exception {
        UnityMainActivity a = UnityHost.start();
        String no = "not supported: ";
        assertEquals(asList("OnLocationFailure ", "OnUploadImageFailure " + no + "uploadImage,/i.jpg",
                "OnPickImageFromLocalCancel " + no + "pickImageFromLocal",
                "OnPickImageFromLocalCancel " + no + "pickImageFromLocal",
                "OnPickImageFromCameraCancel " + no + "pickImageFromCamera",
                "OnPickImageFromCameraCancel " + no + "pickImageFromCamera",
                "OnPickImageFromCropCancel " + no + "pickImageFromCrop", "OnCheckImageState null,null",
                "OnCheckImageState false", "OnGetShareUrlFailed " + no + "getShareUrl",
                "OnGetShareUrlFailed " + no + "getPuzzleUrl", "OnLoadShareCfg false"), play(a, CALLS));
        // No share QR bytes were stored, so the array is empty.
        assertEquals(0, a.getShareQRData().length);
        assertEquals(asList(), play(a, "checkUpdate"));
    }

    /**
     * With answers, location fields are joined by '|', a pick with crop true reports only the crop
     * path, share results fill the share getters, special codes map to support-pay and bind-info
     * messages, and checkUpdate codes 1, 4 and 8 give no-new-version, forced update and exit.
     */
    @Test
    public void registeredSuccessesReachUnity() throws Exception {
        UnityMainActivity a = UnityHost.start();
        SsjjFNSDK sdk = SsjjFNSDK.getInstance();
        SsjjFNSpecial special = SsjjFNSpecial.getInstance();
        String[] location = {"latitude", "1", "longitude", "2", "altitude", "3", "accuracy", "4", "nation", "5",
                "province", "6", "city", "7", "district", "8", "town", "9", "village", "10", "street", "11",
                "streetNo", "12"};
        // Code 0 with params is the answer that leads to a success message for these functions.
        sdk.setAnswer("tenloc_registerLocationListener", 0, "", params(location));
        sdk.setAnswer("tenloc_unregisterLocationListener", 0, "", null);
        sdk.setAnswer("uploadImage", 0, "", params("url", "http://img/1"));
        sdk.setAnswer("pickImageFromLocal", 0, "", params("outputPath", "/l.jpg"));
        sdk.setAnswer("pickImageFromCamera", 0, "", params("outputPath", "/k.jpg"));
        sdk.setAnswer("pickImageFromCrop", 0, "", params("outputPath", "/l.jpg_crop.jpg"));
        sdk.setAnswer("checkImage", 0, "", params("imageUrl", "http://img/1", "state", "-1"));
        sdk.setAnswer("reportIllegalImage", 0, "", null);
        byte[] qr = {7, 8, 9};
        sdk.setAnswer("getShareUrl", 0, "", params("url", "http://s/1", "qrdata", Base64.encodeToString(qr, 0),
                "title", "T", "desc", "D", "fullurl", "http://s/full", "iconurl", "http://s/icon"));
        sdk.setAnswer("getPuzzleUrl", 0, "", params("url", "http://p/1", "qrdata", Base64.encodeToString(qr, 0),
                "title", "PT"));
        sdk.setAnswer("loadShareConfig", 0, "", null);
        sdk.setAnswer("createShareImage", 0, "", params("savePath", "/share.jpg"));
        sdk.setAnswer("mergeTextToImage", 0, "", params("savePath", "/text.jpg"));
        // For 4399SenselessIsSupportPay, code 1 gives true, 2 gives false and 3 sends nothing.
        special.setAnswer("4399SenselessIsSupportPay", 1, "", null);
        // Code 5 passes the bind info string through; further down, code 4 sends 0 and code 0
        // sends its message as an error.
        special.setAnswer("4399SenselessGetBindInfo", 5, "", new SsjjFNParams().putObj("4399_param_get_bindinfo", "a@b"));
        special.setAnswer("4399SenselessAccountSetFunc", 5, "", new SsjjFNParams().putObj("4399_param_get_bindinfo", "c@d"));
        // The recording calls are answered too, yet none of them adds a message.
        for (String func : new String[] {"ssjjrec_setRecordListener", "ssjjrec_chooseFile", "ssjjrec_configRecord",
                "ssjjrec_startUploadFile"}) {
            sdk.setAnswer(func, 0, "", params("state", "1", "filePath", "/v.mp4"));
        }
        // The twelve location values follow the listed key order; "true" on the two pick calls
        // reports only the crop path, while "false" reports the picked path.
        assertEquals(asList("OnLocationSucc 1|2|3|4|5|6|7|8|9|10|11|12", "OnLocationCancel ",
                "OnUploadImageSucc http://img/1,/i.jpg", "OnPickImageFromCrop /l.jpg_crop.jpg",
                "OnPickImageFromLocal /l.jpg", "OnPickImageFromCrop /l.jpg_crop.jpg", "OnPickImageFromCamera /k.jpg",
                "OnPickImageFromCrop /l.jpg_crop.jpg", "OnCheckImageState http://img/1,-1", "OnCheckImageState true",
                "OnGetShareUrl http://s/1", "OnGetSharePuzzleUrl http://p/1", "OnLoadShareCfg true",
                "OnCheckIsSupportPay true", "OnGetBindInfo a@b", "OnGetBindInfo c@d",
                "OnShareCombineImage /share.jpg", "OnShareCombineImageText /text.jpg"), play(a, CALLS));
        // The share URL stays the getShareUrl one while the title is the puzzle answer's, since
        // the puzzle call ran later.
        assertEquals(asList("http://s/1", "PT"), asList(a.getShareUrl(), a.getShareTitle()));
        // The stored QR bytes come back decoded once; the next read is empty.
        assertArrayEquals(qr, a.getShareQRData());
        assertEquals(0, a.getShareQRData().length);
        // Running getShareUrl again puts its own title back alongside desc, full URL and icon URL.
        play(a, "getShareUrl u r n 9 s sn");
        assertEquals(asList("T", "D", "http://s/full", "http://s/icon"),
                asList(a.getShareTitle(), a.getShareDesc(), a.getShareFullUrl(), a.getShareIconUrl()));

        special.setAnswer("4399SenselessIsSupportPay", 2, "", null);
        special.setAnswer("4399SenselessGetBindInfo", 4, "", null);
        List<String> sent = play(a, "checkIsSupportPay", "senselessGetBindInfo");
        special.setAnswer("4399SenselessIsSupportPay", 3, "", null);
        special.setAnswer("4399SenselessGetBindInfo", 0, "bind info failed", null);
        sent.addAll(play(a, "checkIsSupportPay", "senselessGetBindInfo"));
        sdk.setAnswer("checkUpdate", 1, "", null);
        sent.addAll(play(a, "checkUpdate"));
        sdk.setAnswer("checkUpdate", 4, "", null);
        sent.addAll(play(a, "checkUpdate"));
        // Six calls give five messages because support-pay code 3 sends none.
        assertEquals(asList("OnCheckIsSupportPay false", "OnGetBindInfo 0", "OnGetBindInfoError bind info failed",
                "FnSdkNotNewVersion 未发现新版本", "AppNeedUpdate 弹出强更页面"), sent);
        assertFalse(a.isFinishing());
        // Update code 8 finishes the activity and kills the process.
        sdk.setAnswer("checkUpdate", 8, "", null);
        UnityHost.run(a, "checkUpdate");
        assertTrue(a.isFinishing() && ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    /**
     * With no share platform available each share reports failure, yet the shares still write
     * images to external storage: the app banner, the given picture and the bytes fetched from the
     * server's icon page.
     */
    @Test
    public void fnSharesReportThePlatformsFailure() throws Exception {
        UnityMainActivity a = UnityHost.start();
        // A 30 by 20 bitmap saved in the files dir is the picture shared.
        File sd = Environment.getExternalStorageDirectory(), picture = new File(a.getFilesDir(), "shot.jpg");
        Files.write(picture.toPath(), BitmapUtil.Bitmap2Bytes(Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888)));
        // The page URL is the server's API URL with its path swapped for /page/icon.
        String page = UnityHost.server().apiUrl().replace("/sdk102/api.php", "/page/icon");
        String failed = "share platform not supported: ";
        // The two WeiXin shares report OnShareError with an empty platform list, while the FN
        // shares name their platform, wx or qq.
        assertEquals(asList("OnShareError 分享失败 " + failed + "[]", "OnShareError 分享失败 " + failed + "[]",
                "OnShareFailed " + failed + "wx", "OnShareFailed " + failed + "qq"),
                play(a, "shareURLToWeiXin http://g t d", "sharePhotoToWeiXin " + picture, "sharePhotoUseFN wx " + picture,
                        "shareLinkUseFN u r n s 1 a f http://g t d " + page + " qq"));
        Bitmap banner = BitmapFactory.decodeResource(a.getResources(), R.drawable.app_banner);
        Bitmap icon = BitmapFactory.decodeFile(sd + "/XSZTShare/icon.png");
        // XSZTShare/icon.png has the app banner's size.
        assertEquals(asList(banner.getWidth(), banner.getHeight()), asList(icon.getWidth(), icon.getHeight()));
        // XianWuShare/screenShot.png is the 30-pixel-wide shared picture.
        assertEquals(30, BitmapFactory.decodeFile(sd + "/XianWuShare/screenShot.png").getWidth());
        // CheCheXiaShare/shareIcon.png holds the icon page's response byte for byte, though it is
        // HTML.
        assertEquals("<html><body><h1>icon</h1></body></html>",
                new String(Files.readAllBytes(new File(sd, "CheCheXiaShare/shareIcon.png").toPath()), "UTF-8"));
    }
}
