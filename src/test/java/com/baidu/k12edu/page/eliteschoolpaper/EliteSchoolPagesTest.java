package com.baidu.k12edu.page.eliteschoolpaper;

import static com.baidu.k12edu.Page3Support.find;
import static com.baidu.k12edu.Page3Support.screen;
import static com.baidu.k12edu.Page3Support.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.baidu.k12edu.page.paper.paperdetail.PaperDetailActivity;
import com.baidu.k12edu.standin.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older elite-school screens, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class EliteSchoolPagesTest {
    private ApiStandIn api;

    @Before
    public void start() throws Exception {
        api = ApiStandIn.start().useAsProxy();
    }

    @After
    public void stop() {
        api.stop();
    }

    @Test
    public void theSchoolListOpensTheSchoolPapers() throws Exception {
        final Activity activity = Robolectric.buildActivity(EliteSchoolListActivity.class).setup().get();
        waitFor(() -> screen(activity).contains("杭州二中"));
        GridView grid = find(activity.getWindow().getDecorView(), GridView.class);
        // the banner row, the province header, 北京四中
        grid.performItemClick(null, 2, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EliteSchoolPaperActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("s1", next.getStringExtra("school_id"));
        assertEquals("北京四中", next.getStringExtra("school_name"));
    }

    @Test
    public void theSchoolPapersListAndOpenTheCover() throws Exception {
        final Activity activity = Robolectric.buildActivity(EliteSchoolPaperActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EliteSchoolPaperActivity.class)
                        .putExtra("school_id", "s2").putExtra("school_name", "杭州二中")).setup().get();
        waitFor(() -> screen(activity).contains("2017年浙江卷英语模拟"));
        assertEquals(true, screen(activity).contains("杭州二中试卷"));
        ListView list = find(activity.getWindow().getDecorView(), ListView.class);
        list.performItemClick(null, 2, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaperDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(36, next.getIntExtra("from", 0));
        assertEquals("p103", next.getStringExtra("paper_id"));
    }
}
