/*
 * Opens CommonWebActivity on the URL from a DesWebViewEntity for TYPE_WEB_ENTITY pushes. dispatch
 * builds this runnable without checking the URL, so it can be empty.
 */
package com.baidu.k12edu.push.router;

import android.content.Intent;

import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.page.webview.webactivity.CommonWebActivity;
import com.baidu.k12edu.push.data.DesWebViewEntity;

class OpenWebEntityRunnable implements Runnable {
    final PushRouter dis;
    final DesWebViewEntity entity;

    OpenWebEntityRunnable(PushRouter dis, DesWebViewEntity entity) {
        this.dis = dis;
        this.entity = entity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(EducationApplication.getInstance(), CommonWebActivity.class);
        // Whatever parseJson left in url, including null, is handed to CommonWebActivity
        // unchanged.
        intent.putExtra("url", entity.url);
        intent.setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        EducationApplication.getInstance().startActivity(intent);
    }
}
