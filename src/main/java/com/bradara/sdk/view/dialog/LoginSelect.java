package com.bradara.sdk.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bradara.sdk.utils.EventUtil;
import com.bradara.sdk.utils.http.HttpUtil;
import com.bradara.sdk.utils.http.NetHttpUtil;
import com.bradara.sdk.utils.log.LogHelper;
import com.bradara.sdk.utils.res.ResourceUtil;
import com.bradara.sdk.utils.toast.ToastUtil;

import org.json.JSONObject;

/**
 * 账号登录弹框: an account and a password, then log in or register. Registering also logs the
 * new account in. A refused request leaves the dialog open with the server's message.
 */
public class LoginSelect extends Dialog {

    private Context mContext;
    private EditText accountEt;
    private EditText passwordEt;
    private TextView msgTv;

    public LoginSelect(Context context) {
        super(context);
        mContext = context;
        // The game cannot go on without a login, so the back key does not close it.
        setCancelable(false);
        setContentView(ResourceUtil.getLayoutId(context, "xy_dialog_login"));
        accountEt = (EditText) findViewById(ResourceUtil.getId(context, "xy_account"));
        passwordEt = (EditText) findViewById(ResourceUtil.getId(context, "xy_password"));
        msgTv = (TextView) findViewById(ResourceUtil.getId(context, "xy_msg"));

        findViewById(ResourceUtil.getId(context, "xy_login_btn")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit(false);
            }
        });
        findViewById(ResourceUtil.getId(context, "xy_register_btn")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit(true);
            }
        });
    }

    private void submit(boolean register) {
        String account = accountEt.getText().toString().trim();
        String password = passwordEt.getText().toString();
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            showMsg(mContext, msgTv, "账号和密码不能为空");
            return;
        }
        ReplyCallback callback = new ReplyCallback(mContext, this, msgTv, account, password, register);
        if (register) {
            HttpUtil.register(mContext, account, password, callback);
        } else {
            HttpUtil.login(mContext, account, password, callback);
        }
    }

    /**
     * 提示信息: shown on the dialog and as a toast.
     */
    static void showMsg(Context context, TextView msgTv, String msg) {
        msgTv.setText(msg);
        msgTv.setVisibility(View.VISIBLE);
        ToastUtil.showToast(context, msg);
    }

    /**
     * The reply to a login or register request, for LoginSelect and QuickLogin. Code 0 closes the
     * dialog and hands the "data" object to EventUtil; any other code, or a failed request, shows
     * the message and leaves the dialog open.
     */
    static class ReplyCallback implements NetHttpUtil.DataCallback<JSONObject> {

        private final Context context;
        private final Dialog dialog;
        private final TextView msgTv;
        private final String account;
        private final String password;
        private final boolean register;

        ReplyCallback(Context context, Dialog dialog, TextView msgTv, String account, String password, boolean register) {
            this.context = context;
            this.dialog = dialog;
            this.msgTv = msgTv;
            this.account = account;
            this.password = password;
            this.register = register;
        }

        @Override
        public void callbackSuccess(JSONObject result) {
            String action = register ? "注册" : "登录";
            if (result.optInt("code", -1) != 0) {
                String msg = result.optString("msg");
                LogHelper.i(LogHelper.TAG_LOGIN, account + " " + action + "失败: " + msg);
                showMsg(context, msgTv, msg);
                return;
            }
            JSONObject data = result.optJSONObject("data");
            String uid = data.optString("uid");
            int id = Integer.parseInt(uid);
            LogHelper.i(LogHelper.TAG_LOGIN, account + " " + action + "成功, uid = " + uid);
            dialog.dismiss();
            if (register) {
                EventUtil.registerResult(context, 0, uid);
            }
            EventUtil.loginResult(context, account, password, id, data, register ? "1" : "0");
        }

        @Override
        public void callbackError(String error) {
            LogHelper.i(LogHelper.TAG_LOGIN, account + " " + (register ? "注册" : "登录") + "请求失败: " + error);
            showMsg(context, msgTv, error);
        }
    }
}
