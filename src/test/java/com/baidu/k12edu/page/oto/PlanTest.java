package com.baidu.k12edu.page.oto;

import static com.baidu.k12edu.Page3Support.find;
import static com.baidu.k12edu.Page3Support.screen;
import static com.baidu.k12edu.Page3Support.shownPage;
import static com.baidu.k12edu.Page3Support.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.baidu.k12edu.R;
import com.baidu.k12edu.page.kaoti.KaotiDetailActivity;
import com.baidu.k12edu.page.onetoonelearnplan.OneToOneLearnPlanFragment;
import com.baidu.k12edu.page.oto.detail.KPointDetailActivity;
import com.baidu.k12edu.page.oto.history.PlanDetailActivity;
import com.baidu.k12edu.page.oto.history.PlanHistoryActivity;
import com.baidu.k12edu.standin.ApiStandIn;
import com.baidu.k12edu.subject.model.ChannelItem;
import com.baidu.sapi2.SapiAccountManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

/** The 1-to-1 plan: the plan tab's unit cards, a knowledge point's steps, the plan history and a past unit. */
@RunWith(RobolectricTestRunner.class)
public class PlanTest {
    private ApiStandIn api;

    @Before
    public void start() throws Exception {
        api = ApiStandIn.start().useAsProxy();
        SapiAccountManager.getInstance().login(RuntimeEnvironment.getApplication(), "小明");
    }

    @After
    public void stop() {
        api.stop();
    }

    /** Runs the main looper, its clock included, until the condition holds. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** As the 1-to-1 tab hosts it: the unit's cards show, a knowledge card opens its point's steps, and the practice step its questions. */
    @Test
    public void planCardsOpenTheKnowledgePointSteps() throws Exception {
        final FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final OneToOneLearnPlanFragment plan = new OneToOneLearnPlanFragment();
        plan.setmCurrentItem(new ChannelItem(16, "理数", 1, 1));
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, plan).commitNow();
        waitFor(() -> screen(host).contains("导数的应用"));
        host.findViewById(R.id.tv_knowledge_card_study).performClick();
        Intent toPoint = shadowOf(host).getNextStartedActivity();
        assertEquals("k32", toPoint.getStringExtra("kpointId"));

        final KPointDetailActivity point = Robolectric.buildActivity(KPointDetailActivity.class, toPoint).setup().get();
        waitFor(() -> screen(point).contains("解题技巧") && screen(point).contains("专项练习"));
        ListView steps = find(point.getWindow().getDecorView(), ListView.class);
        steps.performItemClick(steps.getChildAt(2), 2, 2);
        final KaotiDetailActivity practice = Robolectric.buildActivity(KaotiDetailActivity.class,
                shadowOf(point).getNextStartedActivity()).setup().get();
        waitFor(() -> shownPage(practice).contains("函数y=x²在x=1处的导数是"));
    }

    /** The English tab's plan is the English course's. */
    @Test
    public void eachCourseHasItsOwnPlan() throws Exception {
        final FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final OneToOneLearnPlanFragment plan = new OneToOneLearnPlanFragment();
        plan.setmCurrentItem(new ChannelItem(24, "英语", 1, 1));
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, plan).commitNow();
        waitFor(() -> screen(host).contains("动词时态"));
        assertFalse(screen(host).contains("导数的应用"));
    }

    /** The plan's history lists the units; a unit opens its cards. */
    @Test
    public void historyListsTheUnitsThatOpenTheirCards() throws Exception {
        final PlanHistoryActivity history = Robolectric.buildActivity(PlanHistoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PlanHistoryActivity.class).putExtra("course_id", "16")).setup().get();
        waitFor(() -> screen(history).contains("第1单元"));
        ListView list = find(history.getWindow().getDecorView(), ListView.class);
        list.performItemClick(list.getChildAt(list.getHeaderViewsCount()), list.getHeaderViewsCount(), 0);
        Intent toUnit = shadowOf(history).getNextStartedActivity();
        assertEquals("1", toUnit.getStringExtra("unit_id"));

        final PlanDetailActivity unit = Robolectric.buildActivity(PlanDetailActivity.class, toUnit).setup().get();
        waitFor(() -> texts(unit.getWindow().getDecorView()).contains("导数的应用"));
    }
}
