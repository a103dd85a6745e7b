/*
 * Loading view that plays loading.gif from the app assets in the img_content ImageView of
 * widget_loading_view_gif. show and hide switch between VISIBLE and GONE, and getView returns this
 * layout.
 */
package com.baidu.k12edu.page.webview.loadingstatusview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.k12edu.R;
import com.baidu.k12edu.page.webview.callback.LoadingIndicator;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

public class LoadingViewGif extends LinearLayout implements LoadingIndicator {

    private final ImageView gifView;

    public LoadingViewGif(Context context) {
        super(context);
        View.inflate(context, R.layout.widget_loading_view_gif, this);
        gifView = (ImageView)findViewById(R.id.img_content);
        // If loading.gif cannot be read, the stack trace is printed and the ImageView keeps what
        // the layout gave it; show and hide still work.
        try {
            gifView.setImageDrawable(new GifDrawable(context.getAssets(), "loading.gif"));
        } catch (IOException e) {
            e.printStackTrace();
        }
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
