/*
 * Wraps the account SDK's SapiAccountManager singleton so callers can read fields of the logged-in
 * account without null checks of their own. Every reader goes through getSession, which returns
 * null unless the manager reports a login. Each getter then falls back to a fixed value: null for
 * most fields, "0" for the uid and false for the social flag. fromJSONObject and getAccountJson
 * convert between fastjson objects and the SDK's org.json form by printing one to a string and
 * parsing it with the other library.
 */
package com.baidu.k12edu.base.dao.account;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.utils.enums.SocialType;

import org.json.JSONException;

public class SapiAccountHelper {
    /**
     * Taken once when the helper is built, so every call on this helper talks to the same manager
     * instance.
     */
    private SapiAccountManager accountManager = SapiAccountManager.getInstance();

    public boolean isLoggedIn() {
        return accountManager.isLogin();
    }

    public String getBduss() {
        SapiAccount sapiAccount = getSession();
        if (sapiAccount == null) {
            return null;
        } else {
            return sapiAccount.bduss;
        }
    }

    /**
     * Unlike the other string getters, this yields "0" rather than null while logged out, so
     * callers can build a uid string without a null check.
     */
    public String getUid() {
        SapiAccount sapiAccount = getSession();
        if (sapiAccount == null) {
            return "0";
        } else {
            return sapiAccount.uid;
        }

    }

    public String getDisplayName() {
        SapiAccount sapiAccount = getSession();
        if (sapiAccount == null) {
            return null;
        } else {
            return sapiAccount.displayname;
        }
    }

    public String getEmail() {
        SapiAccount sapiAccount = getSession();
        if (sapiAccount == null) {
            return null;
        } else {
            return sapiAccount.email;
        }
    }

    public String getPhone() {
        SapiAccount sapiAccount = getSession();
        if (sapiAccount == null) {
            return null;
        } else {
            return sapiAccount.phone;
        }
    }

    public String getUsername() {
        SapiAccount sapiAccount = getSession();
        if (sapiAccount == null) {
            return null;
        } else {
            return sapiAccount.username;
        }
    }

    public String getSocialPortrait() {
        SapiAccount sapiAccount = getSession();
        if (sapiAccount == null) {
            return null;
        } else {
            return sapiAccount.getSocialPortrait();
        }
    }

    public SocialType getSocialType() {
        SapiAccount sapiAccount = getSession();
        if (sapiAccount == null) {
            return null;
        } else {
            return sapiAccount.getSocialType();
        }
    }

    /**
     * Answers false while logged out instead of asking an account object.
     */
    public boolean isSocialAccount() {
        SapiAccount sapiAccount = getSession();
        if (sapiAccount == null) {
            return false;
        } else {
            return sapiAccount.isSocialAccount();
        }
    }

    public String getApp() {
        SapiAccount sapiAccount = getSession();
        if (sapiAccount == null) {
            return null;
        } else {
            return sapiAccount.app;
        }
    }

    /**
     * A null argument is ignored. SapiAccount.fromJSONObject takes an org.json object, so the
     * fastjson input is printed to JSON text and reparsed. A JSONException from that parse is
     * printed and swallowed, so the caller never sees it.
     */
    public void fromJSONObject(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }

        try {
            SapiAccount.fromJSONObject(new org.json.JSONObject(jsonObject.toJSONString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Works the other way from fromJSONObject: the session account's org.json form is printed and
     * parsed by fastjson into a new object, and the result is null while logged out.
     */
    public JSONObject getAccountJson() {
        SapiAccount sapiAccount = getSession();
        if (sapiAccount == null) {
            return null;
        } else {
            return JSON.parseObject(sapiAccount.toJSONObject().toString());
        }
    }

    public void logout() {
        accountManager.logout();
    }

    /**
     * Package-private lookup shared by all getters. Because isLogin is checked first, every getter
     * sees null while logged out, whatever getSession itself would return.
     */
    SapiAccount getSession() {
        if (accountManager.isLogin()) {
            return accountManager.getSession();
        } else {
            return null;
        }
    }
}
