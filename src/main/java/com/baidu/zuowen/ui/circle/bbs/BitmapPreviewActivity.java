/*
 * Shows the image from the "url" intent extra full screen in a zoomable ScaleView, closing at once
 * when the URL is missing or empty. Scale and view taps on the image go to helper listeners. A tap
 * on the root layout closes the activity. The image is loaded through ImageLoader2 with a callback
 * that holds this activity. The package-visible showLoading, hideLoading and showErrorView switch
 * between the spinner and the error view, which has retry and network-settings actions.
 */
package com.baidu.zuowen.ui.circle.bbs;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.zuowen.base.SlidingBackAcitivity;
import com.baidu.zuowen.common.ImageLoader2;
import com.baidu.zuowen.widget.LoadingView;
import com.baidu.zuowen.widget.image.ScaleView;

public class BitmapPreviewActivity extends SlidingBackAcitivity implements
        View.OnClickListener {
    ScaleView imageView;
    private final String TAG = BitmapPreviewActivity.class.getName();
    private final static String LOAD_FINISH_EVENT = "load_finish";
    private final static String HYBRID_PREFIX = "bdapi://hybrid?info=";
    private RelativeLayout errorView;
    private LoadingView loadingView = null;

    @Override
    protected void onInit() {
        initViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zw_activity_picpreview;
    }

    /**
     * 初始化界面和控件
     */
    public void initViews() {
        // Any exception from reading the extra is swallowed, leaving the URL empty so the check
        // below closes the activity.
        String imgUrl = "";
        try {
            imgUrl = getIntent().getStringExtra("url");

        } catch (Throwable e) {

        }
        if (imgUrl == null || imgUrl.length() == 0) {
            closeActivity();
            return;
        }

        imageView = (ScaleView) findViewById(R.id.imgview_picpreview);
        imageView.setOnScaleTapListener(new BitmapPreviewScaleTapListener(this));
        imageView.setOnViewTapListener(new BitmapPreviewViewTapListener(this));
        // Taps on the root layout reach onClick, which closes the preview.
        findViewById(R.id.relativelayout_picpreview)
                .setOnClickListener(this);
        loadingView = (LoadingView) findViewById(R.id.loadingview_picpreview);
        errorView = (RelativeLayout) findViewById(R.id.relativelayout_picpreview_error);
        // The error view's retry button gets the message TextView along with this activity, and
        // its settings link gets its own listener.
        if (errorView != null) {
            TextView errorMsgTv = (TextView) errorView
                    .findViewById(R.id.empty_view_divider_id);
            Button crefreshBt = (Button) errorView
                    .findViewById(R.id.empty_view_refresh_id);
            crefreshBt.setOnClickListener(new BitmapPreviewRetryClickListener(this, errorMsgTv));
            TextView mAdddressSetting = (TextView) errorView
                    .findViewById(R.id.empty_view_setting_network_id);

            mAdddressSetting.setOnClickListener(new BitmapPreviewSettingsClickListener(this));

        }

        loadImage(imgUrl);

    }

    /**
     * Starts an asynchronous load into the ScaleView; the outcome is reported to
     * BitmapPreviewLoadCallback, which gets this activity.
     */
    final void loadImage(String imgUrl) {
        /** 加载IMAGE */
        ImageLoader2.getInstance(EducationApplication.getInstance()).displayImage(imageView, imgUrl,
                new BitmapPreviewLoadCallback(this));
    }

    private void closeActivity() {
        finish();
    }

    @Override
    public void onClick(View v) {
        closeActivity();
    }

    /**
     * Replaces the spinner with the error view and stops its animation.
     */
    final void showErrorView() {
        errorView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        loadingView.stopLoading();
    }

    final void hideLoading() {
        loadingView.setVisibility(View.GONE);
        loadingView.stopLoading();
    }

    /**
     * Starts the spinner and hides any earlier error view.
     */
    final void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.startLoading();
        errorView.setVisibility(View.GONE);
    }




}
