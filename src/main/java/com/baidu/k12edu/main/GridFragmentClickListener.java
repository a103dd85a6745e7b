/*
 * Click handler that retries loading: it hides the fragment's empty view, shows its loading view,
 * then calls loadData, in that order, so the loading view is up before loadData runs.
 */
package com.baidu.k12edu.main;

import android.view.View;

class GridFragmentClickListener implements View.OnClickListener {
    final BaseKaotiGridFragment gridFragment;

    GridFragmentClickListener(BaseKaotiGridFragment gridFragment) {
        this.gridFragment = gridFragment;
    }

    @Override
    public void onClick(View v) {
        gridFragment.hideEmpty();
        gridFragment.showLoading();
        gridFragment.loadData();
    }
}
