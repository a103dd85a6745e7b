/*
 * Lists exam courses in a grid. loadData asks ExamItemManager for the courses, and
 * ExamDataCallback fills the shared items list and notifies the ExamGridAdapter built on it.
 * Tapping a course maps its name to grade, classify and subject types and opens
 * KaotiDetailActivity with them. ClassifiedEvent messages raise the matched count of the course
 * they name, between EventBus registration in onCreate and removal in onDestroy.
 */
package com.baidu.k12edu.main.examination;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.k12edu.R;
import com.baidu.k12edu.event.ClassifiedEvent;
import com.baidu.k12edu.main.BaseKaotiGridFragment;
import com.baidu.k12edu.main.examination.adapter.ExamGridAdapter;
import com.baidu.k12edu.main.examination.manager.ExamItemManager;
import com.baidu.k12edu.main.examination.model.ExamCourse;
import com.baidu.k12edu.page.kaoti.KaotiDetailActivity;
import com.baidu.k12edu.personal.type.ClassifyType;
import com.baidu.k12edu.personal.type.GradeType;
import com.baidu.k12edu.personal.type.SubjectType;
import com.baidu.mobstat.StatService;

import de.greenrobot.event.EventBus;

/**
 * 高考试卷列表
 */
public class ExaminationFragment extends BaseKaotiGridFragment<ExamCourse> {

    private static final String TAG2 = "ExaminationFragment";

    public static final String [] SORT_KEYS = { 
        "Count",
    };
    
    private ExamItemManager examRepository = new ExamItemManager();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void createAdapter() {
        // The adapter keeps a reference to items, so later changes to that list appear after
        // notifyDataSetChanged.
        adapter = new ExamGridAdapter(getActivity(), items);
    }

    @Override
    protected void bindListeners() {

    }

    @Override
    protected void loadHeader() {

    }

    @Override
    protected void loadData() {
        // The callback holds this fragment and updates its items and adapter when the result
        // arrives.
        examRepository.getExamData(new ExamDataCallback(this));
    }

    @Override
    protected void refreshRegionSelection() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent(getActivity(), KaotiDetailActivity.class);
        Bundle args = new Bundle();
        // These fixed extras are always added, while the three type ids are added below only for a
        // recognised course name.
        args.putInt("from", 2);
        args.putInt("sourseTabPage", 40);

        GradeType grade = null;
        ClassifyType classify = null;
        SubjectType subject = null;
        // Each recognised name sets all three types, and every branch uses GAO3. The two math
        // names differ only in their classify type.
        ExamCourse course = items.get(position);
        if ("理科数学".equals(course.courseName)) {
            grade = GradeType.GAO3;
            classify = ClassifyType.LIKE;
            subject = SubjectType.MATHEMATICS;
        } else if ("文科数学".equals(course.courseName)) {
            grade = GradeType.GAO3;
            classify = ClassifyType.WENKE;
            subject = SubjectType.MATHEMATICS;
        } else if ("物理".equals(course.courseName)) {
            grade = GradeType.GAO3;
            classify = ClassifyType.LIKE;
            subject = SubjectType.PHYSICS;
        } else if ("化学".equals(course.courseName)) {
            grade = GradeType.GAO3;
            classify = ClassifyType.LIKE;
            subject = SubjectType.CHEMISTRY;
        } else if ("生物".equals(course.courseName)) {
            grade = GradeType.GAO3;
            classify = ClassifyType.LIKE;
            subject = SubjectType.BIOLOGY;
        } else if ("英语".equals(course.courseName)) {
            grade = GradeType.GAO3;
            classify = ClassifyType.WENKE;
            subject = SubjectType.ENGLISH;
        } else if ("语文".equals(course.courseName)) {
            grade = GradeType.GAO3;
            classify = ClassifyType.WENKE;
            subject = SubjectType.CHINESE;
        } else if ("政治".equals(course.courseName)) {
            grade = GradeType.GAO3;
            classify = ClassifyType.WENKE;
            subject = SubjectType.POLITICS;
        } else if ("历史".equals(course.courseName)) {
            grade = GradeType.GAO3;
            classify = ClassifyType.WENKE;
            subject = SubjectType.HISTORY;
        } else if ("地理".equals(course.courseName)) {
            grade = GradeType.GAO3;
            classify = ClassifyType.WENKE;
            subject = SubjectType.GEOGRAPHY;
        }

        // An unrecognised course name leaves the types null, so no activity is started and no stat
        // event is sent.
        if (classify != null && subject != null && grade != null) {
            args.putInt("classify_type", classify.getId());
            args.putInt("subject_type", subject.getId());
            args.putInt("grade_type", grade.getId());
            intent.putExtras(args);
            startActivity(intent);
            StatService.onEvent(getActivity(), "shuatiNum", getString(R.string.stat_shuati_num));
        }
    }

    /**
     * 响应分类变化通知
     */
    public void onEventMainThread(final ClassifiedEvent event) {
        if (isActive()) {
            String dest;
            // For math the destination is the classify name followed by the subject name, and for
            // other subjects it is the subject name alone. This destination is compared with each
            // courseName.
            if (event.subject == SubjectType.MATHEMATICS) {
                dest = event.classify.getName() + event.subject.getName();
            } else {
                dest = event.subject.getName();
            }

            if (!TextUtils.isEmpty(dest)) {
                // Each course whose name equals the destination gets event.count added, and the
                // grid is notified once per match.
                for (ExamCourse course : items) {
                    if (dest.equals(course.courseName)) {
                        course.matchedCount = course.matchedCount + event.count;
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

}
