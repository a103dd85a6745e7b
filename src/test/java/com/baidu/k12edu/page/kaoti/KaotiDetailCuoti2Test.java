package com.baidu.k12edu.page.kaoti;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;

import com.baidu.k12edu.R;
import com.baidu.k12edu.page.kaoti.entity.CuotiDetailEntity;
import com.baidu.k12edu.standin.ApiStandIn;
import com.baidu.sapi2.SapiAccountManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The error-book test pages (KaotiDetailCuoti2Fragment): removing the question shown. */
@RunWith(RobolectricTestRunner.class)
public class KaotiDetailCuoti2Test {

    private ApiStandIn api;

    @Before
    public void start() throws Exception {
        api = ApiStandIn.start().useAsProxy();
        SapiAccountManager.getInstance().login(RuntimeEnvironment.getApplication(), "小明");
    }

    @After
    public void stop() {
        api.stop();
    }

    @Test
    public void aRemovalThatFailsTakesTheLoadingCoverAway() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KaotiDetailActivity.class).putExtra("from", 4);
        KaotiDetailActivity activity = Robolectric.buildActivity(KaotiDetailActivity.class, intent).setup().get();
        KaotiDetailCuoti2Fragment fragment = new KaotiDetailCuoti2Fragment();
        Bundle args = new Bundle();
        args.putString("course_id", "16");
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.rl_kaoti_container, fragment, "currentFragment").commitNow();
        View cover = fragment.findViewById(R.id.rl_transparent_loadingview);

        // The delete animation covers the page, and the removal it sends fails (no network).
        KaotiDetailCuoti2DeleteAnimationListener deletion = new KaotiDetailCuoti2DeleteAnimationListener(fragment, new CuotiDetailEntity());
        deletion.onAnimationStart(null);
        assertEquals(View.VISIBLE, cover.getVisibility());
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        deletion.onAnimationEnd(null);
        assertEquals(View.GONE, cover.getVisibility());
    }
}
