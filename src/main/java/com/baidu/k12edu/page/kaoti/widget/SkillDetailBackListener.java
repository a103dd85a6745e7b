/*
 * Back button handler: a tap finishes the activity hosting the skill detail fragment, so the
 * fragment must still be attached.
 */
package com.baidu.k12edu.page.kaoti.widget;

import android.view.View;

/**
 * 返回按钮的点击监听器
 * 
 */
class SkillDetailBackListener implements View.OnClickListener {

    final KnowledgeCardSkillDetailFragment fragment;

    SkillDetailBackListener(KnowledgeCardSkillDetailFragment knowledgeCardSkillDetailFragment) {
        fragment = knowledgeCardSkillDetailFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }

}
