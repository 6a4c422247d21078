package com.bradara.sdk.utils.http;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * HTTP for the SDK: form posts run off the main thread and their answers come back on it.
 */
public class NetHttpUtil {

    private static final int TIMEOUT_MS = 15000;

    public interface DataCallback<T> {
        void callbackSuccess(T result);

        void callbackError(String error);
    }

    /**
     * Posts the fields on a worker thread; the callback gets the reply as JSON on the main thread,
     * or an error when there is no reply or it is not JSON.
     */
    public static void post(final String url, final Map<String, String> fields, final DataCallback<JSONObject> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String reply = request(url, fields);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (reply == null) {
                            callback.callbackError("网络请求失败");
                            return;
                        }
                        JSONObject json;
                        try {
                            json = new JSONObject(reply);
                        } catch (JSONException e) {
                            callback.callbackError("数据解析失败");
                            return;
                        }
                        callback.callbackSuccess(json);
                    }
                });
            }
        }).start();
    }

    /**
     * Sends the fields as a form POST (a GET when fields is null) on the calling thread, and returns
     * the reply text, or null when the request fails or the status is not 200.
     */
    public static String request(String url, Map<String, String> fields) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            if (fields != null) {
                StringBuilder body = new StringBuilder();
                for (Map.Entry<String, String> field : fields.entrySet()) {
                    if (body.length() > 0) {
                        body.append('&');
                    }
                    String value = field.getValue() == null ? "" : field.getValue();
                    body.append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(value, "UTF-8"));
                }
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(body.toString().getBytes("UTF-8"));
                out.close();
            }
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            return bytes.toString("UTF-8");
        } catch (IOException e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
