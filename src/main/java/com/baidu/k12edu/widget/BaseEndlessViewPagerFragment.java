/*
 * Tracks paging state for a ViewPager whose adapter adds header and footer pages around the data
 * pages. The adapter's show callbacks move headPageCount down and footPageCount up by pageStep.
 * They also record in isLoadingHeader which end is loading. After data arrives, computeStartIndex
 * uses that flag to choose the first-load, head-insert or tail index. Data positions and adapter
 * positions differ by the adapter's header count, which toAdapterIndex adds and toDataIndex
 * subtracts. viewPager and adapter must be set before any paging or index method runs.
 */
package com.baidu.k12edu.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.base.EducationFragment;
import com.baidu.k12edu.widget.headerviewpager.HeaderViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * ViewPager内部批量分页，支持头部插入与尾部追加。
 * <p>
 * 子类实现{@link #getHeaderView()}和{@link #getFooterView()}，提供头部和底部的PendingView。
 * <p>
 * 由于HeaderViewPagerAdapter中插入了头部分页，数据下标与UI下标不同，
 * 需要调用{@link #toDataIndex(int)}和{@link #toAdapterIndex(int)}来转换下标。
 *
 * @see HeaderViewPagerAdapter
 * @see HeaderViewPagerAdapter.PendingView
 */
public abstract class BaseEndlessViewPagerFragment<T, P extends HeaderViewPagerAdapter> extends
        EducationFragment implements HeaderViewPagerAdapter.IHeaderAndFooterShowListener
{
    private static final String TAG = "BaseEndlessViewPagerFragment";
    protected ViewPager viewPager;

    public P adapter;
    /** 数据列表 */
    public List<T> items = new ArrayList<T>();

    /** Adapter下标 */
    public int uiPageIndex;

    protected int currentPage = 0;
    /** 头部分页偏移，每次显示Header时减去pageStep */
    public int headPageCount;
    /** 每次分页的步长 */
    public int pageStep = DEFAULT_PAGE_SIZE;
    /** 尾部分页偏移，每次显示Footer时加上pageStep */
    public int footPageCount;
    /** 尾部偏移上限，为0时不限制 */
    public int footLimit;

    protected static final int DEFAULT_PAGE_SIZE = 8;
    /** 冷启动指针下标 initialIndex % pageStep */
    protected int initialIndex = 0;
    /** header开关 */
    public boolean headerEnabled;

    /** 是否正在加载头部分页 */
    public boolean isLoadingHeader;

    public BaseEndlessViewPagerFragment()
    {
        super();
    }

    @Override
    public void onHeaderShown(int position, View pendingView, boolean isCurrentPage)
    {
        // Only an off-screen header page counts as a request. For example, headPageCount 5 with
        // step 8 goes to -3 and is clamped to 0, which hasHeaderPages then reads as no head pages
        // left.
        if ((!isCurrentPage) && headerEnabled && (pendingView instanceof HeaderViewPagerAdapter.PendingView))
        {
            isLoadingHeader = true;
            headPageCount -= pageStep;
            headPageCount = (headPageCount < 0) ? 0 : headPageCount;
        }
    }

    @Override
    public void onFooterShown(int position, View pendingView, boolean isCurrentPage)
    {
        if (pendingView instanceof HeaderViewPagerAdapter.PendingView)
        {
            isLoadingHeader = false;
            footPageCount += pageStep;
            // With a limit set, a step that reaches it is undone. For example, count 16, step 8,
            // limit 24: 24 >= 24, so the count drops back to 16. Unlike the header callback, this
            // one also fires for the current page.
            if (0 != footLimit)
            {
                footPageCount = (footPageCount >= footLimit) ? footPageCount - pageStep
                        : footPageCount;
            }
        }
    }

    //ViewPager中跳转至上一个item
    public void prevPage()
    {
        int lastUiPageIndex = viewPager.getCurrentItem();
        if (lastUiPageIndex != 0)
        {
            viewPager.setCurrentItem(lastUiPageIndex - 1, true);
        }

        return;
    }

    //ViewPager中跳转至下一个item
    public void nextPage()
    {
        int lastUiPageIndex = viewPager.getCurrentItem();
        // Stays put on the last adapter position, footer pages included, since getCount covers
        // them.
        if (lastUiPageIndex != adapter.getCount() - 1)
        {
            viewPager.setCurrentItem(lastUiPageIndex + 1, true);
        }
        return;
    }

    public void selectPage(int uiIndex)
    {
        // Only the upper bound is checked, and the jump is not animated.
        if (uiIndex <= adapter.getCount() - 1)
        {
            viewPager.setCurrentItem(uiIndex, false);
        }

        return;
    }

    /**
     * @return 是否包含首部分页
     */
    public boolean hasHeaderPages()
    {
        return (0 != headPageCount);
    }

    /**
     * 判断是否还能加载新的分页
     *
     * @param current  当前分页的起始index
     * @param dataSize 当前分页的数据大小，用于加载新分页
     * @return 是否可以添加新的分页数据
     */
    public boolean canAddFooter(int current, int dataSize)
    {
        // For example, footPageCount 8, start 0 and 20 items: 8 < 20, so another page may be
        // added.
        return ((footPageCount + current) < dataSize);
    }

    /**
     * 计算获取列表起始下标
     *
     * @param isFirstLoading 是否为首次加载
     * @param headCount      需要获取头部分页大小
     * @return 起始下标
     */
    public int computeStartIndex(boolean isFirstLoading, int headCount)
    {
        // A first load takes priority over the flag; otherwise the last show callback decides
        // between head and tail.
        return isFirstLoading ? loadFirstPage() :
                isLoadingHeader ? insertPage(headCount) : computeTailIndex(headCount);
    }

    /**
     * 首次加载，选中初始页
     *
     * @return 起始下标
     */
    protected int loadFirstPage()
    {
        // The initial index is folded into the first page. For example, initialIndex 19 with step
        // 8 gives 3, plus the header count. The local variable shadows the field and is copied
        // into it.
        int uiPageIndex = toAdapterIndex(initialIndex % pageStep);
        this.uiPageIndex = uiPageIndex;
        Logger2.log(TAG, "onLoaded, firstRequst, goto uiIndex:" + uiPageIndex +
                " mViewPagerUIPageIndex" + this.uiPageIndex);
        selectPage(uiPageIndex);
        return uiPageIndex;
    }

    /**
     * @param headCount 需要获取头部分页大小
     * @return 头部插入的下标
     */
    protected int insertPage(int headCount)
    {
        int currentIndex = viewPager.getCurrentItem();
        // For example, current item 2 and headCount 8 give 9, keeping the view on the same content
        // after 8 pages are inserted in front; at position 0 the result is 7. The sum is then
        // shifted by the header count.
        if (currentIndex > 0)
        {
            currentIndex = currentIndex + (headCount - 1);
        }
        else
        {
            currentIndex = headCount - 1;
        }

        int dataIndex = toAdapterIndex(currentIndex);
        Logger2.log(TAG, "onLoaded, insert, goto uiIndex:" + dataIndex + " ViewPagerIndex:"
                + viewPager.getCurrentItem());
        selectPage(dataIndex);
        return dataIndex;
    }

    /**
     * 加载尾部数据
     *
     * @param footCount 需要获取尾部分页大小
     * @return 尾部插入的下标
     */
    protected int computeTailIndex(int footCount)
    {
        // Index of the first newly appended item. For example, 24 items with 8 new ones gives data
        // index 16, before the header shift.
        return toAdapterIndex(items.size() - footCount);
    }

    protected int toAdapterIndex(int dataIndex)
    {
        return adapter.getHeaderCount() + dataIndex;
    }

    public int toDataIndex(int uiIndex)
    {
        return uiIndex - adapter.getHeaderCount();
    }

    /**
     * @return 头部的PendingView
     */
    protected abstract HeaderViewPagerAdapter.PendingView getHeaderView();

    /**
     * @return 底部的PendingView
     */
    protected abstract HeaderViewPagerAdapter.PendingView getFooterView();

}
