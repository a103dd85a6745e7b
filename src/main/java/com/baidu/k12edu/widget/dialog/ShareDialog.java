/*
 * Shows a share sheet with qq friend, qzone, weixin, weixin timeline and weibo buttons, plus body
 * text that depends on login state. A caller picks a report builder through shareWithTitle,
 * startKaotiShare or startPaperShare. The builder produces the url, title and content, and
 * setShareClickListeners captures them in a click listener for each button. buildShareContent tags
 * the url with a from parameter and records shareChannel. shareToPlatform passes the content to
 * ShareHelper together with shareListener. recordShareResult reads shareHelper, enterType and
 * shareChannel, so it reflects the most recent share setup and the last channel that was built.
 */
package com.baidu.k12edu.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.baidu.cloudsdk.IBaiduListener;
import com.baidu.cloudsdk.social.core.MediaType;
import com.baidu.cloudsdk.social.share.ShareContent;
import com.baidu.commonx.base.app.DialogListener;
import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.R;
import com.baidu.k12edu.asset.PersonalAssetsManager;
import com.baidu.k12edu.event.ResourceEvent;
import com.baidu.k12edu.page.taskcenter.entity.TaskListEntity;
import com.baidu.k12edu.share.ShareHelper;
import com.baidu.k12edu.share.report.KaotiReportBuilder;
import com.baidu.k12edu.share.report.MaskedUsernameReportBuilder;
import com.baidu.k12edu.share.report.PaperReportBuilder;
import com.baidu.k12edu.share.report.QuanweiReportBuilder;
import com.baidu.k12edu.share.report.ReportShareBuilder;
import com.baidu.k12edu.share.report.TaotiReportBuilder;
import com.baidu.k12edu.utils.stat.StatisticsUtils;
import com.baidu.k12edu.widget.toast.MessageToast;
import com.baidu.sapi2.SapiAccountManager;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class ShareDialog extends EffectDialog {
    private static final String TAG = "StudyTrackDialog";

    /**
     * Values for enterType. shareWithTitle uses MaskedUsernameReportBuilder only for
     * TYPE_SHARE_PAPER and uses TaotiReportBuilder for any other value.
     */
    public static final int TYPE_SHARE_FRIEND = 1;
    public static final int TYPE_SHARE_PAPER = 2;

    private TextView qqFriendBtn;
    private TextView qqZoneBtn;
    private TextView weixinBtn;
    private TextView weixinTimelineBtn;
    private TextView weiboBtn;
    ImageView closeBtn;
    
    private ImageView shareCuteBoyImg;
    private TextView bodyText;
    
    private int unusedX;
    private int unusedY;
    private String unusedZ;
    
    private MessageToast toast;
    private DialogListener listener = null;
    private String defaultTitle = "分享攒人品";
    private String defaultBody = "快去告诉小伙伴吧~";
    /**
     * Builder from the most recent share setup. Its concrete type decides which statistic
     * recordShareResult sends, and it is null until a share entry method runs.
     */
    private ReportShareBuilder shareHelper;
    /**
     * Starts at 0, which shareWithTitle handles like TYPE_SHARE_FRIEND because it tests only for
     * TYPE_SHARE_PAPER.
     */
    private int enterType;
    /**
     * Channel code string set by buildShareContent: weixin friend "1", timeline "0", qq "3", qzone
     * "2", weibo "4". It is null until that method matches a type.
     */
    private String shareChannel;

    /**
     * A single callback instance handed to ShareHelper for every platform.
     */
    IBaiduListener shareListener = new ShareListener(this);

    /**
     * The stored context is used by the report builders, the toast, and the Activity cast in
     * shareToPlatform. initViews runs here, so the buttons exist before any share method attaches
     * listeners.
     */
    public ShareDialog(Context context, int theme){
        super(context, theme);
        this.context = context;
        initViews();
    }
    
    public ShareDialog(Context context) {
        this(context, R.style.EffectDialog);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_kaoti_detail_share_dialog;
    }

    @Override
    public void initViews(){
        super.initViews();
        
        shareCuteBoyImg = (ImageView)findViewById(R.id.iv_share_cute_boy);
        bodyText = (TextView)findViewById(R.id.tv_body);
        
        // When the user is logged in, the total wealth is formatted into share_content. This
        // requires getAssets() and its assets field to be non-null.
        if(SapiAccountManager.getInstance().isLogin()){
            String bodyTextString = String.format(getContext().getString(R.string.share_content), PersonalAssetsManager.getInstance().getAssets().assets.totalWealth);
            bodyText.setText(bodyTextString);
        }else{
            bodyText.setText(getContext().getString(R.string.share_nologin));
        }

        qqFriendBtn = (TextView)findViewById(R.id.tv_share_qqfriend);
        qqZoneBtn = (TextView)findViewById(R.id.tv_share_qqzone);
        weixinBtn = (TextView)findViewById(R.id.tv_share_weixin);
        weixinTimelineBtn = (TextView)findViewById(R.id.tv_share_weixin_timeline);
        weiboBtn = (TextView)findViewById(R.id.tv_share_weibo);
        closeBtn = (ImageView) findViewById(R.id.iv_close_btn);
        closeBtn.setOnClickListener(new DismissClickListener(this));
        this.setOnKeyListener(new BackKeyListener(this));
        setDefaultTexts();
    }
    
    /**
     * Resets the texts first, then builds the url, title and content with the builder chosen by
     * enterType and binds them to the buttons. For example, with enterType 2 and remaining 5,
     * MaskedUsernameReportBuilder receives "5" as the second content argument. Only that branch
     * passes params to buildShareTitle.
     */
    public void shareWithTitle(String title, int remaining, HashMap<String, String> params){
        setDefaultTexts();

        if(enterType == TYPE_SHARE_PAPER){
            shareHelper = new MaskedUsernameReportBuilder(context);
            shareHelper.buildShareTitle(title, params);
            shareHelper.buildShareContent(title, String.valueOf(remaining));
            shareHelper.buildShareUrl(params);
            shareInternal(shareHelper.shareUrl, shareHelper.shareTitle, shareHelper.shareContent);
        }else{
            shareHelper = new TaotiReportBuilder(context);
            shareHelper.buildShareTitle(title);
            shareHelper.buildShareContent(title, String.valueOf(remaining));
            shareHelper.buildShareUrl(params);
            shareInternal(shareHelper.shareUrl, shareHelper.shareTitle, shareHelper.shareContent);
        }
    }
    
    /**
     * Builds the url from params first, then the title and content with no arguments, and ignores
     * enterType. The Kaoti branch of recordShareResult later reads "queid" from the builder's
     * params.
     */
    public void startKaotiShare(HashMap<String, String> params){
        shareHelper = new KaotiReportBuilder(context);
        shareHelper.buildShareUrl(params);
        shareHelper.buildShareTitle();

        shareHelper.buildShareContent();

        shareInternal(shareHelper.shareUrl, shareHelper.shareTitle, shareHelper.shareContent);
    }
    
    /**
     * Follows the same order as startKaotiShare. The Paper branch of recordShareResult later reads
     * "paperid" from the builder's params.
     */
    public void startPaperShare(HashMap<String, String> params){
        shareHelper = new PaperReportBuilder(context);
        shareHelper.buildShareUrl(params);
        shareHelper.buildShareTitle();

        shareHelper.buildShareContent();

        shareInternal(shareHelper.shareUrl, shareHelper.shareTitle, shareHelper.shareContent);
    }

    /**
     * Only binds listeners; nothing is sent until a button is clicked.
     */
    private void shareInternal(String shareUrl, String shareTitle, String shareContent){
        setShareClickListeners(shareTitle, shareContent, shareUrl);
    }

    /**
     * Notifies listener before showing. Exceptions from it or from super.show are logged and not
     * rethrown.
     */
    @Override
    public void show() {
        try {
            if (listener != null) {
                listener.onShow(null);
            }
            super.show();
        } catch (Exception e) {
            Logger2.logException(TAG, e.getMessage(), e);
        }
    }

    /**
     * Notifies listener before dismissing. Failures are logged rather than thrown, which matches
     * show.
     */
    @Override
    public void dismiss() {
        try {
            if (listener != null) {
                listener.onDismiss(null);
            }
            super.dismiss();
        } catch (Exception e) {
            Logger2.logException(TAG, e.getMessage(), e);
        }
    }
    
    /**
     * Each call replaces the previous listeners, so the latest url, title and content take effect.
     * The weibo button gets only the content and url, with no title.
     */
    public void setShareClickListeners(String shareTitle, String shareContent, String shareUrl){
        if(qqFriendBtn != null){
            qqFriendBtn.setOnClickListener(new QqFriendShareClickListener(this, shareTitle, shareContent, shareUrl));
        }
        if(qqZoneBtn != null){
            qqZoneBtn.setOnClickListener(new QzoneShareClickListener(this, shareTitle, shareContent, shareUrl));
        }
        if(weixinBtn != null){
            weixinBtn.setOnClickListener(new WeixinFriendShareClickListener(this, shareTitle, shareContent, shareUrl));
        }
        if(weixinTimelineBtn != null){
            weixinTimelineBtn.setOnClickListener(new WeixinTimelineShareClickListener(this, shareTitle, shareContent, shareUrl));
        }
        if(weiboBtn != null){
            weiboBtn.setOnClickListener(new SinaWeiboShareClickListener(this, shareContent, shareUrl));
        }
    }
    
    /**
     * Cancels the previous toast so quick messages replace each other instead of queuing up.
     */
    public void showToast(CharSequence text){
        if (toast != null)
            toast.cancel();
        toast = MessageToast.showMessage(context, text, Toast.LENGTH_SHORT);
    }
    
    /**
     * Matches mediaType to a from tag and a shareChannel by comparing toString values without
     * regard to case. An unmatched type keeps from=weixin and leaves shareChannel unchanged.
     */
    protected ShareContent buildShareContent(MediaType mediaType, String linkTitle, String linkContent, String shareUrl) {
        String from = "weixin";
        if (MediaType.WEIXIN_FRIEND.toString().equalsIgnoreCase(mediaType.toString())) {
            from = "weixin";
            shareChannel = "1";
        } else if(MediaType.WEIXIN_TIMELINE.toString().equalsIgnoreCase(mediaType.toString())){
            from = "weixintimeline";
            shareChannel = "0";
        } else if (MediaType.QQFRIEND.toString().equalsIgnoreCase(mediaType.toString())) {
            from = "qq";
            shareChannel = "3";
        } else if (MediaType.QZONE.toString().equalsIgnoreCase(mediaType.toString())) {
            from = "qzone";
            shareChannel = "2";
        }else if (MediaType.SINAWEIBO.toString().equalsIgnoreCase(mediaType.toString())) {
            from = "weibo";
            shareChannel = "4";
        }
        // Appends with & if the url already has a query, otherwise with ?. For example, "a/b?x=1"
        // becomes "a/b?x=1&from=qzone" and "a/b" becomes "a/b?from=qzone". shareUrl must be
        // non-null.
        int questionMarkIndex = shareUrl.indexOf("?");
        String shareUrlTemp = shareUrl + (questionMarkIndex >= 0 ? "&" : "?") + "from="+ from;
        ShareContent shareContent = new ShareContent(linkTitle, linkContent, shareUrlTemp);
        Logger2.log(TAG, "buldShareContent, shareContent:" + shareContent.getLinkUrl());
        return shareContent;
    }
    
    /**
     * context must be an Activity, or the cast throws ClassCastException.
     */
    public void shareToPlatform(String type, ShareContent shareContent){
        ShareHelper.share2((Activity)context, type, shareContent, 
                shareListener);
    }

    public int getEnterType() {
        return enterType;
    }

    public void setEnterType(int enterType) {
        this.enterType = enterType;
    }
    
    /**
     * Goes through the EffectDialog setters, so each share setup starts from defaultTitle and
     * defaultBody.
     */
    public void setDefaultTexts(){
        setBodyText(defaultBody);
        setTitleText(defaultTitle);
    }
    
    /**
     * Does nothing until a share entry method has set shareHelper. A builder that matches none of
     * the instanceof checks records nothing.
     */
    public void recordShareResult(){
        if(shareHelper == null){
            return;
        }
        // This branch reports enterType together with the last shareChannel. shareChannel may
        // still be null if buildShareContent never matched a type.
        if(shareHelper instanceof QuanweiReportBuilder || shareHelper instanceof MaskedUsernameReportBuilder){
            JSONObject jsonObject = new JSONObject();
            // JSON or statistics failures are printed and swallowed so recording never interrupts
            // the share flow.
            try{
                jsonObject.put("ctj_common_param_1", enterType);
                jsonObject.put("ctj_common_param_2", shareChannel);
                StatisticsUtils.onEventWithJson("leanrdsharesuccess", NLogConstants.ACT_LEARN_SHARE_SUCCESS, jsonObject);
            }catch(Exception e){
                e.printStackTrace();
            }
        }else if(shareHelper instanceof KaotiReportBuilder){
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("ctj_common_param_1", shareHelper.params.get("queid"));
                StatisticsUtils.onEventWithMemo("KaotiSharesuccess",
                "recordKaotiShareResult", NLogConstants.ACT_KAOTI_SHARE_SUCCESS, jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // After the statistic is sent, the Kaoti and Paper branches also post a ResourceEvent
            // for TaskListEntity.RESOURCE.SHARE on the default EventBus, and this post happens
            // even if the statistic step failed.
            EventBus.getDefault().post(new ResourceEvent(getClass(), TaskListEntity.RESOURCE.SHARE, 1, true));
        }else if(shareHelper instanceof PaperReportBuilder){
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("ctj_common_param_1", shareHelper.params.get("paperid"));
                StatisticsUtils.onEventWithMemo("paperSharesuccess",
                        "recordPaperShareResult", NLogConstants.ACT_PAPER_SHARE_SUCCESS, jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
            EventBus.getDefault().post(new ResourceEvent(getClass(), TaskListEntity.RESOURCE.SHARE, 1, true));
        }
    }
}
