package com.baidu.k12edu.page.shop;

import android.view.View;

/**
 * Confirm of the exchange dialog: a list note (type 1) is bought at once, a collection (2) or a
 * note (3) goes on to the contact form.
 */
class NoteBuyListener implements View.OnClickListener {
    final ShopActivity activity;
    final int type;
    final String productId;
    final int cost;
    final String name;
    final String summary;

    NoteBuyListener(ShopActivity activity, int type, String productId, int cost, String name, String summary) {
        this.activity = activity;
        this.type = type;
        this.productId = productId;
        this.cost = cost;
        this.name = name;
        this.summary = summary;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            case 1:
                activity.buyProduct(productId, cost);
                break;
            case 2:
                activity.startSubmitActivity(productId, cost, name, type);
                break;
            case 3:
                activity.startSubmitActivity(productId, cost, summary + name, type);
                break;
            default:
                break;
        }
        activity.noteDialog.dismiss();
    }
}
