/*
 * Shows a note as a swipeable gallery of page images, with a title bar and bottom progress menu
 * that slide in and out together, a side catalog menu, sharing and an email exchange flow.
 * initViews(Bundle) binds views, wires listener objects that hold this fragment and builds the
 * pager over noteList; on first creation it starts the base data path, and parseArguments asks
 * NoteDetailManager for learn progress and catalog through callbacks. refreshPageState moves to
 * the current page and hides loading only once both isViewReady and hasData are true. Leaving
 * through saveAndExit stores the page being viewed as progress.
 */
package com.baidu.k12edu.page.kaoti;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.cloudsdk.social.core.MediaType;
import com.baidu.cloudsdk.social.share.ShareContent;
import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.commonx.util.LogUtil;
import com.baidu.commonx.util.NetworkUtils;
import com.baidu.k12edu.R;
import com.baidu.k12edu.asset.PersonalAssetsManager;
import com.baidu.k12edu.asset.model.PersonalAssets;
import com.baidu.k12edu.base.image.ImageLoadHelper;
import com.baidu.k12edu.event.NameEvent;
import com.baidu.k12edu.event.StringEvent;
import com.baidu.k12edu.page.kaoti.adapter.ItemTag;
import com.baidu.k12edu.page.kaoti.entity.KaotiInfoEntity;
import com.baidu.k12edu.page.kaoti.note.adapter.NoteImagePagerAdapter;
import com.baidu.k12edu.page.kaoti.note.entity.NotePage;
import com.baidu.k12edu.page.kaoti.note.manager.NoteDetailManager;
import com.baidu.k12edu.page.kaoti.note.widget.CatalogWidget;
import com.baidu.k12edu.page.kaoti.note.widget.ExchangeDialog;
import com.baidu.k12edu.page.kaoti.note.widget.NoteItemView;
import com.baidu.k12edu.page.kaoti.note.widget.NoteProgressMenu;
import com.baidu.k12edu.page.kaoti.note.widget.NoteSideMenu;
import com.baidu.k12edu.page.kaoti.widget.ShareDialog;
import com.baidu.k12edu.page.note.shop.SubmitActivity;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;
import com.baidu.k12edu.utils.stat.StatisticsUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;
import ru.truba.touchgallery.GalleryWidget.BasePagerAdapter;
import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;

public class NoteDetailFragment extends KaotiDetailBaseFragment implements View.OnClickListener {
    private static final String TAG = "NoteDetailFragment";

    private static final int DEFAULT_VALUE = 170;
    /**
     * Base link for shared notes; buildShareContent appends "&from=" and a channel tag.
     */
    private static final String NOTE_URL = "http://share.example/topic/zybj?";

    /**
     * Share position that onShareResult treats as the last-page share; any other value counts as
     * the normal share button.
     */
    private static final int TYPE_END_PAGE = 1;

    GalleryViewPager galleryPager;
    NoteSideMenu sideMenu;
    NoteProgressMenu progressMenu;

    BasePagerAdapter pagerAdapter;
    List<NotePage> noteList = new ArrayList<NotePage>();
    String noteId;

    String noteTitle = "";
    String subjectName = "";

    boolean hasData;
    boolean isViewReady;
    /**
     * One-based: refreshPageState selects pager index currentIndex - 1, so page 3 opens at index
     * 2.
     */
    int currentIndex; // 新版笔记：用户当前查看的页码

    private RelativeLayout titleLayout;
    private View progressMenuLayout;
    private boolean isTitleVisible = true;

    /**
     * Loads learn progress and catalog, checks SD card space and saves viewing progress for this
     * note.
     */
    private NoteDetailManager noteCache = new NoteDetailManager();
    /**
     * Bound to the main looper; saveAndExit clears every callback and message on it before
     * finishing.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private TextView priceView;
    View maskView;
    /**
     * While true, saveAndExit closes the side menu instead of leaving.
     */
    boolean isSideMenuShown = false;

    /**
     * updateTitleAndPrice and onEventMainThread read this without a null check, so it must be set
     * before they run; showExchangeDialog returns early while it is null.
     */
    KaotiInfoEntity noteEntity;
    ExchangeDialog exchangeDialog;

    /**
     * Static bridge that lets other classes in the package call the private openSubmitPage with
     * the given text.
     */
    static void access$5000(NoteDetailFragment fragment, String s) {
        fragment.openSubmitPage(s);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_image_gallery;
    }

