/*
 * Adds views produced while rendering to the owner's content area, chosen by an Integer type code:
 * 0 image, 1 choice, 2 any view, 3 RelativeLayout.
 */
package com.baidu.k12edu.page.kaoti.napager.detailview;

import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.k12edu.page.kaoti.napager.listener.DrawListener;

class KaotiDrawListener implements DrawListener {
    final KaotiDetailRootView owner;

    KaotiDrawListener(KaotiDetailRootView owner) {
        this.owner = owner;
    }

    @Override
    public void onDraw(Object type, Object object) {
        int mViewType = (Integer) type;
        // Types 0 and 1 drop objects of the wrong class; types 2 and 3 cast, so a mismatch throws
        // ClassCastException, and other codes are ignored.
        if (mViewType == 1) {
            if (object instanceof DetailChoiceView) {
                owner.contentLayout.addView((DetailChoiceView) object);
            }
        } else if (mViewType == 0) {
            if (object instanceof DetailImageView) {
                owner.contentLayout.addView((DetailImageView) object);
            }
        } else if (mViewType == 2) {
            owner.contentLayout.addView((View) object);
        } else if (mViewType == 3) {
            owner.contentLayout.addView((RelativeLayout) object);
        }
    }

    @Override
    public void reDrawView(Object object) {
        int mViewType = (Integer) object;
    }

}
