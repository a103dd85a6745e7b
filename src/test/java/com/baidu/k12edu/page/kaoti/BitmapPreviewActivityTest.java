package com.baidu.k12edu.page.kaoti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.baidu.k12edu.R;
import com.baidu.k12edu.base.image.ImageLoadHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The wrong-question picture preview, opened as NewCuotiDetailBaseFragment opens it from the page's
 * err_pic alert.
 */
@RunWith(RobolectricTestRunner.class)
public class BitmapPreviewActivityTest {

    /** The pictures load through the process-wide ImageLoadHelper, whose queue is bound to this test's main looper: drop it. */
    @After
    public void dropImageLoader() throws Exception {
        java.lang.reflect.Field instance = ImageLoadHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void showsThePictureTappedAndPagesThroughTheOthers() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BitmapPreviewActivity.class);
        intent.putExtra("err_pic", "[{\"big\":\"http://api.example/k12/static/p1.png\"},"
                + "{\"big\":\"http://api.example/k12/static/p2.png\"}]");
        intent.putExtra("indexPic", 1);
        ActivityController<BitmapPreviewActivity> controller =
                Robolectric.buildActivity(BitmapPreviewActivity.class, intent).setup();
        BitmapPreviewActivity activity = controller.get();
        TextView pageNum = (TextView) activity.findViewById(R.id.tv_bitmapPre_pageNum);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.gl_bitmapPre_viewpager);
        assertEquals("2/2", pageNum.getText().toString());
        assertEquals(1, pager.getCurrentItem());

        pager.setCurrentItem(0);
        assertEquals("1/2", pageNum.getText().toString());
    }

    @Test
    public void closesWithoutPictures() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BitmapPreviewActivity.class);
        intent.putExtra("err_pic", "[]");
        BitmapPreviewActivity activity = Robolectric.buildActivity(BitmapPreviewActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
    }
}
