package com.baidu.k12edu.page.englishsecondtopic;

import android.view.View;
import android.widget.ExpandableListView;

/** A tap on a group folds or unfolds it (the list's own behaviour) and keeps its state in the group. */
class GroupClickListener implements ExpandableListView.OnGroupClickListener {
    private final SecondTopicCatalogActivity activity;

    GroupClickListener(SecondTopicCatalogActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        activity.catalogData.groups.get(groupPosition).expanded = !parent.isGroupExpanded(groupPosition);
        return false;
    }
}
