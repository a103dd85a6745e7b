/*
 * Keeps per-feature guide flags in one JSON object, stored as a string under
 * user_first_use_guide_keys. shouldShowGuide returns the stored flag and defaults to true when
 * nothing is stored or the key is absent. saveGuideState reads the object, sets one key and writes
 * the whole object back. Failures are uploaded through ExceptionUploader and printed.
 */
package com.baidu.k12edu.widget;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.baidu.k12edu.settings.StorageFactory;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

public class GuideTipsManager {
    private static final String TAG = "GuideTipsManager";

    private static GuideTipsManager instance;

    public static final String QUANWEI_YUCE_SHARE_GUIDE = "quanweiyuceshareguide";

    public static final String KAOTI_PAPER_SHARE_GUIDE = "kaoti_paper_share_guide";

    public static final String BUQUAN_TI_TYPE_GUIDE = "buquan_ti_type_guide";

    public static final String PERSONAL_DIALY_TASK_GUIDE = "personal_dialy_task_guide";

    /**
     * Creates the shared instance lazily on the first call.
     */
    public static GuideTipsManager getInstance() {
        if (instance == null) {
            instance = new GuideTipsManager();
        }
        return instance;
    }

    public boolean shouldShowGuide(String key) {
        // For example, a stored {"buquan_ti_type_guide":false} makes that key return false and any
        // other key return true.
        String userData = StorageFactory.getStorage().getString("user_first_use_guide_keys", "");
        boolean value = true;
        if (!TextUtils.isEmpty(userData)) {
            try {
                JSONObject jsonObject = JSONObject.parseObject(userData);
                if (jsonObject != null && jsonObject.containsKey(key)) {
                    value = jsonObject.getBoolean(key);
                }
            } catch (Exception e) {
                ExceptionUploader.getInstance().uploadDetailMessage(TAG + "-onSuccess()", e.getMessage());
                e.printStackTrace();
            }
        }

        return value;
    }

    public void saveGuideState(String key, boolean value) {
        String userData = StorageFactory.getStorage().getString("user_first_use_guide_keys", "");
        try {
            JSONObject jsonObject;
            // With nothing stored yet, a new object holds just this key. Otherwise the existing
            // object is updated, so the other keys survive the write.
            if (TextUtils.isEmpty(userData)) {
                jsonObject = new JSONObject();
                jsonObject.put(key, value);
            } else {
                jsonObject = JSONObject.parseObject(userData);
                jsonObject.put(key, value);
            }
            if (jsonObject != null) {
                String data = jsonObject.toString();
                StorageFactory.getStorage().putString("user_first_use_guide_keys", data);
            }
        } catch (Exception e) {
            ExceptionUploader.getInstance().uploadDetailMessage(TAG + "-saveUserData()", e.getMessage());
            e.printStackTrace();
        }
    }
}
