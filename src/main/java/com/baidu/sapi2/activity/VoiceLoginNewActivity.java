/*
 * Runs a voiceprint login for the account whose uid the launching intent supplies, using a speaker
 * recognizer from the speech library. onCreate configures the recognizer, and setupViews then
 * resetRecognizer fetch a digit string and draw it with one digit, the voice code, masked. Holding
 * the record button records speech and releasing it stops recording, while sliding off or a
 * cancelled gesture discards it. The recognizer listener then shows an upload dialog, tints each
 * digit by the verify result, and on success submits the verify result to the account service. A
 * single loadingDialog field is shared by the upload and login dialogs, and three failed password
 * checks bring up a dialog offering to leave.
 */
package com.baidu.sapi2.activity;

import com.baidu.k12edu.R;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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

/**
 * 用户使用用百度帐号进行声纹登录
 */
public class VoiceLoginNewActivity extends TitleActivity implements View.OnTouchListener {

    /**
     * Intent keys read in onCreate: the masked digit, defaulting to 7, and the uid, without which
     * the screen closes at once.
     */
    public static final String EXTRA_VOICE_CODE = "extra_voice_code";
    public static final String EXTRA_UID = "extra_uid";

    private SpeakerRecognizer speakerRecognizer;

    /**
     * True from ACTION_DOWN until the finger first leaves the button's visible area, so the
     * slide-out switch happens once per press.
     */
    private boolean isMoveEvent;

    /**
     * Set when the finger slides off the button or the gesture is cancelled; ACTION_UP reads it to
     * choose cancelRecord over stopRecord, then clears it.
     */
    private boolean cancelRecording;

    private View btnMoveView;

    private View btnUpView;

    private Button btnRecord;

    private LoadingDialog loadingDialog;

    private String uid;

    private static final int MAX_RETRY_COUNT = 3;

    /**
     * Counts password verify failures across attempts; only onSuccess resets it to zero.
     */
    int failureCount;

    int voiceCode;

    String verifyString;

    /**
     * Indexed by position in the verify string, so at most ten digits can be shown.
     */
    int[] numViews = new int[]{R.id.speaker_num_0, R.id.speaker_num_1, R.id.speaker_num_2, R.id.speaker_num_3,
            R.id.speaker_num_4, R.id.speaker_num_5, R.id.speaker_num_6, R.id.speaker_num_7,
            R.id.speaker_num_8, R.id.speaker_num_9};

