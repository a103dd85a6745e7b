package com.baidu.k12edu.base.dao.network;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;
import java.nio.charset.StandardCharsets;

/**
 * Builds started Volley queues whose disk cache lives in the given directory.
 */
public class RequestQueueFactory {

    /**
     * Escapes, as UTF-8 %XX, what a URI may not hold raw (quotes, braces, spaces, non-ASCII text),
     * as the platform's HTTP client does with the URLs it is given: the callers put JSON and
     * Chinese text into query strings unescaped.
     */
    static final HurlStack.UrlRewriter URI_ESCAPER = new HurlStack.UrlRewriter() {
        @Override
        public String rewriteUrl(String url) {
            StringBuilder escaped = new StringBuilder();
            for (byte b : url.getBytes(StandardCharsets.UTF_8)) {
                if (b > ' ' && b < 127 && "\"<>{}|\\^`".indexOf(b) < 0) {
                    escaped.append((char) b);
                } else {
                    escaped.append(String.format("%%%02X", b & 0xff));
                }
            }
            return escaped.toString();
        }
    };

    public static RequestQueue newRequestQueue(Context context, String cacheDir) {
        RequestQueue queue = new RequestQueue(new DiskBasedCache(new File(cacheDir)),
                new BasicNetwork(new HurlStack(URI_ESCAPER)));
        queue.start();
        return queue;
    }

    public static RequestQueue createRequestQueue(Context context, String cacheDir) {
        return newRequestQueue(context, cacheDir);
    }

    public static RequestQueue getRequestQueue(Context context, String cacheDir) {
        return newRequestQueue(context, cacheDir);
    }
}
