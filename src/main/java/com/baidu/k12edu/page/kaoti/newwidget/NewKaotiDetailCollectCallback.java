/*
 * Result callback for a collect or uncollect request on the current question. On success it flips
 * the entity's collect flag and shows the matching toast. When the question was uncollected, it
 * also lowers both count fields. It then posts the new state on the EventBus and refreshes the
 * icon. On failure it picks a response by status code, and both paths return early once the
 * fragment is no longer alive.
 */
package com.baidu.k12edu.page.kaoti.newwidget;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.event.StringBoolEvent;
import com.baidu.k12edu.page.kaoti.entity.KaotiEntity;

import de.greenrobot.event.EventBus;

class NewKaotiDetailCollectCallback implements ResultCallback {

    final NewKaotiDetailBaseFragment fragment;

    /*package*/
    NewKaotiDetailCollectCallback(NewKaotiDetailBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int statusCode, Object obj) {
        // The reply can arrive after the fragment is gone, so nothing is shown or changed in that
        // case.
        if (!fragment.isFragmentAlive()) {
            return;
        }

        KaotiEntity kaotiEntity = fragment.getCurrentEntity();
        if (kaotiEntity == null) {
            return;
        }
        // The response object is not read; the new state is simply the inverse of the old flag.
        kaotiEntity.mIsCollect = !kaotiEntity.mIsCollect;

        String toast;
        if (kaotiEntity.mIsCollect) {
            toast = fragment.getString(R.string.collect_kaoti_suc_toast);
            fragment.showToast(toast);
        } else {
            toast = fragment.getString(R.string.collect_cancel_kaoti_suc_toast);
            fragment.showToast(toast);
        }

        // 刷新结果题统计
        if (!kaotiEntity.mIsCollect) {
            // Only an uncollect changes the counts: for example, totalCount 10 becomes 9, while a
            // new collect leaves both counts as they are.
            fragment.lastTotalCount -= 1;
            fragment.totalCount -= 1;
        }

        // post the new collect state, then refresh the collect mark
        EventBus.getDefault().post(new StringBoolEvent(
                getClass(), kaotiEntity.mCourse, kaotiEntity.mIsCollect));
        fragment.updateCollectIcon();
    }

    @Override
    public void onFail(int statusCode, Object obj) {
        if (!fragment.isFragmentAlive()) {
            return;
        }

        // Status 1 starts logout and re-login, 10001 shows the network-unavailable toast, and any
        // other code shows the generic collect-failure toast.
        if (statusCode == 1) {
            fragment.logoutAndLogin();
        } else if (statusCode == 10001) {
            String toast = EducationApplication.getResString(R.string.error_network_unavailable);
            fragment.showToast(toast);
        } else {
            String toast = EducationApplication.getResString(R.string.collect_kaoti_fail_toast);
            fragment.showToast(toast);
        }
    }
}
