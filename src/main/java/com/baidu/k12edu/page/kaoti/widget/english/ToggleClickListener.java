/*
 * Click handler that always calls onDataChanged on the fragment, whichever view was clicked.
 */
package com.baidu.k12edu.page.kaoti.widget.english;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
    final SimpleInfoDetailFragment fragment;

    ToggleClickListener(SimpleInfoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.onDataChanged();
    }
}
