/*
 * Guides a logged-in user through three recorded voice enrollment steps and then submits the
 * collected voice data for registration. onCreate configures a SpeakerRecognizer, shows the digits
 * for step 0 through resetRecognizer and starts a noise check whose result returns through
 * uiHandler to handleMessage. Holding btn_next records the current step in onTouch, and
 * onRecordFinish opens an upload dialog. onUploadSignUpAudioFinish then advances
 * currentSignUpIndex and prepares the next step, or calls voiceReg after the last one. All
 * progress dialogs share the single loadingDialog slot, and closeLoading dismisses whichever one
 * is current.
 */
package com.baidu.sapi2.activity;

import com.baidu.k12edu.R;

import android.app.Activity;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.TitleActivity;
import com.baidu.sapi2.callback.SapiCallback;
import com.baidu.sapi2.result.VoiceRegResult;
import com.baidu.sapi2.utils.L;
import com.baidu.sapi2.utils.SapiUtils;
import com.baidu.sapi2.view.CustomAlertDialog;
import com.baidu.sapi2.view.LoadingDialog;
import com.baidu.sapi2.view.ViewUtility;
import com.baidu.speech.speakerrecognition.SpeakerRecognizer;
import com.baidu.speech.speakerrecognition.SpeakerRecognizerListener;
import com.baidu.speech.speakerrecognition.publicutility.NoiseDetector;
import com.baidu.speech.speakerrecognition.publicutility.NoiseDetector.NoiseDetectorListener;
import com.baidu.speech.speakerrecognition.publicutility.RecognitionResult;

/**
 * Implements Handler.Callback so the noise detector's result is processed in handleMessage on the
 * main looper, and OnTouchListener to drive the press-and-hold record button.
 */
public class VoiceSetupNewActivity extends TitleActivity implements Handler.Callback, View.OnTouchListener {

    /**
     * Status values reported by NoiseDetector.onComplete and mapped in handleNoiseDetectionResult;
     * any other value only closes the check dialog.
     */
    private static final int DETECT_RESULT_SILENT = 0;

    private static final int DETECT_RESULT_NOISY = 1;

    private static final int MSG_NOISE_DETECT_COMPLETED = 1001;

    /**
     * Intent extra whose value is passed unchanged to voiceReg as the auth sid.
     */
    public static final String EXTRA_AUTH_SID = "extra_auth_sid";

    /**
     * Zero-based enrollment step (0 to 2): passed to startRecording, incremented on each
     * successful upload, reset by resetRecognizer and used by the quit dialog to count finished
     * steps.
     */
    int currentSignUpIndex = 0;

    private Button btNext;

    /**
     * Shown during a press only after the finger slides off the button; btnMoveView is shown while
     * the finger stays on it.
     */
    private View btnUpView;

    private View btnMoveView;

    Handler uiHandler;

    private SpeakerRecognizer speakerRecognizer;

    private ImageView progressIndicator;

    /**
     * Set when the finger leaves the button or the gesture is cancelled; read and cleared on
     * release to choose cancelRecording over stopRecording.
     */
    private boolean cancelRecording;

    /**
     * True from ACTION_DOWN until the finger first leaves the button, so the leave handling runs
     * once per press.
     */
    private boolean isMoveEvent;

    private LoadingDialog loadingDialog;

    private String authSid;

    /**
     * The container, digit and stub arrays are indexed by digit position, which limits a step's
     * text to 10 digits; numImages is indexed by digit value instead.
     */
    private int[] vgNums = new int[] { R.id.vg0, R.id.vg1, R.id.vg2, R.id.vg3, R.id.vg4, R.id.vg5, R.id.vg6, R.id.vg7,
            R.id.vg8, R.id.vg9 };

    private int[] stubViews = new int[] { R.id.stub0, R.id.stub1, R.id.stub2, R.id.stub3, R.id.stub4, R.id.stub5,
            R.id.stub6, R.id.stub7, R.id.stub8, R.id.stub9 };

    int[] numViews = new int[] { R.id.iv0, R.id.iv1, R.id.iv2, R.id.iv3, R.id.iv4, R.id.iv5, R.id.iv6, R.id.iv7,
            R.id.iv8, R.id.iv9 };

