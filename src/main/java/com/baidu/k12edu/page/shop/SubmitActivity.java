/*
 * Collects name, phone, QQ and address to order the product passed in through intent extras, then
 * submits them. initViews reads the extras, fills fields from values saved in AppPreferences, and
 * attaches focus and text listeners. Each field's tag holds a Boolean for whether it is non-empty,
 * and updateSubmitState enables submit only when all four tags are true. submit saves the entered
 * values back to preferences and sends a ContactInfo through ShopApi with a SubmitCallback.
 */
package com.baidu.k12edu.page.shop;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.commonx.util.NumberUtils;
import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationActivity;
import com.baidu.k12edu.page.shop.api.ShopApi;
import com.baidu.k12edu.preference.AppPreferences;
import com.baidu.k12edu.widget.dialog.LoginDialog;

public class SubmitActivity extends EducationActivity {

	ShopApi api = new ShopApi();

	EditText nameEdit;
	EditText telEdit;
	EditText qqEdit;
	EditText addressEdit;

	private TextView cancelButton;
	private TextView submitButton;
	private TextView summaryView;

	private ImageView backButton;
	private TextView rightButton;

	View progressView;

	LoginDialog loadingDialog;

	String productId;
	int productCost;
	private String productName;

	int productType;

	/**
	 * 校验输入框内容并更新提交按钮状态
	 */
	void checkInput(EditText editText) {
		// Null is ignored. Empty text gets the invalid background and tag false, while non-empty
		// text gets another background and tag true. Both cases recompute the submit state.
		if (editText != null) {
			if (TextUtils.isEmpty(editText.getText().toString())) {
				markInvalid(editText);
				editText.setTag(false);
				updateSubmitState();
			} else {
				if (editText != null)
					editText.setBackgroundResource(2130837547);
				editText.setTag(true);
				updateSubmitState();
			}
		}
	}

	static void markInvalid(EditText editText) {
		if (editText != null)
			editText.setBackgroundResource(R.drawable.subject_info_center_edittext_bg2);
	}

	private View.OnFocusChangeListener focusListener = new EditFocusListener(this);

	void updateSubmitState() {
		// A field whose tag was never set counts as invalid. A field neither restored from
		// preferences nor checked yet keeps the button disabled.
		if (nameEdit.getTag() != null && (Boolean) nameEdit.getTag()
				&& telEdit.getTag() != null && (Boolean) telEdit.getTag()
				&& qqEdit.getTag() != null && (Boolean) qqEdit.getTag()
				&& addressEdit.getTag() != null && (Boolean) addressEdit.getTag()) {
			submitButton.setEnabled(true);
			// An enabled button is fully opaque; disableSubmit draws it at 0.3 alpha.
			submitButton.setAlpha(1);
		} else {
			disableSubmit();
		}
	}

	void disableSubmit() {
		submitButton.setEnabled(false);
		submitButton.setAlpha(0.3f);
	}

	void submit() {
		// The progress mask stays visible until hideProgress is called.
		progressView.setVisibility(View.VISIBLE);
		String name = nameEdit.getText().toString();
		// QQ and phone are stored as numbers. Because initViews restores only non-zero values, a
		// value that parses to 0 comes back as an empty field next time.
		int qq = NumberUtils.parseInt(qqEdit.getText().toString());
		long tel = NumberUtils.parseLong(telEdit.getText().toString());
		String address = addressEdit.getText().toString();
		// Values are saved before the request is sent, whatever its outcome, so the next visit
		// starts pre-filled.
		AppPreferences.getInstance().putString("custom_name", name);
		AppPreferences.getInstance().putInt("custom_qq", qq);
		AppPreferences.getInstance().putLong("custom_tel", tel);
		AppPreferences.getInstance().putString("custom_address", address);
		ContactInfo contactInfo = new ContactInfo();
		contactInfo.name = name;
		contactInfo.qq = qq;
		contactInfo.tel = tel;
		contactInfo.address = address;
		api.submitOrder(contactInfo, productId, productType, new SubmitCallback(this));
	}

	void hideProgress() {
		progressView.setVisibility(View.GONE);
	}

	void showLoadingIfActive() {
		if (!isFinishing()) {
			if (loadingDialog == null)
				loadingDialog = new LoginDialog(this);
			loadingDialog.show();
		}
	}

