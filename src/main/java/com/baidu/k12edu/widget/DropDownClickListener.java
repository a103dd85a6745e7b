/*
 * Click listener placed on a DropDownPopup's content view. It forwards clicks to the options'
 * content click listener if one is set, and prints any exception that listener throws.
 */
package com.baidu.k12edu.widget;

import android.view.View;

class DropDownClickListener implements View.OnClickListener {
    final DropDownPopup owner;

    DropDownClickListener(DropDownPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        try {
            if (owner.options.contentClickListener != null) {
                owner.options.contentClickListener.onClick(v);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
