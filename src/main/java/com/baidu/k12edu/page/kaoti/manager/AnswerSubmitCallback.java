/*
 * Turns the server reply to an answer submission into a PinCeAnswerSubmitEntity and reports it to
 * an ISingleLoadDataListener. onSuccess parses the reply text with fastjson and calls onDataLoaded
 * only when the entity's mData is present. Every other outcome, including onFail, goes to
 * onLoadFailed with the same status code.
 */
package com.baidu.k12edu.page.kaoti.manager;

import com.alibaba.fastjson.JSON;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.page.kaoti.entity.PinCeAnswerSubmitEntity;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;
import com.baidu.k12edu.widget.ISingleLoadDataListener;

/**
 * 提交答案的回调
 * 
 */
class AnswerSubmitCallback implements ResultCallback {

    KaotiDetailManager manager;

    ISingleLoadDataListener listener;

    AnswerSubmitCallback(KaotiDetailManager manager, ISingleLoadDataListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onSuccess(int statusCode, Object result) {
        try {
            // A null reply counts as a failure, not as an empty result.
            if (result == null) {
                listener.onLoadFailed(statusCode);
                return;
            }
            String json = result.toString();
            PinCeAnswerSubmitEntity entity = JSON.parseObject(json,
                    PinCeAnswerSubmitEntity.class);
            // A missing mData is treated as a rejected submission, and the message from mStatus is
            // logged before the listener is told.
            if (entity.mData == null) {
            	Logger2.error("答案提交失败:" + entity.mStatus.mMsg);
                listener.onLoadFailed(statusCode);
            } else {
            	listener.onDataLoaded(entity);
            }
        } catch (Exception e) {
            // Any exception thrown while parsing or reading the entity's fields ends here. The
            // listener still gets onLoadFailed, and the message is uploaded under a fixed tag.
            e.printStackTrace();
            listener.onLoadFailed(statusCode);
            ExceptionUploader.getInstance().uploadDetailMessage("KaotiDetailManager-onSuccess4()",e.getMessage());
        }
    }

    @Override
    public void onFail(int statusCode, Object errorInfo) {
        listener.onLoadFailed(statusCode);
    }

}
