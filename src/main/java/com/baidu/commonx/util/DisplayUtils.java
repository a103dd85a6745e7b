package com.baidu.commonx.util;

import android.content.Context;

/**
 * The screen calls of ScreenUtils, under the name some callers use.
 */
public class DisplayUtils extends ScreenUtils {

    /**
     * The screen width in px.
     */
    public static int getScreenSize(Context context) {
        return getScreenWidth(context);
    }
}
