/*
 * Group-expand listener whose callback does nothing, so no expansion is recorded.
 */
package com.baidu.two.activityutil.listener;

import android.widget.ExpandableListView;

public class LocalOnGroupExpandListener implements
        ExpandableListView.OnGroupExpandListener {

    @Override
    public void onGroupExpand(int groupPosition) {

    }
}
