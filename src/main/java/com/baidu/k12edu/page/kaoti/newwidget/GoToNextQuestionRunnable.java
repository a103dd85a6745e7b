/*
 * Moves the current WebView one question past a captured position by calling the page's
 * window.mtGoToQuestion. It then stores the new sub-index and advances the fragment.
 */
package com.baidu.k12edu.page.kaoti.newwidget;

class GoToNextQuestionRunnable implements Runnable {
    final NewCuotiDetailBaseFragment fragment;
    final int position;

    GoToNextQuestionRunnable(
            NewCuotiDetailBaseFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {
        // A stale run is dropped: created at 2 but run while subIndex is already 3, it does
        // nothing.
        if(fragment.currentWebState.subIndex != position) return;
        fragment.currentWebState.webView.loadUrl((new StringBuilder(
                "javascript:window.mtGoToQuestion(")).append(
                fragment.currentWebState.subIndex + 1).append(")").toString());
        fragment.currentWebState.subIndex = fragment.currentWebState.subIndex + 1;
        fragment.advanceQuestion();
    }
}
