/*
 * Applies a paper list response to the activity. It hides the loading indicators, records the
 * server total, and decides whether more pages remain. It then replaces or appends the adapter
 * rows, depending on whether this was the first page. A result that is not a list response, or
 * that has a null paper list, falls through to onFail, which shows the empty view.
 */
package com.baidu.k12edu.page.paper.newzhentipaper.newzhentipaperall;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.page.paper.newzhentipaper.newzhentipaperall.model.PaperListResponse;

class PaperCallback implements ResultCallback {
    final NewZhentiPaperAllActivity activity;

    PaperCallback(NewZhentiPaperAllActivity act) {
        activity = act;
    }

    @Override
    public void onSuccess(int code, Object object) {
        activity.hideLoading();
        activity.listView.finishLoading();
        if (object != null && object instanceof PaperListResponse) {
            PaperListResponse response = (PaperListResponse) object;
            activity.total = response.count;

            if (response.papers != null) {
                // The check runs before the rows are added, so the incoming size is added in.
                // Example: 10 rows shown, 5 received and a total of 15 gives 15 >= 15, so paging
                // stops.
                if (activity.adapter.getCount() + response.papers.size() >= activity.total) {
                    activity.listView.removeLoadingFooter();

                    activity.allLoaded = true;
                } else {
                    activity.allLoaded = false;
                }
                if (activity.pageStart == 0) {
                    activity.adapter.setData(response.papers);
                } else {
                    activity.adapter.refreshData(response.papers);
                }

            } else {
                onFail(code, object);
            }

        } else {
            onFail(code, object);
        }
    }

    @Override
    public void onFail(int code, Object object) {
        activity.listView.removeLoadingFooter();
        activity.hideLoading();
        activity.showEmpty();
    }
}
