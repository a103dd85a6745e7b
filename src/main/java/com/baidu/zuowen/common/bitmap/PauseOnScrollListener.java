/*
 * Stops image loading while a list scrolls and starts it again when scrolling ends. Each scroll
 * event runs the pause or resume step first, then goes to the optional delegate listener.
 * Callbacks with no matching state, and all onScroll calls, are only forwarded.
 */
package com.baidu.zuowen.common.bitmap;

import android.widget.AbsListView;

import com.baidu.zuowen.base.task.ImageTaskManager;

public class PauseOnScrollListener implements AbsListView.OnScrollListener {

    private ImageTaskManager taskManager;
    private final boolean pauseOnTouchScroll;
    private final boolean pauseOnFling;
    private final AbsListView.OnScrollListener delegateListener;

    /**
     * Same as the full constructor with no delegate, so only pausing and resuming happen.
     */
    public PauseOnScrollListener(ImageTaskManager taskManager, boolean pauseOnTouchScroll, boolean pauseOnFling) {
        this(taskManager, pauseOnTouchScroll, pauseOnFling, null);
    }

    public PauseOnScrollListener(ImageTaskManager taskManager, boolean pauseOnTouchScroll, boolean pauseOnFling, AbsListView.OnScrollListener customListener) {
        this.taskManager = taskManager;
        this.pauseOnTouchScroll = pauseOnTouchScroll;
        this.pauseOnFling = pauseOnFling;
        this.delegateListener = customListener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // Resumes on every idle state, whether or not either pause flag is set.
                taskManager.resume();
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                if (pauseOnTouchScroll) {
                    taskManager.pause();
                }
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                if (pauseOnFling) {
                    taskManager.pause();
                }
                break;
        }
        // The delegate runs after the task manager has been paused or resumed.
        if (delegateListener != null) {
            delegateListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (delegateListener != null) {
            delegateListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
