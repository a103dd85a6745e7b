/*
 * First-run guide screen with two pages in a pager that cannot be swiped. Page 0 is an intro whose
 * start button jumps to the subject page. Page 1 holds a grid of subjects backed by
 * SubjectGridAdapter. Both pages share the leave button, which logs which page it was pressed on,
 * marks the guide as done in storage and replaces this screen with MainActivity. All page views
 * are built once in initViews and kept in a list that the pager adapter only attaches and
 * detaches.
 */
package com.baidu.k12edu.page.guide;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.commonx.nlog.StatisticsManager;
import com.baidu.commonx.util.DelayedTask;
import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationActivity;
import com.baidu.k12edu.main.MainActivity;
import com.baidu.k12edu.page.guide.subject.SubjectGridAdapter;
import com.baidu.k12edu.settings.StorageFactory;
import com.baidu.k12edu.widget.CustomScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页Activity
 */
public class GuideActivity extends EducationActivity implements View.OnClickListener {

    /**
     * viewPager 不可左右滑动，使用指定代码代替
     */
    private CustomScrollViewPager viewPager;

    /**
     * Number of pages built by createPages; index 0 gets the intro layout and every other index
     * gets the subject layout, so a larger value would add more subject pages.
     */
    private int pageCount = 2;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initViews() {
        viewPager = (CustomScrollViewPager) findViewById(R.id.vp_guide);
        viewPager.setCanScroll(false);
        // Pages are inflated up front, so each view exists before the pager asks for it and is
        // reused when it is detached and added again.
        GuidePagerAdapter adapter = new GuidePagerAdapter(createPages());
        viewPager.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsManager.getInstance().sendEvent("bd_statistics_guide_show",
                new Object[]{"act_id", NLogConstants.param3119});
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the intro page sets this listener, so this case always starts from page 0.
            case R.id.tv_start_subject:
                scrollToLastPage();
                StatisticsManager.getInstance().sendEvent("bd_statistics_guide_click_start_tifen_plan",
                        new Object[]{"act_id", NLogConstants.param3108});
                break;

            case R.id.tv_leave:
                // The current page tells the two exits apart: 0 is the intro, anything else is the
                // subject page.
                if (viewPager.getCurrentItem() == 0) {
                    StatisticsManager.getInstance().sendEvent("bd_statistics_guide_click_leave_from_first",
                            new Object[]{"act_id", NLogConstants.param3109});
                } else {
                    StatisticsManager.getInstance().sendEvent("bd_statistics_guide_click_leave_from_subject",
                            new Object[]{"act_id", NLogConstants.param3110});
                }
                // The guide is flagged as complete before leaving; SubjectClickListener sets the
                // same flag when a logged-in user picks a subject.
                StorageFactory.getStorage().putBoolean("complete_1_to_1_guide", true);
                openMainActivity();
                DelayedTask.schedule("1", 500L);
                break;
            default:
                break;
        }
    }

    /**
     * 创建某个页面的视图
     *
     * @param index 页面索引
     */
    @SuppressWarnings("deprecation")
    private View createPageView(int index) {
        RelativeLayout pageView = null;
        switch (index) {
            case 0:
                pageView = (RelativeLayout) getLayoutInflater().inflate(R.layout.layout_guide_page,
                        null);
                TextView tvInfo = (TextView) pageView.findViewById(R.id.tv_info);
                SpannableString spannableString = new SpannableString(getString(R.string.guide_info));
                // Colours the characters at offsets 5 and 6 (the end offset 7 is exclusive), so
                // the guide_info string must be at least 7 characters long or setSpan throws.
                spannableString.setSpan(
                        new ForegroundColorSpan(getResources().getColor(R.color.color_fffec42b)), 5, 7,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvInfo.setText(spannableString);

                pageView.findViewById(R.id.tv_start_subject).setOnClickListener(this);
                break;

            // Reached for every index other than 0.
            default:
                pageView = (RelativeLayout) getLayoutInflater().inflate(R.layout.layout_guide_page_subject, null);
                GridView gvSubject = (GridView) pageView.findViewById(R.id.gv_subject);
                SubjectGridAdapter subjectGridAdapter = new SubjectGridAdapter(this);
                gvSubject.setAdapter(subjectGridAdapter);
                break;
        }
        // Both page layouts must contain tv_leave, or findViewById returns null and this line
        // throws.
        pageView.findViewById(R.id.tv_leave).setOnClickListener(this);
        return pageView;
    }

    /**
     * 创建所有页面视图
     */
    private List<View> createPages() {
        // The initial capacity is pageCount, so the list never grows.
        final List<View> pages = new ArrayList<View>(pageCount);
        for (int i = 0; i < pageCount; i++) {
            pages.add(createPageView(i));
        }
        return pages;
    }

    /**
     * 打开主Activity, 然后关闭自己
     */
    private void openMainActivity() {
        //打开首页
        Intent intent = new Intent(GuideActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    private void scrollToLastPage() {
        if (viewPager != null) {
            // The last index comes from the pager's attached child views, not from the adapter
            // count; with two pages the pager also attaches the neighbour of the current page, so
            // the count is 2 and the target is item 2 - 1 = 1.
            viewPager.setCurrentItem(viewPager.getChildCount() - 1, true);
        }
    }

    /**
     * Adapter over the fixed list of prebuilt views, where each page view is also its own key
     * object.
     */
    private class GuidePagerAdapter extends PagerAdapter {

        private List<View> pages;

        public GuidePagerAdapter(List<View> pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // Identity comparison works because instantiateItem returns the page view itself as
            // the key.
            return view == obj;
        }

        /**
         * Only detaches the view; it stays in the list and is added again when the page comes
         * back.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(pages.get(position));
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(pages.get(position), 0);
            return pages.get(position);
        }
    }
}
