package com.baidu.k12edu.page.kaoti;

import android.os.Bundle;
import android.view.View;

/**
 * Base of the detail pages whose pages are images in a gallery (the note reader) instead of
 * question WebViews. It keeps the title, share, loading and empty views of KaotiDetailBaseFragment
 * and leaves the pager to initGallery; the launch extras reach parseArguments as usual.
 */
public abstract class KaotiGalleryBaseFragment extends KaotiDetailBaseFragment {

    @Override
    protected void initViews(Bundle savedInstanceState) {
        bindViews();
        showLoading();
        initViews();
        initGallery();
        // Only a first creation reads the extras; a retained instance keeps its pages.
        if (savedInstanceState == null) {
            super.initData();
        }
    }

    /** Binds the reader's own views. */
    protected void initViews() {
    }

    /** Builds the pager that shows the pages. */
    protected abstract void initGallery();

    /** The pages come through the loads that parseArguments starts. */
    @Override
    protected void initData() {
    }

    /** Shows the title (and price) of the current page. */
    protected void updateTitleAndPrice() {
    }

    /** Wires the share footer of the end page when it is shown. */
    protected void showShareFooter() {
    }

    void onRelease() {
    }

    View getLoadingView() {
        return null;
    }

    void onRefresh() {
    }

    @Override
    void initSubViews() {
    }

    @Override
    void clearPendingState() {
    }

    @Override
    void refreshContent() {
    }

    @Override
    protected void reloadData() {
    }

    @Override
    protected void setupExtras() {
    }

    @Override
    View createFooterView() {
        return null;
    }
}
