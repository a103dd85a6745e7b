/*
 * Shows one level-2 English topic as a list of subtopics framed by a header and a footer. The
 * header holds the titles, foldable intro text and an optional grammar row; the footer opens a
 * comprehensive exam. onCreate takes the topic id from the intent, attaches the header and footer
 * before the adapter, and asks TopicManager for data with this activity as the callback. onSuccess
 * copies the reply into secondTopicData, stores each subtopic's progress and binds the views.
 * onFail, or a missing network, shows the empty view, and tapping it retries. Done-count updates
 * arrive over EventBus and are added onto the matching list item.
 */
package com.baidu.k12edu.page.englishsecondtopic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonx.base.app.ResponseCallback;
import com.baidu.commonx.nlog.ActIds;
import com.baidu.commonx.nlog.NLog;
import com.baidu.commonx.util.ActivityUtils;
import com.baidu.commonx.util.NetworkUtils;
import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationActivity;
import com.baidu.k12edu.event.ContentEvent;
import com.baidu.k12edu.page.englishsecondtopic.adapter.TopicAdapter;
import com.baidu.k12edu.page.englishsecondtopic.entity.SecondTopicData;
import com.baidu.k12edu.page.englishsecondtopic.entity.TopicItem2;
import com.baidu.k12edu.page.englishsecondtopic.entity.TopicQuery;
import com.baidu.k12edu.page.englishsecondtopic.manager.TopicManager;
import com.baidu.k12edu.page.kaoti.KaotiDetailActivity;
import com.baidu.k12edu.page.kaoti.widget.ClickThrottle;
import com.baidu.k12edu.personal.manager.PersonalSettingsManager;
import com.baidu.k12edu.personal.settings.PersonalSettings;
import com.baidu.k12edu.progresscontrol.Level2PointViewCountManager;
import com.baidu.mobstat.StatService;
import com.baidu.zuowen.stat.StatHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 英语二级专题页面
 */
