/*
 * Keeps a crop rectangle inside a display rectangle and turns touches into either dragging the
 * whole box or resizing it from one corner. onTouchDown picks a Mode from where the finger lands,
 * and onTouchMove applies movement according to that Mode. The x and y passed to onTouchMove are
 * added to the box edges, so callers must pass the movement since the previous event, not absolute
 * positions. draw first clamps the box into displayRect and then hands it to CropBoxRenderer. The
 * listener hears of drags and resizes, but not of that clamping.
 */
package com.baidu.k12edu.page.photo.crop.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;

public class CropBoxController {

    public interface CropBoxListener {
        void onCropBoxChanged();
    }

    public enum Mode {
        MODE_NONE,
        SCALE_LEFT_TOP,
        SCALE_RIGHT_TOP,
        SCALE_LEFT_BOTTOM,
        SCALE_RIGHT_BOTTOM,
        MODE_MOVE,
    }

    /**
     * Width of the band on each side of every edge that counts as a corner grab rather than a
     * drag.
     */
    private static final int TOUCH_MARGIN = 30;
    /**
     * Smallest width and height that resizing allows; clampToDisplay can still trim a side below
     * it.
     */
    private static final int MIN_SIZE = 90;

    private Context context;
    private CropBoxRenderer renderer;

    /**
     * The setters copy values into these instances, while the getters return the instances
     * themselves, so callers that modify a returned Rect change the controller's state.
     */
    private Rect displayRect = new Rect();
    private Rect cropBoxRect = new Rect();

    private Mode mode = Mode.MODE_NONE;
    private CropBoxListener listener;

    public CropBoxController(Context context) {
        this.context = context;
        this.renderer = new CropBoxRenderer(this.context);
    }

    public void setListener(CropBoxListener listener) {
        this.listener = listener;
    }

    public void setDisplayRect(Rect displayRect) {
        this.displayRect.set(displayRect);
    }

    public Rect getDisplayRect() {
        return this.displayRect;
    }

    public void setCropBoxRect(Rect cropBoxRect) {
        this.cropBoxRect.set(cropBoxRect);
    }

    public Rect getCropBoxRect() {
        return this.cropBoxRect;
    }

    public void draw(Canvas canvas) {
        clampToDisplay();
        renderer.draw(canvas, cropBoxRect);
    }

    /**
     * Returns false only for touches outside the box widened by TOUCH_MARGIN. Example: with the
     * box at (100,100,400,400), the inner rect is (130,130,370,370) and the outer rect is
     * (70,70,430,430). A touch at (110,120) is in the band, left of centre 250 and above it, so it
     * selects SCALE_LEFT_TOP. Any touch in the band resizes from the corner of its quadrant, even
     * near the middle of an edge.
     */
    public boolean onTouchDown(int x, int y) {
        boolean handled = true;
        Rect scaleOuterRect = new Rect(cropBoxRect.left - TOUCH_MARGIN, cropBoxRect.top - TOUCH_MARGIN,
                cropBoxRect.right + TOUCH_MARGIN, cropBoxRect.bottom + TOUCH_MARGIN);
        Rect scaleInnerRect = new Rect(cropBoxRect.left + TOUCH_MARGIN, cropBoxRect.top + TOUCH_MARGIN,
                cropBoxRect.right - TOUCH_MARGIN, cropBoxRect.bottom - TOUCH_MARGIN);
        if (scaleInnerRect.contains(x, y)) {
            mode = Mode.MODE_MOVE;
        } else if (scaleOuterRect.contains(x, y)) {
            int innerX = cropBoxRect.centerX();
            int innerY = cropBoxRect.centerY();

            if (x < innerX && y <= innerY) {
                mode = Mode.SCALE_LEFT_TOP;
            } else if (x >= innerX && y < innerY) {
                mode = Mode.SCALE_RIGHT_TOP;
            } else if (x > innerX && y >= innerY) {
                mode = Mode.SCALE_RIGHT_BOTTOM;
            } else if (x <= innerX && y > innerY) {
                mode = Mode.SCALE_LEFT_BOTTOM;
            } else {
                mode = Mode.MODE_NONE;
            }
        } else {
            mode =  Mode.MODE_NONE;
            handled = false;
        }
        return handled;
    }

    /**
     * In MODE_NONE, movement is ignored until a new onTouchDown selects a mode.
     */
    public void onTouchMove(int x, int y) {
        switch (mode) {
            case MODE_NONE:
                break;
            case MODE_MOVE:
                moveCropBox(x, y);
                break;
            case SCALE_LEFT_TOP:
            case SCALE_RIGHT_TOP:
            case SCALE_RIGHT_BOTTOM:
            case SCALE_LEFT_BOTTOM:
                scaleCropBox(x, y);
                break;
        }
    }

    public Mode getMode() {
        return mode;
    }

