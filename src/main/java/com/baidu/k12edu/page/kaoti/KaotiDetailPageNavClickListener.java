/*
 * Handles the previous, page-indicator and next buttons on the detail page, and counts rapid taps
 * to show a hint. Previous and next mark the fragment as sliding, move one page and record the
 * move. A tap on the indicator calls onFirstPageShown.
 */
package com.baidu.k12edu.page.kaoti;

import android.view.View;

import com.baidu.k12edu.R;

class KaotiDetailPageNavClickListener implements View.OnClickListener {

    final KaotiDetailBaseFragment fragment;

    KaotiDetailPageNavClickListener(KaotiDetailBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        // Counts taps arriving within 200 ms of the previous one. At three, the counter resets and
        // a click hint shows. A slower tap resets the count.
        if (currentTime - fragment.sessionStartTime < 200) {
            fragment.totalCount++;
            if (fragment.totalCount == 3) {
                fragment.resetCounters();
                fragment.showRandomHint(KaotiDetailBaseFragment.HINT_TYPE_CLICK);
            }
        } else {
            fragment.resetCounters();
        }
        // The timestamp is updated after every tap, so the 200 ms window is measured from the
        // previous tap, not from the first tap of a burst.
        fragment.sessionStartTime = currentTime;
        // The tap counting above runs for every view id, including ids that match no case here.
        switch (v.getId()) {
            case R.id.tv_prev:
                fragment.isSliding = true;
                fragment.prevPage();
                KaotiDetailBaseFragment.trackPrevNavigation(fragment);
                break;
            case R.id.tv_page_indicator:
                fragment.onFirstPageShown();
                break;
            case R.id.tv_next:
                fragment.isSliding = true;
                fragment.nextPage();
                KaotiDetailBaseFragment.trackNextNavigation(fragment);
                break;
            default:
                break;
        }
    }
}
