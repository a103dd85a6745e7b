package com.baidu.two.activityutil;

import static org.junit.Assert.assertSame;

import android.os.Looper;

import com.baidu.k12edu.base.EducationApplicationTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivityUtilAgentTest {

    @Test
    public void theScanHooksAScreensButtonsOnTheMainThread() throws Exception {
        ActivityUtilAgent agent = ActivityUtilAgent.getInstance();
        agent.init(RuntimeEnvironment.getApplication());
        while (agent.handler == null) {
            Thread.sleep(5);
        }
        assertSame(Looper.getMainLooper().getThread(), EducationApplicationTest.hookThreadOfAShownButton());
    }
}
