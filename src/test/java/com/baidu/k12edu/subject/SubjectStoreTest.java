package com.baidu.k12edu.subject;

import static com.baidu.k12edu.Page3Support.waitFor;
import static org.junit.Assert.assertEquals;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.baidu.k12edu.subject.channel.DatabaseManager;
import com.baidu.k12edu.subject.model.ChannelItem;
import com.baidu.k12edu.subject.model.ChannelStore;
import com.baidu.k12edu.subject.model.SubjectManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SubjectStoreTest {

    private final ChannelStore store = ChannelStore.getInstance(DatabaseManager.getInstance());

    @After
    public void clear() {
        store.clearChannels();
    }

    @Test
    public void theSubjectsChosenInThePanelAreTheOnesReadAtTheNextStart() throws Exception {
        // First start: nothing stored, all nine subjects are chosen.
        store.clearChannels();
        assertEquals(9, store.loadSelectedChannels(ChannelStore.MODE_DEFAULT).size());

        // The panel closes with two subjects kept (what the main screen hands to the manager).
        List<ChannelItem> chosen = new ArrayList<ChannelItem>();
        chosen.add(new ChannelItem(16, "理数", 0, 1));
        chosen.add(new ChannelItem(18, "物理", 0, 1));
        SubjectManager.getInstance().saveChannels(chosen, ChannelStore.filterOtherChannels(new ArrayList<ChannelItem>(chosen)));

        // The save runs in the background: wait for its last row (the stored lists are replaced).
        SQLiteDatabase rows = SQLiteDatabase.openDatabase(DatabaseManager.getInstance().getHelper()
                .getDatabasePath("channel.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        waitFor(() -> DatabaseUtils.queryNumEntries(rows, "channel", "selected = 1") == 2
                && DatabaseUtils.queryNumEntries(rows, "channel") == 9);
        rows.close();
        assertEquals(2, store.loadSelectedChannels(ChannelStore.MODE_DEFAULT).size());
        assertEquals("物理", store.loadSelectedChannels(ChannelStore.MODE_DEFAULT).get(1).getName());
        assertEquals(7, store.loadUnselectedChannels(ChannelStore.MODE_DEFAULT).size());
    }
}
