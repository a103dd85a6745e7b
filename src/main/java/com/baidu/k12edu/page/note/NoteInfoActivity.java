/*
 * Shows a champion note's introduction page. initViews reads the note id from the intent, builds a
 * horizontal page-preview strip and a header inside a catalog ListView, and asks NoteInfoManager
 * for the note; NoteInfoLoadCallback stores the result in noteInfo and calls showNoteInfo or
 * showError. The buttons then branch on login state and on fields of noteInfo. Reading online
 * opens the detail page for a note the user already has, or a points-exchange dialog otherwise;
 * the email button retries a failed send or shows an email-exchange dialog. Sharing goes through a
 * ShareDialog and ShareHelper, with results reported to ShareListener or as EventBus events; the
 * bus also delivers a submitted email address that updates noteInfo in place.
 */
package com.baidu.k12edu.page.note;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.cloudsdk.BaiduException;
import com.baidu.cloudsdk.IBaiduListener;
import com.baidu.cloudsdk.social.core.MediaType;
import com.baidu.cloudsdk.social.share.ShareContent;
import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.k12edu.R;
import com.baidu.k12edu.asset.PersonalAssetsManager;
import com.baidu.k12edu.asset.model.PersonalAssets;
import com.baidu.k12edu.base.EducationActivity;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.event.StringEvent;
import com.baidu.k12edu.event.TypedEvent;
import com.baidu.k12edu.page.kaoti.KaotiDetailActivity;
import com.baidu.k12edu.page.kaoti.note.widget.ExchangeDialog;
import com.baidu.k12edu.page.kaoti.widget.ShareDialog;
import com.baidu.k12edu.page.note.adapter.CatalogAdapter;
import com.baidu.k12edu.page.note.adapter.NotePreviewAdapter;
import com.baidu.k12edu.page.note.entity.noteinfo.NoteInfoEntity;
import com.baidu.k12edu.page.note.manager.NoteInfoManager;
import com.baidu.k12edu.page.note.shop.SubmitActivity;
import com.baidu.k12edu.share.ShareHelper;
import com.baidu.k12edu.utils.stat.StatisticsUtils;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.activity.LoginActivity;

import org.json.JSONArray;

import de.greenrobot.event.EventBus;

/**
 * 功能：状元笔记详情/商品介绍页
 */
public class NoteInfoActivity extends EducationActivity implements View.OnClickListener {

    /**
     * Base of the share link; it already ends with '?', so buildShareContent produces a query that
     * starts with '?&from='.
     */
    protected static final String TOPIC_URL = "http://topic.example/topic/zybj?";

    /**
     * Intent extra key holding the note id; initViews and loadNoteInfo both read it.
     */
    public static final String NOTE_NID_KEY = "note_nid";
    // 文科笔记
    public static final String TYPE_WENKE = "1";
    // 理科笔记
    public static final String TYPE_LIKE = "2";

    // 加载数据view
    private View loadingView;
    // 加载异常view
    private View errorView;

    // 顶部预览页真实headerView
    private View headerView;
    // 状元笔记头部预览页view
    private RecyclerView pagesRecyclerView;
    /**
     * Receives the first and last visible preview positions from ScrollListener.
     */
    private NotePreviewAdapter pagesAdapter;
    // 笔记类型背景
    private View coverView;
    // 状元名称
    private TextView nameText;
    // 中学
    private TextView schoolText;
    // 大学
    private TextView school2Text;
    //分数
    private TextView scoreText;
    // 课程名称
    private TextView courseNameText;
    // 课程兑换人数
    private TextView favCountText;
    // 课程兑换价格
    private TextView priceText;
    // 标记
    private TextView emailSendText;

    // 笔记目录
    private ListView catalogListView;
    private CatalogAdapter catalogAdapter;

    private NoteInfoManager noteManager = new NoteInfoManager();
    /**
     * Loaded note, null until NoteInfoLoadCallback succeeds, so each handler checks
     * noteInfo.mData.mRet before use. It is package-visible so the callback and the dialog
     * listeners in this package can set and read it.
     */
    NoteInfoEntity noteInfo;
    /**
     * Note id from the intent, sent as ctj_common_param_1 in every statistics event here and as
     * productId to SubmitActivity.
     */
    String noteId;

    /**
     * One listener shared by every share call; it logs completed shares and closes shareDialog.
     */
    private ShareListener shareListener = new ShareListener();

