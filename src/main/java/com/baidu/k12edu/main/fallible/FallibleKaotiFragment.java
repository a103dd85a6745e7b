/*
 * Shows, in a grid, the courses with error-prone questions for the selected province, filling the
 * hooks of BaseKaotiGridFragment. bindListeners adds a header whose region row opens the province
 * picker through ChangeRegionClickListener. loadData asks FallibleKaotiManager for the province's
 * course errors. FallibleLoadCallback then replaces items and refreshes the adapter. Tapping a
 * course opens KaotiDetailActivity with that course's question ids.
 */
package com.baidu.k12edu.main.fallible;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.R;
import com.baidu.k12edu.main.BaseKaotiGridFragment;
import com.baidu.k12edu.main.fallible.adapter.FallibleKaotiGridAdapter;
import com.baidu.k12edu.main.fallible.manager.FallibleKaotiManager;
import com.baidu.k12edu.main.fallible.model.FallibleCourse;
import com.baidu.k12edu.page.kaoti.KaotiDetailActivity;

public class FallibleKaotiFragment extends BaseKaotiGridFragment<FallibleCourse> {

    /**
     * One manager per fragment; every loadData call goes through it.
     */
    private FallibleKaotiManager model = new FallibleKaotiManager();
    private static final String TAG3 = "PaperFragment";
    private TextView regionText;

    public FallibleKaotiFragment() {
    }

    @Override
    protected void createAdapter() {
        adapter = new FallibleKaotiGridAdapter(getActivity(), items);
    }

    @Override
    protected void bindListeners() {
        // 顶部 - 地区
        View view = View.inflate(getActivity(), R.layout.layout_shuati_gridview_header, null);
        View changeRegionLayout = view.findViewById(R.id.ll_change_region);
        // The click only calls reload(), which shows the province picker rather than fetching data
        // itself.
        changeRegionLayout.setOnClickListener(new ChangeRegionClickListener(this));
        // Kept so that refreshRegionSelection can later write the province name into the header.
        regionText = (TextView) view.findViewById(R.id.tv_change_region);
        gridView.addHeaderView(view, null, false);
    }

    @Override
    protected void loadHeader() {
    }

    @Override
    protected void loadData() {
        // 整个列表数据
        if (provinceType == null) {
            Logger2.log(TAG3, "getData, mCurProvince is null, return");
            return;
        }
        model.loadCourseErrors(provinceType.getId(), new FallibleLoadCallback(this));
    }

    @Override
    protected void refreshRegionSelection() {
        // regionText is null until bindListeners has run, so earlier calls do nothing.
        if (regionText != null)
            regionText.setText(provinceType.getName());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions outside items are logged and ignored.
        if (position >= 0 && position < items.size()) {
            FallibleCourse fallibleEntity = (FallibleCourse) adapter.getItem(position);
            if (fallibleEntity == null) {
                Logger2.log(TAG3, "onItemClick, position: " + position + " fallibleEntity is null, return");
                return;
            } else if (fallibleEntity.questionIds == null || fallibleEntity.questionIds.length == 0) {
                Logger2.log(TAG3, "onItemClick, position: " + position + " fallibleEntity.mIds is null, return");
                showToast(getString(R.string.paper_not_exist));
                return;
            }

            // 进入易错题详情页面
            Intent intent = new Intent(getActivity(), KaotiDetailActivity.class);
            intent.putExtra("from", 9);
            intent.putExtra("kaotiIds", fallibleEntity.questionIds);
            // 容错总数特殊
            intent.putExtra("yicuo_total", fallibleEntity.allQuestionTotal);
            startActivity(intent);

        } else {
            Logger2.log(TAG3, "onItemClick, position: " + position + " out of range, return");
        }
    }

    /**
     * Package-private so the click listener in this package can call it.
     */
    final void reload() {
        showProvincePicker();
    }

}
