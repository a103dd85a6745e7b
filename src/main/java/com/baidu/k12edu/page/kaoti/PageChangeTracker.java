/*
 * Reacts to page changes in the note pager. It logs either a page-turn or an end-page statistics
 * event. It then moves the progress menu's page indicator and progress bar, stores the new
 * position in uiPageIndex, and refreshes the title, price and share footer. Only onPageSelected
 * does any work.
 */
package com.baidu.k12edu.page.kaoti;

import android.support.v4.view.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.k12edu.utils.stat.StatisticsUtils;

class PageChangeTracker implements ViewPager.OnPageChangeListener{

    final NoteDetailFragment fragment;

    PageChangeTracker(NoteDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // 统计翻页量
        if (position != fragment.currentIndex &&
                position != fragment.pagerAdapter.getCount() -1) {
            // A page turn is logged only when the page differs from currentIndex and is not the
            // last page; the last page logs its own event.
            JSONObject params = new JSONObject();
            params.put("ctj_common_param_1", fragment.noteId);
            StatisticsUtils.onEventWithMemo(
                    "newTurnZhuangyuanNotePagePv",
                    "\u65b0\u7248\u72b6\u5143\u7b14\u8bb0\u7ffb\u9875PV",
                    NLogConstants.param3272, params);
        } else if(position == fragment.pagerAdapter.getCount() -1) {
            JSONObject params = new JSONObject();
            params.put("ctj_common_param_1", fragment.noteId);
            StatisticsUtils.onEventWithMemo(
                    "ZhuangyuanNoteEndPagePV",
                    "\u65b0\u7248\u72b6\u5143\u7b14\u8bb0\u5c3e\u9875\u5c55\u793aPV",
                    NLogConstants.param3281, params);
        }
        // 显示页面
        int uiIndex = position + 1;
        float percent = (uiIndex * 1.0f) / fragment.pagerAdapter.getCount();
        // 更新进度条上的页码指示器
        fragment.progressMenu.updatePageIndicator(uiIndex);
        fragment.progressMenu.setProgress(percent);
        // uiPageIndex keeps the zero-based position, while the indicator shows the one-based
        // number.
        fragment.uiPageIndex = position;
        fragment.updateTitleAndPrice();
        fragment.showShareFooter();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

}
