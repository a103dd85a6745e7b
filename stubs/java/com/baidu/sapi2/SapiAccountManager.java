package com.baidu.sapi2;

import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.CookieManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the sign-in SDK's account manager (the vendor's sign-in service cannot be had; see
 * README). Keeps the current session and the accounts that have signed in on this device in the
 * app's preferences ("sapi_account"), and mirrors the session's BDUSS into the web cookie of the
 * sign-in domain, as web pages read it. Accounts are created by {@link #login}, which the
 * stand-in LoginActivity and SapiWebView call. Other apps never share a sign-in here, so the share
 * listeners are only held.
 */
public class SapiAccountManager {
    public static final String COOKIE_URL = "https://www.baidu.com";

    public interface SilentShareListener {
        void onSilentShare();
    }

    public interface ReceiveShareListener {
        void onReceiveShare();
    }

    private static SapiAccountManager instance;
    private static SilentShareListener silentShareListener;
    private static ReceiveShareListener receiveShareListener;

    private Context context;
    private SapiConfiguration configuration = new SapiConfiguration(null, null, null);
    private final SapiAccountService accountService = new SapiAccountService(this);

    public static synchronized SapiAccountManager getInstance() {
        if (instance == null) {
            instance = new SapiAccountManager();
        }
        return instance;
    }

    /** Called once at start by the application with its context and ids. */
    public void init(Context context, SapiConfiguration configuration) {
        this.context = context.getApplicationContext();
        this.configuration = configuration;
    }

    public SapiConfiguration getSapiConfiguration() {
        return configuration;
    }

    public SapiAccountService getAccountService() {
        return accountService;
    }

    public static void registerSilentShareListener(SilentShareListener listener) {
        silentShareListener = listener;
    }

    public static void unregisterSilentShareListener() {
        silentShareListener = null;
    }

    public static void registerReceiveShareListener(ReceiveShareListener listener) {
        receiveShareListener = listener;
    }

    public boolean isLogin() {
        SapiAccount session = getSession();
        return session != null && session.bduss != null && session.bduss.length() > 0;
    }

    public SapiAccount getSession() {
        if (context == null) {
            return null;
        }
        String json = prefs().getString("session", null);
        try {
            return json == null ? null : SapiAccount.fromJSONObject(new JSONObject(json));
        } catch (JSONException e) {
            return null;
        }
    }

    /** One field of the session ("uid", "bduss", "displayname", ...), or null when signed out. */
    public String getSession(String key) {
        SapiAccount session = getSession();
        return session == null ? null : session.toJSONObject().optString(key, null);
    }

    /** Signs in a new session for the given name (a new bduss each time) and returns it. */
    public SapiAccount login(Context context, String name) {
        if (this.context == null) {
            this.context = context.getApplicationContext();
        }
        SapiAccount account = null;
        for (SapiAccount known : getLoginAccounts()) {
            if (name.equals(known.username)) {
                account = known;
            }
        }
        if (account == null) {
            account = new SapiAccount();
            account.username = name;
            account.displayname = name;
            account.uid = String.valueOf(name.hashCode() & 0x7fffffff);
        }
        // The token starts with the uid, so the API stand-in's passport knows whose session it is.
        account.bduss = account.uid + "-" + UUID.randomUUID().toString().replace("-", "");
        account.ptoken = UUID.randomUUID().toString().replace("-", "");
        account.stoken = UUID.randomUUID().toString().replace("-", "");
        validate(account);
        return account;
    }

    /** Makes the account the current session (switching account) and remembers it. */
    public boolean validate(SapiAccount account) {
        if (context == null || account == null || account.bduss == null) {
            return false;
        }
        saveAccount(account);
        prefs().edit().putString("session", account.toJSONObject().toString()).apply();
        setCookie(account.bduss);
        return true;
    }

    public void logout() {
        if (context == null) {
            return;
        }
        prefs().edit().remove("session").apply();
        setCookie("");
    }

    public List<SapiAccount> getLoginAccounts() {
        List<SapiAccount> accounts = new ArrayList<SapiAccount>();
        if (context == null) {
            return accounts;
        }
        try {
            JSONArray array = new JSONArray(prefs().getString("accounts", "[]"));
            for (int i = 0; i < array.length(); i++) {
                accounts.add(SapiAccount.fromJSONObject(array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            // a damaged list reads as empty
        }
        return accounts;
    }

    /** Forgets the account; removing the current one signs out. */
    public void removeLoginAccount(SapiAccount account) {
        SapiAccount session = getSession();
        if (session != null && session.uid != null && session.uid.equals(account.uid)) {
            logout();
        }
        storeAccounts(account.uid, null);
    }

    Context context() {
        return context;
    }

    /** Stores a changed record of the account (its portrait) in the list and, if current, the session. */
    void saveAccount(SapiAccount account) {
        storeAccounts(account.uid, account);
        SapiAccount session = getSession();
        if (session != null && account.uid.equals(session.uid)) {
            prefs().edit().putString("session", account.toJSONObject().toString()).apply();
        }
    }

    private void storeAccounts(String uid, SapiAccount replacement) {
        JSONArray array = new JSONArray();
        for (SapiAccount known : getLoginAccounts()) {
            if (!known.uid.equals(uid)) {
                array.put(known.toJSONObject());
            }
        }
        if (replacement != null) {
            array.put(replacement.toJSONObject());
        }
        prefs().edit().putString("accounts", array.toString()).apply();
    }

    private void setCookie(String bduss) {
        CookieManager cookies = CookieManager.getInstance();
        cookies.setCookie(COOKIE_URL, "BDUSS=" + bduss + "; domain=.baidu.com; path=/");
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("sapi_account", Context.MODE_PRIVATE);
    }
}
