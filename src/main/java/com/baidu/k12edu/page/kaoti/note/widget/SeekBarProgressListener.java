/*
 * Links the progress menu's seek bar to its label and to any caller-supplied listener; all three
 * callbacks are forwarded unchanged.
 */
package com.baidu.k12edu.page.kaoti.note.widget;

import android.widget.SeekBar;

/**
 * Progress变化实现，同时更新text
 */
class SeekBarProgressListener implements SeekBar.OnSeekBarChangeListener {

    final NoteProgressMenu menu;

    SeekBarProgressListener(NoteProgressMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        if (fromUser) {
            // Maps progress to a 1-based page capped at totalPages. With max 100 and 20 pages,
            // progress 50 gives ratio 0.5 and index 10, shown as 11/20. Progress 100 gives 21,
            // which is capped to 20.
            float ratio = progress / (menu.maxProgress * 1.0f);
            int pageindex = (int) (ratio * menu.totalPages);
            pageindex = pageindex + 1 > menu.totalPages ? menu.totalPages : pageindex + 1;
            menu.progressText.setText(String.format("%d/%d", pageindex, menu.totalPages));
        }

        if (null != menu.seekBarListener) {
            menu.seekBarListener.onProgressChanged(seekBar, progress, fromUser);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (null != menu.seekBarListener) {
            menu.seekBarListener.onStartTrackingTouch(seekBar);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (null != menu.seekBarListener) {
            menu.seekBarListener.onStopTrackingTouch(seekBar);
        }
    }

}
