package com.baidu.sapi2;

import com.baidu.sapi2.utils.enums.SocialType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the sign-in SDK's account record (the vendor's sign-in service cannot be had; see
 * README): one signed-in account with its session tokens, stored as JSON by SapiAccountManager.
 */
public class SapiAccount {
    public String uid;
    public String bduss;
    public String ptoken;
    public String stoken;
    public String displayname;
    public String username;
    public String email;
    public String phone;
    public String app;
    /** Portrait URL of the account (set by the portrait services), or null. */
    public String portrait;
    /** Social network the account signed in through, or null for a plain account. */
    public SocialType socialType;

    public String getSocialPortrait() {
        return isSocialAccount() ? portrait : null;
    }

    public SocialType getSocialType() {
        return socialType;
    }

    public boolean isSocialAccount() {
        return socialType != null;
    }

    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("uid", uid).put("bduss", bduss).put("ptoken", ptoken).put("stoken", stoken)
                    .put("displayname", displayname).put("username", username).put("email", email)
                    .put("phone", phone).put("app", app).put("portrait", portrait)
                    .put("socialType", socialType == null ? null : socialType.name());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    public static SapiAccount fromJSONObject(JSONObject json) {
        if (json == null) {
            return null;
        }
        SapiAccount account = new SapiAccount();
        account.uid = json.optString("uid", null);
        account.bduss = json.optString("bduss", null);
        account.ptoken = json.optString("ptoken", null);
        account.stoken = json.optString("stoken", null);
        account.displayname = json.optString("displayname", null);
        account.username = json.optString("username", null);
        account.email = json.optString("email", null);
        account.phone = json.optString("phone", null);
        account.app = json.optString("app", null);
        account.portrait = json.optString("portrait", null);
        String social = json.optString("socialType", null);
        account.socialType = social == null ? null : SocialType.valueOf(social);
        return account;
    }

    @Override
    public String toString() {
        return toJSONObject().toString();
    }
}
