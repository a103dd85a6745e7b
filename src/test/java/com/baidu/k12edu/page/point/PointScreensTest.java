package com.baidu.k12edu.page.point;

import static com.baidu.k12edu.Page3Support.find;
import static com.baidu.k12edu.Page3Support.screen;
import static com.baidu.k12edu.Page3Support.shownPage;
import static com.baidu.k12edu.Page3Support.waitFor;
import static com.baidu.k12edu.Page3Support.waitOnClockFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.k12edu.R;
import com.baidu.k12edu.main.point.entity.OnelevelEntity;
import com.baidu.k12edu.main.point.entity.PointEntity;
import com.baidu.k12edu.page.kaoti.KaotiDetailActivity;
import com.baidu.k12edu.page.point.entity.Level3PointEntity;
import com.baidu.k12edu.standin.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;


/** The knowledge-point screens, each from the intent its caller sends, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PointScreensTest {
    private static final String KAOTI = "com.baidu.k12edu.page.kaoti.KaotiDetailActivity";
    private ApiStandIn api;

    @Before
    public void start() throws Exception {
        api = ApiStandIn.start().useAsProxy();
    }

    @After
    public void stop() {
        api.stop();
    }

    /** The point tab's level-1 row opens the level-2 tree; a level-3 point opens its cards, and a card its questions. */
    @Test
    public void level2TreeOpensLevel3CardsThatOpenQuestions() throws Exception {
        OnelevelEntity level1 = new OnelevelEntity();
        level1.kpId = "kp2";
        level1.name = "函数与导数";
        final Level2PointActivity level2 = Robolectric.buildActivity(Level2PointActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), Level2PointActivity.class).putExtra("point_entity", level1)).setup().get();
        waitFor(() -> screen(level2).contains("函数与导数") && screen(level2).contains("三角函数"));
        ExpandableListView tree = find(level2.getWindow().getDecorView(), ExpandableListView.class);
        // a reload (the retry view) replaces the rows
        level2.findViewById(R.id.rl_sub_point_empty_view).performClick();
        waitFor(() -> level2.findViewById(R.id.rl_sub_point_loading_view).getVisibility() != View.VISIBLE);
        assertEquals(2, tree.getExpandableListAdapter().getGroupCount());
        tree.expandGroup(0);
        level2.onChildClick(tree, null, 0, 0, 0);
        Intent toLevel3 = shadowOf(level2).getNextStartedActivity();

        final Level3PointDetailActivity level3 = Robolectric.buildActivity(Level3PointDetailActivity.class, toLevel3).setup().get();
        waitFor(() -> screen(level3).contains("解题技巧") && screen(level3).contains("专项练习"));
        assertTrue(screen(level3), screen(level3).contains("导数的应用") && screen(level3).contains("用导数判断单调性与求极值"));
        ListView cards = find(level3.getWindow().getDecorView(), ListView.class);
        // the knowledge card, the skill card and the practice each show the point's own
        String[] shown = {"单调递增", "切线的斜率", "函数y=x²在x=1处的导数是"};
        for (int i = 0; i < shown.length; i++) {
            final String expected = shown[i];
            cards.performItemClick(cards.getChildAt(i), i, i);
            Intent toCard = shadowOf(level3).getNextStartedActivity();
            assertEquals(KAOTI, toCard.getComponent().getClassName());
            final KaotiDetailActivity card = Robolectric.buildActivity(KaotiDetailActivity.class, toCard).setup().get();
            waitOnClockFor(() -> shownPage(card).contains(expected));
        }
    }

    /** A screen handed a new intent shows the new point, not the one it was started with. */
    @Test
    public void aNewIntentShowsTheNewPoint() throws Exception {
        OnelevelEntity first = new OnelevelEntity();
        first.kpId = "kp2";
        first.name = "函数与导数";
        ActivityController<Level2PointActivity> level2 = Robolectric.buildActivity(Level2PointActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), Level2PointActivity.class).putExtra("point_entity", first)).setup();
        waitFor(() -> screen(level2.get()).contains("三角函数"));
        OnelevelEntity second = new OnelevelEntity();
        second.kpId = "kp3";
        second.name = "集合";
        level2.newIntent(new Intent(RuntimeEnvironment.getApplication(), Level2PointActivity.class).putExtra("point_entity", second));
        waitFor(() -> screen(level2.get()).contains("集合") && !screen(level2.get()).contains("三角函数"));

        PointEntity book = new PointEntity();
        book.pmName = "必修一";
        ActivityController<SubPointActivity> sub = Robolectric.buildActivity(SubPointActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SubPointActivity.class).putExtra("point_entity", book)).setup();
        PointEntity other = new PointEntity();
        other.pmName = "必修二";
        sub.newIntent(new Intent(RuntimeEnvironment.getApplication(), SubPointActivity.class).putExtra("point_entity", other));
        assertEquals("必修二", ((TextView) sub.get().findViewById(R.id.tx_sub_point_title_back)).getText().toString());

        Level3PointEntity card = new Level3PointEntity();
        card.mPointName = "导数的应用";
        ActivityController<Level3PointDetailActivity> level3 = Robolectric.buildActivity(Level3PointDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), Level3PointDetailActivity.class).putExtra("point_entity", card)).setup();
        Level3PointEntity next = new Level3PointEntity();
        next.mPointName = "诱导公式";
        level3.newIntent(new Intent(RuntimeEnvironment.getApplication(), Level3PointDetailActivity.class).putExtra("point_entity", next));
        assertEquals("诱导公式", ((TextView) level3.get().findViewById(R.id.tv_titlebar_title)).getText().toString());
    }

    /** A point screen started or handed an intent without its point closes instead of failing. */
    @Test
    public void aScreenWithoutItsPointCloses() {
        assertTrue(Robolectric.buildActivity(Level2PointActivity.class).setup().get().isFinishing());
        assertTrue(Robolectric.buildActivity(Level3PointDetailActivity.class).setup().get().isFinishing());
        ActivityController<Level2PointActivity> level2 = Robolectric.buildActivity(Level2PointActivity.class,
                new Intent().putExtra("point_entity", new OnelevelEntity())).setup().newIntent(new Intent());
        assertTrue(level2.get().isFinishing());
        ActivityController<Level3PointDetailActivity> level3 = Robolectric.buildActivity(Level3PointDetailActivity.class,
                new Intent().putExtra("point_entity", new Level3PointEntity())).setup().newIntent(new Intent());
        assertTrue(level3.get().isFinishing());
    }

    /** The push router's grammar practice intent lists the English level-2 points. */
    @Test
    public void englishLevel2ListsTheTopics() throws Exception {
        final NewEnglishLevel2PointActivity activity = Robolectric.buildActivity(NewEnglishLevel2PointActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewEnglishLevel2PointActivity.class)
                        .putExtra("POINT_ID", "4c5051e2524de518964b7d8f").putExtra("POINT_NAME", "语法专练")).setup().get();
        waitFor(() -> screen(activity).contains("动词时态"));
        ListView list = find(activity.getWindow().getDecorView(), ListView.class);
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(KAOTI, shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

}
