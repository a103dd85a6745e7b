/*
 * Shows the answer card used for a full paper, with the same flow as KaotiCardFooterView.
 * refreshData copies the index-keyed answers into selectedAnswers, rebuilds a DatiResultEntity,
 * loads it into the adapter and sets the header state. A submit click sends selectedAnswers to the
 * listener, or first shows a login dialog when the user is logged out and the application flag
 * says no dialog has been shown. It differs in layout, in passing true to addQuestion and
 * loadItems, in item clicks going to a KaotiCardTagClickListener, and in setLearnOverText, which
 * lets callers overwrite the header text.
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

/***
 * 题卡底部视图
 *
 */
public class KaotiCardTaotiFooterView extends KaotiCardBase implements View.OnClickListener {
    private static final String TAG = "KaotiCardFooterView";

    private ViewGroup rootView;
    private TextView submitButton;
    private TextView learnOverText;
    private ListView answerListView;
    private KaotiFooterGridAdapter answerAdapter;
    private View loadMoreFooter;
    private RelativeLayout loadingLayout;

    /**
     * Rebuilt on every refreshData call; the adapter starts out with this instance.
     */
    private DatiResultEntity resultEntity = new DatiResultEntity();
    private Context context;
    NewK12Dialog loginDialog;
    /**
     * Must be set before a submit click, because onClick calls it without a null check.
     */
    CardFooterClickListener footerClickListener;
    /**
     * Looked up with the same id as learnOverText, so both fields point to one TextView.
     */
    private TextView cardLearnOverText;
    private RelativeLayout headerLayout;
    /**
     * A copy of the last refreshed map; this object itself is passed to the submit callback.
     */
    HashMap<Integer, KaotiAnswerEntity> selectedAnswers = new HashMap<Integer, KaotiAnswerEntity>();

    public KaotiCardTaotiFooterView(Context context) {
        super(context);
        initView(context);
    }

    public KaotiCardTaotiFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * 初始化视图
     * @param context
     */
    private void initView(Context context) {
        this.context = context;
        // The adapter is created before the layout is inflated; it is only attached to the list
        // further down.
        answerAdapter = new KaotiFooterGridAdapter(this.context, resultEntity);
        rootView = (ViewGroup) inflate(context, R.layout.layout_kaoti_detail_footer_view_card, this);
        headerLayout = (RelativeLayout) rootView.findViewById(R.id.card_header);
        loadingLayout = (RelativeLayout) rootView.findViewById(R.id.shuatirank_list_view_loading_view);
        cardLearnOverText = (TextView) rootView.findViewById(R.id.tv_kaoti_detail_footer_learn_over);
        learnOverText = (TextView) findViewById(R.id.tv_kaoti_detail_footer_learn_over);
        submitButton = (TextView) rootView.findViewById(R.id.tv_kaoti_detail_footer_submit);
        submitButton.setOnClickListener(this);
        // Shows the overlay until refreshData or reset hides it.
        showLoadingView("");
        answerListView = (ListView) rootView.findViewById(R.id.listview_kaoti_detail_footer);
        // The footer must be added before setAdapter, because older ListView versions reject
        // footers added once an adapter is set.
        addLoadMoreFooter();
        answerListView.setAdapter(answerAdapter);
        answerAdapter.setItemClickListener(new KaotiCardTagClickListener(this));

    }

    private void addLoadMoreFooter() {
        loadMoreFooter = LayoutInflater.from(this.context).inflate(
                R.layout.layout_kaoti_detail_footer_view_card_for_ui, null);
        // Adds the footer only if the list has none yet, so repeated calls do not add a second
        // footer.
        if (null != answerListView && 0 >= answerListView.getFooterViewsCount()) {
            answerListView.addFooterView(loadMoreFooter);
        }
    }

