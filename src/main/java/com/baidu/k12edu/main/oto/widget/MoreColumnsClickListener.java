/*
 * Opens the subject panel from the more-columns button: it clears the welcome flag, shows the
 * panel for this fragment, hides the tab row and logs a click event. Nothing happens while
 * mainActivity is null.
 */
package com.baidu.k12edu.main.oto.widget;

import android.view.View;

import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.k12edu.preference.PreferenceHelper;

class MoreColumnsClickListener implements View.OnClickListener {
    final OTOFragment fragment;

    MoreColumnsClickListener(OTOFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if(fragment.mainActivity!=null){
            // Storing false before updateChangeWelcome runs is what hides the welcome image and
            // dot.
            PreferenceHelper.getInstance().putBoolean("subject_oto_change_welcome", false);
            fragment.mainActivity.getSubjectPanel()
                    .showPanel(fragment,-1);
            // onCloseSelectSubjectPanel makes the tab row visible again.
            fragment.columnLayout.setVisibility(View.INVISIBLE);
            fragment.updateChangeWelcome();
            fragment.logEvent("oToSubFormulateClickNum",NLogConstants.param3106,
                    "一对一学科定制点击次数"
            );
        }
    }
}
