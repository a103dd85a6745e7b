package com.baidu.commonx.base.app;

import android.app.Application;
import android.content.res.AssetManager;
import android.view.LayoutInflater;

/**
 * The app object. onCreate makes it the instance that the static helpers serve, then runs the
 * subclass's initialize().
 */
public abstract class BaseApplication extends Application {
    private static BaseApplication instance = null;

    @Override
    public void onCreate() {
        super.onCreate();
        // The app object that the host created last is the one served.
        instance = this;
        initialize();
    }

    public abstract void initialize();

    public static BaseApplication getInstance() {
        return instance;
    }

    /**
     * The static helpers below need onCreate to have run first; before that, instance is null and
     * they throw.
     */
    public static String getResString(int i) {
        return instance.getString(i);
    }

    public static AssetManager getAssetManager() {
        return instance.getAssets();
    }

    public static LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(instance);
    }
}
