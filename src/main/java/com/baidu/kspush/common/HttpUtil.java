package com.baidu.kspush.common;

import android.content.Context;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.Map;

/**
 * GET requests of the push client, through the proxy that the network change set.
 */
public class HttpUtil {

    private static Proxy sProxy;

    public static void init(Context context) {
        sProxy = NetUtil.getProxy();
    }

    public static void setProxy(Proxy proxy) {
        sProxy = proxy;
    }

    /** GETs url with the params as query and the cookies; returns the body, or null on failure. */
    public static String get(String url, Map<String, String> params, Map<String, String> cookies) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        StringBuilder cookie = new StringBuilder();
        for (Map.Entry<String, String> entry : cookies.entrySet()) {
            cookie.append(entry.getKey()).append('=').append(entry.getValue()).append(';');
        }
        HttpURLConnection conn = null;
        try {
            URL target = new URL(builder.build().toString());
            conn = (HttpURLConnection) (sProxy != null ? target.openConnection(sProxy) : target.openConnection());
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestProperty("Cookie", cookie.toString());
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
