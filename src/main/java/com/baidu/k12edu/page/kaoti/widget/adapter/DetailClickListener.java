package com.baidu.k12edu.page.kaoti.widget.adapter;

import android.view.View;

/**
 * Holds the tab labels and position from bind time. The position is passed on as a string.
 */
class DetailClickListener implements View.OnClickListener{
    final KaotiReportAdapter owner;
    final String text1;
    final String text2;
    final String text3;
    final int position;
    
    DetailClickListener(KaotiReportAdapter kaotiAdapter, String tab, String subtab, String subsubtab, int ipos) {
        owner = kaotiAdapter;
        text1 = tab;
        text2 = subtab;
        text3 = subsubtab;
        position = ipos;
    }

    @Override
    public void onClick(View v) {
        owner.openWrongQuestionSet(text1, text2, text3, String.valueOf(position));
    }
    
}
