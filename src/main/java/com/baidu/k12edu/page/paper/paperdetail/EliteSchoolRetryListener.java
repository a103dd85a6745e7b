/*
 * On click, hides the empty view, shows loading over a content root that showLoading leaves
 * invisible, and reruns the fragment's paper request.
 */
package com.baidu.k12edu.page.paper.paperdetail;

import android.view.View;

class EliteSchoolRetryListener implements View.OnClickListener {

    final EliteSchoolPaperCoverFragment fragment;

    EliteSchoolRetryListener(EliteSchoolPaperCoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showContent();
        fragment.showLoading();
        fragment.loadData();
    }
}
