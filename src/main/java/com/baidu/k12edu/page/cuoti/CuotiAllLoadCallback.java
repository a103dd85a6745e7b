/*
 * Handles the result of a cuoti list load for CuotiAllFragment, writing the parsed page and the
 * next offset back into the fragment and then choosing its view state. On success it pushes data
 * into the web view, loads errorPageUrl first if the page is not loaded yet, or shows the empty or
 * error state. A failure always ends the refresh and shows the error state.
 */
package com.baidu.k12edu.page.cuoti;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.event.CountEvent;
import com.baidu.k12edu.page.cuoti.entity.CuotiListPage;
import com.baidu.k12edu.widget.pulltorefresh.PullToRefreshBase;

import de.greenrobot.event.EventBus;

class CuotiAllLoadCallback implements ResultCallback {

    final CuotiAllFragment fragment;

    CuotiAllLoadCallback(CuotiAllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int arg, Object data) {

        fragment.webView.onRefreshComplete();

        // 如果是刷新操作，清除数据表
        if (fragment.pageIndex == 0) {
            fragment.notifyDeleteAll();
        }

        if (data != null) {
            fragment.dataSource = (CuotiListPage)data;
        }

        if (fragment.webView != null && fragment.dataSource != null) {
            if (fragment.dataSource.total > 0) {
                // The offset grows by 10 per successful page, for example from 0 to 10 after the
                // first load, so later results are no longer treated as a refresh.
                fragment.pageIndex += 10;
                if (!fragment.pageLoaded) {
                    fragment.webView.loadUrl(fragment.errorPageUrl);
                } else {
                    fragment.sendDataToH5();
                }
            } else {
                // With a total of zero, pull-to-refresh is switched off and the empty state
                // replaces the list.
                fragment.webView.setMode(PullToRefreshBase.Mode.DISABLED);
                fragment.hideLoading();
                fragment.showEmpty();
            }

            // Only the TYPE_WRONG list posts its total, as a CountEvent with this class as the
            // source.
            if (fragment.cuotiType == CuotiAllFragment.TYPE_WRONG) {
                EventBus.getDefault().post(new CountEvent(getClass(), fragment.dataSource.total));
            }
        } else {
            fragment.hideLoading();
            fragment.showError();
        }
    }

    @Override
    public void onFail(int code, Object data) {
        fragment.webView.onRefreshComplete();
        fragment.hideLoading();
        fragment.showError();
    }
}
