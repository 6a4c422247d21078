/*
 * Calls GameSDK through the same start, register and command helpers and checks what server
 * replies and local state lead to: an empty main menu fails init, version switches turn off the
 * shake log and the float ball, UserDao keeps one last-login account, two back-to-back pays open
 * one page, and the heartbeat service starts only when not already running. Server fields and the
 * GameSDK singleton's private state changed here are put back in finally blocks.
 */
package com.bradara.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.bradara.sdk.bean.ConfigMessage;
import com.bradara.sdk.bean.PayParams;
import com.bradara.sdk.bean.UserBean;
import com.bradara.sdk.bean.VersionMessage;
import com.bradara.sdk.db.UserDao;
import com.bradara.sdk.service.HeartbeatService;
import com.bradara.sdk.utils.res.ResourceUtil;
import com.tj.union.UnityHost;
import com.tj.union.UnityMainActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import sdkserver.SdkServer;

/** GameSDK as the chain calls it, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GameSDKTest {

    @Test
    public void initWithoutMainItemsFails() throws Exception {
        // The menu entries are copied before clearing so finally can restore them.
        List<JSONObject> menu = new ArrayList<JSONObject>(UnityHost.server().mainMenu);
        UnityHost.server().mainMenu.clear();
        try {
            UnityHost.start();
            // With no main items init stores no main data and reports failure instead of success.
            assertNull(ConfigMessage.getInstance().getMainData());
            assertTrue(UnityHost.sent("FnSdkInitSuccess").isEmpty());
            assertEquals(Arrays.asList("初始化失败"), UnityHost.sent("FnSdkInitFailed"));
        } finally {
            UnityHost.server().mainMenu.addAll(menu);
        }
    }

    @Test
    public void versionReplyTurnsOffShakeLogAndFloatBall() throws Exception {
        SdkServer server = UnityHost.server();
        // Private instance field of the GameSDK singleton, read and reset by reflection.
        Field logswitch = GameSDK.class.getDeclaredField("logswitch");
        logswitch.setAccessible(true);
        // With both switches at "1" the version reply turns logswitch off and keeps the float ball
        // from appearing.
        server.logswitch = "1";
        server.suspensionswitch = "1";
        try {
            UnityMainActivity activity = UnityHost.start();
            assertFalse(logswitch.getBoolean(GameSDK.getInstance()));
            UnityHost.register(activity);
            int toasts = ShadowToast.shownToastCount();
            UnityHost.run(activity, "showFloatBar");
            // showFloatBar then neither toasts nor adds the xy_float_ball view.
            assertEquals(toasts, ShadowToast.shownToastCount());
            assertNull(activity.findViewById(ResourceUtil.getId(activity, "xy_float_ball")));
        } finally {
            server.logswitch = "0";
            server.suspensionswitch = "0";
            // VersionMessage.suspensionswitch is static and keeps the reply's value, so it is
            // reset directly as well as on the server.
            VersionMessage.suspensionswitch = "0";
            logswitch.setBoolean(GameSDK.getInstance(), true);
        }
    }

    /**
     * The last registered or added user holds _LAST_LOGIN_FLAG "1" and the one before it drops to
     * "0".
     */
    @Test
    public void loginKeepsUserAsLastLogin() throws Exception {
        UnityMainActivity activity = UnityHost.start();
        String account = UnityHost.register(activity);
        UserDao dao = new UserDao();
        assertEquals(account, dao.query("_LAST_LOGIN_FLAG", "1").getAccount());
        dao.addToDb(new UserBean("other", "pw", 1));
        assertEquals("other", dao.query("_LAST_LOGIN_FLAG", "1").getAccount());
        assertEquals(account, dao.query("_LAST_LOGIN_FLAG", "0").getAccount());
    }

    @Test
    public void payOpensOncePerDoubleTap() throws Exception {
        UnityMainActivity activity = UnityHost.start();
        Field last = GameSDK.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // Zeroing the static timer makes the first pay count as a fresh tap; the second, made
        // straight after, is the one dropped.
        last.setLong(null, 0);
        PayParams params = new PayParams();
        params.setPrice(6);
        params.setServerName("S1");
        UnityHost.register(activity);
        GameSDK.getInstance().pay(activity, params);
        GameSDK.getInstance().pay(activity, params);
        // Only one pay page starts; the second read finds no further activity.
        assertNotNull(shadowOf(activity).getNextStartedActivity());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * The first call starts HeartbeatService; once ActivityManager lists that service as running,
     * the same call starts nothing.
     */
    @Test
    public void heartbeatStartsOnlyWhenNotRunning() throws Exception {
        UnityMainActivity activity = UnityHost.start();
        Application app = RuntimeEnvironment.getApplication();
        GameSDK.getInstance().startHeartServer(activity, "beat", "u1");
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(HeartbeatService.class.getName(), intent.getComponent().getClassName());
        // The url ends with the given page name plus ".html" and a query of uid and cid=1.
        assertTrue(intent.getStringExtra("url"), intent.getStringExtra("url").endsWith("/beat.html?uid=u1&cid=1"));

        // A running-service entry naming HeartbeatService is all the second call needs to see.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, HeartbeatService.class);
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(running));
        GameSDK.getInstance().startHeartServer(activity, "beat", "u1");
        assertNull(shadowOf(app).getNextStartedService());
    }
}
