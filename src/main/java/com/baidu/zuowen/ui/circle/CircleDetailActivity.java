/*
 * Shows the post lists of one circle in a ViewPager, with header buttons leading to the user's
 * posts and messages and a message-count badge. initViews wires the click targets, builds both
 * list fragments with the circle id as an argument, and hands them to CirclePagerAdapter. The
 * adapter reports a count of one, so only the all-posts page shows and the tab indicator is
 * hidden. Counts arrive as NewMsgEvent on the EventBus and are applied through
 * MsgCountUpdateRunnable. Activity results go to both fragments, and a ResourceEvent for the
 * circle resource is posted on destroy.
 */
package com.baidu.zuowen.ui.circle;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.baidu.commonx.nlog.StatisticsManager;
import com.baidu.k12edu.R;
import com.baidu.k12edu.event.ResourceEvent;
import com.baidu.k12edu.page.taskcenter.entity.TaskListEntity;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.activity.LoginActivity;
import com.baidu.zuowen.base.MyBaseFragment;
import com.baidu.zuowen.base.SlidingBackAcitivity;
import com.baidu.zuowen.helper.StatUtils;
import com.baidu.zuowen.plugin.NewMsgEvent;
import com.baidu.zuowen.ui.circle.bbs.AllBBSListFragment;
import com.baidu.zuowen.ui.circle.bbs.BestBBSListFragment;
import com.baidu.zuowen.ui.message.MessageActivity;
import com.baidu.zuowen.ui.user.bbs.MyBBsActivity;
import com.baidu.zuowen.widget.MainViewPager;
import com.baidu.zuowen.widget.TopTabIndicator;

import de.greenrobot.event.EventBus;

public class CircleDetailActivity extends SlidingBackAcitivity implements View.OnClickListener {

    public static final String DEFAULT_CIRCLE_ID = "2509";

    /**
     * Page positions used by CirclePagerAdapter.getItem.
     */
    private static final int TAB_ALL = 0; // tab 全部
    private static final int TAB_BEST = 1; // tab 精华

    /**
     * circleId is never reassigned in this class, so every fragment built in initViews receives
     * the default value.
     */
    private String circleId = DEFAULT_CIRCLE_ID;

    private MainViewPager viewPager;
    private AllBBSListFragment allBbsFragment;
    private BestBBSListFragment bestBbsFragment;
    /**
     * Left package-private because TabPageChangeListener, a separate class, calls updateTabStyle
     * on it.
     */
    TopTabIndicator topTabIndicator;
    private FragmentManager fragmentManager;

    // 消息数量
    TextView sysMsgNumView;

    /**
     * Holds this activity; it is attached to the pager in initViews and restyles the tab indicator
     * while pages scroll.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new TabPageChangeListener(this);

    @Override
    public int getLayoutId() {
        return R.layout.zw_activity_circledetail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with the unregister in onDestroy. Without that unregister,
        // the bus would keep delivering to and referencing a finished activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // The event is posted before the base class teardown and before this activity leaves the
        // bus; 1 and true are passed as given.
        EventBus.getDefault().post(new ResourceEvent(getClass(), TaskListEntity.RESOURCE.CIRCLE, 1, true));
        super.onDestroy();
        EventBus.getDefault().unregister(CircleDetailActivity.this);
    }

    /**
     * EventBus calls this on the main thread for each NewMsgEvent posted while this activity is
     * registered.
     */
    public void onEventMainThread(NewMsgEvent event) {
        updateMsgCount(event.mMsgCount);
    }

