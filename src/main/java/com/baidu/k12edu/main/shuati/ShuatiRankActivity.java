/*
 * Shows a paged ranking list (刷题榜) for one course, or for all courses when the course id is 100.
 * initViews reads the course id and name from the launching Intent, sets up a pull-from-end list,
 * builds the header and requests page 1 through RankRequest. Each pull-up asks for the next page,
 * and results come back through a RankCallback that is given this activity. The header layout
 * depends on whether both PersonalManager and the Sapi session report a logged-in user, and its
 * colors depend on whether courseId is 100. When needsReload is set, the next onResume rebuilds
 * the header and restarts paging from page 1.
 */
package com.baidu.k12edu.main.shuati;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationActivity;
import com.baidu.k12edu.event.LoginEvent;
import com.baidu.k12edu.main.personal.data.PersonalManager;
import com.baidu.k12edu.main.shuati.adapter.RankAdapter;
import com.baidu.k12edu.main.shuati.model.RankData;
import com.baidu.k12edu.main.shuati.model.RankItem;
import com.baidu.k12edu.main.shuati.request.RankRequest;
import com.baidu.k12edu.widget.pulltorefresh.PullToRefreshBase;
import com.baidu.k12edu.widget.pulltorefresh.PullToRefreshListView;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.activity.LoginActivity;

import de.greenrobot.event.EventBus;

/**
 * 刷题榜
 */
