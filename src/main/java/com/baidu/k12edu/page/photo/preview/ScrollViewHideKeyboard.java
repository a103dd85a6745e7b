/*
 * ScrollView that hides the soft keyboard on every touch it receives, once an editor view has been
 * registered through setKeyboardEditor.
 */
package com.baidu.k12edu.page.photo.preview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ScrollView;

/**
 * 为了实现点击ScrollView 区域能隐藏键盘，需要对ScrollView进行改造处理
 */
public class ScrollViewHideKeyboard extends ScrollView {
    /**
     * Only its window token is used; while it is null, touches scroll normally but never hide the
     * keyboard.
     */
    private View keyboardEditor;
    private Context context;

    public ScrollViewHideKeyboard(Context context) {
        super(context);
        this.context = context;
    }

    public ScrollViewHideKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void setKeyboardEditor(View v) {
        keyboardEditor = v;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The parent handles scrolling first; the keyboard is then hidden on every event, moves
        // and lifts included, not only on taps.
        super.onTouchEvent(event);
        if (keyboardEditor != null) {
            // 隐藏软键盘
            InputMethodManager in = (InputMethodManager) context.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            if (in != null) {
                in.hideSoftInputFromWindow(keyboardEditor.getWindowToken(), 0);
            }
        }
        // 为true代表处理了该Event，自身消耗了
        return true;
    }
}
