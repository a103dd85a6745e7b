package com.baidu.k12edu.page.library;

import static com.baidu.k12edu.Page3Support.screen;
import static com.baidu.k12edu.Page3Support.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.baidu.k12edu.R;
import com.baidu.k12edu.main.paper.ProvinceType;
import com.baidu.k12edu.settings.StorageFactory;
import com.baidu.k12edu.standin.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The question library, opened as the exam tab's 题库 opens it, shows the lists of the province kept. */
@RunWith(RobolectricTestRunner.class)
public class LibraryActivityTest {
    private ApiStandIn api;

    @Before
    public void start() throws Exception {
        api = ApiStandIn.start().useAsProxy();
    }

    @After
    public void stop() {
        api.stop();
    }

    private static LibraryActivity open() throws Exception {
        final LibraryActivity activity = Robolectric.buildActivity(LibraryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LibraryActivity.class)).setup().get();
        waitFor(() -> activity.findViewById(R.id.rl_loadingview).getVisibility() != View.VISIBLE);
        return activity;
    }

    @Test
    public void theProvincesListsShowAndAProvinceWithoutListsShowsNone() throws Exception {
        // none kept yet: 北京
        LibraryActivity beijing = open();
        assertTrue(screen(beijing), screen(beijing).contains("|北京|"));
        assertEquals(View.GONE, beijing.findViewById(R.id.rl_empty_view).getVisibility());

        StorageFactory.getStorage().putInt("cur_province", ProvinceType.GUANGDONG.getId());
        LibraryActivity guangdong = open();
        assertFalse(screen(guangdong), screen(guangdong).contains("北京"));
        assertEquals(View.VISIBLE, guangdong.findViewById(R.id.rl_empty_view).getVisibility());
    }
}
