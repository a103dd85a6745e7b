package com.baidu.k12edu.page.kaoti;

import static com.baidu.k12edu.Page3Support.waitOnClockFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v4.view.ViewPager;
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


/**
 * The word list (from 14), opened as the English page's header opens the textbook words: the
 * words from the API stand-in, paged with the next button, and one added to the new-word book there.
 */
@RunWith(RobolectricTestRunner.class)
public class KaotiDetailWordTest {

    private ApiStandIn api;
    private String uid;

    @Before
    public void start() throws Exception {
        api = ApiStandIn.start().useAsProxy();
        uid = SapiAccountManager.getInstance().login(RuntimeEnvironment.getApplication(), "小军").uid;
    }

    @After
    public void stop() {
        api.stop();
    }

    @Test
    public void pagesThroughTheWordsAndAddsOneToTheBook() throws Exception {
        // EnglishHeaderView, textbook words: word_type 1, with no progress stored.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KaotiDetailActivity.class);
        intent.putExtra("from", 14);
        intent.putExtra("word_type", "1");
        intent.putExtra("sourseTabPage", 41);
        intent.putExtra("gotoPageIndex", -1);
        KaotiDetailActivity activity = Robolectric.buildActivity(KaotiDetailActivity.class, intent).setup().get();
        final KaotiDetailWordFragment fragment = (KaotiDetailWordFragment)
                activity.getSupportFragmentManager().findFragmentByTag("currentFragment");
        waitOnClockFor(() -> fragment.getCurrentEntity() != null);
        assertEquals("abandon", ((NewWordEntity) fragment.getCurrentEntity()).mName);

        activity.findViewById(R.id.tv_next).performClick();
        waitOnClockFor(() -> "ability".equals(((NewWordEntity) fragment.getCurrentEntity()).mName));
        TextView indicator = (TextView) activity.findViewById(R.id.tv_page_indicator);
        assertEquals(activity.getString(R.string.newword_add), indicator.getText().toString());

        indicator.performClick();
        waitOnClockFor(() -> fragment.getCurrentEntity().mIsCollect);
        assertEquals(activity.getString(R.string.newword_remove), indicator.getText().toString());
        JSONObject favourites = api.store("favourites");
        synchronized (favourites) {
            assertEquals("w2", favourites.getJSONArray(uid).getJSONObject(0).getString("id"));
            assertEquals("1", favourites.getJSONArray(uid).getJSONObject(0).getString("fav_type"));
        }
    }

    @Test
    public void aCollectAnswerThatComesWhileThePreviousWordsLoadIsTakenWithoutAWord() throws Exception {
        // Opened at the second textbook word, so the page before it loads the words before.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KaotiDetailActivity.class);
        intent.putExtra("from", 14);
        intent.putExtra("word_type", "1");
        intent.putExtra("sourseTabPage", 41);
        intent.putExtra("gotoPageIndex", 1);
        KaotiDetailActivity activity = Robolectric.buildActivity(KaotiDetailActivity.class, intent).setup().get();
        final KaotiDetailWordFragment fragment = (KaotiDetailWordFragment)
                activity.getSupportFragmentManager().findFragmentByTag("currentFragment");
        waitOnClockFor(() -> fragment.getCurrentEntity() != null);
        assertEquals("ability", ((NewWordEntity) fragment.getCurrentEntity()).mName);

        // The user adds the word and swipes back to the loading page; the add's answer comes then.
        ((ViewPager) activity.findViewById(R.id.vp_body)).setCurrentItem(0);
        assertNull(fragment.getCurrentEntity());
        new KaotiDetailWordCollectCallback(fragment).onSuccess(0, null);
    }
}
