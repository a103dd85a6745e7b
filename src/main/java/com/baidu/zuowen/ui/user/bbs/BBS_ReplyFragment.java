/*
 * Shows a paged list of the user's forum replies with pull-down refresh and pull-up paging, and
 * can delete a reply after a confirm dialog. Requests go through UserTaskFactory, with task 1 for
 * a page of replies and task 3 for a deletion. Answers arrive in onItem on success and in onResult
 * on failure, and onItem picks its branch by the result's type, not by its task id. The fields
 * loadMode, page and hasMore carry state from each request to its answer: loadMode decides whether
 * ReplyAdapter replaces or appends rows, and page and hasMore, taken from every list response,
 * decide what loadMore asks for next.
 */
package com.baidu.zuowen.ui.user.bbs;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.commonx.base.app.BaseFragment;
import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.widget.pulltorefresh.PullToRefreshBase;
import com.baidu.k12edu.widget.pulltorefresh.PullToRefreshListView;
import com.baidu.zuowen.ResultListener;
import com.baidu.zuowen.common.utils.NetworkUtils;
import com.baidu.zuowen.common.utils.PreferenceHelper;
import com.baidu.zuowen.common.utils.StringUtil;
import com.baidu.zuowen.ui.user.data.delete.DELETE_Entity;
import com.baidu.zuowen.ui.user.data.getreplybbs.RelyBBSEntity;
import com.baidu.zuowen.ui.user.request.UserTaskFactory;
import com.baidu.zuowen.widget.DialogCancelListener;
import com.baidu.zuowen.widget.DialogConfirmListener;
import com.baidu.zuowen.widget.LoadingView;
import com.baidu.zuowen.widget.MyAlertDialogFragment;
import com.baidu.zuowen.widget.ToastManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements ResultListener so the task factory created in initViews reports back here; each
 * dialog, click and refresh listener object is built with this fragment.
 */
public class BBS_ReplyFragment extends BaseFragment implements ResultListener {
    private static final int MODE_REFRESH = 0;
    private static final int MODE_LOAD_MORE = 1;
    private PullToRefreshListView refreshListView;
    private RelativeLayout errorView;
    ReplyAdapter adapter;
    private UserTaskFactory requester;
    MyAlertDialogFragment dialog;
    private LayoutInflater inflater;
    private View emptyView;
    private LoadingView loadingView = null;
    /**
     * Set just before each list request and read in onItem to choose between replacing and
     * appending rows.
     */
    private int loadMode = MODE_REFRESH;
    /**
     * Page number reported by the last list response; starts at 1, and loadMore asks for page + 1.
     */
    private int page = 1;
    /**
     * Starts false, so a pull-up before the first response only shows the last-page toast.
     */
    private boolean hasMore = false;

    private DialogCancelListener cancelListener = new ReplyCancelListener(this);

