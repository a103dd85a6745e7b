/*
 * Shows a user's wrong questions for a course and wrong-question type, opened at a given page. It
 * turns the base page's collect button into a delete button. Deleting requires a login and a
 * confirmation dialog. It sends the quoted wrong-question id to the collect manager, plays a
 * screenshot animation, and reloads the list once the animation ends. Page opens and page changes
 * send events to both the nlog StatisticsManager and StatService. onFinishKaoti records the time
 * spent when it is within two hours.
 */
package com.baidu.k12edu.page.kaoti;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.commonx.nlog.StatisticsManager;
import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.page.kaoti.entity.CuotiDetailEntity;
import com.baidu.k12edu.page.kaoti.entity.KaotiEntity;
import com.baidu.k12edu.page.kaoti.newwidget.NewKaotiDetailBaseFragment;
import com.baidu.k12edu.page.kaoti.widget.KaotiCardTaotiFooterView;
import com.baidu.k12edu.page.kaoti.widget.KaotiReportTaotiFooterView;
import com.baidu.k12edu.settings.StorageFactory;
import com.baidu.k12edu.share.ShareHelper;
import com.baidu.k12edu.widget.dialog.NewK12Dialog;
import com.baidu.mobstat.StatService;
import com.baidu.sapi2.SapiAccountManager;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 错题中心的解题页面
 */
public class NewKaotiDetailCuotiFragment extends NewKaotiDetailBaseFragment {
    private static final String TAG = "KaotiDetailCuotiFragment";

    private static final String SHARE_URL_PREFIX = "http://share.example/topic/mitierrorshare.html?id=";

    /**
     * Created on first use and then reused, so title, texts and listeners are set again each time
     * it is shown.
     */
    NewK12Dialog deleteDialog;

    /**
     * Starts as "" but is replaced by whatever the bundle holds, which may be null.
     */
    String courseId = "";

    /**
     * Bundle.getInt gives 0 when "cuoti_type" is absent, matching this default.
     */
    private int cuotiType = 0;

    @Override
    protected void initViews(Bundle bundle) {
        super.initViews(bundle);

        // The title is fixed here and is not read from the bundle.
        pageTitle = getString(R.string.cuoti_detail_title);
        titleView.setText(pageTitle);
    }

    @Override
    protected void initContentViews() {
        setFooterViews(new KaotiCardTaotiFooterView(getActivity()), new KaotiReportTaotiFooterView(
                getActivity()));
    }

