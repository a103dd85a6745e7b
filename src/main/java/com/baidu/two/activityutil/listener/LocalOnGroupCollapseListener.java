/*
 * Group-collapse listener whose callback does nothing, so no collapse is recorded.
 */
package com.baidu.two.activityutil.listener;

import android.widget.ExpandableListView;

public class LocalOnGroupCollapseListener implements
        ExpandableListView.OnGroupCollapseListener {

    @Override
    public void onGroupCollapse(int groupPosition) {

    }
}
