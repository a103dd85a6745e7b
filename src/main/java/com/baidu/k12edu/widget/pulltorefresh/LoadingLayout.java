package com.baidu.k12edu.widget.pulltorefresh;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.k12edu.R;

/**
 * 下拉刷新的提示条：进度圈、提示语（下拉 / 松开 / 刷新中）和上次更新时间。
 */
public class LoadingLayout extends LinearLayout {
    private final ProgressBar progressBar;
    private final TextView labelView;
    private final TextView subLabelView;
    private CharSequence pullLabel;
    private CharSequence refreshingLabel;
    private CharSequence releaseLabel;
    private boolean releaseToRefresh;

    public LoadingLayout(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        labelView = new TextView(context);
        subLabelView = new TextView(context);
        texts.addView(labelView);
        texts.addView(subLabelView);
        addView(texts);
        pullLabel = context.getString(R.string.pulltofresh_start_pull);
        refreshingLabel = context.getString(R.string.pulltofresh_refreshing);
        releaseLabel = context.getString(R.string.pulltofresh_refresh_release);
        reset();
    }

    void pullToRefresh() {
        releaseToRefresh = false;
        labelView.setText(pullLabel);
    }

    void releaseToRefresh() {
        releaseToRefresh = true;
        labelView.setText(releaseLabel);
    }

    boolean isReleaseToRefresh() {
        return releaseToRefresh;
    }

    void refreshing() {
        releaseToRefresh = false;
        progressBar.setVisibility(View.VISIBLE);
        labelView.setText(refreshingLabel);
    }

    void reset() {
        releaseToRefresh = false;
        progressBar.setVisibility(View.INVISIBLE);
        labelView.setText(pullLabel);
    }

    public CharSequence getLabel() {
        return labelView.getText();
    }

    public void setPullLabel(CharSequence label) {
        if (TextUtils.equals(labelView.getText(), pullLabel)) {
            labelView.setText(label);
        }
        pullLabel = label;
    }

    public void setRefreshingLabel(CharSequence label) {
        refreshingLabel = label;
    }

    public void setReleaseLabel(CharSequence label) {
        releaseLabel = label;
    }

    public void setLastUpdatedLabel(CharSequence label) {
        subLabelView.setText(label);
        subLabelView.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
    }

    public void setTextColor(ColorStateList color) {
        labelView.setTextColor(color);
        subLabelView.setTextColor(color);
    }
}
