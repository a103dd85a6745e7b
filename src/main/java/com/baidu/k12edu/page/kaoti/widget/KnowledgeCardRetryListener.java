/*
 * A tap calls the fragment's finishPage, which leaves the page instead of reloading it.
 */
package com.baidu.k12edu.page.kaoti.widget;

import android.view.View;

class KnowledgeCardRetryListener implements View.OnClickListener {

    final KnowledgeCardCommonFragment fragment;

    KnowledgeCardRetryListener(KnowledgeCardCommonFragment knowledgeCardCommonFragment) {
        fragment = knowledgeCardCommonFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.finishPage();
    }
}
