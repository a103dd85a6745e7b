/*
 * Shows the user's collected exam questions as a paged list built on BaseListFragment, loading
 * each page through KaotiDetailManager into the shared items list. setUp registers the fragment on
 * the default EventBus and onDestroy unregisters it, so CollectEvent posts reach onEventMainThread
 * only between those calls. An event that un-collects a question removes the matching row and
 * refreshes the adapter. A tap opens KaotiDetailActivity with the question passed in a bundle. A
 * long press shows a reused ActionDialog whose confirm and cancel listeners receive this fragment
 * and the pressed position.
 */
package com.baidu.k12edu.page.collect;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baidu.k12edu.R;
import com.baidu.k12edu.event.CollectEvent;
import com.baidu.k12edu.page.collect.adapter.KaotiListAdapter;
import com.baidu.k12edu.page.kaoti.KaotiDetailActivity;
import com.baidu.k12edu.page.kaoti.entity.KaotiEntity;
import com.baidu.k12edu.page.kaoti.manager.KaotiDetailManager;
import com.baidu.k12edu.widget.BaseListFragment;
import com.baidu.k12edu.widget.EndlessAdapter;
import com.baidu.k12edu.widget.dialog.ActionDialog;

import de.greenrobot.event.EventBus;

/**
 * 我收藏的考题页面
 * 
 */
public class MyKaotiListFragment extends BaseListFragment<KaotiEntity> {

    /**
     * 考题列表数据加载类
     * 
     */
    KaotiDetailManager listLoader = new KaotiDetailManager();

    @Override
    protected final void loadData(boolean endless) {
        // An endless (scroll-to-end) load advances to the next page, while any other load starts
        // again at page 1.
        if (endless) {
            pageIndex++;
        } else {
            pageIndex = 1;
        }
        // The offset comes from the 1-based page number: with pageIndex 3 and pageSize 10, the
        // request starts at item 20 and asks for 10 items.
        listLoader.loadCollectKaoti(0, (pageIndex - 1) * pageSize, pageSize, "", 1, loadDataListener);
    }

    @Override
    protected final void setUp() {
        super.setUp();
        setEmptyHint(getString(R.string.no_collect));

        // Registration has to be matched by the unregister in onDestroy, or the bus keeps
        // delivering events to a destroyed fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initListView(ListView contentView) {
    }

    @Override
    protected final EndlessAdapter createAdapter() {
        return new MyKaotiAdapter(this, getActivity(),
                new KaotiListAdapter(getActivity(), items));
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 考题收藏列表中的事件处理
     */
    public void onEventMainThread(CollectEvent event) {
        new StringBuilder("onEventMainThread, event:").append(event);
        // Events that arrive before the base fragment reports ready are dropped rather than
        // applied to the list.
        if (!isReady()) {
            return;
        }
        updateCollectStatus(event.kaotiId, event.collected);
    }

    /**
     * 收藏状态更新
     * 
     * @param collectStatus true-收藏 false-取消收藏
     */
    private void updateCollectStatus(String kaotiId, boolean collectStatus) {
        if (items == null) {
            return;
        }

        for (KaotiEntity kaoti : items) {
            if (kaoti == null) {
                continue;
            }
            // Only an un-collect event for a matching id (compared ignoring case) changes the
            // list; a collect event leaves the rows unchanged.
            if (kaotiId.equalsIgnoreCase(kaoti.mId) && !collectStatus) {
                new StringBuilder("updateKaotiCollectStatus del kaoti id:")
                        .append(kaoti.mId);
                removeItem(kaoti);
                adapter.notifyDataSetChanged();
                // Ids are unique: stop here, as the loop may not go on over the changed list.
                break;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        KaotiEntity kaoti = kaotiAt(position);
        new StringBuilder("onItemClick position").append(position)
                .append(" bdjson:").append(kaoti.mBdjson);
        Intent intent = new Intent(getActivity(), KaotiDetailActivity.class);
        Bundle data = new Bundle();
        data.putSerializable("kaoti", kaoti);
        // The detail screen receives the whole question under "kaoti" plus a "from" value of 3 to
        // mark where it was opened from.
        data.putInt("from", 3);
        intent.putExtras(data);
        getActivity().startActivity(intent);
    }

    /** Rows above the first question are the list's header views. */
    final KaotiEntity kaotiAt(int position) {
        return (KaotiEntity) adapter.getItem(position - listView.getHeaderViewsCount());
    }

    ActionDialog longClickDialog;

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
            int position, long id) {
        // The dialog is created on the first long press only and reused afterwards, with fresh
        // listeners attached for each press.
        if (longClickDialog == null) {
            longClickDialog = new ActionDialog(getActivity());
        }

        longClickDialog.setMessage(getString(R.string.del_favorite))
                .setConfirmListener(new ConfirmListener(this, position))
                .setCancelListener(new CancelListener(this)).show();

        // Returning true consumes the long press, so no regular item click follows it.
        return true;
    }
}
