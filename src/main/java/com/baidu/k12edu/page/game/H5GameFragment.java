/*
 * Hosts a small HTML game in a web view and picks one of three game URLs at random each time it
 * loads. The page reports back through console messages. A JSON message with action loadComplete
 * hides the loading view, and a gameover action from the 2048 or llk game opens a result dialog
 * built by showResult. Script errors and load errors replace the loading view with an empty view,
 * and tapping that view reloads a random game. Share items in the result dialog are handled by a
 * ShareClickListener, and every share outcome closes the dialog.
 */
package com.baidu.k12edu.page.game;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.cloudsdk.BaiduException;
import com.baidu.cloudsdk.IBaiduListener;
import com.baidu.cloudsdk.social.core.MediaType;
import com.baidu.cloudsdk.social.share.ShareContent;
import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.base.EducationFragment;
import com.baidu.k12edu.page.game.dialog.GameResultDialog;
import com.baidu.k12edu.share.ShareHelper;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;
import com.baidu.mobstat.StatService;

import org.json.JSONArray;

public class H5GameFragment extends EducationFragment {

    /**
     * Share styles for share. One is a link share through ShareHelper.share2, the other shares a
     * view through shareView. Any other value shares nothing.
     */
    static final int SHARE_STYLE_LINK = 1;
    
    static final int SHARE_STYLE_VIEW = 2;
    
    private static final String TAG = "H5GameFragment";

    private RelativeLayout loadingView;

    private RelativeLayout emptyView;

    private LinearLayout titleBar;

    private ImageView backButton;

    private TextView titleView;

    H5GameWebView webView;
    /**
     * Created on the first game result and reused after that, keeping the listeners attached at
     * creation.
     */
    GameResultDialog resultDialog;

    /**
     * Index order matters here, because loadRandomGame picks the statistics event by index: 0 for
     * 2048, 1 for llk and 2 for lights.
     */
    private String[] gameUrls = {
            "http://puzzle2048.example/2048/index.html",
            "http://llk.example/llk/index.html",
            "http://game.example/lights/index.html"
    };

    private GameChromeClient chromeClient = new GameChromeClient();

    private GameWebViewClient webViewClient = new GameWebViewClient();

    private ShareListener shareListener = new ShareListener();
    
    /**
     * Built with this fragment when the fragment is created, and attached to the result dialog the
     * first time that dialog is made.
     */
    private View.OnClickListener shareItemClickListener = new ShareClickListener(this);
    
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_h5_game;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        loadingView = (RelativeLayout) findView(R.id.rl_loadingview);
        emptyView = (RelativeLayout) findView(R.id.rl_emptyview);
        emptyView.setOnClickListener(new ResetClickListener(this));
        titleBar = (LinearLayout) findView(R.id.ll_title_back);
        backButton = (ImageView) findView(R.id.iv_back_btn);
        backButton.setOnClickListener(new BackClickListener(this));
        titleView = (TextView) findView(R.id.tv_title);
        titleView.setOnClickListener(new TitleClickListener(this));

        webView = (H5GameWebView) findView(R.id.wv_h5game);
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(webViewClient);

