package com.baidu.k12edu.page.webview.state;

import com.baidu.k12edu.page.webview.callback.LoadingIndicator;

/**
 * The old name of the loading overlay (show, hide, getView): the same type as LoadingIndicator,
 * so an old LoadingView can be handed to a WebViewConfig.
 */
public interface LoadingPage extends LoadingIndicator {
}
