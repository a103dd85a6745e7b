package com.baidu.k12edu.page.cuoti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.baidu.k12edu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CuotiSetActivityTest {

    /** What the report page's ability row sends. */
    private static CuotiSetActivity open(String nums) {
        return Robolectric.buildActivity(CuotiSetActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CuotiSetActivity.class)
                        .putExtra("ability_id", "a3").putExtra("course_id", "16")
                        .putExtra("title", "计算能力").putExtra("nums", nums)).setup().get();
    }

    @Test
    public void theSetStartsItsPracticeOnlyWhenItHasQuestions() {
        CuotiSetActivity activity = open("6");
        assertEquals("计算能力", ((TextView) activity.findViewById(R.id.tv_cuotiset_name)).getText().toString());
        assertEquals("6道题", ((TextView) activity.findViewById(R.id.tv_cuotiset_total)).getText().toString());
        activity.findViewById(R.id.btn_cuotiset_start).performClick();
        Intent practice = shadowOf(activity).getNextStartedActivity();
        assertEquals(27, practice.getIntExtra("from", 0));
        assertEquals("a3", practice.getStringExtra("abilityId"));
        assertEquals("16", practice.getStringExtra("course_id"));

        CuotiSetActivity empty = open("0");
        empty.findViewById(R.id.btn_cuotiset_start).performClick();
        assertNull(shadowOf(empty).getNextStartedActivity());
    }
}
