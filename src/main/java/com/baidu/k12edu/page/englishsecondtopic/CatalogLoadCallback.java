package com.baidu.k12edu.page.englishsecondtopic;

import com.baidu.k12edu.page.englishsecondtopic.manager.CallbackListener;

/** The catalog adapter's tap on an exercise (group, item position): opens the exercise. */
class CatalogLoadCallback implements CallbackListener {
    private final SecondTopicCatalogActivity activity;

    CatalogLoadCallback(SecondTopicCatalogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        activity.openTopicDetail(activity.catalogData.groups.get(fromPosition),
                activity.catalogData.children.get(fromPosition).get(toPosition));
    }

    @Override
    public void onItemChanged(int position, int itemCount) {
    }
}
