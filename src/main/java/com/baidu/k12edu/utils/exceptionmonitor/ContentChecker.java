/*
 * Checks a content string and, when it is empty, throws an ExceptionMonitor of the default
 * category, whose constructor reports the error.
 */
package com.baidu.k12edu.utils.exceptionmonitor;

import android.text.TextUtils;

public class ContentChecker {

    public void checkContent() throws ExceptionMonitor{
        String content = "";
        if(TextUtils.isEmpty(content)){
            throw new ExceptionMonitor(ExceptionMonitor.ERRORTYPE, "content null");
        }
    }

}
