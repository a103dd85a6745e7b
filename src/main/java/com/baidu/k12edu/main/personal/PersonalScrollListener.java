/*
 * Hides the fragment's top view once the scroll view passes the user-info top margin, and shows it
 * again at or below that point.
 */
package com.baidu.k12edu.main.personal;

import android.view.View;

import com.baidu.k12edu.widget.ObservableScrollView;

class PersonalScrollListener implements  ObservableScrollView.OnScrollListener {
    final PersonalFragment fragment;

    PersonalScrollListener(PersonalFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onScrolled(int currentX, int currentY) {
        // Strictly greater, so at exactly the margin the view stays visible.
        if (currentY > fragment.userInfoTopMargin) {
            fragment.personalTopHideView.setVisibility(View.GONE);
        } else {
            fragment.personalTopHideView.setVisibility(View.VISIBLE);
        }
    }
}
