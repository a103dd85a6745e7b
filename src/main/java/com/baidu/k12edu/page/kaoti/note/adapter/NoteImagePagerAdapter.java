/*
 * Supplies pager pages for a note: every position before the last shows one NotePage image in a
 * NoteItemView, and the last position shows a footer layout. Each view is tagged with an ItemTag
 * holding its position. setPrimaryItem records the current image page and points the
 * GalleryViewPager's mCurrentView at its touch image view. setImageLoadedListener must be called
 * before pages are created for those pages to receive the listener.
 */
package com.baidu.k12edu.page.kaoti.note.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.k12edu.R;
import com.baidu.k12edu.page.kaoti.adapter.ItemTag;
import com.baidu.k12edu.page.kaoti.note.entity.NotePage;
import com.baidu.k12edu.page.kaoti.note.widget.NoteItemView;

import java.util.List;

import ru.truba.touchgallery.GalleryWidget.BasePagerAdapter;
import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;

public class NoteImagePagerAdapter extends BasePagerAdapter<NotePage> {

    private NoteItemView currentItemView;
    private NoteItemView.IImageLoadedListener imageLoadedListener;

    public NoteImagePagerAdapter(Context context, List<NotePage> items) {
        super(context, items);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);

        // The footer is not a NoteItemView, so showing it leaves mCurrentView and currentItemView
        // on the last image page.
        if (object instanceof NoteItemView) {
            ((GalleryViewPager) container).mCurrentView =
                    ((NoteItemView) object).getTouchImageView();
            currentItemView = (NoteItemView) object;
        }
    }

    public NoteItemView getCurrentItemView() {
        return currentItemView;
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        NotePage item;
        View imageLayout;
        // Only positions below getCount() - 1 read mResources, so the footer position never
        // indexes the page list.
        if (position != getCount() - 1) {
            NoteItemView itemView = new NoteItemView(mContext);
            item = mResources.get(position);
            itemView.setImageUrl(item.imageUrl);
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            ItemTag tag = new ItemTag();
            tag.position = position;
            itemView.setTag(tag);
            // Views created before a listener is set keep none, and later calls to
            // setImageLoadedListener do not reach them.
            if (null != imageLoadedListener) {
                itemView.setImageLoadedListener(imageLoadedListener);
            }
            collection.addView(itemView, 0);
            imageLayout = itemView;
        } else {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            View footerView = inflater.inflate(R.layout.layout_note_kaoti_detail_footer_view, null);
            ItemTag tag = new ItemTag();
            tag.position = position;
            footerView.setTag(tag);
            collection.addView(footerView, 0);
            imageLayout = footerView;
        }
        return imageLayout;
    }

    public void setImageLoadedListener(NoteItemView.IImageLoadedListener listener) {
        imageLoadedListener = listener;
    }
}
