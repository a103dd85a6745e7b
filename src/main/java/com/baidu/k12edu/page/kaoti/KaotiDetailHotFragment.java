/*
 * Runs a pager of hot exam questions, each one shown in a WebView. The bundle arguments start the
 * first list request, and later header and footer callbacks ask collectManager for more pages,
 * using the counters headPageCount and footPageCount and the same loadDataListener. When a
 * question page finishes loading, the web client passes that question's bdjson and a metadata
 * object to window.onBdjsonLoad. JS alerts from the page report answer reveals and submissions,
 * which are stored in answerEntries and sent back as the selected answer on later loads. The
 * footer sums up progress from stored learn counters.
 */
package com.baidu.k12edu.page.kaoti;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.cloudsdk.social.core.MediaType;
import com.baidu.cloudsdk.social.share.ShareContent;
import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.R;
import com.baidu.k12edu.page.kaoti.adapter.ItemTag;
import com.baidu.k12edu.page.kaoti.adapter.KaotiHeaderAdapter;
import com.baidu.k12edu.page.kaoti.entity.KaotiAnswerEntity;
import com.baidu.k12edu.page.kaoti.entity.KaotiEntity;
import com.baidu.k12edu.page.kaoti.widget.KaotiDetailView;
import com.baidu.k12edu.page.kaoti.widget.KaotiFooterView;
import com.baidu.k12edu.settings.StorageFactory;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;
import com.baidu.k12edu.widget.headerviewpager.HeaderViewPagerAdapter;
import com.baidu.mobstat.StatService;

import java.util.ArrayList;
import java.util.List;

/**
 * @brief 热门考题详情页
 */
public class KaotiDetailHotFragment extends KaotiDetailBaseFragment {
	private static final String TAG = "KaotiDetailHotFragment";
	/**
	 * Both clients are created once per fragment and installed by initSubViews. The web client
	 * expects each WebView's tag to be an ItemTag that points into the adapter.
	 */
	private KaotiWebViewClient webViewClient = new KaotiWebViewClient();
	private KaotiWebChromeClient webChromeClient = new KaotiWebChromeClient();

	/**
	 * 创建页面之后的初始化
	 * 
	 */
	@Override
	void initSubViews() {
		setWebViewClient(webViewClient);
		// Answer reveals and submissions reach this fragment only through this chrome client, so
		// replacing it cuts off answer tracking.
		setChromeClient(webChromeClient);
	}

	/**
	 * 传入Bundle获取页面参数
	 * 
	 * @param bundle
	 */
	@Override
	protected void parseArguments(Bundle bundle) {
		currentTag = bundle.getString("kpointIds");
		// When "kpointIds" is missing or empty, the method returns before the title is set and
		// before any request is made, so the page gets no data.
		if (TextUtils.isEmpty(currentTag)) {
			Logger2.warn(TAG, "handleFromMainPage, ids is null, return");
			return;
		}

		subjectKey = getString(R.string.kaoti_detail_title);
		titleView.setText(subjectKey);
		// Both counters start at zero, so the first request asks for page 0. loadInitialData later
		// picks between them.
		headPageCount = 0;
		footPageCount = 0;

		collectManager.requestKaotiList(currentTag, headPageCount, pageStep, loadDataListener);
	}

	/**
	 * 加载数据
	 * 
	 */
	@Override
	protected void loadInitialData() {
		// isLoadingHeader decides which direction is being fetched, and so which counter is sent
		// as the page index.
		int pageCount = isLoadingHeader ? headPageCount : footPageCount;
		collectManager.requestKaotiList(currentTag, pageCount, pageStep, loadDataListener);
	}

	/**
	 * 更新标题
	 */
	@Override
	protected void reloadData() {
		if (isFragmentAlive()) {
			// When hasNextPage() is true the title switches to the finish string. Otherwise the
			// stored subjectKey is restored, but only if one was set.
			if (hasNextPage()) {
				titleView.setText(getString(R.string.kaoti_detail_title_finish));
			} else if (!TextUtils.isEmpty(subjectKey)) {
				titleView.setText(subjectKey);
			}
		}
	}

