package com.bradara.sdk.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class ProgressDialogUtil {

    /**
     * Shows a message with up to two buttons; an icon of 0 and a null button text leave them out.
     */
    public static void showInfoDialog(Context context, String title, String message, Integer icon,
                                      DialogInterface.OnClickListener positiveListener, String positiveText,
                                      DialogInterface.OnClickListener negativeListener, String negativeText,
                                      boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable);
        if (icon != null && icon != 0) {
            builder.setIcon(icon);
        }
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, positiveListener);
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, negativeListener);
        }
        builder.show();
    }
}
