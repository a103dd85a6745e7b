package com.baidu.commonx.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.baidu.commonx.base.app.BaseApplication;
import com.baidu.layoutcore.model.WKFont;

/**
 * Screen sizes, dip/px conversion and the device and package facts that requests and stats
 * carry.
 */
public class ScreenUtils {

    public static boolean isLargeScreen = (Resources.getSystem().getConfiguration().screenLayout
            & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;

    public static boolean isHighQuality =
            Resources.getSystem().getDisplayMetrics().densityDpi >= DisplayMetrics.DENSITY_XHIGH;

    public static float dipToPxFloat(Context context, float dip) {
        return dip * context.getResources().getDisplayMetrics().density;
    }

    public static int dipToPx(Context context, float dip) {
        return (int) (dipToPxFloat(context, dip) + 0.5f);
    }

    public static int dip2px(Context context, float dip) {
        return dipToPx(context, dip);
    }

    public static int dp2px(Context context, float dip) {
        return dipToPx(context, dip);
    }

    public static int dpToPx(Context context, float dip) {
        return dipToPx(context, dip);
    }

    public static int dipToPixel(Context context, float dip) {
        return dipToPx(context, dip);
    }

    public static int toPx(Context context, float dip) {
        return dipToPx(context, dip);
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(Context context, float px) {
        return px2dip(context, px);
    }

    public static int pxToDp(Context context, float px) {
        return px2dip(context, px);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidthDp(Context context) {
        return px2dip(context, getScreenWidth(context));
    }

    public static int getScreenHeightDp(Context context) {
        return px2dip(context, getScreenHeight(context));
    }

    /**
     * A rect of the layout engine (dip, relative to the content area) moved by padding (dip) and
     * converted to px.
     */
    public static Rect convertRect(Context context, Rect rect, Point padding) {
        return new Rect(dipToPx(context, rect.left + padding.x), dipToPx(context, rect.top + padding.y),
                dipToPx(context, rect.right + padding.x), dipToPx(context, rect.bottom + padding.y));
    }

    private static Paint fontPaint(WKFont font) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int style = (font.mBold ? Typeface.BOLD : 0) | (font.mItalic ? Typeface.ITALIC : 0);
        paint.setTypeface(Typeface.create(font.mFamily, style));
        paint.setTextSize(font.mSize);
        return paint;
    }

    /**
     * Width of text in the font, in the font's own units (the layout engine measures in dip).
     */
    public static int getTextWidth(Context context, WKFont font, String text) {
        return (int) Math.ceil(fontPaint(font).measureText(text == null ? "" : text));
    }

    public static int getTextHeight(Context context, WKFont font, String text) {
        Paint.FontMetrics metrics = fontPaint(font).getFontMetrics();
        return (int) Math.ceil(metrics.descent - metrics.ascent);
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return new PackageInfo();
        }
    }

    public static int getVersionCode(Context context) {
        return packageInfo(context).versionCode;
    }

    public static String getVersionName(Context context) {
        return packageInfo(context).versionName;
    }

    public static String getAppVersion(Context context) {
        return getVersionName(context);
    }

    public static String getImei(Context context) {
        try {
            String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
                    .getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getMacAddress(Context context) {
        try {
            String mac = ((WifiManager) context.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getWifiMac(Context context) {
        return getMacAddress(context);
    }

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getDeviceId() {
        return getAndroidId(BaseApplication.getInstance());
    }

    /**
     * The device's user id: upper-case md5 of the android id.
     */
    public static String getCuid() {
        return Md5Util.getMd5(getDeviceId()).toUpperCase();
    }

    /**
     * First install time of the app, which tells installs apart.
     */
    public static String getInstallTag() {
        return String.valueOf(packageInfo(BaseApplication.getInstance()).firstInstallTime);
    }

    /**
     * "width_height_dpi" of the screen, sent as a stats common parameter.
     */
    public static String getScreenInfo() {
        DisplayMetrics metrics = BaseApplication.getInstance().getResources().getDisplayMetrics();
        return metrics.widthPixels + "_" + metrics.heightPixels + "_" + metrics.densityDpi;
    }

    public static String getCommonParam() {
        return getScreenInfo();
    }
}