	/**
	 * 显示指示器等值
	 * 
	 */
	@Override
	protected void setupExtras() {
		if (isFragmentAlive()) {
			// Share and collect stay hidden while hasNextPage() is true. The indicator text is
			// updated only in the other branch.
			if (hasNextPage()) {
				shareButton.setVisibility(View.GONE);
				collectButton.setVisibility(View.GONE);
			} else {
				// The indicator never shows more than footLimit. With currentNo 12 and footLimit
				// 10 it reads 10 of 10.
				int errorRateTmp = currentNo > footLimit ? footLimit : currentNo;
				collectButton.setVisibility(View.VISIBLE);
				shareButton.setVisibility(View.VISIBLE);
				indicatorView.setText(String.format(getString(R.string.kaoti_detail_title_indicator), errorRateTmp,
						footLimit));
			}
		}
	}

	/**
	 * 统计页面停留时长
	 */
	@Override
	void clearPendingState() {
		// 统计时间
		long endTime = System.currentTimeMillis() - startTime;
		// endTime is the time in milliseconds since startTime. Durations that isWithinTwoHours
		// rejects are dropped, and both events get the same value.
		if (isWithinTwoHours(endTime)) {
			StatService.onEventDuration(getActivity(), "kaotiDetailDuration",
					getString(R.string.stat_kaoti_detail_event_end), endTime);
			StatService.onEventDuration(getActivity(), "kaotiDetailFromHotDuration", "fromHot",
					endTime);
		}
	}

	/**
	 * 创建底部显示View
	 * 
	 */
	@Override
	protected View createFooterView() {
		// 处理完成后的显示
		final String btnText = getString(R.string.kaoti_detail_footer_back);
		final String msgText = getString(R.string.kaoti_detail_footer_learn_finish);
		final String countText = String.format(getString(R.string.kaoti_detail_footer_learn_get_skill_perfix),
				footLimit);
		// The skill line shows the 50 to 95 percent estimate from onPreButtonClick, passed through
		// formatFloat.
		final String skillText = String.format(getString(R.string.kaoti_detail_footer_learn_get_skill),
				formatFloat(onPreButtonClick()));
		KaotiFooterView footerView = new KaotiFooterView(getActivity());
		footerView.setLearnCountText(countText);
		footerView.setGetSkillText(skillText);
		footerView.setLearnOverText(msgText);
		footerView.setButtonText(btnText);
		footerView.setButtonClickListener(pageTabClickListener);
		footerView.setPlayButtonClickListener(new KaotiDetailHotPlayGameListener(this));
		return footerView;
	}

	/**
	 * Turns the stored learn counters into a percent, then adds 50 and clamps the result between
	 * 50 and 95. For example, 30 done of 100 gives 30 + 50 = 80; 0 done gives 50; 60 done gives
	 * 110, which is capped at 95. A stored total of 0 is treated as 100 so the division stays
	 * finite.
	 */
	private float onPreButtonClick() {
		int learnDone = StorageFactory.getStorage().getInt("cur_learn_done", 0);
		int learnTotal = StorageFactory.getStorage().getInt("cur_learn_total", 100);
		float percent = (float) learnDone / (learnTotal == 0 ? 100 : learnTotal) * 100.0F;
		percent = Math.max(50.0F, percent + 50.0F);
		percent = Math.min(95.0F, percent);
		Logger2.debug(TAG, "getPointProgress, percent:" + percent);
		return percent;
	}

	/**
	 * 构建ShareContent
	 * 
	 * @param qid
	 * @param mediaType
	 */
	@Override
	protected ShareContent buildShareContent(String qid, MediaType mediaType) {
		// "weixin" is both the value for WEIXIN_FRIEND and the fallback for any media type not
		// matched below. Each match compares toString() values, ignoring case.
		String type = "weixin";
		{
			if (MediaType.WEIXIN_FRIEND.toString().equalsIgnoreCase(mediaType.toString())) {
				type = "weixin";
			} else if (MediaType.WEIXIN_TIMELINE.toString().equalsIgnoreCase(mediaType.toString())) {
				type = "weixintimeline";
			} else if (MediaType.QQFRIEND.toString().equalsIgnoreCase(mediaType.toString())) {
				type = "qq";
			} else if (MediaType.QZONE.toString().equalsIgnoreCase(mediaType.toString())) {
				type = "qzone";
			} else if (MediaType.SINAWEIBO.toString().equalsIgnoreCase(mediaType.toString())) {
				type = "weibo";
			}
		}

		// The link carries the question id and the channel label chosen above as query parameters.
		ShareContent shareContent = new ShareContent(getString(R.string.kaoti_detail_share_title),
				getString(R.string.kaoti_detail_share_content_qq), "http://wenku.baidu.com/topic/mitishare.html?qid="
						+ qid + "&from=" + type);

		Logger2.debug(TAG, "buldShareContent, shareContent:" + shareContent.getLinkUrl());

		return shareContent;
	}

