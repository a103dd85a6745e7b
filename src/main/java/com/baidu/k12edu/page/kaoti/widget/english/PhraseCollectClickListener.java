package com.baidu.k12edu.page.kaoti.widget.english;

import android.view.View;

import com.baidu.k12edu.page.collect.entity.NewWordEntity;

/**
 * 收藏/取消收藏当前页的短语（收藏类型 2）。
 */
class PhraseCollectClickListener implements View.OnClickListener {
    final SimpleInfoDetailFragment fragment;

    final NewWordEntity entity;

    final int position;

    PhraseCollectClickListener(SimpleInfoDetailFragment fragment, NewWordEntity entity, int position) {
        this.fragment = fragment;
        this.entity = entity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        fragment.toggleFavorite("2", entity, position);
    }
}
