/*
 * Shows the account that logged in last, fetched through UserDao.query with "_LAST_LOGIN_FLAG"
 * equal to "1". Entering logs that account in with its stored password and reuses
 * LoginSelect.ReplyCallback. Success closes this dialog; a refusal shows the server's message in
 * xy_msg and leaves it open. Switching closes this dialog and opens a fresh LoginSelect.
 */
package com.bradara.sdk.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bradara.sdk.bean.UserBean;
import com.bradara.sdk.db.UserDao;
import com.bradara.sdk.utils.http.HttpUtil;
import com.bradara.sdk.utils.res.ResourceUtil;

/**
 * 快速登录弹框: the account that logged in last. "进入游戏" logs it in with its kept password;
 * "切换账号" opens LoginSelect instead.
 */
public class QuickLogin extends Dialog {

    private Context mContext;
    private UserBean user;
    private TextView msgTv;

    public QuickLogin(Context context) {
        super(context);
        mContext = context;
        // Not cancelable, so the only ways out are a login or a switch to LoginSelect.
        setCancelable(false);
        setContentView(ResourceUtil.getLayoutId(context, "xy_dialog_quick_login"));
        msgTv = (TextView) findViewById(ResourceUtil.getId(context, "xy_msg"));

        // Queried once here; every press of enter reuses this same user.
        user = new UserDao().query("_LAST_LOGIN_FLAG", "1");
        TextView accountTv = (TextView) findViewById(ResourceUtil.getId(context, "xy_quick_account"));
        accountTv.setText(user.getAccount());

        findViewById(ResourceUtil.getId(context, "xy_enter_btn")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enter();
            }
        });
        findViewById(ResourceUtil.getId(context, "xy_switch_btn")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchAccount();
            }
        });
    }

    private void enter() {
        // register is false, so the reply takes the login path and passes "0" as the register
        // flag.
        HttpUtil.login(mContext, user.getAccount(), user.getPwd(),
                new LoginSelect.ReplyCallback(mContext, this, msgTv, user.getAccount(), user.getPwd(), false));
    }

    private void switchAccount() {
        // Dismissed first so only one login dialog is on screen at a time.
        dismiss();
        new LoginSelect(mContext).show();
    }
}