	/**
	 * 保存并退出
	 * 
	 */
	@Override
	protected void refreshContent() {
		// Refreshing here does not reload anything; it hands off to saveAndExit.
		saveAndExit();
	}

	/**
	 * header显示之后
	 * 
	 * @param headerCount
	 * @param header
	 * @param hasNext
	 */
	@Override
	public void onHeaderShown(int headerCount, View header, boolean hasNext) {
		super.onHeaderShown(headerCount, header, hasNext);

		// Another page is requested only when the shown header is the pending placeholder and
		// there is no further header. The request uses headPageCount.
		if (!hasNext && (header instanceof HeaderViewPagerAdapter.PendingView)) {
			collectManager.requestKaotiList(currentTag, headPageCount, pageStep, loadDataListener);
		}
	}

	/**
	 * footer显示
	 * 
	 * @param footerCount
	 * @param footerView
	 * @param hasNext
	 */
	@Override
	public void onFooterShown(int footerCount, View footerView, boolean hasNext) {
		// Unlike the header case, super is called only inside this condition, so other footer
		// shows are ignored completely.
		if (hasNext && (footerView instanceof HeaderViewPagerAdapter.PendingView)) {
			super.onFooterShown(footerCount, footerView, hasNext);
			collectManager.requestKaotiList(currentTag, footPageCount, pageStep, loadDataListener);
		}
	}

	/**
	 * 载入bdjson信息
	 * 
	 */
	public class KaotiWebViewClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			Logger2.debug(TAG, "onPageFinished, url:" + url);
			super.onPageFinished(view, url);
			try {
				// The loading indicators are hidden before the tag and entity checks, so they
				// disappear even when the method returns early. An exception here is uploaded and
				// logged, and processing goes on.
				hideLoading();
				KaotiDetailView detailView = findDetailView(view);
				if (detailView != null) {
					detailView.hideLoading();
				}
			} catch (Exception e) {
				ExceptionUploader.getInstance().uploadDetailMessage("KaotiDetailHotFragment-onPageFinished()",
						e.getMessage());
				Logger2.debug(TAG, e.getMessage(), e);
			}

			Object tagObj = view.getTag();
			// The tag must be an ItemTag or null; a tag of any other type makes this cast throw.
			ItemTag itemTag = (ItemTag) tagObj;
			if (itemTag == null) {
				Logger2.warn(TAG, "onPageFinished, tag is null, return");
				return;
			}

			int position = itemTag.position;
			KaotiEntity entity = adapter.getEntity(position);
			if (entity == null) {
				Logger2.warn(TAG, "onPageFinished, entity is null, return");
				return;
			}

			String readViewJson = entity.mBdjson;
			String qid = entity.mId;

			JSONObject metaData = new JSONObject();
			try {
				// Cuts the error rate to one decimal by truncating, not rounding. For example,
				// 37.46 becomes 374.6, then 374, then 37.4.
				float errorRate = (int) (entity.mErrorRate * 10) / (float) 10;
				metaData.put("currentPageNo", entity.mNo);
				metaData.put("totalPageNo", footLimit);
				metaData.put("errorRate", String.valueOf(errorRate));
				metaData.put("totalPv", entity.mPV);
				metaData.put("sdkVer", Build.VERSION.SDK_INT);
				// An answer already recorded for this question is sent back as "selected", and
				// hideInfo is forced to 0 so the answer shows. Without one, the entity's own hide
				// flag is used.
				if (answerEntries.size() > 0 && answerEntries.containsKey(entity.mId)) {
					String selected = answerEntries.get(entity.mId).answerAbc;
					metaData.put("selected", selected);
					metaData.put("hideInfo", 0);
				} else {
					metaData.put("hideInfo", entity.mHideAnswer);
				}
			} catch (Exception e) {
				ExceptionUploader.getInstance().uploadDetailMessage("KaotiDetailHotFragment-onPageFinished2()",
						e.getMessage());
				Logger2.debug(TAG, e.getMessage(), e);
			}

