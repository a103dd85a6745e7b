/*
 * Pager adapter that builds one KaotiDetailRootView per question entity. Each page receives its
 * position, the item count, the entity, any stored answer and the shared answer listener. Pages
 * are created in instantiateItem and torn down in destroyItem, and the adapter remembers whichever
 * page is primary. notifyDataSetChanged and getItemPosition work together to force the pager to
 * rebuild every existing page, so new answer data reaches them.
 */
package com.baidu.k12edu.page.kaoti.napager.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.k12edu.page.kaoti.adapter.ItemTag;
import com.baidu.k12edu.page.kaoti.entity.KaotiAnswerEntity;
import com.baidu.k12edu.page.kaoti.entity.KaotiEntity;
import com.baidu.k12edu.page.kaoti.listener.IKaotiListEventListener;
import com.baidu.k12edu.page.kaoti.napager.detailview.KaotiDetailRootView;
import com.baidu.k12edu.page.kaoti.napager.listener.AnswerAnalysisListener;
import com.baidu.k12edu.widget.headerviewpager.ArrayPagerAdapter;

import java.util.HashMap;

public class KaotiPagerAdapter extends ArrayPagerAdapter<KaotiEntity> {

    private Context context;

    private IKaotiListEventListener eventListener;

    private View.OnClickListener itemClickListener;

    private AnswerAnalysisListener answerListener;

    /**
     * Keyed by page position. setAnswerData replaces it by reference, so the caller and the
     * adapter share one map object.
     */
    private HashMap<Integer, KaotiAnswerEntity> answerMap = new HashMap<Integer, KaotiAnswerEntity>();

    private static final String TAG = "NewKaotiViewPagerAdapter";

    private View currentView;

    /**
     * Number of getItemPosition calls still to be answered with POSITION_NONE after the last
     * notify.
     */
    private int pendingNotifyCount = 0;

    private String tabTitle;

    public KaotiPagerAdapter(Context context) {
        this.context = context;
    }

    public void setListener(IKaotiListEventListener l) {
        this.eventListener = l;
    }

    public void setItemViewClickListener(View.OnClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setAnswerLinstener(AnswerAnalysisListener listener) {
        this.answerListener = listener;
    }

    public AnswerAnalysisListener getAnswerListener() {
        return this.answerListener;
    }

    /**
     * The created view is also the page's key object, which is why isViewFromObject compares by
     * identity.
     */
    public View addDetailView(ViewGroup container, int position) {
        KaotiDetailRootView view = createDetailView(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        // Besides removing the view from the container, a detail page is released, emptied of
        // child views and has its drawing cache freed.
        if (object instanceof KaotiDetailRootView) {
            ((KaotiDetailRootView) object).release();
            ((KaotiDetailRootView) object).removeAllViews();
            ((KaotiDetailRootView) object).destroyDrawingCache();
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return addDetailView(container, position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * 根据位置创建对应的详情页面
     */
    public KaotiDetailRootView createDetailView(int position) {
        KaotiDetailRootView recordView = null;

        int count = getCount();
        recordView = new KaotiDetailRootView(context, position,
                count, this.getItem(position), answerMap.get(position),
                this.answerListener);
        // The tag stores the position, so a page's index can be read back from the view itself.
        ItemTag tag = new ItemTag();
        tag.position = position;
        recordView.setTag(tag);

        return recordView;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {

        // Updated each time the pager changes its primary page, and null until the first such
        // call.
        this.currentView = (View) object;
    }

    public View getCurrentView() {
        return this.currentView;
    }

    @Override
    public void notifyDataSetChanged() {
        // force every existing page to be recreated on the following getItemPosition calls
        this.pendingNotifyCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // After a notify, the next getCount() calls return POSITION_NONE, so the pager destroys
        // and recreates those pages. For example, with 5 items the counter drops from 5 to 0 over
        // the next 5 calls, and later calls use the superclass answer.
        int value = PagerAdapter.POSITION_NONE;
        if (pendingNotifyCount > 0) {
            pendingNotifyCount--;
        } else {
            value = super.getItemPosition(object);
        }
        return value;
    }

    public void setAnswerData(HashMap<Integer, KaotiAnswerEntity> answerMap) {
        // Does not notify, so pages that are already built keep the answer they were created with
        // until they are recreated.
        this.answerMap = answerMap;
    }
}