    /**
     * Created on the first share tap and reused afterwards.
     */
    protected ShareDialog shareDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered guard avoids a second registration, which EventBus rejects with an
        // exception; registering lets the two onEventMainThread methods receive events.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from delivering to, and keeping a reference to, a destroyed
        // activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_note_info;
    }

    @Override
    protected void initViews() {

        noteId = getIntent().getStringExtra(NOTE_NID_KEY);

        JSONObject object = new JSONObject();
        object.put("ctj_common_param_1", noteId);
        // Page-view statistic, sent on each initViews call even when the id is missing.
        StatisticsUtils.onEventWithMemo("newZhuangyuanNoteIntroPagePv", "新版状元笔记介绍页PV", NLogConstants.param3270, object);

        loadingView = findViewById(R.id.rl_loading);
        errorView = findViewById(R.id.rl_error);
        errorView.setOnClickListener(this);

        // Inflated without a parent so it can be added below as the ListView header. The preview
        // strip and champion fields live in it, while priceText is looked up in the activity
        // layout itself.
        headerView = LayoutInflater.from(this).inflate(R.layout.layout_note_info_header, null);
        pagesRecyclerView = (RecyclerView) headerView.findViewById(R.id.rl_noteinfo_list);
        pagesRecyclerView.setHasFixedSize(true);
        pagesRecyclerView.setOnScrollListener(new ScrollListener());
        LinearLayoutManager llm = new LinearLayoutManager(this);
        // Horizontal orientation lets the preview pages scroll sideways inside the vertical
        // catalog list.
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        pagesRecyclerView.setLayoutManager(llm);

        pagesAdapter = new NotePreviewAdapter(this);
        pagesRecyclerView.setAdapter(pagesAdapter);

        findViewById(R.id.tv_noteinfo_title).setOnClickListener(this);
        findViewById(R.id.ll_noteinfo_title_back).setOnClickListener(this);
        findViewById(R.id.iv_noteinfo_share).setOnClickListener(this);
        coverView = headerView.findViewById(R.id.ll_noteinfo_notecover);
        nameText = (TextView) headerView.findViewById(R.id.tv_noteinfo_name);
        schoolText = (TextView) headerView.findViewById(R.id.tv_noteinfo_school);
        school2Text = (TextView) headerView.findViewById(R.id.tv_noteinfo_school2);
        scoreText = (TextView) headerView.findViewById(R.id.tv_noteinfo_score);
        courseNameText = (TextView) headerView.findViewById(R.id.tv_noteinfo_courseName);
        favCountText = (TextView) headerView.findViewById(R.id.tv_noteinfo_favCount);
        emailSendText = (TextView) headerView.findViewById(R.id.tv_email_send);
        priceText = (TextView) findViewById(R.id.tv_noteinfo_price);
        findViewById(R.id.ll_noteinfo_startRead).setOnClickListener(this);
        findViewById(R.id.ll_noteinfo_sendEmail).setOnClickListener(this);

        catalogListView = (ListView) findViewById(R.id.lv_noteinfo);
        // Header and footer are added before setAdapter, as older ListView versions require.
        catalogListView.addHeaderView(headerView);
        View footerView = getLayoutInflater().inflate(R.layout.layout_note_catalog_listview_footer, null);
        catalogListView.addFooterView(footerView);
        catalogAdapter = new CatalogAdapter();
        catalogListView.setAdapter(catalogAdapter);

        loadNoteInfo();
    }

    /**
     * Tells pagesAdapter which preview positions are on screen, at most once per scroll phase. The
     * flag clears when scrolling goes idle or starts settling after a fling, and the first
     * onScrolled after that pushes the visible range and refreshes the adapter.
     */
    class ScrollListener extends RecyclerView.OnScrollListener {

        boolean scrollHandled = false;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                scrollHandled = false;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (!scrollHandled) {
                // Example: with positions 2 to 4 on screen, the adapter gets startIndex 2 and
                // endIndex 4 and is told its whole data set changed.
                LinearLayoutManager mLayoutManager = (LinearLayoutManager) pagesRecyclerView.getLayoutManager();
                int startIndex = mLayoutManager.findFirstVisibleItemPosition();
                int endIndex = mLayoutManager.findLastVisibleItemPosition();
                pagesAdapter.startIndex = startIndex;
                pagesAdapter.endIndex = endIndex;
                pagesAdapter.notifyDataSetChanged();
                scrollHandled = true;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_noteinfo_title_back:
            case R.id.tv_noteinfo_title:
              // Both the back area and the title close the page.
              finish();
              break;
            case R.id.iv_noteinfo_share:

                JSONObject shareObject = new JSONObject();
                shareObject.put("ctj_common_param_1", noteId);
                shareObject.put("ctj_common_param_2", Integer.valueOf(1));
                // ctj_common_param_2 is 1 for the button tap; ShareListener logs the same event
                // with 2 once a share completes.
                StatisticsUtils.onEventWithMemo("ZhuangyuanNoteIntroShare", "新版状元笔记介绍页分享按钮点击", NLogConstants.param3278, shareObject);

                showShareDialog();

                break;
            case R.id.ll_noteinfo_startRead:

                JSONObject readObject = new JSONObject();
                readObject.put("ctj_common_param_1", noteId);
                StatisticsUtils.onEventWithMemo("ZhuangyuanNoteReadOnlineClick", "新版状元笔记在线阅读按钮点击", NLogConstants.param3273, readObject);

                // The tap is logged before the login check, so taps while logged out are counted
                // too; after logging in the user has to tap again.
                if (!isLoggedIn()) {
                    goToLogin();
                    return;
                }
                // Taps are ignored until a note has loaded.
                if (noteInfo == null || noteInfo.mData == null || noteInfo.mData.mRet == null){
                    return;
                }
                // If mFav is true the note can be opened directly; otherwise the user is offered
                // the points exchange.
                if (noteInfo.mData.mRet.mFav) {
                    openDetailPage();
                } else {
                    showOnlinePayDialog();
                }
                break;
            case R.id.ll_noteinfo_sendEmail:

                JSONObject object = new JSONObject();
                object.put("ctj_common_param_1", noteId);
                object.put("ctj_common_param_2", Integer.valueOf(1));
                StatisticsUtils.onEventWithMemo("ZhuangyuanNoteExchangeEmailIntroductionClick", "新版状元笔记介绍页面邮箱下载按钮点击", NLogConstants.param3300, object);

                if (!isLoggedIn()) {
                    goToLogin();
                    return;
                }
                showEmailDialog();
                break;
            case R.id.rl_error:
                // Tapping the error view retries the whole load.
                loadNoteInfo();
                break;
        }
    }

    /**
     * Rereads the id from the intent; a missing or empty id shows the error view and sends no
     * request. Otherwise the error view is hidden and the loading view stays until
     * NoteInfoLoadCallback hides it.
     */
    private void loadNoteInfo() {
        String nid = getIntent().getStringExtra(NOTE_NID_KEY);
        if (TextUtils.isEmpty(nid)) {
            showError();
            return;
        }
        hideError();
        showLoading();
        noteManager.getNoteInfo(nid, new NoteInfoLoadCallback(this));
    }

    final void showNoteInfo() {
        // The whole chain down to mChampion must be present because the texts below read champion
        // fields; anything shorter is shown as an error.
        if (noteInfo == null || noteInfo.mData == null || noteInfo.mData.mRet == null || noteInfo.mData.mRet.mChampion == null) {
            showError();
            return;
        }

        pagesAdapter.setData(noteInfo.mData.mRet.mPages);

        catalogAdapter.setData(noteInfo.mData.mRet.mCatalog);
        catalogListView.setAdapter(catalogAdapter);

        // The champion name, the course name and the word for notes are joined with no separator.
        nameText.setText(noteInfo.mData.mRet.mChampion.mUname + noteInfo.mData.mRet.mCourse + "笔记");

        String scoreStr = "高考" + noteInfo.mData.mRet.mChampion.mScore + "分";
        SpannableStringBuilder tagSpanStr = new SpannableStringBuilder(scoreStr);
        ForegroundColorSpan fcs = new ForegroundColorSpan(getResources().getColor(R.color.color_fffa796f));
        // The span starts after the two-character prefix and covers only the digits: for score 680
        // the text is '高考680分' and characters 2 to 4, '680', get the highlight color.
        tagSpanStr.setSpan(fcs, 2, String.valueOf(noteInfo.mData.mRet.mChampion.mScore).length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        scoreText.setText(tagSpanStr);
        schoolText.setText(noteInfo.mData.mRet.mChampion.mSenior);
        school2Text.setText(noteInfo.mData.mRet.mChampion.mCollege);
        // The price is shown with a leading minus, for example '-30' for a price of 30.
        priceText.setText("-" + noteInfo.mData.mRet.mOnlineReadPrice);
        courseNameText.setText(noteInfo.mData.mRet.mCourse);
        favCountText.setText(noteInfo.mData.mRet.mExchangeNum + "人兑换");
        int coverResId = getCourseIcon(noteInfo.mData.mRet.mCourse);
        coverView.setBackgroundResource(coverResId);
        // The email line is only overwritten when an exchange email address is known.
        updateEmailText();
    }

    private void updateTypeBackground(TextView textView, String noteType) {
        if (noteType.equals(TYPE_LIKE)) {
            textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_new_note_person_like));
        } else {
            textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_new_note_person_wenke));
        }
    }

    /**
     * Opens KaotiDetailActivity with the note id, champion name and course, the fixed source codes
     * 12 and 44, and the caller's note_type (default 1). This page then finishes, so going back
     * skips it. It expects noteInfo to be loaded with a champion.
     */
    final void openDetailPage() {
        Intent intent = new Intent(this, KaotiDetailActivity.class);
        String noteName = getString(R.string.shop_exchange_note_body, noteInfo.mData.mRet.mChampion.mProvince, noteInfo.mData.mRet.mChampion.mCourseType,
                noteInfo.mData.mRet.mChampion.mUname);
        intent.putExtra("zhuangyuan_dlg_name", noteName);
        intent.putExtra("from", 12);
        intent.putExtra("nid", noteInfo.mData.mRet.mNid);
        intent.putExtra("zhuangyuan_name", noteInfo.mData.mRet.mChampion.mUname);
        intent.putExtra("zhuangyuan_course", noteInfo.mData.mRet.mCourse);
        intent.putExtra("sourseTabPage", 44);
        intent.putExtra("note_type", getIntent().getIntExtra("note_type", 1));
        startActivity(intent);
        finish();
    }

    /**
     * Uses the failure message when an email exchange is recorded (mExchangeEmailStatus) but its
     * sending did not succeed, and the normal message otherwise; both embed the address. An empty
     * address leaves the current text unchanged.
     */
    private void updateEmailText() {
        String mExchangeEmailAddress = noteInfo.mData.mRet.mExchangeEmailAddress;
        if (TextUtils.isEmpty(mExchangeEmailAddress)) {
            return;
        }

        String msg;
        if (noteInfo.mData.mRet.mExchangeEmailStatus && !noteInfo.mData.mRet.mExchangeSendEmialResult) {
            msg = getString(R.string.note_exchange_email_message_fail, mExchangeEmailAddress);
        } else {
            msg = getString(R.string.note_exchange_email_message, mExchangeEmailAddress);
        }
        emailSendText.setText(msg);
    }

    /**
     * Opens SubmitActivity to enter or resend an email, with this note's id as productId, the
     * prefilled address as productContent and productType 1.
     */
    final void openSubmitPage(String email) {
        Intent intent = new Intent(this, SubmitActivity.class);
        intent.putExtra("productId", noteId);
        intent.putExtra("productContent", email);
        intent.putExtra("productName", "邮箱");
        intent.putExtra("productType", 1);
        startActivity(intent);
    }

    /**
     * Builds the online-read exchange dialog: the cost is mOnlineReadPrice against the user's
     * current totalWealth, with mode 1 and flag false. The assets object is read once here and
     * handed to OnlineReadClickListener, which compares against that same snapshot on confirm.
     */
    private void showOnlinePayDialog() {
        ExchangeDialog dialog = new ExchangeDialog(this);
        PersonalAssets assets = PersonalAssetsManager.getInstance().getAssets();
        String name = noteInfo.mData.mRet.mCourse + "笔记";
        String body = getString(R.string.shop_exchange_note_body, noteInfo.mData.mRet.mChampion.mProvince, noteInfo.mData.mRet.mChampion.mCourseType,
                noteInfo.mData.mRet.mChampion.mUname);
        dialog.setTitle(name).setBody(body).setCost(noteInfo.mData.mRet.mOnlineReadPrice, assets.assets.totalWealth, 1, false).setDilaogLogo(R.drawable.dlg_zhuangyuan_online);
        dialog.setConfirmListener(new OnlineReadClickListener(this, dialog, assets));
        dialog.show();
    }

    private void showEmailDialog() {
        // A recorded email exchange whose sending failed skips the dialog and reopens the submit
        // page with the last address, so the user can resend it.
        if (noteInfo != null && noteInfo.mData != null && noteInfo.mData.mRet != null && noteInfo.mData.mRet.mExchangeEmailStatus
                && !noteInfo.mData.mRet.mExchangeSendEmialResult) {
            openSubmitPage(noteInfo.mData.mRet.mLastEmailAddress);
        } else {
            if (noteInfo == null || noteInfo.mData == null || noteInfo.mData.mRet == null || noteInfo.mData.mRet.mChampion == null) {
                return;
            }
            ExchangeDialog dialog = new ExchangeDialog(this);
            PersonalAssets assets = PersonalAssetsManager.getInstance().getAssets();
            String name = noteInfo.mData.mRet.mCourse + "笔记";
            String province = noteInfo.mData.mRet.mChampion.mProvince;
            String email = noteInfo.mData.mRet.mExchangeEmailAddress;
            String body = getString(R.string.shop_exchange_note_body, province, noteInfo.mData.mRet.mChampion.mCourseType, noteInfo.mData.mRet.mChampion.mUname);
            // Email mode: the cost is mDownloadPrice, the mode is 2, and the current exchange
            // status is passed on.
            dialog.setTitle(name).setBody(body).setCost(noteInfo.mData.mRet.mDownloadPrice, assets.assets.totalWealth, 2, noteInfo.mData.mRet.mExchangeEmailStatus).
                    setDilaogLogo(R.drawable.dlg_zhuangyuan_email);
            // The bottom hint naming the target address appears only when an address is known.
            if (!TextUtils.isEmpty(email)) {
                dialog.setBottomMessage(getString(R.string.note_exchange_email_message, email));
            }
            dialog.setConfirmListener(new ExchangeClickListener(this, dialog, assets));
            dialog.show();
        }
    }

    /**
     * 获取课程对应图标
     */
    private int getCourseIcon(String courseName) {
        // 语文的图标（未匹配的其他科目也使用）
        int courseResId = R.drawable.ic_note_item_chinese;
        // A null name stays on the default icon without error: equals is called on the literal,
        // and contains runs only after the null check. Math uses contains, so any course name with
        // '数学' in it gets the math icon, while every other subject needs an exact match.
        if ("语文".equals(courseName)) {
            courseResId = R.drawable.ic_note_item_chinese;
        } else if (courseName != null && courseName.contains("数学")) {
            // 数学的图标（科目名包含数学）
            courseResId = R.drawable.ic_note_item_shuxue;
        } else if ("英语".equals(courseName)) {
            courseResId = R.drawable.ic_note_item_english;
        } else if ("物理".equals(courseName)) {
            courseResId = R.drawable.ic_note_item_wuli;
        } else if ("化学".equals(courseName)) {
            courseResId = R.drawable.ic_note_item_huaxue;
        } else if ("生物".equals(courseName)) {
            courseResId = R.drawable.ic_note_item_shengwu;
        } else if ("历史".equals(courseName)) {
            courseResId = R.drawable.ic_note_item_history;
        } else if ("政治".equals(courseName)) {
            courseResId = R.drawable.ic_note_item_zhengzhi;
        } else if ("地理".equals(courseName)) {
            courseResId = R.drawable.ic_note_item_dili;
        }
        return courseResId;
    }

    private boolean isLoggedIn() {
        return SapiAccountManager.getInstance().isLogin();
    }

    private void goToLogin() {
        startActivity(new Intent(this, LoginActivity.class));
    }

    /**
     * The dialog is built and wired to shareItemClickListener only once; later taps reuse it.
     */
    protected void showShareDialog() {
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
            shareDialog.setOnShareItemClickListener(shareItemClickListener);
        }
        shareDialog.show();

    }

    /**
     * Share item taps are handled by ShareClickListener, which is given this activity.
     */
    protected View.OnClickListener shareItemClickListener = new ShareClickListener(this);

    /**
     * Maps the chosen media type to a channel tag by comparing toString values case-insensitively;
     * any type not listed falls back to 'weixin'. Example: QZONE gives a link of TOPIC_URL
     * followed by '&from=qzone'.
     */
    protected ShareContent buildShareContent(MediaType mediaType) {
        String channel;
        if (MediaType.WEIXIN_FRIEND.toString().equalsIgnoreCase(mediaType.toString())) {
            channel = "weixin";
        } else if (MediaType.WEIXIN_TIMELINE.toString().equalsIgnoreCase(mediaType.toString())) {
            channel = "weixintimeline";
        } else if (MediaType.QQFRIEND.toString().equalsIgnoreCase(mediaType.toString())) {
            channel = "qq";
        } else if (MediaType.QZONE.toString().equalsIgnoreCase(mediaType.toString())) {
            channel = "qzone";
        } else if (MediaType.SINAWEIBO.toString().equalsIgnoreCase(mediaType.toString())) {
            channel = "weibo";
        } else {
            channel = "weixin";
        }
        return new ShareContent(getString(R.string.kaoti_detail_share_note_title),
                getString(R.string.kaoti_detail_share_note_content), TOPIC_URL + "&from=" + channel);
    }

    /**
     * Starts a share; its result is reported to shareListener.
     */
    public void share(String mediaType, ShareContent shareContent) {
        ShareHelper.share2(this, mediaType, shareContent, shareListener);
    }

    /**
     * Handles share results. Each of the three onComplete forms logs a finished share with
     * ctj_common_param_2 set to 2 and shows the success toast, while cancel and error only show
     * their toasts. Every outcome closes shareDialog if it has been created.
     */
    private class ShareListener implements IBaiduListener {
        @Override
        public void onComplete(org.json.JSONObject jsonObject) {
            JSONObject object = new JSONObject();
            object.put("ctj_common_param_1", noteId);
            object.put("ctj_common_param_2", Integer.valueOf(2));
            StatisticsUtils.onEventWithMemo("ZhuangyuanNoteIntroShare", "新版状元笔记介绍页分享按钮点击", NLogConstants.param3278, object);

            showToast(EducationApplication.getResString(R.string.share_complete));
            if (shareDialog != null) {
                shareDialog.dismiss();
            }
        }

        @Override
        public void onComplete(JSONArray jsonArray) {
            JSONObject object = new JSONObject();
            object.put("ctj_common_param_1", noteId);
            object.put("ctj_common_param_2", Integer.valueOf(2));
            StatisticsUtils.onEventWithMemo("ZhuangyuanNoteIntroShare", "新版状元笔记介绍页分享按钮点击", NLogConstants.param3278, object);

            showToast(EducationApplication.getResString(R.string.share_complete));
            if (shareDialog != null) {
                shareDialog.dismiss();
            }
        }

        @Override
        public void onComplete() {
            JSONObject object = new JSONObject();
            object.put("ctj_common_param_1", noteId);
            object.put("ctj_common_param_2", Integer.valueOf(2));
            StatisticsUtils.onEventWithMemo("ZhuangyuanNoteIntroShare", "新版状元笔记介绍页分享按钮点击", NLogConstants.param3278, object);

            showToast(EducationApplication.getResString(R.string.share_complete));
            if (shareDialog != null) {
                shareDialog.dismiss();
            }
        }

        @Override
        public void onCancel() {
            showToast(EducationApplication.getResString(R.string.share_cancel));
            if (shareDialog != null) {
                shareDialog.dismiss();
            }
        }

        @Override
        public void onError(BaiduException e) {
            showToast(EducationApplication.getResString(R.string.share_error));
            if (shareDialog != null) {
                shareDialog.dismiss();
            }
        }
    }

    private void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * Package-visible so NoteInfoLoadCallback can end the loading state.
     */
    final void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Also reached from NoteInfoLoadCallback on failure; the error view is clickable and retries
     * the load.
     */
    final void showError() {
        errorView.setVisibility(View.VISIBLE);
    }

    private void hideError() {
        errorView.setVisibility(View.GONE);
    }

    /**
     * EventBus calls this on the main thread. A non-empty text is taken as the address just
     * submitted: the send is marked successful and both address fields are replaced, so
     * updateEmailText shows the normal message instead of the failure one. Empty text is ignored.
     */
    public void onEventMainThread(StringEvent e) {
        String email = e.text;
        if (TextUtils.isEmpty(email)) {
            return;
        }
        if (emailSendText != null) {
            noteInfo.mData.mRet.mExchangeSendEmialResult = true;
            noteInfo.mData.mRet.mExchangeEmailAddress = email;
            noteInfo.mData.mRet.mLastEmailAddress = email;
            updateEmailText();
        }
    }

    /**
     * Share result posted on the bus: TYPE_SHARE_COMPLETE shows the success toast and any other
     * type shows the error toast; either way the share dialog closes.
     */
    public void onEventMainThread(TypedEvent e) {
        switch (e.mEventType) {
            // 分享成功
            case TypedEvent.TYPE_SHARE_COMPLETE:
                showToast(getString(R.string.share_complete));
                if (shareDialog != null) {
                    shareDialog.dismiss();
                }
                break;
            default:
                showToast(getString(R.string.share_error));
                if (shareDialog != null) {
                    shareDialog.dismiss();
                }
                break;
        }
    }
}