    // 笔记是图片翻页，没有题目页：绑定视图、建立图片翻页，只在首次创建时读取参数
    @Override
    protected void initViews(Bundle savedInstanceState) {
        bindViews();
        // Loading shows first and covers the page until refreshPageState hides it once both data
        // and views are ready.
        showLoading();
        initViews();
        initGallery();
        if (savedInstanceState == null) {
            // super is called because this class overrides initData with an empty body; on
            // recreation the base data path is skipped.
            super.initData();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Guarded because greenrobot EventBus rejects registering the same subscriber twice;
        // registration is what delivers StringEvent to onEventMainThread, and onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        titleLayout = (RelativeLayout) findViewById(R.id.rl_title);
        titleLayout.setOnTouchListener(new NoteTouchListener(this));
        maskView = findViewById(R.id.v_mask);
        progressMenuLayout = findViewById(R.id.ll_note_progress_menu);

        // 设置目录
        sideMenu = (NoteSideMenu) findViewById(R.id.note_side_menu);
        // catalogClickListener is a field initializer, so it already exists when initViews runs.
        sideMenu.setCatalogItemClickListener(catalogClickListener);

        priceView = (TextView) findViewById(R.id.tv_noteinfo_price);

        int sideMenuWidth = getResources().getDimensionPixelSize(R.dimen.side_menu_width);
        sideMenu.addOnSlideListener(new SlidingMenuListener(this, sideMenuWidth));

        // 设置进度
        progressMenu = (NoteProgressMenu) findViewById(R.id.note_progress_menu);
        progressMenu.setOnSeekBarChangeListener(new ProgressSeekListener(this));
        progressMenu.setOnCatalogOpenListener(new CatalogOpenClickListener(this));

        // The space check reports to SdcardErrorCallback, which holds this fragment.
        noteCache.checkSDCardSpace(new SdcardErrorCallback(this));

        // The email row is the only view routed to this fragment's onClick.
        findViewById(R.id.ll_noteinfo_email).setOnClickListener(this);
    }

    @Override
    protected void initGallery() {
        galleryPager = (GalleryViewPager) findViewById(R.id.gl_viewpager);

        // The adapter is given noteList itself, the same list the save and lookup methods read,
        // plus a listener told when page images load.
        pagerAdapter = new NoteImagePagerAdapter(getActivity(), noteList);
        ((NoteImagePagerAdapter) pagerAdapter).setImageLoadedListener(imageLoadedListener);

        galleryPager.setAdapter(pagerAdapter);
        galleryPager.setOnPageChangeListener(new PageChangeTracker(this));

        galleryPager.setOnItemClickListener(new GalleryItemClickListener(this));
    }

    /**
     * Empty so initViews(Bundle) calls the base version directly; loading starts from
     * parseArguments instead.
     */
    @Override
    protected void initData() {
    }

    @Override
    public void onDestroy() {
        // Cleanup runs after the base teardown and is wrapped so any exception is uploaded and
        // printed rather than thrown out of onDestroy.
        super.onDestroy();
        // @formatter:off
        try {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
            // Dialogs are dismissed only while showing and then dropped, so later calls find them
            // null.
            if (exchangeDialog != null && exchangeDialog.isShowing()) {
                exchangeDialog.dismiss();
                exchangeDialog = null;
            }
            if (shareDialog != null && shareDialog.isShowing()) {
                shareDialog.dismiss();
                shareDialog = null;
            }
        } catch (Exception e) {
            ExceptionUploader.getInstance().uploadDetailMessage("NoteDetailFragment-onDestroy()", e.getMessage());
            e.printStackTrace();
        }
        // @formatter:on
    }

    @Override
    protected void parseArguments(Bundle extras) {
        noteId = extras.getString("nid");
        // An empty or missing note id finishes the host activity and returns before any statistics
        // or loading.
        if (TextUtils.isEmpty(noteId)) {
            LogUtil.w(TAG, "getBundle, mNoteId is null, return");
            getActivity().finish();
            return;
        }

        // note_type defaults to 1 and is only sent with the page-view statistic.
        int noteType = extras.getInt("note_type", 1);

        // 新版状元笔记统计
        JSONObject json = new JSONObject();
        json.put("ctj_common_param_1", noteId);
        json.put("ctj_common_param_2", noteType);
        StatisticsUtils.onEventWithMemo("newOpenZhuangyuanNoteDetailPv",
                "\u65b0\u7248\u8fdb\u5165\u72b6\u5143\u7b14\u8bb0\u9605\u8bfb\u9875PV",
                NLogConstants.NOTE_DETAIL_PV, json);

        // Two separate requests follow, learn progress and catalog, each reported to its own
        // callback holding this fragment.
        noteCache.getLearnProgress(noteId, new NoteDetailLoadCallback(this));

        noteCache.loadCatalog(noteId, new CatalogLoadListener(this));
    }

    @Override
    protected void loadInitialData() {
    }

    /**
     * Safe to call after each of the view and data steps; only a call made when both flags are
     * true moves the page and hides loading.
     */
    final void refreshPageState() {
        // 如果数据和view都加载好，就refresh
        if (isViewReady && hasData) {
            // currentIndex is one-based while the pager is zero-based, so 1 selects the first
            // page; the progress menu gets the one-based value.
            selectPage(decrement(currentIndex));
            progressMenu.updatePageIndicator(currentIndex);

            hideLoading();
        }
    }

    @Override
    protected void updateTitleAndPrice() {
        // Shortens the two maths subject names; any other name passes through unchanged into the
        // title.
        if (!TextUtils.isEmpty(subjectName) && subjectName.equals("理科数学")) {
            subjectName = "理数";
        } else if (!TextUtils.isEmpty(subjectName) && subjectName.equals("文科数学")) {
            subjectName = "文数";
        }

        // Here onPreButtonClick only rebuilds the title text from noteTitle and subjectName.
        onPreButtonClick();

        // 设置底部价格
        if (priceView != null) {
            // The price shows with a leading minus, so a count of 20 reads "-20".
            priceView.setText("-" + noteEntity.count);
        }
    }

    public void onPreButtonClick() {
        // An empty title falls back to the default string; otherwise both title and subject go
        // into the format.
        if (TextUtils.isEmpty(noteTitle)) {
            titleView.setText(getString(R.string.note_detail_default_title));
        } else {
            titleView.setText(getString(R.string.kaoti_detail_note_title, noteTitle, subjectName));
        }
    }

    @Override
    public void prevPage() {
        int currentItem = galleryPager.getCurrentItem();
        // On the first page only a toast shows; moves are jumps without smooth scrolling.
        if (currentItem == 0) {
            showToast(getString(R.string.note_is_first_page));
            return;
        }

        galleryPager.setCurrentItem(currentItem - 1, false);
    }

    @Override
    public void nextPage() {
        int currentItem = galleryPager.getCurrentItem();
        int totalCount = pagerAdapter.getCount();
        // With 10 pages the last index is 9, so a call there only toasts.
        if (currentItem == totalCount - 1) {
            showToast(getString(R.string.note_is_last_page));
            return;
        }

        galleryPager.setCurrentItem(currentItem + 1, false);
    }

    @Override
    public void selectPage(int index) {
        galleryPager.setCurrentItem(index, false);
    }

    final void toggleTitleBar() {
        // isTitleVisible picks the direction; it starts true, so the first toggle hides the bars.
        if (isTitleVisible) {
            hideTitleBar();
        } else {
            showTitleBar();
        }
    }

    @Override
    protected void saveAndExit() {
        // Back while the side menu is open only closes the menu; the activity stays.
        if (isSideMenuShown) {
            sideMenu.toggle();
        } else {
            // Progress is saved first, while the pager still reports the page being viewed; the
            // NameEvent then carries the note id to subscribers.
            saveCurrentNote();

            EventBus.getDefault().post(new NameEvent(getClass(), noteId));
            // The image memory cache is cleared and a collection requested before finishing.
            ImageLoadHelper.getInstance().clearMemoryCache();
            System.gc();

            // 移除所有handler消息
            mainHandler.removeCallbacksAndMessages(null);
            onRelease();
            getActivity().finish();
        }
    }

    /**
     * Note pages add no footer or loading view of their own, and onRelease and onRefresh do
     * nothing here.
     */
    @Override
    View createFooterView() {
        return null;
    }

    @Override
    void onRelease() {
    }

    @Override
    View getLoadingView() {
        return null;
    }

    @Override
    void onRefresh() {
    }

    private NotePage getCurrentNote() {
        // Clamps a stale page index to the last note, e.g. index 7 with 5 notes gives 4; an empty
        // list gives -1 and returns null.
        int index = uiPageIndex >= noteList.size() ? noteList.size() - 1 : uiPageIndex;
        if (index < 0) {
            return null;
        }

        NotePage entity = noteList.get(index);
        return entity;
    }

    private View findCurrentPageView() {
        // Only pages the pager currently holds as children are scanned; each child's tag must be
        // an ItemTag or null, and null comes back when the page for uiPageIndex is not attached.
        int childCount = galleryPager.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View view = galleryPager.getChildAt(i);
            ItemTag tag = (ItemTag) view.getTag();
            if (tag != null && tag.position == uiPageIndex) {
                return view;
            }
        }

        return null;
    }

