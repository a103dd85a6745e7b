/*
 * Inflates a footer layout into this frame and exposes setters for an icon, the completion text, a
 * skill text, and the text and listener of a main button plus the listener of a play button. Every
 * setter writes to one child view found at construction and silently does nothing when that view
 * is missing. No state is kept outside the views.
 */
package com.baidu.k12edu.page.kaoti.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.k12edu.R;

public class KaotiPaperFooterView extends FrameLayout {
    private static final String TAG = "KaotiFooterView";
    
    private Context context;
    private ViewGroup rootView;
    
    private ImageView iconView;
    private TextView learnOverView;
    private TextView getSkillView;
    private TextView buttonView;
    private TextView playGameView;
    
    public KaotiPaperFooterView(Context context) {
        super(context);
        initViews(context);
    }

    public KaotiPaperFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Run by both constructors; since inflate attaches to this frame, rootView is this view
     * itself.
     */
    private void initViews(Context context) {
        this.context = context;
        
        rootView = (ViewGroup)inflate(context, R.layout.layout_kaoti_detail_paper_footer_view, this);
        
        iconView = (ImageView)rootView.findViewById(R.id.iv_footer_icon);
        learnOverView = (TextView)rootView.findViewById(R.id.tv_learn_over);
        
        getSkillView = (TextView)rootView.findViewById(R.id.tv_get_skill);
        buttonView = (TextView)rootView.findViewById(R.id.tv_button);
        
        playGameView = (TextView)rootView.findViewById(R.id.tv_play_game);
    }
    
    public void setButtonClickListener(final OnClickListener listener) {
        if(buttonView != null) {
            buttonView.setOnClickListener(listener);
        }
    }
    
    /**
     * The play button's listener is set apart from the main button's; this class has no setter for
     * the play button's text or visibility.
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
    
    public void setGetSkillText(final CharSequence text) {
        if(getSkillView != null) {
            getSkillView.setText(text);
        }
    }
    
    /**
     * Also forces the icon visible, so any hidden state from the layout is undone by the first
     * call.
     */
    public void setIcon(final int resId) {
        if(iconView != null) {
            iconView.setImageResource(resId);
            iconView.setVisibility(VISIBLE);
        }
    }

    public void setLearnOverText(final CharSequence text) {
        if(learnOverView != null) {
            learnOverView.setText(text);
        }
    }
}
