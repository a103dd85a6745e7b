/*
 * Screen that shows the learn-path list. initViews looks up the title, list, empty and loading
 * views, and sets the list to pull from the end only. It then creates a main-looper handler and
 * the adapter, builds the loader with a callback, and starts loading. The callback posts its
 * results through the handler and the adapter, so both must exist before loadItems runs. Tapping
 * the title bar finishes the activity.
 */
package com.baidu.k12edu.page.learnpath;

import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.commonx.base.app.BaseActivity;
import com.baidu.k12edu.R;
import com.baidu.k12edu.page.learnpath.adapter.LearnPathAdapter;
import com.baidu.k12edu.page.learnpath.loader.LearnPathLoader;
import com.baidu.k12edu.widget.pulltorefresh.PullToRefreshBase;
import com.baidu.k12edu.widget.pulltorefresh.PullToRefreshListView;

public class LearnPathActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout titleLayout;

	private PullToRefreshListView listView;

	private RelativeLayout emptyView;

	private RelativeLayout loadingView;

	private LearnPathLoader presenter;

	/**
	 * Package-visible so the load runnable can set its data.
	 */
	LearnPathAdapter adapter;

	/**
	 * Bound to the main looper; load results are posted here before the views are touched.
	 */
	Handler handler;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_learnpath;
	}

	@Override
	protected void initViews() {

		titleLayout = (RelativeLayout) findViewById(R.id.rl_title_layout);

		listView = (PullToRefreshListView) findViewById(R.id.lv_learnpath);

		emptyView = (RelativeLayout) findViewById(R.id.rl_emptyview);

		loadingView = (RelativeLayout) findViewById(R.id.rl_loadingview);

		// Only pulling from the end of the list is enabled.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

		listView.setOnRefreshListener(new LearnPathRefreshListener(this));

		handler = new Handler(getMainLooper());

		adapter = new LearnPathAdapter(this);

		listView.setAdapter(adapter);

		// click
		titleLayout.setOnClickListener(this);
		// Registered as a click target, but onClick acts only on the title id.
		emptyView.setOnClickListener(this);

		presenter = new LearnPathLoader(new LearnPathLoadCallback(this));

		// Starts loading last, after the handler and adapter it depends on are set.
		presenter.loadItems();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_title_layout:
				finish();
				break;
		}
	}

	/**
	 * These four toggles are driven by the load callback and runnable, on the main thread.
	 */
	public void hideLoading() {
		loadingView.setVisibility(View.GONE);
	}

	public void showLoading() {
		loadingView.setVisibility(View.VISIBLE);
	}

	public void hideEmptyView() {
		emptyView.setVisibility(View.GONE);
	}

	public void showEmptyView() {
		emptyView.setVisibility(View.VISIBLE);
	}

}