    /**
     * Indexed by the digit's value, unlike numViews, so numImages[3] is the picture for 3.
     */
    private int[] numImages = new int[]{R.drawable.speaker_0, R.drawable.speaker_1, R.drawable.speaker_2, R.drawable.speaker_3,
            R.drawable.speaker_4, R.drawable.speaker_5, R.drawable.speaker_6, R.drawable.speaker_7,
            R.drawable.speaker_8, R.drawable.speaker_9};
    /**
     * Shared by every tint in onVerifyComplete, so each use resets it before setting a new scale.
     */
    ColorMatrix colorMatrix = new ColorMatrix();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_activity_voice_login_new);

        voiceCode = getIntent().getIntExtra(EXTRA_VOICE_CODE, 7);
        uid = getIntent().getStringExtra(EXTRA_UID);

        // The uid is checked before the recognizer exists, so an empty uid leaves
        // speakerRecognizer null; onDestroy still runs releaseInstance and closeLoading, which
        // needs no recognizer.
        if (TextUtils.isEmpty(uid)) {
            finish();
            return;
        }

        // 获取Recognizer的实例
        speakerRecognizer = SpeakerRecognizer.getInstance(getApplicationContext(), speakerRecognizerListener);

        speakerRecognizer.setProductId("2048");

        speakerRecognizer.setUid(uid);

        // 设置验证码中被隐藏的数字
        speakerRecognizer.setVoiceCode(voiceCode);

        setupViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dismissing any loading dialog here keeps a showing dialog from outliving its window.
        SpeakerRecognizer.releaseInstance();

        closeLoading();
    }

    @Override
    protected void onLeftBtnClick() {
        super.onLeftBtnClick();

        finish();
    }

    /**
     * 处理录音动作响应
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Returning false at the end lets the button's own touch handling run too, so it keeps
        // receiving the later events of the gesture.
        if (view.getId() == R.id.speaker_recordbutton) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isMoveEvent = true;
                    btnMoveView.setVisibility(View.VISIBLE);
                    btnUpView.setVisibility(View.INVISIBLE);
                    speakerRecognizer.startRecord();
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // A cancelled gesture drops the recording like a press that slid out.
                    cancelRecording = true;
                // ACTION_CANCEL falls through here with cancelRecording already true, so both
                // paths hide the hints and pick cancelRecord or stopRecord by that flag.
                case MotionEvent.ACTION_UP:
                    btnMoveView.setVisibility(View.INVISIBLE);
                    btnUpView.setVisibility(View.INVISIBLE);
                    if (cancelRecording) {
                        speakerRecognizer.cancelRecord();
                    } else {
                        speakerRecognizer.stopRecord();
                    }
                    cancelRecording = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (isMoveEvent) {
                        // Raw coordinates are screen-based, so they are tested against the
                        // button's global visible rect rather than its local bounds.
                        Rect r = new Rect();
                        btnRecord.getGlobalVisibleRect(r);
                        if (!r.contains((int) event.getRawX(), (int) event.getRawY())) {
                            btnMoveView.setVisibility(View.INVISIBLE);
                            btnUpView.setVisibility(View.VISIBLE);
                            isMoveEvent = false;
                            cancelRecording = true;
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        return false;
    }

    /**
     * 设置View和监听头
     */
    @Override
    public void setupViews() {
        super.setupViews();

        setBtnVisibility(View.VISIBLE, View.INVISIBLE);
        setTitleText(R.string.sapi_verify_voice_login);
        btnUpView = findViewById(R.id.speaker_up);
        btnMoveView = findViewById(R.id.speaker_move);
        btnRecord = (Button) findViewById(R.id.speaker_recordbutton);
        btnMoveView.setVisibility(View.INVISIBLE);
        btnUpView.setVisibility(View.INVISIBLE);
        btnRecord.setOnTouchListener(this);

        // Must follow the findViewById calls and run after onCreate has created the recognizer,
        // since it uses both.
        resetRecognizer();
    }

    /**
     * 取得要朗读的验证数字串, 刷新UI
     */
    private void resetRecognizer() {
        // reset and prepareVerify must precede getVerifyString so a fresh digit string is
        // produced; the string must hold only decimal digits or parseInt throws.
        speakerRecognizer.reset();
        speakerRecognizer.prepareVerify();
        verifyString = speakerRecognizer.getVerifyString();
        // For example, with verify string "3719" and voice code 7, slots 0 to 3 show 3, the
        // mystery image, 1 and 9, and the second loop hides slots 4 to 9.
        int i = 0;
        while (i < verifyString.length()) {
            int num = Integer.parseInt("" + verifyString.charAt(i));
            ImageView imageView = (ImageView) findViewById(numViews[i]);
            if (num == voiceCode) {
                imageView.setImageResource(R.drawable.speaker_mystery_num);
            } else {
                imageView.setImageResource(numImages[num]);
            }
            i++;
        }
        while (i < 10) {
            ImageView imageView = (ImageView) findViewById(numViews[i]);
            imageView.setVisibility(View.GONE);
            i++;
        }
    }

    /**
     * 识别回调流程
     */
    SpeakerRecognizerListener speakerRecognizerListener = new SpeakerRecognizerListener() {
        @Override
        public void onRecordStart(SpeakerRecognizer recognizer) {

        }

        @Override
        public void onRecordFinish(SpeakerRecognizer recognizer) {
            // Without a network the recording is cancelled and no upload dialog is shown, so
            // nothing is left for closeLoading to dismiss.
            if (!SapiUtils.hasActiveNetwork(VoiceLoginNewActivity.this)) {
                recognizer.cancelRecord();
                ViewUtility.showToast(VoiceLoginNewActivity.this,
                        getResources().getDrawable(R.drawable.caution), getString(R.string.verify_warning_tip),
                        getString(R.string.networkfailure));
                return;
            }
            showUploadLoading();
        }

        @Override
        public void onUploadSignUpAudioStart(SpeakerRecognizer recognizer, int sectionNumber) {
        }

        @Override
        public void onUploadSignUpAudioFinish(SpeakerRecognizer recognizer, int sectionNumber, RecognitionResult result) {
        }

        @Override
        public void onVerifyStart(SpeakerRecognizer recognizer) {
        }

        @Override
        public void onVerifyComplete(SpeakerRecognizer recognizer, boolean isReject, RecognitionResult result) {

            // Closing the upload dialog before voiceLogin matters: its onStart overwrites
            // loadingDialog, and the upload dialog would then be out of closeLoading's reach.
            closeLoading();
            switch (result.errorCode) {
                // setScale multiplies the red, green, blue and alpha channels, so (0, 255, 0, 1)
                // zeroes red and blue and tints every unmasked digit green before the login
                // request goes out.
                case 0:
                    for (int i = 0; i < verifyString.length(); i++) {
                        if (Integer.parseInt("" + verifyString.charAt(i)) != voiceCode) {
                            ImageView imageView = (ImageView) findViewById(numViews[i]);
                            colorMatrix.reset();
                            colorMatrix.setScale(0, 255, 0, 1.0f);
                            imageView.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
                        }
                    }
                    voiceLogin();
                    break;
                // Each unmasked digit is compared with the recognized character at the same index,
                // going green on a match and red otherwise; masked positions are skipped.
                case -3009:
                    ViewUtility.showToast(VoiceLoginNewActivity.this, getResources().getDrawable(R.drawable.caution),
                            getString(R.string.verify_warning_tip), getString(R.string.verify_this_password));
                    for (int i = 0; i < verifyString.length(); i++) {
                        int correctNum = Integer.parseInt("" + verifyString.charAt(i));
                        if (correctNum != voiceCode) {
                            ImageView imageView = (ImageView) findViewById(numViews[i]);
                            // If recognizedText is shorter, null or not a digit at this index, the
                            // exception is logged and num stays -1, which never equals a digit, so
                            // the slot turns red. With "3719" read as "3718", slots 0 and 2 go
                            // green and slot 3 red.
                            int num = -1;
                            try{
                                num = Integer.parseInt("" + result.recognizedText.charAt(i));
                            }catch(Exception e) {
                                L.e(e);
                            }
                            if (correctNum != num) {
                                colorMatrix.reset();
                                colorMatrix.setScale(255, 0, 0, 1.0f);
                                imageView.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
                            } else {
                                colorMatrix.reset();
                                colorMatrix.setScale(0, 255, 0, 1.0f);
                                imageView.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
                            }
                        }
                    }
                    break;
                case -3005:
                    ViewUtility.showToast(VoiceLoginNewActivity.this, getResources().getDrawable(R.drawable.caution),
                            getString(R.string.verify_warning_tip), getString(R.string.verify_not_registered));
                    break;
                // The remaining codes only show a toast; the digits keep whatever tint they had,
                // and the verify string is not refreshed.
                case 2201:
                    ViewUtility.showToast(VoiceLoginNewActivity.this, getResources().getDrawable(R.drawable.caution),
                            getString(R.string.verify_warning_tip), getString(R.string.networkfailure));
                    break;
                default:
                    ViewUtility.showToast(VoiceLoginNewActivity.this, getResources().getDrawable(R.drawable.caution),
                            getString(R.string.verify_warning_tip),
                            getString(R.string.server_error_prompt, result.errorCode));
                    break;
            }
        }

        @Override
        public void onCancel(SpeakerRecognizer recognizer) {
        }

        @Override
        public void onError(SpeakerRecognizer recognizer, RecognitionResult result) {
            // Only the dialog is closed here; no message reaches the user.
            L.e("onError: " + result.errorCode);
            closeLoading();
        }

    };

    /**
     * 关闭进度条
     */
    final void closeLoading() {
        // Only the dialog currently held in loadingDialog can be dismissed, so a dialog whose
        // reference was overwritten stays on screen.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 显示上传进度条
     */
    final void showUploadLoading() {
        // Skipped while finishing because showing a dialog for a closing activity can fail; each
        // call creates a new dialog and replaces the field.
        if (!isFinishing()) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setCancelable(false);
            loadingDialog.setMessage(getString(R.string.sapi_getting_audio_voice));
            loadingDialog.show();
        }
    }

    /**
     * 显示登录进度条
     */
    final void showLoginLoading() {
        // Called from the account service's onStart callback; onFinish pairs it with closeLoading.
        if (!isFinishing()) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setCancelable(false);
            loadingDialog.setMessage(R.string.sapi_begin_voice_login);
            loadingDialog.show();
        }
    }

    /**
     * 显示登录失败的对话框
     */
    final void showLoginFailure() {
        // Both buttons dismiss the dialog; the positive one also finishes with RESULT_OK, the same
        // code onSuccess sets, so the result code alone does not tell the two outcomes apart.
        if (!isFinishing()) {
            final CustomAlertDialog dialog = new CustomAlertDialog(this);
            dialog.setCancelable(false);
            dialog.setBtnCount(2);
            dialog.setNegativeBtn("\u7ee7\u7eed\u5c1d\u8bd5", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.setPositiveBtn("\u5176\u4ed6\u767b\u5f55\u65b9\u5f0f", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    setResult(RESULT_OK);
                    finish();
                }
            });
            dialog.setMessageText("\u767b\u5f55\u5931\u8d25\n\u53ef\u80fd\u7531\u4e8e\u73af\u5883\u566a\u97f3\u8fc7\u5927\u6216\u8005\u7f51\u7edc\u4e0d\u7a33\u5b9a");
            dialog.show();
        }
    }

    /**
     * 发起声纹登录请求
     */
    final void voiceLogin() {
        // The recognizer's verify result and the uid are sent to the account service, so this must
        // run only after a verify with error code 0, as onVerifyComplete ensures.
        SapiAccountManager.getInstance().getAccountService().voiceLogin(new VoiceLoginCallback() {
            @Override
            public void onFailure(VoiceLoginResult result) {
                Toast.makeText(VoiceLoginNewActivity.this, String.format("%s(%d)", result.getResultMsg(), result.getResultCode()), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                closeLoading();
            }

            @Override
            public void onPwdVerifyFailure(VoiceLoginResult result) {
                // The first two failures show a toast and the third shows the failure dialog;
                // because the count is never lowered here, each later failure shows the dialog
                // again.
                failureCount++;
                if (failureCount < MAX_RETRY_COUNT) {
                    Toast.makeText(VoiceLoginNewActivity.this, R.string.sapi_voice_login_failed, Toast.LENGTH_SHORT).show();
                } else {
                    showLoginFailure();
                }
            }

            @Override
            public void onStart() {
                showLoginLoading();
            }

            @Override
            public void onSuccess(VoiceLoginResult result) {
                // The count restarts at zero before RESULT_OK is set and the activity finishes.
                failureCount = 0;

                Toast.makeText(VoiceLoginNewActivity.this, R.string.sapi_voice_login_success, Toast.LENGTH_SHORT).show();
                setResult(RESULT_OK);
                finish();

            }
        }, speakerRecognizer.getVerifyResult(), uid);
    }
}
