/*
 * Opens the link of a clicked point image and records an impression for it. It tries JumpExecutor
 * with the point's url and title first, falls back to UrlRouter if that throws, and then calls
 * uploadImpression.
 */
package com.baidu.k12edu.page.kaoti.widget;

import android.view.View;

import com.baidu.jump.JumpExecutor;
import com.baidu.k12edu.page.webview.UrlRouter;

class JianCeImageClickListener implements View.OnClickListener {
    final JianCeImageCallback imageCallback;

    JianCeImageClickListener(JianCeImageCallback imageCallback) {
        this.imageCallback = imageCallback;
    }

    @Override
    public void onClick(View v) {
        // Without a context nothing opens and no impression is sent.
        if (imageCallback.footerView.context != null) {
            try {
                JumpExecutor.newBuilder(imageCallback.footerView.context)
                        .setUrl(imageCallback.pointEntity.url)
                        .putExtra("from", "subject")
                        .putExtra("openWebViewTitle", imageCallback.pointEntity.title)
                        .launch();
            } catch (Exception e) {
                // Any exception from building or launching the jump falls back to UrlRouter with
                // the same url and the subject source.
                UrlRouter.getInstance().handleUrl(imageCallback.footerView.context, "subject", imageCallback.pointEntity.url);
            }
            // The impression uses the same url, whichever route opened it.
            imageCallback.footerView.uploadImpression(imageCallback.pointEntity.url);
        }
    }
}
