/*
 * Shows the discovery screen: the user's sign-in status and score with one action button, today's
 * featured scholar and article, the date with its star sign, and entries that open other pages.
 * The fragment registers on the event bus in onCreate and unregisters in onDestroy, so refresh and
 * user-info events can arrive before initViews has bound any view; both handlers and
 * refreshContent check for that. initViews binds the views, then calls updateLoginState and
 * refreshContent. userInfo starts from the cache and is replaced by each UserInfoEvent, and
 * updateLoginState reads its signInfo for the status text, the score and the button. onClick
 * dispatches every tap by view id.
 */
package com.baidu.k12edu.main.discovery;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.commonx.util.DensityUtil;
import com.baidu.commonx.util.ParamUtil;
import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.base.EducationFragment;
import com.baidu.k12edu.config.ConfigManager;
import com.baidu.k12edu.event.LoginStateEvent;
import com.baidu.k12edu.event.RefreshEvent;
import com.baidu.k12edu.event.UserInfoEvent;
import com.baidu.k12edu.main.discovery.presenter.DiscoveryPresenter;
import com.baidu.k12edu.base.dao.account.SapiAccountHelper;
import com.baidu.k12edu.page.game.H5GameActivity;
import com.baidu.k12edu.page.gufen.GufenActivity;
import com.baidu.k12edu.page.homepage.HomePageActivity;
import com.baidu.k12edu.page.hot.HotActivity;
import com.baidu.k12edu.page.meiwen.ArticleManager;
import com.baidu.k12edu.page.meiwen.MeiwenActivity;
import com.baidu.k12edu.page.meiwen.entity.ArticleEntity;
import com.baidu.k12edu.page.note.NewNoteListActivity;
import com.baidu.k12edu.page.note.model.ZhuangyuanInfo;
import com.baidu.k12edu.page.note.shop.NoteDownLoadActivity;
import com.baidu.k12edu.page.web.WebViewActivity;
import com.baidu.k12edu.user.UserInfoManager;
import com.baidu.k12edu.user.model.SignInfo;
import com.baidu.k12edu.user.model.UserInfo;
import com.baidu.mobstat.StatService;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.activity.LoginActivity;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.logging.SimpleFormatter;

/**
 * 发现中心
 */
public class DiscoveryFragment extends EducationFragment implements View.OnClickListener{

	/** 标题 */
	private TextView titleView;
	/** 顶部Banner */
	private ImageView bannerView;
	/** 登陆按钮 */
	private TextView actionButton;
	/** 积分 */
	private TextView scoreView;
	/** 登陆状态 */
	private TextView loginStatusView;
	/** 状元按钮容器 */
	View zhuangyuanView;
	/** 状元 头像 */
	ImageView avatarView;
	/** 状元 用户名 */
	TextView userNameView;
	/** 状元 状态 */
	TextView userInfoView;
	/** 状元 积分 */
	TextView userStatView;
	
	/** 头条文章标题 */
	TextView headerTitleView;
	/** 文章容器 */
	View articleCardView;
	/** 文章日期 */
	private TextView dateView;
	/** 今日头条标题 */
	TextView articleTitleView;
	/** 今日头条摘要 */
	TextView articleSubtitleView;
	
	/** 状元笔记Dot */
	private View noteDotView;
	/** 估分Dot */
	private View gufenDotView;

	/** 我的信息 */
	private UserInfo userInfo;
	/** 当前状元 */
	ZhuangyuanInfo zhuangyuanUser;
	/** 头条文章 */
	ArticleEntity article;
	/** Presenter */
	private DiscoveryPresenter contentPresenter = new DiscoveryPresenter();
	/** 阅读页 Presenter */
	private ArticleManager articlePresenter = new ArticleManager();
	
	/** 渠道 */
	private String channel;
	
	/** 星座名称 */
	private static final String[] ZODIAC_NAMES = {
	    "魔羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
	    "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座"
	    };
	
	/** 各星座的起始日 */
	private static final int[] zodiacStartDays = {
	    22, 20, 19, 21, 20, 21,
	    22, 23, 23, 23, 24, 23
	    };
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 注册EventBus
		EventBus.getDefault().register(this);

