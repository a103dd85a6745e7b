/*
 * Builds the same pull-to-refresh list scaffold as a fragment. initViews(Bundle) finds the title,
 * list, loading and empty views in the shared layout and wires the adapter and listeners. It then
 * lets the subclass configure the list, shows loading and requests the first page. A pull reloads
 * with loadData(false), and the adapter's load-more callback calls loadData(true). items is
 * changed only through the lock-guarded helpers. Unlike the activity version, the reload click
 * covers the whole empty panel.
 */
package com.baidu.k12edu.widget;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationFragment;
import com.baidu.k12edu.widget.pulltorefresh.PullToRefreshBase;
import com.baidu.k12edu.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 列表基类
 * 
 * 基本功能：listView配置初始化，加载数据错误是提示，loading及loading错误
 * 
 * 子类需要实现：initListView，设置子类的item显示；loadData，设置数据源
 * 
 * 
 * @param <T>
 */
public abstract class BaseListFragment<T> extends EducationFragment implements
    AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, EndlessAdapter.ILoadMoreListener,
    PullToRefreshBase.OnRefreshListener<ListView> {
  private static final String TAG = "BaseListFragment";

  protected PullToRefreshListView pullListView;
  protected ListView listView;
  protected EndlessAdapter adapter;

  protected IListLoadDataListener<T> loadDataListener = new FragmentListLoadDataListener(this); // 加载数据回调接口
  /**
   * The helpers below change this list only while holding lock.
   */
  protected final List<T> items = new ArrayList<T>();
  protected boolean isRefreshing;// 是否正在刷新中
  protected int pageIndex = 1; // 数据当前页数
  protected int pageSize = 20; // 每页展示数量

  private final Object lock = new Object();

  protected static final int PAGE_SIZE = 20;

  private LinearLayout container; // 最上层的容器
  private RelativeLayout titleContainer; // 标题栏
  private TextView titleView; // 标题
  protected View backButton; // 返回按钮

  private RelativeLayout loadingView; // 全局loading界面
  private RelativeLayout emptyView; // error view,面板提示

  protected void setTitleContent(View view) {
    titleContainer.removeAllViews();
    titleContainer.addView(view);
  }

  /*
   * Title
   */
  protected void setTitle(CharSequence title) {
    titleView.setText(title);
  }

  /*
   * ErrorView
   */
  protected void setEmptyView(View view) {
    // Replaces every child of the panel; the reload listener on the panel itself stays in place.
    emptyView.removeAllViews();
    emptyView.addView(view);
  }

  /** The empty panel shows this hint instead of the retry text; a click still reloads. */
  protected void setEmptyHint(CharSequence hint) {
    // Built from getActivity(), so call this only while the fragment is attached.
    TextView hintView = new TextView(getActivity());
    hintView.setText(hint);
    setEmptyView(hintView);
  }

  /*
   * Loading View
   */
  protected void setLoadingView(View view) {
    loadingView.removeAllViews();
    loadingView.addView(view);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.wigdet_layout_base_list_view;
  }

  @Override
  protected void initViews(Bundle savedState) {
    container = (LinearLayout) findViewById(R.id.rl_list_view_container); // 最上层的容器
    titleContainer = (RelativeLayout) container.findViewById(R.id.rl_list_view_title); // 标题栏
    pullListView = (PullToRefreshListView) container.findViewById(R.id.listview);
    loadingView = (RelativeLayout) container.findViewById(R.id.rl_list_view_loading_view); // loading界面
    // The reload click listener set just below covers the whole panel, so it keeps working
    // whatever view setEmptyView puts inside.
    emptyView = (RelativeLayout) container.findViewById(R.id.rl_list_view_empty_view); // error
                                                                                       // view,面板提示
    emptyView.setOnClickListener(new FragmentReloadClickListener(this));

    setRefreshMode(PullToRefreshBase.Mode.PULL_FROM_START);

    adapter = createAdapter();
    // The load-more callback is set before the adapter is attached to the list.
    adapter.setLoadingMoreListener(this);

    pullListView.setAdapter(adapter);
    pullListView.setOnRefreshListener(this);

    pullListView.setPullToRefreshOverScrollEnabled(false);
    pullListView.setOnItemClickListener(this);
    pullListView.getRefreshableView().setOnItemLongClickListener(this);

    /* 设置下拉刷新的时候显示的提示语 */
    pullListView.setPullLabel(getString(R.string.pulltofresh_start_pull));
    pullListView.setRefreshingLabel(getString(R.string.pulltofresh_refreshing));
    pullListView.setReleaseLabel(getString(R.string.pulltofresh_refresh_release));

    // Without a title bar, titleView stays null and setTitle cannot be used. Here the title gets
    // no click handler, only the back button does.
    if (titleContainer != null) {// 标题栏
      titleView = (TextView) titleContainer.findViewById(R.id.tv_title);

      backButton = titleContainer.findViewById(R.id.iv_back_btn);
      backButton.setOnClickListener(new FragmentCloseClickListener(this));
    }

    listView = pullListView.getRefreshableView();
    initListView(listView);

    // The first load hides the empty panel, shows loading, then makes a fresh, non-appended
    // request.
    hideEmptyView();
    // 第一次请求真实的数据
    showLoading();
    loadData(false);
  }

  protected void setRefreshMode(PullToRefreshBase.Mode mode) {
    pullListView.setMode(mode);
  }

  @Override
  public void onRefresh(PullToRefreshBase<ListView> refreshView) {
    // Set before the reload starts; this class never clears it.
    isRefreshing = true;
    loadData(false);
  }

  protected void addItem(T type) {
    synchronized (lock) {
      items.add(type);
    }
  }

  protected void removeItem(T type) {
    synchronized (lock) {
      items.remove(type);
    }
  }

  protected void addItems(Collection<T> types) {
    synchronized (lock) {
      items.addAll(types);
    }
  }

  protected void clearItems() {
    synchronized (lock) {
      items.clear();
    }
  }

  /**
   * 业务类必须要实现，这部分写差异数据的显示代码
   * 
   * @param contentView
   */
  public abstract void initListView(ListView contentView);

  @Override
  public void onLoadMore() {
    // A load-more request appends the next page.
    loadData(true);
  }

  /**
   * 业务类必须要实现，这部分写加载数据的请求代码，然后在方法里拿到结果后，
   * 把真正的数据展示出来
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

  /*
   * Loading
   */
  public void showLoading() {
    if (loadingView != null) {
      loadingView.setVisibility(View.VISIBLE);
    }
  }

  public void hideLoading() {
    if (loadingView != null) {
      loadingView.setVisibility(View.GONE);
    }
  }

  public void showEmptyView() {
    if (emptyView != null) {
      emptyView.setVisibility(View.VISIBLE);
    }
  }

  public void hideEmptyView() {
    if (emptyView != null) {
      emptyView.setVisibility(View.GONE);
    }
  }

  @Override
  public void onDestroy() {
    // The loading panel is hidden before the base class teardown runs.
    hideLoading();
    super.onDestroy();
  }

}
