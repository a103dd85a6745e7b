package com.baidu.k12edu.main.point;

import static com.baidu.k12edu.Page3Support.waitFor;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;

import com.baidu.k12edu.R;
import com.baidu.k12edu.main.MainActivity;
import com.baidu.k12edu.settings.PreferenceKeys;
import com.baidu.k12edu.settings.StorageFactory;
import com.baidu.k12edu.standin.ApiStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The textbook tab under the main screen. */
@RunWith(RobolectricTestRunner.class)
public class PointFragmentTest {

    /** The cached banners show in the list's header. */
    @Test
    public void theCachedBannersShowInTheHeader() throws Exception {
        ApiStandIn api = ApiStandIn.start().useAsProxy();
        try {
            StorageFactory.getStorage().putString(PreferenceKeys.BANNER_CACHE, "{\"data\":{\"form_data\":{\"list\":["
                    + "{\"name\":\"a\",\"click_url\":\"http://api.example/a\",\"img_url_720_200\":\"\",\"img_url_540_150\":\"\"},"
                    + "{\"name\":\"b\",\"click_url\":\"http://api.example/b\",\"img_url_720_200\":\"\",\"img_url_540_150\":\"\"}]}}}");
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            final PointFragment tab = new PointFragment();
            main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
            final ListView list = (ListView) tab.getView().findViewById(R.id.lv_point);
            // The banner fragment's view comes after the header's own pager and indicator.
            waitFor(() -> list.findViewById(R.id.fl_point_banner) != null
                    && ((ViewGroup) list.findViewById(R.id.fl_point_banner)).getChildCount() == 3
                    && ((ViewPager) ((ViewGroup) list.findViewById(R.id.fl_point_banner)).getChildAt(2)
                    .findViewById(R.id.vp_banner)).getAdapter() != null);
        } finally {
            api.stop();
        }
    }
}
