package com.baidu.k12edu.page.kaoti.widget.english;

import android.view.View;

import com.baidu.k12edu.page.collect.entity.NewWordEntity;

/**
 * 收藏/取消收藏当前页的单词（收藏类型 1）。
 */
class WordCollectClickListener implements View.OnClickListener {
    final SimpleInfoDetailFragment fragment;

    final NewWordEntity entity;

    final int position;

    WordCollectClickListener(SimpleInfoDetailFragment fragment, NewWordEntity entity, int position) {
        this.fragment = fragment;
        this.entity = entity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        fragment.toggleFavorite("1", entity, position);
    }
}
