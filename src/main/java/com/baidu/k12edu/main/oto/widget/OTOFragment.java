/*
 * Drives the one-to-one page through a fixed sequence: setUp loads the saved channel lists, builds
 * the tab row and creates the child fragments, then shows the study plan for the current channel.
 * Tab changes flow through switchTab, which updates personal settings, tab styles and red tips
 * before refreshing content. The subject panel and the customise flow call back into
 * onCloseSelectSubjectPanel and selectTab. The diagnosis page is loaded by LoadWebViewTask, and
 * exercise screens opened from it reload it on return. Login changes arrive over EventBus and
 * refresh the study plan, and onPageLeave saves the channel lists.
 */
package com.baidu.k12edu.main.oto.widget;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.commonx.nlog.StatisticsManager;
import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.base.EducationFragment;
import com.baidu.k12edu.base.dao.account.SapiAccountHelper;
import com.baidu.k12edu.event.LoginStateEvent;
import com.baidu.k12edu.main.MainActivity;
import com.baidu.k12edu.page.kaoti.KaotiDetailActivity;
import com.baidu.k12edu.page.onetoonelearnplan.OneToOneLearnPlanFragment;
import com.baidu.k12edu.page.webview.WebViewFragment;
import com.baidu.k12edu.personal.manager.PersonalSettingsManager;
import com.baidu.k12edu.personal.settings.PersonalSettings;
import com.baidu.k12edu.personal.type.ClassifyType;
import com.baidu.k12edu.personal.type.SubjectType;
import com.baidu.k12edu.preference.PreferenceHelper;
import com.baidu.k12edu.subject.channel.DatabaseManager;
import com.baidu.k12edu.subject.manager.SubjectPanelDataChangeListener;
import com.baidu.k12edu.subject.model.ChannelItem;
import com.baidu.k12edu.subject.model.ChannelSet;
import com.baidu.k12edu.subject.model.ChannelStore;
import com.baidu.k12edu.utils.ScreenUtils;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;
import com.baidu.k12edu.widget.ColumnHorizontalScrollView;
import com.baidu.k12edu.widget.dialog.NewK12Dialog;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.activity.LoginActivity;
import com.baidu.zuowen.helper.StatUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Hosts the one-to-one page: a row of subject tabs built from the user's channels, and a content
 * area switched between the study-plan page and the diagnosis web page. tabTextViews and
 * tabRedTips are indexed by the same position as subjectData.mySubjects.
 */
public class OTOFragment extends EducationFragment implements View.OnClickListener, SubjectPanelDataChangeListener{