    /**
     * Shrinks the offset so the box stays inside displayRect. Example: with the box's left edge at
     * 10, the display's left edge at 0 and x=-25, x becomes -10. The listener is notified only
     * when some movement remains after clamping.
     */
    private void moveCropBox(int x, int y) {
        if (cropBoxRect.left + x < displayRect.left) {
            x = displayRect.left - cropBoxRect.left;
        }
        if (cropBoxRect.top + y < displayRect.top) {
            y = displayRect.top - cropBoxRect.top;
        }
        if (cropBoxRect.right + x > displayRect.right) {
            x = displayRect.right - cropBoxRect.right;
        }
        if (cropBoxRect.bottom + y > displayRect.bottom) {
            y = displayRect.bottom - cropBoxRect.bottom;
        }
        cropBoxRect.offset(x, y);
        if (x != 0 || y != 0) {
            notifyListener();
        }
    }

    /**
     * Moves the two edges that meet at the grabbed corner and keeps the opposite edges fixed. If a
     * side drops below MIN_SIZE, the moved edge is pushed back. Example: with left at 100, right
     * at 250 and x=+100, left becomes 200, giving a width of 50, so left is reset to 160. No
     * clamping to the display happens here; draw does that later. The listener is notified even
     * for a zero offset.
     */
    private void scaleCropBox(int x, int y) {
        switch (mode) {
            case SCALE_LEFT_TOP:
                cropBoxRect.left += x;
                cropBoxRect.top += y;
                if (cropBoxRect.right - cropBoxRect.left < MIN_SIZE) {
                    cropBoxRect.left = cropBoxRect.right - MIN_SIZE;
                }
                if (cropBoxRect.bottom - cropBoxRect.top < MIN_SIZE) {
                    cropBoxRect.top = cropBoxRect.bottom - MIN_SIZE;
                }
                break;
            case SCALE_RIGHT_TOP:
                cropBoxRect.right += x;
                cropBoxRect.top += y;
                if (cropBoxRect.right - cropBoxRect.left < MIN_SIZE) {
                    cropBoxRect.right = cropBoxRect.left + MIN_SIZE;
                }
                if (cropBoxRect.bottom - cropBoxRect.top < MIN_SIZE) {
                    cropBoxRect.top = cropBoxRect.bottom - MIN_SIZE;
                }
                break;
            case SCALE_RIGHT_BOTTOM:
                cropBoxRect.right += x;
                cropBoxRect.bottom += y;
                if (cropBoxRect.right - cropBoxRect.left < MIN_SIZE) {
                    cropBoxRect.right = cropBoxRect.left + MIN_SIZE;
                }
                if (cropBoxRect.bottom - cropBoxRect.top < MIN_SIZE) {
                    cropBoxRect.bottom = cropBoxRect.top + MIN_SIZE;
                }
                break;
            case SCALE_LEFT_BOTTOM:
                cropBoxRect.left += x;
                cropBoxRect.bottom += y;
                if (cropBoxRect.right - cropBoxRect.left < MIN_SIZE) {
                    cropBoxRect.left = cropBoxRect.right - MIN_SIZE;
                }
                if (cropBoxRect.bottom - cropBoxRect.top < MIN_SIZE) {
                    cropBoxRect.bottom = cropBoxRect.top + MIN_SIZE;
                }
                break;
        }
        notifyListener();
    }

    private void notifyListener() {
        if (listener != null) {
            listener.onCropBoxChanged();
        }
    }

    /**
     * First, a box narrower or shorter than MIN_SIZE is shifted back inside the display so that
     * its small size is kept. Any edge still outside is then trimmed. Example: with the display at
     * (0,0,500,500), a box 70 wide at left -20 moves to 0..70. A box 200 wide at left -20 is
     * instead trimmed to 0..180.
     */
    private void clampToDisplay() {
        int width = cropBoxRect.right - cropBoxRect.left;
        int height = cropBoxRect.bottom - cropBoxRect.top;
        if (width < MIN_SIZE) {
            if (cropBoxRect.left < displayRect.left) {
                cropBoxRect.left = displayRect.left;
                cropBoxRect.right = cropBoxRect.left + width;
            }
            if (cropBoxRect.right > displayRect.right) {
                cropBoxRect.right = displayRect.right;
                cropBoxRect.left = cropBoxRect.right - width;
            }
        }
        if (height < MIN_SIZE) {
            if (cropBoxRect.top < displayRect.top) {
                cropBoxRect.top = displayRect.top;
                cropBoxRect.bottom = cropBoxRect.top + height;
            }
            if (cropBoxRect.bottom > displayRect.bottom) {
                cropBoxRect.bottom = displayRect.bottom;
                cropBoxRect.top = cropBoxRect.bottom - height;
            }
        }
        if (cropBoxRect.left < displayRect.left) {
            cropBoxRect.left = displayRect.left;
        }
        if (cropBoxRect.top < displayRect.top) {
            cropBoxRect.top = displayRect.top;
        }
        if (cropBoxRect.right > displayRect.right) {
            cropBoxRect.right = displayRect.right;
        }
        if (cropBoxRect.bottom > displayRect.bottom) {
            cropBoxRect.bottom = displayRect.bottom;
        }
    }
}
