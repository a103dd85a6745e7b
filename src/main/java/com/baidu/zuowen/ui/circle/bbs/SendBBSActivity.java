/*
 * Lets the user write a post with a title, body and images and submits it for the "circle_id"
 * given by the launching intent. Clicks on the bottom bar, photo or counter open a popup grid that
 * shows imageItems. pickImage launches the gallery with a request code, and onActivityResult
 * treats that code as the slot index, stores the picked file path and tops up placeholder slots.
 * Submit checks both fields, shows the loading view and passes the text, plus any bitmaps in
 * bitmapCache, to SendBBSModelFactory. While loading is visible, repeat submits and Back are
 * ignored; onItem and onResult end that state.
 */
package com.baidu.zuowen.ui.circle.bbs;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.commonx.nlog.StatisticsManager;
import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;
import com.baidu.k12edu.utils.stat.StatisticsUtils;
import com.baidu.zuowen.ResultListener;
import com.baidu.zuowen.base.SlidingBackAcitivity;
import com.baidu.zuowen.common.ImageLoader2;
import com.baidu.zuowen.common.bitmap.BitmapDisplayOptions;
import com.baidu.zuowen.common.utils.Logger2;
import com.baidu.zuowen.common.utils.StringUtil;
import com.baidu.zuowen.helper.StatUtils;
import com.baidu.zuowen.ui.circle.bbs.data.sendbbs.SENDBBSEntity;
import com.baidu.zuowen.ui.circle.bbs.model.SendBBSModelFactory;
import com.baidu.zuowen.widget.LoadingView;
import com.baidu.zuowen.widget.ToastManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class SendBBSActivity extends SlidingBackAcitivity implements OnClickListener, ResultListener {

	private static final String TAG = "SendBBSActivity";
	private SendBBSModelFactory presenter;
	private String circleId = "";

	/**
	 * One grid slot. An empty path marks a placeholder with no image, and updateCount counts only
	 * slots with a non-empty path.
	 */
	class ImageItem {

		String path = "";
	};

	@SuppressLint("NewApi")
	@Override
	protected void initView() {
		
		presenter = new SendBBSModelFactory(this);
		try{
			circleId = getIntent().getStringExtra("circle_id");
		} catch (Throwable t) {
			
		}
		// A missing or empty circle id calls finish(), but initView still continues, so the views
		// below are wired either way.
		if (circleId == null || circleId.length() == 0) {
			finish();
		}
		loadingView = (LoadingView)findViewById(R.id.loadingview_postmsg);
		
		findViewById(R.id.textview_titlebar_title).setOnClickListener(this);
		// title bar
		findViewById(R.id.layout_postmsg_titlebar)
				.findViewById(R.id.imgview_titlebar_back).setOnClickListener(
						this);
		TextView title = ((TextView) findViewById(R.id.layout_postmsg_titlebar)
				.findViewById(R.id.textview_titlebar_title));
		title.setText("发帖");
		TextView tv = (TextView) findViewById(R.id.layout_postmsg_titlebar)
				.findViewById(R.id.textview_titlebar_more);
		tv.setVisibility(View.VISIBLE);
		tv.setOnClickListener(this);
		tv.setText("发布");
		tv.setBackgroundDrawable(null);
		ColorStateList csl=getResources().getColorStateList(R.color.tv_cuoti_white_selector);
		tv.setTextColor(csl);
		titleEdit = (EditText) findViewById(R.id.editext_postmsg_title);
		// Only the title gets a text watcher; the body has none.
		titleEdit.addTextChangedListener(new SendBBSLengthWatcher(this));
		contentEdit = (EditText) findViewById(R.id.editext_postmsg_msg);
		headPhoto = (ImageView) findViewById(R.id.imgview_postmsg_headphoto);
		countButton = (Button) findViewById(R.id.btn_postmsg_newFlag);
		headPhoto.setOnClickListener(this);
		countButton.setOnClickListener(this);
		findViewById(R.id.relativelayout_postmsg_bottombar).setOnClickListener(
				this);
	}
	
	/**
	 * The loading view's visibility doubles as the busy flag: onClick checks isShown and onKeyDown
	 * checks VISIBLE. A reply path that skipped hideLoading would leave submit and Back blocked.
	 */
	private void hideLoading(){
		loadingView.setVisibility(View.GONE);
		loadingView.stopLoading();
	}
	
	private void showLoading(){
		loadingView.setVisibility(View.VISIBLE);
		loadingView.startLoading();
	}

	@Override
	public void onClick(View v) {

		int id = v.getId();
		switch (id) {
			// Tapping the title text closes the screen, just like the back arrow.
			case R.id.textview_titlebar_title :
			case R.id.imgview_titlebar_back :
				closeActivity();
				break;
			case R.id.relativelayout_postmsg_bottombar :
			case R.id.imgview_postmsg_headphoto :
			case R.id.btn_postmsg_newFlag :
				showImagePicker();
				break;
			// This is the delete button id inside the cell layout. createPickerView routes its
			// clicks here, where addPlaceholder runs and the button hides itself.
			case R.id.btn_popwindow_postmsg_newFlag_first :
				addPlaceholder(v.getId());
				v.setVisibility(View.GONE);
				break;
			case R.id.textview_titlebar_more :
				// isShown stays true while a submit is in flight, so a second tap sends nothing.
				if(loadingView.isShown()){
					return;
				}
				StatUtils.sendEvent("bbs_send_click_num",
						"点击发送帖子按钮次数");
				int actId = 3030;
				StatisticsManager.getInstance().sendEvent("start_sendbbs_btn_click",
						"act_id",
						actId);
				// 检测内容
				String title = titleEdit.getText().toString();
				// The escaped copies serve only the emptiness checks below. submitPost reads the
				// raw field text again.
				title = StringUtil.escapeQuotes(title);
				String content = contentEdit.getText().toString();
				content = StringUtil.escapeQuotes(content);
				// Title is checked before content, so each tap shows at most one warning.
				if (title == null || title.length() == 0) {
					ToastManager toast = ToastManager
							.getInstance(SendBBSActivity.this);
					toast.setCustomToast(
							getLayoutInflater(),
							R.drawable.zw_prompt_warn,
							"请输入帖子标题");
					toast.show(Toast.LENGTH_SHORT);
				} else if (content == null || content.length() == 0) {
					ToastManager toast = ToastManager
							.getInstance(SendBBSActivity.this);
					toast.setCustomToast(getLayoutInflater(),
							R.drawable.zw_prompt_warn, "请输入帖子内容");
					toast.show(Toast.LENGTH_SHORT);
				} else {
					submitPost();
				}
				break;
			default :
				break;
		}
	}

	/**
	 * Loading is shown first, which blocks Back and repeat taps until onItem or onResult hides it.
	 * Images are keyed pic_list[i] by their imageItems index, so a placeholder or uncached slot
	 * leaves a gap. With cached paths at slots 0 and 2, the keys are pic_list[0] and pic_list[2].
	 * A weak reference that was cleared puts a null bitmap.
	 */
	private void submitPost() {

		showLoading();
		// hide keyboard
		titleEdit.postDelayed(new SendBBSHideKeyboardRunnable(this), 50);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("group_id", circleId);
		params.put("title", titleEdit.getText().toString());
		// A newline is appended to the body before it is sent.
		params.put("content", contentEdit.getText().toString() + "\n");
		
		HashMap<String, Object> mapbitmap = new HashMap<String, Object>();
		if (imageItems != null) {
			for (int i = 0; i < imageItems.size(); i++) {
				if (!TextUtils.isEmpty(imageItems.get(i).path)) {
					if(bitmapCache.containsKey("file://"+imageItems.get(i).path))
						mapbitmap.put("pic_list["+i+"]", bitmapCache.get("file://"+imageItems.get(i).path).get());
				}
			}
		}
		// The bitmap map is handed over before the request with code 0 is started.
		presenter.putBitmapInTask(mapbitmap);
		presenter.sendRequest(0, params);
	}
	
	ImageAdapter imageAdapter = new ImageAdapter();
	private ImageView headPhoto;
	private EditText contentEdit;
	EditText titleEdit;
	private Button countButton;
	PopupWindow imagePopup;
	private GridView imageGrid;
	/**
	 * Grid slots in display order. A slot's index is the request code that onActivityResult uses
	 * to fill it.
	 */
	ArrayList<ImageItem> imageItems = new ArrayList<ImageItem>();
	HashMap<String, WeakReference<Bitmap>> bitmapCache = new HashMap<String, WeakReference<Bitmap>>();
	private LoadingView loadingView = null;
	private BitmapDisplayOptions imageOptions = new BitmapDisplayOptions();
	
	/**
	 * Does nothing until the popup exists. With one or two slots it appends an empty placeholder.
	 * The test that skips this when the last slot is already empty runs only with two or more
	 * slots, so a single slot always gets one. With three or more slots nothing is added, so this
	 * method never grows the list past three. Example: one filled slot becomes filled plus
	 * placeholder, and two filled become three slots.
	 */
	private void updateImageItems(int position) {
		if(imagePopup == null){
			return;
		}
		
		boolean shouldAdd = true;
		if (imageItems.size() > 1) {
			if (imageItems.get(imageItems.size() - 1).path == null
					|| imageItems.get(imageItems.size() - 1).path.length() == 0) {
				shouldAdd = false;
			}
		}
		if (imageItems.size() == 1) {
			ImageItem tmp;
				tmp = new ImageItem();
				tmp.path = "";

			if (shouldAdd) {
				imageItems.add(tmp);
			}
		} else if (imageItems.size() == 2) {
			ImageItem tmp;
			tmp = new ImageItem();
			tmp.path = "";
			if (shouldAdd) {
				imageItems.add(tmp);
			}
		} else if (imageItems.size() == 3) {
		}

		imageAdapter.setData(imageItems);
		updateCount();
	}
	
	/**
	 * Counts filled slots only, so [filled, filled, placeholder] shows 2 on the counter button.
	 */
	private void updateCount() {
		int count = 0;
		for (int i = 0; i < imageItems.size(); i++) {
			if (imageItems.get(i).path != null
					&& imageItems.get(i).path.length() > 0) {
				count++;
			}
		}
		if (countButton != null) {
			countButton.setText(count + "");
		}
	}

	/**
	 * Ignored before the popup exists. An empty list gets one placeholder. Two slots get a third
	 * only when the last one is filled. One slot, or three or more, are left as they are.
	 */
	final void addPlaceholder(int id) {
		
		if (imagePopup == null) {
			return;
		}
		if (imageItems.size() == 1) {
			// a single item is left as it is
		} else if (imageItems.size() == 2) {
			boolean add = true;
			ImageItem tmp;
				tmp = new ImageItem();
				tmp.path = "";
				if (imageItems.get(imageItems.size() - 1).path == null
						|| imageItems.get(imageItems.size() - 1).path.length() == 0) {
					add = false;
				}
				if (add)
					imageItems.add(tmp);
		} else if (imageItems.size() == 0) {
			ImageItem tmp;
				tmp = new ImageItem();
				tmp.path = "";
			imageItems.add(tmp);
		}
		imageAdapter.setData(imageItems);
		updateCount();
	}

	/**
	 * A new popup and grid are built unless one is already showing, so a second tap while it is
	 * open does nothing. The adapter is reused across popups and keeps its copied data between
	 * openings.
	 */
	public void showImagePicker() {
		if (imagePopup == null || imagePopup.isShowing() == false) {
			View view = this.getLayoutInflater().inflate(R.layout.zw_popwindow_postmsg_imgselect, null);
			imagePopup = new PopupWindow(view,
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT, true);
			imagePopup.setFocusable(true);
			imagePopup.setTouchable(true);
			imagePopup.setOutsideTouchable(true);
			ColorDrawable cd = new ColorDrawable(EducationApplication.getInstance().getResources().getColor(R.color.color_55000000));
			imagePopup.setBackgroundDrawable(cd); 
			imagePopup.setAnimationStyle(R.style.AnimBottom);
			imageGrid = (GridView) view
					.findViewById(R.id.gridView_popwindow_postmsg);

			// Seeding one placeholder gives the grid a cell to tap even before any image is
			// picked.
			if (imageItems.size() == 0) {
				ImageItem tmp = new ImageItem();
				imageItems.add(tmp);
			}
			imageAdapter.setData(imageItems);
			imageGrid.setAdapter(imageAdapter);
			view.setOnClickListener(new SendBBSCloseClickListener(this));
			view
					.findViewById(R.id.imgview_popwindow_postmsg_icon)
					.setOnClickListener(new SendBBSDismissClickListener(this));
			imagePopup.showAtLocation(
					(View) findViewById(R.id.relativelayout_postmsg_bottombar),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}

	}

	/**
	 * Requires mounted external storage. If storage is missing, or no activity handles the pick
	 * intent, the same error toast appears and no result is delivered.
	 */
	final void pickImage(int id) {
		String status = Environment.getExternalStorageState();
		if (!status.equals(Environment.MEDIA_MOUNTED)) {
			ToastManager toast = ToastManager.getInstance(this);
			toast.setCustomToast(getLayoutInflater(), R.drawable.zw_prompt_error,
					"没有找到SD卡或者正在使用请关闭usb连接模式");
			toast.show(Toast.LENGTH_SHORT);
			return;
		}
		try {
			Intent i = new Intent(Intent.ACTION_PICK);
			i.setDataAndType(
					android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					"image/*");
			// The request code returns to onActivityResult, which uses it as the
			// imageItems index to fill.
			startActivityForResult(i, id);
		} catch (Exception e) {
			ToastManager toast = ToastManager.getInstance(this);
			toast.setCustomToast(getLayoutInflater(), R.drawable.zw_prompt_error,
					"没有找到SD卡或者正在使用请关闭usb连接模式");
			toast.show(Toast.LENGTH_SHORT);
			e.printStackTrace();
		}
	}

	class ImageAdapter extends BaseAdapter {

		final SendBBSActivity activity = SendBBSActivity.this;

		private ArrayList<ImageItem> data = new ArrayList<ImageItem>();

		/**
		 * Copies the list, so later additions to imageItems reach the grid only through another
		 * setData call. The ImageItem objects themselves are shared, so an edited path shows on
		 * the next redraw.
		 */
		public void setData(ArrayList<ImageItem> data) {
			this.data.clear();
			this.data.addAll(data);
			notifyDataSetChanged();
		}

		class ImageHolder {

			ImageView imageView;
			ImageView deleteView;
		};

		public int getCount() {
			return data.size();
		}

		public Object getItem(int position) {
			Object obj = null;
			if (position < data.size()) {
				obj = data.get(position);
			}
			return obj;
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Inflates a fresh cell on every call and ignores convertView. A filled slot shows its
		 * cached bitmap if present, and a cleared weak reference there sets a null bitmap.
		 * Otherwise the file loads through ImageLoader2 with auto-rotation and a callback. Filled
		 * slots also get a delete button tagged with the position, while placeholders hide it. The
		 * cell carries its position as its tag for the click listener.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {

			View itemView = getLayoutInflater().inflate(
					R.layout.zw_layout_selectpic, null);
			ImageView holder = (ImageView) itemView
					.findViewById(R.id.imgview_popwindow_postmsg_first);
			ImageView deleteButton = (ImageView) itemView
					.findViewById(R.id.btn_popwindow_postmsg_newFlag_first);
			ImageItem item = null;
			if (position < data.size()) {
				item = data.get(position);
			}
			if (item != null && item.path != null&&item.path.length()!=0) {
				if (bitmapCache != null && bitmapCache.containsKey("file://" + item.path)) {
					holder.setImageBitmap(bitmapCache.get("file://" + item.path).get());
				} else {
					imageOptions.setAutoRotation(true);
					ImageLoader2.getInstance(EducationApplication.getInstance())
							.displayImage(holder,
									"file://" + item.path, imageOptions,new SendBBSImageCacheCallback(this, holder));
				}
				deleteButton.setVisibility(View.VISIBLE);
				deleteButton.setTag(position);
				deleteButton.setOnClickListener(new SendBBSRemoveImageListener(this));
			} else {
				deleteButton.setVisibility(View.GONE);
			}
			itemView.setTag(position);
			itemView.setOnClickListener(new SendBBSImageClickListener(this));

			return itemView;
		}
	}

	/**
	 * Builds one cell whose root and delete button both send their clicks to this activity's
	 * onClick.
	 */
	private View createPickerView() {

		View view = getLayoutInflater().inflate(R.layout.zw_layout_selectpic,
				null);
		view.setOnClickListener(this);
		View btn = view
				.findViewById(R.id.btn_popwindow_postmsg_newFlag_first);
		btn.setOnClickListener(this);
		return view;
	}

	/**
	 * Handles only a returned Intent; the result code is not examined. The URI is resolved to a
	 * file path through managedQuery, falling back to the URI's own path when there is no cursor.
	 * Any exception, such as a missing data column, is sent to ExceptionUploader instead of
	 * crashing the screen.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only a returned Intent is handled. The result code is not examined.
		if (data != null) {
			final Uri selectedImage = data.getData();
			String[] filePathColumn = { MediaStore.Images.Media.DATA };
			try {
				Cursor cursor = managedQuery(selectedImage, filePathColumn,
						null, null, null);
				String filemanagerstring = null;
				String selectedImagePath = null;
				if (cursor != null) {
					this.getContentResolver();
					int columnIndex = cursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					/* 将Cursor移动到开头. */
					cursor.moveToFirst();
					/* 取得绝对路径 */
					String imagePath = cursor.getString(columnIndex);
					// The suffix test is case-sensitive and exact, so a path ending in "JPG" or
					// "jpeg" is silently skipped.
					if (imagePath.endsWith("jpg") || imagePath.endsWith("png")) {
						filemanagerstring = imagePath;
						selectedImagePath = filemanagerstring;
						Logger2.errorTag("图片路径", selectedImagePath);
						// An existing slot at requestCode is overwritten. Otherwise the image is appended
						// at the end, not at index requestCode.
						if (requestCode < imageItems.size() && imageItems.get(requestCode) != null) {
							imageItems.get(requestCode).path = selectedImagePath;
						} else {
							ImageItem item = new ImageItem();
							item.path = selectedImagePath;
							imageItems.add(item);
						}
						updateImageItems(requestCode);
					}
				} else {
					this.getContentResolver();
					String imagePath = selectedImage.getPath();
					if (imagePath.endsWith("jpg") || imagePath.endsWith("png")) {
						filemanagerstring = imagePath;
						selectedImagePath = filemanagerstring;
						if (requestCode < imageItems.size() && imageItems.get(requestCode) != null) {
							imageItems.get(requestCode).path = selectedImagePath;
						} else {
							ImageItem item = new ImageItem();
							item.path = selectedImagePath;
							imageItems.add(item);
						}
						updateImageItems(requestCode);
					}
				}
			} catch (Exception e) {
				ExceptionUploader.getInstance().uploadDetailMessage("SendBBSActivity-onActivityResult()",e.getMessage());
			}
		}
	}

	@Override
	protected int getLayoutId() {

		return R.layout.zw_activity_sendmsg;
	}

	private void closeActivity() {
		finish();
	}

	/**
	 * Success needs a SENDBBSEntity with a non-null status. The fields and bitmapCache are
	 * cleared, and a local broadcast with the refresh action goes out before finishing, so any
	 * receiver registered for that action can reload.
	 */
	@Override
	public void onItem(int position, Object result) {
		if (result != null && result instanceof SENDBBSEntity) {
			if (((SENDBBSEntity) result).getStatus() != null) {
				
				StatisticsUtils.onEventWithJson("send_tie_ssuccess", NLogConstants.param3293, (JSONObject) null);
				hideLoading();
				ToastManager toast = ToastManager.getInstance(this);
				toast.setCustomToast(this.getLayoutInflater(), R.drawable.zw_prompt_correct,
						((SENDBBSEntity) result).getStatus().getMsg());
				toast.show(Toast.LENGTH_SHORT);
				contentEdit.setText("");
				titleEdit.setText("");
				bitmapCache.clear();
				LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.baidu.zuowen.ui.circle.CircleDetailFragment.refresh"));
				closeActivity();
			}
		}
	}

	/**
	 * Toasts the content's text when present and always hides loading, which unblocks submit and
	 * Back.
	 */
	@Override
	public void onResult(int requestType, int responseType, Object content) {
		if (content != null) {
			ToastManager toast = ToastManager.getInstance(this);
			toast.setCustomToast(this.getLayoutInflater(), R.drawable.zw_prompt_error, content.toString());
			toast.show(Toast.LENGTH_SHORT);
		}
		hideLoading();
	}

	/**
	 * Back is consumed while the loading view is visible, so the screen cannot close mid-submit.
	 * Other keys, and Back when idle, go to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (loadingView != null) {
				if(loadingView.getVisibility() == View.VISIBLE){//禁止点击返回键
					return true;
				}
			}
				
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onDestroy() {
		// An open popup is dismissed before destruction. A failure there is only printed, so
		// super.onDestroy still runs.
		if (imagePopup != null && imagePopup.isShowing()) {
			try{
				imagePopup.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.onDestroy();
	}
	
}
