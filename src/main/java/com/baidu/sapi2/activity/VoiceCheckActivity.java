/*
 * Runs the voice-password check screen, either for the signed-in session or for an account name
 * typed by the user. The finish button starts a noise check when the user type is incomplete;
 * otherwise it starts a voice check through the account service. The callback's result leads to a
 * retry with a chosen account type, a setup prompt, a sign-in screen, a noise check, or the voice
 * guide or voice login screen. The fields isLogin, setupConfirm, uid and voiceCheckDTO carry state
 * between these async steps. Noise results reach the main thread through uiHandler, which onCreate
 * must create before any detection starts.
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
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.TitleActivity;
import com.baidu.sapi2.callback.VoiceCheckCallback;
import com.baidu.sapi2.dto.VoiceCheckDTO;
import com.baidu.sapi2.result.VoiceCheckResult;
import com.baidu.sapi2.view.CustomAlertDialog;
import com.baidu.sapi2.view.LoadingDialog;
import com.baidu.speech.speakerrecognition.publicutility.NoiseDetector;

public class VoiceCheckActivity extends TitleActivity implements Handler.Callback, TextWatcher {
    /**
     * The request codes and the message code share the value 1001, but they never meet: request
     * codes only reach onActivityResult and message codes only reach handleMessage.
     */
    private static final int REQ_LOGIN_WITH_USERNAME = 1001;
    private static final int MSG_NOISE_DETECT_COMPLETED = 1001;
    private static final int REQ_PWD_AUTHENTICATION = 1002;
    private static final int DETECT_RESULT_SILENT = 0;
    private static final int DETECT_RESULT_NOISY = 1;
    private AutoCompleteTextView editTextAccount;
    private View btnClearAccount;
    private View btnFinish;
    /**
     * Set by checkVoicePwd when not signed in, then reused by the account-type dialog and the
     * username sign-in screen, so it must exist before either runs.
     */
    VoiceCheckDTO voiceCheckDTO;
    /**
     * Starts from the launching intent and is replaced by the uid of each successful check; it is
     * passed on to VoiceLoginActivity.
     */
    String uid;
    Handler uiHandler;
    private NoiseDetector noiseDetector;
    private LoadingDialog loadingDialog;
    private int userType;
    public static final int USER_TYPE_NORMAL = 0;
    public static final int USER_TYPE_INCOMPLETE = 1;
    public static final String EXTRA_UID = "EXTRA_UID";
    public static final String EXTRA_USER_TYPE = "EXTRA_USER_TYPE";

    /**
     * When true, a successful check that is not a sign-up shows the setup prompt first; it is
     * cleared after a username sign-in so the repeated check goes straight to the guide.
     */
    boolean setupConfirm = true;
    boolean isLogin = false;

    @Override
    public void afterTextChanged(Editable s) {
        // Empty or null text hides the clear button and disables finish, so a blank account can't
        // be submitted from the input view.
        if (s != null && !TextUtils.isEmpty(s.toString())) {
            btnClearAccount.setVisibility(View.VISIBLE);
            btnFinish.setEnabled(true);
        } else {
            btnClearAccount.setVisibility(View.GONE);
            btnFinish.setEnabled(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_NOISE_DETECT_COMPLETED:
                // The listener boxes the int result into msg.obj, so it is unboxed here; a message
                // with another what value is ignored.
                int detectResult = (Integer) msg.obj;
                handleNoiseDetectionResult(detectResult);
                break;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a username sign-in the screen switches to session mode and runs the check again by
        // session, which then skips the setup prompt because setupConfirm is now false.
        if (requestCode == REQ_LOGIN_WITH_USERNAME && resultCode == RESULT_OK) {
            isLogin = true;
            setupConfirm = false;
            checkVoicePwd();
        }
        // Reads EXTRA_AUTH_SID from the returned intent, which comes back from AuthWidgetActivity
        // after verification.
        if (requestCode == REQ_PWD_AUTHENTICATION && resultCode == RESULT_OK) {
            Intent intent = new Intent(VoiceCheckActivity.this, VoiceGuideActivity.class);
            intent.putExtra("EXTRA_AUTH_SID", data.getStringExtra("EXTRA_AUTH_SID"));
            startActivity(intent);
            finish();
        }
    }

    private void checkVoicePwd() {
        // Signed-in users are checked by their session value; others by the typed account with
        // type MERGE. An account-type conflict may later narrow that to USERNAME or PHONE.
        if (isLogin) {
            VoiceCheckCallback voiceCheckCallback = this.voiceCheckCallback;
            SapiAccountManager.getInstance().getAccountService().voiceCheck(voiceCheckCallback,
                    SapiAccountManager.getInstance().getSession("bduss"));
        } else {
            voiceCheckDTO = new VoiceCheckDTO();
            voiceCheckDTO.account = (editTextAccount.getText() != null ? editTextAccount.getText().toString() : "");
            voiceCheckDTO.accountType = VoiceCheckDTO.AccountType.MERGE;
            voiceCheck(voiceCheckDTO);
        }
    }

    private void handleNoiseDetectionResult(int detectResult) {
        // The detection loading dialog is dismissed before either branch, so it doesn't stay
        // behind the next screen or dialog.
        closeLoading();
        switch (detectResult) {
            case DETECT_RESULT_SILENT:
                Intent intent = new Intent(this, VoiceLoginActivity.class);
                intent.putExtra(EXTRA_UID, uid);
                startActivity(intent);
                finish();
                break;
            case DETECT_RESULT_NOISY:
                showNoisyDialog();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sapi_sdk_voice_activity_voice_check);
        // Tied to the main looper so that detector results, which may arrive on another thread,
        // are handled on the UI thread.
        uiHandler = new Handler(getMainLooper(), this);
        isLogin = SapiAccountManager.getInstance().isLogin();
        // A missing extra defaults to 0, which is USER_TYPE_NORMAL.
        userType = getIntent().getIntExtra(EXTRA_USER_TYPE, 0);
        uid = getIntent().getStringExtra(EXTRA_UID);
        setupViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running detection so its listener does not post to this screen after it is gone.
        if (noiseDetector != null) {
            noiseDetector.stop();
        }
        closeLoading();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.delete:
                editTextAccount.setText(null);
                break;
            case R.id.finish_voice_check:
                // Incomplete users skip the account check and go straight to noise detection.
                if (userType == USER_TYPE_INCOMPLETE) {
                    performNoiseDetection();
                } else {
                    checkVoicePwd();
                }
                break;
        }
    }

    /**
     * Only the most recently created loadingDialog is tracked, since each show method replaces the
     * field.
     */
    final void closeLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    final void performNoiseDetection() {
        showDetectionLoading();
        // A new detector is made for each run; its completion is relayed to uiHandler as
        // MSG_NOISE_DETECT_COMPLETED.
        noiseDetector = new NoiseDetector();
        noiseDetector.setListener(new NoiseDetector.NoiseDetectorListener() {
            @Override
            public void onComplete(int result) {
                Message.obtain(uiHandler, MSG_NOISE_DETECT_COMPLETED, result).sendToTarget();
            }
        });
        noiseDetector.start();
    }

    final void showConfirmDialog() {
        // No dialog is built while the activity is finishing, so nothing is attached to a window
        // that is going away.
        if (!isFinishing()) {
            final CustomAlertDialog dialog = new CustomAlertDialog(this);
            dialog.setCancelable(false);
            dialog.setBtnCount(2);
            dialog.setMessageText(getString(R.string.sapi_sdk_voice_account_conflict_msg));
            dialog.setNegativeBtn(getString(R.string.sapi_sdk_voice_account_type_merge), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // The negative button reruns the check with the same DTO as USERNAME type and
                    // the positive button as PHONE type; the typed account is kept.
                    voiceCheckDTO.accountType = VoiceCheckDTO.AccountType.USERNAME;
                    voiceCheck(voiceCheckDTO);
                }
            });
            dialog.setPositiveBtn(getString(R.string.sapi_sdk_voice_account_type_phone), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            voiceCheckDTO.accountType = VoiceCheckDTO.AccountType.PHONE;
                            voiceCheck(voiceCheckDTO);
                        }
                    }
            );
            dialog.show();
        }
    }

    private void showDetectionLoading() {
        if (!isFinishing()) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setMessage(R.string.sapi_sdk_voice_noise_detect_loading);
            loadingDialog.show();
        }
    }

    final void showLoading() {
        if (!isFinishing()) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.show();
        }
    }

    private void showNoisyDialog() {
        if (!isFinishing()) {
            final CustomAlertDialog dialog = new CustomAlertDialog(this);
            dialog.setCancelable(false);
            dialog.setBtnCount(2);
            // The negative button just closes this screen; the positive one goes on to voice login
            // despite the noise, passing the uid.
            dialog.setNegativeBtn("其他登录方式", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    finish();
                }
            });
            dialog.setPositiveBtn("继续", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            final Intent intent = new Intent(VoiceCheckActivity.this, VoiceLoginActivity.class);
                            intent.putExtra(EXTRA_UID, uid);
                            startActivity(intent);
                            finish();
                        }
                    }
            );
            dialog.setMessageText(getString(R.string.sapi_sdk_voice_device_is_noisy_msg));
            dialog.show();
        }
    }

    final void showVoicePwdGuideDialog(final VoiceCheckResult result) {
        if (!isFinishing()) {
            final CustomAlertDialog dialog = new CustomAlertDialog(this);
            dialog.setCancelable(false);
            dialog.setBtnCount(2);
            dialog.setMessageText(getString(R.string.sapi_sdk_voice_setup_password_msg));
            dialog.setNegativeBtn(getString(R.string.sapi_sdk_voice_setup_password_next), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    finish();
                }
            });
            dialog.setPositiveBtn(getString(R.string.sapi_sdk_voice_setup_password_now)
                    , new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // The direct path is used only when the session is signed in and its
                            // uid matches the checked account; otherwise the user must first sign
                            // in with the typed account name.
                            if (isLogin && SapiAccountManager.getInstance().getSession("uid").equals
                                    (result.uid)) {
                                // When the server asks for verification, AuthWidgetActivity gets
                                // the session value and auth token, and its result comes back as
                                // REQ_PWD_AUTHENTICATION.
                                if (result.needVerify) {
                                    Intent intent = new Intent(VoiceCheckActivity.this, AuthWidgetActivity.class);
                                    intent.putExtra("EXTRA_BDUSS", SapiAccountManager.getInstance()
                                            .getSession("bduss"));
                                    intent.putExtra("EXTRA_AUTH_TOKEN", result.authToken);
                                    startActivityForResult(intent, REQ_PWD_AUTHENTICATION);
                                } else {
                                    Intent intent = new Intent(VoiceCheckActivity.this, VoiceGuideActivity.class);
                                    intent.putExtra("EXTRA_AUTH_SID", result.authSid);
                                    startActivity(intent);
                                finish();
                                }
                            } else {
                                final Intent intent = new Intent(VoiceCheckActivity.this, LoginWithUsernameActivity
                                        .class);
                                // Prefills the sign-in screen with the account that was checked; a
                                // successful sign-in returns through REQ_LOGIN_WITH_USERNAME.
                                intent.putExtra("EXTRA_USERNAME", voiceCheckDTO.account);
                                startActivityForResult(intent, REQ_LOGIN_WITH_USERNAME);
                            }
                        }
                    }
            );
            dialog.show();
        }
    }

    final void voiceCheck(VoiceCheckDTO dto) {
        VoiceCheckCallback voiceCheckCallback = this.voiceCheckCallback;
        SapiAccountManager.getInstance().getAccountService().voiceCheck(voiceCheckCallback, dto);
    }

    /**
     * onStart and onFinish bracket each request with the loading dialog; the three error callbacks
     * only show a toast of the message and code, such as "msg(12)", and leave the screen open.
     */
    private VoiceCheckCallback voiceCheckCallback = new VoiceCheckCallback() {
        @Override
        public void onAccountTypeConflict(VoiceCheckResult result) {
            // The user's choice in this dialog reissues the request on voiceCheckDTO, so it relies
            // on the typed-account path having built it.
            showConfirmDialog();
        }

        @Override
        public void onBdussExpired(VoiceCheckResult result) {
            Toast.makeText(VoiceCheckActivity.this, String.format("%s(%d)", result.getResultMsg(), result
                    .getResultCode()), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFailure(VoiceCheckResult result) {
            Toast.makeText(VoiceCheckActivity.this, String.format("%s(%d)", result.getResultMsg(), result
                    .getResultCode()), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFinish() {
            closeLoading();
        }

        @Override
        public void onIncompleteUser(VoiceCheckResult result) {
            Toast.makeText(VoiceCheckActivity.this, String.format("%s(%d)", result.getResultMsg(), result
                    .getResultCode()), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onStart() {
            showLoading();
        }

        @Override
        public void onSuccess(VoiceCheckResult result) {
            uid = result.uid;
            // A result marked as sign-up goes through noise detection, then voice login with the
            // uid stored just above; any other result leads toward voice-password setup.
            if (result.signUp) {
                performNoiseDetection();
            } else {
                if (setupConfirm) {
                    showVoicePwdGuideDialog(result);
                } else {
                    final Intent intent = new Intent(VoiceCheckActivity.this, VoiceGuideActivity.class);
                    intent.putExtra("EXTRA_AUTH_SID", result.authSid);
                    startActivity(intent);
                    finish();
                }
            }
        }
    };

    @Override
    protected void onLeftBtnClick() {
        super.onLeftBtnClick();
        finish();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    protected void setupViews() {
        super.setupViews();

        // Sets the visibility of the two title-bar buttons; the left one closes the screen in
        // onLeftBtnClick.
        setBtnVisibility(View.VISIBLE, View.INVISIBLE);
        setTitleText(R.string.sapi_sdk_voice_check_title);

        final ViewSwitcher switcher = (ViewSwitcher) findViewById(R.id.voice_check_switcher);

        editTextAccount = (AutoCompleteTextView) findViewById(R.id.username);
        editTextAccount.addTextChangedListener(this);
        btnClearAccount = findViewById(R.id.delete);
        btnClearAccount.setOnClickListener(this);

        final TextView textViewDisplayName = (TextView) findViewById(R.id.nickname);
        btnFinish = findViewById(R.id.finish_voice_check);
        btnFinish.setOnClickListener(this);

        // Child 1 is the display-name view, used for signed-in or incomplete users, so finish is
        // enabled at once. Child 0 is the account input, where finish waits for text through
        // afterTextChanged.
        if (isLogin || userType == USER_TYPE_INCOMPLETE) {
            switcher.setDisplayedChild(1);

            if (userType == USER_TYPE_INCOMPLETE) {
                // Incomplete users have no display name to show, so the whole nickname row is
                // hidden.
                findViewById(R.id.nickname_layout).setVisibility(View.GONE);
            } else {
                textViewDisplayName.setText(SapiAccountManager.getInstance().getSession("displayname"));
            }
            btnFinish.setEnabled(true);
        } else {
            switcher.setDisplayedChild(0);
            btnFinish.setEnabled(false);
        }
    }
}
