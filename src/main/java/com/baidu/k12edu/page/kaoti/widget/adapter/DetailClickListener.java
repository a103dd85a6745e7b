/*
 * Click handler that stores three tab strings and a row position when built, then on click passes
 * them to the report adapter's openWrongQuestionSet, with the position turned into its decimal
 * string.
 */
package com.baidu.k12edu.page.kaoti.widget.adapter;

import android.view.View;

class DetailClickListener implements View.OnClickListener{
    final KaotiReportAdapter owner;
    final String tab;
    final String subtab;
    final String subsubtab;
    final int position;
    
    DetailClickListener(KaotiReportAdapter owner, String tab, String subtab, String subsubtab, int position) {
        this.owner = owner;
        this.tab = tab;
        this.subtab = subtab;
        this.subsubtab = subsubtab;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        owner.openWrongQuestionSet(tab, subtab, subsubtab, String.valueOf(position));
    }
    
}
