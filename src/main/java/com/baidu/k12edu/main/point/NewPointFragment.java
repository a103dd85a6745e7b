/*
 * Shows the user's chosen subjects as a horizontal tab strip above a pager with one child fragment
 * per subject, and keeps the highlighted tab, the visible page, the stored index and each
 * ChannelItem's current flag in step. Subject data is loaded lazily from ChannelStore by
 * ensureSubjectData or handed in through refreshDate. refreshAll then rebuilds tabs and pages from
 * mySubjects, so tab position, page position and list index all refer to the same subject.
 * Selection changes from TextEvents, the subject panel closing and the saved index all end in
 * selectSubjectAt, which also writes personal settings and statistics. EventBus registration in
 * onCreate is paired with unregistration in onDestroy.
 */
package com.baidu.k12edu.main.point;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.commonx.nlog.StatisticsManager;
import com.baidu.commonx.util.ScreenUtils;
import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.base.EducationFragment;
import com.baidu.k12edu.event.TextEvent;
import com.baidu.k12edu.main.MainActivity;
import com.baidu.k12edu.main.point.listener.ParentCanScrollListener;
import com.baidu.k12edu.page.kaoti.newwidget.FixedDurationScroller;
import com.baidu.k12edu.personal.manager.PersonalSettingsManager;
import com.baidu.k12edu.personal.settings.PersonalSettings;
import com.baidu.k12edu.personal.type.ClassifyType;
import com.baidu.k12edu.personal.type.SubjectType;
import com.baidu.k12edu.settings.StorageFactory;
import com.baidu.k12edu.subject.adapter.FragmentTabPagerAdapter;
import com.baidu.k12edu.subject.channel.DatabaseManager;
import com.baidu.k12edu.subject.manager.SubjectPanelDataChangeListener;
import com.baidu.k12edu.subject.model.ChannelItem;
import com.baidu.k12edu.subject.model.ChannelSet;
import com.baidu.k12edu.subject.model.ChannelStore;
import com.baidu.k12edu.utils.DisplayUtils;
import com.baidu.k12edu.widget.ColumnHorizontalScrollView;
import com.baidu.k12edu.widget.DragGrid;
import com.baidu.k12edu.widget.LazyCustomScrollViewPager;
import com.baidu.k12edu.widget.LazyViewPager;
import com.baidu.zuowen.helper.StatUtils;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Besides being a page, it lets child pages switch pager swiping on or off through setCanScroll,
 * supplies the ChannelSet to the subject panel and reacts when it closes, and reveals the
 * more-columns button on a long press in the drag grid.
 */
public class NewPointFragment extends EducationFragment implements ParentCanScrollListener, SubjectPanelDataChangeListener, DragGrid.OnLongClickListener {

    /**
     * Holds one page per entry of subjectData.mySubjects, in the same order as the tabs.
     */
    LazyCustomScrollViewPager viewPager;
    private FragmentTabPagerAdapter pagerAdapter;
    /**
     * Screen width in pixels, set in initViews and used to centre the chosen tab in the strip.
     */
    private int screenWidth;
    private LinearLayout subjectPanelLayout;
    private ColumnHorizontalScrollView columnScrollView;
    /**
     * 长按的是否为当前选中的标签
     */
    private boolean longPressCurrent;
    private FrameLayout moreColumnsLayout;
    private ImageView moreColumnsButton;
    private View subjectChangeImage;

