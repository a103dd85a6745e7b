/*
 * Receives the result of the delete request started by CrapAnimationListener, using that
 * listener's fragment and entity. Failure hides the loading overlay and, if the fragment is
 * attached, shows an error toast. Success, if attached, shows a toast, steps the selection back
 * one place, posts a DualStringEvent with the error id and question set id, and notifies the
 * fragment that the question was deleted.
 */
package com.baidu.k12edu.page.kaoti.newwidget;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.R;
import com.baidu.k12edu.event.DualStringEvent;

import de.greenrobot.event.EventBus;

class DeleteCollectCallback implements ResultCallback {
    final CrapAnimationListener listener;

    DeleteCollectCallback(CrapAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFail(int code, Object data) {
        listener.fragment.hideTransparentLoading();
        // The overlay is hidden before the attach check, so it is cleared even when the fragment
        // is detached.
        if (listener.fragment.isAttached()) {
            String s = listener.fragment
                    .getString(R.string.del_collect_cuoti_fail_toast);
            listener.fragment.showToast(s);
            // A failure code of 1 also triggers relogin.
            if (code == 1) {
                listener.fragment.relogin();
            }
        }
    }

    @Override
    public void onSuccess(int code, Object data) {
        if (listener.fragment.isAttached()) {
            if (listener.entity != null) {
                String s = listener.fragment
                        .getString(R.string.del_collect_cuoti_success_toast);
                // subPageIndex keeps the deleted position and currentIndex moves one back;
                // deleting at index 3 leaves subPageIndex 3 and currentIndex 2.
                listener.fragment.subPageIndex = listener.fragment.currentIndex;
                listener.fragment.currentIndex = listener.fragment.currentIndex - 1;
                listener.fragment.showToast(s);
            }
            EventBus.getDefault().post(new DualStringEvent(getClass(),
                    listener.entity.mErrorId, listener.fragment.questionSetId));
            listener.fragment.onQuestionDeleted();
        }
    }
}
