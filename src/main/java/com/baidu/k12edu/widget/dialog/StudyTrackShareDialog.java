/*
 * Share dialog showing a learner's study days and solved-question count, with buttons that send a
 * link to QQ friends, Qzone, Weixin, Weixin timeline and Sina Weibo. Either shareLearnProgress or
 * shareWithParams fills it: each masks the user name, builds the share url through buildShareUrl
 * (which also saves the prefix and params for getShareUrl), and calls updateShareViews to bind the
 * share buttons with a title and description and to set the texts and picture. A share click
 * builds tagged content with buildShareContent and passes it to ShareHelper along with a
 * StudyTrackShareListener, whose callbacks log, toast and dismiss. The exitCurrentWindow flag,
 * shared with the click listeners, decides whether dismiss closes the dialog or only reports to
 * the DialogListener.
 */
package com.baidu.k12edu.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.InflateException;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.cloudsdk.IBaiduListener;
import com.baidu.cloudsdk.social.core.MediaType;
import com.baidu.cloudsdk.social.share.ShareContent;
import com.baidu.commonx.base.app.DialogListener;
import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.R;
import com.baidu.k12edu.base.CommonParams;
import com.baidu.k12edu.base.dao.account.SapiAccountHelper;
import com.baidu.k12edu.base.dao.network.RequestParams;
import com.baidu.k12edu.share.ShareHelper;
import com.baidu.k12edu.utils.stat.StatisticsUtils;
import com.baidu.k12edu.widget.dialog.effect.BaseEffectAnimator;
import com.baidu.k12edu.widget.dialog.effect.EffectType;
import com.baidu.k12edu.widget.toast.MessageToast;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 分享学习记录的dialog
 */
public class StudyTrackShareDialog extends Dialog {

    /**
     * Log tag for errors caught in show and dismiss and for the share content log line.
     */
    private static final String TAG = "StudyTrackDialog";

    /**
     * Package-visible so the back-key listener can click it; its click runs this dialog's dismiss.
     */
    ImageView closeButton;

    /**
     * Entry animation read by ShowEffectListener when the dialog shows; null means no animation.
     */
    EffectType effectType;

    private TextView dayText;
    private TextView questionText;

    /**
     * Its background is picked from the solved-question count in updateShareViews.
     */
    private ImageView cuteBoyView;

    /**
     * Also the view the entry animation runs on.
     */
    private LinearLayout rootView; // dialog根布局

    /**
     * Any of these may be missing from the layout; bindShareClicks skips null buttons.
     */
    private TextView qqFriendButton;
    private TextView qqZoneButton;
    private TextView weixinButton;
    private TextView weixinTimelineButton;
    private TextView weiboButton;

    // 没有分享模式，默认为-1，不同模式记录不同的日志参数
    private int shareMode = -1;

    /**
     * Length passed to the effect animator, 300 unless setAnimDuration changes it.
     */
    private int animDuration = 300;

    /**
     * Optional outside listener told about show and dismiss; while null, those notifications are
     * skipped and the exit flag has no effect.
     */
    private DialogListener shareCallback = null;

    // 为true时，dismiss只通知回调而不关闭dialog
    boolean exitCurrentWindow = false;

    private String summary;

    private int learnDays;

    private String doneQuestions;

    private String achievementUrl = "http://203.0.113.10:8085/apps/achievement?done_questions=400";

    /**
     * Last toast from showToast, kept so the next call can cancel it.
     */
    private MessageToast toast;

    private String shareTitle;

    /**
     * Set by buildShareUrl to the base url already ending in ? or &, so getShareUrl only has to
     * append the params.
     */
    private String shareUrlPrefix = ""; // 分享url前缀

    // 分享Url前缀后面的参数列表
    private HashMap<String, String> params = new HashMap<String, String>();

    /**
     * One result listener per dialog, handed to every share call; it reports back through this
     * dialog.
     */
    IBaiduListener shareListener = new StudyTrackShareListener(this);

    /**
     * Must be an Activity for shareToPlatform, which casts it.
     */
    Context context;

