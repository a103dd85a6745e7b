/*
 * On click, asks the fragment's collect manager to load words with wordType, collectedCount and
 * pageStep; results come back through the fragment's loadDataListener.
 */
package com.baidu.k12edu.page.kaoti;

import android.view.View;

class KaotiDetailWordExportListener implements View.OnClickListener {
    final KaotiDetailWordFragment fragment;

    KaotiDetailWordExportListener(KaotiDetailWordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.collectManager.loadWords(fragment.wordType, fragment.collectedCount, fragment.pageStep,
                fragment.loadDataListener);
    }
}
