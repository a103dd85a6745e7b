package com.baidu.hostplugin.commonx.connect;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.baidu.k12edu.event.ResourceEvent;
import com.baidu.k12edu.page.taskcenter.entity.TaskListEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class PluginBroadcastReceiverTest {

    public final List<ResourceEvent> events = new ArrayList<ResourceEvent>();

    public void onEvent(ResourceEvent event) {
        events.add(event);
    }

    @Test
    public void aMeiwenTaskFromThePluginReachesTheTaskCenter() {
        EventBus.getDefault().register(this);
        try {
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectConstants.ACTION_TO_HOST)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                    .putExtra(ConnectConstants.KEY_TYPE, ConnectConstants.TYPE_2005));
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals(1, events.size());
            assertEquals(TaskListEntity.RESOURCE.MEIWEN, events.get(0).resource);
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