    /**
     * Measured width of the first tab, treated as the width of every tab when computing the scroll
     * offset; stays 0 until buildTabs has run.
     */
    private int tabWidth;
    private LinearLayout tabContainer;
    private ImageView shadeLeft;
    private ImageView shadeRight;
    RelativeLayout columnLayout;
    /**
     * Chooses the statistics event in selectSubjectAt: 1 sends a scroll event and 0 sends a click
     * event. Every call to selectSubjectAt ends by setting it to 1, so 0 must be set again before
     * each call that should count as a click.
     */
    int lastSelectSource = -1;
    /**
     * Page fragments in mySubjects order; buildPages clears and refills this same list object and
     * hands it to the adapter.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Read only by buildTabs, to decide which tab starts selected and at the larger text size.
     */
    private int selectedIndex = 0;
    private List<Integer> tabIds = new ArrayList<>();
    /**
     * Tab text views indexed by position, cleared and refilled in buildTabs; selectSubjectAt
     * bounds-checks against it because it can be shorter than mySubjects.
     */
    private List<TextView> tabTextViews = new ArrayList<>();
    /**
     * Red-tip views parallel to tabTextViews, with the same index and the same bounds check.
     */
    private List<View> tabRedTips = new ArrayList<>();
    MainActivity mainActivity;
    private ChannelSet subjectData;
    private PersonalSettingsManager personalSettingsRecorder = new PersonalSettingsManager();
    /**
     * Obtained once when the fragment is constructed; applyPersonalSettings then changes this same
     * object in place before passing it on.
     */
    private PersonalSettings personalSettings = personalSettingsRecorder.getPersonalSettings();
    private int itemWidth;
    /**
     * Message code sent from initViews to start loading the subjects.
     */
    static final int MSG_INIT_SUBJECTS =1;

    @Override
    public void onLongClick(int position) {
        // The cast assumes the host activity is MainActivity. The flag is set only when the
        // pressed position equals the activity's current tab, and it is never cleared here.
        if(((MainActivity)getActivity()).getCurrentTab() == position) {
            longPressCurrent = true;
        }
        moreColumnsButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDrop(int position) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets onEventMainThread receive TextEvents; onDestroy removes it again.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_point;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        screenWidth = DisplayUtils.getScreenWidth(getActivity());
        // Integer division by seven, for example 1080 / 7 gives 154 pixels.
        itemWidth = screenWidth / 7 ;
        subjectChangeImage = findView(R.id.subject_change_image);
        columnScrollView = (ColumnHorizontalScrollView) findView(R.id.mColumnHorizontalScrollView);
        tabContainer = (LinearLayout) findView(R.id.mRadioGroup_content);
        moreColumnsLayout = (FrameLayout) findView(R.id.ll_more_columns);
        columnLayout = (RelativeLayout) findView(R.id.rl_column);
        moreColumnsButton = (ImageView) findView(R.id.button_more_columns);
        shadeLeft = (ImageView) findView(R.id.shade_left);
        shadeRight = (ImageView) findView(R.id.shade_right);
        viewPager = (LazyCustomScrollViewPager) findView(R.id.mViewPager);
        //替换LazyViewPager内部的Scroller

        try {
            // Puts a FixedDurationScroller into the pager's private scroller field so page changes
            // animate with that scroller. If the field is absent or cannot be set, the exception
            // is caught and the pager keeps its own scroller.
            Field scrollerField = LazyViewPager.class.getDeclaredField("q");
            scrollerField.setAccessible(true);
            FixedDurationScroller scroller = new FixedDurationScroller(viewPager.getContext());
            scrollerField.set(viewPager, scroller);
        } catch (NoSuchFieldException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        }

        mainActivity = (MainActivity) getActivity();
        moreColumnsButton.setOnClickListener(new SubjectGuideClickListener(this));
        subjectChangeImage.setOnClickListener(new WelcomeGuideDismissListener(this));
        // Loading is posted to the handler rather than done inline, so it runs after initViews
        // returns, once every view field above has been assigned.
        handler.sendEmptyMessage(MSG_INIT_SUBJECTS);
    }

    /**
     * 恢复已打开的科目位置并选中
     */
    final void restoreSavedSubject() {
        // An index beyond the current list falls back to 0. For example, a saved 5 with only four
        // subjects selects the first one. Passing false skips the page refresh and the statistics.
        // subjectData must already be set.
        int index= getSavedSubjectIndex();
        if (index >= subjectData.mySubjects.size()) {
            index = 0;
        }
        viewPager.setCurrentItem(index, false);
        selectSubjectAt(index, false);
    }

