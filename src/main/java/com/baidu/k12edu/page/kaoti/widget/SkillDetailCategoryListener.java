/*
 * Asks the skill page's JavaScript to pop up its category list when the directory button is
 * tapped; it does nothing while the fragment has no webview fragment.
 */
package com.baidu.k12edu.page.kaoti.widget;

import android.view.View;

/**
 * 目录按钮监听
 * 
 */
class SkillDetailCategoryListener implements View.OnClickListener {

    final KnowledgeCardSkillDetailFragment fragment;

    SkillDetailCategoryListener(KnowledgeCardSkillDetailFragment knowledgeCardSkillDetailFragment) {
        fragment = knowledgeCardSkillDetailFragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.webViewFragment != null) {
            fragment.webViewFragment.loadingJs("javascript:window.popcategory()");
        }
    }
}
