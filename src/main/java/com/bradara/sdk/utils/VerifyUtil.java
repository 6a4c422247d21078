package com.bradara.sdk.utils;

import android.content.Context;

import com.bradara.sdk.GameSDK;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Signs the pay page's URL so the pay server can tell it was not changed on the way.
 */
public class VerifyUtil {

    /**
     * Adds "&sign=" the MD5 of the tag, the URL's query and the PRIVATE_KEY setting.
     */
    public static String installUrl(Context context, String url, String tag) {
        String text = tag + url.substring(url.indexOf('?') + 1) + GameSDK.getInstance().getPrivateKey();
        return url + "&sign=" + md5(text);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
