package com.baidu.k12edu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.k12edu.widget.pulltorefresh.PullToRefreshListView;

import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.time.Duration;
import java.util.concurrent.Callable;

/** What page3's screen tests share: waiting for answers of the API stand-in, reading the screen. */
public final class Page3Support {

    private Page3Support() {
    }

    /** Runs the main looper until the condition holds (HTTP answers arrive on other threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }

    /** Runs the main looper, its clock included (100 ms a round, as Volley hands results over in batches), until the condition holds. */
    public static void waitOnClockFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** The texts of the visible text views under view (attached or not), joined by "|". */
    public static String texts(View view) {
        List<String> out = new ArrayList<String>();
        collect(view, out);
        return String.join("|", out);
    }

    /** The first view of the given class under view, or null. */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** What a page's script does with prompt(message): hands message to the web view's bridge. */
    public static void prompt(WebView view, String message) {
        JsResult.ResultReceiver receiver = (JsResult.ResultReceiver) java.lang.reflect.Proxy.newProxyInstance(
                JsResult.class.getClassLoader(), new Class<?>[] {JsResult.ResultReceiver.class}, (p, m, a) -> null);
        JsPromptResult result = ReflectionHelpers.callConstructor(JsPromptResult.class,
                ReflectionHelpers.ClassParameter.from(JsResult.ResultReceiver.class, receiver));
        shadowOf(view).getWebChromeClient().onJsPrompt(view, view.getUrl(), message, "", result);
    }

    public static String screen(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** Scrolls the list to its end (or its top), as a finger's flings do. */
    public static void scroll(ListView list, boolean toEnd) {
        for (int i = 0; i < 50 && list.canScrollList(toEnd ? 1 : -1); i++) {
            list.scrollListBy(toEnd ? list.getHeight() : -list.getHeight());
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags the list as a finger does: its end up (up), or its top down. */
    public static void pull(PullToRefreshListView view, boolean up) {
        scroll(view.getRefreshableView(), up);
        long t = SystemClock.uptimeMillis();
        int from = up ? 350 : 0;
        int step = up ? -50 : 50;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
        for (int i = 1; i <= 7; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, from + i * step, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, from + 7 * step, 0));
    }

    /** What the activity's page (a question or card template) is handed once it has loaded: its onBdjsonLoad script, "" while none shows. */
    public static String shownPage(Activity activity) {
        WebView page = find(activity.getWindow().getDecorView(), WebView.class);
        if (page == null) {
            return "";
        }
        shadowOf(page).getWebViewClient().onPageFinished(page, page.getUrl());
        return String.valueOf(shadowOf(page).getLastLoadedUrl());
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