public class ShuatiRankActivity extends EducationActivity implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    /** 全部科目的课程ID */
    public static final int COURSE_ID_ALL = 100;

    /**
     * Intent extra keys read in initViews. A missing course id falls back to 100 (all courses),
     * and a missing name leaves the layout's default title.
     */
    public final static String EXTRA_COURSE_ID = "course_id";
    public final static String EXTRA_COURSE_NAME = "course_name";

    /** 分页加载的默认每页大小 */
    protected static final int PAGE_SIZE_DEFAULT = 10;

    /** 刷题榜请求 */
    private RankRequest rankRequest;
    /** 列表头部视图 */
    View headerView;
    /**
     * Goes to every rank request and to the adapter, and picks the header and footer style: 100
     * selects the all-courses look, any other value the single-course look.
     */
    private int courseId;
    private String courseName;

    /** 下拉刷新标签 */
    protected boolean refreshing;
    /**
     * One-based page counter. loadRankData turns it into a row offset, so page 1 starts at row 0.
     */
    protected int pageIndex = 1;
    protected int pageSize = PAGE_SIZE_DEFAULT;
    protected RankData rankData;
    /**
     * Removed from the list on reload when non-null. updateFooterBackground dereferences it, so it
     * must be assigned before that method is called.
     */
    protected View footerView;
    protected boolean hasLoaded;
    /**
     * When true, the next onResume clears it once, then rebuilds the header and reloads from the
     * first page.
     */
    protected boolean needsReload;
    PullToRefreshListView refreshListView;
    RankAdapter rankAdapter;

    /** 视图组件 */
    // 返回
    private View backButton;

    private RelativeLayout loadingView;
    /**
     * Shown by both showEmptyView and showErrorView.
     */
    private RelativeLayout emptyView;
    /**
     * Tapping it runs RetryClickListener, which is given this activity.
     */
    private LinearLayout errorView;

    private View bodyView;

    private TextView titleView;

    private ListView contentListView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shuatirank;
    }

    @Override
    protected void initViews() {
        // The default of 100 equals COURSE_ID_ALL. The title only changes for a specific course
        // that has a name: id 3 with name "数学" gives "数学刷题榜". For id 100 or an empty name, the
        // layout text stays.
        courseId = getIntent().getIntExtra(EXTRA_COURSE_ID, 100);
        courseName = getIntent().getStringExtra(EXTRA_COURSE_NAME);
        TextView title = (TextView) findViewById(R.id.shuatirank_title);
        if (courseId != 100 && !TextUtils.isEmpty(courseName)) {
            title.setText(courseName + "刷题榜");
        }
        refreshListView = (PullToRefreshListView) findViewById(R.id.shuatirank_listview);
        // 空视图
        loadingView = (RelativeLayout) findViewById(R.id.shuatirank_list_view_loading_view);
        emptyView = (RelativeLayout) findViewById(R.id.shuatirank_list_view_empty_view);
        // 网络连接错误的视图
        errorView = (LinearLayout) findViewById(R.id.ll_widget_error_view);
        errorView.setOnClickListener(new RetryClickListener(this));
        bodyView = findViewById(R.id.shuatirank_list_view_body);

        // 设置上拉加载更多
        setPullMode(PullToRefreshBase.Mode.PULL_FROM_END);

        rankAdapter = new RankAdapter(ShuatiRankActivity.this, courseId);
        refreshListView.setAdapter(rankAdapter);
        refreshListView.setOnRefreshListener(this);
        refreshListView.setPullToRefreshOverScrollEnabled(false);
        refreshListView.setOnItemClickListener(this);
        // The long-click listener goes on the inner ListView returned by getRefreshableView, not
        // on the wrapper.
        refreshListView.getRefreshableView().setOnItemLongClickListener(this);

        // 设置下拉刷新状态栏文本
        refreshListView.getLoadingLayoutProxy().setPullLabel(getString(R.string.pulltofresh_start_pull));
        refreshListView.getLoadingLayoutProxy().setRefreshingLabel(getString(R.string.pulltofresh_refreshing));
        refreshListView.getLoadingLayoutProxy().setReleaseLabel(getString(R.string.pulltofresh_refresh_release));

        // Looks up the same view as the local title above and adds the title click handler.
        titleView = (TextView) findViewById(R.id.shuatirank_title);
        titleView.setOnClickListener(new TitleClickListener(this));

        backButton = findViewById(R.id.shuatirank_back_btn);
        backButton.setOnClickListener(new BackClickListener(this));

        contentListView = refreshListView.getRefreshableView();

        // Builds headerView before the first request is sent.
        initListView(contentListView);

        // 默认隐藏空视图
        hideEmptyView();
        // 打开页面，默认状态为加载状态
        showLoading();
        // Starts on page 1 with the loading view showing.
        loadRankData(false);

    }


    @Override
    protected void onResume() {
        super.onResume();
        if (needsReload) {
            needsReload = false;
            // Detaches the old header before a new one is inflated. INVISIBLE hides the list but
            // keeps its layout space while data reloads.
            refreshListView.getRefreshableView().removeHeaderView(headerView);
            refreshListView.setVisibility(View.INVISIBLE);
            new PersonalManager();
            PersonalManager mUserProfile = new PersonalManager();
            SapiAccount account = SapiAccountManager.getInstance().getSession();
            // Counts as logged in only when PersonalManager says so and the Sapi session is
            // non-null. Otherwise the no-login header is used, with a login click handler.
            if (mUserProfile.isLogin() && account != null) {
                headerView = LayoutInflater.from(this).inflate(R.layout.layout_shuatirank_header, null);
            } else {
                headerView = LayoutInflater.from(this).inflate(R.layout.layout_shuatirank_nologin_header, null);
                showLoginHeader();
            }
            // Runs for both header layouts, so each layout must contain shuatirank_header_layout
            // and top50_label or this throws.
            updateHeaderBackground();
            hideEmptyView();
            // 打开页面，默认状态为加载状态
            showLoading();
            // Resets the adapter, restores pull-up mode and drops any footer, so that paging
            // restarts cleanly from page 1.
            rankAdapter.reset();
            refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            if (footerView != null)
                refreshListView.getRefreshableView().removeFooterView(footerView);
            loadRankData(false);
        }
    }


    protected void setPullMode(PullToRefreshBase.Mode mode) {
        refreshListView.setMode(mode);
    }

    /**
     * 初始化刷题榜
     */
    public void initListView(ListView listView) {
        new PersonalManager();
        PersonalManager mUserProfile = new PersonalManager();
        SapiAccount account = SapiAccountManager.getInstance().getSession();
        if (mUserProfile.isLogin() && account != null) {
            headerView = LayoutInflater.from(this).inflate(R.layout.layout_shuatirank_header, null);
            updateHeaderBackground();
        } else {
            headerView = LayoutInflater.from(this).inflate(R.layout.layout_shuatirank_nologin_header, null);
            showLoginHeader();
        }
    }


    /**
     * Left empty; the list only enables pull-from-end, so pull-down is not expected.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Fetches the next page; loadRankData advances pageIndex before the request is sent.
        loadRankData(true);
    }

    /**
     * Marks a refresh in progress and reloads from page 1.
     */
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        refreshing = true;
        loadRankData(false);
    }


    /**
     * Creates the request object on first use and reuses it after that. The offset is (pageIndex -
     * 1) * pageSize: after two pull-ups pageIndex is 3, so it asks for offset 20 with size 10.
     * pageIndex moves forward before the request is sent, whatever the request's outcome.
     */
    protected void loadRankData(boolean isLoadMore) {
        if (rankRequest == null) {
            rankRequest = new RankRequest();
        }
        if (isLoadMore) {
            pageIndex = pageIndex + 1;
        } else {
            pageIndex = 1;
        }
        rankRequest.requestRankList((pageIndex - 1) * pageSize, pageSize, courseId, new RankCallback(this));
    }


    /**
     * 显示加载过程视图
     */
    public void showLoading() {
        // Each show and hide method checks for null, so it does nothing if its view was not found.
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏加载过程视图
     */
    public void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示空白页视图
     */
    public void showEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示网络错误时的空白页
     */
    public void showErrorView() {
        // Makes emptyView visible, as showEmptyView does.
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏空白页视图
     */
    public void hideEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        // Hides the loading view before the base class tears the activity down.
        hideLoading();
        super.onDestroy();
    }

    /**
     * Ends the Sapi session, posts a LoginEvent with this class and code 3 on the default
     * EventBus, then opens the Sapi LoginActivity.
     */
    void logout() {
        SapiAccountManager.getInstance().logout();
        EventBus.getDefault().post(
                new LoginEvent(getClass(), 3));
        Intent i = new Intent(this, LoginActivity.class);
        startActivity(i);
    }


    /**
     * 列表item被点击
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning false leaves the long press unconsumed, so normal handling continues.
        return false;
    }


    /**
     * headerView must be non-null. Course 100 gets the all-courses top-50 label and color_fcf069;
     * any other course gets the single-course label and color_ddf3fd.
     */
    private void updateHeaderBackground() {
        View header = headerView.findViewById(R.id.shuatirank_header_layout);
        View label = headerView.findViewById(R.id.top50_label);
        if (courseId == 100) {
            label.setBackgroundResource(R.drawable.shuatirank_top50_label);
            header.setBackgroundColor(this.getResources().getColor(R.color.color_fcf069));
        } else {
            label.setBackgroundResource(R.drawable.shuatirank_top50_label_singlecourse);
            header.setBackgroundColor(this.getResources().getColor(R.color.color_ddf3fd));
        }
    }

    /**
     * Uses the same color choice as the header, so the footer matches it.
     */
    final void updateFooterBackground() {
        View footer = footerView.findViewById(R.id.shuatirank_footer_layout);
        if (courseId == 100) {
            footer.setBackgroundColor(this.getResources().getColor(R.color.color_fcf069));
        } else {
            footer.setBackgroundColor(this.getResources().getColor(R.color.color_ddf3fd));
        }
    }

    private void showLoginHeader() {
        updateHeaderBackground();
        View loginView = headerView.findViewById(R.id.login);
        // LoginClickListener is given this activity and runs when the no-login header's login view
        // is tapped.
        loginView.setOnClickListener(new LoginClickListener(this));
    }

    /**
     * Fills the header with the current user's own rank row. The avatar and name come from
     * PersonalManager, not from the item; only rank, score and trend come from the item.
     */
    void bindMyRank(RankItem item) {
        TextView rankNum = (TextView) headerView.findViewById(R.id.rank_num);
        TextView name = (TextView) headerView.findViewById(R.id.name);
        ImageView img = (ImageView) headerView.findViewById(R.id.rank_person_image);
        TextView shuaTiNum = (TextView) headerView.findViewById(R.id.rank_shuati_num);
        TextView percent = (TextView) headerView.findViewById(R.id.rank_shuati_percent);
        TextView caifu = (TextView) headerView
                .findViewById(R.id.rank_shuati_caifu);
        ImageView trend = (ImageView) headerView
                .findViewById(R.id.shuatirank_header_arrow);
        ImageView caifuTag = (ImageView) headerView.findViewById(R.id.rank_shuati_caifu_icon);

        PersonalManager mUserProfile = new PersonalManager();
        mUserProfile.getUserAvator(img);
        name.setText(mUserProfile.getUserName());

        // Rank 0 or below, or above 200, shows "未上榜". Ranks 1 to 50 show "NO.x" plus the score.
        // Ranks 51 to 200 show "NO.x" only: rank 120 shows "NO.120" and leaves the score text as
        // it was.
        if (item.rank <= 0) {
            rankNum.setText("未上榜");
        } else if (item.rank <= 50) {
            rankNum.setText("NO." + item.rank);
            caifu.setText(String.valueOf(item.score));
        } else if (item.rank > 50 && item.rank <= 200) {
            rankNum.setText("NO." + item.rank);
        } else {
            rankNum.setText("未上榜");
        }
        // Trend 1 shows the up arrow and 3 the down arrow; any other value shows the flat arrow.
        if (item.trend == 1) {
            trend.setImageResource(R.drawable.shuatirank_header_arrow_up);
        } else if (item.trend == 3) {
            trend.setImageResource(R.drawable.shuatirank_header_arrow_down);
        } else {
            trend.setImageResource(R.drawable.shuatirank_header_arrow_ping);
        }
    }

}
