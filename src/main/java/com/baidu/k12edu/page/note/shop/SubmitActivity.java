/*
 * Collects an email address for exchanging one shop product and submits the exchange. The product
 * id, cost, name and type, plus an optional prefilled email, arrive as intent extras. The email
 * field's tag holds a Boolean validity flag: EmailFocusListener sets it through checkEmail, and
 * updateSubmitButton reads it to enable or dim the confirm button. Submitting saves the email,
 * shows the loading view and hands the request to ExchangeManager. Its ExchangeCallback then calls
 * back into hideLoading, the error helpers and finish.
 */
package com.baidu.k12edu.page.note.shop;

import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationActivity;
import com.baidu.k12edu.page.note.shop.manager.ExchangeManager;
import com.baidu.k12edu.settings.PreferenceKeys;
import com.baidu.k12edu.settings.StorageFactory;
import com.baidu.k12edu.widget.dialog.LoginDialog;

/**
 * 邮箱界面
 *
 */
public class SubmitActivity extends EducationActivity {

    /**
     * Intent extra keys a caller uses to pass the product to this screen; PRODUCT_CONTENT prefills
     * the email field.
     */
    public final static String PRODUCT_ID = "productId";
    public final static String PRODUCT_COST = "productCost";
    public final static String PRODUCT_NAME = "productName";
    public final static String PRODUCT_TYPE = "productType";
    public final static String PRODUCT_CONTENT = "productContent";

    private ExchangeManager exchangeManager = new ExchangeManager();

    private String productId;
    private int productType;
    private int productCost;
    private String productName;
    private String productContent;

    private LoginDialog exchangeDialog;

    private ImageView backButton;
    private TextView titleView;
    /**
     * Package-visible field whose tag carries the Boolean validity flag read by
     * updateSubmitButton.
     */
    EditText emailEdit;
    private View loadingView;

    private View.OnFocusChangeListener focusListener = new EmailFocusListener(this);
    private View.OnClickListener clickListener = new ConfirmClickListener(this);

    private TextView confirmButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_submit;
    }

    @Override
    protected void initViews() {

        backButton = (ImageView) findViewById(R.id.iv_back_btn);
        backButton.setOnClickListener(new BackClickListener(this));

        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setOnClickListener(new TitleClickListener(this));

        emailEdit = (EditText) findViewById(R.id.edtv_email);
        emailEdit.setOnFocusChangeListener(focusListener);
        confirmButton = (TextView) findViewById(R.id.tv_confirm_btn);
        confirmButton.setOnClickListener(clickListener);
        loadingView = findViewById(R.id.rl_loadingview);

        productId = getIntent().getStringExtra(PRODUCT_ID);
        // finish only schedules closing, so the rest of initViews still runs with the empty id;
        // submitExchange would then answer with code -1.
        if (TextUtils.isEmpty(productId)) {
            showToast(getString(R.string.local_error_exchange_params_error));
            finish();
        }
        // A missing cost defaults to 0, and a missing type defaults to 1, which ExchangeManager
        // routes to exchangeCourseWithCode.
        productCost = getIntent().getIntExtra(PRODUCT_COST, 0);
        productName = getIntent().getStringExtra(PRODUCT_NAME);
        productType = getIntent().getIntExtra(PRODUCT_TYPE, 1);
        productContent = getIntent().getStringExtra(PRODUCT_CONTENT);
        // A missing or empty name falls back to the shop_exchange_note_all string resource.
        if (TextUtils.isEmpty(productName)) {
            productName = getString(R.string.shop_exchange_note_all);
        }

        restoreEmail();

        addEmailWatcher();
    }

    private void restoreEmail() {
        // A prefilled email is marked valid by its tag without running isValidEmail, so the
        // confirm button starts enabled; with no prefill the tag stays null and the button starts
        // disabled.
        if (!TextUtils.isEmpty(productContent)) {
            emailEdit.setText(productContent);
            emailEdit.setTag(true);
        }
        updateSubmitButton();
    }

    private void addEmailWatcher() {
        // The watcher is attached after restoreEmail sets the text, so the prefill does not
        // trigger it.
        emailEdit.addTextChangedListener(new EmailTextWatcher(this));
    }

    /**
     * Reached from ConfirmClickListener, which is clickable only while the email tag is true.
     */
    final void submit() {
        showLoading();
        String email = emailEdit.getText().toString();
        // The email is stored under CUSTOM_EMAIL before the request is sent, so it is kept even if
        // the exchange fails.
        StorageFactory.getStorage().putString(PreferenceKeys.CUSTOM_EMAIL, email);

        ExchangeInfo info = new ExchangeInfo();
        info.email = email;

        // The callback keeps the email so that a successful exchange can post it on the EventBus.
        exchangeManager.submitExchange(info, productId, productCost, productType, new ExchangeCallback(this, email));

    }

    private void closeActivity() {
        finish();
    }

    private void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    final void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }


    void checkEmail(EditText editText) {
        if (editText != null) {
            if (!TextUtils.isEmpty(editText.getText().toString()) &&
                    isValidEmail(editText.getText().toString())) {
                editText.setTag(true);
                updateSubmitButton();
            } else {
                editText.setTag(false);
                updateSubmitButton();
            }
        }
    }

    private void updateSubmitButton() {
        // A null tag means the field was never validated or prefilled, and it counts as invalid.
        if (emailEdit.getTag() != null && (Boolean) emailEdit.getTag()) {
            enableSubmit();
        } else {
            disableSubmit();
        }
    }

    private void enableSubmit() {
        confirmButton.setEnabled(true);
        confirmButton.setAlpha(1.0f);
    }

    /**
     * Alpha 0.3 dims the disabled button; enableSubmit restores full opacity.
     */
    private void disableSubmit() {
        confirmButton.setEnabled(false);
        confirmButton.setAlpha(0.3f);
    }

    private void setErrorBackground(EditText editText) {
        if (editText != null) {
            editText.setBackgroundResource(R.drawable.bg_input_warning_drawable);
        }
    }

    private void setNormalBackground(EditText editText) {
        if (editText != null) {
            editText.setBackgroundResource(R.drawable.bg_input_drawable);
        }
    }

    // 未登陆时，exchange的返回码为1，则进行提示
    final void showDialog() {
        // The isFinishing check keeps a window from opening over a closing activity; the dialog is
        // created once and reused on later failures.
        if (!isFinishing()) {
            if (exchangeDialog == null) {
                exchangeDialog = new LoginDialog(this);
            }
            exchangeDialog.show();
        }
    }

    // 网络错误
    final void showNetworkError() {
        if (!isFinishing()) {
            showToast(getString(R.string.error_network_unavailable));
        }
    }

    // 用户币少于所选商品
    final void showCannotAffordError() {
        if (!isFinishing()) {
            showToast(getString(R.string.shop_exchange_cannot_afford));
        }
    }

    // 其它错误
    final void showExchangeFailed() {
        if (!isFinishing()) {
            showToast(getString(R.string.shop_exchange_fail));
        }
    }

    public boolean isValidEmail(CharSequence target) {
        // Null or empty input returns false; otherwise the platform EMAIL_ADDRESS pattern must
        // match the whole text.
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            return android.util.Patterns.EMAIL_ADDRESS.matcher(target)
                    .matches();
        }
    }

}
