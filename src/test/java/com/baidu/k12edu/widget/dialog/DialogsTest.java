package com.baidu.k12edu.widget.dialog;

import static com.baidu.k12edu.Page3Support.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.cloudsdk.social.share.SocialShare;
import com.baidu.k12edu.Page3Support;
import com.baidu.k12edu.R;
import com.baidu.k12edu.base.config.UrlConstants;
import com.baidu.k12edu.event.ResourceEvent;
import com.baidu.k12edu.page.taskcenter.entity.TaskListEntity;
import com.baidu.k12edu.standin.ApiStandIn;
import com.baidu.k12edu.widget.dialog.effect.BaseEffectAnimator;
import com.baidu.k12edu.widget.dialog.effect.EffectType;
import com.baidu.sapi2.SapiAccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    /** Keeps the task events a dialog posts. */
    public static class TaskEvents {
        final List<ResourceEvent> events = new ArrayList<ResourceEvent>();

        public void onEvent(ResourceEvent event) {
            events.add(event);
        }
    }

    @Test
    public void aSharedQuestionGoesToWeixinAndCountsForTheShareTask() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        TaskEvents tasks = new TaskEvents();
        EventBus.getDefault().register(tasks);
        try {
            // As a question page shares its question.
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("queid", "q42");
            params.put("share", "app");
            params.put("channel", "share_app");
            ShareDialog dialog = new ShareDialog(activity);
            dialog.startKaotiShare(params);
            dialog.show();

            dialog.findViewById(R.id.tv_share_weixin).performClick();

            List<org.json.JSONObject> shared = SocialShare.shared();
            String url = shared.get(shared.size() - 1).optString("url");
            assertTrue(url, url.contains("q42") && url.contains("from=weixin"));
            assertEquals(1, tasks.events.size());
            assertEquals(TaskListEntity.RESOURCE.SHARE, tasks.events.get(0).resource);
        } finally {
            EventBus.getDefault().unregister(tasks);
        }
    }

    @Test
    public void theStudyTrackIsSharedWithTheMaskedNameAndTheCounts() throws Exception {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        SapiAccountManager.getInstance().login(activity, "小明同学");
        // As the personal page shares the study record.
        StudyTrackShareDialog dialog = new StudyTrackShareDialog(activity);
        dialog.shareLearnProgress(UrlConstants.ACHIEVEMENT_URL, "小明同学", 12, "340");
        dialog.show();
        assertTrue(Page3Support.texts(dialog.getWindow().getDecorView()).contains("340"));

        dialog.findViewById(R.id.tv_share_qqfriend).performClick();

        List<org.json.JSONObject> shared = SocialShare.shared();
        String url = URLDecoder.decode(shared.get(shared.size() - 1).optString("url"), "UTF-8");
        assertTrue(url, url.startsWith(UrlConstants.ACHIEVEMENT_URL) && url.contains("username=小***")
                && url.contains("learn_days=12") && url.contains("done_questions=340"));
    }

    @Test
    public void anErrorReportSendsTheChosenReasonAndThanks() throws Exception {
        final ApiStandIn api = ApiStandIn.start().useAsProxy();
        try {
            FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
            // As a question page opens it from its error-report button.
            JiuCuoDialog dialog = new JiuCuoDialog(activity);
            dialog.show();
            GridView options = (GridView) dialog.findViewById(R.id.gv_kaoti_detail_jiucuo);
            options.performItemClick(null, 1, 1);

            assertFalse(dialog.isShowing());
            assertEquals(activity.getString(R.string.kaoti_detail_jiucuo_success), ShadowToast.getTextOfLatestToast());
            waitFor(() -> {
                synchronized (api.store("reports")) {
                    return api.store("reports").getJSONArray("reports") != null;
                }
            });
            JSONObject report = (JSONObject) api.store("reports").getJSONArray("reports").get(0);
            assertEquals("2", report.getString("qids"));
        } finally {
            api.stop();
        }
    }

    @Test
    public void theAnticlockwiseFlipTurnsTheViewInFromTheOtherSide() {
        View view = new View(Robolectric.setupActivity(FragmentActivity.class));
        BaseEffectAnimator animator = EffectType.anti_clock_flip_v.getAnimator();
        animator.setDuration(300);
        animator.start(view);
        assertEquals(-90f, view.getRotationX(), 0.01f);
    }
}
