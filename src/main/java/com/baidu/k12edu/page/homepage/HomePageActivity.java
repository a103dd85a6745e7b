/*
 * Shows a zhuangyuan's page: profile header, focus toggle, the most-favourited note with its
 * exchange button, and a grid of all notes. initViews wires the views and calls loadPageData,
 * which takes the uid from the launching intent and has HomePageManager load it with a
 * HomePageLoadCallback holding this activity. bindData fills every view from pageData, or shows
 * the error view when the profile or notes are missing. Opening a note or the exchange dialog
 * sends signed-out users to LoginActivity instead. The activity is on the default EventBus from
 * onCreate to onDestroy and posts a FocusEvent whenever the focus state is recomputed.
 */
package com.baidu.k12edu.page.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.commonx.util.DensityUtil;
import com.baidu.k12edu.R;
import com.baidu.k12edu.asset.PersonalAssetsManager;
import com.baidu.k12edu.base.EducationActivity;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.base.image.ImageLoadHelper;
import com.baidu.k12edu.base.image.processor.RoundProcessor;
import com.baidu.k12edu.event.AccountEvent;
import com.baidu.k12edu.event.FocusEvent;
import com.baidu.k12edu.event.NoteUpdateEvent;
import com.baidu.k12edu.page.homepage.manager.HomePageManager;
import com.baidu.k12edu.page.kaoti.KaotiDetailActivity;
import com.baidu.k12edu.page.kaoti.note.widget.ExchangeDialog;
import com.baidu.k12edu.page.note.adapter.NoteGridAdapter;
import com.baidu.k12edu.page.note.model.NoteItem;
import com.baidu.k12edu.page.note.model.ZhuangyuanNoteData;
import com.baidu.k12edu.pref.PrefHelper;
import com.baidu.k12edu.widget.NoScrollGridView;
import com.baidu.mobstat.StatService;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.activity.LoginActivity;

import de.greenrobot.event.EventBus;

public class HomePageActivity extends EducationActivity implements View.OnClickListener {
    /**
     * Intent extra key for the uid whose page is shown; loadPageData reads it on every load, so a
     * missing value always ends in the error view.
     */
    public static final String ZHUANGYUAN_UID = "zhuangyuan_uid";

    private HomePageManager dataManager = new HomePageManager();
    /**
     * Loaded page content, never assigned in this class; every method here that reads it checks it
     * for null first.
     */
    ZhuangyuanNoteData pageData;

    private View loadingView;
    private View errorView;
    private View headerView;
    private ImageView portraitView;
    private TextView nameText;
    private TextView infoText;
    private TextView oldSchoolText;
    private TextView schoolText;

    private View noteItemBg;
    private TextView noteItemTitleText;
    private TextView favCountText;
    private TextView noteTitleText;
    private TextView noteDetailText;
    private TextView exchangeText;
    private TextView wealthText;
    private TextView gridInfoText;

    private TextView focusText;
    /**
     * Mirror of whether the uid is in the focus store; only updateFocusState sets it, and the
     * click handler reads it to choose between add and remove.
     */
    private boolean isFocused = false;
    /**
     * Time of the last accepted focus click; starting at 0 means the first click always clears the
     * 500 ms gap.
     */
    private long lastClickTime = 0L;

