/*
 * Shows one circle's "elite" discussion list with a header for the circle's details, using
 * pull-to-refresh and load-more. Every list request goes through requestManager as request 1 with
 * group_id, type and ts parameters, and results come back through onItem on success or onResult on
 * failure. The loadType field is set by onRefresh or onLoadMore before a request is sent. It is
 * read again when the response arrives, to decide whether rows replace or extend the adapter's
 * items. Unfollow sends request 3, and a ResultEntity or PostCommonResult answer toggles the
 * cached join state and redraws the header.
 */
package com.baidu.zuowen.ui.circle.bbs;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.zuowen.ResultListener;
import com.baidu.zuowen.base.MyBaseFragment;
import com.baidu.zuowen.common.ImageLoader2;
import com.baidu.k12edu.widget.pulltorefresh.PullToRefreshBase;
import com.baidu.zuowen.common.utils.StringUtil;
import com.baidu.zuowen.helper.AppUtil2;
import com.baidu.zuowen.ui.circle.bbs.data.circledetail.CircleDetailEntity;
import com.baidu.zuowen.ui.circle.bbs.data.circledetail.Data;
import com.baidu.zuowen.ui.circle.bbs.model.BBSListModelFactory;
import com.baidu.zuowen.ui.circle.circlelist.data.postresult.PostCommonResult;
import com.baidu.zuowen.ui.circle.circlelist.data.removeadd.ResultEntity;
import com.baidu.zuowen.ui.user.visitor.VisitUserDetailActivity;
import com.baidu.zuowen.widget.DialogCancelListener;
import com.baidu.zuowen.widget.DialogConfirmListener;
import com.baidu.zuowen.widget.LoadingView;
import com.baidu.zuowen.widget.MyAlertDialogFragment;
import com.baidu.zuowen.widget.PullRefreshListView;
import com.baidu.zuowen.widget.ToastManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BestBBSListFragment extends MyBaseFragment implements ResultListener, PullRefreshListView.LoadCallback {
    /**
     * MODE_REPLACE starts the list over from a refresh, and MODE_APPEND adds a page from
     * load-more; both are the values of loadType and of the setItems argument.
     */
    private static final int MODE_REPLACE = 0;
    private static final int MODE_APPEND = 1;
    private final String TAG = BestBBSListFragment.class.getName();
    private PullRefreshListView listView;
    private DiscussionAdapter adapter;
    private LoadingView loadingView;
    private RelativeLayout errorView;
    private BBSListModelFactory requestManager;
    /**
     * Last successful circle detail; refreshStateView tests it to choose between error and
     * content, and toggleJoinState edits it in place.
     */
    CircleDetailEntity circleDetail;
    private View headerView;
    String circleId = "";
    private View emptyView;
    /**
     * Copied from the last response's discussion list; when false, onLoadMore only shows the
     * last-page toast and sends nothing.
     */
    private boolean hasMore = false;
    /**
     * Set just before a request is sent and read when its response arrives, so it describes the
     * most recently started list request.
     */
    private int loadType = MODE_REPLACE;
    MyAlertDialogFragment dialog;
    private LayoutInflater inflater;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept because the adapter's rows, the header and every custom toast inflate layouts with
        // it after onCreateView returns.
        this.inflater = inflater;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.zw_fragment_bbs_listview;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The factory gets this fragment as its ResultListener, so its responses arrive in onItem
        // or onResult.
        requestManager = new BBSListModelFactory(this);
        setupViews();
    }

    public void setupViews() {
        findView(R.id.imagview_mygroup_divider).setVisibility(View.GONE);
        loadingView = (LoadingView) findView(R.id.loadingview_bbs_listview);
        errorView = (RelativeLayout) findView(R.id.relativelayout_bbs_listview_error);
        // A missing or empty circle_id closes the hosting activity, and the return skips the
        // error-view wiring and the first request.
        circleId = getArguments().getString("circle_id");
        if (circleId == null || circleId.length() == 0) {
            getActivity().finish();
            return;
        }

        // Wires the error view's retry button and network-settings link to helper listeners that
        // hold this fragment.
        if (errorView != null) {
            TextView errorMsgTv = (TextView) errorView.findViewById(R.id.empty_view_divider_id);
            Button crefreshBt = (Button) errorView.findViewById(R.id.empty_view_refresh_id);
            crefreshBt.setOnClickListener(new BestBBSSortClickListener(this, errorMsgTv));
            TextView mAdddressSetting = (TextView) errorView.findViewById(R.id.empty_view_setting_network_id);

            mAdddressSetting.setOnClickListener(new BestBBSSettingsClickListener(this));

        }

        // Shows the spinner before the first request; onItem or onResult hides it once a response
        // arrives.
        showLoading();
        onRefresh();
    }

    /**
     * Switches to another circle and reloads from the start; an empty or null id closes the
     * activity as setupViews does.
     */
    public void loadBBSList(String circleId) {
        if (circleId == null || circleId.length() == 0) {
            getActivity().finish();
        } else {
            this.circleId = circleId;
            showLoading();
            onRefresh();
        }
    }

    /**
     * On the first result, listView is still null, so the else branch finds the list, creates the
     * adapter, binds the header and attaches the listeners. Later results pass MODE_APPEND, but
     * setItems checks loadType first, so a refresh still replaces the rows. The header is rebound
     * on later results only when the adapter is empty during a load-more. On the first call with
     * loadType MODE_APPEND, setItems gets MODE_REPLACE and adds nothing.
     */
    private void bindCircleDetail(CircleDetailEntity detail) {
        if (listView != null && adapter != null) {
            if (detail.getData() != null) {
                if (adapter != null && adapter.getCount() <= 0 && MODE_APPEND == loadType) {
                    bindHeader(detail.getData());
                }
                adapter.setItems(detail.getData().getDiscussionList().getList(), MODE_APPEND);
            }

        } else {
            listView = (PullRefreshListView) findView(R.id.listview_bbs);
            ListView actualListView = listView.getRefreshableView();
            listView.setCallBack(this);
            adapter = new DiscussionAdapter();
            if (detail.getData() != null) {
                bindHeader(detail.getData());
                adapter.setItems(detail.getData().getDiscussionList().getList(), MODE_REPLACE);
            }
            listView.setOnLastItemVisibleListener(new BestBBSLoadMoreListener(this));
            actualListView.setAdapter(adapter);
            actualListView.setOnItemClickListener(new BestBBSItemClickListener(this));
        }

    }

    /**
     * A refresh sends an empty ts. Load-more sends the last row's timestamp instead, so only a
     * refresh asks for the list from its start.
     */
    @Override
    public void onRefresh() {
        loadType = MODE_REPLACE;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("group_id", circleId);
        params.put("type", "elite");
        params.put("ts", "");
        requestManager.sendRequest(1, params);
    }

    /**
     * Reloads in replace mode every time the fragment resumes, so rows fetched by load-more are
     * dropped.
     */
    @Override
    public void onResume() {
        super.onResume();
        onRefresh();
    }

    /**
     * loadType is switched to append even when nothing is sent. If no more pages exist, the pull
     * animation is still ended so the list does not stay in its loading state.
     */
    @Override
    public void onLoadMore() {
        loadType = MODE_APPEND;
        if (!hasMore) {
            ToastManager toastMgr = ToastManager.getInstance(EducationApplication.getInstance());
            toastMgr.setCustomToast(inflater,R.drawable.zw_prompt_warn, "已经是最后一页了");
            toastMgr.show(Toast.LENGTH_SHORT);

            if (listView != null) {
                listView.onRefreshComplete();
            }
        } else {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("group_id", circleId);
            params.put("type", "elite");
            // The cursor is the last row's lastResponseTs as a decimal string, for example
            // 1400000000 becomes "1400000000". With no adapter or no rows it is empty, as on a
            // refresh.
            params.put("ts",
                    adapter != null && adapter.getLastItem() != null ? "" + adapter.getLastItem().getLastResponseTs().longValue() : "");
            requestManager.sendRequest(1, params);
        }
    }

    /**
     * Same last-page toast as onLoadMore, for the list widget's own no-more callback, and it also
     * ends the pull animation.
     */
    @Override
    public void onLoadNoMore() {
        ToastManager toastMgr = ToastManager.getInstance(EducationApplication.getInstance());
        toastMgr.setCustomToast(inflater,R.drawable.zw_prompt_warn, "已经是最后一页了");
        toastMgr.show(Toast.LENGTH_SHORT);
        if (listView != null) {
            listView.onRefreshComplete();
        }

    }

    /**
     * Holds the rows in display order and renders them. Taps on a row's avatar or nickname open
     * that user's profile through onClick.
     */
    class DiscussionAdapter extends BaseAdapter implements View.OnClickListener {
        private ArrayList<com.baidu.zuowen.ui.circle.bbs.data.circledetail.List> items = new ArrayList<com.baidu.zuowen.ui.circle.bbs.data.circledetail.List>();

        public DiscussionAdapter() {
        }

        /**
         * Null when empty; onLoadMore uses this row as the paging cursor.
         */
        public com.baidu.zuowen.ui.circle.bbs.data.circledetail.List getLastItem() {
            return items.size()>0 ? items.get(items.size() - 1) : null;
        }

        /**
         * The loadType field is checked before the argument. In replace mode the items are always
         * cleared and refilled, whatever appendMode is. In append mode, rows are added only when
         * appendMode is MODE_APPEND, and are otherwise ignored. Either way the list view is
         * notified.
         */
        public void setItems(List<com.baidu.zuowen.ui.circle.bbs.data.circledetail.List> arraylist, int appendMode) {
            if (loadType == MODE_REPLACE) {
                items.clear();
                items.addAll(arraylist);
            } else {
                if (appendMode == MODE_APPEND) {
                    items.addAll(arraylist);
                }

            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null for positions at or past the end instead of throwing.
            return items.size() > 0 && position < items.size() ? items.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holdView;
            // A new row inflates its layout and a new holder. The holder is stored as the row's
            // tag just before return, so recycled rows read it back in the else branch.
            if (convertView == null) {
                holdView = new ViewHolder();
                convertView = inflater.inflate(R.layout.zw_listitem_bbs_send, null);
                holdView.titleView = (TextView) convertView.findViewById(R.id.textview_listitem_bbs_send_title);
                holdView.contentView = (TextView) convertView.findViewById(R.id.textview_listitem_bbs_send_bbsContent);
                holdView.avatarView = (ImageView) convertView.findViewById(R.id.imgview_listitem_bbs_send_headphoto);
                holdView.timeView = (TextView) convertView.findViewById(R.id.textview_listitem_bbs_send_time);
                holdView.countView = (TextView) convertView.findViewById(R.id.textview_listitem_bbs_send_cmtNum);
                holdView.nicknameView = (TextView) convertView.findViewById(R.id.textview_listitem_bbs_send_nickname);
            } else {
                holdView = (ViewHolder) convertView.getTag();
            }
            com.baidu.zuowen.ui.circle.bbs.data.circledetail.List item = items.get(position);
            List<Integer> flags = item.getFlag();

            // Each known flag adds an icon in front of the title. The icon is an ImageSpan over
            // the first of two spaces, so the second space leaves a gap. For example, flags [1, 4]
            // give the boutique icon, a space, the teacher icon and a space, followed by the
            // title. Flags other than 1 to 4 are skipped. The application context stands in when
            // the fragment is detached.
            if (flags != null && flags.size() > 0) {
                SpannableStringBuilder span = new SpannableStringBuilder();
                for (int i = 0; i < flags.size(); i++) {
                    // 按帖子标记在标题前加图标
                    switch (flags.get(i)) {
                        case 1:
                            SpannableString boutiqueSpan = new SpannableString("  ");
                            boutiqueSpan.setSpan(new ImageSpan(getActivity() == null ? EducationApplication.getInstance().getApplicationContext() : getActivity(),
                                    R.drawable.zw_content_boutique), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            span.append(boutiqueSpan);
                            break;
                        case 2:
                            ImageSpan imgSpan = new ImageSpan(getActivity() == null ? EducationApplication.getInstance().getApplicationContext() : getActivity(),
                                    R.drawable.zw_content_picture);
                            SpannableString imgSpanS = new SpannableString("  ");
                            imgSpanS.setSpan(imgSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            span.append(imgSpanS);
                            break;
                        case 3:
                            ImageSpan annexSpan = new ImageSpan(getActivity() == null ? EducationApplication.getInstance().getApplicationContext() : getActivity(),
                                    R.drawable.zw_content_annex);
                            SpannableString annexSpanS = new SpannableString("  ");
                            annexSpanS.setSpan(annexSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            span.append(annexSpanS);
                            break;
                        case 4:
                            ImageSpan teacherSpan = new ImageSpan(getActivity() == null ? EducationApplication.getInstance().getApplicationContext() : getActivity(),
                                    R.drawable.zw_teacher_answer);
                            SpannableString teacherSpanS = new SpannableString("  ");
                            teacherSpanS.setSpan(teacherSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            span.append(teacherSpanS);
                            break;
                    }
                }
                holdView.titleView.setText(span);
            } else {
                holdView.titleView.setText("");
            }
            holdView.titleView.append(item.getTitle() != null ? item.getTitle() : "");
            holdView.contentView.setText(item.getSummary() != null ? StringUtil.removeWhitespace(item.getSummary()) : "");
            final ImageView avatar = holdView.avatarView;

            // Loads the poster's avatar asynchronously, with a callback that gets the adapter and
            // the target ImageView.
            ImageLoader2.getInstance(EducationApplication.getInstance()).displayImage(avatar, item.getAvatarImageUrl(),
                    new BestBBSNetworkAvatarCallback(this, avatar));

            // The position tag lets onClick find the row's user; the nickname gets the same tag
            // below.
            avatar.setTag(position);
            avatar.setOnClickListener(this);
            holdView.nicknameView.setText(item.getNickname() != null ? item.getNickname() : "");
            // Verified users get a small badge to the right of the nickname. Other users get the
            // drawables cleared explicitly, or a recycled row would keep the badge.
            if (item.getIsVerified() != null && item.getIsVerified()) {
                holdView.nicknameView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.zw_vip_small), null);
                holdView.nicknameView.setCompoundDrawablePadding(12);
            } else {
                holdView.nicknameView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            holdView.nicknameView.setTag(position);
            holdView.nicknameView.setOnClickListener(this);
            // Shows the last reply time through AppUtil2.formatRelativeTime, or blank when the
            // timestamp is missing.
            holdView.timeView.setText(item.getLastResponseTs() != null ? AppUtil2.formatRelativeTime(item
                    .getLastResponseTs().longValue()) : "");
            holdView.countView.setText(item.getResponseCount() != null ? "" + item.getResponseCount() : "");
            convertView.setTag(holdView);
            return convertView;
        }

        class ViewHolder {
            TextView titleView;
            TextView contentView;
            ImageView avatarView;
            TextView timeView;
            TextView countView;
            TextView nicknameView;
        }

        @Override
        public void onClick(View v) {
            // The tag is the row position set in getView. The size check skips the tap if the list
            // has since shrunk, for example after a refresh replaced it.
            int position = Integer.parseInt(v.getTag().toString());
            if (getActivity() != null) {
                Intent intent = new Intent(getActivity(), VisitUserDetailActivity.class);
                if (position < items.size()) {
                    intent.putExtra("user_id", "" + items.get(position).getUserId());
                    getActivity().startActivity(intent);
                }

            }
        }

    }

    /**
     * The header is inflated once and reused. Before it is refilled and added again, it is removed
     * from the ListView so only one copy is shown.
     */
    private void bindHeader(Data header) {
        if (headerView == null) {
            headerView = inflater.inflate(R.layout.zw_layout_bbslist_headerview, null);
        } else {
            listView.getRefreshableView().removeHeaderView(headerView);
        }
        ImageView headphotoView = (ImageView) headerView.findViewById(R.id.imgview_bbslist_headphoto);

        ImageLoader2.getInstance(EducationApplication.getInstance()).displayImage(headphotoView, header.getGroupAvatarImageUrl(),
              new BestBBSAvatarLoadCallback(this, headphotoView));
        TextView nicknameView = (TextView) headerView.findViewById(R.id.textview_bbslist_nickname);
        TextView locationView = (TextView) headerView.findViewById(R.id.textview_bbslist_location);
        TextView talkNumView = (TextView) headerView.findViewById(R.id.textview_bbslist_talkNum);
        TextView materialView = (TextView) headerView.findViewById(R.id.textview_bbslist_material);
        LinearLayout datumLayout = (LinearLayout) headerView.findViewById(R.id.linearlayout_bbslist_datum);
        datumLayout.setOnClickListener(new BestBBSBannerClickListener(this));
        nicknameView.setText(header.getGroupName() == null ? "" : header.getGroupName());
        // Colors only the number, because the span ends two characters before the end, leaving out
        // the two-character suffix. For example, 25 members gives "25成员", of length 4, so the span
        // covers indexes 0 to 2, which is "25".
        String location = header.getMemberCount() + "成员";
        SpannableString spLocation = new SpannableString(location);
        spLocation.setSpan(new ForegroundColorSpan(-1878240), 0, location.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        locationView.setText(spLocation);
        String talkNum = header.getDiscussionCount() + "讨论";
        SpannableString spTalkNum = new SpannableString(talkNum);
        spTalkNum.setSpan(new ForegroundColorSpan(-1878240), 0, talkNum.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        talkNumView.setText(spTalkNum);
        materialView.setText(header.getDocList() != null ?
                (header.getDocList().getLabel() == null ? "" : header.getDocList().getLabel()) : "");
        datumLayout.setVisibility(header.getDocList() != null && header.getDocList().getLabel() != null
                && header.getDocList().getLabel().length() > 0 ? View.VISIBLE : View.GONE);
        datumLayout.setVisibility(View.GONE);

        if (listView.getRefreshableView().getHeaderViewsCount() > 0) {
            listView.getRefreshableView().removeHeaderView(headerView);
        }
        listView.getRefreshableView().addHeaderView(headerView);
    }

    /**
     * Sends request 2 with the circle id under the array-style key group_id_list[].
     */
    private void followGroup(String cid) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("group_id_list[]", "" + cid);
        requestManager.sendRequest(2, params);
    }

    private DialogCancelListener cancelListener = new BestBBSCancelListener(this);

    /**
     * Sends request 3 with the same group_id_list[] parameter; its response reaches onItem and
     * toggles the join state.
     */
    final void unfollowGroup(String cid) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("group_id_list[]", "" + cid);
        requestManager.sendRequest(3, params);
    }

    /**
     * Shows the unfollow confirmation through the child fragment manager. The confirm and cancel
     * listeners are field-initialized helper objects that hold this fragment.
     */
    public void showUnfollowDialog() {
        dialog = MyAlertDialogFragment.newInstance("确定不再关注吗？",
                R.drawable.zw_prompt_warn, cancelListener, confirmListener);
        dialog.show(getChildFragmentManager(), "dialog");
    }

    private DialogConfirmListener confirmListener = new BestBBSConfirmListener(this);

    /**
     * The error view replaces the spinner; any list already bound stays underneath.
     */
    private void showErrorView() {
        errorView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        loadingView.stopLoading();
    }

    private void showContent() {
        loadingView.setVisibility(View.GONE);
        loadingView.stopLoading();
        updateEmptyView();
    }

    /**
     * The empty view is set only when the adapter exists and has no rows.
     */
    private void updateEmptyView() {
        errorView.setVisibility(View.GONE);
        if (adapter != null && adapter.getCount() == 0) {
            listView.setEmptyView(emptyView);
        }
    }

    /**
     * Starts the spinner and hides the error view; showContent or showErrorView stops it again.
     */
    final void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.startLoading();
        errorView.setVisibility(View.GONE);
    }

    /**
     * 切换加入状态并更新成员数
     */
    private void toggleJoinState() {
        if (headerView != null) {
            com.baidu.zuowen.ui.circle.bbs.data.circledetail.Data data = circleDetail.getData();
            if (data != null && data.getHasJoined()) {
                data.setHasJoined(false);
                data.setMemberCount(data.getMemberCount() - 1);
                bindHeader(circleDetail.getData());
            } else {
                data.setMemberCount(data.getMemberCount() + 1);
                circleDetail.getData().setHasJoined(true);
                bindHeader(circleDetail.getData());
            }

        }
    }

    /**
     * Routes by result type. A circle detail is bound only while the fragment is attached to an
     * activity. Whatever the type, and even for an unrecognised one, the state view is refreshed
     * and the pull animation ends.
     */
    @Override
    public void onItem(int which, Object data) {
        if (data != null && data instanceof CircleDetailEntity && ((CircleDetailEntity) data).getData() != null &&
                getActivity()!=null) {
            this.circleDetail = (CircleDetailEntity) data;
            // hasMore is read before binding, and then decides the pull mode below.
            hasMore = circleDetail.getData().getDiscussionList().getHasMore();

            bindCircleDetail((CircleDetailEntity) data);
            List<com.baidu.zuowen.ui.circle.bbs.data.circledetail.List> datas = circleDetail.getData().getDiscussionList().getList();
            // After a non-empty appended page, scrolls 80 pixels over 200 ms so the new rows come
            // into view.
            if (datas != null && datas.size() > 0 && loadType == MODE_APPEND) {
                listView.getRefreshableView().smoothScrollBy(80, 200);
            }

            // PULL_FROM_START turns off pull-up load-more once the server reports no more pages;
            // BOTH turns it back on.
            if (!hasMore) {
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                listView.setMode(PullToRefreshBase.Mode.BOTH);
            }
            showContent();
        } else if (data != null && data instanceof ResultEntity && ((ResultEntity) data).getStatus() != null) {
            ToastManager toastMgr = ToastManager.getInstance(EducationApplication.getInstance());
            toastMgr.setCustomToast(inflater,R.drawable.zw_prompt_correct, ((ResultEntity) data).getStatus().getMsg().toString());
            toastMgr.show(Toast.LENGTH_SHORT);
            toggleJoinState();
        } else if (data != null && data instanceof PostCommonResult && ((PostCommonResult) data).getStatus() != null) {
            ToastManager toastMgr = ToastManager.getInstance(EducationApplication.getInstance());
            toastMgr.setCustomToast(inflater,R.drawable.zw_prompt_correct, ((PostCommonResult) data).getStatus().getMsg().toString());
            toastMgr.show(Toast.LENGTH_SHORT);
            toggleJoinState();
        }
        refreshStateView();
        if (listView != null) {
            listView.onRefreshComplete();
        }
    }

    /**
     * 刷新页面状态
     */
    private void refreshStateView() {
        if (circleDetail == null || circleDetail.getData() == null || circleDetail.getData().getGroupId() == null) {
            showErrorView();
        } else {
            showContent();
        }
    }

    /**
     * Failure path for any request: the message, when present, is shown as an error toast before
     * the page state is refreshed.
     */
    @Override
    public void onResult(int which, int errno,  Object message) {
        if (message != null) {
            ToastManager toastMgr = ToastManager.getInstance(EducationApplication.getInstance());
            toastMgr.setCustomToast(inflater,R.drawable.zw_prompt_error, message.toString());
            toastMgr.show(Toast.LENGTH_SHORT);
        }
        refreshStateView();
        if (listView != null) {
            listView.onRefreshComplete();
        }
    }

}
