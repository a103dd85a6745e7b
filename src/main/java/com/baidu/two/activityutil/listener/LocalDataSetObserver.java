/*
 * Watches an adapter's data set and, on each change, asks the ChangeListener to re-examine the
 * view held by the ViewInfo with a delay of 50. Invalidation is ignored.
 */
package com.baidu.two.activityutil.listener;

import android.database.DataSetObserver;
import android.view.View;

import com.baidu.two.activityutil.model.ViewInfo;

public class LocalDataSetObserver extends DataSetObserver {

    public long activityCode;
    public ViewInfo viewTag;
    ChangeListener listener;
    public LocalDataSetObserver(ViewInfo viewTag, ChangeListener listener) {
        this.viewTag = viewTag;
        this.listener = listener;
    }

    @Override
    public void onChanged() {
        // Nothing is reported once the tag or its view is gone, or without a listener.
        if (null != viewTag) {
            View view = viewTag.getView();
            if (null != view && null != listener) {
                listener.onViewChanged(view, 50);
            }
        }
    }

    @Override
    public void onInvalidated() {
    }
}
