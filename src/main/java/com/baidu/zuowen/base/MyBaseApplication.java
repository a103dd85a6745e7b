package com.baidu.zuowen.base;

import com.baidu.commonx.base.app.BaseApplication;

/**
 * The app object as the zuowen part knows it; its instance and helpers live in BaseApplication.
 */
public abstract class MyBaseApplication extends BaseApplication {

    public static MyBaseApplication getInstance() {
        return (MyBaseApplication) BaseApplication.getInstance();
    }
}
