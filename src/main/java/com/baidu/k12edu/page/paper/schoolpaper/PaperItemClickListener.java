/*
 * Opens the tapped paper in KaotiDetailActivity and records the click. The item is taken from the
 * list's adapter by position, passed to the detail screen with its id and course name in a Bundle
 * and started for result with request code 100. The click is then logged twice, once through
 * StatisticsUtils with the paper id and once through PaperStatistics with the school id and paper
 * id.
 */
package com.baidu.k12edu.page.paper.schoolpaper;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.k12edu.R;
import com.baidu.k12edu.main.paper.PaperStatistics;
import com.baidu.k12edu.page.kaoti.KaotiDetailActivity;
import com.baidu.k12edu.page.paper.schoolpaper.adapter.EliteSchoolPaperAdapter;
import com.baidu.k12edu.utils.stat.StatisticsUtils;

class PaperItemClickListener implements AdapterView.OnItemClickListener {
    final EliteSchoolPaperDetailActivity activity;

    PaperItemClickListener(EliteSchoolPaperDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EliteSchoolPaperAdapter.ListItem listItem = (EliteSchoolPaperAdapter.ListItem) parent.getAdapter().getItem(
                position);
        // A null item ends the handler without starting a screen or logging anything.
        if (listItem != null) {
            Intent rtnIntent = new Intent(activity, KaotiDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("from", 7);
            bundle.putBoolean("isFromPaperTab", true);
            // Prefixing an empty string turns paperId into a String whatever its declared type.
            bundle.putString("paper_id", "" + listItem.paper.paperId);
            // The title sent is a fixed string resource, not the paper's own title.
            bundle.putString("paper_title", activity.getString(R.string.precision_subject));
            bundle.putString("course", listItem.paper.courseName);
            bundle.putInt("sourseTabPage", 40);
            bundle.putInt("exam_detail_from_page_id", 3243);

            rtnIntent.putExtras(bundle);
            activity.startActivityForResult(rtnIntent, 100);

            JSONObject param = new JSONObject();
            param.put("ctj_common_param_1", listItem.paper.paperId);
            StatisticsUtils.onEventWithMemo("eliteSchoolPaperListClickNum",
                    activity.getString(R.string.school_paper_list), NLogConstants.param3147, param);

            PaperStatistics.logEliteSchoolSecondPageItemClick(activity.schoolId,
                    listItem.paper.paperId);
        }
    }
}
