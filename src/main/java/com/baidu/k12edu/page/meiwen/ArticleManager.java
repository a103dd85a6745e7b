/*
 * Keeps the locally stored daily articles in step with the server. fetchHtmlTemplate asks for the
 * current article version, and VersionCheckCallback compares it with the stored version and calls
 * fetchDailyArticle when they differ. DownloadCallback then hands the article array to
 * SaveArticlesTask, which writes one GBK text file per article under the DailyArticle directory
 * and records the version only when the whole batch succeeds. readArticle is the read side: it
 * hands ReadArticleRunnable to the inherited execute, which loads the file for the current day of
 * the month.
 */
package com.baidu.k12edu.page.meiwen;

import android.os.AsyncTask;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.commonx.util.fileio.StorageUtil;
import com.baidu.k12edu.base.CommonParams;
import com.baidu.k12edu.base.config.UrlConstants;
import com.baidu.k12edu.base.dao.network.NetworkDao;
import com.baidu.k12edu.base.dao.network.RequestParams;
import com.baidu.k12edu.settings.StorageFactory;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class ArticleManager extends CommonParams {
    private static final String TAG = "MeiWenManager";

    private static final String KEY_DAYNUM = "daynum";
    private static final String KEY_ARTICLE_TITLE = "articletitle";
    private static final String KEY_ARTICLE_CONTENT = "articlecontent";
    private static final String KEY_DATA = "data";
    private static final String KEY_RET = "ret";
    private static final String KEY_ARTICLE_VER = "article_ver";
    private static final String KEY_VERSION = "version";
    private static final String KEY_FORM_DATA = "form_data";
    private static final String KEY_CONTENT = "content";
    private static final String DIR_NAME = "DailyArticle";

    /**
     * Root for the DailyArticle directory; ReadArticleRunnable builds its read path from this same
     * value, so writer and reader must agree on it.
     */
    static final String storageDir = StorageUtil.getExternalStoragePath();

    /**
     * Shared by both requests: fetchHtmlTemplate always creates a new one, and fetchDailyArticle
     * reuses it or creates one when it is still null.
     */
    private NetworkDao client;

    public void fetchHtmlTemplate() {
        client = new NetworkDao();

        Calendar c = new GregorianCalendar();
        String date = "" + c.get(Calendar.DATE);

        RequestParams params = buildRequestParams(true, false);
        params.addParam("action", "html_temp");

        String url = UrlConstants.CONF_URL + params.toString();
        client.sendRequest(TAG, false, url, new VersionCheckCallback(this));
    }

    public void fetchDailyArticle() {
        if (client == null) {
            client = new NetworkDao();
        }

        RequestParams params = buildRequestParams(true, false);
        params.addParam("id", "getdailyarticle");

        String url = UrlConstants.FORM_URL + params.toString();
        // DownloadCallback parses this response and starts SaveArticlesTask with its version and
        // content.
        client.sendRequest(TAG, false, url, new DownloadCallback(this));
    }

    /**
     * Writes a downloaded batch in doInBackground, off the UI thread, then records its version in
     * onPostExecute, which AsyncTask runs on the UI thread.
     */
    class SaveArticlesTask extends AsyncTask<JSONArray, Void, Boolean> {

        /**
         * Server version of this batch; stored as daily_article_version_code only after a
         * successful save, so a failed save makes the next version check fetch again.
         */
        private String version;

        public SaveArticlesTask(String version) {
            this.version = version;
        }

        @Override
        protected Boolean doInBackground(JSONArray... params) {
            return saveArticles(params);
        }

        protected Boolean saveArticles(JSONArray... params) {
            // A null array counts as success, so its version is still recorded with no files
            // written.
            if (params[0] == null) {
                return true;
            }

            // Returns false when StorageUtil reports less than 1048576 available, so no file is
            // written and the version stays unrecorded.
            if (StorageUtil.getAvailableSize(storageDir) < 1048576L) {
                return false;
            }

            String storagePath = storageDir + File.separator + DIR_NAME;
            File path = new File(storagePath);
            if (!path.exists()) {
                path.mkdir();
            }


            for(int i = 0; i < params[0].size(); i++) {
                JSONObject content = params[0].getJSONObject(i);
                String dayNum = content.getString(KEY_DAYNUM);
                String title = content.getString(KEY_ARTICLE_TITLE);
                String body = content.getString(KEY_ARTICLE_CONTENT);

                // The title is the first line and the body is the rest; ReadArticleRunnable splits
                // the text on this first newline.
                String article = title + '\n' + body;

                // Named by the server's daynum, e.g. daynum 7 gives mw_7.txt, which is the file
                // the reader opens on the 7th of the month.
                String fileName = "mw_" + dayNum + ".txt";
                File articleFile = new File(storagePath, fileName);

                try {
                    // An entry whose name resolves outside the directory, e.g. a daynum of ../x,
                    // is skipped without failing the batch.
                    if (!isInsideDir(path, articleFile)) {
                        continue;
                    }

                    // GBK must match the encoding that ReadArticleRunnable reads with.
                    InputStream in = new ByteArrayInputStream(article.getBytes("GBK"));

                    FileOutputStream dest = new FileOutputStream(articleFile);
                    BufferedOutputStream out = new BufferedOutputStream(dest);
                    byte data[] = new byte[1024];

                    int count;
                    while( (count = in.read(data)) !=  -1) {
                        out.write(data, 0, count);
                    }
                    out.flush();
                    out.close();
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception ends the batch with false; files written by earlier iterations
                    // stay on disk.
                    return false;
                }
            }

            return true;
        }

        /**
         * Compares canonical paths so that .. segments are resolved first; adding the separator
         * stops a sibling such as DailyArticleX from counting as inside.
         */
        private boolean isInsideDir(File dir, File file) throws IOException {
            String base = dir.getCanonicalPath();
            String target = file.getCanonicalPath();
            return target.startsWith(base + File.separator);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            onSaved(result);
        }

        protected void onSaved(Boolean result) {
            if (result) {
                StorageFactory.getStorage().putString("daily_article_version_code", version);
            }
        }
    }

    /**
     * The result reaches callback as onSuccess with an ArticleEntity or as onFail; which thread
     * that happens on depends on the inherited execute.
     */
    public void readArticle(ResultCallback callback) {
        execute(new ReadArticleRunnable(this, callback));
    }

}
