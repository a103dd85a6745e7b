package com.baidu.down.request.manager;

import android.content.Context;

/**
 * Holds the application context for the download requests; the first caller with a context sets it.
 */
public class RequestManager {

    private static RequestManager sInstance;

    private volatile Context context;

    private RequestManager(Context context) {
        this.context = context;
    }

    public static synchronized RequestManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new RequestManager(context == null ? null : context.getApplicationContext());
        } else if (sInstance.context == null && context != null) {
            sInstance.context = context.getApplicationContext();
        }
        return sInstance;
    }

    public Context getContext() {
        return context;
    }
}
