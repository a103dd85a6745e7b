/*
 * Receives the result of the GuFenManager.getData call that loadPaperData starts. A GuFenEntity
 * that reports both success and start stores its total number as the activity's paperKey and
 * passes it to onPaperInfo. Anything else, including null data, goes to onFail, which does
 * nothing, so paperKey keeps its previous value (initially "0").
 */
package com.baidu.k12edu.page.web;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.main.paper.gufen.entity.GuFenEntity;

class PaperDataCallback implements ResultCallback {
    final WebViewShareBaseActivity activity;

    PaperDataCallback(WebViewShareBaseActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(int status, Object data) {
        if (data != null && data instanceof GuFenEntity) {
            GuFenEntity gufenEntity = (GuFenEntity) data;

            if (gufenEntity.getIsSuccess() && gufenEntity.getIsStart()) {
                activity.paperKey = gufenEntity.getTotalNum();
                activity.onPaperInfo(gufenEntity.getTotalNum());
            } else {
                onFail(status, data);
            }
        } else {
            onFail(status, data);
        }
    }

    @Override
    public void onFail(int status, Object data) {

    }
}
