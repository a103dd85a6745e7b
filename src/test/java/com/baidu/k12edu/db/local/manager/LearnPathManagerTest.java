package com.baidu.k12edu.db.local.manager;

import static com.baidu.k12edu.Page3Support.screen;
import static com.baidu.k12edu.Page3Support.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.R;
import com.baidu.k12edu.page.learnpath.LearnPathActivity;
import com.baidu.k12edu.page.point.entity.Level3PointDetailItemEntity;
import com.baidu.k12edu.page.point.entity.Level3PointEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LearnPathManagerTest {

    @Before
    public void emptyTable() {
        // The database stays open across tests of one run.
        new LearnPathManager().getDao().deleteAll();
    }

    @After
    public void restoreCap() {
        LearnPathManager.MAX_RECORDS = 5000;
    }

    private static void view(LearnPathManager manager, String id, String name) {
        Level3PointEntity point = new Level3PointEntity();
        point.mLevel1PointId = "k1";
        point.mLevel2PointId = "k1-a";
        point.mLevel3PointId = id;
        point.mPointName = name;
        Level3PointDetailItemEntity card = new Level3PointDetailItemEntity();
        card.cardName = "卡片" + id;
        manager.recordLearnPath(point, card);
    }

    @Test
    public void aViewedPointIsShownOnTheLearnPathScreen() throws Exception {
        view(new LearnPathManager(), "p1", "定语从句");

        final LearnPathActivity activity = Robolectric.setupActivity(LearnPathActivity.class);

        waitFor(() -> screen(activity).contains("定语从句"));
    }

    /** A load that fails shows the empty view. */
    @Test
    public void aFailedLoadShowsTheEmptyView() throws Exception {
        view(new LearnPathManager(), "p1", "定语从句");
        final LearnPathActivity activity = Robolectric.setupActivity(LearnPathActivity.class);
        waitFor(() -> screen(activity).contains("定语从句"));

        ResultCallback callback = ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "presenter"), "callback");
        callback.onFail(1, null);
        waitFor(() -> activity.findViewById(R.id.rl_emptyview).getVisibility() == View.VISIBLE);
    }

    @Test
    public void theOldestViewsGiveWayAtTheCap() {
        LearnPathManager manager = new LearnPathManager();
        LearnPathManager.MAX_RECORDS = 3;
        for (int i = 1; i <= 4; i++) {
            view(manager, "p" + i, "点" + i);
        }

        assertEquals(3, manager.getDao().count());
        assertEquals("p2", manager.getFirstLearnPath().getLevel3PointId());
    }
}
