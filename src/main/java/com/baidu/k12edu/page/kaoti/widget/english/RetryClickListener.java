/*
 * Click handler that always calls exitDetail on the fragment, whichever view was clicked.
 */
package com.baidu.k12edu.page.kaoti.widget.english;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final SimpleInfoDetailFragment fragment;

    RetryClickListener(SimpleInfoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.exitDetail();
    }
}
