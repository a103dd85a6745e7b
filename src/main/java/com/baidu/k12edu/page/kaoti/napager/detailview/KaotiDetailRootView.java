/*
 * Shows one exam question: it inflates a content area and a check-answer button, creates a
 * DetailRootView inside the content area and renders the question's JSON into it. The JSON
 * includes the answer only when the answer state is 2, in which case the button is also hidden;
 * otherwise tapping the button lets AnswerClickListener re-render with the answer. Views produced
 * during rendering reach the content area through the KaotiDrawListener held in drawListener.
 */
package com.baidu.k12edu.page.kaoti.napager.detailview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.k12edu.R;
import com.baidu.k12edu.page.kaoti.entity.KaotiAnswerEntity;
import com.baidu.k12edu.page.kaoti.entity.KaotiEntity;
import com.baidu.k12edu.page.kaoti.napager.listener.AnswerAnalysisListener;
import com.baidu.k12edu.page.kaoti.napager.listener.DrawListener;
import com.baidu.k12edu.page.kaoti.napager.questionjson.QuestionJsonBuilder;
import com.baidu.layoutcore.layoutmanager.LayoutEngineInterface;

public class KaotiDetailRootView extends RelativeLayout {

    private View rootView;

    DetailRootView detailRootView;

    public DrawListener drawListener = new KaotiDrawListener(this);

    RelativeLayout contentLayout;

    LinearLayout answerButtonLayout;

    /**
     * Source of the question JSON; must be non-null when the six-argument constructor is used.
     */
    KaotiEntity entity;

    /**
     * May be null; answerStatus 2 means the answer is shown.
     */
    KaotiAnswerEntity entityState;

    AnswerAnalysisListener answerListener;

    private String unusedTitle;

    private int questionType;

    private Context context;

    int questionIndex;

    public AnswerAnalysisListener getAnswerListener() {
        return answerListener;
    }

    public void setmAnswerListener(AnswerAnalysisListener answerListener) {
        this.answerListener = answerListener;
    }

    public int getQuestionIndex() {
        return questionIndex;
    }

    /**
     * This constructor and the next two skip initView, so no content is built and the fields stay
     * null.
     */
    public KaotiDetailRootView(Context context) {
        super(context);
    }

    public KaotiDetailRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KaotiDetailRootView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The only constructor that builds content; initView binds and renders at once.
     */
    public KaotiDetailRootView(Context context, int index, int type, KaotiEntity entity,
            KaotiAnswerEntity entityState, AnswerAnalysisListener answerListener) {
        super(context);
        this.context = context;
        this.questionIndex = index;
        this.questionType = type;
        this.entity = entity;
        this.entityState = entityState;
        this.answerListener = answerListener;
        initView();
    }

    private void initView() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_detail_layout_view, this);
        contentLayout = (RelativeLayout) rootView.findViewById(R.id.rl_kaoti_root_view);
        answerButtonLayout = (LinearLayout) rootView.findViewById(R.id.ll_checkanswe);
        bindDetail();
    }

    public void bindDetail() {
        String progressText = "";
        // Without a listener the progress text stays empty.
        if (null != answerListener) {
            progressText = answerListener.getAnalysis(questionIndex);
        }
        String titleText = QuestionJsonBuilder.buildPaperInfo(entity.mBdjson);
        // Passes no layout manager, so every draw event is drawn, and type 0 becomes its drawType.
        detailRootView = new DetailRootView(context, null, 0, contentLayout);
        detailRootView.setQuestionInfo(questionIndex, questionType, progressText, titleText);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Leaves 80 pixels below the rendered content.
        layoutParams.bottomMargin = 80;
        detailRootView.setLayoutParams(layoutParams);
        contentLayout.addView(detailRootView);
        // The listener reads this view's fields at click time, so it sees the current entity and
        // state.
        answerButtonLayout.setOnClickListener(new AnswerClickListener(this));
        if (null != entityState && entityState.answerStatus == 2) {
            answerButtonLayout.setVisibility(View.GONE);
        }
        loadData();
    }

    public void loadData() {
        // If the layout engine cannot initialise, nothing is rendered.
        if (!LayoutEngineInterface.init(context)) {
            return;
        }
        boolean isAnswered = false;
        if (null != entityState && entityState.answerStatus == 2) {
            isAnswered = true;
        }
        String json = new QuestionJsonBuilder().buildQuestionWithAnswer(entity.mBdjson,
                isAnswered);
        // Set before renderContent because draw events call it to add views to contentLayout.
        detailRootView.drawListener = drawListener;
        detailRootView.renderContent(json, questionIndex);
    }

    /**
     * Clears the content layout before releasing the inner view, then drops references; with
     * context null the view cannot bind again.
     */
    public void release() {
        removeAllViews();
        if (detailRootView != null) {
            contentLayout.removeAllViews();
            detailRootView.release();
            detailRootView = null;
        }
        rootView = null;
        contentLayout = null;
        context = null;
    }
}
