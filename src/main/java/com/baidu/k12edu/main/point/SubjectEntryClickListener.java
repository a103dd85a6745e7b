/*
 * Click handler for one link entry in the subject fragment. While the fragment is active, it opens
 * the entry's URL with "from" set to "subject" and the entry title as the web view title, then
 * records the click with that URL.
 */
package com.baidu.k12edu.main.point;

import android.view.View;

import com.baidu.jump.JumpExecutor;
import com.baidu.k12edu.main.point.entity.PointLinks;

class SubjectEntryClickListener implements View.OnClickListener {
    final SubjectFragment fragment;
    final PointLinks entry;

    SubjectEntryClickListener(SubjectFragment fragment, PointLinks entry) {
        this.fragment = fragment;
        this.entry = entry;
    }

    @Override
    public void onClick(View v) {
        if (fragment.isActive()) {
            JumpExecutor.newBuilder(fragment.getActivity())
                    .setUrl(entry.url)
                    .putExtra("from", "subject")
                    .putExtra("openWebViewTitle", entry.title)
                    .launch();

            fragment.recordBannerClick(entry.url);
        }
    }
}
