/*
 * Runs a voice-print login screen: the user holds a button to record a spoken verification phrase,
 * the speaker recognizer checks the recording, and when it reports error code 0 the activity asks
 * the account service to log in with the recorded verification data and the uid. onCreate must
 * create the recognizer before setupViews and resetRecognizer run, and setupViews must run before
 * resetRecognizer, which writes into verifyText. Touch events start, cancel or stop recording.
 * Recognizer callbacks then open or close a shared loading dialog, and login callbacks count
 * password-verification failures and finish with RESULT_OK on success or when the user picks
 * another login method.
 */
package com.baidu.sapi2.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.TitleActivity;
import com.baidu.sapi2.callback.VoiceLoginCallback;
import com.baidu.sapi2.result.VoiceLoginResult;
import com.baidu.sapi2.utils.L;
import com.baidu.sapi2.utils.SapiUtils;
import com.baidu.sapi2.view.CustomAlertDialog;
import com.baidu.sapi2.view.LoadingDialog;
import com.baidu.sapi2.view.ViewUtility;
import com.baidu.speech.speakerrecognition.SpeakerRecognizer;
import com.baidu.speech.speakerrecognition.SpeakerRecognizerListener;
import com.baidu.speech.speakerrecognition.publicutility.RecognitionResult;

public class VoiceLoginActivity extends TitleActivity implements View.OnTouchListener {

    public static final String EXTRA_UID = "EXTRA_UID";

    /**
     * With 3, the first and second password-verification failures only show a toast, and the third
     * and any later failure opens the failure dialog.
     */
    private static final int MAX_RETRY_COUNT = 3;

    /**
     * Compared against raw getY differences in pixels, so only an upward slide of more than 100
     * pixels from the press point marks the recording for cancellation.
     */
    private static final int FLING_MIN_DISTANCE = 100; // 上滑取消录音的距离阈值

    private TextView verifyText;

    private TextView btnRecordingLabel;

    private View btnUpView;

    private View btnMoveView;

    private float yCoordinate = 0; // 记录下手指按压坐标，为向上滑动作出用户取消的提示

    private SpeakerRecognizer speakerRecognizer;

    /**
     * True from a press until the first slide past the threshold, so the switch to the cancel hint
     * happens at most once per press.
     */
    private boolean isMoveEvent = false;

    /**
     * Read on release or gesture cancel to choose between cancelling and stopping the recording,
     * then cleared so the next press starts fresh.
     */
    private boolean cancelRecording = false;

    private String uid;

    private LoadingDialog loadingDialog;

    /**
     * Counts password-verification failures over all attempts in this activity; only a successful
     * login resets it, so after the third failure every further one shows the dialog.
     */
    int failureCount = 0;

