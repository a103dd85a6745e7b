/*
 * Wraps an AbsListView scroll listener so that scrolling pauses pending change checks and stopping
 * starts one. When the list returns to idle, it asks the ChangeListener to re-examine the list
 * with a delay of 5. When the list leaves idle, it calls stopRunnable for that list. Both scroll
 * callbacks are forwarded to the wrapped listener when one is set.
 */
package com.baidu.two.activityutil.listener;

import android.view.View;
import android.widget.AbsListView;

import com.baidu.two.activityutil.model.ViewInfo;

public class LocalOnScrollChangeListener implements AbsListView.OnScrollListener {

    int initialPosition = -1;
    ViewInfo viewTag;
    AbsListView.OnScrollListener scrollListener;
    boolean scrolled = false;
    boolean stateChanged = false;
    /**
     * Previous scroll state. Starting at -1 means the very first non-idle state does not call
     * stopRunnable, since it is not a move out of idle.
     */
    int scrollState = -1;
    ChangeListener listener;
    public LocalOnScrollChangeListener(ViewInfo viewTag, AbsListView.OnScrollListener scrollListener, ChangeListener listener) {
        this.viewTag = viewTag;
        this.scrollListener = scrollListener;
        this.listener = listener;
    }

    public void setViewTag(ViewInfo viewTag) {
        this.viewTag = viewTag;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                //the view has stopped scrolling
                if (null != viewTag) {
                    View listView = viewTag.getView();
                    if (null != listView && null != listener) {
                        listener.onViewChanged(listView, 5);
                    }
                }
                break;
            default:
                // Only the move out of idle stops pending work; going from touch scroll to fling
                // does not call it again.
                if (this.scrollState == SCROLL_STATE_IDLE) {
                    if (null != viewTag) {
                        View listView = viewTag.getView();
                        if (null != listView && null != listener) {
                            listener.stopRunnable(listView);
                        }
                    }
                }
                break;
        }

        // Stored before forwarding, so the next callback compares against this state.
        this.scrollState = scrollState;

        if (null != scrollListener) {
            stateChanged = true;
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if (null != scrollListener) {
            scrolled = true;
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
                    totalItemCount);
        }
    }
}
