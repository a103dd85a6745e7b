/*
 * Handles the reply to a collect toggle on the detail page. Success flips the current entity's
 * collected flag, toasts the matching message, posts a StringBoolEvent with its course and
 * refreshes the icon. Failure chooses its response by status code.
 */
package com.baidu.k12edu.page.kaoti;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.event.StringBoolEvent;
import com.baidu.k12edu.page.kaoti.entity.KaotiEntity;

import de.greenrobot.event.EventBus;

class KaotiDetailCollectCallback implements ResultCallback {

    final KaotiDetailBaseFragment fragment;

    KaotiDetailCollectCallback(KaotiDetailBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int statusCode, Object extra) {
        if (fragment.isActive()) {
            KaotiEntity entity = fragment.getCurrentEntity();
            if (entity == null) {
                return;
            }
            // The new state comes from inverting the old flag, not from the reply, so the toast
            // and the event below both reflect the inverted value.
            entity.mIsCollect = !entity.mIsCollect;
            String toast = entity.mIsCollect ?
                    fragment.getString(R.string.collect_kaoti_suc_toast) :
                    fragment.getString(R.string.collect_cancel_kaoti_suc_toast);
            fragment.showToast(toast);
            EventBus.getDefault().post(new StringBoolEvent(getClass(),
                    entity.mCourse, entity.mIsCollect));
            fragment.updateCollectIcon();
        }
    }

    @Override
    public void onFail(int statusCode, Object extra) {
        if (fragment.isActive()) {
            // Status 1 sends the user to login, 10001 shows the network-unavailable message, and
            // any other code shows the generic collect failure toast.
            if (statusCode == 1) {
                fragment.logoutAndGoLogin();
            } else if (statusCode == 10001) {
                String toast = EducationApplication.getResString(R.string.error_network_unavailable);
                fragment.showToast(toast);
            } else {
                String toast = EducationApplication.getResString(R.string.collect_kaoti_fail_toast);
                fragment.showToast(toast);
            }
        }
    }
}
