package com.baidu.k12edu.page.personal.gaokaoinfo.manager;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.base.CommonParams;
import com.baidu.k12edu.asset.PersonalAssetsManager;
import com.baidu.k12edu.page.personal.gaokaoinfo.database.GaokaoDbOperation;
import com.baidu.k12edu.page.personal.gaokaoinfo.entity.GaokaoInfoEntity;

/**
 * Wraps the caller's callback so that a successful update is also stored locally before the caller
 * hears about it.
 */
class GaokaoInfoCallback implements ResultCallback {

    private final GaokaoInfoManager manager;
    private final ResultCallback callback;
    private final int provinceId;
    private final int timeId;
    private final int examType;

    GaokaoInfoCallback(GaokaoInfoManager manager, ResultCallback callback, int provinceId, int timeId, int examType) {
        this.manager = manager;
        this.callback = callback;
        this.provinceId = provinceId;
        this.timeId = timeId;
        this.examType = examType;
    }

    @Override
    public void onSuccess(int method, Object result) {
        GaokaoInfoEntity gaokaoInfoEntity = null;
        boolean hasData = false;
        if (result instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) result;
            gaokaoInfoEntity = manager.parseGaokaoInfo(jsonObject);
            
            if (gaokaoInfoEntity != null) {
                hasData = true;
            }
        }

        // Nothing is stored when no callback was given, nor when the server's code is not
        // SUCCESS; the caller gets the entity and handles that code. Storing happens before
        // onSuccess so the caller already sees the new province and year. A response that fails
        // to parse becomes onFail with a null result.
        if (callback != null) {
            if (hasData) {
                if (gaokaoInfoEntity.code == GaokaoInfoEntity.SUCCESS) {
                    GaokaoDbOperation.saveGaokaoInfo(CommonParams.getHashedUid(), provinceId, timeId);
                    PersonalAssetsManager.getInstance().setProgress(examType, provinceId,
                            timeId);
                }
                callback.onSuccess(method, gaokaoInfoEntity);
            } else {
                callback.onFail(method, gaokaoInfoEntity);
            }
        }
    }

    @Override
    public void onFail(int method, Object result) {
        if (callback != null) {
            callback.onFail(method, result);
        }
    }
}
