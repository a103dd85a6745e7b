/*
 * Receives the course-error load result for FallibleKaotiFragment and updates its grid. It does
 * nothing when isViewAvailable() is false.
 */
package com.baidu.k12edu.main.fallible;

import com.baidu.commonx.base.app.ResultCallback;

import java.util.Collection;

class FallibleLoadCallback implements ResultCallback {

    private final FallibleKaotiFragment fragment;

    FallibleLoadCallback(FallibleKaotiFragment fragment) {
        this.fragment = fragment;
    }

    public void onSuccess(int status, Object obj) {
        if (!fragment.isViewAvailable())
            return;
        fragment.hideLoading();
        // A non-null result must be a Collection and replaces items wholesale; an empty collection
        // clears the grid without showing the empty state.
        if (obj != null) {
            fragment.items.clear();
            fragment.items.addAll((Collection) obj);
            fragment.adapter.notifyDataSetChanged();

        } else {
            fragment.showEmpty();
        }
    }

    /**
     * Any failure hides the loading view and shows the empty state.
     */
    public void onFail(int status, Object obj) {
        if (!fragment.isViewAvailable())
            return;
        fragment.hideLoading();
        fragment.showEmpty();
    }
}
