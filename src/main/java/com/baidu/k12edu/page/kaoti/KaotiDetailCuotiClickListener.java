/*
 * Reloads KaotiDetailCuotiFragment's data on tap, hiding the empty view and showing loading before
 * loadInitialData runs.
 */
package com.baidu.k12edu.page.kaoti;

import android.view.View;

class KaotiDetailCuotiClickListener implements View.OnClickListener {
  final KaotiDetailCuotiFragment fragment;

  KaotiDetailCuotiClickListener(final KaotiDetailCuotiFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.hideEmptyView();
    fragment.showLoading();
    fragment.loadInitialData();
  }
}
