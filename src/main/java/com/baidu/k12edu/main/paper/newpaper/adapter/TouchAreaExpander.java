/*
 * A Runnable that widens a view's touchable area by separate pixel margins on each side. It takes
 * the view's hit rectangle in its parent's coordinates and hands the enlarged rectangle to a
 * TouchDelegate on the parent. It needs to run after layout, since getHitRect reports an empty
 * rectangle before the view has been laid out.
 */
package com.baidu.k12edu.main.paper.newpaper.adapter;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

final class TouchAreaExpander implements Runnable {
    final View target;
    final int topExtra, bottomExtra;
    final int leftExtra, rightExtra;

    TouchAreaExpander(View target, int topExtra, int bottomExtra, int leftExtra,
            int rightExtra) {
        this.target = target;
        this.topExtra = topExtra;
        this.bottomExtra = bottomExtra;
        this.leftExtra = leftExtra;
        this.rightExtra = rightExtra;
    }

    // Enlarges the target's hit area by installing a TouchDelegate on its parent.
    @Override
    public void run() {
        Rect bounds = new Rect();
        // This also re-enables the target.
        target.setEnabled(true);
        target.getHitRect(bounds);
        // Top and left move down in value and bottom and right move up, so positive extras grow
        // the box; for example, (10,10,50,50) with every extra set to 8 becomes (2,2,58,58).
        bounds.top -= topExtra;
        bounds.bottom += bottomExtra;
        bounds.left -= leftExtra;
        bounds.right += rightExtra;
        TouchDelegate touchDelegate = new TouchDelegate(bounds, target);
        // A parent that is not a View gets no delegate; a View holds only one TouchDelegate, so
        // this replaces any earlier one on the parent.
        if (View.class.isInstance(target.getParent())) {
            ((View) target.getParent()).setTouchDelegate(touchDelegate);
        }
    }
}
