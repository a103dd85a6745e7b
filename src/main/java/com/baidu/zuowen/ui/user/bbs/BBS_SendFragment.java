/*
 * Lists the signed-in user's own posts in a pull-to-refresh list. Pages are requested through
 * UserTaskFactory, which is given this fragment as its ResultListener, so onItem handles answers
 * and onResult handles failures. loadFirstPage and loadNextPage set loadMode before each list
 * request, and SendAdapter.addData reads it to replace or append rows. page and hasMore are taken
 * from each list response and decide what the next pull-up asks for. Deleting takes several steps:
 * the row is stored with setDeleteObject, showDeleteDialog asks for confirmation, and deleteMsg
 * sends the ids and drops the stored row.
 */
package com.baidu.zuowen.ui.user.bbs;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.format.DateUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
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
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.zuowen.ResultListener;
import com.baidu.zuowen.common.ImageLoader2;
import com.baidu.zuowen.common.bitmap.BitmapDisplayOptions;
import com.baidu.zuowen.common.utils.NetworkUtils;
import com.baidu.zuowen.common.utils.PreferenceHelper;
import com.baidu.zuowen.common.utils.StringUtil;
import com.baidu.zuowen.helper.AppUtil2;
import com.baidu.zuowen.ui.user.data.delete.DELETE_Entity;
import com.baidu.zuowen.ui.user.data.getsendbbs.SendBBSEntity;
import com.baidu.zuowen.ui.user.request.UserTaskFactory;
import com.baidu.zuowen.widget.CircleImageView;
import com.baidu.zuowen.widget.DialogCancelListener;
import com.baidu.zuowen.widget.DialogConfirmListener;
import com.baidu.zuowen.widget.LoadingView;
import com.baidu.zuowen.widget.MyAlertDialogFragment;
import com.baidu.zuowen.widget.ToastManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @Description: 我的帖子-我发的帖子
 */
public class BBS_SendFragment extends BaseFragment implements ResultListener 
{
	
	@Override
	protected int getLayoutId() 
	{
		return R.layout.zw_fragment_bbs_listview;
	}

