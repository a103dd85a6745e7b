/*
 * Shows one article as a title and a body. An ArticleEntity passed in the intent under
 * article_entity is shown directly. Otherwise ArticleManager reads today's stored article, and
 * ArticleLoadCallback posts ShowArticleRunnable or ClearArticleRunnable back to this activity.
 * Those runnables write the views, the article and the loading state held in the package-visible
 * fields here. Leaving the page posts a ResourceEvent for the MEIWEN resource.
 */
package com.baidu.k12edu.page.meiwen;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationActivity;
import com.baidu.k12edu.event.ResourceEvent;
import com.baidu.k12edu.page.meiwen.entity.ArticleEntity;
import com.baidu.k12edu.page.taskcenter.entity.TaskListEntity;

import de.greenrobot.event.EventBus;

/**
 * 美文
 */
public class MeiwenActivity extends EducationActivity {

    public static final String ARTICLE_ENTITY_KEY = "article_entity";

    /**
     * Package-visible so ShowArticleRunnable can set the loaded title and body directly.
     */
    TextView titleView;
    TextView bodyView;
    private LinearLayout backButton;
    private RelativeLayout loadingView;

    /**
     * Set by ShowArticleRunnable after a successful read and cleared by ClearArticleRunnable after
     * a failed one; the intent path never sets it.
     */
    ArticleEntity article;

    private ArticleManager manager = new ArticleManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_meiwen;
    }


    @Override
    protected void initViews() {
        backButton = (LinearLayout) findViewById(R.id.ll_meiwen_title_back);
        loadingView = (RelativeLayout) findViewById(R.id.rl_loadingview);
        backButton.setOnClickListener(new BackClickListener(this));

        titleView = (TextView) findViewById(R.id.tv_title);
        bodyView = (TextView) findViewById(R.id.tv_body);

        // The intent extra takes priority, and no stored read starts when it is present.
        ArticleEntity passed = (ArticleEntity) getIntent().getSerializableExtra(ARTICLE_ENTITY_KEY);
        if (passed != null) {
            showArticle(passed);
        } else {
            loadArticle();
        }
    }

    /**
     * Unlike ShowArticleRunnable, this sets the text as given, with no trim or indent, and leaves
     * the loading view unchanged.
     */
    private void showArticle(ArticleEntity article) {
        if (article != null) {
            if (titleView != null) {
                titleView.setText(article.pmTitle);
            }

            if (bodyView != null) {
                bodyView.setText(article.pmContent);
            }
        }
    }

    /**
     * Called by ClearArticleRunnable; it relies on initViews having found rl_loadingview.
     */
    final void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    final void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Skips the read when either text view is missing, because ShowArticleRunnable writes to both
     * without null checks.
     */
    private void loadArticle() {
        if (titleView != null
                && bodyView != null) {
            manager.readArticle(new ArticleLoadCallback(this));
        }
    }

    @Override
    public void onDestroy() {
        // Reports the MEIWEN resource with the values 1 and true each time this page is destroyed.
        EventBus.getDefault().post(new ResourceEvent(getClass(),
                TaskListEntity.RESOURCE.MEIWEN,
                1,
                true));
        super.onDestroy();
    }
}
