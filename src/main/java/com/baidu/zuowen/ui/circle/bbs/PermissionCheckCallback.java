/*
 * Handles the result of the circle permission check for the list fragment. A request code of 0
 * shows the forbidden message and finishes the hosting activity, but only while the fragment is
 * attached. Failures are ignored.
 */
package com.baidu.zuowen.ui.circle.bbs;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.R;
import com.baidu.k12edu.settings.StorageFactory;
import com.baidu.k12edu.widget.toast.MessageToast;

class PermissionCheckCallback implements ResultCallback {
    final AllBBSListFragment fragment;

    PermissionCheckCallback(AllBBSListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        if (requestCode == 0) {
            // isAdded guards getActivity and getString, which both need an attached fragment.
            if (fragment.isAdded()) {
                MessageToast.showMessage(fragment.getActivity(), fragment.getString(R.string.zw_circle_forbidden), 0).show();
                fragment.getActivity().finish();
            }
        }
        // The code is stored under "is_circle_permission" on every success, including 0 after the
        // activity finishes. Failures store nothing.
        StorageFactory.getStorage().putInt("is_circle_permission", requestCode);
    }

    @Override
    public void onFail(int requestCode, Object error) {
    }
}
