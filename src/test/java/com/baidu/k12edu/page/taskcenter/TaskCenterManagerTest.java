package com.baidu.k12edu.page.taskcenter;

import static com.baidu.k12edu.Page3Support.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.baidu.k12edu.Page3Support;
import com.baidu.k12edu.event.ResourceEvent;
import com.baidu.k12edu.page.taskcenter.entity.TaskListEntity;
import com.baidu.k12edu.page.taskcenter.task.TaskCenterManager;
import com.baidu.k12edu.standin.ApiStandIn;
import com.baidu.sapi2.SapiAccountManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class TaskCenterManagerTest {

    private ApiStandIn api;
    private TaskCenterManager manager;

    @Before
    public void start() throws Exception {
        api = ApiStandIn.start().useAsProxy();
        manager = TaskCenterManager.getInstance();
    }

    @After
    public void stop() {
        manager.unregister();
        manager.resetInstance();
        api.stop();
    }

    private JSONObject user(String uid) {
        return api.store("tasks").getJSONObject("users").getJSONObject(uid);
    }

    @Test
    public void aShareEventSubmitsTheShareTaskAndShowsItsReward() throws Exception {
        String uid = SapiAccountManager.getInstance().login(RuntimeEnvironment.getApplication(), "小明").uid;
        // As the main screen does at start: listen for task events, then load the tasks.
        manager.register();
        manager.getDataFromServer(null);
        waitFor(() -> manager.taskList.data != null);

        // What a share dialog posts once a share went through.
        EventBus.getDefault().post(new ResourceEvent(getClass(), TaskListEntity.RESOURCE.SHARE, 1, true));

        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertTrue(Page3Support.texts(ShadowToast.getLatestToast().getView()).contains("完成分享试题任务"));
        assertEquals(1, user(uid).getJSONObject("progress").getIntValue("1003"));
        assertEquals(105, user(uid).getIntValue("wealth"));
        assertEquals(1, manager.taskList.data.findDailyTask(TaskListEntity.RESOURCE.SHARE).currentCount);
    }
}