    private int[] numImages = new int[] { R.drawable.pass_num_0, R.drawable.pass_num_1, R.drawable.pass_num_2,
            R.drawable.pass_num_3, R.drawable.pass_num_4, R.drawable.pass_num_5, R.drawable.pass_num_6,
            R.drawable.pass_num_7, R.drawable.pass_num_8, R.drawable.pass_num_9 };

    /**
     * Digit (0–9, default 7) whose positions get a stub overlay and are skipped when coloring a
     * failed attempt.
     */
    int voiceCode = 7;

    String signUpString;

    /**
     * Shared by every filter built in this class and reset before each use, so an earlier scale
     * never carries into a new filter.
     */
    ColorMatrix colorMatrix = new ColorMatrix();

    public static final String EXTRA_VOICE_NUM = "extra_voice_num";

    private SpeakerRecognizerListener speakerRecognizerListener = new SpeakerRecognizerListener() {

        @Override
        public void onError(SpeakerRecognizer recognizer, RecognitionResult errorResult) {

            // Only logs and closes the dialog; currentSignUpIndex is unchanged, so the user can
            // record the same step again.
            L.e("onError:" + errorResult);
            closeLoading();
        }

        @Override
        public void onUploadSignUpAudioFinish(SpeakerRecognizer recognizer, int step, RecognitionResult result) {

            // Dismisses the upload dialog opened in onRecordFinish before any outcome is shown.
            closeLoading();

            switch (result.errorCode) {
                case 0:
                    currentSignUpIndex++;
                    // Step 2 is the third upload, so registration follows; otherwise the toast
                    // names the next step 1-based, e.g. step 0 done shows 2.
                    if (step == 2) {
                        voiceReg();
                    } else {
                        ViewUtility.showToast(VoiceSetupNewActivity.this, getResources().getDrawable(
                                R.drawable.sapi2_alert_success),
                                getString(R.string.sapi_sdk_voice_toast_upload), getString(
                                        R.string.sapi_sdk_voice_input_step_pattern, step + 2));
                        prepareSignUpStep(currentSignUpIndex);
                    }
                    break;
                // Only this code colors the digits; the index is not advanced, and the colors stay
                // until prepareSignUpStep resets the filters for the retry.
                case -3009:
                    ViewUtility.showToast(VoiceSetupNewActivity.this, getResources().getDrawable(
                            R.drawable.sapi2_alert_fail), getString(R.string.sapi_sdk_voice_toast_upload_fail),
                            getString(R.string.sapi_sdk_voice_code_error));
                    // Mark each digit red or green depending on whether it was recognized correctly
                    for (int i = 0; i < signUpString.length(); i++) {
                        int signUp = Integer.parseInt("" + signUpString.charAt(i));
                        if (signUp != voiceCode) {
                            // -1 never equals a digit, so a resultText that is shorter or has a
                            // non-digit at this position colors the digit red. Example: expected
                            // "3572" with voiceCode 7 and result "3472" gives green, red, skipped,
                            // green.
                            int spokenDigit = -1;
                            ImageView iv = (ImageView) findViewById(numViews[i]);
                            try {
                                spokenDigit = Integer.parseInt("" + result.resultText.charAt(i));
                            } catch (Exception e) {
                                L.e(e);
                            }
                            if (signUp != spokenDigit) {
                                colorMatrix.reset();
                                colorMatrix.setScale(0xff, 0x0, 0x0, 1);
                                iv.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
                            } else {
                                colorMatrix.reset();
                                colorMatrix.setScale(0x0, 0xff, 0x0, 1);
                                iv.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
                            }
                        }
                    }
                    break;
                case -3007:
                    ViewUtility.showToast(VoiceSetupNewActivity.this, getResources().getDrawable(
                            R.drawable.sapi2_alert_fail), getString(R.string.sapi_sdk_voice_toast_upload_fail),
                            getString(R.string.sapi_sdk_voice_noise_loud));
                    break;
                case 2101:
                    ViewUtility.showToast(VoiceSetupNewActivity.this, getResources().getDrawable(
                            R.drawable.sapi2_alert_fail), getString(R.string.sapi_sdk_voice_toast_upload_fail),
                            getString(R.string.sapi_sdk_network_error_tip));
                    break;
                // Unlisted codes put the raw error code into the message so it stays visible to
                // the user.
                default:
                    ViewUtility.showToast(VoiceSetupNewActivity.this, getResources().getDrawable(
                            R.drawable.sapi2_alert_fail), getString(R.string.sapi_sdk_voice_toast_upload_fail),
                            getString(R.string.sapi_sdk_voice_upload_other_error, result.errorCode));
                    break;
            }
        }

        @Override
        public void onVerifyStart(SpeakerRecognizer recognizer) {

        }

        @Override
        public void onVerifyComplete(SpeakerRecognizer recognizer, boolean verifyResult, RecognitionResult result) {

        }

        @Override
        public void onUploadSignUpAudioStart(SpeakerRecognizer recognizer, int step) {

        }

        @Override
        public void onRecordStart(SpeakerRecognizer recognizer) {

        }

        @Override
        public void onRecordFinish(SpeakerRecognizer recognizer) {

            // Without a network the recording is cancelled before upload and no loading dialog
            // opens; otherwise the dialog stays until onUploadSignUpAudioFinish or onError closes
            // it.
            if (!SapiUtils.hasActiveNetwork(VoiceSetupNewActivity.this)) {
                recognizer.cancelRecording();
                ViewUtility.showToast(VoiceSetupNewActivity.this, getResources().getDrawable(
                        R.drawable.sapi2_alert_fail), getString(R.string.sapi_sdk_voice_toast_upload_fail),
                        getString(R.string.sapi_sdk_network_error_tip));
            } else {
                showUploadLoading();
            }
        }

        @Override
        public void onCancel(SpeakerRecognizer recognizer) {

        }

    };

