/*
 * Shows a given set of questions as pages: the question ids come from the fragment arguments and
 * are loaded through collectManager.loadKaotiByIds into loadDataListener. The yicuo_total argument
 * is kept in yicuoTotal and written into the share link. Title and counter switch to a finish
 * state on the page past the last question. The footer combines the total count with a skill
 * percentage computed from progress stored in AppPreferences. Duration ticks report to
 * StatService, and leaving starts practice.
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

public class KaotiDetailYicuotiFragment extends KaotiDetailBaseFragment {

    private IListLoadDataListener<KaotiEntity> dataCallback = new KaotiDetailListLoadListener(this);
    private ViewPager.OnPageChangeListener pageCallback = new KaotiDetailPageChangeListener(this);

    /**
     * Read from the arguments in onRestoreArguments. It stays 0 if the key is absent, or if
     * sharing happens before the arguments are restored.
     */
    private int yicuoTotal;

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

        String shareTitle = getString(R.string.kaoti_detail_share_yicuo_title);
        String shareContent = getString(R.string.kaoti_detail_share_yicuo_content);
        String shareUrl = "http://wenku.baidu.com/topic/mitishare.html?qid="
                + qid + "&from=" + from + "&ep=1" + "&ep_num=" + yicuoTotal;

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
        // A null array means no ids were passed. In that case the title, the total and the load
        // are all skipped.
        String[] kaotiIds = args.getStringArray("kaotiIds");

        if (kaotiIds != null) {
            // The title here is a fixed string resource, not a value taken from the arguments.
            subjectKey = getString(R.string.kaoti_detail_yicuo_title);
            titleView.setText(subjectKey);
            yicuoTotal = args.getInt("yicuo_total");
            // The whole id array is requested in one call, and the results reach loadDataListener.
            collectManager.loadKaotiByIds(kaotiIds, loadDataListener);
        }
    }

    @Override
    protected final void initCallbacks() {
        // Hands the two field-initialised listeners, both bound to this fragment, to the base
        // class.
        setCallback(dataCallback);
        setPageListener(pageCallback);
    }

    protected final void onPageEmpty() {
        // skip
    }

    @Override
    protected final void updateTitle() {
        if (isReady()) {
            // The page past the last question replaces the title with a separate string instead
            // of keeping the list title.
            if (hasNextPage()) {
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
                // Caps the done count at the total, e.g. question 14 with footLimit 12 shows 12 of
                // 12.
                int doneCount_ = (currentNo > footLimit ? footLimit : currentNo);
                indicatorView.setVisibility(View.VISIBLE);
                pageButtons.setVisibility(View.VISIBLE);
                indicatorView.setText(String.format(getString(R.string.kaoti_detail_title_indicator),
                        doneCount_, footLimit));
            }
        }
    }

    @Override
    final void onDurationTick() {
        // Reports only when isWithinTwoHours accepts the elapsed time. The general event and the
        // event for this source get the same value.
        long duration = System.currentTimeMillis() - startTime;
        if (isWithinTwoHours(duration)) {
            StatService.onEventDuration(getActivity(), "kaotiDetailDuration",
                    getString(R.string.stat_kaoti_detail_event_end), duration);
            StatService.onEventDuration(getActivity(), "kaotiDetailFromYiCuoDuration",
                    "fromYicuoti", duration);
        }
    }

    @Override
    protected final View createFooterView() {
        String upTitle = getString(R.string.kaoti_detail_footer_learn_finish);
        String bottomTitle = getString(R.string.kaoti_detail_footer_back);
        // The stat line uses the total (footLimit).
        String tmpStatTitle = String.format(getString(R.string.kaoti_detail_footer_learn_get_skill_perfix),
                footLimit);
        // Progress defaults to 0 done of 100. A stored total of 0 is replaced by 100 so the
        // division below never divides by zero.
        int currentDone = AppPreferences.getInstance().getInt("cur_learn_done", 0);
        int currentTotal = AppPreferences.getInstance().getInt("cur_learn_total", 100);
        currentTotal = (currentTotal == 0 ? 100 : currentTotal);

        // The cast comes before the division, so 1 done of 3 gives 33.33 rather than 0.
        float doneFactor = (float) currentDone / currentTotal * 100;
        // The percentage is shifted up by 50 and then clamped to 50..95: 0 done gives 50, 30 of
        // 100 gives 80, and 60 of 100 gives 110, which is capped to 95.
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
        // Leaving this screen hands control to the base class's startPractice.
        startPractice();
    }
}
