package com.baidu.k12edu.page.oto.data;

/**
 * Load state of a paged screen: set to loading when its first request starts.
 */
public class PageLoadState {
    public static final int STATE_LOADING = 1;

    private int state;

    public void setLoading() {
        state = STATE_LOADING;
    }
}