    /**
     * Does nothing when no dialog was created or it is already dismissed; onDestroy also calls it.
     */
    final void closeLoading() {

        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
    }

    /**
     * A silent result just removes the environment check dialog, and a noisy one leaves the user
     * only the choice to quit.
     */
    private void handleNoiseDetectionResult(int status) {

        closeLoading();

        switch (status) {
            case DETECT_RESULT_SILENT:
                break;
            case DETECT_RESULT_NOISY:
                showNoisyDialog();
                break;
        }
    }

    /**
     * The result is handed to uiHandler as a message carrying a boxed Integer, so uiHandler must
     * exist before this runs, as onCreate ensures.
     */
    private void noiseDetect() {
        showCheckEnvironmentLoading();
        NoiseDetector noiseDetector = new NoiseDetector();
        noiseDetector.setListener(new NoiseDetectorListener() {
            @Override
            public void onComplete(int status) {
                Message.obtain(uiHandler, MSG_NOISE_DETECT_COMPLETED, Integer.valueOf(status)).sendToTarget();
            }
        });
        noiseDetector.start();
    }

    /**
     * Fills the digit slots from the recognizer's text for this step. Each digit's filter is
     * cleared, removing red or green from a failed attempt. Stubs over voiceCode digits get alpha
     * 0.6 + 0.2 × step, so 0.6, 0.8 and 1.0 for steps 0–2. Slots beyond the text length are
     * hidden, and a step outside 0–2 leaves the progress image unchanged.
     */
    final void prepareSignUpStep(int step) {
        signUpString = speakerRecognizer.getSignUpText(step);
        int i;
        for (i = 0; i < signUpString.length(); i++) {
            int signUp = Integer.parseInt("" + signUpString.charAt(i));
            ViewGroup vg = (ViewGroup) findViewById(vgNums[i]);
            ImageView iv = (ImageView) findViewById(numViews[i]);
            ImageView stub = (ImageView) findViewById(stubViews[i]);
            vg.setVisibility(View.VISIBLE);
            colorMatrix.reset();
            iv.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
            iv.setImageResource(numImages[signUp]);
            stub.setVisibility(View.INVISIBLE);
            if (signUp == voiceCode) {
                stub.setVisibility(View.VISIBLE);
                colorMatrix.reset();
                colorMatrix.setScale(1, 1, 1, 0.6f + 0.2f * step);
                stub.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
            }
        }
        // Uses GONE rather than INVISIBLE so the remaining digits close up without gaps.
        for (i = signUpString.length(); i < 10; i++) {
            ViewGroup vg = (ViewGroup) findViewById(vgNums[i]);
            vg.setVisibility(View.GONE);
        }
        switch (step) {
            case 0:
                progressIndicator.setImageResource(R.drawable.sapi2_voice_step_1);
                break;
            case 1:
                progressIndicator.setImageResource(R.drawable.sapi2_voice_step_2);
                break;
            case 2:
                progressIndicator.setImageResource(R.drawable.sapi2_voice_step_3);
                break;
            default:
                break;
        }
    }

