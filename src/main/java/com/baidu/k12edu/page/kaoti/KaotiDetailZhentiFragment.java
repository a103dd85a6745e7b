package com.baidu.k12edu.page.kaoti;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.baidu.cloudsdk.social.core.MediaType;
import com.baidu.cloudsdk.social.share.ShareContent;
import com.baidu.k12edu.preferences.AppPreferences;
import com.baidu.k12edu.page.kaoti.widget.KaotiFooterView;
import com.baidu.mobstat.StatService;

/**
 * Detail screen for a question set loaded from the URL passed as "paper_url".
 */
public class KaotiDetailZhentiFragment extends KaotiDetailBaseFragment {

    private ZhentiDataCallback dataCallback = new ZhentiDataCallback(this);
    private ZhentiPageCallback pageCallback = new ZhentiPageCallback(this);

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

        String shareTitle = getString(2131099801);
        String shareContent = getString(2131099802);
        // Unlike the other detail screens, this link carries no extra source flag.
        String shareUrl = "http://wenku.baidu.com/topic/mitishare.html?qid="
                + qid + "&from=" + from;

        ShareContent shareContent_ = new ShareContent(shareTitle, shareContent, shareUrl);
        new StringBuilder("buldShareContent, shareContent:").append(shareContent_.getLinkUrl());
        return shareContent_;
    }

    @Override
    public final void onItemClick(int pos, View view, boolean isManual) {
        // do nothing here!
    }

    @Override
    public final void onItemLongClick(int pos, View view, boolean isManual) {
        // do nothing here!
    }

    @Override
    protected final void onRestoreArguments(Bundle args) {
        paperUrl = args.getString("paper_url");

        // Nothing is loaded and the title is left unset when the URL is missing or empty.
        if (!TextUtils.isEmpty(paperUrl)) {
            title = getString(2131099727);
            titleView.setText(title);
            paperLoader.loadByUrl(paperUrl, listView, adapter);
        }
    }

    @Override
    final void bindCallbacks() {
        registerCallback(dataCallback);
        registerCallback(pageCallback);
    }

    @Override
    protected final void onPageEmpty() {
        // skip
    }

    @Override
    protected final void updateTitle() {
        if (isReady()) {
            if (isResultEmpty()) {
                // An empty result shows a separate title string instead of the set title.
                titleView.setText(getString(2131099733));
            } else if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            }
        }
    }

    @Override
    protected final void updateCounter() {
        if (isReady()) {
            if (isResultEmpty()) {
                counterLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
            } else {
                // Done count is limited to totalCount, e.g. 15 done of 12 shows 12 of 12.
                int doneCount_ = (doneCount > totalCount ? totalCount : doneCount);
                bottomLayout.setVisibility(View.VISIBLE);
                counterLayout.setVisibility(View.VISIBLE);
                counterView.setText(String.format(getString(2131099724),
                        doneCount_, totalCount));
            }
        }
    }

    @Override
    final void reportDuration() {
        long duration = System.currentTimeMillis() - startTime;
        // Sent to the shared detail event and to the event for this source, so each total records
        // it.
        if (isDurationValid(duration)) {
            StatService.onEventDuration(getActivity(), "kaotiDetailDuration",
                    getString(2131100126), duration);
            StatService.onEventDuration(getActivity(), "kaotiDetailFromZhentiDuration",
                    "fromZhenti", duration);
        }
    }

    @Override
    protected final View createFooterView() {
        String upTitle = getString(2131099735);
        String bottomTitle = getString(2131099737);
        // The count comes from questionRepo, not from totalCount.
        String tmpStatTitle = String.format(getString(2131099738),
                questionRepo.getCount());
        int currentDone = AppPreferences.getInstance().getInt("cur_learn_done", 0);
        int currentTotal = AppPreferences.getInstance().getInt("cur_learn_total", 100);
        // Guards the division below: a stored total of 0 becomes 100.
        currentTotal = (currentTotal == 0 ? 100 : currentTotal);

        // Result is clamped to 50..95. For example, 20 of 40 gives 50 + 50 = 100, shown as 95, and
        // 4 of 40 gives 60.
        float doneFactor = (float) currentDone / currentTotal * 100;
        float degree = Math.max(50, doneFactor + 50);// 下限为50
        degree = Math.min(95, degree);// 上限为95

        String tmpDoneTitle = String.format(getString(2131099739),
                formatPercent(degree));

        KaotiFooterView footerview = new KaotiFooterView(getActivity());
        footerview.setStatText(tmpStatTitle);
        footerview.setDoneText(tmpDoneTitle);
        footerview.setBottomTitle(bottomTitle);
        footerview.setUpTitle(upTitle);
        footerview.setIcon(footerIcon);
        footerview.setActionListener(new ZhentiFooterClickListener(this));
        return footerview;
    }

    @Override
    protected final void onFooterAction() {
        startPractice();
    }
}
