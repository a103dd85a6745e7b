/*
 * Runs a three-sample voiceprint enrollment. The user holds a record button to capture each
 * prompted phrase, the speaker recognizer uploads it, and after the third accepted sample the
 * collected sign-up data goes to the account service for registration. Touches on the record
 * button start recording on press and stop it on release; sliding up past a threshold or a
 * cancelled gesture discards the sample instead. The recognizer listener advances
 * currentSignUpIndex on each accepted upload and refreshes the prompt and progress image through
 * prepareSignUpStep, while one shared loadingDialog field serves both the upload and registration
 * spinners.
 */
package com.baidu.sapi2.activity;

import com.baidu.k12edu.R;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.baidu.speech.speakerrecognition.publicutility.RecognitionResult;

/**
 * 声纹设置页面
 */
public class VoiceSetupActivity extends TitleActivity implements View.OnTouchListener {

    /**
     * Passed unchanged to voiceReg.
     */
    public static final String EXTRA_AUTH_SID = "EXTRA_AUTH_SID";

    /**
     * User id for the recognizer in ACTION_REG mode; if it is empty, the activity is finished.
     */
    public static final String EXTRA_CUID = "EXTRA_CUID";

    /**
     * Chooses ACTION_SETUP or ACTION_REG; when absent, onCreate reads 0, which is ACTION_SETUP.
     */
    public static final String EXTRA_ACTION_TYPE = "EXTRA_ACTION_TYPE";

    /**
     * Setup mode requires a login, takes the recognizer user id from the session uid and passes
     * false as voiceReg's last argument.
     */
    public static final int ACTION_SETUP = 0;

    /**
     * Registration mode takes the user id from EXTRA_CUID; any action type other than ACTION_SETUP
     * passes true to voiceReg.
     */
    public static final int ACTION_REG = 1;

    /**
     * 手势移动的最小距离
     */
    private static final int FLING_MIN_DISTANCE = 100;

    /**
     * 录音按钮上的提示标签
     */
    private TextView btnRecordingLabel;

    /**
     * 松开取消录音提示按钮
     */
    private View btnUpView;

    /**
     * 上移提示取消按钮
     */
    private View btnMoveView;

    /**
     * Y轴坐标
     */
    private float yCoordinate = 0.0f;

    /**
     * 判断是否需要判断上移还是松开取消录音功能
     */
    private boolean isMoveEvent = false;

    /**
     * 是否取消录音
     */
    private boolean cancelRecording = false;

    private int actionType;

    private String authSid;

    /**
     * Singleton fetched in onCreate and released in onDestroy.
     */
    private SpeakerRecognizer speakerRecognizer;

    /**
     * 声音触发的监听器对象
     */
    private SpeakerRecognizerListener recognizerListener;

    private ImageView progressIndicator;

    private TextView signUpText;

    /**
     * Replaced by each showUploadLoading or showRegLoading call, so closeLoading only dismisses
     * the most recent spinner.
     */
    private LoadingDialog loadingDialog;

    /**
     * Count of accepted samples, which is also the zero-based index of the phrase to record next.
     */
    int currentSignUpIndex = 0;

