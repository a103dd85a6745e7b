/*
 * Holds one process-wide RequestParams behind a lazily created singleton, so every caller of
 * getParams shares and changes the same parameter map.
 */
package com.baidu.k12edu.asset;

import com.baidu.k12edu.base.dao.network.RequestParams;

public class ParamsManager {

    private static ParamsManager instance = null;
    private RequestParams params = null;

    private ParamsManager() {
        this.params = new RequestParams();
    }

    public static ParamsManager getInstance() {
        if (instance == null) {
            // Locks on PersonalAssetsManager's class, the same monitor that class's getInstance
            // uses.
            synchronized (PersonalAssetsManager.class) {
                if (instance == null) {
                    instance = new ParamsManager();
                }
            }
        }

        return instance;
    }

    public RequestParams getParams() {
        if (this.params == null) {
            this.params = new RequestParams();
        }
        return params;
    }
}
