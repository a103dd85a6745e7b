/*
 * Shows the one-to-one learning plan for the current channel as a sideways-scrolling list of
 * cards, with a unit header (progress ring, index, unit score, days), a first-run guide, a loading
 * view and an empty view. Loads go through CardManager. loadCardsByType answers in onSuccess or
 * onFail, loadAllPlans answers in the default-plan callbacks, and loadCardsWithId answers in
 * onCardUpdated. learnPlanData holds the plan currently on screen. clickedPosition ties a tapped
 * card to the single-card updates that EventBus events trigger later. EventBus registration in
 * onCreate is paired with unregistering in onDestroy, and scrollToNearestCard snaps the list so
 * the nearest card sits at the screen centre.
 */
package com.baidu.k12edu.page.onetoonelearnplan;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.commonx.nlog.StatisticsManager;
import com.baidu.commonx.util.ScreenUtils;
import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.base.EducationFragment;
import com.baidu.k12edu.base.dao.account.SapiAccountHelper;
import com.baidu.k12edu.event.IndexedLabelEvent;
import com.baidu.k12edu.event.IndexedStringEvent;
import com.baidu.k12edu.event.LabelEvent;
import com.baidu.k12edu.event.LoginStateEvent;
import com.baidu.k12edu.event.ReloadEvent;
import com.baidu.k12edu.page.kaoti.KaotiDetailActivity;
import com.baidu.k12edu.page.onetoonelearnplan.adapter.LearnPlanAdapter;
import com.baidu.k12edu.page.onetoonelearnplan.entity.CardItemEntity;
import com.baidu.k12edu.page.onetoonelearnplan.entity.UnitPlanEntity;
import com.baidu.k12edu.page.onetoonelearnplan.entity.UpdateExamCardJsonEntity;
import com.baidu.k12edu.page.onetoonelearnplan.entity.UpdateKnowledgeCardJsonEntity;
import com.baidu.k12edu.page.onetoonelearnplan.manager.CardItemClickListener;
import com.baidu.k12edu.page.onetoonelearnplan.manager.CardManager;
import com.baidu.k12edu.page.onetoonelearnplan.manager.OnItemClickListener;
import com.baidu.k12edu.page.onetoonelearnplan.manager.PlanListener;
import com.baidu.k12edu.page.onetoonelearnplan.manager.UpdateCardListener;
import com.baidu.k12edu.page.oto.detail.KPointDetailActivity;
import com.baidu.k12edu.page.oto.history.PlanHistoryActivity;
import com.baidu.k12edu.subject.model.ChannelItem;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;
import com.baidu.k12edu.widget.DropDownPopup;
import com.baidu.k12edu.widget.dialog.NewK12Dialog;
import com.baidu.k12edu.widget.progressbar.RoundProgressBar;
import com.baidu.k12edu.widget.toast.MessageToast;
import com.baidu.mobstat.StatService;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.activity.LoginActivity;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 学习计划fragment
 *
 */
