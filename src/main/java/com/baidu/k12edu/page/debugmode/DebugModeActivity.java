/*
 * Lets the user set or clear two debug URLs kept in app storage. Tapping the host-URL row or its
 * text opens one shared UrlInputDialog for TYPE_HOST_URL, and the template row opens it for
 * TYPE_H5_TEMPLATE_URL. The title and back button close the page. The dialog's buttons call back
 * through DebugModeClickListener into saveDebugUrl or cleakDebugData, which write the value under
 * the preference key for that type.
 */
package com.baidu.k12edu.page.debugmode;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationActivity;
import com.baidu.k12edu.settings.PreferenceKeys;
import com.baidu.k12edu.settings.StorageFactory;

/**
 * 配置页
 */
public class DebugModeActivity extends EducationActivity implements View.OnClickListener{

    /**
     * Type codes passed to the dialog listener and used to pick the preference key. Any other
     * value makes save and clear write nothing.
     */
    public static final int TYPE_HOST_URL = 0;
    public static final int TYPE_H5_TEMPLATE_URL = 1;
    private TextView titleView;
    private ImageView backButton;
    private TextView hostUrlView;
    /**
     * Package-visible so DebugModeClickListener can dismiss or clear it. It is created on first
     * use and reused after that.
     */
    UrlInputDialog urlDialog;
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_debug_mode;
    }

    @Override
    protected void initViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        backButton = (ImageView) findViewById(R.id.iv_back_btn);
        hostUrlView = (TextView) findViewById(R.id.tv_host_url);

        findViewById(R.id.rl_deubg_host_url).setOnClickListener(this);
        findViewById(R.id.rl_h5_template_host_url).setOnClickListener(this);
        titleView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        hostUrlView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tv_title:
        case R.id.iv_back_btn:
            finish();
            break;
        case R.id.rl_deubg_host_url:
        case R.id.tv_host_url:
            showUrlDialog(TYPE_HOST_URL);
            break;
        case R.id.rl_h5_template_host_url:
            showUrlDialog(TYPE_H5_TEMPLATE_URL);
            break;
        default:
            break;
        }

    }

    
    /** 
    * 显示输入对话框
    * @param type 要设置的url类型
    */
    private void showUrlDialog(int type) {
        if (urlDialog == null) {
            urlDialog = new UrlInputDialog(this, R.layout.widget_debug_mode_layout_dialog);
        }
        // A new listener is set each time the dialog opens, so the single dialog instance acts for
        // whichever type was tapped last.
        urlDialog.setAllClickListeners(new DebugModeClickListener(this, type)).show();
    }

    public void saveDebugUrl(int position, UrlInputDialog dialog) {
        String url = dialog.getInputText();
        // Empty input keeps the dialog open and shows a tip. Any non-empty text, whitespace
        // included, is stored exactly as typed and then closes the dialog.
        if (TextUtils.isEmpty(url)) {
            dialog.showTip("请输入正确的url地址");
        } else {
            switch (position) {
            case TYPE_HOST_URL:
                StorageFactory.getStorage().putString(PreferenceKeys.DEBUG_RD_URL, url);
                break;
            case TYPE_H5_TEMPLATE_URL:
                StorageFactory.getStorage().putString(PreferenceKeys.H5_TEMPLATE_DEBUG_URL, url);
                break;
            default:
                break;
            }
            dialog.dismiss();
        }

    }

    /**
     * Clears a debug URL by storing an empty string under its key instead of removing the key. The
     * dialog is not dismissed.
     */
    public void cleakDebugData(int position) {
        switch (position) {
        case TYPE_HOST_URL:
            StorageFactory.getStorage().putString(PreferenceKeys.DEBUG_RD_URL, "");
            break;
        case TYPE_H5_TEMPLATE_URL:
            StorageFactory.getStorage().putString(PreferenceKeys.H5_TEMPLATE_DEBUG_URL, "");
            break;
        default:
            break;
        }

    }

}
