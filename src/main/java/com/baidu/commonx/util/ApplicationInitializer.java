package com.baidu.commonx.util;

import android.app.Application;

/**
 * The deferred start-up step that the splash screen runs once the first screen shows.
 */
public class ApplicationInitializer {

    public static void init(Application application) {
        Logger2.d("ApplicationInitializer", "init " + application.getPackageName());
    }
}
