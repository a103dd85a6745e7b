package com.baidu.k12edu.page.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.k12edu.Page3Support;
import com.baidu.k12edu.R;
import com.baidu.k12edu.event.StringBoolEvent;
import com.baidu.k12edu.page.kaoti.KaotiDetailActivity;
import com.baidu.k12edu.standin.ApiStandIn;
import com.baidu.sapi2.SapiAccountManager;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/** The collected questions by subject and the collected new words, from PersonalFragment. */
@RunWith(RobolectricTestRunner.class)
public class CollectionsTest {

    private ApiStandIn server;
    private String uid;

    @Before
    public void collect() throws Exception {
        server = ApiStandIn.start().useAsProxy();
        uid = SapiAccountManager.getInstance().login(RuntimeEnvironment.getApplication(), "小芳").uid;
        String wid = server.store("words").getJSONArray("words").getJSONObject(0).getString("wid");
        // what the question and word pages collect (fav action=do)
        server.store("favourites").put(uid, JSONArray.parseArray("[{\"id\":\"q101\",\"fav_type\":\"0\",\"create_time\":\"2026-12-16 08:00:00\"},"
                + "{\"id\":\"" + wid + "\",\"fav_type\":\"1\",\"create_time\":\"2026-12-16 08:00:00\"}]"));
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void theCollectedQuestionsAreCountedBySubjectAndOpenThere() throws Exception {
        final MySubjectActivity activity = Robolectric.buildActivity(MySubjectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MySubjectActivity.class)).setup().get();
        Page3Support.waitFor(() -> Page3Support.screen(activity).contains("1道题"));
        assertTrue(Page3Support.screen(activity).contains("数学"));

        ListView list = activity.pullListView.getRefreshableView();
        list.performItemClick(list.getChildAt(list.getHeaderViewsCount()), list.getHeaderViewsCount(), 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(KaotiDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(13, detail.getIntExtra("from", 0));
        assertEquals("16", detail.getStringExtra("kpointIds"));
    }

    @Test
    public void aSubjectUncollectedToNothingAndCollectedTwiceStaysOneRow() throws Exception {
        final MySubjectActivity activity = Robolectric.buildActivity(MySubjectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MySubjectActivity.class)).setup().get();
        Page3Support.waitFor(() -> Page3Support.screen(activity).contains("1道题"));

        // what the question page posts as its collect mark flips
        EventBus.getDefault().post(new StringBoolEvent(getClass(), "数学", false));
        EventBus.getDefault().post(new StringBoolEvent(getClass(), "数学", true));
        EventBus.getDefault().post(new StringBoolEvent(getClass(), "数学", true));
        Page3Support.waitFor(() -> Page3Support.screen(activity).contains("2道题"));
        String screen = Page3Support.screen(activity);
        assertEquals(screen.indexOf("2道题"), screen.lastIndexOf("2道题"));
    }

    @Test
    public void theCollectedWordsAreListedByDayAndOpenAtTheirPage() throws Exception {
        JSONObject word = server.store("words").getJSONArray("words").getJSONObject(0);
        final NewWordActivity activity = Robolectric.buildActivity(NewWordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewWordActivity.class)).setup().get();
        Page3Support.waitFor(() -> Page3Support.screen(activity).contains(word.getString("name")));

        ListView list = activity.pullListView.getRefreshableView();
        int row = list.getHeaderViewsCount() + 1; // the day's header, then the word
        list.performItemClick(list.getChildAt(row), row, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(17, detail.getIntExtra("from", 0));
        assertEquals(1, detail.getIntExtra("gotoPageIndex", 0));
        assertEquals(activity.getString(R.string.newword_title), ((android.widget.TextView) activity.findViewById(R.id.tv_title)).getText().toString());
    }

    /** The word book, a list screen: a first page, the next at its end until all are there, a pull down reloads. */
    @Test
    public void theWordBookLoadsMoreAtItsEndAndAPullDownLoadsItAnew() throws Exception {
        JSONArray words = server.store("words").getJSONArray("words");
        JSONArray mine = new JSONArray();
        for (int i = 1; i <= 25; i++) {
            words.add(JSONObject.parseObject("{\"wid\":\"x" + i + "\",\"name\":\"word" + i + "\",\"mean\":\"n. 词\",\"type\":1}"));
            mine.add(JSONObject.parseObject("{\"id\":\"x" + i + "\",\"fav_type\":\"1\",\"create_time\":\"2026-12-16 08:00:00\"}"));
        }
        server.store("favourites").put(uid, mine);
        final NewWordActivity activity = Robolectric.buildActivity(NewWordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewWordActivity.class)).setup().get();
        Page3Support.waitFor(() -> activity.wordListEntity != null && activity.wordListEntity.getContentCount() == 20);

        ListView list = activity.pullListView.getRefreshableView();
        Page3Support.scroll(list, true);
        Page3Support.waitOnClockFor(() -> activity.wordListEntity.getContentCount() == 25);
        Page3Support.scroll(list, true);
        assertEquals(25, activity.wordListEntity.getContentCount());

        mine.subList(2, 25).clear();
        Page3Support.pull(activity.pullListView, false);
        Page3Support.waitFor(() -> activity.wordListEntity.getContentCount() == 2);
    }

    /** A next page that fails to load is asked for again, not skipped, when its retry row is tapped. */
    @Test
    public void theWordBookRetriesTheNextPageThatFailed() throws Exception {
        JSONArray mine = new JSONArray();
        for (int i = 1; i <= 25; i++) {
            server.store("words").getJSONArray("words").add(JSONObject.parseObject("{\"wid\":\"x" + i + "\",\"name\":\"word" + i + "\",\"type\":1}"));
            mine.add(JSONObject.parseObject("{\"id\":\"x" + i + "\",\"fav_type\":\"1\",\"create_time\":\"2026-12-16 08:00:00\"}"));
        }
        server.store("favourites").put(uid, mine);
        final NewWordActivity activity = Robolectric.buildActivity(NewWordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewWordActivity.class)).setup().get();
        Page3Support.waitFor(() -> activity.wordListEntity != null && activity.wordListEntity.getContentCount() == 20);
        Map<String, Object> routes = ReflectionHelpers.getField(server, "routes");
        Object words = routes.get(ApiStandIn.API_HOST + "/k12/fav?action=info");
        server.on(ApiStandIn.API_HOST, "/k12/fav?action=info", (ApiStandIn.Endpoint) request -> "<html>");

        ListView list = activity.pullListView.getRefreshableView();
        Page3Support.scroll(list, true);
        Page3Support.waitOnClockFor(() -> activity.findViewById(R.id.rl_list_view_empty_view).getVisibility() == View.VISIBLE);
        routes.put(ApiStandIn.API_HOST + "/k12/fav?action=info", words);
        Page3Support.scroll(list, true);
        list.getChildAt(list.getChildCount() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Page3Support.scroll(list, true);
        Page3Support.waitOnClockFor(() -> activity.wordListEntity.getContentCount() == 25);
    }

    /** A list screen whose load fails leaves its loading view for the empty panel. */
    @Test
    public void theSubjectsThatFailToLoadLeaveTheEmptyPanel() throws Exception {
        server.on(ApiStandIn.API_HOST, "/k12/fav?action=course_info", (ApiStandIn.Endpoint) request -> "<html>");
        final MySubjectActivity activity = Robolectric.buildActivity(MySubjectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MySubjectActivity.class)).setup().get();
        Page3Support.waitFor(() -> activity.findViewById(R.id.rl_list_view_loading_view).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_list_view_empty_view).getVisibility());
    }
}
