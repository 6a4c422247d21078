package com.bradara.sdk.utils.log;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's log. Every line is kept with its tag for LogActivity, the latest MAX_LINES of them;
 * setLOGDBUG(true) also writes them to logcat.
 */
public class LogHelper {

    public static final String TAG_LOGIN = "login";
    public static final String TAG_PAY = "pay";
    private static final int MAX_LINES = 500;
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
            if (lines.size() == MAX_LINES) {
                lines.remove(0);
            }
            lines.add(tag + ": " + msg);
        }
    }

    /**
     * The kept lines whose tag contains tagPart, ignoring case; all of them for null.
     */
    public static List<String> getLines(String tagPart) {
        List<String> found = new ArrayList<String>();
        synchronized (lines) {
            for (String line : lines) {
                String tag = line.substring(0, line.indexOf(": ")).toLowerCase();
                if (tagPart == null || tag.contains(tagPart.toLowerCase())) {
                    found.add(line);
                }
            }
        }
        return found;
    }
}
