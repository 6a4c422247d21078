/*
 * Adds a floating ball and its menu as views inside the activity's content frame. showFloatBall
 * creates them on first use and refreshes the red dot on every call. A ball tap toggles the menu,
 * which is refilled on each opening. Picking an item closes the menu and starts XyPayActivity with
 * that item's url and name. hideFloatBall hides the menu and the ball.
 */
package com.bradara.sdk.view.floatbutton;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradara.sdk.ConstantValue;
import com.bradara.sdk.GameSDK;
import com.bradara.sdk.bean.ConfigMessage;
import com.bradara.sdk.utils.res.ResourceUtil;
import com.bradara.sdk.view.web.XyPayActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 悬浮球: a ball on the left edge of the activity's content, with a red dot while
 * GameSDK.readMsgFlag is set. A tap opens or closes the menu of the config's main items, laid
 * beside the ball; an item opens its url in XyPayActivity. Both are views in the activity's own
 * content, not windows of their own.
 */
public class FloatBallManager {

    /**
     * Views are created by the first showFloatBall and stay attached afterwards; the hide methods
     * change only their visibility.
     */
    private Activity mActivity;
    private View ballView;
    private View dotView;
    private LinearLayout menuView;

    public FloatBallManager(Activity activity) {
        mActivity = activity;
    }

    /**
     * 显示悬浮球
     */
    public void showFloatBall() {
        if (ballView == null) {
            FrameLayout content = (FrameLayout) mActivity.findViewById(android.R.id.content);
            LayoutInflater inflater = LayoutInflater.from(mActivity);
            // content is passed only so the layout's params resolve; attach is false because the
            // views are added below with their own params.
            ballView = inflater.inflate(ResourceUtil.getLayoutId(mActivity, "xy_float_ball"), content, false);
            dotView = ballView.findViewById(ResourceUtil.getId(mActivity, "xy_float_dot"));
            ballView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleFloatMenu();
                }
            });
            // Starts GONE so the menu appears only after a tap.
            menuView = (LinearLayout) inflater.inflate(ResourceUtil.getLayoutId(mActivity, "xy_float_menu"), content, false);
            menuView.setVisibility(View.GONE);
            // The ball is added before the menu, so the FrameLayout draws the menu on top where
            // the two overlap.
            content.addView(ballView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.CENTER_VERTICAL));
            FrameLayout.LayoutParams menuParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.CENTER_VERTICAL);
            // Offsets the menu 56dp from the left edge so it sits beside the ball. At density 3.0,
            // dp(56) is 168 px.
            menuParams.leftMargin = dp(56);
            content.addView(menuView, menuParams);
        }
        // Refreshed on every call, so calling showFloatBall again after readMsgFlag changes
        // updates the dot.
        dotView.setVisibility(GameSDK.readMsgFlag ? View.VISIBLE : View.GONE);
        ballView.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏悬浮菜单
     */
    public void hideFloatMenu() {
        if (menuView != null) {
            menuView.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏悬浮球 (and its menu)
     */
    public void hideFloatBall() {
        hideFloatMenu();
        if (ballView != null) {
            ballView.setVisibility(View.GONE);
        }
    }

    /**
     * Only reached from the ball's click listener, so menuView already exists here.
     */
    private void toggleFloatMenu() {
        if (menuView.getVisibility() == View.VISIBLE) {
            hideFloatMenu();
        } else {
            fillMenu();
            menuView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * One row per main item of the config, read anew each time the menu opens.
     */
    private void fillMenu() {
        // Clearing first keeps rows from piling up over repeated openings.
        menuView.removeAllViews();
        JSONArray items = ConfigMessage.getInstance().getMainData();
        // A null main-data array gives an empty menu.
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            // optString gives "" for a missing name or url, and such an item still gets a row.
            final String name = item.optString(ConstantValue.ConfigMsg.NAME);
            final String url = item.optString(ConstantValue.ConfigMsg.URL);
            TextView row = newRow(name);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The menu is closed before the page starts, so it is not still open when the
                    // user comes back.
                    hideFloatMenu();
                    Intent intent = new Intent(mActivity, XyPayActivity.class);
                    intent.putExtra(ConstantValue.WEBVIEWURL, url);
                    intent.putExtra(ConstantValue.TITLENAME, name);
                    mActivity.startActivity(intent);
                }
            });
            menuView.addView(row);
        }
    }

    private TextView newRow(String text) {
        TextView row = new TextView(mActivity);
        row.setText(text);
        // Opaque dark grey text; setTextSize with one argument uses sp.
        row.setTextColor(0xFF333333);
        row.setTextSize(14);
        row.setPadding(dp(12), dp(8), dp(12), dp(8));
        return row;
    }

    private int dp(int value) {
        // Adding 0.5 before truncation rounds to the nearest pixel: dp(12) at density 1.5 is 18.0
        // + 0.5 = 18.5, which becomes 18.
        return (int) (value * mActivity.getResources().getDisplayMetrics().density + 0.5f);
    }
}
