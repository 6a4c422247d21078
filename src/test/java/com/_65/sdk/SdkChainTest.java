/*
 * Drives the SDK end to end under Robolectric the way the game does: UnityHost.start() creates the
 * Unity activity and runs init, and UnityHost.run() feeds it space-separated command lines. The
 * checks read back what the game was sent (UnityHost.sent), the requests SdkServer recorded, logs,
 * toasts, dialogs and started activities. requests() keeps only server entries added after a mark
 * taken before the action. pay() clears the SDK's repeat-tap timer first, because two pays in
 * quick succession open one page. Tests that alter the server's failing flag, meta-data or SDK
 * params put them back in finally blocks.
 */
package com._65.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;

import com.bradara.sdk.ConstantValue;
import com.bradara.sdk.GameSDK;
import com.bradara.sdk.PluginFactory;
import com.bradara.sdk.bean.SDKParams;
import com.bradara.sdk.model.UserModel;
import com.bradara.sdk.utils.log.LogHelper;
import com.bradara.sdk.view.dialog.QuickLogin;
import com.bradara.sdk.view.web.XyPayActivity;
import com.tj.union.UnityHost;
import com.tj.union.UnityMainActivity;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** The SDK jobs from the game's calls down the chain to the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SdkChainTest {

    /**
     * Tail of a pay, payNew or logPayFinish command; the first %s is the price and the second the
     * callback text. The s1 token shows up in the pay URL's other field as s__s1, and price 6
     * gives coinNum=60 in the pay log while price 3 gives coinNum=30.
     */
    private static final String PAY_ARGS = " gem desc %s 1 10 p1 coin s1 hero r1 5 %s";

    /** The server's requests since mark whose field key holds value. */
    private static List<Map<String, String>> requests(int mark, String key, String value) throws Exception {
        // Each recorded request is a map of field name to value, kept in arrival order.
        List<Map<String, String>> all = UnityHost.server().requests;
        List<Map<String, String>> found = new ArrayList<Map<String, String>>();
        // The walk holds the list's own lock, so anything appending under the same lock cannot
        // change the list while its subList view is read.
        synchronized (all) {
            // mark is the list size taken before the action, so only entries added since are
            // scanned; a mark beyond the current size makes subList throw.
            for (Map<String, String> request : all.subList(mark, all.size())) {
                // Comparing from value means a request lacking key, whose get gives null, is
                // skipped rather than throwing.
                if (value.equals(request.get(key))) {
                    found.add(request);
                }
            }
        }
        return found;
    }

    /** The URL of the pay page the activity started next, after a pay with no pay just before. */
    private static String pay(UnityMainActivity activity, String line) throws Exception {
        // lastClickTime is static, hence the null target; zeroing it keeps this pay from counting
        // as a repeat of the one before, which GameSDKTest shows would be dropped.
        Field last = GameSDK.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        UnityHost.run(activity, line);
        // getNextStartedActivity hands each intent over once; null here means the pay opened
        // nothing, as when not logged in or the price is refused.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        // Any activity the pay starts must be the pay web page, whose URL rides in the WEBVIEWURL
        // extra.
        assertEquals(XyPayActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra(ConstantValue.WEBVIEWURL);
    }

    /**
     * Newest line of the "pay" log; throws if that log is empty.
     */
    private static String lastPayLine() {
        List<String> lines = LogHelper.getLines("pay");
        return lines.get(lines.size() - 1);
    }

    /**
     * A normal start sends the game exactly one init-success message, GetSdkInitSucc answers true,
     * and the configured logic channel yields aid 1001 and cpsId 7.
     */
    @Test
    public void initReachesGame() throws Exception {
        UnityMainActivity activity = UnityHost.start();
        assertEquals(1, UnityHost.sent("FnSdkInitSuccess").size());
        assertEquals(true, UnityHost.run(activity, "GetSdkInitSucc"));
        assertEquals("1001", _65SDKAdapter2.aid);
        assertEquals("7", _65SDKAdapter2.cpsId);
    }

    @Test
    public void initFailsWhenServerFails() throws Exception {
        // With the failing flag set the server fails requests, so init sends the failure message
        // and no success; finally clears the flag even if an assertion throws.
        UnityHost.server().failing = true;
        try {
            UnityMainActivity activity = UnityHost.start();
            assertEquals(Arrays.asList("初始化失败"), UnityHost.sent("FnSdkInitFailed"));
            assertTrue(UnityHost.sent("FnSdkInitSuccess").isEmpty());
            assertEquals(false, UnityHost.run(activity, "GetSdkInitSucc"));
        } finally {
            UnityHost.server().failing = false;
        }
    }

    /**
     * Overrides _65_LOGIC_CHANNEL in the package's mutable meta-data: a value with no '&', such as
     * 2002, becomes the whole aid with cpsId "0", and the /65/active request carries the same pair
     * as aid and cps_id.
     */
    @Test
    public void logicChannelWithoutAmpersandIsAllAid() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bundle meta = shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        String channel = meta.getString("_65_LOGIC_CHANNEL");
        meta.putString("_65_LOGIC_CHANNEL", "2002");
        try {
            // The mark is taken before start so the /65/active request found is this start's own.
            int mark = UnityHost.server().requests.size();
            UnityHost.start();
            assertEquals("2002", _65SDKAdapter2.aid);
            assertEquals("0", _65SDKAdapter2.cpsId);
            // get(0) is the first /65/active request since the mark; it throws if start sent none.
            Map<String, String> active = requests(mark, "path", "/65/active").get(0);
            assertEquals("2002", active.get("aid"));
            assertEquals("0", active.get("cps_id"));
        } finally {
            // The original channel goes back so later starts read it again.
            meta.putString("_65_LOGIC_CHANNEL", channel);
        }
    }

    /**
     * SDKParams is changed in place: the loop's first pass starts with CID empty and its second
     * with CID restored but app_channel null, and each pass must show the required-settings toast
     * and still send one init-success.
     */
    @Test
    public void emptyOrMissingRequiredSettingWarnsAndInitCarriesOn() throws Exception {
        SDKParams params = PluginFactory.getInstance().getSDKParams(RuntimeEnvironment.getApplication());
        String cid = params.getString("CID"), channel = params.getString("app_channel");
        params.put("CID", "");
        try {
            for (int i = 0; i < 2; i++) {
                // Toasts are cleared per pass so showedToast only matches a toast from this pass's
                // start.
                ShadowToast.reset();
                UnityHost.start();
                assertTrue(ShadowToast.showedToast(
                        "CID,GameID,app_channel,loginUrl,roleUrl 以上参数在assets/_65_developer_config.properties下面必须配置"));
                // The count is expected to be one after each start, not a running total over both
                // passes.
                assertEquals(1, UnityHost.sent("FnSdkInitSuccess").size());
                params.put("CID", cid);
                params.put("app_channel", null);
            }
        } finally {
            // Both values go back whatever the loop did, since start read this same SDKParams
            // object.
            params.put("CID", cid);
            params.put("app_channel", channel);
        }
    }

    /**
     * register logs a user in with a token; logout must send that token in a request whose action
     * is logout, send the game the logout message and leave UserModel logged out.
     */
    @Test
    public void logoutTellsServerAndGame() throws Exception {
        UnityMainActivity activity = UnityHost.start();
        UnityHost.register(activity);
        String token = UserModel.getInstance().getToken();
        assertNotNull(token);
        // The mark follows register so register's own requests are not searched.
        int mark = UnityHost.server().requests.size();
        UnityHost.run(activity, "logout");
        assertEquals(Arrays.asList("注销成功"), UnityHost.sent("LoginOutSuccess"));
        assertEquals(token, requests(mark, "action", "logout").get(0).get("token"));
        assertFalse(UserModel.getInstance().isLogin());
    }

    /**
     * The activity reports switchUser as available; switching first logs out, sending one
     * LoginOutSuccess, and then shows the QuickLogin dialog.
     */
    @Test
    public void switchUserLogsOutThenShowsLogin() throws Exception {
        UnityMainActivity activity = UnityHost.start();
        assertEquals(true, UnityHost.run(activity, "hasSwitchUserApi"));
        UnityHost.register(activity);
        UnityHost.run(activity, "switchUser");
        assertEquals(1, UnityHost.sent("LoginOutSuccess").size());
        assertTrue(ShadowDialog.getLatestDialog() instanceof QuickLogin);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Pay is refused before login; after login the page URL carries the whole price, uid,
     * callback, channel fields and an MD5 signature, quoted and special characters are
     * percent-encoded, and a price written 6.00 opens nothing.
     */
    @Test
    public void payOpensSignedPayPageOnlyWhenLoggedInWithWholePrice() throws Exception {
        UnityMainActivity activity = UnityHost.start();
        // Not logged in yet, so no page starts and the latest toast is the login prompt.
        assertNull(pay(activity, "pay" + String.format(PAY_ARGS, "6", "cb1")));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        UnityHost.register(activity);
        String uid = UserModel.getInstance().getUid();
        // Reports the role entering server s1 named S1; the signature below is checked with an
        // "S1_" prefix.
        UnityHost.run(activity, "logEnterGame r1 hero 5 s1 S1");
        String url = pay(activity, "pay" + String.format(PAY_ARGS, "6", "cb1"));
        // The query starts with '&' straight after '?', and amount is the price 6.
        assertTrue(url, url.contains("?&amount=6&"));
        assertTrue(url, url.contains("&uid=" + uid + "&"));
        // other is a run of digits followed by c__ plus the callback, s__ plus the server id and
        // u__ plus the uid, e.g. 123c__cb1s__s1u__ then the uid.
        assertTrue(url, url.matches(".*&other=\\d+c__cb1s__s1u__" + uid + "&.*"));
        // aid and cps_id are the values init took from the logic channel.
        assertTrue(url, url.contains("&aid=1001&order_ctype=1&cps_id=7&"));
        assertTrue(lastPayLine(), lastPayLine().contains(" coinNum=60 "));
        // The signature is the last field; adding 6 skips the "&sign=" text itself.
        int sign = url.indexOf("&sign=");
        // The signed text is "S1_", then the query between '?' and "&sign=", then PRIVATE_KEY from
        // the SDK params.
        String signed = "S1_" + url.substring(url.indexOf('?') + 1, sign)
                + PluginFactory.getInstance().getSDKParams(activity).getString("PRIVATE_KEY");
        // BigInteger with signum 1 reads the digest as positive, and %032x pads it to 32 lowercase
        // hex digits so leading zero bytes are kept.
        assertEquals(String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5")
                .digest(signed.getBytes(StandardCharsets.UTF_8)))), url.substring(sign + 6));

        // payNew takes an extra first token, 777, which takes the logged-in uid's place inside
        // other; price 3 gives amount=3 and coinNum=30.
        url = pay(activity, "payNew 777" + String.format(PAY_ARGS, "3", "cb2"));
        assertTrue(url, url.matches(".*\\?&amount=3&.*&other=\\d+c__cb2s__s1u__777&.*"));
        assertTrue(lastPayLine(), lastPayLine().contains(" coinNum=30 "));

        // substring(4) drops " gem" from the template so the quoted name, kept as one token
        // despite its spaces, takes its place; it and the callback a&b=c both appear encoded with
        // %20, %26 and %3D.
        url = pay(activity, "pay \"gem & gold=1\"" + String.format(PAY_ARGS, "3", "a&b=c").substring(4));
        assertTrue(url, url.matches(".*&currency_name=gem%20%26%20gold%3D1&other=\\d+c__a%26b%3Dcs__s1u__" + uid + "&.*"));

        // A refused pay must also add no line to the pay log.
        int payLines = LogHelper.getLines("pay").size();
        // 6.00 is not taken as a whole price, so no page opens.
        assertNull(pay(activity, "pay" + String.format(PAY_ARGS, "6.00", "cb3")));
        assertEquals(payLines, LogHelper.getLines("pay").size());
    }

    /**
     * Enter-game, create-role and role-level reports each send a /65/role request and a serverdata
     * request; the login-finish and select-server reports after them are written to the fnsdk log.
     */
    @Test
    public void roleReportsReachRoleUrlXyServerAndLogManager() throws Exception {
        UnityMainActivity activity = UnityHost.start();
        UnityHost.register(activity);
        String uid = UserModel.getInstance().getUid();
        int mark = UnityHost.server().requests.size();
        // Seconds since the epoch, the unit of createRoleTime, taken before the first report so it
        // bounds the creation time from below.
        long start = System.currentTimeMillis() / 1000;
        UnityHost.run(activity, "logEnterGame r1 hero 5 s1 S1");
        UnityHost.run(activity, "logCreateRole r1 hero s1 S1");
        UnityHost.run(activity, "logRoleLevel 6 s1");
        List<Map<String, String>> roles = requests(mark, "path", "/65/role");
        // logCreateRole carries no level, so its report keeps 5 from the enter-game report;
        // logRoleLevel then raises it to 6.
        String[] levels = {"5", "5", "6"};
        assertEquals(levels.length, roles.size());
        for (int i = 0; i < levels.length; i++) {
            JSONObject role = new JSONObject(roles.get(i).get("roleData"));
            assertEquals(levels[i], role.getString("roleLevel"));
            assertEquals("hero", role.getString("roleName"));
            // serverID is 0 even though every report names server s1.
            assertEquals(0, role.getInt("serverID"));
            long created = role.getLong("createRoleTime");
            assertTrue(created >= start && created <= System.currentTimeMillis() / 1000);
            assertEquals(uid, roles.get(i).get("s_uid"));
        }
        // The third serverdata request comes from the role-level report; its other field is JSON
        // with role level, role name and service name S1.
        List<Map<String, String>> data = requests(mark, "action", "serverdata");
        assertEquals(levels.length, data.size());
        assertEquals("0", data.get(2).get("sid"));
        JSONObject other = new JSONObject(data.get(2).get("other"));
        assertEquals("6", other.getString("role"));
        assertEquals("hero", other.getString("rolename"));
        assertEquals("S1", other.getString("serviceName"));

        UnityHost.run(activity, "logLoginFinish " + uid);
        UnityHost.run(activity, "logSelectServer 6 hero s1");
        UnityHost.run(activity, "logPayFinish " + uid + String.format(PAY_ARGS, "6", "cb1"));
        List<String> logs = new ArrayList<String>();
        // Collects the text of every log entry tagged fnsdk.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("fnsdk")) {
            logs.add(item.msg);
        }
        assertTrue(logs.contains("logLoginFinish uid=" + uid));
        assertTrue(logs.contains("logSelectServer roleLevel=6 uid=" + uid + " serverName=hero serverId=s1"));
    }

    /**
     * Back asks through an AlertDialog: button2 dismisses it and the activity keeps running, while
     * button1 finishes the activity and kills the process.
     */
    @Test
    public void backKeyAsksBeforeExit() throws Exception {
        UnityMainActivity activity = UnityHost.start();
        activity.onBackPressed();
        // settle is called so the dialog raised by back is in place before it is read.
        UnityHost.settle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定退出吗？", shadowOf(dialog).getMessage().toString());
        // button2 and button1 are the ids of AlertDialog's negative and positive buttons.
        UnityHost.run(activity, "tap button2");
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        UnityHost.settle();
        UnityHost.run(activity, "tap button1");
        assertTrue(activity.isFinishing());
        // ShadowProcess records the kill rather than ending the test process.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