    private static final String TAG = "OTOFragment";
    /**
     * Screen width in pixels, used to set up the scroll view and to centre the selected tab in
     * switchTab.
     */
    private int screenWidth;
    private ColumnHorizontalScrollView columnScrollView;
    private LinearLayout tabContainer;
    private FrameLayout moreColumnsLayout;
    private ImageView moreColumnsButton;
    private ImageView shadeLeft;
    private ImageView shadeRight;
    private View studyPlanView;
    private TextView studyPlanTab;
    private View studyDiagnoseView;
    private TextView studyDiagnoseTab;
    private FrameLayout contentLayout;
    private View subjectChangeImage;
    private FragmentManager fragmentManager;
    /**
     * Loaded once by initSubjectData and shared with the subject panel through getChannelSet. The
     * panel and selectTab change its lists in place, and onPageLeave writes them back.
     */
    private ChannelSet subjectData;
    /** measured width of a tab */
    private int tabWidth;
    private final int studyPlanTabIndex = 1;
    private final int studyDiagnoseTabIndex = 2;
    /**
     * Position marked selected whenever buildTabs runs. It starts at the first tab and changes
     * only in selectTab, so switchTab does not move it.
     */
    private int selectedIndex = 0;
    /**
     * Null until buildTabs runs. refreshContent, buildCourseUrl, openExerciseDetail and the
     * statistics in switchTab all read it.
     */
    private ChannelItem currentChannel;
    private List<TextView> tabTextViews = new ArrayList<>();
    /**
     * Set in initViews. The null checks in setSubjectFromCourse and MoreColumnsClickListener guard
     * its use.
     */
    MainActivity mainActivity;
    private List<View> tabRedTips = new ArrayList<>();
    /**
     * Created only by showLoginDialog; LoginDialogClickListener dismisses it.
     */
    NewK12Dialog dialog;//登陆弹窗
    /**
     * Package-visible so MoreColumnsClickListener can hide the tab row while the subject panel is
     * open.
     */
    RelativeLayout columnLayout;
    /** 一对一新落地页 */
    private OneToOneLearnPlanFragment studyPlanFragment;
    /*** 一对一测试题webview页 */
    WebViewFragment diagnoseFragment;
    private View dingzhiDot;
    /**
     * The constructor reads personalSettings from here once, and setSubjectFromCourse records the
     * changed settings back through it.
     */
    private PersonalSettingsManager personalManager = new PersonalSettingsManager();
    private PersonalSettings personalSettings;
    /**
     * JsPromptHandler checks this before it opens any exercise page.
     */
    SapiAccountHelper loginState;
    public OTOFragment(){
        personalSettings = personalManager.getPersonalSettings();
        loginState=new SapiAccountHelper();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering is what lets onEventMainThread receive login events. onDestroy unregisters,
        // so the two calls must stay paired.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_oto;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        screenWidth = ScreenUtils.getScreenWidth(getActivity());
        columnScrollView = (ColumnHorizontalScrollView) findView(R.id.mColumnHorizontalScrollView);
        tabContainer = (LinearLayout) findView(R.id.mRadioGroup_content);
        moreColumnsLayout = (FrameLayout) findView(R.id.ll_more_columns);
        columnLayout = (RelativeLayout) findView(R.id.rl_column);
        moreColumnsButton = (ImageView) findView(R.id.button_more_columns);
        shadeLeft = (ImageView) findView(R.id.shade_left);
        shadeRight = (ImageView) findView(R.id.shade_right);
        contentLayout = (FrameLayout) findView(R.id.fl_content);
        studyPlanView = findView(R.id.fl_study_plan);
        studyDiagnoseView = findView(R.id.fl_study_diagnose);
        studyPlanTab =(TextView) findView(R.id.tv_study_plan);
        studyDiagnoseTab=(TextView) findView(R.id.tv_study_diagnose);
        // The host activity is cast to MainActivity, so hosting this fragment in another activity
        // type throws ClassCastException here.
        mainActivity = (MainActivity)getActivity();
        subjectChangeImage = findView(R.id.subject_change_image);
        dingzhiDot = findView(R.id.v_dingzhi_dot);
        // Needs subjectChangeImage and dingzhiDot from the lookups above, so it must come after
        // them.
        updateChangeWelcome();
        bindClickListeners();
    }

    @Override
    protected void setUp() {
        super.setUp();
        // Order matters. buildTabs reads mySubjects, so the channel data must be loaded first.
        // refreshContent uses studyPlanFragment and fragmentManager, which createFragments sets
        // up.
        initSubjectData();
        initPanels();
        refreshContent();
    }

    /**
     * Plan, diagnosis and welcome-image clicks go to this fragment's onClick, while the
     * more-columns button has its own listener.
     */
    private void bindClickListeners(){
        studyPlanView.setOnClickListener(this);
        studyDiagnoseView.setOnClickListener(this);
        subjectChangeImage.setOnClickListener(this);
        moreColumnsButton.setOnClickListener(new MoreColumnsClickListener(this));
    }

    /**
     * The flag defaults to true, so the welcome image and dot stay visible until the image is
     * tapped or the more-columns button is used. Either action stores false.
     */
    final void updateChangeWelcome(){
        boolean isSubjectOTOChangeShow = PreferenceHelper.getInstance()
                .getBoolean("subject_oto_change_welcome", true);
        if (isSubjectOTOChangeShow) {
            subjectChangeImage.setVisibility(View.VISIBLE);
            dingzhiDot.setVisibility(View.VISIBLE);
        } else {
            subjectChangeImage.setVisibility(View.GONE);
            dingzhiDot.setVisibility(View.GONE);
        }
    }

