// A plain stand-in for the Unity engine's player: it lets the project's code run without the
// engine. UnitySendMessage prints each message the game would get and keeps it for the runner
// and the tests.
package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {
    public static Activity currentActivity;

    /** Each message as "object method message", in the order they were sent. */
    public static final List<String> messages = new ArrayList<String>();

    public static void UnitySendMessage(String gameObject, String method, String message) {
        String line = gameObject + " " + method + " " + message;
        synchronized (messages) {
            messages.add(line);
        }
        System.out.println("UnitySendMessage: " + line.replace('\u0001', '\u2401'));
    }
}
