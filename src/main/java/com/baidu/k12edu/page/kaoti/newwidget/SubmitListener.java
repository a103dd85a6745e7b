/*
 * Answer-card footer callback for the wrong-question page: selecting a question does nothing, and
 * submit ends the practice without reading the previous answers passed in.
 */
package com.baidu.k12edu.page.kaoti.newwidget;

import com.baidu.k12edu.page.kaoti.entity.KaotiAnswerEntity;
import com.baidu.k12edu.page.kaoti.widget.KaotiCardBase;

import java.util.HashMap;

class SubmitListener implements KaotiCardBase.CardFooterClickListener {
    final NewCuotiDetailBaseFragment fragment;

    SubmitListener(NewCuotiDetailBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onQuestionSelected(int current, int total) {
    }

    @Override
    public void onSubmitBtnClick(
            HashMap<Integer, KaotiAnswerEntity> previousAnswers) {
        fragment.finishPractice();
    }
}
