/*
 * Delayed task that closes a DropDownPopup for auto-dismiss. A null popup is skipped, and
 * exceptions from dismiss are printed rather than thrown.
 */
package com.baidu.k12edu.widget;

class DismissRunnable implements Runnable {
    final DropDownPopup.Builder builder;
    final DropDownPopup popup;

    DismissRunnable(DropDownPopup.Builder builder, DropDownPopup popup) {
        this.builder = builder;
        this.popup = popup;
    }

    @Override
    public void run() {
        if (popup != null) {
            try {
                popup.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
