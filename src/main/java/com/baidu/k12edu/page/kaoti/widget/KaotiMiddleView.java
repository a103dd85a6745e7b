/*
 * A panel that inflates its own layout into itself and lets callers set the completion text and
 * attach listeners to a do-test action and a continue-learning action. It can be handed to
 * HeaderViewPagerAdapter as a pending view, but its show does nothing.
 */
package com.baidu.k12edu.page.kaoti.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.k12edu.R;
import com.baidu.k12edu.widget.headerviewpager.HeaderViewPagerAdapter;

public class KaotiMiddleView extends FrameLayout implements HeaderViewPagerAdapter.PendingView {
    private static final String TAG = "KaotiMiddleView";
    
    private Context context;
    private ViewGroup rootView;
    
    private TextView learnOverView;
    private TextView learnOverHintView;
    private TextView doTestView;
    private TextView continueLearnView;
    
    public KaotiMiddleView(Context context) {
        super(context);
        initViews(context);
    }

    public KaotiMiddleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Run by both constructors; the layout is attached to this frame, and each setter later skips
     * its work if its view was not found here.
     */
    private void initViews(Context context) {
        this.context = context;
        rootView = (ViewGroup)inflate(context, R.layout.layout_kaoti_detail_middle_view, this);
        learnOverView = (TextView)rootView.findViewById(R.id.tv_learn_over);
        learnOverHintView = (TextView)rootView.findViewById(R.id.tv_learn_over_hint);
        doTestView = (TextView)rootView.findViewById(R.id.tv_do_test);
        continueLearnView = (TextView)rootView.findViewById(R.id.tv_continue_learn);
    }
    
    public void setDoTestClickListener(final OnClickListener listener) {
        if(doTestView != null) {
            doTestView.setOnClickListener(listener);
        }
    }
    
    public void setDoLearnMoreClickListener(final OnClickListener listener) {
        if(continueLearnView != null) {
            continueLearnView.setOnClickListener(listener);
        }
    }
    
    public void setLearnOverText(final CharSequence text) {
        if(learnOverView != null) {
            learnOverView.setText(text);
        }
    }

    /**
     * Required by HeaderViewPagerAdapter.PendingView; left empty, so a call through that interface
     * leaves this view as it is.
     */
    @Override
    public void show() {
    }
}
