/*
 * Closes the knowledge-card skill detail screen when its back button is tapped, by calling finish
 * on the activity it holds.
 */
package com.baidu.k12edu.page.kaoti;

import android.view.View;

class BackButtonClickListener implements View.OnClickListener {

    final KnowledgeCardSkillDetailActivity activity;

    BackButtonClickListener(KnowledgeCardSkillDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