    /**
     * Builds the listener here so it already exists when onCreate hands it to
     * SpeakerRecognizer.getInstance.
     */
    public VoiceSetupActivity() {
        this.recognizerListener = new SpeakerRecognizerListener() {
            @Override
            public void onError(final SpeakerRecognizer recognizer, RecognitionResult recognitionResult) {
                // Errors only log and close the spinner; currentSignUpIndex is unchanged, so the
                // user records the same step again.
                L.e("onError: " + recognitionResult.errorCode);
                closeLoading();
            }

            @Override
            public void onUploadSignUpAudioStart(SpeakerRecognizer recognizer, int index) {
            }

            @Override
            public void onUploadSignUpAudioFinish(SpeakerRecognizer recognizer, int index, RecognitionResult rr) {
                // Closes the upload spinner opened in onRecordFinish before any result handling.
                closeLoading();
                switch (rr.errorCode) {
                case 0:
                    // Incremented before branching, so prepareSignUpStep below shows the next
                    // phrase.
                    currentSignUpIndex++;
                    // Index 2 is the third sample, so registration starts instead of a progress
                    // toast.
                    if (index == 2) {
                        voiceReg();
                    } else {
                        // The tip is formatted with index + 2; after sample index 0 it shows 2,
                        // the number of the next sample.
                        ViewUtility.showToast(VoiceSetupActivity.this,
                                getResources().getDrawable(R.drawable.bdsapi_success_icon),
                                getString(R.string.bdsapi_title_voice_sign_up_success),
                                getString(R.string.bdsapi_voice_sign_up_time_tips, (index + 2)));
                        prepareSignUpStep(currentSignUpIndex);
                    }
                    break;
                // Recognized failure codes get their own messages; no failure branch advances
                // currentSignUpIndex.
                case -3009:
                    ViewUtility.showToast(VoiceSetupActivity.this,
                            getResources().getDrawable(R.drawable.bdsapi_error_icon),
                            getString(R.string.bdsapi_title_voice_sign_up_failed),
                            getString(2131100084));
                    break;
                case -3007:
                    ViewUtility.showToast(VoiceSetupActivity.this,
                            getResources().getDrawable(R.drawable.bdsapi_error_icon),
                            getString(R.string.bdsapi_title_voice_sign_up_failed),
                            getString(2131100086));
                    break;
                case 2101:
                    ViewUtility.showToast(VoiceSetupActivity.this,
                            getResources().getDrawable(R.drawable.bdsapi_error_icon),
                            getString(R.string.bdsapi_title_voice_sign_up_failed),
                            getString(R.string.bdsapi_errorcode_2101));
                    break;
                // Any other code shows the generic message with the raw code formatted in.
                default:
                    ViewUtility.showToast(VoiceSetupActivity.this,
                            getResources().getDrawable(R.drawable.bdsapi_error_icon),
                            getString(R.string.bdsapi_title_voice_sign_up_failed),
                            getString(R.string.bdsapi_errorcode_unknown, rr.errorCode));
                    break;
                }
            }

            @Override
            public void onVerifyStart(SpeakerRecognizer recognizer) {
            }

            @Override
            public void onVerifyComplete(SpeakerRecognizer recognizer, boolean passed, RecognitionResult result) {
            }

            @Override
            public void onRecordStart(SpeakerRecognizer recognizer) {
            }

            @Override
            public void onRecordFinish(SpeakerRecognizer recognizer) {
                // Without a network the sample is cancelled rather than uploaded, and the same
                // message as code 2101 is shown.
                if (!SapiUtils.hasActiveNetwork(VoiceSetupActivity.this)) {
                    recognizer.cancelRecord();
                    ViewUtility.showToast(VoiceSetupActivity.this,
                            getResources().getDrawable(R.drawable.bdsapi_error_icon),
                            getString(R.string.bdsapi_title_voice_sign_up_failed),
                            getString(R.string.bdsapi_errorcode_2101));
                } else {
                    // Stays open until onUploadSignUpAudioFinish or onError calls closeLoading.
                    showUploadLoading();
                }
            }

            @Override
            public void onCancel(SpeakerRecognizer recognizer) {
            }
        };
    }

