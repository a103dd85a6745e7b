/*
 * Moves the note pager to the page that matches where the user releases the seek bar; progress
 * changes while dragging are ignored.
 */
package com.baidu.k12edu.page.kaoti;

import android.widget.SeekBar;

import com.baidu.commonx.util.Logger2;

class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {

    final NoteDetailFragment fragment;

    ProgressSeekListener(NoteDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int realProgress = seekBar.getProgress();
        // The progress is divided by max to get a fraction, which is multiplied by the page count
        // and truncated. For example, 45 of 100 with 10 pages gives index 4.
        float fraction = realProgress / (seekBar.getMax() * 1.0f);
        int count = fragment.pagerAdapter.getCount();
        int uiIndex = (int)(fraction * count);
        // 拖到末尾时停在最后一页
        if (uiIndex == count) {
            uiIndex = count - 1;
        }
        fragment.selectPage(uiIndex);
        Logger2.log("NoteDetailFragment", "onProgressChanged, progress:" + realProgress + " uiIndex:" + uiIndex);
    }
}
