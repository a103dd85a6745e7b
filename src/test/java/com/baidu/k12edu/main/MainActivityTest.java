package com.baidu.k12edu.main;

import static com.baidu.k12edu.Page3Support.screen;
import static com.baidu.k12edu.Page3Support.waitFor;
import static com.baidu.k12edu.Page3Support.waitOnClockFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.k12edu.Page3Support;
import com.baidu.k12edu.R;
import com.baidu.k12edu.base.config.UrlConstants;
import com.baidu.k12edu.asset.PersonalAssetsManager;
import com.baidu.k12edu.asset.model.PersonalAssets;
import com.baidu.k12edu.event.ResourceEvent;
import com.baidu.k12edu.main.personal.CheckInActivity;
import com.baidu.k12edu.page.personal.gaokaoinfo.GaokaoInfoEditActivity;
import com.baidu.k12edu.main.point.SubjectFragment;
import com.baidu.k12edu.page.point.Level2PointActivity;
import com.baidu.k12edu.main.point.entity.OnelevelEntity;
import com.baidu.k12edu.page.taskcenter.TaskCenterActivity;
import com.baidu.k12edu.page.taskcenter.entity.TaskListEntity;
import com.baidu.k12edu.page.taskcenter.task.TaskCenterManager;
import com.baidu.k12edu.page.webview.webactivity.CommonWebActivity;
import com.baidu.k12edu.standin.ApiStandIn;
import com.baidu.k12edu.subject.channel.DatabaseManager;
import com.baidu.k12edu.subject.model.ChannelItem;
import com.baidu.k12edu.subject.model.ChannelStore;
import com.baidu.mobstat.StatService;
import com.baidu.sapi2.SapiAccountManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import de.greenrobot.event.EventBus;

