/*
 * Handler on which the paper fragment posts MSG_INIT. Handling it builds the three paper tabs for
 * currentProvince, binds them to contentPager through a PageAdapter, hooks tab scroll events and
 * creates the locator whose callbacks go to the fragment's locationListener. Other message codes
 * are ignored.
 */
package com.baidu.k12edu.main.paper;

import android.os.Handler;
import android.os.Message;

import com.baidu.k12edu.base.location.LocationManager;
import com.baidu.k12edu.main.adapter.PageAdapter;
import com.baidu.k12edu.main.paper.eliteschoolpaper.EliteSchoolPaperFragment;
import com.baidu.k12edu.main.paper.historypaper.HistoryPaperFragment;
import com.baidu.k12edu.main.paper.newpaper.NewPaperFragment;

class PaperMessageHandler extends Handler {

    final MainPaperFragment fragment;

    PaperMessageHandler(MainPaperFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // MSG_INIT rebuilds all three tabs. The list is cleared first so that repeated
            // messages do not add duplicate pages. The order of adds sets the tab order: new,
            // elite school, history. currentProvince must be non-null by now.
            case MainPaperFragment.MSG_INIT:

                this.fragment.fragments.clear();
                NewPaperFragment newPaperFragment = new NewPaperFragment();
                // Each tab gets the id of currentProvince after keepProvinceId, so all three start
                // on the same province.
                newPaperFragment.setProvinceId(this.fragment.keepProvinceId(this.fragment.currentProvince.getId()));
                newPaperFragment.setTabShowOrHideListener(this.fragment);
                this.fragment.fragments.add(newPaperFragment);

                EliteSchoolPaperFragment eliteSchoolPaperFragment = new EliteSchoolPaperFragment();
                eliteSchoolPaperFragment.setProvinceId(this.fragment.keepProvinceId(this.fragment.currentProvince.getId()));
                eliteSchoolPaperFragment.setTabShowOrHideListener(this.fragment);
                this.fragment.fragments.add(eliteSchoolPaperFragment);

                HistoryPaperFragment historyPaperFragment = new HistoryPaperFragment();
                historyPaperFragment.setProvinceId(this.fragment.keepProvinceId(this.fragment.currentProvince.getId()));
                historyPaperFragment.setTabShowOrHideListener(this.fragment);
                this.fragment.fragments.add(historyPaperFragment);

                PageAdapter pageAdapter = new PageAdapter(this.fragment.getChildFragmentManager(), this.fragment.fragments);
                // The listener holds this handler and reaches the fragment through it to animate
                // the content when paging stops.
                this.fragment.tabIndicator.setOnPageChangeListener(new PaperPageChangeListener(this));
                this.fragment.contentPager.setAdapter(pageAdapter);
                // With three pages, a limit of 2 keeps every tab's fragment alive whichever one is
                // shown.
                this.fragment.contentPager.setOffscreenPageLimit(2);
                // A new locator is made on each MSG_INIT; PaperLocationReceiver releases and stops
                // it after its first non-null fix.
                this.fragment.locator = new LocationManager(this.fragment.locationListener);

                break;
            default:
                break;
        }
    }
}
