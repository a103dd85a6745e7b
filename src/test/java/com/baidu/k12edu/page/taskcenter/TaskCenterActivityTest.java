package com.baidu.k12edu.page.taskcenter;

import static com.baidu.k12edu.Page3Support.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.baidu.k12edu.Page3Support;
import com.baidu.k12edu.R;
import com.baidu.k12edu.base.config.UrlConstants;
import com.baidu.k12edu.main.personal.CheckInActivity;
import com.baidu.k12edu.page.taskcenter.entity.TaskListEntity;
import com.baidu.k12edu.page.taskcenter.task.TaskCenterManager;
import com.baidu.k12edu.standin.ApiStandIn;
import com.baidu.sapi2.SapiAccountManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TaskCenterActivityTest {

    private ApiStandIn api;

    @Before
    public void start() throws Exception {
        api = ApiStandIn.start().useAsProxy();
    }

    @After
    public void stop() {
        TaskCenterManager.getInstance().resetInstance();
        api.stop();
    }

    @Test
    public void theTaskCenterListsTheUsersTasksAndATaskOpensItsScreen() throws Exception {
        SapiAccountManager.getInstance().login(RuntimeEnvironment.getApplication(), "小明");
        ActivityController<TaskCenterActivity> screen = Robolectric.buildActivity(TaskCenterActivity.class).setup();
        TaskCenterActivity activity = screen.get();
        TextView wealth = activity.findViewById(R.id.tv_taskcenter_wealth);
        waitFor(() -> activity.taskList != null && "100".equals(wealth.getText().toString()));
        assertTrue(Page3Support.screen(activity), Page3Support.screen(activity).contains("每日签到"));

        int group = 0;
        while (!(activity.adapter.getItem(group).data instanceof TaskListEntity.ResponseStatus.DailyTask)
                || ((TaskListEntity.ResponseStatus.DailyTask) activity.adapter.getItem(group).data).tid != 1001) {
            group++;
        }
        activity.listView.performItemClick(null, activity.listView.getHeaderViewsCount() + group, 0);
        Intent checkIn = shadowOf(activity).getNextStartedActivity();
        assertEquals(CheckInActivity.class.getName(), checkIn.getComponent().getClassName());
        assertTrue(checkIn.getStringExtra("url").startsWith(UrlConstants.NEW_CHECK_IN_URL));
        screen.destroy();
    }
}
