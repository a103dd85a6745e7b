/*
 * A footer panel that inflates its own layout, looks up its text views once at construction, and
 * fills the share body text according to whether the account manager reports a logged-in user.
 * Callers then push texts and click listeners in through setters. Each setter skips its work when
 * its view was not found, so a layout without that id turns the call into a silent no-op. A single
 * listener is shared by all five share targets and has to tell them apart by the clicked view.
 */
package com.baidu.k12edu.page.kaoti.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.k12edu.R;
import com.baidu.k12edu.asset.PersonalAssetsManager;
import com.baidu.sapi2.SapiAccountManager;

public class KaotiFooterShareView extends FrameLayout {
    private static final String TAG = "KaotiFooterShareView";
    
    private Context context;
    private ViewGroup rootView;
    
    private TextView getSkillView;
    private TextView learnOverView;
    private TextView buttonView;
    
    private TextView shareBodyView;

    private TextView qqFriendView;
    private TextView qqZoneView;
    private TextView weixinView;
    private TextView weixinTimelineView;
    private TextView weiboView;
    
    private OnClickListener shareItemClickListener;
    
    public KaotiFooterShareView(Context context) {
        super(context);
        initViews(context);
    }

    public KaotiFooterShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Run by both constructors. Because inflate is given this view as root, the layout is attached
     * here and the returned rootView is this frame itself, so the lookups through rootView and the
     * plain findViewById calls below search the same tree.
     */
    private void initViews(Context context) {
        this.context = context;
        
        rootView = (ViewGroup)inflate(context, R.layout.layout_kaoti_detail_shenti_footer_view, this);
        
        getSkillView = (TextView)rootView.findViewById(R.id.tv_get_skill);
        learnOverView = (TextView)rootView.findViewById(R.id.tv_learn_over);
        buttonView = (TextView)rootView.findViewById(R.id.tv_button);
        
        shareBodyView = (TextView)rootView.findViewById(R.id.tv_share_body);
        
        // The share text is set only here, at construction. When logged in, it is the
        // share_content format string filled with the user's total wealth from the assets manager;
        // otherwise it is the plain share_nologin string. A later login does not update it.
        if(SapiAccountManager.getInstance().isLogin()){
        	String shareBody = String.format(getContext().getString(R.string.share_content), PersonalAssetsManager.getInstance().getAssets().assets.totalWealth);
        	shareBodyView.setText(shareBody);
        }else{
        	shareBodyView.setText(getContext().getString(R.string.share_nologin));
        }
        
        qqFriendView = (TextView)findViewById(R.id.tv_share_qqfriend);
        qqZoneView = (TextView)findViewById(R.id.tv_share_qqzone);
        weixinView = (TextView)findViewById(R.id.tv_share_weixin);
        weixinTimelineView = (TextView)findViewById(R.id.tv_share_weixin_timeline);
        weiboView = (TextView)findViewById(R.id.tv_share_weibo);
    }
    
    public void setButtonClickListener(final OnClickListener listener) {
        if(buttonView != null) {
            buttonView.setOnClickListener(listener);
        }
    }
    
    public void setButtonText(final CharSequence text) {
        if(buttonView != null) {
            buttonView.setText(text);
        }
    }
    
    public void setLearnOverText(final CharSequence text) {
        if(learnOverView != null) {
            learnOverView.setText(text);
        }
    }
    
    public void setGetSkillText(final CharSequence text) {
        if(getSkillView != null) {
            getSkillView.setText(text);
        }
    }
    
    /**
     * Keeps the listener and attaches the same instance to every share view that exists; passing
     * null detaches any earlier one.
     */
    public void setOnShareItemClickListener(final OnClickListener listener) {
        shareItemClickListener = listener;
        if(qqFriendView != null) {
            qqFriendView.setOnClickListener(shareItemClickListener);
        }
        
        if(qqZoneView != null) {
            qqZoneView.setOnClickListener(shareItemClickListener);
        }
        
        if(weixinView != null) {
            weixinView.setOnClickListener(shareItemClickListener);
        }
        
        if(weixinTimelineView != null) {
            weixinTimelineView.setOnClickListener(shareItemClickListener);
        }
        
        if(weiboView != null) {
            weiboView.setOnClickListener(shareItemClickListener);
        }
    }
}
