package com.baidu.k12edu.widget.dialog;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.k12edu.R;
import com.baidu.k12edu.main.paper.eliteschoolpaper.EliteSchoolPaperFragment;
import com.baidu.k12edu.utils.stat.StatisticsUtils;

class ElitePaperClickListener implements View.OnClickListener {
    final EliteSchoolGuideDialog dialog;

    ElitePaperClickListener(EliteSchoolGuideDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(dialog.context, EliteSchoolPaperFragment.class);
        dialog.context.startActivity(intent);
        // The next screen is started from the dialog's context before it is dismissed. The click is
        // logged after the dialog closes.
        dialog.dismiss();

        // 日志
        JSONObject json = new JSONObject();
        // Tags the event's common parameter with its source, from_page_first_dialog.
        json.put("ctj_common_param_1", "from_page_first_dialog");
        StatisticsUtils.onEventWithMemo("eliteSchoolListClickNum",
                dialog.context.getString(R.string.school_list), NLogConstants.param3146, json);
    }

}
