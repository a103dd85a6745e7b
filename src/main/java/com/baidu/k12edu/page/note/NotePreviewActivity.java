package com.baidu.k12edu.page.note;

import android.widget.TextView;

import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationActivity;
import com.baidu.k12edu.page.kaoti.note.widget.NoteItemView;
import com.baidu.k12edu.page.note.adapter.NotePreviewPagerAdapter;

import java.util.List;

import ru.truba.touchgallery.GalleryWidget.BasePagerAdapter;
import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;

/**
 * Full-screen gallery of note pages, taken from the "PagesEntityList" extra, opened on the
 * "position" extra's page.
 */
public class NotePreviewActivity extends EducationActivity {

    static final String TAG = NotePreviewActivity.class.getName();
    private GalleryViewPager galleryPager;
    TextView progressText;
    BasePagerAdapter pagerAdapter;

    private NoteItemView.IImageLoadedListener imageLoadedListener = new ImageLoadedListener(this);

    @Override
    protected void initViews() {
        initGallery();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preview_note;
    }

    public void initGallery() {
        galleryPager = (GalleryViewPager) findViewById(R.id.gl_viewpager);
        progressText = (TextView) findViewById(R.id.tv_privew_note_loading_progress);

        // The extra is read as a raw List and handed to the pager adapter unchecked.
        List list = (List) getIntent().getSerializableExtra("PagesEntityList");
        pagerAdapter = new NotePreviewPagerAdapter(this, list);
        galleryPager.setAdapter(pagerAdapter);
        galleryPager.setOnItemClickListener(new GalleryItemClickListener(this));
        // The gallery and its counter start on the tapped page, so the second of five pages shows
        // "2/5". NotePageChangeListener updates it on page changes.
        int position = getIntent().getIntExtra("position", 0);
        galleryPager.setCurrentItem(position);
        progressText.setText((position + 1) + "/" + pagerAdapter.getCount());
        galleryPager.setOnPageChangeListener(new NotePageChangeListener(this));

        ((NotePreviewPagerAdapter)pagerAdapter).setImageLoadedListener(imageLoadedListener);
    }

    /**
     * Package-visible so the gallery listeners can close the page.
     */
    final void exitPage() {
        finish();
    }
}
