/*
 * Turns a JSON jump descriptor into a screen launch. jumpToDestination parses the outer object
 * into a type code and a nested destination JSON string. dispatch then picks the destination
 * entity for that type and wraps it in a runnable. That runnable is posted to a main-looper
 * Handler, so the activity starts on the UI thread whatever thread called in. canJump checks only
 * the type code and launches nothing. The dispatcher is a lazily created process-wide singleton.
 */
package com.baidu.zuowen.push.uricenter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.zuowen.push.uricenter.data.DesBBSDetailEntity;
import com.baidu.zuowen.push.uricenter.data.DesWebViewEntity;
import com.baidu.zuowen.push.uricenter.data.URIEntity;

public class UriDispatcher {
    public static final int TYPE_NONE = 0;
    public static final int TYPE_WEB_VIEW = 1;
    public static final int TYPE_BBS_DETAIL = 2;

    /**
     * Of the codes below, dispatch only acts on TYPE_BBS_DETAIL_JUMP. The rest reach the default branch
     * and do nothing.
     */
    public static final int TYPE_CODE_7 = 7;
    public static final int TYPE_CODE_8 = 8;
    public static final int TYPE_CODE_9 = 9;
    public static final int TYPE_CODE_10 = 10;
    public static final int TYPE_BBS_DETAIL_JUMP = 11;
    public static final int TYPE_CODE_12 = 12;
    public static final int TYPE_CODE_13 = 13;
    public static final int TYPE_CODE_14 = 14;

    private static Object lock = new Object();
    private static UriDispatcher instance;

    private Handler mainHandler;

    /**
     * The handler is bound to the main looper, so posted runnables run on the UI thread even when
     * the dispatcher is first created on a background thread.
     */
    private UriDispatcher() {
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Creation happens under a static lock, so concurrent first callers share one instance; the
     * field is returned outside the lock after it has been set.
     */
    public static UriDispatcher getInstance() {
        synchronized (lock) {
            if (null == instance) {
                instance = new UriDispatcher();
            }
        }
        return instance;
    }

    /**
     * 跳转到指定的地方
     */
    public void jumpToDestination(String uriJson) {

        if (TextUtils.isEmpty(uriJson)) {
            return;
        }

        // parseJson swallows malformed JSON and leaves type 0 and a null destination, which the
        // emptiness check below rejects.
        URIEntity urientity = new URIEntity();
        urientity.parseJson(uriJson);

        if (null == urientity || TextUtils.isEmpty(urientity.destination)) {
            return;
        }
        dispatch(urientity);
    }

    /**
     * 检查所跳转的目标页面是否可以进入
     */
    public boolean canJump(String uriJson) {
        // Only the types that dispatch acts on count as jumpable. Unparseable JSON leaves type 0
        // and so returns false.
        boolean can = false;
        if (!TextUtils.isEmpty(uriJson)) {
            URIEntity urientity = new URIEntity();
            urientity.parseJson(uriJson);
            if (urientity != null) {
                switch (urientity.type) {
                    case TYPE_WEB_VIEW:
                    case TYPE_BBS_DETAIL:
                    case TYPE_BBS_DETAIL_JUMP:
                        can = true;
                        break;
                    case TYPE_NONE:// 不跳转
                    default:
                        break;
                }
            }
        }
        return can;
    }

    private void dispatch(URIEntity urientity) {

        // An empty but non-null destination passes this check; jumpToDestination has already
        // rejected that case.
        if (null == urientity || null == urientity.destination) {
            return;
        }

        Runnable actuator = null;
        // Example: t=2 with d={"id":5,"rid":9} builds a BbsJumpRunnable for post 5, reply 9. t=1
        // posts a web view jump only when d holds a non-empty url. Type 0 and any other code leave
        // actuator null, so nothing is posted.
        switch (urientity.type) {
            case TYPE_WEB_VIEW: {// 跳转WebView
                DesWebViewEntity desEntity = new DesWebViewEntity();
                desEntity.parseJson(urientity.destination);
                if (!TextUtils.isEmpty(desEntity.url)) {
                    actuator = new WebViewJumpRunnable(this, desEntity);
                }
            }
                break;
            case TYPE_BBS_DETAIL:// 帖子详情
            case TYPE_BBS_DETAIL_JUMP: {//帖子详情 跳转
                DesBBSDetailEntity desBBSEntity = new DesBBSDetailEntity();
                desBBSEntity.parseJson(urientity.destination);
                // Unlike the web view case, this branch posts a runnable whatever ids were parsed;
                // absent keys leave them 0.
                actuator = new BbsJumpRunnable(this, desBBSEntity);
            }
                break;
            case TYPE_NONE:
            default:
                break;
        }

        // Posting queues the launch on the main thread, so the call returns before the screen
        // starts.
        if (null != actuator && null != mainHandler) {
            mainHandler.post(actuator);
        }
    }
}
