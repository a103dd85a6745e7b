/*
 * Builds one zoomable image page per URL for a touch gallery pager. Each page is a NoteItemView
 * with a dark background, its position stored in an ItemTag, and the shared image-loaded listener
 * if one was set. When the pager settles on a page, setPrimaryItem hands that page's touch image
 * view to the GalleryViewPager and remembers the page so callers can read it through
 * getCurrentView.
 */
package com.baidu.k12edu.page.cuoti.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.page.kaoti.adapter.ItemTag;
import com.baidu.k12edu.page.kaoti.note.widget.NoteItemView;

import java.util.List;

import ru.truba.touchgallery.GalleryWidget.BasePagerAdapter;
import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;

public class CuotiImagePagerAdapter extends BasePagerAdapter<String> {

    private NoteItemView.IImageLoadedListener imageLoadedListener;
    private NoteItemView currentView;

    public CuotiImagePagerAdapter(Context context, List<String> resources) {
        super(context, resources);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);

        if (object instanceof NoteItemView) {
            ((GalleryViewPager) container).mCurrentView = ((NoteItemView) object)
                    .getTouchImageView();

            currentView = ((NoteItemView) object);
        }
    }

    /**
     * Returns null until the pager has chosen a primary item.
     */
    public NoteItemView getCurrentView(){
        return currentView;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        NoteItemView imageView = new NoteItemView(mContext);
        imageView.setBg(EducationApplication.getInstance().getResources().getColor(R.color.color_ff10202a));
        imageView.setLoadingViewBg(EducationApplication.getInstance().getResources().getColor(R.color.color_ff10202a));
        imageView.setImageUrl(mResources.get(position));
        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        ItemTag itemTag = new ItemTag();
        itemTag.position = position;
        imageView.setTag(itemTag);
        // Only pages created after setImageLoadedListener get the listener, so it has to be set
        // before the pager builds its pages.
        if(imageLoadedListener!=null){
            imageView.setImageLoadedListener(imageLoadedListener);
        }
        container.addView(imageView, 0);
        return imageView;
    }

    public void setImageLoadedListener(NoteItemView.IImageLoadedListener imageLoadedListener) {
        this.imageLoadedListener = imageLoadedListener;
    }
}
