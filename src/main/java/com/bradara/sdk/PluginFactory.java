/*
 * Reads a properties file from the app's assets on the first getSDKParams call and caches the
 * SDKParams built from it. Both getters are synchronized, so concurrent first calls still build a
 * single instance.
 */
package com.bradara.sdk;

import android.content.Context;

import com.bradara.sdk.bean.SDKParams;
import com.bradara.sdk.utils.log.LogHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Loads the SDK settings from assets once and keeps the one SDKParams that every part reads.
 */
public class PluginFactory {

    private static final String CONFIG_FILE = "_65_developer_config.properties";
    private static PluginFactory instance;
    private SDKParams sdkParams;

    private PluginFactory() {
    }

    public static synchronized PluginFactory getInstance() {
        if (instance == null) {
            instance = new PluginFactory();
        }
        return instance;
    }

    /**
     * The context is used only on the first call; later calls return the cached object, whatever
     * context they pass.
     */
    public synchronized SDKParams getSDKParams(Context context) {
        if (sdkParams == null) {
            Properties properties = new Properties();
            try {
                InputStream in = context.getAssets().open(CONFIG_FILE);
                properties.load(in);
                in.close();
            } catch (IOException e) {
                LogHelper.i("PluginFactory", "读取" + CONFIG_FILE + "失败: " + e.getMessage());
            }
            sdkParams = new SDKParams(properties);
        }
        return sdkParams;
    }
}
