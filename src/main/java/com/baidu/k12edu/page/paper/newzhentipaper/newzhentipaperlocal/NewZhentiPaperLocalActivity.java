/*
 * Lists papers for one province and year. initViews reads the province and year from the launching
 * Intent, wires the list, adapter and click handlers, shows the loading view and asks
 * LocalPaperManager to fetch. PaperLoadCallback later fills the adapter or shows the empty view.
 * ItemClickListener reads context, adapter and provinceId from this activity, so those fields are
 * package-visible.
 */
package com.baidu.k12edu.page.paper.newzhentipaper.newzhentipaperlocal;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationActivity;
import com.baidu.k12edu.page.paper.newzhentipaper.newzhentipaperlocal.adapter.PaperListAdapter;
import com.baidu.k12edu.page.paper.newzhentipaper.newzhentipaperlocal.manager.LocalPaperManager;

public class NewZhentiPaperLocalActivity extends EducationActivity implements View.OnClickListener {

	Context context;

	private ListView listView;

	private RelativeLayout loadingView;

	private RelativeLayout emptyView;

	private LinearLayout errorView;

	PaperListAdapter adapter;

	String provinceId;

	private String year;

	private LocalPaperManager manager;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_new_zhenti_paper;
	}

	@Override
	protected void initViews() {
		// context must be set before the adapter and the click listener use it.
		context = this;
		// Missing extras still become strings: no year gives "0" and no province gives "-1", and
		// these go to the server as is.
		year = (getIntent().getIntExtra("year", 0)) + "";
		provinceId = getIntent().getIntExtra("province_id", -1) + "";
		listView = (ListView) findViewById(R.id.new_zhenti_paper_listview);
		emptyView = (RelativeLayout) findViewById(R.id.new_zhenti_paper_empty_view);
		errorView = (LinearLayout) findViewById(R.id.ll_widget_error_view);
		loadingView = (RelativeLayout) findViewById(R.id.new_zhenti_paper_loading_view);
		ImageView back = (ImageView) findViewById(R.id.iv_titlebar_back);
		TextView title = (TextView) findViewById(R.id.tv_titlebar_title);
		back.setOnClickListener(this);
		title.setText(getString(R.string.new_paper_zhenti_title_local));
		title.setOnClickListener(this);
		errorView.setOnClickListener(this);
		listView.setOnItemClickListener(new ItemClickListener(this));

		adapter = new PaperListAdapter(context);
		listView.setAdapter(adapter);
		manager = new LocalPaperManager();
		// Loading is shown before the request, and the callback hides it on both success and
		// failure.
		showLoading();
		loadData();
	}


	private void loadData() {
		manager.loadPapers(provinceId, year, new PaperLoadCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.tv_titlebar_title:
			case R.id.iv_titlebar_back:
				finish();
				break;
			// Tapping the error view retries: the empty view is hidden and loading is shown again
			// before a fresh request.
			case R.id.ll_widget_error_view:
				hideEmpty();
				showLoading();
				loadData();
				break;
		}
	}

	protected void showLoading() {
		loadingView.setVisibility(View.VISIBLE);
	}

	protected void hideLoading() {
		loadingView.setVisibility(View.GONE);
	}

	protected void showEmpty(){
		emptyView.setVisibility(View.VISIBLE);
	}

	protected void hideEmpty(){
		emptyView.setVisibility(View.GONE);
	}
}
