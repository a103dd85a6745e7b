/*
 * Pairs a drawing Canvas with a Point offset; the plain getters return the offset as stored, and
 * the Px variants pass each coordinate through ScreenUtils.toPx with the given Context.
 */
package com.baidu.layoutcore.model;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;

import com.baidu.commonx.util.ScreenUtils;

public class WKGContext {
	private Canvas mCanvas;
	private Point mOffset;

	// getter
	public Canvas getCanvas() {
		return mCanvas;
	}

	public Point getOffset() {
		return mOffset;
	}

	public int getLeftOffset() {
		return mOffset.x;
	}

	public int getTopOffset() {
		return mOffset.y;
	}

	public int getLeftOffsetPx(Context context) {
		return ScreenUtils.toPx(context, mOffset.x);
	}

	public int getTopOffsetPx(Context context) {
		return ScreenUtils.toPx(context, mOffset.y);
	}

	public WKGContext(Canvas canvas, Point offset) {
		mCanvas = canvas;
		mOffset = offset;
	}
}
