/*
 * Static helpers let a page in a WebView act on the screen and window of its host: show toasts and
 * alert dialogs, read display metrics, brightness mode and orientation, and change brightness,
 * orientation, keep-screen-on and fullscreen state. The toast and alert helpers post their work to
 * the main looper through a new Handler, so they can be called from any thread. The other methods
 * run on the caller's thread. Most window helpers reach the Activity only when the WebView's
 * context is an Activity, and otherwise do nothing or return a default such as false or -1. No
 * state is kept between calls.
 */
package com.baidu.commonx.hybrid.plugin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Toast;

import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

public final class WKHPluginUI {
    private static final String TAG = "WKHPluginUI";

    /**
     * isShowLong is passed straight through as the Toast duration, so callers supply
     * Toast.LENGTH_SHORT or Toast.LENGTH_LONG and not a flag.
     */
    public static void toast(final WebView view, final String message, final int isShowLong) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(view.getContext(), message, isShowLong).show();
            }
        });
    }

    public static void alert(final WebView view, final String message, final String title){
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                builder.setTitle(title);
                builder.setMessage(message);
                builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                // Because the dialog is not cancelable, neither the back key nor a touch outside
                // closes it; only the OK button, which dismisses it, does.
                builder.setCancelable(false);
                builder.create();
                builder.show();
            }
        });
    }

    /**
     * The int and boolean overloads turn the value into text with String.valueOf, so 42 shows as
     * "42" and true shows as "true", then use the String version.
     */
    public static void alert(WebView view,int message ,String title){
        alert(view,String.valueOf(message),title);
    }

    public static void alert(WebView view,boolean message ,String title){
        alert(view,String.valueOf(message),title);
    }

    /**
     * If looking up the window service or display throws, the exception message goes to
     * ExceptionUploader and the metrics come back unfilled rather than the error reaching the
     * caller.
     */
    public static DisplayMetrics getDisplayMetrics(WebView view) {
        DisplayMetrics metrics = new DisplayMetrics();
        try {
            WindowManager windowManager = (WindowManager)
                    view.getContext().getSystemService(Context.WINDOW_SERVICE);
            Display defaultDisplay = windowManager.getDefaultDisplay();
            defaultDisplay.getMetrics(metrics);
        } catch (Exception e) {
            ExceptionUploader.getInstance().uploadDetailMessage("WKHPluginUI-getDisplayMetrics()", e.getMessage());
            e.printStackTrace();
        }
        return metrics;
    }

    /**
     * Width and height are taken from the same metrics helper, so both report whatever that helper
     * returns when it fails.
     */
    public static int getScreenWidthPx(WebView view) {
        DisplayMetrics metrics = WKHPluginUI.getDisplayMetrics(view);
        return metrics.widthPixels;
    }

    public static int getScreenHeightPx(WebView view) {
        DisplayMetrics metrics = WKHPluginUI.getDisplayMetrics(view);
        return metrics.heightPixels;
    }

    /**
     * The brightness applies only to this Activity's window; Android reads 0 to 1 as dim to full
     * and a negative value as following the system setting.
     */
    public static void setScreenBrightness(WebView view, float screenBrightness) {
        Activity activity = null;
        if(view.getContext() instanceof Activity) {
            activity = (Activity) view.getContext();
        }
        if(null != activity) {
            Window window = activity.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.screenBrightness = screenBrightness;
            window.setAttributes(layoutParams);
        }
    }

    /**
     * This is true only when the system brightness mode equals the automatic constant. A context
     * that is not an Activity, a null resolver or a missing setting all give false.
     */
    public static boolean isAutoBrightness(WebView view) {
        Activity activity = null;
        if(view.getContext() instanceof Activity) {
            activity = (Activity) view.getContext();
        }
        boolean isAuto = false;
        if(null != activity) {
            ContentResolver contentResolver = activity.getContentResolver();
            if(null != contentResolver) {
                try {
                    isAuto = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE)
                            == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
                } catch (Settings.SettingNotFoundException e) {
                    ExceptionUploader.getInstance().uploadDetailMessage("WKHPluginUI-isAutoBrightness()", e.getMessage());
                    e.printStackTrace();
                    isAuto = false;
                }
            }
        }
        return isAuto;
    }

    public static int getScreenOrientation(WebView view) {
        Activity activity = null;
        if(view.getContext() instanceof Activity) {
            activity = (Activity) view.getContext();
        }
        // -1 marks a missing Activity; otherwise the result is a Configuration orientation
        // constant such as ORIENTATION_PORTRAIT.
        if(activity == null) {
            return -1;
        }
        return activity.getResources().getConfiguration().orientation;
    }

    public static void setRequestedOrientation(WebView view, int requestedOrientation) {
        Activity activity = null;
        if(view.getContext() instanceof Activity) {
            activity = (Activity) view.getContext();
        }
        if(null != activity) {
            activity.setRequestedOrientation(requestedOrientation);
        }
    }

    public static void setScreenAutoLock(WebView view, boolean isAutoLock) {
        Activity activity = null;
        if(view.getContext() instanceof Activity) {
            activity = (Activity) view.getContext();
        }
        if(null != activity) {
            Window window = activity.getWindow();
            // "Auto lock" is the inverse of keep-screen-on. setFlags(0, mask) clears
            // FLAG_KEEP_SCREEN_ON so the screen may time out, and the other branch sets it so the
            // screen stays awake.
            if(isAutoLock) {
                window.setFlags(0, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
    }

    /**
     * This returns true only while FLAG_KEEP_SCREEN_ON is clear on the Activity window, matching
     * setScreenAutoLock.
     */
    public static boolean getScreenAutoLock(WebView view) {
        Activity activity = null;
        if(view.getContext() instanceof Activity) {
            activity = (Activity) view.getContext();
        }
        if(null != activity) {
            WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
            return (layoutParams.flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) == 0;
        }
        // A context that is not an Activity yields false, the same answer as a window that has
        // keep-screen-on set.
        return false;
    }

    public static boolean getIsFullScreen(WebView view) {
        Activity activity = null;
        if(view.getContext() instanceof Activity) {
            activity = (Activity) view.getContext();
        }
        if(null != activity) {
            int flagFullscreen = WindowManager.LayoutParams.FLAG_FULLSCREEN;
            WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
            // Only the FLAG_FULLSCREEN bit is tested, so other window flags do not affect the
            // result.
            if((layoutParams.flags & flagFullscreen) != 0) {
                return true;
            }
        }
        return false;
    }

    public static void setFullScreen(WebView view, boolean isFullScreen) {
        Activity activity = null;
        if(view.getContext() instanceof Activity) {
            activity = (Activity) view.getContext();
        }
        if(null != activity) {
            if (isFullScreen) {
                // The attributes are read, changed and written back. OR adds the fullscreen bit,
                // AND with its complement clears it, and other flags are kept; setAttributes is
                // what makes the change take effect.
                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                activity.getWindow().setAttributes(params);
            } else {
                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                params.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                activity.getWindow().setAttributes(params);
            }
        }
    }
    public static void refreshWebView(WebView view){
        if(view != null){
            // The script calls window.WebViewfocusIn only if the page defines it, because the &&
            // stops the call when it is absent. A null view is ignored.
            view.loadUrl("javascript:window.WebViewfocusIn && window.WebViewfocusIn();");
        }
    }
}
