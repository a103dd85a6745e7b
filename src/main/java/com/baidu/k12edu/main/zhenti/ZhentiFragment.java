/*
 * Shows the exam paper grid for the chosen province, with a header whose region link opens the
 * province picker. loadData sends the province id through ZhentiManager, and RegionDataCallback
 * fills the shared items list and refreshes the adapter. Tapping a cell opens KaotiDetailActivity
 * with that paper's url, and refreshRegionSelection writes the province name into the header.
 */
package com.baidu.k12edu.main.zhenti;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.R;
import com.baidu.k12edu.main.BaseKaotiGridFragment;
import com.baidu.k12edu.main.zhenti.adapter.ZhentiGridAdapter;
import com.baidu.k12edu.main.zhenti.entity.ZhentiEntity;
import com.baidu.k12edu.main.zhenti.manager.ZhentiManager;
import com.baidu.k12edu.page.kaoti.KaotiDetailActivity;

/**
 * 真题 - 首页
 */
public class ZhentiFragment extends BaseKaotiGridFragment<ZhentiEntity> {

    private static final String TAG5 = "ZhentiFragment";

    private ZhentiManager zhentiManager;
    private TextView regionText;
    
    public ZhentiFragment() {
        super();
        // The manager is built once per fragment and reused for every reload.
        zhentiManager = new ZhentiManager();
    }
    
    @Override
    protected void createAdapter() {
        adapter = new ZhentiGridAdapter(getActivity(), items);
    }

    @Override
    protected void bindListeners() {
        View headerView = View.inflate(getActivity(), R.layout.layout_shuati_gridview_header, null);
        headerView.findViewById(R.id.ll_change_region).setOnClickListener(new ChangeRegionListener(this));
        // regionText is kept so refreshRegionSelection can update it later; it stays null until
        // bindListeners runs, hence the null check there.
        regionText = (TextView) headerView.findViewById(R.id.tv_change_region);
        // 将listview头部，加到GridView上
        gridView.addHeaderView(headerView, null, false);
    }

    @Override
    protected void loadHeader() {
        
    }

    @Override
    protected void loadData() {
        // Without a chosen province there is no id to request, so nothing loads.
        if (provinceType==null) {
            Logger2.log(TAG5, "getData, mCurProvince is null, return");
            return;
        }
        
        zhentiManager.loadCourses(provinceType.getId(), new RegionDataCallback(this));
    }
    
    /**
     * 刷新区域选择状态
     */
    @Override
    protected void refreshRegionSelection() {
        if (regionText!=null) {
            regionText.setText(provinceType.getName());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (position<0 || position>=items.size()) {
            Logger2.log(TAG5, "onItemClick, position: " + position + " out of range, return");
            return;
        }
        
        ZhentiEntity zhentiEntity = (ZhentiEntity) adapter.getItem(position);
        if (zhentiEntity==null) {
            Logger2.log(TAG5, "onItemClick, position: " + position + " zhentiEntity is null, return");
            return;
        }
        
        // An entry without a url has no paper to open, so the user sees a toast instead of an
        // empty detail page.
        if (TextUtils.isEmpty(zhentiEntity.url)) {
            Logger2.log(TAG5, "onItemClick, position: " + position + " zhentiEntity.url is empty, return");
            showToast(getString(R.string.paper_not_exist));
            return;
        }

        Intent intent = new Intent(getActivity(), KaotiDetailActivity.class);
        intent.putExtra("from", 8);
        intent.putExtra("paper_url", zhentiEntity.url);
        intent.putExtra("sourseTabPage", 40);
        startActivity(intent);
    }
    
    /**
     * Called from ChangeRegionListener; package-private and final, so only classes in this package
     * can reach it and no subclass can change it.
     */
    final void onChangeRegionClick() {
        showProvincePicker();
    }
    
}
