/*
 * Click handler that passes any click to the fragment's collect-changed handling, which the
 * set-detail fragment uses to start a deletion.
 */
package com.baidu.k12edu.page.kaoti.newwidget;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final NewCuotiDetailBaseFragment fragment;

    DeleteClickListener(NewCuotiDetailBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onCollectChanged();
    }
}
