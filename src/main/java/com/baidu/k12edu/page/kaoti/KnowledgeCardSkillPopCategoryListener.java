/*
 * On click, has the skill detail activity's web view fragment run window.popcategory() in its page
 * through loadingJs. It does nothing while that fragment is unset.
 */
package com.baidu.k12edu.page.kaoti;

import android.view.View;

class KnowledgeCardSkillPopCategoryListener implements View.OnClickListener {
    final KnowledgeCardSkillDetailActivity activity;

    KnowledgeCardSkillPopCategoryListener(KnowledgeCardSkillDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.webViewFragment != null){
            activity.webViewFragment.loadingJs("javascript:window.popcategory()");
        }
    }
}
