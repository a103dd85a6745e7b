/*
 * Turns a reply given as text into a list. The text is parsed into a JSONObject and handed to the
 * manager's parseKpointListAlt, and a non-empty result goes to an IListLoadDataListener with its
 * size as the total. Unlike the JSONObject-based callbacks, it accepts any result type by calling
 * toString on it. Empty text, a null or empty list and any exception all end in onLoadFailed.
 */
package com.baidu.k12edu.page.kaoti.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;
import com.baidu.k12edu.widget.IListLoadDataListener;

import java.util.ArrayList;

/**
 * 解析字符串结果为列表的回调
 * 
 */
class KaotiListCallback2 implements ResultCallback {

    KaotiDetailManager manager;

    IListLoadDataListener listener;

    KaotiListCallback2(KaotiDetailManager manager, IListLoadDataListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onSuccess(int statusCode, Object result) {
    	
    	if (listener == null) {
            return;
        }
        try {
            // A null result makes toString throw, and the catch below turns that into
            // onLoadFailed. An empty string skips parsing and fails directly.
            if (!TextUtils.isEmpty(result.toString())) {
                JSONObject jObj = JSONObject.parseObject(result.toString());
                ArrayList entityList = manager.parseKpointListAlt(jObj);
                if (entityList == null || entityList.isEmpty()) {
                    listener.onLoadFailed(statusCode);
                } else {
                    int length = entityList.size();
                    listener.onDataLoaded(entityList, length, null);
                }
            } else {
            	listener.onLoadFailed(statusCode);
            }
        } catch (Exception e) {
            // Failure is reported inside the catch here, because there is no shared fall-through
            // call after the try.
            ExceptionUploader.getInstance().uploadDetailMessage("KaotiDetailManager-onSuccess18()",e.getMessage());
            Logger2.logException("KaotiDetailManager", e.getMessage(), e);
            listener.onLoadFailed(statusCode);
        }
    
    }

    @Override
    public void onFail(int statusCode, Object errorInfo) {
        if (listener != null) {
            listener.onLoadFailed(statusCode);
        }
    }

}
