/*
 * Stores the zixun reply text in preferences on success, writing an empty string when the data is
 * null so no older value survives; failures leave the stored value as it was.
 */
package com.baidu.k12edu.main.personal.zixun;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.settings.PreferenceKeys;
import com.baidu.k12edu.settings.StorageFactory;

class ZixunCallback implements ResultCallback {

    final ZixunManager manager;

    ZixunCallback(ZixunManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(int code, Object data) {
        if (data != null) {
            StorageFactory.getStorage().put(
                    PreferenceKeys.PERSONAL_ZIXUN_CACHE, data.toString());
        } else {
            StorageFactory.getStorage().put(
                    PreferenceKeys.PERSONAL_ZIXUN_CACHE, "");
        }
    }

    @Override
    public void onFail(int code, Object data) {
    }
}
