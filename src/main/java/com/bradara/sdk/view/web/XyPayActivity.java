package com.bradara.sdk.view.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bradara.sdk.ConstantValue;
import com.bradara.sdk.utils.res.ResourceUtil;

/**
 * 支付及网页: a WebView on the ConstantValue.WEBVIEWURL extra, titled by ConstantValue.TITLENAME
 * when given. http(s) links stay in the page; other schemes (a pay app's) go to the app that
 * handles them. The back key goes back in the page's history first.
 */
public class XyPayActivity extends Activity {

    private WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "xy_activity_web"));
        String title = getIntent().getStringExtra(ConstantValue.TITLENAME);
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }

        webView = (WebView) findViewById(ResourceUtil.getId(this, "xy_webview"));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            // The request form of this method hands on to this one, on every API level.
            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return openOutside(Uri.parse(url));
            }
        });

        String url = getIntent().getStringExtra(ConstantValue.WEBVIEWURL);
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    /**
     * Returns false for http(s), which the WebView loads itself.
     */
    private boolean openOutside(Uri uri) {
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return false;
        }
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