public class OneToOneLearnPlanFragment extends EducationFragment implements
        View.OnClickListener, ResultCallback, OnItemClickListener,
        PlanListener,UpdateCardListener {
    private static final String TAG = "OneToOneLearnPlanFragment";

    private static final boolean DEBUG_ENABLED = false;

    /**
     * Sent as the "from" extra by openExamDetail; openKaotiDetail sends 31 instead.
     */
    private static final int FROM_PAGE_ID = 32;

    private static final int CARD_HEIGHT_DP = 60;

    /**
     * Duration in milliseconds of the unit score animation run by animateFloatText; animateIntText
     * uses its own fixed 2500.
     */
    private static final int ANIMATION_DURATION = 1200;

    /**
     * Derived from currentChannel's id in setCurrentChannel and passed to every CardManager load;
     * it is null until that call.
     */
    private String courseId;
    private ChannelItem currentChannel;

    private int screenWidth;

    private int pendingFlagE, pendingFlagF;

    /**
     * Holds whichever login or restart dialog was shown last, so onDestroy can dismiss it; each
     * new dialog replaces the reference.
     */
    NewK12Dialog dialog;

    /**
     * Plan last delivered to onSuccess, starting as a fresh UnitPlanEntity rather than null;
     * onItemClick, onCardUpdated, the open helpers and the statistics helpers all read its
     * cardItems and unitInfo.
     */
    private UnitPlanEntity learnPlanData = new UnitPlanEntity();
    private RecyclerView cardList;
    //卡片列表数据
    private List<CardItemEntity> cardItems;
    //卡片适配器
    private LearnPlanAdapter cardAdapter;
    //加载中布局
    private RelativeLayout loadingView;
    //空布局
    private RelativeLayout emptyView;
    //第一次引导布局
    private RelativeLayout firstGuideView;
    //空布局显示的内容
    private TextView emptyMsgView;

    //外层进度条
    private RoundProgressBar progressBar;
    //百度指数布局默认指数值
    private TextView zhishuValueView;
    //单元意数值
    private TextView unitScoreValueView;
    //实数天数
    private TextView cellDaysValueView;
   //引导页面中间布局
    private RelativeLayout guideMiddleView;
    //引导页面的呼吸背景
    private ImageView breathBgView;
    /**
     * Tapping titleLastView starts the default plan; titleAfterView shows the guide title built
     * from the channel name.
     */
    private TextView titleLastView,titleAfterView;
    //百度指数布局
    private LinearLayout zhishuContainerView;
    //引导页面的动画
    private AnimationSet heartbeatAnimation;

    //登陆状态
    private SapiAccountHelper loginStateHolder = new SapiAccountHelper();

    /**
     * Issues every network load; its results come back through this fragment's ResultCallback,
     * PlanListener and UpdateCardListener methods.
     */
    private CardManager learnPlanManager = new CardManager();

    private CardItemClickListener cardClickListener = new CardItemClickListener();

    //点击的item位置
    private int clickedPosition = -2;
    //百度指数控件
    DropDownPopup switchWindow;
    /**
     * Starts true; scrollToNearestCard sets it to false whenever it issues a snap scroll.
     */
    boolean autoScrolling = true;

    /**
     * Registers for EventBus so the onEventMainThread handlers get login, label, indexed and
     * reload events; onDestroy unregisters, so the two calls must stay paired.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_one_to_one_learn_plan;
    }



    @Override
    protected void initViews(Bundle savedInstanceState) {
        // initGuideViews must run before setupListeners, which attaches click listeners to the
        // guide views found there. updateTitle inside it reads currentChannel, so setCurrentChannel
        // has to be called before the views are created.
        if (getActivity() == null)
            return;
        initGuideViews();
        loadingView = findView(R.id.rl_loadingview);
        emptyView = findView(R.id.rl_emptyview);
        firstGuideView = findView(R.id.rl_plan_first_guide);
        cardList = findView(R.id.rv_card_list_view);
        progressBar = findView(R.id.animationrunderprogress);
        zhishuValueView = findView(R.id.tv_zhishu_value_view);
        unitScoreValueView = findView(R.id.tv_unit_score_value_view);
        cellDaysValueView = findView(R.id.tv_cell_days_value_view);
        zhishuContainerView = findView(R.id.ll_zhishu_container_middle_view);
        //tv_empty_msg
        emptyMsgView = findView(R.id.tv_empty_msg);
        emptyMsgView.setOnClickListener(this);
        //注册
        zhishuContainerView.setOnClickListener(this);

        // The adapter receives its real data through setData in onSuccess; this list starts empty.
        cardItems = new ArrayList<>();
        cardAdapter = new LearnPlanAdapter(getActivity(), this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(
                getActivity());
        // Horizontal orientation is what the snapping maths relies on, since scrollToNearestCard
        // compares each child's X position against screenWidth.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        cardList.setLayoutManager(layoutManager);
        cardList.setItemAnimator(new DefaultItemAnimator());
        cardList.setAdapter(cardAdapter);
        screenWidth = ScreenUtils.getScreenWidth(getActivity());
        // Runs last because it may load the plan at once, and the loading view, adapter and list
        // set up above must already exist for onSuccess.
        setupListeners();

    }

   //注册监听器
    private void setupListeners() {

        cardList.setOnScrollListener(new PageScrollListener(this));

        screenWidth = ScreenUtils.getScreenWidth(getActivity());
        guideMiddleView.setOnClickListener(this);
        titleLastView.setOnClickListener(this);
        breathBgView.setOnClickListener(this);

        // When logged out nothing loads here; loadPlan or a login event of type 1 starts the load
        // later.
        if (loginStateHolder.isLoggedIn()) {
            loadPlan();
        }
    }


    //加载学习计划
    public void loadPlan() {
        updateTitle();
        if (loginStateHolder.isLoggedIn()) {
            loadCardsByType("2");
        } else {
            // 显示未登录页面
            showFirstGuide();
        }
    }


    /**
     * Finds the guide views, fills in the title and starts the heartbeat animation on the
     * breathing background; the cast requires R.anim.heartbeat2 to have a set as its root element.
     */
    private void initGuideViews() {
        guideMiddleView = findView(R.id.rl_guide_middle_view);
        titleLastView = findView(R.id.tv_title_last_view);
        breathBgView = findView(R.id.iv_breath_bg);
        titleAfterView = findView(R.id.tv_title_after_view);
        updateTitle();
        // 设置呼吸动画
        heartbeatAnimation = (AnimationSet) AnimationUtils.loadAnimation(getActivity(),R.anim.heartbeat2);
        breathBgView.startAnimation(heartbeatAnimation);
    }

    //更新引导页的title
    private void updateTitle(){
        // Returns quietly if called before initGuideViews has found titleAfterView or after the
        // fragment is detached.
        if(titleAfterView == null || getActivity()==null)
            return;
        String learnDailyString = getActivity().getString(R.string.learn_plan_guide_after_title, currentChannel.getName());
        titleAfterView.setText(learnDailyString);
    }

    /**
     * Snaps the list so the card whose centre is closest to the screen centre moves to the middle,
     * but leaves it alone when the first card's left edge is at or right of 0, or the last card's
     * right edge is inside the screen. Example: screenWidth 1080 gives halfScreen 540; a card at x
     * 400 with width 300 has its centre at 550, so offset 10 scrolls the content 10 px left.
     */
    public void scrollToNearestCard() {
        int firstVisibleItemPosition = ((LinearLayoutManager) cardList.getLayoutManager()).findFirstVisibleItemPosition();
        int lastVisibleItemPostition = ((LinearLayoutManager) cardList.getLayoutManager()).findLastVisibleItemPosition();

        int halfScreen = screenWidth / 2;
        boolean isHeaderInView = false;
        boolean isFooterInView = false;
        int offset = 0;

        // 获取第一个Item的开始位置
        if (firstVisibleItemPosition == 0) {
            View firstItemView = cardList.getChildAt(firstVisibleItemPosition);
            if (firstItemView == null) return;
            int startEdge = (int) firstItemView.getX();
            //获取第一个item 的边距
            if (startEdge >= 0) {
                isHeaderInView = true;
            }
        }

        // 获取最后一个Item的结束位置
        else if (lastVisibleItemPostition == cardItems.size() - 1) {
            // Child indices count from the first visible item, so the adapter position is shifted;
            // with positions 5 to 8 visible, position 8 is child 3.
            View lastItemView = cardList.getChildAt(lastVisibleItemPostition - firstVisibleItemPosition);
            if (lastItemView == null) return;
            float y = lastItemView.getX();
            // endEdge is how far the last card's right edge reaches past the screen; 0 or less
            // means it is fully visible.
            int endEdge = (int) (y + lastItemView.getWidth()) - screenWidth;
            if (endEdge <= 0) {
                isFooterInView = true;
            }
        }

        // 第一个Item或最后一个Item已完整显示时不处理
        if (isHeaderInView || isFooterInView) {
        } else {
            offset = findNearestOffset(halfScreen, firstVisibleItemPosition, lastVisibleItemPostition);
        }
        // An offset of 0 means a card is already centred, so no scroll starts and autoScrolling
        // keeps its value.
        if (offset != 0) {
            autoScrolling = false;
            //滚动到屏幕中间
            cardList.smoothScrollBy(offset, 0);
        }
    }

    /**
     * Returns the signed distance from halfScreen to the centre of the closest visible child.
     * Child 0 seeds the result, and a later child replaces it only when strictly closer, so ties
     * keep the earlier child. Example: centres at 500 and 600 with halfScreen 540 give deviations
     * -40 and 60; -40 wins and the list scrolls 40 px right.
     */
    private int findNearestOffset(int halfScreen, int firstVisibleItemPosition, int lastVisibleItemPosition) {
        int offset = 0;

        for (int i = 0; i <= lastVisibleItemPosition - firstVisibleItemPosition; i++) {
            View child = cardList.getChildAt(i);
            if (child == null) continue;
            int x = (int) child.getX();
            int itemHalf = x + child.getWidth() / 2;

            int deviation = itemHalf - halfScreen;
            if (i == 0 || Math.abs(offset) > Math.abs(deviation)) {
                offset = deviation;
            }
        }
        return offset;
    }

    /**
     * 加载卡片数据
     */
    void loadCardsByType(String planType) {
        showLoading();
        learnPlanManager.loadCardList(courseId, planType, false, OneToOneLearnPlanFragment.this);
    }

    /**
     * Partial refresh of one card in the current unit, shown without the loading view; the unit id
     * comes from learnPlanData, so a plan must already be loaded by onSuccess.
     */
    private void loadCardsWithId(int type, String id) {
        String unitId = String.valueOf(learnPlanData.unitInfo.unitId);
        learnPlanManager.loadUpdateCard(courseId, unitId, type, id, false, this);
    }

    public ChannelItem getCurrentChannel() {
        return currentChannel;
    }

    /**
     * Sets the channel and derives courseId from its id, so the two always match; it neither
     * reloads the plan nor updates the title by itself.
     */
    public void setCurrentChannel(ChannelItem item) {
        this.currentChannel = item;
        courseId = String.valueOf(currentChannel.getId());
    }

    @Override
    public void onDestroy() {
        // Dismissals sit in a try, so a failure there is only reported and EventBus unregistering
        // and super.onDestroy still run.
        try {
            if (switchWindow != null && switchWindow.isShowing()) {
                switchWindow.dismiss();
                switchWindow = null;
            }
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
        } catch (Exception e) {
            ExceptionUploader.getInstance().uploadDetailMessage("OneToOneLearnPlanFragment-onDestroy()", e.getMessage());
            e.printStackTrace();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * @param loginStateEvent
     *            登录状态变化.
     */
    public void onEventMainThread(LoginStateEvent loginStateEvent) {
        // Type 1 reloads the plan and type 3 shows the first guide; other types are ignored.
        // logoutAndLogin posts type 3, so this fragment also reacts to its own logout.
        if (!isFragmentAlive())
            return;

        if (loginStateEvent.mEventType == 1) {
            //执行刷新界面
           loadCardsByType("2");

        }else if (loginStateEvent.mEventType == 3) {
            //登出显示引导页
            showFirstGuide();
        }
    }

    /**
     * Any LabelEvent triggers a full reload and resets clickedPosition, so card updates that
     * arrive before the next tap are dropped by onCardUpdated.
     */
    public void onEventMainThread(LabelEvent labelEvent) {
        if (!isFragmentAlive())
            return;
        this.clickedPosition = -2;
        loadCardsByType("2");
    }



    /**
     * Refreshes the last-tapped card as a knowledge card (type 2), using the event's label as the
     * id.
     */
    public void onEventMainThread(IndexedLabelEvent indexedLabelEvent) {
        if (!isFragmentAlive())
            return;
        loadCardsWithId(2, indexedLabelEvent.label);
    }

    /**
     * Refreshes the last-tapped card as an exam card (type 3) with an empty id; nothing from the
     * event is read.
     */
    public void onEventMainThread(IndexedStringEvent indexedStringEvent){
        if (!isFragmentAlive())
            return;
        loadCardsWithId(3, "");
    }

    public void onEventMainThread(ReloadEvent reloadEvent) {
        if (!isFragmentAlive())
            return;
        // position is -1 for an empty card list, so the check below turns the whole event into a
        // no-op.
        int position = learnPlanData.cardItems.size()-1;
        if (position >= 0){
            cardList.smoothScrollToPosition(position);
            // A finished unit (isFinish 1) only gets a toast; otherwise the entry exam opens with
            // restart "0".
            if(learnPlanData.unitInfo.isFinish ==1){
                String string = getString(R.string.learn_all_learn_plan_tips);
                MessageToast.showMessage(getActivity(), string, Toast.LENGTH_SHORT).show();
            }else{
                openKaotiDetail("0");
            }
        }
    }

    /**
     * Fills the cardItems field with fixed sample cards covering all four card types (1 completed
     * plan, 2 knowledge, 3 unit exam, 4 next unit) and hands them to the adapter.
     */
    private void buildCards() {
        CardItemEntity testCompleteEntity = new CardItemEntity();
        testCompleteEntity.cardType = 1;  //已完成计划卡片
        testCompleteEntity.cardName = "已完成学习计划";
        testCompleteEntity.knowledgeTotal = 4;
        testCompleteEntity.estimateTime = 20;
        testCompleteEntity.exerciseTotal = 4;
        cardItems.add(testCompleteEntity);

        CardItemEntity knowledgeEntity = new CardItemEntity();    //知识卡片
        knowledgeEntity.cardType = 2;
        knowledgeEntity.dayOrder = "1 days";
        knowledgeEntity.cardName = "考点1 二项式定理";
        knowledgeEntity.importantRate = 0;
        knowledgeEntity.knowledgeDifficult = 0;
        knowledgeEntity.learnPeople = 21000;
        knowledgeEntity.proficiencyRate = 1;
        knowledgeEntity.learnProgress = 20;
        cardItems.add(knowledgeEntity);

        CardItemEntity knowledgeEntity2 = new CardItemEntity();
        knowledgeEntity2.cardType = 2;
        knowledgeEntity2.dayOrder = "2 days";
        knowledgeEntity2.cardName = "考点2 定理";
        knowledgeEntity2.importantRate = 1;
        knowledgeEntity2.knowledgeDifficult = 1;
        knowledgeEntity2.learnPeople =2200;
        knowledgeEntity2.proficiencyRate = 1;
        knowledgeEntity2.learnProgress = 0;
        cardItems.add(knowledgeEntity2);

        CardItemEntity knowledgeEntity3 = new CardItemEntity();
        knowledgeEntity3.cardType = 2;
        knowledgeEntity3.dayOrder = "3 days";
        knowledgeEntity3.cardName = "考点3 基础定理";
        knowledgeEntity3.importantRate = 2;
        knowledgeEntity3.knowledgeDifficult = 1;
        knowledgeEntity3.learnPeople = 21000;
        knowledgeEntity3.proficiencyRate = 1;
        knowledgeEntity3.learnProgress = 30;
        cardItems.add(knowledgeEntity3);

        CardItemEntity knowledgeEntity4 = new CardItemEntity();
        knowledgeEntity4.cardType = 2;
        knowledgeEntity4.dayOrder = "4 days";
        knowledgeEntity4.cardName = "考点4 函数定理";
        knowledgeEntity4.importantRate = 1;
        knowledgeEntity4.knowledgeDifficult = 2;
        knowledgeEntity4.learnPeople = 23000;
        knowledgeEntity4.proficiencyRate = 1;
        knowledgeEntity4.learnProgress = 30;
        cardItems.add(knowledgeEntity4);

        CardItemEntity knowledgeEntity5 = new CardItemEntity();
        knowledgeEntity5.cardType = 2;
        knowledgeEntity5.dayOrder = "5 days";
        knowledgeEntity5.cardName = "考点5 卡片";
        knowledgeEntity5.importantRate = 2;
        knowledgeEntity5.knowledgeDifficult = 3;
        knowledgeEntity5.learnPeople = 22000;
        knowledgeEntity5.proficiencyRate = 2;
        knowledgeEntity5.learnProgress = 40;
        cardItems.add(knowledgeEntity5);

        CardItemEntity knowledgeEntity6 = new CardItemEntity();
        knowledgeEntity6.cardType = 2;
        knowledgeEntity6.dayOrder = "6 days";
        knowledgeEntity6.cardName = "考点6 三角";
        knowledgeEntity6.importantRate = 3;
        knowledgeEntity6.knowledgeDifficult = 1;
        knowledgeEntity6.learnPeople = 27000;
        knowledgeEntity6.proficiencyRate = 1;
        knowledgeEntity6.learnProgress = 30;
        cardItems.add(knowledgeEntity6);

        CardItemEntity knowledgeEntity7 = new CardItemEntity();
        knowledgeEntity7.cardType = 2;
        knowledgeEntity7.dayOrder = "7 days";
        knowledgeEntity7.cardName = "考点7 函数三角";
        knowledgeEntity7.importantRate = 1;
        knowledgeEntity7.knowledgeDifficult = 2;
        knowledgeEntity7.learnPeople = 25000;
        knowledgeEntity7.proficiencyRate = 3;
        knowledgeEntity7.learnProgress = 90;
        cardItems.add(knowledgeEntity7);

        CardItemEntity examEntity = new CardItemEntity(); //测试卡片
        examEntity.cardType = 3;
        examEntity.dayOrder = "8 days";
        examEntity.learnPeople = 30000;
        examEntity.cardName = "本单元学习测试";
        examEntity.knowledgeTotal = 5;
        examEntity.estimateTime = 20;
        examEntity.exerciseTotal = 7;
        examEntity.answerRightTotal = 4;
        examEntity.wealthNum = 4;
        cardItems.add(examEntity);


        CardItemEntity unitEntity = new CardItemEntity(); //单元卡片
        unitEntity.cardType = 4;
        unitEntity.cardName = "第二单元学习计划";
        unitEntity.learnPeople = 27000;
        cardItems.add(unitEntity);

        cardAdapter.setData(cardItems);
    }

    @Override
    public void onClick(View view) {
        // Every branch needs the activity for dialogs, intents or statistics, so detached clicks
        // are dropped.
        if(getActivity()==null)
            return;
        switch (view.getId()) {

            // The guide's middle area and its breathing background share one action: open the exam
            // entry when logged in, else ask the user to log in.
            case R.id.rl_guide_middle_view:
            case R.id.iv_breath_bg:
                if (loginStateHolder.isLoggedIn()) {
                    openKaotiDetail("0");
                    recordStatistics(NLogConstants.ACT_PINGCE_BUTTON_CLICK, "otopingcebuttonclicknum");
                }else {
                    showLoginDialog();
                }

                break;
            case R.id.tv_title_last_view:
                if (loginStateHolder.isLoggedIn()) {
                    // The guide is hidden right away, before the default-plan result arrives;
                    // onDefaultPlanLoaded brings it back on a false result.
                    loadAllPlans();
                    hideFirstGuide();
                    recordStatistics(NLogConstants.ACT_MOREN_PLAN_BUTTON_CLICK, "otomorenplanuttonclicknum");
                }else {
                    showLoginDialog();
                }

                break;
            case R.id.ll_zhishu_container_middle_view:
                showSwitchWindow();
                break;
            // Retry path shared by onFail and onDefaultPlanFailed.
            case R.id.tv_empty_msg:
                hideEmptyView();
                loadCardsByType("2");
                break;
        }
    }

    /**
     * Builds the popup once and reuses it on later taps; the dimmed background is set again on
     * each show, and onDestroy dismisses the popup and clears the reference.
     */
    protected void showSwitchWindow() {
        if (switchWindow == null) {
            switchWindow = new DropDownPopup.Builder(getActivity())
                    .setContentView(createSwitchView())
                    .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    .setAnimationStyle(R.style.SwitchWindow)
                    .setContentClickListener(new ActionClickListener(this))
                    .build();
        }
        switchWindow.setBackGrounDrawble(R.color.color_b2000000);
        switchWindow.showAtLocation(getContentView(), Gravity.CENTER, 0, 0);
    }

    protected View createSwitchView() {
        // Inflated without a parent, so the root's layout params are dropped and the MATCH_PARENT
        // size set in showSwitchWindow governs the popup.
        View view = LayoutInflater.from(getActivity())
                .inflate(R.layout.layout_baidu_index_card_view, null);
        View closeImage =view.findViewById(R.id.iv_baidu_index_close_image);
        View instructionView = view.findViewById(R.id.ll_baidu_index_instruction_text_view);
        instructionView.setOnClickListener(
                        new NoOpClickListener(this)
        );
        //退出
        closeImage.setOnClickListener(
                new SecondActionClickListener(this
                )
        );
        return view;
    }

  /**
   * The loading, empty and first-guide layouts are toggled on their own, so callers pair show and
   * hide calls to keep one state visible; onFail, for example, hides loading and the guide before
   * showing the empty view.
   */
  private void showLoading(){
    loadingView.setVisibility(View.VISIBLE);
  }
  private void hideLoading(){
    loadingView.setVisibility(View.GONE);
  }

  private void showEmptyView(){
    emptyView.setVisibility(View.VISIBLE);
  }

    private void hideEmptyView(){
        emptyView.setVisibility(View.GONE);
    }

  private void showFirstGuide(){
    firstGuideView.setVisibility(View.VISIBLE);
  }

    private void hideFirstGuide(){
        firstGuideView.setVisibility(View.GONE);
    }

    /**
     * Looks up the tapped card in learnPlanData and stores its position in clickedPosition for
     * later onCardUpdated calls. It then routes by cardType: 1 opens the plan history, 2 the
     * knowledge point detail, 3 the unit exam and 4 the next unit's entry exam, each also logging
     * a statistic. Other types only store the position.
     */
    @Override
    public void onItemClick(View view, int position) {
       // Positions beyond the current list, which can be reported after the data has shrunk, are
       // ignored.
       if(position >= learnPlanData.cardItems.size())
        return;
        CardItemEntity cardItem = learnPlanData.cardItems.get(position);
        if (cardItem == null || getActivity() ==null)
            return;
        clickedPosition = position;
        switch (cardItem.cardType) {
            case 1: //已完成计划卡
                openPlanHistory();
                recordStatisticsBySubjectUnit(NLogConstants.ACT_HISTORY_CARD_CLICK, "otohistorycardclicknum");
                break;
            case 2: //知识原理卡
                openKPointDetail(cardItem);
                recordStatisticsBySubjectUnitKnowledge(NLogConstants.ACT_KNOWLEDGE_CARD_CLICK, "otoknowledgecardclicknum",
                        cardItem.knowledgeId);
                break;
            case 3: //单元测试卡
                openExamDetail();
                recordStatisticsBySubjectUnit(NLogConstants.ACT_UNIT_EXAM_CLICK, "otounitexamclicknum");
                break;
            case 4: //下一单元卡
                openKaotiDetail("0");
                recordStatisticsBySubjectUnit(NLogConstants.ACT_NEXT_UNIT_CELL_CLICK, "otonextunitcellclicknum");
                break;
            default:
                break;
        }

    }

    /**
     * Only shows a toast and logs the tap; position is not read.
     */
    @Override
    public void goToXitiLibrary(int position) {
        //前往习题库
        if (getActivity() != null) {
            MessageToast.showMessage(getActivity(), "专属题库正在建设中，敬请期待！", Toast.LENGTH_LONG).show();
            recordStatistics(NLogConstants.ACT_TIKU_BUTTON_CLICK, "ototikubuttonclicknum");
        }
    }

    /**
     * Only asks for confirmation here; the dialog's buttons are handled by
     * ConfirmDialogClickListener, and position is not read.
     */
    @Override
    public void restartLearnPlan(int position) {
         if(getActivity()!=null){
             showRestartDialog(getString(R.string.restart_learn_plan_title_name));
             recordStatistics(NLogConstants.ACT_NEXT_PLAN_BUTTON_CLICK, "otonextplanbuttonclicknum");
         }
    }

    @Override
    public void onSuccess(int type, Object data) {
        hideLoading();
        // The cast does not check the type argument; CardManager must deliver a UnitPlanEntity
        // here.
        learnPlanData = (UnitPlanEntity)data;
        // The list has been replaced, so an earlier tapped index no longer refers to the same card.
        clickedPosition = -2;
        // An empty plan sends the user back to the first guide rather than the empty view, which
        // is kept for failures.
        if (learnPlanData.cardItems.size() ==0) {
            hideEmptyView();
            showFirstGuide();
        }else{
            hideFirstGuide();
            hideEmptyView();
            // Passing "0" as the old values makes the unit score count up from 0 on every full
            // load.
            updateBaiduIndexUi("0", "0");
            cardAdapter.setData(learnPlanData.cardItems);
            if (learnPlanData.cardItems.size() > 0
                    && cardList !=null) {
               cardList.smoothScrollToPosition(0);
            }
            recordStatistics(NLogConstants.ACT_LEARN_PLAN_PAGE_SHOW, "otolearnplanpageshownum");
            // isFinish 1 also logs the page view for a fully learned unit.
            if(learnPlanData.unitInfo.isFinish == 1){
                recordStatistics(NLogConstants.ACT_LEARN_ALL_PAGE_SHOW, "otolearnallpageshownum");
            }
        }
    }

    /**
     * Animates the progress ring to the unit's progress, sets the index and days text, and counts
     * the unit score from oldIndex up to the new unitIndex. Both strings go through Float.valueOf,
     * so a non-numeric value throws; the catch reports it and leaves the views after that point
     * unchanged. Example: oldIndex "12.5" and unitIndex "15" animate 12.5 to 15.0. oldBaiduIndex
     * is not read.
     */
    private void updateBaiduIndexUi(String oldBaiduIndex, String oldIndex){
        try {
            progressBar.setProgressAnimated(learnPlanData.unitInfo.progress, true);
            zhishuValueView.setText(""+learnPlanData.unitInfo.baiduIndex);
            //单元意数值
            float oldIndexValue = Float.valueOf(oldIndex);
            float newIndexValue = Float.valueOf(learnPlanData.unitInfo.unitIndex);
            animateFloatText(unitScoreValueView, oldIndexValue,newIndexValue,true);
            cellDaysValueView.setText(""+learnPlanData.unitInfo.daysTotal);
        } catch (Exception e) {
            ExceptionUploader.getInstance().uploadDetailMessage(
                    "OneToOneLearnPlanFragment-updateBaiduIndexUi()",
                    e.getMessage());
            e.printStackTrace();
        }
    }
    @Override
    public void onFail(int type, Object data) {
        // type and data are not read; any failure swaps the loading view and guide for the empty
        // view.
        hideLoading();
        hideFirstGuide();
        showEmptyView();
    }

    /**
     * Sends courseId as the course and the channel id in the plan-type slot; its result arrives in
     * onSuccess or onFail like loadCardsByType.
     */
    private void loadCourseCards(int planType){
        showLoading();
        learnPlanManager.loadCardList(courseId, String.valueOf(currentChannel.getId()),
                false, OneToOneLearnPlanFragment.this);
    }

    /**
     * Uses loadDefaultPlan with type "1"; its result arrives in onDefaultPlanLoaded or
     * onDefaultPlanFailed, not in onSuccess.
     */
    private void loadAllPlans(){
        showLoading();
        String planType =String.valueOf(1);
        learnPlanManager.loadDefaultPlan(courseId,planType,false,this);
    }

    /**
     * The course id goes as a string extra named "course_id".
     */
    private void openPlanHistory(){
        Intent intent = new Intent(getActivity(), PlanHistoryActivity.class);
        intent.putExtra("course_id", String.valueOf(currentChannel.getId()));
        startActivity(intent);
    }

    /**
     * Needs a loaded plan for unit_id; the card's knowledgeId and name go as kpointId and kaoti.
     */
    private void openKPointDetail(CardItemEntity entity){
        Intent intent = new Intent(getActivity(), KPointDetailActivity.class);
        intent.putExtra("course_id", String.valueOf(currentChannel.getId()));
        intent.putExtra("kpointId", entity.knowledgeId);
        intent.putExtra("unit_id", String.valueOf(learnPlanData.unitInfo.unitId));
        intent.putExtra("kaoti", entity.getCardName());
        startActivity(intent);
    }

    /**
     * Opens KaotiDetailActivity in unit-exam mode, with "from" set to FROM_PAGE_ID and a bundle
     * carrying type 3, course and unit; openKaotiDetail uses "from" 31, a restart flag, and no
     * type or unit.
     */
    private void openExamDetail(){
        Intent intent = new Intent(getActivity(), KaotiDetailActivity.class);
        intent.putExtra("from", FROM_PAGE_ID);
        Bundle bundle = new Bundle();
        bundle.putInt("type", 3);
        bundle.putString("course_id", String.valueOf(currentChannel.getId()));
        bundle.putString("course", currentChannel.getName());
        bundle.putString("unit_id", String.valueOf(learnPlanData.unitInfo.unitId));
        bundle.putInt("exam_detail_from_page_id", 3134);
        bundle.putInt("sourseTabPage", 44);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    /**
     * isRestart is passed on as a string; every call in this class passes "0".
     */
    private void openKaotiDetail(String isRestart) {
        Intent intent = new Intent(getActivity(), KaotiDetailActivity.class);
        intent.putExtra("from", 31);
        Bundle bundle = new Bundle();
        bundle.putString("course_id", String.valueOf(currentChannel.getId()));
        bundle.putString("course", currentChannel.getName());
        bundle.putString("restart", isRestart);
        bundle.putInt("exam_detail_from_page_id", 3134);
        bundle.putInt("sourseTabPage", 44);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Replaces dialog with a new login prompt that has no close button, and sends both buttons to
     * DialogClickListener; the texts are applied only when the R.string.unlogin string is
     * non-empty.
     */
    private void showLoginDialog() {
        if(getActivity() ==null)
            return;
        dialog = new NewK12Dialog(getActivity());
        String title = getString(R.string.learn_plan_force_login_title_name);
        String body = getString(R.string.unlogin);
        if (!TextUtils.isEmpty(body)) {
            dialog.setTitleText(body);
            dialog.setBodyText(title);
        }

        dialog.hideCloseButton();
        dialog.setOkText(EducationApplication
                .getAppString(R.string.login));
        dialog.setCancelText(EducationApplication
                .getAppString(R.string.loginLater));

        dialog.setOkBackgroundResource(R.drawable.bg_new_red_corner_selector);

        dialog.setBothListeners(new DialogClickListener(this)).show();

    }

    /**
     * With an empty body no title or body text is set, but the confirm and cancel buttons still go
     * to ConfirmDialogClickListener.
     */
    private void showRestartDialog(String body){
        if(getActivity() ==null)
            return;
        dialog = new NewK12Dialog(getActivity());
        if (!TextUtils.isEmpty(body)) {
            dialog.setTitleText("温馨提示");
            dialog.setBodyText(body);
        }

        dialog.hideCloseButton();
        dialog.setOkText(EducationApplication
                .getAppString(R.string.confirm));
        dialog.setCancelText(EducationApplication
                .getAppString(R.string.cancel));

        dialog.setOkBackgroundResource(R.drawable.bg_red_corner_selector);
        dialog.setBothListeners(new ConfirmDialogClickListener(this)).show();

    }

    /**
     * 注销账户重新登录
     */
   final void logoutAndLogin() {

        // The alive check must come first, because getActivity is used at the end to start
        // LoginActivity.
        if (!isFragmentAlive()){
            return;
        }

        SapiAccountManager.getInstance().logout();
        // Type 3 is the logout type that the LoginStateEvent handler answers with the first guide.
        EventBus.getDefault().post(new LoginStateEvent(this.getClass(), 3));
        Intent intent = new Intent(getActivity(), LoginActivity.class);
       getActivity().startActivity(intent);
    }

   /**
    * Updates go to the card at clickedPosition, not to the callback arguments, so they only land on
    * the card the user last tapped. A negative clickedPosition, meaning no tap since the last full
    * reload, drops the update.
    */
   @Override
    public void onCardUpdated(int code, int cardType, Object data) {
        if(getActivity()==null)
            return;
        if(clickedPosition <0) return;
        // clickedPosition indexes the list that was on screen when the card was tapped; onSuccess
        // and LabelEvent reset it to -2 whenever that list is replaced.
        CardItemEntity updateItem  = learnPlanData.cardItems.get(clickedPosition);
        // The old header values are captured before the update overwrites them, so
        // updateBaiduIndexUi can animate the score from its previous value.
        String oldBaiduIndex =  learnPlanData.unitInfo.baiduIndex;
        String oldIndex =  learnPlanData.unitInfo.unitIndex;
        // cardType decides the cast: 2 carries UpdateKnowledgeCardJsonEntity and 3 carries
        // UpdateExamCardJsonEntity. These match the types that loadCardsWithId sends for
        // IndexedLabelEvent and IndexedStringEvent. Any other code leaves both the data and the UI
        // untouched.
        if(cardType ==2){
            learnPlanData.unitInfo.unitIndex = ((UpdateKnowledgeCardJsonEntity)data).mData.mUnitInfo.mIndex;
            learnPlanData.unitInfo.progress = ((UpdateKnowledgeCardJsonEntity)data).mData.mUnitInfo.mProcess;
            learnPlanData.unitInfo.baiduIndex = ((UpdateKnowledgeCardJsonEntity)data).mData.mUnitInfo.mBaiduIndex;

            updateItem.learnProgress = ((UpdateKnowledgeCardJsonEntity)data).mData.mKnowledgeInfo.mProcess;
            updateItem.learnPeople =  ((UpdateKnowledgeCardJsonEntity)data).mData.mKnowledgeInfo.mLearnNum;
            updateItem.proficiencyRate =  ((UpdateKnowledgeCardJsonEntity)data).mData.mKnowledgeInfo.mZhangWo;
        }else if (cardType ==3){
            learnPlanData.unitInfo.unitIndex = ((UpdateExamCardJsonEntity)data).mData.mUnitInfo.mIndex;
            learnPlanData.unitInfo.progress = ((UpdateExamCardJsonEntity)data).mData.mUnitInfo.mProcess;
            learnPlanData.unitInfo.baiduIndex = ((UpdateExamCardJsonEntity)data).mData.mUnitInfo.mBaiduIndex;

            updateItem.learnProgress = ((UpdateExamCardJsonEntity)data).mData.mUnitExamInfo.mProcess;
            updateItem.wealthNum = ((UpdateExamCardJsonEntity)data).mData.mUnitExamInfo.mWealth;
            updateItem.learnPeople = ((UpdateExamCardJsonEntity)data).mData.mUnitExamInfo.mLearnNum;
            updateItem.answerRightTotal = ((UpdateExamCardJsonEntity)data).mData.mUnitExamInfo.mRightNum;
        }else return;

        updateBaiduIndexUi(oldBaiduIndex,oldIndex);
        // Only the tapped card is rebound through updateItem, rather than the whole adapter being
        // reset.
        cardAdapter.updateItem(learnPlanData.cardItems,clickedPosition);
    }

    /**
     * A failed single-card refresh leaves the card and the header as they were.
     */
    @Override
    public void onCardUpdateFailed(int code, int cardType, Object data) {
    }

    /**
     * Runs a ValueAnimator between the two floats over ANIMATION_DURATION, and
     * FloatAnimatorUpdateListener writes each frame into textView; nothing runs once the fragment
     * is detached.
     */
    private void animateFloatText(TextView textView, float offset, float target, boolean isAdd) {
        if(getActivity()==null)
            return;
        int duration = ANIMATION_DURATION;
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(offset, target);
        valueAnimator.setDuration(duration);
        {
            valueAnimator.addUpdateListener(new FloatAnimatorUpdateListener(this, valueAnimator, isAdd,textView));
            valueAnimator.start();
        }
    }

 /**
  * Integer version of animateFloatText with a fixed 2500 ms duration and no detached check.
  */
 private void animateIntText(final TextView textView, int offset, int target, final boolean isAdd) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(offset, target);
        valueAnimator.setDuration(2500);
        {
            valueAnimator.addUpdateListener(new IntAnimatorUpdateListener(this,isAdd,textView));
            valueAnimator.start();
        }
    }


    /**
     * Sends each event twice: to StatService with the course id as its label, and to
     * StatisticsManager under "one_to_one_pv" with the course id in ctj_common_param_1. Failures
     * are reported and never thrown to the caller.
     */
    private void recordStatistics(String statisticsKey, String event) {
        if(getActivity() ==null)
            return;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ctj_common_param_1", String.valueOf(currentChannel.getId()));
            StatService.onEvent(getActivity(), event, String.valueOf(currentChannel.getId()));
            StatisticsManager.getInstance().sendEvent("one_to_one_pv", "act_id", statisticsKey, "memo", jsonObject);
        } catch (Exception e) {
            ExceptionUploader.getInstance().uploadDetailMessage(
                    "OneToOneLearnPlanFragment-recordStatisticsBySubject()",
                    e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * Like recordStatistics, but adds the unit: course 5 and unit 12 give the label "5-12", with
     * the unit also in ctj_common_param_2.
     */
    private void recordStatisticsBySubjectUnit(String statisticsKey, String event){
        if(getActivity() ==null)
            return;
        String course = String.valueOf(currentChannel.getId());
        String unit = String.valueOf(learnPlanData.unitInfo.unitId);
        String label = course +"-" +unit ;

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ctj_common_param_1", course);
            jsonObject.put("ctj_common_param_2",unit);
            StatService.onEvent(getActivity(),event,label);
            StatisticsManager.getInstance().sendEvent("one_to_one_pv",
                    "act_id", statisticsKey, "memo",jsonObject);
        } catch (Exception e) {
            ExceptionUploader.getInstance().uploadDetailMessage(
                    "OneToOneLearnPlanFragment-recordStatisticsBySubjectUnit()",
                    e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * Adds the knowledge id as a third part: course 5, unit 12 and id "k3" give "5-12-k3"; a null
     * id is concatenated as "null".
     */
    private void recordStatisticsBySubjectUnitKnowledge(String statisticsKey, String event, String knowledgeId){

        if(getActivity() ==null)
            return;
        String course = String.valueOf(currentChannel.getId());
        String unit = String.valueOf(learnPlanData.unitInfo.unitId);

        String label = course +"-" +unit+"-"+knowledgeId;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ctj_common_param_1", course);
            jsonObject.put("ctj_common_param_2",unit);
            jsonObject.put("ctj_common_param_3",knowledgeId);
            StatService.onEvent(getActivity(),event,label);
            StatisticsManager.getInstance().sendEvent("one_to_one_pv",
                    "act_id", statisticsKey, "memo",jsonObject);
        } catch (Exception e) {
            ExceptionUploader.getInstance().uploadDetailMessage("OneToOneLearnPlanFragment-recordStatisticsBySubjectUnitKnowledge()",e.getMessage());
            e.printStackTrace();
        }

    }

    @Override
    public void onDefaultPlanLoaded(int code, Object data) {
       if(getActivity() ==null)
           return;
        // data must be a Boolean. true means the default plan is ready, so the normal type "2"
        // load runs and its result goes to onSuccess or onFail with the loading view still up;
        // false hides loading, shows the guide again and shows a failure toast.
        boolean done = (Boolean)data;
        if(done){
            loadCardsByType("2");
        }else {
            hideLoading();
            showFirstGuide();
            String tips = getString(R.string.product_mo_ren_learn_plan_fail_tips);
            MessageToast.showMessage(getActivity(), tips, Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onDefaultPlanFailed(int code, Object data) {
        // A failed request, unlike a false result in onDefaultPlanLoaded, ends on the empty view,
        // whose message retries a type "2" load.
        hideFirstGuide();
        hideLoading();
        showEmptyView();
    }
}
