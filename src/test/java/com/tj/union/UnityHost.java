package com.tj.union;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.TextView;

import com.bradara.sdk.ConstantValue;
import com.bradara.sdk.PluginFactory;
import com.bradara.sdk.bean.SDKParams;
import com.bradara.sdk.model.UserModel;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import sdkserver.SdkServer;

/**
 * The start: runs UnityMainActivity as the Unity host would, against the SDK server stand-in,
 * and plays a script of Unity calls read from the file that -Dscript names. Each line is a public
 * method of the activity and its arguments (split on spaces; "double quotes" keep spaces, ""
 * is an empty argument), or "type <view id name> <text>" / "tap <view id name or text>" on the
 * top window, "screen" (prints the top window's shown views), "shake" (shakes the device) or
 * "back" (presses the back key of the front activity). Lines starting with # are skipped. Every
 * message the game is sent is printed, and so is what a call returns, each toast, each page
 * opened (which the runner then creates), each activity finished, the process being killed and
 * each request the server received. The tests start the program through the same helpers.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = {UnityHost.DeviceMediaPlayer.class, UnityHost.DeviceMediaRecorder.class,
        UnityHost.DeviceAlarmManager.class})
public class UnityHost {

    private static SdkServer server;
    private static int accounts;
    /** The activities created, oldest first; the last one is in front. */
    private static final List<ActivityController<? extends Activity>> activities = new ArrayList<>();

    /** The device's media player: a file that doesn't exist can't be opened. */
    @Implements(MediaPlayer.class)
    public static class DeviceMediaPlayer extends ShadowMediaPlayer {
        @Override
        @Implementation
        protected void setDataSource(String path) throws IOException {
            if (!new File(path).exists()) {
                throw new FileNotFoundException(path);
            }
            super.setDataSource(path);
        }
    }

    /**
     * The device's media recorder: the microphone can't be chosen without the RECORD_AUDIO
     * permission, recording writes a few bytes to the output file, and a recording still running
     * at its max duration tells the info listener so.
     */
    @Implements(MediaRecorder.class)
    public static class DeviceMediaRecorder extends ShadowMediaRecorder {
        @RealObject
        private MediaRecorder recorder;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final Runnable maxDurationReached = () -> getInfoListener().onInfo(recorder,
                MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED, 0);

        @Override
        @Implementation
        protected void setAudioSource(int audioSource) {
            if (RuntimeEnvironment.getApplication().checkSelfPermission(Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) {
                throw new RuntimeException("setAudioSource failed.");
            }
            super.setAudioSource(audioSource);
        }

        @Override
        @Implementation
        protected void start() {
            super.start();
            try {
                Files.write(new File(getOutputPath()).toPath(), "#!AMR-WB\n".getBytes(StandardCharsets.US_ASCII));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            handler.postDelayed(maxDurationReached, getMaxDuration());
        }

        @Override
        @Implementation
        protected void stop() {
            handler.removeCallbacks(maxDurationReached);
            super.stop();
        }
    }

    /** The device's alarms: an alarm goes off when the main looper's clock passes its time. */
    @Implements(AlarmManager.class)
    public static class DeviceAlarmManager extends ShadowAlarmManager {
        @Override
        @Implementation
        protected void set(int type, long triggerAtTime, PendingIntent operation) {
            super.set(type, triggerAtTime, operation);
            boolean wallClock = type == AlarmManager.RTC || type == AlarmManager.RTC_WAKEUP;
            long now = wallClock ? System.currentTimeMillis() : SystemClock.elapsedRealtime();
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                for (ScheduledAlarm alarm : getScheduledAlarms()) {
                    if (alarm.operation == operation) {
                        fireAlarm(alarm);
                    }
                }
            }, triggerAtTime - now);
        }
    }

    /**
     * The device the start presents: a mounted SD card and internal storage with sizes (StatFs
     * blocks are 4096 bytes), a Wi-Fi connection with a signal, a device id, Android id and SIM
     * operator, a brightness setting, one back camera, a battery level, media files that play for
     * half a second, a media recorder and alarms.
     */
    private static void device() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 8000000, 3000000, 3000000);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000000, 400000, 400000);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        WifiInfo signal = ShadowWifiInfo.newInstance();
        shadowOf(signal).setRssi(-55);
        shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(signal);
        TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
        shadowOf(telephony).setDeviceId("860000000000001");
        shadowOf(telephony).setSimOperator("46000");
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "3f2a9c1d7e5b4086");
        Settings.System.putInt(app.getContentResolver(), "screen_brightness", 128);
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80).putExtra("scale", 100));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    /** The server stand-in, started once, with the settings pointed at it. */
    public static synchronized SdkServer server() throws Exception {
        if (server == null) {
            server = SdkServer.start();
        }
        ConstantValue.URL = server.apiUrl();
        SDKParams params = PluginFactory.getInstance().getSDKParams(RuntimeEnvironment.getApplication());
        params.put("activeUrl", server.activeUrl());
        params.put("loginUrl", server.loginUrl());
        params.put("roleUrl", server.roleUrl());
        return server;
    }

    /** Starts the activity as a new run of the app would: no user logged in, no messages yet. */
    public static UnityMainActivity start() throws Exception {
        server();
        Application app = RuntimeEnvironment.getApplication();
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UserModel.getInstance().clearUser();
        UnityPlayer.messages.clear();
        activities.clear();
        ActivityController<UnityMainActivity> controller = Robolectric.buildActivity(UnityMainActivity.class);
        activities.add(controller);
        UnityMainActivity activity = controller.setup().get();
        settle();
        return activity;
    }

    /** The contents of the messages sent to the game for that method, in order. */
    public static List<String> sent(String method) {
        List<String> contents = new ArrayList<String>();
        synchronized (UnityPlayer.messages) {
            for (String message : UnityPlayer.messages) {
                String prefix = Config.UNITY_NAME + " " + method + " ";
                if (message.startsWith(prefix)) {
                    contents.add(message.substring(prefix.length()));
                }
            }
        }
        return contents;
    }

    /** Registers a new account through the login dialog, which logs it in; returns the account. */
    public static String register(UnityMainActivity activity) throws Exception {
        String account = "user" + (++accounts);
        run(activity, "login");
        run(activity, "type xy_account " + account);
        run(activity, "type xy_password pw" + account);
        run(activity, "tap xy_register_btn");
        return account;
    }

    /** Runs the main looper until it and the app's worker threads have been quiet for a while. */
    public static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        int quiet = 0;
        while (quiet < 5 && System.currentTimeMillis() < end) {
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle() || workersAlive();
            shadowOf(Looper.getMainLooper()).idle();
            quiet = busy ? 0 : quiet + 1;
            Thread.sleep(10);
        }
    }

    private static boolean workersAlive() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.isAlive() && thread.getName().startsWith("Thread-")) {
                return true;
            }
        }
        return false;
    }

    private static View topWindow() {
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        return windows.get(windows.size() - 1);
    }

    /** The view with that id name (the app's, else Android's) in the top window, or null. */
    public static View find(String idName) {
        View top = topWindow();
        Application app = RuntimeEnvironment.getApplication();
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        if (id == 0) {
            id = app.getResources().getIdentifier(idName, "id", "android");
        }
        return id == 0 ? null : top.findViewById(id);
    }

    /** The first shown view under view whose text is text, or null. */
    private static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Runs one script line, settles, and returns what a call returned (null for none). */
    public static Object run(UnityMainActivity activity, String line) throws Exception {
        List<String> words = split(line);
        String name = words.get(0);
        Object result = null;
        if (name.equals("type")) {
            ((TextView) find(words.get(1))).setText(words.get(2));
        } else if (name.equals("tap")) {
            View view = find(words.get(1));
            (view != null ? view : withText(topWindow(), words.get(1))).performClick();
        } else if (name.equals("back")) {
            Activity front = activities.get(activities.size() - 1).get();
            front.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            front.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else if (name.equals("screen")) {
            print(topWindow(), "");
        } else if (name.equals("shake")) {
            SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
                    .setValues(new float[]{0, 0, 30}).build());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        } else {
            result = call(activity, name, words.subList(1, words.size()));
        }
        settle();
        return result;
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\""
                : view instanceof WebView ? " " + shadowOf((WebView) view).getLastLoadedUrl() : "";
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println("  " + indent + view.getClass().getSimpleName() + " " + id + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    private static Object call(Object target, String name, List<String> args) throws Exception {
        for (Method method : target.getClass().getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (!method.getName().equals(name) || types.length != args.size()) {
                continue;
            }
            Object[] values = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                String arg = args.get(i);
                Class<?> type = types[i];
                values[i] = type == int.class ? Integer.valueOf(arg)
                        : type == long.class ? Long.valueOf(arg)
                        : type == float.class ? Float.valueOf(arg)
                        : type == boolean.class ? Boolean.valueOf(arg) : arg;
            }
            return method.invoke(target, values);
        }
        throw new IllegalArgumentException("no public method " + name + " with " + args.size() + " arguments");
    }

    private static List<String> split(String line) {
        List<String> words = new ArrayList<String>();
        StringBuilder word = null;
        boolean quoted = false;
        for (char c : line.trim().toCharArray()) {
            if (c == '"') {
                quoted = !quoted;
                if (word == null) {
                    word = new StringBuilder();
                }
            } else if (c == ' ' && !quoted) {
                if (word != null) {
                    words.add(word.toString());
                }
                word = null;
            } else {
                if (word == null) {
                    word = new StringBuilder();
                }
                word.append(c);
            }
        }
        if (word != null) {
            words.add(word.toString());
        }
        return words;
    }

    @Test
    public void runScript() throws Exception {
        File script = new File(System.getProperty("script", "examples/login.txt"));
        device();
        UnityMainActivity activity = start();
        for (String line : Files.readAllLines(script.toPath(), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.trim().startsWith("#")) {
                continue;
            }
            System.out.println("> " + line.trim());
            int toasts = ShadowToast.shownToastCount();
            int requests = server.requests.size();
            Object result = run(activity, line);
            // A second passes before the next line, as it would for a player.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            settle();
            if (result != null) {
                System.out.println("= " + (result instanceof byte[] ? ((byte[]) result).length + " bytes" : result));
            }
            if (ShadowToast.shownToastCount() > toasts) {
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
            Intent started;
            while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (started.getComponent() == null) {
                    System.out.println("opened: " + started);
                    continue;
                }
                Class<? extends Activity> page = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
                System.out.println("opened: " + page.getSimpleName() + (started.getExtras() == null ? "" : " " + started.getExtras()));
                ActivityController<? extends Activity> created = Robolectric.buildActivity(page, started).setup();
                activities.add(created);
                settle();
                if (created.get() instanceof UnityMainActivity) {
                    activity = (UnityMainActivity) created.get();
                }
            }
            for (Iterator<ActivityController<? extends Activity>> it = activities.iterator(); it.hasNext(); ) {
                ActivityController<? extends Activity> controller = it.next();
                if (controller.get().isFinishing()) {
                    System.out.println("finished: " + controller.get().getClass().getSimpleName());
                    controller.pause().stop().destroy();
                    it.remove();
                }
            }
            List<Map<String, String>> received = new ArrayList<>(server.requests);
            for (Map<String, String> request : received.subList(requests, received.size())) {
                Map<String, String> fields = new LinkedHashMap<>(request);
                System.out.println("server: " + fields.remove("path") + " " + fields);
            }
            if (ShadowProcess.wasKilled(Process.myPid())) {
                System.out.println("killed");
                break;
            }
        }
    }
}
