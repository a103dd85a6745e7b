/*
 * Builds the report's per-knowledge-point statistics when the point list loads. For each point, it
 * counts right and wrong results over the footer's answers whose qid is in the point's qid list,
 * then writes the counts and a percentage into string fields. The list then replaces
 * resultEntity.subQuestions and is pushed to the report adapter. Both outcomes sync personal
 * assets without forcing.
 */
package com.baidu.k12edu.page.kaoti.widget;

import com.baidu.k12edu.asset.PersonalAssetsManager;
import com.baidu.k12edu.page.kaoti.entity.KaotiAnswerEntity;
import com.baidu.k12edu.page.kaoti.entity.KnowledgePointEntity;
import com.baidu.k12edu.widget.IListLoadDataListener;

import java.util.List;

class ReportListLoadListener implements IListLoadDataListener<KnowledgePointEntity> {
    final KaotiReportFooterView footerView;
    ReportListLoadListener(KaotiReportFooterView footerView) {
        this.footerView = footerView;
    }
    @Override
    public void onDataLoaded(List<KnowledgePointEntity> data, int totalNum, Object extraDatas) {
        PersonalAssetsManager.getInstance().sync(false);
        if (data != null && !data.isEmpty()) {
            // 1、更新对错数量信息
            for (int i = 0; i < data.size(); i++) {
                KnowledgePointEntity entity = data.get(i);
                List<String> qids = entity.qidList;
                int correctCount = 0;
                int wrongCount = 0;
                // entityMap is read by integer key from 0 to size()-1, so its answers must be
                // stored under consecutive keys starting at 0.
                for (int j = 0; j < footerView.entityMap.size(); j++) {
                    KaotiAnswerEntity answerEntity = footerView.entityMap.get(j);
                    if (qids.contains(answerEntity.qid)) {
                        // An answer with no sub-questions is judged once with index -1. Otherwise,
                        // each sub-question index from 0 to retryCount-1 is judged separately.
                        if (answerEntity.retryCount <= 0) {
                            int iRet = footerView.getAnswerResult(answerEntity, -1);
                            // Any result other than 1 counts as wrong.
                            if (iRet == 1) {
                                correctCount ++;
                            } else {
                                wrongCount ++;
                            }
                        } else {
                            // Each sub-question is judged and counted.
                            for (int c = 0; c < answerEntity.retryCount; c++) {
                                int iRet = footerView.getAnswerResult(answerEntity, c);
                                if (iRet == 1) {
                                    correctCount ++;
                                } else {
                                    wrongCount ++;
                                }
                            }
                        }
                    }
                }
                // These fields are reused to carry numbers: displayName holds the wrong count,
                // parentName the total, and path the percentage right.
                entity.displayName = wrongCount + "";
                entity.parentName = (wrongCount + correctCount) + "";
                // A point that matches no answer gets 0.
                int total = correctCount + wrongCount;
                // Integer division truncates. For example, 3 right of 4 gives 75, and 2 right of 3
                // gives 66.
                int iRet = total == 0 ? 0 : correctCount * 100 / total;
                entity.path = iRet + "";
            }

            // Null or empty data leaves the previous report unchanged.
            footerView.resultEntity.subQuestions.clear();
            footerView.resultEntity.subQuestions.addAll(data);
            footerView.reportAdapter.setData(footerView.resultEntity);
        }
    }

    @Override
    public void onLoadFailed(int errorCode) {
        // 数据加载失败
        PersonalAssetsManager.getInstance().sync(false);
    }
}