		// The cached user info is read before any view exists so that the updateLoginState call at
		// the end of initViews has signInfo to read.
		userInfo = UserInfoManager.getInstance().getCachedUserInfo(); // 拿缓存数据
	}

	/**
	 * Unregistering pairs with the register in onCreate; without it the bus would keep a reference
	 * to this fragment and keep delivering events to it after destruction.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// 取消注册EventBus
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.fragment_discovery;
	}

	@Override
	protected final void initViews(Bundle savedInstanceState) {
		titleView = (TextView) findView(R.id.title);
		titleView.setText(getString(R.string.discovery));

		bannerView = (ImageView) findView(R.id.header_guide_image);
		// The banner height is 37% of the screen width, truncated to an int: a 1080 px wide screen
		// gives 399 px.
		bannerView.getLayoutParams().height =
				(int)(DensityUtil.getScreenWidth(EducationApplication.getInstance()) * 0.37f);
		bannerView.setOnClickListener(this);
		loginStatusView = (TextView) findView(R.id.login_status);
		scoreView = (TextView) findView(R.id.me_score);
		actionButton = (TextView) findView(R.id.action_button);
		actionButton.setOnClickListener(this);

		zhuangyuanView = findView(R.id.zhuangyuan_layout);
		zhuangyuanView.setOnClickListener(this);
		avatarView = (ImageView) findView(R.id.avatar);
		userNameView = (TextView) findView(R.id.name_text);
		userInfoView = (TextView) findView(R.id.state_text);
		userStatView = (TextView) findView(R.id.point_layout);
		
		headerTitleView = (TextView) findView(R.id.today_paper_text_layout);
		articleCardView = findView(R.id.today_paper_layout);
		articleCardView.setOnClickListener(this);
		dateView = (TextView) articleCardView.findViewById(R.id.date);
		articleTitleView = (TextView) articleCardView.findViewById(R.id.today_paper_text);
		articleSubtitleView = (TextView) articleCardView.findViewById(R.id.today_paper_content);
		noteDotView = findView(R.id.note_dot);
		gufenDotView = findView(R.id.gufen_dot);
		//状元笔记
		findView(R.id.action_zhuangyuan_note_layout).setOnClickListener(this);
		//估分
		findView(R.id.action_gus_note_layout).setOnClickListener(this);
		
		//热门
		findView(R.id.action_hot_note_layout).setOnClickListener(this);
		//游戏
		findView(R.id.action_p_note_layout).setOnClickListener(this);
		
		View activityLayout = findView(R.id.layout_huodong);
		View activityNewView = findView(2131558846);
		// The channel value is trimmed so surrounding whitespace cannot break the exact matches
		// below; a missing value stays null and matches none of them.
		channel = ParamUtil.getMetaData(getActivity(), "channel");
		if (channel != null) {
			channel = channel.trim();
		}
		// Only these four channel values show the activity entry and make it clickable; for any
		// other channel both views are hidden and layout_huodong never gets a click listener.
		if ("1012341a".equals(channel) || "1012415a".equals(channel) || "1012410a".equals(channel) || "1013474c".equals(channel)) {
			activityLayout.setVisibility(View.VISIBLE);
			activityNewView.setVisibility(View.VISIBLE);
			activityLayout.setOnClickListener(this);
			// 是否显示活动的圆点
	        if (!ConfigManager.getInstance().getBoolean("is_show_huodong_dot", true)) {
	            findView(R.id.image_new_huodong).setVisibility(View.GONE);
	        }
		} else {
			activityLayout.setVisibility(View.GONE);
			activityNewView.setVisibility(View.GONE);
			
		}
		
		// 是否显示状元笔记的黄色圆点
        boolean isShowNoteDot = ConfigManager.getInstance().getBoolean("is_show_note_dot", true);
        if (!isShowNoteDot) {
            noteDotView.setVisibility(View.GONE);
        }
        
        // 是否显示估分的黄色圆点
        boolean isShowGufenDot = ConfigManager.getInstance().getBoolean("is_show_gufen_dot", true);
        if (!isShowGufenDot) {
            gufenDotView.setVisibility(View.GONE);
        }
		
		// Both calls write into the views bound above, so they must come last.
		updateLoginState();
		refreshContent();
	}
	
	@Override
	public void onClick(View v) {
		// A tap is dropped entirely when canHandleClick returns false.
		if (!canHandleClick()) {
			return;
		}
		switch (v.getId()) {
		case R.id.header_guide_image:
			startActivity(new Intent(getActivity(), NewNoteListActivity.class));
			StatService.onEvent(getActivity(),"bannerClickNum", "Banner点击数量");
			break;
			
		case R.id.action_button:
			// Logged out, the button logs out and opens login. Logged in, it signs in when today's
			// sign-in is missing and otherwise opens the download page, matching the label
			// updateLoginState put on it.
			if (!SapiAccountManager.getInstance().isLogin()) {
				// 退出并跳转登录页
				logoutAndLogin();
			} else {
				// The score from before signing in is passed to SignInListener together with this
				// fragment.
				int discoveryuid = userInfo.signInfo.score; // 逻辑走这里就是登录了
				if (!userInfo.signInfo.signed) {
					// 没签到的情况下单独签到
					UserInfoManager.getInstance().signIn(new SignInListener(this, discoveryuid));
				} else {
					// 如果签到了，直接跳转站内下载页
					startActivity(new Intent(getActivity(), NoteDownLoadActivity.class));
				}
			}
			break;
			
		// Taps on the article card and the scholar card do nothing until the loads started in
		// refreshContent have filled article or zhuangyuanUser.
		case R.id.today_paper_layout: // 头条
			if (article != null) {
				Intent itt = new Intent(getActivity(), MeiwenActivity.class);
				itt.putExtra("article_entity", article);
				startActivity(itt);
				StatService.onEvent(getActivity(),"articleClickNum", getString(R.string.articleclicknum));
			}
			break;
			
		case R.id.zhuangyuan_layout: // 状元容器
			if (zhuangyuanUser != null) {
				Intent itt = new Intent(getActivity(), HomePageActivity.class);
				itt.putExtra("zhuangyuan_uid", zhuangyuanUser.uid);
				startActivity(itt);
				StatService.onEvent(getActivity(),"todayZhuangyuanClickNum", "今日当红状元点击数量");
			}
			break;
			
		case R.id.action_zhuangyuan_note_layout: // 状元栏目
			// The flag is stored before the dot is hidden, so the dot stays hidden when this
			// screen is rebuilt, not just on the current one.
			ConfigManager.getInstance().putBoolean("is_show_note_dot", false);
			noteDotView.setVisibility(View.GONE);
			startActivity(new Intent(getActivity(), NewNoteListActivity.class));
			StatService.onEvent(getActivity(),"zhuangyuanNoteClickNum", "状元笔记点击数量");
			break;
			
		case R.id.action_gus_note_layout: // 估分
			startActivity(new Intent(getActivity(), GufenActivity.class));
            StatService.onEvent(getActivity(),"gufenClickNum", getString(R.string.gufen_title));
            ConfigManager.getInstance().putBoolean("is_show_gufen_dot", false);
            gufenDotView.setVisibility(View.GONE);
			break;
		

        case R.id.action_hot_note_layout: // 热门
            startActivity(new Intent(getActivity(), HotActivity.class));
            StatService.onEvent(getActivity(),"hotClickNum", getString(R.string.hot_title));
            break;
		case R.id.action_p_note_layout: // P图游戏	
			startActivity(new Intent(getActivity(), H5GameActivity.class));
			break;
			
		case R.id.layout_huodong: // 图书活动
			ConfigManager.getInstance().putBoolean("is_show_huodong_dot", false);
			findView(R.id.image_new_huodong).setVisibility(View.GONE);
			SapiAccountHelper checker = new SapiAccountHelper();
           SapiAccount session = SapiAccountManager.getInstance().getSession();
           // Both the helper's login check and a non-null session are needed, because the page
           // address carries the session's bduss value; failing either opens login instead.
           if (checker.isLoggedIn() && session != null) {
           
        		// Channel 1012415a gets one channel query value, and every other channel that
        		// shows this entry gets the other.
        		String url = "1012415a".equals(channel) 
        				? "https://books.example/ydnode/tushu/bookDay2015.html?channel=xiaomi&bduss=" + session.bduss
        				: "https://books.example/ydnode/tushu/bookDay2015.html?channel=main&bduss=" + session.bduss;
        		Intent intent = new Intent(getActivity(), WebViewActivity.class);
        		intent.putExtra("is_need_login", true);
               intent.putExtra("title", getString(R.string.act_title_book));
           	intent.putExtra("url", url);
           	startActivity(intent);		
           } else {
           	startActivity(new Intent(getActivity(), LoginActivity.class));
           }
			break;

		default:
			break;
		}
	}
	
	/** 刷新内容 */
	public void onEventMainThread(RefreshEvent event) {
	    // Refresh events can come before initViews; the null checks in refreshContent skip the
	    // view updates in that case.
	    refreshContent();
	}
	/** 刷新用户数据 */
	public void onEventMainThread(UserInfoEvent event) {
		// userInfo is stored even while the views are unbound; updateLoginState runs only once
		// actionButton exists, and otherwise initViews uses the stored value later.
		userInfo = event.userInfo;
		if (actionButton != null) {
			updateLoginState();
		}
	}
	
	private void refreshContent() {
		// 刷新头条、状元、日期
		if (articleTitleView != null && articleSubtitleView != null) {
	        // The article is requested only when both article text views are bound.
	        articlePresenter.readArticle(new ArticleLoadListener(this));
		}

		if (dateView != null) {
			Calendar c = Calendar.getInstance();
			// 日期
			new SimpleFormatter();
			// The date is formatted as two-digit month and day, e.g. 5 March becomes 03月05日, and
			// is shown after the star sign and three spaces.
			String date = new SimpleDateFormat("MM月dd日", Locale.getDefault())
					.format(c.getTime());
			// 星座
			String zodiacName = getZodiacName(c);
			
			dateView.setText(zodiacName + "   " + date);
		}
		
		// Unlike the article and the date, the discovery load runs even before the views are
		// bound.
		contentPresenter.loadDiscovery(new DiscoveryLoadListener(this));
	}

	final void logoutAndLogin() {
		// The order is logout first, then posting the state change so subscribers update, then
		// opening login.
		SapiAccountManager.getInstance().logout();
		EventBus.getDefault().post(
				new LoginStateEvent(getClass(), 3));
		startActivity(new Intent(getActivity(), LoginActivity.class));
	}
	
	/** 更新用户登录状态相关 */
	private void updateLoginState() {
		// userInfo and its signInfo must be non-null here; the same signInfo drives the status
		// text, the score and the button.
		SignInfo discoveryinfo = userInfo.signInfo;
		// 设置登陆状态
		if (SapiAccountManager.getInstance().isLogin()) {
			if (discoveryinfo.signed) {
			    loginStatusView.setText(R.string.discovery_loginned);
			}  else {
			    loginStatusView.setText(R.string.discovery_notloginned);
			}
		} else {
			loginStatusView.setText(R.string.discovery_nologin);
		}
		
		// 设置积分
		String sign = discoveryinfo.scoredToday ? getString(R.string.today_score) :
                getString(R.string.discovery_score);
		// 我的积分
		String scoreString = sign + " + "
                + discoveryinfo.score;
		
		// The gold span runs from the end of the label to the end of the string: label "L" with
		// score 15 gives "L + 15", so " + 15" is coloured.
		SpannableString spStr = new SpannableString(scoreString);
        spStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.discovery_gold)),
                sign.length(), scoreString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		
		scoreView.setText(spStr);
		
		// 设置按钮状态
		if (SapiAccountManager.getInstance().isLogin()) {
			if (discoveryinfo.signed) {
				actionButton.setText(R.string.download_notes);
				actionButton.setBackgroundResource(R.drawable.button_bg_trans);
			} else {
				actionButton.setText(R.string.discovery_daqian);
				actionButton.setBackgroundResource(R.drawable.button_bg_red);
			}
		} else {
			actionButton.setText(R.string.discovery_logged_out_button_text);
			actionButton.setBackgroundResource(R.drawable.button_bg_red);
		}
	}
	
	/**
     * 依据日期返回星座名称
     * @return 星座名称的字符串
     */
    private static String getZodiacName(Calendar calendar) {
        try {
            // Month becomes 1 to 12 and is used as an index into the start days, where index m is
            // the sign that starts in month m and index 0 is the sign that starts in December.
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            // December (12) wraps to index 0.
            if (month >= zodiacStartDays.length) {
                month = 0;
            }
            // A date before its month's start day still belongs to the previous sign: for 15 March
            // the index is 3, 15 < 21 gives index 2, which is 双鱼座.
            if (day < zodiacStartDays[month]) {
                month--;
            }
            // This case only occurs in December before the 22nd: index 0 drops to -1 and wraps to
            // 11.
            if (month < 0) {
                month = zodiacStartDays.length - 1;
            }
            if (month >= 0 && month < ZODIAC_NAMES.length) {
                return ZODIAC_NAMES[month];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The clamps above always leave a valid index, so this line is reached only after an
        // exception was caught.
        return ZODIAC_NAMES[0];
    }

}
