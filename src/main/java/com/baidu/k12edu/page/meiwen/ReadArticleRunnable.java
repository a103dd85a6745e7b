/*
 * Reads today's article from the DailyArticle directory and turns it into an ArticleEntity. The
 * file is chosen by the current day of the month, so on the 7th it opens mw_7.txt. When that gives
 * no text, the bundled article/mw_default.txt asset is used instead. The text before the first
 * newline becomes the title and the rest becomes the body, and the outcome goes to the callback.
 */
package com.baidu.k12edu.page.meiwen;

import android.text.TextUtils;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.commonx.util.FileUtils;
import com.baidu.commonx.util.LogUtil;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.page.meiwen.entity.ArticleEntity;

import java.io.File;
import java.util.Calendar;
import java.util.GregorianCalendar;

class ReadArticleRunnable implements Runnable {

    final ArticleManager manager;
    final ResultCallback callback;

    ReadArticleRunnable(ArticleManager manager, ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void run() {
        ArticleEntity entity = new ArticleEntity();

        StringBuffer contentBuffer = new StringBuffer();

        Calendar c = new GregorianCalendar();
        int date = c.get(Calendar.DATE);
        LogUtil.debug("MeiWenManager", "date:" + date);
        String storagePath = ArticleManager.storageDir + File.separator + "DailyArticle";
        File file = new File(storagePath, "mw_" + date + ".txt");

        // GBK matches the encoding that SaveArticlesTask writes with.
        String articleContent = FileUtils.readText(file, "GBK");
        contentBuffer.append(articleContent);

        if (TextUtils.isEmpty(contentBuffer)) {
            contentBuffer.append(FileUtils.readAssetsFile(EducationApplication.getInstance(), "article/mw_default.txt", "GBK"));
        }

        int status = 0;
        // Status 1 means text with a title line was found. The callback then gets onSuccess, and onFail otherwise.
        if (!TextUtils.isEmpty(contentBuffer)) {
            status = 1;

            // Example: "Title\nBody" gives index 5, so the title is "Title" and the content is
            // "Body"; text with no newline fails even though it is not empty.
            int firstBrIndex = contentBuffer.indexOf("\n");
            LogUtil.debug("MeiWenManager", "firstBrIndex:" + firstBrIndex);

            if (firstBrIndex >= 0) {
                entity.pmTitle = contentBuffer.substring(0, firstBrIndex);
                entity.pmContent = contentBuffer.substring(firstBrIndex + 1);
            } else {
                status = 0;
            }
        }

        // With a null callback the read has no visible effect.
        if (callback != null) {

            if (status == 1) {
                callback.onSuccess(0, entity);
            } else {
                // On failure the entity has neither field set, because both are assigned only in
                // the branch where status stays 1.
                callback.onFail(-1, entity);
            }

        }
    }
}