    private NoteGridAdapter noteAdapter;
    private NoScrollGridView noteGridView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_page;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registers the onEventMainThread handlers below; the matching unregister in onDestroy
        // stops the bus from holding on to a finished activity.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    public void onEventMainThread(NoteUpdateEvent event) {
        // Stores the event's uidNid value under the note-list key before the grid is redrawn;
        // MyNoteActivity writes the same key through StorageFactory instead.
        PrefHelper.getInstance().putString("notelist_uid_nid", event.uidNid);
        noteAdapter.refresh();
    }

    public void onEventMainThread(AccountEvent event) {
        // Any account event, whatever its code, reloads the whole page;
        // MyNoteActivity.logoutAndLogin posts one.
        loadPageData();
    }

    @Override
    protected void initViews() {
        loadingView = findViewById(R.id.rl_loading);
        errorView = findViewById(R.id.rl_error);
        errorView.setOnClickListener(this);

        headerView = findViewById(R.id.ll_home_page_header);

        View backButton = findViewById(R.id.iv_back_btn);
        backButton.setOnClickListener(this);

        portraitView = (ImageView) findViewById(R.id.iv_zhuangyuan_portrait);
        nameText = (TextView) findViewById(R.id.tv_zhuangyuan_name);
        infoText = (TextView) findViewById(R.id.tv_zhuangyuan_info);
        oldSchoolText = (TextView) findViewById(R.id.tv_zhuangyuan_old_school);
        schoolText = (TextView) findViewById(R.id.tv_zhuangyuan_school);

        noteItemBg = findViewById(R.id.rl_noteitem_bg);
        focusText = (TextView) findViewById(R.id.tv_zhuangyuan_focus);
        focusText.setOnClickListener(this);

        View exchangePanel = findViewById(R.id.rl_noteItem_exchange);
        // The exchange panel starts hidden, and nothing in this class shows it again.
        exchangePanel.setVisibility(View.GONE);

        noteItemTitleText = (TextView) findViewById(R.id.tv_noteItem_title);
        favCountText = (TextView) findViewById(R.id.tv_noteItem_favCount);
        noteTitleText = (TextView) findViewById(R.id.tv_note_title);
        noteDetailText = (TextView) findViewById(R.id.tv_note_detail);

        exchangeText = (TextView) findViewById(R.id.tv_note_exchange);
        wealthText = (TextView) findViewById(R.id.tv_note_wealth);
        gridInfoText = (TextView) findViewById(R.id.tv_note_grid_info);

        noteGridView = (NoScrollGridView) findViewById(R.id.nsgv_note_grid);
        noteAdapter = new NoteGridAdapter();
        // The adapter starts empty; bindData fills it with setNotes and sets it on the grid again.
        noteGridView.setAdapter(noteAdapter);

        // Loading starts only after every view is found, because the load path touches loadingView
        // and errorView.
        loadPageData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_btn:
                finish();
                break;

            case R.id.tv_zhuangyuan_focus:
                // ignore clicks within 500 ms of the previous one
                long now = System.currentTimeMillis();
                // The gap is measured from the last accepted click, not the last click: accepted
                // at t, ignored at t+300, accepted at t+600.
                if (now - lastClickTime > 500L) {
                    lastClickTime = now;

                    // Same guard as updateFocusState: without both a uid and a name, no focus
                    // change is made and the button stays as it is.
                    if (pageData != null && pageData.zhuangyuan != null
                            && !TextUtils.isEmpty(pageData.zhuangyuan.uid) && !TextUtils.isEmpty(pageData.zhuangyuan.name)) {
                        // isFocused holds the result of the last query, so this flips the stored
                        // state: add when not focused, remove when focused.
                        if (!isFocused) {
                            HomePageManager.addFocus(pageData.zhuangyuan.uid, pageData.zhuangyuan.name);
                            StatService.onEvent(this, "focusClickNum", "关注点击数量");
                        } else {
                            HomePageManager.removeFocus(pageData.zhuangyuan.uid, pageData.zhuangyuan.name);
                            StatService.onEvent(this, "unfocusClickNum", "取消关注点击数量");
                        }
                        // Re-queries the store instead of negating isFocused, so the label, the
                        // colour and the posted FocusEvent match what HomePageManager now holds.
                        updateFocusState();
                    }
                }
                break;

            case R.id.rl_error:
                // Tapping the error view retries the same load with the intent's uid.
                loadPageData();
                break;
        }
    }

    /**
     * With no uid in the intent, only the error view is shown and no request is made; otherwise
     * the error view is hidden and the loading view shown before the manager gets the callback.
     */
    private void loadPageData(){
        String zhuangyuanUid = getIntent().getStringExtra(ZHUANGYUAN_UID);
        if (TextUtils.isEmpty(zhuangyuanUid)) {
            showError();
        } else {
            hideError();
            showLoading();

            dataManager.loadHomePage(zhuangyuanUid, new HomePageLoadCallback(this));
        }
    }

    /**
     * A null page, a null profile, or a null or empty note list shows the error view and leaves
     * the rest of the page untouched.
     */
    final void bindData(){
        if (pageData == null || pageData.zhuangyuan == null
                || pageData.noteList == null || pageData.noteList.size() == 0) {
            showError();
        } else {
            // Each bind gives the adapter a fresh NoteGridItemClickListener tied to this activity.
            noteAdapter.setNotes(pageData.noteList, new NoteGridItemClickListener(this));
            noteGridView.setAdapter(noteAdapter);

            // The header uses one of exactly two drawables: one for the school literal compared
            // here, the other for every other school, null included.
            if ("北京大学".equals(pageData.zhuangyuan.school)) {
                headerView.setBackgroundResource(R.drawable.bg_home_page_header_beida);
            } else {
                headerView.setBackgroundResource(R.drawable.bg_home_page_header_qinghua);
            }

            View noteTitle = findViewById(R.id.tv_note_popular);
            View noteListLayout = findViewById(R.id.ll_note_popular);
            View line = findViewById(R.id.v_line);
            View space = findViewById(R.id.v_space);
            // The popular-notes block, with its divider and spacer, shows only for more than three
            // notes: 3 notes hide it, 4 show it.
            if (pageData.noteList.size() <= 3) {
                noteTitle.setVisibility(View.GONE);
                noteListLayout.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                space.setVisibility(View.GONE);
            } else {
                noteTitle.setVisibility(View.VISIBLE);
                noteListLayout.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
                space.setVisibility(View.VISIBLE);
            }

            // 70 dp converted to pixels for the current density gives the square decode size of
            // the round portrait; the same default avatar is passed for both fallback drawables.
            int side = DensityUtil.dipToPx(EducationApplication.getInstance(), 70.0F);
            ImageLoadHelper.getInstance().loadImage(pageData.zhuangyuan.avatarUrl, portraitView, new RoundProcessor(), side, side,
                    R.drawable.ic_default_user_avator_large, R.drawable.ic_default_user_avator_large);
            nameText.setText(pageData.zhuangyuan.name);
            // Year, region and a fixed suffix are joined with no separator between them.
            infoText.setText(pageData.zhuangyuan.year + pageData.zhuangyuan.region + "状元");
            oldSchoolText.setText(pageData.zhuangyuan.oldSchool);
            schoolText.setText(pageData.zhuangyuan.school + pageData.zhuangyuan.major);
            // This also posts a FocusEvent, so every successful bind announces the current focus
            // state.
            updateFocusState();

            // the note with the highest favourite count; the earliest one wins ties
            NoteItem favNote = pageData.noteList.get(0);
            // The search starts from element 0 and replaces it only on a strictly larger count:
            // for counts 3, 7, 7 the second note is chosen.
            for (NoteItem note : pageData.noteList) {
                if (Integer.valueOf(note.favCount) > Integer.valueOf(favNote.favCount)) {
                    favNote = note;
                }
            }
            // Every field of the featured card, from subject icon to wealth, comes from favNote.
            noteItemBg.setBackgroundResource(getSubjectIcon(favNote.course));
            noteItemTitleText.setText(favNote.course);
            favCountText.setText(getString(R.string.home_page_fav, favNote.favCount));
            noteTitleText.setText(getString(R.string.home_page_note_title, favNote.course));
            noteDetailText.setText(favNote.detail);
            bindExchangeButton(favNote);
            wealthText.setText(getString(R.string.home_page_wealth, favNote.wealth));

            // The count covers all notes, the featured one included.
            gridInfoText.setText(getString(R.string.home_page_note_info, pageData.noteList.size()));
        }
    }

    /**
     * The exchanged flag picks both the button label and which listener pair handles the button
     * and the cover; each bind replaces the previous listeners.
     */
    private void bindExchangeButton(final NoteItem note){
        if (note.exchanged) {
            exchangeText.setText(R.string.home_page_has_exchange);
            exchangeText.setOnClickListener(new ExchangedButtonClickListener(this, note));
            findViewById(R.id.ll_noteCover_popular).setOnClickListener(new ExchangedCoverClickListener(this, note));
        } else {
            exchangeText.setText(R.string.home_page_exchange);
            exchangeText.setOnClickListener(new ExchangeButtonClickListener(this, note));
            findViewById(R.id.ll_noteCover_popular).setOnClickListener(new UnexchangedCoverClickListener(this, note));
        }
    }

    /**
     * Does nothing unless the note, page and profile all exist; a signed-out user gets the login
     * screen, and this method does not open the note afterwards.
     */
    final void openNoteDetail(NoteItem note){
        if (note != null && pageData != null && pageData.zhuangyuan != null) {
            if (!isLoggedIn()) {
                goToLogin();
            } else {
                Intent noteIntent = new Intent(this, KaotiDetailActivity.class);
                // The note is passed as its JSON string, and the dialog label is formatted from
                // year, region and name; the extras are the same keys MyNoteActivity sends, except
                // that from is 12 here and 11 there.
                noteIntent.putExtra("note_entity", note.toJson().toString());
                noteIntent.putExtra("zhuangyuan_dlg_name", getString(R.string.shop_exchange_note_body,
                        pageData.zhuangyuan.year, pageData.zhuangyuan.region, pageData.zhuangyuan.name));
                noteIntent.putExtra("from", 12);
                noteIntent.putExtra("nid", note.nid);
                noteIntent.putExtra("zhuangyuan_name", pageData.zhuangyuan.name);
                noteIntent.putExtra("zhuangyuan_course", note.course);
                noteIntent.putExtra("sourseTabPage", 44);

                startActivity(noteIntent);
            }
        }
    }

    /**
     * Same login gate as openNoteDetail; the note list must also be non-null, although only the
     * tapped note is used.
     */
    final void showExchangeDialog(final NoteItem note){
        if (note != null && pageData != null && pageData.zhuangyuan != null && pageData.noteList != null) {
            if (!isLoggedIn()) {
                goToLogin();
            } else {
                final ExchangeDialog dialog = new ExchangeDialog(this);
                String title = note.course + "笔记(电子版)";
                String body = getString(R.string.shop_exchange_note_body, pageData.zhuangyuan.year, pageData.zhuangyuan.region, pageData.zhuangyuan.name);
                // Integer.parseInt on the wealth string throws NumberFormatException for anything
                // that is not an integer; the user's total wealth is read from
                // PersonalAssetsManager when the dialog opens.
                dialog.setTitle(title).setBody(body).setCost(Integer.parseInt(note.wealth),
                        PersonalAssetsManager.getInstance().getAssets().assets.totalWealth, ExchangeDialog.ONLINE_READ, false);
                dialog.setConfirmListener(new ExchangeConfirmListener(this, dialog, note));
                dialog.show();
            }
        }
    }

    /**
     * A null result from queryFocus means not focused (focus label, colour ff4eadee); anything
     * else means focused (has-focus label, colour ff828386).
     */
    private void updateFocusState(){
        if (pageData != null && pageData.zhuangyuan != null
                && !TextUtils.isEmpty(pageData.zhuangyuan.uid) && !TextUtils.isEmpty(pageData.zhuangyuan.name)) {
            if (HomePageManager.queryFocus(pageData.zhuangyuan.uid, pageData.zhuangyuan.name) == null) {
                focusText.setText(R.string.home_page_focus);
                focusText.setTextColor(getResources().getColor(R.color.color_ff4eadee));
                isFocused = false;
            } else {
                focusText.setText(R.string.home_page_has_focus);
                focusText.setTextColor(getResources().getColor(R.color.color_ff828386));
                isFocused = true;
            }

            // Posted on every call that passes the guard, even when the state did not change, and
            // carries this class, the uid and the new flag.
            EventBus.getDefault().post(new FocusEvent(this.getClass(), pageData.zhuangyuan.uid, isFocused));
        }
    }

    /**
     * Rebinds from the pageData already held, without fetching again.
     */
    final void reload(){
        bindData();
    }

    /**
     * Unknown subjects and null fall back to the chinese icon; only the 数学 entry matches by
     * contains, while every other subject must be equal.
     */
    private int getSubjectIcon(String subject){
        int iconId = R.drawable.ic_note_item_chinese;
        if ("语文".equals(subject)) {
            iconId = R.drawable.ic_note_item_chinese;
        } else if (subject != null && subject.contains("数学")) {
            iconId = R.drawable.ic_note_item_shuxue;
        } else if ("英语".equals(subject)) {
            iconId = R.drawable.ic_note_item_english;
        } else if ("物理".equals(subject)) {
            iconId = R.drawable.ic_note_item_wuli;
        } else if ("化学".equals(subject)) {
            iconId = R.drawable.ic_note_item_huaxue;
        } else if ("生物".equals(subject)) {
            iconId = R.drawable.ic_note_item_shengwu;
        } else if ("历史".equals(subject)) {
            iconId = R.drawable.ic_note_item_history;
        } else if ("政治".equals(subject)) {
            iconId = R.drawable.ic_note_item_zhengzhi;
        } else if ("地理".equals(subject)) {
            iconId = R.drawable.ic_note_item_dili;
        }
        return iconId;
    }

    private boolean isLoggedIn(){
        // Login state is read from SapiAccountManager on each call and never cached here.
        return SapiAccountManager.getInstance().isLogin();
    }

    private void goToLogin(){
        // Only starts the login screen; no result is awaited, so the action that led here is not
        // resumed.
        Intent loginIntent = new Intent(this, LoginActivity.class);
        startActivity(loginIntent);
    }

    private void showLoading(){
        loadingView.setVisibility(View.VISIBLE);
    }

    final void hideLoading(){
        loadingView.setVisibility(View.GONE);
    }

    final void showError(){
        errorView.setVisibility(View.VISIBLE);
    }

    private void hideError(){
        errorView.setVisibility(View.GONE);
    }
}
