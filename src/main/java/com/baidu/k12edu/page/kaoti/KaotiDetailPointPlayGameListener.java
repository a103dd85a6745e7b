/*
 * Launches the H5 game activity from the knowledge-point detail screen when clicked, then sends
 * the shared kaotiDetailPlayGameNum analytics event labelled playGame.
 */
package com.baidu.k12edu.page.kaoti;

import android.content.Intent;
import android.view.View;

import com.baidu.k12edu.page.game.H5GameActivity;
import com.baidu.mobstat.StatService;

class KaotiDetailPointPlayGameListener implements View.OnClickListener {
    final KaotiDetailPointFragment fragment;

    KaotiDetailPointPlayGameListener(KaotiDetailPointFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), H5GameActivity.class);
        // The analytics call comes after the launch, so it records only launches that did not
        // throw.
        fragment.getActivity().startActivity(intent);

        StatService.onEvent(fragment.getActivity(), "kaotiDetailPlayGameNum", "playGame");
    }
}
