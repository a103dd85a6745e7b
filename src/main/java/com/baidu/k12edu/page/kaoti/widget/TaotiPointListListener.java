/*
 * Tallies the answers held by KaotiReportTaotiFooterView for each loaded knowledge point and
 * stores the points in the result's subQuestions for the adapter. For each point it matches
 * answers by qid, judges them with judgeAnswer and writes the counts into the point's string
 * fields. Both load outcomes first ask PersonalAssetsManager to sync.
 */
package com.baidu.k12edu.page.kaoti.widget;

import com.baidu.k12edu.asset.PersonalAssetsManager;
import com.baidu.k12edu.page.kaoti.entity.KaotiAnswerEntity;
import com.baidu.k12edu.page.kaoti.entity.KnowledgePointEntity;
import com.baidu.k12edu.widget.IListLoadDataListener;

import java.util.List;

class TaotiPointListListener implements IListLoadDataListener<KnowledgePointEntity> {
    final KaotiReportTaotiFooterView footerView;

    TaotiPointListListener(KaotiReportTaotiFooterView footerView) {
        this.footerView = footerView;
    }

    /**
     * Data loaded.
     *
     * @param data     the data
     * @param paginate the paginate
     */
    @Override
    public void onDataLoaded(List<KnowledgePointEntity> data, int paginate, Object extras) {
        // The sync runs before the empty check, so it also happens when nothing is shown.
        PersonalAssetsManager.getInstance().sync(false);
        if (null == data || data.isEmpty()) {
            return;
        }
        KnowledgePointEntity pointEntity;
        List<String> qids;
        KaotiAnswerEntity answerEntity;
        int correctCount;
        int errorCount;
        // Each point scans every answer, so an answer whose qid appears in several points is
        // judged once for each of them.
        for (int i = 0; i < data.size(); i++) {
            pointEntity = data.get(i);
            qids = pointEntity.qidList;
            correctCount = 0;
            errorCount = 0;
            for (int j = 0; j < footerView.answerEntities.size(); j++) {
                answerEntity = footerView.answerEntities.get(j);
                // qidList must be non-null here, or contains throws.
                if (qids.contains(answerEntity.qid)) {
                    // With no sub-questions an answer is judged once; otherwise each sub-question
                    // is judged and counted.
                    if (answerEntity.retryCount <= 0) {
                        // Only a judgement of 1 counts as correct; any other value counts as an
                        // error.
                        if (footerView.judgeAnswer(answerEntity, -1) == 1) {
                            correctCount = correctCount + 1;
                        } else {
                            errorCount = errorCount + 1;
                        }
                    } else {
                        // An answer with retryCount 3 adds three judgements, for indexes 0, 1 and
                        // 2.
                        for (int k = 0; k < answerEntity.retryCount; k++) {
                            if (footerView.judgeAnswer(answerEntity, k) == 1) {
                                correctCount = correctCount + 1;
                            } else {
                                errorCount = errorCount + 1;
                            }
                        }
                    }
                }
            }
            // displayName, parentName and path are reused to carry the error count, the judged
            // total and the correct percentage as strings.
            pointEntity.displayName = errorCount + "";
            pointEntity.parentName = (correctCount + errorCount) + "";
            int total = correctCount + errorCount;
            // Integer division truncates, so 2 correct out of 3 gives 200 / 3 = 66; a point with
            // no matching answers gets 0 instead of dividing by zero.
            pointEntity.path = (total == 0 ? 0 : 100 * correctCount / total) + "";
        }
        // The tallied list replaces all previous subQuestions.
        footerView.result.subQuestions.clear();
        footerView.result.subQuestions.addAll(data);
        footerView.adapter.setData(footerView.result);
    }

    /**
     * Load failed.
     *
     * @param status the status
     */
    @Override
    public void onLoadFailed(int status) {
        // Failure still syncs assets but leaves the shown data unchanged.
        PersonalAssetsManager.getInstance().sync(false);
    }
}
