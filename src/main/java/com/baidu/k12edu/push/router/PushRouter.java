/*
 * Turns a push payload string into a screen launch. jumpToDestination parses the JSON into a
 * URIEntity, and dispatch switches on its integer type. Most types build one of the Open*Runnable
 * classes and post it to a main-looper Handler, so the launch happens later on the UI thread.
 * Three types (CUOTI, MY_SUBJECT, NEW_WORD) show a toast instead when the user is not logged in.
 * TYPE_KAOTI instead reads stored subject settings and starts an activity directly, on the calling
 * thread. A single shared instance holds the Handler.
 */
package com.baidu.k12edu.push.router;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.k12edu.asset.ParamsManager;
import com.baidu.k12edu.base.dao.network.RequestParams;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.page.kaoti.KaotiDetailActivity;
import com.baidu.k12edu.page.point.NewEnglishLevel2PointActivity;
import com.baidu.k12edu.push.data.DesTabViewEntity;
import com.baidu.k12edu.push.data.DesWebViewEntity;
import com.baidu.k12edu.push.data.URIEntity;
import com.baidu.k12edu.settings.StorageFactory;
import com.baidu.k12edu.subject.channel.DatabaseManager;
import com.baidu.k12edu.subject.model.ChannelItem;
import com.baidu.k12edu.subject.model.ChannelSet;
import com.baidu.k12edu.subject.model.ChannelStore;
import com.baidu.k12edu.db.local.manager.QuestionProgressManager;
import com.baidu.k12edu.widget.toast.MessageToast;
import com.baidu.sapi2.SapiAccountManager;
import greendaoentity.ExamProgressEntity;

import java.util.ArrayList;

public class PushRouter {
    // 主界面
    public static final int TYPE_MAIN = 0;
    // 跳转网页
    public static final int TYPE_WEB = 1;
    // 跳转至主界面某个tab
    public static final int TYPE_TAB = 2;
    // 跳转至收藏笔记夹
    public static final int TYPE_NOTE = 5;
    // 跳转预定义网页
    public static final int TYPE_PRESET_WEB = 6;
    // 不跳转
    public static final int TYPE_NONE = 7;
    // 错题
    public static final int TYPE_CUOTI = 8;
    // 我的科目
    public static final int TYPE_MY_SUBJECT = 9;
    // 生词本
    public static final int TYPE_NEW_WORD = 10;
    // 自定义跳转网页
    public static final int TYPE_WEB_ENTITY = 11;
    // 进入更多
    public static final int TYPE_MORE = 12;
    // 进入每文
    public static final int TYPE_MEIWEN = 13;
    // 进入笔记本
    public static final int TYPE_NOTEBOOK = 14;
    // 进入一览天下
    public static final int TYPE_HOT = 15;
    // 进入古诗文
    public static final int TYPE_GUFEN = 16;
    // 进入考题
    public static final int TYPE_KAOTI = 17;

    /**
     * Created lazily by getInstance and never replaced afterwards.
     */
    private static PushRouter sInstance;
    private static Object sLock = new Object();

    /**
     * Bound to the main looper, so posted runnables run on the UI thread whichever thread calls
     * dispatch.
     */
    private Handler mHandler;

    private PushRouter() {
        // Looper.getMainLooper lets the singleton be built from any thread.
        mHandler = new Handler(Looper.getMainLooper());
    }

    public static PushRouter getInstance() {
        // Holding sLock ensures that two first callers on different threads cannot each create an
        // instance.
        synchronized (sLock) {
            if (sInstance == null) {
                sInstance = new PushRouter();
            }
        }
        return sInstance;
    }

    /**
     * 跳转目标页面
     *
     * @param uriStr uri string
     */
    public void jumpToDestination(String uriStr) {
        // An empty or null string is ignored without parsing.
        if (!TextUtils.isEmpty(uriStr)) {
            URIEntity entity = new URIEntity();
            // If parsing leaves destination null, nothing is dispatched, whatever the type.
            entity.parseJson(uriStr);
            if (entity != null && entity.destination != null) {
                dispatch(entity);
            }
        }
    }

