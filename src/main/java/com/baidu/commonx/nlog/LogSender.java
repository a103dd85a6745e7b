package com.baidu.commonx.nlog;

import com.baidu.commonx.util.Logger2;
import com.baidu.commonx.util.NetworkUtils;
import com.baidu.commonx.util.StringUtil;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Queues NLog records and posts them, one form-encoded record a request, to their tracker's
 * postUrl.
 */
class LogSender {

    /**
     * Whether the last send reached the server; SendTask waits longer while it did not.
     */
    static boolean active = true;
    static long lastSendTime;

    private static final List<Object[]> queue = new ArrayList<Object[]>();

    static synchronized void add(String postUrl, Map<String, Object> data) {
        queue.add(new Object[]{postUrl, data});
    }

    static synchronized boolean canSend() {
        return !queue.isEmpty() && NetworkUtils.isNetworkAvailable(NLog.getContext());
    }

    static boolean isWifi() {
        return NetworkUtils.isWifi(NLog.getContext());
    }

    /**
     * Posts the queued records on a background thread; a record that fails stays queued.
     */
    static synchronized void sendLogs(boolean force) {
        if (queue.isEmpty() || (!force && !canSend())) {
            return;
        }
        final List<Object[]> batch = new ArrayList<Object[]>(queue);
        queue.clear();
        lastSendTime = System.currentTimeMillis();
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (Object[] item : batch) {
                    if (!post((String) item[0], (Map<?, ?>) item[1])) {
                        add((String) item[0], (Map<String, Object>) item[1]);
                    }
                }
            }
        }, "NLogSender").start();
    }

    private static boolean post(String postUrl, Map<?, ?> data) {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<?, ?> entry : data.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(StringUtil.encode(String.valueOf(entry.getKey()))).append('=')
                    .append(StringUtil.encode(String.valueOf(entry.getValue())));
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(postUrl).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = conn.getOutputStream();
            try {
                out.write(body.toString().getBytes("UTF-8"));
            } finally {
                out.close();
            }
            active = conn.getResponseCode() / 100 == 2;
        } catch (Exception e) {
            Logger2.w("LogSender", e.getMessage());
            active = false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return active;
    }
}
