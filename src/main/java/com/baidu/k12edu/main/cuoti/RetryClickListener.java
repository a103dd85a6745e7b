/*
 * Retry handler on the error view: hides the error, shows loading and has the fragment fetch the
 * course list again.
 */
package com.baidu.k12edu.main.cuoti;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    public void onClick(View view) {
        fragment.hideError();
        fragment.showLoading();
        fragment.loadCourses();
    }

    final CuotiFragment fragment;

    RetryClickListener(CuotiFragment cuotiFragment) {
        this.fragment = cuotiFragment;
    }
}
