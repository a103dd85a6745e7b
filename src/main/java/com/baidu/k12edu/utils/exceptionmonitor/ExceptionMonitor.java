/*
 * A checked exception that reports itself through the shared ExceptionUploader as soon as it is
 * built with a category. The report is sent even if the instance is never thrown or is caught.
 */
package com.baidu.k12edu.utils.exceptionmonitor;

public class ExceptionMonitor extends Exception{

    public ExceptionMonitor(String errorCategory, Throwable throwable) {
        super(errorCategory, throwable);
        mErrorType = errorCategory;
        // A null cause is uploaded as the text "null" through String.valueOf.
        ExceptionUploader.getInstance().uploadDetailMessage(mErrorType, String.valueOf(throwable));
    }

    public ExceptionMonitor(){
        super();
    }

    public ExceptionMonitor(Throwable throwable){
        super(throwable);
    }

    /**
     * The category becomes the message here, and nothing is uploaded.
     */
    public ExceptionMonitor(String errorCategory){
        super(errorCategory);
    }

    public ExceptionMonitor(String errorCategory, String detailInfo){
        super(detailInfo);
        mErrorType = errorCategory;
        ExceptionUploader.getInstance().uploadDetailMessage(mErrorType, detailInfo);
    }

    public ExceptionMonitor(String errorCategory, String detailInfo, Throwable throwable){
        super(detailInfo, throwable);
        mErrorType = errorCategory;
        ExceptionUploader.getInstance().uploadDetailMessage(mErrorType, detailInfo);
    }

    public static final String ERRORTYPE = "0";
    /**
     * Set only by the three constructors that take a category; the others leave it null.
     */
    public String mErrorType;
}
