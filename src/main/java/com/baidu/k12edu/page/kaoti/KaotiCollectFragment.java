package com.baidu.k12edu.page.kaoti;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.cloudsdk.social.core.MediaType;
import com.baidu.cloudsdk.social.share.ShareContent;
import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.event.StringBoolEvent;
import com.baidu.k12edu.page.kaoti.adapter.ItemTag;
import com.baidu.k12edu.page.kaoti.adapter.KaotiHeaderAdapter;
import com.baidu.k12edu.page.kaoti.entity.KaotiAnswerEntity;
import com.baidu.k12edu.page.kaoti.entity.KaotiEntity;
import com.baidu.k12edu.page.kaoti.widget.KaotiDetailView;
import com.baidu.k12edu.page.kaoti.widget.KaotiFooterView;
import com.baidu.k12edu.settings.StorageFactory;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;
import com.baidu.k12edu.widget.headerviewpager.HeaderViewPagerAdapter;
import com.baidu.k12edu.widget.pulltorefresh.PullToRefreshBase;
import com.baidu.mobstat.StatService;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 收藏题目Fragment
 * */
public class KaotiCollectFragment extends KaotiDetailBaseFragment {
    private static final String TAG8 = "KaotiCollectFragment";
    /**
     * Created in createFooterView; it holds the "learned N of footLimit" texts and the back and
     * play buttons.
     */
    private KaotiFooterView footerView ;
    
    /**
     * Both clients are created once per fragment and are installed for the question WebViews by
     * initSubViews.
     */
    private KaotiWebViewClient webViewClient = new KaotiWebViewClient();
    private KaotiWebChromeClient webChromeClient = new KaotiWebChromeClient();

    /**
     * 子类重写的事件绑定
     */
    @Override
    protected void bindViews() {
        super.bindViews();
        emptyLayout = (RelativeLayout) findView(com.baidu.k12edu.R.id.rl_emptyview);
        // On Android, setOnClickListener makes the view clickable even when the listener is null,
        // so taps on the empty layout are consumed instead of reaching views underneath it.
        emptyLayout.setOnClickListener(null);
        View errorView = emptyLayout.findViewById(com.baidu.k12edu.R.id.error_view);
        // The error and back views may be missing from the layout, so each listener is attached
        // only when findViewById returns a view.
        if (null != errorView) {
            errorView.setOnClickListener(new KaotiCollectActionClickListener(this));
        }
        
        View tvBack = emptyLayout.findViewById(com.baidu.k12edu.R.id.tv_back);
        if (null != tvBack) {
            tvBack.setOnClickListener(new KaotiCollectDismissClickListener(this));
        }
    }

    /**
     * 子类重写的Adapter相关设置
     */
    @Override
    protected void setupAdapter() {
        // The base setup runs first so that viewPager and adapter exist before they are
        // reconfigured here.
        super.setupAdapter();
        viewPager.setOnPageChangeListener(new KaotiCollectPageChangeListener(this));
        // Pull-to-refresh is turned off; more items are loaded only through the pending header and
        // footer pages.
        adapter.setPullMode(PullToRefreshBase.Mode.DISABLED);
    }

    /**
     * 设置子webviewClient等
     */
    @Override
    void initSubViews() {
        setWebViewClient(webViewClient);
        setChromeClient(webChromeClient);
    }
    
    /**
     * 解析参数
     */
    @Override
    protected void parseArguments(Bundle bundle) {
        currentTag = bundle.getString("kpointIds");

        // The title falls back to this string in reloadData when there is no next page.
        subjectKey = getString(com.baidu.k12edu.R.string.subject_collect);

        // Without tag ids no request is made, and the pager stays as the base class left it.
        if (TextUtils.isEmpty(currentTag)) {
            Logger2.warn(TAG8, "getBundleData, ids is null, return");
        } else {

            initialIndex = 0;
            initialIndex = initialIndex < 0 ? 0 : initialIndex;

            // A zero page step becomes 8. With initialIndex 0, this gives currentPage 0 / 8 = 0,
            // so headPageCount and footPageCount both start at 0.
            pageStep = pageStep == 0 ? 8 : pageStep;
            currentPage = initialIndex / pageStep; // 计算处在哪一页
            headPageCount = currentPage * pageStep;
            footPageCount = currentPage * pageStep;
            collectManager.requestCollects(0, headPageCount, pageStep, currentTag, 0, loadDataListener);
        }
    }
    
    @Override
    protected void loadInitialData() {
        // 首次加载数据
        int currentPageCount = (!isLoadingHeader ? footPageCount : headPageCount);
        collectManager.requestCollects(0, currentPageCount, pageStep, currentTag, 0, loadDataListener);
    }
    
