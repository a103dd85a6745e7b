package com.baidu.k12edu.page.englishsecondtopic;

import android.view.View;

/** 综合练习：列表 footer 的点击 */
class ExamClickListener implements View.OnClickListener {
    private final SecondTopicActivty activity;

    ExamClickListener(SecondTopicActivty activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openExamPractice();
    }
}
