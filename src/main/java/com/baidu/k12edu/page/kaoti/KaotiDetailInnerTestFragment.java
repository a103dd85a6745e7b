/*
 * Detail fragment for inner-test questions. initData requests either one question by id or a whole
 * paper through collectManager, with results delivered to loadDataListener. initCallbacks installs
 * list-load and page-change listeners that hold this fragment. updatePosition shows a one-based
 * position capped at footLimit, and buildShareContent builds a share link tagged with the chosen
 * channel.
 */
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

public class KaotiDetailInnerTestFragment extends KaotiDetailBaseFragment {

    private IListLoadDataListener<KaotiEntity> innerTestCallback = new KaotiDetailListLoadListener(this);

    private ViewPager.OnPageChangeListener innerTestPageListener = new KaotiDetailPageChangeListener(this);

    @Override
    protected final void initData(Bundle destData) {
        // 获取试卷信息
        String qid = destData.getString("innerTestQid");
        String paperId = destData.getString("innerTestPaperId");
        nextLabel = getString(R.string.innertest_detail_next);
        // The next button gets its label here, before any question data has loaded.
        nextButton.setText(nextLabel);

        // A question id takes priority over a paper id. If both are empty, no request is made.
        if (!TextUtils.isEmpty(qid)) {// qid非空
            collectManager.loadKaotiByIds(new String[] {qid}, loadDataListener);
        } else if (!TextUtils.isEmpty(paperId)) {// qid为空，paperId非空
            collectManager.loadPaperKaoti(paperId, 0, 0, loadDataListener);
        }
    }

    /**
     * super installs the base callbacks first, and the two calls after it replace them with this
     * fragment's listeners.
     */
    @Override
    protected final void initCallbacks() {
        super.initCallbacks();
        setCallback(innerTestCallback);
        setPageListener(innerTestPageListener);
    }

    /**
     * The position is one-based and capped at footLimit; for example, with footLimit 10, data
     * index 4 shows "5 of 10". A data index at or past the data count, the page after the last
     * question, hides the indicator.
     */
    @Override
    protected final void updatePosition() {
        if (isViewCreated()) {
            int visable = toDataIndex(uiPageIndex) + 1;
            if (visable > adapter.getDataCount()) {
                // 超出最后一题
                indicatorView.setVisibility(View.GONE);
            } else {
                if (visable > footLimit) {
                    visable = footLimit;
                }
                indicatorView.setVisibility(View.VISIBLE);
                indicatorView.setText(String.format(getString(R.string.kaoti_detail_position_3),
                        visable, footLimit));
            }
        }
    }

    @Override
    final void exitDetail() {

    }

    /**
     * Builds a footer with fixed text and a submit button wired to pageTabClickListener.
     */
    @Override
    protected final View createFooterView() {
        String nextString = getString(R.string.kaoti_detail_submit);
        KaotiPaperFooterView kaotiPaperFooterView = new KaotiPaperFooterView(getActivity());
        kaotiPaperFooterView.setLearnOverText("少年你长得好帅！");
        kaotiPaperFooterView.setButtonText(nextString);
        kaotiPaperFooterView.setButtonClickListener(pageTabClickListener);
        return kaotiPaperFooterView;
    }

    /**
     * Uses the same channel mapping as GufenBaseActivity, so unknown types stay "weixin".
     */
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
        // qid is inserted as given. For example, qid "42" with QZONE gives
        // "...mitishare.html?qid=42&from=qzone".
        String url = "http://wenku.school.example/topic/mitishare.html?qid=" + qid + "&from=" + channel;
        ShareContent shareContent = new ShareContent(getString(R.string.innertest_detail_share_title),
                getString(R.string.innertest_detail_share_content), url);
        new StringBuilder("buldShareContent, shareContent:").append(shareContent.getLinkUrl());
        return shareContent;
    }

    @Override
    final void onDurationTick() {

    }
}