/** The main screen: its tabs after the API stand-in answered, tab and push routing, the update. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ApiStandIn api;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void start() throws Exception {
        api = ApiStandIn.start().useAsProxy();
        // The process keeps the subjects' database open: each test starts with its own.
        ChannelStore.instance = null;
        ReflectionHelpers.setStaticField(DatabaseManager.class, "instance", null);
    }

    @After
    public void stop() {
        for (ActivityController<?> screen : opened) {
            screen.pause().stop().destroy(); // its managers and listeners let go
        }
        api.stop();
    }

    private MainActivity open(Intent intent) throws Exception {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, intent).setup();
        opened.add(screen);
        MainActivity main = screen.get();
        waitFor(() -> main.pointFragment != null);
        return main;
    }

    private static Intent intent() {
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
    }

    /** The first shown text view under root with the given text, or null. */
    static View find(View root, String text) {
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the point tab's subject tabs bar ("" before it is built). */
    static String tabs(MainActivity main) {
        View bar = main.findViewById(R.id.mRadioGroup_content);
        return bar == null ? "" : Page3Support.texts(bar);
    }

    /** Clicks the first shown text view under root with the given text, or its clickable parent. */
    static boolean click(View root, String text) {
        if (!root.isShown()) {
            return false;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            View view = root;
            while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            return view.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (click(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void thePointTabShowsTheLevel1PointsOfTheChosenSubject() throws Exception {
        MainActivity main = open(intent());
        waitFor(() -> screen(main).contains("语法专项"));
        assertFalse(screen(main), screen(main).contains("k12edu")); // no platform title bar
        assertTrue(click(main.getWindow().getDecorView(), "理数"));
        waitFor(() -> screen(main).contains("函数与导数"));

        // A level-1 point opens its level-2 page.
        View row = find(main.getWindow().getDecorView(), "函数与导数");
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView list = (ListView) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        Intent next = shadowOf(main).getNextStartedActivity();
        while (next.getComponent() == null) { // the runtime permission request comes first
            next = shadowOf(main).getNextStartedActivity();
        }
        assertEquals(Level2PointActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("kp2", ((OnelevelEntity) next.getSerializableExtra(SubjectFragment.KEY_POINT_ENTITY)).kpId);
    }

    @Test
    public void aSubjectTakenOutInThePanelLeavesThePointTabsBar() throws Exception {
        MainActivity main = open(intent());
        waitFor(() -> tabs(main).contains("地理"));
        main.findViewById(R.id.button_more_columns).performClick();
        waitFor(() -> main.getSubjectPanel().isShown());
        GridView mine = (GridView) main.findViewById(R.id.userGridView);
        int last = mine.getCount() - 1;
        assertEquals("地理", ((ChannelItem) mine.getAdapter().getItem(last)).getName());
        mine.performItemClick(mine.getChildAt(last), last, last);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        main.findViewById(R.id.fl_ic_arrow_up).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> !main.getSubjectPanel().isShown());
        assertFalse(tabs(main).contains("地理"));
        assertTrue(tabs(main).contains("历史"));
    }

    @Test
    public void aSubjectDeletedInThePanelBeforeTheChosenOneKeepsTheChoice() throws Exception {
        MainActivity main = open(intent());
        waitFor(() -> tabs(main).startsWith("英语|理数|文数"));
        assertTrue(click(main.findViewById(R.id.mRadioGroup_content), "文数"));
        main.findViewById(R.id.button_more_columns).performClick();
        waitFor(() -> main.getSubjectPanel().isShown());
        GridView mine = (GridView) main.findViewById(R.id.userGridView);
        mine.getChildAt(0).findViewById(R.id.icon_delete).performClick(); // the first, not the chosen one
        main.findViewById(R.id.fl_ic_arrow_up).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> !main.getSubjectPanel().isShown());
        ViewGroup bar = (ViewGroup) main.findViewById(R.id.mRadioGroup_content);
        String chosen = "";
        for (int i = 0; i < bar.getChildCount(); i++) {
            TextView tab = (TextView) bar.getChildAt(i).findViewById(i); // a tab takes its position as id
            chosen += tab.isSelected() ? tab.getText() : "";
        }
        assertEquals("文数", chosen);
    }

    @Test
    public void theFirstRunGridChoosesThePointTabsSubjects() throws Exception {
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class, intent()).setup();
        MainActivity main = first.get();
        View confirm = main.findViewById(R.id.tv_subject_welcome_confirm);
        GridView grid = (GridView) main.findViewById(R.id.gv_subject_welcome);
        waitFor(() -> grid.isShown() && grid.getChildCount() == 9);
        for (String name : new String[] {"英语", "物理", "地理"}) { // 英语 starts chosen
            View cell = (View) find(grid, name).getParent();
            cell.findViewById(R.id.subject_image).performClick();
            waitFor(() -> grid.getChildCount() == 9);
            assertEquals(!"英语".equals(name), confirm.isShown()); // none chosen: no confirm
        }
        confirm.performClick();
        waitFor(() -> !grid.isShown() && "物理|地理".equals(tabs(main)));
        first.pause().stop().destroy(); // saves the subjects

        MainActivity next = open(intent());
        waitFor(() -> "物理|地理".equals(tabs(next)));
        assertFalse(next.findViewById(R.id.welcome_root_panel).isShown());
    }

    @Test
    public void thePersonalTabShowsTheSignedInUser() throws Exception {
        SapiAccountManager.getInstance().login(RuntimeEnvironment.getApplication(), "小明");
        MainActivity main = open(intent());
        main.findViewById(R.id.rb_tab_personal).performClick();
        waitFor(() -> main.viewPager.getCurrentItem() == 2 && screen(main).contains("小明")
                && screen(main).contains("还有4个任务未完成"));
        // Its sign-in entry opens the check-in page.
        assertTrue(click(main.getWindow().getDecorView(), "签到"));
        Intent next = shadowOf(main).getNextStartedActivity();
        while (next.getComponent() == null) { // the runtime permission request comes first
            next = shadowOf(main).getNextStartedActivity();
        }
        assertEquals(CheckInActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(UrlConstants.NEW_CHECK_IN_URL, next.getStringExtra("url"));
    }

    @Test
    public void theGaokaoInfoSavedFromThePersonalTabIsShownAtTheNextStart() throws Exception {
        SapiAccountManager.getInstance().login(RuntimeEnvironment.getApplication(), "小明");
        MainActivity main = open(intent());
        main.findViewById(R.id.rb_tab_personal).performClick();
        waitFor(() -> main.viewPager.getCurrentItem() == 2 && screen(main).contains("小明"));
        main.findViewById(R.id.top_ll_gaokao_time_place_edit).performClick();
        Intent edit = shadowOf(main).getNextStartedActivity();
        while (edit.getComponent() == null) { // the runtime permission request comes first
            edit = shadowOf(main).getNextStartedActivity();
        }
        GaokaoInfoEditActivity info = Robolectric.buildActivity(GaokaoInfoEditActivity.class, edit).setup().get();
        for (int choice : new int[] {R.id.rb_like, R.id.rb_time_2018, R.id.rb_guangdong, R.id.gaokao_info_save}) {
            info.findViewById(choice).performClick();
        }
        waitFor(info::isFinishing);

        PersonalAssets saved = PersonalAssetsManager.getInstance().getAssets();
        MainActivity next = open(intent()); // it loads the user's info again
        next.findViewById(R.id.rb_tab_personal).performClick();
        TextView shown = (TextView) next.findViewById(R.id.tv_gaokao_time_place_edit);
        waitFor(() -> PersonalAssetsManager.getInstance().getAssets() != saved);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("理科 2018年 广东", shown.getText().toString());
    }

    @Test
    public void aTabPositionOrPushUriInTheIntentIsFollowed() throws Exception {
        MainActivity main = open(intent().putExtra("tab_position", "1"));
        assertEquals(1, main.viewPager.getCurrentItem());

        // What a push notification hands on: a web page to open.
        main.onNewIntent(intent().putExtra("push_uri",
                "{\"type\":1,\"message\":\"{\\\"url\\\":\\\"http://activity.example/apps/a\\\"}\"}"));
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://activity.example/apps/a", next.getStringExtra("url"));
    }

    @Test
    public void aTabAskedForInTheIntentIsCountedOnce() throws Exception {
        MainActivity main = open(intent());
        String pv = "event shuatiGoLibTopPv 套卷的PV";
        int before = Collections.frequency(StatService.events(), pv);
        main.onNewIntent(intent().putExtra("tab_position", "1"));
        assertEquals(before + 1, Collections.frequency(StatService.events(), pv));
    }

    @Test
    public void aPageAskingForThePersonalTabOpensIt() throws Exception {
        ActivityController<CommonWebActivity> page = Robolectric.buildActivity(CommonWebActivity.class,
                new Intent().putExtra("url", "http://activity.example/apps/a")).setup();
        opened.add(page);
        Page3Support.prompt(Page3Support.find(page.get().getWindow().getDecorView(), WebView.class),
                "{\"action\":\"gotoMainTab\",\"options\":{\"tab\":\"personal\",\"from\":\"h5\"}}");
        MainActivity main = open(shadowOf(page.get()).getNextStartedActivity());
        assertEquals(MainActivity.TAB_PERSONAL_INDEX, main.viewPager.getCurrentItem());
        assertTrue(((RadioButton) main.findViewById(R.id.rb_tab_personal)).isChecked());
    }

    @Test
    public void aShareWithTheTaskCenterOpenCountsOnceAndShowsThere() throws Exception {
        String uid = SapiAccountManager.getInstance().login(RuntimeEnvironment.getApplication(), "小明").uid;
        MainActivity main = open(intent());
        waitFor(() -> TaskCenterManager.getInstance().taskList.data != null
                && EventBus.getDefault().isRegistered(TaskCenterManager.getInstance())); // the main screen's task listener
        // What the personal tab's daily task entry opens.
        ActivityController<TaskCenterActivity> center = Robolectric.buildActivity(TaskCenterActivity.class,
                new Intent(main, TaskCenterActivity.class)).setup();
        opened.add(center);
        waitOnClockFor(() -> screen(center.get()).contains("分享试题"));

        // What a share dialog posts once a share went through: the list shows the new wealth.
        EventBus.getDefault().post(new ResourceEvent(getClass(), TaskListEntity.RESOURCE.SHARE, 1, true));
        waitOnClockFor(() -> screen(center.get()).contains("|105|"));
        Thread.sleep(300); // a second submission would land by now
        JSONObject user = api.store("tasks").getJSONObject("users").getJSONObject(uid);
        assertEquals(1, user.getJSONObject("progress").getIntValue("1003"));
    }

    @Test
    public void aWebUpdatePageFollowsItsRedirectsAndClosesOnALoadError() throws Exception {
        api.store("update").putAll(com.alibaba.fastjson.JSON.parseObject("{\"status\":\"1\",\"vername\":\"9.9.9\",\"vercode\":\"99\","
                + "\"contenturl\":\"http://update.example/clientupdate/page\"}"));
        MainActivity main = open(intent());
        waitFor(() -> main.dialog != null && main.dialog.isShowing());
        WebView web = Page3Support.find(main.dialog.getWindow().getDecorView(), WebView.class);
        assertEquals("http://update.example/clientupdate/page", shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(web, "http://update.example/clientupdate/next"));
        assertEquals("http://update.example/clientupdate/next", shadowOf(web).getLastLoadedUrl());
        client.onReceivedError(web, -2, "unreachable", "http://update.example/clientupdate/next");
        assertFalse(main.dialog.isShowing());
    }

    @Test
    public void aSecondBackPressInTimeLeavesTheApp() throws Exception {
        MainActivity main = open(intent());
        main.onBackPressed();
        assertEquals(main.getString(R.string.app_exit_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void aNewerVersionIsOfferedAndItsPackageDownloaded() throws Exception {
        JSONObject update = api.store("update");
        update.put("status", "1");
        update.put("vername", "9.9.9");
        update.put("vercode", "99");
        update.put("changelog", "更快更稳");
        update.put("downurl", "http://update.example/clientupdate/apk/k12edu-9.9.9.apk");
        update.put("apks", new JSONObject());
        update.getJSONObject("apks").put("k12edu-9.9.9.apk", Base64.getEncoder().encodeToString(new byte[4096]));
        MainActivity main = open(intent());
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        String shown = Page3Support.texts(dialog.getWindow().getDecorView());
        assertTrue(shown, shown.contains("9.9.9") && shown.contains("更快更稳"));

        dialog.findViewById(R.id.tv_confirm_btn).performClick();
        waitFor(() -> "新版本下载完成".equals(ShadowToast.getTextOfLatestToast()));
    }
}
