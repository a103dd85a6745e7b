/*
 * Handles a tap on the task-center banner. It opens the banner's URL through the jump builder,
 * falls back to the URL router if that throws, and then logs the click either way.
 */
package com.baidu.k12edu.page.taskcenter;

import android.view.View;

import com.baidu.jump.JumpExecutor;
import com.baidu.k12edu.page.webview.UrlRouter;

class BannerClickListener implements View.OnClickListener {
    final BannerImageCallback bannerCallback;

    BannerClickListener(BannerImageCallback taskLoadCallback) {
        this.bannerCallback = taskLoadCallback;
    }

    @Override
    public void onClick(View v) {
        try {
            // The "from" and title extras go to the page that opens; the title comes from the
            // banner's name field.
            JumpExecutor.newBuilder(bannerCallback.activity)
                    .setUrl(bannerCallback.banner.url)
                    .putExtra("from", "subject")
                    .putExtra("openWebViewTitle", bannerCallback.banner.title)
                    .launch();
        } catch (Exception e) {
            // Reached only when the builder throws; it routes the same URL with the same "subject"
            // source.
            UrlRouter.getInstance().handleUrl(bannerCallback.activity, "subject", bannerCallback.banner.url);
        }
        // Runs after either path, so a click is logged whether the jump or the fallback handled
        // it.
        bannerCallback.activity.logBannerClick(bannerCallback.banner.url);
    }
}
