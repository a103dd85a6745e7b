package com.baidu.zuowen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.k12edu.Page3Support;
import com.baidu.k12edu.R;
import com.baidu.k12edu.widget.pulltorefresh.PullToRefreshListView;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.k12edu.standin.ApiStandIn;
import com.baidu.zuowen.common.ApiUrls;
import com.baidu.zuowen.standin.CircleStandIn;
import com.baidu.zuowen.ui.circle.CircleDetailActivity;
import com.baidu.zuowen.base.exception.HttpException;
import com.baidu.zuowen.base.http.HttpClient;
import com.baidu.zuowen.base.http.HttpResponse;
import com.baidu.zuowen.base.http.callback.HttpCallback;
import com.baidu.zuowen.base.http.client.HttpRequest;
import com.baidu.zuowen.ui.circle.bbs.BBSDetailActivity;
import com.baidu.zuowen.ui.circle.bbs.BBSDetailFragment;
import com.baidu.zuowen.ui.circle.bbs.BitmapPreviewActivity;
import com.baidu.zuowen.ui.circle.bbs.ReportActivity;
import com.baidu.zuowen.ui.circle.bbs.SendBBSActivity;
import com.baidu.zuowen.ui.message.MessageActivity;
import com.baidu.zuowen.ui.user.request.UserTaskFactory;
import com.baidu.zuowen.ui.user.bbs.MyBBsActivity;
import com.baidu.zuowen.ui.user.visitor.VisitUserDetailActivity;
import com.baidu.zuowen.widget.CustomAlertDialog;
import com.baidu.zuowen.widget.LoadingView;
import com.baidu.zuowen.widget.MyAlertDialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The circle screens, each opened with the intent its caller sends, against the community API
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CircleScreensTest {

    private ApiStandIn server;
    private CircleStandIn api;

    @Before
    public void startApi() throws Exception {
        server = ApiStandIn.start().useAsProxy();
        api = CircleStandIn.running();
    }

    @After
    public void stopApi() {
        server.stop();
    }

    /** Signs in as 小刚 and returns the uid. */
    private String signIn() {
        return SapiAccountManager.getInstance().login(RuntimeEnvironment.getApplication(), "小刚").uid;
    }

    /** Runs the main looper until the condition holds (HTTP answers arrive on other threads). */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }

    static List<String> texts(View view) {
        List<String> out = new ArrayList<String>();
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    static String screen(Activity activity) {
        return String.join("|", texts(activity.getWindow().getDecorView()));
    }

    @Test
    public void circleHomeListsTheCirclesPosts() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleDetailActivity.class);
        intent.putExtra("common_param_1", false);
        intent.putExtra("common_param_2", "");
        final Activity activity = Robolectric.buildActivity(CircleDetailActivity.class, intent).setup().get();
        waitFor(() -> screen(activity).contains("怎么写好开头"));
        String shown = screen(activity);
        assertTrue(shown, shown.contains("作文圈"));
        assertTrue(shown, shown.contains("分享一篇范文"));
        assertTrue(shown, shown.contains("置顶：圈子规则"));
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.listview_bbs)).getRefreshableView();
        int row = list.getHeaderViewsCount();
        list.performItemClick(list.getChildAt(row), row, list.getItemIdAtPosition(row));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(BBSDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("3", detail.getStringExtra("bbsid"));
    }

    static Intent intent(Class<?> screen, String key, String value) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(key, value);
    }

    @Test
    public void postDetailLoadsThePostPageAndKeepsTheFavourite() throws Exception {
        final String me = signIn();
        ActivityController<BBSDetailActivity> controller =
                Robolectric.buildActivity(BBSDetailActivity.class, intent(BBSDetailActivity.class, "bbsid", "2")).setup();
        final BBSDetailActivity activity = controller.get();
        WebView page = (WebView) ((ViewGroup) activity.findViewById(R.id.linearlayout_bbsdetail)).getChildAt(0);
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().contains("/post/detail/2?"));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.linearlayout_postdetail_collect).performClick();
        waitFor(() -> api.favs.containsKey(me) && api.favs.get(me).contains(2L));
        controller.pause().stop().destroy();
    }

    @Test
    public void circleHomeReloadsOnResumeAfterAPostWasSent() throws Exception {
        ActivityController<CircleDetailActivity> controller = Robolectric.buildActivity(CircleDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CircleDetailActivity.class)).setup();
        final Activity activity = controller.get();
        waitFor(() -> screen(activity).contains("怎么写好开头"));
        api.post("1003", "刚发的帖子", "内容", 1400000600L, false, 0);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(
                new Intent("com.baidu.zuowen.ui.circle.CircleDetailFragment.refresh"));
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().resume();
        waitFor(() -> screen(activity).contains("刚发的帖子"));
    }

    @Test
    public void postDetailWithoutAPostIdCloses() {
        assertTrue(Robolectric.buildActivity(BBSDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BBSDetailActivity.class)).setup().get().isFinishing());
    }

    /** The page calls native code by a prompt carrying {method, args, actionId, callback}. */
    static void prompt(WebView page, String method, String args) {
        JsPromptResult result = new JsPromptResult(r -> { });
        shadowOf(page).getWebChromeClient().onJsPrompt(page, ApiUrls.postDetailUrl, "{\"method\":\"" + method
                + "\",\"actionId\":\"1\",\"args\":" + args + ",\"callback\":\"cb\"}", "", result);
    }

    @Test
    public void postDetailPageCommandsOpenTheUserPageAndTheImageAndRefreshTheList() throws Exception {
        ActivityController<BBSDetailActivity> controller =
                Robolectric.buildActivity(BBSDetailActivity.class, intent(BBSDetailActivity.class, "bbsid", "2")).setup();
        final BBSDetailActivity activity = controller.get();
        WebView page = (WebView) ((ViewGroup) activity.findViewById(R.id.linearlayout_bbsdetail)).getChildAt(0);
        prompt(page, "gotoUserInfo_S", "[\"1003\"]");
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent user = shadowOf(activity).getNextStartedActivity();
        assertEquals(VisitUserDetailActivity.class.getName(), user.getComponent().getClassName());
        assertEquals("1003", user.getStringExtra("user_id"));
        prompt(page, "previewImage_S", "[\"http://api.example/pic/1.png\"]");
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("http://api.example/pic/1.png", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
        final List<Intent> refreshes = new ArrayList<Intent>();
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refreshes.add(intent);
            }
        }, new IntentFilter("com.baidu.zuowen.ui.circle.CircleDetailFragment.refresh"));
        prompt(page, "setReplyResult_N_S", "[0,\"回复成功\"]");
        waitFor(() -> refreshes.size() == 1);
        signIn();
        prompt(page, "goToStartComment_S_S", "[\"-1\",\"1002\"]");
        final EditText reply = (EditText) activity.findViewById(R.id.editext_postdetail_comment);
        waitFor(() -> reply.isShown());
        assertEquals("回复:楼主", reply.getHint().toString());
        reply.setText("写得好");
        activity.findViewById(R.id.textview_postdetail_comment).performClick();
        assertEquals("javascript:deviceBridge.commentPost('2' , '-1' , '写得好')", shadowOf(page).getLastLoadedUrl());
        // a javascript: URL is percent-decoded before it runs, so the page would get "满分A"
        reply.setText("满分%41");
        activity.findViewById(R.id.textview_postdetail_comment).performClick();
        assertEquals("javascript:deviceBridge.commentPost('2' , '' , '满分\\x2541')", shadowOf(page).getLastLoadedUrl());
        controller.pause().stop().destroy();
    }

    @Test
    public void writePostSendsTitleAndContent() throws Exception {
        String me = signIn();
        final SendBBSActivity activity = Robolectric.buildActivity(SendBBSActivity.class,
                intent(SendBBSActivity.class, "circle_id", "2509")).setup().get();
        ((EditText) activity.findViewById(R.id.editext_postmsg_title)).setText("我的新帖");
        ((EditText) activity.findViewById(R.id.editext_postmsg_msg)).setText("大家好");
        activity.findViewById(R.id.layout_postmsg_titlebar).findViewById(R.id.textview_titlebar_more).performClick();
        waitFor(() -> activity.isFinishing());
        com.alibaba.fastjson.JSONObject post = api.getPost(4);
        assertEquals("我的新帖", post.getString("title"));
        assertEquals("大家好", post.getString("content"));
        assertEquals(me, post.getString("user_id"));
    }

    @Test
    public void aPostWithAPictureIsKeptForTheSignedInUser() throws Exception {
        String me = signIn();
        java.io.File png = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        final SendBBSActivity activity = Robolectric.buildActivity(SendBBSActivity.class,
                intent(SendBBSActivity.class, "circle_id", "2509")).setup().get();
        activity.findViewById(R.id.imgview_postmsg_headphoto).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup grid = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.gridView_popwindow_postmsg);
        grid.getChildAt(0).performClick();
        // the gallery answers with the picture chosen
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(png)));
        // its cell shows the picture (4 px wide) once loaded
        waitFor(() -> ((ImageView) grid.getChildAt(0).findViewById(R.id.imgview_popwindow_postmsg_first)).getDrawable().getIntrinsicWidth() == 4);
        ((EditText) activity.findViewById(R.id.editext_postmsg_title)).setText("配图");
        ((EditText) activity.findViewById(R.id.editext_postmsg_msg)).setText("看图");
        activity.findViewById(R.id.layout_postmsg_titlebar).findViewById(R.id.textview_titlebar_more).performClick();
        waitFor(() -> activity.isFinishing());
        assertEquals(me, api.getPost(4).getString("user_id"));
        assertEquals(1, api.pictures.get(4L).size());
    }

    @Test
    public void reportSendsTheChosenReason() throws Exception {
        String me = signIn();
        final ReportActivity activity = Robolectric.buildActivity(ReportActivity.class,
                intent(ReportActivity.class, "bbsid", "3")).setup().get();
        activity.findViewById(R.id.baoli_report).performClick();
        activity.findViewById(R.id.btn_report_submit).performClick();
        waitFor(() -> activity.isFinishing());
        assertEquals("2", api.reports.get(0).getString("reason"));
        assertEquals("3", api.reports.get(0).getString("entity_id"));
        assertEquals(me, api.reports.get(0).getString("reporter"));
    }

    @Test
    public void imagePreviewShowsThePictureAndATapCloses() throws Exception {
        final BitmapPreviewActivity activity = Robolectric.buildActivity(BitmapPreviewActivity.class,
                intent(BitmapPreviewActivity.class, "url", "http://api.example/pic/1.png")).setup().get();
        final ImageView image = (ImageView) activity.findViewById(R.id.imgview_picpreview);
        waitFor(() -> image.getDrawable() != null);
        assertEquals(View.GONE, activity.findViewById(R.id.loadingview_picpreview).getVisibility());
        activity.findViewById(R.id.relativelayout_picpreview).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void myPostsAndRepliesListTheSignedInUsersOwn() throws Exception {
        String me = signIn();
        api.post(me, "我的第一帖", "你好", 1400000500L, false, 0);
        api.reply(3L, me, "写得真好");
        final Activity activity = Robolectric.buildActivity(MyBBsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyBBsActivity.class)).setup().get();
        waitFor(() -> screen(activity).contains("我的第一帖"));
        assertTrue(screen(activity), !screen(activity).contains("怎么写好开头"));
        ((android.support.v4.view.ViewPager) activity.findViewById(R.id.viewPager_mybbs)).setCurrentItem(1, false);
        waitFor(() -> screen(activity).contains("写得真好"));
        assertTrue(screen(activity), screen(activity).contains("分享一篇范文"));
    }

    @Test
    public void messagesListTheUsersNoticesAndATapOpensThePost() throws Exception {
        api.notice(signIn(), "1001", "回复了你的帖子", "怎么写好开头", 2L);
        final Activity activity = Robolectric.buildActivity(MessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class)).setup().get();
        waitFor(() -> screen(activity).contains("回复了你的帖子"));
        assertTrue(screen(activity), screen(activity).contains("语文老师"));
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.listview_message)).getRefreshableView();
        int row = list.getHeaderViewsCount();
        list.performItemClick(list.getChildAt(row), row, list.getItemIdAtPosition(row));
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent post = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BBSDetailActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("2", post.getStringExtra("bbsid"));
    }

    @Test
    public void anotherUsersPageShowsTheUserAndTheirPosts() throws Exception {
        final Activity activity = Robolectric.buildActivity(VisitUserDetailActivity.class,
                intent(VisitUserDetailActivity.class, "user_id", "1003")).setup().get();
        waitFor(() -> screen(activity).contains("分享一篇范文"));
        assertTrue(screen(activity), screen(activity).contains("小红"));
    }

    @Test
    @Config(qualifiers = "h800dp")
    public void anotherUsersPageKeepsItsRowsAndAsksForTheSamePageAgainAfterAFailedPullUp() throws Exception {
        for (int i = 1; i <= 25; i++) {
            api.post("1003", "帖子" + i, "内容", 1400001000L + i, false, 0);
        }
        final Activity activity = Robolectric.buildActivity(VisitUserDetailActivity.class,
                intent(VisitUserDetailActivity.class, "user_id", "1003")).setup().get();
        final PullToRefreshListView view = (PullToRefreshListView) activity.findViewById(R.id.listview_otherUserInfo);
        waitFor(() -> rows(view) == 10);
        final List<String> failed = new ArrayList<String>();
        // the next page fails once (no answer: 404), then is answered again
        server.on(ApiStandIn.API_HOST, "/naapi/getmypostlist", request -> {
            failed.add(request.path);
            return null;
        });
        Page3Support.pull(view, true);
        waitFor(() -> failed.size() == 1 && !view.isRefreshing());
        assertEquals(View.GONE, activity.findViewById(R.id.relativelayout_otherUserInfo_error).getVisibility());
        server.on(ApiStandIn.API_HOST, "/naapi/getmypostlist", api);
        Page3Support.pull(view, true);
        waitFor(() -> rows(view) == 20);
    }

    /** Records what a request queue hands its listener. */
    static class Results implements ResultListener {
        final List<Object> items = new ArrayList<Object>();
        final List<Integer> failedCodes = new ArrayList<Integer>();

        @Override
        public void onItem(int position, Object param) {
            items.add(param);
        }

        @Override
        public void onResult(int requestType, int responseType, Object content) {
            failedCodes.add(requestType);
        }
    }

    static HashMap<String, String> params(String... keysAndValues) {
        HashMap<String, String> map = new HashMap<String, String>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    @Test
    public void queueSendsRequestsMadeWhileOneIsPendingAndNamesTheFailedOne() throws Exception {
        String me = signIn();
        long id = api.post(me, "要删的帖", "内容", 1400000500L, false, 0).getLongValue("discussion_id");
        final Results results = new Results();
        UserTaskFactory queue = new UserTaskFactory(results);
        queue.sendRequest(UserTaskFactory.TYPE_POST_LIST, params("user_id", me, "page", "1"));
        queue.sendRequest(UserTaskFactory.TYPE_DELETE_POSTS, params("discussion_id_list[0]", "" + id));
        queue.sendRequest(UserTaskFactory.TYPE_DELETE_REPLIES, params("response_id_list[0]", "99999"));
        waitFor(() -> results.items.size() == 2 && results.failedCodes.size() == 1);
        assertEquals(null, api.getPost(id));
        assertEquals(Integer.valueOf(UserTaskFactory.TYPE_DELETE_REPLIES), results.failedCodes.get(0));
    }

    static int rows(PullToRefreshListView view) {
        ListView list = view.getRefreshableView();
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void theMessageListLoadsItsNextPageOnAPullUpAndItsFirstAgainOnAPullDown() throws Exception {
        String me = signIn();
        for (int i = 1; i <= 11; i++) {
            api.notice(me, "1001", "通知" + i, "怎么写好开头", 2L);
        }
        final Activity activity = Robolectric.buildActivity(MessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class)).setup().get();
        final PullToRefreshListView view = (PullToRefreshListView) activity.findViewById(R.id.listview_message);
        waitFor(() -> rows(view) == 10);

        Page3Support.pull(view, true);
        waitFor(() -> rows(view) == 11);

        api.notice(me, "1001", "通知12", "怎么写好开头", 2L);
        Page3Support.pull(view, false);
        waitFor(() -> rows(view) == 10 && screen(activity).contains("通知12"));
    }

    @Test
    public void thePostDetailFragmentLoadsThePostPage() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        BBSDetailFragment fragment = new BBSDetailFragment();
        Bundle args = new Bundle();
        args.putString("bbsid", "2");
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        WebView page = (WebView) ((ViewGroup) activity.findViewById(R.id.linearlayout_bbsdetail)).getChildAt(0);
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().contains("/post/detail/2?"));
    }

    @Test
    public void aDialogBuiltNotCancelableStaysOnBack() {
        CustomAlertDialog dialog = new CustomAlertDialog.Builder(Robolectric.setupActivity(FragmentActivity.class))
                .setCenterMessage("正在提交").setCancelable(false).create();
        dialog.show();
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void aDownloadKeepsEveryByte() throws Exception {
        server.on(ApiStandIn.API_HOST, "/download/big", request -> {
            return new byte[10000];
        });
        final File target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "big.bin");
        final List<File> done = new ArrayList<File>();
        new HttpClient().download("http://api.example/download/big", target.getPath(), null, new HttpCallback<File>() {
            @Override
            public void onSuccess(HttpResponse<File> response) {
                done.add(response.result);
            }

            @Override
            public void onFailure(HttpException e, String msg) {
            }
        });
        waitFor(() -> done.size() == 1);
        assertEquals(10000, target.length());
    }

    @Test
    public void aDownloadOrAnAnswerThatBreaksOffReportsTheFailure() throws Exception {
        server.on(ApiStandIn.API_HOST, "/download/cut", exchange -> {
            exchange.sendResponseHeaders(200, 10000);
            exchange.getResponseBody().write(new byte[100]);   // the stand-in drops the connection after these
        });
        server.on(ApiStandIn.API_HOST, "/download/small", request -> new byte[100]);
        final List<String> failed = new ArrayList<String>();
        HttpCallback<Object> callback = new HttpCallback<Object>() {
            @Override
            public void onSuccess(HttpResponse<Object> response) {
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                failed.add(msg);
            }
        };
        File missingFolder = new File(RuntimeEnvironment.getApplication().getCacheDir(), "none/big.bin");
        new HttpClient().download("http://api.example/download/small", missingFolder.getPath(), null, (HttpCallback) callback);
        waitFor(() -> failed.size() == 1);
        new HttpClient().send(HttpRequest.HttpMethod.GET, "http://api.example/download/cut", null, (HttpCallback) callback);
        waitFor(() -> failed.size() == 2);
    }

    @Test
    public void aConfirmDialogRecreatedWithoutItsListenersCloses() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        MyAlertDialogFragment.newInstance("确实要删除此条信息吗?", R.drawable.zw_prompt_warn, () -> { }, () -> { })
                .show(controller.get().getSupportFragmentManager(), "dialog");
        controller.get().getSupportFragmentManager().executePendingTransactions();
        // rotation: the system makes the fragment again, without the caller's listeners
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("dialog"));
    }
}
