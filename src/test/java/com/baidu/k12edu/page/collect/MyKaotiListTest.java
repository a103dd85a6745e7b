package com.baidu.k12edu.page.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.baidu.k12edu.Page3Support;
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
import org.robolectric.shadows.ShadowDialog;

/** The older list of collected questions (nothing opens it): listed, and one deleted by a long press. */
@RunWith(RobolectricTestRunner.class)
public class MyKaotiListTest {

    private ApiStandIn server;
    private String uid;

    @Before
    public void collect() throws Exception {
        server = ApiStandIn.start().useAsProxy();
        uid = SapiAccountManager.getInstance().login(RuntimeEnvironment.getApplication(), "小芳").uid;
        server.store("favourites").put(uid, JSONArray.parseArray("[{\"id\":\"q101\",\"fav_type\":\"0\",\"create_time\":\"2026-12-16 08:00:00\"},"
                + "{\"id\":\"q102\",\"fav_type\":\"0\",\"create_time\":\"2026-12-16 08:00:00\"}]"));
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void theCollectedQuestionsAreListedAndALongPressUncollectsOne() throws Exception {
        final MyKaotiListActivity activity = Robolectric.buildActivity(MyKaotiListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyKaotiListActivity.class)).setup().get();
        Page3Support.waitFor(() -> Page3Support.screen(activity).contains("函数y=x²在x=1处的导数是"));
        assertTrue(Page3Support.screen(activity).contains("集合{1,2}的子集个数是"));

        ListView list = (ListView) activity.findViewById(android.R.id.list);
        int first = list.getHeaderViewsCount();
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(first), first, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(Page3Support.screen(activity).contains("集合{1,2}的子集个数是"));
        dialog.findViewById(R.id.tv_confirm_btn).performClick();
        Page3Support.waitFor(() -> !Page3Support.screen(activity).contains("集合{1,2}的子集个数是"));
        assertTrue(Page3Support.screen(activity).contains("函数y=x²在x=1处的导数是"));
        assertFalse(dialog.isShowing());
        JSONArray kept = server.store("favourites").getJSONArray(uid);
        assertEquals(1, kept.size());
        assertEquals("q102", kept.getJSONObject(0).getString("id"));
    }
}
