/*
 * Handles the server result of buying a note's e-mail version, which ExchangeClickListener starts.
 * On success it logs a statistics event with the note id, shows a toast and marks the note as
 * exchanged in the activity's note info. It then closes the dialog and opens the submit page
 * filled with the last e-mail address. On failure it only shows a toast.
 */
package com.baidu.k12edu.page.note;

import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.widget.toast.MessageToast;
import com.baidu.k12edu.utils.stat.StatisticsUtils;

class EmailExchangeCallback implements ResultCallback {

    final ExchangeClickListener parent;
    EmailExchangeCallback(ExchangeClickListener listener) { this.parent = listener; }
    
    @Override
    public void onSuccess(int code, Object result) {

        JSONObject param = new JSONObject();
        param.put("ctj_common_param_1", parent.activity.noteId);
        param.put("ctj_common_param_2", 1);
        
        StatisticsUtils.onEventWithMemo(
                "ZhuangyuanNoteEmailExchangeSuc",
                "新版状元笔记邮箱版兑换成功",
                NLogConstants.ZHUANGYUAN_NOTE_EMAIL_EXCHANGE_SUC, param);
        MessageToast.makeText(
                EducationApplication.getInstance(),
                R.string.home_page_exchange_success, Toast.LENGTH_SHORT)
                .show();

        parent.activity.noteInfo.mData.mRet.mExchangeEmailStatus = true;
        // Resets the send-result flag so that a result from an earlier send does not carry over to
        // the submit page.
        parent.activity.noteInfo.mData.mRet.mExchangeSendEmialResult = false;
        parent.dialog.dismiss();
        parent.activity.openSubmitPage(parent.activity.noteInfo.mData.mRet.mLastEmailAddress);
    }

    @Override
    public void onFail(int code, Object result) {
        // Leaves the note info unchanged, so the note still counts as not exchanged.
        MessageToast.makeText(
                EducationApplication.getInstance(),
                R.string.home_page_exchange_failed, Toast.LENGTH_SHORT)
                .show();

    }

}
