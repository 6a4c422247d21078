/*
 * Works the SDK's screens as a player would, through UnityHost commands such as "tap <id>" and
 * "type <id> <text>" and find() by id name: registering and quick login, the full login form and
 * its errors, the float bar and its menu, and the shake-opened log-type dialog. Outcomes are read
 * from game messages, counts of SdkServer requests per action and account, toasts, the latest
 * dialog and started activities.
 */
package com.bradara.sdk.view;

import static com.tj.union.UnityHost.find;
import static com.tj.union.UnityHost.run;
import static com.tj.union.UnityHost.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bradara.sdk.ConstantValue;
import com.bradara.sdk.errorlog.LogActivity;
import com.bradara.sdk.model.UserModel;
import com.bradara.sdk.view.web.XyPayActivity;
import com.tj.union.UnityHost;
import com.tj.union.UnityMainActivity;

import java.time.Duration;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Character code 1, the separator between the fields of a LoginComplete message.
     */
    private static final String SEP = String.valueOf((char) 1);

    /**
     * Counts every request the server has recorded, from any step, whose action and login_account
     * both match.
     */
    private static int requests(String action, String account) throws Exception {
        int n = 0;
        // Holds the list's lock for the walk so appends made under the same lock cannot
        // interleave.
        synchronized (UnityHost.server().requests) {
            for (Map<String, String> r : UnityHost.server().requests) {
                if (action.equals(r.get("action")) && account.equals(r.get("login_account"))) {
                    n++;
                }
            }
        }
        return n;
    }

    /**
     * Resolves a view id by name in the app's package; getIdentifier gives 0 for an unknown name.
     */
    private static int id(String idName) {
        Context app = RuntimeEnvironment.getApplication();
        return app.getResources().getIdentifier(idName, "id", app.getPackageName());
    }

    /**
     * Needs a dialog to have been shown already, since getLatestDialog gives null otherwise.
     */
    private static boolean dialogShowing() {
        return ShadowDialog.getLatestDialog().isShowing();
    }

    /**
     * register logs in straight away; after logout, login offers the registered account as a quick
     * login whose enter button logs in again with the same uid.
     */
    @Test
    public void registerLogsInAndTheNextLoginOffersQuickLogin() throws Exception {
        UnityMainActivity a = UnityHost.start();
        String account = UnityHost.register(a);

        assertEquals(1, sent("LoginComplete").size());
        // A LoginComplete message is "name = ", SEP, "uid = " and digits, SEP, then "ext = " and a
        // JSON object.
        Matcher m = Pattern.compile("name = " + SEP + "uid = (\\d+)" + SEP + "ext = (\\{.*\\})")
                .matcher(sent("LoginComplete").get(0));
        assertTrue(sent("LoginComplete").get(0), m.matches());
        String uid = m.group(1);
        // ext must repeat the uid and carry an s_token of word characters.
        assertTrue(m.group(2), m.group(2).matches(".*\"uid\":\"" + uid + "\".*\"s_token\":\"\\w+\".*"));
        assertEquals(uid, UserModel.getInstance().getUid());
        assertEquals(1, requests("register", account));
        assertFalse(dialogShowing());

        run(a, "logout");
        run(a, "login");
        // The quick-login screen has no account field, only a label with the remembered account.
        assertNull(find("xy_account"));
        assertEquals(account, ((TextView) find("xy_quick_account")).getText().toString());
        run(a, "tap xy_enter_btn");
        assertFalse(dialogShowing());
        // Exactly one login request for this account so far, the quick login's.
        assertEquals(1, requests("login", account));
        assertEquals(2, sent("LoginComplete").size());
        assertTrue(sent("LoginComplete").get(1).startsWith("name = " + SEP + "uid = " + uid + SEP));
        // The welcome toast starts with the account name.
        assertEquals(account + "，欢迎回来", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Opens the full form from quick login: empty fields and a missing password send nothing, a
     * wrong password and a failed request show messages while the dialog stays open, and only the
     * right password logs in.
     */
    @Test
    public void loginSelectShowsRefusalsAndStaysOpenUntilTheRightPassword() throws Exception {
        UnityMainActivity a = UnityHost.start();
        SdkServer server = UnityHost.server();
        String account = UnityHost.register(a);
        run(a, "logout");
        run(a, "login");
        run(a, "tap xy_switch_btn");
        assertNull(find("xy_quick_account"));
        assertNotNull(find("xy_account"));

        run(a, "tap xy_login_btn");
        // With both fields empty the error shows in xy_msg, which becomes visible.
        assertEquals("账号和密码不能为空", ((TextView) find("xy_msg")).getText().toString());
        assertEquals(View.VISIBLE, find("xy_msg").getVisibility());
        run(a, "type xy_account " + account);
        run(a, "tap xy_login_btn");
        // An account with no password sends no login request.
        assertEquals(0, requests("login", account));

        run(a, "type xy_password wrong");
        run(a, "tap xy_login_btn");
        assertEquals("账号或密码错误", ((TextView) find("xy_msg")).getText().toString());
        // A wrong password shows its message both in xy_msg and as a toast.
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(dialogShowing());

        // The password this test expects to succeed is "pw" followed by the account.
        run(a, "type xy_password pw" + account);
        // The failing flag makes only this tap's request fail; finally clears it whatever happens.
        server.failing = true;
        try {
            run(a, "tap xy_login_btn");
        } finally {
            server.failing = false;
        }
        assertEquals("网络请求失败", ((TextView) find("xy_msg")).getText().toString());
        assertTrue(dialogShowing());
        // The failed login sends the game nothing further.
        assertEquals(1, sent("LoginComplete").size());

        run(a, "tap xy_login_btn");
        // Three login requests in all, from the wrong, failed and successful taps; the empty-field
        // taps sent none.
        assertEquals(3, requests("login", account));
        assertFalse(dialogShowing());
        assertEquals(2, sent("LoginComplete").size());
        String first = sent("LoginComplete").get(0);
        // The second LoginComplete keeps the first one's name and uid part; only ext may differ.
        assertTrue(sent("LoginComplete").get(1).startsWith(first.substring(0, first.indexOf("ext = "))));
    }

    /**
     * The float bar needs a login; once shown, its dot follows the new-message count and its menu
     * lists the server's main items, the second opening its URL in the pay web page.
     */
    @Test
    public void floatBarNeedsALoginAndItsMenuOpensTheConfigItems() throws Exception {
        UnityMainActivity a = UnityHost.start();
        run(a, "showFloatBar");
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // Before login the ball view is not added at all.
        assertNull(a.findViewById(id("xy_float_ball")));

        UnityHost.register(a);
        // After register the ball exists, so hiding leaves it in place but GONE.
        run(a, "hideFloatBar");
        View ball = a.findViewById(id("xy_float_ball"));
        assertEquals(View.GONE, ball.getVisibility());
        // A newMsgNum of 1 during showFloatBar makes xy_float_dot visible; finally sets it back to
        // 0.
        UnityHost.server().newMsgNum = 1;
        try {
            run(a, "showFloatBar");
        } finally {
            UnityHost.server().newMsgNum = 0;
        }
        assertEquals(View.VISIBLE, ball.getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(id("xy_float_dot")).getVisibility());

        ball.performClick();
        ViewGroup menu = (ViewGroup) a.findViewById(id("xy_float_menu"));
        assertEquals(View.VISIBLE, menu.getVisibility());
        // Two entries, in the order of the server's main menu.
        assertEquals(2, menu.getChildCount());
        assertEquals("用户中心", ((TextView) menu.getChildAt(0)).getText().toString());
        assertEquals("礼包", ((TextView) menu.getChildAt(1)).getText().toString());
        // Picking an entry closes the menu and opens XyPayActivity with that item's url.
        menu.getChildAt(1).performClick();
        assertEquals(View.GONE, menu.getVisibility());
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(XyPayActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(UnityHost.server().mainMenu.get(1).getString("url"), page.getStringExtra(ConstantValue.WEBVIEWURL));

        // The menu is reopened first so the next step shows hideFloatBar hiding menu and ball
        // together.
        ball.performClick();
        run(a, "hideFloatBar");
        assertEquals(View.GONE, ball.getVisibility());
        assertEquals(View.GONE, menu.getVisibility());
    }

    /**
     * A shake after login opens the log-type dialog; its login choice starts LogActivity listing
     * only login lines, the register line among them, and further shakes close the dialog and
     * reopen it with nothing checked.
     */
    @Test
    public void aShakeOpensTheLogTypeDialogAndAChoiceListsThoseLines() throws Exception {
        UnityHost.start();
        UnityMainActivity a = UnityHost.start(); // a restarted activity inits the SDK again
        SensorManager sensors = (SensorManager) a.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        // A shake of 18 before login opens no dialog.
        shake(sensors, accelerometer, 18);
        assertNull(ShadowDialog.getLatestDialog());
        String account = UnityHost.register(a);

        shake(sensors, accelerometer, 25);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("日志类型", shadowOf(dialog).getTitle().toString());
        ((RadioButton) dialog.findViewById(id("login_rb"))).setChecked(true);
        // Checking login_rb alone starts LogActivity, with no confirm step.
        Intent logs = shadowOf(a).getNextStartedActivity();
        assertEquals(LogActivity.class.getName(), logs.getComponent().getClassName());
        // LogActivity is built from the started intent so its list holds what the choice selected.
        ListView list = (ListView) Robolectric.buildActivity(LogActivity.class, logs).setup().get().findViewById(id("xy_log_list"));
        boolean registered = false;
        for (int i = 0; i < list.getCount(); i++) {
            String line = (String) list.getItemAtPosition(i);
            assertTrue(line, line.startsWith("login: "));
            // Registering writes a "login: " line naming the account.
            registered |= line.equals("login: 注册 " + account);
        }
        assertTrue(registered);

        shake(sensors, accelerometer, 25);
        // The same shake with the dialog open closes it.
        assertFalse(dialog.isShowing());
        // A shake in the opposite direction opens it again.
        shake(sensors, accelerometer, -25);
        assertTrue(dialog.isShowing());
        RadioGroup group = (RadioGroup) dialog.findViewById(id("log_rg"));
        // The reopened dialog has no radio button checked and starts no activity.
        assertEquals(-1, group.getCheckedRadioButtonId());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /**
     * Sends one accelerometer reading, y as the shake and 9.8 on z, to the registered listeners,
     * then runs the main looper a second ahead and settles so delayed work from the reading has
     * run before the checks.
     */
    private static void shake(SensorManager sensors, Sensor accelerometer, float y) throws Exception {
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{0, y, 9.8f}).setTimestamp(System.nanoTime()).build());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        UnityHost.settle();
    }
}
