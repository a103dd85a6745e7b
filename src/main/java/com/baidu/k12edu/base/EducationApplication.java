package com.baidu.k12edu.base;

import com.baidu.commonx.base.app.BaseApplication;
import com.baidu.zuowen.base.MyBaseApplication;

/**
 * The app object (the manifest names it). BaseApplication.onCreate makes it the one instance that
 * every getInstance() returns, then initialize() runs the start duties.
 */
public class EducationApplication extends MyBaseApplication {

    /** Whether the detail pages have asked for login once in this run. */
    private boolean hasShowLoginDialogInDetailPage = false;

    @Override
    public void initialize() {
    }

    public static EducationApplication getInstance() {
        return (EducationApplication) BaseApplication.getInstance();
    }

    public static EducationApplication a() {
        return getInstance();
    }

    public static String a(int resId) {
        return getResString(resId);
    }

    public static String getAppString(int resId) {
        return getResString(resId);
    }

    public static String getResourceString(int resId) {
        return getResString(resId);
    }

    public static String getStringById(int resId) {
        return getResString(resId);
    }

    public static int getColorById(int colorId) {
        return getInstance().getResources().getColor(colorId);
    }

    public static int getColor2(int colorId) {
        return getColorById(colorId);
    }

    public void setHasShowLoginDialogInDetailPage(boolean shown) {
        hasShowLoginDialogInDetailPage = shown;
    }

    public boolean getHasShowLoginDialogInDetailPage() {
        return hasShowLoginDialogInDetailPage;
    }
}
