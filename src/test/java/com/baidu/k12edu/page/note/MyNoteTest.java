package com.baidu.k12edu.page.note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.k12edu.Page3Support;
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

/** The older grid of my notes (nothing opens it): a note opens its reader, the last cell the catalogue. */
@RunWith(RobolectricTestRunner.class)
public class MyNoteTest {

    private ApiStandIn server;

    @Before
    public void signIn() throws Exception {
        server = ApiStandIn.start().useAsProxy();
        String uid = SapiAccountManager.getInstance().login(RuntimeEnvironment.getApplication(), "小丽").uid;
        server.store("notes").getJSONObject("users").put(uid,
                JSONObject.parseObject("{\"read\":[\"102\",\"201\"],\"mail\":{},\"gifts\":[]}"));
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void myNotesAreShownAndOpenTheirReader() throws Exception {
        final MyNoteActivity activity = Robolectric.buildActivity(MyNoteActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyNoteActivity.class)).setup().get();
        Page3Support.waitFor(() -> Page3Support.screen(activity).contains("语文"));
        ViewGroup grid = activity.gridView;
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 720, 1280);

        cell(grid, "物理").performClick();
        Intent reader = shadowOf(activity).getNextStartedActivity();
        assertEquals(KaotiDetailActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals(11, reader.getIntExtra("from", 0));
        assertEquals("102", reader.getStringExtra("nid"));
        assertTrue(reader.getStringExtra("zhuangyuan_dlg_name").contains("林一"));

        cell(grid, "兑换笔记").performClick();
        assertEquals(NewNoteListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static View cell(ViewGroup grid, String text) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            View child = grid.getChildAt(i);
            if (child instanceof TextView && text.equals(((TextView) child).getText().toString())) {
                return child;
            }
        }
        throw new AssertionError("no cell " + text);
    }
}
