package com.baidu.k12edu.page.webview.state;

import com.baidu.k12edu.page.webview.LoadingErrorListener;

/**
 * The old error page: shown and hidden like the loading overlay; a retry tap calls the listener.
 */
public interface LoadingErrorPage extends LoadingPage {

    void setListener(LoadingErrorListener listener);
}
