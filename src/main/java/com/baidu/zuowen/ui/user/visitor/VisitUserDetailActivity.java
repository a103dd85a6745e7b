/*
 * Shows another user's profile page: a header with nickname, location and grade, post count, a
 * teacher badge and up to four joined-group avatars, above a pull-to-refresh list of that user's
 * posts. initViews reads the "user_id" extra, wires views and listeners, shows the spinner and
 * calls loadFirstPage, which sends request type 0. loadNextPage sends type 1 with an advanced page
 * number. Results come back through onItem (a VisitUserInfoEntity for the first page, a
 * VisitorSendBBSEntity for later pages) or through onResult, which toasts a message and rolls
 * back. The fields loadMode, page and hasMore carry state between request and response, and
 * loadMode tells DiscussionAdapter whether to replace or append rows.
 */
package com.baidu.zuowen.ui.user.visitor;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.commonx.util.ScreenUtils;
import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.widget.pulltorefresh.PullToRefreshBase.Mode;
import com.baidu.k12edu.widget.pulltorefresh.PullToRefreshListView;
import com.baidu.zuowen.ResultListener;
import com.baidu.zuowen.base.SlidingBackAcitivity;
import com.baidu.zuowen.common.ImageLoader2;
import com.baidu.zuowen.common.bitmap.BitmapDisplayOptions;
import com.baidu.zuowen.common.utils.NetworkUtils;
import com.baidu.zuowen.common.utils.PreferenceHelper;
import com.baidu.zuowen.common.utils.StringUtil;
import com.baidu.zuowen.helper.AppUtil2;
import com.baidu.zuowen.ui.user.visitor.data.sendbbs.VisitorSendBBSEntity;
import com.baidu.zuowen.ui.user.visitor.data.visitorinfo.Data;
import com.baidu.zuowen.ui.user.visitor.data.visitorinfo.JoinedGroup;
import com.baidu.zuowen.ui.user.visitor.data.visitorinfo.MyDiscussion;
import com.baidu.zuowen.ui.user.visitor.data.visitorinfo.VisitUserInfoEntity;
import com.baidu.zuowen.widget.CircleImageView;
import com.baidu.zuowen.widget.LoadingView;
import com.baidu.zuowen.widget.ToastManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 他的主页
 */
