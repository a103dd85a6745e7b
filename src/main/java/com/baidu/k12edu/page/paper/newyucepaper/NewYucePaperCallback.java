/*
 * Receives the parsed result of a cover request and drives NewYucePaperActivity from it. It shows
 * the list when the paper has a cover, redirects to KaotiDetailActivity when it does not, and
 * shows the empty view on any failure.
 */
package com.baidu.k12edu.page.paper.newyucepaper;

import android.content.Intent;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.page.kaoti.KaotiDetailActivity;
import com.baidu.k12edu.page.paper.newyucepaper.entity.NewYucePaperEntity;

class NewYucePaperCallback implements ResultCallback {

    final NewYucePaperActivity activity;

    NewYucePaperCallback(NewYucePaperActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(int errorNo, Object responseString) {
        activity.hideLoading();
        // A null result, or a result that is not a NewYucePaperEntity, is handled exactly like a
        // failure.
        if(responseString != null && responseString instanceof NewYucePaperEntity){
            NewYucePaperEntity entity = (NewYucePaperEntity)responseString;
            // Only the string "1" shows the list. Any other value, including null, forwards the
            // original extras to the detail screen and finishes this activity.
            if("1".equals(entity.haveCover)){
                activity.showHeader(entity);
                activity.adapter.refreshData(entity);
            }else{
                Intent intent = new Intent(activity, KaotiDetailActivity.class);
                intent.putExtras(activity.extras);
                activity.startActivity(intent);
                activity.finish();
            }
        }else{
            onFail(errorNo, responseString);
        }
    }

    @Override
    public void onFail(int errorNo, Object errorObject) {
        activity.hideLoading();
        activity.showEmptyView();
    }
}