    private int getSavedSubjectIndex () {

      // Defaults to 0 when nothing has been stored yet.
      return  StorageFactory.getStorage().getInt("current_subject_index", 0);

    }
    void saveSubjectIndex(int index) {
        StorageFactory.getStorage().putInt("current_subject_index", index);
    }
    /**
     * 科目数据为空时从本地加载
     */
    final void ensureSubjectData() {
        // Loads only when nothing is cached, so later calls reuse the same ChannelSet. The casts
        // assume the store returns ArrayList instances.
        if (subjectData == null) {
            subjectData = new ChannelSet();
            subjectData.mySubjects = (ArrayList<ChannelItem>) ChannelStore.getInstance(DatabaseManager.getInstance()).loadSelectedChannels(0);
            subjectData.otherSubjects = (ArrayList<ChannelItem>) ChannelStore.getInstance(DatabaseManager.getInstance()).loadUnselectedChannels(0);
            //用户未添加的科目库中的其他科目
            if (subjectData.mySubjects.size() + subjectData.otherSubjects.size() != 9) {
                // When the stored selected and unselected counts do not add up to 9, the
                // unselected list is recomputed from mySubjects instead of being taken from
                // storage.
                subjectData.otherSubjects = ChannelStore.filterOtherChannels(subjectData.mySubjects);
            }
        }
    }
    /**
     * 是否显示 “科目切换的提示”
     */
    final void updateSubjectChangeHint() {
        // The default is true, so the hint stays visible until that flag has been stored as false.
        if (StorageFactory.getStorage().getBoolean("subject_change_welcome", true)) {
            subjectChangeImage.setVisibility(View.VISIBLE);
        } else {
            subjectChangeImage.setVisibility(View.GONE);
        }
    }

    final void refreshAll() {
        // Tabs are built before pages, and both read mySubjects, so a list change between the two
        // calls would misalign them.
        buildTabs();
        buildPages();
    }
    /**
     * @param isRefresh 是否重新初始化Fragment
     */
    public void onCloseSelectSubjectPanel(boolean isRefresh) {
        if (isRefresh) {
            refreshAll();
        }

        // Picks the last subject whose current flag is set, or 0 when none is. For example, flags
        // false, true, false give index 1.
        int index = 0;
        for (int i = 0; i < subjectData.mySubjects.size(); i++) {
            if (subjectData.mySubjects.get(i).isCurrentItem()) {
                index = i;
            }
        }

        saveSubjectIndex(index);

        viewPager.setCurrentItem(index, false);
        selectSubjectAt(index, false);
        // Shows the tab column again and re-enables the more-columns button.
        columnLayout.setVisibility(View.VISIBLE);
        moreColumnsButton.setEnabled(true);
    }
    /**
     *
     * @param event 携带科目id的事件
     */
    public void onEventMainThread(TextEvent event) {
        // The event text carries the subject id as a decimal string.
        selectSubjectById(event.text);
    }

    /**
     * 根据传入的科目的id来选中对应的科目
     * @param subjectId 科目对应的id
     */
    private void selectSubjectById (String subjectId) {

        // An empty or null id clears every flag and selects index 0. An id that matches no subject
        // also selects 0 but leaves nothing flagged. Non-numeric text makes Integer.parseInt throw
        // NumberFormatException.
        int index = 0;
        for (int i = 0; i < subjectData.mySubjects.size(); i++) {
            ChannelItem item = subjectData.mySubjects.get(i);
            if (!TextUtils.isEmpty(subjectId) && item.id == Integer.parseInt(subjectId)) {
                index = i;
                item.setCurrentItem(true);
            } else {
                item.setCurrentItem(false);
            }
        }
        saveSubjectIndex(index);
        viewPager.setCurrentItem(index, false);
        selectSubjectAt(index, false);

    }

