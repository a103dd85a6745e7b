/*
 * Handles the result of the removal started by CrapAnimationListener and reaches the fragment and
 * entity through that listener. On success it shows a toast and posts a DualStringEvent with the
 * entry's mErrorId and the course id on the default EventBus. It then calls initWebClients on the
 * fragment. On failure it hides the transparent overlay and shows a failure toast; error code 1
 * also triggers logoutAndLogin.
 */
package com.baidu.k12edu.page.kaoti;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.R;
import com.baidu.k12edu.event.DualStringEvent;

import de.greenrobot.event.EventBus;

class CrapDeleteCallback implements ResultCallback {

    final CrapAnimationListener listener;

    CrapDeleteCallback(CrapAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(int errorCode, Object result) {

        if (listener.fragment.isAlive()) {
            if (listener.entity != null) {
                String content = listener.fragment.getString(
                        R.string.del_collect_cuoti_success_toast);
                listener.fragment.showToast(content);
            }
            // The event goes out before initWebClients, so subscribers learn of the removal before
            // the fragment reloads.
            EventBus.getDefault()
                    .post(new DualStringEvent(this.getClass(), listener.entity
                            .mErrorId, listener.fragment.courseId));

            listener.fragment.initWebClients();
        }
    }

    @Override
    public void onFail(int errorCode, Object result) {
        // The overlay is hidden even when the fragment is no longer alive; the toast and re-login
        // happen only while it is alive.
        listener.fragment.hideTransparentLoading();
        if (listener.fragment.isAlive()) {
            String content =
                    listener.fragment.getString(
                            R.string.del_collect_cuoti_fail_toast);
            listener.fragment.showToast(content);
            if (errorCode == 1) {
                listener.fragment.logoutAndLogin();
            }
        }
    }
}
