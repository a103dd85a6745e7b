package com.baidu.k12edu.page.englishsecondtopic;

import android.view.View;

/** 语法条目的点击：打开语法练习 */
class GrammarClickListener implements View.OnClickListener {
    private final SecondTopicActivty activity;

    GrammarClickListener(SecondTopicActivty activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openGrammarPractice();
    }
}
