/*
 * Stores analysis data by integer key and reads it back as text.
 */
package com.baidu.k12edu.page.kaoti.napager.listener;

public interface AnswerAnalysisListener {
    public void setAnalysis(int key, Object data);
    
    public String getAnalysis(int key);
}