    /**
     * Discards all uploaded samples and restarts the session before reading step 0's text. It runs
     * at startup and from the failure dialog's reset button.
     */
    final void resetRecognizer() {
        this.currentSignUpIndex = 0;
        this.speakerRecognizer.clearSignUpData();
        this.speakerRecognizer.startSession();
        prepareSignUpStep(this.currentSignUpIndex);
    }

    /**
     * Each show method replaces the loadingDialog reference and is skipped while the activity is
     * finishing.
     */
    private void showCheckEnvironmentLoading() {

        if (!isFinishing()) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setCancelable(false);
            loadingDialog.setMessage(getString(R.string.sapi_sdk_loading_environment));
            loadingDialog.show();
        }
    }

    /**
     * Reset restarts enrollment at step 0 with cleared data; retry calls voiceReg again with the
     * voice data the recognizer still holds.
     */
    final void showFailureDialog(final String message) {

        if (!isFinishing()) {
            final CustomAlertDialog dialog = new CustomAlertDialog(this);
            dialog.setCancelable(false);
            dialog.setMessageText(message);
            dialog.setBtnCount(2);
            dialog.setNegativeBtn(getString(R.string.sapi_sdk_voice_reset), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    resetRecognizer();
                }
            });
            dialog.setPositiveBtn(getString(R.string.common_retry), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    voiceReg();
                }
            });
            dialog.show();
        }

    }

    private void showNoisyDialog() {

        if (!isFinishing()) {
            final CustomAlertDialog dialog = new CustomAlertDialog(this);
            dialog.setCancelable(false);
            dialog.setBtnCount(1);
            dialog.setNeutralBtn(getString(R.string.sapi_sdk_voice_quit), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    finish();
                }
            });
            dialog.setMessageText(getString(R.string.sapi_sdk_voice_noisy_environment));
            dialog.show();
        }
    }

    /**
     * Asks only once at least one step is uploaded, passing finished and remaining counts, e.g.
     * index 1 gives 1 and 2; with nothing uploaded it finishes at once.
     */
    private void showQuitConfirmDialog() {

        if (!isFinishing() && currentSignUpIndex > 0) {
            final CustomAlertDialog dialog = new CustomAlertDialog(this);
            dialog.setCancelable(false);
            dialog.setMessageText(getString(R.string.sapi_sdk_voice_quit_dialog_pattern, currentSignUpIndex,
                    3 - currentSignUpIndex));
            dialog.setNegativeBtn(getString(R.string.sapi_sdk_voice_quit_dialog_ok), new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.dismiss();
                    finish();
                }
            });
            dialog.setPositiveBtn(getString(R.string.sapi_sdk_voice_quit_dialog_cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            finish();
        }
    }

    final void showRegLoading() {

        if (!isFinishing()) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setCancelable(false);
            loadingDialog.setMessage(getString(R.string.sapi_sdk_voice_loading_reg));
            loadingDialog.show();
        }
    }

    final void showUploadLoading() {

        if (!isFinishing()) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setCancelable(false);
            loadingDialog.setMessage(getString(R.string.sapi_sdk_loading_upload));
            loadingDialog.show();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_NOISE_DETECT_COMPLETED:
                handleNoiseDetectionResult((Integer)msg.obj);
                break;
            default:
                break;
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sapi_sdk_activity_voice_setup);
        authSid = getIntent().getStringExtra(EXTRA_AUTH_SID);
        // Out-of-range values fall back to the default, e.g. 12 becomes 7.
        voiceCode = getIntent().getIntExtra(EXTRA_VOICE_NUM, 7);
        if (voiceCode > 9 || voiceCode < 0) {
            voiceCode = 7;
        }
        // The recognizer is created before the login check, so onDestroy's release applies even
        // when the activity finishes right away.
        speakerRecognizer = SpeakerRecognizer.create(getApplicationContext(), speakerRecognizerListener);
        speakerRecognizer.setProductId(SapiAccountManager.getInstance().getSapiConfiguration().productLineId);
        speakerRecognizer.setVoiceCode(voiceCode);
        if (!SapiAccountManager.getInstance().isLogin()) {
            finish();
        } else {
            speakerRecognizer.setUid(SapiAccountManager.getInstance().getSession("uid"));
            // Views must exist before resetRecognizer, because prepareSignUpStep uses
            // progressIndicator, and the handler must exist before noiseDetect posts to it.
            uiHandler = new Handler(getMainLooper(), this);
            setupViews();
            resetRecognizer();
            noiseDetect();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SpeakerRecognizer.release();
        // Dismisses any progress dialog still open as the activity is destroyed.
        closeLoading();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and goes through the same quit confirmation as the title's left
        // button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showQuitConfirmDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onLeftBtnClick() {
        super.onLeftBtnClick();
        showQuitConfirmDialog();
    }

    /**
     * Returns false so the button still receives its normal touch handling after recording starts,
     * stops or is cancelled here.
     */
    @Override
    public boolean onTouch(View v, final MotionEvent event) {
        if (v.getId() == R.id.btn_next) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isMoveEvent = true;
                    btnMoveView.setVisibility(View.VISIBLE);
                    btnUpView.setVisibility(View.INVISIBLE);
                    speakerRecognizer.startRecording(currentSignUpIndex);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (isMoveEvent) {
                        Rect mRect = new Rect();
                        btNext.getGlobalVisibleRect(mRect);
                        // The raw pointer position is tested against the button's global visible
                        // rectangle; leaving it marks the press for cancellation but lets
                        // recording continue until release.
                        if (!mRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                            btnMoveView.setVisibility(View.INVISIBLE);
                            btnUpView.setVisibility(View.VISIBLE);
                            isMoveEvent = false;
                            cancelRecording = true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // A cancelled gesture discards the recording like a release off the button.
                    cancelRecording = true;
                case MotionEvent.ACTION_UP:
                    btnMoveView.setVisibility(View.INVISIBLE);
                    btnUpView.setVisibility(View.INVISIBLE);
                    if (this.cancelRecording) {
                        this.speakerRecognizer.cancelRecording();
                    } else {
                        this.speakerRecognizer.stopRecording();
                    }
                    // Cleared so the next press starts out as a normal recording.
                    this.cancelRecording = false;
                    break;
            }
        }
        return false;
    }

    @Override
    public void setupViews() {
        super.setupViews();
        setBtnVisibility(View.VISIBLE, View.INVISIBLE);
        setTitleText(R.string.sapi_sdk_voice_title);
        progressIndicator = (ImageView) findViewById(R.id.progress_indicator);
        progressIndicator.setImageResource(R.drawable.sapi2_voice_step_1);
        btNext = (Button) findViewById(R.id.btn_next);
        btNext.setOnTouchListener(this);
        btnUpView = findViewById(R.id.btnLongUp);
        btnUpView.setVisibility(View.INVISIBLE);
        btnMoveView = findViewById(R.id.btnLongMove);
        btnMoveView.setVisibility(View.INVISIBLE);
    }

    /**
     * Submits the recognizer's voice data with the bduss session and the auth sid. onStart and
     * onFinish open and close the registration dialog. Success returns RESULT_OK and finishes,
     * while failure offers reset or retry with a message like "msg(5)".
     */
    public void voiceReg() {

        SapiAccountManager.getInstance().getAccountService().voiceReg(new SapiCallback<VoiceRegResult>() {
            @Override
            public void onSuccess(VoiceRegResult result) {
                ViewUtility.showToast(VoiceSetupNewActivity.this, getResources().getDrawable(
                                R.drawable.sapi2_alert_success),
                        null, getString(R.string.sapi_sdk_voice_toast_enable_success));
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(VoiceRegResult result) {

                showFailureDialog(String.format("%s(%d)", result.getResultMsg(), result.getResultCode()));
            }

            @Override
            public void onStart() {

                showRegLoading();
            }

            @Override
            public void onFinish() {

                closeLoading();
            }

        }, speakerRecognizer.getVoiceData(), SapiAccountManager.getInstance().getSession("bduss"), authSid, false);
    }
}
