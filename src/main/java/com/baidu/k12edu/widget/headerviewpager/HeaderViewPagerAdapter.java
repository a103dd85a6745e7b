package com.baidu.k12edu.widget.headerviewpager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

import java.util.ArrayList;
import java.util.List;

/**
 * HeaderViewPagerAdapter主要作用是充当容器
 * 里面具体的数据由被包裹的PagerAdapter提供
 * 在PagerAdapter中包裹header，footer view 变成了HeaderViewPagerAdapter
 * 同时针对header，footer view抽象出一个PendingView 接口
 * 实现PendingView接口的 header，footer view 提供 show() 函数
 */
public class HeaderViewPagerAdapter extends PagerAdapterWrapper {
    private static final String TAG = "HeaderViewPagerAdapter";
    // header view
    private List<View> headerViews = new ArrayList<View>();
    // footer view
    private List<View> footerViews = new ArrayList<View>();
    // header view 的view 状态实现接口
    private PendingView headerPendingView;
    // footer view 的view 状态实现接口
    private PendingView footerPendingView;
    // 自定义 header、footer 显示
    private IHeaderAndFooterShowListener headerFooterListener;
    // debug 标志
    private boolean autoLoadData;
    // 具体数据adapter,header,footer 包裹的adapter
    private PagerAdapter pagerAdapter;

    /**
     * These guard the add*PendingView methods, so repeated true calls add the pending view only
     * once.
     */
    private volatile boolean headerAdded;
    private volatile boolean footerAdded;

    /**
     * Constructor
     *
     * @param adapter adapter
     */
    public HeaderViewPagerAdapter(PagerAdapter adapter) {
        // The same adapter is kept both as the wrapped adapter and as pagerAdapter.
        super(adapter);
        this.pagerAdapter = adapter;
    }

    public interface IHeaderAndFooterShowListener {
        public void onHeaderShown(int index, View view, boolean isSelect);

        public void onFooterShown(int index, View view, boolean isSelect);
    }

    /**
     * listener
     *
     * @param l listener
     */
    public void setHeaderAndFooterListener(IHeaderAndFooterShowListener l) {
        headerFooterListener = l;
    }

    /**
     * used to test
     *
     * @param auto auto
     */
    public void setAutoLoadData(boolean auto) {
        autoLoadData = auto;
    }

    /**
     * 重写PagerAdapterWrapper # getCount()
     * 添加header,footer 总共的view的数量
     * @return header、footer与数据页的总数
     */
    @Override
    public int getCount() {
        // Pages run headers, then data, then footers. With 1 header, 5 data pages and 1 footer the
        // count is 7: position 0 is the header, 1-5 are data 0-4, and 6 is footer 0.
        return getFooterCount() + getHeaderCount() + pagerAdapter.getCount();
    }

    /**
     * Return header's count.
     * @return header's count.
     */
    public int getHeaderCount() {
        return headerViews.size();
    }

    /**
     * Return footer's count.
     * @return footer's count.
     */
    public int getFooterCount() {
        return footerViews.size();
    }

    /**
     * Append the specified view to the header.
     *
     * @param v The view to be added.
     */
    public void addHeaderView(View v) {
        headerViews.add(v);
    }

    /**
     * Append the specified view to the footer.
     *
     * @param v The view to be added.
     */
    public void addFooterView(View v) {
        footerViews.add(v);
    }

    /**
     * Remove the specified view from the header.
     *
     * @param v The view to be removed.
     *
     * @return Return whether the specified view removed.
     */
    public boolean removeHeaderView(View v) {
        return headerViews.remove(v);
    }

    /**
     * Remove  the specified index view from the header.
     *
     * @param position The view to be removed.
     *
     * @return Return the removed view; null if none.
     */
    public View removeHeaderViewAt(int position) {
        View v = null;
        // An index out of range returns null instead of throwing.
        if (position >= 0 && position < headerViews.size()) {
            v = headerViews.remove(position);
        }
        return v;
    }

    /**
     * Remove the specified view from the footer.
     *
     * @param v The view to be removed.
     *
     * @return Return whether the specified view removed.
     */
    public boolean removeFooterView(View v) {
        return footerViews.remove(v);
    }

    /**
     * Remove the specified index view from the footer.
     *
     * @param position The view to be removed.
     *
     * @return Return the removed view; null if none.
     */
    public View removeFooterViewAt(int position) {
        View v = null;
        if (position >= 0 && position < footerViews.size()) {
            v = footerViews.remove(position);
        }
        return v;
    }

