/*
 * Parses a reply into a NewKaotiEntity with fastjson and hands its mData.mKaotiEntitys list to an
 * IListLoadDataListener, with the list size as the total. A missing reply, a failed parse or an
 * absent mData each report the received status code. An mData whose isFinish is 1 reports the
 * fixed code 1042 instead.
 */
package com.baidu.k12edu.page.kaoti.manager;

import com.alibaba.fastjson.JSON;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.page.kaoti.entity.NewKaotiEntity;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;
import com.baidu.k12edu.widget.IListLoadDataListener;

/**
 * 解析NewKaotiEntity并返回mData中KaotiEntitys列表的回调
 * 
 */
class NewKaotiEntityCallback implements ResultCallback {

    KaotiDetailManager manager;

    IListLoadDataListener listener;

    NewKaotiEntityCallback(KaotiDetailManager manager, IListLoadDataListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onSuccess(int statusCode, Object result) {
        if (result == null) {
            listener.onLoadFailed(statusCode);
            return;
        }
        NewKaotiEntity kaotiEntity = null;
        String json = result.toString();
        // A parse exception is uploaded and printed but leaves kaotiEntity null, and the check
        // below turns that into onLoadFailed.
        try {
            kaotiEntity = JSON.parseObject(json, NewKaotiEntity.class);
        } catch (Exception e) {
            ExceptionUploader.getInstance().uploadDetailMessage("KaotiDetailManager-onSuccess3()",e.getMessage());
            e.printStackTrace();
        }
        if (kaotiEntity == null || kaotiEntity.mData == null) {
            listener.onLoadFailed(statusCode);
        } else if (kaotiEntity.mData.isFinish == 1) {
            listener.onLoadFailed(1042);
        } else {
            // A null mKaotiEntitys is still delivered as a success, with null as the list and 0 as
            // the length.
            int length = kaotiEntity.mData.mKaotiEntitys == null ? 0
                    : kaotiEntity.mData.mKaotiEntitys.size();
            listener.onDataLoaded(kaotiEntity.mData.mKaotiEntitys, length, null);
        }
    }

    @Override
    public void onFail(int statusCode, Object errorInfo) {
        listener.onLoadFailed(statusCode);
    }

}
