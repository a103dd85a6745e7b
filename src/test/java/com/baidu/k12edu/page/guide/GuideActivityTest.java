package com.baidu.k12edu.page.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;

import com.baidu.k12edu.Page3Support;
import com.baidu.k12edu.R;
import com.baidu.k12edu.main.MainActivity;
import com.baidu.k12edu.settings.StorageFactory;
import com.baidu.k12edu.standin.ApiStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void theGuideMovesToTheSubjectsAndLeavingItOpensTheMainScreen() throws Exception {
        ApiStandIn server = ApiStandIn.start().useAsProxy();
        try {
            guide();
        } finally {
            server.stop();
        }
    }

    private static void guide() {
        StorageFactory.getStorage().putBoolean("complete_1_to_1_guide", false);
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        assertTrue(Page3Support.screen(activity).contains("来定制你的提分计划"));
        ViewPager pages = (ViewPager) activity.findViewById(R.id.vp_guide);

        activity.findViewById(R.id.tv_start_subject).performClick();
        assertEquals(1, pages.getCurrentItem());

        pages.getChildAt(1).findViewById(R.id.tv_leave).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertTrue(StorageFactory.getStorage().getBoolean("complete_1_to_1_guide", false));
    }
}
