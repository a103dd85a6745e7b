/*
 * Builds the dialog shown after a share, whose text and picture depend on login state and the
 * user's assets. initViews looks up the views, fills them through refreshContent, and wires the
 * close button, the back key and the cancel control to dismiss the dialog. changeCuteBoyImg swaps
 * the picture's background while keeping its padding. changeBg recolours the container and needs
 * the layout already set.
 */
package com.baidu.k12edu.page.kaoti.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.k12edu.R;
import com.baidu.k12edu.asset.PersonalAssetsManager;
import com.baidu.k12edu.widget.dialog.EffectDialog;
import com.baidu.sapi2.SapiAccountManager;

public class ShareSuccessDialog extends EffectDialog {

    private View.OnClickListener clickListener;
    private TextView bodyText;
    private TextView hintText;
    /**
     * Package-private so that ShareDialogKeyListener can click it when back is pressed.
     */
    ImageView closeButton;
    private ImageView cuteBoyImage;

    public ShareSuccessDialog(Context context) {
        super(context);
    }

    public ShareSuccessDialog(Context context, int dialogTheme) {
        super(context, dialogTheme);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_kaoti_detail_share_success_dialog;
    }

    public void changeBg(int resId) {
        findViewById(R.id.dialog_container).setBackgroundResource(resId);
    }

    @Override
    public void initViews() {
        super.initViews();

        closeButton = (ImageView) findViewById(R.id.iv_close_btn);
        cuteBoyImage = (ImageView) findViewById(R.id.iv_share_cute_boy);
        bodyText = (TextView) findViewById(R.id.tv_body);
        // This must follow the findViewById calls, since refreshContent writes to bodyText and
        // cuteBoyImage.
        refreshContent();
        closeButton.setOnClickListener(new ShareDialogCloseListener2(this));
        setOnKeyListener(new ShareDialogKeyListener(this));
        setCancelListener(new ShareDialogDismissListener(this));
    }

    /**
     * Fills the text and image for the current account and assets, so a reused dialog shows the
     * state at its next show.
     */
    public void refreshContent() {
        // There are three cases. Logged out shows the no-login text. Logged in with hasShare set
        // shows the plain success text. Logged in without hasShare formats share_success_first
        // with the shareWealth points; for example, 5 fills the string's placeholder with 5.
        if (SapiAccountManager.getInstance().isLogin()) {
            if (PersonalAssetsManager.getInstance().getAssets().assets.hasShare) {
                changeCuteBoyImg(R.drawable.share_up_bg);
                bodyText.setText(R.string.share_success);
            } else {
                changeCuteBoyImg(R.drawable.share_suc_up);
                int point = PersonalAssetsManager.getInstance().getAssets().assets.shareWealth;
                String hint = String.format(getContext().getString(R.string.share_success_first), point);
                bodyText.setText(hint);
            }
        } else {
            changeCuteBoyImg(R.drawable.share_up_bg);
            bodyText.setText(getContext().getString(R.string.share_nologin));
        }
    }

    public void changeCuteBoyImg(int resId) {
        // This does nothing until initViews has found the image.
        if (cuteBoyImage != null) {
            // Setting a background drawable can replace the view's padding with the drawable's
            // own, so the four paddings are saved first and restored afterwards.
            int paddingT = cuteBoyImage.getPaddingTop();
            int paddingB = cuteBoyImage.getPaddingBottom();
            int paddingL = cuteBoyImage.getPaddingLeft();
            int paddingR = cuteBoyImage.getPaddingRight();

            cuteBoyImage.setBackgroundResource(resId);

            cuteBoyImage.setPadding(paddingL, paddingT, paddingR, paddingB);

        }
    }
}
