package com.baidu.k12edu.page.kaoti;

import static com.baidu.k12edu.Page3Support.waitOnClockFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.k12edu.R;
import com.baidu.k12edu.asset.PersonalAssetsManager;
import com.baidu.k12edu.page.note.shop.SubmitActivity;
import com.baidu.k12edu.standin.ApiStandIn;
import com.baidu.sapi2.SapiAccountManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;


/**
 * The champion-note reader (from 12), opened as NoteInfoActivity opens a bought note: its pages
 * and catalog from the API stand-in, the page reached kept for the next reading, and the e-mail
 * copy bought with the user's wealth.
 */
@RunWith(RobolectricTestRunner.class)
public class NoteDetailFragmentTest {

    private ApiStandIn api;
    private String uid;

    @Before
    public void start() throws Exception {
        api = ApiStandIn.start().useAsProxy();
        uid = SapiAccountManager.getInstance().login(RuntimeEnvironment.getApplication(), "小丽").uid;
    }

    @After
    public void stop() throws Exception {
        api.stop();
        java.lang.reflect.Field instance = com.baidu.k12edu.base.image.ImageLoadHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static ActivityController<KaotiDetailActivity> open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KaotiDetailActivity.class);
        intent.putExtra("zhuangyuan_dlg_name", "北京 理科 林一");
        intent.putExtra("from", 12);
        intent.putExtra("nid", "101");
        intent.putExtra("zhuangyuan_name", "林一");
        intent.putExtra("zhuangyuan_course", "数学");
        intent.putExtra("sourseTabPage", 44);
        intent.putExtra("note_type", 1);
        return Robolectric.buildActivity(KaotiDetailActivity.class, intent).setup();
    }

    @Test
    public void showsTheNotesPagesAndReopensAtThePageReached() throws Exception {
        ActivityController<KaotiDetailActivity> first = open();
        final NoteDetailFragment reader = (NoteDetailFragment)
                first.get().getSupportFragmentManager().findFragmentByTag("currentFragment");
        waitOnClockFor(() -> reader.hasData && reader.pagerAdapter.getCount() > 0);
        assertEquals("林一 数学笔记", ((TextView) first.get().findViewById(R.id.tv_title)).getText().toString());
        // Two catalogs of 2 and 1 pages, and the end page.
        assertEquals(4, reader.pagerAdapter.getCount());
        assertEquals("1/4", ((TextView) first.get().findViewById(R.id.tv_progress)).getText().toString());

        reader.nextPage();
        reader.nextPage();
        assertEquals(2, reader.galleryPager.getCurrentItem());
        first.get().onBackPressed();
        assertTrue(first.get().isFinishing());

        ActivityController<KaotiDetailActivity> again = open();
        final NoteDetailFragment reopened = (NoteDetailFragment)
                again.get().getSupportFragmentManager().findFragmentByTag("currentFragment");
        waitOnClockFor(() -> reopened.hasData && reopened.galleryPager.getCurrentItem() == 2);
        assertEquals("3/4", ((TextView) again.get().findViewById(R.id.tv_progress)).getText().toString());
    }

    @Test
    public void exchangesTheNoteForItsEmailCopyWithTheUsersWealth() throws Exception {
        // The wealth the reader checks the price against (100 at first, the note costs 50).
        PersonalAssetsManager.getInstance().clearInstance();
        final PersonalAssetsManager assets = PersonalAssetsManager.getInstance();
        assets.loadAssets();
        assets.sync(false);
        waitOnClockFor(() -> assets.getAssets().assets.totalWealth == 100);

        ActivityController<KaotiDetailActivity> reader = open();
        final NoteDetailFragment fragment = (NoteDetailFragment)
                reader.get().getSupportFragmentManager().findFragmentByTag("currentFragment");
        waitOnClockFor(() -> fragment.hasData);
        reader.get().findViewById(R.id.ll_noteinfo_email).performClick();
        fragment.exchangeDialog.findViewById(R.id.tv_dialog_ok_btn).performClick();

        // Paid: the e-mail form opens for the note.
        waitOnClockFor(() -> shadowOf(reader.get()).peekNextStartedActivity() != null);
        Intent submit = shadowOf(reader.get()).getNextStartedActivity();
        assertEquals(SubmitActivity.class.getName(), submit.getComponent().getClassName());
        assertEquals("101", submit.getStringExtra("productId"));
        JSONObject notes = api.store("notes");
        synchronized (notes) {
            assertTrue(notes.getJSONObject("users").getJSONObject(uid).getJSONObject("mail").getJSONObject("101").getBooleanValue("paid"));
        }
        assets.unregister();
        assets.clearInstance();
    }
}
