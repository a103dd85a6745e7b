package com.baidu.k12edu.page.kaoti.napager;

import static com.baidu.k12edu.page.kaoti.newwidget.KaotiDetailJobsTest.fragmentOf;
import static com.baidu.k12edu.page.kaoti.newwidget.KaotiDetailJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.baidu.k12edu.Page3Support;
import com.baidu.k12edu.R;
import com.baidu.k12edu.page.kaoti.KaotiDetailActivity;
import com.baidu.k12edu.page.kaoti.napager.detailview.KaotiDetailRootView;
import com.baidu.k12edu.standin.ApiStandIn;
import com.baidu.layoutcore.model.ColorUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NativeCompositionFragmentTest {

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
    public void theCompositionScreenDrawsItsQuestionsWithTheNativeLayoutEngine() throws Exception {
        // As the English level-2 list sends it when native pages are on (from 49).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KaotiDetailActivity.class)
                .putExtra("from", 49).putExtra("kpointId", "ekp2").putExtra("kaoti", "书面表达")
                .putExtra("gotoPageIndex", 0).putExtra("sourseTabPage", 41);
        ActivityController<KaotiDetailActivity> controller = Robolectric.buildActivity(KaotiDetailActivity.class, intent).setup();
        NativeCompositionFragment fragment = fragmentOf(controller);
        waitFor(() -> fragment.questionAdapter.getCount() == 2 && fragment.questionAdapter.getCurrentView() != null);
        KaotiDetailRootView page = (KaotiDetailRootView) fragment.questionAdapter.getCurrentView();
        assertTrue(Page3Support.texts(page).contains("查看答案"));

        // "Check answer" marks the question answered and draws it again with its answer.
        View checkAnswer = page.findViewById(R.id.ll_checkanswe);
        checkAnswer.performClick();
        assertEquals(2, fragment.answerMap.get(0).answerStatus);
        assertEquals(View.GONE, checkAnswer.getVisibility());
    }

    @Test
    public void theCompositionScreenLoadsTheNextQuestionsAsItPagesOn() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KaotiDetailActivity.class)
                .putExtra("from", 49).putExtra("kpointId", "kp1").putExtra("kaoti", "集合")
                .putExtra("gotoPageIndex", 0).putExtra("sourseTabPage", 41);
        ActivityController<KaotiDetailActivity> controller = Robolectric.buildActivity(KaotiDetailActivity.class, intent).setup();
        NativeCompositionFragment fragment = fragmentOf(controller);
        waitFor(() -> fragment.questionAdapter.getCount() == 5 && fragment.questionAdapter.getCurrentView() != null);

        // Paging to the last loaded question fetches the rest of the point (6 questions).
        fragment.questionPager.setCurrentItem(4);
        waitFor(() -> fragment.questionAdapter.getCount() == 6);
        assertEquals(6, fragment.answerMap.size());
    }

    @Test
    public void theEnginesColoursAreDrawnAsTheyAre() {
        // An ARGB colour keeps its alpha; a plain RGB one is made opaque.
        assertEquals(0xFF4BACEE, ColorUtil.parseInt(RuntimeEnvironment.getApplication(), 0xFF4BACEE));
        assertEquals(0xFF00FF00, ColorUtil.parseInt(RuntimeEnvironment.getApplication(), 0xFF00));
    }
}
