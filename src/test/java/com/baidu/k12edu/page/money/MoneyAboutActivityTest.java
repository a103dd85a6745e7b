package com.baidu.k12edu.page.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.baidu.k12edu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoneyAboutActivityTest {

    @Test
    public void theBaseBuildsTheLayoutThenBindsItAndBackCloses() {
        MoneyAboutActivity activity = Robolectric.setupActivity(MoneyAboutActivity.class);
        assertEquals("关于", ((TextView) activity.findViewById(R.id.title_bar_name)).getText().toString());
        activity.findViewById(R.id.title_bar_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
