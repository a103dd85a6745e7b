/*
 * Opens the link of a report image when it is tapped. It first tries JumpExecutor with the point's
 * URL and title; if that throws, it falls back to UrlRouter with the "subject" source. It then
 * reports the click either way.
 */
package com.baidu.k12edu.page.kaoti.widget;

import android.view.View;

import com.baidu.jump.JumpExecutor;
import com.baidu.k12edu.page.webview.UrlRouter;

class ReportSubjectClickListener implements View.OnClickListener {
    final ReportBitmapLoadCallback callback;

    ReportSubjectClickListener(ReportBitmapLoadCallback callback) {
        this.callback = callback;
    }
    @Override
    public void onClick(View v) {
        if (callback.footerView.context != null) {
            // Nothing is opened or reported while the footer has no context.
            try {
                JumpExecutor.newBuilder(callback.footerView.context).setUrl(callback.point.url)
                        .putExtra("from", "subject")
                        .putExtra("openWebViewTitle", callback.point.title)
                        .launch();
            } catch (Exception e) {
                // The fallback receives the same URL but not the title.
                UrlRouter.getInstance().handleUrl(callback.footerView.context, "subject", callback.point.url);
            }
            // 上报数据
            callback.footerView.reportSpecialClick(callback.point.url);
        }
    }
}