    /**
     * Loads only while subjectData is null, so repeated calls from setUp and getChannelSet keep
     * the in-memory lists and any unsaved changes. The -1 argument matches the one onPageLeave
     * passes when saving.
     */
    private void initSubjectData() {
        if(subjectData == null){
            subjectData = new ChannelSet();
            subjectData.mySubjects = (ArrayList<ChannelItem>) ChannelStore.getInstance(DatabaseManager.getInstance()).loadSelectedChannels(-1);
            subjectData.otherSubjects = (ArrayList<ChannelItem>) ChannelStore.getInstance(DatabaseManager.getInstance()).loadUnselectedChannels(-1);
        }
    }

    private void initPanels() {
        buildTabs();
        createFragments();
    }

    /**
     * Tabs are rebuilt only when a subject was removed. The last channel flagged current is then
     * selected, with the first tab as the default. Example: flags at indexes 1 and 3 give position
     * 3, and no flags give 0.
     */
    public void onCloseSelectSubjectPanel(boolean isSubjectDeleted){
        if(isSubjectDeleted){
            buildTabs();
        }
        int position = 0;
        for(int i = 0; i < subjectData.mySubjects.size(); i++){
            if(subjectData.mySubjects.get(i).isCurrentItem()){
                position = i;
            }
        }
        switchTab(position);
        // Undoes the hiding that MoreColumnsClickListener did when the panel opened.
        columnLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Rebuilds every tab from mySubjects. Only the tab at selectedIndex is marked selected and
     * becomes currentChannel; the current flags on the other channels are left as they are.
     */
    private void buildTabs() {
        // Clearing both lists together with the views keeps their indexes aligned with mySubjects.
        tabContainer.removeAllViews();
        tabTextViews.clear();
        tabRedTips.clear();
        int count = subjectData.mySubjects.size();
        // 为滚动条绑定tab容器、左右阴影和更多栏目按钮
        columnScrollView.init(getActivity(), screenWidth, tabContainer, shadeLeft,
                shadeRight, moreColumnsLayout, columnLayout);
        for (int i = 0; i < count; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = getActivity().getResources().getDimensionPixelSize(
                    R.dimen.tab_margin);
            params.rightMargin = getActivity().getResources().getDimensionPixelSize(
                    R.dimen.tab_margin);

            View tipTV = LayoutInflater.from(getActivity()).inflate(R.layout.layout_tiptext, null);
            TextView tvName = (TextView) tipTV.findViewById(R.id.text);
            View reditTip =tipTV.findViewById(R.id.redtip);
            tvName.setTextAppearance(getActivity(), R.style.top_category_scroll_view_item_text);
            tvName.setGravity(Gravity.CENTER);
            // The tab's id and its tag both hold its position. TabClickListener reads the tag to
            // pass that position to switchTab.
            tvName.setId(i);
            tvName.setText(subjectData.mySubjects.get(i).getName());
            tvName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            tvName.setTextColor(getResources().getColorStateList(R.color.top_category_scroll_text_color_day));
            // Text size 20 marks the selected tab and 17 the others; switchTab applies the same
            // sizes.
            if(selectedIndex == i){
                tvName.setSelected(true);
                subjectData.mySubjects.get(i).setCurrentItem(true);
                tvName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                currentChannel = subjectData.mySubjects.get(i);
            }
            tabTextViews.add(tvName);//先把tab空间放到表里面，之后通过id取出来
            tabRedTips.add(reditTip);
            tipTV.setTag(i);
            tipTV.setOnClickListener(new TabClickListener(this));
            ChannelItem item = subjectData.mySubjects.get(i);
            // A red tip shows for four specific subject names until that subject's tips flag is
            // stored false. switchTab stores false the first time it selects the subject. Every
            // other subject gets no tip.
            if(item.getName().equals("历史")&&PreferenceHelper.getInstance().getBoolean("subject_lishi_tips", true)){
                reditTip.setVisibility(View.VISIBLE);
            }else if(item.getName().equals("地理")&&PreferenceHelper.getInstance().getBoolean("subject_dili_tips", true)){
                reditTip.setVisibility(View.VISIBLE);
            }else if(item.getName().equals("政治")&&PreferenceHelper.getInstance().getBoolean("subject_zhengzhi_tips",true)){
                reditTip.setVisibility(View.VISIBLE);
            }else if(item.getName().equals("英语")&&PreferenceHelper.getInstance().getBoolean("subject_english_tips",true)){
                reditTip.setVisibility(View.VISIBLE);
            }else {
                reditTip.setVisibility(View.GONE);
            }
            tabContainer.addView(tipTV, i ,params);
        }
        // Only the first tab is measured, and its width stands for every tab in switchTab's scroll
        // offset. For this reason mySubjects must hold at least one channel here.
        View view = tabContainer.getChildAt(0);
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        tabWidth = view.getMeasuredWidth();
    }

    /**
     * Applies a tab change in this order: personal settings for the course, first-view flags,
     * scroll, tab styles and current flags, then content refresh and statistics. position must be
     * a valid index into mySubjects and the tab lists.
     */
    final void switchTab(int position){
        if(position < subjectData.mySubjects.size()){
            setSubjectFromCourse(Integer.valueOf(subjectData.mySubjects.get(position).getId()));
        }
        if(subjectData.mySubjects.get(position).getName().equals("政治")){
            PreferenceHelper.getInstance().putBoolean("subject_zhengzhi", false);
        }else if(subjectData.mySubjects.get(position).getName().equals("历史")){
            PreferenceHelper.getInstance().putBoolean("subject_lishi", false);
        }else if(subjectData.mySubjects.get(position).getName().equals("地理")){
            PreferenceHelper.getInstance().putBoolean("subject_dili", false);
        }else if(subjectData.mySubjects.get(position).getName().equals("英语")){
            PreferenceHelper.getInstance().putBoolean("subject_english", false);
        }
        // Centres the selected tab. The target is the 10dp start offset, plus tabWidth + 40 for
        // each earlier tab, plus half a tab, minus half the screen. Example: with 10dp = 20px,
        // tabWidth 100, position 3 and screenWidth 720, the target is 20 + 420 + 50 - 360 = 130.
        for(int i = 0; i < tabContainer.getChildCount(); i++){
            // 把选中的tab滚动到屏幕中间
            int scrollX = ScreenUtils.dp2px(getActivity(), 10) + (tabWidth + 40) * position
                    + tabWidth / 2 - screenWidth / 2;
            columnScrollView.smoothScrollTo(scrollX, 0);
        }
        // Unlike buildTabs, this loop clears the current flag on every unselected channel, so only
        // the selected channel stays flagged current.
        for(int i = 0; i < tabContainer.getChildCount(); i++){
            boolean currentItem = i == position;
            TextView tvName = tabTextViews.get(i);
            View redTip = tabRedTips.get(i);
            tvName.setSelected(currentItem);
            if(currentItem){
                /**政治科目*/
                if(subjectData.mySubjects.get(i).getName().equals("政治")){
                    redTip.setVisibility(View.GONE);
                    PreferenceHelper.getInstance().putBoolean("subject_zhengzhi_tips", false);
                }
                /** 历史科目*/
                else if(subjectData.mySubjects.get(i).getName().equals("历史")){
                    redTip.setVisibility(View.GONE);
                    PreferenceHelper.getInstance().putBoolean("subject_lishi_tips", false);
                }
                /** 地理科目*/
                else if(subjectData.mySubjects.get(i).getName().equals("地理")){
                    redTip.setVisibility(View.GONE);
                    PreferenceHelper.getInstance().putBoolean("subject_dili_tips",false);
                }
                /** 英语科目*/
                else if (subjectData.mySubjects.get(i).getName().equals("英语")){
                    redTip.setVisibility(View.GONE);
                    PreferenceHelper.getInstance().putBoolean("subject_english_tips", false);
                }
                tvName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                subjectData.mySubjects.get(i).setCurrentItem(true);
                currentChannel = subjectData.mySubjects.get(i);
            }else{
                tvName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                subjectData.mySubjects.get(i).setCurrentItem(false);
            }

        }
        // Runs after the loop, so refreshContent and the statistics below see the new
        // currentChannel.
        refreshContent();
        /** 一对一点击科目次数*/
        recordStatistics("oToChangeSubNum",NLogConstants.param3104,
                currentChannel.getId());
    }
    /*** 传送定制返回已选科目的栏目类型 */
    public void selectTab(ChannelItem fromDingZhiResult){
        // Moves the channel picked in the customise flow from otherSubjects to the end of
        // mySubjects and selects it. A channel matches only if both name and id are equal. If
        // nothing matches, the tabs are still rebuilt with the previous selection.
        if (subjectData!=null){
            ChannelItem findSelected = null;
            Iterator<ChannelItem>  iterator = subjectData.otherSubjects.iterator();
            while (iterator.hasNext()){
                ChannelItem item = iterator.next();
                if (item.name.equals(fromDingZhiResult.name) &&
                        item.id.equals(fromDingZhiResult.id)){
                    findSelected = item;
                    break;
                }
            }
            if (findSelected !=null){
                subjectData.otherSubjects.remove(findSelected);
                subjectData.mySubjects.add(findSelected);
                // The channel was just appended, so its index is normally the last one. Setting
                // selectedIndex to it makes buildTabs mark that tab selected.
                int selected=subjectData.mySubjects.indexOf(findSelected);
                selectedIndex =selected;
                currentChannel = findSelected;
            }
            // Rebuilding also resets currentChannel to the tab at selectedIndex, which
            // refreshContent then shows.
            buildTabs();
            refreshContent();
        }
    }


    /**
     * These instances are created on each setUp and reused for every content switch.
     * fragmentManager is the child manager, so both fragments are hosted inside this one.
     */
    private void createFragments() {
        diagnoseFragment = new WebViewFragment();
        studyPlanFragment = new OneToOneLearnPlanFragment();
        fragmentManager = getChildFragmentManager();
    }
    /** 创建一对一测试落地页*/
    String buildCourseUrl(String url){
        // Appends course_id and course_name as query parameters, adding ? or & first as needed,
        // and always ends with &. An empty url gives "", and currentChannel must be set. Example:
        // "page" gives "page?course_id=16&course_name=Math&", and "page?a=1" gives
        // "page?a=1&course_id=16&course_name=Math&".
        if(TextUtils.isEmpty(url)){
            return "";
        }
        if(!url.contains("?")){
            url += "?";
        } else if(!url.endsWith("?") && !url.endsWith("&")){
            url += "&";
        }
        url += "course_id=" + currentChannel.getId();
        url += "&course_name=" + currentChannel.getName();
        url += "&";
        return url;
    }

    /**
     * Always shows the study plan for currentChannel, whichever content tab was active before, and
     * resets the tab highlight to match. The plan is loaded directly only when that fragment is
     * already resumed.
     */
    private void refreshContent() {
        studyPlanFragment.setCurrentChannel(currentChannel);
        fragmentManager.beginTransaction()
                .replace(contentLayout.getId(), studyPlanFragment)
                .commitAllowingStateLoss();
        if(studyPlanFragment.isResumed()){
            studyPlanFragment.loadPlan();
        }
        resetTabSelection();
        studyPlanTab.setSelected(true);
    }

    /**
     * Maps a course id to a classify and subject pair. 17 gives WENKE with MATHEMATICS, the other
     * listed ids give LIKE with their subject, and any unlisted id, such as 25, falls back to LIKE
     * with ENGLISH. The result is pushed to mainActivity when it is present and is always recorded
     * through personalManager.
     */
    private void setSubjectFromCourse(Integer course) {
        //16数学17文科数学18物理19化学20生物24英语
        if(course==24){
            personalSettings.classify=ClassifyType.LIKE;
            personalSettings.subject=SubjectType.ENGLISH;
        }
        else if(course==16){
            personalSettings.classify=ClassifyType.LIKE;
            personalSettings.subject=SubjectType.MATHEMATICS;
        }
        else if(course==17){
            personalSettings.classify=ClassifyType.WENKE;
            personalSettings.subject=SubjectType.MATHEMATICS;
        }
        else if(course==18){
            personalSettings.classify=ClassifyType.LIKE;
            personalSettings.subject=SubjectType.PHYSICS;
        }
        else if(course==19){
            personalSettings.classify=ClassifyType.LIKE;
            personalSettings.subject=SubjectType.CHEMISTRY;
        }
        else if(course==20){
            personalSettings.classify=ClassifyType.LIKE;
            personalSettings.subject=SubjectType.BIOLOGY;
        }
        else if(course==26){
            personalSettings.classify=ClassifyType.LIKE;
            personalSettings.subject=SubjectType.POLITICS;
        }
        else if(course==27){
            personalSettings.classify=ClassifyType.LIKE;
            personalSettings.subject=SubjectType.HISTORY;
        }
        else if(course==28){
            personalSettings.classify=ClassifyType.LIKE;
            personalSettings.subject=SubjectType.GEOGRAPHY;
        }
        else{
            personalSettings.classify=ClassifyType.LIKE;
            personalSettings.subject=SubjectType.ENGLISH;
        }
        if(mainActivity!=null){
            mainActivity.setPersonalSettings(personalSettings);
        }
        personalManager.recordPersonalSettings(personalSettings);
    }

    /**
     * Writes both lists, in their current order, to the channel store with the same -1 argument
     * that initSubjectData loads with. Does nothing before the data is loaded or while no activity
     * is attached.
     */
    public void onPageLeave() {
        if(getActivity() != null && subjectData != null){
            /** 保存订阅频道与栏目排序 **/
            ChannelStore.getInstance(DatabaseManager.getInstance()).saveSelectedChannels(subjectData.mySubjects, -1);
            ChannelStore.getInstance(DatabaseManager.getInstance()).saveUnselectedChannels(subjectData.otherSubjects, -1);
        }
    }

    @Override
    public ChannelSet getChannelSet() {
        // The panel may ask for the channel set before setUp has run, so the data is loaded on
        // demand.
        initSubjectData();
        return subjectData;
    }

    @Override
    public void onDataChanged(boolean isClosePanel, boolean isSubjectDeleted) {
        if(!isClosePanel){
            onCloseSelectSubjectPanel(isSubjectDeleted);
        }
    }

    @Override
    public void isStartShowOrHidePanel(boolean start) {

    }
    /**
     * Each content tab clears both highlights before marking itself, so only one of the two stays
     * selected.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.fl_study_plan:
                resetTabSelection();
                studyPlanTab.setSelected(true);
                fragmentManager.beginTransaction()
                        .replace(contentLayout.getId(), studyPlanFragment)
                        .commitAllowingStateLoss();
                break;
            case R.id.fl_study_diagnose:
                resetTabSelection();
                studyDiagnoseTab.setSelected(true);
                fragmentManager.beginTransaction()
                        .replace(contentLayout.getId(), diagnoseFragment)
                        .commitAllowingStateLoss();
                // Posting moves the web view setup to a later main-thread message instead of
                // running it inside this click. Each visit to the diagnosis tab configures and
                // loads the page again.
                new Handler().post(new LoadWebViewTask(this));
                break;
            case R.id.subject_change_image:
                // Storing false before updateChangeWelcome runs is what hides the image and dot.
                PreferenceHelper.getInstance().putBoolean("subject_oto_change_welcome", false);
                updateChangeWelcome();
                break;
            default:
                break;
        }
   }


    /*** 打开一对一试题详情页 */
    final void openExerciseDetail(){
        // Request code 2 makes onActivityResult reload the diagnosis page when this screen
        // returns.
        Intent intent = new Intent(getActivity(), KaotiDetailActivity.class);
        intent.putExtra("from", 31);
        Bundle bundle = new Bundle();
        bundle.putString("course_id",
                String.valueOf(currentChannel.getId()));
        bundle.putString("course", currentChannel.getName());
        bundle.putInt("exam_detail_from_page_id", 3134);
        bundle.putInt("sourseTabPage", 44);
        intent.putExtras(bundle);
        startActivityForResult(intent, 2);
    }

    /*** 选择能力选项后跳转到测试页 */
    void openAbilityExercise(JSONObject options){
        // Reads abilityID, courseName and courseID from the page's options object, so options must
        // not be null. Request code 1 makes onActivityResult reload the diagnosis page on return.
        Intent intent = new Intent(getActivity(), KaotiDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("from", 27);
        bundle.putString("abilityId", options.getString("abilityID"));
        bundle.putString("kaoti", "");
        bundle.putString("course_id", "");
        bundle.putString("course_name", options.getString("courseName"));
        bundle.putString("course_id", options.getString("courseID"));
        bundle.putInt("sourseTabPage", 44);
        intent.putExtra("exam_detail_from_page_id", 3134);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1);
    }
    /*** 重置tab颜色大小 */
    public void resetTabSelection(){
        studyPlanTab.setSelected(false);
        studyDiagnoseTab.setSelected(false);
    }
    /*** 记录统计 */
    private void recordStatistics(String statisticsName, String statisticsKey, int num){
        // Sends the event along two statistics paths: StatUtils with a fixed label, and
        // StatisticsManager with act_id and a memo holding num. A JSONException is uploaded and
        // printed rather than thrown.
        try {
            StatUtils.sendEvent(statisticsName, "检测答题报告页面展示次数");
            JSONObject memo =  new JSONObject();
            memo.put("ctj_common_param_1", num);
            StatisticsManager.getInstance().sendEvent(statisticsName, new Object[]{
                    "act_id", statisticsKey,
                    "memo", memo});
        } catch (JSONException e) {
            ExceptionUploader.getInstance().uploadDetailMessage("OTOFragment-recordStatistics()",e.getMessage());
            e.printStackTrace();
        }
    }
    /***
     * 返回回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 1 and 2 come from openAbilityExercise and openExerciseDetail; any other result is
        // ignored.
        if(requestCode == 1 || requestCode == 2) {
            diagnoseFragment.loadPage();
        }
    }
    /**
     * Like recordStatistics but without a memo; ubcId is the label passed to StatUtils.
     */
    void logEvent(String nlogAct,String nlogEvent,String ubcId){
        StatUtils.sendEvent(nlogAct,ubcId);
        StatisticsManager.getInstance()
                .sendEvent(nlogAct, new Object[]{
                        "act_id", nlogEvent});
    }

    /**
     * Skipped when isAlive is false. The type 3 event it posts also reaches this fragment's
     * onEventMainThread, so the study plan is refreshed as well as the login screen being opened.
     */
    final void relogin(){
        if(isAlive()){
        SapiAccountManager.getInstance().logout();
        EventBus.getDefault().post(new LoginStateEvent(this.getClass(),
                3));
        //退出登录后的跳转
        Intent activity = new Intent(getActivity(), LoginActivity.class);
        getActivity().startActivity(activity);
      }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /** 登录状态变化后回调，刷新学习计划页 */
    public void onEventMainThread(LoginStateEvent event) {
        // Event types 1 and 3 both refresh the study plan. Other types are ignored, and so is any
        // event that arrives once the fragment is no longer alive.
        if (isAlive()) {
            if (event.mEventType == 1) {
               refreshContent();
            } else if (event.mEventType == 3) {
                refreshContent();
            }
        }
    }
    /**
     * Builds the login prompt and keeps it in dialog so LoginDialogClickListener can dismiss it.
     * Its OK button leads to relogin, and either button closes it.
     */
    private void showLoginDialog() {
        if (getActivity() != null) {
            dialog = new NewK12Dialog(getActivity());
            String content = getString(R.string.learn_plan_force_login_title_name);
            String title = getString(R.string.unlogin);
            if (!TextUtils.isEmpty(title)) {
                dialog.setTitleText(title);
                dialog.setBodyText(content);
            }
            dialog.hideCloseButton();
            dialog.setOkText(EducationApplication.getResString(R.string.login));
            dialog.setCancelText(EducationApplication.getResString(R.string.loginLater));
            dialog.setOkBackgroundResource(R.drawable.bg_red_corner_selector);
            dialog.setBothListeners(new LoginDialogClickListener(this)).show();
        }
    }
}
