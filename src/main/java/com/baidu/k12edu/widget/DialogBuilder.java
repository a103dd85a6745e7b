package com.baidu.k12edu.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 建立 PopupDialog：内容、宽高、点外面是否关闭、关闭时的回调。
 */
public class DialogBuilder {
    private final Context context;
    private View contentView;
    private int width = ViewGroup.LayoutParams.MATCH_PARENT;
    private int height = ViewGroup.LayoutParams.MATCH_PARENT;
    private boolean outsideTouchable;
    private PopupDialog.DialogCallback callback;

    public DialogBuilder(Context context) {
        this.context = context;
    }

    public DialogBuilder setContentView(View view) {
        contentView = view;
        return this;
    }



    public DialogBuilder setHeight(int height) {
        this.height = height;
        return this;
    }

    public DialogBuilder setOutsideTouchable() {
        outsideTouchable = true;
        return this;
    }

    public DialogBuilder setDialogCallback(PopupDialog.DialogCallback callback) {
        this.callback = callback;
        return this;
    }

    public PopupDialog build() {
        return new PopupDialog(contentView, width, height, outsideTouchable, callback);
    }
}
