/*
 * Inflates a horizontal footer layout into this frame and offers setters for the completion text,
 * the count and skill texts around it, a main button and a play button. Each setter writes
 * straight into one child view and is skipped when that view is absent from the layout. Nothing is
 * stored outside the views, and call order does not matter.
 */
package com.baidu.k12edu.page.kaoti.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.k12edu.R;

public class KaotiFooterViewHorizontal extends FrameLayout {
    private static final String TAG = "KaotiFooterView";
    
    private Context context;
    private ViewGroup rootView;
    
    private TextView learnOverView;
    private TextView learnCountView;
    private TextView getSkillSurfixView;
    private TextView getSkillView;
    private TextView buttonView;
    private TextView playGameView;
    
    public KaotiFooterViewHorizontal(Context context) {
        super(context);
        initViews(context);
    }

    public KaotiFooterViewHorizontal(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Run by both constructors; the layout is attached to this frame, so rootView refers to this
     * view and every lookup searches its children once.
     */
    private void initViews(Context context) {
        this.context = context;
        
        rootView = (ViewGroup)inflate(context, R.layout.layout_kaoti_detail_footer_view_horizontal, this);
        
        learnOverView = (TextView)rootView.findViewById(R.id.tv_learn_over);
        // setLearnCountText writes into the view with id tv_get_skill_prefix.
        learnCountView = (TextView)rootView.findViewById(R.id.tv_get_skill_prefix);
        getSkillView = (TextView)rootView.findViewById(R.id.tv_get_skill);
        getSkillSurfixView = (TextView)rootView.findViewById(R.id.tv_get_skill_surffix);
        buttonView = (TextView)rootView.findViewById(R.id.tv_button);
        
        playGameView = (TextView)rootView.findViewById(R.id.tv_play_game);
    }
    
    public void setGetSkillSurfix(final CharSequence text) {
        if(getSkillSurfixView != null) {
            getSkillSurfixView.setText(text);
        }
    }
    
    public void setButtonClickListener(final OnClickListener listener) {
        if(buttonView != null) {
            buttonView.setOnClickListener(listener);
        }
    }
    
    /**
     * Sets the play button's listener, independent of the main button's.
     */
    public void setPlayButtonClickListener(final OnClickListener listener) {
        if(playGameView != null) {
            playGameView.setOnClickListener(listener);
        }
    }
    
    public void setButtonText(final CharSequence text) {
        if(buttonView != null) {
            buttonView.setText(text);
        }
    }
    
    public void setLearnCountText(final CharSequence text) {
        if(learnCountView != null) {
            learnCountView.setText(text);
        }
    }
    
    public void setGetSkillText(final CharSequence text) {
        if(getSkillView != null) {
            getSkillView.setText(text);
        }
    }
    
    public void setLearnOverText(final CharSequence text) {
        if(learnOverView != null) {
            learnOverView.setText(text);
        }
    }
    
    /**
     * Expects View.VISIBLE, INVISIBLE or GONE; hiding with GONE also frees the button's space in
     * the layout.
     */
    public void setPlayButtonVisibility(final int visibility) {
        if(playGameView != null) {
            playGameView.setVisibility(visibility);
        }
    }
}
