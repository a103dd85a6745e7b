package com.baidu.k12edu.page.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.k12edu.Page3Support;
import com.baidu.k12edu.R;
import com.baidu.k12edu.page.kaoti.KaotiDetailActivity;
import com.baidu.k12edu.standin.ApiStandIn;
import com.baidu.sapi2.SapiAccountManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The collected questions by subject and the collected new words, from PersonalFragment. */
@RunWith(RobolectricTestRunner.class)
public class CollectionsTest {

    private ApiStandIn server;

    @Before
    public void collect() throws Exception {
        server = ApiStandIn.start().useAsProxy();
        String uid = SapiAccountManager.getInstance().login(RuntimeEnvironment.getApplication(), "小芳").uid;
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
}
