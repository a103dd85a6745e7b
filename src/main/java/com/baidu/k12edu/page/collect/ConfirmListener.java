package com.baidu.k12edu.page.collect;

import android.view.View;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.event.CollectEvent;

import de.greenrobot.event.EventBus;

/**
 * Confirms deleting the long-pressed question from the collection: the question is uncollected on
 * the server (fav_type 0, op_type 1), then a CollectEvent tells the list to drop it.
 */
class ConfirmListener implements View.OnClickListener, ResultCallback {

    final MyKaotiListFragment fragment;
    final int position;
    private String kaotiId;

    ConfirmListener(MyKaotiListFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        fragment.longClickDialog.dismiss();
        kaotiId = fragment.kaotiAt(position).mId;
        fragment.listLoader.uploadAnswerResult("0", kaotiId, "1", this);
    }

    @Override
    public void onSuccess(int code, Object data) {
        EventBus.getDefault().post(new CollectEvent(fragment.getClass(), kaotiId, false));
    }

    @Override
    public void onFail(int code, Object data) {
        // Not uncollected (offline, signed out or refused): the question stays in the list.
    }
}
