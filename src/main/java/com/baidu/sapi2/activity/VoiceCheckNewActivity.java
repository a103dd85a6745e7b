/*
 * Runs the first step of voice login. It identifies the account, asks the account service whether
 * that account has a voiceprint, and routes on to voice login, voiceprint setup or reset. The
 * account comes from the session when logged in, and from the text field otherwise.
 * VoiceCheckResultCallback receives the answer and picks the next screen, often through noise
 * detection, whose result returns through uiHandler. Package-private fields such as isLogin, uid,
 * voiceCode, setupConfirm and voiceCheckDTO are state shared with the callback and the dialog
 * listeners, which read and write them.
 */
package com.baidu.sapi2.activity;

import com.baidu.k12edu.R;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.TitleActivity;
import com.baidu.sapi2.callback.VoiceCheckCallback;
import com.baidu.sapi2.dto.VoiceCheckDTO;
import com.baidu.sapi2.result.VoiceCheckResult;
import com.baidu.sapi2.view.CustomAlertDialog;
import com.baidu.sapi2.view.LoadingDialog;
import com.baidu.speech.speakerrecognition.publicutility.NoiseDetector;

public class VoiceCheckNewActivity extends TitleActivity implements Handler.Callback, TextWatcher{

    /**
     * Request codes checked in onActivityResult. The callback and listeners pass the same literal
     * numbers to startActivityForResult, so the two must stay in step.
     */
    private static final int REQ_LOGIN_WITH_USERNAME = 1001;
    private static final int REQ_PWD_AUTHENTICATION = 1002;
    private static final int REQ_PWD_AUTHENTICATION_RESET = 1003;

    /**
     * Read in onCreate. With reset voice code set, a successful check opens voice code setup. With
     * reset voice set, it opens voiceprint reset.
     */
    public static final String EXTRA_RESET_VOICE = "extra_reset_voice";
    public static final String EXTRA_RESET_VOICE_CODE = "extra_reset_voice_code";
    public static final String EXTRA_USER_TYPE = "EXTRA_USER_TYPE";
    public static final String EXTRA_UID = "EXTRA_UID";
    public static final int USER_TYPE_NORMAL = 0; // 用户登录时是一个正常的，完整的普通用户
    /**
     * Incomplete users skip the account check: the finish button goes straight to noise detection.
     */
    public static final int USER_TYPE_INCOMPLETE = 1; // 用户登录时是不完整用户

    /**
     * Levels handled by handleNoiseDetectionResult; any other value is ignored.
     */
    private static final int DETECT_RESULT_SILENT = 0; // 静音
    private static final int DETECT_RESULT_NOISY = 1; // 噪音

    /**
     * Shares the value 1001 with REQ_LOGIN_WITH_USERNAME. One is a Handler message and the other a
     * request code, so they never meet.
     */
    private static final int MSG_NOISE_DETECT_COMPLETED = 1001;

    private AutoCompleteTextView editTextAccount;
    private View btnClearAccount;
    private View btnFinish;

    private NoiseDetector noiseDetector;
    private LoadingDialog loadingDialog;

    public boolean resetVoice;
    public boolean resetVoiceCode;

    /**
     * Built on the main looper in onCreate. NoiseDetectionListener posts to it, so it must exist
     * before performNoiseDetection runs.
     */
    Handler uiHandler;

    /**
     * One callback instance, bound to this activity, serves every check request.
     */
    private VoiceCheckCallback voiceCheckCallback = new VoiceCheckResultCallback(this);

    /**
     * While true, an account without a voiceprint first gets the guide dialog. It is cleared after
     * username login returns, so setup then opens directly.
     */
    boolean setupConfirm = true;

    /**
     * Starts from the session state and turns true after username login returns OK. It decides
     * whether a check uses the session or the typed account.
     */
    boolean isLogin = false;
    /**
     * Set from a successful check only when signUp is true.
     */
    int voiceCode = -1; // <0时，则表示用户没有设过声纹
    /**
     * Filled from each successful check and passed on to voice login.
     */
    String uid;
    private int userType;
    /**
     * Built only by the not-logged-in path. The conflict listeners resend it with a new type, and
     * the login branches read its account.
     */
    VoiceCheckDTO voiceCheckDTO;

    @Override
    public void afterTextChanged(Editable s) {
        if (s == null || TextUtils.isEmpty(s.toString())) {
            btnClearAccount.setVisibility(View.GONE);
            btnFinish.setEnabled(false);
        } else {
            btnClearAccount.setVisibility(View.VISIBLE);
            btnFinish.setEnabled(true);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_NOISE_DETECT_COMPLETED:
                // msg.obj holds the boxed noise level put there by NoiseDetectionListener.
                handleNoiseDetectionResult((Integer) msg.obj);
                break;
        }
        return false;
    }

