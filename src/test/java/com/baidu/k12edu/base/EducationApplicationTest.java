package com.baidu.k12edu.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.baidu.commonx.base.app.BaseApplication;
import com.baidu.k12edu.R;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.zuowen.base.MyBaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EducationApplicationTest {

    @Test
    public void theManifestsAppObjectIsTheOneEveryPartReaches() {
        EducationApplication app = (EducationApplication) RuntimeEnvironment.getApplication();
        assertSame(app, EducationApplication.getInstance());
        assertSame(app, MyBaseApplication.getInstance());
        assertSame(app, BaseApplication.getInstance());
        assertEquals("取消", EducationApplication.a(R.string.cancel));
    }

    @Test
    public void startHandsTheSignInSdkTheAppsIds() {
        assertEquals(EducationApplication.SAPI_WX_APP_ID,
                SapiAccountManager.getInstance().getSapiConfiguration().wxAppID);
    }
}