	void showServerErrorToast() {
		if (!isFinishing())
			showToast(getString(R.string.error_request));
	}

	void showNetworkErrorToast() {
		if (!isFinishing())
			showToast(getString(R.string.error_network_unavailable));
	}

	void showExchangeFailedToast() {
		if (!isFinishing())
			showToast(getString(R.string.shop_exchange_fail));
	}

	private View.OnClickListener clickListener = new SubmitClickListener(this);

	@Override
	protected int getLayoutId() {
		return R.layout.activity_submit_info;
	}

	@Override
	protected void initViews() {
		//上面提示用的返回和确认
		backButton = (ImageView) findViewById(R.id.activity_subject_info_center_back);
		backButton.setOnClickListener(new SubmitBackClickListener(this));
		rightButton = (TextView) findViewById(R.id.activity_subject_info_center_right_title);
		rightButton.setOnClickListener(new SubmitRightTitleClickListener(this));

		nameEdit = (EditText) findViewById(R.id.activity_submit_info_edittext_name);
		nameEdit.setOnFocusChangeListener(focusListener);
		telEdit = (EditText) findViewById(R.id.activity_submit_info_edittext_tel);
		telEdit.setOnFocusChangeListener(focusListener);
		qqEdit = (EditText) findViewById(R.id.activity_submit_info_edittext_qq);
		qqEdit.setOnFocusChangeListener(focusListener);
		addressEdit = (EditText) findViewById(R.id.activity_submit_info_edittext_address);
		addressEdit.setOnFocusChangeListener(focusListener);

		submitButton = (TextView) findViewById(R.id.activity_submit_info_submit);
		submitButton.setOnClickListener(clickListener);
		cancelButton = (TextView) findViewById(R.id.activity_submit_info_cancel);
		cancelButton.setOnClickListener(clickListener);

		//商品简介
		summaryView = (TextView) findViewById(R.id.activity_submit_info_detail_textview);

		//加载框
		progressView = findViewById(R.id.activity_kaoti_error_info_mask);

		//初始化数据
		productId = getIntent().getStringExtra("productId");
		// An empty or missing id shows the no-product toast and calls finish.
		if (TextUtils.isEmpty(productId)) {
			showToast(getString(R.string.fragment_shop_no_product));
			finish();
		}
		// When the extras are absent, cost defaults to 0 and type to 1.
		productCost = getIntent().getIntExtra("productCost", 0);
		productName = getIntent().getStringExtra("productName");
		productType = getIntent().getIntExtra("productType", 1);

		if (TextUtils.isEmpty(productName))
			productName = getString(R.string.fragment_me_no_product_name);

		// For example, cost 30 and the product name are formatted into fragment_shop_detail_text.
		summaryView.setText(getString(R.string.fragment_shop_detail_text, productCost, productName));

		String name = AppPreferences.getInstance().getString("custom_name", null);
		int qq = AppPreferences.getInstance().getInt("custom_qq", 0);
		long tel = AppPreferences.getInstance().getLong("custom_tel", 0L);
		String address = AppPreferences.getInstance().getString("custom_address", null);

		// Only non-empty strings and non-zero numbers are filled and tagged true; the other fields
		// stay untagged.
		if (!TextUtils.isEmpty(name)) {
			nameEdit.setText(name);
			nameEdit.setTag(true);
		}
		if (qq != 0) {
			qqEdit.setText(String.valueOf(qq));
			qqEdit.setTag(true);
		}
		if (0 != tel) {
			telEdit.setText(String.valueOf(tel));
			telEdit.setTag(true);
		}
		if (!TextUtils.isEmpty(address)) {
			addressEdit.setText(address);
			addressEdit.setTag(true);
		}

		// Runs once after restoring, so a complete saved set enables submit at once.
		updateSubmitState();

		// Watchers are added after the setText calls above, so restoring does not trigger them.
		nameEdit.addTextChangedListener(new NameTextWatcher(this));
		telEdit.addTextChangedListener(new TelTextWatcher(this));
		qqEdit.addTextChangedListener(new QqTextWatcher(this));
		addressEdit.addTextChangedListener(new AddressTextWatcher(this));
	}
}
