/*
 * Once the English fragment is initialized, hides the error view, shows loading and installs a
 * newly created BookListAdapter on the list. Unlike the points variant, it never calls
 * requestData.
 */
package com.baidu.k12edu.main.point;

import com.baidu.k12edu.main.point.adapter.BookListAdapter;

class EnglishRefreshRunnable implements Runnable {
    final NewEnglishFragment fragment;

    EnglishRefreshRunnable(final NewEnglishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (!fragment.initialized)
            return;
        fragment.hideError();
        fragment.showLoading();
        fragment.adapter = new BookListAdapter(fragment.getActivity());
        fragment.pointListView.setAdapter(fragment.adapter);
    }
}
