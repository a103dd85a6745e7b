package com.baidu.k12edu.share.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v4.app.FragmentActivity;

import com.baidu.cloudsdk.social.share.SocialShare;
import com.baidu.k12edu.R;
import com.baidu.k12edu.share.IShareListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareManagerTest {

    private static class Outcome implements IShareListener {
        String result;

        @Override
        public void onSuccess() {
            result = "success";
        }

        @Override
        public void onFailure() {
            result = "failure";
        }
    }

    @Test
    public void aPageSharedToQzoneCarriesItsChannelAndReportsSuccess() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        Outcome outcome = new Outcome();
        // As a web page asks for its share dialog (CommonWebActivity's showShareDialog).
        ShareManager manager = new ShareManager(activity, "http://app.example/apps/index?id=7", "标题", "说明",
                "下载题海", "", outcome);
        manager.showShareDialog();

        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_qqzone).performClick();

        List<JSONObject> shared = SocialShare.shared();
        JSONObject last = shared.get(shared.size() - 1);
        assertEquals("http://app.example/apps/index?id=7&from=qzone", last.optString("url"));
        assertEquals("下载题海", last.optString("title"));
        assertEquals("success", outcome.result);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
