/*
 * Receives a click on one exam summary together with its group type.
 */
package com.baidu.k12edu.main.paper.historypaper.listener;

import com.baidu.k12edu.main.paper.historypaper.model.ExamSummary;

public interface OnSubjectClickListener {
    void onSubjectClick(String groupType, ExamSummary summary);
}
