package com.baidu.k12edu.page.kaoti.widget.english;

import android.view.View;

/**
 * Forwards the tap to onDataChanged; which view was clicked is not checked.
 */
class ToggleClickListener implements View.OnClickListener {
    final SimpleInfoDetailFragment fragment;

    ToggleClickListener(SimpleInfoDetailFragment paramSimpleInfoDetailFragment) {
        this.fragment = paramSimpleInfoDetailFragment;
    }

    @Override
    public void onClick(View paramView) {
        this.fragment.onDataChanged();
    }
}