public class SecondTopicActivty extends EducationActivity
        implements View.OnClickListener, AdapterView.OnItemClickListener, ResponseCallback {
    private static final boolean DEBUG_FLAG = false;

    private ListView topicListView;
    private View instructionView; // 列表header
    private View examView; // 列表footer

    private TopicManager topicManager;
    private TopicAdapter topicAdapter;
    private TextView chineseTitleView; // 中文标题
    private TextView englishTitleView; // 英文标题
    TextView contentView; // 正文
    private TextView contentBackView; // 折叠时显示的正文
    ImageView moreImage; // 查看更多
    private ImageView backImage; // 返回
    private RelativeLayout grammarLayout; // 语法条目
    private TextView grammarContentView; // 语法
    private RelativeLayout loadingLayout; // 加载页
    private RelativeLayout emptyLayout; // 空页

    private Activity mActivity;
    /**
     * Shared by the grammar and exam launchers; when isRapidClick reports true the launch is
     * skipped.
     */
    private ClickThrottle kaotiGuard = new ClickThrottle();
    private PersonalSettingsManager personalHelper = new PersonalSettingsManager();
    /**
     * Read once when the activity is built; loadTopicList does nothing while it is null, and
     * reportPageView refetches it if null.
     */
    private PersonalSettings userInfo = personalHelper.getPersonalSettings();
    /**
     * query starts with the type and topic id from the intent and later gains the titles and
     * content from the reply; grammar and topicList are replaced on each non-empty reply.
     */
    private SecondTopicData secondTopicData = new SecondTopicData();

    // 折叠
    private static final int FOLD_ANIM_DURATION = 400;
    private static final int LIST_ANIM_DURATION = 800;
    /**
     * Number of text lines the intro is cut to when folded.
     */
    static final int MAX_COLLAPSED_LINES = 3;
    boolean mExpanded = false;
    /**
     * Height change for the current fold animation: positive when expanding, negative when
     * folding; mContentHeight is the view height captured just before it starts.
     */
    int mExpandOffset;
    int mContentHeight;
    View dividerView;
    private String mTitle;
    private String mQuote =
            "人生若只如初见”这句话出自清代著名词人纳兰性德（纳兰容若）（1655－1685，满族）的《木兰花令·拟古决绝词》，意思是说“事物的结果并不像人们最初想象的那样美好，在发展的过程中往往会变化得超出人们最初的理解，没有了刚刚认识的时候的美好、淡然。那么一切停留在初次的感觉多么美妙，当时的无所挂碍，无所牵绊，一切又是那么自然。初见时的美好，结局的超乎想象，勾绘的人生，总有那么几许淡淡的遗憾和哀伤问问。";

    // 已做题计数统计器
    private Level2PointViewCountManager progressRecorder = new Level2PointViewCountManager();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_second_topic;
    }

    @Override
    protected void initViews() {
        backImage = (ImageView)findViewById(R.id.iv_back_image);
        topicListView = (ListView)findViewById(R.id.lv_second_topic_list);
        examView = LayoutInflater.from(this).inflate(R.layout.layout_topic_exam, null);
        instructionView =
                LayoutInflater.from(this).inflate(R.layout.layout_topic_instruction, null);
        moreImage = (ImageView)instructionView.findViewById(R.id.iv_more_image);
        contentView = (TextView)instructionView.findViewById(R.id.tv_topic_content);
        dividerView = instructionView.findViewById(R.id.v_text_divider);
        contentBackView = (TextView)instructionView.findViewById(R.id.tv_topic_content_back);
        grammarLayout = (RelativeLayout)instructionView.findViewById(R.id.ll_grammer_topic);
        grammarContentView = (TextView)instructionView.findViewById(R.id.tv_grammer_content);
        chineseTitleView = (TextView)instructionView.findViewById(R.id.tv_chinese_title_topic);
        englishTitleView = (TextView)instructionView.findViewById(R.id.tv_english_title_topic);
        emptyLayout = (RelativeLayout)findViewById(R.id.rl_emptyview);
        loadingLayout = (RelativeLayout)findViewById(R.id.rl_loadingview);

        examView.setOnClickListener(new ExamClickListener(this));
        grammarLayout.setOnClickListener(new GrammarClickListener(this));
        topicListView.setOnItemClickListener(this);
        backImage.setOnClickListener(this);
        emptyLayout.setOnClickListener(this);

        // 初始化数据管理器
        topicManager = new TopicManager();
    }

    @Override
    public void onClick(View v) {
        // The empty view retries with the same query, and the arrow in the header toggles folding.
        switch (v.getId()) {
            case R.id.rl_emptyview:
                loadTopicList(userInfo, secondTopicData.query, false);
                break;
            case R.id.iv_back_image:
                finish();
                break;
            case R.id.iv_more_image:
                toggleExpand();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // moreImage is used a few lines below, so the views from initViews must already be found
        // by the time super.onCreate returns.
        super.onCreate(savedInstanceState);
        // 注册事件
        EventBus.getDefault().register(this);

        mActivity = this;

        readIntentExtras();
        moreImage.setOnClickListener(this);
        topicAdapter = new TopicAdapter(this);

        // Header and footer are added before setAdapter, which older ListView versions require.
        topicListView.addHeaderView(instructionView);
        topicListView.addFooterView(examView);

        topicListView.setAdapter(topicAdapter);

        // 加载数据
        loadTopicList(userInfo, secondTopicData.query, false);

        ActivityUtils.initWindow(this);
        ActivityUtils.initStatusBar(this);

        // The page starts folded: only the three-line copy of the text is visible.
        showCollapsedContent(); // 折叠内容
        reportPageView();
    }

    /**
     * 读取intent携带的参数
     */
    private void readIntentExtras() {
        // The type is fixed for this page; the topic id is null when the intent carries no
        // "topicid" extra.
        secondTopicData.query.type = "secondtopiccatalogtype";
        String mTopicId = getIntent().getStringExtra("topicid");
        secondTopicData.query.topicId = mTopicId;
    }

    /**
     * 设置正文内容
     */
    private void setInstructionText(String comment) {
        // Both views get the same text; the visible one is chosen by showExpandedContent or
        // showCollapsedContent.
        contentView.setText(comment);
        contentBackView.setText(comment);
        // contentView is pinned to the folded copy's current height, and post runs
        // ContentLayoutRunnable later on the UI thread rather than now, while the new text may not
        // yet be measured.
        contentView.setHeight(contentBackView.getHeight());
        contentView.post(new ContentLayoutRunnable(this));
    }

    final void showExpandedContent() {
        // INVISIBLE rather than GONE keeps both views' space in the layout, so switching between
        // them does not shift the list.
        contentView.setVisibility(View.VISIBLE);
        contentBackView.setVisibility(View.INVISIBLE);
    }

    final void showCollapsedContent() {
        contentView.setVisibility(View.INVISIBLE);
        contentBackView.setVisibility(View.VISIBLE);
    }

    private void toggleExpand() {
        // The flag is flipped first, so each branch below describes the target state.
        mExpanded = !mExpanded;
        contentView.clearAnimation();
        // Example with 8 lines of 40 px: expanding from a 120 px view gives offset 8*40-120 = 200;
        // folding back from 320 px gives 3*40-320 = -200.
        mContentHeight = contentView.getHeight();
        if (mExpanded) {
            contentView.setVisibility(View.VISIBLE);
            // 展开时的偏移
            mExpandOffset = (contentView.getLineCount() * contentView.getLineHeight()) - mContentHeight;
            RotateAnimation rotate =
                    new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f,
                                        Animation.RELATIVE_TO_SELF, 0.5f);
            rotate.setDuration(100);
            // setFillAfter keeps the arrow at its end angle after the 100 ms spin, so it stays
            // flipped while expanded.
            rotate.setFillAfter(true);
            moreImage.startAnimation(rotate);
            contentBackView.setVisibility(View.INVISIBLE);
        } else {
            // 折叠时的偏移
            mExpandOffset = (MAX_COLLAPSED_LINES * contentView.getLineHeight()) - mContentHeight;
            RotateAnimation rotate =
                    new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f,
                                        Animation.RELATIVE_TO_SELF, 0.5f);
            rotate.setDuration(100);
            rotate.setFillAfter(true);
            moreImage.startAnimation(rotate);
        }
        // The fold animation runs for FOLD_ANIM_DURATION on contentView itself, after
        // clearAnimation above has dropped any fold still running.
        Animation animation = new ExpandAnimation(this);
        animation.setDuration(FOLD_ANIM_DURATION);
        animation.setAnimationListener(new ExpandAnimationListener(this));
        contentView.startAnimation(animation);
    }

    // 动画结束时更新正文的最大行数
    void updateMaxLines(float interpolatedTime) {
        // Acts only on the final frame, so the line limit changes once the height animation is
        // done rather than clipping text mid-animation.
        if (interpolatedTime >= 1f) {
            if (mExpanded) {
                contentView.setMaxLines(contentView.getLineCount());
            } else {
                contentView.setMaxLines(MAX_COLLAPSED_LINES);
            }
        }
    }

    // 探测数据
    private void loadDummyData() {
        List<TopicItem2> itemList = new ArrayList<TopicItem2>();
        for (int i = 0; i < 12; i++) {
            String mTitle = "第" + i + "topic name";
            TopicItem2 data = new TopicItem2();
            data.title = mTitle;
            data.isNew = "" + i;
            data.subtitle = "" + (i + 1);
            data.iconPath = "" + (i + 2);
            data.topicType = "" + (i + 3);
            itemList.add(data);
        }
        topicAdapter.setData(itemList);
    }

    /**
     * 数据绑定，用于各区域的填充
     *
     * @param isSuccess 是否成功
     */
    private void bindTopicData(boolean isSuccess) {
        // The intro text and titles are set only on success, while the grammar row and list data
        // are handled either way.
        if (isSuccess) {
            // 正文
            setInstructionText(secondTopicData.query.content);

            // 标题
            chineseTitleView.setText(secondTopicData.query.chineseTitle);
            englishTitleView.setText(secondTopicData.query.englishTitle);
        }

        // Once hidden here the grammar row is not made visible again by this method.
        if (secondTopicData.grammar != null && secondTopicData.grammar.show) {
            grammarContentView.setText(secondTopicData.grammar.content);
        } else { // 隐藏语法
            grammarLayout.setVisibility(View.GONE);
        }

        topicAdapter.setData(secondTopicData.topicList);
    }

    /**
     * 数据加载器
     *
     * @param query    数据查询实体
     * @param userinfo 用户信息，用于取用户相关信息
     */
    private void loadTopicList(PersonalSettings userinfo, TopicQuery query, boolean showTip) {
        // Offline shows the empty view; online with a null user or manager leaves the loading and
        // empty views as they are.
        if (!isNetworkAvailable()) {
            hideLoading();
            showEmpty();
        } else { // 有网正常请求
            if (userinfo != null && topicManager != null) {
                showLoading();
                hideEmpty();
                topicManager.requestTopicList(userinfo, query, showTip, this);
            }
        }
    }

    private boolean isNetworkAvailable() {
        return NetworkUtils.isConnected(mActivity);
    }

    /**
     * 语法练习
     */
    final void openGrammarPractice() {
        // Extra "from" 21 and the grammar shiti type tell KaotiDetailActivity to open grammar
        // practice for this topic, named by the grammar entry.
        if (kaotiGuard != null && kaotiGuard.isRapidClick()) {
            return;
        }
        Intent i = new Intent(mActivity, KaotiDetailActivity.class);
        i.putExtra("from", 21);
        Bundle mBundle = new Bundle();
        mBundle.putString("english_topic_bundle_shiti_type", "english_topic_bundle_grammer_type");
        mBundle.putString("kpointId", secondTopicData.query.topicId);
        mBundle.putString("kaoti", secondTopicData.grammar.getName());
        mBundle.putInt("sourseTabPage", 41);
        i.putExtras(mBundle);
        startActivity(i);
        StatHelper.onEvent("newEnglishgrammerclicknum", secondTopicData.query.topicId);
        NLog.getInstance().sendEvent("english_topic_grammer_click_num",
                new Object[]{"act_id", ActIds.ENGLISH_TOPIC_GRAMMER_CLICK,
                        "click_tab_subject_name", secondTopicData.query.topicId});
    }

    /**
     * 综合练习
     */
    final void openExamPractice() {
        // Same launch as grammar practice but with "from" 20, the comprehensive shiti type and no
        // kaoti name.
        if (kaotiGuard != null && kaotiGuard.isRapidClick()) {
            return;
        }

        Intent i = new Intent(mActivity, KaotiDetailActivity.class);
        i.putExtra("from", 20);
        Bundle mBundle = new Bundle();
        mBundle.putString("english_topic_bundle_shiti_type", "english_topic_bundle_comprehesive_type");
        mBundle.putString("kpointId", secondTopicData.query.topicId);
        mBundle.putInt("sourseTabPage", 41);
        i.putExtras(mBundle);
        startActivity(i);
        StatHelper.onEvent("newEnglishExamclicknum", secondTopicData.query.topicId);
        NLog.getInstance().sendEvent("english_topic_exam_click_num",
                new Object[]{"act_id", ActIds.ENGLISH_TOPIC_EXAM_CLICK,
                        "click_tab_subject_name", secondTopicData.query.topicId});
    }

    /**
     * 进入英语二级目录
     */
    private void openCatalog(TopicItem2 item) {
        // Passes both the level-1 topic id and the tapped subtopic id; the name falls back to
        // empty only when query is null.
        Intent i = new Intent(mActivity, SecondTopicCatalogActivity.class);
        i.putExtra("english_topic_bundle_lever1_id", secondTopicData.query.topicId);
        i.putExtra("english_topic_bundle_lever2_id", item.getId());
        i.putExtra("catalog_page_from", "page_from_second_english_topic");
        i.putExtra("name", secondTopicData.query != null ? item.getName() : "");
        startActivity(i);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // parent.getAdapter() is the wrapper that counts header and footer rows; those rows were
        // added without data, so tapping them gives a null item and is ignored.
        TopicItem2 item = (TopicItem2)parent.getAdapter().getItem(position);
        if (item != null && !TextUtils.isEmpty(item.getId())) {
            openCatalog(item);
        }
    }

    private void playListAnimation() {
        // Each row slides down from one row height above while fading in over 800 ms.
        float height = getResources().getDimension(R.dimen.topic_listview_single_item_height);
        TranslateAnimation translate = new TranslateAnimation(0, 0, -height, 0);
        translate.setDuration(LIST_ANIM_DURATION);
        AlphaAnimation alpha = new AlphaAnimation(0, 1);
        alpha.setDuration(LIST_ANIM_DURATION);
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(translate);
        set.addAnimation(alpha);
        // A delay of 1.0 starts each row after the previous row's full animation, so row n begins
        // at n*800 ms, top to bottom.
        LayoutAnimationController controller = new LayoutAnimationController(set, 1.0f);
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
        topicListView.setLayoutAnimation(controller);
    }

    @Override
    public void onSuccess(int requestCode, Object responseData) {
        // The reply is cast to SecondTopicData; an empty or null topic list counts as failure and
        // leaves the current page data unchanged.
        if (responseData != null) {
            if (mActivity != null) {
                SecondTopicData realResponseData = (SecondTopicData)responseData;
                boolean isSuccess = true;
                if (realResponseData.topicList == null || realResponseData.topicList.size() == 0) {
                    isSuccess = false;
                    hideLoading();
                    showEmpty();
                } else {
                    secondTopicData.topicList = realResponseData.topicList;
                    secondTopicData.query.chineseTitle = realResponseData.query.chineseTitle; // cn_title
                    secondTopicData.query.englishTitle = realResponseData.query.englishTitle; // en_title
                    secondTopicData.query.content = realResponseData.query.content; // content

                    // 语法条目
                    secondTopicData.grammar = realResponseData.grammar;
                    // 记录做题进度
                    recordTopics(secondTopicData.topicList);

                    bindTopicData(isSuccess);
                    hideLoading();
                    hideEmpty();
                }
            }
        }
    }

    @Override
    public void onFail(int requestCode, Object responseData) {
        // Any failed request ends in the empty view, whose tap reloads.
        hideLoading();
        showEmpty();
    }

    /**
     * 计算统计数据
     */
    private void recordTopics(List<TopicItem2> list) {
        if (list != null) {
            String tid = secondTopicData.query.topicId;
            // The storage key is the user key suffixed with the level-1 topic id, and each
            // subtopic gets one record of its done and total counts for both kinds.
            String key = userInfo.getKeyWithSuffix(tid);
            for (TopicItem2 item : list) {
                progressRecorder.insertLevel2PointData2(tid, item.id, item.zProgress, item.zTotal, item.qProgress,
                        item.qCount, key);
            }
        }
    }

    /**
     * 完成做题事件响应器
     *
     * @param topicEvent 事件总线触发事件
     */
    public void onEventMainThread(ContentEvent topicEvent) {
        // The event carries the subtopic id in title and a parent id in content; both must be
        // non-empty before any item is touched.
        String recordId = topicEvent.title;
        String recordFid = topicEvent.content;
        if (!TextUtils.isEmpty(recordId) && !TextUtils.isEmpty(recordFid)) {
            for (TopicItem2 l2Item : secondTopicData.topicList) { // 查找对应条目并刷新
                if (l2Item.id.equals(recordId)) {
                    // start and end are increments, not totals: zProgress 2 with start 1 becomes
                    // 3. Only the first item with a matching id is updated, and the list is then
                    // redrawn.
                    l2Item.zProgress = topicEvent.start + l2Item.zProgress;
                    l2Item.qProgress = topicEvent.end + l2Item.qProgress;
                    topicAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    private void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        loadingLayout.setVisibility(View.GONE);
    }

    private void showEmpty() {
        emptyLayout.setVisibility(View.VISIBLE);
    }

    private void hideEmpty() {
        emptyLayout.setVisibility(View.GONE);
    }

    private void noop() {
    }


    @Override
    public void onDestroy() {
        // 注销事件
        EventBus.getDefault().unregister(this);
        // Unregistering here pairs with the register in onCreate, so the bus no longer calls this
        // activity once it is destroyed.
        super.onDestroy();
    }

    /**
     * 页面统计
     */
    private void reportPageView() {
        // Settings are refetched if missing, and the user key is sent with the page-view event to
        // both StatService and NLog.
        if (userInfo == null) {
            userInfo = new PersonalSettingsManager().getPersonalSettings();
        }
        String uid = userInfo.getKey();
        StatService.onEvent(this, "subjectlevel2showpv", uid);
        NLog.getInstance().sendEvent("kaodian_level_2_click_pv",
                new Object[]{"act_id", ActIds.KAODIAN_LEVEL_2_CLICK_PV, "shuati_common_param", uid});
    }

}
