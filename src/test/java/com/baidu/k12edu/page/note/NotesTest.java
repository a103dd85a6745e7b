package com.baidu.k12edu.page.note;

import static com.baidu.k12edu.Page3Support.waitOnClockFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.k12edu.Page3Support;
import com.baidu.k12edu.R;
import com.baidu.k12edu.asset.PersonalAssetsManager;
import com.baidu.k12edu.page.kaoti.KaotiDetailActivity;
import com.baidu.k12edu.page.note.adapter.NotePreviewAdapter;
import com.baidu.k12edu.page.note.entity.NotePreviewItemEntity;
import com.baidu.k12edu.page.note.entity.noteinfo.NoteInfoEntity;
import com.baidu.k12edu.standin.ApiStandIn;
import com.baidu.sapi2.SapiAccountManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The champions' notes: the catalogue, my notes, buying one to read online, its page gallery. */
@RunWith(RobolectricTestRunner.class)
public class NotesTest {

    private ApiStandIn server;
    private JSONObject user;

    @Before
    public void signIn() throws Exception {
        server = ApiStandIn.start().useAsProxy();
        String uid = SapiAccountManager.getInstance().login(RuntimeEnvironment.getApplication(), "小丽").uid;
        user = JSONObject.parseObject("{\"read\":[\"102\"],\"mail\":{},\"gifts\":[]}");
        server.store("notes").getJSONObject("users").put(uid, user);
    }

    @After
    public void stop() throws Exception {
        // the image loader hands over what it fetched in batches on the main looper: let it finish
        for (int i = 0; i < 5; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        PersonalAssetsManager.getInstance().unregister();
        PersonalAssetsManager.getInstance().clearInstance();
        server.stop();
    }

    /** Clicks the first clickable view holding (or around) the given text. */
    private static void tap(View root, String text) {
        View view = find(root, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void theCatalogueOpensANoteNotYetBoughtAtItsIntroduction() throws Exception {
        // what PersonalFragment and the task center send
        final NewNoteListActivity activity = Robolectric.buildActivity(NewNoteListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewNoteListActivity.class)).setup().get();
        waitOnClockFor(() -> Page3Support.screen(activity).contains("林一"));
        assertTrue(Page3Support.screen(activity).contains("王二"));

        tap(activity.getWindow().getDecorView(), "数学");
        Intent intro = next(activity);
        assertEquals(NoteInfoActivity.class.getName(), intro.getComponent().getClassName());
        assertEquals("101", intro.getStringExtra("note_nid"));
    }

    @Test
    public void myNotesOpenInTheReader() throws Exception {
        final NewMyNoteListActivity activity = Robolectric.buildActivity(NewMyNoteListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewMyNoteListActivity.class)).setup().get();
        waitOnClockFor(() -> find(activity.getWindow().getDecorView(), "物理") != null);

        tap(activity.getWindow().getDecorView(), "物理");
        Intent reader = next(activity);
        assertEquals(KaotiDetailActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("102", reader.getStringExtra("nid"));
        assertEquals(2, reader.getIntExtra("note_type", 0));
    }

    @Test
    public void aNoteBoughtForOnlineReadingOpensInTheReader() throws Exception {
        PersonalAssetsManager.getInstance().clearInstance();
        final PersonalAssetsManager assets = PersonalAssetsManager.getInstance();
        assets.loadAssets();
        assets.sync(false);
        waitOnClockFor(() -> assets.getAssets().assets.totalWealth == 100);

        // no page previews to fetch (the image loader's queue is shared with the tests that follow)
        server.store("notes").getJSONObject("notes").getJSONObject("101").put("pages", new JSONArray());
        // what the catalogue sends
        final NoteInfoActivity activity = Robolectric.buildActivity(NoteInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NoteInfoActivity.class)
                        .putExtra("note_nid", "101").putExtra("note_type", 1)).setup().get();
        waitOnClockFor(() -> Page3Support.screen(activity).contains("林一数学笔记"));

        activity.findViewById(R.id.ll_noteinfo_startRead).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        pay.findViewById(R.id.tv_dialog_ok_btn).performClick();
        waitOnClockFor(activity::isFinishing);
        Intent reader = next(activity);
        assertEquals(KaotiDetailActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("101", reader.getStringExtra("nid"));
        assertTrue(user.getJSONArray("read").contains("101"));
    }

    @Test
    public void theEmailButtonOfANoteThatFailedToLoadOpensNoDialog() throws Exception {
        // a note the server lacks: the introduction shows its error view
        final NoteInfoActivity activity = Robolectric.buildActivity(NoteInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NoteInfoActivity.class)
                        .putExtra("note_nid", "999").putExtra("note_type", 1)).setup().get();
        waitOnClockFor(() -> activity.findViewById(R.id.rl_error).getVisibility() == View.VISIBLE);

        activity.findViewById(R.id.ll_noteinfo_sendEmail).performClick();
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void theGalleryCountsThePages() {
        ArrayList<NotePreviewItemEntity> pages = new ArrayList<NotePreviewItemEntity>();
        for (int i = 0; i < 2; i++) {
            NotePreviewItemEntity page = new NotePreviewItemEntity();
            // not fetched: the image loader's queue is shared with the tests that follow
            page.mImageUrl = "file:///none/note101_" + (i + 1) + ".png";
            pages.add(page);
        }
        // what a page of the introduction's preview strip sends
        NotePreviewActivity activity = Robolectric.buildActivity(NotePreviewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NotePreviewActivity.class)
                        .putExtra("PagesEntityList", pages)).setup().get();
        assertEquals("1/2", ((TextView) activity.findViewById(R.id.tv_privew_note_loading_progress)).getText().toString());
    }

    @Test
    public void theGalleryOpensOnTheTappedPage() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NotePreviewAdapter strip = new NotePreviewAdapter(host);
        // outside the download window: the image loader's queue is shared with the tests that follow
        strip.startIndex = strip.endIndex = 5;
        List<NoteInfoEntity.DataEntity.RetEntity.PagesEntity> pages = new ArrayList<NoteInfoEntity.DataEntity.RetEntity.PagesEntity>();
        for (int i = 0; i < 2; i++) {
            NoteInfoEntity.DataEntity.RetEntity.PagesEntity page = new NoteInfoEntity.DataEntity.RetEntity.PagesEntity();
            page.mUrl = "file:///none/note101_" + (i + 1) + ".png";
            pages.add(page);
        }
        strip.setData(pages);
        RecyclerView.ViewHolder second = strip.createViewHolder(new FrameLayout(host), 0);
        strip.bindViewHolder(second, 1);
        second.itemView.performClick();

        NotePreviewActivity activity = Robolectric.buildActivity(NotePreviewActivity.class, next(host)).setup().get();
        assertEquals("2/2", ((TextView) activity.findViewById(R.id.tv_privew_note_loading_progress)).getText().toString());
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.gl_viewpager)).getCurrentItem());
    }
}
