package com.baidu.sapi2;

import android.content.Context;
import android.net.Uri;

import com.baidu.sapi2.callback.GetPopularPortraitsCallback;
import com.baidu.sapi2.callback.GetPortraitCallback;
import com.baidu.sapi2.callback.GetUserInfoCallback;
import com.baidu.sapi2.callback.SapiCallback;
import com.baidu.sapi2.callback.SetPopularPortraitCallback;
import com.baidu.sapi2.callback.SetPortraitCallback;
import com.baidu.sapi2.callback.VoiceCheckCallback;
import com.baidu.sapi2.callback.VoiceCodeSetCallback;
import com.baidu.sapi2.callback.VoiceLoginCallback;
import com.baidu.sapi2.dto.SetPopularPortraitDTO;
import com.baidu.sapi2.dto.VoiceCheckDTO;
import com.baidu.sapi2.dto.VoiceCodeSetDTO;
import com.baidu.sapi2.result.GetPopularPortraitsInfoResult;
import com.baidu.sapi2.result.GetPortraitResult;
import com.baidu.sapi2.result.GetUserInfoResult;
import com.baidu.sapi2.result.SapiResult;
import com.baidu.sapi2.result.SetPopularPortraitResult;
import com.baidu.sapi2.result.SetPortraitResult;
import com.baidu.sapi2.result.VoiceCheckResult;
import com.baidu.sapi2.result.VoiceCodeSetResult;
import com.baidu.sapi2.result.VoiceLoginResult;
import com.baidu.sapi2.result.VoiceRegResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the sign-in SDK's account service (the vendor's sign-in service cannot be had; see
 * README). Calls answer at once on the calling thread. A call whose bduss is not the current
 * session's gets onBdussExpired. Portraits are kept on the device: an uploaded image is stored in
 * the app's files and becomes the account's portrait. There is no portrait gallery and no
 * voiceprint service here, so the gallery is empty and the voiceprint calls fail.
 */
public class SapiAccountService {
    private final SapiAccountManager manager;

    SapiAccountService(SapiAccountManager manager) {
        this.manager = manager;
    }

    public void getUserInfo(GetUserInfoCallback callback, String bduss) {
        GetUserInfoResult result = new GetUserInfoResult();
        callback.onStart();
        SapiAccount account = account(bduss);
        if (account == null) {
            expired(result);
            callback.onBdussExpired(result);
        } else {
            result.uid = account.uid;
            result.username = account.username;
            result.displayname = account.displayname;
            result.portrait = account.portrait;
            callback.onSuccess(result);
        }
        callback.onFinish();
    }

    public void getPortrait(GetPortraitCallback callback, String bduss, String ptoken, String stoken) {
        GetPortraitResult result = new GetPortraitResult();
        callback.onStart();
        SapiAccount account = account(bduss);
        if (account == null) {
            expired(result);
            callback.onBdussExpired(result);
        } else {
            result.portrait = account.portrait;
            callback.onSuccess(result);
        }
        callback.onFinish();
    }

    /** Stores the image as the account's portrait (contentType is not needed to keep the bytes). */
    public void setPortrait(SetPortraitCallback callback, String bduss, byte[] image, String contentType) {
        SetPortraitResult result = new SetPortraitResult();
        callback.onStart();
        SapiAccount account = account(bduss);
        if (account == null) {
            expired(result);
            callback.onBdussExpired(result);
        } else {
            File file = new File(manager.context().getFilesDir(), "sapi_portrait_" + account.uid);
            try {
                FileOutputStream out = new FileOutputStream(file);
                try {
                    out.write(image);
                } finally {
                    out.close();
                }
                account.portrait = Uri.fromFile(file).toString();
                manager.saveAccount(account);
                callback.onSuccess(result);
            } catch (IOException e) {
                result.setResultCode(-1);
                result.setResultMsg(e.getMessage());
                callback.onFailure(result);
            }
        }
        callback.onFinish();
    }

    public void getPopularPortraitsInfo(GetPopularPortraitsCallback callback, String bduss) {
        GetPopularPortraitsInfoResult result = new GetPopularPortraitsInfoResult();
        callback.onStart();
        if (account(bduss) == null) {
            expired(result);
            callback.onFailure(result);
        } else {
            callback.onSuccess(result);
        }
        callback.onFinish();
    }

    public void setPopularPortrait(SetPopularPortraitCallback callback, SetPopularPortraitDTO dto) {
        SetPopularPortraitResult result = new SetPopularPortraitResult();
        callback.onStart();
        unsupported(result, account(dto.bduss) == null);
        callback.onFailure(result);
        callback.onFinish();
    }

    public void voiceCheck(VoiceCheckCallback callback, String bduss) {
        VoiceCheckResult result = new VoiceCheckResult();
        callback.onStart();
        if (account(bduss) == null) {
            expired(result);
            callback.onBdussExpired(result);
        } else {
            unsupported(result, false);
            callback.onFailure(result);
        }
        callback.onFinish();
    }

    public void voiceCheck(VoiceCheckCallback callback, VoiceCheckDTO dto) {
        VoiceCheckResult result = new VoiceCheckResult();
        callback.onStart();
        unsupported(result, false);
        callback.onFailure(result);
        callback.onFinish();
    }

    public void voiceCodeSet(VoiceCodeSetCallback callback, VoiceCodeSetDTO dto) {
        VoiceCodeSetResult result = new VoiceCodeSetResult();
        callback.onStart();
        if (account(dto.bduss) == null) {
            expired(result);
            callback.onBdussExpired(result);
        } else {
            unsupported(result, false);
            callback.onFailure(result);
        }
        callback.onFinish();
    }

    public void voiceLogin(VoiceLoginCallback callback, String voiceData, String uid) {
        VoiceLoginResult result = new VoiceLoginResult();
        callback.onStart();
        unsupported(result, false);
        callback.onFailure(result);
        callback.onFinish();
    }

    public void voiceReg(SapiCallback<VoiceRegResult> callback, String voiceData, String bduss, String authSid, boolean verified) {
        VoiceRegResult result = new VoiceRegResult();
        callback.onStart();
        unsupported(result, false);
        callback.onFailure(result);
        callback.onFinish();
    }

    /** The current account when bduss is its session token, else null. */
    private SapiAccount account(String bduss) {
        SapiAccount session = manager.getSession();
        return session != null && session.bduss != null && session.bduss.equals(bduss) ? session : null;
    }

    private static void expired(SapiResult result) {
        result.setResultCode(SapiResult.ERROR_CODE_BDUSS_EXPIRED);
        result.setResultMsg("登录状态已失效，请重新登录");
    }

    private static void unsupported(SapiResult result, boolean expired) {
        if (expired) {
            expired(result);
        } else {
            result.setResultCode(SapiResult.ERROR_CODE_UNSUPPORTED);
            result.setResultMsg("暂不支持此功能");
        }
    }
}
