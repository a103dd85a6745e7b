/*
 * Forwards the noise detector's result to the activity's uiHandler as message 1001, the value
 * handleMessage matches as MSG_NOISE_DETECT_COMPLETED. The result is then handled on the main
 * looper.
 */
package com.baidu.sapi2.activity;

import android.os.Message;

import com.baidu.speech.speakerrecognition.publicutility.NoiseDetector;

class NoiseDetectionListener implements NoiseDetector.NoiseDetectorListener {

    final VoiceCheckNewActivity activity;

    NoiseDetectionListener(VoiceCheckNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(int noiseLevel) {
        // 消息：噪音检测完成
        Message.obtain(activity.uiHandler, 1001, Integer.valueOf(noiseLevel)).sendToTarget();
    }
}
