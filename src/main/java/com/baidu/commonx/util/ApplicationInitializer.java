package com.baidu.commonx.util;

import android.app.Application;

import com.baidu.matt.APPMonitor.APPMonitor;

/**
 * The deferred start-up step that the splash screen runs once the first screen shows: it starts
 * the app monitor, the one start-up piece that needs the Application and that nothing else starts.
 */
public class ApplicationInitializer {

    public static void init(Application application) {
        Logger2.d("ApplicationInitializer", "init " + application.getPackageName());
        APPMonitor.start(application);
    }
}
