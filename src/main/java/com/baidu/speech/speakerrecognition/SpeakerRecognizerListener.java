/*
 * Callbacks a SpeakerRecognizer reports to its caller, in three groups: recording start, finish,
 * cancel and error; verification upload start and completion with a pass flag; and sign-up audio
 * upload start and finish for each index.
 */
package com.baidu.speech.speakerrecognition;

import com.baidu.speech.speakerrecognition.publicutility.RecognitionResult;

public interface SpeakerRecognizerListener {
    // 录音分支的回调
    void onRecordStart(SpeakerRecognizer mRecognizer);

    void onRecordFinish(SpeakerRecognizer mRecognizer);

    void onCancel(SpeakerRecognizer mRecognizer);

    void onError(SpeakerRecognizer mRecognizer, RecognitionResult mRecognizeResult);

    // 上传到声纹后端分支的回调
    void onVerifyStart(SpeakerRecognizer mRecognizer);

    void onVerifyComplete(SpeakerRecognizer mRecognizer, boolean mPass, RecognitionResult mRecognizeResult);

    // 上传声纹注册音频的回调
    void onUploadSignUpAudioStart(SpeakerRecognizer mRecognizer, int index);

    void onUploadSignUpAudioFinish(SpeakerRecognizer mRecognizer, int index, RecognitionResult mRecognizeResult);
}
