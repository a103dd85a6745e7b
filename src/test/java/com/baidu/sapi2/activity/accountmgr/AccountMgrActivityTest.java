package com.baidu.sapi2.activity.accountmgr;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
    public void aTapOnTheListFooterKeepsTheScreen() {
        SapiAccountManager.getInstance().login(RuntimeEnvironment.getApplication(), "小明");
        AccountMgrActivity activity = Robolectric.buildActivity(AccountMgrActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.account_list);
        int footer = activity.adapter.getCount();
        assertTrue(footer > 0);

        // The footer row follows the accounts and is selectable, so a tap on it reaches the
        // item listener with the position after the last account.
        list.performItemClick(list, footer, list.getItemIdAtPosition(footer));
        assertFalse(activity.isFinishing());
    }
}
