/*
 * Wraps a KaotiPagerAdapter in the header view pager adapter and forwards listener setup, data
 * edits, page creation and URL loading to it. The inner adapter owns the entity list and the
 * primary view. This class only delegates, so its several names for the primary view and for the
 * count all reach the same inner getters. Listeners and clients should be set before pages are
 * created, because the inner adapter copies them into each page when it builds it.
 */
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

public class KaotiHeaderAdapter extends HeaderViewPagerAdapter {

    /**
     * The same object passed to the base constructor, kept with its concrete type so the
     * Kaoti-specific calls can be made on it.
     */
    private KaotiPagerAdapter kaotiPagerAdapter;

    @Override
    public Object getPrimaryItem() {
        // Returns the view the inner adapter last received in setPrimaryItem, or null before any
        // page has become primary.
        return addHeaderPendingView();
    }

    public KaotiHeaderAdapter(PagerAdapter adapter) {
        super(adapter);
        // The cast runs after super, so a PagerAdapter of any other type throws ClassCastException
        // here.
        kaotiPagerAdapter = (KaotiPagerAdapter)adapter;
    }

    /**
     * 设置事件处理器
     */
    public void setListener(IKaotiListEventListener l) {
        kaotiPagerAdapter.setListener(l);
    }


    public void setRefreshListener(PullToRefreshBase.OnRefreshListener<BaseWebview> l)
    {
        kaotiPagerAdapter.setRefreshListener(l);
    }

    public void setItemViewClickListener(View.OnClickListener l) {
        kaotiPagerAdapter.setItemViewClickListener(l);
    }

    
    public void setPullMode(PullToRefreshBase.Mode mode) {
        kaotiPagerAdapter.setPullMode(mode);
    }

    public void setChromeClient(WebChromeClient client) {
        kaotiPagerAdapter.setChromeClient(client);
    }

    public void setWebViewClient(WebViewClient client) {
        kaotiPagerAdapter.setWebViewClient(client);
    }

    public KaotiDetailView createItemView(int position) {
        return kaotiPagerAdapter.createItemView(position);
    }

    public View addHeaderPendingView() {
        // Adds nothing; it returns the inner adapter's primary view, which is also what
        // getPrimaryItem, getPrimaryView and getCurrentView return.
        return kaotiPagerAdapter.getPrimaryView();
    }

    public View getPrimaryView() {
        return addHeaderPendingView();
    }

    public View getCurrentView() {
        return addHeaderPendingView();
    }

    public void loadUrl(KaotiDetailView view)
    {
        kaotiPagerAdapter.loadUrl(view);
    }

    /**
     * 根据position获得entity对象
     */
    public KaotiEntity getEntity(final int position) {
        return kaotiPagerAdapter.getItem(position);
    }

    public void setData(List<KaotiEntity> data)
    {
        kaotiPagerAdapter.setData(data);
    }

    public void insertData(List<KaotiEntity> data, boolean before)
    {
        kaotiPagerAdapter.insertData(data, before);
    }

    /**
     * 添加数据
     */
    public void addAll(List<KaotiEntity> data) {
        kaotiPagerAdapter.addAll(data);
    }

    public void insertAllAt(int position, List<KaotiEntity> data) {
        // Forwards to addAllAt, so position indexes the inner entity list.
        kaotiPagerAdapter.addAllAt(position, data);
    }

    public void removeHeaderPendingView() {
        // Clears the inner adapter's entity list.
        kaotiPagerAdapter.clear();
    }

    /**
     * 根据entity，查询其在list中的index
     */
    public int indexOfEntity(final KaotiEntity entity) {
        return kaotiPagerAdapter.indexOf(entity);
    }

    public int addFooterPendingView() {
        // Returns the inner adapter's page count, the same value that getDataCount and
        // getKaotiCount give.
        return kaotiPagerAdapter.getCount();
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
        // kaotiPagerAdapter is still null.
        if (null != kaotiPagerAdapter) {
            kaotiPagerAdapter.notifyDataSetChanged();
        }
    }
}
