package com.baidu.k12edu.page.englishcorner;

import static com.baidu.k12edu.Page3Support.find;
import static com.baidu.k12edu.Page3Support.waitOnClockFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.baidu.k12edu.R;
import com.baidu.k12edu.page.kaoti.KaotiDetailActivity;
import com.baidu.k12edu.standin.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/**
 * The English corner card (from 28), opened as a scanned QR code opens it: the word of the code
 * from the API stand-in, handed to the card's page once it has loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class EnglishCornerFragmentTest {

    private ApiStandIn api;

    @Before
    public void start() throws Exception {
        api = ApiStandIn.start().useAsProxy();
    }

    @After
    public void stop() {
        api.stop();
    }

    @Test
    public void handsTheWordOfTheCodeToTheCardPage() throws Exception {
        // QrDispatcher, an English corner code.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KaotiDetailActivity.class);
        intent.putExtra("from", 28);
        intent.putExtra("kenglishcornerId", "w2");
        intent.putExtra("sourseTabPage", 44);
        KaotiDetailActivity activity = Robolectric.buildActivity(KaotiDetailActivity.class, intent).setup().get();
        final WebView page = find(activity.findViewById(R.id.rl_kaoti_container), WebView.class);
        waitOnClockFor(() -> shadowOf(page).getLastLoadedUrl() != null && shadowOf(page).getLastLoadedUrl().endsWith(".html"));
        assertEquals(activity.getString(R.string.scan_english_corner_second),
                ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());

        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        String injected = shadowOf(page).getLastLoadedUrl();
        assertTrue(injected, injected.startsWith("javascript:window.onBdjsonLoad({") && injected.contains("ability")
                && injected.endsWith(",{\"type_id\":\"englishcorner\"})"));
    }
}
