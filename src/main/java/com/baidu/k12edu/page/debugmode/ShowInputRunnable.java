package com.baidu.k12edu.page.debugmode;

/**
 * Focuses the dialog's text field and asks the input method manager to open the soft keyboard for
 * it. It is posted to the field's message queue by showInput.
 */
class ShowInputRunnable implements Runnable {
    final UrlInputDialog dialog;

    ShowInputRunnable(UrlInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.inputView.requestFocus();
        dialog.inputMethodManager.showSoftInput(dialog.inputView, 0);
    }
}
