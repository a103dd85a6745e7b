/*
 * Closes the knowledge-card skill detail activity when the title is tapped, the same action as
 * BackButtonClickListener.
 */
package com.baidu.k12edu.page.kaoti;

import android.view.View;

class TitleClickListener implements View.OnClickListener {

    final KnowledgeCardSkillDetailActivity activity;

    TitleClickListener(KnowledgeCardSkillDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
