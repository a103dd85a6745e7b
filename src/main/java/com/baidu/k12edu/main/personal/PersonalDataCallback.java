/*
 * Handles the study-day update result for PersonalFragment, choosing what to do from the entity's
 * code. Code 0 clears the pending flag, 1 starts login, and 3 shows the server message. Other
 * codes do nothing.
 */
package com.baidu.k12edu.main.personal;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.main.personal.model.UpdateStudyDayEntity;

class PersonalDataCallback implements ResultCallback {
    final PersonalFragment fragment;

    PersonalDataCallback(PersonalFragment f) { fragment=f;}

    @Override
    public void onSuccess(final int what, final Object o) {
        // Any result that is not an UpdateStudyDayEntity, including null, is treated as a failure
        // and shows the generic error toast.
        if (o != null && o instanceof UpdateStudyDayEntity) {
            UpdateStudyDayEntity studyDay = (UpdateStudyDayEntity) o;
            if (studyDay.code == 0) {
                fragment.studyDayUpdatePending = false;
            } else if (studyDay.code == 1) {
                fragment.gotoLogin();
            } else if (studyDay.code == 3) {
                fragment.showToast(studyDay.msg);
            }
        }else{
            onFail(what,o);
        }
    }

    @Override
    public void onFail(int what, Object o) {
        fragment.showToast("更新信息失败");
    }
}
