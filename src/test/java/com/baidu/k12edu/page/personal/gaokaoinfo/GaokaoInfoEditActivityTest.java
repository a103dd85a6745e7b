package com.baidu.k12edu.page.personal.gaokaoinfo;

import static com.baidu.k12edu.Page3Support.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.baidu.k12edu.R;
import com.baidu.k12edu.base.CommonParams;
import com.baidu.k12edu.page.personal.gaokaoinfo.database.GaokaoDbOperation;
import com.baidu.k12edu.standin.ApiStandIn;
import com.baidu.location.LocationClient;
import com.baidu.sapi2.SapiAccountManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GaokaoInfoEditActivityTest {
    private ApiStandIn api;

    @Before
    public void start() throws Exception {
        api = ApiStandIn.start().useAsProxy();
        System.setProperty(LocationClient.PROVINCE_PROPERTY, "浙江省");
    }

    @After
    public void stop() {
        System.clearProperty(LocationClient.PROVINCE_PROPERTY);
        api.stop();
    }

    /** The personal tab's intent; first time, with Beijing as the saved province, the located province is the one saved. */
    @Test
    public void savesTheLocatedProvinceTheFirstTime() throws Exception {
        String uid = SapiAccountManager.getInstance().login(RuntimeEnvironment.getApplication(), "小明").uid;
        final GaokaoInfoEditActivity activity = Robolectric.buildActivity(GaokaoInfoEditActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GaokaoInfoEditActivity.class)).setup().get();
        waitFor(() -> activity.locatedProvince != null);
        assertTrue(activity.locationRadio.isChecked());
        activity.findViewById(R.id.rb_like).performClick();
        activity.findViewById(R.id.gaokao_info_save).performClick();
        waitFor(activity::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        JSONObject saved = api.store("assets").getJSONObject("user_" + uid).getJSONObject("userinfo");
        assertEquals("654", saved.getString("province_id"));
    }

    /** A save that the server turns down (code 3) shows its message and keeps nothing on the device. */
    @Test
    public void aRefusedSaveKeepsNothing() throws Exception {
        SapiAccountManager.getInstance().login(RuntimeEnvironment.getApplication(), "小明");
        api.on(ApiStandIn.API_HOST, "/k12//userinfo/updateinfo", request -> { return ApiStandIn.status(3, "暂不能修改", null); });
        final GaokaoInfoEditActivity activity = Robolectric.buildActivity(GaokaoInfoEditActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GaokaoInfoEditActivity.class)).setup().get();
        waitFor(() -> activity.locatedProvince != null);
        activity.findViewById(R.id.gaokao_info_save).performClick();
        waitFor(() -> "暂不能修改".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", GaokaoDbOperation.getGaokaoInfo(CommonParams.getHashedUid()).userId);
    }
}
