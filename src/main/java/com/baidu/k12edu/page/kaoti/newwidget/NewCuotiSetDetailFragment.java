/*
 * Shows a paged set of wrong questions in analysis mode, loading them ten at a time through the
 * kaoti manager with the shared load listener. initFromBundle reads the course id, type and target
 * page, splits the page into a window offset and an index within that window, and starts the first
 * load. initData and loadPageAt repeat the same request for retries and paging. The collect button
 * on the current question opens a delete confirmation after a login check, and share links carry a
 * tag for the chosen platform. Open, page-selected and duration events go to two statistics
 * services.
 */
package com.baidu.k12edu.page.kaoti.newwidget;

import android.os.Bundle;
import android.view.View;

import com.baidu.cloudsdk.social.core.MediaType;
import com.baidu.cloudsdk.social.share.ShareContent;
import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.commonx.nlog.StatisticsManager;
import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.page.cuoti.widget.CuotiEndPageFooterView;
import com.baidu.k12edu.page.kaoti.entity.CuotiDetailEntity;
import com.baidu.k12edu.page.kaoti.entity.KaotiEntity;
import com.baidu.k12edu.page.kaoti.widget.KaotiReportTaotiFooterView;
import com.baidu.k12edu.widget.dialog.NewK12Dialog;
import com.baidu.mobstat.StatService;
import com.baidu.sapi2.SapiAccountManager;

public class NewCuotiSetDetailFragment extends NewCuotiDetailBaseFragment {
    private static final String TAG21 = "NewCuotiSetDetailFragment";
    private static final String SHARE_URL2 = "http://share.example/topic/mitierrorshare.html?id=";

    /**
     * Questions per request; also the unit used to round the start offset down and to compute the
     * index within the window.
     */
    private static final int PAGE_SIZE = 10;
    private NewK12Dialog deleteDialog2;
    protected String cuotiId;
    /**
     * Passed with every load request; read from cuoti_type in the bundle, and 0 when that key is
     * absent.
     */
    private int cuotiType = 0;
    protected int shareType = 1;

    /**
     * {@inheritDoc}
     */
    @Override
    public void onResume() {
        // Sends the open event on every resume; the second call uses the activity and runs only
        // while the page is alive.
        super.onResume();
        // 统计错题复习页面
        StatisticsManager.getInstance().sendEvent(
                "bd_statistics_cuoti_detail_open",
                "act_id", NLogConstants.PARAM_3019);
        if (isPageAlive()) {
            StatService.onEvent(getActivity(),
                    "stat_cuoti_detail_open",
                    getString(R.string.stat_cuoti_detail_open));
        }
    }

    @Override
    protected boolean isSinglePage() {
        return false;
    }

    @Override
    protected void initSubViews() {
        CuotiEndPageFooterView cuotiEndPageFooterView = new CuotiEndPageFooterView(
                getActivity());
        KaotiReportTaotiFooterView reportTaotiFooterView = new KaotiReportTaotiFooterView(
                getActivity());
        setQueStatusFooter(cuotiEndPageFooterView, reportTaotiFooterView);
    }

    @Override
    protected void initFromBundle(Bundle bundle) {
        currentTitle = "错题复习";
        questionSetId = bundle.getString("course_id");
        // gotoPageIndex is treated as 1-based. Example: 23 gives loadOffset 22 and subPageIndex
        // 22, then loadOffset 20 and subPageIndex 2, so the request starts at 20 and the third
        // item is shown. A missing value or 0 clamps to 0.
        loadedCount = bundle.getInt("gotoPageIndex");
        cuotiType = bundle.getInt("cuoti_type");
        loadOffset = loadedCount - 1;
        loadOffset = loadOffset < 0 ? 0 : loadOffset;
        subPageIndex = loadOffset;
        loadOffset = (loadOffset / PAGE_SIZE) * PAGE_SIZE;
        subPageIndex = subPageIndex % PAGE_SIZE;
        queStatus = QueStatus.ANALYSIS;
        // Hides the score card only when the report view already exists.
        if (reportView != null) {
            reportView.setShowTaoScoreCard(false);
        }

        boolean isFinish = bundle
                .getBoolean("is_finish");

        // A finished set restarts from the first window. Only loadOffset is reset, so subPageIndex
        // keeps the in-window index computed above.
        if (isFinish) {
            loadOffset = 0;
        }
        setQueStatus(QueStatus.ANALYSIS);
        // First load request; its results arrive through loadDataListener.
        kaotiManager.loadCuotiSet(questionSetId, cuotiType, loadOffset, PAGE_SIZE,
                loadDataListener);
    }

