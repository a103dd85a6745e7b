/*
 * Shows the questions of one paper as pages, restoring the paper id, title and course from the
 * fragment arguments and loading the paper's questions through collectManager into the base
 * class's loadDataListener. Both dataCallback and pageCallback are built with this fragment and
 * are registered with the base class in initCallbacks. initData fills a static list of portrait
 * ids from an asset file, and buildPortraitUrls later turns a random set of those ids into a JSON
 * array of image URLs. Title, counter and footer follow the base class's paging state, duration
 * ticks go to StatService, and leaving the detail starts practice.
 */
package com.baidu.k12edu.page.kaoti;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.baidu.cloudsdk.social.core.MediaType;
import com.baidu.cloudsdk.social.share.ShareContent;
import com.baidu.commonx.util.FileUtils;
import com.baidu.k12edu.R;
import com.baidu.k12edu.page.kaoti.entity.KaotiEntity;
import com.baidu.k12edu.page.kaoti.widget.KaotiPaperFooterView;
import com.baidu.k12edu.widget.IListLoadDataListener;
import com.baidu.mobstat.StatService;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Random;

import org.json.JSONArray;

public class KaotiDetailPaperFragment extends KaotiDetailBaseFragment {

    private IListLoadDataListener<KaotiEntity> dataCallback = new KaotiDetailListLoadListener(this);
    private ViewPager.OnPageChangeListener pageCallback = new KaotiDetailPageChangeListener(this);

    private String paperId;
    private String course;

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

        String shareTitle = getString(R.string.kaoti_detail_share_title);
        String shareContent = getString(R.string.kaoti_detail_share_content_qq);
        String shareUrl = "http://wenku.baidu.com/topic/mitishare.html?qid="
                + qid + "&from=" + from + "&p=1";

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
    protected final void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // The list is static, so it is read only while it is still null, and every later instance
        // reuses it.
        if (portraitIds == null) {
            String portrais = FileUtils.readAssetsFile(getActivity(), "portraitIds.txt");
            // The pattern accepts all three line-ending styles, so the text "a\r\nb" splits into
            // exactly two ids, "a" and "b".
            portraitIds = portrais.split("\\n|\\r\\n|\\r");
        }
    }

    /**
     * Stays null until the first initData call, and buildPortraitUrls checks for that before it
     * uses the list.
     */
    static private String[] portraitIds;

    // Picks the given number of distinct portrait ids at random
    private static HashSet pickRandomIds(int totalCount) {
        // Duplicates are rejected by the set, so a repeated draw does not lower totalCount and the
        // loop draws again.
        HashSet pickIds = new HashSet();
        Random r = new Random();
        while (totalCount > 0) {
            // The draw falls in 0 to 489. Any draw past the end of the list maps to the last id,
            // so with 300 ids a draw of 350 becomes index 299.
            int index = r.nextInt(490) % 490 + 0;
            if (index >= portraitIds.length) {
                index = portraitIds.length - 1;
            }

            if (pickIds.add(portraitIds[index])) {
                totalCount--;
            }
        }
        return pickIds;
    }

    /**
     * Returns null when the id list has not been loaded or is empty. Otherwise it returns one URL
     * per picked id, made by wrapping the id in a fixed host path and a .jpg suffix. A count of
     * zero gives an empty array.
     */
    static JSONArray buildPortraitUrls(int totalCount) {
        JSONArray array = null;
        if (portraitIds != null && portraitIds.length > 0) {
            array = new JSONArray();

            HashSet pickIds = pickRandomIds(totalCount);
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
        String title = getString(R.string.kaoti_detail_footer_learn_finish);
        // The course comes from the arguments; if it was missing, String.format prints it as
        // "null".
        String subTitle = String.format(getString(R.string.kaoti_detail_paper_footer_course),
                course);
        KaotiPaperFooterView paperFooterview = new KaotiPaperFooterView(getActivity());
        paperFooterview.setGetSkillText(subTitle);
        paperFooterview.setLearnOverText(title);
        paperFooterview.setIcon(footerIcon);
        paperFooterview.setButtonClickListener(pageTabClickListener);
        return paperFooterview;
    }

    @Override
    protected final void onRestoreArguments(Bundle args) {
        // These keys must match the ones the caller put in the arguments bundle. subjectKey is a
        // base-class field that updateTitle reads again later.
        paperId = args.getString("paper_id");
        subjectKey = args.getString("paper_title");
        course = args.getString("course");

        // Nothing is loaded without a paper id. The title is set only when a title was passed as
        // well.
        if (!TextUtils.isEmpty(paperId)) {
            if (!TextUtils.isEmpty(subjectKey)) {
                titleView.setText(subjectKey);
            }
            // Both offsets are passed as 0. The results arrive through loadDataListener, which the
            // base class owns.
            collectManager.loadPaperKaoti(paperId, 0, 0, loadDataListener);
        }
    }

    @Override
    protected final void initCallbacks() {
        // Registers the two listeners created at field initialisation. Both hold this fragment.
        setCallback(dataCallback);
        setPageListener(pageCallback);
    }

    protected final void onPageEmpty() {
        // skip
    }

    @Override
    protected final void updateTitle() {
        // Unlike the other detail screens, this one keeps the paper title on the page past the
        // last question.
        if (isReady() && !TextUtils.isEmpty(subjectKey)) {
            titleView.setText(subjectKey);
        }
    }

    @Override
    protected final void updatePosition() {
        if (isReady()) {
            // On the page past the last question, the counter and the bottom bar are both hidden.
            if (hasNextPage()) {
                indicatorView.setVisibility(View.GONE);
                pageButtons.setVisibility(View.GONE);
            } else {
                // Caps the done count at the total, e.g. question 12 and footLimit 10 shows 10
                // of 10.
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
        // startTime is set by the base class. Both events get the same duration: one general event
        // and one tied to papers.
        long duration = System.currentTimeMillis() - startTime;
        if (isWithinTwoHours(duration)) {
            StatService.onEventDuration(getActivity(), "kaotiDetailDuration",
                    getString(R.string.stat_kaoti_detail_event_end), duration);
            StatService.onEventDuration(getActivity(), "kaotiDetailFromPaperDuration",
                    "fromPaper", duration);
        }
    }

    @Override
    protected final void exitDetail() {
        // Leaving a paper hands control to the base class's startPractice.
        startPractice();
    }
}
