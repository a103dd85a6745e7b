/*
 * Loading-state page that inflates its layout into itself and meets LoadingPage by returning
 * itself and toggling its own visibility.
 */
package com.baidu.k12edu.page.webview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.k12edu.R;
import com.baidu.k12edu.page.webview.state.LoadingPage;

public class LoadingView extends LinearLayout implements LoadingPage {

	public LoadingView(Context context) {
		super(context);
		inflate(context, R.layout.loading_view, this);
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
		// GONE rather than INVISIBLE, so the hidden view takes no space in its parent.
		this.setVisibility(View.GONE);
	}

}
