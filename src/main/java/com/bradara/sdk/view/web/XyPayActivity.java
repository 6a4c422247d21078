/*
 * Loads the intent's ConstantValue.WEBVIEWURL extra into a WebView with JavaScript turned on. It
 * uses the ConstantValue.TITLENAME extra as the activity title when that extra is present and not
 * empty.
 */
package com.bradara.sdk.view.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bradara.sdk.ConstantValue;
import com.bradara.sdk.utils.res.ResourceUtil;

/**
 * 支付及网页: a WebView on the ConstantValue.WEBVIEWURL extra, titled by ConstantValue.TITLENAME
 * when given. Links stay in the page.
 */
public class XyPayActivity extends Activity {

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "xy_activity_web"));
        // Without a title extra, the activity keeps its default label.
        String title = getIntent().getStringExtra(ConstantValue.TITLENAME);
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }

        WebView webView = (WebView) findViewById(ResourceUtil.getId(this, "xy_webview"));
        webView.getSettings().setJavaScriptEnabled(true);
        // Without a WebViewClient, a tapped link would be handed to another app, such as a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(ConstantValue.WEBVIEWURL));
    }
}
