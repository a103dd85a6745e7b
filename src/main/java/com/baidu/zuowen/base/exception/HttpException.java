package com.baidu.zuowen.base.exception;

/**
 * A request of the community HTTP client that failed: no connection, or a status other than 2xx.
 */
public class HttpException extends Exception {

    private int exceptionCode;

    public HttpException(Throwable cause) {
        super(cause);
    }

    public HttpException(int exceptionCode, String message) {
        super(message);
        this.exceptionCode = exceptionCode;
    }

    /**
     * The HTTP status, or 0 when no response arrived.
     */
    public int getExceptionCode() {
        return exceptionCode;
    }
}
