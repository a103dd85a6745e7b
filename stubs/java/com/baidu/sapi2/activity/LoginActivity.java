package com.baidu.sapi2.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.baidu.k12edu.R;
import com.baidu.k12edu.event.LoginStateEvent;
import com.baidu.mobstat.StatService;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the sign-in screen (the vendor's sign-in service and pages cannot be had; see
 * README). A user name signs in: the session is set in SapiAccountManager, LoginStateEvent 1 is
 * posted (as the WeChat sign-in does), the login listeners hear onLoginSuccess, the caller gets RESULT_OK with the uid, and with the extra
 * "success_to_main" the main screen opens. Leaving without signing in reports onLoginFailed and
 * RESULT_CANCELED. The WeChat button hands over to the app's WeChat entry screen.
 */
public class LoginActivity extends Activity implements View.OnClickListener {
    public static final String EXTRA_SUCCESS_TO_MAIN = "success_to_main";
    public static final String EXTRA_UID = "uid";

    public interface ILoginListener {
        void onLoginSuccess();

        void onLoginFailed();
    }

    private static final List<ILoginListener> LISTENERS = new ArrayList<ILoginListener>();

    protected EditText username;
    /** Set when the screen closes by signing in or by handing over to WeChat sign-in. */
    private boolean done;

    public static void addListener(ILoginListener listener) {
        synchronized (LISTENERS) {
            if (!LISTENERS.contains(listener)) {
                LISTENERS.add(listener);
            }
        }
    }

    public static void removeListener(ILoginListener listener) {
        synchronized (LISTENERS) {
            LISTENERS.remove(listener);
        }
    }

    /** Records a completed sign-in of the given kind (0 by name, 1 by WeChat) and tells the listeners. */
    public static void recordLoginSuccess(int type) {
        StatService.onEvent(null, "loginSuccess", String.valueOf(type));
        for (ILoginListener listener : listeners()) {
            listener.onLoginSuccess();
        }
    }

    private static List<ILoginListener> listeners() {
        synchronized (LISTENERS) {
            return new ArrayList<ILoginListener>(LISTENERS);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sapi_login);
        username = (EditText) findViewById(R.id.sapi_login_username);
        findViewById(R.id.sapi_login_btn).setOnClickListener(this);
        findViewById(R.id.sapi_login_weixin_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sapi_login_weixin_btn) {
            Intent intent = new Intent();
            intent.setClassName(this, "com.baidu.k12edu.wxapi.WXEntryActivity");
            intent.putExtra("extra_load_weixin", true);
            intent.putExtra("extra_login_component", new ComponentName(this, LoginActivity.class));
            startActivity(intent);
            done = true;
            finish();
            return;
        }
        String name = username.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, R.string.sapi_login_name_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        SapiAccount account = SapiAccountManager.getInstance().login(this, name);
        done = true;
        EventBus.getDefault().post(new LoginStateEvent(getClass(), 1));
        recordLoginSuccess(0);
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_UID, account.uid));
        if (getIntent().getBooleanExtra(EXTRA_SUCCESS_TO_MAIN, false)) {
            Intent main = new Intent();
            main.setClassName(this, "com.baidu.k12edu.main.MainActivity");
            main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(main);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!done && isFinishing()) {
            for (ILoginListener listener : listeners()) {
                listener.onLoginFailed();
            }
        }
    }
}
