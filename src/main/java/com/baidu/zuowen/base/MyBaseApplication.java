package com.baidu.zuowen.base;

import android.app.Application;
import android.content.res.AssetManager;
import android.view.LayoutInflater;

public abstract class MyBaseApplication extends Application {
    private static MyBaseApplication instance = null;

    @Override
    public void onCreate() {
        super.onCreate();
        // Only the first created instance is kept, but initialize still runs on every onCreate
        // call.
        if (instance == null) {
            instance = this;
        }
        initialize();
    }

    public abstract void initialize();

    public static MyBaseApplication getInstance() {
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
