/*
 * Handles the result of buying a note's online-read version, which OnlineReadClickListener starts.
 * On success it logs a statistics event with the note id, shows a toast and marks the note as
 * favored. It also posts a TagEvent carrying the note id on the default EventBus and opens the
 * detail page. On failure it only shows a toast.
 */
package com.baidu.k12edu.page.note;

import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.event.TagEvent;
import com.baidu.k12edu.utils.stat.StatisticsUtils;
import com.baidu.k12edu.widget.toast.MessageToast;

import de.greenrobot.event.EventBus;

class ExchangeSuccessCallback implements ResultCallback {

    final OnlineReadClickListener owner;
    
    ExchangeSuccessCallback(OnlineReadClickListener listener) { this.owner = listener; }
    
    @Override
    public void onSuccess(int code, Object result) {
        JSONObject param = new JSONObject();
        param.put("ctj_common_param_1", owner.activity.noteId);
        StatisticsUtils.onEventWithMemo(
                "ZhuangyuanNoteReadExchangeSuc",
                "新版状元笔记在线阅读版兑换成功",
                NLogConstants.ZHUANGYUAN_NOTE_READ_EXCHANGE_SUC, param);
        MessageToast.makeText(
                EducationApplication.getInstance(),
                R.string.home_page_exchange_success, Toast.LENGTH_SHORT)
                .show();

        owner.activity.noteInfo.mData.mRet.mFav = true;
        // Posted before the detail page opens, with this class as the event source and the note id
        // as its payload.
        EventBus.getDefault().post(new TagEvent(getClass(), owner.activity.noteInfo.mData.mRet.mNid));
        
        owner.activity.openDetailPage();
    }

    @Override
    public void onFail(int code, Object result) {
        MessageToast.makeText(
                EducationApplication.getInstance(),
                R.string.home_page_exchange_failed, Toast.LENGTH_SHORT)
                .show();
    }

}
