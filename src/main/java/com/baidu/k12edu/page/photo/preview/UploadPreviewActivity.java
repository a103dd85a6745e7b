/*
 * Screen where a user reviews captured photos and a remark before saving them to a course. Each
 * photo path arrives as an intent extra, PreviewImageTask decodes it off the UI thread, and it
 * becomes a row whose tag holds the file path. Those tags are the list that upload sends and that
 * onDestroy deletes. Saving passes network, login and Wi-Fi checks, sometimes through dialogs,
 * before upload hands everything to PhotoCleaner with an UploadCallback. Removal animates a row
 * away, and keyboard and focus listeners keep the remarks editor in view.
 */
package com.baidu.k12edu.page.photo.preview;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonx.util.NetworkUtils;
import com.baidu.commonx.util.ScreenUtils;
import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationActivity;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.event.LoginStateEvent;
import com.baidu.k12edu.page.photo.util.ImageUtils;
import com.baidu.k12edu.page.photo.take.TakePhotoActivity;
import com.baidu.k12edu.upload.PhotoCleaner;
import com.baidu.k12edu.settings.StorageFactory;
import com.baidu.k12edu.widget.dialog.NewK12Dialog;
import com.baidu.k12edu.widget.dialog.NoWifiDialog;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.activity.LoginActivity;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 错题上传预览Activity
 */

public class UploadPreviewActivity extends EducationActivity implements View.OnClickListener {

    private EditText remarksEditor;
    private TextView cancelButton;
    private TextView moreButton;

    /**
     * Holds one row per decoded photo; each row's tag is its file path until removal starts.
     */
    LinearLayout imageContainer;
    TextView numberText;
    /**
     * Add-more entry, hidden once two rows are shown and shown again when fewer remain.
     */
    LinearLayout moreLayout;

    /**
     * Enabled when a photo appears, disabled during an upload and when the last photo starts to be
     * removed.
     */
    TextView saveButton;

