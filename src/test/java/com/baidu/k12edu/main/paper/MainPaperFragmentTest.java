package com.baidu.k12edu.main.paper;

import static com.baidu.k12edu.Page3Support.texts;
import static com.baidu.k12edu.Page3Support.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.baidu.k12edu.Page3Support;
import com.baidu.k12edu.R;
import com.baidu.k12edu.main.MainActivity;
import com.baidu.k12edu.page.gufen.GufenActivity;
import com.baidu.k12edu.page.kaoti.KaotiDetailActivity;
import com.baidu.k12edu.page.paper.historyexam.HistoryExamsActivity;
import com.baidu.k12edu.page.paper.schoolpaper.EliteSchoolPaperDetailActivity;
import com.baidu.k12edu.settings.StorageFactory;
import com.baidu.k12edu.standin.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainPaperFragmentTest {

    private ApiStandIn api;
    private ActivityController<MainActivity> host;
    private MainPaperFragment tab;

    @Before
    public void start() throws Exception {
        api = ApiStandIn.start().useAsProxy();
        StorageFactory.getStorage().putInt("cur_province", ProvinceType.BEIJING.getId());
        // The main screen builds the paper tab as its page 1; the user picks it in the bottom bar.
        host = Robolectric.buildActivity(MainActivity.class).setup();
        host.get().findViewById(R.id.rb_tab_examination_pager).performClick();
        waitFor(() -> (tab = paperTab(host.get())) != null && tab.getView() != null);
    }

    private static MainPaperFragment paperTab(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MainPaperFragment) {
                return (MainPaperFragment) fragment;
            }
        }
        return null;
    }

    @After
    public void stop() {
        System.clearProperty("bdlocation.province");
        host.destroy();
        api.stop();
    }

    /** The texts of every row of the page's list (the list lays out only what fits the screen). */
    private String page(int index) {
        View view = tab.fragments.get(index).getView();
        ListView list = view == null ? null : Page3Support.find(view, ListView.class);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            rows.append(texts(list.getAdapter().getView(i, null, list))).append('|');
        }
        return rows.toString();
    }

    /** Taps the row part that shows text on the page, as a user does; returns the screen it opens. */
    private Intent tap(int index, String text) {
        return tap(index, text, false);
    }

    /** The same, in the last row that shows text when last is set. */
    private Intent tap(int index, String text, boolean last) {
        while (shadowOf(tab.getActivity()).getNextStartedActivity() != null) {
            // what was started before
        }
        ListView list = Page3Support.find(tab.fragments.get(index).getView(), ListView.class);
        for (int n = 0; n < list.getAdapter().getCount(); n++) {
            int i = last ? list.getAdapter().getCount() - 1 - n : n;
            View row = list.getAdapter().getView(i, null, list);
            View view = withText(row, text);
            while (view != null && view != row && !view.hasOnClickListeners()) {
                view = (View) view.getParent();
            }
            if (view != null && view.hasOnClickListeners()) {
                view.performClick();
            } else if (view != null) {
                list.performItemClick(row, i, i);
            } else {
                continue;
            }
            return shadowOf(tab.getActivity()).getNextStartedActivity();
        }
        throw new AssertionError(text + " not shown");
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void theThreePagesShowThePapersOfTheChosenProvince() throws Exception {
        waitFor(() -> page(0).contains("2016年北京卷数学（理）真题"));

        tab.findView(R.id.ll_area).performClick();
        ((RadioButton) popup().findViewById(R.id.rb_shanghai)).setChecked(true);
        waitFor(() -> page(0).contains("2016年上海卷数学（理）真题"));
        assertEquals("上海", ((TextView) tab.findView(R.id.tv_area)).getText().toString());
        assertEquals(ProvinceType.SHANGHAI.getId(), StorageFactory.getStorage().getInt("cur_province", 0));

        tab.contentPager.setCurrentItem(1);
        waitFor(() -> page(1).contains("上海中学"));
        tab.contentPager.setCurrentItem(2);
        waitFor(() -> page(2).contains("理数|1套"));
    }

    @Test
    public void aSchoolListLoadedAfterAFailedOneHidesTheRetryView() throws Exception {
        // The first load (Beijing) fails; the next, for another province, answers the seed's schools.
        api.on(ApiStandIn.API_HOST, "/k12/volumes/getschool", request -> String.valueOf(ProvinceType.BEIJING.getId())
                .equals(request.param("province_id")) ? "" : ApiStandIn.ok(api.store("main").getJSONObject("getschool")
                .get(request.param("province_id"))));
        tab.contentPager.setCurrentItem(1);
        View retry = tab.fragments.get(1).getView().findViewById(R.id.rl_empty_view);
        waitFor(() -> retry.getVisibility() == View.VISIBLE);

        tab.findView(R.id.ll_area).performClick();
        ((RadioButton) popup().findViewById(R.id.rb_shanghai)).setChecked(true);
        waitFor(() -> page(1).contains("上海中学"));
        assertEquals(View.GONE, retry.getVisibility());
    }

    @Test
    public void thePickerOffersTheLocatedProvince() throws Exception {
        System.setProperty("bdlocation.province", "上海市");
        waitFor(() -> page(0).contains("2016年北京卷数学（理）真题"));
        tab.findView(R.id.ll_area).performClick();
        waitFor(() -> "上海".equals(tab.locationRadio.getText().toString()));

        tab.locationRadio.performClick();
        assertEquals("上海", ((TextView) tab.findView(R.id.tv_area)).getText().toString());
        waitFor(() -> page(0).contains("2016年上海卷数学（理）真题"));
    }

    @Test
    public void aFixWithoutProvinceOffersTheLastLocatedOne() throws Exception {
        StorageFactory.getStorage().putString("user_location", "天津");
        waitFor(() -> page(0).contains("2016年北京卷数学（理）真题"));
        tab.findView(R.id.ll_area).performClick();
        waitFor(() -> "天津".equals(tab.locationRadio.getText().toString()));
        assertEquals(ProvinceType.TIANJIN, tab.locatedProvince);
    }

    @Test
    public void locatedNamesBecomeProvinceNames() {
        assertEquals("上海", tab.normalizeProvinceName("上海市"));
        assertEquals("山东", tab.normalizeProvinceName("山东省"));
        assertEquals("内蒙古", tab.normalizeProvinceName("内蒙古自治区"));
        assertEquals("新疆", tab.normalizeProvinceName("新疆维吾尔自治区"));
        assertEquals(null, tab.normalizeProvinceName(""));
    }

    @Test
    public void tappingAPaperOpensItsScreen() throws Exception {
        waitFor(() -> page(0).contains("2016年北京卷数学（理）真题"));
        // Back on the screen after the first load, the page fetches the gufen count (one digit a
        // view) and opens its entry.
        host.pause().resume();
        waitFor(() -> page(0).contains("1|0|2|4"));
        assertEquals(GufenActivity.class.getName(), tap(0, "开始估分").getComponent().getClassName());
        Intent paper = tap(0, "数学易错题精选");
        assertEquals(KaotiDetailActivity.class.getName(), paper.getComponent().getClassName());
        assertEquals("p104", paper.getStringExtra("paper_id"));

        tab.contentPager.setCurrentItem(1);
        waitFor(() -> page(1).contains("北京四中"));
        Intent school = tap(1, "北京四中");
        assertEquals(EliteSchoolPaperDetailActivity.class.getName(), school.getComponent().getClassName());
        assertEquals("s1", school.getStringExtra("school_id"));

        tab.contentPager.setCurrentItem(2);
        waitFor(() -> page(2).contains("理数"));
        Intent exams = tap(2, "理数");
        assertEquals(HistoryExamsActivity.class.getName(), exams.getComponent().getClassName());
        assertEquals("1", exams.getStringExtra("exam_id"));
        assertEquals(ProvinceType.BEIJING.getId(), exams.getIntExtra("province_id", 0));
    }

    /** The screen that the intent opens, once it shows the text. */
    private static Activity open(Intent intent, String text) throws Exception {
        Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        waitFor(() -> texts(screen.getWindow().getDecorView()).contains(text));
        return screen;
    }

    @Test
    public void theCourseEntriesOpenTheirPapers() throws Exception {
        waitFor(() -> page(0).contains("理数"));
        // 近几年试卷: the course's exclusive papers, by national paper
        open(tap(0, "理数", true), "2017年全国卷I数学（理）独家预测");
        // 历年真题: the course's past real papers of the province
        Activity zhenti = open(tap(0, "英语"), "2016年北京卷英语真题");
        ListView list = Page3Support.find(zhenti.getWindow().getDecorView(), ListView.class);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent paper = shadowOf(zhenti).getNextStartedActivity();
        assertEquals("p107", paper.getStringExtra("paper_id"));
        assertEquals("英语", paper.getStringExtra("course"));
    }

    @Test
    public void aPredictedPaperShowsItsCoverRanks() throws Exception {
        waitFor(() -> page(0).contains("2017年全国卷I数学（理）独家预测"));
        Activity cover = open(tap(0, "2017年全国卷I数学（理）独家预测"), "小明");
        String shown = texts(cover.getWindow().getDecorView());
        assertTrue(shown, shown.contains("班级排名：12") && shown.contains("全国排名：356"));
    }


    @Test
    public void aHistoryEntryListsItsPapersUnderItsType() throws Exception {
        tab.contentPager.setCurrentItem(2);
        waitFor(() -> page(2).contains("理数"));
        Activity exams = open(tap(2, "理数", true), "数学易错题精选");
        assertTrue(texts(exams.getWindow().getDecorView()).contains("理数易错试卷"));
    }
}
