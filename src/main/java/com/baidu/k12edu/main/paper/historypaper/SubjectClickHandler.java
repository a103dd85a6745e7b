/*
 * Opens the exam list for a subject tapped in the history-paper list and logs the tap under the
 * group type it belongs to. The province sent and logged is the one last requested, not the one
 * most recently set.
 */
package com.baidu.k12edu.main.paper.historypaper;

import android.content.Intent;

import com.baidu.k12edu.main.paper.PaperStatistics;
import com.baidu.k12edu.main.paper.historypaper.listener.OnSubjectClickListener;
import com.baidu.k12edu.main.paper.historypaper.model.ExamSummary;
import com.baidu.k12edu.page.paper.historyexam.HistoryExamsActivity;

class SubjectClickHandler implements OnSubjectClickListener {

    final PaperLoadCallback parentCallback;

    SubjectClickHandler(PaperLoadCallback paperLoadCallback) {
        this.parentCallback = paperLoadCallback;
    }

    /**
     * A null item does nothing. Extras carry courseId, testType under the key "exam_id",
     * courseName and totalCount.
     */
    @Override
    public void onSubjectClick(String type, ExamSummary item) {
        if (item != null) {
            Intent intent = new Intent(parentCallback.fragment.getActivity(), HistoryExamsActivity.class);
            intent.putExtra("course_id", item.courseId);
            intent.putExtra("exam_id", item.testType);
            intent.putExtra("province_id", parentCallback.fragment.loadedProvinceId);
            intent.putExtra("course_name", item.courseName);
            intent.putExtra("paper_count", item.totalCount);
            // The activity is started only while the fragment is attached, but the statistic below
            // is logged either way.
            if (parentCallback.fragment.getActivity() != null) {
                parentCallback.fragment.getActivity().startActivity(intent);
            }
            if (type.equals("zhenti")) {
                PaperStatistics.logHistoryPaperZhentiClick(item.courseId, parentCallback.fragment.loadedProvinceId);
            } else if (type.equals("moni")) {
                PaperStatistics.logHistoryPaperMoniClick(item.courseId, parentCallback.fragment.loadedProvinceId);
            } else if (type.equals("yuce")) {
                PaperStatistics.logHistoryPaperYuceClick(item.courseId, parentCallback.fragment.loadedProvinceId);
            } else {
                PaperStatistics.logHistoryPaperYicuoClick(item.courseId, parentCallback.fragment.loadedProvinceId);
            }
        }
    }

}
