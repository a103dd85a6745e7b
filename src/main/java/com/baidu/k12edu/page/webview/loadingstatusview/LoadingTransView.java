/*
 * Loading view inflated from widget_loading_trans_view into itself. show and hide switch between
 * VISIBLE and GONE, and getView returns this layout so a caller can add it to a parent.
 */
package com.baidu.k12edu.page.webview.loadingstatusview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.k12edu.R;
import com.baidu.k12edu.page.webview.callback.LoadingIndicator;

public class LoadingTransView extends LinearLayout implements LoadingIndicator {

    public LoadingTransView(Context context) {
        super(context);
        View.inflate(context, R.layout.widget_loading_trans_view, this);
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
    public View getView() {
        return this;
    }

}
