/*
 * Share dialog built on EffectDialog that shows a body text, an optional title, an image and five
 * share labels. initViews binds the views from the layout, fills the body according to login state
 * and hands the close button and back key to ShareDialogCloseListener and DialogBackKeyListener.
 * The public setters act on the bound fields, so they take effect only after initViews has run;
 * before that, the null checks skip them, except changeBg, which looks up its container directly.
 */
package com.baidu.k12edu.page.kaoti.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.k12edu.R;
import com.baidu.k12edu.asset.PersonalAssetsManager;
import com.baidu.k12edu.widget.dialog.EffectDialog;
import com.baidu.sapi2.SapiAccountManager;

public class ShareDialog extends EffectDialog {
    /**
     * Share labels; each one receives the same listener from setOnShareItemClickListener.
     */
    private TextView qqFriendText;
    private TextView qqZoneText;
    private TextView weixinText;
    private TextView weixinTimelineText;
    private TextView weiboText;
    private ImageView cuteBoyImage;
    private TextView bodyText;
    private TextView titleText;
    // 分享图标点击监听器
    private View.OnClickListener shareItemClickListener;
    ImageView closeButton;

    public ShareDialog(Context context) {
        super(context);
    }

    public ShareDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected int getLayoutResId() {
        // This layout must contain every id looked up in initViews and changeBg.
        return R.layout.layout_kaoti_detail_share_dialog;
    }

    @Override
    protected void initViews() {
        // The EffectDialog setup runs before the lookups below.
        super.initViews();
        // 正文区域可动态设置Text
        cuteBoyImage = (ImageView) findViewById(R.id.iv_share_cute_boy);
        bodyText = (TextView) findViewById(R.id.tv_body);
        titleText = (TextView) findViewById(R.id.tv_title);
        // Logged-in users see share_content formatted with their total wealth; everyone else sees
        // share_nologin.
        if (SapiAccountManager.getInstance().isLogin()) {
            // getAssets() and its assets must be non-null here for a logged-in user.
            String sequenceRandomString= String.format(getContext().getString(R.string.share_content),PersonalAssetsManager.getInstance().getAssets().assets.totalWealth);
            bodyText.setText(sequenceRandomString);
        } else {
            bodyText.setText(getContext().getString(R.string.share_nologin));
        }

        qqFriendText = (TextView) findViewById(R.id.tv_share_qqfriend);
        qqZoneText = (TextView) findViewById(R.id.tv_share_qqzone);
        weixinText = (TextView) findViewById(R.id.tv_share_weixin);
        weixinTimelineText = (TextView) findViewById(R.id.tv_share_weixin_timeline);
        weiboText = (TextView) findViewById(R.id.tv_share_weibo);
        closeButton = (ImageView) findViewById(R.id.iv_close_btn);

        // The close button and the back key get separate listeners, each built around this dialog.
        closeButton.setOnClickListener(new ShareDialogCloseListener(this));
        setOnKeyListener(new DialogBackKeyListener(this));
    }

    /**
     * 设置正文
     *
     * @param text 分享正文
     */
    public void setShareBodyText(String text) {
        if (bodyText != null) {
            // Null or empty text keeps the body chosen in initViews.
            if (!TextUtils.isEmpty(text)) {
                bodyText.setText(text);
            }
        }
    }

    /**
     * Shows a title above the body; null or empty text keeps the title hidden.
     */
    public void setShareTitle(String text) {
        if (titleText != null && !TextUtils.isEmpty(text)) {
            // This class never hides the title again once it is shown.
            titleText.setText(text);
            titleText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 修改图片
     *
     * @param drawableResId 新图片资源id
     */
    public void changeCuteBoyImg(int drawableResId) {
        if (cuteBoyImage != null) {
            // Setting a background resource can replace the view's padding with that of the
            // drawable, so the old padding is read first and restored afterwards.
            int paddingTop = cuteBoyImage.getPaddingTop();
            int paddingBottom = cuteBoyImage.getPaddingBottom();
            int paddingLeft = cuteBoyImage.getPaddingLeft();
            int paddingRight = cuteBoyImage.getPaddingRight();
            cuteBoyImage.setBackgroundResource(drawableResId);
            cuteBoyImage.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }
    }

    /**
     * 修改整个dialog的背景
     *
     * @param drawableResId 新背景资源id
     */
    public void changeBg(int drawableResId) {
        // Unlike the other setters this has no null check, so dialog_container must exist in the
        // inflated layout.
        View dialogContainer = findViewById(R.id.dialog_container);
        dialogContainer.setBackgroundResource(drawableResId);
    }

    /**
     * 设置分享图标点击监听器
     *
     * @param onClickListener 分享图标点击监听器
     */
    public void setOnShareItemClickListener(View.OnClickListener onClickListener) {
        // The listener is stored, but only labels that are already bound receive it; a call made
        // before initViews attaches it to none of them, and initViews does not attach it later.
        this.shareItemClickListener = onClickListener;
        if (qqFriendText != null) {
            qqFriendText.setOnClickListener(shareItemClickListener);
        }
        if (qqZoneText != null) {
            qqZoneText.setOnClickListener(shareItemClickListener);
        }
        if (weixinText != null) {
            weixinText.setOnClickListener(shareItemClickListener);
        }
        if (weixinTimelineText != null) {
            weixinTimelineText.setOnClickListener(shareItemClickListener);
        }
        if (weiboText != null) {
            weiboText.setOnClickListener(shareItemClickListener);
        }
    }
}
