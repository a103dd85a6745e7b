/*
 * Retry click for the BaseListFragment failure view. It hides the empty view, shows loading, then
 * fetches again with loadData(false).
 */
package com.baidu.k12edu.widget;

import android.view.View;

/*=
 * BaseListFragment 中加载失败view 重新加载点击事件监听
 */
class FragmentReloadClickListener implements View.OnClickListener {
    final BaseListFragment fragment;
    
    FragmentReloadClickListener(BaseListFragment listDataListener) {
        fragment = listDataListener;
    }

    @Override
    public void onClick(View v) {
        fragment.hideEmptyView();
        fragment.showLoading();
        fragment.loadData(false);
    }
}