    @Override
    public void initViews() {
        findViewById(R.id.textview_titlebar_title).setOnClickListener(this);
        findViewById(R.id.iv_back_btn).setOnClickListener(this);
        findViewById(R.id.iv_bblist_bbs).setOnClickListener(this);
        findViewById(R.id.iv_bblist_msg).setOnClickListener(this);
        sysMsgNumView = (TextView) findViewById(R.id.textview_home_sysmsgnum);

        fragmentManager = getSupportFragmentManager();
        // The null guards keep fragments that already exist if initViews runs again. Each newly
        // built fragment gets the circle id under the key "circle_id".
        if (null == allBbsFragment) {
            allBbsFragment = new AllBBSListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("circle_id", circleId);
            allBbsFragment.setArguments(bundle);
        }

        if (null == bestBbsFragment) {
            bestBbsFragment = new BestBBSListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("circle_id", circleId);
            bestBbsFragment.setArguments(bundle);
        }

        this.viewPager = (MainViewPager) this.findViewById(R.id.viewpager_bbslist);
        // The adapter reads the fragment fields, so they must be built above before the pager asks
        // for items.
        this.viewPager.setAdapter(new CirclePagerAdapter(fragmentManager));
        this.viewPager.setOnPageChangeListener(pageChangeListener);

        topTabIndicator = (TopTabIndicator) this.findViewById(R.id.topTabIndicator_bbslist);
        // Titles are set for both tabs, but the indicator is hidden because the adapter's count of
        // one leaves no second page.
        topTabIndicator.setTabTitles("全部", "精华");
        topTabIndicator.setViewPager(viewPager);
        topTabIndicator.setVisibility(View.GONE);
    }

    private void updateMsgCount(int msgCount) {
        // new Handler() binds to the calling thread's looper, which is the main thread for
        // onEventMainThread, so the badge update is queued rather than applied inline.
        new Handler().post(new MsgCountUpdateRunnable(this, msgCount));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result goes to both list fragments, whichever one started the request. The null
        // checks skip a fragment that has not been created yet.
        if (bestBbsFragment != null) {
            bestBbsFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (allBbsFragment != null) {
            allBbsFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        // The title text and the back arrow both close the screen. The posts and messages buttons
        // each send two stat events, then open their screen if the user is logged in and the login
        // screen otherwise; no result is requested.
        switch (v.getId()) {
            case R.id.textview_titlebar_title:
            case R.id.iv_back_btn:
                finish();
                break;
            case R.id.iv_bblist_bbs: {
                StatUtils.sendEvent("mybbs_click_v6", "我的帖子按钮点击次数");
                StatisticsManager.getInstance().sendEvent("mybbs_btn_click", "act_id", Integer.valueOf(3029));
                if (SapiAccountManager.getInstance().isLogin()) {
                    startActivity(new Intent(this, MyBBsActivity.class));
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            }
            case R.id.iv_bblist_msg: {
                StatUtils.sendEvent("mycenter_mymsg_click_v6", "我的消息按钮点击次数");
                StatisticsManager.getInstance().sendEvent("mymsg_btn_click", "act_id", Integer.valueOf(3032));
                if (SapiAccountManager.getInstance().isLogin()) {
                    startActivity(new Intent(this, MessageActivity.class));
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Declared as an inner class, not static, so it can read and lazily fill the activity's
     * fragment fields.
     */
    private final class CirclePagerAdapter extends FragmentPagerAdapter {

        public CirclePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            MyBaseFragment fragment;
            // Example: position 1 returns bestBbsFragment, and any position other than 0 or 1
            // falls back to the all-posts list. A fragment created here gets no circle_id
            // argument, unlike those built in initViews.
            switch (position) {
                case TAB_BEST: {//精华帖子
                    if (bestBbsFragment == null) {
                        bestBbsFragment = new BestBBSListFragment();
                    }
                    fragment = bestBbsFragment;
                    break;
                }
                case TAB_ALL: {//圈子的全部帖子
                    if (allBbsFragment == null) {
                        allBbsFragment = new AllBBSListFragment();
                    }
                    fragment = allBbsFragment;
                    break;
                }
                default: {
                    if (allBbsFragment == null) {
                        allBbsFragment = new AllBBSListFragment();
                    }
                    fragment = allBbsFragment;
                    break;
                }
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // The pager therefore only shows position 0, the all-posts list; the best-posts
            // fragment is built but never paged to.
            return 1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Fetches or builds the page's fragment only to return its class's simple name, e.g.
            // "AllBBSListFragment" for position 0.
            return getItem(position).getClass().getSimpleName();
        }
    }

}
