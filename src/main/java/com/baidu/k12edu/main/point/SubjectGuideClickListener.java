/*
 * Handles a tap on the subject guide: it clears the stored welcome flag, updates the hint, opens
 * the subject panel for this fragment at index 0, hides the column layout and sends two click
 * statistics events.
 */
package com.baidu.k12edu.main.point;

import android.view.View;

import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.commonx.nlog.StatisticsManager;
import com.baidu.k12edu.settings.StorageFactory;
import com.baidu.zuowen.helper.StatUtils;

class SubjectGuideClickListener implements View.OnClickListener {
    final NewPointFragment fragment;

    SubjectGuideClickListener(NewPointFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The view is disabled at once so that repeated taps do not open the panel again or send
        // duplicate events.
        v.setEnabled(false);

        // The flag is written before the hint update, so the update reads the cleared value.
        StorageFactory.getStorage().putBoolean("subject_change_welcome", false);
        fragment.updateSubjectChangeHint();

        fragment.mainActivity.getSubjectPanel().showPanel(fragment, 0);
        fragment.columnLayout.setVisibility(View.INVISIBLE);
        StatUtils.sendEvent("newsubjectguideclicknum", "学科定制导航栏点击次数");
        StatisticsManager.getInstance().sendEvent("new_subject_guide_click", new Object[]{"act_id", NLogConstants.param3040});
    }
}