    /**
     * 保存当前学习的笔记页面
     */
    private void saveCurrentNote() {
        int currentItem = galleryPager.getCurrentItem();
        // An index at or past the list end, as with an empty list, is logged and nothing is saved.
        if (currentItem >= noteList.size()) {
            LogUtil.w(TAG, "out of bounds return");
            return;
        }

        NotePage page = noteList.get(currentItem);
        noteCache.saveViewProgress(noteId, page);
    }

    @Override
    protected void showShareDialog() {
        JSONObject json = new JSONObject();
        json.put("ctj_common_param_1", noteId);
        json.put("ctj_common_param_2", 1);
        StatisticsUtils.onEventWithMemo("ZhuangyuanNoteDetailShare",
                "\u65b0\u7248\u72b6\u5143\u7b14\u8bb0\u9605\u8bfb\u9875\u5206\u4eab\u6309\u94ae\u70b9\u51fb",
                NLogConstants.NOTE_DETAIL_SHARE, json);

        // The dialog and its listener are built once and reused on later calls; onDestroy
        // dismisses it.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(getActivity());
            shareDialog.setOnShareItemClickListener(new NoteShareClickListener(this));
        }

        shareDialog.show();
    }

    @Override
    protected void showShareFooter() {
        // 如果是末页，就显示学习结束的提示
        int currentItem = galleryPager.getCurrentItem();
        // Only the last page carries the end-of-note footer; its view must be among the pager's
        // children, since it is used directly.
        if (currentItem == pagerAdapter.getCount() - 1) {
            View currentPageView = findCurrentPageView();
            TextView noteTitleView = (TextView) currentPageView.findViewById(R.id.tv_note_kaoti_detail_footer_info);
            // Footer text joins title and subject with two spaces and a fixed suffix.
            noteTitleView.setText(noteTitle + "  " + subjectName + "笔记");

            // The five share targets share one listener, and the end button has its own.
            currentPageView.findViewById(R.id.tv_share_weixin_timeline).setOnClickListener(footerShareClickListener);
            currentPageView.findViewById(R.id.tv_share_qqfriend).setOnClickListener(footerShareClickListener);
            currentPageView.findViewById(R.id.tv_share_qqzone).setOnClickListener(footerShareClickListener);
            currentPageView.findViewById(R.id.tv_share_weixin).setOnClickListener(footerShareClickListener);
            currentPageView.findViewById(R.id.tv_share_weibo).setOnClickListener(footerShareClickListener);
            currentPageView.findViewById(R.id.btn_note_end_button).setOnClickListener(endButtonClickListener);
        }
    }

    @Override
    protected ShareContent buildShareContent(String shareUrl, MediaType mediaType) {
        String shareTitle = getString(R.string.kaoti_detail_share_note_title);
        String shareText = getString(R.string.kaoti_detail_share_note_content);

        // Media types are matched by case-insensitive name and any other type keeps the default
        // tag, e.g. QZONE makes the link end in "&from=qzone".
        String mediaTypeStr = "weixin";
        if (MediaType.WEIXIN_FRIEND.toString().equalsIgnoreCase(mediaType.toString())) {
            mediaTypeStr = "weixin";
        } else if (MediaType.WEIXIN_TIMELINE.toString().equalsIgnoreCase(mediaType.toString())) {
            mediaTypeStr = "weixintimeline";
        } else if (MediaType.QQFRIEND.toString().equalsIgnoreCase(mediaType.toString())) {
            mediaTypeStr = "qq";
        } else if (MediaType.QZONE.toString().equalsIgnoreCase(mediaType.toString())) {
            mediaTypeStr = "qzone";
        } else if (MediaType.SINAWEIBO.toString().equalsIgnoreCase(mediaType.toString())) {
            mediaTypeStr = "weibo";
        }

        ShareContent shareContent = new ShareContent(shareTitle, shareText, NOTE_URL + "&from=" + mediaTypeStr);
        LogUtil.d(TAG, "buldShareContent, shareContent:" + shareContent.getLinkUrl());

        return shareContent;
    }

    public String buildShareUrl(String shareUrl) {
        // Takes the path and parsed query of the given link, drops the bduss parameter and
        // rebuilds the rest.
        String baseUrl = UrlUtils.getPath(shareUrl);
        Map<String, String> paramsMap = UrlUtils.parseQueryParams(shareUrl);
        paramsMap.remove("bduss");

        // With parameters left, each is added as key=value& after "?" and the final "&" is cut,
        // e.g. path p with x=1 and y=2 gives p?x=1&y=2 in the map's order; with none left only the
        // path returns.
        if (!paramsMap.isEmpty()) {
            String params = baseUrl + "?";

            for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                params += key + "=" + value + "&";
            }

            int index = params.length()
                    - 1;
            baseUrl = params.substring(0, index);
        }

        return baseUrl;
    }

    @Override
    public void onHeaderShown(int pageIndex, View headerView, boolean shown) {

    }

    @Override
    public void onFooterShown(int pageIndex, View footerView, boolean shown) {
    }

    private static int increment(int a) {
        return ++a;
    }

    private static int decrement(int a) {
        // The pre-decrement only changes the local copy, so this returns a minus one.
        return --a;
    }

    @Override
    protected void onShareResult(int position) {
        // A position of 1 logs the last-page share statistic; any other value logs the normal
        // share statistic.
        if (position == TYPE_END_PAGE) {
            onEndShareEvent();
        } else {
            onNextButtonClick();
        }
    }

    public void onNextButtonClick() {
        JSONObject json = new JSONObject();
        json.put("ctj_common_param_1", noteId);
        json.put("ctj_common_param_2", 2);
        StatisticsUtils.onEventWithMemo("ZhuangyuanNoteDetailShare",
                "\u65b0\u7248\u72b6\u5143\u7b14\u8bb0\u9605\u8bfb\u9875\u5206\u4eab\u6309\u94ae\u70b9\u51fb",
                NLogConstants.NOTE_DETAIL_SHARE, json);
    }

    public void onEndShareEvent() {
        // 末页分享点击
        JSONObject json = new JSONObject();
        json.put("ctj_common_param_1", noteId);
        json.put("ctj_common_param_2", 2);
        StatisticsUtils.onEventWithMemo("ZhuangyuanNoteEndShare",
                "\u65b0\u7248\u72b6\u5143\u7b14\u8bb0\u5c3e\u9875\u5206\u4eab\u6309\u94ae\u70b9\u51fb",
                NLogConstants.param3280, json);
    }

    @Override
    public void onClick(View v) {
        // Only the email row is handled: it logs a click statistic and opens the exchange flow.
        switch (v.getId()) {
            case R.id.ll_noteinfo_email:
                JSONObject json = new JSONObject();
                json.put("ctj_common_param_1", noteId);
                json.put("ctj_common_param_2", 2);
                StatisticsUtils.onEventWithMemo("ZhuangyuanNoteExchangeEmailIntroductionClick",
                        "\u65b0\u7248\u72b6\u5143\u7b14\u8bb0\u4ecb\u7ecd\u9875\u9762\u90ae\u7bb1\u4e0b\u8f7d\u6309\u94ae\u70b9\u51fb",
                        NLogConstants.param3300, json);

                showExchangeDialog();
                break;
            default:
                break;
        }
    }

    private void showExchangeDialog() {
        // Nothing happens until note info has arrived.
        if (noteEntity == null) {
            return;
        }

        // A selected note not yet collected goes straight to the submit page with its description;
        // otherwise the exchange dialog is built.
        if (noteEntity.selected && !noteEntity.collected) {
            openSubmitPage(noteEntity.description);
        } else {
            exchangeDialog = new ExchangeDialog(getActivity());

            // The dialog shows the note's cost against the user's total wealth from the personal
            // assets manager, and the same assets object goes to the confirm listener.
            PersonalAssets assets = PersonalAssetsManager.getInstance().getAssets();
            String title = subjectName + "笔记";
            String id = noteEntity.id;
            String source = noteEntity.url;
            String name = noteEntity.name;

            String body = getString(R.string.shop_exchange_note_body, id, name, noteTitle);

            exchangeDialog.setTitle(title).setBody(body).setCost(noteEntity.count, assets.assets.totalWealth, 2, noteEntity.selected)
                    .setDilaogLogo(R.drawable.dlg_zhuangyuan_email);

            // The bottom message appears only when the note has a url.
            if (!TextUtils.isEmpty(source)) {
                String bottomMessage = getString(R.string.note_exchange_email_message, source);
                exchangeDialog.setBottomMessage(bottomMessage);
            }

            exchangeDialog.setConfirmListener(new ExchangeClickListener(this, assets));
            exchangeDialog.show();
        }
    }

    private void openSubmitPage(String email) {
        // Skipped when the fragment is detached and has no activity.
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), SubmitActivity.class);
            // The submit page gets the note id, the given text as content and fixed product name
            // and type values.
            intent.putExtra("productId", noteId);
            intent.putExtra("productContent", email);
            intent.putExtra("productName", "邮箱");
            intent.putExtra("productType", 1);
            startActivity(intent);
        }
    }

    /**
     * These listener fields are set during construction, before initViews and initGallery use
     * them.
     */
    private NoteItemView.IImageLoadedListener imageLoadedListener = new ImageLoadedListener(this);

    /**
     * 目录选择事件回调
     */
    private CatalogWidget.ICatalogItemClickListener catalogClickListener = new CatalogItemClickListener(this);

    // 末页按钮点击
    protected View.OnClickListener endButtonClickListener = new NoteMoreClickListener(this);

    protected View.OnClickListener footerShareClickListener = new NoteEndShareClickListener(this);

    // network monitor start --------------------------------------------------------------------------------
    @Override
    public void onResume() {
        super.onResume();
        // Listens for wifi state changes while resumed; onPause unregisters, keeping registration
        // paired, since unregistering a receiver that is not registered throws.
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.wifi.STATE_CHANGE");
        // Null permission and null scheduler, so the receiver runs on the main thread.
        getActivity().registerReceiver(wifiStateReceiver, filter, null, null);
    }

    @Override
    public void onPause() {
        getActivity().unregisterReceiver(wifiStateReceiver);
        super.onPause();
    }

    private BroadcastReceiver wifiStateReceiver = new NoteRefreshReceiver(this);

    private void showTitleBar() {
        // Skipped once the page is gone; otherwise the flag flips first and running animations are
        // cleared so the new ones start cleanly.
        if (!isPageAlive()) {
            return;
        }

        isTitleVisible = true;

        // 顶部滑入
        titleLayout.clearAnimation();
        progressMenuLayout.clearAnimation();

        Animation targetAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.drop_down);
        // Fill-after keeps each bar at its animation's end position, because a view animation does
        // not move the view itself.
        targetAnim.setFillAfter(true);
        titleLayout.startAnimation(targetAnim);

        // 底部滑入
        Animation progressMenuAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.pop_up);
        progressMenuAnim.setFillAfter(true);
        progressMenuLayout.startAnimation(progressMenuAnim);

        // The side menu shows together with the bars.
        sideMenu.showMenu();
    }

    private void hideTitleBar() {
        if (!isPageAlive()) {
            return;
        }

        // Set before the animations, so the toggle state flips even if starting them throws and
        // the catch below reports it.
        isTitleVisible = false;

        titleLayout.clearAnimation();
        progressMenuLayout.clearAnimation();

        try {
            Animation targetAnim = AnimationUtils.loadAnimation(getActivity(),
                    R.anim.drop_up);
            targetAnim.setFillAfter(true);
            titleLayout.startAnimation(targetAnim);

            Animation progressMenuAnim = AnimationUtils.loadAnimation(getActivity(),
                    R.anim.pop_down);
            progressMenuAnim.setFillAfter(true);
            progressMenuLayout.startAnimation(progressMenuAnim);

            sideMenu.hideMenu();

        } catch (Exception e) {
            ExceptionUploader.getInstance().uploadDetailMessage("NoteDetailFragment-hideTitleAndProgreesBar()", e.getMessage());
            LogUtil.e(TAG, e.getMessage());
        }
    }

    final void checkNetwork() {
        // On wifi nothing is shown; otherwise one toast for mobile data and another when no
        // network is available.
        if (!NetworkUtils.isWifiNetwork(getActivity())) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                showToast("啊呀！手机木有连Wifi啊！土豪你的流量在流动~");
            } else {
                showToast("木有网络!!!");
            }
        }
    }
    // network monitor end --------------------------------------------------------------------------------

    private boolean isWifiConnected() {
        return NetworkUtils.isWifiConnected(getActivity());
    }

    /**
     * EventBus delivers this on the main thread; non-empty text marks the note collected and
     * stores the text as both url and description, so the next exchange opens the dialog with that
     * text in its bottom message. noteEntity must be set when this arrives.
     */
    public void onEventMainThread(StringEvent event) {
        String url = event.text;
        if (!TextUtils.isEmpty(url)) {
            noteEntity.collected = true;
            noteEntity.url = url;
            noteEntity.description = url;
        }
    }
}
