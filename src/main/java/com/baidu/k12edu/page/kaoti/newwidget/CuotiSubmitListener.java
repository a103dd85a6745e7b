/*
 * Submit listener that ignores the answer map and uploads the fragment's usage times, flagged
 * true, only while its status is ANALYSIS; in any other status a submit click does nothing here.
 */
package com.baidu.k12edu.page.kaoti.newwidget;

import com.baidu.k12edu.page.kaoti.entity.KaotiAnswerEntity;
import com.baidu.k12edu.page.kaoti.widget.KaotiCardBase;

import java.util.HashMap;

class CuotiSubmitListener implements KaotiCardBase.SubmitClickListener {

    final NewCuotiDetailBaseFragment fragment;

    CuotiSubmitListener(NewCuotiDetailBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubmitBtnClick(HashMap<Integer, KaotiAnswerEntity> map) {
        if (fragment.queStatus == NewCuotiDetailBaseFragment.QueStatus.ANALYSIS) {
            fragment.uploadUsageTimes(true);
        }
    }
}
