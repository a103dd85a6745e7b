/*
 * Retries loading the NoteDownLoadActivity page: it hides the empty state, shows the loading view,
 * then reloads the current web page.
 */
package com.baidu.k12edu.page.note.shop;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {

    final NoteDownLoadActivity activity;

    ReloadClickListener(NoteDownLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.hideEmpty();
        activity.showLoading();
        activity.webView.reload();
    }

}
