/*
 * Runs a looper thread whose DecodeHandler, built with the activity and the result-point callback,
 * receives decode work. The latch makes getHandler block until run has created the handler, so
 * callers on other threads do not read the field before it is set.
 */
package com.baidu.k12edu.page.qrcode.zxing;

import android.os.Handler;
import android.os.Looper;

import com.baidu.k12edu.page.qrcode.CameraActivity;
import com.google.zxing.ResultPointCallback;

import java.util.concurrent.CountDownLatch;

/**
 * Looper thread that hosts the decode handler.
 */
public final class DecodeThread extends Thread {

	public static final String BARCODE_BITMAP = "barcode_bitmap";

	public static final String BARCODE_SCALED_FACTOR = "barcode_scaled_factor";

	private final CameraActivity activity;

	private ResultPointCallback resultPointCallback;

	private final CountDownLatch latch;

	private Handler handler;

	public DecodeThread(CameraActivity activity, ResultPointCallback resultPointCallback) {
		this.activity = activity;
		this.resultPointCallback = resultPointCallback;
		latch = new CountDownLatch(1);
	}

	@Override
	public void run() {
		Looper.prepare();
		handler = new DecodeHandler(activity, resultPointCallback);
		// Counting down only after the assignment lets getHandler return the handler as soon as
		// its await ends.
		latch.countDown();
		Looper.loop();
	}

	public Handler getHandler() {
		try {
			latch.await();
		} catch (InterruptedException ie) {
			ie.printStackTrace();
		}
		return handler;
	}

}
