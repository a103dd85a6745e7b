/*
 * Jumps the current WebView to a given question index with window.mtGoToQuestion(position),
 * records that index as the sub-index and advances the fragment. Unlike GoToNextQuestionRunnable,
 * it checks no current position first.
 */
package com.baidu.k12edu.page.kaoti.newwidget;

class GoToQuestionRunnable implements Runnable {
    final NewCuotiDetailBaseFragment fragment;
    final int position;

    GoToQuestionRunnable(NewCuotiDetailBaseFragment fragment,
            int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {
        fragment.currentWebState.webView.loadUrl((new StringBuilder(
                "javascript:window.mtGoToQuestion(")).append(position)
                .append(")").toString());
        fragment.currentWebState.subIndex = position;
        fragment.advanceQuestion();
    }
}
