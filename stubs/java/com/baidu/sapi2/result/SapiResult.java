package com.baidu.sapi2.result;

/**
 * Stand-in for the sign-in SDK's result base (see README): a result code (0 for success) and its
 * message.
 */
public class SapiResult {
    public static final int RESULT_CODE_SUCCESS = 0;
    public static final int ERROR_CODE_BDUSS_EXPIRED = 400021;
    public static final int ERROR_CODE_UNSUPPORTED = -202;

    private int resultCode = RESULT_CODE_SUCCESS;
    private String resultMsg = "成功";

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + resultCode + ", " + resultMsg + "}";
    }
}