			Logger2.debug(TAG, "onPageFinished, metaJson:" + metaData + " id:" + entity.mId);

			// readViewJson is placed unquoted as the first JS argument, so it must already be a
			// valid JS literal. A null field becomes the text "null".
			view.loadUrl("javascript:window.onBdjsonLoad(" + readViewJson + "," + metaData.toString() + ")");
			if (pageViewCounts != null) {
				Integer count = pageViewCounts.get(entity.mId);
				// The value stored is 1 for a first view and one more for each later one.
				int v = count == null ? 0 : count;
				pageViewCounts.put(entity.mId, v + 1);
			}

			/**
			 * 记录每道题展现事件
			 */
			if (isFragmentAlive()) {
				StatService.onEvent(getActivity(), "kaotiPv",
						getString(R.string.stat_kaoti_pv));

				recordQuestionStat(qid);
			}
		}
	}

	/**
	 * 处理页面JS弹框
	 * 
	 */
	public class KaotiWebChromeClient extends WebChromeClient {
		/**
		 * prompt弹出框直接确认
		 * 
		 */
		@Override
		public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
			Logger2.debug(TAG, "onJsPrompt, message:" + message);
			// Confirms with no value and returns true, so no prompt dialog is shown.
			result.confirm();
			return true;
		}

		/**
		 * 点击答案后触发事件，处理显示答案、提交答案
		 * 
		 */
		@Override
		public boolean onJsAlert(WebView view, String s, String details, JsResult jsResult) {
			Logger2.debug(TAG, "onJsAlert, message:" + details);
			// Any message containing "hideInfo" counts as a click on "show answer". Clearing
			// mHideAnswer means the next onPageFinished for this entity sends hideInfo 0.
			if (details.indexOf("hideInfo") >= 0) {
				// 点击显示答案
				recordShowAnswerClick();
				KaotiEntity kaotiEntity = getCurrentEntity();
				if (kaotiEntity != null) {
					kaotiEntity.mHideAnswer = 0;
					Logger2.debug(TAG, "onJsAlert, id:" + kaotiEntity.mId);
				}
			} else if (details.contains("miti_app://")) {
				try {
					JSONObject jsonObject = JSON.parseObject(KaotiDetailBaseFragment.stripScheme(details));
					if (jsonObject != null) {
						String doValue = jsonObject.getString("do");
						String selected = jsonObject.getString("selected");
						int result = jsonObject.getIntValue("result");

						if ("submit".equalsIgnoreCase(doValue)) {
							KaotiEntity kaotiEntity = getCurrentEntity();
							if (kaotiEntity != null) {
								KaotiAnswerEntity answerEntity = new KaotiAnswerEntity();
								answerEntity.qid = kaotiEntity.mId;
								answerEntity.subject = kaotiEntity.mId;
								answerEntity.courseId = kaotiEntity.mCourseId;
								answerEntity.course = kaotiEntity.mCourse;
								answerEntity.answerAbc = selected;
								// The correctness of a submission is decided by isCorrectResult
								// from the page's result code.
								answerEntity.finished = isCorrectResult(result);
								answerEntries.put(kaotiEntity.mId, answerEntity);

								// A correct answer scrolls on after a delay. A wrong one is passed
								// to addErrorQuestions as a one-item list.
								if (answerEntity.finished) {
									scrollToCurrentDelayed();
								} else {
									List<KaotiAnswerEntity> entities = new ArrayList<KaotiAnswerEntity>();
									entities.add(answerEntity);
									addErrorQuestions(entities);
								}
							}
						}
					}
				} catch (Exception e) {
					ExceptionUploader.getInstance().uploadDetailMessage("KaotiDetailHotFragment-onJsAlert()",
							e.getMessage());
					e.printStackTrace();
				}
			}

			// The alert is always confirmed and true is returned, so the WebView shows no dialog
			// and the page script goes on, even after a parse error.
			jsResult.confirm();
			return true;
		}
	}
}
