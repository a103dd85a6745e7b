/*
 * Click listener that closes the BaseRefreshListActivity it was built with by calling finish() on
 * each click.
 */
package com.baidu.k12edu.widget;

import android.view.View;

class RefreshCloseClickListener implements View.OnClickListener {
    final BaseRefreshListActivity activity;
    
    RefreshCloseClickListener(BaseRefreshListActivity baseRefreshListActivity) {
        activity = baseRefreshListActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
