/*
 * Defines the abstract answer-card view that both footer cards below extend: a FrameLayout whose
 * subclasses must rebuild their content from an index-to-answer map in refreshData, clear it in
 * reset, and take a CardFooterClickListener for submitting. The loading and count hooks do nothing
 * by default, so a subclass that does not override them shows no change.
 */
package com.baidu.k12edu.page.kaoti.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.baidu.k12edu.page.kaoti.entity.KaotiAnswerEntity;

import java.util.HashMap;

public abstract class KaotiCardBase extends FrameLayout {

    /**
     * 提交回调的监听器
     *
     */
    public interface CardFooterClickListener {
        void onSubmitBtnClick(HashMap<Integer, KaotiAnswerEntity> selectedAnswers);

        /**
         * Reports a question chosen on the card; the two ints are passed on exactly as the
         * implementing card supplies them.
         */
        void onQuestionSelected(int index, int position);
    }

    /**
     * Carries only the submit callback, with no question-selection method.
     */
    public interface SubmitClickListener {
        void onSubmitBtnClick(HashMap<Integer, KaotiAnswerEntity> selectedAnswers);
    }

    /**
     * 重置界面内容
     */
    public abstract void reset();

    /**
     * 刷新题卡数据
     *
     * @param answerMap 答案map
     */
    public abstract void refreshData(HashMap<Integer, KaotiAnswerEntity> answerMap);

    public abstract void setKaotiCardFooterClick(CardFooterClickListener listener);

    /**
     * 显示加载状态
     * @param tipMsg 加载时的提示信息
     */
    public void showLoadingView(String tipMsg){
    }

    /**
     * 隐藏加载状态
     */
    public void hideLoadingView(){
    }

    /**
     * to show ti-count on the card
     * @param tiCount
     */
    public void setTiCount(int tiCount){}

    public KaotiCardBase(Context context) {
        super(context);
    }

    public KaotiCardBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
