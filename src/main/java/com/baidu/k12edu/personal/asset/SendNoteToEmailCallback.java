/*
 * Reports whether a note was sent to an email address, passing that address back to the caller on
 * success. The top-level status.code decides first: a nonzero code is forwarded as the failure
 * code. With code 0, data.statusEmail must be true for the caller's onSuccess to run with the
 * stored email as its result object.
 */
package com.baidu.k12edu.personal.asset;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

/**
 * 发送贝币到邮箱.
 */
class SendNoteToEmailCallback implements ResultCallback {

    final PersonalAssetsHelper helper;
    final ResultCallback callback;
    /**
     * Held only to be handed back as the success result, so the caller learns which address was
     * used.
     */
    final String email;

    SendNoteToEmailCallback(PersonalAssetsHelper helper, ResultCallback callback, String email) {

        this.helper = helper;
        this.callback = callback;
        this.email = email;
    }

    @Override
    public void onSuccess(int requestCode, Object obj) {

        if (obj instanceof JSONObject) {
            JSONObject responseJson = (JSONObject) obj;
            try {
                // 1. 检查接口内部错误情况
                JSONObject data = responseJson.getJSONObject("data");
                int errCode = responseJson.getJSONObject("status").getIntValue("code");
                if (errCode == 0) {
                    // getBooleanValue reads a missing statusEmail as false, which takes the
                    // failure branch.
                    boolean statusEmailCode = data.getBooleanValue("statusEmail");
                    if (statusEmailCode == false){
                        // errCode is 0 on this path, so this failure reaches the caller with code
                        // 0, not -1000.
                        callback.onFail(errCode, null);
                        return;
                    }
                    // 2. 校验通过, 回调
                    callback.onSuccess(errCode, email);

                } else {
                    // 贝币兑换失败
                    callback.onFail(errCode, null);
                }

                // Both branches have already reported, so the -1000 below only follows an
                // exception or a non-JSON response.
                return;

            } catch (Exception e) {
                ExceptionUploader.getInstance().uploadDetailMessage("PersonalAssetsHelper-sendNoteToEmail()", e.getMessage());
                e.printStackTrace();
            }
        }
        callback.onFail(-1000, null);
    }

    @Override
    public void onFail(int requestCode, Object obj) {
        // A failed request reports -1000 and never passes on the email.
        callback.onFail(-1000, null);
    }
}
