package com.baidu.speech.speakerrecognition;

import android.content.Context;
import android.util.Base64;

import com.baidu.speech.speakerrecognition.publicutility.RecognitionResult;
import com.baidu.speech.speakerrecognition.recorder.AudioRecorder;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Stand-in for the vendor's voiceprint SDK (the voiceprint service cannot be had; see README). It
 * gives the digits to read (getSignUpText, getVerifyText/getVerifyString), records them from the
 * microphone with AudioRecorder and keeps the audio (getSignUpData, getVoiceData, getVerifyData,
 * getVerifyResult: Base64 PCM). Recognising a voice needs the service, so after each recording
 * the listener hears onError with RecognitionResult.ERROR_NO_SERVICE. Both the older API
 * (getInstance/startRecording/...) and the newer one (create/startRecord/...) are offered.
 */
public class SpeakerRecognizer {
    private static SpeakerRecognizer instance;

    private final SpeakerRecognizerListener listener;
    private final Random random = new Random();
    private final List<byte[]> signUpData = new ArrayList<byte[]>();
    private ByteArrayOutputStream current;
    private AudioRecorder recorder;
    private byte[] lastRecording = new byte[0];
    private int signUpIndex = -1;
    private String verifyText;
    private int voiceCode;
    private String userId;
    private String productId;

    private SpeakerRecognizer(SpeakerRecognizerListener listener) {
        this.listener = listener;
        refreshVerifyText();
    }

    public static synchronized SpeakerRecognizer getInstance(Context context, SpeakerRecognizerListener listener) {
        if (instance == null) {
            instance = new SpeakerRecognizer(listener);
        }
        return instance;
    }

    public static synchronized SpeakerRecognizer create(Context context, SpeakerRecognizerListener listener) {
        instance = new SpeakerRecognizer(listener);
        return instance;
    }

    public static synchronized void releaseInstance() {
        if (instance != null) {
            instance.cancelRecord();
            instance = null;
        }
    }

    public static void release() {
        releaseInstance();
    }

    public void setAppId(String appId) {
        productId = appId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUid(String uid) {
        userId = uid;
    }

    public void setVoiceCode(int voiceCode) {
        this.voiceCode = voiceCode;
    }

    /** The eight digits to read for sign-up step index (the same for a voice code). */
    public String getSignUpText(int index) {
        Random steps = new Random(voiceCode * 31L + index);
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            digits.append(steps.nextInt(10));
        }
        return digits.toString();
    }

    public void refreshVerifyText() {
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            digits.append(random.nextInt(10));
        }
        verifyText = digits.toString();
    }

    public String getVerifyText() {
        return verifyText;
    }

    public void prepareVerify() {
        refreshVerifyText();
    }

    public String getVerifyString() {
        return verifyText;
    }

    public void startSession() {
        signUpData.clear();
    }

    public void startRecording() {
        startRecording(-1);
    }

    /** Records one sign-up step (index >= 0) or, with -1, a verification. */
    public void startRecording(int index) {
        signUpIndex = index;
        current = new ByteArrayOutputStream();
        recorder = new AudioRecorder();
        recorder.setOnReceiveDataListener(new AudioRecorder.OnReceiveDataListener() {
            @Override
            public void putBytes(byte[] bytes, int offset, int length) {
                current.write(bytes, offset, length);
            }

            @Override
            public void onError(int statusCode) {
                listener.onError(SpeakerRecognizer.this, new RecognitionResult(RecognitionResult.ERROR_RECORDER));
            }

            @Override
            public void onStateChange(AudioRecorder.RecordState now, AudioRecorder.RecordState before) {
            }
        });
        listener.onRecordStart(this);
        recorder.startRecording();
    }

    public void startRecord() {
        startRecording(-1);
    }

    public void startSignUpRecord(int index) {
        startRecording(index);
    }

    public void stopRecording() {
        if (recorder == null) {
            return;
        }
        recorder.stopRecording(true);
        recorder = null;
        lastRecording = current.toByteArray();
        listener.onRecordFinish(this);
        if (signUpIndex >= 0) {
            signUpData.add(lastRecording);
            listener.onUploadSignUpAudioStart(this, signUpIndex);
            listener.onUploadSignUpAudioFinish(this, signUpIndex, new RecognitionResult(RecognitionResult.ERROR_NO_SERVICE));
        } else {
            listener.onVerifyStart(this);
            listener.onError(this, new RecognitionResult(RecognitionResult.ERROR_NO_SERVICE));
        }
    }

    public void stopRecord() {
        stopRecording();
    }

    public void cancelRecording() {
        if (recorder != null) {
            recorder.stopRecording(false);
            recorder = null;
            listener.onCancel(this);
        }
    }

    public void cancelRecord() {
        cancelRecording();
    }

    public String getSignUpData() {
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        for (byte[] step : signUpData) {
            all.write(step, 0, step.length);
        }
        return Base64.encodeToString(all.toByteArray(), Base64.NO_WRAP);
    }

    public String getVoiceData() {
        return getSignUpData();
    }

    public String getVerifyData() {
        return Base64.encodeToString(lastRecording, Base64.NO_WRAP);
    }

    public String getVerifyResult() {
        return getVerifyData();
    }

    public void clearSignUpData() {
        signUpData.clear();
    }

    public void reset() {
        cancelRecording();
        signUpData.clear();
        lastRecording = new byte[0];
        refreshVerifyText();
    }

    public void resetState() {
        reset();
    }
}
