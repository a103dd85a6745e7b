/*
 * Shows an answer card: a ListView of each question's answer state, a header telling whether all
 * questions are answered, and a submit button. refreshData copies the caller's index-keyed map
 * into selectedAnswers, builds a fresh DatiResultEntity from it and hands that to the adapter. A
 * submit click passes the same selectedAnswers to the listener given to setKaotiCardFooterClick.
 * If the user is not logged in and the application flag getHasShowLoginDialogInDetailPage is
 * false, a login dialog appears instead, and its buttons go to a KaotiCardFooterClickListener that
 * can call goToLogin.
 */
package com.baidu.k12edu.page.kaoti.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.event.LoginStateEvent;
import com.baidu.k12edu.page.kaoti.entity.DatiResultEntity;
import com.baidu.k12edu.page.kaoti.entity.KaotiAnswerEntity;
import com.baidu.k12edu.page.kaoti.widget.adapter.KaotiFooterGridAdapter;
import com.baidu.k12edu.widget.dialog.NewK12Dialog;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.activity.LoginActivity;

import java.util.HashMap;

import de.greenrobot.event.EventBus;

/**
 * 题卡底部视图
 *
 */
public class KaotiCardFooterView extends KaotiCardBase implements View.OnClickListener {
    private static final String TAG = "KaotiCardFooterView";

    private ViewGroup rootView;
    private TextView submitButton;
    private TextView learnOverText;
    private ListView answerListView;
    private KaotiFooterGridAdapter answerAdapter;
    private View loadMoreFooter;

    /**
     * Replaced on each non-empty refreshData; the adapter is built around this first instance and
     * gets later ones through loadItems.
     */
    private DatiResultEntity resultEntity = new DatiResultEntity();
    private Context context;
    private RelativeLayout loadingLayout;
    NewK12Dialog loginDialog;
    /**
     * Must be set before the submit button is clicked, because onClick calls it without a null
     * check.
     */
    CardFooterClickListener footerClickListener;
    private RelativeLayout headerLayout;
    /**
     * Holds a copy of the last map given to refreshData; this map object itself is handed to the
     * submit callback.
     */
    HashMap<Integer, KaotiAnswerEntity> selectedAnswers = new HashMap<Integer, KaotiAnswerEntity>();