        // The loading view stays up until the page reports loadComplete, a finished load matches
        // game.example, or an error occurs.
        showLoading();
        loadRandomGame();
    }

    final void loadRandomGame() {
        double random = Math.random();
        // (int)(random * 10) gives 0..9. Modulo 3 maps 0, 3, 6 and 9 to index 0 and three values each
        // to 1 and 2, so the first game comes up 40% of the time.
        int gameIndex = (int)(random * 10) % gameUrls.length;
        Logger2.info(TAG, "gameIndex:" + gameIndex);
        String url = gameUrls[gameIndex];
        // When the web view is missing, only the page load is skipped. The play statistic below is
        // still recorded.
        if (webView != null) {
            Logger2.info(TAG, "url:" + url);
            webView.loadUrl(url);    
        }
        switch(gameIndex) {
        case 0:
            StatService.onEvent(getActivity(), "h52048PlayNum", "2048");
            break;
        case 1:
            StatService.onEvent(getActivity(), "h5llkPlayNum", "llk");
            break;
        case 2:
            StatService.onEvent(getActivity(), "h5lightsPlayNum", "lights");
            break;
        // With three URLs the index is always 0, 1 or 2, so this branch is not taken.
        default:
            StatService.onEvent(getActivity(), "h52048PlayNum", "2048");
            break;
        }
    }

    final void showLoading() {
        // Each show and hide helper checks isViewReady first, so calls made from web view
        // callbacks are ignored whenever it reports false.
        if (isViewReady()) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    private void hideLoading() {
        if (isViewReady()) {
            loadingView.setVisibility(View.GONE);
        }
    }

    private void showEmpty() {
        if (isViewReady()) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    final void hideEmpty() {
        if (isViewReady()) {
            emptyView.setVisibility(View.GONE);
        }
    }

    private void handleFrom2048(JSONObject json) {
        Logger2.info(TAG, "handleFrom2048, result:" + json);
        if (json == null) {
            Logger2.warn(TAG, "handleFrom2048, json is null, return");
            return;
        }
        // Only the gameover action shows a result; other actions are logged and ignored. A missing
        // score field reads as 0 through getIntValue.
        String action = json.getString("action");
        if ("gameover".equalsIgnoreCase(action)) {
            int score = json.getIntValue("score");
            int score2 = json.getIntValue("score2");
            showResult("2048", score, score2);
        }
    }

    private void handleFromLlk(JSONObject json) {
        Logger2.info(TAG, "hanleFromLlk, result:" + json);
        if (json == null) {
            Logger2.warn(TAG, "handleFrom2048, json is null, return");
            return;
        }
        String action = json.getString("action");
        if ("gameover".equalsIgnoreCase(action)) {
            // showResult reads score as elapsed seconds, or a negative value on failure, and
            // score2 as the round number.
            int score = json.getIntValue("score");
            int score2 = json.getIntValue("score2");
            showResult("llk", score, score2);
        }
    }
    
    ShareContent buildShareContent(MediaType type) {
        if (MediaType.WEIXIN_FRIEND.toString().equalsIgnoreCase(type.toString())
                || MediaType.WEIXIN_TIMELINE.toString().equalsIgnoreCase(type.toString())
                || MediaType.QQFRIEND.toString().equalsIgnoreCase(type.toString())
                || MediaType.QZONE.toString().equalsIgnoreCase(type.toString())) {

        } else if (MediaType.SINAWEIBO.toString().equalsIgnoreCase(type.toString())) {

        }
        // The share text, title and link are fixed strings.
        return new ShareContent("示例高考app,蓝色品质,5M一个,假一赔十,兄弟装一个不?", "赞到爆", "http://share.example/miti/");
    }
    
    /**
     * rootV is used only by the view share style.
     */
    public void share(int shareStyle, View rootV, String text, ShareContent shareContent) {
        if(SHARE_STYLE_LINK == shareStyle){
            ShareHelper.share2(getActivity(), text, shareContent, shareListener);
        } else if( SHARE_STYLE_VIEW == shareStyle){
            ShareHelper.shareView(getActivity(), rootV, text, shareContent, shareListener);
        }
    }

    /**
     * Confirms every alert and prompt itself, so the page never waits on a native dialog. The
     * message text is only logged.
     */
    private class GameChromeClient extends  WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            Logger2.info(TAG, "onJsAlert, message:" + message);
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
                JsPromptResult result) {
            Logger2.info(TAG, "onJsPrompt, message:" + message + " defaultValue:" + defaultValue);
            result.confirm();
            return true;
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            String message = consoleMessage.message();
            Logger2.info(TAG, "onConsoleMessage, message:" + message);
            // A console line containing Uncaught is treated as a script error: the loading view
            // hides and the empty view offers a reload. JSON parsing below still runs afterwards.
            if (!TextUtils.isEmpty(message) && message.indexOf("Uncaught") > -1) {
                hideLoading();
                showEmpty();
            }
            try {
                // Every console line is tried as JSON. Plain-text or empty lines fail here or on
                // the next read, and the catch block reports and logs them.
                JSONObject json = JSON.parseObject(message);
                String action = json.getString("action");
                if ("loadComplete".equalsIgnoreCase(action)) {
                    hideLoading();
                } else {
                    // For example {"gameId":"2048","action":"gameover","score":512,"score2":1024}
                    // reaches handleFrom2048 and shows 学霸 as this run and 学圣 as the best.
                    String gameId = json.getString("gameId");
                    if ("2048".equalsIgnoreCase(gameId)) {
                        handleFrom2048(json);
                    } else if ("llk".equalsIgnoreCase(gameId)) {
                        handleFromLlk(json);
                    }
                }
            } catch (Exception e) {
                ExceptionUploader.getInstance()
                .uploadDetailMessage("H5GameFragment-onConsoleMessage()", e.getMessage());
                Logger2.error(TAG, e.getMessage(), e);
            }
            // Returning true marks the message as handled.
            return true;
        }

    }

    private class GameWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
           // Each navigation is loaded in this same web view instead of being passed to another
           // app.
           view.loadUrl(url);
           return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // indexOf must be above 0. Of the three game URLs, only the lights one contains
            // game.example, so only that game clears the loading view here. The other two wait for
            // their loadComplete message.
            if (url.indexOf("game.example") > 0) {
                hideLoading();
            }
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                String failingUrl) {
            Logger2.info(TAG, "onReceivedError, description:" + description);
            // Replaces the loading view with the empty view so that a tap can retry with a new
            // random game.
            hideLoading();
            showEmpty();
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    /**
     * On error it also shows a toast with the error's message, or a stock share-error string when
     * the message is empty.
     */
    private class ShareListener implements IBaiduListener {
        @Override
        public void onComplete(org.json.JSONObject response) {
            Logger2.info(TAG, "onComplete" + response.toString());
            dismissResult();
        }

        @Override
        public void onComplete(JSONArray response) {
            Logger2.info(TAG, "onComplete" + response.toString());
            dismissResult();
        }

        @Override
        public void onCancel() {
            Logger2.info(TAG, "onCancel");
            dismissResult();
        }

        @Override
        public void onError(BaiduException e) {
            Logger2.info(TAG, "onError" + e);
            dismissResult();
            if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                showToast(e.getMessage());
            } else {
                showToast(EducationApplication.getStringById(R.string.share_error));
            }
        }

        @Override
        public void onComplete() {
            Logger2.info(TAG, "onComplete");
            dismissResult();
        }
    }

    /**
     * Builds the title and body for each game. For 2048, both tile values go through scoreTitle.
     * For llk, a negative score reports a failed round, and any other score reports the round and
     * seconds: score 35 with score2 4 gives 成功挑战第4轮 and 本次耗时35秒. An unknown game id leaves both
     * texts null, but the dialog is still shown.
     */
    private void showResult(String gameId, int score, int score2) {
        String title = null;
        String content = null;
        if ("2048".equalsIgnoreCase(gameId)) {
            title = "学渣学霸2048";
            content = "本次成就：" + scoreTitle(score) + "\n最高成就：" + scoreTitle(score2);
        } else if ("llk".equalsIgnoreCase(gameId)) {
            title = "学渣学霸连连看";
            if (score < 0) {
                content = "oh yeah, 挑战第" + score2 + "轮失败";
            } else {
                content = "成功挑战第" + score2 + "轮\n本次耗时" + score + "秒";
            }
        }

        if (resultDialog == null) {
            resultDialog = new GameResultDialog(getActivity());
            resultDialog.setPlayAgainClickListener(new PlayAgainClickListener(this));
            resultDialog.setOnShareItemClickListener(shareItemClickListener);    
        }
        resultDialog.setTitleText(title);
        resultDialog.setBodyText(content);
        resultDialog.show();
    }

    private void dismissResult() {
        if (resultDialog != null) {
            resultDialog.dismiss();
        }
    }

    /**
     * Maps the powers of two from 2 to 4096 to rank names. Any other value, such as 0 from a
     * missing field or 8192, gets 碉堡.
     */
    private String scoreTitle(int score) {
        switch(score) {
        case 2:
            return "学渣";
        case 4:
            return "学沫";
        case 8:
            return "学残";
        case 16:
            return "学水";
        case 32:
            return "学弱";
        case 64:
            return "学民";
        case 128:
            return "学优";
        case 256:
            return "学帝";
        case 512:
            return "学霸";
        case 1024:
            return "学圣";
        case 2048:
            return "学神";
        case 4096:
            return "超神";
        default:
            return "碉堡";    
        }
    }
}
