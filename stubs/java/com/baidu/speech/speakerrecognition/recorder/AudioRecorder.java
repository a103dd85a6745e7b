package com.baidu.speech.speakerrecognition.recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * Stand-in for the vendor's speech SDK (see README): records 16 kHz mono 16-bit audio from the
 * microphone with AudioRecord on a worker thread and hands each buffer to the listener; a device
 * that cannot record reports onError.
 */
public class AudioRecorder {
    public static final int SAMPLE_RATE = 16000;
    public static final int ERROR_DEVICE = -1;

    public enum RecordState { STOP, RECORDING }

    public interface OnReceiveDataListener {
        void putBytes(byte[] bytes, int offset, int length);

        void onError(int statusCode);

        void onStateChange(RecordState current, RecordState before);
    }

    private OnReceiveDataListener listener;
    private volatile boolean recording;
    private Thread thread;

    public void setOnReceiveDataListener(OnReceiveDataListener listener) {
        this.listener = listener;
    }

    public void startRecording() {
        if (recording) {
            return;
        }
        final int size = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT), 3200);
        final AudioRecord record;
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, size);
            record.startRecording();
        } catch (RuntimeException e) {
            listener.onError(ERROR_DEVICE);
            return;
        }
        recording = true;
        listener.onStateChange(RecordState.RECORDING, RecordState.STOP);
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buffer = new byte[size];
                while (recording) {
                    int n = record.read(buffer, 0, buffer.length);
                    if (n < 0) {
                        recording = false;
                        listener.onError(n);
                    } else if (n > 0) {
                        listener.putBytes(buffer, 0, n);
                    }
                }
                record.stop();
                record.release();
                listener.onStateChange(RecordState.STOP, RecordState.RECORDING);
            }
        });
        thread.start();
    }

    /** Stops recording; with wait, returns once the last buffer has been delivered. */
    public void stopRecording(boolean wait) {
        recording = false;
        if (wait && thread != null) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
