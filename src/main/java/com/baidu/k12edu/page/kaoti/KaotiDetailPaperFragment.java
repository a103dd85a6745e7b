package com.baidu.k12edu.page.kaoti;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.baidu.cloudsdk.social.core.MediaType;
import com.baidu.cloudsdk.social.share.ShareContent;
import com.baidu.commonx.util.FileUtils;
import com.baidu.k12edu.page.kaoti.widget.KaotiPaperFooterView;
import com.baidu.mobstat.StatService;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Random;

import org.json.JSONArray;

/**
 * Detail screen for a paper. The paper id, title and course come from the fragment arguments; the
 * footer action starts practice.
 */
public class KaotiDetailPaperFragment extends KaotiDetailBaseFragment {

    private PaperDataCallback dataCallback = new PaperDataCallback(this);
    private PaperPageCallback pageCallback = new PaperPageCallback(this);

    private String paperId;

    @Override
    protected final ShareContent buildShareContent(String qid, MediaType activeMediaType) {
        // "weixin" is the fallback when the media type matches none of the branches below.
        // Matching compares toString() values case-insensitively.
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

        String shareTitle = getString(2131099796);
        String shareContent = getString(2131099797);
        // p=1 tags the link as coming from a paper. The qid is concatenated as given.
        String shareUrl = "http://wenku.baidu.com/topic/mitishare.html?qid="
                + qid + "&from=" + from + "&p=1";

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
    protected final void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // portraitIds is static, so the asset is read once and the result is shared by all
        // instances. The split accepts \n, \r\n and \r line endings. Trailing empty lines are
        // dropped by String.split.
        if (portraitIds == null) {
            String portrais = FileUtils.readAssetsFile(getActivity(), "portraitIds.txt");
            portraitIds = portrais.split("\\n|\\r\\n|\\r");
        }
    }

    /**
     * Null until the first initData call has run.
     */
    static private String[] portraitIds;

    // Picks the given number of distinct portrait ids at random
    private static HashSet pickRandomIds(int totalCount) {
        HashSet pickIds = new HashSet();
        Random r = new Random();
        // A duplicate id makes add() return false, so that draw is not counted. The loop ends only
        // after totalCount distinct ids are collected.
        while (totalCount > 0) {
            int index = r.nextInt(490) % 490 + 0;
            if (index > portraitIds.length) {
                index = portraitIds.length - 1;
            }

            if (pickIds.add(portraitIds[index])) {
                totalCount--;
            }
        }
        return pickIds;
    }

    /**
     * Returns null when the ids have not been loaded or the file was empty, so callers must handle
     * null. URL order follows HashSet iteration and is not stable between calls.
     */
    static JSONArray buildPortraitUrls(int totalCount) {
        JSONArray array = null;
        if (portraitIds != null && portraitIds.length > 0) {
            array = new JSONArray();

            HashSet pickIds = pickRandomIds(14);
            Iterator iter = pickIds.iterator();
            while (iter.hasNext()) {
                try {
                    array.put("http://hiphotos.baidu.com/doc/pic/item/" + iter.next()
                            + ".jpg");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return array;
    }

    @Override
    protected final View createFooterView() {
        String title = getString(2131099735);
        String subTitle = String.format(getString(2131099749),
                course);
        KaotiPaperFooterView paperFooterview = new KaotiPaperFooterView(getActivity());
        paperFooterview.setSubTitle(subTitle);
        paperFooterview.setTitle(title);
        paperFooterview.setIcon(footerIcon);
        paperFooterview.setActionListener(new PaperFooterClickListener(this));
        return paperFooterview;
    }

    @Override
    protected final void onRestoreArguments(Bundle args) {
        paperId = args.getString("paper_id");
        title = args.getString("paper_title");
        course = args.getString("course");

        // Nothing is loaded without a paper id. An empty title leaves the title view unchanged.
        if (!TextUtils.isEmpty(paperId)) {
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            }
            paperLoader.loadPaper(paperId, listView, pageSize, adapter);
        }
    }

    @Override
    final void bindCallbacks() {
        // Both callbacks must be registered for this fragment to receive data and paging events.
        registerCallback(dataCallback);
        registerCallback(pageCallback);
    }

    @Override
    protected final void onPageEmpty() {
        // skip
    }

    @Override
    protected final void updateTitle() {
        // Views may not be ready yet. This is skipped until isReady().
        if (isReady() && !TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    @Override
    protected final void updateCounter() {
        if (isReady()) {
            // With no results, the counter and the bottom bar are both hidden.
            if (isResultEmpty()) {
                counterLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
            } else {
                // Caps the done count at the total, e.g. doneCount 12 and totalCount 10 shows 10
                // of 10.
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
        // The same duration is sent twice: once to the shared detail event and once to the
        // paper-specific event, so both totals include it.
        if (isDurationValid(duration)) {
            StatService.onEventDuration(getActivity(), "kaotiDetailDuration",
                    getString(2131100126), duration);
            StatService.onEventDuration(getActivity(), "kaotiDetailFromPaperDuration",
                    "fromPaper", duration);
        }
    }

    @Override
    protected final void onFooterAction() {
        startPractice();
    }
}