    public KaotiCardFooterView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // inflate attaches the layout to this view, so findViewById on this and on rootView search
        // the same tree.
        rootView = (ViewGroup) inflate(context, R.layout.layout_kaoti_detail_footer_view_card2, this);
        loadingLayout = (RelativeLayout) rootView.findViewById(R.id.shuatirank_list_view_loading_view);
        headerLayout = (RelativeLayout) rootView.findViewById(R.id.card_header);
        submitButton = (TextView) rootView.findViewById(R.id.tv_kaoti_detail_footer_submit);
        submitButton.setOnClickListener(this);
        learnOverText = (TextView) findViewById(R.id.tv_kaoti_detail_footer_learn_over);
        answerListView = (ListView) findViewById(R.id.lv_kaoti_anwert_content);
        answerAdapter = new KaotiFooterGridAdapter(this.context, resultEntity);
        // The footer is added before setAdapter because ListView on older platform versions
        // rejects footers added once an adapter is set.
        addLoadMoreFooter();
        // The loading overlay stays visible until the first refreshData or reset hides it.
        showLoadingView("");
        answerListView.setAdapter(answerAdapter);
        answerAdapter.setItemClickListener(new CardDatiClickListener(this));
    }

    public KaotiCardFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @Override
    public void refreshData(HashMap<Integer, KaotiAnswerEntity> answerMap) {

        hideLoadingView();

        // The map is copied rather than kept, so later changes to the caller's map do not change
        // what submit sends.
        selectedAnswers.clear();
        selectedAnswers.putAll(answerMap);
        resultEntity = new DatiResultEntity();
        // With an empty map the method returns here, so the adapter keeps its previous items and
        // the header text is left as it was.
        if (null == answerMap || 0 == answerMap.size()) {
            return;
        }
        int itemCount = answerMap.size();
        // Looks up keys 0 to size-1 in order, so the map needs consecutive question indexes from
        // 0; with keys {0,1,3}, key 2 yields null and key 3 is never read.
        for (int index = 0; index < itemCount; index++) {
            KaotiAnswerEntity answerEntity = selectedAnswers.get(index);
            // Passes false here, where KaotiCardTaotiFooterView passes true.
            resultEntity.addQuestion(index, answerEntity, false);
        }
        answerAdapter.loadItems(resultEntity,false);
        // When every item is answered, the header uses the enabled background and the finish text.
        // Otherwise it is disabled and the text shows what remains, e.g. itemCount 10 and
        // answeredCount 7 format 3 into the string.
        if (resultEntity.answeredCount == resultEntity.itemCount) {
            headerLayout.setBackgroundResource(R.drawable.kaoti_detail_footer_view_card2_top);
            learnOverText.setText(context.getString(R.string.kaoti_detail_footer_to_submit_finish));
        } else {
            headerLayout.setBackgroundResource(R.drawable.kaoti_detail_footer_view_card2_top_disable);
            learnOverText.setText(String
                    .format(context.getString(R.string.kaoti_detail_footer_to_submit_unfinished),
                            (resultEntity.itemCount - resultEntity.answeredCount)));
        }
        // With fewer than 5 rows the load-more footer is removed; refreshData never adds it back,
        // so it stays gone for later, larger refreshes.
        if (5 > answerAdapter.getCount() && null != answerListView && 0 < answerListView.getFooterViewsCount()) {
            answerListView.removeFooterView(loadMoreFooter);
        }
    }

    @Override
    public void reset() {
        // Clears the map and the adapter, but leaves resultEntity and the header background and
        // text as they were.
        hideLoadingView();
        if (null != selectedAnswers) {
            selectedAnswers.clear();
        }
        if (null != answerAdapter) {
            answerAdapter.clearItems();
        }
    }

    private void addLoadMoreFooter() {
        // Inflated with no parent, so it can be attached as a list footer. It is only added when
        // the list has no footer yet, so a second call does not stack footers.
        loadMoreFooter = LayoutInflater.from(context).inflate(
                R.layout.layout_kaoti_detail_footer_view_card_for_ui, null);
        if (null != answerListView && 0 >= answerListView.getFooterViewsCount()) {
            answerListView.addFooterView(loadMoreFooter);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_kaoti_detail_footer_submit:
                // 判断是否登录，如果还登陆或者已经被踢下线
                if (!SapiAccountManager.getInstance().isLogin()) {
                    // 如果本次进入题卡中没有展示过登录弹窗
                    if (!EducationApplication.getInstance()
                            .getHasShowLoginDialogInDetailPage()) {
                        // The dialog replaces the submit; the return below means onSubmitBtnClick
                        // is not called on this click.
                        showLoginDialog(
                                context.getString(R.string.kaoti_detail_add_error_question_unlogin),
                                context.getString(R.string.kaoti_detail_add_error_question_unlogin_title));
                    } else {
                        // The dialog was already shown, so the submit goes ahead without a login.
                        footerClickListener.onSubmitBtnClick(selectedAnswers);
                    }
                    return;
                }

                // Logged-in path: the current copy of the answers goes to the listener.
                footerClickListener.onSubmitBtnClick(selectedAnswers);

                break;
            default:
                // Other view ids only log the tag.
                Logger2.d(TAG);
                break;
        }
    }

    /**
     * 显示登录弹窗
     *
     * @param body
     * @param title
     */
    private void showLoginDialog(String body, String title) {
        // A new dialog is built on every call, and the field keeps only the latest one.
        loginDialog = new NewK12Dialog(context);
        loginDialog.setLogoImageResource(R.drawable.dlg_cuoti_login);
        if (!TextUtils.isEmpty(title)) {
            loginDialog.setTitleText(title);
        }
        loginDialog.hideCloseButton();
        loginDialog.setOkText(EducationApplication.getResString(R.string.login));
        loginDialog.setCancelText(EducationApplication.getResString(R.string.loginLater));
        loginDialog.setOkBackgroundResource(R.drawable.bg_red_corner_selector);
        // Both OK and Cancel go to one listener that holds this view.
        loginDialog.setBodyText(body)
                .setBothListeners(new KaotiCardFooterClickListener(this)).show();
    }

    /**
     * Logs out first, so any ended session is cleared before the login screen opens. Then it posts
     * a LoginStateEvent tagged with this class on the EventBus and starts LoginActivity from the
     * stored context. It is package-private so dialog listeners in this package can call it.
     */
    final void goToLogin() {
        SapiAccountManager.getInstance().logout();
        EventBus.getDefault().post(new LoginStateEvent(getClass(), 3));

        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void setKaotiCardFooterClick(CardFooterClickListener listener) {
        footerClickListener = listener;
    }

    @Override
    public void showLoadingView(String tipMsg) {
        // tipMsg is ignored; only the overlay's visibility changes.
        loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoadingView() {
        loadingLayout.setVisibility(View.GONE);
    }


}