    // 当前页面字数上限
    private static final int TEXT_NUMBER_LIMIT = 100;
    String courseName;
    /**
     * Both come from the intent in initData; an empty courseId makes addPreviewImage finish the
     * page.
     */
    String courseId;
    /**
     * Paths gathered from row tags; onPause and upload refresh it, and onDestroy deletes the files
     * it lists.
     */
    private List<String> selectedPaths = new ArrayList<String>();
    // 图片宽度
    private int imageWidth = 0;
    // 退出页面确认对话框
    NewK12Dialog exitDialog;
    // 登录提示对话框
    NewK12Dialog loginDialog;
    // 非wifi环境提示对话框
    NoWifiDialog wifiDialog;
    // 上传错误对话框
    NewK12Dialog errorDialog;
    /**
     * UploadCallback reads this before finishing the page or re-enabling the save button.
     */
    WeakReference<UploadPreviewActivity> activityRef;
    ScrollViewHideKeyboard scrollView;
    private MonitorKeyBoardLayout rootView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_upload_preview;
    }

    @Override
    protected void initViews() {
        rootView = (MonitorKeyBoardLayout) findViewById(R.id.root_view);
        imageContainer = (LinearLayout) findViewById(R.id.ll_container);
        cancelButton = (TextView) findViewById(R.id.tv_titlebar_cancel);
        saveButton = (TextView) findViewById(R.id.tv_titlebar_save);
        remarksEditor = (EditText) findViewById(R.id.et_remarks);
        moreLayout = (LinearLayout) findViewById(R.id.photo_more_layout);
        moreButton = (TextView) findViewById(R.id.photo_more);
        numberText = (TextView) findViewById(R.id.txt_number);
        scrollView = (ScrollViewHideKeyboard) findViewById(R.id.scroll_view);
        cancelButton.setOnClickListener(UploadPreviewActivity.this);
        saveButton.setOnClickListener(UploadPreviewActivity.this);
        moreButton.setOnClickListener(UploadPreviewActivity.this);

        // With no remark typed, the hint shows today's date, the same text upload sends in that
        // case.
        remarksEditor.setHint(getCurrentDateText());
        // Every preview is drawn at full screen width; showPreview derives the height from the
        // bitmap's aspect ratio.
        imageWidth = ScreenUtils.getScreenWidth(UploadPreviewActivity.this);
        numberText.setText("已输入0字");

        // 点击页面空白区域能隐藏键盘
        scrollView.setKeyboardEditor(remarksEditor);
        // 寻找焦点的策略，能保证edit能够看到完整内容
        remarksEditor.setOnFocusChangeListener(new FocusScrollListener(this));
        // MonitorKeyBoardLayout calls this listener on every measure pass.
        rootView.setOnSoftKeyboardListener(new KeyboardVisibilityListener(this));
        remarksEditor.addTextChangedListener(new RemarksTextWatcher(this));
        activityRef = new WeakReference<>(UploadPreviewActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 记录图片路径，供销毁时删除文件
        selectedPaths.clear();
        // Rows whose tag was cleared by a removal are skipped.
        for (int i = 0; i < imageContainer.getChildCount(); i++) {
            if (imageContainer.getChildAt(i).getTag() != null) {
                selectedPaths.add((String) imageContainer.getChildAt(i).getTag());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Deletes the files whose paths were last gathered into selectedPaths, normally by
        // onPause.
        ImageUtils.deleteFiles(selectedPaths);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 更新intent，without this the activity wouldn't see the new intent
        setIntent(intent);
        // Each new intent carries one more photo, so a row is appended rather than replacing the
        // existing ones.
        addPreviewImage();
    }

    private void addPreviewImage() {
        if (TextUtils.isEmpty(courseId)) {
            finish();
        }
        // getIntent returns the latest intent here because onNewIntent calls setIntent first.
        String imagePath = getIntent().getStringExtra("img_path");

        // Inflated without a parent; showPreview attaches it only after the bitmap decodes.
        View child = View.inflate(UploadPreviewActivity.this, R.layout.layout_cuoti_img_preview,
                null);
        ImageView image = (ImageView) child.findViewById(R.id.img_preview);
        // 移除按钮
        ImageView openMoreBtn = (ImageView) child.findViewById(R.id.btn_remove);
        openMoreBtn.setOnClickListener(new DeletePhotoClickListener(this, image, child));
        // Decoding runs on a background thread; the row is added later in onPostExecute on the UI
        // thread.
        new PreviewImageTask(image, child).execute(new String[] {imagePath});
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        courseId = intent.getStringExtra("course_id");
        courseName = intent.getStringExtra("course_name");
        addPreviewImage();
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same exit check as the cancel button.
        confirmExit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.photo_more:
                startActivity(new Intent(UploadPreviewActivity.this, TakePhotoActivity.class));
                break;

            case R.id.tv_titlebar_cancel:
                confirmExit();
                break;

            case R.id.tv_titlebar_save:
                // The checks run in order, and each can stop the save. No network shows a toast,
                // and being logged out opens the login dialog. Off Wi-Fi with the note not
                // suppressed opens the warning dialog, whose OK calls upload.
                if (!NetworkUtils.isNetworkAvailable(UploadPreviewActivity.this)) {
                    showToast(getString(R.string.error_network_unavailable));
                    return;
                }
                if (!SapiAccountManager.getInstance().isLogin()) {
                    showLoginDialog();
                    return;
                }
                // True once the user has ticked do-not-show-again in the warning dialog; it
                // defaults to false, so the first save on mobile data shows the warning.
                boolean noWifiNomore = StorageFactory.getStorage().getBoolean("cuoti_wifi_note",
                        false);
                if (!NetworkUtils.isWifi(UploadPreviewActivity.this) && !noWifiNomore) {
                    showNoWifiDialog();
                    return;
                }
                upload();
                break;
            default:
                break;
        }
    }

    /**
     * 提交到服务器
     */
    final void upload() {
        String remarks;
        // An empty remark falls back to today's date. The 100-character limit applies to either
        // text, so 101 typed characters stop the upload with a toast.
        if (TextUtils.isEmpty(remarksEditor.getText())) {
            remarks = getCurrentDateText();
        } else {
            remarks = remarksEditor.getText().toString();
        }
        if (remarks.length() > TEXT_NUMBER_LIMIT) {
            showToast(getString(R.string.cuoti_marks_length_limit));
            return;
        }

        // Paths are rebuilt from the rows still tagged, so photos being removed are not uploaded.
        selectedPaths.clear();
        for (int i = 0; i < imageContainer.getChildCount(); i++) {
            if (imageContainer.getChildAt(i).getTag() != null) {
                selectedPaths.add((String) imageContainer.getChildAt(i).getTag());
            }
        }
        showToast(getString(R.string.cuoti_uploading));
        // Stays disabled until UploadCallback re-enables it on failure, which blocks duplicate
        // submits.
        saveButton.setEnabled(false);
        // 上传图片，结果通过回调返回
        new PhotoCleaner().upload(courseId, remarks, selectedPaths, new UploadCallback(this));
    }

    /**
     * 保存错题卡片容量达上限对话框
     */
    protected void showErrorDialog(String errorMessage, String title) {
        // A new dialog is built on each call, unlike the exit, login and Wi-Fi dialogs, which are
        // reused.
        errorDialog = new NewK12Dialog(UploadPreviewActivity.this);
        errorDialog.setLogoImageResource(R.drawable.ic_cuoti_full);

        if (!TextUtils.isEmpty(title)) {
            errorDialog.setTitleText(title);
        }
        errorDialog.setOkText(EducationApplication.getResString(R.string.clear));
        errorDialog.hideCancelButton();
        // SkipDialogClickListener dismisses errorDialog, so this field must hold the dialog just
        // shown.
        errorDialog.setBodyText(errorMessage)
                   .setBothListeners(new SkipDialogClickListener(this))
                   .show();
    }

    private String getCurrentDateText() {
        // The pattern gives a four-digit year, then a two-digit month and day, each followed by
        // its Chinese unit character: 11 characters in all, well under the remark limit.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
        return formatter.format(new Date(System.currentTimeMillis()));
    }

    protected void confirmExit() {
        // An empty remark and no rows mean nothing would be lost, so the page closes at once;
        // otherwise the user must confirm.
        if (TextUtils.isEmpty(remarksEditor.getText()) && imageContainer.getChildCount() == 0) {
            finish();
        } else {
            // This dialog sets its own logo, title, texts and listener before show.
            if (exitDialog == null) {
                exitDialog = new NewK12Dialog(UploadPreviewActivity.this);
            }
            exitDialog.setLogoImageResource(R.drawable.dlg_cuoti_exit_preview);
            exitDialog.setTitleText(getString(R.string.cuoti_will_lost_if_quit));
            exitDialog.setOkText(getString(R.string.cuoti_still_quit));
            exitDialog.setCancelText(getString(R.string.cuoti_cancel));
            exitDialog.hideBody();
            exitDialog.hideCloseButton();
            exitDialog.setBothListeners(new ExitDialogClickListener(this))
                      .show();
        }
    }

    /**
     * 非Wifi连接时提示，确认后再操作
     */
    private void showNoWifiDialog() {
        if (wifiDialog == null) {
            wifiDialog = new NoWifiDialog(UploadPreviewActivity.this);
        }
        wifiDialog.setBody(getString(R.string.cuoti_caution_never_show));
        wifiDialog.setTitleText(getString(R.string.cuoti_caution_no_wifi_title));
        wifiDialog.setBody(getString(R.string.cuoti_caution_no_wifi_content));
        wifiDialog.setConfirmText(getString(R.string.cuoti_caution_save_still));
        wifiDialog.setCancelText(getString(R.string.cuoti_cancel));
        wifiDialog.setCheckBoxText(getString(R.string.cuoti_caution_never_show));
        wifiDialog.hideCloseBtn();
        CheckedTextView checkBox = wifiDialog.getCheckBox();

        // Ticking the box stores the preference at once, before either dialog button is pressed.
        checkBox.setOnClickListener(new WifiNoteCheckListener(this, checkBox));
        // SaveConfirmClickListener uploads only for the OK id and dismisses wifiDialog on any
        // click.
        wifiDialog.setAllListeners(new SaveConfirmClickListener(this))
                  .show();
    }

    /**
     * Uses its own dialog, so the exitDialog that confirmExit configures keeps its settings.
     */
    protected void showLoginDialog() {
        if (loginDialog == null) {
            loginDialog = new NewK12Dialog(UploadPreviewActivity.this);
        }
        loginDialog.setLogoImageResource(R.drawable.dlg_cuoti_login);
        loginDialog.setTitleText(getString(R.string.cuoti_require_login_note));
        loginDialog.setOkText(EducationApplication.getResString(R.string.login));
        loginDialog.setCancelText(EducationApplication.getResString(R.string.loginLater));
        loginDialog.setOkBackgroundResource(R.drawable.bg_red_corner_selector);
        loginDialog.hideBody();
        loginDialog.hideCloseButton();
        // LoginDialogClickListener dismisses loginDialog, so this field must be the dialog
        // configured here.
        loginDialog.setBothListeners(new LoginDialogClickListener(this))
                  .show();
    }

    protected void logoutAndLogin() {
        // Logs out first, then posts a LoginStateEvent to other subscribers on the default bus
        // before opening the login screen.
        SapiAccountManager.getInstance().logout();
        /** 发送登录状态变化通知 */
        EventBus.getDefault().post(new LoginStateEvent(getClass(), 3));
        Intent intent = new Intent(UploadPreviewActivity.this, LoginActivity.class);
        startActivity(intent);
    }

    /**
     * 预览大图消失动画
     * 
     * @param child 要移除的自身
     */
    void animateRemove(final View target, final View child) {
        // Both axes shrink to half size together over 1000 ms; the row stays on screen until
        // onAnimationEnd removes it.
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(target, "scaleX", 0.5f);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(target, "scaleY", 0.5f);
        scaleXAnim.setDuration(1000);
        scaleYAnim.setDuration(1000);

        AnimatorSet set = new AnimatorSet();
        set.play(scaleXAnim).with(scaleYAnim);
        // The listener clears the row's tag at start and detaches the row at end.
        set.addListener(new PhotoRemoveAnimatorListener(this, child));
        set.start();
    }

    /**
     * Decodes one photo off the UI thread; back on the UI thread it sizes the image, tags the row
     * with its path and adds the row to imageContainer.
     */
    class PreviewImageTask extends AsyncTask {

        /**
         * Exposes the outer activity to ScrollAfterLayoutRunnable.
         */
        final UploadPreviewActivity activity = UploadPreviewActivity.this;
        private Bitmap bitmap = null;
        private String path;
        private ImageView imageView;
        private View container;

        @Override
        protected void onPreExecute() {

        }

        public PreviewImageTask(ImageView imageView, View container) {
            this.imageView = imageView;
            this.container = container;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // The single argument is the one-element path array built in addPreviewImage.
            return loadBitmap((String[]) params);
        }

        protected String loadBitmap(String... parameters) {
            // Only the first path is used. A decode exception is printed and leaves bitmap null,
            // and showPreview does not read the fixed string returned.
            path = parameters[0];
            try {
                bitmap = ImageUtils.decodeFile(path);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "Executed";
        }

        @Override
        protected void onPostExecute(Object result) {
            showPreview((String) result);
        }

        protected void showPreview(String result) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // 设置图片宽高
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView
                    .getLayoutParams();

            // A null bitmap, from a failed decode or an exception, closes the whole page rather
            // than skipping this photo.
            if (bitmap == null) {
                // 受不可抗拒因素不能显示bitmap
                UploadPreviewActivity.this.finish();
                return;
            }
            layoutParams.width = imageWidth;
            // The height keeps the aspect ratio at screen width: a 4000 by 3000 bitmap on a
            // 1080-pixel screen gives 1080 × 0.75 = 810.
            layoutParams.height = (int) (imageWidth * ((float) bitmap.getHeight() / bitmap
                    .getWidth()));
            imageView.setLayoutParams(layoutParams);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageBitmap(bitmap);
            // The tag marks the row as pending upload; removal clears it.
            container.setTag(path);
            // MATCH_PARENT is passed here as the index argument, and its value, -1, appends the
            // row at the end.
            imageContainer.addView(container, ViewGroup.LayoutParams.MATCH_PARENT, lp);
            saveButton.setEnabled(true);
            // The add-more entry is hidden at two or more rows.
            if (imageContainer.getChildCount() >= 2) {
                moreLayout.setVisibility(View.GONE);
            }
            // Posted so the scroll runs after the new row is laid out; scrolling now would stop
            // above it.
            scrollView.post(new ScrollAfterLayoutRunnable(this));

        }
    }
}
