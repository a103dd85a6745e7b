/*
 * Receives a BaseListFragment's load results and posts runnables that apply them on the UI thread.
 * Results arriving while the fragment is detached are dropped, and the extra data argument is
 * ignored.
 */
package com.baidu.k12edu.widget;

import java.util.List;

/*=
 * BaseListFragment 列表控件 添加数据监听类
 */
class FragmentListLoadDataListener implements IListLoadDataListener {
    
    final BaseListFragment fragment;
    
    FragmentListLoadDataListener(BaseListFragment listLoadDataListener) {
        fragment = listLoadDataListener;
    }

    @Override
    public void onDataLoaded(List list, int total, Object data) {
        // Attachment is checked here and again inside the runnable, since the fragment can detach
        // between posting and running.
        if (fragment.isAttached()) {
            fragment.runOnUiThread(new FragmentDataLoadedRunnable(this, list, total));
        }
    }

    @Override
    public void onLoadFailed(int status) {
        if (fragment.isAttached()) {
            fragment.runOnUiThread(new FragmentLoadFailedRunnable(this, status));
        }
    }
}
