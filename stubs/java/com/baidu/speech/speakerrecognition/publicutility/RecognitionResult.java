package com.baidu.speech.speakerrecognition.publicutility;

/**
 * Stand-in for the vendor's speech SDK (see README): the outcome of a recognition step.
 */
public class RecognitionResult {
    /** No voiceprint service can be reached from this host. */
    public static final int ERROR_NO_SERVICE = -3;
    public static final int ERROR_RECORDER = -2;

    public int errorCode;
    /** The digits the service heard, for sign-up. */
    public String resultText;
    /** The digits the service heard, for verification. */
    public String recognizedText;

    public RecognitionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        return "RecognitionResult{errorCode=" + errorCode + "}";
    }
}
