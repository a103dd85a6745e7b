/*
 * Click handler for the back image: every tap goes through the activity's handleBack, so it
 * behaves the same as the back key.
 */
package com.baidu.k12edu.page.huodong;

import android.view.View;

class BackClickListener
    implements View.OnClickListener{

    final WebViewShareActivity4HuoDong activity;

    BackClickListener(WebViewShareActivity4HuoDong webviewActivity) {
        this.activity = webviewActivity;
    }

    @Override
    public void onClick(View view) {
        activity.handleBack();
    }
}
