/*
 * Bottom bar that shows reading progress as an "index/total" label and a seek bar, plus a catalog
 * button. Clicks and seek events go through package-level helper listeners that read this widget's
 * fields. SeekBarProgressListener rewrites the label while the user drags and then forwards each
 * event to any caller-supplied listener. Call setTotal before updatePageIndicator or before the
 * user drags, because both use totalPages.
 */
package com.baidu.k12edu.page.kaoti.note.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.k12edu.R;

/**
 * 当前进度widget
 */
public class NoteProgressMenu extends RelativeLayout {

    private static final String TAG = "NoteProgressMenu";

    public interface OnCatalogOpenListener {
        void onCatalogOpen();
    }

    TextView progressText;
    private SeekBar seekBar;
    private ImageView catalogButton;
    private Context context;

    OnCatalogOpenListener catalogOpenListener;
    int totalPages;
    SeekBar.OnSeekBarChangeListener seekBarListener;
    int maxProgress;

    public NoteProgressMenu(Context context) {
        super(context);
        init();
    }

    public NoteProgressMenu(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    private void init() {
        this.context = getContext();
        inflate(this.context, R.layout.widget_note_progress_menu, this);
        catalogButton = (ImageView) findViewById(R.id.iv_note_catalog);
        catalogButton.setOnClickListener(new CatalogButtonClickListener(this));
        progressText = (TextView) findViewById(R.id.tv_progress);
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        // Cached once; the drag handler divides by it, so the layout's seek bar needs a non-zero
        // max.
        maxProgress = seekBar.getMax();
        seekBar.setOnSeekBarChangeListener(new SeekBarProgressListener(this));
    }

    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        this.seekBarListener = listener;
    }

    public void setTotal(int total) {
        this.totalPages = total;
    }

    public void updatePageIndicator(int pageIndex) {
        progressText.setText(String.format("%d/%d", pageIndex, this.totalPages));
    }

    /**
     * Takes a ratio from 0 to 1; for example, 0.25 on a bar with max 100 sets progress 25. The
     * label is not updated here, because the drag handler rewrites it only for user changes.
     */
    public void setProgress(float progressRatio) {
        int progress = (int) (seekBar.getMax() * progressRatio);
        seekBar.setProgress(progress);
    }

    public void setOnCatalogOpenListener(OnCatalogOpenListener listener) {
        this.catalogOpenListener = listener;
    }

}
