package com.baidu.k12edu.xpage.manager;

import static com.baidu.k12edu.Page3Support.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.standin.ApiStandIn;
import com.baidu.k12edu.xpage.KoalaConstants;
import com.baidu.k12edu.xpage.model.ChannelInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class XpageManagerTest {

    private static class Result implements ResultCallback {
        Object data;
        Integer code;

        @Override
        public void onSuccess(int code, Object data) {
            this.code = code;
            this.data = data;
        }

        @Override
        public void onFail(int code, Object data) {
            this.code = code;
        }
    }

    @Test
    public void theChannelPageConfigIsFetchedThenServedFromTheCache() throws Exception {
        ApiStandIn api = ApiStandIn.start().useAsProxy();
        try {
            final Result fetched = new Result();
            XpageManager.getInstance().fetchPage(KoalaConstants.TYPE_KOALA, fetched);
            waitFor(() -> fetched.code != null);
            ChannelInfo info = (ChannelInfo) fetched.data;
            assertEquals(53, info.appVersionCode);
            assertTrue(info.isChannelAllowed(RuntimeEnvironment.getApplication()));
        } finally {
            api.stop();
        }
        // Offline now: the stored answer is still read.
        Result cached = new Result();
        XpageManager.getInstance().loadPage(KoalaConstants.TYPE_KOALA, cached);
        assertEquals(53, ((ChannelInfo) cached.data).appVersionCode);
    }
}
