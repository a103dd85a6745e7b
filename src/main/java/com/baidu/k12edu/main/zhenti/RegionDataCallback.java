/*
 * Delivers the course list result to the fragment and does nothing once the fragment is no longer
 * alive.
 */
package com.baidu.k12edu.main.zhenti;

import com.baidu.commonx.base.app.ResultCallback;

import java.util.Collection;

/**
 * 真题 - 加载数据回调
 */
@SuppressWarnings("rawtypes")
class RegionDataCallback implements ResultCallback {

    final ZhentiFragment fragment;

    RegionDataCallback(ZhentiFragment fragment){
        this.fragment = fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(int statusCode, Object result) {
        // A reply may arrive after the fragment has gone, so no views are touched unless isAlive
        // still holds.
        if (!fragment.isAlive()) {
            return;
        }

        fragment.hideLoading();

        // A non-null result replaces the whole list rather than appending, so a reload leaves no
        // stale entries; null shows the empty state.
        if (result!=null) {
            fragment.items.clear();
            fragment.items.addAll((Collection) result);
            fragment.adapter.notifyDataSetChanged();
        } else {
            fragment.showEmpty();
        }
    }

    @Override
    public void onFail(int statusCode, Object result) {
        if (!fragment.isAlive()) {
            return;
        }

        fragment.hideLoading();
        fragment.showEmpty();

    }

}
