/*
 * Records audio and classifies the surroundings as quiet or noisy from their mean energy. start
 * creates an AudioRecorder whose inner listener keeps the first data buffer. On STOP, that buffer
 * is decoded as little-endian 16-bit samples, scored, and the result is passed to the
 * NoiseDetectorListener. The stopped flag is never cleared, so an instance runs once and a later
 * start reports -101.
 */
package com.baidu.speech.speakerrecognition.publicutility;

import com.baidu.speech.speakerrecognition.recorder.AudioRecorder;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

//噪音检测类
public final class NoiseDetector {
   NoiseDetectorListener  listener;
    int sampleCount=0;
    byte[] audioData;
    volatile boolean stopped=false;
    int noiseThreshold=65;

    AudioRecorder recorder;
    private class AudioDataListener implements AudioRecorder.OnReceiveDataListener{

        @Override
        public void putBytes(byte[] mBytes,final int offset,final int len) {
            if(audioData==null){
                // Keeps only the first buffer and its byte length. A result therefore needs that
                // buffer to hold at least 32000 bytes (16000 samples).
                audioData=mBytes;
                sampleCount=len;
            }
        }

        @Override
        public void onError(int statusCode) {
            stopped=true;
            listener.onComplete(statusCode);
        }

        @Override
        public void onStateChange(AudioRecorder.RecordState current, AudioRecorder.RecordState before) {
            if(current== AudioRecorder.RecordState.STOP){
                if(sampleCount==0){
                    listener.onComplete(-102);
                }else {
                    // The byte count halved gives the number of samples; an odd trailing byte is
                    // dropped.
                    short[] samples=new short[sampleCount/2];
                    ByteBuffer.wrap(audioData,0,samples.length*2).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(samples);
                    listener.onComplete(detectNoise(samples));
                }
                stopped=true;
            }
        }
    }

    // 取第8000~16000个采样的平均能量(dB)：低于阈值返回0，否则返回1；数据不足返回-1
    private int detectNoise(short[] samples){
        if(samples!=null&&samples.length>=16000){
            float energy=0.0f;
            for(int i=8000;i<16000;i++){
                energy+=(float)(samples[i]*samples[i]);
            }
            // Converts the mean square of 8000 samples to dB. For example, samples of amplitude
            // 1000 give 10*log10(1000000) = 60, which is below 65, so the result is 0 (quiet).
            return (float)(Math.log10(energy/8000.0f)*10.0)<noiseThreshold?0:1;
        }
        return -1;
    }

    public final void start(){
        if(stopped){
            listener.onComplete(-101);
        }else {
            recorder=new AudioRecorder();
            recorder.setOnReceiveDataListener(new AudioDataListener());
            sampleCount=0;
            audioData=null;
            recorder.startRecording();
        }
    }

    // 检测结束时回调：0 安静，1 嘈杂，负数为出错
    public interface NoiseDetectorListener {
        void onComplete(int result);
    }

    public final void setListener(NoiseDetectorListener listener) {
        this.listener = listener;
    }


    /**
     * recorder is created in start, so stop must be called after start.
     */
    public final void stop(){
        stopped=true;
        recorder.stopRecording(true);
    }


}