    /**
     * When logged in, checks by the session's bduss value. Otherwise it sends the typed account
     * with type MERGE. A conflict reply makes the callback ask the user to pick USERNAME or PHONE.
     */
    private void checkVoicePwd() {

        if (isLogin) {
            String bduss = SapiAccountManager.getInstance().getSession("bduss");
            SapiAccountManager.getInstance().getAccountService().voiceCheck(voiceCheckCallback, bduss);
        } else {
            voiceCheckDTO = new VoiceCheckDTO();
            Editable account = editTextAccount.getText();
            // A null text becomes an empty string.
            voiceCheckDTO.account = account != null ? account.toString() : "";
            voiceCheckDTO.accountType = VoiceCheckDTO.AccountType.MERGE;
            this.voiceCheck(voiceCheckDTO);
        }

    }

    /**
     * 关闭菊花
     */
    final void closeLoading() {
        // Does nothing when no dialog was ever shown or it is already hidden. It is called from
        // onFinish, onDestroy and the noise result handler.
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * Package-private so the account type listeners can resend a changed DTO through the same
     * callback.
     */
    final void voiceCheck(VoiceCheckDTO dto) {
        SapiAccountManager.getInstance().getAccountService().voiceCheck(voiceCheckCallback, dto);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Back from username login: the user is now logged in, so the check reruns with the
        // session and skips the guide dialog.
        if (requestCode == REQ_LOGIN_WITH_USERNAME && resultCode == RESULT_OK) {
            isLogin = true;
            setupConfirm = false;
            checkVoicePwd();
        }

        // Password verification succeeded, so voice code setup opens with the returned auth sid.
        if (requestCode == REQ_PWD_AUTHENTICATION && resultCode == RESULT_OK) {
            Intent intent = new Intent(this, VoiceCodeSetActivity.class);
            intent.putExtra("extra_auth_sid", data.getStringExtra("EXTRA_AUTH_SID"));
            startActivity(intent);
            finish();
        }

        // Password verification for a reset succeeded. Voiceprint reset opens with the auth sid
        // and the voiceCode from the earlier check.
        if (requestCode == REQ_PWD_AUTHENTICATION_RESET && resultCode == RESULT_OK) {
            Intent intent = new Intent(this, VoiceSetupNewActivity.class);
            intent.putExtra("extra_auth_sid", data.getStringExtra("EXTRA_AUTH_SID"));
            intent.putExtra("extra_voice_num", voiceCode);
            startActivity(intent);
            finish();
        }

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_finish:
                if (userType == USER_TYPE_INCOMPLETE) {
                    performNoiseDetection();
                } else {
                    checkVoicePwd();
                }
                break;
            case R.id.account_clear:
                // Setting null triggers afterTextChanged with empty text, which hides the clear
                // button and disables finish.
                editTextAccount.setText(null);
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sapi_voice_check_new);

        uiHandler = new Handler(getMainLooper(), this);
        isLogin = SapiAccountManager.getInstance().isLogin();
        userType = getIntent().getIntExtra(EXTRA_USER_TYPE, USER_TYPE_NORMAL);
        uid = getIntent().getStringExtra(EXTRA_UID);
        resetVoice = getIntent().getBooleanExtra(EXTRA_RESET_VOICE, false);
        resetVoiceCode = getIntent().getBooleanExtra(EXTRA_RESET_VOICE_CODE, false);
        // setupViews reads isLogin and userType, so both must be set before this call.
        setupViews();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running detection and dismisses any loading dialog still showing when the screen
        // goes away.
        if (noiseDetector != null) {
            noiseDetector.stop();
        }
        closeLoading();
    }

    @Override
    protected void onLeftBtnClick() {
        super.onLeftBtnClick();
        finish();
    }

