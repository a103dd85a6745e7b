/*
 * Shows a grid of papers for the selected exam region. loadData asks PaperPresenter for the
 * region's list, and PaperListListener refills the shared items list and toggles the empty view.
 * The header shows the region name and opens the region picker, and tapping a paper opens its
 * detail page with its course, region and hit rate.
 */
package com.baidu.k12edu.main.paper;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.R;
import com.baidu.k12edu.main.BaseKaotiGridFragment;
import com.baidu.k12edu.main.paper.adapter.PaperAdapter;
import com.baidu.k12edu.main.paper.newpaper.model.PaperHitRate;
import com.baidu.k12edu.main.paper.presenter.PaperPresenter;
import com.baidu.k12edu.page.paper.paperdetail.PaperDetailActivity;

import java.util.Collection;

/**
 * Description:「试卷」列表的fragment
 */
public class PaperFragment extends BaseKaotiGridFragment<PaperHitRate> {

	/**
	 * header中的title
	 */
	private TextView titleView;
    
	/**
     * 试卷的请求类
     */
    private PaperPresenter paperPresenter = new PaperPresenter();
	
	@Override
	protected final void createAdapter() {
		adapter = new PaperAdapter(getActivity(), items);
	}

	@Override
	protected final void bindListeners() {
		View headerView = View.inflate(getActivity(), R.layout.list_header_select_all_kaoqu, null);
		headerView.findViewById(R.id.select_all_layout).setOnClickListener(new SelectAllClickListener(this));
		titleView = (TextView) headerView.findViewById(R.id.select_all_text);
		// The header is added as not selectable, so the grid does not treat it as an item; only
		// its own select_all_layout listener reacts to taps.
		gridView.addHeaderView(headerView, null, false);
	}

	@Override
	protected final void loadData() {
		// 请求试卷列表
		if (paperType != null) {
			// Nothing is requested while paperType is null, so the grid keeps whatever it showed
			// before.
			paperPresenter.requestPaperList(paperType.getId(), new PaperListListener(this));
		}
	}

	@Override
	protected final void loadHeader() {
	}

	@Override
	protected final void refreshRegionSelection() {
		// titleView exists only after bindListeners has run, so a region change before that is
		// skipped.
		if (titleView != null) {
	    	titleView.setText(paperType.getName());
	    }
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions outside the current items are ignored, and so are null items below.
		if (position < 0 || position >= items.size()) {
			new StringBuilder("onItemClick, position: ").append(position).append(" out of range, return");
			return;
		}

		PaperHitRate item = (PaperHitRate) adapter.getItem(position);
		if (item == null) {
			new StringBuilder("onItemClick, position: ").append(position).append(" paperEnity is null, return");
			return;
		}

		Intent intent = new Intent(getActivity(), PaperDetailActivity.class);
		intent.putExtra("courseid", item.courseId);
		// The region id is sent as a String, while the other extras keep their field types.
		intent.putExtra("eregionId", String.valueOf(paperType.getId()));
		intent.putExtra("course", item.course);
		intent.putExtra("hitRate", item.hitRate);
		startActivity(intent);
	}

	/**
	 * The header opens the region picker; a region picked there reloads the grid.
	 */
	static class SelectAllClickListener implements View.OnClickListener {
		final PaperFragment fragment;

		SelectAllClickListener(PaperFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onClick(View v) {
			fragment.showRegionPicker();
		}
	}

	/**
	 * Fills the grid with the region's papers, or shows the empty view (a tap on it reloads).
	 */
	static class PaperListListener implements ResultCallback {
		final PaperFragment fragment;

		PaperListListener(PaperFragment fragment) {
			this.fragment = fragment;
		}

		@SuppressWarnings("unchecked")
		@Override
		public void onSuccess(int statusCode, Object result) {
			// The result can arrive after the fragment is gone, and in that case nothing is
			// touched.
			if (!fragment.isAlive()) {
				return;
			}
			fragment.hideLoading();
			fragment.refreshView.onRefreshComplete();
			// The list is refilled in place: the adapter holds this same list object.
			fragment.items.clear();
			fragment.items.addAll((Collection<PaperHitRate>) result);
			fragment.adapter.notifyDataSetChanged();
			// The empty view follows the final item count, so an empty successful result looks the
			// same as a failure.
			if (fragment.items.isEmpty()) {
				fragment.showEmpty();
			} else {
				fragment.hideEmpty();
			}
		}

		@Override
		public void onFail(int statusCode, Object result) {
			if (!fragment.isAlive()) {
				return;
			}
			fragment.hideLoading();
			fragment.refreshView.onRefreshComplete();
			// A failure leaves the existing items in place but still shows the empty view.
			fragment.showEmpty();
		}
	}
}
