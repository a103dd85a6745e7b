/*
 * Full error view inflated from widget_loading_error_view into itself. Tapping its
 * ll_widget_error_view area calls onLoadReset on the listener handed over through callRefresh.
 * show and hide switch between VISIBLE and GONE, so a hidden view takes no layout space.
 */
package com.baidu.k12edu.page.webview.loadingstatusview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.k12edu.R;
import com.baidu.k12edu.page.webview.PageLoadListener;
import com.baidu.k12edu.page.webview.callback.LoadingStatus;

public class LoadingErrorView extends LinearLayout implements LoadingStatus {

    /**
     * Set by callRefresh and read by ErrorRetryClickListener; it must be set before the error area
     * is tapped.
     */
    PageLoadListener refreshAction;

    public LoadingErrorView(Context context) {
        super(context);
        View.inflate(context, R.layout.widget_loading_error_view, this);

        findViewById(R.id.ll_widget_error_view).setOnClickListener(new ErrorRetryClickListener(this));
    }



    @Override
    public void show() {
        setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        setVisibility(View.GONE);
    }

    @Override
    public void callRefresh(PageLoadListener refreshAction) {
        this.refreshAction = refreshAction;
    }

    @Override
    public View getView() {
        return this;
    }
}