    /**
     * Makes a new dialog on each call and replaces the stored reference. It is skipped while the
     * activity is finishing.
     */
    final void showLoading() {
        if (!isFinishing()) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.show();
        }
    }

    /**
     * The dialog cannot be cancelled, so the user must choose close, which finishes the screen, or
     * setting, which is handed the check result.
     */
    final void showVoicePwdGuideDialog(final VoiceCheckResult result) {
        if (!isFinishing()) {
            final CustomAlertDialog alertDialog = new CustomAlertDialog(this);
            alertDialog.setCancelable(false);
            alertDialog.setBtnCount(2);
            alertDialog.setMessageText(getString(R.string.sapi_use_remind_voicecode));
            alertDialog.setNegativeBtn(getString(R.string.sapi_close), new DismissAndFinishListener(this, alertDialog));
            alertDialog.setPositiveBtn(getString(R.string.sapi_voice_setting), new VoiceCodeOrLoginListener(this, alertDialog, result));
            alertDialog.show();
        }
    }

    /**
     * The first button ends the screen. "Continue" opens voice login despite the noise.
     */
    private void showNoisyDialog() {
        if (!isFinishing()) {
            final CustomAlertDialog alertDialog = new CustomAlertDialog(this);
            alertDialog.setCancelable(false);
            alertDialog.setBtnCount(2);
            alertDialog.setNegativeBtn("其他登录方式", new CancelNoisyListener(this, alertDialog));
            alertDialog.setPositiveBtn("继续", new ContinueVoiceLoginListener(this, alertDialog));
            alertDialog.setMessageText(getString(R.string.sapi_text_noise_detect_fail));
            alertDialog.show();
        }
    }

    /**
     * Like showLoading, but with a message shown during detection.
     */
    private void showDetectionLoading() {
        if (!isFinishing()) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setMessage(R.string.sapi_text_reset_password_tips);
            loadingDialog.show();
        }
    }

    /**
     * 噪音检测
     */
    final void performNoiseDetection() {
        showDetectionLoading();
        noiseDetector = new NoiseDetector();
        noiseDetector.setListener(new NoiseDetectionListener(this));
        noiseDetector.start();
    }

    /**
     * Shown on an account type conflict. Each button resends the pending check with USERNAME or
     * PHONE type.
     */
    final void showConfirmDialog() {
        if (!isFinishing()) {
            final CustomAlertDialog alertDialog = new CustomAlertDialog(this);
            alertDialog.setCancelable(false);
            alertDialog.setBtnCount(2);
            alertDialog.setMessageText(getString(R.string.sapi_error_account_type_conflict));
            alertDialog.setNegativeBtn(getString(R.string.sapi_username), new UsernameAccountTypeListener(this, alertDialog));
            alertDialog.setPositiveBtn(getString(R.string.sapi_phone), new PhoneAccountTypeListener(this, alertDialog));
            alertDialog.show();
        }
    }

    /**
     * 处理静音检测结果
     *
     * @param result 检测结果
     */
    private void handleNoiseDetectionResult(final int result) {
        closeLoading();
        switch (result) {
            case DETECT_RESULT_NOISY:
                // 有噪音
                showNoisyDialog();
                break;
            case DETECT_RESULT_SILENT: // 无噪音
                // 下一步：声纹登录 传递声纹码
                Intent intent = new Intent();
                if (voiceCode < 0) {
                    intent.setClass(this, VoiceLoginNewActivity.class);
                    intent.putExtra("extra_uid", uid);
                } else {
                    intent.setClass(this, VoiceLoginNewActivity.class);
                    intent.putExtra("extra_voice_code", voiceCode);
                    intent.putExtra("extra_uid", uid);
                }
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        setBtnVisibility(0, 4);
        setTitleText(R.string.sapi_voice_verification);
        ViewSwitcher whoAmI = (ViewSwitcher) findViewById(R.id.who_am_i);
        editTextAccount = (AutoCompleteTextView) findViewById(R.id.text_account);
        editTextAccount.addTextChangedListener(this);
        btnClearAccount = findViewById(R.id.account_clear);
        btnClearAccount.setOnClickListener(this);
        TextView textWelcome = (TextView) findViewById(R.id.text_account_welcome_user);
        btnFinish = findViewById(R.id.btn_finish);
        btnFinish.setOnClickListener(this);

        // Logged-in or incomplete users see the second child with no account field, and finish is
        // enabled at once. Otherwise the account field shows and finish waits for text.
        if (isLogin || userType == USER_TYPE_INCOMPLETE) {
            whoAmI.setDisplayedChild(1);
            // Incomplete users get no welcome line. Logged-in users see the session display name.
            if (userType == USER_TYPE_INCOMPLETE) {
                findViewById(R.id.account_welcome).setVisibility(View.GONE);
            } else {
                textWelcome.setText(SapiAccountManager.getInstance().getSession("displayname"));
            }
            btnFinish.setEnabled(true);
        } else {
            whoAmI.setDisplayedChild(0);
            btnFinish.setEnabled(false);
        }
    }
}