    @Override
    protected void initData() {
        // Repeats the request with the current offset. ReloadClickListener calls this for page
        // type 34 after an error.
        kaotiManager.loadCuotiSet(questionSetId, cuotiType, loadOffset, PAGE_SIZE,
                loadDataListener);
    }

    @Override
    protected void loadPageAt(int pageIndex) {
        // Requests the window that starts at loadOffset, with the same arguments as initData.
        kaotiManager.loadCuotiSet(questionSetId, cuotiType, loadOffset, PAGE_SIZE,
                loadDataListener);
    }

    @Override
    protected void loadQuestion(int idx) {
        // Each question load makes the collect button visible when the page is alive and the
        // button exists.
        if (isPageAlive() && isPageAlive() && collectButton != null && collectButton != null) {
            collectButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateCollectIcon() {
        // In this set the collect slot always shows the delete icon, whatever state the question
        // is in.
        if (collectButton != null) {
            collectButton.setImageResource(R.drawable.ic_cuoti_delete_big);
        }
    }

    @Override
    protected void onCollectChanged() {
        KaotiEntity entity = getCurrentEntity();
        if (entity != null) {
            // Does nothing when there is no current entity. Without a login it asks the user to
            // log in. Otherwise it opens the delete dialog with the entity cast to
            // CuotiDetailEntity, so entities here must be of that type.
            if (!SapiAccountManager.getInstance().isLogin()) {
                showConfirmDialog(
                        getString(R.string.delete_kaoti_need_login),
                        getString(R.string.unlogin));

            } else {
                showDeleteDialog(
                        (CuotiDetailEntity) entity,
                        EducationApplication
                                .getResString(R.string.del_collect_cuoti_tip),
                        EducationApplication
                                .getResString(R.string.cuoti_detail_delete_title));
            }
        }
    }

    @Override
    protected void onDataLoaded() {
        // Runs after each data load and sends the page-selected event; the call that uses the
        // activity runs only while the page is alive.
        StatisticsManager.getInstance().sendEvent(
                "bd_statistics_cuoti_exercise_pageselected",
                "act_id", NLogConstants.PARAM_3026);
        if (isPageAlive()) {
            StatService.onEvent(
                    getActivity(),
                    "stat_cuoti_detail_exercise_pageSelected",
                    getString(R.string.stat_cuoti_detail_exercise_pageSelected));
        }
    }

    @Override
    protected void onPracticeEnd() {
        // Duration in ms since startTime, reported under two event ids only when
        // isWithinTwoHours(delta) returns true.
        long delta = System.currentTimeMillis() - startTime;
        if (isWithinTwoHours(delta)) {
            StatService.onEventDuration(getActivity(),
                    "kaotiDetailDuration",
                    getString(R.string.stat_kaoti_detail_event_end), delta);
            StatService.onEventDuration(getActivity(),
                    "kaotiDetailFromMainPageDuration",
                    "fromMain", delta);
        }
    }

    @Override
    public int getPageType() {
        // ReloadClickListener checks for this value to retry with initData instead of
        // initIntentData.
        return 34;
    }

    @Override
    protected void recordPv(int index) {
        super.recordPv(index);
    }

    @Override
    protected void refreshReport() {
        // Refreshing the report only redraws the view.
        refreshView();
    }

    @Override
    protected ShareContent buildShareContent(String qid, MediaType type) {
        // Maps the share platform to the from tag added to the link. WeChat friends and any
        // unmatched type both get weixin.
        String paraShare = "weixin";
        if (MediaType.WEIXIN_FRIEND.toString()
                .equalsIgnoreCase(type.toString())) {
            paraShare = "weixin";
        } else if (MediaType.WEIXIN_TIMELINE.toString().equalsIgnoreCase(
                type.toString())) {
            paraShare = "weixintimeline";
        } else if (MediaType.QQFRIEND.toString().equalsIgnoreCase(
                type.toString())) {
            paraShare = "qq";
        } else if (MediaType.QZONE.toString().equalsIgnoreCase(type.toString())) {
            paraShare = "qzone";
        } else if (MediaType.SINAWEIBO.toString().equalsIgnoreCase(
                type.toString())) {
            paraShare = "weibo";
        }
        // The link is built from qid plus the tag; the title and text are the same fixed strings
        // for every platform.
        ShareContent shareContent = new ShareContent(
                getString(R.string.kaoti_detail_share_yicuo_title),
                getString(R.string.kaoti_detail_share_yicuo_content),
                "http://share.example/topic/mitishare.html?qid=" + qid
                        + "&from=" + paraShare);
        Logger2.d(TAG21, "buldShareContent, shareContent:"
                + shareContent.getLinkUrl());
        return shareContent;
    }
}
