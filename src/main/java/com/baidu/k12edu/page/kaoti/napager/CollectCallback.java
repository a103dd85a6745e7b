/*
 * Handles the result of a collect or uncollect request for the question currently shown. On
 * success it flips the entity's mIsCollect flag, shows the matching toast, posts a StringBoolEvent
 * with the course and the new flag, and refreshes the collect icon. On failure it maps the result
 * code to a re-login, a network toast or a generic failure toast. Both paths do nothing once the
 * fragment is no longer alive.
 */
package com.baidu.k12edu.page.kaoti.napager;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.event.StringBoolEvent;
import com.baidu.k12edu.page.kaoti.entity.KaotiEntity;

import de.greenrobot.event.EventBus;

/**
 * 点击收藏试题的监听器
 */
class CollectCallback implements ResultCallback {

    final NativeKaotiDetailBaseFragment fragment;

    CollectCallback(NativeKaotiDetailBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int code, Object obj) {
        if (fragment.isFragmentAlive()) {
            KaotiEntity entity = fragment.getCurrentKaotiEntity();
            if (entity == null) {
                return;
            }
            // The flag is toggled rather than read from the response, so each success must match
            // one toggle request; the toast, the event and the icon below all read the new value.
            entity.mIsCollect = !entity.mIsCollect;
            String content;
            if (entity.mIsCollect) {
                content = fragment.getString(R.string.collect_kaoti_suc_toast);
            } else {
                content = fragment.getString(R.string.collect_cancel_kaoti_suc_toast);
            }
            fragment.showToast(content);
            EventBus.getDefault().post(
                    new StringBoolEvent(getClass(), entity.mCourse, entity.mIsCollect));
            fragment.updateCollectIcon();
        }
    }

    @Override
    public void onFail(int code, Object obj) {
        if (fragment.isFragmentAlive()) {
            String content = null;
            // Code 1 sends the user through logout and login without a toast, 10001 shows the
            // network-unavailable text, and any other code shows the collect failure text.
            if (code == 1) {
                fragment.logoutAndLogin();
            } else if (code == 10001) {
                content = EducationApplication
                        .getResString(R.string.error_network_unavailable);
                fragment.showToast(content);
            } else {
                content = EducationApplication.getResString(R.string.collect_kaoti_fail_toast);
                fragment.showToast(content);
            }
        }
    }
}
