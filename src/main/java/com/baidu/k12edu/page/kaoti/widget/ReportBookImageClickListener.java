/*
 * Opens the point link of a tapped footer image through JumpExecutor, falling back to UrlRouter if
 * the jump throws, and then reports the click for statistics. Nothing happens when the footer has
 * no context.
 */
package com.baidu.k12edu.page.kaoti.widget;

import android.view.View;

import com.baidu.jump.JumpExecutor;
import com.baidu.k12edu.page.webview.UrlRouter;

class ReportBookImageClickListener implements View.OnClickListener {

    final ReportBookImageCallback owner;

    ReportBookImageClickListener(ReportBookImageCallback reportBookImageCallback) {
        owner = reportBookImageCallback;
    }

    @Override
    public void onClick(View v) {
        if (owner.footerView.context != null) {
            try {
                JumpExecutor.newBuilder(owner.footerView.context).setUrl(owner.point.url).putExtra("from", "subject")
                        .putExtra("openWebViewTitle", owner.point.title).launch();
            } catch (Exception ex) {
                UrlRouter.getInstance().handleUrl(owner.footerView.context, "subject", owner.point.url);
            }
            // Statistics are sent whether the jump or the fallback opened the link.
            owner.footerView.onImageClickStatistics(owner.point.url);
        }
    }
}
