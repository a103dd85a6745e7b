/*
 * Error-state page for web content that inflates its layout into itself and shows or hides itself
 * by changing its own visibility. It keeps a listener that the retry click handler can reach
 * through this view.
 */
package com.baidu.k12edu.page.webview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.k12edu.R;
import com.baidu.k12edu.page.webview.state.LoadingErrorPage;

public class LoadingErrorView extends LinearLayout implements
		LoadingErrorPage {

	/**
	 * Stays null until setListener runs.
	 */
	LoadingErrorListener listener;

	public LoadingErrorView(Context context) {
		super(context);
		inflate(context, R.layout.loading_error_view, this);
		// The click handler gets this view rather than the listener, so a listener set after
		// construction can still be reached.
		this.findViewById(R.id.tv_load_error).setOnClickListener(new RetryClickListener(this));
	}

	@Override
	public final View getView() {
		return this;
	}

	@Override
	public final void show() {
		this.setVisibility(View.VISIBLE);
	}

	@Override
	public final void hide() {
		this.setVisibility(View.GONE);
	}

	@Override
	public final void setListener(LoadingErrorListener listener) {
		this.listener = listener;
	}
}