    /**
     * Header or footer view whose {@code #show()} is called each time it is instantiated.
     */
    public interface PendingView {
        public static final int NEGATIVE_ONE = -1;
        public static final int NEGATIVE_TWO = -2;
        public static final int NEGATIVE_THREE = -3;
        public void show();
    }

    public void setHeaderPendingView(PendingView headerPendingView) {
        this.headerPendingView = headerPendingView;
    }

    public void setFooterPendingView(PendingView footerPendingView) {
        this.footerPendingView = footerPendingView;
    }

    /**
     * Set state for append refresh.
     * true adds the footer pending view, false removes it.
     *
     * @param appendMore See the above comments
     */
    public void setAppendMore(boolean appendMore) {
        if (appendMore) {
            addFooterPendingView();
        } else {
            removeFooterPendingView();
        }
    }

    /**
     * Set state for insert refresh.
     * true adds the header pending view, false removes it.
     *
     * @param insertMore See the above comments
     */
    public void setInsertMore(boolean insertMore) {
        if (insertMore) {
            addHeaderPendingView();
        } else {
            removeHeaderPendingView();
        }
    }

    /**
     * The pending view must also be a View, or the cast below throws ClassCastException. show()
     * runs before the view joins the header list.
     */
    private void addHeaderPendingView() {
        if (this.headerPendingView != null && !headerAdded) {
            headerAdded = true;
            headerPendingView.show();
            addHeaderView((View) headerPendingView);
        }
    }

    private void removeHeaderPendingView() {
        if (this.headerPendingView != null) {
            removeHeaderView((View) headerPendingView);
            headerAdded = false;
        }
    }

    private void addFooterPendingView() {
        if (this.footerPendingView != null && !footerAdded) {
            footerAdded = true;
            footerPendingView.show();
            addFooterView((View) footerPendingView);
        }
    }

    private void removeFooterPendingView() {
        if (this.footerPendingView != null) {
            removeFooterView((View) footerPendingView);
            footerAdded = false;
        }
    }

    /**
     * Return the view appears at position : position
     * <p>Make the additional header and footer Views become the adapter's first
     * and last child view</p>
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return createItemView(container, position);
    }

    /**
     * Maps an adapter position to a header, data or footer view. dataIndex is negative for headers
     * but is only used after the header branch.
     */
    public View createItemView(ViewGroup container, int position) {
        View view;
        final int headerCount = getHeaderCount();
        int dataIndex = position - headerCount;
        final int dataCount = pagerAdapter.getCount();
        Logger2.debug(TAG, "instantiateItem, position:" + position
                + " dataCount:" + dataCount
                + " headerCount:" + headerCount
                + " footerCount:" + getFooterCount());

        if (position < headerCount) {
            // is header
            view = headerViews.get(position);
            if (view instanceof PendingView) {
                ((PendingView) view).show();
            }
            if (headerFooterListener != null) {
                // isSelect is always true here.
                headerFooterListener.onHeaderShown(position, view, true);
            }
        } else if (dataIndex < dataCount) {
            // The wrapped adapter gets the data index without the header offset. It may attach the
            // view itself, which is why the parent is checked below.
            view = (View) pagerAdapter.instantiateItem(container, dataIndex);
        } else {
            // Footer index = dataIndex - dataCount. Example: position 6 with 1 header and 5 data
            // pages gives 5 - 5 = 0. A position past getCount() throws IndexOutOfBoundsException.
            view = footerViews.get(dataIndex - dataCount);
            if (view instanceof PendingView) {
                ((PendingView) view).show();
            }
            if (headerFooterListener != null) {
                headerFooterListener.onFooterShown(dataIndex - dataCount, view, true);
            }
        }
        // A view still attached from earlier is not added again. If addView fails, the error is
        // uploaded and the view is returned anyway.
        if (view.getParent() == null) {
            try {
                container.addView(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            } catch (Exception e) {
                ExceptionUploader.getInstance().uploadDetailMessage("HeaderViewPagerAdapter-instantiateItem()", e.getMessage());
                e.printStackTrace();
            }
        }
        return view;
    }
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (null != pagerAdapter) {
            pagerAdapter.notifyDataSetChanged();
        }
    }

}
