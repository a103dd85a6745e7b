/*
 * Holds one product's details for a confirmation dialog in NoteDownLoadActivity; on click it opens
 * the submit screen for that product, then dismisses the dialog.
 */
package com.baidu.k12edu.page.note.shop;

import android.view.View;

class ExchangeDialogClickListener implements View.OnClickListener {
    final NoteDownLoadActivity activity;
    final String productId;
    final int cost;
    final String name;
    final int type;
    final String prefix;

    ExchangeDialogClickListener(NoteDownLoadActivity activity, int type, String id, int cost,
                                       String name, String prefix) {
        this.activity = activity;
        this.type = type;
        this.productId = id;
        this.cost = cost;
        this.name = name;
        this.prefix = prefix;
    }

    @Override
    public void onClick(View view) {
        // Type 2 passes the name unchanged and type 3 prepends prefix, so prefix "A" and name "B"
        // give "AB"; any other type opens nothing but still dismisses the dialog.
        switch (type) {
            case 2:
                activity.startSubmitActivity(productId, cost, name, type);
                break;
            case 3:
                activity.startSubmitActivity(productId, cost,
                        prefix + name,
                        type);
                break;
            default:
                break;
        }
        activity.exchangeDialog.dismiss();
    }
}