    private DialogConfirmListener confirmListener = new ReplyConfirmListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept because getView and every toast setup use it; it is null until this method has run.
        this.inflater = inflater;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.zw_fragment_bbs_listview;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Created before setupViews because setupViews ends by calling loadData, which sends
        // through it.
        requester = new UserTaskFactory(this);
        setupViews();
    }

    private void setupViews() {
        // With no activity attached, emptyView stays null and the list gets a null empty view.
        if (getActivity() != null)
            emptyView = View.inflate(getActivity(), R.layout.zw_layout_empty_view, null);
        refreshListView = (PullToRefreshListView) findView(R.id.listview_bbs);
        refreshListView.setEmptyView(emptyView);
        View headerView = LayoutInflater.from(EducationApplication.getInstance()).inflate(R.layout.zw_layout_listheader, null);
        // The header is added before setAdapter below, which older ListView versions require.
        refreshListView.getRefreshableView().addHeaderView(headerView);
        setupPullToRefresh();
        ListView listView = refreshListView.getRefreshableView();

        loadingView = (LoadingView) findView(R.id.loadingview_bbs_listview);
        errorView = (RelativeLayout) findView(R.id.relativelayout_bbs_listview_error);
        errorView.setVisibility(View.GONE);
        if (errorView != null) {
            TextView divider = (TextView) errorView.findViewById(R.id.empty_view_divider_id);
            Button refreshButton = (Button) errorView.findViewById(R.id.empty_view_refresh_id);
            errorView.setOnClickListener(new DateClickListener(this,divider));
            TextView setting = (TextView) errorView.findViewById(R.id.empty_view_setting_network_id);
            setting.setOnClickListener(new SettingsClickListener(this));
        }

        adapter = new ReplyAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ReplyItemClickListener(this));
        listView.setOnItemLongClickListener(new ReplyItemLongClickListener(this));
        // Shows the spinner first; the answer to loadData hides it through showList or
        // showErrorView.
        showLoading();
        loadData();
    }


    /**
     * The cancel and confirm listeners were built once with this fragment and are reused by every
     * dialog shown under the tag dialog.
     */
    public void showDeleteDialog() {
        dialog = MyAlertDialogFragment.newInstance("确实要删除此条信息吗?",
        R.drawable.zw_prompt_warn, cancelListener, confirmListener);
        dialog.show(getFragmentManager(), "dialog");
    }

    /**
     * Each id becomes an indexed form key; for ids {7, 9} the map holds response_id_list[0]=7 and
     * response_id_list[1]=9.
     */
    public void deleteMsg(long[] deleteID) {
        HashMap map = new HashMap();
        for (int i = 0; i < deleteID.length; i++) {
            map.put("response_id_list[" + i + "]", "" + deleteID[i]);
        }
        requester.sendRequest(3, map);
        // The row is removed locally right away, without waiting for the server answer, and only
        // if it was marked with setDeleteObject.
        adapter.removeDeleteObject();
    }

    private void setupPullToRefresh() {
        // Both directions start enabled; onItem narrows this to pull-down only once the server
        // reports no more pages.
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        // The (true, false) proxy sets the pull-down header labels, and the (false, true) proxy
        // below sets the pull-up footer labels.
        refreshListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(""); // 设置最近更新提示文字,去掉
        refreshListView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新"); // 设置下拉刷新提示文字
        refreshListView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新"); // 设置刷新时提示文字
        refreshListView.getLoadingLayoutProxy(true, false).setReleaseLabel("放开刷新"); // 设置释放刷新提示文字

        refreshListView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel(""); // 设置最近更新提示文字,去掉
        refreshListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载"); // 设置上拉加载提示文字
        refreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载"); // 设置加载时提示文字
        refreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开加载"); // 设置释放加载提示文字
        refreshListView.setOnRefreshListener(new ReplyRefreshListener(this));//刷新监听
    }

    final void loadData() {
        // Offline: end any running pull, show the error view only when there are no rows to show,
        // and otherwise keep the list. With no activity attached, the request branch runs.
        if (getActivity() != null && !NetworkUtils.isNetworkAvailable(getActivity())) {
            if (refreshListView != null)
                refreshListView.onRefreshComplete();
            if (adapter == null || adapter.getCount() == 0)
                showErrorView();
            else
                showList();
            ToastManager manager = ToastManager.getInstance(EducationApplication.getInstance());
            manager.setCustomToast(inflater, R.drawable.zw_prompt_warn, getString(R.string.error_network_unavailable));
            manager.show(Toast.LENGTH_SHORT);
        } else {
            // Resetting the mode makes the answer replace all rows instead of appending them.
            loadMode = MODE_REFRESH;
            // Reads the time onItem saved under this class name; with nothing saved yet it falls
            // back to now.
            long last = PreferenceHelper.getInstance(EducationApplication.getInstance()).getLong(BBS_ReplyFragment.class.getName(), System.currentTimeMillis());
            String lastupdateTime = "上次更新:" + DateUtils.formatDateTime(getActivity(), last, DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_ABBREV_ALL);
            refreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(lastupdateTime);
            HashMap map = new HashMap();
            // Always page 1; the page field is overwritten from the response rather than reset
            // here.
            map.put("page", "1");
            requester.sendRequest(1, map);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Every resume requests page 1 again, so rows appended by loadMore are replaced once the
        // answer arrives.
        loadData();
    }

    final void loadMore() {
        if (getActivity() != null && !NetworkUtils.isNetworkAvailable(getActivity())) {
            if (refreshListView != null)
                refreshListView.onRefreshComplete();
            if (adapter == null || adapter.getCount() == 0)
                showErrorView();
            else
                showList();
            ToastManager manager = ToastManager.getInstance(EducationApplication.getInstance());
            manager.setCustomToast(inflater, R.drawable.zw_prompt_warn, getString(R.string.error_network_unavailable));
            manager.show(Toast.LENGTH_SHORT);
        } else if(!hasMore){
            ToastManager manager = ToastManager.getInstance(getActivity());
            manager.setCustomToast(inflater, R.drawable.zw_prompt_warn, "已经是最后一页了");
            manager.show(Toast.LENGTH_SHORT);
            if (refreshListView != null)
                refreshListView.onRefreshComplete();
        }else{
            loadMode = MODE_LOAD_MORE;
            HashMap map = new HashMap();
            // After page 2 has loaded, this asks for page "3".
            map.put("page", "" + (page + 1));
            requester.sendRequest(1, map);
        }
    }

    private void showErrorView() {
        errorView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        loadingView.stopLoading();
    }

    private void showList() {
        loadingView.setVisibility(View.GONE);
        loadingView.stopLoading();
        hideErrorView();
    }

    private void hideErrorView() {
        errorView.setVisibility(View.GONE);
        // Reattaches the empty view whenever the adapter holds no rows.
        if (adapter != null && adapter.getCount() == 0)
            refreshListView.setEmptyView(emptyView);
    }

    final void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.startLoading();
        errorView.setVisibility(View.GONE);
    }

    @Override
    public void onItem(int taskId, Object result) {
        // A list result with null data falls through to the error view below.
        if (result instanceof RelyBBSEntity && ((RelyBBSEntity) result).getData() != null) {
            List<com.baidu.zuowen.ui.user.data.getreplybbs.List> sns = ((RelyBBSEntity) result).getData().getList();
            // A missing hasMore flag counts as no more pages.
            hasMore = ((RelyBBSEntity) result).getData().getHasMore() != null ? ((RelyBBSEntity) result).getData().getHasMore() : false;
            // Taking the page from the response keeps later loadMore calls in step after a refresh
            // back to page 1.
            page = ((RelyBBSEntity) result).getData().getPage();
            adapter.updateItems(sns, loadMode);
            // Only after a load-more that brought rows, the list scrolls 80 pixels over 200 ms.
            if(sns != null && sns.size()>0 && loadMode == MODE_LOAD_MORE){
                refreshListView.getRefreshableView().smoothScrollBy(80,200);
            }
            // Turning off pull-up here means loadMore is no longer triggered by pulling once the
            // last page has arrived.
            if (!hasMore) {
                refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else
                refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            // Stores the success time that loadData shows in the last-updated label.
            PreferenceHelper.getInstance(EducationApplication.getInstance()).putLong(BBS_ReplyFragment.class.getName(), System.currentTimeMillis());
            showList();
        } else if (result instanceof DELETE_Entity && ((DELETE_Entity) result).getStatus() != null) {
            if (getActivity() != null) {
                ToastManager manager = ToastManager.getInstance(getActivity());
                manager.setCustomToast(inflater, R.drawable.zw_prompt_correct, ((DELETE_Entity) result).getStatus().getMsg());
                manager.show(Toast.LENGTH_SHORT);
            }
        } else {
            // Any other result, including a null one, shows the error view even when rows are
            // loaded.
            showErrorView();
        }
        // Runs on every branch so the pull indicator always ends.
        if (refreshListView != null) {
            refreshListView.onRefreshComplete();
            refreshListView.getRefreshableView().scrollBy(0, -1);
        }
    }

    @Override
    public void onResult(int taskId, int error, Object result) {
        // The failure result is shown through its toString; a null result shows no toast.
        if (result != null && getActivity() != null) {
            ToastManager manager = ToastManager.getInstance(getActivity());
            manager.setCustomToast(inflater, R.drawable.zw_prompt_error, result.toString());
            manager.show(Toast.LENGTH_SHORT);
        }
        // The error view replaces the list only when there are no rows, so loaded replies stay
        // visible after a failed refresh.
        if (adapter == null || adapter.getCount() == 0)
            showErrorView();
        if (refreshListView != null)
            refreshListView.onRefreshComplete();
    }


    /**
     * Holds the reply rows in server order, plus at most one row marked for deletion.
     */
    class ReplyAdapter extends BaseAdapter {
        ArrayList<com.baidu.zuowen.ui.user.data.getreplybbs.List> items = new ArrayList<com.baidu.zuowen.ui.user.data.getreplybbs.List>();
        /**
         * Set through setDeleteObject and cleared only after removeDeleteObject actually removes
         * it.
         */
        private Object deleteObject = null;

        public void removeDeleteObject() {
            // Does nothing when no row is marked or the marked object is no longer in the list;
            // contains and remove compare with equals.
            if (deleteObject != null && items.contains(deleteObject)) {
                items.remove(deleteObject);
                notifyDataSetChanged();
                deleteObject = null;
            }
        }

        public com.baidu.zuowen.ui.user.data.getreplybbs.List getDeleteItem() {
            // The instanceof test alone already rejects null.
            if (deleteObject != null && deleteObject instanceof com.baidu.zuowen.ui.user.data.getreplybbs.List)
                return (com.baidu.zuowen.ui.user.data.getreplybbs.List) deleteObject;
            return null;
        }

        public void setDeleteObject(Object object) {
            deleteObject = object;
        }

        public void updateItems(List<com.baidu.zuowen.ui.user.data.getreplybbs.List> sns, int loadMode) {
            // A null list leaves the rows and the view untouched; an unknown mode adds nothing but
            // still notifies.
            if (sns != null) {
                if (loadMode == MODE_REFRESH) {
                    items.clear();
                    items.addAll(sns);
                } else if (loadMode == MODE_LOAD_MORE) {
                    items.addAll(sns);
                }
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null instead of throwing for a position at or past the end.
            return position < items.size() ? items.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // Ids are plain positions, so they shift when a row is removed.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled: the holder is built once per inflated view and found again
            // through its tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.zw_listitem_bbs_reply, null);
                holder.contentView = (TextView) convertView.findViewById(R.id.textview_listitem_bbs_reply_bbsContent);
                holder.timeView = (TextView) convertView.findViewById(R.id.textview_listitem_bbs_reply_time);
                holder.sourceView = (TextView) convertView.findViewById(R.id.textview_listitem_bbs_reply_from);
                convertView.setTag(holder);
            } else holder = (ViewHolder) convertView.getTag();

            com.baidu.zuowen.ui.user.data.getreplybbs.List entry = items.get(position);
            // The content is run through StringUtil.removeWhitespace before the prefix is added.
            String replyText = "回复：" + StringUtil.removeWhitespace(entry.getContent());
            SpannableString contentSp = new SpannableString(replyText);
            // The prefix 回复： is three characters, so span 0 to 3 greys exactly the prefix and
            // leaves the reply text in its default color.
            contentSp.setSpan(new ForegroundColorSpan(0xFF999999), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.contentView.setText(contentSp);
            // Null fields become empty text so a recycled row never keeps the previous row's title
            // or time.
            holder.sourceView.setText(entry.getDiscussionTitle() != null ? entry.getDiscussionTitle() : "");
            holder.timeView.setText(entry.getCreateTsShow() != null ? entry.getCreateTsShow() : "");
            return convertView;
        }

        class ViewHolder {
            TextView contentView;
            TextView timeView;
            TextView sourceView;
        }
    }
}
