/*
 * Contract for a loading view that can be shown, hidden and attached to a layout.
 */
package com.baidu.k12edu.page.webview.callback;

import android.view.View;

public interface LoadingIndicator {

    void show();

    void hide();

    View getView();

}
