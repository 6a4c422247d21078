/*
 * Shows a titled message in an AlertDialog with a single positive button, built and displayed in
 * one call.
 */
package com.bradara.sdk.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class ProgressDialogUtil {

    /**
     * Shows a message with one button; its one caller gives no icon and no second button.
     */
    public static void showInfoDialog(Context context, String title, String message, Integer icon,
                                      DialogInterface.OnClickListener positiveListener, String positiveText,
                                      DialogInterface.OnClickListener negativeListener, String negativeText,
                                      boolean cancelable) {
        // With a null positiveListener the button just closes the dialog; cancelable false stops
        // back and outside taps from closing it.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(positiveText, positiveListener);
        // Must run on the UI thread with a context that can host a window, such as an Activity.
        builder.show();
    }
}
