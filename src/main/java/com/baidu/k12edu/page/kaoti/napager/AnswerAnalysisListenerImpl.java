/*
 * Links question pages to the fragment. Answers reported by a page are stored in the fragment's
 * position-keyed answer map, and the map is pushed to the question adapter. Each page's progress
 * label is built from the fragment's index conversion and total count.
 */
package com.baidu.k12edu.page.kaoti.napager;

import android.text.TextUtils;

import com.baidu.k12edu.page.kaoti.entity.KaotiAnswerEntity;
import com.baidu.k12edu.page.kaoti.napager.listener.AnswerAnalysisListener;

class AnswerAnalysisListenerImpl implements AnswerAnalysisListener {

    final NativeKaotiDetailBaseFragment fragment;

    AnswerAnalysisListenerImpl(NativeKaotiDetailBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void setAnalysis(int position, Object analysis) {
        // Only a non-negative position with a non-null answer is stored. The map is still resent
        // to the adapter when nothing was stored.
        boolean isValid = position >= 0 & analysis != null;
        if (isValid) {
            fragment.answerMap.put(position, (KaotiAnswerEntity) analysis);
            String tag = ((KaotiAnswerEntity) analysis).subject;
            // Falls back to the question id when the subject is null or empty.
            if (TextUtils.isEmpty(tag)) {
                tag = ((KaotiAnswerEntity) analysis).qid;
            }
            fragment.onAnswerChanged(tag, 0);
        }
        fragment.questionAdapter.setAnswerData(fragment.answerMap);
    }

    @Override
    public String getAnalysis(int position) {
        int index = fragment.toRealIndex(position);
        int total = fragment.getTotalCount();
        // Makes the index 1-based and clamps it to the total. For example, real index 4 of 10
        // gives "5/10", and index 10 of 10 gives "10/10" rather than "11/10".
        int currentIndex = index + 1;
        if (currentIndex > total) {
            currentIndex = total;
        }
        return currentIndex + "/" + total;
    }

}