    final void closeLoading() {
        // Null until the first spinner is created.
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * Shows the phrase for the given step and its progress image. An even-length phrase is split
     * in half with a space, so "abcdef" becomes "abc def"; odd-length or empty text is shown as
     * is. Indexes 0 to 2 pick images 1 to 3, and any other index leaves the image unchanged.
     */
    final void prepareSignUpStep(int index) {
        String text = speakerRecognizer.getSignUpText(index);
        if (!TextUtils.isEmpty(text) && text.length() % 2 == 0) {
            String prefix = text.substring(0, text.length() / 2);
            String suffix = text.substring(text.length() / 2, text.length());
            text = prefix + " " + suffix;
        }
        signUpText.setText(text);
        switch (index) {
        case 0:
            progressIndicator.setImageResource(R.drawable.bdsapi_progess_1);
            break;
        case 1:
            progressIndicator.setImageResource(R.drawable.bdsapi_progess_2);
            break;
        case 2:
            progressIndicator.setImageResource(R.drawable.bdsapi_progess_3);
            break;
        default:
            break;
        }
    }

    /**
     * Restarts enrollment. It clears the recognizer's state and recorded samples and shows step 0.
     * onCreate and the failure dialog's negative button call it.
     */
    final void resetRecognizer() {
        currentSignUpIndex = 0;
        speakerRecognizer.resetState();
        speakerRecognizer.clearSignUpData();
        prepareSignUpStep(currentSignUpIndex);
    }

    /**
     * Not cancelable, so the user must choose. The negative button discards all samples and
     * restarts, and the positive button retries voiceReg with the sign-up data already collected.
     * Nothing is shown once the activity is finishing.
     */
    final void showFailureDialog(String message) {
        if (isFinishing()) {
            return;
        }
        final CustomAlertDialog dialog = new CustomAlertDialog(VoiceSetupActivity.this);
        dialog.setCancelable(false);
        dialog.setMessageText(message);
        dialog.setBtnCount(2);
        dialog.setNegativeBtn(getString(2131100071), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                resetRecognizer();
            }
        });
        dialog.setPositiveBtn(getString(R.string.bdsapi_voice_retry), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                voiceReg();
            }
        });
        dialog.show();
    }

    private void showQuitConfirmDialog() {
        // Asks only after at least one accepted sample. The message gets the done and remaining
        // counts out of three, so index 1 formats 1 and 2. Otherwise the activity closes at once.
        if (!isFinishing() && currentSignUpIndex > 0) {
            final CustomAlertDialog dialog = new CustomAlertDialog(VoiceSetupActivity.this);
            dialog.setCancelable(false);
            dialog.setMessageText(getString(R.string.bdsapi_voice_quit_sign_up,
                    currentSignUpIndex, (3 - currentSignUpIndex)));
            dialog.setNegativeBtn(getString(R.string.bdsapi_voice_quit_sign_up_quit), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    finish();
                }
            });
            dialog.setPositiveBtn(getString(R.string.bdsapi_voice_quit_sign_up_continue), new View.OnClickListener() {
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

    /**
     * Overwrites loadingDialog, so a later closeLoading dismisses this registration spinner.
     */
    final void showRegLoading() {
        if (isFinishing()) {
            return;
        }

        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.setMessage(getString(R.string.bdsapi_voice_registering));
        loadingDialog.show();
    }

    final void showUploadLoading() {
        if (isFinishing()) {
            return;
        }

        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.setMessage(getString(R.string.bdsapi_upload_voice_data));
        loadingDialog.show();
    }

    final void voiceReg() {
        // onStart opens the registration spinner and onFinish closes it. The request carries the
        // recognizer's sign-up data, the session bduss, authSid and the action-type flag.
        SapiAccountManager.getInstance().getAccountService().voiceReg(new SapiCallback<VoiceRegResult>() {
            @Override
            public void onFailure(VoiceRegResult voiceRegResult) {
                // Formats the result message followed by the code in parentheses, such as
                // "failed(5)".
                showFailureDialog(String.format("%s(%d)", voiceRegResult.getResultMsg(), voiceRegResult.getResultCode()));
            }

            @Override
            public void onFinish() {
                closeLoading();
            }

            @Override
            public void onStart() {
                showRegLoading();
            }

            @Override
            public void onSuccess(VoiceRegResult voiceRegResult) {
                ViewUtility.showToast(VoiceSetupActivity.this,
                        getResources().getDrawable(R.drawable.bdsapi_success_icon),
                        null, getString(2131100061));
                // Only the success path sets RESULT_OK for the caller.
                setResult(Activity.RESULT_OK);
                finish();
            }
        }, speakerRecognizer.getSignUpData(), SapiAccountManager.getInstance().getSession("bduss"),
                authSid, actionType != ACTION_SETUP);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bdsapi_activity_voice_setup);

        Intent intent = getIntent();
        actionType = intent.getIntExtra(EXTRA_ACTION_TYPE, 0);
        authSid = intent.getStringExtra(EXTRA_AUTH_SID);
        String cuid = intent.getStringExtra(EXTRA_CUID);

        // Hands over the listener built in the constructor, so upload and record callbacks reach
        // this activity.
        speakerRecognizer = SpeakerRecognizer.getInstance(getApplicationContext(), recognizerListener);
        speakerRecognizer.setProductId("2048");

        // Setup mode needs a logged-in session and uses its uid as the recognizer user id.
        if (actionType == ACTION_SETUP) {
            if (!SapiAccountManager.getInstance().isLogin()) {
                finish();
            }
            speakerRecognizer.setUserId(SapiAccountManager.getInstance().getSession("uid"));
        }
        if (actionType == ACTION_REG) {
            if (TextUtils.isEmpty(cuid)) {
                finish();
            }
            speakerRecognizer.setUserId(cuid);
        }

        // Views must be found first, because resetRecognizer writes into signUpText and
        // progressIndicator.
        setupViews();
        resetRecognizer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the recognizer singleton; closeLoading then dismisses any spinner still showing.
        SpeakerRecognizer.release();
        closeLoading();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        // Back is consumed and routed through the quit confirmation.
        case KeyEvent.KEYCODE_BACK:
            showQuitConfirmDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onLeftBtnClick() {
        super.onLeftBtnClick();
        // The title's left button goes through the same quit confirmation as the back key.
        showQuitConfirmDialog();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Only the record button is handled. Returning false lets the view's own touch handling
        // still run.
        switch (view.getId()) {
        case R.id.btn_recording:
            switch (motionEvent.getAction()) {
            // Press starts recording for the current step and arms slide-up detection from this y
            // position.
            case MotionEvent.ACTION_DOWN: {
                isMoveEvent = true;
                // 以按下时的位置作为手势的初始坐标
                yCoordinate = motionEvent.getY();
                // 录音时切换标签的图标和文字
                btnRecordingLabel.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(
                        R.drawable.bdsapi_label_recording_active), null, null, null);
                btnRecordingLabel.setText(R.string.bdsapi_template_record_label_active);
                btnMoveView.setVisibility(View.VISIBLE);
                btnUpView.setVisibility(View.GONE);
                speakerRecognizer.startSignUpRecord(currentSignUpIndex);

                break;
            }
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture drops the sample like a press that slid up.
                cancelRecording = true;
            // Release restores the plain label and hides both hints. A flagged sample is cancelled
            // and any other is stopped. The flag is then cleared so the next press starts
            // unflagged.
            case MotionEvent.ACTION_UP: {
                btnMoveView.setVisibility(View.GONE);
                btnUpView.setVisibility(View.GONE);
                btnRecordingLabel.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(
                        R.drawable.bdsapi_label_recording_plain), null, null, null);
                btnRecordingLabel.setText(R.string.bdsapi_template_record_label_plain);
                if (cancelRecording) {
                    speakerRecognizer.cancelRecord();
                } else {
                    speakerRecognizer.stopRecord();
                }
                cancelRecording = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (isMoveEvent) {
                    float y = motionEvent.getY();
                    // y is measured from the press position. Sliding up 150 px gives -150 < -100,
                    // which arms cancellation, while 80 px up does nothing. Clearing isMoveEvent
                    // makes this fire once per press, and sliding back down does not undo it.
                    if (y - yCoordinate < -FLING_MIN_DISTANCE) {
                        btnMoveView.setVisibility(View.GONE);
                        btnUpView.setVisibility(View.VISIBLE);
                        isMoveEvent = false;
                        cancelRecording = true;
                    }
                }
                break;
            }
            }
            break;
        }
        return false;
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        setBtnVisibility(View.VISIBLE, View.INVISIBLE);
        setTitleText(R.string.bdsapi_title_voice_sign_up);
        progressIndicator = (ImageView) findViewById(R.id.progress_indicator);
        // Starts at the first-step image before resetRecognizer sets it again.
        progressIndicator.setImageResource(R.drawable.bdsapi_progess_1);
        signUpText = (TextView) findViewById(R.id.voice_instruction);
        // 录音按钮,按下,放开,移动控制
        View recordingBtn = findViewById(R.id.btn_recording);
        recordingBtn.setOnTouchListener(this);
        // 录音的提示标签
        btnRecordingLabel = (TextView) findViewById(R.id.text_recording_active);
        // 放开取消按钮
        btnUpView = findViewById(R.id.btn_up);
        // 默认松开是不可见的
        btnUpView.setVisibility(View.GONE);
        // Both slide and release hints stay hidden until the button is pressed.
        btnMoveView = findViewById(R.id.btn_move);
        btnMoveView.setVisibility(View.GONE);
    }
}
