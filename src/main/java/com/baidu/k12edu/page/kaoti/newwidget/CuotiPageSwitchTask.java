/*
 * Runs after the inner pager settles. It points the shared web state at the web view of the
 * adapter's primary page and advances the question. It starts the usage timer when that page's tag
 * position has an entity, then requests the guide for the tag's type and the current index.
 */
package com.baidu.k12edu.page.kaoti.newwidget;

import com.baidu.k12edu.page.kaoti.adapter.ItemTag;

class CuotiPageSwitchTask implements Runnable{

    final CuotiPageChangeListener owner;

    CuotiPageSwitchTask(CuotiPageChangeListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        NewKaotiDetailView view = (NewKaotiDetailView) owner.fragment.kaotiAdapter.getPrimaryView();
        owner.fragment.currentWebState.webView = view.getWebView();
        owner.fragment.advanceQuestion();

        ItemTag tag = (ItemTag) owner.fragment.currentWebState.webView.getTag();

        // The timer starts only for positions present in entityMap, for example position 2 only if
        // the map holds key 2.
        if (tag != null && owner.fragment.entityMap.containsKey(tag.position)) {
            owner.fragment.startUsageTimer(tag.position, owner.fragment.currentWebState.subIndex);
        }

        // The guide is considered whether or not the timer was started.
        owner.fragment.showGuideForType(tag.type, owner.fragment.currentIndex);
    }
}
