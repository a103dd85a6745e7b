package com.baidu.k12edu.page.paper.widget;

import android.view.View;

/**
 * Click handler of the elite-school top banner: the banner is a header that opens nothing, so a
 * click on it is consumed and does not reach the list under it.
 */
class BannerClickListener implements View.OnClickListener {

    final EliteSchoolTopBannerView bannerView;

    BannerClickListener(EliteSchoolTopBannerView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public void onClick(View view) {
    }
}
