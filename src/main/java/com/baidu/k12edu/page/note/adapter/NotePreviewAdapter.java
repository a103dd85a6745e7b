/*
 * Shows note pages as a RecyclerView list of images and opens the full preview when an item is
 * tapped. setData stores the pages and builds a parallel list of NotePreviewItemEntity with each
 * page's index and URL. bindItem loads the image for positions inside the startIndex..endIndex
 * window and shows a loading state outside it. Each PreviewHolder starts loads through
 * PreviewLoadCallback, whose view tag decides which result is still wanted, and toggles the
 * loading and error views.
 */
package com.baidu.k12edu.page.note.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.commonx.util.ScreenUtils;
import com.baidu.k12edu.R;
import com.baidu.k12edu.base.image.ImageLoadHelper;
import com.baidu.k12edu.page.note.NotePreviewActivity;
import com.baidu.k12edu.page.note.entity.NotePreviewItemEntity;
import com.baidu.k12edu.page.note.entity.noteinfo.NoteInfoEntity;

import java.util.ArrayList;
import java.util.List;

public class NotePreviewAdapter extends RecyclerView.Adapter {

    private ArrayList<NoteInfoEntity.DataEntity.RetEntity.PagesEntity> pages
            = new ArrayList<NoteInfoEntity.DataEntity.RetEntity.PagesEntity>();
    /**
     * Together with endIndex, an inclusive window of positions that may load. While endIndex is 0,
     * every position loads.
     */
    public int startIndex;
    public int endIndex;

    private Context context;
    private LayoutInflater inflater;

    /**
     * Static, so every instance shares the size read by the most recently built adapter; it is
     * passed to each image load.
     */
    private static int screenWidth;
    private static int screenHeight;

    /**
     * Kept in step with pages by setData and sent whole to the preview screen.
     */
    private ArrayList<NotePreviewItemEntity> previewItems = new ArrayList<NotePreviewItemEntity>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((PreviewHolder) viewHolder, position);
    }

    public NotePreviewAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        screenWidth = ScreenUtils.getScreenWidth(this.context);
        screenHeight = ScreenUtils.getScreenHeight(this.context);
    }

    /**
     * Fills both lists from the same entities, so item i of previewItems refers to page i with
     * mParentIndex set to i.
     */
    public void setData(List<NoteInfoEntity.DataEntity.RetEntity.PagesEntity> entities) {
        pages.clear();
        pages.addAll(entities);

        previewItems.clear();
        for (int i = 0; i < entities.size(); ++i) {
            NotePreviewItemEntity item = new NotePreviewItemEntity();
            item.mParentIndex = i;
            item.mImageUrl = entities.get(i).mUrl;
            previewItems.add(item);

        }
        notifyDataSetChanged();
    }

    /**
     * Outside the window, the holder's tag is cleared so a pending callback from an earlier bind
     * ignores its result. With startIndex 3 and endIndex 5, position 2 shows loading while
     * positions 3 to 5 download.
     */
    public void bindItem(PreviewHolder holder, int position) {
        if (endIndex != 0 && (position < startIndex || position > endIndex)) {
            holder.imageView.setTag(null);
            holder.showLoading();
        } else {
            holder.download(pages.get(position).mUrl);
        }
    }

    /**
     * The error view and the whole item share the holder as click listener; onClick tells them
     * apart by view id.
     */
    public PreviewHolder createHolder(ViewGroup viewGroup, int viewType) {
        View view = inflater.inflate(R.layout.layout_item_recycler_note, viewGroup, false);
        PreviewHolder viewHolder = new PreviewHolder(view);
        viewHolder.imageView = (ImageView) view.findViewById(R.id.iv_noteinfo_preview);
        viewHolder.loadingView = view.findViewById(R.id.rl_loading);
        viewHolder.errorView = view.findViewById(R.id.rl_error);
        viewHolder.errorView.setOnClickListener(viewHolder);
        view.setOnClickListener(viewHolder);
        return viewHolder;

    }

    @Override
    public int getItemCount() {
        return pages.size();
    }

    class PreviewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imageView;
        private View loadingView;
        private View errorView;
        /**
         * The last URL passed to download, reused when the error view is tapped to retry.
         */
        private String currentUrl = "";

        public PreviewHolder(View itemView) {
            super(itemView);
        }

        public void showLoading() {
            loadingView.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
        }

        public void showError() {
            errorView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
        }

        public void hideAll() {
            errorView.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
        }

        /**
         * A tap on the error view restarts the load for currentUrl. Any other tap opens the
         * preview screen at this holder's layout position.
         */
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.rl_error) {
                showLoading();
                download(currentUrl);
            } else {
                Intent intent = new Intent(context, NotePreviewActivity.class);
                // Passes the whole preview list, not just this page, and the tapped page's position.
                // Its entries must be serializable for the extra.
                intent.putExtra("PagesEntityList", previewItems);
                intent.putExtra("position", getLayoutPosition());
                context.startActivity(intent);
            }
        }

        /**
         * Each call makes a new PreviewLoadCallback, which claims the image view's tag, so only
         * the latest load for this holder updates it.
         */
        public void download(String url) {
            currentUrl = url;
            ImageLoadHelper.getInstance().loadImage(url, screenWidth, screenHeight,
                    new PreviewLoadCallback(this));
        }
    }

}
