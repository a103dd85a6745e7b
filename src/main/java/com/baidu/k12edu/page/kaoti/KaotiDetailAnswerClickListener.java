package com.baidu.k12edu.page.kaoti;

import android.view.View;

class KaotiDetailAnswerClickListener implements View.OnClickListener {

    final KaotiDetailBaseFragment fragment;

    KaotiDetailAnswerClickListener(KaotiDetailBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // This click only opens the share dialog.
        fragment.showShareDialog();
    }
}
