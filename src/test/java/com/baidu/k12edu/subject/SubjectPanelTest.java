package com.baidu.k12edu.subject;

import static com.baidu.k12edu.Page3Support.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.baidu.k12edu.R;
import com.baidu.k12edu.main.MainActivity;
import com.baidu.k12edu.push.PushManager;
import com.baidu.k12edu.push.PushNotificationHelper;
import com.baidu.k12edu.settings.StorageFactory;
import com.baidu.k12edu.standin.ApiStandIn;
import com.baidu.k12edu.subject.channel.DatabaseManager;
import com.baidu.k12edu.subject.model.ChannelStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SubjectPanelTest {

    private static void run(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    @Test
    public void aSubjectTakenOutInThePanelLeavesTheChosenOnes() throws Exception {
        ApiStandIn api = ApiStandIn.start().useAsProxy();
        ChannelStore store = ChannelStore.getInstance(DatabaseManager.getInstance());
        try {
            store.clearChannels();
            ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
            MainActivity main = screen.get();
            run(1000);

            // The point tab's "more subjects" button opens the panel with the nine chosen subjects.
            main.findViewById(R.id.button_more_columns).performClick();
            run(500);
            View panel = main.findViewById(R.id.selectsubject_panel);
            assertEquals(View.VISIBLE, panel.getVisibility());
            GridView chosen = panel.findViewById(R.id.userGridView);
            assertEquals(9, chosen.getAdapter().getCount());

            // Tapping a chosen subject moves it to the others.
            chosen.performItemClick(chosen.getChildAt(1), 1, 1);
            run(1000);
            assertEquals(8, chosen.getAdapter().getCount());
            assertEquals(1, ((GridView) panel.findViewById(R.id.otherGridView)).getAdapter().getCount());

            // Closing the panel, then leaving the screen, stores the choice.
            panel.findViewById(R.id.button_ic_arrow_up).performClick();
            run(1000);
            assertEquals(View.GONE, panel.getVisibility());
            screen.pause();
            // The save runs in the background: wait for its rows (read on a connection of our own).
            SQLiteDatabase rows = SQLiteDatabase.openDatabase(DatabaseManager.getInstance().getHelper()
                    .getDatabasePath("channel.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
            waitFor(() -> DatabaseUtils.queryNumEntries(rows, "channel", "selected = 1") == 8
                    && DatabaseUtils.queryNumEntries(rows, "channel") == 9);
            rows.close();
            assertEquals(8, store.loadSelectedChannels(ChannelStore.MODE_DEFAULT).size());
            screen.stop().destroy();
        } finally {
            store.clearChannels();
            api.stop();
            // The main screen's start work pulled a push: its stored copy, the push manager holding
            // it and the notification service of this application must not reach later tests.
            StorageFactory.getStorage().putString("push_message", "[]");
            ReflectionHelpers.setStaticField(PushManager.class, "instance", null);
            ReflectionHelpers.setStaticField(PushNotificationHelper.class, "notificationManager", null);
        }
    }
}
