/*
 * Turns a tap on an exam row into a launch of a detail screen. It packs the row's paper data and
 * the host activity's course, type and page fields into an Intent bundle. The examId held by the
 * host picks the branch, and for real exam papers the row's year picks it as well; rows typed
 * "dujia" open a separate screen. Each of the four launch branches ends with the host's tracking
 * call, which gets the serialized question list only from the error-prone branch. Taps while the
 * empty view is showing, or on a null row, do nothing.
 */
package com.baidu.k12edu.page.paper.historyexam;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.k12edu.page.kaoti.KaotiDetailActivity;
import com.baidu.k12edu.page.paper.historyexam.entity.SchoolExamEntity;
import com.baidu.k12edu.page.paper.newyucepaper.NewYucePaperActivity;

class ExamItemClickListener implements AdapterView.OnItemClickListener {

    final HistoryExamsActivity activity;

    ExamItemClickListener(HistoryExamsActivity historyExamsActivity) {
        activity = historyExamsActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The host shows the empty view after a failed load that left no rows (see its onResult),
        // so taps are dropped in that state.
        if (activity.emptyView.isShown()) {
            return;
        }
        // Stays empty on every branch except the error-prone one, so trackItemClick sends the
        // plain event for all other rows.
        String todayTest = "";
        // Rows come from HistoryExamAdapter, whose getItem reads its list directly; the null check
        // covers null entries in that list.
        SchoolExamEntity exam = (SchoolExamEntity) parent.getAdapter().getItem(position);
        if (exam == null) {
            return;
        }
        // The two shared keys are written first because some branches overwrite "sourseTabPage"
        // and "exam_detail_from_page_id" with their own values.
        Bundle bundle = new Bundle();
        // pageId is set by the host's setExamTypeInfo from examId, e.g. 3177 for type "3".
        bundle.putInt("exam_detail_from_page_id", activity.pageId);
        bundle.putInt("sourseTabPage", 40);
        // The error-prone set passes a question id array and a total instead of a paper id;
        // activity.startActivity here reaches the same object as activity.context, because the
        // host sets context = this.
        if (HistoryExamsActivity.TYPE_YICUO.equals(activity.examId)) {
            Intent intent = new Intent(activity.context, KaotiDetailActivity.class);
            intent.putExtra("from", 9);
            bundle.putInt("soursePage", 37);
            bundle.putBoolean("isFromPaperTab", true);
            bundle.putString("yiCuoTiName", exam.getmPaperTitle());
            bundle.putStringArray("kaotiIds", exam.getmQuestArray());
            bundle.putString("yicuo_total", exam.getmQueTotal());
            intent.putExtras(bundle);
            todayTest = exam.getQuestArraySerilize();
            activity.startActivity(intent);
        } else if(HistoryExamsActivity.TYPE_ZHENTI.equals(activity.examId)){
            // Concatenating with "" and trimming turns the year into text before the compare, so a
            // year of 2016 gives "2016". That row gets "from" 48 and a page id of 3240 in place of
            // the 3174 written above.
            if ("2016".equals((exam.getYear() + "").trim())) {
                Intent intent = new Intent(activity.context, KaotiDetailActivity.class);
                intent.putExtra("from", 48);
                bundle.putInt("soursePage", 37);
                bundle.putBoolean("isFromPaperTab", true);
                bundle.putString("paper_id", exam.getmPaperId());
                bundle.putString("paper_title", exam.getmPaperTitle());
                bundle.putString("course", activity.courseName);
                bundle.putInt("course_id", activity.courseId);
                bundle.putInt("sourseTabPage", 40);
                bundle.putInt("exam_detail_from_page_id", 3240);
                intent.putExtras(bundle);
                activity.context.startActivity(intent);
            } else {
                Intent intent = new Intent(activity.context, KaotiDetailActivity.class);
                intent.putExtra("from", 7);
                bundle.putInt("soursePage", 37);
                bundle.putBoolean("isFromPaperTab", true);
                bundle.putString("paper_id", exam.getmPaperId());
                bundle.putString("paper_title", exam.getmPaperTitle());
                bundle.putString("course", activity.courseName);
                bundle.putInt("course_id", activity.courseId);
                bundle.putInt("sourseTabPage", 40);
                intent.putExtras(bundle);
                activity.context.startActivity(intent);
            }
        }else if(!TextUtils.isEmpty(exam.getType()) && "dujia".equals(exam.getType())){
            Intent intent = new Intent(activity.context, NewYucePaperActivity.class);
            intent.putExtra("from", 47);
            bundle.putInt("soursePage", 47);
            bundle.putBoolean("isFromPaperTab", true);
            bundle.putString("paper_id", exam.getmPaperId());
            bundle.putString("paper_title", exam.getmPaperTitle());
            bundle.putString("course_name", activity.courseName);
            bundle.putInt("course_id", activity.courseId);
            bundle.putInt("sourseTabPage", 40);
            bundle.putInt("exam_detail_from_page_id", 3226);
            intent.putExtras(bundle);
            activity.context.startActivity(intent);
        }else {
            Intent intent = new Intent(activity.context, KaotiDetailActivity.class);
            intent.putExtra("from", 7);
            bundle.putInt("soursePage", 37);
            bundle.putBoolean("isFromPaperTab", true);
            bundle.putString("paper_id", exam.getmPaperId());
            bundle.putString("paper_title", exam.getmPaperTitle());
            bundle.putString("course", activity.courseName);
            bundle.putInt("course_id", activity.courseId);
            bundle.putInt("sourseTabPage", 40);
            intent.putExtras(bundle);
            activity.context.startActivity(intent);
        }
        // Runs after whichever branch launched, with the question list only for error-prone rows.
        activity.trackItemClick(todayTest);
    }
}
