package com.bradara.sdk.utils.log;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's log. Every line is kept with its tag for LogActivity;
 * setLOGDBUG(true) also writes them to logcat.
 */
public class LogHelper {

    public static final String TAG_LOGIN = "login";
    public static final String TAG_PAY = "pay";
    private static final List<String> lines = new ArrayList<String>();
    private static boolean LOGDBUG = false;

    public static void setLOGDBUG(boolean debug) {
        LOGDBUG = debug;
    }

    public static void i(String tag, String msg) {
        if (LOGDBUG) {
            Log.i(tag, msg);
        }
        synchronized (lines) {
            lines.add(tag + ": " + msg);
        }
    }

    /**
     * The kept lines with that tag; all of them for null.
     */
    public static List<String> getLines(String tag) {
        List<String> found = new ArrayList<String>();
        synchronized (lines) {
            for (String line : lines) {
                if (tag == null || line.startsWith(tag + ": ")) {
                    found.add(line);
                }
            }
        }
        return found;
    }
}
