/*
 * Maps the checked bottom-bar item to the fragment's paper region and reloads its questions. When
 * the region really changes, the stored "refresh_sequence" is reset to 0. Every selection then
 * dismisses the region popup, refreshes the region selection, stores the region id under
 * "cur_region" and calls loadData, in that order. So by the time loadData runs, paperType and both
 * stored values are already current.
 */
package com.baidu.k12edu.main;

import com.baidu.k12edu.R;
import com.baidu.k12edu.settings.StorageFactory;
import com.baidu.k12edu.main.paper.PaperType;
import com.baidu.k12edu.widget.BottomBarLayout;

/**
 * 底部导航栏选中事件监听
 */
class BottomBarListener implements BottomBarLayout.OnCheckedChangeListener {

    /**
     * The fragment whose paperType and regionPopup this listener reads and writes directly, so the
     * two share that state.
     */
    final BaseKaotiGridFragment fragment;

    BottomBarListener(BaseKaotiGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(BottomBarLayout bottomBar, int checkedId) {
        // Captured before the switch so the reset below can tell whether the region changed.
        // Picking Beijing while Beijing is already selected leaves old equal to paperType, so the
        // stored sequence is kept.
        PaperType old = fragment.paperType;

        // 任何tab选中状态变化时，都应调用网络请求获取考题
        switch (checkedId) {
            case R.id.rb_beijing:
                fragment.paperType = PaperType.BEIJING;
                break;
            case R.id.rb_shanghai:
                fragment.paperType = PaperType.SHANGHAI;
                break;
            case R.id.rb_zhejiang:
                fragment.paperType = PaperType.ZHEJIANG;
                break;
            case R.id.rb_fujian:
                fragment.paperType = PaperType.FUJIAN;
                break;
            case R.id.rb_shandong:
                fragment.paperType = PaperType.SHANDONG;
                break;
            case R.id.rb_guangdong:
                fragment.paperType = PaperType.GUANGDONG;
                break;

            case R.id.rb_hubei:
                fragment.paperType = PaperType.HUBEI;
                break;
            case R.id.rb_hunan:
                fragment.paperType = PaperType.HUNAN;
                break;
            case R.id.rb_chongqing:
                fragment.paperType = PaperType.CHONGQING;
                break;
            case R.id.rb_sichuan:
                fragment.paperType = PaperType.SICHUAN;
                break;
            case R.id.rb_shanxi:
                fragment.paperType = PaperType.SHANNXI;
                break;
            case R.id.rb_quanguoxinkebiao1:
                fragment.paperType = PaperType.QUANGUO_XINKEBIAO_1;
                break;
            case R.id.rb_quanguoxinkebiao2:
                fragment.paperType = PaperType.QUANGUO_XINKEBIAO_2;
                break;
            case R.id.rb_jiangsu:
                fragment.paperType = PaperType.JIANGSU;
                break;
            case R.id.rb_anhui:
                fragment.paperType = PaperType.ANHUI;
                break;
            case R.id.rb_tianjin:
                fragment.paperType = PaperType.TIANJIN;
                break;

            // Any id not listed falls back to QUANGUO_XINKEBIAO_1, so every branch assigns a
            // non-null region.
            default:
                fragment.paperType = PaperType.QUANGUO_XINKEBIAO_1;
                break;
        }

        // 如果地区选择发生变化了， 置 刷新起始页为0
        if (old != fragment.paperType) {
            StorageFactory.getStorage().putInt("refresh_sequence", 0);
        }

        // Dismissed on every selection, whether or not the region changed.
        if (fragment.regionPopup != null) {
            fragment.regionPopup.dismiss();
        }
        fragment.refreshRegionSelection();

        // 保存用户选择的地区
        StorageFactory.getStorage().putInt("cur_region", fragment.paperType.getId());

        // Called last, after paperType, the popup and both storage keys are updated.
        fragment.loadData();
    }

}
