package com.baidu.k12edu.page.reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.baidu.k12edu.Page3Support;
import com.baidu.k12edu.event.ContentEvent;
import com.baidu.k12edu.main.point.entity.PointEntity;
import com.baidu.k12edu.main.point.entity.SubPointEntity;
import com.baidu.k12edu.main.point.entity.SubPointInfoEntity;
import com.baidu.k12edu.page.kaoti.KaotiDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class ReadingGridActivityTest {

    private static SubPointEntity passage(String id, String name, int done) {
        SubPointEntity sub = new SubPointEntity();
        sub.pmEpId = id;
        sub.pmDone = done;
        sub.pmTotal = 10;
        SubPointInfoEntity info = new SubPointInfoEntity();
        info.pmKpName = name;
        sub.pmList = new ArrayList<SubPointInfoEntity>();
        sub.pmList.add(info);
        return sub;
    }

    @Test
    public void aPassageOpensItsQuestionsAndItsProgressComesBack() {
        // What the point list sends for the reading point.
        PointEntity point = new PointEntity();
        point.pmId = "reading";
        point.pmName = "阅读理解";
        point.pmTotal = 20;
        point.pmList = new ArrayList<SubPointEntity>();
        point.pmList.add(passage("ep1", "科技", 0));
        point.pmList.add(passage("ep2", "人物", 2));
        Intent intent = new Intent().putExtra("point_entity", point);
        ActivityController<ReadingGridActivity> screen = Robolectric.buildActivity(ReadingGridActivity.class, intent).setup();
        ReadingGridActivity activity = screen.get();
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = Page3Support.find(activity.getWindow().getDecorView(), GridView.class);
        assertTrue(Page3Support.screen(activity), Page3Support.screen(activity).contains("人物|TOPIC||2/10"));

        grid.performItemClick(null, 1, 0);
        Intent questions = shadowOf(activity).getNextStartedActivity();
        assertEquals(KaotiDetailActivity.class.getName(), questions.getComponent().getClassName());
        assertEquals("ep2", questions.getStringExtra("kpointId"));
        assertEquals(2, questions.getIntExtra("gotoPageIndex", 0));

        // The question page reports how far the user got.
        EventBus.getDefault().post(new ContentEvent(getClass(), "ep2", null, 6, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Page3Support.screen(activity), Page3Support.screen(activity).contains("6/10"));
        screen.destroy();
    }
}
