package com.baidu.k12edu.page.kaoti.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.baidu.k12edu.base.BaseWebview;
import com.baidu.k12edu.page.kaoti.entity.KaotiEntity;
import com.baidu.k12edu.page.kaoti.listener.IKaotiListEventListener;
import com.baidu.k12edu.page.kaoti.widget.KaotiDetailView;
import com.baidu.k12edu.widget.headerviewpager.HeaderViewPagerAdapter;
import com.baidu.k12edu.widget.pulltorefresh.PullToRefreshBase;

import java.util.List;

/**
 * Forwards every call to the wrapped KaotiPagerAdapter, so the data and page views live in that
 * adapter.
 */
public class KaotiHeaderAdapter extends HeaderViewPagerAdapter {

    private KaotiPagerAdapter pagerAdapter2;

    @Override
    public Object getPrimaryItem() {
        // This is the view last passed to the wrapped adapter's setPrimaryItem, or null before the
        // first call.
        return addHeaderPendingView();
    }

    public KaotiHeaderAdapter(PagerAdapter adapter) {
        super(adapter);
        // The constructor only accepts a KaotiPagerAdapter; any other PagerAdapter throws
        // ClassCastException here.
        pagerAdapter2 = (KaotiPagerAdapter)adapter;
    }

    /**
     * 设置事件处理器
     */
    public void setListener(IKaotiListEventListener l) {
        pagerAdapter2.setListener(l);
    }


    public void setRefreshListener(PullToRefreshBase.OnRefreshListener<BaseWebview> l)
    {
        pagerAdapter2.setRefreshListener(l);
    }

    public void setItemViewClickListener(View.OnClickListener l) {
        pagerAdapter2.setItemViewClickListener(l);
    }

    
    public void setPullMode(PullToRefreshBase.Mode mode) {
        pagerAdapter2.setPullMode(mode);
    }

    public void setChromeClient(WebChromeClient client) {
        pagerAdapter2.setChromeClient(client);
    }

    public void setWebViewClient(WebViewClient client) {
        pagerAdapter2.setWebViewClient(client);
    }

    public KaotiDetailView createItemView(int position) {
        return pagerAdapter2.createItemView(position);
    }

    public View addHeaderPendingView() {
        return pagerAdapter2.getPrimaryView();
    }

    public View getPrimaryView() {
        return addHeaderPendingView();
    }

    public View getCurrentView() {
        return addHeaderPendingView();
    }

    public void loadUrl(KaotiDetailView view)
    {
        pagerAdapter2.loadUrl(view);
    }

    /**
     * 根据position获得entity对象
     */
    public KaotiEntity getEntity(final int position) {
        return pagerAdapter2.getItem(position);
    }

    public void setData(List<KaotiEntity> data)
    {
        pagerAdapter2.setData(data);
    }

    public void insertData(List<KaotiEntity> data, boolean before)
    {
        pagerAdapter2.insertData(data, before);
    }

    /**
     * 添加数据
     */
    public void addAll(List<KaotiEntity> data) {
        pagerAdapter2.addAll(data);
    }

    public void insertAllAt(int position, List<KaotiEntity> data) {
        pagerAdapter2.addAllAt(position, data);
    }

    public void removeHeaderPendingView() {
        // Despite the name, this empties the wrapped adapter's data list and does not remove a
        // view.
        pagerAdapter2.clear();
    }

    /**
     * 根据entity，查询其在list中的index
     */
    public int indexOfEntity(final KaotiEntity entity) {
        return pagerAdapter2.indexOf(entity);
    }

    public int addFooterPendingView() {
        // Returns the wrapped adapter's item count, not a view or an index of a pending footer.
        return pagerAdapter2.getCount();
    }

    public int getDataCount() {
        return addFooterPendingView();
    }

    public int getKaotiCount() {
        return addFooterPendingView();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // If the base constructor calls this override, it runs before the cast assignment, and
        // pagerAdapter2 is still null.
        if (null != pagerAdapter2) {
            pagerAdapter2.notifyDataSetChanged();
        }
    }
}
