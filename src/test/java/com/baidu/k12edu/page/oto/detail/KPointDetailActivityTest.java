package com.baidu.k12edu.page.oto.detail;

import static com.baidu.k12edu.Page3Support.screen;
import static com.baidu.k12edu.Page3Support.waitFor;

import android.content.Intent;

import com.baidu.k12edu.standin.ApiStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The one-to-one plan's point detail, opened as PlanDetailActivity opens it, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class KPointDetailActivityTest {

    private static Intent open(String kpointId, String name) {
        return new Intent(RuntimeEnvironment.getApplication(), KPointDetailActivity.class).putExtra("course_id", "16")
                .putExtra("kpointId", kpointId).putExtra("unit_id", "1601").putExtra("kaoti", name);
    }

    /** A new intent loads its own point: its name and learner count replace the first point's. */
    @Test
    public void aNewIntentLoadsTheNewPoint() throws Exception {
        ApiStandIn api = ApiStandIn.start().useAsProxy();
        try {
            ActivityController<KPointDetailActivity> controller =
                    Robolectric.buildActivity(KPointDetailActivity.class, open("k32", "导数的应用")).setup();
            waitFor(() -> screen(controller.get()).contains("导数的应用") && screen(controller.get()).contains("1820人在学"));
            controller.newIntent(open("k33", "诱导公式"));
            waitFor(() -> screen(controller.get()).contains("诱导公式") && screen(controller.get()).contains("960人在学"));
        } finally {
            api.stop();
        }
    }
}
