/*
 * Sets up a list screen refreshed by a SwipeRefreshLayout, with a title bar, a loading panel and
 * an empty/error panel. initViews finds the views and lets the subclass add header views before
 * the adapter is attached. It then wires the adapter and click listeners, lets the subclass
 * configure the list and styles the refresh layout. Finally it shows loading and asks for the
 * first page. A swipe sets isRefreshing and reloads with loadData(false) after a 300 ms delay. The
 * adapter's load-more callback calls loadData(true).
 */
package com.baidu.k12edu.widget;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationActivity;
import com.baidu.k12edu.event.LoginStateEvent;
import com.baidu.k12edu.utils.SwipeRefreshStyler;
import android.support.v4.widget.SwipeRefreshLayout;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.activity.LoginActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 列表基类
 *
 *         基本功能：listView配置初始化，加载数据错误是提示，loading及loading错误
 *
 *         子类需要实现：initListView，设置子类的item显示；loadData，设置数据源
 *
 */

public abstract class BaseRefreshListActivity<T> extends EducationActivity implements
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, EndlessAdapter.ILoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener
{
    private static final String TAG = "BaseRefreshListActivity";

    protected ListView listView;
    public EndlessAdapter adapter;

    /** 加载数据回调接口 */
    protected IListLoadDataListener<T> loadDataListener = new RefreshListLoadDataListener(this);
    /**
     * Public, but the add, remove, addItems and clearItems helpers change it only while holding
     * lock.
     */
    public final List<T> items = new ArrayList<T>();

    /** 是否正在刷新中 */
    public boolean isRefreshing;
    /** 数据当前页数 */
    protected int pageIndex = 1;
    /** 每页展示数量 */
    protected int pageSize = 20;

    private final Object lock = new Object();

    protected static final int PAGE_SIZE = 20;

    /** 最上层的容器 */
    private LinearLayout container;
    /** 标题栏 */
    private RelativeLayout titleContainer;
    /** 标题 */
    protected TextView titleView;
    protected View backButton;

    /** 主体容器（全部控件，除全局loading和error控件） */
    protected View bodyView;
    /** loading界面 */
    private RelativeLayout loadingView;
    /** error view,面板提示 */
    private RelativeLayout emptyView;
    /** error 提示 */
    protected LinearLayout errorView;

    public SwipeRefreshLayout refreshLayout;

    protected void setTitleContent(View view)
    {
        titleContainer.removeAllViews();
        titleContainer.addView(view);
    }

    /* Title */
    protected void setTitleText(CharSequence title)
    {
        titleView.setText(title);
    }

    /* ErrorView */
    protected void setEmptyView(View view)
    {
        // Replaces all children of the panel, including the default errorView whose click listener
        // reloads. A view set here needs its own click handling if a tap should still reload.
        emptyView.removeAllViews();
        emptyView.addView(view);
    }

    /* EmptyPanel (we set empty view into the panel container) */
    protected void setEmptyPanel(View view)
    {
        emptyView.removeAllViews();
        emptyView.addView(view);
    }

    protected void setLoadingView(View view)
    {
        loadingView.removeAllViews();
        loadingView.addView(view);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.widget_layout_base_refresh_list_view;
    }

    @Override
    protected void initViews()
    {
        container = (LinearLayout) findViewById(R.id.rl_list_view_container); // 最上层的容器
        titleContainer = (RelativeLayout) container.findViewById(R.id.rl_list_view_title); // 标题栏
        listView = (ListView) container.findViewById(R.id.listview);
        refreshLayout = (SwipeRefreshLayout) container.findViewById(R.id.refresh_layout);
        loadingView = (RelativeLayout) container.findViewById(R.id.rl_list_view_loading_view); // loading界面
        emptyView = (RelativeLayout) container.findViewById(R.id.rl_list_view_empty_view); // error
        // view,面板提示
        errorView = (LinearLayout) emptyView.findViewById(R.id.ll_widget_error_view);// default error view
        // The error view is looked up inside the empty panel, so the panel must be found first.
        errorView.setOnClickListener(new RefreshReloadClickListener(this));
        bodyView = findViewById(R.id.rl_list_view_body);

        // Runs before setAdapter, because on older platform versions a ListView rejects header
        // views added after its adapter is set.
        setHeaderView(listView);

        adapter = createAdapter();
        // The load-more callback is set before the adapter is attached to the list.
        adapter.setLoadingMoreListener(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        // Without a title bar, titleContainer, titleView and backButton stay null, so setTitleText
        // and setTitleContent cannot be used.
        if (titleContainer != null)
        {// 标题栏
            titleView = (TextView) titleContainer.findViewById(R.id.tv_title);
            titleView.setOnClickListener(new RefreshBackClickListener(this));

            backButton = titleContainer.findViewById(R.id.iv_back_btn);
            backButton.setOnClickListener(new RefreshCloseClickListener(this));
        }

        initListView(listView);
        // Runs after initListView, attaching this activity as the swipe callback and applying the
        // shared SwipeRefreshStyler style.
        setupRefresh();

        // The first load hides the empty panel, shows loading, then makes a fresh, non-appended
        // request.
        hideEmptyView();

        // 第一次请求真实的数据
        showLoading();
        loadData(false);
    }

    private void setupRefresh()
    {
        refreshLayout.setOnRefreshListener(this);
        SwipeRefreshStyler.setting(refreshLayout);
    }

    protected void addItem(T type)
    {
        synchronized (lock)
        {
            items.add(type);
        }
    }

    protected void removeItem(T type)
    {
        synchronized (lock)
        {
            items.remove(type);
        }
    }

    public void addItems(Collection<T> types)
    {
        synchronized (lock)
        {
            items.addAll(types);
        }
    }

    public void clearItems()
    {
        synchronized (lock)
        {
            items.clear();
        }
    }

    /**
     * 业务类必须要实现，这部分写差异数据的显示代码
     *
     * @param contentView
     */
    public abstract void initListView(ListView contentView);

    /**
     * 业务类必须要实现, 真正设置headerView
     *
     * @param contentView
     */
    public abstract void setHeaderView(ListView contentView);

    @Override
    public void onLoadMore()
    {
        // A load-more request from the adapter appends the next page.
        loadData(true);
    }


    /**
     * 业务类必须要实现，这部分写加载数据的请求代码，然后在方法里拿到结果后，
     * 需要调用把真正的数据展示出来
     *
     * @param append 是否为加载更多
     */
    protected abstract void loadData(boolean append);

    /**
     * 业务类必须要实现，这部分是创建listView的adapter对象
     *
     * @return
     */
    protected abstract EndlessAdapter createAdapter();

    /* Loading */
    public void showLoading()
    {
        if (loadingView != null)
        {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoading()
    {
        if (loadingView != null)
        {
            loadingView.setVisibility(View.GONE);
        }
    }

    public void showEmptyView()
    {
        if (emptyView != null)
        {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Has the same effect as showEmptyView.
     */
    public void showEmptyState()
    {
        if (emptyView != null)
        {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    public void hideEmptyView()
    {
        if (emptyView != null)
        {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy()
    {
        // The loading panel is hidden before the base class teardown runs.
        hideLoading();
        super.onDestroy();
    }

    // 退出登录并跳转到登录页
    private void logout()
    {
        SapiAccountManager.getInstance().logout();
        EventBus.getDefault().post(new LoginStateEvent(this.getClass(), 3));
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    @Override
    public void onRefresh()
    {
        // The flag is set at once, while the reload is posted to the list view and runs about 300
        // ms later on the UI thread; this class never clears the flag.
        isRefreshing = true;
        /*延迟300毫秒后刷新*/
        listView.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                loadData(false);
            }
        }, 300);
    }

    /**
     * A network failure: an empty list shows the error panel (a tap reloads), a filled list keeps
     * its items and tells it in a toast.
     */
    public void showNetworkError()
    {
        if (items.isEmpty())
        {
            showEmptyView();
        }
        else
        {
            showToast(getString(R.string.error_network_unavailable));
        }
    }
}
