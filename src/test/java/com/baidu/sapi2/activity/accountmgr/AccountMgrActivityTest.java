package com.baidu.sapi2.activity.accountmgr;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.ListView;

import com.baidu.k12edu.R;
import com.baidu.sapi2.SapiAccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountMgrActivityTest {

    @Test
    public void tappingAnotherAccountSwitchesTheSession() {
        Application app = RuntimeEnvironment.getApplication();
        SapiAccountManager manager = SapiAccountManager.getInstance();
        String alice = manager.login(app, "alice").uid;
        manager.login(app, "bob");

        AccountMgrActivity activity = Robolectric.buildActivity(AccountMgrActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.account_list);
        shadowOf(list).populateItems();
        int position = -1;
        for (int i = 0; i < activity.adapter.getCount(); i++) {
            if (activity.adapter.getItem(i).getAccount().uid.equals(alice)) {
                position = i;
            }
        }
        shadowOf(list).performItemClick(position);

        assertEquals(alice, manager.getSession().uid);
    }
}