    /**
     * 构造tabContainer
     */
    private void buildTabs() {
        // Clearing the views and both lists together keeps child order, list order and mySubjects
        // order identical after the rebuild.
        tabContainer.removeAllViews();
        tabTextViews.clear();
        tabRedTips.clear();
        int count = subjectData.mySubjects.size();
        columnScrollView.init(getActivity(), this.screenWidth, tabContainer, shadeLeft, shadeRight, moreColumnsLayout, columnLayout);
        for (int i = 0; i < count; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            if (getActivity() == null || getActivity().getResources() == null) {
                // Without an activity or resources, the margins fall back to 9 dp converted
                // through the application context.
                params.rightMargin = params.leftMargin = ScreenUtils.dip2px(EducationApplication.getInstance().getApplicationContext(), 9f);
            } else {
                params.leftMargin = getActivity().getResources().getDimensionPixelSize(
                        R.dimen.tab_margin);
                params.rightMargin = getActivity().getResources().getDimensionPixelSize(
                        R.dimen.tab_margin);
            }
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_tiptext, null);
            TextView tab = (TextView) view.findViewById(R.id.text);
            View redTip = view.findViewById(R.id.redtip);
            tab.setTextAppearance(getActivity(), R.style.top_category_scroll_view_item_text);

            
            tab.setGravity(Gravity.CENTER);
            // Each tab's view id is its position.
            tab.setId(i);
            tab.setText(subjectData.mySubjects.get(i).getName());
            tab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            tab.setTextColor(getResources().getColorStateList(R.color.top_category_scroll_text_color_day));

            // The preselected tab is drawn at 20 dp and the others at 17 dp, the same sizes
            // selectSubjectAt applies later.
            if (selectedIndex == i) {
                tab.setSelected(true);
                subjectData.mySubjects.get(i).setCurrentItem(true);
                tab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            }
            tabTextViews.add(tab);
            tabRedTips.add(redTip);

            // The tag stores the tab's position on its outer view, where the click listener is
            // attached.
            view.setTag(i);
            view.setOnClickListener(new PointTabClickListener(this));
            ChannelItem item = subjectData.mySubjects.get(i);
            // Red tips always start hidden when tabs are rebuilt.
            redTip.setVisibility(View.GONE);

            tabContainer.addView(view, i, params);

        }
        // Only the first tab is measured, with unspecified specs, and its natural width stands in
        // for all tabs. At least one subject must be present, otherwise getChildAt(0) returns
        // null.
        View oneChild = tabContainer.getChildAt(0);
        oneChild.measure( View.MeasureSpec.makeMeasureSpec( 0, View.MeasureSpec.UNSPECIFIED ),
                View.MeasureSpec.makeMeasureSpec( 0, View.MeasureSpec.UNSPECIFIED ) );

