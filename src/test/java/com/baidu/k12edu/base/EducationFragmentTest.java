package com.baidu.k12edu.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.baidu.k12edu.R;
import com.baidu.k12edu.main.discovery.CountDownFragment;
import com.baidu.k12edu.page.money.MoneyAboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EducationFragmentTest {

    @Test
    public void theBaseInflatesAFragmentBindsItAndKnowsWhileItIsAlive() {
        MoneyAboutActivity host = Robolectric.setupActivity(MoneyAboutActivity.class);
        CountDownFragment fragment = new CountDownFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        TextView title = fragment.findView(R.id.tv_countdown_title);
        assertTrue(title.getText().toString().contains("高考倒计时"));
        assertTrue(fragment.isAlive());
        host.finish();
        assertFalse(fragment.isAlive());
    }
}
