/*
 * Opens the H5 game screen from the collected-word fragment's activity when the bound view is
 * clicked, then records a play-game count event through StatService.
 */
package com.baidu.k12edu.page.kaoti;

import android.content.Intent;
import android.view.View;

import com.baidu.k12edu.page.game.H5GameActivity;
import com.baidu.mobstat.StatService;

class PlayGameClickListener implements View.OnClickListener {
    final KaotiDetailCollectWordFragment fragment;

    PlayGameClickListener(KaotiDetailCollectWordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), H5GameActivity.class);
        fragment.getActivity().startActivity(intent);

        StatService.onEvent(fragment.getActivity(), "kaotiDetailPlayGameNum", "playGame");
    }
}
