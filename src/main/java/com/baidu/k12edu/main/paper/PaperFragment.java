package com.baidu.k12edu.main.paper;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.baidu.k12edu.R;
import com.baidu.k12edu.main.BaseKaotiGridFragment;
import com.baidu.k12edu.main.paper.adapter.PaperAdapter;
import com.baidu.k12edu.main.paper.model.PaperEntity;
import com.baidu.k12edu.main.paper.presenter.PaperPresenter;
import com.baidu.k12edu.page.paper.PaperDetailActivity;

/**
 * Description:「试卷」列表的fragment
 */
public class PaperFragment extends BaseKaotiGridFragment<PaperEntity> {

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
		adapter = new PaperAdapter(getActivity(), dataList);
	}

	@Override
	protected final void initHeader() {
		// The header is added as not selectable, so taps on it don't act as item clicks.
		View headerView = View.inflate(getActivity(), R.layout.list_header_select_all_kaoqu, null);
		headerView.findViewById(R.id.select_all_layout).setOnClickListener(new SelectAllClickListener(this));
		titleView = (TextView) headerView.findViewById(R.id.select_all_text);
		gridView.addHeaderView(headerView, false);
	}

	@Override
	protected final void loadPapers() {
		// 请求试卷列表
		if (currentRegion != null) {
			// Nothing is requested until a region is chosen.
			paperPresenter.requestPaperList(currentRegion.getId(), new PaperListListener(this));
		}
	}

	@Override
	protected final void updateHeaderTitle() {
		// titleView is null until initHeader runs. currentRegion is read without a null check, so
		// it must be set before this is called.
		if (titleView != null) {
	    	titleView.setText(currentRegion.getName());
	    }
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions outside dataList are ignored, as is a null item, so a tap never starts the
		// detail page without a paper.
		if (position < 0 || position >= dataList.size()) {
			new StringBuilder("onItemClick, position: ").append(position).append(" out of range, return");
			return;
		}

		PaperEntity item = (PaperEntity) adapter.getItem(position);
		if (item == null) {
			new StringBuilder("onItemClick, position: ").append(position).append(" paperEnity is null, return");
			return;
		}

		Intent intent = new Intent(getActivity(), PaperDetailActivity.class);
		intent.putExtra("courseid", item.courseId);
		// The region id is passed as a String, unlike the other extras, which keep their field
		// types.
		intent.putExtra("eregionId", String.valueOf(currentRegion.getId()));
		intent.putExtra("course", item.course);
		intent.putExtra("hitRate", item.hitRate);
		startActivity(intent);
	}
}
