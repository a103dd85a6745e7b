/*
 * Answer-card callbacks for the detail fragment. Submitting reports the time used, flagged true,
 * and shows the answer report; selecting a question jumps to its index and sub-index. The
 * submitted answer map is not read.
 */
package com.baidu.k12edu.page.kaoti.newwidget;

import com.baidu.k12edu.page.kaoti.entity.KaotiAnswerEntity;
import com.baidu.k12edu.page.kaoti.widget.KaotiCardBase;

import java.util.HashMap;

class KaotiDetailCardListener implements KaotiCardBase.CardFooterClickListener{

    final NewKaotiDetailBaseFragment fragment;

    KaotiDetailCardListener(NewKaotiDetailBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubmitBtnClick(HashMap<Integer, KaotiAnswerEntity> answerMap) {
        fragment.reportUsingTime(true);
        fragment.showAnswerReport(true);
    }

    @Override
    public void onQuestionSelected(int index, int subIndex) {
        fragment.jumpToAnswerPosition(index,subIndex);
    }
}
