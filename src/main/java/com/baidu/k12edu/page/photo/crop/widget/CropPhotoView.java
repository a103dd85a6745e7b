package com.baidu.k12edu.page.photo.crop.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.baidu.k12edu.page.photo.util.ImageUtils;

/**
 * Shows the picked image fitted to the view with a crop box over it (CropBoxController moves and
 * resizes it), turns the image in quarter turns and saves the part inside the box.
 */
public class CropPhotoView extends ImageView implements CropBoxController.CropBoxListener {

    private final CropBoxController controller;
    private Bitmap bitmap;
    private boolean cropAreaVisible = true;
    private boolean boxPlaced;
    private int lastX;
    private int lastY;

    public CropPhotoView(Context context) {
        this(context, null);
    }

    public CropPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        controller = new CropBoxController(context);
        controller.setListener(this);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        boxPlaced = false;
        super.setImageBitmap(bm);
    }

    /** Turns the image by degrees; the crop box starts again over the whole image. */
    public void rotate(float degrees) {
        if (bitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
    }

    public void setCropAreaVisibility(int visibility) {
        cropAreaVisible = visibility == View.VISIBLE;
        invalidate();
    }

    /** Saves the part of the image inside the crop box as a JPEG; null when there is no image. */
    public String getCroppedImagePath() {
        if (bitmap == null) {
            return null;
        }
        placeBox();
        Rect display = controller.getDisplayRect();
        Rect box = controller.getCropBoxRect();
        if (display.width() <= 0 || display.height() <= 0) {
            return ImageUtils.compressToPath(bitmap.copy(Bitmap.Config.ARGB_8888, false));
        }
        float scale = (float) bitmap.getWidth() / display.width();
        int left = Math.max(0, Math.round((box.left - display.left) * scale));
        int top = Math.max(0, Math.round((box.top - display.top) * scale));
        int width = Math.max(1, Math.min(bitmap.getWidth() - left, Math.round(box.width() * scale)));
        int height = Math.max(1, Math.min(bitmap.getHeight() - top, Math.round(box.height() * scale)));
        return ImageUtils.compressToPath(Bitmap.createBitmap(bitmap, left, top, width, height));
    }

    /** Works out where the fitted image lies in the view and puts the box over all of it. */
    private void placeBox() {
        if (boxPlaced || bitmap == null) {
            return;
        }
        RectF bounds = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        Matrix matrix = new Matrix();
        matrix.setRectToRect(bounds, new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        matrix.mapRect(bounds);
        Rect display = new Rect();
        bounds.round(display);
        controller.setDisplayRect(display);
        controller.setCropBoxRect(display);
        boxPlaced = getWidth() > 0;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        boxPlaced = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null && cropAreaVisible) {
            placeBox();
            controller.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || !cropAreaVisible) {
            return false;
        }
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                return controller.onTouchDown(x, y);
            case MotionEvent.ACTION_MOVE:
                controller.onTouchMove(x - lastX, y - lastY);
                lastX = x;
                lastY = y;
                return true;
            default:
                return true;
        }
    }

    @Override
    public void onCropBoxChanged() {
        invalidate();
    }
}
