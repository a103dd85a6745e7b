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
 * Detail screen for an explicit list of question ids, passed as "kaotiIds".
 */
public class KaotiDetailYicuotiFragment extends KaotiDetailBaseFragment {

    private YicuotiDataCallback dataCallback = new YicuotiDataCallback(this);
    private YicuotiPageCallback pageCallback = new YicuotiPageCallback(this);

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

        String shareTitle = getString(2131099799);
        String shareContent = getString(2131099800);
        // ep=1 marks the link as coming from this list. ep_num carries yicuoTotal, which stays 0
        // if the arguments had no ids or no "yicuo_total".
        String shareUrl = "http://wenku.baidu.com/topic/mitishare.html?qid="
                + qid + "&from=" + from + "&ep=1" + "&ep_num=" + yicuoTotal;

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
        String[] kaotiIds = args.getStringArray("kaotiIds");

        // Without an id array nothing is loaded, the title is not set and yicuoTotal keeps its
        // previous value.
        if (kaotiIds != null) {
            title = getString(2131099726);
            titleView.setText(title);
            // Bundle.getInt returns 0 when the key is missing.
            yicuoTotal = args.getInt("yicuo_total");
            paperLoader.loadByIds(kaotiIds, adapter);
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
            // An empty result replaces the title with a separate string instead of keeping the
            // list title.
            if (isResultEmpty()) {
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
                // Caps the done count at the total, so the counter never reads above 100%.
                int doneCount_ = (doneCount > totalCount ? totalCount : doneCount);
                counterLayout.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                counterView.setText(String.format(getString(2131099724),
                        doneCount_, totalCount));
            }
        }
    }

    @Override
    final void reportDuration() {
        long duration = System.currentTimeMillis() - startTime;
        // Reported both under the shared detail event and under the event for this source.
        if (isDurationValid(duration)) {
            StatService.onEventDuration(getActivity(), "kaotiDetailDuration",
                    getString(2131100126), duration);
            StatService.onEventDuration(getActivity(), "kaotiDetailFromYiCuoDuration",
                    "fromYicuoti", duration);
        }
    }

    @Override
    protected final View createFooterView() {
        String upTitle = getString(2131099735);
        String bottomTitle = getString(2131099737);
        // The stat line uses totalCount.
        String tmpStatTitle = String.format(getString(2131099738),
                totalCount);
        int currentDone = AppPreferences.getInstance().getInt("cur_learn_done", 0);
        int currentTotal = AppPreferences.getInstance().getInt("cur_learn_total", 100);
        // A stored total of 0 is replaced by 100 so the float ratio stays finite.
        currentTotal = (currentTotal == 0 ? 100 : currentTotal);

        // degree is the done percentage plus 50, kept within 50..95. For example, 30 of 100 gives
        // 80, 60 of 100 gives 110 and is capped at 95, and 0 done gives 50.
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
        footerview.setActionListener(new YicuotiFooterClickListener(this));
        return footerview;
    }

    @Override
    protected final void onFooterAction() {
        startPractice();
    }
}
