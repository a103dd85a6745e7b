package com.baidu.k12edu.widget.pulltorefresh;

/**
 * Sets the labels of the header layout, the footer layout or both at once.
 */
public class LoadingLayoutProxy {
    private final LoadingLayout[] layouts;

    LoadingLayoutProxy(LoadingLayout... layouts) {
        this.layouts = layouts;
    }

    public void setLastUpdatedLabel(CharSequence label) {
        for (LoadingLayout layout : layouts) {
            if (layout != null) {
                layout.setLastUpdatedLabel(label);
            }
        }
    }

    public void setPullLabel(CharSequence label) {
        for (LoadingLayout layout : layouts) {
            if (layout != null) {
                layout.setPullLabel(label);
            }
        }
    }

    public void setRefreshingLabel(CharSequence label) {
        for (LoadingLayout layout : layouts) {
            if (layout != null) {
                layout.setRefreshingLabel(label);
            }
        }
    }

    public void setReleaseLabel(CharSequence label) {
        for (LoadingLayout layout : layouts) {
            if (layout != null) {
                layout.setReleaseLabel(label);
            }
        }
    }
}