public class VisitUserDetailActivity extends SlidingBackAcitivity implements View.OnClickListener,
        ResultListener {

    /** 初始加载显示的loadingView */
    private LoadingView loadingView;
    /** 帖子列表 */
    private PullToRefreshListView listView;
    /** 空的view,当列表为空时显示 */
    private View emptyView;

    /**
     * Title bar text; starts as "ta的主页" and is overwritten with the nickname once user info
     * arrives.
     */
    private TextView titleView;
    /** 頭像 */
    private CircleImageView avatarView;
    /** 用户头像右下角的讲师的v标示标示 */
    private ImageView vipImage;
    /** 昵称 */
    private TextView nicknameView;
    /** 地点和等级 */
    private TextView locationGradeView;

    /**
     * Shows the user's discussion count from the info response.
     */
    private TextView bbsNumView;

    /**
     * Visible only when the info response marks the user as a teacher.
     */
    private Button sendMsgButton;

    /**
     * Shown instead of content when a load fails or the device is offline with nothing loaded yet;
     * a click on it reloads from the first page.
     */
    private RelativeLayout errorLayout;

    /**
     * Backing adapter for the post list; its count decides between the error view and the content
     * view after each failure.
     */
    private DiscussionAdapter adapter;

    /** 更多按钮 */
    private ImageView moreImage;

    /**
     * Values of loadMode, which DiscussionAdapter.setData reads: MODE_REFRESH replaces all rows,
     * MODE_LOAD_MORE appends to them.
     */
    private static final int MODE_REFRESH = 0;
    private static final int MODE_LOAD_MORE = 1;

    /** 标记 是刷新还是加载更多 */
    private int loadMode = MODE_REFRESH;
    /**
     * Sent as the "user_id" parameter of every request; it stays "" when the intent carries no id.
     */
    private String userId = "";
    /**
     * Sends requests by numeric type; it is built with this activity, which implements
     * ResultListener and handles the replies in onItem and onResult.
     */
    private VisitorRequestFactory presenter;

    /** 当前页码，默认从第一页开始 */
    private int page = 1;
    /** 是否有下一页 */
    private boolean hasMore = false;

    /**
     * Options shared by every list row's avatar load; a failed load shows the default card avatar.
     */
    private BitmapDisplayOptions imageOptions;

    /**
     * Only delegates; the views are built in initViews against the layout given by getLayoutId.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zw_activity_other_userinfo;
    }

    @Override
    protected void initViews() {

        super.initViews();
        // Any Throwable from reading the extra is swallowed. finish() does not return from this
        // method, so the rest of the setup and the first request still run with an empty userId.
        try {
            String user_id = getIntent().getStringExtra("user_id");
            if (!TextUtils.isEmpty(user_id)) {
                userId = user_id;
            } else {
                finish();
            }
        } catch (Throwable e) {
        }

        // Built once here and reused by every getView call instead of creating options per row.
        imageOptions = new BitmapDisplayOptions();
        imageOptions.setLoadFailedDrawable(EducationApplication.getInstance().getResources()
                .getDrawable(R.drawable.ic_card_avator));

        presenter = new VisitorRequestFactory(this);
        View view = findViewById(R.id.layout_otherUserInfo_titlebar);
        View moreView = view.findViewById(R.id.textview_titlebar_more);
        // The title text and the back arrow both go to onClick, which closes the screen for either
        // id.
        view.findViewById(R.id.textview_titlebar_title).setOnClickListener(this);
        moreView.setVisibility(View.GONE);
        view.findViewById(R.id.imgview_titlebar_back).setOnClickListener(this);
        titleView = (TextView) view.findViewById(R.id.textview_titlebar_title);
        titleView.setText("ta的主页");

        loadingView = (LoadingView) findViewById(R.id.loadingview_otherUserInfo_listview);
        errorLayout = (RelativeLayout) findViewById(R.id.relativelayout_otherUserInfo_error);

        // Listeners are attached only when the layout contains the error block; the show and hide
        // helpers use errorLayout without this check.
        if (errorLayout != null) {

            TextView emptyDivider = (TextView) errorLayout
                    .findViewById(R.id.empty_view_divider_id);
            Button emptyRefreshBtn = (Button) errorLayout.findViewById(R.id.empty_view_refresh_id);
            TextView setting_network = (TextView) errorLayout
                    .findViewById(R.id.empty_view_setting_network_id);

            // The whole error area is clickable; the divider text is handed over so the listener
            // can replace it before reloading.
            errorLayout.setOnClickListener(new ReloadClickListener(this, emptyDivider));

            setting_network.setOnClickListener(new OpenSettingsListener(this));
        }
        avatarView = (CircleImageView) findViewById(R.id.imgview_otherUserInfo_headphoto);
        // Placeholder avatar until fillUserInfo starts the real image load.
        avatarView.setImageResource(R.drawable.ic_card_avator);
        vipImage = (ImageView) findViewById(R.id.imgview_otherUserInfo_vip);

        nicknameView = (TextView) findViewById(R.id.textview_otherUserInfo_nickname);

        locationGradeView = (TextView) findViewById(R.id.textview_otherUserInfo_location_grade);

        bbsNumView = (TextView) findViewById(R.id.textview_otherUserInfo_bbsNum);

        sendMsgButton = (Button) findViewById(R.id.btn_otherUserInfo_sendMsg);

        moreImage = (ImageView) findViewById(R.id.imageview_otherUserInfo_more);

        adapter = new DiscussionAdapter();
        listView = (PullToRefreshListView) findViewById(R.id.listview_otherUserInfo);
        LayoutInflater inflater = LayoutInflater.from(EducationApplication.getInstance());
        View v = inflater.inflate(R.layout.zw_layout_listheader, null);
        // The header is added before the adapter is set below, as older ListView versions require.
        // It shifts row positions, which the item click listener handles by going through
        // parent.getAdapter().
        listView.getRefreshableView().addHeaderView(v);
        setupPullToRefresh();
        ListView lv = listView.getRefreshableView();
        lv.setOnItemClickListener(new BbsItemClickListener(this));
        lv.setAdapter(adapter);
        sendMsgButton.setOnClickListener(this);

        // The spinner is shown before the first request, and showContentView or showErrorView
        // hides it when the result comes back.
        showLoading();
        loadFirstPage();

    }

    private void setupPullToRefresh() {
        // Both pull directions start enabled; onItem narrows this to PULL_FROM_START once the
        // server reports no more pages.
        listView.setMode(Mode.BOTH);
        // Proxy (true, false) styles the top pull-to-refresh header and (false, true) the bottom
        // load-more footer; the last-updated label is blanked on both.
        listView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("");
        listView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
        listView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");
        listView.getLoadingLayoutProxy(true, false).setReleaseLabel("放开刷新");
        listView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("");
        listView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
        listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载");
        listView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开加载");

        listView.setOnRefreshListener(new PullRefreshListener(this));
        // Empty placeholder shown by the list when the adapter has no rows.
        emptyView = View.inflate(this, R.layout.zw_layout_empty_view, null);
        listView.setEmptyView(emptyView);

    }

    //初始化加载或者加载失败后，下拉刷新时需要调用此方法
    final void loadFirstPage() {

        // Offline: end any running pull animation, show the error view only if nothing is loaded
        // yet, toast a warning, and send nothing.
        if (!NetworkUtils.isNetworkAvailable(VisitUserDetailActivity.this)) {
            if (listView != null) {
                listView.onRefreshComplete();//结束刷新
            }

            if (adapter == null || adapter.getCount() == 0) {
                showErrorView();
            } else {
                showContentView();
            }

            ToastManager manager = ToastManager.getInstance(EducationApplication.getInstance());
            manager.setCustomToast(getLayoutInflater(), R.drawable.zw_prompt_warn,
                    getString(R.string.error_network_unavailable));
            manager.show(Toast.LENGTH_SHORT);
            return;
        }
        // Only the mode is reset here; page goes back to 1 when the user-info response arrives in
        // onItem.
        loadMode = MODE_REFRESH;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("user_id", userId);
        // 0: 用户信息请求
        presenter.sendRequest(0, params);
        PreferenceHelper.getInstance(EducationApplication.getInstance()).getLong(
                getClass().getName(), System.currentTimeMillis());
    }

    /** 加载下一页 */
    final void loadNextPage() {

        if (!NetworkUtils.isNetworkAvailable(VisitUserDetailActivity.this)) {

            if (listView != null) {
                listView.onRefreshComplete();//结束刷新
            }

            if (adapter == null || adapter.getCount() == 0) {
                showErrorView();
            } else {
                showContentView();
            }

            ToastManager manager = ToastManager.getInstance(EducationApplication.getInstance());
            manager.setCustomToast(getLayoutInflater(),
                    R.drawable.zw_prompt_warn,
                    getString(R.string.error_network_unavailable));
            manager.show(Toast.LENGTH_SHORT);
            return;
        } else if (!hasMore) {//没有数据啦
            ToastManager manager = ToastManager.getInstance(VisitUserDetailActivity.this);
            manager.setCustomToast(getLayoutInflater(),
                    R.drawable.zw_prompt_warn,
                    "已经是最后一页了");
            manager.show(Toast.LENGTH_SHORT);
            if (listView != null) {
                listView.onRefreshComplete();//结束刷新
            }
            return;
        }

        loadMode = MODE_LOAD_MORE;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("user_id", userId);
        // The page is advanced before sending, and onResult undoes this on failure. Example: page
        // 1 becomes 2 and page=2 is requested; on failure it returns to 1, and on success onItem
        // replaces it with the page number in the reply.
        page = page + 1;
        params.put("page", page + "");
        // 1: 帖子列表请求
        presenter.sendRequest(1, params);
    }

    /** 错误的提示,重新加载 */
    private void showErrorView() {

        // Leaves the list and adapter untouched and only covers them with the error block and
        // stops the spinner.
        errorLayout.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        loadingView.stopLoading();
    }

    /** 加载成功,显示listheaderview和list */
    private void showContentView() {

        // Spinner off, error block off; the list's visibility is left to the list and its empty
        // view.
        loadingView.setVisibility(View.GONE);
        loadingView.stopLoading();

        hideErrorView();
    }

    private void hideErrorView() {

        errorLayout.setVisibility(View.GONE);
        // The empty view is set again only when no rows are loaded.
        if (adapter == null || adapter.getCount() == 0) {
            listView.setEmptyView(emptyView);
        }
    }

    /** 首次加载的等待界面 */
    private void showLoading() {

        // Hides the error block so a reload that starts from the error state shows only the
        // spinner.
        loadingView.setVisibility(View.VISIBLE);
        loadingView.startLoading();
        errorLayout.setVisibility(View.GONE);
    }

    private void bindUserInfo(VisitUserInfoEntity entity) {

        // The header is filled first; posts embedded in the info reply then go through setData
        // with the current loadMode, which is MODE_REFRESH after loadFirstPage, so they replace
        // the list. A null post list leaves the current rows in place.
        fillUserInfo(entity);

        if (entity != null && entity.getData() != null &&
                entity.getData().getMyDiscussions() != null) {

            adapter.setData(entity.getData().getMyDiscussions(), loadMode);
        }
    }

    private void fillUserInfo(VisitUserInfoEntity entity) {

        if (entity == null || entity.getData() == null) {
            return;
        }

        // The title bar and the nickname field both show the nickname, and an empty string is used
        // when it is null.
        titleView.setText(entity.getData().getNickname() != null ? entity.getData().getNickname()
                : "");

        nicknameView.setText(entity.getData().getNickname() != null ? entity.getData().getNickname()
                : "");

        // isTeacher is a Boolean; null counts as not a teacher for both the badge and the
        // send-message button.
        vipImage
                .setVisibility(entity.getData().getIsTeacher() != null
                        && entity.getData().getIsTeacher() ? View.VISIBLE
                        : View.GONE);

        sendMsgButton.setVisibility(entity.getData().getIsTeacher() != null
                && entity.getData().getIsTeacher() ? View.VISIBLE : View.GONE);

        String location = "";
        String grade = "";

        if (entity.getData().getLocationLabel() != null) {
            location = entity.getData().getLocationLabel();
        }
        if (entity.getData().getGradeLabel() != null) {
            grade = entity.getData().getGradeLabel();
        }

        // Missing labels become empty strings. Example: "Beijing" and null give "Beijing" followed
        // by three spaces.
        locationGradeView.setText(location + "   " + grade);

        bbsNumView.setText(entity.getData().getDiscussion_count() + "");

        ScreenUtils.dipToPixel(EducationApplication.getInstance(), 57.0F);

        // Fresh options with the same fallback as imageOptions, used for the header avatar only.
        BitmapDisplayOptions options = new BitmapDisplayOptions();
        options.setLoadFailedDrawable(EducationApplication.getInstance().getResources()
                .getDrawable(R.drawable.ic_card_avator));

        ImageLoader2.getInstance(EducationApplication.getInstance())
                .displayImage(avatarView, entity.getData().getAvatarImageUrl(), options);
        bindJoinedGroups(entity);
    }

    /**
     * Fills at most four fixed group-avatar slots from the joined groups. The "more" arrow is
     * VISIBLE when at least one group exists and INVISIBLE otherwise, so it keeps its space.
     * Example: six groups fill slots one to four and show the arrow; none leaves the slots
     * untouched and hides the arrow.
     */
    private void bindJoinedGroups(VisitUserInfoEntity entity) {

        if (entity == null || entity.getData() == null) {
            moreImage.setVisibility(View.INVISIBLE);
            return;
        }
        // The group area's clicks go to this activity's onClick.
        VisitUserDetailActivity.this.findViewById(R.id.relativelayout_otherUserInfo_groupfav)
                .setOnClickListener(this);

        Data data = entity.getData();
        int size = 0;

        if (data.getJoinedGroups() != null) {
            size = data.getJoinedGroups().size();
        }

        moreImage.setVisibility(size > 0 ? View.VISIBLE : View.INVISIBLE);
        // Both bounds are checked, so a list shorter than four fills only its leading slots.
        for (int i = 0; i < 4 && i < size; i++) {

            JoinedGroup group = data.getJoinedGroups().get(i);
            // A null entry skips its slot, leaving it as the layout defined it, while later slots
            // are still filled.
            if (group == null) {// 为空则跳过
                continue;
            }
            String url = group.getGroupAvatarImageUrl();
            ImageView img;
            // Each index maps to its own ImageView and loader callback; slots three and four use
            // VisitorAvatarCallback and VisitorAvatarFallbackCallback.
            switch (i) {
                case 0:
                    img = (ImageView) findViewById(R.id.imgview_otherUserInfo_first);
                    img.setVisibility(View.VISIBLE);

                    ImageLoader2.getInstance(EducationApplication.getInstance())
                            .loadImage(img, url, new FirstGroupAvatarCallback(VisitUserDetailActivity.this, img));
                    // The slot's tag carries the group id, read back from the list rather than
                    // from the local group variable.
                    img.setTag(data.getJoinedGroups().get(i).getGroupId());

                    break;
                case 1:
                    img = (ImageView) findViewById(R.id.imgview_otherUserInfo_second);
                    img.setVisibility(View.VISIBLE);

                    ImageLoader2.getInstance(EducationApplication.getInstance())
                            .loadImage(img, url, new SecondGroupAvatarCallback(VisitUserDetailActivity.this, img));

                    img.setTag(data.getJoinedGroups().get(i).getGroupId());
                    break;
                case 2:
                    img = (ImageView) findViewById(R.id.imgview_otherUserInfo_third);
                    img.setVisibility(View.VISIBLE);

                    ImageLoader2.getInstance(EducationApplication.getInstance())
                            .loadImage(img, (url), new VisitorAvatarCallback(VisitUserDetailActivity.this, img));

                    img.setTag(data.getJoinedGroups().get(i).getGroupId());
                    break;
                case 3:
                    img = (ImageView) findViewById(R.id.imgview_otherUserInfo_fourth);
                    img.setVisibility(View.VISIBLE);
                    ImageLoader2.getInstance(EducationApplication.getInstance())
                            .loadImage(img, url, new VisitorAvatarFallbackCallback(VisitUserDetailActivity.this, img));

                    img.setTag(data.getJoinedGroups().get(i).getGroupId());
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {

        // Only the title text and the back arrow are handled; clicks from any other registered
        // view do nothing here.
        switch (v.getId()) {
            case R.id.textview_titlebar_title:
            case R.id.imgview_titlebar_back:
                finish();
                break;

        }

    }

    /**
     * Dispatches on the reply type. A post page updates paging state and rows. User info refreshes
     * the header and resets paging. Anything else, including null or a reply without data, shows
     * the error view. In every case the pull animation is ended afterwards.
     */
    @Override
    public void onItem(int requestType, Object obj) {
        if (obj != null && obj instanceof VisitorSendBBSEntity
                && ((VisitorSendBBSEntity) obj).getData() != null) {
            VisitorSendBBSEntity entity = (VisitorSendBBSEntity) obj;
            List<MyDiscussion> list = entity.getData().getList();

            // hasMore and page come from the server reply, overriding the page that loadNextPage
            // advanced.
            hasMore = entity.getData().getHasMore();
            page = entity.getData().getPage();
            adapter.setData(list, loadMode);
            // After appending a non-empty page, the list scrolls 80 pixels over 200 ms so the
            // newly added rows move into view.
            if (list != null && list.size() > 0 && loadMode == MODE_LOAD_MORE) {
                ListView lv = listView.getRefreshableView();

                lv.smoothScrollBy(80, 200);

            }

            // With no further pages, only pull-down stays enabled, which removes the pull-up
            // footer.
            if (!hasMore) {
                listView.setMode(Mode.PULL_FROM_START);//最后一页
            } else {
                listView.setMode(Mode.BOTH);
            }
            // Records the current time under this class name as the last successful post load.
            PreferenceHelper.getInstance(EducationApplication.getInstance()).putLong(
                    getClass().getName(), System.currentTimeMillis());

            showContentView();
        } else if (obj instanceof VisitUserInfoEntity && ((VisitUserInfoEntity) obj).getData() != null) {
            VisitUserInfoEntity entity = (VisitUserInfoEntity) obj;
            bindUserInfo(entity);

            // This reply exposes the flag as getHas_more, while the post-page reply uses
            // getHasMore.
            hasMore = entity.getData().getHas_more();
            // The info reply carries the first page, so paging restarts at 1 and the next pull-up
            // asks for page 2.
            page = 1;
            if (!hasMore) {
                listView.setMode(Mode.PULL_FROM_START);//最后一页
            } else {
                listView.setMode(Mode.BOTH);
            }
            showContentView();
        } else {
            // Any unrecognised reply shows the error block even when rows are already loaded,
            // unlike onResult, which checks the adapter count.
            showErrorView();
        }
        if (listView != null) {
            listView.onRefreshComplete();//结束刷新
            // Scrolls up by one pixel after the refresh ends.
            listView.getRefreshableView().scrollBy(0, -1);
        }
    }

    /**
     * Failure path: toasts the message when present, undoes the page advance of a pending
     * load-more, shows the error block only when no rows exist, and ends the pull animation.
     */
    @Override
    public void onResult(int signal, int errorCode, Object message) {
        if (message != null) {
            ToastManager manager = ToastManager.getInstance(VisitUserDetailActivity.this);
            manager.setCustomToast(getLayoutInflater(),
                    R.drawable.zw_prompt_error,
                    message.toString());
            manager.show(Toast.LENGTH_SHORT);
        }

        if (loadMode == MODE_LOAD_MORE) {
            page = page - 1;
        }

        if (adapter == null || adapter.getCount() == 0) {
            showErrorView();
        } else {
            showContentView();
        }

        if (listView != null) {
            listView.onRefreshComplete();//结束刷新
        }
    }

    /**
     * Adapter over a list that is never null; rows are added only through setData.
     */
    class DiscussionAdapter extends BaseAdapter {

        private List<MyDiscussion> discussions = new ArrayList<MyDiscussion>();

        public void setData(List<MyDiscussion> discussions, int loadMode) {

            // A null list is ignored, so neither mode clears or changes the current rows.
            if (discussions == null) {
                return;
            }
            // Refresh replaces the rows with the new list and load-more appends it. Example: ten
            // rows plus a load-more page of ten give twenty, while a refresh with five leaves
            // five.
            if (loadMode == MODE_REFRESH) {
                this.discussions.clear();
                this.discussions.addAll(discussions);
            } else if (loadMode == MODE_LOAD_MORE) {
                this.discussions.addAll(discussions);
            }
            DiscussionAdapter.this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return discussions.size();
        }

        @Override
        public Object getItem(int position) {
            // A position at or past the end returns null, so the item click listener starts
            // nothing for such rows.
            if (discussions != null && discussions.size() > 0 && position < discussions.size()) {

                return discussions.get(position);

            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the id; no stable server id is used.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DiscussionViewHolder holder;
            // Inflates and looks up the row views once; recycled rows reuse them through the
            // holder stored in the tag.
            if (convertView == null) {
                holder = new DiscussionViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.zw_listitem_bbs_send, null);
                holder.titleView = (TextView) convertView
                        .findViewById(R.id.textview_listitem_bbs_send_title);
                holder.avatarView = (CircleImageView) convertView
                        .findViewById(R.id.imgview_listitem_bbs_send_headphoto);
                holder.summaryView = (TextView) convertView
                        .findViewById(R.id.textview_listitem_bbs_send_bbsContent);
                holder.nicknameView = (TextView) convertView
                        .findViewById(R.id.textview_listitem_bbs_send_nickname);
                holder.timeView = (TextView) convertView
                        .findViewById(R.id.textview_listitem_bbs_send_time);
                holder.commentCountView = (TextView) convertView
                        .findViewById(R.id.textview_listitem_bbs_send_cmtNum);
                convertView.setTag(holder);
            } else {
                holder = (DiscussionViewHolder) convertView.getTag();
            }

            MyDiscussion discussion = discussions.get(position);

            List<Integer> flagList = discussion.getFlag();
            SpannableStringBuilder spannableBuilder = new SpannableStringBuilder();
            // Two spaces per flag: the image span covers only the first, so each icon is followed
            // by one space. Example: flags [1, 4] give the boutique icon, a space, the
            // teacher-answer icon, a space, then the title.
            String left = "  ";//前面放表示的位置 左边+1空格
            if (flagList != null && flagList.size() > 0) {//加入标签的处理
                for (int i = 0; i < flagList.size(); i++) {
                    // Known flag values map to icons; any other value adds nothing.
                    switch (flagList.get(i)) {
                        case 1://是否是好文章，显示图片标示
                            ImageSpan spanBest = new ImageSpan(EducationApplication
                                    .getInstance().getApplicationContext(),
                                    R.drawable.zw_content_boutique, ImageSpan.ALIGN_BASELINE);
                            SpannableString strBest = new SpannableString(left);
                            strBest.setSpan(spanBest, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableBuilder.append(strBest);
                            break;
                        case 2://是否有图，显示图片标示
                            ImageSpan spanDrawable = new ImageSpan(EducationApplication
                                    .getInstance().getApplicationContext(),
                                    R.drawable.zw_content_picture, ImageSpan.ALIGN_BASELINE);
                            SpannableString strImg = new SpannableString(left);
                            strImg.setSpan(spanDrawable, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableBuilder.append(strImg);
                            break;
                        case 3://是否有附件，显示图片标示
                            ImageSpan spanAnnex = new ImageSpan(EducationApplication
                                    .getInstance().getApplicationContext(),
                                    R.drawable.zw_content_annex, ImageSpan.ALIGN_BASELINE);
                            SpannableString strAnnex = new SpannableString(left);
                            strAnnex.setSpan(spanAnnex, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableBuilder.append(strAnnex);
                            break;
                        case 4:
                            //被老师回复了
                            ImageSpan spanTea = new ImageSpan(EducationApplication
                                    .getInstance().getApplicationContext(),
                                    R.drawable.zw_teacher_answer, ImageSpan.ALIGN_BASELINE);
                            SpannableString strTea = new SpannableString(left);
                            strTea.setSpan(spanTea, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableBuilder.append(strTea);
                            break;
                        default:
                            break;
                    }
                }
                holder.titleView.setText(spannableBuilder);
                holder.titleView
                        .append(discussion.getTitle() != null ? discussion.getTitle() : "");
            } else {
                holder.titleView.setText(discussion.getTitle() != null ? discussion.getTitle() : "");
            }
            // Whichever branch ran, these two lines produce the final title: the builder, which is
            // empty when there are no flags, followed by the title or "".
            holder.titleView.setText(spannableBuilder);
            holder.titleView.append(discussion.getTitle() != null ? discussion.getTitle() : "");
            // The summary is shown with whitespace removed by StringUtil, or empty when null.
            holder.summaryView.setText(discussion.getSummary() != null ? StringUtil
                    .removeWhitespace(discussion.getSummary()) : "");

            ImageLoader2.getInstance(EducationApplication.getInstance())
                    .displayImage(holder.avatarView, discussion.getAvatarImageUrl(), imageOptions);

            holder.nicknameView.setText(discussion.getNickname() != null ? discussion.getNickname()
                    : "");

            // A null verified flag counts as unverified. Clearing the drawables also removes a
            // badge left on a recycled row.
            if (discussion.getIsVerified() == null || !discussion.getIsVerified()) {
                holder.nicknameView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            } else {
                holder.nicknameView.setCompoundDrawablesWithIntrinsicBounds(null, null, EducationApplication
                        .getInstance().getResources().getDrawable(R.drawable.zw_vip_small), null);
                // Gap of 12 pixels between the nickname and the verified badge.
                holder.nicknameView.setCompoundDrawablePadding(12);
            }

            // A creation timestamp above zero is shown as relative time; zero or negative leaves
            // the field blank.
            holder.timeView
                    .setText(discussion.getCreateTs().doubleValue() > 0 ? AppUtil2.formatRelativeTime(discussion
                            .getCreateTs().longValue()) : "");
            holder.commentCountView.setText(discussion.getResponseCount() + "");

            return convertView;
        }

        /**
         * Caches a row's child views so getView avoids findViewById on recycled rows.
         */
        class DiscussionViewHolder {
            TextView titleView;
            TextView summaryView;
            CircleImageView avatarView;
            TextView nicknameView;
            TextView timeView;
            TextView commentCountView;
        }
    }

    /**
     * Click handler for a group area; it reads the tag of the area's first child as an Integer.
     */
    private class GroupOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            RelativeLayout relativeLayout = (RelativeLayout) v;
            // The clicked view must be a RelativeLayout whose first child's tag is an Integer, or
            // the casts and unboxing throw.
            int id = (Integer) relativeLayout.getChildAt(0).getTag();
        }
    }
}