    @Override
    public void refreshData(HashMap<Integer, KaotiAnswerEntity> answerMap) {

        hideLoadingView();

        selectedAnswers.clear();
        // Copied, so later changes to the caller's map do not change what submit sends.
        selectedAnswers.putAll(answerMap);
        resultEntity = new DatiResultEntity();
        // Unlike KaotiCardFooterView there is no early return, so an empty map still loads a fresh
        // entity into the adapter and updates the header. Keys 0 to size-1 are read from answerMap
        // directly; a gap in the keys gives null for that index.
        int itemCount = answerMap.size();
        for (int index = 0; index < itemCount; index++) {
            KaotiAnswerEntity answerEntity = answerMap.get(index);
            // Passes true, where KaotiCardFooterView passes false.
            resultEntity.addQuestion(index, answerEntity, true);
        }
        answerAdapter.loadItems(resultEntity,true);
        // All answered selects the enabled header and finish text. Otherwise the text shows the
        // remaining count, e.g. itemCount 20 and answeredCount 18 format 2.
        if (resultEntity.answeredCount == resultEntity.itemCount) {
            headerLayout.setBackgroundResource(R.drawable.kaoti_detail_footer_view_card2_top);
            learnOverText.setText(context.getString(R.string.kaoti_detail_footer_to_submit_finish));
        } else {
            headerLayout.setBackgroundResource(R.drawable.kaoti_detail_footer_view_card2_top_disable);
            learnOverText.setText(String
                    .format(context.getString(R.string.kaoti_detail_footer_to_submit_unfinished),
                            (resultEntity.itemCount - resultEntity.answeredCount)));
        }
        // Fewer than 5 rows drops the load-more footer for good; nothing in refreshData adds it
        // back.
        if(5 > answerAdapter.getCount() && null != answerListView) {
            if(0 < answerListView.getFooterViewsCount()){
                answerListView.removeFooterView(loadMoreFooter);
            }
        }
    }

    @Override
    public void reset() {
        // Clears the map and the adapter; the header background and text keep their last state.
        hideLoadingView();
        if (null != selectedAnswers) {
            selectedAnswers.clear();
        }
        if (null != answerAdapter) {
            answerAdapter.clearItems();
        }
    }

    @Override
    public void setKaotiCardFooterClick(CardFooterClickListener listener) {
        this.footerClickListener = listener;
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
                        // The dialog replaces the submit on this click; the return skips
                        // onSubmitBtnClick.
                        showLoginDialog(
                                context.getString(R.string.kaoti_detail_add_error_question_unlogin),
                                context.getString(R.string.kaoti_detail_add_error_question_unlogin_title));
                        return;
                    }else {
                        // The dialog was already shown, so the submit proceeds while logged out.
                        footerClickListener.onSubmitBtnClick(selectedAnswers);
                        return;
                    }

                }

                // Logged-in path.
                footerClickListener.onSubmitBtnClick(selectedAnswers);

                break;
            default:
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
        // A new dialog each call; the field keeps only the newest.
        loginDialog = new NewK12Dialog(context);
        loginDialog.setLogoImageResource(R.drawable.dlg_cuoti_login);
        if (!TextUtils.isEmpty(title)) {
            loginDialog.setTitleText(title);
        }
        loginDialog.hideCloseButton();
        loginDialog.setOkText(EducationApplication.getResString(R.string.login));
        loginDialog.setCancelText(EducationApplication.getResString(R.string.loginLater));
        loginDialog.setOkBackgroundResource(R.drawable.bg_red_corner_selector);
        // Both buttons are handled by one listener that holds this view.
        loginDialog.setBodyText(body)
                .setBothListeners(new KaotiTaotiFooterClickListener(this)).show();
    }

    /**
     * Logs out first, then posts a LoginStateEvent tagged with this class on the EventBus and
     * opens LoginActivity from the stored context. It is package-private so dialog listeners in
     * this package can call it.
     */
    final void goToLogin() {
        SapiAccountManager.getInstance().logout();
        EventBus.getDefault().post(new LoginStateEvent(getClass(), 3));

        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void showLoadingView(String tipMsg) {
        // tipMsg is ignored.
        loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoadingView() {
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * Writes the same TextView that refreshData sets, so the next refreshData call replaces this
     * text.
     */
    public void setLearnOverText(CharSequence title) {
        if (null != cardLearnOverText) {
            cardLearnOverText.setText(title);
        }
    }
}
