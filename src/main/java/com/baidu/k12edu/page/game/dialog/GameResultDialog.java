/*
 * Share dialog shown with the H5 game result. It inflates its layout and looks up five share
 * items, a close button and a play-again item. The caller attaches one click listener to all share
 * items and another to play again. The close button dismisses the dialog, and the back key is
 * routed to that same button. Listeners must be set after initViews has found the views.
 */
package com.baidu.k12edu.page.game.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.k12edu.R;
import com.baidu.k12edu.widget.dialog.EffectDialog;

/**
 * H5 游戏结果分享对话框
 */
public class GameResultDialog extends EffectDialog {
	private ImageView cuteBoyView;
	private TextView qqFriendView;
	private TextView qqZoneView;
	private TextView weixinView;
	private TextView weixinTimelineView;
	private TextView weiboView;
    /**
     * Package-visible so BackKeyListener can click it when back is pressed.
     */
    ImageView closeButton;
    private TextView playAgainView;

	private View.OnClickListener shareItemClickListener;
	
	public GameResultDialog(Context context) {
		super(context);
	}
	public GameResultDialog(Context context, int theme) {
		super(context, theme);
	}
	
	@Override
	protected int getLayoutResId() {
		return R.layout.layout_h5_game_share_dialog;
	}

	@Override
	protected void initViews() {
		super.initViews();
		cuteBoyView = (ImageView) findViewById(R.id.iv_share_cute_boy);
		qqFriendView = (TextView) findViewById(R.id.tv_share_qqfriend);
		qqZoneView = (TextView) findViewById(R.id.tv_share_qqzone);
		weixinView = (TextView) findViewById(R.id.tv_share_weixin);
		weixinTimelineView = (TextView) findViewById(R.id.tv_share_weixin_timeline);
		weiboView = (TextView) findViewById(R.id.tv_share_weibo);
		closeButton= (ImageView) findViewById(R.id.iv_close_btn);
        closeButton.setOnClickListener(new DismissClickListener(this));
        setOnKeyListener(new BackKeyListener(this));
        playAgainView = (TextView) findViewById(R.id.tv_play_game);
	}
	
	/**
	 * The same listener goes to all five share items, so it must tell them apart by view id. Views
	 * not yet found are skipped, and then only the stored field is set.
	 */
	public void setOnShareItemClickListener(View.OnClickListener listener) {
		shareItemClickListener = listener;
		if(qqFriendView != null){
			qqFriendView.setOnClickListener(shareItemClickListener);
		}
		if(qqZoneView != null){
			qqZoneView.setOnClickListener(shareItemClickListener);
		}
		if(weixinView != null){
			weixinView.setOnClickListener(shareItemClickListener);
		}
		if(weixinTimelineView != null){
			weixinTimelineView.setOnClickListener(shareItemClickListener);
		}
		if(weiboView != null){
			weiboView.setOnClickListener(shareItemClickListener);
		}
	}

    public void setPlayAgainClickListener(View.OnClickListener listener){
        if(playAgainView != null){
            playAgainView.setOnClickListener(listener);
        }
    }
}
