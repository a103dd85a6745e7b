package com.baidu.k12edu.page.kaoti;

import static com.baidu.k12edu.Page3Support.waitOnClockFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.k12edu.R;
import com.baidu.k12edu.standin.ApiStandIn;
import com.baidu.sapi2.SapiAccountManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/**
 * The new-word book (from 17), opened as NewWordActivity opens a collected word: the user's
 * collected words from the API stand-in, and removing one from the book there.
 */
@RunWith(RobolectricTestRunner.class)
public class KaotiDetailCollectWordTest {

    private ApiStandIn api;
    private String uid;

    @Before
    public void start() throws Exception {
        api = ApiStandIn.start().useAsProxy();
        uid = SapiAccountManager.getInstance().login(RuntimeEnvironment.getApplication(), "小华").uid;
        JSONObject favourites = api.store("favourites");
        synchronized (favourites) {
            favourites.put(uid, JSON.parseArray("[{\"id\":\"w1\",\"fav_type\":\"1\",\"create_time\":\"2026-12-15 08:00:00\"},"
                    + "{\"id\":\"w3\",\"fav_type\":\"1\",\"create_time\":\"2026-12-16 08:00:00\"}]"));
        }
    }

    @After
    public void stop() {
        api.stop();
    }

    @Test
    public void showsTheWordTappedAndRemovesItFromTheBook() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KaotiDetailActivity.class);
        intent.putExtra("from", 17);
        intent.putExtra("word_type", "3");
        intent.putExtra("sourseTabPage", 44);
        intent.putExtra("gotoPageIndex", 2);
        KaotiDetailActivity activity = Robolectric.buildActivity(KaotiDetailActivity.class, intent).setup().get();
        final KaotiDetailCollectWordFragment fragment = (KaotiDetailCollectWordFragment)
                activity.getSupportFragmentManager().findFragmentByTag("currentFragment");
        waitOnClockFor(() -> fragment.getCurrentEntity() != null);
        assertEquals("absorb", ((com.baidu.k12edu.page.collect.entity.NewWordEntity) fragment.getCurrentEntity()).mName);
        TextView indicator = (TextView) activity.findViewById(R.id.tv_page_indicator);
        assertEquals(activity.getString(R.string.newword_remove), indicator.getText().toString());

        indicator.performClick();
        waitOnClockFor(() -> !fragment.getCurrentEntity().mIsCollect);
        assertEquals(activity.getString(R.string.newword_add), indicator.getText().toString());
        JSONObject favourites = api.store("favourites");
        synchronized (favourites) {
            JSONArray mine = favourites.getJSONArray(uid);
            assertEquals(1, mine.size());
            assertEquals("w1", mine.getJSONObject(0).getString("id"));
        }
    }
}
