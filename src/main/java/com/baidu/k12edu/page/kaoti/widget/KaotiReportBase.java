/*
 * Abstract base for report views that show answer results. Subclasses must render data, refresh it
 * from an answer map keyed by integer, report the card count and current index, and wire the
 * do-more, answer and card-footer clicks. The remaining methods are defaults that ignore their
 * argument or return an empty string, 0 or false, so a subclass must override both the setter and
 * the getter of a pair for the value to be kept.
 */
package com.baidu.k12edu.page.kaoti.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.baidu.k12edu.page.kaoti.entity.DatiResultEntity;
import com.baidu.k12edu.page.kaoti.entity.KaotiAnswerEntity;

import java.util.HashMap;

public abstract class KaotiReportBase extends FrameLayout {
    
    public KaotiReportBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public KaotiReportBase(Context context) {
        super(context);
    }
    
    public static interface CardFooterClickListener {
        
        /**
         * @param cardIndex 卡片序号
         * @param buttonIndex 点击按钮序号
         */
        void onCardFooterClick(int cardIndex, int buttonIndex);
    }
    
    /**
     * 渲染数据到界面
     */
    public abstract void render();
    
    /**
     * 刷新数据展现
     * 
     * @param answerMap 答案
     */
    public abstract void refreshData(final HashMap<Integer, KaotiAnswerEntity> answerMap);
    
    public abstract void setDoMoreClickListener(final OnClickListener listener);
    
    public abstract void setContinueDoText(final String text);
    
    /**
     * 设置底部卡片区域的按钮的点击回调
     */
    public abstract void setKaotiCardFooterClick(final CardFooterClickListener listener);
    
    /**
     * 获取当前卡片数量
     */
    public abstract int getQuestionCount();
    
    /**
     * 获取当前卡片所在位置的索引值
     */
    public abstract int getCurrentIndex();
    
    /**
     * 答案点击事件
     */
    public abstract void setAnswerClickListener(OnClickListener listener);
    
    /**
     * 获取答题结果实体对象
     */
    public abstract DatiResultEntity getResultEntity();
    
    /**
     * 获取课程ID
     */
    public String getCourseId() {
        // Default when not overridden: setCourseId below stores nothing, so this stays empty even
        // after it is called.
        return "";
    }
    
    /**
     * 设置课程ID
     */
    public void setCourseId(String courseId) {
    }
    
    public void setUseTime(long nTime) {
        // do nothing
    }
    
    public long getUseTime() {
        return 0;
    }
    
    public void setTaotiPaperId(String paperId) {
        
    }
    
    public void setShowTaoScoreCard(boolean bShow) {
        
    }
    
    public boolean isShowTaoScoreCard() {
        return false;
    }
    
    /**
     * By default every report counts as not completed and reset does nothing; subclasses that
     * track progress override both.
     */
    public boolean isCompleted() {
        return false;
    }
    
    public void reset() {
        
    }
    
    public int getKaotiType() {
        return 0;
    }
    
    public void setKaotiType(int kaotiType) {
        
    }
}
