package com.baidu.sapi2.activity;

import android.os.Bundle;

/**
 * Stand-in for the sign-in SDK's sign-in screen for a given account (see README): the sign-in
 * screen with the name of extra "EXTRA_USERNAME" filled in; returns RESULT_OK once signed in.
 */
public class LoginWithUsernameActivity extends LoginActivity {
    public static final String EXTRA_USERNAME = "EXTRA_USERNAME";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String name = getIntent().getStringExtra(EXTRA_USERNAME);
        if (name != null) {
            username.setText(name);
        }
    }
}
