/*
 * Handles the previous, page-indicator and next buttons, and counts rapid taps. A click within 200
 * ms of the one before raises loadedCount, and the third such count resets page state and shows a
 * click hint. A slower click resets page state instead.
 */
package com.baidu.k12edu.page.kaoti.widget.english;

import android.view.View;

import com.baidu.k12edu.R;

class PageNavClickListener implements View.OnClickListener {
    final SimpleInfoDetailFragment fragment;

    PageNavClickListener(SimpleInfoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        long currTime = System.currentTimeMillis();
        // Example: the last click at 1000 ms and this one at 1150 ms gives a gap of 150, under
        // 200, so the count rises.
        if (currTime - this.fragment.lastActionTime < 200L) {
            this.fragment.loadedCount++;
            // The hint fires only when the count equals exactly 3.
            if (this.fragment.loadedCount == 3) {
                this.fragment.resetPageState();
                this.fragment.showRandomHint(SimpleInfoDetailFragment.TYPE_CLICK);
            }
        } else {
            this.fragment.resetPageState();
        }
        // Recorded before navigating, so the next click measures its gap from this one.
        this.fragment.lastActionTime = currTime;
        switch (view.getId()) {
            case R.id.tv_prev:
                this.fragment.goToPrevPage();
                break;
            case R.id.tv_page_indicator:
                this.fragment.onDetailReady();
                break;
            case R.id.tv_next:
                this.fragment.goToNextPage();
                break;
            default:
                break;
        }
    }
}
