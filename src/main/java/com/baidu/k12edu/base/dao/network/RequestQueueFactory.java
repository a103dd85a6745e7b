package com.baidu.k12edu.base.dao.network;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/**
 * Builds started Volley queues whose disk cache lives in the given directory.
 */
public class RequestQueueFactory {

    public static RequestQueue newRequestQueue(Context context, String cacheDir) {
        RequestQueue queue = new RequestQueue(new DiskBasedCache(new File(cacheDir)),
                new BasicNetwork(new HurlStack()));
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
