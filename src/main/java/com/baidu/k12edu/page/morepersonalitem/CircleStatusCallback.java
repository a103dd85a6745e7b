/*
 * Applies the circle permission result to the more-items page. Status 1 shows the circle row and
 * any other status hides it, and the status is stored as is_circle_permission. A failure with no
 * body shows the circle-forbidden toast.
 */
package com.baidu.k12edu.page.morepersonalitem;

import android.view.View;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.R;
import com.baidu.k12edu.settings.StorageFactory;

class CircleStatusCallback implements ResultCallback {

    private final MoreItemActivity activity;

    CircleStatusCallback(MoreItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Object responseBody) {

        if (activity.circleLayout != null) {
            activity.circleLayout.setVisibility(statusCode == 1 ? View.VISIBLE
                    : View.GONE);
        }

        StorageFactory.getStorage().putInt("is_circle_permission", statusCode);
    }

    @Override
    public void onFail(int statusCode, Object responseBody) {

        if (responseBody == null) {
            activity.showToast(activity.getString(R.string.zw_circle_forbidden));
        }

    }


}
