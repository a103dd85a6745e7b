package com.baidu.k12edu.page.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.baidu.k12edu.R;
import com.baidu.k12edu.app.ActivityStack;
import com.baidu.mobstat.StatService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MoneyAboutActivityTest {

    @Test
    public void theBaseStacksTheScreenBuildsAndBindsItsLayoutAndReportsItsVisit() {
        ActivityController<MoneyAboutActivity> controller = Robolectric.buildActivity(MoneyAboutActivity.class).setup();
        MoneyAboutActivity activity = controller.get();
        assertSame(activity, ActivityStack.getInstance().getTopActivity());
        assertEquals("关于", ((TextView) activity.findViewById(R.id.title_bar_name)).getText().toString());
        assertTrue(StatService.events().contains("resume " + MoneyAboutActivity.class.getName()));

        activity.findViewById(R.id.title_bar_back).performClick();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        assertNotSame(activity, ActivityStack.getInstance().getTopActivity());
    }
}