    @Override
    protected void initTitleViews() {
        super.initTitleViews();

        emptyLayout = (RelativeLayout) findView(R.id.rl_emptyview);
        // An empty listener makes the empty view clickable, so taps on it are consumed and do not
        // reach the views behind it.
        emptyLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {}
        });

        View tvBack = emptyLayout.findViewById(R.id.tv_back);
        if (tvBack != null) {
            tvBack.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();
                }
            });
        }
    }

    @Override
    protected boolean isAnalysisOnly() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The nlog event is sent on every resume. The StatService event is sent only while the
        // page is active.
        StatisticsManager.getInstance().sendEvent("bd_statistics_cuoti_detail_open",
                new Object[]{"act_id", NLogConstants.param3019});

        if (isPageActive()) {
            StatService.onEvent(getActivity(), "stat_cuoti_detail_open",
                    getString(R.string.stat_cuoti_detail_open));
        }
    }

    @Override
    protected void onBundleReady(Bundle bundle) {
        courseId = bundle.getString("course_id");
        cuotiType = bundle.getInt("cuoti_type");

        gotoPageIndex = bundle.getInt("gotoPageIndex");
        // Negative indexes are clamped, e.g. -1 becomes 0. A missing key already gives 0.
        gotoPageIndex = gotoPageIndex < 0 ? 0 : gotoPageIndex;

        // An Integer.MAX_VALUE page size requests every remaining wrong question in one load.
        kaotiCollectManager.loadCuotiDetail(courseId, cuotiType, gotoPageIndex, Integer.MAX_VALUE,
                loadDataListener);
    }

    @Override
    protected void initDataViews() {
        kaotiCollectManager.loadCuotiDetail(courseId, cuotiType, gotoPageIndex, Integer.MAX_VALUE,
                loadDataListener);
    }
    
    @Override
    protected void toggleCollect() {
        // The collect action deletes the current question instead of collecting it. The entity is
        // cast to CuotiDetailEntity, so the loaded entities must be of that type.
        KaotiEntity entity = getCurrentEntity();
        if (entity != null) {
            // Without a login, a hint dialog is shown and no delete dialog appears.
            if (!SapiAccountManager.getInstance().isLogin()) {
                showHintDialog(getString(R.string.delete_kaoti_need_login),
                        getString(R.string.unlogin));
                return;
            }
            showDeleteDialog((CuotiDetailEntity) entity,
                    EducationApplication.getResString(R.string.del_collect_cuoti_tip),
                    EducationApplication.getResString(R.string.cuoti_detail_delete_title));
        }
    }

    /**
     * Sets up the shared dialog and shows it. The title is only replaced when one is given, so an
     * empty title keeps the text from an earlier showing.
     */
    protected void showDeleteDialog(final CuotiDetailEntity entity, String message, String title) {
        if (deleteDialog == null) {
            deleteDialog = new NewK12Dialog(getActivity());
        }
        if (!TextUtils.isEmpty(title)) {
            deleteDialog.setTitleText(title);
        }
        deleteDialog.setOkText(EducationApplication.getResString(R.string.cuoti_detail_delete));
        deleteDialog.setOkBackgroundResource(R.drawable.btn_confirm_selector);

        deleteDialog.hideBody();
        deleteDialog.hideCloseButton();

        deleteDialog.setBodyText(message).setBothListeners(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 删除错题集
                if (!TextUtils.isEmpty(entity.getCuotiId())) {
                    List<CuotiDetailEntity> list = new ArrayList<CuotiDetailEntity>();
                    String cuotiId = entity.getCuotiId();
                    // The id sent for deletion is wrapped in double quotes; for example, 123
                    // becomes "123" with the quote characters included. The entity itself is
                    // changed.
                    entity.setCuotiId("\"" + cuotiId + "\"");
                    list.add(entity);
                    kaotiCollectManager.deleteCuoti(list);

                    if (isPageActive()) {
                        StatService.onEvent(getActivity(), "stat_cuoti_detail_delete",
                                getString(R.string.stat_cuoti_detail_delete));
                    }

                    // The animation starts first and the dialog is dismissed afterwards; the list
                    // reload waits until the animation ends.
                    showCrapAnimation(entity);
                    deleteDialog.dismiss();
                }
            }
        }).show();
    }

    /**
     * Copies the current pager page into an overlay image brought to the front. It then plays the
     * capturescreen animation with acceleration, so the deleted question appears to fly away.
     */
    private void showCrapAnimation(final CuotiDetailEntity entity) {
        ImageView crapView = (ImageView) findView(R.id.iv_kaoti_detail_crap);
        crapView.bringToFront();
        crapView.setVisibility(View.VISIBLE);
        crapView.setImageBitmap(ShareHelper.captureView(kaotiAdapter.getPrimaryView()));

        AnimationSet crapAnimation = (AnimationSet) AnimationUtils.loadAnimation(getActivity(),
                R.anim.capturescreen);
        crapAnimation.setInterpolator(new AccelerateInterpolator());
        crapView.startAnimation(crapAnimation);

        crapAnimation.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationRepeat(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                // On animation end, the pager's delete effect runs. The entity is marked
                // uncollected and the icon refreshed, and the list is reloaded so the deleted
                // question is removed.
                playDeleteEffect(kaotiPager);

                entity.setCollected(false);
                updateCollectIcon();

                // 更新当前列表
                initDataViews();
            }
        });
    }

    final void initWebClients() {
    }

    @Override
    public void updateCollectIcon() {
        // The base icon update runs first, then the delete drawable replaces its image, so the
        // button always shows delete here.
        super.updateCollectIcon();

        if (collectIconView != null) {
            collectIconView.setImageResource(R.drawable.ic_cuoti_delete);
        }
    }

    @Override
    protected void onPageChange(int position) {
        if (isPageActive()) {
            if (collectIconView != null) {
                collectIconView.setVisibility(View.VISIBLE);
            }
        }

        // Sent on every page change, whether or not the page is active; the StatService event
        // below needs an active page.
        StatisticsManager.getInstance().sendEvent("bd_statistics_cuoti_exercise_pageselected",
                new Object[]{"act_id", NLogConstants.param3026});

        if (isPageActive()) {
            StatService.onEvent(getActivity(), "stat_cuoti_detail_exercise_pageSelected",
                    getString(R.string.stat_cuoti_detail_exercise_pageSelected));
        }
    }

    @Override
    protected void onFinishKaoti() {
        long duration = System.currentTimeMillis() - startTimeMillis;
        if (isWithinTwoHours(duration)) {
            StatService.onEventDuration(getActivity(), "kaotiDetailDuration",
                    getString(R.string.stat_kaoti_detail_event_end), duration);
            StatService.onEventDuration(getActivity(), "fromCuoti", "fromCuoti", duration);
        }
    }

    @Override
    protected void onCardIndexChange(int index) {
    }

    /**
     * Maps stored progress to a value from 50 to 95. For example, 30 done of 60 gives 0.5, which
     * becomes 0.5*100+50 = 100 and is capped at 95. 0 done gives 50.
     */
    private float getPointProgress() {
        int beforeDone = StorageFactory.getStorage().getInt("cur_learn_done", 0);
        int total = StorageFactory.getStorage().getInt("cur_learn_total", 100);

        // A stored total of 0 is replaced by 100 so the ratio is never divided by zero.
        if (total == 0)
            total = 100;
        float precent = beforeDone * 1.0f / total;
        float progress = Math.min(95.0f, Math.max(50.0f, precent * 100 + 50.0f));
        Logger2.debug(TAG, "getPointProgress, percent:" + progress);
        return progress;
    }

    @Override
    protected void onRefreshData() {
        onCloseClick();
    }

    @Override
    public void onDestroy() {
        // Unregisters only when EventBus holds this fragment as a subscriber, so nothing is called
        // when the page never subscribed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        super.onDestroy();
    }
}