    /**
     * 初始化界面控件
     */
    @Override
    protected void setupViews() {
        super.setupViews();
        setBtnVisibility(View.VISIBLE, View.INVISIBLE);
        setTitleText(2131100073);
        verifyText = (TextView) findViewById(2131296894);
        // Only this view gets the touch listener, and onTouch checks the same id before acting.
        findViewById(2131296895).setOnTouchListener(this);
        btnRecordingLabel = (TextView) findViewById(2131296896);
        btnUpView = findViewById(2131296861);
        // Both hint views stay hidden until a press shows one of them.
        btnUpView.setVisibility(View.GONE);
        btnMoveView = findViewById(2131296860);
        btnMoveView.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903145);
        // A missing or empty uid ends the activity before the recognizer is created, so the rest
        // of onCreate never runs without a uid.
        uid = getIntent().getStringExtra(EXTRA_UID);
        if (TextUtils.isEmpty(uid)) {
            finish();
            return;
        }
        // The listener passed here is the field initialised at construction, so every record and
        // verify callback below reaches this activity through it.
        speakerRecognizer = SpeakerRecognizer.getInstance(getApplicationContext(), recognizerListener);
        speakerRecognizer.setAppId(
                SapiAccountManager.getInstance().getSapiConfiguration().speechAppString);
        speakerRecognizer.setUserId(uid);
        setupViews();
        resetRecognizer();
    }

    /**
     * 释放语音识别资源
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the recognizer instance obtained in onCreate and dismisses any loading dialog
        // still held, so it doesn't outlive the window.
        SpeakerRecognizer.releaseInstance();
        closeLoading();
    }

    @Override
    protected void onLeftBtnClick() {
        super.onLeftBtnClick();
        finish();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == 2131296895) {
            switch (event.getAction()) {
                // A press saves the Y position that the slide check measures from and starts
                // recording.
                case MotionEvent.ACTION_DOWN:
                    isMoveEvent = true;
                    yCoordinate = event.getY();
                    btnRecordingLabel.setCompoundDrawablesWithIntrinsicBounds(
                            getResources().getDrawable(2130837835),
                            null, null, null);
                    btnRecordingLabel.setText(2131100060);
                    btnMoveView.setVisibility(View.VISIBLE);
                    btnUpView.setVisibility(View.GONE);
                    speakerRecognizer.startRecording();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (isMoveEvent) {
                        float moveX = event.getY();
                        // A negative difference means the finger moved up; pressed at 300 and now
                        // at 180 gives -120, which is below -100, so the cancel hint shows and the
                        // release will cancel.
                        float moveY = moveX - yCoordinate;
                        if (moveY < -FLING_MIN_DISTANCE) {
                            btnMoveView.setVisibility(View.GONE);
                            btnUpView.setVisibility(View.VISIBLE);
                            isMoveEvent = false;
                            cancelRecording = true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // A cancelled gesture drops the recording like a press that slid up.
                    cancelRecording = true;
                // Release and gesture cancel both restore the idle label and hide the hints, then
                // end the recording in one of two ways.
                case MotionEvent.ACTION_UP:
                    btnMoveView.setVisibility(View.GONE);
                    btnUpView.setVisibility(View.GONE);
                    btnRecordingLabel.setCompoundDrawablesWithIntrinsicBounds(
                            getResources().getDrawable(2130837834),
                            null, null, null);
                    btnRecordingLabel.setText(2131100059);
                    if (cancelRecording) {
                        speakerRecognizer.cancelRecording();
                    } else {
                        //手指抬起，正常问题录音结束
                        speakerRecognizer.stopRecording();
                    }
                    //恢复取消标识位
                    cancelRecording = false;
                    break;
                default:
                    break;
            }
        }
        // Returning false leaves the event to the view's own handling as well.
        return false;
    }

    /**
     * Resets the recognizer, asks it for a new phrase and shows the recognizer's current
     * verification text.
     */
    private void resetRecognizer() {
        speakerRecognizer.reset();
        speakerRecognizer.refreshVerifyText();
        String randomQuestion = speakerRecognizer.getVerifyText();
        // 长度为偶数的文本从中间插入一个空格
        if (!TextUtils.isEmpty(randomQuestion)) {
            int length = randomQuestion.length();
            // A 6-character text becomes its first 3 characters, a space and its last 3; odd
            // lengths and empty or null text are shown unchanged.
            if (length % 2 == 0) {
                randomQuestion = randomQuestion.substring(0, length / 2)
                        + " " + randomQuestion.substring(length / 2, length);
            }
        }
        verifyText.setText(randomQuestion);
    }

    /**
     * 语音登录
     */
    final void voiceLogin() {
        // onStart and onFinish bracket the request with the login loading dialog, and the
        // verification data comes from the recognizer after its last recording.
        SapiAccountManager.getInstance().getAccountService().voiceLogin(new VoiceLoginCallback() {
            @Override
            public void onStart() {
                showLoginLoading();
            }

            @Override
            public void onPwdVerifyFailure(VoiceLoginResult voiceLoginResult) {
                failureCount++;
                if (failureCount < MAX_RETRY_COUNT) {
                    Toast.makeText(VoiceLoginActivity.this, 2131100076, Toast.LENGTH_SHORT).show();
                } else {
                    showLoginFailure();
                }
            }

            @Override
            public void onSuccess(VoiceLoginResult voiceLoginResult) {
                failureCount = 0;
                Toast.makeText(VoiceLoginActivity.this, 2131100077, Toast.LENGTH_SHORT).show();
                // RESULT_OK ends the flow for the caller; the failure dialog's other-login button
                // returns the same code.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(VoiceLoginResult voiceLoginResult) {
                // Shows the result message followed by its numeric code in parentheses.
                Toast.makeText(VoiceLoginActivity.this, String.format("%s(%d)", voiceLoginResult.getResultMsg(), voiceLoginResult.getResultCode()), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                closeLoading();
            }
        }, speakerRecognizer.getVerifyData(), uid);

    }

    private SpeakerRecognizerListener recognizerListener = new SpeakerRecognizerListener() {

        @Override
        public void onRecordFinish(SpeakerRecognizer recognizer) {
            // Without an active network the recording is cancelled instead of verified, and no
            // loading dialog opens.
            if (!SapiUtils.hasActiveNetwork(VoiceLoginActivity.this)) {
                recognizer.cancelRecording();
                ViewUtility.showToast(VoiceLoginActivity.this,
                        getResources().getDrawable(2130837866),
                        getString(2131100083),
                        getString(2131099829));
            } else {
                // This dialog stays up until onVerifyComplete or onError closes it.
                showUploadLoading();
            }
        }

        @Override
        public void onVerifyComplete(SpeakerRecognizer recognizer, boolean bResult, RecognitionResult result) {
            closeLoading();
            // Only code 0 goes on to login; three listed codes map to fixed messages, and any
            // other code is passed into the message text.
            switch (result.errorCode) {
                case -3009:
                    ViewUtility.showToast(VoiceLoginActivity.this,
                            getResources().getDrawable(2130837866),
                            getString(2131100083),
                            getString(2131100084));
                    break;
                case -3005:
                    ViewUtility.showToast(VoiceLoginActivity.this,
                            getResources().getDrawable(2130837866),
                            getString(2131100083),
                            getString(2131100086));
                    break;
                case 2201:
                    ViewUtility.showToast(VoiceLoginActivity.this,
                            getResources().getDrawable(2130837866),
                            getString(2131100083),
                            getString(2131099829));
                    break;
                case 0:
                    voiceLogin();
                    // Returns at once because the login callbacks give the user feedback from here
                    // on.
                    return;
                default:
                    ViewUtility.showToast(VoiceLoginActivity.this,
                            getResources().getDrawable(2130837866),
                            getString(2131100083),
                            getString(2131100085, result.errorCode));
                    break;
            }
        }

        @Override
        public void onVerifyStart(SpeakerRecognizer recognizer) {

        }

        @Override
        public void onUploadSignUpAudioStart(SpeakerRecognizer recognizer, int subBatch) {
        }

        @Override
        public void onUploadSignUpAudioFinish(SpeakerRecognizer recognizer, int subBatch, RecognitionResult result) {
        }

        @Override
        public void onError(SpeakerRecognizer recognizer, RecognitionResult recognitionResult) {
            L.e("onError: " + recognitionResult.errorCode);
            closeLoading();
        }

        @Override
        public void onCancel(SpeakerRecognizer recognizer) {

        }

        @Override
        public void onRecordStart(SpeakerRecognizer recognizer) {
        }

    };

    /**
     * 显示登录loading
     */
    final void showLoginLoading() {
        // Skips the dialog when the activity is already finishing.
        if (!isFinishing()) {
            // Overwrites the loadingDialog reference, so a later closeLoading reaches only the
            // newest dialog.
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setCancelable(false);
            loadingDialog.setMessage(2131100078);
            loadingDialog.show();
        }
    }

    /**
     * 显示上传语音的loading
     */
    final void showUploadLoading() {
        if (!isFinishing()) {
            // Same pattern as the login loading dialog, sharing the loadingDialog field with it.
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setCancelable(false);
            loadingDialog.setMessage(getString(2131100074));
            loadingDialog.show();
        }
    }

    /**
     * 显示登录失败提示
     */
    final void showLoginFailure() {
        if (!isFinishing()) {
            final CustomAlertDialog dialog = new CustomAlertDialog(this);
            dialog.setCancelable(false);
            dialog.setBtnCount(2);
            // This button only dismisses the dialog, leaving the user on the screen to record
            // again.
            dialog.setNegativeBtn("继续尝试", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // Finishes with RESULT_OK, the same code as a successful login.
            dialog.setPositiveBtn("其他登录方式", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    setResult(RESULT_OK);
                    finish();
                }
            });
            dialog.setMessageText("登录失败\n可能由于环境噪音过大或者网络不稳定");
            dialog.show();
        }
    }

    /**
     * 关闭loading窗口
     */
    final void closeLoading() {
        // This only dismisses the dialog currently held in loadingDialog.
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

}
