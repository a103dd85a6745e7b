/*
 * Pages a ViewPager gallery through NotePreviewItemEntity items, one NoteItemView per page loading
 * that item's image URL. setPrimaryItem hands the current page's touch image view to the
 * GalleryViewPager and remembers the current page for getCurrentView. A listener set with
 * setImageLoadedListener is attached only to pages created after it is set.
 */
package com.baidu.k12edu.page.note.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.baidu.k12edu.page.kaoti.adapter.ItemTag;
import com.baidu.k12edu.page.kaoti.note.widget.NoteItemView;
import com.baidu.k12edu.page.note.entity.NotePreviewItemEntity;

import java.util.List;

import ru.truba.touchgallery.GalleryWidget.BasePagerAdapter;
import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;

public class NotePreviewPagerAdapter extends BasePagerAdapter<NotePreviewItemEntity> {
    private NoteItemView currentView;

    private NoteItemView.IImageLoadedListener imageLoadedListener;

    public NotePreviewPagerAdapter(Context context, List<NotePreviewItemEntity> resources) {
        super(context, resources);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The container is cast to GalleryViewPager, so this adapter only works inside one; its
        // mCurrentView is the image that receives touch handling.
        if (object instanceof NoteItemView) {
            ((GalleryViewPager) container).mCurrentView = ((NoteItemView) object).getTouchImageView();
            currentView = (NoteItemView) object;
        }
    }

    /**
     * Null until the pager first sets a primary item.
     */
    public NoteItemView getCurrentView() {
        return currentView;
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        NoteItemView view = new NoteItemView(mContext);
        view.setImageUrl(mResources.get(position).mImageUrl);

        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // The page position is stored in an ItemTag on the view so the page's index can be read
        // back from it.
        ItemTag tag = new ItemTag();
        tag.position = position;
        view.setTag(tag);

        if (imageLoadedListener != null) {
            view.setImageLoadedListener(imageLoadedListener);
        }

        // Inserted at index 0 of the container, and the same view is returned as the page key that
        // setPrimaryItem receives.
        collection.addView(view, 0);
        return view;
    }

    public void setImageLoadedListener(NoteItemView.IImageLoadedListener imageLoadedListener) {
        this.imageLoadedListener = imageLoadedListener;
    }
}
