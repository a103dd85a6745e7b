/*
 * Static helpers for the feedback screens: converting dp to pixels, building a small loading view
 * from a spinner and a tip text, formatting millisecond timestamps, and reading an input stream
 * fully into a string or a byte array.
 */
package com.baidu.ufosdk.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.baidu.k12edu.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Scanner;

@SuppressLint("SimpleDateFormat")
public final class UfoUtils {

	/**
	 * Created on first use by either formatter and then shared by both, always with the month-day
	 * hour-minute pattern.
	 */
	private static SimpleDateFormat dateFormat;
	
	/**
	 * dp转px
	 * @param context
	 * @param dipValue
	 * @return
	 */
	public static int dpToPx(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to the nearest pixel for positive values; 3 dp at
		// density 1.5 gives 4.5 + 0.5 = 5.
		return (int) (dipValue * scale + 0.5f);
	}
	
	/**
	 * 创建正在加载接口
	 * @param context
	 * @param tip 提示信息
	 * @return
	 */
	public static View createLoadingView(Context context, String tip) {
		// The root carries the background, and the content row holds the spinner with the tip text
		// to its right.
		RelativeLayout rlRoot = new RelativeLayout(context);
		RelativeLayout rlContent = new RelativeLayout(context);
		try {
			// If the background cannot be loaded the error is printed and the view is still built
			// without it.
			rlRoot.setBackgroundDrawable(DrawableUtil.load(context, "ufo_loading_bg.9.png"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		rlContent.setLayoutParams(new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		
		ProgressBar progressBar = new ProgressBar(context);
		// The tip's RIGHT_OF rule refers to this id, so it has to be set before that rule is
		// added.
		progressBar.setId(R.style.KaotiActivityTheme);
		RelativeLayout.LayoutParams progressBarParam = new RelativeLayout.LayoutParams(
				dpToPx(context, 28),
				dpToPx(context, 28));
		progressBarParam.addRule(RelativeLayout.CENTER_VERTICAL);
		rlContent.addView(progressBar, progressBarParam);
		
		TextView tvTip = new TextView(context);
		RelativeLayout.LayoutParams tvTipParam = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				dpToPx(context, 20));
		tvTipParam.addRule(RelativeLayout.RIGHT_OF, progressBar.getId());
		tvTipParam.setMargins(dpToPx(context, 3), 0, 0, 0);
		// -0x1 has all ARGB bits set, which is opaque white.
		tvTip.setTextColor(-0x1);
		tvTip.setText(tip);
		tvTipParam.addRule(RelativeLayout.CENTER_VERTICAL);
		rlContent.addView(tvTip, tvTipParam);

		LayoutParams contentParam = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		contentParam.setMargins(dpToPx(context, 8),
				dpToPx(context, 9), dpToPx(context, 6), 0);
		contentParam.addRule(RelativeLayout.CENTER_VERTICAL);
		rlRoot.addView(rlContent, contentParam);
		
		return rlRoot;
	}
	
	/**
	 * 时间戳转字符串
	 * @param time 毫秒时间戳
	 * @return 
	 */
	public static String formatDateTime(long time) {
		if(null == dateFormat) {
			dateFormat = new SimpleDateFormat("MM-dd HH:mm");
		}
		return dateFormat.format(new Date(time));
	}
	
	
	/**
	 * 字节流转字符串
	 * @param is
	 * @return
	 */
	public static String readStream(InputStream is) {
		// The \A delimiter matches only at the start of input, so the whole stream comes back as
		// one token, and an empty stream gives an empty string.
		Scanner scanner = new Scanner(is, "UTF-8").useDelimiter("\\A");
		return scanner.hasNext() ? scanner.next() : "";
	}
	
	/**
	 * 时间戳转字符串
	 * @param time 毫秒时间戳
	 * @return 
	 */
	public static String formatTimeOfDay(long time) {
		if(null == dateFormat) {
			dateFormat = new SimpleDateFormat("MM-dd HH:mm");
		}
		// The formatted text has one space between the month-day part and the time, so index 1 is
		// the HH:mm part.
		return dateFormat.format(new Date(time)).split(" ")[1];
	}
	
	/**
	 * 字节流转字节数组
	 * @param is 输入字节流
	 * @return 字节数组
	 */
	public static byte[] readBytes(InputStream is){
		// Reads in 16 KB chunks until read returns -1; on an IOException the bytes read so far are
		// returned, and the stream is left open for the caller.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[16384];
		try {
			for (;;) {
				int r = is.read(buffer, 0, buffer.length);
				if (r == -1) {
					out.flush();
					break;
				}
				out.write(buffer, 0, r);
			}
		} catch (IOException e) {
			LogUtil.logError("stream2ByteArray fail", e);
		}
		return out.toByteArray();
	}
}