        tabWidth = oneChild.getMeasuredWidth();
    }

    /**
     * 选中对应index位置的科目，并做相应的刷新操作
     */
    void selectSubjectAt(int index, boolean isRefresh) {
        // Refreshes the page only when asked and only if that fragment exists. A page without a
        // subject first gets its ChannelItem, then SubjectFragment posts a refresh and
        // NewEnglishFragment schedules one.
        if (isRefresh && index < fragments.size()) {
            Fragment fragment = fragments.get(index);
            if (fragment instanceof SubjectFragment) {
                SubjectFragment subjectFragment = (SubjectFragment) fragment;
                if (subjectFragment != null) {
                    if (subjectFragment.getSubject() == null && index < subjectData.mySubjects.size()) {
                        subjectFragment.setSubject(subjectData.mySubjects.get(index));
                    }
                    subjectFragment.postRefresh();
                }
            } else if(fragment instanceof NewEnglishFragment) {
                NewEnglishFragment englishFragment = (NewEnglishFragment) fragment;
                if(englishFragment != null) {
                    if(englishFragment.getSubject() == null && index < subjectData.mySubjects.size()) {
                        englishFragment.setSubject(subjectData.mySubjects.get(index));
                    }
                    englishFragment.scheduleRefresh();
                }
            }
        }
        // An out-of-range index skips every tab, settings and scroll update, but lastSelectSource
        // is still reset below.
        if (index < subjectData.mySubjects.size()) {
            if (isRefresh) {
                // Statistics are sent only for refreshing selections, so the restore, close-panel
                // and event paths, which all pass false, report nothing.
                if (lastSelectSource == 1) {
                    reportTabScroll(subjectData.mySubjects.get(index).getName());
                } else if (lastSelectSource == 0) {
                    reportTabClick(subjectData.mySubjects.get(index).getName());
                }
            }
            // Passes the subject id, not the position, to the settings mapping.
            applyPersonalSettings(subjectData.mySubjects.get(index).getId());
            // Stores a false flag for the chosen subject when its name is one of four specific
            // subjects; other names write nothing.
            if (subjectData.mySubjects.get(index).getName().equals("政治")) {
                StorageFactory.getStorage().putBoolean("subject_zhengzhi", false);
            } else if (subjectData.mySubjects.get(index).getName().equals("历史")) {
                StorageFactory.getStorage().putBoolean("subject_lishi", false);
            } else if (subjectData.mySubjects.get(index).getName().equals("地理")) {
                StorageFactory.getStorage().putBoolean("subject_dili", false);
            } else if (subjectData.mySubjects.get(index).getName().equals("英语")) {
                StorageFactory.getStorage().putBoolean("subject_english", false);
            }

            //让选中的标签滚动到屏幕中间
            int trueBounds=tabWidth+40;
            // Assumes each tab takes tabWidth plus 40 pixels including spacing, with a 10 dp start
            // offset, and subtracts half the screen so the tab's centre lines up with the screen
            // centre. For example, tabWidth 100, index 5, screenWidth 1080 and a 10 dp value of 30
            // px give 30 + 700 + 50 − 540 = 240.
            int startX = DisplayUtils.dip2px(getActivity(),10f) + trueBounds * index + tabWidth / 2 - (screenWidth / 2);
            columnScrollView.smoothScrollTo(startX, 0);
            // Every subject is visited so that exactly the chosen one ends up selected, enlarged
            // and flagged current, and all others are reset to 17 dp and unflagged.
            for (int i = 0; i < subjectData.mySubjects.size(); i++) {
                boolean isChosen = (i == index);
                TextView tab = null;
                View redTip = null;
                if (i < tabTextViews.size()) {
                    tab = tabTextViews.get(i);
                    tab.setSelected(isChosen);
                }
                if (i < tabRedTips.size()) {
                    redTip = tabRedTips.get(i);
                }
                
                if (isChosen) {
                    // For the same four subject names, choosing the tab hides its red tip and
                    // stores the matching tips flag as false.
                    if (subjectData.mySubjects.get(i).getName().equals("政治")) {
                        if (redTip != null) {
                            redTip.setVisibility(View.GONE);
                        }
                        StorageFactory.getStorage().putBoolean("subject_zhengzhi_tips", false);
                    } else if (subjectData.mySubjects.get(i).getName().equals("历史")) {
                        if (redTip != null) {
                            redTip.setVisibility(View.GONE);
                        }
                        StorageFactory.getStorage().putBoolean("subject_lishi_tips", false);
                    } else if (subjectData.mySubjects.get(i).getName().equals("地理")) {
                        if (redTip != null) {
                            redTip.setVisibility(View.GONE);
                        }
                        StorageFactory.getStorage().putBoolean("subject_dili_tips", false);
                    } else if (subjectData.mySubjects.get(i).getName().equals("英语")) {
                        if (redTip != null) {
                            redTip.setVisibility(View.GONE);
                        }
                        StorageFactory.getStorage().putBoolean("subject_english_tips", false);
                    }
                    if (tab != null) {
                        tab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                    }
                    subjectData.mySubjects.get(i).setCurrentItem(true);
                } else {
                    if (tab != null) {
                        tab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                         }
                    subjectData.mySubjects.get(i).setCurrentItem(false);
                }
            }

        }
        // Resets the source to 1 after every call, whether or not the index was in range.
        lastSelectSource = 1;

    }

    /**
     * 点击科目页面-顶部的导航栏-点击标签
     */
    private void reportTabClick(String tabName) {
        // Sends the tab name to both statistics systems, passing the plain name as the memo.
        JSONObject kv = new JSONObject();
        kv.put("ctj_common_param_1", tabName);
        StatUtils.sendEvent("newkaodiantabclicknumnew", tabName);
        StatisticsManager.getInstance().sendEvent("kao_dian_tab_click_num", new Object[]{
                "act_id", NLogConstants.ACT_ID_KAODIAN_TAB_CLICK,
                "memo", tabName});
    }

    /**
     * 点击科目页面-顶部的导航栏-滚动标签
     */
    private void reportTabScroll(String tabName) {
        // Unlike the click report, the memo passed to StatisticsManager is the JSON object holding
        // the name, not the name itself.
        JSONObject kv = new JSONObject();
        kv.put("ctj_common_param_1", tabName);
        StatUtils.sendEvent("newkaodiantabscrollnum", tabName);
        StatisticsManager.getInstance().sendEvent("kao_dian_tab_scroll_num", new Object[]{
                "act_id", NLogConstants.ACT_ID_KAODIAN_TAB_SCROLL,
                "memo", kv});
    }

    /**
     * 构造viewpager
     */
    private void buildPages() {
        int count = subjectData.mySubjects.size();
        fragments.clear();
        for (int i = 0; i < count; i++) {
            if (i == 0) {
                // Personal settings follow the first subject whenever pages are rebuilt.
                applyPersonalSettings(subjectData.mySubjects.get(i).id);
            }
            Fragment newFragment;
            // Subject id 24 gets a NewEnglishFragment with no arguments. Every other id gets a
            // SubjectFragment whose ChannelItem travels in the "subject_object" argument. Both get
            // this fragment as their scroll listener.
            if (subjectData.mySubjects.get(i).id == 24) {
                newFragment = new NewEnglishFragment();
                ((NewEnglishFragment) newFragment).setParentCanScrollListener(this);
                }else {
                newFragment = new SubjectFragment();
                ChannelItem channel = subjectData.mySubjects.get(i);
                Bundle data = new Bundle();
                data.putSerializable("subject_object", channel);
                newFragment.setArguments(data);
                ((SubjectFragment) newFragment).setParentCanScrollListener(this);
                }
            fragments.add(newFragment);
        }
        // The adapter and the page-change listener are set up only on the first build. Later
        // rebuilds only hand the refilled list to the existing adapter.
        if (pagerAdapter == null) {
            pagerAdapter = new FragmentTabPagerAdapter(getChildFragmentManager(), fragments);
            viewPager.setOffscreenPageLimit(0);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setOnPageChangeListener(pageChangeListener);
        } else {
            pagerAdapter.setFragments(fragments);
        }
    }

    /**
     * 滑动时候ViewPager的监听
     */
    public LazyViewPager.OnPageChangeListener pageChangeListener = new PointPageChangeListener(this);

    /**
     * Replaces the subject data and rebuilds tabs and pages, but does not select or save any
     * index.
     */
    public void refreshDate(ChannelSet subjectData) {
        this.subjectData = subjectData;
        refreshAll();
    }

    public void reset() {

    }

    @Override
    public void saveSubjectsAndDestroy() {
        super.saveSubjectsAndDestroy();
        // Without an attached activity, nothing is saved and the superclass onDestroy below is not
        // invoked.
        if (getActivity() == null) {
            return;
        }
        if (subjectData != null) {
            // Writes both lists back under the same 0 argument that ensureSubjectData loads with.
            ChannelStore.getInstance(DatabaseManager.getInstance()).saveSelectedChannels(subjectData.mySubjects, 0);
            ChannelStore.getInstance(DatabaseManager.getInstance()).saveUnselectedChannels(subjectData.otherSubjects, 0);
        }
        try {
            // Invokes the superclass onDestroy directly and prints any exception instead of
            // passing it on.
            super.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public List<ChannelItem> getSelectedChannels() {
        // Returns a fresh list so callers can change it without touching mySubjects, although the
        // items themselves are shared. Returns null when no data has been loaded yet.
        List<ChannelItem> items = null;
        if (subjectData != null) {
            items = new ArrayList<ChannelItem>();
            items.addAll(subjectData.mySubjects);
        }
        return items;
    }

    public List<ChannelItem> getOtherChannels() {
        List<ChannelItem> items = null;
        if (subjectData != null) {
            items = new ArrayList<ChannelItem>();
            items.addAll(subjectData.otherSubjects);
        }
        return items;
    }

    @Override
    public ChannelSet getChannelSet() {
        // Loads from the store on first use, so the panel can ask for data before any tabs exist.
        ensureSubjectData();
        return subjectData;
    }

    /**
     * 数据变化后关闭掉subjectpanel
     */
    @Override
    public void onDataChanged(boolean isOpen, boolean refreshPage) {
        // Only a closing panel triggers a change; refreshPage decides whether tabs and pages are
        // rebuilt.
        if (!isOpen) {
            onCloseSelectSubjectPanel(refreshPage);
        }
    }

    @Override
    public void isStartShowOrHidePanel(boolean showOrHide) {
        // The main screen behind the panel fades out as the panel slides in, and back in as it
        // slides out.
        if (showOrHide) {
            hidePanelMask();
        } else {
            showPanelMask();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so no TextEvents arrive after destruction.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 此处直接重置mChildFragmentManager
     */
    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // If the field cannot be found or written, the error is rethrown as a
            // RuntimeException, unlike the scroller swap in initViews, which ignores its errors.
            Field mChildFragmentManagerField = Fragment.class.getDeclaredField("mChildFragmentManager");
            mChildFragmentManagerField.setAccessible(true);
            mChildFragmentManagerField.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private void showPanelMask() {
        // Fades the activity's root layout from transparent to opaque over 300 ms; hidePanelMask
        // runs the reverse fade.
        View view = mainActivity.getMainRootLayout();
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(300);
        Animation.AnimationListener listener = new ShowAnimationListener(this, view);
        alphaAnimation.setAnimationListener(listener);
        view.startAnimation(alphaAnimation);
    }

    private void hidePanelMask() {

        View view = mainActivity.getMainRootLayout();
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(300);
        Animation.AnimationListener listener = new HideAnimationListener(this, view);
        alphaAnimation.setAnimationListener(listener);
        view.startAnimation(alphaAnimation);

    }

    @Override
    public void setCanScroll(boolean canScroll) {
        // The null check covers calls made before initViews has found the pager.
        if (viewPager != null) {
            viewPager.setCanScroll(canScroll);
        }
    }

    private void applyPersonalSettings(Integer index) {

        // The parameter holds a subject id. Ids 24, 16, 18, 19, 20, 26, 27 and 28 map to LIKE with
        // English, mathematics, physics, chemistry, biology, politics, history and geography. Id
        // 17 maps to WENKE with mathematics. Any other id falls back to LIKE with English.
        if (index == 24) {
            personalSettings.classify = ClassifyType.LIKE;
            personalSettings.subject = SubjectType.ENGLISH;

        } else if (index == 16) {
            personalSettings.classify = ClassifyType.LIKE;
            personalSettings.subject = SubjectType.MATHEMATICS;

        } else if(index == 17){
            personalSettings.classify = ClassifyType.WENKE;
            personalSettings.subject = SubjectType.MATHEMATICS;
        } else if (index == 18) {
            personalSettings.classify = ClassifyType.LIKE;
            personalSettings.subject = SubjectType.PHYSICS;

        } else if (index == 19) {
            personalSettings.classify = ClassifyType.LIKE;
            personalSettings.subject = SubjectType.CHEMISTRY;

        } else if (index == 20) {
            personalSettings.classify = ClassifyType.LIKE;
            personalSettings.subject = SubjectType.BIOLOGY;

        } else if(index == 26) {
            personalSettings.classify = ClassifyType.LIKE;
            personalSettings.subject = SubjectType.POLITICS;

        } else if(index == 27){
            personalSettings.classify = ClassifyType.LIKE;
            personalSettings.subject = SubjectType.HISTORY;
        } else if(index == 28) {
            personalSettings.classify = ClassifyType.LIKE;
            personalSettings.subject = SubjectType.GEOGRAPHY;
        } else {
            personalSettings.classify = ClassifyType.LIKE;
            personalSettings.subject = SubjectType.ENGLISH;
        }

        // Each call both pushes the settings to MainActivity and records them through the manager.
        mainActivity.setPersonalSettings(personalSettings);
        personalSettingsRecorder.recordPersonalSettings(personalSettings);

    }

    /**
     * Bound to the looper of the thread that creates the fragment. MSG_INIT_SUBJECTS loads the
     * subjects, builds the tabs and pages, and restores the saved subject.
     */
    Handler handler = new PointRefreshHandler(this);

}