    /**
     * 更新标题
     */
    @Override
    protected void reloadData() {
        // Only the title text changes here; no data is requested.
        if (hasNextPage()) {
            titleView.setText(getString(com.baidu.k12edu.R.string.kaoti_detail_title_finish));
        } else if (!TextUtils.isEmpty(subjectKey)) {
            titleView.setText(subjectKey);
        }
    }
    
    /**
     * 更新标题栏按钮及题目进度
     */
    @Override
    protected void setupExtras() {
        if (isFragmentActive()) {
            // While another page of results remains, the share and collect buttons stay hidden and
            // the progress text is left unchanged.
            if (hasNextPage()) {
                shareButton.setVisibility(View.GONE);
                collectButton.setVisibility(View.GONE);
            } else {
                // Progress is capped at footLimit: currentNo 12 with footLimit 10 shows 10 of 10.
                int limit = currentNo > footLimit ? footLimit : currentNo;
                shareButton.setVisibility(View.VISIBLE);
                collectButton.setVisibility(View.VISIBLE);
                indicatorView.setText(String.format(
                        getString(com.baidu.k12edu.R.string.kaoti_detail_title_indicator), limit, footLimit));
            }
        }
    }

    /**
     * 上报停留时长统计
     */
    @Override
    void clearPendingState() {
        // startTime is set elsewhere; durations that isWithinTwoHours rejects are dropped, so very
        // long stays are never reported.
        long duration = System.currentTimeMillis() - startTime;
        if (isWithinTwoHours(duration)) {
            // Two duration events are sent: the general detail-page event and a separate
            // "fromCollect" event, so collected-question time can be counted on its own.
            StatService.onEventDuration(getActivity(), "kaotiDetailDuration",
                    getString(com.baidu.k12edu.R.string.stat_kaoti_detail_event_end), duration);
            StatService.onEventDuration(getActivity(), "fromCollect", "fromCollect", duration);
        }
    }
    
    @Override
    protected View createFooterView() {
        String strFooterButton = getString(com.baidu.k12edu.R.string.kaoti_detail_footer_back);
        String strLearnFinish = getString(com.baidu.k12edu.R.string.kaoti_detail_footer_learn_finish);
        // The footer text includes footLimit, read when the view is built, so a later change to
        // footLimit does not update this text.
        String strLearnToFinish = String.format(
                getString(com.baidu.k12edu.R.string.kaoti_detail_footer_learn_to_finish), footLimit);
        footerView = new KaotiFooterView(getActivity());
        footerView.setLearnCountText(strLearnToFinish);
        // The skill text and its suffix are blanked; the shared footer view is otherwise used
        // unchanged.
        footerView.setGetSkillText("");
        footerView.setGetSkillSurfix("");
        footerView.setLearnOverText(strLearnFinish);
        footerView.setButtonText(strFooterButton);
        footerView.setButtonClickListener(pageTabClickListener);
        footerView.setPlayButtonClickListener(new KaotiDetailPlayGameClickListener(this));
        return footerView;
    }

    @Override
    protected ShareContent buildShareContent(String qid, MediaType type) {
        // Any media type not matched below keeps "weixin" as the from value.
        String strParam = "weixin";
        if (MediaType.WEIXIN_FRIEND.toString().equalsIgnoreCase(type.toString())) {
            strParam = "weixin";
        } else if (MediaType.WEIXIN_TIMELINE.toString().equalsIgnoreCase(type.toString())) {
            strParam = "weixintimeline";
        } else if (MediaType.QQFRIEND.toString().equalsIgnoreCase(type.toString())) {
            strParam = "qq";
        } else if (MediaType.QZONE.toString().equalsIgnoreCase(type.toString())) {
            strParam = "qzone";
        } else if (MediaType.SINAWEIBO.toString().equalsIgnoreCase(type.toString())) {
            strParam = "weibo";
        }
        String strTitle = getString(com.baidu.k12edu.R.string.kaoti_detail_share_yuedu_title);
        String strBody = getString(com.baidu.k12edu.R.string.kaoti_detail_share_yuedu_content);
        // qid is concatenated into the link without encoding, and the chosen platform key becomes
        // the from parameter.
        String strShareUrl = "http://share.example/topic/mitishare.html?qid=" + qid + "&from=" + strParam;
        ShareContent shareContent = new ShareContent(strTitle, strBody, strShareUrl);
        Logger2.debug(TAG8, "buldShareContent, shareContent:" + shareContent.getLinkUrl());
        return shareContent;
    }
    
    @Override
    protected void refreshContent() {
        // In this fragment, a refresh saves and closes instead of reloading the questions.
        saveAndExit();
    }
    
