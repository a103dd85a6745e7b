package com.baidu.k12edu.page.kaoti;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.baidu.cloudsdk.social.core.MediaType;
import com.baidu.cloudsdk.social.share.ShareContent;
import com.baidu.k12edu.R;
import com.baidu.k12edu.page.kaoti.entity.KaotiEntity;
import com.baidu.k12edu.page.kaoti.widget.KaotiPaperFooterView;
import com.baidu.k12edu.widget.IListLoadDataListener;
import com.baidu.mobstat.StatService;

import java.util.ArrayList;

public class KaotiDetailCollectFragment extends KaotiDetailBaseFragment {

    private IListLoadDataListener<KaotiEntity> collectPageListener = new KaotiDetailListLoadListener(this);

    // 收藏页Callback
    private ViewPager.OnPageChangeListener collectCallback = new KaotiDetailPageChangeListener(this);


    @Override
    protected final void initData(Bundle dest) {
        // 考题是从参数中传进来的
        KaotiEntity kaoti = (KaotiEntity) dest.getSerializable("kaoti");
        // The single item passed in becomes a one-element list shared by the adapter and items.
        // So footLimit is 1 and the content is shown without a load.
        ArrayList<KaotiEntity> kaotiList = new ArrayList<KaotiEntity>(1);
        kaotiList.add(kaoti);
        footLimit = 1;
        adapter.setData(kaotiList);
        items = kaotiList;
        adapter.notifyDataSetChanged();

        refreshViews();
        showContent();
    }

    @Override
    protected final void updateNextText() {
        // 更新下一题按钮文字
        super.updateNextText();
        if (isViewCreated()) {
            // A data index equal to the data count means the page past the last question. An empty
            // nextLabel leaves the text set by super.
            if (toDataIndex(uiPageIndex) >= adapter.getDataCount()) {
                // 超出最后一题
                nextButton.setText(getString(R.string.kaoti_detail_last));
            } else {
                if (!TextUtils.isEmpty(nextLabel)) {
                    nextButton.setText(nextLabel);
                }
            }
        }
    }

    @Override
    protected final void updatePosition() {
        // 计算上下题隐藏
        if (isViewCreated()) {
            // The position is one-based and capped at footLimit, e.g. data index 0 shows 1 of
            // 1. At data index 1 the page is past the data, so the position and previous
            // controls are hidden.
            int visable = toDataIndex(uiPageIndex) + 1;
            if (visable > adapter.getDataCount()) {
                // 超出最后一题
                indicatorView.setVisibility(View.GONE);
                prevButton.setVisibility(View.GONE);
            } else {
                if (visable > footLimit) {
                    visable = footLimit;
                }
                prevButton.setVisibility(View.VISIBLE);
                indicatorView.setVisibility(View.VISIBLE);
                indicatorView.setText(String.format(getString(R.string.kaoti_detail_position_3),
                        visable, footLimit));
            }
        }
    }

    @Override
    final void onDurationTick() {
        // Elapsed milliseconds since startTime, reported only when isWithinTwoHours accepts it.
        long duration = System.currentTimeMillis() - startTime;
        if (isWithinTwoHours(duration)) {
            StatService.onEventDuration(getActivity(), "kaotiDetailDuration",
                    getString(R.string.kaoti_detail_duration_title),
                    duration);
        }
    }

    @Override
    final void exitDetail() {
        // beforeExit runs before the hosting activity finishes.
        beforeExit();
        this.getActivity().finish();
    }

    @Override
    protected final View createFooterView() {
        String nextString = getString(R.string.kaoti_detail_submit);
        // The placeholder in the hint is filled with an empty string.
        String hint = String.format(getString(R.string.kaoti_paper_finish_3),
                "");
        KaotiPaperFooterView kaotiPaperFooterView = new KaotiPaperFooterView(getActivity());
        kaotiPaperFooterView.setLearnOverText(hint);
        kaotiPaperFooterView.setButtonText(nextString);
        kaotiPaperFooterView.setButtonClickListener(pageTabClickListener);
        return kaotiPaperFooterView;
    }

    @Override
    protected final void initCallbacks() {
        // Base callbacks are set first, then replaced. collectPageListener holds the
        // load callback and is passed to setCallback.
        super.initCallbacks();
        setCallback(collectPageListener);
        setPageListener(collectCallback);
    }

    @Override
    protected final ShareContent buildShareContent(String qid, MediaType type) {
        String channel = "weixin";
        if (MediaType.WEIXIN_FRIEND.toString().equalsIgnoreCase(type.toString())) {
            channel = "weixin";
        } else if (MediaType.WEIXIN_TIMELINE.toString().equalsIgnoreCase(type.toString())) {
            channel = "weixintimeline";
        } else if (MediaType.QQFRIEND.toString().equalsIgnoreCase(type.toString())) {
            channel = "qq";
        } else if (MediaType.QZONE.toString().equalsIgnoreCase(type.toString())) {
            channel = "qzone";
        } else if (MediaType.SINAWEIBO.toString().equalsIgnoreCase(type.toString())) {
            channel = "weibo";
        }
        // qid is inserted as given, e.g. qid 123 shared to QQFRIEND gives
        // ...mitishare.html?qid=123&from=qq.
        String url = "http://wenku.school.example/topic/mitishare.html?qid=" + qid + "&from=" + channel;
        ShareContent shareContent = new ShareContent(getString(R.string.innertest_detail_share_title),
                getString(R.string.innertest_detail_share_content), url);
        new StringBuilder("buldShareContent, shareContent:").append(shareContent.getLinkUrl());
        return shareContent;
    }
}
