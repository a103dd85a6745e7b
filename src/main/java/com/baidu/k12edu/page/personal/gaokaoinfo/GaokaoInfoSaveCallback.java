/*
 * Handles the response to a save request made from GaokaoInfoEditActivity. A null result or any
 * result that is not a GaokaoInfoEntity is sent to onFail. On the success code it stores the
 * chosen province and time, clears the first-location and dot flags, posts two EventBus events and
 * closes the activity.
 */
package com.baidu.k12edu.page.personal.gaokaoinfo;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.event.ResourceEvent;
import com.baidu.k12edu.event.TripleEvent;
import com.baidu.k12edu.page.personal.gaokaoinfo.entity.GaokaoInfoEntity;
import com.baidu.k12edu.page.taskcenter.entity.TaskListEntity;

import de.greenrobot.event.EventBus;

class GaokaoInfoSaveCallback implements ResultCallback {
    
    final GaokaoInfoEditActivity activity;
    
    GaokaoInfoSaveCallback(GaokaoInfoEditActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onSuccess(int requestNum, Object object) {
        if (object == null || !(object instanceof GaokaoInfoEntity)) {
            onFail(requestNum, object);
            return;
        }

        GaokaoInfoEntity result = (GaokaoInfoEntity) object;
        // Codes other than SUCCESS, NEED_LOGIN and FAILED fall through every branch, so no toast
        // is shown and the activity stays open.
        if (result.code == GaokaoInfoEntity.SUCCESS) {
            activity.showToast("保存成功");
            activity.saveProvince(activity.province);
            activity.saveTime(activity.time);
            activity.saveFirstLocation(false);
            activity.saveShowDot(false);
            // Both posts read the activity's department, province and time fields, so they must
            // run before finish().
            EventBus.getDefault().post(
                    new TripleEvent(getClass(), activity.department.getId(), activity.province.getId(),
                            activity.time.getId()));
            EventBus.getDefault().post(
                    new ResourceEvent(getClass(), TaskListEntity.RESOURCE.INFO, 1, true));
            activity.finish();
        } else if (result.code == GaokaoInfoEntity.NEED_LOGIN) {
            activity.logoutAndLogin();
        } else if (result.code == GaokaoInfoEntity.FAILED) {
            // For FAILED, the server-supplied msg is shown instead of the generic retry text.
            activity.showToast(result.msg);
        }
    }
    
    @Override
    public void onFail(int requestNum, Object object) {
        activity.showToast("保存失败，请重试");
    }
}
