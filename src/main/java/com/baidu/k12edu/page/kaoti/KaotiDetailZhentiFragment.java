/*
 * Shows a set of questions loaded from a paper URL given in the fragment arguments, fetched
 * through collectManager.loadZhentiKaoti into loadDataListener. The title is a fixed resource
 * string, and it is swapped for a finish string on the page past the last question. The footer
 * shows how many questions the adapter holds, plus a skill percentage derived from progress in
 * AppPreferences. Duration ticks report to StatService, and leaving the detail starts practice.
 */
package com.baidu.k12edu.page.kaoti;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.baidu.cloudsdk.social.core.MediaType;
import com.baidu.cloudsdk.social.share.ShareContent;
import com.baidu.k12edu.R;
import com.baidu.k12edu.preferences.AppPreferences;
import com.baidu.k12edu.page.kaoti.entity.KaotiEntity;
import com.baidu.k12edu.page.kaoti.widget.KaotiFooterView;
import com.baidu.k12edu.widget.IListLoadDataListener;
import com.baidu.mobstat.StatService;

public class KaotiDetailZhentiFragment extends KaotiDetailBaseFragment {

    private IListLoadDataListener<KaotiEntity> dataCallback = new KaotiDetailListLoadListener(this);
    private ViewPager.OnPageChangeListener pageCallback = new KaotiDetailPageChangeListener(this);

    /**
     * Read from the arguments and used only to request the questions.
     */
    private String paperUrl;

    @Override
    protected final ShareContent buildShareContent(String qid, MediaType activeMediaType) {
        String from = "weixin";// Default 微信好友
        if (MediaType.WEIXIN_FRIEND.toString().equalsIgnoreCase(
                activeMediaType.toString())) {
            // 微信好友
            from = "weixin";
        } else if (MediaType.WEIXIN_TIMELINE.toString().equalsIgnoreCase(
                activeMediaType.toString())) {
            // 微信朋友圈
            from = "weixintimeline";
        } else if (MediaType.QQFRIEND.toString().equalsIgnoreCase(
                activeMediaType.toString())) {
            // QQ好友
            from = "qq";
        } else if (MediaType.QZONE.toString().equalsIgnoreCase(
                activeMediaType.toString())) {
            // QZONE
            from = "qzone";
        } else if (MediaType.SINAWEIBO.toString().equalsIgnoreCase(
                activeMediaType.toString())) {
            // 新浪微博
            from = "weibo";
        }

        String shareTitle = getString(R.string.kaoti_detail_share_zhenti_title);
        String shareContent = getString(R.string.kaoti_detail_share_zhenti_content);
        String shareUrl = "http://wenku.baidu.com/topic/mitishare.html?qid="
                + qid + "&from=" + from;

        ShareContent shareContent_ = new ShareContent(shareTitle, shareContent, shareUrl);
        new StringBuilder("buldShareContent, shareContent:").append(shareContent_.getLinkUrl());
        return shareContent_;
    }

    public final void onItemClick(int pos, View view, boolean isManual) {
        // do nothing here!
    }

    public final void onItemLongClick(int pos, View view, boolean isManual) {
        // do nothing here!
    }

    @Override
    protected final void onRestoreArguments(Bundle args) {
        paperUrl = args.getString("paper_url");

        // An empty or missing URL leaves the title unset and loads nothing.
        if (!TextUtils.isEmpty(paperUrl)) {
            subjectKey = getString(R.string.kaoti_detail_zhenti_title);
            titleView.setText(subjectKey);
            // Both offsets are 0, the same as the paper screen's load. Results reach the base
            // class's loadDataListener.
            collectManager.loadZhentiKaoti(paperUrl, 0, 0, loadDataListener);
        }
    }

    @Override
    protected final void initCallbacks() {
        // Registers the listeners created when the fields were initialised. Both refer back to
        // this fragment.
        setCallback(dataCallback);
        setPageListener(pageCallback);
    }

    protected final void onPageEmpty() {
        // skip
    }

    @Override
    protected final void updateTitle() {
        if (isReady()) {
            if (hasNextPage()) {
                // The page past the last question shows a separate title string instead of the set title.
                titleView.setText(getString(R.string.kaoti_detail_title_finish));
            } else if (!TextUtils.isEmpty(subjectKey)) {
                titleView.setText(subjectKey);
            }
        }
    }

    @Override
    protected final void updatePosition() {
        if (isReady()) {
            if (hasNextPage()) {
                indicatorView.setVisibility(View.GONE);
                pageButtons.setVisibility(View.GONE);
            } else {
                // Done count is limited to the total (footLimit), e.g. 15 done of 12 shows 12 of 12.
                int doneCount_ = (currentNo > footLimit ? footLimit : currentNo);
                pageButtons.setVisibility(View.VISIBLE);
                indicatorView.setVisibility(View.VISIBLE);
                indicatorView.setText(String.format(getString(R.string.kaoti_detail_title_indicator),
                        doneCount_, footLimit));
            }
        }
    }

    @Override
    final void onDurationTick() {
        // startTime comes from the base class. Nothing is sent once isWithinTwoHours rejects the
        // elapsed time.
        long duration = System.currentTimeMillis() - startTime;
        if (isWithinTwoHours(duration)) {
            StatService.onEventDuration(getActivity(), "kaotiDetailDuration",
                    getString(R.string.stat_kaoti_detail_event_end), duration);
            StatService.onEventDuration(getActivity(), "kaotiDetailFromZhentiDuration",
                    "fromZhenti", duration);
        }
    }

    @Override
    protected final View createFooterView() {
        String upTitle = getString(R.string.kaoti_detail_footer_learn_finish);
        String bottomTitle = getString(R.string.kaoti_detail_footer_back);
        // The count is of the questions loaded, not the total (footLimit).
        String tmpStatTitle = String.format(getString(R.string.kaoti_detail_footer_learn_get_skill_perfix),
                adapter.getDataCount());
        // Defaults to 0 done of 100 when nothing is stored. A stored total of 0 becomes 100 so the
        // division stays defined.
        int currentDone = AppPreferences.getInstance().getInt("cur_learn_done", 0);
        int currentTotal = AppPreferences.getInstance().getInt("cur_learn_total", 100);
        currentTotal = (currentTotal == 0 ? 100 : currentTotal);

        // The float cast before dividing keeps the fraction, e.g. 25 of 200 gives 12.5.
        float doneFactor = (float) currentDone / currentTotal * 100;
        // Adds 50 and clamps to 50..95: 12.5 becomes 62.5, 0 becomes 50, and 80 becomes 95.
        float degree = Math.max(50, doneFactor + 50);// 下限为50
        degree = Math.min(95, degree);// 上限为95

        String tmpDoneTitle = String.format(getString(R.string.kaoti_detail_footer_learn_get_skill),
                formatFloat(degree));

        KaotiFooterView footerview = new KaotiFooterView(getActivity());
        footerview.setLearnCountText(tmpStatTitle);
        footerview.setGetSkillText(tmpDoneTitle);
        footerview.setButtonText(bottomTitle);
        footerview.setLearnOverText(upTitle);
        footerview.setIcon(footerIcon);
        footerview.setButtonClickListener(pageTabClickListener);
        return footerview;
    }

    @Override
    protected final void exitDetail() {
        // Exiting goes to the base class's practice flow.
        startPractice();
    }
}
