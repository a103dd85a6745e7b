package com.baidu.k12edu.update;

import android.content.Context;

import com.baidu.k12edu.widget.dialog.EffectDialog;

/**
 * 原生版本更新对话框：标题为新版本号，正文为更新说明，确认后下载安装包
 */
public class ClientUpdateDialog extends EffectDialog {

    public ClientUpdateDialog(Context context) {
        super(context);
    }
}
