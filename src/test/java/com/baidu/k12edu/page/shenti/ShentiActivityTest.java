package com.baidu.k12edu.page.shenti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;

import com.baidu.k12edu.R;
import com.baidu.k12edu.page.kaoti.KaotiDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.Calendar;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class ShentiActivityTest {

    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void inAnEvenHourAShakeOpensTheCardThatLeadsToAQuestion() {
        // Shaking works in even hours: pick the time zone that makes this hour even.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT"));
        if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) % 2 != 0) {
            TimeZone.setDefault(TimeZone.getTimeZone("GMT+01:00"));
        }
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);

        ShentiActivity activity = Robolectric.buildActivity(ShentiActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_shenti_yaoyao).getVisibility());

        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[] {12f, 5f, 1f}).build());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ccl_full_mask).getVisibility());

        activity.findViewById(R.id.tv_start).performClick();
        Intent question = shadowOf(activity).getNextStartedActivity();
        assertEquals(KaotiDetailActivity.class.getName(), question.getComponent().getClassName());
        assertEquals(4, question.getIntExtra("from", 0));
        assertNotNull(question.getStringExtra("shenti_personal_setting"));
    }
}
