package com._65.sdk.utils;

import com.bradara.sdk.utils.http.NetHttpUtil;

import java.util.Map;

public class _65HttpUtils {

    /**
     * A form post on the calling thread; returns the reply text, or "" when it fails.
     */
    public static String httpPost(String url, Map<String, String> map) {
        String reply = NetHttpUtil.request(url, map);
        return reply == null ? "" : reply;
    }
}
