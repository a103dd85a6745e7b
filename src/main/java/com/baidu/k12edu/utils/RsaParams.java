/*
 * Adds an encrypted token to request parameters. The plain text, optionally extended with a hashed
 * day-and-hour stamp, is RSA-encrypted with a public key read from the app assets, Base64-encoded
 * and stripped of newlines. It then passes through StringUtil.encode and is stored under "url_tk"
 * next to "url_ver" = "1". Two entry points do the same steps, one for RequestParams and one for a
 * plain Map, and sign simply delegates to the first. Any exception is uploaded to
 * ExceptionUploader and printed, so the caller gets no failure signal.
 */
package com.baidu.k12edu.utils;

import android.text.TextUtils;

import com.baidu.android.common.security.Base64;
import com.baidu.android.common.security.MD5Util;
import com.baidu.android.common.security.RSAUtil;
import com.baidu.commonx.util.StringUtil;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.base.dao.network.RequestParams;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

public class RsaParams {
    private static final String TAG = "RSATools";
    /**
     * LEVEL_NONE skips everything, LEVEL_BASIC encrypts the bare text, and LEVEL_TIMESTAMP or any
     * higher value also appends the time stamp.
     */
    public static final int LEVEL_NONE = 0;
    public static final int LEVEL_BASIC = 1;
    public static final int LEVEL_TIMESTAMP = 2;

    /**
     * Joins the key file's lines and skips those beginning with '-', which are the PEM header and
     * footer lines. Each kept line is followed by '\r'. An empty line makes charAt(0) raise
     * StringIndexOutOfBoundsException, which the callers' catch blocks report.
     */
    private static String readKeyBody(InputStream is) throws IOException {
        BufferedReader br = new BufferedReader(new InputStreamReader(is));
        String readLine = null;
        StringBuilder sb = new StringBuilder();
        try {
            while ((readLine = br.readLine()) != null) {
                if (readLine.charAt(0) == '-') {
                    continue;
                } else {
                    sb.append(readLine);
                    sb.append('\r');
                }
            }
        } finally {
            // Closing in finally releases the reader and the asset stream beneath it even when
            // reading throws.
            br.close();
        }
        return sb.toString();
    }

    public static void addEncryptParams(RequestParams params, String plainText, int level) {
        try {
            if (!TextUtils.isEmpty(plainText) && level > LEVEL_NONE) {
                //版本号
                String url_ver = "1";
                // url_ver is stored before the key is read or anything is encrypted, so if a later
                // step throws, params keep url_ver without url_tk.
                params.put("url_ver", url_ver);
                //公钥
                String publicKey = readKeyBody(EducationApplication.getAssetManager().open("rsa_public_key.pem"));
                if (level > LEVEL_BASIC) {
                    //时间戳
                    Date date = new Date(System.currentTimeMillis());
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    int hour = calendar.get(Calendar.HOUR_OF_DAY);
                    StringBuilder sb = new StringBuilder();
                    // Day and hour are zero-padded, so the 5th at 9 o'clock gives "05:09". That
                    // string is MD5-hashed and appended as ",time:<hash>". Calendar.getInstance()
                    // uses the device's default time zone.
                    sb.append((day < 10 ? "0" + day : day)).append(":").append((hour < 10 ? "0" + hour : hour));
                    String time = MD5Util.toMd5(sb.toString().getBytes("UTF-8"), false);
                    plainText += ",time:" + time;
                }
                // plainText.getBytes() uses the platform default charset, unlike the UTF-8 stamp.
                // Newlines from the Base64 output are removed so the token stays on one line.
                final String tk = Base64.encode(RSAUtil.encryptByPublicKey(plainText.getBytes(), publicKey), "utf-8").replaceAll("\n", "");
                params.put("url_tk", maybeHash(tk, true));
            }
        } catch (Exception e) {
            ExceptionUploader.getInstance().uploadDetailMessage("RSATools-buildEncryptParams()", e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * The name under which the question requests add the same parameters.
     */
    public static void sign(RequestParams params, String plainText, int level) {
        addEncryptParams(params, plainText, level);
    }

    /**
     * Same steps, key names and error reporting as addEncryptParams, but writes into a plain Map.
     */
    public static void putEncryptParams(Map<String, String> params, String plainText, int level) {
        try {
            if (!TextUtils.isEmpty(plainText) && level > LEVEL_NONE) {
                //版本号
                String url_ver = "1";
                params.put("url_ver", url_ver);
                //公钥
                String publicKey = readKeyBody(EducationApplication.getAssetManager().open("rsa_public_key.pem"));
                if (level > LEVEL_BASIC) {
                    //时间戳
                    Date date = new Date(System.currentTimeMillis());
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    int hour = calendar.get(Calendar.HOUR_OF_DAY);
                    StringBuilder sb = new StringBuilder();
                    sb.append((day < 10 ? "0" + day : day)).append(":").append((hour < 10 ? "0" + hour : hour));
                    String time = MD5Util.toMd5(sb.toString().getBytes("UTF-8"), false);
                    plainText += ",time:" + time;
                }
                final String tk = Base64.encode(RSAUtil.encryptByPublicKey(plainText.getBytes(), publicKey), "utf-8").replaceAll("\n", "");
                params.put("url_tk", maybeHash(tk, true));
            }
        } catch (Exception e) {
            ExceptionUploader.getInstance().uploadDetailMessage("RSATools-buildEncryptParams()", e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Returns content unchanged when it is null or needHash is false; otherwise returns
     * StringUtil.encode's result.
     */
    protected static String maybeHash(String content, boolean needHash) {
        if (content != null && needHash) {
            content = StringUtil.encode(content);
        }
        return content;
    }
}
