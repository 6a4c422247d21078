/*
 * Shows LogHelper's kept lines in a list, picking the set from an int extra that startAction puts
 * on the intent. The layout and the list view are looked up by name at run time.
 */
package com.bradara.sdk.errorlog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bradara.sdk.utils.log.LogHelper;
import com.bradara.sdk.utils.res.ResourceUtil;

import java.util.List;

/**
 * 日志页面: the lines LogHelper kept, one a row. Type 0 all of them, 2 those about login, 3 those
 * about pay; any other type shows all.
 */
public class LogActivity extends Activity {

    private static final String EXTRA_TYPE = "log_type";

    public static void startAction(Context context, int type) {
        Intent intent = new Intent(context, LogActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ResourceUtil finds resources by name, so the layout xy_activity_log must exist and
        // contain a ListView with the id xy_log_list.
        setContentView(ResourceUtil.getLayoutId(this, "xy_activity_log"));

        // A missing extra gives 0, and 0 takes the final branch, which shows all lines.
        int type = getIntent().getIntExtra(EXTRA_TYPE, 0);
        List<String> lines;
        if (type == 2) {
            setTitle("登录日志");
            lines = LogHelper.getLines(LogHelper.TAG_LOGIN);
        } else if (type == 3) {
            setTitle("支付日志");
            lines = LogHelper.getLines(LogHelper.TAG_PAY);
        } else {
            setTitle("全部日志");
            lines = LogHelper.getLines(null);
        }

        ListView listView = (ListView) findViewById(ResourceUtil.getId(this, "xy_log_list"));
        // Each string becomes one row in the platform's single-line list item layout.
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, lines));
    }
}
