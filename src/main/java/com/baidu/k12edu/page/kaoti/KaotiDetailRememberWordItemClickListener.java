/*
 * Passes a word tapped in the footer word list to the remember-word fragment's confirm step by its
 * mId; a null item is ignored.
 */
package com.baidu.k12edu.page.kaoti;

import com.baidu.k12edu.page.kaoti.entity.KaotiEntity;
import com.baidu.k12edu.page.kaoti.widget.KaotiWordRecordListFooterView;

class KaotiDetailRememberWordItemClickListener implements KaotiWordRecordListFooterView.WordItemClickListener {
    final KaotiDetailRememberWordFragment fragment;

    KaotiDetailRememberWordItemClickListener(KaotiDetailRememberWordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onWordItemClick(KaotiEntity item) {
        if (item != null) {
            fragment.confirm(item.mId);
        }
    }
}
