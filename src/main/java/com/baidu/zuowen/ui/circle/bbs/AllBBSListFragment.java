/*
 * Shows the discussion list of one circle in a pull-to-refresh list, topped by a header with the
 * circle's summary and its pinned posts. Requests go out through two model factories with method
 * ids (0 list page, 1 unread count, 2 from joinGroup, 3 from unfollowGroup). Every reply comes
 * back through onItem or onResult, which dispatch by the reply's type or id. The shared loadType
 * field decides whether a list reply replaces or extends the rows, and hasMore decides whether
 * paging from the end stays enabled. updateViewState switches between the loading, error and list
 * views, judging only whether a circle detail with a group id has arrived.
 */
package com.baidu.zuowen.ui.circle.bbs;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.personal.manager.PersonalSettingsManager;
import com.baidu.k12edu.utils.stat.StatisticsUtils;
import com.baidu.k12edu.widget.pulltorefresh.PullToRefreshBase;
import com.baidu.k12edu.widget.pulltorefresh.PullToRefreshListView;
import com.baidu.zuowen.ResultListener;
import com.baidu.zuowen.base.MyBaseFragment;
import com.baidu.zuowen.common.ImageLoader2;
import com.baidu.zuowen.common.bitmap.PauseOnScrollListener;
import com.baidu.zuowen.common.bitmap.BitmapDisplayOptions;
import com.baidu.zuowen.common.utils.Logger2;
import com.baidu.zuowen.common.utils.NetworkUtils;
import com.baidu.zuowen.common.utils.StringUtil;
import com.baidu.zuowen.helper.StatUtils;
import com.baidu.zuowen.plugin.NewMsgEvent;
import com.baidu.zuowen.ui.circle.bbs.data.circledetail.CircleDetailEntity;
import com.baidu.zuowen.ui.circle.bbs.data.circledetail.Data;
import com.baidu.zuowen.ui.circle.bbs.data.circledetail.StikyDiscussionList;
import com.baidu.zuowen.ui.circle.bbs.data.getmsg.UnReadMsgEntity;
import com.baidu.zuowen.ui.circle.bbs.model.BBSListModelFactory;
import com.baidu.zuowen.ui.circle.bbs.model.UnreadMsgModelFactory;
import com.baidu.zuowen.ui.circle.circlelist.data.postresult.PostCommonResult;
import com.baidu.zuowen.ui.circle.circlelist.data.removeadd.ResultEntity;
import com.baidu.zuowen.ui.user.visitor.VisitUserDetailActivity;
import com.baidu.zuowen.widget.CircleImageView;
import com.baidu.zuowen.widget.DialogCancelListener;
import com.baidu.zuowen.widget.DialogConfirmListener;
import com.baidu.zuowen.widget.LoadingView;
import com.baidu.zuowen.widget.MyAlertDialogFragment;
import com.baidu.zuowen.widget.ToastManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AllBBSListFragment extends MyBaseFragment implements ResultListener {

    /**
     * Inflated anew by each fillStickyHeader call, which first removes the previous one from the
     * list; fillCircleHeader fills it and attaches it.
     */
    private View headerView;
    private RelativeLayout errorView;
    /**
     * Found by the same id as errorView, so one layout serves both as the error screen and as the
     * list's empty view.
     */
    private View emptyView;
    private PullToRefreshListView listView;
    private BbsListAdapter adapter;
    /**
     * Both dialog listeners are created with the fragment and hold it; showUnfollowDialog hands
     * them to the confirm dialog.
     */
    private DialogConfirmListener confirmListener = new AllBBSConfirmListener(this);
    private DialogCancelListener cancelListener = new AllBBSCancelListener(this);
    MyAlertDialogFragment confirmDialog;
    private final String TAG = AllBBSListFragment.class.getName();
    private BBSListModelFactory bbsPresenter;
    private UnreadMsgModelFactory unReadMsgPresenter;
    CircleDetailEntity circleDetail;
    /**
     * Starts empty. initCircleData replaces it from the "circle_id" argument and loadBBSList from
     * its parameter, and every list request sends it as group_id.
     */
    String circleId = "";
    /**
     * Last count from an unread-message reply, with null stored as 0; it is posted again with each
     * list reply.
     */
    private int unreadCount;
    /**
     * Set from each list reply. When false, the list allows pulling from the start only, and
     * loadMoreBBSList shows the last-page toast instead of sending a request.
     */
    private boolean hasMore = false;
    private LoadingView loadingView;
    private static final int REFRESH_MODE = 0;
    private static final int LOAD_MORE_MODE = 1;
    /**
     * Set just before a list request and read by BbsListAdapter.setData when the reply arrives:
     * REFRESH_MODE replaces the rows, LOAD_MORE_MODE appends them.
     */
    private int loadType = REFRESH_MODE;
    /**
     * When true, the next onResume reloads the list, clears the flag and calls openCircle.
     */
    boolean needRefresh = false;
    /**
     * Kept from onCreateView for inflating adapter rows and header views and for building the
     * custom toasts.
     */
    private LayoutInflater inflater;
    private BitmapDisplayOptions displayOptions;
    private PersonalSettingsManager circleNavigator;
    private BroadcastReceiver refreshReceiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        this.inflater = inflater;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.zw_fragment_bbs_listview;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The factory reports back to this fragment, so its replies arrive in onItem and its
        // failures in onResult.
        bbsPresenter = new BBSListModelFactory(this);
        emptyView = findView(R.id.relativelayout_bbs_listview_error);
        initCircleData();
    }

    private void initCircleData() {
        displayOptions = new BitmapDisplayOptions();
        // Shown in place of an avatar whose image fails to load.
        displayOptions.setLoadFailedDrawable(EducationApplication.getInstance().getResources()
                .getDrawable(R.drawable.ic_card_avator));
        findView(R.id.imagview_mygroup_divider).setVisibility(View.GONE);
        loadingView = (LoadingView) findView(R.id.loadingview_bbs_listview);
        errorView = (RelativeLayout) findView(R.id.relativelayout_bbs_listview_error);
        circleId = getArguments().getString("circle_id");
        // Without a circle id there is nothing to load. The host activity is closed, and no
        // listeners or refresh receiver are set up.
        if (circleId == null || circleId.length() == 0) {
            if (getActivity() != null) {
                getActivity().finish();
            }
            return;
        }
        if (null != errorView ) {
            TextView errorFilter = (TextView)errorView.findViewById(R.id.empty_view_divider_id);
            errorView.setOnClickListener(new AllBBSFilterClickListener(this, errorFilter));
            TextView settingNetwork = (TextView)errorView.findViewById(R.id.empty_view_setting_network_id);
            settingNetwork.setOnClickListener(new AllBBSSettingsClickListener(this));
        }
        refreshReceiver = new AllBBSRefreshReceiver(this);
        // Registration needs an attached activity; onDestroy undoes it under the same check.
        if (null != getActivity())
        {
            IntentFilter filter = new IntentFilter("com.baidu.zuowen.ui.circle.CircleDetailFragment.refresh");
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
                    refreshReceiver, filter);
        }
        // The loading view stays up until the reply or failure hides it through hideLoading or
        // updateViewState.
        showLoading();
        requestBBSList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != getActivity() && null != refreshReceiver)
        {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshReceiver);
        }
    }

    /**
     * Switches the fragment to another circle and reloads from scratch; an empty id closes the
     * host activity instead.
     */
    public void loadBBSList(String groupId) {
        if (groupId == null || groupId.length() == 0) {
            getActivity().finish();
            return;
        }
        circleId = groupId;
        showLoading();
        requestBBSList();
    }

    // 请求bbs列表数据
    public void requestBBSList() {
        // With no activity attached, the network check is skipped and the request is sent anyway.
        // Offline, the pull gesture is ended and the views are reset from what is already loaded,
        // so a loaded list stays visible and a never-loaded circle shows the error view.
        if (getActivity() == null || NetworkUtils.isNetworkAvailable(getActivity())) {
            requestUnreadMsg();
            // Must be set before the request, so that the reply replaces the rows rather than
            // appending to them.
            this.loadType = REFRESH_MODE;
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("group_id", this.circleId);
            params.put("type", "all");
            // Refreshes send an empty ts; paging sends the last row's timestamp instead.
            params.put("ts", "");
            this.bbsPresenter.request(0,
                    params);
        } else {
            if (null != listView) {
                listView.onRefreshComplete();
            }
            updateViewState();
            ToastManager toastManager = ToastManager.getInstance(EducationApplication.getInstance());
            toastManager.setCustomToast(inflater, R.drawable.zw_prompt_warn,
                    getString(R.string.error_network_unavailable));
            toastManager.show(Toast.LENGTH_SHORT);

        }
    }

    // 请求未读消息数
    private void requestUnreadMsg() {
        // A new factory is made for each call. Its reply lands in onItem as an UnReadMsgEntity,
        // and its failure reaches onResult with method id 1, which only logs it.
        unReadMsgPresenter = new UnreadMsgModelFactory(this);
        unReadMsgPresenter.request(1,
                new HashMap<String, String>());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            requestBBSList();
            this.needRefresh = false;
            openCircle();
        }

        // 进入页面去判断是否有未读消息
        requestUnreadMsg();
    }

    private void openCircle() {
        // Created once on first use and then reused.
        if (circleNavigator == null) {
            circleNavigator = new PersonalSettingsManager();
        }
        circleNavigator.gotoCircle(new PermissionCheckCallback(this));
    }

    public void loadMoreBBSList() {
        if (getActivity() == null || NetworkUtils.isNetworkAvailable(getActivity())) {
            // The mode switches even when no request follows; the next refresh resets it.
            loadType = LOAD_MORE_MODE;
            if (!hasMore) {
                ToastManager toastManager = ToastManager.getInstance(EducationApplication.getInstance());
                toastManager.setCustomToast(inflater, R.drawable.zw_prompt_warn,
                        "已经是最后一页了");
                toastManager.show(Toast.LENGTH_SHORT);
                if (listView != null) {
                    listView.onRefreshComplete();
                }
            } else {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("group_id", this.circleId);
                params.put("type", "all");
                String timeStamp = "";
                // The cursor is the last row's lastResponseTs as a decimal string; a row with 1500
                // sends ts=1500. With no rows, ts stays empty.
                if (adapter != null && adapter.getLastItem() != null) {
                    timeStamp = adapter.getLastItem().getLastResponseTs().longValue() + "";
                }
                params.put("ts", timeStamp);

                this.bbsPresenter.request(
                        0, params);
            }
        } else {
            if (null != listView) {
                listView.onRefreshComplete();
            }
            updateViewState();
            ToastManager toastManager = ToastManager.getInstance(EducationApplication.getInstance());
            toastManager.setCustomToast(inflater, R.drawable.zw_prompt_warn,
                    getString(R.string.error_network_unavailable));
            toastManager.show(Toast.LENGTH_SHORT);

        }
    }

    /**
     * Shows the same last-page toast as loadMoreBBSList and ends the pull gesture.
     */
    public void showNoMorePage()
    {
        ToastManager toastManager = ToastManager.getInstance(EducationApplication.getInstance());
        toastManager.setCustomToast(inflater, R.drawable.zw_prompt_warn,
                "已经是最后一页了");
        toastManager.show(Toast.LENGTH_SHORT);
        if (listView != null) {
            listView.onRefreshComplete();
        }
    }

    private void updateCircleDetail(CircleDetailEntity entity) {
        // The first reply builds the list: empty view, pull listener, image loading paused while
        // scrolling, adapter, headers and item clicks. Later replies only refill the headers and
        // rows.
        if (null == listView || null == adapter) {
            listView = (PullToRefreshListView) findView(R.id.listview_bbs);
            listView.setEmptyView(emptyView);
            listView.setOnRefreshListener(new AllBBSListPullRefreshListener(this));
            listView.setOnScrollListener(new PauseOnScrollListener(
                    ImageLoader2.getInstance(EducationApplication.getInstance()).getTaskManager(), false, true));
            ListView refreshableView = listView.getRefreshableView();
            adapter = new BbsListAdapter();

            // The headers are filled before setAdapter because fillCircleHeader adds the header
            // view, and older ListView versions accept headers only before an adapter is set.
            if (entity.getData() != null) {
                fillStickyHeader(entity.getData().getStikyDiscussionList());
                fillCircleHeader(entity.getData());
                adapter.setData(entity.getData().getDiscussionList().getList());
                hasMore = entity.getData().getDiscussionList().getHasMore();
            }
            refreshableView.setAdapter(adapter);
            refreshableView.setOnItemClickListener(new AllBBSListItemClickListener(this));
        } else {
            if (entity.getData() != null) {
                if (null != adapter) {
                    fillStickyHeader(entity.getData().getStikyDiscussionList());
                    fillCircleHeader(entity.getData());
                }

                // Goes through setData, so loadType decides between replacing and appending.
                adapter.setData(entity.getData().getDiscussionList().getList());
                hasMore = entity.getData().getDiscussionList().getHasMore();
            }
        }
    }

    /**
     * Logs a bbs-detail view statistic with the group id as its first common parameter. Any
     * exception while building or sending it is printed and ignored.
     */
    public static void recordBbsDetail(String groupId) {
        try {
            JSONObject param = new JSONObject();
            param.put("ctj_common_param_1", groupId);
            StatisticsUtils.onEventWithMemo("openBbsDetail", "用户查看帖子详情",
                    NLogConstants.OPEN_BBS_DETAIL_TYPE, param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the discussion rows. Clicks on a row's avatar or nickname come back to onClick, with
     * the row position stored as the clicked view's tag.
     */
    class BbsListAdapter extends BaseAdapter implements View.OnClickListener {

        private ArrayList<com.baidu.zuowen.ui.circle.bbs.data.circledetail.List> items =
                new ArrayList<com.baidu.zuowen.ui.circle.bbs.data.circledetail.List>();

        public BbsListAdapter() {

        }

        /**
         * Returns null when there are no rows, so loadMoreBBSList then sends an empty ts.
         */
        public com.baidu.zuowen.ui.circle.bbs.data.circledetail.List getLastItem() {
            if (items.size() > 0) {
                return items.get(items.size() - 1);
            } else {
                return null;
            }
        }

        /**
         * For example, with 20 rows shown, a 20-row reply gives 40 rows in LOAD_MORE_MODE and 20
         * rows in REFRESH_MODE.
         */
        public void setData(List<com.baidu.zuowen.ui.circle.bbs.data.circledetail.List> list) {
            if (loadType == REFRESH_MODE) {
                items.clear();
                items.addAll(list);
            } else if (loadType == LOAD_MORE_MODE) {
                items.addAll(list);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null for positions past the end instead of throwing.
            return items.size() > 0 && position < items.size() ? items.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated and its views are looked up once into a ViewHolder. A recycled
            // row reuses the holder kept in its tag, which is set again at the end of this method.
            if (null == convertView) {
                convertView = inflater.inflate(R.layout.zw_listitem_bbs_send, null);
                holder = new ViewHolder();
                holder.titleView = (TextView) convertView.findViewById(R.id.textview_listitem_bbs_send_title);
                holder.contentView = (TextView) convertView.findViewById(R.id.textview_listitem_bbs_send_bbsContent); // 摘要
                holder.avatarView = (CircleImageView) convertView
                        .findViewById(R.id.imgview_listitem_bbs_send_headphoto);
                holder.timeView = (TextView) convertView.findViewById(R.id.textview_listitem_bbs_send_time);
                holder.replyCountView = (TextView) convertView.findViewById(R.id.textview_listitem_bbs_send_cmtNum);
                holder.nicknameView = (TextView) convertView
                        .findViewById(R.id.textview_listitem_bbs_send_nickname);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            //设置文档图标
            com.baidu.zuowen.ui.circle.bbs.data.circledetail.List detail = items.get(position);
            // Each flag adds a two-space string: an icon replaces the first space and the second
            // is left as a gap. Flag 1 adds the boutique icon, 2 the picture, 3 the annex and 4
            // the teacher-answer icon; other values add nothing. Flags [2,1] give picture icon,
            // gap, boutique icon, gap, then the title.
            List<Integer> flag = detail.getFlag();
            if (null != flag && flag.size() > 0) {
                SpannableStringBuilder titleSpannable = new SpannableStringBuilder();
                for (int index = 0; index < flag.size(); index++) {
                    switch (flag.get(index)) {
                        case 2:
                            // The activity is used as the context when attached, otherwise the
                            // application context.
                            ImageSpan pictureSpan =
                                    new ImageSpan(getActivity() == null ?
                                            EducationApplication.getInstance().getApplicationContext()
                                            : getActivity(), R.drawable.zw_content_picture, DynamicDrawableSpan.ALIGN_BASELINE);
                            SpannableString pictureIcon = new SpannableString("  ");
                            pictureIcon.setSpan(pictureSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            titleSpannable.append(pictureIcon);
                            break;
                        case 1:
                            SpannableString boutiqueIcon = new SpannableString("  ");
                            ImageSpan boutiqueSpan =
                                    new ImageSpan(getActivity() == null ?
                                            EducationApplication.getInstance().getApplicationContext()
                                            : getActivity(), R.drawable.zw_content_boutique, DynamicDrawableSpan.ALIGN_BASELINE);
                            boutiqueIcon.setSpan(boutiqueSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            titleSpannable.append(boutiqueIcon);
                            break;
                        case 4:
                            ImageSpan teacherAnswerSpan =
                                    new ImageSpan(getActivity() == null ?
                                            EducationApplication.getInstance().getApplicationContext()
                                            : getActivity(), R.drawable.zw_teacher_answer, DynamicDrawableSpan.ALIGN_BASELINE);
                            SpannableString teacherAnswerIcon = new SpannableString("  ");
                            teacherAnswerIcon.setSpan(teacherAnswerSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            titleSpannable.append(teacherAnswerIcon);
                            break;
                        case 3:
                            ImageSpan annexSpan =
                                    new ImageSpan(getActivity() == null ?
                                            EducationApplication.getInstance().getApplicationContext()
                                            : getActivity(), R.drawable.zw_content_annex, DynamicDrawableSpan.ALIGN_BASELINE);
                            SpannableString annexIcon = new SpannableString("  ");
                            annexIcon.setSpan(annexSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            titleSpannable.append(annexIcon);
                            break;

                        default:
                            break;
                    }
                }
                // setText replaces any recycled text, then the title is appended after the icons.
                holder.titleView.setText(titleSpannable);
                holder.titleView.append(detail.getTitle() != null ? detail.getTitle() : "");
            } else {
                holder.titleView.setText(detail.getTitle() != null ? detail.getTitle() : "");
            }

            // Whitespace is stripped from the summary before display.
            holder.contentView.setText(detail.getSummary() != null ? StringUtil.removeWhitespace(detail.getSummary()) : "");
            ImageLoader2.getInstance(EducationApplication.getInstance()).displayImage(
                    holder.avatarView, detail.getAvatarImageUrl(), displayOptions);
            // The position tag lets onClick find this row's user.
            holder.avatarView.setTag(position);
            holder.avatarView.setOnClickListener(this);

            // Shows "nickname:discussionId", or nothing when the nickname is missing.
            holder.nicknameView.setText(detail.getNickname() != null ? detail.getNickname() + ":" + detail.getDiscussionId() : "");
            holder.nicknameView.setTag(position);
            holder.nicknameView.setOnClickListener(this);
            holder.timeView.setText(detail.getLastResponseTsShow() != null ? detail.getLastResponseTsShow() : "");
            holder.replyCountView.setText(detail.getResponseCount() != null ? detail.getResponseCount()
                    + "" : "");

            convertView.setTag(holder);
            return convertView;
        }

        class ViewHolder {
            TextView titleView; // 标题
            TextView contentView; // 内容
            CircleImageView avatarView; // 作者头像
            TextView nicknameView; // 作者昵称
            TextView timeView; // 发帖时间
            TextView replyCountView; // 回复数量
        }

        @Override
        public void onClick(View v) {
            // The tag holds the row position set in getView.
            int position = Integer.parseInt(v.getTag().toString());
            if (getActivity() != null) {
                Intent intent = new Intent(getActivity(), VisitUserDetailActivity.class);
                // The position is checked against the current rows, which may have been replaced
                // since the row was drawn.
                if (position < items.size()) {
                    intent.putExtra("user_id", items.get(position).getUserId()
                            + "");
                    getActivity().startActivity(intent);
                }
            }
            // The click statistic is sent even when no activity was started.
            StatUtils.MTJClick("circle_otherinfo_click_v5");
        }

    }

    // 显示置顶BBS内容
    private void fillStickyHeader(final List<StikyDiscussionList> stickyList) {
        if (null != headerView) {
            listView.getRefreshableView().removeHeaderView(headerView);
        }
        headerView = inflater.inflate(
                R.layout.zw_layout_bbslist_headerview, null);
        if (stickyList == null || stickyList.size() == 0) {
            return;
        }

        LinearLayout layout = (LinearLayout) headerView
                .findViewById(R.id.linearlayout_stickbbs_container);
        for (int i = 0; i < stickyList.size(); i++) {
            StikyDiscussionList item = stickyList.get(i);
            View linearlayout = inflater.inflate(
                    R.layout.zw_layout_item_stickbbs, null);
            TextView textview = (TextView) linearlayout
                    .findViewById(R.id.textview_stickbbs_value);
            textview.setText(item.getTitle() == null ? "" : item.getTitle());
            layout.addView(linearlayout);
            if (i == stickyList.size() - 1) {
                linearlayout.findViewById(R.id.imgview_stickbbs_divider)
                        .setVisibility(View.GONE);
            }

            linearlayout.setTag(i);
            linearlayout.setOnClickListener(new StickyBBSClickListener(this));
        }
        headerView.findViewById(R.id.linearlayout_bbslist_stickbbs).setVisibility(View.VISIBLE);
    }

    // 显示群组信息
    private void fillCircleHeader(final Data circle) {
        if (headerView == null || circle == null) {
            return;
        }
        ImageView headPhoto = (ImageView) headerView
                .findViewById(R.id.imgview_bbslist_headphoto);
        TextView nickname = (TextView) headerView
                .findViewById(R.id.textview_bbslist_nickname);
        TextView location = (TextView) headerView
                .findViewById(R.id.textview_bbslist_location);
        TextView talkNum = (TextView) headerView
                .findViewById(R.id.textview_bbslist_talkNum);
        TextView material = (TextView) headerView
                .findViewById(R.id.textview_bbslist_material);
        headerView.findViewById(R.id.ll_bbslist_send).setOnClickListener(new WriteBBSClickListener(this));
        final LinearLayout circleItem = (LinearLayout) headerView
                .findViewById(R.id.linearlayout_bbslist_datum);
        circleItem.setOnClickListener(new DocUriClickListener(this));
        headPhoto.setOnClickListener(new AllBBSEmptyClickListener(this));
        nickname.setText(circle.getGroupName() == null ? "" : circle.getGroupName());
        // The span runs to length-2, so the two-character suffix stays uncolored. For 25 members
        // the text is "25成员", length 4, and the span 0 to 2 covers "25".
        String memberCount = circle.getMemberCount() + "成员";
        SpannableString coloredMember= new SpannableString(memberCount);
        coloredMember.setSpan(new ForegroundColorSpan(0xFFFC7768), 0, memberCount.length()-2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        location.setText(coloredMember);
        // Colored the same way as the member count.
        String discussionCount = (circle.getDiscussionCount() + "讨论");
        SpannableString coloredDiscussionCount = new SpannableString(discussionCount);
        coloredDiscussionCount.setSpan(new ForegroundColorSpan(0xFFFC7768), 0, discussionCount.length()-2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        talkNum.setText(coloredDiscussionCount);
        material.setText(circle.getDocList() != null ? (circle.getDocList().getLabel() == null ? ""
                : circle.getDocList().getLabel()) : "");
        // This label-based visibility is overridden on the next line.
        circleItem
                .setVisibility(circle.getDocList() != null
                        && circle.getDocList().getLabel() != null
                        && circle.getDocList().getLabel().length() > 0 ? View.VISIBLE
                        : View.GONE);
        circleItem.setVisibility(View.GONE);// 去掉相关材料
        // Removing before adding keeps the header from being attached twice when this runs again,
        // for example from updateJoinState.
        if (listView.getRefreshableView().getHeaderViewsCount() > 0) {
            listView.getRefreshableView().removeHeaderView(headerView);
        }
        listView.getRefreshableView().addHeaderView(headerView);
    }

    /**
     * Dispatches each reply by its type. A circle detail refreshes rows, headers, paging mode and
     * the unread post. A join or unfollow result shows the server's message and flips the join
     * state locally. An unread count is stored and posted, then the method returns early so it
     * neither touches the views nor ends a pull in progress. Every other path ends with
     * updateViewState and completing the pull gesture.
     */
    @Override
    public void onItem(int methodId, Object item) {
        // A detail reply that arrives while detached fails the other type checks and only reaches
        // updateViewState.
        if (item != null && item instanceof CircleDetailEntity
                && ((CircleDetailEntity) item).getData() != null && getActivity() != null) {
            circleDetail = (CircleDetailEntity) item;
            hasMore = circleDetail.getData().getDiscussionList().getHasMore();
            // 填充数据
            updateCircleDetail((CircleDetailEntity) item);

            List<com.baidu.zuowen.ui.circle.bbs.data.circledetail.List> list =
                    circleDetail.getData().getDiscussionList().getList();
            // After a page with rows is appended, the list scrolls down 80 px over 200 ms.
            if (null != list && list.size() > 0 && loadType == LOAD_MORE_MODE) {
                listView.getRefreshableView().smoothScrollBy(80, 200);
            }

            // With no more pages, only pulling from the start stays enabled; otherwise both ends
            // are.
            if (hasMore == false) {
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                listView.setMode(PullToRefreshBase.Mode.BOTH);
            }

            EventBus.getDefault().post(new NewMsgEvent(getClass(), unreadCount));
            hideLoading();
        } else if (item != null && item instanceof ResultEntity && ((ResultEntity) item).getStatus() != null) {
            ToastManager toastManager = ToastManager.getInstance(EducationApplication.getInstance());
            toastManager.setCustomToast(inflater, R.drawable.zw_prompt_correct,
                    ((ResultEntity) item).getStatus().getMsg().toString());
            toastManager.show(Toast.LENGTH_SHORT);
            updateJoinState();
        } else if (item instanceof UnReadMsgEntity
                && ((UnReadMsgEntity) item).getData() != null) {
            // A null count is treated as 0.
            unreadCount = ((UnReadMsgEntity) item).getData().getUnread_count() == null ? 0
                    : ((UnReadMsgEntity) item).getData().getUnread_count();
            EventBus.getDefault().post(new NewMsgEvent(getClass(), unreadCount));
            return;
        } else if (item != null && item instanceof PostCommonResult && ((PostCommonResult) item).getStatus() != null) {
            ToastManager toastManager = ToastManager.getInstance(EducationApplication.getInstance());
            toastManager.setCustomToast(inflater, R.drawable.zw_prompt_correct,
                    ((PostCommonResult) item).getStatus().getMsg().toString());
            toastManager.show(Toast.LENGTH_SHORT);
            updateJoinState();
        }
        updateViewState();
        if (null != listView) {
            listView.onRefreshComplete();
        }
    }

    /**
     * The error view appears only while no circle detail with a group id has been received. Once
     * one has arrived, later failures keep the loaded list visible.
     */
    private void updateViewState() {
        if (circleDetail != null && circleDetail.getData() != null
                && circleDetail.getData().getGroupId() != null) {
            hideLoading();
        } else {
            showError();
        }
    }

    /**
     * Failures of the unread-count request (method id 1) are only logged. Other failures show
     * their extra data as a toast, if there is any, then reset the views and end the pull gesture.
     */
    @Override
    public void onResult(int methodId, int statusCode, Object etraData) {
        if (methodId == 1) {
            Logger2.debug(TAG + " onFail ");
        } else {
            if (etraData != null) {
                ToastManager toastManager = ToastManager.getInstance(EducationApplication.getInstance());
                toastManager.setCustomToast(inflater, R.drawable.zw_prompt_error, etraData.toString());
                toastManager.show(Toast.LENGTH_SHORT);
            }
            updateViewState();
            if (null != listView) {
                listView.onRefreshComplete();
            }
        }
    }

    // 弹出取消关注的确认框
    public void showUnfollowDialog() {
        // The dialog's buttons are handled by the listeners created with the fragment.
        confirmDialog = MyAlertDialogFragment
                .newInstance("确定不再关注吗？", R.drawable.zw_prompt_warn,
                        cancelListener, confirmListener);
        confirmDialog.show(getChildFragmentManager(), "dialog");
    }

    private void joinGroup(String groupId) {
        // The id is sent under the array-style key group_id_list[]; the reply comes back to onItem
        // or onResult with method id 2.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("group_id_list[]", groupId + "");
        bbsPresenter.request(2,
                params);
    }

    final void unfollowGroup(String groupId) {
        HashMap<String, String> params = new HashMap<String, String>();
        // Same request shape as joinGroup, but with method id 3.
        params.put("group_id_list[]", groupId + "");
        bbsPresenter.request(3,
                params);
    }

    /**
     * Called when no circle has loaded; it also stops the loading animation so the error screen
     * stands alone.
     */
    void showError() {
        errorView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        loadingView.stopLoading();
    }

    private void hideLoading() {
        loadingView.setVisibility(View.GONE);
        loadingView.stopLoading();
        hideError();

    }

    /**
     * emptyView is the same layout as errorView. When there are no rows, it is handed back to the
     * list as the list's empty view right after being hidden.
     */
    private void hideError() {
        errorView.setVisibility(View.GONE);
        if (null != adapter && adapter.getCount() == 0) {
            listView.setEmptyView(this.emptyView);
        }
    }

    final void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.startLoading();
        errorView.setVisibility(View.GONE);
    }

    // 更新加入/取消加入后按钮的显示
    private void updateJoinState() {
        if (headerView != null) {
            Data circle = circleDetail.getData();
            if (circle != null && circle.getHasJoined()) {
                circle.setHasJoined(false);
                circle.setMemberCount(circle.getMemberCount() - 1);
                fillCircleHeader(circleDetail.getData());
            } else {
                circle.setMemberCount(circle.getMemberCount() + 1);
                circleDetail.getData().setHasJoined(true);
                fillCircleHeader(circleDetail.getData());
            }
        }
    }

}
