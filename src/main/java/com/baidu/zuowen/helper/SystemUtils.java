package com.baidu.zuowen.helper;

import com.baidu.commonx.base.app.BaseApplication;
import com.baidu.commonx.util.ScreenUtils;

/**
 * Screen size of the running app, for code that holds no Context.
 */
public class SystemUtils {

    public static int getScreenWidth() {
        return ScreenUtils.getScreenWidth(BaseApplication.getInstance());
    }

    public static int getScreenHeight() {
        return ScreenUtils.getScreenHeight(BaseApplication.getInstance());
    }
}
