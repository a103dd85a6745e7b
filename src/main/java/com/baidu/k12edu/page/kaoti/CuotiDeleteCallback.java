/*
 * Handles the server reply to deleting a collected wrong question; it is reached through an
 * animation listener that holds both the fragment and the deleted entity. On success it decrements
 * the fragment's collected count, shows a toast, posts the entity's error id with the course id
 * over EventBus and moves to the previous question. On failure it toasts and may send the user to
 * log in again.
 */
package com.baidu.k12edu.page.kaoti;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.R;
import com.baidu.k12edu.event.DualStringEvent;

import de.greenrobot.event.EventBus;

class CuotiDeleteCallback implements ResultCallback {
    final KaotiDetailCuotiDeleteAnimationListener owner;

    CuotiDeleteCallback(KaotiDetailCuotiDeleteAnimationListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(final int requestId, Object result) {
        if (owner.fragment.isAttached()) {
            if (owner.entity != null) {
                String text = owner.fragment.getString(R.string.del_collect_cuoti_success_toast);
                owner.fragment.collectedCount--;
                owner.fragment.showToast(text);
            }
            EventBus.getDefault().post(new DualStringEvent(getClass(), owner.entity.mErrorId, owner.fragment.courseId));
            owner.fragment.onPreButtonClick();
        }
    }

    @Override
    public void onFail(int requestId, Object errMsg) {
        // Runs before the attached check, so the loading overlay is cleared even when the fragment
        // has already detached.
        owner.fragment.hideTransparentLoading();
        if (owner.fragment.isAttached()) {
            String text = owner.fragment.getString(R.string.del_collect_cuoti_fail_toast);
            owner.fragment.showToast(text);
            // 1: not logged in
            if (requestId == 1) {
                owner.fragment.logoutAndGoLogin();
            }
        }
    }
}
