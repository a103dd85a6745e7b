/*
 * Shows the user's notice list with pull-to-refresh paging, per-row delete, and error, empty and
 * loading states. refreshData and loadMore send page requests through a NoticeTaskFactory and
 * record in loadType whether the answer should replace or extend the list. The answer comes back
 * later through onItem or onResult, which fill the adapter, update page and end the pull
 * animation. Deleting is split across calls: a long press marks a row in the adapter and opens a
 * dialog, and the confirm listener reads that mark before deleteMsg sends the request and removes
 * the row locally. Several helper listeners read the package-visible adapter and deleteDialog
 * fields.
 */
package com.baidu.zuowen.ui.message;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.widget.pulltorefresh.PullToRefreshBase;
import com.baidu.k12edu.widget.pulltorefresh.PullToRefreshListView;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.activity.LoginActivity;
import com.baidu.zuowen.ResultListener;
import com.baidu.zuowen.base.SlidingBackAcitivity;
import com.baidu.zuowen.common.ImageLoader2;
import com.baidu.zuowen.common.bitmap.BitmapDisplayOptions;
import com.baidu.zuowen.common.utils.NetworkUtils;
import com.baidu.zuowen.common.utils.PreferenceHelper;
import com.baidu.zuowen.push.uricenter.UriDispatcher;
import com.baidu.zuowen.ui.message.data.deletenotice.DeleteNoticeEntity;
import com.baidu.zuowen.ui.message.data.getnotice.GetNoticeEntity;
import com.baidu.zuowen.ui.message.notice.NoticeTaskFactory;
import com.baidu.zuowen.widget.CircleImageView;
import com.baidu.zuowen.widget.DialogCancelListener;
import com.baidu.zuowen.widget.DialogConfirmListener;
import com.baidu.zuowen.widget.LoadingView;
import com.baidu.zuowen.widget.MyAlertDialogFragment;
import com.baidu.zuowen.widget.ToastManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MessageActivity extends SlidingBackAcitivity implements View.OnClickListener,
        ResultListener {

    /**
     * Set just before each page request because onItem reads it to decide between replacing the
     * rows (TYPE_REFRESH) and appending them (TYPE_LOAD_MORE); a later request overwrites it.
     */
    private int loadType = TYPE_REFRESH;

    private static final int TYPE_REFRESH = 0;
    private static final int TYPE_LOAD_MORE = 1;

    private PullToRefreshListView listView;
    /**
     * Replaced by a new instance in initViews, and again in refreshData when logged out; the
     * listeners read this field at call time, so they follow the replacement.
     */
    NoticeAdapter adapter = new NoticeAdapter();

    private LoadingView loadingView;
    private RelativeLayout errorLayout;
    private NoticeTaskFactory requester;

    /**
     * Last page answer that carried data; loadMore reads its hasMore flag and onResult treats null
     * as nothing loaded yet.
     */
    private GetNoticeEntity notice;
    /**
     * Page number of the last answer, taken from the response; loadMore asks for page + 1, e.g.
     * after page 2 it sends "3".
     */
    private int page = 1;// 刷新从第一页开始
    private View emptyView;

    private BitmapDisplayOptions imageOptions;

    /**
     * Created anew on each long press; both dialog listeners dismiss whichever instance is
     * current.
     */
    MyAlertDialogFragment deleteDialog;

    private DialogCancelListener cancelListener = new DismissDialogListener(this);
    private DialogConfirmListener confirmListener = new DeleteConfirmListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Marks the row first so the confirm listener can find it with getSelected, then shows the
     * prompt; the mark stays until removeSelected removes that row or the next long press replaces
     * it.
     */
    public void toDeleteMsg(int position) {
        adapter.setDeleteIndex(position);
        deleteDialog = MyAlertDialogFragment.newInstance("确实要删除此条信息吗?",
                R.drawable.zw_prompt_warn, cancelListener, confirmListener);
        deleteDialog.show(getSupportFragmentManager(), "dialog");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zw_fragment_message;
    }

    @Override
    protected void initViews() {
        // Image options shared by every row's avatar load, with a fallback drawable for failed
        // loads.
        imageOptions = new BitmapDisplayOptions();
        imageOptions.setLoadFailedDrawable(EducationApplication.getInstance().getResources()
                .getDrawable(R.drawable.zw_default_message));
        View titleBar = findViewById(R.id.layout_message_titlebar);
        titleBar.findViewById(R.id.textview_titlebar_title).setOnClickListener(this);
        titleBar.findViewById(R.id.imgview_titlebar_back).setOnClickListener(this);
        titleBar.findViewById(R.id.textview_titlebar_more).setVisibility(View.INVISIBLE);
        ((TextView) titleBar.findViewById(R.id.textview_titlebar_title)).setText("消息");
        requester = new NoticeTaskFactory(this);
        // Inflated without a parent and handed to setEmptyView below; showEmptyView later swaps
        // its picture, text and tag, and onClick reads that tag.
        emptyView = LayoutInflater.from(EducationApplication.getInstance()).inflate(
                R.layout.zw_layout_empty_view, null);
        emptyView.setOnClickListener(this);
        loadingView = (LoadingView) findViewById(R.id.loadingview_message_listview);
        errorLayout = (RelativeLayout) findViewById(R.id.relativelayout_message_error);
        // The retry and network-settings buttons are wired only when the layout provides the error
        // view.
        if (errorLayout != null) {
            errorLayout.setOnClickListener(this);
            TextView textView = (TextView) errorLayout.findViewById(R.id.empty_view_divider_id);
            ((Button) errorLayout.findViewById(R.id.empty_view_refresh_id))
                    .setOnClickListener(new RetryClickListener(this, textView));
            ((TextView) errorLayout.findViewById(R.id.empty_view_setting_network_id))
                    .setOnClickListener(new SettingsClickListener(this));
        }
        listView = (PullToRefreshListView) findViewById(R.id.listview_message);
        listView.setEmptyView(emptyView);
        listView.setOnLastItemVisibleListener(new LastItemListener(this));
        initPullToRefresh();
        ListView lv = listView.getRefreshableView();
        adapter = new NoticeAdapter();
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new ItemClickListener(this));
        lv.setOnItemLongClickListener(new ItemLongClickListener(this));
        // Spinner first, then the page-one request; onItem hides the spinner, while onResult shows
        // the error view when nothing has loaded.
        showLoadingView();
        refreshData();
    }

    private void showErrorView() {
        errorLayout.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        loadingView.stop();
    }

    private void hideLoadingView() {
        loadingView.setVisibility(View.GONE);
        loadingView.stop();
    }

    /**
     * Stops and restarts the spinner even if it was already showing, and hides the error layout so
     * it is not left behind the spinner.
     */
    final void showLoadingView() {
        if (loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
            loadingView.stop();
        }
        loadingView.stop();
        loadingView.setVisibility(View.VISIBLE);
        loadingView.start();
        errorLayout.setVisibility(View.GONE);
    }

    /**
     * True once any notice answer with data has arrived; onItem sets notice and nothing here
     * clears it.
     */
    public boolean hasNotice() {
        return this.notice != null;
    }

    /**
     * Without network it ends the pull animation, keeps the existing rows or shows the error view
     * when the list is empty, and toasts a warning. With network and a login it requests page one.
     * When logged out it disables pulling, installs an empty adapter and shows the login prompt
     * instead of requesting.
     */
    public void refreshData() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            if (listView != null) {
                listView.onRefreshComplete();
            }
            if (adapter != null && adapter.getCount() != 0) {
                hideLoadingView();
            } else {
                showErrorView();
            }
            ToastManager toastManager = ToastManager.getInstance(EducationApplication.getInstance());
            toastManager.setCustomToast(getLayoutInflater(), R.drawable.zw_prompt_warn,
                    getString(R.string.error_network_unavailable));
            toastManager.show(Toast.LENGTH_SHORT);
        } else {
            if (SapiAccountManager.getInstance().isLogin()) {
                loadType = TYPE_REFRESH;
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("page", "1");
                requester.sendRequest(TYPE_REFRESH, map);
                long time = PreferenceHelper.getInstance(EducationApplication.getInstance())
                        .getLong(getClass().getName(), System.currentTimeMillis());
                String dateText = "上次更新:"
                        + DateUtils.formatDateTime(EducationApplication.getInstance(), time,
                                DateUtils.FORMAT_ABBREV_ALL | DateUtils.FORMAT_SHOW_TIME);
            } else {
                listView.setMode(PullToRefreshBase.Mode.DISABLED);
                ListView lv = listView.getRefreshableView();
                // A new empty adapter drops any notices still shown from an earlier login.
                adapter = new NoticeAdapter();
                lv.setAdapter(adapter);
                showEmptyView();
                hideLoadingView();
            }
        }
    }

    /**
     * Shares refreshData's offline handling. Online, it requests page + 1 only when the last
     * answer said there is more. Otherwise it toasts that this is the last page and ends the pull
     * animation itself, since no answer will arrive to end it.
     */
    public void loadMore() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            if (listView != null) {
                listView.onRefreshComplete();
            }
            if (adapter != null && adapter.getCount() != 0) {
                hideLoadingView();
            } else {
                showErrorView();
            }
            ToastManager toastManager = ToastManager.getInstance(EducationApplication.getInstance());
            toastManager.setCustomToast(getLayoutInflater(), R.drawable.zw_prompt_warn,
                    getString(R.string.error_network_unavailable));
            toastManager.show(Toast.LENGTH_SHORT);
        } else {
            if (notice != null && notice.getData() != null && notice.getData().getHasMore()) {
                loadType = TYPE_LOAD_MORE;
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("page", (page + 1) + "");
                // onItem appends this answer because loadType was set to TYPE_LOAD_MORE just
                // above.
                requester.sendRequest(TYPE_REFRESH, map);
            } else {
                ToastManager toastManager = ToastManager.getInstance(this);
                toastManager.setCustomToast(LayoutInflater.from(EducationApplication.getInstance()),
                        R.drawable.zw_prompt_warn, "已经是最后一页了");
                toastManager.show(Toast.LENGTH_SHORT);
                if (listView != null) {
                    listView.onRefreshComplete();
                }
            }
        }
    }

    /**
     * Sends the ids as indexed form keys, e.g. {7, 9} becomes notice[0]=7 and notice[1]=9. It then
     * removes the marked row at once without waiting for the server; the toast in onItem reports
     * the outcome later.
     */
    public void deleteMsg(int[] ids) {
        HashMap<String, String> map = new HashMap<String, String>();
        for (int i = 0; i < ids.length; i++) {
            map.put("notice[" + i + "]", "" + ids[i]);
        }
        requester.sendRequest(1, map);
        adapter.removeSelected();
    }

    /**
     * Enables both pull directions and labels the header (pull down, refresh) and the footer (pull
     * up, load) separately; getLoadingLayoutProxy(true, false) addresses the header and (false,
     * true) the footer.
     */
    private void initPullToRefresh() {
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("");
        listView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
        listView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");
        listView.getLoadingLayoutProxy(true, false).setReleaseLabel("放开刷新");

        listView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("");
        listView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
        listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载");
        listView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开加载");
        listView.setOnRefreshListener(new RefreshListener(this));

    }

    @Override
    public void onClick(View v) {
        // The title text and back arrow both close the screen. For the empty view, the tag set by
        // showEmptyView picks the action: 0 reloads and 1 opens the login screen excluded from
        // recents. A missing tag does nothing.
        switch (v.getId()) {
            case R.id.textview_titlebar_title:
            case R.id.imgview_titlebar_back:
                finish();
                break;
            case R.id.empty_v:
                Integer tag = (Integer) v.getTag();
                if (tag != null && tag.intValue() == 0) {
                    refreshData();
                } else if (tag != null && tag.intValue() == 1) {
                    Intent loginIntent = new Intent(this, LoginActivity.class);
                    loginIntent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    loginIntent.putExtra("success_to_main", true);
                    startActivity(loginIntent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns true at the first notice whose read flag is false; an empty list gives false.
     */
    private boolean hasUnread(List<com.baidu.zuowen.ui.message.data.getnotice.List> list) {
        for (com.baidu.zuowen.ui.message.data.getnotice.List l : list) {
            if (!l.getHasRead()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Success callback for both request kinds. A notice page with data becomes the new notice,
     * fills the adapter according to loadType and sets page. A delete answer with a status toasts
     * its message. In either case the pull animation ends, and the empty view is updated when no
     * rows remain.
     */
    @Override
    public void onItem(int requestCode, Object obj) {

        if (obj instanceof GetNoticeEntity && ((GetNoticeEntity) obj).getData() != null) {
            notice = (GetNoticeEntity) obj;
            List<com.baidu.zuowen.ui.message.data.getnotice.List> list = ((GetNoticeEntity) obj)
                    .getData().getList();
            adapter.updateNotices(list, loadType);
            // page follows the server's number rather than a local counter, so loadMore's page + 1
            // continues from what was actually returned.
            page = ((GetNoticeEntity) obj).getData().getPage();
            if (list != null && list.size() > 0 && loadType == TYPE_LOAD_MORE) {
                // After an appended page with rows, the list scrolls 80 pixels over 200 ms so rows
                // below the old end come into view.
                listView.getRefreshableView().smoothScrollBy(80, 200);
            }
            // The broadcast goes out whenever the answer carries a non-negative unread value, zero
            // included.
            if (notice != null
                    && (notice.getData().getHasUnreadNotice() != null && notice.getData()
                            .getHasUnreadNotice() >= 0)) {
                sendBroadcast(new Intent("com.baidu.zuowen.receive.newmsg"));
            }
            // Stores the time of this successful load under the class name, the same key
            // refreshData reads back.
            PreferenceHelper.getInstance(EducationApplication.getInstance()).putLong(
                    getClass().getName(), System.currentTimeMillis());
            hideLoadingView();
        } else if (obj instanceof DeleteNoticeEntity
                && ((DeleteNoticeEntity) obj).getStatus() != null) {
            String msg = ((DeleteNoticeEntity) obj).getStatus().getMsg();
            ToastManager toastManager = ToastManager.getInstance(this);
            toastManager.setCustomToast(
                    LayoutInflater.from(EducationApplication.getInstance()),
                    R.drawable.zw_prompt_correct,
                    (msg == null || msg.length() == 0) ? "" : msg);
            toastManager.show(Toast.LENGTH_SHORT);
        }
        if (listView != null) {
            listView.onRefreshComplete();
            if (adapter.getCount() == 0) {
                showEmptyView();
            }
        }

    }

    /**
     * Failure callback for any request. It shows the error text when one is given. It switches to
     * the error view only if nothing has loaded (no adapter, an empty adapter or no notice yet)
     * and otherwise keeps the current rows. Finally it ends the pull animation.
     */
    @Override
    public void onResult(int requestCode, int errcode, Object errmsg) {
        switch (errcode) {
            default:
                if (errmsg != null) {
                    ToastManager toastManager = ToastManager.getInstance(this);
                    toastManager.setCustomToast(
                            LayoutInflater.from(EducationApplication.getInstance()),
                            R.drawable.zw_prompt_error, errmsg.toString());
                    toastManager.show(Toast.LENGTH_SHORT);
                }
                if (adapter == null || adapter.getCount() == 0 || notice == null) {
                    showErrorView();
                }
                if (listView != null) {
                    listView.onRefreshComplete();
                }
                break;
        }
    }

    /**
     * Sets only the empty view's picture, text and tag. Tag 0 means logged in with no notices and
     * tag 1 means a login is needed, matching the branches in onClick.
     */
    private void showEmptyView() {
        ImageView imageView = (ImageView) emptyView.findViewById(R.id.empty_iv);
        TextView textView = (TextView) emptyView.findViewById(R.id.textview_empty_view);
        if (SapiAccountManager.getInstance().isLogin()) {
            imageView.setImageResource(R.drawable.ic_error);
            textView.setText("这里还是空的呢");
            emptyView.setTag(Integer.valueOf(0));
        } else {
            imageView.setImageResource(R.drawable.zw_need_login);
            textView.setText("点击登录你的账号");
            emptyView.setTag(Integer.valueOf(1));
        }
    }

    /**
     * List adapter over its own list of notices plus a single delete mark; deleteIndex -1 means no
     * row is marked.
     */
    class NoticeAdapter extends BaseAdapter {

        private ArrayList<com.baidu.zuowen.ui.message.data.getnotice.List> notices = new ArrayList<com.baidu.zuowen.ui.message.data.getnotice.List>();

        private int deleteIndex = -1;

        public void removeSelected() {
            // Removes the row only while the mark is in range, e.g. index 3 with 3 rows is ignored
            // and kept; the mark is cleared only after an actual removal.
            if (deleteIndex < notices.size() && deleteIndex >= 0) {
                this.notices.remove(deleteIndex);
                notifyDataSetChanged();
            } else {
                return;
            }
            deleteIndex = -1;
        }

        /**
         * Uses the same range check as removeSelected, so an out-of-range mark returns null
         * instead of throwing.
         */
        public com.baidu.zuowen.ui.message.data.getnotice.List getSelected() {
            return (deleteIndex < notices.size() && deleteIndex >= 0) ? notices.get(deleteIndex)
                    : null;
        }

        public void setDeleteIndex(int index) {
            deleteIndex = index;
        }

        public com.baidu.zuowen.ui.message.data.getnotice.List getLast() {
            return notices.size() > 0 ? notices.get(notices.size() - 1) : null;
        }

        /**
         * A null list leaves the rows unchanged. TYPE_REFRESH replaces the rows and TYPE_LOAD_MORE
         * appends. Any other type changes nothing but still notifies.
         */
        public void updateNotices(List<com.baidu.zuowen.ui.message.data.getnotice.List> list,
                int type) {

            if (list != null) {
                if (type == TYPE_REFRESH) {
                    notices.clear();
                    notices.addAll(list);
                } else if (type == TYPE_LOAD_MORE) {
                    notices.addAll(list);
                }
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return this.notices.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null past the end instead of throwing.
            return position < notices.size() ? notices.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses a recycled row through its ViewHolder tag so the findViewById lookups run once
         * per inflated row. It then rebinds every field, since a recycled row still shows its
         * previous notice.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(EducationApplication.getInstance()).inflate(
                        R.layout.zw_listitem_message_center, null);
                holder = new ViewHolder();
                holder.fromView = (TextView) convertView
                        .findViewById(R.id.textview_message_center_from);
                holder.contentView = (TextView) convertView
                        .findViewById(R.id.textview_message_center_text);
                holder.timeView = (TextView) convertView
                        .findViewById(R.id.textview_message_center_time);
                holder.subjectView = (TextView) convertView
                        .findViewById(R.id.textview_message_center_subject);
                holder.avatarView = (CircleImageView) convertView
                        .findViewById(R.id.imgview_message_center_headphoto);
                holder.newFlagView = (ImageView) convertView
                        .findViewById(R.id.imgview_message_center_newFlag);
                holder.moreIcon = (ImageView) convertView.findViewById(R.id.imageview_message_more);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            com.baidu.zuowen.ui.message.data.getnotice.List item = notices.get(position);
            String subject = item.getSubContent();
            if (!TextUtils.isEmpty(subject)) {
                holder.subjectView.setVisibility(View.VISIBLE);
            } else {
                holder.subjectView.setVisibility(View.GONE);
            }
            holder.subjectView.setText(subject);

            String message = item.getContent();
            if (!TextUtils.isEmpty(message)) {
                holder.contentView.setText(message);
            } else {
                holder.contentView.setText("");
            }
            holder.timeView.setText(item.getTime() != null ? item.getTime() : "");

            holder.fromView.setText(item.getNickname());
            ImageLoader2.getInstance(EducationApplication.getInstance()).display(
                    holder.avatarView, item.getAvatarImageUrl(), imageOptions);
            holder.avatarView.setBorderColor(0);

            // The more icon is reset on every bind and shown only when the dispatcher can open the
            // notice's uri.
            holder.moreIcon.setVisibility(View.INVISIBLE);
            holder.moreIcon
                    .setVisibility(UriDispatcher.getInstance().canJump(item.getUri()) ? View.VISIBLE
                            : View.INVISIBLE);

            // The new flag shows only for unread notices; ItemClickListener marks the notice read
            // and redraws the list to hide it.
            holder.newFlagView.setVisibility(View.GONE);
            holder.newFlagView.setVisibility(item.getHasRead() ? View.GONE : View.VISIBLE);
            return convertView;
        }

        class ViewHolder {
            TextView fromView;
            TextView subjectView;
            TextView contentView;
            TextView timeView;
            CircleImageView avatarView;
            ImageView newFlagView;
            ImageView moreIcon;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
