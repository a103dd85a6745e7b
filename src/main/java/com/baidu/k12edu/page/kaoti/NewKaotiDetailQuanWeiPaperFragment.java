/*
 * Shows every question of one paper in analysis-only mode, with the report view also given a fixed
 * kaoti type. onBundleReady reads the paper id, title, course name, source page and tab flag, sets
 * the title, sets up the report view and requests the whole paper at once. initDataViews and
 * onRefreshData repeat that request, and card changes make no request. A static list of portrait
 * ids is read once from an asset file and shared by all instances; applyGuideType draws from it.
 */
package com.baidu.k12edu.page.kaoti;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.baidu.commonx.util.FileUtils;
import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.R;
import com.baidu.k12edu.page.kaoti.newwidget.NewKaotiDetailBaseFragment;
import com.baidu.k12edu.page.kaoti.widget.KaotiCardTaotiFooterView;
import com.baidu.k12edu.page.kaoti.widget.KaotiReportTaotiFooterView;
import com.baidu.mobstat.StatService;

import java.util.HashSet;
import java.util.Random;

public class NewKaotiDetailQuanWeiPaperFragment extends NewKaotiDetailBaseFragment{

    private String paperId;

    /**
     * Static and equal to Integer.MAX_VALUE, so each request asks for the whole paper and
     * onCardIndexChange has nothing to load.
     */
    private static int paperPageSize = Integer.MAX_VALUE;

    private static final String TAG = "NewKaotiDetailPaperFragment";

    /**
     * Holds -1 only until onBundleReady runs; after that it holds the "soursePage" value, or 0
     * when the key is absent.
     */
    private int sourcePage = -1;

    private boolean fromPaperTab = false;

    /**
     * Static, so it is filled once per process and shared; the split accepts \n, \r\n or \r line
     * endings.
     */
    private static String[] portraitIds = null;

    private static final String CLICK_PREFIX = "CLICK_";

    public NewKaotiDetailQuanWeiPaperFragment() {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Runs after super.initViews, and the null check keeps later instances from reading the
        // asset again.
        if (portraitIds == null) {
            portraitIds = FileUtils.readAssetsFile(getActivity(), "portraitIds.txt").split("\\n|\\r\\n|\\r");
        }
    }

    @Override
    protected void initContentViews() {
        setFooterViews(
                new KaotiCardTaotiFooterView(getActivity()),
                new KaotiReportTaotiFooterView(getActivity())
        );
    }

    @Override
    protected boolean isAnalysisOnly() {
        return true;
    }

    @Override
    protected void onBundleReady(Bundle bundle) {
        //获取传进来的值
        paperId = bundle.getString("paper_id");
        pageTitle = bundle.getString("paper_title");
        courseName = bundle.getString("course_name");
        // The key is spelled "soursePage" and must match what callers put in the bundle.
        sourcePage = bundle.getInt("soursePage");
        // This second read replaces the first, so courseName becomes "" instead of null when the
        // key is absent.
        courseName = bundle.getString("course_name", "");
        fromPaperTab = bundle.getBoolean("isFromPaperTab", false);
        // With an empty id the fields above are still set, but the title, the report view and the
        // request are skipped.
        if (TextUtils.isEmpty(paperId)) {
            Logger2.warn(TAG, "handleFromMainPage, mPaperId is null, return");
            return;
        }
        //修改标题
        if(fromPaperTab) {
            pageTitle = this.getString(R.string.kaoti_detail_title_paper);
        }
        if (!TextUtils.isEmpty(pageTitle)) {
            titleView.setText(pageTitle);
        }
        // reportView comes from the base class; when it is null none of these three settings are
        // applied.
        if (reportView != null) {
            reportView.setShowTaoScoreCard(true);
            reportView.setTaotiPaperId(paperId);
            // Unlike NewKaotiDetailPaperFragment, this class also passes kaoti type 3225 to the
            // report view.
            reportView.setKaotiType(3225);
        }
        //拿到传进来的值就可以请求数据了
        kaotiCollectManager.loadPaperKaoti(paperId, gotoPageIndex, paperPageSize,
                loadDataListener);
    }

    @Override
    protected void initDataViews() {
        kaotiCollectManager.loadPaperKaoti(paperId, gotoPageIndex, paperPageSize, loadDataListener);
    }

    /**
     * Left empty because the whole paper arrives in one request.
     */
    @Override
    protected void onCardIndexChange(int position) {
    }

    @Override
    protected void onPageChange(int position) {
        if (isPageAlive()) {

            if (isPageAlive() && collectIconView != null) {
                //让收藏按钮可见
                collectIconView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The share case also closes the more menu; super.onClick runs afterwards for every click,
        // the share click included.
        switch (id) {
            //看完试卷 在这里可以点击分享
            case R.id.rl_sharepaper_container:
                showPaperShareDialog(paperId);
                dismissMoreMenu();
                break;
        }
        super.onClick(v);
    }

    @Override
    protected void onFinishKaoti() {
        long onExitTimeMillis = System.currentTimeMillis();
        long inTotalMillis = onExitTimeMillis - startTimeMillis;
        if (isWithinTwoHours(inTotalMillis)) {
            //baidu mobstat统计做题时长
            StatService.onEventDuration(getActivity(), "kaotiDetailDuration",
                    getString(R.string.stat_kaoti_detail_event_end),
                    inTotalMillis);
            StatService.onEventDuration(getActivity(),
                    "kaotiDetailFromPaperDuration", "fromPaper", inTotalMillis);
        }
    }

    @Override
    protected void onRefreshData() {
        // 加载失败，直接重新加载网络数据
        initDataViews();
    }

    /**
     * Picks theoreticalLimit distinct strings from portraitIds at random; nextInt needs count > 0
     * and the modulo needs count > start. With start 2 and count 10, nextInt gives 0..9 and c % 8
     * + 2 maps this to 2..9, for example 9 becomes 3.
     */
    private HashSet applyGuideType(int start, int count, int theoreticalLimit) {
        HashSet<String> target = new HashSet<String>();
        Random random = new Random();
        for (int i = 0; i < theoreticalLimit;) {
            int c = random.nextInt(count);
            c = c % (count - start) + start;
            // Indices past the end of the list all map to its last entry.
            if (c >= portraitIds.length) {
                c = portraitIds.length - 1;
            }
            String cStr = portraitIds[c];
            // HashSet.add returns false for a string already present, so i only counts new
            // strings.
            if (target.add(cStr))
                i++;
        }
        return target;
    }

    @Override
    public int getPageSourceType() {
        // Returns the value read from "soursePage", or -1 if onBundleReady has not run.
        return this.sourcePage;
    }
}
