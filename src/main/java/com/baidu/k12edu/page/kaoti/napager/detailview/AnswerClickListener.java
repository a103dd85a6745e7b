/*
 * Reveals the answer when the check-answer button is tapped: the button is hidden, the answer
 * state is set to 2, the listener is told, and the question is re-rendered with its answer.
 */
package com.baidu.k12edu.page.kaoti.napager.detailview;

import android.view.View;

import com.baidu.k12edu.page.kaoti.napager.questionjson.QuestionJsonBuilder;

class AnswerClickListener implements View.OnClickListener {

    final KaotiDetailRootView owner;

    AnswerClickListener(KaotiDetailRootView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.answerButtonLayout.setVisibility(View.GONE);
        // Cleared first, since rendering re-adds image and choice views here before the root view
        // goes back in.
        owner.contentLayout.removeAllViews();
        if (null != owner.entityState) {
            owner.entityState.answerStatus = 2;
        }
        owner.answerListener.setAnalysis(owner.questionIndex, owner.entityState);
        String json = new QuestionJsonBuilder().buildQuestionWithAnswer(owner.entity.mBdjson, true);
        owner.detailRootView.renderContent(json, owner.questionIndex);
        owner.contentLayout.addView(owner.detailRootView);
    }
}
