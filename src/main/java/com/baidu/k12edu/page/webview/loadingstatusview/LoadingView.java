/*
 * Loading view inflated from widget_loading_view into itself, with a light background set on this
 * layout. show and hide switch between VISIBLE and GONE.
 */
package com.baidu.k12edu.page.webview.loadingstatusview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.k12edu.R;
import com.baidu.k12edu.page.webview.callback.LoadingIndicator;

public class LoadingView extends LinearLayout implements LoadingIndicator {


    public LoadingView(Context context) {
        super(context);
        // inflate with a root returns that root, so v is this LoadingView and the background goes
        // on the whole view.
        View v = View.inflate(context, R.layout.widget_loading_view, this);
        v.setBackgroundResource(R.color.color_fffafafa);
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