    /**
     * Uses the EffectDialog theme.
     */
    public StudyTrackShareDialog(Context context) {
        this(context, R.style.EffectDialog);
    }

    /**
     * Views are inflated and wired inside the constructor, so every setter can be called right
     * after construction.
     */
    public StudyTrackShareDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initViews();
    }

    /**
     * 获取dialog的布局id
     *
     * @return
     */
    protected int getLayoutId() {
        return R.layout.layout_study_track_share_dialog;
    }

    /**
     * 初始化view
     */
    public void initViews() {
        int layoutId = getLayoutId();
        // A non-positive id from an override of getLayoutId fails fast with InflateException.
        if (layoutId <= 0) {
            throw new InflateException("invalid layout resource id");
        }

        // 记录分享模式以自动识别日志参数
        shareMode = -1;

        // Inflated without a parent; the casts below assume the layout's root is a LinearLayout
        // and the close button an ImageView.
        rootView = (LinearLayout) View.inflate(context, layoutId, null);
        closeButton = (ImageView) rootView.findViewById(R.id.iv_study_track_share_close_btn);

        // 记录所有组成部分的对象
        cuteBoyView = (ImageView) rootView.findViewById(R.id.iv_study_track_share_cute_boy);
        dayText = (TextView) rootView.findViewById(R.id.tv_study_track_share_day_num);
        questionText = (TextView) rootView.findViewById(R.id.tv_study_track_share_question_num);

        // 点击事件
        closeButton.setOnClickListener(new DismissClickListener2(this));
        // The back key clicks the close button, so it ends in the same dismiss as a tap.
        setOnKeyListener(new BackKeyListener2(this));

        // 分享按钮
        qqFriendButton = (TextView) rootView.findViewById(R.id.tv_share_qqfriend);
        qqZoneButton = (TextView) rootView.findViewById(R.id.tv_share_qqzone);
        weixinButton = (TextView) rootView.findViewById(R.id.tv_share_weixin);
        weixinTimelineButton = (TextView) rootView.findViewById(R.id.tv_share_weixin_timeline);
        weiboButton = (TextView) rootView.findViewById(R.id.tv_share_weibo);

        setContentView(rootView);
        // Fires on every show, so the effect replays each time the dialog appears.
        setOnShowListener(new ShowEffectListener(this));

    }

    /**
     * 生成学习记录的分享链接并更新对话框内容
     *
     * @param baseurl         用于分享的链接
     * @param summary         摘要
     * @param learnDays       学习天数
     * @param doneQuestionNum 总共做了多少道题目
     */
    public void shareLearnProgress(String baseurl, String summary, int learnDays, String doneQuestionNum) {
        // 记录参数
        this.summary = summary;
        this.learnDays = learnDays;
        this.doneQuestions = doneQuestionNum;
        // Mode 0 makes logShareSuccess report with the learn-progress parameter.
        shareMode = 0;

        // 生成对话框内元素
        String shareDayText = context.getString(R.string.taoti_report_share_learn_time, this.learnDays);
        String shareQuestionText = context.getString(R.string.taoti_report_share_learn_question_count, this.learnDays,
                doneQuestionNum);
        // The masked name is sent in the url; a display name of abcd goes out as a***.
        String username = getMaskedUsername();

        // 生成分享的链接
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("username", username);
        paramsMap.put("learn_days", "" + learnDays);
        paramsMap.put("done_questions", "" + doneQuestionNum);
        // Also saves the prefix and params so getShareUrl can rebuild this same link later.
        baseurl = buildShareUrl(baseurl, paramsMap);

        // 更新各种组件的元素
        updateShareViews(baseurl, learnDays, doneQuestionNum, shareDayText, shareQuestionText);
    }

    /**
     * @param shareLinkPrefix 用于分享的链接
     * @param learnDays       学习天数
     * @param doneQuestions   总共做了多少道题目
     * @param richText        用于分享标题和内容的文字
     * @param shareString     用于分享内容的数字
     * @param params          分享链接的参数
     */
    public void shareWithParams(String shareLinkPrefix,
                                int learnDays, String doneQuestions,
                                String richText, int shareString, HashMap<String, String> params) {
        this.learnDays = learnDays;
        this.doneQuestions = doneQuestions;
        // Mode 1, like any mode other than 0, makes logShareSuccess use param3214.
        shareMode = 1;

        String username = getMaskedUsername();

        // 生成对话框内元素
        String dialogTitleText = context.getString(R.string.taoti_report_share_title, richText);
        String dialogDescriptionText = context.getString(R.string.taoti_report_share_content, richText, shareString);
        // Writes into the caller's map, so the caller sees the username entry after this returns.
        params.put("username", username);
        shareLinkPrefix = buildShareUrl(shareLinkPrefix, params);

        // 更新各种组件的元素
        updateShareViews(shareLinkPrefix, learnDays, doneQuestions, dialogTitleText, dialogDescriptionText);
    }

    /**
     * 显示相对应的元素
     */
    private void updateShareViews(String shareLink, int learnDays, String doneQuestions,
                                  String dialogTitleText, String dialogDescriptionText) {
        // 按钮事件
        bindShareClicks(dialogTitleText, dialogDescriptionText, shareLink);

        // 数字高亮颜色
        ForegroundColorSpan numberColor = new ForegroundColorSpan(context.getResources().getColor(R.color.color_ffffef5a));

        // 学习天数
        if (dayText != null) {
            // The format string receives learnDays, and the highlight span starts at the first
            // character of the result.
            String shareDayText = context.getResources().getString(R.string.study_track_dialog_keep_study_day);
            shareDayText = String.format(shareDayText, learnDays);

            // 对学习天数的设置
            SpannableStringBuilder builder = new SpannableStringBuilder(shareDayText.trim());
            builder.setSpan(numberColor, 0, shareDayText.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            dayText.setText(builder);
        }

        // 写入做了多少道题目，判断空指针
        if (questionText != null && !TextUtils.isEmpty(doneQuestions)) {
            // Runs only when doneQuestions is non-empty; otherwise the layout's own text stays.
            String shareQuestionText = context.getResources().getString(R.string.study_track_dialog_keep_study_question);
            shareQuestionText = String.format(shareQuestionText, doneQuestions);

            // 对答题数据的设置
            SpannableStringBuilder builder = new SpannableStringBuilder(shareQuestionText.trim());
            builder.setSpan(numberColor, 0, shareQuestionText.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            questionText.setText(builder);
        }

        // 根据做题数量选择背景图
        if (!TextUtils.isEmpty(doneQuestions)) {
            // Above 500 picks the high picture, 101 to 500 the mid one, 100 or less the low one;
            // 250, for example, gives mid. A value Long.parseLong cannot read throws
            // NumberFormatException out of this method.
            if (Long.parseLong(doneQuestions) > 500) {
                cuteBoyView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.study_track_share_dialog_bg_high));
            } else if (Long.parseLong(doneQuestions) > 100) {
                cuteBoyView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.study_track_share_dialog_bg_mid));
            } else {
                cuteBoyView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.study_track_share_dialog_bg_low));
            }
        }
    }

    @Override
    public void show() {
        // The callback is told before logging and before the window appears; any exception,
        // including one from super.show, is logged under TAG and not rethrown.
        try {
            if (shareCallback != null) {
                shareCallback.onShow(null);
            }

            // 增加日志统计
            logShareDialogShow();

            super.show();
        } catch (Exception e) {
            Logger2.logError(TAG, e.getMessage(), e);
        }
    }

    @Override
    public void dismiss() {
        // The callback hears onDismiss every time. When exitCurrentWindow is set, the flag is
        // cleared, onReponse is called and the dialog stays open; the next dismiss then closes it
        // unless the flag is set again. Exceptions are logged, not rethrown.
        try {
            if (shareCallback != null) {
                shareCallback.onDismiss(null);
                if (exitCurrentWindow) {
                    exitCurrentWindow = false;
                    shareCallback.onReponse(null);
                    return;
                }
            }

            super.dismiss();
        } catch (Exception e) {
            Logger2.logError(TAG, e.getMessage(), e);
        }
    }

    /**
     * 设置 Effect
     *
     * @param type
     * @return
     */
    public StudyTrackShareDialog setEffectType(EffectType type) {
        // Returns this for chaining; the type is read on the next show.
        effectType = type;
        return this;
    }

    /**
     * 设置动画时长
     *
     * @param duration
     * @return
     */
    public StudyTrackShareDialog setAnimDuration(int duration) {
        // Returns this for chaining; applied when the effect next plays.
        this.animDuration = duration;
        return this;
    }

    /**
     * A null type does nothing; otherwise the animator gets animDuration and is started on the
     * root view.
     */
    final void playEffect(EffectType type) {
        if (type != null) {
            BaseEffectAnimator animator = type.getAnimator();
            animator.setDuration(animDuration);
            animator.start(rootView);
        }
    }

    // 绑定各分享按钮的点击事件
    public void bindShareClicks(String title, String description, String url) {
        // QQ分享好友
        if (qqFriendButton != null) {
            // Each call replaces the earlier listener, so the latest shareLearnProgress or
            // shareWithParams decides what each button shares.
            qqFriendButton.setOnClickListener(new QqFriendShareClickListener2(this, title, description, url));
        }

        if (qqZoneButton != null) {
            // No url is passed; this listener reads getShareUrl when clicked.
            qqZoneButton.setOnClickListener(new QzoneShareClickListener2(this, title, description));
        }

        // 微信点击事件
        if (weixinButton != null) {
            weixinButton.setOnClickListener(new WeixinShareClickListener(this, title, description, url));
        }

        // 微信朋友圈事件
        if (weixinTimelineButton != null) {
            weixinTimelineButton.setOnClickListener(new WeixinTimelineShareClickListener2(this, title, description, url));
        }

        // 微博分享事件
        if (weiboButton != null) {
            // Only the description is passed, and that listener uses it as both the title and the
            // text of the share.
            weiboButton.setOnClickListener(new WeiboShareClickListener(this, description, url));
        }

    }

    // Toast机制，包括取消和显示
    public void showToast(CharSequence msg) {
        // Cancels the previous toast first, so a new message replaces the old one instead of
        // waiting behind it.
        if (toast != null) {
            toast.cancel();
        }
        toast = MessageToast.showMessage(context, msg, Toast.LENGTH_SHORT);
    }

    /**
     * @param type        分享类别
     * @param title       分享标题
     * @param description 分享内容
     * @param url         分享的链接
     * @return 分享内容
     */
    protected ShareContent buildShareContent(MediaType type, String title, String description, String url) {
        // Defaults to weixin for any type not matched below; types are compared by their toString,
        // ignoring case.
        String from = "weixin";
        if (MediaType.WEIXIN_FRIEND.toString().equalsIgnoreCase(type.toString())) {
            from = "weixin";
        } else if (MediaType.WEIXIN_TIMELINE.toString().equalsIgnoreCase(type.toString())) {
            from = "weixintimeline";
        } else if (MediaType.QQFRIEND.toString().equalsIgnoreCase(type.toString())) {
            from = "qq";
        } else if (MediaType.QZONE.toString().equalsIgnoreCase(type.toString())) {
            from = "qzone";
        } else if (MediaType.SINAWEIBO.toString().equalsIgnoreCase(type.toString())) {
            from = "weibo";
        }

        // 在链接后追加来源参数
        String linkUrl = url;
        // A url with no ? plus QQFRIEND ends in ?from=qq; x?a=1 plus QZONE becomes
        // x?a=1&from=qzone.
        if (url.indexOf("?") < 0) {
            linkUrl += "?";
        } else {
            linkUrl += "&";
        }
        linkUrl += "from=" + from;

        ShareContent shareContent = new ShareContent(title, description, linkUrl);
        Logger2.log(TAG, "buldShareContent, shareContent:" + shareContent.getLinkUrl());
        return shareContent;
    }

    /**
     * @param type     分享的媒体类型
     * @param shareMsg 分享的内容
     */
    public void shareToPlatform(String type, ShareContent shareMsg) {
        // The context must be an Activity; the result comes back through shareListener.
        ShareHelper.share2((Activity) context, type, shareMsg, shareListener);
    }

    public DialogListener getShareCallback() {
        return shareCallback;
    }

    public void setmShareCallBack(DialogListener shareCallback) {
        this.shareCallback = shareCallback;
    }

    /**
     * 脱敏处理用户姓名，只显示第一个字，其他屏蔽
     */
    public String getMaskedUsername() {
        // A null or empty display name gives ****.
        SapiAccountHelper sapiAccountHelper = new SapiAccountHelper();
        String realName = sapiAccountHelper.getDisplayName();
        String maskedName = "****";
        if (TextUtils.isEmpty(realName)) {
            maskedName = "****";
        } else {
            int length = realName.length();
            StringBuilder sb = new StringBuilder();
            // A one-character name becomes *; longer names keep only their first character, so
            // abcd becomes a***.
            if (length == 1) {
                sb.append("*");
            } else {
                sb.append(realName.replaceAll(".", "*"));
                sb.setCharAt(0, realName.charAt(0));
            }
            maskedName = sb.toString();
        }
        return maskedName;
    }

    /**
     * @param baseUrl
     * @param params  分享页面URL的后续参数
     * @return 带参数的分享链接
     */
    private String buildShareUrl(String baseUrl, HashMap<String, String> params) {
        // 构建出前缀
        RequestParams rParams = new RequestParams();

        // 参数部分
        this.params.clear();
        // The saved copy is what getShareUrl rebuilds from; the previous set is dropped first.
        this.params.putAll(params);

        Iterator<Map.Entry<String, String>> i = params.entrySet().iterator();
        while (i.hasNext()) {
            Map.Entry<String, String> item = i.next();
            // Each value goes through encodeIfNeeded with true; key order follows the HashMap, so
            // it is not fixed.
            rParams.add(item.getKey().toString(), CommonParams
                    .encodeIfNeeded(item.getValue().toString(), true));
        }

        if (baseUrl.indexOf("?") < 0) {
            baseUrl += "?";
        } else {
            baseUrl += "&";
        }
        // Stored with its trailing ? or &, so a base without ? is saved as base followed by ?.
        shareUrlPrefix = baseUrl;
        baseUrl += rParams.toString();
        return baseUrl;
    }

    /**
     * 用保存的前缀和参数重新生成分享链接
     */
    final String getShareUrl() {
        // Matches the last buildShareUrl result as long as the saved prefix and params have not
        // changed since.
        Iterator<Map.Entry<String, String>> i = params.entrySet().iterator();
        RequestParams rParams = new RequestParams();
        while (i.hasNext()) {
            Map.Entry<String, String> item = i.next();
            rParams.add(item.getKey().toString(), CommonParams
                    .encodeIfNeeded(item.getValue().toString(), true));
        }
        return shareUrlPrefix + rParams.toString();
    }

    // 关闭时是否退出当前窗口
    public boolean isExitCurrentWindow() {
        return exitCurrentWindow;
    }

    /**
     * True makes the next dismiss only notify the callback; every share click resets it to false.
     */
    public void setmExitCurrentWindow(boolean mExitCurrentWindow) {
        this.exitCurrentWindow = mExitCurrentWindow;
    }

    // 分享成功日志
    public void logShareSuccess() {
        // 按分享模式区分日志参数
        String modeDesc = (shareMode == 0) ? NLogConstants.param3217 : NLogConstants.param3214;
        // shareMode 0 picks param3217; -1, 1 or any other mode picks param3214.
        StatisticsUtils.onEventWithJson("leanrdsharesuccess", modeDesc, null);
    }

    /**
     * 学习轨迹内的分享对话框展现数据
     */
    public void logShareDialogShow() {
        // Called from show before the window appears, once per show call.
        StatisticsUtils.onEventWithJson("leanrdsharedialogshow", NLogConstants.param3216, null);
    }

}
