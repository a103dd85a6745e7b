/*
 * Opens CommonWebActivity on a fixed page for TYPE_PRESET_WEB pushes. The push destination is
 * never read, so every such push shows the same URL.
 */
package com.baidu.k12edu.push.router;

import android.content.Intent;

import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.base.config.UrlConstants;
import com.baidu.k12edu.page.webview.webactivity.CommonWebActivity;

class OpenPresetWebRunnable implements Runnable {
    final PushRouter dis;

    OpenPresetWebRunnable(PushRouter dis) {
        this.dis = dis;
    }

    @Override
    public void run() {
        Intent intent = new Intent(EducationApplication.getInstance(), CommonWebActivity.class);
        // The URL comes from UrlConstants.SHOP_URL, not from the payload, and is passed under the
        // same "url" key as the other web runnables.
        intent.putExtra("url", UrlConstants.SHOP_URL);
        intent.setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        EducationApplication.getInstance().startActivity(intent);
    }
}
