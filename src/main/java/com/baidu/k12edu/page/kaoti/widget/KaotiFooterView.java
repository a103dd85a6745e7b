/*
 * A footer panel that inflates its layout into itself and keeps references to an icon, several
 * text views, a main button and a play button. All state lives in those child views: each setter
 * forwards its value to one of them and does nothing when that view is missing from the layout.
 * The setters can therefore be called in any order after construction.
 */
package com.baidu.k12edu.page.kaoti.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.k12edu.R;

public class KaotiFooterView extends FrameLayout {
    private static final String TAG = "KaotiFooterView";
    
    private Context context;
    private ViewGroup rootView;
    
    private ImageView iconView;
    private TextView learnOverView;
    private TextView learnCountView;
    private TextView getSkillSurfixView;
    private TextView getSkillView;
    private TextView buttonView;
    private TextView playGameView;
    
    public KaotiFooterView(Context context) {
        super(context);
        initViews(context);
    }

    public KaotiFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Run by both constructors; inflate attaches the layout to this frame, so rootView is this
     * view and all lookups search its children.
     */
    private void initViews(Context context) {
        this.context = context;
        
        rootView = (ViewGroup)inflate(context, R.layout.layout_kaoti_detail_footer_view, this);
        
        iconView = (ImageView)rootView.findViewById(R.id.iv_footer_icon);
        learnOverView = (TextView)rootView.findViewById(R.id.tv_learn_over);
        // The view with id tv_get_skill_prefix is the one setLearnCountText writes to.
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
     * The play button has its own listener, separate from the main button's.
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
    
    /**
     * Besides setting the image, forces the icon visible; this class offers no way to hide it
     * again.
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
    
    /**
     * Takes View.VISIBLE, INVISIBLE or GONE and applies it to the play button only.
     */
    public void setPlayButtonVisibility(final int visibility) {
        if(playGameView != null) {
            playGameView.setVisibility(visibility);
        }
    }
}
