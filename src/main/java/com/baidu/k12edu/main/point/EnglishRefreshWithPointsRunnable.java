/*
 * Once the English fragment is initialized, hides the error view, shows loading and installs a new
 * BookListAdapter on the list. It then calls requestData, so the request starts only after the new
 * adapter is in place.
 */
package com.baidu.k12edu.main.point;

import com.baidu.k12edu.main.point.adapter.BookListAdapter;

class EnglishRefreshWithPointsRunnable implements Runnable {
    final NewEnglishFragment fragment;

    EnglishRefreshWithPointsRunnable(final NewEnglishFragment fragment) {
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
        fragment.requestData();
    }
}
