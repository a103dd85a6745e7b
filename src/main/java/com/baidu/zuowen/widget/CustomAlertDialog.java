/*
 * Builds a themed alert dialog with an optional icon, title, message or custom view and up to
 * three buttons. Builder setters only record values. createDialog creates the dialog, inflates the
 * layout and applies them, and hides every part left unset. Button clicks go through
 * PositiveButtonListener, NeutralButtonListener and NegativeButtonListener, which read the
 * builder's listener fields and dismiss flags at click time. The dialog itself adds one behavior:
 * it can swallow the back key.
 */
package com.baidu.zuowen.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.k12edu.R;
import com.baidu.zuowen.helper.SystemUtils;

public class CustomAlertDialog extends Dialog {
    /**
     * When true, onKeyDown consumes the back key so it cannot close the dialog. Builder copies its
     * own flag here only when that flag is true.
     */
    private boolean blockKeyCodeBack = false;

    /**
     * Uses the platform's default dialog theme, and back-key blocking starts off.
     */
    public CustomAlertDialog(Context context) {
        super(context);
    }

    public CustomAlertDialog(Context context, int theme) {
        super(context, theme);
        blockKeyCodeBack = false;
    }

    public void setBlockKeyCodeBack(boolean blockKeyCodeBack) {
        this.blockKeyCodeBack = blockKeyCodeBack;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true marks the event as handled, so Dialog's default back handling (cancelling
        // a cancelable dialog) never runs. Other keys pass through unchanged.
        if (blockKeyCodeBack && keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Collects settings in fields, and nothing reaches a dialog until create or createDialog runs.
     * Each setter returns this so calls can be chained.
     */
    public static class Builder {
        private Context context;
        /**
         * 0 means no icon, and createDialog then hides the icon view.
         */
        private int iconResId = 0;
        /**
         * A null or empty title hides the whole title row.
         */
        private String title = "";
        /**
         * A null button text hides that button. All three texts start as null.
         */
        private String positiveText;
        private String negativeText;
        private String neutralText;
        /**
         * The left message takes priority over the center message, which in turn takes priority
         * over the custom view.
         */
        private String leftMessage = "";
        private String centerMessage = "";
        private boolean blockKeyCodeBack = false;
        private boolean cancelable = true;
        //控制是否点击对话框其它区域 对话框消失
        private boolean canceledOnTouchOutside = true;
        /**
         * Set on the dialog only when non-null. It fires whenever the dialog is cancelled,
         * including by the negative button.
         */
        private android.content.DialogInterface.OnCancelListener cancelListener;
        /**
         * Shown only when both messages are empty. It is added to the content layout, so a View
         * instance that already has a parent cannot be added again.
         */
        private View customView;
        /**
         * These are package-visible so the button listener classes can read them when a button is
         * clicked. As a result, changing the builder after create changes what an existing
         * dialog's buttons call.
         */
        OnClickListener positiveListener;
        OnClickListener neutralListener;
        OnClickListener negativeListener;
        //positive button 点击后是否关闭对话框
        Boolean positiveDismissesDialog = true;
        /**
         * Stored by the three-argument setNeutralButton, and true by default.
         */
        Boolean neutralDismissesDialog = true;

        /**
         * @param context
         *            上下文环境
         */
        public Builder(Context context) {
            this.context = context;
            blockKeyCodeBack = false;
        }

        public Builder setLeftMessage(String s) {
            leftMessage = s;
            return this;
        }

        /**
         * 对话框左对齐的内容
         */
        public Builder setLeftMessage(int rid) {
            // getString returns the resource as a plain String, dropping any styling. The same
            // holds for every int-resource setter here.
            leftMessage = context.getString(rid);
            return this;
        }

        public Builder setCenterMessage(String s) {
            centerMessage = s;
            return this;
        }

        /**
         * 对话框文字居中的内容
         */
        public Builder setCenterMessage(int rid) {
            centerMessage = context.getString(rid);
            return this;
        }

        public Builder setTitle(int rid) {
            title = context.getString(rid);
            return this;
        }

        public Builder setTitle(String s) {
            title = s;
            return this;
        }

        public Builder setIcon(int rid) {
            iconResId = rid;
            return this;
        }

        /**
         * Passing false also turns off outside-touch cancelling in createDialog, whatever
         * setCanceledOnTouchOutside asked for.
         */
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * 设置点击对话框对话框消失，默认为true
         *
         * @param canceledOnTouchOutside
         *            设置是否点击对话框对话框消失
         */
        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /**
         * set the custom view to show
         */
        public Builder setCustomView(View v) {
            customView = v;
            return this;
        }

        /**
         * See {@link #setCustomView(View)}.
         */
        public Builder setCustomView(int rid) {
            // Inflated with a null parent, so layout params declared on the XML root are dropped.
            // createDialog supplies MATCH_PARENT params when it adds the view.
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            customView = inflater.inflate(rid, null);
            return this;
        }

        /**
         * The flag is copied to the dialog in createDialog only when it is true.
         */
        public Builder setBlockKeyCodeBack2(boolean blockKeyCodeBack) {
            this.blockKeyCodeBack = blockKeyCodeBack;
            return this;
        }

        /**
         * Set the positive button
         */
        public Builder setPositiveButton(int rid,
                OnClickListener listener) {
            positiveText = context.getString(rid);
            positiveListener = listener;
            return this;
        }

        /**
         * 设置监听事件
         */
        public Builder setOnCancelListener(
                android.content.DialogInterface.OnCancelListener listener) {
            cancelListener = listener;
            return this;
        }

        /**
         * Leaves positiveDismissesDialog as it was, which is true unless an earlier three-argument
         * call changed it.
         */
        public Builder setPositiveButton(String
                positiveText, OnClickListener listener) {
            this.positiveText = positiveText;
            positiveListener = listener;
            return this;
        }

        /**
         * See {@link #setPositiveButton(String, OnClickListener)}.
         */
        public Builder setPositiveButton(String
                positiveText, Boolean dismissesDialog, OnClickListener listener) {
            this.positiveText = positiveText;
            positiveListener = listener;
            positiveDismissesDialog = dismissesDialog;
            return this;
        }

        public Builder setNeutralButton(int rid,
                OnClickListener listener) {
            neutralText = context.getString(rid);
            neutralListener = listener;
            return this;
        }

        public Builder setNeutralButton(String
                neutralText, OnClickListener listener) {
            this.neutralText = neutralText;
            neutralListener = listener;
            return this;
        }

        /**
         * See {@link #setNeutralButton(String, OnClickListener)}.
         */
        public Builder setNeutralButton(String
                neutralText, Boolean dismissesDialog, OnClickListener listener) {
            this.neutralText = neutralText;
            neutralListener = listener;
            neutralDismissesDialog = dismissesDialog;
            return this;
        }

        public Builder setNegativeButton(int rid,
                OnClickListener listener) {
            negativeText = context.getString(rid);
            negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(String
                negativeText, OnClickListener listener) {
            this.negativeText = negativeText;
            negativeListener = listener;
            return this;
        }

        /**
         * Create the dialog with the default style and layout.
         *
         * @return CustomAlertDialog
         */
        public CustomAlertDialog create() {
            // create is simply createDialog with the app's default dialog style and alert layout.
            int style = R.style.Dialog_global;
            int layoutId = R.layout.zw_alert_dialog;
            return createDialog(style, layoutId);
        }

        /**
         * The layout must contain views with the ids icon, title_layout, title, positiveButton,
         * neutralButton, negativeButton, content, left_message and center_message, each of the
         * type it is cast to. Each one is looked up and used directly, so a missing id fails with
         * an exception.
         */
        public CustomAlertDialog createDialog(int styleId, int layoutId) {
            // instantiate the Dialog with the custom Theme
            final CustomAlertDialog dialog = new CustomAlertDialog(context,
                    styleId);
            // set the content
            dialog.setContentView(layoutId);

            // Dialog.setCanceledOnTouchOutside(true) also makes the dialog cancelable, so it is
            // applied only to a cancelable dialog; setCancelable(false) alone turns cancelling off.
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable && canceledOnTouchOutside);
            // The width is 85% of the smaller of the two reported screen dimensions, so it is the
            // same in both orientations. For example, with 1080 and 1920 the width is (int)(1080 ×
            // 0.85) = 918 either way.
            WindowManager.LayoutParams layoutParams = dialog.getWindow()
                    .getAttributes();
            if (SystemUtils.getScreenWidth() > SystemUtils.getScreenHeight()) {
                // 横屏展示
                layoutParams.width = (int) (SystemUtils.getScreenHeight() * 0.85);// 85%
            } else {
                // 竖屏展示
                layoutParams.width = (int) (SystemUtils.getScreenWidth() * 0.85);// 85%
            }
            // The height follows the content.
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

            // set the icon
            if (iconResId == 0) {
                ((ImageView) dialog.findViewById(R.id.icon))
                        .setVisibility(View.GONE);
            } else {
                ((ImageView) dialog.findViewById(R.id.icon))
                        .setImageResource(iconResId);
            }

            // set the title
            if (TextUtils.isEmpty(title)) {
                ((LinearLayout) dialog.findViewById(R.id.title_layout))
                        .setVisibility(View.GONE);
            } else {
                ((TextView) dialog.findViewById(R.id.title)).setText(title);
            }

            // Only a true flag is copied; otherwise the dialog keeps its own default of false.
            if (blockKeyCodeBack) {
                dialog.setBlockKeyCodeBack(blockKeyCodeBack);
            }
            // set buttons
            int buttonCount = 0;
            // buttonCount counts the visible buttons and drives the width and padding changes
            // below.
            Button positiveButton = (Button) dialog
                    .findViewById(R.id.positiveButton);
            if (positiveText != null) {
                buttonCount++;
                positiveButton.setText(positiveText);
                // Without a listener the button is still shown, but this code attaches no click
                // handler to it, so tapping it neither calls back nor dismisses the dialog.
                if (positiveListener != null) {
                    positiveButton.setOnClickListener(new PositiveButtonListener(
                            this, dialog));
                }
            } else {
                positiveButton.setVisibility(View.GONE);
            }

            Button neutralButton = (Button) dialog
                    .findViewById(R.id.neutralButton);
            // The neutral handler is attached only when a listener exists, because
            // NeutralButtonListener calls the listener without a null check.
            if (neutralText != null) {
                buttonCount++;
                neutralButton.setText(neutralText);
                if (neutralListener != null) {
                    neutralButton.setOnClickListener(new NeutralButtonListener(
                            this, dialog));
                }
            } else {
                neutralButton.setVisibility(View.GONE);
            }

            Button negativeButton = (Button) dialog
                    .findViewById(R.id.negativeButton);
            if (negativeText != null) {
                buttonCount++;
                negativeButton.setText(negativeText);
                // Attached even when there is no listener, because NegativeButtonListener cancels
                // the dialog in either case.
                negativeButton.setOnClickListener(new NegativeButtonListener(
                        this, dialog));
            } else {
                negativeButton.setVisibility(View.GONE);
            }

            // 只有一个按钮时拍充满
            if (buttonCount == 1) {
                // A lone button gets MATCH_PARENT width. The params are applied to all three
                // buttons, but hidden ones stay GONE, and the new params replace any weight or
                // margins set in the layout.
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (positiveButton != null) {
                    positiveButton.setLayoutParams(layoutParams2);
                }
                if (neutralButton != null) {
                    neutralButton.setLayoutParams(layoutParams2);
                }
                if (negativeButton != null) {
                    negativeButton.setLayoutParams(layoutParams2);
                }
            }

            // if button quantity > 2 ,padding the Button padding
            if (buttonCount > 2) {
                // Only three buttons exist, so this runs only when all of them are shown. The 10
                // is in pixels, on the left and right.
                if (positiveButton != null) {
                    positiveButton.setPadding(10, 0, 10, 0);
                }
                if (neutralButton != null) {
                    neutralButton.setPadding(10, 0, 10, 0);
                }
                if (negativeButton != null) {
                    negativeButton.setPadding(10, 0, 10, 0);
                }
            }

            // set the content text 左对齐优先
            LinearLayout contentLayout = ((LinearLayout) dialog
                    .findViewById(R.id.content));
            // ScrollingMovementMethod lets text longer than the view scroll inside it. Both
            // message branches hide the other message view.
            if (!TextUtils.isEmpty(leftMessage)) {
                ((TextView) dialog.findViewById(R.id.left_message))
                        .setText(leftMessage);
                ((TextView) dialog.findViewById(R.id.left_message))
                        .setMovementMethod(ScrollingMovementMethod
                                .getInstance());
                ((TextView) dialog.findViewById(R.id.left_message))
                        .setVisibility(View.VISIBLE);
                ((TextView) dialog.findViewById(R.id.center_message))
                        .setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(centerMessage)) {
                ((TextView) dialog.findViewById(R.id.center_message))
                        .setText(centerMessage);
                ((TextView) dialog.findViewById(R.id.center_message))
                        .setMovementMethod(ScrollingMovementMethod
                                .getInstance());
                ((TextView) dialog.findViewById(R.id.left_message))
                        .setVisibility(View.GONE);
                ((TextView) dialog.findViewById(R.id.center_message))
                        .setVisibility(View.VISIBLE);
            } else if (customView != null) {
                // removeAllViews also drops both message views before the custom view fills the
                // content area. If no message and no custom view are set, the content is left as
                // inflated.
                contentLayout.removeAllViews();
                contentLayout.addView(customView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }

            // Covers every cancel: the back key and outside touch when those are allowed, and the
            // negative button.
            if (cancelListener != null) {
                dialog.setOnCancelListener(cancelListener);
            }
            return dialog;
        }

    }
}
