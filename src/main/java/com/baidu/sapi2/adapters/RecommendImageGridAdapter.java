/*
 * Feeds a grid of images, each fetched asynchronously from its URI string through ImageManager and
 * drawn only if the view still shows that image. One position can be selected with setSelectPos;
 * while none is, every item flagged as the user's own gets a mask overlay instead. Item holds an
 * image URI, a series name, a number and that flag, and ItemComparator orders items by series,
 * then by number.
 */
package com.baidu.sapi2.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.baidu.cloudsdk.common.imgloader.AsyncImageLoader;
import com.baidu.cloudsdk.common.imgloader.ImageManager;
import com.baidu.k12edu.R;

import java.util.Comparator;
import java.util.List;

public class RecommendImageGridAdapter extends BaseAdapter {

    private Context context = null;
    private List<Item> data = null;
    /**
     * A value of -1 means no selection. setSelectPos doesn't redraw, so the masks change only when
     * views are next bound.
     */
    private int selectPos;

    public RecommendImageGridAdapter(Context context, List<Item> data) {
        this.context = context;
        this.data = data;
        this.selectPos = -1;
    }

    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int postion) {
        return data.get(postion);
    }

    @Override
    public long getItemId(int postion) {
        // Ids are just positions, so an item's id changes if the data list is reordered.
        return postion;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        View view = null;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // The view is inflated against the grid to get its layout params but is not attached;
            // the grid attaches the returned view itself.
            view = inflater.inflate(R.layout.layout_sapi_recommend_item, viewGroup, false);
        } else {
            view = convertView;
        }
        final AsyncImageLoader.IAsyncImageLoaderListener listener;
        final ImageView imageView = (ImageView) view.findViewById(R.id.grid_item_image);
        // The callback writes to the ImageView of this view only while it is still bound to the same
        // image. The image is requested again on every bind, including binds of recycled views.
        final String imageName = data.get(position).imageName;
        imageView.setTag(imageName);
        listener = new AsyncImageLoader.IAsyncImageLoaderListener() {
            @Override
            public void onComplete(Bitmap bitmap) {
                // If a recycled view has since been tagged with another image name, this late
                // result is dropped.
                if (!imageName.equals(imageView.getTag())) {
                    return;
                }
                imageView.setImageBitmap(bitmap);
                imageView.invalidate();
            }
        };
        ImageManager.getInstance().loadImage(context, Uri.parse(imageName), listener);

        // Without a selection, the user's own item is marked
        ImageView maskImageView = ((ImageView) view.findViewById(R.id.grid_item_mask_image));
        // Example: with selectPos -1, every item whose myItem is 1 is masked; with selectPos 2,
        // only position 2 is masked, whatever myItem says.
        if (-1 == selectPos && data.get(position).myItem == 1) {
            maskImageView.setVisibility(ImageView.VISIBLE);
        } else if (position == selectPos) {
            maskImageView.setVisibility(ImageView.VISIBLE);
        } else {
            maskImageView.setVisibility(ImageView.GONE);
        }
        return view;
    }

    public static class Item {
        private String imageName = null;
        private String series = null;
        private int num = 0;
        /**
         * A value of 1 marks the user's own item for the mask; any other value doesn't.
         */
        private int myItem = 0;

        /**
         * Leaves series null, num 0 and myItem 0, so such an item never gets the own-item mask and
         * can't be ordered by ItemComparator.
         */
        public Item(String imageUrl) {
            this.imageName = imageUrl;
        }

        public Item(String imageUrl, String series, int num, int myItem) {
            this.imageName = imageUrl;
            this.series = series;
            this.num = num;
            this.myItem = myItem;
        }

        public String getImageName() {
            return imageName;
        }

        public Uri getImageUri() {
            return Uri.parse(imageName);
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getSeries() {
            return series;
        }

        public void setSeries(String series) {
            this.series = series;
        }

        public int getMyItem() {
            return myItem;
        }

        public void setMyItem(int myItem) {
            this.myItem = myItem;
        }
    }

    public static class ItemComparator implements Comparator<Item> {

        @Override
        public int compare(Item item1, Item item2) {
            // compareTo needs a non-null series on both items, or it throws NullPointerException.
            int seriesCompare = item1.getSeries().compareTo(item2.getSeries());
            if (seriesCompare == 0) {
                // For equal series, nums 3 and 7 give -4, so the item with 3 sorts first; the
                // result is correct only while the difference fits in an int.
                return item1.getNum() - item2.getNum();
            }
            return seriesCompare;
        }
    }
}