    /**
     * @description 根据事件增减尾部加载位置
     */
    public void onEventMainThread(StringBoolEvent event) {
        // Each true event moves the footer load position forward by one and each false event moves
        // it back by one, so later footer requests stay in line with items added or removed
        // elsewhere.
        if (null != event) {
            if (event.flag) {
                footPageCount++;
            } else {
                footPageCount--;
            }
        }
    }
    
    @Override
    public void onHeaderShown(int position, View view, boolean isVisible) {
        super.onHeaderShown(position, view, isVisible);
        // The header request fires only when a pending header view reports that it is not visible.
        if (!isVisible && view instanceof HeaderViewPagerAdapter.PendingView) {
            // 收藏加载头
            collectManager.requestCollects(0, headPageCount, pageStep, currentTag, 0, loadDataListener);
        }
    }

    @Override
    public void onFooterShown(int position, View view, boolean isVisible) {
        // Ordinary pages are ignored completely, and the base handler runs only for the pending
        // footer view.
        if (view instanceof HeaderViewPagerAdapter.PendingView) {
            super.onFooterShown(position, view, isVisible);
            // 收藏加载尾
            collectManager.requestCollects(0, footPageCount, pageStep, currentTag, 0, loadDataListener);
        }
    }
    
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Logger2.debug(TAG8, "onBackPressed");
    }

    /**
     * 向webview中的html注入参数
     * */
    private void injectDataToWebView(WebView view, KaotiEntity entity) {
        if (null == view) {
            Logger2.warn(TAG8, "injectData2Webview, view is null, return");
        } else if (null == entity) {
            Logger2.warn(TAG8, "injectData2Webview, entity is null, return");
        } else {
            String param = entity.mBdjson;
            JSONObject json = new JSONObject();
            
            // The font size that is read here is not put into the injected JSON.
            StorageFactory.getStorage().getInt("reading_font_size", 1);
            // The stored flag is cleared the first time a question is injected, so it reads false
            // on every later read.
            boolean showWise = StorageFactory.getStorage().getBoolean("reading_show_wise_layer", true);
            if (showWise) {
                StorageFactory.getStorage().putBoolean("reading_show_wise_layer", false);
            }
            try {
                // Casting to int truncates toward zero instead of rounding; for example, 0.87
                // gives (int) 8.7 = 8, so 0.8 is sent.
                float errorRate = (float) ((int) (entity.mErrorRate * 10)) / 10; // 取一位小数
                json.put("currentPageNo", entity.mNo);
                json.put("totalPageNo", footLimit);
                json.put("errorRate", String.valueOf(errorRate));
                json.put("totalPv", entity.mPV);
                json.put("sdkVer", Build.VERSION.SDK_INT);
                // A question answered in this session is sent with its selected option and
                // hideInfo 0, so the page shows the answer. Otherwise, the entity's own
                // mHideAnswer is used.
                if (answerEntries.size() > 0 && answerEntries.containsKey(entity.mId)) {
                    KaotiAnswerEntity answerEntity = answerEntries.get(entity.mId);
                    json.put("selected", answerEntity.answerAbc);
                    json.put("hideInfo", 0);
                } else {
                    json.put("hideInfo", entity.mHideAnswer);
                }
            } catch (Exception e) {
                ExceptionUploader.getInstance().uploadDetailMessage("KaotiCollectFragment-injectData2Webview()", e.getMessage());
                Logger2.logException(TAG8, e.getMessage(), e);
            }
            Logger2.debug(TAG8, "injectData2Webview, metaJson:" + json + " id:" + entity.mId);
            // param is the raw mBdjson text and is written directly into the JavaScript call, so
            // it must already be a valid JavaScript expression.
            view.loadUrl("javascript:window.onBdjsonLoad(" + param + "," + json.toString() + ")");
        }

    }
    
    /**
    *
    * @description webview的定制化client
    * 
    */
   public class KaotiWebViewClient extends WebViewClient {
       @Override
       public void onPageFinished(WebView view, String url) {
           Logger2.debug(TAG8, "onPageFinished, url:" + url);
           super.onPageFinished(view, url);
           // The tag set on each question WebView holds its pager position, which is used to find
           // the matching entity in the adapter.
           ItemTag tag = (ItemTag) view.getTag();
           if (null == tag) {
               Logger2.warn(TAG8, "onPageFinished, tag is null, return");
           } else {
               int position = tag.position;
               KaotiEntity entity = adapter.getEntity(position);
               
               if (null == entity) {
                   Logger2.warn(TAG8, "onPageFinished, entity is null, return");
               } else {
                   Logger2.debug(TAG8, "onPageFinished position:" + position + " No:" + entity.mNo);
                   // Data is injected only after the page has finished loading, so that
                   // window.onBdjsonLoad exists when the call runs.
                   injectDataToWebView(view, entity);
                   try {
                       // Both the fragment-level loading state and the loading state of the
                       // enclosing detail view are hidden. A failure here is reported, and the
                       // page-view count and statistics below still run.
                       hideLoading();
                       KaotiDetailView areaView = findDetailView(view);
                       if (null != areaView) {
                           areaView.hideLoading();
                       } else {
                           Logger2.warn(TAG8, "onPageFinished parent is null, hideLoading Failed!!!");
                       }
                   } catch (Exception e1) {
                       ExceptionUploader.getInstance().uploadDetailMessage("KaotiCollectFragment-onPageFinished 1()", e1.getMessage());
                       Logger2.logException(TAG8, e1.getMessage(), e1);
                   }
                   if (null != pageViewCounts) {
                       Integer count = pageViewCounts.get(entity.mId);
                       // Each completed load adds one to the per-question view count; a question
                       // that has not been seen before starts from 0.
                       int val = count == null ? 0 : count;
                       pageViewCounts.put(entity.mId, val + 1);
                   }
                   if (isFragmentActive()) {
                       StatService.onEvent(getActivity(), "kaotiPv", getString(com.baidu.k12edu.R.string.stat_kaoti_pv));
                   }
               }
           }
       }
   }
   
   public class KaotiWebChromeClient extends WebChromeClient {
       @Override
       public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult jsPromptResult) {
           Logger2.debug(TAG8, "onJsPrompt, message:" + message);
           jsPromptResult.confirm();
           return true;
       }

       @Override
       public boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
           Logger2.debug(TAG8, "onJsAlert, message:" + message);
           try {
               // A "hideInfo" message clears mHideAnswer on the current entity, so that later
               // injections send hideInfo 0.
               if (message.indexOf("hideInfo") >= 0) {
                   KaotiEntity entity = getCurrentEntity();
                   if (null != entity) {
                       entity.mHideAnswer = 0;
                       Logger2.debug(TAG8, "onJsAlert, id:" + entity.mId);
                   }
               } else if (message.contains("miti_app://")) {
                   JSONObject jsonObj = JSON.parseObject(KaotiDetailBaseFragment.stripScheme(message));
                   String strToken = null;
                   if (null != jsonObj) {
                       // The "do" token is read again inside the inner try block together with
                       // "selected" and "result", so a parse failure there is reported instead of
                       // escaping.
                       strToken = jsonObj.getString("do");
                   }
                   String webviewselectoption = "";
                   try {
                       int result_type = 0;
                       if (null != jsonObj) {
                           strToken = jsonObj.getString("do");
                           webviewselectoption = jsonObj.getString("selected");
                           result_type = jsonObj.getIntValue("result");
                       }
                       if ("submit".equalsIgnoreCase(strToken)) {
                           KaotiEntity entity = getCurrentEntity();
                           if (null != entity) {
                               KaotiAnswerEntity kaotiAnswerEntity = new KaotiAnswerEntity();
                               kaotiAnswerEntity.qid = entity.mId;
                               kaotiAnswerEntity.courseId = entity.mCourseId;
                               kaotiAnswerEntity.answerText = entity.mCourse;
                               kaotiAnswerEntity.answerAbc = webviewselectoption;
                               // isCorrectResult turns the page's result code into a finished
                               // flag. A correct answer scrolls on after a delay, and a wrong one
                               // is saved as an error question.
                               kaotiAnswerEntity.finished = isCorrectResult(result_type);
                               // The answer is keyed by question id, so a second submit on the
                               // same question replaces the first one.
                               answerEntries.put(entity.mId, kaotiAnswerEntity); // 便于将答案添加在参数中
                               // 作答时如果答错，则被收集
                               if (kaotiAnswerEntity.finished) {
                                   scrollToCurrentDelayed();
                               } else {
                                   List<KaotiAnswerEntity> list = new ArrayList<KaotiAnswerEntity>();
                                   list.add(kaotiAnswerEntity);
                                   addErrorQuestions(list);
                               }
                           }
                       }
                   } catch (Exception e) {
                       ExceptionUploader.getInstance().uploadDetailMessage("KaotiCollectFragment-onJsAlert()", e.getMessage());
                       e.printStackTrace();
                   }
               }

           } catch (Exception e) {
               e.printStackTrace();
           }
           // The alert is always confirmed, and true is always returned, even after an exception.
           // This suppresses the default dialog and releases the waiting script.
           result.confirm();
           return true;
       }
   }
}
