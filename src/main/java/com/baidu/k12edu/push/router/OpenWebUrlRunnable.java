/*
 * Opens CommonWebActivity on the URL parsed from the push destination for TYPE_WEB. dispatch
 * creates this runnable only after confirming that the URL is non-empty.
 */
package com.baidu.k12edu.push.router;

import android.content.Intent;

import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.page.webview.webactivity.CommonWebActivity;
import com.baidu.k12edu.push.data.DesWebViewEntity;

class OpenWebUrlRunnable implements Runnable {
    final PushRouter dis;
    final DesWebViewEntity entity;

    OpenWebUrlRunnable(PushRouter dis, DesWebViewEntity entity) {
        this.dis = dis;
        this.entity = entity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(EducationApplication.getInstance(), CommonWebActivity.class);
        // By the time this runs, url is known to be non-empty because of the TextUtils check in
        // dispatch.
        intent.putExtra("url", entity.url);
        intent.setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        EducationApplication.getInstance().startActivity(intent);
    }
}
