/*
 * Receives the result of the purchase started by ExchangeClickListener. On success it logs a
 * statistics event with the note id and shows a success toast. It marks the note entity as
 * selected and not collected, dismisses the exchange dialog and passes the note description to
 * NoteDetailFragment.access$5000. On failure it only shows a failure toast.
 */
package com.baidu.k12edu.page.kaoti;

import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.utils.stat.StatisticsUtils;
import com.baidu.k12edu.widget.toast.MessageToast;

class ExchangeResultCallback implements ResultCallback {

    final ExchangeClickListener listener;

    ExchangeResultCallback(ExchangeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(int errorCode, Object result) {
        JSONObject params = new JSONObject();
        params.put("ctj_common_param_1", listener.fragment.noteId);
        // ctj_common_param_2 is 2 here, while the end-page share event sends 1.
        params.put("ctj_common_param_2", 2);
        StatisticsUtils.onEventWithMemo(
                "ZhuangyuanNoteEmailExchangeSuc",
                "\u65b0\u7248\u72b6\u5143\u7b14\u8bb0\u90ae\u7bb1\u7248\u5151\u6362\u6210\u529f",
                NLogConstants.param3302, params);
        MessageToast.makeText(
                EducationApplication.getInstance(),
                R.string.home_page_exchange_success, Toast.LENGTH_SHORT).show();
        // These flags are set on the fragment's shared noteEntity, so later reads through the
        // fragment see the note as bought.
        listener.fragment.noteEntity.selected = true;
        listener.fragment.noteEntity.collected = false;
        // ExchangeClickListener already dismissed this dialog before buying; this call repeats it.
        listener.fragment.exchangeDialog.dismiss();
        NoteDetailFragment.access$5000(listener.fragment, listener.fragment.noteEntity.description);
    }

    @Override
    public void onFail(int errorCode, Object data) {
        // On failure there is no alive check and no flags change.
        MessageToast.makeText(EducationApplication.getInstance(),
                R.string.home_page_exchange_failed,
                Toast.LENGTH_SHORT).show();
    }
}
