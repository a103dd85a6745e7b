/*
 * Click handler on the collect fragment that launches H5GameActivity from the hosting activity and
 * reports a play-game event to the statistics service. The fragment must still have an activity
 * when the click arrives.
 */
package com.baidu.k12edu.page.kaoti;

import android.content.Intent;
import android.view.View;

import com.baidu.k12edu.page.game.H5GameActivity;
import com.baidu.mobstat.StatService;

class KaotiDetailPlayGameClickListener implements View.OnClickListener {

    final KaotiCollectFragment fragment;

    KaotiDetailPlayGameClickListener(KaotiCollectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), H5GameActivity.class);
        fragment.getActivity().startActivity(intent);
        StatService.onEvent(fragment.getActivity(), "kaotiDetailPlayGameNum",
                "playGame");
    }
}