    /**
     * Returns true for every type except TYPE_MAIN, including TYPE_NONE and types dispatch has no
     * case for. It never checks destination, so true does not guarantee that jumpToDestination
     * opens anything.
     */
    public boolean isNavigable(String uriStr) {
        boolean navigable = false;
        if (!TextUtils.isEmpty(uriStr)) {
            URIEntity entity = new URIEntity();
            entity.parseJson(uriStr);
            if (entity != null) {
                switch (entity.type) {
                    case TYPE_MAIN:
                        break;
                    default:
                        navigable = true;
                        break;
                }
            }
        }
        return navigable;
    }

    /**
     * Repeats the destination check so it holds even without jumpToDestination. Any type with no
     * case leaves task null, and nothing happens.
     */
    private void dispatch(final URIEntity entity) {
        if (entity != null && entity.destination != null) {
            Runnable task = null;
            switch (entity.type) {
                case TYPE_MAIN:
                    // 进入主页面
                    task = new OpenMainRunnable(this);
                    break;
                case TYPE_WEB:
                    // 跳转网页
                    DesWebViewEntity webViewEntity = new DesWebViewEntity();
                    webViewEntity.parseJson(entity.destination);
                    if (!TextUtils.isEmpty(webViewEntity.url)) {
                        task = new OpenWebUrlRunnable(this, webViewEntity);
                    }
                    break;
                case TYPE_WEB_ENTITY:
                    // 跳转自定义webview
                    DesWebViewEntity webEntity = new DesWebViewEntity();
                    webEntity.parseJson(entity.destination);
                    task = new OpenWebEntityRunnable(this, webEntity);
                    break;
                case TYPE_PRESET_WEB:
                    // 跳转预定义网页
                    task = new OpenPresetWebRunnable(this);
                    break;
                case TYPE_CUOTI:
                    // 跳转错题页面
                    if (SapiAccountManager.getInstance().isLogin()) {
                        task = new OpenCuotiRunnable(this);
                    } else {
                        MessageToast.showMessage(EducationApplication.getInstance(), "还未登录哦", Toast.LENGTH_SHORT);
                    }
                    break;
                case TYPE_MY_SUBJECT:
                    // 跳转我的科目界面
                    if (SapiAccountManager.getInstance().isLogin()) {
                        task = new OpenMySubjectRunnable(this);
                    } else {
                        MessageToast.showMessage(EducationApplication.getInstance(), "还未登录哦", Toast.LENGTH_SHORT);
                    }
                    break;
                case TYPE_NEW_WORD:
                    // 跳转生词本界面
                    if (SapiAccountManager.getInstance().isLogin()) {
                        task = new OpenNewWordRunnable(this);
                    } else {
                        MessageToast.showMessage(EducationApplication.getInstance(), "还未登录哦", Toast.LENGTH_SHORT);
                    }
                    break;
                case TYPE_TAB:
                    // 跳转到主页面指定tab
                    DesTabViewEntity desTabViewEntity = new DesTabViewEntity();
                    desTabViewEntity.parseJson(entity.destination);
                    task = new OpenTabRunnable(this, desTabViewEntity);
                    break;
                case TYPE_NONE:
                    // nothing
                    break;
                case TYPE_MORE:
                    // 进入更多
                    task = new OpenMoreRunnable(this);
                    break;
                case TYPE_MEIWEN:
                    // 进入每文
                    task = new OpenMeiwenRunnable(this);
                    break;
                case TYPE_NOTE:
                case TYPE_NOTEBOOK:
                    // 进入笔记夹
                    task = new OpenNoteRunnable(this);
                    break;
                case TYPE_HOT:
                    // 进入一览天下
                    task = new OpenHotRunnable(this);
                    break;
                case TYPE_GUFEN:
                    // 进入古诗文
                    task = new OpenGufenRunnable(this);
                    break;
                case TYPE_KAOTI:
                    // 跳转备考
                    int currentTabPosition = StorageFactory.getStorage().getInt("current_subject_index", 0);
                    ChannelSet channelSet = new ChannelSet();
                    channelSet.mySubjects = (ArrayList<ChannelItem>) ChannelStore.getInstance(DatabaseManager.getInstance()).loadSelectedChannels(0);
                    channelSet.otherSubjects = (ArrayList<ChannelItem>) ChannelStore.getInstance(DatabaseManager.getInstance()).loadUnselectedChannels(0);
                    // Only otherSubjects is rebuilt. mySubjects keeps what was loaded from the
                    // store.
                    if (channelSet.mySubjects.size() + channelSet.otherSubjects.size() != 9) {
                        // 频道总数不符时重新计算其他频道
                        channelSet.otherSubjects = ChannelStore.filterOtherChannels(channelSet.mySubjects);
                    }

                    // An out-of-range index falls back to the first subject; for example, a stored
                    // 3 with two selected subjects becomes 0.
                    currentTabPosition = currentTabPosition >= channelSet.mySubjects.size() ? 0 : currentTabPosition;
                    ChannelItem subjectItem = channelSet.mySubjects.isEmpty() ? null : channelSet.mySubjects.get(currentTabPosition);
                    // With no selected subjects nothing is launched and no message is shown. break
                    // leaves task null, so nothing is posted either.
                    if(subjectItem == null){
                        break;
                    }

                    // Subject id 24 opens NewEnglishLevel2PointActivity with fixed point extras
                    // instead of the exam detail screen.
                    if (subjectItem.id == 24) {
                        Intent intent = new Intent(EducationApplication.getInstance(), NewEnglishLevel2PointActivity.class);
                        intent.putExtra("POINT_ID", "4c5051e2524de518964b7d8f");
                        intent.putExtra("POINT_NAME", "语法专练");
                        // course_id and moduleType go into the RequestParams from ParamsManager,
                        // not into the intent.
                        RequestParams params = ParamsManager.getInstance().getParams();
                        params.put("course_id", "24");
                        params.put("moduleType","101001");
                        intent.setFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK |
                                        Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        EducationApplication.getInstance().startActivity(intent);
                    } else {
                        // The course id is written both into ParamsManager's params and, below,
                        // into the bundle.
                        ParamsManager.getInstance().getParams().put("course_id", String.valueOf(subjectItem.getId()));
                        Intent intent = new Intent(EducationApplication.getInstance(), KaotiDetailActivity.class);
                        Bundle bundle = new Bundle();
                        int gotoPageIndex = 0;
                        // Saved progress decides the starting page; with none, gotoPageIndex stays
                        // 0 and is_finish is not set.
                        ExamProgressEntity examProgressEntity = new QuestionProgressManager().queryProgress(subjectItem.getId());
                        if (examProgressEntity != null) {
                            gotoPageIndex = examProgressEntity.getCurrentIndex();
                            // The index is zero-based, so currentIndex 9 with totalCount 10 marks
                            // the exam finished.
                            bundle.putBoolean("is_finish", examProgressEntity.getTotalCount() == (gotoPageIndex + 1));
                        }
                        // These fixed values are passed to KaotiDetailActivity unchanged.
                        bundle.putInt("from", 3);
                        bundle.putString("course_id", String.valueOf(subjectItem.getId()));
                        bundle.putInt("exam_detail_from_page_id", 3318);
                        bundle.putInt("gotoPageIndex", gotoPageIndex);
                        bundle.putInt("sourseTabPage", 41);  // 用于记录来自哪个页面
                        intent.setFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK |
                                        Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        intent.putExtras(bundle);
                        EducationApplication.getInstance().startActivity(intent);
                    }
                    break;
            }
            // Only runnable-producing branches reach here. The KAOTI branch has already started
            // its activity synchronously and TYPE_NONE leaves task null.
            if (task != null && mHandler != null) {
                mHandler.post(task);
            }
        }
    }
}
