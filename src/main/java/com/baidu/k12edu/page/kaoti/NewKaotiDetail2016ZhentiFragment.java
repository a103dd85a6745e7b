/*
 * Shows a full exam paper, identified by a paper id from the launch bundle, in the shared
 * question-detail pager in analysis-only mode. onBundleReady reads the paper id, title, course
 * name, source page and paper-tab flag, sets the title and report footer, and then loads the
 * paper's questions. initDataViews repeats the same load. onFinishKaoti records the time spent
 * when it is within two hours. A static list of portrait ids is read from assets once per process
 * and shared by every instance. applyGuideType draws distinct random entries from that list.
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

public class NewKaotiDetail2016ZhentiFragment extends NewKaotiDetailBaseFragment {

    private static final String TAG = "NewKaotiDetailPaperFragment";
    private static final String CLICK_PREFIX="CLICK_";
    /**
     * Static, so the asset file is read and split only on the first initViews in the process.
     * applyGuideType depends on it being filled.
     */
    private static String[] portraitIds;
    // 试题分页时，每页的题目数量
    private static int limit = Integer.MAX_VALUE;
    // 试卷ID
    private String paperId;
    /**
     * Stays -1 until onBundleReady runs; getPageSourceType returns it unchanged.
     */
    private int sourcePage=-1;

    private boolean fromPaperTab=false;

    @Override
    protected void initViews(Bundle bundle) {
        super.initViews(bundle);
        if(portraitIds==null){
            // The regex splits on "\n", "\r\n" and "\r", so the file yields one id per line
            // whatever line endings it uses.
            portraitIds =FileUtils.readAssetsFile(getActivity(),"portraitIds.txt").split("\\n|\\r\\n|\\r");
        }
    }

    @Override
    protected void initContentViews() {
        setFooterViews(new KaotiCardTaotiFooterView(getActivity()), new KaotiReportTaotiFooterView(
                getActivity()));
    }

    @Override
    protected boolean isAnalysisOnly() {
        return true;
    }

    @Override
    protected void onBundleReady(Bundle bundle) {
        paperId = bundle.getString("paper_id");
        pageTitle = bundle.getString("paper_title");
        courseName = bundle.getString("course_name");
        // Bundle.getInt returns 0 when "soursePage" is absent, so the -1 default is replaced
        // whenever a bundle arrives.
        sourcePage=bundle.getInt("soursePage");
        // 保存课程名称
        courseName = bundle.getString("course_name", "");
        fromPaperTab=bundle.getBoolean("isFromPaperTab",false);
        // Without a paper id the method returns before setting the title, the report footer or
        // starting any load.
        if (TextUtils.isEmpty(paperId)) {
            Logger2.error(TAG, "handleFromMainPage, mPaperId is null, return");
            return;
        }
        // When launched from the paper tab, the fixed string resource replaces any title passed in
        // the bundle.
        if(fromPaperTab){
            pageTitle=getString(R.string.kaoti_detail_title_paper);
        }
        if (!TextUtils.isEmpty(pageTitle)) {
            titleView.setText(pageTitle);
        }
        // Giving the report footer the paper id and turning on the score card lets the report show
        // this paper's result.
        if (reportView != null) {
            reportView.setShowTaoScoreCard(true);
            reportView.setTaotiPaperId(paperId);
        }
        kaotiCollectManager.loadPaperKaoti(paperId, gotoPageIndex, limit, loadDataListener);
    }

    @Override
    protected void initDataViews() {
        kaotiCollectManager.loadPaperKaoti(paperId, gotoPageIndex, limit, loadDataListener);
    }

    @Override
    protected void onPageChange(int position) {
        if (isPageActive()) {
            if (isPageActive() && collectIconView != null) {
                collectIconView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_sharepaper_container:
                showPaperShareDialog(paperId);
                dismissMoreMenu();
                break;
            default:
                break;
        }
        super.onClick(v);
    }

    @Override
    protected void onFinishKaoti() {
        long duration = System.currentTimeMillis()-startTimeMillis;
        if(isWithinTwoHours(duration)){
            StatService.onEventDuration(getActivity(), "kaotiDetailDuration", getString(R.string.stat_kaoti_detail_event_end), duration);
            StatService.onEventDuration(getActivity(), "kaotiDetailFromPaperDuration", "fromPaper",duration);
        }
    }

    @Override
    protected void onRefreshData() {
        onCloseClick();
    }

    /**
     * Returns count distinct ids. Each index comes from random.nextInt(higherIndex) % (higherIndex
     * - lowerIndex) + lowerIndex. For example, with lower 2 and higher 5, nextInt gives 0..4, the
     * modulo 3 gives 0..2, and the offset gives 2..4. higherIndex must be greater than lowerIndex
     * and than zero. portraitIds must already be loaded.
     */
    private HashSet applyGuideType(int lowerIndex, int higherIndex, int count) {
        HashSet set = new HashSet();
        Random random = new Random();
        for (int i = 0; i < count; ) {
            int index = random.nextInt(higherIndex) % (higherIndex - lowerIndex) + lowerIndex;
            // An index past the end is pulled down to the last id, so that id is picked more often
            // when the range runs past the list.
            if (index >= portraitIds.length) {
                index = portraitIds.length - 1;
            }
            // i advances only when a new id is added. The loop keeps drawing until count distinct
            // ids are found, so count must not exceed the distinct ids reachable in the range.
            if (set.add(portraitIds[index])) {
                i++;
            }
        }
        return set;
    }

    @Override
    public int getPageSourceType(){
        return sourcePage;
    }

    @Override
    protected void onCardIndexChange(int index) {
    }
}