	/**
	 * The presenter must exist before setupViews, because setupViews ends by calling
	 * loadFirstPage, which sends its request through it.
	 */
	@Override
	protected void initViews(Bundle savedInstanceState) 
	{
		presenter = new UserTaskFactory(this);
		setupViews();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
		// Stored before calling super so it is already set for any setup that call runs; the
		// adapter rows and every toast use it.
		this.inflater = inflater;
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	/**
	 * UI初始化
	 */
	private void setupViews() 
	{
		// 设置显示Bitmap的配置
		imageLoader = new BitmapDisplayOptions();
		// The card avatar drawable becomes the fallback shown when an avatar image fails to load.
		Resources res = EducationApplication.getInstance().getResources();
		Drawable drawable = res.getDrawable(R.drawable.ic_card_avator);
		imageLoader.setLoadFailedDrawable(drawable);

		// 初始化发帖ListView
		listView = (PullToRefreshListView) findView(R.id.listview_bbs);
		// The empty view is only inflated while the fragment is attached to an activity.
		if (getActivity() != null)
		{
			emptyView = View.inflate(getActivity(), R.layout.zw_layout_empty_view , null);	
		}
		listView.setEmptyView(emptyView);
		// The header is inflated from the application context and added before setAdapter below.
		// Item positions seen by the click listeners therefore count this header.
		View headView = LayoutInflater.from(EducationApplication.getInstance()).inflate(R.layout.zw_layout_listheader, null);
		ListView refreshableView = listView.getRefreshableView();
		refreshableView.addHeaderView(headView);
		setupPullToRefresh();
		
		// 配置refreshableView
		// 初始化loadingView和errorView
		loadingView = (LoadingView) findView(R.id.loadingview_bbs_listview);
		errorView = (RelativeLayout) findView(R.id.relativelayout_bbs_listview_error);
		errorView.setVisibility(View.GONE);
		if (errorView != null) 
		{
			TextView errorViewDesc = (TextView) errorView.findViewById(R.id.empty_view_divider_id);
			Button refreshButton = (Button) errorView.findViewById(R.id.empty_view_refresh_id);
			// A tap anywhere on the error view is handled by SendTextClickListener, which receives
			// the error description text view.
			errorView.setOnClickListener(new SendTextClickListener(this, errorViewDesc));
			// 去设置点击事件
			TextView setNetwork = (TextView) errorView.findViewById(R.id.empty_view_setting_network_id);
			// The "set network" text opens its own listener, separate from the click on the whole
			// error view.
			setNetwork.setOnClickListener(new SettingsClickListener2(this));
		}

		// 初始化Adapter
		adapter = new SendAdapter();
		refreshableView.setAdapter(adapter);

		// 初始化item点击事件
		refreshableView.setOnItemClickListener(new BbsItemClickListener(this));
		// A long press is the entry point for deleting a post.
		refreshableView.setOnItemLongClickListener(new BbsItemLongClickListener(this));

		// 执行首次加载
		showLoading();
		
		// The loading view is shown first, and the first page is then requested, or the error view
		// is shown when there is no network.
		loadFirstPage();
	}

	public void showDeleteDialog() 
	{
		// cancelListener and confirmListener are created when the fields are set up, so the same
		// pair is reused by every dialog.
		deleteDialog = MyAlertDialogFragment.create("确实要删除此条信息吗?", R.drawable.zw_prompt_warn, 
				cancelListener, confirmListener);
		deleteDialog.show(getFragmentManager(), "dialog");
	}
	
	/**
	 * Each id becomes an indexed form field; ids {11, 42} give "discussion_id_list[0]"="11" and
	 * "discussion_id_list[1]"="42".
	 */
	public void deleteMsg(long[] deleteId) {
		HashMap<String, String> params = new HashMap<String, String>();
		for (int i = 0; i < deleteId.length; i++) {
			params.put("discussion_id_list[" + i + "]", deleteId[i] + "");
		}
		// 请求类型2：删除帖子
		presenter.sendRequest(2, params);
		// The stored row is removed right after the request is sent, without waiting for the
		// DELETE_Entity reply that onItem turns into a toast.
		adapter.removeDeleteObject();
	}
	
	/**
	 * 设置PullToRefreshListView
	 */
	private void setupPullToRefresh() {

		// Both directions start enabled; onItem switches to PULL_FROM_START once the server
		// reports that no pages remain.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		// 顶部刷新配置
		listView.getLoadingLayout(true, false).setLastUpdatedLabel("");
		listView.getLoadingLayout(true, false).setPullLabel("下拉刷新");
		listView.getLoadingLayout(true, false).setRefreshingLabel("正在刷新");
		listView.getLoadingLayout(true, false).setReleaseLabel("放开刷新");
		// 底部刷新配置
		listView.getLoadingLayout(false, true).setLastUpdatedLabel("");
		listView.getLoadingLayout(false, true).setPullLabel("上拉加载");
		listView.getLoadingLayout(false, true).setRefreshingLabel("正在加载");
		listView.getLoadingLayout(false, true).setReleaseLabel("放开加载");

		// Pull-down calls into loadFirstPage and pull-up into loadNextPage through this listener.
		listView.setOnRefreshListener(new PullToRefreshListener(this));
	}

	/**
	 * 首次加载
	 */
	final void loadFirstPage() {
		// With no network, the refresh spinner is stopped and the error view is shown only when
		// there are no rows. Rows that are already listed stay visible, and a toast names the
		// problem.
		if (getActivity() != null && !NetworkUtils.isNetworkAvailable(getActivity())) {//没有网络
			if (listView != null) {
				listView.onRefreshComplete();
			}
			if (adapter == null || adapter.getCount() == 0) {
				showErrorView();
			} else {
				hideLoading();
			}
			ToastManager manager = ToastManager.getInstance(EducationApplication.getInstance());
			manager.setCustomToast(inflater, R.drawable.zw_prompt_warn, getString(R.string.error_network_unavailable));
			manager.show(Toast.LENGTH_SHORT);
		} else {
			// loadMode must be set before sending, since addData reads it when the answer arrives
			// to decide between replacing and appending.
			this.loadMode = MODE_REFRESH;
			long date = 0;
			// The time of the last successful load is stored under this class name; onItem writes
			// it. Before any load has been stored the default is now.
			date = PreferenceHelper.getInstance(EducationApplication.getInstance()).getLong(BBS_SendFragment.class.getName(), System.currentTimeMillis());
			// These flags format the time of day in abbreviated form.
			String dateFormatted = DateUtils.formatDateTime(getActivity(), date, DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_ABBREV_ALL);
			listView.getHeaderLoadingLayout().setLastUpdatedLabel("上次更新:" + dateFormatted);
			HashMap<String, String> params = new HashMap<String, String>();
			// Always asks for page 1 for the current session uid.
			params.put("user_id", (SapiAccountManager.getInstance().getSession()).uid);
			params.put("page", "1");
			// 请求类型0：获取发帖列表
			presenter.sendRequest(0, params);
		}
	}
	
	@Override	
	public void onResume() 
	{
		super.onResume();
		// Runs on every resume, so coming back to this screen reloads page one.
		loadFirstPage();
	}

	/**
	 * 加载更多
	 */
	final void loadNextPage() 
	{
		// There are three outcomes: no network (same handling as loadFirstPage), no more pages (a
		// toast that this is the last page), or a request for the next page.
		if (getActivity() != null && !NetworkUtils.isNetworkAvailable(getActivity())) //没有网络链接
		{ 
			if (listView != null) 
			{
				listView.onRefreshComplete();
			}
			if (adapter == null || adapter.getCount() == 0) 
			{
				showErrorView();
			} 
			else 
			{
				hideLoading();
			}
			ToastManager manager = ToastManager.getInstance(EducationApplication.getInstance());
			manager.setCustomToast(inflater, R.drawable.zw_prompt_warn, getString(R.string.error_network_unavailable));
			manager.show(Toast.LENGTH_SHORT);
		} 
		else if (!hasMore) 
		{
			ToastManager manager = ToastManager.getInstance(getActivity());
			manager.setCustomToast(inflater, R.drawable.zw_prompt_warn, "已经是最后一页了");
			manager.show(Toast.LENGTH_SHORT);
			if (listView != null) 
			{
				listView.onRefreshComplete();
			}
		} 
		else 
		{
			this.loadMode = MODE_LOAD_MORE;
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("user_id", (SapiAccountManager.getInstance().getSession()).uid);
			// The integer sum is worked out before the string is joined, so page 3 gives "4" and
			// not "31".
			params.put("page", page + 1 + "");
			// 请求类型0：获取发帖列表
			presenter.sendRequest(0, params);
		}
	}

	/**
	 * 隐藏刷新和显示错误视图
	 */
	private void showErrorView() 
	{
		// Shows the error view in place of the loading view and stops its animation.
		errorView.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		loadingView.stop();
	}

	/**
	 * 隐藏刷新和隐藏错误视图
	 */
	private void hideLoading() 
	{
		// Ends the loading state, then hides the error view and sets the empty view when there are
		// no rows.
		loadingView.setVisibility(View.GONE);
		loadingView.stop();
		updateEmptyView();
	}

	/**
	 * 更新空视图
	 */
	private void updateEmptyView() 
	{
		errorView.setVisibility(View.GONE);
		// The empty view is only set again when the adapter has no rows.
		if (adapter != null && adapter.getCount() == 0) 
		{
			listView.setEmptyView(emptyView);
		}
	}

	/**
	 * 显示加载loadingview
	 */
	final void showLoading() 
	{
		loadingView.setVisibility(View.VISIBLE);
		loadingView.start();
		errorView.setVisibility(View.GONE);
	}
	
	@SuppressWarnings("unchecked")
	@Override	
	public void onItem(int requestType, Object item) //加载成功
	{
		// A list answer counts as success only when it is a SendBBSEntity with non-null data;
		// anything else goes on to the delete or error branches.
		if (item != null && item instanceof SendBBSEntity && ((SendBBSEntity) item).getData() != null) //获取发帖数据是否成功
		{
			List<com.baidu.zuowen.ui.user.data.getsendbbs.List> list = ((SendBBSEntity) item).getData().getList();
			// A missing hasMore is read as false, which turns off pull-up loading below.
			hasMore = ((SendBBSEntity) item).getData().getHasMore() != null ? ((SendBBSEntity) item).getData().getHasMore() : false;
			// The server's page number is kept, so the next pull-up asks for page + 1.
			page = ((SendBBSEntity) item).getData().getPage();
			// A null list becomes empty, so a refresh that returns nothing still clears the old
			// rows.
			adapter.addData(list != null ? list : new ArrayList<com.baidu.zuowen.ui.user.data.getsendbbs.List>(), loadMode);
			// After a non-empty page is appended, the list is scrolled 80 pixels over 200 ms so
			// the new rows come into view.
			if (list != null && list.size() > 0 && loadMode == MODE_LOAD_MORE) {
				ListView refreshableView = listView.getRefreshableView(); // 加载更多后列表向上滚动一段
				refreshableView.smoothScrollBy(80, 200);
			}
			// 跟新下拉和上拉的状态
			if (!hasMore) 
			{
				listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			} 
			else 
			{
				listView.setMode(PullToRefreshBase.Mode.BOTH);
			}
			// Only successful list loads update the timestamp shown in the pull-down label.
			long date = System.currentTimeMillis();
			PreferenceHelper.getInstance(EducationApplication.getInstance()).putLong(BBS_SendFragment.class.getName(), date);
			hideLoading();
		}
		else if (item instanceof DELETE_Entity && ((DELETE_Entity) item).getStatus() != null)
		{
			if (getActivity() != null) 
			{
				ToastManager manager = ToastManager.getInstance(getActivity());
				manager.setCustomToast(inflater, R.drawable.zw_prompt_correct, ((DELETE_Entity) item).getStatus().getMsg());
				manager.show(Toast.LENGTH_SHORT);
			}
		}
		else 
		{
			// Anything else, including a null item, shows the error view even when rows are
			// present.
			showErrorView();
		}
		// Every branch ends the pull-to-refresh state.
		if (listView != null) 
		{
			listView.onRefreshComplete();
			ListView refreshableView = listView.getRefreshableView();
			refreshableView.scrollBy(0, -1);
		}
	}
	
	@Override	
	public void onResult(int requestCode, int errcode, Object result) //加载失败
	{
		// The failure text is result.toString(), shown only while attached to an activity.
		if (result != null && getActivity() != null) 
		{
			ToastManager manager = ToastManager.getInstance(getActivity());
			manager.setCustomToast(inflater, R.drawable.zw_prompt_error, result.toString());
			manager.show(Toast.LENGTH_SHORT);
		}
		// The error view is shown only if no rows are listed; existing rows stay visible after a
		// failed refresh.
		if (adapter == null || adapter.getCount() == 0) 
		{
			showErrorView();
		}
		if (listView != null) 
		{
			listView.onRefreshComplete();
		}
	}

	/**
	 * Holds the rows of the list and the one row chosen for deletion. All changes call
	 * notifyDataSetChanged.
	 */
	class SendAdapter extends BaseAdapter 
	{
		final BBS_SendFragment fragment = BBS_SendFragment.this;
		/**
		 * 数据源
		 */
		ArrayList<com.baidu.zuowen.ui.user.data.getsendbbs.List> items = new ArrayList<com.baidu.zuowen.ui.user.data.getsendbbs.List>();
		/**
		 * This is the row picked for deletion, held here between the long press and the confirm
		 * button.
		 */
		private Object deleteObject = null;
		
		public void removeDeleteObject() 
		{
			// Removal goes by equals; the stored row is cleared only when it was found, so a
			// second call does nothing.
			if (deleteObject != null && items.contains(deleteObject)) 
			{
				items.remove(deleteObject);
				notifyDataSetChanged();
				deleteObject = null;
			}
		}

		public com.baidu.zuowen.ui.user.data.getsendbbs.List getDeleteItem() 
		{
			// Returns null when nothing is stored or the stored object is not a row of this list.
			if (deleteObject == null || !(deleteObject instanceof com.baidu.zuowen.ui.user.data.getsendbbs.List)) 
			{
				return null;
			}
			return (com.baidu.zuowen.ui.user.data.getsendbbs.List) deleteObject;
		}
		
		public void setDeleteObject(Object deleteObject)
		{
			this.deleteObject = deleteObject;
		}
		
		/**
		 * 添加新数据
		 */
		public void addData(List<com.baidu.zuowen.ui.user.data.getsendbbs.List> sendList, int loadMode) 
		{
			// MODE_REFRESH replaces all rows and MODE_LOAD_MORE appends; with any other mode the
			// rows stay as they are, but the list is still notified.
			if (loadMode == MODE_REFRESH) 
			{
				items.clear();
				items.addAll(sendList);
			} 
			else if (loadMode == MODE_LOAD_MORE) 
			{
				items.addAll(sendList);
			}
			notifyDataSetChanged();
		}

		@Override
		public int getCount() 
		{
			return items.size();
		}

		@Override
		public Object getItem(int position) 
		{
			return items.get(position);
		}

		@Override
		public long getItemId(int position) 
		{
			// The id is just the position, so ids change when rows are removed.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			ViewHolder holder;
			// Row views are recycled: child views are looked up once and kept in the ViewHolder
			// tag.
			if (convertView == null) 
			{
				holder = new ViewHolder();
				// 不复用关联父ViewGroup
				convertView = inflater.inflate(R.layout.zw_listitem_bbs_send, null);
				holder.title = (TextView) convertView.findViewById(R.id.textview_listitem_bbs_send_title);
				holder.avatar = (CircleImageView) convertView.findViewById(R.id.imgview_listitem_bbs_send_headphoto);
				holder.summary = (TextView) convertView.findViewById(R.id.textview_listitem_bbs_send_bbsContent);
				holder.nickname = (TextView) convertView.findViewById(R.id.textview_listitem_bbs_send_nickname);
				holder.time = (TextView) convertView.findViewById(R.id.textview_listitem_bbs_send_time);
				holder.commentCount = (TextView) convertView.findViewById(R.id.textview_listitem_bbs_send_cmtNum);
				convertView.setTag(holder);
			} 
			else 
			{
				holder = (ViewHolder) convertView.getTag();
			}
			com.baidu.zuowen.ui.user.data.getsendbbs.List item = items.get(position);
			// Each known flag value (1 to 4) puts one icon before the title; for example, flags
			// [1, 2] give the boutique icon and then the picture icon. Unknown values are skipped.
			List<Integer> flags = item.getFlag();
			SpannableStringBuilder builder = new SpannableStringBuilder();
			ImageSpan iconSpan;
			SpannableString spanString;
			
			// 填充内容
			for (int i = 0; i < flags.size(); i++)
			{
				switch (flags.get(i).intValue())
				{
					case 1:		// 精华
						// The span covers only the first of the two spaces, so the second
						// separates icons. When the fragment is
						// detached, the application context is used.
						iconSpan = new ImageSpan(getActivity()==null? EducationApplication.getInstance().getApplicationContext():getActivity(), R.drawable.zw_content_boutique, DynamicDrawableSpan.ALIGN_BASELINE);  
					    spanString = new SpannableString("  ");  
					    spanString.setSpan(iconSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					    builder.append(spanString);
						break;
				
					case 2:		// 图片
						iconSpan = new ImageSpan(getActivity()==null? EducationApplication.getInstance().getApplicationContext():getActivity(), R.drawable.zw_content_picture , DynamicDrawableSpan.ALIGN_BASELINE);  
					    spanString = new SpannableString("  ");  
					    spanString.setSpan(iconSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					    builder.append(spanString);
						break;
					case 3:		// 附件
						iconSpan = new ImageSpan(getActivity()==null? EducationApplication.getInstance().getApplicationContext():getActivity(), R.drawable.zw_content_annex , DynamicDrawableSpan.ALIGN_BASELINE);  
					    spanString = new SpannableString("  ");  
					    spanString.setSpan(iconSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					    builder.append(spanString);
						break;
					case 4:		// 老师答复
						iconSpan = new ImageSpan(getActivity()==null? EducationApplication.getInstance().getApplicationContext():getActivity(), R.drawable.zw_teacher_answer , DynamicDrawableSpan.ALIGN_BASELINE);  
					    spanString = new SpannableString("  ");  
					    spanString.setSpan(iconSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					    builder.append(spanString);
						break;
	
					default:
						break;
				}
			}

			// The icons are set first and the title is appended after them, so the icon spans come
			// before the title text.
			holder.title.setText(builder);
			holder.title.append(item.getTitle() != null ? item.getTitle() : "");
			holder.summary.setText(item.getSummary() != null ? StringUtil.removeWhitespace(item.getSummary()) : "");

			// 加载头像
			ImageLoader2.getInstance(EducationApplication.getInstance()).displayImage(holder.avatar, item.getAvartarImageUrl(), imageLoader);
			// The tag is reset on every bind because the view may be recycled from another
			// position.
			holder.avatar.setTag(position);
			holder.avatar.setOnClickListener(new UserAvatarClickListener(this));
			holder.nickname.setText(item.getNickname() != null ? item.getNickname() : "");
			
			// 显示是不是V代表
			if (item.getIsVerified() != null && item.getIsVerified()) 
			{
				// The verified badge goes to the right of the nickname with 12 px of padding.
				holder.nickname.setCompoundDrawablesWithIntrinsicBounds(null, null,
						getResources().getDrawable(R.drawable.zw_vip_small), null);
				holder.nickname.setCompoundDrawablePadding(12);
			} 
			else 
			{
				// The badge must be cleared, or a recycled row could keep the badge of an earlier
				// verified user.
				holder.nickname.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			}
			
			// 发帖时间和回复数量
			holder.time.setText(item.getCreateTs() != null ? AppUtil2.formatRelativeTime(item.getCreateTs()) : "");	
			// The reply count is shown as a plain number; a null count leaves it blank.
			holder.commentCount.setText(item.getResponseCount() != null ? item.getResponseCount()+"" : "");
			return convertView;
		}

		class ViewHolder 
		{
			TextView title;
			TextView summary;
			CircleImageView avatar;
			TextView nickname;
			TextView time;
			TextView commentCount;
		}
	}
	
	SendAdapter adapter;
	private UserTaskFactory presenter;
	private LoadingView loadingView = null;
	private RelativeLayout errorView;
	private BitmapDisplayOptions imageLoader;
	private PullToRefreshListView listView;
	private LayoutInflater inflater;
	/**
	 * 模式：首次加载和上拉加载更多
	 */
	private static final int MODE_REFRESH = 0;
	private static final int MODE_LOAD_MORE = 1;
	private int loadMode = MODE_REFRESH;
	/**
	 * This is the last page number reported by the server; loadNextPage asks for the one after it.
	 */
	private int page = 1;
	/**
	 * It stays false until a list answer arrives, so a pull-up before then only shows the
	 * last-page toast.
	 */
	private boolean hasMore = false;
	private View emptyView;
	/**
	 * Both listeners are built once here, bound to this fragment, and used by showDeleteDialog.
	 */
	private DialogCancelListener cancelListener = new DismissDialogCancelListener(this);
	private DialogConfirmListener confirmListener = new DeleteConfirmListener(this);
	MyAlertDialogFragment deleteDialog;
}
