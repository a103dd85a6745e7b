/*
 * Shows one note page image with pinch-zoom, plus loading and error overlays. Construction
 * inflates the layout, shows the loading overlay and sets the image's error flag. setImageUrl then
 * starts a load whose ImageLoadCallback swaps the overlays and notifies the registered
 * IImageLoadedListener. The retry view runs setImageUrl again with the stored URL.
 */
package com.baidu.k12edu.page.kaoti.note.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.commonx.util.ScreenUtils;
import com.baidu.k12edu.R;
import com.baidu.k12edu.base.image.ImageLoadHelper;
import com.baidu.k12edu.page.kaoti.adapter.ItemTag;

import ru.truba.touchgallery.TouchView.TouchImageView;

public class NoteItemView extends RelativeLayout{

    /**
     * Package-visible so ImageLoadCallback can set its bitmap and error flag.
     */
    TouchImageView touchImageView;
    private RelativeLayout loadingView;
    private RelativeLayout emptyView;
    private View errorView;
    private View backButton;
    private Context context;
    private int screenWidth;
    private int screenHeight;
    /**
     * Read by ImageLoadCallback after each load; while it is null, results are not reported.
     */
    IImageLoadedListener imageLoadedListener;
    /**
     * Kept so RetryClickListener can reload the same URL after a failure.
     */
    String imageUrl;

    public NoteItemView(Context context) {
        super(context);
        init(context);
    }

    public NoteItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public void setBg(int color) {
        findViewById(R.id.rl_detail_container).setBackgroundColor(color);
    }

    public void setLoadingViewBg(int color) {
        if (null != loadingView) {
            loadingView.setBackgroundColor(color);
        }
    }

    public void setBgResource(int drawableId) {
        findViewById(R.id.rl_detail_container).setBackgroundResource(drawableId);
    }

    private void init(Context context) {
        this.context = context;
        inflate(this.context, R.layout.layout_note_detail_item_view, this);
        touchImageView = (TouchImageView) findViewById(R.id.iv_touch_view);
        loadingView = (RelativeLayout) findViewById(R.id.rl_loading_view);
        emptyView = (RelativeLayout) findViewById(R.id.rl_emptyview);
        errorView = emptyView.findViewById(R.id.tv_error_view);
        errorView.setOnClickListener(new RetryClickListener(this));
        backButton = emptyView.findViewById(R.id.tv_back);
        showLoading();
        // Starts in the error state; ImageLoadCallback clears it only once a bitmap arrives.
        touchImageView.setError(true);

        // Screen size is read once here and passed to loadImage with every URL.
        screenWidth = ScreenUtils.getScreenWidth(this.context);
        screenHeight = ScreenUtils.getScreenHeight(this.context);
    }

    public TouchImageView getTouchImageView() {
        return touchImageView;
    }

    public void setScaleType(ImageView.ScaleType type) {
        touchImageView.setScaleType(type);
    }

    /**
     * The page number reported to the listener comes from the ItemTag set as this view's tag, or 0
     * when there is no tag. For example, a tag with position 3 makes the callback report page 3.
     */
    public void setImageUrl(final String url) {
        imageUrl = url;
        ItemTag itemTag = (ItemTag) getTag();
        int page = 0;
        if (null != itemTag) {
           page = itemTag.position;
        }

        ImageLoadHelper.getInstance().loadImage(url, screenWidth, screenHeight, new ImageLoadCallback(this, page));
    }

    public void setBackBtnListener(final OnClickListener backListener) {
        if (null != backButton) {
            backButton.setOnClickListener(backListener);
        }
    }

    public void setImageLoadedListener(IImageLoadedListener listener) {
        imageLoadedListener = listener;
    }

    public void hideLoading() {
        if (null != loadingView) {
            loadingView.setVisibility(GONE);
        }
    }

    public void showLoading() {
        if (null != loadingView) {
            loadingView.setVisibility(VISIBLE);
        }
    }

    public void showEmptyView() {
        if (null != emptyView) {
            emptyView.setVisibility(VISIBLE);
        }
    }

    public void hideEmptyView() {
        if (null != emptyView) {
            emptyView.setVisibility(GONE);
        }
    }

    /**
     * result is LOAD_SUCCESS or LOAD_FAILED, and page is the number taken from the tag in
     * setImageUrl.
     */
    public interface IImageLoadedListener {
        int LOAD_SUCCESS = 0;
        int LOAD_FAILED = -1;
        public void onImageLoaded(int result, int page);
    }
}
