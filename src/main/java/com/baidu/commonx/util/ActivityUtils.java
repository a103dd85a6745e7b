package com.baidu.commonx.util;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.WindowManager;

/**
 * Window set-up shared by screens.
 */
public class ActivityUtils {

    public static void initWindow(Activity activity) {
        activity.getWindow().setFormat(PixelFormat.RGBA_8888);
    }

    public static void initStatusBar(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }
}
