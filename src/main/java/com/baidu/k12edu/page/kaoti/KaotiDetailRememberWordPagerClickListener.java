/*
 * Handles the two pager buttons on the remember-word screen. tv_prev calls the fragment's
 * onNextButtonClick. tv_next calls finishWithEvent when familiarType is 2 and reloadAll otherwise.
 * Clicks from any other view do nothing.
 */
package com.baidu.k12edu.page.kaoti;

import android.view.View;

import com.baidu.k12edu.R;

class KaotiDetailRememberWordPagerClickListener implements View.OnClickListener {
    final KaotiDetailRememberWordFragment fragment;

    KaotiDetailRememberWordPagerClickListener(KaotiDetailRememberWordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_prev:
                fragment.onNextButtonClick();
                break;
            case R.id.tv_next:
                if (fragment.familiarType == 2) {
                    fragment.finishWithEvent();
                } else {
                    fragment.reloadAll();
                }
                break;
            default:
                break;
        }
    }
}
