/*
 * Click handler that dismisses the fragment's prompt dialog on any click. The switch has only a
 * default branch, so the view id never changes the outcome.
 */
package com.baidu.k12edu.page.kaoti;

import android.view.View;

class KaotiDetailDismissDialogListener implements View.OnClickListener {

    final KaotiDetailBaseFragment fragment;

    KaotiDetailDismissDialogListener(KaotiDetailBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                fragment.promptDialog.dismiss();
        }
    }
}
