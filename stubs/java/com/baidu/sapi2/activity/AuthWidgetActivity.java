package com.baidu.sapi2.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;

import java.util.UUID;

/**
 * Stand-in for the sign-in SDK's identity check screen (see README): the signed-in user of the
 * session "EXTRA_BDUSS" confirms it is them; the screen then returns RESULT_OK with a new
 * authorisation id under "EXTRA_AUTH_SID". A session that is not the current one is refused
 * (RESULT_CANCELED).
 */
public class AuthWidgetActivity extends Activity {
    public static final String EXTRA_BDUSS = "EXTRA_BDUSS";
    public static final String EXTRA_AUTH_TOKEN = "EXTRA_AUTH_TOKEN";
    public static final String EXTRA_AUTH_SID = "EXTRA_AUTH_SID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final SapiAccount session = SapiAccountManager.getInstance().getSession();
        String bduss = getIntent().getStringExtra(EXTRA_BDUSS);
        if (session == null || bduss == null || !bduss.equals(session.bduss)) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(this);
        text.setText("请确认是本人操作：" + session.displayname);
        root.addView(text);
        Button confirm = new Button(this);
        confirm.setText("确认");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putExtra(EXTRA_AUTH_SID, UUID.randomUUID().toString().replace("-", "")));
                finish();
            }
        });
        root.addView(confirm);
        setContentView(root);
    }
}
