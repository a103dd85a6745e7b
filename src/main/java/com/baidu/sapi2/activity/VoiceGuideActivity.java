/*
 * Guide screen shown before voice setup: it shows the account name, enables the setup button only
 * while the agreement box is checked, and runs a noise check under a loading dialog when setup is
 * pressed. The detector's result is posted through uiHandler to the main looper as
 * MSG_NOISE_DETECT_COMPLETED. handleNoiseDetectionResult then closes the loading dialog and either
 * starts VoiceSetupActivity for a result or shows a noisy-environment dialog. A RESULT_OK from
 * that activity becomes this screen's result and closes it, and the title and licence buttons open
 * the intro and licence screens.
 */
package com.baidu.sapi2.activity;

import com.baidu.k12edu.R;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.TitleActivity;
import com.baidu.sapi2.view.CustomAlertDialog;
import com.baidu.sapi2.view.LoadingDialog;
import com.baidu.speech.speakerrecognition.publicutility.NoiseDetector;

/**
 * 声音码引导页Activity
 *
 */
public class VoiceGuideActivity extends TitleActivity implements Handler.Callback {
    private static final int MSG_NOISE_DETECT_COMPLETED = 1001;
    /**
     * Detector results this screen acts on; any other value only closes the loading dialog.
     */
    private static final int DETECT_RESULT_SILENT = 0;
    private static final int DETECT_RESULT_NOISY = 1;

    private NoiseDetector noiseDetector;
    private LoadingDialog loadingDialog;
    private String authSid;
    private SapiAccount account;
    Handler uiHandler;
    public static final String EXTRA_AUTH_SID = "EXTRA_AUTH_SID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sapi_activity_voice_guide);
        account = SapiAccountManager.getInstance().getSession();
        // Bound to the main looper with this activity as callback, so detection results are
        // handled on the UI thread.
        uiHandler = new Handler(getMainLooper(), this);
        authSid = getIntent().getStringExtra(EXTRA_AUTH_SID);
        setupViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null unless setup was pressed at least once.
        if (noiseDetector != null) {
            noiseDetector.stop();
        }
        closeLoading();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_NOISE_DETECT_COMPLETED:
                // The object is the Integer boxed from the detector's onComplete result.
                handleNoiseDetectionResult((Integer) msg.obj);
                break;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful setup is passed back; any other result leaves the guide open for
        // another try.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnSetup:
                showLoading();
                // A new detector is made on each press and replaces the field that onDestroy
                // stops.
                noiseDetector = new NoiseDetector();
                noiseDetector.setListener(new NoiseDetector.NoiseDetectorListener() {
                    @Override
                    public void onComplete(int result) {
                        // The result is sent to the main-looper handler rather than handled here,
                        // so dialogs and activity launches run on the UI thread.
                        Message.obtain(uiHandler, MSG_NOISE_DETECT_COMPLETED, result).sendToTarget();
                    }
                });
                noiseDetector.start();
                break;
            case R.id.tvLicence:
                startActivity(new Intent(this, VoiceLicenseActivity.class));
                break;
        }
    }

    @Override
    protected void onLeftBtnClick() {
        super.onLeftBtnClick();
        finish();
    }

    @Override
    protected void onRightBtnClick() {
        super.onRightBtnClick();
        startActivity(new Intent(this, VoiceIntroActivity.class));
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        mRightBtn.setText(R.string.sapi_text_voice_guide);
        setBtnVisibility(View.VISIBLE, View.VISIBLE);
        setTitleText(R.string.sapi_title_voice_guide);

        View view = findViewById(R.id.layoutHintAccount);
        // Action type 1 hides the account hint; any other value, including the default 0, shows
        // the display name when a session account exists.
        int actionType = getIntent().getIntExtra("EXTRA_ACTION_TYPE", 0);
        if (actionType == 1) {
            view.setVisibility(View.GONE);
        } else {
            TextView tvName = (TextView) findViewById(R.id.tvName);
            if (account != null) {
                tvName.setText(account.displayname);
            }
        }
        final View btnSetup = findViewById(R.id.btnSetup);
        btnSetup.setOnClickListener(this);

        ((CheckBox) findViewById(R.id.sapi_checkbox_voice_guide)).setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The setup button is enabled exactly while the agreement box is checked.
                if (isChecked) {
                    btnSetup.setEnabled(true);
                } else {
                    btnSetup.setEnabled(false);
                }
            }
        });

        findViewById(R.id.tvLicence).setOnClickListener(this);
    }

    private void handleNoiseDetectionResult(int result) {
        closeLoading();
        switch (result) {
            case DETECT_RESULT_SILENT:
                Intent intent = new Intent(VoiceGuideActivity.this, VoiceSetupActivity.class);
                intent.putExtra(EXTRA_AUTH_SID, authSid);
                // Action type and CUID from this screen's intent are forwarded, with action type
                // defaulting to 0.
                intent.putExtra("EXTRA_ACTION_TYPE", getIntent().getIntExtra("EXTRA_ACTION_TYPE", 0));
                intent.putExtra("EXTRA_CUID", getIntent().getStringExtra("EXTRA_CUID"));
                // onActivityResult ignores the request code, so 0 only has to be a valid code.
                startActivityForResult(intent, 0);
                break;
            case DETECT_RESULT_NOISY:
                showNoisyDialog();
                break;
        }
    }

    /**
     * 展示环境嘈杂对话框
     */
    private void showNoisyDialog() {
        // Skipped while the activity is finishing, so no dialog is shown on a closing window.
        if (!isFinishing()) {
            final CustomAlertDialog dialog = new CustomAlertDialog(this);
            // Not cancelable, so only the single neutral button dismisses it.
            dialog.setCancelable(false);
            dialog.setBtnCount(1);
            dialog.setNeutralBtn(getString(R.string.sapi_sdk_button_yes), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setMessageText(getString(R.string.sapi_text_voice_test_noisy));
            dialog.show();
        }
    }

    private void showLoading() {
        if (!isFinishing()) {
            // Each call creates a new dialog and overwrites the field, so closeLoading dismisses
            // only the most recent one.
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setMessage(R.string.sapi_text_voice_test_wait);
            loadingDialog.show();
        }
    }

    private void closeLoading() {
        // Null until setup is pressed, and onDestroy may call this before any dialog exists.
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }
}
