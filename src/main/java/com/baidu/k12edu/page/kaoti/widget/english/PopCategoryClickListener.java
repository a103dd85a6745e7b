/*
 * Runs the script function window.popcategory inside the current detail view; does nothing until a
 * detail view is known.
 */
package com.baidu.k12edu.page.kaoti.widget.english;

import android.view.View;

class PopCategoryClickListener implements View.OnClickListener {
    final SimpleInfoDetailFragment fragment;

    PopCategoryClickListener(SimpleInfoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (this.fragment.detailView != null) {
            this.fragment.detailView.loadUrl("javascript:window.popcategory()");
        }
    }
}
