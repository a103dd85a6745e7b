/*
 * A ScrollView that reports each scroll position change to one optional listener, passing the new
 * horizontal and vertical offsets after ScrollView has handled the change. Setting a new listener
 * replaces the old one, and null stops the reports.
 */
package com.baidu.k12edu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 滑动监听类
 *
 */
public class ObservableScrollView extends ScrollView {


    public static interface OnScrollListener {
        void onScrolled(int l, int t);
    }

    OnScrollListener scrollListener;

    public void setOnScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // The report fires on every offset change, whether it comes from touch or from code.
        if (scrollListener != null) {
            scrollListener.onScrolled(l, t);
        }
    }
}
