package com.baidu.k12edu.page.kaoti;

import static com.baidu.k12edu.Page3Support.find;
import static com.baidu.k12edu.Page3Support.waitOnClockFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.k12edu.R;
import com.baidu.k12edu.page.collect.entity.NewWordEntity;
import com.baidu.k12edu.standin.ApiStandIn;
import com.baidu.sapi2.SapiAccountManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;


/**
 * The word test (from 15), opened as the word list's test button opens it: the test questions of the
 * words paged through, a wrong answer kept on the page, the word then put in the new-word book, and its
 * link to the single word (from 16).
 */
@RunWith(RobolectricTestRunner.class)
public class KaotiDetailRememberWordTest {

    private ApiStandIn api;
    private String uid;

    @Before
    public void start() throws Exception {
        api = ApiStandIn.start().useAsProxy();
        uid = SapiAccountManager.getInstance().login(RuntimeEnvironment.getApplication(), "小兰").uid;
    }

    @After
    public void stop() {
        api.stop();
    }

    @Test
    public void testsTheWordsLearntAndKeepsAMissedOneInTheBook() throws Exception {
        // KaotiDetailWordFragment.onPreButtonClick: the words paged through so far.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KaotiDetailActivity.class);
        intent.putExtra("sourseTabPage", 44);
        intent.putExtra("from", 15);
        intent.putExtra("word_test_familiar", 2);
        intent.putExtra("kaotiIds", new String[] {"w1", "w2"});
        intent.putExtra("word_learn_count", 2);
        intent.putExtra("word_type", "1");
        KaotiDetailActivity activity = Robolectric.buildActivity(KaotiDetailActivity.class, intent).setup().get();
        final KaotiDetailRememberWordFragment fragment = (KaotiDetailRememberWordFragment)
                activity.getSupportFragmentManager().findFragmentByTag("currentFragment");
        waitOnClockFor(() -> fragment.getCurrentEntity() != null && fragment.adapter.getPrimaryView() != null);
        assertEquals(2, fragment.adapter.getDataCount());
        assertEquals("abandon", ((NewWordEntity) fragment.getCurrentEntity()).mName);

        WebView page = find(fragment.adapter.getPrimaryView(), WebView.class);
        shadowOf(page).getWebViewClient().onPageFinished(page, page.getUrl());
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("v. 放弃"));

        // The page reports a wrong choice: the word stays, offered for the new-word book.
        JsResult.ResultReceiver receiver = (JsResult.ResultReceiver) java.lang.reflect.Proxy.newProxyInstance(
                JsResult.class.getClassLoader(), new Class<?>[] {JsResult.ResultReceiver.class}, (p, m, a) -> null);
        JsResult result = ReflectionHelpers.callConstructor(JsResult.class,
                ReflectionHelpers.ClassParameter.from(JsResult.ResultReceiver.class, receiver));
        shadowOf(page).getWebChromeClient().onJsAlert(page, page.getUrl(),
                "miti_app://{\"do\":\"submit\",\"selected\":\"B\",\"result\":1}", result);
        assertFalse(fragment.answerEntries.get("w1").finished);
        TextView indicator = (TextView) activity.findViewById(R.id.tv_page_indicator);
        assertEquals(activity.getString(R.string.newword_add), indicator.getText().toString());

        indicator.performClick();
        waitOnClockFor(() -> fragment.getCurrentEntity().mIsCollect);
        JSONObject favourites = api.store("favourites");
        synchronized (favourites) {
            assertEquals("w1", favourites.getJSONArray(uid).getJSONObject(0).getString("id"));
        }

        // The page's word link opens the single word (from 16).
        shadowOf(page).getWebChromeClient().onJsAlert(page, page.getUrl(),
                "miti_app://{\"do\":\"gotoword\",\"id\":\"w1\"}", result);
        Intent wordIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(16, wordIntent.getIntExtra("from", 0));
        KaotiDetailActivity word = Robolectric.buildActivity(KaotiDetailActivity.class, wordIntent).setup().get();
        final KaotiDetailWord2Fragment single = (KaotiDetailWord2Fragment)
                word.getSupportFragmentManager().findFragmentByTag("currentFragment");
        waitOnClockFor(() -> single.getCurrentEntity() != null);
        assertEquals("abandon", ((NewWordEntity) single.getCurrentEntity()).mName);
        assertEquals(1, single.adapter.getDataCount());
    }
}
