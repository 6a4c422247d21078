/*
 * Short toasts, including the greeting shown to a returning account.
 */
package com.bradara.sdk.utils.toast;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLoginToast(Context context, String account) {
        // Appends the greeting to the account, e.g. "player1，欢迎回来".
        showToast(context, account + "，欢迎回来");
    }
}
