package com.baidu.k12edu.widget.dialog;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.k12edu.R;
import com.baidu.k12edu.main.paper.eliteschoolpaper.EliteSchoolPaperFragment;
import com.baidu.k12edu.utils.stat.StatisticsUtils;

class ElitePaperClickListener implements View.OnClickListener {
    final EliteSchoolGuideDialog _this;

    ElitePaperClickListener(EliteSchoolGuideDialog dialog) {
        _this = dialog;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(_this.context2, EliteSchoolPaperFragment.class);
        _this.context2.startActivity(intent);
        // The next screen is started from context2 before the dialog is dismissed. The click is
        // logged after the dialog closes.
        _this.dismiss();

        // 日志
        JSONObject json = new JSONObject();
        // Tags the event's common parameter with its source, from_page_first_dialog.
        json.put("ctj_common_param_1", "from_page_first_dialog");
        StatisticsUtils.onEventWithMemo("eliteSchoolListClickNum",
                _this.context2.getString(R.string.school_list), NLogConstants.param3146, json);
    }

}
