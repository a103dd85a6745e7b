/*
 * Handles the reply to GuFenManager.getData. A GuFenEntity with isSuccess set is saved to storage
 * as the new count and posted to the fragment's handler to update the header. A null, an object of
 * another type or an unsuccessful entity goes to onFail, which does nothing, so the header keeps
 * its earlier value.
 */
package com.baidu.k12edu.main.paper.newpaper;

import android.os.Message;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.main.paper.gufen.entity.GuFenEntity;

/* 估分人数请求回调*/
class PaperListCallback implements ResultCallback {
    final NewPaperFragment fragment;

    PaperListCallback(NewPaperFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int requestCode, Object data) {

        if (data != null && data instanceof GuFenEntity){
            GuFenEntity guFenEntity = (GuFenEntity) data;
            if(guFenEntity.getIsSuccess()){
                fragment.saveSavedPeopleNumber(guFenEntity.getTotalNum());
                Message m = new Message();
                m.obj = guFenEntity;
                fragment.handler.sendMessage(m);
            }else{
                onFail(requestCode, data);
            }
        }else{
            onFail(requestCode, data);
        }
    }

    @Override
    public void onFail(int requestCode, Object data) {
    }
}
